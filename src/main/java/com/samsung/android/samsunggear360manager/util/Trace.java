/*
 * Routes app log messages to Android's Log at five levels, tagging each with "ACM_" plus a
 * category and prefixing the calling site found from the current stack trace. The Tag-based
 * methods report the caller's file name and line. The dd and de overloads report class, method and
 * line under the fixed "ACM_BT" tag.
 */
package com.samsung.android.samsunggear360manager.util;

import android.util.Log;

public class Trace {

    private static final String TAG = "ACM_";
    /**
     * Gate for the whole class: when false, every method returns before building a stack trace or
     * logging anything.
     */
    private static final boolean DEBUG_MODE = true;

    //
    // Trace Tag
    //
    public enum Tag {
        /**
         * The constant's name is appended to "ACM_" to form the Android log tag, so ML logs under
         * "ACM_ML".
         */
        COMMON,
        COMMON_PHONE,
        COMMON_GEAR,

        FW_UPG,
        CM,
        AS,
        SP,
        ML,
        RVF,

        FFMPEG,
        CYBERGARAGE,
        ENCODE,

        BT,

        GL,
        SAP,
        IMGLODER,

        MEDIA_VIEWER,
        IMAGE_360_VIEWER,
        VIDEO_360_VIEWER,

        CLI,
        GSIM,
        SO,
    }

    public static void e(Tag tag, String message) {
        if(!DEBUG_MODE) return;

        Exception e = new Exception();
        // Index 0 is this method's own frame and index 1 is its caller's, so the logged file and
        // line point at the code that called Trace, not at Trace itself. The same holds in w, i, d
        // and v.
        StackTraceElement element = e.getStackTrace()[1];
        Log.e(TAG+tag, String.format("[%s : %s] %s",element.getFileName(),element.getLineNumber(),message));
    }


    public static void w(Tag tag, String message) {
        if(!DEBUG_MODE) return;

        Exception e = new Exception();
        StackTraceElement element = e.getStackTrace()[1];
        Log.w(TAG+tag, String.format("[%s : %s] %s",element.getFileName(),element.getLineNumber(),message));
    }

    public static void i(Tag tag, String message) {
        if(!DEBUG_MODE) return;

        Exception e = new Exception();
        StackTraceElement element = e.getStackTrace()[1];
        Log.i(TAG+tag, String.format("[%s : %s] %s",element.getFileName(),element.getLineNumber(),message));
    }

    public static void d(Tag tag, String message) {
        if(!DEBUG_MODE) return;

        Exception e = new Exception();
        StackTraceElement element = e.getStackTrace()[1];
        Log.d(TAG+tag, String.format("[%s : %s] %s", element.getFileName(), element.getLineNumber(), message));
    }

    public static void v(Tag tag, String message) {
        if(!DEBUG_MODE) return;

        Exception e = new Exception();
        StackTraceElement element = e.getStackTrace()[1];
        Log.v(TAG+tag, String.format("[%s : %s] %s", element.getFileName(), element.getLineNumber(), message));
    }


    /**
     * These overloads ignore Tag. dd logs at info level and de at error level.
     */
    public static void dd() {
        if(!DEBUG_MODE) return;

        StackTraceElement ste = new Throwable().getStackTrace()[1];
        String s = "[" + ste.getClassName() + "." + ste.getMethodName() + "(" + ste.getLineNumber() + ")] ";
        Log.i(TAG+"BT", s);
    }

    public static void dd(String msg) {
        if(!DEBUG_MODE) return;

        StackTraceElement ste = new Throwable().getStackTrace()[1];
        String s = "[" + ste.getClassName() + "." + ste.getMethodName() + "(" + ste.getLineNumber() + ")] ";
        Log.i(TAG+"BT", s + msg);
    }

    public static void de(String msg) {
        if(!DEBUG_MODE) return;

        StackTraceElement ste = new Throwable().getStackTrace()[1];
        String s = "[" + ste.getClassName() + "." + ste.getMethodName() + "(" + ste.getLineNumber() + ")] ";
        Log.e(TAG+"BT", s + msg);
    }
    public static void de() {
        if(!DEBUG_MODE) return;

        StackTraceElement ste = new Throwable().getStackTrace()[1];
        String s = "[" + ste.getClassName() + "." + ste.getMethodName() + "(" + ste.getLineNumber() + ")] ";
        Log.e(TAG+"BT", s);
    }

}
