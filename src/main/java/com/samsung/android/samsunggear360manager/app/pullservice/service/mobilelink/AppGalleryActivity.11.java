package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.GSIMUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.VrUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Gallery screen for the phone and camera tabs. selectedTab decides whether mGallery or
 * mGear360Gallery gets the menu actions.
 */
@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements View.OnClickListener,
        GalleryFragment.OnQueryCompletedListener, LocationListener, MediaScannerConnection.OnScanCompletedListener,
        GalleryColumns, GalleryFragment.GalleryStateChangeCallback, StubListener {
    public Context mContext;
    private Activity mActivity;
    /**
     * Static, so the value is shared by every instance of this activity.
     */
    private static boolean isInitializing = true;
    boolean mShareToInternet;
    private boolean multiSelectFromCopyToDeviceButton = false;
    private boolean isCopyActionSent;
    public boolean isAllDownloaded;
    public Dialog menuMoreDialog;
    /**
     * Static instance used as the context for the limit toasts.
     */
    private static AppGalleryActivity ml_obj = null;
    public boolean mShareIconPressedForConvert = false;

    /** Menu More Dailog **/
    private TextView tv_move, tv_copy, tv_delete, tv_share, tv_connect, tv_Disconnect, tv_new_connect, tv_settings,
            tv_change_gallery_column, tv_Connect;
    private boolean isViewAsDisable;

    private Handler handler;
    private ArrayList<Uri> mShareList;

    private Dialog mVideoShareDialog;
    Dialog detailsDialog;

    String imagePath;

    private Trace.Tag TAG;

    /**
     * Shares the checked items, or the item open in the viewer. isConvert is passed on to
     * updateDownloadList and is false for original files.
     */
    void methodMultiShare(boolean isConvert) {
        if (selectedTab == Tab.TAB_ACTIONCAM) {
            // Over 80 checked items, only a toast is shown and the gallery state stays as it is.
            if (mGear360Gallery.getCheckedCount() > 80) {
                Toast.makeText(ml_obj, String.format(getResources().getString(
                        R.string.SS_MAXIMUM_NUMBER_OF_ITEMS_HPD_EXCEEDED), 80), Toast.LENGTH_LONG).show();
                return;
            } else if (mGear360Gallery.getCheckedCount() > 500) {

                Toast.makeText(ml_obj, String.format(getResources().getString(
                        R.string.SS_MAXIMUM_NUMBER_OF_ITEMS_HPD_EXCEEDED), 500), Toast.LENGTH_LONG).show();
                return;
            }

            mGear360Gallery.setCopyToShare(true);
            if (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                if (menuMoreDialog != null)
                    menuMoreDialog.dismiss();
                try {
                    // Shares just the item shown in the viewer. If its download path is null, or
                    // the lookup throws, control falls through to the selection and copy steps
                    // below.
                    String imagePath = mGear360Gallery.getCurrentMediaOnImageViewer().getDownloadFilePath();
                    if (imagePath != null) {
                        mShareList.add(Uri.fromFile(new File(imagePath)));
                        // The argument is true only when Wi-Fi Direct is not connected.
                        shareToInternet(CMService.IS_WIFI_DIRECT_CONNECTED ? false : true);
                        return;
                    }
                } catch (Exception e) {
                    Trace.e(TAG, "==> ML Share: Can't get he Current Item on Image Viewer...");
                    mShareToInternet = true;
                }
            } else if (mGear360Gallery.getState() == GalleryFragment.State.MULTI_SELECT) {
                // isAllDownloaded is read right after this call. When it is true, the selection is
                // shared directly and the gallery goes back to NORMAL, with no copy action sent.
                mGear360Gallery.updateDownloadList(isConvert);
                Trace.d(TAG, "isAllDownloaded : " + isAllDownloaded);
                if (isAllDownloaded) {
                    mShareToInternet = false;
                    mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                    shareToInternet(CMService.IS_WIFI_DIRECT_CONNECTED ? false : true);
                    return;
                }
                // Leaves the flag true for the next call until something clears it again.
                isAllDownloaded = true;
            }
            // Starting from NORMAL, the first tap only opens multi-select so items can be picked.
            // A later tap in MULTI_SELECT sends the copy action with the checked count, at most
            // once while isCopyActionSent is set.
            if (mGear360Gallery.getState() == GalleryFragment.State.NORMAL) {
                mGear360Gallery.setState(GalleryFragment.State.MULTI_SELECT);
                multiSelectFromCopyToDeviceButton = true;
                invalidateOptionsMenu();
            } else {
                multiSelectFromCopyToDeviceButton = false;
                if (!isCopyActionSent) {
                    doAction(4, String.valueOf(mGear360Gallery.getCheckedCount()));
                }
            }
            // True marks the pending copy as a share; menu_copy sets it to false for a plain copy
            // to the device.
            mShareToInternet = true;
        } else {

            // The phone tab shares its selection in one step and then puts both the state and the
            // menu state back to NORMAL, so leftover checks do not carry over.
            if (mGallery.getCheckedCount() > 80) {
                Toast.makeText(ml_obj, String.format(getResources().getString(
                        R.string.SS_MAXIMUM_NUMBER_OF_ITEMS_HPD_EXCEEDED), 80), Toast.LENGTH_LONG).show();

            } else if (mGallery.getCheckedCount() > 500) {
                Toast.makeText(ml_obj, String.format(getResources().getString(
                        R.string.SS_MAXIMUM_NUMBER_OF_ITEMS_HPD_EXCEEDED), 500), Toast.LENGTH_LONG).show();
            } else {
                mGallery.updateDownloadList(isConvert);
                shareToInternet(CMService.IS_WIFI_DIRECT_CONNECTED ? false : true);
                mGallery.setState(GalleryFragment.State.NORMAL);
                mGallery.setMenuState(GalleryFragment.MenuState.NORMAL);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Trace.d(TAG, "start onOptionsItemSelected()");

        switch (item.getItemId()) {

            case android.R.id.home:
                if (selectedTab == Tab.TAB_ACTIONCAM) {
                    // Home unsubscribes only from a NORMAL gallery once initializing is over. In
                    // any other state the event goes on to the superclass.
                    if ((mGear360Gallery.getState() == GalleryFragment.State.NORMAL)
                            && (!isInitializing)) {
                        Trace.d(TAG, ",onUnsubscribe()");
                        onUnsubscribe();
                        return true;
                    }
                } else {
                    if ((mGallery.getState() == GalleryFragment.State.NORMAL)
                            && (!isInitializing)) {
                        onUnsubscribe();
                        return true;
                    }
                }
                break;


            case R.id.menu_gear_vr:
                try {
                    if (getTab() == Tab.TAB_PHONE) {
                        DatabaseMedia mVRmedia = mGallery.getCurrentMedia(0, 0);
                        if (mVRmedia != null) {
                            String mVRfilePath = mVRmedia.getOriginalPath();
                            // Only media types 1 and 3 with a non-null path start the viewer, with
                            // 0 or 1 as the last argument. Other types do nothing.
                            if (mVRmedia.getMediaType() == 1 && mVRfilePath != null) {
                                VrUtil.startGearVR(this, mVRfilePath, 1, 0);
                            } else if (mVRmedia.getMediaType() == 3 && mVRfilePath != null) {
                                VrUtil.startGearVR(this, mVRfilePath, 1, 1);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;


            case R.id.menu_tv_share:
                GalleryFragment.MediaType mMediaType = GalleryFragment.MediaType.NONE;
                if (selectedTab == Tab.TAB_ACTIONCAM)
                    mMediaType = mGear360Gallery.getSelectedMediaType();
                else
                    mMediaType = mGallery.getSelectedMediaType();

                Trace.d(TAG, "Normal Share mMediaType: " + mMediaType);
                boolean doesContainVideo = false;
                doesContainVideo = (mMediaType == GalleryFragment.MediaType.BOTH
                        || mMediaType == GalleryFragment.MediaType.VIDEO) ? true : false;
                Trace.d(TAG, "Normal Share doesContainVideo: " + doesContainVideo);
                // Video or mixed selections first ask whether to send original or compressed
                // files. Image-only selections are shared as originals at once.
                if (doesContainVideo) {
                    mVideoShareDialog = new Dialog(mContext);
                    mVideoShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mVideoShareDialog.setContentView(R.layout.dialog_video_share);
                    TextView mCancelBtn = (TextView) mVideoShareDialog.findViewById(R.id.btn_cancel);
                    TextView mOriginalVideo = (TextView) mVideoShareDialog.findViewById(R.id.tv_original);
                    TextView mConvertedVideo = (TextView) mVideoShareDialog.findViewById(R.id.tv_converted);
                    mCancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            mVideoShareDialog.dismiss();
                        }
                    });
                    mOriginalVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            mVideoShareDialog.dismiss();
                            methodMultiShare(false);
                            GSIMUtil.InsertFeatureItemLog("G022", "Original video", -1L, mContext);
                        }
                    });
                    mConvertedVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            mVideoShareDialog.dismiss();
                            GSIMUtil.InsertFeatureItemLog("G022", "Compressed video", -1L, mContext);
                            if (selectedTab == Tab.TAB_ACTIONCAM) {
                                mShareIconPressedForConvert = true;
                                methodMultiShare(true);
                            } else {
                                // On the phone tab, compressed sharing trims through the handler
                                // instead of going through methodMultiShare, so the 80-item check
                                // is repeated here.
                                if (mGallery.getCheckedCount() > 80) {
                                    Toast.makeText(ml_obj, String.format(getResources().getString(
                                            R.string.SS_MAXIMUM_NUMBER_OF_ITEMS_HPD_EXCEEDED), 80), Toast.LENGTH_LONG).show();
                                } else if (mGallery.getCheckedCount() > 500) {
                                    Toast.makeText(ml_obj, String.format(getResources().getString(
                                            R.string.SS_MAXIMUM_NUMBER_OF_ITEMS_HPD_EXCEEDED), 500), Toast.LENGTH_LONG).show();
                                } else {
                                    mGallery.updateDownloadList(true);
                                    mShareToInternet = true;
                                    mGallery.TrimToShare(handler);
                                }

                            }
                        }
                    });
                    mVideoShareDialog.show();
                } else {
                    methodMultiShare(false);
                }

                // Set as soon as the share starts, before any choice is made in the video dialog,
                // so it is recorded even when the dialog is cancelled.
                if (selectedTab == Tab.TAB_PHONE) {
                    GSIMUtil.state_share_ = GSIMUtil.GSIM_SHARE_STATE.GSIM_SHARE_MOBILE_THUMB;
                } else {
                    GSIMUtil.state_share_ = GSIMUtil.GSIM_SHARE_STATE.GSIM_SHARE_GEAR360_THUMB;
                }
                break;

            case R.id.menu_tv_delete:
                if (selectedTab == Tab.TAB_ACTIONCAM) {
                    mGear360Gallery.delete();
                } else {
                    mGallery.delete();
                }
                break;

            case R.id.menu_copy:
                if (menuMoreDialog != null)
                    menuMoreDialog.dismiss();
                // A false value marks a plain copy, as against a share. On the phone tab this item
                // only closes the more menu.
                mShareToInternet = false;
                if (selectedTab == Tab.TAB_ACTIONCAM) {
                    if (mGear360Gallery.getState() == GalleryFragment.State.NORMAL) {
                        mGear360Gallery.setState(GalleryFragment.State.MULTI_SELECT);
                        multiSelectFromCopyToDeviceButton = true;
                        invalidateOptionsMenu();
                    } else {
                        multiSelectFromCopyToDeviceButton = false;
                        if (!isCopyActionSent) {
                            doAction(4, String.valueOf(mGear360Gallery.getCheckedCount()));
                        }
                    }
                }
                break;


            // Sends the copy action for the current checked count unless one is already sent, then
            // leaves copy-to-device mode and rebuilds the options menu.
            case R.id.menu_done:
                if (selectedTab == Tab.TAB_ACTIONCAM) {
                    if (!isCopyActionSent) {
                        doAction(4, String.valueOf(mGear360Gallery.getCheckedCount()));
                    }
                } else {
                    if (!isCopyActionSent) {
                        doAction(4, String.valueOf(mGallery.getCheckedCount()));
                    }
                }
                multiSelectFromCopyToDeviceButton = false;
                invalidateOptionsMenu();
                break;


            case R.id.menu_3dots:

                // The dialog is reused, so every row's visibility is set again on each open. Move
                // and copy start hidden.
                if (menuMoreDialog != null) {
                    tv_move.setVisibility(View.GONE);
                    tv_copy.setVisibility(View.GONE);

                    if (BTService.IS_BT_SAP_CONNECTED) {
                        tv_Disconnect.setVisibility(View.VISIBLE);
                        tv_Connect.setVisibility(View.GONE);
                    } else {
                        tv_Disconnect.setVisibility(View.GONE);
                        tv_Connect.setVisibility(View.VISIBLE);
                    }
                    tv_new_connect.setVisibility(View.VISIBLE);
                    tv_settings.setVisibility(View.VISIBLE);

                    if (selectedTab == Tab.TAB_PHONE) {
                        // An empty gallery hides delete, share and the column switch.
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

                        // Multi-select on the phone tab shows only move and copy and hides the
                        // rest.
                        if (mGallery.getState() == GalleryFragment.State.MULTI_SELECT) {
                            tv_move.setVisibility(View.VISIBLE);
                            tv_copy.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.GONE);
                            tv_share.setVisibility(View.GONE);
                            tv_connect.setVisibility(View.GONE);
                            tv_Disconnect.setVisibility(View.GONE);
                            tv_new_connect.setVisibility(View.GONE);
                            tv_settings.setVisibility(View.GONE);
                            tv_change_gallery_column.setVisibility(View.GONE);
                        }
                    } else if (selectedTab == Tab.TAB_ACTIONCAM) {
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
                    }

                    menuMoreDialog.show();
                }
                break;
        }
        // Every case reaches the superclass, including handled ones. Only home returns true on its
        // own, and only after it unsubscribes.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Decodes the file, raising the sample size after each OutOfMemoryError until it exceeds 32.
     *
     * @param pathName path of the image file
     * @return the decoded bitmap, or null if decoding did not succeed
     */
    public static Bitmap decodeFile(String pathName) {
        Bitmap returnBitmap = null;
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        // BitmapFactory treats an inSampleSize of 0 or 1 as full size, so the first two attempts
        // decode at full resolution. Larger values are rounded down to a power of two by the
        // decoder, so 3 behaves like 2 and 5 to 7 like 4. In all, 33 attempts are made, for sizes
        // 0 through 32.
        bmpOptions.inSampleSize = 0;
        while (bmpOptions.inSampleSize <= 32) {
            try {
                returnBitmap = BitmapFactory.decodeFile(pathName, bmpOptions);
                Trace.d(Trace.Tag.COMMON, "Decoded successfully for sampleSize " + bmpOptions.inSampleSize);
                // Leaves on the first call that does not throw, even when decodeFile returns null
                // for an unreadable file. Only OutOfMemoryError leads to a retry.
                break;
            } catch (OutOfMemoryError outOfMemoryError) {
                // If an OutOfMemoryError occurred, we continue the loop with the next inSampleSize value
                Trace.e(Trace.Tag.COMMON, "outOfMemoryError while reading file for sampleSize "
                        + bmpOptions.inSampleSize + " retrying with higher value");
                bmpOptions.inSampleSize++;
            }
        }
        return returnBitmap;
    }

    public void initializeDetailsDialog() {
        detailsDialog = new Dialog(mActivity);
        new CustomEditText(mContext);
        int width = 0;
        int height = 0;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (android.os.Build.VERSION.SDK_INT > 8) {
            width = (wm).getDefaultDisplay().getWidth();
            height = (wm).getDefaultDisplay().getHeight();
        } else {

            Point size = new Point();
            (wm).getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(detailsDialog.getWindow().getAttributes());
        // The dialog is sized to the full display, copying the window's other attributes.
        lp.width = width;
        lp.height = height;

        // requestFeature must run before setContentView, or the window rejects the feature.
        detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        detailsDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
        detailsDialog.setContentView(R.layout.activity_details);
        detailsDialog.getWindow().setLayout(lp.width, lp.height);

        try {
            // If map setup throws, the dialog is still usable, and mInitializedMap records that no
            // map is ready.
            initializeMap();
        } catch (Exception e) {
            this.mInitializedMap = false;
            e.printStackTrace();
        }
    }

    /**
     * Returns the ORIENTATION column of the first row as a string, or "" when the query returns no
     * cursor or no rows. Exceptions from the query reach the caller.
     */
    public String getorienTation(Context context, Uri imageUri) {
        String orientation = "";

        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.ImageColumns.ORIENTATION};
            cursor = context.getContentResolver().query(imageUri, proj, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    orientation = cursor.getString(0);
                }
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return orientation;
    }
}
