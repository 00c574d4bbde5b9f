/*
 * Front and rear index values plus an opai version; the no-argument constructor repeats the field
 * defaults 1000, 1000 and 0.
 */
package com.arcsoft.fisheye.panorama.engine;

public class RGBLSCIndex {
    public int mFrontIndex = 1000;
    public int mRearIndex = 1000;
    public int mOpaiVersion = 0;

    public RGBLSCIndex() {
        mFrontIndex = 1000;
        mRearIndex = 1000;
        mOpaiVersion = 0;
    }

    public RGBLSCIndex(int mFrontIndex, int mRearIndex, int mOpaiVersion) {
        this.mFrontIndex = mFrontIndex;
        this.mRearIndex = mRearIndex;
        this.mOpaiVersion = mOpaiVersion;
    }
}
