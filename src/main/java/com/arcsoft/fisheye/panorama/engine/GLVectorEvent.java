package com.arcsoft.fisheye.panorama.engine;

/**
 * The view event the UI and renderers share: the engine's ViewEvent, plus whether the 3D model
 * view is shown.
 */
public class GLVectorEvent extends ViewEvent {
    public boolean is3DModel = false;
}
