/*
 * Static helpers that forward translucency conversion and resumed-state queries for an Activity to
 * one platform implementation. The static initializer chooses that implementation with the
 * context-free isSemDevice() check, so it is fixed when the class first loads and shared by every
 * caller.
 */
package com.samsung.android.libplatformwrapper;

import android.app.Activity;

import com.samsung.android.libplatforminterface.ActivityInterface;
import com.samsung.android.libplatformsdl.SdlActivity;
import com.samsung.android.libplatformse.SeActivity;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

public class ActivityWrapper {
    /**
     * The static block below assigns this in both branches, and the methods assume it is non-null.
     */
    private static ActivityInterface instance = null;

    static {
        if (Platformutils.isSemDevice()) {
            instance = new SeActivity();
        } else {
            instance = new SdlActivity();
        }
    }

    public static void convertFromTranslucent(Activity activity, boolean withoutAnim) {
        instance.convertFromTranslucent(activity, withoutAnim);
    }

    public static boolean convertToTranslucent(Activity activity, ActivityInterface.TranslucentConversionListenerCallback cls) {
        return instance.convertToTranslucent(activity, cls);
    }

    public static boolean isResumed(Activity activity) {
        return instance.isResumed(activity);
    }
}
