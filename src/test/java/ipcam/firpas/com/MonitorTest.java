/*
 * Robolectric tests that start the monitor through App.start and check its layout, translated
 * menu, back-key exit, the service's broadcast path and fm's choice of language from the default
 * locale. Expected texts come from fm._translate, so they follow whatever language fm has loaded
 * at the time. The static started field carries the intent from the service_start event, which BA
 * invokes by reflection, back to the test.
 */
package ipcam.firpas.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

@RunWith(RobolectricTestRunner.class)
public class MonitorTest {
    /**
     * Static because BA invokes the static serviceStart with a null target.
     */
    static IntentWrapper started;

    public static String serviceStart(IntentWrapper i) {
        started = i;
        return "";
    }

    /**
     * The locale test changes the default locale, from which fm picks its language, so each test
     * puts US back afterwards.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    static String tr(String key) throws Exception {
        // Passes a null BA; the text follows the language fm has loaded.
        return fm._translate(null, key);
    }

    @Test
    public void launchShowsTheMonitorInTheDeviceLanguage() throws Exception {
        monitor m = App.start();
        // Lang 1 gives Yes for si, as the it row of the locale test also shows.
        assertEquals("1", String.valueOf(fm._configmap.Get("Lang")));
        assertEquals("Yes", tr("si"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "IpCam").isDirectory());
        assertNotNull(ipcamservice.mostCurrent);
        assertEquals("   IpCam", m.getSupportActionBar().getTitle());
        assertNotNull(m._toolbar.getObject().getLogo());
        TextView msg = (TextView) m._camscrollview._scrollview.getPanel().getObject().getChildAt(0);
        assertEquals(tr("cameras_eof"), msg.getText().toString());
        assertEquals(tr("camara_desconectada"), m._lblcam.getText());
        // Cleared first so the match below proves the clock was written during the idle second.
        m._lblclock.setText("");
        App.idle(1000);
        assertTrue(m._lblclock.getText().matches("\\d\\d:\\d\\d:\\d\\d"));
        ViewWrapper<?> content = (ViewWrapper<?>) m._pnlcams;
        assertEquals(m._toolbar.getHeight(), ((android.view.View) content.getObject().getParent()).getTop());
        // The image keeps 4:3 in integer maths: an image 300 high must be 400 wide.
        assertEquals(m._imgcam.getHeight() * 4 / 3, m._imgcam.getWidth());
        assertTrue(m._pnlcams.getLeft() > m._imgcam.getWidth() && m._pnlcams.getWidth() > 0);
    }

    @Test
    public void menuHasTenTranslatedItemsAndOpensSettingsAndTheMarket() throws Exception {
        monitor m = App.start();
        Menu menu = m._toolbar.getObject().getMenu();
        String[] keys = {"camera_shot", "camera_change", "camera_add", "camera_reconnect", "camera_remove",
                "camera_mode", "wifi_settings", "bluetooth_settings", "lnaguage_change"};
        assertEquals(10, menu.size());
        for (int i = 0; i < keys.length; i++)
            assertEquals(tr(keys[i]), menu.getItem(i).getTitle());
        assertEquals(tr("mas") + " ...", menu.getItem(9).getTitle());
        assertTrue(menu.getItem(1).getIcon() != null && menu.getItem(2).getIcon() == null);
        // Identifiers run one above the item position: id 7 is item 6, wifi_settings, id 8 is item
        // 7, and id 10 is item 9, the market entry.
        menu.performIdentifierAction(7, 0);
        assertEquals("com.android.settings.wifi.WifiSettings", shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(8, 0);
        assertEquals("com.android.settings.bluetooth.BluetoothSettings", shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(10, 0);
        Intent market = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());
    }

    static void back(monitor m) {
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        App.idle(10);
    }

    @Test
    public void backTwiceWithinThreeSecondsClosesTheMonitorAndStopsTheService() throws Exception {
        monitor m = App.start();
        // The added camera lets the test see, through _closing, that leaving the monitor closes
        // it.
        nodocamera cam = new nodocamera();
        fm._nodohost h = new fm._nodohost();
        h.Initialize();
        cam._initialize(ipcamservice.processBA, ipcamservice.class, "Cam", h);
        ipcamservice._cameras.Add(cam);
        back(m);
        assertEquals(tr("pulse_para_salir"), ShadowToast.getTextOfLatestToast());
        // Waiting 3100 ms lets the three-second window lapse, so the next press again only shows
        // the toast instead of closing.
        App.idle(3100);
        ShadowToast.reset();
        back(m);
        assertFalse(m.isFinishing());
        assertEquals(tr("pulse_para_salir"), ShadowToast.getTextOfLatestToast());
        App.idle(1000);
        // This press comes within 1000 ms of the previous one, so the monitor finishes.
        back(m);
        assertTrue(m.isFinishing());
        App.monitorController.pause().stop().destroy();
        App.runStopped();
        assertNull(ipcamservice.mostCurrent);
        assertTrue(cam._closing);
    }

    @Test
    public void serviceRaisesItsEventsAndTheReceiverForwardsTheBroadcast() throws Exception {
        App.start();
        assertTrue(ipcamservice._cameras.IsInitialized() && ipcamservice._cameramap.IsInitialized());
        // BA looks subs up by lower-cased name, so this key lets the service's service_start event
        // reach serviceStart.
        ipcamservice.processBA.htSubs.put("service_start", MonitorTest.class.getMethod("serviceStart", IntentWrapper.class));
        Intent original = new Intent("ipcam.test.WAKE");
        new ipcamservice.ipcamservice_BR().onReceive(RuntimeEnvironment.getApplication(), original);
        Intent start = App.shadowApp().getNextStartedService();
        // The intent the receiver started is handed to the service with flags 0 and start id 2;
        // the assertion shows the broadcast's action reaches service_start.
        App.service.withIntent(start).startCommand(0, 2);
        assertEquals("ipcam.test.WAKE", started.getObject().getAction());
    }

    @Test
    public void languageFollowsTheLocaleUnlessConfigured() throws Exception {
        // A null processBA gives this BA its own SharedProcessBA and no sub table.
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "ipcam.firpas.com", "t");
        // Rows are locale language, expected Lang and expected si text; fr, for example, gives
        // Lang 2 and Oui.
        String[][] cases = {{"es", "0", "Sí"}, {"fr", "2", "Oui"}, {"it", "1", "Yes"}, {"de", "3", "Ja"}};
        for (String[] c : cases) {
            Locale.setDefault(new Locale(c[0]));
            fm._process_globals();
            fm._setupconfig(ba);
            assertEquals(c[1], String.valueOf(fm._configmap.Get("Lang")));
            assertEquals(c[2], tr("si"));
        }
        // The loop ends with Lang 3 from the de row; once that is saved, a US locale still yields
        // Ja.
        fm._saveconfig(ba);
        Locale.setDefault(Locale.US);
        fm._process_globals();
        fm._setupconfig(ba);
        assertEquals("Ja", tr("si"));
    }

    @Test
    public void menuTitlesMatchAfterAnotherLanguageIsLoaded() throws Exception {
        monitor m = App.start();
        fm._configmap.Put("Lang", 3);
        fm._loadlanguage(null);
        monitor._updateemptystate();
        Menu menu = m._toolbar.getObject().getMenu();
        assertEquals(tr("wifi_settings"), menu.getItem(6).getTitle());
        // The new title differs from the English one, yet id 7 still opens Wi-Fi settings.
        assertNotEquals("Wi-Fi settings", tr("wifi_settings"));
        menu.performIdentifierAction(7, 0);
        assertEquals("com.android.settings.wifi.WifiSettings", shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }
}
