/*
 * Receives a notice when the recording save dialog handles the back key.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

public interface RecordingDailogBackPressCallback {
	public void callback(Boolean back);

}
