/*
 * Stitches a dual-fisheye video into a single output video and, in recording mode, re-encodes it
 * with its audio and spherical metadata. init reads calibration, lens-shading and optional
 * per-frame horizon angles from the source file, configures the native stitcher, and wraps the
 * native OES texture in a SurfaceTexture that a FrameDecoder fills. It also prepares the encoder
 * and starts a decode thread. The caller then calls converting() repeatedly while isConverting()
 * is true; each call waits in updateTexture for a decoded frame, stitches it, hands it to the
 * encoder and wakes the decode thread through mDecodeMonitor. After the video ends, the same calls
 * copy audio into the encoder; muxerStopped writes metadata and deletes the source, and release()
 * wakes all waiters before freeing the codec, GL and native resources in order.
 */
package com.arcsoft.fisheye.panorama.engine;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaScannerConnection;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.arcsoft.fisheye.panorama.codec.ConvertingCallback;
import com.arcsoft.fisheye.panorama.codec.FrameDecoder;
import com.arcsoft.fisheye.panorama.codec.OutputSurface;
import com.arcsoft.fisheye.panorama.codec.SurfaceVideoEncoder;
import com.arcsoft.fisheye.panorama.engine.initconfig.CAquaModeSwitch;
import com.arcsoft.fisheye.panorama.engine.initconfig.CJNIConverterInitPara;
import com.arcsoft.fisheye.panorama.utils.BenchmarkUtil;
import com.arcsoft.fisheye.panorama.utils.LogUtil;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.CustomCreationDateExtractor;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.CustomINTVExtractor;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.CustomXYZExtractor;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager.SRVFConfigurationManager;
import com.samsung.android.samsunggear360manager.util.SphericalMetaDataTool;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;
import com.samsung.android.samsunggear360manager.util.XmpUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Implements ConvertingCallback so the decoder and encoder, both constructed with this, can pass
 * audio buffers and format back and report when muxing stops.
 */
public class Converter implements ConvertingCallback {
    private final static String tag = Converter.class.getSimpleName();

    private Context mContext = null;

    /**
     * Reader for metadata stored in the source MP4; a new instance is made by each init and
     * dropped by release.
     */
    private JNIFileLayerInfo mFileInfo = null;
    /**
     * Per-frame yaw, pitch and roll, read only when init is asked for horizon compensation;
     * indexed by mCurFrameIndex and may be null.
     */
    private HorizontalCompensatorData[] mHorizontalCompensatorData = null;
    /**
     * Counts converting() calls since init; it advances even when no frame was obtained, and it
     * selects the compensation entry for the frame.
     */
    private int mCurFrameIndex = 0;
    private boolean mbUseEulerAngle = false;
    /**
     * Output path; muxerStopped writes metadata into it and passes it to the media scanner.
     */
    private String mResultFile = null;
    /**
     * Source path; muxerStopped reads creation date and other metadata from it, then deletes it
     * unless the output is a share copy.
     */
    private String mOriginalFile = null;
    /**
     * Chooses which spherical-metadata writer muxerStopped uses.
     */
    private boolean isSingleLens = false;
    /**
     * Must be set before init: it changes the field of view passed to the native config and the
     * switch sent after calibration.
     */
    private boolean mAquaMode = false;

    public void setContext(Context context) {
        mContext = context;
    }

    public void setAquaMode(boolean aquaMode) {
        mAquaMode = aquaMode;
    }
    /**
     * Passed to renderStitching on every frame; written under the this lock, which converting()
     * also holds, so a new value takes effect only between frames.
     */
    private int mSelectMode = -1;

    public void setSelectMode(int selectMode) {
        synchronized (this) {
            mSelectMode = selectMode;
        }
    }
    private int[] mCalibrationArray = null;

    /**
     * Loads calibration values from the source file and falls back to a generated default set when
     * the file yields null.
     */
    private void initCalibrationArray(String filePath) {
        LogUtil.LogD(tag, "initCalibrationArray in");
        mCalibrationArray = mFileInfo.readMP4_CalibrationData(filePath);
        if (mCalibrationArray == null) {
            LogUtil.LogD(tag, "initCalibrationArray mGetOptiAxisData.getJpgOptiAxisData return null, use default value");
            mCalibrationArray = CreateCalibrationInfo.GenerateCalibrationInfo();
        }

        // Only logs each value; nothing is changed here.
        int len = mCalibrationArray.length;
        for (int i = 0; i < len; ++i) {
            LogUtil.LogD(tag, "Stitching Cali Data [ " + i + " ] : " + mCalibrationArray[i]);
        }
        LogUtil.LogD(tag, "initCalibrationArray out");
    }

