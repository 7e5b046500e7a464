package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.view.Menu;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Stand-in for the AppCompat library's menu wrapper. */
public class ACMenuWrapper extends AbsObjectWrapper<Menu> {
    public ACMenuWrapper() {
    }

    public ACMenuWrapper(Menu menu) {
        setObject(menu);
    }

    public void Clear() {
        getObject().clear();
    }

    public ACMenuItemWrapper Add2(int itemId, int order, CharSequence title, Drawable icon) {
        ACMenuItemWrapper mi = new ACMenuItemWrapper(getObject().add(0, itemId, order, title));
        if (icon != null)
            mi.getObject().setIcon(icon);
        return mi;
    }
}
