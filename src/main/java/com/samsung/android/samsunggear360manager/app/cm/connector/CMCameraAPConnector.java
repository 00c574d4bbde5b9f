package com.samsung.android.samsunggear360manager.app.cm.connector;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.List;

/**
 * Joins the phone to the camera's soft AP: the network of the scan result is added (or the saved one
 * is reused) with the target password, then enabled alone so that the supplicant connects to it.
 * CMEnableAllApsAfterConnecting enables the other networks again.
 */
public class CMCameraAPConnector {
	private static CMCameraAPConnector s_obj = null;

	/**
	 * network of the connection attempt in progress, -1 when there is none
	 */
	private int mNetId = -1;
	private String mConnectingSSID = null;
	private WifiManager mWifiManager = null;

	public static synchronized CMCameraAPConnector getInstance() {
		if (s_obj == null) {
			s_obj = new CMCameraAPConnector();
		}
		return s_obj;
	}

	/**
	 * connect to the first AP of the list
	 */
	public void setSr(List<ScanResult> srs, Context context, WifiManager wifiManager) {
		setSr(srs.get(0), context, wifiManager);
	}

	/**
	 * connect to the AP of the scan result
	 */
	public synchronized void setSr(ScanResult sr, Context context, WifiManager wifiManager) {
		String ssid = "\"" + sr.SSID + "\"";
		Trace.d(CMConstants.TAG_NAME, "CMCameraAPConnector, setSr, ssid = " + ssid + ", capabilities = " + sr.capabilities);

		WifiConfiguration config = null;
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if (configs != null) {
			for (WifiConfiguration c : configs) {
				if (ssid.equals(c.SSID)) {
					config = c;
					break;
				}
			}
		}
		if (config == null) {
			config = new WifiConfiguration();
			config.SSID = ssid;
		}

		String password = CMInfo.getInstance().getTargetPassword();
		if (sr.capabilities != null && (sr.capabilities.contains("PSK") || sr.capabilities.contains("WPA"))) {
			if (password != null && !password.isEmpty()) {
				config.allowedKeyManagement.clear();
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				config.preSharedKey = "\"" + password + "\"";
			}
		} else {
			config.allowedKeyManagement.clear();
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}

		int netId = config.networkId == -1 ? wifiManager.addNetwork(config) : wifiManager.updateNetwork(config);
		Trace.d(CMConstants.TAG_NAME, "CMCameraAPConnector, setSr, netId = " + netId);
		if (netId == -1) {
			return;
		}

		// The other networks are disabled so that the phone does not go back to them.
		mNetId = netId;
		mConnectingSSID = ssid;
		mWifiManager = wifiManager;
		wifiManager.enableNetwork(netId, true);
		wifiManager.reconnect();
	}

	/**
	 * stop the connection attempt in progress; a network already joined stays connected
	 */
	public synchronized void cancel() {
		Trace.d(CMConstants.TAG_NAME, "CMCameraAPConnector, cancel, ssid = " + mConnectingSSID);
		if (mNetId != -1 && mWifiManager != null
				&& !mConnectingSSID.equals(mWifiManager.getConnectionInfo().getSSID())) {
			mWifiManager.disableNetwork(mNetId);
		}
		mNetId = -1;
		mConnectingSSID = null;
		mWifiManager = null;
	}
}
