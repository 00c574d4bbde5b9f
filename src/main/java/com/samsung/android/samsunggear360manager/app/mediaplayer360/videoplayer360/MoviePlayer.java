package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

/**
 * The player a MyRender is handed once its surface is created. Nothing in the app creates one;
 * MyRender uses it as a type only.
 */
public class MoviePlayer {
}
