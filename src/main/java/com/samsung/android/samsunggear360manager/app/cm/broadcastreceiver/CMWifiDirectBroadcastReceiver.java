/*
 * Translates Wi-Fi Direct system broadcasts into state on CMService and notifications to the main
 * screen, covering four cases: P2P enabled/disabled, peer list changes, connection changes and
 * this device's own status. For connection changes it compares the new state with flags kept as
 * static fields on CMService (IS_WIFI_DIRECT_CONNECTED, mFindDevice, mIsConnectedNOTCamera),
 * resets those flags, and sends a connected, failed or disconnected broadcast through CMUtil. The
 * service is passed as the listener to the WifiP2pManager peer, connection-info and group-info
 * requests, so those results arrive later through the service's callbacks rather than here. The
 * previous network state and device MAC are kept in this receiver between broadcasts.
 */
package com.samsung.android.samsunggear360manager.app.cm.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pManager.Channel;

import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Trace.Tag;

/**
 * A BroadcastReceiver that notifies of important wifi p2p events.
 */
public class CMWifiDirectBroadcastReceiver extends BroadcastReceiver {

	/**
	 * May be null; only the peers-changed and connection-changed branches use it, and both check
	 * for null first.
	 */
	private WifiP2pManager manager;
	private Channel channel;
	private CMService service;

	/**
	 * State names from the previous and current connection-changed broadcast; they start empty, so
	 * the first such broadcast after construction sees an empty old state.
	 */
	private String mOldstate = "";
	private String mNewstate = "";
	/**
	 * MAC of the peer device from the connection broadcast; these are only logged, and mNewmac
	 * keeps its last value when a broadcast carries no device.
	 */
	private String mOldmac = "";
	private String mNewmac = "";

