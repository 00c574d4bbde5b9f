package com.samsung.android.samsunggear360manager.app.pullservice.util;

import com.samsung.android.samsunggear360manager.app.btm.Util;
import com.samsung.android.samsunggear360manager.util.SDCardUtils;

/**
 * Free space on the phone's storage, where the camera's files are saved.
 */
public class CommonUtils {

    public static long getAvailableExternalMemorySize() {
        return Util.getAvailableExternalMemorySize();
    }

    /** True when the storage is missing or has less than the reserve that SDCardUtils keeps free. */
    public static boolean isMemoryFull() {
        return getAvailableExternalMemorySize() < SDCardUtils.LOW_STORAGE_THRESHOLD;
    }
}
