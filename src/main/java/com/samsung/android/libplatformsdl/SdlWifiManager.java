/*
 * Forwards the Wi-Fi access point state query to a WifiManager and returns 0 when none was given.
 * WIFI_AP_STATE_ENABLED is the value to compare the result against.
 */
package com.samsung.android.libplatformsdl;

import android.net.wifi.WifiManager;

import com.samsung.android.libplatforminterface.WifiManagerInterface;

public class SdlWifiManager implements WifiManagerInterface {
	WifiManager instance = null;

	public static final int WIFI_AP_STATE_ENABLED = 13;

    public SdlWifiManager(WifiManager obj) {
		if (null != obj) {
			this.instance = obj;
		}
	}

    @Override
    public int getWifiApState() {
        int ap_state = 0;
        if (null != instance) {
            ap_state = instance.getWifiApState();
        }
        return ap_state;
    }
}
