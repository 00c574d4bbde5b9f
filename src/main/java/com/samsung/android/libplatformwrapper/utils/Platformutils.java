package com.samsung.android.libplatformwrapper.utils;

import android.content.Context;
import android.os.Build;

/**
 * Tells the wrappers which vendor platform the device runs: the newer "Sem" API (libplatformse)
 * or the older one (libplatformsdl). Runs in the wrappers' static initializers, so it never throws.
 */
public class Platformutils {

    private static Boolean sSemDevice;

    /**
     * True when the device's Build.VERSION carries the Sem platform's version field.
     */
    public static synchronized boolean isSemDevice() {
        if (sSemDevice == null) {
            boolean sem;
            try {
                sem = Build.VERSION.class.getField("SEM_PLATFORM_INT").getInt(null) > 0;
            } catch (Exception e) {
                sem = false;
            }
            sSemDevice = sem;
        }
        return sSemDevice;
    }

    /**
     * The same decision as {@link #isSemDevice()}; the context is not needed to make it.
     */
    public static boolean isSemDevice(Context context) {
        return isSemDevice();
    }
}
