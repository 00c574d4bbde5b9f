package com.samsung.android.samsunggear360manager.app.pullservice.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.samsung.android.samsunggear360manager.soagent.AccessoryInfo;

import org.apache.commons.io.FilenameUtils;

import java.io.File;

/**
 * Paths and names of the files the app saves from the camera, and the user agent it shows the
 * camera.
 */
public class PUtils {

    /**
     * The folder in DCIM that holds the camera's files on the phone, as the gallery queries it:
     * named after the camera's accessory type.
     */
    private static final String MEDIA_FOLDER = AccessoryInfo.TYPE_GEAR_360;
    /** Inside the media folder; a hidden folder keeps the share copies out of the gallery. */
    private static final String TRIM_FOLDER = ".share";

    public static String getDefaultStorage() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath() + "/" + MEDIA_FOLDER;
    }

    /** Where the converted copies made for sharing go; created on demand. */
    public static String getDefaultTrimStorage() {
        File dir = new File(getDefaultStorage(), TRIM_FOLDER);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The file name without folder and extension: "/a/b/SAM_0001.JPG" gives "SAM_0001". */
    public static String getBaseName(String path) {
        return FilenameUtils.getBaseName(path);
    }

    /** The extension without the dot ("MP4"), or "" when the name has none. */
    public static String getExtention(String path) {
        return path == null ? "" : FilenameUtils.getExtension(path);
    }

    /** The user agent the phone gives the camera: the prefix and the phone's model. */
    public static String getAgent(Context context, String prefix) {
        return prefix + Build.MODEL.replace(' ', '_');
    }
}
