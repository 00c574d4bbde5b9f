package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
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

import com.arcsoft.fisheye.panorama.engine.GLVectorEvent;
import com.arcsoft.fisheye.panorama.ui.ArcSoftTouchEventListener;
import com.samsung.android.libplatformwrapper.AbsSeekBarWrapper;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity itself serves as the click, surface, touch and seek callback, so one instance
 * receives events from all of these sources.
 */
public class VideoPlayer360PreviewActivity extends BaseGalleryActivity implements View.OnClickListener, SurfaceHolder.Callback,View.OnTouchListener,SeekCallback{
	private static final String TAG = "VideoPlayer360PreviewActivity";
	private static final String TITLE = "title";
	private static final float TOUCH_SCALE_FACTOR = 0.2f;

	// Touch gesture state of the 360 view
	private enum Mode {
		UNDEFINED,
		PAN,
		PINCHZOOM
	}

	private Mode mMode;

	public static final String VIDEO_PATH_EXTRA_KEY = "VIDEO_PATH_EXTRA_KEY";
	private static final int SHARE_ACTIVITY_RESULT = 1000;

	public static final String ALARM_ALERT_ACTION = "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT";
	/**
	 * These are static, so the static initializer below fills them once per class load and all
	 * instances share them.
	 */
	private static Method mRegisterMediaButtonEventReceiver;
	private static Method mUnregisterMediaButtonEventReceiver;
	private static boolean isMediaPlayingWhileSMSReceived = false;
	public static boolean mViewModeChange = false;

	/**
	 * Created during class initialization, so this Handler binds to the Looper of whichever thread
	 * first touches the class, and the no-argument constructor throws on a thread without a
	 * Looper. Being static, it and anything posted to it outlive each activity instance.
	 */
	public static Handler durationHandler = new Handler();
	/**
	 * These static flags are shared by every instance and survive activity recreation within the
	 * same process. A new instance sees whatever the previous one left unless the values are reset
	 * explicitly.
	 */
	public static boolean mIsReturnOnActivityResult = false;
	public static boolean mIsTrackFinish = false;
	public static int mCurrentPosSeekbar = 0;
	public static boolean mPlayback = false;
	public static boolean mIsPressNP = false;
	public static boolean mIsVideoPlaying = true;
	public static boolean mFromUser = false;
	private static VideoPlayer360PreviewActivity ml_obj = null;
	public static boolean mOrientationPortrait = false;
	private static float mAppFontScale = 0;

	private Activity mActivity;
	private Context mContext;

	private SeekBar mSeekbar;
	private SeekBar mSeekbar1;
	VerticalSeekBar volumeSeekBar;
	private AbsSeekBarWrapper mAbsSeekBarWrapper;
	private AbsSeekBarWrapper mAbsSeekBarWrapper1;
	private MdnieManagerWrapper mMdnieManagerWrapper;
	private MediaPlayer mMediaPlayerX;
	private MediaMetadataRetriever metaRetriever;
	private GLVideoPreviewRenderer mVideoPreviewRenderer;
	private TextView mtvImgname;
	private TextView startTimeTextView, endTimeTextView;
	private TextView startTimeTextView1, endTimeTextView1;
	private TextView mCancel, mSave;
	private TextView mMore;
	private TextView mTvList;
	private TextView mSpeedText;
	private TextView mPlayBackDirection;
	private ImageView mRightBitmap;
	private ImageView mLeftBitmap;
	private ImageView mBtnList;
	private ImageView mPlayPause;
	private ImageView mMute;
	private ImageView rotateButton;
	private GridView lv;
	private LinearLayout mSaveCancelButtons;
	private LinearLayout captureButton;
	private LinearLayout captureRightButton;
	private LinearLayout captureLeftButton;
	private LinearLayout mReset;
	private ImageView rewButton;
	private ImageView ffButton;
	private ImageView mButtonMotion;
	private TextView mTVMotion;
	private RelativeLayout mllMotion;
	private RelativeLayout mRLRearPanel;
	private RelativeLayout mRLFrontPanel;
	private LinearLayout mLLFrontDir;
	private LinearLayout mLLRearDir;
	private TextView review_speed;
	FrameCapture mFrameCapture;
	private RelativeLayout ll_rewButton, ll_ffButton;
	private RelativeLayout mSwitchMode;
	private ImageView mFrontDir, mRearDir;
	private Button btn_img_play_pause, btn_btn_mute;

	public TextView textMore;

	private ListAdapter mListAdapter;
	private ListPopupWindow popupWindow;
	private PopupMenu popup;
	private Dialog mPlaybackDirectionDialog;

	AudioManager am;
	private AudioManager mAudioManager;
	RelativeLayout llVolumeController;

	private List<HashMap<String, Object>> dataForMore;
	private List<HashMap<String, Object>> dataForView;

	private GLSurfaceView mGlSurfaceView;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleGestureDetector;
	private ComponentName mRemoteControlResponder;
	PhoneStateListener phoneStateListener;

