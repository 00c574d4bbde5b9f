package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

/**
 * Notifications that rendering surfaces were created or changed, one passing a MoviePlayer.
 */
public interface MyRender {
	public void onSurfaceCreatedOK(MoviePlayer mp);
	public void onSurfaceDrawCreatedOK();
	public void onSurfaceChangedOK();
}
