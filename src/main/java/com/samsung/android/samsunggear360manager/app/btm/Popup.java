/*
 * Builds and shows the dialogs and status-bar notifications of the firmware update flow, from the
 * update check through download, copy to the device and install. One instance is shared through
 * getPopup. Most state is static, so the context, handler, current dialog and notification manager
 * are seen by every caller. Each showPopup method and showConfirmInstallPopup first dismisses the
 * current dialog, then builds a new one through an initiate helper or inline, sets which buttons
 * are visible and wires their listeners. Clicks report back as numbered messages to the stored
 * handler, or by changing UpdateGearActivity flags and views. Progress reaches the dialog through
 * updateValue and reaches notification id 1 through updateNotificationValue.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * This class contains methods to show different types of popups, progress and progress notification
 */
public class Popup {
    /**
     * The shared instance. getPopup creates it on the first call; later calls return it unchanged
     * and ignore their arguments.
     */
    static Popup p;
    /**
     * Static, so every instance built through the public constructor overwrites the context and
     * handler that all others use.
     */
    public static Context mContext;
    static Handler mHandler;
    /**
     * These are set only by the progress initiate helpers, and updateValue writes to them, so a
     * progress popup must be built before progress arrives.
     */
    static TextView percentCopied, amountCopied;
    static ProgressBar mProgressBar;
    static Download mDownloader;
    public static NotificationManager mNotifyManager;
    public NotificationCompat.Builder mBuilder;
    /**
     * The last percentage copied from DownloadInfo by updateValue. updateNotificationValue shows
     * this value, not its own argument.
     */
    public static int percentDownloadedValue = 0;
    /**
     * Sizes from the last updateValue call, 0 until one runs. The install popup prints the total.
     */
    public static float DownloadedValueSize = 0, DownloadedValueTotalSize = 0;
    /**
     * Buttons of the install and mobile-data popups. mOnClickListener compares the clicked view
     * against them, so only the latest popup's buttons match.
     */
    TextView btnDownload, btnInstall, btnLater;
    Button gearconnect, updatecheck, nonetwork, networkerror,
            latestversion, connectionerror, btnnotroaming, btnroaming;
    /**
     * Title and message of the most recent popup. A show method that sets no message for some
     * input leaves the previous text here.
     */
    String titleString, msgSrting;
    TextView titleView, msgView, OKButton, CancelButton;
    int windowHeight, windowWidth;
    public int test;
    public boolean isLaterbuttonPress = false;
    /**
     * Counts Later presses across popups. Once it reaches LATER_BUTTON_PRESS_3TIMES, the install
     * popups label the Later button Cancel.
     */
    public static int isLaterbtnPress3Timeup = 0;
    static final int LATER_BUTTON_PRESS_3TIMES = 3;
    static final int DOWNLOAD_POPUP = 1;
    static final int UPDATE_CHECK_POPUP = 2;
    /**
     * The dialog currently built by this class. Each popup method dismisses it and then assigns a
     * new one, so a new popup replaces the old one.
     */
    public static Dialog detailsDialog = null;
    private static final Trace.Tag TAG = Trace.Tag.FW_UPG;
    /**
     * Set to 1 when the user cancels the update check, and reset to 0 each time that popup opens.
     */
    static int isCancelCheck = 0;
    public static boolean isHideButtonPress = false;

    int ifRegisteredBroadCastReceiver = 0;
    /**
     * Records DOWNLOAD_POPUP or UPDATE_CHECK_POPUP when those popups open. The other popups leave
     * it unchanged.
     */
    int currentPopup = 0;
    boolean mobileNetworkForDownload = false;
    TextView wifiSettingsButton;

    public int progress = 0;
    /**
     * Throttle state for updateNotificationValue. elapsedTime is measured from startTime until it
     * passes 500 ms; then the notification is refreshed and both values are reset.
     */
    long startTime = 0, elapsedTime = 0;
    private Popup() {
    }

    /**
     * mMap must hold Height and Width. A missing key returns null, which throws
     * NullPointerException when unboxed into the int fields.
     */
    public Popup(Context context, Handler handler, Map<String, Integer> mMap) {
        mContext = context;
        mHandler = handler;
        windowHeight = mMap.get("Height");
        windowWidth = mMap.get("Width");
    }

    public static Popup getPopup(Context context, Handler handler, Map<String, Integer> mMap) {
        if (p == null) {
            p = new Popup(context, handler, mMap);
        }

        return p;
    }

    /**
     * Returns null until the three-argument getPopup has run once.
     */
    public static Popup getPopup() {
        return p;
    }

    public void setDownloader(Download downloader) {
        mDownloader = downloader;
    }

