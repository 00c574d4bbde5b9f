/*
 * Reports whether the status bar panel is expanded by asking the "sem_statusbar" service, and
 * returns false when that service is unavailable. context must be non-null, since it is used
 * without a check.
 */
package com.samsung.android.libplatformse;

import android.app.SemStatusBarManager;
import android.content.Context;

import com.samsung.android.libplatforminterface.StatusBarManagerInterface;

public class SeStatusBarManager implements StatusBarManagerInterface {


    @Override
    public boolean isPanelExpanded(Context context) {
        boolean result = false;

        SemStatusBarManager statusBarManager = 
            (SemStatusBarManager) context.getSystemService("sem_statusbar");
        if (statusBarManager != null) {
            result = statusBarManager.isPanelExpanded();
        }

        return result;
    }

}
