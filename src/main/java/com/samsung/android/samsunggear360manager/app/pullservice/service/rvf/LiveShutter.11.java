package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedCameraModelInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWidgetInfo;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager.SRVFConfigurationManager;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.app.pullservice.util.OrientationEventManager;
import com.samsung.android.samsunggear360manager.util.GSIMUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.MyGLSurfaceView;
import com.samsung.android.samsunggear360manager.view.VerticalTextView;
import java.util.Locale;

/**
 * Live viewfinder screen. It fills the preview, the quick settings and the settings panel from
 * mDeviceController and mConfigurationManager, and drives help, error and refresh steps through
 * setTimer message codes.
 */
public final class LiveShutter extends PullService implements View.OnClickListener, SurfaceHolder.Callback,
        SeekBar.OnSeekBarChangeListener, SensorEventListener, CommandRequestListener {
    private OrientationEventManager.ScreenOrientation sensorOrientaionConfig;
    private static Context Appcontext;

    /**
     * These are static, so every instance of this screen shares them; the same holds for the
     * is*ChangeCall flags below.
     */
    private static boolean surfaceNeedToRefresh = false;
    private static int surfaceNeedToRefreshTryCount = 0;

    private boolean mIsHelpIntroShowing;
    private SRVFConfigurationManager mConfigurationManager;

    private static boolean isSharpnessSwitchChangeCall = false;
    private static boolean isLocationSwitchChangeCall = false;
    private static boolean isAutoOrientationCorrectionChangeCall = false;
    private static boolean isResizePhotoChangeCall = false;
    private static boolean isLogoBottomChangeCall = false;
    private static boolean isWincutSwitchChangeCall = false;
    private static boolean isLedSwitchChangeCall = false;

    private static float screanRotation = 0.0f;

    private RelativeLayout error_lay, rvf_overlay_help_intro_lay_rot, rvf_overlay_help_lay_port,
            rvf_overlay_help_lay_land, rvf_reset_button_layout, rvf_setting_windcut_layout;
    private LinearLayout rvf_quick_settings_ev_progress_lay;
    private ImageButton rvf_indicator_storage_button, rvf_indicator_hdr_button, rvf_liveview_reset_button_rot,
            rvf_preview_settings_ic_size_button, rvf_preview_settings_ic_hdr_button, rvf_preview_settings_ic_wb_button,
            rvf_preview_settings_ic_interval_button, rvf_preview_settings_ic_recording_time_button;
    private Switch rvf_setting_windcut_switch, rvf_setting_sharpness_switch, rvf_setting_location_tag_switch, rvf_setting_auto_orientation_correction_switch, rvf_setting_led_indicator_switch;
    Switch rvf_setting_resize_photo_save_switch, rvf_setting_logo_bottom_switch;

    private ImageView rvf_overlay_icon_port, rvf_overlay_icon_land, rvf_surface_mask;
    private TextView rvf_overlay_header_text_port, rvf_overlay_header_text_land,
            rvf_overlay_body_text_port, rvf_overlay_body_text_land, rvf_setting_gear_update_h_txt,
            rvf_setting_update_gear_software_actionbar_textview, rvf_setting_gear_update_c_txt,
            rvf_setting_auto_power_off_time_txt, rvf_setting_sound_beep_value,
            rvf_setting_resize_photo_save_detail_txt, rvf_setting_iso_limit_limit_txt, rvf_setting_version_h_txt, rvf_quick_setting_ev_option_text, rvf_setting_version_c_txt, rvf_preview_settings_ic_ev_button_txt;

    private TextView rvf_reset_lens_port_text;

    private VerticalTextView rvf_reset_lens_land_text;

    private MyGLSurfaceView rvf_surface;

    private int helpIntroSerial;
    private View rvf_windcut_divider;

    private Trace.Tag TAG = Trace.Tag.RVF;

    public static int mDeviceWidth = 0, mDeviceHeight = 0;

    private boolean isErrorLayShownOnce, isAllComponentLoded;

    private Handler mHandleTimer;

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
}
