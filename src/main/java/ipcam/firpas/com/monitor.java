/*
 * Runs the camera monitor screen: an Android activity that hosts a BA event runtime, turns
 * platform lifecycle, key and menu callbacks into named events, and handles those events in the
 * static underscore methods below. Creation happens in stages. onCreate builds the process BA
 * once, WaitForLayout polls until the root layout has a size, and only then does afterFirstLayout
 * create the activity BA, run the globals and raise activity_create and activity_resume. The
 * handlers keep three things in step with the camera list held by ipcamservice, which they drive
 * through CallSubNew calls: a camera strip, a live image of the selected camera and a panel with
 * that camera's last saved photo. Process-wide state lives in static fields and so outlives each
 * activity instance: the selected camera address, the saved-photo map and the two timers.
 */
package ipcam.firpas.com;

import android.app.Activity;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;

import java.lang.ref.WeakReference;

/**
 * Instance fields hold the views and helpers; the static event handlers reach them through
 * mostCurrent.
 */
public class monitor extends ActionBarActivity implements B4AActivity{
	/**
	 * Instance that last ran onCreate or onResume. onPause sets it to null, and WaitForLayout and
	 * ResumeMessage give up when it no longer matches the instance they were queued for.
	 */
	public static monitor mostCurrent;
	/**
	 * Weak link to an instance that was paused without finishing, so that the next onCreate can
	 * finish it and keep one live instance.
	 */
	public static WeakReference<Activity> previousOne;
/**
 * Cached answers to whether the activity_keypress and activity_keyup subs exist; null means not
 * looked up yet, so each lookup happens once per instance.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static BA processBA;
    BALayout layout;
	/**
	 * True once the current instance has run afterFirstLayout; onCreate resets it so that a new
	 * layout pass is awaited.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process. It decides whether
	 * onCreate builds the process BA and is passed to activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public Common __c = null;
public AppCompatBase _appcompat = null;
public ACToolbarDarkWrapper _toolbar = null;
public XmlLayoutBuilder _xmlLayoutBuilder = null;
public ACMenuWrapper _actionmenu = null;
public PanelWrapper _pnlcams = null;
/**
 * Bluetooth serial object shared by the process; _pickpaireddevice replaces it with a fresh
 * instance.
 */
public static Serial _serial = null;
public PanelWrapper _pnlfoto = null;
public ImageViewWrapper _imgcam = null;
public ImageViewWrapper _imgfoto = null;
public LabelWrapper _lblcam = null;
public LabelWrapper _lblclock = null;
public camscrollview _camscrollview = null;
public List _hosts = null;
/**
 * Maps a camera address to the file name of the last photo saved from it in the app's photo
 * directory.
 */
public static Map _savedphotos = null;
/**
 * Address of the camera shown in the main image; an empty string means none is selected.
 */
public static String _selectedcamera = "";
/**
 * TimerClose runs for 3 s after the first Back press and marks the window for a second press;
 * TimerClock ticks every second to refresh the clock label.
 */
public static Timer _timerclose = null;
public static Timer _timerclock = null;
 
public main _main = null;
public camera _camera = null;
public ipcamservice _ipcamservice = null;
public fm _fm = null;

/**
 * Delegates to main's initializeProcessGlobals by reflection, so the process globals are set up
 * through one entry point; any failure is rethrown unchecked and stops activity creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
public static Class<?> getObject() {
    return monitor.class;
}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress and turns its answer into the key result: a null or true answer
	 * consumes the key, while false for Back finishes the activity.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// Example: the first Back press makes _activity_keypress return true, so the key is
			// consumed; a second press within 3 s returns false and reaches finish().
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}

	@Override 
	public void onPause() {
		super.onPause();
		if (_activity == null)
			return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (monitor) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // activity_pause gets isFinishing as its user-closed flag, and _activity_pause then stops
        // the camera service.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so that queued layout and resume work for this instance does nothing.
        mostCurrent = null;
        // A paused instance that is not finishing is remembered so that a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
	    } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
		// Each item raises eventName_click when tapped, with the name lowercased using the
		// runtime's culture; addToBar items are forced into the action bar on Honeycomb and later.
		for (final B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
	            mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_ALWAYS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * Items queued here are only shown by the next onCreateOptionsMenu call.
     */
    public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "ipcam.firpas.com", "ipcam.firpas.com.monitor");
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (monitor).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        // Dropping the shared activity BA means nothing uses the old instance's context until
        // afterFirstLayout sets a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The BA layout and events need real view sizes, so the rest of creation waits for
        // WaitForLayout.
        BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	
	private static class WaitForLayout implements Runnable {
		/**
		 * Re-posts itself every 5 ms until the layout has a nonzero width, then pins the layout
		 * parameters to the measured size so that later layout loading sees fixed dimensions.
		 */
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Builds the activity BA and the activity wrapper, then runs the process and instance
        // globals. It raises activity_create with the first-time flag and, if this instance is
        // still current, activity_resume, then asks the menu to rebuild.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ipcam.firpas.com", "ipcam.firpas.com.monitor");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at zero for each new activity layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events hand the runtime objects over before the usual
        // create sequence.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ipcam.firpas.com.monitor", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();
        initializeGlobals();
        
        BA.LogInfo("** Activity (monitor) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create so that later instances get false for the first-time
		// flag.
		isFirst = false;
		// A handler may have started another activity or finished this one during activity_create;
		// in that case resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (monitor) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The menu is invalidated so that onCreateOptionsMenu and _onCreateOptionsMenu run again
        // now that activity_create has run.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	  @Override
	public void onResume() {
        // Resume events are only posted after the first layout; the first resume comes from
        // afterFirstLayout instead.
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		/**
		 * Drops the resume when another instance has become current or this one was paused in the
		 * meantime.
		 */
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (monitor) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results are first handed to the runtime; hooks then see only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Wraps the menu for the activity_createmenu handler; returns false, letting the caller fall back,
 * when no such handler exists.
 */
public boolean _onCreateOptionsMenu(Menu menu) {
	if (processBA.subExists("activity_createmenu")) {
		processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
		return true;
	}
	return false;		
}

/**
 * Creates the shared objects before loading LayoutMonitor, so the process-wide timers are
 * reinitialized on each creation: TimerClose at 3000 ms and TimerClock at 1000 ms. The camera
 * strip fills pnlcams, so it takes that panel's size after the layout has been loaded.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_serial.Initialize("Serial1");
_savedphotos.Initialize();
_timerclose.Initialize(processBA,"TimerClose",3000);
_timerclock.Initialize(processBA,"TimerClock",1000);
mostCurrent._activity.LoadLayout("LayoutMonitor",mostCurrent.activityBA);
mostCurrent._toolbar.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar.setLogoDrawable(mostCurrent._xmlLayoutBuilder.GetDrawable("tb_logo"));
mostCurrent._toolbar.setTitle("   IpCam");
// InitMenuListener routes toolbar item taps to _toolbar_menuitemclick.
mostCurrent._toolbar.InitMenuListener();
mostCurrent._appcompat.SetElevation(mostCurrent._toolbar.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(4));
mostCurrent._camscrollview._initialize(mostCurrent.activityBA,monitor.getObject(),"CamView");
mostCurrent._camscrollview._setuppanel(mostCurrent._pnlcams,0,0,mostCurrent._pnlcams.getWidth(),mostCurrent._pnlcams.getHeight());
mostCurrent._lblcam.setText(mostCurrent._fm._translate(mostCurrent.activityBA,"camara_desconectada"));
return "";
}
/**
 * Clears the menu and rebuilds all ten items with translated titles, so it can be rerun after a
 * language change; item ids run from 1 to 10 and order values from 10 to 100.
 */
public static String  _activity_createmenu(de.amberhome.objects.appcompat.ACMenuWrapper _m) throws Exception{
mostCurrent._actionmenu = _m;
mostCurrent._actionmenu.Clear();
// Only the shot and change items have icons and stay in the bar; the others always sit in the
// overflow.
mostCurrent._actionmenu.Add2(1,10,mostCurrent._fm._translate(mostCurrent.activityBA,"camera_shot"),mostCurrent._xmlLayoutBuilder.GetDrawable("camera_shot")).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
mostCurrent._actionmenu.Add2(2,20,mostCurrent._fm._translate(mostCurrent.activityBA,"camera_change"),mostCurrent._xmlLayoutBuilder.GetDrawable("camera_change")).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
mostCurrent._actionmenu.Add2(3,30,mostCurrent._fm._translate(mostCurrent.activityBA,"camera_add"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null)).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_NEVER);
mostCurrent._actionmenu.Add2(4,40,mostCurrent._fm._translate(mostCurrent.activityBA,"camera_reconnect"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null)).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_NEVER);
mostCurrent._actionmenu.Add2(5,50,mostCurrent._fm._translate(mostCurrent.activityBA,"camera_remove"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null)).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_NEVER);
mostCurrent._actionmenu.Add2(6,60,mostCurrent._fm._translate(mostCurrent.activityBA,"camera_mode"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null)).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_NEVER);
mostCurrent._actionmenu.Add2(7,70,mostCurrent._fm._translate(mostCurrent.activityBA,"wifi_settings"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null)).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_NEVER);
mostCurrent._actionmenu.Add2(8,80,mostCurrent._fm._translate(mostCurrent.activityBA,"bluetooth_settings"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null)).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_NEVER);
mostCurrent._actionmenu.Add2(9,90,mostCurrent._fm._translate(mostCurrent.activityBA,"lnaguage_change"),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null)).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_NEVER);
mostCurrent._actionmenu.Add2(10,100,mostCurrent._fm._translate(mostCurrent.activityBA,"mas")+" ...",(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null)).setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_NEVER);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Consumes every key by default; only a second Back press, or any other key, returns false and
// lets onKeyDown go on.
boolean _result = false;
_result = anywheresoftware.b4a.keywords.Common.True;
// Back has to be pressed twice while TimerClose runs to leave the activity.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// Example: TimerClose is off, so the first press starts it, shows the exit toast and consumes the
// key; three seconds later _timerclose_tick turns it off again.
if (_timerclose.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_timerclose.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._fm._translate(mostCurrent.activityBA,"pulse_para_salir"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_result = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_result = anywheresoftware.b4a.keywords.Common.False;
 };
return _result;
}
/**
 * TimerClock stops on every pause; the camera service is stopped only when the user closed the
 * activity.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_timerclock.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_userclosed==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(Object)(mostCurrent._ipcamservice.getObject()));
 };
return "";
}
/**
 * Restarts the clock and rebuilds the strip and the photo panel from the service state, which may
 * have changed while the activity was paused.
 */
