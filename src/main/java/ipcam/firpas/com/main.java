/*
 * Launcher entry point. Each start builds processBA, runs every module's process globals once per
 * process, and raises activity_create, which loads the configuration and starts the service and
 * the monitor activity. The activity then finishes.
 */
package ipcam.firpas.com;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;

/**
 * The launcher activity: sets up the configuration, starts the service, opens the monitor and
 * finishes.
 */
public class main extends Activity implements B4AActivity{
    public static BA processBA;
    static boolean processGlobalsRun = false;
public ipcamservice _ipcamservice = null;
public monitor _monitor = null;
public fm _fm = null;

/**
 * Runs the process globals of every module, once per process.
 */
public static void initializeProcessGlobals() {
    // The flag is set before the calls, so a global that throws is not run again; the checked
    // exception is rethrown unchecked.
    if (processGlobalsRun)
        return;
    processGlobalsRun = true;
    try {
        main._process_globals();
        monitor._process_globals();
        camera._process_globals();
        ipcamservice._process_globals();
        fm._process_globals();
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
public static Class<?> getObject() {
    return main.class;
}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processBA = new BA(this.getApplicationContext(), null, null, "ipcam.firpas.com", "ipcam.firpas.com.main");
        processBA.loadHtSubs(this.getClass());
        initializeProcessGlobals();
        processBA.setActivityPaused(false);
        processBA.raiseEvent(null, "activity_create", true);
        // Closes right after its event, so this activity is never left on screen.
        finish();
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Sets up the configuration before the service and the monitor start.
ipcam.firpas.com.fm._setupconfig(processBA);
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(ipcamservice.getObject()));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(monitor.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
