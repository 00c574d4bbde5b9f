package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.samsung.android.libplatformwrapper.AudioManagerWrapper;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.libplatformwrapper.MediaPlayerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Plays a 360 video through GLVideoRenderer and the shared static MediaPlayer. Most of its Handler
 * and Runnable fields, including many inherited ones, are created in the constructor. The
 * constructor runs before onCreate, so none of the view fields are set yet when those runnables
 * are built; they read views only when they run.
 */
public class VideoPlayer360Activity extends BaseGalleryActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * The player is static and may be null whenever a runnable or callback fires, which is why
     * most uses below check for null first.
     */
    public static MediaPlayer mMediaPlayer;
    public static MediaPlayerWrapper mMediaPlayerWrapper;
    public static SeekBar mSeekBar;
    public static SeekBar mSeekBar1;
    /**
     * mCurrentPosSeekbar and mCurrentPlayBackRate are written in the trim handler just before the
     * renderer's player is destroyed, so the position and speed outlive this activity's player.
     */
    public static int mCurrentPosSeekbar = 0;
    public static boolean mIsVideoPlaying = true;
    public static boolean mIsShareViaVideoPlaying = true;
    private static VideoPlayer360Activity ml_obj = null;
    private static float mAppFontScale = 0.0f;
    public static float mCurrentPlayBackRate = 0.0f;
    AudioManager am;
    private Bitmap bm1;
    private Bitmap bm2;
    private Bitmap bm3;
    private Bitmap capturedBmp;
    private ImageView capturedFrameImageView;
    RelativeLayout llVolumeController;
    private Activity mActivity;
    private boolean mActivityOnPauseFlag;
    private Context mContext;
    private GLVideoRenderer mImageRenderer;
    public boolean mSpherMotion;
    private ListPopupWindow popupWindow;
    private ImageView rotateButton;
    private Trace.Tag TAG = Trace.Tag.VIDEO_360_VIEWER;
    private final float VR_MODE_INITIAL_SIZE_COEF = 1.6f;
    private final float DUAL_MODE_INITIAL_SIZE_COEF = 1.2f;
    public boolean isZooming = false;
    public boolean playIconFlag = true;
    private boolean hasFocusPlayOnly = false;
    private boolean doubleTapPressed = false;
    private boolean isOnPausePlaying = false;
    private boolean mGearVRFlag = false;
    private boolean mScalePanel = false;
    private boolean mPlaySpeedDialog = false;
    private boolean mViewFront = true;
    private boolean mInitialViewFront = true;
    private int mDegree = -1;
    public boolean mHomeKeyRecieverRegistered = false;
    private ArrayList<Uri> mShareList = new ArrayList<>();
    Intent shareIntnt = null;
    private boolean isImageShareIntentCall = false;
    private boolean netDisconnectDialog = false;
    private int SCREEN_PORTRAIT = 0;
    private String filepath = null;
    public boolean motion_flag = false;
    private boolean doubleBackToExitPressedOnce = false;
    private boolean headSetPlugged = false;
    private boolean BTheadSetPlugged = false;
    private TextView mPlayBackDirection;
    public boolean onWindowFocusFlag = false;
    public boolean popUpDissmissFlag = false;
    public boolean popupShowFlag = false;
    public boolean sharePopupFlag = false;
    private boolean isPlaying = false;
    private boolean wasPlaying = false;
    private ImageView mButtonMotion;
    private boolean rewIconFlag = false;
    private boolean ffIconFlag = false;
    private boolean mAutoIncrement = false;
    private boolean mAutoDecrement = false;
    private ImageView rewButton;
    private ImageView ffButton;
    private LinearLayout seekBarLayout = null;
    private LinearLayout seekBar1Layout = null;
    private TextView mSpeedText;
    FrameCapture mFrameCapture;
    private Boolean playFlag = false;
    private Boolean playFlagCall = false;
    private RelativeLayout playPauseLayout = null;
    private Dialog PlaySpeedDialog = null;
    private Dialog detailsDialog = null;
    public Dialog progressDialog = null;
    public Dialog mPlaybackDirectionDialog = null;
    private CustomDialog DeleteDialog = null;
    float rate = 1.0f;
    float preRate = 1.0f;
    private int orientation;
    private int preProgress = 5;
    private boolean mDeleteCancelled = false;
    float mAxisPoint;
    private LinearLayout mReset;
    private ImageView mBtnList;
    private boolean mCaputureVisibility = false;
    private String mVideoCodec = "";
    private String mAudioChannel = "0";
    float mCurrentWidth;
    private List<HashMap<String, Object>> dataForMore = new ArrayList<>();
    private List<HashMap<String, Object>> dataForView = new ArrayList<>();
    private RelativeLayout mSwitchViewLayout;
    private LinearLayout mMoreMenu;
    private TextView mTvList;
    private TextView mTVMotion;

    private RelativeLayout mllMotion;
    private final float INERTIA_MUL = 9e-7f;
    private final float MIN_MOVE = 1.0f / 1000000;
    private final float TRACKBALL_SCALE_FACTOR = 36.0f;
    private int mediaPlayerSeekTo = 0;

    private boolean isMediaPlaying = false;
    Handler playFlagHandler = new Handler();
    /**
     * Resumes playback only if the player is not already running, so posting this more than once
     * does not restart anything. The renderer is started before the player.
     */
    Runnable playFlagRunnable = new Runnable() {
        @Override
        public void run() {
            if (mImageRenderer != null && mMediaPlayer != null) {
                if (!mMediaPlayer.isPlaying()) {
                    mImageRenderer.play();
                    mMediaPlayer.start();
                }
            }

        }
    };
    Handler FrameToastHandler = new Handler();
    Runnable FrameToastRunnable = new Runnable() {
        @Override
        public void run() {
            mSpeedText.setVisibility(View.GONE);
        }
    };
    Handler LongPressHandler = new Handler();
    /**
     * Drives fast forward and rewind while a button is held. Each pass moves 2000 seek-bar units
     * and re-posts itself after 300 ms, so one second of holding covers about 3.3 passes, or
     * roughly 6700 units. mAutoIncrement and mAutoDecrement pick the direction; when both are
     * false the chain simply stops.
     */
    Runnable LongPressRunnable = new Runnable() {

        @Override
        public void run() {
            if (mAutoIncrement) {
                // The pressed icon and the speed label are set only on the first pass of a press;
                // ffIconFlag keeps later passes from redoing them.
                if (!ffIconFlag) {
                    ffIconFlag = true;
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ffButton.setImageResource(R.drawable.video_control_ff_h);
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ffButton.setImageResource(R.drawable.video_control_ff);
                    }
                    mSpeedText.setText("  " + String.format(getString(R.string.SS_PDX_M_SPEED, 2)) + "  ");
                    mSpeedText.setVisibility(View.VISIBLE);
                }
                // The end threshold is the maximum rounded down to a whole thousand by integer
                // division. With a maximum of 63500 the threshold is 63000, so anything in the
                // last partial step snaps straight to the end instead of overshooting it.
                if (mSeekBar.getProgress() >= ((mSeekBar.getMax() / 1000) * 1000)) {
                    if (mImageRenderer != null) {
                        mImageRenderer.seekToProgress(mSeekBar.getMax());
                    }
                    mSeekBar.setProgress(mSeekBar.getMax());
                    mSeekBar1.setProgress(mSeekBar1.getMax());
                    // With playFlag false, playback stops paused at the end and the repeat chain
                    // ends. Otherwise the activity closes itself. It pauses, leaves the music
                    // stream unmuted, tears down the renderer, accelerometer and motion sensor,
                    // and cancels the panel timer and the repeat. Only then does it finish with no
                    // transition animation.
                    if (!playFlag) {
                        playIconFlag = true;
                        methodPlayPause();
                        LongPressHandler.removeCallbacks(LongPressRunnable);
                    } else {
                        if (mImageRenderer != null) {
                            mImageRenderer.pause();
                        }
                        if (mMediaPlayer != null) {
                            mMediaPlayer.pause();
                        }
                        am = (AudioManager) VideoPlayer360Activity.this
                                .getSystemService(AUDIO_SERVICE);
                        am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                        if (mImageRenderer != null) {
                            mImageRenderer.destroyPlayer();
                            mImageRenderer.destroyAcceleratormeter();
                            mImageRenderer.stopMotionSensor();
                            motion_flag = false;
                        }
                        mIsTaped = false;
                        mIsPanelVisibile = false;
                        repeatUpdateHandler
                                .removeCallbacks(RptUpdater);
                        LongPressHandler.removeCallbacks(LongPressRunnable);

                        finish();
                        overridePendingTransition(0, 0);
                    }
                } else {
                    // The pending repeat is removed before posting the next one, so at most one
                    // pass is ever queued.
                    mImageRenderer.seekToProgressX(2000);
                    LongPressHandler.removeCallbacks(LongPressRunnable);
                    LongPressHandler.postDelayed(this, 300);
                }

            } else if (mAutoDecrement) {
                if (!rewIconFlag) {
                    rewIconFlag = true;

                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        rewButton.setImageResource(R.drawable.video_control_rew_h);
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        rewButton.setImageResource(R.drawable.video_control_rew);
                    }
                    mSpeedText.setText("  " + String.format(getString(R.string.SS_PDX_M_SPEED, 2)) + "  ");
                    mSpeedText.setVisibility(View.VISIBLE);

                }
                // Below 2000 a full backward step would go past the start, so progress is clamped
                // to 0, playback is paused, and the chain stops. Rewinding therefore never asks
                // for a negative position.
                if (mSeekBar.getProgress() < 2000) {
                    if (mImageRenderer != null) {
                        mImageRenderer.seekToProgress(0);
                    }
                    mSeekBar.setProgress(0);
                    mSeekBar1.setProgress(0);
                    playIconFlag = true;
                    methodPlayPause();
                    LongPressHandler.removeCallbacks(LongPressRunnable);
                    // The panel auto-hide timer is cancelled only when one was armed; mIsTaped
                    // records that.
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                    }
                } else {
                    mImageRenderer.seekToProgressX(-2000);
                    LongPressHandler.removeCallbacks(LongPressRunnable);
                    LongPressHandler.postDelayed(this, 300);
                }
            }
        }
    };

    Handler pauseHandler = new Handler();
    /**
     * Pauses both the renderer and the player, then reapplies rate to both. This way a new speed
     * takes effect even while playback stays paused.
     */
    Runnable pauseRunnable = new Runnable() {

        @Override
        public void run() {
            if (mImageRenderer != null) {
                mImageRenderer.pause();
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
            if (mImageRenderer != null) {
                mImageRenderer.setRate(rate);
            }
            setPlaySpeed(rate);
        }
    };
    private RelativeLayout topPanel;
    private RelativeLayout bottomPanel;

    public boolean isProgressDialogDismissed = false;
    private RelativeLayout middlePanel;
    private int tab = 1;
    private boolean dualLense = false;
    private boolean captureFlag = false;
    private float mDeviceWidthForPinchZoom = 0;
    private GLSurfaceView mGlSurfaceView;
    private MdnieManagerWrapper mMdnieManagerWrapper;
    private int channel = 0;
    public int mPermisssionRequestCode = 8989;
    private HomeKeyPressDetector mHomeWatcher=null;
    private boolean mAudioFocusHas =true;
    /**
     * Only full focus gain and full focus loss are handled; other focus changes leave playback as
     * it is. Setting playIconFlag to true before methodPlayPause asks for a pause, and false asks
     * for play.
     */
    public AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

            AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // resume playback
                    Trace.d(Trace.Tag.GL, "focusChangeListener AUDIOFOCUS_GAIN");
                    mAudioFocusHas=true;
                    // On gain, playback resumes only if it was playing before the loss, or if the
                    // alarm receiver paused it and set mAlarmFlag. The alarm flag is cleared so a
                    // later gain does not resume a second time.
                    if (isMediaPlaying&&mIsVideoPlaying) {
                        playIconFlag = false;
                        methodPlayPause();
                    }
                    if (mAlarmFlag) {
                        mAlarmFlag = false;
                        playIconFlag = false;
                        methodPlayPause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // Focus lost for a potentially long time: pause the playback
                    Trace.d(Trace.Tag.GL, "focusChangeListener AUDIOFOCUS_LOSS");
                    mAudioFocusHas=false;
                    playIconFlag = true;
                    methodPlayPause();
                    break;
            }
        }
    };
    public boolean mEnterOnce = false;
    public boolean mAlarmFlag = false;
    public boolean mStatusFlag = false;
    /**
     * When system auto-rotate is on, the rotate button is hidden and any forced orientation is
     * released. When it is off, the button is shown again but the requested orientation is left
     * unchanged.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                rotateButton.setVisibility(View.GONE);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                rotateButton.setVisibility(View.VISIBLE);
            }
        }

        // Keeps the default self-notification behaviour.
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }
    };
    Handler mMdnieManageHandler = new Handler();
    /**
     * Switches the display content mode to camera when run, and only logs if the wrapper was never
     * created.
     */
    Runnable mMdnieManagerRunDelay = new Runnable() {
        @Override
        public void run() {
            if (mMdnieManagerWrapper != null) {
                Trace.d(TAG, "==> : mMdnieManager setting value 4 for camera mode ");
                mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_CAMERA);
            } else {
                Trace.d(TAG, "==> : mMdnieManager : " + String.valueOf(mMdnieManagerWrapper));
            }
        }
    };

    /**
     * Creates the shared instance on first use. It is synchronized so that two first callers
     * cannot create two objects.
     */
    public static synchronized VideoPlayer360Activity getInstance() {
        if (ml_obj == null) {
            ml_obj = new VideoPlayer360Activity();
        }
        return ml_obj;
    }

    /**
     * A single empty state set matches every view state, so the one colour applies whether the
     * view is pressed, focused or idle.
     */
    private ColorStateList colorToColorStateList(int color) {
        int[][] states = {new int[0]};
        return new ColorStateList(states, new int[]{color});
    }

    /**
     * On API 23 and up, speed goes through PlaybackParams with the pitch held at 1.0, so faster or
     * slower playback does not shift the pitch; allowDefaults fills in the remaining fields. On
     * older releases the speed is sent through the wrapper as a parcel. The order is interface
     * token, then command, then float. Both parcels are recycled in finally even when the call
     * throws, and the exception is only logged. With no player, both branches do nothing.
     */
    @TargetApi(23)
    public void setPlaySpeed(float speed) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = new PlaybackParams().setPitch(1.0f).setSpeed(speed)
                    .allowDefaults();
            if (mMediaPlayer != null) {
                mMediaPlayer.setPlaybackParams(params);
            }
        } else {
            if (mMediaPlayer != null) {
                Parcel p1 = Parcel.obtain(); /* request */
                p1.writeInterfaceToken("android.media.IMediaPlayer");
                Parcel p2 = Parcel.obtain(); /* reply */
                try {
                    p1.writeInt(AudioManagerWrapper.SOUNDALIVE_SET_SPEED);
                    p1.writeFloat(speed);
                    mMediaPlayerWrapper.setSoundAlive(p1, p2);
                } catch (Exception e) {
                    Trace.e(TAG, "setPlaySpeed Exception : " + e);
                } finally {
                    p1.recycle();
                    p2.recycle();
                }
            }
        }
    }

    boolean flag = false;
    /**
     * This reads mDeviceWidth at construction time, before any later update of that field.
     */
    int width = mDeviceWidth;

    public VideoPlayer360Activity() {
        mBluetoothHeadsetONOFFReciever = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Trace.d(Trace.Tag.GL, "mBluetoothHeadsetONOFFReciever Called with action: " + action);

                // Only a headset disconnect pauses playback; a connect leaves the current state
                // alone.
                if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                    int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE,
                            BluetoothHeadset.STATE_DISCONNECTED);
                    switch (state) {
                        case BluetoothHeadset.STATE_CONNECTED:
                            break;
                        case BluetoothHeadset.STATE_DISCONNECTED:
                            playIconFlag = true;
                            methodPlayPause();
                            break;
                    }
                }
            }
        };
        flag1 = false;
        rightForPinchZoom = false;
        height = mDeviceHeight;
        onScaleEndFlag = true;
        h = new Handler();
        // hides the volume controller when it is still shown
        r = new Runnable() {
            @Override
            public void run() {
                if (llVolumeController.getVisibility() == View.VISIBLE) {
                    llVolumeController.setVisibility(View.GONE);
                }
            }
        };
        callStateHook = false;
        popUpWindowHandler = new Handler();
        // Shows the list popup under the top-right anchor. The divider and selector are styled
        // only if the window actually opened. The 3-second panel hide timer is then restarted,
        // with any armed one cancelled first.
        popUpWindowRunnable = new Runnable() {
            @Override
            public void run() {
                popupWindow.setAnchorView(findViewById(R.id.tv_top_right_anchor));
                popupWindow.show();
                if (popupWindow.isShowing()) {
                    popupWindow.getListView().setDividerHeight(0);
                    popupWindow.getListView().setSelector(R.drawable.ripple_effect_rect_black);
                }
                if (mIsTaped) {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                }
                mIsTaped = true;
                repeatUpdateHandler.postDelayed(RptUpdater, 3000);
            }
        };
        // Each mode button clears the pan offsets, resets angles and ratio, and requests one
        // redraw. Every mode except 360 saves motion_flag into mSpherMotion and then turns motion
        // off and greys the motion button. The 360 mode turns motion back on only if mSpherMotion
        // is set.
        modeClicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_dual: {
                        mPlayBackDirection.setVisibility(View.GONE);
                        mImageRenderer.translateX = 0.0f;
                        mImageRenderer.translateY = 0.0f;
                        mImageRenderer.translatePanoramaX = 0.0f;
                        mImageRenderer.setViewModeNo(ViewMode.SEG);
                        resetAngles();
                        resetRatio();
                        mGlSurfaceView.requestRender();
                        mSpherMotion = motion_flag;
                        mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                        motion_flag = false;
                        mllMotion.setEnabled(false);
                        // An alpha of 102 out of 255 is 40%, the same 0x66 alpha used in the
                        // greyed text colour on the next line.
                        mButtonMotion.setImageAlpha(102);
                        mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                        mBtnList.setImageResource(R.drawable.video_control_seg);
                        mTvList.setText(R.string.TS_DUAL_VIEW_BUTTON_ABB2);
                        if (dualLense) {
                            mReset.setVisibility(View.GONE);
                        }
                        mImageRenderer.translateX = 0.0f;
                        mImageRenderer.translateY = 0.0f;
                        mImageRenderer.translatePanoramaX = 0.0f;
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        mDeviceWidth = displayMetrics.widthPixels;
                        mDeviceHeight = displayMetrics.heightPixels;
                        // The pinch-zoom reference points are recomputed from the live display
                        // size. For example, in landscape at 2560 wide, dual view uses a current
                        // width of 1280, a right half of 640 and a right point of 1280. In
                        // portrait at 1440 wide it uses 1440, 720 and 1440.
                        mAxisPoint = mDeviceWidth / 2;
                        previousScalevalue = 1.0f;
                        previousTranslateValue = 0.0f;
                        mSoron = 0.0f;
                        mPreviousSoron = 0.0f;
                        mPreviousScale = 1.0f;
                        prevSoron = 0.0f;
                        tempPreviousScale = 0.0f;
                        // Orientations other than landscape or portrait leave the previous width
                        // values in place.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            mCurrentWidth = mDeviceWidth / 2;
                            tempRightHalf = mDeviceWidth / 4;
                            mTempRightPointX = mDeviceWidth / 2;
                            mRightPointX = mDeviceWidth / 2;
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            mCurrentWidth = mDeviceWidth;
                            tempRightHalf = mDeviceWidth / 2;
                            mTempRightPointX = mDeviceWidth;
                            mRightPointX = mDeviceWidth;
                        }
                        break;
                    }
                    case R.id.ll_panorama: {
                        mPlayBackDirection.setVisibility(View.GONE);
                        mImageRenderer.translateX = 0.0f;
                        mImageRenderer.translateY = 0.0f;
                        mImageRenderer.translatePanoramaX = 0.0f;
                        mImageRenderer.setViewModeNo(ViewMode.PANORAMA);
                        resetAngles();
                        resetRatio();
                        mGlSurfaceView.requestRender();
                        mSpherMotion = motion_flag;
                        mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                        motion_flag = false;
                        mllMotion.setEnabled(false);
                        mButtonMotion.setImageAlpha(102);
                        mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                        mBtnList.setImageResource(R.drawable.video_control_panorama);
                        mTvList.setText(R.string.TS_PANORAMIC_VIEW_BUTTON_ABB);
                        if (dualLense) {
                            mReset.setVisibility(View.GONE);
                        }
                        mImageRenderer.translateX = 0.0f;
                        mImageRenderer.translateY = 0.0f;
                        mImageRenderer.translatePanoramaX = 0.0f;
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        mDeviceWidth = displayMetrics.widthPixels;
                        mDeviceHeight = displayMetrics.heightPixels;
                        // Panorama always uses the full width. At 1440 wide that gives an axis of
                        // 720, a right point of 1440 and a right half of 720, whatever the
                        // orientation.
                        mCurrentWidth = mDeviceWidth;
                        mAxisPoint = mDeviceWidth / 2;
                        mRightPointX = mDeviceWidth;
                        mTempRightPointX = mDeviceWidth;
                        tempRightHalf = mDeviceWidth / 2;
                        previousScalevalue = 1.0f;
                        previousTranslateValue = 0.0f;
                        mSoron = 0.0f;
                        mPreviousSoron = 0.0f;
                        mPreviousScale = 1.0f;
                        prevSoron = 0.0f;
                        tempPreviousScale = 0.0f;
                        break;
                    }
                    case R.id.ll_360:
                        // The playback-direction entry is shown only when the player was opened
                        // from inside the app's gallery.
                        if (AppGalleryActivity.getInstance() != null
                                && AppGalleryActivity.getInstance().mIsInsideAppCall) {
                            mPlayBackDirection.setVisibility(View.VISIBLE);
                        } else {
                            mPlayBackDirection.setVisibility(View.GONE);
                        }
                        mImageRenderer.translateX = 0.0f;
                        mImageRenderer.translateY = 0.0f;
                        mImageRenderer.translatePanoramaX = 0.0f;
                        // Stops any running fling before the mode changes, so leftover motion from
                        // the old mode is not applied to the new one.
                        forceFinished(true);
                        mImageRenderer.setViewModeNo(ViewMode.SPHERE);
                        resetAngles();
                        resetRatio();
                        mGlSurfaceView.requestRender();
                        if (mSpherMotion) {
                            mButtonMotion.setImageResource(R.drawable.video_view_btn_mode);
                            motion_flag = true;
                        }
                        mllMotion.setEnabled(true);
                        mButtonMotion.setImageAlpha(255);
                        mTVMotion.setTextColor(Color.parseColor("#fffafafa"));
                        mBtnList.setImageResource(R.drawable.video_control_sphere);
                        mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);
                        if (dualLense) {
                            mReset.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.ll_round:
                        if (AppGalleryActivity.getInstance() != null
                                && AppGalleryActivity.getInstance().mIsInsideAppCall) {
                            mPlayBackDirection.setVisibility(View.VISIBLE);
                        } else {
                            mPlayBackDirection.setVisibility(View.GONE);
                        }
                        mImageRenderer.translateX = 0.0f;
                        mImageRenderer.translateY = 0.0f;
                        mImageRenderer.translatePanoramaX = 0.0f;
                        forceFinished(true);
                        mImageRenderer.setViewModeNo(ViewMode.ROUND);
                        resetAngles();
                        resetRatio();
                        mGlSurfaceView.requestRender();
                        mSpherMotion = motion_flag;
                        mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                        motion_flag = false;
                        mllMotion.setEnabled(false);
                        mButtonMotion.setImageAlpha(102);
                        mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                        mBtnList.setImageResource(R.drawable.gear360_ic_video_popup_round);
                        mTvList.setText(R.string.TS_ROUND_VIEW_BUTTON_ABB);
                        if (dualLense) {
                            mReset.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.ll_stretch:
                        if (AppGalleryActivity.getInstance() != null
                                && AppGalleryActivity.getInstance().mIsInsideAppCall) {
                            mPlayBackDirection.setVisibility(View.VISIBLE);
                        } else {
                            mPlayBackDirection.setVisibility(View.GONE);
                        }
                        mImageRenderer.translateX = 0.0f;
                        mImageRenderer.translateY = 0.0f;
                        mImageRenderer.translatePanoramaX = 0.0f;
                        forceFinished(true);
                        mImageRenderer.setViewModeNo(ViewMode.STRETCHED);
                        resetAngles();
                        resetRatio();
                        mGlSurfaceView.requestRender();
                        mSpherMotion = motion_flag;
                        mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                        motion_flag = false;
                        mllMotion.setEnabled(false);
                        mButtonMotion.setImageAlpha(102);
                        mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                        mBtnList.setImageResource(R.drawable.gear360_ic_video_popup_stretch);
                        mTvList.setText(R.string.TS_STRETCHED_VIEW_BUTTON_ABB);
                        if (dualLense) {
                            mReset.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                // Every click on the mode list closes it, including clicks on unknown ids.
                mSwitchViewLayout.setVisibility(View.GONE);
            }
        };
        counter = 0;
        mHandler = new Handler();
        // Restores the controls after a capture. Playback resumes only if it was running before.
        // If the activity is paused at that moment, the resume is deferred through
        // isOnPausePlaying rather than started in the background.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                setControllersVisibility(true);
                if (wasPlaying) {
                    if (mActivityOnPauseFlag) {
                        isOnPausePlaying = true;
                    } else {
                        if (mImageRenderer != null) {
                            mImageRenderer.play();
                        }
                        if (mMediaPlayer != null) {
                            mMediaPlayer.start();
                        }
                    }
                    wasPlaying = false;
                }
                mGLVideoHandler.sendEmptyMessage(6);
                capturedFrameImageView.setVisibility(View.GONE);
            }
        };
        middlePanelVisible = false;
        // Most entries record in mIsVideoPlaying whether the video was playing, pause it, open a
        // dialog, cancel the panel hide timer and hide the panels. After any click the more menu
        // is closed.
        moreClicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_trim:
                        // Rate and seek position are read before destroyPlayer, while the renderer
                        // still holds them.
                        btnTrimEvent = true;
                        if (isMediaPlaying && (mMediaPlayer == null || !mMediaPlayer.isPlaying())) {
                            mIsVideoPlaying = false;
                        } else {
                            mIsVideoPlaying = true;
                        }
                        if (mImageRenderer != null) {
                            mCurrentPlayBackRate = mImageRenderer.getRate();
                        }
                        if (mSeekBar != null) {
                            mCurrentPosSeekbar = mSeekBar.getProgress();
                        }
                        if (mImageRenderer != null) {
                            mImageRenderer.destroyPlayer();
                        }
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        setPanelVisibility(false);
                        // On this device the editor gets a content URI and the break skips
                        // callTrim.
                        if (DeviceUtil.isGalaxyNote7()) {
                            Uri mUri = Utils.fileSharingUsingContentProvider(VideoPlayer360Activity.this,
                                    mSelectedFilePath);
                            startVideoEditorMakerForDetailView(mUri);
                            break;
                        }
                        callTrim(mSelectedFilePath);
                        break;
                    case R.id.tv_playback_direction:
                        // Bitmaps from the previous capture are recycled before new ones replace
                        // them.
                        if (capturedBmp != null) {
                            capturedBmp.recycle();
                        }
                        if (bm1 != null) {
                            bm1.recycle();
                        }
                        if (bm2 != null) {
                            bm2.recycle();
                        }
                        if (bm3 != null) {
                            bm3.recycle();
                        }
                        popupShowFlag = true;
                        if (isMediaPlaying && (mMediaPlayer == null || !mMediaPlayer.isPlaying())) {
                            mIsVideoPlaying = false;
                        } else {
                            mIsVideoPlaying = true;
                        }
                        mImageRenderer.pause();
                        mMediaPlayer.pause();
                        if (mSelectedFilePath != null && mSeekBar != null) {
                            capturedBmp = mFrameCapture.captureFrame(mSelectedFilePath, mSeekBar.getProgress());
                        }
                        if (capturedBmp != null) {
                            // split the frame into its middle half and the two outer quarters
                            bm1 = Bitmap.createBitmap(capturedBmp, capturedBmp.getWidth() / 4, 0,
                                    capturedBmp.getWidth() / 2, capturedBmp.getHeight());
                            bm2 = Bitmap.createBitmap(capturedBmp, 0, 0,
                                    capturedBmp.getWidth() / 4, capturedBmp.getHeight());
                            bm3 = Bitmap.createBitmap(capturedBmp, capturedBmp.getWidth() * 3 / 4, 0,
                                    capturedBmp.getWidth() / 4, capturedBmp.getHeight());
                        }
                        // The right quarter is passed first and the left quarter second, so the
                        // two outer edges of the frame are joined together.
                        bm2 = combineImages(bm3, bm2);
                        showPlaybackDirectionDialog();
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        setPanelVisibility(false);
                        break;
                    case R.id.tv_delete:
                        popupShowFlag = true;
                        if (isMediaPlaying && (mMediaPlayer == null || !mMediaPlayer.isPlaying())) {
                            mIsVideoPlaying = false;
                        } else {
                            mIsVideoPlaying = true;
                        }
                        if (mImageRenderer != null) {
                            mImageRenderer.pause();
                        }
                        if (mMediaPlayer != null) {
                            mMediaPlayer.pause();
                        }
                        showDeleteDialog();
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        setPanelVisibility(false);
                        break;
                    case R.id.tv_share:
                        popupShowFlag = true;
                        sharePopupFlag = true;
                        // A share started while paused leaves the player untouched; only a share
                        // started while playing pauses it. mIsShareViaVideoPlaying records which
                        // case applies.
                        if (isMediaPlaying && (mMediaPlayer == null || !mMediaPlayer.isPlaying())) {
                            mIsShareViaVideoPlaying = false;
                        } else {
                            mIsShareViaVideoPlaying = true;
                            if (mImageRenderer != null) {
                                mImageRenderer.pause();
                            }
                            mMediaPlayer.pause();
                        }
                        shareMedia();
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        setPanelVisibility(false);
                        break;
                    case R.id.tv_capture:
                        ShowCaptureButtons();
                        break;
                    case R.id.tv_play_speed:
                        showPlaySpeedDialog();
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        setPanelVisibility(false);
                        break;
                    case R.id.tv_details:
                        popupShowFlag = true;
                        if (isMediaPlaying && (mMediaPlayer == null || !mMediaPlayer.isPlaying())) {
                            mIsVideoPlaying = false;
                        } else {
                            mIsVideoPlaying = true;
                        }
                        if (mImageRenderer != null) {
                            mImageRenderer.pause();
                        }
                        mMediaPlayer.pause();
                        showDetailsDialog();
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        setPanelVisibility(false);
                        // The middle panel is hidden while the details dialog is open, and
                        // middlePanelVisible remembers that it was visible so it can be brought
                        // back.
                        if (middlePanel.getVisibility() == View.VISIBLE) {
                            middlePanelVisible = true;
                            middlePanel.setVisibility(View.INVISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                if (mMoreMenu.getVisibility() == View.VISIBLE) {
                    mMoreMenu.setVisibility(View.GONE);
                }
            }
        };
        mEntry270orientation = false;
        mEntry90orientation = false;
        mEntry0orientation = false;
        mEntry180orientation = false;
        repeatUpdateHandler = new Handler();
        // slides the top and bottom panels out of the screen
        RptUpdater = new Runnable() {
            @Override
            public void run() {
                // Any pending popup show is cancelled so the popup cannot appear after the panels
                // have slid away.
                popUpWindowHandler.removeCallbacks(popUpWindowRunnable);
                mIsTaped = false;
                if (mIsPanelVisibile) {
                    // The top panel slides 350 px up and the bottom panel 600 px down, both over
                    // 300 ms. fillAfter holds the end position until onAnimationEnd clears it. The
                    // views are set to GONE right after the animations start.
                    TranslateAnimation slideTopPanel1 = new TranslateAnimation(0.0f, 0.0f, 0.0f, -350.0f);
                    slideTopPanel1.setDuration(300);
                    slideTopPanel1.setFillAfter(true);
                    slideTopPanel1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            topPanel.clearAnimation();
                            // The reset button moves with the top panel only in the dual-lens 360,
                            // round and stretched modes, which are the only modes that show it.
                            if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND
                                    || mViewMode == ViewMode.STRETCHED)) {
                                mReset.clearAnimation();
                            }
                        }
                    });
                    topPanel.startAnimation(slideTopPanel1);
                    if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND
                            || mViewMode == ViewMode.STRETCHED)) {
                        mReset.startAnimation(slideTopPanel1);
                    }
                    TranslateAnimation slideBottomPanel1 = new TranslateAnimation(0.0f, 0.0f, 0.0f, 600.0f);
                    slideBottomPanel1.setDuration(300);
                    slideBottomPanel1.setFillAfter(true);
                    slideBottomPanel1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomPanel.clearAnimation();
                        }
                    });
                    bottomPanel.startAnimation(slideBottomPanel1);
                    bottomPanel.setVisibility(View.GONE);
                    topPanel.setVisibility(View.GONE);
                    if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND
                            || mViewMode == ViewMode.STRETCHED)) {
                        mReset.setVisibility(View.GONE);
                    }
                    mIsPanelVisibile = false;
                    if (mMoreMenu.getVisibility() == View.VISIBLE) {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                }
            }
        };
        tempX = 0.0f;
        tempY = 0.0f;
        previousScalevalue = 1.0f;
        previousTranslateValue = 0.0f;
        mSoron = 0.0f;
        mPreviousSoron = 0.0f;
        mPreviousScale = 1.0f;
        prevSoron = 0.0f;
        tempPreviousScale = 0.0f;
        // These are starting pinch points, a right edge of 1440 and half of it at 720. The mode
        // handlers replace them with the real display width.
        mRightPointX = 1440.0f;
        mTempRightPointX = 1440.0f;
        mLeftPointX = 0.0f;
        tempRightHalf = 720.0f;
        mFrontFlag = false;
        mDown = false;
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A locale change always closes the player.
                if (intent != null && intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                    Trace.d(Trace.Tag.GL, "==> A : Video Player is now finishing");
                    finish();
                } else if (intent != null && intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)
                        && AppGalleryActivity.getInstance() != null && AppGalleryActivity.getInstance().mIsInsideAppCall) {
                    Trace.d(Trace.Tag.GL, "==> A : Video Player : android.intent.action.CONFIGURATION_CHANGED");
                    // The stored typeface hash is compared with the current default typeface hash;
                    // 0 is used when nothing was stored. Inside the app, either a typeface change
                    // or a font-scale change closes the player.
                    if (CMSharedPreferenceUtil.getInteger(mContext, "video_player_typeface", 0)
                            != Typeface.DEFAULT.hashCode()) {
                        Trace.d(Trace.Tag.GL, "==> A : Video Player is now finishing : Font Style Changed : "
                                + Typeface.DEFAULT.hashCode());
                        finish();
                    } else if (mAppFontScale != getResources().getConfiguration().fontScale) {
                        Trace.d(Trace.Tag.GL, "==> A : Video Player is now finishing");
                        Trace.d(Trace.Tag.GL, "==> A : Video Player Font Scale : mAppFontScale : " + mAppFontScale);
                        Trace.d(Trace.Tag.GL, "==> A : Video Player new Font Scale : "
                                + getResources().getConfiguration().fontScale);
                        finish();
                    }
                } else if (intent != null
                        && intent.getAction().equals("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT")) {
                    Trace.d(Trace.Tag.GL, "==> A : ALARM_ALERT_ACTION intent");
                    // An alarm pauses only a video that is actually playing, and it sets
                    // mAlarmFlag so the next audio focus gain resumes it.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mAlarmFlag = true;
                        playIconFlag = true;
                        methodPlayPause();
                    }
                }
            }
        };
        tempAudioCodec = "";
        tempVideoCodec = "";
        mAsyncQueryHandler = null;
        mCursor = null;
        mBTHeadSetManager = null;
        mBluetoothHeadset = null;
        // Both proxy events re-check the headset state with no device argument; the connect event
        // does so only after it has received a headset proxy.
        mHeadsetCallback = new BluetoothHeadsetManager.onBluetoothHeadSetListener() {
            @Override
            public void disconnectedToProxy() {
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
    }


}
