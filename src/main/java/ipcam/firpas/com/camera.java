/*
 * Streams this device's camera preview to monitors that connect through a TCP server socket or a
 * Bluetooth serial link. Android callbacks (create, resume, pause, the surface callbacks and the
 * preview callback) become named events raised on processBA, which runs the matching static
 * underscore methods. On resume the camera opens and both listeners start. Each accepted link
 * becomes one AsyncStreams entry in _monitors, and each preview frame is compressed to JPEG and
 * written to the monitors that are free. The camera, server, serial link and monitor list are
 * static, so pause closes them all before the next resume reopens them.
 */
package ipcam.firpas.com;

import android.hardware.Camera;
import android.support.v7.app.ActionBarActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.ServerSocketWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;

/**
 * Camera mode: this device serves its camera to monitors.
 */
public class camera extends ActionBarActivity implements B4AActivity, SurfaceHolder.Callback, Camera.PreviewCallback{
    /**
     * The instance that currently owns the screen. onCreate and onResume set it and onPause clears
     * it; the static methods read it to reach views and the surface holder.
     */
    public static camera mostCurrent;
    public static BA processBA;
    /**
     * Stays true until the first afterFirstLayout of the process. It decides whether processBA is
     * built and is passed to activity_create as its first-time flag.
     */
    static boolean isFirst = true;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;
public ACToolbarDarkWrapper _toolbar = null;
public PanelWrapper _pnlpreview = null;
/**
 * Set in surfaceChanged and cleared in surfaceDestroyed; _startpreview does nothing while it is
 * null.
 */
public SurfaceHolder _holder = null;
public static ServerSocketWrapper _server = null;
public static Serial _serial = null;
/**
 * Holds one AsyncStreams per connected monitor, in connection order, and is emptied on pause.
 */
public static List _monitors = null;
public static Camera _cam = null;
/**
 * Preview size of the open camera, which _camera_preview uses to size the NV21 image.
 */
public static Camera.Size _size = null;
/**
 * Facing of the camera opened last (0 back, 1 front), so 1 - _facing is the other one.
 */
public static int _facing = 0;

public static Class<?> getObject() {
    return camera.class;
}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// processBA is built once per process and later instances keep it, because the static
		// state it raises events for outlives any one activity.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "ipcam.firpas.com", "ipcam.firpas.com.camera");
            processBA.loadHtSubs(this.getClass());
		}
		mostCurrent = this;
		layout = new BALayout(this);
		setContentView(layout);
        // Polls every 5 ms until the layout has a width, so activity_create sees real sizes. A
        // poll left behind by an instance that is no longer mostCurrent stops.
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                if (mostCurrent != camera.this)
                    return;
                if (layout.getWidth() == 0)
                    BA.handler.postDelayed(this, 5);
                else
                    afterFirstLayout();
            }
        }, 5);
	}
	private void afterFirstLayout() {
		// Pins the layout params to the measured size.
		layout.getLayoutParams().height = layout.getHeight();
		layout.getLayoutParams().width = layout.getWidth();
		activityBA = new BA(this, layout, processBA, "ipcam.firpas.com", "ipcam.firpas.com.camera");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        // activity_create runs before isFirst is cleared, so it gets true only on the first
        // creation in the process. activity_resume follows here because onResume ran while
        // activityBA was still null.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
        processBA.setActivityPaused(false);
        processBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        // Before the first layout activityBA is null and afterFirstLayout raises the resume
        // instead, so resume is raised only once.
        if (activityBA != null) {
            processBA.setActivityPaused(false);
            processBA.raiseEvent(null, "activity_resume");
        }
	}
	@Override
	public void onPause() {
		super.onPause();
		// An activity paused before its first layout never raised create or resume, so it raises
		// no pause either.
		if (_activity == null)
			return;
        // isFinishing tells activity_pause whether the user is leaving.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
	}
	public void surfaceCreated(SurfaceHolder holder) {
	}
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        _holder = holder;
        // A new or resized surface restarts the preview on it. If the camera is not open yet,
        // _opencamera starts the preview later.
        processBA.raiseEvent(null, "startpreview");
	}
	public void surfaceDestroyed(SurfaceHolder holder) {
        _holder = null;
	}
	public void onPreviewFrame(byte[] data, Camera c) {
        // Passes the frame bytes unchanged to _camera_preview.
        processBA.raiseEvent(null, "camera_preview", data);
	}
