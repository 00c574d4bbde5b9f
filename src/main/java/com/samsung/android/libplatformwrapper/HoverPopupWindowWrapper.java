package com.samsung.android.libplatformwrapper;

import com.samsung.android.libplatforminterface.HoverPopupWindowInterface;

/**
 * Holds the platform's hover popup for a view, as ViewWrapper hands it on.
 */
public class HoverPopupWindowWrapper {
    private HoverPopupWindowInterface instance;

    public HoverPopupWindowWrapper(HoverPopupWindowInterface hoverPopupWindow) {
        instance = hoverPopupWindow;
    }
}
