/*
 * Gets the path of an android.os.storage.StorageVolume through the platform implementation that
 * create chooses with isSemDevice(context). The Se or Sdl object is built around the given volume,
 * so a wrapper answers only for that one volume, and each volume needs its own wrapper.
 */
package com.samsung.android.libplatformwrapper;

import android.content.Context;
import android.os.storage.StorageVolume;

import com.samsung.android.libplatforminterface.StorageVolumeInterface;
import com.samsung.android.libplatformsdl.SdlStorageVolume;
import com.samsung.android.libplatformse.SeStorageVolume;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

public class StorageVolumeWrapper {
    private StorageVolumeInterface instance;
    
    public StorageVolumeWrapper(StorageVolumeInterface storageVolume) {
        instance = storageVolume;
    }
    
    public static StorageVolumeWrapper create(Context context, StorageVolume storageVolume) {
        if (Platformutils.isSemDevice(context)) {
            SeStorageVolume instance = new SeStorageVolume(storageVolume);
            return new StorageVolumeWrapper(instance);
        } else {
            SdlStorageVolume instance = new SdlStorageVolume(storageVolume);
            return new StorageVolumeWrapper(instance);
        }
    }
    
    /**
     * Returns the implementation's String unchanged.
     */
    public String getPath() {
        return instance.getPath();
    }
}
