/*
 * Calls the hidden enableP2p method on a WifiP2pManager for the given channel through reflection.
 * It does nothing when no manager was given or when the method can't be found or invoked.
 */
package com.samsung.android.libplatformsdl;

import android.net.wifi.p2p.WifiP2pManager;

import com.samsung.android.libplatforminterface.WifiP2pManagerInterface;

public class SdlWifiP2pManager implements WifiP2pManagerInterface {
	WifiP2pManager instance;

	public SdlWifiP2pManager(WifiP2pManager obj) {
		if (null != obj) {
			this.instance = obj;
		}
	}

	@Override
    public void enableP2p(WifiP2pManager.Channel c) {
        if (null != instance) {
            try {
                WifiP2pManager.class.getMethod("enableP2p", WifiP2pManager.Channel.class).invoke(instance, c);
            } catch (ReflectiveOperationException e) {
                // Hidden framework method, gone from newer Android.
            }
        }
    }
}
