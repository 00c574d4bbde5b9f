/*
 * Forwards translucency conversion and resumed-state queries to the platform Activity, which is
 * passed in on each call rather than held by this object.
 */
package com.samsung.android.libplatformsdl;

import android.app.Activity;

import com.samsung.android.libplatforminterface.ActivityInterface;

public class SdlActivity implements ActivityInterface {
	@Override
	public void convertFromTranslucent(Activity activity, boolean skipSetWindowOpaque) {
		activity.convertFromTranslucent(skipSetWindowOpaque);
	}

	@Override
	public boolean convertToTranslucent(Activity activity, final TranslucentConversionListenerCallback callback){ 
		// The anonymous listener adapts the platform's completion callback to the interface's own
		// callback type, so callers learn whether conversion completed without depending on the
		// platform listener class.
		return activity.convertToTranslucent(
				new android.app.Activity.TranslucentConversionStateListener(){
					public void onTranslucentConversionStateComplete(boolean completed){
						callback.onTranslucentConversionCompleted(completed);
					}
				});
	}

	@Override
	public boolean isResumed(Activity activity){
		return activity.isResumed();
	}
}
