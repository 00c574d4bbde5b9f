/*
 * Drives CMService through whole connection scenarios under Robolectric. Each test sets shadow
 * Wi-Fi, connectivity and Wi-Fi Direct state, then sends the platform broadcasts the service
 * listens for. A broadcast is delivered only when idle runs the main looper, so tests call it
 * after each step that sends one. Service state lives in static fields of CMService and in the
 * CMInfo singleton: resetStatics clears them before each test, and close shuts a running service
 * and clears them again afterwards. Outcomes are read from those statics, from the shadow
 * WifiManager, and from the FROM_CM values that fromCM collects in order.
 */
package com.samsung.android.samsunggear360manager.app.cm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.util.Pair;

import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CMServiceTest {
    public static final String CAMERA = "360CAM-1A2B";

    Application app;
    WifiManager wifiManager;

    @Before
    public void setUp() {
        // Runs before anything touches the service, so a test never sees connection flags,
        // managers or a target SSID set by an earlier one.
        resetStatics();
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    @After
    public void tearDown() {
        close();
    }

    /** Closes a running service; the Wi-Fi Direct teardown is left out, as the shadow channel cannot stop discovery. */
    public static void close() {
        if (CMService.getInstance() != null) {
            CMService.mUseSamsungWifidirect = false;
            CMService.getInstance().appclose();
        }
        // Called whether or not a service was running, so the statics are cleared either way.
        resetStatics();
    }

    /** The process-wide state a fresh app process starts with. */
    public static void resetStatics() {
        CMService.mWifiManager = null;
        CMService.mConnectivityManager = null;
        CMService.IS_WIFI_CONNECTED = false;
        CMService.IS_WIFI_DIRECT_CONNECTED = false;
        CMService.mUseSamsungWifidirect = false;
        CMService.mFindDevice = false;
        CMService.ACTIVE_SERVICE = -1;
        CMInfo.getInstance().setTargetSSID(null);
        CMInfo.getInstance().setConnectedSSID("");
    }

    public static void idle() {
        // Broadcasts reach registered receivers only as main-looper tasks; idle runs every pending
        // task, including those the receivers post in turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String value(String name) {
        // Builds the full extra value; for example value("RUN_MODEMANAGER") gives
        // "com.samsung.android.samsunggear360manager.extravalue.RUN_MODEMANAGER".
        return "com.samsung.android.samsunggear360manager.extravalue." + name;
    }

    /** The values of the FROM_CM broadcasts sent so far, in order. */
    public static List<String> fromCM(Application app) {
        List<String> values = new ArrayList<String>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // The shadow records every broadcast, including the platform ones the tests send
            // themselves, so only FROM_CM intents are kept.
            if (CMUtil.ACTION_FROM_CM.equals(intent.getAction())) {
                values.add(intent.getStringExtra(CMUtil.EXTRA_KEY_FROM_CM));
            }
        }
        return values;
    }

    public static ScanResult scanResult(String ssid, int level, String capabilities) {
        ScanResult sr = new ScanResult();
        sr.SSID = ssid;
        // Derives the BSSID from the SSID's length. "360CAM-1A2B" has 11 characters and gets
        // 02:00:00:00:00:01, while "HomeNet" has 7 and gets 02:00:00:00:00:07. Two SSIDs of equal
        // length would share one BSSID.
        sr.BSSID = "02:00:00:00:00:0" + (ssid.length() % 10);
        sr.level = level;
        sr.capabilities = capabilities;
        return sr;
    }

    public static NetworkInfo networkInfo(int type, String typeName, NetworkInfo.DetailedState state) {
        // The coarse state is CONNECTED only for the CONNECTED detailed state; every other
        // detailed state maps to DISCONNECTED.
        NetworkInfo info = ShadowNetworkInfo.newInstance(state, type, 0, true,
                state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // newInstance takes no type name, so the field is set directly and getTypeName returns
        // "WIFI" or "WIFI_P2P".
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    /** What the platform does when the phone has joined the network: connection info, DHCP, broadcast. */
    public static void joinNetwork(Application app, WifiManager wifiManager, String ssid, int netId) {
        // Connection info and DHCP are set before the broadcast, so they are already in place when
        // the receiver handles the join.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(netId);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo keeps the first octet in the lowest byte, which is why 0x0100007F reads as
        // 127.0.0.1.
        dhcp.serverAddress = 0x0100007F; // 127.0.0.1
        dhcp.ipAddress = 0x0200007F; // 127.0.0.2
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        NetworkInfo wifi = networkInfo(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.DetailedState.CONNECTED);
        // The active network is a connected Wi-Fi network, matching the info carried by the
        // broadcast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        idle();
    }

    /** The gallery, told the camera's AP over Bluetooth, names it and starts the search. */
    public static void searchCameraAP(Application app, String password) {
        // Clearing first leaves the camera as the only managed access point.
        CMUtil.deleteManagedAPList(app);
        CMUtil.addToManagedAPList(app, CAMERA);
        CMInfo.getInstance().setTargetSSID(CAMERA);
        CMInfo.getInstance().setTargetPassword(password);
        // The search starts from the scan; idle lets the service handle the shadow scan results.
        CMService.getInstance().wifiScanStart();
        idle();
    }

    @Test
    public void findsAndJoinsTheCameraAccessPoint() {
        // Wi-Fi is on and the home network is the stronger of the two, so the choice below has to
        // come from the camera's name, not its signal.
        wifiManager.setWifiEnabled(true);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                scanResult("HomeNet", -40, "[WPA2-PSK-CCMP][ESS]"),
                scanResult(CAMERA, -60, "[WPA2-PSK-CCMP][ESS]")));
        // setupService runs onCreate, after which CMService.getInstance() is the service that
        // searchCameraAP talks to.
        Robolectric.setupService(CMService.class);

        searchCameraAP(app, "secret");

        Pair<Integer, Boolean> enabled = shadowOf(wifiManager).getLastEnabledNetwork();
        // The network enabled last is looked up by its id to check the configuration the service
        // built.
        WifiConfiguration config = shadowOf(wifiManager).getWifiConfiguration(enabled.first);
        assertEquals("\"" + CAMERA + "\"", config.SSID);
        // Both SSID and key are wrapped in double quotes, the form WifiConfiguration uses for text
        // values.
        assertEquals("\"secret\"", config.preSharedKey);
        // The second element of the pair is the disable-others flag.
        assertTrue("the camera's network is enabled alone", enabled.second);

        // Joins on the same network id the service enabled, as the platform would.
        joinNetwork(app, wifiManager, CAMERA, enabled.first);

        assertTrue(CMService.IS_WIFI_CONNECTED);
        // Both addresses come from the DHCP info set by joinNetwork: the server address is the
        // camera's and the assigned address is the phone's.
        assertEquals("127.0.0.1", CMInfo.getInstance().getConnectedCameraIP());
        assertEquals("127.0.0.2", CMInfo.getInstance().getPhoneIP());
        List<String> sent = fromCM(app);
        assertTrue(sent.indexOf(value("AP_LIST_UPDATE")) >= 0);
        assertEquals("the camera is handed to the mode manager last", value("RUN_MODEMANAGER"), sent.get(sent.size() - 1));
        // Once the camera is joined, the scan is expected to be stopped.
        assertTrue(CMService.getInstance().isWifiScanStop());
    }

    @Test
    public void joinsTheCameraWifiDirectGroup() throws Exception {
        System.setProperty("com.samsung.android.samsunggear360manager.WIFI_DIRECT_CAMERA_IP", "127.0.0.1");
        CMService service = Robolectric.setupService(CMService.class);
        // Wi-Fi Direct use is switched on first, then the platform reports P2P as enabled.
        service.setUseSamsungWifidirect(true);
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_ENABLED));
        idle();
        CMInfo.getInstance().setTargetSSID(CAMERA);
        // The camera is named as the target before discovery, so the peer below, which carries
        // that name, can be recognised.
        service.startWifiDirectScan();

        WifiP2pDevice camera = new WifiP2pDevice();
        camera.deviceName = CAMERA;
        camera.deviceAddress = "02:00:00:00:00:01";
        camera.status = WifiP2pDevice.AVAILABLE;
        // The peer list is handed to the listener method directly, with the camera available under
        // the target name.
        service.onPeersAvailable(new WifiP2pDeviceList(new ArrayList<WifiP2pDevice>(Collections.singletonList(camera))));
        idle();
        assertTrue(CMService.mFindDevice);

        // the group forms with the phone as its owner and the camera as client
        WifiP2pManager.Channel channel = ReflectionHelpers.getField(service, "mChannel");
        // The shadow WifiP2pManager keys connection and group info by channel, which is why the
        // service's own channel is read by reflection above.
        WifiP2pManager p2p = (WifiP2pManager) app.getSystemService(Context.WIFI_P2P_SERVICE);
        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.isGroupOwner = true;
        info.groupOwnerAddress = InetAddress.getByName("127.0.0.2");
        shadowOf(p2p).setConnectionInfo(channel, info);
        // The same device object now shows as connected and becomes the group's client.
        camera.status = WifiP2pDevice.CONNECTED;
        WifiP2pGroup group = new WifiP2pGroup();
        group.setIsGroupOwner(true);
        group.addClient(camera);
        shadowOf(p2p).setGroupInfo(channel, group);
        // Only after this P2P connection broadcast, with a connected WIFI_P2P network info, and
        // the idle that follows, is the group expected to be joined.
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_NETWORK_INFO,
                networkInfo(ConnectivityManager.TYPE_WIFI_P2P, "WIFI_P2P", NetworkInfo.DetailedState.CONNECTED)));
        idle();

        assertTrue(CMService.IS_WIFI_DIRECT_CONNECTED);
        // The connected SSID is the camera's device name, unquoted.
        assertEquals(CAMERA, CMInfo.getInstance().getConnectedSSID());
        assertEquals("127.0.0.1", CMInfo.getInstance().getConnectedCameraIP());
        assertEquals("127.0.0.2", CMInfo.getInstance().getPhoneIP());
        List<String> sent = fromCM(app);
        assertEquals(value("RUN_MODEMANAGER"), sent.get(sent.size() - 1));
    }

    @Test
    public void reportsALostCameraLink() {
        wifiManager.setWifiEnabled(true);
        shadowOf(wifiManager).setScanResults(Arrays.asList(scanResult(CAMERA, -60, "[ESS]")));
        Robolectric.setupService(CMService.class);
        // An empty password goes with the open [ESS] camera.
        searchCameraAP(app, "");
        // Joins on the network the service enabled, so the disconnect below ends a real camera
        // link.
        joinNetwork(app, wifiManager, CAMERA, shadowOf(wifiManager).getLastEnabledNetwork().first);

        // A DISCONNECTED Wi-Fi state arriving after the join is what the service is expected to
        // report as a lost link.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                networkInfo(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.DetailedState.DISCONNECTED)));
        idle();

        assertFalse(CMService.IS_WIFI_CONNECTED);
        List<String> sent = fromCM(app);
        assertEquals(value("WIFI_DISCONNECTED"), sent.get(sent.size() - 1));
    }

    @Test
    public void givesBackTheWifiStateOnClose() {
        // Wi-Fi starts off, and the service is expected to turn it on when created.
        wifiManager.setWifiEnabled(false);
        CMService service = Robolectric.setupService(CMService.class);
        assertTrue("Wi-Fi is turned on for the camera", wifiManager.isWifiEnabled());

        // appclose is expected to restore the Wi-Fi state found at start, clear the instance and
        // send FINISH_AND_PROCESSKILL last.
        service.appclose();

        assertFalse("Wi-Fi is off again, as it was found", wifiManager.isWifiEnabled());
        // With the instance null, tearDown's close only resets the statics.
        assertNull(CMService.getInstance());
        List<String> sent = fromCM(app);
        assertEquals(value("FINISH_AND_PROCESSKILL"), sent.get(sent.size() - 1));
    }

    @Test
    public void closeTurnsWifiOffWhenTheUserTurnedItOffMeanwhile() {
        wifiManager.setWifiEnabled(true);
        CMService service = Robolectric.setupService(CMService.class);
        // Simulates the user turning Wi-Fi off while the service runs: the shadow state goes to
        // disabled and the state broadcast follows, without extras.
        shadowOf(wifiManager).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        idle();
        // Wi-Fi is on again at close time, yet the test expects appclose to turn it off.
        wifiManager.setWifiEnabled(true);

        service.appclose();

        assertFalse(wifiManager.isWifiEnabled());
    }
}
