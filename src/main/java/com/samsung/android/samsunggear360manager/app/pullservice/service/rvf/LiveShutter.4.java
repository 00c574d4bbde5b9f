package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import android.hardware.SensorEventListener;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.util.AnimationManager;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.app.pullservice.util.OrientationEventManager;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.VerticalTextView;
import com.samsung.android.samsunggear360manager.widget.RVFSettingsListWindow;
import java.util.Locale;

public final class LiveShutter extends PullService implements
        View.OnClickListener, SurfaceHolder.Callback,
        SeekBar.OnSeekBarChangeListener, SensorEventListener,
        CommandRequestListener {

    /**
     * TAG string.
     */
    private Trace.Tag TAG = Trace.Tag.RVF;

    /**
     * This is static, so the last value is shared by all instances. It is read only for the help
     * intro layout.
     */
    private static float screanRotation = 0;
    private boolean isAllComponentLoded;
    /**
     * These are static and shared. The rotated cases swap them to build layout params for the
     * turned layouts.
     */
    public static int mDeviceWidth = 0;
    public static int mDeviceHeight = 0;
    private OrientationEventManager.ScreenOrientation sensorOrientaionConfig;

    /* POPUP, ERROR AND HELP LAYOUTS */
    private RelativeLayout error_lay;
    private RelativeLayout no_preview_lay;
    private LinearLayout rvf_menu_popup_layout;
    private LinearLayout rvf_main_mode_layout;
    private RelativeLayout rvf_setting_layout;
    private LinearLayout rvf_popup_option_layout;
    private GridView rvf_mode_grid;
    private RelativeLayout rvf_overlay_help_intro_lay_rot;
    private RelativeLayout rvf_overlay_help_lay_land;
    private RelativeLayout rvf_overlay_help_lay_port;
    private LinearLayout rvf_quick_settings_ev_progress_lay;

    /* MODE BUTTON PREVIEW UNDERLYING WIDGET HANDLE */
    private TextView rvf_quick_setting_ev_option_text;
    private TextView rvf_exposure_negative_third;
    private TextView rvf_exposure_negative_second;
    private TextView rvf_exposure_negative_first;
    private TextView rvf_exposure_initial;
    private TextView rvf_exposure_positive_first;
    private TextView rvf_exposure_positive_second;
    private TextView rvf_exposure_positive_third;
    private TextView rvf_reset_lens_port_text;
    private VerticalTextView rvf_reset_lens_land_text;
    private LinearLayout rvf_view_type_lay_rot;
    private LinearLayout rvf_rec_stop_button_lay_rot;
    private LinearLayout rvf_shutter_button_lay_rot;
    private LinearLayout rvf_camcorder_button_lay_rot;
    private LinearLayout rvf_mode_lay;
    private LinearLayout rvf_lens_icon_lay_rot;
    private LinearLayout rvf_preview_settings_ic_size_360_layout_rot;
    private LinearLayout rvf_preview_settings_ic_timer_layout_rot;
    private LinearLayout rvf_preview_settings_ic_hdr_layout_rot;
    private LinearLayout rvf_preview_settings_ic_interval_layout_rot;
    private LinearLayout rvf_preview_settings_ic_recording_time_layout_rot;
    private LinearLayout rvf_preview_settings_ic_wb_layout_rot;
    private LinearLayout rvf_preview_settings_ic_ev_layout_rot;
    private LinearLayout rvf_indicator_hdr_layout_rot;
    private LinearLayout rvf_indicator_storage_layout;
    private LinearLayout rvf_indicator_stat_sys_battery_layout;
    private LinearLayout rvf_burst_shot_layout_rot;
    private ImageButton rvf_liveview_reset_button_rot;

    private LinearLayout rvf_rec_time_land;
    private RelativeLayout rvf_rec_title;

    /* MODE BUTTON PREVIEW UNDERLYING WIDGET CODE END */

    /* MODE BUTTON PREVIEW */
    private LinearLayout rvf_setting_btn_layout;
    private RelativeLayout gear_button_lay;
    private RelativeLayout rvf_gallery;

    private TextView rvf_mode_name_text;
    private VerticalTextView rvf_mode_name_text_land;
    private RelativeLayout rvf_mode_name_text_land_layout;
    /* MODE BUTTON PREVIEW WIDGET HANDLE END */

    /* TIMER HANDLER */
    private ImageView rvf_timer_count_view;

    private int mQuickSettingsleftPaddingValue;
    private int mQuickSettingsTopPaddingPort;
    private int mQuickSettingsTopPaddingLand;
    private int mQuickSettingsTopPaddingReverseLand;
    private int mListViewMarginForLargePopUp;
    private int mListViewHeight;

    private RVFSettingsListWindow mSettingsListPopupWindow;
    /**
     * When true, rotation never re-shows the mode name text.
     */
    private boolean isModeNameTextTimeout;
    private boolean mIsHelpIntroShowing;

    /**
     * Current shot state variable.
     */
    private int mShotStateEx;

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
                    rvf_reset_lens_land_text.setPaddingRelative(((int) this.getResources().getDisplayMetrics().densityDpi / 160 * 12), 0, 0, 0);
                    rvf_reset_lens_land_text.setVisibility(View.VISIBLE);
                    // The recording title and time swap only when mShotStateEx is 3. The landscape
                    // time is turned 180 here and 0 in the 90 case so it reads upright on either
                    // side.
                    if (mShotStateEx == 3) {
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
                    if (mShotStateEx == 3) {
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
                    rvf_reset_lens_land_text.setPaddingRelative(0, 0, ((int) this.getResources().getDisplayMetrics().densityDpi / 160 * 12), 0);
                    rvf_reset_lens_land_text.setVisibility(View.VISIBLE);
                    if (mShotStateEx == 3) {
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
}
