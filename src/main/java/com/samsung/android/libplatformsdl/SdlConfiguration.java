/*
 * Reads the vendor field mobileKeyboardCovered from a Configuration by reflection, and reports
 * MOBILE_KEYBOARD_COVERED_NO when the configuration is null or the field can't be read.
 */
package com.samsung.android.libplatformsdl;

import android.content.res.Configuration;

import com.samsung.android.libplatforminterface.ConfigurationInterface;

public class SdlConfiguration implements ConfigurationInterface {
	Configuration instance = null;
	public static int MOBILE_KEYBOARD_COVERED_YES = 1;
	public static int MOBILE_KEYBOARD_COVERED_NO = 0;

	public SdlConfiguration(Configuration config) {
		if (null != config) {
			instance = config;
		}
	}

	@Override
	public int mobileKeyboardCovered() {
		int MOBILE_KEYBOARD_COVERED = MOBILE_KEYBOARD_COVERED_NO;
		try {
			if (null != this.instance) {
				// Any failure, such as the field being absent from this framework's Configuration,
				// is swallowed, so the default of 0 stands.
				MOBILE_KEYBOARD_COVERED = Configuration.class.getField("mobileKeyboardCovered").getInt(this.instance);
			}
		} catch (Exception e) {
		}

		return MOBILE_KEYBOARD_COVERED;
	}
}
