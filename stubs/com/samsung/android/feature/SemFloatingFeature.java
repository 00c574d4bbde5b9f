// Stand-in for the vendor device platform's floating feature table: this device has none of the features.
package com.samsung.android.feature;

public class SemFloatingFeature {
    private static SemFloatingFeature sInstance;

    public static synchronized SemFloatingFeature getInstance() {
        if (sInstance == null) {
            sInstance = new SemFloatingFeature();
        }
        return sInstance;
    }

    /** A device without the feature answers "". */
    public String getString(String tag) {
        return "";
    }
}
