/*
 * Reports whether a mobile keyboard covers the screen, using the platform implementation for the
 * device. The static constants come from SeConfiguration or SdlConfiguration at class load through
 * isSemDevice(). create picks the matching implementation on each call with isSemDevice(context)
 * and hands it the context's current Configuration. Compare mobileKeyboardCovered() results
 * against MOBILE_KEYBOARD_COVERED_YES or MOBILE_KEYBOARD_COVERED_NO rather than against literal
 * numbers.
 */
package com.samsung.android.libplatformwrapper;

import android.content.Context;

import com.samsung.android.libplatforminterface.ConfigurationInterface;
import com.samsung.android.libplatformsdl.SdlConfiguration;
import com.samsung.android.libplatformse.SeConfiguration;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

public class ConfigurationWrapper {
    private ConfigurationInterface instance;
    public static int MOBILE_KEYBOARD_COVERED_YES;
    public static int MOBILE_KEYBOARD_COVERED_NO;
    
    static {
        if(Platformutils.isSemDevice()){
            MOBILE_KEYBOARD_COVERED_YES = SeConfiguration.MOBILE_KEYBOARD_COVERED_YES;
            MOBILE_KEYBOARD_COVERED_NO = SeConfiguration.MOBILE_KEYBOARD_COVERED_NO; 
        } else{
            MOBILE_KEYBOARD_COVERED_YES = SdlConfiguration.MOBILE_KEYBOARD_COVERED_YES;
            MOBILE_KEYBOARD_COVERED_NO = SdlConfiguration.MOBILE_KEYBOARD_COVERED_NO;
        }
    }
    
    public ConfigurationWrapper(ConfigurationInterface ConfigurationInterface) {
        instance = ConfigurationInterface;
    }

    public static ConfigurationWrapper create(Context context) {
        if(Platformutils.isSemDevice(context)){
            return new ConfigurationWrapper(new SeConfiguration(context.getResources().getConfiguration()));
        } else{
            return new ConfigurationWrapper(new SdlConfiguration(context.getResources().getConfiguration()));
        }
    }
    
    /**
     * Answers from the Configuration object that create passed to the implementation.
     */
    public int mobileKeyboardCovered() {
        return instance.mobileKeyboardCovered();
    }
}
