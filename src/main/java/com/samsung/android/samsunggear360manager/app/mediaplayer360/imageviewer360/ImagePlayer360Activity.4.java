package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.ActionCamApp;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GLRenderCallback;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Front;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Panorama;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Rear;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Sphere;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;
import com.samsung.android.samsunggear360manager.util.VrUtil;
import com.samsung.android.samsunggear360manager.util.XmpUtil;

public class ImagePlayer360Activity extends BaseGalleryActivity implements View.OnTouchListener, View.OnClickListener,
        LocationListener, MediaScannerConnection.OnScanCompletedListener, GLRenderCallback {

    private Context mContext;
    public static boolean mPermissionOK = false;
    private Activity mActivity;
    public boolean motion_flag;
    private int orientation;
    private LinearLayout mMoreMenu;
    public static boolean outSideAppCall = false;
    private RelativeLayout mSwitchViewLayout;

    private TextView mPlayBackDirection, mMenuPlayBackDirection;
    private TextView mMore, mTvList;
    private TextView mDetails;
    float x, y, scale;

    private TextView mGearVr;
    private TextView mTVMotion;
    private LinearLayout mllMotion;
    private LinearLayout mSwitchMode;
    private LinearLayout mDualView;
    private LinearLayout mPanoramaView;
    private LinearLayout m360View;
    private LinearLayout mRoundView;
    private LinearLayout mStretchedView;
    int width;
    int height;
    int deviceWidth;
    int deviceHeight;
    private float VR_MODE_INITIAL_SIZE_COEF = 1.6f;
    private Trace.Tag TAG = Trace.Tag.IMAGE_360_VIEWER;
    private ImageView mBtnList;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;

    private boolean mOnresumeCall;

    private GlImageRenderer mImageRenderer;
    private LinearLayout surfaceLoad;
    private GLSurfaceView mGlSurfaceView;
    private boolean mInitial;
    private RelativeLayout topPanel;
    private LinearLayout mReset;
    private ImageView mPicker;
    private LinearLayout bottomPanel;
    private ImageView mButtonMotion;
    public boolean mViewFront;
    public boolean mInitialViewFront;
    private ImageView backButton;
    private ImageView rotateButton;

    private boolean dualLense;

    float mCurrentWidth, mAxisPoint;

    public float mRightPointX, mTempRightPointX, tempRightHalf;

    private static float mAppFontScale = 0.0f;

    Handler handler;
    Runnable mRunnable;
    Handler mMdnieManageHandler;
    Runnable mMdnieManagerRunDelay;
    View.OnClickListener modeClicked;

    private Bitmap capturedBmp;

    private LocationManager locationManager;

    private long mPrevTime;
    private float mVelX, mVelY;

    /**
     * Starts an inertial rotation. Velocities are stored and the first step is posted rather than
     * run inline, so the decay loop always runs on the view's thread.
     */
    public void fling(float velX, float velY) {
        mVelX = velX;
        mVelY = velY;
        mPrevTime = System.nanoTime();
        mGlSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                onAnimateStep();
            }
        });
    }

    /**
     * Clamps one velocity step: if adding the change would flip the sign, the velocity stops at
     * zero instead of reversing. A result whose magnitude is below about 1.11 (|v| * 0.0000009 <
     * 0.000001) is also zeroed, which ends the fling.
     */
    private float updateSpeed(float v, float a) {
        if (((v + a) * v) < 0) {
            v = 0;
        } else {
            v = (v + a);
        }
        if ((Math.abs(v) * 0.0000009f) < 0.000001f) {
            v = 0;
        }
        return v;
    }

    private void onAnimateStep() {
        // With both velocities at zero nothing is rendered or reposted, so a fling with zero
        // velocity ends at once.
        if (mVelX != 0 || mVelY != 0) {
            mGlSurfaceView.requestRender();
            long curTime = System.nanoTime();
            // The change per step is proportional to the elapsed nanoseconds divided by 0.2 s, so
            // the decay follows the frame interval. For example, 16 ms between steps gives a = -v
            // * 16e6 / 2e8 = -0.08v, so the view loses 8% of its speed per step.
            float aX = -mVelX * (curTime - mPrevTime) / 200000000.0f;
            float aY = -mVelY * (curTime - mPrevTime) / 200000000.0f;
            mVelX = updateSpeed(mVelX, aX);
            mVelY = updateSpeed(mVelY, aY);
            // Velocity is scaled by the same 0.0000009 factor used in the stop threshold, so the
            // last applied step is below 0.000001 per axis.
            mImageRenderer.updateAngles(mVelX * 0.0000009f, mVelY * 0.0000009f);
            // The timestamp must advance after the change is computed; otherwise the next step
            // would measure from the fling start and brake too hard.
            mPrevTime = curTime;
            // The step reposts itself on the surface view's message queue. The chain stops only
            // when both velocities reach zero, either by decay or through forceFinished.
            mGlSurfaceView.post(new Runnable() {
                @Override
                public void run() {
                    onAnimateStep();
                }
            });
        }
    }

    public boolean isFinished() {
        return mVelX == 0 && mVelY == 0;
    }

    /**
     * Both velocities are zeroed whatever the argument is. A pending onAnimateStep then sees zero
     * and does not repost.
     */
    public void forceFinished(boolean finished) {
        mVelX = 0;
        mVelY = 0;
    }

    private ContentObserver contentObserver;

    DatabaseMedia mCurrentMedia;

    void initGUI() {
        Trace.d(Trace.Tag.GL, "initGUI() Called");
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mDeviceWidth = metrics.widthPixels;
        mDeviceHeight = metrics.heightPixels;
        mCurrentWidth = mDeviceWidth;
        mAxisPoint = mDeviceWidth / 2;
        mRightPointX = mDeviceWidth;
        mTempRightPointX = mDeviceWidth;

        tempRightHalf = mDeviceWidth / 2;
        registerBroadcastReceiver();
        // A nonzero stored typeface value ends the activity before any view is built. Otherwise
        // the current default typeface hash is stored here.
        if (CMSharedPreferenceUtil.getInteger(mContext, "image_player_typeface", 0) != 0) {
            Trace.d(Trace.Tag.GL, "==> A : Video Player Distroy Again : Typeface Missmatch : " + Typeface.DEFAULT.hashCode());
            finish();

        } else {
            Trace.d(Trace.Tag.GL, "==> A : Default TypeFace Hash : " + Typeface.DEFAULT.hashCode());
            CMSharedPreferenceUtil.put(mContext, "image_player_typeface", Typeface.DEFAULT.hashCode());

            mAppFontScale = getResources().getConfiguration().fontScale;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                scale = mContext.getResources().getDisplayMetrics().density;

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                scale = mContext.getResources().getDisplayMetrics().density;

            }

            try {
                // The flag is set before construction, so if one constructor throws, the exception
                // is swallowed and the objects are not built again on a later initGUI.
                if (!mThreeSixtyObjectInitializeOnce) {
                    mThreeSixtyObjectInitializeOnce = true;
                    mEarth = new Sphere();
                    mPanorama = new Panorama();
                    mFront = new Front();
                    mRear = new Rear();
                }
            } catch (Exception e) {}

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mOrientationPortrait = false;
            } else {
                mOrientationPortrait = true;
            }

            scaleGestureDetector = new ScaleGestureDetector(this, new ScaleDetectorListener());
            Trace.d(TAG, "==>Image 360 player XML GUI LOAD START >>> : " + System.nanoTime());
            // The layout is first added into the placeholder container. If that fails, it replaces
            // the whole content view instead.
            try {
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View contentView = layoutInflater.inflate(R.layout.activity_image_player, null, false);
                RelativeLayout cameraLayout = (RelativeLayout) this.findViewById(R.id.image_player_main_fake_include);
                cameraLayout.addView(contentView);

            } catch (Exception e) {
                Trace.d(TAG, "==>Image 360 player Layout Inflate Problem : Ex : " + e.getMessage());
                setContentView(R.layout.activity_image_player);
            }

            Trace.d(TAG, "==>Image 360 player XML GUI LOAD END >>> : " + System.nanoTime());

            surfaceLoad = (LinearLayout) findViewById(R.id.surfaceLoad);

            mButtonMotion = (ImageView) findViewById(R.id.btn_motion);

            mTVMotion = (TextView) findViewById(R.id.tv_motion);
            mllMotion = (LinearLayout) findViewById(R.id.ll_motion);

            if (ActionCamApp.mMotionStartFlag && mllMotion != null) {
                mllMotion.setVisibility(View.VISIBLE);
            }

            if (mllMotion != null) {
                mllMotion.setContentDescription(getResources().getString(R.string.TS_MOTION_VIEW_BUTTON_ABB) + " "
                        + getResources().getString(R.string.SS_BUTTON_T_TTS));
            }

            mSwitchMode = (LinearLayout) findViewById(R.id.ll_switch);
            mDetails = (TextView) findViewById(R.id.btn_details);

            if (AppGalleryActivity.getInstance() != null) {
                Trace.d(TAG, "ImagePlayerActivity, selected Tab: " + AppGalleryActivity.selectedTab);
                if (AppGalleryActivity.selectedTab == Tab.TAB_ACTIONCAM) {
                    String mSelectedPath = mSelectedFilePath;

                    Trace.d(TAG, "mSelectedPath: " + mSelectedPath);
                    // Items already under a "/cache/" path on the camera tab get no details
                    // button.
                    if (mSelectedPath.contains("/cache/")) {
                        mDetails.setVisibility(View.GONE);
                    }
                }
            }

            mMore = (TextView) findViewById(R.id.tv_more);
            mMore.setOnClickListener(this);

            mPlayBackDirection = (TextView) findViewById(R.id.tv_playback_direction);
            mPlayBackDirection.setOnClickListener(this);

            mMenuPlayBackDirection = (TextView) findViewById(R.id.tv_menu_playback_direction);
            mMenuPlayBackDirection.setOnClickListener(this);

            mMoreMenu = (LinearLayout) findViewById(R.id.ll_overflow_menu);

            rotateButton = (ImageView) findViewById(R.id.btn_rotate);
            topPanel = (RelativeLayout) findViewById(R.id.ll_top_panel);
            bottomPanel = (LinearLayout) findViewById(R.id.bottompanel);

            mBtnList = (ImageView) findViewById(R.id.btn_list);
            mTvList = (TextView) findViewById(R.id.tv_list);

            mBtnList.setImageResource(R.drawable.gallery_ic_detail_vr);

            mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);

            mSwitchViewLayout = (RelativeLayout) findViewById(R.id.switch_view_layout);
            mSwitchViewLayout.setVisibility(View.GONE);
            mPicker = (ImageView) findViewById(R.id.img_picker);

            mDualView = (LinearLayout) findViewById(R.id.ll_dual);
            mPanoramaView = (LinearLayout) findViewById(R.id.ll_panorama);
            m360View = (LinearLayout) findViewById(R.id.ll_360);
            mRoundView = (LinearLayout) findViewById(R.id.ll_round);
            mStretchedView = (LinearLayout) findViewById(R.id.ll_stretch);

            mDualView.setOnClickListener(modeClicked);
            mPanoramaView.setOnClickListener(modeClicked);
            m360View.setOnClickListener(modeClicked);
            mRoundView.setOnClickListener(modeClicked);
            mStretchedView.setOnClickListener(modeClicked);

            backButton = (ImageView) findViewById(R.id.btn_back);

            rotateButton.setBackgroundResource(R.drawable.ripple_effect_white);

            mGearVr = (TextView) findViewById(R.id.tv_gear_vr);

            mReset = (LinearLayout) findViewById(R.id.ll_reset);
            mReset.setVisibility(View.VISIBLE);
            mReset.setOnClickListener(this);

            if (selectedTab == Tab.TAB_PHONE) {
                if (VrUtil.isVrAppInstalled(getApplicationContext())) {
                    mGearVr.setVisibility(View.VISIBLE);

                    if (XmpUtil.read_default_orientation(mSelectedFilePath)) {
                        mPlayBackDirection.setVisibility(View.GONE);
                        mMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    mGearVr.setVisibility(View.GONE);

                    if (XmpUtil.read_default_orientation(mSelectedFilePath)) {
                        mPlayBackDirection.setVisibility(View.VISIBLE);
                        mMore.setVisibility(View.GONE);
                    }
                }
            } else if (selectedTab == Tab.TAB_ACTIONCAM) {
                mGearVr.setVisibility(View.GONE);

                if (mHeadValue != -1) {
                    mPlayBackDirection.setVisibility(View.VISIBLE);
                    mMore.setVisibility(View.GONE);
                }
            }
            mGearVr.setOnClickListener(this);

            if (mllMotion != null) {
                mllMotion.setOnClickListener(this);
            }

            mSwitchMode.setOnClickListener(this);
            mDetails.setOnClickListener(this);
            rotateButton.setOnClickListener(this);
            backButton.setOnClickListener(this);

            try {
                Trace.d(Trace.Tag.MEDIA_VIEWER, "Image filepath: " + mSelectedFilePath);
                // The outside-app flag is consumed here, so only the first initGUI after it is set
                // takes this branch.
                if (outSideAppCall) {

                    outSideAppCall = false;
                    capturedBmp = decodeFile(mSelectedFilePath);
                    // A bitmap exactly twice as wide as it is tall (2:1, e.g. 7776 x 3888) is
                    // treated as dual lens; any other ratio is not.
                    if (capturedBmp.getWidth() == (capturedBmp.getHeight() * 2)) {
                        dualLense = true;
                    } else {
                        dualLense = false;
                    }
                } else {
                    if (mSelectedFilePath.contains("360App_cap_")) {
                        capturedBmp = decodeFile(mSelectedFilePath);
                        if (capturedBmp.getWidth() == (capturedBmp.getHeight() * 2)) {
                            dualLense = true;
                        } else {
                            dualLense = false;
                        }
                    } else {
                        // For other files, stitch state 0 forces single-lens mode and hides the
                        // bottom panel. Any other state leaves dualLense unchanged.
                        int state = XmpUtil.check_stitch_state(getApplicationContext(), mSelectedFilePath);
                        Trace.d(Trace.Tag.MEDIA_VIEWER, "Image state: " + state);
                        if (state == 0) {
                            dualLense = false;
                            bottomPanel.setVisibility(View.GONE);

                        } else {
                            bottomPanel.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception ex) {
                Trace.e(TAG, ex.getMessage());
            }

            mGlSurfaceView = new GLSurfaceView(this);
            // The context version and config chooser must be set before setRenderer. The config
            // asks for RGBA 8-8-8-8 with a 20-bit depth and an 8-bit stencil buffer.
            mGlSurfaceView.setEGLContextClientVersion(2);
            mGlSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 20, 8);
            mImageRenderer = new GlImageRenderer(this, 1);
            mGlSurfaceView.setRenderer(mImageRenderer);
            surfaceLoad.addView(mGlSurfaceView);
            mGlSurfaceView.setOnTouchListener(this);
            mGlSurfaceView.requestRender();

            // Set views according to dualLense are found or not

            if (dualLense) {
                mImageRenderer.setViewModeNo(ViewMode.SPHERE);
                mSizeCoef = VR_MODE_INITIAL_SIZE_COEF;
            } else {
                mImageRenderer.setViewModeNo(ViewMode.PANORAMA);
                mSizeCoef = 1.0f;
                mMore.setVisibility(View.GONE);
                mPlayBackDirection.setVisibility(View.GONE);
            }

            mInitial = true;

            if (motion_flag) {
                mButtonMotion.setImageResource(R.drawable.gallery_ic_detail_view);
            } else {
                mButtonMotion.setImageResource(R.drawable.gallery_ic_detail_view_lock);
            }

            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Requests network location updates at most every 1000 ms, with no minimum distance;
            // this activity is the listener.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);

            mActivity = this;

            getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true,
                    contentObserver);

            // for physical auto rotation
            if (android.provider.Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                rotateButton.setVisibility(View.GONE);
            } else {
                rotateButton.setVisibility(View.VISIBLE);
            }

            gestureDetector = new GestureDetector(getApplicationContext(), new GestureListener());
            // onValidResume runs here only when onResume will not run it. onResume calls it only
            // when media is loaded and mOnresumeCall is set, so it is not run twice for one start.
            if (!mOnresumeCall) {
                onValidResume();
            }

            handler.postDelayed(mRunnable, 500);

            Display d = getWindowManager().getDefaultDisplay();

            Point p = new Point();

            d.getSize(p);

            deviceWidth = p.x;

            deviceHeight = p.y;

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                // Converts 10 x 7 dp to pixels with +0.5 rounding; at density 3.0 this gives 30 x
                // 21 px.
                params.width = (int) ((10 * scale + 0.5f));
                params.height = (int) ((7 * scale + 0.5f));
                // Places the picker at two fifths of the screen width from the end. For example,
                // 1920 px gives 768 - 27 = 741 px.
                params.rightMargin = (int) (2.0f * deviceWidth / 5.0f) - 27;
                findViewById(R.id.img_picker).setLayoutParams(params);

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.width = (int) ((10 * scale + 0.5f));
                params.height = (int) ((7 * scale + 0.5f));
                // In portrait the margin is one third of the width. For example, 1080 px gives 360
                // - 40 = 320 px.
                params.rightMargin = (deviceWidth / 3) - 40;
                findViewById(R.id.img_picker).setLayoutParams(params);

            }
            if (dualLense) { //dual stitching
                if (AppGalleryActivity.getInstance() != null && AppGalleryActivity.selectedTab == Tab.TAB_PHONE) {

                    if (XmpUtil.read_default_orientation(mSelectedFilePath)) {
                        // A stored default orientation of 0 starts the view turned 180 degrees and
                        // marks it as not front. A value of 180 starts at 0 degrees as front. Any
                        // other value leaves the angle as it is.
                        if (XmpUtil.default_orientation == 0) {
                            mInitialViewFront = false;
                            mViewFront = false;
                            if (mImageRenderer != null) {
                                mImageRenderer.setAngleY(180);
                            }

                        } else if (XmpUtil.default_orientation == 180) {
                            mInitialViewFront = true;
                            mViewFront = true;
                            if (mImageRenderer != null) {
                                mImageRenderer.setAngleY(0);
                            }
                        }
                    } else {
                        if (mImageRenderer != null) {
                            mInitialViewFront = true;
                            mViewFront = true;
                            mImageRenderer.setAngleY(0);
                        }
                    }

                } else if (AppGalleryActivity.getInstance() != null && AppGalleryActivity.selectedTab == Tab.TAB_ACTIONCAM) { //actioncam dir
                    // A head value of -1 starts the view facing front. Values 0 and 180 are mapped
                    // as for the stored orientation on the phone tab.
                    if (mHeadValue == -1) {
                        mInitialViewFront = true;
                        mViewFront = true;
                        if (mImageRenderer != null) {
                            mImageRenderer.setAngleY(0);
                        }
                    } else if (mHeadValue == 0) {
                        mInitialViewFront = false;
                        mViewFront = false;
                        if (mImageRenderer != null) {
                            mImageRenderer.setAngleY(180);
                        }
                    } else if (mHeadValue == 180) {
                        mInitialViewFront = true;
                        mViewFront = true;
                        if (mImageRenderer != null) {
                            mImageRenderer.setAngleY(0);
                        }
                    }
                }
            }

        }
    }

    /**
     * Scan results arrive in onScanCompleted because this activity is passed as the listener.
     * Errors are only logged.
     */
    public void mediaFileScan(String filePath) {
        try {
            Trace.d(TAG, "mgk==> mediaFileScan " + filePath);
            String[] paths = {filePath};
            String[] mimeTypes = {Utils.getMimeType(filePath)};
            MediaScannerConnection.scanFile(this, paths, mimeTypes, this);
        } catch (Exception e) {
            Trace.d(TAG, "===>>> jhamela hoise");
            e.printStackTrace();
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Trace.d(Trace.Tag.GL, "onScanCompleted() Called");

        ContentResolver contentRslov = getContentResolver();
        // The query runs in the scanner callback. initGUI is posted to the UI thread because it
        // builds views.
        Cursor mCursor = contentRslov.query(uri, null, null, null, null);
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                // The media row is read before the cursor is closed below. An empty result leaves
                // mCurrentMedia unchanged and does not rebuild the GUI.
                mCurrentMedia = DatabaseMedia.builder(mCursor);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initGUI();
                    }
                });
            }
            mCursor.close();
        }
    }

    @Override
    protected void onResume() {
        Trace.d(Trace.Tag.GL, "onResume() Called");
        super.onResume();
        CheckLastInput.getInstance().SetAlwaysLastInput(true);

        if (mPermissionOK) {
            // The delayed task is scheduled only after permission has been granted, 1200 ms after
            // resume.
            mMdnieManageHandler.postDelayed(mMdnieManagerRunDelay, 1200);
        }

        if (mCurrentMedia != null && mOnresumeCall) {
            onValidResume();
        }

        if (motion_flag) {
            if (mImageRenderer != null) {
                // The static start flag is set before the sensors start, and only when a renderer
                // exists, so motion mode cannot start before initGUI has built one.
                GlImageRenderer.LinearSensorStart = true;
                mImageRenderer.startAcceleratometer();
                mImageRenderer.startRotaionSensor();
            }
        }
    }
}
