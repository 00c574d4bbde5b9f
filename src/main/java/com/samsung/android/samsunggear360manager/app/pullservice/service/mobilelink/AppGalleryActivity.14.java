package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.Trace;

/*
 * Details dialog handling: entering and leaving title editing, reading the
 * stored location of a media item, reading its file name, and saving latitude,
 * longitude and address for it.
 */
@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements View.OnClickListener,
        GalleryFragment.OnQueryCompletedListener, LocationListener, MediaScannerConnection.OnScanCompletedListener,
        GalleryColumns, GalleryFragment.GalleryStateChangeCallback , StubListener{

    CustomEditText editTitle;
    LinearLayout googleLayout;
    String imagePath;
    private Activity mActivity;
    DatabaseMedia media;
    private float scale;
    ScrollView sv;
    TextView txtTitle;
    private boolean locationEdited = false;
    private boolean titleEdited = false;
    private Trace.Tag TAG;
    Dialog detailsDialog;
    boolean isEditeing;
    boolean isEditbuttonPressed;
    boolean isSave;
    private boolean mEditTextLongClicked;
    private boolean mEditTextClicked;
    private TextView tv_loc;
    public boolean imgResChanged;


    public void detailsEditClick() {
        // With no dialog there is nothing to switch into edit mode, so the call only logs and
        // returns.
        if (detailsDialog == null) {
            Trace.d(TAG, "==> A : Don't Know why, detailsDialog is null !! " +
                    "Dear Developer : where are you ?? :\'( ");
            return;
        }
        tv_loc.setSingleLine(true);
        // Both edited flags are cleared here and again on cancel, so each edit session starts
        // unedited.
        titleEdited = false;
        locationEdited = false;
        detailsDialog.findViewById(R.id.tv_type).setVisibility(View.VISIBLE);
        isSave = false;

        // The location controls follow the map layout. With a map shown, removal is offered and
        // the location row is darkened with 0x4D000000 (black at alpha 77 of 255, about 30%).
        // Without one, adding is offered.
        if (detailsDialog.findViewById(R.id.googleLayout).getVisibility() == View.VISIBLE) {

            detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.VISIBLE);
            detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.VISIBLE);
            detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(0x4D000000);
            detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
        } else {
            detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
        }
        isEditbuttonPressed = true;
        detailsDialog.findViewById(R.id.rl_details).setVisibility(View.GONE);
        detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.VISIBLE);
        // Save starts disabled, and only the text watcher below enables it.
        detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
        mIsDetailsEdited = false;
        TextView textViewSave = (TextView) detailsDialog.findViewById(R.id.btn_save);
        textViewSave.setTextColor(Color.parseColor("#979292"));
        ((TextView) detailsDialog.findViewById(R.id.tv_title)).setVisibility(View.GONE);
        detailsDialog.findViewById(R.id.edit_title).setVisibility(View.VISIBLE);
        editTitle = (CustomEditText) detailsDialog.findViewById(R.id.edit_title);
        editTitle.setHintTextColor(Color.parseColor("#979292"));


        // The allowed title length is derived from the length of the path getNextAvailableNameX
        // returns for imagePath, so that path is computed before setFilters.
        String exportFilePath = com.samsung.android.samsunggear360manager.app.mediaplayer360.Utils.getNextAvailableNameX(imagePath);
        editTitle.setFilters(com.samsung.android.samsunggear360manager.app.mediaplayer360.Utils.getEditTextFilter(mActivity,
                exportFilePath.length()));
        txtTitle = (TextView) detailsDialog.findViewById(R.id.tv_title);

        editTitle.setText("" + txtTitle.getText());
        String sss = txtTitle.getText().toString();
        if (sss.length() > 0) {
            // Keeps the text before the last dot, so "trip.jpg" becomes "trip" and "a.b.mp4"
            // becomes "a.b". An empty title leaves the field empty.
            sss = sss.substring(0, sss.lastIndexOf("."));
            editTitle.setText(sss);
        }
        editTitle.getBackground().setColorFilter(getResources()
                .getColor(R.color.color_app_ffffff), PorterDuff.Mode.SRC_IN);
        editTitle.getBackground().clearColorFilter();
        editTitle.requestFocus();
        editTitle.setSelection(editTitle.getText().length());
        editTitle.setCursorVisible(true);


        editTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.VISIBLE);

                // Click and long click are tracked as exclusive: each clears the other's flag
                // before setting its own.
                if (mEditTextLongClicked == true) {
                    mEditTextLongClicked = false;
                }

                mEditTextClicked = true;
                editTitle.getBackground().clearColorFilter();
                editTitle.requestFocus();
                editTitle.setCursorVisible(true);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);

                // Show the keyboard again after the layout margin has been adjusted
                editTitle.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Marks the margin as changed so detailsCancelClick restores the previous
                        // one. It is set only once this delayed task has run, not by the click
                        // itself.
                        imgResChanged = true;
                        if (selectedTab == Tab.TAB_PHONE) {
                            mGallery.setImageViewerLayoutMargin();

                        } else if (selectedTab == Tab.TAB_ACTIONCAM) {
                            mGear360Gallery.setImageViewerLayoutMargin();
                        }
                        sv.scrollTo(0, sv.getBottom());
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editTitle, InputMethodManager.SHOW_IMPLICIT);

                    }
                }, 100);

            }
        });

        // Runs the same steps as the click handler; only the flag that is set differs.
        editTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.VISIBLE);

                if (mEditTextClicked == true) {
                    mEditTextClicked = false;
                }

                mEditTextLongClicked = true;
                editTitle.getBackground().clearColorFilter();
                editTitle.requestFocus();
                editTitle.setCursorVisible(true);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);

                editTitle.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        imgResChanged = true;
                        if (selectedTab == Tab.TAB_PHONE) {
                            mGallery.setImageViewerLayoutMargin();

                        } else if (selectedTab == Tab.TAB_ACTIONCAM) {
                            mGear360Gallery.setImageViewerLayoutMargin();

                        }
                        sv.scrollTo(0, sv.getBottom());
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editTitle, InputMethodManager.SHOW_IMPLICIT);

                    }
                }, 100);

                // Returning false leaves the long press unconsumed, so the view's own long-press
                // handling still runs.
                return false;
            }

        });

        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Compares against the same extension-less title that the field was filled with
                // when editing started.
                String stre = txtTitle.getText().toString();
                stre = stre.substring(0, stre.lastIndexOf("."));
                // Save is enabled only when the text is non-blank and differs from that title.
                // With title "trip.jpg", "trip" or "   " keep Save disabled and grey (#979292),
                // while "trip 2" enables it and turns it white.
                if (s.toString().equals(stre)) {
                    titleEdited = false;
                    isEditeing = false;
                    mIsDetailsEdited = false;
                    detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
                    TextView textViewSave = (TextView) (TextView) detailsDialog.findViewById(R.id.btn_save);
                    textViewSave.setTextColor(Color.parseColor("#979292"));
                } else if (s.toString().trim().equals("")) {
                    titleEdited = false;
                    isEditeing = false;
                    mIsDetailsEdited = false;
                    detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
                    TextView textViewSave = (TextView) (TextView) detailsDialog.findViewById(R.id.btn_save);
                    textViewSave.setTextColor(Color.parseColor("#979292"));
                } else {
                    titleEdited = true;
                    isEditeing = true;
                    mIsDetailsEdited = true;
                    detailsDialog.findViewById(R.id.btn_save).setEnabled(true);
                    TextView textViewSave = (TextView) (TextView) detailsDialog.findViewById(R.id.btn_save);
                    textViewSave.setTextColor(Color.parseColor("#ffffff"));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Undoes what detailsEditClick and the title handlers changed: margin, flags, location
     * buttons, keyboard and title/edit visibility. Does nothing when there is no dialog.
     */
    public void detailsCancelClick() {

        if (detailsDialog != null) {
            detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
            tv_loc.setSingleLine(false);
            // Restores the margin only if a title click moved it. The flag is cleared, so a second
            // cancel leaves the margin alone.
            if (imgResChanged) {
                imgResChanged = false;
                if (selectedTab == Tab.TAB_PHONE) {
                    mGallery.setImageViewerLayoutMarginPrevious();

                } else if (selectedTab == Tab.TAB_ACTIONCAM) {
                    mGear360Gallery.setImageViewerLayoutMarginPrevious();


                }
            }

            if (mEditTextLongClicked == true) {
                mEditTextLongClicked = false;
            }
            if (mEditTextClicked == true) {
                mEditTextClicked = false;
            }

            if (editTitle != null) {
                editTitle.isCursorVisible();
            }
            // The offset is 57 times scale, rounded to nearest: with scale 1.5 that is 85.5 + 0.5
            // = 86 pixels, and with 3.0 it is 171.
            sv.scrollTo(0, sv.getTop() - (int) (57 * scale + 0.5f));

            detailsDialog.findViewById(R.id.tv_type).setVisibility(View.GONE);
            // The map is initialized at most once, before its visibility is evaluated.
            if (!mInitializedMap) {
                initializeMap();
            }
            googleMapVisibilityMethod();

            isEditbuttonPressed = false;
            detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
            isEditbuttonPressed = false;
            isEditeing = false;
            detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(0x00000000);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (editTitle != null) {
                imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);
            }

            detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.rl_details).setVisibility(View.VISIBLE);
            detailsDialog.findViewById(R.id.edit_title).setVisibility(View.GONE);
            ((TextView) detailsDialog.findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
            titleEdited = false;
            locationEdited = false;

        }
    }


    /**
     * Returns {latitude, longitude} as strings, in that order. An entry stays null when the query
     * gives no cursor or no row, or when anything throws, since exceptions are caught and dropped.
     * The current media comes from the gallery of the selected tab and is also kept in the media
     * field.
     */
    public String[] getLongitudeLatitude(Context context, Uri contentUri, String prevAddress) {

        String latLongPos[] = new String[2];
        if (selectedTab == Tab.TAB_ACTIONCAM) {
            Cursor cursor = null;

            try {
                media = mGear360Gallery.getCurrentMediaOnImageViewer();

                if (media.getMediaType() == 1) {

                    String[] proj = new String[]{
                            "latitude",
                            "longitude",
                            "addr",
                    };
                    cursor = context.getContentResolver().query(contentUri, proj, null, null, null);


                } else {
                    String[] proj = new String[]{
                            "latitude",
                            "longitude",
                    };
                    cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

                }

                if (cursor != null) {
                    try {
                        int latiIdx = 0;
                        int longiIdx = 0;
                        int idx_addr = -1;


                        if (media.getMediaType() == 1) {
                            latiIdx = cursor.getColumnIndex("latitude");
                            longiIdx = cursor.getColumnIndex("longitude");
                            idx_addr = cursor.getColumnIndex("addr");
                        } else {
                            latiIdx = cursor.getColumnIndex("latitude");
                            longiIdx = cursor.getColumnIndex("longitude");
                        }

                        // Only the first row is read, so a URI that matches several rows yields
                        // the first one.
                        if (cursor.moveToFirst()) {

                            latLongPos[0] = cursor.getString(latiIdx);
                            latLongPos[1] = cursor.getString(longiIdx);

                            if (idx_addr >= 0) {
                                cursor.getString(idx_addr);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } else {
            int latiIdx = 0;
            int longiIdx = 0;
            Cursor cursor = null;
            try {
                media = mGallery.getCurrentMediaOnImageViewer();
                if (media.getMediaType() == 1) {

                    String[] proj = new String[]{
                            "latitude",
                            "longitude",
                    };
                    cursor = context.getContentResolver().query(contentUri, proj, null, null, null);


                } else {
                    String[] proj = new String[]{
                            "latitude",
                            "longitude",
                    };
                    cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

                }
                if (cursor != null) {
                    try {
                        latiIdx = cursor.getColumnIndex("latitude");
                        longiIdx = cursor.getColumnIndex("longitude");


                        if (cursor.moveToFirst()) {

                            latLongPos[0] = cursor.getString(latiIdx);
                            latLongPos[1] = cursor.getString(longiIdx);


                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }


        }
        return latLongPos;

    }

    /**
     * Returns "" when no cursor or no row comes back. Unlike getLongitudeLatitude, a failing query
     * propagates to the caller.
     */
    public String getFileName(Context context, Uri contentUri) {
        Cursor cursor = null;
        String title = "";
        try {
            String[] proj = new String[]{
                    "title",
            };

            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

            if (cursor != null) {
                try {
                    // Index 0 is valid because "title" is the only projected column.
                    int titleIdx = 0;
                    if (cursor.moveToFirst()) {
                        title = cursor.getString(titleIdx);
                    }
                } finally {
                    cursor.close();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return title;
    }


    /**
     * Returns true only when the update changed at least one row. Any exception during the media
     * lookup or the update is printed and yields false. Longitude comes before latitude in the
     * parameter list, the reverse of the log line and of getLongitudeLatitude's result.
     */
    public boolean setLatLong(Uri fileUri, String filePath, double mLongitude2, double mLatitude2, String address, Context context) {
        Trace.d(TAG, "dev.user setLatLong(lati : " + mLatitude2 + ", " + "long : " + mLongitude2 + ", " + "addr : " + address + ")");
        ContentValues values = null;
        int rowsUpdated = 0;
        try {

            String columnLongi = "";
            String columnLati = "";
            String columnAddr = "";
            DatabaseMedia media;
            if (selectedTab == Tab.TAB_ACTIONCAM) {
                media = mGear360Gallery.getCurrentMediaOnImageViewer();
            } else {
                media = mGallery.getCurrentMediaOnImageViewer();
            }
            // Both media types write the same three column names, so addr is written for every
            // type.
            if (media.getMediaType() == 1) {

                columnLongi = "longitude";
                columnLati = "latitude";
                columnAddr = "addr";


            } else {
                columnLongi = "longitude";
                columnLati = "latitude";
                columnAddr = "addr";

            }


            values = new ContentValues();
            // -999 for both coordinates clears the stored location
            if (mLongitude2 == -999 && mLatitude2 == -999) {
                // Clearing also drops any address passed in, so the addr column is written as
                // null.
                address = null;
                values.put(columnLongi, "");
                values.put(columnLati, "");
            } else {
                values.put(columnLongi, mLongitude2);
                values.put(columnLati, mLatitude2);
            }
            values.put(columnAddr, address);

            rowsUpdated = context.getContentResolver().update(fileUri, values, null, null);
            Trace.d(TAG, "dev.user setLatLong() rowsUpdated : " + rowsUpdated);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rowsUpdated > 0) {
            return true;
        } else {
            return false;
        }

    }

}
