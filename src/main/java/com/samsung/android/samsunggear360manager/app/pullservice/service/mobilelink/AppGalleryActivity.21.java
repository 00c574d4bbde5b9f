package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubData;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.apk.update.util.StubUtil;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.btm.UpdateCheckBackground;
import com.samsung.android.samsunggear360manager.app.btm.Util;
import com.samsung.android.samsunggear360manager.app.btm.ViewPagerCustomDuration;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedCameraModelInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.Trace;
import java.util.Locale;
import org.jsoup.Jsoup;

@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements View.OnClickListener, GalleryFragment.OnQueryCompletedListener, LocationListener, MediaScannerConnection.OnScanCompletedListener, GalleryColumns, GalleryFragment.GalleryStateChangeCallback, StubListener {
    public Context mContext;
    public ViewPagerCustomDuration mViewPagerHelpIntro;
    ImagePagerAdapterHelpIntro mPagerAdapterHelpIntro;
    TextView mSkip;
    TextView mOK;
    ImageView mNextView;
    int index;
    int pos;
    Runnable viewAnimation;
    private boolean tabActionCamGalleryPress;
    private Dialog mHelpIntroDialog;
    public static boolean updateAvailable = false;

    private UpdateCheckBackground mUpdateCheckBackground;
    private int orientation;
    private Dialog dialog;
    private Trace.Tag TAG;
    private View.OnClickListener cancel_button_click_listener;

    public void FWupdatecheckingBody(boolean isFromServer) {
        Trace.d(TAG,"firmware: App latest version :"+ Util.mServerFwVersion);
        String camCurrentFWVersion = ReceivedCameraModelInfo.getInstance().getmModelVersion();
        Trace.d(TAG,"onGetFWInfo, camCurrentFWVersion: "+camCurrentFWVersion);
        // Keeps only the text after the first underscore, so "AB_1.2_3" becomes "1.2_3". A version
        // without an underscore is compared as it is.
        if (!camCurrentFWVersion.equals("") && camCurrentFWVersion.indexOf('_') > -1) {
            String[] VerStr = camCurrentFWVersion.split("_", 2);
            camCurrentFWVersion = VerStr[1];
        }
        Trace.d(TAG,"firmware: App  camCurrentFWVersion " +camCurrentFWVersion);

        String serverFWversion;
        // Stays 0 when either version is null, which takes the no-update branch below and cancels
        // the notification.
        int isUpdateAvailable = 0;
        if(isFromServer){
            serverFWversion = Util.mServerFwVersion;
        }else{
            serverFWversion = mUpdateCheckBackground.getLetestSavedVersion();
        }

        if(serverFWversion != null && camCurrentFWVersion != null)
            isUpdateAvailable = Util.compareVersion(serverFWversion, camCurrentFWVersion);

        if(mUpdateCheckBackground != null)
            Trace.d(TAG,"firmware: Time of update check"+mUpdateCheckBackground.getTimeandDateInMill()+" Latest version:"+mUpdateCheckBackground.getLetestSavedVersion());


        // Only a comparison result of exactly 1 raises the notification. Every other result
        // cancels it, so a stale notification is cleared on each check.
        if (isUpdateAvailable ==1) {
            Trace.d(TAG,"firmware Yes Update is Available ");
            if(mUpdateCheckBackground != null)
                mUpdateCheckBackground.setNotificationforUpdateAvailable();
        } else {
            Trace.d(TAG,"firmware No Update is Available ");
            if(mUpdateCheckBackground != null)
                mUpdateCheckBackground.cancelNotification();
        }

    }

    public static String[] sPermissionList =
            new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
    /**
     * Ends true only if the last pass of the loop saw all three permissions granted. Only then
     * does normal startup run here. Otherwise a request with code 202 has been sent instead.
     */
    boolean key = true;
    public void rvfRunTimePermission()
    {
        Trace.d(CMConstants.TAG_NAME_BT,"Runtime permission202");

        try{
            for (int i = 0; i < sPermissionList.length; i++) {
                if (ContextCompat.checkSelfPermission(this, sPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                    key = false;
                    ActivityCompat.requestPermissions(this, sPermissionList, 202);
                }
                // Reads entries 0 to 2 directly, so sPermissionList must keep exactly these three
                // entries in this order.
                if(ContextCompat.checkSelfPermission (this,sPermissionList[0])==PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission (this,sPermissionList[1])==PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission (this,sPermissionList[2])==PackageManager.PERMISSION_GRANTED)
                    key = true;
                Trace.d(CMConstants.TAG_NAME_BT, "@@@@@@@@@@@@@@@@@@@Runtime permission"+ ContextCompat.checkSelfPermission(this, sPermissionList[i]));

            }

            if(key) {
                normalRuntimefunctionality();
            }
        }
        catch(Exception e)
        {
            Toast.makeText(getApplicationContext(),"Exception occured ",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request codes 202, 203, 204 and 1606151800 tell the results apart, so each must stay
     * distinct from the others this activity uses.
     */
    public void runTimePermissionForStorage(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    203);
        }
    }

    public void checkRuntimePermissionForLocation(){
        if(ContextCompat.checkSelfPermission (this,Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},204);
        }else{
            // With the permission already granted, the pending gallery tab action continues at
            // once. It continues only when the press flag was set.
            if(tabActionCamGalleryPress){
                tabActionCamGalleryPress();
            }
        }
    }

    @Override
    public void onGearFileEdited() {
        findViewById(R.id.ll_save).setVisibility(View.VISIBLE);
        // Passes the bar's visibility, which is VISIBLE after the line above, so the save action
        // is shown.
        showSave(findViewById(R.id.ll_save).getVisibility());
    }

    private boolean  isRTL(){
        Trace.d(TAG, "==> A : IsRTL check called ...");
        return isRTL(Locale.getDefault());
    }

    private boolean isRTL(Locale locale) {
        final int directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /**
     * Advances one page from pages 0 to 2. On page 3 index is left as it was, so the pager stays
     * on the last page.
     */
    void showNextView(){
        if(mViewPagerHelpIntro.getCurrentItem() == 0){
            index = 1;
        }else if(mViewPagerHelpIntro.getCurrentItem() == 1){
            index = 2;
        }else if(mViewPagerHelpIntro.getCurrentItem() == 2){
            index = 3;
        }
        mViewPagerHelpIntro.setCurrentItem(index);
    }

    // Showcase help
    private void showHelpIntroDialog() {
        mHelpIntroDialog = new Dialog(this);
        final WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = 0;
        int height = 0;
        if (Build.VERSION.SDK_INT > 8) {
            width = manager.getDefaultDisplay().getWidth();
            height = manager.getDefaultDisplay().getHeight();
        } else {
            Point point = new Point();
            manager.getDefaultDisplay().getSize(point);
            width = point.x;
            height = point.y;
        }
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        lp.copyFrom(mHelpIntroDialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        // Width and height are swapped in landscape because the activity is locked to portrait on
        // the next lines. The dialog then fills the screen as it will be once rotated.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            lp.width = height;
            lp.height = width;
        }

        mHelpIntroDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mHelpIntroDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_help_intro_color);
        mHelpIntroDialog.setContentView(R.layout.dialog_help_intro);
        mHelpIntroDialog.getWindow().setLayout(lp.width, lp.height);

        mSkip = (TextView)mHelpIntroDialog.findViewById(R.id.tv_skip);
        mOK = (TextView)mHelpIntroDialog.findViewById(R.id.tv_ok);
        mNextView = (ImageView) mHelpIntroDialog.findViewById(R.id.next_view);

        // Skip, OK and back all end the intro the same way. They cancel the pending page
        // animation, store false under help_showcase_dialog and hand orientation back to the user.
        mSkip.setOnClickListener(new View.OnClickListener() {    //Popup click -skip
            @Override
            public void onClick(View arg0) {
                mViewPagerHelpIntro.removeCallbacks(viewAnimation);
                CMSharedPreferenceUtil.put(AppGalleryActivity.this, "help_showcase_dialog", false);
                mHelpIntroDialog.dismiss();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        });

        mOK.setOnClickListener(new View.OnClickListener() {        //Popup click - OK
            @Override
            public void onClick(View arg0) {
                mViewPagerHelpIntro.removeCallbacks(viewAnimation);
                CMSharedPreferenceUtil.put(AppGalleryActivity.this, "help_showcase_dialog", false);
                mHelpIntroDialog.dismiss();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        });

        mNextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showNextView();
            }
        });

        mHelpIntroDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            //Back key closes the help intro the same way as skip
            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {

                if (arg1 == KeyEvent.KEYCODE_BACK) {
                    mViewPagerHelpIntro.removeCallbacks(viewAnimation);
                    CMSharedPreferenceUtil.put(AppGalleryActivity.this, "help_showcase_dialog", false);
                    mHelpIntroDialog.dismiss();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
                // Returns false even for back, so the dialog's own back handling still runs after
                // this cleanup.
                return false;
            }
        });

        final ImageView dot1 = (ImageView) mHelpIntroDialog.findViewById(R.id.dot1);
        final ImageView dot2 = (ImageView) mHelpIntroDialog.findViewById(R.id.dot2);
        final ImageView dot3 = (ImageView) mHelpIntroDialog.findViewById(R.id.dot3);
        final ImageView dot4 = (ImageView) mHelpIntroDialog.findViewById(R.id.dot4);

        //Viewpager for images in popup window
        mViewPagerHelpIntro = (ViewPagerCustomDuration) mHelpIntroDialog.findViewById(R.id.viewpager_help_intro);
        mViewPagerHelpIntro.setScrollDurationFactor(5.0);
        mPagerAdapterHelpIntro = new ImagePagerAdapterHelpIntro();
        mViewPagerHelpIntro.setAdapter(mPagerAdapterHelpIntro);
        // Restores the page held in index, so the dots and buttons below are set to match that
        // page, not always the first.
        mViewPagerHelpIntro.setCurrentItem(index);

        if(index == 0 ){
            dot1.setBackgroundResource(R.drawable.dot_shape_focused);
            dot2.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot3.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot4.setBackgroundResource(R.drawable.dot_shape_unfocused);
            mSkip.setVisibility(View.VISIBLE);
            mOK.setVisibility(View.GONE);
            mNextView.setVisibility(View.VISIBLE);
            mViewPagerHelpIntro.removeCallbacks(viewAnimation);
        } else if(index == 1){
            dot1.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot2.setBackgroundResource(R.drawable.dot_shape_focused);
            dot3.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot4.setBackgroundResource(R.drawable.dot_shape_unfocused);
            mSkip.setVisibility(View.VISIBLE);
            mOK.setVisibility(View.GONE);
            mNextView.setVisibility(View.VISIBLE);
            mViewPagerHelpIntro.removeCallbacks(viewAnimation);
        } else if(index == 2){
            dot1.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot2.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot3.setBackgroundResource(R.drawable.dot_shape_focused);
            dot4.setBackgroundResource(R.drawable.dot_shape_unfocused);
            mSkip.setVisibility(View.VISIBLE);
            mOK.setVisibility(View.GONE);
            mNextView.setVisibility(View.VISIBLE);
            mViewPagerHelpIntro.removeCallbacks(viewAnimation);
        } else if(index == 3){
            dot1.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot2.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot3.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot4.setBackgroundResource(R.drawable.dot_shape_focused);
            mSkip.setVisibility(View.GONE);
            mOK.setVisibility(View.VISIBLE);
            mNextView.setVisibility(View.GONE);
            mViewPagerHelpIntro.removeCallbacks(viewAnimation);
            // Reaching the last page schedules viewAnimation after 4000 ms with pos set to 4.
            // Every other page and every exit path removes it first, so at most one run is
            // pending.
            pos = 4;
            mViewPagerHelpIntro.postDelayed(viewAnimation, 4000);
        }

        mViewPagerHelpIntro.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                if(position == 0){
                    dot1.setBackgroundResource(R.drawable.dot_shape_focused);
                    dot2.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot3.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot4.setBackgroundResource(R.drawable.dot_shape_unfocused);
                } else if(position == 1){
                    dot1.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot2.setBackgroundResource(R.drawable.dot_shape_focused);
                    dot3.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot4.setBackgroundResource(R.drawable.dot_shape_unfocused);
                } else if(position == 2){
                    dot1.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot2.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot3.setBackgroundResource(R.drawable.dot_shape_focused);
                    dot4.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    mSkip.setVisibility(View.VISIBLE);
                    mOK.setVisibility(View.GONE);
                    mNextView.setVisibility(View.VISIBLE);
                    mViewPagerHelpIntro.removeCallbacks(viewAnimation);
                } else if(position == 3){
                    dot1.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot2.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot3.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot4.setBackgroundResource(R.drawable.dot_shape_focused);
                    mSkip.setVisibility(View.GONE);
                    mOK.setVisibility(View.VISIBLE);
                    mNextView.setVisibility(View.GONE);
                    mViewPagerHelpIntro.removeCallbacks(viewAnimation);
                    pos = 4;
                    mViewPagerHelpIntro.postDelayed(viewAnimation, 4000);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    public void showEditIcon() {
        ((ImageView)findViewById(R.id.btn_trim)).setImageResource(R.drawable.gallery_ic_detail_edit);
        ((TextView)findViewById(R.id.tv_trim)).setText(R.string.MTS_EDIT_BUTTON);
    }

    public void showTrimIcon() {
        ((ImageView)findViewById(R.id.btn_trim)).setImageResource(R.drawable.gallery_ic_detail_trim);
        ((TextView)findViewById(R.id.tv_trim)).setText(R.string.SS_TRIM);
    }

    public void showPopupForNoNetwork() {

        // Closes any earlier popup first, because detailsDialog1 is overwritten and an older
        // dialog would otherwise stay on screen with no reference.
        dismissPopup();
        final String titleString = getApplicationContext().getString(R.string.SS_NO_NETWORK_CONNECTION_M_STATUS_SBODY);
        final String msgSrting = getApplicationContext().getString(R.string.SS_WI_FI_NOT_AVAILABLE_TURN_ON_WI_FI_OR_DISABLE_WI_FI_ONLY_USING_MOBILE_NETWORKS_MAY_INCUR_ADDITIONAL_CHARGES);
        initiatePopupWindow(titleString, msgSrting);
        OKButton.setVisibility(View.VISIBLE);
        buttonConfiguration(OKButton);
        if ( CancelButton != null ) {
            CancelButton.setVisibility( View.GONE );
        }

        // Replaces the dismiss listener that initiatePopupWindow set on the same button, so this
        // call must come after initiatePopupWindow.
        OKButton.setOnClickListener(cancel_button_click_listener);
    }

    TextView OKButton;
    TextView CancelButton;
    Dialog detailsDialog1;

    private void initiatePopupWindow(String title, String message) {
        try {
            detailsDialog1 = new Dialog(this, R.style.Theme_Default_CustomDialog);
            detailsDialog1.setCanceledOnTouchOutside(false);
            // The no-title feature has to be requested before setContentView, or Android throws
            // when the feature is requested.
            detailsDialog1.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            // Inflate the view from a predefined XML layout
            detailsDialog1.setContentView(R.layout.dialog_latest_version_installed);
            ((TextView) detailsDialog1.findViewById(R.id.dialog_latest_title)).setText(title);
            ((TextView) detailsDialog1.findViewById(R.id.dialog_latest_message)).setText(message);

            OKButton = (TextView) detailsDialog1.findViewById(R.id.dialog_latest_okBtn);
            CancelButton = (TextView) detailsDialog1.findViewById(R.id.dialog_latest_cancelBtn);

            // Any exception while building the dialog is only logged, which leaves the button
            // fields unset or pointing at an earlier dialog.
            OKButton.setBackgroundResource(R.drawable.selector_dialog_button_acm);

            detailsDialog1.findViewById(R.id.dialog_latest_okBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsDialog1.dismiss();
                }
            });

            detailsDialog1.show();
        } catch (Exception e) {
            Log.d("Popup", e.toString());
            e.printStackTrace();
        }
    }

    private void buttonConfiguration(TextView OKbutton) {
        ViewGroup.LayoutParams params = OKbutton.getLayoutParams();
        OKbutton.setGravity(Gravity.CENTER);
        // Sizes are raw pixels, not dp, so the button's physical size differs with screen density.
        params.width = 280;
        params.height = 144;
        OKbutton.setLayoutParams(params);
    }

    /**
     * Dismiss the popup
     */
    public void dismissPopup() {
        if (detailsDialog1 != null) {
            detailsDialog1.dismiss();
        }
    }

    public void showSdcardPathSettingpopup() {
        // Posted to the UI thread so this popup can be requested from any thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomDialog mCustomDialog = new CustomDialog(AppGalleryActivity.this);
                mCustomDialog.setTitle(R.string.SS_SD_CARD_ACCESS_HEADER_ABB);
                mCustomDialog.setView(R.layout.dialog_sd_card_access);
                mCustomDialog.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                mCustomDialog.setPositiveButton(R.string.TS_SETTINGS_ACBUTTON_ABB2,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openDirectory();
                                dialog.dismiss();
                            }
                        });

                mCustomDialog.show();
            }
        });
    }

    private void openDirectory() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The chosen directory tree comes back in onActivityResult under this request code.
        startActivityForResult(intent, 1606151800);
    }



    private boolean AppVersionUpdatePlayStore() {
        boolean bReturn = true;

        try {

            String curVersion = mContext.getPackageManager().getPackageInfo("com.samsung.android.samsunggear360manager", 0).versionName;
            // Runs the network fetch on the calling thread, so it must not be called from the main
            // thread, where Android throws NetworkOnMainThreadException. Any failure, such as a
            // timeout after 30000 ms, no matching element or a version that does not parse, ends
            // in the catch and returns false.
            String newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=com.samsung.android.samsunggear360manager&hl=en").timeout(30000).userAgent("User-Agent: Android Linux").referrer("http://www.google.com").ignoreHttpErrors(true).get().select("div[itemprop=softwareVersion]").first().ownText();

            if (value(curVersion) < value(newVersion)) {
                Trace.d(TAG, "version: " + "value(curVersion) < value(newVersion)");
                bReturn = true;

            } else {
                Trace.d(TAG, "version: " + "value(curVersion) > value(newVersion)");
                bReturn = false;

            }
        } catch (Exception e) {
            bReturn = false;
            Trace.d(TAG, "exception" + e.toString());
        }
        return bReturn;
    }

    /**
     * Packs a dotted version into one number, two decimal digits per part: "1.2.3" gives (1 * 100
     * + 2) * 100 + 3 = 10203. Ordering holds only while every part after the first stays below
     * 100, since "1.100" and "2.0" both give 200. An empty or non-numeric part throws
     * NumberFormatException.
     */
    private long value(String string) {
        string = string.trim();
        if (string.contains(".")) {
            final int index = string.lastIndexOf(".");
            return value(string.substring(0, index)) * 100 + value(string.substring(index + 1));
        } else {
            return Long.valueOf(string);
        }
    }

    private void checkUpdate() {
        StubUtil.checkUpdate(this);
    }

    // StubListener
    @Override
    public void onUpdateCheckFail(StubData stubData) {

    }

    @Override
    public void onNoMatchingApplication(StubData data) {

    }

    @Override
    public void onUpdateNotNecessary(StubData stubData) {

    }

    @Override
    public void onUpdateAvailable(StubData stubData) {
        // Static and set only here, so once an update is reported the flag stays true for the rest
        // of the process, across activity instances.
        updateAvailable = true;
    }

    @Override
    public void onGetDownloadUrlFail(StubData stubData) {

    }

    @Override
    public void onGetDownloadUrlSuccess(StubData stubData) {

    }

    @Override
    public void onDownloadApkFail() {

    }

    @Override
    public void onDownloadApkSuccess(String apkFilePath) {

    }


}