public static String  _activity_resume() throws Exception{
_timerclock.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_reloadcameralist();
_refreshphotopanel();
return "";
}
public static String  _addcamera(fm._nodohost _host) throws Exception{
// An address already in the service's camera map is ignored, so adding the same camera twice has
// no effect.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._ipcamservice._cameramap.ContainsKey((Object)(_host.Address)))) { 
mostCurrent._camscrollview._additem(_host.Address);
mostCurrent._camscrollview._setitemtext(_host.Address,_host.Name+" ("+_host.Address+")");
// The service first registers the host and then connects to it; results come back through the
// _cam_connected callback.
anywheresoftware.b4a.keywords.Common.CallSubNew2(mostCurrent.activityBA,(Object)(mostCurrent._ipcamservice.getObject()),"AddCamera",(Object)(_host));
anywheresoftware.b4a.keywords.Common.CallSubNew2(mostCurrent.activityBA,(Object)(mostCurrent._ipcamservice.getObject()),"CamConnect",(Object)(_host.Address));
 };
return "";
}
public static String  _pickpaireddevice() throws Exception{
// Lists the paired Bluetooth devices by name and adds the chosen one as a camera, using the device
// address as the camera address.
int _selection = 0;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _devices = null;
int _i = 0;
fm._nodohost _h = null;
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
// A fresh serial object replaces the shared one each time the list is built.
_serial = new anywheresoftware.b4a.objects.Serial();
_serial.Initialize("");
_devices = _serial.GetPairedDevices();
{
final int step7 = 1;
final int limit7 = (int) (_devices.getSize()-1);
_i = 0;
// The list index matches the map index, so the chosen position reads both name and address from
// the same entry.
for (;_i <= limit7 ;_i = _i + step7 ) {
_list1.Add(_devices.GetKeyAt(_i));
 }
};
_selection = anywheresoftware.b4a.keywords.Common.InputList(_list1,mostCurrent._fm._translate(mostCurrent.activityBA,"camera_select"),-1,mostCurrent.activityBA);
// With no paired devices the loop adds nothing and the list is empty; a cancelled dialog adds
// nothing either.
if (anywheresoftware.b4a.keywords.Common.Not(_selection==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL)) { 
_h = new fm._nodohost();
_h.Initialize();
_h.Address /*String*/  = BA.ObjectToString(_devices.GetValueAt(_selection));
_h.Name /*String*/  = BA.ObjectToString(_devices.GetKeyAt(_selection));
_addcamera(_h);
 };
return "";
}
public static String  _choosesavedhost() throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
fm._nodohost _host = null;
anywheresoftware.b4a.objects.collections.List _mlist = null;
int _i = 0;
String _s = "";
fm._nodohost _entry = null;
int _ii = 0;
// The hosts list is rebuilt from the file on every call, so entries saved by _showaddcameradialog
// show up the next time.
mostCurrent._hosts = new anywheresoftware.b4a.objects.collections.List();
// Saved hosts are kept in Hosts.raf; start with an empty list if it can't be read.
try {
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
// Opened read-only; a missing file raises an exception and leaves an empty list.
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Hosts.raf",anywheresoftware.b4a.keywords.Common.True);
try {
mostCurrent._hosts.setObject((java.util.List)(_raf.ReadB4XObject(_raf.CurrentPosition)));
} finally {
_raf.Close();
}
} catch (Exception e) {
processBA.setLastException(e);
mostCurrent._hosts.Initialize();
}
_host = null;
_mlist = new anywheresoftware.b4a.objects.collections.List();
_mlist.Initialize();
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._hosts.getSize()-1);
_i = 0;
for (;_i <= limit4 ;_i = _i + step4 ) {
_entry = (fm._nodohost)(mostCurrent._hosts.Get(_i));
_s = _entry.Name /*String*/ ;
// An entry with an empty name shows the translated unknown label before its address.
if ((_s).equals("")) { 
_s = mostCurrent._fm._translate(mostCurrent.activityBA,"desconocido");};
_mlist.Add((Object)(_s+" ("+_entry.Address /*String*/ +")"));
 }
};
// The extra last entry opens the manual add dialog, so its index always equals the number of saved
// hosts.
_mlist.Add((Object)(mostCurrent._fm._translate(mostCurrent.activityBA,"mas")+" ..."));
_ii = anywheresoftware.b4a.keywords.Common.InputList(_mlist,mostCurrent._fm._translate(mostCurrent.activityBA,"camera_select"),-1,mostCurrent.activityBA);
// Example: with two saved hosts the list has three rows. Picking row 2 opens the dialog, rows 0
// and 1 use that saved host, and a cancel, which never equals 2, adds nothing.
if (_ii==_mlist.getSize()-1) { 
_host = _showaddcameradialog();
 }else {
if (anywheresoftware.b4a.keywords.Common.Not(_ii==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL)) { 
_host = (fm._nodohost)(mostCurrent._hosts.Get(_ii));
 };
 };
