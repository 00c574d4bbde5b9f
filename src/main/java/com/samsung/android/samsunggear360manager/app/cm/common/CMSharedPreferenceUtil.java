/*
 * Reads and writes single values in the context's default SharedPreferences, which it fetches
 * again on each call. Writes and removals use commit(), which saves to disk before returning and
 * so blocks the calling thread. Reading a key with a getter of a different type than the one it
 * was stored with throws ClassCastException.
 */
package com.samsung.android.samsunggear360manager.app.cm.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed access to the app's default preferences. Each getter returns the given default while the
 * key is unset.
 */
public class CMSharedPreferenceUtil {

    private static SharedPreferences getPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPref(context).getString(key, defValue);
    }

    public static boolean getBool(Context context, String key, boolean defValue) {
        return getPref(context).getBoolean(key, defValue);
    }

    public static int getInteger(Context context, String key, int defValue) {
        return getPref(context).getInt(key, defValue);
    }

    public static void put(Context context, String key, String value) {
        // Each put or remove is its own edit and commit, so several values are not saved as one
        // step.
        getPref(context).edit().putString(key, value).commit();
    }

    public static void put(Context context, String key, boolean value) {
        getPref(context).edit().putBoolean(key, value).commit();
    }

    public static void put(Context context, String key, int value) {
        getPref(context).edit().putInt(key, value).commit();
    }

    public static void remove(Context context, String key) {
        getPref(context).edit().remove(key).commit();
    }
}
