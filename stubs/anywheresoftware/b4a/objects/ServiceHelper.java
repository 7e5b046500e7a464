package anywheresoftware.b4a.objects;

import android.app.Service;

/** Stand-in for the B4A runtime's ServiceHelper; a service here needs no foreground helper. */
public class ServiceHelper {
    public ServiceHelper(Service service) {
    }

    public static void init() {
    }
}
