/*
 * Shows a message dialog with one positive button, and on dismissal checks the message text to
 * decide what to do next. The first constructor sets only the message. The second also sets a
 * button label and an optional title. initContent runs in onCreate before the superclass onCreate,
 * so the message, title and button are in place when it runs. When the dialog is dismissed, a lens
 * or sensor error message makes the owning activity show dialog 6. A network error message cancels
 * or closes pending Bluetooth and connection-manager work through beforeFinish.
 */
package com.samsung.android.samsunggear360manager.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.util.Trace;

public class SimpleGuideDialog extends CustomDialog {
    private String mDesc = null;
    private String mBtnText = null;
    String mTitleText = null;
    private Activity mActivity;

    /**
     * Uses the device-default light theme and sets no button label, so initContent falls back to
     * the confirm string resource.
     */
    public SimpleGuideDialog(Activity activity, String desc) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        mDesc = desc;
        mActivity = activity;
    }

    public SimpleGuideDialog(Activity activity, String btnTxt, String desc, String titleText) {
        super(activity);
        mBtnText = btnTxt;
        mDesc = desc;
        mActivity = activity;
        mTitleText = titleText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initContent();
        super.onCreate(savedInstanceState);
    }

    private void initContent() {
        setMessage(mDesc);
        if (mTitleText != null) {
            setTitle(mTitleText);
        }
        // A null label means the standard confirm text is used; the null listener gives the button
        // no click handler of its own.
        if (mBtnText == null) {
            setPositiveButton(R.string.TS_CONFIRM_BUTTON, null);
        } else {
            setPositiveButton(mBtnText, null);
        }
    }

    private void beforeFinish() {
        Trace.d(CMConstants.TAG_NAME, "SimpleGuideDialog, beforeFinish, IS BT-SAP CONNECTED = "
                + BTService.IS_BT_SAP_CONNECTED + ", IS MODE CONNECTED = " + CMService.IS_MODE_CONNECTED);
        // The static SAP flag picks the Bluetooth step: when not connected, the pending attempt is
        // cancelled with false; when connected, a dismiss message is sent instead. A missing
        // service instance skips either step.
        if (!BTService.IS_BT_SAP_CONNECTED) {
            if (BTService.getInstance() != null) {
                BTService.getInstance().connectCanceled(false);
            }
        } else if(BTService.getInstance() != null){
            BTService.getInstance().sendDismissProtocol();
        }
        if(CMService.getInstance() != null){
            // The connection-manager attempt is cancelled only when no mode connection is flagged.
            if(!CMService.IS_MODE_CONNECTED){
                CMService.getInstance().connectCanceled();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The match compares string content against the resource, so any dialog built with exactly
        // this text takes this path; its tag is expected to hold a Bundle.
        if (mDesc.equals(getContext().getResources().getString(R.string.SS_A_LENS_OR_SENSOR_ERROR_HAS_OCCURRED))) {
            Bundle bundle = (Bundle) getTag();
            mActivity.showDialog(6, bundle);

        }
        if (mDesc.equals(getContext().getResources().getString(R.string.SS_CHECK_YOUR_NETWORK_CONNECTION_AND_TRY_AGAIN))) {


            beforeFinish();

        }
        // The superclass dismiss handling runs after the message-specific follow-up.
        super.onDismiss(dialog);
    }


}
