package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.arcsoft.fisheye.panorama.utils.ImageUtils;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.IOException;

/**
 * Takes a frame out of a video file and saves it as a JPEG photo.
 */
public class FrameCapture {

    private static final int JPEG_QUALITY = 100;

    /**
     * Returns the frame of the video at path nearest to timeMs, or null when it cannot be read.
     */
    public Bitmap captureFrame(String path, int timeMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            Trace.e(Trace.Tag.VIDEO_360_VIEWER, "FrameCapture, no frame at " + timeMs + " ms of " + path + " : " + e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                Trace.e(Trace.Tag.VIDEO_360_VIEWER, "FrameCapture, release : " + e);
            }
        }
    }

    /**
     * Writes bitmap to filePath as a JPEG, making its folder when missing.
     */
    public void SaveImage(Bitmap bitmap, String filePath) {
        ImageUtils.saveBitmap(bitmap, filePath, JPEG_QUALITY);
    }
}
