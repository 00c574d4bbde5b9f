/*
 * Controls a View's hover popup through the platform view implementation. The constructor is
 * private, so create is the only way to build a wrapper. It picks SeView or SdlView with
 * isSemDevice(context) and wraps the given View.
 */
package com.samsung.android.libplatformwrapper;

import android.content.Context;
import android.view.View;

import com.samsung.android.libplatforminterface.ViewInterface;
import com.samsung.android.libplatformsdl.SdlView;
import com.samsung.android.libplatformse.SeView;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

public class ViewWrapper {
    private ViewInterface instance = null;

    private ViewWrapper(ViewInterface view) {
        this.instance = view;
    }

    public static ViewWrapper create(Context context, View view) {
        if (Platformutils.isSemDevice(context)) {
            SeView instance = new SeView(view);
            return new ViewWrapper(instance);
        } else {
            SdlView instance = new SdlView(view);
            return new ViewWrapper(instance);
        }
    }

    /**
     * Builds a new HoverPopupWindowWrapper around the implementation's result on every call, so
     * repeated calls return distinct wrapper objects.
     */
    public HoverPopupWindowWrapper getHoverPopupWindow() {
        return new HoverPopupWindowWrapper(instance.getHoverPopupWindow());
    }

    public void setHoverPopupType(int type) {
        instance.setHoverPopupType(type);
    }
}
