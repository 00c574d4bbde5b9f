package com.samsung.android.samsunggear360manager.app.pullservice.util;

import android.content.Context;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Build;

import com.samsung.android.samsunggear360manager.app.pullservice.Const;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.IOException;
import java.util.Locale;

/**
 * Helpers of the remote viewfinder and the camera controller: camera values shown as menu titles,
 * the phone's model, where shots are saved and their GPS tags.
 */
public class Utils {
    private static Trace.Tag TAG = Trace.Tag.RVF;

    /**
     * True for a plain number such as "2" or "-1.5"; "3840x1920" is not one.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * True when the phone model is a tablet without telephony (the Galaxy Tab families).
     */
    public static boolean CheckTelephonyDevice(String model) {
        return model != null && (model.startsWith("SM-T") || model.startsWith("SM-P") || model.startsWith("GT-P"));
    }

    /**
     * The model that reports its battery level in tenths of a percent.
     */
    public static boolean isSCHi909() {
        return "SCH-I909".equalsIgnoreCase(Build.MODEL);
    }

    /**
     * The phone's HTTP requests to the camera carry the app's user agent.
     */
    public static void setUseragent(Context context) {
        System.setProperty("http.agent", PUtils.getAgent(context, Const.Config.USER_AGENT_PREFIX));
    }

    public static String getDefaultStorage() {
        return PUtils.getDefaultStorage();
    }

    /**
     * The size part of the camera's movie resolution: "3840x1920 NOR (30p)" gives "3840x1920".
     */
    public static String getMovieResolutionOnly(String resolution) {
        return resolution.split(" ")[0];
    }

    /**
     * Title of a movie size: "3840x1920 NOR (30p)" with ratio "2:1" gives "3840x1920 30p (2:1)".
     */
    public static String getMovieResolutionSizeName(Context context, String resolution, String ratio, String lens) {
        String title = getMovieResolutionOnly(resolution);
        int open = resolution.indexOf('(');
        int close = resolution.indexOf(')', open);
        if (open >= 0 && close > open) {
            title += " " + resolution.substring(open + 1, close);
        }
        return withRatio(title, ratio);
    }

    /**
     * Title of a picture size by its megapixels: 7776x3888 with ratio "2:1" gives
     * "Large 30M (2:1)"; from 15M up Large, from 5M up Medium, else Small.
     */
    public static String getPhotoResolutionSizeName(Context context, int width, int height, String ratio, String lens) {
        long megaPixels = Math.round((double) width * height / 1000000);
        String size = megaPixels >= 15 ? "Large" : megaPixels >= 5 ? "Medium" : "Small";
        return withRatio(size + " " + megaPixels + "M", ratio);
    }

    private static String withRatio(String title, String ratio) {
        return (ratio == null || ratio.isEmpty()) ? title : title + " (" + ratio + ")";
    }

    /**
     * Writes the location into the GPS tags of the JPEG at path.
     */
    public static void setGPSInfoOfExif(Location location, String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toRational(latitude));
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude < 0 ? "S" : "N");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toRational(longitude));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude < 0 ? "W" : "E");
            exif.saveAttributes();
        } catch (IOException e) {
            Trace.e(TAG, "setGPSInfoOfExif() : " + e.getMessage());
        }
    }

    /**
     * Degrees as EXIF rationals "d/1,m/1,s/1000": 37.5 gives "37/1,30/1,0/1000".
     */
    private static String toRational(double degrees) {
        double value = Math.abs(degrees);
        int d = (int) value;
        value = (value - d) * 60;
        int m = (int) value;
        long s = Math.round((value - m) * 60 * 1000);
        return String.format(Locale.ENGLISH, "%d/1,%d/1,%d/1000", d, m, s);
    }
}
