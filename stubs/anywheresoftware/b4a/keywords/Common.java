/*
 * Keywords the modules call directly: cross-module calls find the target's BA, a class instance's
 * own or a module class's static processBA field, and raise the sub there, turning a null result
 * into an empty string; activities, services, toasts and dialogs go through the BA's context and
 * Msgbox.
 */
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.util.Arrays;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

/** Stand-in for the B4A runtime's Common: the language keywords. */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = 1;
    public static final File File = new File();
    public static final Colors Colors = null;
    public static final Gravity Gravity = null;
    public static final KeyCodes KeyCodes = null;
    public static final DialogResponse DialogResponse = null;
    public static final Bit Bit = null;
    public static final Regex Regex = null;

    public static boolean Not(boolean value) {
        return !value;
    }

    public static int DipToCurrent(int length) {
        return (int) (length * Density);
    }

    /** The BA of an activity or service module (its static processBA) or of a class instance. */
    static BA targetBA(Object component) {
        if (component instanceof B4AClass)
            return ((B4AClass) component).getBA();
        try {
            return (BA) ((Class<?>) component).getField("processBA").get(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Calls a sub of another module; does nothing while that activity is paused or that service is not running. */
    public static Object CallSubNew2(BA mine, Object component, String sub, Object arg) {
        return callSub(component, sub, arg);
    }

    public static Object CallSubNew3(BA mine, Object component, String sub, Object arg1, Object arg2) {
        return callSub(component, sub, arg1, arg2);
    }

    private static Object callSub(Object component, String sub, Object... args) {
        BA ba = targetBA(component);
        Object o = ba == null ? null : ba.raiseEvent(null, sub, args);
        return o == null ? "" : o;
    }

    public static void CallSubDelayed2(final BA mine, final Object component, final String sub, final Object arg) {
        BA.handler.post(new Runnable() {
            public void run() {
                callSub(component, sub, arg);
            }
        });
    }

    public static boolean SubExists(BA mine, Object component, String sub) {
        BA ba = targetBA(component);
        return ba != null && ba.subExists(sub);
    }

    public static boolean IsPaused(BA mine, Object component) {
        BA ba = targetBA(component);
        return ba == null || ba.isActivityPaused();
    }

    public static Object Sender(BA mine) {
        return BA.senderHolder.get();
    }

    private static Intent intent(BA ba, Object o) {
        return o instanceof Intent ? (Intent) o : new Intent(ba.context, (Class<?>) o);
    }

    public static void StartActivity(BA ba, Object activity) {
        Intent i = intent(ba, activity);
        if (ba.activity == null)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        (ba.activity == null ? ba.context : ba.activity).startActivity(i);
    }

    public static void StartService(BA ba, Object service) {
        ba.context.startService(intent(ba, service));
    }

    public static void StopService(BA ba, Object service) {
        ba.context.stopService(intent(ba, service));
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static int InputList(anywheresoftware.b4a.objects.collections.List items, CharSequence title, int checkedItem, BA ba) {
        return Msgbox.InputList(items, title, checkedItem, ba);
    }

    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) {
        return Msgbox.Msgbox2(message, title, positive, cancel, negative, icon, ba);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static java.util.List<Object> ArrayToList(Object[] array) {
        return Arrays.asList(array);
    }
}
