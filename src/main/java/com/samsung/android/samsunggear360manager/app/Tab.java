/*
 * Two tab identifiers: one for phone content, one for the camera.
 */
package com.samsung.android.samsunggear360manager.app;

public enum Tab {
    TAB_PHONE, TAB_ACTIONCAM
}
