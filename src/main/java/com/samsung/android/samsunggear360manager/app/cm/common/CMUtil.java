package com.samsung.android.samsunggear360manager.app.cm.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

import com.samsung.android.samsunggear360manager.app.btm.activitystack.ActivityStack;
import com.samsung.android.samsunggear360manager.app.devmode.Status;
import com.samsung.android.samsunggear360manager.app.pullservice.Const;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helpers of the connection manager: the FROM_CM broadcast to the screens, the camera name checks,
 * the managed access point list, the Wi-Fi helpers and the top activity.
 */
public class CMUtil {

    private static final Trace.Tag TAG = CMConstants.TAG_NAME;

    public static final String ACTION_FROM_CM = "com.samsung.android.samsunggear360manager.intent.FROM_CM";
    public static final String EXTRA_KEY_FROM_CM = "com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM";
    public static final String EXTRA_KEY2_FROM_CM = "com.samsung.android.samsunggear360manager.key.EXTRA_KEY2_FROM_CM";
    public static final String EXTRA_KEY3_FROM_CM = "com.samsung.android.samsunggear360manager.key.EXTRA_KEY3_FROM_CM";

    /**
     * A supported camera's Bluetooth name, soft AP SSID and Wi-Fi Direct device name start with
     * this prefix.
     */
    public static final String DSC_PREFIX = "360CAM";
    /** Soft AP SSIDs of cameras with the older camera application, which has no mode manager. */
    public static final String OLD_DSC_PREFIX = "AP-";
    /** Camera-phone series SSIDs, whose application types beyond 5 mean the viewfinder. */
    public static final String GALAXY_SERIES_PREFIX = "AP-GC";
    /** Wi-Fi Direct group names put "DIRECT-xy-" before the device name. */
    private static final String WIFI_DIRECT_PREFIX_PATTERN = "^DIRECT-..-";

    public static void sendBroadCastToMain(Context context, String extraValue) {
        sendBroadCastToMain(context, new Intent(ACTION_FROM_CM), extraValue);
    }

    public static void sendBroadCastToMain(Context context, String extraValue, int extraValue2) {
        Intent intent = new Intent(ACTION_FROM_CM);
        intent.putExtra(EXTRA_KEY2_FROM_CM, extraValue2);
        sendBroadCastToMain(context, intent, extraValue);
    }

