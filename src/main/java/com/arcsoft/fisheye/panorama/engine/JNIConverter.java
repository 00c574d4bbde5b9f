/*
 * Static Java entry points into a native panorama converter, with setLowPassFilter as the only
 * method written in Java. It maps an enum intensity to the engine's integer filter level, stores
 * it in one shared static ExtProperty, and passes that object to native code.
 */
package com.arcsoft.fisheye.panorama.engine;

public class JNIConverter {
    private static final int FILTER_LEVEL_HIGH = 5;
    private static final int FILTER_LEVEL_LOW = 3;
    private static final int FILTER_LEVEL_CLOSE = 0;

    /**
     * One instance is reused for every call, and only mFilterLevel is changed here, so its other
     * fields keep whatever values they already held.
     */
    private static ExtProperty mExtProp = new ExtProperty();

    public enum LowPassFilterLevel {
        INTENSITY_HIGH,
        INTENSITY_LOW,
        INTENSITY_CLOSE
    }

    public static native boolean init(int w, int h, int mediaType, LSCInfo mLscFrontInfo);

    public static native void release();

    public static native int loadCalibrationData(int[] byteValue, int length);

    public static native int setExtProperty(int key, Object property);

    public static native int renderStitching(int w, CamOrientation frontOri, ViewPort viewport, float[] transformMatrix);

    /**
     * Maps the level to the engine's filter strength (high-5, low-3, close-0) and applies it.
     *
     * @param level filter intensity
     * @return result of the native setExtProperty call
     */
    public static int setLowPassFilter(LowPassFilterLevel level) {
        // A null level throws NullPointerException at this switch, and none of the three constants
        // reaches the default branch.
        switch (level) {
            case INTENSITY_HIGH:
                mExtProp.mFilterLevel = FILTER_LEVEL_HIGH;
                break;
            case INTENSITY_LOW:
                mExtProp.mFilterLevel = FILTER_LEVEL_LOW;
                break;
            case INTENSITY_CLOSE:
                mExtProp.mFilterLevel = FILTER_LEVEL_CLOSE;
                break;

            default:
                break;
        }

        // This resolves to the private native setExtProperty(ExtProperty) overload, not the public
        // (int, Object) one.
        return setExtProperty(mExtProp);
    }

    public native static int getTextureOES();

    private static native int setExtProperty(ExtProperty property);
}
