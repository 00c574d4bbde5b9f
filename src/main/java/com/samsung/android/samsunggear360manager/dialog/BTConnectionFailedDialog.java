/*
 * Shows a no-connection popup that lets the user either give up on or retry a Bluetooth
 * connection, and the host activity that opened it decides what each choice does. The content
 * comes from a shared popup layout, and this dialog is the listener for both buttons. On cancel,
 * onClick turns off the BTService auto-connection flag and sends a broadcast to dismiss the
 * wait-for-connection state. On OK, it restarts a connection through the host activity's singleton
 * and sets that flag back on. Either path then dismisses the dialog.
 */
package com.samsung.android.samsunggear360manager.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.BTInitialSearchActivity;
import com.samsung.android.samsunggear360manager.app.btm.BTSearchActivity;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.util.Trace;

public class BTConnectionFailedDialog extends CustomDialog implements
        DialogInterface.OnClickListener {
    /**
     * Host activity. Its runtime type selects the cancel and retry actions in onClick, and it is
     * the context for inflation and broadcasts.
     */
    private Activity mActivity;

    public BTConnectionFailedDialog(Activity mContext) {
        super(mContext, android.R.style.Theme_DeviceDefault_Light_Dialog);
        mActivity = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content and buttons are set up before super.onCreate runs, so they are already
        // registered when the base class's creation step executes.
        initContent();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initContent() {
        View view_back = LayoutInflater.from(mActivity).inflate(
                R.layout.custom_common_popup, null);
        TextView dilog_Title = (TextView) view_back
                .findViewById(R.id.dilog_Title);
        TextView dilog_dis = (TextView) view_back.findViewById(R.id.dilog_dis);

        setView(view_back);
        dilog_Title.setText(R.string.SS_NO_CONNECTION_HEADER_ABB);
        dilog_dis.setText(R.string.SS_TAP_OK_TO_TRY_AGAIN);

        // Both buttons route to this dialog's onClick, which tells them apart by the which code.
        setNegativeButton(android.R.string.cancel, this);
        setPositiveButton(R.string.TS_OK_BUTTON_ABB5, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Trace.d(CMConstants.TAG_NAME_BT, "BTConnectionFailedDialog, which = "
                + which);
        // Cancel switches auto-connection off so the failed attempt is not retried on its own.
        // Each listed host then gets the same dismiss broadcast, and the initial search screen
        // also moves on to the search activity when its instance exists. A host matching none of
        // the branches gets no broadcast.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            BTService.BT_AUTO_CONNECTION = false;
            if (mActivity instanceof BTSearchActivity) {
                CMUtil.sendBroadCastToMain(
                        mActivity,
                        "com.samsung.android.samsunggear360manager.extravalue.DISMISS_WAIT_CONNECTION");
            } else if (mActivity instanceof BTInitialSearchActivity) {
                CMUtil.sendBroadCastToMain(
                        mActivity,
                        "com.samsung.android.samsunggear360manager.extravalue.DISMISS_WAIT_CONNECTION");
                if (BTInitialSearchActivity.getInstance() != null)
                    BTInitialSearchActivity.getInstance()
                            .gotoSearchActivity();
            } else if (mActivity instanceof AppGalleryActivity) {
                CMUtil.sendBroadCastToMain(
                        mActivity,
                        "com.samsung.android.samsunggear360manager.extravalue.DISMISS_WAIT_CONNECTION");
            }
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            // OK retries through whichever host opened the dialog: the initial search screen
            // reconnects to the device it was connecting to, the gallery to the last device, and
            // the search screen to its target device.
            Trace.d(CMConstants.TAG_NAME_BT,
                    "BTConnectionFailedDialog, BTInitialSearchActivity"
                            + which);

            if (mActivity instanceof BTInitialSearchActivity) {
                Trace.d(CMConstants.TAG_NAME_BT,
                        "BTConnectionFailedDialog, BTInitialSearchActivity");
                BTService.getInstance().BTMConnectionStart(
                        BTInitialSearchActivity.getInstance()
                                .getConnectingDevice());
            } else if (mActivity instanceof AppGalleryActivity) {
                if (AppGalleryActivity.getInstance() != null) {
                    Trace.d(CMConstants.TAG_NAME_BT,
                            "BTConnectionFailedDialog, AppGalleryActivity");
                    AppGalleryActivity.getInstance().connectLastDevice();
                }
            } else if (mActivity instanceof BTSearchActivity) {
                Trace.d(CMConstants.TAG_NAME_BT,
                        "BTConnectionFailedDialog, BTSearchActivity");
                BTSearchActivity.getInstance().ConnectTargetDevice();
            }

            // Set after the retry call in every OK case, even for a host that matches none of the
            // branches above.
            BTService.BT_AUTO_CONNECTION = true;
        }
        // Runs for any button code, so the dialog closes after every click.
        dismiss();
    }

}
