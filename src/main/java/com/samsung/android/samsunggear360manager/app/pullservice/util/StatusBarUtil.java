/*
 * Shows or hides the status bar by swapping the FULLSCREEN and FORCE_NOT_FULLSCREEN window flags,
 * then logs the change.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.samsunggear360manager.util.Trace;

public class StatusBarUtil {
    public static void showStatusBar(Window window, Context context) {
        // Both flags are swapped together because FORCE_NOT_FULLSCREEN overrides FULLSCREEN, so
        // leaving the opposite flag set would undo the change.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Trace.d(Trace.Tag.COMMON, "Show Status Bar");
    }

    public static void hideStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        Trace.d(Trace.Tag.COMMON, "Hide Status Bar");
    }
}