public static String  _process_globals() throws Exception{
_server = new ServerSocketWrapper();
_serial = new Serial();
_monitors = new List();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
SurfaceView _sv = null;
mostCurrent._activity.LoadLayout("LayoutCamera",mostCurrent.activityBA);
mostCurrent._toolbar.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar.setTitle(fm._translate(mostCurrent.activityBA,"camera_mode"));
// The preview panel starts below the toolbar and fills the rest: with a toolbar 56 high at top 0
// on an activity 800 high, the panel gets top 56 and height 744.
mostCurrent._pnlpreview.setTop((int) (mostCurrent._toolbar.getTop()+mostCurrent._toolbar.getHeight()));
mostCurrent._pnlpreview.setHeight((int) (mostCurrent._activity.getHeight()-mostCurrent._pnlpreview.getTop()));
_sv = new SurfaceView(mostCurrent);
// The activity receives the surface callbacks, so the preview starts only once this view's surface
// exists.
_sv.getHolder().addCallback(mostCurrent);
mostCurrent._pnlpreview.AddView(_sv,0,0,mostCurrent._pnlpreview.getWidth(),mostCurrent._pnlpreview.getHeight());
return "";
}
public static String  _activity_resume() throws Exception{
// Initialize empties the list, so each resume starts with no monitors.
_monitors.Initialize();
// Tries the back camera first; _opencamera falls back to the front one.
_opencamera(Camera.CameraInfo.CAMERA_FACING_BACK);
_server.Initialize(fm._port,"server");
// The listeners started here are closed in _activity_pause, so the port is free while the activity
// is paused.
_server.Listen(processBA);
_serial.Initialize("serial");
// Listens on Bluetooth only when the adapter is enabled.
if (_serial.IsEnabled()) { 
_serial.Listen(processBA);
};
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
int _i = 0;
// Closes every link and releases the camera, so a new resume or another activity can take the port
// and the camera.
_server.Close();
_serial.StopListening();
_serial.Disconnect();
for (_i = 0; _i < _monitors.getSize(); _i++) {
((AsyncStreams)(_monitors.Get(_i))).Close();
}
_monitors.Clear();
_releasecamera();
return "";
}
public static String  _server_newconnection(boolean _successful,SocketWrapper _newsocket) throws Exception{
if (_successful) { 
Common.ToastMessageShow(fm._translate(processBA,"monitor_conectado")+" "+fm._getremotehost(processBA,_newsocket),Common.False);
_addmonitor(_newsocket.getInputStream(),_newsocket.getOutputStream());
};
// Listens again whether or not the accept succeeded, so further monitors can join.
_server.Listen(processBA);
return "";
}
public static String  _serial_connected(boolean _success) throws Exception{
if (_success) { 
Common.ToastMessageShow(fm._translate(processBA,"monitor_conectado")+" (Bluetooth)",Common.False);
_addmonitor(_serial.getInputStream(),_serial.getOutputStream());
};
return "";
}
public static String  _addmonitor(java.io.InputStream _in,java.io.OutputStream _out) throws Exception{
AsyncStreams _astream = null;
_astream = new AsyncStreams();
// In prefix mode every message carries a 4-byte length, little-endian because the flag is False.
// All monitors share the astream event prefix, so the handlers tell them apart by Sender.
_astream.InitializePrefix(processBA,_in,Common.False,_out,"astream");
_monitors.Add((Object)(_astream));
return "";
}
public static String  _astream_newdata(byte[] _buffer) throws Exception{
// CamChange switches between the back and the front camera, where the device has both.
if (new String(_buffer,"UTF-8").equals("CamChange") && _findcamera(1-_facing)>=0) { 
// Releases the current camera before opening the other, so _cam only ever holds one.
_releasecamera();
_opencamera(1-_facing);
};
return "";
}
public static String  _astream_terminated() throws Exception{
// Sender is the stream that raised the event. A stream already removed, for example by pause,
// gives -1 and nothing happens.
int _i = _monitors.IndexOf(Common.Sender(processBA));
if (_i>=0) { 
((AsyncStreams)(_monitors.Get(_i))).Close();
_monitors.RemoveAt(_i);
};
return "";
}
public static String  _astream_error() throws Exception{
// An error is handled like a closed link: the stream is closed and dropped.
_astream_terminated();
return "";
}
/**
 * Each frame goes as one JPEG to every monitor that has sent the previous one; a monitor still
 * sending skips this frame, so unsent frames never pile up.
 */
