package com.samsung.android.samsunggear360manager.dialog;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Tells that a permission the app needs is denied for good: the message, the list of the missing
 * permissions, and buttons to the app's settings or away.
 */
public class LocationPermissionCustomDialog extends CustomDialog {

    public LocationPermissionCustomDialog(Context context) {
        super(context);
    }

    /** Shows the rows of the adapter (the missing permissions) below the message. */
    public void setAdapter(ListAdapter adapter) {
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        setView(list);
    }
}
