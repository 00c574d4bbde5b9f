/*
 * Robolectric test that feeds SConnectReceiver a device broadcast naming a bonded camera and
 * follows the result to the end. The receiver starts BTInitialSearchActivity; the test launches
 * that screen through BTTestHost, waits until it finishes, then checks that BTService holds the
 * link as connected and that the screen went on to AppGalleryActivity. BTTestHost.start runs
 * before the camera is made and bonded, and tearDown stops the host.
 */
package com.samsung.android.samsunggear360manager.app.btm.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.samsung.android.samsunggear360manager.app.btm.BTInitialSearchActivity;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.btm.service.BTTestHost;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SConnectReceiverTest {
    private static final String ADDRESS = "00:11:22:DD:EE:FF";

    @After
    public void tearDown() {
        // Runs after the test even when it failed, so no service, screen or camera started here
        // reaches the next test.
        BTTestHost.stop();
    }

    /** The quick-connect action opens the connect screen on the camera it names, which connects it. */
    @Test
    public void quickConnectActionConnectsTheNamedCamera() {
        Application app = RuntimeEnvironment.getApplication();
        BTTestHost.start();
        BTTestHost.camera(ADDRESS, "360CAM(EEFF)");
        BTTestHost.bond(ADDRESS);
        CMSharedPreferenceUtil.put(app, "notice_show_key", false);
        byte[] data = new byte[9];
        data[8] = (byte) 0xfe;

        new SConnectReceiver().onReceive(app, new Intent("com.samsung.android.action.BLUETOOTH_DEVICE")
                .putExtra("MAC", ADDRESS).putExtra("DATA", data));
        // The shadow application only records the start request, so the screen is then run by
        // launching this same intent by hand.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(BTInitialSearchActivity.class.getName(), launch.getComponent().getClassName());

        BTInitialSearchActivity screen = BTTestHost.launch(BTInitialSearchActivity.class, launch);
        // The connection runs through the main looper and the link's own threads, so isFinishing
        // is polled; waitFor fails the test if it never becomes true.
        BTTestHost.waitFor(() -> screen.isFinishing());

        assertEquals(true, BTService.IS_BT_SAP_CONNECTED);
        assertEquals(AppGalleryActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
