/*
 * Callbacks that report when a seek starts and ends, and when initialization completes.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

public interface SeekCallback {
    void seekStarted();
    void seekEnded();
    void initialized();
}
