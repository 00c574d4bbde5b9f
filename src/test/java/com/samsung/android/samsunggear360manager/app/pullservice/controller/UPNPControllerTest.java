/*
 * Starts a camera on this machine that serves a temporary card folder. UPNPController connects to
 * it either by its description URL or by search, and DeviceController runs actions on it. Tests
 * then check the reported results, the camera's stored values, the files it serves and the
 * messages the app gets. Three main-looper handlers record events, device notifications and action
 * ends. Replies arrive on other threads, so each check polls with await.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.camera.CameraWifi;

/** The camera found, controlled and heard over UPnP, against the stand-in camera on this machine. */
@RunWith(RobolectricTestRunner.class)
public class UPNPControllerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    UPNPController upnp = UPNPController.getInstance();
    DeviceController device = upnp.getDeviceController();
    CameraWifi camera;
    String descriptionUrl;
    List<Message> events = new ArrayList<Message>();
    List<Message> notifications = new ArrayList<Message>();
    List<Message> actions = new ArrayList<Message>();

    @Before
    public void setUp() throws Exception {
        camera = new CameraWifi(folder.newFolder("card"));
        descriptionUrl = camera.start();
        upnp.setEventHandler(recorder(events));
        upnp.setDeviceNotifyEventHandler(recorder(notifications));
        device.setHandler(recorder(actions));
    }

    @After
    public void tearDown() {
        // Disconnects before stopping the camera, so the next test's setUp starts with no
        // connection on the controller that getInstance returns.
        upnp.disconnect();
        camera.stop();
        CMServiceTest.close();
    }

    static Handler recorder(final List<Message> into) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Stores a copy, because the looper recycles the original message after
                // handleMessage returns and its fields would be cleared.
                into.add(Message.obtain(msg));
            }
        };
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times at 50 ms each, about 10 s. Idling the paused main looper delivers
        // any posted messages into the lists.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the condition still fails after the last poll, this fails the test instead of letting
        // it hang.
        assertTrue(condition.getAsBoolean());
    }

    static Message awaitMessage(List<Message> messages, int what) throws InterruptedException {
        // Waits until a message with this what has arrived, then returns the first one.
        await(() -> messages.stream().anyMatch(m -> m.what == what));
        return messages.stream().filter(m -> m.what == what).findFirst().get();
    }

    void connectByUrl() throws InterruptedException {
        // Giving the port and description URL directly means no search is needed.
        upnp.setUrl("SEC_RVF_ML_test", "manual", CameraWifi.SSDP_PORT, descriptionUrl);
        await(upnp::isConnected);
    }

    /** The result of one action that ended, as DeviceController reports it. */
    boolean run(int action, String param, int end) throws InterruptedException {
        // Clears old messages, so an end message from an earlier action is not taken for this one.
        actions.clear();
        assertTrue(device.doAction(action, param));
        // The end message's obj is the Boolean result of the action.
        return (Boolean) awaitMessage(actions, end).obj;
    }

    @Test
    public void connectsByDescriptionUrlAndReadsTheCameraInformation() throws Exception {
        connectByUrl();

        assertTrue(run(11, "UNKNOWN", DeviceController.ActionStatus.GET_INFORMATION_ACTION_END));
        assertEquals("1.00", device.getVersion());
        assertEquals("Dual CAM", device.getSwitchLensValue());
        assertEquals(2, device.getDualResolutionMenuItems().size());
        assertEquals(7776, device.getDualResolutionMenuItems().get(0).getWidth());
        assertEquals("2:1", device.getDualResolutionMenuItems().get(0).getRatio());
        assertEquals("3840x1920 NOR (30p)", device.getDualMovieResolutionValue());
        assertTrue(device.getCurrentStreamUrl().endsWith("/livestream_high.avi"));
    }

    @Test
    public void findsTheCameraBySearchTellsTheAppAndHearsItGo() throws Exception {
        Robolectric.setupService(CMService.class);
        // With no URL, the camera is found by search on its SSDP port. Notification 100 follows
        // the connect, and 101 follows the camera stopping.
        upnp.connect("SEC_RVF_ML_test", "manual", CameraWifi.SSDP_PORT);
        await(upnp::isConnected);
        awaitMessage(notifications, 100);
        assertTrue(CMServiceTest.fromCM(RuntimeEnvironment.getApplication()).contains(CMServiceTest.value("UPNP_CONNECTED")));

        camera.stop();
        awaitMessage(notifications, 101);
        // Connecting and losing the camera send only notifications, never events.
        assertTrue(events.isEmpty());
    }

    @Test
    public void shootsAndTheNewPictureAndItsThumbnailAreServed() throws Exception {
        connectByUrl();

        assertTrue(run(13, "", DeviceController.ActionStatus.SHOT_ACTION_END));
        String url = device.getAFShotResult();
        assertTrue(url, url.endsWith("SAM_0001.JPG"));
        assertEquals("1", device.getFileCount());
        // The thumbnail is served at the picture URL plus "_TH". Its first two bytes, 0xFF 0xD8,
        // are the JPEG start-of-image marker.
        try (InputStream thumbnail = new URL(url + "_TH").openStream()) {
            assertEquals(0xFF, thumbnail.read());
            assertEquals(0xD8, thumbnail.read());
        }
    }

    @Test
    public void aSettingIsSentToTheCameraAndReadBack() throws Exception {
        connectByUrl();

        assertTrue(run(16, "+1.0", DeviceController.ActionStatus.SET_EV_ACTION_END));
        assertEquals("+1.0", device.getEVValue());
        // Checks both sides: the controller's read-back value and the value the camera stored.
        assertEquals("+1.0", camera.getValue("EVValue"));
    }

    @Test
    public void theCameraEventsAreHandedOnButNotItsAliveness() throws Exception {
        connectByUrl();

        camera.sendEvent("RVF_BATTERY_LEVEL_VALUE", "80");
        camera.sendEvent("RVF_SOMETHING_NEW", "x");
        camera.sendEvent("RVF_EV_SETUP_VALUE", "");
        assertTrue(run(1, "changeToML", DeviceController.ActionStatus.SET_OPERATION_STATE_ACTION_END));
        // The operation-state change arrives as event 108.
        Message state = awaitMessage(events, 108);

        assertEquals("TransitionToML", state.obj);
        assertEquals("80", awaitMessage(events, 135).obj);
        assertEquals("x", awaitMessage(events, 20).obj);
        // The three awaited messages are all of events, so the event with an empty value adds
        // none.
        assertEquals(3, events.size());
        // Only notification 100 ever came, so the camera's aliveness is not reported as it goes
        // on.
        assertTrue(notifications.stream().allMatch(m -> m.what == 100));
    }

    @Test
    public void recordsAVideoOntoTheCard() throws Exception {
        connectByUrl();

        assertTrue(run(23, "", DeviceController.ActionStatus.START_RECORD_ACTION_END));
        assertTrue(run(24, "", DeviceController.ActionStatus.STOP_RECORD_ACTION_END));
        // The recording made between start and stop is the card's first file.
        assertTrue(device.getFileURL(), device.getFileURL().endsWith("/SAM_0001.MP4"));
    }

    @Test
    public void anActionOnACameraThatIsGoneEndsInFailureAndItCanBeFoundAgain() throws Exception {
        connectByUrl();
        camera.stop();
        // Once the camera has stopped, the action still ends, but with false rather than by
        // waiting forever.
        assertFalse(run(13, "", DeviceController.ActionStatus.SHOT_ACTION_END));
        upnp.disconnect();
        assertFalse(upnp.isConnected());

        // A new camera on another folder gets a new description URL, and the same controller
        // connects to it again.
        camera = new CameraWifi(folder.newFolder("other"));
        descriptionUrl = camera.start();
        connectByUrl();
        assertTrue(run(13, "", DeviceController.ActionStatus.SHOT_ACTION_END));
    }
}
