/*
 * Checks that MyMediaExtractor can open the live-view stream a CameraWifi camera serves and read
 * frames from its video track. Each test first calls streamUrl. That starts the camera from a
 * temporary card folder, points the controller from UPNPController.getInstance at it and waits for
 * the connection. It then runs device action 11 and waits until the main-looper handler sees a
 * successful information fetch, and only then reads getCurrentStreamUrl. tearDown disconnects that
 * controller and stops the camera after every test.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.samsunggear360manager.app.pullservice.controller.DeviceController;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;

import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.camera.CameraWifi;

/** The live view's stream, read from the URL the camera gave for the current quality. */
@RunWith(RobolectricTestRunner.class)
public class MyMediaExtractorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    CameraWifi camera;
    UPNPController upnp = UPNPController.getInstance();
    /**
     * A one-element array lets the anonymous Handler set the flag from inside its callback; the
     * handler ORs into it, so once true it stays true for the rest of the test.
     */
    boolean[] informed = new boolean[1];

    @After
    public void tearDown() {
        upnp.disconnect();
        camera.stop();
    }

    /**
     * Polls at most 200 times at 50 ms, about 10 seconds in all, idling the paused main looper
     * each round so that posted handler messages actually run; it fails if the flag is still false
     * afterwards.
     */
    void await(boolean[] flag) throws InterruptedException {
        for (int i = 0; i < 200 && !flag[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(flag[0]);
    }

    /** The camera's URL of the stream of the current quality, as the live view asks for it. */
    String streamUrl() throws Exception {
        camera = new CameraWifi(folder.newFolder("card"));
        // camera.start() returns the camera's description URL, which setUrl takes together with
        // the SSDP port; the first two arguments are passed exactly as given.
        upnp.setUrl("SEC_RVF_ML_test", "manual", CameraWifi.SSDP_PORT, camera.start());
        DeviceController device = upnp.getDeviceController();
        // The handler is installed before doAction so that it is already in place when the
        // action's end message is posted on the main looper.
        device.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only a GET_INFORMATION_ACTION_END message whose obj is Boolean true sets the
                // flag; a false result leaves it unset, and await then fails the test.
                informed[0] |= msg.what == DeviceController.ActionStatus.GET_INFORMATION_ACTION_END && (Boolean) msg.obj;
            }
        });
        // Waits up to about 10 seconds for the connection; unlike await it neither idles the
        // looper nor asserts, so a missing connection shows up in the doAction assertion below.
        for (int i = 0; i < 200 && !upnp.isConnected(); i++) {
            Thread.sleep(50);
        }
        assertTrue(device.doAction(11, "UNKNOWN"));
        await(informed);
        return device.getCurrentStreamUrl();
    }

    @Test
    public void theStreamOfTheCurrentQualityGivesItsFormatAndVideoFrames() throws Exception {
        String url = streamUrl();

        MyMediaExtractor extractor = new MyMediaExtractor();
        try {
            assertTrue(extractor.setDataSource(url));
            assertEquals("video/hevc", extractor.getVideoFormat().getString(MediaFormat.KEY_MIME));
            assertEquals(1920, extractor.getVideoFormat().getInteger(MediaFormat.KEY_WIDTH));
            assertEquals(MyMediaExtractor.VIDEO_SAMPLE_INDEX, extractor.getSampleIndex());
            // The one-million-byte buffer has to hold a whole frame; a positive return means
            // sample data was read into it at offset 0.
            assertTrue(extractor.readFrameSampleData(ByteBuffer.allocate(1000000), 0) > 0);
            // After advance, the next sample must still come from the video track.
            extractor.advance();
            assertEquals(MyMediaExtractor.VIDEO_SAMPLE_INDEX, extractor.getSampleIndex());
        } finally {
            extractor.release();
        }
    }

    @Test
    public void eachFrameGivesItsSampleTimeInMicroseconds() throws Exception {
        String url = streamUrl();

        MyMediaExtractor extractor = new MyMediaExtractor();
        try {
            assertTrue(extractor.setDataSource(url));
            for (int i = 0; i < 3; i++) {
                assertEquals(MyMediaExtractor.VIDEO_SAMPLE_INDEX, extractor.getSampleIndex());
                // Both time getters must return the same value for each of three consecutive
                // frames.
                assertEquals(extractor.getSampleTime(), extractor.getSampleTimeinUS());
                assertTrue(extractor.readFrameSampleData(ByteBuffer.allocate(1000000), 0) > 0);
                extractor.advance();
            }
        } finally {
            extractor.release();
        }
    }
}
