/*
 * Marks that an SMS has arrived by setting a flag on the AppGalleryActivity instance and logging
 * it. Neither the intent's action nor its contents are checked, so each broadcast this receiver
 * gets sets the flag.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.util.Trace;

public class SmsListener extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        AppGalleryActivity.getInstance().isSMSRecieved = true;
        Trace.d(Trace.Tag.GL,"SMS is received... ..");
    }
}
