/*
 * Asks the user to allow turning on Bluetooth, using a custom layout with a title, a description,
 * and Cancel and OK buttons. This object is the click listener for both buttons. initContent fills
 * the view before the superclass onCreate runs. Pressing OK starts a Bluetooth scan through
 * BTService when an instance exists and tells InitialSetupActivity to start searching. Every click
 * then dismisses the dialog.
 */
package com.samsung.android.samsunggear360manager.dialog;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.InitialSetupActivity;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.Locale;

public class TurnOnBTDialog extends CustomDialog implements DialogInterface.OnClickListener {
	
	public static BluetoothAdapter mBluetoothAdapter = null;
	private Activity mActivity;
	
	public TurnOnBTDialog(Activity activity) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        mActivity = activity;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initContent();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	private void initContent() {
		try {
			View view_back = LayoutInflater.from(mActivity).inflate(R.layout.custom_common_popup,null);
			TextView dilog_Title = (TextView) view_back.findViewById(R.id.dilog_Title);
			TextView dilog_dis = (TextView) view_back.findViewById(R.id.dilog_dis);
			// The inner try lets a text-setting failure still attach the view and buttons; a
			// failure during inflation is caught outside, so no buttons get set.
			try{
				// Locale strings such as "ko_KR" get the title wrapped in HTML bold tags; all
				// other locales show the plain resource text.
				if(Locale.getDefault().toString().contains("ko_KR")){
					dilog_Title.setText(Html.fromHtml("<b>" +mActivity.getApplicationContext().getResources().getString(R.string.SS_TURN_ON_BLUETOOTH_HEADER) + "</b>"));
				}else{
					dilog_Title.setText(R.string.SS_TURN_ON_BLUETOOTH_HEADER);
				}

				dilog_dis.setText(R.string.SS_BLUETOOTH_IS_TURNED_OFF_ON_YOUR_MOBILE_DEVICE_BLUETOOTH_WILL_BE_TURNED_ON);
			}catch(Exception e){
				Log.d("TurnOnBTDialog", "===>>"+e.getMessage());
			}
			setView(view_back);			
			setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, this);
			setPositiveButton(R.string.TS_OK_BUTTON_ABB5, this);
			
		}catch(Exception e) {
			Log.d("TurnOnBTDialog", "===>>"+e.getMessage());
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Trace.d(CMConstants.TAG_NAME_BT, "TurnOnBTDialog, which = " + which);
		switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
			 if (BTService.getInstance() != null) {
				 BTService.getInstance().BTScanStart();
			 }
			 // Unlike the BTService call, this runs without a null check on the activity instance.
			 InitialSetupActivity.getInstance().startSearching();
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            break;
        default:
        	break;
		}
		// Reached for every button value, so any choice closes the dialog.
		dismiss();
	}

}
