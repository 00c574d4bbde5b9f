/*
 * Shows a "connect" waiting dialog that displays the phone model and user agent while a connection
 * is pending. onCreate builds the layout and, unless AppGalleryActivity.mBT_TEST_MODE is set, a
 * cancel button. onStart then fills in the phone text. Both the cancel button and the back key run
 * beforeFinish and then dismiss. beforeFinish reads static connection flags on BTService and
 * CMService to choose whether to cancel a connection attempt or send a dismiss message.
 */
package com.samsung.android.samsunggear360manager.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.util.Trace;

public class WaitConnectionDialog extends CustomDialog {
	private String mPhoneInfo = null;
	/**
	 * Looked up in initContent, so it is only usable after onCreate has run.
	 */
	private TextView mMac;
    private DialogInterface.OnClickListener mOnClickListener;
    /**
     * Passed to the timed neutral-button overload only when it is at least 2000; the default of 0
     * uses the plain overload.
     */
    private int showCancelAfterSec = 0;
    
    private Activity mActivity;
    
	public WaitConnectionDialog(Activity activity) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        mActivity = activity;
	}
	
	public WaitConnectionDialog(Activity activity, int sec) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        mActivity = activity;
        showCancelAfterSec = sec;
    }

	@Override
	protected void onStart() {
		super.onStart();
		Trace.d(CMConstants.TAG_NAME, "WaitConnectionDialog, onStart");
		// The text shows the model formatted through the brackets string resource, then a space,
		// then the user agent.
		String UA = CMUtil.getUseragent(getContext());
		String phoneName = Build.MODEL;
        mPhoneInfo = String.format(mActivity.getResources().getString(R.string.brackets), phoneName);
        mPhoneInfo += " " + UA; 
        mMac.setText(mPhoneInfo);  
	}
	
	@Override 
	protected void onStop() {
		super.onStop();
		Trace.d(CMConstants.TAG_NAME, "WaitConnectionDialog, onStop");
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		Trace.d(CMConstants.TAG_NAME, "WaitConnectionDialog, onCreate");
        // The title, view and button are set before the base class's onCreate runs.
        initContent();
        super.onCreate(savedInstanceState);
    }
	
    private void initContent() {
        Trace.d(CMConstants.TAG_NAME, "WaitConnectionDialog, initContent");
        
    	setTitle(R.string.SS_CONNECT);
        setView(R.layout.dialog_wait_wifidirect);
        mMac = (TextView) mView.findViewById(R.id.tv_cm_wait_wifidirect_target_mac);        
        
        if (!AppGalleryActivity.mBT_TEST_MODE) {
            mOnClickListener = new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    beforeFinish();
                    dismiss();
                }
            };
        
            
            // For example, 1500 or 0 falls through to the untimed button, and 2000 uses the timed
            // one.
            if (showCancelAfterSec >= 2000)
                setNeutralButton(R.string.TS_CANCEL_ACBUTTON3, mOnClickListener, showCancelAfterSec);
            
            else
                setNeutralButton(R.string.TS_CANCEL_ACBUTTON3, mOnClickListener);            
        }
    }
    
    private void beforeFinish() {
        Trace.d(CMConstants.TAG_NAME, "WaitConnectionDialog, beforeFinish" 
                + ", IS BT-SAP CONNECTED = " + BTService.IS_BT_SAP_CONNECTED
                + ", IS MODE CONNECTED = " + CMService.IS_MODE_CONNECTED);

        // A Bluetooth attempt that has not connected is cancelled. An existing connection is
        // instead sent the dismiss protocol. If BTService has no instance, neither happens.
        if (!BTService.IS_BT_SAP_CONNECTED && BTService.getInstance() != null) {;
            BTService.getInstance().connectCanceled(false);
        } else if (BTService.getInstance() != null) {
            BTService.getInstance().sendDismissProtocol();
        }

        // The CM side is cancelled only while it is still unconnected; an established mode
        // connection is left alone.
        if (!CMService.IS_MODE_CONNECTED && CMService.getInstance() != null) {
            CMService.getInstance().connectCanceled();
        }    
    }
    
    @Override
    public void onBackPressed() {
        Trace.i(CMConstants.TAG_NAME, "onBackPressed!");
        TextView btn = getNeutralButton();

        // With no neutral button, the back key is ignored and the dialog stays open.
        if (btn == null) {

        } else {
            if (!AppGalleryActivity.mBT_TEST_MODE) {
                // Outside test mode, back only closes the dialog once the cancel button is
                // visible, so it follows the same timing as the button.
                if (btn.getVisibility() == View.VISIBLE) {
                    beforeFinish();
                    dismiss();
                    super.onBackPressed();
                }
            } else {
                // In test mode, no cancel button is created, so back is the only way to close the
                // dialog, and it always cleans up first.
                beforeFinish();
                dismiss();
                super.onBackPressed();
                Trace.i(CMConstants.TAG_NAME, "onBackPressed!");
            }
        }
    }
    
}
