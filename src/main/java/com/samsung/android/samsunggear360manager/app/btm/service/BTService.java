/*
 * Runs the phone side of the camera link as a long-lived Android service. It finds the camera by
 * classic discovery or a filtered BLE scan, pairs it, and opens an accessory session through
 * BTMSAService followed by a data session through BTMProviderService. It then exchanges JSON
 * commands over the resulting channels. Most waiting and retrying goes through mBTScanHandler,
 * whose codes 200 to 209 poll until the adapter reaches STATE_ON, end the 30-second scan and retry
 * a session that is not up within 3 seconds. State is shared through static fields (s_obj,
 * mContext, mBluetoothAdapter, IS_BT_SAP_CONNECTED, BT_AUTO_CONNECTION) and through target
 * singletons such as BTSAPConnectingTarget, which connectSAP, the callbacks and connectCanceled
 * read and clear. onCreate must run first, since it publishes s_obj and binds the accessory
 * service, and finishSafe undoes this.
 */
package com.samsung.android.samsunggear360manager.app.btm.service;

import android.app.DownloadManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.BTSearchActivity;
import com.samsung.android.samsunggear360manager.app.btm.FWConstants;
import com.samsung.android.samsunggear360manager.app.btm.Interface.BTEventListnerManager;
import com.samsung.android.samsunggear360manager.app.btm.Interface.BTMResponse;
import com.samsung.android.samsunggear360manager.app.btm.Interface.IBTEventListner;
import com.samsung.android.samsunggear360manager.app.btm.UpdateGearActivity;
import com.samsung.android.samsunggear360manager.app.btm.Util;
import com.samsung.android.samsunggear360manager.app.btm.broadcastreceiver.BTScanResultReceiver;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTJsonSerializable;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTMLastRequestCommand;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectedDeviceInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTTryPairingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.NFCTaggingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedCameraModelInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedConfigInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWidgetInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWifiApInfo;
import com.samsung.android.samsunggear360manager.app.btm.notimanager.BTNotificationManager;
import com.samsung.android.samsunggear360manager.app.btm.notimanager.GearActionNotificationManager;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager.SRVFConfigurationManager;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.soagent.SOAgentService;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.Debug;
import com.samsung.android.samsunggear360manager.util.GSIMUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.sdk.accessorymanager.SamDevice;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.Charsets;
import org.json.JSONException;
import org.json.JSONObject;

public class BTService extends Service {
	/**
	 * Set when the GATT link to mBleConnectionAddress reports connected, and read on the
	 * disconnect that follows. True there means the device was reached, so the classic connection
	 * starts. False means it was not, so a 209 retry is scheduled instead.
	 */
	private boolean isBleCon = false;
	/**
	 * Target address for the BLE path. Message 209 sets it, the scan and GATT callbacks match
	 * against it, and it is reset to empty once the GATT round trip succeeds; while empty no real
	 * device address equals it.
	 */
	private String mBleConnectionAddress = "";
	/**
	 * getBluetoothLeScanner yields null while the adapter is off; scanLeDevice then does nothing,
	 * so a scanner taken while BT was off stays unusable until message 209 fetches it again.
	 */
	private BluetoothLeScanner mLEScanner;
	private ScanSettings settings;
	/**
	 * Filters built by message 209 to hold only the target address, so the LE scan reports just
	 * that device; null until that message has run.
	 */
	private List<ScanFilter> filters;
	public boolean isFromMl = false;

	private static final boolean USE_BLE = true;

	// =================================================================================
	// variables ( Public, Private )

	public static Context mContext = null;
	/**
	 * Static so callbacks and other classes reach the adapter and the application context.
	 * onCreate fills both only when they are null, and finishSafe sets mContext back to null.
	 */
	public static BluetoothAdapter mBluetoothAdapter = null;
	/**
	 * Set true by cbConnectDevice once the data session is up, and false by the disconnect
	 * callbacks and by retryable accessory errors. Notifications, dismiss handling and the
	 * connection-state broadcast all read it.
	 */
	public static boolean IS_BT_SAP_CONNECTED = false;
	/**
	 * True keeps the 200 polling loop from starting discovery; BTScanStart clears it and
	 * BTScanStop sets it.
	 */
	private boolean mBTScanStop = false;
	/**
	 * Filled by registerBroadcastReceiver with the discovery, bonding and adapter-state actions.
	 */
	private final IntentFilter mIntentFilter = new IntentFilter();
	private BTScanResultReceiver mBTScanResultReceiver = null;
	/**
	 * Guards registration so the scan receiver is registered once and unregistered only while
	 * registered.
	 */
	private boolean mIsBTScanResultReceiverRegistered = false;
	/**
	 * Socket-based pairing service, created only when mUseInvokeForPairing is false; with the
	 * default true, pairing goes through createBond and this stays null.
	 */
	private BTPairingService mChatService = null;
	/**
	 * Static permission to reconnect without user action. connectCanceled(false) clears it, while
	 * message 203, a disconn/app request and every new session set it back. Message 209 and the
	 * reconnect paths in onServiceDisconnected check it.
	 */
	public static boolean BT_AUTO_CONNECTION = true;
	public static boolean mUseInvokeForPairing = true;
	public static boolean mRetryBonding = false;	
	/**
	 * Counts retryable accessory errors in cbError. It runs from 0 to 3 and returns to 0 on the
	 * fourth error, on an unknown error and in connectProviderService.
	 */
	private int mAccessoryManagerConnectionTryCount = 0;
	/**
	 * Makes onServiceDisconnected do its cleanup only once per session; connectSAP clears it
	 * before each new attempt.
	 */
	private boolean mGoingServiceDisconnected = false;
	/**
	 * Set when the camera asks to dismiss the app or turn BT off, which keeps
	 * onServiceDisconnected from reconnecting; connectSAP clears it.
	 */
	private boolean mIsReceiveDismissApp = false;
	public static boolean mBackBackFinish = false;
	/**
	 * Source of the user settings read for location replies and for the GSIM status items.
	 */
	private SRVFConfigurationManager mConfigurationManager;

	// =================================================================================
	// handlers

