package com.samsung.android.samsunggear360manager.app.cm.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.util.Trace;

/**
 * Follows the Wi-Fi link on the access point path: a joined network is handed to CMService, which
 * checks whether it is the camera, and a lost camera link is reported to the screens.
 */
public class CMNetworkStateChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Trace.d(CMConstants.TAG_NAME, "CMNetworkStateChangeReceiver, action = " + action);

		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (networkInfo == null || CMService.getInstance() == null) {
				return;
			}
			Trace.d(CMConstants.TAG_NAME, "CMNetworkStateChangeReceiver, state = " + networkInfo.getDetailedState());

			if (networkInfo.isConnected()) {
				if (!CMService.IS_WIFI_CONNECTED) {
					CMService.getInstance().checkCurrentWifiConnection();
				}
			} else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED && CMService.IS_WIFI_CONNECTED) {
				CMService.IS_WIFI_CONNECTED = false;
				CMUtil.sendBroadCastToMain(context, "com.samsung.android.samsunggear360manager.extravalue.WIFI_DISCONNECTED");
			}
		}
	}
}
