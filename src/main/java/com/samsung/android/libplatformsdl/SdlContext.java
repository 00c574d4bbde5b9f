/*
 * Exposes the status bar service name as a mutable static constant for callers of the context
 * interface.
 */
package com.samsung.android.libplatformsdl;

import com.samsung.android.libplatforminterface.ContextInterface;

public class SdlContext implements ContextInterface {
	public static String STATUS_BAR_SERVICE = "statusbar";
}
