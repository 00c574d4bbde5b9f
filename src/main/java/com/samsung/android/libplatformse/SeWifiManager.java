/*
 * Reads the Wi-Fi AP state through the vendor semGetWifiApState method by reflection. Returns 0
 * when there is no manager or the method is absent; compare the result with WIFI_AP_STATE_ENABLED,
 * which is 13.
 */
package com.samsung.android.libplatformse;

import android.net.wifi.WifiManager;

import com.samsung.android.libplatforminterface.WifiManagerInterface;

public class SeWifiManager implements WifiManagerInterface {

    public static int WIFI_AP_STATE_ENABLED = 13;

    WifiManager instance = null;

    public SeWifiManager(WifiManager realInstance) {
        if (realInstance != null)
            instance = realInstance;
    }
    @Override
    public int getWifiApState() {
        int res = 0;
        if (instance != null)
        try {
            res = (Integer) WifiManager.class.getMethod("semGetWifiApState").invoke(instance);
        } catch (ReflectiveOperationException e) {
            // The vendor platform's method; the framework here lacks it.
        }
        return res;
    }

}
