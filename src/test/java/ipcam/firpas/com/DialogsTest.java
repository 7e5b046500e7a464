/*
 * Checks the monitor's dialogs by answering them with scripted steps. answer() starts a chain of
 * posted handler tasks: each takes the latest dialog, records it in seen and acts on it, then
 * posts the next step, which therefore meets the dialog this answer opened. The tests cover adding
 * hosts over Wi-Fi or Bluetooth, keeping saved hosts across starts, confirming removal, input
 * filters and address checks, and a language choice that survives a restart.
 */
package ipcam.firpas.com;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    interface Step {
        void on(AlertDialog d);
    }

    /**
     * Dialogs in the order they were answered; each answer() call clears the list.
     */
    static final List<AlertDialog> seen = new ArrayList<>();
    static final Step BACK = d -> d.onBackPressed();
    /**
     * Picks the last list item, which in the host list is the mas entry.
     */
    static final Step LAST = d -> shadowOf(d).clickOnItem(d.getListView().getCount() - 1);

    static Step pick(int i) {
        return d -> shadowOf(d).clickOnItem(i);
    }

    static Step press(int button) {
        return d -> d.getButton(button).performClick();
    }

    /** Fills in the add dialog (its switch is on at first) and presses the button. */
    static Step fill(String name, String address, boolean save, int button) {
        return d -> {
            EditText n = field(d, 1), a = field(d, 3);
            SwitchCompat s = field(d, 4);
            n.setText(name);
            a.setText(address);
            // The save switch starts checked; the step then sets it as asked.
            assertTrue(s.isChecked());
            s.setChecked(save);
            d.getButton(button).performClick();
        };
    }

    /** View i of the add dialog: 1 name, 3 address, 4 the switch. */
    static <V> V field(AlertDialog d, int i) {
        return (V) ((ViewGroup) ((ViewGroup) shadowOf(d).getView()).getChildAt(0)).getChildAt(i);
    }

    /** Answers the dialogs that the next click shows, one step each, in turn. */
    static void answer(Step... steps) {
        seen.clear();
        post(steps, 0);
    }

    static void post(Step[] steps, int i) {
        // Posting delays the step until the click that follows has shown its dialog.
        BA.handler.post(() -> {
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            seen.add(d);
            steps[i].on(d);
            // The next step is posted only after this one acts, so it finds the dialog this step
            // opened.
            if (i + 1 < steps.length)
                post(steps, i + 1);
        });
    }

    static Menu menu() {
        return monitor.mostCurrent._toolbar.getObject().getMenu();
    }

    static void click(int id) {
        menu().performIdentifierAction(id, 0);
        App.idle(10);
    }

    /** camera_add with Bluetooth off: "mas ...", then the add dialog. */
    static void add(String name, String address, boolean save, int button) {
        answer(LAST, fill(name, address, save, button));
        click(3);
    }

    static String items(int i) {
        return Arrays.toString(shadowOf(seen.get(i)).getItems());
    }

    static String t(String key) throws Exception {
        return fm._translate(null, key);
    }

    static String text(String address) throws Exception {
        return monitor.mostCurrent._camscrollview._getitemtext(address);
    }

    static ShadowBluetoothAdapter bt() {
        return shadowOf(BluetoothAdapter.getDefaultAdapter());
    }

    @Test
    public void cameraAddSavesTheHostForTheNextStart() throws Exception {
        App.start();
        bt().setEnabled(true);
        // With Bluetooth on, the first dialog asks for Wi-Fi or Bluetooth: pick 0 chooses Wi-Fi,
        // then mas opens the add dialog.
        answer(pick(0), LAST, fill("Cam1", "127.0.0.1", true, BUTTON_POSITIVE));
        click(3);
        assertEquals(t("conectivity"), shadowOf(seen.get(0)).getTitle());
        assertEquals("[" + t("camara_wifi") + ", " + t("camara_bluetooth") + "]", items(0));
        assertEquals("Cam1 (127.0.0.1)", text("127.0.0.1"));
        assertTrue(ipcamservice._cameramap.ContainsKey("127.0.0.1"));
        // A new start must still know the saved host.
        App.start();
        bt().setEnabled(false);
        // With Bluetooth off, the first dialog lists the saved hosts, and picking one adds it
        // directly.
        answer(pick(0));
        click(3);
        assertEquals("[Cam1 (127.0.0.1), " + t("mas") + " ...]", items(0));
        assertEquals("Cam1 (127.0.0.1)", text("127.0.0.1"));
    }

    @Test
    public void bluetoothPickAddsThePairedDevice() throws Exception {
        App.start();
        BluetoothDevice a = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55"),
                b = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(a).setName("CamA");
        shadowOf(b).setName("CamB");
        bt().setEnabled(true);
        bt().setBondedDevices(new HashSet<>(Arrays.asList(a, b)));
        // First picks Bluetooth, then picks CamB by its position in the list, since the bonded set
        // has no fixed order.
        answer(pick(1), d -> shadowOf(d).clickOnItem(Arrays.asList(shadowOf(d).getItems()).indexOf("CamB")));
        click(3);
        // Both paired devices are offered.
        assertEquals(2, shadowOf(seen.get(1)).getItems().length);
        assertEquals("CamB (00:11:22:33:44:66)", text("00:11:22:33:44:66"));
    }

    @Test
    public void cameraRemoveAsksFirst() throws Exception {
        App.start();
        add("A", "127.0.0.1", false, BUTTON_POSITIVE);
        add("B", "127.0.0.2", false, BUTTON_POSITIVE);
        // A saved photo entry for B, which removing B must clear.
        monitor._savedphotos.Put("127.0.0.2", "B_1.jpg");
        // Answering no leaves B in place.
        answer(press(BUTTON_NEGATIVE));
        click(5);
        AlertDialog d = seen.get(0);
        assertEquals(t("confirm_camara_delete"), shadowOf(d).getMessage());
        assertEquals(t("si") + t("no"), "" + d.getButton(BUTTON_POSITIVE).getText() + d.getButton(BUTTON_NEGATIVE).getText());
        assertNotNull(((ImageView) d.findViewById(android.R.id.icon)).getDrawable());
        assertEquals("B (127.0.0.2)", text("127.0.0.2"));
        answer(press(BUTTON_POSITIVE));
        click(5);
        // Confirming removes B from the photo map and the service map. Its item text becomes
        // camara_desconectada and the selection moves to 127.0.0.1.
        assertFalse(monitor._savedphotos.ContainsKey("127.0.0.2"));
        assertFalse(ipcamservice._cameramap.ContainsKey("127.0.0.2"));
        assertEquals(t("camara_desconectada"), text("127.0.0.2"));
        assertEquals("127.0.0.1", monitor._selectedcamera);
        answer(press(BUTTON_POSITIVE));
        click(5);
        // With every camera removed, the scroll panel's first child is the end-of-list label.
        TextView eof = (TextView) monitor.mostCurrent._camscrollview._scrollview.getPanel().getObject().getChildAt(0);
        assertEquals(t("cameras_eof"), "" + eof.getText());
    }

    @Test
    public void languageChangeHoldsAfterRestart() throws Exception {
        App.start();
        // In the language dialog, pick 2 is French, and the menu titles change at once.
        answer(pick(2));
        click(9);
        assertEquals("[(ES) Espa\u00f1ol, (EN) English, (FR) Francaise, (DE) Deutch]", items(0));
        assertEquals("Ajouter une cam\u00e9ra", menu().findItem(3).getTitle());
        answer(BACK);
        click(9);
        // The dialog's own title is now French too.
        assertEquals("Choisir la langue", shadowOf(seen.get(0)).getTitle());
        App.start();
        assertEquals("Ajouter une cam\u00e9ra", menu().findItem(3).getTitle());
    }

    @Test
    public void addressesAreCheckedAndFiltered() throws Exception {
        // Three parts, five parts or a part over 255 all fail.
        for (String ip : new String[] {"1.2.3", "127.0.0.1.1", "127.0.0.256"})
            assertFalse(ip, fm._isvalidip(null, ip));
        assertTrue(fm._isvalidip(null, "127.255.0.1"));
        App.start();
        for (String ip : new String[] {"1..2", "300.1.1.1", ""})
            add("A", ip, true, BUTTON_POSITIVE);
        // Each of the three bad entries gives one camera_ip_ko toast.
        assertTrue(ShadowToast.showedToast(t("camera_ip_ko")));
        assertEquals(3, ShadowToast.shownToastCount());
        // The negative button discards even a valid address.
        add("A", "127.0.0.1", true, BUTTON_NEGATIVE);
        answer(LAST, d -> {
            EditText name = field(d, 1), address = field(d, 3);
            name.setText("abcdefghijklmnopq");
            address.setText("12a7.0-0.1 ");
            // The name is cut to 15 characters; the address keeps only digits and dots, so the
            // letter, dash and space are dropped.
            assertEquals("abcdefghijklmno 127.00.1", name.getText() + " " + address.getText());
            address.setText("1234567890123456789");
            // The address is also cut to 15 characters.
            assertEquals("123456789012345", "" + address.getText());
            BACK.on(d);
        });
        click(3);
        assertEquals(0, ipcamservice._cameras.getSize());
        // Nothing was added or saved, so no Hosts.raf exists.
        assertFalse(new File(BA.applicationContext.getExternalFilesDir(null), "Hosts.raf").exists());
    }

    @Test
    public void fiveHostsAreKeptAndAReenteredOneMovesLast() throws Exception {
        App.start();
        // Six saved hosts: only the last five are kept, so n1 drops out.
        for (int i = 1; i <= 6; i++)
            add("n" + i, "127.0.0." + i, true, BUTTON_POSITIVE);
        add("", "127.0.0.3", true, BUTTON_POSITIVE);
        // A host added without saving is not listed after a restart.
        add("off", "127.0.0.7", false, BUTTON_POSITIVE);
        App.start();
        answer(BACK);
        click(3);
        assertEquals("[n2 (127.0.0.2), n4 (127.0.0.4), n5 (127.0.0.5), n6 (127.0.0.6), " + t("desconocido")
                + " (127.0.0.3), " + t("mas") + " ...]", items(0));
    }

    @Test
    public void theCurrentLanguageIsPreselected() throws Exception {
        String[] device = {"es", "en", "fr", "de", "it"};
        // Expected checked items: es 0, en 1, fr 2, de 3, and an unlisted locale falls back to 1.
        int[] lang = {0, 1, 2, 3, 1};
        for (int i = 0; i < 5; i++) {
            Locale.setDefault(new Locale(device[i]));
            App.start();
            // Even rounds pick the preselected language and odd rounds back out.
            answer(i % 2 == 0 ? pick(lang[i]) : BACK);
            click(9);
            assertEquals(device[i], lang[i], seen.get(0).getListView().getCheckedItemPosition());
        }
        // After all rounds no Config.txt exists, so picking the language already in use saved
        // nothing.
        assertFalse(new File(BA.applicationContext.getFilesDir(), "Config.txt").exists());
    }
}
