/*
 * Reports storage locations and free space for the phone's primary external storage and a
 * removable SD card. The SD card path comes from a lazily created StorageManagerWrapper built on
 * the context held by the AppGalleryActivity instance, so that instance must exist before any
 * SD-card call. getAvailableStorage turns a path into usable bytes through StatFs, keeping back a
 * fixed reserve.
 */
package com.samsung.android.samsunggear360manager.util;

import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.samsung.android.libplatformwrapper.StorageManagerWrapper;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;

public class SDCardUtils {

    public static final int STORAGE_PHONE = 2200;
    public static final int STORAGE_MMC = 2201;

    /**
     * Shared, mutable choice between the two storage codes above; it starts on phone storage.
     */
    public static int selectedStorage = STORAGE_PHONE;

    /**
     * 68157440 bytes is 65 × 1024 × 1024, a 65 MiB reserve subtracted from every free-space
     * figure.
     */
    public static final long LOW_STORAGE_THRESHOLD = 68157440L;
    public static final int NO_STORAGE_ERROR = -1;
    public static final int CANNOT_STAT_ERROR = -2;

    protected static StorageManager mStorageManager;
    protected static StorageManagerWrapper mStorageManagerWrapper = null;
    protected static StorageVolume mSDStorageVolume;
    

    private static String getSdCardPath() {
        String SD_CARD_PATH = null;

        if (mStorageManagerWrapper == null) {
            mStorageManagerWrapper = StorageManagerWrapper.create(AppGalleryActivity.getInstance().mContext);
        }

        SD_CARD_PATH = mStorageManagerWrapper.getSdCardPath(AppGalleryActivity.getInstance().mContext);

        return SD_CARD_PATH;
    }

    public static long getAvailableStorage(int storage) {
        String storageDirectory = null;
        long value;

        try {
            if (storage == STORAGE_MMC) {
                storageDirectory = getSdCardPath();
            } else {
                storageDirectory = Environment.getExternalStorageDirectory().toString();
            }
            StatFs stat = new StatFs(storageDirectory);
            // Free bytes minus the reserve: with 100 MiB free the result is 35 MiB. With less than
            // 65 MiB free the result goes negative, so a value at or below zero means less than
            // the reserve is left.
            value = stat.getAvailableBlocksLong() * stat.getBlockSizeLong() - LOW_STORAGE_THRESHOLD;
        } catch (RuntimeException ex) {
            value = CANNOT_STAT_ERROR;
        }

        return value;
    }
    
    public static String getExternalSDStoragePath() {
        String external_storage_path = null;

        external_storage_path = getSdCardPath();
        // When the wrapper reports no card, falls back to primary external storage, so callers get
        // a usable directory instead of the marker string.
        if (external_storage_path.equals(StorageManagerWrapper.NO_SDCARD)) {
            external_storage_path = Environment.getExternalStorageDirectory().toString();
        }

        return external_storage_path;
    }

    public static String getExternalStoragePath() {
        String external_storage_path = null;

        external_storage_path = Environment.getExternalStorageDirectory().toString();

        return external_storage_path;
    }

    public static boolean updateSDCardInfo() {
        return false;
    }

    public static boolean isStorageMounted() {
        return false;
    }
}
