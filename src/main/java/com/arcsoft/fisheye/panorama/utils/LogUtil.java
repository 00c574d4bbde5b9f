/*
 * Wraps android.util.Log behind one switch that starts off, so nothing is logged until
 * setEnabled(true) is called. Every level logs under the fixed tag LogUtil, with the caller's tag
 * and a space placed in front of the message.
 */
package com.arcsoft.fisheye.panorama.utils;

import android.util.Log;

public class LogUtil {
    public static final String LOG_TAG = LogUtil.class.getSimpleName();

    /**
     * Static, so a single call to setEnabled affects every caller in the process.
     */
    private static boolean mbEnabled = false;

    public static void setEnabled(boolean bEnabled) {
        mbEnabled = bEnabled;
    }

    public static boolean isEnabled() {
        return mbEnabled;
    }

    public static void LogV(final String strTag, final String strMsg) {
        if (mbEnabled) {
            Log.v(LOG_TAG, getLogMessage(strTag, strMsg));
        }
    }

    public static void LogD(final String strTag, final String strMsg) {
        if (mbEnabled) {
            Log.d(LOG_TAG, getLogMessage(strTag, strMsg));
        }
    }

    public static void LogI(final String strTag, final String strMsg) {
        if (mbEnabled) {
            Log.i(LOG_TAG, getLogMessage(strTag, strMsg));
        }
    }

    public static void LogW(final String strTag, final String strMsg) {
        if (mbEnabled) {
            Log.w(LOG_TAG, getLogMessage(strTag, strMsg));
        }
    }

    public static void LogE(final String strTag, final String strMsg) {
        if (mbEnabled) {
            Log.e(LOG_TAG, getLogMessage(strTag, strMsg));
        }
    }

    private static String getLogMessage(final String strTag, final String strMsg) {
        // String.valueOf turns a null tag into the text null, and append does the same for a null
        // message.
        return new StringBuilder(String.valueOf(strTag)).append(" ").append(strMsg).toString();
    }

}
