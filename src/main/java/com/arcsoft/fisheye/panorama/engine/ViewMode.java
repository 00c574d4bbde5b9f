/*
 * Int constants for six view modes, numbered 0 to 5 in declaration order.
 */
package com.arcsoft.fisheye.panorama.engine;

public class ViewMode {
    public static final int ViewMode_Panorama = 0;
    public static final int ViewMode_Sphere = 1;
    public static final int ViewMode_MagicFlat = 2;
    public static final int ViewMode_FrontRear = 3;
    public static final int ViewMode_ByPass = 4;
    public static final int ViewMode_MirrorBall = 5;
}
