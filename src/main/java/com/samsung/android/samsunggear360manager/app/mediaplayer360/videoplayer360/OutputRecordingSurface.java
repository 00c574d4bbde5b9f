/*
 * Creates an off-screen EGL14 OpenGL ES 2 context backed by a 1x1 pbuffer surface, so GL calls can
 * run on a thread without any window. The constructor does all setup; makeCurrent() binds context
 * and surface to the calling thread, and release() unbinds and destroys them. Every EGL step is
 * followed by errorCheck(), which turns a pending EGL error into a RuntimeException.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

@TargetApi(17)
public class OutputRecordingSurface {
    /**
     * Public so the context can be read and passed to other EGL code, for instance as a share
     * context.
     */
    public EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;
    private EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * Setup runs before width and height are stored, so they do not affect the pbuffer size.
     */
    public OutputRecordingSurface(int width, int height){
        egl_Setup();
        mWidth = width;
        mHeight = height;
    }

    private void egl_Setup(){
        // EGL_DEFAULT_DISPLAY                      = ((void*)0)
        mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("EGL14.eglGetDisplay fail...");
        }

        int[] major_version = new int[2];
        boolean eglInited = EGL14.eglInitialize(mEGLDisplay, major_version, 0, major_version, 1);
        if (!eglInited) {
            throw new RuntimeException("EGL14.eglInitialize fail...");
        }
        int[] attribArrary = {
                EGL14.EGL_RENDERABLE_TYPE, 	EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, 	EGL14.EGL_PBUFFER_BIT,					        // off-screen
                EGL14.EGL_RED_SIZE, 		8,
                EGL14.EGL_GREEN_SIZE, 		8,
                EGL14.EGL_BLUE_SIZE, 		8,
                EGL14.EGL_ALPHA_SIZE,		8,
                EGL14.EGL_DEPTH_SIZE,		16,
                EGL14.EGL_STENCIL_SIZE,		8,
                EGL14.EGL_NONE
        };

        EGLConfig[] eglConfig = new EGLConfig[1];
        int[] numberOfConfigs = new int[1];
        // The return value is ignored; failure is caught by the error check that follows.
        EGL14.eglChooseConfig(mEGLDisplay, attribArrary, 0, eglConfig, 0, eglConfig.length, numberOfConfigs, 0);
        errorCheck("eglChooseConfig");

        int[] attri_list = { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE };
        // Always true here, since setup runs once from the constructor on the field's initial
        // value.
        if( mEGLContext == EGL14.EGL_NO_CONTEXT){
            mEGLContext = EGL14.eglCreateContext(mEGLDisplay, eglConfig[0], EGL14.EGL_NO_CONTEXT, attri_list, 0);
            errorCheck("eglCreateContext");
        }

        // The pbuffer only has to exist so the context can be made current; its size is fixed at
        // 1x1.
        int[] surfaceAttributes = {
                EGL14.EGL_WIDTH, 1,
                EGL14.EGL_HEIGHT, 1,
                EGL14.EGL_NONE
        };

        mEGLSurface = EGL14.eglCreatePbufferSurface(mEGLDisplay, eglConfig[0], surfaceAttributes, 0);
        errorCheck("eglCreatePbufferSurface");
    }

    public void release(){
        if (mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
            // Unbinds first so the surface and context are not current on this thread when
            // destroyed.
            EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface);
            EGL14.eglDestroyContext(mEGLDisplay, mEGLContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(mEGLDisplay);
        }
        mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        mEGLContext = EGL14.EGL_NO_CONTEXT;
        mEGLSurface = EGL14.EGL_NO_SURFACE;
    }

    public void makeCurrent(){
        EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext);
        errorCheck("eglMakeCurrent");
    }

    public boolean swapBuffers(){
        // A failed swap throws from errorCheck instead of returning false.
        boolean result = EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface);
        errorCheck("eglSwapBuffers");
        return result;
    }

    private void errorCheck(String msg){
        int error = EGL14.eglGetError();
        if( error != EGL14.EGL_SUCCESS){
            new Exception("NOT_ERROR_JUST_FOR_SEE_CALL_STACK").printStackTrace();
            throw new RuntimeException ( msg + ": EGL_ERROR_CODE: 0x" + Integer.toHexString(error));
        }
    }
}
