package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.SensorEventListener;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.devmode.Const;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.common.Timer;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager.SRVFConfigurationManager;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.dialog.CustomModeGridAdapter;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.dialog.RVFCustomProgressDialog;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.CustomToastView;
import java.util.Locale;

public final class LiveShutter extends PullService implements View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, SensorEventListener, CommandRequestListener {

    private Trace.Tag TAG = Trace.Tag.RVF;

    private SRVFConfigurationManager mConfigurationManager;

    private static boolean isLocationSwitchChangeCall = false;
    private static boolean isAutoOrientationCorrectionChangeCall = false;
    private static boolean isResizePhotoChangeCall = false;
    private static boolean isLogoBottomChangeCall = false;

    private static float screanRotation = 0f;
    private static int mRVFGlobalState = 0;

    private View mCustomToastView;
    private Toast mCustomToast;
    private boolean mCustomToastImageViewAvail;

    private RelativeLayout rvf_mode_name_text_land_layout, rvf_main_functional_layout;
    private TextView rvf_mode_name_text;
    private LinearLayout rvf_option, rvf_menu_popup_layout, rvf_popup_picker_layout;
    private LinearLayout rvf_main_mode_layout, rvf_mode_layout_grid, rvf_mode_layout_list;
    private RelativeLayout rvf_setting_layout;
    private TextView rvf_setting_storage_used_space_value, rvf_setting_storage_available_space_value;
    private TextView rvf_setting_storage_total_space_value;
    private LinearLayout rvf_setting_storage_layout, rvf_quick_settings_ev_progress_lay, rvf_indicator_layout;
    private ProgressBar rvf_setting_storage_progress_bar;
    private ImageButton rvf_liveview_reset_button_rot;

    private RelativeLayout rvf_reset_button_layout;

    private GridView rvf_mode_grid;
    private CustomModeGridAdapter mCustomModeGridAdapter;

    private boolean isModeNameTextTimeout = false;

    private ProgressDialog customProgressBar;
    private RVFCustomProgressDialog streampro;

    private boolean isX_ControllerStatusAlreadyCalled = false;
    private boolean isPhoneSleepActionCall = false;

    private Timer recordTimer; // Record Timer

    private Handler mHandleTimer;

    Switch rvf_setting_resize_photo_save_switch, rvf_setting_logo_bottom_switch;

    private Switch rvf_setting_auto_orientation_correction_switch;
    private Switch rvf_setting_location_tag_switch;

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
}
