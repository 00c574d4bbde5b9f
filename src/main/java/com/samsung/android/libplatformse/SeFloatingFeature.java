/*
 * Looks up the string value for the given tag in the SemFloatingFeature singleton and returns it
 * unchanged.
 */
package com.samsung.android.libplatformse;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.libplatforminterface.FloatingFeatureInterface;

public class SeFloatingFeature implements FloatingFeatureInterface {
    @Override
    public String getString(String featureEnableTag) {
        return SemFloatingFeature.getInstance().getString(featureEnableTag);
    }
}
