/*
 * Checks that BTSearchActivity moves the link between two bonded cameras. Both cameras are
 * registered and bonded in BTTestHost, and the first is connected before launch. The test reads
 * the paired list's count and the first row's status text. A tap on the second row must then drop
 * the first link, raise the second, and store the second address as the last connected device in
 * the shared preferences.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.btm.service.BTTestHost;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.camera.CameraBluetooth;

@RunWith(RobolectricTestRunner.class)
public class BTSearchActivityTest {
    private static final String FIRST = "00:11:22:00:00:01";
    private static final String SECOND = "00:11:22:00:00:02";

    @After
    public void tearDown() {
        BTTestHost.stop();
    }

    /** With one camera connected, tapping another paired camera moves the link to it. */
    @Test
    public void tappedPairedCameraReplacesTheConnectedOne() {
        BTTestHost.start();
        CameraBluetooth first = BTTestHost.camera(FIRST, "360CAM(0001)");
        CameraBluetooth second = BTTestHost.camera(SECOND, "360CAM(0002)");
        BTTestHost.bond(FIRST);
        BTTestHost.bond(SECOND);
        BTTestHost.connect(first);

        BTSearchActivity activity = BTTestHost.launch(BTSearchActivity.class, null);
        ListView paired = activity.findViewById(R.id.bt_managed_list);
        // Both bonded cameras are listed, and row 0 is the connected first camera, whose text2
        // shows the connected status string.
        assertEquals(2, paired.getAdapter().getCount());
        TextView status = paired.getAdapter().getView(0, null, paired).findViewById(android.R.id.text2);
        assertEquals(activity.getString(R.string.SS_CONNECTED_M_STATUS), status.getText().toString());

        // Position 1 is the second camera; the activity finishes once the switch is done, which is
        // the moment waitFor waits for.
        paired.performItemClick(null, 1, 1);
        BTTestHost.waitFor(() -> activity.isFinishing());

        assertFalse(first.isLinked());
        assertEquals(true, second.isLinked() && BTService.IS_BT_SAP_CONNECTED);
        // Read with an empty default, so a missing key fails the comparison instead of throwing.
        assertEquals(SECOND, CMSharedPreferenceUtil.getString(RuntimeEnvironment.getApplication(),
                "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", ""));
    }
}
