package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import android.graphics.drawable.ClipDrawable;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.common.Menu;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.MyGLSurfaceView;
import com.samsung.android.samsunggear360manager.view.VerticalTextView;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Live shutter screen service. It drives the live view surface, the main option menu list, the
 * self-timer countdown overlay and the battery indicator, all from values read through
 * mDeviceController.
 */
public final class LiveShutter extends PullService implements
        View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, SensorEventListener, CommandRequestListener {

    private Trace.Tag TAG = Trace.Tag.RVF;

    //LiveView Instance.
    private MyGLSurfaceView rvf_surface;

    private ListView rvf_list;
    private ArrayList<Menu> mMainOptionMenuList;
    private MainOptionMenuListAdapter mMainOptionMenuListAdapter;

    private Handler mHandleTimer;

    /**
     * Gate for setBatteryIconLevel, which does nothing while this is false.
     */
    private boolean isAllComponentLoded;

    private ImageView rvf_timer_count_view;
    private RelativeLayout rvf_timer_lay;
    /**
     * Seconds shown when the countdown starts: 2, 5 or 10 from the timer setting. stopTimeDisplay
     * sets it back to 0.
     */
    private int mTimerCount;

    /**
     * Reset to false by startTimeDisplay. stopTimeDisplay sets it to true, so its one-time work
     * runs once per countdown.
     */
    private boolean isTimerPerformed;
    Animation mTimerAnimation;

    private RelativeLayout error_lay;
    private TextView battery_Update_text;
    private boolean bConnect;

    /**
     * Set true by stopTimeDisplay only on the first close after a countdown starts.
     */
    private boolean isAppReceiveNextActionInstructionFromCamera;

    private RelativeLayout rvf_main_functional_layout;
    private RelativeLayout rvf_reset_button_layout;
    private ImageButton rvf_liveview_reset_button_rot;

    private TextView rvf_recording_time;
    private VerticalTextView rvf_recording_time_land;
    private TextView rvf_remain_time;
    private VerticalTextView rvf_remain_time_land;

    private ImageButton rvf_lens_button;
    private ImageButton rvf_view_type;
    private LinearLayout rvf_view_type_lay_rot;

    private ClipDrawable rvf_settings_battery_icon_drawable;
    private ImageView rvf_setting_battery_icon_imageview_charging;
    private ImageButton rvf_indicator_stat_sys_battery_button;
    private LinearLayout rvf_indicator_stat_sys_battery_layout;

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
}
