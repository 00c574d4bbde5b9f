package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

/**
 * What the connected camera's firmware can do, judged from the version it reports.
 */
public class RVFFunctionManager {

    /**
     * Firmware that reports its version in the information reply serves a new shot in full at its
     * own URL; without one, only the screen-nail at URL + "_SM" is asked for.
     */
    public static boolean isSupportedDownloadBYOriginalImageURL(String version) {
        return version != null && !version.isEmpty();
    }
}
