/*
 * Plays a 360 video preview through a native stitching engine that draws into a GLSurfaceView.
 * onSurfaceCreated configures the engine, loads lens calibration, wraps the engine's external
 * texture in a SurfaceTexture and gives a Surface to a decoder thread. Each decoded frame reaches
 * onFrameAvailable, which flags the texture and requests a render; onDrawFrame then latches the
 * frame and calls renderStitching with the current view angles, scale and zoom center.
 * setViewEvent, fed by outside callers and by the game rotation vector sensor, accumulates those
 * angles into static fields, while two mirrored seek bars pause, seek and resume the decoder.
 * Progress and duration come back from the decoder through mProgressHandler, and much shared state
 * lives in static fields of VideoPlayer360PreviewActivity.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.arcsoft.fisheye.panorama.engine.BtmLayoutImgInfo;
import com.arcsoft.fisheye.panorama.engine.CamOrientation;
import com.arcsoft.fisheye.panorama.engine.CreateCalibrationInfo;
import com.arcsoft.fisheye.panorama.engine.CreateLscInfo;
import com.arcsoft.fisheye.panorama.engine.GLVectorEvent;
import com.arcsoft.fisheye.panorama.engine.JNILiveview;
import com.arcsoft.fisheye.panorama.engine.JNILiveviewRecord;
import com.arcsoft.fisheye.panorama.engine.LSCInfo;
import com.arcsoft.fisheye.panorama.engine.RGBLSCIndex;
import com.arcsoft.fisheye.panorama.engine.ViewEvent;
import com.arcsoft.fisheye.panorama.engine.ViewPort;
import com.arcsoft.fisheye.panorama.engine.initconfig.CAquaModeSwitch;
import com.arcsoft.fisheye.panorama.engine.initconfig.CJNILiveViewInitPara;
import com.arcsoft.fisheye.panorama.engine.initconfig.CJNILiveViewRecodeInitPara;
import com.arcsoft.fisheye.panorama.utils.BenchmarkUtil;
import com.arcsoft.fisheye.panorama.utils.LogUtil;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.enumerations.UIDeviceOrientation;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.CustomOpaxDataExtractor;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager.SRVFConfigurationManager;
import com.samsung.android.samsunggear360manager.util.Trace;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Serves three callback sources: the GL thread calls the Renderer methods, sensor events arrive
 * through SensorManager, and onFrameAvailable may arrive on any thread. The latter is why
 * updateSurface and the SurfaceTexture are only touched while holding this object's monitor.
 */
