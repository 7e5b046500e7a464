package de.amberhome.objects.appcompat;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Stand-in for the AppCompat library's menu item wrapper. */
public class ACMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
    public static final int SHOW_AS_ACTION_NEVER = MenuItem.SHOW_AS_ACTION_NEVER;
    public static final int SHOW_AS_ACTION_ALWAYS = MenuItem.SHOW_AS_ACTION_ALWAYS;

    public ACMenuItemWrapper() {
    }

    public ACMenuItemWrapper(MenuItem item) {
        setObject(item);
    }

    public void setShowAsAction(int mode) {
        MenuItemCompat.setShowAsAction(getObject(), mode);
    }

    public String getTitle() {
        return String.valueOf(getObject().getTitle());
    }
}
