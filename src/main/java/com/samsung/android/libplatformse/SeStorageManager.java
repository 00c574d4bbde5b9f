/*
 * Finds a removable SD card path by going through the StorageManager volumes and reading each
 * one's vendor subsystem and path by reflection. The first removable volume whose subsystem is
 * "sd" wins, and its path is returned. Otherwise the method returns the NO_SDCARD marker.
 */
package com.samsung.android.libplatformse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.samsung.android.libplatforminterface.StorageManagerInterface;

import java.util.List;

@SuppressLint("NewApi")
public class SeStorageManager implements StorageManagerInterface {
	
	/**
	 * A marker string rather than a real directory; callers compare against it instead of testing
	 * for null.
	 */
	public static final String NO_SDCARD = "/NoSdCard/";

	@Override
	public String getSdCardPath(Context context) {
		StorageManager storageManager =
			(StorageManager)context.getSystemService(Context.STORAGE_SERVICE);

        List<StorageVolume> volumes = storageManager.getStorageVolumes();
        for (int i = 0; i < volumes.size() ; i++) {
            StorageVolume volume = volumes.get(i);
            String subSystem = null, path = null;
            try {
                // On a stock framework both values stay null, so "sd".equals(null) is false and
                // the loop ends with NO_SDCARD.
                subSystem = (String) StorageVolume.class.getMethod("semGetSubSystem").invoke(volume);
                path = (String) StorageVolume.class.getMethod("semGetPath").invoke(volume);
            } catch (ReflectiveOperationException e) {
                // The vendor platform's methods; the framework here lacks them.
            }
            if ("sd".equals(subSystem) && volume.isRemovable() == true) {
                return path;
            }
        }
        return NO_SDCARD;
	}

}
