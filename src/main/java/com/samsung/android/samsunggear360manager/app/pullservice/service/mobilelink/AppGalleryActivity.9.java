package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.btm.UpdateGearActivity;
import com.samsung.android.samsunggear360manager.app.btm.notimanager.BTNotificationManager;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.LiveShutter;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * This activity hosts the phone and action-cam galleries under two tabs and routes back and menu
 * keys between the galleries, the viewer and the live shutter.
 */
@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements View.OnClickListener,
        GalleryFragment.OnQueryCompletedListener, LocationListener,
        MediaScannerConnection.OnScanCompletedListener, GalleryColumns,
        GalleryFragment.GalleryStateChangeCallback, StubListener {
    private Trace.Tag TAG;
    private TextView tabPhoneGallery;
    private TextView tabActionCamGallery;
    private TextView mAlbum;
    private TextView tv_share;
    private TextView tv_delete;
    private TextView tv_change_gallery_column;
    public Dialog menuMoreDialog;
    private PowerManager.WakeLock mWakeLock;
    private boolean isViewAsDisable;
    boolean isEditeing;
    boolean isDetailsPress;
    Dialog detailsDialog;
    private boolean mIsRVFLastActivity;
    private boolean mIsRVFSwitching;
    private boolean isMLShutterStart;
    DatabaseMedia media;
    private UPNPController upnpController;
    public static LinearLayout ll_bottom_panel;
    public static RelativeLayout ll_top_panel;
    public boolean panelVisibility;
    private static AppGalleryActivity ml_obj = null;
    private NotificationManager mNotificationManager;
    public static GalleryFragment.State previousState;
    public static boolean isStartRVF = false;
    private Thread notiThread;
    /**
     * This list is static and shared across instances. itemDBInsert() copies it into the camera
     * media table in order.
     */
    public static List<Item> itemCollection = new ArrayList<Item>();

    public boolean IS_ON_Destroy_Called;

    // Shadow colors for the selected and unselected tab labels.
    private final int mShadowColorActive = Color
            .parseColor("#80f9a825");
    private final int mShadowColorInactive = Color.parseColor("#80999999");

    @SuppressLint("SimpleDateFormat")
    private void itemDBInsert() {
        Trace.d(TAG, "start testDBInsert() item count : " + itemCollection.size());
        // A null selection removes all existing camera rows first, so the table ends up mirroring
        // itemCollection exactly.
        DatabaseManager.deleteForCameraMedia(this, null);
        int i = 0;
        int totalNum = itemCollection.size();

        // Only index 0 is passed to setLastShotURL(). An empty collection leaves the last-shot URL
        // unchanged but still empties the table.
        if (totalNum > 0) {
            Item firstItem = itemCollection.get(0);
            String lastCaptureURL = firstItem.getTitle();
            Trace.d(TAG, "first item : " + lastCaptureURL);
            setLastShotURL(lastCaptureURL);
        }

        for (i = 0; i < totalNum; i++) {
            Item item = itemCollection.get(i);
            int mediatype;
            String ext = PUtils.getExtention(item.getRes());

            // 3: video, 1: image
            if (ext.equalsIgnoreCase("MP4")) {
                mediatype = 3;
            } else {
                mediatype = 1;
            }

            try {
                Trace.d(TAG, "item.getDate(): " + item.getDate());
                // The date is parsed in the default time zone, so "2016-05-01" becomes midnight
                // local time on that day, in epoch milliseconds.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                long adddate = simpleDateFormat.parse(item.getDate()).getTime();
                String res = "";
                // The screen resource falls back to the thumbnail resource when it is null or
                // empty.
                if (item.getScreenRes() == null || item.getScreenRes().equals("")) {
                    res = item.getThumbRes();
                } else {
                    res = item.getScreenRes();
                }

                DatabaseMedia media = new DatabaseMedia(item.getTitle(), item.getRes(),
                        item.getThumbRes(),
                        res, mediatype,
                        item.getSize(),
                        adddate,
                        0, null, item.getId(), null, item.getDirectory());
                Trace.d(TAG,
                        "mgk==> Inserting: Media Title: " + media.getTitle()
                        + "  Media Type: " + media.getMediaType()
                        + "   Media Object Id: " + media.getObjectId()
                        + "   Media dir: " + media.getDirectory());
                DatabaseManager.putForCameraMedia(this, media);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        Trace.d(TAG, "onDestroy()");
        // The static flag is cleared first, so other code stops treating the gallery as alive
        // while teardown runs.
        SAPInstallerActivity.isGalleryAlive = false;
        UpdateGearActivity lUpdate = new UpdateGearActivity();
        lUpdate.forceFullClosedDownload();
        // Unsubscribing happens before the broadcast receivers are unregistered, and only while
        // the controller reports a connection.
        if (upnpController != null && upnpController.isConnected()) {
            Trace.d(TAG, ",onUnsubscribe()");
            onUnsubscribe();
        }
        unregisterBroadcastReceiver();
        if (mNotificationManager != null) {
            // The flag is set just before notifyProgressbarReset(), and only when a notification
            // manager exists.
            IS_ON_Destroy_Called = true;
            notifyProgressbarReset();
        }
        if (BTNotificationManager.getInstance() != null)
            BTNotificationManager.getInstance()
                    .cancelNoti(101);
        notiThread = null;
        BTService.BT_AUTO_CONNECTION = false;
        // The reference is nulled after release, so the lock is released at most once here.
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
        ml_obj = null;
        // Wi-Fi and Wi-Fi Direct scans are stopped before super.onDestroy(), while appclose() runs
        // after it.
        if (CMService.getInstance() != null) {
            CMService.getInstance().wifiScanStop();
            CMService.getInstance().stopWifiDirectScan();
        }
        super.onDestroy();
        if (CMService.getInstance() != null)
            CMService.getInstance().appclose();
        Trace.d(TAG, "onDestroy() finish");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The shared keyDown() gets the first chance at every key; the platform handler runs only
        // when it returns false.
        return keyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        Trace.d(TAG, "onKeyUp(), keyCode = " + keyCode + ", event = " + event.getAction());
        switch (keyCode) {
            // These keys are consumed with no action, and result stays true.
            case KeyEvent.KEYCODE_F:
            case KeyEvent.KEYCODE_J:
            case KeyEvent.KEYCODE_K:
                break;
            case KeyEvent.KEYCODE_ENTER:
                if (menuMoreDialog.isShowing()) {
                    menuMoreDialog.dismiss();
                }
                break;
            default:
                // The menu key toggles the more-menu, which opens only in NORMAL state. Share and
                // delete are hidden when the gallery holds no items. The code after this block
                // still runs for the same key.
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    Trace.d(TAG, "keyCode == 82 [KEYCODE_MENU]");
                    if (menuMoreDialog != null) {
                        if (!menuMoreDialog.isShowing()) {
                            if (selectedTab == Tab.TAB_ACTIONCAM) {
                                if (mGear360Gallery.getState() == GalleryFragment.State.NORMAL) {
                                    if (mGear360Gallery.getChildTotalCount() == 0) {
                                        tv_delete.setVisibility(View.GONE);
                                        tv_share.setVisibility(View.GONE);
                                        tv_change_gallery_column.setVisibility(View.GONE);
                                    } else {
                                        tv_delete.setVisibility(View.VISIBLE);
                                        tv_share.setVisibility(View.VISIBLE);
                                        if (isViewAsDisable) {
                                            tv_change_gallery_column.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    menuMoreDialog.show();
                                }
                            } else {
                                if (mGallery.getState() == GalleryFragment.State.NORMAL) {
                                    if (mGallery.getChildTotalCount() == 0) {
                                        tv_delete.setVisibility(View.GONE);
                                        tv_share.setVisibility(View.GONE);
                                        tv_change_gallery_column.setVisibility(View.GONE);
                                    } else {
                                        tv_delete.setVisibility(View.VISIBLE);
                                        tv_share.setVisibility(View.VISIBLE);
                                        if (isViewAsDisable) {
                                            tv_change_gallery_column.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    menuMoreDialog.show();
                                }
                            }
                        } else {
                            if (menuMoreDialog.isShowing()) {
                                menuMoreDialog.dismiss();
                            }
                        }
                    }

                }
                if (selectedTab == Tab.TAB_ACTIONCAM) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && mGear360Gallery.getState() != GalleryFragment.State.IMAGE_VIEWER) {

                        // This is a one-shot flag that swallows a single back key-up, and it is
                        // reset here.
                        if (mGalleryBackPress) {
                            mGalleryBackPress = false;
                            return result;
                        }
                        Trace.d(TAG, "app gallery activity start back press on key up()");
                        mGear360Gallery.setMenuState(GalleryFragment.MenuState.NORMAL);
                        mActionBar.setDisplayShowTitleEnabled(true);
                        mActionBar.setDisplayHomeAsUpEnabled(false);
                        // The key-up is consumed only when keyUp() handles it. Otherwise it goes
                        // on to super.onKeyUp().
                        if (keyUp(keyCode, event)) {
                            invalidateOptionsMenu();
                            return result;
                        }
                    }
                } else {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && mGallery.getState() != GalleryFragment.State.IMAGE_VIEWER) {

                        if (mGalleryBackPress) {
                            mGalleryBackPress = false;
                            return result;
                        }
                        Trace.d(TAG, "app gallery activity start back press on key up()");
                        mGallery.setMenuState(GalleryFragment.MenuState.NORMAL);
                        mActionBar.setDisplayShowTitleEnabled(true);
                        mActionBar.setDisplayHomeAsUpEnabled(false);
                        if (keyUp(keyCode, event)) {
                            invalidateOptionsMenu();
                            return result;
                        }
                    }
                }
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        Trace.d(TAG, "app gallery activity start onBackPressed()");
        isEditeing = false;
        if (!isDetailsPress) {
            if (this.selectedTab == Tab.TAB_ACTIONCAM) {
                if (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER
                        || mIsRVFLastActivity) {

                    Log.d("state", "prev" + previousState);
                    // When the viewer was opened from multi-select, back returns to multi-select
                    // rather than the normal grid. previousState is static and is cleared once
                    // used.
                    if (previousState == GalleryFragment.State.MULTI_SELECT) {
                        Log.d("state", "Multi Select");
                        if (!mActionBar.isShowing()) {
                            String actionBarDeviceName = getResources()
                                    .getString(
                                            R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
                            mActionBar.setTitle(actionBarDeviceName);
                            mActionBar.show();
                        }
                        mGear360Gallery.setState(previousState);
                        previousState = null;
                        return;

                    }

                    Trace.d(TAG,
                            "onBackPressed, mGear360Gallery.getState() : "
                                    + mGear360Gallery.getState()
                                    + "  mAlbum.getVisibility(): "
                                    + mAlbum.getVisibility());
                    // Back leaves the viewer for the normal grid only while the album view is
                    // hidden. Otherwise control falls through to the live-view handling below.
                    if (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER
                            && mAlbum.getVisibility() != View.VISIBLE) {
                        if (!mActionBar.isShowing()) {
                            String actionBarDeviceName = getResources()
                                    .getString(
                                            R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
                            mActionBar.setTitle(actionBarDeviceName);
                            mActionBar.show();
                        }
                        mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                        findViewById(R.id.lldivider_below_actionbar)
                                .setVisibility(View.VISIBLE);
                        previousState = null;
                        return;
                    }

                    if (mIsRVFLastActivity) {

                        if (BTService.IS_BT_SAP_CONNECTED) {
                            if (upnpController.isConnected()) {

                                // While the ML shutter is running, a stop request is sent to the
                                // camera through doAction() instead of opening a new LiveShutter.
                                if (isMLShutterStart) {
                                    Trace.d(TAG,
                                            "==> A : ML Shutter : ML shutter Running & RVF is Going to Start : isMLShutterStart : "
                                                    + isMLShutterStart);

                                    Trace.d(TAG,
                                            "==> A : ML Shutter : Upnp Controller is Connected : X_CONTROLLER_STATUS_ACTION_ID : Change_Stop_RVF");
                                    String action = "Change_Stop_RVF";
                                    doAction(
                                            51,
                                            action);

                                } else {
                                    int mWaitCount = 0;
                                    // Wait up to 2 seconds for the live shutter to close
                                    while (LiveShutter.isRVFOn) {
                                        // The counter stops at 20, so at most 20 sleeps of 100 ms
                                        // run before giving up. An interrupted sleep is only
                                        // logged and still counts as one step.
                                        if (mWaitCount != 20) {
                                            mWaitCount = mWaitCount + 1;
                                            try {
                                                Trace.d(TAG,
                                                        "==> A : LiveShutter Still Alive.. Please Wait 100ms ... mWaitCount : "
                                                                + mWaitCount);
                                                Thread.sleep(100);
                                            } catch (Exception ex) {
                                                Trace.d(TAG,
                                                        "==> A : Error Occur duting Switching RVF Wait .. Ex : "
                                                                + ex.getMessage());
                                                ex.printStackTrace();
                                            }
                                        } else {
                                            Trace.d(TAG,
                                                    "==> A : LiveShutter Still Alive.. Already Waited 2 Sec ... mWaitCount : "
                                                            + mWaitCount);
                                            break;
                                        }
                                    }
                                    // Below 20 means isRVFOn cleared before the cap, including 0
                                    // when it was never set. At exactly 20 the live shutter is not
                                    // reopened and the gallery stays as it is.
                                    if (mWaitCount < 20) {
                                        Trace.d(TAG,
                                                "==> A : LiveShutter is Dead .. Now Go TO RVF");
                                        // The switching flag and the blank background are set
                                        // before the live shutter starts, so the gallery is
                                        // covered while the other activity comes up.
                                        mIsRVFSwitching = true;
                                        findViewById(R.id.blank_view_bg)
                                                .setVisibility(View.VISIBLE);
                                        if (getActionBar().isShowing()) {
                                            disableShowHideAnimation(getActionBar());
                                            getActionBar().hide();
                                        }

                                        Intent intent = new Intent(this,
                                                LiveShutter.class);
                                        intent.putExtra(
                                                "com.samsung.android.samsunggear360manager.extravalue.default_url_for_ml_rvf",
                                                CMInfo.getInstance()
                                                        .getDescriptionURL());
                                        startActivity(intent);
                                        mGear360Gallery.setQuery(getMLQuery());
                                        // This is cleared only after a successful launch, so a
                                        // later back press in this branch does not start the live
                                        // shutter a second time.
                                        mIsRVFLastActivity = false;
                                        Trace.d(TAG,
                                                "mIsRVFLastActivity Changing: "
                                                        + mIsRVFLastActivity);
                                    } else {
                                        Trace.d(TAG,
                                                "==> A : LiveShutter Still Alive.. Already Waited 2 Sec ... Doesn't Enter into RVF .. mWaitCount : "
                                                        + mWaitCount);
                                    }
                                }
                            } else {
                                startRVF();
                            }

                        } else {

                            // This is a static flag raised before connectLastDevice(), so it
                            // outlives this instance. Here the back press only asks for a
                            // reconnect.
                            isStartRVF = true;
                            connectLastDevice();
                        }

                    } else {
                        mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                        findViewById(R.id.lldivider_below_actionbar)
                                .setVisibility(View.VISIBLE);
                        previousState = null;
                    }
                    // Every path through the action-cam viewer or live-view branch ends here. Back
                    // never reaches finish() from that state.
                    return;

                } else {
                    mGear360Gallery.setMenuState(GalleryFragment.MenuState.NORMAL);
                    findViewById(R.id.lldivider_below_actionbar).setVisibility(
                            View.VISIBLE);

                }
            } else {
                if (mGallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                    Log.d("state", "prev" + previousState);
                    if (previousState == GalleryFragment.State.MULTI_SELECT) {
                        Log.d("state", "Multi Select");
                        mGallery.setState(previousState);
                        previousState = null;
                        return;

                    }
                    mGallery.setState(GalleryFragment.State.NORMAL);
                    findViewById(R.id.lldivider_below_actionbar).setVisibility(
                            View.VISIBLE);
                    previousState = null;
                    return;
                } else {
                    mGallery.setMenuState(GalleryFragment.MenuState.NORMAL);
                    findViewById(R.id.lldivider_below_actionbar).setVisibility(
                            View.VISIBLE);
                }

            }
            // Control reaches this point only when no viewer branch returned. A first back press
            // closes the more-menu, and a later one finishes the activity if
            // isBackPressAvailable() allows it.
            mAlbum.setVisibility(View.GONE);
            if (menuMoreDialog != null && menuMoreDialog.isShowing()) {
                menuMoreDialog.dismiss();
            } else if (isBackPressAvailable()) {
                // The UPnP subscription is dropped before finish(), while the controller is still
                // connected.
                if (upnpController != null
                        && upnpController.isConnected()) {
                    Trace.d(TAG, ",onUnsubscribe()");
                    onUnsubscribe();
                }
                finish();
            }
        } else {
            // While details are shown, back only closes the details dialog and restores both
            // panels. If no dialog exists, the panels are hidden instead. Either way the details
            // flag is cleared.
            if (detailsDialog != null) {
                detailsDialog.dismiss();
                panelVisibility = true;
                ll_top_panel.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_back_expand).setVisibility(View.GONE);
                ll_bottom_panel.setVisibility(View.VISIBLE);
            } else {
                panelVisibility = false;
                ll_top_panel.setVisibility(View.GONE);
                findViewById(R.id.btn_back_expand).setVisibility(View.GONE);
                ll_bottom_panel.setVisibility(View.GONE);
            }
            isDetailsPress = false;
        }
    }

    private void selectPhoneTab() {
        Trace.d(TAG, "selectPhoneTab");
        // The exception is never thrown. It only prints the current call stack to the log.
        Exception exception = new Exception();
        exception.printStackTrace();
        tabPhoneGallery.setShadowLayer(2.f, 0.0f, 0.0f, mShadowColorActive);
        tabActionCamGallery
                .setShadowLayer(2.f, 0.0f, 0.0f, mShadowColorInactive);
        // The phone tab offers delete, and the action-cam tab offers save.
        findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_save).setVisibility(View.GONE);

        selectedTab = Tab.TAB_PHONE;

        // Leaving the action-cam tab clears the live-view return flag, so a back press no longer
        // tries to reopen the live shutter.
        mIsRVFLastActivity = false;
        Trace.d(TAG, "mIsRVFLastActivity Changing: " + mIsRVFLastActivity);
        Utils.hideFragment(this, mGear360Gallery);
        if (mGallery != null) {
            Utils.showFragment(this, mGallery);
        }
        tabPhoneGallery.setSelected(true);
        tabActionCamGallery.setSelected(false);
        if (this.mGallery != null) {
            this.mGallery.setGroupCursorChangeable(true);
            this.mGallery.requeryForGroup();
        }
        invalidateOptionsMenu();
    }

    private void selectGearTab() {
        Trace.d(TAG, "selectGearTab");
        Exception exception = new Exception();
        exception.printStackTrace();
        tabPhoneGallery.setShadowLayer(2.f, 0.0f, 0.0f,
                mShadowColorInactive);
        tabActionCamGallery.setShadowLayer(2.f, 0.0f, 0.0f, mShadowColorActive);
        findViewById(R.id.ll_delete).setVisibility(View.GONE);
        findViewById(R.id.ll_save).setVisibility(View.VISIBLE);
        selectedTab = Tab.TAB_ACTIONCAM;
        if (mGear360Gallery != null)
            mGear360Gallery.requeryForGroup();

        // A pending deleted-from-phone mark on the phone gallery is cleared whenever the
        // action-cam tab is selected.
        if (mGallery.isDownloadFileDeletedFromPhone()) {
            mGallery.setDownloadFileDeletedFromPhone(false);
        }

        Utils.hideFragment(this, mGallery);
        if (mGear360Gallery != null) {
            Utils.showFragment(this, mGear360Gallery);
        }

        tabPhoneGallery.setSelected(false);
        tabActionCamGallery.setSelected(true);
        invalidateOptionsMenu();
    }

}
