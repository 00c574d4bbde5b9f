package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.common;

/**
 * The screen the live view is drawn on; the renderer only keeps a reference to it.
 */
public class Screen {
}
