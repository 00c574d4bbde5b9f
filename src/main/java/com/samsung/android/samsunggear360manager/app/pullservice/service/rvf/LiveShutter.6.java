package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.arcsoft.fisheye.panorama.engine.GLVectorEvent;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWifiApInfo;
import com.samsung.android.samsunggear360manager.app.devmode.Const;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.util.GSIMUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.widget.RVFSettingsListWindow;
import java.util.Locale;

/**
 * Live view screen that handles every click through one onClick, dispatched by view id. Controls
 * that start device work share a guard flag so repeat taps are dropped.
 */
public final class LiveShutter extends PullService implements
        View.OnClickListener, SurfaceHolder.Callback,
        SeekBar.OnSeekBarChangeListener, SensorEventListener, CommandRequestListener {

    /**
     * Static fields are shared by every instance and outlive a recreated activity within the
     * process.
     */
    private static Context Appcontext;
    private LinearLayout rvf_mode_lay;

    private LinearLayout rvf_mode_back_btn_lay;
    private TextView rvf_mode_name_text;

    private LinearLayout rvf_mode_layout_grid;
    private RelativeLayout rvf_mode_name_text_land_layout;

    private LinearLayout rvf_mode_layout_list;

    private ImageButton rvf_rec_stop_button;
    private RelativeLayout rvf_gallery;

    private ImageButton rvf_lens_button;
    private ImageButton rvf_camcorder_button;
    private ImageButton rvf_preview_settings_ic_timer_button;
    private ImageButton rvf_preview_settings_ic_recording_time_button;
    private ImageButton rvf_preview_settings_ic_setting_button;
    private LinearLayout rvf_indicator_layout;
    private RelativeLayout no_preview_lay;
    private LinearLayout rvf_indicator_hdr_layout;
    private LinearLayout rvf_indicator_hdr_layout_rot;
    private LinearLayout rvf_quick_setting_layout;

    private ImageButton rvf_preview_settings_ic_interval_button;
    private ImageButton rvf_preview_settings_ic_size_button;
    private ImageButton rvf_preview_settings_ic_hdr_button;
    private ImageButton rvf_preview_settings_ic_wb_button;
    private ImageButton rvf_preview_settings_ic_ev_button;
    private LinearLayout rvf_quick_settings_ev_progress_lay;
    private SeekBar rvf_quick_settings_EV_seekbar;
    private RelativeLayout rvf_reset_button_layout;

    private static boolean isSharpnessSwitchChangeCall = false;
    private static boolean isLocationSwitchChangeCall = false;
    private static boolean isAutoOrientationCorrectionChangeCall = false;
    private static boolean isResizePhotoChangeCall = false;
    private static boolean isLogoBottomChangeCall = false;
    private static boolean isWincutSwitchChangeCall = false;
    private static boolean isLedSwitchChangeCall = false;
    private static float screanRotation = 0;
    private static int mPresentOrientation = 0;
    private static int nDisplayFlag = 0;
    /**
     * Created at class load with new Handler(), so it is bound to the looper of the thread that
     * loads the class.
     */
    static Handler mHandler = new Handler();

    private RelativeLayout rvf_setting_auto_power_off_layout;
    private RelativeLayout rvf_setting_led_indicator_layout;

    private RelativeLayout rvf_setting_auto_orientation_correction_layout;
    private Switch rvf_setting_auto_orientation_correction_switch;
    RelativeLayout rvf_setting_logo_bottom_layout;
    Switch rvf_setting_logo_bottom_switch;

    private RelativeLayout rvf_setting_location_tag_layout;
    private Switch rvf_setting_location_tag_switch;

    private RelativeLayout rvf_setting_iso_limit_layout;
    private RelativeLayout rvf_setting_layout;
    private LinearLayout rvf_setting_help_actionbar_layout;
    private LinearLayout rvf_setting_format_reset_layout;
    private LinearLayout rvf_setting_legal_information_layout;
    private RelativeLayout rvf_setting_gear_update_layout;
    private LinearLayout rvf_setting_app_version_software_layout;

    private RelativeLayout rvf_setting_app_version_layout;

    private ImageView rvf_ev_progress_back_btn;
    private ImageView rvf_ev_progress_next_btn;


    private RelativeLayout rvf_setting_format_reset_reset_camera_setting_layout;
    private RelativeLayout rvf_setting_format_reset_camera_sd_format_layout;

    private Switch rvf_setting_led_indicator_switch;

    private TextView rvf_setting_legal_information;

    private LinearLayout rvf_setting_reset_actionbar_back_image;
    private LinearLayout rvf_setting_app_version_actionbar_back_image;
    private LinearLayout rvf_setting_legal_information_actionbar_back_image;
    private LinearLayout rvf_setting_format_reset_actionbar_back_image;
    private LinearLayout rvf_setting_actionbar_back_image;
    private LinearLayout rvf_setting_help_actionbar_back_image;
    private LinearLayout rvf_setting_app_version_actionbar_layout;
    private Button app_version_btnUpdate;

    private TextView rvf_setting_app_version_c_btn_txt;

    private Button gear_button;

    private TextView rvf_setting_formate_reset_txt;
    private TextView rvf_setting_help_txt;

    private TextView rvf_setting_legal_information_samsung_legal_txt;

    private TextView rvf_setting_legal_information_open_sourcelicenses_txt;
    private WebView setting_help_webview;
    private Button rvf_overlay_help_ok_button_land;
    private Button rvf_overlay_help_ok_button_port;

    private TextView rvf_exposure_initial;
    private TextView rvf_exposure_negative_first;
    private TextView rvf_exposure_negative_second;
    private TextView rvf_exposure_negative_third;

    private TextView rvf_exposure_positive_first;
    private TextView rvf_exposure_positive_second;
    private TextView rvf_exposure_positive_third;

    /**
     * Shared view vector. The reset-view case writes straight into it.
     */
    private static GLVectorEvent mUiVector = new GLVectorEvent();


    /**
     * Static, so one codec state is seen by every instance. A preview tap reads it to choose
     * between setting up the codec and restarting the recording delay.
     */
    private static boolean codec_init = false;

    private TextView rvf_burst_shot_text;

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
                                mShotStateEx = 1;
                                mShotState = 3;
                                doAction(19, "");
                            } else {
                                // Shutter and functional buttons are disabled before posting.
                                // post() runs XxxThread later on the handler's looper, not inside
                                // this click.
                                shutterbutton(false);
                                setFunctionalButtonEnabled(false);
                                Trace.d(TAG, "MESSAGE : RUN_DISPLAY_SHOT");
                                nDisplayFlag = 47;
                                mHandler.post(new XxxThread(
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
                                    mShotState = 0;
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
                            mShotState = 5;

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
                                    mShotState = 0;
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
                    mShotState = 0;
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
                        && mShotStateEx == 3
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
                        && mShotStateEx == 3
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
                        && mShotStateEx == 3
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
                        // get() waits for the connectivity task, and if it throws the flag stays
                        // false. The help page is shown either way, but the web view is set up and
                        // the URL loaded only when connected.
                        boolean isInternetConnceted = false;
                        try {
                            isInternetConnceted = new CheckInternetConncetion()
                                    .execute().get();
                        } catch (Exception ex) {
                            Trace.d(TAG,
                                    "==> A : Error Occured when Check Internet Conncetion : Ex : "
                                            + ex.getMessage());
                        }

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
}