	/**
	 * @param manager WifiP2pManager system service
	 * @param channel Wifi p2p channel
	 * @param service service associated with the receiver
	 */
	public CMWifiDirectBroadcastReceiver(WifiP2pManager manager, Channel channel,
			CMService service) {
		super();
		this.manager = manager;
		this.channel = channel;
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, action = " + action);
		Trace.de("KAREL >>>>> WiFiDirectBroadcastReceiver, action = " + action);

		if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
			Trace.d(Tag.CM, "WIFI_P2P_STATE_CHANGED_ACTION ");
			// Check to see if Wi-Fi is enabled and notify appropriate activity
			int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
			if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
				Trace.d(Tag.CM, "setIsWifiP2pEnabled setIsWifiP2pEnabled true");
				service.setIsWifiP2pEnabled(true);
			} else {
			    Trace.d(Tag.CM, "setIsWifiP2pEnabled setIsWifiP2pEnabled false");
			    if(service.getIsWifiP2pEnabled())
			    {
					CMService.IS_WIFI_DIRECT_CONNECTED = false;
					CMService.mFindDevice = false;
					Trace.d(Tag.CM, "sendBroadCastToMain EXTRA_VALUE_NETWORKCHANGE_WIFIDISCONNECTED ");
					CMUtil.sendBroadCastToMain(context, "com.samsung.android.samsunggear360manager.extravalue.WIFI_DISCONNECTED");
			    }
				service.setIsWifiP2pEnabled(false);
			}
			Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P state changed = " + state);
		} else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
			Trace.d(Tag.CM, "WIFI_P2P_PEERS_CHANGED_ACTION ");
			if (manager != null) {
				Trace.d(Tag.CM, "requestPeers ");
				// The peer list is delivered asynchronously to the service's callback, not
				// returned here.
				manager.requestPeers(channel, service);
			}

			Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P peers changed");
		} else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {

			Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, WIFI_P2P_CONNECTION_CHANGED_ACTION");

			// Returning here also skips the update of mOldstate and mOldmac at the end of this
			// branch.
			if (manager == null) {
				return;
			}

			NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);

			if (networkInfo != null) {

				Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, networkInfo.getDetailedState() = "
						+ networkInfo.getDetailedState().toString() + ", networkInfo.getState() = "
						+ networkInfo.getState());
				Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, networkInfo.getExtraInfo() = "
						+ networkInfo.getExtraInfo());
				Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, networkInfo.getReason() = "
						+ networkInfo.getReason());
				Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, networkInfo.getSubtype() = "
						+ networkInfo.getSubtype() + ", networkInfo.getSubtypeName() = "
						+ networkInfo.getSubtypeName());
				Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, networkInfo.getReason() = "
						+ networkInfo.getType() + ", networkInfo.getTypeName() = " + networkInfo.getTypeName());

				// This extra can be absent; then mNewmac stays as it was from an earlier
				// broadcast.
				WifiP2pDevice p2pinfo = (WifiP2pDevice) intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);

				if (p2pinfo != null) {
					Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, p2pinfo.groupOwnerAddress.getHostAddress() = "
							+ p2pinfo.deviceAddress);
					mNewmac = p2pinfo.deviceAddress;
				}

				mNewstate = networkInfo.getState().toString();

				Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, mOldstate = " + mOldstate
						+ ", mNewstate = " + mNewstate);

				Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, mOldmac = " + mOldmac
						+ ", mNewmac = " + mNewmac);

				// On a live P2P link the pending scan timer message 403 is removed, the connected
				// flag is set, and connection and group details are requested for the service.
				if (networkInfo.getTypeName().equals("WIFI_P2P") && networkInfo.isConnected()) {
					Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, WIFI_P2P CONNECTED~~~!!!");
					CMService.getInstance().removeP2PScanTimerMSG(403);
					CMService.IS_WIFI_DIRECT_CONNECTED = true;
					manager.requestConnectionInfo(channel, service);
					manager.requestGroupInfo(channel, service);
				} else if (networkInfo.getTypeName().equals("WIFI_P2P")
						&& networkInfo.getDetailedState().toString().equals(DetailedState.FAILED.toString())
						&& networkInfo.getState().toString().equals(DetailedState.DISCONNECTED.toString())) {
					// Reached when the detailed state is FAILED while the coarse state is
					// DISCONNECTED; both are compared as enum name strings.
					Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, WIFI_P2P FAIL~~~!!!, Target SSID => "
							+ CMInfo.getInstance().getTargetSSID());
					Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, WIFI_P2P FAIL~~~!!!, CMService.mFindDevice = "
							+ CMService.mFindDevice);
					// A connect failure is reported only when a target SSID was chosen and a
					// device search is in progress; the flags are reset before the broadcast so
					// the main screen sees the cleared state.
					if (CMInfo.getInstance().getTargetSSID() != null) {
						Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, WIFI_P2P FAIL, getTargetSSID() is NOT NULL!!!");
						if (CMService.mFindDevice) {
							Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, WIFI_P2P FAIL, mFindDevice is TRUE!!!");
							CMService.mIsConnectedNOTCamera = false;
							CMService.IS_WIFI_DIRECT_CONNECTED = false;
							CMService.mFindDevice = false;
							CMUtil.sendBroadCastToMain(context, "com.samsung.android.samsunggear360manager.extravalue.WIFI_CONNECT_FAILED");
						} else {
							Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, WIFI_P2P FAIL, mFindDevice is FALSE!!!");
						}
					} else {
						Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, WIFI_P2P FAIL, getTargetSSID() is NULL!!!");
					}
				} else if (networkInfo.getTypeName().equals("WIFI_P2P")
						&& networkInfo.getDetailedState().toString().equals(DetailedState.DISCONNECTED.toString())
						&& networkInfo.getState().toString().equals(DetailedState.DISCONNECTED.toString())) {
					Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, WIFI_P2P DISCONNECTED~~~!!!, Connected SSID => "
							+ CMInfo.getInstance().getConnectedSSID() + ", CMService.IS_WIFI_DIRECT_CONNECTED = "
							+ CMService.IS_WIFI_DIRECT_CONNECTED);
					Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P connection changed, WIFI_P2P DISCONNECTED~~~!!!, CMService.mFindDevice = "
							+ CMService.mFindDevice);

					// Cleared on every plain disconnect, whether or not a notification follows.
					CMService.mIsConnectedNOTCamera = false;

					// With no connected SSID recorded, nothing is reset or broadcast.
					if (!CMInfo.getInstance().getConnectedSSID().isEmpty()) {

						// Case 1 applies only when no earlier state was stored in this receiver
						// and the connected flag is still set, e.g. the first broadcast after
						// registration while a link was up.
						if (mOldstate.equalsIgnoreCase("") && mOldstate.equals("")
								&& !mOldstate.equalsIgnoreCase(DetailedState.DISCONNECTED.toString())
								&& CMService.IS_WIFI_DIRECT_CONNECTED) {

							Trace.e(Tag.CM, "WiFiDirectBroadcastReceiver, WIFI_P2P DISCONNECTED~~~!!!, case 1, mOldstate : "
									+ mOldstate);
							CMService.IS_WIFI_DIRECT_CONNECTED = false;
							CMService.mFindDevice = false;
							CMUtil.sendBroadCastToMain(context, "com.samsung.android.samsunggear360manager.extravalue.WIFI_DISCONNECTED");

						} else if (!CMService.IS_WIFI_DIRECT_CONNECTED) {

							CMService.mFindDevice = false;
							Trace.e(Tag.CM, "WiFiDirectBroadcastReceiver, WIFI_P2P DISCONNECTED~~~!!!, case 2, mOldstate : "
									+ mOldstate + ", mFindDevice : " + CMService.mFindDevice);
						}else{
							
							CMService.IS_WIFI_DIRECT_CONNECTED = false;
							CMService.mFindDevice = false;
							CMUtil.sendBroadCastToMain(context, "com.samsung.android.samsunggear360manager.extravalue.WIFI_DISCONNECTED");
							Trace.e(Tag.CM, "WiFiDirectBroadcastReceiver,  WIFI_P2P DISCONNECTED~~~!!!, case 3, mOldstate : "
									+ mOldstate + ", mFindDevice : " + CMService.mFindDevice);
						}

					} else {
						Trace.e(Tag.CM, "WiFiDirectBroadcastReceiver, WIFI_P2P DISCONNECTED~~~!!!, getConnectedSSID().isEmpty()!!!");
					}
				}

				// Runs for every broadcast with network info, whichever branch matched, so the
				// next broadcast compares against this one.
				mOldstate = mNewstate;
				mOldmac = mNewmac;

			}

		} else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
			Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P this device state changed");
			WifiP2pDevice device = (WifiP2pDevice) intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);

			if (device != null) {

				Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P this device state changed, device.deviceAddress = "
						+ device.deviceAddress);
				Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P this device state changed, device.deviceName = "
						+ device.deviceName);
				Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P this device state changed, device.primaryDeviceType = "
						+ device.primaryDeviceType);
				Trace.d(Tag.CM,
						"WiFiDirectBroadcastReceiver, P2P this device state changed, device.secondaryDeviceType = "
								+ device.secondaryDeviceType);
				Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P this device state changed, device.status = "
						+ device.status);
				Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P this device state changed, device.isGroupOwner() = "
						+ device.isGroupOwner());
				Trace.d(Tag.CM, "WiFiDirectBroadcastReceiver, P2P this device state changed, device.wpsPbcSupported() = "
						+ device.wpsPbcSupported());
				// Forwards the WifiP2pDevice status code (such as CONNECTED or AVAILABLE) for this
				// phone to the service.
				CMService.getInstance().setThisDeviceState(device.status);
			}
		}
	}
}
