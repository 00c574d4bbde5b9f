package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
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
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectedDeviceInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;
import com.samsung.android.samsunggear360manager.util.VrUtil;
import java.net.InetAddress;
import java.util.concurrent.ExecutionException;

/**
 * This is the gallery screen with an action cam tab and a phone tab. getQuery and getMLQuery read
 * the camera media provider, and getQTQuery reads local media through MediaStore. The
 * "GalleryFilterAs" preference, default 1, chooses grouping by capture day.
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

    public Context mContext;
    DatabaseMedia media;
    // Whether the location in the details dialog was edited.
    private boolean locationEdited = false;
    private float scale;
    public Dialog menuMoreDialog;
    private boolean multiSelectFromCopyToDeviceButton;
    private TextView mAlbum, tabPhoneGallery, tabActionCamGallery;
    private Trace.Tag TAG;
    private double mLatitude, mLongitude;
    private GoogleMap googleMap;
    // Cleared once the storage directory picker has returned.
    public boolean isdirectorysetectedcheck = true;
    private String defaultStorage;
    Dialog detailsDialog;
    boolean isEditeing;
    // Media currently selected in the action cam gallery.
    DatabaseMedia selectedMedia;
    Runnable mTabActionCamGalleryEnable;

    /**
     * This resolves a host name off the main thread. It reports false when resolution throws, and
     * true otherwise.
     */
    public static class GetInternetStatus extends AsyncTask<Void, Void, Boolean> {
        protected Boolean doInBackground(Void... params) {
            boolean iStatus = true;
            try {
                InetAddress ipAddr = InetAddress.getByName("google.com");
                if (ipAddr.equals("")) {
                    iStatus = false;
                }
            } catch (Exception e) {
                iStatus = false;
            }
            return iStatus;
        }
    }


    /**
     * This reports false when there is no active network or the active one is not connected.
     */
    private boolean isNetworkAvailable () {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected GalleryFragment.Query getQuery() {
        return new GalleryFragment.Query() {
            @Override
            public GalleryFragment.QueryInfo getGroupQueryInfo() {
                Uri uri = DatabaseMedia.CONTENT_URI;
                String[] projection = Utils.getMediaGroupQueryProjection();
                StringBuilder queryBuilder = new StringBuilder(Utils.getCameraMediaQuerySelection());
                if (CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                            1) == 1) {
                    // The parentheses here are deliberately unbalanced. They rely on the selection
                    // being wrapped in parentheses when the query is built. The leading ")" then
                    // closes the WHERE clause, and the trailing "(" is closed by that wrapping,
                    // which yields "... ) GROUP BY (datetaken_string)".
                    queryBuilder.append(") GROUP BY (datetaken_string");
                }
                String[] selectionArgs = null;
                String orderBy = "datetaken_string DESC";
                return new GalleryFragment.QueryInfo(uri, projection, queryBuilder.toString(), selectionArgs, orderBy);
            }

            @Override
            public GalleryFragment.QueryInfo getChildQueryInfo(Cursor groupCursor) {
                // This reads the day key produced by the group query. The same key is bound as the
                // child selection argument, so a child list holds exactly one group's day.
                String dateTakenString = groupCursor.getString(groupCursor.getColumnIndex("datetaken_string"));
                Uri uri = DatabaseMedia.CONTENT_URI;
                String[] projection = {"_id", "title", "_data", "thumbnail_path", "screen_path", "datetaken",
                        "date((datetaken / 1000), 'unixepoch', 'localtime') as datetaken_string", "media_type", "_size",
                        "orientation", "download_path"};
                StringBuilder queryBuilder = new StringBuilder(Utils.getCameraMediaQuerySelection());
                if (CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                    1) == 1) {
                    queryBuilder.append(" AND datetaken_string=?");
                }
                String[] selectionArgs = new String[] {dateTakenString};
                String orderBy = "datetaken DESC";
                if (CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                    1) == 1) {
                    return new GalleryFragment.QueryInfo(uri, projection, queryBuilder.toString(), selectionArgs, orderBy);
                } else {
                    // When the date filter is off, no "?" was appended. Passing dateTakenString
                    // here would supply more arguments than the selection has placeholders.
                    return new GalleryFragment.QueryInfo(uri, projection, queryBuilder.toString(), null, orderBy);
                }
            }
        };
    }

    /**
     * Returns the Bluetooth address of the connected device, or an empty string when none is
     * connected. It never returns null.
     */
    public String getConnectedDeviceUid() {

        BTSAPConnectedDeviceInfo btsapConnectedDeviceInfo;
        BluetoothDevice btsapConnectedBleDevice;
        String deviceUid = "";
        btsapConnectedDeviceInfo = BTSAPConnectedDeviceInfo.getInstance();

        if (btsapConnectedDeviceInfo.getBTSAPConnectedDeviceInfo() != null) {
            btsapConnectedDeviceInfo = BTSAPConnectedDeviceInfo.getInstance();
            btsapConnectedBleDevice = btsapConnectedDeviceInfo.getBTSAPConnectedDeviceInfo();
            deviceUid = btsapConnectedBleDevice.getAddress();
        }
        return deviceUid;
    }

    @Override
    protected GalleryFragment.Query getQTQuery () {
        // A non-empty UID means a device is connected. This only affects logging, and the query is
        // built either way.
        if(getConnectedDeviceUid().length() > 0) {
            Trace.d(TAG, "Fetched Device Info");
        }

        return new GalleryFragment.Query() {
            @Override
            public GalleryFragment.QueryInfo getGroupQueryInfo() {
                // This queries local files through MediaStore, not the camera database.
                Uri uri = MediaStore.Files.getContentUri("external");
                String[] projection = Utils.getMediaGroupQueryProjection();
                StringBuilder queryBuilder = new StringBuilder(Utils.getLocalMediaQuerySelection());
                boolean tabDate = CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                        1) == 1;
                if (tabDate) {
                    // The unbalanced parentheses rely on the selection being wrapped in
                    // parentheses, as in the camera query. The date filter groups by day, and any
                    // other filter value groups by media type.
                    queryBuilder.append(") GROUP BY (datetaken_string");
                } else {
                    queryBuilder.append(") GROUP BY (media_type");
                }

                // These two path patterns feed the placeholders of the local selection, in this
                // order.
                String[] selectionArgs = new String[]{
                        "%DCIM/Gear 360/%",
                        "%/RetailMedia/Video/360/%"
                };
                // With media-type grouping no order is given, so group order is left to the
                // provider.
                String orderBy = tabDate ? "datetaken_string DESC" : null;
                return new GalleryFragment.QueryInfo(uri, projection, queryBuilder.toString(), selectionArgs, orderBy);
            }

            @Override
            public GalleryFragment.QueryInfo getChildQueryInfo(Cursor groupCursor) {
                String dateTakenString = groupCursor.getString(groupCursor.getColumnIndex("datetaken_string"));
                Uri uri = MediaStore.Files.getContentUri("external");
                String[] projection = {"_id", "title", "_data", "datetaken",
                        "date((datetaken / 1000), 'unixepoch', 'localtime') as datetaken_string", "media_type",
                        "orientation", "duration", "resolution", "width", "height", "is_360_video", "spherical_mosaic",
                        "latitude", "longitude"};
                StringBuilder queryBuilder = new StringBuilder(Utils.getLocalMediaQuerySelection());
                if (CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                        1) == 1) {
                    queryBuilder.append(" AND datetaken_string=?");

                }
                String[] selectionArgs;
                String orderBy;
                if (CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                        1) == 1){
                    orderBy = "datetaken DESC";
                    // The two path patterns must stay ahead of the date. The "?" for the date is
                    // appended after the base local selection, so the argument order has to match
                    // the placeholder order.
                    selectionArgs = new String[]{
                            "%DCIM/Gear 360/%",
                            "%/RetailMedia/Video/360/%",
                            dateTakenString
                    };
                } else {
                    // Without date grouping, children are ordered by descending _id.
                    orderBy = "_id "+"DESC";
                    selectionArgs = new String[]{
                            "%DCIM/Gear 360/%",
                            "%/RetailMedia/Video/360/%"
                    };
                }
                return new GalleryFragment.QueryInfo(uri, projection, queryBuilder.toString(), selectionArgs, orderBy);


            }
        };
    }

    @Override
    protected GalleryFragment.Query getMLQuery() {
        return new GalleryFragment.Query() {
            @Override
            public GalleryFragment.QueryInfo getGroupQueryInfo() {
                Trace.d(TAG, "mgk==> ML Group Query info starting");
                Uri uri = DatabaseMedia.CONTENT_URI;
                String[] projection = Utils.getMediaGroupQueryProjection();
                StringBuilder queryBuilder = new StringBuilder(Utils.getCameraMediaQuerySelection());
                if (CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                        1) == 1) {
                    queryBuilder.append(") GROUP BY (datetaken_string");
                }
                String[] selectionArgs = null;
                String orderBy = "datetaken_string DESC";
                return new GalleryFragment.QueryInfo(uri, projection, queryBuilder.toString(), selectionArgs, orderBy);
            }

            @Override
            public GalleryFragment.QueryInfo getChildQueryInfo(Cursor groupCursor) {
                String dateTakenString = groupCursor.getString(groupCursor.getColumnIndex("datetaken_string"));
                Uri uri = DatabaseMedia.CONTENT_URI;
                // This projection adds the camera metadata columns to the ones in getQuery's child
                // projection.
                String[] projection = {"_id", "title", "_data", "thumbnail_path", "screen_path", "datetaken",
                        "date((datetaken / 1000), 'unixepoch', 'localtime') as datetaken_string", "media_type", "_size",
                        "orientation", "download_path", "object_id", "resolution", "is_corrupt", "is_dual_lense",
                        "bitrate", "video_codec", "audio_channel", "audio_codec", "duration", "longitude", "latitude",
                        "is_updated", "directory"};
                StringBuilder queryBuilder = new StringBuilder(Utils.getCameraMediaQuerySelection());
                if (CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                        1) == 1) {
                    queryBuilder.append(" AND datetaken_string=?");

                }
                String[] selectionArgs = new String[]{
                        dateTakenString
                };
                // This sorts on the 0/1 result of the NOT LIKE test on object_id, so rows for
                // which the test yields 1 come first. Rows within each of the two sets have no
                // defined order.
                String orderBy = "object_id NOT LIKE '%[^ a-zA-Z0-9_]%' DESC";
                if (CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                        1) == 1) {
                    return new GalleryFragment.QueryInfo(uri, projection, queryBuilder.toString(), selectionArgs, orderBy);
                }
                // This is reached only when the date filter is off, so no "?" was appended and no
                // arguments are passed.
                return new GalleryFragment.QueryInfo(uri, projection, queryBuilder.toString(), null, orderBy);
            }
        };

    }

    @Override
    public boolean onItemLongClick(View v, int groupPosition, int childPosition) {
        // A long press starts selection from the item rather than from the copy-to-device button,
        // so that flag is cleared. Returning true consumes the event.
        super.onItemLongClick(v, groupPosition, childPosition);
        //Dismiss the popup window
        if (menuMoreDialog != null) {
            menuMoreDialog.dismiss();
        }
        multiSelectFromCopyToDeviceButton = false;

        return true;
    }
    @Override
    public void onItemClick(View v, int groupPosition, int childPosition) {

        Trace.d(TAG, "onItemClick(groupPosition : " + groupPosition + ", childPosition : " + childPosition + ")");
        // Ignore the click while the current tab is disabled, and disable the
        // other tab until mTabActionCamGalleryEnable runs, so repeated clicks
        // are not processed again and again.
        if (selectedTab == Tab.TAB_ACTIONCAM) {
            if (tabActionCamGallery.isEnabled()) {
                tabPhoneGallery.setEnabled(false);
            } else {
                return;
            }
        } else {
            if (tabPhoneGallery.isEnabled()) {
                tabActionCamGallery.setEnabled(false);
            } else {
                return;
            }
        }
        super.onItemClick(v, groupPosition, childPosition);
        //Dismiss the popup window
        if (menuMoreDialog != null) {
            menuMoreDialog.dismiss();
        }

        if(selectedTab == Tab.TAB_ACTIONCAM) {

            findViewById(R.id.btn_details).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_gear_vr).setVisibility(View.GONE);
            // In multi-select, a click toggles selection, so the per-item buttons are left as they
            // are.
            if (mGear360Gallery.getState() != GalleryFragment.State.MULTI_SELECT) {
                selectedMedia = mGear360Gallery.getCurrentMedia(groupPosition, childPosition);
                if (selectedMedia != null) {
                    if (selectedMedia.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                        findViewById(R.id.layout_trim).setVisibility(View.VISIBLE);
                        if (DeviceUtil.isGalaxyNote7()) {
                            showEditIcon();
                        } else {
                            showTrimIcon();
                        }
                    } else {
                        // Pictures whose title contains "360_" hide the trim button, except on
                        // Galaxy Note7 where it is shown as Edit.
                        if (!selectedMedia.getTitle().contains("360_")) {
                            findViewById(R.id.layout_trim).setVisibility(View.VISIBLE);
                            // Pictures show the trim button labelled as "Edit"
                            showEditIcon();
                        } else {
                            if (DeviceUtil.isGalaxyNote7()) {
                                findViewById(R.id.layout_trim).setVisibility(View.VISIBLE);
                                showEditIcon();
                            } else {
                                findViewById(R.id.layout_trim).setVisibility(View.GONE);
                            }
                        }
                    }
                    showTrim(findViewById(R.id.layout_trim).getVisibility());
                    // Gear 360 action camera picture cannot have album
                    mAlbum.setVisibility(View.GONE);

                    // The camera database row is looked up again by title and directory so that
                    // its corruption flag can be read. If no row is found, the share and save
                    // buttons stay unchanged.
                    DatabaseMedia selectedGear360Media = DatabaseManager.getForCameraMedia(AppGalleryActivity.this,
                            null, selectedMedia.getTitle(), selectedMedia.getDirectory());

                    if (selectedGear360Media != null) {
                        if (selectedGear360Media.getIsCorrupt() == 1) {
                            // Corrupt media hides the actions through mediaCurrept(View.GONE)
                            // instead of showing share and save.
                            mediaCurrept(View.GONE);
                        } else {
                            findViewById(R.id.ll_share).setVisibility(View.VISIBLE);
                            if (selectedMedia != null) {
                                // Save is offered only for media not yet downloaded to the phone.
                                // showSave receives the visibility that was just set.
                                if (selectedMedia.isDownloadedToPhone(mContext)) {
                                    findViewById(R.id.ll_save).setVisibility(View.GONE);
                                    showSave(findViewById(R.id.ll_save).getVisibility());
                                } else {
                                    findViewById(R.id.ll_save).setVisibility(View.VISIBLE);
                                    showSave(findViewById(R.id.ll_save).getVisibility());
                                }
                            }
                        }
                    }
                } else {
                    // Make the share button visible when there is no image in gallery
                    findViewById(R.id.ll_share).setVisibility(View.VISIBLE);

                }
            }
        } else {
            findViewById(R.id.ll_share).setVisibility(View.VISIBLE);

            // Phone Gallery
            findViewById(R.id.btn_details).setVisibility(View.VISIBLE);
            if (VrUtil.isVrAppInstalled(getApplicationContext())) {
                findViewById(R.id.tv_gear_vr).setVisibility(View.VISIBLE);
            }

            if (mGallery.getState() != GalleryFragment.State.MULTI_SELECT) {
                // This local variable shadows the selectedMedia field. The field is updated only
                // on the action cam tab, so it keeps the last action cam item while the phone tab
                // is in use.
                DatabaseMedia selectedMedia = mGallery.getCurrentMedia(groupPosition, childPosition);
                if (selectedMedia != null) {
                    if (selectedMedia.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                        findViewById(R.id.layout_trim).setVisibility(View.VISIBLE);
                        if (DeviceUtil.isGalaxyNote7()) {
                            showEditIcon();
                        } else {
                            showTrimIcon();
                        }
                    } else {
                        // A picture whose width is exactly twice its height, such as 4000 x 2000,
                        // loses the trim button except on Galaxy Note7. Any other ratio shows it
                        // labelled as Edit.
                        if (selectedMedia.getWidth() != 2 * selectedMedia.getHeight()) {
                            findViewById(R.id.layout_trim).setVisibility(View.VISIBLE);

                            // Pictures show the trim button labelled as "Edit"
                            showEditIcon();
                        } else {
                            if (DeviceUtil.isGalaxyNote7()) {
                                findViewById(R.id.layout_trim).setVisibility(View.VISIBLE);
                                showEditIcon();
                            } else {
                                findViewById(R.id.layout_trim).setVisibility(View.GONE);
                            }
                        }
                    }
                }
                showTrim(findViewById(R.id.layout_trim).getVisibility());
                Trace.d(TAG, "here on click");
            }

        }

        // This runs on every path that passed the enable check above, so the tab disabled there is
        // re-enabled after 500 ms. The early returns skip it because they changed nothing.
        tabActionCamGallery.postDelayed(mTabActionCamGalleryEnable, 500);
        Trace.d(TAG, "onItemClick(groupPosition : " + groupPosition + ", childPosition : " + childPosition + ") end");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Trace.i(TAG, "==> Req Code: " + requestCode + ", REsult COde: " + resultCode);
        switch (requestCode) {

        case 1:
            try {
                if (selectedTab == Tab.TAB_PHONE) {
                    mGallery.requeryForGroup();
                    // After requerying, the pager moves forward by mTrimCount items from its
                    // current position. Any exception in this refresh is only logged.
                    mGallery.getPager().setCurrentItem(mGallery.getPager().getCurrentItem() + mTrimCount);

                    DatabaseMedia selectedMedia = mGallery.getCurrentMediaOnImageViewer();
                    setMediaInformation(selectedMedia);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;

        case 20:

            // Runtime permissions exist only from API 23 (M), so on older releases these results
            // do nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                rvfRunTimePermission();
            }
            break;

            case 21:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    rvfRunTimePermission();
                }
                break;
          case 777:
                /*
                Location picked for the details dialog. It is applied only while the details are being
                edited and when it differs from the current location of the media.
                 */
              if (mIsDetailsEdited && (resultCode == RESULT_OK) && data.getStringExtra("LONGITUDE") != null && data.getStringExtra("LATITUDE") != null) {
                     double mLongi = Double.parseDouble(data.getStringExtra("LONGITUDE"));
                     double mLati = Double.parseDouble(data.getStringExtra("LATITUDE"));
                    // Either picked coordinate equal to -999 leaves the current location
                    // untouched. Both coordinates must also differ from the stored ones before
                    // anything changes.
                    if ((mLati != -999) && (mLongi != -999) && (mLati != mLatitude)  && (mLongi != mLongitude)) {
                        mLatitude = mLati;
                        mLongitude = mLongi;
                        if (googleMap != null) {
                            detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.VISIBLE);
                            String mAddress = "";
                            boolean getInetStatus = false;
                            try {
                                // get() blocks until the lookup task finishes. The address lookup
                                // below therefore only runs once the result is known, and an
                                // interrupted or failed check counts as offline.
                                getInetStatus = new GetInternetStatus().execute().get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                            if (getInetStatus) {
                                 mAddress = getAdress(mLatitude,mLongitude);
                            }

                            // The street address is shown only when the lookup ran and returned
                            // text. Otherwise the coordinates are shown with four decimals, for
                            // example 12.345678 becomes "12.3457". String.format uses the default
                            // locale, so the decimal separator may be a comma.
                            if (getInetStatus && (mAddress.length() > 0)) {
                                ((TextView)detailsDialog.findViewById(R.id.tv_no_location)).setText(mAddress);
                            } else {
                                String label = "( " + String.format("%.4f", mLatitude) + " , "
                                        + String.format("%.4f", mLongitude) + " )";
                                ((TextView)detailsDialog.findViewById(R.id.tv_no_location)).setText(label);
                            }

                            // This switches the location row into edit mode and enables save.
                            // isEditeing and locationEdited record that the location now differs
                            // from the media's.
                            detailsDialog.findViewById(R.id.rl_details).setVisibility(View.GONE);
                            detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.VISIBLE);
                            detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
                            detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.VISIBLE);
                            detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.VISIBLE);
                            detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(Color.parseColor("#4D000000"));
                            isEditeing = true;

                            detailsDialog.findViewById(R.id.btn_save).setEnabled(true);
                            // The flag is cleared so that a later location result is ignored until
                            // the details are put into edit mode again.
                            mIsDetailsEdited = false;

                            TextView tv = ((TextView)detailsDialog.findViewById(R.id.btn_save));
                            tv.setTextColor(Color.parseColor("#ffffff"));
                            locationEdited = true;
                            // The previous marker is removed so that only the newly picked
                            // location is shown.
                            googleMap.clear();

                            MarkerOptions marker = new MarkerOptions().position(
                                    new LatLng(mLatitude, mLongitude));
                            float scale = mContext.getResources().getDisplayMetrics().density;
                            Bitmap ob = BitmapFactory.decodeResource(mContext.getResources(),
                                    R.drawable.gallery_info_list_ic_marker);
                            // This gives a 24 dp square rounded to whole pixels. At density 2.0 it
                            // is 48 px, and at 1.5 it is 36.5, truncated to 36.
                            Bitmap obm = Bitmap.createScaledBitmap(ob, (int) (24 * scale + 0.5f),
                                    (int) (24 * scale + 0.5f), true);
                            Canvas canvas = new Canvas(obm);
                            Paint paint = new Paint();
                            // SRC_ATOP recolours only the opaque pixels of the marker and keeps
                            // its transparency.
                            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#f9a825"),
                                    PorterDuff.Mode.SRC_ATOP));
                            canvas.drawBitmap(obm, 0f, 0f, paint);
                            marker.icon(BitmapDescriptorFactory.fromBitmap(obm));
                            googleMap.addMarker(marker);

                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(new LatLng(mLatitude, mLongitude)).zoom(15).build();
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        } else {
                            // Without a map, the picked location is only kept in mLatitudeValue
                            // and mLongitudeValue.
                            mLatitudeValue = mLatitude;
                            mLongitudeValue = mLongitude;
                             if ((mLatitude != -999) &&  (mLongitude != -999) && (googleMap != null)) {
                                 googleMap.clear();
                                 MarkerOptions marker = new MarkerOptions().position(
                                         new LatLng(mLatitude, mLongitude));
                                 float scale = mContext.getResources().getDisplayMetrics().density;
                                 Bitmap ob = BitmapFactory.decodeResource(mContext.getResources(),
                                         R.drawable.gallery_info_list_ic_marker);
                                 Bitmap obm = Bitmap.createScaledBitmap(ob, (int) (24 * scale + 0.5f),
                                         (int) (24 * scale + 0.5f), true);
                                 Canvas canvas = new Canvas(obm);
                                 Paint paint = new Paint();
                                 paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#f9a825"),
                                         PorterDuff.Mode.SRC_ATOP));
                                 canvas.drawBitmap(obm, 0f, 0f, paint);
                                 marker.icon(BitmapDescriptorFactory.fromBitmap(obm));
                                 googleMap.addMarker(marker);

                                 CameraPosition cameraPosition = new CameraPosition.Builder()
                                         .target(new LatLng(mLatitude, mLongitude)).zoom(15).build();
                                 googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                             }
                        }
                     }
                }
                // The cancel button is re-enabled for every result of this request, including
                // results that were ignored.
                if (detailsDialog != null) {
                    detailsDialog.findViewById(R.id.btn_cancel).setEnabled(true);
                }
                break;
            case 1000:
                Trace.d(TAG, "onActivityResult - 1000 case !!!!!");
                Trace.d(TAG, "onUnsubscribe()");
                // Request 1000 ends the subscription through onUnsubscribe().
                onUnsubscribe();
                break;
        case 1606151800:
            // A null result still clears the picker flag, but then neither storage preference is
            // written. On success, both the default location and the picked tree URI are stored.
            if(data != null) {
                Uri uri = data.getData();
                Trace.i(TAG, "Uri: " + uri.toString());
                CMSharedPreferenceUtil.put(this, "com.samsung.android.samsunggear360manager.STORAGE_LOCATION", defaultStorage);
                CMSharedPreferenceUtil.put(this, "com.samsung.android.samsunggear360manager.STORAGE_LOCATION_GEAR_360", uri.toString());
            }
            isdirectorysetectedcheck = false;
            break;

        default:
            break;
        }

    }

}