	private HeadphoneInsertionReciever mHeadphonerInsertionReciever;

	private float mAngleY, mAngleX, mPanX, mPanY;
	float angleXX;
	float angleXX1;

	private float mPreviousY;
	private float mPreviousX;
	float downY;
	float tempX;
	float tempY;

	int deviceHeight;
	int deviceWidth;
	private int orientation;

	private LinearLayout mRLimg;
	private RelativeLayout mgk_progress;

	private long down;
	private float mNewDist;
	private float mOldDist;
	private ArrayList<Uri> mShareList;

	private boolean hasFocusPlayOnly;
	boolean bottom, right;
	float rightX;

	private boolean mPlaybackDirectionMenuPressed;
	private boolean mActivityOnPauseFlag;

	private boolean doubleTapPressed;
	private boolean headSetPlugged;
	private boolean BTheadSetPlugged;
	private boolean isOnPausePlaying;

	private boolean mFirstTime;
	public boolean mHomeKeyRecieverRegistered;

	private boolean netDisconnectDialog;
	private int SCREEN_PORTRAIT;

	private RelativeLayout bottomPanel, bottomPanelV;
	private RelativeLayout topPanel;
	private RelativeLayout middlePanel, middlePanel2;
	/**
	 * A boxed Boolean starts as null, not false, so unboxing it before the first assignment throws
	 * NullPointerException.
	 */
	private Boolean middlePanelVisible;
	Intent shareIntnt;

    public boolean playIconFlag;
    public boolean mAlarmFlag;
    public boolean mStatusFlag;
    public boolean motion_flag;
    public boolean mSpherMotion;
    private String filepath;
    private boolean doubleBackToExitPressedOnce;
	private RelativeLayout playPauseLayout;
	private Dialog dialog;
	private int mediaPlayerSeekTo;
	private boolean isMediaPlaying;
	public boolean onWindowFocusFlag;
	public boolean popUpDissmissFlag;
	public boolean popupShowFlag;
	private boolean isPlaying;
	private boolean wasPlaying;
	private boolean mAutoIncrement;
	private boolean mAutoDecrement;
	private boolean rewIconFlag;
	private boolean ffIconFlag;
	private LinearLayout seekBarLayout;
	private LinearLayout seekBar1Layout;
	/**
	 * Like middlePanelVisible, this flag and playFlagCall start as null rather than false and must
	 * be assigned before being read as a boolean.
	 */
	private Boolean playFlag;
	private Boolean playFlagCall;
	private Dialog PlaySpeedDialog;
	private Dialog detailsDialog;
	public Dialog progressDialog;
	public ProgressDialog mNetProgressDialog;
	private ProgressDialog customProgressBar;

	float rate;
	float preRate;
	int preProgress;

	private boolean isImageShareIntentCall;

	private AudioManager.OnAudioFocusChangeListener focusChangeListener;

    private ContentObserver contentObserver;
	private HomeKeyPressDetector mHomeWatcher;

	private Bitmap capturedBmp;
	private ImageView capturedFrameImageView;
	private boolean mCaputureVisibility;

	private Bitmap bm1;
	private Bitmap bm2;
	private Bitmap bm3;

	public boolean mViewFront;
	public boolean mInitialViewFront;

	private boolean mAudioFocusHas;

	private GLVectorEvent mUiVector;

	private ArcSoftTouchEventListener mViewTouchEventListener;
	
	private float mMaxScale;
	private float mMinScale;
	/**
	 * Blank final field: every constructor must assign it exactly once, or the class does not
	 * compile.
	 */
	private final float VR_MODE_INITIAL_SIZE_COEF;
	private final float DUAL_MODE_INITIAL_SIZE_COEF;
	
	float scale;
	private StringBuilder sb;

	Handler playFlagHandler;
	Runnable playFlagRunnable;
	Handler LongPressHandler;
	Runnable LongPressRunnable;
	Handler pauseHandler;
	Runnable pauseRunnable;
	Handler h;
	Runnable r;
	Handler popUpWindowHandler;
	Runnable popUpWindowRunnable;
	Handler repeatUpdateHandler;
	Runnable RptUpdater;
	Handler mMdnieManageHandler;
	Runnable mMdnieManagerRunDelay;

	private int tab;
	private boolean dualLense;
	private boolean captureFlag;

	AdapterView.OnItemClickListener modeOnclicklistener;
	AdapterView.OnItemClickListener myListener;

	protected BroadcastReceiver mBluetoothHeadsetONOFFReciever;
	private BroadcastReceiver mBroadcastReceiver;
	boolean flag;
	boolean flag1;

	private BluetoothHeadsetManager mBTHeadSetManager;
	public BluetoothHeadset mBluetoothHeadset;
	public BluetoothHeadsetManager.onBluetoothHeadSetListener mHeadsetCallback;

	// Look up the media button registration methods once, when the class is loaded
	static {
		// Runs once, before the first instance is created and before any static member is used.
		initializeRemoteControlRegistrationMethods();
	}
	
}
