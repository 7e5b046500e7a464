package ipcam.firpas.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonitorTest {
    @Test
    public void launchShowsTheMonitor() {
        monitor m = App.start();
        assertTrue(m != null);
        assertEquals("   IpCam", String.valueOf(m.getSupportActionBar().getTitle()));
    }
}
