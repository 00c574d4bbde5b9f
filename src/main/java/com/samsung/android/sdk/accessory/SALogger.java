/*
 * Filters SDK log messages and routes them to android.util.Log. Each print call first drops the
 * message when logging is off or its level number is above LOG_LEVEL. It then picks the Log method
 * by logtype and prefixes errors with ERROR_TAG. The Throwable overload does the same and passes
 * the exception on so it is logged with the message.
 */
package com.samsung.android.sdk.accessory;

import android.util.Log;

public final class SALogger {
    /**
     * These values match android.util.Log's priority constants, from VERBOSE at 2 up to ERROR at
     * 6.
     */
    public static final int DEBUG = 0x03;
    public static final int VERBOSE = 0X02;
    public static final int INFO = 0x04;
    public static final int WARN = 0x05;
    public static final int ERROR = 0x06;

    /**
     * Lower numbers are more important: a message is printed when its level is at most LOG_LEVEL.
     */
    public static final int LOG_LEVEL_SPARSE = 0;
    public static final int LOG_LEVEL_NORMAL = 1;
    public static final int LOG_LEVEL_VERBOSE = 2;

    public static final String BUILD_TARGET_DEBUG = "DEBUG";
    public static final String BUILD_TARGET_RELEASE = "RELEASE";

    static final boolean ENABLE_LOGGING = true;
    static final boolean PRINT_STACK_TRACE = true;
    /**
     * Set to the highest level, so with logging enabled every message of level 0, 1 or 2 gets
     * through.
     */
    static final int LOG_LEVEL = LOG_LEVEL_VERBOSE;
    private static final String ERROR_TAG = "SA_SDK_ERROR: ";

    /**
     *
     * @param tag - The Tag of the log.
     * @param level - LOG_LEVEL_SPARSE, LOG_LEVEL_NORMAL or LOG_LEVEL_VERBOSE
     * @param logtype - DEBUG, VERBOSE, INFO, WARN, ERROR
     * @param logstring - String to print
     */
    public static void print(String tag, int level, int logtype, String logstring) {
        // With LOG_LEVEL at 2, a call with level 1 proceeds because 2 < 1 is false, while a call
        // with level 3 returns early because 2 < 3.
        if (!ENABLE_LOGGING || LOG_LEVEL < level) {
            return;
        }

        switch (logtype) {
            case SALogger.VERBOSE:
                Log.v(tag, logstring);
                break;
            case SALogger.DEBUG:
                Log.d(tag, logstring);
                break;
            case SALogger.INFO:
                Log.i(tag, logstring);
                break;
            case SALogger.WARN:
                Log.w(tag, logstring);
                break;
            case SALogger.ERROR:
                Log.e(tag, ERROR_TAG + logstring);
                break;
            // An unknown logtype, such as 0 or 1, falls back to debug output rather than being
            // dropped.
            default:
                Log.d(tag, logstring);
        }
    }

    /**
     * This package-private overload applies the same filter and routing and hands tr to each Log
     * call.
     */
    static void print(String tag, int level, int logtype, String logstring, Throwable tr) {
        if (!ENABLE_LOGGING || LOG_LEVEL < level) {
            return;
        }
        switch (logtype) {
            case SALogger.VERBOSE:
                Log.v(tag, logstring, tr);
                break;
            case SALogger.DEBUG:
                Log.d(tag, logstring, tr);
                break;
            case SALogger.INFO:
                Log.i(tag, logstring, tr);
                break;
            case SALogger.WARN:
                Log.w(tag, logstring, tr);
                break;
            case SALogger.ERROR:
                Log.e(tag, ERROR_TAG + logstring, tr);
                break;
            default:
                Log.d(tag, logstring, tr);
        }
    }
}
