/*
 * Sets content and screen modes through the mDNIe system service, which is fetched from a Context
 * at construction. Callers pass one of the public CONTENT_MODE_ or SCREEN_MODE_ constants, which
 * reach MdnieManager unchanged, and each setter returns MdnieManager's boolean result. Without a
 * Context or service, both setters do nothing and return false.
 */
package com.samsung.android.libplatformsdl;

import android.content.Context;

import com.samsung.android.libplatforminterface.MdnieManagerInterface;
import com.samsung.android.mdnie.MdnieManager;

public class SdlMdnieManager implements MdnieManagerInterface {
	MdnieManager instance = null;

	/**
	 * Content mode values aren't contiguous: for example, gallery is 6 and browser is 8, so pass
	 * these constants rather than counting.
	 */
	public static final int CONTENT_MODE_UI = 0;
	public static final int CONTENT_MODE_VIDEO = 1;
	public static final int CONTENT_MODE_CAMERA = 4;
	public static final int CONTENT_MODE_BROWSER = 8;
	public static final int CONTENT_MODE_GALLERY = 6;

	public static final int SCREEN_MODE_BASIC = 2;
	public static final int SCREEN_MODE_ADAPTIVE = 4;
	public static final int SCREEN_MODE_AMOLED_CINEMA = 0;
	public static final int SCREEN_MODE_AMOLED_PHOTO = 1;
	public static final int SCREEN_MODE_READING = 5;

	private static final int MDNIE_CONTENT_MODE_UI = 0;
	private static final int MDNIE_CONTENT_MODE_VIDEO = 1;
	private static final int MDNIE_CONTENT_MODE_CAMERA = 4;
	private static final int MDNIE_CONTENT_MODE_BROWSER = 8;
	private static final int MDNIE_CONTENT_MODE_GALLERY = 6;

	private static final int MDNIE_SCREEN_AMOLED_S_CURVE_MODE = 0;
	private static final int MDNIE_SCREEN_AMOLED_MODE = 1;
	private static final int MDNIE_SCREEN_ADOBERGB_MODE = 2;
	private static final int MDNIE_SCREEN_ADAPTIVE_MODE = 4;

	public SdlMdnieManager(Context context) {
		if (null != context) {
			// getSystemService returns null when no service is registered under this name, which
			// leaves instance null and makes both setters return false.
			this.instance = (MdnieManager)context.getSystemService("mDNIe");
		}
	}

	@Override
	public boolean setContentMode(int value) {
		boolean result = false;
		if (null != this.instance) {
			result = this.instance.setContentMode(value);
		}
		return result;
	}

	@Override
	public boolean setScreenMode(int value) {
		boolean result = false;
		if (null != this.instance) {
			result = this.instance.setScreenMode(value);
		}
		return result;
	}
}
