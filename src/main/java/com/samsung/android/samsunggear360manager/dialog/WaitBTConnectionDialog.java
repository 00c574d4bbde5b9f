/*
 * Shows a "connecting to" dialog while a Bluetooth link to a camera is set up, and lets the user
 * cancel it. onCreate builds the content through initContent, then onStart fills in the message
 * from either the NFC-tagged address or the static gearName. Cancelling, through the neutral
 * button or the back key, runs beforeFinish, which cancels pending connects in BTService and
 * CMService and resets AppGalleryActivity flags before the dialog is dismissed. gearName is
 * static, so all instances share it and the last constructor to set it wins.
 */
package com.samsung.android.samsunggear360manager.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.datatype.NFCTaggingTarget;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.util.Trace;

public class WaitBTConnectionDialog extends CustomDialog {
	private Activity mActivity;
	private TextView tvMessage;
	/**
	 * Shared by all instances, and read in onStart when no NFC launch is flagged.
	 */
	public static String gearName = "";
	private String mMessage = null;
	private DialogInterface.OnClickListener mOnClickListener;
	/**
	 * Stays 0 unless the second constructor sets it, and initContent compares it against 2000.
	 */
	private int showCancelAfterSec = 0;
	
	public WaitBTConnectionDialog(Activity activity){
		super(activity, R.style.Theme_Default_CustomDialog);
		
		mActivity = activity;
		gearName = "Gear 360";
	}
	
	/**
	 * Does not set gearName, so the message uses whatever value an earlier constructor or NFC
	 * launch left in it.
	 */
	public WaitBTConnectionDialog(Activity activity, int cancelAfterSec){
		super(activity, R.style.Theme_Default_CustomDialog);
		
		mActivity = activity;
		showCancelAfterSec = cancelAfterSec;
	}
	
	public WaitBTConnectionDialog(Activity activity, String deviceName){
		super(activity, R.style.Theme_Default_CustomDialog);
		mActivity = activity;
		gearName = deviceName;
		Trace.d(CMConstants.TAG_NAME, "GEARNAME is " + gearName);
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		
		Trace.d(CMConstants.TAG_NAME, "WaitConnectionDialog, onStart");
		
		// On an NFC launch, the name is built from the tagged address and also written back into
		// the static gearName.
		if (CMInfo.getInstance().getIsNFCLaunchFlag()){
			// Name the tagged device by the last four hex digits of its address
			String nfcTagedMacAddress = NFCTaggingTarget.getInstance().getNFCTaggingTargetAddress();
			nfcTagedMacAddress = nfcTagedMacAddress.replace(":", "");
			// Example: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", which keeps "EEFF" and gives
			// the header string followed by "(EEFF)". An address of four characters or fewer is
			// kept whole.
			if (nfcTagedMacAddress.length() > 4) {
				nfcTagedMacAddress = nfcTagedMacAddress.substring(nfcTagedMacAddress.length() - 4);
			}
			
			gearName = mActivity.getResources().getString(R.string.SS_GEAR_360_HEADER) + "(" + nfcTagedMacAddress + ")";
			mMessage = String.format(mActivity.getResources().getString(R.string.SS_CONNECTING_TO_PS_ING), gearName);
			
		} else {
			mMessage = String.format(mActivity.getResources().getString(R.string.SS_CONNECTING_TO_PS_ING), gearName);
		}
		// tvMessage has to be set already by initContent, which onCreate runs before the dialog
		// starts.
		tvMessage.setText(mMessage);
		
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		
		Trace.d(CMConstants.TAG_NAME, "WaitConnectionDialog, onStop");
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		Trace.d(CMConstants.TAG_NAME, "WaitConnectionDialog, onCreate");
		
		initContent();
		
		super.onCreate(savedInstanceState);
	}

	private void initContent() {
		Trace.d(CMConstants.TAG_NAME, "WaitConnectionDialog, initContent");
		
		setTitle(R.string.SS_CONNECT);
		setView(R.layout.dialog_wait_bt);
		tvMessage = (TextView) mView.findViewById(R.id.tv_cm_wait_wifidirect_target_mac);
		
		// In test mode no cancel button is added, so onBackPressed takes its test-mode branch.
		if (AppGalleryActivity.mBT_TEST_MODE) return;
		
		mOnClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				beforeFinish();
				dismiss();
			}
		};

		// A value of 2000 or more goes to the three-argument setNeutralButton overload, and
		// smaller values, including the default 0, use the plain one.
		if (showCancelAfterSec >= 2000) {
			setNeutralButton(R.string.TS_CANCEL_ACBUTTON3, mOnClickListener, showCancelAfterSec);
		} else {
			setNeutralButton(R.string.TS_CANCEL_ACBUTTON3, mOnClickListener);
		}
		
	}
	
	/**
	 * The Bluetooth connect is always cancelled, but the CMService connect is cancelled only when
	 * no mode connection is up and the service exists.
	 */
	private void beforeFinish() {
		Trace.d(CMConstants.TAG_NAME, "WaitConnectionDialog, beforeFinish, IS BT-SAP CONNECTED = "+ BTService.IS_BT_SAP_CONNECTED + ", IS MODE CONNECTED = " + CMService.IS_MODE_CONNECTED);
	

		BTService.getInstance().connectCanceled(false);
		if (CMService.IS_MODE_CONNECTED == false && CMService.getInstance() != null) {
			CMService.getInstance().connectCanceled();
		}
		
		if (null != AppGalleryActivity.getInstance()) {
			AppGalleryActivity.showDisconnectedToast = false;
		}
		
		// The start flags are cleared only when AppGalleryActivity itself hosts this dialog.
		if (mActivity instanceof AppGalleryActivity) {
			AppGalleryActivity.isStartML = false;
			AppGalleryActivity.isStartRVF = false;
			
		}

	}
	
	 
	public void onBackPressed() {
		Trace.i(CMConstants.TAG_NAME, "onBackPressed!");
		
		TextView btn = getNeutralButton();
		
		// Outside test mode, back dismisses the dialog only while the cancel button is visible, so
		// it cannot close the dialog before the button would. If there is no button, back does
		// nothing.
		if (btn != null) {
			if (!AppGalleryActivity.mBT_TEST_MODE) {
				if (btn.getVisibility() == View.VISIBLE) {
					beforeFinish();
					dismiss();
					super.onBackPressed();
				}
			} else {
				beforeFinish();
				dismiss();
				super.onBackPressed();

				Trace.i(CMConstants.TAG_NAME, "onBackPressed!");
			}
		}
	}
	
	
}
