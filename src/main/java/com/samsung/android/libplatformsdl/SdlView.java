package com.samsung.android.libplatformsdl;

import android.view.View;

import com.samsung.android.libplatforminterface.HoverPopupWindowInterface;
import com.samsung.android.libplatforminterface.ViewInterface;

public class SdlView implements ViewInterface {

	private View instance = null;
	/**
	 * view must not be null, because both delegating methods dereference it.
	 */
	public SdlView(View view) {
		this.instance = view;
	}

	@Override
	public HoverPopupWindowInterface getHoverPopupWindow() {
		// Wraps a new SdlHoverPopupWindow on each call.
		return new SdlHoverPopupWindow(instance.getHoverPopupWindow());
	}

	@Override
	public void setHoverPopupType(int type) {
		instance.setHoverPopupType(type);

	}

    @Override
    public void extractSmartClipData() {
    	
    }

}
