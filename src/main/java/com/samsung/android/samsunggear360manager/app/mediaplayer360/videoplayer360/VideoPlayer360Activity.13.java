package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VideoPlayer360Activity extends BaseGalleryActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Static, so one player instance is shared by everything that reads
     * VideoPlayer360Activity.mMediaPlayer.
     */
    public static MediaPlayer mMediaPlayer;
    /**
     * These are looked up by reflection. Null means the call is skipped.
     */
    private static Method mRegisterMediaButtonEventReceiver;
    private static Method mUnregisterMediaButtonEventReceiver;
    private Context mContext;
    private AudioManager mAudioManager;
    RelativeLayout llVolumeController;
    VerticalSeekBar volumeSeekBar;
    private IntentFilter mFilter;
    private RelativeLayout bottomPanel;
    private RelativeLayout topPanel;
    private RelativeLayout mSwitchViewLayout;
    private LinearLayout mMoreMenu;
    private OnHomeKeyPressedListener mListener;
    private HomeKeyPressDetector.HomeKeyPressRecevier mRecevier;
    private ComponentName mRemoteControlResponder;
    public boolean playIconFlag;
    private LinearLayout mReset;
    private boolean headSetPlugged;
    private boolean doubleTapPressed;
    private boolean captureFlag;
    private boolean isPlaying;
    private boolean dualLense;
    /**
     * True only between registering and unregistering the home key receiver.
     */
    public boolean mHomeKeyRecieverRegistered;

    /**
     * RptUpdater is posted here with a 3000 ms or 300 ms delay and is always removed before a
     * repost.
     */
    Handler repeatUpdateHandler;
    Runnable RptUpdater;

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls are consumed here and cause no movement.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
            // Flinging only rotates the view in the three 360 modes. A visible panel is hidden
            // first and its pending auto-hide dropped.
            if (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED) {
                if (mIsPanelVisibile) {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    setPanelVisibility(false);
                }
                fling(vX, vY);
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops any fling still in motion. Returning true is required, or
            // GestureDetector ignores the rest of the gesture.
            if (!isFinished()) {
                forceFinished(true);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // While captureFlag is set, a single tap neither toggles the panels nor cancels the
            // auto-hide timer.
            if (!captureFlag) {
                if (mIsTaped) {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                }
                if (mIsPanelVisibile) {
                    mIsPanelVisibile = false;

                    // Hiding slides the top panel up by 350 px over 300 ms. setFillAfter keeps it
                    // at the end offset until onAnimationEnd calls clearAnimation.
                    TranslateAnimation slideTopPanel1 = new TranslateAnimation(0, 0, 0, -350);
                    slideTopPanel1.setDuration(300);
                    slideTopPanel1.setFillAfter(true);
                    slideTopPanel1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            topPanel.clearAnimation();
                            if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                                mReset.clearAnimation();
                            }
                        }
                    });
                    topPanel.startAnimation(slideTopPanel1);
                    if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                        // mReset reuses the top panel's animation object so both move together.
                        // The same dual-lens and SPHERE/ROUND/STRETCHED test guards its animation,
                        // its clearAnimation in the listener and its visibility, so all three
                        // tests must stay in step or mReset is left half animated or wrongly
                        // shown.
                        mReset.startAnimation(slideTopPanel1);
                    }

                    // apply the slide down animation to the bottom panel
                    TranslateAnimation slideBottomPanel1 = new TranslateAnimation(0, 0, 0, 600);
                    slideBottomPanel1.setDuration(300);
                    slideBottomPanel1.setFillAfter(true);
                    slideBottomPanel1.setAnimationListener(new Animation.AnimationListener() {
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
                    bottomPanel.startAnimation(slideBottomPanel1);
                    bottomPanel.setVisibility(View.GONE);
                    topPanel.setVisibility(View.GONE);

                    if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                        mReset.setVisibility(View.GONE);
                    }
                    // Layouts without the volume controller are allowed; the null check skips
                    // them.
                    if (findViewById(R.id.llVolumeController) != null) {
                        findViewById(R.id.llVolumeController).setVisibility(View.GONE);
                    }
                    mMoreMenu.setVisibility(View.GONE);
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }

                } else {
                    // Showing reverses the hide offsets: top from -350 px and bottom from 600 px
                    // back to 0 over 300 ms.
                    mIsPanelVisibile = true;
                    TranslateAnimation slideTopPanel2 = new TranslateAnimation(0, 0, -350, 0);
                    slideTopPanel2.setDuration(300);
                    slideTopPanel2.setFillAfter(true);
                    slideTopPanel2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            topPanel.clearAnimation();
                            if (dualLense) {
                                if (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED) {
                                    mReset.clearAnimation();
                                }
                            }
                        }
                    });
                    topPanel.startAnimation(slideTopPanel2);
                    if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                        mReset.startAnimation(slideTopPanel2);
                    }

                    TranslateAnimation slideBottomPanel2 = new TranslateAnimation(0, 0, 600, 0);
                    slideBottomPanel2.setDuration(300);
                    slideBottomPanel2.setFillAfter(true);
                    slideBottomPanel2.setAnimationListener(new Animation.AnimationListener() {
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
                    bottomPanel.startAnimation(slideBottomPanel2);
                    bottomPanel.setVisibility(View.VISIBLE);
                    topPanel.setVisibility(View.VISIBLE);

                    if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                        mReset.setVisibility(View.VISIBLE);
                    }
                    // The auto-hide timer is posted only while playing. mIsTaped records that
                    // RptUpdater may be pending, so other paths remove it before showing or hiding
                    // the panels themselves.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mIsTaped = true;
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }
                }
            }
            // SimpleOnGestureListener returns false here, so the tap is reported as not consumed.
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (captureFlag) {
                return true;
            } else {
                // doubleTapPressed is true only while this handler runs, including during
                // methodPlayPause, and is cleared again before returning.
                doubleTapPressed = true;
                if (mIsTaped) {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                }
                // playIconFlag is set to true when the player was playing and false otherwise,
                // before methodPlayPause runs.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    playIconFlag = true;
                    methodPlayPause();
                    // Playback has just been paused, so the panels are shown with no auto-hide
                    // posted.
                    if (!mIsPanelVisibile) {
                        {
                            mIsPanelVisibile = true;
                            TranslateAnimation slideTopPanel2 = new TranslateAnimation(0, 0, -350, 0);
                            slideTopPanel2.setDuration(300);
                            slideTopPanel2.setFillAfter(true);
                            slideTopPanel2.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    topPanel.clearAnimation();
                                    if (dualLense) {
                                        if (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED) {
                                            mReset.clearAnimation();
                                        }
                                    }
                                }
                            });
                            topPanel.startAnimation(slideTopPanel2);
                            if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                                mReset.startAnimation(slideTopPanel2);
                            }

                            TranslateAnimation slideBottomPanel2 = new TranslateAnimation(0, 0, 600, 0);
                            slideBottomPanel2.setDuration(300);
                            slideBottomPanel2.setFillAfter(true);
                            slideBottomPanel2.setAnimationListener(new Animation.AnimationListener() {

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
                            bottomPanel.startAnimation(slideBottomPanel2);
                            bottomPanel.setVisibility(View.VISIBLE);
                            topPanel.setVisibility(View.VISIBLE);

                            if (dualLense) {
                                if (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED) {
                                    mReset.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                } else {
                    playIconFlag = false;
                    methodPlayPause();
                    // After resuming with the panels visible, they hide after 300 ms. Removing
                    // first leaves at most one pending RptUpdater.
                    if (mIsPanelVisibile) {
                        mIsTaped = true;
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 300);
                    }
                }
                doubleTapPressed = false;
                return true;
            }
        }
    }

    private class HeadphoneInsertionReciever extends BroadcastReceiver {

        private HeadphoneInsertionReciever(Context aContext) {
            Log.d("Btheadset", "AudioInOutChangeReceiver()");
            initiBTHeadSetConfiguration();
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // A missing state extra gives -1 and falls to the default branch.
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        Trace.d(Trace.Tag.GL, "Headset is unplugged");
                        // An unplug is acted on only after a plug was seen, so the first broadcast
                        // after registration does nothing when no headset is in.
                        if (headSetPlugged) {
                            if (volumeSeekBar != null) {
                                volumeSeekBar.setProgressDrawable(getResources().getDrawable(
                                        R.drawable.volume_progress));
                            }
                            headSetPlugged = false;
                            if (mIsTaped) {
                                repeatUpdateHandler.removeCallbacks(RptUpdater);
                            }
                            if (volumeSeekBar != null) {
                                volumeSeekBar.setHovered(false);
                            }
                            // Passes playIconFlag true to methodPlayPause, as the double tap does
                            // when the player was playing, then shows the panels.
                            playIconFlag = true;
                            methodPlayPause();
                            setPanelVisibility(true);

                        }
                        break;
                    case 1:
                        Trace.d(Trace.Tag.GL, "Headset is plugged");
                        headSetPlugged = true;
                        // With a headset in, the volume controller is hidden and the seek bar
                        // switches to the headset drawable, with a separate one on Galaxy Note7.
                        if (llVolumeController.getVisibility() == View.VISIBLE) {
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
                    default:
                        Log.d("headphone", "I have no idea what the headset state is");
                }

            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())
                    || BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())
                    || BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {

                updateBTHeadSetDeviceInfo(context, intent);
            }

        }

        /**
         * Connect, disconnect and adapter state changes all call verifyHeadSetState with true.
         * Intents without a device extra are ignored.
         */
        public void updateBTHeadSetDeviceInfo(Context context, Intent intent) {
            BluetoothDevice mConnectedBTDevice = null;

            if (intent != null) {
                mConnectedBTDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (mConnectedBTDevice != null) {
                    verifyHeadSetState(true, mConnectedBTDevice);
                }
            }
        }
    }

    /**
     * The reflected methods may be null, in which case nothing is registered. A runtime exception
     * or error thrown by the target is rethrown as is, a checked one is wrapped, and access
     * failures are only logged.
     */
    private void registerRemoteControl() {
        try {
            if (mRegisterMediaButtonEventReceiver != null) {
                mRegisterMediaButtonEventReceiver.invoke(mAudioManager, mRemoteControlResponder);
            }
        } catch (InvocationTargetException ite) {
            Throwable cause = ite.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                throw new RuntimeException(ite);
            }
        } catch (IllegalAccessException ie) {
            Log.e("Tester", "unexpected " + ie);
        }

    }

    /**
     * Mirrors registerRemoteControl, including the null guard and the exception handling.
     */
    private void unregisterRemoteControl() {
        try {
            if (mUnregisterMediaButtonEventReceiver != null) {
                mUnregisterMediaButtonEventReceiver.invoke(mAudioManager, mRemoteControlResponder);
            }
        } catch (InvocationTargetException ite) {
            /* unpack original exception when possible */
            Throwable cause = ite.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                /* unexpected checked exception; wrap and re-throw */
                throw new RuntimeException(ite);
            }
        } catch (IllegalAccessException ie) {
            System.err.println("unexpected " + ie);
        }
    }

    /**
     * This inner class keeps its state in the activity's fields mContext, mFilter, mListener and
     * mRecevier, not in itself.
     */
    public class HomeKeyPressDetector {

        public HomeKeyPressDetector(Context context) {
            mContext = context;
            mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        }

        public void setOnHomeKeyPressedListener(OnHomeKeyPressedListener listener) {
            mListener = listener;
            mRecevier = new HomeKeyPressRecevier();

            // mHomeKeyRecieverRegistered is set before registering, so a second call while it is
            // true does not register again.
            if ((mRecevier != null) && (!mHomeKeyRecieverRegistered)) {
                mHomeKeyRecieverRegistered = true;
                mContext.registerReceiver(mRecevier, mFilter);
            }
        }

        public void unRegisterReceiver() {
            Trace.d(Trace.Tag.VIDEO_360_VIEWER, "MediaPlayer, unregister HomeKeyListener. ");
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Any exception here is printed and swallowed, and the flag is cleared
            // first either way.
            try {
                if ((mRecevier != null) && (mHomeKeyRecieverRegistered)) {
                    mHomeKeyRecieverRegistered = false;
                    mContext.unregisterReceiver(mRecevier);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        class HomeKeyPressRecevier extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only a close-system-dialogs broadcast whose reason is "homekey" reaches the
                // listener. A null or other reason is ignored.
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra("reason");

                    if (reason != null) {
                        if ((mListener != null) && (reason.equals("homekey"))) {
                            mListener.onHomePressed();
                        }
                    }
                }
            }
        }
    }

    public interface OnHomeKeyPressedListener {
        public void onHomePressed();
    }
}
