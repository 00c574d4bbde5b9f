/*
 * Turns saved Wi-Fi networks back on after a camera join, either all of them or all but the camera
 * networks, each through WifiManager.enableNetwork.
 */
package com.samsung.android.samsunggear360manager.app.cm.connector;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.List;

/**
 * Enables again the saved networks that CMCameraAPConnector disabled when it joined a camera.
 */
public class CMEnableAllApsAfterConnecting {

	/**
	 * enable every saved network
	 */
	public static void enalbleAllAps(Context context) {
		enableAps(context, true);
	}

	/**
	 * enable the saved networks that are not cameras
	 */
	public static void enalbleNOTCameraAps(Context context) {
		enableAps(context, false);
	}

	private static void enableAps(Context context, boolean withCameras) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> configs = wifiManager == null ? null : wifiManager.getConfiguredNetworks();
		// With no Wi-Fi service or no saved list there is nothing to enable.
		if (configs == null) {
			return;
		}
		for (WifiConfiguration config : configs) {
			// With withCameras false, names that supportDSCPrefix accepts, such as "360CAM-1" with
			// its quotes, are skipped and stay disabled.
			if (withCameras || !CMUtil.supportDSCPrefix(config.SSID)) {
				Trace.d(CMConstants.TAG_NAME, "CMEnableAllApsAfterConnecting, enable " + config.SSID);
				// false leaves the other networks enabled, so the supplicant chooses among all of
				// them again.
				wifiManager.enableNetwork(config.networkId, false);
			}
		}
	}
}