    /**
     * Builds the plain message dialog used by the error and info popups. Only OK gets a listener
     * here, and it just dismisses, so callers replace it as needed. Any exception is logged and
     * swallowed, and the button fields then keep whatever they held before.
     */
    private void initiatePopupWindow(String title, String message) {
        try {

            detailsDialog = new Dialog(mContext, R.style.Theme_Default_CustomDialog);

            detailsDialog.setCanceledOnTouchOutside(false);
            // requestFeature has to run before setContentView, because Android rejects window
            // features once content has been added.
            detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            detailsDialog.setContentView(R.layout.dialog_latest_version_installed);
            // For a Korean locale the title is wrapped in bold markup and parsed with
            // Html.fromHtml. Other locales get the plain text.
            if (Locale.getDefault().toString().contains("ko_KR")) {
                ((TextView) detailsDialog.findViewById(R.id.dialog_latest_title)).setText(Html.fromHtml("<b>" + title + "</b>"));
            } else {
                ((TextView) detailsDialog.findViewById(R.id.dialog_latest_title)).setText(title);
            }
            ((TextView) detailsDialog.findViewById(R.id.dialog_latest_message)).setText(message);
            OKButton = (TextView) detailsDialog.findViewById(R.id.dialog_latest_okBtn);
            // Cancel is looked up but given no listener or visibility here. Each caller decides
            // whether to show it.
            CancelButton = (TextView) detailsDialog.findViewById(R.id.dialog_latest_cancelBtn);
            OKButton.setBackgroundResource(R.drawable.selector_dialog_button_acm);
            detailsDialog.findViewById(R.id.dialog_latest_okBtn).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    detailsDialog.dismiss();
                }
            });

            detailsDialog.show();

        } catch (Exception e) {

            Log.d("Popup",e.toString());
            e.printStackTrace();

        }

    }

    /**
     * Builds the progress dialog used for downloads. It stores the percentage view, amount view
     * and progress bar in the static fields that updateValue writes to.
     */
    private void initiateProgressPopupWindow(String title, String message) {
        Log.d("firmware", "initiateProgressPopupWindow()");
        try {

            detailsDialog = new Dialog(mContext, R.style.Theme_Default_CustomDialog);
            detailsDialog.setCanceledOnTouchOutside(false);
            // Back cannot close this dialog, so it closes only through the buttons the caller
            // wires or through dismissPopup.
            detailsDialog.setCancelable(false);
            detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            detailsDialog.setContentView(R.layout.custom_dialog_progress);

            if (Locale.getDefault().toString().contains("ko_KR")) {
                ((TextView) detailsDialog.findViewById(R.id.title)).setText(Html.fromHtml("<b>" + title + "</b>"));
            } else {
                ((TextView) detailsDialog.findViewById(R.id.title)).setText(title);
            }

            ((TextView) detailsDialog.findViewById(R.id.message)).setText(message);
            CancelButton = (TextView) detailsDialog.findViewById(R.id.cancelBtn);
            CancelButton.setBackgroundResource(R.drawable.selector_dialog_button_acm);
            OKButton = (TextView) detailsDialog.findViewById(R.id.okBtn);
            OKButton.setBackgroundResource(R.drawable.selector_dialog_button_acm);
            percentCopied = (TextView) detailsDialog.findViewById(R.id.percentage_copied);
            amountCopied = (TextView) detailsDialog.findViewById(R.id.amount_copied);
            mProgressBar = (ProgressBar) detailsDialog.findViewById(R.id.progress_bar);

            detailsDialog.show();

            Log.d("firmware", "so initiateProgressPopupWindow() is ok");

        } catch (Exception e) {

            Log.d("firmware", "initiateProgressPopupWindow()- error - " + e.toString());
            e.printStackTrace();

        }

    }

    /**
     * Same layout and setup as initiateProgressPopupWindow, used by showPopupForCopy. Its Korean
     * branch reads the titleString field instead of the title parameter; showPopupForCopy sets
     * both to the same text before calling.
     */
    private void initiateProgressPopupWindowForCopy(String title, String message) {
        Log.d("firmware", "initiateProgressPopupWindow()");
        try {
            detailsDialog = new Dialog(mContext, R.style.Theme_Default_CustomDialog);
            detailsDialog.setCanceledOnTouchOutside(false);
            detailsDialog.setCancelable(false);
            detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            detailsDialog.setContentView(R.layout.custom_dialog_progress);
            if (Locale.getDefault().toString().contains("ko_KR")) {
                ((TextView) detailsDialog.findViewById(R.id.title)).setText(Html.fromHtml("<b>" + titleString + "</b>"));
            } else {
                ((TextView) detailsDialog.findViewById(R.id.title)).setText(title);
            }

            ((TextView) detailsDialog.findViewById(R.id.message)).setText(message);
            CancelButton = (TextView) detailsDialog.findViewById(R.id.cancelBtn);
            CancelButton.setBackgroundResource(R.drawable.selector_dialog_button_acm);
            OKButton = (TextView) detailsDialog.findViewById(R.id.okBtn);
            OKButton.setBackgroundResource(R.drawable.selector_dialog_button_acm);
            percentCopied = (TextView) detailsDialog.findViewById(R.id.percentage_copied);
            amountCopied = (TextView) detailsDialog.findViewById(R.id.amount_copied);
            mProgressBar = (ProgressBar) detailsDialog.findViewById(R.id.progress_bar);
            detailsDialog.show();

            Log.d("firmware", "so initiateProgressPopupWindow() is ok");

        } catch (Exception e) {

            Log.d("firmware", "initiateProgressPopupWindow()- error - " + e.toString());
            e.printStackTrace();

        }

    }

    /**
     * Progress layout for the update check. Unlike the download version it does not call
     * setCancelable(false), so Back can still close it.
     */
    private void initiateUpdateCheckPopupWindow(String title, String message) {
        Log.d("firmware", "initiateProgressPopupWindow()");
        try {
            detailsDialog = new Dialog(mContext, R.style.Theme_Default_CustomDialog);
            detailsDialog.setCanceledOnTouchOutside(false);
            detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            detailsDialog.setContentView(R.layout.custom_dialog_progress);
            if (Locale.getDefault().toString().contains("ko_KR")) {
                ((TextView) detailsDialog.findViewById(R.id.title)).setText(Html.fromHtml("<b>" + title + "</b>"));
            } else {
                ((TextView) detailsDialog.findViewById(R.id.title)).setText(title);
            }

            ((TextView) detailsDialog.findViewById(R.id.message)).setText(message);
            CancelButton = (TextView) detailsDialog.findViewById(R.id.cancelBtn);
            CancelButton.setBackgroundResource(R.drawable.selector_dialog_button_acm);
            OKButton = (TextView) detailsDialog.findViewById(R.id.okBtn);
            OKButton.setBackgroundResource(R.drawable.selector_dialog_button_acm);
            percentCopied = (TextView) detailsDialog.findViewById(R.id.percentage_copied);
            amountCopied = (TextView) detailsDialog.findViewById(R.id.amount_copied);
            mProgressBar = (ProgressBar) detailsDialog.findViewById(R.id.progress_bar);
            // Tints the bar with a fixed colour through a SRC_IN filter, which replaces the
            // drawable's own colour with the filter colour.
            mProgressBar.getProgressDrawable().setColorFilter(Color.parseColor("#f9a825"), android.graphics.PorterDuff.Mode.SRC_IN);
            detailsDialog.show();
            Log.d("firmware", "so initiateProgressPopupWindow() is ok");
        } catch (Exception e) {
            Log.d("firmware", "initiateProgressPopupWindow()- error - " + e.toString());
            e.printStackTrace();

        }
    }

    /**
     * Builds the mobile-data warning dialog with Download, Cancel and Wi-Fi settings buttons.
     * showPopupForNotRoaming fills its detail fields and wires the buttons.
     */
    private void initiateMobileDataPopup(String title, String message) {
        try {

            detailsDialog = new Dialog(mContext, R.style.Theme_Default_CustomDialog);
            detailsDialog.setCanceledOnTouchOutside(false);
            detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            detailsDialog.setContentView(R.layout.custom_dialog_download_fail);
            if (Locale.getDefault().toString().contains("ko_KR")) {
                ((TextView) detailsDialog.findViewById(R.id.title)).setText(Html.fromHtml("<b>" + title + "</b>"));
            } else {
                ((TextView) detailsDialog.findViewById(R.id.title)).setText(title);
            }

            ((TextView) detailsDialog.findViewById(R.id.message)).setText(message);
            btnDownload = (TextView) detailsDialog.findViewById(R.id.btnDownload);
            btnDownload.setBackgroundResource(R.drawable.selector_dialog_button_acm);
            CancelButton = (TextView) detailsDialog.findViewById(R.id.cancelButton);
            CancelButton.setBackgroundResource(R.drawable.selector_dialog_button_acm);
            wifiSettingsButton = (TextView) detailsDialog.findViewById(R.id.wifi_settings_button);
            detailsDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the download progress popup with the bar at 0. Hide only closes the dialog and leaves
     * the download running. Cancel stops the download through the downloader.
     */
    public void showPopupForDownload() {

        dismissPopup();
        currentPopup = DOWNLOAD_POPUP;
        titleString = mContext.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER);
        msgSrting = mContext.getString(R.string.SS_DOWNLOADING_UPDATE_PACKAGE_ING_ABB);

        // Must run before the view fields below are touched, because this call assigns them.
        initiateProgressPopupWindow(titleString, msgSrting);
        percentCopied.setVisibility(View.VISIBLE);
        amountCopied.setVisibility(View.VISIBLE);
        OKButton.setVisibility(View.VISIBLE);
        OKButton.setOnClickListener(hide_button_click_listener);
        OKButton.setText(mContext.getString(R.string.TS_HIDE_ACBUTTON));
        CancelButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // When no downloader has been set, Cancel only closes the dialog and leaves the
                // download state alone.
                if (mDownloader != null) {
                    mDownloader.mNotificationCancel = true;
                    UpdateGearActivity.btnUpdate.setText(mContext.getString(R.string.SS_CHECK_FOR_UPDATES_ABB));
                    isHideButtonPress = false;
                    UpdateGearActivity.sendSleepOffDismiss();
                    mDownloader.cancelDownload();
                }

                dismissPopup();

            }

        });

        if(mProgressBar.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        // Resets to 0 so the bar starts empty before the first updateValue call.
        mProgressBar.setProgress(0);

    }

    /**
     * Opens the indeterminate progress popup shown while checking for updates. The percentage,
     * amount and OK views are hidden because no figures exist yet.
     */
    public void showPopupForUpdateCheck() {
        Log.d("firmware", "showPopupForUpdateCheck()");
        dismissPopup();
        currentPopup = UPDATE_CHECK_POPUP;
        titleString = mContext.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER);
        msgSrting = mContext.getString(R.string.WS_CHECKING_FOR_UPDATES_ING);
        initiateUpdateCheckPopupWindow(titleString, msgSrting);
        mProgressBar.setIndeterminate(true);
        if(percentCopied != null) {
            percentCopied.setVisibility(View.GONE);
        }
        if(amountCopied != null) {
            amountCopied.setVisibility(View.GONE);
        }
        if(OKButton != null) {
            OKButton.setVisibility(View.GONE);
        }
        // Cleared on each open, so a cancel from an earlier check does not carry over.
        isCancelCheck = 0;
        CancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                isCancelCheck = 1;
                // Notification id 2 belongs to the update check, and its manager is held by
                // UpdateGearActivity rather than this class.
                if (UpdateGearActivity.mNotifyManager_check != null) {

                    UpdateGearActivity.mNotifyManager_check.cancel(2);
                }
                dismissPopup();
            }
        });

    }

    /**
     * OK removes notification id 1 and closes. Cancel is hidden but still receives the dismiss
     * listener.
     */
    public void showPopupForCopyFaild() {

        dismissPopup();
        Trace.d(TAG, "firmware :showPopupForCopyFaild ");
        titleString = mContext.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER);
        msgSrting = mContext.getString(R.string.SS_FAILED_TO_COPY_THE_FIRMWARE_UPDATE_TO_THE_GEAR_360);
        initiatePopupWindow(titleString, msgSrting);

        OKButton.setVisibility(View.VISIBLE);
        OKButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Log.d("firmware", "Ok clicked for copy faild");
                if (mNotifyManager != null) {
                    // Id 1 is the single notification slot this class uses for copy progress,
                    // ready-to-install and failure messages.
                    mNotifyManager.cancel(1);
                }
                dismissDialog();

            }

        });
        if (CancelButton != null) {
            CancelButton.setVisibility(View.GONE);
            CancelButton.setOnClickListener(cancel_button_click_listener);

        }

    }

    /**
     * Retry prompt: OK retries the copy; Cancel closes with nothing else done.
     */
    public void showPopupForCopyAgain() {

        dismissPopup();
        titleString = mContext.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER);
        msgSrting = mContext.getString(R.string.SS_FAILED_TO_COPY_THE_FIRMWARE_UPDATE_TO_THE_GEAR_360_TAP_OK_TO_TRY_AGAIN);
        initiatePopupWindow(titleString, msgSrting);
        OKButton.setVisibility(View.VISIBLE);

        OKButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Log.d("firmware", "Ok clicked for again copy");

                // Clears the failed flag and the id 1 notification before message 70 is sent, so
                // the handler sees the retry as a clean start.
                UpdateGearActivity.isFirmwareCopyfailed = false;

                closeCopyNotificationAppClosed();

                mHandler.obtainMessage(70, 0).sendToTarget();

                dismissDialog();

            }

        });
        if (CancelButton != null) {

            CancelButton.setVisibility(View.VISIBLE);

            CancelButton.setOnClickListener(cancel_button_click_listener);

        }

    }

    /**
     * Only OK is shown, wired to the shared dismiss listener.
     */
    public void showPopupForLatestVersion() {
        dismissPopup();
        titleString = mContext.getString(R.string.MSS_LATEST_VERSION);
        msgSrting = mContext.getString(R.string.SS_THE_LATEST_VERSION_IS_ALREADY_INSTALLED);

        initiatePopupWindow(titleString, msgSrting);
        CancelButton.setVisibility(View.GONE);
        OKButton.setVisibility(View.VISIBLE);

        OKButton.setOnClickListener(cancel_button_click_listener);

    }

    public void showPopupForNetworkError() {
        dismissPopup();
        titleString = mContext.getString(R.string.SS_SOFTWARE_UPDATE_ABB2);
        msgSrting = mContext
                .getString(R.string.SS_UNABLE_TO_UPDATE_THE_SOFTWARE_A_NETWORK_OR_SERVER_ERROR_OCCURRED_TRY_AGAIN_LATER);
        initiatePopupWindow(titleString, msgSrting);
        OKButton.setVisibility(View.VISIBLE);
        // Gives OK a fixed width and height with centred text while Cancel is hidden.
        buttonConfiguration(OKButton);

        if (CancelButton != null) {
            CancelButton.setVisibility(View.GONE);
        }
        OKButton.setOnClickListener(cancel_button_click_listener);
    }

    public void showPopupForNoNetwork() {

        dismissPopup();

        titleString = mContext.getString(R.string.SS_NO_NETWORK_CONNECTION_M_STATUS_SBODY);
        msgSrting = mContext
                .getString(R.string.SS_WI_FI_NOT_AVAILABLE_TURN_ON_WI_FI_OR_DISABLE_WI_FI_ONLY_USING_MOBILE_NETWORKS_MAY_INCUR_ADDITIONAL_CHARGES);
        initiatePopupWindow(titleString, msgSrting);
        OKButton.setVisibility(View.VISIBLE);
        buttonConfiguration(OKButton);
        if (CancelButton != null) {
            CancelButton.setVisibility(View.GONE);
        }
        OKButton.setOnClickListener(cancel_button_click_listener);
    }

    /**
     * Uses the default dialog theme and its own layout and cannot be cancelled. It stays up until
     * another popup or dismissPopup replaces it.
     */
    public void showPopupForGearConnect() {
        dismissPopup();

        try {
            detailsDialog = new Dialog(mContext);
            detailsDialog.setCanceledOnTouchOutside(false);
            detailsDialog.setCancelable(false);
            detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            detailsDialog.setContentView(R.layout.custom_popup_connect_gear);

            TextView message = (TextView) detailsDialog.findViewById(R.id.message);

            // The checking message is formatted with the device header string as its argument.
            message.setText(String.format(mContext.getString(R.string.WS_CHECKING_FOR_UPDATES_ING),
                    mContext.getString(R.string.SS_GEAR_360_HEADER)));

            detailsDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPopupForNotRoaming() {
        Log.d("firmware", "showPopupForNotRoaming()");
        dismissPopup();

        titleString = mContext.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER);
        msgSrting = mContext.getString(R.string.SS_DOWNLOADING_MAY_RESULT_IN_ADDITIONAL_CHARGES_KEEP_YOUR_MOBILE_DEVICE_AND_GEAR_360_CONNECTED_MSG);
        initiateMobileDataPopup(titleString, msgSrting);

        // File size and descriptions come from default SharedPreferences. With nothing stored, the
        // size shows as 0 and the description falls back to the string nothing, which has no
        // markers and so passes through languageChangeFunction unchanged.
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        int fileSizeupdate = myPrefs.getInt("FWfilesize", 0);
        Trace.d(TAG, "firmware==> to show download File size of FW gear 360 in popup , value is: " + fileSizeupdate);

        String KorDesCription = myPrefs.getString("KorDesCription", "nothing");
        String Description = myPrefs.getString("Description", "nothing");

        // The size line goes into its own field, separate from the description text set below.
        String details = String.format(mContext.getResources().getString(R.string.SS_UPDATE_DETAILS_HPS_MB_C), fileSizeupdate);
        ((TextView) detailsDialog.findViewById(R.id.message_fw_update_details_fail)).setText(details);

        // Korean shows the stored Korean description as it is. Every other language picks its
        // section out of the marked-up description.
        if (Locale.getDefault().getLanguage().equals("ko")) {
            details = KorDesCription;
        } else {
            details = languageChangeFunction(Description);
        }
        ((TextView) detailsDialog.findViewById(R.id.message_fw_update_details1)).setText(details);

        if (btnDownload != null) {
            btnDownload.setVisibility(View.VISIBLE);
            // The Download button is relabelled OK. mOnClickListener treats a click on it as the
            // go-ahead to download.
            btnDownload.setText(mContext.getString(R.string.TS_OK_BUTTON_ABB5));
            btnDownload.setOnClickListener(mOnClickListener);
        }
        if (wifiSettingsButton != null) {
            wifiSettingsButton.setVisibility(View.VISIBLE);
            wifiSettingsButton.setOnClickListener(wifiSetting_button_click_listener);
        }
        if (CancelButton != null) {
            CancelButton.setVisibility(View.VISIBLE);
            CancelButton.setOnClickListener(cancel_button_click_listener);
        }
    }

    /**
     * OK only closes. Unlike showPopupForNotRoaming, this popup offers no Wi-Fi settings shortcut.
     */
    public void showPopupForRoaming() {

        dismissPopup();
        titleString = mContext.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER);
        msgSrting = mContext
                .getString(R.string.SS_WHEN_ROAMING_ABROAD_YOU_CAN_ONLY_DOWNLOAD_UPDATE_VIA_WI_FI_NETWORK_CONNECT_TO_WI_FI_NETWORK_Q);

        initiatePopupWindow(titleString, msgSrting);
        if (OKButton != null) {
            OKButton.setVisibility(View.VISIBLE);
            buttonConfiguration(OKButton);
            OKButton.setOnClickListener(cancel_button_click_listener);
        }
        if (CancelButton != null) {
            CancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shared dismiss handler. It closes the dialog if it is showing, then calls dismissPopup,
     * which finds the dialog already closed and does nothing more.
     */
    private OnClickListener cancel_button_click_listener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {

            if (detailsDialog != null && detailsDialog.isShowing()) {
                detailsDialog.dismiss();
            }

            dismissPopup();
        }
    };

    /**
     * Sets isHideButtonPress and relabels the activity's update button only while the dialog is
     * showing. A click after the dialog has gone changes nothing but the dismiss call.
     */
    private OnClickListener hide_button_click_listener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {

            if (detailsDialog != null && detailsDialog.isShowing()) {

                isHideButtonPress = true;
                Log.d("firmware", "Hide Button press.....................");
                UpdateGearActivity.btnUpdate.setText(mContext.getString(R.string.SS_SHOW_SK));
                detailsDialog.dismiss();
            }

            dismissPopup();
        }
    };

    /**
     * Opens the system Wi-Fi settings only if the dialog was showing, closing the dialog first.
     */
    private OnClickListener wifiSetting_button_click_listener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {


            if (detailsDialog != null && detailsDialog.isShowing()) {
                detailsDialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                mContext.startActivity(intent);
            }

            dismissPopup();
        }
    };

    /**
     * Unlike the other error popups, OK here reports to the handler after closing instead of only
     * dismissing.
     */
    public void showPopupForDeviceDisConnectionError() {
        dismissPopup();

        titleString = mContext.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER);
        msgSrting = mContext.getString(R.string.WS_THE_PHONE_DISCONNECTED_FROM_THE_NETWORK_BEFORE_THE_DOWNLOAD_COMPLETED_MSG);
        initiatePopupWindow(titleString, msgSrting);

        OKButton.setVisibility(View.VISIBLE);
        buttonConfiguration(OKButton);

        if (CancelButton != null) {
            CancelButton.setVisibility(View.GONE);
        }

        OKButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                dismissPopup();

                mHandler.obtainMessage(410, 72).sendToTarget();

            }

        });
    }

    public void showPopupForConnectionError() {

        dismissPopup();
        titleString = mContext.getString(R.string.SS_CONNECTION_ERROR_HEADER);
        msgSrting = mContext.getString(R.string.SS_CHECK_YOUR_GEAR_360_BLUETOOTH_SETTINGS_AND_TRY_AGAIN);
        initiatePopupWindow(titleString, msgSrting);

        OKButton.setVisibility(View.VISIBLE);
        buttonConfiguration(OKButton);

        if (CancelButton != null) {

            CancelButton.setVisibility(View.GONE);
        }

        OKButton.setOnClickListener(cancel_button_click_listener);

    }

    /**
     * Builds the full-screen install prompt inline instead of through an initiate helper. Its
     * Later and Install buttons route to mOnClickListener.
     */
    public void showPopupForInstall() {
        dismissPopup();

        titleString = mContext.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER);
        msgSrting = mContext.getString(R.string.SS_THE_UPDATE_PACKAGE_HAS_BEEN_DOWNLOADED_AND_COPIED_TO_YOUR_GEAR_360_TAP_INSTALL_BELOW_TO_INSTALL_THE_UPDATE);

        detailsDialog = new Dialog(mContext, R.style.Theme_Default_CustomDialog);

        detailsDialog.setCanceledOnTouchOutside(false);
        detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested on both the window and the dialog before content is
        // set. FLAG_FULLSCREEN hides the status bar.
        detailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        detailsDialog.setContentView(R.layout.dialog_fw_custom);
        // Called after setContentView so the window is stretched to the full screen instead of
        // wrapping its content.
        detailsDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        if (Locale.getDefault().toString().contains("ko_KR")) {
            ((TextView) detailsDialog.findViewById(R.id.title_install)).setText(Html.fromHtml("<b>" + titleString + "</b>"));
        } else {
            ((TextView) detailsDialog.findViewById(R.id.title_install)).setText(titleString);
        }

        ((TextView) detailsDialog.findViewById(R.id.message_install)).setText(msgSrting);

        // Prints DownloadedValueTotalSize, which is the total from the last updateValue call, or 0
        // if none has run.
        String details = String.format(mContext.getResources().getString(R.string.SS_UPDATE_DETAILS_HPS_MB_C), DownloadedValueTotalSize);
        ((TextView) detailsDialog.findViewById(R.id.message_fw_update_details)).setText(details);

        if (Locale.getDefault().getLanguage().equals("ko")) {
            details = Util.getFWDescrip2Kor();
        } else {

            details = languageChangeFunction(Util.getFWDescrip1());
        }

        ((TextView) detailsDialog.findViewById(R.id.message_fw_update_details1)).setText(details);

        btnLater = (TextView) detailsDialog.findViewById(R.id.btnLater);
        btnLater.setBackgroundResource(R.drawable.selector_dialog_button_acm);
        // After three Later presses (count >= 3) the button reads Cancel. mOnClickListener checks
        // this label to decide whether to drop the pending install.
        if (isLaterbtnPress3Timeup >= LATER_BUTTON_PRESS_3TIMES) {
            btnLater.setText(mContext.getString(R.string.TS_CANCEL_ACBUTTON3));
        } else {
            btnLater.setText(mContext.getString(R.string.TS_LATER_BUTTON_ABB));
        }
        btnInstall = (TextView) detailsDialog.findViewById(R.id.btnInstall);
        btnInstall.setBackgroundResource(R.drawable.selector_dialog_button_acm);
        btnLater.setOnClickListener(mOnClickListener);
        btnInstall.setOnClickListener(mOnClickListener);
        detailsDialog.show();

    }


    /**
     * One handler for the Later, Install and Download buttons, told apart by comparing the clicked
     * view to the fields. Each popup replaces those fields, so only the newest popup's buttons are
     * recognised.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == btnLater) {
                // Worked through: three presses take the count from 0 to 3 while the label reads
                // Later. The next popup shows Cancel; pressing it raises the count to 4, matches
                // the Cancel label below and resets the count to 0.
                isLaterbtnPress3Timeup++;
                // Only when a manager and builder already exist does it replace notification id 1
                // with a non-ongoing ready-to-install message that relaunches UpdateGearActivity.
                if (mNotifyManager != null && mBuilder != null) {

                    isLaterbuttonPress = true;
                    Intent notificationIntent = new Intent(mContext, UpdateGearActivity.class);
                    notificationIntent.setAction(Intent.ACTION_MAIN);
                    notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    PendingIntent pcontentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);

                    // A new builder is created, so the earlier progress settings are not carried
                    // into this notification.
                    mBuilder = new NotificationCompat.Builder(mContext);
                    mBuilder.setContentTitle(mContext.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER));
                    mBuilder.setSmallIcon(R.drawable.stat_sys_download_anim0);
                    mBuilder.setContentText(mContext.getString(R.string.SS_THE_LATEST_SOFTWARE_UPDATE_IS_READY_TO_BE_INSTALLED));
                    mBuilder.setOngoing(false);
                    mBuilder.setContentIntent(pcontentIntent);
                    mNotifyManager.notify(1, mBuilder.build());
                }
                TextView txtInstall = (TextView) v;
                // A match on the Cancel label means Later had been pressed at least three times
                // before. The notification is then removed, the counter reset and the copy marked
                // incomplete.
                if (txtInstall.getText().toString().equals(mContext.getString(R.string.TS_CANCEL_ACBUTTON3).trim())) {
                    closeCopyNotificationAppClosed();
                    isLaterbtnPress3Timeup = 0;

                    UpdateGearActivity.isCopyCompleted = false;
                }
                dismissPopup();

                // Message 69 is sent for both Later and Cancel. Only the state changes above
                // differ.
                mHandler.obtainMessage(69, 0).sendToTarget();
            } else if (v == btnInstall) {
                isLaterbuttonPress = false;
                TextView txtInstall = (TextView) v;
                // Only a button still labelled with the install string starts installation through
                // message 30 and clears notification id 1. Any other label leads to
                // showConfirmInstallPopup.
                if (txtInstall.getText().toString().equals(mContext.getString(R.string.SS_INSTALL).trim())) {
                    dismissPopup();
                    if (mNotifyManager != null) {
                        mNotifyManager.cancel(1);
                    }
                    mHandler.obtainMessage(30, 0).sendToTarget();
                } else {

                    showConfirmInstallPopup();
                }
            } else if (v == btnDownload) {

                dismissPopup();

                // The gear-connect popup replaces this one before message 50 is sent, so it is on
                // screen while the handler works.
                showPopupForGearConnect();

                mHandler.obtainMessage(50, 50).sendToTarget();
            }
        }

    };

    /**
     * Notice shown before installing. It uses the same button ids and the same Later labelling
     * rule as showPopupForInstall, but has no Korean bold title and no full-screen window.
     */
    public void showPopupForInstallNoti() {
        dismissPopup();
        titleString = mContext.getString(R.string.SS_NOTICE_ABB);
        msgSrting = mContext
                .getString(R.string.SS_DURING_THE_INSTALLATION_YOU_CANNOT_USE_YOUR_GEAR_360_THE_GEAR_360_SETTINGS_WILL_REVERT_TO_THEIR_DEFAULTS_AND_WILL_NEED_TO_BE_RECONFIGURED_MSG);
        detailsDialog = new Dialog(mContext, R.style.Theme_Default_CustomDialog);

        detailsDialog.setCanceledOnTouchOutside(false);
        detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        detailsDialog.setContentView(R.layout.dialog_install);

        ((TextView) detailsDialog.findViewById(R.id.title_install)).setText(titleString);
        ((TextView) detailsDialog.findViewById(R.id.message_install)).setText(msgSrting);

        btnLater = (TextView) detailsDialog.findViewById(R.id.btnLater);
        btnLater.setBackgroundResource(R.drawable.selector_dialog_button_acm);
        btnInstall = (TextView) detailsDialog.findViewById(R.id.btnInstall);

        if (isLaterbtnPress3Timeup >= LATER_BUTTON_PRESS_3TIMES) {
            btnLater.setText(mContext.getString(R.string.TS_CANCEL_ACBUTTON3));
        } else {
            btnLater.setText(mContext.getString(R.string.TS_LATER_BUTTON_ABB));
        }
        btnInstall.setBackgroundResource(R.drawable.selector_dialog_button_acm);

        btnLater.setOnClickListener(mOnClickListener);
        btnInstall.setOnClickListener(mOnClickListener);

        detailsDialog.show();
    }

    /**
     * Hides Later and relabels Install as OK. The click still goes through mOnClickListener's
     * Install branch, which compares the label with the install string.
     */
    public void showConfirmInstallPopup() {
        dismissPopup();

        titleString = mContext.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER);
        msgSrting = mContext.getString(R.string.SS_THE_UPDATE_PACKAGE_WILL_BE_INSTALLED_AND_THE_GEAR_360_WILL_RESTART);

        detailsDialog = new Dialog(mContext, R.style.Theme_Default_CustomDialog);

        detailsDialog.setCanceledOnTouchOutside(false);
        detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        detailsDialog.setContentView(R.layout.dialog_install);

        if (Locale.getDefault().toString().contains("ko_KR")) {
            ((TextView) detailsDialog.findViewById(R.id.title_install)).setText(Html.fromHtml("<b>" + titleString + "</b>"));
        } else {
            ((TextView) detailsDialog.findViewById(R.id.title_install)).setText(titleString);
        }

        ((TextView) detailsDialog.findViewById(R.id.message_install)).setText(msgSrting);

        btnLater = (TextView) detailsDialog.findViewById(R.id.btnLater);
        btnLater.setBackgroundResource(R.drawable.selector_dialog_button_acm);
        btnInstall = (TextView) detailsDialog.findViewById(R.id.btnInstall);
        btnInstall.setBackgroundResource(R.drawable.selector_dialog_button_acm);
        btnLater.setVisibility(View.GONE);

        btnInstall.setText(mContext.getString(R.string.TS_OK_BUTTON_ABB5));

        btnInstall.setOnClickListener(mOnClickListener);

        detailsDialog.show();

    }

    /**
     * Creates ongoing notification id 1 at 1 of 100 on a new thread. It stores the manager and
     * builder in the fields that updateNotificationValue and the Later handler check for null, so
     * those calls skip the notification until this thread has run.
     */
    public void showNotificationForCopy() {

        Intent startActivity = new Intent(mContext, UpdateGearActivity.class);
        startActivity.putExtra("NotificationMessage", true);
        startActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // With FLAG_UPDATE_CURRENT and request code 0, this pending intent updates the extras of
        // any earlier one for the same activity.
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, startActivity, PendingIntent.FLAG_UPDATE_CURRENT | Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);

        new Thread(new Runnable() {
            public void run() {

                mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                mBuilder = new NotificationCompat.Builder(mContext);
                // setProgress(100, 1, false) shows a determinate bar at 1 percent until
                // updateNotificationValue raises it.
                mBuilder.setContentTitle(mContext.getString(R.string.SS_COPYING_DOWNLOADED_FILE_TO_GEAR_360_ING)).setSmallIcon(R.drawable.stat_sys_download_anim0).setProgress(100, 1, false);
                mBuilder.setOngoing(true);
                mBuilder.setContentIntent(resultPendingIntent);

                mNotifyManager.notify(1, mBuilder.build());

            }

        }).start();

    }

    /**
     * Same as the download progress popup but without Cancel, so from here the copy can only be
     * hidden, not stopped.
     */
    public void showPopupForCopy() {

        dismissPopup();
        currentPopup = DOWNLOAD_POPUP;
        titleString = mContext.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER);
        msgSrting = mContext.getString(R.string.SS_COPYING_DOWNLOADED_FILE_TO_GEAR_360_ING);

        initiateProgressPopupWindowForCopy(titleString, msgSrting);
        percentCopied.setVisibility(View.VISIBLE);
        amountCopied.setVisibility(View.VISIBLE);
        OKButton.setVisibility(View.VISIBLE);
        OKButton.setOnClickListener(hide_button_click_listener);
        OKButton.setText(mContext.getString(R.string.TS_HIDE_ACBUTTON));

        if (CancelButton != null) {

            CancelButton.setVisibility(View.GONE);
        }
        if(mProgressBar.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mProgressBar.setProgress(0);

    }

    /**
     * deviceType must match one of the two literals checked below; any other value leaves
     * msgSrting as the previous popup set it. The size is passed as a string with a unit, so 300
     * becomes the arguments 300 and MB.
     */
    public void showPopupForMemoryError(String deviceType, int downloadSize) {
        dismissPopup();

        String mDownloadSize = "" + downloadSize;
        titleString = mContext.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER);
        if (deviceType.equals("Phone")) {
            msgSrting = String.format(
                    mContext.getResources().getString(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_MOBILE_DEVICE_STORAGE_HP1SS_P2SS_NEEDED_DELETE_SOME_ITEMS_AND_TRY_AGAIN),
                    mDownloadSize, "MB");
        } else if (deviceType.equals("Gear360")) {
            msgSrting = String.format(
                    mContext.getResources().getString(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE_HP1SS_P2SS_NEEDED_DELETE_SOME_ITEMS_AND_TRY_AGAIN),
                    mDownloadSize, "MB");
        }
        initiatePopupWindow(titleString, msgSrting);
        OKButton.setVisibility(View.VISIBLE);

        if (CancelButton != null) {

            CancelButton.setVisibility(View.GONE);
        }

        OKButton.setOnClickListener(cancel_button_click_listener);

    }




    /**
     * The two checks are independent if statements, and an unmatched deviceType keeps the previous
     * msgSrting. The battery level is the format argument in both messages.
     */
    public void showPopupForBatteryError(String deviceType, int batterylevel) {
        dismissPopup();

        titleString = mContext.getString(R.string.SS_BATTERY_LOW_ABB);
        if (deviceType.equals("Gear360")) {
            msgSrting = String.format(
                    mContext.getResources().getString(
                            R.string.SS_UNABLE_TO_COPY_THE_FIRMWARE_UPDATE_TO_YOUR_GEAR_360_CONNECT_YOUR_GEAR_360_TO_A_CHARGER_AND_RECHARGE_THE_BATTERY_TO_AT_LEAST_PDP_THEN_MSG),
                    batterylevel);
        }
        if (deviceType.equals("Phone")) {
            msgSrting = String.format(
                    mContext.getResources().getString(
                            R.string.SS_UNABLE_TO_COPY_THE_FIRMWARE_UPDATE_TO_YOUR_GEAR_360_CONNECT_YOUR_MOBILE_DEVICE_TO_A_CHARGER_MSG),
                    batterylevel);
        }

        initiatePopupWindow(titleString, msgSrting);
        OKButton.setVisibility(View.VISIBLE);

        if (CancelButton != null) {

            CancelButton.setVisibility(View.GONE);
        }

        OKButton.setOnClickListener(cancel_button_click_listener);

    }

    /**
     * The format argument is a fixed value rather than a parameter, unlike
     * showPopupForBatteryError.
     */
    public void showPopupForBatteryErrorPhoneBeforeDW() {
        dismissPopup();

        titleString = mContext.getString(R.string.SS_BATTERY_LOW_ABB);
        String msgStringph = String.format(
                mContext.getResources().getString(
                        R.string.SS_UNABLE_TO_DOWNLOAD_THE_GEAR_360_FIRMWARE_UPDATE_TO_YOUR_MOBILE_DEVICE_CONNECT_YOUR_MOBILE_DEVICE_MSG),
                15);

        initiatePopupWindow(titleString, msgStringph);
        OKButton.setVisibility(View.VISIBLE);

        if (CancelButton != null) {

            CancelButton.setVisibility(View.GONE);
        }

        OKButton.setOnClickListener(cancel_button_click_listener);

    }

    public void showPopupForNOSDcard() {
        dismissPopup();
        titleString = mContext.getString(R.string.SS_UNABLE_TO_UPDATE_GEAR_360_FIRMWARE_HEADER_ABB);
        String msgString = mContext.getString(R.string.SS_INSERT_AN_SD_CARD_INTO_YOUR_GEAR_360_THEN_TRY_AGAIN);
        initiatePopupWindow(titleString, msgString);
        OKButton.setVisibility(View.VISIBLE);

        if (CancelButton != null) {

            CancelButton.setVisibility(View.GONE);
        }

        OKButton.setOnClickListener(cancel_button_click_listener);

    }

    /**
     * Shows the same network-error text as showPopupForNetworkError, but OK uses its own dismiss
     * listener and the button keeps its layout size.
     */
    public void showPopupForDownloadPausedWifiOnlyDisable() {

        dismissPopup();
        Log.d("firmware", "onMethod showPopupForDownloadPausedWifiOnlyDisable()");

        titleString = mContext.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER);
        msgSrting = mContext.getString(R.string.SS_UNABLE_TO_UPDATE_THE_SOFTWARE_A_NETWORK_OR_SERVER_ERROR_OCCURRED_TRY_AGAIN_LATER);

        initiatePopupWindow(titleString, msgSrting);
        OKButton.setVisibility(View.VISIBLE);

        if (CancelButton != null) {

            CancelButton.setVisibility(View.GONE);
        }

        OKButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                dismissPopup();

            }

        });

    }

    /**
     * Cancel is hidden. OK closes the dialog and sends message 754, while Back closes it without
     * sending any message, since this dialog is not made non-cancellable.
     */
    public void showPopupForInstallOkButton() {

        dismissPopup();
        Log.d("firmware", "onMethod showPopupForinstallokBtnpress");

        titleString = mContext.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER);
        msgSrting = mContext.getString(R.string.SS_THE_UPDATE_PACKAGE_WILL_BE_INSTALLED_AND_THE_GEAR_360_WILL_RESTART);

        initiatePopupWindow(titleString, msgSrting);

        OKButton.setVisibility(View.VISIBLE);

        if (CancelButton != null) {

            CancelButton.setVisibility(View.GONE);
        }

        OKButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                dismissPopup();
                mHandler.obtainMessage(754, 0).sendToTarget();

            }

        });

    }

    /**
     * Throttles refreshes of notification id 1. Each call measures elapsedTime from startTime, and
     * once it exceeds 500 ms the update is posted to the main thread. Because startTime starts at
     * 0, the first call computes a very large elapsed value and the second call posts. The figure
     * shown comes from percentDownloadedValue, so updateValue supplies the numbers.
     */
    public void updateNotificationValue(DownloadInfo mprogress) {
        Log.d("firmware", DownloadInfo.percentDownloaded + "");

        if (elapsedTime > 500) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mBuilder != null && mNotifyManager != null) {
                        mBuilder.setContentInfo(percentDownloadedValue + "%").setProgress(100, percentDownloadedValue, false);
                        mNotifyManager.notify(1, mBuilder.build());
                    }
                    // The reset runs inside the posted runnable on the main thread, so the next
                    // window is timed from when the notification was actually updated.
                    startTime = System.currentTimeMillis();
                    elapsedTime = 0;
                }
            });

            Log.d("firmware", DownloadInfo.percentDownloaded + "Progress");

        } else {
            // Uses Date.getTime, which returns the same epoch milliseconds as the
            // System.currentTimeMillis value stored in startTime.
            elapsedTime = (new Date()).getTime() - startTime;
        }

    }

    /**
     * Copies the static DownloadInfo figures into the dialog and the static fields; the argument
     * itself is not read. Floats print with a decimal, so 12.5 of 50.0 gives 12.5MB/50.0MB.
     */
    public void updateValue(DownloadInfo mprogress) {
        percentDownloadedValue = DownloadInfo.percentDownloaded;
        percentCopied.setText(percentDownloadedValue + "%");
        // No maximum is set here, so the percentage maps directly onto the bar only while it keeps
        // the default maximum of 100.
        mProgressBar.setProgress(percentDownloadedValue);
        DownloadedValueSize = DownloadInfo.downloadedSize;
        DownloadedValueTotalSize = DownloadInfo.totalSize;
        amountCopied.setText(DownloadedValueSize + "MB/" + DownloadedValueTotalSize + "MB");

    }

    public void dismissDialog() {
        if (detailsDialog != null && detailsDialog.isShowing()) {
            detailsDialog.dismiss();
        }
    }

    /**
     * Called before every new popup. Any exception from dismissing is logged rather than thrown,
     * so a failed dismiss does not stop the next popup.
     */
    public void dismissPopup() {
        try {
            dismissDialog();
        } catch (Exception e) {
            Log.d("firmware", "dismissPopup -- error:" + e.toString());
        }
    }

    /**
     * Writes raw pixel width and height into the button's existing layout params. Views taken from
     * the dialog's inflated layout already have params to change.
     */
    private void buttonConfiguration(TextView OKbutton) {
        ViewGroup.LayoutParams params = OKbutton.getLayoutParams();
        OKbutton.setGravity(Gravity.CENTER);
        params.width = 280;
        params.height = 144;
        OKbutton.setLayoutParams(params);
    }

    /**
     * Replaces notification id 1 with a non-ongoing failure message that reopens
     * UpdateGearActivity with NotificationMessage set. Unlike showNotificationForCopy, it builds
     * the notification on the calling thread.
     */
    public void showFailtocopyNotification() {
        if (mNotifyManager != null) {
            mNotifyManager.cancel(1);
        }
        Trace.d(TAG, "firmware : Notification Change");

        Intent startActivity = new Intent(mContext, UpdateGearActivity.class);
        startActivity.putExtra("NotificationMessage", true);
        startActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        final PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, startActivity, PendingIntent.FLAG_UPDATE_CURRENT | Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);

        mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setContentTitle(mContext.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER)).setSmallIcon(R.drawable.stat_sys_download_anim0)
                .setContentText(mContext.getString(R.string.SS_FAILED_TO_COPY_UPDATE_PACKAGE_SBODY));
        mBuilder.setOngoing(false);
        mBuilder.setContentIntent(resultPendingIntent);
        mNotifyManager.notify(1, mBuilder.build());

    }

    /**
     * Removes notification id 1 whatever it currently holds. It does nothing if no manager was
     * ever obtained.
     */
    public void closeCopyNotificationAppClosed() {

        if (mNotifyManager != null) {
            mNotifyManager.cancel(1);
        }

    }

    /**
     * Splits on the six markers. For a text of marked ENG, FRN and CHN sections in that order, the
     * array is empty, Hi, empty, Salut, empty, Ni, because split drops the trailing empty piece,
     * so the sections sit at indices 1, 3 and 5. Text with fewer than 6 pieces is returned
     * unchanged.
     */
    private String languageChangeFunction(String Description) {

        // Description holds English, French and Chinese sections between start/end markers
        String arr[] = Description.split("<ENG/Start>|<ENG/End>|<FRN/Start>|<FRN/End>|<CHN/Start>|<CHN/End>");
        Trace.d(TAG, "firmware : Language of device :" + Locale.getDefault().getLanguage() + ", length: " + arr.length);
        // The length check guards the index reads. A description holding only one or two sections
        // falls through to the last branch and is returned whole.
        if (Locale.getDefault().getLanguage().equals("en") && arr.length >= 6) {

            Trace.d(TAG, "firmwareLanguage change ENG Value = " + arr[1].trim());
            Description = arr[1].trim();

        } else if (Locale.getDefault().getLanguage().equals("fr") && arr.length >= 6) {

            Trace.d(TAG, "firmwareLanguage change FRN Value = " + arr[3].trim());
            Description = arr[3].trim();

        } else if (Locale.getDefault().getLanguage().equals("zh") && arr.length >= 6) {

            Trace.d(TAG, "firmwareLanguage change CHN Value = " + arr[5].trim());
            Description = arr[5].trim();

        } else if (arr.length >= 6) {

            Trace.d(TAG, "firmwareLanguage change Default ENG Value = " + arr[1].trim());
            Description = arr[1].trim();
        } else {
            Trace.d(TAG, "firmwareLanguage change No Value = " + Description);
        }

        return Description;

    }


}