// Null here covers both a cancelled list and a dialog that was cancelled or given a bad address.
if (_host != null) { 
_addcamera(_host);
 };
return "";
}
/**
 * Builds a panel with name and address fields and a save switch, and shows it in a modal custom
 * dialog. Returns a new host, or null on cancel or when fm._isvalidip rejects the address.
 */
public static fm._nodohost  _showaddcameradialog() throws Exception{
IME _im = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2 _custdlg = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
de.amberhome.objects.appcompat.ACEditTextWrapper _txtname = null;
anywheresoftware.b4a.objects.LabelWrapper _lbladdr = null;
de.amberhome.objects.appcompat.ACEditTextWrapper _txtaddr = null;
de.amberhome.objects.appcompat.ACSwitchCompatWrapper _chksave = null;
int _res = 0;
fm._nodohost _ent = null;
int _i = 0;
int _ii = 0;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
_im = new IME();
_custdlg = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2();
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_txtname = new de.amberhome.objects.appcompat.ACEditTextWrapper();
_lbladdr = new anywheresoftware.b4a.objects.LabelWrapper();
_txtaddr = new de.amberhome.objects.appcompat.ACEditTextWrapper();
_chksave = new de.amberhome.objects.appcompat.ACSwitchCompatWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(mostCurrent._fm._translate(mostCurrent.activityBA,"camera_name"));
_lbl.setTextColor(-13388315);
_lbl.setTextSize(14);
_pnl.AddView(_lbl.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(20),anywheresoftware.b4a.keywords.Common.DipToCurrent(20),anywheresoftware.b4a.keywords.Common.DipToCurrent(150),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_txtname.Initialize(mostCurrent.activityBA,"");
_txtname.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
// Names and addresses are each limited to 15 characters, enough for a dotted address such as
// 192.168.100.200.
_im.SetLengthFilter(_txtname.getObject(),15);
_pnl.AddView(_txtname.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(20),anywheresoftware.b4a.keywords.Common.DipToCurrent(40),anywheresoftware.b4a.keywords.Common.DipToCurrent(250),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_lbladdr.Initialize(mostCurrent.activityBA,"");
_lbladdr.setText(mostCurrent._fm._translate(mostCurrent.activityBA,"direccion_ip"));
_lbladdr.setTextColor(-13388315);
_lbladdr.setTextSize(14);
_pnl.AddView(_lbladdr.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(20),anywheresoftware.b4a.keywords.Common.DipToCurrent(80),anywheresoftware.b4a.keywords.Common.DipToCurrent(150),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_txtaddr.Initialize(mostCurrent.activityBA,"");
// Only digits and dots are accepted for the address.
_im.SetCustomFilter(_txtaddr.getObject(),android.text.InputType.TYPE_CLASS_TEXT,"1234567890.");
_im.SetLengthFilter(_txtaddr.getObject(),15);
_pnl.AddView(_txtaddr.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(20),anywheresoftware.b4a.keywords.Common.DipToCurrent(100),anywheresoftware.b4a.keywords.Common.DipToCurrent(250),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_chksave.Initialize(mostCurrent.activityBA,"");
_chksave.setText(mostCurrent._fm._translate(mostCurrent.activityBA,"add_to_favorites"));
// The save switch starts on, so accepted hosts are stored unless the user turns it off.
_chksave.setChecked(anywheresoftware.b4a.keywords.Common.True);
_pnl.AddView(_chksave.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(20),anywheresoftware.b4a.keywords.Common.DipToCurrent(150),anywheresoftware.b4a.keywords.Common.DipToCurrent(250),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_custdlg.AddView(_pnl.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(300),anywheresoftware.b4a.keywords.Common.DipToCurrent(210));
_res = _custdlg.Show("Ip Cam",mostCurrent._fm._translate(mostCurrent.activityBA,"aceptar"),"",mostCurrent._fm._translate(mostCurrent.activityBA,"cancelar"),mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject()));
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._fm._isvalidip(mostCurrent.activityBA,_txtaddr.getText()))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._fm._translate(mostCurrent.activityBA,"camera_ip_ko"),anywheresoftware.b4a.keywords.Common.True);
return null;
 };
_ent = new fm._nodohost();
_ent.Initialize();
_ent.Name /*String*/  = _txtname.getText();
_ent.Address /*String*/  = _txtaddr.getText();
if (_chksave.getChecked()) { 
// An existing entry with the same address is removed first, so the new one moves to the end
// without creating a duplicate.
_i = -1;
{
final int step19 = 1;
final int limit19 = (int) (mostCurrent._hosts.getSize()-1);
_ii = 0;
for (;_ii <= limit19 ;_ii = _ii + step19 ) {
if ((_ent.Address /*String*/ ).equals(((fm._nodohost)(mostCurrent._hosts.Get(_ii))).Address /*String*/ )) { 
_i = _ii;
break;
 };
 }
};
if (_i>-1) { 
mostCurrent._hosts.RemoveAt(_i);
 };
mostCurrent._hosts.Add((Object)(_ent));
// Keep only the five most recent hosts.
while (mostCurrent._hosts.getSize()>5) {
mostCurrent._hosts.RemoveAt(0);
 }
;
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
// Opened for writing; the whole list is written again from the current position.
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Hosts.raf",anywheresoftware.b4a.keywords.Common.False);
try {
_raf.WriteB4XObject((Object)(mostCurrent._hosts.getObject()),_raf.CurrentPosition);
} finally {
_raf.Close();
}
 };
// The host is returned whether or not it was saved.
return _ent;
 };
return null;
}
/**
 * Service callback after a connection attempt; on success the strip label takes the name and
 * address the service now holds.
 */
