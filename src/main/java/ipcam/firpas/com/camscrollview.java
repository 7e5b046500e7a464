/*
 * Lays out camera items as a vertical stack inside a ScrollView and tracks which one is selected.
 * Each item pairs a panel, an image and a caption label, all tagged with the item's key. _items
 * holds the items in display order and _itemmap finds them by key; add, remove and clear keep both
 * in step. _initialize must run first, then _setuppanel, before any item is added or a message is
 * shown. A click on any part of an item selects it, and each selection change is passed with its
 * key to the owner's <event>_SelectedItemChanged sub.
 */
package ipcam.firpas.com;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class camscrollview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA context on the first call only. The sub lookup table is static, so it is
     * loaded once and shared by all instances. In shell mode it raises CREATE and returns early;
     * otherwise it runs _class_globals to create the fields' objects.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ipcam.firpas.com.camscrollview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "ipcam.firpas.com.camscrollview", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

     public anywheresoftware.b4a.keywords.Common __c = null;
    public Object _eventtarget = null;
    public String _eventname = "";
    public anywheresoftware.b4a.objects.collections.List _items = null;
    public anywheresoftware.b4a.objects.collections.Map _itemmap = null;
    /**
     * Starts as an uninitialized item from _class_globals, so IsInitialized being false means
     * nothing is highlighted.
     */
    public ipcam.firpas.com.camscrollview._nodoitem _selecteditem = null;
    public anywheresoftware.b4a.objects.PanelWrapper _itempanel = null;
    public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview = null;
    public ipcam.firpas.com.main _main = null;
    public ipcam.firpas.com.monitor _monitor = null;
    public ipcam.firpas.com.camera _camera = null;
    public ipcam.firpas.com.ipcamservice _ipcamservice = null;
    public ipcam.firpas.com.fm _fm = null;
    /**
     * One list entry; Key links it to _itemmap and to the tags of its three views.
     */
    public static class _nodoitem {
        public boolean IsInitialized;
        public anywheresoftware.b4a.objects.PanelWrapper Pnl;
        public anywheresoftware.b4a.objects.ImageViewWrapper Img;
        public anywheresoftware.b4a.objects.LabelWrapper Lbl;
        public String Key;
        public void Initialize() {
            IsInitialized = true;
            Pnl = new anywheresoftware.b4a.objects.PanelWrapper();
            Img = new anywheresoftware.b4a.objects.ImageViewWrapper();
            Lbl = new anywheresoftware.b4a.objects.LabelWrapper();
            Key = "";
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
    /**
     * Returns the item for the key, creating and laying it out only when the key is new; in both
     * cases the item becomes selected.
     */
    public ipcam.firpas.com.camscrollview._nodoitem  _additem(String _key) throws Exception{
int _l = 0;
ipcam.firpas.com.camscrollview._nodoitem _it = null;
int _s = 0;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bc = null;
_it = new ipcam.firpas.com.camscrollview._nodoitem();
if (_itemmap.ContainsKey((Object)(_key))==__c.False) { 
// items are stacked vertically, each three quarters of the view's width tall
_s = (int) (_scrollview.getWidth()*0.75);
// The new item goes below the existing ones. With a 400-pixel-wide view, s is 300; with two items
// already present, l is 600, so the panel spans 600 to 900 and the inner panel's height becomes
// 900.
_l = (int) (_items.getSize()*_s);
_it.Initialize();
_it.Key = _key;
// All three views use the "Cam" event prefix and carry the key as their tag, so a click on any of
// them reaches _cam_click and resolves to this item.
_it.Pnl.Initialize(ba,"Cam");
_it.Pnl.setTag((Object)(_key));
_scrollview.getPanel().AddView(_it.Pnl.getObject(),__c.DipToCurrent(1),_l,_scrollview.getWidth()-__c.DipToCurrent(2),_s);
_scrollview.getPanel().setHeight((int) (_l+_s));
_it.Img.Initialize(ba,"Cam");
_it.Img.setTag((Object)(_key));
_it.Img.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"Cam500.png").getObject()));
_it.Img.setGravity(__c.Gravity.FILL);
_it.Pnl.AddView(_it.Img.getObject(),__c.DipToCurrent(10),__c.DipToCurrent(10),_scrollview.getWidth()-__c.DipToCurrent(20),_s-__c.DipToCurrent(20));
_bc = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bc.Initialize((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"negrovw3.png").getObject()));
_it.Lbl.Initialize(ba,"Cam");
_it.Lbl.setTag((Object)(_key));
_it.Lbl.setBackground((android.graphics.drawable.Drawable)(_bc.getObject()));
_it.Lbl.setTextColor(__c.Colors.White);
_it.Lbl.setGravity(__c.Bit.Or(__c.Gravity.LEFT,__c.Gravity.CENTER_VERTICAL));
// The caption strip is 30 dip high and sits 50 dip above the panel's bottom edge, over the image.
_it.Pnl.AddView(_it.Lbl.getObject(),__c.DipToCurrent(10),_it.Pnl.getHeight()-__c.DipToCurrent(50),_scrollview.getWidth()-__c.DipToCurrent(20),__c.DipToCurrent(30));
_items.Add((Object)(_it));
_itemmap.Put((Object)(_key),(Object)(_it));
 }else {
_it = (ipcam.firpas.com.camscrollview._nodoitem)(_itemmap.Get((Object)(_key)));
 };
