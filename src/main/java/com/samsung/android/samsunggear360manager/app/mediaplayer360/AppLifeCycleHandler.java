package com.samsung.android.samsunggear360manager.app.mediaplayer360;

import com.samsung.android.samsunggear360manager.app.btm.activitystack.ActivityStack;

/**
 * Tells whether the app is in the foreground, from the app's own record of its activities.
 */
public class AppLifeCycleHandler {

    /**
     * True while one of the app's activities is resumed on top.
     */
    public static boolean isApplicationInForeground() {
        return ActivityStack.getInstance().getTopActivity() != null;
    }
}
