/*
 * Stub ActivityInterface: both boolean queries always return false, and convertFromTranslucent
 * does nothing, whatever activity or callback is passed.
 */
package com.samsung.android.libplatformse;

import android.app.Activity;

import com.samsung.android.libplatforminterface.ActivityInterface;

public class SeActivity implements ActivityInterface {

    @Override
    public boolean isResumed(Activity activity) {

        return false;
    }

    @Override
    public boolean convertToTranslucent(Activity activity, TranslucentConversionListenerCallback callback) {

        return false;
    }

    @Override
    public void convertFromTranslucent(Activity activity, boolean includeOpaque) {
    }

}