_selectitem(_it.Key);
return _it;
}
/**
 * Shows text centered over the whole visible area, after resizing the inner panel to exactly the
 * view height. The label is not tracked in either collection, so only _clearitems removes it.
 */
public String  _messageitem(String _msg) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_scrollview.getPanel().setHeight(_scrollview.getHeight());
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,"");
_lbl.setGravity(__c.Bit.Or(__c.Gravity.CENTER_HORIZONTAL,__c.Gravity.CENTER_VERTICAL));
_lbl.setTextColor(0xfffac69d);
_lbl.setTextSize(20);
_lbl.setText(_msg);
_scrollview.getPanel().AddView(_lbl.getObject(),__c.DipToCurrent(1),0,_scrollview.getWidth()-__c.DipToCurrent(2),_scrollview.getHeight());
return "";
}
/**
 * Creates the ScrollView and places it at the given left, top, width and height inside the given
 * panel.
 */
public String  _setuppanel(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _l,int _t,int _w,int _h) throws Exception{
_itempanel = _pnl;
// _additem and _messageitem use _scrollview's inner panel, so this must run before either of
// them.
_scrollview.Initialize(ba,500);
_itempanel.AddView((android.view.View)(_scrollview.getObject()),_l,_t,_w,_h);
return "";
}
/**
 * Looks up the item by the tag of whichever view was clicked, then selects it.
 */
public String  _cam_click() throws Exception{
ipcam.firpas.com.camscrollview._nodoitem _nd = null;
String _key = "";
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
// the clicked view's tag holds the item key
if (__c.Sender(ba) instanceof android.view.ViewGroup) { 
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.setObject((android.view.ViewGroup)(__c.Sender(ba)));
_key = BA.ObjectToString(_pnl.getTag());
 }else 
{ if (__c.Sender(ba) instanceof android.widget.ImageView) { 
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.setObject((android.widget.ImageView)(__c.Sender(ba)));
_key = BA.ObjectToString(_img.getTag());
 }else 
{ if (__c.Sender(ba) instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(__c.Sender(ba)));
_key = BA.ObjectToString(_lbl.getTag());
 }}}
;
_nd = (ipcam.firpas.com.camscrollview._nodoitem)(_itemmap.Get((Object)(_key)));
_selectitem(_nd.Key);
return "";
}
/**
 * Runs from innerInitialize. The List and Map created here still need Initialize, which
 * _initialize does.
 */
public String  _class_globals() throws Exception{
_eventtarget = new Object();
_eventname = "";
_items = new anywheresoftware.b4a.objects.collections.List();
_itemmap = new anywheresoftware.b4a.objects.collections.Map();
_selecteditem = new ipcam.firpas.com.camscrollview._nodoitem();
_itempanel = new anywheresoftware.b4a.objects.PanelWrapper();
_scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
return "";
}
public String  _clearitems() throws Exception{
_items.Clear();
_itemmap.Clear();
_scrollview.getPanel().RemoveAllViews();
_scrollview.getPanel().setHeight(0);
return "";
}
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
return "";
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _getitembitmap(String _key) throws Exception{
ipcam.firpas.com.camscrollview._nodoitem _it = null;
if (_itemmap.ContainsKey((Object)(_key))) { 
_it = (ipcam.firpas.com.camscrollview._nodoitem)(_itemmap.Get((Object)(_key)));
return (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_it.Img.getBitmap())));
 }else {
return __c.LoadBitmap(__c.File.getDirAssets(),"Cam500.png");
 }
}
/**
 * trim drops the two leading spaces that _setitemtext adds. An unknown key returns the translated
 * "camara_desconectada" phrase.
 */
