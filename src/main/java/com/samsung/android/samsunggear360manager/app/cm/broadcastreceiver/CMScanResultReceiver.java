/*
 * Reacts to Wi-Fi scan-result broadcasts by steering the phone toward a camera access point. It
 * does nothing unless the CMService singleton exists, scanning has not been stopped and no sub-app
 * owns the connection. It first tries to rejoin the last connected SSID from shared preferences,
 * up to a retry limit. Otherwise it filters camera soft APs out of the scan and stores them on the
 * service. If the phone is already on a managed camera network it defers to the service. If not,
 * it hands scanned APs that match database entries to CMCameraAPConnector, counting attempts on
 * the service.
 */
package com.samsung.android.samsunggear360manager.app.cm.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.connector.CMCameraAPConnector;
import com.samsung.android.samsunggear360manager.app.cm.connector.CMEnableAllApsAfterConnecting;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import com.samsung.android.samsunggear360manager.provider.DatabaseAP;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.ArrayList;
import java.util.List;

public class CMScanResultReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action =  intent.getAction();

		if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
			WifiManager wifiManager = null;
			List<ScanResult> srs = null;
			ConnectivityManager connectivitymanager = null;

			Trace.d(CMConstants.TAG_NAME, "WifiManager.SCAN_RESULTS_AVAILABLE_ACTION!!!");

			if (CMService.getInstance() != null && CMService.getInstance().isWifiScanStop()) {
				Trace.d(CMConstants.TAG_NAME, "CMScanResultReceiver, return01");
				return;
			}

			if (CMService.getInstance() == null) {
				Trace.d(CMConstants.TAG_NAME, "CMScanResultReceiver, return02");
				// 서비스가 아직 실행되지 않은 상태일 수 있으므로 체크 한번 들어감.
				return;
			}

			if (CMService.getInstance().isSubAppAlive() ) {
				Trace.d(CMConstants.TAG_NAME, "CMScanResultReceiver, return03");
				// SubApp 연결을 담당하고 있는 경우 passive 함.
				return;
			}

			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			connectivitymanager  = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (wifiManager != null) {
				srs = wifiManager.getScanResults();
			}

			// The empty default means no device was ever connected, and the length check below
			// then skips the rejoin attempt.
			String lastSSID = CMSharedPreferenceUtil.getString(context, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");
			WifiInfo connectInfo = null;
			if (wifiManager != null) {
				connectInfo = wifiManager.getConnectionInfo();
			}

			Trace.d(CMConstants.TAG_NAME, "CMScanResultReceiver, lastSSID = " + lastSSID + " mLastConnectionTryCount " +CMService.getInstance().mLastConnectionTryCount);
			Trace.d(CMConstants.TAG_NAME, "CMScanResultReceiver, " + (wifiManager != null) + " " + ( lastSSID.length() != 0 ) + " " + (connectInfo != null  )  );

			// mLastConnectionTryCount is only incremented when a rejoin is started, so counts 0, 1
			// and 2 allow three rejoin attempts; at 3 this block is skipped and the generic camera
			// path runs instead.
			if (wifiManager != null && lastSSID.length() != 0 && srs != null && srs.size() != 0 && connectInfo != null  && CMService.getInstance().mLastConnectionTryCount <= 2 ){
				DetailedState state = WifiInfo.getDetailedStateOf(connectInfo.getSupplicantState());

				Trace.d(CMConstants.TAG_NAME, "CMScanResultReceiver, state = " + state);

				// WifiInfo.getSSID may return the name wrapped in double quotes, so both the bare
				// and quoted forms are compared; if either matches, the phone is already on the
				// last network and no rejoin is made.
				if ( !(connectInfo.getSSID().equals(lastSSID) || connectInfo.getSSID().equals("\"" + lastSSID + "\"")) ) {

					for (int i = 0; i < srs.size(); i++) {
						Trace.d(CMConstants.TAG_NAME, "CMScanResultReceiver, srs.get("+i+").getSSID() = " + srs.get(i).SSID);

						if ( srs.get(i).SSID.equals(lastSSID) ) {
							Trace.d(CMConstants.TAG_NAME, "disconnect & try to connect [ssid =" + lastSSID + "]");
							CMCameraAPConnector.getInstance().setSr(srs.get(i), context, wifiManager);
							CMService.getInstance().mLastConnectionTryCount++;
							// Returning right after the first match starts at most one connection
							// per broadcast and skips the generic camera handling below.
							return;
						}
					}
				}
			}

			// Starting from an empty list means a scan with no results still reaches the service
			// and can lead to the enalbleNOTCameraAps branch at the end.
			List<ScanResult> cameraSrs = new ArrayList<>();
			if( srs != null &&  srs.size() > 0) {
				cameraSrs = CMUtil.selectCameraSoftAP(context, srs);
			}

			Trace.d(CMConstants.TAG_NAME, "CMScanResultReceiver : ~~~~~~~~~~~~~~~~~~~~~~~~~ scan count : "+ cameraSrs.size());
			CMService.getInstance().setScannedList(cameraSrs);

			// The list is read back from the service, so the following checks use whatever
			// getScannedList returns, including null, which the next condition guards against.
			cameraSrs = CMService.getInstance().getScannedList();

			if (cameraSrs != null && cameraSrs.size() > 0) {
				ArrayList<DatabaseAP> managedAPs = DatabaseManager.fetchAllForAP(context);
				cameraSrs = CMUtil.sort(cameraSrs);
				if( connectInfo != null) {
					DetailedState state = WifiInfo.getDetailedStateOf(connectInfo.getSupplicantState());
					Trace.d(CMConstants.TAG_NAME, "CMScanResultReceiver : ~~~~~~~~~~~~~~~~~~~~~~~~~ state : " + state + ", ssid : " + connectInfo.getSSID());
					NetworkInfo wifi = connectivitymanager.getActiveNetworkInfo();

					if (wifi != null) {
						DetailedState state_connectivitymanager = wifi.getDetailedState();

						Trace.d(CMConstants.TAG_NAME, "CMScanResultReceiver : ~~~~~~~~~~~~~~~~~~~~~~~~~ state_connectivitymanager : " + state_connectivitymanager );
						Trace.d(CMConstants.TAG_NAME, "CMScanResultReceiver : ~~~~~~~~~~~~~~~~~~~~~~~~~ state_wifimanager : " + state );

						// Both the ConnectivityManager state and the supplicant-derived state must
						// be CONNECTED before the current network is treated as a camera
						// connection.
						if (state_connectivitymanager == DetailedState.CONNECTED && state == DetailedState.CONNECTED) {
							CMService.IS_WIFI_CONNECTED = CMUtil.supportDSCPrefix(connectInfo.getSSID()) && CMUtil.isManagedSSID(context, connectInfo.getSSID());

							if( CMService.IS_WIFI_CONNECTED ) {
								Trace.d(CMConstants.TAG_NAME, "CMScanResultReceiver : CMMainActivity.IS_CONNECTED!!!");
								if( CMService.getInstance() != null ) {
									CMService.getInstance().checkSubApplicationType();
								}
								return;
							}
						}
					}
				}

				// Nested loops keep scanned APs whose SSID equals a database entry. The outer loop
				// runs over the database, so tempList follows database order rather than the
				// sorted scan order. For example, managed [B, A] and scanned [A, B, C] give [B,
				// A].
				if( CMUtil.isAvailableConnect(context, wifiManager) ) {
					List<ScanResult> tempList = new ArrayList<ScanResult>();

					if (managedAPs != null && managedAPs.size() > 0) {

						for (int i = 0; i < managedAPs.size(); i++) {
							for (int j = 0; j < cameraSrs.size(); j++) {
								Trace.d(CMConstants.TAG_NAME, "CMScanResultReceiver, managedAPs.get(" + i + ").getCameraSSID() = " + managedAPs.get(i).getSSID() + ", cameraSrs.get(" + j + ").SSID = " + cameraSrs.get(j).SSID);
								if (managedAPs.get(i).getSSID().equals(cameraSrs.get(j).SSID)) {
									tempList.add(cameraSrs.get(j));
								}
							}
						}
					}
					Trace.d(CMConstants.TAG_NAME, "CMScanResultReceiver, ConnectionTryCount = " + CMService.getInstance().mConnectionTryCount);

					// The equality is tested before the increment below. The failure broadcast is
					// therefore sent on the scan where six connector calls have already been made,
					// and that same scan may still start a seventh.
					if( CMService.getInstance().mConnectionTryCount == 6 ) {
						CMUtil.sendBroadCastToMain(context, "com.samsung.android.samsunggear360manager.extravalue.WIFI_CONNECT_FAILED");
					}

					// When no scanned AP is in the database, nothing is connected and the attempt
					// count stays unchanged.
					if ( tempList.size() > 0 ) {
						Trace.d(CMConstants.TAG_NAME, "CMScanResultReceiver : ~~~~~~~~~~~~~~~~~~~~~~~~~ call connector ");
						CMCameraAPConnector.getInstance().setSr(tempList, context, wifiManager);
						CMService.getInstance().mConnectionTryCount++;
					}
				}
			} else if (cameraSrs != null && cameraSrs.size() == 0  ) {
				Trace.d(CMConstants.TAG_NAME, "CMScanResultReceiver : ~~~~~~~~~~~~~~~~~~~~~~~~~ cameraSrs.size() is 0,  enalbleAllAps.");
				CMEnableAllApsAfterConnecting.enalbleNOTCameraAps(context);
			}
		}
	}
}
