package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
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
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GLRenderCallback;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.CustomEditText;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.util.AsyncTask;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.net.InetAddress;
import java.util.concurrent.ExecutionException;

/**
 * Image viewer activity that also drives the details dialog, where the title and location of the
 * current image are shown and edited. A latitude and longitude of -999 each mean "no location"
 * throughout this class.
 */
public class ImagePlayer360Activity extends BaseGalleryActivity implements View.OnTouchListener,
        View.OnClickListener, LocationListener, MediaScannerConnection.OnScanCompletedListener, GLRenderCallback {

    ScrollView sv;
    Dialog detailsDialog;
    String imagePath;
    boolean isEditbuttonPressed = false;
    float scale;
    boolean isSave = false;
    TextView txtTitle;
    File fileName;
    private Activity mActivity;
    private TextView tv_loc;
    CustomEditText editTitle;
    private GoogleMap googleMap;
    private Context mContext;
    boolean isEditeing = false;
    private boolean locationEdited = false;
    private boolean titleEdited = false;
    private double mLongitude = -999;
    private double mLatitude = -999;
    private Trace.Tag TAG = Trace.Tag.IMAGE_360_VIEWER;
    private boolean mEditTextLongClicked;
    private boolean mEditTextClicked;

    /**
     * Reports whether a name lookup succeeds, as a rough check for network access before fetching
     * an address. Any exception from the lookup, including having no network, yields false.
     */
    public class GetInternetStatus extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean b;
            try {
                InetAddress address = InetAddress.getByName("google.com");
                b = address.equals("") ? false : true;
            } catch (Exception e1) {
                b = false;
            }
            return b;
        }
    }

    /**
     * Reloads the location from the media store and rebuilds the location area of the dialog. A
     * missing, empty or (0, 0) position is stored as -999/-999 and hides the map; otherwise a
     * tinted marker is placed and the camera zooms to it.
     */
    public void googlemapVisibityMethod() {

        Context context = mContext;

        // Index 0 is latitude and index 1 is longitude; either may be null when there is no row or
        // the query failed.
        String[] latLong = getLongitudeLatitude(context, getContentUriForFilePath(imagePath, context));

        Log.d("sabujLatLong", "Latitude :" + latLong[0] + "--- > longitude :" + latLong[1] + "-->");
        if (latLong[0] == null || latLong[1] == null || latLong[0].equals("") || latLong[1].equals("")) {
            mLongitude = -999;
            mLatitude = -999;
            detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.GONE);

            ((TextView) (detailsDialog.findViewById(R.id.tv_no_location))).setText(getResources().getString(R.string.SS_NO_LOCATION_INFORMATION_ABB));
            return;
        }

        // The stored values must be numeric here; a non-numeric string makes parseDouble throw
        // NumberFormatException.
        mLatitude = Double.parseDouble(latLong[0]);
        mLongitude = Double.parseDouble(latLong[1]);

        // (0, 0) is treated as "no location", not as a real position.
        if (mLatitude == 0 && mLongitude == 0) {
            mLatitude = -999;
            mLongitude = -999;
        }

        mLatitudeValue = mLatitude;

        mLongitudeValue = mLongitude;

        if ((mLatitude != -999) && (mLongitude != -999)) {
            detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.VISIBLE);

            googleMap.clear();


            boolean isInternetAvailable = false;
            try {
                // Waits for the lookup result, so the address is only requested when the check
                // passed.
                isInternetAvailable = new GetInternetStatus().execute().get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            String mAddress = "";

            if (isInternetAvailable) {
                mAddress = getAddress(mLatitude, mLongitude);
            }

            // An empty address falls back to raw coordinates even when online.
            if (isInternetAvailable && mAddress.length() > 0) {
                ((TextView) (detailsDialog.findViewById(R.id.tv_no_location))).setText(mAddress);
            } else {
                // The fallback text shows longitude first, then latitude, each with four decimals,
                // e.g. "( 126.9780 , 37.5665 )".
                String latString = String.format("%.4f", mLongitude);
                String lonString = String.format("%.4f", mLatitude);
                ((TextView) (detailsDialog.findViewById(R.id.tv_no_location))).setText("( " + latString + " , " + lonString + " )");
            }
            MarkerOptions marker = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));

            final float scale = context.getResources().getDisplayMetrics().density;
            // 24 dp converted to pixels and rounded; at density 3.0 this gives (int) 72.5 = 72 px,
            // at 1.5 it gives 36 px.
            int size = (int) (24 * scale + 0.5f);
            Bitmap ob = BitmapFactory.decodeResource(context.getResources(), R.drawable.gallery_info_list_ic_marker);
            Bitmap obm = Bitmap.createScaledBitmap(ob, size, size, true);
            Canvas canvas = new Canvas(obm);
            Paint paint = new Paint();

            // SRC_ATOP recolours only the opaque pixels of the marker, so its shape is kept and it
            // becomes solid orange.
            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#f9a825"), PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(obm, 0f, 0f, paint);

            marker.icon(BitmapDescriptorFactory.fromBitmap(obm));

            googleMap.addMarker(marker);

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(mLatitude, mLongitude)).zoom(15).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        } else {
            mLongitude = -999;
            mLatitude = -999;
            detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.GONE);


            ((TextView) (detailsDialog.findViewById(R.id.tv_no_location))).setText(getResources().getString(R.string.SS_NO_LOCATION_INFORMATION_ABB));
        }
    }

    /**
     * Leaves edit mode without saving. Calling googlemapVisibityMethod reloads the stored
     * position, which discards any location change made while editing.
     */
    public void imageDetailsCancelClick() {
        detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
        tv_loc.setSingleLine(false);
        if (mEditTextLongClicked) {
            mEditTextLongClicked = false;
        }
        if (mEditTextClicked) {
            mEditTextClicked = false;
        }

        if (editTitle != null) {
            editTitle.isCursorVisible();

        }
        // Scrolls to 57 dp above the top of the scroll view; at density 2.0 that is (int) 114.5 =
        // 114 px.
        sv.scrollTo(0, (sv.getTop() - ((int) (57 * scale + 0.5f))));
        detailsDialog.findViewById(R.id.tv_type).setVisibility(View.GONE);

        googlemapVisibityMethod();

        isEditbuttonPressed = false;
        detailsDialog.findViewById(R.id.btn_save).setEnabled(false);

        isEditeing = false;
        detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
        detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
        detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
        detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(0x00000000);
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        if (editTitle != null) {
            imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);
        }
        detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.GONE);
        detailsDialog.findViewById(R.id.rl_details).setVisibility(View.VISIBLE);
        detailsDialog.findViewById(R.id.edit_title).setVisibility(View.GONE);
        ((TextView) (detailsDialog.findViewById(R.id.tv_title))).setVisibility(View.VISIBLE);

        titleEdited = false;
        // Both edit flags are cleared last so a later save sees no pending changes.
        locationEdited = false;
    }

    /**
     * Switches the dialog into edit mode. Only one of btn_sub and btn_add is shown: remove when a
     * location exists, add when it does not. Save starts disabled until the title really changes.
     */
    public void imageDetailsEditClick() {
        if (detailsDialog == null) {
            Trace.d(TAG, "==> A : Don't Know why, detailsDialog is null !! Dear Developer : where are you ?? :\'( ");
        } else {
            tv_loc.setSingleLine(true);
            titleEdited = false;
            locationEdited = false;
            detailsDialog.findViewById(R.id.tv_type).setVisibility(View.VISIBLE);
            isSave = false;
            if ((mLatitude != -999) && (mLongitude != -999)) {
                detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.VISIBLE);
                detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.VISIBLE);
                // 0x4D000000 is black at alpha 0x4D (77 of 255), a light shading behind the
                // editable location.
                detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(0x4D000000);
                detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
            } else {
                detailsDialog.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
            }

            isEditbuttonPressed = true;
            detailsDialog.findViewById(R.id.rl_details).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.VISIBLE);
            ((TextView) (detailsDialog.findViewById(R.id.tv_title))).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.edit_title).setVisibility(View.VISIBLE);
            detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
            mIsDetailsEdited = false;
            TextView c = (TextView) (detailsDialog.findViewById(R.id.btn_save));
            c.setTextColor(Color.parseColor("#979292"));
            editTitle = (CustomEditText) detailsDialog.findViewById(R.id.edit_title);
            editTitle.setHintTextColor(Color.parseColor("#979292"));

            String exportFilePath = com.samsung.android.samsunggear360manager.app.mediaplayer360.Utils.getNextAvailableNameX(imagePath);

            // The input filter depends on the length of the path returned for the next available
            // name.
            editTitle.setFilters(com.samsung.android.samsunggear360manager.app.mediaplayer360.Utils.getEditTextFilter(mActivity, exportFilePath.length()));

            txtTitle = (TextView) detailsDialog.findViewById(R.id.tv_title);
            Log.d("titlename :", txtTitle.getText() + "");
            String sss = txtTitle.getText().toString();
            if (sss.length() > 0) {
                // The title is expected to contain an extension dot; lastIndexOf returns -1
                // otherwise and substring(0, -1) throws. Only the base name is put into the field.
                editTitle.setText(sss.substring(0, sss.lastIndexOf(".")));
            }
            editTitle.getBackground().setColorFilter(getResources().getColor(R.color.color_app_ffffff), PorterDuff.Mode.SRC_IN);
            editTitle.getBackground().clearColorFilter();

            editTitle.requestFocus();
            editTitle.setSelection(editTitle.getText().length());
            editTitle.setCursorVisible(true);
            editTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.VISIBLE);
                    if (mEditTextLongClicked) {
                        mEditTextLongClicked = false;
                    }
                    mEditTextClicked = true;
                    editTitle.getBackground().clearColorFilter();

                    editTitle.requestFocus();
                    editTitle.setCursorVisible(true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);

                    // The keyboard is hidden first, then after 100 ms the view scrolls to the
                    // bottom and the keyboard is shown again, so the field stays above it.
                    imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);

                    editTitle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sv.scrollTo(0, (sv.getBottom()));
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    INPUT_METHOD_SERVICE);

                            imm.showSoftInput(editTitle, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 100);

                }
            });
            editTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.VISIBLE);
                    if (mEditTextClicked) {
                        mEditTextClicked = false;
                    }
                    mEditTextLongClicked = true;
                    editTitle.getBackground().clearColorFilter();

                    editTitle.requestFocus();
                    editTitle.setCursorVisible(true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);

                    editTitle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sv.scrollTo(0, (sv.getBottom()));
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editTitle, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 100);
                    // Returning false lets the default long-press handling of the text field still
                    // run.
                    return false;
                }
            });
            editTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    String stre = txtTitle.getText().toString();
                    stre = stre.substring(0, stre.lastIndexOf("."));
                    if (charSequence.toString().equals(stre)) {
                        titleEdited = false;
                        isEditeing = false;
                        mIsDetailsEdited = false;
                        detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
                        TextView c = (TextView) (detailsDialog.findViewById(R.id.btn_save));
                        c.setTextColor(Color.parseColor("#979292"));
                    } else if (charSequence.toString().trim().equals("")) {
                        titleEdited = false;
                        isEditeing = false;
                        mIsDetailsEdited = false;
                        detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
                        TextView c = (TextView) (detailsDialog.findViewById(R.id.btn_save));
                        c.setTextColor(Color.parseColor("#979292"));
                    } else {
                        titleEdited = true;
                        isEditeing = true;
                        mIsDetailsEdited = true;
                        detailsDialog.findViewById(R.id.btn_save).setEnabled(true);
                        TextView c = (TextView) (detailsDialog.findViewById(R.id.btn_save));
                        c.setTextColor(Color.parseColor("#ffffff"));
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    /**
     * Leaves edit mode and writes the changes. The rename runs before the location update, and
     * imagePath is switched to the new path first so the location is written for the renamed file.
     * A blank title skips both writes.
     */
    public void imageDetailsSaveClick() {
        if (detailsDialog != null) {
            detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
        }
        tv_loc.setSingleLine(false);
        if (mEditTextLongClicked) {
            mEditTextLongClicked = false;
        }
        if (mEditTextClicked) {
            mEditTextClicked = false;
        }
        if (detailsDialog != null && editTitle != null) {
            editTitle.isCursorVisible();
            sv.scrollTo(0, (sv.getTop() - ((int) (57 * scale + 0.5f))));
            detailsDialog.findViewById(R.id.tv_type).setVisibility(View.GONE);
            isSave = true;

            isEditbuttonPressed = false;
            detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
            isEditbuttonPressed = false;
            isEditeing = false;
            detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(0x00000000);
            detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.rl_details).setVisibility(View.VISIBLE);
            detailsDialog.findViewById(R.id.edit_title).setVisibility(View.GONE);
            ((TextView) (detailsDialog.findViewById(R.id.tv_title))).setVisibility(View.VISIBLE);

            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);

            String filename = ((EditText) detailsDialog.findViewById(R.id.edit_title)).getText().toString();

            String oldFileName = txtTitle.getText().toString().substring(0, txtTitle.getText().toString().lastIndexOf("."));
            boolean c = true;
            if (filename != null && !(filename.isEmpty()) && !(filename.trim().isEmpty())) {
                if (titleEdited) {
                    String mediaType = imagePath.substring(imagePath.lastIndexOf("."));
                    // The new path keeps the old extension, e.g. "trip" with ".jpg" becomes
                    // "<default storage>/trip.jpg".
                    String downloadFileName = PUtils.getDefaultStorage() + "/" + filename + mediaType;
                    c = setFileName(getContentUriForFilePath(imagePath, mContext), downloadFileName, filename, oldFileName, mContext);
                    // When the rename in the media store fails, edit mode is reopened and nothing
                    // else is saved.
                    if (!c) {
                        imageDetailsEditClick();
                        return;
                    }
                    ((TextView) (detailsDialog.findViewById(R.id.tv_title))).setText(((EditText) detailsDialog.findViewById(R.id.edit_title)).getText().toString() + mediaType);
                    File newfile = new File(downloadFileName);

                    imagePath = downloadFileName;
                    boolean success = fileName.renameTo(newfile);
                    Log.d("sabujSuccesss", "result :" + success);

                }
                if (locationEdited && c) {
                    boolean l = setLatLong(getContentUriForFilePath(imagePath, mContext), imagePath, mLongitude, mLatitude, mContext);
                    // The cached values are only updated when at least one row changed.
                    if (l) {
                        mLatitudeValue = mLatitude;

                        mLongitudeValue = mLongitude;
                    }

                }
            }
            detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
            TextView cv = (TextView) (detailsDialog.findViewById(R.id.btn_save));
            cv.setTextColor(Color.parseColor("#979292"));
            titleEdited = false;
            locationEdited = false;
            // Only the action cam tab marks its cursor as changeable after a save.
            if (selectedTab == Tab.TAB_ACTIONCAM) {
                mGearCursorChangeable = true;
            }
        }

    }

    /**
     * Writes the position to the media store row for myUri. The -999/-999 pair is written as empty
     * strings, which clears the location. Returns true only when at least one row was updated.
     */
    public boolean setLatLong(Uri myUri, String parentPath, double longitude, double latitude, Context context) {
        boolean b = false;
        ContentValues cv = new ContentValues();
        if (longitude == -999 && latitude == -999) {
            cv.put("longitude", "");
            cv.put("latitude", "");
        } else {
            cv.put("longitude", longitude);
            cv.put("latitude", latitude);
        }
        int row = context.getContentResolver().update(myUri, cv, null, null);
        b = (row > 0);
        return b;
    }

    /**
     * Reads latitude and longitude of the row for videoUri as strings. Returns a two-element array
     * whose entries stay null when the cursor is null, has no row, or any exception occurs; errors
     * are swallowed so the caller treats them as "no location".
     */
    public String[] getLongitudeLatitude(Context context, Uri videoUri) {
        String[] mediaColumns = {"latitude", "longitude"};
        String[] latLongPos = new String[2];
        if (selectedTab == Tab.TAB_ACTIONCAM) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(videoUri,
                        new String[]{
                                "latitude", "longitude"},
                        null, null, null);
                if (cursor != null) {
                    int latidx = cursor.getColumnIndex(
                            "latitude");
                    int lonidx = cursor.getColumnIndex(
                            "longitude");
                    try {
                        if (cursor.moveToFirst()) {
                            latLongPos[0] = cursor.getString(latidx);
                            latLongPos[1] = cursor.getString(lonidx);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                // Ignore errors
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        // Ignore errors
                    }
                }
            }
        } else {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(videoUri,
                        mediaColumns, null, null, null);
                if (cursor != null) {
                    int latidx = cursor.getColumnIndex(
                            "latitude");
                    int lonidx = cursor.getColumnIndex(
                            "longitude");
                    try {
                        if (cursor.moveToFirst()) {
                            latLongPos[0] = cursor.getString(latidx);
                            latLongPos[1] = cursor.getString(lonidx);
                        }
                    } finally {
                        cursor.close();
                        // Cleared so the outer finally does not close the cursor a second time.
                        cursor = null;
                    }
                }
            } catch (Exception e) {
                // Ignore errors
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        // Ignore errors
                    }
                }
            }
        }
        return latLongPos;
    }
}
