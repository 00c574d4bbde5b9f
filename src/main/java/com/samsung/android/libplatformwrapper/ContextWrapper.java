/*
 * Resolves the STATUS_BAR_SERVICE name string from the Se or Sdl library once at class load, using
 * the context-free isSemDevice() check.
 */
package com.samsung.android.libplatformwrapper;

import com.samsung.android.libplatformsdl.SdlContext;
import com.samsung.android.libplatformse.SeContext;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

public class ContextWrapper {
    public static String STATUS_BAR_SERVICE;
    static {
        if(Platformutils.isSemDevice()){
            STATUS_BAR_SERVICE = SeContext.STATUS_BAR_SERVICE;
        } else {
            STATUS_BAR_SERVICE = SdlContext.STATUS_BAR_SERVICE;
        }
    }
}
