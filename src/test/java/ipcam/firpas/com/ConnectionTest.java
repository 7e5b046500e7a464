/*
 * Drives the monitor side end to end. A loopback ServerSocket owned by the test is the camera the
 * monitor connects to: fm._port is pointed at it, hosts are added, length-prefixed JPEG frames are
 * written to it and the commands sent back are read from it. Helpers reach into the service's
 * camera map and the monitor's scroll view to watch connection state, item labels and the width of
 * the shown bitmap. Bluetooth cameras are paired through Robolectric's adapter shadow and chosen
 * with posted dialog clicks. until() polls while idling the main looper, because socket reads
 * happen off it.
 */
package ipcam.firpas.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import java.io.*;
import java.net.*;
import java.nio.*;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    /**
     * A command as it travels: the tab is a little-endian length of 9, followed by three zero
     * bytes and the 9 bytes of CamChange, 13 bytes in all.
     */
    static final String IP = "127.0.0.1", BT = "00:11:22:33:44:55", CMD = "\t\0\0\0CamChange";
    ServerSocket server;
    monitor m;

    @After
    public void reset() throws Exception {
        // start() moves fm._port to a free port, so the port is put back for the next test.
        fm._port = 17178;
        if (server != null)
            server.close();
    }

    /** Starts the app; the test's camera listens on a free port. */
    void start() throws Exception {
        m = App.start();
        listen(0);
    }

    void listen(int port) throws Exception {
        // Port 0 lets the system choose a free port. The 5 s timeout makes accept fail instead of
        // hanging when no connection comes.
        server = new ServerSocket(port, 50, InetAddress.getByName(IP));
        server.setSoTimeout(5000);
        // The monitor connects to fm._port, so it must match the port actually bound.
        fm._port = server.getLocalPort();
    }

    /** Adds a camera at 127.0.0.1 as the add dialog's positive path ends. */
    static void addHost() throws Exception {
        fm._nodohost h = new fm._nodohost();
        h.Initialize();
        h.Name = "Door";
        h.Address = IP;
        // Calls the method the add dialog ends in, without going through the dialogs.
        monitor._addcamera(h);
    }

    /** Adds a camera; the test's camera accepts it. */
    Socket add() throws Exception {
        addHost();
        Socket s = server.accept();
        s.setSoTimeout(5000);
        // The accept only proves the TCP link; waiting for _connected lets the monitor side record
        // it.
        until(() -> cam(IP)._connected);
        return s;
    }

    static nodocamera cam(String a) {
        return (nodocamera) ipcamservice._cameramap.Get(a);
    }

    camscrollview._nodoitem item(String key) {
        return (camscrollview._nodoitem) m._camscrollview._itemmap.Get(key);
    }

    int shown() {
        return m._imgcam.getBitmap().getWidth();
    }

    /** A JPEG of that width after its little-endian length. */
    static byte[] frame(int width) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // Four zero bytes reserve the length slot.
        o.write(new byte[4], 0, 4);
        Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        byte[] b = o.toByteArray();
        // Writes the JPEG length over the reserved slot: a 1000-byte array gets 996 in its first
        // four bytes, least significant byte first.
        ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).putInt(b.length - 4);
        return b;
    }

    /** A command as the camera receives it. */
    static String command(InputStream in) throws Exception {
        // 13 bytes is exactly one CMD.
        byte[] b = new byte[13];
        new DataInputStream(in).readFully(b);
        return new String(b, "UTF-8");
    }

    /** Idles until the condition holds, 5 s at most. */
    static void until(Callable<Boolean> c) throws Exception {
        // Runs up to 500 rounds of 10 ms parking and 10 ms of looper time, about 5 s in all.
        for (int i = 0; i < 500 && !c.call(); i++) {
            LockSupport.parkNanos(10_000_000);
            App.idle(10);
        }
        assertTrue(c.call());
    }

    static void menu(int id) {
        monitor.mostCurrent._toolbar.getObject().getMenu().performIdentifierAction(id, 0);
        App.idle(10);
    }

    static boolean toasted(String key) throws Exception {
        return fm._translate(null, key).equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addAndWatch() throws Exception {
        start();
        addHost();
        // Clears the text so the wait below sees the label that the connection writes.
        m._camscrollview._setitemtext(IP, "");
        Socket s = server.accept();
        until(() -> m._camscrollview._getitemtext(IP).equals("Door (127.0.0.1)"));
        s.getOutputStream().write(frame(40));
        // A frame 40 wide must reach both the main image and the item's thumbnail.
        until(() -> shown() == 40 && item(IP).Img.getBitmap().getWidth() == 40);
        s.close();
        // Once the link closes, both go back to an image 160 wide.
        until(() -> shown() == 160 && item(IP).Img.getBitmap().getWidth() == 160);
    }

    @Test
    public void select() throws Exception {
        start();
        add();
        menu(1);
        bluetoothCamera();
        item(IP).Lbl.getObject().performClick();
        until(() -> m._lblcam.getText().equals("Door (127.0.0.1)"));
        assertEquals(0xfffac69d, ((android.graphics.drawable.ColorDrawable) item(IP).Pnl.getObject().getBackground()).getColor());
        // The photo panel is visible while the TCP camera is selected and hidden while the
        // Bluetooth one is.
        assertTrue(m._pnlfoto.getVisible());
        item(BT).Img.getObject().performClick();
        until(() -> m._lblcam.getText().equals("BtCam (" + BT + ")"));
        assertFalse(m._pnlfoto.getVisible());
        item(IP).Pnl.getObject().performClick();
        // Selecting the TCP camera again puts its thumbnail's own bitmap into the main image.
        until(() -> m._pnlfoto.getVisible() && m._imgcam.getBitmap() == item(IP).Img.getBitmap());
    }

    @Test
    public void cameraShot() throws Exception {
        start();
        add().getOutputStream().write(frame(40));
        until(() -> shown() == 40);
        // Item 1 saves the shown picture.
        menu(1);
        // The file name is the camera name, an underscore and 14 digits.
        File[] f = new File(fm._ipcamdir).listFiles((d, n) -> n.matches("Door_\\d{14}\\.jpg"));
        assertEquals(1, f.length);
        ByteArrayOutputStream q100 = new ByteArrayOutputStream();
        m._imgcam.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, q100);
        // The file holds the shown bitmap compressed at quality 100.
        assertArrayEquals(q100.toByteArray(), java.nio.file.Files.readAllBytes(f[0].toPath()));
        String uri = "file://" + f[0];
        Intent scan = App.shadowApp().getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE " + uri, scan.getAction() + " " + scan.getData());
        assertTrue(toasted("imagen_guardada"));
        assertEquals(40, m._imgfoto.getBitmap().getWidth());
        m._imgfoto.getObject().performClick();
        Intent view = App.shadowApp().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + uri + " image/jpg", view.getAction() + " " + view.getData() + " " + view.getType());
        f[0].delete();
        // With the file deleted, a pause and resume hide the photo panel.
        App.monitorController.pause().resume();
        App.idle(10);
        assertFalse(m._pnlfoto.getVisible());
    }

    @Test
    public void cameraChange() throws Exception {
        start();
        Socket s = add();
        menu(2);
        // Item 2 sends CMD to the selected camera.
        assertEquals(CMD, command(s.getInputStream()));
        ipcamservice._disconnectcam(IP);
        menu(2);
        // A camera disconnected on purpose gets no command, and a cmd_no_enviado toast appears
        // instead.
        assertTrue(toasted("cmd_no_enviado"));
        server.close();
        // With the listener closed, item 4 tries to reconnect and fails.
        menu(4);
        until(() -> !cam(IP)._connected);
        // Resets the toasts so the check below sees only the one from the next command.
        ShadowToast.reset();
        menu(2);
        assertTrue(toasted("camara_desconectada"));
    }

    @Test
    public void reconnect() throws Exception {
        start();
        int port = server.getLocalPort();
        server.close();
        addHost();
        // Adding a camera while nothing listens reports camara_desconectada.
        until(() -> toasted("camara_desconectada"));
        listen(port);
        // Listening again on the same port lets item 4 reconnect, and frames flow.
        menu(4);
        server.accept().getOutputStream().write(frame(40));
        until(() -> cam(IP)._connected && shown() == 40);
    }

    @Test
    public void removeShutsTheConnection() throws Exception {
        start();
        Socket s = add();
        // Posted before the click so it runs once the confirmation dialog is up; the positive
        // button confirms the removal.
        BA.handler.post(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        menu(5);
        // -1 is end of stream: the monitor closed the link.
        assertEquals(-1, s.getInputStream().read());
    }

    @Test
    public void keepAndClose() throws Exception {
        start();
        Socket s = add();
        // The connection outlives the activity's recreation; the new instance shows frames and
        // keeps the label.
        App.monitorController.recreate();
        m = monitor.mostCurrent;
        s.getOutputStream().write(frame(40));
        until(() -> shown() == 40);
        assertEquals("Door (127.0.0.1)", m._camscrollview._getitemtext(IP));
        // Two back presses, then the activity is destroyed and the stop request is carried out;
        // only after that is the link closed.
        for (int i = 0; i < 2; i++) {
            m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            App.idle(100);
        }
        App.monitorController.pause().stop().destroy();
        App.runStopped();
        assertEquals(-1, s.getInputStream().read());
    }

    /** A paired camera picked in the add dialogs; returns the device's side of the link. */
    static BluetoothSocket bluetoothCamera() throws Exception {
        BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
        shadowOf(a).setEnabled(true);
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(BT);
        shadowOf(d).setName("BtCam");
        shadowOf(a).setBondedDevices(Collections.singleton(d));
        // The two posted clicks answer the add dialogs in turn: item 1 in the first, then item 0,
        // the paired device, in the second.
        BA.handler.post(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1));
        BA.handler.post(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0));
        menu(3);
        until(() -> cam(BT) != null && cam(BT)._connected);
        // The socket the shadow device hands out gives access to the feeder and sink of the
        // monitor's link.
        return d.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    @Test
    public void bluetoothCamera_framesAndCommand() throws Exception {
        m = App.start();
        BluetoothSocket link = bluetoothCamera();
        // Bytes fed here arrive as if the Bluetooth camera sent them.
        shadowOf(link).getInputStreamFeeder().write(frame(40));
        until(() -> shown() == 40);
        menu(2);
        assertEquals(CMD, command(shadowOf(link).getOutputStreamSink()));
    }

    @Test
    public void framing_splitJoinedLittleEndian() throws Exception {
        start();
        OutputStream o = add().getOutputStream();
        byte[] a = frame(41), b = frame(42), c = frame(43);
        // Writing three bytes at a time with short pauses makes the frame arrive over many reads,
        // which must be joined.
        for (int i = 0; i < a.length; i += 3) {
            o.write(a, i, Math.min(3, a.length - i));
            LockSupport.parkNanos(1_000_000);
        }
        until(() -> shown() == 41);
        // Two frames in one write must be split apart; the last one, 43 wide, ends on screen.
        o.write(ByteBuffer.allocate(b.length + c.length).put(b).put(c).array());
        until(() -> shown() == 43);
    }

    @Test
    public void framesAfterShutdownDropped_unknownAddressRefused() throws Exception {
        start();
        // An address that was never added is refused.
        assertFalse(ipcamservice._sendcommand(IP, "CamChange"));
        OutputStream o = add().getOutputStream();
        o.write(frame(41));
        until(() -> shown() == 41);
        o.write(frame(42));
        // The 300 ms let the second frame arrive on the reading thread, but the looper is not
        // idled, so its event is still pending when the link is shut. That frame is dropped and 41
        // stays.
        LockSupport.parkNanos(300_000_000);
        ipcamservice._disconnectcam(IP);
        App.idle(100);
        assertEquals(41, shown());
        assertFalse(ipcamservice._sendcommand(BT, "CamChange"));
    }
}
