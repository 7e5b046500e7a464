package ipcam.firpas.com;

import android.support.v7.app.ActionBarActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;

/**
 * Camera mode: this device serves its camera to monitors.
 */
public class camera extends ActionBarActivity implements B4AActivity{
    public static camera mostCurrent;
    public static BA processBA;
public static Class<?> getObject() {
    return camera.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}