    public static void sendBroadCastToMain(Context context, String extraValue, String extraValue3) {
        Intent intent = new Intent(ACTION_FROM_CM);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY3_FROM_CM, extraValue3);
        intent.putExtra(EXTRA_KEY3_FROM_CM, bundle);
        sendBroadCastToMain(context, intent, extraValue);
    }

    private static void sendBroadCastToMain(Context context, Intent intent, String extraValue) {
        Trace.d(TAG, "sendBroadCastToMain, " + extraValue);
        if (context == null) {
            Trace.e(TAG, "sendBroadCastToMain, no context, " + extraValue + " is not sent");
            return;
        }
        intent.putExtra(EXTRA_KEY_FROM_CM, extraValue);
        context.sendBroadcast(intent);
    }

    /** The SSID without the quotes WifiInfo puts around it and without a Wi-Fi Direct prefix. */
    private static String plainName(String ssid) {
        if (ssid == null) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid.replaceFirst(WIFI_DIRECT_PREFIX_PATTERN, "");
    }

    public static boolean supportDSCPrefix(String ssid) {
        String name = plainName(ssid);
        return name.startsWith(DSC_PREFIX) || name.startsWith(OLD_DSC_PREFIX);
    }

    public static boolean supportDSCPrefixForBT(String btName) {
        return btName != null && btName.startsWith(DSC_PREFIX);
    }

    public static boolean checkOldVersionSmartCameraApp(String ssid) {
        return plainName(ssid).startsWith(OLD_DSC_PREFIX);
    }

    public static boolean isGalaxySeriesPrefix(String ssid) {
        return plainName(ssid).startsWith(GALAXY_SERIES_PREFIX);
    }

    /**
     * The application type of the connected camera: 8 (mode manager) for a current camera, 2
     * (viewfinder) for an old one, which starts it from its soft AP, and 0 (error) when the
     * network is no camera.
     */
    public static int getAppTypeFromCamera(WifiManager wifiManager) {
        String ssid = wifiManager.getConnectionInfo() == null ? null : wifiManager.getConnectionInfo().getSSID();
        int type = 0;
        if (supportDSCPrefix(ssid)) {
            type = checkOldVersionSmartCameraApp(ssid) ? 2 : 8;
        }
        Trace.d(TAG, "getAppTypeFromCamera, ssid = " + ssid + ", type = " + type);
        return type;
    }

    public static List<ScanResult> selectCameraSoftAP(Context context, List<ScanResult> srs) {
        List<ScanResult> cameraSrs = new ArrayList<ScanResult>();
        for (ScanResult sr : srs) {
            if (supportDSCPrefix(sr.SSID)) {
                cameraSrs.add(sr);
            }
        }
        return cameraSrs;
    }

    /** Strongest signal first. */
    public static List<ScanResult> sort(List<ScanResult> srs) {
        List<ScanResult> sorted = new ArrayList<ScanResult>(srs);
        Collections.sort(sorted, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult a, ScanResult b) {
                return b.level - a.level;
            }
        });
        return sorted;
    }

    public static boolean isManagedSSID(Context context, String ssid) {
        return DatabaseManager.fetchForAP(context, plainName(ssid)) != null;
    }

    public static void addToManagedAPList(Context context, String ssid) {
        DatabaseManager.putMaxCountForAP(context, ssid);
    }

    public static void deleteManagedAPList(Context context) {
        DatabaseManager.deleteAllAP(context);
    }

    public static boolean isAvailableScan(Context context, WifiManager wifiManager) {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /** Wi-Fi is on and not in the middle of joining a network. */
    public static boolean isAvailableConnect(Context context, WifiManager wifiManager) {
        if (!isAvailableScan(context, wifiManager)) {
            return false;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return true;
        }
        DetailedState state = WifiInfo.getDetailedStateOf(info.getSupplicantState());
        return state != DetailedState.CONNECTING && state != DetailedState.AUTHENTICATING
                && state != DetailedState.OBTAINING_IPADDR;
    }

    /** Leaves the camera network the phone is on, if any. */
    public static void disableConnectedCamera(WifiManager wifiManager) {
        if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
            return;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (supportDSCPrefix(info.getSSID())) {
            Trace.d(TAG, "disableConnectedCamera, " + info.getSSID());
            wifiManager.disableNetwork(info.getNetworkId());
            wifiManager.disconnect();
        }
    }

    /** Disables every saved camera network but the one named exceptSSID (null: all). */
    public static void disalbleCameraAps(Context context, String exceptSSID) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configs = wifiManager == null ? null : wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return;
        }
        for (WifiConfiguration config : configs) {
            if (supportDSCPrefix(config.SSID) && !plainName(config.SSID).equals(exceptSSID)) {
                wifiManager.disableNetwork(config.networkId);
            }
        }
    }

    /** Gives saved camera networks the lowest priority, so the phone prefers its own networks. */
    public static void downPriority(WifiManager wifiManager) {
        List<WifiConfiguration> configs = wifiManager == null ? null : wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return;
        }
        for (WifiConfiguration config : configs) {
            if (supportDSCPrefix(config.SSID) && config.priority != 0) {
                config.priority = 0;
                wifiManager.updateNetwork(config);
            }
        }
    }

    /** The phone's Wi-Fi MAC address ("aa:bb:cc:dd:ee:ff"), or "" if it cannot be read. */
    public static String getWifiMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            Trace.e(TAG, "getWifiMacAddress, " + e);
        }
        return "";
    }

    /** The phone supports the vendor's Wi-Fi Direct connection to the camera. */
    public static boolean isSamsungWifiDirect(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT)
                && Build.MANUFACTURER.equalsIgnoreCase("samsung");
    }

    /** Phone models whose DHCP lease is updated late after joining the camera's network. */
    public static boolean lateDHCPRefresh(String buildModel) {
        return buildModel != null && buildModel.contains("LG-F240");
    }

    public static boolean isTestMode(Context context) {
        return Status.isDeveloper();
    }

    public static String getUseragent(Context context) {
        return PUtils.getAgent(context, Const.Config.USER_AGENT_PREFIX);
    }

    /**
     * The class name of the app's activity in the foreground, or "" when none of them is (the
     * app's record of its activities, fed by BaseActivity).
     */
    public static String whatIsTopActivity(Context context) {
        Activity top = ActivityStack.getInstance().getTopActivity();
        return top == null ? "" : top.getClass().getName();
    }

    public static boolean isCMTopActivity(Context context) {
        return whatIsTopActivity(context).startsWith("com.samsung.android.samsunggear360manager.app.cm.");
    }

    /** The app is being closed from outside: none of its activities is in the foreground. */
    public static boolean isForceClose(ActivityManager activityManager) {
        return ActivityStack.getInstance().getTopActivity() == null;
    }
}
