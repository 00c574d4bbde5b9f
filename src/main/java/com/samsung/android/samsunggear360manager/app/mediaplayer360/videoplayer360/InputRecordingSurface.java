/*
 * Wraps an Android Surface in an EGL14 window surface with an OpenGL ES 2 context, chosen with the
 * recordable attribute, so GL frames can be drawn into that Surface with presentation timestamps.
 * The constructors set up display, config, context and surface in egl_Setup(); the caller then
 * makes the surface current, draws, sets the timestamp and swaps buffers, and release() tears
 * everything down. The context is either created fresh, created sharing a given context, or taken
 * as given; only a context created here is destroyed on release.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.util.Log;
import android.view.Surface;

@TargetApi(17)
 public class InputRecordingSurface {
    private static final String TAG = InputRecordingSurface.class.getSimpleName();

    private EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;
    private EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    private EGLConfig[] mEGLConfigs = new EGLConfig[1];
    /**
     * Used only when mContextShared is true, as the share-context argument to eglCreateContext.
     */
    private EGLContext EGL_SHARE_CONTEXT = EGL14.EGL_NO_CONTEXT;
    private boolean mContextShared;
    /**
     * True only when egl_Setup created the context; release() destroys the context only in that
     * case.
     */
    private boolean mContextOwned;

    private Surface mSurface;
    private int mWidth;
    private int mHeight;

    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public InputRecordingSurface(Surface surface){
        if (surface == null) {
            throw new NullPointerException();
        }
        mSurface = surface;
        egl_Setup();
    }

    /**
     * With bContextShared true, share becomes the share context of a new context; otherwise share
     * is used directly as the context, and a new unshared one is created only if it is
     * EGL_NO_CONTEXT.
     */
    public InputRecordingSurface(Surface surface, EGLContext share, boolean bContextShared){
        if (surface == null) {
            throw new NullPointerException();
        }
        mSurface = surface;
        mContextShared = bContextShared;
        if( mContextShared)
            EGL_SHARE_CONTEXT = share;
        else
            mEGLContext = share;
        egl_Setup();
    }

    public int getWidth() {
        int[] val = new int[1];
        // Asked from EGL each call rather than cached, so it reflects the current surface size.
        EGL14.eglQuerySurface(mEGLDisplay, mEGLSurface, EGL14.EGL_WIDTH, val, 0);
        return val[0];
    }

    public int getHeight() {
        int[] val = new int[1];
        EGL14.eglQuerySurface(mEGLDisplay, mEGLSurface, EGL14.EGL_HEIGHT, val, 0);
        return val[0];
    }

    private void createEGLSurface(){
        // Create a window surface, and attach it to the Surface we received.
        final int[] surfaceAttribs = {
                EGL14.EGL_NONE
        };
        mEGLSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, mEGLConfigs[0], mSurface,surfaceAttribs, 0);
        checkEglError("eglCreateWindowSurface");
        if (mEGLSurface == null) {
            throw new RuntimeException("surface == null");
        }
    }

    private void egl_Setup(){
        // EGL_DEFAULT_DISPLAY                      = ((void*)0)
        mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("EGL14.eglGetDisplay fail...");
        }

        int[] major_version = new int[2];
        // The array receives the major version at index 0 and the minor at index 1.
        boolean eglInited = EGL14.eglInitialize(mEGLDisplay, major_version, 0, major_version, 1);
        if (!eglInited) {
            mEGLDisplay = null;
            throw new RuntimeException("EGL14.eglInitialize fail...");
        }

        int[] attribList = {
                EGL14.EGL_SURFACE_TYPE, 	EGL14.EGL_WINDOW_BIT,
                EGL14.EGL_RENDERABLE_TYPE, 	EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_RED_SIZE, 		8,
                EGL14.EGL_GREEN_SIZE, 		8,
                EGL14.EGL_BLUE_SIZE, 		8,
                EGL14.EGL_ALPHA_SIZE, 		8,
                EGL14.EGL_DEPTH_SIZE, 		16,
                EGL14.EGL_STENCIL_SIZE, 	8,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };

        int[] numConfigs = new int[1];
        // The array holds one entry, so only the first matching config is taken and used for both
        // context and surface.
        boolean eglChoosed = EGL14.eglChooseConfig(mEGLDisplay, attribList, 0, mEGLConfigs, 0, mEGLConfigs.length, numConfigs,0);
        if (!eglChoosed){
            throw new RuntimeException("eglChooseConfig [RGBA888 + recordable] ES2 EGL_config_fail...");
        }

        int[] attrib_list = { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE };
        if (EGL14.EGL_NO_CONTEXT == mEGLContext){
            mContextOwned = true;
            if( mContextShared ){
                mEGLContext = EGL14.eglCreateContext(mEGLDisplay, mEGLConfigs[0], EGL_SHARE_CONTEXT, attrib_list, 0);
            }
            else{
                mEGLContext = EGL14.eglCreateContext(mEGLDisplay, mEGLConfigs[0], EGL14.EGL_NO_CONTEXT, attrib_list, 0);
            }
        }

        // Also runs when a given context was reused, and then checks whatever error the last EGL
        // call left.
        checkEglError("eglCreateContext");
        if (mEGLContext == null) {
            throw new RuntimeException("eglCreateContext == null");
        }

        createEGLSurface();

        // Cached so updateSize() can tell whether the surface must be recreated.
        mWidth = getWidth();
        mHeight = getHeight();
    }

    private void releaseEGLSurface(){
        if (mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface);
            mEGLSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    /**
     * Detaches any context and surface from the calling thread.
     */
    public void makeUnCurrent(){
        boolean success = EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (!success){
            checkEglError("makeUnCurrent");
        }
    }

    public void makeCurrent(){
        boolean success = EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext);
        if (!success){
            checkEglError("makeCurrent");
        }
    }

    public boolean swapBuffers(){
        return	EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface);
    }

    public Surface getSurface(){
        return mSurface;
    }

    @TargetApi(18)
    public void setPresentationTime(long nsecs){
        // nsecs is in nanoseconds and is attached to the frame submitted by the next
        // swapBuffers().
        EGLExt.eglPresentationTimeANDROID(mEGLDisplay, mEGLSurface, nsecs);
        checkEglError("eglPresentationTimeANDROID");
    }

    /**
     * Recreates the window surface on the same Surface only when the size differs from the cached
     * one, then refreshes the cache from EGL.
     */
    public void updateSize(int width, int height){
        if (width != mWidth || height != mHeight) {
            Log.d(TAG, "re-create EGLSurface");
            releaseEGLSurface();
            createEGLSurface();
            mWidth = getWidth();
            mHeight = getHeight();
        }
    }

    /**
     * Destroys the surface, then an owned context, then releases the thread and terminates the
     * display; it also releases the wrapped Surface, so callers must not use it afterwards.
     */
    public void release(){
        if (mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface);
            if( mContextOwned )
                EGL14.eglDestroyContext(mEGLDisplay, mEGLContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(mEGLDisplay);
        }
        mSurface.release();
        mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        mEGLContext = EGL14.EGL_NO_CONTEXT;
        mEGLSurface = EGL14.EGL_NO_SURFACE;
        mSurface = null;
    }

    /**
     * Throws on any pending EGL error, printing the call stack first and reporting the code in
     * hex.
     */
    private void checkEglError(String str) {
        int err = EGL14.eglGetError();
        if (err != EGL14.EGL_SUCCESS) {
            new Exception("NOT_ERROR_JUST_SEE_CALL_STACK").printStackTrace();
            throw new RuntimeException(str + ": EGL_ERROR_CODE: 0x" + Integer.toHexString(err));
        }
    }
}
