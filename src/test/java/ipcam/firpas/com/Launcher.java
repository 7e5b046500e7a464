/*
 * Renders the monitor screen to a PNG: it starts the monitor, calls App.idle(1000), draws the
 * window's decor view onto a bitmap canvas and writes it to target/monitor.png at full quality.
 */
package ipcam.firpas.com;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command: plays Android's launcher and saves the monitor screen as target/monitor.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        View screen = App.start().getWindow().getDecorView();
        App.idle(1000);
        // The bitmap takes the laid-out view's size, and native graphics mode makes the canvas
        // draw real pixels.
        Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/monitor.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Monitor screen saved as target/monitor.png");
    }
}
