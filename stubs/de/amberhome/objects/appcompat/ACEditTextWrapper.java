package de.amberhome.objects.appcompat;

import android.support.v7.widget.AppCompatEditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;

/** Stand-in for the AppCompat library's EditText wrapper. */
public class ACEditTextWrapper extends LabelWrapper {
    @Override
    protected AppCompatEditText createView(BA ba) {
        return new AppCompatEditText(ba.context);
    }

    public void setInputType(int type) {
        getObject().setInputType(type);
    }

    @Override
    public AppCompatEditText getObject() {
        return (AppCompatEditText) super.getObject();
    }
}
