// Stand-in for the accessory framework's SDK entry: usable only when the framework's package is installed.
package com.samsung.android.sdk.accessorymanager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Sam {
    static final String FRAMEWORK_PACKAGE = "com.samsung.accessory";

    private boolean mInitialized = false;

    public void initialize(Context context) throws SsdkUnsupportedException {
        check(context);
        mInitialized = true;
    }

    /**
     * Ignores which feature is asked: once initialize has passed, every feature reads as enabled,
     * where the real SDK answers for the given feature.
     */
    public boolean isFeatureEnabled(int feature) {
        return mInitialized;
    }

    static void check(Context context) throws SsdkUnsupportedException {
        try {
            context.getPackageManager().getPackageInfo(FRAMEWORK_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new SsdkUnsupportedException(FRAMEWORK_PACKAGE + " is not installed");
        }
    }
}
