/*
 * Reports whether the status bar panel is expanded by calling the vendor getPanelExpandState
 * method on the platform StatusBarManager through reflection. It returns false when the service is
 * missing, or when the method can't be found or invoked.
 */
package com.samsung.android.libplatformsdl;

import android.app.StatusBarManager;
import android.content.Context;

import com.samsung.android.libplatforminterface.StatusBarManagerInterface;

public class SdlStatusBarManager implements StatusBarManagerInterface {
	public SdlStatusBarManager() { }

    @Override
    public boolean isPanelExpanded(Context context) {
        StatusBarManager statusManager = (StatusBarManager)context.getSystemService(Context.STATUS_BAR_SERVICE);
        if (null != statusManager) {
            try {
                return (Boolean) StatusBarManager.class.getMethod("getPanelExpandState").invoke(statusManager);
            } catch (ReflectiveOperationException e) {
                // The vendor platform's method; the framework here lacks it.
            }
        }
        return false;
    }
}
