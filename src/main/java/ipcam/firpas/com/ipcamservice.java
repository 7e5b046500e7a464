/*
 * Keeps a shared registry of camera connections for the app, holding each one in a list and also
 * in a map keyed by address. The broadcast receiver and the start callbacks feed the service_start
 * sub, and the Android lifecycle callbacks raise the service_create and service_destroy subs
 * through processBA. Callers use addcamera to register a camera, then camconnect, disconnectcam,
 * removecam and sendcommand to act on a camera by address. Each camera reports back through the
 * "Cam" event prefix, and the cam_* handlers pass those events on to the monitor activity. The
 * collections are created in process_globals and initialized in service_create, and
 * service_destroy shuts down every listed camera.
 */
package ipcam.firpas.com;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class ipcamservice  extends android.app.Service{
	/**
	 * Turns any broadcast into a service start and packs the received intent as an extra, so the
	 * start path can recover it.
	 */
	public static class ipcamservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent in = new android.content.Intent(context, ipcamservice.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the cam_* handlers reach the monitor through it,
     * so they depend on a live service instance.
     */
    static ipcamservice mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return ipcamservice.class;
	}
    @Override
	public void onCreate() {
        mostCurrent = this;
		// The first creation in the process builds processBA, runs main's process-global setup by
		// reflection and loads the sub table; later re-creations reuse all three.
		if (processBA == null) {
			processBA = new BA(this, null, null, "ipcam.firpas.com", "ipcam.firpas.com.ipcamservice");
			try {
				// Any reflection failure is rethrown unchecked, which aborts service creation.
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
		}
        _service = new ServiceHelper(this);
        processBA.service = this;
		processBA.setActivityPaused(false);
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "ipcam.firpas.com.ipcamservice", processBA, _service);
		}
        BA.LogInfo("** Service (ipcamservice) Create **");
        // Dispatches by name to _service_create, which initializes the camera list and map before
        // any camera sub can use them.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
	}
    @Override
    public void onStart(android.content.Intent intent, int startId) {
        handleStart(intent);
    }
   @Override
   public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
	   handleStart(intent);
	   processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
       // With START_NOT_STICKY, Android does not recreate the service after killing it unless
       // start intents are still pending.
       return android.app.Service.START_NOT_STICKY;
   }
    /**
     * Looks up service_start in the loaded sub table and passes a wrapped intent only if that sub
     * declares a parameter; a null intent leaves the wrapper unset.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (ipcamservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				// intents forwarded by the receiver carry the original one as an extra
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (ipcamservice) Destroy **");
        // Raised before the references are cleared, so _service_destroy can still shut down every
        // camera while processBA.service is set.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Both collections hold the same camera objects: the list gives an order for shutdown and the map
 * gives lookup by address, and removecam updates both.
 */
public static anywheresoftware.b4a.objects.collections.List _cameras = null;
public static anywheresoftware.b4a.objects.collections.Map _cameramap = null;
public ipcam.firpas.com.main _main = null;
public ipcam.firpas.com.monitor _monitor = null;
public ipcam.firpas.com.camera _camera = null;
public ipcam.firpas.com.fm _fm = null;
/**
 * Acts once per address: a known address only fetches the stored camera and changes nothing. A new
 * one is initialized with this module as event target and prefix "Cam", but it is not connected
 * until camconnect is called.
 */
public static String  _addcamera(ipcam.firpas.com.fm._nodohost _nh) throws Exception{
ipcam.firpas.com.nodocamera _cam = null;
_cam = new ipcam.firpas.com.nodocamera();
if (_cameramap.ContainsKey((Object)(_nh.Address))) { 
_cam = (ipcam.firpas.com.nodocamera)(_cameramap.Get((Object)(_nh.Address)));
 }else {
_cam._initialize(processBA,ipcamservice.getObject(),"Cam",_nh);
_cameras.Add((Object)(_cam));
_cameramap.Put((Object)(_nh.Address),(Object)(_cam));
 };
return "";
}
/**
 * Reached from a camera raising Cam_Connected, and the same pattern holds in the disconnect and
 * image handlers below.
 */
public static String  _cam_connected(String _addr,boolean _status) throws Exception{
// forward camera events to the monitor activity only while it is visible
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._monitor.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._monitor.getObject()),"Cam_Connected",(Object)(_addr),(Object)(_status));
 };
return "";
}
public static String  _cam_disconnected(String _addr) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._monitor.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._monitor.getObject()),"Cam_Disconnected",(Object)(_addr));
 };
return "";
}
public static String  _cam_imagechanged(String _addr,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imagebm) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._monitor.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._monitor.getObject()),"Cam_ImageChanged",(Object)(_addr),(Object)(_imagebm));
 };
return "";
}
/**
 * Closes the camera's links but leaves it in both collections, so camconnect can later use the
 * same entry.
 */
public static String  _disconnectcam(String _address) throws Exception{
ipcam.firpas.com.nodocamera _cam = null;
if (_cameramap.ContainsKey((Object)(_address))) { 
_cam = (ipcam.firpas.com.nodocamera)(_cameramap.Get((Object)(_address)));
_cam._shutdown();
 };
return "";
}
/**
 * Addresses that are not registered are silently ignored.
 */
public static String  _camconnect(String _address) throws Exception{
ipcam.firpas.com.nodocamera _cam = null;
if (_cameramap.ContainsKey((Object)(_address))) { 
_cam = (ipcam.firpas.com.nodocamera)(_cameramap.Get((Object)(_address)));
_cam._connect();
 };
return "";
}
public static String  _process_globals() throws Exception{
_cameras = new anywheresoftware.b4a.objects.collections.List();
_cameramap = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static String  _removecam(String _addr) throws Exception{
ipcam.firpas.com.nodocamera _cam = null;
if (_cameramap.ContainsKey((Object)(_addr))) { 
_cam = (ipcam.firpas.com.nodocamera)(_cameramap.Get((Object)(_addr)));
_cam._shutdown();
// The map entry was added together with a list entry, so IndexOf finds the same object and both
// collections stay in step.
_cameras.RemoveAt(_cameras.IndexOf((Object)(_cam)));
_cameramap.Remove((Object)(_addr));
 };
return "";
}
/**
 * Returns false for an unknown address, otherwise the result of the camera's stream write.
 */
public static boolean  _sendcommand(String _addr,String _txt) throws Exception{
ipcam.firpas.com.nodocamera _cam = null;
if (_cameramap.ContainsKey((Object)(_addr))) { 
_cam = (ipcam.firpas.com.nodocamera)(_cameramap.Get((Object)(_addr)));
return _cam._sendtext(_txt);
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public static String  _service_create() throws Exception{
_cameras.Initialize();
_cameramap.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
ipcam.firpas.com.nodocamera _cam = null;
int _i = 0;
int _cnt = 0;
// An empty list gives -1, so the loop body never runs; with three cameras it visits indexes 0, 1
// and 2.
_cnt = (int) (_cameras.getSize()-1);
{
final int step4 = 1;
final int limit4 = _cnt;
// The step is fixed at 1, so only the first half of the condition ever applies.
for (_i = 0; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = _i + step4) {
_cam = (ipcam.firpas.com.nodocamera)(_cameras.Get(_i));
_cam._shutdown();
 }
};
return "";
}
/**
 * Does nothing; handleStart still builds the intent wrapper, because this sub declares a
 * parameter.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static class _message{
public boolean IsInitialized;
public String Address;
public String Body;
/**
 * Sets the flag and empties both strings; the field initializers leave them unset until this is
 * called.
 */
public void Initialize() {
IsInitialized = true;
Address = "";
Body = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
