/*
 * Static native entry points for still-image stitching; unlike the other wrappers, renderStitching
 * takes front and rear pack strings instead of a viewport.
 */
package com.arcsoft.fisheye.panorama.engine;

public class JNIStitchImage {

    public static native boolean init(int w, int h, int mediaType, LSCInfo mLscFrontInfo);

    public static native void release();

    public static native int loadCalibrationData(int[] byteValue, int length);

    public static native int setExtProperty(int key, Object property);

    public static native int renderStitching(String strFrontPack, String strRearPack, CamOrientation frontOri);

}
