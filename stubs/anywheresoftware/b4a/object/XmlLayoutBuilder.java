package anywheresoftware.b4a.object;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import anywheresoftware.b4a.BA;

/** Stand-in for the XmlLayoutBuilder library: looks resources up by name. */
public class XmlLayoutBuilder {
    public Drawable GetDrawable(String name) {
        return ContextCompat.getDrawable(BA.applicationContext,
                BA.applicationContext.getResources().getIdentifier(name, "drawable", BA.applicationContext.getPackageName()));
    }
}
