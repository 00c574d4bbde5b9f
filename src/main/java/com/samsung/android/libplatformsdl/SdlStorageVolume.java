/*
 * Wraps a StorageVolume and returns its path, or null when no volume was given.
 */
package com.samsung.android.libplatformsdl;

import android.os.storage.StorageVolume;

import com.samsung.android.libplatforminterface.StorageVolumeInterface;

public class SdlStorageVolume implements StorageVolumeInterface {
	StorageVolume instance = null;

	public SdlStorageVolume(StorageVolume storageVolume) {
		if (storageVolume != null) {
			this.instance = storageVolume;
		}
	}

    @Override
    public String getPath() {
        return (this.instance != null) ? this.instance.getPath() : null;
    }
}
