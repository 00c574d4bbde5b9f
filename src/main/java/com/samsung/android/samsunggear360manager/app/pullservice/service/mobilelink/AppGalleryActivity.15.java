package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.util.ArrayList;

/**
 * Gallery screen for both the camera tab and the phone's own gallery. It handles sharing, renaming
 * and rotating MediaStore entries, and showing a location on a map.
 */
@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements View.OnClickListener,
        GalleryFragment.OnQueryCompletedListener,
        LocationListener,
        MediaScannerConnection.OnScanCompletedListener,
        GalleryColumns,
        GalleryFragment.GalleryStateChangeCallback,StubListener{

    /* ============================================================
     * Fields
     * ============================================================ */

    private Trace.Tag TAG;

    // Member

    public DatabaseMedia mMedia;
    private Activity mActivity;
    public Context mContext;

    private boolean multiSelectFromCopyToDeviceButton;
    public boolean isAllDownloaded;

    private boolean isCopyActionSent;
    private double mLatitude;
    private double mLongitude;
    private GoogleMap googleMap;

    public Dialog menuMoreDialog;
    Dialog detailsDialog;

    String imagePath;

    int bitmapW, bitmapH;
    private float scale;
    boolean mShareToInternet;
    private ArrayList<Uri> mShareList;
    DatabaseMedia media;

    public boolean setFileName(Uri fileUri, String filePath, String fileName, Context context) {
        Uri filesUri = MediaStore.Files.getContentUri("external");
        String[] projection = {"_data"};
        String[] selectionArgs = {filePath};
        String selection = "_data LIKE ?";
        Cursor cursor = context.getContentResolver().query(filesUri, projection, selection, selectionArgs, null);
        Trace.d(TAG, "cursor qrs: =====>" + cursor.getCount());
        // Any MediaStore row already matching the new path counts as a name clash, and the update
        // is not attempted.
        if (cursor.getCount() > 0) { // a file with the new path is already known
            Toast.makeText(mContext, R.string.TS_FILE_NAME_ALREADY_IN_USE_TPOP, Toast.LENGTH_LONG).show();
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("title", fileName);
        values.put("_data", filePath);
        if (fileUri == null) {
            return false;
        }

        int rowsUpdated;
        try {
            rowsUpdated = context.getContentResolver().update(fileUri, values, null, null);
        } catch (SQLiteConstraintException e) {
            Toast.makeText(mContext, R.string.TS_FILE_NAME_ALREADY_IN_USE_TPOP, Toast.LENGTH_LONG).show();
            return false;
        }
        if (rowsUpdated > 0) {
            Trace.d(TAG, "jdoe ===> details changed.....need to requery....");
        }
        // Success means at least one row was changed.
        return rowsUpdated > 0;
    }

    /**
     * Despite its name this returns a file extension, such as "jpg" for "image/jpeg", and not a
     * MIME type. It returns an empty string only when uri is null.
     */
    public static String getMimeTypeX(Uri uri, Context context) {
        String type = "";
        if (uri != null) {
            ContentResolver resolver = context.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getExtensionFromMimeType(resolver.getType(uri));
        }
        return type;
    }

    public boolean setOrientation(Uri fileUri, int orientation, Context context) {
        ContentValues values = new ContentValues();
        values.put("orientation", orientation);
        int rowsUpdated = context.getContentResolver().update(fileUri, values, null, null);
        // Success means at least one row was changed.
        return rowsUpdated > 0;
    }

    public Uri getContentUriForFilePath(String path, Context context) {
        Uri result = null;
        // The Video or Images table is chosen by the type of the item currently open in the viewer
        // of the selected tab, not by the path itself. Type 3 means video and any other type is
        // looked up as an image.
        if (selectedTab == Tab.TAB_ACTIONCAM) { //camera Gallery
            try {
                DatabaseMedia media = mGear360Gallery.getCurrentMediaOnImageViewer();
                // Any exception, such as no item being open in the viewer, is printed and the
                // method returns null. Only the first row with an exact "_data" match is used.
                if (media.getMediaType() == 3) { //video
                    String[] projection = {"_id"};
                    Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            projection, "_data = ?", new String[]{path}, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToNext()) {
                                long mediaId = cursor.getLong(0);
                                result = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                } else { //image
                    String[] projection = {"_id"};
                    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, "_data = ?", new String[]{path}, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToNext()) {
                                long mediaId = cursor.getLong(0);
                                result = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else { // My Gallery
            try {
                DatabaseMedia media = mGallery.getCurrentMediaOnImageViewer();
                if (media.getMediaType() == 3) { //video
                    String[] projection = {"_id"};
                    Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            projection, "_data = ?", new String[]{path}, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToNext()) {
                                long mediaId = cursor.getLong(0);
                                result = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                } else { //image
                    String[] projection = {"_id"};
                    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, "_data = ?", new String[]{path}, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToNext()) {
                                long mediaId = cursor.getLong(0);
                                result = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void showLocation(double latitude, double longitude) {
        // Nothing is shown until the map exists.
        if(googleMap != null) {
            detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.VISIBLE);
            // The coordinates are shown to four decimal places, e.g. 37.56612 becomes "37.5661".
            final String formatted_lat = String.format("%.4f", latitude);
            final String formatted_lon = String.format("%.4f", longitude);
            final String lat_lon = "( " + formatted_lat + " , " + formatted_lon
                    + " )";
            TextView t = (TextView) detailsDialog.findViewById(R.id.tv_no_location);
            t.setText(lat_lon);
            googleMap.clear();
            MarkerOptions marker = new MarkerOptions().position(new LatLng(mLongitude, mLatitude));
            final float scale = mContext.getResources().getDisplayMetrics().density;
            Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.gallery_info_list_ic_marker);
            // 24 dp is converted to pixels and rounded. At density 3.0 this gives 24*3.0+0.5 =
            // 72.5, which is truncated to 72.
            Bitmap icon2 = Bitmap.createScaledBitmap(icon, (int)(24*scale+0.5f), (int)(24*scale+0.5f), true);
            Canvas c = new Canvas(icon2);
            Paint p=new Paint();
            // SRC_ATOP keeps the icon's alpha and repaints only its opaque pixels in the given
            // colour.
            p.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#f9a825"), PorterDuff.Mode.SRC_ATOP));
            c.drawBitmap(icon2, 0, 0, p);
            marker.icon(BitmapDescriptorFactory.fromBitmap(icon2));
            googleMap.addMarker(marker);
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(mLongitude, mLatitude)).zoom(15).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    boolean isCorruptedFile(String path){
        if(path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is read; no pixel memory is allocated. A failed decode leaves
            // outHeight negative.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mediaPath, options);
            if(options.outHeight < 0){
                return true;
            } else {
                // The side effect is that the decoded size is kept in bitmapW and bitmapH for
                // later use.
                bitmapH = options.outHeight;
                bitmapW = options.outWidth;
                Trace.d(TAG, "asmith bitmap width X height: "+bitmapW + " X "+ bitmapH);
                return false;
            }
        } else {
            // A null path counts as not corrupted.
            return false;
        }
    }

    void methodShare(){
        shareIconPressed =true;

        // The clickable state of the share button serves as a guard against a second press while a
        // share is being prepared. It is set back to true only at the end of this method.
        if(findViewById(R.id.ll_share_click).isClickable()) {
            findViewById(R.id.ll_share_click).setClickable(false);
        } else {
            return;
        }

        final String SAM_TEXT ="SAM_";
        final String dotJPG =".jpg";
        final String dotMP4 =".mp4";


        if (selectedTab == Tab.TAB_ACTIONCAM) { //camera Gallery

            mGear360Gallery.disableDragNextWhenTabOnView(true);
            mGear360Gallery.setCopyToShare(true);

            if (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER) { //when in image viewer
                if (menuMoreDialog != null) {
                    menuMoreDialog.dismiss();
                }

                try {
                    DatabaseMedia mMedia = mGear360Gallery.getCurrentMediaOnImageViewer();
                    if (mMedia != null) {
                        String viewedFile = mMedia.getTitle();
                        final String mExistFilePath;
                        if(viewedFile.contains("_")) { //for File with Underscore
                            // Only the second token is kept. A title of "SAM_1111_111" gives
                            // parts[1] = "1111", so the path becomes "<default
                            // storage>/SAM_1111.jpg" for an image.
                            String mExistFileParts[] = viewedFile.split("_"); //SAM_1111_111.jpg

                            // Type 1 is an image; every other type is given the ".mp4" extension.
                            if (mMedia.getMediaType() == 1) { //image
                                mExistFilePath = PUtils.getDefaultStorage() + "/" + SAM_TEXT + mExistFileParts[1] + dotJPG;
                            } else { //video
                                mExistFilePath = PUtils.getDefaultStorage() +"/"+ SAM_TEXT + mExistFileParts[1]+dotMP4;

                            }
                        }else { //for file without underscore
                            if(mMedia.getMediaType() == 1) { //image
                                mExistFilePath = PUtils.getDefaultStorage() +"/"+ viewedFile + dotJPG;
                            } else { //video
                                mExistFilePath = PUtils.getDefaultStorage() + "/"+ viewedFile+dotMP4;
                            }
                            Trace.d(Trace.Tag.ML,"No underscore file: "+mExistFilePath);
                        }

                        File mExistFile = new File(mExistFilePath);
                        // A copy already in default storage is shared as is, with no download. The
                        // share goes to the internet only when Wi-Fi Direct is not connected.
                        if(mExistFile.exists()){// If the file already exists in the default storage
                            mShareList.add(Uri.fromFile(new File(mExistFilePath)));
                            // The argument is true when Wi-Fi Direct is not connected.
                            shareToInternet(!CMService.IS_WIFI_DIRECT_CONNECTED);
                            shareIconPressed =false;
                            return;
                        }

                        // This is the second fallback: the file the media reports as downloaded to
                        // the phone.
                        if(mMedia.isDownloadedToPhone(null)){
                            mShareList.add(Uri.fromFile(new File(mMedia.getDownloadFilePath())));
                            shareToInternet(!CMService.IS_WIFI_DIRECT_CONNECTED);
                            shareIconPressed =false;
                            return;
                        }

                        shareIconPressed =false;
                    }

                } catch (Exception e) {
                    // On failure the flags are reset so that a later press can try again.
                    Trace.e(TAG,"==> ML Share: Can't get he Current Item on Image Viewer...");
                    mShareToInternet = true;
                    shareIconPressed =false;
                }

            } else if (mGear360Gallery.getState() == GalleryFragment.State.MULTI_SELECT) { //when in multi selection state
                // The download list is refreshed before isAllDownloaded is read.
                mGear360Gallery.updateDownloadList(false);
                // When every selected item is already on the phone, selection ends and the items
                // are shared directly.
                if (isAllDownloaded) {
                    mShareToInternet = false;
                    mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                    shareToInternet(!CMService.IS_WIFI_DIRECT_CONNECTED);
                    return;
                } else {
                    isAllDownloaded = true;
                }
            }

            // The first press only enters multi-select; a press while already selecting sends
            // action 4 with the checked count, once per copy action.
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
            mGear360Gallery.setMenuState(GalleryFragment.MenuState.NORMAL);
            mShareToInternet = true;
        } else { // My Gallery
            mGallery.disableDragNextWhenTabOnView(true);

            try {
                DatabaseMedia media = mGallery.shareToInternetMedia();

                if(media.getMediaType() == 1){ //picture
                    // This checks the imagePath field; the local imagePath declared below shadows
                    // it.
                    if(isCorruptedFile(imagePath)){
                        shareIconPressed =false;
                        Toast.makeText(mActivity,R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP,Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else if (media.getMediaType() == 3) { // video
                    // A video with no known height is treated as corrupted or unsupported.
                    if(mediaHeight == null){
                        shareIconPressed =false;
                        Toast.makeText(mActivity,R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP,Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                String imagePath = media.getOriginalPath();
                // A null original path falls through to resetting the menu state without sharing.
                if (imagePath != null) {
                    mShareList.add(Uri.fromFile(new File(imagePath)));
                    shareToInternet(true);
                    shareIconPressed =false;
                    return;
                }
            }catch (Exception e) {
                Trace.e(TAG, "==> ML Share: Can't get he Current Item on Image Viewer...");
                mShareToInternet = true;
            }

            shareIconPressed =false;
            mGallery.setMenuState(GalleryFragment.MenuState.NORMAL);
        }
        findViewById(R.id.ll_share_click).setClickable(true);
    }

}
