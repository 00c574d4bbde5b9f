/*
 * Declares view calls, including one that returns a HoverPopupWindowInterface.
 */
package com.samsung.android.libplatforminterface;

public interface ViewInterface {

	void extractSmartClipData();

	HoverPopupWindowInterface getHoverPopupWindow();

	void setHoverPopupType(int value);
}
