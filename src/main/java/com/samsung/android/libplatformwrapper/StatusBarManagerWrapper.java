/*
 * Answers whether the status bar panel is expanded, through SeStatusBarManager or
 * SdlStatusBarManager, which create chooses with isSemDevice(context). The implementation is built
 * without a context, so isPanelExpanded needs one on every call. That context can differ from the
 * one create received.
 */
package com.samsung.android.libplatformwrapper;

import android.content.Context;

import com.samsung.android.libplatforminterface.StatusBarManagerInterface;
import com.samsung.android.libplatformsdl.SdlStatusBarManager;
import com.samsung.android.libplatformse.SeStatusBarManager;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

public class StatusBarManagerWrapper {
    private StatusBarManagerInterface instance;
    
    public StatusBarManagerWrapper(StatusBarManagerInterface StatusBarManager) {
        instance = StatusBarManager;
    }
    
    public static StatusBarManagerWrapper create(Context context) {
        if (Platformutils.isSemDevice(context)) {
            SeStatusBarManager instance = new SeStatusBarManager();
            return new StatusBarManagerWrapper(instance);
        } else {
            SdlStatusBarManager instance = new SdlStatusBarManager();
            return new StatusBarManagerWrapper(instance);
        }
    }
    
    public boolean isPanelExpanded(Context context) {
        return instance.isPanelExpanded(context);
    }
}
