package com.samsung.android.samsunggear360manager.util;

/**
 * Compile-time switches for app behaviour.
 */
public class CustomSetting {
	/**
	 * If true, skip to thumbnail view.
	 */
    public static final boolean SKIP_TO_THUMBNAIL_VIEW = false;
}
