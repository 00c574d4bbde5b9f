package com.samsung.android.libplatformwrapper;

import com.samsung.android.libplatforminterface.HoverPopupWindowInterface;

/**
 * The platform's hover popup for a view, as ViewWrapper hands it on; nothing in the app uses it.
 */
public class HoverPopupWindowWrapper {
    public HoverPopupWindowWrapper(HoverPopupWindowInterface hoverPopupWindow) {
    }
}
