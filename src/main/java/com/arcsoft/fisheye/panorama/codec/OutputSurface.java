/*
 * Creates an offscreen OpenGL ES 2.0 rendering target with EGL14: a context plus a 1x1 pbuffer
 * surface on the default display. The constructor runs all the EGL setup, and it throws a
 * RuntimeException if the display, initialisation or any checked EGL call fails. The caller binds
 * the context to its thread with makeCurrent() before issuing GL calls, uses swapBuffers() on the
 * pbuffer, and tears everything down with release().
 */
package com.arcsoft.fisheye.panorama.codec;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class OutputSurface {

	/**
	 * the key is: MUST make sure that: pbuffersurface and pixelsbuffersurface
	 * (GLContext) on the same EGLDisplay !! if it doesn't work properly,
	 * you can check this spot.
	 */

	public EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;
	private EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;
	private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;

	/**
	 * Stored from the constructor arguments; the pbuffer itself is always created 1x1.
	 */
	private int mWidth, mHeight;

	public OutputSurface(int w, int h) {
		egl_Setup();
		mWidth = w;
		mHeight = h;
	}

	// prepare EGL. We want a GLES 2.0 context and a surface that supports
	// pbuffer
	private void egl_Setup() {
		mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
		if (mEGLDisplay == EGL14.EGL_NO_DISPLAY) {
			throw new RuntimeException("EGL14.eglGetDisplay fail...");
		}

		// eglInitialize writes the major version into index 0 and the minor version into index 1
		// of this array.
		int[] major_version = new int[2];
		boolean eglInited = EGL14.eglInitialize(mEGLDisplay, major_version, 0,
				major_version, 1);

		if (!eglInited) {
			throw new RuntimeException("EGL14.eglInitialize fail...");
		}

		// Requests a config that is ES2-renderable and pbuffer-capable, with 8-bit RGBA, a 16-bit
		// depth buffer and an 8-bit stencil buffer.
		int[] attribArrary = { EGL14.EGL_RENDERABLE_TYPE,
				EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE,
				EGL14.EGL_PBUFFER_BIT, EGL14.EGL_RED_SIZE, 8,
				EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
				EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_DEPTH_SIZE, 16,
				EGL14.EGL_STENCIL_SIZE, 8, EGL14.EGL_NONE };

		EGLConfig[] eglConfig = new EGLConfig[1];
		int[] numberOfConfigs = new int[1];

		// Only the first matching config is taken, and later calls use eglConfig[0].
		EGL14.eglChooseConfig(mEGLDisplay, attribArrary, 0, eglConfig, 0,
				eglConfig.length, numberOfConfigs, 0);
		errorCheck("eglChooseConfig");

		int[] attri_list = { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
				EGL14.EGL_NONE };

		// The field starts as EGL_NO_CONTEXT, so a new context is created here, and it shares with
		// no other context.
		if (mEGLContext == EGL14.EGL_NO_CONTEXT) {
			mEGLContext = EGL14.eglCreateContext(mEGLDisplay, eglConfig[0],
					EGL14.EGL_NO_CONTEXT, attri_list, 0);
			errorCheck("eglCreateContext");
		}

		// Create a surface from the config object
		int[] surfaceAttribs = { EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1,
				EGL14.EGL_NONE };
		// A pbuffer of 1x1 pixels is enough to make the context current without a window.
		mEGLSurface = EGL14.eglCreatePbufferSurface(mEGLDisplay,
				eglConfig[0], surfaceAttribs, 0);
		errorCheck("eglCreatePbufferSurface");

	}

	/**
	 * Unbinds the context from this thread before destroying the surface and context, then
	 * terminates the display. The fields are reset afterwards, so a repeated call skips the EGL
	 * calls.
	 */
	public void release() {
		if (mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
			EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE,
					EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
			EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface);
			EGL14.eglDestroyContext(mEGLDisplay, mEGLContext);
			EGL14.eglReleaseThread();
			EGL14.eglTerminate(mEGLDisplay);
		}

		mEGLDisplay = EGL14.EGL_NO_DISPLAY;
		mEGLContext = EGL14.EGL_NO_CONTEXT;
		mEGLSurface = EGL14.EGL_NO_SURFACE;
	}

	/**
	 * Binds the context and pbuffer to the calling thread; GL calls on this thread go to this
	 * context until another is made current.
	 */
	public void makeCurrent() {
		EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface,
				mEGLContext);
		errorCheck("eglMakeCurrent");
	}

	public boolean swapBuffers() {
		boolean result = EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface);
		errorCheck("eglSwapBuffers");
		return result;
	}

	// to check EGL error
	private void errorCheck(String msg) {
		// eglGetError reports the most recent EGL error on this thread, so errorCheck is called
		// right after the call it checks. The printed exception shows the call stack before the
		// RuntimeException is thrown with the error code in hex.
		int error = EGL14.eglGetError();
		if (error != EGL14.EGL_SUCCESS) {
			new Exception("NOT_ERROR_JUST_FOR_SEE_CALL_STACK").printStackTrace();
			throw new RuntimeException(msg + ": EGL_ERROR_CODE: 0x"
					+ Integer.toHexString(error));
		}
	}
}
