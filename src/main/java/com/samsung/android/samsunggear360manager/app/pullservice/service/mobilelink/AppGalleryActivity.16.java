package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.LiveShutter;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.GSIMUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;
import com.samsung.android.samsunggear360manager.util.VrUtil;

import java.io.File;

/**
 * Gallery screen for the phone and camera tabs. It dispatches the image viewer toolbar clicks and
 * switches to the remote viewfinder.
 */
@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements
        View.OnClickListener, GalleryFragment.OnQueryCompletedListener, LocationListener,
        MediaScannerConnection.OnScanCompletedListener, GalleryColumns, GalleryFragment.GalleryStateChangeCallback,
        StubListener {
    public static LinearLayout ll_bottom_panel;
    public static RelativeLayout ll_top_panel;
    /**
     * Static and shared by all instances. Back handling reads it and always clears it after
     * leaving the image viewer.
     */
    public static GalleryFragment.State previousState;

    private static boolean mGearVrPressed = false;
    private Dialog mVideoShareDialog;
    boolean mShareToInternet;
    boolean mIsDownloadToTrim;
    public boolean panelVisibility;
    Dialog detailsDialog;
    /**
     * Set by back handling when Bluetooth SAP is not connected, just before the last device is
     * reconnected.
     */
    public static boolean isStartRVF = false;

    public Context mContext;
    public DatabaseMedia mMedia;

    String imagePath;
    private Activity mActivity;
    DatabaseMedia media;
    public boolean mShareIconPressedForConvert = false;
    private boolean mMediaIsDualLens = false;
    private boolean isCopyActionSent;
    private boolean mIsRVFLastActivity;
    private boolean mIsRVFSwitching;
    private Trace.Tag TAG;
    private TextView mAlbum;
    private UPNPController upnpController;
    private boolean mIsFileDownloaded;
    private boolean isMLShutterStart;
    private Handler handler;

    @Override
    public void onClick(View v) {
        // Each toolbar action runs only when none of the other action flags is set. After each
        // case the other flags are cleared, but the flag the case itself set is left as it is. A
        // break inside a nested branch exits the switch and skips that reset.
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_back_expand:
                if (playIconPressed == false
                        && detailsIconPressed == false
                        && deleteIconPressed == false
                        && saveIconPressed == false
                        && shareIconPressed == false
                        && trimIconPressed == false) {
                    backIconPressed = true;
                    if (mIsRVFLastActivity == true) {
                        mAlbum.setVisibility(View.GONE);
                        // Without a Bluetooth SAP connection, isStartRVF is set and the last
                        // device is reconnected. With SAP but no UPnP connection, startRVF is
                        // called directly.
                        if (BTService.IS_BT_SAP_CONNECTED) {
                            if (upnpController.isConnected()) {
                                if (isMLShutterStart == false) {

                                    // wait up to 2 seconds for the live shutter to close
                                    int mWaitCount = 0;
                                    // Polls LiveShutter.isRVFOn every 100 ms, at most 20 times
                                    // (about 2 s). mWaitCount stays below 20 only if the shutter
                                    // went off within that window. It reaches exactly 20 only when
                                    // the shutter is still on after the last try.
                                    while (true) {
                                        if (LiveShutter.isRVFOn == true) {

                                            if (mWaitCount != 20) {
                                                mWaitCount = mWaitCount + 1;
                                                try {
                                                    Trace.d(TAG,
                                                            "==> A : LiveShutter Still Alive.. Please Wait 100ms ... mWaitCount : "
                                                                    + mWaitCount);
                                                    // The count is raised before sleeping, so an
                                                    // interrupted sleep still uses up one of the 20
                                                    // tries. The exception is only logged.
                                                    Thread.sleep(100);
                                                } catch (Exception e) {
                                                    Trace.d(TAG,
                                                            "==> A : Error Occur duting Switching RVF Wait .. Ex : "
                                                                    + e.getMessage());
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Trace.d(TAG,
                                                        "==> A : LiveShutter Still Alive.. Already Waited 2 Sec ... mWaitCount : "
                                                                + mWaitCount);
                                                break;
                                            }
                                        } else {
                                            break;
                                        }

                                    }
                                    // The viewfinder is started only when the wait ended early. At
                                    // a count of 20 the shutter is treated as still alive, and
                                    // nothing is launched.
                                    if (mWaitCount < 20) {
                                        // TO indicate that switching from ML to RVF is going on
                                        mIsRVFSwitching = true;
                                        findViewById(R.id.blank_view_bg)
                                                .setVisibility(View.VISIBLE);
                                        Intent intent = new Intent(this,
                                                LiveShutter.class);
                                        intent.putExtra(
                                                "com.samsung.android.samsunggear360manager.extravalue.default_url_for_ml_rvf",
                                                CMInfo.getInstance()
                                                        .getDescriptionURL()
                                        );
                                        startActivity(intent);
                                        // After launching, the camera gallery is requeried and
                                        // mIsRVFLastActivity is cleared. The next back press then
                                        // handles gallery state instead of reopening the
                                        // viewfinder.
                                        mGear360Gallery.setQuery(getMLQuery());
                                        mIsRVFLastActivity = false;
                                        Trace.d(TAG, "mIsRVFLastActivity Changing: "
                                                + mIsRVFLastActivity
                                        );
                                    } else {
                                        Trace.d(TAG,
                                                "==> A : LiveShutter Still Alive.. Already Waited 2 Sec ... Doesn't Enter into RVF .. mWaitCount : "
                                                        + mWaitCount);
                                    }
                                } else {
                                    // While the ML shutter is running, LiveShutter is not started
                                    // in this branch. Only the Change_Stop_RVF action is sent.
                                    Trace.d(TAG,
                                            "==> A : ML Shutter : ML shutter Running & RVF is Going to Start : isMLShutterStart : "
                                                    + isMLShutterStart
                                    );
                                    Trace.d(TAG,
                                            "==> A : ML Shutter : Upnp Controller is Connected : X_CONTROLLER_STATUS_ACTION_ID : Change_Stop_RVF"
                                    );
                                    doAction(
                                            51,
                                            "Change_Stop_RVF");
                                }
                            } else {
                                startRVF();
                            }
                        } else {

                            isStartRVF = true;
                            connectLastDevice();
                        }

                    } else {
                        // Leaving the image viewer restores MULTI_SELECT if that was the previous
                        // state, otherwise NORMAL. previousState is cleared either way so it is
                        // not reused. Outside the image viewer this branch changes nothing.
                        if (selectedTab == Tab.TAB_PHONE) {
                            if (mGallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                                Log.d("state", "prev" + previousState);

                                // This break leaves the switch before the flag reset below, so the
                                // other action flags keep their values.
                                if (previousState == GalleryFragment.State.MULTI_SELECT) {
                                    Log.d("state", "Multi Select");
                                    mGallery.setState(previousState);
                                    previousState = null;
                                    break;
                                }
                                mGallery.setState(GalleryFragment.State.NORMAL);
                                previousState = null;
                                break;
                            }

                        } else {
                            if (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                                Log.d("state", "prev" + previousState);

                                if (previousState == GalleryFragment.State.MULTI_SELECT) {
                                    Log.d("state", "Multi Select");
                                    mGear360Gallery.setState(previousState);
                                    previousState = null;
                                    break;
                                }
                                mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                                previousState = null;
                                break;
                            }

                        }

                    }
                }
                playIconPressed = false;
                detailsIconPressed = false;
                deleteIconPressed = false;
                saveIconPressed = false;
                shareIconPressed = false;
                trimIconPressed = false;

                break;

            // Details are shown only for non-null media that passes the corrupt-file check (type
            // 1) or the mediaHeight check (type 3). A failed check shows a toast and leaves the
            // switch.
            case R.id.btn_details:
                if (playIconPressed == false &&
                        backIconPressed == false &&
                        deleteIconPressed == false &&
                        saveIconPressed == false &&
                        shareIconPressed == false &&
                        trimIconPressed == false) {
                    detailsIconPressed = true;
                    try {
                        if (selectedTab == Tab.TAB_ACTIONCAM) {
                            media = mGear360Gallery.shareToInternetMedia();
                        } else {
                            media = mGallery.shareToInternetMedia();
                        }

                        if (media != null) {
                            imagePath = media.getOriginalPath();
                            if (media.getMediaType() == 1) {
                                if (isCorruptedFile(imagePath)) {
                                    Toast.makeText(
                                            mActivity,
                                            R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP,
                                            Toast.LENGTH_SHORT
                                    ).show();
                                    break;
                                }
                            }
                            if (media.getMediaType() == 3
                                    && mediaHeight == null) {
                                Toast.makeText(
                                        mActivity,
                                        R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP,
                                        Toast.LENGTH_SHORT
                                ).show();
                                break;
                            }

                            // The details dialog window is resized to the full display. For
                            // example, a 1080x1920 display gives a 1080x1920 layout.
                            if (detailsDialog != null) {
                                WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                                int width = 0, height = 0;
                                if (Build.VERSION.SDK_INT > 8) {
                                    width = manager.getDefaultDisplay()
                                            .getWidth();
                                    height = manager.getDefaultDisplay()
                                            .getHeight();

                                } else {
                                    Point size = new Point();
                                    manager.getDefaultDisplay().getSize(size);
                                    width = size.x;
                                    height = size.y;
                                }
                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                lp.copyFrom(detailsDialog.getWindow()
                                        .getAttributes()
                                );
                                lp.width = width;
                                lp.height = height;
                                detailsDialog.getWindow().setLayout(lp.width,
                                        lp.height
                                );
                            }
                            // The top and bottom panels and the expand back button are hidden
                            // before the dialog shows. panelVisibility records that they are
                            // hidden.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    panelVisibility = false;
                                    ll_top_panel.setVisibility(View.GONE);
                                    findViewById(R.id.btn_back_expand)
                                            .setVisibility(View.GONE);
                                    ll_bottom_panel.setVisibility(View.GONE);
                                    showDetailsDialog();
                                }
                            });
                        }
                    } catch (Exception e) {
                        Trace.e(TAG, "==> ML Details: Can't get the Current Item on Image Viewer...");
                        e.printStackTrace();
                    }
                }
                playIconPressed = false;
                backIconPressed = false;
                deleteIconPressed = false;
                saveIconPressed = false;
                shareIconPressed = false;
                trimIconPressed = false;
                break;
            // Marks the viewfinder as the last activity, so the next back press returns there. The
            // action bar is shown with its title if hidden, and the current tab's gallery goes
            // back to NORMAL.
            case R.id.tv_album:
                mIsRVFLastActivity = true;
                mAlbum.setVisibility(View.GONE);
                if (!mActionBar.isShowing()) {
                    String actionBarDeviceName = getResources().getString(
                            R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
                    mActionBar.setTitle(actionBarDeviceName);
                    mActionBar.show();
                }
                if (selectedTab == Tab.TAB_ACTIONCAM) {
                    if (mGear360Gallery != null) {
                        mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                    }
                } else {
                    if (mGallery != null) {
                        mGallery.setState(GalleryFragment.State.NORMAL);
                    }
                }
                break;
            // Type 1 media starts Gear VR with a last argument of 0, and type 3 with 1. Other
            // types and a null path start nothing.
            case R.id.tv_gear_vr:
                Trace.d(TAG, "Gear VR clicked");
                mGearVrPressed = true;
                DatabaseMedia mVRmedia = null;
                try {
                    if (getTab() == Tab.TAB_PHONE) {
                        mVRmedia = mGallery.getCurrentMediaOnImageViewer();
                    } else {
                        mVRmedia = mGear360Gallery.getCurrentMediaOnImageViewer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String mVRfilePath = mVRmedia.getOriginalPath();

                if (mVRmedia.getMediaType() == 1
                        && mVRfilePath != null) {
                    VrUtil.startGearVR(this, mVRfilePath,
                            2, 0);
                }

                if (mVRmedia.getMediaType() == 3
                        && mVRfilePath != null) {
                    VrUtil.startGearVR(this, mVRfilePath,
                            2, 1);
                }
                break;
            // Type 3 media opens a dialog offering the original or the converted video. Type 1
            // shares directly. Other types do nothing.
            case R.id.ll_share_click:

                Trace.d(TAG, "ImageViewer, share, playIconPressed: " + playIconPressed);
                Trace.d(TAG, "ImageViewer, share, backIconPressed: " + backIconPressed);
                Trace.d(TAG, "ImageViewer, share, deleteIconPressed: " + deleteIconPressed);
                Trace.d(TAG, "ImageViewer, share, saveIconPressed: " + saveIconPressed);
                Trace.d(TAG, "ImageViewer, share, detailsIconPressed: " + detailsIconPressed);
                Trace.d(TAG, "ImageViewer, share, trimIconPressed: " + trimIconPressed);
                Trace.d(TAG, "ImageViewer, share, selectedTab: " + selectedTab);

                if (playIconPressed == false
                        && backIconPressed == false
                        && deleteIconPressed == false
                        && saveIconPressed == false
                        && detailsIconPressed == false
                        && trimIconPressed == false) {
                    DatabaseMedia mMedia = null;
                    if (selectedTab == Tab.TAB_ACTIONCAM) {
                        try {
                            mMedia = mGear360Gallery.getCurrentMediaOnImageViewer();
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    } else if (selectedTab == Tab.TAB_PHONE) {
                        try {
                            mMedia = mGallery.getCurrentMediaOnImageViewer();
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        // The GSIM share state is set only for the phone tab.
                        GSIMUtil.state_share_ = GSIMUtil.GSIM_SHARE_STATE.GSIM_SHARE_MOBILE_DETAIL;
                    }

                    if (mMedia != null) {
                        if (mMedia.getMediaType() == 3) {
                            if (selectedTab == Tab.TAB_ACTIONCAM) {
                                // On the camera tab, whether the file is already on the phone
                                // decides how the converted option behaves. mIsDownloadToTrim is
                                // cleared so this share is not taken for a pending trim.
                                mIsFileDownloaded = mMedia
                                        .isDownloadedToPhone(null);
                                Trace.d(TAG, "ImageViewer, share, isFileDownloaded: "
                                        + mIsFileDownloaded);
                                mIsDownloadToTrim = false;
                            }
                            mVideoShareDialog = new Dialog(mContext);
                            mVideoShareDialog
                                    .requestWindowFeature(Window.FEATURE_NO_TITLE);
                            mVideoShareDialog.setContentView(R.layout.dialog_video_share);
                            final TextView mCancelBtn = (TextView) mVideoShareDialog
                                    .findViewById(R.id.btn_cancel);
                            final TextView mOriginalVideo = (TextView) mVideoShareDialog
                                    .findViewById(R.id.tv_original);
                            final TextView mConvertedVideo = (TextView) mVideoShareDialog
                                    .findViewById(R.id.tv_converted);

                            mCancelBtn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    mVideoShareDialog.dismiss();
                                }
                            });

                            // Both dialog choices log feature G022 and differ only in the label
                            // text.
                            mOriginalVideo.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {

                                    // Send event for Original Video Share
                                    // uID G022
                                    mVideoShareDialog.dismiss();
                                    methodShare();
                                    GSIMUtil.InsertFeatureItemLog(
                                            "G022",
                                            "Original video", -1L, mContext
                                    );

                                }
                            });

                            mConvertedVideo.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    mVideoShareDialog.dismiss();
                                    // Send event for Converted Video Share
                                    // uID G022
                                    GSIMUtil.InsertFeatureItemLog(
                                            "G022",
                                            "Compressed video", -1L, mContext
                                    );
                                    // Converting trims directly on the phone tab, and on the
                                    // camera tab when the file is downloaded. Otherwise
                                    // methodShare runs with mShareIconPressedForConvert set.
                                    if (selectedTab == Tab.TAB_PHONE) {
                                        mShareToInternet = true;
                                        mGallery.TrimToShare(handler);
                                    } else {
                                        if (mIsFileDownloaded) {
                                            mShareToInternet = true;
                                            mGear360Gallery
                                                    .TrimToShare(handler);
                                        } else {

                                            mShareIconPressedForConvert = true;
                                            methodShare();
                                        }
                                    }
                                }
                            });

                            mVideoShareDialog.show();

                        } else if (mMedia.getMediaType() == 1) {
                            methodShare();

                        }
                    }
                }
                playIconPressed = false;
                backIconPressed = false;
                deleteIconPressed = false;
                saveIconPressed = false;
                detailsIconPressed = false;
                trimIconPressed = false;
                break;
            // The trim and edit entry point. The phone tab uses the media's original path. The
            // camera tab has to find a local copy of the file first.
            case R.id.layout_trim_click:
                if (playIconPressed == false &&
                        backIconPressed == false &&
                        shareIconPressed == false &&
                        deleteIconPressed == false &&
                        detailsIconPressed == false &&
                        saveIconPressed == false) {
                    if (selectedTab == Tab.TAB_PHONE) {
                        try {
                            DatabaseMedia media = mGallery
                                    .shareToInternetMedia();
                            // A video without a known mediaHeight is rejected with a toast before
                            // trimIconPressed is set.
                            if (media.getMediaType() == 3
                                    && mediaHeight == null) {
                                Toast.makeText(
                                        mActivity,
                                        R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP,
                                        Toast.LENGTH_SHORT
                                ).show();
                                break;
                            }
                            trimIconPressed = true;
                            String filePath = media.getOriginalPath();
                            // On Galaxy Note7 videos open in the video editor through a content
                            // Uri. Elsewhere callTrim gets the plain file path.
                            if (media.getMediaType() == 3) {
                                if (DeviceUtil.isGalaxyNote7()) {
                                    Uri mUri = Utils.fileSharingUsingContentProvider(this, filePath);
                                    startVideoEditorMakerForDetailView(mUri);
                                } else {
                                    callTrim(filePath);
                                }
                            } else {
                                // An image that is not exactly 2:1 goes to the 180 editor through
                                // a content Uri. A 2:1 image, such as 7776x3888, goes to the 360
                                // editor only on Galaxy Note7 and does nothing on other devices.
                                if (media.getWidth() != (media.getHeight() * 2)) {

                                    /* File Sharing using FileProvider */
                                    Uri mUri = Utils.fileSharingUsingContentProvider(this, filePath);

                                    start180ImageEditor(mUri);
                                } else {
                                    if (DeviceUtil.isGalaxyNote7()) {
                                        start360ImageEditor(filePath);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {

                            DatabaseMedia media = mGear360Gallery
                                    .shareToInternetMedia();
                            if (media != null) {
                                if (media.getMediaType() == 3
                                        && mediaHeight == null) {
                                    Toast.makeText(
                                            mActivity,
                                            R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP,
                                            Toast.LENGTH_SHORT
                                    ).show();
                                    break;
                                }
                                trimIconPressed = true;
                                String viewedFile = media.getTitle();
                                String existFilePath = null;
                                // a title with an underscore maps to SAM_<second part> in the default storage
                                if (viewedFile.contains("_")) {
                                    String[] mExistFileParts = viewedFile
                                            .split("_");
                                    if (media.getMediaType() == 1) {
                                        existFilePath = PUtils
                                                .getDefaultStorage()
                                                + "/SAM_"
                                                + mExistFileParts[1]
                                                + ".jpg";
                                    } else {
                                        existFilePath = PUtils
                                                .getDefaultStorage()
                                                + "/SAM_"
                                                + mExistFileParts[1]
                                                + ".mp4";
                                    }
                                } else {
                                    if (media.getMediaType() == 1) {
                                        existFilePath = PUtils
                                                .getDefaultStorage()
                                                + "/"
                                                + viewedFile + ".jpg";
                                    } else {
                                        existFilePath = PUtils
                                                .getDefaultStorage()
                                                + "/"
                                                + viewedFile + ".mp4";
                                    }
                                    Trace.d(Trace.Tag.ML,
                                            "No underscore file: "
                                                    + existFilePath
                                    );
                                }
                                // Lookup order: first the file in default storage, then the
                                // recorded download path. Only when neither exists is a copy
                                // requested from the camera.
                                File mExistFile = new File(existFilePath);
                                if (mExistFile.exists()) {
                                    if (media.getMediaType() == 3) {
                                        if (DeviceUtil.isGalaxyNote7()) {
                                            Uri mUri = Utils.fileSharingUsingContentProvider(this,
                                                    existFilePath);
                                            startVideoEditorMakerForDetailView(mUri);
                                        } else {
                                            callTrim(existFilePath);
                                        }
                                    } else {
                                        if (media.getWidth() != (media
                                                .getHeight() * 2)) {

                                            /* File Sharing using FileProvider */
                                            Uri mUri = Utils.fileSharingUsingContentProvider(this,
                                                    existFilePath);

                                            start180ImageEditor(mUri);
                                        } else {
                                            if (DeviceUtil.isGalaxyNote7()) {
                                                start360ImageEditor(existFilePath);
                                            }
                                        }
                                    }
                                } else {
                                    if (media.getDownloadFilePath() != null) {
                                        if (media.getMediaType() == 3) {
                                            if (DeviceUtil.isGalaxyNote7()) {
                                                Uri mUri = Utils.fileSharingUsingContentProvider(this,
                                                        media.getDownloadFilePath());
                                                startVideoEditorMakerForDetailView(mUri);
                                            } else {
                                                callTrim(media
                                                        .getDownloadFilePath());
                                            }
                                        } else {
                                            if (media.getWidth() != (media
                                                    .getHeight() * 2)) {

                                                /* File Sharing using FileProvider */
                                                Uri mUri = Utils.fileSharingUsingContentProvider(this,
                                                        media.getDownloadFilePath());

                                                start180ImageEditor(mUri);
                                            } else {
                                                if (DeviceUtil.isGalaxyNote7()) {
                                                    start360ImageEditor(media
                                                            .getDownloadFilePath());
                                                }
                                            }
                                        }
                                    } else {
                                        // No local copy exists, so the pending edit is recorded in
                                        // mIsDownloadToTrim and mMediaIsDualLens. isCopyActionSent
                                        // keeps a second copy request from being sent.
                                        mIsDownloadToTrim = true;
                                        // Only a value of 1 counts as dual lens. Any other value
                                        // clears the flag.
                                        if (media.getIsDualLens() == 1) {
                                            mMediaIsDualLens = true;
                                        } else {
                                            mMediaIsDualLens = false;
                                        }
                                        if (isCopyActionSent == false) {
                                            doAction(
                                                    4,
                                                    String.valueOf(mGear360Gallery.getCheckedCount())
                                            );
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                playIconPressed = false;
                backIconPressed = false;
                shareIconPressed = false;
                deleteIconPressed = false;
                detailsIconPressed = false;
                saveIconPressed = false;

                break;
            // Saving works only on the camera tab. It disables drag-to-next in the viewer and
            // requests a copy with the checked count, unless a copy was already sent. The menu
            // then returns to NORMAL.
            case R.id.ll_save_click:
                if (playIconPressed == false &&
                        backIconPressed == false &&
                        shareIconPressed == false &&
                        deleteIconPressed == false &&
                        detailsIconPressed == false &&
                        trimIconPressed == false) {
                    if (selectedTab == Tab.TAB_ACTIONCAM) {
                        mGear360Gallery.disableDragNextWhenTabOnView(true);
                        try {
                            DatabaseMedia media = mGear360Gallery
                                    .shareToInternetMedia();
                            saveIconPressed = true;

                            mSelectedChildPosition = media.getGroupPosition();
                            mSelectedGroupPosition = media.getChildPosition();
                            mSizeCoef = 1.0F;
                            Trace.d(TAG, "mgk==> Should start download. Save button is pressed. ");
                            if (isCopyActionSent == false) {
                                doAction(
                                        4,
                                        String.valueOf(mGear360Gallery.getCheckedCount())
                                );
                            }
                            mGear360Gallery.setMenuState(GalleryFragment.MenuState.NORMAL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                playIconPressed = false;
                backIconPressed = false;
                shareIconPressed = false;
                deleteIconPressed = false;
                detailsIconPressed = false;
                trimIconPressed = false;
                break;
            // Deletion is handed to the gallery of the current tab.
            case R.id.ll_delete_click:
                if (playIconPressed == false &&
                        backIconPressed == false &&
                        shareIconPressed == false &&
                        saveIconPressed == false &&
                        detailsIconPressed == false &&
                        trimIconPressed == false) {
                    deleteIconPressed = true;
                    if (selectedTab == Tab.TAB_ACTIONCAM) {
                        mGear360Gallery.delete();
                    } else {
                        mGallery.delete();
                    }
                }
                playIconPressed = false;
                backIconPressed = false;
                shareIconPressed = false;
                saveIconPressed = false;
                detailsIconPressed = false;
                trimIconPressed = false;
                break;
        }
    }
}