    /**
     * Teardown order matters: the exit flag and notifications come first so the decode thread and
     * a blocked updateTexture stop waiting. The decoder is then finished under mDecodeMonitor, and
     * the GL objects are freed before the EGL surface and the native stitcher.
     */
    public void release() {
        LogUtil.LogD("RELEASETEST", "converter release()");
        // Set before waking the monitors so woken threads see it and leave their loops instead of
        // waiting again.
        mRequstExit = true;
        synchronized (mDecodeMonitor) {
            mDecodeMonitor.notifyAll();
        }

        synchronized (mFrameMonitor) {
            mFrameMonitor.notifyAll();
        }

        LogUtil.LogD("cvt", "release enter. ");

        // Holding mDecodeMonitor here means finish() cannot run while the decode thread is inside
        // decode().
        synchronized (mDecodeMonitor) {
            if (mDecoder != null) {
                mDecoder.finish();
                mDecoder = null;
            }
        }
        LogUtil.LogD("cvt", "pcheck 1. ");

        if (mEncoder != null) {
            mEncoder.closeEncoder();
            mEncoder = null;
        }

        LogUtil.LogD("cvt", "pcheck 2. ");

        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        LogUtil.LogD("cvt", "pcheck 3. ");

        // The texture is deleted only when this class generated it in init; the OES texture from
        // JNIConverter.getTextureOES is left to the native side.
        if (mTextureID > 0 && mbNeedCreateTextureOutside) {
            int[] textures = new int[]{mTextureID};
            GLES20.glDeleteTextures(1, textures, 0);
            mTextureID = -1;
        }
        LogUtil.LogD("cvt", "pcheck 4. ");

        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        LogUtil.LogD("cvt", "pcheck 5. ");
        // The EGL surface goes after the SurfaceTexture and Surface, which were created while its
        // context was current.
        if (mDecoderEGL != null) {
            mDecoderEGL.release();
            mDecoderEGL = null;
        }

        LogUtil.LogD("cvt", "pcheck 6. ");

        BenchmarkUtil.start("[JNIConverter.release][Performance]");
        JNIConverter.release();
        BenchmarkUtil.stop("[JNIConverter.release][Performance]");

        BenchmarkUtil.stop("[stitch process][Performance]");
        BenchmarkUtil.printAllLabelPerformance();
        LogUtil.LogD("cvt", "pcheck 7. ");

        // Clears per-run state so the next init starts fresh; mRequstExit stays true until init
        // clears it.
        mCurFrameIndex = 0;
        mFileInfo = null;
        mHorizontalCompensatorData = null;
        mCalibrationArray = null;
        mbUseEulerAngle = false;


        LogUtil.LogD("cvt", "pcheck 8. ");
    }

    /**
     * With NEWFRAME_TIMEOUT_REPEAT, updateTexture gives up after 5 waits of 100 ms, about 500 ms
     * without a new frame.
     */
    private final static int NEWFRAME_TIMEOUT = 100;
    private final static int NEWFRAME_TIMEOUT_REPEAT = 5;

