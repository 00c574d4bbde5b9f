/*
 * Sets display screen and content modes through the "mDNIe" system service. The constants go to
 * the service unchanged. The numbering has gaps, for example no screen mode 3, so the values are
 * not consecutive indices.
 */
package com.samsung.android.libplatformse;

import android.content.Context;

import com.samsung.android.hardware.display.SemMdnieManager;
import com.samsung.android.libplatforminterface.MdnieManagerInterface;

public class SeMdnieManager implements MdnieManagerInterface {

    public static final int SCREEN_MODE_AMOLED_CINEMA = 0;
    public static final int SCREEN_MODE_AMOLED_PHOTO = 1;
    public static final int SCREEN_MODE_BASIC = 2;
    public static final int SCREEN_MODE_ADAPTIVE = 4;
    public static final int SCREEN_MODE_READING = 5;

    public static final int CONTENT_MODE_UI = 0;
    public static final int CONTENT_MODE_VIDEO = 1;
    public static final int CONTENT_MODE_CAMERA = 4;
    public static final int CONTENT_MODE_GALLERY = 6;
    public static final int CONTENT_MODE_BROWSER = 8;

    SemMdnieManager instance = null;

    public SeMdnieManager(Context context) {
        if (context != null)
            instance = (SemMdnieManager) context.getSystemService("mDNIe");
    }

    @Override
    public boolean setContentMode(int mode) {
        // Stays false when no service was obtained, so false covers both a refused mode and a
        // missing service.
        boolean result = false;
        if (instance != null) {
            result = instance.setContentMode(mode);
        }
        return result;
    }

    @Override
    public boolean setScreenMode(int mode) {
        boolean result = false;
        if (instance != null) {
            result = instance.setScreenMode(mode);
        }
        return result;
    }

}
