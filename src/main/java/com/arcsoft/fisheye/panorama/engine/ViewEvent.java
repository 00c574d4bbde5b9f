/*
 * View interaction values with neutral defaults: no zoom, scale 1, scale centre 0.5, 0.5 and zero
 * angles.
 */
package com.arcsoft.fisheye.panorama.engine;

public class ViewEvent {
    public boolean isZoom = false;
    public float fScale = 1.0f;
    public float fScaleCenterX = 0.5f;
    public float fScaleCenterY = 0.5f;
    public float angleX = 0.0f;
    public float angleY = 0.0f;
    public float angleZ = 0.0f;
}