public static String  _cam_connected(String _ip,boolean _ok) throws Exception{
nodocamera _cam = null;
if (_ok) { 
_cam = (nodocamera)(mostCurrent._ipcamservice._cameramap.Get((Object)(_ip)));
mostCurrent._camscrollview._setitemtext(_ip,_cam._getname()+" ("+_cam._getaddress()+")");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._fm._translate(mostCurrent.activityBA,"camara_desconectada"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Service callback: the camera's thumbnail goes back to the Cam500 placeholder, and so does the
 * main image when this camera is selected.
 */
public static String  _cam_disconnected(String _ip) throws Exception{
mostCurrent._camscrollview._setitembitmap(_ip,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Cam500.png"));
if ((_ip).equals(_selectedcamera)) { 
mostCurrent._imgcam.setBitmap((android.graphics.Bitmap)(mostCurrent._camscrollview._getitembitmap(_selectedcamera).getObject()));};
return "";
}
/**
 * Service callback for each new frame: the strip always gets it, and the main image only for the
 * selected camera.
 */
public static String  _cam_imagechanged(String _ip,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
mostCurrent._camscrollview._setitembitmap(_ip,_bmp);
if ((_ip).equals(_selectedcamera)) { 
mostCurrent._imgcam.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));};
return "";
}
/**
 * Strip callback that makes the item the selected camera and refreshes the main image, label and
 * photo panel from the strip's data.
 */
public static String  _camview_selecteditemchanged(String _item) throws Exception{
_selectedcamera = _item;
mostCurrent._imgcam.setBitmap((android.graphics.Bitmap)(mostCurrent._camscrollview._getitembitmap(_selectedcamera).getObject()));
mostCurrent._lblcam.setText(mostCurrent._camscrollview._getitemtext(_selectedcamera));
_refreshphotopanel();
return "";
}
/**
 * Shows the four languages with the stored Lang index preselected. The choice is saved and loaded
 * only when it differs and was not cancelled, and true tells the caller to retranslate.
 */
public static boolean  _chooselanguage() throws Exception{
int _langid = 0;
anywheresoftware.b4a.objects.collections.List _llist = null;
int _selection = 0;
_langid = (int) (BA.ObjectToNumber(mostCurrent._fm._configmap.Get((Object)("Lang"))));
_llist = new anywheresoftware.b4a.objects.collections.List();
_llist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{("(ES) Espa\u00f1ol"),("(EN) English"),("(FR) Francaise"),("(DE) Deutch")}));
_selection = anywheresoftware.b4a.keywords.Common.InputList(_llist,mostCurrent._fm._translate(mostCurrent.activityBA,"select_language"),_langid,mostCurrent.activityBA);
if (_selection!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL && _selection!=_langid) { 
mostCurrent._fm._configmap.Put((Object)("Lang"),(Object)(_selection));
mostCurrent._fm._saveconfig(mostCurrent.activityBA);
mostCurrent._fm._loadlanguage(mostCurrent.activityBA);
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Saves the bitmap as a full-quality JPEG named after the selected camera and the tick, records it
 * as that camera's last photo, announces it to the media scanner and shows it in the photo panel.
 * Nothing happens when no camera in the service map is selected.
 */
public static String  _savephoto(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp,long _tick) throws Exception{
String _fname = "";
String _fdate = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _ost = null;
anywheresoftware.b4a.objects.IntentWrapper _intnt = null;
anywheresoftware.b4a.phone.Phone _ph = null;
if (mostCurrent._ipcamservice._cameramap.ContainsKey((Object)(_selectedcamera))) { 
_fname = ((nodocamera)(mostCurrent._ipcamservice._cameramap.Get((Object)(_selectedcamera))))._getname()+"_";
// The global date format is switched temporarily to build the file name.
_fdate = DateTime.getDateFormat();
DateTime.setDateFormat("yyyyMMddHHmmss");
// Example: a camera named Door gives Door_ followed by the 14 digits of year, month, day, hour,
// minute and second, then .jpg.
_fname = _fname+DateTime.Date(_tick);
DateTime.setDateFormat(_fdate);
_fname = _fname+".jpg";
_ost = anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._fm._ipcamdir,_fname,anywheresoftware.b4a.keywords.Common.False);
try {
_bmp.WriteToStream(_ost.getObject(),100,(android.graphics.Bitmap.CompressFormat)(BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG")));
} finally {
_ost.Close();
}
// Only the latest photo per camera is kept in the map; older files stay on disk.
_savedphotos.Put((Object)(_selectedcamera),(Object)(_fname));
_intnt = new anywheresoftware.b4a.objects.IntentWrapper();
_intnt.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(mostCurrent._fm._ipcamdir,_fname));
_ph = new anywheresoftware.b4a.phone.Phone();
_ph.SendBroadcastIntent((android.content.Intent)(_intnt.getObject()));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._fm._translate(mostCurrent.activityBA,"imagen_guardada"),anywheresoftware.b4a.keywords.Common.False);
_refreshphotopanel();
 };
return "";
}
/**
 * Shows the selected camera's last photo. An entry whose file no longer exists is dropped so it is
 * not checked again, and the panel is hidden.
 */
public static String  _refreshphotopanel() throws Exception{
String _fname = "";
if ((_savedphotos.ContainsKey((Object)(_selectedcamera)))) { 
_fname = BA.ObjectToString(_savedphotos.Get((Object)(_selectedcamera)));
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._fm._ipcamdir,_fname)) { 
mostCurrent._imgfoto.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(mostCurrent._fm._ipcamdir,_fname).getObject()));
mostCurrent._pnlfoto.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_savedphotos.Remove((Object)(_selectedcamera));
mostCurrent._pnlfoto.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
mostCurrent._pnlfoto.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Gives the current instance fresh view and helper wrappers before LoadLayout binds them; the
 * hosts list starts empty until _choosesavedhost reads the file.
 */
