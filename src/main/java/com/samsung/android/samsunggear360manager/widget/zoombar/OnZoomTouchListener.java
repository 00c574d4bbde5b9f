package com.samsung.android.samsunggear360manager.widget.zoombar;

import android.view.MotionEvent;

/**
 * Callback to be invoked when a Zoom In or Out
 * button is touched.
 */
public abstract class OnZoomTouchListener {
    /**
     * Called when a Zoom In button on touch happens.
     *
     * @param event
     *          The motion event.
     *
     * @return True if the listener has consumed the event, false otherwise.
     */
    public abstract boolean onZoomInTouch(MotionEvent event);

    /**
     * Called when a Zoom Out button on touch happens.
     *
     * @param event
     *          The motion event.
     *
     * @return True if the listener has consumed the event, false otherwise.
     */
    public abstract boolean onZoomOutTouch(MotionEvent event);
}
