/*
 * Aqua-mode settings: an on/off flag, a mask angle and a three-byte mask colour whose array the
 * constructor allocates.
 */
package com.arcsoft.fisheye.panorama.engine.initconfig;

public class CAquaModeSwitch {
    public boolean mIsAquaMode;
    public float mMaskAngle;
    public byte[] mMaskColor;

    public CAquaModeSwitch() {
        mMaskColor = new byte[3];
    }

    /**
     * Uses the given flag, a mask angle of 5.0 and a zero colour; the explicit zeroing repeats
     * what new byte[3] already holds.
     */
    public static CAquaModeSwitch getDefault(boolean Open) {
        CAquaModeSwitch aqua = new CAquaModeSwitch();
        aqua.mIsAquaMode = Open;
        aqua.mMaskAngle = 5.0f;

        aqua.mMaskColor[0] = 0;
        aqua.mMaskColor[1] = 0;
        aqua.mMaskColor[2] = 0;
        return aqua;
    }


}
