/*
 * Reads the vendor semMobileKeyboardCovered field from a Configuration by reflection, and reports
 * MOBILE_KEYBOARD_COVERED_NO (0) when no configuration was given.
 */
package com.samsung.android.libplatformse;

import android.content.res.Configuration;

import com.samsung.android.libplatforminterface.ConfigurationInterface;

public class SeConfiguration implements ConfigurationInterface {

    public static int MOBILE_KEYBOARD_COVERED_YES = 1;
    public static int MOBILE_KEYBOARD_COVERED_NO = 0;

    Configuration instance = null;

    public SeConfiguration(Configuration realInstance) {
        if (realInstance != null)
            instance = realInstance;
    }

    @Override
    public int mobileKeyboardCovered() {
        int result =  MOBILE_KEYBOARD_COVERED_NO;
        if (instance != null) try {
            // Any failure, such as a missing field on a stock framework, leaves result at the NO
            // default of 0.
            result = Configuration.class.getField("semMobileKeyboardCovered").getInt(instance);
        } catch (Exception e) { }
        return result;
    }

}
