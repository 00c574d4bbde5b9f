/*
 * Application subclass that stores itself as a process-wide singleton and loads three native JNI
 * libraries when the process starts.
 */
package com.samsung.android.samsunggear360manager.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.util.Trace;

public class ActionCamApp extends Application {

    private static final String TAG = ActionCamApp.class.getSimpleName();
    public static final boolean IS_CES_DEMO = false;

    public Context mContext;

    public static boolean mMotionStartFlag = true;

    private static ActionCamApp ml_obj = null;

    /**
     * Returns null, after logging a stack trace, if called before onCreate has run.
     */
    public static synchronized ActionCamApp getInstance() {
        if (ml_obj == null) {
            Exception e = new Exception();
            Trace.d(CMConstants.TAG_NAME, "ml_obj is null!");
            e.printStackTrace();
        }
        return ml_obj;
    }

    @Override
    public void onCreate() {
        Log.d("mgk", "mgk==> Loading library");
        super.onCreate();
        // Set before the libraries load, so getInstance is non-null from this point in onCreate
        // onward.
        ml_obj = this;
        // Context
        mContext = getApplicationContext();
        loadLibrary();
    }

    private void loadLibrary() {
        Log.d("mgk", "mgk==> Loading arcsoft library");
        // A library that cannot be found throws UnsatisfiedLinkError, which is not caught here, so
        // the libraries after it are not loaded.
        System.loadLibrary("arcsoft_actioncam_jni");
        Log.d(TAG, "Loading xmp_util_jni library");
        System.loadLibrary("xmp_util_jni");
        Log.d(TAG, "Loading Tone Diff. algo. library");
        System.loadLibrary("Sec_Diff_Calc");
    }
}
