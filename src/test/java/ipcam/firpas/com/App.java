package ipcam.firpas.com;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import anywheresoftware.b4a.BA;

/** Plays Android's launcher under Robolectric: starts main, then what it asked Android to start. */
public class App {
    public static ServiceController<ipcamservice> service;
    public static ActivityController<monitor> monitorController;
    public static ActivityController<camera> cameraController;

    public static ShadowApplication shadowApp() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Ends an earlier start in this sandbox (its service and connections) and forgets its statics, as a new process would. */
    static void newProcess() {
        if (ipcamservice.mostCurrent != null)
            service.destroy();
        main.processGlobalsRun = false;
        monitor.isFirst = true;
        monitor.mostCurrent = null;
        monitor.previousOne = null;
        camera.isFirst = true;
        ipcamservice.processBA = null;
        ipcamservice.mostCurrent = null;
        service = null;
        BA.applicationContext = null;
    }

    public static monitor start() {
        newProcess();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), main.class);
        Robolectric.buildActivity(main.class, launch).setup();
        runStarted();
        return monitor.mostCurrent;
    }

    /** Runs the service and the activities that the app asked to start, and lets them lay out. */
    public static void runStarted() {
        for (Intent i; (i = shadowApp().getNextStartedService()) != null; )
            if (ipcamservice.mostCurrent == null)
                service = Robolectric.buildService(ipcamservice.class, i).create().startCommand(0, 1);
            else
                service.withIntent(i).startCommand(0, 2);
        for (Intent i; (i = shadowApp().getNextStartedActivity()) != null; )
            if (monitor.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()))
                monitorController = Robolectric.buildActivity(monitor.class, i).setup();
            else if (camera.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()))
                cameraController = Robolectric.buildActivity(camera.class, i).setup();
        idle(50);
    }

    /** Destroys the service when the app asked Android to stop it. */
    public static void runStopped() {
        if (shadowApp().getNextStoppedService() != null && ipcamservice.mostCurrent != null)
            service.destroy();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
