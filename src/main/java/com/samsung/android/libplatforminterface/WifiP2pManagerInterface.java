/*
 * Declares enableP2p, which takes a WifiP2pManager.Channel from the platform API.
 */
package com.samsung.android.libplatforminterface;

import android.net.wifi.p2p.WifiP2pManager;

public interface WifiP2pManagerInterface {

	void enableP2p(WifiP2pManager.Channel value);
}
