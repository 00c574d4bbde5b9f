package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.arcsoft.fisheye.panorama.engine.GLVectorEvent;
import com.arcsoft.fisheye.panorama.ui.ArcSoftTouchEventListener;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.util.Trace;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoPlayer360PreviewActivity extends BaseGalleryActivity implements View.OnClickListener,
        SurfaceHolder.Callback, View.OnTouchListener, SeekCallback {

    /**
     * These are static, so their values are shared by every instance and survive this activity
     * being finished and recreated.
     */
    public static int mCurrentPosSeekbar = 0;
    public static boolean mIsVideoPlaying = true;
    private static float mAppFontScale = 0.0f;
    private RelativeLayout bottomPanel;
    RelativeLayout llVolumeController;
    private Activity mActivity;
    private Context mContext;
    private GLSurfaceView mGlSurfaceView;
    private LinearLayout mReset;
    private SeekBar mSeekbar;
    private SeekBar mSeekbar1;
    private TextView mSpeedText;
    private GLVideoPreviewRenderer mVideoPreviewRenderer;
    private RelativeLayout middlePanel;
    private int orientation;
    private ImageView rotateButton;
    private RelativeLayout topPanel;

    private final float VR_MODE_INITIAL_SIZE_COEF = 1.4f;
    private final float DUAL_MODE_INITIAL_SIZE_COEF = 1.2f;
    private boolean hasFocusPlayOnly = false;
    private boolean mPlaybackDirectionMenuPressed = false;
    private boolean doubleTapPressed = false;
    private boolean headSetPlugged = false;
    private boolean BTheadSetPlugged = false;
    private boolean isOnPausePlaying = false;
    private boolean mFirstTime = false;
    public boolean mHomeKeyRecieverRegistered = false;

    /**
     * Inital View is set to Front view.
     */
    public boolean mViewFront = true;
    public boolean mInitialViewFront = true;

    private RelativeLayout mgk_progress = null;

    /*-------------Share function related variable-------------------*/

    private ArrayList<Uri> mShareList = new ArrayList<Uri>();

    /**
     * A Object through which we can pass different kind of Data from one activity to another activity
     */
    Intent shareIntnt = null;

    private boolean isImageShareIntentCall = false;

    private boolean netDisconnectDialog = false;

    private int SCREEN_PORTRAIT = 0;

    public boolean playIconFlag = true;
    public boolean mAlarmFlag = false;
    public boolean mStatusFlag = false;
    private String filepath = null;

    public boolean motion_flag = false;

    private boolean doubleBackToExitPressedOnce = false;

    private RelativeLayout playPauseLayout = null;

    private int mediaPlayerSeekTo = 0;
    private boolean isMediaPlaying = false;
    private Dialog mPlaybackDirectionDialog = null;
    private List<HashMap<String, Object>> dataForMore = new ArrayList<HashMap<String, Object>>();

    private List<HashMap<String, Object>> dataForView = new ArrayList<HashMap<String, Object>>();

    public boolean onWindowFocusFlag = false;
    public boolean popUpDissmissFlag = false;
    public boolean popupShowFlag = false;
    private boolean isPlaying = false;
    private boolean wasPlaying = false;
    private boolean mAutoIncrement = false;
    private boolean mAutoDecrement = false;
    private boolean rewIconFlag = false;
    private boolean ffIconFlag = false;
    private LinearLayout seekBarLayout = null;
    private LinearLayout seekBar1Layout = null;
    private Boolean playFlag = false;
    private Boolean playFlagCall = false;
    private Dialog PlaySpeedDialog = null;
    private Dialog detailsDialog = null;
    public Dialog progressDialog = null;

    /**
     * A Progress Dialog Object
     */
    public ProgressDialog mNetProgressDialog = null;

    float rate = 1f;
    float preRate = 1f;
    int preProgress = 5;
    private boolean mCaputureVisibility = false;

    private GLVectorEvent mUiVector = new GLVectorEvent();

    /**
     * A View Touch Event Listener Object
     */
    private ArcSoftTouchEventListener mViewTouchEventListener = null;

    /**
     * Zoom scale limits, from 1 to 5.
     */
    private float mMaxScale = 5.0f;
    private float mMinScale = 1.0f;

    Handler playFlagHandler = new Handler();
    Runnable playFlagRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the call when already playing, so posting this more than once does not restart
            // playback.
            if (mVideoPreviewRenderer != null && !mVideoPreviewRenderer.isPlaying()) {
                mVideoPreviewRenderer.play();
            }
        }
    };

    /**
     * Shows the rotate button only while the system auto-rotate setting is off.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            // A value of 1 means auto-rotate is on. The requested orientation is reset to
            // unspecified, so a rotation forced through the rotate button does not keep overriding
            // the sensor.
            if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                rotateButton.setVisibility(View.GONE);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                rotateButton.setVisibility(View.VISIBLE);
            }
        }
    };

    protected BroadcastReceiver mBluetoothHeadsetONOFFReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                // Only STATE_DISCONNECTED gets through this test. Connecting and other
                // intermediate states are ignored.
                if (state != BluetoothProfile.STATE_CONNECTED && state == BluetoothProfile.STATE_DISCONNECTED) {
                    // Set true right before methodPlayPause, the same way as on audio focus loss
                    // and alarm alerts.
                    playIconFlag = true;
                    methodPlayPause();
                }
            }
        }
    };

    /**
     * Tracks which touch gesture is in progress, either a pan or a pinch zoom.
     */
    private enum Mode {
        UNDEFINED,
        PAN,
        PINCHZOOM
    }

    private Mode mMode = Mode.UNDEFINED;

    /**
     * Two Handler Object and Runnable object
     */
    Handler h = new Handler();
    Runnable r = new Runnable() {
        @Override
        public void run() {
            // Hides the volume controller only if it is still showing. Running this when it is
            // already hidden does nothing.
            if (llVolumeController.getVisibility() == View.VISIBLE) {
                llVolumeController.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Two Handler Object and Runnable object
     */
    Handler popUpWindowHandler = new Handler();
    Runnable popUpWindowRunnable = new Runnable() {
        @Override
        public void run() {
            popupWindow.setAnchorView(findViewById(R.id.tv_top_right_anchor));
            popupWindow.show();
            if(popupWindow.isShowing()) {
                popupWindow.getListView().setDividerHeight(0);
                popupWindow.getListView().setSelector(R.drawable.ripple_effect_rect_black);
            }

            // This restarts the 3 second auto-hide. Any pending RptUpdater is removed first, so
            // only one is ever queued.
            if (mIsTaped) {
                repeatUpdateHandler.removeCallbacks(RptUpdater);
            }

            mIsTaped = true;
            repeatUpdateHandler.postDelayed(RptUpdater, 3000);
        }
    };
    private ListPopupWindow popupWindow;
    private Boolean middlePanelVisible = false;

    AdapterView.OnItemClickListener myListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Item positions depend on tab. With tab 1 the list is trim, hide panels, share,
            // capture, speed, details. Otherwise share and capture move up one place, and both 3
            // and 4 open the speed dialog. The order must match the list shown in the popup.
            switch (position) {
                case 0:
                    // Records whether playback should resume after trimming. It is false only when
                    // media had been started but the renderer is no longer playing. The static
                    // fields carry this and the seek position past destroyPlayer.
                    if (isMediaPlaying && (mVideoPreviewRenderer == null || !mVideoPreviewRenderer.isPlaying())) {
                        mIsVideoPlaying = false;
                    } else {
                        mIsVideoPlaying = true;
                    }
                    mCurrentPosSeekbar = mSeekbar.getProgress();
                    if (mVideoPreviewRenderer != null) {
                        mVideoPreviewRenderer.destroyPlayer();
                    }
                    callTrim(mSelectedFilePath);
                    break;
                case 1:
                    if (tab == 1) {
                        popupShowFlag = true;
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        setPanelVisibility(false);
                        break;
                    }
                    popupShowFlag = true;
                    shareMedia();
                    break;
                case 2:
                    if (tab == 1) {
                        popupShowFlag = true;
                        shareMedia();
                        break;
                    }
                    ShowCaptureButtons();
                    break;
                case 3:
                    if (tab == 1) {
                        ShowCaptureButtons();
                        break;
                    }
                    // falls through
                case 4:
                    popupShowFlag = true;
                    showPlaySpeedDialog();
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                    }
                    setPanelVisibility(false);
                    break;
                case 5:
                    popupShowFlag = true;
                    showDetailsDialog();
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                    }
                    setPanelVisibility(false);
                    if (middlePanel.getVisibility() == View.VISIBLE) {
                        middlePanelVisible = true;
                        middlePanel.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
            // The window is nulled after dismissal. popUpWindowRunnable uses popupWindow without a
            // null check, so a new window must be assigned before that runnable is posted again.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    };

    Handler repeatUpdateHandler = new Handler();
    Runnable RptUpdater = new Runnable() {
        @Override
        public void run() {

            // Cancels a pending popup show, so the menu cannot reappear after the panels have been
            // hidden.
            popUpWindowHandler.removeCallbacks(popUpWindowRunnable);
            mIsTaped = false;
            if (mIsPanelVisibile) {
                // The panels slide out by fixed offsets, -350 up and 600 down, with fillAfter.
                // Visibility is set to GONE right after the animation starts. clearAnimation at
                // the end drops the filled transform, so the views do not stay offset when shown
                // again.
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
                // The reset control slides with the top panel only in dual-lens sphere mode. The
                // same condition guards clearing and hiding it, so all three places must stay in
                // step.
                if (dualLense && mViewMode == ViewMode.SPHERE) {
                    mReset.startAnimation(slideTopPanel);
                }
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
                bottomPanel.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);

                if (dualLense && mViewMode == ViewMode.SPHERE) {
                    mReset.setVisibility(View.GONE);
                }
                mIsPanelVisibile = false;
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }

        }
    };

    float tempX = 0;
    float tempY = 0;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null && intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                Trace.d(Trace.Tag.GL, "==> A : Video Player is now finishing");
                finish();
            } else if (intent != null && intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {

                Trace.d(Trace.Tag.GL, "==> A : Video Player : " + Intent.ACTION_CONFIGURATION_CHANGED);
                /* Finish current Video Activity instance when font style is changed */
                int fontstyleTypeface = CMSharedPreferenceUtil.getInteger(mContext,
                        "video_player_typeface",
                        Typeface.NORMAL);
                // The activity finishes whenever the stored value differs from Typeface.DEFAULT's
                // hash code. When nothing is stored, Typeface.NORMAL is what gets compared.
                if (fontstyleTypeface != Typeface.DEFAULT.hashCode()) {
                    Trace.d(Trace.Tag.GL, "==> A : Video Player is now finishing : Font Style Changed : " + Typeface.DEFAULT.hashCode());
                    finish();
                } else {

                    // finish Current activity i.e VideoPlayer when the font scale is changed.

                    if (mAppFontScale != getResources().getConfiguration().fontScale) {
                        Trace.d(Trace.Tag.GL, "==> A : Video Player is now finishing");
                        Trace.d(Trace.Tag.GL, "==> A : Video Player Font Scale : mAppFontScale : " + mAppFontScale);
                        Trace.d(Trace.Tag.GL, "==> A : Video Player new Font Scale : " + getResources().getConfiguration().fontScale);
                        finish();
                    }

                }
            } else if (intent != null && intent.getAction().equals("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT")) {
                Trace.d(Trace.Tag.GL, "==> A : ALARM_ALERT_ACTION intent");
                if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying()) {
                    mAlarmFlag = true;
                    playIconFlag = true;
                    methodPlayPause();
                }
            }

        }
    };
    private ProgressDialog customProgressBar = null;
    private BluetoothHeadsetManager mBTHeadSetManager = null;
    public BluetoothHeadset mBluetoothHeadset = null;
    public BluetoothHeadsetManager.onBluetoothHeadSetListener mHeadsetCallback = new BluetoothHeadsetManager.onBluetoothHeadSetListener() {
        @Override
        public void disconnectedToProxy() {
            // Both proxy events re-check the headset state. A connect event with a null headset is
            // ignored.
            verifyHeadSetState(false, null);
        }

        @Override
        public void connectedToProxy(BluetoothHeadset aBluetoothHeadset) {

            mBluetoothHeadset = aBluetoothHeadset;
            if (mBluetoothHeadset != null) {
                verifyHeadSetState(false, null);
            }
        }

    };

    AudioManager am;

    private ImageView rewButton, ffButton;

    /**
     * Keeps seeking forward or backward while the ff or rew button is held.
     */
    Handler LongPressHandler = new Handler();
    Runnable LongPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAutoIncrement) {
                if (!ffIconFlag) {
                    ffIconFlag = true;
                    // The icon is swapped once per press, guarded by the flag. Orientations other
                    // than landscape or portrait leave the icon unchanged.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ffButton.setImageResource(R.drawable.video_control_ff_h);
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ffButton.setImageResource(R.drawable.video_control_ff);
                    }
                    mSpeedText.setVisibility(View.VISIBLE);
                }

                // The max is truncated to a whole multiple of 1000 before comparing, so
                // fast-forward snaps to the very end once it gets that close. For example, a max
                // of 12345 gives 12000, and any progress of 12000 or more jumps straight to 12345.
                if (mSeekbar.getProgress() >= (mSeekbar.getMax() / 1000) * 1000) {
                    if(mVideoPreviewRenderer!=null) {
                        mVideoPreviewRenderer.seekToProgress(mSeekbar.getMax());
                    }
                    mSeekbar.setProgress(mSeekbar.getMax());
                    mSeekbar1.setProgress(mSeekbar1.getMax());
                    // At the end of the clip, fast-forward either pauses in place or, when
                    // playFlag is set, tears the player down and closes the activity. Both
                    // branches remove LongPressRunnable, so the repeat loop stops.
                    if (!playFlag) {
                        playIconFlag = true;
                        methodPlayPause();
                        if(mVideoPreviewRenderer!=null) {
                            mVideoPreviewRenderer.pause();
                        }
                        isMediaPlaying = true;
                        LongPressHandler.removeCallbacks(LongPressRunnable);
                    } else {
                        if(mVideoPreviewRenderer!=null) {
                            mVideoPreviewRenderer.pause();
                        }
                        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        // STREAM_MUSIC is unmuted before the player is destroyed and the activity
                        // finishes, so the stream is not left muted afterwards.
                        am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                        if(mVideoPreviewRenderer!=null) {
                            mVideoPreviewRenderer.destroyPlayer();
                            motion_flag = false;
                        }
                        mIsTaped = false;
                        mIsPanelVisibile = false;
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        LongPressHandler.removeCallbacks(LongPressRunnable);
                        finish();
                        // Passing 0 and 0 drops the exit transition, so the player closes without
                        // animation.
                        overridePendingTransition(0, 0);
                    }
                } else {
                    // While the button is held, each tick seeks 2000 forward and reposts itself
                    // after 300 ms. That is 2000 progress units per 300 ms, until the end check
                    // above stops it.
                    if(mVideoPreviewRenderer!=null) {
                        mVideoPreviewRenderer.seekToProgressX(2000);
                    }
                    LongPressHandler.postDelayed(LongPressRunnable, 300);
                }
            } else if (mAutoDecrement) {
                if (!rewIconFlag) {
                    rewIconFlag = true;
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        rewButton.setImageResource(R.drawable.video_control_rew_h);
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        rewButton.setImageResource(R.drawable.video_control_rew);
                    }
                    mSpeedText.setVisibility(View.VISIBLE);
                }

                // Below 2000 a further -2000 step would go past the start, so rewind snaps to 0
                // and pauses there instead.
                if (mSeekbar.getProgress() < 2000) {
                    if(mVideoPreviewRenderer!=null) {
                        mVideoPreviewRenderer.seekToProgress(0);
                    }
                    mSeekbar.setProgress(0);
                    mSeekbar1.setProgress(0);
                    playIconFlag = true;
                    methodPlayPause();
                    if(mVideoPreviewRenderer!=null) {
                        mVideoPreviewRenderer.pause();
                    }
                    isMediaPlaying = true;
                    LongPressHandler.removeCallbacks(LongPressRunnable);

                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                    }

                } else {
                    if(mVideoPreviewRenderer!=null) {
                        mVideoPreviewRenderer.seekToProgressX(-2000);
                    }
                    LongPressHandler.postDelayed(LongPressRunnable, 300);
                }
            }
        }

    };

    Handler pauseHandler = new Handler();
    Runnable pauseRunnable = new Runnable() {
        @Override
        public void run() {
            // The rate goes back to 1 before pausing, so a later play does not continue at a
            // fast-forward or rewind rate.
            if (mVideoPreviewRenderer != null) {
                mVideoPreviewRenderer.setRate(1);
                mVideoPreviewRenderer.pause();
            }
        }
    };
    private int tab = 1;


    private boolean dualLense = false;


    private boolean captureFlag = false;


    private HomeKeyPressDetector mHomeWatcher = null;


    private boolean mAudioFocusHas = true;

    private AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.d("AudioFocus", "focus :AudioManager.AUDIOFOCUS_GAIN");
                    mAudioFocusHas = true;
                    // Resumes only if media was started and the last recorded intent was to keep
                    // playing.
                    if (isMediaPlaying && mIsVideoPlaying) {
                        playIconFlag = false;
                        methodPlayPause();
                    }
                    // Resumes once after an alarm alert paused playback, then clears the flag.
                    if (mAlarmFlag) {
                        mAlarmFlag = false;
                        playIconFlag = false;
                        methodPlayPause();
                    }
                    break;

                // Only a permanent loss pauses playback. Transient losses fall through to default
                // and are ignored.
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.d("AudioFocus", "focus :AudioManager.AUDIOFOCUS_LOSS");
                    mAudioFocusHas = false;
                    playIconFlag = true;
                    methodPlayPause();
                    break;
                default:
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener modeOnclicklistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions map to view modes in the order flat, sphere, panorama, seg. A render is
            // requested even when there is no renderer.
            switch (position) {
                case 0:
                    if (mVideoPreviewRenderer != null) {
                        mVideoPreviewRenderer.setViewModeNo(ViewMode.MAGIC_FLAT);
                    }
                    mGlSurfaceView.requestRender();
                    break;
                case 1:
                    if (mVideoPreviewRenderer != null) {
                        mVideoPreviewRenderer.setViewModeNo(ViewMode.SPHERE);
                    }
                    mGlSurfaceView.requestRender();
                    break;
                case 2:
                    if (mVideoPreviewRenderer != null) {
                        mVideoPreviewRenderer.setViewModeNo(ViewMode.PANORAMA);
                    }
                    mGlSurfaceView.requestRender();
                    break;
                case 3:
                    if (mVideoPreviewRenderer != null) {
                        mVideoPreviewRenderer.setViewModeNo(ViewMode.SEG);
                    }
                    mGlSurfaceView.requestRender();
                    break;
                default:
                    break;
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    };


    private MdnieManagerWrapper mMdnieManagerWrapper;
    Handler mMdnieManageHandler = new Handler();
    Runnable mMdnieManagerRunDelay = new Runnable() {
        @Override
        public void run() {
            // Switches the display content mode to camera. When no wrapper exists, the run only
            // logs.
            if (mMdnieManagerWrapper != null) {
                Trace.d(Trace.Tag.VIDEO_360_VIEWER, "==> : mMdnieManager setting value 4 for camera mode ");
                mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_CAMERA);
            } else {
                Trace.d(Trace.Tag.VIDEO_360_VIEWER, "==> : mMdnieManager : " + mMdnieManagerWrapper);
            }

        }
    };

    boolean flag = false;
    boolean flag1 = false;

}
