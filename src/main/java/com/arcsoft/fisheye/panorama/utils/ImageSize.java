package com.arcsoft.fisheye.panorama.utils;

/**
 * An image's size in pixels; -1 until known.
 */
public class ImageSize {
    public int width = -1;
    public int height = -1;
}
