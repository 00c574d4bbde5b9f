package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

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
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Front;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Panorama;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Rear;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.enumerations.UIDeviceOrientation;
import com.samsung.android.samsunggear360manager.program.TextureShaderProgram;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the 360 video player. It drives the activity's MediaPlayer: it opens the selected
 * file whenever the activity asks for a new one (mIsPressNP), keeps the seek bars and time labels
 * in step with playback and handles seeking from the bars. On the GL thread it draws the current
 * frame, taken from the player through a SurfaceTexture, in the activity's view mode with the
 * angles and translations that its gestures and the motion sensors set.
 */
public class GLVideoRenderer implements GLSurfaceView.Renderer, SensorEventListener, SurfaceTexture.OnFrameAvailableListener {

    /**
     * 0x8D65 is the GL_TEXTURE_EXTERNAL_OES target used by SurfaceTexture.
     */
    public static int GL_TEXTURE_EXTERNAL_OES = 0x8D65;

    /**
     * Set before the sensors start: the next rotation reading is taken as the reference, so the
     * view does not jump by the turns made while motion was off.
     */
    public static boolean LinearSensorStart = false;

    private static final float FIELD_OF_VIEW_Y = 112.0f;
    private static final float Z_NEAR = 0.1f;
    private static final float Z_FAR = 10.0f;
    // A fling step (velocity x 0.0000009, once a frame at about 60 frames a second) in degrees
    private static final float FLING_DEGREES = 0.2f / (60.0f * 0.0000009f);
    // Playback position refresh while the renderer lives, in ms
    private static final int PROGRESS_INTERVAL = 100;

    // Offsets in GL units of the flat modes (panorama and dual)
    public float translateX = 0.0f;
    public float translateY = 0.0f;
    public float translatePanoramaX = 0.0f;

    private final MediaPlayer mMediaPlayerX;
    private final VideoPlayer360Activity mContext;
    private final GLSurfaceView mSurfaceView;
    private final SeekBar mSeekBar;
    private final SeekBar mSeekBar1;
    private final TextView startTimeTextView;
    private final TextView endTimeTextView;
    private final TextView startTimeTextView1;
    private final TextView endTimeTextView1;
    private final ImageView playpauseButton;
    private LinearLayout seekBarLayout = null;
    private LinearLayout seekBar1Layout = null;
    private final SensorManager mSensorManager;
    private final AudioManager am;
    private final Handler mProgressHandler = new Handler(Looper.getMainLooper());

    private boolean mPlayerReady = false;
    private int mTotalTime = 0;
    private int mSeekToOnOpen = 0;
    private float rate = 1.0f;
    private boolean userSeek = false;
    private boolean playFlag = false;
    private boolean isTouched = false;

    private UIDeviceOrientation mDeviceOrientation = UIDeviceOrientation.UIDeviceOrientationPortrait;
    private float mRotationAngleX = 0;
    private float mRotationAngleY = 0;
    private float mRotationAngleZ = 0;
    private float mAngleTSX = 0;
    private float mAngleTSY = 0;
    private final float[] mRotationMatrixCurr = new float[16];
    private final float[] mRotationMatrixPrev = new float[16];

    private final float[] mProjectionMatrix = new float[16];
    private final float[] mViewMatrix = new float[16];
    private final float[] mMVPMatrix = new float[16];
    private TextureShaderProgram mTextureProgram;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private int mTextureID;
    private boolean updateSurface = false;
    private int mSurfaceWidth = 1;
    private int mSurfaceHeight = 1;

