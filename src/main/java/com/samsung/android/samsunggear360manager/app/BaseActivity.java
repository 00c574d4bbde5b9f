/*
 * Base activity that sets the theme, hides the action bar, reports each lifecycle step to
 * ActivityStack, and tracks prepared dialogs so they can react to orientation changes. It also
 * manages a temporary status bar: showStatusBar forces it visible and posts a delayed message to
 * mHandler, which calls hideStatusBar unless focus loss or another call cancels it first. Back
 * handling needs a second press within two seconds and is blocked while a firmware download or
 * copy runs, in which case a confirmation popup is shown instead.
 */
package com.samsung.android.samsunggear360manager.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.Popup;
import com.samsung.android.samsunggear360manager.app.btm.UpdateGearActivity;
import com.samsung.android.samsunggear360manager.app.btm.activitystack.ActivityStack;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.dialog.RVFCustomDialog;
import com.samsung.android.samsunggear360manager.util.HandlerMessage;
import com.samsung.android.samsunggear360manager.util.Settings;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;

import java.util.Locale;

public class BaseActivity extends Activity {

    /**
     * Milliseconds the status bar stays visible after showStatusBar before the hide message fires.
     */
    private static final int STATUS_BAR_HIDE_DELAY = 2000;
    private static final int HANDLER_STATUS_BAR_HIDE = 0;

    protected Settings mSettings = null;
    public ActionBar mActionBar = null;
    protected SparseArray<CustomDialog> mDialogList = new SparseArray<CustomDialog>();
    protected SparseArray<RVFCustomDialog> mRVFDialogList = new SparseArray<RVFCustomDialog>();
    private boolean mStatusBarVisible = false;
    protected boolean mIsBackPressed = false;

    private long mBackPressedTimeMillis = 0L;
    private static final int BACK_PRESSED_TIME_DELAY = 2000;
    /**
     * Restored from the saved state key "app"; stays -1 on a fresh start, which selects the
     * default theme.
     */
    private int CURRENT_APP = -1; // App id used to set theme for app

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A bundle without the key yields 0, which also falls through to the default theme.
        if (savedInstanceState != null) {
            CURRENT_APP = savedInstanceState.getInt("app");
        }
        switch (CURRENT_APP) {
        case 1:
            setTheme(R.style.Theme_Default_MobileLink);
            break;

        case 9:
            setTheme(R.style.Theme_Default_MobileLink);
            break;
        default:
            setTheme(R.style.Theme_Default);
            break;
        }
        // setTheme must run before super.onCreate so the theme applies to the window being
        // created.
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().regOnCreateState(this);

        mSettings = new Settings(this);

        mActionBar = getActionBar();
        mActionBar.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.getInstance().regOnResumeState(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        ActivityStack.getInstance().regOnPauseState(this);
    }

