/*
 * Runs BTInitialSearchActivity against BTTestHost, which each test starts and tearDown stops after
 * every test. The first test walks through discovery, listing, a tap, bonding and connection, then
 * checks what the camera was told about NFC and which screen opened next. The other two tests
 * launch the activity with an NDEF_DISCOVERED intent whose message holds three MIME records. They
 * differ only in the third record's payload: a lowercase device address in one, free text in the
 * other. The CameraBluetooth objects returned by BTTestHost.camera are read back to see the phone
 * information the app sent.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTTryPairingTarget;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.btm.service.BTTestHost;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.LegalNoticeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import standin.camera.CameraBluetooth;

@RunWith(RobolectricTestRunner.class)
public class BTInitialSearchActivityTest {
    /**
     * Colon-separated and uppercase here; the NFC test sends it lowercased, and the camera is
     * still reached, so the address read from a tag is matched regardless of case.
     */
    private static final String ADDRESS = "00:11:22:AA:BB:CC";

    @After
    public void tearDown() {
        BTTestHost.stop();
    }

    /** First run: the camera found is listed; a tap pairs and connects it, then the legal notice opens. */
    @Test
    public void tappedCameraIsPairedAndConnected() throws Exception {
        BTTestHost.start();
        CameraBluetooth camera = BTTestHost.camera(ADDRESS, "360CAM(BBCC)");
        BTInitialSearchActivity activity = BTTestHost.launch(BTInitialSearchActivity.class, null);
        // Launching with no intent starts discovery straight away, before any device is reported.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        // The list holds an entry only after this report, so the count of one and the name below
        // come from this device.
        BTTestHost.found(ADDRESS);
        ListView list = activity.findViewById(R.id.bt_search_list);
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 is built through the adapter's getView, and its text1 holds the name given to
        // BTTestHost.camera.
        TextView name = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("360CAM(BBCC)", name.getText().toString());

        // The tap records the address as the pairing target; the test then performs the bonding
        // itself and waits until the activity is finishing before checking the link.
        list.performItemClick(null, 0, 0);
        assertEquals(ADDRESS, BTTryPairingTarget.getInstance().getTryPairingTargetMac());
        BTTestHost.bond(ADDRESS);
        BTTestHost.waitFor(() -> activity.isFinishing());

        assertTrue(BTService.IS_BT_SAP_CONNECTED);
        // A search started by hand leaves nfc enum "false" in the phone information the camera
        // received; the NFC test expects "true".
        assertEquals("false", camera.getPhoneInfo().getJSONObject("nfc").getString("enum"));
        assertEquals(LegalNoticeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tag naming a paired camera connects it at once, and the camera learns of the NFC launch. */
    @Test
    public void nfcTagConnectsTheCameraItNames() throws Exception {
        BTTestHost.start();
        CameraBluetooth camera = BTTestHost.camera(ADDRESS, "360CAM(BBCC)");
        // Bonded before launch, so the tag alone must lead to a connection, with no search and no
        // tap.
        BTTestHost.bond(ADDRESS);
        // The address sits in the third record as lowercase UTF-8 text; the first two records
        // carry one byte each.
        NdefMessage tag = new NdefMessage(new NdefRecord[] {NdefRecord.createMime("text/plain", new byte[] {1}),
                NdefRecord.createMime("text/plain", new byte[] {2}),
                NdefRecord.createMime("text/plain", ADDRESS.toLowerCase().getBytes(StandardCharsets.UTF_8))});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BTInitialSearchActivity.class)
                .setAction(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {tag});

        BTTestHost.launch(BTInitialSearchActivity.class, intent);
        // Both conditions are needed: the link flag alone does not mean the phone information has
        // reached the camera, and its nfc field is read next.
        BTTestHost.waitFor(() -> BTService.IS_BT_SAP_CONNECTED && camera.getPhoneInfo() != null);

        assertEquals("true", camera.getPhoneInfo().getJSONObject("nfc").getString("enum"));
    }

    /** A tag of something else, whose third record is no device address, leaves the search going. */
    @Test
    public void nfcTagWithoutAddressKeepsSearching() {
        BTTestHost.start();
        // Same layout as the previous tag, but the third record holds text that is no address, so
        // the activity has nothing to connect to.
        NdefMessage tag = new NdefMessage(new NdefRecord[] {NdefRecord.createMime("text/plain", new byte[] {1}),
                NdefRecord.createMime("text/plain", new byte[] {2}),
                NdefRecord.createMime("text/plain", "Meeting room 4".getBytes(StandardCharsets.UTF_8))});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BTInitialSearchActivity.class)
                .setAction(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {tag});

        BTInitialSearchActivity activity = BTTestHost.launch(BTInitialSearchActivity.class, intent);

        // The activity stays open and discovery keeps running, as after a launch with no intent.
        assertFalse(activity.isFinishing());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
    }
}