	// Message codes: 200 scan, 201 pairing, 202 scan timer, 203 try connection during prepared SAP services,
	// 204 scan xml, 205 wait turn on for connect1, 206 wait turn on for connect2,
	// 207 wait provider service connect, 209 connect without scan
	private Handler mBTScanHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTScanHandler, IS_BT_SAP_CONNECTED = " + IS_BT_SAP_CONNECTED + ", mBTScanStop = " + mBTScanStop);
			int bytes, temp;
			byte[] buffer;
			String buffer2;
			// The handler was created on the main thread during service construction, so every
			// case runs there; each case either acts once or reposts itself until the adapter
			// state allows it to act.
			switch (msg.what) {
			case 200:
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTScanHandler, MSG_BT_SCAN.");
				// Polls every 500 ms until the adapter is enabled and in STATE_ON. A set
				// mBTScanStop ends the loop, because BTScanStop also removes pending 200 messages
				// and any later one is ignored.
				if (mBluetoothAdapter != null && !mBTScanStop) {
					if (!mBluetoothAdapter.isEnabled() || (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON)) {
						mBTScanHandler.sendEmptyMessageDelayed(200, 500);
						break;
					}
					BTScanStart();
				}
				break;
			case 201:
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTScanHandler, MSG_BT_PAIRING.");
				bytes = msg.arg1;
				temp = msg.arg2;
				buffer = (byte[]) msg.obj;
				// Decodes the raw bytes with the platform default charset for logging only;
				// nothing else happens for this code.
				buffer2 = new String(buffer);
				Trace.d(CMConstants.TAG_NAME_BT, "mBTScanHandler, MSG_BT_PAIRING, bytes = " + bytes + ", temp = " + temp + ", buffer2 = " + buffer2);
				break;
			case 202:
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTScanHandler, MSG_BT_SCAN_TIMER.");
				// Fires 30 seconds after BTScanStart armed it, unless a connected device was
				// present or BTScanStop removed it. The stored first-connection type decides
				// whether the timeout counts as a failure.
				String theFirstConnectionType = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE", "");
				if (theFirstConnectionType.equals("com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_BT")) {
					Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTScanHandler, MSG_BT_SCAN_TIMER, theFirstConnectionType = BT");
				} else if (theFirstConnectionType.equals("com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_WIFI")) {
					Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTScanHandler, MSG_BT_SCAN_TIMER, theFirstConnectionType = WIFI");
				} else {
					Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTScanHandler, MSG_BT_SCAN_TIMER, theFirstConnectionType = NONE");
				}
				if (AppGalleryActivity.mBT_TEST_MODE) {
					Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTScanHandler, MSG_BT_SCAN_TIMER, NOW TEST MODE...BT FAILED");
				} else {
					// Failure is reported only when no first connection was ever recorded, or when
					// the first was over Wi-Fi and the app was launched by NFC. With BT recorded,
					// the scan keeps running, and test mode never reports failure.
					if (theFirstConnectionType.isEmpty()) {
						Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTScanHandler, MSG_BT_SCAN_TIMER");
						getInstance().BTScanStop();
						CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.BT_SCAN_FAILED");
					} else if (theFirstConnectionType.equals("com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_WIFI") && CMInfo.getInstance().getIsNFCLaunchFlag()) {
						Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTScanHandler, MSG_BT_SCAN_TIMER, theFirstConnectionType is WIFI and NFC Tagging app launching, BT");
						getInstance().BTScanStop();
						CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.BT_SCAN_FAILED");
					}
				}
				break;
			case 203:
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTScanHandler, MSG_BT_TRY_CONNNECTION_DURING_PREPARED_SAP_SERVICES.");
				// Retries the accessory session and restores automatic connection. Reached from
				// the 207 timeout, from checkTargetDevice and from connectSAP while the accessory
				// service is still unbound.
				connectSAP();
				BT_AUTO_CONNECTION = true;
				break;
			case 205:
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTScanHandler, MSG_BT_WAIT_TURN_ON_FOR_CONNECT1.");
				if (mBluetoothAdapter != null) {
					if (!mBluetoothAdapter.isEnabled() || (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON)) {
						Trace.d(CMConstants.TAG_NAME_BT,
								"BTService, mBTScanHandler," + " MSG_BT_WAIT_TURN_ON_FOR_CONNECT1" + "...waitting...turn on...");
						// A new Message is built for each repost because the one being handled is
						// still in use by the Looper and cannot be sent again. obj carries the
						// target device across polls, every 100 ms.
						Message msg_temp = new Message();
						msg_temp.what = 205;
						msg_temp.obj = msg.obj;
						mBTScanHandler.sendMessageDelayed(msg_temp, 100);
						break;
					}
					BluetoothDevice targetdevice = (BluetoothDevice) msg.obj;
					BTMConnectionStart(targetdevice);
				}
				break;
			case 206:
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTScanHandler, MSG_BT_WAIT_TURN_ON_FOR_CONNECT2.");
				if (mBluetoothAdapter != null) {
					if (!mBluetoothAdapter.isEnabled() || (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON)) {
						Trace.d(CMConstants.TAG_NAME_BT,
								"BTService, mBTScanHandler," + " MSG_BT_WAIT_TURN_ON_FOR_CONNECT2" + "...waitting...turn on...");
						// Polls every 500 ms. No payload is needed, because connectSAP reads the
						// address already stored in BTSAPConnectingTarget.
						mBTScanHandler.sendEmptyMessageDelayed(206, 500);
						break;
					}
					connectSAP();
				}
				break;
			case 207:
				// Posted 3 seconds after the provider service was bound. cbConnectDevice, cbError
				// and the cancel paths remove it, so reaching here means the data session never
				// came up.
				String address = BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress();
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTScanHandler, MSG_BT_WAIT_PROVIDER_SERVICE_CONNECT"
						+ ", address = " + address + " BTMSAServiceConnectingDisconnecting = " + BTMSAServiceConnectingDisconnecting);
				// Acts only when no accessory request is pending. It sets that guard, drops the
				// accessory link, unbinds the provider and retries through 203 500 ms later. Since
				// only an accessory callback clears the guard, the retried connectSAP connects
				// only after one arrives.
				if (mBTMSAServiceBound && address != null && !BTMSAServiceConnectingDisconnecting) {
					AppGalleryActivity.showDisconnectedToast = false;
					Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTScanHandler, MSG_BT_WAIT_PROVIDER_SERVICE_CONNECT"
							+ ", >> mBTMSAService.disconnect(address);");
					BTMSAServiceConnectingDisconnecting = true;
					mBTMSAService.disconnect(address);
					if (mBTMProviderServiceBound) {
						mBTMProviderServiceBound = false;
						unbindService(mProviderServiceConnection);
					}
					mBTScanHandler.sendEmptyMessageDelayed(203, 500);
					CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_BT_TRY_CONNNECTION_DURING_PREPARED_SAP_SERVICES");
				}
				break;
			case 209:
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTScanHandler, MSG_BT_CONNECT_WITHOUT_SCAN.");
				// Connects straight to a known device instead of discovering. When the adapter is
				// off it falls back to the 200 scan loop, polling every 500 ms.
				if (mBluetoothAdapter != null && BT_AUTO_CONNECTION) {
					if (!mBluetoothAdapter.isEnabled() || (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON)) {
						mBTScanHandler.sendEmptyMessageDelayed(200, 500);
					} else {
						String lastConnectedDeviceAddress = CMSharedPreferenceUtil.getString(mContext,
								"com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", "");
						String sapConnectingAddress = BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress();
						BluetoothDevice device = null;
						// The last connected address from preferences wins over the current
						// connecting target. With neither, the scan is stopped and nothing else
						// happens.
						if (lastConnectedDeviceAddress != null && !lastConnectedDeviceAddress.isEmpty()) {
							device = mBluetoothAdapter.getRemoteDevice(lastConnectedDeviceAddress);
							Trace.d(CMConstants.TAG_NAME_BT, "BTService, Try to connect to Device (lastConnectedDeviceAddress) = "
									+ lastConnectedDeviceAddress);
						} else if (sapConnectingAddress != null && !sapConnectingAddress.isEmpty()) {
							device = mBluetoothAdapter.getRemoteDevice(sapConnectingAddress);
							Trace.d(CMConstants.TAG_NAME_BT, "BTService, Try to connect to Device (sapConnectingAddress) = "
									+ sapConnectingAddress);
						}
						BTScanStop();
						if (device == null) {
							break;
						}
						// Instead of connecting at once, a low-power LE scan filtered to this one
						// address runs. mScanCallback starts the connection when the device is
						// seen advertising.
						mBleConnectionAddress = device.getAddress();
						mLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
				        settings = new ScanSettings.Builder()
				        .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
				        .build();
				        filters = new ArrayList<ScanFilter>();
				        filters.add(new ScanFilter.Builder().setDeviceAddress(device.getAddress()).build());
						scanLeDevice(true);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Receives results of the filtered LE scan started by message 209. Both result paths stop the
	 * scan on the first match of mBleConnectionAddress.
	 */
	private ScanCallback mScanCallback = new ScanCallback() {

		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			BluetoothDevice btDevice = result.getDevice();
			Trace.d(CMConstants.TAG_NAME_BT, "BLE >> ScanCallback > found device address = "+btDevice.getAddress());
			// The scan is stopped first so no further results arrive while BTMConnectionStart
			// runs.
			if(btDevice.getAddress().equals(mBleConnectionAddress)){
				scanLeDevice(false);
				BTMConnectionStart(btDevice);
			}
		}

		@Override
		public void onBatchScanResults(List<ScanResult> results) {
			Trace.d(CMConstants.TAG_NAME_BT, "BLE >> onBatchScanResults()");
			int i=0;
			// i advances in step with the loop, so results.get(i) is the same element as
			// scanResult. A match goes to connectSAP with the stored connecting target rather than
			// through BTMConnectionStart.
			for (ScanResult scanResult : results) {
				Trace.d(CMConstants.TAG_NAME_BT, "BLE >> onBatchScanResults > found device address = "+results.get(i).getDevice().getAddress());
				if(results.get(i).getDevice().getAddress().equals(mBleConnectionAddress)){
					scanLeDevice(false);
					connectSAP();
				}
				i++;
			}
		}

		@Override
		public void onScanFailed(int errorCode) {
			// A failed scan is only logged; no retry is scheduled here.
			Trace.d(CMConstants.TAG_NAME_BT, "BLE >> onScanFailed > Error Code: "+errorCode);
		}
	};

	// =================================================================================
	// BT event listeners

	private IBTEventListner mIBTM_Command = new IBTEventListner() {
		@Override
		public void onReceive(byte[] data) {
			Trace.de("IBTEventListner, onReceive()...");
			// Command-channel listener: every payload is parsed as one JSON command.
			conformAndResponseCommandJson(data);
		}

		@Override
		public void onServiceConnected() {
			// A new session re-enables automatic reconnection and records BT as the first
			// connection type, which the 202 timeout and goSearchActivity read later.
			BT_AUTO_CONNECTION = true;
			Trace.de("=> BTService, onServiceConnected(), BT_AUTO_CONNECTION = " + BT_AUTO_CONNECTION);
			CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE",
					"com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_BT");
			boolean isSamsungWifidirect;
			// Test mode reads Wi-Fi Direct support from the stored p2pEnabled flag instead of
			// probing the phone.
			if (AppGalleryActivity.mBT_TEST_MODE) {
				Trace.d(CMConstants.TAG_NAME, "BTService - yshin - mP2P_ENABLED : "
						+ CMSharedPreferenceUtil.getBool(mContext, "p2pEnabled", false));
				isSamsungWifidirect = CMSharedPreferenceUtil.getBool(mContext, "p2pEnabled", false);
			} else {
				isSamsungWifidirect = CMUtil.isSamsungWifiDirect(mContext);
				Trace.de("IBTEventListner, onServiceConnected() >> isSamsungWifidirect = " + isSamsungWifidirect);
			}
			if (CMService.getInstance() != null) {
				CMService.getInstance().setUseSamsungWifidirect(isSamsungWifidirect);
			} else {
				Trace.d(CMConstants.TAG_NAME, "BTService, onServiceConnected(), CMService is null!!!!!!");
			}
			String btDeviceName = mBluetoothAdapter.getName();
			Trace.de("IBTEventListner, onServiceConnected() >> isSamsungWifidirect = " + isSamsungWifidirect
					+ ", btDeviceName = " + btDeviceName);
			CMInfo.getInstance().setBTDeviceName(btDeviceName);
			// The first argument says whether the app was launched by NFC and the third whether
			// Wi-Fi Direct is supported, each as 'true' or 'false'; both descriptions are '100'.
			// For example, an NFC launch on a phone without Wi-Fi Direct sends
			// ('true','100','false','100').
			if (isSamsungWifidirect) {
				if (CMInfo.getInstance().getIsNFCLaunchFlag()) {
					sendDeviceInfoJson("true", "100", "true", "100");
				} else {
					sendDeviceInfoJson("false", "100", "true", "100");
				}
			} else if (CMInfo.getInstance().getIsNFCLaunchFlag()) {
				sendDeviceInfoJson("true", "100", "false", "100");
			} else {
				sendDeviceInfoJson("false", "100", "false", "100");
			}
			BluetoothDevice connected_device = BTSAPConnectedDeviceInfo.getBTSAPConnectedDeviceInfo();
			Trace.de("setNFCTaggingTargetAddress()01");
			// The NFC tagging target is consumed once the session is up, so checkTargetDevice no
			// longer matches it.
			NFCTaggingTarget.getInstance().setNFCTaggingTargetAddress("");
			if (connected_device != null) {
				BTNotificationManager.getInstance().notifyStatusChange(true, false, connected_device.getName(),
						connected_device.getAddress(),
						getResources().getString(R.string.SS_CONNECTED_TO_PS_SBODY,
								getResources().getString(R.string.SS_GEAR_360_HEADER)).toString(), 101);
			}
			// Widget info is sent right after connecting. Incoming widget-info-rsp and
			// widget-info-update messages are handled in conformAndResponseCommandJson.
			getInstance().sendWidgetInfoJson();
			CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.BT_SAP_CONNECED");
		}

		@Override
		public void onServiceDisconnected() {
			Trace.de("IBTEventListner, onServiceDisconnected(), Service.. mGoingServiceDisconnected = "
					+ mGoingServiceDisconnected + ", mIsReceiveDismissApp = " + mIsReceiveDismissApp);
			// Only the first disconnect event of a session clears state and notifies. Repeated
			// events go to the else-if branch below, which only tries to reconnect.
			if (!mGoingServiceDisconnected) {
				mGoingServiceDisconnected = true;
				if (mBTMProviderService != null) {
					BTMProviderService.isAlreadyConnected = false;
				}
				// The second flag keeps the notification showing a link while Wi-Fi or Wi-Fi
				// Direct is still up.
				if (!CMService.IS_WIFI_CONNECTED && !CMService.IS_WIFI_DIRECT_CONNECTED) {
					BTNotificationManager.getInstance().notifyStatusChange(false, false, null, null, "", 101);
				} else {
					BTNotificationManager.getInstance().notifyStatusChange(false, true, null, null, "", 101);
				}
				// The device is read before it is cleared, because the reconnect decision below
				// depends on whether a session had existed.
				BluetoothDevice connected_device = BTSAPConnectedDeviceInfo.getBTSAPConnectedDeviceInfo();
				Trace.d(CMConstants.TAG_NAME_BT, ",===> setBTSAPConnectedDeviceInfo(NULL)");
				BTSAPConnectedDeviceInfo.setBTSAPConnectedDeviceInfo(null);
				BTMLastRequestCommand.getInstance().setLastEnumValue("");
				BTMLastRequestCommand.getInstance().setLastDescriptionValue("");
				CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.BT_SAP_DISCONNECTED");
				sendConStateToSConnect();
				if (mChatService != null) {
					mChatService.stop();
				}
				// With no recorded device there was no session to restore, so no reconnect is
				// tried.
				if (connected_device == null) {
					Trace.de("IBTEventListner, onServiceDisconnected(), connected_device is Null>> nothing todo...");
				} else {
					if (mBluetoothAdapter != null) {
						Trace.d(CMConstants.TAG_NAME_BT, "BTService, onServiceDisconnected(), mBluetoothAdapter.isDiscovering() = "
								+ mBluetoothAdapter.isDiscovering());
					}
					if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
						BTScanStop();
						Trace.d(CMConstants.TAG_NAME_BT, "BTService, onServiceDisconnected(), BTScanStop call!!! : Discovering cancel ");
					}
					// Reconnects only with the adapter on, no dismiss received and auto connection
					// allowed.
					if (mBluetoothAdapter != null && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
						if (!mIsReceiveDismissApp && BT_AUTO_CONNECTION) {
							Trace.de("=> BTService, onServiceDisconnected(), Try to reconnet...");
							String lastConnectedDeviceAddress = CMSharedPreferenceUtil.getString(mContext,
									"com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", "");
							if (lastConnectedDeviceAddress != null && !lastConnectedDeviceAddress.isEmpty()
									&& mBluetoothAdapter != null) {
								// Only a bonded device whose address is contained in the stored
								// last address is reconnected; if none matches, nothing starts.
								// Reconnection goes through BTMConnectionStart, which finds the
								// bond and calls connectSAP.
								Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
								if (pairedDevices != null) {
									if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
										for (BluetoothDevice dev : pairedDevices) {
											if (dev != null && lastConnectedDeviceAddress.contains(dev.getAddress())
													&& getInstance() != null) {
												getInstance().BTScanStop();
												getInstance().BTMConnectionStart(dev);
												Trace.d(CMConstants.TAG_NAME_BT, "BTService, Try to connect to Device (address) = "
														+ lastConnectedDeviceAddress);
											}
										}
									}
								} else {
									Trace.de("=> BTService, onServiceDisconnected(), GEAR IS NOT PAIRED");
								}
							}
						} else {
							Trace.de("=> BTService, onServiceDisconnected(), DO NOT RETRY...");
						}
					} else {
						Trace.de("IBTEventListner, onServiceDisconnected(), mBluetoothAdapter is Null or Turned off>> nothing todo...");
					}
				}
			} else if (!mIsReceiveDismissApp && BT_AUTO_CONNECTION) {
				Trace.de("IBTEventListner, onServiceDisconnected(), mGoingServiceDisconnected.");
				Trace.de("=> BTService, onServiceDisconnected(), mGoingServiceDisconnected, Try to reconnet...");
				String lastConnectedDeviceAddress = CMSharedPreferenceUtil.getString(mContext,
						"com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", "");
				if (lastConnectedDeviceAddress != null && !lastConnectedDeviceAddress.isEmpty()
						&& mBluetoothAdapter != null) {
					Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
					if (pairedDevices != null) {
						if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
							for (BluetoothDevice dev : pairedDevices) {
								if (dev != null && lastConnectedDeviceAddress.contains(dev.getAddress())
										&& getInstance() != null) {
									getInstance().BTScanStop();
									getInstance().BTMConnectionStart(dev);
									Trace.d(CMConstants.TAG_NAME_BT, "BTService, Try to connect to Device (address) = "
											+ lastConnectedDeviceAddress);
								}
							}
						}
					} else {
						Trace.de("=> BTService, onServiceDisconnected(), mGoingServiceDisconnected,GEAR IS NOT PAIRED");
					}
				}
			} else {
				Trace.de("=> BTService, onServiceDisconnected(), DO NOT RETRY...");
			}
		}

		@Override
		public void onWifiConnected(boolean isWifiDirect, String cameraaddress, String phoneaddress) {
			Trace.de("mBTM_Command, onWifiConnected!!!, IS BT SAP CONNECTED = " + IS_BT_SAP_CONNECTED
					+ ", IS MODE CONNECTED = " + CMService.IS_MODE_CONNECTED);
			// The first flag keeps the BT part of the notification in step with the session; the
			// second marks Wi-Fi as connected.
			BTNotificationManager.getInstance().notifyStatusChange(IS_BT_SAP_CONNECTED, true, phoneaddress, cameraaddress,
					getResources().getString(R.string.SS_CONNECTED_TO_PS_SBODY,
							getResources().getString(R.string.SS_GEAR_360_HEADER)).toString(), 101);
			// With both links up, BT is stored as the first connection type, so the 202 timeout no
			// longer reports a failure.
			if (IS_BT_SAP_CONNECTED) {
				CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE",
						"com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_BT");
			}
		}

		@Override
		public void onWifiDisconnected() {
			Trace.de("mBTM_Command, onWifiDisconnected!!!, IS BT SAP CONNECTED = " + IS_BT_SAP_CONNECTED);
			// Wi-Fi loss clears CMService's only-Wi-Fi flag. The notification keeps the current BT
			// state.
			CMService.mOnlyWifiConnectionSupported = false;
			BTNotificationManager.getInstance().notifyStatusChange(IS_BT_SAP_CONNECTED, false, null, null, "", 101);
		}
	};

	/**
	 * Data-channel listener; each callback only logs.
	 */
	private IBTEventListner mIBTM_Data = new IBTEventListner() {
		@Override
		public void onReceive(byte[] data) {
			Trace.de("mIBTM_Data, onReceive...");
		}

		@Override
		public void onServiceConnected() {
			Trace.de("mIBTM_Data, Service connected");
		}

		@Override
		public void onServiceDisconnected() {
			Trace.de("mIBTM_Data, Service Disconnected");
		}

		@Override
		public void onWifiConnected(boolean isWifiDirect, String cameraaddress, String phoneaddress) {
		}

		@Override
		public void onWifiDisconnected() {
		}
	};

	/**
	 * GSIM-channel listener. A parsed mode message (result 1) also logs the four user settings.
	 */
	private IBTEventListner mIBTM_GSIM = new IBTEventListner() {
		@Override
		public void onReceive(byte[] data) {
			Trace.de("mIBTM_GSIM, onReceive...");
			if (conformAndResponseGSIMData(data) == 1) {
				InsertGSIMStatusItemAfterConnected();
			}
		}

		@Override
		public void onServiceConnected() {
			Trace.de("mIBTM_GSIM, Service connected");
		}

		@Override
		public void onServiceDisconnected() {
			Trace.de("mIBTM_GSIM, Service Disconnected");
		}

		@Override
		public void onWifiConnected(boolean isWifiDirect, String cameraaddress, String phoneaddress) {
		}

		@Override
		public void onWifiDisconnected() {
		}
	};

	/**
	 * newState values 2 and 0 are BluetoothProfile.STATE_CONNECTED and STATE_DISCONNECTED. A
	 * connection to the target is closed at once and marked in isBleCon, and the next disconnect
	 * then starts the classic connection.
	 */
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			Trace.d(Trace.Tag.BT, "BLE >> onConnectionStateChange, newState = " + newState);
			if (newState == 2) {
				Trace.d(Trace.Tag.BT, "BLE >> Connected to GATT server.");
				if (gatt.getDevice().getAddress().equals(mBleConnectionAddress)) {
					Trace.d(Trace.Tag.BT, "BLE >> Connected to GATT server > diconnect gatt");
					isBleCon = true;
					// The GATT link is closed right away; its disconnect leads to the branch
					// below, which starts the classic connection.
					gatt.disconnect();
				}
			} else if (newState == 0) {
				Trace.d(Trace.Tag.BT, "BLE >> Disconnected from GATT server.");
				if (gatt.getDevice().getAddress().equals(mBleConnectionAddress)) {
					if (isBleCon) {
						isBleCon = false;
						mBleConnectionAddress = "";
						Trace.d(Trace.Tag.BT, "BLE >> Disconnected from GATT server > Connect SAP");
						getInstance().BTMConnectionStart(gatt.getDevice());
						// A pending 209 retry is removed, since a connection is now under way.
						if (mBTScanHandler.hasMessages(209)) {
							mBTScanHandler.removeMessages(209);
						}
					} else {
						// A disconnect with no prior connect means the device was not reached;
						// message 209 repeats the filtered scan after 5 seconds.
						mBTScanHandler.sendEmptyMessageDelayed(209, 5000);
					}
				}
			}
		}
	};

	// =================================================================================
	// Methods ( static )
	private static BTService s_obj = null;

	/**
	 * Returns the instance published by onCreate; it is null before onCreate and after finishSafe.
	 */
	public static synchronized BTService getInstance() {
		if (s_obj == null) {
			Trace.d(CMConstants.TAG_NAME_BT, "s_obj is null!");
		}
		return s_obj;
	}

	// -------------------------------------------------------------------------------------------------------

	public void BTScanStop() {
		// The flag is set first so the 200 loop stops. The pending scan timeout and scan polls are
		// removed, and any discovery in progress is cancelled. The LE scan is not touched here;
		// scanLeDevice(false) stops it.
		mBTScanStop = true;
		
		Trace.d(CMConstants.TAG_NAME_BT, "BTService, BTScanStop!!!");
		if (mBTScanHandler.hasMessages(202)) {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, BTScanStop!!! remove MSG_BT_SCAN_TIMER!!!");
			mBTScanHandler.removeMessages(202);
		}
		if (mBTScanHandler.hasMessages(200)) {
			mBTScanHandler.removeMessages(200);
		}
		if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, BTScanStop!!!");
			mBluetoothAdapter.cancelDiscovery();
		}
		
	}

	public void BTScanStart() {
		// Clears the stop flag so the 200 loop may run again. Discovery starts only when the
		// adapter is on and not already discovering.
		mBTScanStop = false;
		
		Trace.d(CMConstants.TAG_NAME_BT, "BTService, BTScanStart!!!");
		if (mBluetoothAdapter != null && (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)) {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, BTScanStart(), mBluetoothAdapter.getState() => STATE_ON, mBluetoothAdapter.isDiscovering() = "
					+ mBluetoothAdapter.isDiscovering());
			if (mBluetoothAdapter != null && !mBluetoothAdapter.isDiscovering()) {
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, BTScanStart!!!");
				
				// With a connected device, the search is for that device and no timeout is armed.
				// Otherwise one 30-second timeout (message 202) is armed, or kept if one is
				// already pending.
				BluetoothDevice connected_device = BTSAPConnectedDeviceInfo.getInstance().getBTSAPConnectedDeviceInfo();
				if(connected_device!=null){
					if (mBTScanHandler.hasMessages(202)) {
						Trace.d(CMConstants.TAG_NAME_BT,"BTService, BTScanStart!!!, For searching the connected device, "
								+ "BT scan timer remove...");
						mBTScanHandler.removeMessages(202);
					}
					Trace.d(CMConstants.TAG_NAME_BT,"BTService, BTScanStart!!!, For searching the connected device, "
							+ "BT scan timer NOT run..., connected_device = " + connected_device);
				}else{
					if (!mBTScanHandler.hasMessages(202)) {
						Trace.d(CMConstants.TAG_NAME_BT, "BTService, BTScanStart!!! start MSG_BT_SCAN_TIMER!!!");
						mBTScanHandler.sendEmptyMessageDelayed(202, 30000L);
					}
				}
				mBluetoothAdapter.startDiscovery();
			}
		} else if (mBluetoothAdapter != null && 
				(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF || mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)) {
			// With the adapter off or turning off, BT is forced on only when no device is
			// connected, and the 200 loop polls every 500 ms until STATE_ON before scanning. With
			// a connected device it waits for BT to come on by other means.
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, BTScanStart(), mBluetoothAdapter.getState() => NOT STATE_ON");
			
			BluetoothDevice connected_device = BTSAPConnectedDeviceInfo.getInstance().getBTSAPConnectedDeviceInfo();
			if (connected_device != null) {
				Trace.d(CMConstants.TAG_NAME_BT,"BTService, BTScanStart(), mBluetoothAdapter.getState() => NOT STATE_ON, "
						+ "connected device is NOT null. wait BT ON...");
			} else {
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, BTScanStart(), mBluetoothAdapter.getState() => NOT STATE_ON,"
						+ " connected device is null. force BT ON!!!");
				mBluetoothAdapter.enable();
				mBTScanHandler.sendEmptyMessage(200);
			}
		} else {
			// STATE_TURNING_ON lands here and is only logged; no poll is scheduled.
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, BTScanStart(), mBluetoothAdapter.getState() => UNKNOWN");
		}
		
	}
	
	/**
	 * Enables the adapter and starts the 200 loop, which begins discovery once STATE_ON is
	 * reached, provided mBTScanStop is false.
	 */
	public void TurnOnBT(){
		mBluetoothAdapter.enable();
		mBTScanHandler.sendEmptyMessage(200);
	}

	public boolean isBTScanStop() {
		return mBTScanStop;
	}
	
	/**
	 * Starts or stops the LE scan. stopScan needs the same callback object that started it, which
	 * is why mScanCallback is a field.
	 */
	private void scanLeDevice(final boolean enable) {
		Trace.d(CMConstants.TAG_NAME_BT, "BLE >> scanLeDevice > "+enable);
        if(mLEScanner != null){
			if (enable == true) {
	            mLEScanner.startScan(filters, settings, mScanCallback);
	        } else {
	            mLEScanner.stopScan(mScanCallback);
	        }
        }
    }

	// =================================================================================
	// System callbacks

	@Override
	public void onCreate() {
		super.onCreate();
		
		GearActionNotificationManager.getInstance().init(getApplicationContext());
		
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        // Watches package removals so sapRemoveReceiver can shut down when the accessory framework
        // is uninstalled; onDestroy unregisters it.
        registerReceiver(sapRemoveReceiver, intentFilter );

		Trace.d(CMConstants.TAG_NAME_BT, "BTService, onCreate");
		// The singleton is published before the bindings and listeners below, whose callbacks may
		// call getInstance.
		s_obj = this;
		
		if (mContext == null) {
			mContext = getApplicationContext();
		}
		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		registerBroadcastReceiver();
		Intent SAServiceIntent = new Intent(this, BTMSAService.class);
		// Binding is asynchronous. mBTMSAServiceBound turns true only in
		// mSAServiceConnection.onServiceConnected, and until then connectSAP retries through
		// message 203.
		bindService(SAServiceIntent, mSAServiceConnection, BIND_AUTO_CREATE);
		
		// command, data and GSIM channels
		registBTListner(IBTEventListner.SAP_COMMAND_CHANNELID, mIBTM_Command);
		registBTListner(IBTEventListner.SAP_DATA_CHANNELID, mIBTM_Data);
		registBTListner(IBTEventListner.SAP_GSIM_CHANNELID, mIBTM_GSIM);
		
		// With createBond pairing, the default, the socket pairing service is never created.
		if(!mUseInvokeForPairing){
			mChatService = new BTPairingService(this, mHandler);
			if (mChatService != null) {
				if (mChatService.getState() == 0) {
					// Start the Bluetooth pairing services
					mChatService.start();
				}
			}
		}
		
		BTNotificationManager.getInstance().init(mContext);
		BTNotificationManager.getInstance().notifyStatusChange(false, false, null, null, "Waiting for connection...", 101);
		mConfigurationManager =  SRVFConfigurationManager.getInstance(getApplicationContext());
		
		if(mBluetoothAdapter != null){
	    	Trace.d(CMConstants.TAG_NAME_BT, "BTService, onCreate, This Device Bluetooth Address = " + mBluetoothAdapter.getAddress());
	        mLEScanner = mBluetoothAdapter.getBluetoothLeScanner(); 
	        // Scan settings are prepared here, but filters stay null until message 209 builds them
	        // for a target.
	        settings = new ScanSettings.Builder()
	        .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
	        .build();
		}

		// Registers mNetworkReciever for download, network and in-app CM messages.
		registerLocalBroadcastReceiver();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		Trace.d(CMConstants.TAG_NAME_BT, "BTService, onStartCommand");
		// START_STICKY asks the system to recreate the service after it is killed, passing a null
		// intent.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Trace.d(CMConstants.TAG_NAME_BT, "BTService, onBind");
		// Returning null makes the service unbindable; other classes reach it through getInstance.
		return null;
	}

	/**
	 * Stops this service and both helper services. The stored last address changes only the log
	 * line.
	 */
	private void stopService(Context context) {
		String lastConnectedDeviceAddress = CMSharedPreferenceUtil.getString(mContext,
				"com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", "");
		if (lastConnectedDeviceAddress.isEmpty()) {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, stopService!!!");
			context.stopService(new Intent(context, BTService.class));
		} else {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, stopService!!!, BTService will arise again.");
			context.stopService(new Intent(context, BTService.class));
		}
		context.stopService(new Intent(context, BTMSAService.class));
		context.stopService(new Intent(context, BTMProviderService.class));
	}
	
	/**
	 * Stops the services and interrupts the most recent response thread if it is still running.
	 * Earlier BTMResponse threads are not tracked.
	 */
	public void beforefinish() {
		Trace.d(CMConstants.TAG_NAME_BT, "beforefinish!!!");
		stopService(mContext);
		if (mBTMResponse == null) {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, beforefinish, mBTMResponse is null.");
		} else {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, beforefinish" + ", mBTMResponse = " + mBTMResponse + ", mBTMResponse.isAlive() = "
					+ mBTMResponse.isAlive());
		}
		if ((mBTMResponse != null) && (mBTMResponse.isAlive())) {
			mBTMResponse.interrupt();
		}
	}

	/**
	 * Tears down in order: pending handler messages, the scan receiver, the channel listeners,
	 * then the accessory and provider sessions. Only after that are the adapter state restored and
	 * the statics cleared.
	 */
	public void finishSafe() {
		Trace.d(CMConstants.TAG_NAME_BT, "finishSafe!!!");
		removeAllBTScanHandlerMsg();
		unRegisterBroadcastReceiver();
		clearAllBTMListner();
		disconnectSAPService();
		// The key holds 'true' or 'false' for the adapter state to restore: 'true' enables,
		// 'false' disables. It is then emptied so the restore happens once, and an empty value
		// leaves the adapter as it is.
		String atFirstBTEnabled = CMSharedPreferenceUtil.getString(mContext,
				"com.samsung.android.samsunggear360manager.ATFIRST_BTENABLED", "");
		if (!atFirstBTEnabled.equals("")) {
			if (atFirstBTEnabled.equals("true")) {
				mBluetoothAdapter.enable();
			} else if (atFirstBTEnabled.equals("false")) {
				mBluetoothAdapter.disable();
			}
			CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.ATFIRST_BTENABLED", "");
		}
		// From here on getInstance returns null, and members that read mContext cannot be used.
		mContext = null;
		s_obj = null;
	}

	/**
	 * Removes pending messages for codes 200 to 207; message 209 is left as it is.
	 */
	private void removeAllBTScanHandlerMsg() {
		Trace.d(CMConstants.TAG_NAME_BT, "removeAllBTScanHandlerMsg()");
		if (mBTScanHandler.hasMessages(200)) {
			mBTScanHandler.removeMessages(200);
		}
		if (mBTScanHandler.hasMessages(201)) {
			mBTScanHandler.removeMessages(201);
		}
		if (mBTScanHandler.hasMessages(205)) {
			mBTScanHandler.removeMessages(205);
		}
		if (mBTScanHandler.hasMessages(206)) {
			mBTScanHandler.removeMessages(206);
		}
		if (mBTScanHandler.hasMessages(204)) {
			mBTScanHandler.removeMessages(204);
		}
		if (mBTScanHandler.hasMessages(202)) {
			mBTScanHandler.removeMessages(202);
		}
		if (mBTScanHandler.hasMessages(203)) {
			mBTScanHandler.removeMessages(203);
		}
		if (mBTScanHandler.hasMessages(207)) {
			mBTScanHandler.removeMessages(207);
		}
	}

	/**
	 * Opens the BT search screen only when no first connection was recorded or the first was BT; a
	 * Wi-Fi first connection opens nothing.
	 */
	public void goSearchActivity() {
		Trace.d(CMConstants.TAG_NAME_BT, "BTService, goSearchActivity");
		String theFirstConnectionType = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE", "");
		if (theFirstConnectionType.equals("com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_BT")) {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, goSearchActivity, theFirstConnectionType = BT");
		} else if (theFirstConnectionType.equals("com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_WIFI")) {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, goSearchActivity, theFirstConnectionType = WIFI");
		} else {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, goSearchActivity, theFirstConnectionType = NONE");
		}
		if (theFirstConnectionType.isEmpty() || theFirstConnectionType.equals("com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_BT")) {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, goSearchActivity, BTSearchActivity@@@");
			Intent intent = new Intent(mContext, BTSearchActivity.class);
			// NEW_TASK is required to start an activity from a service context. SINGLE_TOP with
			// CLEAR_TOP reuses an existing instance instead of stacking another.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
		}
	}

	public void goBTMainActivity() {
		Trace.d(CMConstants.TAG_NAME_BT, "BTService, AppGalleryActivity");
		Intent intent = new Intent(mContext, AppGalleryActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
	}

	// -------------------------------------------------------------------------------------------------------

	private void registerBroadcastReceiver() {
		Trace.d(CMConstants.TAG_NAME_BT, "BTService, registerBroadcastReceiver");
		// Registers on the application context for the discovery, UUID, bond and adapter-state
		// actions that drive BTScanResultReceiver.
		if ((mBTScanResultReceiver == null) && (mIsBTScanResultReceiverRegistered == false)) {
			mBTScanResultReceiver = new BTScanResultReceiver();
			mIntentFilter.addAction(BluetoothDevice.ACTION_FOUND);
			mIntentFilter.addAction(BluetoothDevice.ACTION_UUID);
			mIntentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
			mIntentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
			mIntentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			mIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			mIntentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
			mContext.registerReceiver(mBTScanResultReceiver, mIntentFilter);
			mIsBTScanResultReceiverRegistered = true;
		}
	}

	private void unRegisterBroadcastReceiver() {
		Trace.d(CMConstants.TAG_NAME_BT, "BTService, unRegisterBroadcastReceiver");
		try {
			if (mBTScanResultReceiver != null) {
				if (mIsBTScanResultReceiverRegistered == true) {
					mContext.unregisterReceiver(mBTScanResultReceiver);
					mIsBTScanResultReceiverRegistered = false;
					mBTScanResultReceiver = null;
				}
			}
		} catch (IllegalArgumentException e) {
			Trace.d(CMConstants.TAG_NAME_BT, "unRegisterBroadcastReceiver" + ", IllegalArgumentException!!!");
		}
	}

	// -------------------------------------------------------------------------------------------------------

	public void setBTScannedList(BluetoothDevice addeddevice, List<BluetoothDevice> srs) {
		// Stores the caller's list itself, so later changes the caller makes show through
		// getBTScannedList. The search screen is told to refresh only when it is on top and the
		// app was not launched by NFC.
		if (srs != null) {
			mBTScannedList = srs;
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, setBTScannedList, isNFCLaunch?? = " + CMInfo.getInstance().getIsNFCLaunchFlag());
			if (CMUtil.whatIsTopActivity(mContext).equals("com.samsung.android.samsunggear360manager.app.btm.BTSearchActivity")
					|| CMUtil.whatIsTopActivity(mContext).equals("com.samsung.android.samsunggear360manager.app.btm.BTInitialSearchActivity")) {
				if (!CMInfo.getInstance().getIsNFCLaunchFlag()) {
					Trace.d(CMConstants.TAG_NAME_BT, "BTService, setBTScannedList, Top is BT search activity");
					CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.BT_SCAN_DEVICE_LIST_UPDATE");
				}
			}
		}
	}
	
	/**
	 * Same as setBTScannedList, but refreshes the search screen whatever the NFC launch flag.
	 */
	public void updateBTScannedList(List<BluetoothDevice> srs) {
		if (srs != null) {
			mBTScannedList = srs;
			if (CMUtil.whatIsTopActivity(mContext).equals("com.samsung.android.samsunggear360manager.app.btm.BTSearchActivity")
					|| CMUtil.whatIsTopActivity(mContext).equals("com.samsung.android.samsunggear360manager.app.btm.BTInitialSearchActivity")) {
					Trace.d(CMConstants.TAG_NAME_BT, "BTService, setBTScannedList, Top is BT search activity");
					CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.BT_SCAN_DEVICE_LIST_UPDATE");
				
			}
		}
	}

	

	/**
	 * Starts as an empty list, and both setters skip null, so getBTScannedList never returns null.
	 */
	private List<BluetoothDevice> mBTScannedList = new ArrayList<BluetoothDevice>();

	public List<BluetoothDevice> getBTScannedList() {
		return mBTScannedList;
	}

	// -------------------------------------------------------------------------------------------------------

	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Handler given to BTPairingService; it reads the message code and takes no action.
			int what = msg.what;
		}
	};

	/**
	 * retry true keeps auto connection and the target singletons, so the connection can be tried
	 * again. retry false also disables auto connection and clears the NFC, connecting, pairing and
	 * connected-device targets. In both cases pending 207 and 203 retries go, discovery and the LE
	 * scan stop, the accessory link is dropped and the provider is unbound.
	 */
	public void connectCanceled(boolean retry) {
		Trace.d(CMConstants.TAG_NAME_BT, "connectCanceled");
		if (!retry) {
			BT_AUTO_CONNECTION = false;
		}
		if (mBTScanHandler.hasMessages(207)) {
			Trace.d(CMConstants.TAG_NAME_BT, "connectCanceled" + ", removeMessages MSG_BT_WAIT_PROVIDER_SERVICE_CONNECT01");
			mBTScanHandler.removeMessages(207);
		}
		if (mBTScanHandler.hasMessages(203)) {
			Trace.d(CMConstants.TAG_NAME_BT, "connectCanceled"
					+ ", removeMessages MSG_BT_TRY_CONNNECTION_DURING_PREPARED_SAP_SERVICES01");
			mBTScanHandler.removeMessages(203);
		}
		BTScanStop();
		
		
		scanLeDevice(false);
		
		
		String address = BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress();
		Trace.d(CMConstants.TAG_NAME_BT,"BTService, connectCanceled, Target Device Address = " + address + ", mBTMSAServiceBound = "
				+ mBTMSAServiceBound);
		Trace.d(CMConstants.TAG_NAME_BT,"BTService, connectCanceled, Target Device Address = " + address 
				+ ", BTMSAServiceConnectingDisconnecting = " + BTMSAServiceConnectingDisconnecting);
		if (mBTMSAServiceBound && (address != null)) {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, connectCanceled, >> mBTMSAService.disconnect(address);");
			mBTMSAService.disconnect(address);
		}
		if (mBTMProviderServiceBound) {
			Debug.LogD("BTMProviderService");
			mBTMProviderServiceBound = false;
			// unbindService throws when the connection is not bound; the exception is logged so
			// cancellation continues.
			try {
				unbindService(mProviderServiceConnection);
			} catch (Exception e) {
				e.printStackTrace();
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, connectCanceled" + ", provider service unbinding EXCEPTION!!!");
			}

		}
		if (!retry) {
			Trace.de("setNFCTaggingTargetAddress()02");
			NFCTaggingTarget.getInstance().setNFCTaggingTargetAddress("");
			BTSAPConnectingTarget.getInstance().setBTSAPConnectingTargetAddress(null);
			BTTryPairingTarget.getInstance().setTryPairingTargetName("");
			BTTryPairingTarget.getInstance().setTryPairingTargetMac("");
			Trace.d(CMConstants.TAG_NAME_BT, ",===> setBTSAPConnectedDeviceInfo(NULL)");
			BTSAPConnectedDeviceInfo.setBTSAPConnectedDeviceInfo(null);
		}
	}

	/**
	 * A lighter form of connectCanceled. It removes pending 207 and 203 retries and stops
	 * discovery, but keeps the accessory link, the provider binding and all target addresses.
	 */
	public void prepareReconnect() {
		Trace.d(CMConstants.TAG_NAME_BT, "prepareReconnect");
		if (mBTScanHandler.hasMessages(207)) {
			Trace.d(CMConstants.TAG_NAME_BT, "prepareReconnect" + ", removeMessages MSG_BT_WAIT_PROVIDER_SERVICE_CONNECT01");
			mBTScanHandler.removeMessages(207);
		}
		if (mBTScanHandler.hasMessages(203)) {
			Trace.d(CMConstants.TAG_NAME_BT, "prepareReconnect"
					+ ", removeMessages MSG_BT_TRY_CONNNECTION_DURING_PREPARED_SAP_SERVICES01");
			mBTScanHandler.removeMessages(203);
		}
		BTScanStop();
		String address = BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress();
		Trace.d(CMConstants.TAG_NAME_BT,"BTService, prepareReconnect, Target Device Address = " + address + ", mBTMSAServiceBound = "
				+ mBTMSAServiceBound);
	}

	/**
	 * Sends a dismiss for the last recorded request only when CMService exists and its sub app is
	 * not alive. It always does so after an 'execute', but after a 'success' only if the
	 * description was mobilelink, liveview or selectivepush. The dismiss carries the last
	 * description; for example, last request execute/liveview sends dismiss/liveview.
	 */
	public void sendDismissProtocol() {
		String lastRequestedCommandEnumValue = BTMLastRequestCommand.getInstance().getLastEnumValue();
		String lastRequestedCommandDescriptionValue = BTMLastRequestCommand.getInstance().getLastDescriptionValue();
		boolean success = false;
		
		Trace.d(CMConstants.TAG_NAME_BT, "sendDismissProtocol, BTMLastRequestCommand"
				+ ", lastRequestedCommandEnumValue = " + lastRequestedCommandEnumValue + ", lastRequestedCommandDescriptionValue = "
				+ lastRequestedCommandDescriptionValue);
		if (CMService.getInstance() != null) {
			if (!CMService.getInstance().isSubAppAlive()) {
				if (lastRequestedCommandEnumValue.equals("execute")) {
					success = sendCommandJson("cmd-req", "dismiss", lastRequestedCommandDescriptionValue);
					Trace.d(
							CMConstants.TAG_NAME_BT,
							"sendDismissProtocol, BTMLastRequestCommand, lastRequestedCommandEnumValue is COMMAND_REQUEST_ENUM_EXECUTE, send dismiss protocol"
									+ ", success = " + success);
				} else if (lastRequestedCommandDescriptionValue.equals("mobilelink")
						|| lastRequestedCommandDescriptionValue.equals("liveview")
						|| lastRequestedCommandDescriptionValue.equals("selectivepush")) {
					if (lastRequestedCommandEnumValue.equals("success")) {
						success = sendCommandJson("cmd-req", "dismiss",
								lastRequestedCommandDescriptionValue);
						Trace.d(
								CMConstants.TAG_NAME_BT,
								"sendDismissProtocol, BTMLastRequestCommand, lastRequestedCommandEnumValue is COMMAND_REQUEST_ENUM_EXECUTE, send dismiss protocol"
										+ ", success = " + success);
					}
				}
			}
		}
	}

	/**
	 * Static guard set before a connect or disconnect on the accessory service, and cleared by its
	 * connected, disconnected and error callbacks. While it is set, connectSAP and message 207
	 * issue no new request.
	 */
	private static boolean BTMSAServiceConnectingDisconnecting = false;
	/**
	 * mBTMSAServiceBound follows the accessory binding. mBTMProviderServiceBound is set when the
	 * provider connects and cleared before each unbind.
	 */
	private boolean mBTMSAServiceBound = false;
	boolean mBTMProviderServiceBound = false;

	public static boolean isBTMSAServiceConnectingDisconnecting() {
		return BTMSAServiceConnectingDisconnecting;
	}

	public static void setBTMSAServiceConnectingDisconnecting(boolean bTMSAServiceConnectingDisconnecting) {
		BTMSAServiceConnectingDisconnecting = bTMSAServiceConnectingDisconnecting;
	}

	/**
	 * Starts the accessory session to the address in BTSAPConnectingTarget. The disconnect and
	 * dismiss flags are cleared first so the next disconnect is handled as a new one.
	 */
	public void connectSAP() {
		Trace.d(CMConstants.TAG_NAME_BT, "BTService, connectSAP~~~!, mBTMSAServiceBound = " + mBTMSAServiceBound);
		Trace.d(CMConstants.TAG_NAME_BT,"BTService, connectSAP~~~!, mBluetoothAdapter.getState() = " + mBluetoothAdapter.getState()
				+ ", mGoingServiceDisconnected = " + mGoingServiceDisconnected + ", mIsReceiveDismissApp = " + mIsReceiveDismissApp);
		
		mGoingServiceDisconnected = false;
		mIsReceiveDismissApp = false;
		
		if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, connectSAP~~~!, mBluetoothAdapter.getState() => STATE_ON");
			// Until the accessory service is bound, message 203 calls this method again every 500
			// ms.
			if (mBTMSAServiceBound) {
				BTScanStop();
				CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.BT_SAP_CONNECTING");
				String address = BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress();
				
				Trace.de("BTService, connectSAP~~~!, Target Device Address = " + address + " BTMSAServiceConnectingDisconnecting = " + BTMSAServiceConnectingDisconnecting);
				
				// A null or empty target, or a request already pending, skips the connect; the
				// connecting broadcast has been sent regardless.
				if (address != null && !address.isEmpty() && !BTMSAServiceConnectingDisconnecting) {
					Trace.d(CMConstants.TAG_NAME_BT, "BTService, connectSAP~~~!, >> mBTMSAService.connect(address);");
					BTMSAServiceConnectingDisconnecting = true;
					
					mBTMSAService.connect(address);
				}
			} else {
				mBTScanHandler.sendEmptyMessageDelayed(203, 500);
			}
		} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF
				|| mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, connectSAP~~~!, mBluetoothAdapter.getState() => NOT STATE_ON");
			
			String address = BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress();
			// With a connecting target it waits for BT to come on by other means. Without one it
			// forces BT on and polls with message 206.
			if (address != null) {
				Trace.d(CMConstants.TAG_NAME_BT,"BTService, connectSAP~~~!, mBluetoothAdapter.getState() => NOT STATE_ON, "
						+ "connecting target device is NOT null. wait BT ON...");
			} else {
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, connectSAP~~~!, mBluetoothAdapter.getState() => NOT STATE_ON,"
						+ " connecting target device is null. force BT ON!!!");
				mBluetoothAdapter.enable();
				mBTScanHandler.sendEmptyMessage(206);
			}
		} else {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, connectSAP~~~!, mBluetoothAdapter.getState() => UNKNOWN");
		}
	}

	/**
	 * mProviderServiceConnection installs the callbacks and marks the provider bound once the
	 * binding completes.
	 */
	private void bindProviderService() {
		Trace.d(CMConstants.TAG_NAME_BT, "BTService, bindProviderService, mBTMProviderServiceBound = " + mBTMProviderServiceBound);
		Intent ProviderServiceIntent = new Intent(this, BTMProviderService.class);
		bindService(ProviderServiceIntent, mProviderServiceConnection, BIND_AUTO_CREATE);
	}

	/**
	 * Used by finishSafe. It removes pending retries and clears the connected device, then
	 * releases and unbinds the accessory service and unbinds the provider. Last, it clears every
	 * target address.
	 */
	private void disconnectSAPService() {
		Trace.d(CMConstants.TAG_NAME_BT, "BTService, disconnectSAP~~~!");
		if (mBTScanHandler != null) {
			if (mBTScanHandler.hasMessages(207)) {
				Trace.d(CMConstants.TAG_NAME_BT, "disconnectSAPService"
						+ ", removeMessages MSG_BT_WAIT_PROVIDER_SERVICE_CONNECT02");
				mBTScanHandler.removeMessages(207);
			}
			if (mBTScanHandler.hasMessages(203)) {
				Trace.d(CMConstants.TAG_NAME_BT, "connectCanceled"
						+ ", removeMessages MSG_BT_TRY_CONNNECTION_DURING_PREPARED_SAP_SERVICES02");
				mBTScanHandler.removeMessages(203);
			}
		}
		
		Trace.d(CMConstants.TAG_NAME_BT, ",===> setBTSAPConnectedDeviceInfo(NULL)");
		BTSAPConnectedDeviceInfo.setBTSAPConnectedDeviceInfo(null);
		
		String address = BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress();
		Trace.d(CMConstants.TAG_NAME_BT,"BTService, disconnectSAP~~~!, Target Device Address = " + address + ", mBTMSAServiceBound = "
				+ mBTMSAServiceBound);
		if (mBTMSAServiceBound) {
			mBTMSAService.release();
			if(mBTMSAServiceBound){
				unbindService(mSAServiceConnection);
				mBTMSAServiceBound = false;				
			}
		}
		if (mBTMProviderServiceBound) {
			mBTMProviderServiceBound = false;
			unbindService(mProviderServiceConnection);
		}
		Trace.de("setNFCTaggingTargetAddress()03");
		NFCTaggingTarget.getInstance().setNFCTaggingTargetAddress("");
		BTSAPConnectingTarget.getInstance().setBTSAPConnectingTargetAddress(null);
		BTTryPairingTarget.getInstance().setTryPairingTargetName("");
		BTTryPairingTarget.getInstance().setTryPairingTargetMac("");
	}

	/**
	 * Runs when the accessory link is up or already existed. With a target, it binds the provider
	 * and arms the 3-second 207 timeout. Without one, it cancels and disables auto connection.
	 * Either way the accessory retry count restarts at 0.
	 */
	private void connectProviderService() {
		String address = BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress();
		Trace.d(Trace.Tag.BT, "mgk==> connectProviderService address = " + address);
		if (address != null) {
			bindProviderService();
			Trace.d(CMConstants.TAG_NAME_BT,"connectProviderService"
					+ ", sendEmptyMessageDelayed MSG_BT_WAIT_PROVIDER_SERVICE_CONNECT");
			mBTScanHandler.sendEmptyMessageDelayed(207, 3000L);
		} else {
			Trace.d(Trace.Tag.BT, "=====> connectCanceled(true);");
			connectCanceled(false);
		}
		mAccessoryManagerConnectionTryCount = 0;
	}
	
	/**
	 * Binding to BTMSAService made in onCreate; its nested callback object receives the accessory
	 * link events.
	 */
	public ServiceConnection mSAServiceConnection = new ServiceConnection() {

		// Each callback below clears the pending-request guard, so the next connect or disconnect
		// may be issued.
		private BTMSAService.ISamAccessoryManagerCB mBTMSACallback = new BTMSAService.ISamAccessoryManagerCB() {
			@Override
			public void cbAccessoryConnected(SamDevice acc) {
				Trace.de("cbAccessoryConnected()");
				BTMSAServiceConnectingDisconnecting = false;
				Trace.d(Trace.Tag.BT, "mgk==> cbAccessoryConnected.");
				Trace.d(Trace.Tag.BT, "mgk==> Connected SamDevice address: " + acc.getAddress());
				Trace.d(Trace.Tag.BT, "mgk==> Connected SamDevice name: " + acc.getName());
				// With the accessory link up, the provider binding follows, and the BLE scan is
				// stopped.
				connectProviderService();
				
				scanLeDevice(false);
				
			}

			@Override
			public void cbAccessoryDisconnected(SamDevice acc, int reason) {
				Trace.de("cbAccessoryDisconnected, reason = " + reason);
				Trace.d(Trace.Tag.BT, "mgk==> cbAccessoryDisconnected");
				Trace.d(Trace.Tag.BT, "mgk==> Disconnected SamDevice address: " + acc.getAddress());
				Trace.d(Trace.Tag.BT, "mgk==> Disconnected SamDevice name: " + acc.getName());
				BTMSAServiceConnectingDisconnecting = false;
				IS_BT_SAP_CONNECTED = false;
				// The disconnect is passed to a new BTMResponse thread with channel id 1 and state
				// false. mBTMResponse keeps only the latest such thread, for beforefinish.
				mBTMResponse = new BTMResponse(1, null, false);
				mBTMResponse.start();
			}

			@Override
			public void cbError(SamDevice acc, int reason) {
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTMSACallback, cbError, reason = " + reason);
				BTMSAServiceConnectingDisconnecting = false;
				// Pending 207 and 203 retries are removed first so they do not run alongside the
				// handling below.
				if (mBTScanHandler != null) {
					if (mBTScanHandler.hasMessages(207)) {
						Trace.d(CMConstants.TAG_NAME_BT,
								"cbError" + ", removeMessages MSG_BT_WAIT_PROVIDER_SERVICE_CONNECT03");
						mBTScanHandler.removeMessages(207);
					}
					if (mBTScanHandler.hasMessages(203)) {
						Trace.d(CMConstants.TAG_NAME_BT,
								"connectCanceled, removeMessages MSG_BT_TRY_CONNNECTION_DURING_PREPARED_SAP_SERVICES03");
						mBTScanHandler.removeMessages(203);
					}
				}
				// accessory manager error codes that lead to a retry; -1879048176 is ERROR_ACCESSORY_NOT_CONNECTED
				if (reason == -1610612729 ||
						reason == -1610612724 ||
						reason == -1879048171 || reason == -1879048176 ||
					reason == 2048) {
					String address = BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress();
					if (address != null) {
						Trace.d(CMConstants.TAG_NAME_BT,
								"BTService, mBTMSACallback" + ", cbError" + ", Target Device Address = " + address);
						IS_BT_SAP_CONNECTED = false;
						String retry_address = "";
						if (acc != null) {
							retry_address = acc.getAddress();
						}
						Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTMSACallback" + ", cbError" + ", retry_address = "
								+ retry_address);
						// Retry budget. Starting from 0, the first three retryable errors raise
						// the count to 3 and retry through checkTargetDevice. The fourth sees 3,
						// resets to 0 and gives up: prepareReconnect for the not-connected error,
						// connectCanceled(true) otherwise. The connecting failure is then
						// broadcast.
						if (mAccessoryManagerConnectionTryCount == 3) {
							mAccessoryManagerConnectionTryCount = 0;
							if (reason == -1879048176) {
								Trace.d(CMConstants.TAG_NAME_BT,
										"BTService, mBTMSACallback" + ", cbError" + ", SAP_CONNECTION_RETRY_MAX_COUNT"
												+ ", ERROR_ACCESSORY_NOT_CONNECTED >> prepareReconnect()");
								prepareReconnect();
							} else {
								Trace.d(CMConstants.TAG_NAME_BT,
										"BTService, mBTMSACallback" + ", cbError" + ", SAP_CONNECTION_RETRY_MAX_COUNT"
												+ ", ERROR_ACCESSORY_NOT_CONNECTED >> connectCanceled(true)");
								
								Trace.d(Trace.Tag.BT, "BTService connectCanceled(true);");
								connectCanceled(true);
							}
							CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL");
						} else {
							mAccessoryManagerConnectionTryCount++;
							// The not-connected error keeps the current target. Other retryable
							// errors replace it with the address of the device reported in the
							// error, which is empty when acc is null.
							if (reason == -1879048176) {
								Trace.d(CMConstants.TAG_NAME_BT,
										"BTService, mBTMSACallback" + ", cbError" + ", ERROR_ACCESSORY_NOT_CONNECTED >> prepareReconnect()");
								prepareReconnect();
							} else {
								Trace.d(CMConstants.TAG_NAME_BT,
										"BTService, mBTMSACallback" + ", cbError" + ", " + " >> ");
								BTSAPConnectingTarget.getInstance().setBTSAPConnectingTargetAddress(retry_address);
							}
							Trace.d(CMConstants.TAG_NAME_BT,
									"BTService, mBTMSACallback" + ", cbError" + ", " + " >> checkTargetDevice()");
							// checkTargetDevice chooses between a delayed 203 retry and the 209
							// connect-without-scan path.
							checkTargetDevice();
						}
					} else {
						Trace.d(CMConstants.TAG_NAME_BT,
								"BTService, mBTMSACallback" + ", cbError" + ", Target Device Address is null");
					}
				} else if (reason == -1879048177) { // ERROR_ACCESSORY_ALREADY_CONNECTED
					// An existing accessory link is reused. The provider is bound as after a fresh
					// connect, and the provider and gallery are told the link already existed.
					Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTMSACallback" + ", cbError, reason is ERROR_ACCESSORY_ALREADY_CONNECTED");
					connectProviderService();				
					BTMProviderService.isAlreadyConnected = true;
					if(AppGalleryActivity.getInstance()!=null) {
						AppGalleryActivity.showConnectedToast = false;
					}
				} else if (reason == -1879048173) { // ERROR_OPERATION_IN_PROGRESS
					// An operation already in progress is left to finish; its own callback is
					// awaited.
					Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTMSACallback" + ", cbError, reason is ERROR_OPERATION_IN_PROGRESS...wait...");
				} else {
					Trace.d(CMConstants.TAG_NAME_BT, "BTService, mBTMSACallback" + ", cbError, Unknown reason...");
					// An unrecognised error clears the retry count, so the next failure starts a
					// fresh budget.
					mAccessoryManagerConnectionTryCount = 0;
				}
			}
		};

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Trace.d(CMConstants.TAG_NAME_BT, "mSAServiceConnection, onServiceConnected.");
			// The binder is a BTMSAService.LocalBinder, so the service object is reached directly;
			// the callback is set before the bound flag.
			mBTMSAService = ((BTMSAService.LocalBinder) service).getService();
			mBTMSAService.setCB(mBTMSACallback);
			mBTMSAServiceBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Trace.d(CMConstants.TAG_NAME_BT, "mSAServiceConnection, onServiceDisconnected.");
			// Loss of the service clears the reference; connectSAP then waits through message 203
			// until it is bound again.
			mBTMSAService = null;
			mBTMSAServiceBound = false;
		}
	};

	/**
	 * Binding to BTMProviderService made by bindProviderService once the accessory link is up.
	 */
	public ServiceConnection mProviderServiceConnection = new ServiceConnection() {

		private BTMProviderService.IBTServiceCB mBTServiceCallback = new BTMProviderService.IBTServiceCB() {

			@Override
			public void cbFindDevice(int id, String name, String peer, String product) {
				Debug.LogD(" find broadcast Device");
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, cbFindDevice, id = " + id);
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, cbFindDevice, name = " + name);
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, cbFindDevice, peer = " + peer);
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, cbFindDevice, product = " + product);
			}

			@Override
			public void cbConnectDevice(String name, String peer, String product) {
				Debug.LogD("cbConnectDevice()");
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, cbConnectDevice, name = " + name);
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, cbConnectDevice, peer = " + peer);
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, cbConnectDevice, product = " + product);
				// The session is up, so the 3-second 207 timeout and any 203 retry are cancelled.
				if (mBTScanHandler != null) {
					if (mBTScanHandler.hasMessages(207)) {
						Trace.d(CMConstants.TAG_NAME_BT, "cbConnectDevice"
								+ ", removeMessages MSG_BT_WAIT_PROVIDER_SERVICE_CONNECT04");
						mBTScanHandler.removeMessages(207);
					}
					if (mBTScanHandler.hasMessages(203)) {
						Trace.d(CMConstants.TAG_NAME_BT,
								"connectCanceled, removeMessages MSG_BT_TRY_CONNNECTION_DURING_PREPARED_SAP_SERVICES04");
						mBTScanHandler.removeMessages(203);
					}
				}
				
				String address = BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress();
				if(address == null) {
					Trace.d(CMConstants.TAG_NAME_BT, "Bluetooth address is null");
				} else {
					// getRemoteDevice throws IllegalArgumentException on a malformed address. The
					// connected device and the last connected name and address are stored; message
					// 209 and the reconnect paths use that last address later.
					BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
					if (device == null) {
						Trace.d(CMConstants.TAG_NAME_BT, ",===> setBTSAPConnectedDeviceInfo(NULL)");
					} else {
						Trace.d(CMConstants.TAG_NAME_BT, ",===> setBTSAPConnectedDeviceInfo(device)");
						BTSAPConnectedDeviceInfo.setBTSAPConnectedDeviceInfo(device);
						CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", device.getName());
						CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", device.getAddress());
					}
					// Marks the session up and hands a connected event (state true) to a
					// BTMResponse thread. Both steps are skipped when the target address is null.
					IS_BT_SAP_CONNECTED = true;
					mBTMResponse = new BTMResponse(1, null, true);
					mBTMResponse.start();
				}
			}

			@Override
			public void cbReceive(int channelId, byte[] data) {
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, cbReceive, channelId = " + channelId);
				// Each received payload gets its own BTMResponse thread carrying its channel id;
				// only the latest is kept in mBTMResponse.
				mBTMResponse = new BTMResponse(channelId, data, true);
				mBTMResponse.start();
			}

			@Override
			public void cbServiceDisconnection() {
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, cbServiceDisconnection.");
				IS_BT_SAP_CONNECTED = false;
				// Uses a local thread, so mBTMResponse is not replaced by this disconnect event.
				BTMResponse btmResponseThread = new BTMResponse(1, null, false);
				btmResponseThread.start();
			}

			@Override
			public void cbError(int result) {
				Trace.de("provider service ,result = " + result);
			}

		};

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Debug.LogD(" mProviderServiceConnection, onServiceConnected.");
			// Local binding as for BTMSAService. The callbacks are set before
			// mBTMProviderServiceBound lets send use the service.
			mBTMProviderService = ((BTMProviderService.LocalBinder) service).getService();
			mBTMProviderService.setBTServiceCB(mBTServiceCallback);
			mBTMProviderServiceBound = true;

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Debug.LogD(" mProviderServiceConnection, onServiceDisconnected.");
			mBTMProviderService = null;
			mBTMProviderServiceBound = false;
		}
	};

	// -------------------------------------------------------------------------------------------------------

	public BTMProviderService mBTMProviderService;
	/**
	 * Local service objects, non-null only while bound; send and connectSAP check the bound flags
	 * rather than these references.
	 */
	public BTMSAService mBTMSAService;

	/**
	 * Listeners are keyed by channel id in the shared BTEventListnerManager and removed by
	 * listener object.
	 */
	private void registBTListner(int channelId, IBTEventListner listner) {
		BTEventListnerManager.getInstance().registBTEventListener(channelId, listner);
	}

	private void unregistBTListner(IBTEventListner listner) {
		BTEventListnerManager.getInstance().unregistBTEventListener(listner);
	}

	private void clearAllBTMListner() {
		BTEventListnerManager.getInstance().clearBTMListner();
	}

	/**
	 * Routes the bytes to the provider method for the channel. Returns false without sending when
	 * the provider is not bound or the id is not the command, data, GSIM or mobile link channel.
	 */
	public boolean send(int channelId, byte[] data) {
		boolean success = false;
		if (mBTMProviderServiceBound) {
			if (channelId == IBTEventListner.SAP_COMMAND_CHANNELID) {
				success = mBTMProviderService.sendCommand(data);
				// Decoded with the default charset for logging only.
				String string_data = new String(data);
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, send, IBTEventListner." + "SAP_COMMAND_CHANNELID"
						+ ", success = " + success + "data = " + data);

				Trace.de("BTService, send data = " + string_data);
			} else if (channelId == IBTEventListner.SAP_DATA_CHANNELID) {
				success = mBTMProviderService.sendData(data);
			} else if (channelId == IBTEventListner.SAP_GSIM_CHANNELID) {
				success = mBTMProviderService.sendForGSIM(data);
			} else if (channelId == IBTEventListner.SAP_BTML_CHANNELID) {
				success = mBTMProviderService.sendForMobileLink(data);
			}
		}
		return success;
	}

	// =================================================================================
	// BTMConnection
	private BTMResponse mBTMResponse = null;

	/**
	 * Logs the adapter state by name; values outside the listed constants log nothing.
	 */
	private void printBTState(int state) {
		switch (state) {
		case BluetoothAdapter.STATE_OFF:
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, printBTState, mBluetoothAdapter.getState() => STATE_OFF");
			break;
		case BluetoothAdapter.STATE_ON:
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, printBTState, mBluetoothAdapter.getState() => STATE_ON");
			break;
		case BluetoothAdapter.STATE_TURNING_ON:
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, printBTState, mBluetoothAdapter.getState() => STATE_TURNING_ON");
			break;
		case BluetoothAdapter.STATE_TURNING_OFF:
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, printBTState, mBluetoothAdapter.getState() => STATE_TURNING_OFF");
			break;
		case BluetoothAdapter.STATE_CONNECTED:
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, printBTState, mBluetoothAdapter.getState() => STATE_CONNECTED");
			break;
		case BluetoothAdapter.STATE_CONNECTING:
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, printBTState, mBluetoothAdapter.getState() => STATE_CONNECTING");
			break;
		case BluetoothAdapter.STATE_DISCONNECTED:
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, printBTState, mBluetoothAdapter.getState() => STATE_DISCONNECTED");
			break;
		case BluetoothAdapter.STATE_DISCONNECTING:
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, printBTState, mBluetoothAdapter.getState() => STATE_DISCONNECTING");
			break;
		default:
			break;
		}

	}

	/**
	 * Entry point for connecting to a found or remembered device. A pending 205 wait is removed
	 * first, because this call now handles the target itself.
	 */
	public void BTMConnectionStart(BluetoothDevice targetdevice) {
		if (mBTScanHandler.hasMessages(205)) {
			Trace.d(CMConstants.TAG_NAME_BT,"BTService, BTMConnectionStart@@@" + ", removeMessages MSG_BT_WAIT_TURN_ON_FOR_CONNECT1!!!");
			mBTScanHandler.removeMessages(205);
		}

		printBTState(mBluetoothAdapter.getState());
		if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, BTMConnectionStart@@@" + ", mBluetoothAdapter.getState() => STATE_ON");
			BTScanStop();
			BluetoothDevice bondedDevice = null;
			// A device counts as bonded only if a bonded device has both the same name and the
			// same address. When several match, the last one in the set's order is used.
			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
			if (pairedDevices != null) {
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, BTMConnectionStart@@@" + ", pairedDevices.size() = " + pairedDevices.size()
								+ ", mBluetoothAdapter.getState() = " + mBluetoothAdapter.getState());
				if (pairedDevices.size() > 0) {
					for (BluetoothDevice device : pairedDevices) {
						if (device.getName().equals(targetdevice.getName()) && device.getAddress().equals(targetdevice.getAddress())) {
							bondedDevice = device;
						}
					}
				}
			}
			
			// Unbonded: the pairing target is stored and bonding is requested; this method does
			// not wait for the bond to finish.
			if (bondedDevice == null) {
				CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.BT_PAIRING");
				BTTryPairingTarget.getInstance().setTryPairingTargetName(targetdevice.getName());
				BTTryPairingTarget.getInstance().setTryPairingTargetMac(targetdevice.getAddress());
				if (mUseInvokeForPairing) {
					pairDevice(targetdevice);
				} else {
					mChatService.connect(targetdevice, true);
				}
			} else {
				// Bonded: its address becomes the connecting target that connectSAP reads.
				BTSAPConnectingTarget.getInstance().setBTSAPConnectingTargetAddress(bondedDevice.getAddress());
				connectSAP();
			}
		} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF
				|| mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, BTMConnectionStart@@@" + ", mBluetoothAdapter.getState() => NOT STATE_ON");
			// BT off: the adapter is enabled and message 205 polls every 100 ms with the device in
			// obj, calling this method again once STATE_ON is reached. While BT is turning on,
			// only the poll is started.
			mBluetoothAdapter.enable();
			Message msg = new Message();
			msg.what = 205;
			msg.obj = targetdevice;
			mBTScanHandler.sendMessage(msg);
		} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, BTMConnectionStart@@@" + ", mBluetoothAdapter.getState() => STATE_TURNING_ON");
			Message msg = new Message();
			msg.what = 205;
			msg.obj = targetdevice;
			mBTScanHandler.sendMessage(msg);
		} else {
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, BTMConnectionStart@@@" + ", mBluetoothAdapter.getState() => UNKNOWN");
		}
	}

	public void pairDevice2(BluetoothDevice device) {
	}
	
	/**
	 * Stops discovery before bonding and logs the createBond result. A failure is logged and not
	 * reported further.
	 */
	private void pairDevice(BluetoothDevice device) {
		Trace.d(CMConstants.TAG_NAME_BT, "BTService, pairDevice01");
		BTScanStop();
		Boolean isBonded = false;
		try {
			isBonded = createBond(device);
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, pairDevice02, isBonded = " + isBonded);
		} catch (Exception e) {
			e.printStackTrace();
			Trace.d(CMConstants.TAG_NAME_BT, "BTService, pairDevice03, exception!");
		}
	}

	/**
	 * Calls BluetoothDevice.createBond by reflection. The result says whether the bonding request
	 * was started, not whether bonding succeeded. Lookup or invocation failures propagate as the
	 * declared Exception.
	 */
	public boolean createBond(BluetoothDevice btDevice) throws Exception {
		Class<?> btDeviceClass = Class.forName("android.bluetooth.BluetoothDevice");
		Method createBondMethod = btDeviceClass.getMethod("createBond");
		Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}

	// =================================================================================
	// Send(TX)

	public boolean sendConfigCommandJson(String itemName, String itemValue) {
		// Builds an execute/config request carrying one config item. execute/config is recorded as
		// the last request, so its success response is broadcast as FORMAT_RESET_COMPLETED. If
		// serialization throws, data stays empty and an empty payload still goes to send.
		String data = "";
		BTJsonSerializable.BTCommandMsg command_init = new BTJsonSerializable.BTCommandMsg("cmd-req",
				"execute", "config",
				itemName, itemValue);
		JSONObject data_json;
		try {
			data_json = (JSONObject) command_init.toConfJSON();
			data = data_json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Trace.d(CMConstants.TAG_NAME_BT, "==>>send data : " + data);
		BTMLastRequestCommand.getInstance().setLastEnumValue("execute");
		BTMLastRequestCommand.getInstance().setLastDescriptionValue(
				"config");
		boolean success = send(IBTEventListner.SAP_COMMAND_CHANNELID, data.getBytes());
		return success;
	}

	public boolean sendCommandJson(String msgId, String enumValue, String descriptionValue) {
		String data = "";
		BTJsonSerializable.BTCommandMsg command_init = new BTJsonSerializable.BTCommandMsg(msgId, enumValue, descriptionValue);
		JSONObject data_json;
		try {
			data_json = (JSONObject) command_init.toJSON();
			data = data_json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// as-select, remote-release and power-save-off, in any letter case, are not recorded. The
		// cmd-rsp handler and sendDismissProtocol therefore keep matching against the request sent
		// before them.
		if (descriptionValue.toLowerCase().contentEquals("as-select") || descriptionValue.toLowerCase().contentEquals("remote-release") || descriptionValue.toLowerCase().contentEquals("power-save-off")) {
			Trace.d(CMConstants.TAG_NAME_BT, "==> Got: " + descriptionValue + ", not saving it as last command");
		} else {
			BTMLastRequestCommand.getInstance().setLastEnumValue(enumValue);
			BTMLastRequestCommand.getInstance().setLastDescriptionValue(descriptionValue);
		}

		Trace.d(CMConstants.TAG_NAME_BT, "send data : " + data);
		boolean success = send(IBTEventListner.SAP_COMMAND_CHANNELID, data.getBytes());
		return success;
	
	}

	/**
	 * Answers a get/timeout request with a success response carrying the seconds value. Returns
	 * false without sending when toJSONGet gives null.
	 */
	public boolean sendCommandJsonGetTimeout(String sec) {
		String data = "";
		BTJsonSerializable.BTCommandMsg command_init = new BTJsonSerializable.BTCommandMsg("cmd-rsp", "success",
				"timeout", sec);
		JSONObject data_json;
		try {
			data_json = (JSONObject) command_init.toJSONGet();
			if(data_json == null){
				Trace.d(CMConstants.TAG_NAME_BT, "data_json is null");
				return false;
			}
			data = data_json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return send(IBTEventListner.SAP_COMMAND_CHANNELID, data.getBytes());
	}

	/**
	 * Reports the phone's state together with the app version name read from the package manager;
	 * if the version cannot be read, it is sent empty.
	 */
	private void sendDeviceInfoJson(String nfcenumValue, String nfcdescriptionValue, String enumValue, String descriptionValue) {

		String data = "";
		JSONObject data_json;
		String mVersionName = "";

		try {
			mVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			Trace.d(Trace.Tag.BT, "==> A : Application Version : " + mVersionName);
		} catch (Exception ex) {
			Trace.d(Trace.Tag.BT, "==> A : Application Version can't found. Error Occured ... : Ex : " + ex.getMessage());
			ex.printStackTrace();
		}

		BTJsonSerializable.BTInfoMsg info = new BTJsonSerializable.BTInfoMsg(nfcenumValue, nfcdescriptionValue, enumValue, descriptionValue, mVersionName);

		try {
			data_json = (JSONObject) info.toJSON();
			data = data_json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d("mgk", "mgk==> Sending BTInfoMsg: " + data);
		send(IBTEventListner.SAP_COMMAND_CHANNELID, data.getBytes());
	}

	/**
	 * Acknowledges a config-info message from the camera.
	 */
	private void sendCameraConfigInfoJson(String enumVal, String enumDesc) {

		String data = "";
		JSONObject data_json;

		BTJsonSerializable.BTConfigInfoMsg configinfo = new BTJsonSerializable.BTConfigInfoMsg(enumVal, enumDesc);

		try {
			data_json = (JSONObject) configinfo.toJSON();
			data = data_json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d("mgk", "mgk==> Sending config-rsp: " + data);
		send(IBTEventListner.SAP_COMMAND_CHANNELID, data.getBytes());
	}

	/**
	 * Sends the GPS state and the encoded location built by sendLocationToCamera or mLocListener.
	 */
	public void sendWidgetRespJson(String msgId, String enumVal, String enumDesc, String gpsEnum, String locationData) {
		Trace.d(CMConstants.TAG_NAME_BT, "==> Generating Widget response");
		String data = "";
		JSONObject widget_json;
		Trace.d(CMConstants.TAG_NAME_BT, "==> GPS value " + locationData);
		BTJsonSerializable.BTWidgetGPSMsg widget_resp = new BTJsonSerializable.BTWidgetGPSMsg(msgId, enumVal, enumDesc, gpsEnum, locationData);
		try {
			widget_json = (JSONObject) widget_resp.toJSON();

			data = widget_json.toString();
			Trace.d(CMConstants.TAG_NAME_BT, "==> Widget Response generated :" + data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		send(IBTEventListner.SAP_COMMAND_CHANNELID, data.getBytes());
	}
	
	// Tells the camera which firmware version is available.
	public void sendFWInfoJson(String firmwareVersion, String firmwareUrl) {
		String data = "";
		JSONObject widget_json;
		BTJsonSerializable.BTFWInfoMsg fwInfo = new BTJsonSerializable.BTFWInfoMsg(firmwareVersion, firmwareUrl);
		try {
			widget_json = (JSONObject) fwInfo.toJSON();
			data = widget_json.toString();
			Trace.i(CMConstants.TAG_NAME_BT, "==> FW info msg generated :" + data);
		} catch (JSONException e) {
			Trace.w(CMConstants.TAG_NAME_BT, "==> FW info msg generation error :" + e.getMessage());
			e.printStackTrace();
		}
		send(IBTEventListner.SAP_COMMAND_CHANNELID, data.getBytes());

	}

	/**
	 * Sends the address of the phone's firmware server and returns the result of send.
	 * mNetworkReciever calls it once that server is created.
	 */
	public boolean sendFWDownloadJson(String firmwareUrl) {
		String data = "";
		JSONObject widget_json;
		BTJsonSerializable.BTFWDownloadMsg fwInfo = new BTJsonSerializable.BTFWDownloadMsg(firmwareUrl);
		try {
			widget_json = (JSONObject) fwInfo.toJSON();
			data = widget_json.toString();
			Trace.i(CMConstants.TAG_NAME_BT, "==> FW download info msg generated :" + data);
		} catch (JSONException e) {
			Trace.w(CMConstants.TAG_NAME_BT, "==> FW download info msg generation error :" + e.getMessage());
			e.printStackTrace();
		}
		boolean success = send(IBTEventListner.SAP_COMMAND_CHANNELID, data.getBytes());
		Trace.d(Trace.Tag.BT, "mgk==> Sent fw info: " + data);
		Trace.d(Trace.Tag.BT, "mgk==> Data send successfull: " + success);
		return success;
	}
	
	/**
	 * The reject variant below sends the same message type built with 'install-rjt'.
	 */
	public boolean sendFWInstallJson() {
		String data = "";
		JSONObject widget_json;
		BTJsonSerializable.BTFWInstallMsg installInfo = new BTJsonSerializable.BTFWInstallMsg();
		try {
			widget_json = (JSONObject) installInfo.toJSON();
			data = widget_json.toString();
			Trace.i(CMConstants.TAG_NAME_BT, "==> FW install info msg generated :" + data);
		} catch (JSONException e) {
			Trace.w(CMConstants.TAG_NAME_BT, "==> FW install info msg generation error :" + e.getMessage());
			e.printStackTrace();
		}
		boolean success = send(IBTEventListner.SAP_COMMAND_CHANNELID, data.getBytes());
		Trace.d(Trace.Tag.BT, "mgk==> Sent fw installinfo: " + data);
		Trace.d(Trace.Tag.BT, "mgk==> Data send successfull: " + success);
		return success;
	}
	
	public boolean sendFWInstallRejectJson() {
		String data = "";
		JSONObject widget_json;
		BTJsonSerializable.BTFWInstallMsg installInfo = new BTJsonSerializable.BTFWInstallMsg("install-rjt");
		try {
			widget_json = (JSONObject) installInfo.toJSON();
			data = widget_json.toString();
			Trace.i(CMConstants.TAG_NAME_BT, "==> FW install info msg generated :" + data);
		} catch (JSONException e) {
			Trace.w(CMConstants.TAG_NAME_BT, "==> FW install info msg generation error :" + e.getMessage());
			e.printStackTrace();
		}
		boolean success = send(IBTEventListner.SAP_COMMAND_CHANNELID, data.getBytes());
		Trace.d(Trace.Tag.BT, "mgk==> Sent fw installinfo: " + data);
		Trace.d(Trace.Tag.BT, "mgk==> Data send successfull: " + success);
		return success;
	}

	/**
	 * Answers date-time-req using the given message id; the content is built by BTDateTimeMsg.
	 */
	public void sendDateTimeJson(String msgId) {
		String data = "";
		JSONObject date_json;
		BTJsonSerializable.BTDateTimeMsg date_time = new BTJsonSerializable.BTDateTimeMsg(msgId);

		try {
			date_json = (JSONObject) date_time.toJSON();
			data = date_json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		send(IBTEventListner.SAP_COMMAND_CHANNELID, data.getBytes());
	}

	/**
	 * Sends a widget info message and logs whether send succeeded.
	 */
	public void sendWidgetInfoJson() {
		String data = "";
		JSONObject battery_json;
		BTJsonSerializable.BTWidgetInfoMsg widget_info = new BTJsonSerializable.BTWidgetInfoMsg();

		try {
			battery_json = (JSONObject) widget_info.toJSON();
			data = battery_json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		boolean status = send(IBTEventListner.SAP_COMMAND_CHANNELID, data.getBytes());
		Trace.d(CMConstants.TAG_NAME_BT, "Send successful? " + status);
	}

	// =================================================================================
	// Receive(RX)

	private void conformAndResponseCommandJson(byte[] data) {
		// Decodes with the platform default charset and parses as one JSON object. Unparseable
		// data, or an object whose message id cannot be read, is dropped after logging.
		String string_data = new String(data);
		Trace.de( "conformAndResponseCommandJson, DATA: " + string_data);

		JSONObject obj;
		try {
			obj = new JSONObject(string_data);
		} catch (JSONException e1) {
			e1.printStackTrace();
			Trace.de("conformAndResponseCommandJson, JSONException01");
			return;
		}

		BTJsonSerializable.BTCheckMsgId checkMsgId = new BTJsonSerializable.BTCheckMsgId();

		try {
			checkMsgId.fromJSON(obj);
		} catch (JSONException e1) {
			e1.printStackTrace();
			Trace.de("conformAndResponseCommandJson, JSONException02");
			return;
		}

		// Dispatch by msgId: cmd-req, cmd-rsp, widget info, info, config-info, date-time-req,
		// widget-info-req, shot-rst, firmware download result, device description URL and notify.
		// Any other id is ignored.
		String msgId = checkMsgId.getMsgId();
		Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson, msgId = " + msgId);
		if (msgId.equals("cmd-req")) {
			Trace.d(CMConstants.TAG_NAME_BT, "BT request msg : " + string_data);
			Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson, COMMAND_REQUEST_MSGID");

			BTJsonSerializable.BTCommandMsg command_request = new BTJsonSerializable.BTCommandMsg();
			try {
				// A parse failure here is only logged, so the branches below read whatever fields
				// were set.
				command_request.fromJSON(obj);
			} catch (JSONException e) {
				Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson, COMMAND_REQUEST_MSGID, exception");
				e.printStackTrace();
			}

			if (command_request.getEnum().equals("dismiss")) {
				if (command_request.getDescription().equals("app")) {
					// Within one second after an NFC tag during a live session, one dismiss/app is
					// ignored, and ignoring it also ends the window.
					if(mIgnoreDismiss){						
						Trace.d(Trace.Tag.BT, "[hero] Ignore dismiss by mIgnoreDismiss is true");
						stopNFCTaggedTimer();
					}else{							
						// The flag is set before cancelling, which keeps onServiceDisconnected
						// from reconnecting. The reply goes out before the link is torn down, and
						// connectCanceled(false) also disables auto connection.
						mIsReceiveDismissApp = true;
						Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson" + ", COMMAND_REQUEST_MSGID" + ", dismiss&app..." + "then all connection will disconnect" + ", mIsReceiveDismissApp = " + mIsReceiveDismissApp);
						
						
						sendCommandJson("cmd-rsp", "success", "app");
						if (getInstance() != null) {
							Trace.d(Trace.Tag.BT, "=====> connectCanceled(true);");
							getInstance().connectCanceled(false);
						}
						if (CMService.getInstance() != null) {
							CMService.getInstance().connectCanceled();
						}
					}
				} else if (command_request.getDescription().equals("bt-off")) {
					// dismiss/bt-off tears down like dismiss/app, then at once starts a new
					// connection to the last connected device through BTMConnectionStart.
					mIsReceiveDismissApp = true;
					Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson" + ", COMMAND_REQUEST_MSGID"
							+ ", dismiss&bt-off..." + "then all connection will disconnect" + ", mIsReceiveDismissApp = "
							+ mIsReceiveDismissApp);
					sendCommandJson("cmd-rsp", "success",
							"bt-off");
					if (getInstance() != null) {
						getInstance().connectCanceled(false);
					}
					if (CMService.getInstance() != null) {
						CMService.getInstance().connectCanceled();
					}
					String lastConnectedDeviceAddress = CMSharedPreferenceUtil.getString(mContext,
							"com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", "");
					if (lastConnectedDeviceAddress != null && !lastConnectedDeviceAddress.isEmpty()) {
						BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(lastConnectedDeviceAddress);
						Trace.d(CMConstants.TAG_NAME_BT, "BTService, Try to connect to Device (address) = "
								+ lastConnectedDeviceAddress);
						
						BTScanStop();
						getInstance().BTMConnectionStart(device);
					}
				} else {
					// Other dismiss descriptions are acknowledged only when the gallery or the
					// suggestion screen is on top. From the gallery, each link is also cancelled
					// only if it is not connected. Otherwise no reply is sent.
					if (CMUtil.whatIsTopActivity(mContext).equals(
							"com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity")) {
						Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson" + ", COMMAND_REQUEST_MSGID"
								+ ", dismiss, " + command_request.getDescription() + ", BT Main is top.");
						sendCommandJson("cmd-rsp", "success",
								command_request.getDescription());
						if (!IS_BT_SAP_CONNECTED) {
							if (getInstance() != null) {
								getInstance().connectCanceled(false);
							}
						}
						if (!CMService.IS_MODE_CONNECTED) {
							if (CMService.getInstance() != null) {
								CMService.getInstance().connectCanceled();
							}
						}
					} else if (CMUtil.whatIsTopActivity(mContext).equals(
							"com.samsung.android.samsunggear360manager.app.prosuggestmarket.ProSuggestMarket")) {
						Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson" + ", COMMAND_REQUEST_MSGID"
								+ ", dismiss, " + command_request.getDescription() + ", ProSuggest Activity is top.");
						sendCommandJson("cmd-rsp", "success",
								command_request.getDescription());
					} else {
						Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson" + ", COMMAND_REQUEST_MSGID" + ", dismiss, "
								+ command_request.getDescription() + ", BT Main is NOT top.");
					}
				}
			} else if (command_request.getEnum().equals("execute")) {
				Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson" + ", COMMAND_REQUEST_MSGID"
						+ ", execute sub service~!");
				// execute for a sub service (selectivepush, liveview, mobilelink) is acknowledged
				// and starts CM after the only-Wi-Fi flag is cleared. pro-suggest starts its own
				// screen.
				if (command_request.getDescription().equals("selectivepush")
						|| command_request.getDescription().equals("liveview")
						|| command_request.getDescription().equals("mobilelink")) {
					Trace.d(
							CMConstants.TAG_NAME_BT,
							"conformAndResponseCommandJson" + ", COMMAND_REQUEST_MSGID"
									+ ", execute sub service~!" + ", command_request.getDescription() = "
									+ command_request.getDescription());
					CMService.mOnlyWifiConnectionSupported = false;
					sendCommandJson("cmd-rsp", "success",
							command_request.getDescription());
					CMUtil.sendBroadCastToMain(CMService.mContext, "com.samsung.android.samsunggear360manager.extravalue.CM_START");
				} else if (command_request.getDescription().equals("pro-suggest")) {
					sendCommandJson("cmd-rsp", "success",
							command_request.getDescription());
					CMUtil.sendBroadCastToMain(CMService.mContext, "com.samsung.android.samsunggear360manager.extravalue.PROSUGGEST_START");
				} else {
					Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson" + ", COMMAND_REQUEST_MSGID"
							+ ", execute sub service~! ===>>> UNKNOWN");
				}
			} else if (command_request.getEnum().equals("disconn")) {
				Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson" + ", COMMAND_REQUEST_ENUM_DISCONN"
						+ ", execute BT disconnection.");
				// disconn/app cancels with retry true and re-enables auto connection, so the
				// targets stay for a later reconnect.
				if (command_request.getDescription().equals("app")) {
					if (getInstance() != null) {
						Trace.d(Trace.Tag.BT, "=====> connectCanceled(true);");
						BT_AUTO_CONNECTION = true;
						getInstance().connectCanceled(true);
					}
				}
			} else if (command_request.getEnum().equals("set")) {
				if (command_request.getDescription().equals("config")) {
					
					// set/config only refreshes the action notification; the new mode is read from
					// ReceivedConfigInfo for the log.
					GearActionNotificationManager.getInstance().updateBasicGearActionNotification(false);
						
					Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson" + ", COMMAND_REQUEST_ENUM_SET" + ", Camera Mode changed TO = " + ReceivedConfigInfo.getInstance().getConfMode().getDefaultValue());
				}
			} else if (command_request.getEnum().equals("get")) {
				if (command_request.getDescription().equals("timeout")) {
					Trace.d(Trace.Tag.BT, "[hero] TIMEOUT Requested");
					// The reply carries the seconds since the last user input, as a string.
					sendCommandJsonGetTimeout(CheckLastInput.getInstance().GetSecAfterLastInputString());
				}
			} else {
				Trace.d(CMConstants.TAG_NAME_BT,
						"conformAndResponseCommandJson" + ", COMMAND_REQUEST_MSGID" + ", Can not be recognized"
								+ ", Enum = " + command_request.getEnum() + ", Description = "
								+ command_request.getDescription());
			}
		} else if (msgId.equals("cmd-rsp")) {
			Trace.d(CMConstants.TAG_NAME_BT, "BT response msg : " + string_data);
			Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson" + ", COMMAND_RESPONSE_MSGID"
					+ ", CMService.mOnlyWifiConnectionSupported = " + CMService.mOnlyWifiConnectionSupported);
			// Responses are interpreted by the last recorded request in BTMLastRequestCommand,
			// read before the response is parsed.
			String lastRequestedCommandEnumValue = BTMLastRequestCommand.getInstance().getLastEnumValue();
			String lastRequestedCommandDescriptionValue = BTMLastRequestCommand.getInstance()
					.getLastDescriptionValue();
			Trace.d(CMConstants.TAG_NAME_BT,
					"conformAndResponseCommandJson" + ", COMMAND_RESPONSE_MSGID" + ", BTMLastRequestCommand"
							+ ", lastRequestedCommandEnumValue = " + lastRequestedCommandEnumValue
							+ ", lastRequestedCommandDescriptionValue = " + lastRequestedCommandDescriptionValue);
			BTJsonSerializable.BTCommandMsg command_response = new BTJsonSerializable.BTCommandMsg();
			try {
				command_response.fromJSON(obj);
			} catch (JSONException e) {
				Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson" + ", COMMAND_RESPONSE_MSGID" + ", exception");
				e.printStackTrace();
			}

			if (command_response.getEnum().equals("success")) {
				// After a successful execute, btml and power-save-off need nothing. fw-download
				// triggers the Wi-Fi connection for the download and clears the record, and config
				// is reported as FORMAT_RESET_COMPLETED. Any other description starts CM.
				if (lastRequestedCommandEnumValue.equals("execute")) {
					Trace.d(Trace.Tag.BT,
							" ==> lastRequestedCommandDescriptionValue > " + lastRequestedCommandDescriptionValue);
					if (lastRequestedCommandDescriptionValue.equals("btml")) {
						// nothing to do for btml
					} else if (lastRequestedCommandDescriptionValue.equals("fw-download")) {
						Trace.d(Trace.Tag.BT,
								"mgk==> Camera is ready for fw download. Need to connect with camera wifi");
						CMUtil.sendBroadCastToMain(CMService.mContext, "com.samsung.android.samsunggear360manager.extravalue.CONNECT_WIFI_FW_DOWNLOAD");
						BTMLastRequestCommand.getInstance().clearLastReuqstCommand();
					} else if (lastRequestedCommandDescriptionValue.equals("config")) {
						Trace.d(Trace.Tag.BT, " ==> FORMAT_RESET_COMPLETED");
						CMUtil.sendBroadCastToMain(CMService.mContext, "FORMAT_RESET_COMPLETED");
					} else if (lastRequestedCommandDescriptionValue.equals("power-save-off")) {
						Trace.d(Trace.Tag.BT, "mgk==> Camera power-save-off success");
					} else {
						CMUtil.sendBroadCastToMain(CMService.mContext, "com.samsung.android.samsunggear360manager.extravalue.CM_START");
					}
				} else if (lastRequestedCommandEnumValue.equals("dismiss")) {
					if (command_response.getDescription().equals("autoshare")) {
						CMUtil.sendBroadCastToMain(CMService.mContext, "com.samsung.android.samsunggear360manager.extravalue.CM_START");
					}
				}
			} else if (command_response.getEnum().equals("failure")) {
				if (lastRequestedCommandEnumValue.equals("execute")) {
					// r-code 105 after an execute is handled like success and starts CM; other
					// r-codes are broadcast for the screens to show.
					if (command_response.getRcodeDescription() == 105) {
						CMUtil.sendBroadCastToMain(CMService.mContext, "com.samsung.android.samsunggear360manager.extravalue.CM_START");
					} else {
						CMUtil.sendBroadCastToMain(CMService.mContext, "com.samsung.android.samsunggear360manager.extravalue.COMMAND_RESPONSE_RCODE",
								command_response.getRcodeDescription());
					}
				}
			}
			
		} else if (msgId.equals("widget-info-rsp") || msgId.equals("widget-info-update") ){
			
			BTJsonSerializable.BTWidgetInfoMsg mBTWidgetInfoMsg = new BTJsonSerializable.BTWidgetInfoMsg();
			mBTWidgetInfoMsg.fromJSON(obj);
			
			// The record state is read back from ReceivedWidgetInfo. 'true' or 'false' starts or
			// stops the recording display if the notification is initialised; any other value
			// changes nothing.
			if(ReceivedWidgetInfo.getInstance().getRecordState().equals("true")) {								
				Trace.d(Trace.Tag.BT, "==> A : Record State True...");
				Trace.d(Trace.Tag.BT, "==> isNotificationInitialized = " + GearActionNotificationManager.getInstance().isNotificationInitialized);
				if(GearActionNotificationManager.getInstance().isNotificationInitialized) {
					GearActionNotificationManager.getInstance().startRecord();
				}
			}else if(ReceivedWidgetInfo.getInstance().getRecordState().equals("false")) {
				Trace.d(Trace.Tag.BT, "==> A : Record State False...");
				Trace.d(Trace.Tag.BT, "==> isNotificationInitialized = " + GearActionNotificationManager.getInstance().isNotificationInitialized);
				if(GearActionNotificationManager.getInstance().isNotificationInitialized) {
					GearActionNotificationManager.getInstance().stopRecord();
				}
			}
			
			// Screens are told of the update, and the battery state is broadcast to the
			// connection-state listeners.
			CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_WIDGET_INFO_UPDATE_RECEIVED");
			//sconnect
			sendBatteryStateToSConnect();
		
		} else if (msgId.equals("info")) {
			BTJsonSerializable.BTInfoMsg ap_info = new BTJsonSerializable.BTInfoMsg();
			try {
				ap_info.fromJSON(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				Trace.de("conformAndResponseCommandJson, JSONException03");
				return;
			}
			Trace.d(CMConstants.TAG_NAME_BT, "BT info msg : " + string_data);
			// The gallery fields are set only while the gallery exists. Model info and the Wi-Fi
			// AP details are kept in singletons for the later firmware Wi-Fi connection.
			if (AppGalleryActivity.getInstance() != null) {
				AppGalleryActivity.modelName = ap_info.getModelName();
				AppGalleryActivity.modelVersion = ap_info.getModelVersion();
			}
			
			CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.BT_SAP_CONNECED_UPDATE_INFO");
			ReceivedCameraModelInfo.getInstance().setmModelName(ap_info.getModelName());
			ReceivedCameraModelInfo.getInstance().setmModelVersion(ap_info.getModelVersion());
			ReceivedCameraModelInfo.getInstance().setfwType(ap_info.getFwType());
			ReceivedWifiApInfo.getInstance().setChannel(ap_info.getChannel());
			ReceivedWifiApInfo.getInstance().setWifiDirectSSID(ap_info.getWifiDirectSSID());
			ReceivedWifiApInfo.getInstance().setSoftApSSID(ap_info.getSoftApSSID());
			ReceivedWifiApInfo.getInstance().setSoftApPsword(ap_info.getSoftApPsword());
			ReceivedWifiApInfo.getInstance().setSecurityType(ap_info.getSecurityType());

			// Acknowledges the info message with success/100 and empty NFC fields.
			sendDeviceInfoJson("", "", "success", "100");
			
			//SConnect
			sendConStateToSConnect();
			

			// Passes the model, serial and unique number to SOAgentService.
			SOAgentService.getInstance().SendAccessoryInfo(ap_info.getModelName(), ap_info.getSerialNumber(),
					ap_info.getUniqueNumber());

		} else if (msgId.equals("config-info")) {
			Trace.d(CMConstants.TAG_NAME_BT, "mgk==> Got camera info message. " + string_data);
			BTJsonSerializable.BTConfigInfoMsg camera_config_info = new BTJsonSerializable.BTConfigInfoMsg();
			try {
				camera_config_info.fromJSON(obj);
			} catch (JSONException e) {
				Trace.d(CMConstants.TAG_NAME_BT, "mgk==> Got exception. ");
				e.printStackTrace();
				return;
			}
			// The parsed config is not read here; screens are told to refresh, and the camera gets
			// a success acknowledgement.
			CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.BT_SAP_CONNECED_UPDATE_INFO");
			sendCameraConfigInfoJson("success", "100");

		} else if (msgId.equals("date-time-req")) {
			sendDateTimeJson("date-time-rsp");
		} else if (msgId.equals("widget-info-req")) {
			Trace.e(CMConstants.TAG_NAME_BT,"==> Got Widget Request from Camera!: " + msgId);
			// A widget request is answered only when the location switch is on; otherwise no reply
			// is sent.
			if (mConfigurationManager.getLocationSwitchValue() == true) {
				sendLocationToCamera();
			}
		} else if (msgId.equals("shot-rst")) {
			Trace.d(CMConstants.TAG_NAME_BT, "BT shot response msg : " + string_data);
			Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson" + ", REMOTE_SHOT_RESPONSE_MSGID");
			BTJsonSerializable.BTShotMsg shot_response = new BTJsonSerializable.BTShotMsg();
			try {
				shot_response.fromJSON(obj);
			} catch (JSONException e) {
				Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson" + ", REMOTE_SHOT_RESPONSE_MSGID"
						+ ", exception");
				e.printStackTrace();
			}

			// The action button is re-enabled for any shot result, success or failure.
			GearActionNotificationManager.getInstance().setActionButtonEnable(true);

			if (shot_response.getEnum().equals("success")) {
				Trace.d(Trace.Tag.BT, "==> A : Shot Responce Success... : " + shot_response);
				if (shot_response.getDescription().toLowerCase(Locale.ENGLISH)
						.equals("timer")) {
					Trace.d(Trace.Tag.BT, "==> A : Timer Start..");
					GearActionNotificationManager.isTimerRunning = true;

					// The countdown length comes from the camera's timer setting: 2SEC, 5SEC and
					// 10SEC start 2, 5 and 10 seconds. Any other value starts none, while
					// isTimerRunning stays true.
					if (ReceivedConfigInfo.getInstance().getConfTimer().getDefaultValue().toUpperCase(Locale.ENGLISH)
							.equals("2SEC")) {
						GearActionNotificationManager.getInstance().startTimer(2);
					} else if (ReceivedConfigInfo.getInstance().getConfTimer().getDefaultValue().toUpperCase(Locale.ENGLISH)
							.equals("5SEC")) {
						GearActionNotificationManager.getInstance().startTimer(5);
					} else if (ReceivedConfigInfo.getInstance().getConfTimer().getDefaultValue().toUpperCase(Locale.ENGLISH)
							.equals("10SEC")) {
						GearActionNotificationManager.getInstance().startTimer(10);
					}
				} else if (shot_response.getDescription().toLowerCase(Locale.ENGLISH)
						.equals("timer end")) {
					Trace.d(Trace.Tag.BT, "==> A : Timer End..");
					GearActionNotificationManager.isTimerRunning = false;
				} else if (shot_response.getDescription().toLowerCase(Locale.ENGLISH)
						.equals("timer stop")) {
					Trace.d(Trace.Tag.BT, "==> A : Timer Stop..");
					GearActionNotificationManager.getInstance().stopTimerFromCam();
				} else if (shot_response.getDescription().toLowerCase(Locale.ENGLISH)
						.equals("capture")) {
					Trace.d(Trace.Tag.BT, "==> A : Capture Done..");
				} else if (shot_response.getDescription().toLowerCase(Locale.ENGLISH)
						.equals("record")) {
					Trace.d(Trace.Tag.BT, "==> A : Record Start..");
					// Record start resets the recorded time to 0 and marks recording before the
					// notification starts counting.
					ReceivedWidgetInfo.getInstance().setRecordedTime(0);
					ReceivedWidgetInfo.getInstance().setRecordState("true");
					GearActionNotificationManager.getInstance().startRecord();
				} else if (shot_response.getDescription().toLowerCase(Locale.ENGLISH)
						.equals("record end")) {
					Trace.d(Trace.Tag.BT, "==> A : Record End..");
					ReceivedWidgetInfo.getInstance().setRecordState("false");
					Trace.d(Trace.Tag.BT, "==> isNotificationInitialized = " + GearActionNotificationManager.getInstance().isNotificationInitialized);
					if(GearActionNotificationManager.getInstance().isNotificationInitialized) {
						GearActionNotificationManager.getInstance().stopRecord();
					}
				}
				// Screens receive the description of a successful shot, or the r-code of a failed
				// one.
				CMUtil.sendBroadCastToMain(CMService.mContext, "com.samsung.android.samsunggear360manager.extravalue.RELEASE_RESPONSE_SUCCESS",
						shot_response.getDescription());
			} else if (shot_response.getEnum().equals("failure")) {
				CMUtil.sendBroadCastToMain(CMService.mContext, "com.samsung.android.samsunggear360manager.extravalue.RELEASE_RESPONSE_RCODE",
						shot_response.getRcodeDescription());
			}
		} else if (msgId.equals("fw-download-complete-info")) {
			Trace.d(Trace.Tag.BT, "mgk==> Camera has finished downloading the fw from phone server.");
			BTJsonSerializable.BTCommandMsg command_request = new BTJsonSerializable.BTCommandMsg();
			try {
				command_request.fromJSON(obj);
				String result = command_request.getEnum();
				Trace.d(Trace.Tag.BT, "mgk==> Camera has finished downloading the fw from phone server. Result = " + result);
				// Any result other than success counts as a failed download.
				if (result.equals("success")) {
					CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_FW_DOWNLOAD_COMPLETE");
				} else {
					CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_FW_DOWNLOAD_FAILED");
				}
			} catch (JSONException e) {
				Trace.d(CMConstants.TAG_NAME_BT, "conformAndResponseCommandJson" + ", COMMAND_REQUEST_MSGID" + ", exception");
				e.printStackTrace();
			}
		} else if(msgId.equals("device-desc-url")){
			Trace.d(Trace.Tag.BT, "==>> Device Description URL Received");
			BTJsonSerializable.DeviceDescriptinUrlMsg device_url = new BTJsonSerializable.DeviceDescriptinUrlMsg();
			try {
				device_url.fromJSON(obj);
				if(UPNPController.getInstance()!= null){
					// The URL is read back from ReceivedWifiApInfo rather than from device_url,
					// and is passed with mode 'manual' and port 1900, the SSDP port.
					UPNPController.getInstance().setUrl(PUtils.getAgent(BTService.mContext, "SEC_RVF_ML_"), "manual", 1900,
							ReceivedWifiApInfo.getInstance().getDeviceDescriptionURL());
				}
			} catch (Exception e) {
				Trace.d(Trace.Tag.BT, "==>> Device Description URL Received EXCEPTION");
				e.printStackTrace();
			}
		} else if(msgId.equals("notify")) {
			Trace.d(Trace.Tag.BT, "==>> Notification Received.");
			BTJsonSerializable.NotificationMsg notiMSG = new BTJsonSerializable.NotificationMsg();
			try{
				notiMSG.fromJSON(obj);
				// heat-turnoff is passed on to the screens. recording sets the recorded time to
				// one less than the reported value before counting resumes, so 10 becomes 9.
				// timelapse-rec stores the reported total. Any parse failure is logged and
				// dropped.
				if(notiMSG.getNotification().equals("heat-turnoff")){
					CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_HEAT_TURN_OFF_NOTIFICATION");
				}
				else if(notiMSG.getNotification().equals("recording")) {
					Trace.d(Trace.Tag.BT, "==>> Notification Received. record value = " + notiMSG.getRecordValue());
					ReceivedWidgetInfo.getInstance().setRecordState("true");
					ReceivedWidgetInfo.getInstance().setRecordedTime(notiMSG.getRecordValue()-1);
					
					GearActionNotificationManager.getInstance().startCountRecordTime();
					Trace.d(Trace.Tag.BT, "==>> Notification Received. isNotificationInitialized = " + GearActionNotificationManager.getInstance().isNotificationInitialized);
					if(GearActionNotificationManager.getInstance().isNotificationInitialized) {
						GearActionNotificationManager.getInstance().startRecord();
					}
				} 
				else if (notiMSG.getNotification().equals("timelapse-rec")) {
					Trace.d(Trace.Tag.BT, "==> A : Notification Received. Time Lapse record value = " + notiMSG.getRecordValue());
					ReceivedWidgetInfo.getInstance().setTotalRecordTime(notiMSG.getRecordValue());
					GearActionNotificationManager.getInstance().updateRemainingOrRecorededTime(notiMSG.getRecordValue());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Parses one GSIM message and writes log items. Returns -1 when the <GSIM> framing is missing,
	 * 0 for a rate or overheat message, and 1 for a mode message, which makes the caller log the
	 * settings too.
	 */
	private int conformAndResponseGSIMData(byte[] data) {

		String string_data = new String(data);
		int result = -1;

		// data is wrapped in <GSIM>...</GSIM>, fields are separated by '@'

		String gsim_str_prefix = "<GSIM>";
		String gsim_str_postfix = "</GSIM>";

		if (!string_data.startsWith(gsim_str_prefix)) {
			Trace.d(CMConstants.TAG_NAME_BT, "Wrong data. It does not have [" + gsim_str_prefix + "].");
			return result;
		}

		if (!string_data.endsWith(gsim_str_postfix)) {
			Trace.d(CMConstants.TAG_NAME_BT, "Wrong data. It does not have [" + gsim_str_postfix + "].");
			return result;
		}
		Trace.d(Trace.Tag.GSIM, string_data);
		// Fields are taken by position after splitting on '@': 1 is the ID, 2 the rate, type or
		// mode, 3 the lens and 4 the period. The first field keeps <GSIM> and the last keeps
		// </GSIM>. For example, '<GSIM>@[ID]OverHeat@[TYPE]Warning@</GSIM>' yields G020
		// Overheating. Too few fields make get throw IndexOutOfBoundsException.
		String[] split_data = string_data.split("@");
		ArrayList<String> data_list = new ArrayList<String>();
		for (String item : split_data) {
			data_list.add(item);
		}

		// {"ID","RATE"}
		if (data_list.get(1).equals("[ID]StandaloneRate")) {
			// The rate is the text after the [RATE] tag, logged as E011.
			String rate = data_list.get(2).substring("[RATE]".length());
			GSIMUtil.InsertStatusItemLog("E011", rate, -1L, mContext);
			return 0;
		}

		// {"ID","TYPE"}
		if (data_list.get(1).equals("[ID]OverHeat")) {
			// Overheat types Off, Warning and ChargeOff map to the labels Warning, Overheating and
			// Charge Off. Any other type logs nothing but still returns 0.
			if (data_list.get(2).equals("[TYPE]Off")) {
				GSIMUtil.InsertFeatureItemLog("G020", "Warning", -1L, mContext);
			} else if (data_list.get(2).equals("[TYPE]Warning")) {
				GSIMUtil.InsertFeatureItemLog("G020", "Overheating", -1L, mContext);
			} else if (data_list.get(2).equals("[TYPE]ChargeOff")) {
				GSIMUtil.InsertFeatureItemLog("G020", "Charge Off", -1L, mContext);
			}
			return 0;
		}

		// data - get mode
		int mode_value_ = 0;
		// The text after [MODE] is logged as it is. Its number (Photo 0, Video 1, Time lapse 2,
		// Looping Video 3, anything else 0) only selects which period field is read below.
		if (data_list.get(2).contains("[MODE]")) {
			String mode = data_list.get(2).substring("[MODE]".length());
			if (mode.equals("Photo")) {
				mode_value_ = 0;
			} else if (mode.equals("Video")) {
				mode_value_ = 1;
			} else if (mode.equals("Time lapse")) {
				mode_value_ = 2;
			} else if (mode.equals("Looping Video")) {
				mode_value_ = 3;
			}
			GSIMUtil.InsertFeatureItemLog("G015", mode, -1L, mContext);
		}

		// data - get tl period
		String tag_tl_period = "[TL_PERIOD]";
		// Field 4 is read as the time-lapse period in mode 2 and as the looping period in mode 3.
		if ((mode_value_ == 2) && (data_list.get(4).contains(tag_tl_period))) {
			String period = data_list.get(4).substring(tag_tl_period.length());
			GSIMUtil.InsertFeatureItemLog("G021", period, -1L, mContext);
		}

		// data - get lr period
		String tag_lr_period = "[LR_PERIOD]";
		if ((mode_value_ == 3) && (data_list.get(4).contains(tag_lr_period))) {
			String period = data_list.get(4).substring(tag_lr_period.length());
			GSIMUtil.InsertStatusItemLog("G017", period, -1L, mContext);
		}

		// data - get lens information
		String tag_lens = "[LENS]";
		String value_lens_dual = "Dual CAM";
		String value_lens_front = "Single CAM - F";
		String value_lens_rear = "Single CAM - R";
		// The lens field maps to dual, front or rear labels; other values log nothing.
		if (data_list.get(3).contains(tag_lens)) {
			String direction = data_list.get(3).substring(tag_lens.length());
			if (direction.equals(value_lens_dual)) {
				GSIMUtil.InsertFeatureItemLog("G016", "Dual Lens", -1L, mContext);
			} else if (direction.equals(value_lens_front)) {
				GSIMUtil.InsertFeatureItemLog("G016", "Single Lens(Front)", -1L, mContext);
			} else if (direction.equals(value_lens_rear)) {
				GSIMUtil.InsertFeatureItemLog("G016", "Single Lens(Rear)", -1L, mContext);
			}
		}

		result = 1;

		return result;
	}

	/**
	 * Logs the four settings as status items E001 to E004, with 1000 for on and 0 for off. For
	 * example, location on and logo off give E001=1000 and E002=0.
	 */
	private void InsertGSIMStatusItemAfterConnected() {
		int value = 0;

		// location information
		if (mConfigurationManager.getLocationSwitchValue()) {
			value = 1000;
		} else {
			value = 0;
		}
		GSIMUtil.InsertStatusItemLog("E001", "", value, mContext);

		// logo bottom information
		if (mConfigurationManager.getLogoBottomValue()) {
			value = 1000;
		} else {
			value = 0;
		}
		GSIMUtil.InsertStatusItemLog("E002", "", value, mContext);

		// autocorrect information
		if (mConfigurationManager.getAutoOrientationCorrectionValue()) {
			value = 1000;
		} else {
			value = 0;
		}
		GSIMUtil.InsertStatusItemLog("E003", "", value, mContext);

		// resize information
		if (mConfigurationManager.getResizePhotoSaveValue()) {
			value = 1000;
		} else {
			value = 0;
		}
		GSIMUtil.InsertStatusItemLog("E004", "", value, mContext);
	}

	// =================================================================================
	// Location

	public void sendLocationToCamera() {

		// we should send Location data to camera from here
		LocationManager locationManager = (LocationManager) (getInstance()
				.getSystemService(Context.LOCATION_SERVICE));

		// Define the criteria how to select the location provider -> use
		// default
		Criteria criteria = new Criteria();
		// getBestProvider with empty criteria picks among all providers, enabled or not (false);
		// the last known fix from that provider is used if there is one.
		String provider = locationManager.getBestProvider(criteria, false);
		Location currentLocation = locationManager.getLastKnownLocation(provider);
		String enumVal = "success";
		String enumDesc = "100";

		if (currentLocation != null) {
			// Coordinates become whole arc-seconds (degrees × 3600, truncated), with the sign
			// moved to N/S or E/W and six zero-padded digits. For example, latitude 37.5 and
			// longitude -122.25 give 135000 and -440100, sent as N135000XW440100; latitude 1.0
			// gives N003600.
			int latData = (int) (currentLocation.getLatitude() * 3600);
			int longData = (int) (currentLocation.getLongitude() * 3600);
			Trace.d(CMConstants.TAG_NAME_BT, "gps ==> ******************************************************");
			Trace.d(CMConstants.TAG_NAME_BT, "gps ==> latData : " + latData);
			Trace.d(CMConstants.TAG_NAME_BT, "gps ==> longData : " + longData);

			StringBuilder strLocationData = new StringBuilder();

			String strNorS = "N";
			String strEorW = "E";

			if (latData < 0) {
				strNorS = "S";
				latData = latData * -1;
			}

			if (longData < 0) {
				strEorW = "W";
				longData = longData * -1;
			}

			String strLati = String.format("%06d", latData);
			String strLongi = String.format("%06d", longData);

			strLocationData.append(strNorS).append(strLati)
					.append("X").append(strEorW).append(strLongi);
			String locationData = strLocationData.toString();
			Trace.e(CMConstants.TAG_NAME_BT, "gps ==> locationData = " + locationData);
			Trace.d(CMConstants.TAG_NAME_BT, "gps ==> ******************************************************");

			enumVal = "success";
			enumDesc = "100";

			// locationData always holds letters here, so this branch always reports GPS 'on'.
			String gpsenumVal = locationData.isEmpty() ? "off" : "on";
			sendWidgetRespJson("widget-info-rsp", enumVal, enumDesc, gpsenumVal,
					locationData);

		} else {
			Trace.e(CMConstants.TAG_NAME_BT, "==> Location Data is Null! Asking android to get some data...");
			// Without a fix, a single update is requested from GPS and, when enabled, from the
			// network provider; mLocListener answers the camera when a fix arrives. A failure to
			// request is logged and no reply is sent.
			try {
				locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, mLocListener,
						getMainLooper());
				boolean isNetWorkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				if(isNetWorkEnabled){
					Trace.d(CMConstants.TAG_NAME_BT, "==> Got network provider.... NETWORK_PROVIDER");
					locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, mLocListener,
							getMainLooper());
				}
			} catch (Exception ex) {
				Trace.e(CMConstants.TAG_NAME_BT, "==> Exception while requesting GPS Data.");
				Trace.e(CMConstants.TAG_NAME_BT, "==> Exception msg: " + ex.getMessage());
			}
		}
	}

	/**
	 * Receives the single updates requested above and encodes a fix the same way as
	 * sendLocationToCamera.
	 */
	LocationListener mLocListener = new LocationListener() {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Trace.i(CMConstants.TAG_NAME_BT, "==> OnstatusChanged = provider: " + provider
					+ ", status:" + status + ", extras: " + extras.toString());
		}

		@Override
		public void onProviderEnabled(String provider) {
			Trace.i(CMConstants.TAG_NAME_BT, "==> onProviderEnabled = provider: " + provider);
		}

		@Override
		public void onProviderDisabled(String provider) {
			Trace.i(CMConstants.TAG_NAME_BT, "==> onProviderDisabled = provider: " + provider);
			String enumVal = "success";
			String enumDesc = "100";
			String gpsVal = "off";
			// A disabled provider answers the camera with GPS 'off' and the location text UNKNOWN.
			sendWidgetRespJson("widget-info-rsp", enumVal, enumDesc, gpsVal,
					"UNKNOWN");
		}

		@Override
		public void onLocationChanged(Location location) {
			// The fix is used only if the location switch is still on. removeUpdates drops the
			// other pending single request of this listener, so only one reply is sent.
			if (mConfigurationManager.getLocationSwitchValue() == true) {
				LocationManager locationManager = (LocationManager) (getInstance()
						.getSystemService(Context.LOCATION_SERVICE));

				locationManager.removeUpdates(mLocListener);
				Trace.i(CMConstants.TAG_NAME_BT, "==> onLocationChanged = loc: " + location
						+ ", lat: "	+ location.getLatitude() + ", long:" + location.getLongitude());

				int latData = (int) (location.getLatitude() * 3600);
				int longData = (int) (location.getLongitude() * 3600);
				Trace.d(CMConstants.TAG_NAME_BT,
						"gps ==> -------------------------------------------------------");
				Trace.d(CMConstants.TAG_NAME_BT, "gps ==> latData : " + latData);
				Trace.d(CMConstants.TAG_NAME_BT, "gps ==> longData : " + longData);

				StringBuilder strLocationData = new StringBuilder();

				String strNorS = "N";
				String strEorW = "E";

				if (latData < 0) {
					strNorS = "S";
					latData = latData * -1;
				}

				if (longData < 0) {
					strEorW = "W";
					longData = longData * -1;

				}

				String strLati = String.format("%06d", latData);
				String strLongi = String.format("%06d", longData);

				strLocationData.append(strNorS).append(strLati)
						.append("X").append(strEorW).append(strLongi);

				String locationData = strLocationData.toString();
				Trace.e(CMConstants.TAG_NAME_BT, "gps ==> locationData = " + locationData);
				Trace.d(CMConstants.TAG_NAME_BT,
						"gps ==> -------------------------------------------------------");

				String enumVal = "success";
				String enumDesc = "100";

				String gpsenumVal = locationData.isEmpty() ? "off" : "on";

				sendWidgetRespJson("widget-info-rsp", enumVal, enumDesc, gpsenumVal,
						locationData);

			}
		}
	};

	// =================================================================================
	// ETC

	private static boolean mIgnoreDismiss = false; // for NFC Tagged
	
	/**
	 * Handles firmware-download completion from DownloadManager and the app's own FROM_CM
	 * messages, which drive the firmware copy steps on UpdateGearActivity.
	 */
	private BroadcastReceiver mNetworkReciever = new  BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null) {
				String receiveAction = intent.getAction();
				if(receiveAction.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
					DownloadManager dlManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
		    		DownloadManager.Query dlQuery = new DownloadManager.Query();
		    		Bundle extras = intent.getExtras();
		    		if(extras != null){
		    			// Without an id extra the query has no id filter, and the first row of all
		    			// downloads is read.
		    			dlQuery.setFilterById(extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
		    		}
		    		
		    		Cursor c = dlManager.query(dlQuery);
		    		if(c != null){
		    			Trace.d(Trace.Tag.BT, "firmware==> sun c.getCount() : " + c.getCount());
		    			Trace.d(Trace.Tag.BT, "firmware==> sun c.moveToFirst() : " + c.moveToFirst());
		    			if(c.getCount() > 0){
		    				if(c.moveToFirst()){
		    					int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
		    					int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
		    			    	Trace.d(Trace.Tag.BT, "firmware==> sun reason : " + reason);
	
		    			    	// A successful download posts message 20 to the update screen's
		    			    	// handler; a failed one only logs the reason.
		    			    	if (status == DownloadManager.STATUS_SUCCESSFUL) {
		    			    		c.getString(c.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
	
		    			    		Trace.d(Trace.Tag.BT, "firmware : DOWNLOAD_COMPLETE.BROADCAST..........................");
		    			    		UpdateGearActivity.getInstance().mHandler.obtainMessage(20, Integer.valueOf(0)).sendToTarget();
		    			    		int bytes_total = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
		    			    		Trace.d(Trace.Tag.BT, "firmware==> sun total_bytes : " + (bytes_total/1024) + "KB");
		    			    		
		    			    	} else if(status == DownloadManager.STATUS_FAILED) {
		    			    		switch (reason){
		    			    		case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
		    			    			Trace.d(Trace.Tag.BT, "firmware==> sun Error File already exists.");
		    			    			break;
		    			    		case DownloadManager.ERROR_INSUFFICIENT_SPACE:
		    			    			Trace.d(Trace.Tag.BT, "firmware==> sun Error insufficient space.");
		    			    			break;
		    			    		case DownloadManager.ERROR_FILE_ERROR:
		    			    			Trace.d(Trace.Tag.BT, "firmware==> sun Error File error");
		    			    			break;
		    			    		default:
		    			    			Trace.d(Trace.Tag.BT, "firmware==> sun Error etc...");
		    			    			break;
		    			    		}
		    			    	}
	
		    				} // if movetofirst
		    			} // c.getCount
		    			// The cursor is closed on every path that obtained one.
		    			c.close();
		    		} // if c != null
				} else if ("com.samsung.android.samsunggear360manager.intent.FROM_CM".equals(intent.getAction())) {
					Trace.d(CMConstants.TAG_NAME, "INTENT_FROM_CM~");
					String extraInfo = null;
					int extraInfo2 = -1;
					if (intent.getExtras() != null) {
						// extraInfo names the step; extraInfo2 is the integer r-code used by
						// COMMAND_RESPONSE_RCODE.
						extraInfo = intent.getExtras().getString("com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM");
						extraInfo2 = intent.getExtras().getInt("com.samsung.android.samsunggear360manager.key.EXTRA_KEY2_FROM_CM", -1);
						Bundle bundle = intent.getExtras().getBundle("com.samsung.android.samsunggear360manager.key.EXTRA_KEY3_FROM_CM");
						Trace.d(CMConstants.TAG_NAME, "extraInfo = " + extraInfo + ", extraInfo2 = " + extraInfo2 + ", bundle = " + bundle);
					}
					
					// CONNECT_WIFI_FW_DOWNLOAD follows a successful fw-download response. The
					// camera AP details stored from the info message are used to join its Wi-Fi
					// when the update screen's flag allows.
					if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.CONNECT_WIFI_FW_DOWNLOAD")){
						Trace.d(Trace.Tag.BT, "mgk==> EXTRA_VALUE_CONNECT_WIFI_FW_DOWNLOAD.... Should try to connect wifi");
						CMService.ACTIVE_SERVICE = 12;
						String channel = ReceivedWifiApInfo.getInstance().getChannel();
						String wifiDirectSSID2 = ReceivedWifiApInfo.getInstance().getWifiDirectSSID();
						String softApSSID2 = ReceivedWifiApInfo.getInstance().getSoftApSSID();
						String softApPsword2 = ReceivedWifiApInfo.getInstance().getSoftApPsword();						
						String securitytype = ReceivedWifiApInfo.getInstance().getSecurityType();
						
						Trace.d(Trace.Tag.BT, "flag isFWDownloadcompleteforWifiDtScanonForCopy"+UpdateGearActivity.getInstance().isFWDownloadcompleteforWifiDtScanonForCopy);
						if(UpdateGearActivity.getInstance().isFWDownloadcompleteforWifiDtScanonForCopy)
						UpdateGearActivity.getInstance().ConnectWifi(channel,wifiDirectSSID2,softApSSID2,softApPsword2,securitytype);
					}else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_SEND_FW_SERVER_INFO")){
						// The phone's IP is used to start a file server on the update screen, and
						// the server address is sent to the camera with sendFWDownloadJson.
						Trace.d(Trace.Tag.BT, "mgk==> EXTRA_VALUE_SEND_FW_SERVER_INFO.... Get the Ip and send camera the server info... ");
						UpdateGearActivity.getInstance().isBroadcastNeedtoCopy = false;
						String phoneIp =CMInfo.getInstance().getPhoneIP();
						String serverAddress = UpdateGearActivity.getInstance().createServer(phoneIp);
						Trace.d(Trace.Tag.BT, "mgk==> Server Address: " + serverAddress);
						Trace.d(Trace.Tag.BT, "Sending ==> sendFWDownloadJson() BT massage for copy");
						getInstance().sendFWDownloadJson(serverAddress);
					}else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_FW_DOWNLOAD_COMPLETE")){
						// The camera reported the copy finished. The server stops, the copy flags
						// and the progress notification are set to complete, the saved firmware
						// file is deleted and status 2 is stored.
						Trace.d(Trace.Tag.BT, "mgk==> EXTRA_VALUE_FW_COPY_COMPLETE. Show popup to user whether he wants to install the fw or not");
						if (UpdateGearActivity.getInstance().server != null){
							UpdateGearActivity.getInstance().server.stop();
						}
						UpdateGearActivity.getInstance().isCopyCompleted = true;
						UpdateGearActivity.getInstance().isCopying = false;
						UpdateGearActivity.getInstance().isFWCopyComplete = true;
						UpdateGearActivity.getInstance().isFirmwareCopyfailed = false;
						if(UpdateGearActivity.getInstance().mPopup != null){
							UpdateGearActivity.getInstance().mPopup.isHideButtonPress=false;
							UpdateGearActivity.getInstance().mPopup.isLaterbuttonPress=false;
							UpdateGearActivity.getInstance().mPopup.isLaterbtnPress3Timeup=0;
							if(UpdateGearActivity.getInstance().mPopup.mBuilder!=null) {
								if(UpdateGearActivity.getInstance().mPopup.mNotifyManager!=null) {
									UpdateGearActivity.getInstance().mPopup.mBuilder.setContentTitle(getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER));
									UpdateGearActivity.getInstance().mPopup.mBuilder.setContentText(getString(R.string.SS_COPY_COMPLETED));
									// Removes the progress bar
									UpdateGearActivity.getInstance().mPopup.mBuilder.setContentInfo("100%");
									UpdateGearActivity.getInstance().mPopup.mBuilder.setProgress(100, 100, false);
									UpdateGearActivity.getInstance().mPopup.mNotifyManager.notify(1, UpdateGearActivity.getInstance().mPopup.mBuilder.build());
								}
							}
														
						}
						Trace.d(Trace.Tag.BT,  "mUpdateGearActivity.isDestroyed() :" + UpdateGearActivity.getInstance().UpdateGearActivityDestroy);
						if(!UpdateGearActivity.getInstance().UpdateGearActivityDestroy) {
							UpdateGearActivity.getInstance().mHandlerRunnable.postDelayed(UpdateGearActivity.getInstance().mRunnable, 1000);
						}
						if(UpdateGearActivity.getInstance().btnUpdate != null) {
						UpdateGearActivity.getInstance().btnUpdate.setText(R.string.SS_CHECK_FOR_UPDATES_ABB);
						}
						String filePath = FWConstants.savingfilePath+Util.getFileName();
						Util.deleteFile(mContext, filePath);
						Util.saveBinaryFileStatus(mContext, 2);
						UpdateGearActivity.getInstance().isCopying = false;
					}else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_WIDGET_INFO_UPDATE_RECEIVED")){
						Trace.d(Trace.Tag.BT, "Checking Camera busy ( Recoading )==>  EXTRA_VALUE_WIDGET_INFO_UPDATE_RECEIVED" );
						if(ReceivedWidgetInfo.getInstance().getRecordState().equals("true")&&!UpdateGearActivity.getInstance().isRecordingToastShown) {
							UpdateGearActivity.getInstance().isRecordingToastShown = true;
							Trace.d(Trace.Tag.BT,  "UpdateGearActivity" + ",  EXTRA_VALUE_WIDGET_INFO_UPDATE_RECEIVED >> CURRENTLY_RECORDING_ING");
							Toast.makeText(getApplicationContext(), R.string.TS_GEAR_360_CURRENTLY_RECORDING_ING_TPOP, Toast.LENGTH_SHORT).show();
						}else if(ReceivedWidgetInfo.getInstance().getRecordState().equals("false")) {
							UpdateGearActivity.getInstance().isRecordingToastShown = false;
						}
						Trace.d(Trace.Tag.BT, "firmware: Battery info completed");
					} else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.COMMAND_RESPONSE_RCODE")) {
						Trace.d(CMConstants.TAG_NAME, "Update Gear Activity, EXTRA_VALUE_BT_COMMAND_RESPONSE_RCODE, r-code = " + extraInfo2);
						
						// Only positive r-codes act: 105 does nothing, and 206 shows a capturing
						// toast and re-enables the update button.
						if (extraInfo2 > 0) {
							switch (extraInfo2) {
							case 105:
								break;
							case 206:
								Toast.makeText(getApplicationContext(), getString(R.string.SS_CAPTURING_ING), Toast.LENGTH_LONG).show();
								if(UpdateGearActivity.getInstance().btnUpdate != null) {
								UpdateGearActivity.getInstance().btnUpdate.setEnabled(true);
								}
							default:
								break;
							}
						}		
					} else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_FW_DOWNLOAD_FAILED")) {
						// A failed camera-side download dismisses the popup and posts message 400
						// to the update screen.
						UpdateGearActivity.getInstance().mPopup.dismissPopup();
						Trace.d(Trace.Tag.BT, "Send BT massage but faild then show :FW_COPY_FAILED");
						UpdateGearActivity.getInstance().mHandler.obtainMessage(400, Integer.valueOf(0)).sendToTarget(); // Copy failed
					}
				}
			}
		}
	};
	
	/**
	 * Timer and task for the one-second window in which onNFCTagged ignores a dismiss.
	 */
	private Timer mNFCTaggedAfterTimer = null;
	private NFCTaggedAfter mNFCTaggedAfterInst = null;
	
	/**
	 * Encodes the JSON explicitly as UTF-8, while the other senders use the platform default
	 * charset.
	 */
	public void sendRemoteReleaseJson(String msgId, String descriptionValue) {
		String data = "";
		JSONObject release_json;
		BTJsonSerializable.BTShotMsg remoteRelease = new BTJsonSerializable.BTShotMsg(msgId, descriptionValue);
		try {
			release_json = (JSONObject) remoteRelease.toJSON();
			data = release_json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(IBTEventListner.SAP_COMMAND_CHANNELID, data.getBytes(Charsets.UTF_8));
	}

	/**
	 * Builds the same BTShotMsg type as sendRemoteReleaseJson and logs it before sending it as
	 * UTF-8.
	 */
	public void sendRemoteShotJson(String msgId, String descriptionValue) {
		String data = "";
		JSONObject shot_json;
		BTJsonSerializable.BTShotMsg remoteShot = new BTJsonSerializable.BTShotMsg(msgId, descriptionValue);
		try {
			shot_json = (JSONObject) remoteShot.toJSON();
			data = shot_json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Trace.d(CMConstants.TAG_NAME_BT, "mgk==> Sending mesg: " + data);
		send(IBTEventListner.SAP_COMMAND_CHANNELID, data.getBytes(Charsets.UTF_8));
	}

	/**
	 * Chooses the retry path after an accessory error. With auto connection off and a target set,
	 * only a target equal to the NFC-tagged address is retried, by message 203 after 3 seconds
	 * unless one is pending; other targets are not retried. In every other case the scan flag is
	 * set and message 209 connects to the last known device.
	 */
	public void checkTargetDevice() {

		Trace.d(CMConstants.TAG_NAME_BT, "BTService, checkTargetDevice() start");
		String address = BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress();
		Trace.d(CMConstants.TAG_NAME_BT, "BTService, checkTargetDevice() target device address : " + address );
		String NFCaddress = NFCTaggingTarget.getInstance().getNFCTaggingTargetAddress();
		Trace.d(CMConstants.TAG_NAME_BT, "BTService, checkTargetDevice() NFC tagging target device address : " + NFCaddress );
		
		if((!BT_AUTO_CONNECTION) && (address != null && !address.isEmpty())){
			Trace.de("=> BTService, checkTargetDevice(), BT_AUTO_CONNECTION = FALSE");
			
			if(address.equals(NFCaddress)){
				
				if(mBTScanHandler != null && !mBTScanHandler.hasMessages(203)){
					Trace.d(CMConstants.TAG_NAME_BT, "BTService, checkTargetDevice(), SAPconnected address == NFC tagging address!!! "
							+ "send msg... to mBTScanHandler, MSG_BT_TRY_CONNNECTION_DURING_PREPARED_SAP_SERVICES...");
					mBTScanHandler.sendEmptyMessageDelayed(203, 3000L);
				}else{
					Trace.d(CMConstants.TAG_NAME_BT, "BTService, checkTargetDevice(), SAPconnected address == NFC tagging address!!! "
							+ "already send msg... to mBTScanHandler, MSG_BT_TRY_CONNNECTION_DURING_PREPARED_SAP_SERVICES...wait...");
				}
				
				
			}
		}else{
			if(mBTScanHandler != null){
				Trace.d(CMConstants.TAG_NAME_BT, "BTService, checkTargetDevice(), address is Empty "
						+ "==> send msg... to mBTScanHandler, MSG_BT_CONNECT_WITHOUT_SCAN...");
				Trace.d(CMConstants.TAG_NAME_BT,"BTService, checkTargetDevice(), mBTScanStop : " + mBTScanStop
						+ " ==> Change the mBTScanStop to 'false' for approving the scanning ");
				mBTScanStop = true;
				mBTScanHandler.sendEmptyMessage(209);
			}		
		}
	}
	
	
	/**
	 * Acts only during a live session, opening a one-second window in which one dismiss/app is
	 * ignored. NFCTaggedAfter closes the window if no dismiss arrived.
	 */
	public void onNFCTagged(){
		
		if(IS_BT_SAP_CONNECTED){
			Trace.d(Trace.Tag.BT, "[hero] NFC Tagged, Ignore dismiss during 1 sec");

			mNFCTaggedAfterInst = new NFCTaggedAfter();
			mNFCTaggedAfterTimer = new Timer();
			mIgnoreDismiss = true;
			mNFCTaggedAfterTimer.schedule(mNFCTaggedAfterInst, 1000);
		}	
	}
	
	/**
	 * Closes the ignore window and cancels its timer; called when a dismiss was ignored.
	 */
	private void stopNFCTaggedTimer(){
		Trace.d(Trace.Tag.BT, "[hero] stopNFCTaggedTimer");
		mIgnoreDismiss=false;
		Trace.d(Trace.Tag.BT, "[hero] reset mIgnoreDismiss");

		if(mNFCTaggedAfterTimer != null){
			mNFCTaggedAfterTimer.cancel();
			mNFCTaggedAfterTimer = null;
		}
	}
	
	/**
	 * Runs on the Timer's own thread after one second and clears the ignore flag if it is still
	 * set.
	 */
	private class NFCTaggedAfter extends TimerTask
	{
		@Override
		public void run()
		{
			try {
				if(mIgnoreDismiss){
					mIgnoreDismiss=false;
					Trace.d(Trace.Tag.BT, "[hero] reset mIgnoreDismiss");
				}else{
					Trace.d(Trace.Tag.BT, "[hero] already reset mIgnoreDismiss");
				}
				
			} catch (Exception ex) {
				Trace.d(Trace.Tag.BT, "[hero]: Ex : " + ex.getMessage());
				ex.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Broadcasts the connection state, with state 1 while the session is up and 0 otherwise. The
	 * BT address, a single-space BLE address, the camera's Wi-Fi Direct MAC and the name are added
	 * only while a connected device is recorded.
	 */
	public void sendConStateToSConnect(){

		Trace.d(Trace.Tag.BT,"BTService, sConnectReceiver, sendConStateToSConnect() " );
	    Intent sendIntent = new Intent("com.samsung.android.appcessory.DEVICE_CONNECTION_STATE_CHANGED");
	    if(IS_BT_SAP_CONNECTED){
	    	sendIntent.putExtra("state", 1);
	    }else{
	    	sendIntent.putExtra("state", 0);
	    }
	    
	    BluetoothDevice connected_device = BTSAPConnectedDeviceInfo.getBTSAPConnectedDeviceInfo();
	    if(connected_device!=null) {
	    	sendIntent.putExtra("bt_addr", connected_device.getAddress());
	    	sendIntent.putExtra("ble_addr", " ");
	    	sendIntent.putExtra("wifi_p2p_addr", ReceivedWidgetInfo.getInstance().getCameraWifiDirectMac());
	    	sendIntent.putExtra("device_name", connected_device.getName());	    	
	    }
	    
	    Trace.d(Trace.Tag.BT,"BTService, sConnectReceiver, sendConStateToSConnect() >>bt_addr=" + sendIntent.getStringExtra("bt_addr") );
	    Trace.d(Trace.Tag.BT,"BTService, sConnectReceiver, sendConStateToSConnect() >>ble_addr=" + sendIntent.getStringExtra("ble_addr") );
	    Trace.d(Trace.Tag.BT,"BTService, sConnectReceiver, sendConStateToSConnect() >>wifi_p2p_addr=" + sendIntent.getStringExtra("wifi_p2p_addr") );
	    Trace.d(Trace.Tag.BT,"BTService, sConnectReceiver, sendConStateToSConnect() >>device_name=" + sendIntent.getStringExtra("device_name") );
	    Trace.d(Trace.Tag.BT,"BTService, sConnectReceiver, sendConStateToSConnect() >>state=" + sendIntent.getIntExtra("state", -1));
	    sendBroadcast(sendIntent);
	}
	
	
	/**
	 * Broadcasts the camera battery. Levels 0 to 3 pass through with value -1, other levels add no
	 * level, and charging is 1 when the state is 'On'. min_level 0 and max_level 3 are always
	 * sent, even without a connected device.
	 */
	public void sendBatteryStateToSConnect(){

		Trace.d(Trace.Tag.BT, "BTService, sConnectReceiver, sendBatteryStateToSConnect() " );
	    Intent sendIntent = new Intent("com.samsung.android.appcessory.DEVICE_BATTERY_LEVEL_CHANGED");
	    
	    BluetoothDevice connected_device = BTSAPConnectedDeviceInfo.getBTSAPConnectedDeviceInfo();
	    if(connected_device!=null) {
	    	sendIntent.putExtra("bt_addr", connected_device.getAddress());
	    	sendIntent.putExtra("ble_addr", " ");
	    	if(ReceivedWidgetInfo.getInstance().getBatteryInfo() == 0) {
    			sendIntent.putExtra("value", -1);
    			sendIntent.putExtra("level", 0);
    		} else if(ReceivedWidgetInfo.getInstance().getBatteryInfo() == 1) {
    			sendIntent.putExtra("value", -1);
    			sendIntent.putExtra("level", 1);
    		} else if(ReceivedWidgetInfo.getInstance().getBatteryInfo() == 2) {
    			sendIntent.putExtra("value", -1);
    			sendIntent.putExtra("level", 2);
    		} else if(ReceivedWidgetInfo.getInstance().getBatteryInfo() == 3) {
    			sendIntent.putExtra("value", -1);
    			sendIntent.putExtra("level", 3);
    		}

    		if(ReceivedWidgetInfo.getInstance().getBatteryState().equals("On")) {
    			sendIntent.putExtra("charging", 1);
    		}
    		else {
    			sendIntent.putExtra("charging", 0);
    		}
	    }
	    sendIntent.putExtra("min_level", 0);
	    sendIntent.putExtra("max_level", 3);
	    Trace.d(Trace.Tag.BT,"BTService, sConnectReceiver, sendBatteryStateToSConnect() >>bt_addr=" + sendIntent.getStringExtra("bt_addr") );
	    Trace.d(Trace.Tag.BT,"BTService, sConnectReceiver, sendBatteryStateToSConnect() >>value=" + sendIntent.getIntExtra("value", -1));
	    Trace.d(Trace.Tag.BT,"BTService, sConnectReceiver, sendBatteryStateToSConnect() >>level=" + sendIntent.getIntExtra("level", -1));
	    Trace.d(Trace.Tag.BT,"BTService, sConnectReceiver, sendBatteryStateToSConnect() >>charging=" + sendIntent.getIntExtra("charging", -1));
	    sendBroadcast(sendIntent);
	}
	
	
	/**
	 * Registers mNetworkReciever twice, once for the system actions below and once for FROM_CM.
	 * onDestroy's single unregisterReceiver removes both, since it drops every filter of that
	 * receiver.
	 */
	private void registerLocalBroadcastReceiver() {
		Trace.d(Trace.Tag.BT, "firmware : registering broadcast");
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_LOCALE_CHANGED);
		filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		filter.addAction(Intent.ACTION_MAIN);
		filter.addAction(Intent.CATEGORY_LAUNCHER);
		registerReceiver(mNetworkReciever, filter);
		// FROM_CM comes from the app itself: only a sender holding the app's signature permission reaches it
		registerReceiver(mNetworkReciever, new IntentFilter("com.samsung.android.samsunggear360manager.intent.FROM_CM"), "com.samsung.android.samsunggear360manager.permission.MSG_NOTIFY_SEND", null);
	}

	/**
	 * True only if the accessory service lists a connected device whose address equals the last
	 * connected address; false while the service is not bound.
	 */
	public boolean isAccessoryConnected(){
		if(mBTMSAService != null){
			List<SamDevice> mD = mBTMSAService.getConnectedDevice();
			String lastConnectedDeviceAddress = CMSharedPreferenceUtil.getString(mContext,
					"com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", "");
			if(mD != null){
				for(int i=0;i<mD.size(); i++){
					if(mD.get(i).getAddress().equals(lastConnectedDeviceAddress)){
						Trace.d(Trace.Tag.BT, "==> Accessory Already Connected");
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Unregisters the two receivers registered on the service itself; the scan receiver, bindings
	 * and statics are released in finishSafe.
	 */
	@Override
	public void onDestroy() {
		Trace.d(Trace.Tag.BT, "BTService, onDestroy()");
		unregisterReceiver(mNetworkReciever);
		unregisterReceiver(sapRemoveReceiver);
		super.onDestroy();
	}
	
	/**
	 * On removal of a package whose data string contains the accessory framework package, stops
	 * this service and closes the gallery and its process.
	 */
	BroadcastReceiver sapRemoveReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        	Log.d("uTag","Uninstallation is being happened...."+intent.getDataString());
                    if (intent.getDataString().contains("package:com.samsung.accessory")) {

                        if(BTService.getInstance()!=null)
                            BTService.getInstance().stopSelf();

                        if(AppGalleryActivity.getInstance()!=null) {
                            AppGalleryActivity.getInstance().finish();
                            AppGalleryActivity.getInstance().killProcess();
                        }

                    }

        }
    };
}
