package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.android.libplatformwrapper.AbsSeekBarWrapper;
import com.samsung.android.libplatformwrapper.MediaPlayerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.ActionCamApp;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.CustomUUIDExtractor;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.VrUtil;

/**
 * Full-screen player for a 360 video at mSelectedFilePath. It draws through a GLSurfaceView and
 * GLVideoRenderer and handles taps and touches on the control panels itself.
 */
public class VideoPlayer360Activity extends BaseGalleryActivity implements
        View.OnClickListener, View.OnTouchListener {
    private Trace.Tag TAG = Trace.Tag.VIDEO_360_VIEWER;
    private RelativeLayout middlePanel, topPanel, playPauseLayout, middlePanel2,
            bottomPanel, bottomPanelV, ll_rewButton, ll_ffButton,
            mSwitchViewLayout;
    private ImageView capturedFrameImageView;
    private LinearLayout captureLeftButton, captureRightButton, captureButton,
            mReset, mDualView, mPanoramaView, m360View, mRoundView,
            mStretchedView;
    private RelativeLayout mllMotion, mSwitchMode;
    private ImageView rotateButton, mButtonMotion, mBtnList, mPicker, ffButton,
            rewButton;
    /**
     * The player, its wrapper and both seek bars are static, so every instance shares them. Each
     * initgui call replaces them with new objects.
     */
    public static MediaPlayer mMediaPlayer;
    private Button btn_img_play_pause, btn_ffButton, btn_rewButton,
            btn_btn_mute;
    private GLVideoRenderer mImageRenderer;
    private GLSurfaceView mGlSurfaceView;

    public static SeekBar mSeekBar, mSeekBar1;
    private static AbsSeekBarWrapper mAbsSeekBarWrapper;
    private static AbsSeekBarWrapper mAbsSeekBarWrapper1;
    public static MediaPlayerWrapper mMediaPlayerWrapper;
    private TextView endTimeTextView, startTimeTextView, mTvList, endTimeTextView1,
            startTimeTextView1, mSpeedText;
    private LinearLayout seekBarLayout, seekBar1Layout;

    /**
     * rate is the speed that applies after a fast-forward or rewind hold ends. During the hold the
     * speed is forced to 0.1. preRate only decides whether the speed label is shown.
     */
    float rate, preRate;

    private TextView mPlayBackDirection, mPlaySpeed, mTrim, mShare, mDelete,
            mDetails, mCapture, review_speed, mGearVr;
    private ImageView mPlayPause, mMute;
    public TextView textMore;
    private TextView mtvImgname, mTVMotion;
    public boolean playIconFlag, motion_flag;
    private boolean headSetPlugged, BTheadSetPlugged, ffIconFlag,
            rewIconFlag;
    /**
     * Set on every fast-forward or rewind ACTION_DOWN while the panel is visible, and read on the
     * matching ACTION_UP. It records whether playback was running (or the player was null) when
     * the press began.
     */
    private Boolean playFlag;
    private boolean mAutoIncrement, mAutoDecrement,
            isPlaying;
    private int mediaPlayerSeekTo, orientation;
    private LinearLayout mMoreMenu;
    private TextView mMore;
    Handler repeatUpdateHandler, playFlagHandler, LongPressHandler,
            FrameToastHandler;
    Runnable RptUpdater, playFlagRunnable, LongPressRunnable,
            FrameToastRunnable;
    private ScaleGestureDetector scaleGestureDetector;

    private int mDegree;
    private boolean mViewFront;
    private boolean mInitialViewFront;

    AudioManager am;
    VerticalSeekBar volumeSeekBar;
    RelativeLayout llVolumeController;
    /**
     * Start time of the last fast-forward or rewind press, shared by both buttons. A release more
     * than 500 ms later counts as a long press.
     */
    private long down;

    private ContentObserver contentObserver;
    private boolean dualLense;

    View.OnClickListener modeClicked;

    View.OnClickListener moreClicked;

    /**
     * Builds the whole screen and wires every listener. It then creates a new MediaPlayer for
     * mSelectedFilePath, attaches the GL renderer, starts the sensors, sets up the volume bar and
     * picks the starting view angle. Later steps override visibility chosen by earlier ones, so
     * keep the order.
     */
    public void initgui() {
        Trace.d(Trace.Tag.GL, "initgui() Called");
        setContentView(R.layout.activity_video_player);

        scaleGestureDetector = new ScaleGestureDetector(this,
                new ScaleDetectorListener());

        mButtonMotion = (ImageView) findViewById(R.id.btn_motion);
        mTVMotion = (TextView) findViewById(R.id.tv_motion);
        mllMotion = (RelativeLayout) findViewById(R.id.ll_motion);
        if (ActionCamApp.mMotionStartFlag) {
            mllMotion.setVisibility(View.VISIBLE);
            mButtonMotion.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_motion).setVisibility(View.VISIBLE);
        } else {
            mllMotion.setVisibility(View.GONE);
            mButtonMotion.setVisibility(View.GONE);
            findViewById(R.id.tv_motion).setVisibility(View.GONE);
        }
        mButtonMotion.setBackgroundResource(R.drawable.ripple_effect_white);
        mllMotion.setContentDescription(getResources().getString(
                R.string.TS_MOTION_VIEW_BUTTON_ABB) + " "
                + getResources().getString(R.string.SS_BUTTON_T_TTS));
        mSwitchMode = (RelativeLayout) findViewById(R.id.ll_switch);

        mMore = (TextView) findViewById(R.id.btn_more);
        findViewById(R.id.btn_more).setContentDescription(
                getResources().getString((R.string.SS_MORE_OPTIONS)) + " "
                        + getResources().getString((R.string.SS_BUTTON_T_TTS)));

        mMute = (ImageView) findViewById(R.id.btn_mute);
        mtvImgname = (TextView) findViewById(R.id.tv_img_name);
        rotateButton = (ImageView) findViewById(R.id.btn_rotate);
        findViewById(R.id.btn_rotate).setContentDescription(
                getResources().getString((R.string.SS_ROTATE_T_TTS)) + " "
                        + getResources().getString((R.string.SS_BUTTON_T_TTS)));
        topPanel = (RelativeLayout) findViewById(R.id.ll_top_panel_v);
        bottomPanel = (RelativeLayout) findViewById(R.id.rl_bottom_panel);
        bottomPanelV = (RelativeLayout) findViewById(R.id.rl_bottom_panel_v);
        mSwitchViewLayout = (RelativeLayout) findViewById(R.id.switch_view_layout);
        mPicker = (ImageView) findViewById(R.id.img_picker);
        mDualView = (LinearLayout) findViewById(R.id.ll_dual);
        mPanoramaView = (LinearLayout) findViewById(R.id.ll_panorama);
        m360View = (LinearLayout) findViewById(R.id.ll_360);
        mRoundView = (LinearLayout) findViewById(R.id.ll_round);
        mStretchedView = (LinearLayout) findViewById(R.id.ll_stretch);
        // The listener passed here is whatever modeClicked holds right now. Assigning the field
        // later does not update these views.
        mDualView.setOnClickListener(modeClicked);
        mPanoramaView.setOnClickListener(modeClicked);
        m360View.setOnClickListener(modeClicked);
        mRoundView.setOnClickListener(modeClicked);
        mStretchedView.setOnClickListener(modeClicked);
        mReset = (LinearLayout) findViewById(R.id.ll_reset);
        mReset.setOnClickListener(this);

        bottomPanel.setVisibility(View.GONE);
        topPanel.setVisibility(View.GONE);
        playPauseLayout = (RelativeLayout) findViewById(R.id.ll_play_pause);
        seekBarLayout = (LinearLayout) findViewById(R.id.ll_seekBar);
        seekBar1Layout = (LinearLayout) findViewById(R.id.ll_seekBar1);

        playPauseLayout.setContentDescription(getResources().getString(
                R.string.TS_PAUSE_BUTTON_ABB3)
                + " "
                + getResources().getString(R.string.SS_BUTTON_T_TTS));
        textMore = (TextView) findViewById(R.id.btn_more);
        mBtnList = (ImageView) findViewById(R.id.btn_list);
        mBtnList.setBackgroundResource(R.drawable.ripple_effect_white);
        mTvList = (TextView) findViewById(R.id.tv_list);
        mGearVr = (TextView) findViewById(R.id.tv_gear_vr);
        mSpeedText = (TextView) findViewById(R.id.speed_text);
        mSpeedText.setVisibility(View.GONE);

        btn_ffButton = (Button) findViewById(R.id.btn_ffButton);
        btn_rewButton = (Button) findViewById(R.id.btn_rewButton);
        btn_img_play_pause = (Button) findViewById(R.id.btn_img_play_pause);
        btn_btn_mute = (Button) findViewById(R.id.btn_btn_mute);
        mMoreMenu = (LinearLayout) findViewById(R.id.ll_overflow_menu);
        mMoreMenu.setVisibility(View.GONE);
        mTrim = (TextView) findViewById(R.id.tv_trim);
        if (DeviceUtil.isGalaxyNote7()) {
            mTrim.setText(R.string.MTS_EDIT_BUTTON);
        }
        // Like modeClicked above, moreClicked is read once here. A later reassignment leaves the
        // overflow items unchanged.
        mTrim.setOnClickListener(moreClicked);
        mDelete = (TextView) findViewById(R.id.tv_delete);
        mDelete.setOnClickListener(moreClicked);
        mShare = (TextView) findViewById(R.id.tv_share);
        mShare.setOnClickListener(moreClicked);
        mCapture = (TextView) findViewById(R.id.tv_capture);
        mCapture.setText(R.string.SS_ENABLE_FRAME_CAPTURE_OPT_ABB);
        mCapture.setOnClickListener(moreClicked);
        mPlayBackDirection = (TextView) findViewById(R.id.tv_playback_direction);
        mPlayBackDirection.setOnClickListener(moreClicked);
        mPlaySpeed = (TextView) findViewById(R.id.tv_play_speed);
        mPlaySpeed.setOnClickListener(moreClicked);
        mDetails = (TextView) findViewById(R.id.tv_details);
        mDetails.setOnClickListener(moreClicked);

        mBtnList.setImageResource(R.drawable.video_control_sphere);
        mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);
        if (selectedTab == Tab.TAB_PHONE && VrUtil.isVrAppInstalled(getApplicationContext())) {
            mGearVr.setVisibility(View.VISIBLE);
        } else {
            mGearVr.setVisibility(View.GONE);
        }
        mGearVr.setOnClickListener(this);
        ffButton = (ImageView) findViewById(R.id.ffButton);
        ll_ffButton = (RelativeLayout) findViewById(R.id.ll_ffButton);
        rewButton = (ImageView) findViewById(R.id.rewButton);
        ll_rewButton = (RelativeLayout) findViewById(R.id.ll_rewButton);
        middlePanel = (RelativeLayout) findViewById(R.id.rl_middle_panel_capture);
        middlePanel2 = (RelativeLayout) findViewById(R.id.rl_middle_panel2_capture);
        capturedFrameImageView = (ImageView) findViewById(R.id.capturedFrameImageView);
        capturedFrameImageView.setOnClickListener(this);
        captureLeftButton = (LinearLayout) findViewById(R.id.btn_capture_left);
        captureRightButton = (LinearLayout) findViewById(R.id.btn_capture_right);
        captureButton = (LinearLayout) findViewById(R.id.btn_capture);
        review_speed = (TextView) findViewById(R.id.review_speed);
        review_speed.setOnClickListener(this);
        TextView moreButton = (TextView) findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);

        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mSeekBar1 = (SeekBar) findViewById(R.id.seekBar1);
        mAbsSeekBarWrapper = AbsSeekBarWrapper.create(getApplicationContext(), mSeekBar);
        mAbsSeekBarWrapper1 = AbsSeekBarWrapper.create(getApplicationContext(), mSeekBar1);
        if (Build.VERSION.SDK_INT >= 23) {
            ColorStateList tint = colorToColorStateList(getResources().getColor(R.color.listview_background_color));
            mAbsSeekBarWrapper.setFluidEnabled(true);
            mSeekBar.setThumbTintList(tint);
            mAbsSeekBarWrapper1.setFluidEnabled(true);
            mSeekBar1.setThumbTintList(tint);
        }
        startTimeTextView1 = (TextView) findViewById(R.id.startTimeTextView1);
        endTimeTextView1 = (TextView) findViewById(R.id.endTimeTextView1);
        startTimeTextView = (TextView) findViewById(R.id.startTimeTextView);
        endTimeTextView = (TextView) findViewById(R.id.endTimeTextView);

        mPlayPause = (ImageView) findViewById(R.id.img_play_pause);
        mPlayPause.setImageResource(R.drawable.video_control_pause);

        btn_img_play_pause.setContentDescription(getResources().getString(
                R.string.TS_PAUSE_BUTTON_ABB3));
        mPlayPause.setOnClickListener(this);
        setPanelVisibility(false);
        if (preRate != 1) {
            review_speed.setVisibility(View.VISIBLE);
            review_speed.setText(new StringBuilder(String.valueOf(preRate))
                    .append("x").toString());
        } else {
            review_speed.setVisibility(View.GONE);
        }
        rotateButton.setBackgroundResource(R.drawable.ripple_effect_white);
        mMute.setBackgroundResource(R.drawable.ripple_effect_white);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rotateButton.setImageResource(R.drawable.video_ic_rotate_h);
            ffButton.setImageResource(R.drawable.video_control_next_h);
            rewButton.setImageResource(R.drawable.video_control_prev_h);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rotateButton.setImageResource(R.drawable.video_ic_rotate);
            ffButton.setImageResource(R.drawable.video_control_next);
            rewButton.setImageResource(R.drawable.video_control_prev);
        }
        guiSpecOnConfigChange();

        topPanel.setOnTouchListener(this);
        bottomPanelV.setOnTouchListener(this);
        mSwitchMode.setOnClickListener(this);
        mMute.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mllMotion.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        captureLeftButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        captureRightButton.setOnClickListener(this);
        ffButton.setOnClickListener(this);
        ll_ffButton.setOnClickListener(this);
        // These touch handlers read am and llVolumeController, which are assigned further down in
        // initgui. They rely on initgui having finished before the first touch arrives.
        ffButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    {
                        if (mMoreMenu.getVisibility() == View.VISIBLE) {
                            mMoreMenu.setVisibility(View.GONE);
                        }
                        if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                            mSwitchViewLayout.setVisibility(View.GONE);
                        }
                        if (llVolumeController.getVisibility() == View.VISIBLE) {
                            llVolumeController.setVisibility(View.GONE);
                        }
                        // Fast-forward only acts while the control panel is shown. Otherwise the
                        // press only closes the open overlays.
                        if (mIsPanelVisibile) {
                            ffIconFlag = false;
                            if (mIsTaped) {
                                repeatUpdateHandler.removeCallbacks(RptUpdater);
                            }

                            ffButton.setBackgroundResource(R.drawable.ripple_effect_white);

                            // A null player counts as playing here. Only a player that exists and
                            // is paused takes the resume path on release.
                            if (mMediaPlayer != null
                                    && !mMediaPlayer.isPlaying())
                                playFlag = false;
                            else
                                playFlag = true;

                            // Music is muted for the whole hold and unmuted on ACTION_UP, so
                            // scrubbing at 0.1x makes no sound.
                            am.setStreamMute(AudioManager.STREAM_MUSIC, true);
                            down = System.currentTimeMillis();
                            mAutoIncrement = true;
                            if (mImageRenderer != null) {
                                mImageRenderer
                                        .setRate(0.1F);
                            }
                            setPlaySpeed(0.1F);

                            // Both runnables fire only if the finger is still down after 500 ms.
                            // ACTION_UP removes them, so a short tap never triggers them.
                            if (!playFlag) {
                                playFlagHandler.postDelayed(playFlagRunnable,
                                        500);
                            }
                            LongPressHandler.postDelayed(LongPressRunnable,
                                    500);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Release undoes the press in this order: cancel the pending runnables,
                    // restart the panel hide timer, restore the icon for the current orientation,
                    // unmute, and restore rate.
                    if (mIsPanelVisibile) {
                        playFlagHandler.removeCallbacks(playFlagRunnable);
                        LongPressHandler.removeCallbacks(LongPressRunnable);
                        if (mIsTaped) {
                            repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                        }
                        ffButton.setBackgroundResource(R.color.color_app_00000000);
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            ffButton.setImageResource(R.drawable.video_control_next_h);
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            ffButton.setImageResource(R.drawable.video_control_next);
                        }

                        // A hold that began during playback just clears the flag. A hold that
                        // began while paused sets playIconFlag and calls methodPlayPause.
                        if (playFlag) {
                            playFlag = false;
                        } else {
                            playIconFlag = true;
                            methodPlayPause();
                        }

                        am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                        if (mImageRenderer != null) {
                            mImageRenderer.setRate(rate);
                        }
                        setPlaySpeed(rate);
                        mAutoIncrement = false;

                        // After a long press, hide the speed text and consume
                        // the release.
                        if ((System.currentTimeMillis() - down) > 500) {
                            mSpeedText.setVisibility(View.GONE);
                            return true;
                        }
                    }
                }
                // Returning false leaves the event to the view's own handling. A short tap
                // therefore still reaches onClick through setOnClickListener(this).
                return false;
            }
        });
        rewButton.setOnClickListener(this);
        ll_rewButton.setOnClickListener(this);
        rewButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    {
                        if (mMoreMenu.getVisibility() == View.VISIBLE) {
                            mMoreMenu.setVisibility(View.GONE);
                        }
                        if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                            mSwitchViewLayout.setVisibility(View.GONE);
                        }
                        if (llVolumeController.getVisibility() == View.VISIBLE) {
                            llVolumeController.setVisibility(View.GONE);
                        }
                        if (mIsPanelVisibile) {
                            rewIconFlag = false;
                            if (mIsTaped) {
                                repeatUpdateHandler.removeCallbacks(RptUpdater);
                            }
                            rewButton.setBackgroundResource(R.drawable.ripple_effect_white);

                            if (mMediaPlayer != null && !mMediaPlayer.isPlaying())
                                playFlag = false;
                            else
                                playFlag = true;

                            am.setStreamMute(AudioManager.STREAM_MUSIC, true);
                            down = System.currentTimeMillis();
                            mAutoDecrement = true;
                            // Unlike fast-forward, this setRate call is not guarded by a null
                            // check on mImageRenderer.
                            mImageRenderer.setRate(0.1F);
                            setPlaySpeed(0.1F);

                            if (!playFlag) {
                                playFlagHandler.postDelayed(playFlagRunnable,
                                        500);
                            }
                            LongPressHandler.postDelayed(LongPressRunnable,
                                    500);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mIsPanelVisibile) {
                        playFlagHandler.removeCallbacks(playFlagRunnable);
                        LongPressHandler.removeCallbacks(LongPressRunnable);
                        if (mIsTaped) {
                            repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                        }
                        rewButton.setBackgroundResource(R.color.color_app_00000000);

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            rewButton.setImageResource(R.drawable.video_control_prev_h);
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            rewButton.setImageResource(R.drawable.video_control_prev);
                        }
                        // Unlike fast-forward, a hold that began during playback also calls
                        // methodPlayPause, with playIconFlag false, before clearing the flag.
                        if (playFlag) {
                            playIconFlag = false;
                            methodPlayPause();
                            playFlag = false;
                        } else {
                            playIconFlag = true;
                            methodPlayPause();
                        }
                        am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                        if (mImageRenderer != null) {
                            mImageRenderer.setRate(rate);
                        }

                        setPlaySpeed(rate);
                        mAutoDecrement = false;

                        // After a long press, hide the speed text and consume
                        // the release.
                        if ((System.currentTimeMillis() - down) > 500) {
                            mSpeedText.setVisibility(View.GONE);
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        captureLeftButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Frame stepping does not check mIsPanelVisibile, so it works whenever the button
                // receives the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    {
                        if (mMoreMenu.getVisibility() == View.VISIBLE) {
                            mMoreMenu.setVisibility(View.GONE);
                        }
                        if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                            mSwitchViewLayout.setVisibility(View.GONE);
                        }
                        if (llVolumeController.getVisibility() == View.VISIBLE) {
                            llVolumeController.setVisibility(View.GONE);
                        }
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        am.setStreamMute(AudioManager.STREAM_MUSIC, true);
                        // Steps back 1000 progress units. Near the start it jumps to 0 and zeroes
                        // both bars instead, so the position never goes negative. For example,
                        // progress 600 goes to 0, not -400.
                        if (mSeekBar.getProgress() < 1000) {
                            mImageRenderer.seekToProgress(0);
                            mSeekBar.setProgress(0);
                            mSeekBar1.setProgress(0);
                        } else {
                            mImageRenderer.seekToProgressX(-1000);
                        }
                        mSpeedText.setText(R.string.SS_PREVIOUS_FRAME);
                        mSpeedText.setVisibility(View.VISIBLE);
                        // Removing before posting restarts the 2 s timer, so rapid steps keep the
                        // label visible instead of queueing several hides.
                        FrameToastHandler.removeCallbacks(FrameToastRunnable);
                        FrameToastHandler.postDelayed(FrameToastRunnable, 2000);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Mirrors the press: the panel hide timer restarts 3 s after release, and
                    // music is unmuted.
                    if (mIsTaped) {
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }
                    am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                }
                return false;

            }
        });

        captureRightButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    {
                        if (mMoreMenu.getVisibility() == View.VISIBLE) {
                            mMoreMenu.setVisibility(View.GONE);
                        }
                        if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                            mSwitchViewLayout.setVisibility(View.GONE);
                        }
                        if (llVolumeController.getVisibility() == View.VISIBLE) {
                            llVolumeController.setVisibility(View.GONE);
                        }
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        am.setStreamMute(AudioManager.STREAM_MUSIC, true);
                        mImageRenderer.seekToProgressX(1000);
                        mSpeedText.setText(R.string.SS_NEXT_FRAME);
                        mSpeedText.setVisibility(View.VISIBLE);
                        FrameToastHandler.removeCallbacks(FrameToastRunnable);
                        FrameToastHandler.postDelayed(FrameToastRunnable, 2000);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mIsTaped) {
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }
                    am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                }
                return false;

            }
        });

        // The previous static player is overwritten here, not released.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayerWrapper = MediaPlayerWrapper.create(getApplicationContext(), mMediaPlayer);

        // If setDataSource throws, the failure is only logged. The title stays unset, and the
        // player is still handed to the renderer below.
        try {
            mMediaPlayer.setDataSource(mSelectedFilePath);
            // The title is the text after the last '/'. For example, "/sdcard/DCIM/a.mp4" gives
            // "a.mp4". A path without '/' gives lastIndexOf -1, so the whole path is shown.
            String filename = mSelectedFilePath.substring(mSelectedFilePath.lastIndexOf("/") + 1);
            mtvImgname.setText(filename);
        } catch (Exception e) {
            Trace.d(TAG, e.getMessage());
        }

        mGlSurfaceView = (GLVideoSurfaceView) findViewById(R.id.glSurfaceViewID);
        // GLSurfaceView requires the GLES version before setRenderer. Setting it afterwards
        // throws.
        mGlSurfaceView.setEGLContextClientVersion(2);
        mImageRenderer = new GLVideoRenderer(mMediaPlayer, this,
                1, null, mSeekBar, mSeekBar1,
                startTimeTextView, endTimeTextView, startTimeTextView1, endTimeTextView1,
                mPlayPause);
        mImageRenderer.setLayoutForSeekBar(seekBarLayout, seekBar1Layout);
        mGlSurfaceView.setRenderer(mImageRenderer);
        mGlSurfaceView.setOnTouchListener(this);
        mGlSurfaceView.requestRender();

        // A non-zero mediaPlayerSeekTo restores the saved position through the renderer. Zero
        // means nothing to restore.
        if (mediaPlayerSeekTo != 0)
            mImageRenderer.onConfigurationChanged(mediaPlayerSeekTo);
        mImageRenderer.LinearSensorStart = true;
        mImageRenderer.startRotaionSensor();
        mImageRenderer.startAcceleratometer();

        if (motion_flag) {
            mButtonMotion.setImageResource(R.drawable.video_view_btn_mode);
        } else {
            mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
        }

        /* Volume Seek Bar Handling */
        volumeSeekBar = (VerticalSeekBar) findViewById(R.id.volumeSeekBar);
        volumeSeekBar.setHovered(false);
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max_volume_level = am.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC);
        int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The percentage is truncated when spoken. For example, level 7 of max 15 gives 46.67,
        // announced as 46.
        float volumePercentage = ((float) volume_level / (float) max_volume_level) * 100;
        findViewById(R.id.ll_btn_mute).setContentDescription(
                getResources().getString((R.string.SS_VOLUME_M_SOUND))
                        + getResources().getString((R.string.SS_BUTTON_T_TTS))
                        + (int) volumePercentage
                        + getResources().getString((R.string.SS_PERCENT)));
        btn_btn_mute.setContentDescription(getResources().getString(
                (R.string.SS_VOLUME_M_SOUND))
                + " "
                + (int) volumePercentage + "%");
        // The startup icon uses the portrait mute drawable in both orientations. The listener
        // below picks the _h variant in landscape.
        if (volume_level == 0) {
            mMute.setImageResource(R.drawable.video_player_ic_mute);
        } else if (volume_level > 0) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mMute.setImageResource(R.drawable.video_player_ic_volume_h);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mMute.setImageResource(R.drawable.video_player_ic_volume);
            }
        }

        // The max is set before the progress because setProgress clamps to the current max.
        volumeSeekBar.setMax(max_volume_level);
        volumeSeekBar.setProgress(volume_level);

        // The listener is attached after the initial setProgress, so that call does not write the
        // stream volume back.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // The volume is re-read after setting it. The labels and icon then follow the
                // level the system actually stored, not the requested progress.
                am.setStreamVolume(AudioManager.STREAM_MUSIC,
                        progress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                float volumePercentage = ((float) volume_level / (float) max_volume_level) * 100;
                mMute.setContentDescription("volume button" + (int) volumePercentage + "percent\u00a0");
                btn_btn_mute.setContentDescription(getResources().getString(
                        (R.string.SS_VOLUME_M_SOUND))
                        + " "
                        + (int) volumePercentage + "%");
                // The threshold 10 is in stream volume steps, not percent. The hovered state is
                // set only when a wired or Bluetooth headset is flagged as plugged.
                if (volume_level >= 10) {
                    if (headSetPlugged || BTheadSetPlugged) {
                        volumeSeekBar.setHovered(true);
                    } else {
                        volumeSeekBar.setHovered(false);
                    }
                } else {
                    volumeSeekBar.setHovered(false);
                }
                if (volume_level == 0) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        mMute.setImageResource(R.drawable.video_player_ic_mute_h);
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        mMute.setImageResource(R.drawable.video_player_ic_mute);
                    }
                } else if (volume_level > 0) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        mMute.setImageResource(R.drawable.video_player_ic_volume_h);
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        mMute.setImageResource(R.drawable.video_player_ic_volume);
                    }
                }
            }
        });

        llVolumeController = (RelativeLayout) findViewById(R.id.llVolumeController);
        llVolumeController.setVisibility(View.GONE);
        // Listens for changes to the auto-rotate setting, including descendant URIs, so the rotate
        // button can follow it.
        getContentResolver().registerContentObserver(android.provider.Settings.System.getUriFor("accelerometer_rotation"), true, contentObserver);
        // With auto-rotate on (1) the manual rotate button is hidden. A missing setting reads as
        // 0, which shows the button.
        if (android.provider.Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            rotateButton.setVisibility(View.GONE);
        } else {
            rotateButton.setVisibility(View.VISIBLE);
        }

        // This runs after the ActionCamApp.mMotionStartFlag check at the top, so for ll_motion the
        // dualLense value wins.
        if (dualLense) {
            findViewById(R.id.ll_motion).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_motion).setVisibility(View.GONE);
        }
        // For dual-lens files, reset is hidden in the sphere, round and stretched modes.
        if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
            mReset.setVisibility(View.GONE);
        }
        CustomUUIDExtractor mUUIDExtractor = new CustomUUIDExtractor();
        // mDegree comes from the file's metadata. -1 means none was found: the view starts at the
        // front. 0 turns the view to the back (angleY 180). 180 keeps the front (angleY 0). Any
        // other value leaves the angle and both view-front flags unchanged.
        mDegree = mUUIDExtractor.setDataSource(mSelectedFilePath);
        // 360 video rotation code.
        if (dualLense) {
            // Playback direction is offered only for dual-lens files opened while
            // AppGalleryActivity is running and flags an inside-app call.
            if ((AppGalleryActivity.getInstance() != null) && AppGalleryActivity.getInstance().mIsInsideAppCall) {
                mPlayBackDirection.setVisibility(View.VISIBLE);
            } else {
                mPlayBackDirection.setVisibility(View.GONE);
            }
            if (mDegree != -1) {
                if (mDegree == 0) {
                    mInitialViewFront = false;
                    mViewFront = false;
                    if (mImageRenderer != null)
                        mImageRenderer.setAngleY(180f);
                } else if (mDegree == 180) {
                    mInitialViewFront = true;
                    mViewFront = true;
                    if (mImageRenderer != null)
                        mImageRenderer.setAngleY(0f);
                }
            } else {
                if (mImageRenderer != null) {
                    mInitialViewFront = true;
                    mViewFront = true;
                    mImageRenderer.setAngleY(0f);
                }
            }
        } else {
            mPlayBackDirection.setVisibility(View.GONE);
        }

    }

}
