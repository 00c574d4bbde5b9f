package com.arcsoft.fisheye.panorama.utils;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * Saves the thread's current EGL display, context and surfaces, and makes them current again
 * after drawing into another surface (such as an encoder's).
 */
public class EGLHelper {
    private static EGLDisplay sDisplay = EGL14.EGL_NO_DISPLAY;
    private static EGLContext sContext = EGL14.EGL_NO_CONTEXT;
    private static EGLSurface sDrawSurface = EGL14.EGL_NO_SURFACE;
    private static EGLSurface sReadSurface = EGL14.EGL_NO_SURFACE;

    public static void saveCurrentEGL() {
        sDisplay = EGL14.eglGetCurrentDisplay();
        sContext = EGL14.eglGetCurrentContext();
        sDrawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        sReadSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
    }

    public static void restoreEGL() {
        if (!EGL14.eglMakeCurrent(sDisplay, sDrawSurface, sReadSurface, sContext)) {
            LogUtil.LogE("EGLHelper", "eglMakeCurrent failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }
}
