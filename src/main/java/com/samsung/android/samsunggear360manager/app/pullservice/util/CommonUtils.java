package com.samsung.android.samsunggear360manager.app.pullservice.util;

import com.samsung.android.samsunggear360manager.app.btm.Util;

/**
 * Free space on the phone's storage, where the camera's files are saved.
 */
public class CommonUtils {

    /** Below this many free bytes the phone counts as full: no more files are saved to it. */
    private static final long MEMORY_FULL_THRESHOLD = 100L * 1024 * 1024;

    public static long getAvailableExternalMemorySize() {
        return Util.getAvailableExternalMemorySize();
    }

    /** True when the storage is missing or has less than the threshold free. */
    public static boolean isMemoryFull() {
        return getAvailableExternalMemorySize() < MEMORY_FULL_THRESHOLD;
    }
}
