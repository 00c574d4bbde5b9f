package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.AsyncQueryHandler;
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
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.PlaybackParams;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.MediaColumns;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.MimeTypeMap;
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
import android.widget.Toast;
import com.samsung.android.libplatformwrapper.AbsSeekBarWrapper;
import com.samsung.android.libplatformwrapper.AudioManagerWrapper;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.libplatformwrapper.MediaPlayerWrapper;
import com.samsung.android.libplatformwrapper.SefWrapper;
import com.samsung.android.libplatformwrapper.StatusBarManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.ActionCamApp;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.PermissionActivityVideoPlayer;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360.ImagePlayer360Activity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Front;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Panorama;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Rear;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Sphere;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimActivity.TrimActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.enumerations.UIDeviceOrientation;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.CustomUUIDExtractor;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.SphericalMetaDataTool;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;
import com.samsung.android.samsunggear360manager.util.VrUtil;
import com.samsung.android.samsunggear360manager.view.InteractiveScrollView;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Plays a 360 video through GLVideoRenderer and the shared static MediaPlayer. Most of its Handler
 * and Runnable fields, including many inherited ones, are created in the constructor. The
 * constructor runs before onCreate, so none of the view fields are set yet when those runnables
 * are built; they read views only when they run.
 */
public class VideoPlayer360Activity extends BaseGalleryActivity implements View.OnClickListener, View.OnTouchListener {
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
    public static boolean mPlayback = false;
    public static boolean mIsPressNP = false;
    public static boolean mFromUser = false;
    public static MediaPlayerWrapper mMediaPlayerWrapper = null;
    public static boolean mPermissionOK = false;
    public static boolean mIsTouchedDown = false;
    public static float curX = 0;
    public static float curY = 0;
    public static float mNewDist = 0;
    public static float mOldDist = 0;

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

    private ListAdapter mListAdapter;
    private LinearLayout captureLeftButton, captureRightButton;
    private Dialog dialog;
    private RelativeLayout topPanel, middlePanel, bottomPanel;
    private RelativeLayout middlePanel2, bottomPanelV;
    private RelativeLayout mSwitchMode, mSwitchViewLayout;
    private RelativeLayout mllMotion;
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
    private LinearLayout mSaveCancelButtons;
    private long mPrevTime;

    private ComponentName mRemoteControlResponder;

    private LinearLayout captureButton;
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
    RelativeLayout llVolumeController;
    VerticalSeekBar volumeSeekBar;
    private Bitmap bm1, bm2, bm3;
    private Bitmap capturedBmp;
    private ImageView capturedFrameImageView;

    private GestureDetector mGD;
    private BluetoothHeadsetManager mBTHeadSetManager;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    boolean flag1;

    float mCurrentWidth;
    private int updateCount;
    private Activity mActivity;
    private Activity owner;
    public boolean mEntry0orientation;
    public boolean mEntry90orientation;
    public boolean mEntry180orientation;
    public boolean mEntry270orientation;
    protected BroadcastReceiver mBluetoothHeadsetONOFFReciever;
    private BroadcastReceiver mBroadcastReceiver;
    private IntentFilter mFilter;
    boolean rightForPinchZoom;
    public TextView textMore;

    private MdnieManagerWrapper mMdnieManagerWrapper;
    boolean onScaleEndFlag;
    private boolean callStateHook;
    private static final int QUERY_RAW_HANDLER_GROUP = 1;
    public BluetoothHeadsetManager.onBluetoothHeadSetListener mHeadsetCallback;
    Cursor mCursor;
    private int orientation;
    private String mTitleES;
    String tempAudioCodec;
    String tempVideoCodec;
    private StringBuilder sb;
    FrameCapture  mFrameCapture;

    int deviceWidth;
    int deviceHeight;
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
     * This boxed flag is null until assigned. Check it for null or assign it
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
    /**
     * mCurrentPosSeekbar and mCurrentPlayBackRate are written in the trim handler just before the
     * renderer's player is destroyed, so the position and speed outlive this activity's player.
     */
    public static int mCurrentPosSeekbar = 0;
    public static boolean mIsVideoPlaying = true;
    public static boolean mIsShareViaVideoPlaying = true;
    private static VideoPlayer360Activity ml_obj = null;
    private static float mAppFontScale = 0.0f;
    public static float mCurrentPlayBackRate = 0.0f;
    private Trace.Tag TAG = Trace.Tag.VIDEO_360_VIEWER;
    private final float VR_MODE_INITIAL_SIZE_COEF = 1.6f;
    private final float DUAL_MODE_INITIAL_SIZE_COEF = 1.2f;
    public boolean isZooming = false;
    public boolean playIconFlag = true;
    private boolean hasFocusPlayOnly = false;
    private boolean doubleTapPressed = false;
    private boolean isOnPausePlaying = false;
    private boolean mGearVRFlag = false;
    private boolean mScalePanel = false;
    private boolean mPlaySpeedDialog = false;
    private boolean mViewFront = true;
    private boolean mInitialViewFront = true;
    private int mDegree = -1;
    public boolean mHomeKeyRecieverRegistered = false;
    private ArrayList<Uri> mShareList = new ArrayList<>();
    Intent shareIntnt = null;
    private boolean isImageShareIntentCall = false;
    private boolean netDisconnectDialog = false;
    private int SCREEN_PORTRAIT = 0;
    private String filepath = null;
    public boolean motion_flag = false;
    private boolean doubleBackToExitPressedOnce = false;
    private boolean headSetPlugged = false;
    private boolean BTheadSetPlugged = false;
    public boolean onWindowFocusFlag = false;
    public boolean popUpDissmissFlag = false;
    public boolean popupShowFlag = false;
    public boolean sharePopupFlag = false;
    private boolean isPlaying = false;
    private boolean wasPlaying = false;
    private boolean rewIconFlag = false;
    private boolean ffIconFlag = false;
    private boolean mAutoIncrement = false;
    private boolean mAutoDecrement = false;
    private LinearLayout seekBarLayout = null;
    private LinearLayout seekBar1Layout = null;
    private Boolean playFlag = false;
    private Boolean playFlagCall = false;
    private RelativeLayout playPauseLayout = null;
    private Dialog PlaySpeedDialog = null;
    private Dialog detailsDialog = null;
    public Dialog progressDialog = null;
    public Dialog mPlaybackDirectionDialog = null;
    private CustomDialog DeleteDialog = null;
    float rate = 1.0f;
    float preRate = 1.0f;
    private int preProgress = 5;
    private boolean mDeleteCancelled = false;
    private boolean mCaputureVisibility = false;
    private String mVideoCodec = "";
    private String mAudioChannel = "0";
    private List<HashMap<String, Object>> dataForMore = new ArrayList<>();
    private List<HashMap<String, Object>> dataForView = new ArrayList<>();
    private final float INERTIA_MUL = 9e-7f;
    private final float MIN_MOVE = 1.0f / 1000000;
    private final float TRACKBALL_SCALE_FACTOR = 36.0f;
    private int mediaPlayerSeekTo = 0;

