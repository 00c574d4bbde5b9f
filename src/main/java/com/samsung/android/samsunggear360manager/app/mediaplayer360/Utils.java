/*
 * Static helpers with no state of their own. Video facts go through a MediaMetadataRetriever that
 * getRetrieverForSource opens and releaseRetriever closes. The reading helpers turn a missing or
 * unparsable value into null, 0 or false instead of throwing. The name helpers probe the file's
 * folder for the first free numbered name.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;

import java.io.File;

/**
 * Helpers of the trim screen and the viewers' title editing: video facts read through
 * MediaMetadataRetriever, file names, the storage check and toasts.
 */
public class Utils {

    /** Width and height of the video, or null when the file cannot be read. */
    public static ResolutionData getVideoResolutionFromURI(String path) {
        // A source that cannot be opened gives null here, already released.
        MediaMetadataRetriever retriever = getRetrieverForSource(path);
        if (retriever == null) {
            return null;
        }
        try {
            ResolutionData resolution = new ResolutionData();
            // A missing value makes parseInt throw, which gives null; finally releases the
            // retriever on every path.
            resolution.width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            resolution.height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            return resolution;
        } catch (Exception e) {
            return null;
        } finally {
            releaseRetriever(retriever);
        }
    }

    /** The first free name "base_N" for an .mp4 beside the given video, without folder or extension. */
    public static String getNextAvailableName(String path) {
        return nextAvailableName(path, ".mp4");
    }

    /** Like getNextAvailableName, keeping the file's own extension. */
    public static String getNextAvailableNameX(String path) {
        int dot = path.lastIndexOf('.');
        // A dot counts only after the last slash: "/dcim/clip.jpg" keeps ".jpg", while "/a.b/clip"
        // and a name without a dot give no extension.
        return nextAvailableName(path, dot > path.lastIndexOf('/') ? path.substring(dot) : "");
    }

    private static String nextAvailableName(String path, String extension) {
        File file = new File(path);
        String base = PUtils.getBaseName(path);
        int n = 1;
        // Counts up from 1 until the name is free. With "<base>_1.mp4" taken and "<base>_2.mp4"
        // not, the result is "<base>_2".
        while (new File(file.getParentFile(), base + "_" + n + extension).exists()) {
            n++;
        }
        return base + "_" + n;
    }

    /** Holds the text to maxLength characters and says so when more is typed. */
    public static InputFilter[] getEditTextFilter(final Context context, final int maxLength) {
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // LengthFilter returns null when it accepts the input whole and the shortened text
                // otherwise, so any non-null result means characters were cut.
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null) {
                    Toast.makeText(context, context.getString(R.string.TS_MAXIMUM_NUMBER_OF_CHARACTERS_HPD_EXCEEDED_TPOP, maxLength),
                            Toast.LENGTH_SHORT).show();
                }
                return result;
            }
        }};
    }

    /** True when the storage has less room than the output may take (bytes). */
    public static boolean checkStorage(long maxSize) {
        // The meaning is inverted: true says there is not enough room, e.g. 500 MB free for a 600
        // MB output.
        return Environment.getExternalStorageDirectory().getUsableSpace() < maxSize;
    }

    /** gravity -1 keeps the toast's default place. */
    public static void showToast(Activity activity, int resId, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(activity, resId, Toast.LENGTH_SHORT);
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }

    /** Duration in ms, 0 when unknown. */
    public static long getVideoDurationByPath(String path) {
        MediaMetadataRetriever retriever = getRetrieverForSource(path);
        // An unopened source gives a null retriever. getVideoDuration then returns 0 through its
        // catch, and releaseRetriever skips the null.
        int duration = getVideoDuration(retriever, path);
        releaseRetriever(retriever);
        return duration;
    }

    public static int getVideoDuration(MediaMetadataRetriever retriever, String path) {
        try {
            // Duration is parsed as int milliseconds. A missing value, a null retriever or a value
            // beyond the int range all give 0.
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        }
    }

    /** MP4 containers are what the trim can write. */
    public static boolean isSupportedFormat(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase();
        // Case is ignored, so "CLIP.MP4" passes; 3GP files are accepted alongside MP4.
        return lower.endsWith(".mp4") || lower.endsWith(".3gp");
    }

    public static MediaMetadataRetriever getRetrieverForSource(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // On success, the caller owns the retriever and must hand it to releaseRetriever.
            retriever.setDataSource(path);
            return retriever;
        } catch (Exception e) {
            releaseRetriever(retriever);
            return null;
        }
    }

    public static void releaseRetriever(MediaMetadataRetriever retriever) {
        if (retriever != null) {
            try {
                // Release failures are only printed, so cleanup never throws into the caller.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The frame at timeMs, or null. */
    public static Bitmap getVideoFrame(MediaMetadataRetriever retriever, long timeMs) {
        if (retriever == null) {
            return null;
        }
        // The retriever takes microseconds, so 1500 ms becomes 1500000. The sync-frame option
        // returns the nearest key frame, which can lie away from timeMs.
        return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    /** 3840 pixels or more on the long side. */
    public static boolean isUHDVideo(MediaMetadataRetriever retriever) {
        try {
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // The long side is used so that portrait UHD counts too: 2160x3840 gives true.
            // Unreadable sizes give false.
            return Math.max(width, height) >= 3840;
        } catch (Exception e) {
            return false;
        }
    }

    public static Cursor getVideoFileInfoByUri(Uri uri, Context context) {
        // The caller must close the returned cursor, which can be null.
        return context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
    }

    public static String getImageFilePathByUri(Uri uri, Context context) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // Only the first row is read; no row or a null cursor leaves the path null.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
