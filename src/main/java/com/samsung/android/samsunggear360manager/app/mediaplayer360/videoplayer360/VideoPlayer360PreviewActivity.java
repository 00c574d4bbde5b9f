/*
 * Plays a 360-degree video preview on a GL surface, with top and bottom control panels drawn over
 * it. A GLVideoPreviewRenderer built in initgui owns playback and drawing, and the activity feeds
 * it touch input through the shared mUiVector event: one-finger pan goes through onTapMove and
 * pinch through onTouchZoom, alongside seekbar, rate and view-mode changes. Almost every
 * interruption (audio focus, calls, headset unplug, home key, alarm, dialogs, window focus) sets
 * playIconFlag and calls methodPlayPause, where true asks for a pause and false for play. Panels
 * auto-hide through RptUpdater posted 3 s ahead on repeatUpdateHandler, and mIsTaped marks that
 * countdown as armed. onCreate must decide dualLense before initgui, and the receivers registered
 * in onResume are released in onStop.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceHolder;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import com.arcsoft.fisheye.panorama.engine.GLVectorEvent;
import com.arcsoft.fisheye.panorama.ui.ArcSoftTouchEventListener;
import com.arcsoft.fisheye.panorama.utils.LogUtil;
import com.samsung.android.libplatformwrapper.AbsSeekBarWrapper;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.libplatformwrapper.StatusBarManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Front;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Panorama;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Rear;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Sphere;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimActivity.TrimActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.enumerations.UIDeviceOrientation;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own click listener (onClick switches on the view id) and the touch listener
 * for the GL view and both panels (onTouch). It is also the surface callback and the SeekCallback
 * that the renderer is given, which receives seekStarted, seekEnded and initialized.
 */
public class VideoPlayer360PreviewActivity extends BaseGalleryActivity implements View.OnClickListener, SurfaceHolder.Callback,View.OnTouchListener,SeekCallback{
	private static final String TAG = "VideoPlayer360PreviewActivity";
	private static final String TITLE = "title";
	private static final float TOUCH_SCALE_FACTOR = 0.2f;

	// Touch gesture state of the 360 view
	private enum Mode {
		/**
		 * Mode goes back to UNDEFINED on every finger lift. A one-finger move seen in UNDEFINED
		 * only switches to PAN and records the position, so the first move after a touch never
		 * rotates the view. PINCHZOOM is set while two fingers move.
		 */
		UNDEFINED,
		PAN,
		PINCHZOOM
	}

	public static final String VIDEO_PATH_EXTRA_KEY = "VIDEO_PATH_EXTRA_KEY";
	private static final int SHARE_ACTIVITY_RESULT = 1000;

	public static final String ALARM_ALERT_ACTION = "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT";
	/**
	 * Both are filled once by the static initializer through reflection on AudioManager. Each
	 * stays null when the platform has no such method, and registerRemoteControl and
	 * unregisterRemoteControl then return without doing anything.
	 */
	private static Method mRegisterMediaButtonEventReceiver;
	private static Method mUnregisterMediaButtonEventReceiver;
	/**
	 * Set when the window loses focus while isSMSRecieved is up and the renderer is playing. On
	 * the next focus gain, playback resumes and this is cleared. It is static, so every instance
	 * of the activity shares it.
	 */
	private static boolean isMediaPlayingWhileSMSReceived = false;
	public static boolean mViewModeChange = false;

	public static Handler durationHandler = new Handler();
	/**
	 * Set when the trim screen returns with request code 1, just before initgui rebuilds the
	 * views.
	 */
	public static boolean mIsReturnOnActivityResult = false;
	/**
	 * When true, a single back press leaves the player at once and clears this flag. Otherwise
	 * onBackPressed asks for a second press within 2 s.
	 */
	public static boolean mIsTrackFinish = false;
	public static boolean mPlayback = false;
	public static boolean mIsPressNP = false;
	public static boolean mFromUser = false;
	/**
	 * Singleton handle returned by getInstance. onCreate assigns it only on the path where the
	 * typeface check passes, so it stays null, or keeps an earlier instance, when that check
	 * finishes the activity.
	 */
	private static VideoPlayer360PreviewActivity ml_obj = null;
	/**
	 * True for portrait. initgui and onConfigurationChanged set it from the configuration
	 * orientation. getScreenRotationOnPhone sets it again from the display rotation, where both 0
	 * and 180 degrees count as portrait.
	 */
	public static boolean mOrientationPortrait = false;

	private Activity mActivity;
	private Context mContext;

	private SeekBar mSeekbar;
	private SeekBar mSeekbar1;
	/**
	 * Vertical volume slider inside llVolumeController. initgui sets its range to the music
	 * stream's maximum and its progress to the current level.
	 */
	VerticalSeekBar volumeSeekBar;
	private AbsSeekBarWrapper mAbsSeekBarWrapper;
	private AbsSeekBarWrapper mAbsSeekBarWrapper1;
	private MdnieManagerWrapper mMdnieManagerWrapper;
	private MediaPlayer mMediaPlayerX;
	private MediaMetadataRetriever metaRetriever;
	/**
	 * Created fresh by each initgui call, which happens in onCreate after the typeface gate and
	 * again when trim returns. If the gate finishes the activity it stays null, which is why
	 * nearly every use checks for null first.
	 */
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
	/**
	 * Built in onCreate. The capture button reads a frame from it at the current seekbar position,
	 * and SaveFrame writes the bitmap to storage through it.
	 */
	FrameCapture mFrameCapture;
	private RelativeLayout ll_rewButton, ll_ffButton;
	private RelativeLayout mSwitchMode;
	private ImageView mFrontDir, mRearDir;
	private Button btn_img_play_pause, btn_btn_mute;

	public TextView textMore;

	private ListAdapter mListAdapter;
	private ListPopupWindow popupWindow;
	private PopupMenu popup;

	AudioManager am;
	private AudioManager mAudioManager;
	RelativeLayout llVolumeController;

	private GLSurfaceView mGlSurfaceView;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleGestureDetector;
	private ComponentName mRemoteControlResponder;
	PhoneStateListener phoneStateListener;

	private HeadphoneInsertionReciever mHeadphonerInsertionReciever;

	/**
	 * Set in initgui to 0 for the front direction or 180 for rear, chosen from mHeadValue on
	 * dual-lens files; single-lens files always get 0.
	 */
	private float mAngleY, mAngleX, mPanX, mPanY;
	float angleXX;
	float angleXX1;

	private float mPreviousY;
	private float mPreviousX;
	float downY;

	int deviceHeight;
	int deviceWidth;
	private int orientation;

	private LinearLayout mRLimg;

	/**
	 * Time of the ACTION_DOWN on the fast-forward or rewind button. On ACTION_UP, a hold longer
	 * than 500 ms consumes the event so that no click is raised.
	 */
	private long down;
	/**
	 * Finger distances for the pinch. mOldDist is taken when the second finger lands and replaced
	 * after each move, so every zoom step uses the ratio between two consecutive move events, not
	 * the total since the pinch began.
	 */
	private float mNewDist;
	private float mOldDist;
	float rightX;
	/**
	 * True from onPause until onResume. The capture runnable checks it 3 s after a capture: if the
	 * activity is paused by then, it only records isOnPausePlaying instead of restarting playback.
	 */
	private boolean mActivityOnPauseFlag;

	private RelativeLayout bottomPanel, bottomPanelV;
	private RelativeLayout topPanel;
	private RelativeLayout middlePanel, middlePanel2;
    /**
     * Remembers whether motion view was on when the switch button leaves SPHERE for SEG, where
     * motion is forced off. When the cycle comes back from PANORAMA to SPHERE, motion is turned on
     * again only if this is set.
     */
    public boolean mSpherMotion;
	private Dialog dialog;

	private Bitmap capturedBmp;
	private ImageView capturedFrameImageView;

	/**
	 * bm1 and bm2 are the left and right halves of the gallery bitmap. They are split once, on the
	 * first playback-direction click (guarded by mFirstTime), and the dialog shows them in its two
	 * image views after cropResizeByOrientation.
	 */
	private Bitmap bm1;
	private Bitmap bm2;
	private Bitmap bm3;
	
	float scale;
	private StringBuilder sb;

	// Look up the media button registration methods once, when the class is loaded
	static {
		initializeRemoteControlRegistrationMethods();
	}

    /**
     * Seekbar progress saved just before the trim screen opens, in the same menu handler that
     * destroys the player.
     */
    public static int mCurrentPosSeekbar = 0;
    /**
     * Playback intent that outlives pauses: true after methodPlayPause starts playback, false
     * after it pauses. Focus regain, trim return and the direction dialog read it to decide
     * whether to restart. onDestroy resets it to true, its starting value.
     */
    public static boolean mIsVideoPlaying = true;
    /**
     * Font scale captured in onCreate. mBroadcastReceiver finishes the activity when a
     * configuration change reports a different fontScale, for example 1.0 at start and 1.15 later.
     */
    private static float mAppFontScale = 0.0f;

    private final float VR_MODE_INITIAL_SIZE_COEF = 1.4f;
    private final float DUAL_MODE_INITIAL_SIZE_COEF = 1.2f;
    /**
     * Set when the window loses focus while the renderer is playing. On the next focus gain with
     * audio focus held, playback resumes once and the flag is cleared.
     */
    private boolean hasFocusPlayOnly = false;
    /**
     * Keeps the playback-direction dialog from opening twice. Save, Cancel and the dialog's back
     * key clear it.
     */
    private boolean mPlaybackDirectionMenuPressed = false;
    private boolean doubleTapPressed = false;
    /**
     * Wired and Bluetooth headset states. The volume seekbar gets its hovered look only when
     * either is set and the level is 10 or more. A change from set to unset pauses playback and
     * shows the panels.
     */
    private boolean headSetPlugged = false;
    private boolean BTheadSetPlugged = false;
    /**
     * Records in onPause whether the renderer was playing. The capture runnable also sets it when
     * the activity was paused before playback could resume.
     */
    private boolean isOnPausePlaying = false;
    /**
     * Guards the one-time split of the gallery bitmap into bm1 and bm2.
     */
    private boolean mFirstTime = false;
    /**
     * Shared with HomeKeyPressDetector: true while its receiver is registered.
     * setOnHomeKeyPressedListener registers only while this is false, and unRegisterReceiver
     * unregisters only while it is true.
     */
    public boolean mHomeKeyRecieverRegistered = false;

    /**
     * Inital View is set to Front view.
     */
    public boolean mViewFront = true;
    public boolean mInitialViewFront = true;

    /**
     * Black overlay that initgui makes visible and the initialized callback hides again.
     */
    private RelativeLayout mgk_progress = null;

    /*-------------Share function related variable-------------------*/

    private ArrayList<Uri> mShareList = new ArrayList<Uri>();

    /**
     * A Object through which we can pass different kind of Data from one activity to another activity
     */
    Intent shareIntnt = null;

    private boolean isImageShareIntentCall = false;

    private boolean netDisconnectDialog = false;

    private int SCREEN_PORTRAIT = 0;

    /**
     * Input to methodPlayPause: true asks it to pause, false to play. When the requested change
     * actually happens, methodPlayPause flips the flag, so after a real pause it reads false and
     * after a real play it reads true.
     */
    public boolean playIconFlag = true;
    /**
     * Set when the alarm broadcast pauses a playing video. The next audio focus gain clears it and
     * plays again.
     */
    public boolean mAlarmFlag = false;
    /**
     * Set when onWindowFocusChanged finds the status bar expanded during playback and pauses. The
     * next focus change that finds it collapsed clears the flag and plays.
     */
    public boolean mStatusFlag = false;
    private String filepath = null;

    /**
     * Motion view switch; while it is true the renderer's start has been called. The switch button
     * forces it off outside SPHERE mode, and the exit paths reset it after destroying the player.
     */
    public boolean motion_flag = false;

    /**
     * True for 2 s after a first back press; a second press inside that window exits.
     */
    private boolean doubleBackToExitPressedOnce = false;

    private RelativeLayout playPauseLayout = null;

    /**
     * A nonzero value is handed to the renderer's onConfigurationChanged by initgui, right after
     * the renderer is created.
     */
    private int mediaPlayerSeekTo = 0;
    /**
     * Set true by methodPlayPause's pause branch and false by its play branch, whatever the
     * renderer was doing. The audio focus gain handler resumes only when this is true and
     * mIsVideoPlaying is also true.
     */
    private boolean isMediaPlaying = false;
    private Dialog mPlaybackDirectionDialog = null;
    /**
     * Rows for the More popup, cleared and rebuilt on each open. Each row maps "title" to the text
     * the SimpleAdapter puts in text1.
     */
    private List<HashMap<String, Object>> dataForMore = new ArrayList<HashMap<String, Object>>();

    /**
     * Filled once in onCreate with the entries VR, Dual and Panoramic.
     */
    private List<HashMap<String, Object>> dataForView = new ArrayList<HashMap<String, Object>>();

    /**
     * Dialog protocol. popupShowFlag is set before a dialog opens. When the window then loses
     * focus, the playing state goes to isPlaying, playback pauses and onWindowFocusFlag is set. A
     * dialog's close handler sets popUpDissmissFlag, and the next focus gain resumes only if
     * isPlaying was recorded.
     */
    public boolean onWindowFocusFlag = false;
    public boolean popUpDissmissFlag = false;
    public boolean popupShowFlag = false;
    private boolean isPlaying = false;
    /**
     * Set by the capture button when the renderer was playing. The runnable that ends the 3 s
     * freeze restarts playback and clears it. onConfigurationChanged also treats it as playing.
     */
    private boolean wasPlaying = false;
    /**
     * True while fast-forward or rewind is held. LongPressRunnable reads them to pick a direction,
     * and release clears them.
     */
    private boolean mAutoIncrement = false;
    private boolean mAutoDecrement = false;
    /**
     * Let the long-press runnable swap the button icon and show the speed text only on its first
     * run per press; ACTION_DOWN clears them again.
     */
    private boolean rewIconFlag = false;
    private boolean ffIconFlag = false;
    private LinearLayout seekBarLayout = null;
    private LinearLayout seekBar1Layout = null;
    /**
     * Whether playback was running, or the renderer was missing, when fast-forward or rewind was
     * pressed. Release uses it to choose between resuming and pausing, and LongPressRunnable uses
     * it when seeking reaches the end.
     */
    private Boolean playFlag = false;
    /**
     * Set when a ringing call paused playback, so only those pauses are undone when the call state
     * returns to idle.
     */
    private Boolean playFlagCall = false;
    private Dialog PlaySpeedDialog = null;
    private Dialog detailsDialog = null;
    public Dialog progressDialog = null;

    /**
     * A Progress Dialog Object
     */
    public ProgressDialog mNetProgressDialog = null;

    /**
     * rate follows the speed dialog's seekbar live. preRate is the committed value, restored on
     * cancel. preProgress is the committed seekbar step, where 5 stands for 1.0x.
     */
    float rate = 1f;
    float preRate = 1f;
    int preProgress = 5;
    /**
     * Whether the frame-capture panel was toggled on, so it can be shown again after the trim
     * screen returns and initgui rebuilds the views.
     */
    private boolean mCaputureVisibility = false;

    /**
     * One event object is reused for every pan and zoom. Its fields are overwritten and the whole
     * object is passed to the renderer, so fScale accumulates across pinches while the angles hold
     * only the latest delta.
     */
    private GLVectorEvent mUiVector = new GLVectorEvent();

    /**
     * A View Touch Event Listener Object
     */
    private ArcSoftTouchEventListener mViewTouchEventListener = null;

    /**
     * Bounds for mUiVector.fScale in onTouchZoom, which clamps values outside [1, 5] to the nearer
     * bound.
     */
    private float mMaxScale = 5.0f;
    private float mMinScale = 1.0f;

    /**
     * Posted 500 ms after fast-forward or rewind is pressed. If the renderer is paused it starts
     * playing, still at the 0.10 rate set on press. A release within 500 ms removes the runnable
     * before it runs.
     */
    Handler playFlagHandler = new Handler();
    Runnable playFlagRunnable = new Runnable() {
        @Override
        public void run() {
            if (mVideoPreviewRenderer != null && !mVideoPreviewRenderer.isPlaying()) {
                mVideoPreviewRenderer.play();
            }
        }
    };

