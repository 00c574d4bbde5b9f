/*
 * Pairs an int num with a float coefficient array preallocated to twelve entries.
 */
package com.arcsoft.fisheye.panorama.engine;

public class LSCCoef {
    public int num;
    public float[] coef = new float[12];
}
