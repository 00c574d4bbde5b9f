/*
 * Shows a settings screen with two entries: formatting the connected device's storage card and
 * opening a separate reset screen. A tap on the format entry shows a managed confirmation dialog.
 * On confirm, the format goes through the gallery activity's doAction when that activity exists
 * and the UPnP controller is connected; otherwise it is sent as a Bluetooth config command. A
 * broadcast receiver, live only between onResume and onPause, closes the screen when the Bluetooth
 * link drops and shows a toast when a format finishes. A static field exposes the current instance
 * to other code, which may also drive the progress dialog.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.activitystack.ActivityStack;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWidgetInfo;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.Trace;

public class BTSettingsFormatResetActivity extends Activity implements View.OnClickListener{
    /* --- private MACROs --- */
    private static final Trace.Tag TAG = Trace.Tag.BT;
    ActionBar actionBar;
    /**
     * Static, so it is shared by every instance. The old toast is always cancelled before a new
     * one is made, so the format-started and format-completed messages replace each other rather
     * than queue.
     */
    private static Toast mCurrentToast = null;

    /* --- private static variables --- */
    private static BTSettingsFormatResetActivity mBTSettingsFormatResetActivity = null;

    /* --- private member variables --- */
    private boolean mIsLocalBroadcastReceiverRegistered = false;
    /**
     * Stays null until the user confirms a format; it is only read inside that handler.
     */
    private UPNPController upnpController = null;
    private RelativeLayout rvf_setting_format_reset_camera_sd_format_layout,rvf_setting_format_reset_reset_camera_setting_layout;
    /**
     * Counts FORMAT_RESET_COMPLETED messages for this instance only, so it starts again at zero
     * whenever the activity is recreated, for example after a locale restart.
     */
    private int mCurrentToastCounter = 0;

    /* -------------------------------------------------------------------------------------  */
    /* --- Public Static Functions --- */
    /* -------------------------------------------------------------------------------------  */
    /** Get the Activity instance which is active */
    public static synchronized BTSettingsFormatResetActivity getInstance() {
        // Returns null before the first onCreate and after the registered instance is destroyed,
        // so callers must check the result.
        return mBTSettingsFormatResetActivity;
    }

    /* -------------------------------------------------------------------------------------  */
    /* --- Public Overrides Functions --- */
    /* -------------------------------------------------------------------------------------  */
    @Override
    @SuppressLint("NewApi")
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Each lifecycle step is reported to ActivityStack; onResume, onPause and onDestroy do the
        // same.
        ActivityStack.getInstance().regOnCreateState(this);


        // The newest instance replaces any earlier one; onDestroy clears the field only if it
        // still points here.
        mBTSettingsFormatResetActivity = this;

        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.TS_RESET_AND_FORMAT_TMBODY);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.rvf_setting_format_reset);
        rvf_setting_format_reset_camera_sd_format_layout=(RelativeLayout)findViewById(R.id.rvf_setting_format_reset_camera_sd_format_layout);
        rvf_setting_format_reset_camera_sd_format_layout.setOnClickListener(this);
        rvf_setting_format_reset_reset_camera_setting_layout=(RelativeLayout)findViewById(R.id.rvf_setting_format_reset_reset_camera_setting_layout);
        rvf_setting_format_reset_reset_camera_setting_layout.setOnClickListener(this);
        // Hide the SD format entry when no memory is reported
        if (null != ReceivedWidgetInfo.getInstance()) {
            // The reported total is parsed as a decimal integer. For example, "0" or "-1" hides
            // the format entry and "30000" keeps it. When ReceivedWidgetInfo has no instance, the
            // entry stays visible.
            int totalMemory = Integer.valueOf(ReceivedWidgetInfo.getInstance()
                    .getTotalMemoryInfo());
            Trace.d(TAG , "==>totalMemory = " + totalMemory);
            if ((totalMemory <= 0))
                rvf_setting_format_reset_camera_sd_format_layout.setVisibility(View.GONE);
        }
    }

    /* ------------------------------------------------------------------------------------- */
    /* --- Private Functions --- */
    /* ------------------------------------------------------------------------------------- */

    private void registerLocalBroadcastReceiver() {
        // The flag prevents a second registration if onResume runs again before onPause has
        // cleared it.
        if (!mIsLocalBroadcastReceiverRegistered) {

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
            intentFilter.addAction("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");

            // The same receiver is registered under two filters. One unregisterReceiver call in
            // onPause removes both registrations.
            registerReceiver(mNetworkReciever, intentFilter);
            // FROM_CM comes from the app itself: only a sender holding the app's signature permission reaches it
            registerReceiver(mNetworkReciever, new IntentFilter("com.samsung.android.samsunggear360manager.intent.FROM_CM"), "com.samsung.android.samsunggear360manager.permission.MSG_NOTIFY_SEND", null);

            mIsLocalBroadcastReceiverRegistered = true;
        }
    }



    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().regOnDestroyState(this);
        // Locks the same class monitor as the static synchronized getInstance, so the
        // check-and-clear cannot interleave with a read.
        synchronized (BTSettingsFormatResetActivity.class) {
            if (mBTSettingsFormatResetActivity == this) {
                mBTSettingsFormatResetActivity = null;
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ActivityStack.getInstance().regOnResumeState(this);

        // Registration pairs with the unregister in onPause, so broadcasts sent while the screen
        // is in the background are not seen here.
        registerLocalBroadcastReceiver();

        // Finish this Activity when SAP is not connected
        if (BTService.getInstance().IS_BT_SAP_CONNECTED == false) {
            finish();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();

        ActivityStack.getInstance().regOnPauseState(this);

        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag guards the call and is reset afterwards.
        if (mIsLocalBroadcastReceiverRegistered) {
            unregisterReceiver(this.mNetworkReciever);
            mIsLocalBroadcastReceiverRegistered = false;
        }
    }



    /* -------------------------------------------------------------------------------------  */
    /* --- Overrides Functions --- */
    /* -------------------------------------------------------------------------------------  */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        boolean ret = false;
        switch (item.getItemId()) {
            // The action bar's up arrow simply finishes, which returns to whatever activity is
            // below in the stack.
            case android.R.id.home:
                ret = true;
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // Only the first touch-down of a gesture resets the last-input check; the event is
            // then passed on unchanged.
            CheckLastInput.getInstance().ResetLastInputCheck();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rvf_setting_format_reset_camera_sd_format_layout:
                // The first showDialog call for this id runs onCreateDialog. Every button and
                // back-key path calls removeDialog, so the dialog is rebuilt fresh on each show.
                showDialog(1051);
                break;
            case R.id.rvf_setting_format_reset_reset_camera_setting_layout:
                Intent in = new Intent(this, BTSettingsFormatResetResetGearActivity.class);
                // The reset entry opens its own activity, and this screen stays underneath.
                startActivity(in);
            default:

        }
    }
    /* -------------------------------------------------------------------------------------  */
    /* --- Overrides Functions - Dialogs --- */
    /* -------------------------------------------------------------------------------------  */
    @Override
    protected Dialog onCreateDialog(final int id, final Bundle args) {

        Dialog dialog = null;

        // Only id 1051 is built here; any other id goes to the framework default.
        switch(id) {

            case 1051: {
                CustomDialog customDialog = new CustomDialog(this);
                dialog = customDialog;
                customDialog.setMessage(R.string.SS_FORMATTING_ERASE_ALL_DATA_N_CONTINUE_Q);
                // Outside touches cannot cancel the dialog, so the key listener below has to
                // handle the back key itself.
                customDialog.setCancelable(false);
                customDialog.setPositiveButton(R.string.SS_FORMAT_MVERB,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Trace.d(TAG, "==> Format Press");

                                upnpController = UPNPController.getInstance();
                                // Both conditions must hold for the gallery path. If either the
                                // gallery instance is missing or the UPnP link is down, the
                                // Bluetooth command path runs instead.
                                if (AppGalleryActivity.getInstance() != null
                                        && upnpController.isConnected()) {
                                    Trace.d(TAG, "==> Format If a dhukse Press");
                                    AppGalleryActivity.getInstance().doAction(
                                            32, "");
                                } else {
                                    Trace.d(TAG, "==> Format Else a dhukse Press");

                                    Trace.d(TAG , "==> rrr (Toast through BT) : Ist time ... format completing");

                                    // The command goes out as the pair "Format" = "Yes". The toast
                                    // below only says formatting has started; completion is
                                    // reported later through the FROM_CM broadcast.
                                    BTService.getInstance().sendConfigCommandJson("Format",
                                            "Yes");

                                    if(mCurrentToast != null) {
                                        mCurrentToast.cancel();
                                        mCurrentToast = null;
                                    }
                                    // The application context is used so the toast does not hold
                                    // this activity.
                                    mCurrentToast = Toast.makeText(getApplicationContext(),
                                            R.string.SS_FORMATTING_SD_CARD_ING,
                                            Toast.LENGTH_SHORT);
                                    mCurrentToast.show();
                                }
                                dialog.dismiss();
                                // Dropping the cached dialog makes the next showDialog call
                                // onCreateDialog again.
                                removeDialog(1051);
                            }
                        });
                customDialog.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Trace.d(TAG, "==> Format cancel Press");
                                dialog.dismiss();
                                removeDialog(1051);
                            }
                        });

                // Back Key Press
                customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                        if (event.getKeyCode() == 0x54) {
                            // Search Key Press .. Nothing To Do
                            return true;
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            Trace.d(TAG, "==> Back Key Press !! :p ");
                            // Goes through the helper so a failure to dismiss is logged instead of
                            // thrown. Returning true stops the default back handling.
                            dismissDialogPerform(1051);

                            return true;
                        }

                        // Any other key returns false and gets the dialog's normal handling.
                        return false;
                    }
                });

            }
            break;

            default:
                dialog = super.onCreateDialog(id, args);
                break;
        }

        return dialog;
    }
    /**
     * Created when the activity is constructed, so it exists before onResume registers it.
     */
    private BroadcastReceiver mNetworkReciever = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                // Locale Changed
                if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                    // getIntent returns the intent that started this screen, so the restart
                    // reopens the same screen. A fresh instance loads its strings in the new
                    // locale. setFlags replaces any flags the intent carried with NEW_TASK alone.
                    Intent mainIntent = getIntent();
                    finish();
                    mainIntent.addCategory(Intent.CATEGORY_HOME);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mainIntent);

                } else if ("com.samsung.android.samsunggear360manager.intent.FROM_CM".equals(intent.getAction())) {

                    String msg = null;

                    if (intent.getExtras() != null) {
                        // When the extras or this key are missing, msg stays null and the
                        // broadcast is ignored.
                        msg = intent.getExtras().getString("com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM");
                    }

                    if (msg != null) {
                        if (msg.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_DISCONNECTED")) {
                            finish();
                        }
                        else if(msg.equals("FORMAT_RESET_COMPLETED")) {

                            // For example, the 1st message makes the count 1 and a toast shows;
                            // the 2nd makes 2 and nothing shows; the 3rd makes 3 and a toast shows
                            // again.
                            mCurrentToastCounter++;

                            // Show the toast only on every other completion event
                            if (mCurrentToastCounter % 2 == 1) {

                                Trace.d(TAG, "==> rrr (Toast through BT) : Counter Value : "
                                        + mCurrentToastCounter + " (2nd time) ... format completed.");

                                if (mCurrentToast != null) {
                                    mCurrentToast.cancel();
                                    mCurrentToast = null;
                                }

                                mCurrentToast = Toast.makeText(getApplicationContext(), R.string.SS_FORMAT_COMPLETED,
                                        Toast.LENGTH_SHORT);
                                mCurrentToast.show();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Dismisses and removes the given dialog, used from the dialog key listener
     *
     * @param dialogId
     */
    private void dismissDialogPerform(int dialogId) {
        try {
            // If dismissDialog throws, removeDialog is skipped; the failure and its stack trace
            // are logged and nothing is rethrown.
            dismissDialog(dialogId);
            removeDialog(dialogId);
        } catch (Exception e) {
            Trace.d(TAG, "Dialog Dismiss not Performed Properly : " + dialogId);
            Trace.d(TAG, "Dialog Error : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /* -------------------------------------------------------------------------------------  */
    /* --- Progress Functions  --- */
    /* -------------------------------------------------------------------------------------  */
    private ProgressDialog mProgressDialog = null;

    /**
     * Public so other code can show the spinner here. It does nothing once the activity is
     * finishing or destroyed, and any spinner already shown is dismissed before a new one is made.
     */
    public void showProgressDialog() {

        Trace.d(TAG,"==> A : showProgressDialog()...");

        if (isFinishing() || isDestroyed()) {
            Trace.d(TAG, "==> A : BTSettingsFormatResetActivity is finishing : So No Progress will shown..." );
            return;
        }

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        // The dialog is shown with no title or message, then its content is replaced by the custom
        // progress layout.
        mProgressDialog = ProgressDialog.show(this, null, null);
        mProgressDialog.setContentView(R.layout.rvf_custom_progressbar);

    }

    /**
     * Setting the field to null after dismissing makes repeated calls do nothing. If dismiss
     * throws, the error is logged and the field keeps the old dialog.
     */
    public void hideProgressDialog() {

        Trace.d(TAG,"==> A : hideProgressDialog()...");

        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }catch (Exception ex) {
            Trace.d(TAG,"==> A : Hide Progressbar Error Occoured : Ex : " + ex.getMessage());
        }

    }
}
