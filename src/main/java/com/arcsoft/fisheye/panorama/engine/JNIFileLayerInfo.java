/*
 * Native instance methods, so a JNIFileLayerInfo object is needed, that read calibration ints, RGB
 * LSC index and horizontal compensator data from a JPEG-side path or an MP4 path; the MP4
 * compensator read returns an array.
 */
package com.arcsoft.fisheye.panorama.engine;

public class JNIFileLayerInfo {
    public native int[] readJPEG_CalibrationData(String imgPath);

    public native RGBLSCIndex readJPEG_RGBLSCIndex(String extraPath);

    public native HorizontalCompensatorData readJPEG_HorizontalCompensaterData(String extraPath);

    public native int[] readMP4_CalibrationData(String mp4Path);
    
    public native HorizontalCompensatorData[] readMP4_HorizontalCompensaterData(String mp4Path);
    
    public native RGBLSCIndex readMP4_RGBLSCIndex(String mp4Path);
}
