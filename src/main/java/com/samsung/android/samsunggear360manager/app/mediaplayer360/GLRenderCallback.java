/*
 * Callback contract through which a caller receives a progress state as an int.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360;

public interface GLRenderCallback {

    void progressStateChanged(int state);
}
