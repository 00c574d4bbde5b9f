/*
 * A settings menu. onCreate registers this activity as the click listener for six rows, and
 * onClick maps the tapped row's id to an activity class and starts that class with an explicit
 * Intent. As with the other screens, each lifecycle state is reported to ActivityStack and a
 * touch-down resets CheckLastInput.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.activitystack.ActivityStack;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.Trace;

/**
 * Settings screen of the gallery's menu. Each row opens one settings screen.
 */
public class BTSettingsActivity extends Activity implements View.OnClickListener {
    /**
     * Used only for the log line written when a row opens a screen.
     */
    private static final Trace.Tag TAG = Trace.Tag.BT;

    ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this activity to the end of ActivityStack's order and marks it as not yet resumed.
        ActivityStack.getInstance().regOnCreateState(this);

        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.SS_SETTINGS);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);

        setContentView(R.layout.bt_settings_activity);

        // All six rows share one listener, this activity; onClick tells them apart by view id.
        findViewById(R.id.bt_settings_storage).setOnClickListener(this);
        findViewById(R.id.bt_settings_sound_led).setOnClickListener(this);
        findViewById(R.id.bt_settings_format_reset).setOnClickListener(this);
        findViewById(R.id.bt_settings_app_version).setOnClickListener(this);
        findViewById(R.id.bt_settings_legal_information).setOnClickListener(this);
        findViewById(R.id.bt_settings_open_source_licenses).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id not in the switch, so a click on such a view starts nothing.
        Class<?> screen = null;
        switch (v.getId()) {
            case R.id.bt_settings_storage:
                screen = BTSettingsStorageActivity.class;
                break;
            case R.id.bt_settings_sound_led:
                screen = BTSettingsSoundLedActivity.class;
                break;
            case R.id.bt_settings_format_reset:
                screen = BTSettingsFormatResetActivity.class;
                break;
            case R.id.bt_settings_app_version:
                screen = BTSettingsAppVersionActivity.class;
                break;
            case R.id.bt_settings_legal_information:
                screen = LegalInformationActivity.class;
                break;
            case R.id.bt_settings_open_source_licenses:
                screen = BTOpenSourceListActivity.class;
                break;
        }
        if (screen != null) {
            // The log names the target class by its simple name, for example
            // BTSettingsStorageActivity.
            Trace.d(TAG, "==> settings, open " + screen.getSimpleName());
            // The new screen opens on top. This menu stays in the back stack and is paused, so
            // going back returns here.
            startActivity(new Intent(this, screen));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN resets the input check, and the event still goes on to normal
            // dispatch.
            CheckLastInput.getInstance().ResetLastInputCheck();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moves this activity to the end of ActivityStack's order and marks it resumed.
        ActivityStack.getInstance().regOnResumeState(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks it not resumed, so getTopActivity returns null until it resumes again.
        ActivityStack.getInstance().regOnPauseState(this);
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from ActivityStack before the platform tears it down.
        ActivityStack.getInstance().regOnDestroyState(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes this menu and returns to the activity beneath it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
