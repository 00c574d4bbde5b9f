/*
 * Device helpers for this app. It converts between dp and pixels using the display density. It
 * detects an attached mobile keyboard cover, through the vendor wrapper on matching devices and
 * through reflection on others. It also reports model and chipset flags that are computed once,
 * when the class initialises, from Build fields and a brand-name floating feature.
 */
package com.samsung.android.samsunggear360manager.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.samsung.android.libplatformwrapper.ConfigurationWrapper;
import com.samsung.android.libplatformwrapper.FloatingFeatureWrapper;

import java.lang.reflect.Field;

public class DeviceUtil {

    private static final Trace.Tag TAG = Trace.Tag.COMMON;
    private static final int MOBILEKEYBOARD_COVERED_YES = 1;

    /**
     * Evaluated once at class load, so the device logging in isGalaxyS7 runs only then.
     */
    private static final boolean valueSupporting4kConversion = isGalaxyS7() || isGalaxyNote7() || isGalaxyS8();
    /**
     * Both the manufacturer and hardware strings are lowercased before comparing, so case
     * differences do not matter.
     */
    private static final boolean valueSamsungExynosDevice =
            Build.MANUFACTURER.toLowerCase().equals("samsung") && Build.HARDWARE.toLowerCase().contains("exynos");

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 10.2 dp at density 3.0 gives 30.6
     * + 0.5 = 31.1, which becomes 31.
     */
    public static int dp2px(Context context,float dp_val)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp_val * scale + 0.5f);
    }

    /**
     * Not rounded: 45 px at density 2.0 gives 22.5.
     */
    public static float px2dp(Context context,int px)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (px / scale);
    }

    public static boolean isMobileKeyBoardCovered(Context context) {
        boolean result = false;
        if (Build.MANUFACTURER.toLowerCase().equals("samsung")) {
            // On the vendor's own devices, API levels below 22 skip the check and report not
            // covered.
            if (Build.VERSION.SDK_INT >= 22) {
                result = isMobileKeyBoardCoveredSamsung(context);
            }
        } else {
            result = isMobileKeyBoardCoveredNonSamsung(context);
        }

        return result;
    }

    private static boolean isMobileKeyBoardCoveredSamsung(Context context) {

        boolean isCovered = false;
        if (context != null) {
            // A null context leaves the result false; any value other than the wrapper's YES
            // constant also means not covered.
            if (ConfigurationWrapper.create(context).mobileKeyboardCovered() == ConfigurationWrapper.MOBILE_KEYBOARD_COVERED_YES) {
                isCovered = true;
            } else {
                isCovered = false;
            }
        }
        Trace.d(TAG, "isMobileKeyBoardCovered() return :" + isCovered);
        return isCovered;
    }

    private static boolean isMobileKeyBoardCoveredNonSamsung(Context context) {

        int value = 0;
        boolean isCovered = false;

        if (context != null) {
            Configuration conf = context.getResources().getConfiguration();
            // Reads the field by reflection from the runtime Configuration class, because the
            // public Configuration API does not declare it.
            Class conf_class = conf.getClass();

            try {
                Field mobileKeyboardCovered = conf_class.getDeclaredField("mobileKeyboardCovered");
                // setAccessible is not called, so a non-public field raises IllegalAccessException
                // and the method reports not covered.
                value = mobileKeyboardCovered.getInt(conf);
                Trace.d(TAG, "isMobileKeyBoardCovered() value:" + value);
                if (value == MOBILEKEYBOARD_COVERED_YES) {
                    isCovered = true;
                }
            } catch (NoSuchFieldException ex) {
                Trace.d(TAG, "isMobileKeyBoardCovered() NoSuchFieldException");
            } catch (IllegalAccessException ex) {
                Trace.d(TAG, "isMobileKeyBoardCovered() IllegalAccessException");
            }
        }

        Trace.d(TAG, "isMobileKeyBoardCovered() return :" + isCovered);
        return isCovered;
    }

    public static boolean isSamsungExynosDevice() {
        return valueSamsungExynosDevice;
    }

    public static boolean isSupporting4kConversion() {
        return valueSupporting4kConversion;
    }

    /**
     * Matches if the brand-name feature contains brand_name. Otherwise it tries the model list on
     * matching-manufacturer devices, checking whether the uppercase Build.MODEL contains any
     * entry; a model "XG930Y" matches "G930".
     */
    private static boolean isGalaxyModel(String brand_name, String[] model_names) {
        boolean result = false;
        if (FloatingFeatureWrapper.getString("SEC_FLOATING_FEATURE_SETTINGS_CONFIG_BRAND_NAME").toLowerCase().contains(brand_name)) {
            result = true;
        } else if (model_names != null && Build.MANUFACTURER.toLowerCase().equals("samsung")) {
            String phone_model = Build.MODEL.toUpperCase();

            for (String name : model_names) {
                if (phone_model.contains(name)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    private static boolean isGalaxyS7() {
        Trace.d(TAG, "Device : Manufacturer : '" + Build.MANUFACTURER + "'");
        Trace.d(TAG, "Device : Model : '" + Build.MODEL + "'");
        Trace.d(TAG, "Device : Brand name : '" + FloatingFeatureWrapper.getString("SEC_FLOATING_FEATURE_SETTINGS_CONFIG_BRAND_NAME") + "'");

        return isGalaxyModel("galaxy s7", new String[]{"G930","G935","G891","SC-02H","SCV33"});
    }

    /**
     * Public and not cached, unlike the other checks, so each call queries the feature and Build
     * values again.
     */
    public static boolean isGalaxyNote7() {
        return isGalaxyModel("galaxy note7", new String[]{"N930"});
    }

    private static boolean isGalaxyS8() {
        return isGalaxyModel("galaxy s8", null);
    }

}