public static String  _globals() throws Exception{
mostCurrent._appcompat = new AppCompatBase();
mostCurrent._toolbar = new ACToolbarDarkWrapper();
mostCurrent._xmlLayoutBuilder = new XmlLayoutBuilder();
mostCurrent._actionmenu = new de.amberhome.objects.appcompat.ACMenuWrapper();
mostCurrent._pnlcams = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlfoto = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgcam = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgfoto = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblcam = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblclock = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._camscrollview = new camscrollview();
mostCurrent._hosts = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Opens the selected camera's last photo in an external viewer; nothing happens when there is none
 * or its file is gone.
 */
public static String  _imgfoto_click() throws Exception{
String _fname = "";
anywheresoftware.b4a.objects.IntentWrapper _intnt = null;
if ((_savedphotos.ContainsKey((Object)(_selectedcamera)))) { 
_fname = BA.ObjectToString(_savedphotos.Get((Object)(_selectedcamera)));
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._fm._ipcamdir,_fname)) { 
_intnt = new anywheresoftware.b4a.objects.IntentWrapper();
_intnt.Initialize("android.intent.action.VIEW","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(mostCurrent._fm._ipcamdir,_fname));
_intnt.SetType("image/jpg");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_intnt.getObject()));
 };
 };
return "";
}
/**
 * Rebuilds the strip from the service's camera list in order. When nothing is selected the first
 * camera becomes the selection, and an empty list shows the translated no-cameras message instead.
 */
