// Stand-in for the vendor transcode library's codec helper: opens a media file and picks its video track.
package com.samsung.android.transcode.util;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

public class PriCodecsHelper {
    public static MediaExtractor createExtractor(String path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        return extractor;
    }

    /** Selects the first video track and returns its index, or -1 when the file has none. */
    public static int getAndSelectVideoTrackIndex(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("video/")) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }
}
