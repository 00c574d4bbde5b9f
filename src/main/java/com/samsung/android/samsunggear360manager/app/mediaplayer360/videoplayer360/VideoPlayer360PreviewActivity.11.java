package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VideoPlayer360PreviewActivity extends BaseGalleryActivity
        implements
        View.OnClickListener,
        SurfaceHolder.Callback,
        View.OnTouchListener,
        SeekCallback {

    private RelativeLayout mgk_progress;
    public boolean motion_flag;
    private ProgressDialog customProgressBar;

    private boolean doubleTapPressed;
    private GLVideoPreviewRenderer mVideoPreviewRenderer;
    private RelativeLayout bottomPanel;

    private boolean BTheadSetPlugged;
    private BluetoothHeadsetManager mBTHeadSetManager;
    public BluetoothHeadset mBluetoothHeadset;
    public boolean playIconFlag;

    private ListPopupWindow popupWindow;
    Handler repeatUpdateHandler;
    Runnable RptUpdater;
    VerticalSeekBar volumeSeekBar;
    @SuppressWarnings("unused")
    AudioManager am;

    public BluetoothHeadsetManager.onBluetoothHeadSetListener mHeadsetCallback;

    private ImageView mButtonMotion;
    RelativeLayout llVolumeController;
    private AudioManager mAudioManager;
    private ComponentName mRemoteControlResponder;
    private RelativeLayout topPanel;
    private LinearLayout mReset;

    private static Method mRegisterMediaButtonEventReceiver;
    private static Method mUnregisterMediaButtonEventReceiver;

    private boolean isPlaying;

    private Context mContext;
    private boolean dualLense;
    private boolean captureFlag;

    /**
     * The dialog is dismissed on the UI thread because this callback is not tied to it. Dismiss
     * failures are printed, not rethrown.
     */
    @Override
    public void seekEnded() {
        Log.d("VideoPlayer360PreviewActivity", "seekbarinfo, seekEnded. ");
        runOnUiThread(new Runnable() {

            public void run() {

                try {
                    if (customProgressBar != null
                            && customProgressBar.isShowing()) {
                        Log.d("VideoPlayer360PreviewActivity", "Custom Progress Dialog Dismissed ...");
                        customProgressBar.dismiss();

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Runs on the UI thread. The renderer is started automatically only in motion mode with dual
     * lenses; otherwise only the locked icon is shown. mButtonMotion must be non-null by then.
     */
    @Override
    public void initialized() {
        Log.d("VideoPlayer360PreviewActivity", "seekbarinfo, initialized. ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mgk_progress != null) {
                    Trace.d(Trace.Tag.GL, "seekbarinfo, initialized... vanish progress bar");
                    mgk_progress.setVisibility(View.GONE);
                }
                if (motion_flag && dualLense) {
                    mButtonMotion.setImageResource(R.drawable.video_view_btn_mode);

                    if (mVideoPreviewRenderer != null)
                        mVideoPreviewRenderer.start();

                } else {

                    mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                }
            }
        });
    }

    /**
     * Reuses an existing manager but adds the listener on every call. The proxy connection is
     * requested only when Bluetooth is enabled, so mBluetoothHeadset may stay unset otherwise.
     */
    private void initiBTHeadSetConfiguration() {
        if (mBTHeadSetManager == null)
            mBTHeadSetManager = new BluetoothHeadsetManager(mContext);

        mBTHeadSetManager.addListener(mHeadsetCallback);

        if (mBTHeadSetManager.hasEnableBluetooth()) {
            // Get the BluetoothHeadset proxy object.
            mBTHeadSetManager.connectionToProxy();
        }
    }

    /**
     * Blocks the calling thread for 500 ms before reading the state. With flag true the proxy
     * state is used, so mBluetoothHeadset must already be set. With flag false the audio manager
     * result is mapped to 0 (the value of STATE_DISCONNECTED) or 1, which the case 1 branch
     * handles.
     */
    private void verifyHeadSetState(boolean flag, BluetoothDevice device) {
        final int a2dpState;

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (flag) {
            a2dpState = mBluetoothHeadset.getConnectionState(device);
            Log.d("BTHeadset", "State :" + a2dpState);
        } else {

            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audioManager.isBluetoothA2dpOn() == false)
                a2dpState = 0;
            else
                a2dpState = 1;
        }
        switch(a2dpState)
        {
            case BluetoothProfile.STATE_CONNECTED :
                Log.d("BTHeadset", "isBluetoothA2dpOn()");
                BTheadSetPlugged = true;
                break;
            case BluetoothProfile.STATE_DISCONNECTED :
                Log.d("BTHeadset", "isBluetoothA2dpOff()");
                // Acts only on a plugged-to-unplugged transition. Repeated disconnect reports
                // leave playback alone, but losing the headset pauses playback and shows the
                // panels again.
                if (BTheadSetPlugged) {
                    if (volumeSeekBar != null) {
                        volumeSeekBar.setProgressDrawable(getResources().getDrawable(
                                R.drawable.volume_progress));
                    }

                    BTheadSetPlugged = false;
                    // Cancels any pending auto-hide so the panels stay up while paused.
                    if (mIsTaped)
                        repeatUpdateHandler.removeCallbacks(RptUpdater);

                    if (volumeSeekBar != null) {
                        volumeSeekBar.setHovered(false);

                    }
                    playIconFlag = true;
                    methodPlayPause();
                    if (mVideoPreviewRenderer != null)
                        mVideoPreviewRenderer.pause();

                    setPanelVisibility(true);
                }
                break;
            // With flag false, 1 means A2DP audio is on. From the proxy, 1 is STATE_CONNECTING, so
            // a connecting headset also switches to the headset drawable. The on-screen volume
            // controller is hidden here.
            case 1 :
                Log.d("BTHeadset", "isBluetoothA2dpOnR()");
                BTheadSetPlugged = true;
                if(llVolumeController.getVisibility() == View.VISIBLE){
                    llVolumeController.setVisibility(View.GONE);
                }
                if (volumeSeekBar != null) {
                    if (DeviceUtil.isGalaxyNote7()) {
                        volumeSeekBar.setProgressDrawable(getResources().getDrawable(
                                R.drawable.volume_headset_progress_noteseven));
                    } else {
                        volumeSeekBar.setProgressDrawable(getResources().getDrawable(
                                R.drawable.volume_headset_progress));
                    }

                }

                break;
        }
    }

    /**
     * playIconFlag is taken from the renderer before toggling. If the renderer is null or its
     * state query throws, the flag ends up false and the toggle is applied as if paused.
     */
    public void PlayPauseFromRemoteControl() {
        try {
            if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying())
                playIconFlag = true;
            else
                playIconFlag = false;
        } catch (Exception e) {

        }
        methodPlayPause();
    }

    /**
     * Static and synchronized so the reflective lookup runs once for all instances. Both lookups
     * share one try, so if the register method is missing, the unregister lookup is skipped and
     * both stay null.
     */
    private static synchronized void initializeRemoteControlRegistrationMethods() {
        try {
            if (mRegisterMediaButtonEventReceiver == null) {
                mRegisterMediaButtonEventReceiver = AudioManager.class
                        .getMethod("registerMediaButtonEventReceiver",
                                ComponentName.class);
            }
            if (mUnregisterMediaButtonEventReceiver == null) {
                mUnregisterMediaButtonEventReceiver = AudioManager.class
                        .getMethod("unregisterMediaButtonEventReceiver",
                                ComponentName.class);
            }

        } catch (NoSuchMethodException e) {
            // Methods stay null when the platform lacks them.
        }
    }

    /**
     * Does nothing when the method was not found. Unchecked failures from the call are rethrown as
     * they are, checked ones are wrapped in RuntimeException, and access failures are only logged.
     */
    private void registerRemoteControl() {
        try {
            if (mRegisterMediaButtonEventReceiver == null) {
                return;
            }
            mRegisterMediaButtonEventReceiver.invoke(mAudioManager,
                    mRemoteControlResponder);
        }

        catch (InvocationTargetException ite) {
            /* unpack original exception when possible */

            Throwable cause = ite.getCause();

            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                /*
                 * unexpected checked exception; wrap and re-throw
                 */

                throw new RuntimeException(ite);
            }
        } catch (IllegalAccessException ie) {
            Log.e("RemoteCtrl", "unexpected " + ie);
        }
    }

    /**
     * Mirrors registerRemoteControl. It must use the same mRemoteControlResponder that was
     * registered.
     */
    private void unregisterRemoteControl() {
        try {
            if (mUnregisterMediaButtonEventReceiver == null) {
                return;
            }
            mUnregisterMediaButtonEventReceiver.invoke(mAudioManager,
                    mRemoteControlResponder);
        } catch (InvocationTargetException ite) {
            /* unpack original exception when possible */

            Throwable cause = ite.getCause();

            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                /*
                 * unexpected checked exception; wrap and re-throw
                 */

                throw new RuntimeException(ite);
            }
        } catch (IllegalAccessException ie) {
            System.err.println("unexpected " + ie);
        }
    }

    /**
     * The surface callbacks only trace; rendering setup happens elsewhere.
     */
    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        Trace.d(Trace.Tag.VIDEO_360_VIEWER, "surfaceChanged() enter");

        Trace.d(Trace.Tag.VIDEO_360_VIEWER, "surfaceChanged() exit");
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        Trace.d(Trace.Tag.VIDEO_360_VIEWER, "surfaceCreated() enter");

        Trace.d(Trace.Tag.VIDEO_360_VIEWER, "surfaceCreated() exit");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
    }

    /**
     * While captureFlag is set, single and double taps are ignored.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Trace.d(Trace.Tag.GL, "onSingleTapUp...  captureFlag "+captureFlag);
            if (!captureFlag){
                // mIsTaped marks that an auto-hide RptUpdater may be pending; it is removed before
                // toggling so it cannot fire mid-change.
                if (mIsTaped)
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
    
                if (mIsPanelVisibile) {
                    mIsPanelVisibile = false;
    
                    // Slides the top panel 350 px up over 300 ms. fillAfter keeps the end position
                    // until the listener clears the animation.
                    TranslateAnimation slideTopPanel = new TranslateAnimation(0, 0, 0, -350);
                    slideTopPanel.setDuration(300);
                    slideTopPanel.setFillAfter(true);
                    slideTopPanel.setAnimationListener(new Animation.AnimationListener() {
    
                        @Override
                        public void onAnimationStart(Animation animation) {
    
                        }
    
                        @Override
                        public void onAnimationRepeat(Animation animation) {
    
                        }
    
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            topPanel.clearAnimation();
                            if (dualLense && mViewMode == ViewMode.SPHERE) {
                                mReset.clearAnimation();
                            }
    
                        }
                    });
                    topPanel.startAnimation(slideTopPanel);
                    if (dualLense && mViewMode == ViewMode.SPHERE) {
                        // The same animation object drives mReset, so clearing both in one
                        // listener keeps them in step. mReset is only used for dual lenses in
                        // sphere mode.
                        mReset.startAnimation(slideTopPanel);
                    }
    
                    // The bottom panel slides 600 px down, the opposite direction.
                    TranslateAnimation slideBottomPanel = new TranslateAnimation(0, 0, 0, 600);
                    slideBottomPanel.setDuration(300);
                    slideBottomPanel.setFillAfter(true);
                    slideBottomPanel.setAnimationListener(new Animation.AnimationListener() {
    
                        @Override
                        public void onAnimationStart(Animation animation) {
    
                        }
    
                        @Override
                        public void onAnimationRepeat(Animation animation) {
    
                        }
    
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomPanel.clearAnimation();
                        }
                    });
                    bottomPanel.startAnimation(slideBottomPanel);
    
                    // Visibility changes right after the animations start rather than in their end
                    // listeners.
                    bottomPanel.setVisibility(View.GONE);
                    topPanel.setVisibility(View.GONE);
                    if (dualLense && mViewMode == ViewMode.SPHERE) {
                        mReset.setVisibility(View.GONE);
                    }
                    if (findViewById(R.id.llVolumeController) != null) {
                        findViewById(R.id.llVolumeController).setVisibility(View.GONE);
                    }
                    // Nulled after dismissing so a later hide does not dismiss it twice.
                    if (popupWindow != null) {
    
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                } else {
                    mIsPanelVisibile = true;
                    // Reverse of the hide: both panels slide back from -350 and +600 px to 0.
                    TranslateAnimation slideTopPanel = new TranslateAnimation(0, 0, -350, 0);
                    slideTopPanel.setDuration(300);
                    slideTopPanel.setFillAfter(true);
                    slideTopPanel.setAnimationListener(new Animation.AnimationListener() {
    
                        @Override
                        public void onAnimationStart(Animation animation) {
    
                        }
    
                        @Override
                        public void onAnimationRepeat(Animation animation) {
    
                        }
    
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            topPanel.clearAnimation();
                            if (dualLense && mViewMode == ViewMode.SPHERE) {
                                mReset.clearAnimation();
                            }
                        }
                    });
                    topPanel.startAnimation(slideTopPanel);
                    if (dualLense && mViewMode == ViewMode.SPHERE) {
                        mReset.startAnimation(slideTopPanel);
                    }
                    TranslateAnimation slideBottomPanel = new TranslateAnimation(0, 0, 600, 0);
                    slideBottomPanel.setDuration(300);
                    slideBottomPanel.setFillAfter(true);
                    slideBottomPanel.setAnimationListener(new Animation.AnimationListener() {
    
                        @Override
                        public void onAnimationStart(Animation animation) {
    
                        }
    
                        @Override
                        public void onAnimationRepeat(Animation animation) {
    
                        }
    
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomPanel.clearAnimation();
    
                        }
                    });
                    bottomPanel.startAnimation(slideBottomPanel);
    
                    bottomPanel.setVisibility(View.VISIBLE);
                    topPanel.setVisibility(View.VISIBLE);
                    if (dualLense && mViewMode == ViewMode.SPHERE) {
                        mReset.setVisibility(View.VISIBLE);
                    }
                    mIsTaped = true;
                    // Shows the panels and schedules auto-hide 3000 ms later.
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                }
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!captureFlag){
                doubleTapPressed = true;
                if (mIsTaped)
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                // Playing means pause. The icon flag is set and toggled before the renderer
                // pauses.
                if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying()) {
                    playIconFlag = true;
                    methodPlayPause();
                    mVideoPreviewRenderer.pause();
                    // Panels shown on pause get no auto-hide, so they stay up while playback is
                    // stopped.
                    if (!mIsPanelVisibile) {
                        mIsPanelVisibile = true;
                        TranslateAnimation slideTopPanel = new TranslateAnimation(0, 0, -350, 0);
                        slideTopPanel.setDuration(300);
                        slideTopPanel.setFillAfter(true);
                        slideTopPanel.setAnimationListener(new Animation.AnimationListener() {
    
                            @Override
                            public void onAnimationStart(Animation animation) {
    
                            }
    
                            @Override
                            public void onAnimationRepeat(Animation animation) {
    
                            }
    
                            @Override
                            public void onAnimationEnd(Animation animation) {
    
                                topPanel.clearAnimation();
                                if (dualLense && mViewMode == ViewMode.SPHERE) {
                                    mReset.clearAnimation();
                                }
    
                            }
                        });
                        topPanel.startAnimation(slideTopPanel);
                        if (dualLense && mViewMode == ViewMode.SPHERE) {
                            mReset.startAnimation(slideTopPanel);
                        }
                        TranslateAnimation slideBottomPanel = new TranslateAnimation(0, 0, 600, 0);
                        slideBottomPanel.setDuration(300);
                        slideBottomPanel.setFillAfter(true);
                        slideBottomPanel.setAnimationListener(new Animation.AnimationListener() {
    
                            @Override
                            public void onAnimationStart(Animation animation) {
    
                            }
    
                            @Override
                            public void onAnimationRepeat(Animation animation) {
    
                            }
    
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                bottomPanel.clearAnimation();
    
                            }
                        });
                        bottomPanel.startAnimation(slideBottomPanel);
    
                        bottomPanel.setVisibility(View.VISIBLE);
                        topPanel.setVisibility(View.VISIBLE);
                        if (dualLense && mViewMode == ViewMode.SPHERE) {
                            mReset.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
    
                    // Otherwise resume playback.
                    playIconFlag = false;
                    methodPlayPause();
                    if (mVideoPreviewRenderer != null)
                        mVideoPreviewRenderer.play();
                    if (mIsPanelVisibile) {
                        mIsTaped = true;
                        // Removing before posting keeps only one RptUpdater pending. The short 300
                        // ms delay hides the panels soon after playback resumes.
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 300);
                    }
                }
    
                doubleTapPressed = false;
            }
            return true;
        }

    }
}
