/*
 * Checks that joining a Wi-Fi network marks CMService as connected only for a network on the
 * managed camera list. The service is set up and CAMERA put on the list, then the phone joins a
 * home network and a camera-like network off the list; neither sets IS_WIFI_CONNECTED or sends
 * RUN_MODEMANAGER. Statics are reset first and CMServiceTest.close runs after the test.
 */
package com.samsung.android.samsunggear360manager.app.cm.broadcastreceiver;

import static com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest.CAMERA;
import static com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest.fromCM;
import static com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest.joinNetwork;
import static com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest.value;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CMNetworkStateChangeReceiverTest {

    @After
    public void tearDown() {
        CMServiceTest.close();
    }

    @Test
    public void onlyAManagedCameraNetworkCountsAsTheCamera() {
        // Runs before the service is created, so the service starts from cleared flags.
        CMServiceTest.resetStatics();
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        Robolectric.setupService(CMService.class);
        CMUtil.addToManagedAPList(app, CAMERA);

        joinNetwork(app, wifiManager, "HomeNet", 1);
        assertFalse(CMService.IS_WIFI_CONNECTED);
        // Its name starts like a camera's but is not CAMERA, so the name alone must not be enough.
        joinNetwork(app, wifiManager, "360CAM-OTHER", 2);
        assertFalse(CMService.IS_WIFI_CONNECTED);
        assertFalse(fromCM(app).contains(value("RUN_MODEMANAGER")));
    }
}
