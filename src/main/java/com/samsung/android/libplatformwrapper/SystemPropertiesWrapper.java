/*
 * Resolves the COUNTRY_CODE string from SeSystemProperties or SdlSystemProperties once at class
 * load with the context-free isSemDevice() check. The field keeps that value from then on.
 */
package com.samsung.android.libplatformwrapper;

import com.samsung.android.libplatformsdl.SdlSystemProperties;
import com.samsung.android.libplatformse.SeSystemProperties;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

public class SystemPropertiesWrapper {
    public static String COUNTRY_CODE;
    
    static {
        if(Platformutils.isSemDevice()){
            COUNTRY_CODE = SeSystemProperties.COUNTRY_CODE;
        } else {
            COUNTRY_CODE = SdlSystemProperties.COUNTRY_CODE;
        }
    }
}
