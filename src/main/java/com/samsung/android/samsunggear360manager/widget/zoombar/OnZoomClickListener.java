package com.samsung.android.samsunggear360manager.widget.zoombar;

/**
 * Callback for clicks on the zoom buttons of the Zoom Bar.
 * Will be called when a zoom button clicked.
 */
public abstract class OnZoomClickListener {
    /**
     * Called on the Zoom In button of the Zoom Bar in clicked.
     * @return true if the listener has consumed the event, false otherwise.
     */
    public abstract boolean onZoomInClick();

    /**
     * Called on the Zoom Out button of the Zoom Bar in clicked.
     * @return true if the listener has consumed the event, false otherwise.
     */
    public abstract boolean onZoomOutClick();
}