    public GLVideoRenderer(MediaPlayer mMediaPlayer, VideoPlayer360Activity context, int pNo, GLSurfaceView surfaceView,
                           SeekBar sb, SeekBar sb1, TextView startTimeTV, TextView endTimeTV, TextView startTimeTV1,
                           TextView endTimeTV1, ImageView playpauseButton) {
        mMediaPlayerX = mMediaPlayer;
        mContext = context;
        mSurfaceView = surfaceView;
        mSeekBar = sb;
        mSeekBar1 = sb1;
        startTimeTextView = startTimeTV;
        endTimeTextView = endTimeTV;
        startTimeTextView1 = startTimeTV1;
        endTimeTextView1 = endTimeTV1;
        this.playpauseButton = playpauseButton;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Matrix.setIdentityM(mRotationMatrixPrev, 0);
        Matrix.setIdentityM(mRotationMatrixCurr, 0);

        mMediaPlayerX.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Like the end of a fast forward while playing: the player leaves, and one back
                // press is enough from here on.
                Trace.d(Trace.Tag.GL, "GLVideoRenderer, playback completed");
                VideoPlayer360Activity.mIsTrackFinish = true;
                VideoPlayer360Activity.mIsVideoPlaying = false;
                mContext.playIconFlag = false;
                playpauseButton.setImageResource(R.drawable.video_control_play);
                destroyPlayer();
                mContext.finish();
            }
        });
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (VideoPlayer360Activity.mIsPanelVisibile) {
                    am.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    if (VideoPlayer360Activity.mIsTaped) {
                        VideoPlayer360Activity.mGLVideoHandler.sendEmptyMessage(2);
                    }
                    VideoPlayer360Activity.mFromUser = true;
                    // Playback holds while the thumb is dragged and goes on where it is let go.
                    if (mPlayerReady && mMediaPlayerX.isPlaying()) {
                        playFlag = true;
                        pause();
                        mMediaPlayerX.pause();
                        VideoPlayer360Activity.mIsVideoPlaying = false;
                    } else {
                        playFlag = false;
                    }
                    userSeek = true;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (VideoPlayer360Activity.mIsPanelVisibile) {
                    if (VideoPlayer360Activity.mIsTaped && playFlag) {
                        VideoPlayer360Activity.mGLVideoHandler.sendEmptyMessage(9);
                    }
                    if (mPlayerReady) {
                        mMediaPlayerX.seekTo(seekBar.getProgress());
                    }
                    VideoPlayer360Activity.mGLVideoHandler.sendMessage(
                            VideoPlayer360Activity.mGLVideoHandler.obtainMessage(4, "" + seekBar.getProgress()));
                    VideoPlayer360Activity.mFromUser = false;
                    if (playFlag) {
                        play();
                        mMediaPlayerX.start();
                        VideoPlayer360Activity.mIsVideoPlaying = true;
                        playFlag = false;
                    }
                    am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    userSeek = false;
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each bar mirrors the other; an unchanged value does not notify again.
                mSeekBar.setProgress(progress);
                mSeekBar1.setProgress(progress);
                int sec = progress / 1000;
                String description = mContext.getResources().getString(R.string.SS_VOLUME_M_SOUND) + sec / 60
                        + mContext.getResources().getString(R.string.SS_MINUTE) + sec % 60
                        + mContext.getResources().getString(R.string.SS_SECOND);
                if (seekBarLayout != null && seekBar1Layout != null) {
                    seekBarLayout.setContentDescription(description);
                    seekBar1Layout.setContentDescription(description);
                }
                if (userSeek) {
                    setTimeLabels(progress);
                }
            }
        };
        mSeekBar.setOnSeekBarChangeListener(seekListener);
        mSeekBar1.setOnSeekBarChangeListener(seekListener);
        mProgressHandler.post(mProgressRunnable);
    }

    /**
     * Opens a newly selected file when the activity asks for one and, while playing, moves the
     * bars and the time labels along.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (VideoPlayer360Activity.mIsPressNP) {
                openPlayer();
            }
            if (mPlayerReady && !userSeek && mMediaPlayerX.isPlaying()) {
                int position = mMediaPlayerX.getCurrentPosition();
                mSeekBar.setProgress(position);
                mSeekBar1.setProgress(position);
                setTimeLabels(position);
            }
            mProgressHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    /**
     * Loads mSelectedFilePath into the player from its start, or from the position kept over a
     * configuration change, and plays it unless the activity is paused.
     */
    private void openPlayer() {
        VideoPlayer360Activity.mIsPressNP = false;
        mPlayerReady = false;
        try {
            mMediaPlayerX.reset();
            mMediaPlayerX.setDataSource(VideoPlayer360Activity.mSelectedFilePath);
            if (mSurface != null) {
                mMediaPlayerX.setSurface(mSurface);
            }
            mMediaPlayerX.prepare();
        } catch (Exception e) {
            Trace.e(Trace.Tag.GL, "GLVideoRenderer, cannot open " + VideoPlayer360Activity.mSelectedFilePath + " : " + e);
            mContext.dismissProgressDialog();
            return;
        }
        mPlayerReady = true;
        mTotalTime = mMediaPlayerX.getDuration();
        mSeekBar.setMax(mTotalTime);
        mSeekBar1.setMax(mTotalTime);
        endTimeTextView.setText("" + Util.getTimeStringFromTimeMillis(mTotalTime));
        endTimeTextView1.setText("" + Util.getTimeStringFromTimeMillis(mTotalTime));
        if (mSeekToOnOpen != 0) {
            mMediaPlayerX.seekTo(mSeekToOnOpen);
        }
        mSeekBar.setProgress(mSeekToOnOpen);
        mSeekBar1.setProgress(mSeekToOnOpen);
        setTimeLabels(mSeekToOnOpen);
        mSeekToOnOpen = 0;
        if (VideoPlayer360Activity.mIsVideoPlaying && !mContext.isFinishing()) {
            mMediaPlayerX.start();
        }
        VideoPlayer360Activity.mGLVideoHandler.sendEmptyMessage(1);
        mContext.dismissProgressDialog();
    }

    private void setTimeLabels(int position) {
        startTimeTextView.setText("" + Util.getTimeStringFromTimeMillis(position));
        startTimeTextView1.setText("" + Util.getTimeStringFromTimeMillis(position));
    }

    public synchronized float getRate() {
        return rate;
    }

    /**
     * Keeps the speed, which the activity applies to the player itself.
     */
    public synchronized void setRate(float mRate) {
        rate = mRate;
    }

    /**
     * Seeks to progress (ms) and shows it on the bars and labels.
     */
    public synchronized void seekToProgress(int progress) {
        if (mPlayerReady) {
            mMediaPlayerX.seekTo(progress);
        }
        setTimeLabels(progress);
    }

    /**
     * Seeks by progress ms from the bar's position, within the video.
     */
    public synchronized void seekToProgressX(int progress) {
        int position = Math.max(0, Math.min(mSeekBar.getProgress() + progress, mSeekBar.getMax()));
        mSeekBar.setProgress(position);
        mSeekBar1.setProgress(position);
        seekToProgress(position);
    }

    public void setLayoutForSeekBar(LinearLayout l1, LinearLayout l2) {
        seekBarLayout = l1;
        seekBar1Layout = l2;
    }

    /**
     * The position to go on from when the file is opened after a configuration change.
     */
    public void onConfigurationChanged(int mediaPlayerSeekTo) {
        mSeekToOnOpen = mediaPlayerSeekTo;
    }

    /**
     * The activity starts the player itself; the renderer draws whatever frame it gives.
     */
    public void play() {
        Trace.d(Trace.Tag.GL, "GLVideoRenderer, play");
    }

    public void pause() {
        Trace.d(Trace.Tag.GL, "GLVideoRenderer, pause");
    }

    /**
     * Lets go of the playing file: the player stops where it is, still prepared, until the
     * activity plays it again or selects another file.
     */
    public void destroyPlayer() {
        if (mPlayerReady && mMediaPlayerX.isPlaying()) {
            mMediaPlayerX.pause();
        }
    }

    /**
     * Ends the renderer's work for good; the activity releases the player itself.
     */
    public void releaseRenderer() {
        mPlayerReady = false;
        mProgressHandler.removeCallbacksAndMessages(null);
        stopRotationSenor();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        synchronized (this) {
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
        }
    }

    public void setViewModeNo(ViewMode mViewMode) {
        VideoPlayer360Activity.mViewMode = mViewMode;
    }

    public float getAngleX() {
        return mRotationAngleX;
    }

    public void setAngleX(float angle) {
        mRotationAngleX = angle;
    }

    /**
     * Returns the Y angle with its sign turned: the activity adds a drag to this value and sets the
     * negated sum, so the view goes on from where it is.
     */
    public float getAngleY() {
        return -mRotationAngleY;
    }

    public void setAngleY(float angle) {
        mRotationAngleY = angle;
    }

    public void setAngleZ(float angle) {
        mRotationAngleZ = angle;
    }

    public void setAngleTSX(float angle) {
        mAngleTSX = angle;
    }

    public void setAngleTSY(float angle) {
        mAngleTSY = angle;
    }

    public void setIsTouch(boolean mtouch) {
        isTouched = mtouch;
    }

    public UIDeviceOrientation getOrientation() {
        return mDeviceOrientation;
    }

    /**
     * One step of a fling, in the units the activity gives (velocity x 0.0000009), turned the same
     * way as a drag.
     */
    public void updateAngles(float dx, float dy) {
        float zoom = VideoPlayer360Activity.mSizeCoef;
        mRotationAngleY -= dx * FLING_DEGREES / zoom;
        mRotationAngleX -= dy * FLING_DEGREES / zoom;
        mRotationAngleX = Math.max(-90.0f, Math.min(90.0f, mRotationAngleX));
    }

    public void startAcceleratometer() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void startRotaionSensor() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stopMotionSensor() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        if (sensor != null) {
            mSensorManager.unregisterListener(this, sensor);
        }
    }

    public void stopRotationSenor() {
        mSensorManager.unregisterListener(this);
    }

    public void destroyAcceleratormeter() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.unregisterListener(this, sensor);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Gravity along the device's y axis means it is held upright.
            mDeviceOrientation = Math.abs(event.values[1]) >= Math.abs(event.values[0])
                    ? UIDeviceOrientation.UIDeviceOrientationPortrait : UIDeviceOrientation.UIDeviceOrientationLandscape;
            return;
        }
        if (event.sensor.getType() != Sensor.TYPE_GAME_ROTATION_VECTOR) {
            return;
        }
        SensorManager.getRotationMatrixFromVector(mRotationMatrixCurr, event.values);
        if (LinearSensorStart) {
            LinearSensorStart = false;
        } else if (mContext.motion_flag && VideoPlayer360Activity.mViewMode == ViewMode.SPHERE) {
            // Radians: index 1 is the turn about the device's x axis, index 2 about its y axis.
            float[] angleChange = new float[3];
            SensorManager.getAngleChange(angleChange, mRotationMatrixCurr, mRotationMatrixPrev);
            float pitch = (float) Math.toDegrees(angleChange[1]);
            float roll = (float) Math.toDegrees(angleChange[2]);
            if (VideoPlayer360Activity.mOrientationPortrait) {
                mRotationAngleX += pitch;
                mRotationAngleY -= roll;
            } else if (VideoPlayer360Activity.mOrientationReverseLandscape) {
                mRotationAngleY -= pitch;
                mRotationAngleX -= roll;
            } else {
                mRotationAngleY += pitch;
                mRotationAngleX += roll;
            }
        }
        System.arraycopy(mRotationMatrixCurr, 0, mRotationMatrixPrev, 0, 16);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        updateSurface = true;
        if (mSurfaceView != null) {
            mSurfaceView.requestRender();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Trace.d(Trace.Tag.VIDEO_360_VIEWER, "GLVideoRenderer onSurfaceCreated");
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        mTextureProgram = new TextureShaderProgram(mContext);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureID = textures[0];
        GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, mTextureID);
        GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        final SurfaceTexture previousTexture = mSurfaceTexture;
        mSurfaceTexture = new SurfaceTexture(mTextureID);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        final Surface surface = new Surface(mSurfaceTexture);
        // The player is driven from the main thread; it gets the new surface there.
        mProgressHandler.post(new Runnable() {
            @Override
            public void run() {
                Surface previousSurface = mSurface;
                mSurface = surface;
                try {
                    mMediaPlayerX.setSurface(surface);
                } catch (IllegalStateException e) {
                    Trace.e(Trace.Tag.GL, "GLVideoRenderer, player released before its surface came");
                }
                if (previousSurface != null) {
                    previousSurface.release();
                }
                if (previousTexture != null) {
                    previousTexture.release();
                }
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        mSurfaceWidth = width;
        mSurfaceHeight = height == 0 ? 1 : height;
        VideoPlayer360Activity.mOnConfig = false;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (mSurfaceTexture == null) {
            return;
        }
        synchronized (this) {
            if (updateSurface && mSurfaceTexture != null) {
                mSurfaceTexture.updateTexImage();
                updateSurface = false;
            }
        }
        ViewMode mode = VideoPlayer360Activity.mViewMode;
        float zoom = VideoPlayer360Activity.mSizeCoef;
        float aspect = (float) mSurfaceWidth / mSurfaceHeight;
        mTextureProgram.useProgram();
        if (mode == ViewMode.PANORAMA) {
            setFlatMatrix(zoom, translateX + translatePanoramaX, translateY, 0, 0, 1.0f, aspect / 2.0f);
            drawStrip(Panorama.vertexBuffer, Panorama.textureBuffer, Panorama.vertices.length / 3);
        } else if (mode == ViewMode.SEG) {
            // Each lens is a square half of the frame: one above the other in portrait, side by
            // side in landscape.
            boolean portrait = VideoPlayer360Activity.mOrientationPortrait;
            float side = portrait ? Math.min(mSurfaceWidth, mSurfaceHeight / 2.0f)
                    : Math.min(mSurfaceWidth / 2.0f, mSurfaceHeight);
            float sx = side / mSurfaceWidth;
            float sy = side / mSurfaceHeight;
            float tx = translateX + translatePanoramaX;
            setFlatMatrix(zoom, tx, translateY, portrait ? 0 : -0.5f, portrait ? 0.5f : 0, sx, sy);
            drawStrip(portrait ? Front.pVertexFrontBuffer : Front.lVertexFrontBuffer,
                    portrait ? Front.pTextureFrontBuffer : Front.lTextureFrontBuffer, Front.pVerticesFront.length / 3);
            setFlatMatrix(zoom, tx, translateY, portrait ? 0 : 0.5f, portrait ? -0.5f : 0, sx, sy);
            drawStrip(portrait ? Rear.pVertexRearBuffer : Rear.lVertexRearBuffer,
                    portrait ? Rear.pTextureRearBuffer : Rear.lTextureRearBuffer, Rear.pVerticesRear.length / 3);
        } else if (VideoPlayer360Activity.mEarth != null) {
            // 360 looks out from the centre of the sphere, round from its surface; stretched fills
            // the screen without keeping the aspect.
            float distance = mode == ViewMode.ROUND ? 1.0f : 0.0f;
            Matrix.perspectiveM(mProjectionMatrix, 0, Math.min(FIELD_OF_VIEW_Y / zoom, 150.0f),
                    mode == ViewMode.STRETCHED ? 1.0f : aspect, Z_NEAR, Z_FAR);
            Matrix.setIdentityM(mViewMatrix, 0);
            Matrix.translateM(mViewMatrix, 0, 0, 0, -distance);
            Matrix.rotateM(mViewMatrix, 0, mRotationAngleZ, 0, 0, 1);
            Matrix.rotateM(mViewMatrix, 0, mRotationAngleX, 1, 0, 0);
            Matrix.rotateM(mViewMatrix, 0, mRotationAngleY, 0, 1, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);
            mTextureProgram.setUniforms(mMVPMatrix, mTextureID);
            VideoPlayer360Activity.mEarth.drawgl2(mTextureProgram);
        }
    }

    /**
     * Flat quad: scaled to (sx, sy) of the screen, placed at (px, py), then moved by (tx, ty) and
     * zoomed about the screen centre.
     */
    private void setFlatMatrix(float zoom, float tx, float ty, float px, float py, float sx, float sy) {
        Matrix.setIdentityM(mMVPMatrix, 0);
        Matrix.scaleM(mMVPMatrix, 0, zoom, zoom, 1.0f);
        Matrix.translateM(mMVPMatrix, 0, tx + px, ty + py, 0);
        Matrix.scaleM(mMVPMatrix, 0, sx, sy, 1.0f);
        mTextureProgram.setUniforms(mMVPMatrix, mTextureID);
    }

    private void drawStrip(FloatBuffer vertices, FloatBuffer texture, int count) {
        if (vertices == null || texture == null) {
            return;
        }
        vertices.position(0);
        texture.position(0);
        int position = mTextureProgram.getPositionArributeLocation();
        int coordinates = mTextureProgram.getTextureCoordinatesAttributeLocation();
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(coordinates, 2, GLES20.GL_FLOAT, false, 0, texture);
        GLES20.glEnableVertexAttribArray(coordinates);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, count);
    }
}