public String  _getitemtext(String _key) throws Exception{
ipcam.firpas.com.camscrollview._nodoitem _it = null;
if (_itemmap.ContainsKey((Object)(_key))) { 
_it = (ipcam.firpas.com.camscrollview._nodoitem)(_itemmap.Get((Object)(_key)));
return _it.Lbl.getText().trim();
 }else {
return ipcam.firpas.com.fm._translate(ba,"camara_desconectada");
 }
}
/**
 * innerInitialize runs _class_globals, which reassigns these fields, so the event target and name
 * must be stored after it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _evtcls,String _evtname) throws Exception{
innerInitialize(_ba);
_eventtarget = _evtcls;
_eventname = _evtname;
_items.Initialize();
_itemmap.Initialize();
return "";
}
/**
 * Removes the item for a known key, closes the gap it leaves and moves the selection if the
 * removed item held it; unknown keys are ignored.
 */
public String  _removeitem(String _key) throws Exception{
ipcam.firpas.com.camscrollview._nodoitem _it = null;
ipcam.firpas.com.camscrollview._nodoitem _next = null;
int _idx = 0;
int _t = 0;
 int _i = 0;
if (_itemmap.ContainsKey((Object)(_key))) { 
_it = (ipcam.firpas.com.camscrollview._nodoitem)(_itemmap.Get((Object)(_key)));
_idx = _items.IndexOf((Object)(_it));
_t = _it.Pnl.getTop();
_itemmap.Remove((Object)(_it.Key));
_items.RemoveAt(_idx);
_it.Pnl.RemoveView();
// move the following items up into the freed space
{
int _step = 1;
int _limit = (int) (_items.getSize()-1);
_i = _idx ;
// For example, with items at tops 0, 300, 600 and 900, removing index 1 leaves t at 300. The next
// two items move to 300 and 600, and the inner panel height ends at 900.
for (;(_step > 0 && _i <= _limit) || (_step < 0 && _i >= _limit) ;_i = ((int)(0 + _i + _step))  ) {
_next = (ipcam.firpas.com.camscrollview._nodoitem)(_items.Get(_i));
_next.Pnl.setTop(_t);
_t = (int) (_t+_next.Pnl.getHeight());
 }
};
_scrollview.getPanel().setHeight(_t);
// _nodoitem does not override equals, so this is an identity check against the removed entry.
if (_selecteditem.equals(_it)) { 
_selecteditem = new ipcam.firpas.com.camscrollview._nodoitem();
if (_items.getSize()==0) { 
_selectitem("");
 }else {
// Selects the item that moved into the removed slot. If the last item was removed, for example
// index 2 of three, the index is clamped to the new last index, 1.
if (_idx>_items.getSize()-1) { 
_idx = (int) (_items.getSize()-1);
 };
_it = (ipcam.firpas.com.camscrollview._nodoitem)(_items.Get(_idx));
_selectitem(_it.Key);
 };
 };
if (_items.getSize()==0) { 
_messageitem(ipcam.firpas.com.fm._translate(ba,"cameras_eof"));
 };
 };
return "";
}
public String  _setitembitmap(String _key,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
ipcam.firpas.com.camscrollview._nodoitem _it = null;
if (_itemmap.ContainsKey((Object)(_key))) { 
_it = (ipcam.firpas.com.camscrollview._nodoitem)(_itemmap.Get((Object)(_key)));
_it.Img.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
 };
return "";
}
public String  _setitemtext(String _key,String _text) throws Exception{
ipcam.firpas.com.camscrollview._nodoitem _it = null;
if (_itemmap.ContainsKey((Object)(_key))) { 
_it = (ipcam.firpas.com.camscrollview._nodoitem)(_itemmap.Get((Object)(_key)));
// The two leading spaces pad the caption from the label's left edge.
_it.Lbl.setText("  "+_text);
 };
return "";
}
/**
 * Resets the old highlight to white and highlights the new item if the key is known. The owner is
 * notified even for an unknown key, such as the empty key sent after the last item is removed.
 * CallSubDelayed2 posts the call to run later, not within this method.
 */
public String  _selectitem(String _key) throws Exception{
if (_selecteditem.IsInitialized) { 
_selecteditem.Pnl.setColor(__c.Colors.White);
 };
if (_itemmap.ContainsKey((Object)(_key))) { 
_selecteditem = (ipcam.firpas.com.camscrollview._nodoitem)(_itemmap.Get((Object)(_key)));
_selecteditem.Pnl.setColor(0xfffac69d);
 };
if (__c.SubExists(ba,_eventtarget,_eventname+"_SelectedItemChanged")) { 
__c.CallSubDelayed2(ba,_eventtarget,_eventname+"_SelectedItemChanged",(Object)(_key));
 };
return "";
}
/**
 * Stores the sender for this thread and reports that no sub is handled here.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
