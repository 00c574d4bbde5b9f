package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedCameraModelInfo;
import com.samsung.android.samsunggear360manager.app.btm.notimanager.GearActionNotificationManager;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimActivity.TrimActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Gallery screen that also shares selected media through a system chooser and shows the camera's
 * lock-screen notification.
 */
@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements
        View.OnClickListener,
        GalleryFragment.OnQueryCompletedListener, LocationListener,
        MediaScannerConnection.OnScanCompletedListener, GalleryColumns,
		GalleryFragment.GalleryStateChangeCallback, StubListener {

    private static AppGalleryActivity ml_obj = null;
    private static String rcvFileName = "";
    DatabaseMedia media;
    Intent shareIntnt;
    private boolean isImageShareIntentCall;
    private Trace.Tag TAG;
    private ArrayList<Uri> mShareList;


    private boolean netDisconnectDialog;

    public Handler playButtonEnableHandler;

    public DatabaseMedia mMedia;



    public static String getRcvFileName() {
        return rcvFileName;
    }

    /**
     * The file name is held in a static field, so it is shared by every instance and read back
     * through the static getter.
     */
    public void setRcvFileName(String rcvFileName) {
        this.rcvFileName = rcvFileName;
    }

    /**
     * May return null; the null case is only logged, so callers must check the result.
     */
    public synchronized static AppGalleryActivity getInstance() {
        if (ml_obj == null)
            Trace.d(CMConstants.TAG_NAME, "ml_obj is null!");
        return ml_obj;
    }

    /**
     * @param handler handler that enables the play button
     */
    public void setHandler(Handler handler) {
        playButtonEnableHandler = handler;
    }

    private void showGearActionNotificationManger() {
        Trace.d(TAG, "==> A : showGearActionNotificationManger() is now processing");
        try {
            String ver = ReceivedCameraModelInfo.getInstance().getmModelVersion();
            Trace.d(TAG, "==> A : Current Version : " + ver);
            // A null version does nothing and logs nothing; an empty version is only logged.
            if (ver == null) {
            } else if (ver != null && ver.isEmpty()) {
                Trace.d(TAG, "==> A : Camera Version not found ....");
            } else if (ver != null && ver.contains("_")) {
                // The number is the text after the first underscore. For example "X_0.80" gives
                // 0.80 and shows the notification. "X_0.72_b" gives "0.72_b", which fails to parse
                // and ends in the catch below.
                double swVersion = Double.parseDouble((ver.split("_", 2))[1]);
                if (swVersion < 0.71) {
                    Trace.d(TAG, "==> A : Software Version is less than 0.71.. So Don't Show LockScreen Controller...");
                    return;
                }
                Trace.d(TAG, "==> A : Lock Screen Controll will shown now...");
                // The notification is set up and shown only while the BT SAP link is up. It is
                // skipped if it was already removed.
                if (BTService.IS_BT_SAP_CONNECTED) {
                    GearActionNotificationManager.getInstance().init(getApplicationContext());
                    if (!GearActionNotificationManager.getInstance().isNotificationRemoved) {
                        GearActionNotificationManager.getInstance().showGearActionNotification();
                    }
                }

            }
        } catch (Exception ex) {
            // This catches parse failures as well as manager errors, so a bad version string never
            // escapes this method.
            Trace.d(TAG, "==> A : Hudai error occur... : Ex : " + ex.getMessage());
            ex.printStackTrace();
        }

    }




    public void callTrim(String mPath) {
        String filePath = mPath;
        Uri uri = Uri.fromFile(new File(filePath));
        Intent intent = new Intent(this, TrimActivity.class);
        intent.putExtra("uri", uri);

        // The trimmed output always goes to this fixed folder, whatever the source path.
        intent.putExtra("VIDEO_OUTPUT_PATH", "/storage/emulated/0/DCIM/Gear 360/");
        try {
            // Request code 1. The trim flag is cleared only when the activity starts without an
            // exception.
            startActivityForResult(intent, 1);
            trimIconPressed = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareToInternet(boolean unSubscribe) {
        Trace.d(TAG, "shareToInternet()");
        netDisconnectDialog = true;
        final boolean isSoftApMode;
        if (unSubscribe) {
            // unSubscribe maps straight to soft AP mode. That mode only decides whether
            // isImageShareIntentCall is set before the chooser opens.
            isSoftApMode = true;
        } else {
            isSoftApMode = false;
        }
        Trace.d(TAG, "AppGalleryActivity, shareToInternet, mShareList.size: " + mShareList.size());
        // An empty list does nothing; the drag lock is left as it was.
        if (!mShareList.isEmpty()) {
            final boolean softApModeCopy = isSoftApMode;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Short pause when Wi-Fi Direct is not connected yet
                    try {
                        // Pause 250 ms only while Wi-Fi Direct is down. An interrupt is logged and
                        // sharing goes on.
                        if (!CMService.IS_WIFI_DIRECT_CONNECTED) {
                            Thread.sleep(250);
                        }
                    } catch (InterruptedException e) {
                        Trace.d(TAG, "==> Sleep Failed");
                        e.printStackTrace();
                    }
                    // The viewer icons are refreshed only when the camera tab is showing a single
                    // item.
                    if (selectedTab == Tab.TAB_ACTIONCAM && mGear360Gallery != null && mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                        try {
                            DatabaseMedia oldMedia = mGear360Gallery.getCurrentMediaOnImageViewer();
                            if (oldMedia != null) {
                                // Prefer the stored record matched by title and directory, and
                                // fall back to the viewer's own item.
                                DatabaseMedia mMedia = DatabaseManager.getForCameraMedia(AppGalleryActivity.this, null,
                                        oldMedia.getTitle(), oldMedia.getDirectory());
                                if (mMedia != null) {
                                    Trace.d(TAG, "ShareToIntent: Media: " + mMedia.toString());
                                } else {
                                    mMedia = oldMedia;
                                }

                                // The media field is filled only if it is still unset, so an
                                // earlier value wins.
                                if (media != null) {
                                    Trace.d(TAG, "GalleryFragment, copy, media : " + media.toString());
                                } else {
                                    Trace.d(TAG, "GalleryFragment, copy, media is null. ");
                                    media = oldMedia;
                                }

                                // media type 3: video
                                if (mMedia.getMediaType() == 3) {
                                    showTrim(View.VISIBLE);
                                    if (DeviceUtil.isGalaxyNote7()) {
                                        showEditIcon();
                                    } else{
                                        showTrimIcon();
                                    }
                                } else if (selectedTab == Tab.TAB_PHONE) {
                                    // Only a 2:1 frame hides trim, for example 5472x2736. Any
                                    // other ratio shows the edit icon.
                                    if (mMedia.getWidth() != mMedia.getHeight() * 2) {
                                        showTrim(View.VISIBLE);
                                        showEditIcon();
                                    } else{
                                        if (DeviceUtil.isGalaxyNote7()) {
                                            showTrim(View.VISIBLE);
                                            showEditIcon();
                                        } else {
                                            showTrim(View.GONE);
                                        }
                                    }
                                } else if (!mMedia.getTitle().contains("360_")) {
                                    showTrim(View.VISIBLE);
                                    showEditIcon();
                                } else if (mMedia.getTitle().contains("360_")){
                                    if (DeviceUtil.isGalaxyNote7()) {
                                        showTrim(View.VISIBLE);
                                        showEditIcon();
                                    } else {
                                        showTrim(View.GONE);
                                    }
                                }
                                String mExistFilePath;
                                String viewedFile = mMedia.getTitle();
                                // The local copy path comes from the title. "360_0042" as a photo
                                // maps to "<storage>/SAM_0042.jpg". Only the second part is used,
                                // so "a_b_c" maps to "SAM_b". Any type other than 1 gets ".mp4".
                                if (viewedFile.contains("_")) {
                                    String[] mExistFileParts = viewedFile.split("_");
                                    // media type 1: photo
                                    if (mMedia.getMediaType() == 1) {
                                        mExistFilePath = PUtils.getDefaultStorage() + "/" + "SAM_" + mExistFileParts[1] + ".jpg";
                                    } else {
                                        mExistFilePath = PUtils.getDefaultStorage() + "/" + "SAM_" + mExistFileParts[1] + ".mp4";
                                    }
                                } else {
                                    if (mMedia.getMediaType() == 1) {
                                        mExistFilePath = PUtils.getDefaultStorage() + "/" + viewedFile + ".jpg";
                                    } else {
                                        mExistFilePath = PUtils.getDefaultStorage() + "/" + viewedFile + ".mp4";
                                    }
                                    Trace.d(Trace.Tag.ML, "No underscore file: " + mExistFilePath);
                                }
                                File mExistFile = new File(mExistFilePath);
                                // Save is hidden if the derived copy exists. Otherwise the
                                // recorded download path is checked, and if that file exists its
                                // absolute path is written back to the database.
                                if (mExistFile.exists()) {
                                    showSave(View.GONE);
                                } else {
                                    if (mMedia.getDownloadFilePath() != null) {
                                        File file = new File(mMedia.getDownloadFilePath());
                                        if (file.exists()){
                                            mSelectedFilePath = file.getAbsolutePath();
                                            mMedia.setDownloadFilePath(mSelectedFilePath);
                                            DatabaseManager.putForCameraMedia(AppGalleryActivity.this, mMedia);
                                            showSave(View.GONE);
                                        } else {
                                            showSave(View.VISIBLE);
                                        }
                                    } else {
                                        showSave(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure here leaves the icons in their previous state; sharing
                            // still goes ahead.
                            Trace.d(TAG, "Exception shareToInternet getCurrentMediaOnImageViewer");
                        }
                    }
                    // Each file is exposed through the content provider rather than as a file URI.
                    // Null entries are skipped.
                    if (mShareList.size() > 1) {
                         shareIntnt = new Intent();
                        shareIntnt.setAction(Intent.ACTION_SEND_MULTIPLE);
                        ArrayList<Uri> copiedList = new ArrayList<Uri>();
                        boolean imageType = false;
                        boolean videoType = false;
                        for (Uri xx : mShareList) {
                            // The suffix check is case-sensitive, so ".JPG" counts as neither
                            // type.
                            if (xx != null && (xx.toString().endsWith(".jpg") || xx.toString().endsWith(".jpeg"))) {
                                imageType = true;
                            } else if (xx != null && xx.toString().endsWith(".mp4")) {
                                videoType = true;
                            }
                            if (xx != null) {
                                String path = xx.getPath();
                                Uri x = Utils.fileSharingUsingContentProvider(AppGalleryActivity.this, path);
                                copiedList.add(x);
                            }
                        }
                        if (imageType && videoType) {
                            shareIntnt.setType("*/*");
                        } else if (imageType && !videoType) {
                            shareIntnt.setType("image/*");
                        } else if (!imageType && videoType) {
                            shareIntnt.setType("video/*");
                        }
                        shareIntnt.putParcelableArrayListExtra(Intent.EXTRA_STREAM, copiedList);
                        Trace.d(TAG, "==> Sharing multiple files");
                    } else {
                        // A single file uses ACTION_SEND with one stream. Its type follows the
                        // same suffix rules and stays unset for other extensions.
                        String path = mShareList.get(0).getPath();
                        Uri x = Utils.fileSharingUsingContentProvider(AppGalleryActivity.this, path);
                         shareIntnt = new Intent(Intent.ACTION_SEND);
                        if (mShareList.get(0) != null && (mShareList.get(0).toString().endsWith(".jpg") || mShareList.get(0).toString().endsWith(".jpeg"))) {
                            shareIntnt.setType("image/*");
                        } else if (mShareList.get(0) != null && mShareList.get(0).toString().endsWith(".mp4")) {
                            shareIntnt.setType("video/*");
                        }
                        shareIntnt.putExtra(Intent.EXTRA_STREAM, x);
                        Trace.d(TAG, "==> Sharing Single file");
                    }
                    Trace.d(TAG, "==> shareToInternet , isSoftApMode : " + softApModeCopy);
                    if (softApModeCopy) {
                        isImageShareIntentCall = true;
                        Trace.d(TAG, "shareToInternet() sharing.....");
                            // While Wi-Fi Direct is connected, the file-share client activities
                            // are excluded along with the messaging apps. Otherwise only the
                            // messaging apps are excluded.
                            if (CMService.getInstance().isWifiDirectConnected()) {
                                Trace.d(TAG, "shareToInternet() sharing..... CMService.getInstance().isWifiDirectConnected()");
                                String[] blacklist = {"com.samsung.android.app.FileShareClient", "com.samsung.android.app.FileShareClient.DeviceSelectActivity", "com.android.mms", "com.verizon.messaging.vzmsgs", "com.samsung.android.messaging"};
                                startActivity(generateCustomChooserIntent(shareIntnt, blacklist));
                            } else {
                                String[] blacklist = {"com.android.mms", "com.verizon.messaging.vzmsgs", "com.samsung.android.messaging"};
                                startActivity(generateCustomChooserIntent(shareIntnt, blacklist));
                            }
                    } else {
                        Trace.d(TAG, "shareToInternet() sharing.....");
                        if (CMService.getInstance().isWifiDirectConnected()) {
                            Trace.d(TAG, "shareToInternet() sharing..... CMService.getInstance().isWifiDirectConnected()");
                            String[] blacklist = {"com.samsung.android.app.FileShareClient", "com.samsung.android.app.FileShareClient.DeviceSelectActivity", "com.android.mms", "com.verizon.messaging.vzmsgs", "com.samsung.android.messaging"};
                            startActivity(generateCustomChooserIntent(shareIntnt, blacklist));
                        } else {
                            String[] blacklist = {"com.android.mms", "com.verizon.messaging.vzmsgs", "com.samsung.android.messaging"};
                            startActivity(generateCustomChooserIntent(shareIntnt, blacklist));
                        }
                    }
                    // The list is cleared once the chooser is started, so the next share begins
                    // empty. Dragging is then re-enabled on the gallery of the current tab.
                    mShareList.clear();
                    if (selectedTab == Tab.TAB_ACTIONCAM) {
                        mGear360Gallery.disableDragNextWhenTabOnView(false);
                    } else {
                        mGallery.disableDragNextWhenTabOnView(false);
                    }
                }
            });

        }
        Trace.d(TAG, "shareToInternet() end");
    }

}
