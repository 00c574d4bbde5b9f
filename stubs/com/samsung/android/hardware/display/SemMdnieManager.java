// Stand-in for the vendor display's mDNIe service (a device): no such service runs here, so the
// framework hands out no instance; a mode change is never applied.
package com.samsung.android.hardware.display;

public class SemMdnieManager {
    public boolean setContentMode(int mode) {
        return false;
    }

    public boolean setScreenMode(int mode) {
        return false;
    }
}
