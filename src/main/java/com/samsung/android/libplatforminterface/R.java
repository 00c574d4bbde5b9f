package com.samsung.android.libplatforminterface;

/**
 * The R class.
 */
public final class R {

	/**
	 * The style class.
	 */
	public static final class style {

		public static final int AppBaseTheme = 0x7f080000;
		public static final int AppTheme = 0x7f080001;
	}

	/**
	 * The string class.
	 */
	public static final class string {

		public static final int app_name = 0x7f070000;
	}
}
