/*
 * Looks up the SD card path through the platform storage manager that create picks with
 * isSemDevice(context). The manager is built without a context and receives one on each
 * getSdCardPath call. NO_SDCARD holds a path string resolved at class load.
 */
package com.samsung.android.libplatformwrapper;

import android.content.Context;

import com.samsung.android.libplatforminterface.StorageManagerInterface;
import com.samsung.android.libplatformsdl.SdlStorageManager;
import com.samsung.android.libplatformse.SeStorageManager;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

public class StorageManagerWrapper {
    private StorageManagerInterface instance;
    
    public static String NO_SDCARD;
    
    static {
        // Both branches assign the same "/NoSdCard/" string, so the value does not depend on the
        // platform.
        if(Platformutils.isSemDevice()){
            NO_SDCARD = "/NoSdCard/";
        }
        else{
            NO_SDCARD = "/NoSdCard/";
        }
    }
    
    public StorageManagerWrapper(StorageManagerInterface storageManager) {
        instance = storageManager;
    }
    
    public static StorageManagerWrapper create(Context context) {
        if (Platformutils.isSemDevice(context)) {
            SeStorageManager instance = new SeStorageManager();
            return new StorageManagerWrapper(instance);
        } else {
            SdlStorageManager instance = new SdlStorageManager();
            return new StorageManagerWrapper(instance);
        }
    }
    
    public String getSdCardPath(Context context) {
        return instance.getSdCardPath(context);
    }
}
