package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.content.Context;

import com.arcsoft.fisheye.panorama.engine.Converter;

/**
 * Saves a 360 video as a standard video: the stitching Converter in recording mode, encoding every
 * frame to the given size and bit rate.
 */
public class VideoRecordingConverter extends Converter {

    /**
     * Returns destPath when the conversion is set up, or null when it cannot start.
     */
    public String init(Context context, String filePath, boolean isVideoRecording, int destWidth, int destHeight,
                       int bitRate, String destPath) {
        return init(context, filePath, isVideoRecording, destWidth, destHeight, bitRate, destPath, false, false);
    }
}
