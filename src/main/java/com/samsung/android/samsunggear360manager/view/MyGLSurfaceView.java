/*
 * Shows a live, stitched 360-degree preview on an OpenGL ES 2.0 surface. A native engine
 * (JNILiveview, or JNILiveviewRecord when mRecording is set) creates an external OES texture. The
 * renderer wraps that texture in a SurfaceTexture and a Surface, exposed through getMySurface(),
 * for a frame producer to fill. Each new frame requests a render, and the engine then stitches and
 * draws it using the select mode and the view state (angles, scale, zoom centre). Gesture and
 * reset calls change that view state under the renderer's lock, and onDrawFrame copies it out and
 * writes it back. init() must run before any method that reaches the renderer. Resolution,
 * calibration and LSC data must be set before the surface is first changed, because engine setup
 * reads them only then.
 */
package com.samsung.android.samsunggear360manager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import com.arcsoft.fisheye.panorama.codec.ConvertingCallback;
import com.arcsoft.fisheye.panorama.codec.SurfaceVideoEncoder;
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
import com.arcsoft.fisheye.panorama.utils.EGLHelper;
import com.arcsoft.fisheye.panorama.utils.LogUtil;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.pullservice.datatype.DSCResolution;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.LiveShutter;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.common.Screen;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager.SRVFConfigurationManager;
import com.samsung.android.samsunggear360manager.program.TextureShaderProgram;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Facade over the private renderer: most public methods forward to MyRenderer and so need init()
 * to have run first.
 */
public class MyGLSurfaceView extends GLSurfaceView {

    private boolean rendererSet = false;
    private int mSurfaceViewWidth = 0;
    private int mSurfaceViewHeight = 0;
    private boolean rotate = false;
    /**
     * Set with rotate by setRotation: 180 and 270 degrees set it, 0 and 90 clear it.
     */
    private boolean positive = false; // Left and right rotation determinant
    /**
     * Read once in onSurfaceChanged to build the aqua mode property sent to the live view engine,
     * so later changes need a new engine setup to take effect.
     */
    private boolean mAquaMode = false;
    private int degree = 0;
    /**
     * Display mode passed to the native render calls; resetViewEvent and setViewEvent branch on
     * values 0 to 4, and 2 is the default.
     */
    private int mSelectMode = 2;
    /**
     * Texture transform filled from the SurfaceTexture in onDrawFrame and handed to the native
     * stitch calls each frame.
     */
    private final float[] mSTMatrix = new float[16];
    private CamOrientation mOrientation = new CamOrientation();
    /**
     * Covers the full renderer (video) size from (0,0); used only for the encoder draw while
     * recording.
     */
    private ViewPort mViewPortOfEncoder = new ViewPort();
    /**
     * Region of the view the preview is drawn into; SetViewPort sets it to the whole surface, and
     * zoom-centre hit tests use it.
     */
    private ViewPort mViewPortOfScreen = new ViewPort();
    private MyRenderer mMyRenderer;
    private int mVideoWidth, mVideoHeight;
    /**
     * Zero until setResolution or onSurfaceChanged copies the video size in; setViewEvent ignores
     * gestures while either product is zero.
     */
    private int mRendererWidth, mRendererHeight;
    private Context mContext;
    private Surface mSurface;

    private DSCResolution mCurrentResolution;
    private Bitmap screen;
    /**
     * The view state is static, so every instance of this view shares one set of angles, zoom
     * flag, zoom centre and scale.
     */
    private static float mAngleX = 0;
    /**
     * Starts at PI, but each constructor sets it back to 0.
     */
    private static float mAngleY = (float) Math.PI;
    private static float mAngleZ = 0;
    private static boolean isZoom = false;
    private static float fScaleCenterX = 0;
    private static float fScaleCenterY = 0;
    private static float mScale = 0;

