/*
 * Shows and edits two camera settings over the Bluetooth link: the beep volume, chosen from a
 * drop-down list, and the LED indicator, toggled by a switch or by tapping its row. Current values
 * come from the ReceivedConfigInfo singleton. Each user change is written back to that singleton
 * and sent to the device through BTService.sendConfigCommandJson. The static isLedSwitchChangeCall
 * flag lets onCreate set the switch without echoing a command back. A receiver held between
 * onResume and onPause restarts the screen on a locale change and closes it when the link drops,
 * and onResume also closes it if the link is already down.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.activitystack.ActivityStack;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedConfigInfo;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.pullservice.Const;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.widget.SettingsListPopupWindow;

public class BTSettingsSoundLedActivity extends Activity implements View.OnClickListener{
    private RelativeLayout rvf_setting_sound_beep_layout;
    private RelativeLayout rvf_setting_led_indicator_layout;
    private TextView rvf_setting_sound_beep_value;
    private Switch rvf_setting_led_indicator_switch;
    /**
     * Beep drop-down. It is null until the first tap on the beep row, rebuilt on each tap, and
     * dismissed on a configuration change.
     */
    private SettingsListPopupWindow mSettingsListPopupWindow = null;

    ActionBar actionBar;

    private Trace.Tag TAG = Trace.Tag.ML;

    /**
     * Set in registerLocalBroadcastReceiver and cleared in onPause, so the receiver is never
     * registered twice and never unregistered when absent.
     */
    private boolean mIsLocalBroadcastReceiverRegistered = false;

    // Set while the switch is changed from code, so no command is sent to the device
    private static boolean isLedSwitchChangeCall = false;

    /**
     * Handles a pick in the beep list. The position indexes the same getValues() list the popup
     * was built from in onClick. Picking the value that is already current only closes the popup.
     * Otherwise the label is matched case-insensitively after trimming (so " mid " shows the
     * medium string), the value becomes the cached default, and it is sent as the "Beep" setting.
     */
    private AdapterView.OnItemClickListener mSettingBeepItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {

            if (ReceivedConfigInfo.getInstance().getConfBeep().getDefaultValue().equals(ReceivedConfigInfo.getInstance().getConfBeep().getValues().get(position))) {
                mSettingsListPopupWindow.dismiss();
            } else {
                if(ReceivedConfigInfo.getInstance().getConfBeep().getValues().get(position).trim().equalsIgnoreCase("High")) {
                    rvf_setting_sound_beep_value.setText(R.string.SS_HIGH_M_VOLUME_SBODY);
                }
                if(ReceivedConfigInfo.getInstance().getConfBeep().getValues().get(position).trim().equalsIgnoreCase("Mid")) {
                    rvf_setting_sound_beep_value.setText(R.string.SS_MEDIUM_M_VOLUME_SBODY);
                }
                if(ReceivedConfigInfo.getInstance().getConfBeep().getValues().get(position).trim().equalsIgnoreCase("Low")) {
                    rvf_setting_sound_beep_value.setText(R.string.SS_LOW_M_VOLUME_SBODY);
                }
                if(ReceivedConfigInfo.getInstance().getConfBeep().getValues().get(position).trim().equalsIgnoreCase("Off")) {
                    rvf_setting_sound_beep_value.setText(R.string.WS_OFF_SBODY);
                }
                // Caching the pick means the next popup built in onClick preselects it, and a
                // recreated screen labels it correctly.
                ReceivedConfigInfo.getInstance().getConfBeep().setDefaultValue(ReceivedConfigInfo.getInstance().getConfBeep().getValues().get(position));

                BTService.getInstance().sendConfigCommandJson("Beep", ReceivedConfigInfo.getInstance().getConfBeep().getValues().get(position));

                mSettingsListPopupWindow.dismiss();
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every lifecycle callback in this class reports to ActivityStack in the same way.
        ActivityStack.getInstance().regOnCreateState(this);

        actionBar = this.getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.TS_SOUND_AND_LED_TMBODY);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.rvf_setting_sound_led);

        rvf_setting_sound_beep_layout = (RelativeLayout) findViewById(R.id.rvf_setting_sound_beep_layout);
        rvf_setting_sound_beep_layout.setOnClickListener(this);

        rvf_setting_sound_beep_value = (TextView) findViewById(R.id.rvf_setting_sound_beep_value);

        // The label follows the cached beep value. A value matching none of High, Mid, Low or Off
        // leaves the layout's own text in place.
        if (ReceivedConfigInfo.getInstance().getConfBeep().getDefaultValue().trim().equalsIgnoreCase("Mid")) {
            rvf_setting_sound_beep_value.setText(R.string.SS_MEDIUM_M_VOLUME_SBODY);
        }
        if (ReceivedConfigInfo.getInstance().getConfBeep().getDefaultValue().trim().equalsIgnoreCase("High")) {
            rvf_setting_sound_beep_value.setText(R.string.SS_HIGH_M_VOLUME_SBODY);
        }
        if (ReceivedConfigInfo.getInstance().getConfBeep().getDefaultValue().trim().equalsIgnoreCase("Low")) {
            rvf_setting_sound_beep_value.setText(R.string.SS_LOW_M_VOLUME_SBODY);
        }
        if (ReceivedConfigInfo.getInstance().getConfBeep().getDefaultValue().trim().equalsIgnoreCase("Off")) {
            rvf_setting_sound_beep_value.setText(R.string.WS_OFF_SBODY);
        }

        rvf_setting_led_indicator_layout = (RelativeLayout) findViewById(R.id.rvf_setting_led_indicator_layout);
        rvf_setting_led_indicator_layout.setOnClickListener(this);

        rvf_setting_led_indicator_switch = (Switch) findViewById(R.id.rvf_setting_led_indicator_switch);
        // Every change of the switch lands here, whether it comes from the user, from the row tap
        // in onClick, or from setChecked below. Only when the flag is clear is the new state sent
        // as "Led indicator" and cached as "On" or "Off".
        rvf_setting_led_indicator_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton mButtonView, boolean isChecked) {
                if(!isLedSwitchChangeCall) {
                    if(isChecked){
                        Trace.d(TAG, "==> A : Led Indicator Set ON");
                        BTService.getInstance().sendConfigCommandJson("Led indicator", "On");
                        ReceivedConfigInfo.getInstance().getConfLedIndicator().setDefaultValue("On");
                    }else{
                        Trace.d(TAG, "==> A : Led Indicator Set OFF");
                        BTService.getInstance().sendConfigCommandJson("Led indicator", "Off");
                        ReceivedConfigInfo.getInstance().getConfLedIndicator().setDefaultValue("Off");
                    }
                }
                // Cleared after every call, so only one programmatic change is skipped and the
                // next user toggle sends normally.
                isLedSwitchChangeCall = false;
            }
        });

        // When Const.Config.COUNTRY_CODE_USA is set, the switch uses a separate thumb drawable.
        if(Const.Config.COUNTRY_CODE_USA) {
            rvf_setting_led_indicator_switch.setThumbResource(R.drawable.rvf_setting_switch_custom_thumb_usa);
        }

        // Syncs the switch to the cached LED value (compared case-sensitively) without sending it
        // back. setChecked fires the listener only when the state actually changes. So when the
        // switch already matches, the flag is cleared here by hand; otherwise it would stay set
        // and swallow the user's first toggle.
        isLedSwitchChangeCall = true;
        if (ReceivedConfigInfo.getInstance().getConfLedIndicator().getDefaultValue().equals("On")) {
            if(rvf_setting_led_indicator_switch.isChecked()) {
                isLedSwitchChangeCall = false;
            } else {
                rvf_setting_led_indicator_switch.setChecked(true);
            }
        } else if(ReceivedConfigInfo.getInstance().getConfLedIndicator().getDefaultValue().equals("Off")) {
            if(!rvf_setting_led_indicator_switch.isChecked()) {
                isLedSwitchChangeCall = false;
            } else {
                rvf_setting_led_indicator_switch.setChecked(false);
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        AppGalleryActivity.mDeviceWidth = dm.widthPixels;
        AppGalleryActivity.mDeviceHeight = dm.heightPixels;
        Trace.d(TAG, "==> A : Device Width : " +AppGalleryActivity.mDeviceWidth);
        Trace.d(TAG, "==> A : Device Height : " +AppGalleryActivity.mDeviceHeight);

        if(mSettingsListPopupWindow != null) {
            if( mSettingsListPopupWindow.isShowing() ) {
                mSettingsListPopupWindow.dismiss();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Only ACTION_DOWN counts, so a drag resets the check once rather than on every move
        // event. The event still goes on to normal dispatch.
        if(ev.getAction() ==  MotionEvent.ACTION_DOWN) CheckLastInput.getInstance().ResetLastInputCheck();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rvf_setting_sound_beep_layout :
            Trace.d(CMConstants.TAG_NAME_BT, "DEV==>> onClick() > rvf_setting_sound_beep_layout");
            // Any earlier popup is destroyed first so that only one exists. The new one is built
            // from the current value list and cached default, so it reflects the last pick.
            if (mSettingsListPopupWindow != null) {
                mSettingsListPopupWindow.destroy();
                mSettingsListPopupWindow = null;
            }
            mSettingsListPopupWindow = new SettingsListPopupWindow(this, 2, ReceivedConfigInfo.getInstance().getConfBeep().getValues(), ReceivedConfigInfo.getInstance().getConfBeep().getDefaultValue());
            mSettingsListPopupWindow.setSize(-2, -2);
            mSettingsListPopupWindow.setOnItemClickListener(mSettingBeepItemClickListener);
            mSettingsListPopupWindow.showAsDropDown(rvf_setting_sound_beep_layout, this);
            break;
        case R.id.rvf_setting_led_indicator_layout :
            Trace.d(CMConstants.TAG_NAME_BT, "DEV==>> onClick() > rvf_setting_led_indicator_layout");
            // Clearing the flag makes the toggle below pass through the listener as a user change.
            // Tapping the row therefore sends the command just like tapping the switch.
            isLedSwitchChangeCall = false;
            if (rvf_setting_led_indicator_switch.isChecked()) {
                rvf_setting_led_indicator_switch.setChecked(false);
            } else {
                rvf_setting_led_indicator_switch.setChecked(true);
            }
            break;
        }
    }

    /**
     * On a locale change, finishes and relaunches this same intent as a new task so the texts
     * reload. A FROM_CM broadcast whose extra is BT_SAP_DISCONNECTED closes the screen. All other
     * actions and extras are ignored.
     */
    private BroadcastReceiver mNetworkReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent){
            if (intent != null && intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED )) {
                // finish() only schedules the close, so the intent can still be reused to start a
                // fresh instance.
                Intent restartintent = getIntent();
                finish();
                restartintent.addCategory(Intent.CATEGORY_HOME);
                restartintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(restartintent);
            }else if (intent != null && "com.samsung.android.samsunggear360manager.intent.FROM_CM".equals(intent.getAction())) {
                String extra = null;
                if (intent != null && intent.getExtras() != null) {
                    extra = intent.getExtras().getString("com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM");
                }

                if(extra != null) {
                    if (extra.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_DISCONNECTED")) {
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Called from each onResume; the flag makes repeat calls do nothing. Both registrations share
     * one receiver object, so the single unregisterReceiver in onPause removes them both.
     */
    private void registerLocalBroadcastReceiver() {
        if(mIsLocalBroadcastReceiverRegistered == false) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
            intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            registerReceiver(mNetworkReciever, intentFilter);
            // FROM_CM comes from the app itself: only a sender holding the app's signature permission reaches it
            registerReceiver(mNetworkReciever, new IntentFilter("com.samsung.android.samsunggear360manager.intent.FROM_CM"), "com.samsung.android.samsunggear360manager.permission.MSG_NOTIFY_SEND", null);
            mIsLocalBroadcastReceiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().regOnDestroyState(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ActivityStack.getInstance().regOnResumeState(this);
        // Registered here and removed in onPause, so broadcasts reach this screen only while it is
        // in the foreground.
        registerLocalBroadcastReceiver();

        // The link may have dropped while the screen was paused and the receiver could not see
        // BT_SAP_DISCONNECTED. This check closes the screen in that case.
        if(BTService.getInstance().IS_BT_SAP_CONNECTED == false) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityStack.getInstance().regOnPauseState(this);
        if(mIsLocalBroadcastReceiverRegistered) {
            unregisterReceiver(mNetworkReciever);
            mIsLocalBroadcastReceiverRegistered = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
}
