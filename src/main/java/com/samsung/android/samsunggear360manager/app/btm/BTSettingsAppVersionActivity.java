/*
 * Shows the app version screen and drives an in-app update. onCreate enables the update button
 * from static flags in AppGalleryActivity. A click either opens the store listing or runs
 * apkUpdateNow, which installs a matching APK already in Downloads or starts a download through
 * StubUtil. StubUtil reports back through the StubListener methods here: a download URL leads to
 * downloadAPK, and a finished download leads to installApkNormally. One static dialog field holds
 * whichever popup is showing, and its progress views are published in static fields while the
 * download popup is up.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubData;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.apk.update.util.StubUtil;
import com.samsung.android.samsunggear360manager.app.btm.activitystack.ActivityStack;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.SAPInstallerActivity;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

@SuppressLint("HandlerLeak") public class BTSettingsAppVersionActivity extends Activity implements StubListener {
    /**
     * Progress views of the download popup. initiateProgressPopupWindow sets them, and onDestroy
     * nulls them. Being public and static, they are reachable outside this instance.
     */
    public static TextView percentAPKCopied;
    public static ProgressBar apkProgressBar;
    public static Handler apkHandler;
    Button app_version_btnUpdate;
    TextView OKButton, CancelButton, rvf_setting_app_version_h_txt, rvf_setting_app_version_c_txt;
    /**
     * Shared by every popup this screen opens. Each new popup replaces the reference, so
     * dismissPopup reaches only the latest one. Because the field is static, it can point at a
     * dialog owned by another instance of this activity.
     */
    public static Dialog detailsDialog = null;
    ActionBar actionBar;
    String versionName;
    /**
     * Holds the FROM extra of the launching intent, or null when the intent has none.
     */
    String mCameFrom = "";

    @SuppressLint("NewApi") @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with ActivityStack. The matching calls in onResume, onPause and onDestroy keep
        // its record of this activity in step with the lifecycle.
        ActivityStack.getInstance().regOnCreateState(this);
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.TS_GEAR_360_MANAGER_VERSION_MBODY);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        /***********APK UPDATE - initializing the stubClient **************/
        StubUtil.init(getApplicationContext());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting_app_version);
        
        /***********APK UPDATE - Run if there is a new version available **************/
        app_version_btnUpdate = (Button) findViewById(R.id.app_version_btnUpdate);
        // The button starts disabled with the up-to-date label, and the branches below override
        // that only when a flag reports an update. The store flag is checked first, but both
        // update branches set the same state.
        app_version_btnUpdate.setEnabled(false);
        app_version_btnUpdate.setText(R.string.TS_LATEST_VERSION_INSTALLED_BUTTON_ABB);
        if (AppGalleryActivity.updateAvailableInplayStore) {
            app_version_btnUpdate.setEnabled(true);
            app_version_btnUpdate.setClickable(true);
            app_version_btnUpdate.setText(R.string.TS_UPDATE_NOW_MBODY);
        }
        else if (AppGalleryActivity.updateAvailable) {
            app_version_btnUpdate.setEnabled(true);
            app_version_btnUpdate.setClickable(true);
            app_version_btnUpdate.setText(R.string.TS_UPDATE_NOW_MBODY);
        } 
        else {
            app_version_btnUpdate.setEnabled(false);
            app_version_btnUpdate.setClickable(false);
            app_version_btnUpdate.setText(R.string.TS_LATEST_VERSION_INSTALLED_BUTTON_ABB);
        }

        // getStringExtra gives null when the extra is absent, hence the null check before equals.
        // With FROM set to RVF, the update starts at once, before the click listener is attached.
        mCameFrom = getIntent().getStringExtra("FROM");
        if (null != mCameFrom && mCameFrom.equals("RVF")) {
            Trace.d(Trace.Tag.COMMON, "==> A : Came From RVF");
            apkUpdateNow();
        }

        app_version_btnUpdate.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                // The store flag alone is not enough: the listing opens only when
                // SAPInstallerActivity.googlePlayStore is also set, and the direct APK path needs
                // that flag cleared.
                if (AppGalleryActivity.updateAvailableInplayStore && SAPInstallerActivity.googlePlayStore) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.samsung.android.samsunggear360manager"));
                    startActivity(intent);
                }
                else if (AppGalleryActivity.updateAvailable && !SAPInstallerActivity.googlePlayStore) {
                    apkUpdateNow();
                }
            }
        });

        /***********APK UPDATE Ends **************/
        rvf_setting_app_version_h_txt = (TextView) findViewById(R.id.rvf_setting_app_version_h_txt);
        rvf_setting_app_version_c_txt = (TextView) findViewById(R.id.rvf_setting_app_version_c_btn_txt);
        //first line RTL/LTR
        if (isRTL()) {
            rvf_setting_app_version_c_txt.setGravity(Gravity.RIGHT);
            rvf_setting_app_version_h_txt.setGravity(Gravity.RIGHT);
        }
        else {
            rvf_setting_app_version_c_txt.setGravity(Gravity.LEFT);
            rvf_setting_app_version_h_txt.setGravity(Gravity.LEFT);
        }
        rvf_setting_app_version_c_txt.setText(StubUtil.getVersionName());
    }

    private void apkUpdateNow() {
        // A suitable APK already in the public Downloads folder is installed directly, with no
        // network use.
        if (isSDcardVersionLatest()) {
            // phone sd card is have latest version
            Intent inst = new Intent(android.content.Intent.ACTION_VIEW);
            // This path must match the one isSDcardVersionLatest checked: the prefix, the literal
            // 01, then the suffix.
            inst.setDataAndType(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + File.separator + StubUtil.APK_FILE_PREFIX + "01" + StubUtil.APK_FILE_SUFFIX)),
                    "application/vnd.android.package-archive");
            // The package installer is launched with request code 0.
            inst.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivityForResult(inst, 0);
        }
        else {
            StubUtil.removeDownloadedApks();
            // apkUpdateNow is called only from onCreate and the click listener, both on the UI
            // thread, so runOnUiThread shows the download popup at once. Without a network,
            // showPopupForNoNetwork then dismisses that popup and shows its own in its place.
            runOnUiThread(new Runnable() {
                public void run() {
                    showPopupForDownload();
                }
            });
            if (isNetworkAvailable())
                apkStartDownload();
            else {
                showPopupForNoNetwork();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN resets the idle check, so it happens once per gesture rather than on
        // every move. The event is always passed on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            CheckLastInput.getInstance().ResetLastInputCheck();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().regOnDestroyState(this);
        // The static dialog is cleared only when this activity owns it, because the field may hold
        // a dialog created by another live instance of this screen.
        if (null != detailsDialog && detailsDialog.getOwnerActivity() == this) {
            detailsDialog.dismiss();
            detailsDialog = null;
            percentAPKCopied = null;
            apkProgressBar = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        ActivityStack.getInstance().regOnResumeState(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        ActivityStack.getInstance().regOnPauseState(this);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnValue = false;
        switch (item.getItemId()) {

            // The action bar's up arrow closes the screen and marks the item as handled.
            case android.R.id.home:
                finish();
                returnValue = true;
                break;

            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;

    }

    /*******************APK Update Implementation Start here**********************/
    public void onUpdateCheckFail(StubData data) {
    }

    public void onNoMatchingApplication(StubData data) {
    }

    public void onUpdateNotNecessary(StubData data) {
    }

    public void onUpdateAvailable(StubData data) {
    }

    public void onGetDownloadUrlFail(StubData stubData) {

    }

    public void onGetDownloadUrlSuccess(StubData stubData) {
        // Second step of the chain: a successful getDownloadUrl ends here. The download then
        // reports to onDownloadApkSuccess or onDownloadApkFail.
        StubUtil.downloadAPK(stubData.getDownloadURI(), stubData.getSignature(), this);

    }

    public void onDownloadApkFail() {

    }

    public void onDownloadApkSuccess(String apkFilePath) {
        // Final step: the downloaded file goes to StubUtil for installation.
        StubUtil.installApkNormally(this, apkFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void callGalaxyApps() {
        StubUtil.callGalaxyApps(this);
    }

    private void getDownloadUrl() {
        StubUtil.getDownloadUrl(getApplicationContext(), this);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(BTSettingsAppVersionActivity.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active. A network that exists but
        // is not connected also counts as unavailable.
        return nwInfo != null && nwInfo.isConnected();
    }

    /***Pop up for showing latest version and also for no network ***/

    private void initiatePopupWindow(String title, String message) {

        try {
            // Callers dismiss the previous popup through dismissPopup before calling this, since
            // this assignment drops the only reference to it.
            detailsDialog = new Dialog(this, R.style.Theme_Default_CustomDialog);
            detailsDialog.setOwnerActivity(this);
            detailsDialog.setCanceledOnTouchOutside(false);
            // requestFeature must come before setContentView, because Android rejects feature
            // requests once content has been added.
            detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            detailsDialog.setContentView(R.layout.dialog_latest_version_installed);

            TextView text_title = (TextView) detailsDialog.findViewById(R.id.dialog_latest_title);

            text_title.setText(title);

            TextView text_message = (TextView) detailsDialog.findViewById(R.id.dialog_latest_message);

            text_message.setText(message);

            OKButton = (TextView) detailsDialog.findViewById(R.id.dialog_latest_okBtn);

            CancelButton = (TextView) detailsDialog.findViewById(R.id.dialog_latest_cancelBtn);

            OKButton.setBackgroundResource(R.drawable.selector_dialog_button_acm);

            // This default listener on OK is replaced by showPopupForNoNetwork right after the
            // popup is built.
            detailsDialog.findViewById(R.id.dialog_latest_okBtn).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    detailsDialog.dismiss();

                }
            });
            detailsDialog.show();
        } catch (Exception e) {
            Log.d("Popup", e.toString());

            e.printStackTrace();
        }

    }

    public void showPopupForNoNetwork() {

        dismissPopup();
        String titleString = getApplicationContext().getString(R.string.SS_NO_NETWORK_CONNECTION_M_STATUS_SBODY);
        String msgSrting =
                getApplicationContext()
                        .getString(
                                R.string.SS_WI_FI_NOT_AVAILABLE_TURN_ON_WI_FI_OR_DISABLE_WI_FI_ONLY_USING_MOBILE_NETWORKS_MAY_INCUR_ADDITIONAL_CHARGES);
        initiatePopupWindow(titleString, msgSrting);
        // OKButton is the field assigned inside initiatePopupWindow, so this has to run after that
        // call.
        OKButton.setVisibility(View.VISIBLE);
        buttonConfiguration(OKButton);
        if (CancelButton != null) {
            CancelButton.setVisibility(View.GONE);
        }

        // click listeners
        OKButton.setOnClickListener(cancel_button_click_listener);

    }

    /**
     * Dismisses the dialog if it is showing, then dismissPopup calls dismiss on the same dialog
     * again. A repeated Dialog.dismiss has no further effect.
     */
    private View.OnClickListener cancel_button_click_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if ((null != detailsDialog) && (detailsDialog.isShowing())) {
                detailsDialog.dismiss();
            }
            dismissPopup();

        }
    };

    private void buttonConfiguration(TextView OKbutton) {
        ViewGroup.LayoutParams params = OKbutton.getLayoutParams();
        OKbutton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // Sizes in LayoutParams are raw pixels, so this button keeps the same pixel size on every
        // screen density.
        params.width = 280;
        params.height = 144;
        OKbutton.setLayoutParams(params);

    }

    /**
     * The field is left set. onDestroy nulls it for the owning activity.
     */
    public void dismissPopup() {

        if (null != detailsDialog) {
            detailsDialog.dismiss();

        }

    }

    /***
     * CALL THIS METHOD TO START APK DOWNLOAD
     ***/
    public void apkStartDownload() {
        getDownloadUrl();
    }

    public void showPopupForDownload() {

        dismissPopup();

        String titleString = getApplicationContext().getString(R.string.TS_GEAR_360_MANAGER_VERSION_MBODY);
        initiateProgressPopupWindow(titleString, getString(R.string.SS_DOWNLOADING_ING));
    }

    private void initiateProgressPopupWindow(String title, String message) {
        Log.d("firmware", "initiateProgressPopupWindow()");
        try {
            detailsDialog = new Dialog(this, R.style.Theme_Default_CustomDialog);
            detailsDialog.setOwnerActivity(this);
            detailsDialog.setCanceledOnTouchOutside(false);
            // Neither the back key nor an outside touch closes the download popup. It closes only
            // through dismissPopup or onDestroy.
            detailsDialog.setCancelable(false);
            detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            detailsDialog.setContentView(R.layout.custom_dialog_progress_apk);

            TextView text_title = (TextView) detailsDialog.findViewById(R.id.title_apk);
            // A locale string such as ko_KR contains the match, so Korean gets the title wrapped
            // in bold markup. Every other locale gets plain text.
            if (Locale.getDefault().toString().contains("ko_KR")) {
                text_title.setText(Html.fromHtml("<b>" + title + "</b>"));
            }
            else {
                text_title.setText(title);
            }

            TextView text_message = (TextView) detailsDialog.findViewById(R.id.message_apk);
            text_message.setText(message);

            // Published through the static fields so the download progress can be shown in this
            // popup.
            percentAPKCopied = (TextView) detailsDialog.findViewById(R.id.percentage_copied_apk);
            apkProgressBar = (ProgressBar) detailsDialog.findViewById(R.id.progress_bar_apk);

            detailsDialog.show();
            Log.d("firmware", "so initiateProgressPopupWindow() is ok");

        } catch (Exception e) {
            Log.d("firmware", "initiateProgressPopupWindow()- error - " + e.toString());
            e.printStackTrace();
        }
    }

    public boolean isSDcardVersionLatest() {

        boolean isNewVersion = false;
        PackageManager pm = getPackageManager();
        String sdPath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator
                        + StubUtil.APK_FILE_PREFIX + "01" + StubUtil.APK_FILE_SUFFIX;
        File f = new File(sdPath);
        if (f.exists()) {
            // GET_SIGNATURES makes the archive info carry signatures for hasSameSignatures.
            PackageInfo info = pm.getPackageArchiveInfo(sdPath, PackageManager.GET_SIGNATURES);
            // All four checks must pass: the package name matches this app, the signing sets
            // match, and the version code and name equal what StubData reports. The code is
            // compared as text: an archive versionCode of 120 becomes "120" through String.valueOf
            // and must equal StubData's string, ignoring case.
            if (null != info
                    && getPackageName().equals(info.packageName)
                    && hasSameSignatures(pm, info)
                    && StubData.getVersionCode().equalsIgnoreCase(String.valueOf(info.versionCode))
                    && StubData.getVersionName().equalsIgnoreCase(String.valueOf(info.versionName))) {
                isNewVersion = true;
                Trace.d(Trace.Tag.COMMON, "irin ==> Latest available at SD Card");
            }
            else {
                isNewVersion = false;
                Trace.d(Trace.Tag.COMMON, "irin ==> Latest is not available at SD Card");
            }
        }
        else {
            isNewVersion = false;
            Trace.d(Trace.Tag.COMMON, "irin ==> No file available at SD Card");
        }
        return isNewVersion;
    }

    private boolean hasSameSignatures(PackageManager pm, PackageInfo archiveInfo) {
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Missing or empty signatures on either side count as a mismatch, so two unsigned
            // packages never compare equal.
            if (archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Set comparison ignores order and duplicates. An archive signed {A,B} matches an
            // installed app with {B,A}, while {A} against {A,B} fails.
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean isRTL() {
        Trace.d(Trace.Tag.COMMON, "==> A : IsRTL check called ...");
        return isRTL(Locale.getDefault());
    }

    private boolean isRTL(Locale locale) {
        // Only the first character of the locale's display name is checked. getDisplayName()
        // renders in the default display locale, and the caller passes the default locale, so the
        // name is normally in the user's own language. An Arabic setting, for example, gives a
        // name starting with an Arabic letter, which makes this true.
        final int directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }
}