    public MyGLSurfaceView(Context context) {
        super(context);
        Trace.d(Trace.Tag.GL, "==> A : Still dreaming ...");
        // Resets the shared yaw angle that the static initializer set to PI.
        mAngleY = 0;
        mContext = context;
        Trace.d(Trace.Tag.GL, "Entered constructor MyGLSurfaceView");
    }

    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Trace.d(Trace.Tag.GL, "==> A : Still dreaming ...");
        // Same reset of the shared yaw as the single-argument constructor.
        mAngleY = 0;
        mContext = context;
        Trace.d(Trace.Tag.GL, "Entered constructor MyGLSurfaceView");
    }

    /**
     * Only read in onSurfaceChanged, so call this before the surface is set up.
     */
    public void setAquaMode(boolean open) {
        mAquaMode = open;
    }

    /**
     * Throws a NullPointerException if init() has not created the renderer yet; the same holds for
     * each forwarding method below.
     */
    public void setRendererViewEvent(GLVectorEvent uiEventDegree) {
        mMyRenderer.setViewEvent(uiEventDegree);
    }

    public void setRendererResetViewEvent() {
        mMyRenderer.resetViewEvent();
    }

    public void setRendererResetViewEvent(boolean isFront) {
        mMyRenderer.resetViewEvent(isFront);
    }

    /**
     * Store calibration data before the surface is changed; onSurfaceChanged falls back to
     * generated calibration when none was set.
     */
    public void setRendererCalibrationData(int[] cal) {
        mMyRenderer.setCalibrationData(cal);
    }

    /**
     * The array needs at least three entries: index 1 becomes the front LSC index and index 2 the
     * rear.
     */
    public void setLSCData(int[] lscData) {
        mMyRenderer.setLSCData(lscData);
    }

    public void setRendererSelectMode(int selectMode) {
        setSelectMode(selectMode);
    }

    public MyRenderer getRenderer() {
        return mMyRenderer;
    }

    public void makeBlankSurface() {
        mMyRenderer.makeBlank();
    }

    public void makeNormalSurface() {
        mMyRenderer.makeNormal();
    }

    /**
     * Must run once before the view is attached, because GLSurfaceView needs the client version
     * and renderer set before its GL thread starts. With RENDERMODE_WHEN_DIRTY, frames are drawn
     * only on requestRender(), which onFrameAvailable and the view-event methods call.
     */
    public void init() {
        Trace.d(Trace.Tag.GL, "Entered init");
        setEGLContextClientVersion(2);
        mMyRenderer = new MyRenderer();
        setRenderer(mMyRenderer);

        // Render when there's a new frame
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        rendererSet = true;
    }

    /**
     * Stores the bitmap under this view's monitor.
     */
    synchronized public void drawFrame(Bitmap bitmap) {
        screen = bitmap;
    }

    /**
     * Releases the engine matching the current recording flag, then the Surface and
     * SurfaceTexture.
     */
    public void release() {
        mMyRenderer.releaseJNI();
    }

    /**
     * Maps the device rotation onto the two flags. Any value other than 0, 90, 180 or 270 is
     * stored in degree but leaves rotate and positive as they were.
     */
    public void setRotation(int degree) {
        /**
         * The degree indicates the rotation of the device.
         * [0 / 90 / 180 / 270]
         */
        this.degree = degree;
        switch (this.degree) {
            case 0:
                rotate = false;
                positive = false;
                break;
            case 90:
                rotate = true;
                positive = false;
                break;
            case 180:
                rotate = false;
                positive = true;
                break;
            case 270:
                rotate = true;
                positive = true;
                break;
        }
    }

    /**
     * Null until onSurfaceChanged has set up the engine; the returned Surface feeds frames into
     * the engine's OES texture.
     */
    public Surface getMySurface() {
        return mSurface;
    }

    // Current resolution of the GLSV
    public void setCurrentResolution(DSCResolution res) {
        Trace.d(Trace.Tag.GL, "mgk==> setCurrentResolution : " + res.toString());
        mCurrentResolution = res;
        mMyRenderer.setResolution();
    }

    /**
     * Locks the renderer when it exists, the same monitor that onDrawFrame and setViewEvent hold.
     * This keeps the mode from changing halfway through a frame or a gesture update.
     */
    private void setSelectMode(int mode)
    {
        synchronized (mMyRenderer != null ? mMyRenderer : this) {
            mSelectMode = mode;
            Trace.d(Trace.Tag.GL, "mgk==> Selected mode: " + mSelectMode);
        }
    }

    /**
     * True only when the point lies strictly inside the screen viewport. With x = 0 and width =
     * 1080, a centre at 540 is inside, while 0 or 1080 on the border count as outside.
     */
    public boolean IszoomCenterPointIsInViewport(float fScaleCenterX, float fScaleCenterY)
    {
        boolean zoomRectPosNeedToChange = false;
        Trace.d(Trace.Tag.GL, "x = " + fScaleCenterX + "y = " + fScaleCenterY);
        Trace.d(Trace.Tag.GL,"mViewPortOfScreen.x = " + mViewPortOfScreen.x + "mViewPortOfScreen.y = " + mViewPortOfScreen.y);
        Trace.d(Trace.Tag.GL,"mViewPortOfScreen.width = " + mViewPortOfScreen.width + "mViewPortOfScreen.height = " + mViewPortOfScreen.height);
        if(fScaleCenterX > mViewPortOfScreen.x && fScaleCenterX < mViewPortOfScreen.x + mViewPortOfScreen.width &&
                fScaleCenterY > mViewPortOfScreen.y && fScaleCenterY < mViewPortOfScreen.y + mViewPortOfScreen.height) {
            zoomRectPosNeedToChange = true;
            Trace.d(Trace.Tag.GL,"Zoom Center is in ViewPort Rect");
        }

        return zoomRectPosNeedToChange;

    }

    /**
     * Lets callers force the frame-available flag. While it is false, onDrawFrame clears the
     * colour buffer after drawing, so the view stays blank.
     */
    public void setFastFrameAvail(boolean isFastFrameAvail)
    {
        Trace.d(Trace.Tag.RVF, "==> A : MyGLSurfaceView setFastFrameAvail .... : isFastFrameAvail : " + isFastFrameAvail);
        mMyRenderer.setFastFrameAvail(isFastFrameAvail);
    }

    /**
     * True once init() has created and installed the renderer.
     */
    public boolean isRendererSet() {
        return rendererSet;
    }

    /**
     * Runs on the GLSurfaceView thread for the Renderer callbacks, and on the SurfaceTexture's
     * callback thread for onFrameAvailable. Synchronizing on this renderer keeps the texture
     * update flag and the view state consistent between them.
     */
    private class MyRenderer
            implements GLSurfaceView.Renderer,
                       SurfaceTexture.OnFrameAvailableListener, ConvertingCallback {

        private  final float   projectionMatrix[] = new float[4 * 4];
        private  final float   modelMatrix[] = new float[4 * 4];

        private TextureShaderProgram textureProgram;
        private int texture;
        private SurfaceTexture mSTexture;
        private Screen myScreen;
        private boolean isTimeLapse = false;
        private boolean isFastFrameAvail = false;
        private final String tag = MyRenderer.class.getSimpleName();

        private boolean mRecording = false;
        private boolean mUpdateST = false;
        private int[] mCalibrationArray = null;
        private RGBLSCIndex mLscIndex = null;
        private SurfaceVideoEncoder mEncoder;

        /**
         * Initial scale that resetViewEvent uses for mode 4.
         */
        private final float VR_MODE_INITIAL_SIZE_COEF = 1.0f;
        /**
         * Initial scale that resetViewEvent uses for mode 3.
         */
        private final float DUAL_MODE_INITIAL_SIZE_COEF = 1.2f;

        /**
         * Counts draws in the non-recording path. After the first frame it stays at
         * MAX_FRAME_SKIP_CNT, so only the first draw skips stitching.
         */
        private int nFrameSkipCnt = 0;
        private final int MAX_FRAME_SKIP_CNT = 1;

        public void setFastFrameAvail(boolean isFastFrameAvail)
        {
            this.isFastFrameAvail = isFastFrameAvail;
        }

        /**
         * Puts the view back to yaw 0, no zoom and a centred zoom point, with a per-mode initial
         * scale. Modes 0 and 1 get 1.0, mode 2 gets 2.0, mode 3 gets 1.2 and mode 4 gets 1.0. Any
         * other mode keeps the current scale.
         */
        private void resetViewEvent() {
            Trace.d(Trace.Tag.RVF, "==> A : MyGLSurfaceView resetViewEvent ....");
            synchronized (this) {
                mAngleX = 0;
                mAngleY = 0;
                switch (mSelectMode) {
                    case 0:
                        mScale = 1.0f;
                        break;
                    case 1:
                        mScale = 1.0f;
                        break;
                    case 2:
                        mScale = 2.0f;
                        break;
                    case 3:
                        mScale = DUAL_MODE_INITIAL_SIZE_COEF;
                        break;
                    case 4:
                        mScale = VR_MODE_INITIAL_SIZE_COEF;
                        break;
                }
                fScaleCenterX = 0.5f;
                fScaleCenterY = 0.5f;
                isZoom = false;
                requestRender();
            }
        }

        /**
         * Same reset as resetViewEvent(), except the yaw faces front (PI) or rear (0).
         */
        private void resetViewEvent(boolean isFront) {
            Trace.d(Trace.Tag.RVF, "==> A : MyGLSurfaceView resetViewEvent is Front ....");
            synchronized (this) {
                mAngleX = 0;
                if (isFront) {
                    mAngleY = (float) Math.PI;
                } else {
                    mAngleY = 0;
                }

                switch (mSelectMode) {
                    case 0:
                        mScale = 1.0f;
                        break;
                    case 1:
                        mScale = 1.0f;
                        break;
                    case 2:
                        mScale = 2.0f;
                        break;
                    case 3:
                        mScale = DUAL_MODE_INITIAL_SIZE_COEF;
                        break;
                    case 4:
                        mScale = VR_MODE_INITIAL_SIZE_COEF;
                        break;
                }
                fScaleCenterX = 0.5f;
                fScaleCenterY = 0.5f;
                isZoom = false;
                requestRender();
            }
        }

        /**
         * Applies a gesture to the shared view state. Nothing happens until both the surface and
         * renderer sizes are known, which keeps the pixel-based divisions from producing infinite
         * or NaN angles. X and Y accumulate; Z is replaced; scale, zoom flag and zoom centre are
         * taken from the event.
         */
        private void setViewEvent(GLVectorEvent uiEventDegree) {
            Trace.d(Trace.Tag.RVF, "==> A : MyGLSurfaceView setViewEvent ....");
            synchronized (this) {
                if (!((mSurfaceViewWidth * mSurfaceViewHeight == 0) || (mRendererWidth * mRendererHeight == 0))) {
                    switch (mSelectMode) {
                        case 0:
                            // Converts a pixel drag into an angle step scaled by zoom and
                            // video-to-renderer ratio. For example, a drag of 108 px on a 1080 px
                            // wide view with scale 1 and a 1920 video drawn at 1920 adds 108 /
                            // 1080 * 1 * 1920 / 1920 = 0.1.
                            mAngleX += uiEventDegree.angleX * 1.0f / mSurfaceViewWidth * uiEventDegree.fScale * mVideoWidth / mRendererWidth;
                            mAngleY += uiEventDegree.angleY * 1.0f / mSurfaceViewHeight * uiEventDegree.fScale * mVideoHeight / mRendererHeight;
                            mAngleZ = uiEventDegree.angleZ * (float) Math.PI / 180.0f;
                            break;
                        case 1:
                        case 2:
                            // In modes 1 and 2 the event already carries degrees, converted here
                            // to radians: 90 adds PI/2.
                            mAngleX += uiEventDegree.angleX * (float) Math.PI / 180.0f;
                            mAngleY += uiEventDegree.angleY * (float) Math.PI / 180.0f;
                            mAngleZ = uiEventDegree.angleZ * (float) Math.PI / 180.0f;
                            break;
                        case 3:
                            mAngleX += uiEventDegree.angleX * 1.0f / mSurfaceViewWidth * uiEventDegree.fScale * mVideoWidth / mRendererWidth;
                            mAngleY += uiEventDegree.angleY * 1.0f / mSurfaceViewHeight * uiEventDegree.fScale * mVideoHeight / mRendererHeight;
                            mAngleZ = uiEventDegree.angleZ * (float) Math.PI / 180.0f;
                            break;
                        case 4:
                            mAngleX += uiEventDegree.angleX * 1.0f / mSurfaceViewWidth * uiEventDegree.fScale * mVideoWidth / mRendererWidth;
                            mAngleY += uiEventDegree.angleY * 1.0f / mSurfaceViewHeight * uiEventDegree.fScale * mVideoHeight / mRendererHeight;
                            mAngleZ = uiEventDegree.angleZ * (float) Math.PI / 180.0f;
                            break;
                    }

                    // Normalises the zoom centre to 0..1 within the screen viewport. A point at x
                    // = 270 in a viewport from 0 with width 1080 gives 0.25. Points outside fall
                    // back to the middle (0.5, 0.5).
                    float fX, fY;
                    if (IszoomCenterPointIsInViewport(uiEventDegree.fScaleCenterX, uiEventDegree.fScaleCenterY)) {
                        fX = (uiEventDegree.fScaleCenterX - mViewPortOfScreen.x) / mViewPortOfScreen.width;
                        fY = (uiEventDegree.fScaleCenterY - mViewPortOfScreen.y) / mViewPortOfScreen.height;
                    } else {
                        fX = 0.5f;
                        fY = 0.5f;
                        Trace.d(Trace.Tag.GL,"reset scale value");
                    }
                    Trace.d(Trace.Tag.GL,"Zoom Center fX =" + fX + "fY = " + fY);
                    fScaleCenterX = fX;
                    fScaleCenterY = fY;
                    isZoom = uiEventDegree.isZoom;
                    mScale = uiEventDegree.fScale;
                    requestRender();
                }
            }
        }

        void setCalibrationData(int[] cali)
        {
            mCalibrationArray = cali;
        }

        /**
         * mOpaiVersion is not set here, so onSurfaceChanged uses these indices only if that field
         * reads 1.
         */
        void setLSCData(int[] lscData)
        {
            Trace.d(Trace.Tag.GL,"mLscIndex ==> mFrontIndex: " + lscData[1] + "    mRearIndex: " + lscData[2]);
            mLscIndex = new RGBLSCIndex();
            mLscIndex.mFrontIndex = lscData[1];
            mLscIndex.mRearIndex = lscData[2];
        }

        /**
         * Uses mCurrentResolution set by the outer setCurrentResolution; calling it before that
         * throws a NullPointerException.
         */
        void setResolution() {
            Trace.d(Trace.Tag.GL, "mgk==> MyRenderer setResolution().");
            mRendererWidth = mVideoWidth = mCurrentResolution.getWidth();
            mRendererHeight = mVideoHeight = mCurrentResolution.getHeight();
            SetViewPort();
        }

        void releaseJNI() {
            Trace.d(Trace.Tag.GL, "mgk==> Releasing JNI .... ");

            // Releases only the engine chosen by the current mRecording flag.
            if(mRecording)
            {
                JNILiveviewRecord.release();
            }
            else
            {
                JNILiveview.release();
            }

            if (mSurface != null) {
                mSurface.release();
            }
            if (mSTexture != null) {
                mSTexture.release();
            }

            BenchmarkUtil.printAllLabelPerformance();
        }

        /**
         * Sets the time-lapse flag so every following draw ends with a clear, blanking the view
         * until makeNormal() runs.
         */
        private void makeBlank() {
            Trace.d(Trace.Tag.RVF, "==> A : MyGLSurfaceView makeBlank ....");
            isTimeLapse = true;
            requestRender();
            Trace.d(Trace.Tag.GL, "mgk==> blank surface. isTimeLapse: " + isTimeLapse);
        }

        private void makeNormal() {
            Trace.d(Trace.Tag.RVF, "==> A : MyGLSurfaceView makeNormal ....");
            isTimeLapse = false;
            requestRender();
            Trace.d(Trace.Tag.GL, "mgk==> blank not surface. isTimeLapse: " + isTimeLapse);
        }

        /**
         * A new surface starts blank: clearing the frame-available flag keeps onDrawFrame clearing
         * the buffer until the first video frame arrives.
         */
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Clearing the color buffer with black color
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            isFastFrameAvail = false;

            Trace.d(Trace.Tag.GL, "Entered onSurfaceCreated");
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

            // One-time engine setup guarded by the shared LiveShutter flag. The flag is set only
            // at the end of a successful setup, so any early return below leaves it false and the
            // next surface change retries. Once it is true, later size changes skip the whole
            // block, including glViewport and the stored surface size.
            if(!LiveShutter.isSurfaceReady){
                Log.d("Riley","Surface changed");
                // Set the viewport
                GLES20.glViewport(0, 0, width, height);
                mSurfaceViewWidth = width;
                mSurfaceViewHeight = height;
                Trace.d(Trace.Tag.GL,"Screen Width: "+mSurfaceViewWidth+"  Screen Height: "+mSurfaceViewHeight);

                /* Update mRenderWidth and mRenderHeight */
                if( ( mRendererWidth * mRendererHeight ) == 0){
                    mRendererWidth = mVideoWidth;
                    mRendererHeight = mVideoHeight;
                }
                LogUtil.LogD(tag,"videoWidth = "+mVideoWidth);
                LogUtil.LogD(tag,"videoHeight = "+mVideoHeight);
                LogUtil.LogD(tag,"mRenderWidth = "+mRendererWidth);
                LogUtil.LogD(tag,"mRenderHeight = "+mRendererHeight);
                SetViewPort();
                LSCInfo info = CreateLscInfo.GenerateLscInfo(CreateLscInfo.LscBranch.VIDEO);

                // Calibration
                if (mCalibrationArray == null) {
                    LogUtil.LogD(tag, "initCalibrationArray mGetOptiAxisData.getJpgOptiAxisData return null, use default value");
                    mCalibrationArray = CreateCalibrationInfo.GenerateCalibrationInfo();
                }
                else
                    Trace.d(Trace.Tag.GL, "Cali Data: Got from camera. ");

                if(mCalibrationArray != null){
                    for(int i=0;i< mCalibrationArray.length ;i++){
                        Trace.d(Trace.Tag.GL, "Liveview Cali Data [ "+i+" ] : "+mCalibrationArray[i]);
                    }
                }

                if(mRecording)
                {
                    // Recording engine setup, in order: config property 5, init with the video
                    // size, calibration load, then fetching the OES texture. Any failure returns
                    // before the SurfaceTexture is created.
                    CJNILiveViewRecodeInitPara tmpViewInitPara = new CJNILiveViewRecodeInitPara();
                    tmpViewInitPara.m_FOV = 192.50f;
                    tmpViewInitPara.m_InterpolateType = 0;
                    tmpViewInitPara.m_MediaType = 1;

                    // Uses per-lens LSC indices only when LSC data was set and reports version 1.
                    // Otherwise both lenses use the fixed index shown.
                    if(mLscIndex != null){
                        if(mLscIndex.mOpaiVersion==1){
                            tmpViewInitPara.m_FrontLSCInfoRGB =
                                    CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE,mLscIndex.mFrontIndex);
                            tmpViewInitPara.m_RearLSCInfoRGB =
                                    CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE,mLscIndex.mRearIndex);
                        }
                        else{
                            tmpViewInitPara.m_FrontLSCInfoRGB =
                                    CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE,1000);
                            tmpViewInitPara.m_RearLSCInfoRGB =
                                    CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE,1000);
                        }
                    }
                    else{
                        tmpViewInitPara.m_FrontLSCInfoRGB =
                                CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE,1000);
                        tmpViewInitPara.m_RearLSCInfoRGB =
                                CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE,1000);
                    }
                    // set property: create config
                    int nLiveViewRet = JNILiveviewRecord.setExtProperty(5, tmpViewInitPara);
                    if(nLiveViewRet!=0){
                        LogUtil.LogD(tag,"onSurfaceChanged JNILiveviewRecord"
                                + " ArcGlobal.ID_PROPERTY_CREATE_CONFIG error, ret = " + nLiveViewRet);
                        return;
                    }
                    if(!JNILiveviewRecord.init(mVideoWidth, mVideoHeight, 0, info))
                    {
                        LogUtil.LogD(tag,"onSurfaceChanged JNILiveviewRecord.init error");
                        return;
                    }
                    if (mCalibrationArray != null
                            && JNILiveviewRecord.loadCalibrationData(mCalibrationArray, mCalibrationArray.length) != 0) {
                        LogUtil.LogD(tag, "onSurfaceChanged JNILiveviewRecord.loadCalibrationData error");
                        return;
                    }
                    texture = JNILiveviewRecord.getTextureOES();
                }
                else
                {
                    // Live view setup, in order: config property 5, bottom image property 7, init,
                    // logo property 8, calibration, aqua mode property 9, then the OES texture.
                    CJNILiveViewInitPara tmpViewInitPara = new CJNILiveViewInitPara();
                    tmpViewInitPara.m_FOV = 192.50f;
                    tmpViewInitPara.m_InterpolateType = 0;
                    tmpViewInitPara.m_MediaType = 1;

                    if(mLscIndex != null){
                        if(mLscIndex.mOpaiVersion==1){
                            tmpViewInitPara.m_FrontLSCInfoRGB =
                                    CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE,mLscIndex.mFrontIndex);
                            tmpViewInitPara.m_RearLSCInfoRGB =
                                    CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE,mLscIndex.mRearIndex);
                        }
                        else{
                            tmpViewInitPara.m_FrontLSCInfoRGB =
                                    CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE,1000);
                            tmpViewInitPara.m_RearLSCInfoRGB =
                                    CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE,1000);
                        }
                    }
                    else{
                        tmpViewInitPara.m_FrontLSCInfoRGB =
                                CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE,1000);
                        tmpViewInitPara.m_RearLSCInfoRGB =
                                CreateLscInfo.GenerateLscInfoRGB(CreateLscInfo.LscBranch.IMAGE,1000);
                    }
                    // set property: create config
                    int nLiveViewRet = JNILiveview.setExtProperty(5, tmpViewInitPara);
                    if(nLiveViewRet!=0){
                        LogUtil.LogD(tag,"onSurfaceChanged JNILiveview"
                                + " ArcGlobal.ID_PROPERTY_CREATE_CONFIG error, ret = " + nLiveViewRet);
                        return;
                    }

                    BtmLayoutImgInfo btmLayout = new BtmLayoutImgInfo();
                    btmLayout.mBtmImgDisplayRatio = 0.14f;
                    if(mContext!=null)
                    {
                        // The bottom image path comes from shared preferences; with no context,
                        // the path stays as the new BtmLayoutImgInfo left it.
                        btmLayout.mBtmImgPath = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.BOTTOM_LAYOUT_RESOURCE_PATH", "");
                    }
                    Trace.d(Trace.Tag.COMMON, "==> A : imgInfo.mBtmImgPath: " + btmLayout.mBtmImgPath);
                    Trace.d(Trace.Tag.COMMON, "==> A : imgInfo.mBtmImgDisplayRatio: " + btmLayout.mBtmImgDisplayRatio);
                    // set property: bottom layout image info
                    nLiveViewRet = JNILiveview.setExtProperty(7, btmLayout);
                    if(nLiveViewRet!=0){
                        LogUtil.LogD(tag,"init JNIConverter"
                                + ".setExtProperty ArcGlobal.ID_PROPERTY_BOTTOM_LAYOUT_IMG_INFO error");
                        return;
                    }

                    boolean bInitSuccess = JNILiveview.init(mVideoWidth, mVideoHeight, 0, info);

                    // Property 8 toggles the bottom logo for 2:1 video
                    if (mVideoHeight*2 != mVideoWidth) {
                        JNILiveview.setExtProperty(8, 0);
                    }else {
                        if(SRVFConfigurationManager.getInstance(mContext).getLogoBottomValue()) {
                            JNILiveview.setExtProperty(8, 1);
                        }else {
                            JNILiveview.setExtProperty(8, 0);
                        }
                    }

                    if(!bInitSuccess)
                    {
                        LogUtil.LogD(tag,"onSurfaceChanged JNILiveview.init error");
                        return;
                    }

                    if (mCalibrationArray != null
                            && JNILiveview.loadCalibrationData(mCalibrationArray, mCalibrationArray.length) != 0) {
                        LogUtil.LogD(tag, "onSurfaceChanged JNILiveview.loadCalibrationData error");
                        return;
                    }


                    CAquaModeSwitch tmpAquaModeSwitch = CAquaModeSwitch.getDefault(mAquaMode);

                    // set property: aqua mode switch
                    nLiveViewRet = JNILiveview.setExtProperty(9, tmpAquaModeSwitch);
                    if(nLiveViewRet!=0){
                        LogUtil.LogD(tag,"onSurfaceChanged JNILiveviewRecord"
                                + " ArcGlobal.ID_PROPERTY_AQUAMODE_SWITCH error, ret = " + nLiveViewRet);
                        return;
                    }
                    texture = JNILiveview.getTextureOES();

                }



                // Wraps the engine's OES texture so that frames written into mSurface raise
                // onFrameAvailable on this renderer.
                mSTexture = new SurfaceTexture(texture);
                mSTexture.setOnFrameAvailableListener(this);
                mSurface = new Surface(mSTexture);

                // For Surface creation from SurfaceTexture
                LiveShutter.isSurfaceReady = true;

            }
            Trace.d(Trace.Tag.GL, "Entered onSurfaceChanged");

        }

        /**
         * The screen viewport spans the whole surface from (0,0): offset_y is (height - height) /
         * 2 = 0. The encoder viewport spans the renderer size. Both are read by the native render
         * calls and the zoom hit test.
         */
        public void SetViewPort() {
            int view_width;
            int view_height;
            int offset_x;
            int offset_y;

            view_width = mSurfaceViewWidth;
            view_height = mSurfaceViewHeight;
            double   scaleScreen = mSurfaceViewWidth*1.0/mSurfaceViewHeight;
            double   scaleVideo = mVideoWidth*1.0/mVideoHeight;

            offset_x = 0;
            offset_y = (mSurfaceViewHeight - view_height)/2;

            mViewPortOfScreen.x = offset_x;
            mViewPortOfScreen.y = offset_y;
            mViewPortOfScreen.width = view_width;
            mViewPortOfScreen.height = view_height;

            mViewPortOfEncoder.x = 0;
            mViewPortOfEncoder.y = 0;
            mViewPortOfEncoder.width = mRendererWidth;
            mViewPortOfEncoder.height = mRendererHeight;

        }

        /**
         * Runs under the renderer lock. It first latches any pending frame into the texture, then
         * snapshots the view state into a ViewEvent for the native call. Finally it writes the
         * event back, so whatever the engine leaves in it becomes the new view state. An engine
         * error returns early, skipping that write-back and the final clear.
         */
        @Override
        public void onDrawFrame(GL10 gl) {

            synchronized (this) {
                // updateTexImage must run on the thread that owns the GL context, so
                // onFrameAvailable only sets this flag and this method consumes it.
                if(mUpdateST) {
                    try {
                        mSTexture.updateTexImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Trace.d(Trace.Tag.GL, "Error on updating Texture... ");
                    }
                    mSTexture.getTransformMatrix(mSTMatrix);
                    mUpdateST = false;
                }


                ViewEvent mUiEvent = new ViewEvent();
                mUiEvent.angleX = mAngleX;
                mUiEvent.angleY = mAngleY;
                mUiEvent.angleZ = mAngleZ;
                mUiEvent.fScale = mScale;
                mUiEvent.fScaleCenterX = fScaleCenterX;
                mUiEvent.fScaleCenterY = fScaleCenterY;
                mUiEvent.isZoom = isZoom;

                // Recording draws each frame twice from the stitched FBO: first into the encoder
                // surface, between saving and restoring the EGL context, then into the view.
                if(mRecording)
                {
                    int retRecord = JNILiveviewRecord.stitchPanoramaToFBO(mOrientation, mSTMatrix);
                    if(retRecord!=0){
                        LogUtil.LogD(tag,"onDrawFrame JNILiveviewRecord.stitchPanoramaToFBO error");
                        return;
                    }

                    // Save the current EGL context
                    EGLHelper.saveCurrentEGL();
                    // Encoder surface for drawing
                    mEncoder.prepareFrame();
                    retRecord = JNILiveviewRecord.renderToEncoder(mViewPortOfEncoder);
                    if(retRecord!=0){
                        LogUtil.LogD(tag,"onDrawFrame JNILiveviewRecord.renderToEncoder error");
                        return;
                    }
                    mEncoder.endFrame();
                    // Restore the saved EGL context
                    EGLHelper.restoreEGL();

                    retRecord = JNILiveviewRecord.renderToView( mSelectMode, mViewPortOfScreen, mUiEvent);
                    if(retRecord!=0){
                        LogUtil.LogD(tag,"onDrawFrame JNILiveviewRecord.renderToView error");
                        return;
                    }
                }
                else
                {
                    long startTime = System.nanoTime();
                    // On the first draw the count becomes 1, which is not above 1, so stitching is
                    // skipped. From the second draw on, it is reset to 1 each time and every frame
                    // is stitched.
                    nFrameSkipCnt++;
                    if(nFrameSkipCnt > MAX_FRAME_SKIP_CNT)
                    {
                        nFrameSkipCnt = MAX_FRAME_SKIP_CNT;
                        LogUtil.LogD(tag, "arcsoft_test onDrameFrame before mUiEvent.angleZ = " + mUiEvent.angleZ);
                        BenchmarkUtil.start("[LV start][Performance]");
                        int retRecord = JNILiveview.renderStitching( mSelectMode, mOrientation, mViewPortOfScreen, mUiEvent, mSTMatrix);
                        BenchmarkUtil.stop("[LV start][Performance]");
                        LogUtil.LogD(tag, "arcsoft_test onDrameFrame after mUiEvent.angleZ = " + mUiEvent.angleZ);
                        if (retRecord != 0) {
                            LogUtil.LogD(tag, "onDrawFrame JNILiveview.renderStitching error");
                            return;
                        }
                    }
                    long endTime = System.nanoTime();
                    long Timediff = endTime - startTime;
                }
                mAngleX = mUiEvent.angleX;
                mAngleY = mUiEvent.angleY;
                mAngleZ = mUiEvent.angleZ;
                mScale = mUiEvent.fScale;
                fScaleCenterX = mUiEvent.fScaleCenterX;
                fScaleCenterY = mUiEvent.fScaleCenterY;
                isZoom = mUiEvent.isZoom;
            }

            // Clears after drawing, so in time-lapse mode, or before any frame has arrived, the
            // view shows the clear colour instead of the stitched image.
            if (isTimeLapse || !isFastFrameAvail) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
        }

        /**
         * Called for each frame written to mSurface. It marks the texture for update and requests
         * a render, since the view only draws on demand.
         */
        @Override
        synchronized public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            isFastFrameAvail = true;
            mUpdateST = true;
            requestRender();
        }

        /**
         * Creates an encoder that reports back through this renderer's ConvertingCallback methods.
         */
        private void prepareEncoder()
        {
            mEncoder = new SurfaceVideoEncoder(this);
            if(!mEncoder.isPrepared()){
                EGL14.eglGetCurrentContext();
            }
        }

        // ConvertingCallback.setAudioFormat
        @Override
        public void setAudioFormat(MediaFormat foramt){

        }

        // ConvertingCallback.getAudioFormat
        @Override
        public MediaFormat getAudioFormat(){
            return null;
        }

        // ConvertingCallback.setAudioData
        @Override
        public void setAudioData(ByteBuffer buf, MediaCodec.BufferInfo info) {

        }

        // ConvertingCallback.muxerStopped
        @Override
        public void muxerStopped(){

        }
    }
}
