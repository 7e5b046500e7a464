/*
 * Holds process-wide settings and helpers for the app. _process_globals creates the config and
 * language maps and sets the port. _setupconfig then fills the config, from the saved file or from
 * the device locale, and calls _loadlanguage; after that, _translate looks phrases up in the
 * loaded map. Other helpers open system settings screens, read the device language or a socket's
 * peer address, and check dotted IPv4 text.
 */
package ipcam.firpas.com;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

public class fm 
{
         private static fm mostCurrent = new fm();
         public static String _ipcamdir = "";
         public static int _port = 0;
         public static Map _configmap = null;
         public static Map _langmap = null;
          public  Common __c = null;
         public  main _main = null;
        public  monitor _monitor = null;
        public  camera _camera = null;
        public  ipcamservice _ipcamservice = null;
	/**
	 * A code module has no instance object, so any call to this throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
      public static class _nodohost{
public boolean IsInitialized;
public String Address;
public String Name;
public void Initialize() {
IsInitialized = true;
Address = "";
Name = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Opens the system Bluetooth settings screen through an explicit component, with empty action and
 * data.
 */
public static String  _openbluetoothsettings(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("","");
_in.SetComponent("com.android.settings/.bluetooth.BluetoothSettings");
Common.StartActivity(_ba,(Object)(_in.getObject()));
return "";
}
/**
 * Makes sure the IpCam folder exists on external storage, then loads Config.txt from internal
 * storage; _saveconfig writes the same file.
 */
public static String  _setupconfig(anywheresoftware.b4a.BA _ba) throws Exception{
int _la = 0;
if (Common.Not(Common.File.Exists(Common.File.getDirRootExternal(),"IpCam"))) { 
Common.File.MakeDir(Common.File.getDirRootExternal(),"IpCam");
 };
_ipcamdir = Common.File.Combine(Common.File.getDirRootExternal(),"IpCam");
try { 
_configmap = Common.File.ReadMap(Common.File.getDirInternal(),"Config.txt");
 }catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// config could not be read: choose the language from the device locale
_la = 0;
// "es" maps to 0, "fr" to 2, "de" to 3 and any other language to 1. _loadlanguage uses this value
// to pick Language<n>.txt.
switch (BA.switchObjectToInt(_getdevicelanguage(_ba),"es","fr","de")) {
case 0: {
_la = 0;
 break; }
case 1: {
_la = 2;
 break; }
case 2: {
_la = 3;
 break; }
default: {
_la = 1;
 break; }
}
;
_configmap.Initialize();
_configmap.Put((Object)("Lang"),(Object)(_la));
 };
_loadlanguage(_ba);
return "";
}
public static String  _saveconfig(anywheresoftware.b4a.BA _ba) throws Exception{
Common.File.WriteMap(Common.File.getDirInternal(),"Config.txt",_configmap);
return "";
}
public static String  _getdevicelanguage(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.RunStaticMethod("java.util.Locale","getDefault",(Object[])(Common.Null),(String[])(Common.Null));
return BA.ObjectToString(_r.RunMethod("getLanguage"));
}
/**
 * Reflection reads the SocketWrapper's "socket" field to reach the underlying java.net.Socket,
 * then returns the peer's IP address as text.
 */
public static String  _getremotehost(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.SocketWrapper _skt) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// reads the wrapped socket field to get the peer address
_r.Target = _skt;
_r.Target = _r.GetField("socket");
_r.Target = _r.RunMethod("getInetAddress");
return BA.ObjectToString(_r.RunMethod("getHostAddress"));
}
public static boolean  _isvalidip(anywheresoftware.b4a.BA _ba,String _ip) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
int _i = 0;
_m = Common.Regex.Matcher("^(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)$",_ip);
if (_m.Find()==Common.False) { 
return Common.False;
 }else {
{
int _step = 1;
int _limit = 4;
_i = 1;
for (;(_step > 0 && _i <= _limit) || (_step < 0 && _i >= _limit) ;_i = ((int)(0 + _i + _step))  ) {
if (BA.ObjectToNumber(_m.Group(_i))>255 || BA.ObjectToNumber(_m.Group(_i))<0) { 
return Common.False;
 };
 }
};
return Common.True;
 }
}
/**
 * Reuses or creates the map, then loads Language<Lang>.txt from assets. When that file is absent,
 * the map stays empty and _translate returns each phrase unchanged.
 */
public static String  _loadlanguage(anywheresoftware.b4a.BA _ba) throws Exception{
if (_langmap.IsInitialized()==Common.False) { 
_langmap.Initialize();
 }else {
_langmap.Clear();
 };
if (Common.File.Exists(Common.File.getDirAssets(),"Language"+BA.ObjectToString(_configmap.Get((Object)("Lang")))+".txt")) { 
_langmap = Common.File.ReadMap(Common.File.getDirAssets(),"Language"+BA.ObjectToString(_configmap.Get((Object)("Lang")))+".txt");
 };
return "";
}
public static String  _process_globals() throws Exception{
_ipcamdir = "";
_port = 17178;
_configmap = new anywheresoftware.b4a.objects.collections.Map();
_langmap = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Keys are matched in lower case, while a missing key returns the phrase in its original case.
 */
public static String  _translate(anywheresoftware.b4a.BA _ba,String _phrase) throws Exception{
return BA.ObjectToString(_langmap.GetDefault((Object)(_phrase.toLowerCase()),(Object)(_phrase)));
}
/**
 * Works like _openbluetoothsettings but opens the Wi-Fi settings screen.
 */
public static String  _openwifisettings(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("","");
_in.SetComponent("com.android.settings/.wifi.WifiSettings");
Common.StartActivity(_ba,(Object)(_in.getObject()));
return "";
}
}
