/*
 * Reads basic properties of a media file by path. The width and height of the first video track
 * come from MediaExtractor, while bit rate and duration come from MediaMetadataRetriever metadata.
 * Each method opens and releases its own reader.
 */
package com.arcsoft.fisheye.panorama.codec;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

import lombok.SneakyThrows;

public class VideoCodecUtil {

    public static class VideoSize {
        public int mWidth = 0;
        public int mHeight = 0;

        public VideoSize(int w, int h) {
            mWidth = w;
            mHeight = h;
        }
    }

    /**
     * Only the first track whose MIME type starts with "video/" is read; with no such track, the
     * result stays 0x0. An IOException from setDataSource is only printed.
     */
    public static VideoSize getVideoSize(String filePath) {
        VideoSize size = new VideoSize(0, 0);

        MediaExtractor extractor = new MediaExtractor();

        try {
            extractor.setDataSource(filePath);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // get track and select it
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                extractor.selectTrack(i);
                size.mWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                size.mHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                break;
            }
        }
        extractor.release();
        return size;
    }

    public static int getFrameRate(String filePath)
    {
        return 30;
    }

    @SneakyThrows
    public static int getBitRate(String filePath) {
        android.media.MediaMetadataRetriever retr = new android.media.MediaMetadataRetriever();
        try {
            retr.setDataSource(filePath);
            String bitRateStr = retr
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            // A file without a bit rate entry gives 0, as getVideoSize gives 0x0 without a video
            // track.
            int bitRate = bitRateStr == null ? 0 : Integer.parseInt(bitRateStr);
            return bitRate;
        } finally {
            retr.release();
        }
    }

    /**
     * Returns milliseconds, the unit of METADATA_KEY_DURATION. Unlike getBitRate, a missing entry
     * is passed to Integer.parseInt, which throws NumberFormatException on null.
     */
    @SneakyThrows
    public static int getDuration(String filePath) {
        android.media.MediaMetadataRetriever retr = new android.media.MediaMetadataRetriever();
        try {
            retr.setDataSource(filePath);
            String durationStr = retr
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int duration = Integer.parseInt(durationStr);
            return duration;
        } finally {
            retr.release();
        }
    }

}
