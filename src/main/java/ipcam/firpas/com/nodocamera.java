/*
 * Manages one camera link, reached either over a TCP socket or over a serial connection, and
 * reports its events to a target module under a chosen prefix. _initialize resets the class
 * globals and stores the host, target and prefix. _connect then tears down any previous link and
 * opens a socket or serial connection, depending on whether the address is a valid IP. The
 * connected callback wraps the link in prefix-mode AsyncStreams named "astream", whose handlers
 * decode incoming frames and report connect, image and disconnect events with the host address.
 * _shutdown sets _closing, which suppresses later image events.
 */
package ipcam.firpas.com;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class nodocamera extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so one sub table is shared by every instance and loaded on the first initialization.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ipcam.firpas.com.nodocamera");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        if (BA.isShellModeRuntimeCheck(ba)) {
			ba.raiseEvent2(null, true, "CREATE", true, "ipcam.firpas.com.nodocamera", ba);
			return;
		}
        }
        // Runs class_globals on every call, replacing all fields with fresh objects, so
        // _initialize must assign host, target and prefix after this.
        ba.raiseEvent2(null, true, "class_globals", false);
    }
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
		// Only records the sender and always reports the sub as not found, so nothing is
		// dispatched through this path.
		return BA.SubDelegator.SubNotFound;
    }
    public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.SocketWrapper _socket = null;
public anywheresoftware.b4a.objects.Serial _serial = null;
public ipcam.firpas.com.fm._nodohost _host = null;
public Object _eventtarget = null;
public String _eventprefix = "";
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _streams = null;
public boolean _closing = false;
public boolean _connected = false;
public ipcam.firpas.com.main _main = null;
public ipcam.firpas.com.monitor _monitor = null;
public ipcam.firpas.com.camera _camera = null;
public ipcam.firpas.com.ipcamservice _ipcamservice = null;
public ipcam.firpas.com.fm _fm = null;
/**
 * Closes the streams and clears _connected, then reuses the terminated handler so the target still
 * gets its disconnect event.
 */
public String  _astream_error() throws Exception{
_streams.Close();
_connected = __c.False;
_astream_terminated();
return "";
}
public String  _astream_newdata(byte[] _buffer) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _isw = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _img = null;
_isw = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_img = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// each received packet is decoded as one image frame
_isw.InitializeFromBytesArray(_buffer,0,_buffer.length);
_img.Initialize2((java.io.InputStream)(_isw.getObject()));
// The frame is decoded even while closing, but it is passed on only if the target defines the
// handler and shutdown has not started.
if (__c.SubExists(getActivityBA(),_eventtarget,_eventprefix+"_ImageChanged") && __c.Not(_closing)) { 
__c.CallSubNew3(getActivityBA(),_eventtarget,_eventprefix+"_ImageChanged",(Object)(_host.Address),(Object)(_img));
 };
return "";
}
public String  _astream_terminated() throws Exception{
if (__c.SubExists(getActivityBA(),_eventtarget,_eventprefix+"_Disconnected")) { 
__c.CallSubNew2(getActivityBA(),_eventtarget,_eventprefix+"_Disconnected",(Object)(_host.Address));
 };
return "";
}
public String  _class_globals() throws Exception{
_socket = new anywheresoftware.b4a.objects.SocketWrapper();
_serial = new anywheresoftware.b4a.objects.Serial();
_host = new ipcam.firpas.com.fm._nodohost();
_eventtarget = new Object();
_eventprefix = "";
_streams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_closing = false;
_connected = false;
return "";
}
/**
 * Closes the streams first, then both possible links; _closing stays set, and nothing in this
 * class resets it.
 */
public String  _shutdown() throws Exception{
_closing = __c.True;
_streams.Close();
_socket.Close();
_serial.Disconnect();
_serial.StopListening();
return "";
}
public String  _connect() throws Exception{
// Each existing object is released before reconnecting, so a repeated call does not leave an older
// link open.
if (_streams.IsInitialized()) { 
_streams.Close();
 };
if (_socket.IsInitialized()) { 
_socket.Close();
 };
if (_serial.IsInitialized()) { 
_serial.Disconnect();
 };
// an IP address means a network camera, anything else is treated as a serial (Bluetooth) address
if (ipcam.firpas.com.fm._isvalidip(getActivityBA(),_host.Address)) { 
// The event name "Socket1" routes the result to _socket1_connected.
_socket.Initialize("Socket1");
// The port comes from fm._port; the connect attempt times out after 5000 ms.
_socket.Connect(ba,_host.Address,ipcam.firpas.com.fm._port,5000);
 }else {
// The event name "Serial1" routes the result to _serial1_connected.
_serial.Initialize("Serial1");
_serial.Connect(ba,_host.Address);
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _targetmodule,String _evprefix,ipcam.firpas.com.fm._nodohost _nh) throws Exception{
innerInitialize(_ba);
_host = _nh;
_eventtarget = _targetmodule;
_eventprefix = _evprefix;
return "";
}
public String  _getaddress() throws Exception{
return _host.Address;
}
public String  _getname() throws Exception{
return _host.Name;
}
public boolean  _sendtext(String _cmd) throws Exception{
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _b = null;
_b = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
// The command is sent as UTF-8 bytes, and the prefix-mode stream adds a length header to them.
return _streams.Write(_b.StringToBytes(_cmd,"UTF-8"));
}
public String  _serial1_connected(boolean _success) throws Exception{
if (_success) { 
if (_streams.IsInitialized()) { 
_streams.Close();};
// Prefix mode with BigEndian false frames each message with a little-endian length header, so
// every NewData call delivers one whole message.
_streams.InitializePrefix(ba,(java.io.InputStream)(_serial.getInputStream()),__c.False,(java.io.OutputStream)(_serial.getOutputStream()),"astream");
 };
// Also records a failed attempt as false, and the target is told either way.
_connected = _success;
if (__c.SubExists(getActivityBA(),_eventtarget,_eventprefix+"_Connected")) { 
__c.CallSubNew3(getActivityBA(),_eventtarget,_eventprefix+"_Connected",(Object)(_host.Address),(Object)(_success));
 };
return "";
}
/**
 * Follows the serial path, but draws its streams from the TCP socket.
 */
public String  _socket1_connected(boolean _success) throws Exception{
if (_success) { 
if (_streams.IsInitialized()) { 
_streams.Close();};
_streams.InitializePrefix(ba,(java.io.InputStream)(_socket.getInputStream()),__c.False,(java.io.OutputStream)(_socket.getOutputStream()),"astream");
 };
_connected = _success;
if (__c.SubExists(getActivityBA(),_eventtarget,_eventprefix+"_Connected")) { 
__c.CallSubNew3(getActivityBA(),_eventtarget,_eventprefix+"_Connected",(Object)(_host.Address),(Object)(_success));
 };
return "";
}
}