    /**
     * The SurfaceTexture calls this when the decoder has queued a frame into mSurface; it only
     * signals, and the frame is latched later in updateTexture.
     */
    private SurfaceTexture.OnFrameAvailableListener mOnFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            markFrameAvailable();
        }
    };

    /**
     * Counts frames stitched in recording mode for logging; reset by init.
     */
    private int stitchInCnt = 0;

    /**
     * Offscreen EGL surface sized to the source video. It is made current in init so the GL and
     * native calls have a context, and made current again after each encoded frame.
     */
    private OutputSurface mDecoderEGL;
    /**
     * OES texture id obtained from the native stitcher and wrapped by mSurfaceTexture.
     */
    private int mTexId;

    /**
     * Set by release and cleared by init; checked by the decode loop and by updateTexture's wait
     * loop.
     */
    private boolean mRequstExit = false;

    /**
     * Handshake between the decode thread and the renderer. The decode thread waits here after
     * producing a frame until converting(), an updateTexture failure or release notifies it. It
     * also serialises decoder access with release.
     */
    protected final Object mDecodeMonitor = new Object();

    /**
     * Decode thread: each pass decodes one frame unless decoding is complete, checks for end of
     * stream, waits on mDecodeMonitor if a frame was produced, then resets the decoder state to
     * INIT. It ends when decoding completes or exit is requested.
     */
    Runnable DecodeRunnable = new Runnable() {

        @Override
        public void run() {
            boolean decode_completed = false;
            do {
                synchronized (mDecodeMonitor) {
                    if (mIsVideoConverting) {
                        try {
                            // break leaves the whole do-while, so the thread ends if the decoder,
                            // encoder or SurfaceTexture is missing.
                            if (mDecoder == null || mEncoder == null) {
                                break;
                            }

                            if (mSurfaceTexture == null) {
                                break;
                            }

                            // Checked before decoding so no decode() is issued after the stream
                            // has completed.
                            decode_completed = mDecoder.isCheckState(ConverterState.STATE_DECODE_COMPLETED);

                            if (!decode_completed) {

                                BenchmarkUtil.start("[FrameDecoder][performance]");
                                LogUtil.LogD("problem","Starting decode... ");
                                mDecoder.decode();
                                BenchmarkUtil.stop("[FrameDecoder][performance]");
                            }
                            // checkEndOfStream can move the decoder to DECODE_COMPLETED, so the
                            // state is read again below.
                            mDecoder.checkEndOfStream();

                            decode_completed = mDecoder.isCheckState(ConverterState.STATE_DECODE_COMPLETED);

                            // Waits only when a frame was actually produced; otherwise the loop
                            // goes straight to another decode attempt.
                            if (!decode_completed
                                    && mDecoder.isCheckState(ConverterState.STATE_DECODED)) {

                                LogUtil.LogD("problem","wait for updating texture.... ");
                                mDecodeMonitor.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Resetting to INIT lets the next pass decode again once the renderer has
                        // consumed the frame.
                        if (mDecoder != null) {
                            mDecoder.setState(ConverterState.STATE_INIT);
                        }
                    }

                }
            } while (!decode_completed && !mRequstExit);
        }
    };

    private SurfaceTexture mSurfaceTexture = null;
    private FrameDecoder mDecoder = null;
    private SurfaceVideoEncoder mEncoder = null;
    /**
     * True from a successful init until the decoder reports completion; while false, converting()
     * runs its audio branch instead of the video branch.
     */
    private boolean mIsVideoConverting = false;
    private Surface mSurface = null;

    /**
     * Guards mFrameAvailable: the frame listener sets it and notifies, and updateTexture waits on
     * it and clears it after latching.
     */
    protected final Object mFrameMonitor = new Object();
    protected volatile boolean mFrameAvailable = false;

    /**
     * Source video size read by getVideoSize; it sizes the EGL surface and the native stitcher.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    /**
     * Render size used as the viewport for every stitched frame.
     */
    private int mRenderWidth = 0;
    private int mRenderHeight = 0;

    /**
     * Encoder output size; set only when an explicit size is given or in recording mode, otherwise
     * left unchanged.
     */
    private int mEncoderVideoWidth = 0;
    private int mEncoderVideoHeight = 0;

    /**
     * When true, stitched frames go to the encoder with the decoder timestamp; when false, a frame
     * is only rendered and marked RENDERED.
     */
    private boolean mbIsRecordingMode = false;

    /**
     * Reused every frame: x, y, z and w are zeroed each call, while euler is only overwritten
     * while compensation entries remain.
     */
    private CamOrientation mOrientation = new CamOrientation();
    private ViewPort mViewPort = new ViewPort();

    /**
     * When true, init generates and configures its own external texture and release deletes it.
     */
    private boolean mbNeedCreateTextureOutside = false;
    /**
     * Texture id passed to JNIConverter.init; it stays 0 unless init generated a texture.
     */
    private int mTextureID = 0;

    /**
     * Set once audio reaches end of stream, or when there is no audio track; after that
     * converting() does nothing.
     */
    private boolean mIsEOS = false;

    /**
     * Set by muxerStopped; together with mIsEOS it decides when isConverting() turns false.
     */
    private boolean mIsMuxingFinished = false;

    /**
     * The audio fields are reset by init and filled only through the setAudioData and
     * setAudioFormat callbacks.
     */
    private boolean mIsPreparedAudio = false;
    private ByteBuffer mAudioBuffer = null;
    private MediaCodec.BufferInfo mAudioInfo = null;
    private MediaFormat mAudioFormat = null;

    /**
     * 4x4 texture transform fetched from the SurfaceTexture after each latch and passed to
     * renderStitching.
     */
    private final float[] mSTMatrix = new float[16];

    /**
     * Runs on the thread that delivers SurfaceTexture callbacks; notifyAll wakes updateTexture if
     * it is waiting.
     */
    private final void markFrameAvailable() {
        synchronized (mFrameMonitor) {
            mFrameAvailable = true;
            LogUtil.LogD("problem","markFrameAvailable:  mFrameAvailable: " + mFrameAvailable);
            mFrameMonitor.notifyAll();

        }
    }

    /**
     * Takes the size of the first track whose MIME type starts with video/; if there is none, the
     * previous width and height are kept (0 on a fresh instance).
     */
    private void getVideoSize(String filePath) {
        Trace.d(Trace.Tag.ML, "Converter, getVideoSize, filePath: " + filePath);

        MediaExtractor mMediaExtractor = new MediaExtractor();
        try {
            mMediaExtractor.setDataSource(filePath);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        for (int i = 0; i < mMediaExtractor.getTrackCount(); i++) {
            MediaFormat format = mMediaExtractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                mMediaExtractor.selectTrack(i);
                mVideoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                mVideoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);

                Trace.d(Trace.Tag.ML, "Converter, getVideoSize, mVideoWidth: " + mVideoWidth + "  mVideoHeight: " + mVideoHeight);

                break;
            }
        }

        // The extractor is only used to read the format, so it is released immediately.
        mMediaExtractor.release();
    }

    /**
     * Turns any pending GL error into a RuntimeException, so init stops at the first failing
     * texture call.
     */
    private void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(tag, op + ": glError " + error);
            throw new RuntimeException(op + ": glError " + error);
        }
    }

    /**
     * Sets up one conversion and returns destPath on success or null if a native configuration
     * step fails. It makes an EGL context current on the calling thread, so converting() should be
     * called from that same thread. On success it starts the decode thread.
     */
    public String init(Context context, String filePath, boolean isVideoRecording, int destWidth, int destHeight, int bitRate, String destPath,
                       boolean useHorizontalCompensator, boolean isSingleLens) {

        BenchmarkUtil.stop("[WIFI start][Performance]");

        // Counters and flags from a previous run are reset here, so the same instance can run
        // again after release.
        stitchInCnt = 0;

        mFileInfo = new JNIFileLayerInfo();

        this.isSingleLens = isSingleLens;

        mContext = context;
        mResultFile = destPath;
        mOriginalFile = filePath;
        // Clears the exit flag left by a previous release; otherwise the new decode thread and
        // updateTexture would stop at once.
        mRequstExit = false;
        mIsMuxingFinished = false;

        mbUseEulerAngle = useHorizontalCompensator;

        // Compensation data is read only on request; converting() checks it for null and length on
        // each frame.
        if (mbUseEulerAngle)
            mHorizontalCompensatorData = mFileInfo.readMP4_HorizontalCompensaterData(filePath);

        RGBLSCIndex rgbLscIndex = mFileInfo.readMP4_RGBLSCIndex(filePath);

        if (rgbLscIndex != null) {
            LogUtil.LogD(tag, "lscIndex.mFrontIndex = " + rgbLscIndex.mFrontIndex
                    + ", lscIndex.mRearIndex = " + rgbLscIndex.mRearIndex);
        }

        initCalibrationArray(filePath);

        mbIsRecordingMode = isVideoRecording;

        getVideoSize(filePath);

        // An explicit size wins for both render and encoder; for example, 1920x960 gives a
        // 1920x960 viewport and encoder. With a zero dimension, recording mode copies the source
        // size to both, and playback sets only the render size.
        if ( destWidth != 0 && destHeight != 0) {
            mEncoderVideoWidth = mRenderWidth = destWidth;
            mEncoderVideoHeight = mRenderHeight = destHeight;

        }
        else {

            if (mbIsRecordingMode) {
                mEncoderVideoWidth = mRenderWidth = mVideoWidth;
                mEncoderVideoHeight = mRenderHeight = mVideoHeight;

            } else {

                mRenderWidth = mVideoWidth;
                mRenderHeight = mVideoHeight;
            }
        }

        LogUtil.LogD(tag, "mVideoWidth = " + mVideoWidth);
        LogUtil.LogD(tag, "mVideoHeight = " + mVideoHeight);

        LogUtil.LogD(tag, "mRenderWidth = " + mRenderWidth);
        LogUtil.LogD(tag, "mRenderHeight = " + mRenderHeight);

        // Created and made current before any GL call below; the encoder later shares this context
        // via eglGetCurrentContext.
        mDecoderEGL = new OutputSurface(mVideoWidth,mVideoHeight);
        mDecoderEGL.makeCurrent();



        // Shading data for the video branch, passed to JNIConverter.init below.
        LSCInfo videoLSCInfo = CreateLscInfo.GenerateLscInfo(CreateLscInfo.LscBranch.VIDEO);

        if (mbNeedCreateTextureOutside) {
            LogUtil.LogD(tag, "mbNeedCreateTextureOutside = true");
            int[] textureIDForStitching = new int[1];
            GLES20.glGenTextures(1, textureIDForStitching, 0);
            mTextureID = textureIDForStitching[0];

            LogUtil.LogD(tag, "external texture id = " + mTextureID);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureID);
            checkGlError("glBindTexture mTextureID");


            // Clamp and linear filtering on the external texture, followed by a single error check
            // for the parameter calls.
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE);

            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE);

            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);

            checkGlError("glTexParameteri mTextureID");
        }

        CJNIConverterInitPara confonfigCreater = new CJNIConverterInitPara();
        confonfigCreater.m_FOV = (float) 192.50;

        // Aqua mode replaces the default field of view with a narrower one.
        if (mAquaMode) {
            confonfigCreater.m_FOV = (float) 162;
        }

        confonfigCreater.m_InterpolateType = 0;
        confonfigCreater.m_MediaType = 2;

        // Per-lens shading indices from the file are used only when present and mOpaiVersion is 1;
        // in every other case both lenses use the fixed index 1000.
        if (rgbLscIndex == null) {
            confonfigCreater.m_FrontLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE, 1000);
            confonfigCreater.m_RearLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE, 1000);
        } else {
            if (rgbLscIndex.mOpaiVersion == 1) {
                confonfigCreater.m_FrontLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(
                        CreateLscInfo.LscBranch.IMAGE, rgbLscIndex.mFrontIndex);

                confonfigCreater.m_RearLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE, rgbLscIndex.mRearIndex);
            } else {
                confonfigCreater.m_FrontLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(
                        CreateLscInfo.LscBranch.IMAGE, 1000);

                confonfigCreater.m_RearLSCInfoRGB = CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE, 1000);
            }
        }

        // Each native step runs only if the previous one returned success; a failure logs, sets
        // destPath to null as the failure result, and skips the rest.
        int retProperty = JNIConverter.setExtProperty(5,
                confonfigCreater);
        if (retProperty != 0) {
            LogUtil.LogD(tag, "init JNIConverter ArcGlobal.ID_PROPERTY_CREATE_CONFIG error, ret = "
                    + retProperty);
            destPath = null;
        } else {
            BtmLayoutImgInfo btmLayoutImgInfo = new BtmLayoutImgInfo();

            // bottom logo only for 2:1 frames
            if (mVideoHeight * 2 != mVideoWidth) {
                // For example, 3840x1920 passes the 2:1 test (1920 * 2 == 3840) and may show the
                // logo, while 3840x2160 always gets ratio 0.
                btmLayoutImgInfo.mBtmImgDisplayRatio = 0.0f;
            } else {
                // A 2:1 frame gets the bottom logo only when the configuration setting enables it.
                if (SRVFConfigurationManager.getInstance(mContext).getLogoBottomValue()) {
                    btmLayoutImgInfo.mBtmImgDisplayRatio = 0.14f;
                } else {
                    btmLayoutImgInfo.mBtmImgDisplayRatio = 0.0f;
                }
            }

            if (mContext != null) {
                // Image path from shared preferences, with an empty string as the default.
                btmLayoutImgInfo.mBtmImgPath = CMSharedPreferenceUtil.getString(mContext,
                        "com.samsung.android.samsunggear360manager.BOTTOM_LAYOUT_RESOURCE_PATH", "");
            }

            int ret = JNIConverter.setExtProperty(7, btmLayoutImgInfo);

            if (ret != 0) {
                LogUtil.LogD(tag, "init JNIConverter.setExtProperty ArcGlobal.ID_PROPERTY_BOTTOM_LAYOUT_IMG_INFO error");
                destPath = null;
            }

            else {
                BenchmarkUtil.start("[JNIConverter.init][Performance]");
                // The native stitcher is initialised with the source size, not the render size.
                boolean ret_init = JNIConverter.init(mVideoWidth, mVideoHeight, mTextureID, videoLSCInfo);
                BenchmarkUtil.stop("[JNIConverter.init][Performance]");
                if (!ret_init) {
                    LogUtil.LogD(tag, "init JNIConverter.init error");
                    destPath = null;
                } else {

                    if (mCalibrationArray != null) {
                        // The calibration array is passed with its length; a nonzero return aborts
                        // the start-up.
                        int ret_cali = JNIConverter.loadCalibrationData(mCalibrationArray, mCalibrationArray.length);
                        if (ret_cali != 0) {
                            LogUtil.LogD(tag, "init JNIConverter.loadCalibrationData error");
                            destPath = null;
                        } else {
                            CAquaModeSwitch onOff = CAquaModeSwitch.getDefault(mAquaMode);
                            JNIConverter.setExtProperty(9, onOff);

                            // Per-run flags and audio state are reset before the decoder exists,
                            // so no stale audio is written.
                            mIsVideoConverting = true;
                            mIsEOS = false;
                            mIsPreparedAudio = false;
                            mAudioBuffer = null;
                            mAudioInfo = null;
                            mAudioFormat = null;

                            // The SurfaceTexture, Surface and decoder are created only when none
                            // exist; release nulls them so the next init creates new ones.
                            if (mSurfaceTexture == null) {

                                mTexId  = JNIConverter.getTextureOES();


                                // The decoder renders into mSurface, which feeds the native OES
                                // texture through this SurfaceTexture.
                                mSurfaceTexture  = new SurfaceTexture(mTexId);
                                mSurface = new Surface(mSurfaceTexture);
                                mSurfaceTexture.setOnFrameAvailableListener(mOnFrameAvailableListener);

                                // The decoder receives this as its callback, which is how audio
                                // data and format reach setAudioData and setAudioFormat.
                                mDecoder = new FrameDecoder(mSurface , filePath, this);

                                mDecoder.init();


                            }

                            if (mbIsRecordingMode) {

                                mEncoder = new SurfaceVideoEncoder(this);

                                if (!mEncoder.isPrepared()) {
                                    // The encoder shares the current EGL context so it can use the
                                    // textures created in it.
                                    EGLContext sharedContext = EGL14.eglGetCurrentContext();

                                    // The frame rate comes from the decoder, so the decoder must
                                    // be initialised before this call.
                                    mEncoder.prepareEncoder(mEncoderVideoWidth,
                                            mEncoderVideoHeight, bitRate, mDecoder.getFrameRate(),
                                            sharedContext, false, destPath);

                                }
                            }

                            // Started only after the decoder and encoder exist; the thread ends at
                            // once if either is still null.
                            new Thread(DecodeRunnable).start();

                            mCurFrameIndex = 0;
                        }
                    } else {
                        // Same start-up as the calibration branch above, minus loading calibration
                        // data.
                        CAquaModeSwitch onOff = CAquaModeSwitch.getDefault(mAquaMode);
                        JNIConverter.setExtProperty(9, onOff);

                        mIsVideoConverting = true;
                        mIsEOS = false;
                        mIsPreparedAudio = false;
                        mAudioBuffer = null;
                        mAudioInfo = null;
                        mAudioFormat = null;

                        if (mSurfaceTexture == null) {

                            mTexId = JNIConverter.getTextureOES();

                            mSurfaceTexture  = new SurfaceTexture(mTexId);
                            mSurface = new Surface(mSurfaceTexture);
                            mSurfaceTexture.setOnFrameAvailableListener(mOnFrameAvailableListener);

                            mDecoder = new FrameDecoder(mSurface, filePath, this);

                            mDecoder.init();
                        }

                        if (mbIsRecordingMode) {

                            mEncoder = new SurfaceVideoEncoder(this);

                            if (!mEncoder.isPrepared()) {
                                EGLContext sharedContext = EGL14.eglGetCurrentContext();

                                mEncoder.prepareEncoder(mEncoderVideoWidth, mEncoderVideoHeight,
                                        bitRate, mDecoder.getFrameRate(), sharedContext, false,
                                        destPath);
                            }
                        }

                        new Thread(DecodeRunnable).start();

                        mCurFrameIndex = 0;
                    }
                }
            }
        }
        return destPath;
    }

    /**
     * Passes the level straight to the native stitcher and returns its status.
     */
    public int setLowPassFilter(JNIConverter.LowPassFilterLevel level) {
        return JNIConverter.setLowPassFilter(level);

    }

    /**
     * Performs one step per call under the this lock. While video remains, it waits for a frame,
     * stitches it, encodes it and releases the decode thread. Once video is done, it moves one
     * audio buffer into the encoder until end of stream.
     */
    public void converting() {
        synchronized (this) {
            LogUtil.LogD("problem", "converting, mIsEOS: " + mIsEOS);
            if (!mIsEOS) {

                LogUtil.LogD("problem", "converting, mIsVideoConverting: " + mIsVideoConverting);

                if (mIsVideoConverting) {
                    LogUtil.LogD("problem", "converting, mDecoder: " + mDecoder);
                    LogUtil.LogD("problem", "converting, mEncoder: " + mEncoder);
                    LogUtil.LogD("problem", "converting, mSurfaceTexture: " + mSurfaceTexture);

                    if (mDecoder == null || mEncoder == null) {
                        // no output available yet
                        return;
                    }

                    if (mSurfaceTexture == null) {
                        return;
                    }

                    // Completion seen here means no frame is left, so the flag is switched and
                    // later calls go to the audio branch.
                    boolean decode_completed = mDecoder.isCheckState(ConverterState.STATE_DECODE_COMPLETED);
                    LogUtil.LogD("problem", "converting, decode_completed: " + decode_completed);

                    if (decode_completed){
                        LogUtil.LogD("problem", "converting, STATE_DECODED NOT... returning...");
                        mIsVideoConverting = false;
                        return;
                    }

                    boolean bIsContinue = false;

                    BenchmarkUtil.start("[updateTexture][performance]");
                    // Can block up to about 500 ms; false means no new frame was latched.
                    bIsContinue = updateTexture();
                    BenchmarkUtil.stop("[updateTexture][performance]");

                    mOrientation.x = (float) 0;
                    mOrientation.y = (float) 0;
                    mOrientation.z = (float) 0;
                    mOrientation.w = (float) 0;

                    // The viewport always covers the full render size, starting at the origin.
                    mViewPort.x = 0;
                    mViewPort.y = 0;
                    mViewPort.width = mRenderWidth;
                    mViewPort.height = mRenderHeight;

                    LogUtil.LogD(tag, "converter mCurFrameIndex = " + mCurFrameIndex);
                    // With 300 entries, frames 0 to 299 use their own angles; from frame 300 on,
                    // the euler values of entry 299 stay in mOrientation.
                    if (mbUseEulerAngle && mHorizontalCompensatorData != null
                            && mCurFrameIndex < mHorizontalCompensatorData.length) {

                        mOrientation.euler[0] = mHorizontalCompensatorData[mCurFrameIndex].yaw;
                        mOrientation.euler[1] = mHorizontalCompensatorData[mCurFrameIndex].pitch;
                        mOrientation.euler[2] = mHorizontalCompensatorData[mCurFrameIndex].roll;
                        mOrientation.useEulerAngle = mbUseEulerAngle;

                        LogUtil.LogD(tag, "converter mOrientation.euler[" + mCurFrameIndex
                                + "] = [" + mOrientation.euler[0] + ", " + mOrientation.euler[1]
                                + ", " + mOrientation.euler[2] + "] ");
                    }

                    int ret;

                    LogUtil.LogD("problem", "converting, bGotTexture: " + bIsContinue);
                    // Without a new frame nothing is rendered, but the end-of-stream check and the
                    // frame index below still run.
                    if (bIsContinue) {

                        if(mbIsRecordingMode){
                            // The encoder is readied before stitching so the stitched frame is
                            // drawn for it.
                            mEncoder.prepareFrame();
                            BenchmarkUtil.start("[A][renderStiching][performance]");
                            ret = JNIConverter.renderStitching(mSelectMode, mOrientation, mViewPort, mSTMatrix);
                            BenchmarkUtil.stop("[A][renderStiching][performance]");

                            if (0 != ret) {
                                LogUtil.LogD(tag, "converting JNIConverter.renderStitching error");
                                return;
                            }

                            // Timestamp of the frame just decoded, used for the encoded frame.
                            long presentationTimeUs = mDecoder.mCurrPresentationTime;

                            LogUtil.LogD("problem", "converting, stitching FrameCnt: " + stitchInCnt++ + "   presentationTime: " + presentationTimeUs );

                            // The decode thread is released only after the current frame has been
                            // stitched, so it cannot overwrite the texture mid-render.
                            synchronized (mDecodeMonitor) {
                                LogUtil.LogD("problem","updateTexture:  get frame. mDecodeMonitor.notifyAll() will be called. For next frame decoding.");
                                mDecodeMonitor.notifyAll();
                            }

                            mEncoder.endFrame(presentationTimeUs);

                            // Restores the decoder EGL context after the encoder has handled its
                            // frame.
                            mDecoderEGL.makeCurrent();


                        }else{
                            BenchmarkUtil.start("[B][renderStiching][performance]");
                            ret = JNIConverter.renderStitching( mSelectMode, mOrientation, mViewPort, mSTMatrix);
                            BenchmarkUtil.stop("[B][renderStiching][performance]");

                            if (0 != ret) {
                                LogUtil.LogD(tag, "converting JNIConverter.renderStitching error");
                                return;
                            }

                            // Playback mode only marks the frame RENDERED; the decode thread
                            // resets the state when it wakes.
                            mDecoder.setState(ConverterState.STATE_RENDERED);
                        }

                    }

                    // Checking after each frame lets the last frame end the video branch in the
                    // same call.
                    mDecoder.checkEndOfStream();
                    if( mDecoder.isCheckState(ConverterState.STATE_DECODE_COMPLETED) == true && mIsVideoConverting ) {

                        mIsVideoConverting = false;
                    }

                    mCurFrameIndex++;
                } else {

                    // A return of -1 means there is no audio track, so conversion ends right after
                    // the video.
                    if (-1 == mDecoder.getAudioTrack()) {
                        mIsEOS = true;
                        mEncoder.closeEncoder();
                        mDecoder.finish();
                    } else {
                        LogUtil.LogD("problem", "converting, mIsPreparedAudio: " + mIsPreparedAudio);
                        // prepareAudio runs only once per conversion.
                        if (!mIsPreparedAudio) {
                            mDecoder.prepareAudio();
                            mIsPreparedAudio = true;
                        }

                        mDecoder.decodeAudio();

                        // mAudioBuffer and mAudioInfo are filled only through setAudioData; until
                        // then no audio is written.
                        if (null != mAudioInfo && null != mAudioBuffer) {
                            mEncoder.writeAudio(mAudioBuffer, mAudioInfo);
                        }

                        // flags is compared for equality with the end-of-stream flag, so only a
                        // buffer whose flags are exactly that value ends the conversion.
                        if (null != mAudioInfo && MediaCodec.BUFFER_FLAG_END_OF_STREAM == mAudioInfo.flags) {
                            mIsEOS = true;
                            if (mbIsRecordingMode) {
                                mEncoder.closeEncoder();
                            }
                            mDecoder.finish();
                        }
                    }
                }

                if (mIsEOS) {

                }
            }
        }

    }

    /**
     * Returns true only when a new frame was latched into the texture and mSTMatrix was refreshed.
     * It returns false on timeout, exit request, interruption or a failed latch.
     */
    public boolean updateTexture() {

        boolean bIsContinue = false;
        int waitCount = 0;

        synchronized (mFrameMonitor) {
            // wait for a decoded frame, giving up after NEWFRAME_TIMEOUT_REPEAT timeouts or on exit request
            do {
                try {
                    if (mFrameAvailable) {
                        break;
                    }

                    // Bounded wait; a frame that arrives or a spurious wakeup is caught when the
                    // loop checks mFrameAvailable again.
                    mFrameMonitor.wait(NEWFRAME_TIMEOUT);

                    waitCount++;
                    // On the fifth timeout, a frame that arrived during that wait is still used:
                    // the loop continues and breaks at the check above. An exit request discards
                    // any pending frame.
                    if (waitCount == NEWFRAME_TIMEOUT_REPEAT || mRequstExit) {

                        if( mRequstExit == true ){

                            LogUtil.LogD("problem","updateTexture:  mRequstExit is true .... mFrameAvailable will be false and returned." );
                            mFrameAvailable = false;
                        }
                        
                        if (mFrameAvailable == false) {
                            LogUtil.LogD("problem","updateTexture:  mFrameAvailable is still false and returned.");
                            return bIsContinue;
                        }
                    }

                } catch (InterruptedException e) {

                    return bIsContinue;
                }

            }
            while (true);

            try {
            	
            	// Latches the newest decoded frame into the OES texture; this needs the GL context
            	// that is current on this thread.
            	mSurfaceTexture.updateTexImage();
                mSurfaceTexture.getTransformMatrix(mSTMatrix);
                LogUtil.LogD(tag,"mSurfaceTexture.getTransformMatrix\r\n");
                LogUtil.LogD(tag,"videoTextureTransform[0]="+mSTMatrix[0]+",videoTextureTransform[1]=" +mSTMatrix[1]
                		+",videoTextureTransform[2]="+mSTMatrix[2]+",videoTextureTransform[3]="+mSTMatrix[3]+",");
                LogUtil.LogD(tag,"videoTextureTransform[4]="+mSTMatrix[4]+",videoTextureTransform[5]=" +mSTMatrix[5]
                		+",videoTextureTransform[6]="+mSTMatrix[6]+",videoTextureTransform[7]="+mSTMatrix[7]+",");
                LogUtil.LogD(tag,"videoTextureTransform[8]="+mSTMatrix[8]+",videoTextureTransform[9]=" +mSTMatrix[9]
                		+",videoTextureTransform[10]="+mSTMatrix[10]+",videoTextureTransform[11]="+mSTMatrix[11]+",");
                LogUtil.LogD(tag,"videoTextureTransform[12]="+mSTMatrix[12]+",videoTextureTransform[13]=" +mSTMatrix[13]
                		+",videoTextureTransform[14]="+mSTMatrix[14]+",videoTextureTransform[15]="+mSTMatrix[15]);
                
               // The flag is cleared only after a successful latch.
               mFrameAvailable = false;

            } catch (Exception e) {
                // A failed latch must still release the decode thread, because converting() will
                // not notify it for this frame.
                bIsContinue = false;

                synchronized (mDecodeMonitor){

                    LogUtil.LogD("problem","updateTexture:  Got exception. Notifying mDecodeMonitor for next frame to avoid deadlock. " );
                    mDecodeMonitor.notifyAll();
                }

                LogUtil.LogD(tag, "updateTexture, Exception occured.... Please check the log below. ");
                e.printStackTrace();

                return bIsContinue;
            }

            bIsContinue = true;
        }

        return bIsContinue;
    }

    /**
     * Stays true until audio reached end of stream and the muxer has reported stopping; the caller
     * keeps calling converting() until then.
     */
    public boolean isConverting() {
        if (false == mIsEOS || false == mIsMuxingFinished)
            return true;
        else
            return false;
    }

    public FrameDecoder getFrameDecoder() {
        return mDecoder;
    }

    /**
     * Delegates to the decoder, so it needs a decoder that exists, between init and release.
     */
    public int getPercent() {
        return mDecoder.getPercentOfDecoded();

    }

    @Override
    public void setAudioData(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        mAudioBuffer = buffer;
        mAudioInfo = info;

    }

    @Override
    public void setAudioFormat(MediaFormat format) {
        mAudioFormat = format;

    }

    @Override
    public MediaFormat getAudioFormat() {
        return mAudioFormat;
    }

    /**
     * Called when the muxer stops. It reads location and creation data from the source before the
     * source is deleted, writes spherical metadata into the result, and then deletes the source
     * and starts a media scan.
     */
    @Override
    public void muxerStopped() {
        try {
            LogUtil.LogD("RELEASETEST","muxerStopped");
            CustomXYZExtractor mXExtractor = new CustomXYZExtractor();
            String mVideoXyzValue = mXExtractor.setDataSource(mOriginalFile);
            CustomCreationDateExtractor mTimeExtractor = new CustomCreationDateExtractor();
            long mTimeValue = mTimeExtractor.setDataSource(mOriginalFile);
            XmpUtil.meta_to_free(mResultFile);

            if( isSingleLens ){
                LogUtil.LogD("RELEASETEST","isSingleLens: "+isSingleLens);
                // Single-lens output gets the metadata variant without stitching details.
                SphericalMetaDataTool.writem360Metadata(
                        mResultFile, 0, mVideoXyzValue, mTimeValue);

            }
            else{
                LogUtil.LogD("RELEASETEST","isSingleLens: "+isSingleLens);

                CustomINTVExtractor mIntvExtractor = new CustomINTVExtractor();
                int mHeadValue = mIntvExtractor.setDataSource(mOriginalFile);
                boolean mSpherical  = true;
                boolean mStitched = true;
                // Projection and stitching-software strings come from resources, with the app
                // version appended to the software name.
                String mProjection = mContext.getString(R.string.projection_type);
                String mStichingSW = mContext.getString(R.string.stitching_software) + " "
                        + CMInfo.getInstance().GetVersionInfo();

                SphericalMetaDataTool.writeUserMetadata(
                        mResultFile, mSpherical, mStitched,
                        mStichingSW, mProjection, mVideoXyzValue, mHeadValue, mTimeValue);
            }

            // Share outputs leave the source file in place.
            if (mResultFile.contains("_share")) {
                Trace.d(Trace.Tag.ML, "This is resizing only for. So need to delete anything. ");
            } else {
                // Runs only after all metadata has been read from the source above.
                File file = new File(mOriginalFile);
                file.delete();
                // add to media scan
                if (!mResultFile.contains(".t.e.m.p")) {
                    Trace.d(Trace.Tag.ML, "muxerStopped, mResultFile: " + mResultFile);

                    String mimeType = Utils.getMimeType(mResultFile);
                    MediaScannerConnection.scanFile(mContext, new String[] {
                            mResultFile
                    }, new String[] {
                            mimeType
                    }, null);
                }
            }
            LogUtil.LogD("RELEASETEST","MediaScan.....");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set outside the try, so isConverting() can turn false even when metadata writing fails.
        mIsMuxingFinished = true;
    }
}
