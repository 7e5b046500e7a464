/*
 * Event dispatch by reflection: loadHtSubs keys each method whose name starts with an underscore
 * by its lower-cased name without the underscore, and raiseEvent2 runs the match on the main
 * thread, reposting calls from other threads and returning null to them. A BA built on a processBA
 * shares its SharedProcessBA, paused flag and sub table; the paused flag starts true, so until
 * setActivityPaused(false) only allowDuringPause events run.
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

/**
 * Stand-in for the B4A runtime's BA: the event hub of a module. Subs are the module's methods named
 * "_name", found by the lower-cased name and run on the main thread.
 */
public class BA {
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    public static final Locale cul = Locale.US;
    public final Context context;
    public final String packageName;
    public BA processBA;
    public Activity activity;
    public Service service;
    public SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    private final Object instance;
    private Exception lastException;

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean paused = true;
    }

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.packageName = packageName;
        this.instance = null;
        if (applicationContext == null || processBA == null)
            applicationContext = context.getApplicationContext();
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
        } else {
            this.processBA = processBA;
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
            activity = (Activity) context;
        }
    }

    public BA(BA parent, Object instance, HashMap<String, Method> htSubs, String className) {
        context = parent.context;
        packageName = parent.packageName;
        activity = parent.activity;
        processBA = parent.processBA == null ? parent : parent.processBA;
        sharedProcessBA = parent.sharedProcessBA;
        this.htSubs = htSubs;
        this.instance = instance;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods())
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Runs the sub on the main thread; a call from another thread is posted there. */
    public Object raiseEvent2(final Object sender, final boolean allowDuringPause, final String event,
            final boolean throwErrorIfMissingSub, final Object... params) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                public void run() {
                    raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
                }
            });
            return null;
        }
        if (sharedProcessBA.paused && !allowDuringPause)
            return null;
        Method m = htSubs == null ? null : htSubs.get(event.toLowerCase(cul));
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        try {
            if (instance instanceof SubDelegator) {
                Object o = ((SubDelegator) instance).callSub(event, sender, params);
                if (o != SubDelegator.SubNotFound)
                    return o;
            } else
                senderHolder.set(sender);
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : instance, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Calls the module's method "_name" on the given target, if there is one; returns its Boolean result. */
    public boolean runHook(String name, Object target, Object[] args) {
        Method m = htSubs == null ? null : htSubs.get(name);
        if (m == null)
            return false;
        try {
            return Boolean.TRUE.equals(m.invoke(target, args));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setActivityPaused(boolean value) {
        sharedProcessBA.paused = value;
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.paused;
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    /**
     * Always false here; in the B4A runtime this check is true while the app runs in its debug
     * shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static String TypeToString(Object o, boolean clazz) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            try {
                sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append("=").append(f.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append("]").toString();
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++)
            if (values[i].equals(test))
                return i;
        return -1;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object getEnumFromString(Class cls, String name) {
        return Enum.valueOf(cls, name);
    }
}
