package de.amberhome.objects.appcompat;

import android.support.v7.widget.AppCompatEditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;

/** Stand-in for the AppCompat library's EditText wrapper. */
public class ACEditTextWrapper extends LabelWrapper {
    public void setInputType(int type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public AppCompatEditText getObject() {
        return (AppCompatEditText) super.getObject();
    }
}
