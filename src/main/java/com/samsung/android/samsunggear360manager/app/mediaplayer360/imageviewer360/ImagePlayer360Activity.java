package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GLRenderCallback;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.CustomEditText;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that displays 360 degree images.
 */
public class ImagePlayer360Activity extends BaseGalleryActivity implements View.OnTouchListener, View.OnClickListener,
        LocationListener, MediaScannerConnection.OnScanCompletedListener, GLRenderCallback {

    private final static int GOOGLE_MAPLL = 777;
    private static final String KEY_MEDIA_PATH = "KEY_MEDIA_PATH";
    private static final int SHARE_ACTIVITY_RESULT = 1000;
    private static ImagePlayer360Activity ml_obj = null;
    /**
     * These touch and pinch values are static, so all instances read and write the same fields.
     * They also keep their last values after an activity is destroyed and recreated.
     */
    public static boolean mIsTouchedDown = false;
    public static float curX = 0;
    public static float curY = 0;
    public static float mNewDist = 0;
    public static float mOldDist = 0;
    public static float dx = 0;
    public static float dy = 0;
    public static double timeElapsed = 0, totalTime = 0;
    public static int forwardTime = 2000;
    public static int backwardTime = 2000;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, and
     * it throws if that thread has none. Because the field is static, one handler and its queued
     * callbacks are shared by every instance for the life of the process.
     */
    public static Handler durationHandler = new Handler();
    public static boolean outSideAppCall = false;
    private static final String TITLE = "title";
    static ProgressBar mProgressBar;
    private static float mAppFontScale = 0;
    /**
     * This static flag lasts for the whole process, so a value set by one instance is still there
     * when the next instance starts.
     */
    public static boolean mPermissionOK = false;
    float i;

    public boolean mBlureVisible;

    Handler mDelayHandler;
    Handler handler;

    Handler mMdnieManageHandler;
    Runnable mRunnable, mMdnieManagerRunDelay;

    boolean isTouched;

    boolean onScaleEndFlag;

    private Context mContext;
    private Activity mActivity;

    public boolean mEntry270orientation;
    public boolean mEntry90orientation;
    public boolean mEntry0orientation;
    public boolean mEntry180orientation;

    private boolean mFirstTime;
    private boolean mInitial;
    public boolean mInitialViewFront;
    public boolean mViewFront;
    public boolean motion_flag;
    private boolean mScalePanel;
    private Bitmap bm1;
    private Bitmap bm2;
    private Bitmap bm3;
    private Bitmap bm4;
    private ArrayList<Uri> mShareList;
    Button mResetButton;
    Intent shareIntnt;

    private boolean isImageShareIntentCall;
    private boolean netDisconnectDialog;
    private MediaMetadataRetriever mediaMetadataRetriever;
    DatabaseMedia mCurrentMedia;
    private Bitmap capturedBmp;
    public Bitmap currentBmp;
    float x;
    float y;
    float mAngleX, mAngleTSX;
    float mAngleY, mAngleTSY;
    float mAngleZ;
    float angleXX, angleXX1;
    private float mPreviousX, mVelX;
    private float mPreviousY, mVelY;
    float mPreviousSoron, mPreviousScale;
    float currentDistance;
    float downY;
    float previousScalevalue, previousTranslateValue;
    private Activity owner;
    public boolean mSpherMotion;
    /**
     * This coefficient is not final, so it can be changed at runtime, unlike
     * DUAL_MODE_INITIAL_SIZE_COEF.
     */
    private float VR_MODE_INITIAL_SIZE_COEF = 1.6f;
    /**
     * This is a blank final, so every constructor must assign it exactly once. After that it
     * cannot change, unlike VR_MODE_INITIAL_SIZE_COEF.
     */
    private final float DUAL_MODE_INITIAL_SIZE_COEF;

    private List<HashMap<String, Object>> dataForMore;

    private ImageView mButtonMotion;
    private LinearLayout mllMotion;
    private TextView mTVMotion;
    private boolean mPlaybackDirectionMenuPressed = false;
    private TextView mPlayBackDirection;
    private TextView mMenuPlayBackDirection;
    private LinearLayout mMoreMenu;
    private LinearLayout mReset;
    /**
     * These boxed fields start as null. Unboxing them before they are assigned throws a
     * NullPointerException.
     */
    Double latitude, longitude;
    private long mPrevTime;
    int deviceWidth, deviceHeight;
    int width, height;
    int bitmapW, bitmapH;
    boolean bottom, right;
    float rightX;
    private Handler mHander;
    private GLSurfaceView mGlSurfaceView;
    private GLSurfaceView mGlSurfaceView2;
    float mAxisPoint;
    float initialDistance;
    float scale;
    private int orientation;
    private String mTitleES;
    CustomEditText editTitle;
    TextView txtTitle;
    private boolean panelVisibility;
    private LinearLayout m360View;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private LinearLayout mRoundView;
    private LinearLayout mDualView;
    private LinearLayout mStretchedView;
    private LinearLayout mPanoramaView;
    private LinearLayout mSaveCancelButtons;
    private ImageView mRearDir;
    private ImageView mFrontDir;
    private TextView mCancel;
    private TextView mDetails;
    private TextView mMore;
    private TextView mSave;
    private TextView mGearVr;
    private LinearLayout mSwitchMode;
    private ImageView mLeftBitmap;
    private ImageView mRightBitmap;
    private GlImageRenderer mImageRenderer;
    private ImageView backButton;
    private ImageView rotateButton;
    private ImageView mPicker;
    private ImageView mBtnList;
    private TextView mTvList;
    private GridView lv;
    private ListAdapter mListAdapter;
    private ListPopupWindow popupWindow;
    private RelativeLayout topPanel;
    private LinearLayout bottomPanel;
    private RelativeLayout mRLFrontPanel;
    private RelativeLayout mRLRearPanel;
    private RelativeLayout mSwitchViewLayout;
    private LinearLayout mLLFrontDir;
    private LinearLayout mLLRearDir;
    private LinearLayout mRLimg;
    private Button mBtnBack;
    private Button mNext;
    private Button mPrevious;
    TextView textViewSensor;
    ScrollView sv;
    private Dialog dialog;
    boolean flaggg;
    private LinearLayout surfaceLoad;
    private LinearLayout surfaceLoad2;

    /**
     * This is a blank final, so every constructor must assign it exactly once. Since it is a
     * per-instance field, each instance can hold its own value.
     */
    public final int mPermisssionRequestCodeImage;
    public boolean isInsideAppCall;
    ExifInterface exif;
    boolean isSave;
    boolean isEditeing;
    boolean isEditbuttonPressed;
    boolean isDetailsPress;
    public boolean calledOnetime;
    private boolean mOnresumeCall;
    private WebView webGoogleMap;
    private TextView tv_loc;
    private MdnieManagerWrapper mMdnieManagerWrapper;
    private float mDeviceWidthForPinchZoom;
    public float mLeftPointX;
    float mCurrentWidth;
    /**
     * This boxed flag also starts as null, so an unboxing test like if (cursorFirstTime) throws
     * until it is assigned.
     */
    Boolean cursorFirstTime;
    View.OnClickListener modeClicked;
    float tempX, tempY, prevSoron;
    public float mRightPointX, tempRightHalf;
    public float mTempRightPointX;
    float mSoron;
    public Handler mImageEditTextHandler;
    int rightForPinchZoom;
    float tempPreviousScale;
    private boolean mEditTextClicked;
    private boolean mEditTextLongClicked;
    Dialog detailsDialog;
    private ContentObserver contentObserver;
    boolean flag;
    boolean flag1;
    private GestureDetector mGD;
    private boolean mDown;
    LinearLayout googleLayout;
    private GoogleMap googleMap;
    String imagePath;
    private Dialog mPlaybackDirectionDialog;
    private boolean dualLense;
    private boolean mFrontFlag;
    File fileName;
    boolean firstime = false;
    public boolean atlestOncecall;
    private BroadcastReceiver mBroadcastReceiver;
    private LocationManager locationManager;
    public boolean isZooming = false;
    private Trace.Tag TAG = Trace.Tag.IMAGE_360_VIEWER;
    private int updateCount;

    private BitmapManager bmManager;
    
    // Swipe
    private final float TOUCH_SCALE_FACTOR;
    /**
     * Each of these blank finals, together with TOUCH_SCALE_FACTOR above and
     * TRACKBALL_SCALE_FACTOR below, must be assigned exactly once in every constructor.
     */
    private final float INERTIA_MUL;
    private final float MIN_MOVE;

    private List<HashMap<String, Object>> dataForView;
    
    private final float TRACKBALL_SCALE_FACTOR;
    private boolean locationEdited = false;
    private boolean titleEdited = false;
    /**
     * -999 is outside the valid range for both longitude (-180 to 180) and latitude (-90 to 90).
     * No real location can have this value.
     */
    private double mLongitude = -999;
    private double mLatitude = -999;

}
