/*
 * Refuses multi-window use on API 24 and above. An activity already in multi-window mode shows a
 * toast and finishes; otherwise the app broadcasts ACTION_MINIMIZE_ALL. Nothing happens on older
 * APIs.
 */
package com.samsung.android.samsunggear360manager.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;

public class MultiWindowUtil {

    private static void minimizeAllMultiWindows(Context context) {
        Intent intent = new Intent(ACTION_MINIMIZE_ALL);
        context.sendBroadcast(intent);
    }

    public static void processMultiWindow(Activity activity) {
        // isInMultiWindowMode exists only from API 24, so the whole check is skipped on older
        // releases.
        if(Build.VERSION.SDK_INT >= 24) {
            if (activity.isInMultiWindowMode()) {
                Toast.makeText(activity.getApplicationContext(), R.string.TS_THIS_APP_DOES_NOT_SUPPORT_MULTI_WINDOW_TPOP, Toast.LENGTH_LONG).show();
                activity.finish();
            } else {
                minimizeAllMultiWindows(activity.getApplicationContext());
            }
        }
    }
    private static final String ACTION_MINIMIZE_ALL = "com.samsung.android.multiwindow.MINIMIZE_ALL";
}
