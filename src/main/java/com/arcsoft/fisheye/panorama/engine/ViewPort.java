/*
 * Rectangle given as origin x, y plus width and height, all zero by default.
 */
package com.arcsoft.fisheye.panorama.engine;

public class ViewPort {
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
}
