package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/** Stand-in for the AppCompat library's toolbar wrapper (dark theme). */
public class ACToolbarDarkWrapper extends ViewWrapper<Toolbar> {
    public void SetAsActionBar(BA ba) {
        ((AppCompatActivity) ba.activity).setSupportActionBar(getObject());
    }

    public void setLogoDrawable(Drawable logo) {
        getObject().setLogo(logo);
    }

    public void setTitle(CharSequence title) {
        getObject().setTitle(title);
    }

    /** Raises "&lt;event&gt;_MenuItemClick" with the clicked item. */
    public void InitMenuListener() {
        getObject().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                ba.raiseEvent(getObject(), eventName + "_menuitemclick", new ACMenuItemWrapper(item));
                return true;
            }
        });
    }
}
