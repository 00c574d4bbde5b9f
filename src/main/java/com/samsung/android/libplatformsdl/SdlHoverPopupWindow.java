package com.samsung.android.libplatformsdl;

import com.samsung.android.libplatformse.SeHoverPopupWindow;

/**
 * The view's hover popup of the older vendor platform, which has the same methods as the newer one.
 */
public class SdlHoverPopupWindow extends SeHoverPopupWindow {

    public SdlHoverPopupWindow(Object hoverPopupWindow) {
        super(hoverPopupWindow);
    }
}
