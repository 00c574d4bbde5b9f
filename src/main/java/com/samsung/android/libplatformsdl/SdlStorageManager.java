/*
 * Finds the mount path of a removable SD card. It scans the storage volumes in order and stops at
 * the first one that is removable and whose vendor subsystem is "sd". If no volume matches,
 * NO_SDCARD is returned instead of null.
 */
package com.samsung.android.libplatformsdl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.samsung.android.libplatforminterface.StorageManagerInterface;

public class SdlStorageManager implements StorageManagerInterface {

	/**
	 * A path-shaped marker returned instead of null when no volume matches.
	 */
	public static final String NO_SDCARD = "/NoSdCard/";

	public SdlStorageManager() {}

	@SuppressLint("NewApi")
	@Override
    public String getSdCardPath(Context context) {
		String sdcardPath = NO_SDCARD;
        final StorageManager storageManager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
        final StorageVolume[] storageVolumes = storageManager.getVolumeList();

        StorageVolume storageVolume;
        for (int i = 0 ; i < storageVolumes.length; i++) {
			storageVolume = storageVolumes[i];
            // Reset to null for each volume, so a failed lookup never reuses the previous volume's
            // subsystem.
            String subSystem = null;
            try {
                subSystem = (String) StorageVolume.class.getMethod("getSubSystem").invoke(storageVolume);
            } catch (ReflectiveOperationException e) {
                // The vendor platform's method; the framework here lacks it.
            }
            // Calling equals on the literal handles a null subsystem, which just fails the match
            // and moves to the next volume.
            if ("sd".equals(subSystem) && storageVolume.isRemovable()) {
                sdcardPath = storageVolume.getPath();
				break;
            }
        }

        return sdcardPath;
    }
}
