/*
 * Exercises UpdateCheckBackground against a FirmwareServer. setUp fills the server with one
 * firmware file for one model and version, then starts and routes it; tearDown stops it. The test
 * gives the checker a main-looper Handler as the gallery and starts the request. It then checks
 * the progress notification, waits for the handler to receive the completion code, and reads the
 * version the checker kept.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.service.BTTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.firmware.FirmwareServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckBackgroundTest {
    private Application mApp;
    private FirmwareServer mServer;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // The file gets its own temporary directory under the name cam360_fw.bin; this test reads
        // only the version the server publishes with it.
        File file = new File(Files.createTempDirectory("firmware").toFile(), "cam360_fw.bin");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        mServer = new FirmwareServer();
        mServer.publish("SM-C200V2", "2.00", "Faster stitching", file);
        mServer.start();
        mServer.route();
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    /** The gallery's background check asks the firmware server, keeps its answer and reports it, with its notification. */
    @Test
    public void checkKeepsTheServersVersionAndReports() {
        final int[] reported = {0};
        // Records the what of the last message delivered; the single-element array lets the
        // anonymous class write a value that the waitFor lambda can read.
        Handler gallery = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                reported[0] = msg.what;
            }
        };
        UpdateCheckBackground check = new UpdateCheckBackground(mApp, gallery);
        check.sendGetRequest();

        NotificationManager notifications = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up under id 2; a null here means the request started without posting its checking
        // notification.
        Notification checking = shadowOf(notifications).getNotification(2);
        assertNotNull(checking);
        assertEquals(mApp.getString(R.string.WS_CHECKING_FOR_UPDATES_ING),
                shadowOf(checking).getContentText().toString());

        // Waits until the handler receives XML_INFO_COMPLETED_UPDATE_CHECK, by which point the
        // version published as 2.00 must be stored.
        BTTestHost.waitFor(() -> reported[0] == FWConstants.XML_INFO_COMPLETED_UPDATE_CHECK);
        assertEquals("2.00", check.getLetestSavedVersion());
        // The check also leaves the application as UpdateGearActivity's static mContext.
        assertEquals(mApp, UpdateGearActivity.mContext);
    }
}