    @Override
    protected void onDestroy() {
        if (mActionBar != null) {
            mActionBar = null;
        }

        // The lists are nulled here, so onPrepareDialog and onConfigurationChanged check for null
        // instead of assuming they exist.
        if (mDialogList != null) {
            mDialogList.clear();
            mDialogList = null;
        }

        if (mRVFDialogList != null) {
            mRVFDialogList.clear();
            mRVFDialogList = null;
        }
        Utils.unbindView(getWindow().getDecorView());
        ActivityStack.getInstance().regOnDestroyState(this);
        super.onDestroy();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        // Each prepared dialog is recorded by id, replacing any earlier one with the same id, so
        // orientation changes can be passed to it.
        if (dialog != null && dialog instanceof CustomDialog) {
            if (mDialogList != null)
                mDialogList.put(id, (CustomDialog) dialog);
        }
        else if (dialog != null && dialog instanceof RVFCustomDialog) {
            if (mRVFDialogList != null)
                mRVFDialogList.put(id, (RVFCustomDialog) dialog);
        }

        if (dialog != null) {
            super.onPrepareDialog(id, dialog, args);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Trace.d(Trace.Tag.COMMON, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        if (mDialogList == null) {
            return;
        }

        // Only CustomDialog entries are notified; RVF dialogs are recorded but not visited here.
        int id = 0;
        for (int i = 0; i < mDialogList.size(); i++) {
            id = mDialogList.keyAt(i);
            if (mDialogList == null || mDialogList.get(id) == null) {
                continue;
            }

            mDialogList.get(id).onOrientationChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining focus hides the bar at once; losing focus cancels a pending hide, so the bar
        // stays as it is while another window is on top.
        if (hasFocus) {
            hideStatusBar();
        }
        else {
            removeMessage(HANDLER_STATUS_BAR_HIDE);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void showStatusBar() {
        if (!mStatusBarVisible) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            mStatusBarVisible = true;
        }

        // Removing the pending message first restarts the 2000 ms timer, so repeated calls keep
        // the bar up until 2000 ms after the last call.
        if (mHandler != null) {
            removeMessage(HANDLER_STATUS_BAR_HIDE);
            mHandler.sendEmptyMessageDelayed(HANDLER_STATUS_BAR_HIDE, STATUS_BAR_HIDE_DELAY);
        }

    }

    public void hideStatusBar() {
        if (mStatusBarVisible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            mStatusBarVisible = false;
        }
        removeMessage(HANDLER_STATUS_BAR_HIDE);
    }

    protected void removeMessage(int what) {
        if (mHandler != null && mHandler.hasMessages(what)) {
            mHandler.removeMessages(what);
        }
    }

    /**
     * Created as a field initializer, so it exists before onCreate and any status bar call; only
     * HANDLER_STATUS_BAR_HIDE is handled.
     */
    private HandlerMessage mHandler = new HandlerMessage(this) {
        @Override
        public void onHandleMessage(Message msg) {
            switch (msg.what) {
            case HANDLER_STATUS_BAR_HIDE:
                hideStatusBar();
                break;
            }
        }
    };

    public Settings getSettings() {
        return mSettings;
    }

    /**
     * Double-press check: with no copy running and isDownloading not 1, a press more than 2000 ms
     * after the stored time only records the time, shows a toast and returns false. A press within
     * 2000 ms returns true once, e.g. presses at 10000 and 11500 ms differ by 1500, so the second
     * returns true; mIsBackPressed then blocks later true results. While busy, the popup is shown
     * and false is returned.
     */
    protected boolean isBackPressAvailable() {

        boolean isAvailable = false;
        if (!UpdateGearActivity.isCopying && UpdateGearActivity.isDownloading != 1) {
            if ((SystemClock.elapsedRealtime() - mBackPressedTimeMillis) > BACK_PRESSED_TIME_DELAY) {
                mBackPressedTimeMillis = SystemClock.elapsedRealtime();
                Toast.makeText(this, R.string.SS_PRESS_THE_BACK_KEY_AGAIN_TO_CLOSE_THE_APP, Toast.LENGTH_SHORT).show();
            }
            else {
                if (!isFinishing() && mIsBackPressed == false) {
                    mIsBackPressed = true;
                    isAvailable = true;
                }
            }
        }
        else {
            showPopupForDownloadorCopyRunning();
        }
        return isAvailable;
    }

    /**
     * Variant without the timing or busy checks: always marks back as pressed and returns true.
     */
    protected boolean isBackPressAvailableX() {

        mIsBackPressed = true;
        return true;
    }

    /**
     * Holds the most recent popup; each call to showPopupForDownloadorCopyRunning replaces it with
     * a new dialog.
     */
    Dialog detailsDialog = null;

    public void showPopupForDownloadorCopyRunning() {
        detailsDialog = new Dialog(this, R.style.Theme_Default_CustomDialog);
        detailsDialog.setCanceledOnTouchOutside(false);
        // requestFeature must come before setContentView, or the window throws.
        detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        detailsDialog.setContentView(R.layout.dialog_latest_version_installed);

        TextView OKButton = (TextView) detailsDialog.findViewById(R.id.dialog_latest_okBtn);
        TextView CancelButton = (TextView) detailsDialog.findViewById(R.id.dialog_latest_cancelBtn);
        String titleString = getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER);
        String msgSrting = getString(R.string.SS_A_NEW_VERSION_OF_SAMSUNG_GEAR_360_MANAGER_IS_BEING_DOWNLOADED_TAP_OK_TO_CLOSE_SAMSUNG_GEAR_360_MSG);
        // The title is bolded through HTML only for the Korean locale; others get plain text.
        if (Locale.getDefault().toString().contains(("ko_KR"))) {
            ((TextView) detailsDialog.findViewById(R.id.dialog_latest_title)).setText(Html.fromHtml("<b>"
                    + titleString + "</b>"));
        }
        else {
            ((TextView) detailsDialog.findViewById(R.id.dialog_latest_title)).setText(titleString);
        }
        ((TextView) detailsDialog.findViewById(R.id.dialog_latest_message)).setText(msgSrting);

        OKButton.setVisibility(View.VISIBLE);

        // OK clears Popup.isHideButtonPress, resets the update button label if that button exists,
        // then dismisses the popup and finishes this activity.
        OKButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("firmware", "Dismiss popup in Gallery of firmware ok press");
                Popup.isHideButtonPress = false;
                UpdateGearActivity.getInstance();
                if (UpdateGearActivity.btnUpdate != null) {
                    UpdateGearActivity.getInstance();
                    UpdateGearActivity.btnUpdate.setText(R.string.SS_CHECK_FOR_UPDATES_ABB);
                }
                detailsDialog.dismiss();
                finish();
            }
        });
        // Cancel only dismisses the popup, leaving this activity open.
        CancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("firmware", "Dismiss popup in Gallery of firmware in Cancel button press");
                detailsDialog.dismiss();
            }
        });
        detailsDialog.show();
    }
}
