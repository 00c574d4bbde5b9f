/*
 * Reads the Wi-Fi access point state through the platform implementation that create builds around
 * the given WifiManager with isSemDevice(context). Compare getWifiApState() against
 * WIFI_AP_STATE_ENABLED, which is set once at class load.
 */
package com.samsung.android.libplatformwrapper;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.samsung.android.libplatforminterface.WifiManagerInterface;
import com.samsung.android.libplatformsdl.SdlWifiManager;
import com.samsung.android.libplatformse.SeWifiManager;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

public class WifiManagerWrapper {
    public static int WIFI_AP_STATE_ENABLED;
    private WifiManagerInterface instance;
    
    static {
        // On Sem devices the value comes from SeWifiManager. Otherwise it is the literal 13 and is
        // not read from SdlWifiManager, so a change in that library would not reach this field.
        if(Platformutils.isSemDevice()){
            WIFI_AP_STATE_ENABLED = SeWifiManager.WIFI_AP_STATE_ENABLED;
        }
        else{
            WIFI_AP_STATE_ENABLED = 13;
        }
    }
    
    public WifiManagerWrapper(WifiManagerInterface wifiManager) {
        instance = wifiManager;
    }
    
    public static WifiManagerWrapper create(Context context, WifiManager wifiManager) {
        if (Platformutils.isSemDevice(context)) {
            SeWifiManager instance = new SeWifiManager(wifiManager);
            return new WifiManagerWrapper(instance);
        } else {
            SdlWifiManager instance = new SdlWifiManager(wifiManager);
            return new WifiManagerWrapper(instance);
        }
    }
    
    public int getWifiApState() {
        return instance.getWifiApState();
    }
}
