/*
 * Reaches vendor hover popup methods on a View by reflection. One sets the hover popup type, and
 * the other wraps the view's hover popup window in an SdlHoverPopupWindow.
 */
package com.samsung.android.libplatformsdl;

import android.view.View;

import com.samsung.android.libplatforminterface.HoverPopupWindowInterface;
import com.samsung.android.libplatforminterface.ViewInterface;

public class SdlView implements ViewInterface {

	private View instance = null;
	public SdlView(View view) {
		this.instance = view;
	}

	@Override
	public HoverPopupWindowInterface getHoverPopupWindow() {
		Object popup = null;
		try {
			popup = View.class.getMethod("getHoverPopupWindow").invoke(instance);
		} catch (ReflectiveOperationException e) {
			// The vendor platform's method; the framework here lacks it.
		}
		// A wrapper is returned even when the lookup fails, holding null in that case, so callers
		// never get null here.
		return new SdlHoverPopupWindow(popup);
	}

	@Override
	public void setHoverPopupType(int type) {
		try {
			View.class.getMethod("setHoverPopupType", int.class).invoke(instance, type);
		} catch (ReflectiveOperationException e) {
			// The vendor platform's method; the framework here lacks it.
		}

	}

    @Override
    public void extractSmartClipData() {
    	
    }

}
