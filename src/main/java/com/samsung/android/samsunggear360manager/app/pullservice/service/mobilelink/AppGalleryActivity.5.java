package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.btm.BTInitialSearchActivity;
import com.samsung.android.samsunggear360manager.app.btm.BTOpenSourceListActivity;
import com.samsung.android.samsunggear360manager.app.btm.BTSearchActivity;
import com.samsung.android.samsunggear360manager.app.btm.BTSettingsActivity;
import com.samsung.android.samsunggear360manager.app.btm.activitystack.ActivityStack;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectedDeviceInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTTryPairingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.NFCTaggingTarget;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.modemanager.ModeServer;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.DeviceController;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.LiveShutter;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.Trace;

import org.apache.commons.io.Charsets;

/**
 * Gallery screen that starts the CM and BT services, restores the activities stacked above it when
 * relaunched, and turns NFC tag intents into BT connection requests.
 */
@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements
		View.OnClickListener, GalleryFragment.OnQueryCompletedListener, LocationListener,
		MediaScannerConnection.OnScanCompletedListener, GalleryColumns, GalleryFragment.GalleryStateChangeCallback,
		StubListener {

	private boolean mIsLocalBroadcastReceiverRegistered = false;
	private int mErrorCode;
	/**
	 * Static, so one flag is shared by every instance; activityRebuild does its work only while
	 * this is false and sets it true first.
	 */
	public static boolean mIsRebuilding = false;

	private UPNPController upnpController;
	private DeviceController deviceController;

	private BroadcastReceiver mNetworkReciever;
	private Handler mBTServiceCheckHandler;
	private Handler handler;
	private Handler deviceControlHandler;
	private Trace.Tag TAG;
	public Context mContext;

	private void mainServiceStart() {
		cmStart();
		startBTService();
	}

	private void startBTService() {
		// Does nothing when a BTService instance already exists.
		if (BTService.getInstance() == null
				&& BTService.getInstance() == null) {
			Trace.d(TAG, "startBTService~!");

			Intent intent = new Intent(getApplicationContext(),	BTService.class);
			startService(intent);

			// 14: app prepare progress dialog
			CustomDialog prepare_progress_dialog = mDialogList.get(14);
			// Dialog 14 is shown only if it is not already on screen and the app is still
			// preparing.
			if (prepare_progress_dialog == null || !prepare_progress_dialog.isShowing()) {
				if (appPreparing()) {
					Trace.d(TAG, "DIALOG_ID_APP_PREPARE_PROGRESSBAR02");
					showDialog(14);
				}
			}

			// 204: check whether BTService has been created
			if (!mBTServiceCheckHandler.hasMessages(204)) {
				Trace.d(TAG, "startBTService~, mBTServiceCheckHandler has not MSG_BT_CHECK_BTSERVICE_CREATED msg.");
				mBTServiceCheckHandler.sendEmptyMessage(204);
			} else {
				Trace.d(TAG, "startBTService~, mBTServiceCheckHandler already has MSG_BT_CHECK_BTSERVICE_CREATED msg.");
			}
		} else {
			Trace.d(TAG, "startBTService~!, already BTService started.");
		}
	}

	private void registerLocalBroadcastReceiver() {
		// The flag keeps the receiver from being registered twice for the same instance.
		if (mIsLocalBroadcastReceiverRegistered == false) {
			IntentFilter intent_filter = new IntentFilter();

			intent_filter.addAction(Intent.ACTION_LOCALE_CHANGED);
			intent_filter.addAction("com.samsung.android.samsunggear360manager.intent.FROM_CM");
			intent_filter.addAction("com.samsung.android.net.wifi.WIFI_DIALOG_CANCEL_ACTION");
			intent_filter.addAction(Intent.ACTION_DATE_CHANGED);
			intent_filter.addAction(Intent.ACTION_TIME_CHANGED);
			intent_filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			
			intent_filter.addAction("GEAR_ACTION_NOTIFICATION_CLICK");
			intent_filter.addAction("GEAR_ACTION_NOTIFICATION_FUNCTIONAL_BUTTON_CLICK");
			intent_filter.addAction("GEAR_ACTION_NOTIFICATION_CLOSE_BUTTON_CLICK");
			
			registerReceiver(mNetworkReciever, intent_filter);
			mIsLocalBroadcastReceiverRegistered = true;
		}
	}

	private void checkModeServerPort() {
		Trace.d(CMConstants.TAG_NAME,"checkModeServerPort, ModeServer.mServerPort : " + ModeServer.mCallbackServerPort);
	}

	private void dismissPrepareServiceDialog() {
		if (mDialogList != null) {
			// removeDialog runs in both branches, so dialog 14 is dropped even when it was not
			// showing.
			CustomDialog prepare_progress_dialog = mDialogList.get(14);
			if (prepare_progress_dialog != null && prepare_progress_dialog.isShowing()) {
				Trace.d(TAG,
						"AppGalleryActivity, dismissPrepareServiceDialog... dismiss DIALOG_ID_APP_PREPARE_PROGRESSBAR");
				prepare_progress_dialog.dismiss();
				removeDialog(14);
			} else {
				Trace.d(TAG,
						"AppGalleryActivity, dismissPrepareServiceDialog... remove DIALOG_ID_APP_PREPARE_PROGRESSBAR");
				removeDialog(14);
			}
		}
	}

	/**
	 * False only when BTService exists with a non-null adapter in STATE_ON and CMService exists;
	 * any missing piece counts as still preparing.
	 */
	private boolean appPreparing() {
		boolean isAppPreparing = true;
		
		if (BTService.getInstance() != null
                && BTService.mBluetoothAdapter != null
                && (BTService.mBluetoothAdapter == null || 
                BTService.mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
                && CMService.getInstance() != null) {                
            Trace.d(TAG, "AppGalleryActivity, appPreparing... prepared!!!");
            isAppPreparing = false;
        } else {
            Trace.d(TAG, "AppGalleryActivity, appPreparing... NOW preparing...");
            isAppPreparing = true;
        }

		return isAppPreparing;
	}

	private void cmStart() {
		Intent intent = new Intent(getApplicationContext(),	CMService.class);
		startService(intent);
	}

	public void connectUPNP() {

		Trace.d(TAG, "connectUPNP()");

		upnpController = UPNPController.getInstance();
		// The same handler receives both device notifications and general UPnP events.
		upnpController.setDeviceNotifyEventHandler(handler);
		upnpController.setEventHandler(handler);

		deviceController = upnpController.getDeviceController();
		deviceController.setHandler(deviceControlHandler);

		if (upnpController.isConnected()) {
			Trace.d(TAG, "==> UPNP is Connected .... But Why ???");
		} else {
			// Connects only when not already connected; 1900 is the standard UPnP discovery (SSDP)
			// port.
			upnpController.connect(
					PUtils.getAgent(getApplicationContext(), "SEC_RVF_ML_"),
					"manual", 1900);
		}
	}

	public void disconnectUPNP() {

		Trace.d(TAG, "disconnectUPNP()!!!");

		Trace.d(TAG, "onUnsubscribe()");

		if (upnpController != null) {
			upnpController.disconnect();
		}
	}

	private void gotoSearchActivity(boolean bexternalCall) {
	 	Log.d("GalleryDebug", "gotoSearchActivity");
		Intent intent = new Intent(this,BTSearchActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle extras = intent.getExtras();

		if (extras == null) {
			extras = new Bundle();
		}
		// The caller's flag travels to BTSearchActivity under the "BOOLEAN" extra key.
		extras.putBoolean("BOOLEAN", bexternalCall);
		if (extras != null) {
			intent.putExtras(extras);
		}
		
		startActivity(intent);
	}	
	
	private void gotoInitialSetupActivity() {
		Trace.d(CMConstants.TAG_NAME, "gotoInitialSetupActivity");
		Intent intent = new Intent(this,InitialSetupActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing setup activity and drops any activities
		// above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);		
	}

	private void gotoBTInitialSearchActivity() {
		Trace.d(CMConstants.TAG_NAME, "gotoInitialSetupActivity");
		Intent intent = new Intent(this, BTInitialSearchActivity.class);
		startActivity(intent);
	}

	public void showErrorDialog(int errorcode) {
		Trace.d(CMConstants.TAG_NAME, "showErrorDialog... errorcode = " + errorcode);
		// Stored in a field that the UI-thread runnable reads, so a later call made before the
		// runnable runs replaces the code it sees.
		mErrorCode = errorcode;

		runOnUiThread(new Runnable() { 
			public void run() { 
				// The standby progress dialog is closed before any error is shown, including code
				// 100, which shows nothing.
				if (mDialogList != null) {
					CustomDialog standby_progress_dialog = mDialogList.get(7);
					if (standby_progress_dialog != null && standby_progress_dialog.isShowing()) {
						standby_progress_dialog.dismiss();
					}
				}

				if (mErrorCode == 100) {
					// no dialog for this error code
				} else if (mErrorCode == 218) {
					Toast.makeText(AppGalleryActivity.this, getString(R.string.TS_UNABLE_TO_VIEW_GEAR_360_TAB_OR_USE_VIEWFINDER_WHILE_COPYING_FIRMWARE_UPDATE_TPOP), Toast.LENGTH_LONG).show();
				} else if (mErrorCode == 201) {
					showDialog(21);
				} else if (mErrorCode == 204) {
					showDialog(24);
				} else if (mErrorCode == 206) {
					Toast.makeText(AppGalleryActivity.this, getString(R.string.SS_CAPTURING_ING), Toast.LENGTH_LONG).show();
				} else if (mErrorCode == 208) {
					showDialog(28);
				} else if (mErrorCode == 209) {
					showDialog(29);
				} else if (mErrorCode == 210) {
					showDialog(30);
				} else if (mErrorCode == 211) {
					showDialog(31);
				} else if (mErrorCode == 212) {
					Toast.makeText(AppGalleryActivity.this, getString(R.string.TS_UNABLE_TO_VIEW_GEAR_360_TAB_WHILE_RECORDING_VIDEO_TPOP), Toast.LENGTH_LONG).show();
				} else if (mErrorCode == 213) {
					showDialog(33);
				} else if (mErrorCode == 216) {
					showDialog(36);
				} else {
					// Any code not listed above falls back to dialog 20.
					showDialog(20);
				}
			} 
		});
	}
	
	private void activityRebuild(Intent intent) {
		Trace.d(TAG, "activityRebuild, mIsRebuilding = " + mIsRebuilding);

		// Cleared on every call, even when the rebuild below is skipped.
		if (CMService.getInstance() != null) {
			CMService.getInstance().beforeFinishFlag = false;
		}

		if (mIsRebuilding == false) {
			mIsRebuilding = true;

			Trace.d(TAG, "activityRebuild, @START@");

			 // Element 0 is the activity directly above this one and the last element is the
			 // topmost.
			 Activity[] top_activitys = topActivity();
			 if (top_activitys == null) {
				Trace.d(TAG, "activityRebuild, top_activity is null.");
			} else {
				Trace.d(TAG, "activityRebuild, top_activitys.length = "+ top_activitys.length);
			}

			// For an NFC launch, BT search, settings and open-source list screens above this one
			// are finished before the tag is handled.
			if (intent != null
					&& NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
				if (top_activitys != null) {
					for (int i=0; i<top_activitys.length; i++) {
						Trace.d(TAG,
								"activityRebuild, ACTION_NDEF_DISCOVERED, top_activitys[i].getClass().getName() = "
										+ top_activitys[i].getClass().getName());
						if (top_activitys[i] instanceof BTSearchActivity
								|| top_activitys[i] instanceof BTSettingsActivity
								|| top_activitys[i] instanceof BTOpenSourceListActivity) {
							top_activitys[i].finish();
						}
					}
				}

				// A tag intent without extras is only logged and not processed.
				if(intent.getExtras() != null) {
					processTag(intent);
				} else {
					Trace.de("???????- 2 -");
				}
			} else if (intent != null && Intent.ACTION_MAIN.equals(intent.getAction())) {
				if (top_activitys != null) {
					for (int i=0; i<top_activitys.length; i++) {
						Trace.d(TAG,
								"activityRebuild, top_activitys[i].getClass().getName() = "
										+ top_activitys[i].getClass().getName());
						if (top_activitys[i] instanceof BTSearchActivity
								|| top_activitys[i] instanceof BTSettingsActivity
								|| top_activitys[i] instanceof BTOpenSourceListActivity
								|| top_activitys[i] instanceof LiveShutter) {

							// For a normal launch, each matching activity is brought forward with
							// SINGLE_TOP so an existing instance is reused.
							Intent intent_temp = new Intent(mContext,top_activitys[i].getClass());
							intent_temp.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							mContext.startActivity(intent_temp);
						}
					}
				}				
				
				Trace.de("setNFCTaggingTargetAddress()05");
				// A normal launch clears any NFC tagging target left from an earlier tag.
				NFCTaggingTarget.getInstance().setNFCTaggingTargetAddress("");
			}

			if (top_activitys != null) {
				if (top_activitys[0] instanceof BTSearchActivity
						|| top_activitys[0] instanceof BTInitialSearchActivity
						|| top_activitys[0] instanceof InitialSetupActivity
						|| top_activitys[0] instanceof BTSettingsActivity
						|| top_activitys[0] instanceof BTOpenSourceListActivity) {
					Trace.d(TAG, "activityRebuild, NOT sub service activity");
				} else if (top_activitys[0] instanceof LiveShutter){
					// ACTIVE_SERVICE 2: viewfinder service, 1: mobile link service
					if (CMService.ACTIVE_SERVICE == 2 || CMService.ACTIVE_SERVICE == 1){
						if(CMService.ACTIVE_SERVICE == 2){
							Log.d("RebuildDebug", "Service RVF but top activity is MobileLink");
						}else if (CMService.ACTIVE_SERVICE == 1 &&
								(top_activitys[0] instanceof LiveShutter
										|| top_activitys[0] instanceof LiveShutter))
						{
							Log.d("RebuildDebug", "Service MobileLink but top activity is RVF");
						}else{

							Log.d("RebuildDebug", "Normal Case");

							Intent intent_temp;
							Trace.d(TAG, "activityRebuild, sub service activity, top_activitys[0].getClass().getName()02 = "+ top_activitys[0].getClass().getName());
							intent_temp = new Intent(mContext,top_activitys[top_activitys.length-1].getClass());

							intent_temp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent_temp);

						}			
					}
				} else {
					Trace.d(TAG, "activityRebuild, sub service activity, top_activitys[0].getClass().getName()03 = " + top_activitys[0].getClass().getName());
					Intent intent_temp = new Intent(mContext, top_activitys[0].getClass());
					intent_temp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent_temp);
				}
			}

			// 300: BT pause callback message, 12: BT connection failure dialog
			if (!mBTServiceCheckHandler.hasMessages(300)) {
				if (mDialogList != null) {
					CustomDialog btconfaildialog = mDialogList.get(12);
					if (btconfaildialog != null && btconfaildialog.isShowing()) {
						btconfaildialog.dismiss();
					}
				}

				Trace.d(TAG, "activityRebuild, @sendEmptyMessageDelayed@");
				mBTServiceCheckHandler.sendEmptyMessageDelayed(300, 1*1000);
			}
		}
	}

	private Activity[] topActivity() {
		ActivityStack activityStack;
		activityStack = ActivityStack.getInstance();

		String[] aliveId = activityStack.getAliveIDs();
		Trace.d(TAG, "topActivity, aliveId.length = " + aliveId.length);
		int btmainactivity_num = 0;
		for (int i=0; i<aliveId.length; i++) {
			String temp_aliveId = aliveId[i];
			Trace.d(TAG, "topActivity, temp_aliveId = " + temp_aliveId);

			if (temp_aliveId.contains("com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity")) {
				btmainactivity_num = i;
				break;
			}
		}

		// activities stacked above this activity
		Activity[] activity_stack = null;
		// Number of alive activities above this one. Example: 5 alive IDs with this activity at
		// index 1 gives 5-1-1 = 3, filled from indices 2 to 4. If no ID matches, the index stays 0
		// and everything after the first entry is returned.
		int activity_stack_length = (aliveId.length-1-btmainactivity_num);
		int activity_stack_count = 0;
		// Zero or less (this activity last, or no alive IDs at all) returns null, so callers never
		// get an empty array and may read element 0 of a non-null result.
		if (activity_stack_length > 0) {
			activity_stack = new Activity[activity_stack_length];
			Trace.d(TAG, "topActivity, activity_stack.length = "+ activity_stack.length);

			for (int i=btmainactivity_num + 1; i<aliveId.length; i++) {
				String temp_aliveId = aliveId[i];
				Trace.d(TAG, "topActivity, temp_aliveId2 = " + temp_aliveId);

				activity_stack[activity_stack_count] = activityStack.getActivity(aliveId[i]);
				activity_stack_count++;
			}
			return activity_stack;
		}

		return null;
	}

	private void processTag(Intent parsedIntent) {
		String act = parsedIntent.getAction();
		Trace.dd("NFC Log ==>> processTag(), act = " + act);

		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(act)) {
			Trace.dd("NFC Log ==>> processTag(), ACTION_NDEF_DISCOVERED");

			String[][] ndef_msg_array = null;
			// Null when the action is neither TAG nor NDEF discovered; the message count then
			// stays 0.
			NdefMessage[] mNdefMsg = getNdefMessages(parsedIntent);
			int ndef_msg_count = 0;

			if (mNdefMsg != null) {
				Trace.dd("NFC Log ==>> processTag(), messages.length = "
						+ mNdefMsg.length);
				ndef_msg_count = mNdefMsg.length;
			}
			ndef_msg_array = new String[ndef_msg_count][];

			for (int i = 0; i < ndef_msg_count; i++) {
				int ndef_msg_record_count = mNdefMsg[i].getRecords().length;
				ndef_msg_array[i] = new String[ndef_msg_record_count];

				for (int j = 0; j < ndef_msg_record_count; j++) {
					byte[] payload_record_byteArr = mNdefMsg[i].getRecords()[j].getPayload();
					// Payloads are decoded as UTF-8 so each record can be compared as text.
					ndef_msg_array[i][j] = new String(payload_record_byteArr, Charsets.UTF_8);

					Trace.dd("NFC Log ==>> processTag(), payload_record_str[" + j + "] : " + ndef_msg_array[i][j]);
				}
			}

			// the third record of the first message holds the device address
			if (ndef_msg_count < 1 || ndef_msg_array[0].length < 3) {
				Trace.d(TAG, "NFC Log ==>> processTag~, no device address record in tag.");
				return;
			}
			// Trimmed and uppercased before comparing with stored addresses. Example: " ab12 "
			// becomes "AB12".
			String nfcTagSSID = ndef_msg_array[0][2].trim().toUpperCase();
			Trace.d(TAG, "NFC Log ==>> processTag~, nfcTagSSID = " + nfcTagSSID);

			CMInfo.getInstance().setIsNFCLaunch(true, nfcTagSSID);

			String lastConnectedDeviceName = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");
			String lastConnectedDeviceAddress = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS",	"");
			Trace.d(TAG, "checkLastConnection~, lastConnectedDeviceName = " + lastConnectedDeviceName);
			Trace.d(TAG, "NFC Log ==>> processTag~, lastConnectedDeviceAddress = " + lastConnectedDeviceAddress);

			BTSAPConnectedDeviceInfo.getInstance();
			// A new connection is started only when the tagged address is not already connected,
			// being connected or being paired.
			if (BTSAPConnectedDeviceInfo.getBTSAPConnectedDeviceInfo() != null
					&& BTSAPConnectedDeviceInfo.getBTSAPConnectedDeviceInfo().getAddress().equals(nfcTagSSID)) {
				Trace.d(TAG, "NFC Log ==>> processTag~, connected device is tagging device.");
			} else if (BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress() != null
					&& BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress().equals(nfcTagSSID)) {
				Trace.d(TAG, "NFC Log ==>> processTag~, connecting device is tagging device.");
			} else if (BTTryPairingTarget.getInstance().getTryPairingTargetMac().equals(nfcTagSSID)) {
				Trace.d(TAG, "NFC Log ==>> processTag~, trying pairing device is tagging device.");
			} else {
				CustomDialog prepare_progress_dialog = mDialogList.get(14);

				if (prepare_progress_dialog == null || !prepare_progress_dialog.isShowing()) {
					if (appPreparing()) {
						Trace.d(TAG, "DIALOG_ID_APP_PREPARE_PROGRESSBAR01");
						showDialog(14);
					}
				}

				if (BTService.getInstance() != null) {
					BTService.getInstance().connectCanceled(false);
				}

				// Any pending 204 is removed before one is sent, so exactly one BTService check is
				// queued, and the tag address is stored before that message is queued.
				if (mBTServiceCheckHandler.hasMessages(204)) {
					mBTServiceCheckHandler.removeMessages(204);
				}
				NFCTaggingTarget.getInstance().setNFCTaggingTargetAddress(nfcTagSSID);
				mBTServiceCheckHandler.sendEmptyMessage(204);
			}

			// 3: NFC guide dialog
			if (mDialogList != null) {
				CustomDialog nfc_guide = mDialogList.get(3);
				if (nfc_guide != null && nfc_guide.isShowing()) {
					nfc_guide.dismiss();
				}
			}

		}
	}

	/**
	 * Returns null for other actions. When the intent has no message extras, returns one message
	 * holding a single TNF_UNKNOWN record with empty type, id and payload, so callers still get a
	 * non-empty array.
	 */
	private NdefMessage[] getNdefMessages(Intent intent) {
		Trace.dd("NFC Log ==>> getNdefMessages()");

		// Parse the intent
		NdefMessage[] msgs = null;
		String action = intent.getAction();
		if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
			Parcelable[] rawMsgs = intent
					.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
			if (rawMsgs != null) {
				msgs = new NdefMessage[rawMsgs.length];
				for (int i = 0; i < rawMsgs.length; i++) {
					msgs[i] = (NdefMessage) rawMsgs[i];
				}
			} else {
				// Unknown tag type
				byte[] empty = new byte[] {};
				NdefRecord record = new NdefRecord(NdefRecord.TNF_UNKNOWN, empty, empty, empty);
				NdefMessage msg = new NdefMessage(new NdefRecord[] { record });
				msgs = new NdefMessage[] { msg };
			}
		} else {
			return null;
		}
		return msgs;
	}


}
