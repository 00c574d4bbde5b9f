/*
 * Wraps a platform DVFSHelper built from a Context and forwards acquire, release, frequency
 * queries and an extra CPU option to it. Every method checks the helper first, so a null Context
 * gives an object whose actions do nothing, whose frequency lookups return 0 and whose
 * supported-frequency lists return null. Acquire and release are passed straight through, so
 * pairing them is left to the caller.
 */
package com.samsung.android.libplatformsdl;

import android.content.Context;
import android.os.DVFSHelper;

import com.samsung.android.libplatforminterface.DvfsManagerInterface;

public class SdlDvfsManager implements DvfsManagerInterface {
	DVFSHelper instance = null;
	public static int	TYPE_CPU_MIN	= 12;

	public SdlDvfsManager(Context context) {
		if (null != context) {
			// The type argument 12 has the same value as TYPE_CPU_MIN.
			instance = new DVFSHelper(context, 12);
		}
	}

	@Override
	public void acquire() {
		if (null != this.instance) {
			this.instance.acquire();
		}
	}

	@Override
	public void acquire(int timer) {
		if (null != this.instance) {
			// The timer value is passed through unchanged, and its unit is whatever DVFSHelper
			// defines.
			this.instance.acquire(timer);
		}
	}

	@Override
	public void release() {
		if (null != this.instance) {
			this.instance.release();
		}
	}

	@Override
	public int getApproximateFrequency(int cpuFrequency) {
		int frequency = 0;
		if (null != this.instance) {
			frequency = this.instance.getApproximateCPUFrequency(cpuFrequency);
		}
		return frequency;
	}

	@Override
	public int getApproximateFrequencyForSsrm(int cpuFrequency) {
		int frequency = 0;
		if (null != this.instance) {
			frequency = this.instance.getApproximateCPUFrequencyForSSRM(cpuFrequency);
		}
		return frequency;
	}

	@Override
	public int[] getSupportedFrequency() {
		// Stays null when no helper exists, so callers must handle a null array as well as an
		// empty one.
		int[] frequency = null;
		if (null != this.instance) {
			frequency = this.instance.getSupportedCPUFrequency();
		}
		return frequency;
	}

	@Override
	public int[] getSupportedFrequencyForSsrm() {
		int[] frequency = null;
		if (null != this.instance) {
			frequency = this.instance.getSupportedCPUFrequencyForSSRM();
		}
		return frequency;
	}

	@Override
	public void setDvfsValue(int value) {
		if (null != this.instance) {
			// The value is stored on the helper under the "CPU" key as an extra option.
			this.instance.addExtraOption("CPU", value);
		}
	}
}
