package com.samsung.android.libplatformse;

import android.view.View;

import com.samsung.android.libplatforminterface.HoverPopupWindowInterface;
import com.samsung.android.libplatforminterface.ViewInterface;

public class SeView implements ViewInterface {

    private View instance = null;

    /**
     * Null is stored as given; both hover methods would then throw NullPointerException.
     */
    public SeView(View realInstance) {
        instance = realInstance;
    }

    @Override
    public void setHoverPopupType(int type) {
        instance.semSetHoverPopupType(type);
    }

    @Override
    public HoverPopupWindowInterface getHoverPopupWindow() {
        // Every call builds a new SeHoverPopupWindow.
        return new SeHoverPopupWindow(instance.semGetHoverPopup(true));
    }

    @Override
    public void extractSmartClipData() { }

}
