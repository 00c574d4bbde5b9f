package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

/**
 * Touch interaction states: none, panning or zooming.
 */
public enum InteractionMode {
    None,
    Pan,
    Zoom;
}
