/*
 * Holds one shared Resize instance, created when the class is first loaded.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360;

import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimResize.Resize;

public class VPTrimApp {
    public static Resize gResize = new Resize();
}
