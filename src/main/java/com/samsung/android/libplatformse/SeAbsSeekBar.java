/*
 * Wraps a SeekBar so callers can switch on the vendor-only fluid setting through reflection. On a
 * stock framework the call does nothing.
 */
package com.samsung.android.libplatformse;

import android.widget.SeekBar;

import com.samsung.android.libplatforminterface.AbsSeekBarInterface;

public class SeAbsSeekBar implements AbsSeekBarInterface {

	/**
	 * Stays null when the constructor gets null, and then setFluidEnabled does nothing.
	 */
	SeekBar instance = null;
	
	public SeAbsSeekBar(SeekBar realInstance) {	
		if (realInstance != null)
			instance = realInstance;
	}
	
	@Override
	public void setFluidEnabled(boolean bEnabled) {
		if (instance != null)
			try {
				SeekBar.class.getMethod("semSetFluidEnabled", boolean.class).invoke(instance, bEnabled);
			} catch (ReflectiveOperationException e) {
				// The vendor platform's method; the framework here lacks it.
			}
		
		return;
	}	
}
