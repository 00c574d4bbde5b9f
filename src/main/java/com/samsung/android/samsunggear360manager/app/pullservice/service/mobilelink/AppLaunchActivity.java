/*
 * Serves as the launch screen. onCreate gives BTService the application context and the default
 * Bluetooth adapter, then starts the services and the last-input check. onResume then opens
 * another screen based on the saved last device name and the notice_show_key flag, and finishes
 * itself. An NFC NDEF launch passes its extras and action on to the next screen.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;

import com.samsung.android.samsunggear360manager.apk.update.util.StubUtil;
import com.samsung.android.samsunggear360manager.app.btm.BTInitialSearchActivity;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.LiveShutter;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.Trace;

public class AppLaunchActivity extends Activity {
	private Trace.Tag TAG = Trace.Tag.ML;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		// Set here so that onResume finds the adapter. getDefaultAdapter returns null on devices
		// without Bluetooth, which onResume checks for.
		BTService.mContext = getApplicationContext();
		BTService.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		StubUtil.init(getApplicationContext());

		mainServiceStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// when launching with NFC, make sure again that the RVF not running.
		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(getIntent().getAction())) {
			Trace.d(Trace.Tag.BT, "===>>> NFC detected .......");

			if (BTService.getInstance() != null) {
				BTService.getInstance().onNFCTagged();
			}

			// An NFC tap while the live-shutter flag is set closes this activity without opening
			// another screen, after BTService has been told about the tag.
			if (LiveShutter.isRVFOn == true) {
				Trace.d(Trace.Tag.BT, "===>>> NFC detected, But RVF is running ....... Don't Do Anything");
				AppLaunchActivity.this.finish();
				return;
			}
		}

		String lastConnectedDeviceName = CMSharedPreferenceUtil.getString(mContext,
				"com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");
		boolean isNoticeShaow = CMSharedPreferenceUtil.getBool(mContext,
				"notice_show_key", true);
		Trace.d(Trace.Tag.BT, "mgk==> Last Connected Device Name: " + lastConnectedDeviceName);

		// Goes to the gallery only when a device name was saved and notice_show_key is stored as
		// false. A missing key reads as true, so a first launch takes the setup path.
		if (!lastConnectedDeviceName.isEmpty() && isNoticeShaow == false) {
			if (BTService.mBluetoothAdapter != null) {
				// Runs only while the key is still empty: it records whether Bluetooth was on or
				// turning on, as "true" or "false", and later launches leave it unchanged.
				if (CMSharedPreferenceUtil.getString(mContext,
						"com.samsung.android.samsunggear360manager.ATFIRST_BTENABLED", "").equals("")) {
					if (BTService.mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON
							|| BTService.mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
						CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.ATFIRST_BTENABLED",
								"true");
					} else
						CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.ATFIRST_BTENABLED",
								"false");
				}
				// Requests enabling for any state other than STATE_ON, including STATE_TURNING_ON.
				if (BTService.mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON)
					BTService.mBluetoothAdapter.enable();
			}
			Intent intent;
			Trace.d(CMConstants.TAG_NAME, "go to " + "AppGalleryActivity");
			intent = new Intent(getApplicationContext(), AppGalleryActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing gallery activity to the top and hands
			// it this intent instead of creating a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Intent intentFromAction = getIntent();
			String action = intentFromAction.getAction();

			// Copies the NFC extras and action so that the gallery can handle the tag itself.
			if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
				Bundle data = intentFromAction.getExtras();
				if (data != null) {
					intent.putExtras(data);
				}
				intent.setAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
			}
			startActivity(intent);
			AppLaunchActivity.this.finish();
		} else {
			Trace.d(Trace.Tag.BT, "===>>> Last Connected device is empty!!! " + lastConnectedDeviceName.length());
			Intent intent;

			Intent intentFromAction = getIntent();
			String action = intentFromAction.getAction();

			// With no saved device, an NFC launch goes to the Bluetooth search screen with the tag
			// data, and any other launch goes to initial setup.
			if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
				Trace.d(CMConstants.TAG_NAME, "NFC Log ==>> NFC Launch BTInitialSearchActivity");
				intent = new Intent(AppLaunchActivity.this, BTInitialSearchActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);

				Bundle data = intentFromAction.getExtras();
				if (data != null) {
					intent.putExtras(data);
				}
				intent.setAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
			} else {
				intent = new Intent(AppLaunchActivity.this, InitialSetupActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
			startActivity(intent);
			AppLaunchActivity.this.finish();
		}
	}

	/**
	 * Starts CMService, then BTService, then the last-input check. startService only requests the
	 * start, so the services may not be running yet when onResume executes.
	 */
	private void mainServiceStart() {
		cmStart();
		startBTService();
		CheckLastInput.getInstance().StartCheck();
	}

	private void startBTService() {
		// Skips startService while BTService already has an instance, so a running service gets no
		// further start request.
		if (BTService.getInstance() != null || BTService.getInstance() != null) {
			Trace.d(TAG, "startBTService~!, already BTService started.");
			return;
		}

		Trace.d(TAG, "startBTService~!");
		Intent intent = new Intent(getApplicationContext(), BTService.class);
		startService(intent);
	}

	private void cmStart() {
		Intent intent = new Intent(getApplicationContext(), CMService.class);
		startService(intent);
	}
}
