/*
 * Shows a full-screen "connecting to" screen with a cancel button while a camera connection is
 * made. The constructor stores the name in the static deviceName, onCreate inflates a layout,
 * onStart formats the message into it, and onStop clears the view reference and deviceName. Cancel
 * or back runs beforeFinish, which cancels the pending Bluetooth connect or, once BT-SAP is up,
 * sends the dismiss protocol. It then cancels the CMService connect before the dialog is
 * dismissed.
 */
package com.samsung.android.samsunggear360manager.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.datatype.NFCTaggingTarget;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;

public class WifiConnectFullScreenDialog extends CustomDialog {
	private Context context;
	private Button btnCancel;
	private TextView mConnectedCameraInfoSubTitle;
	/**
	 * Static and shared. onStart replaces the raw name with the formatted message, and onStop
	 * resets it to "".
	 */
	public static String deviceName;

	public WifiConnectFullScreenDialog(Context context, String message) {
		super(context,
				 android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen );
		this.context = context;
		deviceName = message;
	}

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();		
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		
		Trace.d(CMConstants.TAG_NAME_BT, "WifiConnectFullScreenDialog, onStart");
		
		// Looked up on every start because onStop drops the reference.
		mConnectedCameraInfoSubTitle = (TextView) this.findViewById(R.id.btCMState);
		
		if (CMInfo.getInstance().getIsNFCLaunchFlag()){
			// Name the tagged device by the last four hex digits of its address
			String nfcTagedMacAddress = NFCTaggingTarget.getInstance().getNFCTaggingTargetAddress();
			nfcTagedMacAddress = nfcTagedMacAddress.replace(":", "");

			if (nfcTagedMacAddress.length() > 4) {
				// Example: "AA:BB:CC:DD:EE:FF" is stripped to "AABBCCDDEEFF", keeps "EEFF", and
				// becomes the header string followed by "(EEFF)".
				nfcTagedMacAddress = nfcTagedMacAddress.substring(nfcTagedMacAddress.length() - 4);
			}
			nfcTagedMacAddress = context.getResources().getString(R.string.SS_GEAR_360_HEADER) + "(" + nfcTagedMacAddress + ")";
			
			deviceName = String.format(context.getResources().getString(R.string.SS_CONNECTING_TO_PS_ING), nfcTagedMacAddress);
		}  else {
			// After an onStop, a restart without a new constructor call formats the cleared, empty
			// name.
			deviceName = String.format(context.getResources().getString(R.string.SS_CONNECTING_TO_PS_ING), deviceName);
		}
		
		Trace.d(CMConstants.TAG_NAME_BT, "WifiConnectFullScreenDialog, deviceName = " + deviceName);
		mConnectedCameraInfoSubTitle.setText(deviceName);
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		
		Trace.d(CMConstants.TAG_NAME_BT, "WifiConnectFullScreenDialog, onStop");
		
		mConnectedCameraInfoSubTitle = null;
		deviceName = "";

	}

	private void initContent() {
		// The keyboard variant of the layout is used when DeviceUtil reports a covered keyboard.
		// Both layouts must contain btconnecting_cancel_button and btCMState, because the lookups
		// here and in onStart dereference the results.
		if(DeviceUtil.isMobileKeyBoardCovered(context)){
			setContentView(R.layout.btconnecting_activity_keyboard);
		}else
			setContentView(R.layout.btconnecting_activity);
		btnCancel = (Button) findViewById(R.id.btconnecting_cancel_button);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Trace.d(CMConstants.TAG_NAME_BT, "WifiConnectFullScreenDialog, CANCEL button pressed");
				
				beforeFinish();
				
				dismiss();
			}
		});
		
		// Test mode hides the cancel button, but onBackPressed still cancels and dismisses.
		if (AppGalleryActivity.mBT_TEST_MODE) 
			btnCancel.setVisibility(View.GONE);
	}
	
	private boolean isTablet(Context context) {
		// Masks the size bits of screenLayout, so large and xlarge screens pass and normal and
		// small screens do not.
		return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE);
	}
	
	
	@Override
	public void onOrientationChanged() {
		// Only large screens rebuild the layout on rotation, which re-inflates the content and
		// wires the cancel button again.
		if(isTablet(this.getContext()))
			initContent();	
	}

	private void beforeFinish() {
		Trace.d(CMConstants.TAG_NAME, "WifiConnectFullScreenDialog, beforeFinish, IS BT-SAP CONNECTED = "+ BTService.IS_BT_SAP_CONNECTED + ", IS MODE CONNECTED = " + CMService.IS_MODE_CONNECTED);
		
		// If the BT service is missing, neither call runs. If BT-SAP is already connected, the
		// peer is sent the dismiss protocol instead of a cancel.
		if (BTService.IS_BT_SAP_CONNECTED == false && BTService.getInstance() != null) {
			BTService.getInstance().connectCanceled(false);
		} else {
			if (null != BTService.getInstance()) {
				BTService.getInstance().sendDismissProtocol();
			}
		}
		
		// CMService is cancelled only while no mode connection is up.
		if (null != CMService.getInstance() && CMService.IS_MODE_CONNECTED == false) {
			CMService.getInstance().connectCanceled();
		}

	}
	
	@Override
	public void onBackPressed() {
		Trace.d(CMConstants.TAG_NAME_BT, "WifiConnectFullScreenDialog, onBackPressed");
		
		beforeFinish();
		dismiss();
		super.onBackPressed();
	}

	
}
