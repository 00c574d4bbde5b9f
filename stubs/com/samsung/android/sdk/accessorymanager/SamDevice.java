// Stand-in for the accessory framework's record of a linked accessory.
package com.samsung.android.sdk.accessorymanager;

public class SamDevice {
    private final String mAddress;
    private final String mName;

    SamDevice(String address, String name) {
        mAddress = address;
        mName = name;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }
}
