package com.samsung.android.libplatformse;

import android.view.View;

import com.samsung.android.libplatforminterface.HoverPopupWindowInterface;

/**
 * The view's hover popup of the vendor platform. The framework classes here lack the popup, and
 * nothing in the app sets one up, so every call does nothing.
 */
public class SeHoverPopupWindow implements HoverPopupWindowInterface {

    public SeHoverPopupWindow(Object hoverPopupWindow) {
    }

    @Override
    public void setContent(View view) {
    }

    @Override
    public void setContent(CharSequence text) {
    }

    @Override
    public void setGravity(int gravity) {
    }

    @Override
    public void setHoverPopupListener(HoverPopupWindowListenerCallback callback) {
    }

    @Override
    public void show() {
    }

    @Override
    public void show(int type) {
    }
}
