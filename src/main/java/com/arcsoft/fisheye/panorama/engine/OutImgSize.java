/*
 * Output width and height, both zero until set.
 */
package com.arcsoft.fisheye.panorama.engine;

public class OutImgSize {
    public int width = 0;
    public int height = 0;
}
