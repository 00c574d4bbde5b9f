// Stand-in for the vendor device platform's floating feature table: this device has none of the features.
package com.samsung.android.feature;

public class FloatingFeature {
    private static FloatingFeature sInstance;

    public static synchronized FloatingFeature getInstance() {
        if (sInstance == null) {
            sInstance = new FloatingFeature();
        }
        return sInstance;
    }

    /** A device without the feature answers "". */
    public String getString(String tag) {
        return "";
    }
}
