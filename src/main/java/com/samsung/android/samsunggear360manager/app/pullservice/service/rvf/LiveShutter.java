package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.arcsoft.fisheye.panorama.engine.GLVectorEvent;
import com.arcsoft.fisheye.panorama.ui.ArcSoftTouchEventListener;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.common.Menu;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.common.Timer;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager.SRVFConfigurationManager;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.dialog.CustomModeGridAdapter;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.app.pullservice.util.ImageDownloadManager;
import com.samsung.android.samsunggear360manager.app.pullservice.util.ImageDownloader;
import com.samsung.android.samsunggear360manager.app.pullservice.util.OrientationEventManager;
import com.samsung.android.samsunggear360manager.dialog.RVFCustomProgressDialog;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.MyGLSurfaceView;
import com.samsung.android.samsunggear360manager.view.VerticalTextView;
import com.samsung.android.samsunggear360manager.widget.RVFSettingsListWindow;
import java.util.ArrayList;
import java.util.TimerTask;
import org.cybergarage.upnp.Device;

/**
 * This one object serves as the click, surface, seek-bar, sensor and command-request listener, so
 * all of those callbacks arrive here. Because the class is final, no subclass can override any of
 * them.
 */
public final class LiveShutter extends PullService implements View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, SensorEventListener,
        CommandRequestListener {

    private TextView battery_Update_text;
    private TextView no_preview_text;
    private LinearLayout rvf_option;
    private TextView rvf_mode_name_text;
    private VerticalTextView rvf_mode_name_text_land;
    private RelativeLayout rvf_mode_name_text_land_layout;
    private RelativeLayout rvf_timer_lay;
    private ImageView rvf_timer_count_view;
    android.view.animation.Animation mTimerAnimation;
    private RelativeLayout rvf_reset_button_layout;
    private MainOptionMenuListAdapter mMainOptionMenuListAdapter;
    private VideoDecoderThread mVideoDecoder;

    private Button app_version_btnUpdate;
    private RelativeLayout error_lay;
    private Button gear_button;
    private RelativeLayout gear_button_lay;
    private SRVFConfigurationManager mConfigurationManager;
    private RelativeLayout no_preview_lay;
    WindowManager.LayoutParams params;
    private Button rvfGearUpdateBTN;
    private LinearLayout rvf_burst_shot_layout;
    private LinearLayout rvf_burst_shot_layout_rot;
    private TextView rvf_burst_shot_text;
    private ImageButton rvf_camcorder_button;
    private LinearLayout rvf_camcorder_button_lay;
    private LinearLayout rvf_camcorder_button_lay_rot;
    private ImageView rvf_ev_progress_back_btn;
    private ImageView rvf_ev_progress_next_btn;
    private TextView rvf_exposure_initial;
    private TextView rvf_exposure_negative_first;
    private TextView rvf_exposure_negative_second;
    private TextView rvf_exposure_negative_third;
    private TextView rvf_exposure_positive_first;
    private TextView rvf_exposure_positive_second;
    private TextView rvf_exposure_positive_third;
    private RelativeLayout rvf_full_surface_layout;
    private RelativeLayout rvf_gallery;
    private ImageButton rvf_indicator_hdr_button;
    private LinearLayout rvf_indicator_hdr_layout;
    private LinearLayout rvf_indicator_hdr_layout_rot;
    private LinearLayout rvf_indicator_layout;
    private ImageButton rvf_indicator_stat_sys_battery_button;
    private LinearLayout rvf_indicator_stat_sys_battery_layout;
    private ImageButton rvf_indicator_storage_button;
    private LinearLayout rvf_indicator_storage_layout;
    private ImageButton rvf_lens_button;
    private LinearLayout rvf_lens_icon_lay_rot;
    private ListView rvf_list;
    private ImageButton rvf_liveview_reset_button_rot;
    private RelativeLayout rvf_main_functional_layout;
    private LinearLayout rvf_main_mode_layout;
    private TextView rvf_menuTitle;
    private LinearLayout rvf_menu_popup_layout;
    private TextView rvf_mode;
    private TextView rvf_mode_Gridinfobtn;
    private LinearLayout rvf_mode_Listinfobtn;
    private LinearLayout rvf_mode_back_btn_lay;
    private GridView rvf_mode_grid;
    private LinearLayout rvf_mode_lay;
    private LinearLayout rvf_mode_layout_grid;
    private LinearLayout rvf_mode_layout_list;
    private ViewGroup rvf_mode_list_vg;
    private TextView rvf_overlay_body_text_land;
    private TextView rvf_overlay_body_text_port;
    private TextView rvf_overlay_header_text_land;
    private TextView rvf_overlay_header_text_port;
    private RelativeLayout rvf_overlay_help_intro_lay_rot;
    private RelativeLayout rvf_overlay_help_lay_land;
    private RelativeLayout rvf_overlay_help_lay_port;
    private Button rvf_overlay_help_ok_button_land;
    private Button rvf_overlay_help_ok_button_port;
    private ImageView rvf_overlay_icon_land;
    private ImageView rvf_overlay_icon_port;
    private ImageButton rvf_preview_settings_ic_ev_button;
    private TextView rvf_preview_settings_ic_ev_button_txt;
    private LinearLayout rvf_preview_settings_ic_ev_layout;
    private LinearLayout rvf_preview_settings_ic_ev_layout_rot;
    private View rvf_preview_settings_ic_ev_view;
    private ImageButton rvf_preview_settings_ic_hdr_button;
    private LinearLayout rvf_preview_settings_ic_hdr_layout;
    private LinearLayout rvf_preview_settings_ic_hdr_layout_rot;
    private View rvf_preview_settings_ic_hdr_view;
    private ImageButton rvf_preview_settings_ic_interval_button;
    private LinearLayout rvf_preview_settings_ic_interval_layout;
    private LinearLayout rvf_preview_settings_ic_interval_layout_rot;
    private View rvf_preview_settings_ic_interval_view;
    private ImageButton rvf_preview_settings_ic_recording_time_button;
    private LinearLayout rvf_preview_settings_ic_recording_time_layout;
    private LinearLayout rvf_preview_settings_ic_recording_time_layout_rot;
    private View rvf_preview_settings_ic_recording_time_view;
    private ImageButton rvf_preview_settings_ic_setting_button;
    private LinearLayout rvf_preview_settings_ic_size_360_layout;
    private LinearLayout rvf_preview_settings_ic_size_360_layout_rot;
    private View rvf_preview_settings_ic_size_360_view;
    private ImageButton rvf_preview_settings_ic_size_button;
    private ImageButton rvf_preview_settings_ic_timer_button;
    private LinearLayout rvf_preview_settings_ic_timer_layout;
    private LinearLayout rvf_preview_settings_ic_timer_layout_rot;
    private View rvf_preview_settings_ic_timer_view;
    private ImageButton rvf_preview_settings_ic_wb_button;
    private TextView rvf_preview_settings_ic_wb_button_txt;
    private LinearLayout rvf_preview_settings_ic_wb_layout;
    private LinearLayout rvf_preview_settings_ic_wb_layout_rot;
    private View rvf_preview_settings_ic_wb_view;
    private LinearLayout rvf_pro_settings_lay;
    private TextView rvf_quick_setting_ev_option_text;
    private LinearLayout rvf_quick_setting_layout;
    private SeekBar rvf_quick_settings_EV_seekbar;
    private LinearLayout rvf_quick_settings_ev_progress_lay;
    private ImageView rvf_rec_icon;
    private ImageView rvf_rec_icon_land;
    private ImageButton rvf_rec_stop_button;
    private LinearLayout rvf_rec_stop_button_lay_rot;
    private LinearLayout rvf_rec_time_land;
    private RelativeLayout rvf_rec_title;
    private TextView rvf_recording_time;
    private VerticalTextView rvf_recording_time_land;
    private LinearLayout rvf_recwindow_linlay;
    private TextView rvf_remain_time;
    private VerticalTextView rvf_remain_time_land;
    private VerticalTextView rvf_reset_lens_land_text;
    private TextView rvf_reset_lens_port_text;
    private LinearLayout rvf_setting_actionbar_back_image;
    private LinearLayout rvf_setting_actionbar_layout;
    private TextView rvf_setting_actioncamera_txt;
    private LinearLayout rvf_setting_app_version_actionbar_back_image;
    private LinearLayout rvf_setting_app_version_actionbar_layout;
    private TextView rvf_setting_app_version_c_btn_txt;
    private TextView rvf_setting_app_version_c_txt;
    private TextView rvf_setting_app_version_h_txt;
    private RelativeLayout rvf_setting_app_version_layout;
    private LinearLayout rvf_setting_app_version_software_layout;
    private RelativeLayout rvf_setting_auto_orientation_correction_layout;
    private Switch rvf_setting_auto_orientation_correction_switch;
    private RelativeLayout rvf_setting_auto_power_off_layout;
    private TextView rvf_setting_auto_power_off_time_txt;
    private ImageView rvf_setting_battery_icon_imageview_charging;
    private ImageView rvf_setting_battery_icon_imageview_clip;
    private LinearLayout rvf_setting_btn_layout;
    private LinearLayout rvf_setting_format_reset_actionbar_back_image;
    private LinearLayout rvf_setting_format_reset_actionbar_layout;
    private RelativeLayout rvf_setting_format_reset_camera_sd_format_layout;
    private LinearLayout rvf_setting_format_reset_layout;
    private RelativeLayout rvf_setting_format_reset_reset_camera_setting_layout;
    private TextView rvf_setting_formate_reset_txt;
    private TextView rvf_setting_gear_update_c_txt;
    private TextView rvf_setting_gear_update_h_txt;
    private RelativeLayout rvf_setting_gear_update_layout;
    private LinearLayout rvf_setting_help_actionbar_back_image;
    private LinearLayout rvf_setting_help_actionbar_layout;
    private TextView rvf_setting_help_txt;
    private RelativeLayout rvf_setting_iso_limit_layout;
    private TextView rvf_setting_iso_limit_limit_txt;
    private RelativeLayout rvf_setting_layout;
    private RelativeLayout rvf_setting_led_indicator_layout;
    private Switch rvf_setting_led_indicator_switch;
    private TextView rvf_setting_legal_information;
    private LinearLayout rvf_setting_legal_information_actionbar_back_image;
    private LinearLayout rvf_setting_legal_information_actionbar_layout;
    private LinearLayout rvf_setting_legal_information_layout;
    private TextView rvf_setting_legal_information_open_sourcelicenses_txt;
    private TextView rvf_setting_legal_information_samsung_legal_txt;
    private RelativeLayout rvf_setting_location_tag_layout;
    private Switch rvf_setting_location_tag_switch;
    RelativeLayout rvf_setting_logo_bottom_layout;
    Switch rvf_setting_logo_bottom_switch;
    private LinearLayout rvf_setting_reset_actionbar_back_image;
    private LinearLayout rvf_setting_reset_actionbar_layout;
    private RelativeLayout rvf_setting_reset_connection_setting_layout;
    private LinearLayout rvf_setting_reset_layout;
    private TextView rvf_setting_resize_photo_save_detail_txt;
    RelativeLayout rvf_setting_resize_photo_save_layout;
    Switch rvf_setting_resize_photo_save_switch;
    private RelativeLayout rvf_setting_sharpness_layout;
    private Switch rvf_setting_sharpness_switch;
    private RelativeLayout rvf_setting_sound_beep_layout;
    private TextView rvf_setting_sound_beep_value;
    private LinearLayout rvf_setting_sound_led_actionbar_back_image;
    private LinearLayout rvf_setting_sound_led_actionbar_layout;
    private RelativeLayout rvf_setting_sound_led_lay;
    private LinearLayout rvf_setting_sound_led_layout;
    private LinearLayout rvf_setting_storage_actionbar_back_image;
    private LinearLayout rvf_setting_storage_actionbar_layout;
    private TextView rvf_setting_storage_available_space_value;
    private LinearLayout rvf_setting_storage_layout;
    RelativeLayout rvf_setting_storage_location_layout;
    View rvf_setting_storage_location_layout_divider;
    private ProgressBar rvf_setting_storage_progress_bar;
    private TextView rvf_setting_storage_total_space_value;
    private TextView rvf_setting_storage_txt;
    private TextView rvf_setting_storage_used_space_value;
    private LinearLayout rvf_setting_update_gear_software_actionbar_back_image;
    private LinearLayout rvf_setting_update_gear_software_actionbar_layout;
    private TextView rvf_setting_update_gear_software_actionbar_textview;
    private LinearLayout rvf_setting_update_gear_software_layout;
    private TextView rvf_setting_version_c_txt;
    private TextView rvf_setting_version_h_txt;
    private RelativeLayout rvf_setting_windcut_layout;
    private Switch rvf_setting_windcut_switch;
    private ClipDrawable rvf_settings_battery_icon_drawable;
    private ImageButton rvf_shutter_button;
    private LinearLayout rvf_shutter_button_lay;
    private LinearLayout rvf_shutter_button_lay_rot;
    private MyGLSurfaceView rvf_surface;
    private ImageView rvf_surface_mask;
    private ImageView rvf_thumbnail;
    private ImageView rvf_thumbnail_frame;
    private ImageButton rvf_view_type;
    private LinearLayout rvf_view_type_lay;
    private LinearLayout rvf_view_type_lay_rot;
    private View rvf_windcut_divider;
    private LinearLayout setting_help_layout;
    private WebView setting_help_webview;

    private TimerTaskRun timetask;
    /**
     * The two fixes are kept in separate fields so that a fix from one source does not overwrite
     * the other. Both stay null until a fix is stored.
     */
    private Location currentLocation_gps, currentLocation_network;

    private final static String MSCS_ON
            = "sys.mdniecontrolservice.mscon";
    private MdnieManagerWrapper mMdnieManagerWrapper;

    private Toast mCustomToast;
    private View mCustomToastView;
    private boolean mCustomToastImageViewAvail;

    private Trace.Tag TAG = Trace.Tag.RVF;

    /**
     * This is a blank final, so every constructor must assign it exactly once, and it cannot
     * change afterwards.
     */
    private final long INF_TIME;

    /**
     * There is no initializer, so this stays null until some code assigns it. Unlike dHandler and
     * mHandler, it is not bound to a Looper when the class loads.
     */
    static Handler msgHandler;
    /**
     * This is created once when the class loads, and all instances share it.
     */
    private static GLVectorEvent mUiVector = new GLVectorEvent();
    private boolean pauseByVRMode;
    private boolean isStreamingReady;
    private boolean isZoomEnabled;
    private boolean isScrollEnable;
    /**
     * This flag and its try count are static, so every LiveShutter instance shares them. Their
     * values carry over from one instance to the next unless code resets them.
     */
    private static boolean surfaceNeedToRefresh = false;
    private static int surfaceNeedToRefreshTryCount = 0;
    /**
     * These per-switch flags are static as well, so a value left set by one instance is still set
     * for the next.
     */
    private static boolean isSharpnessSwitchChangeCall = false;
    private static boolean isLocationSwitchChangeCall = false;
    private static boolean isAutoOrientationCorrectionChangeCall = false;
    private static boolean isResizePhotoChangeCall = false;
    private static boolean isLogoBottomChangeCall = false;
    private static boolean isWincutSwitchChangeCall = false;
    private static boolean isLedSwitchChangeCall = false;
    private CustomModeGridAdapter mCustomModeGridAdapter;
    private int mSelectMode;
    private boolean isFrontView;
    /**
     * Because the field is static, the bitmap stays referenced after the instance that set it is
     * gone, until the field is reassigned or set to null.
     */
    private static Bitmap thumbnail_bmp = null;
    /**
     * This is static, so the stored Context outlives any one instance in the same way as
     * thumbnail_bmp.
     */
    private static Context Appcontext;
    private static float screanRotation = 0.0f;
    private SensorManager mSensorManager;
    private static int mPresentOrientation = 0;

    /**
     * This is public and static, so any class can read or change it, and there is one copy for the
     * whole class rather than one per instance.
     */
    public static boolean isRVFOn = false;
    public static int mDeviceWidth = 0;
    public static int mDeviceHeight = 0;
    public static boolean mImageDownloadProcess = false;
    /**
     * These three scales follow the same rule as INF_TIME: each constructor fixes them once per
     * instance.
     */
    private final float VR_MODE_MAX_SCALE;
    private final float VR_MODE_INITIAL_SIZE_COEF;
    private final float DUAL_MODE_INITIAL_SIZE_COEF;
    private ArcSoftTouchEventListener mViewTouchEventListener;
    private ArcSoftTouchEventListener.lTouchEventCallback mTVCallback;
    /**
     * Like isRVFOn, these public static flags and the device reference are shared state that any
     * class can change.
     */
    public static boolean isViewTypeSetOnce = false;
    public static boolean isSurfaceReady = false;
    /**
     * This static count starts at 0 once per class load and is not reset by creating a new
     * instance.
     */
    private static int surfaceReadyTryCount = 0;
    public static Device DSCdevice = null;
    private float mMaxScale, mMinScale, mCurrentScale;
    private static int orientation = 1;
    /**
     * This is static and starts as null. Once assigned, the last SurfaceHolder stays referenced
     * across instances.
     */
    private static SurfaceHolder holder = null;
    private static boolean isButtonShow = false;
    private static int nDisplayFlag = 0;
    /**
     * The no-argument Handler constructor binds to the Looper of whichever thread first loads
     * LiveShutter and runs this static initialiser. On a thread without a Looper it throws, and
     * loading the class fails with it.
     */
    static Handler dHandler = new Handler();
    static Handler mHandler = new Handler();
    static boolean bappclose = false;
    static boolean bsaveflag = false;
    private static boolean codec_init = false;
    private static boolean bClosing = false;
    private static boolean bVersionFail = false;
    public static boolean bNoTelephonyDevice = false;
    private static int mRVFGlobalState = 0;

    private static float RVFFontScale = 0.0f;

    private boolean mLocationTagToastShowOnce;

    private boolean isThumbnailLoadedOnce;

    private ProgressDialog customProgressBar, mNoMessageProgressDialog;
    private RVFCustomProgressDialog streampro;
    private RVFCustomProgressDialog customWaitProgressDialog;
    public static boolean mConnectResponse = false;
    public static boolean mTTTSHeaderResponce = false;
    /**
     * A static final boolean set to a literal is a compile-time constant. Other classes get the
     * value true copied in when they are compiled, so changing it here needs them rebuilt too.
     */
    public static final boolean mIsRVFZoomScrollAble = true;
    public static long connectionTimeout = 0;
    public static long connectionTTTSTimeout = 0;

    private LocationManager locationManager;

    private Vibrator vibe;
    private boolean isRecordingTimerResetOneMin;
    private int mShotStateEx = 0;
    private boolean isAppReceiveNextActionInstructionFromCamera;

    private int mActionState;

    /**
     * Only the array references are final. Neither matrix can be swapped for a new array, so
     * keeping the previous matrix means copying element values from one array into the other.
     */
    private final float[] mRotationMatrixCurr;
    private final float[] mRotationMatrixPrev;
    private boolean isLensChanged = false;

    private LinearLayout rvf_popup_option_layout;
    private ImageButton rvf_popup_picker_btn;
    private LinearLayout rvf_popup_picker_layout;

    private boolean isModeNameTextTimeout;
    private int mProModeProgress;

    private int mQuickSettingsleftPaddingValue;
    private int mPickerPaddingLeftValue;
    private int mPickerPaddingTopValue;
    private int mQuickSettingsTopPaddingPort;
    private int mQuickSettingsTopPaddingLand;
    private int mQuickSettingsTopPaddingReverseLand;
    private int mListViewMarginForLargePopUp;
    private int mListViewHeight;

    private int helpIntroSerial;
    private boolean isErrorLayShownOnce;
    private int mBurstCount;

    private int currentVisiblePickerId;
    private boolean VI_btn_press;
    private int mCurrentMainOptionMenuId;
    private int mCurrentModeOptionMenuId;

    private ArrayList<Menu> mMainOptionMenuList;
    private Handler mHandleTimer;
    private RVFSettingsListWindow mSettingsListPopupWindow;
    private Timer recordTimer;

    private ImageDownloader mImageDownloader;

    private String mCameraResetValue;
    private boolean isRestartRVF = false;

    private boolean mRVFRecordWindowRestore = false;
    private boolean isMultiCaptureRecordClick;
    boolean mChangingToRVF;

    private OrientationEventManager mOrientationEventManager;
    private OrientationEventManager.OrientationListener mOrientationListener;
    private OrientationEventManager.ScreenOrientation sensorOrientaionConfig;

    private boolean isLocationDialogMoreDismissByBackKey;

    private boolean mRVFOnStartDuelLensSend = false;
    private ImageDownloadManager mImageDownloadManager;

    private boolean isMLDBDeleteCalled = false;
    private boolean isMRVFStartFileCountSet = false;
    private int mRVFStartFileCount;
    private String mRVFStartFileName;
    private int mDialModePosition;
    private AdapterView.OnItemClickListener mRVFAutoPowerOffItemClickListener;
    private AdapterView.OnItemClickListener mRVFISOItemClickListener;
    private AdapterView.OnItemClickListener mRVFBeepItemClickListener;
    private AdapterView.OnItemClickListener mRVFMenuItemClickListener;


    private boolean isOnBackPerformedDuringRecording;

    private boolean isAllComponentLoded;

    private boolean mIsHelpIntroShowing;

    private int mTimerCount;

    private boolean isTimerPerformed;

    private boolean isTimerStart;

    private AdapterView.OnItemClickListener mMainOptionMenuItemClickListener;

    private boolean bConnect = false;
    private boolean bexitflag = false;

    private int nPhotoSizeSelect = 0;

    private boolean isRecordStartOnceFlag = false;

    private int mShotState = 0;
    private int mCameraActionState;


    private Handler mEventHandler;
    private Handler mDeviceControlHandler;
    private int nConnectCount;
    private int nSaveCount;
    /**
     * This is written out in full because the simple name Timer in this file means the imported
     * common.Timer, which recordTimer uses.
     */
    private java.util.Timer mTimer;
    private boolean bStart = false;

    private boolean bpopupflag;

    private int nCurShowDlg;

    private float gDensity;

    private int gDeviceWidth, gDeviceHeight, gWidthDips, gHeightDips;

    private RelativeLayout rvf_setting_reset_all_settings_layout;

    private RelativeLayout rvf_setting_reset_device_setting_layout;

    /**
     * This holds the last count FrameCounterTask read, and stays 0 until the task first runs.
     */
    private int prevFrameCnt;
    private FrameCounterTask frameCounter;
    private String versionName;
    private int rvfRunningTime;

    private boolean mTempStartShotGetInfoInitCodec = false;

    private ImageView rvf_vi_effect_btn;

    // Remembers the decoder's current frame count
    private class FrameCounterTask extends TimerTask
    {

        /**
         * This is an inner class, so each task writes the prevFrameCnt of its own LiveShutter
         * instance. It also keeps that instance reachable for as long as a Timer holds the task. A
         * java.util.Timer runs its tasks on a background thread of its own, so this write never
         * happens on the main thread.
         */
        @Override
        public void run()
        {
            // The cast narrows the decoder's count to an int. If cnt is a wider type, only its low
            // 32 bits survive, so prevFrameCnt can wrap to a negative value on a very long run.
            // Reading it once into a local means the stored value is the one that was read.
            int curr = (int)VideoDecoderThread.cnt;
            prevFrameCnt = curr;
        }
    }
}
