/*
 * Reaches the vendor hover-popup methods on a View by reflection. When they are absent,
 * setHoverPopupType does nothing and getHoverPopupWindow wraps null. extractSmartClipData is
 * empty.
 */
package com.samsung.android.libplatformse;

import android.view.View;

import com.samsung.android.libplatforminterface.HoverPopupWindowInterface;
import com.samsung.android.libplatforminterface.ViewInterface;

public class SeView implements ViewInterface {

    private View instance = null;

    public SeView(View realInstance) {
        instance = realInstance;
    }

    @Override
    public void setHoverPopupType(int type) {
        try {
            View.class.getMethod("semSetHoverPopupType", int.class).invoke(instance, type);
        } catch (ReflectiveOperationException e) {
            // The vendor platform's method; the framework here lacks it.
        }
    }

    @Override
    public HoverPopupWindowInterface getHoverPopupWindow() {
        Object popup = null;
        try {
            // Passes true to semGetHoverPopup; the result, possibly null, goes to
            // SeHoverPopupWindow as is.
            popup = View.class.getMethod("semGetHoverPopup", boolean.class).invoke(instance, true);
        } catch (ReflectiveOperationException e) {
            // The vendor platform's method; the framework here lacks it.
        }
        return new SeHoverPopupWindow(popup);
    }

    @Override
    public void extractSmartClipData() { }

}
