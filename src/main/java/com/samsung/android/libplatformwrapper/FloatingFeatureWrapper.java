package com.samsung.android.libplatformwrapper;

import com.samsung.android.libplatforminterface.FloatingFeatureInterface;
import com.samsung.android.libplatformsdl.SdlFloatingFeature;
import com.samsung.android.libplatformse.SeFloatingFeature;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

public class FloatingFeatureWrapper {

    /**
     * Looks the feature tag up on the platform's feature table; a device without the feature
     * answers "".
     */
    public static String getString(String featureTag) {
        FloatingFeatureInterface instance;
        if (Platformutils.isSemDevice()) {
            instance = new SeFloatingFeature();
        } else {
            instance = new SdlFloatingFeature();
        }
        return instance.getString(featureTag);
    }
}
