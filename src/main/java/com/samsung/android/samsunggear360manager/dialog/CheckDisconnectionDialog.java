/*
 * Warns that the device will be disconnected from the phone and must be reconnected over
 * Bluetooth. On any button press it cancels pending connections in both the Bluetooth and CM
 * services, then closes. The title is supplied separately through setTag as a string resource id.
 */
package com.samsung.android.samsunggear360manager.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;

public class CheckDisconnectionDialog extends CustomDialog implements
        DialogInterface.OnClickListener {

    private Activity mActivity;
    /**
     * String resource id of the title, stored by setTag.
     */
    private int mTitle;

    public CheckDisconnectionDialog(Activity mContext) {
        super(mContext, android.R.style.Theme_DeviceDefault_Light_Dialog);
        mActivity = mContext;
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

        setMessage(R.string.SS_YOUR_GEAR_360_WILL_BE_DISCONNECTED_FROM_YOUR_MOBILE_DEVICE_TO_RECONNECT_BLUETOOTH_MUST_BE_USED);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each service is checked for a live instance first, so the dialog can still close when a
        // service is not running.
        if (BTService.getInstance() != null)
            BTService.getInstance().connectCanceled(false);
        if (CMService.getInstance() != null)
            CMService.getInstance().connectCanceled();

        boolean mBT_TEST_MODE = AppGalleryActivity.mBT_TEST_MODE;

        dismiss();
    }

    @Override
    public void setTag(Object id) {
        // The tag must be an Integer. Any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        mTitle = ((Integer) id).intValue();
        setTitle(mTitle);
    }
}
