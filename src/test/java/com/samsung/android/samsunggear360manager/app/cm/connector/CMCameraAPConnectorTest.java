/*
 * Tests the singleton CMCameraAPConnector against a shadowed WifiManager. setSr takes a camera's
 * scan result and configures, enables and joins its network, and cancel ends the attempt. Because
 * the instance is shared, setUp cancels whatever attempt a previous test left before each test
 * runs.
 */
package com.samsung.android.samsunggear360manager.app.cm.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class CMCameraAPConnectorTest {
    static final String CAMERA = "360CAM-1A2B";
    Context context;
    WifiManager wifiManager;
    CMCameraAPConnector connector = CMCameraAPConnector.getInstance();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // getInstance returns one shared connector, so an attempt left over from another test is
        // cancelled first.
        connector.cancel();
    }

    static ScanResult scanResult(String ssid, int level, String capabilities) {
        ScanResult sr = new ScanResult();
        sr.SSID = ssid;
        sr.level = level;
        sr.capabilities = capabilities;
        return sr;
    }

    @Test
    public void anOpenCameraIsJoinedWithoutKeyAndItsSavedNetworkIsReused() {
        // A password is set, yet the [ESS] capabilities name no WPA, so the test expects an open
        // network with no pre-shared key.
        CMInfo.getInstance().setTargetPassword("unused");
        connector.setSr(scanResult(CAMERA, -50, "[ESS]"), context, wifiManager);
        // The same scan result is given a second time; the count of one below shows the saved
        // network is reused, not added again.
        connector.setSr(scanResult(CAMERA, -50, "[ESS]"), context, wifiManager);

        assertEquals(1, wifiManager.getConfiguredNetworks().size());
        WifiConfiguration config = wifiManager.getConfiguredNetworks().get(0);
        assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertNull(config.preSharedKey);
    }

    @Test
    public void cancelStopsAnAttemptButKeepsAJoinedCamera() {
        connector.setSr(scanResult(CAMERA, -50, "[ESS]"), context, wifiManager);
        // The first element of the last-enabled pair is the id of the network the connector
        // enabled.
        int netId = shadowOf(wifiManager).getLastEnabledNetwork().first;
        // the shadow's reconnect joins at once: the phone is not on the camera yet
        shadowOf(wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance());
        connector.cancel();
        // Cancelled before the phone is on the camera, the connector disables the network it
        // enabled.
        assertFalse(shadowOf(wifiManager).isNetworkEnabled(netId));

        // This time the shadow's reconnect leaves the phone on the camera, with the SSID quoted as
        // WifiInfo reports it, so cancel keeps the network enabled.
        connector.setSr(scanResult(CAMERA, -50, "[ESS]"), context, wifiManager);
        assertEquals("\"" + CAMERA + "\"", wifiManager.getConnectionInfo().getSSID());
        connector.cancel();
        assertTrue(shadowOf(wifiManager).isNetworkEnabled(netId));
    }
}
