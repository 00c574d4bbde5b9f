package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import android.hardware.SensorEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.arcsoft.fisheye.panorama.engine.GLVectorEvent;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.app.pullservice.util.OrientationEventManager;
import com.samsung.android.samsunggear360manager.dialog.RVFCustomProgressDialog;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.MyGLSurfaceView;

public final class LiveShutter extends PullService implements View.OnClickListener, SurfaceHolder.Callback,
        SeekBar.OnSeekBarChangeListener, SensorEventListener,
        CommandRequestListener {
    private Trace.Tag TAG = Trace.Tag.RVF;

    /**
     * Static, so the vector, rotation and orientation are shared by every instance and keep their
     * last values until changed again.
     */
    private static GLVectorEvent mUiVector = new GLVectorEvent();
    private static int mPresentOrientation = 0;
    private static float screanRotation = 0f;
    /**
     * Holds 1 in portrait and 2 in either landscape, as set by the orientation listener.
     */
    private static int orientation = 1;

    private int mSelectMode;


    private float mMaxScale;
    private float mMinScale;
    private float mCurrentScale;
    private RVFCustomProgressDialog customWaitProgressDialog;


    private OrientationEventManager mOrientationEventManager;
    private OrientationEventManager.OrientationListener mOrientationListener;
    private int currentVisiblePickerId;
    private OrientationEventManager.ScreenOrientation sensorOrientaionConfig;
    private boolean isAllComponentLoded;

    private RelativeLayout rvf_full_surface_layout;
    private MyGLSurfaceView rvf_surface;


    /**
     * Does nothing until the surface exists. An unknown mode keeps the previous scale range and
     * starting scale. Zoom is always cleared and the X and Y angles are reset, while the Z angle
     * keeps the current device rotation.
     */
    private void resetUIEventDegree() {

        if (rvf_surface != null) {

            switch (mSelectMode) {
                case 0:
                    mMaxScale = 3.0f;
                    mMinScale = 1.0f;
                    mUiVector.fScale = mMinScale;
                    break;
                case 1:
                    mMaxScale = 1.42f;
                    mMinScale = 1.0f;
                    mUiVector.fScale = 1f;
                    break;
                case 2:
                    mMaxScale = 3.5f;
                    mMinScale = 2.0f;
                    mUiVector.fScale = mMinScale;
                    break;
                case 3:
                    mMaxScale = 3.0f;
                    mMinScale = 1.0f;
                    mUiVector.fScale = 1.2f;
                    break;
                case 4:
                    mMaxScale = 3.0f;
                    mMinScale = 1.0f;
                    mUiVector.fScale = 1.0f;
                    break;
                default:
                    break;

            }

            mUiVector.angleX = 0.0f;

            Trace.d(TAG, "==> A : Inside App Realease Dream !!");
            mUiVector.angleY = 0.0f;
            mUiVector.angleZ = mPresentOrientation;
            // a scale kept from before overrides the mode's default
            if (mCurrentScale > 0) {
                mUiVector.fScale = mCurrentScale;
            }

            mUiVector.is3DModel = false;
            mUiVector.fScaleCenterX = -1.0f;
            mUiVector.fScaleCenterY = -1.0f;
            mUiVector.isZoom = false;

            rvf_surface.setRendererViewEvent(mUiVector);
        }
    }

    public int getCurrentVisiblePickerId() {
        return currentVisiblePickerId;
    }

    public void setCurrentVisiblePickerId(int currentVisiblePickerId) {
        this.currentVisiblePickerId = currentVisiblePickerId;
    }

    public static int getLiveShutterScreenRotation() {
        return (int) screanRotation;
    }


    private void setOrientationEventManager() {
        mOrientationListener = new OrientationEventManager.OrientationListener() {
            @Override
            public void onOrientationChanged(OrientationEventManager.ScreenOrientation screenOrientation) {
                Trace.d(TAG, "Screen Orientation 1: screenOrientation " + screenOrientation);

                // While components are still loading, every orientation event calls setTimer(9)
                // again.
                if (!isAllComponentLoded) {
                    Trace.d(TAG, "Screen Orientation 2: isAllComponentLoded " + isAllComponentLoded);
                    setTimer(9);
                }

                switch (screenOrientation) {
                    case LANDSCAPE:
                        screanRotation = 90;
                        orientation = 2;


                        // Receives the previous orientation, so the config must be updated only
                        // after this call.
                        StartRotationToAllComponent(screanRotation, sensorOrientaionConfig);
                        sensorOrientaionConfig = OrientationEventManager.ScreenOrientation.LANDSCAPE;
                        rotationChangeActivity(screanRotation);
                        // The render angle runs opposite to the screen rotation: 90 gives 270, -90
                        // gives 90, and 0 gives 0.
                        mPresentOrientation = 270;
                        mUiVector.angleZ = 270;
                        // With no surface yet, the angle is only stored in the shared vector, and
                        // resetUIEventDegree applies it later.
                        if (rvf_surface != null) {
                            rvf_surface.setRendererViewEvent(mUiVector);
                        }
                        break;
                    case REVERSED_LANDSCAPE:
                        screanRotation = -90;
                        orientation = 2;


                        StartRotationToAllComponent(screanRotation, sensorOrientaionConfig);
                        sensorOrientaionConfig = OrientationEventManager.ScreenOrientation.REVERSED_LANDSCAPE;
                        rotationChangeActivity(screanRotation);
                        mPresentOrientation = 90;
                        mUiVector.angleZ = 90;
                        if (rvf_surface != null) {
                            rvf_surface.setRendererViewEvent(mUiVector);
                        }
                        break;
                    case PORTRAIT:
                        screanRotation = 0;
                        orientation = 1;
                        // Components are rotated back only when coming from a landscape state.
                        // Starting in portrait or with no earlier state skips the call.
                        if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE){
                            StartRotationToAllComponent(screanRotation, sensorOrientaionConfig);
                        }else if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.REVERSED_LANDSCAPE){
                            StartRotationToAllComponent(screanRotation, sensorOrientaionConfig);
                        }
                        sensorOrientaionConfig = OrientationEventManager.ScreenOrientation.PORTRAIT;

                        rotationChangeActivity(screanRotation);
                        mPresentOrientation = 0;
                        mUiVector.angleZ = 0;
                        if (rvf_surface != null) {
                            rvf_surface.setRendererViewEvent(mUiVector);
                        }
                        break;
                    // Other orientations leave the rotation unchanged, but the steps below still
                    // run.
                    default:
                        break;
                }

                // once everything is loaded, show the hidden surface layout again without animations
                if (isAllComponentLoded && rvf_full_surface_layout.getVisibility() == View.GONE) {
                    clearAllAnimation();
                    rvf_full_surface_layout.setVisibility(View.VISIBLE);
                }

                // A visible wait dialog is turned to match the new screen rotation.
                if (customWaitProgressDialog != null && customWaitProgressDialog.isShowing()) {
                    customWaitProgressDialog.rotateDialogScr(screanRotation);
                }

            }
        };
        mOrientationEventManager = new OrientationEventManager(getApplicationContext(), 2,
                mOrientationListener);

        // If orientation cannot be detected, the listener never runs, and the rotation stays at
        // its static defaults of 0 degrees, portrait.
        if (mOrientationEventManager.canDetectOrientation()) {
            Trace.d(TAG, "Sensor : mOrientationEventListener enable");
            mOrientationEventManager.enable();
        } else {
            Trace.d(TAG, "Sensor : mOrientationEventListener not enabled");
        }


    }


}
