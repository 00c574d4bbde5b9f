/*
 * Shows the camera's storage use as a progress bar for the used share plus text for total, free
 * and used space. onCreate registers the receiver and then asks the device for widget info through
 * BTService.sendWidgetInfoJson. When a FROM_CM broadcast reports a widget info update, UpdateInfo
 * reloads the three MB figures cached in ReceivedWidgetInfo and setStorage redraws. onResume also
 * redraws from the cache and closes the screen if the link is down. The receiver is held only
 * between resume and pause.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.activitystack.ActivityStack;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWidgetInfo;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.Locale;

public class BTSettingsStorageActivity extends Activity  {
    private ProgressBar rvf_setting_storage_progress_bar;
    private TextView rvf_setting_storage_total_space_value;
    private TextView rvf_setting_storage_available_space_value;
    private TextView rvf_setting_storage_used_space_value;

    /**
     * Last figures copied from ReceivedWidgetInfo, in MB. They stay 0 until UpdateInfo runs.
     */
    private double mTotalMemory = 0;
    private double mUsedMemory = 0;
    private double mFreeMemory = 0;

    private boolean mIsLocalBroadcastReceiverRegistered = false;

    ActionBar actionBar;
    private static final Trace.Tag TAG = Trace.Tag.BT;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().regOnCreateState(this);
        // Registered before the request below so the update broadcast that answers it can be
        // caught. The later call in onResume then does nothing because the flag is already set.
        registerLocalBroadcastReceiver();
        BTService.getInstance().sendWidgetInfoJson();

        actionBar = this.getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.SS_STORAGE);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.rvf_setting_storage);

        rvf_setting_storage_progress_bar = (ProgressBar) findViewById(R.id.rvf_setting_storage_progress_bar);
        rvf_setting_storage_progress_bar.setMax(100);

        rvf_setting_storage_total_space_value = (TextView)findViewById(R.id.rvf_setting_storage_total_space_value);
        rvf_setting_storage_available_space_value = (TextView)findViewById(R.id.rvf_setting_storage_available_space_value);
        rvf_setting_storage_used_space_value = (TextView)findViewById(R.id.rvf_setting_storage_used_space_value);

        // Draws whatever is cached right now, before any update broadcast arrives.
        UpdateInfo();

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if(ev.getAction() ==  MotionEvent.ACTION_DOWN) CheckLastInput.getInstance().ResetLastInputCheck();
        return super.dispatchTouchEvent(ev);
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
        registerLocalBroadcastReceiver();
        // Redraws from the cache in case an update broadcast arrived while the screen was paused
        // and unregistered.
        UpdateInfo();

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

    /**
     * On a locale change, restarts the screen as a new task. Of the FROM_CM extras, the widget
     * info update redraws the storage figures and BT_SAP_DISCONNECTED closes the screen.
     */
    private BroadcastReceiver mNetworkReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent){
            if (intent != null && intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED )) {
                Intent restartintent = getIntent();
                finish();
                restartintent.addCategory(Intent.CATEGORY_HOME);
                restartintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(restartintent);
            }else if (intent != null && "com.samsung.android.samsunggear360manager.intent.FROM_CM".equals(intent.getAction())) {
                Trace.d(TAG, "INTENT_FROM_CM~");

                String extra = null;
                if (intent != null && intent.getExtras() != null) {
                    extra = intent.getExtras().getString("com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM");

                    // The second and third extras are read only for the log line. The int defaults
                    // to -1 when absent.
                    int extra2 = intent.getExtras().getInt("com.samsung.android.samsunggear360manager.key.EXTRA_KEY2_FROM_CM", -1);
                    Bundle bundle = intent.getExtras().getBundle("com.samsung.android.samsunggear360manager.key.EXTRA_KEY3_FROM_CM");
                    Trace.d(TAG, "DEV ==> extraInfo = " + extra + ", extraInfo2 = " + extra2 + ", bundle = " + bundle);
                }

                if(extra != null) {
                    if (extra.equals("com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_WIDGET_INFO_UPDATE_RECEIVED")) {
                        Trace.d(TAG, "dev==> Camera Info has been updated. Change settings contents accordingly.");
                        UpdateInfo();
                    } else if (extra.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_DISCONNECTED")) {
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Reads only the cached figures in ReceivedWidgetInfo and does not contact the device.
     */
    private void UpdateInfo(){

        mUsedMemory = ReceivedWidgetInfo.getInstance().getUsedMemoryInfo();
        mFreeMemory = ReceivedWidgetInfo.getInstance().getFreeMemoryInfo();
        mTotalMemory =  ReceivedWidgetInfo.getInstance().getTotalMemoryInfo();

        setStorage();
    }

    private void registerLocalBroadcastReceiver() {
        if(mIsLocalBroadcastReceiverRegistered == false) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
            intentFilter.addAction("com.samsung.android.samsunggear360manager.intent.FROM_CM");
            // One registration covers both actions, and both require the sender to hold the
            // MSG_NOTIFY_SEND permission.
            registerReceiver(mNetworkReciever, intentFilter, "com.samsung.android.samsunggear360manager.permission.MSG_NOTIFY_SEND", null);
            mIsLocalBroadcastReceiverRegistered = true;
        }
    }

    // Memory values are in MB and shown in GB
    private void setStorage() {
        double mTotal = mTotalMemory;
        double mAvailable = mFreeMemory;
        double mUsed = mUsedMemory;

        // Used share as a whole percent, truncated toward zero. For example, 8192 used of 32768 MB
        // gives 25 on the bar's scale of 100. With a total of 0, the division yields NaN when used
        // is 0 (cast to 0) or Infinity otherwise (cast to Integer.MAX_VALUE).
        int progress = (int)((mUsed/mTotal)*100);
        rvf_setting_storage_progress_bar.setProgress(progress);
        // Dividing by 1024 turns MB into GB with two decimals: 32768 shows "32.00GB" and 1536
        // shows "1.50GB". Locale.ENGLISH keeps a dot as the decimal separator whatever the device
        // locale.
        rvf_setting_storage_total_space_value.setText(String.format(Locale.ENGLISH,"%.02f",mTotal/1024)+"GB");
        rvf_setting_storage_available_space_value.setText(String.format(Locale.ENGLISH,"%.02f",mAvailable/1024)+"GB");
        rvf_setting_storage_used_space_value.setText(String.format(Locale.ENGLISH,"%.02f",mUsed/1024)+"GB");
    }


}
