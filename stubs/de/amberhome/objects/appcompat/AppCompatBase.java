package de.amberhome.objects.appcompat;

import android.support.v4.view.ViewCompat;
import android.view.View;

/** Stand-in for the AppCompat library's AppCompatBase helper. */
public class AppCompatBase {
    public void SetElevation(Object view, float elevation) {
        ViewCompat.setElevation((View) view, elevation);
    }
}
