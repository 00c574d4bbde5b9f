/*
 * Declares translucency conversion and resume checks on an Activity; convertToTranslucent takes a
 * nested callback whose single method receives a boolean result.
 */
package com.samsung.android.libplatforminterface;

import android.app.Activity;

public interface ActivityInterface {

	interface TranslucentConversionListenerCallback {

		void onTranslucentConversionCompleted(boolean result);
	}

	void convertFromTranslucent(Activity value1, boolean value2);

	boolean convertToTranslucent(Activity value1, TranslucentConversionListenerCallback value2);

	boolean isResumed(Activity value);
}