@SuppressLint("NewApi")
public class GLVideoPreviewRenderer implements GLSurfaceView.Renderer, SensorEventListener, SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = "GlImageRenderer";
    private static final int AXIAL_TILT_DEGREES = 90;

    private static final float CLEAR_RED = 0.0f;
    private static final float CLEAR_GREEN = 0.0f;
    private static final float CLEAR_BLUE = 0.0f;
    private static final float CLEAR_ALPHA = 0.5f;

    private static final float FIELD_OF_VIEW_Y = 60;
    private static final float OBJECT_DISTANCE = -10.0f;

    private static final float Z_NEAR = 0.1f;
    private static final float Z_FAR = 150.0f;

    /**
     * Size of the encoder viewport. It stays zero until setRendererSize runs or onSurfaceCreated
     * copies the video size into it, and setViewEvent ignores all input while it is zero.
     */
    private int mRendererWidth;
    private int mRendererHeight;

    private MediaPlayer mMediaPlayerX = null;
    private SeekBar mSeekBar = null;
    private SeekBar mSeekBar1 = null;
    private TextView startTimeTextView = null;
    private TextView endTimeTextView = null;
    private TextView startTimeTextView1 = null;
    private TextView endTimeTextView1 = null;
    private ImageView playpauseButton = null;
    private LinearLayout seekBarLayout = null;
    private LinearLayout seekBar1Layout = null;
    private VideoPlayer360PreviewActivity mContext;

    /**
     * Updated from the orientation sensor in onSensorChanged: a roll within ±45 degrees gives
     * portrait, anything else gives landscape.
     */
    private UIDeviceOrientation mDeviceOrientation = UIDeviceOrientation.UIDeviceOrientationPortrait;
    private SensorManager mSensorManager;
    /**
     * Plain state behind the getAngle/setAngle accessors. It is separate from the static mAngle
     * fields that actually feed rendering.
     */
    private float mRotationAngleX;
    private float mRotationAngleY;
    private float mRotationAngleZ;
    /**
     * Static, so every renderer instance shares these and they outlive a renderer that is
     * recreated. onSurfaceCreated zeroes the three angles, but the scale and zoom fields below
     * keep their last values.
     */
    private static float mAngleX = 0;
    private static float mAngleY = 0;
    private static float mAngleZ = 0;
    private static boolean isZoom = false;
    private static float fScaleCenterX = 0;
    private static float fScaleCenterY = 0;
    /**
     * Current zoom factor passed to the engine. setViewModeNo, resetViewEvent and setViewEvent
     * overwrite it, and so does a successful render in the non-sphere path.
     */
    private static float mScale = 1.0f;

    private SeekCallback mSeekCb = null;
    private GLSurfaceView mSurfaceView;

    /**
     * Stores the UI views and obtains the sensor and audio services. It defaults the video size to
     * 2560x1280 until setVideo runs and wires both seek bars.
     * VideoPlayer360PreviewActivity.mGLVideoHandler must already exist, because a message is
     * obtained from it here.
     */
    public GLVideoPreviewRenderer(VideoPlayer360PreviewActivity context, GLSurfaceView surfaceView,int pNo, MediaPlayer mMediaPlayer, SeekBar sb, SeekBar sb1, TextView startTimeTV, TextView endTimeTV, TextView startTimeTV1, TextView endTimeTV1, ImageView playpauseButton) {

        mContext = context;
        mSurfaceView = surfaceView;
        mRotationAngleX = 0;
        mRotationAngleY = 0;
        mRotationAngleZ = 0;
        mSeekBar = sb;
        mSeekBar1 = sb1;
        startTimeTextView = startTimeTV;
        endTimeTextView = endTimeTV;
        startTimeTextView1 = startTimeTV1;
        endTimeTextView1 = endTimeTV1;
        this.playpauseButton = playpauseButton;
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mVideoWidth = 2560;
        mVideoHeight = 1280;
        mRotationMatrixPrev[0] = 1.0f;
        mRotationMatrixPrev[4] = 1.0f;
        mRotationMatrixPrev[8] = 1.0f;
        mRotationMatrixPrev[12] = 1.0f;
        mRotationMatrixCurr[0] = 1.0f;
        mRotationMatrixCurr[4] = 1.0f;
        mRotationMatrixCurr[8] = 1.0f;
        mRotationMatrixCurr[12] = 1.0f;
        // Used to mute the music stream while the user drags a seek bar and to unmute it
        // afterwards.
        am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        message1 = VideoPlayer360PreviewActivity.mGLVideoHandler.obtainMessage();

        // Scrubbing flow: start tracking mutes and pauses, progress changes update labels, and
        // stop tracking seeks the decoder and resumes. All three callbacks do nothing while the
        // control panel is hidden.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(VideoPlayer360PreviewActivity.mIsPanelVisibile) {
                    Trace.d(Trace.Tag.GL, "seekbarinfo, seekbar onStopTrackingTouch ");
                    // Message 9 goes to the activity's handler only when the view was tapped and
                    // playback was running at the start of the drag.
                    if(VideoPlayer360PreviewActivity.mIsTaped) {
                        if (playFlag) {
                            VideoPlayer360PreviewActivity.mGLVideoHandler.sendEmptyMessage(9);
                        }

                    }
                    // The decoder seeks to the last value stored by onProgressChanged. The
                    // activity is then told the new position as a string in a message with code 4.
                    if (mDecoder != null) {
                        mDecoder.seekTo(mProgressSeekTo);

                        // A fresh Message is obtained for every send, because a Message that has
                        // already been queued cannot be sent again.
                        message1 = VideoPlayer360PreviewActivity.mGLVideoHandler.obtainMessage();
                        message1.obj = ""+mSeekBar.getProgress();
                        message1.what = 4;
                        VideoPlayer360PreviewActivity.mGLVideoHandler.sendMessage(message1);

                    }
                    VideoPlayer360PreviewActivity.mFromUser = false;
                    // Resumes only if onStartTrackingTouch found the video playing, so a paused
                    // video stays paused after a seek. playFlag is then reset for the next drag.
                    if (playFlag) {
                        play();
                        VideoPlayer360PreviewActivity.mIsVideoPlaying = true;
                        playFlag = false;
                    }
                    // Undoes the mute set in onStartTrackingTouch. userSeek is cleared so that
                    // later progress changes made by the code no longer rewrite the time label.
                    am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    userSeek = false;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                if(VideoPlayer360PreviewActivity.mIsPanelVisibile) {
                    Trace.d(Trace.Tag.GL, "seekbarinfo, seekbar onStartTrackingTouch ");
                    // Mutes first, so the pause and seek do not produce audible glitches.
                    am.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    if(VideoPlayer360PreviewActivity.mIsTaped) {
                        VideoPlayer360PreviewActivity.mGLVideoHandler.sendEmptyMessage(2);
                    }
                    VideoPlayer360PreviewActivity.mFromUser = true;

                    // Records whether playback was running, so that onStopTrackingTouch knows
                    // whether to call play again.
                    if (isPlaying()) {
                        playFlag = true;
                        pause();
                        VideoPlayer360PreviewActivity.mIsVideoPlaying = false;
                    } else {
                        playFlag = false;

                    }
                    // Marks a user drag. From now on onProgressChanged refreshes the start-time
                    // label through seekToProgress.
                    userSeek = true;

                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(VideoPlayer360PreviewActivity.mIsPanelVisibile) {
                    Trace.d(Trace.Tag.GL, "seekbarinfo, seekbar progress: " + progress);
                    // Keeps the latest value as the seek target. It also copies it onto both bars
                    // so they stay in step; setting a bar to the value it already holds fires no
                    // further callback, so the mirroring does not loop.
                    mProgressSeekTo = progress;
                    mSeekBar.setProgress(progress);
                    mSeekBar1.setProgress(progress);

                    Log.d("seekdbg", "seek issue: " + mSeekBar.getProgress() + " " + mSeekBar.getMax());

                    // Expects the label to read "h:m:s" with three numeric parts. For example,
                    // "01:05:30" gives hour 1, minute 5 and second 30. A label without three parts
                    // or with non-numbers throws here.
                    String[] timeOnSeekBar = startTimeTextView1.getText().toString().split(":");

                    int hour = Integer.parseInt(timeOnSeekBar[0]);
                    int min = Integer.parseInt(timeOnSeekBar[1]);
                    int sec = Integer.parseInt(timeOnSeekBar[2]);

                    // Folds hours into minutes for the spoken description. With "01:05:30", 1*60+5
                    // gives 65 minutes and 30 seconds.
                    int hourInToMin = hour * 60;
                    int totalMin = hourInToMin + min;

                    // Both bar layouts get the same accessibility text. setLayoutForSeekBar must
                    // have supplied them before the first progress change.
                    seekBar1Layout.setContentDescription(mContext.getResources().getString(R.string.SS_VOLUME_M_SOUND) + totalMin + mContext.getResources().getString(R.string.SS_MINUTE) + sec + mContext.getResources().getString(R.string.SS_SECOND));
                    seekBarLayout.setContentDescription(mContext.getResources().getString(R.string.SS_VOLUME_M_SOUND) + totalMin + mContext.getResources().getString(R.string.SS_MINUTE) + sec + mContext.getResources().getString(R.string.SS_SECOND));


                    VideoPlayer360PreviewActivity.mFromUser = fromUser;

                    // The label only moves while a drag is in progress. Position updates from the
                    // decoder arrive through mProgressHandler instead.
                    if (userSeek) {
                        seekToProgress(mProgressSeekTo);
                    }
                }
            }
        });

        // Same scrubbing flow as the first bar, minus the Trace logging. Either bar can drive the
        // seek because each callback writes both bars.
        mSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(VideoPlayer360PreviewActivity.mIsPanelVisibile) {
                    if(VideoPlayer360PreviewActivity.mIsTaped) {
                        if (playFlag) {
                            VideoPlayer360PreviewActivity.mGLVideoHandler.sendEmptyMessage(9);
                        }

                    }

                    if (mDecoder != null) {
                        mDecoder.seekTo(mProgressSeekTo);

                        message1 = VideoPlayer360PreviewActivity.mGLVideoHandler.obtainMessage();
                        message1.obj = ""+mSeekBar.getProgress();
                        message1.what = 4;
                        VideoPlayer360PreviewActivity.mGLVideoHandler.sendMessage(message1);

                    }
                    VideoPlayer360PreviewActivity.mFromUser = false;
                    if (playFlag) {
                        play();
                        VideoPlayer360PreviewActivity.mIsVideoPlaying = true;
                        playFlag = false;
                    }

                    am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    userSeek = false;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if(VideoPlayer360PreviewActivity.mIsPanelVisibile) {

                    am.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    if(VideoPlayer360PreviewActivity.mIsTaped) {
                        VideoPlayer360PreviewActivity.mGLVideoHandler.sendEmptyMessage(2);
                    }

                    VideoPlayer360PreviewActivity.mFromUser = true;

                    if (isPlaying()) {
                        playFlag = true;
                        pause();
                        VideoPlayer360PreviewActivity.mIsVideoPlaying = false;
                    } else {
                        playFlag = false;
                    }

                    userSeek = true;

                }

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(VideoPlayer360PreviewActivity.mIsPanelVisibile) {
                    mProgressSeekTo = progress;
                    mSeekBar.setProgress(progress);
                    mSeekBar1.setProgress(progress);

                    Log.d("seekdbg", "seek issue: " + mSeekBar.getProgress() + " " + mSeekBar.getMax());

                    String[] timeOnSeekBar = startTimeTextView1.getText().toString().split(":");

                    int hour = Integer.parseInt(timeOnSeekBar[0]);
                    int min = Integer.parseInt(timeOnSeekBar[1]);
                    int sec = Integer.parseInt(timeOnSeekBar[2]);

                    int hourInToMin = hour * 60;
                    int totalMin = hourInToMin + min;

                    seekBar1Layout.setContentDescription(mContext.getResources().getString(R.string.SS_VOLUME_M_SOUND) + totalMin + mContext.getResources().getString(R.string.SS_MINUTE) + sec + mContext.getResources().getString(R.string.SS_SECOND));
                    seekBarLayout.setContentDescription(mContext.getResources().getString(R.string.SS_VOLUME_M_SOUND) + totalMin + mContext.getResources().getString(R.string.SS_MINUTE) + sec + mContext.getResources().getString(R.string.SS_SECOND));

                    VideoPlayer360PreviewActivity.mFromUser = fromUser;

                    if (userSeek) {
                        seekToProgress(mProgressSeekTo);
                    }

                }
            }

        });

    }


    /**
     * Playback rate, read and written under this object's monitor.
     */
    private synchronized float getRate() {
        return rate;
    }

    public synchronized void setRate(float mRate) {
        rate = mRate;
        return;
    }

    /**
     * Converts the bar position into a time string and shows it. The value is progress *
     * mTotalTime / max; since message 101 sets max and mTotalTime to the same duration, 30 of 60
     * yields 30.
     */
    public synchronized void seekToProgress(int progress) {
        startTimeTextView.setText("" + Util.getTimeStringFromTimeMillis(mSeekBar.getProgress() * (mTotalTime) / mSeekBar.getMax()));
    }

    /**
     * Relative seek from the last target. With a target of 30 and an argument of 10, the decoder
     * seeks to 40 and 40 becomes the new target. Nothing happens while no decoder exists.
     */
    public synchronized void seekToProgressX(int progress) {

        if (mDecoder != null) {
            mDecoder.seekTo(mProgressSeekTo + progress);
            mProgressSeekTo += progress;
        }

    }

    /**
     * Registers for both sensors. The game rotation vector drives view rotation in
     * onSensorChanged, and the orientation sensor only updates mDeviceOrientation.
     */
    public void start() {
        if (mSensorManager != null) {
            Log.d(TAG, "mSensorManager, start");
            isSensorEnabled = true;
            Trace.d(Trace.Tag.GL, "isSensorEnabled : " + isSensorEnabled);
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_FASTEST);
            // The integer 10000 is a sampling period in microseconds, so about 100 orientation
            // events per second are requested.
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), 10000);

        }
    }

    /**
     * Unregisters both sensors registered in start. It should be paired with start to stop sensor
     * delivery while the view is not shown.
     */
    public void stop() {
        if (mSensorManager != null) {
            Log.d(TAG, "mSensorManager, stop");
            isSensorEnabled = false;
            Trace.d(Trace.Tag.GL, "isSensorEnabled : " + isSensorEnabled);
            mSensorManager.unregisterListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR));
            mSensorManager.unregisterListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION));

        }
    }

    /**
     * Tears the decoder down in this order: pause, interrupt its thread, flag the thread loop to
     * end, then release its resources. Afterwards every null-checked playback method becomes a
     * no-op.
     */
    public void destroyPlayer() {
        if (mDecoder != null) {
            mDecoder.pause();
            mDecoder.interrupt();
            mDecoder.shouldEndPlayerThread = true;
            mDecoder.releaseResource();
            mDecoder = null;
        }
    }

    /**
     * A Thread can only be started once, so start is called only while the decoder thread is still
     * in the NEW state.
     */
    public void startPlayer() {

        if (mDecoder != null) {
            if (mDecoder.getState() == Thread.State.NEW) {
                mDecoder.start();
            }
        }
    }


    /**
     * The callback is handed to a decoder only when the decoder is created. It must therefore be
     * set before onSurfaceCreated, or before a decoder rebuild in onDrawFrame, to take effect.
     */
    public void setSeekCallback(SeekCallback scb) {
        mSeekCb = scb;
    }

    /**
     * These layouts receive the accessibility text in onProgressChanged.
     */
    public void setLayoutForSeekBar(LinearLayout l1, LinearLayout l2) {
        seekBarLayout = l1;
        seekBar1Layout = l2;
    }

    /**
     * A zero dimension falls back to 2560 or 1280. That fallback size satisfies the height*2 ==
     * width test in onSurfaceCreated, so it is treated as dual lens.
     */
    public void setVideo(int width, int height) {
        mVideoWidth = width == 0 ? 2560 : width;
        mVideoHeight = height == 0 ? 1280 : height;
        Trace.d(Trace.Tag.GL, "mgk==> Setting mVideoWidth = " + mVideoWidth + "  mVideoHeight = " + mVideoHeight);
    }

    /**
     * Recomputes both viewports under the same monitor that guards the texture state.
     */
    public void setRendererSize(int width, int height) {
        synchronized (this) {
            mRendererWidth = width;
            mRendererHeight = height;
            SetViewPort();
        }
    }



    @Override
    public void onDrawFrame(GL10 gl) {

        // Checked on every frame: once the flag reads false, the player is destroyed and the
        // activity is finished.
        if(!BTService.IS_BT_SAP_CONNECTED){
            destroyPlayer();
            mContext.finish();
        }

        // Rebuilds the decoder on the same output Surface when a player interruption is pending.
        // Message 103 then tells mProgressHandler to refresh the play/pause state with the play
        // icon flag cleared.
        if (VideoPlayer360PreviewActivity.mIsPressNP) {
            if (isPlayerInterrupt) {
                try {
                    if (mDecoder != null) {
                        // The Surface is kept from the old decoder, because it wraps the
                        // SurfaceTexture created in onSurfaceCreated that the engine's texture is
                        // bound to.
                        Surface mSurface = mDecoder.getSurface();
                        mDecoder = null;
                        mDecoder = new PlayerDecoderPreviewThread();
                        frameCallback = new SpeedControlCallback();
                        if (mDecoder != null) {
                            // If init fails, mDecoder is left null, so later playback calls do
                            // nothing.
                            if (mDecoder.init(mContext, mSurface, VideoPlayer360PreviewActivity.mSelectedFilePath, frameCallback, mProgressHandler)) {
                                mDecoder.setSeekCallback(mSeekCb);
                                mDecoder.start();
                            } else {
                                mDecoder = null;
                            }
                        }

                        VideoPlayer360PreviewActivity.mIsPressNP = false;
                        Message message = mProgressHandler.obtainMessage();
                        message.what = 103;

                        mProgressHandler.sendMessage(message);

                        isPlayerInterrupt = false;
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {

                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

        try {

            // Moves the bars to the decoder position only once it has reached the requested seek
            // target, so a pending seek does not make the bars jump back.
            if (!mFromUser && mDecoder != null) {

                if (mProgressSeekTo == mDecoder.getCurrentPosition()) {

                    mSeekBar.setProgress(mDecoder.getCurrentPosition());
                    mSeekBar1.setProgress(mDecoder.getCurrentPosition());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first drawn frame dismisses the loading dialog. If the decoder's isBool flag is set
        // and the activity is not in the playing state, the decoder is paused, message 7 is sent
        // and the flag is cleared, so this runs once.
        if(VideoPlayer360PreviewActivity.getInstance()!=null) {
            if (VideoPlayer360PreviewActivity.getInstance().progressDialog != null && VideoPlayer360PreviewActivity.getInstance().progressDialog.isShowing()){
                VideoPlayer360PreviewActivity.getInstance().progressDialog.dismiss();

                if(mDecoder != null && mDecoder.isBool) {
                    if (!VideoPlayer360PreviewActivity.mIsVideoPlaying) {
                        mDecoder.pause();
                        VideoPlayer360PreviewActivity.mGLVideoHandler.sendEmptyMessage(7);
                        mDecoder.isBool = false;
                    }
                }
            }
        }

        // Stays -1 when the view mode matches none of the cases below; such frames take the second
        // render path.
        int mSelectMode = -1;
        synchronized (this) {
            // Latches a new decoded frame into the OES texture and reads its transform into
            // mSTMatrix for the engine. This runs under the same monitor as onFrameAvailable and
            // releaseRenderer, so the texture cannot be released during updateTexImage.
            if (updateSurface) {
                try {
                    mSurfaceTexture.updateTexImage();
                    mSurfaceTexture.getTransformMatrix(mSTMatrix);
                }
                catch (Exception e){
                    Trace.d(Trace.Tag.GL, "Error on updating Texture... ");
                    e.printStackTrace();
                }

                // Cleared even when the update threw, so a failed frame is not retried; the next
                // onFrameAvailable sets the flag again.
                updateSurface = false;
            }
        }

        // Maps the view mode to the engine's mode number. SPHERE and MAGIC_FLAT share mode 1, SEG
        // is 3, PANORAMA is 0 and BYPASS is 4.
        if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.SPHERE) {
            mSelectMode = 1;
        } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.MAGIC_FLAT) {
            mSelectMode = 1;
        } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.SEG) {
            mSelectMode = 3;
        } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.PANORAMA) {
            mSelectMode = 0;
        } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.BYPASS) {
            mSelectMode = 4;
        }

        // Mode 1 renders without syncObject and does not write the engine's results back into the
        // static view state.
        if (mSelectMode == 1) {
            Trace.d(Trace.Tag.GL, "mgk==> Starting rendering");
            // With a limit of 1, the first frame only raises the counter to 1 and is skipped. From
            // then on each call raises it to 2, renders and clamps it back to 1, so only the very
            // first frame is skipped.
            nFrameSkipCnt++;
            if (nFrameSkipCnt > MAX_FRAME_SKIP_CNT) {

                nFrameSkipCnt = MAX_FRAME_SKIP_CNT;
                ViewEvent mUiEvent = new ViewEvent();

                Trace.d(Trace.Tag.GL, "mAngleXdraw before: " + mAngleX);
                mUiEvent.angleX = mAngleX;
                // Runs once per renderer: the starting yaw is 0 when the front view is selected
                // and 180 otherwise.
                if (!mInitial) {
                    mInitial = true;
                    if (VideoPlayer360PreviewActivity.getInstance().mViewFront) {

                        mAngleY = 0;

                    } else {

                        mAngleY = 180;

                    }
                }
                mUiEvent.angleY = mAngleY;
                mUiEvent.angleZ = 0;
                // A pending mode change applies that mode's starting scale and clears the flag.
                // Otherwise the current static scale and zoom center are sent.
                if (VideoPlayer360PreviewActivity.getInstance().mViewModeChange) {
                    VideoPlayer360PreviewActivity.getInstance().mViewModeChange = false;

                    if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.SPHERE) {
                        mUiEvent.fScale = 1.4f;
                        if (VideoPlayer360PreviewActivity.getInstance().mViewFront) {

                            mUiEvent.angleY = 0;

                        } else {

                            mUiEvent.angleY = 180;

                        }
                    } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.SEG) {
                        mUiEvent.fScale = 1.2f;
                    } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.PANORAMA) {
                        mUiEvent.fScale = 1.0f;
                    } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.BYPASS) {
                        mUiEvent.fScale = 1.0f;
                    }

                } else {
                    mUiEvent.fScale = mScale;
                }

                mUiEvent.fScaleCenterX = fScaleCenterX;
                mUiEvent.fScaleCenterY = fScaleCenterY;
                mUiEvent.isZoom = isZoom;

                // A non-zero result is only logged, and the frame is left as the engine drew it.
                int ret = JNILiveview.renderStitching(mSelectMode, mOrientation, mViewPortOfScreen, mUiEvent, mSTMatrix);
                if (ret != 0) {
                    LogUtil.LogD(tag, "onDrawFrame JNILiveview.renderStitching error");
                }
            }
        } else {
            // Other modes hold syncObject, the same lock as setViewEvent and resetViewEvent, so
            // input cannot change the angles between building the event and storing the result.
            synchronized (syncObject) {
                Trace.d(Trace.Tag.GL, "mgk==> Starting rendering");
                nFrameSkipCnt++;
                if (nFrameSkipCnt > MAX_FRAME_SKIP_CNT) {
                    nFrameSkipCnt = MAX_FRAME_SKIP_CNT;
                    ViewEvent mUiEvent = new ViewEvent();
                    Trace.d(Trace.Tag.GL, "mAngleXdraw before: " + mAngleX);
                    mUiEvent.angleX = mAngleX;
                    mUiEvent.angleY = mAngleY;
                    mUiEvent.angleZ = 0;

                    // The mode-change flag is read here but cleared only after the render: on
                    // failure it is simply cleared, and on success the mode's starting scale is
                    // also stored.
                    if (VideoPlayer360PreviewActivity.getInstance().mViewModeChange) {
                        if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.SPHERE) {
                            mUiEvent.fScale = 1.4f;
                            if (VideoPlayer360PreviewActivity.getInstance().mViewFront) {

                                mUiEvent.angleY = 0;

                            } else {

                                mUiEvent.angleY = 180;

                            }
                        } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.SEG) {
                            mUiEvent.fScale = 1.2f;
                        } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.PANORAMA) {
                            mUiEvent.fScale = 1.0f;
                        } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.BYPASS) {
                            mUiEvent.fScale = 1.0f;
                        }

                    } else {
                        mUiEvent.fScale = mScale;
                    }
                    mUiEvent.fScaleCenterX = fScaleCenterX;
                    mUiEvent.fScaleCenterY = fScaleCenterY;
                    mUiEvent.isZoom = isZoom;

                    // In these modes the engine may adjust the event it receives, so on success
                    // its angles, scale and zoom are copied back into the static view state for
                    // the next frame.
                    int ret = JNILiveview.renderStitching(mSelectMode, mOrientation, mViewPortOfScreen, mUiEvent, mSTMatrix);
                    if (ret != 0) {
                        LogUtil.LogD(tag, "onDrawFrame JNILiveview.renderStitching error");
                        VideoPlayer360PreviewActivity.getInstance().mViewModeChange = false;
                    } else {
                        mAngleX = mUiEvent.angleX;
                        mAngleY = mUiEvent.angleY;
                        mAngleZ = mUiEvent.angleZ;
                        // A mode change overrides the scale returned by the engine with that
                        // mode's starting value, for example 1.2 for SEG.
                        if (VideoPlayer360PreviewActivity.getInstance().mViewModeChange) {
                            VideoPlayer360PreviewActivity.getInstance().mViewModeChange = false;
                            if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.SPHERE) {
                                mScale = 1.4f;
                                if (VideoPlayer360PreviewActivity.getInstance().mViewFront) {

                                    mAngleY = 0;

                                } else {

                                    mAngleY = 180;

                                }
                            } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.SEG) {
                                mScale = 1.2f;
                            } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.PANORAMA) {
                                mScale = 1.0f;
                            } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.BYPASS) {
                                mScale = 1.0f;
                            }

                        } else {
                            mScale = mUiEvent.fScale;
                        }
                        fScaleCenterX = mUiEvent.fScaleCenterX;
                        fScaleCenterY = mUiEvent.fScaleCenterY;
                        isZoom = mUiEvent.isZoom;
                        Trace.d(Trace.Tag.GL, "mAngleXdraw after: " + mAngleX + "  mUiEvent.angleX: " + mUiEvent.angleX);
                    }
                }
            }
        }
    }

    /**
     * Runs on the GL thread after creation and after every size change, so the viewports are
     * rebuilt from the new size each time.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onSurfaceChanged() enter");
        GLES20.glViewport(0, 0, width, height);

        screenWidth = width;
        mSurfaceViewWidth = width;
        screenHeight = height;
        mSurfaceViewHeight = height;
        // A height of zero is replaced by 1 only for this ratio, which avoids a division by zero.
        aspectRatio = (float) width / (float) (height == 0 ? 1 : height);

        SetViewPort();
        Log.d("onConfig", "calling on onSurface");
        // Playback is resumed here only if the activity believes the video should be playing and
        // the change was not marked as a configuration change. mOnConfig is then cleared, so the
        // mark covers only one surface change.
        if (mDecoder != null && !mDecoder.isPlaying() && !VideoPlayer360PreviewActivity.mOnConfig) {
            if (VideoPlayer360PreviewActivity.mIsVideoPlaying) {
                mDecoder.play();

            }
        }
        VideoPlayer360PreviewActivity.mOnConfig = false;

        Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onSurfaceChanged() exit");

    }

    /**
     * Read only inside onSurfaceCreated, so a new value takes effect the next time the surface is
     * created.
     */
    public void setAquaMode(boolean open) {

        mAquaMode = open;
    }

    /**
     * Runs on the GL thread with a fresh context and builds the whole pipeline in order:
     * calibration, engine configuration and init, calibration load, aqua mode, SurfaceTexture and
     * decoder. Any failed engine step logs and returns before the SurfaceTexture and decoder
     * exist, so nothing plays.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onSurfaceCreated() enter");

        // If setRendererSize never ran, the encoder viewport takes the video size, for example
        // 2560x1280.
        if (mRendererWidth * mRendererHeight == 0) {
            mRendererWidth = mVideoWidth;
            mRendererHeight = mVideoHeight;
        }

        LogUtil.LogD(tag, "videoWidth = " + mVideoWidth);
        LogUtil.LogD(tag, "videoHeight = " + mVideoHeight);
        LogUtil.LogD(tag, "mRenderWidth = " + mRendererWidth);
        LogUtil.LogD(tag, "mRenderHeight = " + mRendererHeight);
        mAngleX = 0;
        mAngleY = 0;
        mAngleZ = 0;

        boolean dualLens = false;
        // A 2:1 frame, for example 2560x1280, counts as dual lens. Only then is calibration read
        // from the file; otherwise mCalibrationArray keeps its earlier value, which is null on the
        // first run, and loading is skipped.
        if (mVideoHeight * 2 == mVideoWidth) {
            dualLens = true;
        }
        Trace.d(Trace.Tag.GL, "MLPreview, onSurfaceCreated, dulaLens: " + dualLens);
        if (dualLens) {
            mCaliMonitor = new Object();
            mCaliDone = false;
            // The calibration data is extracted from the selected file on a worker thread. The GL
            // thread blocks below until the worker signals mCaliDone, so surface creation takes as
            // long as the extraction.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    calDataDownloader = new CustomOpaxDataExtractor();
                    mCalibrationArray = calDataDownloader.setDataSource(VideoPlayer360PreviewActivity.mSelectedFilePath);
                    calDataDownloader.release();
                    calDataDownloader = null;

                    synchronized (mCaliMonitor) {
                        mCaliDone = true;
                        mCaliMonitor.notifyAll();
                    }

                }
            }).start();

            // The loop re-checks mCaliDone, so a spurious wakeup does not end the wait early. An
            // interrupt stops waiting and continues with whatever value the array holds.
            synchronized (mCaliMonitor) {
                while (!mCaliDone) {
                    try {
                        mCaliMonitor.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }

            }

            // A null result is replaced by the engine's generated calibration.
            if (mCalibrationArray == null) {
                LogUtil.LogD(tag, "initCalibrationArray mGetOptiAxisData.getJpgOptiAxisData return null, use default value");
                mCalibrationArray = CreateCalibrationInfo.GenerateCalibrationInfo();
            } else if (mCalibrationArray.length < 40) {
                Trace.d(Trace.Tag.GL, "Cali data length is not 40. Setting to default value");

                // Built-in calibration values used when the file's data is incomplete
                mCalibrationArray = new int[40];
                mCalibrationArray[10] = 1496723;
                mCalibrationArray[11] = 1401098;
                mCalibrationArray[12] = 28500000;
                mCalibrationArray[13] = 255376;
                mCalibrationArray[14] = -449;
                mCalibrationArray[15] = 50700;
                mCalibrationArray[16] = -29208;
                mCalibrationArray[17] = 4711;
                mCalibrationArray[18] = -8738;
                mCalibrationArray[19] = -9080;
                mCalibrationArray[20] = -76;
                mCalibrationArray[21] = 31223554;
                mCalibrationArray[22] = 62911995;
                mCalibrationArray[23] = 1294523;
                mCalibrationArray[24] = 116143;
                mCalibrationArray[25] = -28500000;
                mCalibrationArray[26] = 254795;
                mCalibrationArray[27] = 38;
                mCalibrationArray[28] = 46787;
                mCalibrationArray[29] = -26807;
                mCalibrationArray[30] = 4283;
                mCalibrationArray[31] = -19176;
                mCalibrationArray[32] = -17389;
                mCalibrationArray[33] = -105;
                mCalibrationArray[34] = -17333786;
                mCalibrationArray[35] = 19447514;
            } else {
                Trace.d(Trace.Tag.GL, "Cali Data: Got from camera. ");
            }

            // Logs every calibration entry.
            for (int i = 0; i < mCalibrationArray.length; i++) {
                Trace.d(Trace.Tag.GL, "MLPreview Cali Data [ " + i + " ] : " + mCalibrationArray[i]);
            }
        }

        // Lens shading info for the video branch, passed to whichever init call runs below.
        LSCInfo info = CreateLscInfo.GenerateLscInfo(CreateLscInfo.LscBranch.VIDEO);

        int ret;

        if (mLscIndex != null) {
            Log.d("GLVideoPreviewRenderer", "mLscIndex.mFrontIndex = " + mLscIndex.mFrontIndex + ", mLscIndex.mRearIndex = " + mLscIndex.mRearIndex);
        }

        // Both branches build the same initial parameters for their engine: a fixed m_FOV of
        // 192.5, interpolation type 0, media type 1 and front/rear RGB shading tables.
        if (mRecording) {
            final CJNILiveViewRecodeInitPara initPara = new CJNILiveViewRecodeInitPara();
            initPara.m_FOV = (float) 192.5;
            initPara.m_InterpolateType = 0;
            initPara.m_MediaType = 1;
            // An index with mOpaiVersion 1 supplies separate front and rear indices. Any other
            // version, or no index, uses 1000 for both tables.
            if (mLscIndex != null) {
                if (mLscIndex.mOpaiVersion == 1) {
                    initPara.m_FrontLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE, mLscIndex.mFrontIndex);
                    initPara.m_RearLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE, mLscIndex.mRearIndex);
                } else {
                    initPara.m_FrontLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE, 1000);
                    initPara.m_RearLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE, 1000);
                }
            } else {
                initPara.m_FrontLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE, 1000);
                initPara.m_RearLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE, 1000);
            }

            // Property 5 takes the initial parameters and must be set before init, which is why
            // its failure aborts surface creation.
            ret = JNILiveviewRecord.setExtProperty(5, initPara);
            if (ret != 0) {
                LogUtil.LogD(tag, "onSurfaceCreated JNILiveviewRecord ArcGlobal.ID_PROPERTY_CREATE_CONFIG error, ret = " + ret);
                return;
            }
            BenchmarkUtil.start("JNILiveviewRecord.init][performance]");
            boolean bInitSuccess = JNILiveviewRecord.init(mVideoWidth, mVideoHeight, 0, info);
            BenchmarkUtil.stop("[JNILiveviewRecord.init][performance]");
            if (!bInitSuccess) {
                LogUtil.LogD(tag, "onSurfaceCreated JNILiveviewRecord.init error");
                return;
            }

            // Calibration is loaded only after a successful init, and only when an array exists.
            if (mCalibrationArray != null) {
                ret = JNILiveviewRecord.loadCalibrationData(mCalibrationArray, mCalibrationArray.length);
                if (ret != 0) {
                    LogUtil.LogD(tag, "onSurfaceCreated JNILiveviewRecord.loadCalibrationData error");
                    return;
                }
            }

            // The aqua switch is applied from the current mAquaMode value.
            CAquaModeSwitch aqua = CAquaModeSwitch.getDefault(mAquaMode);
            ret = JNILiveviewRecord.setExtProperty(9, aqua);
            if (ret != 0) {
                LogUtil.LogD(tag, "onSurfaceChanged JNILiveviewRecord ArcGlobal.ID_PROPERTY_AQUAMODE_SWITCH error, ret = " + ret);
                return;
            }
            // The engine owns the OES texture. Its id is wrapped in a SurfaceTexture after this
            // branch.
            mTextureID = JNILiveviewRecord.getTextureOES();
        } else {
            final CJNILiveViewInitPara initPara = new CJNILiveViewInitPara();
            initPara.m_FOV = (float) 192.5;
            initPara.m_InterpolateType = 0;
            initPara.m_MediaType = 1;
            if (mLscIndex != null) {
                if (mLscIndex.mOpaiVersion == 1) {
                    initPara.m_FrontLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE, mLscIndex.mFrontIndex);
                    initPara.m_RearLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE, mLscIndex.mRearIndex);
                } else {
                    initPara.m_FrontLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE, 1000);
                    initPara.m_RearLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE, 1000);
                }
            } else {
                initPara.m_FrontLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE, 1000);
                initPara.m_RearLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE, 1000);
            }

            ret = JNILiveview.setExtProperty(5, initPara);
            if (ret != 0) {
                LogUtil.LogD(tag, "onSurfaceCreated JNILiveview ArcGlobal.ID_PROPERTY_CREATE_CONFIG error, ret = " + ret);
                return;
            }

            // The bottom overlay image is configured before init: it is shown at 0.14 display
            // ratio, and its path comes from shared preferences, with an empty string when unset.
            BtmLayoutImgInfo imgInfo = new BtmLayoutImgInfo();
            imgInfo.mBtmImgDisplayRatio = 0.14f;
            if (mContext!=null){
                imgInfo.mBtmImgPath = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.BOTTOM_LAYOUT_RESOURCE_PATH", "");
            }
            Trace.d(Trace.Tag.COMMON, "==> A : imgInfo.mBtmImgPath: " + imgInfo.mBtmImgPath);
            Trace.d(Trace.Tag.COMMON, "==> A : imgInfo.mBtmImgDisplayRatio: " + imgInfo.mBtmImgDisplayRatio);
            if (JNILiveview.setExtProperty(7, imgInfo) != 0) {
                LogUtil.LogD(tag, "init JNIConverter.setExtProperty ArcGlobal.ID_PROPERTY_BOTTOM_LAYOUT_IMG_INFO error");
                return;
            }

            // The benchmark timer spans init and the property 8 setting below.
            BenchmarkUtil.start("JNILiveview.init][performance]");
            boolean bInitSuccess = JNILiveview.init(mVideoWidth, mVideoHeight, 0, info);
            if (!bInitSuccess) {
                LogUtil.LogD(tag, "onSurfaceCreated JNILiveview.init error");
                return;
            }

            // Property 8 is set to 1 only for a 2:1 video when the configuration manager reports
            // the bottom logo value as true; every other case sends 0.
            if (mVideoHeight * 2 != mVideoWidth) {
                JNILiveview.setExtProperty(8, 0);
            } else {
                if ( SRVFConfigurationManager.getInstance(mContext).getLogoBottomValue() ) {
                    JNILiveview.setExtProperty(8, 1);
                } else {
                    JNILiveview.setExtProperty(8, 0);
                }
            }
            BenchmarkUtil.stop("JNILiveview.init][performance]");

            if (mCalibrationArray != null) {
                ret = JNILiveview.loadCalibrationData(mCalibrationArray, mCalibrationArray.length);
                if (ret != 0) {
                    LogUtil.LogD(tag, "onSurfaceChanged JNILiveview.loadCalibrationData error");
                    return;
                }
            }

            // In this branch the texture id is read before the aqua switch. An aqua failure
            // therefore still returns before the SurfaceTexture is created.
            mTextureID = JNILiveview.getTextureOES();

            CAquaModeSwitch aqua = CAquaModeSwitch.getDefault(mAquaMode);
            ret = JNILiveview.setExtProperty(9, aqua);
            if (ret != 0) {
                LogUtil.LogD(tag, "onSurfaceChanged JNILiveviewRecord ArcGlobal.ID_PROPERTY_AQUAMODE_SWITCH error, ret = " + ret);
                return;
            }

        }
        // Each decoded frame triggers onFrameAvailable, which requests a render.
        mSurfaceTexture = new SurfaceTexture(mTextureID);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        Surface surface = new Surface(mSurfaceTexture);
        frameCallback = new SpeedControlCallback();
        // A new decoder is created for every surface creation; it is started and immediately told
        // to play. A failed init leaves mDecoder null.
        mDecoder = new PlayerDecoderPreviewThread();
        if (mDecoder != null) {
            if (mDecoder.init(mContext, surface, VideoPlayer360PreviewActivity.mSelectedFilePath, frameCallback, mProgressHandler)) {
                mDecoder.setSeekCallback(mSeekCb);
                mDecoder.start();
                mDecoder.play();
            } else {
                mDecoder = null;
            }
        }

        // Drops any frame flag set during setup, so the first update waits for a frame from the
        // new decoder.
        synchronized (this) {
            updateSurface = false;
        }

        Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onSurfaceCreated() exit");
    }

    /**
     * This holds syncObject, the same lock as setViewEvent. MAGIC_FLAT keeps its current scale.
     */
    public void resetViewEvent() {
        synchronized (syncObject) {
            mAngleX = 0;
            if (VideoPlayer360PreviewActivity.getInstance().mViewFront) {
                mAngleY = 0;
            } else {
                mAngleY = 180;
            }
            mAngleZ = 0;

            if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.SPHERE) {
                mScale = 1.4f;
            } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.SEG) {
                mScale = 1.2f;
            } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.PANORAMA) {
                mScale = 1.0f;
            } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.BYPASS) {
                mScale = 1.0f;
            }

            // The zoom center is stored in viewport-relative units, so 0.5 and 0.5 is the middle
            // of the view.
            fScaleCenterX = 0.5f;
            fScaleCenterY = 0.5f;
            isZoom = false;
            mSurfaceView.requestRender();
        }
    }

    /**
     * Adds an input delta to the static view state under syncObject and requests a render. Sensor
     * events arrive through onSensorChanged; any other caller must fill the same GLVectorEvent
     * fields.
     */
    public void setViewEvent(GLVectorEvent uiEventDegree) {
        synchronized (syncObject) {

            // Input is ignored until both the surface size (from onSurfaceChanged) and the
            // renderer size are non-zero. This keeps the divisions in the pixel branch away from
            // zero.
            if (mSurfaceViewWidth * mSurfaceViewHeight == 0 || mRendererWidth * mRendererHeight == 0) {
                return;
            }
            if ((VideoPlayer360PreviewActivity.mViewMode == ViewMode.SPHERE) || (VideoPlayer360PreviewActivity.mViewMode == ViewMode.MAGIC_FLAT)) {
                // Sphere modes take degrees and accumulate radians on X and Y, while Z is replaced
                // rather than added. An angleX of 90 adds about 1.5708.
                mAngleX += uiEventDegree.angleX * (float) Math.PI / 180.f;
                mAngleY += uiEventDegree.angleY * (float) Math.PI / 180.f;
                mAngleZ = uiEventDegree.angleZ * (float) Math.PI / 180.f;
            } else {
                // Other modes treat the delta as pixels scaled to video space. A 108 px drag on a
                // 1080 px surface with scale 1 and video and renderer both 2560 wide adds
                // 108/1080*1*2560/2560 = 0.1.
                mAngleX += uiEventDegree.angleX * 1.0f / mSurfaceViewWidth * uiEventDegree.fScale * mVideoWidth / mRendererWidth;
                mAngleY += uiEventDegree.angleY * 1.0f / mSurfaceViewHeight * uiEventDegree.fScale * mVideoHeight / mRendererHeight;
                mAngleZ = uiEventDegree.angleZ * (float) Math.PI / 180.f;
            }

            // The center defaults to the middle of the view. A point inside the viewport is
            // converted to a fraction of it; for example, x 540 in a viewport at 0 and 1080 wide
            // gives 0.5.
            float fX = 0.5f, fY = 0.5f;
            if (IszoomCenterPointIsInViewport(uiEventDegree.fScaleCenterX, uiEventDegree.fScaleCenterY)) {
                fX = (uiEventDegree.fScaleCenterX - mViewPortOfScreen.x) / mViewPortOfScreen.width;
                fY = (uiEventDegree.fScaleCenterY - mViewPortOfScreen.y) / mViewPortOfScreen.height;
            } else {
                Trace.d(Trace.Tag.GL, "reset scale value");
            }

            Trace.d(Trace.Tag.GL, "Zoom Center fX =" + fX + "fY = " + fY);
            Trace.d(Trace.Tag.GL, "mAngleX = " + mAngleX + "   uiEventDegree.angleX: " + uiEventDegree.angleX);

            fScaleCenterX = fX;
            fScaleCenterY = fY;
            // Zoom flag and scale are taken from the event as given, replacing the current values.
            isZoom = uiEventDegree.isZoom;
            mScale = uiEventDegree.fScale;

            // Needed when the view renders on demand rather than continuously.
            mSurfaceView.requestRender();
        }
    }

    /**
     * The bounds are strict, so a point lying exactly on a viewport edge counts as outside and the
     * center falls back to 0.5.
     */
    public boolean IszoomCenterPointIsInViewport(float fScaleCenterX, float fScaleCenterY) {
        Trace.d(Trace.Tag.GL, "x = " + fScaleCenterX + "y = " + fScaleCenterY);
        Trace.d(Trace.Tag.GL, "mViewPortOfScreen.x = " + mViewPortOfScreen.x + "mViewPortOfScreen.y = " + mViewPortOfScreen.y);
        Trace.d(Trace.Tag.GL, "mViewPortOfScreen.width = " + mViewPortOfScreen.width + "mViewPortOfScreen.height = " + mViewPortOfScreen.height);
        boolean isZoomCenterPointIsInViewport = false;
        if (fScaleCenterX > mViewPortOfScreen.x && fScaleCenterX < (mViewPortOfScreen.x + mViewPortOfScreen.width)
                && fScaleCenterY > mViewPortOfScreen.y && fScaleCenterY < (mViewPortOfScreen.y + mViewPortOfScreen.height)) {
            Trace.d(Trace.Tag.GL, "Zoom Center is in ViewPort Rect");
            isZoomCenterPointIsInViewport = true;
        }

        return isZoomCenterPointIsInViewport;
    }

    /**
     * The screen viewport covers the whole surface: the vertical offset is (height - height)/2,
     * which is 0. The encoder viewport is the renderer size. Both are read by the render and input
     * code.
     */
    public void SetViewPort() {

        int renderer_width = mSurfaceViewWidth;
        int renderer_height = mSurfaceViewHeight;
        double surfaceRatio = mSurfaceViewWidth * 1.0 / mSurfaceViewHeight;
        double videoRatio = mVideoWidth * 1.0 / mVideoHeight;
        int offset_x = 0;
        int offset_y = (mSurfaceViewHeight - renderer_height) / 2;

        mViewPortOfScreen.x = offset_x;
        mViewPortOfScreen.y = offset_y;
        mViewPortOfScreen.width = renderer_width;
        mViewPortOfScreen.height = renderer_height;

        mViewPortOfEncoder.x = 0;
        mViewPortOfEncoder.y = 0;
        mViewPortOfEncoder.width = mRendererWidth;
        mViewPortOfEncoder.height = mRendererHeight;

    }

    public float getAngleX() {
        return mRotationAngleX;
    }

    public void setAngleX(float angle) {
        mRotationAngleX = angle;
    }

    public void setIsTouch(boolean mtouch) {
        isTouched = mtouch;
    }

    public UIDeviceOrientation getOrientation() {
        return mDeviceOrientation;
    }

    public float getAngleY() {
        return mRotationAngleY;
    }

    public void setAngleY(float angle) {
        mRotationAngleY = angle;
    }

    public float getAngleZ() {
        return mRotationAngleZ;
    }

    public void setAngleZ(float angle) {
        mRotationAngleZ = angle;
    }

    /**
     * Writes the mode into the activity's static field and resets the scale: SPHERE gets 1.4, SEG
     * 1.2, and PANORAMA and every other mode 1.0. Angles are not touched.
     */
    public void setViewModeNo(ViewMode mViewMode) {
        VideoPlayer360PreviewActivity.mViewMode = mViewMode;

        if (mViewMode == ViewMode.SPHERE) {
            mScale = 1.4f;
        } else if (mViewMode == ViewMode.SEG) {
            mScale = 1.2f;
        } else if (mViewMode == ViewMode.PANORAMA) {
            mScale = 1.0f;
        } else
        {
            mScale = 1.0f;
        }

    }

    /**
     * Turns each game rotation vector sample into the rotation change since the previous sample,
     * maps two of its axes to view deltas and feeds them to setViewEvent.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            float[] angleChange = new float[3];
            SensorManager.getRotationMatrixFromVector(mRotationMatrixCurr, event.values);
            // getAngleChange fills index 0 with the change about z, index 1 about x and index 2
            // about y, in radians between the current and previous matrices.
            SensorManager.getAngleChange(angleChange, mRotationMatrixCurr, mRotationMatrixPrev);

            // The previous matrix is updated before the motion flag check. When motion is switched
            // back on, the first delta then covers only one sample and does not jump.
            for (int i = 0; i < mRotationMatrixPrev.length; i++) {
                mRotationMatrixPrev[i] = mRotationMatrixCurr[i];
            }
            GLVectorEvent mUiVector = new GLVectorEvent();
            // Defaults to 1, so MAGIC_FLAT and any unmapped mode react to motion like SPHERE,
            // while PANORAMA does nothing.
            int mSelectMode = 1;


            if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.SPHERE) {
                mSelectMode = 1;
            } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.PANORAMA) {
                mSelectMode = 0;
            } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.SEG) {
                mSelectMode = 3;
            } else if (VideoPlayer360PreviewActivity.mViewMode == ViewMode.BYPASS) {
                mSelectMode = 4;
            }

            if(!VideoPlayer360PreviewActivity.getInstance().motion_flag){
                return;
            }

            switch (mSelectMode) {
                case 0:
                    break;
                case 1:
                case 2:
                    // The axis pairing and signs depend on screen orientation, so tilting the
                    // device moves the view the same way on screen. Values are sent in degrees
                    // because setViewEvent converts them back to radians.
                    if (VideoPlayer360PreviewActivity.mOrientationPortrait) {

                        mUiVector.angleX = (float) Math.toDegrees(angleChange[1]);
                        mUiVector.angleY = -(float) Math.toDegrees(angleChange[2]);

                    } else if (VideoPlayer360PreviewActivity.mOrientationReverseLandscape) {
                        mUiVector.angleY = -(float) Math.toDegrees(angleChange[1]);
                        mUiVector.angleX = -(float) Math.toDegrees(angleChange[2]);
                    } else {
                        mUiVector.angleY = (float) Math.toDegrees(angleChange[1]);
                        mUiVector.angleX = (float) Math.toDegrees(angleChange[2]);
                    }
                    mUiVector.is3DModel = true;
                    mUiVector.isZoom = false;
                    // The current scale is passed through unchanged, so motion never changes zoom.
                    mUiVector.fScale = mScale;
                    setViewEvent(mUiVector);
                    break;
            }
        }
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // Roll is the third value of the orientation sensor, in degrees; for example, a roll
            // of 30 counts as portrait and 60 as landscape.
            int roll = (int) (event.values[2]);
            if (roll <= 45 && roll >= -45) {
                mDeviceOrientation = UIDeviceOrientation.UIDeviceOrientationPortrait;
            } else {
                mDeviceOrientation = UIDeviceOrientation.UIDeviceOrientationLandscape;
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Only sets a flag and requests a render. The texture update must happen on the GL thread
     * inside onDrawFrame, which owns the context.
     */
    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        updateSurface = true;
        Trace.d(Trace.Tag.GL, "GLVideoPreviewRenderer, onFrameAvailable, updateSurface: " + updateSurface);
        if (mSurfaceView != null) {
            mSurfaceView.requestRender();
        }
    }

    /**
     * Logs which file and line called it, using stack element 1, the caller of this method.
     * Without a decoder it does nothing.
     */
    public void pause() {

        Exception ex = new Exception();
        StackTraceElement stk = ex.getStackTrace()[1];
        Log.d(TAG, "mlpreview, pasue called from. " + String.format("[%s : %d]", stk.getFileName(), stk.getLineNumber()));
        if (mDecoder!=null)
        mDecoder.pause();

    }


    public void play() {

        Exception ex = new Exception();
        StackTraceElement stk = ex.getStackTrace()[1];
        Log.d(TAG, "mlpreview, play called from. " + String.format("[%s : %d]", stk.getFileName(), stk.getLineNumber()));
        if (mDecoder!=null)
        mDecoder.play();
    }

    public void playerStart() {

    }

    /**
     * Reports not playing, and position 0, while no decoder exists.
     */
    public boolean isPlaying() {
        return mDecoder != null ? mDecoder.isPlaying() : false;
    }

    public int getCurrentPosition() {
        if (mDecoder != null) {
            return mDecoder.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * Requires a decoder; unlike play and pause, there is no null check here.
     */
    public void seekTo(int i) {
        mDecoder.seekTo(i);

    }

    /**
     * Hands the decoder the position to use after a configuration change. This also requires an
     * existing decoder.
     */
    public void onConfigurationChanged(int mediaPlayerSeekTo) {
        mDecoder.onConfigChangedSeekTo = mediaPlayerSeekTo;
    }

    /**
     * Releases the calibration extractor if it is still held, tears the decoder down like
     * destroyPlayer, then releases the SurfaceTexture.
     */
    public void releaseRenderer() {
        if (calDataDownloader != null) {
            calDataDownloader.release();
        }
        if(mDecoder!=null) {
            mDecoder.pause();
            mDecoder.interrupt();
            mDecoder.shouldEndPlayerThread = true;
            mDecoder.releaseResource();
            mDecoder = null;
        }
        // The texture is released under the same monitor as the update in onDrawFrame, so a
        // release cannot interleave with updateTexImage.
        synchronized (this) {
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
        }
    }

    private static final String tag = "GLVideoPreviewRenderer";
    AudioManager am;
    Message message1;
    private int screenWidth;
    private int screenHeight;

    private boolean mPlayerReady;

    private float aspectRatio;
    /**
     * Duration in seconds, set by message 101, and used by seekToProgress to turn a bar position
     * into a time.
     */
    private int mTotalTime = 0;

    /**
     * Rotation matrices for successive sensor samples. onSensorChanged computes the angle change
     * from them and then copies the current matrix into the previous one.
     */
    private final float[] mRotationMatrixCurr = new float[16];
    private final float[] mRotationMatrixPrev = new float[16];
    private int mSurfaceViewWidth = 0;
    private int mSurfaceViewHeight = 0;
    private CamOrientation mOrientation = new CamOrientation();
    private ViewPort mViewPortOfEncoder = new ViewPort();
    private ViewPort mViewPortOfScreen = new ViewPort();
    /**
     * Texture transform written by getTransformMatrix for each latched frame and passed to
     * renderStitching.
     */
    private final float[] mSTMatrix = new float[16];
    private boolean mRecording = false;
    /**
     * Set by onFrameAvailable and consumed by onDrawFrame, both under this object's monitor.
     */
    private boolean updateSurface = false;
    private boolean isTouched = false;
    float rate = 1;

    private int mProgress = 5;
    /**
     * Last seek bar value. onStopTrackingTouch seeks to it, seekToProgressX moves it, and
     * onDrawFrame compares it with the decoder position.
     */
    private int mProgressSeekTo = 0;
    protected boolean mFromUser = false;

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch of a seek bar.
     */
    private Boolean userSeek = false;

    /**
     * Whether playback was running when the current drag began.
     */
    private Boolean playFlag = false;

    /**
     * Bound to the looper of the thread that constructs the renderer. The runnable below pauses
     * playback and clears the activity's playing state.
     */
    Handler pauseHandler = new Handler();

    Runnable pauseRunnable = new Runnable() {

        @Override
        public void run() {
            pause();
            VideoPlayer360PreviewActivity.mIsVideoPlaying = false;
        }
    };

    /**
     * Its runnable unmutes the music stream on the constructing thread's looper.
     */
    Handler MuteHandler = new Handler();

    Runnable MuteRunnable = new Runnable() {

        @Override
        public void run() {
            am.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    };


    private boolean isSensorEnabled = false;
    private boolean isPlayerInterrupt = false;

    /**
     * Frame counter for the skip logic in onDrawFrame. It is never reset, so the skip applies once
     * per renderer.
     */
    private int nFrameSkipCnt = 0;
    private final int MAX_FRAME_SKIP_CNT = 1;

    public boolean isBool = false;

    private int mVideoWidth;
    private int mVideoHeight;
    private int[] mCalibrationArray = null;
    private SurfaceTexture mSurfaceTexture;
    /**
     * Created in onSurfaceCreated or rebuilt in onDrawFrame. It is null before the surface exists,
     * after a failed init and after release.
     */
    private PlayerDecoderPreviewThread mDecoder = null;
    private SpeedControlCallback frameCallback = null;
    /**
     * Monitor shared by the calibration worker and the waiting GL thread. It is recreated on each
     * dual-lens surface creation.
     */
    private Object mCaliMonitor;
    private boolean mCaliDone = false;
    private Thread calDataDownloadThread = null;
    private CustomOpaxDataExtractor calDataDownloader = null;
    private RGBLSCIndex mLscIndex = null;
    private boolean mAquaMode = false;
    private int mTextureID;


    private final float VR_MODE_INITIAL_SIZE_COEF = 1.4f;
    private final float DUAL_MODE_INITIAL_SIZE_COEF = 1.2f;
    private boolean mInitial = false;
    /**
     * Guards the static view state between setViewEvent, resetViewEvent and the non-sphere render
     * path.
     */
    private Object syncObject = new Object();
    public static int GL_TEXTURE_EXTERNAL_OES = 0x8D65;

    /**
     * Created with the looper of the constructing thread and handed to the decoder at init. Codes
     * 100 and 101 carry times in milliseconds as strings; 102 and 103 set the activity's play icon
     * flag and toggle play/pause.
     */
    public Handler mProgressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.d("===", String.format("Handler.handleMessage(): msg=%s", msg));

            if (msg.what == 100) {

                String timeStr = String.format("%s", msg.obj);

                // The string is parsed as a long, cast to int and then divided, so "65000" becomes
                // 65 seconds; both bars and both start labels then show that position.
                int time = (int) (Long.parseLong(timeStr)) / 1000;
                mSeekBar.setProgress(time);
                mSeekBar1.setProgress(time);
                startTimeTextView.setText("" + Util.getTimeStringFromTimeMillis(time));
                startTimeTextView1.setText("" + Util.getTimeStringFromTimeMillis(time));

            } else if (msg.what == 101) {
                // The duration becomes the maximum of both bars and mTotalTime, so bar positions
                // and seconds use the same scale.
                String timeStr = String.format("%s", msg.obj);

                int time = (int) (Long.parseLong(timeStr)) / 1000;
                mSeekBar.setMax(time);
                mSeekBar1.setMax(time);
                mTotalTime = time;
                endTimeTextView.setText("" + Util.getTimeStringFromTimeMillis(time));
                endTimeTextView1.setText("" + Util.getTimeStringFromTimeMillis(time));

            }
            else if (msg.what == 102) {
                // Code 102 sets the icon flag before toggling, and code 103 below clears it before
                // toggling.
                VideoPlayer360PreviewActivity.getInstance().playIconFlag = true;
                VideoPlayer360PreviewActivity.getInstance().methodPlayPause();

            }

            else if (msg.what == 103) {
                VideoPlayer360PreviewActivity.getInstance().playIconFlag = false;
                VideoPlayer360PreviewActivity.getInstance().methodPlayPause();

            }

            super.handleMessage(msg);
        }
    };
}
