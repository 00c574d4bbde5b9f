package com.samsung.android.samsunggear360manager.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler bound to an activity. It keeps only a weak reference, so a pending message
 * does not hold a closed activity, and drops messages once the activity is gone or finishing.
 */
public abstract class HandlerMessage extends Handler {

    private final WeakReference<Activity> mActivity;

    public HandlerMessage(Activity activity) {
        super(Looper.getMainLooper());
        mActivity = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = mActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        onHandleMessage(msg);
    }

    public abstract void onHandleMessage(Message msg);
}
