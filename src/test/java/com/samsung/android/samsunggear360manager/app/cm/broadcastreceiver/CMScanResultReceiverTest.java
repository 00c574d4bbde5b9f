/*
 * Tests how CMService reacts to Wi-Fi scan results: which camera networks it joins, when it leaves
 * the last camera alone, how it enables other networks again and how often it reports a failed
 * connection. setUp resets statics, turns Wi-Fi on and starts CMService; each test sets the shadow
 * WifiManager's scan results and triggers a scan through searchCameraAP, wifiScanStart or a
 * SCAN_RESULTS_AVAILABLE_ACTION broadcast. Results are read from the shadow's last enabled
 * network, the service's counters and scanned list, and the FROM_CM events fromCM collects.
 */
package com.samsung.android.samsunggear360manager.app.cm.broadcastreceiver;

import static com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest.CAMERA;
import static com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest.fromCM;
import static com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest.idle;
import static com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest.scanResult;
import static com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest.searchCameraAP;
import static com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CMScanResultReceiverTest {
    Application app;
    WifiManager wifiManager;

    @Before
    public void setUp() {
        CMServiceTest.resetStatics();
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        Robolectric.setupService(CMService.class);
    }

    @After
    public void tearDown() {
        CMServiceTest.close();
    }

    @Test
    public void aCameraOffTheManagedListIsListedButNotJoined() {
        shadowOf(wifiManager).setScanResults(Arrays.asList(scanResult("360CAM-OTHER", -50, "[ESS]")));
        searchCameraAP(app, "");

        // No network was enabled, so the service did not try to join this camera.
        assertNull(shadowOf(wifiManager).getLastEnabledNetwork());
        // It still appears in the service's scanned list, and AP_LIST_UPDATE is sent.
        assertEquals("360CAM-OTHER", CMService.getInstance().getScannedList().get(0).SSID);
        assertTrue(fromCM(app).contains(value("AP_LIST_UPDATE")));
    }

    @Test
    public void theLastConnectedCameraIsTriedFirstEvenOffTheList() {
        shadowOf(wifiManager).setScanResults(Arrays.asList(scanResult(CAMERA, -50, "[ESS]")));
        CMSharedPreferenceUtil.put(app, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", CAMERA);
        // The managed list is emptied, so only the stored last-connected name can lead to CAMERA
        // being joined.
        CMUtil.deleteManagedAPList(app);
        CMService.getInstance().wifiScanStart();
        idle();

        // Exactly one try is counted on the last-connected camera.
        assertEquals(1, CMService.getInstance().mLastConnectionTryCount);
        // getLastEnabledNetwork gives a pair whose first is the network id; its configuration
        // holds the SSID in double quotes, as WifiConfiguration stores it.
        WifiConfiguration config = shadowOf(wifiManager).getWifiConfiguration(shadowOf(wifiManager).getLastEnabledNetwork().first);
        assertEquals("\"" + CAMERA + "\"", config.SSID);
    }

    @Test
    public void theLastConnectedCameraIsLeftAloneWhileThePhoneIsOnIt() {
        shadowOf(wifiManager).setScanResults(Arrays.asList(scanResult(CAMERA, -50, "[ESS]")));
        CMSharedPreferenceUtil.put(app, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", CAMERA);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(CAMERA);
        // The phone's current connection is already on CAMERA.
        shadowOf(wifiManager).setConnectionInfo(info);
        CMUtil.deleteManagedAPList(app);
        CMService.getInstance().wifiScanStart();
        idle();

        // With the phone already on the camera, no try is counted and no network enabled.
        assertEquals(0, CMService.getInstance().mLastConnectionTryCount);
        assertNull(shadowOf(wifiManager).getLastEnabledNetwork());
    }

    @Test
    public void withNoCameraInRangeTheOtherNetworksAreEnabledAgain() {
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"HomeNet\"";
        // The shadow leaves the added network disabled, which the assertion below checks before
        // the scan.
        int homeId = wifiManager.addNetwork(home);
        shadowOf(wifiManager).setScanResults(Arrays.asList(scanResult("HomeNet", -40, "[ESS]")));
        assertFalse(shadowOf(wifiManager).isNetworkEnabled(homeId));

        searchCameraAP(app, "");

        // The scan found no camera, so HomeNet is enabled again.
        assertTrue(shadowOf(wifiManager).isNetworkEnabled(homeId));
    }

    @Test
    public void theFailureIsReportedOnceAfterSixTries() {
        shadowOf(wifiManager).setScanResults(Collections.singletonList(scanResult(CAMERA, -50, "[ESS]")));
        searchCameraAP(app, "");
        // searchCameraAP made the first try and five scan broadcasts add five more, giving 6 tries
        // without a failure report.
        for (int i = 0; i < 5; i++) {
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            idle();
        }
        assertEquals(6, CMService.getInstance().mConnectionTryCount);
        assertFalse(fromCM(app).contains(value("WIFI_CONNECT_FAILED")));

        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Two more broadcasts go past the sixth try; a frequency of 1 shows the failure is sent
        // once, not once per extra scan.
        idle();

        assertEquals(1, Collections.frequency(fromCM(app), value("WIFI_CONNECT_FAILED")));
    }
}
