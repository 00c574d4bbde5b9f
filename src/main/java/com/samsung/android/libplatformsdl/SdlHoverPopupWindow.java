package com.samsung.android.libplatformsdl;

import com.samsung.android.libplatformse.SeHoverPopupWindow;

/**
 * The view's hover popup of the older vendor platform: reached by reflection like the newer one,
 * whose popup has the same methods.
 */
public class SdlHoverPopupWindow extends SeHoverPopupWindow {

    public SdlHoverPopupWindow(Object hoverPopupWindow) {
        super(hoverPopupWindow);
    }
}
