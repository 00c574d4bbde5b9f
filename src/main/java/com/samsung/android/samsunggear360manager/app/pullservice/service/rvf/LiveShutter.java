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
import com.samsung.android.samsunggear360manager.app.pullservice.util.Utils;
import com.samsung.android.samsunggear360manager.dialog.RVFCustomProgressDialog;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.MyGLSurfaceView;
import com.samsung.android.samsunggear360manager.view.VerticalTextView;
import com.samsung.android.samsunggear360manager.widget.RVFSettingsListWindow;
import java.util.ArrayList;
import java.util.TimerTask;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.xml.ActionData;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedCameraModelInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedConfigInfo;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.devmode.Const;
import com.samsung.android.samsunggear360manager.app.pullservice.Const.MsgID;
import com.samsung.android.samsunggear360manager.app.pullservice.datatype.DSCMovieResolution;
import com.samsung.android.samsunggear360manager.app.pullservice.datatype.DSCResolution;
import com.samsung.android.samsunggear360manager.util.GSIMUtil;
import java.util.Locale;
import android.view.Gravity;
import com.samsung.android.samsunggear360manager.app.pullservice.util.AnimationManager;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.location.Criteria;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWidgetInfo;
import com.samsung.android.samsunggear360manager.app.btm.notimanager.GearActionNotificationManager;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.util.FileManager;
import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import android.content.pm.PackageManager;
import android.view.animation.AnimationUtils;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWifiApInfo;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import java.io.File;
import java.io.IOException;
import com.samsung.android.samsunggear360manager.dialog.RVFCustomDialog;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import com.arcsoft.fisheye.panorama.engine.JNILiveview;
import com.samsung.android.samsunggear360manager.view.CustomWebView;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.content.IntentFilter;
import android.os.BatteryManager;
import com.samsung.android.samsunggear360manager.view.CustomToastView;
import android.view.KeyEvent;
import com.samsung.android.samsunggear360manager.app.btm.BTSettingsAppVersionActivity;
import com.samsung.android.samsunggear360manager.app.btm.UpdateGearActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommonUtils;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import com.samsung.android.samsunggear360manager.util.LocaleCheck;
import android.app.AlertDialog;
import android.content.res.AssetManager;
import android.graphics.Matrix;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.DeviceController;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import android.app.Activity;
import android.content.res.Resources;
import android.hardware.SensorEvent;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.dialog.CustomModeListAdapter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ArrayAdapter;
import java.net.InetAddress;
import java.net.URL;
import java.util.List;
import org.cybergarage.http.HTTPRequest;
import org.cybergarage.http.HTTPResponse;


/**
 * This one object serves as the click, surface, seek-bar, sensor and command-request listener, so
 * all of those callbacks arrive here. Because the class is final, no subclass can override any of
 * them.
 *
 * Activity that shows the camera's live stream on a GL surface and turns touch gestures into pan
 * and zoom. It takes camera-pushed events through mEventHandler and action results through
 * mDeviceControlHandler. The static fields outlive any single instance, so each new instance sees
 * the values the previous one left behind.
 *
 * Live view screen that handles every click through one onClick, dispatched by view id. Controls
 * that start device work share a guard flag so repeat taps are dropped.
 *
 * Live preview screen that shows the controls for the current dial mode and the settings windows.
 * It also receives click, preview surface, seek bar, sensor and command callbacks.
 *
 * Live viewfinder screen. Camera updates arrive as numbered messages on msgHandler and are applied
 * to the on-screen indicators, the recording clock and the gallery thumbnail.
 *
 * Live shutter screen. It is itself the listener for clicks, surface lifecycle, seek bar, sensor
 * and command callbacks, so all of those handlers are methods of this class.
 *
 * Live viewfinder screen. It fills the preview, the quick settings and the settings panel from
 * mDeviceController and mConfigurationManager, and drives help, error and refresh steps through
 * setTimer message codes.
 *
 * Live shutter screen service. It drives the live view surface, the main option menu list, the
 * self-timer countdown overlay and the battery indicator, all from values read through
 * mDeviceController.
 *
 * Screen class that builds its pop-ups through onCreateDialog ids and listens for clicks, surface,
 * seek bar, sensor and command-request callbacks.
 *
 * Live viewfinder screen. Besides the listener callbacks, it holds the image download task, the
 * codec start task, the frame counter, the network check and the option menu adapter.
 */
public final class LiveShutter extends PullService implements View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, SensorEventListener,
        CommandRequestListener {

    private TextView battery_Update_text;
    private LinearLayout rvf_option;
    private TextView rvf_mode_name_text;
    private VerticalTextView rvf_mode_name_text_land;
    private RelativeLayout rvf_mode_name_text_land_layout;
    /* MODE BUTTON PREVIEW WIDGET HANDLE END */
    /* TIMER HANDLER */
    private ImageView rvf_timer_count_view;
    android.view.animation.Animation mTimerAnimation;
    private VideoDecoderThread mVideoDecoder;

    private Button app_version_btnUpdate;
    /* POPUP, ERROR AND HELP LAYOUTS */
    // No preview, error log module //
    private RelativeLayout error_lay;
    //	Watch On UI
    private Button gear_button;
    private RelativeLayout gear_button_lay;
    WindowManager.LayoutParams params;
    private Button rvfGearUpdateBTN;
    private LinearLayout rvf_burst_shot_layout;
    private LinearLayout rvf_burst_shot_layout_rot;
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
    private LinearLayout rvf_indicator_hdr_layout;
    private LinearLayout rvf_indicator_hdr_layout_rot;
    private LinearLayout rvf_indicator_layout;
    private ImageButton rvf_indicator_stat_sys_battery_button;
    private LinearLayout rvf_indicator_stat_sys_battery_layout;
    private LinearLayout rvf_indicator_storage_layout;
    private LinearLayout rvf_lens_icon_lay_rot;
    private ListView rvf_list;
    private ImageButton rvf_liveview_reset_button_rot;
    private RelativeLayout rvf_main_functional_layout;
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
    // RVF Overlay help pop up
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
    /* Quick Setting Screen [ Start ] */
    private ImageButton rvf_preview_settings_ic_ev_button;
    private LinearLayout rvf_preview_settings_ic_ev_layout;
    private LinearLayout rvf_preview_settings_ic_ev_layout_rot;
    private View rvf_preview_settings_ic_ev_view;
    private LinearLayout rvf_preview_settings_ic_hdr_layout;
    private LinearLayout rvf_preview_settings_ic_hdr_layout_rot;
    private View rvf_preview_settings_ic_hdr_view;
    private LinearLayout rvf_preview_settings_ic_interval_layout;
    private LinearLayout rvf_preview_settings_ic_interval_layout_rot;
    private View rvf_preview_settings_ic_interval_view;
    private LinearLayout rvf_preview_settings_ic_recording_time_layout;
    private LinearLayout rvf_preview_settings_ic_recording_time_layout_rot;
    private View rvf_preview_settings_ic_recording_time_view;
    private ImageButton rvf_preview_settings_ic_setting_button;
    private LinearLayout rvf_preview_settings_ic_timer_layout;
    private LinearLayout rvf_preview_settings_ic_timer_layout_rot;
    private View rvf_preview_settings_ic_timer_view;
    private TextView rvf_preview_settings_ic_wb_button_txt;
    private LinearLayout rvf_preview_settings_ic_wb_layout;
    private LinearLayout rvf_preview_settings_ic_wb_layout_rot;
    private View rvf_preview_settings_ic_wb_view;
    private LinearLayout rvf_pro_settings_lay;
    private LinearLayout rvf_quick_setting_layout;
	/** QuickSettings Seekbar **/
    private SeekBar rvf_quick_settings_EV_seekbar;
    private LinearLayout rvf_quick_settings_ev_progress_lay;
    private ImageView rvf_rec_icon;
    private ImageView rvf_rec_icon_land;
    private LinearLayout rvf_rec_stop_button_lay_rot;
    private LinearLayout rvf_rec_time_land;
    private RelativeLayout rvf_rec_title;
    private LinearLayout rvf_recwindow_linlay;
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
    private ImageView rvf_setting_battery_icon_imageview_charging;
    private ImageView rvf_setting_battery_icon_imageview_clip;
    /* MODE BUTTON PREVIEW UNDERLYING WIDGET CODE END */
    /* MODE BUTTON PREVIEW */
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
    private RelativeLayout rvf_setting_led_indicator_layout;
    private TextView rvf_setting_legal_information;
    private LinearLayout rvf_setting_legal_information_actionbar_back_image;
    private LinearLayout rvf_setting_legal_information_actionbar_layout;
    private LinearLayout rvf_setting_legal_information_layout;
    private TextView rvf_setting_legal_information_open_sourcelicenses_txt;
    private TextView rvf_setting_legal_information_samsung_legal_txt;
    private RelativeLayout rvf_setting_location_tag_layout;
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
    private RelativeLayout rvf_setting_sound_beep_layout;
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
    private ClipDrawable rvf_settings_battery_icon_drawable;
    private ImageButton rvf_shutter_button;
    private LinearLayout rvf_shutter_button_lay;
    private LinearLayout rvf_shutter_button_lay_rot;
    private LinearLayout rvf_view_type_lay;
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

    /**
     * TAG string.
     */
    private Trace.Tag TAG = Trace.Tag.RVF;

    /**
     * There is no initializer, so this stays null until some code assigns it. Unlike dHandler and
     * mHandler, it is not bound to a Looper when the class loads.
     */
    static Handler msgHandler;
    /**
     * This is created once when the class loads, and all instances share it.
     */
	/**
	 * One shared vector is changed in place and sent again on every gesture, so zoom and pan
	 * fields left by one gesture remain in it for the next.
	 */
    /**
     * Static, so the vector, rotation and orientation are shared by every instance and keep their
     * last values until changed again.
     */
    /**
     * Shared view vector. The reset-view case writes straight into it.
     */
    private static GLVectorEvent mUiVector = new GLVectorEvent();
    /**
     * This flag and its try count are static, so every LiveShutter instance shares them. Their
     * values carry over from one instance to the next unless code resets them.
     */
	/**
	 * Set when a result changes the surface ratio and the codec is restarted.
	 */
    /**
     * These are static, so every instance of this screen shares them; the same holds for the
     * is*ChangeCall flags below.
     */
    /**
     * Static state is shared by every instance of this class and outlives any single one.
     */
    private static boolean surfaceNeedToRefresh = false;
    private static int surfaceNeedToRefreshTryCount = 0;
    /**
     * These per-switch flags are static as well, so a value left set by one instance is still set
     * for the next.
     */
	/**
	 * Raised just before the sharpness switch is synced to the camera value, and cleared again
	 * when the switch already matches, because no toggle happens then.
	 */
    // Guards that suppress the switch listeners while a switch is set from code
    private static boolean isSharpnessSwitchChangeCall = false;
    /**
     * These flags are static, so every instance of this class shares them. To change a switch from
     * code without sending anything, set its flag to true and then call setChecked. The listener
     * then skips its work and clears the flag. The listener only runs when the checked state
     * actually changes, so set the flag only when the new value differs from the current one.
     * Otherwise the flag stays true and swallows the next toggle the user makes.
     */
    /**
     * Static, so the value is shared by every instance of this class, not reset per screen.
     */
    private static boolean isLocationSwitchChangeCall = false;
    private static boolean isAutoOrientationCorrectionChangeCall = false;
    private static boolean isResizePhotoChangeCall = false;
    private static boolean isLogoBottomChangeCall = false;
	/**
	 * Static, so it is shared by every instance. It is true while the wind cut switch is being
	 * changed by code rather than by the user.
	 */
    private static boolean isWincutSwitchChangeCall = false;
    private static boolean isLedSwitchChangeCall = false;
    /**
     * Because the field is static, the bitmap stays referenced after the instance that set it is
     * gone, until the field is reassigned or set to null.
     */
    /**
     * Static, so the last decoded thumbnail outlives this instance and is shown again by
     * updateImageOfGallaryButton.
     */
    private static Bitmap thumbnail_bmp = null;
    /**
     * This is static, so the stored Context outlives any one instance in the same way as
     * thumbnail_bmp.
     */
    /**
     * Static fields are shared by every instance and outlive a recreated activity within the
     * process.
     */
    /**
     * Static context used for media scanner calls from the handler and from the delete callback.
     */
    private static Context Appcontext;
    /**
     * This is static, so the last value is shared by all instances. It is read only for the help
     * intro layout.
     */
	/**
	 * Static, so it is shared by every instance. 0 selects the portrait mode label and every other
	 * value the landscape one.
	 */
    /**
     * Static, so every instance and every dialog prepared in onPrepareDialog shares the same
     * rotation.
     */
    private static float screanRotation = 0.0f;
	/**
	 * Only 0, 90 and 270 change how drag axes are mapped in onTapMove. Any other value leaves the
	 * 360 drag at zero.
	 */
    private static int mPresentOrientation = 0;

    /**
     * This is public and static, so any class can read or change it, and there is one copy for the
     * whole class rather than one per instance.
     */
    public static boolean isRVFOn = false;
    /**
     * These are static and shared. The rotated cases swap them to build layout params for the
     * turned layouts.
     */
    /**
     * Pixel size of the default display. These values are shared by all instances, stay 0 until
     * loadLayout runs, and are overwritten on every later call.
     */
    /**
     * This is static, so it is shared by every instance. It starts at 0, and while it is 0 the
     * mirrored and centred margins below come out negative.
     */
    public static int mDeviceWidth = 0;
    public static int mDeviceHeight = 0;
    public static boolean mImageDownloadProcess = false;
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
    /**
     * Holds 1 in portrait and 2 in either landscape, as set by the orientation listener.
     */
    private static int orientation = 1;
    /**
     * This is static and starts as null. Once assigned, the last SurfaceHolder stays referenced
     * across instances.
     */
    private static SurfaceHolder holder = null;
    private static boolean isButtonShow = false;
    /**
     * Static, so every instance and task writes the same field. Each post passes the int by value,
     * so a later write does not change a runnable that is already queued.
     */
    private static int nDisplayFlag = 0;
    /**
     * The no-argument Handler constructor binds to the Looper of whichever thread first loads
     * LiveShutter and runs this static initialiser. On a thread without a Looper it throws, and
     * loading the class fails with it.
     */
    static Handler dHandler = new Handler();
    /**
     * Created at class load with new Handler(), so it is bound to the looper of the thread that
     * loads the class.
     */
    /**
     * Created during class initialization, so it binds to the looper of the thread that first
     * loads this class.
     */
    /**
     * Created when the class loads. The no-argument Handler binds to the looper of whichever
     * thread loads the class first.
     */
    static Handler mHandler = new Handler();
    static boolean bappclose = false;
    static boolean bsaveflag = false;
    /**
     * Static, so one codec state is seen by every instance. A preview tap reads it to choose
     * between setting up the codec and restarting the recording delay.
     */
    private static boolean codec_init = false;
    /**
     * Static closing flag. It gates creation of several dialogs and the OK action of 1006.
     */
    private static boolean bClosing = false;
    private static boolean bVersionFail = false;
    public static boolean bNoTelephonyDevice = false;
	/**
	 * While this is 1, the broadcast receiver and mEventHandler return without doing anything.
	 */
    private static int mRVFGlobalState = 0;

 //0 default, 1 for idle
	/**
	 * Compared with the current fontScale on a configuration change. A difference closes the
	 * screen.
	 */
    private static float RVFFontScale = 0.0f;

    private boolean mLocationTagToastShowOnce;

    private boolean isThumbnailLoadedOnce;
    public static boolean mConnectResponse = false;
    /**
     * Polled by message 8; streaming is treated as ready once this turns true.
     */
    public static boolean mTTTSHeaderResponce = false;
    /**
     * A static final boolean set to a literal is a compile-time constant. Other classes get the
     * value true copied in when they are compiled, so changing it here needs them rebuilt too.
     */
    public static final boolean mIsRVFZoomScrollAble = true;
    public static long connectionTimeout = 0;
    /**
     * Grows by 100 on each failed message 8 poll. It is static, so its value outlives a single
     * instance.
     */
    public static long connectionTTTSTimeout = 0;

    private LocationManager locationManager;

    private Vibrator vibe;
    private boolean isRecordingTimerResetOneMin;
    /**
     * Current shot state variable.
     */
    /**
     * Seen values: 1 means waiting for the available-shot count (message 132), 2 means
     * doAction(20) has been issued, and 0 is set once 132 has been handled.
     */
    private int mShotStateEx = ShotStateEx.NONE;

    private int mActionState;
    private boolean isLensChanged = false;

    // END
    private LinearLayout rvf_popup_option_layout;
    private ImageButton rvf_popup_picker_btn;
    private LinearLayout rvf_popup_picker_layout;
    private boolean isRestartRVF = false;

    private boolean mRVFRecordWindowRestore = false;
    private boolean isMultiCaptureRecordClick;
    boolean mChangingToRVF;

    private OrientationEventManager mOrientationEventManager;
    private OrientationEventManager.OrientationListener mOrientationListener;
    private OrientationEventManager.ScreenOrientation sensorOrientaionConfig;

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

    /**
     * Reset to false by startTimeDisplay. stopTimeDisplay sets it to true, so its one-time work
     * runs once per countdown.
     */
    private boolean isTimerPerformed;

    private AdapterView.OnItemClickListener mMainOptionMenuItemClickListener;

    private boolean bConnect = false;
    private boolean bexitflag = false;

    private int nPhotoSizeSelect = 0;

    private boolean isRecordStartOnceFlag = false;

    /**
     * Holds a ShotState value. ImageDownloadTask sets it back to NONE when it finishes.
     */
    private int mShotState = ShotState.NONE;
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

    /**
     * Id of the dialog currently considered shown. OK handlers set it to -1 when they close
     * theirs.
     */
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

	private SRVFConfigurationManager mConfigurationManager = null;
	private MainOptionMenuListAdapter mMainOptionMenuListAdapter = null;
	private RelativeLayout no_preview_lay = null;
	private TextView no_preview_text =null;
	private TextView rvf_burst_shot_text = null;
	private ImageButton rvf_camcorder_button = null;
    // Views
	private ImageButton rvf_indicator_hdr_button	 = null;
	private ImageButton rvf_indicator_storage_button = null;
	private ImageButton rvf_lens_button = null;
	private LinearLayout rvf_main_mode_layout = null;
	private TextView rvf_menuTitle = null;
	private TextView rvf_preview_settings_ic_ev_button_txt = null;
	private ImageButton rvf_preview_settings_ic_hdr_button = null;
	private ImageButton rvf_preview_settings_ic_interval_button = null;
	private ImageButton rvf_preview_settings_ic_recording_time_button = null;
	private LinearLayout rvf_preview_settings_ic_size_360_layout = null;
	private LinearLayout rvf_preview_settings_ic_size_360_layout_rot = null;
	private View rvf_preview_settings_ic_size_360_view = null;
	private ImageButton rvf_preview_settings_ic_size_button = null;
	private ImageButton rvf_preview_settings_ic_timer_button = null;
	private ImageButton rvf_preview_settings_ic_wb_button = null;
    /* MODE BUTTON PREVIEW UNDERLYING WIDGET HANDLE */
	private TextView rvf_quick_setting_ev_option_text = null;
	private ImageButton rvf_rec_stop_button = null;
	private TextView rvf_recording_time = null;
	private VerticalTextView rvf_recording_time_land = null;
	private TextView rvf_remain_time = null;
	private VerticalTextView rvf_remain_time_land = null;
	private RelativeLayout rvf_reset_button_layout = null;
	private TextView rvf_setting_auto_power_off_time_txt = null;
	private TextView rvf_setting_iso_limit_limit_txt = null;
	private RelativeLayout rvf_setting_layout = null;
	private Switch rvf_setting_led_indicator_switch = null;
	private Switch rvf_setting_sharpness_switch = null;
	private TextView rvf_setting_sound_beep_value = null;
	private Switch rvf_setting_windcut_switch = null;
    //LiveView Instance.
	/** Responsible for showing streaming video **/
	private MyGLSurfaceView rvf_surface = null;
	private ImageView rvf_surface_mask = null;
	private ImageView rvf_thumbnail = null;
	private ImageView rvf_thumbnail_frame = null;	
	private RelativeLayout rvf_timer_lay = null;
	private ImageButton rvf_view_type = null;
	private LinearLayout rvf_view_type_lay_rot = null;

	/**
	 * 864,000,000 = 10 × 86,400,000, which is ten days when read as milliseconds.
	 */
    /**
     * This is a blank final, so every constructor must assign it exactly once, and it cannot
     * change afterwards.
     */
	private final long INF_TIME = 864000000L; 

	private boolean pauseByVRMode = false;

	private boolean isStreamingReady = true;
	private boolean isZoomEnabled = true;
	private boolean isScrollEnable = true;

	private CustomModeGridAdapter mCustomModeGridAdapter = null;

	/**
	 * Follows the view type: 0 panoramic, 1 VR, 3 dual. It starts at 3, the dual layout.
	 */
	private int mSelectMode = 3;
	private boolean isFrontView = true;

    /**
     * These three scales follow the same rule as INF_TIME: each constructor fixes them once per
     * instance.
     */
	private final float VR_MODE_MAX_SCALE = 1.42F;
	private final float VR_MODE_INITIAL_SIZE_COEF = 1.0F;
	private final float DUAL_MODE_INITIAL_SIZE_COEF = 1.2F;

	private ArcSoftTouchEventListener mViewTouchEventListener = null;

	/**
	 * Pinch zoom is clamped to [mMinScale, mMaxScale].
	 */
	private float mMaxScale = 5.0F;
	private float mMinScale = 1.0F;
	/**
	 * -1 marks that no zoom has happened since the last view-type or lens change. Those results
	 * set it back to -1.
	 */
	private float mCurrentScale = -1;

	// Translates touch gestures on the preview into renderer view events
	private ArcSoftTouchEventListener.lTouchEventCallback mTVCallback = new ArcSoftTouchEventListener.lTouchEventCallback() {
		@Override
		public void onTouchZoom(float radio, float CurX, float CurY) {
			// Zoom is turned off while recording (result 83) and turned back on after the stop
			// result (85).
			if (isZoomEnabled) {
				Trace.d(TAG, "==> A : Inside App Realease Dream !!");
				// radio is a relative factor, so the scale builds up over gestures. For example 4
				// × 1.5 = 6 is clamped to 5, and 1.2 × 0.5 = 0.6 is clamped to 1.
				mUiVector.fScale *= radio;
				if (mUiVector.fScale >= mMaxScale) {
					mUiVector.fScale = mMaxScale;
				} else if (mUiVector.fScale <= mMinScale) {
					mUiVector.fScale = mMinScale;
				}
				mUiVector.fScaleCenterX = CurX;
				mUiVector.fScaleCenterY = CurY;
				// Marks this event as a zoom, so the renderer uses the scale and centre rather
				// than the angles.
				mUiVector.isZoom = true;
				mCurrentScale = mUiVector.fScale;
				rvf_surface.setRendererViewEvent(mUiVector);
			}
		}

		@Override
		public void onTapMove(float dx, float dy) {
			if (isScrollEnable) {
				float tempdx = 0.0f;
				float tempdy = 0.0f;
				// Each call overwrites the angles with this move's values. Nothing is summed here.
				switch (mSelectMode) {
				case 0:
					tempdx = dx;
					tempdy = -dy;
					mUiVector.angleX = tempdx;
					mUiVector.angleY = tempdy;
					mUiVector.is3DModel = false;
					break;
				case 1:
				case 2:
					// In the 360 modes the drag axes are swapped or flipped to match the screen
					// orientation. In portrait, vertical finger motion turns around X.
					if (mPresentOrientation == 0) {
						tempdx = dy;
						tempdy = dx;
					} else if (mPresentOrientation == 90) {
						tempdx = dx;
						tempdy = -dy;
					} else if (mPresentOrientation == 270) {
						tempdx = -dx;
						tempdy = dy;
					}
					// The delta is scaled by 0.3 and divided by the zoom, so a zoomed view turns
					// more slowly. The int cast truncates before the modulo. Example: dx 100 at
					// scale 2 in 90° gives 100 × 0.3 / 2 = 15, and after negation -15. At scale 1,
					// moves under about 3.4 px give 0.
					mUiVector.angleX = (int) (tempdx * 0.3f / mUiVector.fScale) % 360;
					mUiVector.angleY = (int) (tempdy * 0.3f / mUiVector.fScale) % 360;
					mUiVector.angleX = -mUiVector.angleX;
					mUiVector.angleY = -mUiVector.angleY;
					mUiVector.is3DModel = true;
					break;
				case 3:
					tempdx = dx;
					tempdy = -dy;
					mUiVector.angleX = tempdx;
					mUiVector.angleY = tempdy;
					mUiVector.is3DModel = false;
					break;
				case 4:
					tempdx = dx;
					tempdy = -dy;
					mUiVector.angleX = tempdx;
					mUiVector.angleY = tempdy;
					mUiVector.is3DModel = false;
					break;
				default:
					break;
				}
				// Clears the zoom mark set by onTouchZoom, so a drag is not taken as a zoom.
				mUiVector.isZoom = false;
				Trace.d(TAG, "==> A : Inside App Realease Dream !!");
				rvf_surface.setRendererViewEvent(mUiVector);
				Trace.d(TAG, "onTapMove angleX = " + mUiVector.angleX + "; mUiEvent.angleY = " + mUiVector.angleY + "; mUiEvent.angleZ = " + mUiVector.angleZ);
			}
		}

		@Override
		public void onSingleClick() {}

		@Override
		public void onDoubleClick() {}

		@Override
		public void onTouchActionDown(boolean isDown) {}

		// Zeroes the angles and resends them, so the vector holds no rotation after the finger
		// lifts.
		@Override
		public void onTapMoveStop() {
			Trace.d(TAG, "==> A : onTapMoveStop....");
			mUiVector.angleX = 0.0f;
			mUiVector.angleY = 0.0f;
			rvf_surface.setRendererViewEvent(mUiVector);
		}
	};

	private SensorManager mSensorManager = null;

    /**
     * Only the array references are final. Neither matrix can be swapped for a new array, so
     * keeping the previous matrix means copying element values from one array into the other.
     */
	private final float[] mRotationMatrixCurr = new float[16];
	private final float[] mRotationMatrixPrev = new float[16];
    /**
     * When true, rotation never re-shows the mode name text.
     */
	private boolean isModeNameTextTimeout = false;
	private int mProModeProgress = 0;

	private int mQuickSettingsleftPaddingValue = 0;
	private int mPickerPaddingLeftValue = 0;
	private int mPickerPaddingTopValue = 0;
	private int mQuickSettingsTopPaddingPort = 0;
	private int mQuickSettingsTopPaddingLand = 0;
	private int mQuickSettingsTopPaddingReverseLand = 0;
	private int mListViewMarginForLargePopUp = 0;
	private int mListViewHeight = 0;
	private int helpIntroSerial = 0;
	private boolean isErrorLayShownOnce = false;
	/**
	 * Shown only in burst shot mode and reset to 0 whenever another dial mode is applied.
	 */
	private int mBurstCount = 0;

	private RVFSettingsListWindow mSettingsListPopupWindow = null;
	private int currentVisiblePickerId = 0;
	private boolean VI_btn_press = false;
	private int mCurrentMainOptionMenuId = 0;
	private int mCurrentModeOptionMenuId = 0;
	private ArrayList<Menu> mMainOptionMenuList = new ArrayList<>();
 // Record Timer
 // Currently set EV progress
	private Handler mHandleTimer = null;
	private Timer recordTimer = null;
	private ImageDownloader mImageDownloader = null;
	private String mCameraResetValue = "";

	private RVFRunningTime mRVFRunningTime = null;
	private boolean mIsRVFPause = false;

	private boolean isX_ControllerStatusAlreadyCalled = false;
	private boolean isPhoneSleepActionCall = false;
	private boolean isOnResumeGetInfoCall = false;

	private boolean isLoactionCalled = false;
	private boolean isSettedLiveStream = false;

	/**
	 * Closes the screen on locale change, on font or typeface change, on camera disconnect and on
	 * firmware update notice. Every event is ignored while mRVFGlobalState is 1.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String extraInfo = null;
			if(intent != null && intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)){
				if (mRVFGlobalState == 1) {
					Trace.d(TAG, "==> A : Config Changed .. : android.intent.action.LOCALE_CHANGED : RVFState.LAST_STOP : return");
					return;
				}
				// Stop the codec before closing. If either step throws, the activity is finished
				// directly. The Bluetooth connection is cancelled in every case through finally.
				try{
					Trace.d(TAG, "==> A : Language Changed .. Stop RVF : " + Intent.ACTION_LOCALE_CHANGED);
					codec_stop();
					appclose();
				}catch(Exception ex){
					Trace.d(TAG, "==> A : Error Occur : Ex : " + ex.getMessage());
					LiveShutter.this.finish();
				}finally{
					if(BTService.getInstance()!=null){
						Trace.d(TAG,"==> A : BT Instance Close ..");
						BTService.getInstance().connectCanceled(false);
					}
				}
				return;
			}
			if(intent != null && intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)){
				if (mRVFGlobalState == 1) {
					Trace.d(TAG, "==> A : Config Changed .. : android.intent.action.CONFIGURATION_CHANGED : RVFState.LAST_STOP : return");
					return;
				}
				Trace.d(TAG, "==> A : Config Changed ..: android.intent.action.CONFIGURATION_CHANGED");
				dismissDialogPerform(2006);
				Trace.d(TAG, "==> A : mRVFTypeface : "+ Typeface.DEFAULT);
				// Only a font-scale or default-typeface change closes the screen. Any other
				// configuration change falls through to the extras and action checks below.
				if(RVFFontScale != getResources().getConfiguration().fontScale || mConfigurationManager.getTypeFaceHash() != Typeface.DEFAULT.hashCode()){
					Trace.d(TAG, "==> A : Font Size : "+ getResources().getConfiguration().fontScale);
					Trace.d(TAG, "==> A : Current Typeface Hash : "+ Typeface.DEFAULT.hashCode());
					Trace.d(TAG, "==> A : Previous Tyoeface Hash : "+ mConfigurationManager.getTypeFaceHash());
					try{
						Trace.d(TAG, "==> A : Config Changed .. Stop RVF : " + Intent.ACTION_CONFIGURATION_CHANGED);
						codec_stop();
						onUnsubscribe();
						dismissDialogPerform(2006);
						setBluetoothDisable();
						appclose();
					}catch(Exception ex){
						Trace.d(TAG, "==> A : Error Occur : Ex : " + ex.getMessage());
						LiveShutter.this.finish();
						setBluetoothDisable();
						return;
					}finally{
						if(BTService.getInstance()!=null){
							Trace.d(TAG,"==> A : BT Instance Close ..");
							BTService.getInstance().connectCanceled(false);
						}
					}
					return;
				}
			}
			// These extras are read for logging. Only extraInfo is used further on.
			if (intent != null && intent.getExtras() != null) {
				extraInfo = intent.getExtras().getString("com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM");
				int extraInfo2 = intent.getExtras().getInt("com.samsung.android.samsunggear360manager.key.EXTRA_KEY2_FROM_CM", -1);
				Bundle bundle = intent.getExtras().getBundle("com.samsung.android.samsunggear360manager.key.EXTRA_KEY3_FROM_CM");
				
				Trace.d(CMConstants.TAG_NAME, "extraInfo = " + extraInfo + ", extraInfo2 = " + extraInfo2 + ", bundle = " + bundle);
			}
			String intentAction = "";
			if (intent != null) {
				intentAction = intent.getAction();
			}
			
			if (intentAction != null) {

				if(intent != null && "com.samsung.android.samsunggear360manager.intent.FROM_CM".equals(intentAction)) {
					Trace.d(TAG, "mgk==> Entered intent from cm in rvf");
					// RUN_IDLE closes the screen without the update path.
					if (extraInfo != null && extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.RUN_IDLE")) {
						Trace.d(TAG, "mgk==> now should close rvf");
						appClose(false);
					}
					
					if(intent.getExtras() != null) {
						String intentMSG = intent.getExtras().getString("com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM");
						if(intentMSG != null && intentMSG.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_DISCONNECTED")) {
							Trace.d(TAG,"==> Camera Is Disconnected !! Close all !!!");
							// 3 is the recording state in mShotStateEx. An active recording is
							// stopped before the disconnect dialog is shown.
							if(mShotStateEx == ShotStateEx.MOVIE_RECORDING){
								stopRecord();
							}
							showNetworkDisconnectDialog();
						}
					}
				} else if ("android.net.wifi.STATE_CHANGE".equals(intentAction)) {
					// Wi-Fi state changes are only logged. Disconnects are detected through the
					// P2P and supplicant actions below.
					Trace.d(TAG, "NETWORK_STATE_CHANGED_ACTION,(No need to do anything) state = " + NetworkInfo.DetailedState.DISCONNECTED);
				} else if ("android.net.wifi.p2p.CONNECTION_STATE_CHANGE".equals(intentAction)) {
					// A missing networkInfo extra is ignored. Only the DISCONNECTED state closes
					// the screen.
					NetworkInfo info =  (NetworkInfo) intent.getParcelableExtra("networkInfo");
					
					if (info != null) {
						NetworkInfo.DetailedState state = info.getDetailedState();
						
						if (state == NetworkInfo.DetailedState.DISCONNECTED) {
							Trace.d(TAG, "WifiManager.NETWORK_STATE_CHANGED_ACTION - DISCONNECTED");
							Trace.d(TAG,"==> Camera Is Disconnected !! Close all !!!");
							if(mShotStateEx == ShotStateEx.MOVIE_RECORDING){
								stopRecord();
							}
							showNetworkDisconnectDialog();
						}
					}
				} else if ("android.net.wifi.supplicant.CONNECTION_CHANGE".equals(intentAction)) {
					// A missing "connected" extra counts as false and is treated as a disconnect.
					boolean connected = intent.getBooleanExtra("connected", false);
					
					if(!connected) {
						Trace.d(TAG,"==> Camera Is Disconnected !! Close all !!!");
						if(mShotStateEx == ShotStateEx.MOVIE_RECORDING){
							stopRecord();
						}
						showNetworkDisconnectDialog();
					}
				} else if ("firmware.notification.Broadcast".equals(intentAction)) {
					Trace.d(TAG,"==> A : Update Available for camera ... Close RVF and Go to UpdategearActivity ....");
					appCloseForUpdate(true);
				}
			}
		}
	};

	public long connecRetryTimeout=0;	
	private boolean isSwitchLensCalled = false;
	private boolean isStopRecordCalled = false;
	private boolean isCodecStart = false;

	private boolean bCloseByFinishSafe = false;

	final Handler handler = new Handler();
	/**
	 * Posted on handler to run add_rvf_mode_list_item_task on the thread that owns handler.
	 */
	Runnable r = new Runnable() {
		@Override
		public void run() {
			add_rvf_mode_list_item_task();
		}
	};

/**
 * Resets the inherited state and builds the list listeners and both handlers. The Handlers are
 * created with no looper argument, so they bind to the thread that runs this constructor.
 */
public LiveShutter(){
	mRVFRecordWindowRestore = false;
	isMultiCaptureRecordClick = false;
	mChangingToRVF = false;
	sensorOrientaionConfig = OrientationEventManager.ScreenOrientation.PORTRAIT;
	isLocationDialogMoreDismissByBackKey = false;
	mRVFOnStartDuelLensSend = false;
	mImageDownloadManager = new ImageDownloadManager();
	isThumbnailLoadedOnce = false;
	isMLDBDeleteCalled = false;
	isMRVFStartFileCountSet = false;
	mRVFStartFileCount = 0;
	mRVFStartFileName = "";
	mDialModePosition = -1;
	// Picking the value already in use only closes the popup. Any other pick closes it and sends
	// the item text, not its index, with action 30.
	mRVFAutoPowerOffItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mDeviceController.getAutoPowerOffValue().equals(mDeviceController.getAutoPowerOffValueItems().get(position))) {
				mSettingsListPopupWindow.dismiss();
			} else {
				mSettingsListPopupWindow.dismiss();
				doAction(30, mDeviceController.getAutoPowerOffValueItems().get(position));
			}
		}
	};
	// Same rule as the power-off list: an unchanged ISO value sends nothing. A changed value is
	// sent with action 17 and logged as a feature use.
	mRVFISOItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mDeviceController.getISOValue().equals(mDeviceController.getISOMenuItems().get(position))) {
				mSettingsListPopupWindow.dismiss();
			} else {
				mSettingsListPopupWindow.dismiss();
				doAction(17, mDeviceController.getISOMenuItems().get(position));
				GSIMUtil.InsertFeatureItemLog("G006", "", -1L, getApplicationContext());
			}
		}
	};
	mRVFBeepItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mDeviceController.getBeepValue().equals(mDeviceController.getBeepValueItems().get(position))) {
				mSettingsListPopupWindow.dismiss();
			} else {
				mSettingsListPopupWindow.dismiss();
				doAction(28, mDeviceController.getBeepValueItems().get(position));
			}
		}
	};
	// The chosen position is kept in mDialModePosition so result 43 can set the settings visible
	// for that mode. Result 43 then resets it to -1.
	mRVFMenuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mDeviceController.getDialModeValue().equals(mDeviceController.getDialModeMenuItems().get(position))) {
				mDialModePosition = -1;
				hideModeOption();
			} else {
				doAction(21, mDeviceController.getDialModeMenuItems().get(position));
				mDialModePosition = position;
			}
		}
	};
	isOnBackPerformedDuringRecording = false;
	isAllComponentLoded = false;
	mIsHelpIntroShowing = false;
	mTimerCount = 0;
	isTimerPerformed = true;
	isTimerStart = false;
	mTimerAnimation = null;
	// The list picks a timer, size, recording time, interval or white balance, depending on
	// getCurrentMainOptionMenuId.
	mMainOptionMenuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long l_position) {
			// The auto-hide timer is restarted first. setTimer(6) is reached only when the tapped
			// item was already selected, because every changed pick returns from the switch.
			setTimer(4);
			if (!mMainOptionMenuList.get(position).isSelected()) {
				// Exactly one item is left selected.
				for (int i = 0; i < mMainOptionMenuList.size(); i++) {
					mMainOptionMenuList.get(i).setSelected(i == position);
				}
				mMainOptionMenuListAdapter.notifyDataSetChanged();
				switch (getCurrentMainOptionMenuId()) {
				case 1:
					doAction(46, mDeviceController.getTimerValueItems().get(position));
					hideMainOptionMenu();
					return;
				case 2: {
					// Kept so the resolution result (25 or 55) can store this index as the
					// default.
					nPhotoSizeSelect = position;
					String mModeValue = mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH);
					// Photo modes send a picture size as "WxH", for example width 1920 and height
					// 1080 give "1920x1080". Video, looping video and time lapse send a movie
					// resolution string. Dual CAM uses the dual lists and their own action codes.
					if (!mModeValue.equals("VIDEO") && !mModeValue.equals("LOOPING VIDEO") && !mModeValue.equals("TIME LAPSE")) {
						rvf_menuTitle.setText("Picture Size");
						if (mDeviceController.getSwitchLensValue().equals("Dual CAM")) {
							String mDuelRes = mDeviceController.getDualResolutionMenuItems().get(position).getWidth() + "x" + mDeviceController.getDualResolutionMenuItems().get(position).getHeight();
							doAction(27, mDuelRes);
						} else {
							String mRes = mDeviceController.getResolutionMenuItems().get(position).getWidth() + "x" + mDeviceController.getResolutionMenuItems().get(position).getHeight();
							doAction(12, mRes);
						}
					} else if (mDeviceController.getSwitchLensValue().equals("Dual CAM")) {
						doAction(26, mDeviceController.getDualMovieResolutionMenuItems().get(position).getResolution());
					} else {
						doAction(22, mDeviceController.getMovieResolutionMenuItems().get(position).getResolution());
					}
					hideMainOptionMenu();
					return;
				}
				case 6:
					doAction(39, mDeviceController.getRecordingTimeValueItems().get(position));
					GSIMUtil.InsertFeatureItemLog("G018", "", -1L, Appcontext);
					hideMainOptionMenu();
					return;
				case 7:
					doAction(38, mDeviceController.getIntervalValueItems().get(position));
					GSIMUtil.InsertFeatureItemLog("G019", "", -1L, Appcontext);
					hideMainOptionMenu();
					return;
				case 8:
					doAction(18, mDeviceController.getWBMenuItems().get(position));
					hideMainOptionMenu();
					return;
				default:
					return;
				}
			}
			setTimer(6);
		}
	};
	bConnect = false;
	bexitflag = false;
	currentLocation_network = null;
	currentLocation_gps = null;
	mCustomToast = null;
	mCustomToastView = null;
	mCustomToastImageViewAvail = false;
	mLocationTagToastShowOnce = true;
	customProgressBar = null;
	mNoMessageProgressDialog = null;
	streampro = null;
	customWaitProgressDialog = null;
	nPhotoSizeSelect = 0;
	isRecordStartOnceFlag = false;
	isRecordingTimerResetOneMin = false;
	mShotStateEx = ShotStateEx.NONE;
	isAppReceiveNextActionInstructionFromCamera = false;
	mTempStartShotGetInfoInitCodec = false;
	mShotState = ShotState.NONE;
	mCameraActionState = 0;
	// Handles events the camera pushes. The payload in msg.obj is a String, and "NULL" means the
	// event carries no value. Once the activity is destroyed, finishing, or in state 1, every
	// event is dropped.
	mEventHandler = new Handler () { 
		@Override 
		public void handleMessage(Message msg) {

			Trace.d(TAG, "start handleMessage() : " + msg.what);
			if(isDestroyed() || mRVFGlobalState == 1 || isFinishing()){
				Trace.d(TAG, "UPNP mEventHandler : LiveShutter is Destroyed... No need to Handle Any thing..");
				return;
			}
			switch (msg.what) {
			// Available-shot count. An empty string keeps the old count.
			case MsgID.CONNECTOR_ON_CHANGED_REMAIN_SHOT_COUNT_VALUE:
				if (!((String) msg.obj).equals("NULL"))
				{
					if (!((String) msg.obj).equals(""))
						mDeviceController.setAvailShots((String) msg.obj);

					// A pending single shot (state 1) is completed here. In burst mode with the
					// burst armed (mShotStateEx 1), the burst moves to state 2 and action 20 is
					// sent.
					if(mCameraActionState == 1){
						mCameraActionState = 0;
						mShotState = ShotState.NONE;
						if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("BURST SHOT") && mShotStateEx == ShotStateEx.START_SHOT) {
							mShotStateEx = ShotStateEx.STOP_SHOT;
							doAction(20,"");
						}
						else
							mHandler.post(new DisplayTask(52));
					}
					else if(mShotStateEx == ShotStateEx.START_SHOT && isAvailShot() && !isDCFFull()){
						mShotStateEx = ShotStateEx.STOP_SHOT;
						doAction(20,"");
					}
					else if(mShotStateEx != ShotStateEx.MOVIE_RECORDING){
						if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("BURST SHOT") && mShotStateEx == ShotStateEx.START_SHOT) {
							mShotStateEx = ShotStateEx.STOP_SHOT;
							doAction(20,"");
						}
						bexitflag = true;
						nDisplayFlag = 111;
						mHandler.post(new DisplayTask(nDisplayFlag));
						mShotStateEx = ShotStateEx.NONE;
						actionEnd();
					}

					// Memory checks run after the state update. The memory-full dialog is held
					// back while recording.
					if (isDCFFull()) 
						showDialog(1009);
					else if(!isAvailShot() && mShotStateEx != ShotStateEx.MOVIE_RECORDING)
						showMemoryFullDialog();
				}
				break;
			case MsgID.CONNECTOR_ON_CHANGED_LAST_PHOTO_URL_VALUE:
				// Shot result. It becomes both the last shot result and the file URL. Only names
				// containing ".JPG" in any letter case get a thumbnail download, and only those
				// add to the burst counter.
				if (!((String) msg.obj).equals("NULL"))
				{
					mDeviceController.setAFShotResult((String) msg.obj);
					mDeviceController.setFileURL((String) msg.obj);
					if (mDeviceController.getAFShotResult().toUpperCase(Locale.ENGLISH).contains(".JPG")){
						if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("BURST SHOT")) {
							mBurstCount++;
							rvf_burst_shot_text.setText(mBurstCount+"");
						}
						requestDownloadImage(mDeviceController.getAFShotResult());
					}
				}
				break;
			// Elapsed record time. Both it and the remaining time must parse as integers.
			case MsgID.CONNECTOR_ON_CHANGED_MOVIE_RECORD_TIME:
				if (!((String) msg.obj).equals("NULL"))
				{
					mDeviceController.setMovieRecordTime((String) msg.obj);
					rvf_recording_time.setText(getTimeFormat((String) msg.obj));
					rvf_recording_time_land.setText(getTimeFormat((String) msg.obj));
					int movieRecordTime = Integer.parseInt(mDeviceController.getMovieRecordTime());
					int remMovieRecordTime = Integer.parseInt(mDeviceController.getRemainRecTimeValue()); 

					Trace.d(TAG,">>> Movie Record Remaining Time Change : "+remMovieRecordTime);
					Trace.d(TAG,">>> Movie Record Time : "+movieRecordTime);						
					// Recording stops once the remaining time is at or below the elapsed time, for
					// example elapsed 120 and remaining 100. When elapsed is 1, both values must
					// equal 1. Time lapse stops with action 42 and other modes with action 24.
					if((movieRecordTime>1 && remMovieRecordTime<=movieRecordTime) || (movieRecordTime==1 && remMovieRecordTime==movieRecordTime)){
						Trace.d(TAG,">>> Movie Record Stop - RVF_MOVIE_RECORD_TIME");
						rvf_rec_stop_button.setEnabled(false);
						// Blocks commands from the camera buttons and disables the stop button
						// until the stop result arrives.
						isAppReceiveNextActionInstructionFromCamera = false;
						mShotState = ShotState.NONE;
						if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE"))
							doAction(42,"");
						else
							doAction(24,"");
						setCustomToastAndShow(getString(R.string.TS_SAVING_VIDEO_IN_GEAR_360_ING_TPOP), Toast.LENGTH_SHORT);
					}else{
						// The local record timer is created only once per recording. Cases 107,
						// 145, 48 and 84 interrupt it and set it back to null.
						if(recordTimer==null){
							Trace.d(TAG,"==> A : recordTimer is now starting ..");
							recordTimer = new Timer(msgHandler, 139, Long.parseLong(mDeviceController.getMovieRecordTime()),100);
							recordTimer.start();	 
						}
						Trace.d(TAG,"==> Enabling rvf_rec_stop_button");
						rvf_rec_stop_button.setEnabled(true);
						isAppReceiveNextActionInstructionFromCamera = true;
					}
				}
				break;
			// Remaining record time. The text is shown only while recording (state 3) and never in
			// looping video.
			case MsgID.CONNECTOR_ON_CHANGED_REMAIN_REC_TIME_VALUE:
				if (!((String) msg.obj).equals("NULL"))
				{
					mDeviceController.setRemainRecTimeValue((String) msg.obj);
					int movieRecordTime = Integer.parseInt(mDeviceController.getMovieRecordTime());
					int remMovieRecordTime = Integer.parseInt(mDeviceController.getRemainRecTimeValue()); 
					Trace.d(TAG,">>> Movie Record Remaining Time Change : "+remMovieRecordTime);
					Trace.d(TAG,">>> Movie Record Time : "+movieRecordTime);
					if(mShotStateEx == ShotStateEx.MOVIE_RECORDING){
						if (!mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")) {
							rvf_remain_time.setText("("+getTimeFormat(mDeviceController.getRemainRecTimeValue())+")");
							rvf_remain_time_land.setText("("+getTimeFormat(mDeviceController.getRemainRecTimeValue())+")");
						}
						Trace.d(TAG,">>> Movie Record Set in View : rvf_remain_time");
						// The local timer is stopped once elapsed time reaches the remaining time.
						// Elapsed values of 0 or 1 never stop it here.
						if(movieRecordTime>1 && movieRecordTime >= remMovieRecordTime){
							Trace.d(TAG,">>> Movie Record Timer Stop - RVF_REMAIN_REC_TIME_VALUE");
							if(recordTimer!=null){
								recordTimer.interrupt();
								recordTimer=null; 
							}
						}
					}
				}
				break;
			case MsgID.CONNECTOR_ON_CHANGED_OPERATION_STATE: {
				String mOperationState = (String) msg.obj;
				if (!mOperationState.equals("NULL")) {
					// On CaptureCompletion both shot states are reset and fresh info is requested
					// with action 11, so the UI picks up the camera's new state.
					if(mOperationState.equals("TransitionToML")){
						mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("EXTERNAL");
					}else if(mOperationState.equals("CaptureCompletion")){
						Trace.d(TAG,"==> A : CaptureCompletion Done : Now Request for GetInfo.. ");
						mShotStateEx = ShotStateEx.NONE;
						mShotState = ShotState.NONE;
						doAction(11, GpsValue());
						if (streampro != null && streampro.isShowing()) {
							streampro.dismiss();
							removeDialog(1010);
						}
					}
				}
				break;
			}
			// Photo resolution set with the camera's own button. Cases 112 to 140 share the same
			// guards. They restart the auto-hide timer and ignore the request while the countdown
			// layout is shown. Most also wait for the app-ready flag and skip a value that is
			// already in use. Then they close every menu and popup before acting.
			case MsgID.CONNECTOR_ON_CHANGED_RESOLUTION_SETUP_VALUE: {
				String mPhotoResulation = (String)msg.obj;
				if(mPhotoResulation!=null && !mPhotoResulation.equalsIgnoreCase("NULL")){
					mHandleTimer.removeMessages(4);
					setTimer(4);
					if(rvf_timer_lay.getVisibility()==View.VISIBLE){
						Trace.d(TAG,"==> A : Photo Resolution Can't be Done : Timer Action is performing now...");
						break;
					}

					Trace.d(TAG,"==> A : Camera Hard Format Button Pressed : Photo Resolution : " + mPhotoResulation + " ... App Ready ? : " + isAppReceiveNextActionInstructionFromCamera);
					if(!isAppReceiveNextActionInstructionFromCamera){
						Trace.d(TAG,"==> A : App is Not Ready Yet : " + isAppReceiveNextActionInstructionFromCamera);
						break;
					}
					if(getCurrentMainOptionMenuId()!=0)
						hideMainOptionMenu();
					if(getCurrentModeOptionMenuId()!=0)
						hideModeOption();
					hideAllSettingsWindow();
					hideEVQuickSettings();
					if(mIsHelpIntroShowing){
						hideRVFHelpIntro();
					}
					Trace.d(TAG,"==> A : Photo Resulation will be changed to : "+mPhotoResulation);
					// The value is split on "_" and only the first part, such as "1920x1080" from
					// "1920x1080_x", is compared and sent.
					String [] mRealResolution = mPhotoResulation.split("_");
					Trace.d(TAG,"==> A : Photo Resolution : "+mRealResolution[0]);
					// A picture size change is acted on only in PHOTO mode.
					if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("PHOTO")){
						if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).contains("DUAL")) {
							Trace.d(TAG,"==> A : Dual Photo Resulation will be changed to : "+mRealResolution[0]);
							// The stored default index must parse and lie inside the menu list.
							int mPosition = Integer.parseInt(mDeviceController.getDefaultDualResolutionIndex());
							String mDuelRes = mDeviceController.getDualResolutionMenuItems().get(mPosition).getWidth() + "x" +mDeviceController.getDualResolutionMenuItems().get(mPosition).getHeight();
							if (mDuelRes.equals(mRealResolution[0])) {
								Trace.d(TAG,"==> A : Same Resolution .. Don't Send Action ...");
								break;
							}
							// A size not found in the list leaves nPhotoSizeSelect unchanged, but
							// the action is still sent.
							for (int i = 0 ; i < mDeviceController.getDualResolutionMenuItems().size() ; i++) {
								String mRes = mDeviceController.getDualResolutionMenuItems().get(i).getWidth() +"x" +mDeviceController.getDualResolutionMenuItems().get(i).getHeight(); 
								if(mRealResolution[0].equals(mRes)){
									nPhotoSizeSelect = i;
									break;
								}
							}
							doAction(27, mRealResolution[0]);
							hideMainOptionMenu();
						}
						else {
							Trace.d(TAG,"==> A : Single Photo Resulation will be changed to : "+mRealResolution[0]);
							int mPosition = Integer.parseInt(mDeviceController.getDefaultResolutionIndex());
							String mSingleRes = mDeviceController.getResolutionMenuItems().get(mPosition).getWidth() + "x" +mDeviceController.getResolutionMenuItems().get(mPosition).getHeight();
							if (mSingleRes.equals(mRealResolution[0])) {
								Trace.d(TAG,"==> A : Same Resolution .. Don't Send Action ...");
								break;
							}										 
							for (int i = 0 ; i < mDeviceController.getResolutionMenuItems().size() ; i++) {
								String mRes = mDeviceController.getResolutionMenuItems().get(i).getWidth() +"x" +mDeviceController.getResolutionMenuItems().get(i).getHeight(); 
								if(mRealResolution[0].equals(mRes)){
									nPhotoSizeSelect = i;
									break;
								}
							}
							doAction(12, mRealResolution[0]);
							hideMainOptionMenu();
						}
					}
				}
				break;
			}
			// Movie resolution from the camera button. It is applied in every mode except LOOPING
			// VIDEO and PHOTO.
			case MsgID.CONNECTOR_ON_CHANGED_MOVIE_RESOLUTION_SETUP_VALUE: {
				String mMovieResulation = (String)msg.obj;
				if(mMovieResulation!=null && !mMovieResulation.equalsIgnoreCase("NULL")){
					mHandleTimer.removeMessages(4);
					setTimer(4);
					if(rvf_timer_lay.getVisibility()==View.VISIBLE){
						Trace.d(TAG,"==> A : Movie Resolution Can't be Done : Timer Action is performing now...");
						break;
					}

					Trace.d(TAG,"==> A : Camera Hard Format Button Pressed : Movie Resolution : " + mMovieResulation + " ... App Ready ? : " + isAppReceiveNextActionInstructionFromCamera);
					if(!isAppReceiveNextActionInstructionFromCamera){
						Trace.d(TAG,"==> A : App is Not Ready Yet : " + isAppReceiveNextActionInstructionFromCamera);
						break;
					}	 
					if(getCurrentMainOptionMenuId()!=0)
						hideMainOptionMenu();
					if(getCurrentModeOptionMenuId()!=0)
						hideModeOption();
					hideAllSettingsWindow();
					hideEVQuickSettings();
					if(mIsHelpIntroShowing){
						hideRVFHelpIntro();
					}
					String [] mRealResolution = mMovieResulation.split("_");
					Trace.d(TAG,"==> A : Movie Resolution : "+mRealResolution[0]);
					Trace.d(TAG,"==> A : Movie Resulation will be changed to : " + mRealResolution[0]);
					if(!mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO") && !mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("PHOTO")){
						if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).contains("DUAL")) {	
							if(mDeviceController.getDualMovieResolutionValue().equals(mRealResolution[0])){
								Trace.d(TAG,"==> A : Dual Movie Resolution is not set . cause same resolution is selected");
								break;
							}
							for(int i=0;i<mDeviceController.getDualMovieResolutionMenuItems().size();i++){
								if(mRealResolution[0].equals(mDeviceController.getDualMovieResolutionMenuItems().get(i).getResolution())){
									nPhotoSizeSelect = i;
									break;
								}
							}
							Trace.d(TAG,"==> A : Dual Movie Resulation will be changed to : "+mRealResolution[0]);								 
							doAction(26, mRealResolution[0]);
							hideMainOptionMenu();
						}else{
							if(mDeviceController.getMovieResolutionValue().equals(mRealResolution[0])){
								Trace.d(TAG,"==> A : Single Movie Resolution is not set . cause same resolution is selected");
								break;
							}										 
							for(int i=0;i<mDeviceController.getMovieResolutionMenuItems().size();i++){
								if(mRealResolution[0].equals(mDeviceController.getMovieResolutionMenuItems().get(i).getResolution())){
									nPhotoSizeSelect = i;
									break;
								}
							}
							Trace.d(TAG,"==> A : Single Movie Resulation will be changed to : "+mRealResolution[0]);
							doAction(22, mRealResolution[0]);	
							hideMainOptionMenu();
						}
					}
				}
				break;
			}
			// Auto power-off from the camera button. The ready flag is cleared only when the value
			// matches a menu item. Result 61 sets it back.
			case MsgID.CONNECTOR_ON_CHANGED_AUTO_POWER_OFF_SETUP_VALUE: {
				String mAutoPowerOffString = (String)msg.obj;
				if(!mAutoPowerOffString.equals("NULL")){
					mHandleTimer.removeMessages(4);
					setTimer(4);
					if(rvf_timer_lay.getVisibility()==View.VISIBLE){
						Trace.d(TAG,"==> A : Auto Power Off Can't be Done : Timer Action is performing now...");
						break;
					}
					Trace.d(TAG,"==> A : Camera Hard Auto Power Off Button pressed : New Auto Power Off Option : "+mAutoPowerOffString+" .. Is App Ready : " + isAppReceiveNextActionInstructionFromCamera);
					if(!isAppReceiveNextActionInstructionFromCamera){
						Trace.d(TAG,"==> A : App is Not Ready Yet : " + isAppReceiveNextActionInstructionFromCamera);
						break;
					}
					if(mAutoPowerOffString.equals(mDeviceController.getAutoPowerOffValue())){
						Trace.d(TAG,"==> A : Same Auto Power Off Value is selected : Don't change");
						break;
					}
					if(getCurrentMainOptionMenuId()!=0)
						hideMainOptionMenu();
					if(getCurrentModeOptionMenuId()!=0)
						hideModeOption();
					hideAllSettingsWindow();
					hideEVQuickSettings();
					if(mIsHelpIntroShowing){
						hideRVFHelpIntro();
					}
					for(int i=0;i<mDeviceController.getAutoPowerOffValueItems().size();i++){
						if(mAutoPowerOffString.equals(mDeviceController.getAutoPowerOffValueItems().get(i))){
							Trace.d(TAG,"==> A : Camera Hard Auto Power Off now changed : New Auto Power Off Option : " + mAutoPowerOffString);
							isAppReceiveNextActionInstructionFromCamera = false;
							doAction(30, mDeviceController.getAutoPowerOffValueItems().get(i));
							break;
						}
					}
				}
				break;
			}
			// Format from the camera button. It is performed only when the value is exactly "Yes".
			case MsgID.CONNECTOR_ON_CHANGED_FORMAT_SETUP_VALUE: {
				String mFormatValue = (String)msg.obj;
				if(!mFormatValue.equals("NULL")){
					mHandleTimer.removeMessages(4);
					setTimer(4);
					Trace.d(TAG,"==> A : Camera Hard Format Button Pressed : Format Value : " + mFormatValue + " ... App Ready ? : " + isAppReceiveNextActionInstructionFromCamera);
					if(rvf_timer_lay.getVisibility()==View.VISIBLE){
						Trace.d(TAG,"==> A : Formating Can't be Done : Timer Action is performing now...");
						break;
					}
					if(!isAppReceiveNextActionInstructionFromCamera){
						Trace.d(TAG,"==> A : App is Not Ready Yet : " + isAppReceiveNextActionInstructionFromCamera);
						break;
					}
					if(getCurrentMainOptionMenuId()!=0)
						hideMainOptionMenu();
					if(getCurrentModeOptionMenuId()!=0)
						hideModeOption();
					hideAllSettingsWindow();
					hideEVQuickSettings();
					if(mIsHelpIntroShowing){
						hideRVFHelpIntro();
					}
					if(mFormatValue.equals("Yes")){
						Trace.d(TAG,"==> A : Camera Hard Format is now Performed : Format Value : " + mFormatValue);
						doAction(32, "");
					}
				}
				break;
			}
			// Lens switch from the camera button. A value that matches no menu item sends nothing
			// and leaves the ready flag set.
			case MsgID.CONNECTOR_ON_CHANGED_SWITCH_LENS_SETUP_VALUE: {
				String mSwitchLensString = (String)msg.obj;
				if(!mSwitchLensString.equals("NULL")){
					mHandleTimer.removeMessages(4);
					setTimer(4);
					if(rvf_timer_lay.getVisibility()==View.VISIBLE){
						Trace.d(TAG,"==> A : Switch Lens Can't be Done : Timer Action is performing now...");
						break;
					}
					Trace.d(TAG,"==> A : Camera Hard Switch Lens Button pressed : New Lens Option : "+mSwitchLensString+" .. Is App Ready : " + isAppReceiveNextActionInstructionFromCamera);
					if(!isAppReceiveNextActionInstructionFromCamera){
						Trace.d(TAG,"==> A : App is Not Ready Yet : " + isAppReceiveNextActionInstructionFromCamera);
						break;
					}
					if(mSwitchLensString.equals(mDeviceController.getSwitchLensValue())){
						Trace.d(TAG,"==> A : Same Switch Lens Value is selected : Don't change");
						break;
					}
					if(getCurrentMainOptionMenuId()!=0)
						hideMainOptionMenu();
					if(getCurrentModeOptionMenuId()!=0)
						hideModeOption();
					hideAllSettingsWindow();
					hideEVQuickSettings();
					if(mIsHelpIntroShowing){
						hideRVFHelpIntro();
					}
					for(int i=0;i<mDeviceController.getSwitchLensValueItems().size();i++){
						if(mSwitchLensString.equals(mDeviceController.getSwitchLensValueItems().get(i))){
							Trace.d(TAG,"==> A : Camera Hard Switch Lens now changed : New Lens Option : " + mSwitchLensString);
							isAppReceiveNextActionInstructionFromCamera = false;
							doAction(40, mDeviceController.getSwitchLensValueItems().get(i));
							break;
						}
					}
				}
				break;
			}
			// Battery level. A level that fails to parse is logged and skipped.
			case MsgID.CONNECTOR_ON_CHANGED_BATTERY_LEVEL_VALUE: {
				String mBatteryLevelString = (String)msg.obj;
				if(!mBatteryLevelString.equals("NULL")){
					try{
						mDeviceController.setBatteryLevel(mBatteryLevelString);
						setBatteryIconLevel(Integer.parseInt(mDeviceController.getBatteryLevel()));
					}catch(Exception ex){
						Trace.d(TAG,"Battery Change String Problem: "+ex.getMessage());
					}
				}
				break;
			}
			// Dial mode from the camera button. The matched index is kept for result 43.
			case MsgID.CONNECTOR_ON_CHANGED_DIAL_MODE_SETUP_VALUE: {
				String mDialModeString = (String)msg.obj;
				if(!mDialModeString.equals("NULL")){
					mHandleTimer.removeMessages(4);
					setTimer(4);
					Trace.d(TAG,"==> A : Camera Hard Mode Button Pressed : New Mode : "+mDialModeString+" .. is app Ready ? : " + isAppReceiveNextActionInstructionFromCamera);
					if(rvf_timer_lay.getVisibility()==View.VISIBLE){
						Trace.d(TAG,"==> A : Dial Mode Can't be Done : Timer Action is performing now...");
						break;
					}
					if(!isAppReceiveNextActionInstructionFromCamera){
						Trace.d(TAG,"==> A : App is not ready for Mode select : " + isAppReceiveNextActionInstructionFromCamera);
						break;
					}		
					if(mDeviceController.getDialModeValue().equals(mDialModeString)){
						Trace.d(TAG,"==> A : Same Mode Selected .. Ignor ..");
						break;
					}
					if(getCurrentMainOptionMenuId()!=0)
						hideMainOptionMenu();
					if(getCurrentModeOptionMenuId()!=0)
						hideModeOption();
					hideAllSettingsWindow();
					hideEVQuickSettings();
					if(mIsHelpIntroShowing){
						hideRVFHelpIntro();
					}
					for(int i=0;i<mDeviceController.getDialModeMenuItems().size();i++){
						if(mDialModeString.equals(mDeviceController.getDialModeMenuItems().get(i))){
							Trace.d(TAG,"==> A : Camera Mode is Now going to change : New Mode : " + mDialModeString);
							isAppReceiveNextActionInstructionFromCamera = false;
							doAction(21, mDeviceController.getDialModeMenuItems().get(i));
							mDialModePosition = i;
							break;
						}
					}
				}
				break;
			}
			// Timer value from the camera button. Unlike the cases above, it does not check the
			// ready flag.
			case MsgID.CONNECTOR_ON_CHANGED_TIMER_SETUP_VALUE: {
				String mTimerVal = (String)msg.obj;
				if(mTimerVal!=null && !mTimerVal.equalsIgnoreCase("NULL")){
					Trace.d(TAG,"==> A : Camera Hard Timer Button Pressed : New Timer : "+mTimerVal);
					if(rvf_timer_lay.getVisibility()==View.VISIBLE){
						Trace.d(TAG,"==> A : Timer Change Can't be Done : Timer Action is performing now...");
						break;
					}
					if(mTimerVal.equals(mDeviceController.getTimerValue())){
						Trace.d(TAG,"==> A : Same Timer Value is selected .. Ignor .");
						break;
					}
					if(getCurrentMainOptionMenuId()!=0)
						hideMainOptionMenu();
					if(getCurrentModeOptionMenuId()!=0)
						hideModeOption();
					hideAllSettingsWindow();
					hideEVQuickSettings();
					if(mIsHelpIntroShowing){
						hideRVFHelpIntro();
					}
					for(int i=0;i<mDeviceController.getTimerValueItems().size();i++){
						if(mTimerVal.equals(mDeviceController.getTimerValueItems().get(i))){
							Trace.d(TAG,"==> A : Camera Timer Value is Now going to change : New Timer : " + mTimerVal);
							doAction(46, mDeviceController.getTimerValueItems().get(i));
							hideMainOptionMenu();
							break;
						}
					}
				}
				break;
			}
			// Shutter or REC pressed on the camera. It is ignored until all components are loaded.
			case MsgID.CONNECTOR_ON_CHANGED_BUTTON_ACTION_VALUE: {
				String buttonActionMsg = (String)msg.obj;
				if(!buttonActionMsg.equals("NULL")){
					if(!isAllComponentLoded){
						Trace.d(TAG,"==> A : Component is not loaded .. Please Wait");
						break;
					}
					mHandleTimer.removeMessages(4);
					setTimer(4);
					if(getCurrentMainOptionMenuId()!=0)
						hideMainOptionMenu();
					hideEVQuickSettings();
					if(mIsHelpIntroShowing){
						hideRVFHelpIntro();
					}
					boolean mDialogShown = isAnyDialogShown();
					// While the countdown is on screen, a press cancels it when more than one
					// count remains. Otherwise the press is dropped.
					if(rvf_timer_lay.getVisibility()==View.VISIBLE){
						Trace.d(TAG,"==> A : RVF BUTTON_ACTION : rvf_timer_lay.getVisibility() : " + rvf_timer_lay.getVisibility() + " : Timer Count " + mTimerCount);
						if(mTimerCount>1){
							isTimerStart = false;
							doAction(52, "Stop");
							stopTimeDisplay();
						}
						break;
					}
					// A press is acted on only when no dialog, settings panel or mode panel is
					// open. Otherwise it is only logged below.
					if(!mDialogShown && rvf_setting_layout.getVisibility()!=View.VISIBLE && rvf_main_mode_layout.getVisibility()!=View.VISIBLE){
						hideAllSettingsWindow();
						if(buttonActionMsg.toUpperCase(Locale.ENGLISH).equals("SHUTTER")){
							if(isAvailShot()){
								if(mCameraActionState == 0){
									// With a timer set, the shutter starts the countdown instead
									// of shooting.
									if(!mDeviceController.getTimerValue().toUpperCase(Locale.ENGLISH).equals("OFF")){
										Trace.d(TAG,"==> A : Timer is Selected : " + mDeviceController.getTimerValue());
										isTimerStart = true;
										doAction(52, "Start");
										break;
									}
									// State 1 marks a single shot waiting for the available-shot
									// event (104) to finish it.
									mCameraActionState = 1;
									mShotState = ShotState.SHOT;
									// Burst resets the counter and arms mShotStateEx 1. Event 104
									// then keeps sending action 20 while shots remain.
									if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("BURST SHOT")) {
										mBurstCount = 0;
										rvf_burst_shot_text.setText(mBurstCount+"");
										mShotStateEx = ShotStateEx.START_SHOT;
										doAction(19,"");
										break;
									}
									doAction(13,"");
									mHandler.post(new DisplayTask(51));
								}
								break;
							}
							// No shots available: an external card gets the memory-full dialog, a
							// card in error gets dialog 2013, and any other status gets the card
							// toast.
							if(mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("EXTERNAL")){
								showMemoryFullDialog();
								break;
							}
							if(mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("ERROR")){
								showDialog(2013);
								break;
							}
							showCardToast();
							break;
						}
						if(buttonActionMsg.toUpperCase(Locale.ENGLISH).equals("REC")){
							// Checks before starting: the DCF space, movie space, and, for looping
							// video, at least one recording-time item that is still enabled.
							if(mShotState == ShotState.NONE){
								if(isDCFFull()){
									Trace.d(TAG,"==> A : DCF Full...");
									showDialog(1009);
									break;
								}
								if(!isAvailMovieRecording()){
									if(mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("EXTERNAL")){
										Trace.d(TAG,"==> A : Not enough memory for video..");
										showMemoryFullDialog();
										break;
									}
									Trace.d(TAG,"==> A : No Card Or Error Card");
									showCardToast();
									break;
								}
								if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO") && mDeviceController.getRecordingTimeValueItems().size() == mDeviceController.getRecordingTimeValueDisableItems().size()){
									Trace.d(TAG,"==> A : Not enough memory for looping video..");
									showDialogSafe(1111);
									break;
								}
							}
							Trace.d(TAG,"==> A : Is App Ready for Record Action : " + isAppReceiveNextActionInstructionFromCamera);
							// While recording and ready, the press stops recording. Time lapse
							// uses action 42 and other modes action 24.
							if(mShotStateEx == ShotStateEx.MOVIE_RECORDING && isAppReceiveNextActionInstructionFromCamera){
								isAppReceiveNextActionInstructionFromCamera = false;
								rvf_rec_stop_button.setEnabled(false);
								mShotState = ShotState.NONE;
								if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE"))
									doAction(42,"");
								else
									doAction(24,"");
								setCustomToastAndShow(getString(R.string.TS_SAVING_VIDEO_IN_GEAR_360_ING_TPOP), Toast.LENGTH_SHORT);
								break;
							}
							if(mShotState == ShotState.NONE && isAppReceiveNextActionInstructionFromCamera){
								if(isDCFFull()){
									showDialog(1009);
									break;
								}
								if(isAvailMovieRecording()){
									// The ready flag is cleared for the start sequence. The
									// looping-video exits below set it back so the next press
									// still works.
									isAppReceiveNextActionInstructionFromCamera = false;
									if(!mDeviceController.getTimerValue().toUpperCase(Locale.ENGLISH).equals("OFF")){
										Trace.d(TAG,"==> A : Timer is Selected : " + mDeviceController.getTimerValue());
										if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")){
											if(mDeviceController.getRecordingTimeValueItems().size() == mDeviceController.getRecordingTimeValueDisableItems().size()){
												Trace.d(TAG,"==> A : Not enough memory for looping video..");
												showDialogSafe(1111);
												isAppReceiveNextActionInstructionFromCamera = true;
												rvf_camcorder_button.setEnabled(true);
												mShotState = ShotState.NONE;
												break;
											}
											isTimerStart = true;
											doAction(52, "Start");
											break;
										}
										isTimerStart = true;
										doAction(52, "Start");
										break;
									}
									rvf_camcorder_button.setEnabled(false);
									// State 5 marks a recording start in progress.
									mShotState = ShotState.MOVIE;
									// Time lapse starts through StartRecordTask behind a progress
									// dialog. Other modes first send the stream quality with
									// action 15.
									if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")){
										showProgressDialog();
										new StartRecordTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
										break;
									}
									if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")){
										if(mDeviceController.getRecordingTimeValueItems().size() == mDeviceController.getRecordingTimeValueDisableItems().size()){
											Trace.d(TAG,"==> A : Not enough memory for looping video..");
											showDialogSafe(1111);
											isAppReceiveNextActionInstructionFromCamera = true;
											rvf_camcorder_button.setEnabled(true);
											mShotState = ShotState.NONE;
											break;
										}
										Trace.d(TAG,"do action SET_MOVIE_STREAM_QUALITY_ACTION_ID ");
										doAction(15, mDeviceController.getCurrentStreamQuality());
										break;
									}
									doAction(15, mDeviceController.getCurrentStreamQuality());
									break;
								}
								if(mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("EXTERNAL")){
									showMemoryFullDialog();
									break;
								}
								if(mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("ERROR")){
									showDialog(2013);
									break;
								}
								showCardToast();
							}
						}
						break;
					}
					Trace.d(TAG,"==> A : Dialog Shown ?? : mDialogShown : " + mDialogShown);
					Trace.d(TAG,"==> A : RVF_BUTTON_ACTION : rvf_setting_layout.getVisibility() : " + rvf_setting_layout.getVisibility());
					Trace.d(TAG,"==> A : RVF_BUTTON_ACTION : rvf_main_mode_layout.getVisibility() : " + rvf_main_mode_layout.getVisibility());
				}
				break;
			}
			case MsgID.CONNECTOR_ON_CHANGED_CHARGING_STATUS_VALUE: {
				String mChargingStatus = (String)msg.obj;
				if(!mChargingStatus.equals("NULL")){
					mDeviceController.setChargingStatus(mChargingStatus);
					setBatteryIconLevel(Integer.parseInt(mDeviceController.getBatteryLevel())); 
				}
				break;
			}
			// Total record time. In looping video the chosen segment length is shown instead, for
			// example 5MIN as 300 s and 60MIN as 3600 s. MAX shows a text label.
			case MsgID.CONNECTOR_ON_CHANGED_MOVIE_TOTAL_RECORD_TIME: {
				String mMovieTotalRecordTime = (String)msg.obj;
				if (!mMovieTotalRecordTime.equals("NULL")) {
					int movieRecordTime = Integer.parseInt(mMovieTotalRecordTime);
					int remMovieRecordTime = Integer.parseInt(mDeviceController.getRemainRecTimeValue()); 
					Trace.d(TAG,">>> Movie Record Remaining Time Change : "+remMovieRecordTime);
					Trace.d(TAG,">>> Movie Record Time : "+movieRecordTime);
					if(mShotStateEx == ShotStateEx.MOVIE_RECORDING){
						if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")) {
							Trace.d(TAG,"==>> Recording Window Set Looping Time Text");
							String mRecordingTime =mDeviceController.getRecordingTimeValue().toUpperCase(Locale.ENGLISH);
							if (mRecordingTime.equals("5MIN")) {
								rvf_remain_time.setText("("+getTimeFormat("300")+")");
								rvf_remain_time_land.setText("("+getTimeFormat("300")+")");
							}
							else if (mRecordingTime.equals("10MIN")) {
								rvf_remain_time.setText("("+getTimeFormat("600")+")");
								rvf_remain_time_land.setText("("+getTimeFormat("600")+")");
							}
							else if (mRecordingTime.equals("20MIN")) {
								rvf_remain_time.setText("("+getTimeFormat("1200")+")");
								rvf_remain_time_land.setText("("+getTimeFormat("1200")+")");
							}
							else if (mRecordingTime.equals("30MIN")) {
								rvf_remain_time.setText("("+getTimeFormat("1800")+")");
								rvf_remain_time_land.setText("("+getTimeFormat("1800")+")");
							}
							else if (mRecordingTime.equals("60MIN")) {
								rvf_remain_time.setText("("+getTimeFormat("3600")+")");
								rvf_remain_time_land.setText("("+getTimeFormat("3600")+")");
							}
							else if (mRecordingTime.equals("MAX")) {
								rvf_remain_time.setText("("+getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT)+")");
								rvf_remain_time_land.setText("("+getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT)+")");
							}
						}
						else {
							rvf_remain_time.setText("("+getTimeFormat(mMovieTotalRecordTime)+")");
							rvf_remain_time_land.setText("("+getTimeFormat(mMovieTotalRecordTime)+")");
						}
						Trace.d(TAG,">>> Movie Record Set in View : rvf_remain_time");
						// Same timer stop rule as event 107.
						if(movieRecordTime>1 && movieRecordTime >= remMovieRecordTime){
							Trace.d(TAG,">>> Movie Record Timer Stop - RVF_REMAIN_REC_TIME_VALUE");
							if(recordTimer!=null){
								recordTimer.interrupt();
								recordTimer=null; 
							}
						}
					}
				}
				break;
			}
			case MsgID.CONNECTOR_ON_CHANGED_SWITCH_LENS_RESULT_VALUE: {
				String mSwitchLensResult = (String)msg.obj;
				mSwitchLensResult.equals("NULL");
				break;
			}
			// Card status changes refresh the storage indicator.
			case MsgID.CONNECTOR_ON_CHANGED_CARD_STATUS_VALUE: {
				String mCardStatus = (String)msg.obj;
				if(mCardStatus!=null && !mCardStatus.equals("NULL")){
					Trace.d(TAG,"==> A : Card Status Changed : new Status : " + mCardStatus);
					mDeviceController.setCardStatusValue(mCardStatus);
					setIndicatorImageResource(rvf_indicator_storage_button);
				}
				break;
			}
			case MsgID.CONNECTOR_ON_CHANGED_FILE_COUNT_VALUE: {
				String mFileCount = (String)msg.obj;
				if(mFileCount!=null && !mFileCount.equalsIgnoreCase("NULL") ){
					Trace.d(TAG,"==> A : File Count Value Changed : " + mFileCount);
				}
				break;
			}
			// Camera warnings. Stopping a recording follows the same steps as a user stop, with a
			// toast giving the reason.
			case MsgID.CONNECTOR_ON_DEVICE_ERROR_STATUS: {
				String objVal = (String)msg.obj;
				if(objVal!=null){
					if(objVal.toUpperCase(Locale.ENGLISH).equals("LOW_SPEED_CARD")){
						Trace.d(TAG,"==> A : LOW_SPEED_CARD ...");
						if(mShotStateEx == ShotStateEx.MOVIE_RECORDING){
							Trace.d(TAG,"==> A : LOW_SPEED_CARD : Stop Movie Recording...");
							rvf_rec_stop_button.setEnabled(false);
							isAppReceiveNextActionInstructionFromCamera = false;
							mShotState = ShotState.NONE;
							if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE"))
								doAction(42,"");
							else
								doAction(24,"");
							setCustomToastAndShow(getString(R.string.TS_RECORDING_STOPPED_GEAR_360_SD_CARD_TOO_SLOW_TPOP), Toast.LENGTH_LONG);
						}
						break;
					}
					if(objVal.toUpperCase(Locale.ENGLISH).equals("OVERHEATING_WARNING")){
						Trace.d(TAG,"==> A : OVERHEATING_WARNING...");
						if(mShotStateEx == ShotStateEx.MOVIE_RECORDING){
							Trace.d(TAG,"==> A : OVERHEATING_WARNING : Stop Recording...");
							rvf_rec_stop_button.setEnabled(false);
							isAppReceiveNextActionInstructionFromCamera = false;
							mShotState = ShotState.NONE;
							if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE"))
								doAction(42,"");
							else
								doAction(24,"");
							setCustomToastAndShow(getString(R.string.TS_RECORDING_STOPPED_GEAR_360_OVERHEATING_RESUME_RECORDING_AFTER_DEVICE_COOLS_DOWN_TPOP), Toast.LENGTH_LONG);
						}else{
							Trace.d(TAG,"==> A : OVERHEATING_WARNING");
							if(rvf_timer_lay.getVisibility()==View.VISIBLE){
								Trace.d(TAG,"==> A : OVERHEATING_WARNING : Timer Dispaly Now Closing");
								Trace.d(TAG,"==> A : Counting Value is : " + mTimerCount);
								if(mTimerCount>1){
									isTimerStart = false;
									doAction(52, "Stop");
									stopTimeDisplay();
								}
							}
						}
						Trace.d(TAG,"==> RVF Will close after 2 Seceond : OverHeating Warning Get ... Request from HQ ...");
						// Closes after a delay set by the timer handler for message 18.
						setTimer(18);
						break;
					}
					// The listener and both event sinks are detached before teardown, so no more
					// callbacks reach the closing activity. Teardown then stops the codec,
					// unsubscribes, opens the gallery and closes.
					if(objVal.toUpperCase(Locale.ENGLISH).equals("OVERHEATING_OFF")){
						Trace.d(TAG,"==> A : OVERHEATING_OFF... : App Close...");
						setCustomToastAndShow(getString(R.string.TS_GEAR_360_OVERHEATING_IT_WILL_POWER_OFF_TO_COOL_DOWN_TPOP), Toast.LENGTH_LONG);
						if(mImageDownloadManager!=null){
							mImageDownloadManager.removeCommandRequestListener(LiveShutter.this);
						}
						mDeviceController.setHandler(null);
						upnpController.setEventHandler(null);
						codec_stop();
						onUnsubscribe();
						closeRVFAndGoToAppGallery();
						appclose();
						break;
					}
					// The main screen is told first. With an external card, appClose(false) is
					// used instead of the full teardown.
					if(objVal.toUpperCase(Locale.ENGLISH).equals("LENS_OR_SENSOR_ERROR")){
						Trace.d(TAG,"==> A : LENS_OR_SENSOR_ERROR ... : RVF Close");
						CMUtil.sendBroadCastToMain(getApplicationContext(), "com.samsung.android.samsunggear360manager.extravalue.LENS_OR_SENSOR_ERROR");
						if(mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("EXTERNAL")){
							appClose(false);
							break;
						}
						codec_stop();
						onUnsubscribe();
						closeRVFAndGoToAppGallery();
						appclose();
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};

	// Results of actions sent to the camera. Most come in pairs: a start code calls actionStart,
	// and the next odd code carries a Boolean result in msg.obj and calls actionEnd. Unlike
	// mEventHandler, this handler checks only isDestroyed.
	mDeviceControlHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Trace.d(TAG, "apk version : "+versionName + " === mDeviceControlHandler msg : " + msg.what);

			if (isDestroyed()) {
				Trace.d(TAG, "DeviceController Handler : LiveShutter is Destroyed... No need to Handle Any thing..");
				return;
			}

			switch (msg.what) {
			case DeviceController.ActionStatus.SET_OPERATION_STATE_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.SET_OPERATION_STATE_ACTION_END:
				Trace.d(TAG,"==> A : Operation state action end ... Get Info will called");
				doAction(11, GpsValue());
				isButtonShow = true;
				actionEnd();
				break;
			case DeviceController.ActionStatus.GET_INFORMATION_ACTION_START:
				Trace.d(Trace.Tag.RVF,"==> Device : Call in GET_INFORMATION_ACTION_START");
				break;
			// Get-info result. It finishes the startup layout, or first asks the camera to switch
			// to Dual CAM.
			case DeviceController.ActionStatus.GET_INFORMATION_ACTION_END: {
				Trace.d(Trace.Tag.RVF,"==> Device : Call in GET_INFORMATION_ACTION_END");
				boolean result = (Boolean) msg.obj;
				if (result) {
					boolean isSwitchLensDual = false;
					// The part after the first "_" is read as a number, for example "X_0.63" gives
					// 0.63. Below 0.64, a Dual CAM switch must be sent before the layout. An empty
					// version is only logged.
					String ver = ReceivedCameraModelInfo.getInstance().getmModelVersion();
					if(ver !=null && ver.isEmpty())
						Trace.d(TAG, "==> A : Camera Version not found ....");
					else if(ver !=null && ver.contains("_")){
						String numberAfterUnderscore = ver.split("_",2)[1];
						if(Double.parseDouble(numberAfterUnderscore)<0.64){
							Trace.d(TAG, "==> A : Software Version is less than 0.64..");
							isSwitchLensDual = true;
						}
						else
							Trace.d(TAG, "==> A : Switch Lens Action no need to send ..");
					}

					// The layout goes ahead when no switch is needed, when the switch was already
					// sent, while recording, or when the lens is not single. Result 81 finishes
					// the same setup after the switch.
					if(!isSwitchLensDual || mRVFOnStartDuelLensSend || mDeviceController.getStreamingMode().equals("Recording") || !mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).contains("SINGLE")){
						mRVFOnStartDuelLensSend = true;
						if (mDeviceController.getFileURL().toUpperCase(Locale.ENGLISH).contains(".JPG")){
							requestDownloadImage(mDeviceController.getFileURL());
						}
						else if (mDeviceController.getFileURL().toUpperCase(Locale.ENGLISH).contains(".MP4")){
							requestDownloadImage(mDeviceController.getFileURL());
						}
						else{
							mImageDownloadProcess = false;
							Trace.d(TAG,"==> A : No file thumbnail : mImageDownloadProcess : "+mImageDownloadProcess);
						}

						// The file count and name at start are captured once per instance.
						if(!isMRVFStartFileCountSet){
							mRVFStartFileCount = Integer.parseInt(mDeviceController.getFileCount());
							mRVFStartFileName = mDeviceController.getFileURL();
							isMRVFStartFileCountSet = true;
							Trace.d(TAG,"==> A : mRVFStartFileCount is set for Once in RVF Life Time : " + mRVFStartFileCount);
							Trace.d(TAG,"==> A : mRVFStartFileName is set for Once in RVF Life Time : " + mRVFStartFileName);
						}

						Trace.d(TAG,"==> A : View Type is set from Preference : "+mConfigurationManager.getViewTypeValue());
						// The saved view type is used only if the camera lists it. Otherwise the
						// first listed type is used and saved. An empty list changes nothing.
						boolean mViewTypeIsSet = false;
						for(int i = 0 ; i < mDeviceController.getViewTypeValueItems().size();i++){
							if(mDeviceController.getViewTypeValueItems().get(i).equalsIgnoreCase(mConfigurationManager.getViewTypeValue())){
								mDeviceController.setViewTypeValue(mConfigurationManager.getViewTypeValue());
								mViewTypeIsSet = true;
								break;
							}
						}
						if(!mViewTypeIsSet && mDeviceController.getViewTypeValueItems().size() > 0){
							Trace.d(TAG,"==> A : Not match the Preference data. Set new data .. " + mDeviceController.getViewTypeValueItems().get(0));
							mConfigurationManager.setViewTypeValue(mDeviceController.getViewTypeValueItems().get(0));
							mDeviceController.setViewTypeValue(mDeviceController.getViewTypeValueItems().get(0));
						}
						// After a camera reset with restart, and after a resume that asked for
						// info, the codec is stopped and isSettedLiveStream cleared before
						// LayoutChange. The two paths differ only in the reset cleanup.
						if(mCameraResetValue.equals("Camera") && isRestartRVF){
							resetAppDefaultSettings();
							isSettedLiveStream = false;
							mCameraResetValue = "";
							isRestartRVF = false;
							codec_stop();
						}else {
							if(isOnResumeGetInfoCall){
								isOnResumeGetInfoCall = false;
								isSettedLiveStream = false;
								codec_stop();
							}
						}
						LayoutChange();
						setFunctionalButtonEnabled(true);
					}
					else{
						Trace.d(TAG,"==> A : Now Switch lens : Dual request will send...");
						doAction(40, "Dual CAM");
					}
					actionEnd();
				} else {
					Trace.d(TAG, "MESSAGE : DISPLAY_NETERRORMSG");
					nDisplayFlag = 10;
					// On failure the network error display is posted after 10 ms.
					mHandler.postDelayed(new DisplayTask(nDisplayFlag), 10);
				}
				break;
			}
			case DeviceController.ActionStatus.SET_RESOLUTION_ACTION_START:
				Trace.d(TAG, "Performance Check Point : Set Resolution Action Start");
				actionStart();
				break;
			case DeviceController.ActionStatus.SET_RESOLUTION_ACTION_END: {
				boolean result = (Boolean) msg.obj;

				if(result)
				{
					// Saves the index picked in the size list or found by event 112 as the
					// default.
					mDeviceController.setDefaultResolutionIndex(String.valueOf(nPhotoSizeSelect));
					setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
					// "1" means the stream's aspect ratio changed. The codec is restarted and the
					// flag cleared so it is not restarted twice. isStreamingReady stays false
					// until then.
					if (mDeviceController.getRatioChangeStatus().equals("1")) {
						surfaceNeedToRefresh = true;
						isStreamingReady = false;
						new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						mDeviceController.setRatioChangeStatus("0");
					}
					setTimer(6);
				}
				else
				{
					Trace.d(TAG,"MESSAGE : DISPLAY_NETERRORMSG");
					nDisplayFlag = 10;
					mHandler.postDelayed(new DisplayTask(nDisplayFlag), 10);
				}
				setFunctionalButtonEnabled(true);
				actionEnd();
				Trace.d(TAG, "Performance Check Point : Set Resolution Action End");
				break;
			}
			case DeviceController.ActionStatus.SHOT_ACTION_START:
				Trace.d(TAG, "Performance Check Point : Shot Action Start");
				actionStart();
				break;
			case DeviceController.ActionStatus.SHOT_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				Trace.d(TAG, "result : " + result);
				if (result) {
					// While closing, the UI is not updated, but cleanup after the branch still
					// runs.
					if (bClosing) {
						break;
					}
					if (mCameraActionState == 1) {
						mCameraActionState = 0;
						mShotState = ShotState.NONE;
						mHandler.post(new DisplayTask(52));
						if (mDeviceController.getAFShotResult().toUpperCase(Locale.ENGLISH).contains(".JPG")) {
							requestDownloadImage(mDeviceController.getAFShotResult());
						}
					} else {
						if (mDeviceController.getAFShotResult().toUpperCase(Locale.ENGLISH).contains(".JPG")) {
							requestDownloadImage(mDeviceController.getAFShotResult());
						}
						mShotState = ShotState.NONE;
						nDisplayFlag = 24;
						mHandler.post(new DisplayTask(nDisplayFlag));
					}
				} else {
					mShotState = ShotState.NONE;
					if (bClosing) {
						break;
					}
					// UPnP error 803 from shot action 13 gets its own display flag, 125. Other
					// failures use 10.
					if (((ActionData) mDeviceController.getAction(13).getActionNode().getUserData()).getControlResponse().getUPnPErrorCode() == 803) {
						nDisplayFlag = 125;
						mHandler.post(new DisplayTask(nDisplayFlag));
					} else {
						nDisplayFlag = 10;
						mHandler.post(new DisplayTask(nDisplayFlag));
					}
				}
				// Cleanup runs on success and on failure alike.
				mHandleTimer.removeMessages(3);
				deleteMLDatabase();
				if (isDCFFull())
					showDialog(1009);
				else if (!isAvailShot())
					showMemoryFullDialog();
				actionEnd();
				Trace.d(TAG, "Performance Check Point : Shot Action End");
				break;
			}
			case DeviceController.ActionStatus.SET_STREAM_QUALITY_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.SET_STREAM_QUALITY_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				Trace.d(TAG, "result : " + result);
				if (result) {
					// A successful stream change restarts the codec.
					isStreamingReady = false;
					new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.SET_MOVIE_STREAM_QUALITY_ACTION_START:
				actionStart();
				showProgressDialog();
				break;
			case DeviceController.ActionStatus.SET_MOVIE_STREAM_QUALITY_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				Trace.d(TAG, "result : " + result);
				if (result) {
					// On success StartRecordTask continues the start. Only failure closes the
					// dialogs and ends the action here.
					new StartRecordTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					break;
				}
				dismissStreamWaitDialog();
				hideProgressDialog();
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.SET_EV_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.SET_EV_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if(result){
					rvf_preview_settings_ic_ev_button_txt.setText(mDeviceController.getEVValue());
					rvf_quick_setting_ev_option_text.setText(mDeviceController.getEVValue());

					// Accessibility text is rebuilt so it reads the new EV value.
					findViewById(R.id.rvf_preview_settings_ic_ev_voice).setContentDescription(getResources().getString(R.string.SS_EXPOSURE_VALUE_T_TTS)+" "+ getResources().getString(R.string.SS_BUTTON_T_TTS)+" "+rvf_preview_settings_ic_ev_button_txt.getText());
					findViewById(R.id.rvf_pro_mode_EV_seekbar_lay).setContentDescription("E V "+ getResources().getString(R.string.SS_SEEK_CONTROL) +" "+rvf_preview_settings_ic_ev_button_txt.getText());
				}
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.SET_ISO_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.SET_ISO_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if(result){
					rvf_setting_iso_limit_limit_txt.setText(mDeviceController.getISOValue());
				}
				Trace.d(TAG, "result : " + result);
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.SET_WB_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.SET_WB_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if(result){
					setSettingsBtnImageResource(rvf_preview_settings_ic_wb_button);
				}
				Trace.d(TAG, "result : " + result);
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.START_SHOT_ACTION_START:
				showDialog(1010);
				break;
			// Codes 39 and 40 only cancel pending timer messages 2 and 4.
			case DeviceController.ActionStatus.START_SHOT_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				Trace.d(TAG, "result : " + result);
				mHandleTimer.removeMessages(2);
				mHandleTimer.removeMessages(4);
				break;
			}
			case DeviceController.ActionStatus.STOP_SHOT_ACTION_START:
				mHandleTimer.removeMessages(2);
				mHandleTimer.removeMessages(4);
				break;
			case DeviceController.ActionStatus.STOP_SHOT_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				Trace.d(TAG, "result : " + result);
				if (result) {
					mShotState = ShotState.NONE;
					// While paused, only the stream dialog is closed. Otherwise display flag 48 is
					// posted.
					Trace.d(TAG, "==> STOP_SHOT_ACTION_END : mIsRVFPause : " + mIsRVFPause + " : mTempStartShotGetInfoInitCodec : " + mTempStartShotGetInfoInitCodec);
					if (mIsRVFPause) {
						if (streampro != null && streampro.isShowing()) {
							streampro.dismiss();
							removeDialog(1010);
						}
					} else {
						nDisplayFlag = 48;
						mHandler.post(new DisplayTask(nDisplayFlag));
					}
				}
				mTempStartShotGetInfoInitCodec = false;
				mShotState = ShotState.NONE;
				setTimer(4);
				deleteMLDatabase();
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.SET_DIAL_MODE_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.SET_DIAL_MODE_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				Trace.d(TAG, "result : " + result);
				if (result) {
					// Dial mode result. The settings for the chosen mode are shown from
					// mDialModePosition. Without a ratio change the ready flag is set back here.
					// With a ratio change the codec restarts instead.
					setViewType();
					if (mDeviceController.getRatioChangeStatus().equals("1")) {
						surfaceNeedToRefresh = true;
						isStreamingReady = false;
						new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						mDeviceController.setRatioChangeStatus("0");
					}
					else
						isAppReceiveNextActionInstructionFromCamera = true;

					setSettingsVisibilityOnMode(mDialModePosition);
					setSettingsBtnImageResource(rvf_preview_settings_ic_wb_button);
					rvf_setting_iso_limit_limit_txt.setText(mDeviceController.getISOValue());
					rvf_preview_settings_ic_ev_button_txt.setText(mDeviceController.getEVValue());
					rvf_quick_setting_ev_option_text.setText(mDeviceController.getEVValue());
				}
				else {
					hideModeOption();
				}
				mDialModePosition = -1;
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.SET_MOVIE_RESOLUTION_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.SET_MOVIE_RESOLUTION_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if(result){
					if (mDeviceController.getRatioChangeStatus().equals("1")) {
						surfaceNeedToRefresh = true;
						isStreamingReady = false;
						new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						mDeviceController.setRatioChangeStatus("0");
					}
					setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
				}
				actionEnd();
				break;
			}
			// A recording has started. Both flags are set for the record-time display.
			case DeviceController.ActionStatus.START_RECORD_ACTION_START:
				isRecordStartOnceFlag = true;
				isRecordingTimerResetOneMin = true;
				break;
			case DeviceController.ActionStatus.START_RECORD_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if (result) {
					// Error code 804 from action 23 shows dialog 1018 and stops with action 24,
					// whatever the result. Any other outcome starts the local recording display.
					if (((ActionData) mDeviceController.getAction(23).getActionNode().getUserData()).getControlResponse().getUPnPErrorCode() == 804) {
						dismissStreamWaitDialog();
						showDialog(1018);
						isAppReceiveNextActionInstructionFromCamera = false;
						rvf_rec_stop_button.setEnabled(false);
						mShotState = ShotState.NONE;
						doAction(24, "");
					} else {
						mHandleTimer.removeMessages(4);
						dismissStreamWaitDialog();
						startRecord();
					}
				} else if (((ActionData) mDeviceController.getAction(23).getActionNode().getUserData()).getControlResponse().getUPnPErrorCode() == 804) {
					dismissStreamWaitDialog();
					showDialog(1018);
					isAppReceiveNextActionInstructionFromCamera = false;
					rvf_rec_stop_button.setEnabled(false);
					mShotState = ShotState.NONE;
					doAction(24, "");
				} else {
					mHandleTimer.removeMessages(4);
					dismissStreamWaitDialog();
					startRecord();
				}
				hideProgressDialog();
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.STOP_RECORD_ACTION_START:
				actionStart();
				if(recordTimer!=null){
					recordTimer.interrupt();
					recordTimer=null; 
				} 
				break;
			case DeviceController.ActionStatus.STOP_RECORD_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				Trace.d(TAG, "result : " + result);
				if(result){
					if (mDeviceController.getFileURL().toUpperCase(Locale.ENGLISH).contains(".MP4")){
						requestDownloadImage(mDeviceController.getFileURL());
					}
					isStreamingReady = false;
					isStopRecordCalled = true;
					new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);	
				}
				actionEnd();
				deleteMLDatabase();
				if (isDCFFull())
					showDialog(1009);			
				else if(!isAvailShot())
					showMemoryFullDialog();
				else if(!isAvailMovieRecording()){
					showMemoryFullDialog();
				}
				int err = ((ActionData) mDeviceController.getAction(24).getActionNode().getUserData()).getControlResponse().getStatusCode();
				Trace.d(TAG,"==> K: HTTPS Response: "+((ActionData) mDeviceController.getAction(24).getActionNode().getUserData()).getControlResponse());
				Trace.i(TAG,"==> K: HTTPS Status Code: "+ err);

				setTimer(4);
				break;
			}
			case DeviceController.ActionStatus.STOP_STREAM_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.STOP_STREAM_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if (result) {
					// Streaming off: the codec is stopped first. A developer option then opens an
					// external viewer with the stream URL.
					codec_stop();
					if (com.samsung.android.samsunggear360manager.app.devmode.Status.getStatus(Const.DevModeOption.OPTION_SHOW_GEAR_VR_LIVEVIEW)) {
						pauseByVRMode = true;
						Intent intent = new Intent();
						intent.setClassName("com.oculus.oculus360videossdk", "com.oculus.oculus360videossdk.MainActivity");
						intent.putExtra("STREAM_URL", mDeviceController.getGearVRStreamUrl());
						startActivity(intent);
						actionEnd();
						break;
					}
					// A recording other than time lapse keeps going with a blank preview and a
					// hint that a tap brings it back.
					if (mShotStateEx == ShotStateEx.MOVIE_RECORDING && !mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
						Trace.d(TAG, "==> A : Recording is running But Streaming is Off. Set Screen Blank");
						if (rvf_surface != null) {
							rvf_surface.makeBlankSurface();
						}
						no_preview_text.setText(getString(R.string.SS_RECORD_VIDEOS_WITH_THE_SCREEN_TURNED_OFF_TO_SAVE_POWER_WHEN_YOU_TAP_THE_SCREEN_THE_VIEWFINDER_WILL_APPEAR));
						no_preview_lay.setVisibility(View.VISIBLE);
						isRecordingTimerResetOneMin = false;
					}
				}
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_SET_DUAL_MOVIE_RESOLUTION_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_SET_DUAL_MOVIE_RESOLUTION_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if (result) {
					if(mDeviceController.getRatioChangeStatus().equals("1")){
						surfaceNeedToRefresh = true;
						isStreamingReady = false;
						new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						mDeviceController.setRatioChangeStatus("0");
					}
					setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
				}
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_SET_DUAL_RESOLUTION_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_SET_DUAL_RESOLUTION_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if (result) {
					if(mDeviceController.getRatioChangeStatus().equals("1")){
						surfaceNeedToRefresh = true;
						isStreamingReady = false;
						new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						mDeviceController.setRatioChangeStatus("0");
					}
					mDeviceController.setDefaultDualResolutionIndex(String.valueOf(nPhotoSizeSelect));
					setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
				}
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_SET_BEEP_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_SET_BEEP_ACTION_END: {
				boolean result = (Boolean) msg.obj;

				if(result){
					if (mDeviceController.getBeepValue().trim().equalsIgnoreCase("Mid")) {
						rvf_setting_sound_beep_value.setText(getString(R.string.SS_MEDIUM_M_VOLUME_SBODY));
					}
					if (mDeviceController.getBeepValue().trim().equalsIgnoreCase("High")) {
						rvf_setting_sound_beep_value.setText(getString(R.string.SS_HIGH_M_VOLUME_SBODY));
					}
					if (mDeviceController.getBeepValue().trim().equalsIgnoreCase("Low")) {
						rvf_setting_sound_beep_value.setText(getString(R.string.SS_LOW_M_VOLUME_SBODY));
					}
					if (mDeviceController.getBeepValue().trim().equalsIgnoreCase("Off")) {
						rvf_setting_sound_beep_value.setText(getString(R.string.WS_OFF_SBODY));
					}
				}
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_SET_LED_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_SET_LED_ACTION_END:
				((Boolean) msg.obj).booleanValue();
				// Raised before syncing the LED switch, and cleared when the switch already
				// matches the camera value.
				isLedSwitchChangeCall = true;
				if(mDeviceController.getLEDValue().equals("On")){
					if(rvf_setting_led_indicator_switch.isChecked()){
						isLedSwitchChangeCall = false;
					}else 
						rvf_setting_led_indicator_switch.setChecked(true);
				}else if(mDeviceController.getLEDValue().equals("Off")){
					if(!rvf_setting_led_indicator_switch.isChecked()){
						isLedSwitchChangeCall = false;
					}else 
						rvf_setting_led_indicator_switch.setChecked(false);
				}
				actionEnd();
				break;
			case DeviceController.ActionStatus.X_SET_AUTO_POWER_OFF_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_SET_AUTO_POWER_OFF_ACTION_END: {
				boolean result = (Boolean) msg.obj;

				if(result){
					String mPower = "";
					if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("OFF")){
						mPower = getString(R.string.WS_OFF_SBODY);
					}
					else if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("1MIN")){				
						mPower = getString(R.string.SS_1_MINUTE_OF_INACTIVITY_SBODY);
					}
					else if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("3MIN")){
						mPower = String.format(getString(R.string.SS_PD_MINUTES_OF_INACTIVITY_SBODY), 3);
					}
					else if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("5MIN")){								
						mPower = String.format(getString(R.string.SS_PD_MINUTES_OF_INACTIVITY_SBODY), 5);
					}
					else if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("10MIN")){								
						mPower = String.format(getString(R.string.SS_PD_MINUTES_OF_INACTIVITY_SBODY), 10);
					}
					else if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("30MIN")){									
						mPower = String.format(getString(R.string.SS_PD_MINUTES_OF_INACTIVITY_SBODY), 30);
					}					
					rvf_setting_auto_power_off_time_txt.setText(mPower);	
				}					

				// Set back even on failure, pairing with event 122, which cleared it.
				isAppReceiveNextActionInstructionFromCamera = true;
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_GET_STORAGE_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_GET_STORAGE_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if(result){
					setStorage();
				}
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_SET_FORMAT_ACTION_START:
				actionStart();
				setCustomToastAndShow(getString(R.string.SS_FORMATTING_SD_CARD_ING), Toast.LENGTH_LONG);
				break;
			case DeviceController.ActionStatus.X_SET_FORMAT_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if(result){
					// After a format the last file is forgotten and the thumbnail shows the empty
					// placeholder.
					mConfigurationManager.setLastSaveFileName("no_file");
					mDeviceController.setFileURL("");
					mDeviceController.setAFShotResult("");
					rvf_thumbnail.setImageResource(R.drawable.camera_main_btn_ic_gallery_empty);
					rvf_thumbnail_frame.setVisibility(View.GONE);
					deleteMLDatabase();
					setCustomToastAndShow(getString(R.string.SS_FORMAT_COMPLETED), Toast.LENGTH_LONG);
				}
				isAppReceiveNextActionInstructionFromCamera = true;
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_SET_RESET_ACTION_START:
				setCustomToastAndShow(getString(R.string.SS_RESETTING_ING), Toast.LENGTH_SHORT);
				actionStart();
				break;
			case DeviceController.ActionStatus.X_SET_RESET_ACTION_END: {
				// The action ends before the reset type is handled, because some paths close the
				// screen.
				actionEnd();
				boolean result = (Boolean) msg.obj;
				if(result){
					if(mCameraResetValue.equals("Connection")){
						setCustomToastAndShow(getString(R.string.TS_CONNECTION_SETTINGS_RESET_TO_DEFAULTS_TPOP), Toast.LENGTH_SHORT);
					}else if(mCameraResetValue.equals("All")){
						setCustomToastAndShow(getString(R.string.TS_ALL_SETTINGS_RESET_TO_DEFAULTS_TPOP), Toast.LENGTH_SHORT);
						resetAppDefaultSettings();
					}else if(mCameraResetValue.equals("Camera")){
						setCustomToastAndShow(getString(R.string.SS_ALL_GEAR_360_SETTINGS_WILL_BE_RESET_TO_THEIR_DEFAULTS), Toast.LENGTH_SHORT);
					}
					// A Connection or All reset closes the screen. A Camera reset with restart
					// asks for info again, and result 23 or 81 then applies app defaults.
					if(mCameraResetValue.equals("Connection") ||  mCameraResetValue.equals("All")){
						mCameraResetValue = "";
						codec_stop();
						onUnsubscribe();
						closeRVFAndGoToAppGallery();
						appclose();
					}else if(mCameraResetValue.equals("Camera")){
						if(isRestartRVF){
							doAction(11, GpsValue());
						}
					}
				}
				break;
			}
			case DeviceController.ActionStatus.X_SET_VIEW_TYPE_ACTION_START:
				Trace.d(TAG, "==> A : Still Dreaming...");
				actionStart();
				break;
			case DeviceController.ActionStatus.X_SET_VIEW_TYPE_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if (result) {
					Trace.d(TAG, "==> A : View Type is set in Preference : " + mDeviceController.getViewTypeValue());
					mConfigurationManager.setViewTypeValue(mDeviceController.getViewTypeValue());
					if (!mConfigurationManager.getRVFHelpIntro() && mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("VR")) {
						Trace.d(TAG, "==> A : Help Intro will be shown now...");
						startHelpIntro();
					}
					setMainBtnImageResource(rvf_view_type);
					if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("VR")) {
						setCustomToastAndShow(getString(R.string.TS_360_VIEW_BUTTON_ABB), Toast.LENGTH_SHORT);
						rvf_reset_button_layout.setVisibility(View.VISIBLE);
						rvf_view_type_lay_rot.setContentDescription(getResources().getString(R.string.TS_CHANGE_VIEW_BUTTON_ABB2) + getResources().getString(R.string.SS_BUTTON_T_TTS) + getResources().getString(R.string.SS_360_DEGREE_VIEW_TBOPT));
						// The renderer modes are 1 for VR, 0 for panoramic and 3 for dual.
						mSelectMode = 1;
					} else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("PANORAMIC")) {
						setCustomToastAndShow(getString(R.string.TS_PANORAMIC_VIEW_BUTTON_ABB), Toast.LENGTH_SHORT);
						rvf_reset_button_layout.setVisibility(View.GONE);
						rvf_view_type_lay_rot.setContentDescription(getResources().getString(R.string.TS_CHANGE_VIEW_BUTTON_ABB2) + getResources().getString(R.string.SS_BUTTON_T_TTS) + getResources().getString(R.string.SS_PANORAMIC_VIEW_TBBODY));
						mSelectMode = 0;
					} else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("DUAL")) {
						setCustomToastAndShow(getString(R.string.TS_DUAL_VIEW_BUTTON_ABB2), Toast.LENGTH_SHORT);
						rvf_reset_button_layout.setVisibility(View.GONE);
						rvf_view_type_lay_rot.setContentDescription(getResources().getString(R.string.TS_CHANGE_VIEW_BUTTON_ABB2) + getResources().getString(R.string.SS_BUTTON_T_TTS) + getResources().getString(R.string.SS_DUAL_VIEW_TBBODY));
						mSelectMode = 3;
					}
					mCurrentScale = -1;
				}
				Trace.d(TAG, "==> A : Still Dreaming ...");
				// The renderer is updated even when the action failed, so it always matches
				// mSelectMode.
				if (rvf_surface != null) {
					Trace.d(TAG, "mgk==> Select mode: " + mSelectMode);
					rvf_surface.setRendererSelectMode(mSelectMode);
					resetUIEventDegree();
				}
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_SET_HDR_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_SET_HDR_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if (result) {
					setSettingsBtnImageResource(rvf_preview_settings_ic_hdr_button);
					setIndicatorImageResource(rvf_indicator_hdr_button);
				}
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_SET_WIND_CUT_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_SET_WIND_CUT_ACTION_END: {
				((Boolean) msg.obj).booleanValue();
				String mWindcut = mDeviceController.getWindCutValue().toUpperCase(Locale.ENGLISH);
				isWincutSwitchChangeCall  = true;
				if (mWindcut.equals("OFF")) {
					if (!rvf_setting_windcut_switch.isChecked()) {
						isWincutSwitchChangeCall  = false;
					} else
						rvf_setting_windcut_switch.setChecked(false);
				} else if (mWindcut.equals("ON")) {
					if (rvf_setting_windcut_switch.isChecked()) {
						isWincutSwitchChangeCall  = false;
					} else
						rvf_setting_windcut_switch.setChecked(true);
				}
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_SET_SHARPNESS_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_SET_SHARPNESS_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if(result){
					isSharpnessSwitchChangeCall  = true;
					// Item 1 of the sharpness values is the checked (on) state.
					if(mDeviceController.getSharpnessValue().equals(mDeviceController.getSharpnessValueItems().get(1))){
						if(rvf_setting_sharpness_switch.isChecked()){
							isSharpnessSwitchChangeCall  = false;
						}
						else
							rvf_setting_sharpness_switch.setChecked(true);
					}else{
						if(!rvf_setting_sharpness_switch.isChecked()){
							isSharpnessSwitchChangeCall  = false;
						}
						else
							rvf_setting_sharpness_switch.setChecked(false);
					}
				}
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_SET_TIME_LAPSE_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_SET_TIME_LAPSE_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if(result)
				{
					setSettingsBtnImageResource(rvf_preview_settings_ic_interval_button);
				}
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_SET_LOOPING_VIDEO_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_SET_LOOPING_VIDEO_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if(result){
					setSettingsBtnImageResource(rvf_preview_settings_ic_recording_time_button);
				}
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_SET_SWITCH_LENS_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_SET_SWITCH_LENS_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if(result)
				{
					// First result after the startup switch to Dual CAM: it runs the rest of the
					// get-info setup once, the same as result 23.
					if(!mRVFOnStartDuelLensSend){
						mRVFOnStartDuelLensSend = true;

						if (mDeviceController.getFileURL().toUpperCase(Locale.ENGLISH).contains(".JPG")){
							requestDownloadImage(mDeviceController.getFileURL());
						}
						else if (mDeviceController.getFileURL().toUpperCase(Locale.ENGLISH).contains(".MP4")){
							requestDownloadImage(mDeviceController.getFileURL());
						}
						else{
							mImageDownloadProcess = false;
							Trace.d(TAG,"==> A : No file thumbnail : mImageDownloadProcess : "+mImageDownloadProcess);
						}

						if(!isMRVFStartFileCountSet){
							mRVFStartFileCount = Integer.parseInt(mDeviceController.getFileCount());
							mRVFStartFileName = mDeviceController.getFileURL();
							isMRVFStartFileCountSet = true;
							Trace.d(TAG,"==> A : mRVFStartFileCount is set for Once in RVF Life Time : " + mRVFStartFileCount);
							Trace.d(TAG,"==> A : mRVFStartFileName is set for Once in RVF Life Time : " + mRVFStartFileName);
						} 
						Trace.d(TAG,"==> A : View Type is set from Preference : "+mConfigurationManager.getViewTypeValue());
						boolean mViewTypeIsSet = false;
						for(int i = 0 ; i < mDeviceController.getViewTypeValueItems().size();i++){
							if(mDeviceController.getViewTypeValueItems().get(i).equalsIgnoreCase(mConfigurationManager.getViewTypeValue())){
								mDeviceController.setViewTypeValue(mConfigurationManager.getViewTypeValue());
								mViewTypeIsSet = true;
								break;
							}
						}
						if(!mViewTypeIsSet && mDeviceController.getViewTypeValueItems().size() > 0){
							Trace.d(TAG,"==> A : Not match the Preference data. Set new data .. " + mDeviceController.getViewTypeValueItems().get(0));
							mConfigurationManager.setViewTypeValue(mDeviceController.getViewTypeValueItems().get(0));
							mDeviceController.setViewTypeValue(mDeviceController.getViewTypeValueItems().get(0));
						}
						if(mCameraResetValue.equals("Camera") && isRestartRVF){
							resetAppDefaultSettings();
							isSettedLiveStream = false;
							mCameraResetValue = "";
							isRestartRVF = false;
							codec_stop();
						}else {
							if(isOnResumeGetInfoCall){
								isOnResumeGetInfoCall = false;
								isSettedLiveStream = false;
								codec_stop();
							}
						}
						LayoutChange();
						setFunctionalButtonEnabled(true);
						actionEnd();
						break;
					}
					else if (mDeviceController.getSwitchLensValue(). toUpperCase(Locale.ENGLISH).equals("DUAL CAM"))
					{
						setCustomToastAndShow(getString(R.string.SS_DUAL_LENS),Toast.LENGTH_SHORT);
						if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("VR")) {
							rvf_reset_button_layout.setVisibility(View.VISIBLE);
							mSelectMode = 1;
						} else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("PANORAMIC")) {
							rvf_reset_button_layout.setVisibility(View.GONE);
							mSelectMode = 0;
						} else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("DUAL")) {
							rvf_reset_button_layout.setVisibility(View.GONE);
							mSelectMode = 3;
						} 
						// The vertical angle and scale are reset per mode. Dual starts at 1.2 and
						// the other modes at 1.0.
						mUiVector.angleY = 0.0f;
						switch (mSelectMode) {
						case 0:
							mUiVector.fScale = 1.0f;
							break;
						case 1:
							mUiVector.fScale = 1.0f;
							break;
						case 3:
							mUiVector.fScale = DUAL_MODE_INITIAL_SIZE_COEF;
							break;
						case 4:
							mUiVector.fScale = 1.0f;
							break;
						default:
							break;
						}

						mCurrentScale = -1;
						rvf_surface.setRendererResetViewEvent(true);
					}else if (mDeviceController.getSwitchLensValue(). toUpperCase(Locale.ENGLISH).equals("SINGLE CAM - F")){
						setCustomToastAndShow(getString(R.string.SS_SINGLE_LENS_C_FRONT),Toast.LENGTH_SHORT);
						rvf_reset_button_layout.setVisibility(View.GONE);
					}else if (mDeviceController.getSwitchLensValue(). toUpperCase(Locale.ENGLISH).equals("SINGLE CAM - R")){
						setCustomToastAndShow(getString(R.string.SS_SINGLE_LENS_C_REAR),Toast.LENGTH_SHORT);
						rvf_reset_button_layout.setVisibility(View.GONE);
					}
					Trace.d(TAG, "==> A : X_SET_SWITCH_LENS_ACTION_END : execute ...");
					// A ratio change restarts the codec and picks a view type for the new lens.
					// Otherwise the mask is hidden and the ready flag set back.
					if(mDeviceController.getRatioChangeStatus().equals("1")){
						surfaceNeedToRefresh = true;
						setMainBtnImageResource(rvf_lens_button);
						isStreamingReady = false;
						isSwitchLensCalled = true;
						new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						mDeviceController.setRatioChangeStatus("0");
						setViewTypeWhenLensChange();
					}else{
						if (mDeviceController.getSwitchLensValue(). toUpperCase(Locale.ENGLISH).equals("DUAL CAM"))
						{
							if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("VR")) {
								rvf_surface_mask.setVisibility(View.GONE);									
							} else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("PANORAMIC")) {
								rvf_surface_mask.setVisibility(View.GONE);
							} else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("DUAL")) {
								rvf_surface_mask.setVisibility(View.GONE);
							}
						}
						else {
							rvf_surface_mask.setVisibility(View.GONE);
						}
						isAppReceiveNextActionInstructionFromCamera = true;						
					}
					// The 360 size controls appear only for Dual CAM in photo modes.
					if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("VIDEO") || mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")||mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")){
						setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
					}
					else{
						if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals("DUAL CAM")) 
						{
							rvf_preview_settings_ic_size_360_layout_rot.clearAnimation();
							rvf_preview_settings_ic_size_360_layout.setVisibility(View.VISIBLE);
							rvf_preview_settings_ic_size_360_view.setVisibility(View.VISIBLE);
							setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
						}
						else
						{
							rvf_preview_settings_ic_size_360_layout.setVisibility(View.GONE);
							rvf_preview_settings_ic_size_360_view.setVisibility(View.GONE);
						}
					}
				}
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_INTERVAL_SHOT_ACTION_START_END: {
				boolean result = (Boolean) msg.obj;
				if(result){
					mHandleTimer.removeMessages(4);
					startRecord();
					// Pan and zoom are locked while recording. Result 85 and a failed start unlock
					// them.
					isZoomEnabled = false;
					isScrollEnable = false;
				} else {
					isZoomEnabled = true;
					isScrollEnable = true;
				}
				dismissStreamWaitDialog();
				hideProgressDialog();
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_INTERVAL_SHOT_ACTION_STOP_START:
				actionStart();
				if(recordTimer!=null){
					recordTimer.interrupt();
					recordTimer=null; 
				} 
				break;
			case DeviceController.ActionStatus.X_INTERVAL_SHOT_ACTION_STOP_END: {
				boolean result = (Boolean) msg.obj;		
				if(result){
					if (isDCFFull())
						showDialog(1009);
					else if(!isAvailShot())
						showMemoryFullDialog();
					else if(!isAvailMovieRecording())
						showMemoryFullDialog();
					if (mDeviceController.getFileURL().toUpperCase(Locale.ENGLISH).contains(".MP4")){
						requestDownloadImage(mDeviceController.getFileURL());
					}
					isStreamingReady = false;
					isStopRecordCalled = true;
					// After a stop the codec is initialised again with InitCodecTask.
					new InitCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);	
					if(mShotStateEx == ShotStateEx.MOVIE_RECORDING){
						stopRecord();
					}
					setTimer(4);
				}
				isZoomEnabled = true;
				isScrollEnable = true;
				deleteMLDatabase();
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_SET_TIMER_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_SET_TIMER_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if(result){
					setSettingsBtnImageResource(rvf_preview_settings_ic_timer_button);
					ReceivedConfigInfo.getInstance().getConfTimer().setDefaultValue(mDeviceController.getTimerValue());
				}	
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_SET_VIDEO_OUT_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_SET_VIDEO_OUT_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if(result){
					if (rvf_setting_layout.getVisibility() == View.VISIBLE) {
						rvf_setting_layout.clearAnimation();
						rvf_setting_layout.setVisibility(View.GONE);
						setQuickSettingsButtonFocusable(true);
					}
					if (mDeviceController.getRatioChangeStatus().equals("1")) {
						surfaceNeedToRefresh = true;
						isStreamingReady = false;
						new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						mDeviceController.setRatioChangeStatus("0");
					}
					setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
				}
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_PAUSE_STREAMING_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_PAUSE_STREAMING_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				actionEnd();
				// A back press during recording closes the screen only after the stop succeeds.
				if (result && isOnBackPerformedDuringRecording) {
					isOnBackPerformedDuringRecording = false;
					codec_stop();
					onUnsubscribe();
					closeRVFAndGoToAppGallery();
					appclose();
				}
				break;
			}
			case DeviceController.ActionStatus.X_CONTROLLER_STATUS_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_CONTROLLER_STATUS_ACTION_END: {
				boolean result = (Boolean) msg.obj;
				if (result) {
					// SLEEP stops the codec. When awake: STOP does nothing, WAIT marks a resume
					// without asking for info, and START or NA asks for info now.
					if (mDeviceController.getSleepStatusValue().toUpperCase(Locale.ENGLISH).equals("SLEEP")) {
						Trace.d(TAG, "==> A : X_CONTROLLER_STATUS_ACTION_END : Sleep");
						codec_stop();
					} else {
						Trace.d(TAG, "==> A : X_CONTROLLER_STATUS_ACTION_END : Awake");
						if (!mDeviceController.getActionRequestStatus().toUpperCase(Locale.ENGLISH).equals("START") && !mDeviceController.getActionRequestStatus().toUpperCase(Locale.ENGLISH).equals("NA")) {
							if (mDeviceController.getActionRequestStatus().toUpperCase(Locale.ENGLISH).equals("STOP")) {
								Trace.d(TAG, "==> A : Camera Send Stop inf Action Request Status : Don't Send Anything ");
							} else if (mDeviceController.getActionRequestStatus().toUpperCase(Locale.ENGLISH).equals("WAIT")) {
								isOnResumeGetInfoCall = true;
								mShotStateEx = ShotStateEx.START_SHOT;
								mTempStartShotGetInfoInitCodec = false;
								Trace.d(TAG, "==> A : X_CONTROLLER_STATUS_ACTION_END : Awake : Timer / Other Operation is Running.. Please Wait ... : ActionRequestStatus : " + mDeviceController.getActionRequestStatus());
							}
						} else {
							isOnResumeGetInfoCall = true;
							Trace.d(TAG, "==> A : X_CONTROLLER_STATUS_ACTION_END : Awake : Get Info called : ActionRequestStatus : " + mDeviceController.getActionRequestStatus());
							doAction(11, GpsValue());
						}
					}
				}
				actionEnd();
				break;
			}
			case DeviceController.ActionStatus.X_TIMER_OPERATION_ACTION_START:
				actionStart();
				break;
			case DeviceController.ActionStatus.X_TIMER_OPERATION_ACTION_END:
				if (isTimerStart) {
					Trace.d(TAG, "==> A : Timer Count is now Start ..");
					startTimeDisplay();
				} else {
					Trace.d(TAG, "==> A : Timer Count is now Stoped ..");
				}
				actionEnd();
				break;
			// Network unreachable during an action: full teardown with a toast.
			case DeviceController.ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE:
				Trace.d(TAG, "==> A : Network is Unreachable while Action Perform.. Socket/Unreach exception occur .. ML / RVF should be stop.");
				setCustomToastAndShow(getString(R.string.SS_A_NETWORK_ERROR_HAS_OCCURRED), Toast.LENGTH_SHORT);
				codec_stop();
				onUnsubscribe();
				closeRVFAndGoToAppGallery();
				appclose();
				break;
			default:
				break;
			}
		}
	};
	// Resets the rest of the inherited counters and display metrics for this instance.
	nConnectCount = 0;
	nSaveCount = 0;
	mTimer = null;
	bStart = false;
	mActionState = 0;
	bpopupflag = false;
	nCurShowDlg = -1;
	gDensity = 0;
	gDeviceWidth = 0;
	gDeviceHeight = 0;
	gWidthDips = 0;
	gHeightDips = 0;
	prevFrameCnt = 0;
	versionName = "";
	rvfRunningTime = 0;
}


    /**
     * Does nothing until the surface exists. An unknown mode keeps the previous scale range and
     * starting scale. Zoom is always cleared and the X and Y angles are reset, while the Z angle
     * keeps the current device rotation.
     */
    private void resetUIEventDegree() {

        if (rvf_surface != null) {

            switch (mSelectMode) {
                case 0:
                    mMaxScale = 3.0f;
                    mMinScale = 1.0f;
                    mUiVector.fScale = mMinScale;
                    break;
                case 1:
                    mMaxScale = 1.42f;
                    mMinScale = 1.0f;
                    mUiVector.fScale = 1f;
                    break;
                case 2:
                    mMaxScale = 3.5f;
                    mMinScale = 2.0f;
                    mUiVector.fScale = mMinScale;
                    break;
                case 3:
                    mMaxScale = 3.0f;
                    mMinScale = 1.0f;
                    mUiVector.fScale = 1.2f;
                    break;
                case 4:
                    mMaxScale = 3.0f;
                    mMinScale = 1.0f;
                    mUiVector.fScale = 1.0f;
                    break;
                default:
                    break;

            }

            mUiVector.angleX = 0.0f;

            Trace.d(TAG, "==> A : Inside App Realease Dream !!");
            mUiVector.angleY = 0.0f;
            mUiVector.angleZ = mPresentOrientation;
            // a scale kept from before overrides the mode's default
            if (mCurrentScale > 0) {
                mUiVector.fScale = mCurrentScale;
            }

            mUiVector.is3DModel = false;
            mUiVector.fScaleCenterX = -1.0f;
            mUiVector.fScaleCenterY = -1.0f;
            mUiVector.isZoom = false;

            rvf_surface.setRendererViewEvent(mUiVector);
        }
    }

    public int getCurrentVisiblePickerId() {
        return currentVisiblePickerId;
    }

    public void setCurrentVisiblePickerId(int currentVisiblePickerId) {
        this.currentVisiblePickerId = currentVisiblePickerId;
    }

    public static int getLiveShutterScreenRotation() {
        return (int) screanRotation;
    }


    private void setOrientationEventManager() {
        mOrientationListener = new OrientationEventManager.OrientationListener() {
            @Override
            public void onOrientationChanged(OrientationEventManager.ScreenOrientation screenOrientation) {
                Trace.d(TAG, "Screen Orientation 1: screenOrientation " + screenOrientation);

                // While components are still loading, every orientation event calls setTimer(9)
                // again.
                if (!isAllComponentLoded) {
                    Trace.d(TAG, "Screen Orientation 2: isAllComponentLoded " + isAllComponentLoded);
                    setTimer(9);
                }

                switch (screenOrientation) {
                    case LANDSCAPE:
                        screanRotation = 90;
                        orientation = 2;


                        // Receives the previous orientation, so the config must be updated only
                        // after this call.
                        StartRotationToAllComponent(screanRotation, sensorOrientaionConfig);
                        sensorOrientaionConfig = OrientationEventManager.ScreenOrientation.LANDSCAPE;
                        rotationChangeActivity(screanRotation);
                        // The render angle runs opposite to the screen rotation: 90 gives 270, -90
                        // gives 90, and 0 gives 0.
                        mPresentOrientation = 270;
                        mUiVector.angleZ = 270;
                        // With no surface yet, the angle is only stored in the shared vector, and
                        // resetUIEventDegree applies it later.
                        if (rvf_surface != null) {
                            rvf_surface.setRendererViewEvent(mUiVector);
                        }
                        break;
                    case REVERSED_LANDSCAPE:
                        screanRotation = -90;
                        orientation = 2;


                        StartRotationToAllComponent(screanRotation, sensorOrientaionConfig);
                        sensorOrientaionConfig = OrientationEventManager.ScreenOrientation.REVERSED_LANDSCAPE;
                        rotationChangeActivity(screanRotation);
                        mPresentOrientation = 90;
                        mUiVector.angleZ = 90;
                        if (rvf_surface != null) {
                            rvf_surface.setRendererViewEvent(mUiVector);
                        }
                        break;
                    case PORTRAIT:
                        screanRotation = 0;
                        orientation = 1;
                        // Components are rotated back only when coming from a landscape state.
                        // Starting in portrait or with no earlier state skips the call.
                        if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE){
                            StartRotationToAllComponent(screanRotation, sensorOrientaionConfig);
                        }else if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.REVERSED_LANDSCAPE){
                            StartRotationToAllComponent(screanRotation, sensorOrientaionConfig);
                        }
                        sensorOrientaionConfig = OrientationEventManager.ScreenOrientation.PORTRAIT;

                        rotationChangeActivity(screanRotation);
                        mPresentOrientation = 0;
                        mUiVector.angleZ = 0;
                        if (rvf_surface != null) {
                            rvf_surface.setRendererViewEvent(mUiVector);
                        }
                        break;
                    // Other orientations leave the rotation unchanged, but the steps below still
                    // run.
                    default:
                        break;
                }

                // once everything is loaded, show the hidden surface layout again without animations
                if (isAllComponentLoded && rvf_full_surface_layout.getVisibility() == View.GONE) {
                    clearAllAnimation();
                    rvf_full_surface_layout.setVisibility(View.VISIBLE);
                }

                // A visible wait dialog is turned to match the new screen rotation.
                if (customWaitProgressDialog != null && customWaitProgressDialog.isShowing()) {
                    customWaitProgressDialog.rotateDialogScr(screanRotation);
                }

            }
        };
        mOrientationEventManager = new OrientationEventManager(getApplicationContext(), 2,
                mOrientationListener);

        // If orientation cannot be detected, the listener never runs, and the rotation stays at
        // its static defaults of 0 degrees, portrait.
        if (mOrientationEventManager.canDetectOrientation()) {
            Trace.d(TAG, "Sensor : mOrientationEventListener enable");
            mOrientationEventManager.enable();
        } else {
            Trace.d(TAG, "Sensor : mOrientationEventListener not enabled");
        }


    }

    public void rotationChangeActivity(float rotation) {
        Trace.d(TAG, "Screen Orientation : Rotation " + rotation);

        // Nothing is rotated until all components are loaded, because every view field below is
        // dereferenced without a null check.
        if (isAllComponentLoded) {

            Trace.d(TAG, "Screen Orientation : Rotation " + rotation);

            LinearLayout.LayoutParams param;
            LinearLayout.LayoutParams param0;
            LinearLayout.LayoutParams param180;
            hideAllSettingsListView();

            // The popup is destroyed on every rotation, and the field is cleared so a later
            // rotation does not destroy it a second time.
            if (mSettingsListPopupWindow != null) {
                mSettingsListPopupWindow.destroy();
                mSettingsListPopupWindow = null;
            }
            setCustomToastAndShow();

            //For popup's
            rvf_menu_popup_layout.setRotation(rotation);
            rvf_main_mode_layout.setRotation(rotation);
            rvf_setting_layout.setRotation(rotation);

            //For error msg set rotation
            error_lay.setRotation(rotation);

            // The help overlay follows sensorOrientaionConfig and the static screanRotation, not
            // the rotation argument. It is only touched while the intro is showing.
            if (mIsHelpIntroShowing) {
                if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.PORTRAIT) {
                    rvf_overlay_help_lay_port.setVisibility(View.VISIBLE);
                    rvf_overlay_help_lay_land.setVisibility(View.INVISIBLE);
                } else {
                    rvf_overlay_help_intro_lay_rot.setRotation(screanRotation);
                    // Width and height are swapped so the rotated overlay still covers the whole
                    // screen.
                    LinearLayout.LayoutParams mHelpIntroParams = new LinearLayout.LayoutParams(mDeviceHeight, mDeviceWidth);
                    mHelpIntroParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    rvf_overlay_help_intro_lay_rot.setLayoutParams(mHelpIntroParams);

                    rvf_overlay_help_lay_port.setVisibility(View.INVISIBLE);
                    rvf_overlay_help_lay_land.setVisibility(View.VISIBLE);
                }
            }

            // The no-preview and error layouts are rotated and reset to MATCH_PARENT on every
            // call, whichever case runs below.
            no_preview_lay.setRotation(rotation);
            RelativeLayout.LayoutParams noPreviewParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            no_preview_lay.setLayoutParams(noPreviewParam);

            //For EV's set rotation
            rvf_quick_setting_ev_option_text.setRotation(rotation);
            rvf_exposure_negative_third.setRotation(rotation);
            rvf_exposure_negative_second.setRotation(rotation);
            rvf_exposure_negative_first.setRotation(rotation);
            rvf_exposure_initial.setRotation(rotation);
            rvf_exposure_positive_first.setRotation(rotation);
            rvf_exposure_positive_second.setRotation(rotation);
            rvf_exposure_positive_third.setRotation(rotation);

            rvf_timer_count_view.setRotation(rotation);
            // A failure while rotating any one dialog is logged and swallowed, so the switch below
            // still runs. Null entries are skipped.
            try {
                if (mRVFDialogList != null) {
                    for (int i = 0; i < mRVFDialogList.size(); i++) {
                        final int key = mRVFDialogList.keyAt(i);
                        if (mRVFDialogList != null && mRVFDialogList.get(key) != null) {
                            mRVFDialogList.get(key).rotateDialogScr(rotation);
                        }
                    }
                }
            } catch (Exception e) {
                Trace.d(TAG, "Dialog Rotation Error !! : " + e.getMessage());
            }
            // The float is truncated to int, so only exactly -90, 0 and 90 change the layouts
            // below. Any other value, for example 180, still gets the common steps above but
            // leaves every layout param as it was.
            switch ((int) rotation) {
                case -90: //Right Handed

                    // Height and width are swapped because the layouts are rotated by 90 degrees.
                    // After rotation, the height argument spans the screen's width.
                    param180 = new LinearLayout.LayoutParams(mDeviceHeight, mDeviceWidth);
                    param180.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

                    rvf_main_mode_layout.setLayoutParams(param180);
                    rvf_setting_layout.setLayoutParams(param180);

                    // Set MenuList Popup ( Right Handed )
                    rvf_menu_popup_layout.setLayoutParams(param180);

                    // Mode list
                    ViewGroup.LayoutParams paramgrid2 = rvf_mode_grid.getLayoutParams();
                    // Landscape gives the mode grid 501 dp and 4 columns. Portrait uses 237 dp and
                    // 2 columns.
                    paramgrid2.width = convertDpToPixel(501, this);

                    rvf_mode_grid.setLayoutParams(paramgrid2);
                    rvf_mode_grid.setNumColumns(4);

                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) rvf_popup_option_layout.getLayoutParams();

                    // Menu ids 7 and 8 use the fixed large-popup margin in both LTR and RTL. Every
                    // other id gets the 200 px offset.
                    if ((getCurrentMainOptionMenuId() == 8) || (getCurrentMainOptionMenuId() == 7)) {
                        params3.setMargins(0, mListViewMarginForLargePopUp, 0, 0);
                        params3.setMarginStart(mQuickSettingsTopPaddingReverseLand);
                    } else {
                        if (isRTL()) {
                            // In RTL the top margin is measured back from the far edge of the
                            // screen, so the list ends 200 px before it. With mDeviceWidth 1080
                            // and mListViewHeight 600 the margin is 1080 - 600 - 200 = 280.
                            params3.setMargins(0, mDeviceWidth - mListViewHeight - 200, 0, 0);
                            params3.setMarginStart(mQuickSettingsTopPaddingReverseLand);
                        } else {
                            params3.setMargins(0, 200, 0, 0);
                            params3.setMarginStart(mQuickSettingsTopPaddingReverseLand);
                        }
                    }

                    rvf_popup_option_layout.setLayoutParams(params3);

                    RelativeLayout.LayoutParams errorParam = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    error_lay.setLayoutParams(errorParam);

                    rvf_mode_name_text.setVisibility(View.GONE);
                    rvf_mode_name_text_land.setSelectionDividerWidth(-90);
                    // The landscape mode name is shown only when it has not timed out, both menu
                    // ids are 0, and the EV progress row is GONE. Otherwise it keeps its current
                    // visibility.
                    if (!isModeNameTextTimeout &&
                            getCurrentMainOptionMenuId() == 0 &&
                            getCurrentModeOptionMenuId() == 0) {
                        if (rvf_quick_settings_ev_progress_lay.getVisibility() == View.GONE) {
                            rvf_mode_name_text_land_layout.setVisibility(View.VISIBLE);
                        }

                    }
                    rvf_reset_lens_port_text.setVisibility(View.GONE);


                    rvf_reset_lens_land_text.setSelectionDividerWidth(-90);
                    // densityDpi is an int, so the division truncates before the multiply. At 480
                    // dpi the padding is 480 / 160 * 12 = 36 px, but at 240 dpi it is 1 * 12 = 12
                    // px rather than 18. The same formula is mirrored to the end side for the 90
                    // case.
                    rvf_reset_lens_land_text.setPaddingRelative((this.getResources().getDisplayMetrics().densityDpi / 160 * 12), 0, 0, 0);
                    rvf_reset_lens_land_text.setVisibility(View.VISIBLE);
                    // The recording title and time swap only when mShotStateEx is 3. The landscape
                    // time is turned 180 here and 0 in the 90 case so it reads upright on either
                    // side.
                    if (mShotStateEx == ShotStateEx.MOVIE_RECORDING) {
                        rvf_rec_title.setVisibility(View.INVISIBLE);
                        rvf_rec_time_land.setRotation(180);
                        rvf_rec_time_land.setVisibility(View.VISIBLE);
                    }
                    break;

                case 0: //Potrate Mode or initial rotation
                    // Portrait keeps the device's own width and height order.
                    param0 = new LinearLayout.LayoutParams(mDeviceWidth, mDeviceHeight);
                    param0.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

                    rvf_main_mode_layout.setLayoutParams(param0);
                    rvf_setting_layout.setLayoutParams(param0);

                    // Set MenuList Popup
                    rvf_menu_popup_layout.setLayoutParams(param0);

                    // Mode list
                    ViewGroup.LayoutParams paramgrid = rvf_mode_grid.getLayoutParams();
                    paramgrid.width = convertDpToPixel(237, this);

                    rvf_mode_grid.setLayoutParams(paramgrid);
                    rvf_mode_grid.setNumColumns(2);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rvf_popup_option_layout.getLayoutParams();
                    params.setMargins(0, mQuickSettingsTopPaddingPort, 0, 0);
                    params.setMarginStart(mQuickSettingsleftPaddingValue);
                    rvf_popup_option_layout.setLayoutParams(params);
                    RelativeLayout.LayoutParams errorParam0 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    error_lay.setLayoutParams(errorParam0);
                    // This is the same rule as the landscape branches: the portrait mode name
                    // appears only when not timed out, both menu ids are 0, and the EV row is
                    // GONE.
                    if (!isModeNameTextTimeout &&
                            getCurrentMainOptionMenuId() == 0 &&
                            getCurrentModeOptionMenuId() == 0) {
                        if (rvf_quick_settings_ev_progress_lay.getVisibility() == View.GONE) {
                            rvf_mode_name_text.setVisibility(View.VISIBLE);
                        }

                    }
                    rvf_mode_name_text_land_layout.setVisibility(View.GONE);
                    rvf_reset_lens_port_text.setVisibility(View.VISIBLE);
                    rvf_reset_lens_land_text.setVisibility(View.GONE);
                    if (mShotStateEx == ShotStateEx.MOVIE_RECORDING) {
                        rvf_rec_title.setVisibility(View.VISIBLE);
                        rvf_rec_time_land.setVisibility(View.GONE);
                    }
                    break;

                case 90: //Left Handed

                    param = new LinearLayout.LayoutParams(mDeviceHeight, mDeviceWidth);
                    param.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;


                    rvf_main_mode_layout.setLayoutParams(param);
                    rvf_setting_layout.setLayoutParams(param);

                    // Set MenuList Popup ( Left Handed )
                    rvf_menu_popup_layout.setLayoutParams(param);

                    // Mode list
                    ViewGroup.LayoutParams paramgrid90 = rvf_mode_grid.getLayoutParams();
                    paramgrid90.width = convertDpToPixel(501, this);

                    rvf_mode_grid.setLayoutParams(paramgrid90);
                    rvf_mode_grid.setNumColumns(4);

                    LinearLayout.LayoutParams params_Listlay = (LinearLayout.LayoutParams) rvf_popup_option_layout.getLayoutParams();

                    // For menu id 2 in left-handed landscape the list offset depends on the dial
                    // mode and lens. PHOTO uses 750, TIME LAPSE uses 600, any lens other than
                    // "Dual CAM" uses 500, and Dual CAM uses 300. Each value is mirrored from the
                    // far edge when isRTL() is true.
                    if(getCurrentMainOptionMenuId() == 2) {
                        // The dial mode is upper-cased with Locale.ENGLISH so the match against
                        // "PHOTO" and "TIME LAPSE" does not depend on the device locale. The lens
                        // value below is compared as is, case included.
                        if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("PHOTO")) {
                            if (isRTL()) {
                                params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 750, 0, 0);
                                params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                            }
                            else{
                                params_Listlay.setMargins(0, 750, 0, 0);
                                params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                            }
                        }
                        else if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
                            if (isRTL()) {
                                params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 600, 0, 0);
                                params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                            }
                            else{
                                params_Listlay.setMargins(0, 600, 0, 0);
                                params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                            }
                        }else if(!mDeviceController.getSwitchLensValue().equals("Dual CAM")){
                            if (isRTL()) {
                                params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 500, 0, 0);
                                params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                            }
                            else{
                                params_Listlay.setMargins(0, 500, 0, 0);
                                params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                            }
                        }
                        else{
                            if(isRTL()) {
                                params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 300, 0, 0);
                                params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                            }else{
                                params_Listlay.setMargins(0, 300, 0, 0);
                                params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                            }
                        }
                    }
                    else if(getCurrentMainOptionMenuId() == 6){
                        if(isRTL()) {
                            params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 500, 0, 0);
                            params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                        }else {
                            params_Listlay.setMargins(0, 500, 0, 0);
                            params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                        }
                    }
                    else if (getCurrentMainOptionMenuId() == 1) {
                        if(isRTL()) {
                            params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 400, 0, 0);
                            params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                        }
                        else{
                            params_Listlay.setMargins(0, 400, 0, 0);
                            params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                        }
                    }else if((getCurrentMainOptionMenuId() == 8) ||
                            (getCurrentMainOptionMenuId() == 7)) {
                            params_Listlay.setMargins(0, mListViewMarginForLargePopUp, 0, 0);
                            params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                    } else {
                        if(isRTL()) {
                            params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 200, 0, 0);
                            params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                        }else{
                            params_Listlay.setMargins(0, 200, 0, 0);
                            params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                        }
                    }

                    rvf_popup_option_layout.setLayoutParams(params_Listlay);
                    RelativeLayout.LayoutParams errorParam1 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    error_lay.setLayoutParams(errorParam1);
                    rvf_mode_name_text.setVisibility(View.GONE);
                    rvf_mode_name_text_land.setSelectionDividerWidth(90);
                    if (!isModeNameTextTimeout &&
                            getCurrentMainOptionMenuId() == 0 &&
                            getCurrentModeOptionMenuId() == 0) {
                        if (rvf_quick_settings_ev_progress_lay.getVisibility() == View.GONE) {
                            rvf_mode_name_text_land_layout.setVisibility(View.VISIBLE);
                        }

                    }
                    rvf_reset_lens_port_text.setVisibility(View.GONE);
                    rvf_reset_lens_land_text.setSelectionDividerWidth(90);
                    rvf_reset_lens_land_text.setPaddingRelative(0, 0, (this.getResources().getDisplayMetrics().densityDpi / 160 * 12), 0);
                    rvf_reset_lens_land_text.setVisibility(View.VISIBLE);
                    if (mShotStateEx == ShotStateEx.MOVIE_RECORDING) {
                        rvf_rec_title.setVisibility(View.INVISIBLE);
                        rvf_rec_time_land.setRotation(0);
                        rvf_rec_time_land.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    }

    //**
    // handle the rotation usinng AnimationManager class
    //
    private void StartRotationToAllComponent(float rotation, OrientationEventManager.ScreenOrientation orientaionConfig) {
        if (isAllComponentLoded) {
            switch ((int) rotation) {

                case -90:

                    // Leaving portrait or an unknown orientation starts at 90, and leaving
                    // landscape starts at 180. Leaving REVERSED_LANDSCAPE falls into the else
                    // branch and reuses the portrait values.
                    if (orientaionConfig == OrientationEventManager.ScreenOrientation.PORTRAIT) {
                        startAnimateAllComponent(90.0f, 0.0f, 270.0f);
                    } else if (orientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE) {
                        startAnimateAllComponent(180.0f, 0.0f, 270.0f);
                    } else {
                        startAnimateAllComponent(90.0f, 0.0f, 270.0f);
                    }

                    break;

                case 0: //Potrate Mode
                    // Returning to portrait from PORTRAIT, or from any other orientation not
                    // listed, starts no animation.
                    if (orientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE) {
                        startAnimateAllComponent(90.0f, 0.0f, 0.0f);
                    } else if (orientaionConfig == OrientationEventManager.ScreenOrientation.REVERSED_LANDSCAPE) {
                        startAnimateAllComponent(-90.0f, 0.0f, 0.0f);
                    }

                    break;

                case 90:

                    // This mirrors the -90 case. A start of -180 is used only when leaving
                    // REVERSED_LANDSCAPE, and every other orientation starts at -90.
                    if (orientaionConfig == OrientationEventManager.ScreenOrientation.PORTRAIT) {
                        startAnimateAllComponent(-90.0f, 0.0f, 90.0f);
                    } else if (orientaionConfig == OrientationEventManager.ScreenOrientation.REVERSED_LANDSCAPE) {
                        startAnimateAllComponent(-180.0f, 0.0f, 90.0f);
                    } else {
                        startAnimateAllComponent(-90.0f, 0.0f, 90.0f);
                    }

                    break;
            }
        }
    }

    /**
     * Every listed control gets the same three values so they turn together. A new rotatable
     * control needs a call here, or it stays at its old angle while the rest turn.
     */
    private void startAnimateAllComponent(float orientationStartValue, float rotationStartValue,
                                          float rotationEndValue) {
        AnimationManager.startAnimate(rvf_setting_btn_layout, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(gear_button_lay, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_shutter_button_lay_rot, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_camcorder_button_lay_rot, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_rec_stop_button_lay_rot, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_mode_lay, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_gallery, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_lens_icon_lay_rot, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_view_type_lay_rot, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_preview_settings_ic_size_360_layout_rot, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_preview_settings_ic_hdr_layout_rot, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_preview_settings_ic_interval_layout_rot, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_preview_settings_ic_recording_time_layout_rot, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_preview_settings_ic_wb_layout_rot, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_preview_settings_ic_ev_layout_rot, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_preview_settings_ic_timer_layout_rot, orientationStartValue,
                rotationStartValue, rotationEndValue);


        AnimationManager.startAnimate(rvf_indicator_hdr_layout_rot, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_indicator_storage_layout, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_indicator_stat_sys_battery_layout, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_burst_shot_layout_rot, orientationStartValue,
                rotationStartValue, rotationEndValue);

        AnimationManager.startAnimate(rvf_liveview_reset_button_rot, orientationStartValue,
                rotationStartValue, rotationEndValue);
    }

	/**
	 * Every view field listed must already be bound, since each one is dereferenced without a null
	 * check.
	 */
	private void clearAllAnimation() {
		rvf_setting_btn_layout.clearAnimation();
		gear_button_lay.clearAnimation();
		rvf_shutter_button_lay_rot.clearAnimation();
		rvf_camcorder_button_lay_rot.clearAnimation();
		rvf_rec_stop_button_lay_rot.clearAnimation();
		rvf_mode_lay.clearAnimation();
		rvf_gallery.clearAnimation();
		rvf_lens_icon_lay_rot.clearAnimation();
		rvf_view_type_lay_rot.clearAnimation();

		rvf_preview_settings_ic_size_360_layout_rot.clearAnimation();
		rvf_preview_settings_ic_hdr_layout_rot.clearAnimation();
		rvf_preview_settings_ic_interval_layout_rot.clearAnimation();
		rvf_preview_settings_ic_recording_time_layout_rot.clearAnimation();
		rvf_preview_settings_ic_wb_layout_rot.clearAnimation();
		rvf_preview_settings_ic_ev_layout_rot.clearAnimation();
		rvf_preview_settings_ic_timer_layout_rot.clearAnimation();

		rvf_indicator_hdr_layout_rot.clearAnimation();
		rvf_indicator_storage_layout.clearAnimation();

		rvf_indicator_stat_sys_battery_layout.clearAnimation();

		rvf_burst_shot_layout_rot.clearAnimation();
		rvf_liveview_reset_button_rot.clearAnimation();
	}

	@Override
	public void onCommand(Object command) {
		// Commands are expected to be URL strings; any other type throws ClassCastException here.
		String mURL = (String) command;
		Trace.d(TAG, "==> A : Download Image Link : " + mURL);
		mImageDownloader.syncDownloadImage(mURL, "_TH");
	}

	private void requestDownloadImage(String mURL) {
		Trace.d(TAG, "==> A : Image Download Command is Saved : " + mURL);
		// The flag is set before queueing and stays true here; nothing in this method clears it.
		mImageDownloadProcess = true;
		mImageDownloadManager.queueCommand(mURL);
	}

	private void setBluetoothDisable() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// The adapter is disabled only when it is currently enabled; otherwise only a log line is
		// written.
		if (mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.disable();
			Trace.d(TAG, "==> A : Disable Bluetooth Adapter...");
		} else {
			Trace.d(TAG, "==> A : Unable to Disable Bluetooth Adapter...");
		}
	}

	private void deleteMLDatabase() {
		Trace.d(TAG, "==> A : deleteMLDatabase : isMLDBDeleteCalled : " + isMLDBDeleteCalled);
		// The guard makes the camera-media delete run at most once per activity instance.
		if (isMLDBDeleteCalled == false) {
			Trace.d(TAG, "==> A : deleteMLDatabase : DB is going to be Deleted...");
			DatabaseManager.deleteForCameraMedia(getApplicationContext(), null);
			if (AppGalleryActivity.getInstance() != null) {
				AppGalleryActivity.getInstance().mIsGearDBDeleteToSwitch = true;
			}
			isMLDBDeleteCalled = true;
		}
	}

	/* LifeCycle Callbacks */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.i(TAG, "Performance Check Point : start onCreate()");
		Trace.d(TAG, "**** liveshutter oncreate");
		super.onCreate(savedInstanceState);
		isRVFOn = true;
		surfaceNeedToRefresh = false;
		isViewTypeSetOnce = true;

		if (GearActionNotificationManager.getInstance() != null) {
			Trace.d(TAG, "==> A : Gear Lock Screen Notification will Active Again ...");
			GearActionNotificationManager.getInstance().isNotificationRemoved = false;
		}
		loadLayout();
		mConfigurationManager = SRVFConfigurationManager.getInstance(getApplicationContext());
		// A view type other than these three leaves mSelectMode at its previous value, which is
		// the int default 0 on a fresh instance.
		if (mConfigurationManager.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("VR")) {
			mSelectMode = 1;
		} else if (mConfigurationManager.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("PANORAMIC")) {
			mSelectMode = 0;
		} else if (mConfigurationManager.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("DUAL")) {
			mSelectMode = 3;
		}
		// onDestroy writes 0 here, so a nonzero hash at creation means a previous instance's hash
		// is still stored. If UPnP is not connected in that case, the activity tears itself down
		// and returns before any later setup runs, including sensors and the broadcast receiver.
		if (mConfigurationManager.getTypeFaceHash() == 0) {
			Trace.d(TAG, "==> A : RVF Typeface Style Hash : " + Typeface.DEFAULT.hashCode());
			mConfigurationManager.setTypeFaceHash(Typeface.DEFAULT.hashCode());
		} else {
			if (upnpController == null || !upnpController.isConnected()) {
				try {
					Trace.d(TAG, "==> A : Config Changed .. Stop RVF : android.intent.action.CONFIGURATION_CHANGED");
					codec_stop();
					onUnsubscribe();
					dismissDialogPerform(2006);
					setBluetoothDisable();
					appclose();
				} catch (Exception ex) {
					Trace.d(TAG, "==> A : Error Occur : Ex : " + ex.getMessage());
					finish();
					setBluetoothDisable();
				} finally {
					// This runs on both the normal and the failed shutdown path, so the BT connect
					// attempt is always cancelled there.
					if (BTService.getInstance() != null) {
						Trace.d(TAG, "==> A : BT Instance Close ..");
						BTService.getInstance().connectCanceled(false);
					}
				}
				return;
			} else {
				Trace.d(TAG,
						"==> A : Though RVF Typeface Style Hash is not 0 but still Upnp is connected : Last Typeface Hash : "
								+ mConfigurationManager.getTypeFaceHash());
				Trace.d(TAG, "==> A : Though RVF Typeface Style Hash : " + Typeface.DEFAULT.hashCode());
				mConfigurationManager.setTypeFaceHash(Typeface.DEFAULT.hashCode());
			}
		}
		RVFFontScale = getResources().getConfiguration().fontScale;
		Trace.d(TAG, "==> A : Font Size : " + RVFFontScale); // 1.0f Default

		// Queued URLs come back through onCommand only while this listener is registered;
		// onDestroy removes it.
		mImageDownloadManager.addCommandRequestListener(this);
		mRVFGlobalState = 0;
		setOrientationEventManager();
		screanRotation = 0.0F;
		CMService.ACTIVE_SERVICE = 2;
		init();

		setTimer(4);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		bNoTelephonyDevice = Utils.CheckTelephonyDevice(android.os.Build.MODEL);

		Trace.d(TAG, "model name : " + Build.MODEL + ",is No telephony device: " + bNoTelephonyDevice);

		vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		Utils.setUseragent(getApplicationContext());
		Trace.d(TAG, "language : " + getResources().getConfiguration().locale.getLanguage());

		Appcontext = getApplicationContext();
		mMdnieManagerWrapper = MdnieManagerWrapper.create(getApplicationContext());

		setMsgHandler();

		// This must come after setMsgHandler(), because the downloader is built with msgHandler
		// and would otherwise get whatever value the static field held before.
		mImageDownloader = new ImageDownloader(msgHandler, 140);
		// This raises the priority of the thread running onCreate, not a worker thread.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);

		System.gc();

		// set keep screen on.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Criteria locationCriteria = new Criteria();
		locationCriteria.setAccuracy(Criteria.ACCURACY_FINE);

		Trace.d(TAG, "mDeviceController.isConnected " + mDeviceController.isConnected());

		bClosing = false;

		// On low battery, neither the RVF switch nor the AP search starts; the receiver and sensor
		// setup still follow.
		if (isLowBattery() == false) {
			if (upnpController.isConnected()) {
				Trace.d(TAG, "mgk==> LiveShutter, onCreate(), upnp is connected.");
				showDialogSafe(1016);
				// The event handler is attached before changeToRVF is sent, so events from that
				// action reach mEventHandler.
				upnpController.setEventHandler(mEventHandler);
				doAction(1, "changeToRVF");

			} else {
				startAPSearch();
			}
		}

		registerBroadcastReceiver();
		initSensor();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Trace.d(TAG, "==> A : OnConfigChange is called .. Though No need to call ... : " + newConfig.orientation);
		// Forcing portrait before passing the config to super means the rest of the handling sees
		// portrait whatever the device rotation is.
		newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Trace.d(TAG, "==> Recent Key Pressed :" + hasFocus);
	}

	private void initSensor() {
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Only these four slots are seeded with 1; the rest of both arrays keep Java's default 0.
		mRotationMatrixPrev[0] = 1f;
		mRotationMatrixPrev[4] = 1f;
		mRotationMatrixPrev[8] = 1f;
		mRotationMatrixPrev[12] = 1f;

		mRotationMatrixCurr[0] = 1f;
		mRotationMatrixCurr[4] = 1f;
		mRotationMatrixCurr[8] = 1f;
		mRotationMatrixCurr[12] = 1f;
	}

	public void startSensor() {
		// mSensorManager is set only in initSensor, so start and stop do nothing until then, and
		// also when onCreate returned early.
		if (mSensorManager != null) {
			Sensor rotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
			mSensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_FASTEST);
		}
	}

	public void stopSensor() {
		if (mSensorManager != null) {
			Sensor rotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
			mSensorManager.unregisterListener(this, rotationSensor);
		}
	}

	private void setSettingsData() {
		if (mDeviceController == null) {
			Trace.d(TAG, "==> A : DeviceController is NULL ... Dear Developer !! Where are you !! :O :O");
		} else {
			Trace.d(TAG, "==> A : Settings Data Stored...");
			ReceivedConfigInfo.getInstance().setConfAutoPowerOff(mDeviceController.getAutoPowerOffValue());
			ReceivedConfigInfo.getInstance().setConfBeep(mDeviceController.getBeepValue());
			ReceivedConfigInfo.getInstance().setConfLedIndicator(mDeviceController.getLEDValue());
			ReceivedConfigInfo.getInstance().setConfVideoOut(mDeviceController.getVideoOutValue());
			// Non-numeric battery text throws NumberFormatException and is caught, which also
			// skips storing the charging state. A numeric level other than 0/33/66/100 leaves the
			// widget battery step unchanged.
			try {
				// battery level (0/33/66/100) is mapped to the widget's filled step (0..3)
				if (Integer.parseInt(mDeviceController.getBatteryLevel()) == 0) {
					ReceivedWidgetInfo.getInstance().setBatteryInfo(0);
				} else if (Integer
						.parseInt(mDeviceController.getBatteryLevel()) == 33) {
					ReceivedWidgetInfo.getInstance().setBatteryInfo(1);
				} else if (Integer
						.parseInt(mDeviceController.getBatteryLevel()) == 66) {
					ReceivedWidgetInfo.getInstance().setBatteryInfo(2);
				} else if (Integer
						.parseInt(mDeviceController.getBatteryLevel()) == 100) {
					ReceivedWidgetInfo.getInstance().setBatteryInfo(3);
				}
				Trace.d(TAG, "==> A : Charging Status : " + mDeviceController.getChargingStatus());
				ReceivedWidgetInfo.getInstance().setBatteryState(mDeviceController.getChargingStatus());
			} catch (Exception ex) {
				Trace.d(TAG,
						"==> A : Error Occured when Save data.. May be Number format problem : Ex : " + ex.getMessage());
			}
		}
	}

	@Override
	protected void onDestroy() {
		Trace.d(Trace.Tag.RVF, "start onDestroy()");

		// Settings are copied into the shared info objects before the controller state is torn
		// down below.
		setSettingsData();

		if (mImageDownloadManager != null) {
			mImageDownloadManager.removeCommandRequestListener(this);
		}

		// State 1 marks teardown; onCreate sets it back to 0.
		mRVFGlobalState = 1;

		if (mConfigurationManager != null) {
			// Clearing the hash lets the next onCreate take the normal start path instead of the
			// shutdown path.
			mConfigurationManager.setTypeFaceHash(0);
		}

		codec_stop();

		if (mOrientationEventManager != null) {
			mOrientationEventManager.disable();
		}

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// When not switching to RVF and UPnP is still connected, a 500 ms pause gives the
		// connection time before teardown continues on this thread.
		if (!mChangingToRVF) {
			if (upnpController != null && upnpController.isConnected()) {
				mChangingToRVF = false;

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		unregisterBroadcastReceiver();

		// delete Thumbnails.
		FileManager.deleteThumbnailDirectory();

		removeTimer();

		if (timetask != null) {
			timetask.cancel();
			timetask = null;
		}

		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		if (frameCounter != null) {
			frameCounter.cancel();
			frameCounter = null;
		}

		removeAllDialog();

		Intent intent = new Intent("action_disconnect");
		sendBroadcast(intent);

		// isRVFOn stays true from onCreate until this point.
		isRVFOn = false;
		super.onDestroy();

		final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// The 3 s sleep runs after super.onDestroy() and blocks the calling thread.
		if (CMUtil.isForceClose(activityManager)) {
			SystemClock.sleep(3000);
		}
	}

	private void checkAndResetQuickSettingsOption(View v) {
		Trace.d(TAG, "==> A : checkAndResetQuickSettingsOption().... ");
		if (getCurrentMainOptionMenuId() != 0) // 0 means no quick settings selected
		{
			// The id is captured before hideMainOptionMenu, so the comparisons below still use the
			// menu that was open on entry.
			int mCurrentMainOptionMenuID = getCurrentMainOptionMenuId();
			if (getCurrentMainOptionMenuId() != 9) // if already EV options are showing so no need to hide.
			{
				hideMainOptionMenu();
			}

			if (v.getId() == R.id.rvf_preview_settings_ic_setting_button
					|| v.getId() == R.id.rvf_preview_settings_ic_size_button
					|| v.getId() == R.id.rvf_preview_settings_ic_interval_button
					|| v.getId() == R.id.rvf_preview_settings_ic_recording_time_button
					|| v.getId() == R.id.rvf_preview_settings_ic_timer_button
					|| v.getId() == R.id.rvf_preview_settings_ic_ev_button
					|| v.getId() == R.id.rvf_preview_settings_ic_wb_button
					|| v.getId() == R.id.rvf_preview_settings_ic_hdr_button
					|| v.getId() == R.id.rvf_vi_effect_btn) {

				hideEVQuickSettings();

				// Tapping the button of the menu that is already open (2 size, 1 timer, 6
				// recording time, 7 interval, 8 WB, 9 EV) only closes it and goes no further.
				if (mCurrentMainOptionMenuID == 2
						&& v.getId() == R.id.rvf_preview_settings_ic_size_button) {
					Trace.d(TAG, "==> A : Settings Menu is Set in RESOLUTION_SIZE : So Hide that item and Return");
					return;
				} else if (mCurrentMainOptionMenuID == 1
						&& v.getId() == R.id.rvf_preview_settings_ic_timer_button) {
					Trace.d(TAG, "==> A : Settings Menu is Set in TIMER : So Hide that item and Return");
					return;
				} else if (mCurrentMainOptionMenuID == 6
						&& v.getId() == R.id.rvf_preview_settings_ic_recording_time_button) {
					Trace.d(TAG, "==> A : Settings Menu is Set in RECORDING_TIME : So Hide that item and Return");
					return;
				} else if (mCurrentMainOptionMenuID == 7
						&& v.getId() == R.id.rvf_preview_settings_ic_interval_button) {
					Trace.d(TAG, "==> A : Settings Menu is Set in INTERVAL : So Hide that item and Return");
					return;
				} else if (mCurrentMainOptionMenuID == 8
						&& v.getId() == R.id.rvf_preview_settings_ic_wb_button) {
					Trace.d(TAG, "==> A : Settings Menu is Set in WHITE_BALANCE : So Hide that item and Return");
					return;
				} else if (mCurrentMainOptionMenuID == 9
						&& v.getId() == R.id.rvf_preview_settings_ic_ev_button) {
					Trace.d(TAG, "==> A : Settings Menu is Set in EV : So Hide that item and Return");
					return;
				}
			} else {
				// For any other button, an open EV menu is left showing, because the hide call
				// above skipped id 9.
				if (getCurrentMainOptionMenuId() == 9) {
					Trace.d(TAG, "==> A : Sellected Item is EV : These item will be Effected ...");
				} else {
					Trace.d(TAG,
							"==> A : Rather than Settings Button, other button is pressed during Quick Settings Pop Up Shown.. So Close Popup & do nothing..");
				}
				return;
			}
		}
	}

    @Override
    public void onClick(View v) {

        Trace.d(TAG, "start onClick() : id : " + v.getId());

        // Every click, even one consumed below, calls setTimer(4) first.
        setTimer(4);

        checkAndResetQuickSettingsOption(v);
        // While the settings page is open, a tap for which hideAllSettingsListView() returns true
        // only closes that list, and the switch is never reached.
        if (rvf_setting_layout.getVisibility() == View.VISIBLE) {
            if (hideAllSettingsListView() == true)
                return;
        }
        // Messages 14 and 15 are dropped on every click that gets past the settings check. The
        // surface and reset-view cases post one of them again during recording.
        mHandleTimer.removeMessages(14);

        mHandleTimer.removeMessages(15);

        switch (v.getId()) {

            case R.id.rvf_setting_update_gear_software_actionbar_back_image:
                if (rvf_setting_update_gear_software_layout.getVisibility() == View.VISIBLE) {
                    rvf_setting_update_gear_software_layout
                            .setVisibility(View.GONE);
                }
                break;

            case R.id.btnUpdate:
                Trace.d(TAG, "==> A : Update button pressed : Go to another Activity");
                appCloseForUpdate(false);
                break;

            case R.id.rvf_setting_app_version_actionbar_back_image:
                if (rvf_setting_app_version_software_layout.getVisibility() == View.VISIBLE) {
                    rvf_setting_app_version_software_layout
                            .setVisibility(View.GONE);
                }
                break;

            case R.id.rvf_mode_lay:
                showModeOption();
                break;

            case R.id.rvf_preview_settings_ic_timer_button:
                if (getCurrentMainOptionMenuId() == 1)
                    hideMainOptionMenu();
                else
                    showMainOptionMenu(1);
                break;

            case R.id.rvf_preview_settings_ic_recording_time_button:
                if (getCurrentMainOptionMenuId() == 6)

                    hideMainOptionMenu();
                else
                    showMainOptionMenu(6);
                break;

            case R.id.rvf_mode_back_btn_lay:
                hideModeOption();
                break;

            case R.id.rvf_overlay_help_ok_button_land:
                Trace.d(TAG,
                        "==> A : RVF Overlay Help Land Ok button is pressed ...");
                hideRVFHelpIntro();
                break;

            case R.id.rvf_overlay_help_ok_button_port:
                Trace.d(TAG,
                        "==> A : RVF Overlay Help Port Ok button is pressed ...");
                hideRVFHelpIntro();
                break;

            case R.id.rvf_setting_actionbar_back_image:
                // Back closes an open popup list first. Only a later back hides the settings page.
                if (mSettingsListPopupWindow != null && mSettingsListPopupWindow.isShowing())
                    mSettingsListPopupWindow.dismiss();
                else {
                    if (rvf_setting_layout.getVisibility() == View.VISIBLE) {
                        rvf_setting_layout.clearAnimation();
                        rvf_setting_layout.setVisibility(View.GONE);
                        // Restores the focusability that was removed when the settings page
                        // opened.
                        setQuickSettingsButtonFocusable(true);
                    }
                }
                break;

            case R.id.rvf_lens_button:
                // First tap sets isMultiCaptureRecordClick and starts setTimer(16). While the flag
                // stays set, taps on lens, shutter, camcorder, view type, record stop and storage
                // only log. Nothing in this method clears it.
                if (isMultiCaptureRecordClick) {
                    Trace.d(TAG,
                            "==> A : Muliple click detected !! Ignored ...");

                } else {
                    Trace.d(TAG,
                            "==> A : Button Action Detected. From now app will ignor (Capture - Record - Stop Record) button action for 1s");
                    isMultiCaptureRecordClick = true;
                    setTimer(16);

                    // Steps to the next lens value and wraps from the last item to the first. If
                    // the current value is not in the list, or the list is empty, nothing is sent.
                    for (int i = 0; i < mDeviceController
                            .getSwitchLensValueItems().size(); i++) {
                        if (mDeviceController.getSwitchLensValue().equals(
                                mDeviceController.getSwitchLensValueItems()
                                        .get(i))) {
                            if (i != mDeviceController
                                    .getSwitchLensValueItems().size() - 1) {
                                doAction(
                                        40,
                                        mDeviceController.getSwitchLensValueItems()
                                                .get(i + 1));
                                break;
                            } else {
                                doAction(
                                        40,
                                        mDeviceController.getSwitchLensValueItems()
                                                .get(0));
                                break;
                            }
                        }
                    }
                }

                break;

            case R.id.rvf_shutter_button:
                if (isMultiCaptureRecordClick) {
                    Trace.d(TAG,
                            "==> A : Muliple click detected !! Ignored ...");

                } else {
                    Trace.d(TAG,
                            "==> A : Button Action Detected. From now app will ignor (Capture - Record - Stop Record) button action for 1s");
                    isMultiCaptureRecordClick = true;
                    setTimer(16);
                    // The DCF check comes after the guard flag is set, so a tap refused here still
                    // blocks repeat taps.
                    if (isDCFFull()) {
                        showDialog(1009);
                        break;
                    }
                    MenuClose(true);

                    if (isAvailShot()) {
                        // Upper-casing with Locale.ENGLISH keeps the compare independent of the
                        // device locale. For example, a Turkish locale would change how "i"
                        // upper-cases.
                        if (!mDeviceController.getTimerValue()
                                .toUpperCase(Locale.ENGLISH).equals("OFF")) {
                            Trace.d(TAG, "==> A : Timer is Selected : "
                                    + mDeviceController.getTimerValue());
                            // With a timer set the shot starts only through action 52. The burst
                            // and single-shot paths run only when the timer is "OFF".
                            isTimerStart = true;
                            doAction(52, "Start");
                        } else

                            if (mDeviceController.getDialModeValue()
                                    .toUpperCase(Locale.ENGLISH)
                                    .equals("BURST SHOT")) {
                                // The burst count is reset and shown as 0 before the burst action
                                // is sent.
                                mBurstCount = 0;
                                rvf_burst_shot_text.setText(""
                                        + mBurstCount);
                                mShotStateEx = ShotStateEx.START_SHOT;
                                mShotState = ShotState.SHOT;
                                doAction(19, "");
                            } else {
                                // Shutter and functional buttons are disabled before posting.
                                // post() runs DisplayTask later on the handler's looper, not inside
                                // this click.
                                shutterbutton(false);
                                setFunctionalButtonEnabled(false);
                                Trace.d(TAG, "MESSAGE : RUN_DISPLAY_SHOT");
                                nDisplayFlag = 47;
                                mHandler.post(new DisplayTask(
                                        nDisplayFlag));
                            }
                    } else {
                        // Shooting is not available here. EXTERNAL card status gets the
                        // memory-full dialog, ERROR gets dialog 2013, and any other status gets
                        // only a toast. The camcorder case uses the same mapping.
                        if (mDeviceController.getCardStatusValue()
                                .toUpperCase(Locale.ENGLISH)
                                .equals("EXTERNAL")) {
                            showMemoryFullDialog();
                        } else if (mDeviceController.getCardStatusValue()
                                .toUpperCase(Locale.ENGLISH).equals("ERROR")) {
                            showDialog(2013);
                        } else
                            showCardToast();
                    }
                }
                break;
            case R.id.rvf_camcorder_button:
                if (isMultiCaptureRecordClick) {
                    Trace.d(TAG,
                            "==> A : Muliple click detected !! Ignored ...");

                } else {
                    Trace.d(TAG,
                            "==> A : Button Action Detected. From now app will ignor (Capture - Record - Stop Record) button action for 1s");
                    isMultiCaptureRecordClick = true;

                    setTimer(16);

                    if (isDCFFull()) {
                        showDialog(1009);
                        break;
                    }
                    // With action state 1 the tap is dropped silently, while the guard flag above
                    // stays set.
                    if (getActionState() == 1) {
                        break;
                    }

                    if (isAvailMovieRecording()) {
                        if (!mDeviceController.getTimerValue()
                                .toUpperCase(Locale.ENGLISH).equals("OFF")) {
                            // The flag is cleared before the timer start. The looping-video
                            // refusal below sets it back to true.
                            isAppReceiveNextActionInstructionFromCamera = false;
                            Trace.d(TAG, "==> A : Timer is Selected : "
                                    + mDeviceController.getTimerValue());

                            if (mDeviceController.getDialModeValue()
                                    .toUpperCase(Locale.ENGLISH)
                                    .equals("LOOPING VIDEO")) {
                                // Only the sizes are compared. When the disabled list is as long
                                // as the full recording-time list, the dialog is shown and the
                                // button and state are restored instead of starting.
                                if (mDeviceController
                                        .getRecordingTimeValueItems().size() == mDeviceController
                                        .getRecordingTimeValueDisableItems()
                                        .size()) {
                                    Trace.d(TAG,
                                            "==> A : Not enough memory for looping video..");
                                    showDialogSafe(1111);
                                    isAppReceiveNextActionInstructionFromCamera = true;
                                    rvf_camcorder_button.setEnabled(true);
                                    mShotState = ShotState.NONE;
                                } else {
                                    isTimerStart = true;
                                    doAction(52, "Start");
                                }
                            } else {
                                isTimerStart = true;
                                doAction(52, "Start");
                            }

                        } else {
                            // The button is disabled and mShotState set to 5 before the mode
                            // branch. The looping-video refusal below undoes both.
                            isAppReceiveNextActionInstructionFromCamera = false;
                            rvf_camcorder_button.setEnabled(false);
                            mShotState = ShotState.MOVIE;

                            if (mDeviceController.getDialModeValue()
                                    .toUpperCase(Locale.ENGLISH)
                                    .equals("TIME LAPSE")) {
                                // Time lapse starts through StartRecordTask on the shared thread
                                // pool, with a progress dialog shown meanwhile. Other modes send
                                // action 15 with the current stream quality.
                                showProgressDialog();
                                new StartRecordTask().executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR);
                            } else if (mDeviceController.getDialModeValue()
                                    .toUpperCase(Locale.ENGLISH)
                                    .equals("LOOPING VIDEO")) {
                                // Same size check as the timer path: if every recording time is
                                // disabled, nothing is started.
                                if (mDeviceController
                                        .getRecordingTimeValueItems().size() == mDeviceController
                                        .getRecordingTimeValueDisableItems()
                                        .size()) {
                                    Trace.d(TAG,
                                            "==> A : Not enough memory for looping video..");
                                    showDialogSafe(1111);
                                    isAppReceiveNextActionInstructionFromCamera = true;

                                    rvf_camcorder_button.setEnabled(true);
                                    mShotState = ShotState.NONE;
                                } else {
                                    Trace.d(TAG,
                                            "do action SET_MOVIE_STREAM_QUALITY_ACTION_ID ");
                                    doAction(
                                            15,
                                            mDeviceController
                                                    .getCurrentStreamQuality());

                                }
                            } else {
                                Trace.d(TAG,
                                        "do action SET_MOVIE_STREAM_QUALITY_ACTION_ID ");
                                doAction(
                                        15,
                                        mDeviceController
                                                .getCurrentStreamQuality());
                            }
                        }
                    } else {
                        if (mDeviceController.getCardStatusValue()
                                .toUpperCase(Locale.ENGLISH)
                                .equals("EXTERNAL")) {
                            showMemoryFullDialog();
                        } else if (mDeviceController.getCardStatusValue()
                                .toUpperCase(Locale.ENGLISH).equals("ERROR")) {
                            showDialog(2013);
                        } else
                            showCardToast();
                    }
                }
                break;
            case R.id.rvf_preview_settings_ic_size_button:

                if (getCurrentMainOptionMenuId() == 2)
                    hideMainOptionMenu();
                else
                    showMainOptionMenu(2);
                break;

            case R.id.rvf_view_type:

                if (isMultiCaptureRecordClick) {
                    Trace.d(TAG,
                            "==> A : Muliple click detected !! Ignored ...");

                } else {
                    Trace.d(TAG,
                            "==> A : Button Action Detected. From now app will ignor (Capture - Record - Stop Record) button action for 1s");
                    isMultiCaptureRecordClick = true;
                    setTimer(16);
                    boolean find = false;
                    // View types step and wrap the same way as the lens.
                    for (int i = 0; i < mDeviceController
                            .getViewTypeValueItems().size(); i++) {
                        if (mDeviceController.getViewTypeValue().equals(
                                mDeviceController.getViewTypeValueItems()
                                        .get(i))) {
                            if (i != mDeviceController
                                    .getViewTypeValueItems().size() - 1) {
                                doAction(
                                        34,
                                        mDeviceController.getViewTypeValueItems()
                                                .get(i + 1));

                            } else {
                                doAction(
                                        34,
                                        mDeviceController.getViewTypeValueItems()
                                                .get(0));

                            }
                            find = true;
                            break;
                        }
                    }
                    // The feature log entry is written only when the current value was found and
                    // an action was sent.
                    if (find) {
                        GSIMUtil.InsertFeatureItemLog("G012", "", -1L, Appcontext);
                    }
                }
                break;
            case R.id.rvf_gallery:
                // With card status INTERNAL the codec is stopped and the subscription dropped
                // before moving to the app gallery and closing.
                if (mDeviceController.getCardStatusValue()
                        .toUpperCase(Locale.ENGLISH).equals("INTERNAL")) {
                    codec_stop();
                    onUnsubscribe();
                    closeRVFAndGoToAppGallery();
                    appclose();
                } else {

                    // "", "NA" and "null" (in any case) all count as no saved file.
                    if (mDeviceController.getFileURL().equals("")
                            || mDeviceController.getFileURL()
                            .equalsIgnoreCase("NA")
                            || mDeviceController.getFileURL()
                            .equalsIgnoreCase("null")) {
                        Trace.d(TAG, "==> A : Invalid URL : Show Toast");
                        setCustomToastAndShow(getString(R.string.TS_NO_ITEMS_SAVED_ON_GEAR_360_TPOP), Toast.LENGTH_SHORT);
                    } else {
                        Trace.d(TAG,
                                "==> A : Valid URL : So Go to Gear 360 Viewer : URL : "
                                        + mDeviceController.getFileURL());
                        // Pending messages 4 and 2 are removed before appClose(true).
                        mHandleTimer.removeMessages(4);
                        Trace.d(TAG, "mgk==> CardsStatueValue: " + mDeviceController.getCardStatusValue());
                        mHandleTimer.removeMessages(2);
                        appClose(true);
                    }
                }
                break;
            case R.id.rvf_rec_stop_button:
                if (isMultiCaptureRecordClick) {
                    Trace.d(TAG,
                            "==> A : Muliple click detected !! Ignored ...");

                } else {
                    Trace.d(TAG,
                            "==> A : Button Action Detected. From now app will ignor (Capture - Record - Stop Record) button action for 1s");
                    isMultiCaptureRecordClick = true;
                    setTimer(16);

                    // The streaming mode goes back to "LiveView" before the stop action is sent.
                    if (mDeviceController.getStreamingMode().equals(
                            "Recording")) {
                        mDeviceController
                                .setStreamingMode("LiveView");
                    }

                    // State is reset at once, without waiting for a reply, and the toast is also
                    // shown at once. Time lapse stops with action 42, other modes with 24.
                    rvf_rec_stop_button.setEnabled(false);
                    isAppReceiveNextActionInstructionFromCamera = false;
                    mShotState = ShotState.NONE;
                    if (mDeviceController.getDialModeValue()
                            .toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
                        doAction(42, "");
                    } else {
                        doAction(24, "");
                    }

                    setCustomToastAndShow(getString(R.string.TS_SAVING_VIDEO_IN_GEAR_360_ING_TPOP), Toast.LENGTH_SHORT);

                }
                break;

            case R.id.rvf_mode_grid_info_text_btn:
                Trace.d(TAG, "==> rvf_mode_grid_info_text_btn Pressed");
                rvf_mode_layout_grid.clearAnimation();
                rvf_mode_layout_grid.setVisibility(View.GONE);
                rvf_mode_layout_list.setVisibility(View.VISIBLE);
                // List items are built when the list is shown and deleted when the grid comes
                // back.
                add_rvf_mode_list_item_task();
                setCurrentModeOptionMenuId(5);
                break;

            case R.id.rvf_mode_list_info_image:
                rvf_mode_layout_list.setVisibility(View.GONE);
                delete_all_rvf_mode_list_item();
                rvf_mode_layout_grid.setVisibility(View.VISIBLE);
                setSelectedMode();
                setCurrentModeOptionMenuId(5);
                view_show_animation(rvf_mode_layout_grid,
                        R.anim.slide_right);
                break;


            case R.id.rvf_preview_settings_ic_setting_button:
                rvf_setting_layout.setVisibility(View.VISIBLE);
                view_show_animation(rvf_setting_layout,
                        android.R.anim.fade_in);
                // Quick settings buttons stay unfocusable while the settings page is visible.
                setQuickSettingsButtonFocusable(false);
                break;

            case R.id.gear_button:
                Trace.d(TAG, "==> A : Gear VR Icon Pressed");
                // The action is sent only when the dev-mode option OPTION_SHOW_GEAR_VR_LIVEVIEW is
                // on.
                if (com.samsung.android.samsunggear360manager.app.devmode.Status.getStatus(Const.DevModeOption.OPTION_SHOW_GEAR_VR_LIVEVIEW)) {
                    doAction(25, "High");
                }
                break;

            case R.id.rvf_surface:
                // A tap on the preview closes any open main option menu and the EV bar.
                if (getCurrentMainOptionMenuId() != 0) {
                    hideMainOptionMenu();
                    hideEVQuickSettings();

                }

                // The codec is set up only when all components are loaded, codec_init is false,
                // mShotStateEx is 3 and the mode is not time lapse. The reset button is shown only
                // for view type VR with lens DUAL CAM.
                if (isAllComponentLoded
                        && codec_init == false
                        && mShotStateEx == ShotStateEx.MOVIE_RECORDING
                        && !mDeviceController.getDialModeValue()
                        .toUpperCase(Locale.ENGLISH)
                        .equals("TIME LAPSE")) {
                    new InitCodecTask()
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    if (mDeviceController.getViewTypeValue()
                            .toUpperCase(Locale.ENGLISH).equals("VR")
                            && mDeviceController
                            .getSwitchLensValue()
                            .toUpperCase(Locale.ENGLISH)
                            .equals("DUAL CAM")) {

                        rvf_reset_button_layout.setVisibility(View.VISIBLE);

                    } else {
                        rvf_reset_button_layout.setVisibility(View.GONE);
                    }
                } else if (isAllComponentLoded
                        && mShotStateEx == ShotStateEx.MOVIE_RECORDING
                        && codec_init == true) {
                    // The codec is already running during recording. The no-preview overlay is
                    // hidden, and 15 or 14 is posted again depending on
                    // isRecordingTimerResetOneMin. Both were removed at the top of onClick, so the
                    // delay restarts rather than stacking.
                    Trace.d(TAG, "==> A : During Movie Recording : Live View On");

                    no_preview_lay.setVisibility(View.GONE);

                    if (isRecordingTimerResetOneMin == false) {
                        Trace.d(TAG,
                                "==> A : During Movie Recording : Live View On : 20sec");
                        setTimer(15);
                    } else {
                        Trace.d(TAG,
                                "==> A : During Movie Recording : Live View On : 1Min");
                        setTimer(14);
                    }
                }
                break;
            case R.id.rvf_preview_settings_ic_wb_button:
                if (getCurrentMainOptionMenuId() == 8)
                    hideMainOptionMenu();
                else
                    showMainOptionMenu(8);
                break;

            case R.id.rvf_preview_settings_ic_interval_button:
                if (getCurrentMainOptionMenuId() == 7)
                    hideMainOptionMenu();
                else
                    showMainOptionMenu(7);
                break;

            case R.id.rvf_preview_settings_ic_ev_button:
                // This only opens the EV bar; a tap while it is visible does nothing. It is closed
                // by tapping the bar layout or the preview. Indicator, reset button and mode names
                // are hidden while it is open.
                if (rvf_quick_settings_ev_progress_lay.getVisibility() == View.GONE) {
                    setCurrentMainOptionMenuId(9);
                    evSetImageResource();
                    rvf_indicator_layout.setVisibility(View.GONE);
                    rvf_reset_button_layout.setVisibility(View.GONE);
                    rvf_mode_name_text.setVisibility(View.GONE);
                    rvf_mode_name_text_land_layout.setVisibility(View.GONE);
                    rvf_quick_settings_ev_progress_lay
                            .setVisibility(View.VISIBLE);
                }
                break;


            case R.id.rvf_exposure_positive_first:
                String mEVValue1 = "+1.0";
                // The compare is verbatim with getEVValue(), so preset strings keep the sign and
                // one decimal ("+1.0", "0.0", "-1.0"). An equal value sends nothing.
                if (mDeviceController.getEVValue().equals(mEVValue1)) {
                } else {
                    doAction(
                            16,
                            mEVValue1);
                    double mEV = Double.parseDouble(mEVValue1);
                    // (3 + EV) * 10 puts the preset on the step buttons' scale: +1.0 gives 40, 0.0
                    // gives 30, -3.0 gives 0.
                    rvf_quick_settings_EV_seekbar
                            .setProgress((int) ((3 + mEV) * 10));
                }
                break;

            case R.id.rvf_exposure_positive_second:
                String mEVValue2 = "+2.0";
                if (mDeviceController.getEVValue().equals(mEVValue2)) {
                } else {
                    doAction(
                            16,
                            mEVValue2);
                    double mEV = Double.parseDouble(mEVValue2);
                    rvf_quick_settings_EV_seekbar
                            .setProgress((int) ((3 + mEV) * 10));
                }
                break;

            case R.id.rvf_exposure_positive_third:
                String mEVValue3 = "+3.0";
                if (mDeviceController.getEVValue().equals(mEVValue3)) {
                } else {
                    doAction(
                            16,
                            mEVValue3);
                    double mEV = Double.parseDouble(mEVValue3);
                    rvf_quick_settings_EV_seekbar
                            .setProgress((int) ((3 + mEV) * 10));
                }
                break;

            case R.id.rvf_exposure_initial:
                String mEVValue4 = "0.0";
                if (mDeviceController.getEVValue().equals(mEVValue4)) {
                } else {
                    doAction(
                            16,
                            mEVValue4);
                    double mEV = Double.parseDouble(mEVValue4);
                    rvf_quick_settings_EV_seekbar
                            .setProgress((int) ((3 + mEV) * 10));
                }
                break;

            case R.id.rvf_exposure_negative_first:
                String mEVValue5 = "-1.0";
                if (mDeviceController.getEVValue().equals(mEVValue5)) {
                } else {
                    doAction(
                            16,
                            mEVValue5);
                    double mEV = Double.parseDouble(mEVValue5);
                    rvf_quick_settings_EV_seekbar
                            .setProgress((int) ((3 + mEV) * 10));
                }
                break;

            case R.id.rvf_exposure_negative_second:
                String mEVValue6 = "-2.0";
                if (mDeviceController.getEVValue().equals(mEVValue6)) {
                } else {
                    doAction(
                            16,
                            mEVValue6);
                    double mEV = Double.parseDouble(mEVValue6);
                    rvf_quick_settings_EV_seekbar
                            .setProgress((int) ((3 + mEV) * 10));
                }
                break;

            case R.id.rvf_exposure_negative_third:
                String mEVValue7 = "-3.0";
                if (mDeviceController.getEVValue().equals(mEVValue7)) {
                } else {
                    doAction(
                            16,
                            mEVValue7);
                    double mEV = Double.parseDouble(mEVValue7);
                    rvf_quick_settings_EV_seekbar
                            .setProgress((int) ((3 + mEV) * 10));
                }
                break;


            case R.id.rvf_ev_progress_back_btn:
                String mEVValue = "";
                // The seek bar holds EV in tenths, offset by 3: progress = (EV + 3) * 10, so 0..60
                // covers -3.0..+3.0. From 31 a back tap gives 30, which is 3.0 - 3 = 0.0 and is
                // sent as "0.0". From 25 it gives 24, which is -0.6 and is sent as "-0.6".
                int mEV = rvf_quick_settings_EV_seekbar.getProgress();
                if (mEV > 0) {
                    mEV = mEV - 1;
                    Double mEVVal = (mEV / 10.0) - 3;
                    // Only progress 30 gives exactly 0.0, since 30 / 10.0 is 3.0, so zero never
                    // gets a sign. Other values carry float noise. For example 31 gives
                    // 0.10000000000000009, which %.1f rounds to "0.1" and the next branch turns
                    // into "+0.1".
                    if (mEVVal.doubleValue() == 0.0) {
                        mEVValue = "0.0";
                    } else if (mEVVal > 0.0) {
                        mEVValue = "+"
                                + String.format(Locale.ENGLISH,
                                "%.1f", mEVVal);
                    } else if (mEVVal < 0.0) {
                        mEVValue = ""
                                + String.format(Locale.ENGLISH,
                                "%.1f", mEVVal);
                    }
                    // If the device already reports this value, nothing is sent and the bar is not
                    // moved.
                    if (mDeviceController.getEVValue().equals(mEVValue)) {
                    } else {
                        Trace.d(TAG, "==> A : New EV is set : mEVValue : " + mEVValue);
                        doAction(
                                16,
                                mEVValue);
                        rvf_quick_settings_EV_seekbar.setProgress(mEV);
                    }
                }
                break;

            case R.id.rvf_ev_progress_next_btn:
                String mEVValue8 = "";
                int mEV1 = rvf_quick_settings_EV_seekbar.getProgress();
                // 60 is +3.0, so a tap at the top does nothing. From 59 the tap gives 60, which is
                // sent as "+3.0".
                if (mEV1 < 60) {
                    mEV1 = mEV1 + 1;
                    Double mEVVal1 = (mEV1 / 10.0) - 3;
                    if (mEVVal1.doubleValue() == 0.0) {
                        mEVValue8 = "0.0";
                    } else if (mEVVal1 > 0.0) {
                        mEVValue8 = "+"
                                + String.format(Locale.ENGLISH,
                                "%.1f", mEVVal1);
                    } else if (mEVVal1 < 0.0) {
                        mEVValue8 = ""
                                + String.format(Locale.ENGLISH,
                                "%.1f", mEVVal1);
                    }
                    // The bar only moves when a new value is sent.
                    if (mDeviceController.getEVValue().equals(mEVValue8)) {
                    } else {
                        Trace.d(TAG, "==> A : New EV is set : mEVValue : " + mEVValue8);
                        doAction(
                                16,
                                mEVValue8);
                        rvf_quick_settings_EV_seekbar
                                .setProgress(mEV1);
                    }
                }
                break;



            case R.id.rvf_preview_settings_ic_hdr_button:
                int size = mDeviceController.getHDRValueItems().size();
                // HDR values step and wrap like the lens, but with no guard flag.
                for (int i = 0; i < size; i++) {
                    if (mDeviceController.getHDRValue().equals(
                            mDeviceController.getHDRValueItems().get(i))) {
                        if (i != size - 1) {
                            doAction(
                                    35,
                                    mDeviceController.getHDRValueItems()
                                            .get(i + 1));
                        } else {
                            doAction(
                                    35,
                                    mDeviceController.getHDRValueItems()
                                            .get(0));
                        }
                        break;
                    }
                }
                break;

            case R.id.rvf_vi_effect_btn:
                // VI_btn_press toggles. The first tap slides the quick settings 120 px right while
                // fading them out and disables their buttons. The second tap brings them back and
                // enables them.
                if (VI_btn_press == false) {
                    rvf_quick_setting_layout
                            .animate()
                            .translationXBy(-0)
                            .translationX(120)
                            .alphaBy(1.0f)
                            .alpha(0)
                            .setDuration(
                                    getResources()
                                            .getInteger(
                                                    android.R.integer.config_shortAnimTime));
                    VI_btn_press = true;
                    rvf_vi_effect_btn.startAnimation(AnimationUtils
                            .loadAnimation(getApplicationContext(),
                                    R.anim.rotation_clockwise));

                    rvf_indicator_hdr_layout_rot.clearAnimation();
                    // The HDR indicator is shown only while quick settings are hidden and HDR is
                    // "ON".
                    if (mDeviceController.getHDRValue()
                            .toUpperCase(Locale.ENGLISH).equals("ON")) {
                        rvf_indicator_hdr_layout.setVisibility(View.VISIBLE);
                    } else {
                        Trace.d(TAG,
                                "==> A : HRD Is Off.. So No Indicarot");
                    }
                    setAllQuickSettingsButtonEnable(false);

                } else {
                    rvf_quick_setting_layout
                            .animate()
                            .translationXBy(120)
                            .translationX(0)
                            .alphaBy(0.0f)
                            .alpha(1)
                            .setDuration(
                                    getResources()
                                            .getInteger(
                                                    android.R.integer.config_shortAnimTime));

                    setAllQuickSettingsButtonEnable(true);
                    VI_btn_press = false;
                    rvf_vi_effect_btn.startAnimation(AnimationUtils
                            .loadAnimation(getApplicationContext(),
                                    R.anim.rotation_anticlockwise));
                    rvf_indicator_hdr_layout.setVisibility(View.GONE);

                }

                break;
            case R.id.rvf_quick_settings_ev_progress_lay:
                hideEVQuickSettings();
                break;
            case R.id.rvf_reset_button_layout:
                Trace.d(TAG,
                        "==> A : RVF LiveView Reset Button Pressed ...");
                Trace.d(TAG, "==> A : Inside App Realease Dream !!");

                switch (mSelectMode) {
                    case 1:
                        // Only mode 1 resets fScale to 1. Other modes keep the current zoom scale.
                        mUiVector.fScale = 1;
                        break;
                    default:
                        break;
                }

                mCurrentScale = -1;
                // Rotation about X and Y returns to 0, while Z is set to mPresentOrientation
                // rather than 0.
                mUiVector.angleX = 0;
                Trace.d(TAG,
                        "==> A : Inside App Realease Dream !!");
                mUiVector.angleY = 0;
                mUiVector.angleZ = mPresentOrientation;
                if (mCurrentScale > 0)
                    mUiVector.fScale = mCurrentScale;

                mUiVector.is3DModel = false;
                mUiVector.fScaleCenterX = -1;
                mUiVector.fScaleCenterY = -1;
                mUiVector.isZoom = false;

                // All vector fields are set before this call.
                rvf_surface.setRendererResetViewEvent();
                // Same recording case as a preview tap: the overlay is hidden and message 15 or 14
                // is posted again.
                if (isAllComponentLoded
                        && mShotStateEx == ShotStateEx.MOVIE_RECORDING
                        && codec_init == true) {
                    Trace.d(TAG, "==> A : During Movie Recording : Live View On");

                    no_preview_lay.setVisibility(View.GONE);

                    if (isRecordingTimerResetOneMin == false) {
                        Trace.d(TAG,
                                "==> A : During Movie Recording : Live View On : 20sec");
                        setTimer(15);
                    } else {
                        Trace.d(TAG,
                                "==> A : During Movie Recording : Live View On : 1Min");
                        setTimer(14);
                    }
                }

                break;
            case R.id.rvf_setting_reset_actionbar_back_image:
                if (rvf_setting_reset_layout
                        .getVisibility() == View.VISIBLE) {
                    rvf_setting_reset_layout
                            .setVisibility(View.GONE);
                }
                break;
            case R.id.rvf_setting_iso_limit_layout:

                // Any earlier popup is destroyed and nulled first, so at most one
                // RVFSettingsListWindow is held. Auto power off and beep follow the same pattern.
                if (mSettingsListPopupWindow != null) {
                    mSettingsListPopupWindow.destroy();
                    mSettingsListPopupWindow = null;
                }
                mSettingsListPopupWindow = new RVFSettingsListWindow(
                        this, 4,
                        mDeviceController.getISOMenuItems(),
                        mDeviceController.getISOValue(), screanRotation);
                mSettingsListPopupWindow
                        .setOnItemClickListener(mRVFISOItemClickListener);
                mSettingsListPopupWindow.showAsDropDown(
                        rvf_setting_iso_limit_layout, this);

                break;

            case R.id.rvf_setting_sharpness_layout:
                Trace.d(TAG,
                        "==> A : RVF Settings Sharpness Layout Click perform... ");
                // The flag is cleared before setChecked. setChecked runs the switch's change
                // listener synchronously when the state flips, so that listener sees false. The
                // other switch rows do the same.
                isSharpnessSwitchChangeCall = false;
                if (rvf_setting_sharpness_switch.isChecked()) {
                    rvf_setting_sharpness_switch.setChecked(false);
                } else {
                    rvf_setting_sharpness_switch.setChecked(true);
                }
                break;

            case R.id.rvf_setting_windcut_layout:
                isWincutSwitchChangeCall = false;
                if (rvf_setting_windcut_switch.isChecked()) {
                    rvf_setting_windcut_switch.setChecked(false);
                } else {
                    rvf_setting_windcut_switch.setChecked(true);
                }
                break;

            case R.id.rvf_setting_location_tag_layout:
                isLocationSwitchChangeCall = false;
                if (rvf_setting_location_tag_switch.isChecked()) {
                    rvf_setting_location_tag_switch.setChecked(false);
                } else {
                    rvf_setting_location_tag_switch.setChecked(true);
                }

                break;

            case R.id.rvf_setting_auto_orientation_correction_layout:
                Trace.d(TAG,
                        "rvf_setting_auto_orientation_correction_layout onClick called");
                isAutoOrientationCorrectionChangeCall = false;
                if (rvf_setting_auto_orientation_correction_switch.isChecked()) {
                    rvf_setting_auto_orientation_correction_switch.setChecked(false);
                } else {
                    rvf_setting_auto_orientation_correction_switch.setChecked(true);
                }
                break;

            case R.id.rvf_setting_resize_photo_save_layout:
                isResizePhotoChangeCall = false;
                if (rvf_setting_resize_photo_save_switch.isChecked()) {
                    rvf_setting_resize_photo_save_switch.setChecked(false);
                } else {
                    rvf_setting_resize_photo_save_switch.setChecked(true);
                }
                break;

            case R.id.rvf_setting_logo_bottom_layout:
                isLogoBottomChangeCall = false;
                if (rvf_setting_logo_bottom_switch.isChecked()) {
                    rvf_setting_logo_bottom_switch.setChecked(false);
                } else {
                    rvf_setting_logo_bottom_switch.setChecked(true);
                }
                break;

            case R.id.rvf_setting_sound_led_lay:
                // Sub-pages appear after config_shortAnimTime ms, not at once. Their back buttons
                // hide them directly.
                rvf_setting_sound_led_layout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        rvf_setting_sound_led_layout
                                .setVisibility(View.VISIBLE);
                    }
                }, getResources().getInteger(
                        android.R.integer.config_shortAnimTime));
                break;
            case R.id.rvf_setting_sound_led_actionbar_back_image:
                if (rvf_setting_sound_led_layout.getVisibility() == View.VISIBLE) {
                    rvf_setting_sound_led_layout
                            .setVisibility(View.GONE);
                }
                break;
            case R.id.rvf_setting_auto_power_off_layout:

                if (mSettingsListPopupWindow != null) {
                    mSettingsListPopupWindow.destroy();
                    mSettingsListPopupWindow = null;
                }
                mSettingsListPopupWindow = new RVFSettingsListWindow(
                        this, 1,
                        mDeviceController.getAutoPowerOffValueItems(),
                        mDeviceController.getAutoPowerOffValue(), screanRotation);
                mSettingsListPopupWindow
                        .setOnItemClickListener(mRVFAutoPowerOffItemClickListener);
                mSettingsListPopupWindow.showAsDropDown(
                        rvf_setting_auto_power_off_layout, this);
                break;
            case R.id.rvf_setting_sound_beep_layout:
                if (mSettingsListPopupWindow != null) {
                    mSettingsListPopupWindow.destroy();
                    mSettingsListPopupWindow = null;
                }
                mSettingsListPopupWindow = new RVFSettingsListWindow(
                        this, 2,
                        mDeviceController.getBeepValueItems(),
                        mDeviceController.getBeepValue(), screanRotation);
                mSettingsListPopupWindow
                        .setOnItemClickListener(mRVFBeepItemClickListener);
                mSettingsListPopupWindow.showAsDropDown(
                        rvf_setting_sound_beep_layout, this);
                break;

            case R.id.rvf_setting_led_indicator_layout:
                isLedSwitchChangeCall = false;
                if (rvf_setting_led_indicator_switch.isChecked()) {
                    rvf_setting_led_indicator_switch.setChecked(false);
                } else {
                    rvf_setting_led_indicator_switch.setChecked(true);
                }
                break;

            case R.id.rvf_setting_storage_txt:
                if (isMultiCaptureRecordClick) {
                    Trace.d(TAG,
                            "==> A : Muliple click detected !! Ignored ...");

                } else {
                    Trace.d(TAG,
                            "==> A : Button Action Detected. From now app will ignor rvf_setting_storage_txt button action for 1s");
                    isMultiCaptureRecordClick = true;
                    setTimer(16);

                    // The card status is read 100 ms later, inside the runnable. EXTERNAL sends
                    // action 31, INTERNAL and ERROR show toasts, and any other status does
                    // nothing.
                    rvf_setting_storage_layout.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (mDeviceController.getCardStatusValue()
                                    .toUpperCase(Locale.ENGLISH)
                                    .equals("EXTERNAL")) {
                                doAction(31, "");

                            } else if (mDeviceController.getCardStatusValue()
                                    .toUpperCase(Locale.ENGLISH)
                                    .equals("INTERNAL")) {
                                setCustomToastAndShow(
                                        getString(R.string.TS_NO_SD_CARD_IN_GEAR_360_TPOP),
                                        Toast.LENGTH_SHORT);
                            } else if (mDeviceController.getCardStatusValue()
                                    .toUpperCase(Locale.ENGLISH)
                                    .equals("ERROR")) {
                                setCustomToastAndShow(
                                        getString(R.string.SS_THE_SD_CARD_IS_CURRENTLY_NOT_COMPATIBLE_WITH_YOUR_GEAR_360_BACK_UP_ANY_FILES_ON_THE_SD_CARD_MSG),
                                        Toast.LENGTH_SHORT);
                            }
                        }
                    }, 100);
                }
                break;

            case R.id.rvf_setting_formate_reset_txt:
                rvf_setting_format_reset_layout.postDelayed(
                        new Runnable() {

                            @Override
                            public void run() {
                                rvf_setting_format_reset_layout
                                        .setVisibility(View.VISIBLE);
                            }
                        },
                        getResources().getInteger(
                                android.R.integer.config_shortAnimTime));
                break;
            case R.id.rvf_setting_help_txt:
                setting_help_layout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        setting_help_layout.setVisibility(View.VISIBLE);
                        rvf_setting_help_actionbar_layout
                                .setVisibility(View.VISIBLE);
                        // The connectivity task runs off the UI thread and hands its result to
                        // onPostExecute. The help page is shown either way, but the web view is set
                        // up and the URL loaded only when connected.
                        new CheckInternetConncetion() {
                            @Override
                            protected void onPostExecute(Boolean isInternetConnceted) {
                                if (isInternetConnceted) {
                                    setting_help_webview.clearHistory();
                                    setting_help_webview
                                            .getSettings()
                                            .setLoadsImagesAutomatically(true);
                                    setting_help_webview
                                            .getSettings()
                                            .setJavaScriptEnabled(
                                                    true);
                                    setting_help_webview
                                            .setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                                    setting_help_webview.loadUrl(getString(R.string.online_help_url));


                                }
                            }
                        }.execute();

                    }
                }, getResources().getInteger(
                        android.R.integer.config_shortAnimTime));
                break;

            case R.id.rvf_setting_legal_information:
                rvf_setting_legal_information_layout.postDelayed(
                        new Runnable() {

                            @Override
                            public void run() {
                                rvf_setting_legal_information_layout
                                        .setVisibility(View.VISIBLE);
                            }
                        },
                        getResources().getInteger(
                                android.R.integer.config_shortAnimTime));
                break;

            case R.id.rvf_setting_gear_update_layout:
                // Skipped entirely when the dev-mode option OPTION_DISABLE_CAMERA_FW_UPDATE is on.
                if (!com.samsung.android.samsunggear360manager.app.devmode.Status.getStatus(Const.DevModeOption.OPTION_DISABLE_CAMERA_FW_UPDATE)) {
                    rvf_setting_update_gear_software_layout
                            .postDelayed(
                                    new Runnable() {

                                        @Override
                                        public void run() {
                                            rvf_setting_update_gear_software_actionbar_layout
                                                    .setVisibility(View.VISIBLE);
                                            rvf_setting_update_gear_software_layout
                                                    .setVisibility(View.VISIBLE);

                                            // fota_test_text is hidden when the download URL is
                                            // "NONE" and shown otherwise. With no
                                            // ReceivedWifiApInfo instance its visibility is left
                                            // as it was.
                                            if (ReceivedWifiApInfo
                                                    .getInstance() != null) {
                                                if (ReceivedWifiApInfo
                                                        .getInstance()
                                                        .getfwDownloadURL()
                                                        .equals("NONE")) {
                                                    ((TextView) findViewById(R.id.fota_test_text))
                                                            .setVisibility(View.GONE);
                                                } else {
                                                    ((TextView) findViewById(R.id.fota_test_text))
                                                            .setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    },
                                    getResources().getInteger(
                                            android.R.integer.config_shortAnimTime));
                }
                break;

            case R.id.rvf_setting_app_version_layout:
                rvf_setting_app_version_software_layout
                        .postDelayed(
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        rvf_setting_app_version_actionbar_layout
                                                .setVisibility(View.VISIBLE);
                                        rvf_setting_app_version_software_layout
                                                .setVisibility(View.VISIBLE);
                                        // If the package lookup fails, the version text keeps its
                                        // previous value.
                                        try {
                                            rvf_setting_app_version_c_btn_txt
                                                    .setText(getPackageManager().getPackageInfo(
                                                            getPackageName(),
                                                            0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },
                                getResources().getInteger(
                                        android.R.integer.config_shortAnimTime));
                break;
            case R.id.rvf_setting_reset_all_settings_layout:
                showDialog(1052);
                break;

            case R.id.rvf_setting_reset_device_setting_layout:
                showDialog(1053);
                break;
            case R.id.rvf_setting_reset_connection_setting_layout:
                showDialog(1054);
                break;
            case R.id.rvf_setting_format_reset_reset_camera_setting_layout:
                rvf_setting_reset_layout.postDelayed(
                        new Runnable() {

                            @Override
                            public void run() {
                                rvf_setting_reset_layout
                                        .setVisibility(View.VISIBLE);
                            }
                        },
                        getResources().getInteger(
                                android.R.integer.config_shortAnimTime));
                break;
            case R.id.rvf_setting_format_reset_camera_sd_format_layout:
                // With card status INTERNAL a different dialog is shown instead of format
                // confirmation 1051.
                if (mDeviceController.getCardStatusValue()
                        .toUpperCase(Locale.ENGLISH).equals("INTERNAL")) {
                    showCardORQualityDialog();
                } else {
                    showDialog(1051);
                }
                break;

            case R.id.rvf_setting_legal_information_actionbar_back_image:
                if (rvf_setting_legal_information_layout.getVisibility() == View.VISIBLE) {
                    rvf_setting_legal_information_layout
                            .setVisibility(View.GONE);
                }
                break;

            case R.id.rvf_setting_legal_information_samsung_legal_txt:

                showDialog(1056);
                break;
            case R.id.rvf_setting_legal_information_open_sourcelicenses_txt:
                showDialog(1055);

                break;
            case R.id.rvf_setting_format_reset_actionbar_back_image:
                if (rvf_setting_format_reset_layout.getVisibility() == View.VISIBLE) {
                    rvf_setting_format_reset_layout
                            .setVisibility(View.GONE);
                }
                break;
            case R.id.rvf_setting_help_actionbar_back_image:
                if (setting_help_layout.getVisibility() == View.VISIBLE) {
                    setting_help_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.rvf_setting_storage_actionbar_back_image:
                if (rvf_setting_storage_layout.getVisibility() == View.VISIBLE) {
                    rvf_setting_storage_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.app_version_btnUpdate:
                appCloseForApkUpdate();
                break;

        }
    }

	private void setModeTextVisible() {
		Trace.d(TAG, "==> A : Now Mode Text will be visible ...");
		// The timeout flag is cleared before the timer starts, so the text counts as freshly
		// shown.
		isModeNameTextTimeout = false;
		// Only a rotation of exactly 0 uses the portrait label, and any other value uses the
		// landscape one. Exactly one of the two is visible after this call.
		if (screanRotation == 0) {
			rvf_mode_name_text.setVisibility(View.VISIBLE);
			rvf_mode_name_text_land_layout.setVisibility(View.GONE);
		} else {
			rvf_mode_name_text_land_layout.setVisibility(View.VISIBLE);
			rvf_mode_name_text.setVisibility(View.GONE);
		}
		Trace.d(TAG, "==> A : Now Mode Text will be visible ... And 7 second Timer Will Start ...");
		setTimer(21);
	}


	/**
	 * Updates the mode-dependent UI: view type, wind cut, burst count, main and
	 * indicator buttons, quick settings buttons, shutter button and mode name text.
	 *
	 * @param modeId the dial mode value
	 */
	private void setSettingsVisibilityOnMode(int modeId) {
		Trace.d(TAG, "!!! Mode Id : " + modeId);

		// Mode 4, or a lens value containing "SINGLE", hides the view type control. INVISIBLE
		// rather than GONE keeps its space in the layout, and it is also disabled.
		if (modeId == 4 || mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).contains("SINGLE")) {
			rvf_view_type_lay.setVisibility(View.INVISIBLE);
			rvf_view_type_lay.setEnabled(false);
		} else {
			// Any leftover animation on the rotation wrapper is cleared before the control is
			// shown, so it is not applied once the control is visible. Every _rot wrapper below
			// follows the same rule, while controls being hidden skip it.
			rvf_view_type_lay_rot.clearAnimation();
			rvf_view_type_lay.setVisibility(View.VISIBLE);
			rvf_view_type_lay.setEnabled(true);
		}

		// Values are upper-cased with Locale.ENGLISH so the comparison does not depend on the
		// device locale, for example a Turkish dotless i. Photo and time lapse have no wind cut
		// setting.
		if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("PHOTO") ||
				mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
			rvf_windcut_divider.setVisibility(View.GONE);
			rvf_setting_windcut_layout.setVisibility(View.GONE);
		} else {
			rvf_windcut_divider.setVisibility(View.VISIBLE);
			rvf_setting_windcut_layout.setVisibility(View.VISIBLE);

			String mWindcut = mDeviceController.getWindCutValue().toUpperCase(Locale.ENGLISH);

			// The flag is raised before a programmatic setChecked so that a checked-change
			// callback can tell this sync from a user toggle. It is lowered again when the switch
			// already matches, because setChecked with an unchanged state fires no change
			// callback.
			isWincutSwitchChangeCall = true;

			if (mWindcut.equals("OFF")) {
				if (!rvf_setting_windcut_switch.isChecked()) {
					isWincutSwitchChangeCall = false;
				} else {
					rvf_setting_windcut_switch.setChecked(false);
				}
			} else if (mWindcut.equals("ON")) {
				if (rvf_setting_windcut_switch.isChecked()) {
					isWincutSwitchChangeCall = false;
				} else {
					rvf_setting_windcut_switch.setChecked(true);
				}
			}
		}


		// This check uses the dial mode string, while the switch below uses modeId. Leaving burst
		// shot resets the count to 0, so the next time burst shot is shown the label starts at 0.
		if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("BURST SHOT")) {
			rvf_burst_shot_text.setText(mBurstCount + "");
			rvf_burst_shot_layout.setVisibility(View.VISIBLE);
		} else {
			mBurstCount = 0;
			rvf_burst_shot_layout.setVisibility(View.GONE);
		}

		setMainBtnImageResource(rvf_lens_button);
		setMainBtnImageResource(rvf_view_type);

		setIndicatorImageResource(rvf_indicator_storage_button);
		setIndicatorImageResource(rvf_indicator_hdr_button);

		// Each case sets every quick settings control explicitly to VISIBLE or GONE, so nothing
		// from the previous mode carries over. An unknown modeId leaves the quick settings and
		// capture buttons as they were, and only the shared updates above and hideModeOption run.
		switch (modeId) {
			case 0:
				// Video
				rvf_preview_settings_ic_size_360_layout_rot.clearAnimation();
				rvf_preview_settings_ic_size_360_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_size_360_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);

				rvf_preview_settings_ic_hdr_layout_rot.clearAnimation();
				rvf_preview_settings_ic_hdr_layout.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_hdr_view.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_hdr_button);

				rvf_preview_settings_ic_timer_layout_rot.clearAnimation();
				rvf_preview_settings_ic_timer_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_timer_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_timer_button);

				rvf_preview_settings_ic_ev_layout_rot.clearAnimation();
				rvf_preview_settings_ic_ev_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_ev_layout.setVisibility(View.VISIBLE);

				rvf_preview_settings_ic_wb_layout_rot.clearAnimation();
				rvf_preview_settings_ic_wb_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_wb_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_wb_button);

				rvf_preview_settings_ic_interval_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_interval_view.setVisibility(View.GONE);

				rvf_preview_settings_ic_recording_time_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_recording_time_view.setVisibility(View.GONE);

				rvf_shutter_button_lay.setVisibility(View.GONE);
				rvf_camcorder_button_lay.setVisibility(View.VISIBLE);

				rvf_mode_name_text.setText(getString(R.string.SS_VIDEO));
				rvf_mode_name_text_land.setText(getString(R.string.SS_VIDEO));

				setModeTextVisible();
				break;
			case 1:
				// Photo
				if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals("DUAL CAM")) {
					rvf_preview_settings_ic_size_360_layout_rot.clearAnimation();
					rvf_preview_settings_ic_size_360_layout.setVisibility(View.VISIBLE);
					rvf_preview_settings_ic_size_360_view.setVisibility(View.VISIBLE);
					setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
				} else {
					rvf_preview_settings_ic_size_360_layout.setVisibility(View.GONE);
					rvf_preview_settings_ic_size_360_view.setVisibility(View.GONE);
				}

				rvf_preview_settings_ic_hdr_layout_rot.clearAnimation();
				rvf_preview_settings_ic_hdr_layout.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_hdr_view.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_hdr_button);

				rvf_preview_settings_ic_timer_layout_rot.clearAnimation();
				rvf_preview_settings_ic_timer_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_timer_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_timer_button);

				rvf_preview_settings_ic_ev_layout_rot.clearAnimation();
				rvf_preview_settings_ic_ev_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_ev_layout.setVisibility(View.VISIBLE);

				rvf_preview_settings_ic_wb_layout_rot.clearAnimation();
				rvf_preview_settings_ic_wb_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_wb_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_wb_button);

				rvf_preview_settings_ic_interval_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_interval_view.setVisibility(View.GONE);

				rvf_preview_settings_ic_recording_time_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_recording_time_view.setVisibility(View.GONE);

				rvf_camcorder_button_lay.setVisibility(View.GONE);
				rvf_shutter_button_lay.setVisibility(View.VISIBLE);

				rvf_mode_name_text.setText(getString(R.string.SS_PHOTO_M_DEFAULTFILENAME));
				rvf_mode_name_text_land.setText(getString(R.string.SS_PHOTO_M_DEFAULTFILENAME));

				setModeTextVisible();
				break;
			case 2:
				// Time Lapse
				rvf_preview_settings_ic_size_360_layout_rot.clearAnimation();
				rvf_preview_settings_ic_size_360_layout.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_size_360_view.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);

				rvf_preview_settings_ic_interval_layout_rot.clearAnimation();
				rvf_preview_settings_ic_interval_layout.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_interval_view.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_interval_button);

				rvf_preview_settings_ic_hdr_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_hdr_view.setVisibility(View.GONE);

				rvf_preview_settings_ic_timer_layout_rot.clearAnimation();
				rvf_preview_settings_ic_timer_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_timer_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_timer_button);

				rvf_preview_settings_ic_ev_layout_rot.clearAnimation();
				rvf_preview_settings_ic_ev_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_ev_layout.setVisibility(View.VISIBLE);

				rvf_preview_settings_ic_wb_layout_rot.clearAnimation();
				rvf_preview_settings_ic_wb_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_wb_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_wb_button);

				rvf_preview_settings_ic_recording_time_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_recording_time_view.setVisibility(View.GONE);

				// Time lapse uses the camcorder button layout, like video and looping, not the
				// shutter.
				rvf_camcorder_button_lay.setVisibility(View.VISIBLE);
				rvf_shutter_button_lay.setVisibility(View.GONE);

				rvf_mode_name_text.setText(getString(R.string.TS_TIME_LAPSE_BUTTON_ABB2));
				rvf_mode_name_text_land.setText(getString(R.string.TS_TIME_LAPSE_BUTTON_ABB2));

				setModeTextVisible();
				break;
			case 3:
				// Video Looping
				rvf_preview_settings_ic_size_360_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_size_360_view.setVisibility(View.GONE);

				rvf_preview_settings_ic_recording_time_layout_rot.clearAnimation();
				rvf_preview_settings_ic_recording_time_layout.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_recording_time_view.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_recording_time_button);

				rvf_preview_settings_ic_hdr_layout_rot.clearAnimation();
				rvf_preview_settings_ic_hdr_layout.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_hdr_view.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_hdr_button);

				rvf_preview_settings_ic_timer_layout_rot.clearAnimation();
				rvf_preview_settings_ic_timer_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_timer_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_timer_button);

				rvf_preview_settings_ic_ev_layout_rot.clearAnimation();
				rvf_preview_settings_ic_ev_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_ev_layout.setVisibility(View.VISIBLE);

				rvf_preview_settings_ic_wb_layout_rot.clearAnimation();
				rvf_preview_settings_ic_wb_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_wb_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_wb_button);

				rvf_preview_settings_ic_interval_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_interval_view.setVisibility(View.GONE);

				rvf_shutter_button_lay.setVisibility(View.GONE);
				rvf_camcorder_button_lay.setVisibility(View.VISIBLE);

				rvf_mode_name_text.setText(getString(R.string.TS_VIDEO_LOOPING_BUTTON_ABB));
				rvf_mode_name_text_land.setText(getString(R.string.TS_VIDEO_LOOPING_BUTTON_ABB));

				setModeTextVisible();
				break;
			case 4:
				// Burst Shot
				if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals("DUAL CAM")) {
					rvf_preview_settings_ic_size_360_layout_rot.clearAnimation();
					rvf_preview_settings_ic_size_360_layout.setVisibility(View.VISIBLE);
					rvf_preview_settings_ic_size_360_view.setVisibility(View.VISIBLE);
					setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);

				} else {
					rvf_preview_settings_ic_size_360_layout.setVisibility(View.GONE);
					rvf_preview_settings_ic_size_360_view.setVisibility(View.GONE);
				}

				rvf_preview_settings_ic_hdr_layout_rot.clearAnimation();
				rvf_preview_settings_ic_hdr_layout.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_hdr_view.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_hdr_button);

				rvf_preview_settings_ic_timer_layout_rot.clearAnimation();
				rvf_preview_settings_ic_timer_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_timer_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_timer_button);

				rvf_preview_settings_ic_ev_layout_rot.clearAnimation();
				rvf_preview_settings_ic_ev_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_ev_layout.setVisibility(View.VISIBLE);

				rvf_preview_settings_ic_wb_layout_rot.clearAnimation();
				rvf_preview_settings_ic_wb_view.setVisibility(View.VISIBLE);
				rvf_preview_settings_ic_wb_layout.setVisibility(View.VISIBLE);
				setSettingsBtnImageResource(rvf_preview_settings_ic_wb_button);

				rvf_preview_settings_ic_interval_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_interval_view.setVisibility(View.GONE);

				rvf_preview_settings_ic_recording_time_layout.setVisibility(View.GONE);
				rvf_preview_settings_ic_recording_time_view.setVisibility(View.GONE);

				rvf_camcorder_button_lay.setVisibility(View.GONE);
				rvf_shutter_button_lay.setVisibility(View.VISIBLE);

				rvf_mode_name_text.setText(getString(R.string.TS_BURST_SHOT_BUTTON_ABB));
				rvf_mode_name_text_land.setText(getString(R.string.TS_BURST_SHOT_BUTTON_ABB));

				setModeTextVisible();
				break;
			default:
				break;

		}

		// Runs after every mode update, including one with an unknown modeId.
		hideModeOption();
	}

	/**
	 * Covers every quick settings button including the settings button. The effect button is not
	 * touched here, unlike in setQuickSettingsButtonFocusable.
	 */
	private void setAllQuickSettingsButtonEnable(boolean enabled) {
		Trace.d(TAG, "==> A : All Quick Settings Button are set Enable or not : enabled : " + enabled);
		rvf_preview_settings_ic_hdr_button.setEnabled(enabled);
		rvf_preview_settings_ic_wb_button.setEnabled(enabled);
		rvf_preview_settings_ic_ev_button.setEnabled(enabled);
		rvf_preview_settings_ic_timer_button.setEnabled(enabled);
		rvf_preview_settings_ic_recording_time_button.setEnabled(enabled);
		rvf_preview_settings_ic_interval_button.setEnabled(enabled);
		rvf_preview_settings_ic_size_button.setEnabled(enabled);
		rvf_preview_settings_ic_setting_button.setEnabled(enabled);
	}

	/**
	 * Besides the quick settings buttons, this also sets the effect button's focusability.
	 */
	private void setQuickSettingsButtonFocusable(boolean enable) {
		Trace.d(TAG, "==> A : Set setQuickSettingsButtonFocusable : " + enable);
		rvf_preview_settings_ic_setting_button.setFocusable(enable);
		rvf_preview_settings_ic_size_button.setFocusable(enable);
		rvf_preview_settings_ic_interval_button.setFocusable(enable);
		rvf_preview_settings_ic_recording_time_button.setFocusable(enable);
		rvf_preview_settings_ic_timer_button.setFocusable(enable);
		rvf_preview_settings_ic_ev_button.setFocusable(enable);
		rvf_preview_settings_ic_wb_button.setFocusable(enable);
		rvf_preview_settings_ic_hdr_button.setFocusable(enable);
		rvf_vi_effect_btn.setFocusable(enable);
	}

	/**
	 * Returns true only when a showing popup was dismissed, and false when it is null or already
	 * hidden, so a caller can tell whether anything was closed. The settings layouts are left as
	 * they are.
	 */
	private boolean hideAllSettingsListView() {
		Trace.d(TAG, "==> A : hideAllSettingsListView() called..");

		boolean isHideAnyThing = false;

		if (mSettingsListPopupWindow != null && mSettingsListPopupWindow.isShowing()) {
			mSettingsListPopupWindow.dismiss();
			isHideAnyThing = true;
		}

		return isHideAnyThing;
	}


	/**
	 * Closes the popup and each settings sub-page, then the settings layout itself. When nothing
	 * is shown it changes nothing.
	 */
	private void hideAllSettingsWindow() {
		Trace.d(TAG, "==> A : hideAllSettingsWindow() called..");

		if (mSettingsListPopupWindow != null && mSettingsListPopupWindow.isShowing()) {
			mSettingsListPopupWindow.dismiss();
		}

		if (rvf_setting_reset_layout.getVisibility() == View.VISIBLE) {
			rvf_setting_reset_layout.setVisibility(View.GONE);
		}

		if (rvf_setting_sound_led_layout.getVisibility() == View.VISIBLE) {
			rvf_setting_sound_led_layout.setVisibility(View.GONE);
		}

		if (setting_help_layout.getVisibility() == View.VISIBLE) {
			setting_help_layout.setVisibility(View.GONE);
		}

		if (rvf_setting_update_gear_software_layout.getVisibility() == View.VISIBLE) {
			rvf_setting_update_gear_software_layout.setVisibility(View.GONE);
		}

		if (rvf_setting_storage_layout.getVisibility() == View.VISIBLE) {
			rvf_setting_storage_layout.setVisibility(View.GONE);
		}

		if (rvf_setting_format_reset_layout.getVisibility() == View.VISIBLE) {
			rvf_setting_format_reset_layout.setVisibility(View.GONE);
		}

		if (rvf_setting_legal_information_layout.getVisibility() == View.VISIBLE) {
			rvf_setting_legal_information_layout.setVisibility(View.GONE);
		}

		if (rvf_setting_app_version_software_layout.getVisibility() == View.VISIBLE) {
			rvf_setting_app_version_software_layout.setVisibility(View.GONE);
		}

		// The running animation is cleared before hiding so it does not continue on a hidden view.
		// Focusability is given back only when the settings layout was actually visible.
		if (rvf_setting_layout.getVisibility() == View.VISIBLE) {
			rvf_setting_layout.clearAnimation();
			rvf_setting_layout.setVisibility(View.GONE);
			setQuickSettingsButtonFocusable(true);
		}

	}

    /**
     * Refreshes one indicator, picked by the view id. Ids not listed here are ignored.
     */
    private void setIndicatorImageResource(View v) {
        switch (v.getId()) {
            case R.id.rvf_indicator_hdr_button:
                if (mDeviceController.getHDRValue().toUpperCase(Locale.ENGLISH).equals("ON")) {
                    rvf_preview_settings_ic_hdr_layout_rot.setContentDescription("HDR on");
                    rvf_indicator_hdr_button.setBackgroundResource(R.drawable.indicator_hdr_on);
                } else {
                    rvf_preview_settings_ic_hdr_layout_rot.setContentDescription("HDR off");
                    rvf_indicator_hdr_button.setBackgroundResource(R.drawable.indicator_hdr_off);
                }
                // When VI_btn_press is set and HDR is off, the layout's visibility is left
                // unchanged; only the log line runs.
                if (VI_btn_press) {
                    rvf_indicator_hdr_layout_rot.clearAnimation();
                    if (mDeviceController.getHDRValue().toUpperCase(Locale.ENGLISH).equals("ON")) {
                        rvf_indicator_hdr_layout.setVisibility(View.VISIBLE);
                    } else {
                        Trace.d(TAG, "==> A : HRD Is Off.. So No Indicarot");
                    }
                } else {
                    rvf_indicator_hdr_layout.setVisibility(View.GONE);
                }

                break;
            case R.id.rvf_indicator_stat_sys_battery_button:
                // Integer.parseInt throws NumberFormatException if the battery level is not a
                // plain integer.
                setBatteryIconLevel(Integer.parseInt(mDeviceController.getBatteryLevel()));
                break;
            case R.id.rvf_indicator_storage_button:
                // Only an "EXTERNAL" card is checked for space. "ERROR" shows the error icon, and
                // any other status shows the no-storage icon.
                if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("EXTERNAL")) {
                    // Photo and burst modes show "full" when either shots or movie space has run
                    // out. Other modes check movie space only.
                    if ((mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("PHOTO"))
                            || (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("BURST SHOT"))) {
                        if (isAvailShot() == false) {
                            // clearAnimation comes before setVisibility so that a running
                            // animation does not keep affecting the indicator after it is shown.
                            rvf_indicator_storage_layout.clearAnimation();
                            rvf_indicator_storage_layout.setVisibility(View.VISIBLE);
                            rvf_indicator_storage_button.setBackgroundResource(R.drawable.indicator_storage_full);
                        } else if (isAvailMovieRecording() == false) {
                            rvf_indicator_storage_layout.clearAnimation();
                            rvf_indicator_storage_layout.setVisibility(View.VISIBLE);
                            rvf_indicator_storage_button.setBackgroundResource(R.drawable.indicator_storage_full);
                        } else {
                            rvf_indicator_storage_layout.setVisibility(View.GONE);
                        }
                    } else {
                        if (isAvailMovieRecording() == false) {
                            rvf_indicator_storage_layout.clearAnimation();
                            rvf_indicator_storage_layout.setVisibility(View.VISIBLE);
                            rvf_indicator_storage_button.setBackgroundResource(R.drawable.indicator_storage_full);
                        } else {
                            rvf_indicator_storage_layout.setVisibility(View.GONE);
                        }
                    }
                } else if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("ERROR")) {
                    rvf_indicator_storage_layout.clearAnimation();
                    rvf_indicator_storage_layout.setVisibility(View.VISIBLE);
                    rvf_indicator_storage_button.setBackgroundResource(R.drawable.indicator_storage_error);
                } else { // no storage
                    rvf_indicator_storage_layout.clearAnimation();
                    rvf_indicator_storage_layout.setVisibility(View.VISIBLE);
                    rvf_indicator_storage_button.setBackgroundResource(R.drawable.indicator_storage_no);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the static handler on every call. Messages queued to an earlier handler are still
     * delivered to that one.
     */
    private void setMsgHandler() {

        msgHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // After destruction, messages are dropped and super.handleMessage is not called.
                if (isDestroyed()) {
                    Trace.d(TAG, "msgHandler : LiveShutter is Destroyed... No need to Handle Any thing..");
                } else {
                    switch (msg.what) {
                        case 137: // movie record time from the camera
                            // The camera sends the literal "NULL" when it has no value. A null
                            // msg.obj would throw on equals.
                            if (!((String) msg.obj).equals("NULL")) {
                                mDeviceController.setMovieRecordTime((String) msg.obj);
                                rvf_recording_time.setText(getTimeFormat((String) msg.obj));
                                rvf_recording_time_land.setText(getTimeFormat((String) msg.obj));
                                if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")) {
                                    // The looping-window text is shown only while the recorded
                                    // seconds are within the window, or when the window is -1. The
                                    // window is shown in seconds, for example "10MIN" gives
                                    // getTimeFormat("600").
                                    if (mDeviceController.getRecordingTimeValueSec() == -1 || Integer.parseInt(mDeviceController.getMovieRecordTime()) <= mDeviceController.getRecordingTimeValueSec()) {
                                        Trace.d(TAG, "==>> Recording Window Set Looping Time Text");
                                        String mRecordingTime = mDeviceController.getRecordingTimeValue().toUpperCase(Locale.ENGLISH);
                                        if (mRecordingTime.equals("5MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("300") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("300") + ")");
                                        } else if (mRecordingTime.equals("10MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("600") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("600") + ")");
                                        } else if (mRecordingTime.equals("20MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("1200") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("1200") + ")");
                                        } else if (mRecordingTime.equals("30MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("1800") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("1800") + ")");
                                        } else if (mRecordingTime.equals("60MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("3600") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("3600") + ")");
                                        } else if (mRecordingTime.equals("MAX")) {
                                            rvf_remain_time.setText("(" + getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT) + ")");
                                            rvf_remain_time_land.setText("(" + getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT) + ")");
                                        }
                                    }
                                }
                                // This is a string comparison, not a numeric one. Recording stops
                                // only when the camera's time text exactly equals the stored
                                // remaining time.
                                if (((String) msg.obj).equals(mDeviceController.getRemainRecTimeValue())) {
                                    rvf_rec_stop_button.setEnabled(false);
                                    // State is cleared and the stop button disabled before the
                                    // stop action, so a second press cannot reach the camera while
                                    // it stops. Time lapse uses action 42 and other modes use
                                    // action 24.
                                    isAppReceiveNextActionInstructionFromCamera = false;
                                    mShotState = ShotState.NONE;
                                    if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
                                        doAction(42, "");
                                    } else {
                                        doAction(24, "");
                                    }
                                } else {
                                    // Only one timer runs. Further 137 messages only update the
                                    // text, and a new timer can start only after case 139 has
                                    // nulled it.
                                    if (recordTimer == null) {
                                        recordTimer = new Timer(msgHandler, 139, Long.parseLong(mDeviceController.getMovieRecordTime()), 100);
                                        recordTimer.start();
                                    }
                                }
                            }
                            break;
                        case 139: // record timer tick
                            // msg.obj is a Long in milliseconds, cut to whole seconds. For
                            // example, 4999 gives 4, and the displayed time becomes "5" because of
                            // the +1 below.
                            Long msgTime = ((Long) msg.obj) / 1000L;
                            // Long.parseLong throws if the remaining time is not numeric, for
                            // example "NULL" before message 138 has set it.
                            if (msgTime < Long.parseLong(mDeviceController.getRemainRecTimeValue())) {
                                mDeviceController.setMovieRecordTime(String.valueOf(msgTime + 1));
                                rvf_recording_time.setText(getTimeFormat(mDeviceController.getMovieRecordTime()));
                                rvf_recording_time_land.setText(getTimeFormat(mDeviceController.getMovieRecordTime()));
                                if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")) {
                                    if (mDeviceController.getRecordingTimeValueSec() == -1 || Integer.parseInt(mDeviceController.getMovieRecordTime()) <= mDeviceController.getRecordingTimeValueSec()) {
                                        Trace.d(TAG, "==>> Recording Window Set Looping Time Text");
                                        String mRecordingTime = mDeviceController.getRecordingTimeValue().toUpperCase(Locale.ENGLISH);
                                        if (mRecordingTime.equals("5MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("300") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("300") + ")");
                                        } else if (mRecordingTime.equals("10MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("600") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("600") + ")");
                                        } else if (mRecordingTime.equals("20MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("1200") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("1200") + ")");
                                        } else if (mRecordingTime.equals("30MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("1800") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("1800") + ")");
                                        } else if (mRecordingTime.equals("60MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("3600") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("3600") + ")");
                                        } else if (mRecordingTime.equals("MAX")) {
                                            rvf_remain_time.setText("(" + getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT) + ")");
                                            rvf_remain_time_land.setText("(" + getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT) + ")");
                                        }
                                    }
                                }

                                // blink the recording icon every second
                                if (msgTime % 2 == 0) {
                                    rvf_rec_icon.setVisibility(View.VISIBLE);
                                    rvf_rec_icon_land.setVisibility(View.VISIBLE);
                                } else {
                                    rvf_rec_icon.setVisibility(View.INVISIBLE);
                                    rvf_rec_icon_land.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // Once the limit is reached the timer is stopped and released, so
                                // later ticks that are already queued only land here again.
                                if (recordTimer != null) {
                                    Trace.d(TAG, "recordTimer interrupt by ON_UPDATE_MOVIE_RECORD_TIME");
                                    recordTimer.interrupt();
                                    recordTimer = null;
                                }
                            }
                            break;
                        case 138: // remaining record time
                            if (!((String) msg.obj).equals("NULL")) {
                                mDeviceController.setRemainRecTimeValue((String) msg.obj);
                            }
                            break;
                        case 132: // available shots
                            if (!((String) msg.obj).equals("NULL")) {
                                // An empty count keeps the previously stored value, but the
                                // shot-state logic below still runs.
                                if (!((String) msg.obj).equals("")) {
                                    mDeviceController.setAvailShots((String) msg.obj);
                                }
                                // The next shot goes ahead only with space left on a non-full DCF.
                                // Burst shot goes ahead from state 1 regardless, and then still
                                // falls through to end the action.
                                if ((mShotStateEx == ShotStateEx.START_SHOT) && isAvailShot() && !isDCFFull()) {
                                    mShotStateEx = ShotStateEx.STOP_SHOT;
                                    doAction(20, "");
                                } else {
                                    if ((mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("BURST SHOT")) && (mShotStateEx == ShotStateEx.START_SHOT)) {
                                        mShotStateEx = ShotStateEx.STOP_SHOT;
                                        doAction(20, "");
                                    }
                                    bexitflag = true;
                                    nDisplayFlag = 111;
                                    mHandler.post(new DisplayTask(nDisplayFlag));
                                    mShotStateEx = ShotStateEx.NONE;
                                    actionEnd();
                                }

                                // The DCF-full dialog takes precedence over the memory-full
                                // dialog. At most one of them is shown.
                                if (isDCFFull()) {
                                    showDialog(1009);
                                } else if (!isAvailShot()) {
                                    showMemoryFullDialog();
                                }
                            }
                            break;
                        case 140: // download finished
                            Trace.d(TAG, "Const.MsgId.ON_DOWNLOAD_SUCCESS");
                            Trace.d(TAG, "==> Bitmap create ...");

                            // The thumbnail must be decoded before
                            // updateImageOfGallaryButton(true), which deletes the last saved file.
                            thumbnail_bmp = getThumbnail((String) msg.obj);
                            Trace.d(TAG, "Thumbnail Path : " + (String) msg.obj);
                            String mimetype = com.samsung.android.samsunggear360manager.util.Utils.getMimeType((String) msg.obj);
                            MediaScannerConnection.scanFile(Appcontext, new String[]{(String) msg.obj}, new String[]{mimetype}, null);
                            mConfigurationManager.setLastSaveFileName((String) msg.obj);
                            // If decoding returned null, the saved name is reset to "no_file"
                            // before the delete runs, so the delete looks up that name rather than
                            // the downloaded path.
                            updateImageOfGallaryButton(true);
                            break;
                        case 142: // connection error message
                            String message = (String) msg.obj;
                            Trace.d(TAG, "rvf message : " + message);
                            // Only these two markers raise a dialog. Any other message is only
                            // logged.
                            if (message.contains("HTTP_UNAUTHORIZED")) {
                                connectionFailDialog("The camera canceled the connection.\nEnsure that the camera is available.");
                            } else if (message.contains("HTTP_UNAVAILABLE")) {
                                connectionFailDialog("Already connected");
                            }
                            break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }
            }
        };

    }

    /**
     * Prefers the EXIF-embedded thumbnail. Otherwise it decodes the whole file without density
     * scaling. Returns null on an IOException or when decoding fails.
     */
    private Bitmap getThumbnail(String path) {
        Bitmap mThumbBitmap = null;
        try {
            ExifInterface exif = new ExifInterface(path);
            if (exif.getThumbnail() == null) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inScaled = false;
                mThumbBitmap = BitmapFactory.decodeFile(path, option);
            } else {
                mThumbBitmap = BitmapFactory.decodeByteArray(exif.getThumbnail(), 0, exif.getThumbnail().length);
            }
        } catch (IOException e) {
            Trace.d(TAG, "==> Thumbnail Loading problem : " + e.getMessage());
            e.printStackTrace();
        }
        return mThumbBitmap;
    }

    /**
     * With no bitmap, the empty-gallery placeholder is set only the first time. Later calls leave
     * the current image as it is but still reset the saved name.
     */
    private void updateImageOfGallaryButton(boolean isFileRemove) {
        Trace.d(TAG, "start updateImageOfGallaryButton()");
        if (thumbnail_bmp != null) {
            isThumbnailLoadedOnce = true;
            // OutOfMemoryError is caught so that a large bitmap does not end the screen. The frame
            // is still made visible.
            try {
                rvf_thumbnail.setImageBitmap(thumbnail_bmp);
            } catch (OutOfMemoryError e) {
                Trace.d(TAG, "OutOfMemoryError in updateImageOfGallaryButton... Ex: " + e.getMessage());
            } catch (Exception e) {
                Trace.d(TAG, "Exception in updateImageOfGallaryButton... Ex: " + e.getMessage());
            }
            if (rvf_thumbnail_frame.getVisibility() == View.GONE) {
                rvf_thumbnail_frame.setVisibility(View.VISIBLE);
            }
            Trace.d(TAG, "==> A : Bitmap Loaded...");
        } else {
            if (!isThumbnailLoadedOnce) {
                isThumbnailLoadedOnce = true;
                try {
                    rvf_thumbnail.setImageResource(R.drawable.camera_main_btn_ic_gallery_empty);
                } catch (OutOfMemoryError e) {
                    Trace.d(TAG, "OutOfMemoryError in updateImageOfGallaryButton... Ex: " + e.getMessage());
                } catch (Exception e) {
                    Trace.d(TAG, "Exception in updateImageOfGallaryButton... Ex: " + e.getMessage());
                }
                rvf_thumbnail_frame.setVisibility(View.GONE);
                Trace.d(TAG, "==> A : No Bitmap Found...");
            }
            mConfigurationManager.setLastSaveFileName("no_file");
        }
        if (isFileRemove) {
            deleteLastSaveImage();
        }
    }

    /**
     * Acts only on a file that exists. After a successful delete, the saved name is reset and the
     * default storage is rescanned so the media store drops the entry.
     */
    private void deleteLastSaveImage() {
        String mDeleteFilePath = mConfigurationManager.getLastSaveFileName();
        File fDelete = new File(mDeleteFilePath);
        if (fDelete.exists()) {
            if (fDelete.delete()) {
                Trace.e(TAG, "File Deleted : " + mDeleteFilePath);
                mConfigurationManager.setLastSaveFileName("no_file");
                MediaScannerConnection.scanFile(Appcontext, new String[]{FileManager.getDefaultStorage()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Trace.e(TAG, "Scanned " + path + ":");
                        Trace.e(TAG, "Uri=" + uri);
                    }
                });
            } else {
                Trace.e(TAG, "File not Deleted : " + mDeleteFilePath);
            }
        }
    }

    /**
     * dismissDialog throws if the id was never shown. The exception is logged, and removeDialog is
     * skipped in that case.
     */
    private void dismissDialogPerform(int mId) {
        try {
            dismissDialog(mId);
            removeDialog(mId);
        } catch (Exception e) {
            Trace.d(TAG, "Dialog Dismiss not Performed Properly : " + mId);
            Trace.d(TAG, "Dialog Error : " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void dismissStreamWaitDialog() {
        // Cleared even when no wait dialog is showing.
        isStopRecordCalled = false;
        try {
            if (customWaitProgressDialog != null && customWaitProgressDialog.isShowing()) {
                Trace.d(TAG, "dismissStreamWaitDialog() : " + customWaitProgressDialog.isShowing());
                customWaitProgressDialog.dismiss();
                customWaitProgressDialog = null;
                removeDialog(1016);
            }
        } catch (Exception e) {
            Trace.d(TAG, "Dialog Dismiss not Performed Properly..");
            Trace.d(TAG, "Dialog Error : " + e.getMessage());
            e.printStackTrace();
        }
    }

    private boolean isOnBackPerformedDuringRecording = false;
    /**
     * Gate for setBatteryIconLevel, which does nothing while this is false.
     */
    private boolean isAllComponentLoded = false;
    private boolean mIsHelpIntroShowing = false;
    /**
     * Seconds shown when the countdown starts: 2, 5 or 10 from the timer setting. stopTimeDisplay
     * sets it back to 0.
     */
    private int mTimerCount = 0;
    private boolean isTimerStart = false;
    private ProgressDialog customProgressBar = null;
	/** Custom ProgressDialog **/
    private ProgressDialog mNoMessageProgressDialog = null;
    /**
     * Set true by stopTimeDisplay only on the first close after a countdown starts.
     */
    private boolean isAppReceiveNextActionInstructionFromCamera = false;

    /**
     * Shows nothing once the activity is destroyed. Any failure while showing is logged and not
     * rethrown.
     */
    private void showDialogSafe(int dialogId) {
        try {
            if (!isDestroyed()) {
                Trace.d(TAG, "==>>> showDialogSafe shown : id " + dialogId);
                showDialog(dialogId);
            }
        } catch (Exception e) {
            Trace.d(TAG, "Dialog :" + dialogId + " Showing error");
            Trace.e(TAG, "Error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void showNetworkDisconnectDialog() {
        boolean isNetwortDisconnectMessageShown = false;
        if (mRVFDialogList != null && mRVFDialogList.size() > 0) {
            // Only the dialog keyed 2006 is checked. If it is already showing, the close is not
            // repeated on later disconnect events.
            RVFCustomDialog disconncetDialog = mRVFDialogList.get(2006);
            if (disconncetDialog != null && disconncetDialog.isShowing() == true) isNetwortDisconnectMessageShown = true;
        }

        if (isNetwortDisconnectMessageShown) {
            Trace.d(TAG, "==> A : Network is Already Disconnced && Msg is Shown ...");
        } else {
            // Every dialog is dismissed before the close, so nothing stays stacked over the
            // disconnect handling.
            removeAllDialog();
            Trace.d(TAG, "==> A : Network is Disconnected && Dialog will be shown ...");
            Trace.d(TAG, "==> A : RVF will Close, because of Network Disconnect ...");
            onCloseNetworkDisconnect();
        }
    }

    /**
     * Dismisses each dialog but leaves the entries in mRVFDialogList, so the keys stay reusable. A
     * failure stops the loop and dismisses nothing further.
     */
    private void removeAllDialog() {
        try {
            if (mRVFDialogList != null) {
                for(int i = 0; i < mRVFDialogList.size(); i++) {
                    int key = mRVFDialogList.keyAt(i);

                    if (mRVFDialogList != null && mRVFDialogList.get(key) != null) {
                        mRVFDialogList.get(key).dismiss();
                        Trace.d(TAG, "==> A : Dialog Dismissed ... : Key : " + key);
                    }
                }
            }
        } catch (Exception ex) {
            Trace.d(TAG, "Dialog Dismiss Error !! : " + ex.getMessage());
        }
    }

    /**
     * The two progress dialogs are checked before the keyed list. Any exception while scanning the
     * list gives false.
     */
    private boolean isAnyDialogShown() {
        if (customProgressBar != null && customProgressBar.isShowing() == true) {
            Trace.d(TAG, "==> A : Dialog Shown ... : customProgressBar...");
            return true;
        } else if (mNoMessageProgressDialog != null && mNoMessageProgressDialog.isShowing() == true) {
            Trace.d(TAG, "==> A : Dialog Shown ... : mNoMessageProgressDialog...");
            return true;
        } else {
            try {
                if (mRVFDialogList != null) {
                    for(int i = 0; i < mRVFDialogList.size(); i++) {
                        int key = mRVFDialogList.keyAt(i);

                        if (mRVFDialogList != null && mRVFDialogList.get(key) != null) {
                            Trace.d(TAG, "==> A : Dialog Shown ... : " + mRVFDialogList.get(key).isShowing() + " Key : " + key);

                            if (mRVFDialogList.get(key).isShowing() == true) {
                                Trace.d(TAG, "==> A : Dialog Shown ... : true : Key :" + key);
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Trace.d(TAG, "Dialog Shown Check Error !! : " + ex.getMessage());
            }

            return false;
        }
    }

    @Override
    public void onBackPressed() {
        Trace.d(TAG, "==> A : OnBackPressed is called ... : isAllComponentLoded : " + isAllComponentLoded);
        // There is no return after these close calls, so the rest of the method still runs on the
        // same press.
        if (!isAllComponentLoded) {
            // Upper-casing with Locale.ENGLISH keeps the comparison independent of the device
            // locale. An internal card goes through the codec stop, unsubscribe and gallery path.
            // Any other value uses appClose(false).
            if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("INTERNAL")) {
                codec_stop();
                onUnsubscribe();
                closeRVFAndGoToAppGallery();
                appclose();
            } else {
                appClose(false);
            }
        }
        setTimer(4);

        // Only the first matching branch runs, so each press closes one layer, in this priority
        // order. A null layout or any other exception lands in the catch, which closes the app by
        // the same card-status rule.
        try {
            if (mIsHelpIntroShowing) {
                hideRVFHelpIntro();
            } else if (getCurrentMainOptionMenuId() != 0) {
                hideMainOptionMenu();
                hideEVQuickSettings();
            } else if (getCurrentModeOptionMenuId() != 0) {
                hideModeStepByStep();
            } else if (rvf_timer_lay.getVisibility() == View.VISIBLE) {
                Trace.d(TAG, "==> A : Counting Value is : " + mTimerCount);
                // While the timer layout is visible with a count of 0 or 1, the press does
                // nothing.
                if (mTimerCount > 1) {
                    isTimerStart = false;
                    doAction(52, "Stop"); // Timer Stop
                    stopTimeDisplay();
                }
            } else if (rvf_quick_settings_ev_progress_lay.getVisibility() == View.VISIBLE) {
                hideEVQuickSettings();
            } else if (mSettingsListPopupWindow != null && mSettingsListPopupWindow.isShowing()) {
                mSettingsListPopupWindow.dismiss();
            } else if (rvf_setting_reset_layout.getVisibility() == View.VISIBLE) {
                rvf_setting_reset_layout.setVisibility(View.GONE);
            } else if (rvf_setting_sound_led_layout.getVisibility() == View.VISIBLE) {
                rvf_setting_sound_led_layout.setVisibility(View.GONE);
            } else if (setting_help_layout.getVisibility() == View.VISIBLE) {
                setting_help_layout.setVisibility(View.GONE);
            } else if (rvf_setting_storage_layout.getVisibility() == View.VISIBLE) {
                rvf_setting_storage_layout.setVisibility(View.GONE);
            } else if (rvf_setting_format_reset_layout.getVisibility() == View.VISIBLE) {
                rvf_setting_format_reset_layout.setVisibility(View.GONE);
            } else if (rvf_setting_legal_information_layout.getVisibility() == View.VISIBLE) {
                rvf_setting_legal_information_layout.setVisibility(View.GONE);
            } else if (rvf_setting_app_version_software_layout.getVisibility() == View.VISIBLE) {
                rvf_setting_app_version_software_layout.setVisibility(View.GONE);
            } else if (rvf_setting_update_gear_software_layout.getVisibility() == View.VISIBLE) {
                rvf_setting_update_gear_software_layout.setVisibility(View.GONE);
            } else if (rvf_setting_layout.getVisibility() == View.VISIBLE) {
                rvf_setting_layout.clearAnimation();
                rvf_setting_layout.setVisibility(View.GONE);
                setQuickSettingsButtonFocusable(true);
            } else if (mShotStateEx == ShotStateEx.START_SHOT) {
                Trace.e(TAG, "Burst Shot Performing, onBackPressed() ignored");
            } else if (mShotStateEx == ShotStateEx.MOVIE_RECORDING) {
                // The stop button doubles as a guard. It is disabled below, so a repeated press
                // cannot send the stop command twice.
                if (rvf_rec_stop_button.isEnabled()) {
                    Trace.d(TAG, "==> A : Movie Record Time : " + mDeviceController.getMovieRecordTime());
                    Trace.d(TAG, "==> A : RVF Running Time : " + rvfRunningTime);
                    // Long.parseLong throws on a non-numeric record time. The outer catch then
                    // closes the app.
                    if (mDeviceController.getStreamingMode().equals("Recording") && (rvfRunningTime < Long.parseLong(mDeviceController.getMovieRecordTime()))) {
                        Trace.e(TAG, "Camera MOVIE_RECORDING, onBackPressed()");
                        String mModeValue = mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH);
                        // Video and looping video set the flag and send the action without closing
                        // here. Other dial modes on this path do nothing.
                        if (mModeValue.equals("VIDEO") || mModeValue.equals("LOOPING VIDEO")) {
                            /*Pause recording.*/
                            isOnBackPerformedDuringRecording = true;
                            doAction(49, "High");
                            Trace.d(TAG, "==>> " + mModeValue + " : Pausing Streaming and Quit RVF");
                        } else if (mModeValue.equals("TIME LAPSE")) {
                            Trace.d(TAG, "==>> TIME LAPSE : Recording Continue : Quit RVF");
                            codec_stop();
                            onUnsubscribe();
                            closeRVFAndGoToAppGallery();
                            appclose();
                        }
                    } else {
                        Trace.e(TAG, "App MOVIE_RECORDING, onBackPressed()  : Stop Recording");
                        // Stop the movie recording.
                        rvf_rec_stop_button.setEnabled(false);
                        isAppReceiveNextActionInstructionFromCamera = false;
                        mShotState = ShotState.NONE;
                        if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
                            doAction(42, "");
                        } else {
                            doAction(24, "");
                        }
                        // set toast stating that video is being saved in Gear 360.
                        setCustomToastAndShow(getString(R.string.TS_SAVING_VIDEO_IN_GEAR_360_ING_TPOP), Toast.LENGTH_SHORT);
                    }
                }
            } else if (CMService.SOFTAP_SUPPORTED_BT_NOT_SUPPORTED) {
                if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("INTERNAL")) {
                    codec_stop();
                    onUnsubscribe();
                    closeRVFAndGoToAppGallery();
                    appclose();
                } else {
                    appClose(false);
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception Ex) {
            Trace.d(TAG, "==> Error Occured : May be GUI Loading Problem : Ex : " + Ex.getMessage());
            Ex.printStackTrace();
            if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("INTERNAL")) {
                codec_stop();
                onUnsubscribe();
                closeRVFAndGoToAppGallery();
                appclose();
            } else {
                appClose(false);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Trace.d(TAG, "start surfaceChanged() isSettedLiveStream : " + isSettedLiveStream);
        // Per its log, state 1 means the viewer is closing. A finishing or destroyed activity is
        // skipped for the same reason.
        if (mRVFGlobalState == 1 || this.isFinishing() || this.isDestroyed()) {
            Trace.d(TAG, "==> A : RVF is now closing : Don't Process others things ... ");
            return;
        }
        // These fields are static, so they are shared by every instance. Each surface change
        // restarts the retry count.
        surfaceReadyTryCount = 0;
        if (isSurfaceReady == false) {
            Trace.d(TAG, "==> A : Surface is not Ready Yet. Please Wait..");
            // Runs only while the surface is not ready. surfaceDestroyed clears the flag, so a
            // recreated surface schedules this again.
            setTimer(19);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Trace.d(TAG, "start surfaceCreated()");
        if (bStart != true) {
            bStart = true;
        }
        Trace.d(TAG, "-=> shutterbutton(false)-3");
        // The shutter starts disabled. It is re-enabled only when no shot is in progress, which is
        // mShotState 0.
        shutterbutton(false);

        Trace.d(TAG, "-=> shutterbutton(false)-4 mShotState : " + mShotState);
        if (mShotState != ShotState.NONE) {
            shutterbutton(false);
            setFunctionalButtonEnabled(false);
        } else {
            shutterbutton(true);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Trace.d(TAG, "start surfaceDestroyed()");
        if (rvf_surface != null) {
            rvf_surface.release();
        }
        // Marks the surface unusable after release, so the next surfaceChanged waits again through
        // setTimer.
        isSurfaceReady = false;
    }

    /**
     * A value of 0 means no main option menu is open. onBackPressed relies on this.
     */
    public int getCurrentMainOptionMenuId() {
        return mCurrentMainOptionMenuId;
    }

    public void setCurrentMainOptionMenuId(int menuId) {
        this.mCurrentMainOptionMenuId = menuId;
    }

    /**
     * A value of 0 means no mode option menu is open. onBackPressed relies on this.
     */
    public int getCurrentModeOptionMenuId() {
        return mCurrentModeOptionMenuId;
    }

    public void setCurrentModeOptionMenuId(int menuId) {
        this.mCurrentModeOptionMenuId = menuId;
    }

    /**
     * Maps the move from (x1, y1) to (x2, y2) to a direction code. y1 - y2 flips the y axis, so a
     * decreasing y counts as a positive angle. For example, (100, 200) to (100, 100) gives
     * atan2(100, 0) = 90 degrees and returns 1. A move to (200, 200) gives 0 degrees and returns
     * 4.
     */
    private int getSlope(float x1, float y1, float x2, float y2) {
        Double angle = Math.toDegrees(Math.atan2(y1 - y2, x2 - x1));

        // The bands are (45, 135] for 1, [135, 180) or (-180, -135) for 2, [-135, -45) for 3 and
        // (-45, 45] for 4. Exactly 135 returns 1 because this test runs first. Exactly -45, 180
        // and -180 match no band and return 0. A zero-length move gives atan2(0, 0) = 0 and
        // returns 4.
        if (angle > 45 && angle <= 135)
            return 1;
        if (angle >= 135 && angle < 180 || angle < -135 && angle > -180)
            return 2;
        if (angle < -45 && angle >= -135)
            return 3;
        if (angle > -45 && angle <= 45)
            return 4;

        return 0;
    }


    /**
     * Sets the content view, looks up every view into its field, and wires this class as the
     * click, seek bar and switch handler. It must run before any of these fields are used. Apart
     * from rvf_surface, each lookup is used straight away, so an id missing from the layout ends
     * in a NullPointerException here.
     */
    private void loadLayout() {

        Trace.d(TAG, "==> A : RVF GUI LOAD START >>> ");

        // System.nanoTime has no fixed origin, so only the difference between this log and the END
        // log means anything. For example, 1200000000 then 1250000000 is 50 ms.
        Trace.d(TAG, "==> A : RVF XML GUI LOAD START >>> : " + System.nanoTime());
        // The placeholder layout is set first and the full layout is inflated into its include
        // container. If inflation, the container lookup or addView throws, the full layout is set
        // directly instead. Every findViewById below therefore works against either tree.
        setContentView(R.layout.rvf_main_layout_fake);
        try {
            // With a null parent, the layout_width and layout_height of the inflated root are not
            // applied. addView then gives the view the default parameters of a RelativeLayout,
            // which are wrap_content on both axes.
            View v = LayoutInflater.from(this).inflate(R.layout.rvf_main_layout, null, false);
            RelativeLayout rel = (RelativeLayout) findViewById(R.id.rvf_main_fake_include);
            // If the placeholder id is missing, rel is null and this line throws, which falls
            // through to the catch branch.
            rel.addView(v);
        } catch (Exception e) {
            // setContentView in the fallback replaces the whole content view, so anything left
            // from the failed attempt is dropped.
            Trace.d(TAG, "==> A : RVF Layout Inflate Problem : Ex : " + e.getMessage());
            setContentView(R.layout.rvf_main_layout);
        }


        Trace.d(TAG, "==> A : RVF XML GUI LOAD END >>> : " + System.nanoTime());


        //Full Screen Layout
        rvf_full_surface_layout = (RelativeLayout) findViewById(R.id.rvf_full_surface_layout);
        // The full screen surface starts hidden, as do the mask, the EV panel, the settings panels
        // and the no preview layout further down.
        rvf_full_surface_layout.setVisibility(View.GONE);


        DisplayMetrics display = new DisplayMetrics();
        // The annotation sits on the local declaration because getDefaultDisplay is deprecated and
        // a suppression cannot be placed on a single expression.
        @SuppressWarnings("deprecation")
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(display);

        mDeviceWidth = display.widthPixels;
        mDeviceHeight = display.heightPixels;

        Trace.d(TAG, "==> A : Device Width : " + mDeviceWidth);
        Trace.d(TAG, "==> A : Device Height : " + mDeviceHeight);


        // The surface is the only lookup in this method checked for null before use.
        rvf_surface = (MyGLSurfaceView) findViewById(R.id.rvf_surface);
        if (rvf_surface != null) {
            rvf_surface.init();
        }

        // Runs after the surface has been looked up and initialised.
        resetRVFSurfaceProperty();
        rvf_surface_mask = (ImageView) findViewById(R.id.rvf_surface_mask);
        rvf_surface_mask.setVisibility(View.GONE);


        // No preview, error log module //
        error_lay = (RelativeLayout) findViewById(R.id.error_lay);


        // RVF Overlay pop up
        rvf_overlay_help_lay_port = (RelativeLayout) findViewById(R.id.rvf_overlay_help_lay_port);
        rvf_overlay_help_lay_land = (RelativeLayout) findViewById(R.id.rvf_overlay_help_lay_land);
        rvf_overlay_help_intro_lay_rot = (RelativeLayout) findViewById(R.id.rvf_overlay_help_intro_lay_rot);
        rvf_overlay_icon_port = (ImageView) findViewById(R.id.rvf_overlay_icon_port);
        rvf_overlay_icon_land = (ImageView) findViewById(R.id.rvf_overlay_icon_land);
        rvf_overlay_header_text_port = (TextView) findViewById(R.id.rvf_overlay_header_text_port);
        rvf_overlay_header_text_land = (TextView) findViewById(R.id.rvf_overlay_header_text_land);
        rvf_overlay_body_text_port = (TextView) findViewById(R.id.rvf_overlay_body_text_port);
        rvf_overlay_body_text_land = (TextView) findViewById(R.id.rvf_overlay_body_text_land);

        rvf_overlay_help_ok_button_port = (Button) findViewById(R.id.rvf_overlay_help_ok_button_port);
        // Both orientations of the help OK button go to the same onClick of this class.
        rvf_overlay_help_ok_button_port.setOnClickListener(this);
        rvf_overlay_help_ok_button_land = (Button) findViewById(R.id.rvf_overlay_help_ok_button_land);
        rvf_overlay_help_ok_button_land.setOnClickListener(this);

        //Watch On UI
        gear_button_lay = (RelativeLayout) findViewById(R.id.gear_button_lay);
        gear_button = (Button) findViewById(R.id.gear_button);
        gear_button.setOnClickListener(this);

        // The gear button is only made visible here when the developer option is on. This method
        // never hides it, so otherwise it keeps the visibility given in the layout XML.
        if (com.samsung.android.samsunggear360manager.app.devmode.Status.getStatus(Const.DevModeOption.OPTION_SHOW_GEAR_VR_LIVEVIEW)) {
            gear_button_lay.setVisibility(View.VISIBLE);
            gear_button.setVisibility(View.VISIBLE);
        }


        // Live Shutter

        rvf_timer_lay = (RelativeLayout) findViewById(R.id.rvf_timer_lay);
        rvf_timer_count_view = (ImageView) findViewById(R.id.rvf_timer_count_view);

        /* Quick Setting Screen Start */
        rvf_preview_settings_ic_timer_view = findViewById(R.id.rvf_preview_settings_ic_timer_view);
        rvf_preview_settings_ic_timer_layout = (LinearLayout) findViewById(R.id.rvf_preview_settings_ic_timer_layout);
        rvf_preview_settings_ic_timer_layout_rot = (LinearLayout) findViewById(R.id.rvf_preview_settings_ic_timer_layout_rot);
        rvf_preview_settings_ic_timer_button = (ImageButton) findViewById(R.id.rvf_preview_settings_ic_timer_button);
        rvf_preview_settings_ic_timer_button.setOnClickListener(this);

        rvf_setting_app_version_software_layout = (LinearLayout) findViewById(R.id.rvf_setting_app_version_software_layout);
        rvf_setting_app_version_software_layout.setVisibility(View.GONE);

        rvf_setting_app_version_layout = (RelativeLayout) findViewById(R.id.rvf_setting_app_version_layout);
        rvf_setting_app_version_layout.setOnClickListener(this);

        rvf_setting_update_gear_software_layout = (LinearLayout) findViewById(R.id.rvf_setting_update_gear_software_layout);
        rvf_setting_update_gear_software_layout.setVisibility(View.GONE);

        rvf_setting_gear_update_layout = (RelativeLayout) findViewById(R.id.rvf_setting_gear_update_layout);
        rvf_setting_gear_update_layout.setOnClickListener(this);

        rvf_reset_button_layout = (RelativeLayout) findViewById(R.id.rvf_reset_button_layout);
        rvf_reset_button_layout.setVisibility(View.GONE);
        // The listener is attached while the layout is hidden, so the button responds as soon as
        // it is made visible.
        rvf_reset_button_layout.setOnClickListener(this);

        rvf_liveview_reset_button_rot = (ImageButton) findViewById(R.id.rvf_liveview_reset_button_rot);
        rvf_reset_lens_port_text = (TextView) findViewById(R.id.rvf_reset_lens_port_text);
        rvf_reset_lens_land_text = (VerticalTextView) findViewById(R.id.rvf_reset_lens_land_text);
        rvf_preview_settings_ic_setting_button = (ImageButton) findViewById(R.id.rvf_preview_settings_ic_setting_button);
        rvf_preview_settings_ic_setting_button.setOnClickListener(this);

        rvf_preview_settings_ic_size_button = (ImageButton) findViewById(R.id.rvf_preview_settings_ic_size_button);
        rvf_preview_settings_ic_size_button.setOnClickListener(this);

        rvf_preview_settings_ic_hdr_button = (ImageButton) findViewById(R.id.rvf_preview_settings_ic_hdr_button);
        rvf_preview_settings_ic_hdr_button.setOnClickListener(this);

        rvf_preview_settings_ic_ev_button = (ImageButton) findViewById(R.id.rvf_preview_settings_ic_ev_button);
        rvf_preview_settings_ic_ev_button.setOnClickListener(this);
        rvf_preview_settings_ic_ev_button_txt = (TextView) findViewById(R.id.rvf_preview_settings_ic_ev_button_txt);

        rvf_preview_settings_ic_wb_button = (ImageButton) findViewById(R.id.rvf_preview_settings_ic_wb_button);
        rvf_preview_settings_ic_wb_button.setOnClickListener(this);
        rvf_preview_settings_ic_wb_button_txt = (TextView) findViewById(R.id.rvf_preview_settings_ic_wb_button_txt);

        rvf_preview_settings_ic_interval_button = (ImageButton) findViewById(R.id.rvf_preview_settings_ic_interval_button);
        rvf_preview_settings_ic_interval_button.setOnClickListener(this);

        rvf_preview_settings_ic_recording_time_button = (ImageButton) findViewById(R.id.rvf_preview_settings_ic_recording_time_button);
        rvf_preview_settings_ic_recording_time_button.setOnClickListener(this);


        rvf_preview_settings_ic_size_360_layout = (LinearLayout) findViewById(R.id.rvf_preview_settings_ic_size_360_layout);
        rvf_preview_settings_ic_hdr_layout = (LinearLayout) findViewById(R.id.rvf_preview_settings_ic_hdr_layout);
        rvf_preview_settings_ic_interval_layout = (LinearLayout) findViewById(R.id.rvf_preview_settings_ic_interval_layout);
        rvf_preview_settings_ic_recording_time_layout = (LinearLayout) findViewById(R.id.rvf_preview_settings_ic_recording_time_layout);
        rvf_preview_settings_ic_ev_layout = (LinearLayout) findViewById(R.id.rvf_preview_settings_ic_ev_layout);
        rvf_preview_settings_ic_wb_layout = (LinearLayout) findViewById(R.id.rvf_preview_settings_ic_wb_layout);

        rvf_preview_settings_ic_size_360_view = findViewById(R.id.rvf_preview_settings_ic_size_360_view);
        rvf_preview_settings_ic_hdr_view = findViewById(R.id.rvf_preview_settings_ic_hdr_view);
        rvf_preview_settings_ic_interval_view = findViewById(R.id.rvf_preview_settings_ic_interval_view);
        rvf_preview_settings_ic_recording_time_view = findViewById(R.id.rvf_preview_settings_ic_recording_time_view);
        rvf_preview_settings_ic_ev_view = findViewById(R.id.rvf_preview_settings_ic_ev_view);
        rvf_preview_settings_ic_wb_view = findViewById(R.id.rvf_preview_settings_ic_wb_view);

        rvf_preview_settings_ic_size_360_layout_rot = (LinearLayout) findViewById(R.id.rvf_preview_settings_ic_size_360_layout_rot);
        rvf_preview_settings_ic_hdr_layout_rot = (LinearLayout) findViewById(R.id.rvf_preview_settings_ic_hdr_layout_rot);
        rvf_preview_settings_ic_interval_layout_rot = (LinearLayout) findViewById(R.id.rvf_preview_settings_ic_interval_layout_rot);
        rvf_preview_settings_ic_recording_time_layout_rot = (LinearLayout) findViewById(R.id.rvf_preview_settings_ic_recording_time_layout_rot);
        rvf_preview_settings_ic_ev_layout_rot = (LinearLayout) findViewById(R.id.rvf_preview_settings_ic_ev_layout_rot);
        rvf_preview_settings_ic_wb_layout_rot = (LinearLayout) findViewById(R.id.rvf_preview_settings_ic_wb_layout_rot);

        /* Quick Settings Screen END */

        // Live Shutter Specific Functionalities
        //Setting Screen Components
        rvf_quick_settings_ev_progress_lay = (LinearLayout) findViewById(R.id.rvf_quick_settings_ev_progress_lay);
        rvf_quick_settings_ev_progress_lay.setOnClickListener(this);
        rvf_quick_settings_ev_progress_lay.setVisibility(View.GONE);

        // This class receives the EV seek bar changes.
        rvf_quick_settings_EV_seekbar = (SeekBar) findViewById(R.id.rvf_quick_settings_EV_seekbar);
        rvf_quick_settings_EV_seekbar.setOnSeekBarChangeListener(this);

        rvf_quick_setting_ev_option_text = (TextView) findViewById(R.id.rvf_quick_setting_ev_option_text);

        rvf_ev_progress_back_btn = (ImageView) findViewById(R.id.rvf_ev_progress_back_btn);
        rvf_ev_progress_back_btn.setOnClickListener(this);
        rvf_ev_progress_next_btn = (ImageView) findViewById(R.id.rvf_ev_progress_next_btn);
        rvf_ev_progress_next_btn.setOnClickListener(this);

        rvf_exposure_negative_third = (TextView) findViewById(R.id.rvf_exposure_negative_third);
        rvf_exposure_negative_third.setOnClickListener(this);

        rvf_exposure_negative_second = (TextView) findViewById(R.id.rvf_exposure_negative_second);
        rvf_exposure_negative_second.setOnClickListener(this);

        rvf_exposure_negative_first = (TextView) findViewById(R.id.rvf_exposure_negative_first);
        rvf_exposure_negative_first.setOnClickListener(this);

        rvf_exposure_initial = (TextView) findViewById(R.id.rvf_exposure_initial);
        rvf_exposure_initial.setOnClickListener(this);

        rvf_exposure_positive_first = (TextView) findViewById(R.id.rvf_exposure_positive_first);
        rvf_exposure_positive_first.setOnClickListener(this);

        rvf_exposure_positive_second = (TextView) findViewById(R.id.rvf_exposure_positive_second);
        rvf_exposure_positive_second.setOnClickListener(this);

        rvf_exposure_positive_third = (TextView) findViewById(R.id.rvf_exposure_positive_third);
        rvf_exposure_positive_third.setOnClickListener(this);

        rvf_setting_layout = (RelativeLayout) findViewById(R.id.rvf_setting_layout);
        rvf_setting_layout.setVisibility(View.GONE);

        rvf_setting_sound_led_layout = (LinearLayout) findViewById(R.id.rvf_setting_sound_led_layout);
        rvf_setting_sound_led_layout.setVisibility(View.GONE);

        rvf_pro_settings_lay = (LinearLayout) findViewById(R.id.rvf_pro_settings_lay);
        rvf_pro_settings_lay.setVisibility(View.VISIBLE);

        rvf_setting_format_reset_layout = (LinearLayout) findViewById(R.id.rvf_setting_format_reset_layout);
        rvf_setting_format_reset_layout.setVisibility(View.GONE);

        rvf_setting_legal_information_layout = (LinearLayout) findViewById(R.id.rvf_setting_legal_information_layout);
        rvf_setting_legal_information_layout.setVisibility(View.GONE);

        rvf_setting_reset_layout = (LinearLayout) findViewById(R.id.rvf_setting_reset_layout);
        rvf_setting_reset_layout.setVisibility(View.GONE);

        rvf_setting_resize_photo_save_detail_txt = (TextView) findViewById(R.id.rvf_setting_resize_photo_save_detail_txt);
        rvf_setting_gear_update_h_txt = (TextView) findViewById(R.id.rvf_setting_gear_update_h_txt);
        rvf_setting_gear_update_c_txt = (TextView) findViewById(R.id.rvf_setting_gear_update_c_txt);
        rvf_setting_app_version_h_txt = (TextView) findViewById(R.id.rvf_setting_app_version_h_txt);
        rvf_setting_app_version_c_txt = (TextView) findViewById(R.id.rvf_setting_app_version_c_txt);


        // Gravity.LEFT and Gravity.RIGHT are absolute, so the side is chosen explicitly for
        // right-to-left locales.
        if (isRTL()) {
            rvf_setting_app_version_c_txt.setGravity(Gravity.RIGHT);
            rvf_setting_app_version_h_txt.setGravity(Gravity.RIGHT);
        } else {
            rvf_setting_app_version_c_txt.setGravity(Gravity.LEFT);
            rvf_setting_app_version_h_txt.setGravity(Gravity.LEFT);
        }

        app_version_btnUpdate = (Button) findViewById(R.id.app_version_btnUpdate);
        app_version_btnUpdate.setOnClickListener(this);
        // The flag is read once while the layout loads, and the version text and button are not
        // refreshed from here if it changes later. The button is enabled and clickable only when
        // an update is available.
        if (AppGalleryActivity.updateAvailable) {
            rvf_setting_app_version_c_txt.setText(R.string.TS_UPDATE_NOW_MBODY);
            app_version_btnUpdate.setText(R.string.TS_UPDATE_NOW_MBODY);
            app_version_btnUpdate.setEnabled(true);
            app_version_btnUpdate.setClickable(true);
        } else {
            rvf_setting_app_version_c_txt.setText(R.string.TS_LATEST_VERSION_INSTALLED_BUTTON_ABB);
            app_version_btnUpdate.setText(R.string.TS_LATEST_VERSION_INSTALLED_BUTTON_ABB);
            app_version_btnUpdate.setEnabled(false);
            app_version_btnUpdate.setClickable(false);
        }
        rvf_setting_app_version_c_btn_txt = (TextView) findViewById(R.id.rvf_setting_app_version_c_btn_txt);

        rvf_setting_format_reset_camera_sd_format_layout = (RelativeLayout) findViewById(R.id.rvf_setting_format_reset_camera_sd_format_layout);
        rvf_setting_format_reset_camera_sd_format_layout.setOnClickListener(this);

        rvf_setting_format_reset_reset_camera_setting_layout = (RelativeLayout) findViewById(R.id.rvf_setting_format_reset_reset_camera_setting_layout);
        rvf_setting_format_reset_reset_camera_setting_layout.setOnClickListener(this);

        rvf_setting_reset_all_settings_layout = (RelativeLayout) findViewById(R.id.rvf_setting_reset_all_settings_layout);
        rvf_setting_reset_all_settings_layout.setOnClickListener(this);

        rvf_setting_reset_device_setting_layout = (RelativeLayout) findViewById(R.id.rvf_setting_reset_device_setting_layout);
        rvf_setting_reset_device_setting_layout.setOnClickListener(this);

        rvf_setting_reset_connection_setting_layout = (RelativeLayout) findViewById(R.id.rvf_setting_reset_connection_setting_layout);
        rvf_setting_reset_connection_setting_layout.setOnClickListener(this);


        rvf_setting_update_gear_software_actionbar_textview = (TextView) findViewById(R.id.rvf_setting_update_gear_software_actionbar_textview);

        rvf_setting_version_h_txt = (TextView) findViewById(R.id.rvf_setting_version_h_txt);
        rvf_setting_version_c_txt = (TextView) findViewById(R.id.rvf_setting_version_c_txt);

        if (isRTL()) {
            rvf_setting_version_c_txt.setGravity(Gravity.RIGHT);
        } else {
            rvf_setting_version_c_txt.setGravity(Gravity.LEFT);
        }

        rvf_setting_sound_led_lay = (RelativeLayout) findViewById(R.id.rvf_setting_sound_led_lay);
        rvf_setting_sound_led_lay.setOnClickListener(this);

        rvf_setting_storage_txt = (TextView) findViewById(R.id.rvf_setting_storage_txt);
        rvf_setting_storage_txt.setOnClickListener(this);

        rvf_setting_formate_reset_txt = (TextView) findViewById(R.id.rvf_setting_formate_reset_txt);
        rvf_setting_formate_reset_txt.setOnClickListener(this);

        rvf_setting_legal_information = (TextView) findViewById(R.id.rvf_setting_legal_information);
        rvf_setting_legal_information.setOnClickListener(this);

        rvf_setting_help_txt = (TextView) findViewById(R.id.rvf_setting_help_txt);
        rvf_setting_help_txt.setOnClickListener(this);

        //Html page loading in WebView
        setting_help_layout = (LinearLayout) findViewById(R.id.setting_help_layout);
        setting_help_layout.setVisibility(View.GONE);

        setting_help_webview = (WebView) findViewById(R.id.setting_help_webview);

        WebViewClient client = new CustomWebView();
        setting_help_webview.setWebViewClient(client);


        rvf_setting_help_actionbar_layout = (LinearLayout) findViewById(R.id.rvf_setting_help_actionbar_layout);
        rvf_setting_help_actionbar_layout.setVisibility(View.GONE);

        rvf_setting_help_actionbar_back_image = (LinearLayout) findViewById(R.id.rvf_setting_help_actionbar_back_image);
        rvf_setting_help_actionbar_back_image.setOnClickListener(this);

        rvf_setting_auto_power_off_layout = (RelativeLayout) findViewById(R.id.rvf_setting_auto_power_off_layout);
        rvf_setting_auto_power_off_layout.setOnClickListener(this);

        rvf_setting_auto_power_off_time_txt = (TextView) findViewById(R.id.rvf_setting_auto_power_off_time_txt);


        rvf_setting_iso_limit_layout = (RelativeLayout) findViewById(R.id.rvf_setting_iso_limit_layout);
        rvf_setting_iso_limit_layout.setOnClickListener(this);

        rvf_setting_iso_limit_limit_txt = (TextView) findViewById(R.id.rvf_setting_iso_limit_limit_txt);

        rvf_setting_actioncamera_txt = (TextView) findViewById(R.id.rvf_setting_actioncamera_txt);

        if (isRTL()) {
            rvf_setting_actioncamera_txt.setGravity(Gravity.RIGHT);
        } else {
            rvf_setting_actioncamera_txt.setGravity(Gravity.LEFT);
        }
        rvf_setting_sharpness_layout = (RelativeLayout) findViewById(R.id.rvf_setting_sharpness_layout);
        rvf_setting_sharpness_layout.setOnClickListener(this);

        rvf_setting_sharpness_switch = (Switch) findViewById(R.id.rvf_setting_sharpness_switch);
        rvf_setting_sharpness_switch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton mButtonView, boolean isChecked) {
                        if (!isSharpnessSwitchChangeCall) {
                            // Only toggles made by the user are logged, because the guard check
                            // comes first.
                            GSIMUtil.InsertFeatureItemLog("G005", "", -1L, getApplicationContext());

                            if (isChecked) {
                                // Sends item 1 of the sharpness value list for on and item 0 for
                                // off. The list must hold at least two entries, or get throws
                                // IndexOutOfBoundsException.
                                doAction(37, mDeviceController.getSharpnessValueItems().get(1));
                            } else {
                                doAction(37, mDeviceController.getSharpnessValueItems().get(0));
                            }
                        }
                        // The flag is cleared on every call, whether the change came from the user
                        // or from code, so one guarded setChecked suppresses exactly one callback.
                        isSharpnessSwitchChangeCall = false;
                    }
                });

        rvf_setting_storage_location_layout = (RelativeLayout) findViewById(R.id.rvf_setting_storage_location_layout);
        rvf_setting_storage_location_layout_divider = findViewById(R.id.rvf_setting_storage_location_layout_divider);
        // The storage location row and its divider are hidden together, so no divider line is left
        // on its own.
        rvf_setting_storage_location_layout.setVisibility(View.GONE);
        rvf_setting_storage_location_layout_divider.setVisibility(View.GONE);

        rvf_setting_sound_beep_layout = (RelativeLayout) findViewById(R.id.rvf_setting_sound_beep_layout);
        rvf_setting_sound_beep_layout.setOnClickListener(this);

        rvf_setting_sound_beep_value = (TextView) findViewById(R.id.rvf_setting_sound_beep_value);

        rvf_setting_location_tag_layout = (RelativeLayout) findViewById(R.id.rvf_setting_location_tag_layout);
        rvf_setting_location_tag_layout.setOnClickListener(this);

        rvf_setting_location_tag_switch = (Switch) findViewById(R.id.rvf_setting_location_tag_switch);
        rvf_setting_location_tag_switch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton mButtonView, boolean isChecked) {

                        if (!isLocationSwitchChangeCall) {
                            if (isChecked) {
                                // check location is enabled or not
                                if (isLocationEnabled(getApplicationContext())) {

                                    mConfigurationManager.setLocationSwitchValue(true);

                                    BTService.getInstance().sendLocationToCamera();

                                } else {
                                    showDialogSafe(1100);        // show location dialog
                                }

                            } else {
                                Trace.d(TAG, "==> A : Location Tag set False");
                                mConfigurationManager.setLocationSwitchValue(false);
                                // Turning the tag off updates the stored setting and tells the
                                // camera through a widget response with result "success", code
                                // "100" and GPS state "off".
                                String enumVal = "success";
                                String enumDesc = "100";
                                String gpsEnum = "off";
                                BTService.getInstance().sendWidgetRespJson("widget-info-rsp", enumVal, enumDesc, gpsEnum, "UNKNOWN");
                            }
                        }

                        isLocationSwitchChangeCall = false;
                    }
                });

        rvf_setting_resize_photo_save_layout = (RelativeLayout) findViewById(R.id.rvf_setting_resize_photo_save_layout);
        rvf_setting_resize_photo_save_layout.setOnClickListener(this);

        rvf_setting_resize_photo_save_switch = (Switch) findViewById(R.id.rvf_setting_resize_photo_save_switch);
        rvf_setting_resize_photo_save_switch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton mButtonView, boolean isChecked) {
                        if (!isResizePhotoChangeCall) {
                            if (isChecked) {
                                Trace.d(TAG, "==> A : Resize Photo Save Value set True");
                                mConfigurationManager.setResizePhotoSaveValue(true);
                            } else {
                                Trace.d(TAG, "==> A : Resize Photo Save Value set False");
                                mConfigurationManager.setResizePhotoSaveValue(false);
                            }
                        }
                        isResizePhotoChangeCall = false;
                    }
                });


        rvf_setting_logo_bottom_layout = (RelativeLayout) findViewById(R.id.rvf_setting_logo_bottom_layout);
        rvf_setting_logo_bottom_layout.setOnClickListener(this);

        rvf_setting_logo_bottom_switch = (Switch) findViewById(R.id.rvf_setting_logo_bottom_switch);
        rvf_setting_logo_bottom_switch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton mButtonView, boolean isChecked) {
                        if (!isLogoBottomChangeCall) {
                            if (isChecked) {
                                Trace.d(TAG, "==> A : Logo bottom Value set True");
                                mConfigurationManager.setLogoBottomValue(true);
                                // The native live view engine is updated together with the stored
                                // setting, so the two hold the same value. Property 8 gets 1 for
                                // on and 0 for off.
                                JNILiveview.setExtProperty(8, 1);
                            } else {
                                Trace.d(TAG, "==> A : Logo bottom Value set False");
                                mConfigurationManager.setLogoBottomValue(false);
                                JNILiveview.setExtProperty(8, 0);
                            }
                        }
                        isLogoBottomChangeCall = false;
                    }
                });

        rvf_windcut_divider = findViewById(R.id.rvf_windcut_divider);

        rvf_setting_windcut_layout = (RelativeLayout) findViewById(R.id.rvf_setting_windcut_layout);
        rvf_setting_windcut_layout.setOnClickListener(this);

        rvf_setting_windcut_switch = (Switch) findViewById(R.id.rvf_setting_windcut_switch);
        rvf_setting_windcut_switch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton mButtonView, boolean isChecked) {
                        if (!isWincutSwitchChangeCall) {
                            GSIMUtil.InsertFeatureItemLog("G007", "", -1L, getApplicationContext());

                            if (isChecked) {
                                Trace.d(TAG, "==> A : Wind Cut Set ON");
                                // Unlike sharpness and LED, wind cut sends the fixed strings "On"
                                // and "Off" rather than values read from the device controller.
                                doAction(36, "On");
                            } else {
                                Trace.d(TAG, "==> A : Wind Cut Set OFF");
                                doAction(36, "Off");
                            }
                        }
                        isWincutSwitchChangeCall = false;
                    }
                });


        rvf_setting_auto_orientation_correction_layout = (RelativeLayout) findViewById(R.id.rvf_setting_auto_orientation_correction_layout);
        rvf_setting_auto_orientation_correction_layout.setOnClickListener(this);
        rvf_setting_auto_orientation_correction_switch = (Switch) findViewById(R.id.rvf_setting_auto_orientation_correction_switch);
        rvf_setting_auto_orientation_correction_switch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton mButtonView, boolean isChecked) {
                        if (!isAutoOrientationCorrectionChangeCall) {

                            if (isChecked) {
                                Trace.d(TAG, "==> A : Auto Orientation Correcrtion Value set True");
                                mConfigurationManager.setAutoOrientationCorrectionValue(true);
                            } else {
                                Trace.d(TAG, "==> A : Auto Orientation Correcrtion Value set False");
                                mConfigurationManager.setAutoOrientationCorrectionValue(false);
                            }
                        }
                        isAutoOrientationCorrectionChangeCall = false;
                    }
                });


        rvf_setting_led_indicator_layout = (RelativeLayout) findViewById(R.id.rvf_setting_led_indicator_layout);
        rvf_setting_led_indicator_layout.setOnClickListener(this);

        rvf_setting_led_indicator_switch = (Switch) findViewById(R.id.rvf_setting_led_indicator_switch);
        rvf_setting_led_indicator_switch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton mButtonView, boolean isChecked) {
                        if (!isLedSwitchChangeCall) {
                            if (isChecked) {
                                Trace.d(TAG, "==> A : Led Indicator Set ON");
                                // The LED list uses the opposite order to sharpness: index 0 is on
                                // and index 1 is off, while for sharpness index 1 is on and 0 is
                                // off. Both lists need at least two entries.
                                doAction(29, mDeviceController.getLEDValueItems().get(0)); //ON
                            } else {
                                Trace.d(TAG, "==> A : Led Indicator Set OFF");
                                doAction(29, mDeviceController.getLEDValueItems().get(1)); //OFF
                            }
                        }
                        isLedSwitchChangeCall = false;
                    }
                });


        // USA specific switch thumbs //

        if (com.samsung.android.samsunggear360manager.app.pullservice.Const.Config.COUNTRY_CODE_USA) {
            rvf_setting_location_tag_switch.setThumbResource(R.drawable.rvf_setting_switch_custom_thumb_usa);
            rvf_setting_windcut_switch.setThumbResource(R.drawable.rvf_setting_switch_custom_thumb_usa);
            rvf_setting_led_indicator_switch.setThumbResource(R.drawable.rvf_setting_switch_custom_thumb_usa);
            rvf_setting_auto_orientation_correction_switch.setThumbResource(R.drawable.rvf_setting_switch_custom_thumb_usa);
            rvf_setting_resize_photo_save_switch.setThumbResource(R.drawable.rvf_setting_switch_custom_thumb_usa);
            rvf_setting_sharpness_switch.setThumbResource(R.drawable.rvf_setting_switch_custom_thumb_usa);
            rvf_setting_logo_bottom_switch.setThumbResource(R.drawable.rvf_setting_switch_custom_thumb_usa);
        }


        rvf_setting_legal_information_open_sourcelicenses_txt = (TextView) findViewById(R.id.rvf_setting_legal_information_open_sourcelicenses_txt);
        rvf_setting_legal_information_open_sourcelicenses_txt.setOnClickListener(this);

        rvf_setting_legal_information_samsung_legal_txt = (TextView) findViewById(R.id.rvf_setting_legal_information_samsung_legal_txt);
        rvf_setting_legal_information_samsung_legal_txt.setOnClickListener(this);

        rvf_setting_storage_layout = (LinearLayout) findViewById(R.id.rvf_setting_storage_layout);
        rvf_setting_storage_layout.setVisibility(View.GONE);


        rvf_setting_storage_progress_bar = (ProgressBar) findViewById(R.id.rvf_setting_storage_progress_bar);
        // With a maximum of 100 the progress reads as a percentage. For example, a progress of 25
        // fills a quarter of the bar.
        rvf_setting_storage_progress_bar.setMax(100);
        rvf_setting_storage_total_space_value = (TextView) findViewById(R.id.rvf_setting_storage_total_space_value);
        rvf_setting_storage_available_space_value = (TextView) findViewById(R.id.rvf_setting_storage_available_space_value);
        rvf_setting_storage_used_space_value = (TextView) findViewById(R.id.rvf_setting_storage_used_space_value);
        battery_Update_text = (TextView) findViewById(R.id.battery_Update_text);

        rvf_setting_battery_icon_imageview_clip = (ImageView) findViewById(R.id.rvf_setting_battery_icon_imageview_clip);
        // The image in the layout must carry a ClipDrawable, or this cast throws
        // ClassCastException. A clip drawable level runs from 0 to 10000, so a 40 percent fill is
        // level 4000.
        rvf_settings_battery_icon_drawable = (ClipDrawable) rvf_setting_battery_icon_imageview_clip.getDrawable();


        rvf_setting_battery_icon_imageview_charging = (ImageView) findViewById(R.id.rvf_setting_battery_icon_imageview_charging);

        // Action Bar Components

        rvf_setting_actionbar_layout = (LinearLayout) findViewById(R.id.rvf_setting_actionbar_layout);
        rvf_setting_actionbar_layout.setVisibility(View.VISIBLE);

        rvf_setting_sound_led_actionbar_layout = (LinearLayout) findViewById(R.id.rvf_setting_sound_led_actionbar_layout);
        rvf_setting_sound_led_actionbar_layout.setVisibility(View.VISIBLE);

        rvf_setting_storage_actionbar_layout = (LinearLayout) findViewById(R.id.rvf_setting_storage_actionbar_layout);
        rvf_setting_storage_actionbar_layout.setVisibility(View.VISIBLE);

        rvf_setting_format_reset_actionbar_layout = (LinearLayout) findViewById(R.id.rvf_setting_format_reset_actionbar_layout);
        rvf_setting_format_reset_actionbar_layout.setVisibility(View.VISIBLE);

        rvf_setting_legal_information_actionbar_layout = (LinearLayout) findViewById(R.id.rvf_setting_legal_information_actionbar_layout);
        rvf_setting_legal_information_actionbar_layout.setVisibility(View.VISIBLE);

        rvf_setting_update_gear_software_actionbar_layout = (LinearLayout) findViewById(R.id.rvf_setting_update_gear_software_actionbar_layout);
        rvf_setting_update_gear_software_actionbar_layout.setVisibility(View.VISIBLE);


        rvfGearUpdateBTN = (Button) findViewById(R.id.btnUpdate);
        // Enabled here whatever the state, unlike the app version button, whose state depends on
        // updateAvailable.
        rvfGearUpdateBTN.setEnabled(true);
        rvfGearUpdateBTN.setOnClickListener(this);

        rvf_setting_reset_actionbar_layout = (LinearLayout) findViewById(R.id.rvf_setting_reset_actionbar_layout);
        rvf_setting_reset_actionbar_layout.setVisibility(View.VISIBLE);

        rvf_setting_actionbar_back_image = (LinearLayout) findViewById(R.id.rvf_setting_actionbar_back_image);
        rvf_setting_actionbar_back_image.setOnClickListener(this);

        rvf_setting_sound_led_actionbar_back_image = (LinearLayout) findViewById(R.id.rvf_setting_sound_led_actionbar_back_image);
        rvf_setting_sound_led_actionbar_back_image.setOnClickListener(this);

        rvf_setting_storage_actionbar_back_image = (LinearLayout) findViewById(R.id.rvf_setting_storage_actionbar_back_image);
        rvf_setting_storage_actionbar_back_image.setOnClickListener(this);

        rvf_setting_format_reset_actionbar_back_image = (LinearLayout) findViewById(R.id.rvf_setting_format_reset_actionbar_back_image);
        rvf_setting_format_reset_actionbar_back_image.setOnClickListener(this);


        rvf_setting_legal_information_actionbar_back_image = (LinearLayout) findViewById(R.id.rvf_setting_legal_information_actionbar_back_image);
        rvf_setting_legal_information_actionbar_back_image.setOnClickListener(this);

        rvf_setting_update_gear_software_actionbar_back_image = (LinearLayout) findViewById(R.id.rvf_setting_update_gear_software_actionbar_back_image);
        rvf_setting_update_gear_software_actionbar_back_image.setOnClickListener(this);

        rvf_setting_app_version_actionbar_back_image = (LinearLayout) findViewById(R.id.rvf_setting_app_version_actionbar_back_image);
        rvf_setting_app_version_actionbar_back_image.setOnClickListener(this);



        rvf_setting_reset_actionbar_back_image = (LinearLayout) findViewById(R.id.rvf_setting_reset_actionbar_back_image);
        rvf_setting_reset_actionbar_back_image.setOnClickListener(this);

        rvf_setting_app_version_actionbar_layout = (LinearLayout) findViewById(R.id.rvf_setting_app_version_actionbar_layout);
        rvf_setting_app_version_actionbar_layout.setVisibility(View.VISIBLE);


        // Common for both
        rvf_quick_setting_layout = (LinearLayout) findViewById(R.id.rvf_preview_settings_layout);

        rvf_setting_btn_layout = (LinearLayout) findViewById(R.id.rvf_preview_settings_ic_setting_layout);


        rvf_shutter_button_lay = (LinearLayout) findViewById(R.id.rvf_shutter_button_lay);
        rvf_camcorder_button_lay = (LinearLayout) findViewById(R.id.rvf_camcorder_button_lay);
        rvf_view_type_lay = (LinearLayout) findViewById(R.id.rvf_view_type_lay);

        rvf_mode_lay = (LinearLayout) findViewById(R.id.rvf_mode_lay);
        rvf_mode_lay.setOnClickListener(this);

        rvf_mode_back_btn_lay = (LinearLayout) findViewById(R.id.rvf_mode_back_btn_lay);
        rvf_mode_back_btn_lay.setOnClickListener(this);



        // Rotate Components
        rvf_camcorder_button_lay_rot = (LinearLayout) findViewById(R.id.rvf_camcorder_button_lay_rot);
        rvf_shutter_button_lay_rot = (LinearLayout) findViewById(R.id.rvf_shutter_button_lay_rot);
        rvf_rec_stop_button_lay_rot = (LinearLayout) findViewById(R.id.rvf_rec_stop_button_lay_rot);

        rvf_lens_icon_lay_rot = (LinearLayout) findViewById(R.id.rvf_lens_icon_lay_rot);
        rvf_view_type_lay_rot = (LinearLayout) findViewById(R.id.rvf_view_type_lay_rot);

        // The three strings are joined with no separator, so any spacing must come from the
        // strings themselves.
        rvf_view_type_lay_rot.setContentDescription(
                this.getResources().getString(R.string.TS_CHANGE_VIEW_BUTTON_ABB2) + this.getResources().getString(R.string.SS_BUTTON_T_TTS) + this.getResources().getString(R.string.SS_360_DEGREE_VIEW_TBOPT));

        //////////////////////
        // Live Shutter specific view start
        //////////////////////
        rvf_rec_title = (RelativeLayout) findViewById(R.id.rvf_rec_title);
        rvf_rec_time_land = (LinearLayout) findViewById(R.id.rvf_rec_time_land);
        rvf_rec_time_land.setVisibility(View.GONE);

        rvf_burst_shot_layout = (LinearLayout) findViewById(R.id.rvf_burst_shot_layout);
        rvf_burst_shot_layout_rot = (LinearLayout) findViewById(R.id.rvf_burst_shot_layout_rot);
        rvf_burst_shot_text = (TextView) findViewById(R.id.rvf_burst_shot_text);

        rvf_lens_button = (ImageButton) findViewById(R.id.rvf_lens_button);
        rvf_lens_button.setOnClickListener(this);

        rvf_view_type = (ImageButton) findViewById(R.id.rvf_view_type);
        rvf_view_type.setOnClickListener(this);

        rvf_shutter_button = (ImageButton) findViewById(R.id.rvf_shutter_button);
        rvf_shutter_button.setOnClickListener(this);

        rvf_camcorder_button = (ImageButton) findViewById(R.id.rvf_camcorder_button);
        rvf_camcorder_button.setOnClickListener(this);

        rvf_rec_stop_button = (ImageButton) findViewById(R.id.rvf_rec_stop_button);
        rvf_rec_stop_button.setOnClickListener(this);

        rvf_vi_effect_btn = (ImageView) findViewById(R.id.rvf_vi_effect_btn);
        rvf_vi_effect_btn.setOnClickListener(this);

        rvf_rec_icon = (ImageView) findViewById(R.id.rvf_rec_icon);
        rvf_rec_icon_land = (ImageView) findViewById(R.id.rvf_rec_icon_land);
        rvf_recording_time = (TextView) findViewById(R.id.rvf_recording_time);
        rvf_recording_time_land = (VerticalTextView) findViewById(R.id.rvf_recording_time_land);
        rvf_remain_time = (TextView) findViewById(R.id.rvf_remain_time);
        rvf_remain_time_land = (VerticalTextView) findViewById(R.id.rvf_remain_time_land);

        rvf_list = (ListView) findViewById(R.id.rvf_list);

        rvf_option = (LinearLayout) findViewById(R.id.rvf_option);
        rvf_menuTitle = (TextView) findViewById(R.id.rvf_menuTitle);

        rvf_popup_option_layout = (LinearLayout) findViewById(R.id.rvf_popup_option_layout);
        rvf_popup_picker_layout = (LinearLayout) findViewById(R.id.rvf_popup_picker_layout);
        rvf_popup_picker_btn = (ImageButton) findViewById(R.id.rvf_popup_picker_btn);

        rvf_menu_popup_layout = (LinearLayout) findViewById(R.id.rvf_menu_popup_layout);
        rvf_menu_popup_layout.setOnClickListener(this);

        rvf_gallery = (RelativeLayout) findViewById(R.id.rvf_gallery);
        rvf_thumbnail = (ImageView) findViewById(R.id.rvf_thumbnail);
        rvf_gallery.setOnClickListener(this);
        // The thumbnail starts as the empty gallery icon, and its frame stays hidden.
        rvf_thumbnail.setImageResource(R.drawable.camera_main_btn_ic_gallery_empty);

        rvf_thumbnail_frame = (ImageView) findViewById(R.id.rvf_thumbnail_frame);
        rvf_thumbnail_frame.setVisibility(View.GONE);

        rvf_recwindow_linlay = (LinearLayout) findViewById(R.id.rvf_recwindow_linlay);


        no_preview_lay = (RelativeLayout) findViewById(R.id.no_preview_lay);
        no_preview_lay.setVisibility(View.GONE);
        no_preview_text = (TextView) findViewById(R.id.no_preview_text);

        rvf_main_functional_layout = (RelativeLayout) findViewById(R.id.rvf_main_functional_layout);

        rvf_main_mode_layout = (LinearLayout) findViewById(R.id.rvf_main_mode_layout);

        rvf_mode_layout_grid = (LinearLayout) findViewById(R.id.rvf_mode_layout_grid);
        rvf_mode_layout_list = (LinearLayout) findViewById(R.id.rvf_mode_layout_list);

        rvf_mode_grid = (GridView) findViewById(R.id.rvf_mode_grid);
        rvf_mode_list_vg = (ViewGroup) findViewById(R.id.rvf_mode_list_vg);

        // Passes whatever mRVFMenuItemClickListener holds when this runs. If it is still null,
        // grid items get no click handler.
        rvf_mode_grid.setOnItemClickListener(mRVFMenuItemClickListener);

        rvf_mode = (TextView) findViewById(R.id.rvf_mode);

        // Korean text uses 15dp and every other language uses 14dp.
        if (Locale.getDefault().getLanguage().equals("ko")) {
            rvf_mode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        } else {
            rvf_mode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        }
        rvf_mode_Gridinfobtn = (TextView) findViewById(R.id.rvf_mode_grid_info_text_btn);
        rvf_mode_Gridinfobtn.setOnClickListener(this);

        int mModeInfoWidth = getViewWidth(rvf_mode_Gridinfobtn);

        LinearLayout.LayoutParams mParam = (LinearLayout.LayoutParams) rvf_mode_Gridinfobtn.getLayoutParams();
        // The measured width is used both as the layout weight and as the height in pixels, which
        // makes the button square. A width of 48 gives weight 48 and height 48. The weight only
        // counts relative to the weights of its siblings.
        mParam.weight = mModeInfoWidth;
        mParam.height = mModeInfoWidth;
        rvf_mode_Gridinfobtn.setLayoutParams(mParam);

        rvf_mode_Listinfobtn = (LinearLayout) findViewById(R.id.rvf_mode_list_info_image);
        rvf_mode_Listinfobtn.setOnClickListener(this);

        rvf_mode_name_text = (TextView) findViewById(R.id.rvf_mode_name_text);
        rvf_mode_name_text_land_layout = (RelativeLayout) findViewById(R.id.rvf_mode_name_text_land_layout);
        // The landscape mode name starts hidden.
        rvf_mode_name_text_land_layout.setVisibility(View.GONE);
        rvf_mode_name_text_land = (VerticalTextView) findViewById(R.id.rvf_mode_name_text_land);

        rvf_indicator_storage_button = (ImageButton) findViewById(R.id.rvf_indicator_storage_button);
        rvf_indicator_stat_sys_battery_button = (ImageButton) findViewById(R.id.rvf_indicator_stat_sys_battery_button);
        rvf_indicator_hdr_button = (ImageButton) findViewById(R.id.rvf_indicator_hdr_button);

        rvf_indicator_layout = (LinearLayout) findViewById(R.id.rvf_indicator_layout);
        rvf_indicator_layout.setVisibility(View.VISIBLE);

        rvf_indicator_storage_layout = (LinearLayout) findViewById(R.id.rvf_indicator_storage_layout);
        rvf_indicator_hdr_layout = (LinearLayout) findViewById(R.id.rvf_indicator_hdr_layout);
        rvf_indicator_stat_sys_battery_layout = (LinearLayout) findViewById(R.id.rvf_indicator_stat_sys_battery_layout);

        rvf_indicator_hdr_layout_rot = (LinearLayout) findViewById(R.id.rvf_indicator_hdr_layout_rot);

        Trace.d(TAG, "==> A : RVF GUI LOAD END >>>");

    }

    /**
     * Rebuilds all view state from the current device values. All component views must already be
     * bound before this runs.
     */
    private void setContentView() {
        Trace.d(TAG, "start setContentView()");

        isAllComponentLoded = false;
        if (rvf_surface != null) {
            rvf_surface.setVisibility(View.GONE);
            setRVFStreamingResolution();
            rvf_surface.setVisibility(View.VISIBLE);
            // This is set and then tested at once, so setTimer(20) always runs whenever
            // rvf_surface exists; the retry count restarts at 0 on each call.
            surfaceNeedToRefresh = true;
            surfaceNeedToRefreshTryCount = 0;
            if (surfaceNeedToRefresh) {
                Trace.d(TAG, "==> A : Surface need to Refresh ... ");
                setTimer(20);
            }
        }
        // If the revision string does not parse, this stays 0.0, which is below 0.4, so the error
        // layout is shown.
        double mBoardVersion = 0.0;
        try {
            mBoardVersion = Double.parseDouble(ReceivedWidgetInfo.getInstance().getBoardRevison());
            Trace.d(TAG, "==> A : Board Version : " + mBoardVersion);
        } catch (Exception ex) {
            Trace.d(TAG, "==> A : Exception Occured : Board Vertion Problem : Ver : "
                    + ReceivedWidgetInfo.getInstance().getBoardRevison());
            Trace.d(TAG, "==> A : Error Msg : " + ex.getMessage());
        }
        // isErrorLayShownOnce limits this to the first call on this instance, even if later calls
        // see the same low revision.
        if ((!isErrorLayShownOnce) && mBoardVersion < 0.4) {
            error_lay.setVisibility(View.VISIBLE);
            setTimer(7);
            isErrorLayShownOnce = true;
        }

        if ((mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("VR"))
                && (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals("DUAL CAM"))) {
            rvf_reset_button_layout.setVisibility(View.VISIBLE);
            Trace.d(TAG, "==> A : Still Dreaming ...");
            rvf_surface_mask.setVisibility(View.GONE);
        } else {
            rvf_reset_button_layout.setVisibility(View.GONE);
            rvf_surface_mask.setVisibility(View.GONE);
        }

        if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE) {
            rvf_reset_lens_port_text.setVisibility(View.GONE);
            rvf_reset_lens_land_text.setSelectionDividerWidth(90);
            // Integer division truncates the density factor before scaling. At 480 dpi this gives
            // 3 * 12 = 36 px, and at 420 dpi it gives 2 * 12 = 24 px.
            rvf_reset_lens_land_text.setPaddingRelative(0, 0, (this.getResources().getDisplayMetrics().densityDpi / 160) * 12, 0);
            rvf_reset_lens_land_text.setVisibility(View.VISIBLE);
        } else if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.REVERSED_LANDSCAPE) {
            rvf_reset_lens_port_text.setVisibility(View.GONE);
            // Reversed landscape mirrors the landscape case: the divider angle is negated and the
            // padding moves from the end side to the start side.
            rvf_reset_lens_land_text.setSelectionDividerWidth(-90);
            rvf_reset_lens_land_text.setPaddingRelative((this.getResources().getDisplayMetrics().densityDpi / 160) * 12, 0, 0, 0);

            rvf_reset_lens_land_text.setVisibility(View.VISIBLE);

        } else {
            rvf_reset_lens_port_text.setVisibility(View.VISIBLE);
            rvf_reset_lens_land_text.setVisibility(View.GONE);
        }

        Trace.d(TAG, "==> A : Still Dreaming ...");
        rvf_liveview_reset_button_rot.setBackgroundResource(R.drawable.indicator_reset);
        rvf_reset_lens_port_text.setText(getString(R.string.TS_RESET_VIEW_BUTTON_ABB));
        rvf_reset_lens_land_text.setText(getString(R.string.TS_RESET_VIEW_BUTTON_ABB));

        setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
        setSettingsBtnImageResource(rvf_preview_settings_ic_hdr_button);
        rvf_preview_settings_ic_ev_button_txt.setText(mDeviceController.getEVValue());

        setSettingsBtnImageResource(rvf_preview_settings_ic_wb_button);
        setSettingsBtnImageResource(rvf_preview_settings_ic_interval_button);
        setSettingsBtnImageResource(rvf_preview_settings_ic_recording_time_button);

        findViewById(R.id.rvf_preview_settings_ic_ev_voice).setContentDescription(
                (getResources().getString(R.string.SS_EXPOSURE_VALUE_T_TTS) + " " + getResources().getString(R.string.SS_BUTTON_T_TTS) + " " + rvf_preview_settings_ic_ev_button_txt.getText()));

        findViewById(R.id.rvf_pro_mode_EV_seekbar_lay).setContentDescription(
                "E V " + getResources().getString(R.string.SS_SEEK_CONTROL)
                        + " " + rvf_preview_settings_ic_ev_button_txt.getText());
        rvf_quick_settings_ev_progress_lay.setContentDescription("EV" +
                getResources().getString(R.string.SS_SEEK_CONTROL) + rvf_preview_settings_ic_ev_button_txt.getText());
        rvf_quick_setting_ev_option_text.setText(mDeviceController.getEVValue());

        rvf_setting_resize_photo_save_detail_txt.setText(String.format(
                getString(R.string.SS_RESIZE_P1SS_MP_PICTURES_TO_P2SS_MP_AND_SAVE_THEM_IN_SAMSUNG_GEAR_360_MANAGER_SBODY), "30", "25.9"));

        rvf_setting_gear_update_h_txt.setText(String.format(getString(R.string.TS_PS_FIRMWARE_VERSION_MBODY),
                getString(R.string.SS_GEAR_360_HEADER)));
        // The limit of 2 splits only at the first underscore, so "A_B_C" shows "A". A string with
        // no underscore is shown whole.
        String[] verStr = mDeviceController.getFWVersion().split("_", 2);
        rvf_setting_gear_update_c_txt.setText(verStr[0]);
        rvf_setting_update_gear_software_actionbar_textview.setText(String.format(
                getString(R.string.TS_PS_FIRMWARE_VERSION_MBODY), getString(R.string.SS_GEAR_360_HEADER)));

        rvf_setting_version_h_txt.setText(String.format(getString(R.string.TS_PS_FIRMWARE_VERSION_MBODY),
                getString(R.string.SS_GEAR_360_HEADER)));
        String ver = ReceivedCameraModelInfo.getInstance().getmModelVersion();
        // An empty model version leaves the previous text in place.
        if (!ver.equals("")) {
            String[] VerStr = ver.split("_", 2);
            rvf_setting_version_c_txt.setText(VerStr[0]);
        }
        String mPower = "";

        // Any value outside these six leaves mPower empty, so the field is cleared.
        if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("OFF")) {
            mPower = getString(R.string.WS_OFF_SBODY);
        } else if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("1MIN")) {
            mPower = getString(R.string.SS_1_MINUTE_OF_INACTIVITY_SBODY);
        } else if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("3MIN")) {
            mPower = String.format(getString(R.string.SS_PD_MINUTES_OF_INACTIVITY_SBODY), 3);
        } else if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("5MIN")) {
            mPower = String.format(getString(R.string.SS_PD_MINUTES_OF_INACTIVITY_SBODY), 5);
        } else if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("10MIN")) {
            mPower = String.format(getString(R.string.SS_PD_MINUTES_OF_INACTIVITY_SBODY), 10);
        } else if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("30MIN")) {
            mPower = String.format(getString(R.string.SS_PD_MINUTES_OF_INACTIVITY_SBODY), 30);
        }

        rvf_setting_auto_power_off_time_txt.setText(mPower);
        rvf_setting_iso_limit_limit_txt.setText(mDeviceController.getISOValue());
        // These checks are independent and at most one of them matches. An unknown value keeps the
        // previous text.
        if (mDeviceController.getBeepValue().trim().equalsIgnoreCase("Mid")) {
            rvf_setting_sound_beep_value.setText(getString(R.string.SS_MEDIUM_M_VOLUME_SBODY));
        }
        if (mDeviceController.getBeepValue().trim().equalsIgnoreCase("High")) {
            rvf_setting_sound_beep_value.setText(getString(R.string.SS_HIGH_M_VOLUME_SBODY));
        }
        if (mDeviceController.getBeepValue().trim().equalsIgnoreCase("Low")) {
            rvf_setting_sound_beep_value.setText(getString(R.string.SS_LOW_M_VOLUME_SBODY));
        }
        if (mDeviceController.getBeepValue().trim().equalsIgnoreCase("Off")) {
            rvf_setting_sound_beep_value.setText(getString(R.string.WS_OFF_SBODY));
        }

        // Each is*ChangeCall flag stays true only when the setChecked below really flips the
        // switch. CompoundButton fires its checked-change callback only on a real state change. If
        // the switch already matches, the flag is cleared here because no callback will come.
        isLocationSwitchChangeCall = true;
        if (mConfigurationManager.getLocationSwitchValue()) {
            if (rvf_setting_location_tag_switch.isChecked()) {
                isLocationSwitchChangeCall = false;
            } else {
                rvf_setting_location_tag_switch.setChecked(true);
            }
        } else {
            if (!rvf_setting_location_tag_switch.isChecked()) {
                isLocationSwitchChangeCall = false;
            } else {
                rvf_setting_location_tag_switch.setChecked(false);
            }
        }

        isSharpnessSwitchChangeCall = true;
        // Sharpness counts as on when it equals the second menu item, so getSharpnessValueItems()
        // must hold at least two entries.
        if (mDeviceController.getSharpnessValue()
                .equals(mDeviceController.getSharpnessValueItems().get(1))) {
            if (rvf_setting_sharpness_switch.isChecked()) {
                isSharpnessSwitchChangeCall = false;
            } else {
                rvf_setting_sharpness_switch.setChecked(true);
            }
        } else {
            if (!rvf_setting_sharpness_switch.isChecked()) {
                isSharpnessSwitchChangeCall = false;
            } else {
                rvf_setting_sharpness_switch.setChecked(false);
            }
        }

        isAutoOrientationCorrectionChangeCall = true;
        if (mConfigurationManager.getAutoOrientationCorrectionValue()) {
            if (rvf_setting_auto_orientation_correction_switch.isChecked()) {
                isAutoOrientationCorrectionChangeCall = false;
            } else {
                rvf_setting_auto_orientation_correction_switch.setChecked(true);
            }
        } else {
            if (!rvf_setting_auto_orientation_correction_switch.isChecked()) {
                isAutoOrientationCorrectionChangeCall = false;
            } else {
                rvf_setting_auto_orientation_correction_switch.setChecked(false);
            }
        }

        isResizePhotoChangeCall = true;
        if (mConfigurationManager.getResizePhotoSaveValue()) {
            if (rvf_setting_resize_photo_save_switch.isChecked()) {
                isResizePhotoChangeCall = false;
            } else {
                rvf_setting_resize_photo_save_switch.setChecked(true);
            }
        } else {
            if (!rvf_setting_resize_photo_save_switch.isChecked()) {
                isResizePhotoChangeCall = false;
            } else {
                rvf_setting_resize_photo_save_switch.setChecked(false);
            }
        }

        isLogoBottomChangeCall = true;
        if (mConfigurationManager.getLogoBottomValue()) {
            if (rvf_setting_logo_bottom_switch.isChecked()) {
                isLogoBottomChangeCall = false;
            } else {
                rvf_setting_logo_bottom_switch.setChecked(true);
            }
        } else {
            if (!rvf_setting_logo_bottom_switch.isChecked()) {
                isLogoBottomChangeCall = false;
            } else {
                rvf_setting_logo_bottom_switch.setChecked(false);
            }
        }

        // Wind cut is hidden in PHOTO and TIME LAPSE modes, and its switch is then left as it is.
        if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("PHOTO")
                || mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
            rvf_windcut_divider.setVisibility(View.GONE);
            rvf_setting_windcut_layout.setVisibility(View.GONE);
        } else {
            rvf_windcut_divider.setVisibility(View.VISIBLE);
            rvf_setting_windcut_layout.setVisibility(View.VISIBLE);

            String mWindcut = mDeviceController.getWindCutValue().toUpperCase(Locale.ENGLISH);
            isWincutSwitchChangeCall = true;
            // A value other than OFF or ON leaves the switch untouched and the flag set.
            if (mWindcut.equals("OFF")) {
                if (!rvf_setting_windcut_switch.isChecked()) {
                    isWincutSwitchChangeCall = false;
                } else {
                    rvf_setting_windcut_switch.setChecked(false);
                }
            } else if (mWindcut.equals("ON")) {
                if (rvf_setting_windcut_switch.isChecked()) {
                    isWincutSwitchChangeCall = false;
                } else {
                    rvf_setting_windcut_switch.setChecked(true);
                }
            }
        }

        isLedSwitchChangeCall = true;
        // The LED value is compared case-sensitively, unlike wind cut. A value other than "On" or
        // "Off" leaves the flag set.
        if (mDeviceController.getLEDValue().equals("On")) {
            if (rvf_setting_led_indicator_switch.isChecked()) {
                isLedSwitchChangeCall = false;
            } else {
                rvf_setting_led_indicator_switch.setChecked(true);
            }
        } else if (mDeviceController.getLEDValue().equals("Off")) {
            if (!rvf_setting_led_indicator_switch.isChecked()) {
                isLedSwitchChangeCall = false;
            } else {
                rvf_setting_led_indicator_switch.setChecked(false);
            }
        }

        setSelectedMode();
        setIndicatorImageResource(rvf_indicator_storage_button);
        setIndicatorImageResource(rvf_indicator_hdr_button);

        // Only the first menu item equal to the dial mode is applied. If none matches,
        // setSettingsVisibilityOnMode is not called.
        for (int i = 0; i < mDeviceController.getDialModeMenuItems().size(); i++) {
            if (mDeviceController.getDialModeValue().equals(mDeviceController.getDialModeMenuItems().get(i))) {
                setSettingsVisibilityOnMode(i);
                break;
            }
        }

        // Marked loaded before the battery update and timer 9. parseInt throws
        // NumberFormatException if the battery level is not an integer string.
        isAllComponentLoded = true;
        setBatteryIconLevel(Integer.parseInt(mDeviceController.getBatteryLevel()));
        // Any queued message 9 is dropped before setTimer(9) is called again.
        mHandleTimer.removeMessages(9);
        setTimer(9);

        // The switch entries log 1000 for checked and 0 for unchecked. The string entries pass -1L
        // as their number.
        GSIMUtil.InsertStatusItemLog("E005", "", (rvf_setting_sharpness_switch.isChecked()) ? 1000 : 0, Appcontext);
        GSIMUtil.InsertStatusItemLog("E006", mDeviceController.getISOValue(), -1L, Appcontext);
        GSIMUtil.InsertStatusItemLog("E007", "", (rvf_setting_windcut_switch.isChecked()) ? 1000 : 0, Appcontext);
        GSIMUtil.InsertStatusItemLog("E008", mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH), -1L, Appcontext);

    }

    /**
     * Measuring with UNSPECIFIED in both directions gives the view's natural width whatever its
     * parent allows. It also runs a measure pass on the view.
     */
    private int getViewWidth(View mView) {
        Trace.d(TAG, "==> A : getViewWidth() ...");
        mView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        int mViewWidth = mView.getMeasuredWidth();
        Trace.d(TAG, "==> A : getViewWidth() : View Width : " + mViewWidth);
        return mViewWidth;
    }

    /**
     * The help intro is recorded as shown in the configuration before it is displayed. The
     * sequence always starts from step 0, the first image and first texts.
     */
    private void startHelpIntro() {
        Trace.d(TAG, "==> A : startHelpIntro : Help Intro is now Showing...");
        mConfigurationManager.setRVFHelpIntro(true);
        mIsHelpIntroShowing = true;

        helpIntroSerial = 0;

        rvf_overlay_icon_port.setImageResource(R.drawable.camera_overlayhelp_move_1);
        rvf_overlay_icon_land.setImageResource(R.drawable.camera_overlayhelp_move_1);

        rvf_overlay_header_text_land.setText(getString(R.string.SS_PAN_360_IMAGES_HEADER_ABB));
        rvf_overlay_header_text_port.setText(getString(R.string.SS_PAN_360_IMAGES_HEADER_ABB));

        rvf_overlay_body_text_land.setText(getString(R.string.SS_SWIPE_THE_SCREEN_TO_PAN_ACROSS_360_VIDEOS_AND_PICTURES_ABB));
        rvf_overlay_body_text_port.setText(getString(R.string.SS_SWIPE_THE_SCREEN_TO_PAN_ACROSS_360_VIDEOS_AND_PICTURES_ABB));

        if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.PORTRAIT) {
            rvf_overlay_help_lay_port.setVisibility(View.VISIBLE);
            rvf_overlay_help_lay_land.setVisibility(View.INVISIBLE);
        } else {
            // In landscape, the container is rotated by screanRotation and given swapped
            // dimensions, so after rotation it fills the screen. For a 1080 x 1920 device it gets
            // width 1920 and height 1080 before the rotation.
            rvf_overlay_help_intro_lay_rot.setRotation(screanRotation);
            LinearLayout.LayoutParams mHelpIntroParams = new LinearLayout.LayoutParams(
                    mDeviceHeight, mDeviceWidth);
            mHelpIntroParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            rvf_overlay_help_intro_lay_rot.setLayoutParams(mHelpIntroParams);

            rvf_overlay_help_lay_port.setVisibility(View.INVISIBLE);
            rvf_overlay_help_lay_land.setVisibility(View.VISIBLE);
        }

        setTimer(23);
    }

    /**
     * Pending messages 23 and 22 are removed so that a queued help step cannot show the overlay
     * again after it is hidden.
     */
    private void hideRVFHelpIntro() {
        Trace.d(TAG, "==> A : hideRVFHelpIntro : Help Intro is now Hiding...");
        mIsHelpIntroShowing = false;
        rvf_overlay_help_lay_port.setVisibility(View.INVISIBLE);
        rvf_overlay_help_lay_land.setVisibility(View.INVISIBLE);
        mHandleTimer.removeMessages(23);
        mHandleTimer.removeMessages(22);
    }

    /**
     * On KitKat and later, this reads LOCATION_MODE. A missing setting leaves 0, which is
     * LOCATION_MODE_OFF, so the result is false. Older versions report enabled only when the
     * allowed-providers string is non-empty.
     */
    private static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        String locationProviders;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Starts the per-session timers, reads the app version, attaches handlers to the controllers
     * and builds the message handler. Repeated calls do not reschedule a task that already exists.
     */
    private void init() {
        Trace.d(TAG, "start init()");

        if (!bConnect) {
            // java.util.Timer rejects a task that was already scheduled, so each task is created
            // and scheduled only when its field is null. A new Timer is made for this first task
            // whenever timetask is null.
            if (timetask == null) {
                timetask = new TimerTaskRun();
                mTimer = new java.util.Timer();
                mTimer.schedule(timetask, 0, 1000);
            }
        }

        // When connected, timetask is skipped and mTimer is created here only if still null. All
        // three tasks share mTimer and run every 1000 ms with no initial delay, on the Timer's own
        // thread rather than the main thread.
        if (this.frameCounter == null) {
            this.frameCounter = new FrameCounterTask();
            if (this.mTimer == null) {
                mTimer = new java.util.Timer();
            }
            this.mTimer.schedule(this.frameCounter, 0, 1000);
        }

        if (mRVFRunningTime == null) {
            mRVFRunningTime = new RVFRunningTime();
            if (this.mTimer == null) {
                mTimer = new java.util.Timer();
            }
            this.mTimer.schedule(mRVFRunningTime, 0, 1000);
        }

        // On failure versionName keeps its previous value and init continues.
        try {
            this.versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Trace.d(TAG, "PackageManager Cause Error : " + e.getMessage());

            e.printStackTrace();
        } catch (Exception e) {
            Trace.d(TAG, "PackageManager Cause Error : " + e.getMessage());

            e.printStackTrace();
        }

        upnpController.setEventHandler(mEventHandler);

        mDeviceController.setHandler(mDeviceControlHandler);

        // Bound to the looper of the thread running init(). Its messages drive the viewfinder
        // lifecycle, and several cases reschedule themselves through setTimer to poll until a
        // condition holds.
        mHandleTimer = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                Trace.d(TAG, "mHandleTimer msg.what : " + msg.what);

                switch (msg.what) {
                    case 2:
                    case 3:
                        if (streampro != null) {
                            streampro.dismiss();
                            streampro = null;
                            removeDialog(1010);
                        }
                        closedata();
                        // closedata() runs even when the activity is going away; only the dialog
                        // is skipped, since a dialog cannot be shown for a finishing or destroyed
                        // activity.
                        if ((isDestroyed()) || (isFinishing())) {
                            Trace.d(TAG, "LiveShatter Activity is finished or destroyed");
                            return;
                        } else {
                            showDialog(2002);
                        }
                        break;
                    case 8:
                        // A pending lens change is applied on every poll, whether or not the
                        // header has arrived.
                        if (isLensChanged) {
                            isLensChanged = false;
                            if (rvf_surface != null) {
                                rvf_surface.setRendererSelectMode(mSelectMode);
                                resetUIEventDegree();
                            }
                        }

                        if (mTTTSHeaderResponce) {
                            Trace.d(TAG, "==> Get Connection Responce : " + mTTTSHeaderResponce);
                            // Clears any message 8 still queued so the success steps below run
                            // only once.
                            mHandleTimer.removeMessages(8);

                            dismissStreamWaitDialog();

                            hideProgressDialog();

                            isStreamingReady = true;

                            setButtonEnabled(true);

                            // mShotStateEx 3 is the state the logs call movie recording;
                            // time-lapse is excluded from the live-view timers.
                            if ((mShotStateEx == ShotStateEx.MOVIE_RECORDING)
                                    && !mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH)
                                    .equals("TIME LAPSE")) {
                                Trace.d(TAG, "==> A : During Movie Recording : Live View On");
                                no_preview_lay.setVisibility(8);

                                // The first live view after a recording starts uses message 14,
                                // later ones message 15. Both run the same action, so the two ids
                                // differ only in how setTimer schedules them.
                                if (isRecordStartOnceFlag) {
                                    Trace.d(TAG, "==> A : During Movie Recording : Live View On : 1Min");
                                    setTimer(14);
                                    isRecordStartOnceFlag = false;

                                    isRecordingTimerResetOneMin = true;
                                } else {
                                    Trace.d(TAG, "==> A : During Movie Recording : Live View On : 20sec");
                                    setTimer(15);
                                    isRecordingTimerResetOneMin = false;
                                }
                            }

                            if ((mShotStateEx == ShotStateEx.NONE) && !mConfigurationManager.getRVFHelpIntro()
                                    && mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH)
                                    .equals("VR")) {
                                Trace.d(TAG, "==> A : Help Intro will be shown now...");

                                startHelpIntro();
                            }

                            // The location toast is offered only on the first successful poll
                            // after this flag is set.
                            if (mLocationTagToastShowOnce) {
                                mLocationTagToastShowOnce = false;
                                if (!isLocationEnabled(getApplicationContext())
                                        && mConfigurationManager.getLocationSwitchValue()) {
                                    Trace.d(TAG, "==> A : Location Toast Will shown now ... ");
                                    mCustomToastImageViewAvail = true;
                                    setCustomToastAndShow(
                                            getString(R.string.TS_LOCATION_DISABLED_NTO_USE_LOCATION_TAGS_ENABLE_LOCATION_IN_QUICK_SETTINGS_PANEL_TPOP),
                                            Toast.LENGTH_LONG);
                                } else {
                                    Trace.d(TAG, "==> A : Location Toast Will not shown ... ");
                                }
                            }

                            isAppReceiveNextActionInstructionFromCamera = true;
                        } else {
                            // Keep polling for the stream header until the accumulated timeout runs out
                            connectionTTTSTimeout += 100;
                            Trace.d(TAG, "==> Streaming Fail .. Quit App : Timeout : "
                                    + connectionTTTSTimeout);

                            // The counter grows by 100 on each miss and exit needs a value above
                            // 30000, so the 301st consecutive miss (30100) tears down the session;
                            // every earlier miss reschedules message 8.
                            if (connectionTTTSTimeout > 30000) {
                                onUnsubscribe();
                                closeRVFAndGoToAppGallery();
                                appclose();
                            } else {
                                Trace.d(TAG, "==> Restart Streaming Waiting ... : Timeout : "
                                        + connectionTTTSTimeout);
                                setTimer(8);
                            }
                        }
                        break;
                    case 9:
                        if (isAllComponentLoded) {
                            Trace.d(TAG, "Screen Orientation 4: Call Finish : isAllComponentLoded "
                                    + isAllComponentLoded);

                            // Replays the stored sensor orientation only after all views exist;
                            // until then message 9 keeps rescheduling itself.
                            mOrientationListener.onOrientationChanged(sensorOrientaionConfig);

                            mHandleTimer.removeMessages(9);
                        } else {
                            Trace.d(TAG, "Screen Orientation 3: Call again : isAllComponentLoded "
                                    + isAllComponentLoded);
                            setTimer(9);
                        }
                        break;
                    case 10:
                        // The pause flag clears even when the network is gone.
                        mIsRVFPause = false;
                        if (!upnpController.isConnected()) {
                            showNetworkDisconnectDialog();
                        } else {
                            doAction(51, "Awake_Stop_NA");
                            mRVFRecordWindowRestore = true;
                        }
                        break;
                    case 11:
                        // Nulling the toast lets the next show build a new one; messages 11 and 12
                        // do the same.
                        if (mCustomToast != null) {
                            mCustomToast.cancel();
                            mCustomToast = null;
                        }
                        mCustomToastImageViewAvail = false;
                        break;
                    case 4:
                        // Skipped in test mode and while mShotStateEx is 3, so an active recording
                        // keeps the viewfinder open.
                        if (!CMUtil.isTestMode(Appcontext) && mShotStateEx != ShotStateEx.MOVIE_RECORDING) {
                            Trace.d(TAG, "DISPLAY_APP_CLOSE_MESSAGE");
                            Trace.d(TAG, "==> A : DISPLAY_APP_CLOSE_MESSAGE : RVF will close now ...");

                            // Any card status other than EXTERNAL gets the full teardown, in this
                            // order: codec stopped, unsubscribe, gallery hand-off, close.
                            if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH)
                                    .equals("EXTERNAL")) {
                                appClose(false);
                            } else {
                                codec_stop();
                                onUnsubscribe();
                                closeRVFAndGoToAppGallery();
                                appclose();
                            }
                        }
                        break;
                    case 5:
                        Trace.d(TAG, "Const.MsgId.RUN_EXIT");

                        if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH)
                                .equals("EXTERNAL")) {
                            appClose(false);
                        } else {
                            codec_stop();
                            onUnsubscribe();
                            closeRVFAndGoToAppGallery();
                            appclose();
                        }
                        break;
                    case 6:
                        // 0 is View.VISIBLE and 8 is View.GONE.
                        if (rvf_option.getVisibility() == 0) {
                            hideMainOptionMenu();
                        }
                        break;
                    case 7:
                        if (error_lay.getVisibility() == 0) {
                            error_lay.setVisibility(8);
                        }
                        break;
                    case 15:
                        if ((isAllComponentLoded) && (codec_init)) {
                            if ((mShotStateEx == ShotStateEx.MOVIE_RECORDING)
                                    && !mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH)
                                    .equals("TIME LAPSE")) {
                                doAction(25, "High");
                                rvf_reset_button_layout.setVisibility(8);
                            }
                        }
                        break;
                    case 14:
                        if ((isAllComponentLoded) && (codec_init)) {
                            if ((mShotStateEx == ShotStateEx.MOVIE_RECORDING)
                                    && !mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH)
                                    .equals("TIME LAPSE")) {
                                doAction(25, "High");
                                rvf_reset_button_layout.setVisibility(8);
                            }
                        }
                        break;
                    case 12:
                        if (mCustomToast != null) {
                            mCustomToast.cancel();
                            mCustomToast = null;
                        }
                        mCustomToastImageViewAvail = false;
                        break;
                    case 13:
                        // The decrement comes before the display, so a count of 3 shows 2, 1, 0
                        // and fires the capture on reaching 0. Any value still above 0 reschedules
                        // message 13.
                        mTimerCount -= 1;
                        updateTimeDisplay(mTimerCount);

                        if (mTimerCount == 2) {
                            setTimer(13);
                        } else if (mTimerCount > 0) {
                            setTimer(13);
                        } else {
                            if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH)
                                    .equals("BURST SHOT")) {
                                // The burst counter is shown as 0 before the burst is started.
                                mBurstCount = 0;
                                rvf_burst_shot_text.setText(String.valueOf(mBurstCount));

                                mShotStateEx = ShotStateEx.START_SHOT;
                                mShotState = ShotState.SHOT;
                                doAction(19, "");
                            } else if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH)
                                    .equals("PHOTO")) {
                                shutterbutton(false);
                                setFunctionalButtonEnabled(false);
                                Trace.d(TAG, "MESSAGE : RUN_DISPLAY_SHOT");
                                nDisplayFlag = 47;

                                mHandler.post(new DisplayTask(nDisplayFlag));
                            } else {
                                // Recording path: camera instructions and the record button stay
                                // off until a later event or the branch below turns them back on.
                                isAppReceiveNextActionInstructionFromCamera = false;

                                rvf_camcorder_button.setEnabled(false);
                                mShotState = ShotState.MOVIE;

                                if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH)
                                        .equals("TIME LAPSE")) {
                                    showProgressDialog();
                                    new StartRecordTask().executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR);
                                } else if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH)
                                        .equals("LOOPING VIDEO")) {
                                    // Equal sizes mean every recording-time item is disabled; the
                                    // state set above is then rolled back and no record request is
                                    // sent.
                                    if (mDeviceController.getRecordingTimeValueItems().size() == mDeviceController
                                            .getRecordingTimeValueDisableItems().size()) {
                                        Trace.d(TAG, "==> A : Not enough memory for looping video..");
                                        showDialogSafe(1111);

                                        isAppReceiveNextActionInstructionFromCamera = true;

                                        rvf_camcorder_button.setEnabled(true);

                                        mShotState = ShotState.NONE;
                                    } else {
                                        Trace.d(TAG, "do action SET_MOVIE_STREAM_QUALITY_ACTION_ID ");
                                        doAction(15, mDeviceController.getCurrentStreamQuality());

                                    }
                                } else {
                                    Trace.d(TAG, "do action SET_MOVIE_STREAM_QUALITY_ACTION_ID ");
                                    doAction(15, mDeviceController.getCurrentStreamQuality());
                                }
                            }

                            // Runs for every dial mode, including the looping-video abort.
                            isTimerPerformed = true;



                            stopTimeDisplay();
                        }
                        break;
                    case 16:
                        Trace.d(TAG, "==> A : Enable Click : Capture - Record - Stop Record...");
                        isMultiCaptureRecordClick = false;
                        break;
                    case 17:
                        Trace.d(TAG, "==> A : RVF will Close, because of Network Disconnect ...");
                        onCloseNetworkDisconnect();
                        break;
                    case 18:
                        Trace.d(TAG,
                                "==> A : RVF is Going to be close for OverHeating : Request from HQ Hardware team...");
                        appClose(false);
                        break;
                    case 19:
                        if (!isSurfaceReady) {
                            // The count is checked before it is bumped, so the surface gets 151
                            // retries and the exit happens on the next not-ready check, with the
                            // count at 151. It is zeroed on both exit and success so a later wait
                            // starts from 0.
                            if (surfaceReadyTryCount > 150) {
                                Trace.d(TAG,
                                        "==> A : Surface is not ready within 15 Second.. Now Exit RVF .. surfaceReadyTryCount : "
                                                + surfaceReadyTryCount);
                                surfaceReadyTryCount = 0;
                                // This tests for "INTERNAL", while messages 4 and 5 test for
                                // "EXTERNAL": here any card status other than INTERNAL takes the
                                // short appClose(false) path.
                                if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH)
                                        .equals("INTERNAL")) {
                                    codec_stop();
                                    onUnsubscribe();
                                    closeRVFAndGoToAppGallery();
                                    appclose();
                                } else {
                                    appClose(false);
                                }
                            } else {
                                surfaceReadyTryCount += 1;
                                Trace.d(TAG,
                                        "==> A : Surface is not Ready Yet.. Wait 100 ms : surfaceReadyTryCount : "
                                                + surfaceReadyTryCount);
                                setTimer(19);
                            }
                        } else {
                            surfaceReadyTryCount = 0;
                            Trace.d(TAG, "mgk==> rvf_surface is ready.");

                            if (!isSettedLiveStream) {
                                // The stream is requested only once the surface exists, and only
                                // if it is not set up already.
                                GetLiveStream();
                            }
                            surfaceNeedToRefresh = false;
                        }
                        break;
                    case 20:
                        if (surfaceNeedToRefresh) {
                            // Same limit as message 19: exit once this count reaches 151,
                            // otherwise bump it and poll again through message 20.
                            if (surfaceNeedToRefreshTryCount > 150) {
                                Trace.d(TAG,
                                        "==> A : Surface is not ready within 15 Second.. Now Exit RVF .. surfaceNeedToRefreshTryCount : "
                                                + surfaceNeedToRefreshTryCount);
                                surfaceReadyTryCount = 0;

                                if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH)
                                        .equals("INTERNAL")) {
                                    codec_stop();
                                    onUnsubscribe();
                                    closeRVFAndGoToAppGallery();
                                    appclose();
                                } else {
                                    appClose(false);
                                }
                            } else {
                                surfaceNeedToRefreshTryCount += 1;
                                Trace.d(TAG,
                                        "==> A : Surface is not Ready Yet.. Wait 100 ms : surfaceNeedToRefreshTryCount : "
                                                + surfaceNeedToRefreshTryCount);
                                setTimer(20);
                            }
                        } else {
                            Trace.d(TAG, "==> A : rvf_surface is ready.");

                            // Touch handling is installed only after the surface no longer needs a
                            // refresh.
                            mViewTouchEventListener = new ArcSoftTouchEventListener(LiveShutter.this);
                            mViewTouchEventListener.setEventListener(mTVCallback);
                            rvf_surface.setOnTouchListener(mViewTouchEventListener);
                            rvf_surface.setOnClickListener(LiveShutter.this);
                        }
                        break;
                    case 21:
                        Trace.d(TAG, "==> A : Mode Text is now Hide : 7 Sec passsed ...");
                        isModeNameTextTimeout = true;
                        rvf_mode_name_text.setVisibility(8);
                        rvf_mode_name_text_land_layout.setVisibility(8);
                        break;
                    case 22:
                        // Message 22 restarts the help overlay at step 0 and each message 23
                        // advances it: steps 1 and 2 show the pan frames, 3 to 5 the zoom frames,
                        // and step 5 hands back to 22, so the overlay loops until these messages
                        // are removed.
                        helpIntroSerial = 0;
                        rvf_overlay_icon_port.setImageResource(R.drawable.camera_overlayhelp_move_1);
                        rvf_overlay_icon_land.setImageResource(R.drawable.camera_overlayhelp_move_1);
                        rvf_overlay_header_text_land.setText(getString(R.string.SS_PAN_360_IMAGES_HEADER_ABB));
                        rvf_overlay_header_text_port.setText(getString(R.string.SS_PAN_360_IMAGES_HEADER_ABB));
                        rvf_overlay_body_text_land.setText(
                                getString(R.string.SS_SWIPE_THE_SCREEN_TO_PAN_ACROSS_360_VIDEOS_AND_PICTURES_ABB));
                        rvf_overlay_body_text_port.setText(
                                getString(R.string.SS_SWIPE_THE_SCREEN_TO_PAN_ACROSS_360_VIDEOS_AND_PICTURES_ABB));

                        setTimer(23);
                        break;
                    case 23:
                        helpIntroSerial += 1;

                        switch (helpIntroSerial) {
                            case 1:
                                rvf_overlay_icon_port.setImageResource(R.drawable.camera_overlayhelp_move_2);
                                rvf_overlay_icon_land.setImageResource(R.drawable.camera_overlayhelp_move_2);
                                rvf_overlay_header_text_land.setText(getString(R.string.SS_PAN_360_IMAGES_HEADER_ABB));
                                rvf_overlay_header_text_port.setText(getString(R.string.SS_PAN_360_IMAGES_HEADER_ABB));
                                rvf_overlay_body_text_land.setText(
                                        getString(R.string.SS_SWIPE_THE_SCREEN_TO_PAN_ACROSS_360_VIDEOS_AND_PICTURES_ABB));
                                rvf_overlay_body_text_port.setText(
                                        getString(R.string.SS_SWIPE_THE_SCREEN_TO_PAN_ACROSS_360_VIDEOS_AND_PICTURES_ABB));

                                setTimer(23);
                                break;
                            case 2:
                                rvf_overlay_icon_port.setImageResource(R.drawable.camera_overlayhelp_move_3);
                                rvf_overlay_icon_land.setImageResource(R.drawable.camera_overlayhelp_move_3);
                                rvf_overlay_header_text_land.setText(getString(R.string.SS_PAN_360_IMAGES_HEADER_ABB));
                                rvf_overlay_header_text_port.setText(getString(R.string.SS_PAN_360_IMAGES_HEADER_ABB));
                                rvf_overlay_body_text_land.setText(
                                        getString(R.string.SS_SWIPE_THE_SCREEN_TO_PAN_ACROSS_360_VIDEOS_AND_PICTURES_ABB));
                                rvf_overlay_body_text_port.setText(
                                        getString(R.string.SS_SWIPE_THE_SCREEN_TO_PAN_ACROSS_360_VIDEOS_AND_PICTURES_ABB));

                                setTimer(23);
                                break;
                            case 3:
                                rvf_overlay_icon_port.setImageResource(R.drawable.camera_overlayhelp_zoom_1);
                                rvf_overlay_icon_land.setImageResource(R.drawable.camera_overlayhelp_zoom_1);
                                rvf_overlay_header_text_land.setText(getString(R.string.SS_ZOOM_IN_OR_OUT_HEADER_ABB));
                                rvf_overlay_header_text_port.setText(getString(R.string.SS_ZOOM_IN_OR_OUT_HEADER_ABB));
                                rvf_overlay_body_text_land.setText(
                                        getString(R.string.SS_PINCH_THE_SCREEN_TO_ZOOM_OUT_FROM_360_VIDEOS_OR_PICTURES_SPREAD_YOUR_FINGERS_APART_TO_ZOOM_IN_ABB));
                                rvf_overlay_body_text_port.setText(
                                        getString(R.string.SS_PINCH_THE_SCREEN_TO_ZOOM_OUT_FROM_360_VIDEOS_OR_PICTURES_SPREAD_YOUR_FINGERS_APART_TO_ZOOM_IN_ABB));

                                setTimer(23);
                                break;
                            case 4:
                                rvf_overlay_icon_port.setImageResource(R.drawable.camera_overlayhelp_zoom_2);
                                rvf_overlay_icon_land.setImageResource(R.drawable.camera_overlayhelp_zoom_2);
                                rvf_overlay_header_text_land.setText(getString(R.string.SS_ZOOM_IN_OR_OUT_HEADER_ABB));
                                rvf_overlay_header_text_port.setText(getString(R.string.SS_ZOOM_IN_OR_OUT_HEADER_ABB));
                                rvf_overlay_body_text_land.setText(
                                        getString(R.string.SS_PINCH_THE_SCREEN_TO_ZOOM_OUT_FROM_360_VIDEOS_OR_PICTURES_SPREAD_YOUR_FINGERS_APART_TO_ZOOM_IN_ABB));
                                rvf_overlay_body_text_port.setText(
                                        getString(R.string.SS_PINCH_THE_SCREEN_TO_ZOOM_OUT_FROM_360_VIDEOS_OR_PICTURES_SPREAD_YOUR_FINGERS_APART_TO_ZOOM_IN_ABB));

                                setTimer(23);
                                break;
                            case 5:
                                rvf_overlay_icon_port.setImageResource(R.drawable.camera_overlayhelp_zoom_3);
                                rvf_overlay_icon_land.setImageResource(R.drawable.camera_overlayhelp_zoom_3);
                                rvf_overlay_header_text_land.setText(getString(R.string.SS_ZOOM_IN_OR_OUT_HEADER_ABB));
                                rvf_overlay_header_text_port.setText(getString(R.string.SS_ZOOM_IN_OR_OUT_HEADER_ABB));
                                rvf_overlay_body_text_land.setText(
                                        getString(R.string.SS_PINCH_THE_SCREEN_TO_ZOOM_OUT_FROM_360_VIDEOS_OR_PICTURES_SPREAD_YOUR_FINGERS_APART_TO_ZOOM_IN_ABB));
                                rvf_overlay_body_text_port.setText(
                                        getString(R.string.SS_PINCH_THE_SCREEN_TO_ZOOM_OUT_FROM_360_VIDEOS_OR_PICTURES_SPREAD_YOUR_FINGERS_APART_TO_ZOOM_IN_ABB));

                                setTimer(22);
                                break;
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };


        // 1 and 2 match Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE; any nonzero
        // rotation counts as landscape.
        if (screanRotation == 0) {
            orientation = 1;
        } else {
            orientation = 2;
        }
    }

    /**
     * Shows the countdown overlay and starts the timer message. The setting "OFF" leaves the UI
     * untouched and sends no message.
     */
    private void startTimeDisplay() {
        Trace.d(TAG, "==> A : Timer Display Start");
        isTimerPerformed = false;
        // Uppercasing with Locale.ENGLISH keeps the comparisons below from changing with the
        // device locale, such as the dotless i under a Turkish locale.
        String mTimer = mDeviceController.getTimerValue().toUpperCase(Locale.ENGLISH);
        // A value other than OFF, 2SEC, 5SEC or 10SEC keeps the old mTimerCount, which is 0 after
        // a stop. The switch below then keeps the current background, but the overlay still shows.
        if (!mTimer.equals("OFF")) {
            if (mTimer.equals("2SEC")) {
                mTimerCount = 2;
            } else if (mTimer.equals("5SEC")) {
                mTimerCount = 5;
            } else if (mTimer.equals("10SEC")) {
                mTimerCount = 10;
            }

            // Loaded here and reused by updateTimeDisplay for every later digit, so this method
            // must run before any update.
            mTimerAnimation = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.timer_pop_in);

            switch (mTimerCount) {
                case 2:
                    rvf_timer_count_view.setBackgroundResource(R.drawable.camera_timer_no2);
                    break;
                case 3:
                    rvf_timer_count_view.setBackgroundResource(R.drawable.camera_timer_no3);
                    break;
                case 5:
                    rvf_timer_count_view.setBackgroundResource(R.drawable.camera_timer_no5);
                    break;
                case 10:
                    rvf_timer_count_view.setBackgroundResource(R.drawable.camera_timer_no10);
                    break;
                default:
                    break;
            }
            // Hide the error panel and the other controls so only the countdown overlay is
            // visible.
            if (error_lay.getVisibility() == View.VISIBLE) {
                error_lay.setVisibility(View.GONE);
            }
            hideAllSettingsWindow();
            rvf_main_functional_layout.setVisibility(View.GONE);
            rvf_reset_button_layout.setVisibility(View.GONE);
            rvf_timer_lay.setVisibility(View.VISIBLE);
            // Clearing first lets the pop-in animation restart even if one is still running.
            rvf_timer_count_view.clearAnimation();
            rvf_timer_count_view.setVisibility(View.VISIBLE);
            rvf_timer_count_view.startAnimation(mTimerAnimation);
            // Timer countdown message
            setTimer(13);
        }

    }


    /**
     * Closes the countdown overlay and restores the normal controls. It is safe to call more than
     * once: the flags change only on the first call after startTimeDisplay.
     */
    private void stopTimeDisplay() {
        Trace.d(TAG, "==> A : Timer Dispaly Now Closing");
        if (!isTimerPerformed) {
            isAppReceiveNextActionInstructionFromCamera = true;
            isTimerPerformed = true;
        }
        mTimerCount = 0;
        rvf_timer_count_view.clearAnimation();
        rvf_timer_count_view.setVisibility(View.GONE);
        rvf_timer_lay.setVisibility(View.GONE);

        rvf_main_functional_layout.setVisibility(View.VISIBLE);
        // The reset button appears only when the view type is VR and the lens is DUAL CAM. Any
        // other combination hides it.
        if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("VR") && mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals("DUAL CAM")) {
            rvf_liveview_reset_button_rot.clearAnimation();
            rvf_reset_button_layout.setVisibility(View.VISIBLE);
        } else {
            rvf_reset_button_layout.setVisibility(View.GONE);
        }
        // Drop pending countdown messages so no late update shows the overlay again.
        mHandleTimer.removeMessages(13);
        shutterbutton(true);
    }

    /**
     * Shows the digit for the given second. 0 hides the overlay. 1 to 9 swap the image and replay
     * the pop-in animation. 10 and above, and negative values, change nothing, so the "10" image
     * is only set by startTimeDisplay.
     */
    private void updateTimeDisplay(int time) {
        Trace.d(TAG, "==> A : Updating Timer : " + time);
        switch (time) {
            case 0:
                rvf_timer_count_view.clearAnimation();
                rvf_timer_count_view.setVisibility(View.GONE);
                rvf_timer_lay.setVisibility(View.GONE);
                break;

            case 1: {
                rvf_timer_count_view
                        .setBackgroundResource(R.drawable.camera_timer_no1);
                rvf_timer_count_view.startAnimation(mTimerAnimation);
                break;
            }
            case 2:
                rvf_timer_count_view
                        .setBackgroundResource(R.drawable.camera_timer_no2);
                rvf_timer_count_view.startAnimation(mTimerAnimation);
                break;

            case 3:
                rvf_timer_count_view
                        .setBackgroundResource(R.drawable.camera_timer_no3);
                rvf_timer_count_view.startAnimation(mTimerAnimation);
                break;

            case 4:
                rvf_timer_count_view
                        .setBackgroundResource(R.drawable.camera_timer_no4);
                rvf_timer_count_view.startAnimation(mTimerAnimation);
                break;
            case 5:
                rvf_timer_count_view
                        .setBackgroundResource(R.drawable.camera_timer_no5);
                rvf_timer_count_view.startAnimation(mTimerAnimation);
                break;
            case 6:
                rvf_timer_count_view
                        .setBackgroundResource(R.drawable.camera_timer_no6);
                rvf_timer_count_view.startAnimation(mTimerAnimation);
                break;
            case 7:
                rvf_timer_count_view
                        .setBackgroundResource(R.drawable.camera_timer_no7);
                rvf_timer_count_view.startAnimation(mTimerAnimation);
                break;
            case 8:
                rvf_timer_count_view
                        .setBackgroundResource(R.drawable.camera_timer_no8);
                rvf_timer_count_view.startAnimation(mTimerAnimation);
                break;
            case 9:
                rvf_timer_count_view
                        .setBackgroundResource(R.drawable.camera_timer_no9);
                rvf_timer_count_view.startAnimation(mTimerAnimation);
                break;

            default:
                break;

        }

    }

    private void initLayout() {
        Trace.d(TAG, "start initLayout()");
        rvf_surface.setEnabled(true);

        // Recorded and remaining times are read once here. The remaining time is shown in
        // brackets, in both the portrait and landscape views.
        rvf_recording_time.setText(getTimeFormat(mDeviceController.getMovieRecordTime()));
        rvf_recording_time_land
                .setText(getTimeFormat(mDeviceController.getMovieRecordTime()));
        rvf_remain_time.setText("(" + getTimeFormat(mDeviceController.getRemainRecTimeValue()) + ")");
        rvf_remain_time_land.setText("(" + getTimeFormat(mDeviceController.getRemainRecTimeValue()) + ")");
        rvf_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Every scroll callback calls setTimer(1).
                setTimer(1);

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        // The adapter wraps mMainOptionMenuList, so the list must be filled before this runs.
        mMainOptionMenuListAdapter = new MainOptionMenuListAdapter(this, R.layout.rvf_row,
                mMainOptionMenuList);
        rvf_list.setAdapter(mMainOptionMenuListAdapter);

        // The connection state alone decides whether both button groups start enabled or disabled.
        if (bConnect) {
            setFunctionalButtonEnabled(true);
            setButtonEnabled(true);
        } else {
            setFunctionalButtonEnabled(false);
            setButtonEnabled(false);
        }
    }

    //Update the resource of main Liveshutter Button//
    private void setMainBtnImageResource(View view) {
        // The view id picks which button is refreshed. Any other id does nothing.
        switch (view.getId()) {
            case R.id.rvf_lens_button:
                // A lens value not listed here leaves the current image. "SINGLE CAM - F" maps to
                // the _r drawable and "SINGLE CAM - R" to the _l one.
                if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals("DUAL CAM")) {
                    rvf_lens_button.setImageResource(R.drawable.camera_main_btn_02_switch_dual);
                } else if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals("SINGLE CAM - F")) {
                    rvf_lens_button.setImageResource(R.drawable.camera_main_btn_02_switch_r);
                } else if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals("SINGLE CAM - R")) {
                    rvf_lens_button.setImageResource(R.drawable.camera_main_btn_02_switch_l);
                }
                break;

            case R.id.rvf_view_type:
                // A view type other than VR, PANORAMIC or DUAL leaves both the image and the
                // content description as they were.
                if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("VR")) {
                    rvf_view_type_lay_rot.setContentDescription("switch view button VR view");
                    rvf_view_type.setImageResource(R.drawable.camera_main_btn_02_sphere);
                } else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("PANORAMIC")) {
                    rvf_view_type_lay_rot.setContentDescription("switch view button panaromic view");
                    rvf_view_type.setImageResource(R.drawable.camera_main_btn_panorama);
                } else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("DUAL")) {
                    rvf_view_type_lay_rot.setContentDescription("switch view button dual view");
                    rvf_view_type.setImageResource(R.drawable.camera_main_btn_seg);
                }
                break;
        }
    }

    /**
     * Updates the battery level, charging icon, low-battery indicator and status text. level is
     * taken as a percentage. Negative values match no band, so the indicator background stays as
     * it was.
     */
    private void setBatteryIconLevel(int level) {

        //Battery -Indicator (Level and Charging/Not charging Icon) //
        if (isAllComponentLoded) {
            // ClipDrawable levels run from 0 to 10000, so a percentage maps by times 100. For
            // example, 57 gives 5700, showing 57% of the icon.
            rvf_settings_battery_icon_drawable.setLevel(level * 100);

            if (mDeviceController.getChargingStatus().toUpperCase(Locale.ENGLISH).equals("OFF"))//Not charging//
            {
                // Below 8% the caution icon is shown. At 8% and above, the icon is set to the
                // charging image but hidden.
                if (level >= 0 && level < 8)// 0
                {
                    rvf_setting_battery_icon_imageview_charging
                            .setImageResource(R.drawable.gm_settings_gear_battery_caution);
                    rvf_setting_battery_icon_imageview_charging.setVisibility(View.VISIBLE);
                } else {
                    rvf_setting_battery_icon_imageview_charging
                            .setImageResource(R.drawable.gm_settings_gear_battery_charging);
                    rvf_setting_battery_icon_imageview_charging.setVisibility(View.GONE);
                }
                // Bands map to seven steps: 0-7 uses 0, 8-21 uses 15, 22-34 uses 28, 35-49 uses
                // 43, 50-63 uses 57, 64-77 uses 71, 78-91 uses 85, and 92 or more uses 100. The
                // trailing comments name the step.
                if (level >= 0 && level < 8)// 0
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_0);
                } else if (level >= 8 && level < 22)// 15
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_15);
                } else if (level >= 22 && level < 35)// 28
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_28);
                } else if (level >= 35 && level < 50)// 43
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_43);
                } else if (level >= 50 && level < 64)// 57
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_57);
                } else if (level >= 64 && level < 78)// 71
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_71);
                } else if (level >= 78 && level < 92)// 85
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_85);
                } else if (level >= 92)// 100
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_100);
                }
            } else if (mDeviceController.getChargingStatus().toUpperCase(Locale.ENGLISH).equals("ON"))//charging//
            {
                rvf_setting_battery_icon_imageview_charging
                        .setImageResource(R.drawable.gm_settings_gear_battery_charging);
                rvf_setting_battery_icon_imageview_charging.setVisibility(View.VISIBLE);
                if (level >= 0 && level < 8)// 0
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_charge_anim0);
                } else if (level >= 8 && level < 22)// 15
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_charge_anim15);
                } else if (level >= 22 && level < 35)// 28
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_charge_anim28);
                } else if (level >= 35 && level < 50)// 43
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_charge_anim43);
                } else if (level >= 50 && level < 64)// 57
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_charge_anim57);
                } else if (level >= 64 && level < 78)// 71
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_charge_anim71);
                } else if (level >= 78 && level < 92)// 85
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_charge_anim85);
                } else if (level >= 92)// 100
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_charge_anim100);
                }
            } else if (mDeviceController.getChargingStatus().toUpperCase(Locale.ENGLISH).equals("ERASE")) {
                rvf_setting_battery_icon_imageview_charging
                        .setImageResource(R.drawable.gm_settings_gear_battery_charging);
                rvf_setting_battery_icon_imageview_charging.setVisibility(View.GONE);
            } else if (mDeviceController.getChargingStatus().toUpperCase(Locale.ENGLISH).equals("CF_ERROR")) {
                rvf_setting_battery_icon_imageview_charging
                        .setImageResource(R.drawable.gm_settings_gear_battery_not_charging);
                rvf_setting_battery_icon_imageview_charging.setVisibility(View.VISIBLE);
                // The same bands are used here, with the not-charging images.
                if (level >= 0 && level < 8)// 0
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_not_charge_0);
                } else if (level >= 8 && level < 22)// 15
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_not_charge_15);
                } else if (level >= 22 && level < 35)// 28
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_not_charge_28);
                } else if (level >= 35 && level < 50)// 43
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_not_charge_43);
                } else if (level >= 50 && level < 64)// 57
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_not_charge_57);
                } else if (level >= 64 && level < 78)// 71
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_not_charge_71);
                } else if (level >= 78 && level < 92)// 85
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_not_charge_85);
                } else if (level >= 92)// 100
                {
                    rvf_indicator_stat_sys_battery_button.setBackgroundResource(R.drawable.stat_sys_battery_not_charge_100);
                }
            } else if (mDeviceController.getChargingStatus().toUpperCase(Locale.ENGLISH).equals("TEMP_ERROR")) {
                rvf_setting_battery_icon_imageview_charging
                        .setImageResource(R.drawable.gm_settings_gear_battery_error_charging);
                rvf_setting_battery_icon_imageview_charging.setVisibility(View.VISIBLE);
            } else {
                rvf_setting_battery_icon_imageview_charging
                        .setImageResource(R.drawable.gm_settings_gear_battery_charging);
                rvf_setting_battery_icon_imageview_charging.setVisibility(View.GONE);
            }

            /////////////////////////////////////////////////////////////////////////////////////
            //                                IndicatorBattery State Machine                   //
            /////////////////////////////////////////////////////////////////////////////////////
            if ((level > 33 && (mDeviceController.getChargingStatus().toUpperCase(Locale.ENGLISH).equals("OFF"))) ||
                    (mDeviceController.getChargingStatus().toUpperCase(Locale.ENGLISH).equals("ON")) ||
                    (mDeviceController.getChargingStatus().toUpperCase(Locale.ENGLISH).equals("ERASE"))) {
                rvf_indicator_stat_sys_battery_layout.setVisibility(View.GONE);
            } else if (((mDeviceController.getChargingStatus().toUpperCase(Locale.ENGLISH).equals("OFF")) && (level <= 33)) ||
                    (mDeviceController.getChargingStatus().toUpperCase(Locale.ENGLISH).equals("CF_ERROR"))) {
                // Clear any running animation so the indicator appears at once.
                rvf_indicator_stat_sys_battery_layout.clearAnimation();
                rvf_indicator_stat_sys_battery_layout.setVisibility(View.VISIBLE);
            } else {
                rvf_indicator_stat_sys_battery_layout.setVisibility(View.GONE);
            }
            /////////////////////////////////////////////////////////////////////////////////////

            if (mDeviceController.getChargingStatus().toUpperCase(Locale.ENGLISH).equals("ON")) {
                battery_Update_text.setText(getString(R.string.TS_CHARGING_MBODY));
            } else {
                battery_Update_text.setText(getString(R.string.SS_NOT_CHARGING_MBODY));
            }

        }
    }

	// Sets the image (or label) of the given preview settings button to match the current camera setting.
	private void setSettingsBtnImageResource(View viewItem) {
		switch (viewItem.getId()) {
		case R.id.rvf_preview_settings_ic_timer_button:
			// Upper-casing with Locale.ENGLISH keeps the comparison with the ASCII literals
			// independent of the device locale. A value matching none of them leaves the previous
			// timer image in place.
			String timerValStr = mDeviceController.getTimerValue()
					.toUpperCase(Locale.ENGLISH);

			if (timerValStr.equals("2SEC"))
				rvf_preview_settings_ic_timer_button
						.setImageResource(R.drawable.camera_quick_menu_ic_timer_02);
			else if (timerValStr.equals("5SEC"))
				rvf_preview_settings_ic_timer_button
						.setImageResource(R.drawable.camera_quick_menu_ic_timer_05);
			else if (timerValStr.equals("10SEC"))
				rvf_preview_settings_ic_timer_button
						.setImageResource(R.drawable.camera_quick_menu_ic_timer_10);
			else if (timerValStr.equals("OFF"))
				rvf_preview_settings_ic_timer_button
						.setImageResource(R.drawable.camera_quick_menu_ic_timer_off);
			break;
		case R.id.rvf_preview_settings_ic_hdr_button:
			// An HDR value other than OFF or ON leaves the previous image.
			String hdrValStr = mDeviceController.getHDRValue().toUpperCase(Locale.ENGLISH);
			if (hdrValStr.equals("OFF"))
				rvf_preview_settings_ic_hdr_button
						.setImageResource(R.drawable.camera_quick_menu_ic_hdr_off);
			else if (hdrValStr.equals("ON"))
				rvf_preview_settings_ic_hdr_button
						.setImageResource(R.drawable.camera_quick_menu_ic_hdr_on);
			break;
		case R.id.rvf_preview_settings_ic_wb_button:
			// The white balance icon is always the same image. Only the text beside it changes
			// with the setting.
			rvf_preview_settings_ic_wb_button.setImageResource(R.drawable.camera_quick_menu_ic_wb);
			// The label depends on the position of the current value in getWBMenuItems(), so
			// indices 0 to 5 must stay in that order. A list shorter than the index being reached
			// makes get() throw IndexOutOfBoundsException. A value matching none of the six leaves
			// the previous text.
			if (mDeviceController.getWBValue().equals(mDeviceController.getWBMenuItems().get(0))) {
				rvf_preview_settings_ic_wb_button_txt
						.setText(R.string.SS_AUTO_M_ISO_ABB);
			} else if (mDeviceController.getWBValue().equals(
					mDeviceController.getWBMenuItems().get(1))) {
				rvf_preview_settings_ic_wb_button_txt
						.setText(R.string.wb_daylight_temperature);
			} else if (mDeviceController.getWBValue().equals(
					mDeviceController.getWBMenuItems().get(2))) {
				rvf_preview_settings_ic_wb_button_txt
						.setText(R.string.wb_cloudy_temperature);
			} else if (mDeviceController.getWBValue().equals(
					mDeviceController.getWBMenuItems().get(3))) {
				rvf_preview_settings_ic_wb_button_txt
						.setText(R.string.wb_incandescent_temperature);
			} else if (mDeviceController.getWBValue().equals(
					mDeviceController.getWBMenuItems().get(4))) {
				rvf_preview_settings_ic_wb_button_txt
						.setText(R.string.wb_fluorescent_temperature);
			} else if (mDeviceController.getWBValue().equals(
					mDeviceController.getWBMenuItems().get(5))) {
				rvf_preview_settings_ic_wb_button_txt
						.setText(R.string.wb_aqua_temperature);
			}
			break;
		case R.id.rvf_preview_settings_ic_size_button:
			String dialMode = mDeviceController.getDialModeValue()
					.toUpperCase(Locale.ENGLISH);
			// Only these three dial modes show a movie resolution icon. Every other mode,
			// including an unknown one, is treated as photo mode.
			if (dialMode.equals("VIDEO") || dialMode.equals("LOOPING VIDEO")
					|| dialMode.equals("TIME LAPSE")) {
				// The lens value is compared case-sensitively, unlike the dial mode above. Any
				// other value takes the single-lens branch.
				if (mDeviceController.getSwitchLensValue().equals("Dual CAM")) {
					String movieResValue = mDeviceController.getDualMovieResolutionValue();
					// Movie resolution strings must match exactly, including case and spacing. An
					// unlisted resolution leaves the previous size image.
					if (movieResValue.equals("3840x1920 NOR (30p)")
							|| movieResValue
									.equals("3840x1920 NOR (24p)"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_360_3840);
					else if (movieResValue
							.equals("2880x1440 NOR (30p)")
							|| movieResValue
									.equals("2880x1440 NOR (24p)"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_360_2880);
					else if (movieResValue
							.equals("2560x1280 NOR (60p)")) {
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_360_2560_60fps);
					} else if (movieResValue
							.equals("2560x1280 NOR (50p)")) {
						// 50p shares the 60fps icon with 60p.
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_360_2560_60fps);
					} else if (movieResValue
							.equals("2560x1280 NOR (30p)")
							|| movieResValue
									.equals("2560x1280 NOR (24p)"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_360_2560);
					else if (movieResValue
							.equals("1920x960 NOR (30p)")
							|| movieResValue
									.equals("1920x960 NOR (24p)"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_360_1920);
				} else {
					String movieResValue = mDeviceController.getMovieResolutionValue();
					if (movieResValue.equals("2560x1440 NOR (30p)")
							|| movieResValue
									.equals("2560x1440 NOR (24p)"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_180_2560);
					else if (movieResValue
							.equals("1920x1080 NOR (30p)")
							|| movieResValue
									.equals("1920x1080 NOR (24p)"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_180_1920);
					else if (movieResValue.equals("1920x1080 NOR (60p)")) {
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_180_1920_60fps);
					} else if (movieResValue.equals("1920x1080 NOR (50p)")) {
						// 50p shares the 60fps icon with 60p.
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_180_1920_60fps);
					} else if (movieResValue
							.equals("1280x720 NOR (30p)")
							|| movieResValue
									.equals("1280x720 NOR (24p)"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_video_size_180_1280);
				}
			} else {
				if (mDeviceController.getSwitchLensValue().equals("Dual CAM")) {
					// The stored index is a string, so a non-numeric value throws
					// NumberFormatException and an out-of-range one throws
					// IndexOutOfBoundsException. The list entry must be a DSCResolution or the
					// cast fails.
					DSCResolution dscResolution = mDeviceController
							.getDualResolutionMenuItems().get(
									Integer.parseInt(mDeviceController.getDefaultDualResolutionIndex()));
					// Width and height are joined as plain decimals, for example 7776 and 3888
					// give "7776x3888", which is the form the comparisons below expect.
					String resValue = dscResolution.getWidth()
							+ "x" + dscResolution.getHeight();
					if (resValue.equals("7776x3888"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_photo_size_360_30m);
					else if (resValue
							.equals("5376x2688"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_photo_size_360_14m);
				} else {
					// Single-lens photo size reads the plain resolution list and index instead of
					// the dual ones.
					DSCResolution dscResolution = mDeviceController
							.getResolutionMenuItems().get(
									Integer.parseInt(mDeviceController.getDefaultResolutionIndex()));
					String resValue = dscResolution.getWidth()
							+ "x" + dscResolution.getHeight();
					// Only this resolution has a single-lens photo icon. Any other size leaves the
					// previous image.
					if (resValue.equals("3072x1728"))
						rvf_preview_settings_ic_size_button
								.setImageResource(R.drawable.camera_quick_menu_ic_picture_size_16by9_l);
				}
			}
			break;
		case R.id.rvf_preview_settings_ic_interval_button:
			String intervalValStr = mDeviceController.getIntervalValue()
					.toUpperCase(Locale.ENGLISH);
			// Unlike timer and HDR, an unrecognised interval falls back to the 60 second icon, so
			// this button always gets an image.
			if (intervalValStr.equals("0.5SEC"))
				rvf_preview_settings_ic_interval_button
						.setImageResource(R.drawable.camera_quick_menu_ic_interval_0_5_en);
			else if (intervalValStr.equals("1SEC"))
				rvf_preview_settings_ic_interval_button
						.setImageResource(R.drawable.camera_quick_menu_ic_interval_1_en);
			else if (intervalValStr.equals("2SEC"))
				rvf_preview_settings_ic_interval_button
						.setImageResource(R.drawable.camera_quick_menu_ic_interval_2_en);
			else if (intervalValStr.equals("5SEC"))
				rvf_preview_settings_ic_interval_button
						.setImageResource(R.drawable.camera_quick_menu_ic_interval_5_en);
			else if (intervalValStr.equals("10SEC"))
				rvf_preview_settings_ic_interval_button
						.setImageResource(R.drawable.camera_quick_menu_ic_interval_10_en);
			else if (intervalValStr.equals("30SEC"))
				rvf_preview_settings_ic_interval_button
						.setImageResource(R.drawable.camera_quick_menu_ic_interval_30_en);
			else if (intervalValStr.equals("60SEC"))
				rvf_preview_settings_ic_interval_button
						.setImageResource(R.drawable.camera_quick_menu_ic_interval_60_en);
			else
				rvf_preview_settings_ic_interval_button
				.setImageResource(R.drawable.camera_quick_menu_ic_interval_60_en);
			break;
		case R.id.rvf_preview_settings_ic_recording_time_button:
			String recordingTimeStr = mDeviceController
					.getRecordingTimeValue().toUpperCase(Locale.ENGLISH);
			// An unrecognised recording time falls back to the MAX icon, so this button always
			// gets an image.
			if (recordingTimeStr.equals("5MIN"))
				rvf_preview_settings_ic_recording_time_button
						.setImageResource(R.drawable.camera_quick_menu_ic_recording_5);
			else if (recordingTimeStr.equals("20MIN"))
				rvf_preview_settings_ic_recording_time_button
						.setImageResource(R.drawable.camera_quick_menu_ic_recording_20);
			else if (recordingTimeStr.equals("30MIN"))
				rvf_preview_settings_ic_recording_time_button
						.setImageResource(R.drawable.camera_quick_menu_ic_recording_30);
			else if (recordingTimeStr.equals("40MIN"))
				rvf_preview_settings_ic_recording_time_button
						.setImageResource(R.drawable.camera_quick_menu_ic_recording_40);
			else if (recordingTimeStr.equals("60MIN"))
				rvf_preview_settings_ic_recording_time_button
						.setImageResource(R.drawable.camera_quick_menu_ic_recording_60);
			else if(recordingTimeStr.equals("MAX"))
				rvf_preview_settings_ic_recording_time_button
						.setImageResource(R.drawable.camera_quick_menu_ic_recording_max_en);
			else
				rvf_preview_settings_ic_recording_time_button
						.setImageResource(R.drawable.camera_quick_menu_ic_recording_max_en);
			break;
		// Views other than these six buttons are ignored.
		default:
			break;
		}
	}

    // display the Option Menu
    private void showMainOptionMenu(int menuId) {
        // The current menu id is recorded before the list is rebuilt.
        setCurrentMainOptionMenuId(menuId);
        rvf_menu_popup_layout.setVisibility(View.VISIBLE);
        rvf_option.setVisibility(View.VISIBLE);
        rvf_popup_picker_layout.setVisibility(View.VISIBLE);
        rvf_reset_button_layout.setVisibility(View.GONE);
        rvf_mode_name_text.setVisibility(View.GONE);
        rvf_mode_name_text_land_layout.setVisibility(View.GONE);
        // The list is reused across calls, so it is emptied first or entries from the previous
        // menu would stay.
        mMainOptionMenuList.clear();
        // Uppercasing with Locale.ENGLISH keeps the mode comparisons below independent of the
        // device locale. A Turkish locale, for example, would turn the i in "TIME LAPSE" into a
        // dotted capital.
        String mModeValue = mDeviceController.getDialModeValue()
                .toUpperCase(Locale.ENGLISH);
        // Ids 1, 2, 8, 7 and 6 open the timer, size, white balance, interval and recording time
        // pickers. Any other id leaves the list empty and keeps the previous picker padding.
        switch (menuId) {
            case 1:
                int[] t_location = new int[2];
                rvf_preview_settings_ic_timer_button
                        .getLocationOnScreen(t_location);
                // The picker is placed from the button's screen x. Landscape shifts left by half
                // the button width and portrait shifts right, both then less a fixed 28px.
                // Division binds first: x=500 and width=80 give 432 in landscape and 512 in
                // portrait.
                if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE) {
                    mPickerPaddingLeftValue = t_location[0]
                            - rvf_preview_settings_ic_timer_button.getWidth()
                            / 2 - 28;
                } else {
                    mPickerPaddingLeftValue = t_location[0]
                            + rvf_preview_settings_ic_timer_button.getWidth()
                            / 2 - 28;
                }
                Trace.d(TAG, "==> A : PICKER_PADDING_VALUE: "
                        + mPickerPaddingLeftValue);
                rvf_menuTitle.setText(getString(R.string.SS_TIMER_ABB));

                for (int i = 0; i < mDeviceController.getTimerValueItems().size(); i++) {
                    Menu mMenu = new Menu(mDeviceController
                            .getTimerValueItems().get(i));
                    mMenu.setSelected(mDeviceController.getTimerValue().equals(
                            mDeviceController.getTimerValueItems().get(i)));
                    mMainOptionMenuList.add(mMenu);
                }
                break;
            case 2:
                int[] sz_location = new int[2];
                rvf_preview_settings_ic_size_button
                        .getLocationOnScreen(sz_location);
                if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE) {
                    mPickerPaddingLeftValue = sz_location[0]
                            - rvf_preview_settings_ic_size_button.getWidth()
                            / 2 - 28;
                } else {
                    mPickerPaddingLeftValue = sz_location[0]
                            + rvf_preview_settings_ic_size_button.getWidth()
                            / 2 - 28;
                }
                Trace.d(TAG, "==> A : PICKER_PADDING_VALUE: "
                        + mPickerPaddingLeftValue);

                // Only these three modes list movie resolutions; every other mode lists photo
                // resolutions.
                if (mModeValue.equals("VIDEO") || mModeValue.equals("LOOPING VIDEO")
                        || mModeValue.equals("TIME LAPSE")) {

                    // This is an exact, case-sensitive match on the lens value.
                    if (mDeviceController.getSwitchLensValue().equals("Dual CAM")) {
                        rvf_menuTitle.setText(getString(R.string.SS_VIDEO_SIZE_HDUAL_LENS_HEADER));
                        for (int i = 0; i < mDeviceController.getDualMovieResolutionMenuItems().size(); i++) {
                            // The cast throws ClassCastException if an element is not a
                            // DSCMovieResolution.
                            DSCMovieResolution mDscResolution = mDeviceController
                                    .getDualMovieResolutionMenuItems().get(i);
                            String mTitle = mDscResolution.getResolution();
                            // The row key is the shortened resolution and the shown title is set
                            // separately. Selection is matched on the full resolution string, not
                            // on the key.
                            Menu mMenu = new Menu(Utils.getMovieResolutionOnly(mTitle));
                            mMenu.setSelected(mTitle
                                    .equals(mDeviceController
                                            .getDualMovieResolutionValue()));
                            mMenu.setTitle(Utils.getMovieResolutionSizeName(getApplicationContext(), mTitle,
                                    mDscResolution.getRatio(), mDeviceController.getSwitchLensValue()));
                            mMainOptionMenuList.add(mMenu);
                        }
                    } else {
                        rvf_menuTitle.setText(getString(R.string.SS_VIDEO_SIZE_HSINGLE_LENS_HEADER));
                        for (int i = 0; i < mDeviceController.getMovieResolutionMenuItems().size(); i++) {
                            DSCMovieResolution mDscResolution = mDeviceController
                                    .getMovieResolutionMenuItems().get(i);
                            String mTitle = mDscResolution.getResolution();
                            Menu mMenu = new Menu(Utils.getMovieResolutionOnly(mTitle));
                            mMenu.setTitle(Utils.getMovieResolutionSizeName(getApplicationContext(), mTitle,
                                    mDscResolution.getRatio(), mDeviceController.getSwitchLensValue()));
                            mMenu.setSelected(mTitle.equals(mDeviceController
                                    .getMovieResolutionValue()));
                            mMainOptionMenuList.add(mMenu);
                        }
                    }
                } else {
                    if (mDeviceController.getSwitchLensValue().equals("Dual CAM")) {
                        rvf_menuTitle.setText(getString(R.string.SS_PICTURE_SIZE_HDUAL_LENS_HEADER));
                        for (int i = 0; i < mDeviceController.getDualResolutionMenuItems().size(); i++) {
                            DSCResolution mDscResolution = mDeviceController
                                    .getDualResolutionMenuItems().get(i);
                            // Photo rows are keyed as "WIDTHxHEIGHT", e.g. "7776x3888", always
                            // formatted with ASCII digits.
                            String mTitle = String.format(Locale.ENGLISH, "%dx%d",
                                    mDscResolution.getWidth(), mDscResolution.getHeight());
                            Menu mMenu = new Menu(mTitle);
                            mMenu.setTitle(Utils.getPhotoResolutionSizeName(getApplicationContext(),
                                    mDscResolution.getWidth(), mDscResolution.getHeight(),
                                    mDscResolution.getRatio(), mDeviceController.getSwitchLensValue()));
                            // Photo selection uses the stored default index, not a value match,
                            // and the string is parsed again on every row. A non-numeric or null
                            // index throws NumberFormatException.
                            mMenu.setSelected(i == Integer
                                    .parseInt(mDeviceController
                                            .getDefaultDualResolutionIndex()));
                            mMainOptionMenuList.add(mMenu);
                        }
                    } else {
                        // The single-lens photo picker shows no title.
                        rvf_menuTitle.setText("");
                        for (int i = 0; i < mDeviceController.getResolutionMenuItems().size(); i++) {
                            DSCResolution mDscResolution = mDeviceController
                                    .getResolutionMenuItems().get(i);
                            String mTitle = String.format(Locale.ENGLISH, "%dx%d",
                                    mDscResolution.getWidth(), mDscResolution.getHeight());
                            Menu mMenu = new Menu(mTitle);
                            mMenu.setTitle(Utils.getPhotoResolutionSizeName(getApplicationContext(),
                                    mDscResolution.getWidth(), mDscResolution.getHeight(),
                                    mDscResolution.getRatio(), mDeviceController.getSwitchLensValue()));
                            mMenu.setSelected(i == Integer
                                    .parseInt(mDeviceController
                                            .getDefaultResolutionIndex()));
                            mMainOptionMenuList.add(mMenu);
                        }
                    }
                }
                break;
            case 8:
                int[] wb_location = new int[2];
                rvf_preview_settings_ic_wb_button
                        .getLocationOnScreen(wb_location);
                if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE) {
                    mPickerPaddingLeftValue = wb_location[0]
                            - rvf_preview_settings_ic_wb_button.getWidth() / 2
                            - 28;
                } else {
                    mPickerPaddingLeftValue = wb_location[0]
                            + rvf_preview_settings_ic_wb_button.getWidth() / 2
                            - 28;
                }
                Trace.d(TAG, "==> A : PICKER_PADDING_VALUE: "
                        + mPickerPaddingLeftValue);
                rvf_menuTitle.setText(getString(R.string.SS_WHITE_BALANCE));
                for (int i = 0; i < mDeviceController.getWBMenuItems().size(); i++) {
                    Menu mMenu = new Menu(mDeviceController.getWBMenuItems()
                            .get(i));
                    mMenu.setSelected(mDeviceController.getWBValue().equals(
                            mDeviceController.getWBMenuItems().get(i)));
                    mMainOptionMenuList.add(mMenu);
                }
                break;
            case 7:
                int[] i_location = new int[2];
                rvf_preview_settings_ic_interval_button
                        .getLocationOnScreen(i_location);
                if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE) {
                    mPickerPaddingLeftValue = i_location[0]
                            - rvf_preview_settings_ic_interval_button.getWidth()
                            / 2 - 28;
                } else {
                    mPickerPaddingLeftValue = i_location[0]
                            + rvf_preview_settings_ic_interval_button.getWidth()
                            / 2 - 28;
                }
                Trace.d(TAG, "==> A : PICKER_PADDING_VALUE: "
                        + mPickerPaddingLeftValue);
                rvf_menuTitle.setText(getString(R.string.SS_INTERVAL_M_TIME_LAPSE_VIDEO_MODE_HEADER));
                for (int i = 0; i < mDeviceController.getIntervalValueItems()
                        .size(); i++) {
                    Menu mMenu = new Menu(mDeviceController
                            .getIntervalValueItems().get(i));
                    mMenu.setSelected(mDeviceController.getIntervalValue()
                            .equals(
                                    mDeviceController.getIntervalValueItems().get(i)));
                    mMainOptionMenuList.add(mMenu);
                }
                break;
            case 6:
                int[] r_location = new int[2];
                rvf_preview_settings_ic_recording_time_button
                        .getLocationOnScreen(r_location);
                if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE) {
                    mPickerPaddingLeftValue = r_location[0]
                            - rvf_preview_settings_ic_recording_time_button
                            .getWidth() / 2 - 28;
                } else {
                    mPickerPaddingLeftValue = r_location[0]
                            + rvf_preview_settings_ic_recording_time_button
                            .getWidth() / 2 - 28;
                }
                Trace.d(TAG, "==> A : PICKER_PADDING_VALUE: "
                        + mPickerPaddingLeftValue);
                rvf_menuTitle.setText(getString(R.string.SS_RECORDING_TIME_HEADER));
                for (int i = 0; i < mDeviceController
                        .getRecordingTimeValueItems().size(); i++) {
                    Menu mMenu = new Menu(mDeviceController
                            .getRecordingTimeValueItems().get(i));
                    mMenu.setSelected(mDeviceController
                            .getRecordingTimeValue().equals(
                                    mDeviceController
                                            .getRecordingTimeValueItems().get(i)));
                    // A row that matches any entry in the disable list is shown disabled but is
                    // still added and can still be the selected row.
                    for (int z = 0; z < mDeviceController
                            .getRecordingTimeValueDisableItems().size(); z++) {
                        if (mDeviceController.getRecordingTimeValueItems()
                                .get(i)
                                .equals(mDeviceController
                                        .getRecordingTimeValueDisableItems()
                                        .get(z))) {
                            mMenu.setEnable(false);
                            break;
                        }
                    }
                    mMainOptionMenuList.add(mMenu);
                }
                break;
        }
        // A new adapter is built on every call over the refilled list.
        mMainOptionMenuListAdapter = new MainOptionMenuListAdapter(this,
                R.layout.rvf_row, mMainOptionMenuList);
        rvf_list.setAdapter(mMainOptionMenuListAdapter);

        rvf_list.setOnItemClickListener(mMainOptionMenuItemClickListener);
        rvf_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Restart the timer while the list is being scrolled
                setTimer(1);
            }
        });
        // Only the white balance and interval lists are scrolled so that the first selected row is
        // visible.
        if (menuId == 7 || menuId == 8) {
            for (int count = 0; count < mMainOptionMenuListAdapter.getCount(); count++) {
                if (mMainOptionMenuListAdapter.getItem(count).isSelected()) {
                    rvf_list.setSelection(count);
                    break;
                }
            }
        }
        // The picker's top offset equals the preview button size; getDimension returns pixels and
        // the cast truncates.
        mPickerPaddingTopValue = (int) getApplicationContext().getResources()
                .getDimension(R.dimen.rvf_preview_settings_imagebutton_hight_width);
        Trace.d(TAG, "==> A : Picker : PICKER_PADDING_TOP_VALUE : "
                + mPickerPaddingTopValue);

        RelativeLayout.LayoutParams params_picker = (RelativeLayout.LayoutParams) rvf_popup_picker_layout
                .getLayoutParams();

        // For RTL the start margin is measured from the other edge. For example, width 1080, left
        // 512, top value 80 and button-layout width 40 give 1080-512-40+20 = 548. Both branches
        // then apply the same margins.
        if (isRTL()) {
            // For RTL layouts, mirror the picker position
            mPickerPaddingLeftValue = mDeviceWidth
                    - mPickerPaddingLeftValue
                    - mPickerPaddingTopValue
                    / 2
                    + (int) getApplicationContext().getResources()
                    .getDimension(R.dimen.rvf_popup_picker_btn_layout_width)
                    / 2;
            Trace.d(TAG, "==> A : mPickerPaddingLeftValue : mPickerPaddingLeftValue : "
                    + mPickerPaddingLeftValue);
            params_picker.setMargins(0, mPickerPaddingTopValue, 0, 0);
            params_picker.setMarginStart(mPickerPaddingLeftValue);
        } else {
            params_picker.setMargins(0, mPickerPaddingTopValue, 0, 0);
            params_picker.setMarginStart(mPickerPaddingLeftValue);
        }

        rvf_popup_picker_layout.setLayoutParams(params_picker);
        // Portrait options sit just under the picker, e.g. 80 + 30 - 2 = 108.
        mQuickSettingsTopPaddingPort = mPickerPaddingTopValue
                + (int) getApplicationContext().getResources()
                .getDimension(R.dimen.rvf_popup_picker_btn_layout_height)
                - 2;
        // In landscape the options move up by the picker button height, e.g. 80 - 30 + 5 = 55.
        mQuickSettingsTopPaddingLand = mPickerPaddingTopValue
                - (int) getApplicationContext().getResources()
                .getDimension(R.dimen.rvf_popup_picker_btn_layout_height)
                + 5;
        // For example, an option width of 100 with the values above gives 100 + 22 - 80 + 30 = 72.
        mQuickSettingsTopPaddingReverseLand = (int) getApplicationContext()
                .getResources().getDimension(R.dimen.rvf_option_wi) + 22
                - mPickerPaddingTopValue
                + (int) getApplicationContext().getResources()
                .getDimension(R.dimen.rvf_popup_picker_btn_layout_height);

        // Swaps the landscape and reverse-landscape paddings without a temporary by adding and
        // subtracting. With Land=10 and Rev=30 it goes to Land=40, then Rev=10, then Land=30. Java
        // int arithmetic wraps, so the swap still holds if the sum overflows.
        if (isRTL()) {
            // For RTL, swap the landscape and reverse landscape paddings
            mQuickSettingsTopPaddingLand = mQuickSettingsTopPaddingLand
                    + mQuickSettingsTopPaddingReverseLand;
            mQuickSettingsTopPaddingReverseLand = mQuickSettingsTopPaddingLand
                    - mQuickSettingsTopPaddingReverseLand;
            mQuickSettingsTopPaddingLand = mQuickSettingsTopPaddingLand
                    - mQuickSettingsTopPaddingReverseLand;
        }
        Trace.d(TAG, "==> A : Picker : mQuickSettingsTopPaddingPort : "
                + mQuickSettingsTopPaddingPort);
        Trace.d(TAG, "==> A : Picker : mQuickSettingsTopPaddingLand : "
                + mQuickSettingsTopPaddingLand);
        Trace.d(TAG,
                "==> A : Picker : mQuickSettingsTopPaddingReverseLand : "
                        + mQuickSettingsTopPaddingReverseLand);
        // The first row is measured and taken as the height of every row, so rows of different
        // heights throw off the popup size. This needs at least one item, but an unknown menuId or
        // an empty item list leaves the list empty.
        View mitemWidth = mMainOptionMenuListAdapter.getView(0, null,
                rvf_list);
        // A measure spec of 0 means UNSPECIFIED with size 0, so the row reports its natural size.
        mitemWidth.measure(0, 0);
        // Total popup height is the rows, count-1 dividers, the bottom margin and the title. For
        // example, 5 rows of 60px, a 2px divider, a 10px margin and a 40px title give 300+8+10+40
        // = 358. With no items the divider term becomes -1 divider.
        mListViewHeight = (mMainOptionMenuListAdapter.getCount() * mitemWidth
                .getMeasuredHeight())
                + (mMainOptionMenuListAdapter.getCount() - 1)
                *
                (int) getApplicationContext().getResources().getDimension(R.dimen.rvf_itemListView_divider)
                +
                (int) getApplicationContext().getResources().getDimension(R.dimen.rvf_menu_popup_margin_botom)
                +
                (int) getApplicationContext().getResources().getDimension(R.dimen.rvf_menuTitle_height);

        Trace.d(TAG, "==> A : Popup Total Height : " + mListViewHeight);

        // Centres the popup within mDeviceWidth, e.g. (1080-358)/2 = 361. It goes negative when
        // the popup is taller than the device width.
        mListViewMarginForLargePopUp = (mDeviceWidth - mListViewHeight) / 2;

        Trace.d(TAG, "==> A : Popup Margin Will be "
                + mListViewMarginForLargePopUp);
        // The size menu converts 7dp to pixels; the other menus use 150 raw pixels that do not
        // scale with density.
        if (menuId == 2) {
            mQuickSettingsleftPaddingValue = convertDpToPixel(7,
                    getApplicationContext());
        } else {
            mQuickSettingsleftPaddingValue = 150;
        }
        Trace.d(TAG, "==> A : LEFT_PADDING_VALUE : "
                + mQuickSettingsleftPaddingValue);
        // The last branch handles LANDSCAPE and any orientation that is neither PORTRAIT nor
        // REVERSED_LANDSCAPE.
        if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.PORTRAIT) {
            LinearLayout.LayoutParams params_Listlay = (LinearLayout.LayoutParams) rvf_popup_option_layout
                    .getLayoutParams();
            params_Listlay.setMargins(0, mQuickSettingsTopPaddingPort, 0, 0);
            params_Listlay.setMarginStart(mQuickSettingsleftPaddingValue);
            rvf_popup_option_layout.setLayoutParams(params_Listlay);

        } else if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.REVERSED_LANDSCAPE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rvf_popup_option_layout
                    .getLayoutParams();
            if (menuId == 8
                    || menuId == 7) {
                params.setMargins(0, mListViewMarginForLargePopUp, 0, 0);
                params.setMarginStart(mQuickSettingsTopPaddingReverseLand);

            } else {
                if (isRTL()) {
                    // In RTL the fixed 200px offset is counted from the other end, e.g. 1080 - 358
                    // - 200 = 522.
                    params.setMargins(0, mDeviceWidth - mListViewHeight - 200, 0, 0);
                    params.setMarginStart(mQuickSettingsTopPaddingReverseLand);
                } else {
                    params.setMargins(0, 200, 0, 0);
                    params.setMarginStart(mQuickSettingsTopPaddingReverseLand);
                }
            }
            rvf_popup_option_layout.setLayoutParams(params);

        } else {
            LinearLayout.LayoutParams params_Listlay = (LinearLayout.LayoutParams) rvf_popup_option_layout
                    .getLayoutParams();
            // The size popup's landscape offset depends on the dial mode and, for other modes, on
            // the lens setting.
            if (menuId == 2) {
                // The dial mode is read again here and uppercased the same way as above.
                if (mDeviceController.getDialModeValue()
                        .toUpperCase(Locale.ENGLISH).equals("PHOTO")) {
                    if (isRTL()) {
                        params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 750, 0, 0);
                        params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                    } else {
                        params_Listlay.setMargins(0, 750, 0, 0);
                        params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                    }
                } else if (mDeviceController.getDialModeValue()
                        .toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
                    if (isRTL()) {
                        params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 600, 0, 0);
                        params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                    } else {
                        params_Listlay.setMargins(0, 600, 0, 0);
                        params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                    }
                } else {
                    if (mDeviceController.getSwitchLensValue().equals("Dual CAM")) {
                        if (isRTL()) {
                            params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 300, 0, 0);
                            params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                        } else {
                            params_Listlay.setMargins(0, 300, 0, 0);
                            params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                        }
                    } else { //SINGLE LENS
                        if (isRTL()) {
                            params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 500, 0, 0);
                            params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                        } else {
                            params_Listlay.setMargins(0, 500, 0, 0);
                            params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                        }
                    }
                }
            } else if (menuId == 6) {
                if (isRTL()) {
                    params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 500, 0, 0);
                    params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                } else {
                    params_Listlay.setMargins(0, 500, 0, 0);
                    params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                }
            } else if (menuId == 1) {
                if (isRTL()) {
                    params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 400, 0, 0);
                    params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                } else {
                    params_Listlay.setMargins(0, 400, 0, 0);
                    params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                }
            } else if (menuId == 8
                    || menuId == 7) {
                // The white balance and interval popups are centred rather than given a fixed
                // offset, and RTL does not change this.
                params_Listlay.setMargins(0, mListViewMarginForLargePopUp, 0, 0);
                params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
            } else {
                if (isRTL()) {
                    params_Listlay.setMargins(0, mDeviceWidth - mListViewHeight - 200, 0, 0);
                    params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                } else {
                    params_Listlay.setMargins(0, 200, 0, 0);
                    params_Listlay.setMarginStart(mQuickSettingsTopPaddingLand);
                }
            }
            rvf_popup_option_layout.setLayoutParams(params_Listlay);

        }

        View mItem = mMainOptionMenuListAdapter.getView(0, null, rvf_list);
        mItem.measure(0, 0);
        // The list height repeats the popup formula minus the title height, so the list is sized
        // to hold every row at once.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (mMainOptionMenuListAdapter.getCount() * mItem
                        .getMeasuredHeight())
                        + (mMainOptionMenuListAdapter.getCount() - 1)
                        *
                        (int) getApplicationContext().getResources().getDimension(R.dimen.rvf_itemListView_divider)
                        +
                        (int) getApplicationContext().getResources().getDimension(R.dimen.rvf_menu_popup_margin_botom));
        rvf_list.setLayoutParams(params);
        // The timer is restarted once the popup is laid out; scrolling restarts it again.
        setTimer(1);
    }

    // Check is the language is right to left or not
    private boolean isRTL() {
        Trace.d(TAG, "==> A : IsRTL check called ...");
        return isRTL(Locale.getDefault());
    }

    // Decides by the directionality of the first character of the locale's display name
    private boolean isRTL(Locale locale) {
        // The display name is in the default locale's language, so its first letter shows the
        // script direction, e.g. an Arabic letter reads as RIGHT_TO_LEFT_ARABIC. An empty display
        // name would throw here.
        final int directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));

        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||

        directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    private void hideMainOptionMenu() {
        Trace.d(TAG, "==> A : hideMainOptionMenu called");

        setCurrentMainOptionMenuId(0);

        rvf_menu_popup_layout.setVisibility(View.GONE);
        rvf_option.setVisibility(View.GONE);

        // Picker view is hidden as well
        rvf_popup_picker_layout.setVisibility(View.GONE);

        // Restore Reset Button State as before
        if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("VR") && mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals("DUAL CAM")) {

            rvf_liveview_reset_button_rot.clearAnimation();
            rvf_reset_button_layout.setVisibility(View.VISIBLE);
        } else {
            rvf_reset_button_layout.setVisibility(View.GONE);
        }

        // Restore Mode Name Text View State as before
        if (!isModeNameTextTimeout) {
            if (screanRotation == 0.00f) {
                rvf_mode_name_text.setVisibility(View.VISIBLE);
                rvf_mode_name_text_land_layout.setVisibility(View.GONE);
            } else {
                rvf_mode_name_text_land_layout.setVisibility(View.VISIBLE);
                rvf_mode_name_text.setVisibility(View.GONE);
            }
        }
    }

    private void hideEVQuickSettings() {
        Trace.d(TAG, "==> A : hideEVQuickSettings called");
        setCurrentMainOptionMenuId(0);

        // Back to previous Settings
        if (rvf_quick_settings_ev_progress_lay.getVisibility() == View.VISIBLE) {
            rvf_quick_settings_ev_progress_lay.setVisibility(View.GONE);
            Trace.d(TAG, "==> A : EV settings Hide");

            // Mode Name Text back
            if (!isModeNameTextTimeout) {
                if (screanRotation == 0.00f) {
                    rvf_mode_name_text.setVisibility(View.VISIBLE);
                    rvf_mode_name_text_land_layout.setVisibility(View.GONE);
                } else {
                    rvf_mode_name_text_land_layout.setVisibility(View.VISIBLE);
                    rvf_mode_name_text.setVisibility(View.GONE);
                }
            }
            rvf_indicator_layout.setVisibility(View.VISIBLE);

            // Reset Button Animation
            if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("VR") && mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals("DUAL CAM")) {

                rvf_liveview_reset_button_rot.clearAnimation();
                rvf_reset_button_layout.setVisibility(View.VISIBLE);
            } else {
                rvf_reset_button_layout.setVisibility(View.GONE);
            }
        }
    }

    private void hideModeOption() {
        Trace.d(TAG, "==> A : hideModeOption called");

        // Selected Mode Should be selected by default on Grid
        setSelectedMode();

        setCurrentModeOptionMenuId(0);

        // Make Primary Layout Visible
        rvf_main_functional_layout.setVisibility(View.VISIBLE);

        // Reset Layout Set Visible and Clear Animation
        if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("VR") && mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals("DUAL CAM")) {

            rvf_liveview_reset_button_rot.clearAnimation();
            rvf_reset_button_layout.setVisibility(View.VISIBLE);
        } else {
            rvf_reset_button_layout.setVisibility(View.GONE);
        }

        // Clear All Grid View
        rvf_mode_layout_grid.clearAnimation();
        rvf_mode_layout_grid.setVisibility(View.GONE);
        rvf_mode_layout_list.setVisibility(View.GONE);

        delete_all_rvf_mode_list_item();
        rvf_main_mode_layout.setVisibility(View.GONE);

        if (!isModeNameTextTimeout) {
            if (screanRotation == 0.00f) {
                rvf_mode_name_text.setVisibility(View.VISIBLE);
                rvf_mode_name_text_land_layout.setVisibility(View.GONE);
            } else {
                rvf_mode_name_text_land_layout.setVisibility(View.VISIBLE);
                rvf_mode_name_text.setVisibility(View.GONE);
            }
        }
    }

    private void hideModeStepByStep() {
        Trace.d(TAG, "==> A : Hide Mode Step by Step..");

        // ListView is Showing Means Only Listview will Hide and Whole Grid is
        // Visible now
        if (rvf_mode_layout_list.getVisibility() == View.VISIBLE) {
            // Mode Selection of the current state
            setSelectedMode();

            // Clear Previous ListView
            rvf_mode_layout_list.setVisibility(View.GONE);

            delete_all_rvf_mode_list_item();
            rvf_mode_layout_grid.setVisibility(View.VISIBLE);

            setCurrentModeOptionMenuId(5);
            view_show_animation(rvf_mode_layout_grid, R.anim.slide_right);
        } else { // GridView is Showing means ListView layout not Showing

            // So Simply Hide the Whole Grid Mode Layout
            hideModeOption();
        }
    }

    private void showModeOption() {
        Trace.d(TAG, "==> A : showModeOption called");

        // Set All View Visibility
        rvf_main_mode_layout.setVisibility(View.VISIBLE);
        rvf_main_functional_layout.setVisibility(View.GONE);
        rvf_reset_button_layout.setVisibility(View.GONE);
        rvf_mode_layout_list.setVisibility(View.GONE);

        delete_all_rvf_mode_list_item();
        rvf_mode_layout_grid.setVisibility(View.VISIBLE);

        // Selected GridViewCell Index
        setSelectedMode();
        setCurrentModeOptionMenuId(5);
        view_show_animation(rvf_mode_layout_grid, R.anim.slide_right);
    }

    private void setSelectedMode() {
        Trace.d(TAG, "==> A : Pre Mode Selected...");

        /* Recreate the adapter */
        mCustomModeGridAdapter = new CustomModeGridAdapter(this);

        /* Mark the current dial mode as selected */
        for (int i = 0; i < mDeviceController.getDialModeMenuItems().size(); i++) {
            if (mDeviceController.getDialModeMenuItems().get(i).equals(mDeviceController.getDialModeValue())) {
                mCustomModeGridAdapter.setSelected(i);
                break;
            }
        }
        rvf_mode_grid.setAdapter(mCustomModeGridAdapter);
        mCustomModeGridAdapter.notifyDataSetChanged();
    }

    /**
     * Schedules one delayed message per timer ID on mHandleTimer. Scheduling an ID again replaces
     * its pending message, so the countdown restarts instead of stacking. IDs must stay within
     * 1..24 so removeTimer can cancel them.
     */
    private void setTimer(int timerID) {
        Trace.d(TAG, "start setTimer() timerID : " + timerID);
        long miliseconds = 0;

        // A new Message is needed on every call, because a Message cannot be sent again once it is
        // queued.
        Message msg = new Message();
        msg.what = timerID;
        if (mHandleTimer != null && mHandleTimer.hasMessages(msg.what)) {
            mHandleTimer.removeMessages(msg.what);
        }

        switch (timerID) {
        case 1:
            miliseconds = 5000;
            break;
        case 2:
            miliseconds = 90000;
            break;
        case 3:
            miliseconds = 90000;
            break;
        case 4:
            if (com.samsung.android.samsunggear360manager.app.devmode.Status.getStatus(Const.DevModeOption.OPTION_DIABLE_RVF_TIMEOUT)) {

                // 864000000 ms is 240 h, or 10 days, which in practice turns off the 180 s timeout
                // when the dev-mode option is on.
                miliseconds = 864000000;
            } else {

                miliseconds = 180000;
            }
            break;
        case 5:
            miliseconds = 3000;
            break;
        case 6:
            miliseconds = 300;
            break;
        case 7:
            miliseconds = 10000;
            break;
        case 8:
            miliseconds = 100;
            break;
        case 9:
            miliseconds = 100;
            break;
        case 10:
            miliseconds = 2000;
            break;
        case 11:
            miliseconds = 4000;
            break;
        case 12:
            miliseconds = 2500;
            break;
        case 13:
            miliseconds = 1000;
            break;
        case 14:
            if (com.samsung.android.samsunggear360manager.app.devmode.Status.getStatus(Const.DevModeOption.OPTION_DIABLE_RECORD_TIMEOUT)) {

                miliseconds = 864000000;
            } else {

                miliseconds = 60000;
            }
            break;
        case 15:
            if (com.samsung.android.samsunggear360manager.app.devmode.Status.getStatus(Const.DevModeOption.OPTION_DIABLE_RECORD_TIMEOUT)) {

                miliseconds = 864000000;
            } else {

                miliseconds = 20000;
            }
            break;
        case 16:
            miliseconds = 1000;
            break;
        case 17:
            miliseconds = 2000;
            break;
        case 18:
            miliseconds = 2000;
            break;
        case 19:
            miliseconds = 100;
            break;
        case 20:
            miliseconds = 100;
            break;
        case 21:
            miliseconds = 7000;
            break;
        case 22:
            miliseconds = 2000;
            break;
        case 23:
            miliseconds = 1300;
            break;
        case 24:
            miliseconds = 3000;
            break;
        // An unknown ID keeps 0 ms, so its message is delivered on the next loop pass.
        default:
            break;
        }

        // With no handler nothing is scheduled, and the ID is silently ignored.
        if (mHandleTimer != null) {
            mHandleTimer.sendMessageDelayed(msg, miliseconds);
        }
    }

    private void removeTimer() {
        Trace.d(TAG, "removeTimer <free>.....");
        if (recordTimer != null) {
            Trace.d(TAG, "recordTimer interrupt by ON_UPDATE_MOVIE_RECORD_TIME");
            recordTimer.interrupt();
            recordTimer = null;
        }
        if (mHandleTimer == null) {
            Trace.d(TAG, "mHandleTimer Null ...");
        } else {
            // The upper bound must match the highest ID handled in setTimer; a new ID above 24
            // would outlive this cleanup.
            for (int i = 1; i <= 24; i++) {
                mHandleTimer.removeMessages(i);
            }
        }
    }

    /**
     * Rebuilds the current toast's view with the same text and icon state and shows it again, so
     * its position follows the current rotation. It does nothing when no toast has been made yet.
     */
    private void setCustomToastAndShow() {
        if (mCustomToast != null && mCustomToastView != null) {
            String toastText = ((TextView) mCustomToastView.findViewById(R.id.rvf_toast_text)).getText().toString();
            Trace.d(TAG, "==> A : Toast found .. Text : " + toastText);

            mCustomToastView = CustomToastView.getLayout(this);

            ((TextView) mCustomToastView.findViewById(R.id.rvf_toast_text)).setText(toastText);

            if (mCustomToastImageViewAvail) {
                Trace.d(TAG, "==> A : Custom Toast Image View will visible now ...");
                ((ImageView) mCustomToastView.findViewById(R.id.rvf_toast_icon)).setVisibility(View.VISIBLE);
            }

            mCustomToast.setView(mCustomToastView);

            if (LiveShutter.getLiveShutterScreenRotation() == 90) {
                // The offset uses integer division of the density, e.g. 240 dpi gives 1 * 10 = 10
                // px and 480 dpi gives 30 px. Below 160 dpi the offset becomes 0.
                mCustomToast.setGravity(Gravity.LEFT, (getResources().getDisplayMetrics().densityDpi / 160) * 10, 0);
            } else if (LiveShutter.getLiveShutterScreenRotation() == -90) {
                mCustomToast.setGravity(Gravity.RIGHT, (getResources().getDisplayMetrics().densityDpi / 160) * 10, 0);
            } else {
                // Toast position on screen for the unrotated case
                mCustomToast.setGravity(Gravity.BOTTOM, 0, (getResources().getDisplayMetrics().densityDpi / 160) * 118);
            }

            mCustomToast.show();
        }
    }

    /**
     * Any previous toast is cancelled first, so only one custom toast is ever on screen.
     */
    private void setCustomToastAndShow(String toastText, int mDuration) {
        if (mCustomToast != null) {
            mCustomToast.cancel();
            mCustomToast = null;
            mCustomToastImageViewAvail = false;
        }

        mCustomToast = new Toast(getApplicationContext());
        mCustomToastView = CustomToastView.getLayout(this);
        ((TextView) mCustomToastView.findViewById(R.id.rvf_toast_text)).setText(toastText);

        if (mCustomToastImageViewAvail) {
            Trace.d(TAG, "==> A : Location Toast : Icon will be shown now ...");
            ((ImageView) mCustomToastView.findViewById(R.id.rvf_toast_icon)).setVisibility(View.VISIBLE);
        }

        mCustomToast.setView(mCustomToastView);

        // Toast position on screen depends on the screen rotation
        if (LiveShutter.getLiveShutterScreenRotation() == 90) {
            mCustomToast.setGravity(Gravity.LEFT, (getResources().getDisplayMetrics().densityDpi / 160) * 10, 0);
        } else if (LiveShutter.getLiveShutterScreenRotation() == -90) {
            mCustomToast.setGravity(Gravity.RIGHT, (getResources().getDisplayMetrics().densityDpi / 160) * 10, 0);
        } else {
            // At 480 dpi this puts the toast 3 * 118 = 354 px above the bottom.
            mCustomToast.setGravity(Gravity.BOTTOM, 0, (getResources().getDisplayMetrics().densityDpi / 160) * 118);
        }
        mCustomToast.setDuration(mDuration);
        mCustomToast.show();

        // The follow-up timer matches the duration: timer 11 (4000 ms) for long toasts, timer 12
        // (2500 ms) otherwise.
        if (mDuration == Toast.LENGTH_LONG) {
            setTimer(11);
        } else {
            setTimer(12);
        }
    }

    /**
     * Sends a camera action, starting the 90 s action timeout (timer 2) and showing busy state
     * first. After an id 51 call whose param contains "Sleep", every later action is dropped until
     * an id 51 call containing "Awake" arrives; a dropped action returns false and ends at once.
     * For id 51, param must be non-null, since contains is called on it.
     */
    public boolean doAction(int id, String param) {
        Trace.d(TAG, "start doAction() id : " + id + " param : " + param);
        setActionState(1);
        setTimer(2);

        boolean temp = false;

        // While a sleep is pending, only an awake status notification releases it
        if (isPhoneSleepActionCall) {
            // While a sleep is pending, an awake notification clears the block here, before the
            // send check below, so that same call is still forwarded to the device.
            if (id == 51) {
                isX_ControllerStatusAlreadyCalled = true;

                if (param.contains("Awake")) {
                    Trace.d(TAG, "==> A : Awake is called.. So Action is Free to go..");
                    isPhoneSleepActionCall = false;
                }
            } else {
                isX_ControllerStatusAlreadyCalled = false;
            }
        }

        // Only send the action when no sleep is pending
        if (!isPhoneSleepActionCall) {
            temp = mDeviceController.doAction(id, param);
            Trace.d(TAG, "==> A : Action is send... ID : " + id);
        } else {
            Trace.d(TAG, "==> A : Sleep is called.. So No Action will get Access until Awake is called");
        }

        // A refused or blocked action gets no completion callback to wait for, so the busy state
        // and progress dialog are cleared right away.
        if (temp == false) {
            actionEnd();
        }

        // Sleep state is updated only after the send, so the sleep call itself is still delivered;
        // only the calls after it are blocked.
        if (id == 51) {
            isX_ControllerStatusAlreadyCalled = true;

            if (param.contains("Sleep")) {
                Trace.d(TAG, "==> A : Sleep is called.. So No Action will get Access until Awake is called");
                isPhoneSleepActionCall = true;
            } else {
                Trace.d(TAG, "==> A : Awake is called.. So Action is Free to go..");
                isPhoneSleepActionCall = false;
            }

        } else {
            isX_ControllerStatusAlreadyCalled = false;
        }

        return temp;
    }

    private void actionStart() {
        // keep the stream progress dialog if it is already showing
        if (streampro != null && streampro.isShowing()) {

            if (streampro != null) {
                Trace.d(TAG, "streampro is not null isShowing : " + streampro.isShowing());
            }
        }
        // create new instance again
        else if (!isFinishing() && !isDestroyed()) {
            Trace.d(TAG, "Custom Progress Dialog Creating and Showing ...");
            customProgressBar = ProgressDialog.show(this, null, null);
            customProgressBar.setContentView(R.layout.rvf_custom_progressbar);
        }

        setButtonEnabled(false);
    }

    private void actionEnd() {
        Trace.d(TAG, "start actionEnd()");
        // Cancels the 90 s action timeout started in doAction.
        if (mHandleTimer != null)
            mHandleTimer.removeMessages(2);

        setButtonEnabled(true);
        setActionState(2);

        // Dismiss is guarded because the dialog's window may already be gone.
        try {
            if (customProgressBar != null) {
                if (customProgressBar.isShowing()) {
                    Trace.d(TAG, "Custom Progress Dialog Dismissed ...");
                    customProgressBar.dismiss();
                }
            }
        } catch (Exception e) {
            Trace.d(TAG, "Custom Progress Dialog Cause Error : " + e.getMessage());
        }
    }

    private void resetAppDefaultSettings() {
        Trace.d(TAG, "==> A : resetAppDefaultSettings is called ..");

        // With no configuration manager nothing is reset, not even the switches.
        if (mConfigurationManager == null) {
            Trace.d(TAG, "==> A : Configuration manager is null. Should Return ...");
            return;
        }

        // The first view type is the default
        if (mDeviceController.getViewTypeValueItems().size() > 0) {
            Trace.d(TAG, "==> A : Set the Preference data. Set Default value .. " + mDeviceController.getViewTypeValueItems().get(0));
            mConfigurationManager.setViewTypeValue(mDeviceController.getViewTypeValueItems().get(0));

            mDeviceController.setViewTypeValue(mDeviceController.getViewTypeValueItems().get(0));
        }

        // Each flag below is set before setChecked and cleared at once when the switch already has
        // the target value. CompoundButton.setChecked only fires the change listener on a real
        // change, so the flag stays set exactly when a listener call will follow.
        mConfigurationManager.setResizePhotoSaveValue(true); // enabled by default
        isResizePhotoChangeCall = true;
        if (rvf_setting_resize_photo_save_switch.isChecked()) {
            isResizePhotoChangeCall = false;
        } else {
            rvf_setting_resize_photo_save_switch.setChecked(true);
        }

        // LogoBottom Default Choosing
        mConfigurationManager.resetLogoBottomValue();
        isLogoBottomChangeCall = true;
        if (rvf_setting_logo_bottom_switch.isChecked()) {
            isLogoBottomChangeCall = false;
        } else {
            rvf_setting_logo_bottom_switch.setChecked(true);
        }

        // Disable Auto Orientation
        mConfigurationManager.setAutoOrientationCorrectionValue(false); // disable
                                                                        // by
                                                                        // default
        isAutoOrientationCorrectionChangeCall = true;
        if (!rvf_setting_auto_orientation_correction_switch.isChecked()) {
            isAutoOrientationCorrectionChangeCall = false;
        } else {
            rvf_setting_auto_orientation_correction_switch.setChecked(false);
        }

        // Disable Location Switch
        mConfigurationManager.setLocationSwitchValue(false); // disable by
                                                             // default
        isLocationSwitchChangeCall = true;
        if (!rvf_setting_location_tag_switch.isChecked()) {
            isLocationSwitchChangeCall = false;
        } else {
            rvf_setting_location_tag_switch.setChecked(false);
        }
    }

    private void setStorage() {
        // Values are parsed as numbers and divided by 1024 to show GB, e.g. 30720 gives "30.00GB"
        // and 15360 used of 30720 gives 50 %. A non-numeric value throws NumberFormatException. A
        // total of 0 makes the ratio NaN or infinite, which the int cast turns into 0 or
        // Integer.MAX_VALUE.
        double totalSpace = Double.parseDouble(mDeviceController.getTotalSpaceValue());
        double availSpace = Double.parseDouble(mDeviceController.getAvailableSpaceValue());
        double usedSpace = Double.parseDouble(mDeviceController.getUsedSpaceValue());

        rvf_setting_storage_progress_bar.setProgress((int) ((usedSpace / totalSpace) * 100.0));
        Trace.d(TAG, "==> A : rvf_setting_storage_progress_bar : Progress : " + (int) ((usedSpace / totalSpace) * 100.0));

        // totalSpace
        rvf_setting_storage_total_space_value.setText(String.format(Locale.ENGLISH, "%.02f", (totalSpace / 1024.0)) + "GB");

        // avlSpace
        rvf_setting_storage_available_space_value.setText(String.format(Locale.ENGLISH, "%.02f", (availSpace / 1024.0)) + "GB");

        // usedSpace
        rvf_setting_storage_used_space_value.setText(String.format(Locale.ENGLISH, "%.02f", (usedSpace / 1024.0)) + "GB");

        if (rvf_setting_layout.getVisibility() != View.VISIBLE) {
            rvf_setting_layout.setVisibility(View.VISIBLE);
            this.view_show_animation(rvf_setting_layout, android.R.anim.fade_in);
            this.setQuickSettingsButtonFocusable(false);
        }

        rvf_setting_storage_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Low means a level of 4 or less. A missing level extra reads as -1 and so counts as low. When
     * no sticky battery intent is returned, it reports not low.
     */
    private boolean isLowBattery() {
        boolean isLow = false;
        // Get the Battery Status
        Intent battery_intent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (battery_intent != null) {
            battery_intent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery_intent != null) {
                int batvalue = battery_intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                // On this model the level is divided by 10 first, e.g. 45 becomes 4, which counts
                // as low.
                if (Utils.isSCHi909()) {
                    batvalue = batvalue / 10;
                }
                if (batvalue <= 4) {
                    isLow = true;
                }
            }
        }
        return isLow;
    }

    @Override
    public void finish() {
        Trace.d(TAG, "==> A : Finish called ...");
        // This is a static field, so the state outlives this instance. The receiver is
        // unregistered before the activity finishes.
        mRVFGlobalState = 1;

        if (mConfigurationManager != null) {
            mConfigurationManager.setTypeFaceHash(0);
        }
        unregisterBroadcastReceiver();
        super.finish();
    }

	@Override
	public void onPause() {
		Trace.d(TAG, "start onPause()");
		super.onPause();
		if(this.mMdnieManagerWrapper != null) {
			Trace.d(TAG,"==> A : mMdnieManager setting value 0 for ui mode setting");
			this.mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_UI);
		} else {
			Trace.d(TAG,"==> A : mMdnieManager : " + this.mMdnieManagerWrapper );
		}
		Trace.d(TAG,"==> A : onPause : isX_ControllerStatusAlreadyCalled : " + isX_ControllerStatusAlreadyCalled);
		// Pending timer messages 4, 14 and 15 are dropped first, so none of them fire while the
		// activity is paused.
		mHandleTimer.removeMessages(4);
		mHandleTimer.removeMessages(14);
		mHandleTimer.removeMessages(15);

		// pauseByVRMode is consumed by one pause only. The flag it sets suppresses the sleep
		// command below.
		if( pauseByVRMode ) {
			pauseByVRMode = false;
			isX_ControllerStatusAlreadyCalled = true;
			Trace.d(TAG,"==> A : onPause : isX_ControllerStatusAlreadyCalled : " + isX_ControllerStatusAlreadyCalled);
		}

		if (getCurrentMainOptionMenuId() != 0) {
			hideMainOptionMenu();
		}

		if (getCurrentModeOptionMenuId() != 0) {
			hideModeOption();
		}

		hideAllSettingsWindow();
		hideEVQuickSettings();
		if (mIsHelpIntroShowing) {
			hideRVFHelpIntro();
		}

		if (rvf_timer_lay.getVisibility() == View.VISIBLE){
			Trace.d(TAG, "==> A : Counting Value is : " + mTimerCount);
			if(mTimerCount > 1){
				isTimerStart = false;
				stopTimeDisplay();
			}
		}
		
		// Integer.parseInt throws if the file count is not numeric. The comparison also needs
		// mRVFStartFileName to be non-null.
		if ( (mRVFStartFileCount != Integer.parseInt(mDeviceController.getFileCount())) || !mRVFStartFileName.equalsIgnoreCase(mDeviceController.getFileURL()) ) {
			Trace.d(TAG, "==> A : Initial & Current File Count or File Path Doesn't match .. SO Delete ML DB ...");
			deleteMLDatabase();
		}

		mIsRVFPause = true;
		
		// The sleep command is sent only once per pause. It is skipped when the state is 1 or when
		// a VR-mode pause already set the controller flag.
		if(mRVFGlobalState != 1 && !isX_ControllerStatusAlreadyCalled) {
			// shot state 3: recording, 1: review
			if (mShotStateEx==ShotStateEx.MOVIE_RECORDING) {
				// Time-lapse recording with a ready codec sends Sleep_Stop. Other recording modes
				// send Sleep_Start. If the codec is not ready, Sleep_Stop is always sent.
				if (isAllComponentLoded&&codec_init)
					if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
						doAction(51, "Sleep_Stop_NA");
					} else {
						doAction(51, "Sleep_Start_NA");
					}
				else
					doAction(51, "Sleep_Stop_NA");
				stopRecord();
				if (recordTimer != null) {
					recordTimer.interrupt();
					recordTimer = null;
				}
			} else if(mShotStateEx == ShotStateEx.START_SHOT){
				mTempStartShotGetInfoInitCodec = true;
				doAction(51, "Sleep_Start_NA");
			} else {
				if (isAllComponentLoded&&codec_init)
					doAction(51, "Sleep_Start_NA");
				else
					doAction(51, "Sleep_Stop_NA");
			}
		}


		// The state is set to 2 only after the sleep decision above, because that decision reads
		// the previous state.
		mRVFGlobalState = 2;
		removeAllDialog();

		mHandleTimer.removeMessages(10);
		
		if ((rvf_surface != null) && (rvf_surface.isRendererSet())) {
			Trace.d(TAG, "==>  rvf_surface.onPause()");
			rvf_surface.onPause();			
		}
		
		isSurfaceReady = false;		
		mRVFRecordWindowRestore = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Trace.d(TAG,"**** liveshutter onresume");
		if(this.mMdnieManagerWrapper != null) {
			Trace.d(TAG,"==> A : mMdnieManager setting value 4 for camera mode ");
			this.mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_CAMERA);
		} else {
			Trace.d(TAG,"==> A : mMdnieManager : " + this.mMdnieManagerWrapper );
		}
		if ((rvf_surface != null) && (rvf_surface.isRendererSet())) {
			Trace.d(TAG, "==>  rvf_surface.onResume()");
			rvf_surface.onResume();
		}
		if(isAllComponentLoded && isLoactionCalled) {
			if (isLocationEnabled(getApplicationContext())) {
				// The flag is left set only when setChecked really changes the switch.
				// CompoundButton calls its change listener only on an actual change, so the flag
				// is cleared when no event will follow.
				isLocationSwitchChangeCall = true;
				if (rvf_setting_location_tag_switch.isChecked()) {
					isLocationSwitchChangeCall = false;
				} else {
					rvf_setting_location_tag_switch.setChecked(true);
				}
				mConfigurationManager.setLocationSwitchValue(true);
			} else {
				isLocationSwitchChangeCall = true;
				if (!rvf_setting_location_tag_switch.isChecked()) {
					isLocationSwitchChangeCall = false;
				} else {
					rvf_setting_location_tag_switch.setChecked(false);
				}
				mConfigurationManager.setLocationSwitchValue(false);
			}
			isLoactionCalled = false;
		}
		
		// Any state other than 0 means a return from pause. That path either reports the lost
		// connection or shows dialog 1112 and restarts timer 10, which onPause removed.
		if (mRVFGlobalState == 0) { // Very first entry point
			mIsRVFPause = false;
		} else {
			if(!upnpController.isConnected()) {
				showNetworkDisconnectDialog();
			} else {
				showDialogSafe ( 1112);				
				setTimer(10);
			}
		}
		mRVFGlobalState = 3;

		// bClosing is static, so a close started earlier in the process makes this resume finish
		// immediately.
		if (bClosing) {
			Trace.e(TAG, "==> RVF is now close from onResume ...");
			holderremove();
			appclose();
		} else {		
			CreateDir();
			if (mDeviceController.isConnected()) {
				setButtonEnabled(true);
				if (CommonUtils.isMemoryFull()) {
					setCustomToastAndShow(getString(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE), Toast.LENGTH_SHORT);
					setFunctionalButtonEnabled(false);
				}else if (bConnect) {
					setFunctionalButtonEnabled(true);
				}
			}
		}
		
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret;
		switch(keyCode){
				// The search key is consumed here and never reaches the superclass.
				case KeyEvent.KEYCODE_SEARCH: {
					ret = true;
					break;
					}
				default:
					ret = super.onKeyUp(keyCode, event);
			}
		return ret;
	}

	/**
	 * The holder is static and shared across instances. The callback is removed before the
	 * reference is dropped, so the surface no longer calls this activity.
	 */
	private void holderremove() {
		if (holder != null) {
			holder.removeCallback(this);
			holder = null;
		}
	}

	private void closedata() {
		Trace.d(TAG, "-=> closedata");
		// Guarded by bClosing, so this teardown runs at most once per process.
		if (!bClosing) {
			if (timetask != null) {
				timetask.cancel();
			}
			bClosing = true;
			holderremove();
			bConnect = false;
			if (!bappclose) {
				bappclose = true;

			}
		}
	}

 public void appClose(boolean isViewerLoad) {

		Trace.d(TAG, "start appClose()");

		// Message 4 is removed before the codec stops, so the live-view exit timer cannot fire
		// during shutdown.
		mHandleTimer.removeMessages(4);
		this.codec_stop();

		Intent intent = new Intent(getApplicationContext(), AppGalleryActivity.class);
		intent.putExtra("requestServiceChange", "changeToML");
		// Only a viewer load passes the last shot URL to the gallery.
		if (isViewerLoad) {
			intent.putExtra("lastShotURL", mDeviceController.getFileURL());
			Trace.d(TAG, "==> A : URL : " + mDeviceController.getFileURL());
		}
		startActivity(intent);
		finish();

	}

	/**
	 * Opens the App Gallery from the RVF screen.
	 */
	private void closeRVFAndGoToAppGallery() {
		Trace.d(TAG, "start closeRVFAndGoToAppGallery()");
		Intent intent = new Intent(getApplicationContext(), AppGalleryActivity.class);
		intent.putExtra("IsRVFRequestForAppgallery", "YES");
		Trace.d(TAG, "==> A : Go to app gallery...");
		startActivity(intent);
	}

 private void appCloseForUpdate(boolean isNotificationClick) {
	 Trace.d(TAG, "start appCloseForUpdate()");
	 
	 mHandleTimer.removeMessages(4);
	 this.codec_stop();
	 // Unsubscribing happens before the update screen starts. appclose then stops the codec again
	 // if still connected.
	 this.onUnsubscribe();
	 
	 Intent intent = new Intent(getApplicationContext(), UpdateGearActivity.class);
	 intent.putExtra("NotificationUpdateAvailble", isNotificationClick);
	 intent.putExtra("FROM", "RVF");
	 startActivity(intent);
	 appclose();
 }

 private void appCloseForApkUpdate() {
	 Trace.d(TAG, "start appCloseForApkUpdate()");
	 
	 mHandleTimer.removeMessages(4);
	 this.codec_stop();
	 this.onUnsubscribe();
	 
	 Intent intent = new Intent(getApplicationContext(), BTSettingsAppVersionActivity.class);
	 intent.putExtra("FROM", "RVF");
	 startActivity(intent);
	 appclose();
 }
 
 public void appclose() {
	 Trace.d(TAG, "start appclose()");
	 
	 if (timetask != null) {
		 timetask.cancel();
	 }
	 bClosing = true;
	 if(bConnect){
		 codec_stop();
	 }
	 if (!bappclose) {
		 bappclose = true;
	 }
	 finish();
	 return;
 }

	private void backap() {
		// This is skipped after a failed screen or SDK check, and any exception from disabling the
		// buttons is swallowed.
		if(!bVersionFail) {

			Trace.d(TAG, "-=> shutterbutton(false)-1 rvf_shutter_button="
					+ rvf_shutter_button);
			if (rvf_shutter_button != null) {
				try {
					setFunctionalButtonEnabled(false);
					shutterbutton(false);
				} catch (Exception e) {

				}
			}
		}
	}

	private void shutterbutton(boolean flag) {
		// When the buttons are hidden, nothing is enabled. A false flag leaves the button state as
		// it is rather than disabling anything.
		if(!isButtonShow) {
			flag = false;
		}
		Trace.d(TAG, "-=> shutterbutton flag=" + flag + ", bConnect=" + bConnect);
		if (flag && bConnect) {
			boolean isMemoryFull = CommonUtils.isMemoryFull();
			// The shutter and camcorder buttons are enabled only when the device controller exists
			// and storage is not full. Otherwise they are disabled.
			if (mDeviceController != null && !isMemoryFull) {
				setFunctionalButtonEnabled(true);
			} else if (mDeviceController != null && mDeviceController.getAvailShots().equals("-100") && !isMemoryFull) {
				setFunctionalButtonEnabled(true);
			} else {
				setFunctionalButtonEnabled(false);
			}
		}
	}

private void setButtonEnabled(boolean enabled) {
	// Nothing changes until streaming is ready and all components are loaded.
	if(!isStreamingReady) {
		Trace.d(TAG, "==> Button is Disable : Streaming is not ready yet...");
	} else {
		Trace.d(TAG, "start setButtonEnabled() enabled : " + enabled);
		if (isAllComponentLoded) {
			rvf_lens_button.setEnabled(enabled);
			rvf_thumbnail.setEnabled(enabled);
			setFunctionalButtonEnabled(enabled);
		}
	}
}
 
 private void setFunctionalButtonEnabled(boolean enabled) {
	 Trace.d(TAG, "start setFunctionalButtonEnabled() state : " + enabled);
	 if (isAllComponentLoded) {
		 rvf_shutter_button.setEnabled(enabled);
		 rvf_camcorder_button.setEnabled(enabled);
	 }
 }

	private void Createchanged() {
		Trace.d(TAG, "start Createchanged()");
		setContentView();

		initLayout();
		
		// A camera that is already recording puts the screen straight into record state and
		// enables the stop button. The memory check below disables only the shutter and camcorder
		// buttons.
		if(mDeviceController.getStreamingMode().equals("Recording")){
			mCameraActionState = 2;
			mShotState = ShotState.MOVIE;
			startRecord();
			Trace.d(TAG,"==> A : Camera is in Recording Mode : Stop Record Button is Enabled ...");
			rvf_rec_stop_button.setEnabled(true);
		}
		if(CommonUtils.isMemoryFull()){
			setCustomToastAndShow(getString(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE), Toast.LENGTH_SHORT);
			setFunctionalButtonEnabled(false);
		}
		// Any previous registration is removed first, so only one surface callback is active at a
		// time.
		holderremove();
		holder = rvf_surface.getHolder();
		Trace.d(TAG, "Add callback of surface holder");
		holder.addCallback(this);
		
	}

	private void CreateDir() {
		File baseDir = new File(Utils.getDefaultStorage());
		if (!baseDir.isDirectory()) {
			baseDir.mkdirs();
		}
	}

	public void showCardORQualityDialog() {
		// Card statuses other than INTERNAL and ERROR show no dialog.
		if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("INTERNAL")) {
			showDialog(2008);
		} else if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("ERROR")) {
			showDialog(2013);
		}
	}

	private void showCardToast() {
		// Video, looping video and time-lapse modes get the video message. All other dial modes
		// get the picture message.
		if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("VIDEO") ||
				mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO") || mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
			setCustomToastAndShow(getString(R.string.TS_UNABLE_TO_RECORD_VIDEOS_INSERT_SD_CARD_INTO_GEAR_360_THEN_TRY_AGAIN_TPOP), Toast.LENGTH_SHORT);
		} else {
			setCustomToastAndShow(getString(R.string.TS_UNABLE_TO_TAKE_PICTURES_INSERT_SD_CARD_INTO_GEAR_360_THEN_TRY_AGAIN_TPOP), Toast.LENGTH_SHORT);
		}
	}

	private void startAPSearch() {
		Trace.d(TAG, "==> startAPSearch()");
		CheckVersion();
		CreateDir();
		nConnectCount = 0;
		Trace.e(TAG, " this is runrun ---- 22");
		nConnectCount = 0;
	}

	private void CheckVersion() {// Check Version
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		gDensity = metrics.density;

		gDeviceWidth = metrics.widthPixels;
		gDeviceHeight = metrics.heightPixels;

		// Converts pixels to dp and rounds half up. For example, 1080 px at density 3.0 gives 360
		// dp.
		gWidthDips = (int) ((float) gDeviceWidth / gDensity + 0.5f);
		gHeightDips = (int) ((float) gDeviceHeight / gDensity + 0.5f);

		Trace.d(TAG, "density:" + metrics.density + ",wdip:" + gWidthDips
			+ ",hdip:" + gHeightDips);

		// Orientation 2 is landscape, which needs at least 480x320 dp. Portrait needs 320x480 dp.
		// Failing this check returns early, so the SDK check below is skipped.
		if (2 == getResources().getConfiguration().orientation) {
			if (gWidthDips < 480 || gHeightDips < 320) {
				bVersionFail = true;
				showDialog(1005);
				return;
			}
		} else {
			if (gWidthDips < 320 || gHeightDips < 480) {
				bVersionFail = true;
				showDialog(1005);
				return;
			}
		}

		if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
			bVersionFail = false;
		} else {
			bVersionFail = true;
			showDialog(1005);
		}
	}

	private static String CreatFileName() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.ms");
		Date currentTime = new Date();
		String filename = formatter.format(currentTime);
		String sFullPath = Utils.getDefaultStorage() + "/" + filename + ".jpg";
		return sFullPath;
	}

	private static final double roundDouble(double d, int places) {
		// Rounds half up to the given number of decimal places. For example, roundDouble(59.996,
		// 2) computes round(5999.6) / 100, which is 60.0.
		return Math.round(Math.pow(10, places) * d) / Math.pow(10, places);
	}

	private static String deg_to_dms(double degfloat) {

		int deg = 0;
		int min = 0;
		double secfloat = 0;
		if (degfloat < 0) {
			return "";
		}

		// Negative input returns an empty string. Worked example: 37.5 gives 37 degrees, 30
		// minutes and 0.00 seconds, so the result is "37/1,30/1,0.00/1". For 10.9999999 the
		// seconds round up to 60.00, which carries into 11/1,0/1,0.00/1.
		deg = (int) degfloat;
		degfloat = (degfloat - deg) * 60;
		min = (int) degfloat;
		degfloat = (degfloat - min) * 60;
		secfloat = degfloat;
		secfloat = roundDouble(secfloat, 2);
		// After rounding, the seconds might become 60. These two if-tests
		// are not necessary if no rounding is done.
		if (secfloat == 60) {
			min++;
			secfloat = 0;
		}

		if (min == 60) {
			deg++;
			min = 0;
		}

		return String.format(Locale.ENGLISH, "%d/1,%d/1,%.02f/1", deg, min, secfloat);
	}

	private boolean SaveImageVGA(String SavePicName, byte[] picture) {
		Trace.d(TAG, "start SaveImageVGA");

		try {
			FileOutputStream out = new FileOutputStream(SavePicName);
			out.write(picture);

			try {
				// A NullPointerException from the storage check posts display flag 0x05 but still
				// reports success.
				if(!bClosing){
					if (CommonUtils.isMemoryFull()) {
					setCustomToastAndShow(getString(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE), Toast.LENGTH_SHORT);
					setFunctionalButtonEnabled(false);
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
				nDisplayFlag = 0x05;
				mHandler.post(new DisplayTask(nDisplayFlag));
			}

			out.close();

			bsaveflag = true;
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Trace.d(TAG, "MESSAGE : DISPLAY_STORAGEMSG_1");
			nDisplayFlag = 0x05;
			mHandler.post(new DisplayTask(nDisplayFlag));
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			Trace.d(TAG, "MESSAGE : DISPLAY_STORAGEMSG_2");
			nDisplayFlag = 0x05;
			mHandler.post(new DisplayTask(nDisplayFlag));
			return false;
		}
	}

	private void GetLiveStream() {
		Trace.d(TAG, "start GetLiveStream()");
		isSettedLiveStream = true;
		
		// Runs off the main thread. The codec start is handed to mHandler through display flag
		// 0x30.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// During time-lapse recording the codec is not started. The wait dialogs are
				// dismissed and the shutter is re-enabled instead, on the UI thread.
				if (mDeviceController.getStreamingMode().equals("Recording") && mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissStreamWaitDialog();
							dismissDialogPerform(1112);
							shutterbutton(true);
							if (streampro != null) {
								if (streampro.isShowing()) {
									streampro.dismiss();
									removeDialog(1010);
								}
							}
							rvf_surface.setEnabled(true);
						}
					});
				} else {
					Trace.d(TAG, "MESSAGE : RUN_CODEC_INIT");
					nDisplayFlag = 0x30;
					mHandler.post(new DisplayTask(nDisplayFlag));
					// shot state 3: recording
					if (!mDeviceController.getStreamingMode().equals("Recording") && (mShotStateEx != ShotStateEx.MOVIE_RECORDING)) {
						Trace.d(TAG, "Streaming is not in Recording Mode : So Set LiveView Exit Timer");
						setTimer(4);
					}
				}
			}
		}).start();
				
	}

    private Switch rvf_setting_location_tag_switch = null;

    private boolean isLocationDialogMoreDismissByBackKey = false;
    private RVFCustomProgressDialog streampro = null;
    // Dialog
    private RVFCustomProgressDialog customWaitProgressDialog = null;

    /**
     * Builds the dialog for the given id. Several ids give no dialog while the
     * screen is closing or not yet started.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Returns null for gated ids (1005, 1006, 1008, 1010) while closing or before start.
        Trace.d(TAG, "start onCreateDialog() id : " + id);
        Dialog dialog = null;

        switch (id) {
            case 1002: {
                nCurShowDlg = 1002;
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;
                dlg.setIcon(R.drawable.rvf_popup_icon);

                dlg.setTitle(R.string.TS_CONFIRM_BUTTON);
                dlg.setMessage("Saving Error");
                dlg.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            }
                        });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode,
                            KeyEvent event) {
                        // Returning true for the first SEARCH press consumes it, so the key has no
                        // effect while this dialog is shown. Later repeats fall through.
                        if (keyCode == KeyEvent.KEYCODE_SEARCH
                                && event.getRepeatCount() == 0)
                            return true;
                        return false;
                    }
                });
            } break;

            case 1003: {
                nCurShowDlg = 1003;
                // Lets the screen turn off again while this exit dialog waits for the user.
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;
                dlg.setIcon(R.drawable.rvf_popup_icon);

                dlg.setTitle(R.string.SS_EXIT);
                dlg.setMessage(getString(
                        R.string.SS_CONNECTION_FAILED_HEADER_ABB));
                // Teardown order on OK: stop the codec, unsubscribe, leave for the gallery, then
                // close the app. 1005 does the same but calls holderremove instead of codec_stop.
                dlg.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {

                                nCurShowDlg = -1;

                                Trace.d(TAG, "Const.MsgId.MSGBOX_DSC_NOTSEARCH");
                                Trace.d(TAG, "==> A : RVF is now closing...");
                                codec_stop();
                                onUnsubscribe();
                                closeRVFAndGoToAppGallery();
                                appclose();
                            }
                        });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode,
                            KeyEvent event) {
                        // Consuming BACK leaves OK as the only way out of this dialog.
                        if (keyCode == KeyEvent.KEYCODE_SEARCH
                                && event.getRepeatCount() == 0)
                            return true;
                        else if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0)
                            return true;
                        return false;
                    }
                });
            } break;

            case 1005: {
                nCurShowDlg = 1005;
                // nCurShowDlg already holds 1005 at this point, even though no dialog is built
                // while closing. The method then returns null, and the Activity creates nothing
                // for this id.
                if (bClosing) {
                    break;
                } else {
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;
                dlg.setIcon(R.drawable.rvf_popup_icon);

                dlg.setTitle(R.string.SS_EXIT);
                dlg.setMessage("Not supported version.");
                dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        nCurShowDlg = -1;

                        Trace.d(TAG, "Const.MsgId.MSGBOX_NOTSERVICEVERSION");
                        Trace.d(TAG, "==> A : RVF is now closing...");
                        holderremove();
                        onUnsubscribe();
                        closeRVFAndGoToAppGallery();
                        appclose();
                    }
                });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog,
                            int keyCode, KeyEvent event) {
                       if (keyCode == KeyEvent.KEYCODE_SEARCH
                                && event.getRepeatCount() == 0)
                            return true;
                        else if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0)
                            return true;
                        return false;
                    }
                });
            }
            } break;


            case 1006:
            {
                nCurShowDlg = 1006;
                // While closing, or before bStart is set, dialog stays null, so no memory-full
                // dialog is created. nCurShowDlg still records 1006.
                if (bClosing) {
                    break;
                } else {
                // The dialog is built only after bStart is true. Before that, this id yields no
                // dialog.
                if (bStart) {
                    RVFCustomDialog dlg = new RVFCustomDialog(LiveShutter.this);
                    dialog = dlg;

                    dlg.setTitle(getString(R.string.SS_UNABLE_TO_RECORD_VID_TAKE_PIC_HEADER_ABB));
                    dlg.setMessage(getString(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE));
                    dlg.setCancelable(false);
                    dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Once closing has begun, OK does nothing, and the non-cancelable
                            // dialog stays up until the closing path removes it.
                            if (!bClosing) {
                                nCurShowDlg = -1;
                                Trace.d(TAG, "Memory Full dialog : Ok");
                                dialog.dismiss();
                                // Besides dismissing, removeDialog drops the instance the Activity
                                // caches for this id. The next showDialog(1006) then runs
                                // onCreateDialog again and rechecks bClosing and bStart.
                                removeDialog(1006);
                            }
                        }
                    });
                }
                }
            }
            break;

            case 1008: {
                nCurShowDlg = 1008;
                if (bClosing) {
                    break;
                } else {
                if (bStart) {
                    RVFCustomDialog dlg = new RVFCustomDialog(this);
                    dialog = dlg;
                    dlg.setIcon(R.drawable.rvf_popup_icon);

                    dlg.setTitle(R.string.TS_CONFIRM_BUTTON);
                    dlg.setMessage(getString(
                            R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE_HP1SS_P2SS_NEEDED_DELETE_SOME_ITEMS_AND_TRY_AGAIN));
                    dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            nCurShowDlg = -1;

                            // The teardown runs only when bexitflag is set. Otherwise OK just
                            // resets nCurShowDlg.
                            if (bexitflag) {
                                Trace.d(TAG, "Const.MsgId.MSGBOX_MEMORYFULLERROR");
                                Trace.d(TAG, "==> A : RVF is now closing...");
                                holderremove();
                                appclose();
                            }
                        }
                    });
                }
                }
                break;
            }

            case 1009: {
                nCurShowDlg = 1009;
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;

                dlg.setTitle(getString(R.string.SS_UNABLE_TO_RECORD_VID_TAKE_PIC_HEADER_ABB));
                dlg.setMessage(getString(R.string.SS_THE_SD_CARD_IS_CURRENTLY_NOT_COMPATIBLE_WITH_YOUR_GEAR_360_BACK_UP_ANY_FILES_ON_THE_SD_CARD_MSG));
                dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which){
                        nCurShowDlg = -1;
                        Trace.d(TAG,"onClick() Const.MsgId.MSGBOX_DCF_FULL_ERROR");
                        dialog.dismiss();
                        removeDialog(1009);
                    }
                });
            }
            break;

            case 1010: {
                if (bClosing) {
                    break;
                } else {
                if (bStart) {
                    // Closes the other two progress dialogs first, so the capture spinner is not
                    // stacked over another spinner.
                    try {
                        if (customProgressBar != null) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                Trace.d(TAG, "Custom Progress Dialog Dismissed ...");
                                customProgressBar.dismiss();
                            }
                        }
                        if (mNoMessageProgressDialog != null) {
                            if (mNoMessageProgressDialog != null && mNoMessageProgressDialog.isShowing()) {
                                Trace.d(TAG, "Custom Progress Dialog Dismissed ...");
                                mNoMessageProgressDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        Trace.d(TAG, "Custom Progress Dialog Cause Error : " + e.getMessage());
                    }

                    String Message = getString(R.string.SS_CAPTURING_ING);
                    boolean bCreate = false;
                    // streampro is shared with id 2015. It is created only when null, and
                    // updateContent runs only when an existing instance is reused, after its
                    // message has been replaced.
                    if (streampro == null) {
                        streampro = new RVFCustomProgressDialog(this);
                        bCreate = true;
                    }
                    streampro.setMessage(Message);
                    if (bCreate == false)
                        streampro.updateContent();
                    streampro.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    streampro.setCancelable(false);
                    // Clears dimming so the window behind stays at full brightness while
                    // capturing.
                    streampro.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                    // Consumes SEARCH and BACK, so the non-cancelable spinner cannot be closed
                    // from the keyboard. All other keys pass through.
                    streampro.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                            boolean nRet = true;
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                            } else {
                                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                    Trace.d(TAG, "==> Back Key Press !! :p ");
                                } else {
                                    nRet = false;
                                }
                            }

                            return nRet;
                        }
                    });

                    dialog = streampro;
                }
                }

            }
            break;

            case 1015: {
                RVFCustomDialog sevemessage = new RVFCustomDialog(LiveShutter.this);
                dialog = sevemessage;
                sevemessage.setIcon(R.drawable.rvf_popup_icon);

                sevemessage.setTitle(R.string.TS_CONFIRM_BUTTON);
                sevemessage.setMessage(getString(R.string.SS_ERROR_OCCURRED_TRY_AGAIN));
                sevemessage.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The error can appear while the capture spinner is still up. OK closes
                        // both so the spinner does not outlive the error.
                        if (streampro != null && streampro.isShowing())
                            streampro.dismiss();
                        dialog.dismiss();
                        removeDialog(1015);
                    }
                });

                sevemessage.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0)
                            return true;
                        return false;
                    }
                });
            } break;

            case 1016: {
                // Kept in a field and reused, so every creation for 1016 configures the same
                // instance again rather than making a new one.
                if (customWaitProgressDialog == null) {
                    Trace.d(TAG, "==>>> customWaitProgressDialog : Created");
                    customWaitProgressDialog = new RVFCustomProgressDialog(this);
                }
                customWaitProgressDialog.setCancelable(false);
                customWaitProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The message is picked only when onCreateDialog runs. The Activity caches the
                // dialog per id, so a later change to isStopRecordCalled shows up only after
                // removeDialog(1016) forces a rebuild.
                if (isStopRecordCalled) {
                    Trace.d(TAG, "==> A : Dialog String is changed : Stop Record Called : Processing");
                    customWaitProgressDialog.setMessage(getString(R.string.WS_PROCESSING_ING));
                } else {
                    customWaitProgressDialog.setMessage(getString(R.string.SS_CHANGING_TO_LIVE_VIEW_ING));
                }
                customWaitProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else if( keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
                            Trace.d(TAG, "==> Back Key Press !! :p ");
                        } else {
                            nRet = false;
                        }
                        return nRet;
                    }
                });
                dialog = customWaitProgressDialog;
            } break;

            case 1018: {
                RVFCustomDialog dlg = new RVFCustomDialog(LiveShutter.this);
                dialog = dlg;
                dlg.setIcon(R.drawable.rvf_popup_icon);

                dlg.setMessage("RECORD ERROR: CODEC ERROR!");
                dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which){

                    }
                });
            }
            break;


            case 1051: {
                RVFCustomDialog dlg = new RVFCustomDialog(this);

                dialog = dlg;

                dlg.setMessage(R.string.SS_FORMATTING_ERASE_ALL_DATA_N_CONTINUE_Q);
                dlg.setCancelable(false);
                dlg.setPositiveButton(R.string.SS_FORMAT_MVERB, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Trace.d(TAG, "==> Format Press");
                        // The action request is sent before the dialog is dismissed and removed
                        // from the Activity's cache.
                        doAction(32, "");
                        dialog.dismiss();
                        removeDialog(1051);
                    }
                });
                dlg.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Trace.d(TAG, "==> Format cancel Press");
                        dialog.dismiss();
                        removeDialog(1051);
                    }
                });
                // Non-cancelable, so the listener handles BACK itself: it dismisses the dialog and
                // consumes the key, which acts like cancel except that mCameraResetValue is not
                // reset.
                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean nRet = true;
                        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            Trace.d(TAG, "==> Back Key Press !! :p ");
                            dismissDialogPerform(1051);
                        } else {
                            nRet = false;
                        }
                        return nRet;
                    }
                });
            }
            break;

            case 1052: {
                RVFCustomDialog dlg = new RVFCustomDialog(this);

                dialog = dlg;

                dlg.setMessage(R.string.SS_ALL_GEAR_360_SETTINGS_WILL_BE_RESET_TO_THEIR_DEFAULTS);
                dlg.setCancelable(false);
                dlg.setPositiveButton(R.string.TS_RESET_ACBUTTON_ABB2, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Trace.d(TAG, "==> Reset All Press");
                        doAction(33, "All");
                        // Records which reset was confirmed: "All", "Camera" or "Connection".
                        // Cancel stores "".
                        mCameraResetValue = "All";
                        dialog.dismiss();
                        removeDialog(1052);
                    }
                });
                dlg.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Trace.d(TAG, "==> Reset All cancel Press");
                        mCameraResetValue = "";
                        dialog.dismiss();
                        removeDialog(1052);
                    }
                });
                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean nRet = true;
                        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            Trace.d(TAG, "==> Back Key Press !! :p ");
                            dismissDialogPerform(1052);
                        } else {
                            nRet = false;
                        }
                        return nRet;
                    }
                });
            }
            break;

            case 1053: {
                RVFCustomDialog dlg = new RVFCustomDialog(this);

                dialog = dlg;

                dlg.setMessage(R.string.SS_THE_GEAR_360_DEVICE_SETTINGS_WILL_BE_RESET_TO_THEIR_DEFAULTS);
                dlg.setCancelable(false);
                dlg.setPositiveButton(R.string.TS_RESET_ACBUTTON_ABB2, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Trace.d(TAG, "==> Reset Camera Press");
                        doAction(33, "Camera");
                        mCameraResetValue = "Camera";
                        // Of the three reset choices, only the camera reset sets isRestartRVF.
                        // Cancel clears it again.
                        isRestartRVF = true;
                        dialog.dismiss();
                        removeDialog(1053);
                    }
                });
                dlg.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Trace.d(TAG, "==> Reset Camera cancel Press");
                        mCameraResetValue = "";
                        isRestartRVF = false;
                        dialog.dismiss();
                        removeDialog(1053);
                    }
                });
                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean nRet = true;
                        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            Trace.d(TAG, "==> Back Key Press !! :p ");
                            dismissDialogPerform(1053);
                        } else {
                            nRet = false;
                        }
                        return nRet;
                    }
                });
            }
            break;

            case 1054: {
                RVFCustomDialog dlg = new RVFCustomDialog(this);

                dialog = dlg;

                dlg.setMessage(R.string.SS_THE_GEAR_360_CONNECTION_SETTINGS_WILL_BE_RESET_TO_THEIR_DEFAULTS);
                dlg.setCancelable(false);
                dlg.setPositiveButton(R.string.TS_RESET_ACBUTTON_ABB2, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Trace.d(TAG, "==> Reset Connection Press");
                        doAction(33, "Connection");
                        mCameraResetValue = "Connection";
                        dialog.dismiss();
                        removeDialog(1054);
                    }
                });
                dlg.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Trace.d(TAG, "==> Reset Connection cancel Press");
                        mCameraResetValue = "";
                        dialog.dismiss();
                        removeDialog(1054);
                    }
                });
                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean nRet = true;
                        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            Trace.d(TAG, "==> Back Key Press !! :p ");
                            dismissDialogPerform(1054);
                        } else {
                            nRet = false;
                        }
                        return nRet;
                    }
                });
            }
            break;

            case 1055: {
                // The licence file is read by a locale-dependent name.
                // Html.fromHtml(...).toString() drops the markup so the dialog shows plain text.
                String open_source_msg = Html.fromHtml(readText(LocaleCheck.getOpenSourceLicenceName(getApplicationContext())))
                        .toString();
                String open_source_title = getResources().getString(R.string.TS_OPEN_SOURCE_LICENSES_TMBODY);
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;

                dlg.setTitle(open_source_title);
                dlg.setMessage(open_source_msg);
                // Not cancelable; BACK is still handled by the key listener below, which dismisses
                // through dismissDialogPerform.
                dlg.setCancelable(false);
                dlg.setPositiveButton(R.string.TS_OK_BUTTON_ABB5, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        removeDialog(1055);
                    }
                });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else {
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                Trace.d(TAG, "==> Back Key Press !! :p : MSGBOX_WINDOW_OPEN_SOURCE_LICENSES");
                                dismissDialogPerform(1055);
                            } else {
                                nRet = false;
                            }
                        }
                        return nRet;
                    }
                });
            }break;

            case 1056: {
                String open_source_msg = Html.fromHtml(readText(LocaleCheck.getEULAName(getApplicationContext())))
                        .toString();
                String open_source_title = getResources().getString(R.string.WS_END_USER_LICENSE_AGREEMENT);
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;

                dlg.setTitle(open_source_title);
                dlg.setMessage(open_source_msg);
                dlg.setCancelable(false);
                dlg.setPositiveButton(R.string.TS_OK_BUTTON_ABB5, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        removeDialog(1056);
                    }
                });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else {
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                Trace.d(TAG, "==> Back Key Press !! :p : MSGBOX_WINDOW_SAMSUNG_LEGAL ");
                                dismissDialogPerform(1056);
                            } else {
                                nRet = false;
                            }
                        }
                        return nRet;
                    }
                });
            }break;

            case 1100:
            {
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;

                // Only in a ko_KR locale is the title wrapped in <b> and rendered through Html,
                // which shows it in bold. Other locales use the plain resource.
                if (Locale.getDefault().toString().contains("ko_KR")) {
                    dlg.setTitle(Html.fromHtml("<b>" + getResources().getString(R.string.TS_LOCATION_TAGS_MBODY) + "</b>"));
                } else {
                    dlg.setTitle(R.string.TS_LOCATION_TAGS_MBODY);
                }

                dlg.setMessage(getString(R.string.SS_TO_ENABLE_LOCATION_TAGS_MAKE_SURE_THE_LOCATING_METHOD_IN_SETTINGS_PRIVACY_AND_SAFETY_LOCATION_IS_SET_TO_GPS_WI_FI_AND_MOBILE_NETWORKS_OR_WI_FI_AND_MOBILE_NETWORKS));

                dlg.setPositiveButton(R.string.TS_SETTINGS_ACBUTTON_ABB2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens the system location settings with request code 1, and marks that
                        // the user was sent there.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
                        isLoactionCalled = true;
                        dismissDialogPerform(1100);
                    }
                });

                dlg.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dismissDialogPerform(1100);
                        // Raised before setChecked(false) so whatever reacts to the switch can
                        // tell the change came from code, not the user. CompoundButton only fires
                        // its change listener when the state actually changes. If the switch is
                        // already off, no callback will clear the flag, so it is lowered again
                        // here.
                        isLocationSwitchChangeCall = true;
                        // Expects rvf_setting_location_tag_switch to have been assigned before
                        // this button is pressed. The field starts as null.
                        if (rvf_setting_location_tag_switch.isChecked()) {
                            rvf_setting_location_tag_switch.setChecked(false);
                        } else {
                            isLocationSwitchChangeCall = false;
                        }
                        isLoactionCalled = false;
                    }
                });

                dlg.setMessageMore(getResources().getString(R.string.MSS_LEARN_MORE), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Shows 1101 while 1100 stays open beneath it. This is why the back-key
                        // flag above is needed.
                        showDialogSafe(1101);
                    }
                });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else {
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                Trace.d(TAG, "==> Back Key Press !! :p ");

                                // A back press that closes the 1101 "learn more" dialog sets this
                                // flag, and the same press can then reach this 1100 dialog
                                // underneath it. The first back event seen here only clears the
                                // flag, so one press does not close both dialogs and untick the
                                // switch. Any later back press takes the else branch.
                                if(isLocationDialogMoreDismissByBackKey == true){
                                    isLocationDialogMoreDismissByBackKey = false;
                                }else{
                                    dismissDialogPerform(1100);
                                    // Same rule as the cancel button: raise the flag only while a
                                    // programmatic uncheck is about to fire the switch listener,
                                    // and lower it when nothing will change.
                                    isLocationSwitchChangeCall = true;
                                    if(rvf_setting_location_tag_switch.isChecked()){
                                        rvf_setting_location_tag_switch.setChecked(false);
                                    }else{
                                        isLocationSwitchChangeCall = false;
                                    }
                                    isLoactionCalled = false;
                                }
                            } else {
                                nRet = false;
                            }
                        }

                        return nRet;
                    }
                });
            }
            break;

            case 1101:
            {
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;

                if (Locale.getDefault().toString().contains("ko_KR")) {
                    dlg.setTitle(Html.fromHtml("<b>" + getResources().getString(R.string.TS_LOCATION_TAGS_MBODY) + "</b>"));
                } else {
                    dlg.setTitle(R.string.TS_LOCATION_TAGS_MBODY);
                }

                dlg.setMessage(getString(R.string.SS_THIS_FUNCTION_WILL_ATTACH_EMBED_AND_STORE_GEOGRAPHICAL_LOCATION_DATA_WITHIN_EACH_PICTURE_MSG));

                dlg.setPositiveButton(R.string.TS_OK_BUTTON_ABB5, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dismissDialogPerform(1101);
                    }
                });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                        } else {
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                Trace.d(TAG, "==> Back Key Press !! :p ");
                                // Tells the 1100 dialog underneath that the back press closing
                                // this one has already been handled. It is set before dismissing
                                // so the flag is in place when the next key event arrives at 1100.
                                isLocationDialogMoreDismissByBackKey = true;
                                dismissDialogPerform(1101);
                            } else {
                                nRet = false;
                            }
                        }
                        return nRet;
                    }
                });
            }
            break;
       // Same text as 1006, but with no bClosing or bStart gate, so a dialog is always built for
       // this id.
       case 1111:
       {
            RVFCustomDialog dlg = new RVFCustomDialog(this);
            dialog = dlg;

            dlg.setTitle(R.string.SS_UNABLE_TO_RECORD_VID_TAKE_PIC_HEADER_ABB);

            dlg.setMessage(getString(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE));

            dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dismissDialogPerform(1111);
                }
            });

            dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {

                    boolean nRet = true;
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                    } else {
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            Trace.d(TAG, "==> Back Key Press !! :p ");
                            dismissDialogPerform(1111);
                        } else {
                            nRet = false;
                        }
                    }
                    return nRet;
                }
            });
        }
            break;

            case 1112: {
                // This instance is not kept in a field. Only the Activity's per-id cache holds it,
                // so it is reached through the dialog id.
                RVFCustomProgressDialog mCustomWaitProgressDialog = new RVFCustomProgressDialog(this);

                mCustomWaitProgressDialog.setCancelable(false);
                mCustomWaitProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mCustomWaitProgressDialog.setMessage(getString(R.string.SS_LOADING_ING));
                mCustomWaitProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else if( keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
                            Trace.d(TAG, "==> Back Key Press !! :p ");
                        }else {
                            nRet = false;
                        }
                        return nRet;
                    }
                });
                dialog = mCustomWaitProgressDialog;
            }
            break;

            case 2006:
            {
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;

                dlg.setTitle(R.string.SS_EXIT);
                dlg.setMessage(R.string.SS_NO_NETWORK_CONNECTION_M_STATUS_SBODY);
                dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        onCloseNetworkDisconnect();

                    }
                });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean bRet = false;
                        // Unlike the other dialogs, only BACK is consumed here. SEARCH and all
                        // other keys pass through.
                        switch (keyCode) {

                            case KeyEvent.KEYCODE_BACK:
                                Trace.d(TAG, "==> Back Key Press !! :p ");
                                bRet = true;
                                break;
                        }
                        return bRet;
                    }
                });
            }
            break;

            case 2008: {
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;

                dlg.setTitle(R.string.TS_CONFIRM_BUTTON);
                dlg.setMessage(getString(R.string.TS_NO_SD_CARD_IN_GEAR_360_TPOP));
                dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialogPerform(2008);
                    }
                });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else {
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                Trace.d(TAG, "==> Back Key Press !! :p ");
                                dismissDialogPerform(2008);
                            } else {
                                nRet = false;
                            }
                        }
                        return nRet;
                    }
                });
            }
            break;

            case 2013: {
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;

                dlg.setTitle(R.string.TS_CONFIRM_BUTTON);
                dlg.setMessage(getString(R.string.SS_THE_SD_CARD_IS_CURRENTLY_NOT_COMPATIBLE_WITH_YOUR_GEAR_360_BACK_UP_ANY_FILES_ON_THE_SD_CARD_MSG));
                dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dismissDialogPerform(2013);
                    }
                });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else {
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                Trace.d(TAG, "==> Back Key Press !! :p ");
                                dismissDialogPerform(2013);
                            } else {
                                nRet = false;
                            }
                        }
                        return nRet;
                    }
                });
            }
            break;

            // Spinner with no message. It cannot be cancelled, and BACK and SEARCH are swallowed
            // by the listener below.
            case 2015: {
                boolean bCreate = false;
                String Message = "";
                // Reuses the same streampro as 1010 and gives it an empty message. The spinner is
                // shown without text, and its listener replaces whatever listener 1010 set.
                if (streampro == null) {
                    streampro = new RVFCustomProgressDialog(this);
                    bCreate = false;
                }
                streampro.setMessage(Message);
                if (bCreate == false)
                    streampro.updateContent();

                streampro.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                streampro.setCancelable(false);

                streampro.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else {
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                Trace.d(TAG, "==> Back Key Press !! :p ");
                            } else {
                                nRet = false;
                            }
                        }

                        return nRet;
                    }
                });

                dialog = streampro;
            }
            break;

            default:
                // Ids not handled above are passed to the superclass unchanged.
                dialog = super.onCreateDialog(id, args);
                break;
        }

        return dialog;
    }

    /**
     * Every RVFCustomDialog is rotated to the shared static screen rotation before it is shown. A
     * rotation failure is logged and does not stop preparation.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog d, Bundle args) {
        if (d != null && d instanceof RVFCustomDialog) {
            try {
                ((RVFCustomDialog) d).rotateDialogScr(screanRotation);
                Trace.d(TAG, "=>> A : Dialog Rotate in onCreation . Rotation : " + screanRotation);
            } catch (Exception e) {
                Trace.d(TAG, "=>> A : Dialog Rotation Exception : EX : " + e.getMessage());
            }
        }
        if (d != null) {
            switch (id) {
                // The cast assumes dialogs with these ids are always RVFCustomDialog instances.
                // Any other type would throw ClassCastException here.
                case 1055 : {
                    Trace.d(TAG, "=>> A : Dialog Scroll Property add .. Id : " + id);
                    ((RVFCustomDialog) d).scrollPropertyAdd();
                    break;
                }
                case 1056 : {
                    Trace.d(TAG, "=>> A : Dialog Scroll Property add .. Id : " + id);
                    ((RVFCustomDialog) d).scrollPropertyAdd();
                    break;
                }
                default:
                    break;
            }
        }
        super.onPrepareDialog(id, d, args);
    }

    /**
     * Reads an asset fully into a string, decoded with the platform default charset. On any read
     * failure it returns whatever bytes were read so far, so a missing file gives an empty string
     * rather than null or an exception.
     */
    private String readText(String mHTMLFileNameInAsset) {
        Trace.d(TAG, "==> A : HTML to String Conversion is start to Began : File Name : " + mHTMLFileNameInAsset);
        String mStringHtml = null;
        ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
        AssetManager mAssetManager = getApplicationContext().getAssets();
        InputStream mInputStream;
        int mFileEnd;
        try {
            mInputStream = mAssetManager.open(mHTMLFileNameInAsset);
            try {
                mFileEnd = mInputStream.read();
                while (mFileEnd != -1) {
                    mByteArrayOutputStream.write(mFileEnd);
                    mFileEnd = mInputStream.read();
                }
                mInputStream.close();
            } catch (Exception ex) {
                Trace.d(TAG, "==> A : Html File Read Exception Occured : Ex : " + ex.getMessage());
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            Trace.d(TAG, "==> A : Html File Read Exception Occured : Ex : " + ex.getMessage());
            ex.printStackTrace();
        }
        mStringHtml = mByteArrayOutputStream.toString();
        return mStringHtml;
    }

    /**
     * The Wi-Fi action is chosen once, at registration time, from the current connection type. If
     * CMService is not available, neither the P2P nor the Wi-Fi state action is added, and only
     * the remaining actions are received.
     */
    private void registerBroadcastReceiver() {
        Trace.d(TAG, "==> A : registerBroadcastReceiver called");
        IntentFilter aFilter = new IntentFilter();
        if(CMService.getInstance() != null){
            if (CMService.getInstance().isWifiDirectConnected()) {
                aFilter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
            } else {
                aFilter.addAction("android.net.wifi.STATE_CHANGE");
            }
        }else{
            Trace.d(TAG, "CMService is null");
        }
        aFilter.addAction("android.intent.action.LOCALE_CHANGED");
        aFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        aFilter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
        aFilter.addAction("firmware.notification.Broadcast");
        registerReceiver(mBroadcastReceiver, aFilter);
        // FROM_CM comes from the app itself: only a sender holding the app's signature permission reaches it
        registerReceiver(mBroadcastReceiver, new IntentFilter("com.samsung.android.samsunggear360manager.intent.FROM_CM"), "com.samsung.android.samsunggear360manager.permission.MSG_NOTIFY_SEND", null);
    }

    /**
     * unregisterReceiver throws if the receiver is not registered. Catching that lets this be
     * called more than once, or before registering.
     */
    private void unregisterBroadcastReceiver() {
        Trace.d(TAG, "==> A : unregisterBroadcastReceiver called");
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rounds half up for positive values. For example, 10 dp at density 2.625 gives 26.25 + 0.5 =
     * 26.75, which becomes 26 px.
     */
    private static int convertDipToPx(Context context, int dp) {
        float mScaleRatio = context.getResources().getDisplayMetrics().density;
        int mValueInPx = (int) ((dp * mScaleRatio) + 0.5f);
        return mValueInPx;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Trace.d(TAG, "Application Received onSTOP...");
    }

    /**
     * Returns the same bitmap when degrees is 0 or the bitmap is null. If the rotated copy cannot
     * be allocated, the unrotated input is returned instead.
     */
    private static Bitmap rotate(Bitmap b, int degrees) {
        Bitmap resultRotateBitmap = b;
        if (degrees != 0 && b != null) {
            Matrix m = new Matrix();
            // Rotating about the centre keeps the image in place for createBitmap, which then
            // sizes the result to the rotated bounds.
            m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
            try {
                resultRotateBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
            } catch (OutOfMemoryError oomE) {

            }
        }
        return resultRotateBitmap;
    }

    /**
     * The layout is rebuilt first, and the menu that was open before is then reopened on top of
     * it. An id of 0 means no menu was open.
     */
    private void LayoutChange() {
        Createchanged();
        if (getCurrentMainOptionMenuId() != 0) {
            showMainOptionMenu(getCurrentMainOptionMenuId());
        }
    }

    /**
     * Passing false hides the menu but keeps its id, so LayoutChange can reopen it later.
     */
    private void MenuClose(boolean bClear) {
        if (bClear) {
            setCurrentMainOptionMenuId(0);
        }
        Trace.d(TAG, "MenuClose  ");
        rvf_option.setVisibility(View.GONE);
    }

    public DeviceController getDeviceController() {
        return mDeviceController;
    }

    private int getActionState() {
        return mActionState;
    }

    private void setActionState(int actionState) {
        mActionState = actionState;
    }

    private void connectionFailDialog(String error) {
        View v = getLayoutInflater().inflate(R.layout.ssc_connection_fail, null);
        Button btn = (Button) v.findViewById(R.id.ssc_confirm_btn);
        TextView number = (TextView) v.findViewById(R.id.ssc_connection_fail);
        number.setText(error);
        TextView name = (TextView) v.findViewById(R.id.ssc_rejected_camera);
        name.setText(name.getText() + ": " + connectedSsid);
        // Key code 84 is KEYCODE_SEARCH and is swallowed. Key code 4 is KEYCODE_BACK and ends the
        // session through beforefinish, just like the confirm button.
        new AlertDialog.Builder(LiveShutter.this).setView(v)
            .setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean bConsumed = false;
                    if (event.getKeyCode() == 84) {
                        bConsumed = true;
                    } else if (event.getKeyCode() == 4) {
                        bConsumed = true;
                        CMService.getInstance().beforefinish(0);
                    }
                    return bConsumed;
                }
            })
            .show();

        // Attaching the listener after show() still works, because btn belongs to the view passed
        // to the dialog.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CMService.getInstance().beforefinish(0);
            }
        });
    }

    /**
     * Prefers the last GPS fix over the network fix whenever one exists, regardless of which is
     * newer. Returns "UNKNOWN" only when both providers have no last known location.
     */
    public String GpsValue() {
        String fs = "UNKNOWN";
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }

        currentLocation_gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        currentLocation_network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (currentLocation_gps == null && currentLocation_network == null) {
            fs = "UNKNOWN";
        } else if (currentLocation_gps != null) {
            fs = setGpsValue(currentLocation_gps);
        } else {
            fs = setGpsValue(currentLocation_network);
        }

        Trace.d(TAG, "GPS Value : " + fs);
        return fs;
    }

    /**
     * Converts degrees to whole arcseconds, truncated toward zero, and prefixes the hemisphere.
     * For example, 37.5, -122.25 gives 135000 and -440100, formatted as "N135000XW440100". The
     * cast happens before the sign test, so -0.0001 degrees truncates to 0 and is written as "N0",
     * not "S0".
     */
    private String setGpsValue(Location currentlocation) {
        int latitudeValue = (int)(currentlocation.getLatitude()*3600);
        int longitudeValue = (int)(currentlocation.getLongitude()*3600);
        String latitude, longitude;
        if(latitudeValue>=0){
            latitude = "N";
        }else{
            latitude = "S";
            latitudeValue = -latitudeValue;
        }
        if(longitudeValue>=0){
            longitude = "E";
        }else{
            longitude = "W";
            longitudeValue = -longitudeValue;
        }
        return new StringBuilder().append(latitude).append(latitudeValue).append("X").append(longitude).append(longitudeValue).toString();
    }

    /**
     * Recording state flags are set before any view changes, so timer callbacks started by
     * setTimer see the recording state.
     */
    private void startRecord() {
        Trace.d(TAG, "!!! Start Record ...");

        mShotStateEx = ShotStateEx.MOVIE_RECORDING;
        isRecordStartOnceFlag = true;
        isRecordingTimerResetOneMin = true;
        // Timer for the recording time display
        this.setTimer(14);
        if (error_lay.getVisibility() == View.VISIBLE) {
            error_lay.setVisibility(View.GONE);
        }
        hideAllSettingsWindow();
        if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals(
            "TIME LAPSE")) {
            no_preview_text.setText(getString(R.string.TS_PREVIEW_NOT_SUPPORTED_IN_TIME_LAPSE_MODE_NPBODY));
            no_preview_lay.setVisibility(View.VISIBLE);
        }

        // Throws NumberFormatException if the device reports a non-numeric remaining time.
        int remMovieRecordTime = Integer.parseInt(mDeviceController.getRemainRecTimeValue());
        // The remaining time is hidden only in VIDEO mode with more than 1800 s (30 min) left.
        // Every other mode, and short remaining times, keep it visible.
        if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("VIDEO") &&
                remMovieRecordTime > 1800){
            Trace.d(TAG, "==> A : Remaining Record time is more than 30 min, so hide : Remaining time in Sec : "+ remMovieRecordTime);
            rvf_remain_time.setVisibility(View.GONE);
            rvf_remain_time_land.setVisibility(View.GONE);
        }else{
            Trace.d(TAG, "==> A : Remaining Record time is less than 30 min, so Visible : Remaining time in Sec : "+ remMovieRecordTime);
            rvf_remain_time.setVisibility(View.VISIBLE);
            rvf_remain_time_land.setVisibility(View.VISIBLE);
        }

        // Landscape shows the vertical time block, rotated 180 degrees for reversed landscape. Any
        // other orientation uses the horizontal title bar instead.
        if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE) {
            rvf_rec_title.setVisibility(View.GONE);
            rvf_rec_time_land.setRotation(0);
            rvf_rec_time_land.setVisibility(View.VISIBLE);
        } else if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.REVERSED_LANDSCAPE) {
            rvf_rec_title.setVisibility(View.GONE);
            rvf_rec_time_land.setRotation(180);
            rvf_rec_time_land.setVisibility(View.VISIBLE);
        } else {
            rvf_rec_title.setVisibility(View.VISIBLE);
            rvf_rec_time_land.setVisibility(View.GONE);
        }
        rvf_main_functional_layout.setVisibility(View.GONE);
        if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals(
            "TIME LAPSE")) {
            rvf_reset_button_layout.setVisibility(View.GONE);
        }
        rvf_recwindow_linlay.setVisibility(View.VISIBLE);
        rvf_rec_stop_button.setEnabled(false);
        // When the device is already recording, the elapsed time it reports is shown. Otherwise
        // the counter starts from zero.
        if (mDeviceController.getStreamingMode().equals("Recording")) {
            rvf_recording_time.setText(getTimeFormat((mDeviceController.getMovieRecordTime())));
            rvf_recording_time_land.setText(getTimeFormat((mDeviceController.getMovieRecordTime())));
        } else {
            Trace.d(TAG, "==>> Recording Current Window Set Time Zero..");
            rvf_recording_time.setText("00:00:00");
            rvf_recording_time_land.setText("00:00:00");
        }

        String mRecordingTime;
        if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals(
            "TIME LAPSE")) {
            Trace.d(TAG, "==>> Recording Window Set Time Zero..");
            rvf_remain_time.setText("(" + "00:00:00" + ")");
            rvf_remain_time_land.setText("(" + "00:00:00" + ")");
        } else if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals(
            "LOOPING VIDEO")) {
            Trace.d(TAG, "==>> Recording Window Set Looping Time Text");
            // Each looping preset is shown as its segment length. For example, "5MIN" becomes 300
            // s, shown as "(00:05:00)". An unrecognised value leaves the previous text unchanged.
            mRecordingTime = mDeviceController.getRecordingTimeValue().toUpperCase(Locale.ENGLISH);
            if (mRecordingTime.equals("5MIN")) {
                rvf_remain_time.setText("(" + getTimeFormat(("300")) + ")");
                rvf_remain_time_land.setText("(" + getTimeFormat(("300")) + ")");
            } else if (mRecordingTime.equals("10MIN")) {
                rvf_remain_time.setText("(" + getTimeFormat(("600")) + ")");
                rvf_remain_time_land.setText("(" + getTimeFormat(("600")) + ")");
            } else if (mRecordingTime.equals("20MIN")) {
                rvf_remain_time.setText("(" + getTimeFormat(("1200")) + ")");
                rvf_remain_time_land.setText("(" + getTimeFormat(("1200")) + ")");
            } else if (mRecordingTime.equals("30MIN")) {
                rvf_remain_time.setText("(" + getTimeFormat(("1800")) + ")");
                rvf_remain_time_land.setText("(" + getTimeFormat(("1800")) + ")");
            } else if (mRecordingTime.equals("60MIN")) {
                rvf_remain_time.setText("(" + getTimeFormat(("3600")) + ")");
                rvf_remain_time_land.setText("(" + getTimeFormat(("3600")) + ")");
            } else if (mRecordingTime.equals("MAX")) {
                rvf_remain_time.setText("(" + getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT) + ")");
                rvf_remain_time_land.setText("(" + getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT) + ")");
            }
        } else {
            Trace.d(TAG, "==>> Recording Window Set Time : " + getTimeFormat((mDeviceController.getRemainRecTimeValue())));
            rvf_remain_time.setText("(" + getTimeFormat((mDeviceController.getRemainRecTimeValue())) + ")");
            rvf_remain_time_land.setText("(" + getTimeFormat((mDeviceController.getRemainRecTimeValue())) + ")");
        }

        // Cleared only after the recording window has been fully rebuilt.
        mRVFRecordWindowRestore = false;
    }

    /**
     * Undoes the state set by startRecord, and also resets mCameraActionState, before the views
     * are restored.
     */
    private void stopRecord() {
        Trace.d(TAG, "!!! Stop Record ...");
        mShotStateEx = ShotStateEx.NONE;
        mCameraActionState = 0;
        isRecordStartOnceFlag = false;
        isRecordingTimerResetOneMin = false;

        no_preview_lay.setVisibility(View.GONE);
        clearAllAnimation();
        rvf_recording_time.setText("00:00:00");
        rvf_recording_time_land.setText("00:00:00");
        rvf_remain_time.setText("(" + "00:00:00" + ")");
        rvf_remain_time_land.setText("(" + "00:00:00" + ")");
        rvf_rec_title.setVisibility(View.GONE);
        rvf_rec_time_land.setVisibility(View.GONE);
        rvf_main_functional_layout.setVisibility(View.VISIBLE);
        // The reset button returns only for VR view with the exact lens value "DUAL CAM". Every
        // other combination keeps it hidden.
        if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals(
            "VR")
            && mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals(
                "DUAL CAM")) {
            rvf_liveview_reset_button_rot.clearAnimation();
            rvf_reset_button_layout.setVisibility(View.VISIBLE);
        } else {
            rvf_reset_button_layout.setVisibility(View.GONE);
        }

        rvf_recwindow_linlay.setVisibility(View.GONE);
        setFunctionalButtonEnabled(true);
    }

    /**
     * Formats whole seconds as HH:MM:SS. For example, 3725 gives "01:02:05". Hours are not capped,
     * so 360000 gives "100:00:00". Non-numeric input throws NumberFormatException.
     */
    private String getTimeFormat(String strTime) {
        int intTime = Integer.parseInt(strTime);
        String btnTimeFormat = "";
        int t1 = intTime / 3600;
        btnTimeFormat = btnTimeFormat + String.format(Locale.ENGLISH, "%02d", (t1));
        btnTimeFormat = btnTimeFormat + ":";
        int t2 = intTime % 3600;
        t1 = t2 / 60;
        btnTimeFormat = btnTimeFormat + String.format(Locale.ENGLISH, "%02d", (t1));
        btnTimeFormat = btnTimeFormat + ":";
        t1 = t2 % 60;
        btnTimeFormat = btnTimeFormat + String.format(Locale.ENGLISH, "%02d", (t1));
        Trace.d(TAG, "==> Recording Timer : " + btnTimeFormat);

        return btnTimeFormat;
    }

    /**
     * True only for an external card that reports exactly "-1" available shots. Internal storage
     * never counts as full here.
     */
    private boolean isDCFFull() {
        boolean isDCF = false;
        if (mDeviceController != null
            && mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals(
            "EXTERNAL")
            && mDeviceController.getAvailShots().equals("-1")) {
            isDCF = true;
        }
        Trace.d(TAG, "end isDCFFull() isDCFFull : " + isDCF);
        return isDCF;
    }

    /**
     * True only for an external card whose count is not exactly "0". This means "-1", the value
     * isDCFFull treats as full, also counts as available here.
     */
    private boolean isAvailShot() {
        boolean isAvailShot = false;
        if (mDeviceController != null
            && mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals(
            "EXTERNAL")
            && !mDeviceController.getAvailShots().equals("0")) {
            isAvailShot = true;
        }
        Trace.d(TAG, "end isAvailShot() isAvailShot : " + isAvailShot);
        return isAvailShot;
    }

    /**
     * Any remaining time other than the exact string "0" counts as available.
     */
    private boolean isAvailMovieRecording() {
        boolean isAvailMovieRecording = false;
        if (mDeviceController != null && !mDeviceController.getRemainRecTimeValue().equals("0")) {
            isAvailMovieRecording = true;
        }
        Trace.d(TAG, "end isAvailMovieRecording() isAvailMovieRecording : " + isAvailMovieRecording);
        return isAvailMovieRecording;
    }

    private void showMemoryFullDialog() {

        Trace.d(TAG, "start showMemoryFullDialog()");
        showDialogSafe(1006);
        setIndicatorImageResource(rvf_indicator_storage_button);
    }

    /**
     * Maps the lens and view type to a renderer mode. "DUAL" is tested before "SINGLE", so a lens
     * value containing both is treated as dual. An unmatched view type, or a lens value containing
     * neither word, leaves mSelectMode unchanged.
     */
    private void setViewType() {
        if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).contains("DUAL")) {
            rvf_view_type_lay_rot.clearAnimation();
            rvf_view_type_lay.setVisibility(View.VISIBLE);
            rvf_view_type_lay.setEnabled(true);
            if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals(
                "VR")) {
                mSelectMode = 1;
            } else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals(
                "PANORAMIC")) {
                mSelectMode = 0;
            } else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals(
                "DUAL")) {
                mSelectMode = 3;
            }
        } else if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).contains("SINGLE")) {
            mSelectMode = 4;
            rvf_view_type_lay.setVisibility(View.INVISIBLE);
            rvf_view_type_lay.setEnabled(false);
        }
        Trace.d(TAG, "==> mSelectMode: " + mSelectMode);

        // The mode is pushed to the renderer, and the UI event degree is reset, only when the
        // surface exists. Otherwise only mSelectMode is updated.
        if(rvf_surface != null){
            rvf_surface.setRendererSelectMode(mSelectMode);
            resetUIEventDegree();
        }

    }

    /**
     * Uses the same mapping as setViewType and must be kept in step with it. This version also
     * marks the lens as changed, and does not push the mode to the renderer or reset the event
     * degree.
     */
    private void setViewTypeWhenLensChange(){
        isLensChanged = true;
        if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).contains("DUAL")) {
            rvf_view_type_lay_rot.clearAnimation();
            rvf_view_type_lay.setVisibility(View.VISIBLE);
            rvf_view_type_lay.setEnabled(true);
            if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals(
                "VR")) {
                mSelectMode = 1;
            } else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals(
                "PANORAMIC")) {
                mSelectMode = 0;
            } else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals(
                "DUAL")) {
                mSelectMode = 3;
            }
        } else if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).contains("SINGLE")) {
            mSelectMode = 4;
            rvf_view_type_lay.setVisibility(View.INVISIBLE);
            rvf_view_type_lay.setEnabled(false);
        }
        Trace.d(TAG, "==> mSelectMode: " + mSelectMode);
    }
	
	private void setRVFStreamingResolution() {
   	 	// Dual lens always streams 2:1. Video-type dial modes take the ratio of the menu item
   	 	// whose resolution matches the current one, and other modes use the ratio setting. If no
   	 	// item matches, the ratio stays empty.
   	 	String mRatio = "";    // check dual or RatioValue mode
   	 	
   	 	if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals("DUAL CAM")) {
			mRatio = "2:1";
		} else {
			if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("VIDEO") ||
				mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO") ||
				mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE") ) {
				for (int i = 0; i < mDeviceController.getMovieResolutionMenuItems().size(); i++) {
	 	    	 	if (mDeviceController.getMovieResolutionValue().equals(
    	 	    			 mDeviceController.getMovieResolutionMenuItems().get(i).getResolution())) {
	 	    	 		mRatio = mDeviceController.getMovieResolutionMenuItems().get(i).getRatio();
	 	    	 		break;
	 	    	 	}
	 	     	}
			} else {
				mRatio = mDeviceController.getRatioValue();
			}
		}
		
 	 	Trace.d(TAG, "Streaming Ratio : " + mRatio);
        if (mRatio.equals("1:1")) {
            Trace.d(TAG, "Width x Height : " + mDeviceController.getCurrentStreamResolution1_1().getWidth() + " x " + mDeviceController.getCurrentStreamResolution1_1().getHeight());
            rvf_surface.setCurrentResolution(mDeviceController.getCurrentStreamResolution1_1());
        } else if (mRatio.equals("16:9")) {
            Trace.d(TAG, "Width x Height : " + mDeviceController.getCurrentStreamResolution16_9().getWidth() + " x " + mDeviceController.getCurrentStreamResolution16_9().getHeight());
            rvf_surface.setCurrentResolution(mDeviceController.getCurrentStreamResolution16_9());
		} else {
            Trace.d(TAG, "Width x Height : " + mDeviceController.getCurrentDualStreamResolution().getWidth() + " x " + mDeviceController.getCurrentDualStreamResolution().getHeight());
            rvf_surface.setCurrentResolution(mDeviceController.getCurrentDualStreamResolution());
		}
 	 	
 	 	int[] data = mDeviceController.getCalibrationData();
 	 	for (int i = 0; i < data.length; i++) {
 	 		Trace.d(TAG,"==> A : Cali Data : " + data[i]);
 	 	}
 	 	
        rvf_surface.setRendererCalibrationData(data);
        // LSC data is passed only when the device holds some; calibration data is always passed.
        if(mDeviceController.getLSCData().size()>0)
        	rvf_surface.setLSCData(mDeviceController.getLSCDataList());
	}



	/**
	 * Blocks the calling thread while it polls, first for the image download, then for the
	 * surface, then for the connect response. It returns true only once mConnectResponse is seen.
	 * Every wait rechecks codec_init, so a codec_stop() from elsewhere makes it give up and return
	 * false.
	 */
	private boolean codec_start() {
	   	Trace.d(TAG, "start codec_start()  : codec_init : " + codec_init);
    	Trace.d(TAG, "Connection Timeout is : " + connectionTimeout);

		// The static codec_init flag makes a second call a no-op returning false until
		// codec_stop() clears it again.
		if (!codec_init) {
			codec_init = true;
			Trace.d(Trace.Tag.RVF, "==> A : MyGLSurfaceView Set setFastFrameAvail .... : isFastFrameAvail : False ");
			if (rvf_surface != null) {
				rvf_surface.setFastFrameAvail(false);
			}

			/** Check Image Download Process **/
			try {
				// This try encloses the whole loop, so an interrupt ends the download wait and
				// startup carries on. The surface wait below catches per pass and keeps waiting
				// instead.
				while (mImageDownloadProcess) {
					if (!codec_init) {
						Trace.d(TAG, "==> A : Codec Stop is called .. No need to proceed ....");
						return false;
					}
					Trace.d(TAG, "==> A : Image is Still Downloading .. Please wait 50 ms...");
					/** Start 50 ms Delay ... **/
					Thread.sleep(50);
				}
			} catch (Exception ex) {
				Trace.d(TAG, "==> A : Error Occured : Ex  : " + ex.getMessage());
			}

			if (codec_init) {
				String mStreamingQuality = mDeviceController.getCurrentStreamQuality();
				Trace.d(TAG, "Current Streaming Quality: " + mStreamingQuality);

				/** Set Resolution Appropriately **/
				setRVFStreamingResolution();

				/** Wait for surface to be ready**/
				Trace.d(TAG, "dev==> SurfaceCreation waiting...... ");
				// The decoder needs rvf_surface.getMySurface(), so it cannot be created before the
				// surface is reported ready.
				while (!isSurfaceReady) {
					try {
						if (!codec_init) {
							Trace.d(TAG, "==> A : Codec Stop is called .. No need to proceed ....");
							return false;
						}
						Trace.d(TAG, "==> A : Surface is not ready yet .. Please wait 50 ms... isSurfaceReady : " + isSurfaceReady);
						/** Start 50 ms Delay ... **/
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				if (!codec_init) {
					Trace.d(TAG,
							"==> A : Codec Stop is called .. No need to proceed ....");
					return false;
				}

				Trace.d(TAG, "dev==> SurfaceCreation complete.");

				try {
					if (mVideoDecoder == null) {
						mVideoDecoder = new VideoDecoderThread();
						Trace.d(TAG, "Initiating video thread.");
					}

					if (mVideoDecoder != null) {
						// The thread is started only if init succeeds on the current surface and
						// stream URL. Otherwise the reference is dropped so the next start builds
						// a new one.
						if (mVideoDecoder.init(rvf_surface.getMySurface(), mDeviceController.getCurrentStreamUrl())
								&& (mVideoDecoder.getState() == Thread.State.NEW
								|| mVideoDecoder.getState() == Thread.State.TERMINATED)) {
							mVideoDecoder.start();
						} else {
							mVideoDecoder = null;
						}
					}
				} catch (Exception ex) {
					Trace.d(TAG, "==> A : Video Decoder Thread Error : Ex : + " + ex.getMessage());
				}

				// A stop may arrive while the decoder is being created, so it is checked again
				// before waiting on the connection.
				if (!codec_init) {
					Trace.d(TAG,
							"==> A : Codec Stop is called .. No need to proceed ....");
					if (mVideoDecoder != null) {
						mVideoDecoder.interrupt();
						Trace.d(TAG, "codec_start() is running, But codec stop is called in the middle... ");
						mVideoDecoder.close();
						mVideoDecoder = null;
					}
					return false;
				}

				/** Poll every 100 ms for the connect response **/
				try {
					// connectionTimeout is static and is only reset by codec_stop(), so a retry
					// without a stop continues the old count. From 0 it fails on the 51st pass
					// (5100 > 5000), after about 5 s of 100 ms sleeps.
					do{
						Trace.d(TAG, "==> Connection is : " + mConnectResponse +" Timeout : " +connectionTimeout);
						if (mConnectResponse) {
							/** Connect Response is received **/
							setTimer(8);
							return true;
						}
						/** Timer **/
						connectionTimeout = connectionTimeout + 100;
						// On timeout the whole screen is torn down and control goes to the app
						// gallery, not just the decoder.
						if (connectionTimeout > 5000) {
							/** Still Connect Response is not received.. So connection Failed.. **/
							onUnsubscribe();
							closeRVFAndGoToAppGallery();
							appclose();
			            	mHandleTimer.removeMessages(8);
							return false;
						}
						Thread.sleep(100);
					} while(codec_init);

					// Reached only when codec_stop() cleared codec_init during the poll, so the
					// decoder started above must be released here.
					Trace.d(TAG, "==> A : Codec Stop is called .. No need to proceed ....");
					if (mVideoDecoder != null) {
						mVideoDecoder.interrupt();
						Trace.d(TAG, "codec_start() is running, But codec stop is called in the middle... ");
						mVideoDecoder.close();
						mVideoDecoder = null;
					}
					return false;

				} catch (Exception e) {
					e.printStackTrace();
					Trace.d(TAG, "==> Error Occure In Codec Start : " + e.getMessage());
	            	mHandleTimer.removeMessages(8);
					return false;
				}
			} else {
				Trace.d(TAG, "==> A : Codec Stop is called .. No need to proceed ....");
				return false;
			}
		}
		return false;
	}

	/**
	 * Clearing codec_init is what ends the wait loops in codec_start(). The connection flags and
	 * counters are reset even when no codec was running, so the next start begins from zero.
	 */
	private void codec_stop() {
	   	Trace.d(TAG, "start codec_stop() + codec_init : " + codec_init);
	
		if (codec_init) {
			codec_init = false;
			if (mVideoDecoder != null) {
				// Interrupt first so a blocked decoder thread wakes before close() releases it.
				mVideoDecoder.interrupt();
				Trace.d(TAG, "codec_stop(), performance check point. ");
				mVideoDecoder.close();
				mVideoDecoder = null;
			}
		}
		mConnectResponse = false;
		mTTTSHeaderResponce = false;
		connectionTimeout = 0;
		connectionTTTSTimeout = 0;
	   	Trace.d(TAG, "codec_stop() finished. ");
	}

	/*
	 * Reset or Restore All GL Surface View Event to Default
	 */
	private void resetRVFSurfaceProperty() {
		Trace.d(TAG, "==> A : Inside resetRVFSurfaceProperty ...");
		/** Store Value For Modes **/
		switch (mSelectMode) {
		case APP_REALESE_DREAM:
			mUiVector.fScale = 1.0f;
			break;
		case APP_RING:
			mUiVector.fScale = 1.0f;
			break;
		case APP_GOLDEN_RING:
			mUiVector.fScale = 1.2f;
			break;
		case APP_CUBE:
			mUiVector.fScale = 1.0f;
			break;
		}
		mCurrentScale = -1.0f;
		mUiVector.angleX = 0;

		Trace.d(TAG, "==> A : Inside App Realease Dream !!");
		mUiVector.angleY = 0;
		// Only the roll angle keeps the stored screen orientation; the other angles return to
		// zero.
		mUiVector.angleZ = mPresentOrientation; // Orientation Angle

		if (mCurrentScale > 0) {
			mUiVector.fScale = mCurrentScale;
		}

		mUiVector.is3DModel = false;

		mUiVector.fScaleCenterX = -1.0f;
		mUiVector.fScaleCenterY = -1.0f;
		mUiVector.isZoom = false;

		if (rvf_surface != null) {
			rvf_surface.setRendererResetViewEvent();
		}
	}

	/**
	 * Custom Progress Dialog
	 */

	private void showProgressDialog() {
		Trace.d(TAG, "==> A : ProgressDialog is now Shown..");
				
		// Showing a dialog on a finishing or destroyed activity would fail, so nothing is shown
		// then.
		if ((!isFinishing()) && (!isDestroyed())) {
			Trace.d(TAG, "Custom Progress Dialog Creating and Showing ...");
			mNoMessageProgressDialog = ProgressDialog.show(this, null, null);
			mNoMessageProgressDialog.setContentView(R.layout.rvf_custom_progressbar);			
		}
	}

	private void hideProgressDialog() {
		// Cleared even if no dialog is showing; dismiss errors are logged and swallowed.
		isSwitchLensCalled = false;
		Trace.d(TAG, "==> A : ProgressDialog is now Dismissed..");
		try {
			if ((mNoMessageProgressDialog != null) && (mNoMessageProgressDialog.isShowing())) {
				Trace.d(TAG, "No Message Progress Dialog Dismissed ...");
				mNoMessageProgressDialog.dismiss();
			}
		} catch (Exception e) {
			Trace.d(TAG, "No Message Progress Dialog Cause Error : " + e.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Trace.d(TAG, "start onActivityResult() requestCode : " + requestCode + " resultCode : " + resultCode);
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				// Switching to the gallery happens only with an external card. Otherwise the
				// request is ignored, and any other request code unsubscribes and finishes safely.
				if (data.getStringExtra("request_code") != null && data.getStringExtra("request_code").equals("goto_ml")) {
					if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("EXTERNAL")) {
						mHandleTimer.removeMessages(4);
						mHandleTimer.removeMessages(2);

						codec_stop();
						Intent intent = new Intent(LiveShutter.this, AppGalleryActivity.class);
						intent.putExtra("requestServiceChange", "changeToML");
						mChangingToRVF = true;
						startActivity(intent);
						finish();
					} 
				} else if (data.getStringExtra("request_code") != null && data.getStringExtra("request_code").equals("goto_rvf")) {
					// Staying in RVF, nothing to do
				} else {
					bCloseByFinishSafe = true;
					new UnsubscribeTask().execute(upnpController.getConnectedDevice());
				}
			}
			break;
		case 1:
			Trace.d(TAG, "start onActivityResult() requestCode : " + requestCode);
			// The location is sent only if location is enabled when returning from the request.
			if (isLocationEnabled(getApplicationContext())) {
				Trace.d(TAG, "start onActivityResult(), sendLocationToCamera");
				BTService.getInstance().sendLocationToCamera();
			}
			break;
		}
	}

	@Override
	public void closeService() {
		Trace.d(TAG, "start closeService()");
		
    	if(mHandleTimer !=null)
    	{
			mHandleTimer.removeMessages(4);
    	}
    	
    	if(timetask!=null)
    	{
    		timetask.cancel();
    	}
		

		// Older camera apps stop the codec before beforefinish(0); newer ones get beforefinish(0)
		// first.
		boolean isOldCamera = CMUtil.checkOldVersionSmartCameraApp(getConnectedSSID());
		if (!isOldCamera) {
			if (CMService.getInstance() != null) {
				CMService.getInstance().beforefinish(0);
			}
			codec_stop();
		} else {
			codec_stop();
			if (CMService.getInstance() != null) {
				CMService.getInstance().beforefinish(0);
			}
		}
	}

	@Override
	public void closeServiceNetworkDisconnect() {
		Trace.d(TAG, "start closeServiceNetworkDisconnect()");
		closeService();

		Intent currentapp_intent = new Intent(getApplicationContext(), AppGalleryActivity.class);
		currentapp_intent.putExtra("IsRVFRequestForAppgallery", "YES");
		Trace.d(TAG, "==> A : Network Disconnect and Go to app gallery...");
		startActivity(currentapp_intent);
		finish();
	}

	@Override
	public void onAlive() {
		Trace.d(TAG, "start onAlive() Ignore this.... ");
	}

	/*****************************************************************************************
	 * EV - Alert Dialog EV SeekBar..
	 *****************************************************************************************/
	private void evSetImageResource() {
		// The range 0..60 maps to EV -3.0..+3.0 in 0.1 steps. For example, EV -1.5 gives progress
		// 15. Throws NumberFormatException if the EV value is not numeric.
		rvf_quick_settings_EV_seekbar.setMax(60); // 0.0 is 30
		double mEV = Double.parseDouble(mDeviceController.getEVValue());
		rvf_quick_settings_EV_seekbar.setProgress((int) ((mEV + 3.0) * 10));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		mProModeProgress = progress;
		String mEVValue = "";
		// Inverse of evSetImageResource(): progress 45 gives 1.5, shown as "+1.5". Zero is shown
		// as "0.0" with no sign, and negatives carry their own minus.
		Double mEVVal = (progress / 10.0) - 3.0;
		if (mEVVal == 0.0) {
			mEVValue = "0.0";
		} else if (mEVVal > 0) {
			mEVValue = "+" + String.format(Locale.ENGLISH, "%.1f", mEVVal);
		} else if (mEVVal < 0) {
			mEVValue = "" + String.format(Locale.ENGLISH, "%.1f", mEVVal);
		}
		rvf_quick_setting_ev_option_text.setText(mEVValue);

		Trace.d(TAG, "==> Progress Changed !!! :D ;)  : " + progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		String mEVValue = "";
		Double mEVVal = (mProModeProgress / 10.0) - 3.0;
		if (mEVVal == 0.0) {
			mEVValue = "0.0";
		} else if (mEVVal > 0) {
			mEVValue = "+" + String.format(Locale.ENGLISH, "%.1f", mEVVal);
		} else if (mEVVal < 0) {
			mEVValue = "" + String.format(Locale.ENGLISH, "%.1f", mEVVal);
		}

		seekBar.setProgress(mProModeProgress);
		// This is a plain string comparison with the device value, so the command is sent only
		// when the formatted text differs, e.g. "+1.5" against "+1.0".
		if (!mDeviceController.getEVValue().equals(mEVValue)) {
			doAction(16, mEVValue);
		} else {
			return;
		}
	}

	/*****************************************************************************************
	 * 
	 * RVF Live Shutter
	 * 
	 *****************************************************************************************/

	/** Apps **/
	private static final int APP_REALESE_DREAM = 0;
	private static final int APP_CUBE = 4;
	private static final int APP_RING = 1;
	private static final int APP_GOLDEN_RING = 3;

	private static class ActionState {
		public static final int NONE = 0;
		public static final int START = 1;
		public static final int END = 2;
	}


	private void delete_all_rvf_mode_list_item() {
		rvf_mode_list_vg.removeAllViews();
	}

	private void add_rvf_mode_list_item() {

		// The child count doubles as the index into the three adapter arrays, which must each be
		// at least as long as rvf_Mode_Text.
		int position = rvf_mode_list_vg.getChildCount(); // defining position
		Trace.d(TAG, "jdoe.dev add_rvf_mode_list_item() start, position = " + position);
		ViewGroup newView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.rvf_mode_listed_item, rvf_mode_list_vg, false);
		TextView rvf_mode_list_name = newView.findViewById(R.id.rvf_mode_list_name);
		TextView rvf_mode_list_description = newView.findViewById(R.id.rvf_mode_list_description);
		rvf_mode_list_name.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
		rvf_mode_list_name.setText(CustomModeListAdapter.rvf_Mode_Text[position]);
		rvf_mode_list_description.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
		rvf_mode_list_description.setText(CustomModeListAdapter.rvf_Mode_Text_Desc[position]);
		// set image
		ImageView imageView = newView.findViewById(R.id.list_imageView1);
		imageView.setImageResource(CustomModeListAdapter.rvf_Mode_Image[position]); // set the resources to the image
		// set position and add to listing view
		rvf_mode_list_vg.addView(newView, position);
		// set animation
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
		newView.startAnimation(anim);
	}

	/**
	 * Adds one item every 100 ms, so the list builds up with a staggered slide-up, and it stops
	 * once the count reaches rvf_Mode_Text.length.
	 */
	private void add_rvf_mode_list_item_task() {
		Trace.d(TAG, "jdoe.dev add_rvf_mode_list_item_task() start");
		// stop once every mode item has been added
		if (rvf_mode_list_vg.getChildCount() == CustomModeListAdapter.rvf_Mode_Text.length) {
			handler.removeCallbacks(r);
		} else {
			add_rvf_mode_list_item(); // adding one item
			handler.postDelayed(r, 100); // going to recall in every 100ms
		}
	}

	/**
	 * Applies the device's angular change from the game rotation vector
	 * sensor to the view, depending on the selected mode.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {

		if (event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
			float[] angleChange = new float[3]; // Variable to hold angular
			// change of the device angles.
			// get the rotation matrix for the current angles
			SensorManager.getRotationMatrixFromVector(mRotationMatrixCurr, event.values);
			// calculate the angular change between the current and the
			// previous rotation matrix
			SensorManager.getAngleChange(angleChange, mRotationMatrixCurr, mRotationMatrixPrev);

			// save a copy of the current rotation matrix, to be used in next
			// call
			for (int i = 0; i < mRotationMatrixPrev.length; i++) {
				mRotationMatrixPrev[i] = mRotationMatrixCurr[i];
			}

			switch (mSelectMode) {
			case APP_REALESE_DREAM:
				// Flat modes swap the axes and amplify: a 1 degree tilt turns the view by 5.55
				// degrees.
				mUiVector.angleX = (float) (Math.toDegrees(angleChange[2]) * 5.55f);
				mUiVector.angleY = (float) (Math.toDegrees(angleChange[1]) * 5.55f);
				mUiVector.is3DModel = false;
				break;
			case APP_RING:
			// Mode 2 is handled the same way as APP_RING, as a 3D model with unscaled angles.
			case 2:
				mUiVector.angleX = (float) Math.toDegrees(angleChange[1]);
				mUiVector.angleY = (float) Math.toDegrees(angleChange[2]);
				mUiVector.is3DModel = true;

				break;
			case APP_GOLDEN_RING:
				mUiVector.angleX = (float) (Math.toDegrees(angleChange[2]) * 5.55f);
				mUiVector.angleY = (float) (Math.toDegrees(angleChange[1]) * 5.55f);

				mUiVector.is3DModel = false;
				break;

			case APP_CUBE:
				mUiVector.angleX = (float) (Math.toDegrees(angleChange[2]) * 5.55f);
				mUiVector.angleY = (float) (Math.toDegrees(angleChange[1]) * 5.55f);
				mUiVector.is3DModel = false;
				break;

			}

			mUiVector.isZoom = false;

			if (rvf_surface != null) {
				rvf_surface.setRendererViewEvent(mUiVector);
			}

			Trace.d(TAG, "onSensorChanged angleX = " + mUiVector.angleX + "; angleY = " + mUiVector.angleY);
			return;
		}

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

    public static int convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The value is scaled against the 160 dpi baseline and truncated. For example, 10 dp at
        // 480 dpi gives 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

	/**
	 * Custom Lists For RVF
	 */
	// this method is creating animation
	private void view_show_animation(View v, int mode) {
		// finding the animation specified as a resource.
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), mode);
		v.startAnimation(anim);
	}

    /**
     * Values stored in mCameraActionState.
     */
    private static class CameraAction {

        private static final int NONE = 0;

        private static final int SHUTTER = 1;

        private static final int RECORD = 2;

        private static final int MODE = 3;

        private static final int SETTING = 4;
    }

    public class ModeItem {

        public static final int MENU_VIDEO = 0;

        public static final int MENU_PHOTO = 1;

        public static final int MENU_TIME_LAPSE = 2;

        public static final int MENU_LOOPING_VIDEO = 3;

        public static final int MENU_BURST_SHOT = 4;
    }

    /**
     * Downloads the captured image named by params[0], sends it to the media scanner, writes GPS
     * EXIF data and records the saved file name. It always reports true, even when the download
     * failed.
     */
    private class ImageDownloadTask extends AsyncTask <String, Void, Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            // Runs on the UI thread before the download starts.
            nDisplayFlag = 20;

            mHandler.post(new DisplayTask(nDisplayFlag));
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Trace.d(TAG, "start ImageDownloadTask.doInBackground()");
            // Default local name. The original-URL path replaces it with whatever path the
            // downloader returns.
            String savePicName = CreatFileName();

            String strURL = null;


            if(RVFFunctionManager.isSupportedDownloadBYOriginalImageURL(mDeviceController.getVersion())){
                strURL = params[0];
            }
            else{
                strURL = params[0] + "_SM";
            }

            try{

                    // Same check as above, so the URL choice and the download path always agree
                    // for one run.
                    if(RVFFunctionManager.isSupportedDownloadBYOriginalImageURL(mDeviceController.getVersion())){

                            savePicName = mImageDownloader.syncDownloadImage(strURL);

                            Trace.d(TAG, "scan file path 00 : " + savePicName);
                        String mimetype = com.samsung.android.samsunggear360manager.util.Utils.getMimeType(savePicName);
                        MediaScannerConnection.scanFile(Appcontext,
                                                        new String[] { savePicName }, new String[] { mimetype }, null);
                            CheckDirtyCache(savePicName);
                    }
                    else{
                            URL url = new URL(strURL);

                            HTTPRequest hreq = new HTTPRequest();
                            hreq.setMethod("GET");
                            hreq.setURI(strURL);

                            // A URL without an explicit port gives getPort() == -1, which is
                            // passed through as is.
                            HTTPResponse hres = hreq.post(url.getHost(), url.getPort());
                            Trace.d(TAG, "[Thumbnail] Contents Length : " + hres.getContentLength() + " bytes");
                            // When memory is full, no file is written or scanned, but savePicName
                            // is still recorded below.
                            if(!CommonUtils.isMemoryFull()){
                                SaveImageVGA(savePicName, hres.getContent());
                                        Trace.d(TAG, "scan file path 02 : " + savePicName);
                                    String mimetype = com.samsung.android.samsunggear360manager.util.Utils.getMimeType(savePicName);
                                    MediaScannerConnection.scanFile(Appcontext,
                                                                    new String[] { savePicName }, new String[] { mimetype }, null);
                                        CheckDirtyCache(savePicName);
                            }

                    }

                    // GPS is preferred; the network fix is written only when there is no GPS fix.
                    // With neither, the EXIF data is left untouched.
                    if (currentLocation_gps != null || currentLocation_network != null)
                    {
                            if (currentLocation_gps != null) //GPS
                            {
                                    com.samsung.android.samsunggear360manager.app.pullservice.util.Utils.setGPSInfoOfExif(currentLocation_gps, savePicName);
                            }
                            else
                            {
                                    com.samsung.android.samsunggear360manager.app.pullservice.util.Utils.setGPSInfoOfExif(currentLocation_network, savePicName);
                            }
                    }
            } catch (Exception e) {
                            // Every failure is only printed. The task still records the file name
                            // and returns true.
                            e.printStackTrace();
            }

            // Runs after both success and failure, so the last saved name may point to a file that
            // was never written.
            mConfigurationManager.setLastSaveFileName(savePicName);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            Trace.d(TAG, "start ImageDownloadTask.onPostExecute()");
            // Checked again on the UI thread. A full store disables the functional buttons after
            // the toast.
            if (CommonUtils.isMemoryFull()) {
                setCustomToastAndShow(getString(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE), Toast.LENGTH_SHORT);
                setFunctionalButtonEnabled(false);
            }
            // Returns the shot state to idle whether or not the download succeeded.
            mShotState = ShotState.NONE;

            super.onPostExecute(result);
        }

    }

    /**
     * Starts the stream decoder. The UI side closes the stream progress dialog, shows the wait
     * dialog and disables buttons; the background side starts the codec unless streaming is
     * paused.
     */
    private class InitCodecTask extends AsyncTask <Void, Void, Boolean>
     {


            @Override
            protected void onPreExecute()
            {
                Trace.d(TAG, "start InitCodecTask.onPreExecute()");
                if(streampro != null && streampro.isShowing()){
                    streampro.dismiss();
                    removeDialog(1010);
                }
                dismissDialogPerform(1112);
                // Reset before the background step, so a true left over from an earlier start is
                // never seen in onPostExecute.
                isCodecStart=false;
                showDialogSafe(1016);
                if(rvf_surface != null){
                    Trace.d(TAG, "mgk==> Select mode: "+ mSelectMode);
                    // Resolution is only sent when the surface exists.
                    setRVFStreamingResolution();
                }
                Trace.d(TAG, "==> A : Still Dreaming ...");
                setViewType();
                setButtonEnabled(false);
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                Trace.d(TAG, "==> InitCodecTask : DoInBackground : mIsRVFPause : " + mIsRVFPause);
                // While paused, the codec is not started and isCodecStart stays false, which makes
                // onPostExecute close the wait dialog.
                if(!mIsRVFPause){
                    isCodecStart = codec_start();
                }
                // The result is always null. onPostExecute decides by isCodecStart and passes the
                // result only to super.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result)
            {
                nDisplayFlag = 144;
                // Queued 300 ms after the codec start returns rather than straight away.
                mHandler.postDelayed(new DisplayTask(nDisplayFlag) , 300);
                if (rvf_surface != null) {
                    rvf_surface.makeNormalSurface();
                }
                
                shutterbutton(true);
                
                if(streampro != null && streampro.isShowing()){
                    streampro.dismiss();
                    removeDialog(1010);
                }

                // Only a pause or a failed start closes the wait dialog here. On success, the
                // dialog opened in onPreExecute stays up.
                if(mIsRVFPause || !isCodecStart)
                {
                    Trace.d(TAG, "==> A : Dismiss Dialog Waiting : mIsRVFPause : " + mIsRVFPause + "  isCodecStart : " + isCodecStart);
                    dismissStreamWaitDialog();
                }

                super.onPostExecute(result);
            }

    }

     /**
      * Runs on the Timer thread and copies the decoder's running count into prevFrameCnt on each
      * tick. The cast keeps only the low 32 bits.
      */
     private class FrameCounterTask extends TimerTask
     {
            @Override
            public void run()
            {
                // The cast keeps only the low 32 bits of the count.
                int curr = (int)VideoDecoderThread.cnt;
                prevFrameCnt = curr;
            }
     }

     /**
      * Checks connectivity by resolving a public host name. The lookup blocks, so it must stay in
      * doInBackground.
      */
     public class CheckInternetConncetion extends AsyncTask <Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params)
        {
            Boolean isInternet = true;
            try {
                // A resolved address prints as the host name, a slash, then the IP. A lookup that
                // fails throws, and that path is what yields false.
                String ipAddr = InetAddress.getByName("google.com").toString();
                if (ipAddr.equals("")) {
                    Trace.d(TAG, "==> A : No Internet Conncetion.");
                    isInternet = false;
                } else {
                    Trace.d(TAG, "==> A : Internet Conncetion found.");
                    isInternet = true;
                }
            } catch (Exception ex) {
                Trace.d(TAG, "==> A : Excption Occured in Internet Check : Ex : " + ex.getMessage());
                isInternet = false;
            }
            return isInternet;
        }
    }

    /**
     * Option menu rows. Layout and text depend on getCurrentMainOptionMenuId().
     */
    private class MainOptionMenuListAdapter extends ArrayAdapter<Menu>
    {

            public MainOptionMenuListAdapter(Context context, int textViewResourceId, List<Menu> objects)
            {
                    super(context, textViewResourceId, objects);
            }

            @Override
            public boolean isEnabled(int position) {
                // looping time menu: disabled entries are not selectable
                if(getCurrentMainOptionMenuId() == 6){
                    Menu item = getItem(position);

                    if(!item.isEnable()){
                        return false;
                    }
                }

                // In every other menu, all rows can be selected regardless of isEnable().
                return true;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                    // Rows are recycled. A reused view keeps the visibility, text colour, colour
                    // filter and divider state set for its previous item unless a branch sets them
                    // again.
                    View view = convertView;
                    if (view == null)
                    {
                            LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // Inflated without a parent, so the layout root's own layout params
                            // are not applied.
                            view = vi.inflate(R.layout.rvf_row, null);
                    }
                    Menu item = getItem(position);

                    TextView mMenuNameText = (TextView)view.findViewById(R.id.rvf_menu_text);
                    TextView mMenuNameDescText = (TextView)view.findViewById(R.id.rvf_menu_name_text);
                    ImageView mCheckMeun = (ImageView)view.findViewById(R.id.rvf_menu_select);
                    ImageView mCheckImage = (ImageView)view.findViewById(R.id.rvf_menu_icon);
                    // Menu ids without a case return the row exactly as inflated or recycled.
                    switch (getCurrentMainOptionMenuId())
                    {
                    case 2: // photo resolution
                    {
                            // The name is shown only while the dial mode is "Photo", compared
                            // ignoring case.
                            if (mDeviceController.getDialModeValue().equalsIgnoreCase("Photo"))
                            {
                                mMenuNameText.setText(item.getName());
                            }
                            else
                            {
                                mMenuNameText.setVisibility(View.GONE);
                            }
                            mMenuNameDescText.setText(item.getTitle());
                            if (item.isSelected())
                            {
                                mCheckMeun.setImageResource(R.drawable.rvf_check_on);
                                view.setContentDescription(getResources().getString(R.string.SS_RESOLUTION) +
                                                item.getName() +
                                                getResources().getString(R.string.SS_BUTTON_T_TTS) +
                                                getResources().getString(R.string.SS_SELECTED_OPT_TTS));
                            }
                            else
                            {
                                mCheckMeun.setImageResource(R.drawable.rvf_check_off);
                                view.setContentDescription(getResources().getString(R.string.SS_RESOLUTION) +
                                                item.getName() +
                                                getResources().getString(R.string.SS_BUTTON_T_TTS) +
                                                getResources().getString(R.string.SS_NOT_SELECTED_T_TTS));
                            }
                            mCheckMeun.setVisibility(View.VISIBLE);
                            mCheckImage.setVisibility(View.GONE);

                            // divider after the last entry of a size group
                            if(item.getTitle().contains("Large")){
                                // Bounds check, so the last list entry never reads past the end;
                                // the final row gets no divider from this rule.
                                if( mMainOptionMenuList.size() > position+1){
                                    // Indexes mMainOptionMenuList by the adapter position, so that
                                    // list must hold the same entries in the same order as the
                                    // adapter. With titles "Large 1", "Large 2", "Medium 1", the
                                    // divider appears under "Large 2".
                                    if(!mMainOptionMenuList.get(position+1).getTitle().contains("Large")){
                                        ImageView mdivider = (ImageView)view.findViewById(R.id.rvf_menu_divider);
                                        mdivider.setVisibility(View.VISIBLE);
                                        // Leaves the switch, so a row that closes the Large group
                                        // skips the Medium check.
                                        break;
                                    }
                                }
                            }
                            if(item.getTitle().contains("Medium")){
                                if( mMainOptionMenuList.size() > position+1){
                                    if(!mMainOptionMenuList.get(position+1).getTitle().contains("Medium")){
                                        ImageView mdivider = (ImageView)view.findViewById(R.id.rvf_menu_divider);
                                        mdivider.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                    }
                    case 7: // interval
                    {
                            mMenuNameText.setVisibility(View.GONE);
                            if (item.isSelected())
                            {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_on);
                                    view.setContentDescription(item.getTitle() + "resolution"  + item.getName() + "selected");
                            }
                            else
                            {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_off);
                                    view.setContentDescription(item.getTitle()  + "resolution" + item.getName() + "not selected");
                            }
                            mCheckMeun.setVisibility(View.VISIBLE);

                            // Upper-cased with a fixed locale, so "1sec" matches "1SEC" on any
                            // device language. Names matching none of the branches leave the
                            // description and icon unchanged.
                            String mInterval = item.getName().toUpperCase(Locale.ENGLISH);
                            if (mInterval.equals("0.5SEC"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_05_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_interval_0_5sece);
                            }
                            else if (mInterval.equals("1SEC"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_1_SECOND_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_interval_1sece);
                            }
                            else if (mInterval.equals("2SEC"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_2_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_interval_2sece);
                            }
                            else if (mInterval.equals("5SEC"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_5_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_interval_5sece);
                            }
                            else if (mInterval.equals("10SEC"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_10_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_interval_10sece);
                            }
                            else if (mInterval.equals("30SEC"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_30_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_interval_30sece);
                            }
                            else if (mInterval.equals("60SEC"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_60_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_interval_60sece);
                            }
                            mCheckImage.setVisibility(View.VISIBLE);
                            break;
                    }
                    case 6: // looping recording time
                    {
                            mMenuNameText.setVisibility(View.GONE);
                            if (item.isSelected())
                            {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_on);
                            }
                            else
                            {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_off);
                            }
                            mCheckMeun.setVisibility(View.VISIBLE);
                            // Same fixed-locale matching as the interval menu. "MAX" is the only
                            // entry that is not a minute count.
                            String mRecordingTime = item.getName().toUpperCase(Locale.ENGLISH);

                            if (mRecordingTime.equals("5MIN"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_5_MINUTES));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_looping_5min);
                            }
                            else if (mRecordingTime.equals("10MIN"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_10_MINUTES));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_looping_10min);
                            }
                            else if (mRecordingTime.equals("20MIN"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_20_MINUTES));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_looping_20min);
                            }
                            else if (mRecordingTime.equals("30MIN"))
                            {
                                mMenuNameDescText.setText(getString(R.string.SS_30_MINUTES));
                                mCheckImage.setImageResource(R.drawable.camera_popup_ic_looping_30min);
                            }
                            else if (mRecordingTime.equals("60MIN"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_60_MINUTES));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_looping_60min);
                            }
                            else if (mRecordingTime.equals("MAX"))
                            {
                                mMenuNameDescText.setText(getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT));
                                mCheckImage.setImageResource(R.drawable.camera_popup_ic_looping_max);
                            }

                            // Disabled entries are dimmed. In #48252525 the first byte is alpha,
                            // 0x48 = 72 of 255, about 28 percent opacity. The icon is multiplied
                            // by a dim grey of the same alpha.
                            if(!item.isEnable()){
                                mMenuNameText.setTextColor(Color.parseColor("#48252525"));
                                mMenuNameDescText.setTextColor(Color.parseColor("#48252525"));

                                if (item.isSelected())
                                {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_on_dim);
                                }
                                else
                                {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_off_dim);
                                }


                                mCheckImage.setColorFilter(Color.parseColor("#48737373"), PorterDuff.Mode.MULTIPLY);
                            }

                            mCheckImage.setVisibility(View.VISIBLE);
                            break;
                    }
                    case 1: // self-timer delay
                    {
                            mMenuNameText.setVisibility(View.GONE);
                            // Self-timer rows are labelled by position, not by item name: 0 is
                            // off, 1 is 2 s, 2 is 5 s, 3 is 10 s. The menu list must keep that
                            // order, and rows beyond 3 keep their recycled text and icon.
                            if (position == 0)
                            {
                                    mMenuNameDescText.setText(getString(R.string.WS_OFF_SBODY));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_timer_off);
                            }
                            else if (position == 1)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_2_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_timer_2sec);
                            }
                            else if (position == 2)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_5_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_timer_5sec);
                            }
                            else if (position == 3)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_10_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_timer_10sec);
                            }
                            if (item.isSelected())
                            {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_on);
                            }
                            else
                            {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_off);
                            }
                            mCheckMeun.setVisibility(View.VISIBLE);
                            break;
                    }
                    case 8: // white balance
                    {
                            mMenuNameText.setVisibility(View.GONE);
                            // White balance rows are also labelled by position, 0 through 5, in
                            // the order auto, daylight, cloudy, incandescent, fluorescent, aqua.
                            // Reordering the list changes the labels but not the items.
                            if (position == 0)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_AUTO));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_wb_auto);
                            }
                            else if (position == 1)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_DAYLIGHT) + " (" + getString(R.string.wb_daylight_temperature) + ")");
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_wb_daylight);
                            }
                            else if (position == 2)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_CLOUDY) + " (" + getString(R.string.wb_cloudy_temperature) + ")");
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_wb_cloudy);
                            }
                            else if (position == 3)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_INCANDESCENT) + " (" + getString(R.string.wb_incandescent_temperature) + ")");
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_wb_incandescent);
                            }
                            else if (position == 4)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_FLUORESCENT) + " (" + getString(R.string.wb_fluorescent_temperature) + ")");
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_wb_fluorescent);
                            }
                            else if (position == 5)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_AQUA) + " (" + getString(R.string.wb_aqua_temperature) + ")");
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_wb_aqua);
                            }
                            if (item.isSelected())
                            {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_on);
                            }
                            else
                            {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_off);
                            }

                            mCheckMeun.setVisibility(View.VISIBLE);
                            break;
                    }
                    }
                    return view;
            }
    }

    private static class TimerMessageID {
        private static final int OSD_CLOSE = 1;
        private static final int ACTION_WAIT_TIME = 2;
        private static final int ACTION_WAIT_TIME_LONG = 3;
        private static final int DISPLAY_APP_CLOSE_MESSAGE = 4;
        private static final int APP_CLOSE = 5;
        private static final int HIDE_CUSTOM_DIALOG = 6;
        private static final int HIDE_LENS_ERROR_MESSAGE = 7;
        private static final int STREAMING_WAIT_TIME_EXIT = 8;
        private static final int INITIAL_GUI_LOAD = 9;
        private static final int CONTINUOUS_ON_PAUSE_ON_RESUME = 10;
        private static final int TOAST_LONG = 11;
        private static final int TOAST_SHORT = 12;
        private static final int UPDATE_TIMER_ACTION = 13;
        private static final int RECORDING_LIVEVIEW_OFF_LONG = 14;
        private static final int RECORDING_LIVEVIEW_OFF_SHORT = 15;
        private static final int CAPTURE_RECORD_MULTICLICK_STOP = 16;
        private static final int NETWORK_DISCONNECT_EXIT_DELAY = 17;
        private static final int OVERHEAT_COOLDOWN_RVF_EXIT = 18;
        private static final int SURFACE_ON_CHANGED_WAIT = 19;
        private static final int CONTENT_VIEW_SURFACE_LOAD_WAIT = 20;
        private static final int HIDE_MODE_NAME_TEXT = 21;
        private static final int HELP_INTRO_INTERVAL_LONG = 22;
        private static final int HELP_INTRO_INTERVAL_SHORT = 23;
        private static final int HIDE_TOAST_MESSAGE = 24;
    }

    private static final class RVFState {
        private static final int FIRST_START = 0;
        private static final int LAST_STOP = 1;
        private static final int PAUSE_STREAM = 2;
        private static final int RESUME_STREAM = 3;
        private static final int GEAR_VR_MODE = 4;
    }

    /**
     * Values stored in mShotState.
     */
    private static class ShotState {
        private static final int NONE = 0;
        private static final int SHOT = 3;
        private static final int MOVIE = 5;
    }

    private static class ShotStateEx {
        private static final int NONE = 0;
        private static final int START_SHOT = 1;
        private static final int STOP_SHOT = 2;
        private static final int MOVIE_RECORDING = 3;
    }

    private class TimerTaskRun extends TimerTask {
        public void run() {
            if (!LiveShutter.this.bConnect) {
                Trace.d(LiveShutter.this.TAG, "mgk==> VideoDecoderThread.cnt : " + VideoDecoderThread.cnt);
                // Operator precedence makes this cnt > 0 OR (streaming mode "Recording" AND dial
                // "TIME LAPSE"). Either condition alone latches bConnect, and nothing in this task
                // clears it again.
                if (VideoDecoderThread.cnt > 0L || LiveShutter.this.mDeviceController.getStreamingMode()
                        .equals("Recording") && LiveShutter.this.mDeviceController.getDialModeValue()
                        .toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
                    LiveShutter.this.bConnect = true;
                }
            }

            if (!LiveShutter.this.bConnect) {
                ++LiveShutter.this.nConnectCount;
            } else {
                LiveShutter.this.nConnectCount = 0;
            }

            // The counter only grows while unconnected and resets to 0 once connected. The
            // equality test therefore fires once, on the 180th consecutive unconnected tick, and
            // the task then cancels itself so no further ticks follow.
            if (LiveShutter.this.nConnectCount == 180 && !LiveShutter.this.bConnect) {
                Trace.e(LiveShutter.this.TAG, "nConnectCount == CONNECT_TIME && !bConnect");
                if (LiveShutter.this.timetask != null) {
                    LiveShutter.this.timetask.cancel();
                }

                LiveShutter.this.closedata();
                Trace.d(LiveShutter.this.TAG, "MESSAGE : DISPLAY_CLOSEMSG");
                LiveShutter.nDisplayFlag = 7;
                // DisplayTask copies the flag in its constructor, so a later write to the shared
                // static nDisplayFlag does not change a run that is already queued.
                LiveShutter.mHandler.post(new LiveShutter.DisplayTask(LiveShutter.nDisplayFlag));
            }

        }
    }

    private class RestartCodecTask extends AsyncTask<Integer, Void, Boolean> {
        protected void onPreExecute() {
            // Buttons stay disabled from here on. Re-enabling is left to later display flags such
            // as 110.
            LiveShutter.this.setButtonEnabled(false);
            if (LiveShutter.this.isSwitchLensCalled) {
                Trace.d(LiveShutter.this.TAG, "==> A : Switch Lens is called : Show Progress Dialog.");
                showProgressDialog();
            } else {
                LiveShutter.this.showDialogSafe(1016);
            }

            if (rvf_surface != null) {
                Trace.d(LiveShutter.this.TAG, "mgk==> Select mode: " + LiveShutter.this.mSelectMode);
                rvf_surface.makeNormalSurface();
            }
            super.onPreExecute();
        }

        protected Boolean doInBackground(Integer... params) {
            LiveShutter.this.codec_stop();
            Trace.d(LiveShutter.this.TAG, "mgk==> surfaceNeedtoRefresh: " + LiveShutter.surfaceNeedToRefresh);

            // The surface is recreated on the UI thread by hiding it, changing the resolution, and
            // showing it again. This background thread then polls every 100 ms until
            // surfaceNeedToRefresh is cleared elsewhere. The loop has no timeout, and an interrupt
            // is only logged, so the loop keeps going.
            if (LiveShutter.surfaceNeedToRefresh == true) {
                    Trace.d(LiveShutter.this.TAG, "mgk==> rvf_surface needs to be recreated.");
                    LiveShutter.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rvf_surface != null) {
                                rvf_surface.setVisibility(View.GONE);
                                setRVFStreamingResolution();
                                rvf_surface.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    while(surfaceNeedToRefresh) {
                        Trace.d(LiveShutter.this.TAG, "mgk==> Surface has not been created yet.");
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
            }
            Trace.d(LiveShutter.this.TAG, "==> A : Still Dreaming ...");

            Trace.d(LiveShutter.this.TAG, "==> Restart Codec : DoInBackground : mIsRVFPause : " + LiveShutter.this.mIsRVFPause);
            // While paused, the codec stays stopped, and onPostExecute still runs.
            if (!LiveShutter.this.mIsRVFPause) {
                LiveShutter.this.codec_start();
            }
            return null;
        }

        protected void onPostExecute(Boolean result) {

            // Flag 144 re-enables the surface 300 ms after the restart finishes.
            LiveShutter.nDisplayFlag = 144;
            LiveShutter.mHandler.postDelayed(new LiveShutter.DisplayTask(LiveShutter.nDisplayFlag), 300L);

            // An active movie recording is stopped after a codec restart unless the record window
            // is being restored. That restore flag is one-shot and is cleared here when stopRecord
            // is skipped.
            if (LiveShutter.this.mShotStateEx == ShotStateEx.MOVIE_RECORDING && !LiveShutter.this.mRVFRecordWindowRestore) {
                stopRecord();
            } else {
                LiveShutter.this.mRVFRecordWindowRestore = false;
            }
            super.onPostExecute(result);
        }
    }

    private class StartRecordTask extends AsyncTask<Void, Void, Boolean> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Boolean doInBackground(Void... params) {
            LiveShutter.this.codec_stop();
            Trace.d(LiveShutter.this.TAG, "==> A : Still Dreaming ...");

            // Time lapse is handled without restarting the codec. The surface is blanked and
            // action 41 is sent instead of action 23.
            String dialMode = LiveShutter.this.mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH);
            if (!dialMode.equals("TIME LAPSE")) {
                // Waits until the decoder frame count falls back to 0 after codec_stop, polling
                // every 100 ms with no upper bound.
                while (VideoDecoderThread.cnt != 0L) {
                    Trace.d(LiveShutter.this.TAG, "mgk==> VideoDecoderThread.cnt = " + VideoDecoderThread.cnt);

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                Trace.d(LiveShutter.this.TAG, "==> StartRecordTask : DoinBackground : mIsRVFPause : " + LiveShutter.this.mIsRVFPause);
                // When paused, action 23 is sent without restarting the codec. Otherwise it is
                // sent only if codec_start reports success, and on failure no record action is
                // sent at all.
                if(LiveShutter.this.mIsRVFPause) {
                    LiveShutter.this.doAction(23, "");
                } else {
                    boolean codecStartStatus = LiveShutter.this.codec_start();
                    if(codecStartStatus) {
                        Trace.d(LiveShutter.this.TAG, " codec_start is True : START_RECORD_ACTION_ID");
                        LiveShutter.this.doAction(23, "");
                    }
                }
            } else {

                if (rvf_surface != null) {
                    rvf_surface.makeBlankSurface();
                }
                Trace.d(LiveShutter.this.TAG, "==> Codec is stoped .. And Time Lapse Video Start ...");
                LiveShutter.this.doAction(41, "");
            }

            return null;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
    }

    private class UnsubscribeTask extends AsyncTask<Device, Void, Void> {
        protected Void doInBackground(Device... params) {
            Trace.d(LiveShutter.this.TAG, "start UnsubscribeTask.doInBackground()");
            // The disconnect runs off the UI thread. appClose then runs in onPostExecute on the UI
            // thread, so it always follows the disconnect.
            if (upnpController != null) {
                upnpController.disconnect();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            Trace.d(LiveShutter.this.TAG, "start UnsubscribeTask.onPostExecute()");
            LiveShutter.this.appClose(false);
            // The service-wide finishSafe is called only when the close was requested that way. A
            // plain close stops at appClose(false).
            if (LiveShutter.this.bCloseByFinishSafe) {
                CMService.getInstance().finishSafe();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Instances are handed to mHandler.post and never started, so run() executes on the handler's
     * thread, not as a separate thread.
     */
    private class DisplayTask extends Thread {
        public int displayFlag;

        public DisplayTask(int displayFlag) {
            this.displayFlag = displayFlag;
        }

        public void run() {
            Trace.e(LiveShutter.this.TAG, "-=> nnDisplayFlag=" + String.valueOf(this.displayFlag));
            long startTime = System.currentTimeMillis();
            long estimated = 0L;
            long graceTime = 1000L;
            boolean bWaitingMessage = false;

            // Unknown messages are retried until the grace time has passed.
            do {
                // A handled flag clears the loop condition after one pass. The unchanged default
                // flag keeps it set, and with a 10 ms sleep per pass the 1000 ms grace time allows
                // roughly 100 passes before the timeout return.
                switch (this.displayFlag) {
                    case 5:
                        showDialog(1002);
                        break;
                    case 7:
                        // bpopupflag is shared by cases 7 and 10, so only the first of these two
                        // popups is ever shown.
                        if (!bpopupflag) {
                            bpopupflag = true;
                            showDialog(1003);
                        }
                        break;
                    case 10:
                        if (!bpopupflag) {
                            bpopupflag = true;
                            closedata();
                            showNetworkDisconnectDialog();
                        }
                        break;
                    case 20:
                        Trace.e(LiveShutter.this.TAG, "-=> DISPLAY_SAVE nSaveCount=" + LiveShutter.this.nSaveCount);
                        // The saving message is set only on the first save notification. Later
                        // ones just increment the counter until case 40 resets it.
                        if (LiveShutter.this.nSaveCount == 0 && streampro != null) {
                            streampro.setMessage(getString(R.string.SS_SAVE_OPT));
                            streampro.updateContent();
                        }

                        ++LiveShutter.this.nSaveCount;
                        break;
                    case 24:
                        if (streampro != null ) {
                            streampro.setMessage(getString(R.string.SS_LOADING_ING));
                            streampro.updateContent();
                        }
                        // Like the codec restart, this re-enables the surface through flag 144 300
                        // ms later rather than immediately.
                        LiveShutter.nDisplayFlag = 144;
                        LiveShutter.mHandler.postDelayed(new LiveShutter.DisplayTask(LiveShutter.nDisplayFlag), 300L);
                        shutterbutton(true);
                        if (streampro != null && streampro.isShowing()) {
                            streampro.dismiss();
                            removeDialog(1010);
                        }
                        break;
                    case 29:
                        showDialog(1008);
                        break;
                    case 40:
                        nSaveCount = 0;
                        LiveShutter.this.mShotState = ShotState.SHOT;
                        doAction(13, "");
                        break;

                    case 44:
                        appClose(false);
                        break;
                    case 47:
                        Trace.e(LiveShutter.this.TAG, "-=> Const.MsgId.RUN_DISPLAY_SHOT");
                        showDialog(1010);
                        // When closing, the shot sequence stops here after the dialog is shown,
                        // and flag 40 is never posted.
                        if (bClosing) {
                            return;
                        }

                        if (streampro != null) {
                            streampro.setMessage(getString(R.string.SS_CAPTURING_ING));
                            streampro.updateContent();
                        }
                        // Chains to case 40, which resets nSaveCount, sets mShotState to 3
                        // (ShotState.SHOT) and sends action 13.
                        this.displayFlag = 40;
                        LiveShutter.mHandler.post(new LiveShutter.DisplayTask(this.displayFlag));
                        break;

                    case 48:
                        LiveShutter.this.isStreamingReady = false;
                        LiveShutter.this.new InitCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        break;
                    case 51:
                        shutterbutton(false);
                        showDialog(1010);
                        if (streampro != null) {
                            streampro.setMessage(getString(R.string.SS_CAPTURING_ING));
                            streampro.updateContent();
                        }

                        break;
                    case 52:
                        if (streampro != null ) {
                                streampro.setMessage(getString(R.string.SS_LOADING_ING));
                                streampro.updateContent();
                        }
                        LiveShutter.nDisplayFlag = 144;
                        LiveShutter.mHandler.postDelayed(new LiveShutter.DisplayTask(LiveShutter.nDisplayFlag), 300L);
                        shutterbutton(true);

                        if (streampro != null && streampro.isShowing()) {
                            streampro.dismiss();
                            removeDialog(1010);
                        }
                        break;

                    case 110:
                        Trace.d(LiveShutter.this.TAG, "-=> Const.MsgId.DISPLAY_BUTTON_ACTIVE");
                        shutterbutton(true);
                        setFunctionalButtonEnabled(true);
                        break;
                    case 111:
                        if (streampro != null && streampro.isShowing()) {
                            streampro.dismiss();
                            removeDialog(1010);
                        }
                        shutterbutton(true);
                        break;
                    case 122:
                        LiveShutter.this.LayoutChange();
                        break;
                    case 125:
                        showDialog(1015);
                        shutterbutton(true);
                        break;
                    case 144:
                        rvf_surface.setEnabled(true);
                        break;
                    default:
                        Trace.d(LiveShutter.this.TAG, "\tUNKNOWN MESSAGE (DROPPED?) = " + this.displayFlag);
                        bWaitingMessage = true;
                }

                try {
                    Thread.sleep(10L);
                } catch (Throwable e) {
                    long negated = estimated * -1L;
                }

                Thread.yield();
                estimated = System.currentTimeMillis() - startTime;
                if (estimated > graceTime) {
                    Trace.d(LiveShutter.this.TAG, "\tTIMEOUT (HANDLING MESSAGE)");
                    return;
                }
            } while (bWaitingMessage);
        }
    }

    /**
     * Counts ticks of its own schedule, so the unit of rvfRunningTime depends on how this task is
     * scheduled.
     */
    private class RVFRunningTime extends TimerTask {
        public void run() {
            ++LiveShutter.this.rvfRunningTime;
            Trace.d(LiveShutter.this.TAG, "==> A : RVF Running Time : " + LiveShutter.this.rvfRunningTime);
        }
    }
}
