/*
 * Robolectric tests of BTService talking to one CameraBluetooth over the link that BTTestHost sets
 * up. setUp registers a receiver that records every FROM_CM and battery broadcast in mBroadcasts,
 * then starts the host and makes, bonds and connects the camera, so each test begins with the link
 * up; tearDown stops the host. Each test drives either the service (settings, remote shot) or the
 * camera (requests, link loss, dismiss), then waits through BTTestHost.waitFor for a recorded
 * broadcast, a message the camera received or a value in a singleton. lastBroadcast and
 * hasBroadcast search the recorded intents.
 */
package com.samsung.android.samsunggear360manager.app.btm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedCameraModelInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedConfigInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWidgetInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWifiApInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager.SRVFConfigurationManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.camera.CameraBluetooth;

@RunWith(RobolectricTestRunner.class)
public class BTServiceTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * FROM_CM is the action the app reports its events with; EXTRA names the extra holding the
     * event's value, and VALUE is the prefix of those values, so VALUE + "CM_START" is one full
     * value.
     */
    private static final String FROM_CM = "com.samsung.android.samsunggear360manager.intent.FROM_CM";
    private static final String EXTRA = "com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM";
    private static final String VALUE = "com.samsung.android.samsunggear360manager.extravalue.";
    private static final String BATTERY = "com.samsung.android.appcessory.DEVICE_BATTERY_LEVEL_CHANGED";

    private Application mApp;
    private BTService mService;
    private CameraBluetooth mCamera;
    /**
     * A copy-on-write list, so the helpers can iterate it while the receiver adds to it without a
     * ConcurrentModificationException.
     */
    private final List<Intent> mBroadcasts = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter(FROM_CM);
        filter.addAction(BATTERY);
        // Registered before the service starts, so the broadcasts sent while setUp connects are
        // recorded too.
        mApp.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mBroadcasts.add(intent);
            }
        }, filter);
        mService = BTTestHost.start();
        mCamera = BTTestHost.camera(ADDRESS, "360CAM(4455)");
        BTTestHost.bond(ADDRESS);
        // connect returns only once the link flag is set and the camera has received the date-time
        // answer, so every test starts after that first exchange.
        BTTestHost.connect(mCamera);
    }

    @After
    public void tearDown() {
        BTTestHost.stop();
    }

    /** On connecting, the camera's info, settings, status and clock request are answered. */
    @Test
    public void connectionExchangesInfoSettingsStatusAndTime() throws Exception {
        // The answers come at their own pace, so the wait covers the battery broadcast, the
        // settings response and a successful info answer together.
        BTTestHost.waitFor(() -> lastBroadcast(BATTERY) != null && mCamera.lastReceived("config-rsp") != null
                && "success".equals(mCamera.lastReceived("info").optString("enum")));

        assertEquals("CAM-360", ReceivedCameraModelInfo.getInstance().getmModelName());
        assertEquals("360CAM-334455", ReceivedWifiApInfo.getInstance().getSoftApSSID());
        assertEquals("Photo", ReceivedConfigInfo.getInstance().getConfMode().getDefaultValue());
        assertEquals(ADDRESS, CMSharedPreferenceUtil.getString(mApp,
                "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", ""));
        JSONObject time = mCamera.lastReceived("date-time-rsp");
        // The date sent to the camera must be today's, formatted as yyyy-MM-dd with English
        // digits.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()), time.getString("date"));

        Intent battery = lastBroadcast(BATTERY);
        // The broadcast carries the battery level in level and the camera's address in bt_addr; -1
        // is only the default for a missing level.
        assertEquals(3, battery.getIntExtra("level", -1));
        assertEquals(ADDRESS, battery.getStringExtra("bt_addr"));
    }

    /** A setting changed on the phone is set on the camera, which reports its settings again. */
    @Test
    public void configCommandChangesTheCameraSetting() {
        assertTrue(mService.sendConfigCommandJson("Beep", "Off"));
        // The change counts only once the camera has reported its settings again, seen in
        // ReceivedConfigInfo, and the FORMAT_RESET_COMPLETED event has been broadcast.
        BTTestHost.waitFor(() -> "Off".equals(ReceivedConfigInfo.getInstance().getConfBeep().getDefaultValue())
                && hasBroadcast("FORMAT_RESET_COMPLETED"));

        // The camera's own value is checked too, not just the phone's copy.
        assertEquals("Off", mCamera.getConfig("Beep"));
    }

    /** The camera asks to start its mobile link: the phone agrees and starts the Wi-Fi connection. */
    @Test
    public void cameraRequestStartsTheWifiConnection() throws Exception {
        mCamera.requestApp("mobilelink");
        BTTestHost.waitFor(() -> hasBroadcast(VALUE + "CM_START"));

        // The phone's cmd-rsp names the same application the camera asked for.
        assertEquals("mobilelink", mCamera.lastReceived("cmd-rsp").getString("description"));
    }

    /** A remote shot starts the camera's recording; its result comes back to the phone. */
    @Test
    public void remoteShotRecordsOnTheCamera() {
        mService.sendRemoteShotJson("shot-req", "record");
        // The success event is awaited before the camera's state is read.
        BTTestHost.waitFor(() -> hasBroadcast(VALUE + "RELEASE_RESPONSE_SUCCESS"));

        assertTrue(mCamera.isRecording());
        assertEquals("true", ReceivedWidgetInfo.getInstance().getRecordState());

        // The camera reports 31; the wait asks only for 30 or more in ReceivedWidgetInfo.
        mCamera.notifyPhone("recording", 31);
        BTTestHost.waitFor(() -> ReceivedWidgetInfo.getInstance().getRecordedTime() >= 30);
    }

    /** The camera asks for the phone's position, which goes back as degrees in seconds of arc. */
    @Test
    public void locationRequestIsAnsweredWithThePhonesPosition() throws Exception {
        SRVFConfigurationManager.getInstance(mApp).setLocationSwitchValue(true);
        LocationManager locationManager = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(locationManager.getBestProvider(new Criteria(), false));
        location.setLatitude(37.5);
        location.setLongitude(-122.25);
        shadowOf(locationManager).simulateLocation(location);

        mCamera.requestLocation();
        BTTestHost.waitFor(() -> mCamera.lastReceived("widget-info-rsp") != null);

        JSONObject answer = mCamera.lastReceived("widget-info-rsp");
        assertEquals("on", answer.getString("gps"));
        // 37.5 degrees is 37.5 × 3600 = 135000 seconds of arc and 122.25 degrees is 440100, so the
        // expected string holds 135000 after N and 440100 after W, the longitude being negative.
        assertEquals("N135000XW440100", answer.getString("location"));
    }

    /** A lost link is reported, then the phone reconnects to the last camera. */
    @Test
    public void lostLinkReconnectsToTheLastCamera() {
        mCamera.unlink();
        BTTestHost.waitFor(() -> hasBroadcast(VALUE + "BT_SAP_DISCONNECTED"));
        // After the disconnect event the test keeps waiting until the service has linked again by
        // itself, with no call from the test.
        BTTestHost.waitFor(() -> BTService.IS_BT_SAP_CONNECTED && mCamera.isLinked());
    }

    /** The camera's dismiss ends the link for good: no reconnection follows. */
    @Test
    public void dismissFromTheCameraDisconnects() {
        mCamera.dismissApp();
        BTTestHost.waitFor(() -> hasBroadcast(VALUE + "BT_SAP_DISCONNECTED"));
        // Five more seconds of main-looper time pass, so a reconnection scheduled within them
        // would have run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertFalse(BTService.BT_AUTO_CONNECTION);
        assertFalse(BTService.IS_BT_SAP_CONNECTED);
        assertFalse(mCamera.isLinked());
    }

    /**
     * Returns the newest recorded intent with this action, or null if none came; the list keeps
     * arrival order, so the last match is the latest.
     */
    private Intent lastBroadcast(String action) {
        Intent last = null;
        for (Intent intent : mBroadcasts) {
            if (action.equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    /**
     * True when any FROM_CM broadcast carries exactly this value in EXTRA, so callers pass full
     * values such as VALUE + a name.
     */
    private boolean hasBroadcast(String value) {
        for (Intent intent : mBroadcasts) {
            if (FROM_CM.equals(intent.getAction()) && value.equals(intent.getStringExtra(EXTRA))) {
                return true;
            }
        }
        return false;
    }
}
