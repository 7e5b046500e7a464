package de.amberhome.objects.appcompat;

import android.support.v7.widget.SwitchCompat;

import anywheresoftware.b4a.objects.ViewWrapper;

/** Stand-in for the AppCompat library's switch wrapper. */
public class ACSwitchCompatWrapper extends ViewWrapper<SwitchCompat> {
    public void setText(CharSequence text) {
        throw new UnsupportedOperationException();
    }

    public void setChecked(boolean checked) {
        throw new UnsupportedOperationException();
    }

    public boolean getChecked() {
        throw new UnsupportedOperationException();
    }
}
