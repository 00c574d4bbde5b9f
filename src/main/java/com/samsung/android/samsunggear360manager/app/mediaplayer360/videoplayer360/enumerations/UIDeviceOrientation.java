/*
 * Device orientation values, with a helper that tells whether a value is portrait.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.enumerations;

public enum UIDeviceOrientation {
    UIDeviceOrientationUnknown,
    UIDeviceOrientationPortrait,
    UIDeviceOrientationPortraitUpsideDown,
    UIDeviceOrientationLandscape,
    UIDeviceOrientationLandscapeLeft,
    UIDeviceOrientationLandscapeRight;

    /**
     * Only the two portrait values return true; Unknown, Landscape and both landscape sides return
     * false, and so does null.
     */
    public static boolean UIInterfaceOrientationIsPortrait(UIDeviceOrientation orientation){
        if (orientation == UIDeviceOrientationPortrait || orientation == UIDeviceOrientationPortraitUpsideDown){
            return true;
        }
        return false;
    }
}
