package anywheresoftware.b4a.keywords;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/** Stand-in for the B4A runtime's LayoutBuilder: loads a layout and runs its designer script. */
@SuppressWarnings("deprecation")
public class LayoutBuilder {
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;
    }

    public static void setScaleRate(double rate) {
    }

    /** The screen's diagonal in inches. */
    public static double getScreenSize() {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
    }

    public static boolean isPortrait() {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return dm.heightPixels >= dm.widthPixels;
    }

    /**
     * Inflates res/layout/&lt;name&gt;.xml into the parent, binds each view with an id to the field
     * "_&lt;id&gt;" of the target and its events to "&lt;id&gt;_..." subs, then runs designerscripts.LS_&lt;name&gt;.
     */
    public static void loadLayout(String name, BA ba, ViewGroup parent, Object target) throws Exception {
        String lname = name.toLowerCase(BA.cul);
        Resources res = ba.context.getResources();
        View root = LayoutInflater.from(ba.context).inflate(res.getIdentifier(lname, "layout", ba.packageName), null);
        int w = parent.getWidth(), h = parent.getHeight();
        parent.addView(root, new AbsoluteLayout.LayoutParams(w, h, 0, 0));
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        bind((ViewGroup) root, w, h, ba, target, views);
        Class.forName(ba.packageName + ".designerscripts.LS_" + lname)
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, w, h, Common.Density);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(ViewGroup group, int w, int h, BA ba, Object target,
            LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT)
                lp.width = w;
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT)
                lp.height = h;
            if (v.getId() != View.NO_ID) {
                String name = ba.context.getResources().getResourceEntryName(v.getId());
                ViewWrapper vw;
                Field f = null;
                try {
                    f = target.getClass().getField("_" + name);
                    vw = (ViewWrapper) f.getType().newInstance();
                } catch (NoSuchFieldException e) {
                    vw = new ViewWrapper();
                }
                vw.setObject(v);
                vw.innerInitialize(ba, name);
                if (f != null)
                    f.set(target, vw);
                ViewWrapperAndAnchor va = new ViewWrapperAndAnchor();
                va.vw = vw;
                views.put(name, va);
            }
            if (v instanceof ViewGroup)
                bind((ViewGroup) v, lp.width, lp.height, ba, target, views);
        }
    }
}
