package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.android.libplatformwrapper.AbsSeekBarWrapper;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.libplatformwrapper.MediaPlayerWrapper;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.util.Trace;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoPlayer360Activity extends BaseGalleryActivity implements View.OnClickListener, View.OnTouchListener {
    private Trace.Tag TAG = Trace.Tag.VIDEO_360_VIEWER;

    private static final int SHARE_ACTIVITY_RESULT = 1000;

    /**
     * Intent actions compare by exact string equality, so this must match the sender's action
     * string character for character.
     */
    public static final String ALARM_ALERT_ACTION = "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT";

    private Context mContext;
    /**
     * The sender and this activity must use this same key. With a different key, the extra lookup
     * returns null instead of failing loudly.
     */
    public static final String VIDEO_PATH_EXTRA_KEY = "VIDEO_PATH_EXTRA_KEY";

    /**
     * These static fields take their declared initial values only once per process. A recreated or
     * second activity instance sees whatever the previous one left behind. Each instance must
     * therefore set or reset them itself rather than rely on the declared defaults.
     */
    public static MediaPlayer mMediaPlayer = null;
    public static SeekBar mSeekBar = null;
    public static SeekBar mSeekBar1 = null;
    private static AbsSeekBarWrapper mAbsSeekBarWrapper;
    private static AbsSeekBarWrapper mAbsSeekBarWrapper1;
    private static boolean isMediaPlayingWhileSMSReceived = false;
    /**
     * Built during class initialization, so it binds to the Looper of whichever thread first
     * touches this class. That thread must have a Looper, or construction throws and the class
     * fails to initialize. Work posted here from any instance runs on that one thread.
     */
    public static Handler durationHandler = new Handler();
    public static int mCurrentPosSeekbar = 0;
    public static boolean mPlayback = false;
    public static boolean mIsPressNP = false;
    public static boolean mIsVideoPlaying = true;
    public static boolean mIsShareViaVideoPlaying = true;
    public static float dx;
    public static float dy;
    public static boolean mFromUser = false;
    /**
     * A static reference keeps the activity it points to reachable, along with its views, until it
     * is set back to null.
     */
    private static VideoPlayer360Activity ml_obj = null;
    public static MediaPlayerWrapper mMediaPlayerWrapper = null;
    public static boolean mPermissionOK = false;
    public static boolean mIsTouchedDown = false;
    public static float curX = 0;
    public static float curY = 0;
    public static float mNewDist = 0;
    public static float mOldDist = 0;
    private static float mAppFontScale = 0;
    public static float mCurrentPlayBackRate = 0;

    /**
     * This field and the next are static with no initializer, so they stay null until something
     * assigns them. Once set, every instance shares the same values.
     */
    private static Method mRegisterMediaButtonEventReceiver;

    private static Method mUnregisterMediaButtonEventReceiver;

    private static final String TITLE = "title";
    private static final String KEY_MEDIA_PATH = "KEY_MEDIA_PATH";
    private static final String IMEDIA_PLAYER = "android.media.IMediaPlayer";
    private static final float TOUCH_SCALE_FACTOR = 0.2f;

    /**
     * These are blank finals: every constructor must assign each of them exactly once, and they
     * cannot change afterwards.
     */
    private final float VR_MODE_INITIAL_SIZE_COEF;
    private final float DUAL_MODE_INITIAL_SIZE_COEF;
    private final float INERTIA_MUL;
    private final float MIN_MOVE;
    private final float TRACKBALL_SCALE_FACTOR;

    public boolean isZooming = false;

    public boolean playIconFlag = false;
    public boolean mEnterOnce = false;
    public boolean mAlarmFlag = false;
    public boolean mStatusFlag = false;

    private boolean hasFocusPlayOnly;
    private boolean doubleTapPressed;
    private boolean isOnPausePlaying;
    private long down;
    private LinearLayout mRLimg;
    private ImageView mFrontDir, mLeftBitmap, mRightBitmap, mPlayPause, mRearDir;
    private PopupMenu popup = null;
    private HomeKeyPressDetector.HomeKeyPressRecevier mRecevier;
    private HeadphoneInsertionReciever mHeadphonerInsertionReciever;
    private TextView mMore;
    private TextView mPlaySpeed;
    private TextView mPlayBackDirection;
    private TextView mDetails;
    private TextView mGearVr;
    private TextView mShare;
    private TextView mCancel;
    private TextView mDelete;
    private TextView mTrim;
    private TextView mSave;
    private TextView mCapture;
    private LinearLayout mMoreMenu;
    private LinearLayout mPanoramaView;
    private LinearLayout m360View;
    private LinearLayout mStretchedView;
    private LinearLayout mRoundView;
    private LinearLayout mDualView;
    private LinearLayout mLLFrontDir;
    private LinearLayout mLLRearDir;
    boolean bottom;
    boolean right;
    float scale;
    float rightX;
    private android.widget.ListPopupWindow popupWindow;

    private AudioManager mAudioManager;
    AudioManager am;
    private boolean mActivityOnPauseFlag;

    private boolean mPlaySpeedDialog;

    private ListAdapter mListAdapter;
    private List<HashMap<String, Object>> dataForMore;
    private List<HashMap<String, Object>> dataForView;

    public boolean onWindowFocusFlag;
    public boolean popUpDissmissFlag;
    public boolean popupShowFlag;
    public boolean sharePopupFlag;

    private boolean isPlaying;
    private boolean wasPlaying;
    private boolean ffIconFlag, rewIconFlag;
    private LinearLayout captureLeftButton, captureRightButton;
    private LinearLayout seekBarLayout, seekBar1Layout;
    /**
     * Boxed Booleans start as null, not false. Unboxing either one before it is assigned throws
     * NullPointerException.
     */
    private Boolean playFlag, playFlagCall;
    private Dialog PlaySpeedDialog;
    private Dialog detailsDialog;
    private Dialog dialog;
    public Dialog progressDialog;
    private CustomDialog DeleteDialog;
    float rate;
    float preRate;
    private RelativeLayout topPanel, middlePanel, bottomPanel;
    private RelativeLayout middlePanel2, bottomPanelV;
    private RelativeLayout mSwitchMode, mSwitchViewLayout;
    private RelativeLayout mllMotion;
    private int preProgress;
    private GLSurfaceView mGlSurfaceView;
    private RelativeLayout ll_ffButton, ll_rewButton;

    private TextView startTimeTextView, endTimeTextView;
    private TextView startTimeTextView1, endTimeTextView1;
    private TextView mtvImgname, review_speed;
    private GLVideoRenderer mImageRenderer;
    private MediaExtractor mMediaExtractor;
    private MediaMetadataRetriever metaRetriever;
    PhoneStateListener phoneStateListener;

    public BluetoothHeadset mBluetoothHeadset;

    public boolean mSpherMotion;
    private TextView mSpeedText;
    private GridView lv;
    private boolean mCaputureVisibility;
    private LinearLayout mSaveCancelButtons;

    private boolean headSetPlugged;
    private int SCREEN_PORTRAIT;
    private long mPrevTime;
    private boolean doubleBackToExitPressedOnce;
    private boolean BTheadSetPlugged;

    private ComponentName mRemoteControlResponder;

    private LinearLayout captureButton;
    private boolean mAutoIncrement;
    private boolean mAutoDecrement;
    private boolean mDeleteCancelled;
    private ImageView rewButton;
    private ImageView ffButton;
    private ImageView rotateButton;
    private ImageView mPicker;
    private ImageView mMute;
    private ImageView mBtnList;
    private ImageView mButtonMotion;
    private RelativeLayout mRLFrontPanel, mRLRearPanel;
    private TextView mTvList, mTVMotion;
    private Button btn_ffButton, btn_rewButton;
    private Button btn_btn_mute;
    private Button btn_img_play_pause;
    private QueryHandler mAsyncQueryHandler;
    private LinearLayout mReset;
    private OnHomeKeyPressedListener mListener;
    private RelativeLayout playPauseLayout;
    RelativeLayout llVolumeController;
    VerticalSeekBar volumeSeekBar;
    private Bitmap bm1, bm2, bm3;
    private Bitmap capturedBmp;
    private ImageView capturedFrameImageView;

    private GestureDetector mGD;
    private BluetoothHeadsetManager mBTHeadSetManager;
    private boolean mInitialViewFront;
    private int mDegree;
    public boolean mHomeKeyRecieverRegistered;

    private ArrayList<Uri> mShareList;
    Intent shareIntnt;
    private boolean netDisconnectDialog;
    public Dialog mPlaybackDirectionDialog;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    boolean flag;
    boolean flag1;

    float mCurrentWidth;
    private boolean mViewFront;
    private String filepath;
    public  boolean motion_flag;
    private int updateCount;
    private boolean dualLense;
    private boolean captureFlag;

    public int mPermisssionRequestCode;
    private boolean mGearVRFlag;
    private HomeKeyPressDetector mHomeWatcher;
    private boolean mAudioFocusHas;


    public AudioManager.OnAudioFocusChangeListener focusChangeListener;
    private ContentObserver contentObserver;
    private Activity mActivity;
    private Activity owner;
    public boolean mEntry0orientation;
    public boolean mEntry90orientation;
    public boolean mEntry180orientation;
    public boolean mEntry270orientation;
    protected BroadcastReceiver mBluetoothHeadsetONOFFReciever;
    private BroadcastReceiver mBroadcastReceiver;
    private IntentFilter mFilter;
    private boolean mScalePanel;
    boolean rightForPinchZoom;
    public TextView textMore;

    private MdnieManagerWrapper mMdnieManagerWrapper;
    Handler mMdnieManageHandler;
    Runnable mMdnieManagerRunDelay;
    boolean onScaleEndFlag;
    private boolean callStateHook;
    private boolean isMediaPlaying;
    public boolean isProgressDialogDismissed;
    private static final int QUERY_RAW_HANDLER_GROUP = 1;
    public BluetoothHeadsetManager.onBluetoothHeadSetListener mHeadsetCallback;
    Cursor mCursor;
    private boolean isImageShareIntentCall;
    private int tab;
    private int mediaPlayerSeekTo;
    private int channel;
    private int orientation;
    private String mTitleES;
    private String mVideoCodec;
    private String mAudioChannel;
    String tempAudioCodec;
    String tempVideoCodec;
    private StringBuilder sb;
    FrameCapture  mFrameCapture;

    int deviceWidth;
    int deviceHeight;
    int width;
    int height;
    int counter;

    // Touch, rotation and pinch-zoom state
    float angleXX;
    float angleXX1;
    float currentDistance;
    float initialDistance;
    float downY;
    float mAngleTSX;
    float mAngleTSY;
    float mAxisPoint;
    private float mAngleX;
    private float mAngleY;
    private float mAngleZ;
    private float mPreviousX;
    private float mPreviousY;
    private float mVelX;
    private float mVelY;
    private float mDeviceWidthForPinchZoom;
    float tempX;
    float tempY;
    float previousScalevalue;
    float previousTranslateValue;
    float mSoron;
    float mPreviousSoron;
    float mPreviousScale;
    float prevSoron;
    float tempPreviousScale;
    public float mRightPointX;
    public float mTempRightPointX;
    public float mLeftPointX;
    public float tempRightHalf;
    private boolean mFrontFlag;
    private boolean mDown;

    Handler playFlagHandler;
    Runnable playFlagRunnable;
    Handler FrameToastHandler;
    Runnable FrameToastRunnable;
    Handler LongPressHandler;
    Runnable LongPressRunnable;
    Handler pauseHandler;
    Runnable pauseRunnable;
    Handler h;
    Runnable r;
    Handler popUpWindowHandler;
    Runnable popUpWindowRunnable;
    Handler mHandler;
    Runnable mRunnable;
    Handler repeatUpdateHandler;
    Runnable RptUpdater;

    View.OnClickListener modeClicked;
    View.OnClickListener moreClicked;
    /**
     * Like the boxed flags above, this is null until assigned. Check it for null or assign it
     * before using it as a plain boolean.
     */
    private Boolean middlePanelVisible;

    static {
        // Runs once, when the class is first initialized and before any instance exists, so
        // whatever it sets is shared by every activity instance in the process. Static
        // initializers run in textual order, so the static Handler declared above is already
        // constructed when this runs.
        initializeRemoteControlRegistrationMethods();
    }

    /**
     * Nested interfaces are implicitly static, so an implementation needs no enclosing activity
     * instance.
     */
    public interface OnHomeKeyPressedListener {
        public void onHomePressed();
    }
}
