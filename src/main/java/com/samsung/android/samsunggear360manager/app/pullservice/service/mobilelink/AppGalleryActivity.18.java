package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.DeviceController;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import java.util.ArrayList;
import org.cybergarage.upnp.Action;

/**
 * Gallery screen for the phone and Gear 360 tabs; also closes the camera link, opens the last shot
 * after a query and re-lays out open dialogs on rotation.
 */
@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity
    implements View.OnClickListener,
        GalleryFragment.OnQueryCompletedListener,
        LocationListener,
        MediaScannerConnection.OnScanCompletedListener,
        GalleryColumns,
        GalleryFragment.GalleryStateChangeCallback,
        StubListener {
    private Trace.Tag TAG;

    int number;
    private int notifySuccessedCount;
    private int failedCount;
    private boolean bCloseByFinishSafe;

    private UPNPController upnpController;
    private DeviceController deviceController;

    private ArrayList<Uri> mShareList;

    private TextView mAlbum;

    public boolean mIsGearDBDeleteToSwitch;
    private String mLastShotURL;
    public Context mContext;

    private DoBrowse BrowseTask;
    public boolean imgResChanged;

    boolean isDetailsPress;

    public static LinearLayout ll_bottom_panel;
    private TextView tap_gear_360_textview;
    private float scale;
    public Dialog menuMoreDialog;
    CustomEditText editTitle;
    DatabaseMedia media;
    ScrollView sv;
    public static RelativeLayout ll_top_panel;
    public static int  mDeviceWidth = 0;
    public static int mDeviceHeight = 0;
    private boolean mImageViewMode;
    private Handler handler;
    private boolean mEditTextLongClicked;
    private boolean mEditTextClicked;

    private Dialog mHelpIntroDialog;
    private Dialog windowHelpdialog;
    Dialog detailsDialog;
    private GridView lv;
    private int orientation;
    private int startApp;

    /**
     * Action 3 is run only when the device offers it; otherwise message 5 goes to the handler.
     */
    private void doDeviceConfiguration() {
        Trace.d(TAG, "doDeviceConfiguration start");
        Action deviceConfiguration = deviceController.getAction(3);

        if (deviceConfiguration != null) {
            Trace.d(TAG, "mgk mDeviceConfiguration is not null");
            doAction(3, null);
        } else {
            Trace.d(TAG, "mgk mDeviceConfiguration is null");
            doSendEmptyMessage(5);
        }
    }

    /**
     * Does nothing while handler is null.
     */
    private void doSendEmptyMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    private void onUnsubscribe() {
        // The notify handler is cleared before the task starts, so a second call finds it null and
        // only logs instead of starting another unsubscribe.
        if ((upnpController != null) && (upnpController.getDeviceNotifyEventHandler() != null)) {
            upnpController.setDeviceNotifyEventHandler(null);
            new UnsubscribeTask().execute(upnpController.getConnectedDevice());
        }
        else {
            Trace.d(TAG, "already calling the onUnsubscribe!!!");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Trace.d(TAG, "utpal onTouchEvent");

        return super.onTouchEvent(event);
    }

    protected void onClose() {
        Trace.d(TAG, "start onClose()");

        // Counts one failure when fewer than number - 1 notifications succeeded, e.g. number 5
        // with 3 successes gives 4 < 5 and counts; with 4 successes it does not.
        if ((notifySuccessedCount + 1) < number) {
            failedCount++;
        }
        // The copy task is ended before the browse task is cancelled and dialogs are closed.
        mGear360Gallery.copyTaskEndSafe();

        // Only a task in RUNNING state is cancelled; a PENDING one is left alone.
        if ((BrowseTask != null) && (BrowseTask.getStatus() == AsyncTask.Status.RUNNING)) {
            BrowseTask.cancel(true);
        }
        try {
            // Each dialog is closed in its own try so a failure on one does not stop the others.
            CustomDialog dialog = mDialogList.get(45);

            if ((dialog != null) && dialog.isShowing()) {
                try {
                    Trace.d(TAG, "==> Dismiss connect Dialog...");
                    dialog.dismiss();
                } catch (Exception ex) {
                    Trace.d(TAG, "DIALOG_ID_WAIT Dialog Dismiss Exception : " + ex.getMessage());
                }
            }
        } catch (Exception ex) {
            Trace.d(TAG, "==> removeDialog MSGBOX_READING_THE_CAMERA_FILE_INFORMATION" + ex.getMessage());
        }

        try {
            CustomDialog dialog = mDialogList.get(7);

            if ((dialog != null) && dialog.isShowing()) {
                Trace.d(TAG, "==> removeDialog DIALOG_ID_WAIT");
                removeDialog(7);
            }
        } catch (Exception ex) {
            Trace.d(TAG, "==> removeDialog DIALOG_ID_WAIT" + ex.getMessage());
        }

        try {
            CustomDialog wfdDialog = mDialogList.get(3001);

            if ((wfdDialog != null) && wfdDialog.isShowing()) {
                Trace.d(TAG, "==> removeDialog 3001");
                removeDialog(3001);
            }
        } catch (Exception ex) {
            Trace.d(TAG, "==> removeDialog 3001" + ex.getMessage());
        }

        // One catch covers this whole block; if a step throws, the later ones here, including
        // selectPhoneTab, are skipped, but disconnect below still runs.
        try {
            findViewById(R.id.blank_view_bg).setVisibility(View.GONE);
			DatabaseManager.deleteForCameraMedia(mContext, null);
            mIsGearDBDeleteToSwitch = true;
            mGear360Gallery.setQuery(getMLQuery());
            mGear360Gallery.setState(GalleryFragment.State.NORMAL);
            mGallery.setState(GalleryFragment.State.NORMAL);

            selectPhoneTab();
            try {
                if (detailsDialog != null && detailsDialog.isShowing()) {
                    isDetailsPress = false;
                    detailsDialog.dismiss();


                }
            } catch (Exception e) {
                Trace.d(TAG, "==>> detailsDialog dismiss problem in onClose()");
            }

        } catch (Exception ex) {
            Trace.d(TAG, "IllegalStateException >>  Can not perform this action after onSaveInstanceState");
        }

        if (upnpController != null) {
            upnpController.disconnect();
        }

        // beforefinish(0) is always sent; beforefinish(2) and finishSafe follow only when
        // bCloseByFinishSafe is set.
        if (CMService.getInstance() != null) {
            CMService.getInstance().beforefinish(0);
            if (bCloseByFinishSafe) {
                CMService.getInstance().beforefinish(2);
                CMService.getInstance().finishSafe();
            }
        }
    }

    public void appClose() {
        Trace.d(TAG, "start appClose()");
        onClose();
    }

    public String getLastShotURL() {
        return mLastShotURL;
    }

    public void setLastShotURL(String lastURL) {
        mLastShotURL = lastURL;
    }

    /**
     * A task that is still PENDING or already FINISHED reports false.
     */
    public boolean IsDoBrowseRunning() {
        return (BrowseTask != null) && (BrowseTask.getStatus() == AsyncTask.Status.RUNNING);
    }

    @Override
    public void onQueryCompleted() {
        Trace.d(TAG, "==> A : Query Complete..");
        if (isImageViewMode()) {
            showLastShotURL();
        }
    }

    private void showLastShotURL() {
        // Clearing this first means later query completions do not reopen the viewer;
        // onQueryCompleted only calls here while image-view mode is on.
        setIsImageViewMode(false);
        String title = PUtils.getBaseName(getLastShotURL());
        Trace.d(TAG, "showLastShotURL, Title : " + title);

        // A null or empty title skips the lookup, but the blank background is still hidden at the
        // end.
        if ((title != null) && !title.equals("")) {
            DatabaseMedia media = DatabaseManager.getForCameraMedia(this, null, title);

            if (media != null) {
                Trace.d(TAG, "showLastShotURL, selectedTab: " + selectedTab +"  media : " + media.toString());
                if (selectedTab== Tab.TAB_ACTIONCAM) { // gear360 tab
                    // The two positions returned are passed straight to IMAGE_VIEWER state, so the
                    // array needs at least two entries.
                    int[] positions = mGear360Gallery.getMediaPositions(media);

                    setLastShotURL("");
                    Trace.d(TAG, "showLastShotURL() pos : " + positions[0] + ", " + positions[1] + ". media : " + media);
                    mGear360Gallery.setState(GalleryFragment.State.IMAGE_VIEWER, positions[0], positions[1]);
                    if (getActionBar().isShowing()) {
                        disableShowHideAnimation(getActionBar());
                        getActionBar().hide();
                    }
                    findViewById(R.id.ll_connect).setVisibility(View.GONE);
                    findViewById(R.id.lldivider).setVisibility(View.GONE);
                    findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                    findViewById(R.id.tv_gear_vr).setVisibility(View.GONE);

                    // Media type 3 always shows trim; on Galaxy Note7 it gets the edit icon in
                    // place of the trim icon.
                    if (media.getMediaType() == 3) {
                        showTrim(View.VISIBLE);
                        if (DeviceUtil.isGalaxyNote7()) {
                            showEditIcon();
                        } else {
                            showTrimIcon();
                        }

                    } else if (!media.getTitle().contains("360_")) {
                        showTrim(View.VISIBLE);
                        showEditIcon();
                    } else {
                        if (DeviceUtil.isGalaxyNote7()) {
                            showTrim(View.VISIBLE);
                            showEditIcon();
                        } else {
                            showTrim(View.GONE);
                        }
                    }

                    // Save is offered only while the file is not yet on the phone.
                    if (media.isDownloadedToPhone(mContext)) {
                        showSave(View.GONE);
                    } else {
                        showSave(View.VISIBLE);
                    }

                    ll_top_panel.setVisibility(View.VISIBLE);
                    ll_bottom_panel.setVisibility(View.VISIBLE);
                    findViewById(R.id.blank_view_bg).setVisibility(View.GONE);
                    mAlbum.setVisibility(View.VISIBLE);

                    try {
                        setMediaInformation(media);
                    } catch (Exception e) {
                        Trace.d(TAG, "Exception e : " + e.getMessage());
                    }


                } else { // phone tab
                    setLastShotURL("");
                    mGallery.setState(GalleryFragment.State.IMAGE_VIEWER, 0, 0);
                    disableShowHideAnimation(getActionBar());
                    getActionBar().hide();
                    findViewById(R.id.ll_connect).setVisibility(View.GONE);
                    findViewById(R.id.lldivider).setVisibility(View.GONE);
                    findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                    findViewById(R.id.btn_details).setVisibility(View.VISIBLE);

                    if (media.getMediaType() == 3) {
                        showTrim(View.VISIBLE);
                        if (DeviceUtil.isGalaxyNote7()) {
                            showEditIcon();
                        } else {
                            showTrimIcon();
                        }
                    } else if (media.getWidth() != media.getHeight() * 2) {
                        showTrim(View.VISIBLE);
                        showEditIcon();
                    } else {
                        if (DeviceUtil.isGalaxyNote7()) {
                            showTrim(View.VISIBLE);
                            showEditIcon();
                        } else {
                            showTrim(View.GONE);
                        }
                    }
                    showTrim(findViewById(R.id.layout_trim).getVisibility());
                    setMediaInformation(media);

                }
            } else {
                Trace.d(TAG, "===>> Media is null in showLastURL()...");
                //show action bar menu
                if (!mActionBar.isShowing()) {
                    String actionBarDeviceName = getResources()
                            .getString(R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
                    mActionBar.setTitle(actionBarDeviceName);
                    mActionBar.show();
                }

            }
        }
        findViewById(R.id.blank_view_bg).setVisibility(View.GONE);
    }

    public boolean isImageViewMode() {
        return mImageViewMode;
    }

    public void setIsImageViewMode(boolean v) {
        mImageViewMode = v;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The intro dialog is dismissed and rebuilt for the new configuration; show() then acts on
        // whatever mHelpIntroDialog holds after showHelpIntroDialog.
        if ((mHelpIntroDialog != null) && mHelpIntroDialog.isShowing()) {
            mHelpIntroDialog.dismiss();
            showHelpIntroDialog(); // Close previous & show new intro dialog
            mHelpIntroDialog.show();
        }


        if ((windowHelpdialog != null) && windowHelpdialog.isShowing()) {
            // This local scale shadows the field of the same name; the field is only set in the
            // grid re-layout below.
            final float scale = mContext.getResources().getDisplayMetrics().density;
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);


            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape uses a 49 dp action bar; the indicator is 150 dp tall when BT SAP is
                // connected and 90 dp otherwise. Portrait uses 57 dp and 195 dp.
                if (BTService.IS_BT_SAP_CONNECTED) {
                    // Dip to pixel conversion rounded to nearest: 49 dp at scale 2.0 gives (int)
                    // 98.5 = 98 px, at scale 1.5 gives (int) 74.0 = 74 px.
                    LinearLayout.LayoutParams action_bar_ll = new LinearLayout.LayoutParams(outMetrics.widthPixels, (int) (49 * scale + 0.5f));
                    windowHelpdialog.findViewById(R.id.action_bar).setLayoutParams(action_bar_ll);

                    RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // For a boolean verb like ALIGN_PARENT_BOTTOM any non-zero value enables the
                    // rule; at densities of 0.5 and up this gives 1 or more, e.g. scale 3.0 gives
                    // 3.
                    params_tap_gear_360_textview.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, (int) (1 * scale + 0.5f));
                    windowHelpdialog.findViewById(R.id.tap_gear_360_textview).setLayoutParams(params_tap_gear_360_textview);

                    RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params_tap_gear_360_layout.width = (int) (5 * scale + 0.5f);
                    params_tap_gear_360_layout.height = (int) (150 * scale + 0.5f);
                    params_tap_gear_360_layout.rightMargin = (int) (90 * scale + 0.5f);
                    params_tap_gear_360_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    windowHelpdialog.findViewById(R.id.tap_gear_360_layout).setLayoutParams(params_tap_gear_360_layout);
                } else {
                    LinearLayout.LayoutParams action_bar_ll = new LinearLayout.LayoutParams(outMetrics.widthPixels, (int) (49 * scale + 0.5f));
                    windowHelpdialog.findViewById(R.id.action_bar).setLayoutParams(action_bar_ll);

                    RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params_tap_gear_360_textview.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, (int) (1 * scale + 0.5f));
                    windowHelpdialog.findViewById(R.id.tap_gear_360_textview).setLayoutParams(params_tap_gear_360_textview);

                    RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params_tap_gear_360_layout.width = (int) (5 * scale + 0.5f);
                    params_tap_gear_360_layout.height = (int) (90 * scale + 0.5f);
                    params_tap_gear_360_layout.rightMargin = (int) (90 * scale + 0.5f);
                    params_tap_gear_360_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    windowHelpdialog.findViewById(R.id.tap_gear_360_layout).setLayoutParams(params_tap_gear_360_layout);

                }

            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                LinearLayout.LayoutParams action_bar_ll = new LinearLayout.LayoutParams(outMetrics.widthPixels, (int) (57 * scale + 0.5f));
                windowHelpdialog.findViewById(R.id.action_bar).setLayoutParams(action_bar_ll);

                RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params_tap_gear_360_textview.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params_tap_gear_360_textview.addRule(RelativeLayout.BELOW, R.id.tap_gear_360_layout);
                windowHelpdialog.findViewById(R.id.tap_gear_360_textview).setLayoutParams(params_tap_gear_360_textview);

                RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params_tap_gear_360_layout.width = (int) (5 * scale + 0.5f);
                params_tap_gear_360_layout.height = (int) (195 * scale + 0.5f);
                params_tap_gear_360_layout.rightMargin = (int) (90 * scale + 0.5f);
                params_tap_gear_360_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                windowHelpdialog.findViewById(R.id.tap_gear_360_layout).setLayoutParams(params_tap_gear_360_layout);

            }
        }

        if ((detailsDialog != null) && detailsDialog.isShowing()) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            int width, height;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                width = wm.getDefaultDisplay().getWidth();
                height = wm.getDefaultDisplay().getHeight();
            } else {
                Point point = new Point();
                wm.getDefaultDisplay().getSize(point);
                width = point.x;
                height = point.y;
            }
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(detailsDialog.getWindow().getAttributes());
            lp.width = width;
            lp.height = height;
            detailsDialog.getWindow().setLayout(lp.width, lp.height);

            if ((editTitle != null) && (editTitle.getVisibility() == View.VISIBLE)
                && editTitle.isCursorVisible()) {
                // Both paths wait 100 ms before touching the keyboard and margins. The long-click
                // path restores the earlier margins only once, guarded by imgResChanged, then
                // hides the keyboard.
                if (mEditTextLongClicked) {
                    editTitle.postDelayed(new Runnable() {
                        @Override public void run() {
                            if (imgResChanged) {
                                if (selectedTab== Tab.TAB_PHONE) {
                                    mGallery.setImageViewerLayoutMarginPrevious();
                                } else if (selectedTab== Tab.TAB_ACTIONCAM) {
                                    mGear360Gallery.setImageViewerLayoutMarginPrevious();
                                }

                                imgResChanged = false;
                            }

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);

                            if (detailsDialog.findViewById(R.id.view_bottom_margin).getVisibility() == View.VISIBLE) {
                                detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
                            }
                        }
                    }, 100);
                } else if (mEditTextClicked) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);

                    editTitle.postDelayed(new Runnable() {
                        @Override public void run() {
                            if (!imgResChanged) {
                                imgResChanged = true;
                            }

                            if (selectedTab == Tab.TAB_PHONE) {
                                mGallery.setImageViewerLayoutMarginPrevious();
                                mGallery.setImageViewerLayoutMargin();
                            } else if (selectedTab == Tab.TAB_ACTIONCAM) {
                                mGear360Gallery.setImageViewerLayoutMarginPrevious();
                                mGear360Gallery.setImageViewerLayoutMargin();
                            }
                            sv.scrollTo(0, sv.getBottom());

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editTitle, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 100);
                }

            }
        }

        // Only phone-size screens re-layout the grid: landscape fills the parent, portrait uses
        // the fixed height dimension. Nothing happens while lv is null.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(isTablet(getApplicationContext())==false) {
                if (lv != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    lv.setLayoutParams(params);
                    scale = mContext.getResources().getDisplayMetrics().density;
                }
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTablet(getApplicationContext()) == false) {
                if (lv != null) {
                    int str = (int) getApplicationContext().getResources()
                            .getDimension(R.dimen.about_dialog_share_via_gridview_layout_height);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, str);
                    lv.setLayoutParams(params);
                    scale = mContext.getResources().getDisplayMetrics().density;
                }
            }
        }

        // change column 2 to 4 and vice versa in fragment
        if(CMSharedPreferenceUtil.getInteger(mContext, "com.samsung.android.samsunggear360manager.GALLERY_COLUMN_NUMBER", 21)
                == 21){
            // change number of column to two
            mGallery.changeGalleryColoumn(2);
            // Only the stored value 21, which is also the default when nothing is stored, gives
            // two columns; any other value gives four.
            mGear360Gallery.changeGalleryColoumn(2);
        }else{
            // change number of column to four
            mGallery.changeGalleryColoumn(4);
            mGear360Gallery.changeGalleryColoumn(4);
        }

        // Store the screen size

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // These are static, so every instance sees the size from the latest configuration change.
        mDeviceWidth = metrics.widthPixels;
        mDeviceHeight = metrics.heightPixels;

        Trace.d(TAG, "==> A : Device Width : " + mDeviceWidth);
        Trace.d(TAG, "==> A : Device Height : " + mDeviceHeight);
    }
    /**
     * True for the large and xlarge screen size buckets.
     */
    private boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    public void setShareList(ArrayList<Uri> array) {
        mShareList = array;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every new touch resets the last-input check.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            CheckLastInput.getInstance().ResetLastInputCheck();
        }

        // Each touch while the menu dialog shows removes any pending message 49 and schedules a
        // new one 100 ms later, so quick touches keep pushing it back and at most one is queued.
        if (menuMoreDialog.isShowing()) {
            if (handler.hasMessages(49)) {
                handler.removeMessages(49);
            }
            handler.sendEmptyMessageDelayed(49, 100);
        }

        return super.dispatchTouchEvent(ev);
    }


    private void startML() {
        if (null != CMService.getInstance()) {
            CMService.getInstance().turnOnWifi();
        }
        Trace.d(TAG, "On START ML ..... ");
        CustomDialog waitDialog = mDialogList.get(45);

        // With the wait dialog already up, changeToML is sent and the method returns only when
        // both the mode and UPnP link are connected; otherwise it falls through and repeats the
        // start request without showing the dialog again.
        if ((waitDialog != null) && waitDialog.isShowing()) // if connection
        // dialog  is already shown.
        {
            Trace.d(TAG, "requestSubServiceStart, Already started!, return.");
            if (CMService.IS_MODE_CONNECTED && upnpController.isConnected()) {
                {
                    Trace.d(TAG, "startML, Mode is connected. Send changeToML.....");
                    doAction(1, "changeToML");
                }
                return;
            }
        } else {
            showDialog(45); // show connection dialog.
        }

        // Start flags are set before the request goes out; the request itself is sent only while
        // BT SAP is connected.
        CMService.mOnlyWifiConnectionSupported = false;

        startApp = 1;

        // requesting to start MobileLink
        if (BTService.IS_BT_SAP_CONNECTED)
        {
            BTService.getInstance().sendCommandJson("cmd-req", "execute", "mobilelink");
        }
    }
}
