/*
 * Callbacks invoked before and after rendering a frame, and when looping resets.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

public interface FrameCallback {
    public void preRender(long pres);
    public void postRender();
    public void preRender(long pres, int fb_index);
    public void loopReset();
}