public static String  _reloadcameralist() throws Exception{
int _ncam = 0;
nodocamera _cam = null;
mostCurrent._camscrollview._clearitems();
if (mostCurrent._ipcamservice._cameras.getSize()>0) { 
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._ipcamservice._cameras.getSize()-1);
_ncam = 0;
for (;_ncam <= limit3 ;_ncam = _ncam + step3 ) {
_cam = (nodocamera)(mostCurrent._ipcamservice._cameras.Get(_ncam));
mostCurrent._camscrollview._additem(_cam._getaddress());
mostCurrent._camscrollview._setitemtext(_cam._getaddress(),_cam._getname()+" ("+_cam._getaddress()+")");
if (_selectedcamera.equals("")) { 
_selectedcamera = _cam._getaddress();};
 }
};
mostCurrent._camscrollview._selectitem(_selectedcamera);
 }else {
mostCurrent._camscrollview._messageitem(mostCurrent._fm._translate(mostCurrent.activityBA,"cameras_eof"));
 };
return "";
}
/**
 * Process-wide objects are created once per process, and the selection starts empty.
 */
public static String  _process_globals() throws Exception{
_serial = new anywheresoftware.b4a.objects.Serial();
_savedphotos = new anywheresoftware.b4a.objects.collections.Map();
_selectedcamera = "";
_timerclose = new anywheresoftware.b4a.objects.Timer();
_timerclock = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Shows the current time each second while the activity is resumed.
 */
public static String  _timerclock_tick() throws Exception{
mostCurrent._lblclock.setText(DateTime.Time(DateTime.getNow()));
return "";
}
/**
 * One-shot: ends the 3 s window for a second Back press.
 */
public static String  _timerclose_tick() throws Exception{
_timerclose.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Menu items are matched by title against freshly translated strings, so titles and translations
 * must stay in step, which is why _updateemptystate rebuilds the menu after a language change. A
 * title with no match does nothing.
 */
public static String  _toolbar_menuitemclick(de.amberhome.objects.appcompat.ACMenuItemWrapper _item) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _snap = null;
anywheresoftware.b4a.objects.collections.List _llist = null;
int _ires = 0;
int _i = 0;
anywheresoftware.b4a.objects.IntentWrapper _intnt = null;
switch (BA.switchObjectToInt(_item.getTitle(),mostCurrent._fm._translate(mostCurrent.activityBA,"camera_shot"),mostCurrent._fm._translate(mostCurrent.activityBA,"camera_change"),mostCurrent._fm._translate(mostCurrent.activityBA,"camera_add"),mostCurrent._fm._translate(mostCurrent.activityBA,"camera_reconnect"),mostCurrent._fm._translate(mostCurrent.activityBA,"camera_remove"),mostCurrent._fm._translate(mostCurrent.activityBA,"wifi_settings"),mostCurrent._fm._translate(mostCurrent.activityBA,"bluetooth_settings"),mostCurrent._fm._translate(mostCurrent.activityBA,"camera_mode"),mostCurrent._fm._translate(mostCurrent.activityBA,"lnaguage_change"),mostCurrent._fm._translate(mostCurrent.activityBA,"mas")+" ...")) {
case 0: {
// The snapshot is whatever bitmap the main image holds at that moment.
_snap = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),mostCurrent._imgcam.getBitmap());
_savephoto(_snap,DateTime.getNow());
 break; }
case 1: {
if (mostCurrent._ipcamservice._cameramap.ContainsKey((Object)(_selectedcamera))) { 
if (((nodocamera)(mostCurrent._ipcamservice._cameramap.Get((Object)(_selectedcamera))))._connected) { 
// The service answers false when the command could not be sent, which shows a toast.
if ( anywheresoftware.b4a.keywords.Common.CallSubNew3(mostCurrent.activityBA,(Object)(mostCurrent._ipcamservice.getObject()),"SendCommand",(Object)(_selectedcamera),(Object)("CamChange")).equals((Object)(anywheresoftware.b4a.keywords.Common.False))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._fm._translate(mostCurrent.activityBA,"cmd_no_enviado"),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._fm._translate(mostCurrent.activityBA,"camara_desconectada"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
 break; }
case 2: {
// With Bluetooth on, the user picks the connection type first; with it off, only saved hosts are
// offered.
if (_serial.IsEnabled()) { 
_llist = new anywheresoftware.b4a.objects.collections.List();
_llist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{mostCurrent._fm._translate(mostCurrent.activityBA,"camara_wifi"),mostCurrent._fm._translate(mostCurrent.activityBA,"camara_bluetooth")}));
_ires = anywheresoftware.b4a.keywords.Common.InputList(_llist,mostCurrent._fm._translate(mostCurrent.activityBA,"conectivity"),-1,mostCurrent.activityBA);
// A cancelled choice matches neither 0 nor 1, so nothing happens.
if (_ires==0) { 
_choosesavedhost();
 }else if(_ires==1) { 
_pickpaireddevice();
 };
 }else {
_choosesavedhost();
 };
 break; }
case 3: {
// Asks the service to connect the selected camera again; nothing happens without a selection.
if (_selectedcamera.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(mostCurrent.activityBA,(Object)(mostCurrent._ipcamservice.getObject()),"CamConnect",(Object)(_selectedcamera));};
 break; }
case 4: {
if ((_selectedcamera.equals(""))==anywheresoftware.b4a.keywords.Common.False) { 
_i = anywheresoftware.b4a.keywords.Common.Msgbox2(mostCurrent._fm._translate(mostCurrent.activityBA,"confirm_camara_delete"),mostCurrent._fm._translate(mostCurrent.activityBA,"camera_remove"),mostCurrent._fm._translate(mostCurrent.activityBA,"si"),"",mostCurrent._fm._translate(mostCurrent.activityBA,"no"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject(),mostCurrent.activityBA);
// After confirmation the saved-photo entry is dropped, the service removes the camera and the
// strip item goes; the selection string itself is left as it was.
if ((_i==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) { 
if ((_savedphotos.ContainsKey((Object)(_selectedcamera)))) { 
_savedphotos.Remove((Object)(_selectedcamera));
 };
anywheresoftware.b4a.keywords.Common.CallSubNew2(mostCurrent.activityBA,(Object)(mostCurrent._ipcamservice.getObject()),"RemoveCam",(Object)(_selectedcamera));
mostCurrent._camscrollview._removeitem(_selectedcamera);
 };
 };
 break; }
case 5: {
mostCurrent._fm._openwifisettings(mostCurrent.activityBA);
 break; }
case 6: {
mostCurrent._fm._openbluetoothsettings(mostCurrent.activityBA);
 break; }
case 7: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._camera.getObject()));
 break; }
case 8: {
if (_chooselanguage()) { 
_updateemptystate();
 };
 break; }
case 9: {
_intnt = new anywheresoftware.b4a.objects.IntentWrapper();
_intnt.Initialize("android.intent.action.VIEW","market://search?q=pub:Example Studio");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_intnt.getObject()));
 break; }
}
;
return "";
}
/**
 * Rebuilds the menu in the current language when it exists, and when the service has no cameras
 * resets the strip and label to their empty state.
 */
public static String  _updateemptystate() throws Exception{
if (mostCurrent._actionmenu.IsInitialized()) { 
_activity_createmenu(mostCurrent._actionmenu);};
if (mostCurrent._ipcamservice._cameras.getSize()<1) { 
mostCurrent._camscrollview._clearitems();
mostCurrent._camscrollview._messageitem(mostCurrent._fm._translate(mostCurrent.activityBA,"cameras_eof"));
mostCurrent._lblcam.setText(mostCurrent._fm._translate(mostCurrent.activityBA,"camara_desconectada"));
 };
return "";
}
}
