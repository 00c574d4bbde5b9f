/*
 * Mutable set of blur settings (radius, sampling, target size and overlay color), defaulting to
 * radius 25, sampling 1 and transparent.
 */
package com.samsung.android.samsunggear360manager.app.blurry.internal;

import android.graphics.Color;

public class BlurActionFactor {

    public static final int DEFAULT_RADIUS = 25;
    public static final int DEFAULT_SAMPLING = 1;
    public int radius = DEFAULT_RADIUS;
    public int sampling = DEFAULT_SAMPLING;
    public int width;
    public int height;
    public int color = Color.TRANSPARENT;
}
