package com.samsung.android.samsunggear360manager.soagent;

/**
 * The accessory details one registration request carries.
 */
public class AccessoryObject {
    private final AccessoryInfo mInfo;

    public AccessoryObject(AccessoryInfo info) {
        mInfo = info;
    }

    public AccessoryInfo getInfo() {
        return mInfo;
    }
}
