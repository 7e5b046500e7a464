package de.amberhome.objects.appcompat;

import android.support.v7.widget.SwitchCompat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/** Stand-in for the AppCompat library's switch wrapper. */
public class ACSwitchCompatWrapper extends ViewWrapper<SwitchCompat> {
    @Override
    protected SwitchCompat createView(BA ba) {
        return new SwitchCompat(ba.context);
    }

    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    public boolean getChecked() {
        return getObject().isChecked();
    }
}
