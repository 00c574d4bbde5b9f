/*
 * Lets callers turn on a vendor-only fluid mode on a SeekBar through the shared interface, and
 * does nothing when the wrapped bar is null.
 */
package com.samsung.android.libplatformsdl;

import android.widget.SeekBar;

import com.samsung.android.libplatforminterface.AbsSeekBarInterface;

public class SdlAbsSeekBar implements AbsSeekBarInterface {
	SeekBar instance = null;

	public SdlAbsSeekBar(SeekBar seekbar) {
		if (null != seekbar) {
			this.instance = seekbar;
		}
	}

    @Override
    public void setFluidEnabled(boolean enabled) {
		if (null != instance) {
			try {
				// The method is looked up by reflection on each call, so a framework without it
				// leaves the bar unchanged instead of failing to link or crashing.
				SeekBar.class.getMethod("setFluidEnabled", boolean.class).invoke(instance, enabled);
			} catch (ReflectiveOperationException e) {
				// The vendor platform's method; the framework here lacks it.
			}
		}
    }
}
