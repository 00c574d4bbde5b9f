/*
 * Reads a StorageVolume's path through the vendor semGetPath method by reflection. Returns null
 * when no volume was given or the method is absent.
 */
package com.samsung.android.libplatformse;

import android.os.storage.StorageVolume;

import com.samsung.android.libplatforminterface.StorageVolumeInterface;

public class SeStorageVolume implements StorageVolumeInterface {

    StorageVolume instance = null;

    public SeStorageVolume(StorageVolume realInstance) {
        if (realInstance != null)
            instance = realInstance;
    }

    @Override
    public String getPath() {
        String result = null;
        if (instance != null) {
            try {
                // A null return from the method also leaves result null.
                result = (String) StorageVolume.class.getMethod("semGetPath").invoke(instance);
            } catch (ReflectiveOperationException e) {
                // The vendor platform's method; the framework here lacks it.
            }
        }
        return result;
    }

}