public static String  _camera_preview(byte[] _data) throws Exception{
byte[] _jpeg = null;
java.io.ByteArrayOutputStream _out = null;
AsyncStreams _astream = null;
for (int _i = 0; _i < _monitors.getSize(); _i++) {
_astream = (AsyncStreams)(_monitors.Get(_i));
// A stream that still holds queued bytes is busy. Skipping it keeps at most one frame queued per
// monitor.
if (_astream.getOutputQueueSize()>0) continue;
// The JPEG is built lazily, at quality 70, once per frame and only when some monitor is free. If
// compression fails, the frame is dropped for every monitor not yet reached in the loop.
if (_jpeg==null) { 
_out = new java.io.ByteArrayOutputStream();
if (!new android.graphics.YuvImage(_data,android.graphics.ImageFormat.NV21,_size.width,_size.height,null).compressToJpeg(new android.graphics.Rect(0,0,_size.width,_size.height),70,_out)) return "";
_jpeg = _out.toByteArray();
};
_astream.Write(_jpeg);
}
return "";
}
public static int  _findcamera(int _want) throws Exception{
Camera.CameraInfo _info = new Camera.CameraInfo();
// Returns the first camera id with the wanted facing, or -1 if no camera has it.
for (int _i = 0; _i < Camera.getNumberOfCameras(); _i++) {
Camera.getCameraInfo(_i,_info);
if (_info.facing==_want) return _i;
}
return -1;
}
/**
 * Opens the camera facing the wanted way, else the other one; a device without one shows no preview.
 */
public static String  _opencamera(int _want) throws Exception{
int _id = _findcamera(_want);
if (_id<0) { 
// Example: on a device with only a front camera, asking for 0 finds -1, switches to 1 and opens
// that camera.
_want = 1-_want;
_id = _findcamera(_want);
if (_id<0) return "";
};
// Records the facing actually opened, so a later CamChange flips from it.
_facing = _want;
_cam = Camera.open(_id);
_size = _cam.getParameters().getPreviewSize();
// Frames go to the current activity's onPreviewFrame.
_cam.setPreviewCallback(mostCurrent);
// The preview starts at once if the surface already exists; otherwise surfaceChanged starts it.
_startpreview();
return "";
}
public static String  _startpreview() throws Exception{
if (_cam!=null && mostCurrent._holder!=null) { 
// Stopping first lets the preview move to a new holder.
_cam.stopPreview();
_cam.setPreviewDisplay(mostCurrent._holder);
_cam.startPreview();
};
return "";
}
public static String  _releasecamera() throws Exception{
if (_cam!=null) { 
// Clears the callback before stopping, so no frame reaches _camera_preview from a released camera.
// Setting _cam to null makes a second call do nothing.
_cam.setPreviewCallback(null);
_cam.stopPreview();
_cam.release();
_cam = null;
};
return "";
}
}