    /**
     * Shows the rotate button only while the system auto-rotate setting is off.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            // A missing setting reads as 0 (off). With auto-rotate on, the rotate button is hidden
            // and any orientation it forced is released; with auto-rotate off, the button is
            // shown.
            if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                rotateButton.setVisibility(View.GONE);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                rotateButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Listens for Bluetooth headset profile connection changes; onResume registers it and onStop
     * unregisters it.
     */
    protected BroadcastReceiver mBluetoothHeadsetONOFFReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                // The combined condition holds only for STATE_DISCONNECTED, which makes
                // methodPlayPause pause a playing video.
                if (state != BluetoothProfile.STATE_CONNECTED && state == BluetoothProfile.STATE_DISCONNECTED) {
                    playIconFlag = true;
                    methodPlayPause();
                }
            }
        }
    };

    /**
     * Current touch gesture; onTouch moves it between UNDEFINED, PAN and PINCHZOOM.
     */
    private Mode mMode = Mode.UNDEFINED;

    /**
     * Two Handler Object and Runnable object
     */
    Handler h = new Handler();
    /**
     * h and r hide the volume controller. Volume keys, the mute button and message 3 post r 3 s
     * ahead. Message 8 removes it, and each new key press removes and re-posts it, so the
     * controller stays while the user keeps adjusting.
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            if (llVolumeController.getVisibility() == View.VISIBLE) {
                llVolumeController.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Two Handler Object and Runnable object
     */
    Handler popUpWindowHandler = new Handler();
    /**
     * Shows popupWindow again at the top-right anchor and arms the 3 s auto-hide, removing a
     * pending RptUpdater first so that only one is queued. popupWindow must be non-null when this
     * runs. RptUpdater and onConfigurationChanged remove any pending post of it.
     */
    Runnable popUpWindowRunnable = new Runnable() {
        @Override
        public void run() {
            popupWindow.setAnchorView(findViewById(R.id.tv_top_right_anchor));
            popupWindow.show();
            if(popupWindow.isShowing()) {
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
    /**
     * Set when the details dialog hides a visible capture panel. The dialog's OK and back-key
     * handlers show the panel again and clear the flag.
     */
    private Boolean middlePanelVisible = false;

    /**
     * Item positions follow the list built in onClick for btn_more. With tab 1 the entries are
     * Trim, Delete, Share, frame capture, Play speed and Details (0 to 5). With tab 2, Delete and
     * Details are left out, so 1 is Share, 2 capture and 3 speed. The tab checks below shift each
     * case to match, and case 3 falls through to case 4 for tab 2's speed entry.
     */
    AdapterView.OnItemClickListener myListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    // Playback intent to restore after trim. It is false only when the last action
                    // went down the pause branch and the renderer is not playing now.
                    if (isMediaPlaying && (mVideoPreviewRenderer == null || !mVideoPreviewRenderer.isPlaying())) {
                        mIsVideoPlaying = false;
                    } else {
                        mIsVideoPlaying = true;
                    }
                    // The trim screen replaces this one, so the position is saved and the player
                    // destroyed first. onActivityResult then rebuilds everything through initgui.
                    mCurrentPosSeekbar = mSeekbar.getProgress();
                    if (mVideoPreviewRenderer != null) {
                        mVideoPreviewRenderer.destroyPlayer();
                    }
                    callTrim(mSelectedFilePath);
                    break;
                case 1:
                    // For tab 1, position 1 is the Delete entry. This case only marks a popup as
                    // shown, stops the auto-hide and hides the panels.
                    if (tab == 1) {
                        popupShowFlag = true;
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        setPanelVisibility(false);
                        break;
                    }
                    popupShowFlag = true;
                    shareMedia();
                    break;
                case 2:
                    if (tab == 1) {
                        popupShowFlag = true;
                        shareMedia();
                        break;
                    }
                    ShowCaptureButtons();
                    break;
                case 3:
                    if (tab == 1) {
                        ShowCaptureButtons();
                        break;
                    }
                    // falls through
                case 4:
                    popupShowFlag = true;
                    showPlaySpeedDialog();
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                    }
                    setPanelVisibility(false);
                    break;
                case 5:
                    popupShowFlag = true;
                    showDetailsDialog();
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                    }
                    setPanelVisibility(false);
                    if (middlePanel.getVisibility() == View.VISIBLE) {
                        middlePanelVisible = true;
                        middlePanel.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
            // Any choice closes the menu and drops the reference, so the next More click builds a
            // new popup.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    };

    /**
     * Auto-hide for the control panels, run 3 s after the last interaction. It cancels a pending
     * popup reshow, disarms mIsTaped, slides the top panel 350 px up and the bottom panel 600 px
     * down over 300 ms, and dismisses the More popup. Callers re-arm it with removeCallbacks
     * followed by postDelayed, which restarts the countdown.
     */
    Handler repeatUpdateHandler = new Handler();
    Runnable RptUpdater = new Runnable() {
        @Override
        public void run() {

            popUpWindowHandler.removeCallbacks(popUpWindowRunnable);
            mIsTaped = false;
            if (mIsPanelVisibile) {
                TranslateAnimation slideTopPanel = new TranslateAnimation(0, 0, 0, -350);
                slideTopPanel.setDuration(300);
                slideTopPanel.setFillAfter(true);

                slideTopPanel.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Clearing the animation when it ends drops the fill-after offset, so the
                        // next show starts from the view's laid-out position.
                        topPanel.clearAnimation();
                        // The reset button moves with the top panel only for dual-lens files in
                        // SPHERE mode, the only case where it is shown.
                        if (dualLense && mViewMode == ViewMode.SPHERE) {
                            mReset.clearAnimation();
                        }

                    }
                });

                topPanel.startAnimation(slideTopPanel);
                if (dualLense && mViewMode == ViewMode.SPHERE) {
                    mReset.startAnimation(slideTopPanel);
                }
                TranslateAnimation slideBottomPanel = new TranslateAnimation(0, 0, 0, 600);
                slideBottomPanel.setDuration(300);
                slideBottomPanel.setFillAfter(true);

                slideBottomPanel.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bottomPanel.clearAnimation();
                    }
                });
                bottomPanel.startAnimation(slideBottomPanel);
                bottomPanel.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);

                if (dualLense && mViewMode == ViewMode.SPHERE) {
                    mReset.setVisibility(View.GONE);
                }
                mIsPanelVisibile = false;
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }

        }
    };

    float tempX = 0;
    float tempY = 0;
    /**
     * Finishes the player on a locale change, or on a configuration change that brings a new
     * default typeface or font scale. The clock alarm action pauses a playing video and sets
     * mAlarmFlag so that the next audio focus gain can resume it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null && intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                Trace.d(Trace.Tag.GL, "==> A : Video Player is now finishing");
                finish();
            } else if (intent != null && intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {

                Trace.d(Trace.Tag.GL, "==> A : Video Player : " + Intent.ACTION_CONFIGURATION_CHANGED);
                /* Finish current Video Activity instance when font style is changed */
                int fontstyleTypeface = CMSharedPreferenceUtil.getInteger(mContext,
                        "video_player_typeface",
                        Typeface.NORMAL);
                // The stored value is Typeface.DEFAULT.hashCode(), taken in onCreate. If the
                // default typeface now hashes differently, the font style counts as changed.
                // onDestroy writes 0 back, and onCreate proceeds only when it reads 0.
                if (fontstyleTypeface != Typeface.DEFAULT.hashCode()) {
                    Trace.d(Trace.Tag.GL, "==> A : Video Player is now finishing : Font Style Changed : " + Typeface.DEFAULT.hashCode());
                    finish();
                } else {

                    // finish Current activity i.e VideoPlayer when the font scale is changed.

                    if (mAppFontScale != getResources().getConfiguration().fontScale) {
                        Trace.d(Trace.Tag.GL, "==> A : Video Player is now finishing");
                        Trace.d(Trace.Tag.GL, "==> A : Video Player Font Scale : mAppFontScale : " + mAppFontScale);
                        Trace.d(Trace.Tag.GL, "==> A : Video Player new Font Scale : " + getResources().getConfiguration().fontScale);
                        finish();
                    }

                }
            } else if (intent != null && intent.getAction().equals("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT")) {
                Trace.d(Trace.Tag.GL, "==> A : ALARM_ALERT_ACTION intent");
                if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying()) {
                    mAlarmFlag = true;
                    playIconFlag = true;
                    methodPlayPause();
                }
            }

        }
    };
    /**
     * Shown by seekStarted and dismissed by seekEnded; both run on the UI thread.
     */
    private ProgressDialog customProgressBar = null;
    private BluetoothHeadsetManager mBTHeadSetManager = null;
    /**
     * Set when the headset proxy connects. verifyHeadSetState reads per-device connection states
     * from it when called with flag true.
     */
    public BluetoothHeadset mBluetoothHeadset = null;
    /**
     * Both proxy events re-check the headset through verifyHeadSetState(false, null), which reads
     * the A2DP state from AudioManager rather than from the proxy.
     */
    public BluetoothHeadsetManager.onBluetoothHeadSetListener mHeadsetCallback = new BluetoothHeadsetManager.onBluetoothHeadSetListener() {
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

    /**
     * Keeps seeking forward or backward while the ff or rew button is held.
     */
    Handler LongPressHandler = new Handler();
    Runnable LongPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Fast-forward path, repeated every 300 ms while mAutoIncrement holds. The first run
            // of a press swaps the icon for the current orientation and shows the speed text.
            if (mAutoIncrement) {
                if (!ffIconFlag) {
                    ffIconFlag = true;
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ffButton.setImageResource(R.drawable.video_control_ff_h);
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ffButton.setImageResource(R.drawable.video_control_ff);
                    }
                    mSpeedText.setVisibility(View.VISIBLE);
                }

                // Integer division rounds the maximum down to a whole thousand. For a maximum of
                // 65432 the limit is 65000, so once progress reaches 65000 the seek jumps to the
                // end instead of stepping another 2000.
                if (mSeekbar.getProgress() >= (mSeekbar.getMax() / 1000) * 1000) {
                    if(mVideoPreviewRenderer!=null) {
                        mVideoPreviewRenderer.seekToProgress(mSeekbar.getMax());
                    }
                    mSeekbar.setProgress(mSeekbar.getMax());
                    mSeekbar1.setProgress(mSeekbar1.getMax());
                    // At the end, what happens depends on the state at press time. If playback was
                    // paused, the last frame is left paused and repeating stops. If it was
                    // playing, the stream mute from the press is lifted, the player is destroyed
                    // and the activity finishes without a transition animation.
                    if (!playFlag) {
                        playIconFlag = true;
                        methodPlayPause();
                        if(mVideoPreviewRenderer!=null) {
                            mVideoPreviewRenderer.pause();
                        }
                        isMediaPlaying = true;
                        LongPressHandler.removeCallbacks(LongPressRunnable);
                    } else {
                        if(mVideoPreviewRenderer!=null) {
                            mVideoPreviewRenderer.pause();
                        }
                        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                        if(mVideoPreviewRenderer!=null) {
                            mVideoPreviewRenderer.destroyPlayer();
                            motion_flag = false;
                        }
                        mIsTaped = false;
                        mIsPanelVisibile = false;
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        LongPressHandler.removeCallbacks(LongPressRunnable);
                        finish();
                        overridePendingTransition(0, 0);
                    }
                } else {
                    // Not yet at the end: step 2000 forward and come back in 300 ms, so a hold
                    // advances 2000 progress units per run.
                    if(mVideoPreviewRenderer!=null) {
                        mVideoPreviewRenderer.seekToProgressX(2000);
                    }
                    LongPressHandler.postDelayed(LongPressRunnable, 300);
                }
            } else if (mAutoDecrement) {
                // Rewind path, mirroring fast-forward with a step of 2000 backward.
                if (!rewIconFlag) {
                    rewIconFlag = true;
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        rewButton.setImageResource(R.drawable.video_control_rew_h);
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        rewButton.setImageResource(R.drawable.video_control_rew);
                    }
                    mSpeedText.setVisibility(View.VISIBLE);
                }

                // Below 2000, a full step would pass the start. Progress snaps to 0, playback is
                // paused and repeating stops, and the auto-hide is cancelled so the panels stay
                // up.
                if (mSeekbar.getProgress() < 2000) {
                    if(mVideoPreviewRenderer!=null) {
                        mVideoPreviewRenderer.seekToProgress(0);
                    }
                    mSeekbar.setProgress(0);
                    mSeekbar1.setProgress(0);
                    playIconFlag = true;
                    methodPlayPause();
                    if(mVideoPreviewRenderer!=null) {
                        mVideoPreviewRenderer.pause();
                    }
                    isMediaPlaying = true;
                    LongPressHandler.removeCallbacks(LongPressRunnable);

                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                    }

                } else {
                    if(mVideoPreviewRenderer!=null) {
                        mVideoPreviewRenderer.seekToProgressX(-2000);
                    }
                    LongPressHandler.postDelayed(LongPressRunnable, 300);
                }
            }
        }

    };

    /**
     * Frame-step helper posted 100 ms after a capture-left or capture-right press. It restores the
     * 1.0 rate and pauses, so each step plays only a brief stretch at the 0.10 rate.
     */
    Handler pauseHandler = new Handler();
    Runnable pauseRunnable = new Runnable() {
        @Override
        public void run() {
            if (mVideoPreviewRenderer != null) {
                mVideoPreviewRenderer.setRate(1);
                mVideoPreviewRenderer.pause();
            }
        }
    };
    /**
     * 1 by default, 2 when the selected tab is the action camera tab. Tab 1 adds Delete and
     * Details to the More menu, which shifts the item positions handled by myListener.
     */
    private int tab = 1;

    /**
     * Decided in onCreate before initgui: true when the width is exactly twice the height, for
     * example 3840x1920; without dimensions, the file name decides. It selects SPHERE over BYPASS,
     * enables the motion and switch buttons and widens the play panel's right margin.
     */
    private boolean dualLense = false;

    /**
     * True from message 5 to message 6, the 3 s during which a captured frame is shown. Single and
     * double taps are ignored meanwhile.
     */
    private boolean captureFlag = false;

    private HomeKeyPressDetector mHomeWatcher = null;

    /**
     * Tracks audio focus. methodPlayPause asks for focus again on play only when this is false.
     */
    private boolean mAudioFocusHas = true;

    /**
     * On focus gain, playback resumes if the last action paused (isMediaPlaying) while playback
     * was still intended (mIsVideoPlaying), and separately after an alarm pause. Permanent loss
     * pauses. Transient loss and ducking fall to the default case and change nothing.
     */
    private AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.d("AudioFocus", "focus :AudioManager.AUDIOFOCUS_GAIN");
                    mAudioFocusHas = true;
                    if (isMediaPlaying && mIsVideoPlaying) {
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
                    Log.d("AudioFocus", "focus :AudioManager.AUDIOFOCUS_LOSS");
                    mAudioFocusHas = false;
                    playIconFlag = true;
                    methodPlayPause();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Maps positions 0 to 3 to MAGIC_FLAT, SPHERE, PANORAMA and SEG. The GL view draws only on
     * request, so each change calls requestRender.
     */
    AdapterView.OnItemClickListener modeOnclicklistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    if (mVideoPreviewRenderer != null) {
                        mVideoPreviewRenderer.setViewModeNo(ViewMode.MAGIC_FLAT);
                    }
                    mGlSurfaceView.requestRender();
                    break;
                case 1:
                    if (mVideoPreviewRenderer != null) {
                        mVideoPreviewRenderer.setViewModeNo(ViewMode.SPHERE);
                    }
                    mGlSurfaceView.requestRender();
                    break;
                case 2:
                    if (mVideoPreviewRenderer != null) {
                        mVideoPreviewRenderer.setViewModeNo(ViewMode.PANORAMA);
                    }
                    mGlSurfaceView.requestRender();
                    break;
                case 3:
                    if (mVideoPreviewRenderer != null) {
                        mVideoPreviewRenderer.setViewModeNo(ViewMode.SEG);
                    }
                    mGlSurfaceView.requestRender();
                    break;
                default:
                    break;
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    };
    /**
     * Posted 1200 ms after onResume to switch the display wrapper to its camera content mode.
     * onPause removes it and sets the UI mode, so a pause within 1200 ms never applies the camera
     * mode.
     */
    Handler mMdnieManageHandler = new Handler();
    Runnable mMdnieManagerRunDelay = new Runnable() {
        @Override
        public void run() {
            if (mMdnieManagerWrapper != null) {
                Trace.d(Trace.Tag.VIDEO_360_VIEWER, "==> : mMdnieManager setting value 4 for camera mode ");
                mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_CAMERA);
            } else {
                Trace.d(Trace.Tag.VIDEO_360_VIEWER, "==> : mMdnieManager : " + mMdnieManagerWrapper);
            }

        }
    };

    boolean flag = false;
    boolean flag1 = false;
    /**
     * Returns the instance stored by onCreate, synchronized on the class.
     */
    public static synchronized  VideoPlayer360PreviewActivity getInstance() {
        return ml_obj;
    }

    /**
     * Multiplies the accumulated scale by the pinch ratio and clamps it to [mMinScale, mMaxScale].
     * At 4.5, a ratio of 1.2 gives 5.4, stored as 5.0; at 1.1, a ratio of 0.8 gives 0.88, stored
     * as 1.0. The pinch midpoint goes along as the zoom centre, and isZoom marks the event as a
     * zoom.
     */
    public void onTouchZoom(float radio, float CurX, float CurY) {
        mUiVector.fScale *= radio;
        if (mUiVector.fScale >= mMaxScale) {
            mUiVector.fScale = mMaxScale;
        } else if (mUiVector.fScale <= mMinScale) {
            mUiVector.fScale = mMinScale;
        }
        mUiVector.fScaleCenterX = CurX;
        mUiVector.fScaleCenterY = CurY;
        mUiVector.isZoom = true;
        if (mVideoPreviewRenderer != null) {
            mVideoPreviewRenderer.setViewEvent(mUiVector);
        }
    }

    /******************************************************************************
     * UI control send to Render (for tap pan)
     *
     *******************************************************************************/
    public void onTapMove(float dx, float dy) {
        float tempdx;
        float tempdy;

        // In SPHERE and MAGIC_FLAT the axes swap, and the delta is scaled by 0.3, cut to int,
        // taken modulo 360 and negated; the cast binds before %. dx = 50, dy = -20 gives angleX =
        // 6 and angleY = -15. The flat modes send dx and -dy unscaled with is3DModel false. Any
        // other mode resends the previous angles.
        if (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.MAGIC_FLAT) {
            tempdx = dy;
            tempdy = dx;
            mUiVector.angleX = (int) (tempdx * 0.3f) % 360;
            mUiVector.angleY = (int) (tempdy * 0.3f) % 360;

            mUiVector.angleX = -mUiVector.angleX;
            mUiVector.angleY = -mUiVector.angleY;
            mUiVector.is3DModel = true;
        } else if (mViewMode == ViewMode.PANORAMA) {
            tempdx = dx;
            tempdy = -dy;
            mUiVector.angleX = tempdx;
            mUiVector.angleY = tempdy;
            mUiVector.is3DModel = false;
        } else if (mViewMode == ViewMode.SEG) {
            tempdx = dx;
            tempdy = -dy;
            mUiVector.angleX = tempdx;
            mUiVector.angleY = tempdy;
            mUiVector.is3DModel = false;
        }else if (mViewMode == ViewMode.BYPASS) {
            tempdx = dx;
            tempdy = -dy;
            mUiVector.angleX = tempdx;
            mUiVector.angleY = tempdy;
            mUiVector.is3DModel = false;
        }
        mUiVector.isZoom = false;
        if (mVideoPreviewRenderer != null) {
            mVideoPreviewRenderer.setViewEvent(mUiVector);
        }

    }

    /**
     * Zeros the angles and sends the event. onTouch calls this when a second finger lands, before
     * the pinch starts.
     */
    public void onTapMoveStop() {
        mUiVector.angleX = 0;
        mUiVector.angleY = 0;
        mUiVector.angleZ = 0;
        if (mVideoPreviewRenderer != null) {
            mVideoPreviewRenderer.setViewEvent(mUiVector);
        }
    }

    /**
     * This preview activity has its control layout set in code for each orientation by
     * guiSpecOnConfigChange. It also acts as its own click, touch, surface and seek listener.
     */
    // Single-state list that applies the given color in every state
    private ColorStateList colorToColorStateList(int color) {
        // A state spec holding one empty state set matches every state, so the single colour
        // applies to the thumb whatever its state.
        final int[][] EMPTY = new int[][]{new int[0]};
        return new ColorStateList(EMPTY, new int[] { color });
    }

    /**
     * Re-lays out the preview screen's controls and seekbars for the current screen orientation,
     * scaling each margin and size from dp to pixels by the display density.
     */
    public void guiSpecOnConfigChange() {

        int new_dpi;

        // Landscape: the land seekbar replaces the portrait one. Each size below is converted from
        // dp to px by density and rounded to the nearest pixel; 49 dp at density 2.625 gives
        // 128.625 + 0.5 = 129.125, cut to 129 px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.port_seekbar).setVisibility(View.GONE);
            findViewById(R.id.land_seekbar).setVisibility(View.VISIBLE);
            int dpi;

            float scale = mContext.getResources().getDisplayMetrics().density;

            // Reset button
            dpi = 49;
            new_dpi = (int) (dpi * scale + 0.5f);
            RelativeLayout.LayoutParams params_ll_reset = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_reset.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params_ll_reset.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_ll_reset.topMargin = new_dpi;

            dpi = 10;
            new_dpi = (int) (dpi * scale + 0.5f);

            params_ll_reset.leftMargin = new_dpi;
            findViewById(R.id.ll_reset).setLayoutParams(params_ll_reset);

            // Top panel
            RelativeLayout.LayoutParams params_top_bar = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            dpi = 48;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_top_bar.height = new_dpi;
            params_top_bar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            findViewById(R.id.ll_top_panel_v).setLayoutParams(params_top_bar);

            // Bottom panel
            RelativeLayout.LayoutParams params_bottom_bar_full = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            dpi = 115;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_bottom_bar_full.height = new_dpi;
            params_bottom_bar_full.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.rl_bottom_panel).setLayoutParams(params_bottom_bar_full);

            RelativeLayout.LayoutParams params_bottom_bar = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            dpi = 63;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_bottom_bar.height = new_dpi;
            params_bottom_bar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.rl_bottom_panel_v).setLayoutParams(params_bottom_bar);

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // Volume controller panel
            RelativeLayout.LayoutParams params_ll_volume = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_volume.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_volume.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            dpi = 48;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_volume.topMargin = new_dpi;

            dpi = 19;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_volume.rightMargin = new_dpi;

            dpi = 104;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_volume.bottomMargin = new_dpi;

            findViewById(R.id.llVolumeController).setLayoutParams(params_ll_volume);

            // Motion button panel
            RelativeLayout.LayoutParams params_ll_motion = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_motion.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_motion.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            dpi = 52;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_motion.width = new_dpi;

            dpi = 51;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_motion.height = new_dpi;

            dpi = 8;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_motion.leftMargin = new_dpi;

            dpi = 12;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_motion.bottomMargin = new_dpi;
            findViewById(R.id.ll_motion).setLayoutParams(params_ll_motion);

            // Motion button
            RelativeLayout.LayoutParams params_btn_motion = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_btn_motion.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 30;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_btn_motion.width = new_dpi;
            params_btn_motion.height = new_dpi;

            dpi = 12;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_btn_motion.topMargin = new_dpi;
            findViewById(R.id.btn_motion).setLayoutParams(params_btn_motion);

            // Motion button text
            RelativeLayout.LayoutParams params_tv_motion = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_tv_motion.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 14;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_tv_motion.height = new_dpi;

            dpi = 37;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_tv_motion.topMargin = new_dpi;

            findViewById(R.id.tv_motion).setLayoutParams(params_tv_motion);

            // List button panel
            RelativeLayout.LayoutParams params_ll_switch = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_switch.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_switch.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            dpi = 52;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_switch.width = new_dpi;

            dpi = 51;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_switch.height = new_dpi;

            dpi = 8;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_switch.rightMargin = new_dpi;

            dpi = 12;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_switch.bottomMargin = new_dpi;

            findViewById(R.id.ll_switch).setLayoutParams(params_ll_switch);

            // List button
            RelativeLayout.LayoutParams params_btn_list = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_btn_list.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 30;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_btn_list.width = new_dpi;
            params_btn_list.height = new_dpi;

            dpi = 12;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_btn_list.topMargin = new_dpi;
            findViewById(R.id.btn_list).setLayoutParams(params_btn_list);

            // List button text
            RelativeLayout.LayoutParams params_tv_list = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_tv_list.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 14;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_tv_list.height = new_dpi;

            dpi = 37;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_tv_list.topMargin = new_dpi;
            findViewById(R.id.tv_list).setLayoutParams(params_tv_list);

            // Play controller panel
            RelativeLayout.LayoutParams params_ll_play = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_play.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_play.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            dpi = 156;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_play.width = new_dpi;

            dpi = 63;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_play.height = new_dpi;

            // With dual lens, the list button (52 dp wide, 8 dp right margin) sits at the right
            // edge, so the play panel moves in by 60 dp to clear it. Otherwise the margin is 8 dp.
            if (dualLense) {
                dpi = 60;
                new_dpi = (int) (dpi * scale + 0.5f);
                params_ll_play.rightMargin = new_dpi;
            } else {
                dpi = 8;
                new_dpi = (int) (dpi * scale + 0.5f);
                params_ll_play.rightMargin = new_dpi;
            }
            findViewById(R.id.ll_play).setLayoutParams(params_ll_play);

            // Rewind button panel
            RelativeLayout.LayoutParams params_ll_rewButton = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_rewButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            dpi = 52;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_rewButton.width = new_dpi;

            dpi = 63;
            new_dpi = (int) (dpi * scale + 0.5f);

            params_ll_rewButton.height = new_dpi;

            findViewById(R.id.ll_rewButton).setLayoutParams(params_ll_rewButton);

            // Rewind button
            RelativeLayout.LayoutParams lpRewind = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpRewind.addRule(RelativeLayout.CENTER_IN_PARENT);

            dpi = 26;
            new_dpi = (int) (dpi * scale + 0.5f);
            lpRewind.width = new_dpi;
            lpRewind.height = new_dpi;
            findViewById(R.id.rewButton).setLayoutParams(lpRewind);

            // Fast-forward button panel
            RelativeLayout.LayoutParams params_ll_ffButton = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_ffButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            dpi = 52;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_ffButton.width = new_dpi;

            dpi = 63;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_ffButton.height = new_dpi;

            findViewById(R.id.ll_ffButton).setLayoutParams(params_ll_ffButton);

            // Fast-forward button
            RelativeLayout.LayoutParams lpFastForward = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpFastForward.addRule(RelativeLayout.CENTER_IN_PARENT);

            dpi = 26;
            new_dpi = (int) (dpi * scale + 0.5f);
            lpFastForward.width = new_dpi;
            lpFastForward.height = new_dpi;
            findViewById(R.id.ffButton).setLayoutParams(lpFastForward);

            // Play/pause button panel
            RelativeLayout.LayoutParams ll_play_pause = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ll_play_pause.addRule(RelativeLayout.CENTER_IN_PARENT);

            dpi = 52;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_play_pause.width = new_dpi;

            dpi = 63;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_play_pause.height = new_dpi;
            findViewById(R.id.ll_play_pause).setLayoutParams(ll_play_pause);

            // Play/pause button
            RelativeLayout.LayoutParams lpPlayPause = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpPlayPause.addRule(RelativeLayout.CENTER_IN_PARENT);

            dpi = 41;
            new_dpi = (int) (dpi * scale + 0.5f);
            lpPlayPause.width = new_dpi;
            lpPlayPause.height = new_dpi;
            findViewById(R.id.img_play_pause).setLayoutParams(lpPlayPause);

            // Mute/rotate bar
            RelativeLayout.LayoutParams ll_mute = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            dpi = 52;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_mute.height = new_dpi;

            dpi = 8;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_mute.leftMargin = new_dpi;

            dpi = 8;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_mute.rightMargin = new_dpi;
            findViewById(R.id.ll_mute).setLayoutParams(ll_mute);

            // Rotate button panel
            RelativeLayout.LayoutParams ll_btn_rotate = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ll_btn_rotate.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            dpi = 52;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_btn_rotate.width = new_dpi;

            dpi = 52;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_btn_rotate.height = new_dpi;

            findViewById(R.id.ll_btn_rotate).setLayoutParams(ll_btn_rotate);
            // Rotate button
            RelativeLayout.LayoutParams btn_rotate = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            btn_rotate.addRule(RelativeLayout.CENTER_IN_PARENT);

            dpi = 30;
            new_dpi = (int) (dpi * scale + 0.5f);
            btn_rotate.width = new_dpi;
            btn_rotate.height = new_dpi;
            findViewById(R.id.btn_rotate).setLayoutParams(btn_rotate);

            // Mute button panel
            RelativeLayout.LayoutParams ll_btn_mute = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ll_btn_mute.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            dpi = 52;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_btn_mute.width = new_dpi;

            dpi = 52;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_btn_mute.height = new_dpi;

            findViewById(R.id.ll_btn_mute).setLayoutParams(ll_btn_mute);

            // Mute button
            RelativeLayout.LayoutParams btn_mute = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            btn_mute.addRule(RelativeLayout.CENTER_IN_PARENT);

            dpi = 30;
            new_dpi = (int) (dpi * scale + 0.5f);
            btn_mute.width = new_dpi;
            btn_mute.height = new_dpi;
            findViewById(R.id.btn_mute).setLayoutParams(btn_mute);

            // Playback speed text
            RelativeLayout.LayoutParams speed_text = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            speed_text.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            speed_text.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 68;
            new_dpi = (int) (dpi * scale + 0.5f);
            speed_text.bottomMargin = new_dpi;
            findViewById(R.id.speed_text).setLayoutParams(speed_text);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            // Portrait mirrors the landscape block with taller panels and a horizontally centred
            // play panel. Square or undefined orientations match neither branch and keep the
            // current layout.
            findViewById(R.id.land_seekbar).setVisibility(View.GONE);
            findViewById(R.id.port_seekbar).setVisibility(View.VISIBLE);
            int dpi;

            float scale = mContext.getResources().getDisplayMetrics().density;

            // Reset button
            dpi = 57;
            new_dpi = (int) (dpi * scale + 0.5f);
            RelativeLayout.LayoutParams params_ll_reset = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_reset.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params_ll_reset.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_ll_reset.topMargin = new_dpi;

            dpi = 10;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_reset.leftMargin = new_dpi;
            findViewById(R.id.ll_reset).setLayoutParams(params_ll_reset);

            // Top panel
            RelativeLayout.LayoutParams params_top_bar = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            dpi = 56;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_top_bar.height = new_dpi;

            params_top_bar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            findViewById(R.id.ll_top_panel_v).setLayoutParams(params_top_bar);

            // Bottom panel
            RelativeLayout.LayoutParams params_bottom_bar_full = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            dpi = 172;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_bottom_bar_full.height = new_dpi;
            params_bottom_bar_full.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.rl_bottom_panel).setLayoutParams(params_bottom_bar_full);

            RelativeLayout.LayoutParams params_bottom_bar = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            dpi = 110;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_bottom_bar.height = new_dpi;
            params_bottom_bar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.rl_bottom_panel_v).setLayoutParams(params_bottom_bar);

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // Volume controller panel
            RelativeLayout.LayoutParams params_ll_volume = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_volume.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_volume.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            dpi = 276;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_volume.height = new_dpi;

            dpi = 28;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_volume.rightMargin = new_dpi;

            dpi = 156;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_volume.bottomMargin = new_dpi;

            findViewById(R.id.llVolumeController).setLayoutParams(params_ll_volume);

            // Motion button panel
            RelativeLayout.LayoutParams params_ll_motion = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_motion.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_motion.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            dpi = 82;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_motion.width = new_dpi;

            dpi = 57;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_motion.height = new_dpi;

            dpi = 2;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_motion.leftMargin = new_dpi;

            dpi = 12;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_motion.bottomMargin = new_dpi;

            findViewById(R.id.ll_motion).setLayoutParams(params_ll_motion);

            // Motion button
            RelativeLayout.LayoutParams params_btn_motion = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_btn_motion.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 32;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_btn_motion.width = new_dpi;
            params_btn_motion.height = new_dpi;

            dpi = 13;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_btn_motion.topMargin = new_dpi;

            findViewById(R.id.btn_motion).setLayoutParams(params_btn_motion);

            // Motion button text
            RelativeLayout.LayoutParams params_tv_motion = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_tv_motion.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 14;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_tv_motion.height = new_dpi;

            dpi = 43;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_tv_motion.topMargin = new_dpi;

            findViewById(R.id.tv_motion).setLayoutParams(params_tv_motion);

            // List button panel
            RelativeLayout.LayoutParams params_ll_switch = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_switch.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_switch.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            dpi = 82;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_switch.width = new_dpi;

            dpi = 57;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_switch.height = new_dpi;

            dpi = 2;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_switch.rightMargin = new_dpi;

            dpi = 12;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_switch.bottomMargin = new_dpi;
            findViewById(R.id.ll_switch).setLayoutParams(params_ll_switch);

            // List button
            RelativeLayout.LayoutParams params_btn_list = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_btn_list.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 32;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_btn_list.width = new_dpi;
            params_btn_list.height = new_dpi;

            dpi = 13;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_btn_list.topMargin = new_dpi;

            findViewById(R.id.btn_list).setLayoutParams(params_btn_list);

            // List button text
            RelativeLayout.LayoutParams params_tv_list = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_tv_list.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 14;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_tv_list.height = new_dpi;

            dpi = 43;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_tv_list.topMargin = new_dpi;
            findViewById(R.id.tv_list).setLayoutParams(params_tv_list);

            // Play controller panel
            RelativeLayout.LayoutParams params_ll_play = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_play.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_play.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 192;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_play.width = new_dpi;

            dpi = 57;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_play.height = new_dpi;

            dpi = 12;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_play.bottomMargin = new_dpi;
            findViewById(R.id.ll_play).setLayoutParams(params_ll_play);

            // Rewind button panel
            RelativeLayout.LayoutParams params_ll_rewButton = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_rewButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            dpi = 64;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_rewButton.width = new_dpi;

            dpi = 57;
            new_dpi = (int) (dpi * scale + 0.5f);

            params_ll_rewButton.height = new_dpi;

            findViewById(R.id.ll_rewButton).setLayoutParams(params_ll_rewButton);

            // Rewind button
            RelativeLayout.LayoutParams lpRewind = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            lpRewind.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 32;
            new_dpi = (int) (dpi * scale + 0.5f);
            lpRewind.width = new_dpi;
            lpRewind.height = new_dpi;

            dpi = 13;
            new_dpi = (int) (dpi * scale + 0.5f);
            lpRewind.topMargin = new_dpi;
            findViewById(R.id.rewButton).setLayoutParams(lpRewind);

            // Fast-forward button panel
            RelativeLayout.LayoutParams params_ll_ffButton = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_ll_ffButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            dpi = 64;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_ffButton.width = new_dpi;

            dpi = 57;
            new_dpi = (int) (dpi * scale + 0.5f);
            params_ll_ffButton.height = new_dpi;

            findViewById(R.id.ll_ffButton).setLayoutParams(params_ll_ffButton);

            // Fast-forward button
            RelativeLayout.LayoutParams lpFastForward = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            lpFastForward.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 32;
            new_dpi = (int) (dpi * scale + 0.5f);
            lpFastForward.width = new_dpi;
            lpFastForward.height = new_dpi;

            dpi = 13;
            new_dpi = (int) (dpi * scale + 0.5f);
            lpFastForward.topMargin = new_dpi;
            findViewById(R.id.ffButton).setLayoutParams(lpFastForward);

            // Play/pause button panel
            RelativeLayout.LayoutParams ll_play_pause = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ll_play_pause.addRule(RelativeLayout.CENTER_IN_PARENT);

            dpi = 64;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_play_pause.width = new_dpi;

            dpi = 57;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_play_pause.height = new_dpi;

            dpi = 1;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_play_pause.topMargin = new_dpi;

            findViewById(R.id.ll_play_pause).setLayoutParams(ll_play_pause);

            // Play/pause button
            RelativeLayout.LayoutParams lpPlayPause = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpPlayPause.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 56;
            new_dpi = (int) (dpi * scale + 0.5f);
            lpPlayPause.width = new_dpi;
            lpPlayPause.height = new_dpi;
            findViewById(R.id.img_play_pause).setLayoutParams(lpPlayPause);

            // Mute/rotate bar
            RelativeLayout.LayoutParams ll_mute = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            dpi = 62;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_mute.height = new_dpi;

            dpi = 10;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_mute.leftMargin = new_dpi;

            dpi = 10;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_mute.rightMargin = new_dpi;
            findViewById(R.id.ll_mute).setLayoutParams(ll_mute);

            // Rotate button panel
            RelativeLayout.LayoutParams ll_btn_rotate = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ll_btn_rotate.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            dpi = 66;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_btn_rotate.width = new_dpi;

            dpi = 62;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_btn_rotate.height = new_dpi;

            findViewById(R.id.ll_btn_rotate).setLayoutParams(ll_btn_rotate);

            // Rotate button
            RelativeLayout.LayoutParams btn_rotate = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            btn_rotate.addRule(RelativeLayout.CENTER_IN_PARENT);

            dpi = 32;
            new_dpi = (int) (dpi * scale + 0.5f);
            btn_rotate.width = new_dpi;
            btn_rotate.height = new_dpi;
            findViewById(R.id.btn_rotate).setLayoutParams(btn_rotate);

            // Mute button panel
            RelativeLayout.LayoutParams ll_btn_mute = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ll_btn_mute.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            dpi = 66;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_btn_mute.width = new_dpi;

            dpi = 62;
            new_dpi = (int) (dpi * scale + 0.5f);
            ll_btn_mute.height = new_dpi;

            findViewById(R.id.ll_btn_mute).setLayoutParams(ll_btn_mute);

            // Mute button
            RelativeLayout.LayoutParams btn_mute = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            btn_mute.addRule(RelativeLayout.CENTER_IN_PARENT);

            dpi = 32;
            new_dpi = (int) (dpi * scale + 0.5f);
            btn_mute.width = new_dpi;
            btn_mute.height = new_dpi;
            findViewById(R.id.btn_mute).setLayoutParams(btn_mute);

            // Playback speed text
            RelativeLayout.LayoutParams speed_text = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            speed_text.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            speed_text.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dpi = 115;
            new_dpi = (int) (dpi * scale + 0.5f);
            speed_text.bottomMargin = new_dpi;
            findViewById(R.id.speed_text).setLayoutParams(speed_text);

        }
    }

	/**
	 * Inflates the preview layout, binds views and listeners, creates a new renderer on the GL
	 * view, and syncs the volume UI and the rotate button. It runs from onCreate and again when
	 * trim returns, and relies on dualLense, mHeadValue and preRate being set already.
	 * guiSpecOnConfigChange is called once the views exist.
	 */
	public void initgui() {
		setContentView(R.layout.activity_media_player_preview);
		// The overlay stays up until the renderer calls initialized.
		mgk_progress =( RelativeLayout) findViewById(R.id.mgk_progress);
		mgk_progress.setBackgroundResource(android.R.color.black);
		mgk_progress.setVisibility(View.VISIBLE);

		scaleGestureDetector = new ScaleGestureDetector(this,new ScaleDetectorListener());

		mButtonMotion = (ImageView) findViewById(R.id.btn_motion);
		mTVMotion = (TextView)findViewById(R.id.tv_motion);
		mllMotion = (RelativeLayout) findViewById(R.id.ll_motion);
		
		mButtonMotion.setBackgroundResource(R.drawable.ripple_effect_white);
		mllMotion.setContentDescription(getResources().getString(R.string.TS_MOTION_VIEW_BUTTON_ABB) + " " + getResources().getString(R.string.SS_BUTTON_T_TTS));

		mSwitchMode = (RelativeLayout) findViewById(R.id.ll_switch);
		mMore = (TextView) findViewById(R.id.btn_more);
		findViewById(R.id.btn_more).setContentDescription(getResources().getString(R.string.SS_MORE_OPTIONS) + " " + getResources().getString(R.string.SS_BUTTON_T_TTS));  
		mMore.setVisibility(View.GONE);
		mMute = (ImageView) findViewById(R.id.btn_mute);

		mtvImgname = (TextView) findViewById(R.id.tv_img_name);
		mPlayBackDirection = (TextView) findViewById(R.id.tv_playback_direction);
		mPlayBackDirection.setOnClickListener(this);

		rotateButton = (ImageView) findViewById(R.id.btn_rotate);
		findViewById(R.id.btn_rotate).setContentDescription(getResources().getString(R.string.SS_ROTATE_T_TTS) + " " + getResources().getString(R.string.SS_BUTTON_T_TTS));  
		topPanel = (RelativeLayout) findViewById(R.id.ll_top_panel_v);
		bottomPanel = (RelativeLayout) findViewById(R.id.rl_bottom_panel);
		bottomPanelV = (RelativeLayout) findViewById(R.id.rl_bottom_panel_v);
		mReset = (LinearLayout) findViewById(R.id.ll_reset);
		mReset.setOnClickListener(this);
		bottomPanel.setVisibility(View.GONE);
		topPanel.setVisibility(View.GONE);
		if (dualLense && mViewMode == ViewMode.SPHERE) {
			mReset.setVisibility(View.GONE);
		}
		playPauseLayout = (RelativeLayout) findViewById(R.id.ll_play_pause);
		playPauseLayout.setContentDescription(getResources().getString(R.string.TS_PAUSE_BUTTON_ABB3) + " " + getResources().getString(R.string.SS_BUTTON_T_TTS)); 
		btn_img_play_pause = (Button) findViewById(R.id.btn_img_play_pause);
		btn_btn_mute = (Button) findViewById(R.id.btn_btn_mute);
		seekBarLayout = (LinearLayout) findViewById(R.id.ll_seekBar);
		seekBar1Layout = (LinearLayout) findViewById(R.id.ll_seekBar1);
		playPauseLayout.setContentDescription("pause button");

		textMore = (TextView) findViewById(R.id.btn_more);
		mBtnList = (ImageView) findViewById(R.id.btn_list);
		mBtnList.setBackgroundResource(R.drawable.ripple_effect_white);
		mTvList = (TextView)findViewById(R.id.tv_list);
		mSpeedText = (TextView) findViewById(R.id.speed_text);
		mSpeedText.setVisibility(View.GONE);
		mBtnList.setImageResource(R.drawable.video_control_sphere);
		mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);
		ffButton = (ImageView) findViewById(R.id.ffButton);
		ll_ffButton = (RelativeLayout) findViewById(R.id.ll_ffButton);
		ll_ffButton.setVisibility(View.GONE);
		rewButton = (ImageView) findViewById(R.id.rewButton);
		ll_rewButton = (RelativeLayout) findViewById(R.id.ll_rewButton);
		ll_rewButton.setVisibility(View.GONE);
		middlePanel = (RelativeLayout) findViewById(R.id.rl_middle_panel_capture);
		middlePanel2 = (RelativeLayout) findViewById(R.id.rl_middle_panel2_capture);
		capturedFrameImageView = (ImageView) findViewById(R.id.capturedFrameImageView);
		captureLeftButton = (LinearLayout) findViewById(R.id.btn_capture_left);
		captureRightButton = (LinearLayout) findViewById(R.id.btn_capture_right);
		captureButton = (LinearLayout) findViewById(R.id.btn_capture);
		TextView mGearVr  = (TextView)findViewById(R.id.tv_gear_vr);
		if(selectedTab == Tab.TAB_ACTIONCAM){
			mGearVr.setVisibility(View.GONE);
		}

		review_speed = (TextView) findViewById(R.id.review_speed);
		// The speed label over the video opens the same speed dialog as the More menu, and hides
		// the panels so the dialog is not covered.
		review_speed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupShowFlag = true;
				showPlaySpeedDialog();
				if (mIsTaped) {
					// Removes the specified Runnable from the Message Queue.
					repeatUpdateHandler.removeCallbacks(RptUpdater);
				}
				setPanelVisibility(false);

			}
		});

		TextView moreButton = (TextView) findViewById(R.id.btn_more);
		moreButton.setOnClickListener(this);

		mSeekbar = (SeekBar) findViewById(R.id.seekBar);
		mSeekbar1 = (SeekBar) findViewById(R.id.seekBar1);

		mAbsSeekBarWrapper = AbsSeekBarWrapper.create(getApplicationContext(), mSeekbar);
		mAbsSeekBarWrapper1 = AbsSeekBarWrapper.create(getApplicationContext(), mSeekbar1);

		// Fluid seekbars and the thumb tint are applied only on API 23 and later; older versions
		// keep the default look.
		if (Build.VERSION.SDK_INT >= 23) {
			ColorStateList colorStateList = colorToColorStateList(getResources().getColor(R.color.listview_background_color));
			mAbsSeekBarWrapper.setFluidEnabled(true);
			mSeekbar.setThumbTintList(colorStateList);
			
			mAbsSeekBarWrapper1.setFluidEnabled(true);
			mSeekbar1.setThumbTintList(colorStateList);
		}

		startTimeTextView1 = (TextView) findViewById(R.id.startTimeTextView1);
		endTimeTextView1 = (TextView) findViewById(R.id.endTimeTextView1);
		startTimeTextView = (TextView) findViewById(R.id.startTimeTextView);
		endTimeTextView = (TextView) findViewById(R.id.endTimeTextView);

		mPlayPause = (ImageView) findViewById(R.id.img_play_pause);
		mPlayPause.setImageResource(R.drawable.video_control_pause);
		btn_img_play_pause.setContentDescription(getResources().getString(R.string.TS_PAUSE_BUTTON_ABB3));
		mPlayPause.setOnClickListener(this);
		setPanelVisibility(false);

		// show the current playback speed when it is not the normal one
		if (preRate != 1.0) {
			// preRate survives an initgui rebuild, so a non-normal speed such as 1.2 stays visible
			// as "1.2x" after trim returns.
			review_speed.setVisibility(View.VISIBLE);
			review_speed.setText(new StringBuilder().append(preRate).append("x")
					.toString());
		} else
			review_speed.setVisibility(View.GONE);

		rotateButton.setBackgroundResource(R.drawable.ripple_effect_white);
		mMute.setBackgroundResource(R.drawable.ripple_effect_white);
		if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			rotateButton.setImageResource(R.drawable.video_ic_rotate_h);
			ffButton.setImageResource(R.drawable.video_control_next_h);
			rewButton.setImageResource(R.drawable.video_control_prev_h);
			
		} else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
			rotateButton.setImageResource(R.drawable.video_ic_rotate);
			ffButton.setImageResource(R.drawable.video_control_next);
			rewButton.setImageResource(R.drawable.video_control_prev);
		}

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			mOrientationPortrait=false;
		}else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			mOrientationPortrait=true;

		}
		// Must run after the views above are bound, because it looks them up and replaces their
		// layout params for the current orientation.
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
		// Hold-to-seek for fast-forward, active only while the panels are visible. Press mutes
		// music, drops the rate to 0.10 and schedules playFlagRunnable and LongPressRunnable at
		// 500 ms. Release cancels both, restores rate and sound, and re-arms the auto-hide. For
		// holds over 500 ms it returns true so no click is raised: an 800 ms hold consumes the
		// event, while a 200 ms tap falls through to onClick.
		ffButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, final MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if(mIsPanelVisibile){
						ffIconFlag = false;
						if (mIsTaped) {
							// Removes the specified Runnable from the Message Queue.
							repeatUpdateHandler.removeCallbacks(RptUpdater);
						}
						ffButton.setBackgroundResource(R.drawable.ripple_effect_white);
						
						// A missing renderer counts as playing, so release then leaves playback
						// alone.
						if((mVideoPreviewRenderer == null || mVideoPreviewRenderer.isPlaying())){
							playFlag = true;
						}else{
							playFlag = false;
						}
						am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
						am.setStreamMute(AudioManager.STREAM_MUSIC, true);
						down = System.currentTimeMillis();
						mAutoIncrement = true;
						if(mVideoPreviewRenderer != null)
							mVideoPreviewRenderer.setRate(0.10f);
						playFlagHandler.postDelayed(playFlagRunnable,500);
						LongPressHandler.postDelayed(LongPressRunnable,500);
					}
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					if(mIsPanelVisibile){
						
						playFlagHandler.removeCallbacks(playFlagRunnable);
						LongPressHandler.removeCallbacks(LongPressRunnable);

						if(mIsTaped){
							repeatUpdateHandler.postDelayed( RptUpdater, 3000 );
						}
						ffButton.setBackgroundResource(R.color.color_app_00000000);
						if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
							ffButton.setImageResource(R.drawable.video_control_next_h);
						} else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
							ffButton.setImageResource(R.drawable.video_control_next);
						}
						// Released after playing: nothing to undo. Released after a pause: pause
						// again, because playFlagRunnable may have started the renderer during the
						// hold.
						if(playFlag){
							playFlag = false;
						}else{
							playIconFlag = true;
							methodPlayPause();
							if(mVideoPreviewRenderer != null)
								mVideoPreviewRenderer.pause();
							isMediaPlaying = true;
						}
						am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
						am.setStreamMute(AudioManager.STREAM_MUSIC, false);
						if(mVideoPreviewRenderer != null)
							mVideoPreviewRenderer.setRate(1F);
						mAutoIncrement = false;
						if((System.currentTimeMillis() - down) > 500){
							mSpeedText.setVisibility(View.GONE);
							return true; //Do not trigger click event
						}else{
							return false;
						}
					}
				}
				return false;
			}
		});
		rewButton.setOnClickListener(this);
		ll_rewButton.setOnClickListener(this);
		// Same hold-to-seek as fast-forward, stepping backward through mAutoDecrement.
		rewButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, final MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if(mIsPanelVisibile){
						rewIconFlag = false;
						if (mIsTaped) {
							// Removes the specified Runnable from the Message Queue.
							repeatUpdateHandler.removeCallbacks(RptUpdater);
						}
						rewButton.setBackgroundResource(R.drawable.ripple_effect_white);
						if((mVideoPreviewRenderer == null || mVideoPreviewRenderer.isPlaying())){
							playFlag = true;
						}else{
							playFlag = false;
						}
						am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
						am.setStreamMute(AudioManager.STREAM_MUSIC, true);
						down = System.currentTimeMillis();
						mAutoDecrement = true;
						if(mVideoPreviewRenderer != null)
							mVideoPreviewRenderer.setRate(0.10f);
						playFlagHandler.postDelayed(playFlagRunnable,500);
						LongPressHandler.postDelayed(LongPressRunnable,500);
					}
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					if(mIsPanelVisibile){
						playFlagHandler.removeCallbacks(playFlagRunnable);
						LongPressHandler.removeCallbacks(LongPressRunnable);

						if(mIsTaped){
							repeatUpdateHandler.postDelayed( RptUpdater, 3000 );
						} 
						rewButton.setBackgroundResource(R.color.color_app_00000000);
						if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
							rewButton.setImageResource(R.drawable.video_control_prev_h);
						} else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
							rewButton.setImageResource(R.drawable.video_control_prev);
						}

						// Unlike fast-forward, release after playing calls methodPlayPause to
						// play, because reaching the start pauses playback during the hold.
						if(playFlag){
							playIconFlag = false;
							methodPlayPause();
							if(mVideoPreviewRenderer != null)
								mVideoPreviewRenderer.play();
							isMediaPlaying = false;
							playFlag = false;
						}else{
							playIconFlag = true;
							methodPlayPause();
							if(mVideoPreviewRenderer != null)
								mVideoPreviewRenderer.pause();    
							isMediaPlaying = true;
						}
						am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
						am.setStreamMute(AudioManager.STREAM_MUSIC, false);
						if(mVideoPreviewRenderer != null)
							mVideoPreviewRenderer.setRate(1F);
						mAutoDecrement = false;
						if((System.currentTimeMillis() - down) > 500){
							mSpeedText.setVisibility(View.GONE);
							return true; //Do not trigger click event
						}else{
							return false;
						}
					}
				}
				return false;
			}
		});
		// Previous-frame step. Press mutes, plays at the 0.10 rate, steps 1000 back (or to 0 below
		// 1000) and schedules pauseRunnable after 100 ms. Release unmutes, pauses and shows a
		// toast above the bottom panel. Returning false lets the click through to onClick, whose
		// capture-left case does nothing.
		captureLeftButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if(mIsTaped){
						repeatUpdateHandler.removeCallbacks( RptUpdater );
					}
					am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
					am.setStreamMute(AudioManager.STREAM_MUSIC, true);
					// At progress 0 there is nothing earlier to show, so the renderer is not
					// started.
					if(mSeekbar.getProgress() != 0)	{
						if(mVideoPreviewRenderer != null){
							mVideoPreviewRenderer.play();
							mVideoPreviewRenderer.setRate(0.10f);
						}
					}

					if(mSeekbar.getProgress()< 1000) {
						if(mVideoPreviewRenderer != null){
							mVideoPreviewRenderer.seekToProgress(0);
						}
						mSeekbar.setProgress(0);
						mSeekbar1.setProgress(0);
					}else{
						if(mVideoPreviewRenderer != null)
							mVideoPreviewRenderer.seekToProgressX(-1000);
					}
					pauseHandler.postDelayed(pauseRunnable, 100);

				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {

					if(mIsTaped){
						repeatUpdateHandler.postDelayed( RptUpdater, 3000 );
					} 

					am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
					am.setStreamMute(AudioManager.STREAM_MUSIC, false);
					pauseHandler.removeCallbacks(pauseRunnable);
					if (mVideoPreviewRenderer != null){
						mVideoPreviewRenderer.setRate(1F);
						mVideoPreviewRenderer.pause();
					}

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.manager_custom_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.text);
					text.setText(R.string.SS_PREVIOUS_FRAME);

					final float scale = mContext.getResources().getDisplayMetrics().density;
					final Toast toast = new Toast(getApplicationContext());

					if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
						// The 68 dp landscape and 115 dp portrait offsets match the speed text's
						// bottom margins in guiSpecOnConfigChange.
						toast.setGravity(Gravity.BOTTOM , 0, (int) ((68 * scale) + 0.5f));
					} else {
						toast.setGravity(Gravity.BOTTOM , 0, (int) ((115 * scale) + 0.5f));
					}
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(layout);
					toast.show();
				}
				return false;
			}
		});
		// Next-frame step: the same flow as the previous-frame button, with a step of 1000
		// forward.
		captureRightButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) { 	        	
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if(mIsTaped){
						repeatUpdateHandler.removeCallbacks( RptUpdater );
					}
					am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
					am.setStreamMute(AudioManager.STREAM_MUSIC, true);
					if (mVideoPreviewRenderer != null){
						mVideoPreviewRenderer.play();
						mVideoPreviewRenderer.setRate(0.10f);
						mVideoPreviewRenderer.seekToProgressX(1000);
					}
					pauseHandler.postDelayed(pauseRunnable, 100);
				}else if (event.getAction() == MotionEvent.ACTION_UP) {
					if(mIsTaped){
						repeatUpdateHandler.postDelayed( RptUpdater, 3000 );
					}
					am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
					am.setStreamMute(AudioManager.STREAM_MUSIC, false);
					pauseHandler.removeCallbacks(pauseRunnable);
					if (mVideoPreviewRenderer != null){
						mVideoPreviewRenderer.setRate(1F);
						mVideoPreviewRenderer.pause();                    	
					}

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.manager_custom_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.text);
					text.setText(R.string.SS_NEXT_FRAME);

					final float scale = mContext.getResources().getDisplayMetrics().density;
					final Toast toast = new Toast(getApplicationContext());

					if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
						toast.setGravity(Gravity.BOTTOM , 0, (int) ((68 * scale) + 0.5f));
					} else {
						toast.setGravity(Gravity.BOTTOM , 0, (int) ((115 * scale) + 0.5f));
					}
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(layout);
					toast.show();
				}
				return false;
			}
		});     

		// mHeadValue picks the starting direction for dual-lens files. -1 means none is stored, so
		// front is used and the direction button stays hidden. 0 selects rear (angle 180) and 180
		// selects front (angle 0), with the button shown. Any other value shows the button and
		// keeps the current direction.
		if(dualLense){
			if(mHeadValue == -1){
				Trace.d(Trace.Tag.GL, "default playback direction Front by default TAB_ACTIONCAM");
				mViewFront = true;
				mInitialViewFront = true;
				mAngleY = 0;
				
			} else{
				mPlayBackDirection.setVisibility(View.VISIBLE);
				if(mHeadValue == 0){
					Trace.d(Trace.Tag.GL, "default playback direction Rear on HeadValue TAB_ACTIONCAM");
					mViewFront = false;
					mInitialViewFront = false;
					mAngleY = 180;
					
				} else if(mHeadValue == 180){
					Trace.d(Trace.Tag.GL, "default playback direction Front on HeadValue TAB_ACTIONCAM");
					mViewFront = true;
					mInitialViewFront = true;
					mAngleY = 0;
					
				}
			}
		
			// Reset mSizeCoef and scale for the dual lens view
			mSizeCoef = 1.4f;
			mUiVector.fScale = 1.4f;
			
		} else{
			mPlayBackDirection.setVisibility(View.GONE);
			mAngleY = 0;
		}
		try {
			String filename = mMLPreviewMediaName;
			Trace.d(Trace.Tag.GL, "mgk==> Media Name: " + filename);
			mtvImgname.setText(filename);
		} catch (Exception e) {
			Log.e("VideoPlayer360PreviewActivity", e.getMessage(), e);
		}

		// The renderer is handed both seekbars, both pairs of time labels and the play/pause
		// image, and reports back through SeekCallback. RENDERMODE_WHEN_DIRTY makes the view draw
		// only on requestRender, which is why mode changes call it.
		mGlSurfaceView = (GLVideoSurfaceView)findViewById(R.id.glSurfaceViewID);
		mGlSurfaceView.setEGLContextClientVersion(2);
		mVideoPreviewRenderer = new GLVideoPreviewRenderer(this, mGlSurfaceView, 1, null,mSeekbar,mSeekbar1, startTimeTextView, endTimeTextView, startTimeTextView1,endTimeTextView1, mPlayPause);	
		if(mVideoPreviewRenderer != null){
			mVideoPreviewRenderer.setSeekCallback(this);
			mVideoPreviewRenderer.setVideo(mWidth, mHeight);
			mVideoPreviewRenderer.setLayoutForSeekBar(seekBarLayout,seekBar1Layout);
			mGlSurfaceView.setRenderer(mVideoPreviewRenderer);
		}
		mGlSurfaceView.setOnTouchListener(this);
		mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		mGlSurfaceView.requestRender();
		// A nonzero saved position is passed to the new renderer.
		if(mediaPlayerSeekTo != 0) {
			if(mVideoPreviewRenderer != null)
				mVideoPreviewRenderer.onConfigurationChanged(mediaPlayerSeekTo);
		}
		volumeSeekBar  = (VerticalSeekBar)findViewById(R.id.volumeSeekBar);
		if(volumeSeekBar != null)
			volumeSeekBar.setHovered(false);
		am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		final int max_volume_level = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Percent of the maximum music volume, used in the accessibility descriptions: level 7 of
		// 15 gives 46.67, shown as 46.
		float volumePercentage = (((float)volume_level/max_volume_level)*100);
		findViewById(R.id.ll_btn_mute).setContentDescription(getResources().getString(R.string.SS_VOLUME_M_SOUND) + getResources().getString(R.string.SS_BUTTON_T_TTS)  + (int)(volumePercentage) + getResources().getString(R.string.SS_PERCENT));
		btn_btn_mute.setContentDescription(getResources().getString(R.string.SS_VOLUME_M_SOUND) + " " + (int)(volumePercentage) + "%");
		if(volume_level ==0){
			mMute.setImageResource(R.drawable.video_player_ic_mute);
		}else if(volume_level >0) {
			if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
				mMute.setImageResource(R.drawable.video_player_ic_volume_h);
			} else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
				mMute.setImageResource(R.drawable.video_player_ic_volume);
			}	
		}
		if(volumeSeekBar != null){
			volumeSeekBar.setMax(max_volume_level);
			volumeSeekBar.setProgress(volume_level);

			volumeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				// Applies the seekbar level to the music stream without sound or vibration, then
				// reads the level back for the descriptions and icons. The hovered look appears
				// only at level 10 or more with a headset, and level 0 shows the mute icon.
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					am.setStreamVolume(AudioManager.STREAM_MUSIC, progress,AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
					int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC); 
					float volumePercentage = (((float)volume_level/max_volume_level)*100);
					mMute.setContentDescription("volume button" + (int)(volumePercentage ) + "percent\u00A0");
					btn_btn_mute.setContentDescription(getResources().getString(R.string.SS_VOLUME_M_SOUND) + " " + (int)(volumePercentage) + "%");
					if (volume_level >= 10) {
						if (headSetPlugged || BTheadSetPlugged) {
							volumeSeekBar.setHovered(true);
						} else {
							volumeSeekBar.setHovered(false);
						}
					}
					else {
						volumeSeekBar.setHovered(false);
					}
					if(volume_level == 0) {

						if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
							mMute.setImageResource(R.drawable.video_player_ic_mute_h);
						} else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
							mMute.setImageResource(R.drawable.video_player_ic_mute);
						}
					} else if (volume_level > 0) {

						if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
							mMute.setImageResource(R.drawable.video_player_ic_volume_h);
						} else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
							mMute.setImageResource(R.drawable.video_player_ic_volume);
						}
					}

				}
			});

		}

		llVolumeController = (RelativeLayout) findViewById(R.id.llVolumeController);
		llVolumeController.setVisibility(View.GONE);

		// Unregistering first keeps a single registration when initgui runs again after trim.
		getContentResolver().unregisterContentObserver(contentObserver);
		getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true,
				contentObserver);

		// Initial rotate-button state; the content observer keeps it current afterwards.
		if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
			rotateButton.setVisibility(View.GONE);
		} else {
			rotateButton.setVisibility(View.VISIBLE);
		}
		
		// Motion view restarts only when it was on before this rebuild.
		if(motion_flag){
			mButtonMotion.setImageResource(R.drawable.video_view_btn_mode);
			if(mVideoPreviewRenderer != null)
				mVideoPreviewRenderer.start();
		}else
			mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);

	}

    /**
     * Replaces any showing progress dialog with a new "Loading" dialog built on the given context.
     */
    private void showNetProgressDialog(Context context){
        Log.d("VideoPlayer360PreviewActivity","seekbarinfo, showNetProgressDialog");
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new Dialog(context);
        progressDialog.setTitle("Loading");
        progressDialog.setContentView(R.layout.progress_video);
        progressDialog.show();
    }

    private void dismissNetProgressDialog(){
        Log.d("VideoPlayer360PreviewActivity","seekbarinfo, dismissNetProgressDialog");
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    private void showProgressDialog() {

    }

    /**
     * Callback that HomeKeyPressDetector invokes when a close-system-dialogs broadcast carries the
     * reason "homekey".
     */
    public interface OnHomeKeyPressedListener {
        public void onHomePressed();
    }

    /**
     * Requests music focus and sets up the home-key watcher and headset receiver. It then proceeds
     * only when the stored typeface value is 0, the value onDestroy writes back; otherwise it
     * finishes. On the main path it stores the typeface hash, detects dual lens from the size or
     * name, builds the UI, picks SPHERE or BYPASS, and creates the gesture, frame-capture and
     * phone-state helpers.
     */
    @Override
	protected void onCreate(final Bundle savedInstanceState) {
		mVideoPlayerEntry=false;
        super.onCreate(savedInstanceState);
        Trace.d(Trace.Tag.VIDEO_360_VIEWER,"onCreate() mSelectedFilePath : "+mSelectedFilePath);
	 	final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Focus is requested before anything else; focusChangeListener then pauses on a permanent
        // loss.
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        
        mMdnieManagerWrapper = MdnieManagerWrapper.create(getApplicationContext());
        // Setting the listener registers the home-key receiver at once, and a home press pauses
        // playback.
        mHomeWatcher = new HomeKeyPressDetector(VideoPlayer360PreviewActivity.this);
		mHomeWatcher.setOnHomeKeyPressedListener(new OnHomeKeyPressedListener() {
			@Override
			public void onHomePressed() {
				Log.d("home", "pressed => received");
                playIconFlag = true;
                methodPlayPause();
			}
		});

        // The screen stays on while the player is open; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = getApplicationContext();
        // The receiver's constructor also sets up the Bluetooth headset manager and connects to
        // the headset proxy when Bluetooth is enabled.
        mHeadphonerInsertionReciever = new HeadphoneInsertionReciever(mContext);
        
		mPlayerEntry = true;
        mPlayerEntry = true;

		if (CMSharedPreferenceUtil.getInteger(mContext, "video_player_typeface", 0) == 0) {
			Trace.d(Trace.Tag.GL,"==> A : Default TypeFace Hash : "+ Typeface.DEFAULT.hashCode());
	        CMSharedPreferenceUtil.put(mContext, "video_player_typeface",Typeface.DEFAULT.hashCode());

            mAppFontScale = getResources().getConfiguration().fontScale;

            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			mDeviceWidth = displayMetrics.widthPixels;
			mDeviceHeight = displayMetrics.heightPixels;

			if (selectedTab == Tab.TAB_ACTIONCAM) {
				tab = 2;
			}

			// Message codes: 1 shows the file name; 2 and 9 cancel or arm the panel auto-hide; 3
			// and 8 arm or cancel the volume-controller hide; 4 writes msg.obj as elapsed
			// milliseconds to the start time label; 5 and 6 begin and end the capture freeze, with
			// 5 also disarming auto-hide; 7 pauses.
			mGLVideoHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if(msg.what == 1) {
						File file = new File(mSelectedFilePath);
						mtvImgname.setText(file.getName());
					} else if(msg.what == 2){
						repeatUpdateHandler.removeCallbacks(RptUpdater);
					}else if(msg.what == 3){
						Log.d("utpal", "volume onStopTrackingTouch");
						h.postDelayed(r, 3000);
					} else if(msg.what == 4){
						String duration = String.format("%s",msg.obj);
						// msg.obj goes through its string form and Long.parseLong, so a
						// non-numeric value throws NumberFormatException. The long is then cut to
						// int milliseconds.
						int dur = (int) Long.parseLong(duration);
					
							String timeString = Util.getTimeStringFromTimeMillis(dur);
							startTimeTextView.setText("" + timeString);
						
					} else if(msg.what == 5) {
                        captureFlag = true;
                        if (mIsTaped) {
                            mIsTaped = false;
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                    } else if(msg.what == 6) {
                        captureFlag = false;
                    } else if (msg.what == 7) {
						playIconFlag = true;
						methodPlayPause();
					} else if(msg.what == 8){
						Log.d("utpal", "volume onStartTrackingTouch");
						h.removeCallbacks(r);
					} else if(msg.what == 9) {
						repeatUpdateHandler.postDelayed(RptUpdater, 3000);
					}
				}
			};
			ml_obj = this;
			mActivity = this;
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			try {
				// Sphere, Panorama, Front and Rear are created only while the flag is unset, so
				// later onCreate calls reuse them.
				if (!mThreeSixtyObjectInitializeOnce) {
					mThreeSixtyObjectInitializeOnce = true;
					mEarth = new Sphere();
					mPanorama = new Panorama();
					mFront = new Front();
					mRear = new Rear();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			dualLense = false;
			Trace.d(Trace.Tag.ML, "Media Width: " + mWidth + "  Media Height: " + mHeight);
			// A frame exactly twice as wide as it is tall, such as 2560x1280, is dual-lens;
			// 1920x1080 is not. Without dimensions, a name containing "SAM" in any case is taken
			// as single-lens 1920x1080, and anything else as dual-lens 2560x1280.
			if ((0 != mWidth) && (0 != mHeight)) {
				if (mHeight * 2 == mWidth) {
					dualLense = true;
				} else
					dualLense = false;
			} else if (null != mMLPreviewMediaName) {
				if (mMLPreviewMediaName.toUpperCase().contains("SAM")) {
					dualLense = false;
					mWidth = 1920;
					mHeight = 1080;
				} else {
					dualLense = true;
					// dual-lense
					mWidth = 2560;
					mHeight = 1280;
				}
			}
            // initgui reads dualLense, so detection must come first. The view mode is set on the
            // new renderer afterwards.
            initgui();
			if (dualLense) {
                if (mVideoPreviewRenderer != null) mVideoPreviewRenderer.setViewModeNo(ViewMode.SPHERE);
				findViewById(R.id.ll_motion).setVisibility(View.VISIBLE);
				mSizeCoef = 1.4f;
				mUiVector.fScale = mSizeCoef;
			} else {
                if (mVideoPreviewRenderer != null) mVideoPreviewRenderer.setViewModeNo(ViewMode.BYPASS);
				findViewById(R.id.ll_motion).setVisibility(View.GONE);
				mSizeCoef = 1.0f;
				mUiVector.fScale = mSizeCoef;
			}
            showProgressDialog();
			gestureDetector = new GestureDetector(getApplicationContext(),
					new GestureListener());

			mFrameCapture = new FrameCapture();

			addItemView("VR");
			addItemView("Dual");
			addItemView("Panoramic");

			// Ringing pauses a playing video and records playFlagCall. Returning to idle resumes
			// only when that flag is set, so a video the user paused stays paused. Off-hook
			// changes nothing.
			phoneStateListener = new PhoneStateListener() {
				@Override
				public void onCallStateChanged(int state, String incomingNumber)
				{
					if (state == TelephonyManager.CALL_STATE_RINGING) {
						if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying()) {
							playIconFlag = true;
                            methodPlayPause();
							mVideoPreviewRenderer.pause();
							playFlagCall = true;
						}
					} else if (state == TelephonyManager.CALL_STATE_IDLE) {
						if (mVideoPreviewRenderer != null && playFlagCall ) {
							playIconFlag = false;
                            methodPlayPause();
							mVideoPreviewRenderer.play();
							playFlagCall = false;
						}
					} 
				super.onCallStateChanged(state, incomingNumber);
				}
			};
			mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
			 // Component for media-button events; onResume registers it with the audio manager and
			 // onDestroy unregisters it.
			 mRemoteControlResponder =  new ComponentName(getPackageName(),RemoteControlReceiver.class.getName());
		} else {
            Trace.d(Trace.Tag.GL,"==> A : Video Player Distroy Again : Typeface Missmatch : " + Typeface.DEFAULT.hashCode());
			finish();
		}
	}

	/**
	 * True for large and extra-large screens, read from the size bits of screenLayout.
	 */
	private boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
		
	/**
	 * Looks up the path in the external images table and returns its content URI. With no matching
	 * row, an existing file is inserted and the new URI returned. A missing file or a failed query
	 * gives null, and the cursor is closed on every path.
	 */
	public static Uri fileSharingUsingContentProvider(Context mContext,String filePath) {
        Uri uri = null;
        File tempFile = new File(filePath);
        ContentResolver mContentResolver = mContext.getContentResolver();
        Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.MediaColumns._ID}, MediaStore.Images.Media.DATA + "=? ", new String[] {filePath}, null);
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                int id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                mCursor.close();
                return uri = Uri.withAppendedPath(baseUri, "" + id);
            } else {
                if (tempFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    mCursor.close();
                    return uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
            }
            mCursor.close();
        }
        return uri;
    }

	/**
	 * Toggles the frame-capture panel. When it is shown, the step buttons appear only if the
	 * renderer is not playing; when it is hidden, both step buttons are hidden too.
	 */
	private void ShowCaptureButtons() {
		if (middlePanel.getVisibility() == View.INVISIBLE) {
			middlePanel.setVisibility(View.VISIBLE);
			
			mCaputureVisibility = true;
			
			if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying()) {
				captureLeftButton.setVisibility(View.INVISIBLE);
				captureRightButton.setVisibility(View.INVISIBLE);
			} else {
				captureLeftButton.setVisibility(View.VISIBLE);
				captureRightButton.setVisibility(View.VISIBLE);
			}
		} else if (middlePanel.getVisibility() == View.VISIBLE) {
			middlePanel.setVisibility(View.INVISIBLE);
			mCaputureVisibility = false;
			if (captureLeftButton.getVisibility() == View.VISIBLE) {
				captureLeftButton.setVisibility(View.INVISIBLE);
			}
			if (captureRightButton.getVisibility() == View.VISIBLE) {
				captureRightButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Shows or hides both panels with zero-length animations, so the change is immediate, unlike
	 * the 300 ms slides of a tap. With panels hidden, only true shows them; with panels visible,
	 * any call, true included, hides them. Hiding also closes the volume controller and the More
	 * popup. This method never arms the auto-hide.
	 */
	private void setPanelVisibility(Boolean visible) {
		if (visible && !mIsPanelVisibile) {
			mIsPanelVisibile = true;
			TranslateAnimation topPanelAnimation = new TranslateAnimation(0, 0,
					-350, 0);
			topPanelAnimation.setDuration(0);
			topPanelAnimation.setFillAfter(true);
			topPanelAnimation
					.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							topPanel.clearAnimation();
							if (dualLense && mViewMode == ViewMode.SPHERE)
								mReset.clearAnimation();

						}
					});
			topPanel.startAnimation(topPanelAnimation);
			if (dualLense && mViewMode == ViewMode.SPHERE) {
				mReset.startAnimation(topPanelAnimation);
			}

			TranslateAnimation bottomAnimation = new TranslateAnimation(0, 0,
					600, 0);
			bottomAnimation.setDuration(0);
			bottomAnimation.setFillAfter(true);
			bottomAnimation
					.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							bottomPanel.clearAnimation();
						}
					});
			bottomPanel.startAnimation(bottomAnimation);

			bottomPanel.setVisibility(View.VISIBLE);
			topPanel.setVisibility(View.VISIBLE);
			if (dualLense && mViewMode == ViewMode.SPHERE)
				mReset.setVisibility(View.VISIBLE);
		} else if (mIsPanelVisibile) {
			mIsPanelVisibile = false;

			TranslateAnimation topPanelAnimation = new TranslateAnimation(0, 0,
					0, -350);
			topPanelAnimation.setDuration(0);
			topPanelAnimation.setFillAfter(true);
			topPanelAnimation
					.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							topPanel.clearAnimation();
							if (dualLense && mViewMode == ViewMode.SPHERE)
								mReset.clearAnimation();
						}
					});
			topPanel.startAnimation(topPanelAnimation);
			if (dualLense && mViewMode == ViewMode.SPHERE) {
				mReset.startAnimation(topPanelAnimation);
			}

			TranslateAnimation bottomAnimation = new TranslateAnimation(0, 0,
					0, 600);
			bottomAnimation.setDuration(0);
			bottomAnimation.setFillAfter(true);
			bottomAnimation
					.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							bottomPanel.clearAnimation();
						}
					});
			bottomPanel.startAnimation(bottomAnimation);

			bottomPanel.setVisibility(View.GONE);
			topPanel.setVisibility(View.GONE);
			if (dualLense && mViewMode == ViewMode.SPHERE)
				mReset.setVisibility(View.GONE);
            if(llVolumeController.getVisibility()==View.VISIBLE){
                llVolumeController.setVisibility(View.GONE);
            }
            if(popupWindow != null ) {
                popupWindow.dismiss();
                popupWindow = null;
            }
		}
	}

	/**
	 * While a captured frame is shown, middlePanel2 replaces the capture panel; true swaps them
	 * back.
	 */
	private void setControllersVisibility(Boolean visible) {
		if (visible) {
			middlePanel.setVisibility(View.VISIBLE);
			middlePanel2.setVisibility(View.INVISIBLE);
		} else {
			middlePanel2.setVisibility(View.VISIBLE);
			middlePanel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Writes a captured frame off the UI thread, with params[0] as the bitmap and params[1] as the
	 * output path. After writing, the path is passed to the media scanner so the image gets
	 * indexed.
	 */
	private class SaveFrame extends AsyncTask<Object, Void, String> {
		String filePath = "";

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Object... params) {
			filePath = (String) params[1];
			mFrameCapture.SaveImage((Bitmap) params[0], (String) params[1]);
			return "Captured";
		}

		@Override
		protected void onProgressUpdate(Void... nothing) {
		}

		@Override
		protected void onPostExecute(String result) {
			MediaScannerConnection.scanFile(getApplicationContext(),
					new String[] { filePath }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
							Log.i("TAG", "Finished scanning " + filePath);
						}
					});
		}
	}

	private void saveFrameThread(Bitmap capturedBmp, String f) {
		new SaveFrame().execute(capturedBmp, f);
	}

	/**
	 * Opens the trim screen for the file with request code 1, which onActivityResult uses to
	 * rebuild the player. Output goes to the default storage folder with a trailing slash. A
	 * failed start is printed and otherwise ignored.
	 */
	public void callTrim(String mPath){
		String filePath = mPath;
		Uri mUri = Uri.fromFile(new File(filePath));
		Intent tIntent = new Intent(this, TrimActivity.class);
		tIntent.putExtra("uri", mUri);
		tIntent.putExtra("VIDEO_OUTPUT_PATH", PUtils.getDefaultStorage() + "/");
		try {
			startActivityForResult(tIntent, 1);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	private static final String LOG_TAG = "VideoPlayer360PreviewActivity";

	/**
	 * Only the trim request is handled. The player was destroyed before trim, so initgui builds
	 * new views and a new renderer. A capture panel that was on is shown again, and if playback
	 * was intended the step buttons stay hidden.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {

			mIsReturnOnActivityResult = true;
			initgui();
			showProgressDialog();

			if (mCaputureVisibility) {
				middlePanel.setVisibility(View.VISIBLE);
			}
			if (mIsVideoPlaying) {
				findViewById(R.id.btn_capture_left).setVisibility(View.GONE);
				findViewById(R.id.btn_capture_right).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Pairs with onResume: the receivers registered there are released here.
	 */
	@Override
	protected void onStop() {
		unregisterBroadcastReceiver();
		super.onStop();
	}

	/**
	 * Re-attaches the home-key receiver if onStop released it and schedules the display content
	 * mode. It registers media buttons, call-state listening and the headset, Bluetooth and
	 * broadcast receivers, shows the switch button only for dual-lens files, and clears mIsTaped.
	 */
	@Override
	protected void onResume() {

		if (mHomeWatcher != null && !mHomeKeyRecieverRegistered) {
			// While the flag is false, setOnHomeKeyPressedListener registers again; passing the
			// detector's current listener keeps the same callback.
			mHomeWatcher.setOnHomeKeyPressedListener(mHomeWatcher.mListener);
		}

		Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onResume() enter");
		mMdnieManageHandler.postDelayed(mMdnieManagerRunDelay, 1200);
		CheckLastInput.getInstance().SetAlwaysLastInput(true);

		this.mActivityOnPauseFlag = false;

		if (this.mAudioManager != null)
			this.mAudioManager
					.registerMediaButtonEventReceiver(this.mRemoteControlResponder);

		TelephonyManager mgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		if(mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		if (!dualLense) {
			findViewById(R.id.ll_switch).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_switch).setVisibility(View.VISIBLE);
		}

		IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		registerReceiver(mHeadphonerInsertionReciever, filter);

		super.onResume();
		mIsTaped = false;
		registerReceiver(mBluetoothHeadsetONOFFReciever, new IntentFilter(
				"android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"));
		registerBroadcastReceiver();
		Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onResume() exit");
	}

	/**
	 * Restores the UI content mode and pauses a playing video, recording that in isOnPausePlaying.
	 * onResume itself does not restart playback.
	 */
	@Override
	protected void onPause() {

		CheckLastInput.getInstance().SetAlwaysLastInput(false);

		super.onPause();

		mMdnieManageHandler.removeCallbacks(mMdnieManagerRunDelay);

		//Sets the Mdnie mode back to UI mode when the preview is paused.
		if (mMdnieManagerWrapper != null) {
			Trace.d(Trace.Tag.VIDEO_360_VIEWER,"==> : mMdnieManager setting value 0 for ui mode setting ");
			mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_UI);
		} else {
			Trace.d(Trace.Tag.VIDEO_360_VIEWER,"==> : mMdnieManager : " + mMdnieManagerWrapper);
		}

		// Read by the capture runnable to decide whether it may restart playback.
		this.mActivityOnPauseFlag = true;
		if ((this.mVideoPreviewRenderer != null && this.mVideoPreviewRenderer
				.isPlaying())) {
			isOnPausePlaying=true;
			playIconFlag=true;
			methodPlayPause();
		} else {
			isOnPausePlaying=false;
		}

	}

	public void stopVideoPreview() {
		Trace.d(Trace.Tag.VIDEO_360_VIEWER,
				"==> A : Video Preview : Will stop now...");
		finish();
	}

	/**
	 * destroying all the initialized objects.
	 */
	@Override
	protected void onDestroy() {

		Trace.d(Trace.Tag.VIDEO_360_VIEWER,
				"==> A : Video Preview : Ondestroy call...");
		CheckLastInput.getInstance().SetAlwaysLastInput(false);
		super.onDestroy();

		if (mAudioManager != null) {
			mAudioManager
					.unregisterMediaButtonEventReceiver(mRemoteControlResponder);
		}

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Writing 0 lets the next onCreate pass its typeface gate.
		CMSharedPreferenceUtil.put(mContext, "video_player_typeface", 0);
		VideoPlayer360PreviewActivity.mIsVideoPlaying = true;

		mIsTaped = false;
		mIsPanelVisibile = false;
		
		if(mVideoPreviewRenderer != null) {
			mVideoPreviewRenderer.releaseRenderer();
		}
		
		mPlayerEntry = false;
		if (this.repeatUpdateHandler != null) {
			repeatUpdateHandler.removeCallbacks(RptUpdater);
		}
		
		TelephonyManager mgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		if(mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
			
		if (mVideoPreviewRenderer != null) {
			mVideoPreviewRenderer.stop();
		}

		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusChangeListener);
		getContentResolver().unregisterContentObserver(contentObserver);
		if (mBTHeadSetManager != null) {
			mBTHeadSetManager.closeProxy();
		}

	}

	/**
	 * A finished track exits on one press. Otherwise the first press shows a toast and opens a 2 s
	 * window, and a second press inside it destroys the player and finishes without a transition.
	 */
	@Override
	public void onBackPressed() {

		if (VideoPlayer360PreviewActivity.mIsTrackFinish) {
			VideoPlayer360PreviewActivity.mIsTrackFinish = false;
			super.onBackPressed();

			if (mVideoPreviewRenderer != null) {
				mVideoPreviewRenderer.destroyPlayer();
                                mVideoPreviewRenderer.stop();
			        motion_flag = false;
			}
			mIsTaped = false;
			mIsPanelVisibile = false;
			
			repeatUpdateHandler.removeCallbacks(RptUpdater);
			finish();
			return;
		} 
	
	if (doubleBackToExitPressedOnce) {
			super.onBackPressed();

			if (mVideoPreviewRenderer != null) {
				mVideoPreviewRenderer.destroyPlayer();
                                mVideoPreviewRenderer.stop();
				motion_flag = false;
			}
			mIsTaped = false;
			mIsPanelVisibile = false;
			
			repeatUpdateHandler.removeCallbacks(RptUpdater);
			finish();
			overridePendingTransition(0, 0);
		} else {
			this.doubleBackToExitPressedOnce = true;

			Toast.makeText(this,
					R.string.SS_PRESS_THE_BACK_KEY_AGAIN_TO_RETURN_TO_PREVIOUS_SCREEN,
					Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);

		}
	}

	/**
	 * Touches on the panels are consumed here so they never reach the GL view. For the GL view,
	 * the masked action drives panning and pinching. Both detectors then get the same event, one
	 * for taps and one for the mSizeCoef scale, and true is returned so the rest of the gesture
	 * keeps arriving.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent touchevent) {
		LogUtil.LogD(LOG_TAG, "onTouch in");
		if (v.getId() == R.id.ll_top_panel_v|| v.getId() == R.id.rl_bottom_panel_v ) {
			return true;
		}
		int ptrID = touchevent.getAction() & MotionEvent.ACTION_MASK;
		float currentX = touchevent.getX();
		float currentY = touchevent.getY();
		float x = 0;
		float y = 0;
		float radio = 0;

		switch (ptrID) {
		case MotionEvent.ACTION_DOWN:
			mPanX = currentX;
			mPanY = currentY;

			// Tells the renderer whether the touch began while it reports a portrait orientation.
			if (mVideoPreviewRenderer != null
					&& mVideoPreviewRenderer.getOrientation() == UIDeviceOrientation.UIDeviceOrientationPortrait) {
				mVideoPreviewRenderer.setIsTouch(true);
			} else {
				if (mVideoPreviewRenderer != null) {
					mVideoPreviewRenderer.setIsTouch(false);
				}
			}

			break;

		case MotionEvent.ACTION_UP:

			mMode = Mode.UNDEFINED;

			// After resetting the gesture mode, a lift performs a click on the touched view.
			v.performClick();

			break;

		case MotionEvent.ACTION_POINTER_DOWN:

			// At a pointer-down at least two pointers are present, so these checks act only when
			// exactly two are down: the rotation is zeroed, and the pinch midpoint and starting
			// distance are recorded.
			if (2 >= touchevent.getPointerCount()) {
				onTapMoveStop();
			}
			if (2 == touchevent.getPointerCount()) {
				mPanX = (touchevent.getX(0) + touchevent.getX(1)) / 2;
				mPanY = (touchevent.getY(0) + touchevent.getY(1)) / 2;

				mOldDist = spacing(touchevent);
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			mMode = Mode.UNDEFINED;
			break;

		case MotionEvent.ACTION_MOVE:

			// Perform panning
			if (1 == touchevent.getPointerCount()) {

				// Panning uses the offset from the previous event, and the current point then
				// becomes the new reference.
				if (Mode.PAN == mMode) {

					float dy = currentY - mPanY;

					float dx = currentX - mPanX;
					onTapMove(dx, dy);
				}
				else if (Mode.UNDEFINED == mMode)
					mMode = Mode.PAN;

				mPanX = currentX;
				mPanY = currentY;
				break;
			}

			// Perform Zooming
			if (2 >= touchevent.getPointerCount()) {

				// With two pointers, the midpoint becomes the pan reference and the zoom ratio is
				// the new distance over the old one: 200 px growing to 240 px gives 1.2. More than
				// two pointers skip this block.
				x = (touchevent.getX(0) + touchevent.getX(1)) / 2;
				y = (touchevent.getY(0) + touchevent.getY(1)) / 2;

				mPanX = x;
				mPanY = y;
				mMode = Mode.PINCHZOOM;

				mNewDist = spacing(touchevent);

				radio = mNewDist / mOldDist;
				onTouchZoom(radio, x, y);

				mOldDist = mNewDist;
			}

			break;

		default:
			this.mMode = Mode.UNDEFINED;
		}
		
		if (llVolumeController.getVisibility() == View.VISIBLE) {
			llVolumeController.setVisibility(View.GONE);
		}

		gestureDetector.onTouchEvent(touchevent);
		scaleGestureDetector.onTouchEvent(touchevent);

		LogUtil.LogD(LOG_TAG, "onTouch out");
		return true;
	}
	
	// Calculation of distance
	private float spacing(MotionEvent event) {
		// Euclidean distance between pointers 0 and 1: (100,100) and (400,500) differ by 300 and
		// 400, giving 500. At least two pointers are needed.
		float x = 0.0f;
		float y = 0.0f;

		x = event.getX(0) - event.getX(1);
		y = event.getY(0) - event.getY(1);

		float dist = (float) Math.sqrt(x * x + y * y);
		LogUtil.LogD(LOG_TAG, "spacing out dist = " + dist);

		return dist;

	}

	/**
	 * Inflates the mode menu; its items are handled by onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mode_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

    /**
     * Each known item sets the renderer's view mode and requests a redraw. Every item, known or
     * not, returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_sphere:
                if(mVideoPreviewRenderer != null ) {
                    mVideoPreviewRenderer.setViewModeNo(ViewMode.SPHERE);
                }
                mGlSurfaceView.requestRender();
                break;
            case R.id.menu_magic_flat:
                if(mVideoPreviewRenderer != null ) {
                    mVideoPreviewRenderer.setViewModeNo(ViewMode.MAGIC_FLAT);
                }
                mGlSurfaceView.requestRender();
                break;
            case R.id.seg:
                if(mVideoPreviewRenderer != null ) {
                    mVideoPreviewRenderer.setViewModeNo(ViewMode.SEG);
                }
                mGlSurfaceView.requestRender();
                break;
            case R.id.menu_panorama:
                if(mVideoPreviewRenderer != null ) {
                    mVideoPreviewRenderer.setViewModeNo(ViewMode.PANORAMA);
                }
                mGlSurfaceView.requestRender();
                break;
        }
        return true;
    }

	/**
	 * Volume keys show the volume controller, restart its 3 s hide, change the music volume one
	 * step without sound or vibration, and update the seekbar and icon. Returning true keeps the
	 * default key handling from running; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean value = true;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (llVolumeController.getVisibility() == View.GONE) {
				llVolumeController.setVisibility(View.VISIBLE);
			}
			h.removeCallbacks(r);
			h.postDelayed(r, 3000);

			am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

			int volume_level = am
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.d("volume", "up called, volume labe; = " + volume_level);

			if (volume_level >= 10 && (headSetPlugged || BTheadSetPlugged)) {
				if (volumeSeekBar != null) {
					volumeSeekBar.setHovered(true);
				} else if (volumeSeekBar != null) {
					volumeSeekBar.setHovered(false);
				}
			}

			if (volumeSeekBar != null) {
				volumeSeekBar.setProgressAndThumb(volume_level);
			}

			if (volume_level > 0) {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					mMute.setImageResource(R.drawable.video_player_ic_volume_h);
				} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					mMute.setImageResource(R.drawable.video_player_ic_volume);
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (llVolumeController.getVisibility() == View.GONE) {
				llVolumeController.setVisibility(View.VISIBLE);
			}
			h.removeCallbacks(r);
			h.postDelayed(r, 3000);

			am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

			int volume_level = am
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.d("volume", "up called, volume labe; = " + volume_level);

			// Below level 10 the hovered look is always dropped.
			if (volume_level < 10) {
				if (volumeSeekBar != null) {
					volumeSeekBar.setHovered(false);
				}
			}

			if (volumeSeekBar != null) {
				volumeSeekBar.setProgressAndThumb(volume_level);
			}

			if (volume_level == 0) {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					mMute.setImageResource(R.drawable.video_player_ic_mute_h);
				} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					mMute.setImageResource(R.drawable.video_player_ic_mute);
				}
			}
		} else {
			value = super.onKeyDown(keyCode, event);
		}
		return value;
	}

	/**
	 * Volume key releases are consumed to match the consumed presses.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.d("TAGasdf", new StringBuilder().append(keyCode).append("  ").toString());
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * Applies the request in playIconFlag. True: a playing renderer is paused, the play icon
	 * shows, playIconFlag turns false, mIsVideoPlaying goes false and the step buttons appear.
	 * False: a stopped renderer plays, the pause icon shows, playIconFlag turns true, the 3 s
	 * auto-hide restarts if the panels are up, focus is re-requested if lost, and the step buttons
	 * hide.
	 */
	public void methodPlayPause()
	{
		
		if(playIconFlag)
		{
			if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying())
			{
				playIconFlag = false;
				mPlayPause.setImageResource(R.drawable.video_control_play);
				if (mVideoPreviewRenderer != null)
				mVideoPreviewRenderer.pause();
				
				btn_img_play_pause.setContentDescription(getResources().getString(R.string.TS_PLAY_SK));
				mIsVideoPlaying = false;
				// With the panels up during a pause, the auto-hide is cancelled so the controls
				// stay on screen.
				if(mIsPanelVisibile) {
					repeatUpdateHandler.removeCallbacks(RptUpdater);
				}
			}
			isMediaPlaying = true;
			playPauseLayout.setContentDescription(new StringBuilder()
					.append(getResources().getString(R.string.TS_PLAY_SK))
					.append(" ")
					.append(getResources().getString(
							R.string.SS_BUTTON_T_TTS))
					.toString());
			
			captureLeftButton.setVisibility(View.VISIBLE);
			captureRightButton.setVisibility(View.VISIBLE);
		} else {
			
			if (mVideoPreviewRenderer != null && !mVideoPreviewRenderer.isPlaying()) {
				playIconFlag = true ;
				mPlayPause.setImageResource(R.drawable.video_control_pause);
				mVideoPreviewRenderer.play();
				btn_img_play_pause.setContentDescription(getResources().getString(R.string.TS_PAUSE_BUTTON_ABB3));
				mIsVideoPlaying = true;
				
				if(mIsPanelVisibile) {
					repeatUpdateHandler.removeCallbacks(RptUpdater);
					repeatUpdateHandler.postDelayed(RptUpdater, 3000);
				}
				if (!mAudioFocusHas) {
					AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
					am.requestAudioFocus(focusChangeListener,
							AudioManager.STREAM_MUSIC,
							AudioManager.AUDIOFOCUS_GAIN);
				}
			}
			isMediaPlaying = false;
			playPauseLayout.setContentDescription(new StringBuilder()
					.append(getResources().getString(R.string.TS_PAUSE_BUTTON_ABB3))
					.append(" ")
					.append(getResources().getString(
							R.string.SS_BUTTON_T_TTS))
					.toString());
			captureLeftButton.setVisibility(View.INVISIBLE);
			captureRightButton.setVisibility(View.INVISIBLE);

		}
		
		// Any call also closes the volume controller.
		if(llVolumeController.getVisibility() == View.VISIBLE) {
            llVolumeController.setVisibility(View.GONE);
    }
	
	}


	/**
	 * The path is lowercased with an English locale first, so "CLIP.MP4" yields the extension
	 * "mp4" and then "video/mp4".
	 */
	public static String getMimeType(String filePath) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(filePath.toLowerCase(Locale.ENGLISH));
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
	}

    /**
     * Dispatches every button by view id. The whole switch sits in a try block, so an exception is
     * printed and the click is dropped. Most cases act only while the panels are visible and, if
     * the auto-hide is armed, restart its 3 s countdown.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                //FOR PLAYBACK DIRECTION BUTTON
                case R.id.tv_playback_direction:
                    if (!mPlaybackDirectionMenuPressed) {
                        mPlaybackDirectionMenuPressed = true;
                        popupShowFlag = true;
                        // Playback counts as intended unless the last action paused and the
                        // renderer is not playing.
                        if (!isMediaPlaying || (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying())) {
                            VideoPlayer360PreviewActivity.mIsVideoPlaying = true;
                        } else {
                            VideoPlayer360PreviewActivity.mIsVideoPlaying = false;
                        }
                        if (mVideoPreviewRenderer != null)
                            mVideoPreviewRenderer.pause();

                        // The gallery's current bitmap is split into left and right halves once; a
                        // 2560x1280 bitmap gives two 1280x1280 halves.
                        if (!mFirstTime) {
                            mFirstTime = true;
                            if (AppGalleryActivity.getInstance().bmp != null) {
                                capturedBmp = AppGalleryActivity.getInstance().bmp;
                            }

                            if (capturedBmp != null) {
                                bm1 = Bitmap.createBitmap(capturedBmp, 0, 0, capturedBmp.getWidth() / 2, capturedBmp.getHeight());
                                bm2 = Bitmap.createBitmap(capturedBmp, capturedBmp.getWidth() / 2, 0, capturedBmp.getWidth() / 2, capturedBmp.getHeight());

                            }
                        }

                        showPlaybackDirectionDialog();
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        setPanelVisibility(false);
                    }
                    break;
                //FOR ROTATE BUTTON
                case R.id.btn_rotate:
                {
                    // Forces the opposite fixed orientation. The auto-rotate observer releases the
                    // lock when auto-rotate is switched on.
                    if (mIsPanelVisibile) {
                        int orientation = getResources().getConfiguration().orientation;
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                            Log.d("VideoPlayer360PreviewActivity", "Configuration.ORIENTATION_LANDSCAPE");
                        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

                            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            Log.v("VideoPlayer360PreviewActivity", "Configuration.ORIENTATION_PORTRAIT");
                        } else if (orientation == Configuration.ORIENTATION_SQUARE) {
                            Log.v("VideoPlayer360PreviewActivity", "Configuration.ORIENTATION_SQUARE");
                        } else if (orientation == Configuration.ORIENTATION_UNDEFINED) {
                            Log.v("VideoPlayer360PreviewActivity", "Configuration.ORIENTATION_UNDEFINED");
                        }

                        if(llVolumeController.getVisibility()==View.VISIBLE)
                            llVolumeController.setVisibility(View.GONE);
                    }
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }
                    break;
                }

                //FOR MOTION CONTROLLER BUTTON
                case R.id.ll_motion: {
                    // Motion view toggles only in SPHERE mode.
                    if (mIsPanelVisibile) {
                        if (mViewMode == ViewMode.SPHERE) {
                            if (motion_flag) {
                                mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                                motion_flag = false;
                            } else {
                                mButtonMotion.setImageResource(R.drawable.video_view_btn_mode);
                                if (mVideoPreviewRenderer != null)
                                    mVideoPreviewRenderer.start();
                                motion_flag = true;
                            }

                        }
                        if(llVolumeController.getVisibility()==View.VISIBLE)
                            llVolumeController.setVisibility(View.GONE);
                    }
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }
                    break;
                }
                //FOR SWITCH CONTROLLER BUTTON
                case R.id.ll_switch: {
                    // Cycles PANORAMA, SPHERE, SEG and back to PANORAMA, setting the scale to 1.4,
                    // 1.2 and 1.0 on the way. Entering SPHERE shows the direction button and, for
                    // dual lens, the reset button, and restores motion if mSpherMotion is set.
                    // Leaving SPHERE for SEG saves motion into mSpherMotion, forces it off and
                    // greys out the motion button.
                    if (mIsPanelVisibile) {
                        mViewModeChange = true;
                        if (mViewMode == ViewMode.PANORAMA) {
                            findViewById(R.id.tv_playback_direction).setVisibility(View.VISIBLE);
                            if (mVideoPreviewRenderer != null)
                                mVideoPreviewRenderer.setViewModeNo(ViewMode.SPHERE);
                            mSizeCoef = 1.4f;
                            mUiVector.fScale = 1.4f;
                            mGlSurfaceView.requestRender();
                            mBtnList.setImageResource(R.drawable.video_control_sphere);
                            mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);
                            if (mSpherMotion) {
                                mButtonMotion.setImageResource(R.drawable.video_view_btn_mode);
                                if (mVideoPreviewRenderer != null)
                                    mVideoPreviewRenderer.start();
                                motion_flag = true;
                            }
                            mllMotion.setEnabled(true);
                            mButtonMotion.setImageAlpha(255);
                            mTVMotion.setTextColor(Color.parseColor("#fffafafa"));
                            if (dualLense)
                                mReset.setVisibility(View.VISIBLE);
                        } else if (mViewMode == ViewMode.SPHERE) {
                            findViewById(R.id.tv_playback_direction).setVisibility(View.GONE);
                            if (mVideoPreviewRenderer != null)
                                mVideoPreviewRenderer.setViewModeNo(ViewMode.SEG);
                            mSizeCoef = 1.2f;
                            mUiVector.fScale = 1.2f;
                            mGlSurfaceView.requestRender();
                            if (motion_flag) {
                                mSpherMotion = true;
                            } else {
                                mSpherMotion = false;
                            }
                            mBtnList.setImageResource(R.drawable.video_control_seg);
                            mTvList.setText(R.string.TS_DUAL_VIEW_BUTTON_ABB2);
                            mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                            motion_flag = false;
                            mllMotion.setEnabled(false);
                            mButtonMotion.setImageAlpha(102);
                            mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                            if (dualLense)
                                mReset.setVisibility(View.GONE);
                        } else if (mViewMode == ViewMode.SEG) {
                            findViewById(R.id.tv_playback_direction).setVisibility(View.GONE);
                            if (mVideoPreviewRenderer != null)
                                mVideoPreviewRenderer.setViewModeNo(ViewMode.PANORAMA);
                            mSizeCoef = 1.0f;
                            mUiVector.fScale = 1.0f;
                            mGlSurfaceView.requestRender();
                            mBtnList.setImageResource(R.drawable.video_control_panorama);
                            mTvList.setText(R.string.TS_PANORAMIC_VIEW_BUTTON_ABB);
                            mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                            motion_flag = false;
                            mllMotion.setEnabled(false);
                            if (dualLense)
                                mReset.setVisibility(View.GONE);
                        }

                        if(llVolumeController.getVisibility()==View.VISIBLE)
                            llVolumeController.setVisibility(View.GONE);
                    }
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }
                    break;
                }
                //FOR RESET CONTROLLER BUTTON
                case R.id.ll_reset: {
                    // Returns the zoom to the 1.4 sphere default and asks the renderer to reset
                    // its view; this works whether or not the panels are visible.
                    mSizeCoef = 1.4f;
                    mUiVector.fScale = 1.4f;
                    if (mVideoPreviewRenderer != null)
                        mVideoPreviewRenderer.resetViewEvent();
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }
                    break;
                }
                //FOR MORE BUTTON
                case R.id.btn_more:
                    // A second click closes the open menu. Otherwise the list is rebuilt, with the
                    // capture entry reading enable or disable by the panel's state and the tab 1
                    // entries added, and a 168 dp wide popup opens at the top-right anchor. The
                    // auto-hide is cancelled and not re-armed, so the menu stays open.
                    if (mIsPanelVisibile) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                            break;
                        } else {
                            dataForMore.clear();
                            if (middlePanel.getVisibility() == View.INVISIBLE) {
                                addItemMore(getString(R.string.SS_TRIM));
                                if (tab == 1)
                                    addItemMore(getString(R.string.TS_DELETE_BUTTON_ABB2));
                                addItemMore(getString(R.string.TS_SHARE_BUTTON_ABB));
                                addItemMore(getString(R.string.SS_ENABLE_FRAME_CAPTURE_OPT_ABB));
                                addItemMore(getString(R.string.SS_PLAY_SPEED));
                                if (tab == 1)
                                    addItemMore(mContext.getString(R.string.SS_DETAILS_HEADER));
                            } else if (middlePanel.getVisibility() == View.VISIBLE) {

                                addItemMore(getString(R.string.SS_TRIM));
                                if (tab == 1)
                                    addItemMore(getString(R.string.TS_DELETE_BUTTON_ABB2));
                                addItemMore(getString(R.string.TS_SHARE_BUTTON_ABB));
                                addItemMore(getString(R.string.SS_DISABLE_FRAME_CAPTURE_OPT_ABB));
                                addItemMore(getString(R.string.SS_PLAY_SPEED));
                                if (tab == 1)
                                    addItemMore(mContext.getString(R.string.SS_DETAILS_HEADER));
                            }

                            popupWindow = new ListPopupWindow(this);
                            mListAdapter = new SimpleAdapter(this, dataForMore, R.layout.popup_more, new String[]{"title"},
                                    new int[]{android.R.id.text1});
                            final float scale = mContext.getResources().getDisplayMetrics().density;
                                popupWindow.setWidth((int) (168 * scale + 0.5f));
                            popupWindow.setAnchorView(findViewById(R.id.tv_top_right_anchor));
                            popupWindow.setAdapter(mListAdapter);
                            popupWindow.setOnItemClickListener(myListener);
                            popupWindow.show();
                            if (popupWindow.isShowing()) {
                                popupWindow.getListView().setDividerHeight(0);
                               popupWindow.getListView().setSelector(R.drawable.ripple_effect_rect_black);
                            }

                        }
                        if(llVolumeController.getVisibility()==View.VISIBLE)
                            llVolumeController.setVisibility(View.GONE);
                    }
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                    }
                    break;
                // The frame-step buttons act in their touch listeners, so their clicks do nothing
                // here.
                case R.id.btn_capture_left:
                case R.id.btn_capture_right:
                    break;
                //FOR CAPTURE BUTTON
                case R.id.btn_capture: {
                    // Freezes on a captured frame. Message 5 sets captureFlag, the panels hide,
                    // playback pauses, and the frame at the seekbar position replaces the capture
                    // panel. After 3 s the panel returns, playback resumes if it was running (or
                    // is only recorded when the activity is paused), and message 6 clears
                    // captureFlag. The frame is saved in the background meanwhile.
                    mGLVideoHandler.sendEmptyMessage(5);
                    setPanelVisibility(false);
                    if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying()) {
                        wasPlaying = true;
                    }
                    if (mVideoPreviewRenderer != null)
                        mVideoPreviewRenderer.pause();
                    Bitmap capturedBmp = mFrameCapture.captureFrame(mSelectedFilePath, mSeekbar.getProgress());
                    capturedFrameImageView.setImageBitmap(capturedBmp);
                    final Handler mHandler = new Handler();
                    setControllersVisibility(false);

                    final Runnable mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            setControllersVisibility(true);
                            if (wasPlaying) {
                                if (mActivityOnPauseFlag) {
                                    isOnPausePlaying = true;
                                } else {
                                    if (mVideoPreviewRenderer != null)
                                        mVideoPreviewRenderer.play();
                                }
                                wasPlaying = false;
                            }

                            mGLVideoHandler.sendEmptyMessage(6);
                        }
                    };

                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 3000);
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.manager_custom_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setText(R.string.SS_CAPTURED);
                    Toast toast = new Toast(getApplicationContext());

                    // densityDpi / 160 is integer division, so at 420 dpi the factor is 2 and the
                    // offset is 128 px.
                    toast.setGravity(Gravity.BOTTOM, 0, mContext.getResources().getDisplayMetrics().densityDpi / 160 * 64);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                    String CAPTURE_FILE = Environment.getExternalStorageDirectory() + "/";

                    Calendar c = Calendar.getInstance();
                    // The capture time, to the second, goes into the file name under a DCIM
                    // subfolder of external storage.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
                    String formattedDate = df.format(c.getTime());

                    String outputFileName = CAPTURE_FILE + "DCIM//Gear 360/" + "360App_" + formattedDate + ".jpg";

                    saveFrameThread(capturedBmp, outputFileName);
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }
                    break;
                }
                //FOR VOLUME CHECK AND ACTION
                case R.id.btn_mute: {
                    // Toggles the volume controller, arming its 3 s hide when it opens, and
                    // refreshes the hovered look, seekbar and icon from the current music level.
                    if (mIsPanelVisibile) {

                        if (llVolumeController.getVisibility() == View.GONE) {
                            llVolumeController.setVisibility(View.VISIBLE);
                            h.removeCallbacks(r);
                            h.postDelayed(r, 3000);
                        } else if (llVolumeController.getVisibility() == View.VISIBLE) {
                            h.removeCallbacks(r);
                            llVolumeController.setVisibility(View.GONE);
                        }

                        int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                        Log.d("volume", "up called, volume labe; = " + volume_level);
                        if (volume_level < 10){
                            volumeSeekBar.setHovered(false);
                        }
                        else {
                            if (headSetPlugged || BTheadSetPlugged)
                                volumeSeekBar.setHovered(true);
                            else
                                volumeSeekBar.setHovered(false);
                        }

                        if (volumeSeekBar != null) {
                            volumeSeekBar.setProgressAndThumb(volume_level);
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
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }

                    break;
                }
                //FOR PLAY PAUSE
                case R.id.img_play_pause: {
                    // The flag comes from the renderer, so the button always toggles: playing asks
                    // for a pause, stopped asks for play.
                    if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying()) {
                        playIconFlag = true;
                    } else {
                        playIconFlag = false;
                    }
                    methodPlayPause();

                    break;
                }

                default: {
                    // Other views, including fast-forward and rewind taps, only restart an armed
                    // auto-hide.
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will convert dp to pixel
     *@param dp : value in dp
     *@param context : Context
     *
     **/
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is computed in float, so 10 dp at 480 dpi gives 30 px. No rounding is
        // applied.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * This method will combine two bitmap images
     *@param c : bitmap image
     *@param s : bitmap image
     *
     **/
    public Bitmap combineImages(Bitmap c, Bitmap s) {
        Bitmap cs =null;

        int width, height;

        // When c is wider, the canvas is both widths added; otherwise it is twice the width of s.
        // The height always comes from c, and s is drawn right after c. c 100 wide with s 80 gives
        // 180; c 60 with s 80 gives 160.
        if(c.getWidth() > s.getWidth()) {
            width = c.getWidth() + s.getWidth();
            height = c.getHeight();
        } else {
            width = s.getWidth() + s.getWidth();
            height = c.getHeight();
        }

        cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas comboImage = new Canvas(cs);

        comboImage.drawBitmap(c, 0f, 0f, null);
        comboImage.drawBitmap(s, c.getWidth(), 0f, null);
        return cs;
    }

    /**
     * Picks the target box by orientation: 220x124 dp in landscape and 124x220 dp in portrait, the
     * sizes the direction dialog gives its image views.
     */
    private Bitmap cropResizeByOrientation(Bitmap src) {
        int widthDp = 0, heightDp = 0;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthDp = 220;
            heightDp = 124;
        } else {
            widthDp = 124;
            heightDp = 220;
        }

        return cropResize(src, widthDp, heightDp);
    }

	/**
	 * Centre-crops src to the box's aspect ratio, then scales the crop to the box in pixels. For a
	 * 1280x1280 source and 220x124 dp, the crop is 1280x721 (1280*124/220 rounded down) at y =
	 * 279; for 124x220 dp it is 721x1280 at x = 279. A crop larger than the source makes
	 * createBitmap throw.
	 */
	private Bitmap cropResize(Bitmap src, int widthDp, int heightDp) {
		int crop_height, crop_width;
		if (widthDp < heightDp) {
			crop_height = src.getHeight();
			crop_width = crop_height * widthDp / heightDp;
		} else {
			crop_width = src.getWidth();
			crop_height = crop_width * heightDp / widthDp;
		}
		int crop_x = (src.getWidth() - crop_width) / 2;
		int crop_y = (src.getHeight() - crop_height) / 2;
		Bitmap croppedBitmap = Bitmap.createBitmap(src, crop_x, crop_y, crop_width, crop_height);
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, DeviceUtil.dp2px(mContext, widthDp), DeviceUtil.dp2px(mContext, heightDp), true);
		return resizedBitmap;
	}

	/**
	 * Marks front as the chosen direction. Save is enabled only when that differs from the current
	 * direction in mViewFront.
	 */
	private void FrontDirectionSelected() {
		if (!mViewFront) {
			mSave.setEnabled(true);
			mSave.setTextColor(Color.parseColor("#fafafa"));
		} else {
			mSave.setEnabled(false);
			mSave.setTextColor(Color.parseColor("#66fafafa"));
		}
		mFrontDir.setBackgroundResource(R.drawable.rvf_check_on);
		mRearDir.setBackgroundResource(R.drawable.rvf_check_off);
	}

	/**
	 * Mirror of FrontDirectionSelected for the rear direction.
	 */
	private void RearDirectionSelected() {
		if (mViewFront) {
			mSave.setEnabled(true);
			mSave.setTextColor(Color.parseColor("#fafafa"));
		} else {
			mSave.setEnabled(false);
			mSave.setTextColor(Color.parseColor("#66fafafa"));
		}
		mFrontDir.setBackgroundResource(R.drawable.rvf_check_off);
		mRearDir.setBackgroundResource(R.drawable.rvf_check_on);
	}

	/**
	 * Applies the button-row height and image padding for the current orientation, converted from
	 * dp.
	 */
	private void updateDialogPlaybackDirectionLayout() {

		int land_mSaveCancelButtonsHeight = DeviceUtil.dp2px(mContext, 48);
		int land_mRLimgPaddingStart = DeviceUtil.dp2px(mContext, 20);
		int land_mRLimgPaddingTop = DeviceUtil.dp2px(mContext, 19);
		int land_mRLimgPaddingEnd = DeviceUtil.dp2px(mContext, 20);
		int land_mRLimgPaddingBottom = DeviceUtil.dp2px(mContext, 19);

		int port_mSaveCancelButtonsHeight = DeviceUtil.dp2px(mContext, 56);
		int port_mRLimgPaddingStart = DeviceUtil.dp2px(mContext, 21);
		int port_mRLimgPaddingTop = DeviceUtil.dp2px(mContext, 14);
		int port_mRLimgPaddingEnd = DeviceUtil.dp2px(mContext, 21);
		int port_mRLimgPaddingBottom = DeviceUtil.dp2px(mContext, 14);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mSaveCancelButtons.getLayoutParams().height = land_mSaveCancelButtonsHeight;
			mRLimg.setPaddingRelative(land_mRLimgPaddingStart, land_mRLimgPaddingTop, land_mRLimgPaddingEnd, land_mRLimgPaddingBottom);

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mSaveCancelButtons.getLayoutParams().height = port_mSaveCancelButtonsHeight;
			mRLimg.setPaddingRelative(port_mRLimgPaddingStart, port_mRLimgPaddingTop, port_mRLimgPaddingEnd, port_mRLimgPaddingBottom);
		}
	}

	/**
	 * Builds a full-screen, untitled direction dialog showing the two half images, preselects the
	 * current direction with Save disabled, and wires Save, Cancel, both panels and the back key.
	 * Save flips mViewFront, which equals picking the other direction because Save is enabled only
	 * on a change, and reports the choice to the gallery. Every close path resumes if playback was
	 * intended.
	 */
	private void showPlaybackDirectionDialog() {
		mPlaybackDirectionDialog = new Dialog(this);
		int msgdisw = 0, msgdish = 0;
		WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		if (Build.VERSION.SDK_INT > 8) {
			msgdisw = manager.getDefaultDisplay().getWidth();
			msgdish = manager.getDefaultDisplay().getHeight();
		} else {
			android.graphics.Point size = new android.graphics.Point();
			manager.getDefaultDisplay().getSize(size);
			msgdisw = size.x;
			msgdish = size.y;
		}
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(mPlaybackDirectionDialog.getWindow().getAttributes());
		lp.width = msgdisw;
		lp.height = msgdish;

		mPlaybackDirectionDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mPlaybackDirectionDialog.getWindow().setBackgroundDrawableResource(R.color.video_editor_text_color_Right);

		mPlaybackDirectionDialog.setContentView(R.layout.dialog_playback_direction);
		mPlaybackDirectionDialog.getWindow().setLayout(lp.width, lp.height);

		mSaveCancelButtons = (LinearLayout) mPlaybackDirectionDialog.findViewById(R.id.ll_btn);

		mSave = (TextView) mPlaybackDirectionDialog.findViewById(R.id.btn_save);
		mCancel = (TextView) mPlaybackDirectionDialog.findViewById(R.id.btn_cancel);

		mFrontDir = (ImageView) mPlaybackDirectionDialog.findViewById(R.id.radio_front);
		mRearDir = (ImageView) mPlaybackDirectionDialog.findViewById(R.id.radio_rear);
		mLeftBitmap = (ImageView) mPlaybackDirectionDialog.findViewById(R.id.img_left);
		mRightBitmap = (ImageView) mPlaybackDirectionDialog.findViewById(R.id.img_right);

		mLLFrontDir = (LinearLayout) mPlaybackDirectionDialog.findViewById(R.id.ll_front);
		mLLRearDir = (LinearLayout) mPlaybackDirectionDialog.findViewById(R.id.ll_rear);

		mRLFrontPanel = (RelativeLayout) mPlaybackDirectionDialog.findViewById(R.id.rl_front);
		mRLRearPanel = (RelativeLayout) mPlaybackDirectionDialog.findViewById(R.id.rl_rear);

		if (bm1 != null)
			mLeftBitmap.setImageBitmap(cropResizeByOrientation(bm1));
		if (bm2 != null)
			mRightBitmap.setImageBitmap(cropResizeByOrientation(bm2));

		// Save starts disabled; the selection handlers enable it once the choice differs from the
		// current direction.
		mSave.setEnabled(false);
		mSave.setTextColor(Color.parseColor("#66fafafa"));
		scale = mContext.getResources().getDisplayMetrics().density;

		Display display = getWindowManager().getDefaultDisplay();
		android.graphics.Point size = new android.graphics.Point();
		display.getSize(size);
		deviceWidth = size.x;
		deviceHeight = size.y;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			img_left.addRule(RelativeLayout.CENTER_VERTICAL);
			img_left.addRule(RelativeLayout.ALIGN_PARENT_END);
			img_left.width = (int) (220 * scale + 0.5f);
			img_left.height = (int) (124 * scale + 0.5f);
			mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);

			RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			img_right.addRule(RelativeLayout.CENTER_VERTICAL);
			img_right.addRule(RelativeLayout.ALIGN_PARENT_END);
			img_right.width = (int) (220 * scale + 0.5f);
			img_right.height = (int) (124 * scale + 0.5f);
			mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			img_left.addRule(RelativeLayout.CENTER_VERTICAL);
			img_left.addRule(RelativeLayout.ALIGN_PARENT_END);
			img_left.width = (int) (124 * scale + 0.5f);
			img_left.height = (int) (220 * scale + 0.5f);
			mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);

			RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			img_right.addRule(RelativeLayout.CENTER_VERTICAL);
			img_right.addRule(RelativeLayout.ALIGN_PARENT_END);
			img_right.width = (int) (124 * scale + 0.5f);
			img_right.height = (int) (220 * scale + 0.5f);
			mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
		}

		if (mViewFront) {
			FrontDirectionSelected();
		} else {
			RearDirectionSelected();
		}

		mSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!mViewFront) {
					mViewFront = true;
				} else {
					mViewFront = false;
				}
				mPlaybackDirectionDialog.dismiss();
				mPlaybackDirectionMenuPressed = false;
				popUpDissmissFlag = true;
				if (mIsVideoPlaying) {
					mVideoPreviewRenderer.play();
					popupShowFlag = false;
				}
				// The file part of the original path, from the last slash with the slash included,
				// gets "_180" for front or "_0" for rear, the same values initgui reads from
				// mHeadValue. It is passed to the gallery's doAction with code 54.
				if (AppGalleryActivity.getInstance() != null && AppGalleryActivity.getInstance().mMedia != null) {
					String mOriginalPath = AppGalleryActivity.getInstance().mMedia.getOriginalPath();
					int index = mOriginalPath.lastIndexOf('/');
					String mFileUri = mOriginalPath.substring(index);
					if (mViewFront) {
						AppGalleryActivity.getInstance().doAction(54, mFileUri + "_180");
					} else {
						AppGalleryActivity.getInstance().doAction(54, mFileUri + "_0");
					}
				}
			}
		});

		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPlaybackDirectionDialog.dismiss();
				mPlaybackDirectionMenuPressed = false;
				popUpDissmissFlag = true;
				if (mIsVideoPlaying) {
					mVideoPreviewRenderer.play();
					popupShowFlag = false;
				}
			}

		});

		mRLRearPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RearDirectionSelected();
			}

		});

		mRLFrontPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FrontDirectionSelected();
			}
		});

		// Returning false lets the key continue on to the dialog's own handling after this
		// cleanup.
		mPlaybackDirectionDialog.setOnKeyListener(new Dialog.OnKeyListener() {
			// handle back key
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg1 == KeyEvent.KEYCODE_BACK) {
					mPlaybackDirectionDialog.dismiss();
					mPlaybackDirectionMenuPressed = false;
					popUpDissmissFlag = true;

					if (mIsVideoPlaying) {
						mVideoPreviewRenderer.play();
						popupShowFlag = false;
					}
				}
				return false;
			}
		});

		mPlaybackDirectionDialog.show();

	}

	/**
	 * Bottom-anchored speed dialog. Seekbar steps 0 to 10 map to 0.5x through 1.5x in 0.1 steps
	 * (step 7 is 1.2x), and each move applies live. Done commits the rate, the step and the speed
	 * label; Cancel restores preRate.
	 */
	private void showPlaySpeedDialog() {
		PlaySpeedDialog = new Dialog(mActivity);
		PlaySpeedDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		Window window = PlaySpeedDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.gravity = Gravity.BOTTOM;
		window.setAttributes(wlp);

		PlaySpeedDialog.setContentView(R.layout.popup_play_speed);

		PlaySpeedDialog.setTitle(null);
		final TextView tv_speed = (TextView) PlaySpeedDialog.findViewById(R.id.tv_speed);
		tv_speed.setText(preRate + "x");

		final SeekBar seekBarSpeedControl = (SeekBar) PlaySpeedDialog.findViewById(R.id.play_speed_seekBar);
		seekBarSpeedControl.setMax(10);
		seekBarSpeedControl.setProgress(preProgress);
		seekBarSpeedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The chain amounts to rate = 0.5 + 0.1 * progress, with 1.0 for any step outside
				// 0 to 10.
				if (progress == 0) {
					rate = 0.5f;
				} else if (progress == 1) {
					rate = 0.6f;
				} else if (progress == 2) {
					rate = 0.7f;
				} else if (progress == 3) {
					rate = 0.8f;
				} else if (progress == 4) {
					rate = 0.9f;
				} else if (progress == 5) {
					rate = 1.0f;
				} else if (progress == 6) {
					rate = 1.1f;
				} else if (progress == 7) {
					rate = 1.2f;
				} else if (progress == 8) {
					rate = 1.3f;
				} else if (progress == 9) {
					rate = 1.4f;
				} else if (progress == 10) {
					rate = 1.5f;
				} else {
					rate = 1.0f;
				}
				tv_speed.setText(rate + "x");

				if (mVideoPreviewRenderer != null) {
					mVideoPreviewRenderer.setRate(rate);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		ImageView b1 = (ImageView) PlaySpeedDialog.findViewById(R.id.btn_minus);
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The seekbar clamps its progress to 0 through 10, so these buttons cannot leave
				// that range.
				if (seekBarSpeedControl.getProgress() >= 0) {
					seekBarSpeedControl.setProgress(seekBarSpeedControl.getProgress() - 1);
				}
			}
		});
		ImageView b2 = (ImageView) PlaySpeedDialog.findViewById(R.id.btn_plus);
		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (seekBarSpeedControl.getProgress() <= 9) {
					seekBarSpeedControl.setProgress(seekBarSpeedControl.getProgress() + 1);
				}
			}
		});
		TextView b3 = (TextView) PlaySpeedDialog.findViewById(R.id.btn_done);
		b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popUpDissmissFlag = true;
				PlaySpeedDialog.dismiss();
				preRate = rate;
				if (preRate != 1.0f) {
					review_speed.setVisibility(View.VISIBLE);
					review_speed.setText(preRate + "x");
				} else {
					review_speed.setVisibility(View.GONE);
				}
				preProgress = seekBarSpeedControl.getProgress();
				if (mVideoPreviewRenderer != null) {
					mVideoPreviewRenderer.setRate(rate);
				}
			}
		});
		TextView b4 = (TextView) PlaySpeedDialog.findViewById(R.id.btn_cancel);
		b4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popUpDissmissFlag = true;
				rate = preRate;
				PlaySpeedDialog.dismiss();
				if (mVideoPreviewRenderer != null) {
					mVideoPreviewRenderer.setRate(preRate);
				}
			}
		});

		PlaySpeedDialog.show();
	}

	/**
	 * Returns the TITLE column for the URI, or "" when the URI is null or the query finds no row.
	 */
	public String getFileName(Context context, Uri contentUri) {
		String fileName = "";
		Cursor cursor = null;
		try {
			String[] proj = {MediaStore.Files.FileColumns.TITLE};

			if (contentUri != null) {
				cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
			}

			if (cursor != null && cursor.moveToFirst()) {
				fileName = cursor.getString(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return fileName;
	}

	/**
	 * Finds the video row whose DATA column equals the path and returns its content URI, or null
	 * when none matches.
	 */
	public Uri getContentUriForFilePath(String filePath, Context context) {
		Uri contentUri = null;
		String[] projection = { MediaStore.Video.Media._ID };

		Cursor c = context.getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
				MediaStore.Video.Media.DATA + " = ?",
				new String[] { filePath }, null);
		if (c != null) {
			try {
				// Found an asset ID corresponding to the filePath
				if (c.moveToNext()) {
					long rowId = c.getLong(0);
					contentUri = ContentUris.withAppendedId(
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI, rowId);
				}
			} finally {
				c.close();
			}
		}
		return contentUri;
	}

	/**
	 * Fills the details dialog with: the media-store title plus the extension; the size in MB to
	 * two decimals (5242880 bytes gives 5.00); width X height from the file's metadata; the
	 * last-modified day; and the folder with its trailing slash. onConfigurationChanged reopens it
	 * if it is showing.
	 */
	private void showDetailsDialog() {
		String imagePath;
		File fileName = new File(mSelectedFilePath);
		imagePath = fileName.getAbsolutePath();

		if (imagePath != null) {
			detailsDialog = new Dialog(mActivity);
			detailsDialog.getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);
			detailsDialog.setContentView(R.layout.details_dialog);

			File file = new File(imagePath);

			// File Name
			Log.d("valueoF",
					"" + getContentUriForFilePath(imagePath, mContext));
			Log.d("valueoFF",
					""
							+ getFileName(mContext,
									getContentUriForFilePath(imagePath,
											mContext)));

			((TextView) detailsDialog.findViewById(R.id.tv_filename))
					.setText(getFileName(mContext,
							getContentUriForFilePath(imagePath, mContext))
							+ imagePath
									.substring(imagePath.lastIndexOf(".")));

			// File size
			float size = file.length() / (1024 * 1024F);
			String fileSize = String.format("%.02f", size);

			((TextView) detailsDialog.findViewById(R.id.tv_size))
					.setText(fileSize + " MB");

			MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
			metaRetriever.setDataSource(mSelectedFilePath);

			// Get resolution
			String height = metaRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			String width = metaRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			try {
				metaRetriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}

			((TextView) detailsDialog.findViewById(R.id.tv_resolution))
					.setText(String.valueOf(width) + " X "
							+ String.valueOf(height));

			// Get date information

			Date lastModified = new Date(file.lastModified());
			SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
			String formattedDateString = formatter.format(lastModified);
			((TextView) detailsDialog.findViewById(R.id.tv_date))
					.setText(formattedDateString);

			// Get the File path
			((TextView) detailsDialog.findViewById(R.id.tv_path))
					.setText(file.getAbsolutePath().substring(
							0,
							file.getAbsolutePath().lastIndexOf("/") + 1));
			detailsDialog.setTitle(null);
			detailsDialog.findViewById(R.id.okButton).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							popUpDissmissFlag = true;
							detailsDialog.dismiss();
							if (middlePanelVisible) {
								middlePanelVisible = false;
								middlePanel.setVisibility(View.VISIBLE);
							}
						}
					});

			detailsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if ((keyCode == KeyEvent.KEYCODE_BACK)) {
						if (middlePanelVisible) {
							middlePanelVisible = false;
							middlePanel.setVisibility(View.VISIBLE);
						}
					}
					return false;
				}
			});

			detailsDialog.show();
		}
	}

	private void shareMedia() {
		File f = new File(mSelectedFilePath);
		Uri mUri = Uri.fromFile(f);
		Intent i = new Intent();
		@SuppressWarnings("static-access")
		Intent shareIntnt = new Intent().setAction(i.ACTION_SEND);
		shareIntnt.setType("video/*");
		shareIntnt.putExtra(Intent.EXTRA_STREAM, mUri);
		Trace.d(Trace.Tag.GL, "==> Sharing Single file");

		if (CMService.getInstance().isWifiDirectConnected()) {
			Trace.d(Trace.Tag.GL,
					"shareToInternet() sharing..... CMService.getInstance().isWifiDirectConnected()");
			String[] temp = new String[] {
					"com.samsung.android.app.FileShareClient",
					"com.samsung.android.app.FileShareClient"
							+ ".DeviceSelectActivity",
					"com.android.mms", "com.verizon.messaging.vzmsgs",
					"com.samsung.android.messaging" };
			startActivityForResult(
					AppGalleryActivity.getInstance()
							.generateCustomChooserIntent(shareIntnt, temp),
					5);
		} else {
			String[] temp = new String[] { "com.android.mms",
					"com.verizon.messaging.vzmsgs",
					"com.samsung.android.messaging" };
			startActivityForResult(
					AppGalleryActivity.getInstance()
							.generateCustomChooserIntent(shareIntnt, temp),
					5);
		}
		shareIconPressed = false;
	}

	// This method would add items into the two list in order to show the
	// operations in the two ListPopupWindow views.
	private void addItemMore(String title) {
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("title", title);
		dataForMore.add(map);
	}

	/**
	 * Adds one row to dataForView; onCreate calls it for VR, Dual and Panoramic.
	 */
	private void addItemView(String title) {
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("title", title);
		dataForView.add(map);
	}

	/**
	 * Sets the orientation flags from the display rotation. 0 and 180 count as portrait and 90 as
	 * landscape; 270 is reverse landscape, the only case that sets mOrientationReverseLandscape.
	 */
	private void getScreenRotationOnPhone() {
		final Display display = ((WindowManager) getSystemService( Context.WINDOW_SERVICE )) .getDefaultDisplay();
		switch (display.getRotation()) {
		case Surface.ROTATION_0:

			System.out.println("SCREEN_ORIENTATION_PORTRAIT");
			mOrientationPortrait = true;
			mOrientationReverseLandscape = false;

			break;

		case Surface.ROTATION_90:

			System.out.println("SCREEN_ORIENTATION_LANDSCAPE");
			mOrientationPortrait = false;
			mOrientationReverseLandscape = false;
			break;

		case Surface.ROTATION_180:

			System.out.println("SCREEN_ORIENTATION_REVERSE_PORTRAIT");
			mOrientationPortrait = true;
			mOrientationReverseLandscape = false;
			break;

		case Surface.ROTATION_270:

			System.out.println("SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
			mOrientationPortrait = false;
			mOrientationReverseLandscape = true;
			break;

		}
	}

	/**
	 * Handles rotation in place. It refreshes the volume drawable for the headset state, resizes
	 * an open direction dialog and its images, swaps icons for the orientation, and re-applies
	 * play or pause. It then hides the panels, reopens details, closes popups and re-lays out
	 * through guiSpecOnConfigChange before calling super.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d("onConfig", "calling on config");
		if (volumeSeekBar != null) {
			if (!headSetPlugged && !BTheadSetPlugged) {
				volumeSeekBar.setProgressDrawable(getResources().getDrawable(
						R.drawable.volume_progress));
			} else {
				if (DeviceUtil.isGalaxyNote7()) {
					volumeSeekBar.setProgressDrawable(getResources().getDrawable(
							R.drawable.volume_headset_progress_noteseven));
				}
				else {
					volumeSeekBar.setProgressDrawable(getResources().getDrawable(
							R.drawable.volume_headset_progress));
				}

			}
		}
		// The direction dialog is resized to the new screen size, and its half images are
		// re-cropped to the new orientation's box.
		if (mPlaybackDirectionDialog != null
				&& mPlaybackDirectionDialog.isShowing()) {
			WindowManager windowService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int width = 0, height = 0;
			if (Build.VERSION.SDK_INT > 8) {

				width = windowService.getDefaultDisplay().getWidth();
				height = windowService.getDefaultDisplay().getHeight();

			} else {
				Point point = new Point();
				windowService.getDefaultDisplay().getSize(point);
				width = point.x;
				height = point.y;

			}
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(mPlaybackDirectionDialog.getWindow().getAttributes());
			lp.width = width;
			lp.height = height;

			mPlaybackDirectionDialog.getWindow().setLayout(lp.width, lp.height);

			scale = mContext.getResources().getDisplayMetrics().density;
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);

			deviceWidth = size.x;
			deviceHeight = size.y;

			if (bm1 != null)
				mLeftBitmap.setImageBitmap(cropResizeByOrientation(bm1));
			if (bm2 != null)
				mRightBitmap
						.setImageBitmap(cropResizeByOrientation(bm2));
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				img_left.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);
				img_left.addRule(RelativeLayout.ALIGN_PARENT_END,
						RelativeLayout.TRUE);
				img_left.width = (int) ((220 * scale) + 0.5f);
				img_left.height = (int) ((124 * scale) + 0.5f);

				mPlaybackDirectionDialog.findViewById(R.id.img_left)
						.setLayoutParams(img_left);

				RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				img_right.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);
				img_right.addRule(RelativeLayout.ALIGN_PARENT_END,
						RelativeLayout.TRUE);
				img_right.width = (int) ((220 * scale) + 0.5f);
				img_right.height = (int) ((124 * scale) + 0.5f);

				mPlaybackDirectionDialog.findViewById(R.id.img_right)
						.setLayoutParams(img_right);
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				img_left.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);

				img_left.addRule(RelativeLayout.ALIGN_PARENT_END,
						RelativeLayout.TRUE);
				img_left.width = (int) ((124 * scale) + 0.5f);
				img_left.height = (int) ((220 * scale) + 0.5f);

				mPlaybackDirectionDialog.findViewById(R.id.img_left)
						.setLayoutParams(img_left);

				RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				img_right.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);

				img_right.addRule(RelativeLayout.ALIGN_PARENT_END,
						RelativeLayout.TRUE);
				img_right.width = (int) ((124 * scale) + 0.5f);
				img_right.height = (int) ((220 * scale) + 0.5f);

				mPlaybackDirectionDialog.findViewById(R.id.img_right)
						.setLayoutParams(img_right);
			}

		}

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mOrientationPortrait = false;
			rotateButton.setImageResource(R.drawable.video_ic_rotate_h);

			int volume_level = am
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (volume_level == 0) {
				mMute.setImageResource(R.drawable.video_player_ic_mute_h);
			} else if (volume_level > 0) {
				mMute.setImageResource(R.drawable.video_player_ic_volume_h);
			}
			ffButton.setImageResource(R.drawable.video_control_next_h);
			rewButton.setImageResource(R.drawable.video_control_prev_h);

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mOrientationPortrait = true;
			rotateButton.setImageResource(R.drawable.video_ic_rotate);

			int volume_level = am
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (volume_level == 0) {
				mMute.setImageResource(R.drawable.video_player_ic_mute);
			} else if (volume_level > 0) {
				mMute.setImageResource(R.drawable.video_player_ic_volume);
			}
			ffButton.setImageResource(R.drawable.video_control_next);
			rewButton.setImageResource(R.drawable.video_control_prev);

		}

		// A playing renderer, or a capture freeze that interrupted playback, asks for play;
		// anything else asks for a pause. Either way the descriptions and step buttons follow the
		// current state.
		if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying()
				|| wasPlaying) {
			playIconFlag = false;
			methodPlayPause();
		} else {
			playIconFlag = true;
			methodPlayPause();
		}

		// The panels are always hidden on rotation, after cancelling the auto-hide and any pending
		// popup reshow.
		if (volumeSeekBar != null) {
			findViewById(R.id.llVolumeController).setVisibility(View.GONE);
			if (mIsTaped) {
				repeatUpdateHandler.removeCallbacks(RptUpdater);
			}
			popUpWindowHandler.removeCallbacks(popUpWindowRunnable);
			mIsTaped = false;
			setPanelVisibility(false);

		}
		if (!mOnConfig) {
			mOnConfig = true;

		}
		// An open details dialog is rebuilt so it uses the new orientation's layout.
		if (detailsDialog != null && detailsDialog.isShowing()) {
			detailsDialog.dismiss();
			showDetailsDialog();
		}
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		if (dialog != null) {
			dialog.dismiss();
		}

		getScreenRotationOnPhone();

		guiSpecOnConfigChange();

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * On focus loss, records whether playback ran and, if a popup was flagged, pauses and sets
	 * onWindowFocusFlag. On gain, a dismissed dialog resumes only if it interrupted playback;
	 * otherwise onWindowFocusFlag resumes an intended playback. hasFocusPlayOnly and the SMS flag
	 * can each resume once. The status bar check runs in both cases: expanded during playback
	 * pauses and sets mStatusFlag, and the next call with it collapsed plays.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.d("jordan change ", "window focus changed :" + hasFocus);
		if (hasFocus) {
			if (popUpDissmissFlag) {
				popUpDissmissFlag = false;
				if (isPlaying && mAudioFocusHas) {

					playIconFlag = false;
					methodPlayPause();
					Log.d("asdf", "here popupdsismiussflag and is playing");
					if (mVideoPreviewRenderer != null)
						mVideoPreviewRenderer.play();
					isPlaying = false;
				} else {
					Log.d("asdf", "here popupdsismiussflag and is not playing");
					playIconFlag = true;
					methodPlayPause();
					if (mVideoPreviewRenderer != null)
						mVideoPreviewRenderer.pause();

				}
			} else if (onWindowFocusFlag) {
				Log.d("asdf", "here on window focus flag");

				if (mIsVideoPlaying && mAudioFocusHas) {
					playIconFlag = false;
					methodPlayPause();
					if (mVideoPreviewRenderer != null)
						mVideoPreviewRenderer.play();

				}

			}
			if (hasFocusPlayOnly && mAudioFocusHas) {
				hasFocusPlayOnly = false;
				playIconFlag = false;
				methodPlayPause();
				if (mVideoPreviewRenderer != null)
					mVideoPreviewRenderer.play();
			}
			if (isMediaPlayingWhileSMSReceived) {
				Trace.d(Trace.Tag.GL, "SMS is received... .. playpause call");
				isMediaPlayingWhileSMSReceived = false;
				playIconFlag = false;
				methodPlayPause();
				if (mVideoPreviewRenderer != null)
					mVideoPreviewRenderer.play();
			}
		} else {

			// Remember whether playback was running before losing focus
			if (mVideoPreviewRenderer != null
					&& mVideoPreviewRenderer.isPlaying()) {
				hasFocusPlayOnly = true;
			} else {
				hasFocusPlayOnly = false;
			}

			if (popupShowFlag) {
				if (mVideoPreviewRenderer != null
						&& mVideoPreviewRenderer.isPlaying()) {
					isPlaying = true;
				} else {
					isPlaying = false;
				}

			}

			// play icon flag is changed here
			if (mVideoPreviewRenderer != null && popupShowFlag) {
				playIconFlag = true;
				methodPlayPause();
				onWindowFocusFlag = true;

				mVideoPreviewRenderer.pause();

			}
			if (isSMSRecieved) {
				Trace.d(Trace.Tag.GL, "SMS is received... .. playpause checking mode");
				isSMSRecieved = false;
				if (mVideoPreviewRenderer != null
						&& mVideoPreviewRenderer.isPlaying()) {
					isMediaPlayingWhileSMSReceived = true;
				}
			}

		}

		// Runs on every focus change, after the handling above.
		boolean isStatusBarExpanded = false;
		StatusBarManagerWrapper mStatusBarManagerWrapper = StatusBarManagerWrapper
				.create(getApplicationContext());

		isStatusBarExpanded = mStatusBarManagerWrapper
				.isPanelExpanded(getApplicationContext());
		Log.d("casey", "is status bar expanded : " + isStatusBarExpanded);

		if (isStatusBarExpanded && mVideoPreviewRenderer != null
				&& mVideoPreviewRenderer.isPlaying()) {
			mStatusFlag = true;
			playIconFlag = true;
			methodPlayPause();
		} else if (mStatusFlag) {
			mStatusFlag = false;
			playIconFlag = false;
			methodPlayPause();

		}
	}

	/**
	 * Registered in onResume and released by unregisterBroadcastReceiver in onStop.
	 */
	private void registerBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_LOCALE_CHANGED);
		filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
		filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
		registerReceiver(mBroadcastReceiver, filter);
	}

	/**
	 * Each unregister sits in its own try, so one failure, such as a receiver that was never
	 * registered, does not stop the rest.
	 */
	private void unregisterBroadcastReceiver() {
		try {
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			unregisterReceiver(mHeadphonerInsertionReciever);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			unregisterReceiver(mBluetoothHeadsetONOFFReciever);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (mHomeWatcher != null) {
				mHomeWatcher.unRegisterReceiver();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renderer callback; the progress dialog is created on the UI thread through runOnUiThread.
	 */
	@Override
	public void seekStarted() {
		Log.d("VideoPlayer360PreviewActivity", "seekbarinfo, seekStarted. ");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				customProgressBar = ProgressDialog.show(VideoPlayer360PreviewActivity.this,
						null, null);
				customProgressBar.setContentView(R.layout.rvf_custom_progressbar);
			}
		});

	}

    /**
     * Renderer callback; dismisses the progress dialog on the UI thread if it is showing.
     */
    @Override
    public void seekEnded() {
        Log.d("VideoPlayer360PreviewActivity", "seekbarinfo, seekEnded. ");
        runOnUiThread(new Runnable() {

            public void run() {

                try {
                    if (customProgressBar != null
                            && customProgressBar.isShowing()) {
                        Log.d("VideoPlayer360PreviewActivity", "Custom Progress Dialog Dismissed ...");
                        customProgressBar.dismiss();

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Renderer callback: removes the black overlay and, for dual-lens files with motion on, starts
     * motion view again.
     */
    @Override
    public void initialized() {
        Log.d("VideoPlayer360PreviewActivity", "seekbarinfo, initialized. ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mgk_progress != null) {
                    Trace.d(Trace.Tag.GL, "seekbarinfo, initialized... vanish progress bar");
                    mgk_progress.setVisibility(View.GONE);
                }
                if (motion_flag && dualLense) {
                    mButtonMotion.setImageResource(R.drawable.video_view_btn_mode);

                    if (mVideoPreviewRenderer != null)
                        mVideoPreviewRenderer.start();

                } else {

                    mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                }
            }
        });
    }

    /**
     * Creates the Bluetooth headset manager once, subscribes mHeadsetCallback, and connects to the
     * headset proxy only when Bluetooth is enabled.
     */
    private void initiBTHeadSetConfiguration() {
        if (mBTHeadSetManager == null)
            mBTHeadSetManager = new BluetoothHeadsetManager(mContext);

        mBTHeadSetManager.addListener(mHeadsetCallback);

        if (mBTHeadSetManager.hasEnableBluetooth()) {
            // Get the BluetoothHeadset proxy object.
            mBTHeadSetManager.connectionToProxy();
        }
    }

    /**
     * Blocks the calling thread for 500 ms before reading the state. With flag true and
     * mBluetoothHeadset set, the proxy state is used. Otherwise the audio manager
     * result is mapped to 0 (the value of STATE_DISCONNECTED) or 1, which the case 1 branch
     * handles.
     */
    private void verifyHeadSetState(boolean flag, BluetoothDevice device) {
        final int a2dpState;

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A device broadcast (flag true) with a proxy available uses the real profile state. Proxy
        // callbacks pass false and get 0 or 1 from AudioManager.
        if (flag && mBluetoothHeadset != null) {
            a2dpState = mBluetoothHeadset.getConnectionState(device);
            Log.d("BTHeadset", "State :" + a2dpState);
        } else {

            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audioManager.isBluetoothA2dpOn() == false)
                a2dpState = 0;
            else
                a2dpState = 1;
        }
        switch(a2dpState)
        {
            // The connected state (2, reachable only through the proxy) just marks the headset.
            case BluetoothProfile.STATE_CONNECTED :
                Log.d("BTHeadset", "isBluetoothA2dpOn()");
                BTheadSetPlugged = true;
                break;
            // A drop from a marked headset restores the plain volume drawable, pauses and shows
            // the panels. A disconnect when no headset was marked does nothing.
            case BluetoothProfile.STATE_DISCONNECTED :
                Log.d("BTHeadset", "isBluetoothA2dpOff()");
                if (BTheadSetPlugged) {
                    if (volumeSeekBar != null) {
                        volumeSeekBar.setProgressDrawable(getResources().getDrawable(
                                R.drawable.volume_progress));
                    }

                    BTheadSetPlugged = false;
                    if (mIsTaped)
                        repeatUpdateHandler.removeCallbacks(RptUpdater);

                    if (volumeSeekBar != null) {
                        volumeSeekBar.setHovered(false);

                    }
                    playIconFlag = true;
                    methodPlayPause();
                    if (mVideoPreviewRenderer != null)
                        mVideoPreviewRenderer.pause();

                    setPanelVisibility(true);
                }
                break;
            // 1 comes from the AudioManager path when A2DP is on, or from the proxy for a device
            // that is still connecting. Either way the headset is marked and the headset drawable
            // applied.
            case 1 :
                Log.d("BTHeadset", "isBluetoothA2dpOnR()");
                BTheadSetPlugged = true;
                if(llVolumeController.getVisibility() == View.VISIBLE){
                    llVolumeController.setVisibility(View.GONE);
                }
                if (volumeSeekBar != null) {
                    if (DeviceUtil.isGalaxyNote7()) {
                        volumeSeekBar.setProgressDrawable(getResources().getDrawable(
                                R.drawable.volume_headset_progress_noteseven));
                    } else {
                        volumeSeekBar.setProgressDrawable(getResources().getDrawable(
                                R.drawable.volume_headset_progress));
                    }

                }

                break;
        }
    }

    /**
     * Toggles from a media button: playing asks for a pause, anything else for play.
     */
    public void PlayPauseFromRemoteControl() {
        try {
            if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying())
                playIconFlag = true;
            else
                playIconFlag = false;
        } catch (Exception e) {

        }
        methodPlayPause();
    }

    /**
     * Looks up the two media-button methods by name on AudioManager. The synchronized static
     * method and the null checks keep each lookup to a single success.
     */
    private static synchronized void initializeRemoteControlRegistrationMethods() {
        try {
            if (mRegisterMediaButtonEventReceiver == null) {
                mRegisterMediaButtonEventReceiver = AudioManager.class
                        .getMethod("registerMediaButtonEventReceiver",
                                ComponentName.class);
            }
            if (mUnregisterMediaButtonEventReceiver == null) {
                mUnregisterMediaButtonEventReceiver = AudioManager.class
                        .getMethod("unregisterMediaButtonEventReceiver",
                                ComponentName.class);
            }

        } catch (NoSuchMethodException e) {
            // Methods stay null when the platform lacks them.
        }
    }

    /**
     * Invokes the looked-up method with mRemoteControlResponder. Runtime exceptions and errors
     * thrown inside are rethrown as they are, a checked one is wrapped in a RuntimeException, and
     * an access failure is only logged.
     */
    private void registerRemoteControl() {
        try {
            if (mRegisterMediaButtonEventReceiver == null) {
                return;
            }
            mRegisterMediaButtonEventReceiver.invoke(mAudioManager,
                    mRemoteControlResponder);
        }

        catch (InvocationTargetException ite) {
            /* unpack original exception when possible */

            Throwable cause = ite.getCause();

            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                /*
                 * unexpected checked exception; wrap and re-throw
                 */

                throw new RuntimeException(ite);
            }
        } catch (IllegalAccessException ie) {
            Log.e("RemoteCtrl", "unexpected " + ie);
        }
    }

    /**
     * Same as registerRemoteControl, for the unregister method.
     */
    private void unregisterRemoteControl() {
        try {
            if (mUnregisterMediaButtonEventReceiver == null) {
                return;
            }
            mUnregisterMediaButtonEventReceiver.invoke(mAudioManager,
                    mRemoteControlResponder);
        } catch (InvocationTargetException ite) {
            /* unpack original exception when possible */

            Throwable cause = ite.getCause();

            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                /*
                 * unexpected checked exception; wrap and re-throw
                 */

                throw new RuntimeException(ite);
            }
        } catch (IllegalAccessException ie) {
            System.err.println("unexpected " + ie);
        }
    }

    /**
     * The surface callbacks only log; nothing in this class depends on them.
     */
    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        Trace.d(Trace.Tag.VIDEO_360_VIEWER, "surfaceChanged() enter");

        Trace.d(Trace.Tag.VIDEO_360_VIEWER, "surfaceChanged() exit");
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        Trace.d(Trace.Tag.VIDEO_360_VIEWER, "surfaceCreated() enter");

        Trace.d(Trace.Tag.VIDEO_360_VIEWER, "surfaceCreated() exit");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
    }

    /**
     * Handles taps on the GL view while captureFlag is clear. A single tap toggles the panels with
     * 300 ms slides, arming the 3 s auto-hide when it shows them. A double tap toggles playback.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Trace.d(Trace.Tag.GL, "onSingleTapUp...  captureFlag "+captureFlag);
            if (!captureFlag){
                if (mIsTaped)
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
    
                if (mIsPanelVisibile) {
                    mIsPanelVisibile = false;
    
                    TranslateAnimation slideTopPanel = new TranslateAnimation(0, 0, 0, -350);
                    slideTopPanel.setDuration(300);
                    slideTopPanel.setFillAfter(true);
                    slideTopPanel.setAnimationListener(new Animation.AnimationListener() {
    
                        @Override
                        public void onAnimationStart(Animation animation) {
    
                        }
    
                        @Override
                        public void onAnimationRepeat(Animation animation) {
    
                        }
    
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            topPanel.clearAnimation();
                            if (dualLense && mViewMode == ViewMode.SPHERE) {
                                mReset.clearAnimation();
                            }
    
                        }
                    });
                    topPanel.startAnimation(slideTopPanel);
                    if (dualLense && mViewMode == ViewMode.SPHERE) {
                        mReset.startAnimation(slideTopPanel);
                    }
    
                    TranslateAnimation slideBottomPanel = new TranslateAnimation(0, 0, 0, 600);
                    slideBottomPanel.setDuration(300);
                    slideBottomPanel.setFillAfter(true);
                    slideBottomPanel.setAnimationListener(new Animation.AnimationListener() {
    
                        @Override
                        public void onAnimationStart(Animation animation) {
    
                        }
    
                        @Override
                        public void onAnimationRepeat(Animation animation) {
    
                        }
    
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomPanel.clearAnimation();
                        }
                    });
                    bottomPanel.startAnimation(slideBottomPanel);
    
                    bottomPanel.setVisibility(View.GONE);
                    topPanel.setVisibility(View.GONE);
                    if (dualLense && mViewMode == ViewMode.SPHERE) {
                        mReset.setVisibility(View.GONE);
                    }
                    if (findViewById(R.id.llVolumeController) != null) {
                        findViewById(R.id.llVolumeController).setVisibility(View.GONE);
                    }
                    if (popupWindow != null) {
    
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                } else {
                    mIsPanelVisibile = true;
                    TranslateAnimation slideTopPanel = new TranslateAnimation(0, 0, -350, 0);
                    slideTopPanel.setDuration(300);
                    slideTopPanel.setFillAfter(true);
                    slideTopPanel.setAnimationListener(new Animation.AnimationListener() {
    
                        @Override
                        public void onAnimationStart(Animation animation) {
    
                        }
    
                        @Override
                        public void onAnimationRepeat(Animation animation) {
    
                        }
    
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            topPanel.clearAnimation();
                            if (dualLense && mViewMode == ViewMode.SPHERE) {
                                mReset.clearAnimation();
                            }
                        }
                    });
                    topPanel.startAnimation(slideTopPanel);
                    if (dualLense && mViewMode == ViewMode.SPHERE) {
                        mReset.startAnimation(slideTopPanel);
                    }
                    TranslateAnimation slideBottomPanel = new TranslateAnimation(0, 0, 600, 0);
                    slideBottomPanel.setDuration(300);
                    slideBottomPanel.setFillAfter(true);
                    slideBottomPanel.setAnimationListener(new Animation.AnimationListener() {
    
                        @Override
                        public void onAnimationStart(Animation animation) {
    
                        }
    
                        @Override
                        public void onAnimationRepeat(Animation animation) {
    
                        }
    
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomPanel.clearAnimation();
    
                        }
                    });
                    bottomPanel.startAnimation(slideBottomPanel);
    
                    bottomPanel.setVisibility(View.VISIBLE);
                    topPanel.setVisibility(View.VISIBLE);
                    if (dualLense && mViewMode == ViewMode.SPHERE) {
                        mReset.setVisibility(View.VISIBLE);
                    }
                    mIsTaped = true;
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                }
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!captureFlag){
                doubleTapPressed = true;
                if (mIsTaped)
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                // A pause also brings the panels up without arming the auto-hide, so they stay
                // until the next tap.
                if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying()) {
                    playIconFlag = true;
                    methodPlayPause();
                    mVideoPreviewRenderer.pause();
                    if (!mIsPanelVisibile) {
                        mIsPanelVisibile = true;
                        TranslateAnimation slideTopPanel = new TranslateAnimation(0, 0, -350, 0);
                        slideTopPanel.setDuration(300);
                        slideTopPanel.setFillAfter(true);
                        slideTopPanel.setAnimationListener(new Animation.AnimationListener() {
    
                            @Override
                            public void onAnimationStart(Animation animation) {
    
                            }
    
                            @Override
                            public void onAnimationRepeat(Animation animation) {
    
                            }
    
                            @Override
                            public void onAnimationEnd(Animation animation) {
    
                                topPanel.clearAnimation();
                                if (dualLense && mViewMode == ViewMode.SPHERE) {
                                    mReset.clearAnimation();
                                }
    
                            }
                        });
                        topPanel.startAnimation(slideTopPanel);
                        if (dualLense && mViewMode == ViewMode.SPHERE) {
                            mReset.startAnimation(slideTopPanel);
                        }
                        TranslateAnimation slideBottomPanel = new TranslateAnimation(0, 0, 600, 0);
                        slideBottomPanel.setDuration(300);
                        slideBottomPanel.setFillAfter(true);
                        slideBottomPanel.setAnimationListener(new Animation.AnimationListener() {
    
                            @Override
                            public void onAnimationStart(Animation animation) {
    
                            }
    
                            @Override
                            public void onAnimationRepeat(Animation animation) {
    
                            }
    
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                bottomPanel.clearAnimation();
    
                            }
                        });
                        bottomPanel.startAnimation(slideBottomPanel);
    
                        bottomPanel.setVisibility(View.VISIBLE);
                        topPanel.setVisibility(View.VISIBLE);
                        if (dualLense && mViewMode == ViewMode.SPHERE) {
                            mReset.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
    
                    // Resuming with the panels up arms a short 300 ms hide, so the controls leave
                    // almost at once.
                    playIconFlag = false;
                    methodPlayPause();
                    if (mVideoPreviewRenderer != null)
                        mVideoPreviewRenderer.play();
                    if (mIsPanelVisibile) {
                        mIsTaped = true;
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 300);
                    }
                }
    
                doubleTapPressed = false;
            }
            return true;
        }

    }
    boolean right = false;
    boolean bottom = false;

    /**
     * Tracks wired headset plug events and forwards Bluetooth connection and adapter changes to
     * verifyHeadSetState. The constructor also starts the Bluetooth headset setup.
     */
    private class HeadphoneInsertionReciever extends BroadcastReceiver {

        private HeadphoneInsertionReciever(Context aContext) {
            Log.d("Btheadset","AudioInOutChangeReceiver()");
            initiBTHeadSetConfiguration();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AudioManager.ACTION_HEADSET_PLUG)) {
                // "state" is 0 when unplugged and 1 when plugged; -1 marks a missing extra and
                // lands in default. Unplugging a marked headset pauses playback and shows the
                // panels.
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        Log.d("headphone","Headset is unplugged");
                        if (headSetPlugged) {
                           if (volumeSeekBar != null)
                               volumeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.volume_progress));

                            headSetPlugged = false;
                            if (mIsTaped == true) {
                                repeatUpdateHandler.removeCallbacks(RptUpdater);
                            }
                            if (volumeSeekBar != null)
                                volumeSeekBar.setHovered(false);
                            playIconFlag = true;
                            methodPlayPause();

                            if (mVideoPreviewRenderer != null) {
                                mVideoPreviewRenderer.pause();
                            }
                            setPanelVisibility(true);
                        }
                        break;
                    case 1:
                        Log.d("headphone","Headset is plugged");
                        if(llVolumeController.getVisibility() == View.VISIBLE) {
                            llVolumeController.setVisibility(View.GONE);
                        }
                        if(volumeSeekBar != null){
                          if (DeviceUtil.isGalaxyNote7())
                             volumeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.volume_headset_progress_noteseven));
                           else
                             volumeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.volume_headset_progress));
                        }
                        headSetPlugged = true;
                        break;
                    default:
                        Log.d("headphone","I have no idea what the headset state is");
                }

            } else if ((BluetoothDevice.ACTION_ACL_CONNECTED).equals(intent.getAction())
                    || (BluetoothDevice.ACTION_ACL_DISCONNECTED).equals(intent.getAction())
                    || (BluetoothAdapter.ACTION_STATE_CHANGED).equals(intent.getAction())) {
                updateBTHeadSetDeviceInfo(context,intent);
            }
        }

        /**
         * Only broadcasts that carry a device reach verifyHeadSetState; adapter state changes
         * without one are ignored.
         */
        public void updateBTHeadSetDeviceInfo(Context context, Intent intent) {
            if(null != intent){
                BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if(null != device)
                {
                  verifyHeadSetState(true,device);
                }
            }
        }
    }

    /**
     * Watches ACTION_CLOSE_SYSTEM_DIALOGS for the "homekey" reason and forwards it to one
     * listener. Registration is tracked in the activity's mHomeKeyRecieverRegistered, so repeated
     * setOnHomeKeyPressedListener calls register only once.
     */
    public class HomeKeyPressDetector {
        private HomeKeyPressRecevier mRecevier;
        private IntentFilter mFilter;
        private Context mContext;
        private OnHomeKeyPressedListener mListener;

        public HomeKeyPressDetector(Context context) {
            mContext = context;
            mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        }

        public void setOnHomeKeyPressedListener(OnHomeKeyPressedListener listener) {
            mListener = listener;
            mRecevier = new HomeKeyPressRecevier();
            if (mRecevier != null && !mHomeKeyRecieverRegistered) {
                mHomeKeyRecieverRegistered = true;
                mContext.registerReceiver(mRecevier, mFilter);
            }
        }

        public void unRegisterReceiver() {
            Trace.d(Trace.Tag.VIDEO_360_VIEWER, "ML Preview, unregister HomeKeyListener. ");
            try {
                if (mRecevier != null && mHomeKeyRecieverRegistered) { //unregister already registered reciever
                    mHomeKeyRecieverRegistered = false;
                    mContext.unregisterReceiver(mRecevier);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        class HomeKeyPressRecevier extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Other reasons, such as the recent-apps key, are ignored, as are broadcasts
                // without a reason.
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra("reason");
                    if (reason != null && mListener != null) {
                        if (reason.equals("homekey")) {
                            mListener.onHomePressed();
                        }
                    }
                }
            }
        }

    }

    /**
     * Pinch scaling for mSizeCoef, which changes only while the new value stays within [1, 5].
     * onScaleEnd then keeps the panorama offset inside the zoomed range.
     */
    private class ScaleDetectorListener
            implements ScaleGestureDetector.OnScaleGestureListener {
        public boolean onScale(ScaleGestureDetector detector) {
            // In SEG mode the scale is applied only when the span condition for the current orientation holds.
            if (mViewMode == ViewMode.SEG) {
                // In landscape with right false, a pinch applies only while rightX plus the
                // horizontal span stays below half the width minus 100 px; at deviceWidth 2000 the
                // sum must be under 900. Portrait uses downY, the vertical span and deviceHeight
                // the same way. deviceWidth and deviceHeight are set when the direction dialog
                // opens or rotates.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    boolean allowed = (!right && (rightX + detector.getCurrentSpanX() < deviceWidth / 2 - 100))
                            || (right && (rightX - detector.getCurrentSpanX() > deviceWidth / 2 + 100));
                    if (!allowed)
                        return true;
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                    boolean allowed = (!bottom && (downY + detector.getCurrentSpanY() < deviceHeight / 2 - 100))
                            || (bottom && (downY - detector.getCurrentSpanY() > deviceHeight / 2 + 100));
                    if (!allowed)
                        return true;
                }

            }
            // Out-of-range results are dropped rather than clamped: 4.8 times 1.1 gives 5.28, so
            // mSizeCoef stays 4.8. An accepted scale also zeroes tempX and tempY.
            float tempSizeCoef = mSizeCoef * detector.getScaleFactor();
            if (!(tempSizeCoef < 1 || tempSizeCoef > 5)) {
                tempX = 0;
                tempY = 0;
                mSizeCoef = tempSizeCoef;
            }
            mGlSurfaceView.requestRender();
            return true;
        }

        /**
         * Invalidates the GL view and stores the pinch focus, which onScaleEnd resets to 0.
         */
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mGlSurfaceView.invalidate();
            mScaleFocusX = detector.getFocusX();
            mScaleFocusY = detector.getFocusY();
            return true;
        }

        /**
         * The panorama offset may be at most 1 - 1/mSizeCoef in either direction. At 2.0 that is
         * ±0.5, so 0.7 becomes 0.5; at 1.0 any offset goes back to 0.
         */
        public void onScaleEnd(ScaleGestureDetector detector) {
            mScaleFocusX = 0f;
            mScaleFocusY = 0f;
            //Check translate values and fix it if needed.
            if (mPanorama.translateX > 0) {
                if (mPanorama.translateX > 1f - 1f / mSizeCoef)
                    mPanorama.translateX = 1f - 1f / mSizeCoef;
            } else {
                if (mPanorama.translateX < -(1f - 1f / mSizeCoef))
                    mPanorama.translateX = -(1f - 1f / mSizeCoef);
            }
        }
    }
}