    private boolean isMediaPlaying = false;
    Handler playFlagHandler = new Handler();
    /**
     * Resumes playback only if the player is not already running, so posting this more than once
     * does not restart anything. The renderer is started before the player.
     */
    Runnable playFlagRunnable = new Runnable() {
        @Override
        public void run() {
            if (mImageRenderer != null && mMediaPlayer != null) {
                if (!mMediaPlayer.isPlaying()) {
                    mImageRenderer.play();
                    mMediaPlayer.start();
                }
            }

        }
    };
    Handler FrameToastHandler = new Handler();
    Runnable FrameToastRunnable = new Runnable() {
        @Override
        public void run() {
            mSpeedText.setVisibility(View.GONE);
        }
    };
    Handler LongPressHandler = new Handler();
    /**
     * Drives fast forward and rewind while a button is held. Each pass moves 2000 seek-bar units
     * and re-posts itself after 300 ms, so one second of holding covers about 3.3 passes, or
     * roughly 6700 units. mAutoIncrement and mAutoDecrement pick the direction; when both are
     * false the chain simply stops.
     */
    Runnable LongPressRunnable = new Runnable() {

        @Override
        public void run() {
            if (mAutoIncrement) {
                // The pressed icon and the speed label are set only on the first pass of a press;
                // ffIconFlag keeps later passes from redoing them.
                if (!ffIconFlag) {
                    ffIconFlag = true;
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ffButton.setImageResource(R.drawable.video_control_ff_h);
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ffButton.setImageResource(R.drawable.video_control_ff);
                    }
                    mSpeedText.setText("  " + String.format(getString(R.string.SS_PDX_M_SPEED, 2)) + "  ");
                    mSpeedText.setVisibility(View.VISIBLE);
                }
                // The end threshold is the maximum rounded down to a whole thousand by integer
                // division. With a maximum of 63500 the threshold is 63000, so anything in the
                // last partial step snaps straight to the end instead of overshooting it.
                if (mSeekBar.getProgress() >= ((mSeekBar.getMax() / 1000) * 1000)) {
                    if (mImageRenderer != null) {
                        mImageRenderer.seekToProgress(mSeekBar.getMax());
                    }
                    mSeekBar.setProgress(mSeekBar.getMax());
                    mSeekBar1.setProgress(mSeekBar1.getMax());
                    // With playFlag false, playback stops paused at the end and the repeat chain
                    // ends. Otherwise the activity closes itself. It pauses, leaves the music
                    // stream unmuted, tears down the renderer, accelerometer and motion sensor,
                    // and cancels the panel timer and the repeat. Only then does it finish with no
                    // transition animation.
                    if (!playFlag) {
                        playIconFlag = true;
                        methodPlayPause();
                        LongPressHandler.removeCallbacks(LongPressRunnable);
                    } else {
                        if (mImageRenderer != null) {
                            mImageRenderer.pause();
                        }
                        if (mMediaPlayer != null) {
                            mMediaPlayer.pause();
                        }
                        am = (AudioManager) VideoPlayer360Activity.this
                                .getSystemService(AUDIO_SERVICE);
                        am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                        if (mImageRenderer != null) {
                            mImageRenderer.destroyPlayer();
                            mImageRenderer.destroyAcceleratormeter();
                            mImageRenderer.stopMotionSensor();
                            motion_flag = false;
                        }
                        mIsTaped = false;
                        mIsPanelVisibile = false;
                        repeatUpdateHandler
                                .removeCallbacks(RptUpdater);
                        LongPressHandler.removeCallbacks(LongPressRunnable);

                        finish();
                        overridePendingTransition(0, 0);
                    }
                } else {
                    // The pending repeat is removed before posting the next one, so at most one
                    // pass is ever queued.
                    mImageRenderer.seekToProgressX(2000);
                    LongPressHandler.removeCallbacks(LongPressRunnable);
                    LongPressHandler.postDelayed(this, 300);
                }

            } else if (mAutoDecrement) {
                if (!rewIconFlag) {
                    rewIconFlag = true;

                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        rewButton.setImageResource(R.drawable.video_control_rew_h);
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        rewButton.setImageResource(R.drawable.video_control_rew);
                    }
                    mSpeedText.setText("  " + String.format(getString(R.string.SS_PDX_M_SPEED, 2)) + "  ");
                    mSpeedText.setVisibility(View.VISIBLE);

                }
                // Below 2000 a full backward step would go past the start, so progress is clamped
                // to 0, playback is paused, and the chain stops. Rewinding therefore never asks
                // for a negative position.
                if (mSeekBar.getProgress() < 2000) {
                    if (mImageRenderer != null) {
                        mImageRenderer.seekToProgress(0);
                    }
                    mSeekBar.setProgress(0);
                    mSeekBar1.setProgress(0);
                    playIconFlag = true;
                    methodPlayPause();
                    LongPressHandler.removeCallbacks(LongPressRunnable);
                    // The panel auto-hide timer is cancelled only when one was armed; mIsTaped
                    // records that.
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                    }
                } else {
                    mImageRenderer.seekToProgressX(-2000);
                    LongPressHandler.removeCallbacks(LongPressRunnable);
                    LongPressHandler.postDelayed(this, 300);
                }
            }
        }
    };

    Handler pauseHandler = new Handler();
    /**
     * Pauses both the renderer and the player, then reapplies rate to both. This way a new speed
     * takes effect even while playback stays paused.
     */
    Runnable pauseRunnable = new Runnable() {

        @Override
        public void run() {
            if (mImageRenderer != null) {
                mImageRenderer.pause();
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
            if (mImageRenderer != null) {
                mImageRenderer.setRate(rate);
            }
            setPlaySpeed(rate);
        }
    };

    public boolean isProgressDialogDismissed = false;
    private int tab = 1;
    private boolean dualLense = false;
    private boolean captureFlag = false;
    private float mDeviceWidthForPinchZoom = 0;
    private int channel = 0;
    public int mPermisssionRequestCode = 8989;
    private HomeKeyPressDetector mHomeWatcher=null;
    private boolean mAudioFocusHas =true;
    /**
     * Only full focus gain and full focus loss are handled; other focus changes leave playback as
     * it is. Setting playIconFlag to true before methodPlayPause asks for a pause, and false asks
     * for play.
     */
    public AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

            AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // resume playback
                    Trace.d(Trace.Tag.GL, "focusChangeListener AUDIOFOCUS_GAIN");
                    mAudioFocusHas=true;
                    // On gain, playback resumes only if it was playing before the loss, or if the
                    // alarm receiver paused it and set mAlarmFlag. The alarm flag is cleared so a
                    // later gain does not resume a second time.
                    if (isMediaPlaying&&mIsVideoPlaying) {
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
                    // Focus lost for a potentially long time: pause the playback
                    Trace.d(Trace.Tag.GL, "focusChangeListener AUDIOFOCUS_LOSS");
                    mAudioFocusHas=false;
                    playIconFlag = true;
                    methodPlayPause();
                    break;
            }
        }
    };
    public boolean mEnterOnce = false;
    public boolean mAlarmFlag = false;
    public boolean mStatusFlag = false;
    /**
     * When system auto-rotate is on, the rotate button is hidden and any forced orientation is
     * released. When it is off, the button is shown again but the requested orientation is left
     * unchanged.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                rotateButton.setVisibility(View.GONE);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                rotateButton.setVisibility(View.VISIBLE);
            }
        }

        // Keeps the default self-notification behaviour.
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }
    };
    Handler mMdnieManageHandler = new Handler();
    /**
     * Switches the display content mode to camera when run, and only logs if the wrapper was never
     * created.
     */
    Runnable mMdnieManagerRunDelay = new Runnable() {
        @Override
        public void run() {
            if (mMdnieManagerWrapper != null) {
                Trace.d(TAG, "==> : mMdnieManager setting value 4 for camera mode ");
                mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_CAMERA);
            } else {
                Trace.d(TAG, "==> : mMdnieManager : " + String.valueOf(mMdnieManagerWrapper));
            }
        }
    };

    /**
     * Creates the shared instance on first use. It is synchronized so that two first callers
     * cannot create two objects.
     */
    public static synchronized VideoPlayer360Activity getInstance() {
        if (ml_obj == null) {
            ml_obj = new VideoPlayer360Activity();
        }
        return ml_obj;
    }

    /**
     * A single empty state set matches every view state, so the one colour applies whether the
     * view is pressed, focused or idle.
     */
    private ColorStateList colorToColorStateList(int color) {
        int[][] states = {new int[0]};
        return new ColorStateList(states, new int[]{color});
    }

    /**
     * On API 23 and up, speed goes through PlaybackParams with the pitch held at 1.0, so faster or
     * slower playback does not shift the pitch; allowDefaults fills in the remaining fields. On
     * older releases the speed is sent through the wrapper as a parcel. The order is interface
     * token, then command, then float. Both parcels are recycled in finally even when the call
     * throws, and the exception is only logged. With no player, both branches do nothing.
     */
    @TargetApi(23)
    public void setPlaySpeed(float speed) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = new PlaybackParams().setPitch(1.0f).setSpeed(speed)
                    .allowDefaults();
            if (mMediaPlayer != null) {
                mMediaPlayer.setPlaybackParams(params);
            }
        } else {
            if (mMediaPlayer != null) {
                Parcel p1 = Parcel.obtain(); /* request */
                p1.writeInterfaceToken("android.media.IMediaPlayer");
                Parcel p2 = Parcel.obtain(); /* reply */
                try {
                    p1.writeInt(AudioManagerWrapper.SOUNDALIVE_SET_SPEED);
                    p1.writeFloat(speed);
                    mMediaPlayerWrapper.setSoundAlive(p1, p2);
                } catch (Exception e) {
                    Trace.e(TAG, "setPlaySpeed Exception : " + e);
                } finally {
                    p1.recycle();
                    p2.recycle();
                }
            }
        }
    }

    boolean flag = false;
    /**
     * This reads mDeviceWidth at construction time, before any later update of that field.
     */
    int width = mDeviceWidth;

    /**
     * Player screen whose control layout is rebuilt in code for the current orientation by
     * guiSpecOnConfigChange. It also receives clicks and touches as a listener.
     */
    public VideoPlayer360Activity() {
        mBluetoothHeadsetONOFFReciever = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Trace.d(Trace.Tag.GL, "mBluetoothHeadsetONOFFReciever Called with action: " + action);

                // Only a headset disconnect pauses playback; a connect leaves the current state
                // alone.
                if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                    int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE,
                            BluetoothHeadset.STATE_DISCONNECTED);
                    switch (state) {
                        case BluetoothHeadset.STATE_CONNECTED:
                            break;
                        case BluetoothHeadset.STATE_DISCONNECTED:
                            playIconFlag = true;
                            methodPlayPause();
                            break;
                    }
                }
            }
        };
        flag1 = false;
        rightForPinchZoom = false;
        height = mDeviceHeight;
        onScaleEndFlag = true;
        h = new Handler();
        // hides the volume controller when it is still shown
        r = new Runnable() {
            @Override
            public void run() {
                if (llVolumeController.getVisibility() == View.VISIBLE) {
                    llVolumeController.setVisibility(View.GONE);
                }
            }
        };
        callStateHook = false;
        popUpWindowHandler = new Handler();
        // Shows the list popup under the top-right anchor. The divider and selector are styled
        // only if the window actually opened. The 3-second panel hide timer is then restarted,
        // with any armed one cancelled first.
        popUpWindowRunnable = new Runnable() {
            @Override
            public void run() {
                popupWindow.setAnchorView(findViewById(R.id.tv_top_right_anchor));
                popupWindow.show();
                if (popupWindow.isShowing()) {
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
        // Each mode button clears the pan offsets, resets angles and ratio, and requests one
        // redraw. Every mode except 360 saves motion_flag into mSpherMotion and then turns motion
        // off and greys the motion button. The 360 mode turns motion back on only if mSpherMotion
        // is set.
        modeClicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_dual: {
                        mPlayBackDirection.setVisibility(View.GONE);
                        mImageRenderer.translateX = 0.0f;
                        mImageRenderer.translateY = 0.0f;
                        mImageRenderer.translatePanoramaX = 0.0f;
                        mImageRenderer.setViewModeNo(ViewMode.SEG);
                        resetAngles();
                        resetRatio();
                        mGlSurfaceView.requestRender();
                        mSpherMotion = motion_flag;
                        mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                        motion_flag = false;
                        mllMotion.setEnabled(false);
                        // An alpha of 102 out of 255 is 40%, the same 0x66 alpha used in the
                        // greyed text colour on the next line.
                        mButtonMotion.setImageAlpha(102);
                        mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                        mBtnList.setImageResource(R.drawable.video_control_seg);
                        mTvList.setText(R.string.TS_DUAL_VIEW_BUTTON_ABB2);
                        if (dualLense) {
                            mReset.setVisibility(View.GONE);
                        }
                        mImageRenderer.translateX = 0.0f;
                        mImageRenderer.translateY = 0.0f;
                        mImageRenderer.translatePanoramaX = 0.0f;
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        mDeviceWidth = displayMetrics.widthPixels;
                        mDeviceHeight = displayMetrics.heightPixels;
                        // The pinch-zoom reference points are recomputed from the live display
                        // size. For example, in landscape at 2560 wide, dual view uses a current
                        // width of 1280, a right half of 640 and a right point of 1280. In
                        // portrait at 1440 wide it uses 1440, 720 and 1440.
                        mAxisPoint = mDeviceWidth / 2;
                        previousScalevalue = 1.0f;
                        previousTranslateValue = 0.0f;
                        mSoron = 0.0f;
                        mPreviousSoron = 0.0f;
                        mPreviousScale = 1.0f;
                        prevSoron = 0.0f;
                        tempPreviousScale = 0.0f;
                        // Orientations other than landscape or portrait leave the previous width
                        // values in place.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            mCurrentWidth = mDeviceWidth / 2;
                            tempRightHalf = mDeviceWidth / 4;
                            mTempRightPointX = mDeviceWidth / 2;
                            mRightPointX = mDeviceWidth / 2;
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            mCurrentWidth = mDeviceWidth;
                            tempRightHalf = mDeviceWidth / 2;
                            mTempRightPointX = mDeviceWidth;
                            mRightPointX = mDeviceWidth;
                        }
                        break;
                    }
                    case R.id.ll_panorama: {
                        mPlayBackDirection.setVisibility(View.GONE);
                        mImageRenderer.translateX = 0.0f;
                        mImageRenderer.translateY = 0.0f;
                        mImageRenderer.translatePanoramaX = 0.0f;
                        mImageRenderer.setViewModeNo(ViewMode.PANORAMA);
                        resetAngles();
                        resetRatio();
                        mGlSurfaceView.requestRender();
                        mSpherMotion = motion_flag;
                        mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                        motion_flag = false;
                        mllMotion.setEnabled(false);
                        mButtonMotion.setImageAlpha(102);
                        mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                        mBtnList.setImageResource(R.drawable.video_control_panorama);
                        mTvList.setText(R.string.TS_PANORAMIC_VIEW_BUTTON_ABB);
                        if (dualLense) {
                            mReset.setVisibility(View.GONE);
                        }
                        mImageRenderer.translateX = 0.0f;
                        mImageRenderer.translateY = 0.0f;
                        mImageRenderer.translatePanoramaX = 0.0f;
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        mDeviceWidth = displayMetrics.widthPixels;
                        mDeviceHeight = displayMetrics.heightPixels;
                        // Panorama always uses the full width. At 1440 wide that gives an axis of
                        // 720, a right point of 1440 and a right half of 720, whatever the
                        // orientation.
                        mCurrentWidth = mDeviceWidth;
                        mAxisPoint = mDeviceWidth / 2;
                        mRightPointX = mDeviceWidth;
                        mTempRightPointX = mDeviceWidth;
                        tempRightHalf = mDeviceWidth / 2;
                        previousScalevalue = 1.0f;
                        previousTranslateValue = 0.0f;
                        mSoron = 0.0f;
                        mPreviousSoron = 0.0f;
                        mPreviousScale = 1.0f;
                        prevSoron = 0.0f;
                        tempPreviousScale = 0.0f;
                        break;
                    }
                    case R.id.ll_360:
                        // The playback-direction entry is shown only when the player was opened
                        // from inside the app's gallery.
                        if (AppGalleryActivity.getInstance() != null
                                && AppGalleryActivity.getInstance().mIsInsideAppCall) {
                            mPlayBackDirection.setVisibility(View.VISIBLE);
                        } else {
                            mPlayBackDirection.setVisibility(View.GONE);
                        }
                        mImageRenderer.translateX = 0.0f;
                        mImageRenderer.translateY = 0.0f;
                        mImageRenderer.translatePanoramaX = 0.0f;
                        // Stops any running fling before the mode changes, so leftover motion from
                        // the old mode is not applied to the new one.
                        forceFinished(true);
                        mImageRenderer.setViewModeNo(ViewMode.SPHERE);
                        resetAngles();
                        resetRatio();
                        mGlSurfaceView.requestRender();
                        if (mSpherMotion) {
                            mButtonMotion.setImageResource(R.drawable.video_view_btn_mode);
                            motion_flag = true;
                        }
                        mllMotion.setEnabled(true);
                        mButtonMotion.setImageAlpha(255);
                        mTVMotion.setTextColor(Color.parseColor("#fffafafa"));
                        mBtnList.setImageResource(R.drawable.video_control_sphere);
                        mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);
                        if (dualLense) {
                            mReset.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.ll_round:
                        if (AppGalleryActivity.getInstance() != null
                                && AppGalleryActivity.getInstance().mIsInsideAppCall) {
                            mPlayBackDirection.setVisibility(View.VISIBLE);
                        } else {
                            mPlayBackDirection.setVisibility(View.GONE);
                        }
                        mImageRenderer.translateX = 0.0f;
                        mImageRenderer.translateY = 0.0f;
                        mImageRenderer.translatePanoramaX = 0.0f;
                        forceFinished(true);
                        mImageRenderer.setViewModeNo(ViewMode.ROUND);
                        resetAngles();
                        resetRatio();
                        mGlSurfaceView.requestRender();
                        mSpherMotion = motion_flag;
                        mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                        motion_flag = false;
                        mllMotion.setEnabled(false);
                        mButtonMotion.setImageAlpha(102);
                        mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                        mBtnList.setImageResource(R.drawable.gear360_ic_video_popup_round);
                        mTvList.setText(R.string.TS_ROUND_VIEW_BUTTON_ABB);
                        if (dualLense) {
                            mReset.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.ll_stretch:
                        if (AppGalleryActivity.getInstance() != null
                                && AppGalleryActivity.getInstance().mIsInsideAppCall) {
                            mPlayBackDirection.setVisibility(View.VISIBLE);
                        } else {
                            mPlayBackDirection.setVisibility(View.GONE);
                        }
                        mImageRenderer.translateX = 0.0f;
                        mImageRenderer.translateY = 0.0f;
                        mImageRenderer.translatePanoramaX = 0.0f;
                        forceFinished(true);
                        mImageRenderer.setViewModeNo(ViewMode.STRETCHED);
                        resetAngles();
                        resetRatio();
                        mGlSurfaceView.requestRender();
                        mSpherMotion = motion_flag;
                        mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                        motion_flag = false;
                        mllMotion.setEnabled(false);
                        mButtonMotion.setImageAlpha(102);
                        mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                        mBtnList.setImageResource(R.drawable.gear360_ic_video_popup_stretch);
                        mTvList.setText(R.string.TS_STRETCHED_VIEW_BUTTON_ABB);
                        if (dualLense) {
                            mReset.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                // Every click on the mode list closes it, including clicks on unknown ids.
                mSwitchViewLayout.setVisibility(View.GONE);
            }
        };
        counter = 0;
        mHandler = new Handler();
        // Restores the controls after a capture. Playback resumes only if it was running before.
        // If the activity is paused at that moment, the resume is deferred through
        // isOnPausePlaying rather than started in the background.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                setControllersVisibility(true);
                if (wasPlaying) {
                    if (mActivityOnPauseFlag) {
                        isOnPausePlaying = true;
                    } else {
                        if (mImageRenderer != null) {
                            mImageRenderer.play();
                        }
                        if (mMediaPlayer != null) {
                            mMediaPlayer.start();
                        }
                    }
                    wasPlaying = false;
                }
                mGLVideoHandler.sendEmptyMessage(6);
                capturedFrameImageView.setVisibility(View.GONE);
            }
        };
        middlePanelVisible = false;
        // Most entries record in mIsVideoPlaying whether the video was playing, pause it, open a
        // dialog, cancel the panel hide timer and hide the panels. After any click the more menu
        // is closed.
        moreClicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_trim:
                        // Rate and seek position are read before destroyPlayer, while the renderer
                        // still holds them.
                        btnTrimEvent = true;
                        if (isMediaPlaying && (mMediaPlayer == null || !mMediaPlayer.isPlaying())) {
                            mIsVideoPlaying = false;
                        } else {
                            mIsVideoPlaying = true;
                        }
                        if (mImageRenderer != null) {
                            mCurrentPlayBackRate = mImageRenderer.getRate();
                        }
                        if (mSeekBar != null) {
                            mCurrentPosSeekbar = mSeekBar.getProgress();
                        }
                        if (mImageRenderer != null) {
                            mImageRenderer.destroyPlayer();
                        }
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        setPanelVisibility(false);
                        // On this device the editor gets a content URI and the break skips
                        // callTrim.
                        if (DeviceUtil.isGalaxyNote7()) {
                            Uri mUri = Utils.fileSharingUsingContentProvider(VideoPlayer360Activity.this,
                                    mSelectedFilePath);
                            startVideoEditorMakerForDetailView(mUri);
                            break;
                        }
                        callTrim(mSelectedFilePath);
                        break;
                    case R.id.tv_playback_direction:
                        // Bitmaps from the previous capture are recycled before new ones replace
                        // them.
                        if (capturedBmp != null) {
                            capturedBmp.recycle();
                        }
                        if (bm1 != null) {
                            bm1.recycle();
                        }
                        if (bm2 != null) {
                            bm2.recycle();
                        }
                        if (bm3 != null) {
                            bm3.recycle();
                        }
                        popupShowFlag = true;
                        if (isMediaPlaying && (mMediaPlayer == null || !mMediaPlayer.isPlaying())) {
                            mIsVideoPlaying = false;
                        } else {
                            mIsVideoPlaying = true;
                        }
                        mImageRenderer.pause();
                        mMediaPlayer.pause();
                        if (mSelectedFilePath != null && mSeekBar != null) {
                            capturedBmp = mFrameCapture.captureFrame(mSelectedFilePath, mSeekBar.getProgress());
                        }
                        if (capturedBmp != null) {
                            // split the frame into its middle half and the two outer quarters
                            bm1 = Bitmap.createBitmap(capturedBmp, capturedBmp.getWidth() / 4, 0,
                                    capturedBmp.getWidth() / 2, capturedBmp.getHeight());
                            bm2 = Bitmap.createBitmap(capturedBmp, 0, 0,
                                    capturedBmp.getWidth() / 4, capturedBmp.getHeight());
                            bm3 = Bitmap.createBitmap(capturedBmp, capturedBmp.getWidth() * 3 / 4, 0,
                                    capturedBmp.getWidth() / 4, capturedBmp.getHeight());
                        }
                        // The right quarter is passed first and the left quarter second, so the
                        // two outer edges of the frame are joined together.
                        bm2 = combineImages(bm3, bm2);
                        showPlaybackDirectionDialog();
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        setPanelVisibility(false);
                        break;
                    case R.id.tv_delete:
                        popupShowFlag = true;
                        if (isMediaPlaying && (mMediaPlayer == null || !mMediaPlayer.isPlaying())) {
                            mIsVideoPlaying = false;
                        } else {
                            mIsVideoPlaying = true;
                        }
                        if (mImageRenderer != null) {
                            mImageRenderer.pause();
                        }
                        if (mMediaPlayer != null) {
                            mMediaPlayer.pause();
                        }
                        showDeleteDialog();
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        setPanelVisibility(false);
                        break;
                    case R.id.tv_share:
                        popupShowFlag = true;
                        sharePopupFlag = true;
                        // A share started while paused leaves the player untouched; only a share
                        // started while playing pauses it. mIsShareViaVideoPlaying records which
                        // case applies.
                        if (isMediaPlaying && (mMediaPlayer == null || !mMediaPlayer.isPlaying())) {
                            mIsShareViaVideoPlaying = false;
                        } else {
                            mIsShareViaVideoPlaying = true;
                            if (mImageRenderer != null) {
                                mImageRenderer.pause();
                            }
                            mMediaPlayer.pause();
                        }
                        shareMedia();
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        setPanelVisibility(false);
                        break;
                    case R.id.tv_capture:
                        ShowCaptureButtons();
                        break;
                    case R.id.tv_play_speed:
                        showPlaySpeedDialog();
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        setPanelVisibility(false);
                        break;
                    case R.id.tv_details:
                        popupShowFlag = true;
                        if (isMediaPlaying && (mMediaPlayer == null || !mMediaPlayer.isPlaying())) {
                            mIsVideoPlaying = false;
                        } else {
                            mIsVideoPlaying = true;
                        }
                        if (mImageRenderer != null) {
                            mImageRenderer.pause();
                        }
                        mMediaPlayer.pause();
                        showDetailsDialog();
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        setPanelVisibility(false);
                        // The middle panel is hidden while the details dialog is open, and
                        // middlePanelVisible remembers that it was visible so it can be brought
                        // back.
                        if (middlePanel.getVisibility() == View.VISIBLE) {
                            middlePanelVisible = true;
                            middlePanel.setVisibility(View.INVISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                if (mMoreMenu.getVisibility() == View.VISIBLE) {
                    mMoreMenu.setVisibility(View.GONE);
                }
            }
        };
        mEntry270orientation = false;
        mEntry90orientation = false;
        mEntry0orientation = false;
        mEntry180orientation = false;
        repeatUpdateHandler = new Handler();
        // slides the top and bottom panels out of the screen
        RptUpdater = new Runnable() {
            @Override
            public void run() {
                // Any pending popup show is cancelled so the popup cannot appear after the panels
                // have slid away.
                popUpWindowHandler.removeCallbacks(popUpWindowRunnable);
                mIsTaped = false;
                if (mIsPanelVisibile) {
                    // The top panel slides 350 px up and the bottom panel 600 px down, both over
                    // 300 ms. fillAfter holds the end position until onAnimationEnd clears it. The
                    // views are set to GONE right after the animations start.
                    TranslateAnimation slideTopPanel1 = new TranslateAnimation(0.0f, 0.0f, 0.0f, -350.0f);
                    slideTopPanel1.setDuration(300);
                    slideTopPanel1.setFillAfter(true);
                    slideTopPanel1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            topPanel.clearAnimation();
                            // The reset button moves with the top panel only in the dual-lens 360,
                            // round and stretched modes, which are the only modes that show it.
                            if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND
                                    || mViewMode == ViewMode.STRETCHED)) {
                                mReset.clearAnimation();
                            }
                        }
                    });
                    topPanel.startAnimation(slideTopPanel1);
                    if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND
                            || mViewMode == ViewMode.STRETCHED)) {
                        mReset.startAnimation(slideTopPanel1);
                    }
                    TranslateAnimation slideBottomPanel1 = new TranslateAnimation(0.0f, 0.0f, 0.0f, 600.0f);
                    slideBottomPanel1.setDuration(300);
                    slideBottomPanel1.setFillAfter(true);
                    slideBottomPanel1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomPanel.clearAnimation();
                        }
                    });
                    bottomPanel.startAnimation(slideBottomPanel1);
                    bottomPanel.setVisibility(View.GONE);
                    topPanel.setVisibility(View.GONE);
                    if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND
                            || mViewMode == ViewMode.STRETCHED)) {
                        mReset.setVisibility(View.GONE);
                    }
                    mIsPanelVisibile = false;
                    if (mMoreMenu.getVisibility() == View.VISIBLE) {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                }
            }
        };
        tempX = 0.0f;
        tempY = 0.0f;
        previousScalevalue = 1.0f;
        previousTranslateValue = 0.0f;
        mSoron = 0.0f;
        mPreviousSoron = 0.0f;
        mPreviousScale = 1.0f;
        prevSoron = 0.0f;
        tempPreviousScale = 0.0f;
        // These are starting pinch points, a right edge of 1440 and half of it at 720. The mode
        // handlers replace them with the real display width.
        mRightPointX = 1440.0f;
        mTempRightPointX = 1440.0f;
        mLeftPointX = 0.0f;
        tempRightHalf = 720.0f;
        mFrontFlag = false;
        mDown = false;
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A locale change always closes the player.
                if (intent != null && intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                    Trace.d(Trace.Tag.GL, "==> A : Video Player is now finishing");
                    finish();
                } else if (intent != null && intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)
                        && AppGalleryActivity.getInstance() != null && AppGalleryActivity.getInstance().mIsInsideAppCall) {
                    Trace.d(Trace.Tag.GL, "==> A : Video Player : android.intent.action.CONFIGURATION_CHANGED");
                    // The stored typeface hash is compared with the current default typeface hash;
                    // 0 is used when nothing was stored. Inside the app, either a typeface change
                    // or a font-scale change closes the player.
                    if (CMSharedPreferenceUtil.getInteger(mContext, "video_player_typeface", 0)
                            != Typeface.DEFAULT.hashCode()) {
                        Trace.d(Trace.Tag.GL, "==> A : Video Player is now finishing : Font Style Changed : "
                                + Typeface.DEFAULT.hashCode());
                        finish();
                    } else if (mAppFontScale != getResources().getConfiguration().fontScale) {
                        Trace.d(Trace.Tag.GL, "==> A : Video Player is now finishing");
                        Trace.d(Trace.Tag.GL, "==> A : Video Player Font Scale : mAppFontScale : " + mAppFontScale);
                        Trace.d(Trace.Tag.GL, "==> A : Video Player new Font Scale : "
                                + getResources().getConfiguration().fontScale);
                        finish();
                    }
                } else if (intent != null
                        && intent.getAction().equals("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT")) {
                    Trace.d(Trace.Tag.GL, "==> A : ALARM_ALERT_ACTION intent");
                    // An alarm pauses only a video that is actually playing, and it sets
                    // mAlarmFlag so the next audio focus gain resumes it.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mAlarmFlag = true;
                        playIconFlag = true;
                        methodPlayPause();
                    }
                }
            }
        };
        tempAudioCodec = "";
        tempVideoCodec = "";
        mAsyncQueryHandler = null;
        mCursor = null;
        mBTHeadSetManager = null;
        mBluetoothHeadset = null;
        // Both proxy events re-check the headset state with no device argument; the connect event
        // does so only after it has received a headset proxy.
        mHeadsetCallback = new BluetoothHeadsetManager.onBluetoothHeadSetListener() {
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
    }

    /**
     * Full-screen player for a 360 video at mSelectedFilePath. It draws through a GLSurfaceView and
     * GLVideoRenderer and handles taps and touches on the control panels itself.
     */
    /**
     * Lays out the player's controls for the current orientation, sizing them in dp.
     */
    public void guiSpecOnConfigChange(){

        // The orientation comes from the current resources, so it reflects whatever configuration
        // is in effect when this is called. For any other value, such as an undefined orientation,
        // neither branch runs: no view is touched and mOrientationPortrait keeps its previous
        // value.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // This is set before any view is looked up. If a later findViewById returns null and
            // throws, the flag already says landscape even though the layout is only partly
            // changed.
            mOrientationPortrait = false;

            // land_seek_bar
            findViewById(R.id.port_seekbar).setVisibility(View.GONE);
            // The other seekbar is hidden and this one shown on every call, so only one is ever
            // visible and repeated calls give the same result.
            findViewById(R.id.land_seekbar).setVisibility(View.VISIBLE);

            // mContext must be assigned before this runs. Every size below is dp times density
            // plus 0.5, and the int cast then truncates, which rounds to the nearest pixel. For
            // example, 49 dp at density 1.5 is 73.5 + 0.5 = 74 px, and at density 2.0 it is 98.5,
            // which truncates to 98 px. This rounding holds only because every constant here is
            // positive.
            float scale = mContext.getResources().getDisplayMetrics().density;

            // ll_reset
            RelativeLayout.LayoutParams params_ll_reset = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_reset.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params_ll_reset.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // 49 dp is the 48 dp top bar height plus 1 dp, so ll_reset sits just below
            // ll_top_panel_v.
            params_ll_reset.topMargin = (int) (49 * scale + 0.5f);
            params_ll_reset.leftMargin = (int) (10 * scale + 0.5f);
            // Each call builds a fresh LayoutParams and replaces the view's whole set, so any rule
            // or margin from the XML layout that is not re-added here is lost. Each view must also
            // sit directly inside a RelativeLayout, because a parent of another type casts its
            // children's params to its own class. Both branches must keep setting the same ids, or
            // the other orientation keeps stale params.
            findViewById(R.id.ll_reset).setLayoutParams(params_ll_reset);

            // ll_top_panel_v
            RelativeLayout.LayoutParams params_top_bar = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params_top_bar.height = (int) (48 * scale + 0.5f);
            params_top_bar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            findViewById(R.id.ll_top_panel_v).setLayoutParams(params_top_bar);

            // rl_bottom_panel
            RelativeLayout.LayoutParams params_bottom_bar_full = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // 115 dp is rl_bottom_panel_v's 63 dp plus the 52 dp ll_mute row height used in
            // landscape.
            params_bottom_bar_full.height = (int) (115 * scale + 0.5f);
            params_bottom_bar_full.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.rl_bottom_panel).setLayoutParams(params_bottom_bar_full);

            // rl_bottom_panel_v
            RelativeLayout.LayoutParams params_bottom_bar = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params_bottom_bar.height = (int) (63 * scale + 0.5f);
            params_bottom_bar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.rl_bottom_panel_v).setLayoutParams(params_bottom_bar);

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // llVolumeController
            RelativeLayout.LayoutParams params_ll_volume = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_volume.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_volume.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_ll_volume.topMargin = (int) (48 * scale + 0.5f);
            params_ll_volume.rightMargin = (int) (19 * scale + 0.5f);
            // 104 dp lifts the volume controller within the 115 dp rl_bottom_panel, leaving 11 dp
            // of the panel's top above its bottom edge.
            params_ll_volume.bottomMargin = (int) (104 * scale + 0.5f);
            findViewById(R.id.llVolumeController).setLayoutParams(params_ll_volume);

            // ll_motion
            RelativeLayout.LayoutParams params_ll_motion = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_motion.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_motion.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_ll_motion.width = (int) (52 * scale + 0.5f);
            params_ll_motion.height = (int) (51 * scale + 0.5f);
            params_ll_motion.leftMargin = (int) (8 * scale + 0.5f);
            params_ll_motion.bottomMargin = (int) (12 * scale + 0.5f);
            findViewById(R.id.ll_motion).setLayoutParams(params_ll_motion);

            // btn_motion
            RelativeLayout.LayoutParams params_btn_motion = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_btn_motion.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_btn_motion.width = (int) (30 * scale + 0.5f);
            params_btn_motion.height = (int) (30 * scale + 0.5f);
            // The icon occupies 12 to 42 dp from the top of ll_motion, while tv_motion starts at
            // 37 dp.
            params_btn_motion.topMargin = (int) (12 * scale + 0.5f);
            findViewById(R.id.btn_motion).setLayoutParams(params_btn_motion);

            // tv_motion
            RelativeLayout.LayoutParams params_tv_motion = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_tv_motion.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_tv_motion.height = (int) (14 * scale + 0.5f);
            // The 37 dp top margin plus the 14 dp height gives 51 dp, so the label's bottom edge
            // meets the bottom of the 51 dp ll_motion.
            params_tv_motion.topMargin = (int) (37 * scale + 0.5f);
            findViewById(R.id.tv_motion).setLayoutParams(params_tv_motion);

            // ll_switch
            RelativeLayout.LayoutParams params_ll_switch = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_switch.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_switch.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_ll_switch.width = (int) (52 * scale + 0.5f);
            params_ll_switch.height = (int) (51 * scale + 0.5f);
            params_ll_switch.rightMargin = (int) (8 * scale + 0.5f);
            params_ll_switch.bottomMargin = (int) (12 * scale + 0.5f);
            findViewById(R.id.ll_switch).setLayoutParams(params_ll_switch);

            // btn_list
            RelativeLayout.LayoutParams params_btn_list = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_btn_list.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_btn_list.width = (int) (30 * scale + 0.5f);
            params_btn_list.height = (int) (30 * scale + 0.5f);
            params_btn_list.topMargin = (int) (12 * scale + 0.5f);
            findViewById(R.id.btn_list).setLayoutParams(params_btn_list);

            // tv_list
            RelativeLayout.LayoutParams params_tv_list = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_tv_list.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_tv_list.height = (int) (14 * scale + 0.5f);
            // The same 37 + 14 = 51 dp fit as tv_motion, inside the 51 dp ll_switch.
            params_tv_list.topMargin = (int) (37 * scale + 0.5f);
            findViewById(R.id.tv_list).setLayoutParams(params_tv_list);

            // ll_play
            RelativeLayout.LayoutParams params_ll_play = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_play.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_play.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // 156 dp is three 52 dp cells side by side: ll_rewButton, ll_play_pause and
            // ll_ffButton. Changing one cell's width without this total makes the cells overlap or
            // leave a gap.
            params_ll_play.width = (int) (156 * scale + 0.5f);
            params_ll_play.height = (int) (63 * scale + 0.5f);
            // In landscape, ll_play and ll_switch are both aligned to the parent's bottom-right
            // corner. When dualLense is true, the 60 dp margin equals ll_switch's 52 dp width plus
            // its 8 dp right margin, so ll_play ends exactly where ll_switch begins. Otherwise it
            // uses the same 8 dp right edge as ll_switch.
            if(dualLense)
                params_ll_play.rightMargin = (int) (60 * scale + 0.5f);
            else
                params_ll_play.rightMargin = (int) (8 * scale + 0.5f);
            findViewById(R.id.ll_play).setLayoutParams(params_ll_play);

            // ll_rewButton
            RelativeLayout.LayoutParams params_ll_rewButton = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_rewButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_ll_rewButton.width = (int) (52 * scale + 0.5f);
            params_ll_rewButton.height = (int) (63 * scale + 0.5f);
            findViewById(R.id.ll_rewButton).setLayoutParams(params_ll_rewButton);

            // rewButton
            RelativeLayout.LayoutParams lpRewind = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // In landscape the 26 dp icon is centered in its 52 x 63 dp cell, which leaves 13 dp
            // on each side and 18.5 dp above and below.
            lpRewind.addRule(RelativeLayout.CENTER_IN_PARENT);
            lpRewind.width = (int) (26 * scale + 0.5f);
            lpRewind.height = (int) (26 * scale + 0.5f);
            findViewById(R.id.rewButton).setLayoutParams(lpRewind);

            // ll_ffButton
            RelativeLayout.LayoutParams params_ll_ffButton = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_ffButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_ll_ffButton.width = (int) (52 * scale + 0.5f);
            params_ll_ffButton.height = (int) (63 * scale + 0.5f);
            findViewById(R.id.ll_ffButton).setLayoutParams(params_ll_ffButton);

            // ffButton
            RelativeLayout.LayoutParams lpFastForward = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpFastForward.addRule(RelativeLayout.CENTER_IN_PARENT);
            lpFastForward.width = (int) (26 * scale + 0.5f);
            lpFastForward.height = (int) (26 * scale + 0.5f);
            findViewById(R.id.ffButton).setLayoutParams(lpFastForward);

            // play, pause
            RelativeLayout.LayoutParams ll_play_pause = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll_play_pause.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_play_pause.width = (int) (52 * scale + 0.5f);
            ll_play_pause.height = (int) (63 * scale + 0.5f);
            findViewById(R.id.ll_play_pause).setLayoutParams(ll_play_pause);

            RelativeLayout.LayoutParams lpPlayPause = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpPlayPause.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The 41 dp play/pause image is larger than the 26 dp rewind and fast-forward icons,
            // and all three are centered in cells of the same 52 x 63 dp.
            lpPlayPause.width = (int) (41 * scale + 0.5f);
            lpPlayPause.height = (int) (41 * scale + 0.5f);
            findViewById(R.id.img_play_pause).setLayoutParams(lpPlayPause);

            // ll_mute
            RelativeLayout.LayoutParams ll_mute = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The row spans the parent width minus 8 dp on each side, with ll_btn_rotate pinned to
            // its left and ll_btn_mute to its right.
            ll_mute.height = (int) (52 * scale + 0.5f);
            ll_mute.leftMargin = (int) (8 * scale + 0.5f);
            ll_mute.rightMargin = (int) (8 * scale + 0.5f);
            findViewById(R.id.ll_mute).setLayoutParams(ll_mute);

            // ll_btn_rotate
            RelativeLayout.LayoutParams ll_btn_rotate = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll_btn_rotate.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ll_btn_rotate.width = (int) (52 * scale + 0.5f);
            ll_btn_rotate.height = (int) (52 * scale + 0.5f);
            findViewById(R.id.ll_btn_rotate).setLayoutParams(ll_btn_rotate);

            // btn_rotate
            RelativeLayout.LayoutParams btn_rotate = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btn_rotate.addRule(RelativeLayout.CENTER_IN_PARENT);
            btn_rotate.width = (int) (30 * scale + 0.5f);
            btn_rotate.height = (int) (30 * scale + 0.5f);
            findViewById(R.id.btn_rotate).setLayoutParams(btn_rotate);

            // ll_btn_mute
            RelativeLayout.LayoutParams ll_btn_mute = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll_btn_mute.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ll_btn_mute.width = (int) (52 * scale + 0.5f);
            ll_btn_mute.height = (int) (52 * scale + 0.5f);
            findViewById(R.id.ll_btn_mute).setLayoutParams(ll_btn_mute);

            // btn_mute
            RelativeLayout.LayoutParams btn_mute = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btn_mute.addRule(RelativeLayout.CENTER_IN_PARENT);
            btn_mute.width = (int) (30 * scale + 0.5f);
            btn_mute.height = (int) (30 * scale + 0.5f);
            findViewById(R.id.btn_mute).setLayoutParams(btn_mute);

            // speed_text
            RelativeLayout.LayoutParams speed_text = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            speed_text.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            speed_text.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // 68 dp places speed_text 5 dp above the 63 dp rl_bottom_panel_v set above; the panel
            // and this margin must change together.
            speed_text.bottomMargin = (int) (68 * scale + 0.5f);
            findViewById(R.id.speed_text).setLayoutParams(speed_text);

            // rl_switch_view_layout
            RelativeLayout.LayoutParams rl_switch_view_layout = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rl_switch_view_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The switch view and img_picker use ALIGN_PARENT_END, which follows layout direction,
            // while their margins are set as rightMargin.
            rl_switch_view_layout.addRule(RelativeLayout.ALIGN_PARENT_END);
            rl_switch_view_layout.bottomMargin = (int) (50 * scale + 0.5f);
            rl_switch_view_layout.rightMargin = (int) (6 * scale + 0.5f);
            findViewById(R.id.switch_view_layout).setLayoutParams(rl_switch_view_layout);

            // img_picker
            RelativeLayout.LayoutParams img_picker = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            img_picker.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            img_picker.addRule(RelativeLayout.ALIGN_PARENT_END);
            img_picker.width = (int) (10 * scale + 0.5f);
            img_picker.height = (int) (7 * scale + 0.5f);
            // img_picker and switch_view_layout share the bottom-end corner. The 23 dp margin sets
            // the picker 17 dp further in than the switch view's 6 dp margin.
            img_picker.rightMargin = (int) (23 * scale + 0.5f);
            findViewById(R.id.img_picker).setLayoutParams(img_picker);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            mOrientationPortrait = true;

            // port_seek_bar
            findViewById(R.id.land_seekbar).setVisibility(View.GONE);
            findViewById(R.id.port_seekbar).setVisibility(View.VISIBLE);

            float scale = mContext.getResources().getDisplayMetrics().density;

            // ll_reset
            RelativeLayout.LayoutParams params_ll_reset = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_reset.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params_ll_reset.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // 57 dp is the 56 dp portrait top bar plus 1 dp, the same offset used in landscape.
            params_ll_reset.topMargin = (int) (57 * scale + 0.5f);
            params_ll_reset.leftMargin = (int) (10 * scale + 0.5f);
            findViewById(R.id.ll_reset).setLayoutParams(params_ll_reset);

            // ll_top_panel_v
            RelativeLayout.LayoutParams params_top_bar = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params_top_bar.height = (int) (56 * scale + 0.5f);
            params_top_bar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            findViewById(R.id.ll_top_panel_v).setLayoutParams(params_top_bar);

            // rl_bottom_panel
            RelativeLayout.LayoutParams params_bottom_bar_full = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // 172 dp is rl_bottom_panel_v's 110 dp plus the 62 dp ll_mute row height used in
            // portrait.
            params_bottom_bar_full.height = (int) (172 * scale + 0.5f);
            params_bottom_bar_full.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.rl_bottom_panel).setLayoutParams(params_bottom_bar_full);

            // rl_bottom_panel_v
            RelativeLayout.LayoutParams params_bottom_bar = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params_bottom_bar.height = (int) (110 * scale + 0.5f);
            params_bottom_bar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.rl_bottom_panel_v).setLayoutParams(params_bottom_bar);

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // llVolumeController
            RelativeLayout.LayoutParams params_ll_volume = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_volume.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_volume.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_ll_volume.height = (int) (276 * scale + 0.5f);
            params_ll_volume.rightMargin = (int) (28 * scale + 0.5f);
            // 156 dp lifts the controller within the 172 dp portrait rl_bottom_panel, leaving 16
            // dp of the panel's top above its bottom edge.
            params_ll_volume.bottomMargin = (int) (156 * scale + 0.5f);
            findViewById(R.id.llVolumeController).setLayoutParams(params_ll_volume);

            // ll_motion
            RelativeLayout.LayoutParams params_ll_motion = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_motion.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_motion.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_ll_motion.width = (int) (82 * scale + 0.5f);
            params_ll_motion.height = (int) (57 * scale + 0.5f);
            params_ll_motion.leftMargin = (int) (2 * scale + 0.5f);
            params_ll_motion.bottomMargin = (int) (12 * scale + 0.5f);
            findViewById(R.id.ll_motion).setLayoutParams(params_ll_motion);

            // btn_motion
            RelativeLayout.LayoutParams params_btn_motion = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_btn_motion.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_btn_motion.width = (int) (32 * scale + 0.5f);
            params_btn_motion.height = (int) (32 * scale + 0.5f);
            params_btn_motion.topMargin = (int) (13 * scale + 0.5f);
            findViewById(R.id.btn_motion).setLayoutParams(params_btn_motion);

            // tv_motion
            RelativeLayout.LayoutParams params_tv_motion = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_tv_motion.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_tv_motion.height = (int) (14 * scale + 0.5f);
            // 43 + 14 = 57 dp, so the label ends at the bottom of the 57 dp portrait ll_motion.
            params_tv_motion.topMargin = (int) (43 * scale + 0.5f);
            findViewById(R.id.tv_motion).setLayoutParams(params_tv_motion);

            // ll_switch
            RelativeLayout.LayoutParams params_ll_switch = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_switch.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params_ll_switch.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_ll_switch.width = (int) (82 * scale + 0.5f);
            params_ll_switch.height = (int) (57 * scale + 0.5f);
            params_ll_switch.rightMargin = (int) (2 * scale + 0.5f);
            params_ll_switch.bottomMargin = (int) (12 * scale + 0.5f);
            findViewById(R.id.ll_switch).setLayoutParams(params_ll_switch);

            // btn_list
            RelativeLayout.LayoutParams params_btn_list = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_btn_list.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_btn_list.width = (int) (32 * scale + 0.5f);
            params_btn_list.height = (int) (32 * scale + 0.5f);
            params_btn_list.topMargin = (int) (13 * scale + 0.5f);
            findViewById(R.id.btn_list).setLayoutParams(params_btn_list);

            // tv_list
            RelativeLayout.LayoutParams params_tv_list = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_tv_list.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_tv_list.height = (int) (14 * scale + 0.5f);
            // The same 43 + 14 = 57 dp fit inside the 57 dp portrait ll_switch.
            params_tv_list.topMargin = (int) (43 * scale + 0.5f);
            findViewById(R.id.tv_list).setLayoutParams(params_tv_list);

            // ll_play
            RelativeLayout.LayoutParams params_ll_play = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_play.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // ll_play is centered horizontally in portrait, so dualLense has no effect on this
            // branch.
            params_ll_play.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // 192 dp is three 64 dp cells, matching the portrait widths of ll_rewButton,
            // ll_play_pause and ll_ffButton.
            params_ll_play.width = (int) (192 * scale + 0.5f);
            params_ll_play.height = (int) (57 * scale + 0.5f);
            params_ll_play.bottomMargin = (int) (12 * scale + 0.5f);
            findViewById(R.id.ll_play).setLayoutParams(params_ll_play);

            // ll_rewButton
            RelativeLayout.LayoutParams params_ll_rewButton = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_rewButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_ll_rewButton.width = (int) (64 * scale + 0.5f);
            params_ll_rewButton.height = (int) (57 * scale + 0.5f);
            findViewById(R.id.ll_rewButton).setLayoutParams(params_ll_rewButton);

            // rewButton
            RelativeLayout.LayoutParams lpRewind = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpRewind.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lpRewind.width = (int) (32 * scale + 0.5f);
            lpRewind.height = (int) (32 * scale + 0.5f);
            // In portrait the icons are pinned from the top rather than centered: 13 dp plus the
            // 32 dp icon leaves 12 dp below it in the 57 dp cell. The same spacing is used for
            // ffButton, btn_motion and btn_list.
            lpRewind.topMargin = (int) (13 * scale + 0.5f);
            findViewById(R.id.rewButton).setLayoutParams(lpRewind);

            // ll_ffButton
            RelativeLayout.LayoutParams params_ll_ffButton = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params_ll_ffButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_ll_ffButton.width = (int) (64 * scale + 0.5f);
            params_ll_ffButton.height = (int) (57 * scale + 0.5f);
            findViewById(R.id.ll_ffButton).setLayoutParams(params_ll_ffButton);

            // ffButton
            RelativeLayout.LayoutParams lpFastForward = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpFastForward.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lpFastForward.width = (int) (32 * scale + 0.5f);
            lpFastForward.height = (int) (32 * scale + 0.5f);
            lpFastForward.topMargin = (int) (13 * scale + 0.5f);
            findViewById(R.id.ffButton).setLayoutParams(lpFastForward);

            // play, pause
            RelativeLayout.LayoutParams ll_play_pause = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll_play_pause.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_play_pause.width = (int) (64 * scale + 0.5f);
            ll_play_pause.height = (int) (57 * scale + 0.5f);
            ll_play_pause.topMargin = (int) (1 * scale + 0.5f);
            findViewById(R.id.ll_play_pause).setLayoutParams(ll_play_pause);

            RelativeLayout.LayoutParams lpPlayPause = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The 56 dp image is centered only horizontally, with no top margin, so it starts at
            // the top of the 57 dp ll_play_pause and leaves 1 dp below it.
            lpPlayPause.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lpPlayPause.width = (int) (56 * scale + 0.5f);
            lpPlayPause.height = (int) (56 * scale + 0.5f);
            findViewById(R.id.img_play_pause).setLayoutParams(lpPlayPause);

            // ll_mute
            RelativeLayout.LayoutParams ll_mute = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // 62 dp matches the height of the ll_btn_rotate and ll_btn_mute cells, so both fill
            // the row. The landscape branch keeps the same match with 52 dp.
            ll_mute.height = (int) (62 * scale + 0.5f);
            ll_mute.leftMargin = (int) (10 * scale + 0.5f);
            ll_mute.rightMargin = (int) (10 * scale + 0.5f);
            findViewById(R.id.ll_mute).setLayoutParams(ll_mute);

            // ll_btn_rotate
            RelativeLayout.LayoutParams ll_btn_rotate = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll_btn_rotate.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ll_btn_rotate.width = (int) (66 * scale + 0.5f);
            ll_btn_rotate.height = (int) (62 * scale + 0.5f);
            findViewById(R.id.ll_btn_rotate).setLayoutParams(ll_btn_rotate);

            // btn_rotate
            RelativeLayout.LayoutParams btn_rotate = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btn_rotate.addRule(RelativeLayout.CENTER_IN_PARENT);
            btn_rotate.width = (int) (32 * scale + 0.5f);
            btn_rotate.height = (int) (32 * scale + 0.5f);
            findViewById(R.id.btn_rotate).setLayoutParams(btn_rotate);

            // ll_btn_mute
            RelativeLayout.LayoutParams ll_btn_mute = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll_btn_mute.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ll_btn_mute.width = (int) (66 * scale + 0.5f);
            ll_btn_mute.height = (int) (62 * scale + 0.5f);
            findViewById(R.id.ll_btn_mute).setLayoutParams(ll_btn_mute);

            // btn_mute
            RelativeLayout.LayoutParams btn_mute = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btn_mute.addRule(RelativeLayout.CENTER_IN_PARENT);
            btn_mute.width = (int) (32 * scale + 0.5f);
            btn_mute.height = (int) (32 * scale + 0.5f);
            findViewById(R.id.btn_mute).setLayoutParams(btn_mute);

            // speed_text
            RelativeLayout.LayoutParams speed_text = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            speed_text.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            speed_text.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // 115 dp is the 110 dp rl_bottom_panel_v plus the same 5 dp gap used in landscape.
            speed_text.bottomMargin = (int) (115 * scale + 0.5f);
            findViewById(R.id.speed_text).setLayoutParams(speed_text);

            // rl_switch_view_layout
            RelativeLayout.LayoutParams rl_switch_view_layout = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rl_switch_view_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl_switch_view_layout.addRule(RelativeLayout.ALIGN_PARENT_END);
            rl_switch_view_layout.bottomMargin = (int) (58 * scale + 0.5f);
            rl_switch_view_layout.rightMargin = (int) (4 * scale + 0.5f);
            findViewById(R.id.switch_view_layout).setLayoutParams(rl_switch_view_layout);

            // img_picker
            RelativeLayout.LayoutParams img_picker = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            img_picker.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            img_picker.addRule(RelativeLayout.ALIGN_PARENT_END);
            img_picker.width = (int) (10 * scale + 0.5f);
            img_picker.height = (int) (7 * scale + 0.5f);
            // In portrait the picker sits 34 - 4 = 30 dp further in than switch_view_layout.
            img_picker.rightMargin = (int) (34 * scale + 0.5f);
            findViewById(R.id.img_picker).setLayoutParams(img_picker);

        }
    }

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

	/**
	 * Starts the inertia loop. Resetting mPrevTime means the first step measures time from this
	 * call rather than from an earlier fling.
	 */
	public void fling(float velX, float velY) {
		mVelX = velX;
		mVelY = velY;
		mPrevTime = System.nanoTime();
		mGlSurfaceView.post(new Runnable() {
			public void run() {
				onAnimateStep();
			}
		});
	}

	/**
	 * Slows one velocity component without letting it change sign. If adding the deceleration
	 * would cross zero, the speed becomes 0 instead of reversing, so a fling never swings back.
	 */
	private float updateSpeed(float speed, float acc) {
		if ((speed + acc) * speed < 0) {
			speed = 0;
		} else {
			speed += acc;
		}
		// Speeds whose scaled step would be under 1e-6 are treated as stopped. This is any
		// magnitude below about 1.11, so 1.0 gives 0.9e-6 and stops, while 2.0 keeps moving.
		// Without this cut-off, the exponential decay would keep the loop posting almost forever.
		if (Math.abs(speed) * .9e-6f < 1e-6f) {
			speed = 0;
		}
		return speed;
	}
	/**
	 * One frame of fling inertia. It re-posts itself on the GL view until both velocities reach
	 * zero. The angle change per step uses the velocity scaled by 0.9e-6 and is not scaled by
	 * elapsed time.
	 */
	private void onAnimateStep() {
		if (mVelX == 0 && mVelY == 0)
			return;
		mGlSurfaceView.requestRender();
		long cur = System.nanoTime();
		// Deceleration is proportional to the current velocity and to the elapsed nanoseconds over
		// 2e8. A 16 ms frame gives 16,000,000 / 2e8 = 0.08, so about 8% of the speed is lost per
		// frame, independent of frame rate.
		float accX = -mVelX * (cur - mPrevTime) / 200000000.f;
		float accY = -mVelY * (cur - mPrevTime) / 200000000.f;	
		mVelX = updateSpeed(mVelX, accX);
		mVelY = updateSpeed(mVelY, accY);
		mImageRenderer.updateAngles(mVelX * .9e-6f, mVelY * .9e-6f);
		mPrevTime = cur;
		mGlSurfaceView.post(new Runnable() {
			public void run() {
				onAnimateStep();
			}
		});
	}

	/**
	 * True once both components have decayed or been forced to zero.
	 */
	public boolean isFinished() {
		return (mVelX == 0 && mVelY == 0);
	}

	/**
	 * Zeroing both velocities makes the next pending step return without re-posting, which ends
	 * the fling. The argument is not read.
	 */
	public void forceFinished(boolean finished) {
		mVelX = mVelY = 0;
	}

	public void dismissProgressDialog() {
		// The dismissed flag only turns true when a dialog exists.
		if (progressDialog != null) {
			progressDialog.dismiss();
			isProgressDialogDismissed = true;
		}

	}
	private void showProgressDialog() {
		isProgressDialogDismissed = false;
		// A dialog still showing is dismissed before a new one replaces it, so repeated calls
		// never stack dialogs.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (mActivity == null) {
			mActivity = VideoPlayer360Activity.this;
		}

		progressDialog = new Dialog(mActivity);
		android.view.WindowManager w = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
		int width = 0;
		int height = 0;
		if (Build.VERSION.SDK_INT > 8) {
			width = w.getDefaultDisplay().getWidth();
			height = w.getDefaultDisplay().getHeight();
		} else {
			Point point = new Point();
			w.getDefaultDisplay().getSize(point);
			width = point.x;
			height = point.y;
		}
		android.view.WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(progressDialog.getWindow().getAttributes());
		// The dialog is sized to the full display so its black background covers the player while
		// loading.
		params.width = width;
		params.height = height;
		// requestFeature must be called before setContentView, or Android throws because the
		// content has already been added.
		progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.black);
		progressDialog.setContentView(R.layout.progress_video);
		progressDialog.getWindow().setLayout(params.width, params.height);
		progressDialog.show();
	}

	/**
	 * 
	 * @param context
	 *            The context use to perform the query.
	 * @param contentUri
	 *            The content provider URI.
	 * @return The absolute file path from the <code>_data</code> column or null
	 *         if the file is not found in the respective uri.
	 */
	public static String getRealPathFromUri(Context context, Uri contentUri) {
		Cursor cursor = null;
		String returnString = "";
		try {
			String[] proj = { MediaColumns.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null,
					null, null);
			if (cursor != null) {
				// getColumnIndexOrThrow throws when the provider has no data column, which also
				// ends in a null return.
				int column_index = cursor
						.getColumnIndexOrThrow(MediaColumns.DATA);
				// On an empty cursor moveToFirst returns false and getString throws, so the catch
				// returns null. A null cursor instead leaves the empty string.
				cursor.moveToFirst();
				returnString = cursor.getString(column_index);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return returnString;
	}
	
	    public void fakeOnCreate() {
	    	Trace.d(Trace.Tag.GL, "fakeOnCreate() Called");
	    	   ml_obj = this;
	    	   mCaptureCount = 0;
	           btnCaputreEvent = false;
	           btnTrimEvent = false;
			   mVideoPlayerEntry = true;
	           Log.d("track" , " on create");
			   mContext = getApplicationContext();
				mHeadphonerInsertionReciever = new HeadphoneInsertionReciever(mContext);
				isZooming = false;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				Bundle extras = getIntent().getExtras(); 
				Log.d("Checking" , getIntent().toString());
				Uri videoUri = getIntent().getData();
				Log.d("Checking1" , getIntent().toString());
				Log.d("Checking1" , getIntent().toString());
				if (extras == null && videoUri ==null) {     
					finish();							
					overridePendingTransition(0, 0);	
				} else {                    
					// The KEY_MEDIA_PATH extra wins over the intent data. A "file" URI is used as
					// a plain path, and any other URI is resolved through the content resolver,
					// which may yield null or "".
					String mKeyMediaPath = null;
					if(extras != null){
						mKeyMediaPath = extras.getString("KEY_MEDIA_PATH");
						Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onCreate() mKeyMediaPath : "+mKeyMediaPath);
					}
					if (mKeyMediaPath != null) {
						mSelectedFilePath = mKeyMediaPath;
					}else if(videoUri!=null){
						Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onCreate() videoUri : "+videoUri);
						if(videoUri.toString().startsWith("file")){
							mSelectedFilePath = videoUri.getPath();
							Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onCreate() mSelectedFilePath : "+mSelectedFilePath);
						} else {
							mSelectedFilePath = getRealPathFromUri(mContext, videoUri);
							Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onCreate() mSelectedFilePath : "+mSelectedFilePath);
						}							
					} else {
						finish();							
						overridePendingTransition(0, 0);	
					}
				}
				mPlayerEntry=true;
				
				// Inside an in-app launch, a nonzero stored typeface hash closes the player at
				// once. Otherwise the current default typeface hash is stored, so the next entry
				// sees a nonzero value.
				if (AppGalleryActivity.getInstance() != null && AppGalleryActivity.getInstance().mIsInsideAppCall) {
					if (CMSharedPreferenceUtil.getInteger(mContext, "video_player_typeface", 0) != 0) {
						Trace.d(Trace.Tag.GL, "==> A : Video Player Distroy Again : Typeface Missmatch : " + Typeface.DEFAULT.hashCode());
						finish();
						return;
					}
					Trace.d(Trace.Tag.GL, "==> A : Default TypeFace Hash : " + Typeface.DEFAULT.hashCode());
					CMSharedPreferenceUtil.put(mContext, "video_player_typeface", Typeface.DEFAULT.hashCode());
				}
				 
				mAppFontScale = this.getResources().getConfiguration().fontScale;
				
		        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
		        this.mDeviceWidth = displayMetrics.widthPixels;
		        this.mDeviceHeight = displayMetrics.heightPixels;
				mCurrentWidth = this.mDeviceWidth;
				// Pinch-zoom reference points start from the full screen width, for example 1080
				// px gives an axis at 540.
				mAxisPoint = this.mDeviceWidth /2;
				mRightPointX = this.mDeviceWidth;
				mTempRightPointX = this.mDeviceWidth;
				tempRightHalf = this.mDeviceWidth/2;
		 
				if (selectedTab == Tab.TAB_ACTIONCAM) {
					tab = 2;
				}

				// UI message codes: 1 shows the file name, 2 hides the overlay menus and cancels
				// their auto-hide, 3 and 8 schedule or cancel the volume hide after 3 s, 4 updates
				// the time, 5 and 6 toggle captureFlag, 7 pauses, 9 schedules the auto-hide after
				// 3 s, and 11 resets the view angles.
				mGLVideoHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (msg.what == 1) {
							File videoFile = new File(mSelectedFilePath);
							mtvImgname.setText(videoFile.getName());
						} else if (msg.what == 2) {
							repeatUpdateHandler.removeCallbacks(RptUpdater);
							if (mMoreMenu.getVisibility() == View.VISIBLE) {
								mMoreMenu.setVisibility(View.GONE);
							}
							if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
								mSwitchViewLayout.setVisibility(View.GONE);
							}
							if (llVolumeController.getVisibility() == View.VISIBLE){
								llVolumeController.setVisibility(View.GONE);
							}

						}
						else if(msg.what == 3)
						{
							Log.d("morgan","volume onStopTrackingTouch");
							h.postDelayed(r, 3000L);
						}
						else if(msg.what == 4)
						{
							// msg.obj holds milliseconds as text. It is cut to whole seconds
							// before display, so 65000 shows 65 seconds. A non-numeric value
							// throws NumberFormatException here.
							String strTime = String.format("%s", msg.obj);
							int duration = (int) Long.parseLong(strTime);
							duration = duration / 1000;
							
							startTimeTextView.setText(""+Util
									.getTimeStringFromTimeMillis(duration));
							startTimeTextView1.setText(""+Util
									.getTimeStringFromTimeMillis(duration));
							
					} else if (msg.what == 5) {
							captureFlag=true;
							if (mIsTaped) {
								mIsTaped = false;
								repeatUpdateHandler.removeCallbacks(RptUpdater);
							}
						} else if (msg.what == 6) {
							captureFlag=false;
						}
						else if(msg.what == 7){
							playIconFlag = true;
							methodPlayPause();
						}
						else if(msg.what == 8)
						{
							Log.d("morgan","volume onStartTrackingTouch");
							h.removeCallbacks(r);
						}
					else if(msg.what == 9)
					{
						repeatUpdateHandler.postDelayed(RptUpdater, 3000);
					}
						else if (msg.what==11){
							mImageRenderer.setAngleZ(0);
							mImageRenderer.setAngleX(0);
					           
						}
					}
				};
				mActivity = this;
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// ------ Create the 360 view objects once -------
				try {
					// The flag is set before the objects are built. If a constructor throws,
					// construction is not retried on later entries.
					if(!mThreeSixtyObjectInitializeOnce)
					{
						mThreeSixtyObjectInitializeOnce = true;
						mEarth = new Sphere();   
						mPanorama = new Panorama(); 
						mFront = new Front(); 
						mRear = new Rear();
					}				
				} catch (Exception e) {
					e.printStackTrace();
				}
				{		
					Log.d("mSelectedFilePath", "mSelected File path :" + mSelectedFilePath);
					int mediaWidth, mediaHeight;
					try {
						// ------------------Video Resolution extraction begin from local file------------------------
						MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
						metaRetriever.setDataSource(mSelectedFilePath);
						mediaHeight = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
						mediaWidth = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
						mWidth = mediaWidth;
						mHeight = mediaHeight;

						metaRetriever.release();
					} catch (Exception e) {
						Trace.d(TAG, "metadata retriever setdata source exception"+e.toString());
						if (mSelectedFilePath == null) {
							Trace.d(TAG, "--> AS == File path is nulll... ");
						}
						// When the file cannot be read, the size falls back to the display size
						// taken above.
						mediaWidth = mDeviceWidth;
						mediaHeight = mDeviceHeight;
						mWidth = mediaWidth;
						mHeight = mediaHeight;
					}
					
					// Frames exactly twice as wide as tall, such as 3840x1920, are taken as
					// dual-lens and shown on the sphere.
					if (mWidth == (2 * mHeight))
						dualLense = true;
					else
						dualLense = false;
					Trace.d(TAG,"mVideoWidth: " + mWidth + " mVideoHeight: " + mHeight);
				}
				initgui();
				
				 showProgressDialog();
				if (dualLense) {
					mImageRenderer.setViewModeNo(ViewMode.SPHERE);
					mSizeCoef = 1.6f;
				} else {
					mImageRenderer.setViewModeNo(ViewMode.PANORAMA);
					mSizeCoef = 1.0f;
				}
				gestureDetector = new GestureDetector(getApplicationContext(),
						new GestureListener());
				mFrameCapture = new FrameCapture();
				
			    phoneStateListener = new PhoneStateListener() {
		            @Override
		            public void onCallStateChanged(int state, String incomingNumber) {
		                // Only a pause caused by ringing is undone when the call goes idle;
		                // playFlagCall records that it happened. Off-hook just marks the call
		                // state.
		                if(state==TelephonyManager.CALL_STATE_RINGING){
		                	if(mMediaPlayer!=null && mMediaPlayer.isPlaying()){
		                	playIconFlag = true;
							methodPlayPause();
							playFlagCall = true;
		                	}
		                }else if(state==TelephonyManager.CALL_STATE_IDLE){
		                    callStateHook = false;
		                    if(mMediaPlayer!=null && playFlagCall){
		                    playIconFlag = false;
							methodPlayPause();
							playFlagCall = false;
		                    }
		                }else if(state==TelephonyManager.CALL_STATE_OFFHOOK){
		                    callStateHook = true;
		                }
		                super.onCallStateChanged(state, incomingNumber);
		            }
		        };
				mAudioManager =
					    (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					 mRemoteControlResponder = new ComponentName(getPackageName(),
					     RemoteControlReceiver.class.getName());
				setQuery();
				DisplayMetrics displayMetricss = this.getResources().getDisplayMetrics();
		         this.mDeviceWidthForPinchZoom = displayMetricss.widthPixels;
		         codecSet();
		   }
			
			public void codecSet(){
				mMediaExtractor = new MediaExtractor();
				try {
					mMediaExtractor.setDataSource(mSelectedFilePath);
				
				for (int i = 0; i < mMediaExtractor.getTrackCount(); i++) {
					MediaFormat format = mMediaExtractor.getTrackFormat(i);
					String mime = format.getString(MediaFormat.KEY_MIME);
					String mCodecVideo = mime.toString();
					Log.d("videoCodec","videoCodec :"+mCodecVideo);
					if(mCodecVideo.length()>0) {
						// Every track, audio included, overwrites the codec with its MIME subtype,
						// for example "video/avc" gives "avc". The last track therefore wins.
						setVideoCodec(mCodecVideo.substring(mCodecVideo.lastIndexOf("/")+1, mCodecVideo.length()));
					}
					// Only audio tracks report a channel count; reading it from a video track
					// would throw.
					if (mime.startsWith("audio/")) {
						channel = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
						setAudioChannel(channel);
					}
				}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		@Override
	    protected void onNewIntent(Intent intent) {
			Trace.d(Trace.Tag.GL, "onNewIntent() Called");
	        super.onNewIntent(intent);
	        Log.d("taylorNewIntent",""+intent.getExtras());
	        // Replacing the stored intent makes later getIntent calls see the new media, not the
	        // one from creation.
	        setIntent(intent);
          	showProgressDialog();
        	Bundle extras1 = intent.getExtras();
        	Log.d("Checking", getIntent().toString());
        	Uri videoUri1 = intent.getData();
        	Log.d("Checking1", getIntent().toString());
        	Trace.d(TAG, "onNewIntent intent : "+intent);
        	if (extras1 == null && videoUri1 == null) {
				finish();							
				overridePendingTransition(0, 0);	
			} else {                    
				String mKeyMediaPath = null;
				if(extras1 != null){
					mKeyMediaPath = extras1.getString("KEY_MEDIA_PATH");
					Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onNewintent mKeyMediaPath : "+mKeyMediaPath);
				}
				if (mKeyMediaPath != null) {
					mSelectedFilePath = mKeyMediaPath;
				}else if(videoUri1!=null){
					Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onCreate() videoUri : "+videoUri1);
					if(videoUri1.toString().startsWith("file")){
						mSelectedFilePath = videoUri1.getPath();
						Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onNewintent mSelectedFilePath : "+mSelectedFilePath);
					} else {
						mSelectedFilePath = getRealPathFromUri(mContext, videoUri1);
						Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onNewintent mSelectedFilePath : "+mSelectedFilePath);
					}							
				} else {
					finish();							
					overridePendingTransition(0, 0);	
				}
			}
        	
        	mIsPressNP = true;
        	// A new file always restarts from the beginning at normal speed with the speed label
        	// hidden.
        	mediaPlayerSeekTo = 0;
	        mPlayPause.setImageResource(R.drawable.video_control_pause);
	        if (mImageRenderer!=null)
	        mImageRenderer.play();
	        if(mMediaPlayer!=null)
	        mMediaPlayer.start();
	        File videoFile = new File(mSelectedFilePath);
	        mtvImgname.setText(videoFile.getName());
	        review_speed.setVisibility(View.GONE);
			if(mImageRenderer != null)
			mImageRenderer.setRate(1);
			setPlaySpeed(1);
	    }
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			Trace.d(Trace.Tag.GL, "onCreate() Called");
			mIsVideoPlaying = true;
			super.onCreate(savedInstanceState);
			mIsPressNP = true;
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			audioManager
					.requestAudioFocus(focusChangeListener, 3, AudioManager.AUDIOFOCUS_GAIN);
			mMdnieManagerWrapper = MdnieManagerWrapper.create(getApplicationContext());
			mHomeWatcher = new HomeKeyPressDetector(this);
			// Pressing Home pauses playback through the same path as the play/pause button.
			mHomeWatcher.setOnHomeKeyPressedListener(new OnHomeKeyPressedListener() {
		    	public void onHomePressed(){
		    		 Log.d("home","pressed => received");
		    		 playIconFlag = true;
						methodPlayPause();
		    	}
		    });
			// Cleared on every creation so playback setup waits for the permission activity
			// started below.
			mPermissionOK = false;
	        Intent intent = new Intent(this, PermissionActivityVideoPlayer.class);
	        startActivityForResult(intent, mPermisssionRequestCode); 
	        overridePendingTransition(0, 0);
		}
		private boolean isTablet(Context context) {
	        // Large and extra-large screen size classes both count as tablets.
	        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	    }
		/**
		 * Returns a content URI for a file known to the images table, by its _ID. A file that
		 * exists but is not yet indexed gets a new row inserted. A missing file, or a null cursor,
		 * returns null.
		 */
		public static Uri fileSharingUsingContentProvider(Context mContext, String mediafilePath) {
			Uri mSharedUri = null;
			File videoFile = new File(mediafilePath);
			ContentValues content = new ContentValues();
			Cursor videoCursor = mContext.getContentResolver().query(
					Images.Media.EXTERNAL_CONTENT_URI,new String[] { Images.Media._ID }, 
					Images.Media.DATA + "=? ", new String[] { mediafilePath }, null);
			if (videoCursor != null) {
				if (videoCursor.moveToFirst()) {
					int idx = videoCursor.getInt(videoCursor
							.getColumnIndex(Images.Media._ID));
					Uri baseUri = Uri
							.parse("content://media/external/images/media");
					// The cursor is closed on each branch because none of them share a finally
					// block.
					videoCursor.close();
					mSharedUri = Uri.withAppendedPath(baseUri, "" + idx);
				} else if (videoFile.exists()) {
					// Not yet in the media database: add it
					content.put(Images.Media.DATA, mediafilePath);
					videoCursor.close();
					mSharedUri = mContext
							.getContentResolver()
							.insert(
									android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									content);
					
				} else {
					videoCursor.close();
				}
			}
			return mSharedUri;
		}

    private void ShowCaptureButtons() {
        // This toggles the capture panel and the label of its menu item. The step arrows appear
        // only when the player is paused or missing, because frame capture works on a still frame.
        if (middlePanel.getVisibility() == View.INVISIBLE) {
            middlePanel.setVisibility(View.VISIBLE);
            mCapture.setText(R.string.SS_DISABLE_FRAME_CAPTURE_OPT_ABB);
            mCaputureVisibility = true;
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                captureLeftButton.setVisibility(View.INVISIBLE);
                captureRightButton.setVisibility(View.INVISIBLE);
            } else {
                captureLeftButton.setVisibility(View.VISIBLE);
                captureRightButton.setVisibility(View.VISIBLE);
            }
        } else if (middlePanel.getVisibility() == View.VISIBLE) {
            middlePanel.setVisibility(View.INVISIBLE);
            mCapture.setText(R.string.SS_ENABLE_FRAME_CAPTURE_OPT_ABB);
            mCaputureVisibility = false;
            if (captureLeftButton.getVisibility() == View.VISIBLE) {
                captureLeftButton.setVisibility(View.INVISIBLE);
            }
            if (captureRightButton.getVisibility() == View.VISIBLE) {
                captureRightButton.setVisibility(View.INVISIBLE);
            }
        }

    }

    private void setPanelVisibility(Boolean visibility) {
        // This acts only on a real change of state. Asking to show panels already shown, or to
        // hide panels already hidden, does nothing. The Boolean argument is unboxed, so passing
        // null throws.
        if (visibility && !mIsPanelVisibile) {
            mIsPanelVisibile = true;
            TranslateAnimation slideTopPanel = new TranslateAnimation(0, 0, -350, 0);
            // A duration of 0 makes the slide instant. fillAfter keeps the end position until the
            // listener clears the animation. Offsets are -350 above and 600 below, in pixels.
            slideTopPanel.setDuration(0);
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
                    if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                        mReset.clearAnimation();
                    }
                }
            });
            topPanel.startAnimation(slideTopPanel);
            // The reset control exists only for dual-lens clips in sphere, round or stretched
            // view, and follows the top panel in each of those modes.
            if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                mReset.startAnimation(slideTopPanel);
            }

            TranslateAnimation slideBottomPanel = new TranslateAnimation(0, 0, 600, 0);
            slideBottomPanel.setDuration(0);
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
            if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                mReset.setVisibility(View.VISIBLE);
            }
        } else if (mIsPanelVisibile) {
            // Hiding the panels also closes the more menu, the view switcher and the volume
            // controller, so none of them is left floating without its panel.
            mIsPanelVisibile = false;
            TranslateAnimation slideTopPanel = new TranslateAnimation(0, 0, 0, -350);
            slideTopPanel.setDuration(0);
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
                    if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                        mReset.clearAnimation();
                    }
                }
            });
            topPanel.startAnimation(slideTopPanel);
            if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                mReset.startAnimation(slideTopPanel);
            }

            TranslateAnimation slideBottomPanel = new TranslateAnimation(0, 0, 0, 600);
            slideBottomPanel.setDuration(0);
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
            if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                mReset.setVisibility(View.GONE);
            }
            if (mMoreMenu.getVisibility() == View.VISIBLE)
                mMoreMenu.setVisibility(View.GONE);

            if (mSwitchViewLayout.getVisibility() == View.VISIBLE)
                mSwitchViewLayout.setVisibility(View.GONE);
            if (llVolumeController.getVisibility() == View.VISIBLE)
                llVolumeController.setVisibility(View.GONE);
        }
    }

    private void setControllersVisibility(Boolean visibility) {
        if (visibility) {
            // Exactly one of the two middle panels is visible at a time. The other is made
            // INVISIBLE, not GONE, so the layout keeps its space.
            middlePanel.setVisibility(View.VISIBLE);
            middlePanel2.setVisibility(View.INVISIBLE);
        } else {
            middlePanel2.setVisibility(View.VISIBLE);
            middlePanel.setVisibility(View.INVISIBLE);
        }
    }

    private void saveFrameThread(Bitmap capturedBmp, String outputFileName) {
        // The frame is saved in the background through SaveFrame and does not block the UI thread.
        new SaveFrame().execute(capturedBmp, outputFileName);
    }

    public void callTrim(String mPath) {
        String filePath = mPath;
        Uri uri = Uri.fromFile(new File(filePath));
        Intent intent = new Intent(VideoPlayer360Activity.this, TrimActivity.class);
        intent.putExtra("uri", uri);
        // Request code 1 links this call to the trim branch of onActivityResult. If the launch
        // fails, the exception is only logged.
        intent.putExtra("VIDEO_OUTPUT_PATH", PUtils.getDefaultStorage() + "/");
        try {
            this.startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the trim screen started by callTrim. The view-mode button, label and
        // motion control must be restored here to match mViewMode.
        if (requestCode == 1) {

            mIsReturnOnActivityResult = true;
            if (mViewMode == ViewMode.SPHERE) {
                mBtnList.setImageResource(R.drawable.video_control_sphere);
                mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);
                // Only sphere view allows motion control, so it is shown at full opacity (255).
                // Every other mode dims it to 102 of 255, about 40%, and stops the sensor.
                mButtonMotion.setImageAlpha(255);
                mTVMotion.setTextColor(Color.parseColor("#fffafafa"));
            } else if (mViewMode == ViewMode.SEG) {
                mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                mImageRenderer.stopMotionSensor();
                motion_flag = false;
                mllMotion.setEnabled(false);
                // Alpha 102 matches the 0x66 alpha in the text color "#66fafafa", so the icon and
                // label dim alike.
                mButtonMotion.setImageAlpha(102);
                mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                mBtnList.setImageResource(R.drawable.video_control_seg);
                mTvList.setText(R.string.TS_DUAL_VIEW_BUTTON_ABB2);
            } else if (mViewMode == ViewMode.PANORAMA) {
                mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                mImageRenderer.stopMotionSensor();
                motion_flag = false;
                mllMotion.setEnabled(false);
                mButtonMotion.setImageAlpha(102);
                mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                mBtnList.setImageResource(R.drawable.video_control_panorama);
                mTvList.setText(R.string.TS_PANORAMIC_VIEW_BUTTON_ABB);
            } else if (mViewMode == ViewMode.ROUND) {
                mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                mImageRenderer.stopMotionSensor();
                motion_flag = false;
                mllMotion.setEnabled(false);
                mButtonMotion.setImageAlpha(102);
                mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                mBtnList.setImageResource(R.drawable.gear360_ic_video_popup_round);
                mTvList.setText(R.string.TS_ROUND_VIEW_BUTTON_ABB);
            } else if (mViewMode == ViewMode.STRETCHED) {
                mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                mImageRenderer.stopMotionSensor();
                motion_flag = false;
                mllMotion.setEnabled(false);
                mButtonMotion.setImageAlpha(102);
                mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                mBtnList.setImageResource(R.drawable.gear360_ic_video_popup_stretch);
                mTvList.setText(R.string.TS_STRETCHED_VIEW_BUTTON_ABB);
            }

            if (mCaputureVisibility) {
                middlePanel.setVisibility(View.VISIBLE);
                mCapture.setText(R.string.SS_DISABLE_FRAME_CAPTURE_OPT_ABB);
            }
            // While playing, the frame-step capture buttons stay hidden. While paused, the play
            // icon and its spoken label are shown instead.
            if (mIsVideoPlaying) {
                findViewById(R.id.btn_capture_left).setVisibility(View.GONE);
                findViewById(R.id.btn_capture_right).setVisibility(View.GONE);
            } else {

                mPlayPause.setImageResource(R.drawable.video_control_play);
                btn_img_play_pause.setContentDescription(getResources().getString(R.string.TS_PLAY_SK));
            }
        } else if (requestCode == 5) {
            // This branch handles the share screen. Playback resumes only if it was running when
            // sharing started, and renderer and player are each null-checked.
            popUpDissmissFlag = true;
            popupShowFlag = false;
            sharePopupFlag = false;
            if (mIsShareViaVideoPlaying) {
                if(mImageRenderer != null)
                    mImageRenderer.play();
                if(mMediaPlayer != null)
                    mMediaPlayer.start();
            }
        } else if (requestCode == mPermisssionRequestCode) {
            // This branch is the permission result. It is tested after codes 1 and 5, so a
            // permission code equal to either of those would never reach it. Granting reruns setup
            // through fakeOnCreate and cancelling closes the player. Any other result does
            // nothing.
            if (resultCode == RESULT_OK) {
                fakeOnCreate();
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }
    @Override
    protected void onStop() {
        Trace.d(Trace.Tag.GL, "onStop() Called");
        unregisterBroadcastReceiver();
        super.onStop();
    }

    @Override
    protected void onResume() {
        Trace.d(Trace.Tag.GL, "onResume() Called");
        CheckLastInput.getInstance().SetAlwaysLastInput(true);
        mHomeKeyRecieverRegistered = false;
        if (mPermissionOK) {
            // The display content mode is reapplied 1.2 s after resume. onPause sets it back to
            // the UI mode, so every resume needs this again.
            mMdnieManageHandler.postDelayed(mMdnieManagerRunDelay, 1200);
            mActivityOnPauseFlag = false;
            if (mAudioManager != null)
                mAudioManager.registerMediaButtonEventReceiver(mRemoteControlResponder);
            Log.d("track", "OnResume:got back from trim");
            TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (mgr != null) {
                mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
            if (!dualLense) {
                findViewById(R.id.ll_switch).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_switch).setVisibility(View.VISIBLE);
            }
            // Coming back from the headset view restarts playback once. playIconFlag set to false
            // before methodPlayPause makes the toggle take the play path, and the flag is cleared
            // so later resumes do not repeat it.
            if (mGearVRFlag) {
                mGearVRFlag = false;
                playIconFlag = false;
                methodPlayPause();
            }
            IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            // These receivers are registered only after permissions are granted. The headphone
            // receiver hears wired plug events and Bluetooth link and adapter changes. A second
            // receiver follows Bluetooth headset connection state.
            registerReceiver(mHeadphonerInsertionReciever, filter);
            mIsTaped = false;
            registerReceiver(mBluetoothHeadsetONOFFReciever, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
            registerBroadcastReceiver();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        Trace.d(Trace.Tag.GL, "onPause() Called");
        super.onPause();
        // The direction change is written to the file only when the player is really being left,
        // meaning the track finished or back was pressed twice. It is also limited to dual-lens
        // clips whose front/back view differs from the one they opened with, so ordinary pauses
        // never touch the file.
        if ((mIsTrackFinish || doubleBackToExitPressedOnce) && dualLense && (mInitialViewFront != mViewFront)) {
            Trace.d(Trace.Tag.GL, "==> : Playback direction changed, uuid change on exit mIsTrackFinish: " + mIsTrackFinish + " doubleBackToExitPressedOnce: " + doubleBackToExitPressedOnce);
            String projectionType = mContext.getString(R.string.projection_type);
            String stitchingSoftware = mContext.getString(R.string.stitching_software) + " " + CMInfo.getInstance().GetVersionInfo();
            // Store the changed playback direction in the file's spherical metadata.
            if (mViewFront) {
                // The front view stores 180 in the metadata and the other view stores 0, so the
                // saved value always matches mViewFront at exit. A failed write is only logged,
                // and the pause carries on.
                try {
                    SphericalMetaDataTool.writeUserMetadata(mSelectedFilePath, true, true, stitchingSoftware,
                            projectionType, null, 180, -1L);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    SphericalMetaDataTool.writeUserMetadata(mSelectedFilePath, true, true, stitchingSoftware,
                            projectionType, null, 0, -1L);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        CheckLastInput.getInstance().SetAlwaysLastInput(false);
        if (mMdnieManagerWrapper != null) {
            Trace.d(TAG, "==> : mMdnieManager setting value 0 for ui mode setting ");
            mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_UI);
        } else
            Trace.d(TAG, "==> : mMdnieManager : " + mMdnieManagerWrapper);
        mActivityOnPauseFlag = true;
        Log.d("track", "go to trim");
        // Playback is paused only when it was actually running. isOnPausePlaying records that so
        // resume logic can tell an automatic pause from one the user chose.
        if (mPermissionOK) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                isOnPausePlaying = true;
                // playIconFlag set to true before methodPlayPause makes the toggle take the pause
                // path.
                playIconFlag = true;
                methodPlayPause();
            } else {
                isOnPausePlaying = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        Trace.d(Trace.Tag.GL, "onDestroy() Called");
        // Captured and intermediate bitmaps are recycled here, and none of them may be used after
        // this point.
        if (capturedBmp != null) {
            capturedBmp.recycle();
        }
        if (bm1 != null) {
            bm1.recycle();
        }
        if (bm2 != null) {
            bm2.recycle();
        }
        if (mBTHeadSetManager != null) {
            mBTHeadSetManager.closeProxy();
        }
        if (bm3 != null) {
            bm3.recycle();
        }
        super.onDestroy();
        CheckLastInput.getInstance().SetAlwaysLastInput(false);
        mVideoPlayerEntry = false;
        if (mAudioManager != null) {
            mAudioManager.unregisterMediaButtonEventReceiver(mRemoteControlResponder);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mContext != null)
            if (AppGalleryActivity.getInstance() != null) {
                if (AppGalleryActivity.getInstance().mIsInsideAppCall) {
                    CMSharedPreferenceUtil.put(mContext, "video_player_typeface", 0);
                }
            }
        // These fields are static and outlive this instance. Resetting them keeps the next player
        // from starting with this one's state.
        mIsVideoPlaying = true;
        mIsTaped = false;
        mIsPanelVisibile = false;
        if (mImageRenderer != null) {
            mImageRenderer.releaseRenderer();
        }
        // The shared static player is released here, after the renderer.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mPlayerEntry = false;
        // Pending repeat updates are removed so none of them runs on a destroyed activity.
        if (repeatUpdateHandler != null) {
            repeatUpdateHandler.removeCallbacks(RptUpdater);
        }
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            // LISTEN_NONE ends the call-state listening that onResume set up.
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        getContentResolver().unregisterContentObserver(contentObserver);
        if (mImageRenderer != null) {
            mImageRenderer.stopMotionSensor();
            mImageRenderer.destroyAcceleratormeter();
            mImageRenderer.stopRotationSenor();
        }

    }

	/**
	 * Touch handler for the 360 video player. Drags rotate the view or pan a zoomed panorama, and
	 * two-finger moves record the pinch midpoint and spacing.
	 */
    @Override
    public void onBackPressed() {
        Trace.d(Trace.Tag.GL, "onBackpressed() Called");
        // Back first closes an open more menu or view switcher. Only when neither is open does it
        // count toward leaving.
        if (mMoreMenu.getVisibility() == View.VISIBLE)
            mMoreMenu.setVisibility(View.GONE);
        else if (mSwitchViewLayout.getVisibility() == View.VISIBLE)
            mSwitchViewLayout.setVisibility(View.GONE);
        else {
            // When the track has finished, one back press is enough to leave. Renderer, sensors
            // and pending updates are stopped before finish.
            if (mIsTrackFinish) {
                mIsTrackFinish = false;
                super.onBackPressed();
                if (mImageRenderer != null) {
                    mImageRenderer.destroyPlayer();
                    mImageRenderer.stopMotionSensor();
                    mImageRenderer.destroyAcceleratormeter();
                    mImageRenderer.stopRotationSenor();
                    motion_flag = false;
                }
                mIsTaped = false;
                mIsPanelVisibile = false;
                repeatUpdateHandler.removeCallbacks(RptUpdater);
                finish();
            }
            // A second press while the flag is still set leaves with no transition animation.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                if (mImageRenderer != null) {
                    mImageRenderer.destroyPlayer();
                    mImageRenderer.destroyAcceleratormeter();
                    mImageRenderer.stopMotionSensor();
                    motion_flag = false;
                }
                mIsTaped = false;
                mIsPanelVisibile = false;
                repeatUpdateHandler.removeCallbacks(RptUpdater);
                finish();
                overridePendingTransition(0, 0);
            } else {
                // The first press only arms the flag and shows the hint. The delayed reset below
                // clears it after 2000 ms.
                doubleBackToExitPressedOnce = true;

                Toast.makeText(this, R.string.SS_PRESS_THE_BACK_KEY_AGAIN_TO_RETURN_TO_PREVIOUS_SCREEN, Toast.LENGTH_SHORT)
                        .show();

                // A second back press within two seconds leaves the player.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

	@SuppressWarnings({ "deprecation", "unused" })
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Pixel size used as the divisor when turning drag distance into translation, taken fresh
		// on every event.
		width = mDeviceWidth;
		height = mDeviceHeight;

		// touches on the top and bottom panels are ignored unless the panel is scaled
		if (v.getId() == R.id.ll_top_panel_v || v.getId() == R.id.rl_bottom_panel_v) {
			if (!mScalePanel) {
				// Consumed but not handled, so a drag starting on an unscaled panel never moves
				// the view.
				return true;
			}
		}

		// While capturing, every touch is consumed and the angles and translations stay unchanged.
		if (captureFlag) {
			return true;
		}
		float currentX = event.getX();
		float currentY = event.getY();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		this.deviceWidth = size.x;
		this.deviceHeight = size.y;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Trace.d(Trace.Tag.GL, "ACTION_DOWN");
			mIsTouchedDown = true;
			// Called on each new touch before the renderer angles are read back as the drag's
			// starting point.
			forceFinished(true);
			if(mImageRenderer.getOrientation() == UIDeviceOrientation.UIDeviceOrientationPortrait){
				mImageRenderer.setIsTouch(true);
			}else{
				mImageRenderer.setIsTouch(false);
			}

			mAngleY=mImageRenderer.getAngleY();
			mAngleX=-mImageRenderer.getAngleX();

			// Landscape records which horizontal half was touched, portrait records which vertical
			// half. Other configurations leave both flags as they were.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (currentX>=this.deviceWidth/2){
					this.right =true;
				}
				else if (currentX<this.deviceWidth/2){
					this.right =false;
				}

				if (currentX >= mDeviceWidthForPinchZoom / 2f) {
					rightForPinchZoom = true;
				}
				else if (currentX < mDeviceWidthForPinchZoom / 2f){
					rightForPinchZoom = false;
				}
			}else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (currentY>=this.deviceHeight/2){
					this.bottom =true;
				}
				else if (currentY<this.deviceHeight/2){
					this.bottom =false;
				}

				if (currentX >= mDeviceWidthForPinchZoom / 2f) {
					rightForPinchZoom = true;
				}
				else if (currentX < mDeviceWidthForPinchZoom / 2f){
					rightForPinchZoom = false;
				}
			}
			break;

		case MotionEvent.ACTION_UP: {
				Trace.d(Trace.Tag.GL, "ACTION_UP");
				onScaleEndFlag = true;
				mIsTouchedDown=false;
				v.performClick();
				break;
			}
		case MotionEvent.ACTION_MOVE: {
				Trace.d(Trace.Tag.GL, "ACTION_MOVE");
				downY =currentY;
				rightX = currentX;

				// mPreviousX/Y were also set on ACTION_DOWN, so the first move is measured from
				// the touch-down point.
				dx = currentX - mPreviousX;
				dy = currentY - mPreviousY;

				// Each pixel turns by 0.2 degrees divided by the zoom, e.g. dy = 50 px at
				// mSizeCoef 2 gives 5 degrees. Adding 360 before % keeps the result non-negative
				// while the sum stays above -360. tempX is added after the wrap.
				mAngleX = (mAngleX + (dy * 0.2f / mSizeCoef) + 360) % 360 + tempX;
				mAngleY = (mAngleY + (dx * 0.2f / mSizeCoef) + 360) % 360 + tempY;
				Log.d("====", "width = " + width + " width New " + (width * mSizeCoef) + " tx " + mImageRenderer.translateX + " 2.0f/width " + (1f - 1f / mSizeCoef)+ " sizeCoef " + mSizeCoef);

				// The int cast drops sub-degree steps, e.g. dy = 4 px at mSizeCoef 1 gives 0.8,
				// which truncates to 0.
				mAngleTSX=(mAngleTSX+(int)(dy * 0.2f / mSizeCoef) ) % 360 + tempX;
				mAngleTSY= (mAngleTSY+(int)(dx * 0.2f / mSizeCoef) ) % 360 + tempY;

				if (mViewMode == ViewMode.PANORAMA && onScaleEndFlag) {
					// Horizontal panning needs more than 10 px per event. Each pixel moves
					// 2/mSizeCoef/width, e.g. width 1000, mSizeCoef 2, dx 20 gives 0.02. A step is
					// skipped if it would pass 1 - 1/mSizeCoef, offset by translatePanoramaX.
					if (currentX - mPreviousX > 10) {
						if (mImageRenderer.translateX +(2f / mSizeCoef / width)*((dx<0)?-dx:dx)<= (1f - 1f / mSizeCoef - mImageRenderer.translatePanoramaX)) {
							mImageRenderer.translateX +=(2f / mSizeCoef/ width)* ((dx<0)?-dx:dx);
						}
					} else if (mPreviousX - currentX > 10) {
						if (mImageRenderer.translateX -(2f / mSizeCoef
								/ width)*((dx<0)?-dx:dx) >= -(1f - 1f / mSizeCoef) - mImageRenderer.translatePanoramaX) {
							mImageRenderer.translateX -=(2f / mSizeCoef/ width)*((dx<0)?-dx:dx);
						}
					}
					if (mViewMode == ViewMode.PANORAMA) {
						if (mOrientationPortrait) {
							// Vertical panning only above zoom 3.5. The limit is
							// (s-3.5)/(s+3.5)+0.05, e.g. s = 7 gives about 0.383.
							if(mSizeCoef>3.5){
								float mcof=(float) width / height;
								mcof=2.0f/(mSizeCoef)/height;
								Log.d("==== WW","width = " + mImageRenderer.translateY + " === " + ((dy<0)?-dy:dy)*mcof + " mcof " + (1f - 1f / mSizeCoef));
								if (mPreviousY > currentY) {
									// top to bottom
									if (mImageRenderer.translateY +3.5f / (mSizeCoef) / height*((dy<0)?-dy:dy) <= (((mSizeCoef)-3.5f)/(mSizeCoef+3.5f) + 0.05f)) {
										mImageRenderer.translateY += 3.5f / mSizeCoef / height *((dy<0)?-dy:dy);
									}
								} else {
									if (mImageRenderer.translateY -3.5f / mSizeCoef / height*((dy<0)?-dy:dy) >= -(((mSizeCoef)-3.5f)/(mSizeCoef+3.5f) + 0.05f)) {
										mImageRenderer.translateY -= 3.5f / mSizeCoef / height*((dy<0)?-dy:dy);
									}
								}
							}
						} else {
							if ((mSizeCoef ) > 1.5f){
								float ratio=(float) width / height;
								float mcof=2.0f/(mSizeCoef)/height;
								Log.d("==== WW","width = " + mImageRenderer.translateY + " === " + ((dy<0)?-dy:dy)*mcof + " mcof " + (ratio));
								if (mPreviousY > currentY) {
									// top to bottom
									if (mImageRenderer.translateY +1.5f / (mSizeCoef) / height*((dy<0)?-dy:dy) <= (0.85- 0.85/ mSizeCoef)) {
										mImageRenderer.translateY += 2.2f / mSizeCoef / height *((dy<0)?-dy:dy);
									}
								} else {
									if (mImageRenderer.translateY -1.5f / (mSizeCoef ) / height*((dy<0)?-dy:dy) >= -(0.85 - 0.85/ (mSizeCoef) )) {
										mImageRenderer.translateY -= 2.2f / mSizeCoef / height*((dy<0)?-dy:dy);
									}
								}
							}
						}
					} else {
						if (mOrientationPortrait) {
							if ((mSizeCoef) > 1.2){
								float mcof=(float) width / height;
								mcof=2.0f/(mSizeCoef)/height;
								Log.d("==== WW","width = " + mImageRenderer.translateY + " === " + ((dy<0)?-dy:dy)*mcof + " mcof " + (1f - 1f / mSizeCoef));
								if (mPreviousY > currentY) {
									// top to bottom
									if (mImageRenderer.translateY +1f / (mSizeCoef) / height*((dy<0)?-dy:dy) <= (((mSizeCoef)-1.2f)/(mSizeCoef+1.2f))) {
										mImageRenderer.translateY += 3f / mSizeCoef / height *((dy<0)?-dy:dy);
									}
								} else {
									if (mImageRenderer.translateY -1f / (mSizeCoef) / height*((dy<0)?-dy:dy) >= -(((mSizeCoef)-1.2f)/(mSizeCoef+1.2f))) {
										mImageRenderer.translateY -= 3f / mSizeCoef / height*((dy<0)?-dy:dy);
									}
								}
							}
						} else {
							if ((mSizeCoef) > 1.52 ){
								float ratio=(float) width / height;
								float mcof=2.0f/(mSizeCoef)/height;
								Log.d("==== WW","width = " + mImageRenderer.translateY + " === " + ((dy<0)?-dy:dy)*mcof + " mcof " + (ratio));
								if (mPreviousY > currentY) {
									// top to bottom
									if (mImageRenderer.translateY +1.5f / (mSizeCoef) / height*((dy<0)?-dy:dy) <= (0.9-0.9/mSizeCoef )) {
										mImageRenderer.translateY += 2.2f / mSizeCoef / height *((dy<0)?-dy:dy);
									}
								} else {
									if (mImageRenderer.translateY -1.5f / (mSizeCoef ) / height*((dy<0)?-dy:dy) >= -(0.9- 0.9/mSizeCoef)) {
										mImageRenderer.translateY -= 2.2f / mSizeCoef / height*((dy<0)?-dy:dy);
									}
								}
							}
						}
					}
				}

				if (mViewMode == ViewMode.SEG && onScaleEndFlag) {
					if ((mSizeCoef) > 1.2f) {
						if (currentX - mPreviousX > 10) {
							if (mImageRenderer.translateX +(2f / mSizeCoef / width)*((dx<0)?-dx:dx) <= (1f - 1f / mSizeCoef - mImageRenderer.translatePanoramaX)) {
								mImageRenderer.translateX += (2f / mSizeCoef / width)*((dx<0)?-dx:dx);
							}
						} else if (mPreviousX - currentX > 10) {
							if (mImageRenderer.translateX -(2f / mSizeCoef / width)*((dx<0)?-dx:dx) >= -(1f - 1f / mSizeCoef) - mImageRenderer.translatePanoramaX) {
								mImageRenderer.translateX -=(2f / mSizeCoef/ width)* ((dx<0)?-dx:dx);
							}
						}

						// After stepping, translateX is clamped into [-(1-1/s), 1-1/s] shifted by
						// -translatePanoramaX, so it stays in range even if a step went past.
						if ((mImageRenderer.translateX + mImageRenderer.translatePanoramaX) > 0) {
							if (mImageRenderer.translateX >(1f - 1f / mSizeCoef - mImageRenderer.translatePanoramaX)) {
								mImageRenderer.translateX = 1f - 1f/ mSizeCoef- mImageRenderer.translatePanoramaX;
							}
						} else {
							if (mImageRenderer.translateX <-(1f - 1f / mSizeCoef) - mImageRenderer.translatePanoramaX) {
								mImageRenderer.translateX = -(1f - 1f/ mSizeCoef) - mImageRenderer.translatePanoramaX;
							}
						}
					}

					if (mViewMode != ViewMode.PANORAMA) {
						if (mOrientationPortrait) {
							if ((mSizeCoef) > 1){
								float mcof=(float) width / height;
								mcof=2.0f/(mSizeCoef)/height;
								Log.d("==== WW","width = " + mImageRenderer.translateY + " === " + ((dy<0)?-dy:dy)*mcof + " mcof " + (1f - 1f / mSizeCoef));
								if (mPreviousY > currentY) {
									// top to bottom
									if (mImageRenderer.translateY +1f / (mSizeCoef) / height*((dy<0)?-dy:dy) <= (((mSizeCoef)-1f)/(mSizeCoef+1f))) {
										mImageRenderer.translateY += 2f / mSizeCoef / height *((dy<0)?-dy:dy);
									}
								} else {
									if (mImageRenderer.translateY -1f / (mSizeCoef) / height*((dy<0)?-dy:dy) >= -(((mSizeCoef)-1f)/(mSizeCoef+1f))) {
										mImageRenderer.translateY -= 2f / mSizeCoef / height*((dy<0)?-dy:dy);
									}
								}
								// This clamp is gated on ImagePlayer360Activity's static
								// mSizeCoef, not this activity's.
								if (ImagePlayer360Activity.mSizeCoef > 1f) {
									if (mImageRenderer.translateY > 0) {
										if (mImageRenderer.translateY > (1f - 1f / mSizeCoef)) {
											mImageRenderer.translateY = 1f - 1f/ mSizeCoef;
										}
									} else {
										if (mImageRenderer.translateY <-(1f - 1f / mSizeCoef)) {
											mImageRenderer.translateY = -(1f - 1f/ mSizeCoef);
										}
									}
								}
							}
						} else {
							if ((mSizeCoef ) > 1.52){
								float ratio=(float) width / height;
								float mcof=2.0f/(mSizeCoef)/height;
								Log.d("==== WW","width = " + mImageRenderer.translateY + " === " + ((dy<0)?-dy:dy)*mcof + " mcof " + (ratio));
								if (mPreviousY > currentY) {
									// top to bottom
									if (mImageRenderer.translateY +1f / (mSizeCoef) / height*((dy<0)?-dy:dy) <= 1f -1f/mSizeCoef ) {
										mImageRenderer.translateY += 2f / mSizeCoef / height *((dy<0)?-dy:dy);
									}
								} else {
									if (mImageRenderer.translateY -1f / (mSizeCoef ) / height*((dy<0)?-dy:dy) >= -(1f- 1f/mSizeCoef)) {
										mImageRenderer.translateY -= 2f / mSizeCoef / height*((dy<0)?-dy:dy);
									}
								}
							}
							if (ImagePlayer360Activity.mSizeCoef > 1f) {
								if (mImageRenderer.translateY > 0) {
									if (mImageRenderer.translateY > (1f - 1f / mSizeCoef)) {
										mImageRenderer.translateY = 1f - 1f/ mSizeCoef;
									}
								} else {
									if (mImageRenderer.translateY <-(1f - 1f / mSizeCoef)) {
										mImageRenderer.translateY = -(1f - 1f/ mSizeCoef);
									}
								}
							}
						}
					}
				}
				else if (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED) {
					// These modes never pan, so any leftover translation is cleared on every move.
					mImageRenderer.translateX = 0.0f;
					mImageRenderer.translateY = 0.0f;
				}

				// keep the vertical angle away from the poles
				if(mAngleX>=360f){
					mAngleX=0f;
				}else if(mAngleX<=-360f){
					mAngleX=0f;
				}else if((mAngleX<=-90 && mAngleX>-180f ) ){
					mAngleX=-90f;
				}else if( (mAngleX >=-270f && mAngleX<=-180f ) ){
					mAngleX=-270f;
				}else if((mAngleX>=90f && mAngleX<180f) ){
					mAngleX=90f;
				}else if((mAngleX<=270f && mAngleX>=180f) ){
					mAngleX=270f;
				}

				// Rotation is applied only with a single finger and once onScaleEndFlag is set. A
				// pinch updates the zoom data instead.
				if (event.getPointerCount() < 2 && onScaleEndFlag) {
					mImageRenderer.setAngleX(-mAngleX);
					mImageRenderer.setAngleY(-mAngleY);
					mImageRenderer.setAngleTSX(mAngleTSX);
					mImageRenderer.setAngleTSY(mAngleTSY);
				}
				if (event.getPointerCount() == 2) {
					try {
						// The midpoint and spacing go into public statics shared by every
						// instance.
						curX = ((event.getX(0) + event.getX(1)) / 2);
						curY = ((event.getY(0) + event.getY(1)) / 2);
						Log.d("CurrentTouchPostionX:", curX + "");
						mNewDist = spacing(event);
						Log.d("CurrentTouchPostionX:", curX + "");
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}

				break;
			}
		default:
			break;
		}

		// Updated for every action, including DOWN and UP, so the next move's delta starts from
		// this event.
		mPreviousX = currentX;
		mPreviousY = currentY;

		// The detectors are fed after the manual handling, so their callbacks see the state set
		// above.
		gestureDetector.onTouchEvent(event);
		scaleGestureDetector.onTouchEvent(event);

		return true;
	}

	/**
	 * Distance between the first two pointers. Only called when exactly two pointers are down,
	 * because index 1 needs a second pointer.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
	public static float dx = 0f;
	public static float dy = 0f;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mode_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item is reported as handled, including unknown ids. Each mode change asks the GL
		// view to redraw.
		switch (item.getItemId()) {
		case R.id.menu_sphere:
			mImageRenderer.setViewModeNo(ViewMode.SPHERE);
			mGlSurfaceView.requestRender();
			break;
		case R.id.menu_magic_flat:
			mImageRenderer.setViewModeNo(ViewMode.MAGIC_FLAT);
			mGlSurfaceView.requestRender();
			break;
		case R.id.seg:
			mImageRenderer.setViewModeNo(ViewMode.SEG);
			mGlSurfaceView.requestRender();
			break;
		case R.id.menu_panorama:
			mImageRenderer.setViewModeNo(ViewMode.PANORAMA);
			mGlSurfaceView.requestRender();
			break;
		default:
			break;
		}
		return true;
	}

	public void VolumeUpMethod() {
		// During a call, volume keys adjust the voice-call stream and leave the player controls
		// alone.
		if(callStateHook){

			am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
	
		}else{

			// With the more menu closed, the in-app volume bar is shown and the system volume UI
			// is suppressed. Each key press cancels the pending hide and re-arms it for 3 s, so
			// the bar stays up while keys are pressed.
			if(mMoreMenu.getVisibility()==View.GONE){	
				if(llVolumeController.getVisibility()==View.GONE){					
					llVolumeController.setVisibility(View.VISIBLE);
					
				}	
				
				h.removeCallbacks(r);
				h.postDelayed(r, 3000);

				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);		
			}else {
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			}

			int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Levels of 10 and above show the hovered look only while a wired or Bluetooth headset
			// is plugged.
			if(volume_level>=10){

				if(headSetPlugged||BTheadSetPlugged){
					volumeSeekBar.setHovered(true);
				}else{
					volumeSeekBar.setHovered(false);
				}
			}
			Log.d("volume", "up called, volume labe; = "+volume_level);
			volumeSeekBar.setProgressAndThumb(volume_level);
			if(volume_level>0){
				if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
					mMute.setImageResource(R.drawable.video_player_ic_volume_h);
				}else if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){

					mMute.setImageResource(R.drawable.video_player_ic_volume);
				}

			}			
		}

	}
	public void VolumeDownMethod() {
		if(callStateHook){
			am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);		
		}else{

			if(mMoreMenu.getVisibility()==View.GONE){	
				if(llVolumeController.getVisibility()==View.GONE){					
					llVolumeController.setVisibility(View.VISIBLE);
				}	
				
				h.removeCallbacks(r);
				h.postDelayed(r, 3000);

				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);		
			}else {
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

			}

			int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Below 10 the hovered look is always cleared, whatever headset is plugged.
			if(volume_level<10){
				volumeSeekBar.setHovered(false);
			}
			Log.d("volume", "up called, volume labe; = "+volume_level);
			volumeSeekBar.setProgressAndThumb(volume_level);			
			if(volume_level==0){
				if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
					mMute.setImageResource(R.drawable.video_player_ic_mute_h);
				}else if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
				
					mMute.setImageResource(R.drawable.video_player_ic_mute);
				}

			}	
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Volume keys are consumed here so the default key handling does not change the volume a
		// second time.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

			VolumeUpMethod();

			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

			VolumeDownMethod();	
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Volume keys are also consumed on key-up to match onKeyDown.
		if(keyCode==KeyEvent.KEYCODE_VOLUME_UP||keyCode==KeyEvent.KEYCODE_VOLUME_DOWN){
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU) {

			Log.d("TAGasdf", "panvisible  ");

			// Panels slide in only when no capture is in progress. The more menu and the hide
			// timer below run either way.
			if (!captureFlag) {

				if(mIsTaped){		
					repeatUpdateHandler.removeCallbacks(RptUpdater);        
				}
				if (!mIsPanelVisibile) {

					mIsPanelVisibile = true;
					// Starts 350 px above and slides into place. fillAfter holds the end frame
					// until onAnimationEnd clears it.
					Animation slideTopPanel = new TranslateAnimation(0, 0, -350, 0);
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
							if (dualLense == true
									&& (mViewMode == ViewMode.SPHERE
											|| mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
								mReset.clearAnimation();
							}
						}
					});
					topPanel.startAnimation(slideTopPanel);

					// mReset shares the top panel's animation only in dual-lens sphere, round or
					// stretched modes, matching the clear in onAnimationEnd.
					if (dualLense == true && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
						mReset.startAnimation(slideTopPanel);
					}
					Animation slideBottomPanel = new TranslateAnimation(0, 0, 600, 0);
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

					if (dualLense == true
							&& (mViewMode == ViewMode.SPHERE
									|| mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
						mReset.setVisibility(View.VISIBLE);

					}

					mIsTaped = true;
					repeatUpdateHandler.postDelayed(RptUpdater, 3000);

				}
			}
			mMoreMenu.setVisibility(View.VISIBLE);
			if(mSwitchViewLayout.getVisibility()== View.VISIBLE){
				mSwitchViewLayout.setVisibility(View.GONE);
			}

			// Cancelling before posting keeps a single pending panel-hide callback.
			if(mIsTaped){	
				repeatUpdateHandler.removeCallbacks(RptUpdater);        
			}

			mIsTaped=true;
			repeatUpdateHandler.postDelayed(RptUpdater, 3000);

			if(llVolumeController.getVisibility()==View.VISIBLE){
				llVolumeController.setVisibility(View.GONE);
			}
			// The menu key is still passed to the superclass after the panels are shown.
			return super.onKeyUp(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * playIconFlag true means playback is running and the pause icon is shown. Each call toggles
	 * between the two states. Any exception thrown here is caught and ignored.
	 */
	public void methodPlayPause() {
		try {
			if (playIconFlag == true) {

				if (mMediaPlayer != null) {
					if (mMediaPlayer.isPlaying()) {
						playIconFlag = false;
						mPlayPause.setImageResource(R.drawable.video_control_play);							
						mImageRenderer.pause();
						mMediaPlayer.pause();
						btn_img_play_pause.setContentDescription(getResources().getString(R.string.TS_PLAY_SK));
						mIsVideoPlaying = false;

						if(mIsPanelVisibile){	
							repeatUpdateHandler.removeCallbacks(RptUpdater);        
						}						
					}
				}
				isMediaPlaying = true;
				// Clearing this flag makes the next resume request audio focus again.
				mAudioFocusHas = false;

				if(playPauseLayout!=null){
					playPauseLayout.setContentDescription(getResources().getString(R.string.TS_PLAY_SK)+" "+this.getResources().getString(R.string.SS_BUTTON_T_TTS));
				}
				if(captureLeftButton!=null){
					captureLeftButton.setVisibility(View.VISIBLE);
				}
				if(captureRightButton!=null){					
					captureRightButton.setVisibility(View.VISIBLE);

				}
			}
			else {

				if (mMediaPlayer != null) {
					if (!mMediaPlayer.isPlaying()) {
						playIconFlag = true;
						mPlayPause.setImageResource(R.drawable.video_control_pause);				
						mImageRenderer.play();
						mMediaPlayer.start();
						btn_img_play_pause.setContentDescription(getResources().getString(R.string.TS_PAUSE_BUTTON_ABB3));
						mIsVideoPlaying = true;

						// Resuming restarts the 3 s panel-hide timer only when the panels are
						// visible.
						if(mIsPanelVisibile){		
							repeatUpdateHandler.removeCallbacks(RptUpdater);  
							repeatUpdateHandler.postDelayed(RptUpdater, 3000);
						}

						if (mAudioFocusHas == false) {

							AudioManager audioManager = (AudioManager) VideoPlayer360Activity.this
									.getSystemService(Context.AUDIO_SERVICE);

							audioManager.requestAudioFocus(
									focusChangeListener, AudioManager.STREAM_MUSIC,
									AudioManager.AUDIOFOCUS_GAIN);
						}
					}
				}
				isMediaPlaying = false;

				playPauseLayout.setContentDescription("pause button");
				playPauseLayout.setContentDescription(getResources().getString(R.string.TS_PAUSE_BUTTON_ABB3)+" "+this.getResources().getString(R.string.SS_BUTTON_T_TTS));		
				captureLeftButton.setVisibility(View.INVISIBLE);
				captureRightButton.setVisibility(View.INVISIBLE);

			}
			if(llVolumeController!=null){					
				if(llVolumeController.getVisibility()==View.VISIBLE){
					llVolumeController.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			
		}
	}

	public static String getMimeType(String url) {
		// Lowercased first so that uppercase extensions such as ".MP4" still map. Returns null
		// when the extension is unknown, and a null url throws NullPointerException.
		String extension = MimeTypeMap.getFileExtensionFromUrl(url.toLowerCase(Locale.ENGLISH));
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		return type;
	}

	void singleLensCheck() {
		float scale;
		Log.d("mSelectedFilePath", "mSelected File path :" + mSelectedFilePath);
		try {
			MediaMetadataRetriever metaRetriever;
			metaRetriever = new MediaMetadataRetriever();
			metaRetriever.setDataSource(mSelectedFilePath);
			// Any failure here, including a null path or a missing metadata key that makes
			// parseInt throw, falls back to the width and height fields.
			int videoHeight = (Integer.parseInt(metaRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
			int videoWidth = (Integer.parseInt(metaRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
			mWidth = videoWidth;
			mHeight = videoHeight;

			metaRetriever.release();
		} catch (Exception e) {
			Trace.d(TAG,"metadata retriever setdata source exception"+e.toString());
			if(mSelectedFilePath==null){

				Trace.d(TAG,"--> AS == File path is nulll... ");
			}
			mWidth = width;
			mHeight = height;
		}
		Trace.d(TAG, "mVideoWidth: " + mWidth + " mVideoHeight: " + mHeight);

		// A 2:1 frame is a dual-lens 360 video
		if (mWidth == mHeight * 2) {
			// Dual-lens frames are shown as a sphere with a 1.6 size coefficient, the same value
			// resetRatio() gives SPHERE.
			dualLense = true;
			findViewById(R.id.ll_motion).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_switch).setVisibility(View.VISIBLE);

			mImageRenderer.setViewModeNo(ViewMode.SPHERE);
			mSizeCoef = 1.6f;	

			mReset.setVisibility(View.VISIBLE);
			mllMotion.setEnabled(true);
			mBtnList.setImageResource(R.drawable.video_control_sphere);
			mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);

		} else {
			dualLense = false;
			findViewById(R.id.ll_motion).setVisibility(View.GONE);
			findViewById(R.id.ll_switch).setVisibility(View.GONE);
			mPlayBackDirection.setVisibility(View.GONE);

			mImageRenderer.setViewModeNo(ViewMode.PANORAMA);
			mSizeCoef = 1.0f;
			mReset.setVisibility(View.GONE);

		}	
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			scale = mContext.getResources().getDisplayMetrics().density;
			RelativeLayout.LayoutParams params_ll_play = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params_ll_play.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params_ll_play.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			// Converts dp to pixels, rounded to nearest. At density 1.5, 63 dp becomes (int)(94.5
			// + 0.5) = 95 px.
			params_ll_play.width = (int) ((156) * scale + 0.5f);
			params_ll_play.height = (int) ((63) * scale + 0.5f);

			// The play controls sit further from the right edge in dual-lens mode, 60 dp against 8
			// dp.
			if(dualLense){
				params_ll_play.rightMargin = (int) (60 * scale + 0.5f);
			}else{
				params_ll_play.rightMargin = (int) (8 * scale + 0.5f); 

			}

			findViewById(R.id.ll_play).setLayoutParams(params_ll_play);
		}
		CustomUUIDExtractor mUUIDExtractor = new CustomUUIDExtractor();
		// The returned degree picks the starting view. -1 faces front, 0 turns the view 180
		// degrees to the back, and 180 faces front. Any other value leaves mViewFront and
		// mInitialViewFront as they were.
		mDegree = mUUIDExtractor.setDataSource(mSelectedFilePath);

		if (dualLense) {

			if (AppGalleryActivity.getInstance() != null
					&& AppGalleryActivity.getInstance().mIsInsideAppCall) {
				mPlayBackDirection.setVisibility(View.VISIBLE);
			} else {
				mPlayBackDirection.setVisibility(View.GONE);
			}

			if (mDegree != -1) {
				if (mDegree == 0) {
					mInitialViewFront = false;
					mViewFront = false;
					if (mImageRenderer != null)
						mImageRenderer.setAngleY(180);

				} else if (mDegree == 180) {
					mInitialViewFront = true;
					mViewFront = true;
					if (mImageRenderer != null)
						mImageRenderer.setAngleY(0);
				}
			} else {
				if (mImageRenderer != null) {
					mInitialViewFront = true;
					mViewFront = true;
					mImageRenderer.setAngleY(0);
				}
			}

		} else {
			mPlayBackDirection.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the view to its starting orientation. Y is 180 when the back lens is current, and
	 * ROUND tilts X by 90 degrees.
	 */
	private void resetAngles() {
		mAngleX = 0f;
		mAngleY = 0f;
		mAngleZ = 0f;
		if (!mViewFront)
			mAngleY = 180;

		if (mViewMode == ViewMode.ROUND) {
			mAngleX = 90f;
		}
		if (mImageRenderer != null) {
			mImageRenderer.setAngleX(mAngleX);
			mImageRenderer.setAngleY(mAngleY);
			mImageRenderer.setAngleZ(mAngleZ);
		}
	}

    /**
     * Full-screen 360° video player. One click handler drives playback, view-mode switching, motion
     * control, volume, frame capture and rotation. Most handlers that take a tap restart a 3 s
     * countdown on repeatUpdateHandler.
     */
	/**
	 * Size coefficient per view mode: SPHERE 1.6, SEG 1.2, all others 1.0.
	 */
	private void resetRatio() {
		switch (VideoPlayer360Activity.mViewMode) {
		case SPHERE:
			mSizeCoef = 1.6f;
			break;
		case ROUND:
		case MAGIC_FLAT:
			mSizeCoef = 1.0f;
			break;
		case PANORAMA:
			mSizeCoef = 1.0f;
			break;
		case SEG:
			mSizeCoef = 1.2f;
			break;
		case STRETCHED:
			mSizeCoef = 1.0f;
			break;
		default:
			mSizeCoef = 1.0f;
			break;

		}
	}

    @Override
    public void onClick(View view) {
        // Any exception thrown while handling a click is printed and the click is dropped, so the
        // activity never crashes from here.
        try{
        switch (view.getId()) {

            case R.id.rewButton :
            case R.id.ll_rewButton:
                // If the player is null, the NullPointerException is caught here, so
                // PreviousButtonAction still runs. The sleep blocks the UI thread for 100 ms.
                try {
                    mMediaPlayer.pause();
                    Thread.sleep(100);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                // Locks on the activity instance, so this call is serialized with any other block
                // synchronized on the same object.
                synchronized (VideoPlayer360Activity.this)
                {
                    PreviousButtonAction();
                }
                break;

            case R.id.img_play_pause :
                // Captured before methodPlayPause, so the flag reflects the state from before the
                // call; reordering would read the state after it.
                if(mMediaPlayer!=null && mMediaPlayer.isPlaying())
                    playIconFlag = true;
                else
                    playIconFlag = false;
                methodPlayPause();
                if(mMoreMenu.getVisibility() == View.VISIBLE)
                {
                    mMoreMenu.setVisibility(View.GONE);
                }
                if(mSwitchViewLayout.getVisibility() == View.VISIBLE)
                {
                    mSwitchViewLayout.setVisibility(View.GONE);
                }
                if(llVolumeController.getVisibility() == View.VISIBLE)
                {
                    llVolumeController.setVisibility(View.GONE);
                }
                break;
            case R.id.ffButton :
            case R.id.ll_ffButton:
                try {
                    mMediaPlayer.pause();
                    Thread.sleep(100);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                // Same lock as the rewind path, so previous and next jumps never run at the same
                // time.
                synchronized (VideoPlayer360Activity.this)
                {
                    NextButtonAction();
                }
                break;
            case R.id.ll_motion:
                // Motion toggling and menu closing only happen while the panel is visible; the
                // auto-hide restart below runs either way.
                if(mIsPanelVisibile) {

                    if(motion_flag )
                    {
                        mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                        motion_flag = false;
                    }
                    else
                    {
                        mButtonMotion.setImageResource(R.drawable.video_view_btn_mode);
                        mImageRenderer.LinearSensorStart = true;
                        mImageRenderer.startAcceleratometer();
                        mImageRenderer.startRotaionSensor();
                        motion_flag = true;
                    }

                    if(mMoreMenu.getVisibility() == View.VISIBLE)
                    {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if(mSwitchViewLayout.getVisibility() == View.VISIBLE)
                    {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                    if(llVolumeController.getVisibility() == View.VISIBLE)
                    {
                        llVolumeController.setVisibility(View.GONE);
                    }
                }
                if(mIsTaped)
                {
                    // Removing before posting keeps at most one pending RptUpdater, so each tap
                    // restarts the full 3 s countdown instead of adding another.
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                }
                break;
            case R.id.ll_switch:
                if(mIsPanelVisibile) {

                    // On the phone tab, the tap highlights the row for the current mode and
                    // toggles the mode picker open or closed.
                    if(selectedTab == Tab.TAB_PHONE) {

                        mDualView.setBackgroundResource(R.drawable.ripple_effect_rect_black);
                        mPanoramaView.setBackgroundResource(R.drawable.ripple_effect_rect_black);
                        m360View.setBackgroundResource(R.drawable.ripple_effect_rect_black);
                        mRoundView.setBackgroundResource(R.drawable.ripple_effect_rect_black);
                        mStretchedView.setBackgroundResource(R.drawable.ripple_effect_rect_black);

                        if (mViewMode == ViewMode.SEG) {
                            mDualView.setBackgroundColor(getResources().getColor(R.color.color_app_33000000));
                        } else if (mViewMode == ViewMode.PANORAMA) {
                            mPanoramaView.setBackgroundColor(getResources().getColor(R.color.color_app_33000000));
                        } else if (mViewMode == ViewMode.SPHERE) {
                            m360View.setBackgroundColor(getResources().getColor(R.color.color_app_33000000));
                        } else if (mViewMode == ViewMode.ROUND) {
                            mRoundView.setBackgroundColor(getResources().getColor(R.color.color_app_33000000));
                        } else if (mViewMode == ViewMode.STRETCHED) {
                            mStretchedView.setBackgroundColor(getResources().getColor(R.color.color_app_33000000));
                        }

                        if (mSwitchViewLayout.getVisibility() == View.GONE) {
                            mSwitchViewLayout.setVisibility(View.VISIBLE);
                        } else {
                            mSwitchViewLayout.setVisibility(View.GONE);
                        }
                    }
                    else if(selectedTab == Tab.TAB_ACTIONCAM) {

                        if (mViewMode == ViewMode.PANORAMA) {

                            if(AppGalleryActivity.getInstance()!=null && AppGalleryActivity.getInstance().mIsInsideAppCall) {
                                mPlayBackDirection.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                mPlayBackDirection.setVisibility(View.GONE);
                            }

                            mImageRenderer.translateX = 0.0f;
                            mImageRenderer.translateY = 0.0f;
                            mImageRenderer.translatePanoramaX = 0.0f;
                            // Only the panorama-to-sphere step calls forceFinished(true).
                            forceFinished(true);

                            mImageRenderer.setViewModeNo(ViewMode.SPHERE);
                            resetAngles();
                            resetRatio();
                            mGlSurfaceView.requestRender();

                            // Restores the motion state saved when sphere mode was last left. The
                            // motion button is enabled only in sphere mode.
                            if(mSpherMotion)
                            {
                                mButtonMotion.setImageResource(R.drawable.video_view_btn_mode);
                                motion_flag = true;
                            }
                            mllMotion.setEnabled(true);
                            // 255 alpha and the "ff" alpha byte of the text color both mean fully
                            // opaque; the disabled state below uses 102 and "66" (0x66 = 102,
                            // about 40%).
                            mButtonMotion.setImageAlpha(255);
                            mTVMotion.setTextColor(Color.parseColor("#fffafafa"));
                            mBtnList.setImageResource(R.drawable.video_control_sphere);
                            mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);

                            if (dualLense) {
                                mReset.setVisibility(View.VISIBLE);
                            }
                        } else if (mViewMode == ViewMode.SPHERE) {
                            mPlayBackDirection.setVisibility(View.GONE);
                            mImageRenderer.translateX = 0.0f;
                            mImageRenderer.translateY = 0.0f;
                            mImageRenderer.translatePanoramaX = 0.0f;
                            mImageRenderer.setViewModeNo(ViewMode.SEG);
                            resetAngles();
                            resetRatio();
                            mGlSurfaceView.requestRender();

                            // Saves the sphere-mode motion state before motion is forced off, so
                            // the next return to sphere can restore it.
                            if(motion_flag) {
                                mSpherMotion = true;
                            } else {
                                mSpherMotion = false;
                            }
                            mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                            motion_flag = false;
                            mllMotion.setEnabled(false);

                            mButtonMotion.setImageAlpha(102);
                            mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                            mBtnList.setImageResource(R.drawable.video_control_seg);
                            mTvList.setText(R.string.TS_DUAL_VIEW_BUTTON_ABB2);
                            if (dualLense) {
                                mReset.setVisibility(View.GONE);
                            }

                            mImageRenderer.translateX = 0.0f;
                            mImageRenderer.translateY = 0.0f;
                            mImageRenderer.translatePanoramaX = 0.0f;

                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                            mDeviceWidth = metrics.widthPixels;
                            mDeviceHeight = metrics.heightPixels;

                            mAxisPoint = mDeviceWidth / 2;
                            previousScalevalue = 1.0f;
                            previousTranslateValue = 0.0f;
                            mSoron = 0.0f;
                            mPreviousSoron = 0.0f;
                            mPreviousScale = 1.0f;
                            prevSoron = 0.0f;
                            tempPreviousScale = 0.0f;

                            // Gesture bounds depend on orientation. For example, a 1920 px wide
                            // landscape screen gives mCurrentWidth 960, tempRightHalf 480 and
                            // right points 960. A 1080 px portrait screen gives 1080, 540 and
                            // 1080. Square or undefined orientation leaves these fields unchanged.
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                mCurrentWidth = mDeviceWidth/2;
                                tempRightHalf = mDeviceWidth/4;
                                mTempRightPointX = mDeviceWidth/2;
                                mRightPointX = mDeviceWidth/2;

                            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                mCurrentWidth = mDeviceWidth;
                                tempRightHalf = mDeviceWidth/2;
                                mTempRightPointX = mDeviceWidth;
                                mRightPointX = mDeviceWidth;
                            }

                        } else if (mViewMode == ViewMode.SEG) {
                            mPlayBackDirection.setVisibility(View.GONE);
                            mImageRenderer.translateX = 0.0f;
                            mImageRenderer.translateY = 0.0f;
                            mImageRenderer.translatePanoramaX = 0.0f;
                            mImageRenderer.setViewModeNo(ViewMode.PANORAMA);
                            resetAngles();
                            resetRatio();
                            mGlSurfaceView.requestRender();

                            mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                            motion_flag = false;
                            mllMotion.setEnabled(false);
                            mBtnList.setImageResource(R.drawable.video_control_panorama);
                            mTvList.setText(R.string.TS_PANORAMIC_VIEW_BUTTON_ABB);
                            if (dualLense) {
                                mReset.setVisibility(View.GONE);
                            }

                            mImageRenderer.translateX = 0.0f;
                            mImageRenderer.translateY = 0.0f;
                            mImageRenderer.translatePanoramaX = 0.0f;

                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                            mDeviceWidth = metrics.widthPixels;
                            mDeviceHeight = metrics.heightPixels;

                            {
                                mCurrentWidth = mDeviceWidth;
                                mAxisPoint = mDeviceWidth / 2;
                                mRightPointX = mDeviceWidth;
                                mTempRightPointX = mDeviceWidth;
                                tempRightHalf = mDeviceWidth/2;
                                previousScalevalue = 1.0f;
                                previousTranslateValue = 0.0f;
                                mSoron = 0.0f;
                                mPreviousSoron = 0.0f;
                                mPreviousScale = 1.0f;
                                prevSoron = 0.0f;
                                tempPreviousScale = 0.0f;
                            }
                        }
                    }
                    if(mMoreMenu.getVisibility() == View.VISIBLE)
                    {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if(llVolumeController.getVisibility() == View.VISIBLE)
                    {
                        llVolumeController.setVisibility(View.GONE);
                    }
                 }
                if(mIsTaped)
                {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                }
                break;
            case R.id.ll_reset:
                resetAngles();
                resetRatio();
                if(mMoreMenu.getVisibility() == View.VISIBLE)
                {
                    mMoreMenu.setVisibility(View.GONE);
                }
                if(mSwitchViewLayout.getVisibility() == View.VISIBLE)
                {
                    mSwitchViewLayout.setVisibility(View.GONE);
                }
                if(llVolumeController.getVisibility() == View.VISIBLE)
                {
                    llVolumeController.setVisibility(View.GONE);
                }
                if(mIsTaped)
                {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                }
                break;
            case R.id.btn_more:
                if(mIsPanelVisibile)
                {
                    mMoreMenu.setVisibility(View.VISIBLE);

                    if(mSwitchViewLayout.getVisibility() == View.VISIBLE)
                    {   mSwitchViewLayout.setVisibility(View.GONE);}

                    if(llVolumeController.getVisibility() == View.VISIBLE)
                    {   llVolumeController.setVisibility(View.GONE);}

                    // The countdown is removed without being reposted, so the panel stays up while
                    // the more menu is open.
                    if(mIsTaped)
                    {   repeatUpdateHandler.removeCallbacks(RptUpdater);}
                }
                break;

            case R.id.btn_mute:
                if(mIsPanelVisibile) {

                    // The volume panel hides itself after 3 s through h and r. Closing it by hand
                    // cancels that pending hide.
                    if(llVolumeController.getVisibility() == View.GONE)
                    {
                        llVolumeController.setVisibility(View.VISIBLE);
                        h.removeCallbacks(r);
                        h.postDelayed(r, 3000);
                    }
                    else if(llVolumeController.getVisibility() == View.VISIBLE)
                    {
                        h.removeCallbacks(r);
                        llVolumeController.setVisibility(View.GONE);
                    }

                    int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    Log.d("volume", "up called, volume labe; = "+volume_level);
                    // The hovered look is used only at level 10 or above with a wired or Bluetooth
                    // headset.
                    if(volume_level>=10) {
                        if(headSetPlugged || BTheadSetPlugged) {
                            volumeSeekBar.setHovered(true);
                        }
                        else
                        {
                            volumeSeekBar.setHovered(false);
                        }
                    }
                    else
                    {
                        volumeSeekBar.setHovered(false);
                    }
                    volumeSeekBar.setProgressAndThumb(volume_level);
                    // The icon follows the current level and orientation. In square or undefined
                    // orientation it is left unchanged.
                    if(volume_level == 0)
                    {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            mMute.setImageResource(R.drawable.video_player_ic_mute_h);
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            mMute.setImageResource(R.drawable.video_player_ic_mute);
                        }
                    }
                    else if(volume_level > 0)
                    {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            mMute.setImageResource(R.drawable.video_player_ic_volume_h);
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            mMute.setImageResource(R.drawable.video_player_ic_volume);
                        }
                    }

                    if(mMoreMenu.getVisibility() == View.VISIBLE)
                    {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if(mSwitchViewLayout.getVisibility() == View.VISIBLE)
                    {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                }
                if(mIsTaped)
                {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                }
                break;

            case R.id.btn_capture_left:
            case R.id.btn_capture_right:
                // Explicit no-op. Without this case, these IDs would reach the default branch and
                // restart the auto-hide countdown.
                break;
            case R.id.btn_capture:
                btnCaputreEvent = true;
                mGLVideoHandler.sendEmptyMessage(5);

                // The renderer and the player are paused before the frame is grabbed. wasPlaying
                // records that playback was running.
                setPanelVisibility(false);

                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    //Pause media player
                    wasPlaying = true;

                    if(mImageRenderer != null) {
                        mImageRenderer.pause();
                    }
                    mMediaPlayer.pause();
                }

                Bitmap capturedBmp = null;
                // The frame is taken from the selected file at the seek bar's current progress.
                capturedBmp = mFrameCapture.captureFrame(mSelectedFilePath,mSeekBar.getProgress());
                capturedFrameImageView.setVisibility(View.VISIBLE);

                ImageView capturedImageShadow = (ImageView) findViewById(R.id.capturedImageShadow);
                capturedImageShadow.setImageBitmap(highLightImage2(capturedBmp));
                capturedFrameImageView.setImageBitmap(capturedBmp);

                // The margins are raw pixel values: 250 in landscape, 800 otherwise.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)middlePanel2.getLayoutParams();
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    params.topMargin = 250;
                }
                else {
                    params.topMargin = 800;
                }
                middlePanel2.setLayoutParams(params);

                setControllersVisibility(false);

                mHandler.removeCallbacks(mRunnable);
                // mRunnable runs after 3 s. Tapping the preview reposts it with 0 delay so it runs
                // at once.
                mHandler.postDelayed(mRunnable, 3000);

                mSpeedText.setText(R.string.SS_CAPTURED);
                mSpeedText.setVisibility(View.VISIBLE);
                FrameToastHandler.removeCallbacks(FrameToastRunnable);
                // The "captured" text is cleared by FrameToastRunnable after 2 s. Removing first
                // keeps only one pending run.
                FrameToastHandler.postDelayed(FrameToastRunnable, 2000);

                String CAPTURE_FILE = Environment.getExternalStorageDirectory() + "/";

                Calendar c = Calendar.getInstance();
                // The name is precise only to the second, so two captures within the same second
                // map to the same path.
                SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                String formattedDate = df.format(c.getTime());

                String outputFileName = CAPTURE_FILE+"DCIM//" + "Gear 360/"+"360App_cap_"+formattedDate+".jpg";

                saveFrameThread(capturedBmp, outputFileName);

                if(mIsTaped) {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                }
                // Counts every capture tap that reaches this point, whether or not the save
                // succeeds.
                mCaptureCount++;
                break;
            case R.id.capturedFrameImageView:
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 0);
                break;

            case R.id.review_speed:
                // The auto-hide is cancelled and the panel hidden while the speed dialog is shown.
                showPlaySpeedDialog();
                if(mIsTaped)
                {  repeatUpdateHandler.removeCallbacks(RptUpdater);}
                setPanelVisibility(false);
                break;

            // Java matches cases by value, not position, so the cases after default are still
            // reached.
            default:
                if(mIsTaped) {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);

                }
                break;
            case R.id.tv_gear_vr:

                DatabaseMedia mVRmedia = null;
                try {
                    mVRmedia = DatabaseMedia.builder(mCursor);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String mVRfilePath = mVRmedia.getOriginalPath();
                playIconFlag = true;
                // The flag is forced to true before methodPlayPause is called. The current
                // position is passed on when a player exists, so VR playback can start from the
                // same point.
                methodPlayPause();
                mGearVRFlag = true;
                if (mMediaPlayer != null) {
                    VrUtil.startGearVR(this, mVRfilePath, 2, 1, mMediaPlayer.getCurrentPosition());
                } else {
                    VrUtil.startGearVR(this, mVRfilePath, 2, 1);
                }
                if(mMoreMenu.getVisibility() == View.VISIBLE) {
                    mMoreMenu.setVisibility(View.GONE);
                }
                if(mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                    mSwitchViewLayout.setVisibility(View.GONE);
                }
                if(llVolumeController.getVisibility() == View.VISIBLE) {
                    llVolumeController.setVisibility(View.GONE);
                }
                if(mIsTaped) {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                }
                break;
            case R.id.btn_rotate:
                if(mIsPanelVisibile) {
                    // This local shadows the orientation field.
                    int orientation = getResources().getConfiguration().orientation;
                    // Requests the opposite orientation. Square and undefined orientations are
                    // only logged.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        Trace.d(TAG, "Configuration.ORIENTATION_LANDSCAPE");
                    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        Trace.v(TAG, "Configuration.ORIENTATION_PORTRAIT");
                    } else if (orientation == Configuration.ORIENTATION_SQUARE) {
                        Trace.v(TAG, "Configuration.ORIENTATION_SQUARE");
                    } else if (orientation == Configuration.ORIENTATION_UNDEFINED) {
                        Trace.v(TAG, "Configuration.ORIENTATION_UNDEFINED");
                    }

                    if (mMoreMenu.getVisibility() == View.VISIBLE) {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                    if (llVolumeController.getVisibility() == View.VISIBLE) {
                        llVolumeController.setVisibility(View.GONE);
                    }
                }
                if(mIsTaped) {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                }
                break;
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Moves the cursor to the next item, wrapping from last to first, and loads it. The button
     * labels and overlays are updated to match the new item.
     */
    public void NextButtonAction() {
        showProgressDialog();
        mImageRenderer.destroyPlayer();
        mPlayPause.setImageResource(R.drawable.video_control_pause);
        btn_img_play_pause.setContentDescription(getResources().getString(R.string.TS_PAUSE_BUTTON_ABB3));
        Log.d("mDevCheckG", ": " + counter++ + "  ===> mCursor :" + mCursor);

        if (mCursor != null) {
            File file = new File(mSelectedFilePath);
            // Taken before the cursor moves, so the file playing now becomes the rewind label,
            // since it will be the previous item. The name must contain a dot, or lastIndexOf
            // gives -1 and substring throws.
            btn_rewButton.setContentDescription(file.getName().substring(0, file.getName().lastIndexOf('.')));
            if (mCursor.isLast()) {
                mCursor.moveToFirst();
            } else {
                mCursor.moveToNext();
            }

            DatabaseMedia media = DatabaseMedia.builder(mCursor);
            Log.d("mDevCheck", "media :" + media + "   mCursor :" + mCursor);
            if (media != null) {
                mSelectedFilePath = media.getOriginalPath();
                mediaType = "" + media.getMediaType();
                mediaID = media.getID();

                File file1 = new File(mSelectedFilePath);
                mtvImgname.setText(file1.getName());

                // Each new item starts from position 0 at normal speed. 8 is View.GONE, so the
                // speed label is hidden.
                mediaPlayerSeekTo = 0;
                preRate = 1.0f;
                review_speed.setVisibility(8);
                setPlaySpeed(preRate);
                preProgress = 5;
                // mIsPressNP ends up true whether or not the sleep is interrupted.
                try {
                    Thread.sleep(300);
                    mIsPressNP = true;
                } catch (Exception e) {
                    mIsPressNP = true;
                }
                codecSet();
                singleLensCheck();
                mButtonMotion.setImageAlpha(255);
                mTVMotion.setTextColor(Color.parseColor("#fffafafa"));

                // Step one row further, with wraparound, to read the item after the new current
                // one for the fast-forward label; the step at 119 undoes this move.
                if (mCursor.isLast()) {
                    mCursor.moveToFirst();
                } else {
                    mCursor.moveToNext();
                }
                media = DatabaseMedia.builder(mCursor);
                if (media != null) {
                    // This local shadows the field, so the field keeps the path of the item now
                    // playing and only the button label uses the next item's path.
                    String mSelectedFilePath = media.getOriginalPath();
                    File file2 = new File(mSelectedFilePath);
                    btn_ffButton.setContentDescription(file2.getName().substring(0, file2.getName().lastIndexOf('.')));
                }
                // Step back so the cursor is left on the item now playing. With 3 rows starting on
                // row 2: 76 wraps to row 0, 108 goes to row 1, and this step returns to row 0.
                if (mCursor.isFirst()) {
                    mCursor.moveToLast();
                } else {
                    mCursor.moveToPrevious();
                }

                media = DatabaseMedia.builder(mCursor);
                if (media != null) {
                    media.getOriginalPath();
                }

                // Hide any open overlays so they don't stay on screen over the new item.
                if (mMoreMenu.getVisibility() == View.VISIBLE)
                    mMoreMenu.setVisibility(View.GONE);
                if (mSwitchViewLayout.getVisibility() == View.VISIBLE)
                    mSwitchViewLayout.setVisibility(View.GONE);
                if (llVolumeController.getVisibility() == View.VISIBLE)
                    llVolumeController.setVisibility(View.GONE);
            }

        }
        // Restart the 3000 ms RptUpdater delay so it counts from this press, not from an earlier
        // one.
        if (mIsTaped) {
            repeatUpdateHandler.removeCallbacks(RptUpdater);
            repeatUpdateHandler.postDelayed(RptUpdater, 3000);
        }
    }

    /**
     * Pressing previous either restarts the current video or moves to the previous item, wrapping
     * from first to last.
     */
    public void PreviousButtonAction() {
        mPlayPause.setImageResource(R.drawable.video_control_pause);
        btn_img_play_pause.setContentDescription(getResources().getString(R.string.TS_PAUSE_BUTTON_ABB3));
        // Past 3000 ms of playback, "previous" restarts the current video instead of moving to the
        // previous item.
        if (mMediaPlayer != null && mMediaPlayer.getCurrentPosition() > 3000) {
            if (mImageRenderer != null)
                mImageRenderer.destroyPlayer();
            mediaPlayerSeekTo = 0;
            mMediaPlayer.seekTo(0);
            try {
                Thread.sleep(200);
            } catch (Exception e) {
            }
            // Playback is resumed only if the seek left the player stopped.
            if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                playIconFlag = false;
                methodPlayPause();
            }
        } else {
            showProgressDialog();
            mImageRenderer.destroyPlayer();
            if (mCursor != null) {
                File file = new File(mSelectedFilePath);
                btn_ffButton.setContentDescription(file.getName().substring(0, file.getName().lastIndexOf('.')));
                if (mCursor.isFirst()) {
                    mCursor.moveToLast();
                } else {
                    mCursor.moveToPrevious();
                }

                DatabaseMedia media = DatabaseMedia.builder(mCursor);
                Log.d("devMedia", "media :" + media);
                if (media != null) {
                    mSelectedFilePath = media.getOriginalPath();
                    Log.d("devMedia", "mediaPath :" + mSelectedFilePath);
                    mediaType = "" + media.getMediaType();
                    mediaID = media.getID();

                    File file1 = new File(mSelectedFilePath);
                    mtvImgname.setText(file1.getName());

                    mediaPlayerSeekTo = 0;
                    preRate = 1.0f;
                    review_speed.setVisibility(8);
                    setPlaySpeed(preRate);
                    preProgress = 5;

                    try {
                        Thread.sleep(200);
                        mIsPressNP = true;
                    } catch (Exception e) {
                        mIsPressNP = true;
                    }
                    codecSet();
                    singleLensCheck();
                    mButtonMotion.setImageAlpha(255);
                    mTVMotion.setTextColor(Color.parseColor("#fffafafa"));

                    // Mirror of NextButtonAction: peek at the item before the new one for the
                    // rewind label, then step forward at 213 so the cursor ends on the item now
                    // playing.
                    if (mCursor.isFirst()) {
                        mCursor.moveToLast();
                    } else {
                        mCursor.moveToPrevious();
                    }
                    media = DatabaseMedia.builder(mCursor);
                    if (media != null) {
                        // This local shadows the field, so the field keeps the path of the item
                        // now playing.
                        String mSelectedFilePath = media.getOriginalPath();
                        File file2 = new File(mSelectedFilePath);
                        btn_rewButton.setContentDescription(file2.getName().substring(0, file2.getName().lastIndexOf('.')));
                    }

                    if (mCursor.isLast()) {
                        mCursor.moveToFirst();
                    } else {
                        mCursor.moveToNext();
                    }

                    media = DatabaseMedia.builder(mCursor);
                    if (media != null) {
                        media.getOriginalPath();
                    }
                    if (mMoreMenu.getVisibility() == View.VISIBLE)
                        mMoreMenu.setVisibility(View.GONE);
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE)
                        mSwitchViewLayout.setVisibility(View.GONE);
                    if (llVolumeController.getVisibility() == View.VISIBLE)
                        llVolumeController.setVisibility(View.GONE);
                }
            }
        }
        if (mIsTaped) {
            repeatUpdateHandler.removeCallbacks(RptUpdater);
            repeatUpdateHandler.postDelayed(RptUpdater, 3000);
        }
    }

    /**
     * Only the size of src is used. The result holds the nine-patch shadow stretched to that size,
     * not the pixels of src.
     */
    public Bitmap highLightImage2(Bitmap src) {

        Bitmap bmOut = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmOut);

        NinePatchDrawable shadow = (NinePatchDrawable) getResources().getDrawable(R.drawable.camera_thumbnail_shadow);
        Rect left = new Rect(0, 0, src.getWidth(), src.getHeight());
        shadow.setBounds(left);

        shadow.draw(canvas); // draw 9-patch as shadow to canvas

        return bmOut;
    }

    /**
     * The output is 96 px wider and taller than src to leave room for the blurred edge. The blur
     * radius is 25.
     */
    public Bitmap highlightImage(Bitmap src) {
        int value2 = 96;

        Bitmap bmOut = Bitmap.createBitmap(value2 + src.getWidth(), value2 + src.getHeight(), Bitmap.Config.ARGB_8888);
        // canvas to draw highlighted img
        Canvas canvas = new Canvas(bmOut);

        // clear the canvas
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // Paint to indicate that the image should be blurred before its shadow is drawn
        Paint ptBlur = new Paint();
        ptBlur.setMaskFilter(new BlurMaskFilter(25f, BlurMaskFilter.Blur.NORMAL));
        int[] offsetXY = new int[2];
        Bitmap bmAlpha = src.extractAlpha(ptBlur, offsetXY);
        Paint ptAlphaColor = new Paint();
        // color of border
        ptAlphaColor.setColor(0xFF000000);

        // draw blur image borders
        canvas.drawBitmap(bmAlpha, offsetXY[0], offsetXY[1], ptAlphaColor);

        // The alpha mask is only needed for the draw above, so it is freed right away.
        bmAlpha.recycle();

        // src is drawn last so it sits on top of its shadow.
        canvas.drawBitmap(src, 0, 0, null);

        return bmOut;
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline where 1 dp equals 1 px. For example, 10 dp at 480 dpi gives 30
        // px. The 160f keeps the division in floating point.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Cancel and Back resume playback only if the video was playing. Delete always ends in
     * onBackPressed().
     */
    private void showDeleteDialog() {
        DeleteDialog = new CustomDialog(mActivity);
        DeleteDialog.setMessage(getString(R.string.SS_THIS_VIDEO_WILL_BE_DELETED));

        DeleteDialog.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        DeleteDialog.dismiss();
                        popUpDissmissFlag = true;
                        if (mIsVideoPlaying) {
                            mDeleteCancelled = true;
                            if (mImageRenderer != null)
                                mImageRenderer.play();
                            if (mMediaPlayer != null)
                                mMediaPlayer.start();
                            popupShowFlag = false;
                        }
                    }
                });
        DeleteDialog.setPositiveButton(R.string.TS_DELETE_BUTTON_ABB2,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            popUpDissmissFlag = true;
                            DeleteDialog.dismiss();
                            if (selectedTab == Tab.TAB_PHONE) {
                                File file = new File(mSelectedFilePath);
                                if (!file.exists()) {
                                    Toast.makeText(getApplicationContext(),
                                            "File doesn't exist.", Toast.LENGTH_LONG).show();
                                    DeleteDialog.dismiss();
                                } else {
                                    file.delete();
                                    // Only media store rows whose DATA column equals this exact
                                    // path string are removed.
                                    Uri uri = MediaStore.Files.getContentUri("external");

                                    // Remove the media store entry of the deleted file
                                    ContentResolver contentResolver = getContentResolver();
                                    contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?",
                                            new String[]{mSelectedFilePath});

                                    // Set before the onBackPressed() call at the end of this
                                    // handler.
                                    doubleBackToExitPressedOnce = true;
                                    if (AppGalleryActivity.getInstance() != null && AppGalleryActivity.getInstance().mIsInsideAppCall) {
                                        Trace.d(TAG, "dev.user ===> File deleted.....need to requery....");
                                        if (tab == 2) {
                                            mGearCursorChangeable = true;
                                        }
                                    }
                                    // Moves the cursor to the next item, wrapping to the first, so
                                    // the current-item fields no longer point at the deleted file.
                                    if (mCursor != null) {
                                        if (mCursor.isLast()) {
                                            mCursor.moveToFirst();
                                        } else {
                                            mCursor.moveToNext();
                                        }
                                        DatabaseMedia media = DatabaseMedia.builder(mCursor);
                                        if (media != null) {
                                            mSelectedFilePath = media.getOriginalPath();
                                            mediaType = "" + media.getMediaType();
                                            mediaID = media.getID();
                                        }
                                    }
                                }
                            } else if (selectedTab == Tab.TAB_ACTIONCAM) {
                                doubleBackToExitPressedOnce = true;
                                if (AppGalleryActivity.getInstance() != null && AppGalleryActivity.getInstance().mIsInsideAppCall) {
                                    Trace.d(TAG, "dev.user ===> File deleted.....need to requery....");
                                    if (tab == 2) {
                                        mGearCursorChangeable = true;
                                    }
                                }
                                AppGalleryActivity.getInstance().gear360FilesDeleted();
                            }
                        } catch (Exception e) {
                            Log.d("VideoPlayer360Activity", " Delete problem " + e.getMessage());
                        }
                        // Runs after both branches, and also when an exception was caught and
                        // logged above.
                        onBackPressed();
                    }
                });

        // Back key closes the dialog and resumes playback
        DeleteDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    DeleteDialog.dismiss();
                    popUpDissmissFlag = true;
                    if (mIsVideoPlaying) {
                        mDeleteCancelled = true;
                        if (mImageRenderer != null)
                            mImageRenderer.play();
                        if (mMediaPlayer != null)
                            mMediaPlayer.start();
                        popupShowFlag = false;
                    }
                }
                // Returning false leaves the key event to the dialog's own handling as well.
                return false;
            }
        });

        DeleteDialog.show();
    }

    public Bitmap combineImages(Bitmap c, Bitmap s) {
        int width, height;

        if (c.getWidth() > s.getWidth()) {
            width = c.getWidth() + s.getWidth();
            height = c.getHeight();
        } else {
            width = s.getWidth() + s.getWidth();
            height = c.getHeight();
        }

        Bitmap cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas comboImage = new Canvas(cs);

        comboImage.drawBitmap(c, 0f, 0f, null);
        comboImage.drawBitmap(s, c.getWidth(), 0f, null);

        return cs;
    }

    /**
     * Thumbnail box is 220x124 dp in landscape and the same box swapped in portrait.
     */
    private Bitmap cropResizeByOrientation(Bitmap src) {
        int widthDp, heightDp;
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // For landscape orientation
            widthDp = 220;
            heightDp = 124;

        } else {
            // For portrait orientation
            widthDp = 124;
            heightDp = 220;
        }
        return cropResize(src, widthDp, heightDp);
    }

    /**
     * Centre-crops src to the widthDp:heightDp aspect ratio, then scales the crop to those sizes
     * in pixels. Integer division truncates. For a 1000x1000 src at 220x124: crop height =
     * 1000*124/220 = 563 and crop_y = (1000-563)/2 = 218. The crop must fit inside src, or
     * Bitmap.createBitmap throws.
     */
    private Bitmap cropResize(Bitmap src, int widthDp, int heightDp) {
        int crop_x, crop_y, crop_width, crop_height;

        if (widthDp < heightDp) {
            crop_height = src.getHeight();
            crop_width = crop_height * widthDp / heightDp;
        } else {
            crop_width = src.getWidth();
            crop_height = crop_width * heightDp / widthDp;
        }

        crop_x = (src.getWidth() - crop_width) / 2;
        crop_y = (src.getHeight() - crop_height) / 2;

        Bitmap croppedBitmap = Bitmap.createBitmap(src, crop_x, crop_y, crop_width, crop_height);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, DeviceUtil.dp2px(mContext, widthDp),
                DeviceUtil.dp2px(mContext, heightDp), true);

        return resizedBitmap;
    }

    /**
     * Save is enabled only when the chosen direction differs from the current view (mViewFront).
     * Otherwise its text is drawn at about 40% alpha (0x66 of 0xff).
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
     * Same rule as FrontDirectionSelected, with the front and rear roles swapped.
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

    /*
     * This method is used to set the paddings for
     * playback dialog based on orientation
     * */
    private void updateDialogPlaybackDirectionLayout() {
        final int land_mSaveCancelButtonsHeight = DeviceUtil.dp2px(mContext, 48f);
        final int land_mRLimgPaddingStart = DeviceUtil.dp2px(mContext, 20f);
        final int land_mRLimgPaddingTop = DeviceUtil.dp2px(mContext, 19f);
        final int land_mRLimgPaddingEnd = DeviceUtil.dp2px(mContext, 20f);
        final int land_mRLimgPaddingBottom = DeviceUtil.dp2px(mContext, 19f);
        final int port_mSaveCancelButtonsHeight = DeviceUtil.dp2px(mContext, 56f);
        final int port_mRLimgPaddingStart = DeviceUtil.dp2px(mContext, 21f);
        final int port_mRLimgPaddingTop = DeviceUtil.dp2px(mContext, 14f);
        final int port_mRLimgPaddingEnd = DeviceUtil.dp2px(mContext, 21f);
        final int port_mRLimgPaddingBottom = DeviceUtil.dp2px(mContext, 14f);

        // The dp values are converted to pixels above. If the orientation is neither landscape nor
        // portrait, the previous height and padding stay as they were.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mSaveCancelButtons.getLayoutParams().height = land_mSaveCancelButtonsHeight;
            mRLimg.setPaddingRelative(land_mRLimgPaddingStart, land_mRLimgPaddingTop, land_mRLimgPaddingEnd, land_mRLimgPaddingBottom);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mSaveCancelButtons.getLayoutParams().height = port_mSaveCancelButtonsHeight;
            mRLimg.setPaddingRelative(port_mRLimgPaddingStart, port_mRLimgPaddingTop, port_mRLimgPaddingEnd, port_mRLimgPaddingBottom);
        }

    }

    /**
     * Show DirectionDialog
     */
    private void showPlaybackDirectionDialog() {
        // The direction picker is sized to the full display width and height so that it covers the
        // screen.
        mPlaybackDirectionDialog = new Dialog(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width;
        int height;
        if (Build.VERSION.SDK_INT > 8) {
            width = wm.getDefaultDisplay().getWidth();
            height = wm.getDefaultDisplay().getHeight();
        } else {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;
        }

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The dialog's existing window attributes are kept, and only width and height are
        // replaced. Those two values are then passed to setLayout.
        lp.copyFrom(mPlaybackDirectionDialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;

        // A window feature must be requested before setContentView, or the window rejects the
        // request with an exception.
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

        mLeftBitmap.setImageBitmap(cropResizeByOrientation(bm1));
        mRightBitmap.setImageBitmap(cropResizeByOrientation(bm2));

        // Save starts disabled and drawn at about 40% opacity (alpha 0x66 = 102/255).
        mSave.setEnabled(false);
        mSave.setTextColor(Color.parseColor("#66fafafa"));

        scale = mContext.getResources().getDisplayMetrics().density;
        Display display = getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        display.getSize(pt);
        deviceWidth = pt.x;
        deviceHeight = pt.y;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            img_left.addRule(RelativeLayout.CENTER_VERTICAL);
            img_left.addRule(RelativeLayout.ALIGN_PARENT_END);
            // This converts dp to pixels, rounding to the nearest pixel. For example, 220 dp at
            // density 1.5 gives (int)(330.0 + 0.5) = 330, and at density 3.0 gives 660. In
            // landscape the previews are 220×124 dp; in portrait the sides are swapped. Any other
            // orientation keeps the sizes from the layout.
            img_left.width = (int) (220.0f * scale + 0.5f);
            img_left.height = (int) (124.0f * scale + 0.5f);
            mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);

            RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            img_right.addRule(RelativeLayout.CENTER_VERTICAL);
            img_right.addRule(RelativeLayout.ALIGN_PARENT_END);
            img_right.width = (int) (220.0f * scale + 0.5f);
            img_right.height = (int) (124.0f * scale + 0.5f);
            mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            img_left.addRule(RelativeLayout.CENTER_VERTICAL);
            img_left.addRule(RelativeLayout.ALIGN_PARENT_END);
            img_left.width = (int) (124.0f * scale + 0.5f);
            img_left.height = (int) (220.0f * scale + 0.5f);
            mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);

            RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            img_right.addRule(RelativeLayout.CENTER_VERTICAL);
            img_right.addRule(RelativeLayout.ALIGN_PARENT_END);
            img_right.width = (int) (124.0f * scale + 0.5f);
            img_right.height = (int) (220.0f * scale + 0.5f);
            mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
        }

        // The initial highlight follows the direction currently in use.
        if (mViewFront) {
            FrontDirectionSelected();
        } else {
            RearDirectionSelected();
        }

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Save inverts mViewFront rather than reading which panel was tapped. The panel
                // listeners only call the selection methods.
                if (!mViewFront) {
                    mViewFront = true;
                } else {
                    mViewFront = false;
                }
                mPlaybackDirectionDialog.dismiss();
                popUpDissmissFlag = true;

                // Playback resumes only if it was running before the dialog opened. popupShowFlag
                // is cleared only on that path.
                if(mIsVideoPlaying) {
                    mImageRenderer.play();
                    mMediaPlayer.start();
                    popupShowFlag = false;
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPlaybackDirectionDialog.dismiss();
                popUpDissmissFlag = true;

                if(mIsVideoPlaying) {
                    mImageRenderer.play();
                    mMediaPlayer.start();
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
        mPlaybackDirectionDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                // A single Back press delivers both a down and an up event, so this body can run
                // twice. Returning false lets the dialog's own Back handling continue after the
                // flags are updated.
                if (arg1 == KeyEvent.KEYCODE_BACK) {
                    mPlaybackDirectionDialog.dismiss();
                    popUpDissmissFlag = true;
                    if(mIsVideoPlaying) {
                        mImageRenderer.play();
                        mMediaPlayer.start();
                        popupShowFlag = false;
                    }
                }
                return false;
            }
        });
        mPlaybackDirectionDialog.show();

    }

    private void showPlaySpeedDialog() {
        // This stays true while the speed popup is open. Done and Cancel clear it.
        mPlaySpeedDialog = true;

        PlaySpeedDialog = new Dialog(mActivity);
        PlaySpeedDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Window window = PlaySpeedDialog.getWindow();
        android.view.WindowManager.LayoutParams wlp = window.getAttributes();

        // The popup is anchored to the bottom edge of the screen.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        PlaySpeedDialog.setContentView(R.layout.popup_play_speed);
        PlaySpeedDialog.setTitle(null);

        final TextView tv_speed = (TextView) PlaySpeedDialog.findViewById(R.id.tv_speed);
        // The popup opens at the last committed speed and slider position, not at the live rate.
        tv_speed.setText(preRate + "x");
        final SeekBar seekBarSpeedControl = (SeekBar) PlaySpeedDialog.findViewById(R.id.play_speed_seekBar);
        // Eleven slider steps map linearly to the rate as 0.5 + 0.1 × progress. For example,
        // progress 0 gives 0.5x, 5 gives 1.0x and 10 gives 1.5x. The final else branch falls back
        // to 1.0x for any other value.
        seekBarSpeedControl.setMax(10);
        seekBarSpeedControl.setProgress(preProgress);
        seekBarSpeedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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

                // The speed is applied live while the slider moves, as a preview. Only Done copies
                // it into preRate, and Cancel restores preRate.
                tv_speed.setText(rate + "x");
                setPlaySpeed(rate);

            }
        });

        ImageView btnDecrement = (ImageView) PlaySpeedDialog.findViewById(R.id.btn_minus);
        btnDecrement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // SeekBar clamps progress into 0..max, so stepping down from 0 leaves it at 0.
                if (seekBarSpeedControl.getProgress() >= 0) {
                    seekBarSpeedControl.setProgress(seekBarSpeedControl.getProgress() - 1);
                }
            }
        });

        ImageView btnIncrement = (ImageView) PlaySpeedDialog.findViewById(R.id.btn_plus);
        btnIncrement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The guard stops at 9, so one increment can reach at most the maximum of 10.
                if (seekBarSpeedControl.getProgress() <= 9) {
                    seekBarSpeedControl.setProgress(seekBarSpeedControl.getProgress() + 1);
                }
            }
        });

        TextView done = (TextView) PlaySpeedDialog.findViewById(R.id.btn_done);
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Done commits the choice. preRate and preProgress become the values the next
                // opening of the popup starts from. The speed label is shown only when the speed
                // differs from 1.0x.
                mPlayback = true;
                mPlaySpeedDialog = false;
                PlaySpeedDialog.dismiss();

                preRate = rate;

                // An exact float comparison is sound here because rate only ever takes one of the
                // literal values below, and progress 5 stores exactly 1.0f.
                if (preRate != 1.0f) {
                    review_speed.setVisibility(View.VISIBLE);
                    review_speed.setText(preRate + "x");
                } else {
                    review_speed.setVisibility(View.GONE);
                }
                preProgress = seekBarSpeedControl.getProgress();
                mImageRenderer.setRate(rate);
                setPlaySpeed(rate);

            }
        });

        TextView cancel = (TextView) PlaySpeedDialog.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPlaySpeedDialog = false;
                // Cancel undoes the live preview by re-applying the committed rate to both the
                // renderer and the player. preProgress is left unchanged.
                rate = preRate;
                PlaySpeedDialog.dismiss();
                mImageRenderer.setRate(rate);
                setPlaySpeed(preRate);
            }
        });
        PlaySpeedDialog.show();
    }

    /**
     * Returns the "title" column of the first row, or "" when the query yields no cursor or no
     * rows. The cursor is always closed.
     */
    public String getFileName(Context context, Uri contentUri) {
        String filename = "";
        Cursor cursor = null;
        try {
            String[] proj = {"title"};
            cursor = context.getContentResolver().query(contentUri, proj,
                    null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    filename = cursor.getString(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filename;
    }

    /**
     * Looks up a MediaStore video whose DATA column equals the path exactly and returns its
     * content URI. Only the first match is used. Returns null when the file is not indexed.
     */
    public Uri getContentUriForFilePath(String path, Context context) {
        String[] projection = {MediaStore.Video.Media._ID};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Video.Media.DATA + " = ?", new String[]{path}, null);

        Uri result = null;
        if (cursor != null) {
            try {
                // On a fresh cursor, moveToNext moves to the first row.
                if (cursor.moveToNext()) {
                    final long mediaId = cursor.getLong(0);
                    result = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * The media player and playback and permission flags are static, so they are shared by every
     * instance of this activity.
     */
    /**
     * Show DetailDialog
     */
    private void showDetailsDialog() {

        File fileName = new File(mSelectedFilePath);
        String imagePath = fileName.getAbsolutePath();
        if (imagePath != null) {
            detailsDialog = new Dialog(mActivity);
            detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            detailsDialog.setContentView(R.layout.details_dialog);
            String image_path = imagePath;
            File file = new File(image_path);
            Uri mUri = getContentUriForFilePath(image_path, mContext);
            Log.d("valueoF", "" + mUri);
            // An indexed file shows its MediaStore title plus the extension taken from the path.
            // For example, title "clip" and path "/DCIM/a.mp4" show "clip.mp4". Otherwise the last
            // path segment is shown.
            if (mUri != null) {
                Log.d("valueoF", "" + mUri);
                Log.d("valueoFF", "" + getFileName(mContext, mUri));
                ((TextView) detailsDialog.findViewById(R.id.tv_filename)).setText(getFileName(mContext, mUri) + image_path.substring(image_path.lastIndexOf(".")));
            } else {
                ((TextView) detailsDialog.findViewById(R.id.tv_filename)).setText("" + image_path.substring(image_path.lastIndexOf('/') + 1));
            }

            // Bytes are converted to mebibytes. For example, 5,242,880 bytes gives 5.00 MB.
            // String.format uses the default locale, so the decimal separator can vary.
            float size = file.length() / (1024.0f * 1024.0f);

            String fileSize = String.format("%.02f", size);
            ((TextView) detailsDialog.findViewById(R.id.tv_size)).setText(fileSize + " MB");

            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(mSelectedFilePath);
            String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // Shown as "width X height", for example "3840 X 1920".
            String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            ((TextView) detailsDialog.findViewById(R.id.tv_resolution)).setText(width + " X " + height);
            // For TAB_ACTIONCAM the codec row keeps whatever the layout defines.
            if (selectedTab != Tab.TAB_ACTIONCAM) {
                ((TextView) detailsDialog.findViewById(R.id.tv_codecs)).setText(getVideoCodec());
            }
            ((TextView) detailsDialog.findViewById(R.id.tv_date)).setText(mediaTakenDate);

            ((TextView) detailsDialog.findViewById(R.id.tv_channel)).setText(getAudioChannel());
            ((TextView) detailsDialog.findViewById(R.id.tv_path)).setText(file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf("/") + 1));
            InteractiveScrollView mDialogscroll = (InteractiveScrollView) detailsDialog.findViewById(R.id.mDialog_scroll);
            final View mDialog_divider_top = detailsDialog.findViewById(R.id.mDialog_divider_top);
            final View mDialog_divider_bottom = detailsDialog.findViewById(R.id.mDialog_divider_bottom);
            // The dividers hint at more content. At the bottom only the top divider shows, at the
            // top only the bottom one, and in between both show.
            mDialogscroll.setOnBottomReachedListener(new InteractiveScrollView.OnBottomReachedListener() {

                @Override
                public void onBottomReached() {
                    Trace.d(TAG, "==> A : InteractiveScrollView : OnBottomReach called ...");
                    if (mDialog_divider_bottom != null && mDialog_divider_top != null) {
                        mDialog_divider_bottom.setVisibility(View.GONE);
                        mDialog_divider_top.setVisibility(View.VISIBLE);
                    }
                }
            });

            mDialogscroll.setOnTopReachedListener(new InteractiveScrollView.OnTopReachedListener() {

                @Override
                public void onTopReached() {
                    Trace.d(TAG, "==> A : InteractiveScrollView : OnTopReached called ...");
                    if (mDialog_divider_bottom != null && mDialog_divider_top != null) {
                        mDialog_divider_bottom.setVisibility(View.VISIBLE);
                        mDialog_divider_top.setVisibility(View.GONE);
                    }
                }
            });

            mDialogscroll.setOnNormalScrollListener(new InteractiveScrollView.OnNormalScrollListener() {

                @Override
                public void onNormalScroll() {
                    Trace.d(TAG, "==> A : InteractiveScrollView : onNormalScroll called ... : This will called once in Normal State");
                    if (mDialog_divider_bottom != null && mDialog_divider_top != null) {
                        mDialog_divider_bottom.setVisibility(View.VISIBLE);
                        mDialog_divider_top.setVisibility(View.VISIBLE);
                    }
                }
            });

            detailsDialog.setTitle(null);
            detailsDialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpDissmissFlag = true;
                    if(mIsVideoPlaying) {
                        if(mImageRenderer != null){
                            mImageRenderer.play();
                        }
                        if(mMediaPlayer != null){
                            mMediaPlayer.start();
                        }
                        popupShowFlag = false;
                    }
                    detailsDialog.dismiss();
                    // middlePanelVisible is a Boolean that is unboxed here, so it must be set
                    // before this dialog can close.
                    if (middlePanelVisible) {
                        middlePanelVisible = false;
                        middlePanel.setVisibility(View.VISIBLE);
                    }
                }
            });
            detailsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // This also fires on both the down and up events. Nothing here calls dismiss,
                    // so returning false leaves closing the dialog to the default Back handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        popUpDissmissFlag = true;
                        if(mIsVideoPlaying) {
                            if(mImageRenderer != null){
                                mImageRenderer.play();
                            }
                            if(mMediaPlayer != null){
                                mMediaPlayer.start();
                            }
                            popupShowFlag = false;
                        }
                        if (middlePanelVisible) {
                            middlePanelVisible = false;
                            middlePanel.setVisibility(View.VISIBLE);
                        }
                    }
                    return false; // pass on to be processed as normal
                }
            });
            detailsDialog.show();
        }

    }

    /**
     * Opens a chooser with request code 5. While Wi-Fi Direct is connected, the file share client
     * packages are excluded as well as the messaging apps.
     */
    private void shareMedia() {
        Uri mUri = Utils.fileSharingUsingContentProvider(this, mSelectedFilePath);
        Intent shareIntnt = new Intent();
        shareIntnt = new Intent(Intent.ACTION_SEND);
        shareIntnt.setType("video/*");
        shareIntnt.putExtra(Intent.EXTRA_STREAM, mUri);
        Trace.d(Trace.Tag.GL, "==> Sharing Single file");

        if (CMService.getInstance() != null && (CMService.getInstance().isWifiDirectConnected())) {
            Trace.d(Trace.Tag.GL, "shareToInternet() sharing..... CMService.getInstance().isWifiDirectConnected()");
            String[] blacklist =
                    new String[] {"com.samsung.android.app.FileShareClient",
                            "com.samsung.android.app.FileShareClient.DeviceSelectActivity", "com.android.mms",
                            "com.verizon.messaging.vzmsgs", "com.samsung.android.messaging"};
            Intent intent = generateCustomChooserIntent(shareIntnt, blacklist);
            startActivityForResult(intent, 5);
        } else {
            String[] blacklist = new String[] {"com.android.mms", "com.verizon.messaging.vzmsgs",
                    "com.samsung.android.messaging"};
            Intent intent = generateCustomChooserIntent(shareIntnt, blacklist);
            startActivityForResult(intent, 5);
        }
        // Cleared once the chooser is launched, so the share icon can start another share.
        shareIconPressed = false;

    }

    public void getScreenRotationOnPhone() {

        final WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        final Display display = window.getDefaultDisplay();

        // The mEntry flags make message 11 go out once per entry into rotation 0, 90 or 270; later
        // calls at the same rotation send nothing. Rotation 180 clears the other flags but never
        // sets its own flag or sends the message.
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                System.out.println("SCREEN_ORIENTATION_PORTRAIT");
                mOrientationPortrait = true;
                mOrientationReverseLandscape = false;
                mEntry270orientation = false;
                mEntry90orientation = false;
                mEntry180orientation = false;
                if (!mEntry0orientation) {
                    mEntry0orientation = true;
                    mGLVideoHandler.sendEmptyMessage(11);
                }
                break;

            case Surface.ROTATION_90:
                System.out.println("SCREEN_ORIENTATION_LANDSCAPE");
                mOrientationPortrait = false;
                mOrientationReverseLandscape = false;
                mEntry270orientation = false;
                mEntry0orientation = false;
                mEntry180orientation = false;
                if (!mEntry90orientation) {
                    mEntry90orientation = true;
                    mGLVideoHandler.sendEmptyMessage(11);
                }
                break;

            case Surface.ROTATION_180:
                System.out.println("SCREEN_ORIENTATION_REVERSE_PORTRAIT");
                mOrientationPortrait = true;
                mOrientationReverseLandscape = false;
                mEntry270orientation = false;
                mEntry90orientation = false;
                mEntry0orientation = false;
                break;

            case Surface.ROTATION_270:
                System.out.println("SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
                mOrientationPortrait = false;
                mOrientationReverseLandscape = true;
                mEntry90orientation = false;
                mEntry0orientation = false;
                mEntry180orientation = false;
                if (!mEntry270orientation) {
                    mEntry270orientation = true;
                    mGLVideoHandler.sendEmptyMessage(11);
                }
                break;

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Trace.d(Trace.Tag.GL, "onConfigurationChanged() Called");
        // Pan, pinch and panorama offsets restart from zero, because the widths they were measured
        // against change with the configuration.
        previousTranslateValue = 0.0f;
        mSoron = 0.0f;
        tempPreviousScale = 0;

        if (mImageRenderer != null) {
            mImageRenderer.translateX = 0.0f;
            mImageRenderer.translateY = 0.0f;
            mImageRenderer.translatePanoramaX = 0.0f;
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        displaymetrics = getResources().getDisplayMetrics();
        mDeviceWidth = displaymetrics.widthPixels;
        mDeviceWidthForPinchZoom = mDeviceWidth;
        mCurrentWidth = mDeviceWidth;
        // Derived from the new width. With 1080 px, mAxisPoint and tempRightHalf are 540 and both
        // right points are 1080.
        mAxisPoint = mDeviceWidth / 2;
        mRightPointX = mDeviceWidth;
        mTempRightPointX = mDeviceWidth;
        tempRightHalf = mDeviceWidth / 2;

        if (volumeSeekBar != null) {
            if (headSetPlugged || BTheadSetPlugged) {
                if (DeviceUtil.isGalaxyNote7()) {
                    volumeSeekBar.setProgressDrawable(getResources().getDrawable(
                            R.drawable.volume_headset_progress_noteseven));
                } else {
                    volumeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.volume_headset_progress));
                }
            } else {
                volumeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.volume_progress));
            }
        }

        // In SEG landscape, each half of the screen is one view. With 2560 px, mCurrentWidth and
        // the right points become 1280 and tempRightHalf becomes 640.
        if (mViewMode == ViewMode.SEG && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            mCurrentWidth = mDeviceWidth / 2;
            tempRightHalf = mDeviceWidth / 4;
            mTempRightPointX = mDeviceWidth / 2;
            mRightPointX = mDeviceWidth / 2;
        }

        if (mPlaybackDirectionDialog != null && mPlaybackDirectionDialog.isShowing()) {

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width;
            int height;
            if (Build.VERSION.SDK_INT > 8) {
                width = wm.getDefaultDisplay().getWidth();
                height = wm.getDefaultDisplay().getHeight();
            } else {
                Point point = new Point();
                wm.getDefaultDisplay().getSize(point);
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
            Point mSize = new Point();
            display.getSize(mSize);
            deviceWidth = mSize.x;
            deviceHeight = mSize.y;

            mLeftBitmap.setImageBitmap(cropResizeByOrientation(bm1));
            mRightBitmap.setImageBitmap(cropResizeByOrientation(bm2));

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape
                RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                img_left.addRule(RelativeLayout.CENTER_VERTICAL);

                img_left.addRule(RelativeLayout.ALIGN_PARENT_END);

                // Converts 220 x 124 dp to pixels, rounding to nearest. At density 3.0, 220 * 3 +
                // 0.5 = 660.5 gives 660, and 124 dp gives 372.
                img_left.width = (int) (220 * scale + 0.5f);
                img_left.height = (int) (124 * scale + 0.5f);
                mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);

                RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                img_right.addRule(RelativeLayout.CENTER_VERTICAL);
                img_right.addRule(RelativeLayout.ALIGN_PARENT_END);

                img_right.width = (int) (220 * scale + 0.5f);
                img_right.height = (int) (124 * scale + 0.5f);
                mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
            }
            // Portrait
            else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                img_left.addRule(RelativeLayout.CENTER_VERTICAL);
                img_left.addRule(RelativeLayout.ALIGN_PARENT_END);

                // Portrait swaps the preview to 124 x 220 dp so the crop matches the taller
                // screen.
                img_left.width = (int) (124 * scale + 0.5f);
                img_left.height = (int) (220 * scale + 0.5f);

                mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);

                RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                img_right.addRule(RelativeLayout.CENTER_VERTICAL);
                img_right.addRule(RelativeLayout.ALIGN_PARENT_END);

                img_right.width = (int) (124 * scale + 0.5f);
                img_right.height = (int) (220 * scale + 0.5f);
                mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
            }
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rotateButton.setImageResource(R.drawable.video_ic_rotate_h);

            // A volume of 0 shows the mute icon and any higher level shows the volume icon. The _h
            // drawables are the landscape variants.
            int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume_level == 0) {
                mMute.setImageResource(R.drawable.video_player_ic_mute_h);
            } else if (volume_level > 0) {
                mMute.setImageResource(R.drawable.video_player_ic_volume_h);
            }
            ffButton.setImageResource(R.drawable.video_control_next_h);
            rewButton.setImageResource(R.drawable.video_control_prev_h);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rotateButton.setImageResource(R.drawable.video_ic_rotate);

            int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume_level == 0) {
                mMute.setImageResource(R.drawable.video_player_ic_mute);
            } else if (volume_level > 0) {
                mMute.setImageResource(R.drawable.video_player_ic_volume);
            }
            ffButton.setImageResource(R.drawable.video_control_next);
            rewButton.setImageResource(R.drawable.video_control_prev);
        }

        // Keeps the playback state across the change. If it was not playing before and the player
        // is absent or idle, methodPlayPause runs with playIconFlag true; otherwise it runs with
        // false. This matches the convention used throughout this class: true where the player is
        // playing or should stop, false to resume.
        if (wasPlaying == false && (mMediaPlayer == null || !mMediaPlayer.isPlaying())) {

            playIconFlag = true;
            methodPlayPause();

        } else {
            playIconFlag = false;
            methodPlayPause();
        }

        if (mMoreMenu.getVisibility() == View.VISIBLE) {
            mMoreMenu.setVisibility(View.GONE);
        }

        if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
            mSwitchViewLayout.setVisibility(View.GONE);
        }

        // Hides the volume controller and cancels its pending repeat and auto-hide callbacks, so
        // none fire against the rebuilt layout.
        if (volumeSeekBar != null) {
            findViewById(R.id.llVolumeController).setVisibility(View.GONE);
            if (mIsTaped == true) {
                repeatUpdateHandler.removeCallbacks(RptUpdater);
            }
            popUpWindowHandler.removeCallbacks(popUpWindowRunnable);
            mIsTaped = false;
            setPanelVisibility(false);
        }

        if (!mOnConfig) {
            mOnConfig = true;
        }

        if (dialog != null) {
            dialog.dismiss();
        }
        guiSpecOnConfigChange();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Trace.d(Trace.Tag.GL, "onWindowFocusChanged() Called");
        super.onWindowFocusChanged(hasFocus);
        Log.d("alex change ", "window focus changed :" + hasFocus);
        // Focus changes are ignored until permissions are granted.
        if (!mPermissionOK) {
            return;
        }

        // The first focus change after the speed dialog is consumed without touching playback.
        if (mPlaySpeedDialog) {
            mPlaySpeedDialog = false;
            return;
        }

        if (!hasFocus) {

            if (mMediaPlayer != null) {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    isPlaying = true;
                } else {
                    isPlaying = false;
                }
            }

            // An SMS arriving while playing is recorded in a static flag, so the next focus gain
            // resumes playback once and clears it.
            if (isSMSRecieved) {
                Trace.d(Trace.Tag.GL, "SMS is received... .. playpause checking mode player");
                isSMSRecieved = false;
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {

                    isMediaPlayingWhileSMSReceived = true;
                }
            }

        } else {
            // Resumes only if the player was playing when focus was lost and audio focus is still
            // held.
            if (isPlaying) {
                if (mMediaPlayer != null && mAudioFocusHas) {
                    playIconFlag = false;
                    methodPlayPause();
                }
            }

            if (popupShowFlag && mIsVideoPlaying) {
                popUpDissmissFlag = true;
                if (mIsVideoPlaying) {
                    if (mImageRenderer != null) {
                        mImageRenderer.play();
                    }
                    mMediaPlayer.start();
                    popupShowFlag = false;
                }
                if (middlePanelVisible) {
                    middlePanelVisible = false;
                    middlePanel.setVisibility(View.VISIBLE);
                }

            }
            if (isMediaPlayingWhileSMSReceived) {
                Trace.d(Trace.Tag.GL, "SMS is received... .. playpause call player");
                isMediaPlayingWhileSMSReceived = false;
                playIconFlag = false;
                methodPlayPause();
            }
        }

        // An expanded status bar pauses a playing video and sets mStatusFlag. The next focus
        // change with the panel closed then resumes playback and clears the flag, so only a pause
        // made here is undone here.
        boolean isStatusBarExpanded = StatusBarManagerWrapper.create(getApplicationContext()).isPanelExpanded(
                getApplicationContext());
        Log.d("robin", "is status bar expanded : " + isStatusBarExpanded);

        if (isStatusBarExpanded && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mStatusFlag = true;
            playIconFlag = true;
            methodPlayPause();

        } else if (mStatusFlag) {
            mStatusFlag = false;
            playIconFlag = false;
            methodPlayPause();

        }

    }

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
        registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        // Each receiver is released in its own try block. An unregister that throws, for example
        // IllegalArgumentException for a receiver never registered, does not skip the ones after
        // it.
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
            if (mHomeWatcher != null) {
                mHomeWatcher.unRegisterReceiver();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mRecevier != null) {
                this.unregisterReceiver(mRecevier);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(mBluetoothHeadsetONOFFReciever);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void rawQuery() {
        Uri mUri;
        String[] mProjection;
        StringBuilder mSelection;
        String mSelectionArg[];
        String Qt_orderBy;
        mUri = MediaStore.Files.getContentUri("external");

        mProjection = new String[] {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_TAKEN,
                "date((" + MediaStore.Files.FileColumns.DATE_TAKEN + " / 1000), 'unixepoch', 'localtime') as "
                        + MediaStore.Files.FileColumns.DATE_TAKEN + "_string", MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.ORIENTATION, MediaStore.Video.VideoColumns.DURATION};

        mSelection = new StringBuilder(Utils.getLocalVideoQuerySelection());
        // Fills the LIKE placeholder in the shared selection and matches any path containing
        // "DCIM/Gear 360/".
        mSelectionArg = new String[] {"%DCIM/Gear 360/%"};
        // 1 means the gallery is sorted by date taken
        if (CMSharedPreferenceUtil.getInteger(this, "GalleryFilterAs", 1) == 1) {
            Qt_orderBy = MediaStore.Files.FileColumns.DATE_TAKEN + " DESC";
        } else {
            Qt_orderBy = MediaStore.Files.FileColumns._ID + " DESC";
        }
        // Token 1 and a null cookie go to the handler's completion callback.
        mAsyncQueryHandler.startQuery(1, null, mUri, mProjection, mSelection.toString(), mSelectionArg, Qt_orderBy);

    }

    public void setQuery() {
        mAsyncQueryHandler = new QueryHandler(getContentResolver());
        if (mAsyncQueryHandler != null) {
            rawQuery();
        }

    }

    /**
     * Joins the two fields with a comma. A field never set appears as the text "null".
     */
    public String getVideoCodec() {
        mVideoCodec = tempVideoCodec + "," + tempAudioCodec;
        return mVideoCodec;
    }

    /**
     * Matches exactly and case-sensitively. Any other string leaves both fields unchanged, and a
     * null argument throws NullPointerException.
     */
    public void setVideoCodec(String startWith) {
        if (startWith.compareTo("avc") == 0) {
            tempAudioCodec = "H.264";
        } else if (startWith.compareTo("hevc") == 0) {
            tempAudioCodec = "H.265";

        } else if (startWith.compareTo("mp4a-latm") == 0) {
            tempVideoCodec = "AAC";
        }
    }

    public String getAudioChannel() {
        return mAudioChannel;

    }

    public void setAudioChannel(int audioChannel) {
        // Stored as a decimal string, so 2 becomes "2".
        mAudioChannel = audioChannel + "";
    }

    /**
     * The manager is created once and reused, but addListener runs on every call. The proxy
     * connection is attempted only while Bluetooth is enabled.
     */
    private void initiBTHeadSetConfiguration() {
        if (mBTHeadSetManager == null) {
            mBTHeadSetManager = new BluetoothHeadsetManager(mContext);
        }
        mBTHeadSetManager.addListener(mHeadsetCallback);
        if (mBTHeadSetManager.hasEnableBluetooth()) {
            mBTHeadSetManager.connectionToProxy();
        }

    }

    /**
     * Sleeps 500 ms on the calling thread before reading the state; an interrupt only logs and the
     * check still runs. When isConnection is true and a headset proxy is held, the
     * state is a BluetoothProfile connection constant. Otherwise the value comes only from whether
     * A2DP routing is on, so it is always 0 or 1.
     */
    private void verifyHeadSetState(boolean isConnection, BluetoothDevice proxyDevice) {
        int proxyState = 0;
        try {
            Thread.sleep(500);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        if (isConnection && mBluetoothHeadset != null) {

            proxyState = mBluetoothHeadset.getConnectionState(proxyDevice);
            Log.d("BTHeadset", "State :" + proxyState);
        } else {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.isBluetoothA2dpOn()) {
                proxyState = 1;
            } else {
                proxyState = 0;
            }
        }

        // 0: unplugged, 1: plugged, 2: only marks the headset as plugged
        switch (proxyState) {
            case 1:
                Trace.d(Trace.Tag.GL, "BT Headset is plugged");
                BTheadSetPlugged = true;
                if (llVolumeController.getVisibility() == View.VISIBLE) {
                    llVolumeController.setVisibility(View.GONE);
                }
                if (volumeSeekBar != null) {
                    if (DeviceUtil.isGalaxyNote7()) {
                        volumeSeekBar.setProgressDrawable(getResources().getDrawable(
                                R.drawable.volume_headset_progress_noteseven));
                    } else {
                        volumeSeekBar
                                .setProgressDrawable(getResources().getDrawable(R.drawable.volume_headset_progress));
                    }
                }

                break;
            case 0:
                Trace.d(Trace.Tag.GL, "BT Headset is unplugged");
                // Acts only on a plugged-to-unplugged change, so repeated unplug reports do not
                // pause playback or show the panel again.
                if (BTheadSetPlugged) {
                    if (volumeSeekBar != null) {
                        volumeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.volume_progress));
                    }
                    BTheadSetPlugged = false;
                    if (mIsTaped == true) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                    }
                    if (volumeSeekBar != null) {
                        volumeSeekBar.setHovered(false);
                    }
                    playIconFlag = true;
                    methodPlayPause();
                    setPanelVisibility(true);

                }
                break;
            case 2:
                BTheadSetPlugged = true;
                break;

            // Other proxy states, such as disconnecting (3), leave BTheadSetPlugged and the UI as
            // they are.
            default:
                break;
        }
    }

    /**
     * Chooses the toggle direction from the live player state. If isPlaying throws, playIconFlag
     * keeps its previous value.
     */
    public void PlayPauseFromRemoteControl() {
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                playIconFlag = true;
            } else {
                playIconFlag = false;
            }
        } catch (Exception e) {
            // ignored, the play/pause toggle still runs
        }

        methodPlayPause();

    }

    /**
     * The lookups are cached in static fields and done at most once each. If a method is not
     * present, its field stays null, so callers must check before invoking. If only the second
     * lookup fails, the first stays cached.
     */
    private static void initializeRemoteControlRegistrationMethods() {
        try {
            if (mRegisterMediaButtonEventReceiver == null) {
                mRegisterMediaButtonEventReceiver = AudioManager.class.getMethod("registerMediaButtonEventReceiver",
                        new Class[] {ComponentName.class});
            }
            if (mUnregisterMediaButtonEventReceiver == null) {
                mUnregisterMediaButtonEventReceiver = AudioManager.class.getMethod(
                        "unregisterMediaButtonEventReceiver", new Class[] {ComponentName.class});
            }
        } catch (NoSuchMethodException nsme) {
            // methods not available on this platform
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls are consumed here and cause no movement.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
            // Flinging only rotates the view in the three 360 modes. A visible panel is hidden
            // first and its pending auto-hide dropped.
            if (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED) {
                if (mIsPanelVisibile) {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    setPanelVisibility(false);
                }
                fling(vX, vY);
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops any fling still in motion. Returning true is required, or
            // GestureDetector ignores the rest of the gesture.
            if (!isFinished()) {
                forceFinished(true);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // While captureFlag is set, a single tap neither toggles the panels nor cancels the
            // auto-hide timer.
            if (!captureFlag) {
                if (mIsTaped) {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                }
                if (mIsPanelVisibile) {
                    mIsPanelVisibile = false;

                    // Hiding slides the top panel up by 350 px over 300 ms. setFillAfter keeps it
                    // at the end offset until onAnimationEnd calls clearAnimation.
                    TranslateAnimation slideTopPanel1 = new TranslateAnimation(0, 0, 0, -350);
                    slideTopPanel1.setDuration(300);
                    slideTopPanel1.setFillAfter(true);
                    slideTopPanel1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            topPanel.clearAnimation();
                            if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                                mReset.clearAnimation();
                            }
                        }
                    });
                    topPanel.startAnimation(slideTopPanel1);
                    if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                        // mReset reuses the top panel's animation object so both move together.
                        // The same dual-lens and SPHERE/ROUND/STRETCHED test guards its animation,
                        // its clearAnimation in the listener and its visibility, so all three
                        // tests must stay in step or mReset is left half animated or wrongly
                        // shown.
                        mReset.startAnimation(slideTopPanel1);
                    }

                    // apply the slide down animation to the bottom panel
                    TranslateAnimation slideBottomPanel1 = new TranslateAnimation(0, 0, 0, 600);
                    slideBottomPanel1.setDuration(300);
                    slideBottomPanel1.setFillAfter(true);
                    slideBottomPanel1.setAnimationListener(new Animation.AnimationListener() {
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
                    bottomPanel.startAnimation(slideBottomPanel1);
                    bottomPanel.setVisibility(View.GONE);
                    topPanel.setVisibility(View.GONE);

                    if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                        mReset.setVisibility(View.GONE);
                    }
                    // Layouts without the volume controller are allowed; the null check skips
                    // them.
                    if (findViewById(R.id.llVolumeController) != null) {
                        findViewById(R.id.llVolumeController).setVisibility(View.GONE);
                    }
                    mMoreMenu.setVisibility(View.GONE);
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }

                } else {
                    // Showing reverses the hide offsets: top from -350 px and bottom from 600 px
                    // back to 0 over 300 ms.
                    mIsPanelVisibile = true;
                    TranslateAnimation slideTopPanel2 = new TranslateAnimation(0, 0, -350, 0);
                    slideTopPanel2.setDuration(300);
                    slideTopPanel2.setFillAfter(true);
                    slideTopPanel2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            topPanel.clearAnimation();
                            if (dualLense) {
                                if (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED) {
                                    mReset.clearAnimation();
                                }
                            }
                        }
                    });
                    topPanel.startAnimation(slideTopPanel2);
                    if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                        mReset.startAnimation(slideTopPanel2);
                    }

                    TranslateAnimation slideBottomPanel2 = new TranslateAnimation(0, 0, 600, 0);
                    slideBottomPanel2.setDuration(300);
                    slideBottomPanel2.setFillAfter(true);
                    slideBottomPanel2.setAnimationListener(new Animation.AnimationListener() {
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
                    bottomPanel.startAnimation(slideBottomPanel2);
                    bottomPanel.setVisibility(View.VISIBLE);
                    topPanel.setVisibility(View.VISIBLE);

                    if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                        mReset.setVisibility(View.VISIBLE);
                    }
                    // The auto-hide timer is posted only while playing. mIsTaped records that
                    // RptUpdater may be pending, so other paths remove it before showing or hiding
                    // the panels themselves.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mIsTaped = true;
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }
                }
            }
            // SimpleOnGestureListener returns false here, so the tap is reported as not consumed.
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (captureFlag) {
                return true;
            } else {
                // doubleTapPressed is true only while this handler runs, including during
                // methodPlayPause, and is cleared again before returning.
                doubleTapPressed = true;
                if (mIsTaped) {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                }
                // playIconFlag is set to true when the player was playing and false otherwise,
                // before methodPlayPause runs.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    playIconFlag = true;
                    methodPlayPause();
                    // Playback has just been paused, so the panels are shown with no auto-hide
                    // posted.
                    if (!mIsPanelVisibile) {
                        {
                            mIsPanelVisibile = true;
                            TranslateAnimation slideTopPanel2 = new TranslateAnimation(0, 0, -350, 0);
                            slideTopPanel2.setDuration(300);
                            slideTopPanel2.setFillAfter(true);
                            slideTopPanel2.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    topPanel.clearAnimation();
                                    if (dualLense) {
                                        if (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED) {
                                            mReset.clearAnimation();
                                        }
                                    }
                                }
                            });
                            topPanel.startAnimation(slideTopPanel2);
                            if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                                mReset.startAnimation(slideTopPanel2);
                            }

                            TranslateAnimation slideBottomPanel2 = new TranslateAnimation(0, 0, 600, 0);
                            slideBottomPanel2.setDuration(300);
                            slideBottomPanel2.setFillAfter(true);
                            slideBottomPanel2.setAnimationListener(new Animation.AnimationListener() {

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
                            bottomPanel.startAnimation(slideBottomPanel2);
                            bottomPanel.setVisibility(View.VISIBLE);
                            topPanel.setVisibility(View.VISIBLE);

                            if (dualLense) {
                                if (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED) {
                                    mReset.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                } else {
                    playIconFlag = false;
                    methodPlayPause();
                    // After resuming with the panels visible, they hide after 300 ms. Removing
                    // first leaves at most one pending RptUpdater.
                    if (mIsPanelVisibile) {
                        mIsTaped = true;
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 300);
                    }
                }
                doubleTapPressed = false;
                return true;
            }
        }
    }

    private class HeadphoneInsertionReciever extends BroadcastReceiver {

        private HeadphoneInsertionReciever(Context aContext) {
            Log.d("Btheadset", "AudioInOutChangeReceiver()");
            initiBTHeadSetConfiguration();
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // A missing state extra gives -1 and falls to the default branch.
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        Trace.d(Trace.Tag.GL, "Headset is unplugged");
                        // An unplug is acted on only after a plug was seen, so the first broadcast
                        // after registration does nothing when no headset is in.
                        if (headSetPlugged) {
                            if (volumeSeekBar != null) {
                                volumeSeekBar.setProgressDrawable(getResources().getDrawable(
                                        R.drawable.volume_progress));
                            }
                            headSetPlugged = false;
                            if (mIsTaped) {
                                repeatUpdateHandler.removeCallbacks(RptUpdater);
                            }
                            if (volumeSeekBar != null) {
                                volumeSeekBar.setHovered(false);
                            }
                            // Passes playIconFlag true to methodPlayPause, as the double tap does
                            // when the player was playing, then shows the panels.
                            playIconFlag = true;
                            methodPlayPause();
                            setPanelVisibility(true);

                        }
                        break;
                    case 1:
                        Trace.d(Trace.Tag.GL, "Headset is plugged");
                        headSetPlugged = true;
                        // With a headset in, the volume controller is hidden and the seek bar
                        // switches to the headset drawable, with a separate one on Galaxy Note7.
                        if (llVolumeController.getVisibility() == View.VISIBLE) {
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
                    default:
                        Log.d("headphone", "I have no idea what the headset state is");
                }

            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())
                    || BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())
                    || BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {

                updateBTHeadSetDeviceInfo(context, intent);
            }

        }

        /**
         * Connect, disconnect and adapter state changes all call verifyHeadSetState with true.
         * Intents without a device extra are ignored.
         */
        public void updateBTHeadSetDeviceInfo(Context context, Intent intent) {
            BluetoothDevice mConnectedBTDevice = null;

            if (intent != null) {
                mConnectedBTDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (mConnectedBTDevice != null) {
                    verifyHeadSetState(true, mConnectedBTDevice);
                }
            }
        }
    }

    /**
     * The reflected methods may be null, in which case nothing is registered. A runtime exception
     * or error thrown by the target is rethrown as is, a checked one is wrapped, and access
     * failures are only logged.
     */
    private void registerRemoteControl() {
        try {
            if (mRegisterMediaButtonEventReceiver != null) {
                mRegisterMediaButtonEventReceiver.invoke(mAudioManager, mRemoteControlResponder);
            }
        } catch (InvocationTargetException ite) {
            Throwable cause = ite.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                throw new RuntimeException(ite);
            }
        } catch (IllegalAccessException ie) {
            Log.e("Tester", "unexpected " + ie);
        }

    }

    /**
     * Mirrors registerRemoteControl, including the null guard and the exception handling.
     */
    private void unregisterRemoteControl() {
        try {
            if (mUnregisterMediaButtonEventReceiver != null) {
                mUnregisterMediaButtonEventReceiver.invoke(mAudioManager, mRemoteControlResponder);
            }
        } catch (InvocationTargetException ite) {
            /* unpack original exception when possible */
            Throwable cause = ite.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                /* unexpected checked exception; wrap and re-throw */
                throw new RuntimeException(ite);
            }
        } catch (IllegalAccessException ie) {
            System.err.println("unexpected " + ie);
        }
    }

    /**
     * This inner class keeps its state in the activity's fields mContext, mFilter, mListener and
     * mRecevier, not in itself.
     */
    public class HomeKeyPressDetector {

        public HomeKeyPressDetector(Context context) {
            mContext = context;
            mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        }

        public void setOnHomeKeyPressedListener(OnHomeKeyPressedListener listener) {
            mListener = listener;
            mRecevier = new HomeKeyPressRecevier();

            // mHomeKeyRecieverRegistered is set before registering, so a second call while it is
            // true does not register again.
            if ((mRecevier != null) && (!mHomeKeyRecieverRegistered)) {
                mHomeKeyRecieverRegistered = true;
                mContext.registerReceiver(mRecevier, mFilter);
            }
        }

        public void unRegisterReceiver() {
            Trace.d(Trace.Tag.VIDEO_360_VIEWER, "MediaPlayer, unregister HomeKeyListener. ");
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Any exception here is printed and swallowed, and the flag is cleared
            // first either way.
            try {
                if ((mRecevier != null) && (mHomeKeyRecieverRegistered)) {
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
                // Only a close-system-dialogs broadcast whose reason is "homekey" reaches the
                // listener. A null or other reason is ignored.
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra("reason");

                    if (reason != null) {
                        if ((mListener != null) && (reason.equals("homekey"))) {
                            mListener.onHomePressed();
                        }
                    }
                }
            }
        }
    }

    private class QueryHandler extends AsyncQueryHandler {

        public QueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            Trace.d(TAG, "onQueryComplete() - " + token);
            // Results that arrive after the handler is cleared, or without a cursor, are dropped
            // and leave mCursor unchanged.
            if (mAsyncQueryHandler == null || cursor == null) {
                return;
            }
            Trace.d(TAG, "mgk==> Cursor count: " + cursor.getCount());
            mCursor = cursor;
            // Move the cursor to the row of the currently selected file
            for (int i = 0 ; i < mCursor.getCount(); i++) {
                mCursor.moveToPosition(i);
                String mOriginalPath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                Trace.d(TAG, "mgk==> Cursor mOriginalPath : " + mOriginalPath);
                if (mOriginalPath.equalsIgnoreCase(mSelectedFilePath)) {
                    break;
                }
            }

            if (mCursor != null) {
                return;
            }
        }
    }

    /**
     * Gallery screen that shows 360 video on a GLSurfaceView and maps pinch gestures onto the
     * renderer's translate fields.
     */
    /**
     * Expects params[0] to be the Bitmap and params[1] the target path, in that order.
     */
    private class SaveFrame extends AsyncTask<Object, Void, String> {
        String filePath = "";
        int mWidth = 0;
        int mHeight = 0;

        @Override
        protected String doInBackground(Object... params) {
            filePath = (String) params[1];
            Bitmap bitmap = (Bitmap) params[0];
            // With a null bitmap, mWidth and mHeight stay 0, and those zeros are later written to
            // the media row.
            if (bitmap != null) {
                mWidth = bitmap.getWidth();
                mHeight = bitmap.getHeight();
                Trace.d(TAG, "SaveFrame, saving captured frame. w : " + mWidth + ", h : " + mHeight);

            }
            // The image is written only when both a capturer and a bitmap exist. The dual-lens
            // data below is then added to whatever file is at filePath.
            if (mFrameCapture != null && bitmap != null) {
                mFrameCapture.SaveImage(bitmap, filePath);
            }

            Trace.d(TAG, "SaveFrame, dualLense: "+dualLense);
            // The 360 2D marker must be added after SaveImage, because it is attached to the file
            // that was just written.
            if (dualLense) {
                Trace.d(TAG, "SaveFrame, done saving frame. Need to add xmp data... ");
                String DATA_JPEG_360_2D = "Jpeg3602D";
                File sefFile = new File(filePath);
                try {
                    SefWrapper.addData(getApplicationContext(), sefFile,
                            SefWrapper.KeyName.JPEG_360_2D_INFO,
                            DATA_JPEG_360_2D.getBytes(),
                            SefWrapper.DataType.JPEG_360_2D_INFO,
                            SefWrapper.Options.OVERWRITE_IF_EXISTS);
                } catch (IOException e) {
                    // A failed addData is only logged; the task still reports "Captured".
                    Trace.e(TAG, "SEF addData error");
                }

                Trace.d(TAG, "SaveFrame, done adding xmp data... ");
            } else {
                Trace.d(TAG, "SaveFrame, not dual lens video. No ");
            }
            return "Captured";
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            // Tell the media scanner about the new file so that it is
            // immediately available to the user.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{filePath},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("TAG", "Finished scanning " + filePath);
                            ContentValues values = new ContentValues();
                            // The scanned row gets the bitmap's own width and height, for example
                            // 1920 and 960 for a 1920x960 frame.
                            values.put(MediaStore.Files.FileColumns.WIDTH, mWidth);
                            values.put(MediaStore.Files.FileColumns.HEIGHT, mHeight);
                            int rowsUpdated = mContext.getContentResolver().update(uri, values, null, null);
                            Trace.d(TAG, "onScanCompleted() rowsUpdated : " + rowsUpdated);
                        }
                    });
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /*
     * Pinch-zoom handling: adjusts the panorama and segment view offsets,
     * then requests a redraw of the GL surface. As a scale gesture listener it starts and ends zoom
     * and stores the panorama translation and width state.
     */
    private class ScaleDetectorListener implements
            ScaleGestureDetector.OnScaleGestureListener {

        /**
         * This handler updates the running zoom and recomputes the offsets for the current view
         * mode. It then clamps translateX and translateY to the zoomed bounds.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            Trace.d(Trace.Tag.GL, "onScale() Called");

            isZooming = true;

            // getScaleFactor() is the span ratio since the last handled event, so multiplying by
            // mSizeCoef builds a running zoom. For example, a coefficient of 2 and a factor of 1.1
            // give 2.2. Onscale returns true, so each factor is measured from the previous event.
            float scale = detector.getScaleFactor() * mSizeCoef;
            Log.d("scaleValue", "" + scale);
            // only accept the new zoom factor while it stays strictly between 1 and 5
            if (!(scale <= 1) && !(scale >= 5)) {
                tempX = 0;
                tempY = 0;
                mSizeCoef = scale;
            }

            if (mViewMode == ViewMode.PANORAMA) {
                // Offsets are recomputed only once the zoom has moved more than 0.01 from
                // tempPreviousScale. Smaller steps add up until they cross that threshold.
                if (mSizeCoef - tempPreviousScale > .01) {

                    // The distance from the screen centre to curX is scaled by the zoom gained
                    // since mPreviousScale. For example, with width 1080, curX 340 and zoom 1.5
                    // against 1.0, the result is (540 - 340) * 0.5 = 100.
                    mSoron = ((mDeviceWidth / 2) - curX)
                            * (mSizeCoef - mPreviousScale);

                    // When the scaled width is zero, the division is skipped and
                    // translatePanoramaX keeps its previous value.
                    if (mCurrentWidth * mSizeCoef != 0) {

                        // The pixel offset becomes a shift over a span of 2 of the scaled width,
                        // added to previousTranslateValue. For example, 100 * 2 / (1000 * 1.5) ≈
                        // 0.133. The result replaces the old value rather than adding to it.
                        mImageRenderer.translatePanoramaX = (previousTranslateValue + (mSoron * 2)
                                / (mCurrentWidth * mSizeCoef));
                    }

                    Log.d("tagMorgan", "cWidth: " + mCurrentWidth + " cSoron: "
                            + mSoron + " cTransltateX: "
                            + mImageRenderer.translatePanoramaX);

                    // When curX is exactly at the centre, neither branch runs and mRightPointX is
                    // left unchanged.
                    if (curX < mDeviceWidth / 2) {
                        mRightPointX = mTempRightPointX
                                + (tempRightHalf * (mSizeCoef - mPreviousScale))
                                + mSoron;

                        Log.d("tempRightX", "left-> " + mRightPointX
                                + "  CW:  " + mSizeCoef);

                    } else if (curX > mDeviceWidth / 2) {

                        mRightPointX = mTempRightPointX
                                + (tempRightHalf * (mSizeCoef - mPreviousScale))
                                + mSoron;

                        Log.d("tempRightX", "right-> " + mRightPointX
                                + "  CW:  " + mSizeCoef);
                    }

                    // Recording the scale here makes the next 0.01 step count from this point.
                    tempPreviousScale = mSizeCoef;
                    Log.d("casey", "zi:  rPx: " + mRightPointX + " ptv: "
                            + previousTranslateValue + " wid: " + mCurrentWidth
                            + " trpx: " + mTempRightPointX + " tx: "
                            + mImageRenderer.translateX + " sor: " + mSoron
                            + " trh: " + tempRightHalf + " scale: " + mSizeCoef);

                } else if (tempPreviousScale - mSizeCoef > .01) {

                    // Zooming out pulls mRightPointX toward the centre by the lost zoom times its
                    // distance. For example, width 1080, mRightPointX 1340 and zoom 2 → 1.5 give
                    // tempRight 800, a new point of 940 and a width of 1620.
                    float tempCurrentWidthScale = mDeviceWidth * mSizeCoef;

                    float tempRight = (mRightPointX - mDeviceWidth / 2);
                    if (tempRight > tempCurrentWidthScale / 2) {
                        mRightPointX = mRightPointX
                                - ((mPreviousScale - mSizeCoef) * (tempRight));
                        mCurrentWidth = tempCurrentWidthScale;
                    } else {
                        mRightPointX = mRightPointX
                                - ((mPreviousScale - mSizeCoef) * (tempRight));
                        mCurrentWidth = tempCurrentWidthScale;                        
                    }                    
                    Log.d("tempValues:::","tempCurrentWidthScale : "+ previousTranslateValue + "   tempScale:  " + mSizeCoef);
                    
                    tempPreviousScale = mSizeCoef;

                    Log.d("casey", "zo:  rPx: " + mRightPointX + " ptv: "
                            + previousTranslateValue + " wid: " + mCurrentWidth
                            + " trpx: " + mTempRightPointX + " tx: "
                            + mImageRenderer.translateX + " sor: " + mSoron
                            + " trh: " + tempRightHalf + " scale: " + mSizeCoef);
                }

                // This is stored whether or not an offset was recomputed on this event.
                mPreviousSoron = mSoron;
            } else if (mViewMode == ViewMode.SEG) {

                // Orientation is read on every event. In landscape, each half of the screen is
                // zoomed around its own centre, at 1/4 and 3/4 of the width.
                if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {                  

                    if (mSizeCoef - tempPreviousScale > .01) {

                        // the first pinch decides whether the left (front) or right half is zoomed
                        if ((curX >= 0 && curX <= ((mDeviceWidth) / 2))) {
                            if (!mDown) {
                                mDown = true;
                                mFrontFlag = true;

                            }
                        } else if ((curX > 100 + (mDeviceWidth) / 2)
                                && (curX <= mDeviceWidth)) {
                            if (!mDown) {
                                mDown = true;
                                mFrontFlag = false;
                            }
                        }

                        if (mFrontFlag) {
                            // This offset is measured from the centre of the left half. For
                            // example, with width 2000, curX 300 and a gain of 0.4, the result is
                            // (500 - 300) * 0.4 = 80.
                            mSoron = ((mDeviceWidth / 4) - curX)
                                    * (mSizeCoef - mPreviousScale);
                            mImageRenderer.translatePanoramaX = (previousTranslateValue + (mSoron * 2)
                                    / (mCurrentWidth * mSizeCoef));
                            Log.d("tagMorgan",
                                    "cWidth: " + mCurrentWidth + " cSoron: "
                                            + mSoron + " cTransltateX: "
                                            + mImageRenderer.translatePanoramaX);

                            if (curX < (mDeviceWidth / 4)) {
                                mRightPointX = mTempRightPointX
                                        + (tempRightHalf * (mSizeCoef - mPreviousScale))
                                        + mSoron;

                                Log.d("tempRightX", "left-> " + mRightPointX
                                        + "  CW:  " + mSizeCoef);

                            } else if (curX > (mDeviceWidth / 4)) {

                                mRightPointX = mTempRightPointX
                                        + (tempRightHalf * (mSizeCoef - mPreviousScale))
                                        + mSoron;

                                Log.d("tempRightX", "right-> " + mRightPointX
                                        + "  CW:  " + mSizeCoef);
                            }  
                        } else {
                            // This offset is measured from the centre of the right half, at three
                            // quarters of the width.
                            mSoron = (((mDeviceWidth * 3) / 4) - curX)
                                    * (mSizeCoef - mPreviousScale);
                            mImageRenderer.translatePanoramaX = (previousTranslateValue + (mSoron * 2)
                                    / (mCurrentWidth * mSizeCoef));
                            Log.d("tagMorgan",
                                    "cWidth: " + mCurrentWidth + " cSoron: "
                                            + mSoron + " cTransltateX: "
                                            + mImageRenderer.translatePanoramaX);

                            if (curX < ((mDeviceWidth * 3) / 4)) {

                                mRightPointX = mTempRightPointX
                                        + (tempRightHalf * (mSizeCoef - mPreviousScale))
                                        + mSoron;

                                Log.d("tempRightX", "left-> " + mRightPointX
                                        + "  CW:  " + mSizeCoef);

                            } else if (curX > ((mDeviceWidth * 3) / 4)) {

                                mRightPointX = mTempRightPointX
                                        + (tempRightHalf * (mSizeCoef - mPreviousScale))
                                        + mSoron;

                                Log.d("tempRightX", "right-> " + mRightPointX
                                        + "  CW:  " + mSizeCoef);
                            }  
                        }
                        tempPreviousScale = mSizeCoef;
                        Log.d("casey", "zi:  rPx: " + mRightPointX + " ptv: "
                                + previousTranslateValue + " wid: "
                                + mCurrentWidth + " trpx: " + mTempRightPointX
                                + " tx: " + mImageRenderer.translateX
                                + " sor: " + mSoron + " trh: " + tempRightHalf
                                + " scale: " + mSizeCoef);

                    } else if (tempPreviousScale - mSizeCoef > .01) {

                        // In landscape, each half spans half the device width, so the scaled width
                        // and the distance for mRightPointX use width/2 and width/4.
                        float tempCurrentWidthScale = (mDeviceWidth / 2 * mSizeCoef);

                        float tempRight = (mRightPointX - mDeviceWidth / 4);
                        if (tempRight > tempCurrentWidthScale / 4) {
                            mRightPointX = mRightPointX
                                    - ((mPreviousScale - mSizeCoef) * (tempRight));
                            mCurrentWidth = tempCurrentWidthScale;
                        } else {
                            mRightPointX = mRightPointX
                                    - ((mPreviousScale - mSizeCoef) * (tempRight));
                            mCurrentWidth = tempCurrentWidthScale;
                        }
                        Log.d("tempValues:::","tempCurrentWidthScale : "+ previousTranslateValue + "   tempScale:  " + mSizeCoef);
                        
                        tempPreviousScale = mSizeCoef;

                        Log.d("casey", "zo:  rPx: " + mRightPointX + " ptv: "
                                + previousTranslateValue + " wid: "
                                + mCurrentWidth + " trpx: " + mTempRightPointX
                                + " tx: " + mImageRenderer.translateX
                                + " sor: " + mSoron + " trh: " + tempRightHalf
                                + " scale: " + mSizeCoef);
                    }

                    mPreviousSoron = mSoron;
                    Log.d("segOrientation", "landscape...");
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {                    

                    // Portrait split view uses the same whole-screen centre as panorama mode.
                    if (mSizeCoef - tempPreviousScale > .01) {

                        mSoron = ((mDeviceWidth / 2) - curX)
                                * (mSizeCoef - mPreviousScale);
                        mImageRenderer.translatePanoramaX = (previousTranslateValue + (mSoron * 2)
                                / (mCurrentWidth * mSizeCoef));
                        Log.d("tagMorgan", "cWidth: " + mCurrentWidth
                                + " cSoron: " + mSoron + " cTransltateX: "
                                + mImageRenderer.translatePanoramaX);

                        if (curX < mDeviceWidth / 2) {
                            mRightPointX = mTempRightPointX
                                    + (tempRightHalf * (mSizeCoef - mPreviousScale))
                                    + mSoron;
                            Log.d("tempRightX", "left-> " + mRightPointX
                                    + "  CW:  " + mSizeCoef);

                        } else if (curX > mDeviceWidth / 2) {

                            mRightPointX = mTempRightPointX
                                    + (tempRightHalf * (mSizeCoef - mPreviousScale))
                                    + mSoron;
                            Log.d("tempRightX", "right-> " + mRightPointX
                                    + "  CW:  " + mSizeCoef);
                        }

                        tempPreviousScale = mSizeCoef;
                        Log.d("casey", "zi:  rPx: " + mRightPointX + " ptv: "
                                + previousTranslateValue + " wid: "
                                + mCurrentWidth + " trpx: " + mTempRightPointX
                                + " tx: " + mImageRenderer.translateX
                                + " sor: " + mSoron + " trh: " + tempRightHalf
                                + " scale: " + mSizeCoef);

                    } else if (tempPreviousScale - mSizeCoef > .01) {

                        //zooming out
                        float tempCurrentWidthScale = (mDeviceWidth * mSizeCoef);

                        float tempRight = (mRightPointX - mDeviceWidth / 2);
                        if (tempRight > tempCurrentWidthScale / 2) {
                            mRightPointX = mRightPointX
                                    - ((mPreviousScale - mSizeCoef) * (tempRight));
                            mCurrentWidth = tempCurrentWidthScale;
                        } else {
                            mRightPointX = mRightPointX
                                    - ((mPreviousScale - mSizeCoef) * (tempRight));
                            mCurrentWidth = tempCurrentWidthScale;
                        }
                        
                        Log.d("tempValues:::","tempCurrentWidthScale : "+ previousTranslateValue + "   tempScale:  " + mSizeCoef);
                        
                        tempPreviousScale = mSizeCoef;

                        Log.d("casey", "zo:  rPx: " + mRightPointX + " ptv: "
                                + previousTranslateValue + " wid: "
                                + mCurrentWidth + " trpx: " + mTempRightPointX
                                + " tx: " + mImageRenderer.translateX
                                + " sor: " + mSoron + " trh: " + tempRightHalf
                                + " scale: " + mSizeCoef);
                    }

                    mPreviousSoron = mSoron;
                    Log.d("segOrientation", "portrait...");
                }
            }

            // At zoom s, panning is limited to ±(1 - 1/s). For example, s = 2 allows 0.5 and s = 4
            // allows 0.75. For x, the limit applies to translateX plus translatePanoramaX, and the
            // sign of that sum picks which bound is checked.
            if (mViewMode == ViewMode.PANORAMA || mViewMode == ViewMode.SEG) {

                // The current span is kept so it can be compared with initialDistance.
                currentDistance = detector.getCurrentSpan();

                // keep the translation inside the visible bounds for the current zoom
                if ((mImageRenderer.translateX + mImageRenderer.translatePanoramaX) > 0) {

                    if (mImageRenderer.translateX > (1 - (1 / mSizeCoef))
                            - mImageRenderer.translatePanoramaX) {
                        mImageRenderer.translateX = ((1 - (1 / mSizeCoef)) - mImageRenderer.translatePanoramaX);
                    }

                } else {

                    if (mImageRenderer.translateX < -(1 - (1 / mSizeCoef))
                            - mImageRenderer.translatePanoramaX) {
                        mImageRenderer.translateX = -(1 - (1 / mSizeCoef))
                                - mImageRenderer.translatePanoramaX;
                    }
                }

                if (mImageRenderer.translateY > 0) {

                    if (mImageRenderer.translateY > (1 - (1 / mSizeCoef))) {
                        mImageRenderer.translateY = ((1 - (1 / mSizeCoef)));
                    }

                } else {

                    if (mImageRenderer.translateY < -(1 - (1 / mSizeCoef))) {
                        mImageRenderer.translateY = -(1 - (1 / mSizeCoef));
                    }
                }

                if ((currentDistance - initialDistance > 10) && (scale >= 1)
                        && (scale <= 5)) {
                } else if ((initialDistance - currentDistance > 10)
                        && (scale < 1)) {
                }

            }

            // A redraw is requested on every scale event, even when no offset changed.
            mGlSurfaceView.requestRender();
            return true;

        }

		@Override
		public boolean onScaleBegin(ScaleGestureDetector arg0) {
			Trace.d(Trace.Tag.GL, "onScaleBegin() Called");
			mDown = false;
			mScalePanel = true;
			mGlSurfaceView.invalidate();
			onScaleEndFlag = false;
			mScaleFocusX = arg0.getFocusX();
			mScaleFocusY = arg0.getFocusY();
			initialDistance = arg0.getCurrentSpan();

			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector arg0) {
			Trace.d(Trace.Tag.GL, "onScaleEnd() Called");
			mDown = false;
			mScalePanel = false;
			isZooming = false;
			if (VideoPlayer360Activity.mViewMode == ViewMode.PANORAMA
					|| VideoPlayer360Activity.mViewMode == ViewMode.SEG) {

				// Commit this gesture's results so the next gesture starts from them.
				previousTranslateValue = mImageRenderer.translatePanoramaX;
				prevSoron = mSoron;
				mAxisPoint = mAxisPoint + mSoron;
				mCurrentWidth = mCurrentWidth * mSizeCoef;
				mTempRightPointX = mRightPointX;
				mPreviousScale = mSizeCoef;
				tempPreviousScale = mSizeCoef;
				Log.d("utpal", "se:  rPx: " + mRightPointX + " ptv: " + previousTranslateValue + " wid: " + mCurrentWidth + " trpx: " + mTempRightPointX
						+ " tx: " + mImageRenderer.translateX + " sor: " + mSoron + " trh: " + tempRightHalf + " scale: " + mSizeCoef);
			}

			Log.d("QQQ", "enddddddddddddddddddd");
			if ((mViewMode == ViewMode.PANORAMA) || mViewMode == ViewMode.SEG) {
				// Keep translateX + translatePanoramaX within ±(1 - 1/mSizeCoef); at mSizeCoef 2
				// with translatePanoramaX 0.1 the upper bound for translateX is 0.4, and at
				// mSizeCoef 1 the bound is 0.
				if ((mImageRenderer.translateX + mImageRenderer.translatePanoramaX) > 0.0f) { // +ve side

					if (mImageRenderer.translateX > (1.0f - (1.0f / mSizeCoef) - (mImageRenderer.translatePanoramaX))) {
						mImageRenderer.translateX = 1.0f - (1.0f / mSizeCoef) - (mImageRenderer.translatePanoramaX);
					}

				}

				else { // -ve side
					if (mImageRenderer.translateX < (-(1.0f - (1.0f / mSizeCoef)) - mImageRenderer.translatePanoramaX)) { // clamp translation to the limiting value
						mImageRenderer.translateX = -(1.0f - (1.0f / mSizeCoef)) - mImageRenderer.translatePanoramaX;
					}

				}
			}
			Log.d("aaa", "mSizeCoef " + mSizeCoef);
		}
            }
}
