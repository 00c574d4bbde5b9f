/*
 * Static native entry points for live view: setup, calibration, properties, an OES texture id, and
 * a stitching render that also takes a ViewEvent.
 */
package com.arcsoft.fisheye.panorama.engine;

public class JNILiveview {
    public static native boolean init(int w, int h, int mediaType, LSCInfo mLscFrontInfo);

    public static native void release();

    public static native int loadCalibrationData(int[] byteValue, int length);

    public static native int setExtProperty(int key, Object property);

    public static native int getTextureOES();

    public static native int renderStitching(int w, CamOrientation frontOri, ViewPort viewport, ViewEvent evt, float[] transformMatrix);
}
