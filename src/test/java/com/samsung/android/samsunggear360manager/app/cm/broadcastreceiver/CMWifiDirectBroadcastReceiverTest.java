/*
 * Tests CMService's handling of Wi-Fi Direct broadcasts, with the service's Wi-Fi Direct option
 * on. p2pState sends a P2P state change and runs the looper so the receiver has acted before
 * anything is checked. One test turns Wi-Fi Direct off twice in a row; the other sends a failed
 * group connection before and after the camera counts as found.
 */
package com.samsung.android.samsunggear360manager.app.cm.broadcastreceiver;

import static com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest.CAMERA;
import static com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest.fromCM;
import static com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest.idle;
import static com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest.networkInfo;
import static com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pManager;

import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CMWifiDirectBroadcastReceiverTest {
    Application app;

    @Before
    public void setUp() {
        CMServiceTest.resetStatics();
        app = RuntimeEnvironment.getApplication();
        // The Wi-Fi Direct option is switched on right after the service is set up, before any
        // broadcast is sent.
        Robolectric.setupService(CMService.class).setUseSamsungWifidirect(true);
    }

    @After
    public void tearDown() {
        CMServiceTest.close();
    }

    private void p2pState(int state) {
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_WIFI_STATE, state));
        idle();
    }

    @Test
    public void wifiDirectTurnedOffIsReportedOnce() {
        p2pState(WifiP2pManager.WIFI_P2P_STATE_ENABLED);
        // The flag is set directly so the disabled state has a connection to end.
        CMService.IS_WIFI_DIRECT_CONNECTED = true;
        p2pState(WifiP2pManager.WIFI_P2P_STATE_DISABLED);
        // The second disabled broadcast finds the flag already false, so WIFI_DISCONNECTED must
        // still be counted only once.
        p2pState(WifiP2pManager.WIFI_P2P_STATE_DISABLED);

        assertFalse(CMService.IS_WIFI_DIRECT_CONNECTED);
        assertEquals(1, Collections.frequency(fromCM(app), value("WIFI_DISCONNECTED")));
    }

    @Test
    public void aFailedGroupIsReportedOnlyWhileTheCameraWasFound() {
        // The target is CAMERA but mFindDevice has not been set, so the failure is not reported.
        CMInfo.getInstance().setTargetSSID(CAMERA);
        Intent failed = new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_NETWORK_INFO,
                networkInfo(ConnectivityManager.TYPE_WIFI_P2P, "WIFI_P2P", NetworkInfo.DetailedState.FAILED));
        app.sendBroadcast(failed);
        idle();
        assertFalse(fromCM(app).contains(value("WIFI_CONNECT_FAILED")));

        // Once the camera counts as found, the same failed broadcast is reported and mFindDevice
        // is cleared.
        CMService.mFindDevice = true;
        app.sendBroadcast(failed);
        idle();
        assertTrue(fromCM(app).contains(value("WIFI_CONNECT_FAILED")));
        assertFalse(CMService.mFindDevice);
    }
}
