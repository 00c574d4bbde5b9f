/*
 * Sets the display's screen mode and content mode through the platform mDNIe manager. create
 * builds SeMdnieManager or SdlMdnieManager from the context. The two setters pass an int mode
 * straight through and return the implementation's boolean. Mode values come from the public
 * static fields, which are filled in at class load.
 */
package com.samsung.android.libplatformwrapper;

import android.content.Context;

import com.samsung.android.libplatforminterface.MdnieManagerInterface;
import com.samsung.android.libplatformsdl.SdlMdnieManager;
import com.samsung.android.libplatformse.SeMdnieManager;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

public class MdnieManagerWrapper {
    private MdnieManagerInterface instance;
    /**
     * Screen mode ids for setScreenMode. The numbering skips 3.
     */
    public static int SCREEN_MODE_AMOLED_CINEMA;
    public static int SCREEN_MODE_AMOLED_PHOTO;
    public static int SCREEN_MODE_BASIC;
    public static int SCREEN_MODE_ADAPTIVE;
    public static int SCREEN_MODE_READING;
    
    /**
     * Content mode ids for setContentMode.
     */
    public static int CONTENT_MODE_UI;
    public static int CONTENT_MODE_VIDEO;
    public static int CONTENT_MODE_CAMERA;
    public static int CONTENT_MODE_GALLERY;
    public static int CONTENT_MODE_BROWSER;
    
    static {
        // Both branches assign the same numbers. Screen modes are therefore 0, 1, 2, 4 and 5, and
        // content modes are 0, 1, 4, 6 and 8, on either platform.
        if(Platformutils.isSemDevice()){
            SCREEN_MODE_AMOLED_CINEMA = 0;
            SCREEN_MODE_AMOLED_PHOTO = 1;
            SCREEN_MODE_BASIC = 2;
            SCREEN_MODE_ADAPTIVE = 4;
            SCREEN_MODE_READING = 5;
            
            CONTENT_MODE_UI = 0;
            CONTENT_MODE_VIDEO = 1;
            CONTENT_MODE_CAMERA = 4;
            CONTENT_MODE_GALLERY = 6;
            CONTENT_MODE_BROWSER = 8;
        } else {
            SCREEN_MODE_AMOLED_CINEMA = 0;
            SCREEN_MODE_AMOLED_PHOTO = 1;
            SCREEN_MODE_BASIC = 2;
            SCREEN_MODE_ADAPTIVE = 4;
            SCREEN_MODE_READING = 5;
            
            CONTENT_MODE_UI = 0;
            CONTENT_MODE_VIDEO = 1;
            CONTENT_MODE_CAMERA = 4;
            CONTENT_MODE_GALLERY = 6;
            CONTENT_MODE_BROWSER = 8;
        }
    }
    
    public MdnieManagerWrapper(MdnieManagerInterface MdnieManager) {
        instance = MdnieManager;
    }
    
    public static MdnieManagerWrapper create(Context context) {
        if (Platformutils.isSemDevice(context)) {
            SeMdnieManager instance = new SeMdnieManager(context);
            return new MdnieManagerWrapper(instance);
        } else {
            SdlMdnieManager instance = new SdlMdnieManager(context);
            return new MdnieManagerWrapper(instance);
        }
    }
    
    /**
     * The mode is not checked against the constants above, so any int reaches the implementation.
     */
    public boolean setContentMode(int mode) {
        return instance.setContentMode(mode);
    }
    
    public boolean setScreenMode(int mode) {
        return instance.setScreenMode(mode);
    }
}
