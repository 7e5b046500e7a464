/*
 * Runs camera mode under Robolectric on a device with a back and a front camera, opened through
 * the monitor's toolbar item 6. The tests check the layout and preview, a monitor connecting on
 * the server port and asking for the other camera, and that leaving frees the camera and the port.
 * Socket work runs on other threads, so the waits both sleep and idle the main looper.
 */
package ipcam.firpas.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceView;

import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraModeTest {
    /** Starts the app on a device with a back and a front camera and picks camera_mode. */
    static camera openCameraMode(boolean start) {
        // Registers cameras only on a first start. Each id's facing equals the id, so 0 is the
        // back camera and 1 the front.
        if (start) {
            for (int id = 0; id < 2; id++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                info.facing = id;
                ShadowCamera.addCameraInfo(id, info);
            }
            App.start();
        }
        monitor.mostCurrent._toolbar.getObject().getMenu().performIdentifierAction(6, 0);
        // Builds the camera activity that the menu item asked to start.
        App.runStarted();
        return camera.mostCurrent;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 250 rounds of 20 ms: the sleep lets socket threads run, and the idle delivers
        // the events they post.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            App.idle(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @After
    public void leave() {
        // Pausing runs activity_pause, which closes the server and releases the camera before the
        // next test.
        if (camera.mostCurrent != null)
            App.cameraController.pause();
    }

    @Test
    public void cameraModeShowsToolbarAndPreview() throws Exception {
        camera c = openCameraMode(true);
        assertEquals(fm._translate(null, "camera_mode"), String.valueOf(c.getSupportActionBar().getTitle()));
        assertEquals(c._toolbar.getHeight(), c._pnlpreview.getTop());
        assertEquals(c._activity.getHeight(), c._pnlpreview.getTop() + c._pnlpreview.getHeight());
        SurfaceView preview = (SurfaceView) c._pnlpreview.getObject().getChildAt(0);
        // The emitted surface change raises startpreview, which puts the open camera on this
        // holder.
        shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(0, 640, 480);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera._cam).isPreviewing());
        assertEquals(preview.getHolder(), shadowOf(camera._cam).getPreviewDisplay());
    }

    @Test
    public void monitorConnectsAndChangesTheCamera() throws Exception {
        openCameraMode(true);
        Camera back = camera._cam;
        try (Socket monitor = new Socket("127.0.0.1", fm._port)) {
            // The toast names the remote host, here the loopback address.
            String shown = fm._translate(null, "monitor_conectado") + " 127.0.0.1";
            waitFor(() -> shown.equals(ShadowToast.getTextOfLatestToast()));
            // A frame reaches the JPEG step; YuvImage cannot compress under Robolectric, so none is sent.
            shadowOf(back).invokePreviewCallback(new byte[320 * 240 * 3 / 2]);
            OutputStream out = monitor.getOutputStream();
            // Frames the command as AsyncStreams expects: 9, the byte count of CamChange, as a
            // little-endian int, then the text.
            out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(9).array());
            out.write("CamChange".getBytes("UTF-8"));
            // Camera 1, the front one, opens once the command is handled, after the back one is
            // released.
            waitFor(() -> ShadowCamera.getLastOpenedCameraId() == 1);
            assertTrue(shadowOf(back).isReleased());
            assertFalse(shadowOf(camera._cam).isReleased());
        }
    }

    @Test
    public void leavingReleasesCameraAndPort() throws Exception {
        camera c = openCameraMode(true);
        Camera cam = camera._cam;
        c.onBackPressed();
        App.cameraController.pause().stop().destroy();
        assertTrue(shadowOf(cam).isReleased());
        try (Socket s = new Socket("127.0.0.1", fm._port)) {
            fail("still listening");
        } catch (ConnectException expected) {
        }
        // Opening again without a new start reuses the monitor already running; the new camera is
        // open and the port accepts again.
        openCameraMode(false);
        assertFalse(shadowOf(camera._cam).isReleased());
        try (Socket monitor = new Socket("127.0.0.1", fm._port)) {
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        }
    }
}
