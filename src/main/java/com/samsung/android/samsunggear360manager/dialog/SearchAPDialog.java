package com.samsung.android.samsunggear360manager.dialog;

import android.app.Activity;

import com.samsung.android.samsunggear360manager.R;

/**
 * Shown while the phone scans for the camera's network.
 */
public class SearchAPDialog extends CustomProgressDialog {

    public SearchAPDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.SS_SCANNING_ING_SBODY_ABB));
        setCancelable(false);
    }
}
