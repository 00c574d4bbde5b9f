package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;
import android.graphics.drawable.ClipDrawable;
import android.hardware.SensorEventListener;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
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
import com.arcsoft.fisheye.panorama.engine.JNILiveview;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.devmode.Const;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager.SRVFConfigurationManager;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.util.GSIMUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.CustomWebView;
import com.samsung.android.samsunggear360manager.view.MyGLSurfaceView;
import com.samsung.android.samsunggear360manager.view.VerticalTextView;
import java.util.Locale;

/**
 * Live shutter screen. It is itself the listener for clicks, surface lifecycle, seek bar, sensor
 * and command callbacks, so all of those handlers are methods of this class.
 */
public final class LiveShutter extends PullService implements View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, SensorEventListener, CommandRequestListener {

    // Guards that suppress the switch listeners while a switch is set from code
    private static boolean isSharpnessSwitchChangeCall = false;
    /**
     * These flags are static, so every instance of this class shares them. To change a switch from
     * code without sending anything, set its flag to true and then call setChecked. The listener
     * then skips its work and clears the flag. The listener only runs when the checked state
     * actually changes, so set the flag only when the new value differs from the current one.
     * Otherwise the flag stays true and swallows the next toggle the user makes.
     */
    private static boolean isLocationSwitchChangeCall = false;
    private static boolean isAutoOrientationCorrectionChangeCall = false;
    private static boolean isResizePhotoChangeCall = false;
    private static boolean isLogoBottomChangeCall = false;
    private static boolean isWincutSwitchChangeCall = false;
    private static boolean isLedSwitchChangeCall = false;

    /**
     * Pixel size of the default display. These values are shared by all instances, stay 0 until
     * loadLayout runs, and are overwritten on every later call.
     */
    public static int mDeviceWidth = 0;
    public static int mDeviceHeight = 0;

    private Button app_version_btnUpdate;
    private TextView battery_Update_text;

    // No preview, error log module //
    private RelativeLayout error_lay;

    //	Watch On UI
    private Button gear_button;
    private RelativeLayout gear_button_lay;

    private SRVFConfigurationManager mConfigurationManager;

    private RelativeLayout no_preview_lay;
    private TextView no_preview_text;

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
    private TextView rvf_mode_name_text;
    private VerticalTextView rvf_mode_name_text_land;
    private RelativeLayout rvf_mode_name_text_land_layout;
    private LinearLayout rvf_option;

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
    // END

    private LinearLayout rvf_popup_option_layout;
    private ImageButton rvf_popup_picker_btn;
    private LinearLayout rvf_popup_picker_layout;

    /* Quick Setting Screen [ Start ] */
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
    private View rvf_preview_settings_ic_size_360_view;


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
                                doAction(37, (String) mDeviceController.getSharpnessValueItems().get(1));
                            } else {
                                doAction(37, (String) mDeviceController.getSharpnessValueItems().get(0));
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
                                doAction(29, (String) mDeviceController.getLEDValueItems().get(0)); //ON
                            } else {
                                Trace.d(TAG, "==> A : Led Indicator Set OFF");
                                doAction(29, (String) mDeviceController.getLEDValueItems().get(1)); //OFF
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

}
