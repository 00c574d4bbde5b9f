package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Location;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GLRenderCallback;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.VrUtil;

public class ImagePlayer360Activity extends BaseGalleryActivity implements View.OnTouchListener, View.OnClickListener,
        LocationListener, MediaScannerConnection.OnScanCompletedListener, GLRenderCallback {

    public boolean mViewFront;
    private Context mContext;
    private Activity mActivity;
    private RelativeLayout topPanel;
    private LinearLayout bottomPanel;

    private boolean mPlaybackDirectionMenuPressed = false;
    private Trace.Tag TAG = Trace.Tag.IMAGE_360_VIEWER;

    private Bitmap capturedBmp;
    private Bitmap bm1;
    private Bitmap bm2;
    private Bitmap bm3;
    private Bitmap bm4;

    private boolean panelVisibility;
    private boolean dualLense;

    /**
     * -999 lies outside every valid latitude and longitude, so it marks that no location has been
     * read.
     */
    private double mLongitude = -999;
    private double mLatitude = -999;
    boolean isEditeing;
    int width;
    int height;
    private boolean mFirstTime;
    public boolean motion_flag;

    Dialog detailsDialog;
    private GoogleMap googleMap;

    private LinearLayout mMoreMenu;
    private LinearLayout m360View;
    private LinearLayout mPanoramaView;
    private LinearLayout mStretchedView;
    private LinearLayout mRoundView;
    private LinearLayout mDualView;
    private LinearLayout mReset;
    private RelativeLayout mSwitchViewLayout;

    private ImageView mButtonMotion;

    float mAngleX;
    float mAngleY;
    float mAngleZ;
    private GlImageRenderer mImageRenderer;
    private int orientation;
    float scale;
    float x;
    float y;
    DatabaseMedia mCurrentMedia;
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * This method receives file name from Gear360 Gallery MediaStore
     * @param context
     *            Application Context
     * @param uri
     *            Content Provider URI of this file
     * @return String This returns file name as String
     */
    public String getFileName(final Context context, final Uri uri) {

        String result = "";
        Cursor cursor = null;
        try {

            String[] proj = { MediaStore.Images.Media.TITLE };

            // Returns "" when the query gives no cursor or no row. A null TITLE value comes back
            // as null.
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    result = cursor.getString(0);
                } finally {
                    cursor.close();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return result;

    }

    /**
     * Converts a "deg, min, sec" string of rational parts such as "12/1, 30/1, 36/1" into one
     * decimal value: 12 + 30/(1*60) + 36/(1*3600) = 12.51. It needs at least three comma-separated
     * parts, and the second and third must each contain a "/"; otherwise it throws
     * ArrayIndexOutOfBoundsException or NumberFormatException.
     */
    private double splitString(String longi) {
        String[] separated = longi.split(",");

        separated[0] = separated[0].trim();
        separated[1] = separated[1].trim();
        separated[2] = separated[2].trim();

        double longi1[] = new double[3];
        // Only the numerator of the first part is used; any denominator there is not applied.
        longi1[0] = Double.parseDouble(separated[0].split("/")[0]);
        String arraynNumerator[] = separated[1].split("/");
        double valueNumerator = Double.parseDouble(arraynNumerator[0]);
        double value = Double.parseDouble(arraynNumerator[1]);
        longi1[1] = (valueNumerator / (value * 60));

        String arrayNumerator3[] = separated[2].split("/");
        double valueNumerator3 = Double.parseDouble(arrayNumerator3[0]);
        double value2 = Double.parseDouble(arrayNumerator3[1]);

        // 360 * 10 is 3600, so the third part is divided by its denominator times 3600.
        longi1[2] = (valueNumerator3 / (value2 * 360 * 10));
        return (longi1[0] + longi1[1] + longi1[2]);
    }
    /**
     * This method sets file name in MediaStore
     * @param uri2
     *            Content Provider URI of this file
     * @param fNamepath
     *            New file path
     * @param fName
     *            New file name
     * @param origPath
     *            Original file path
     * @param context
     *            Application Context
     * @return boolean This returns true if the MediaStore row was updated
     */
    public boolean setFileName(final Uri uri2, String fNamepath, String fName, String origPath, final Context context) {

        boolean result = false;
        Uri contentUri = MediaStore.Files.getContentUri("external");
        Cursor mCursor;
        String[] selectionArgs;
        String selection;
        String[] projection = { MediaStore.MediaColumns.DATA };

        // Any existing row whose data path matches fNamepath counts as a clash. The rename is then
        // refused with a toast, and the method returns false without updating.
        selection = MediaStore.MediaColumns.DATA + " LIKE ?";
        selectionArgs = new String[] { fNamepath };
        mCursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
        Trace.d(TAG, "cursor mgk: =====>" + mCursor.getCount());
        if (mCursor.getCount() > 0) {
            Toast.makeText(mContext, R.string.TS_FILE_NAME_ALREADY_IN_USE_TPOP, Toast.LENGTH_LONG).show();
        }

        else {
            ContentValues args = new ContentValues();
            args.put(MediaStore.Images.Media.TITLE, fName);
            args.put(MediaStore.Images.Media.DATA, fNamepath);
            // With a null uri2 nothing is updated, and the method returns false.
            if (uri2 != null) {
                int updateCount = 0;
                try {
                    updateCount = context.getContentResolver().update(uri2, args, null, null);
                } catch (SQLiteConstraintException ex) {
                    Toast.makeText(mContext, R.string.TS_FILE_NAME_ALREADY_IN_USE_TPOP, Toast.LENGTH_LONG).show();
                    return false;
                }

                if (updateCount > 0) {
                    Trace.d(TAG, "jdoe ===> details changed.....need to requery....");
                }
                result = updateCount > 0;
            }
        }

        return result;
    }

    /**
     * This method provides the file extension matching the mime type of the given item Uri
     * @param uri
     *            Content Provider URI of this file
     * @param context
     *            Application Context
     * @return String File extension for the mime type of this given Uri
     */
    public static String getMimeTypeX(final Uri uri, final Context context) {

        String extension = "";

        if (uri != null) {
            ContentResolver cR = context.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // An empty string is returned only for a null uri. Otherwise MimeTypeMap gives null
            // for a type it cannot map.
            extension = mime.getExtensionFromMimeType(cR.getType(uri));
        }

        return extension;
    }

    /**
     * This method sets the orientation value of this item
     * @param uri
     *            Content Provider URI of this item
     * @param orientation
     *            Orientation value
     * @param context
     *            Application Context
     * @return Return true/false as provided by the update operation of query
     *         ResultSet
     */
    public boolean setOrientation(Uri uri, int orientation, final Context context) {

        boolean result = false;
        ContentValues args = new ContentValues();
        args.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        // Returns true only when the provider reports at least one updated row.
        int updateCount = context.getContentResolver().update(uri, args, null, null);

        if (updateCount > 0) {
            result = true;
        }
        return result;
    }

    /**
     * This method receives the orientation value from Gear360 Gallery MediaStore
     * @param context
     *            Application Context
     * @param uri
     *            Content Provider URI of this item
     * @return String This returns orientation value as String
     */

    public String getOrientation(final Context context, final Uri uri) {

        String result = "";
        Cursor cursor = null;
        try {

            String[] proj = { MediaStore.Images.Media.ORIENTATION };

            // Returns "" when the query gives no cursor or no row. A null ORIENTATION value comes
            // back as null.
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    result = cursor.getString(0);
                } finally {
                    cursor.close();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return result;

    }

    public Uri getContentUriForFilePath(String fNamepath, final Context context) {

        String[] projection = { MediaStore.Images.Media._ID };
        // Looks for an exact match on the data path and uses the first row only. Returns null when
        // there is no cursor or no match.
        Cursor mCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                "_data = ?", new String[] { fNamepath }, null);
        Uri uri = null;
        if (mCursor != null) {
            try {
                if (mCursor.moveToNext()) {
                    long id = mCursor.getLong(0);
                    uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                }
            } finally {
                mCursor.close();
            }
        }
        return uri;
    }

    private void showLocation(double latitude, double longitude) {

        if (googleMap != null) {
            // This runs only when googleMap is set, and it also needs detailsDialog to be created,
            // because the text view is looked up inside it.
            TextView tv_no_location = (TextView) detailsDialog.findViewById(R.id.tv_no_location);
            tv_no_location.setText("( " + String.format("%.4f", latitude) + " , " + String.format("%.4f", longitude)
                    + " )");
            googleMap.clear();

            MarkerOptions markerr = null;
            // The marker and the camera target are built from the mLongitude and mLatitude fields
            // in that argument order. The latitude and longitude parameters are used only for the
            // coordinate text.
            markerr = new MarkerOptions().position(
                    new LatLng(ImagePlayer360Activity.this.mLongitude, ImagePlayer360Activity.this.mLatitude));

            float scale = mContext.getResources().getDisplayMetrics().density;
            Bitmap ob = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.gallery_info_list_ic_marker);
            // The marker is scaled to 24dp, and + 0.5f rounds to the nearest pixel. At density 3.0
            // this is (int) 72.5 = 72 px.
            Bitmap obm = Bitmap.createScaledBitmap(ob, (int) (24 * scale + 0.5f), (int) (24 * scale + 0.5f), true);
            Canvas canvas = new Canvas(obm);

            Paint paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#f9a825"), PorterDuff.Mode.SRC_ATOP));
            // Drawing the bitmap onto its own canvas with a SRC_ATOP filter tints the opaque
            // pixels and leaves the transparent ones clear.
            canvas.drawBitmap(obm, 0, 0, paint);

            markerr.icon(BitmapDescriptorFactory.fromBitmap(obm));

            googleMap.addMarker(markerr);

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(ImagePlayer360Activity.this.mLongitude, ImagePlayer360Activity.this.mLatitude))
                    .zoom(15).build();

            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        }

    }

    private void resetAngles() {
        mAngleX = 0f;
        mAngleY = 0f;
        mAngleZ = 0f;

        if (!mViewFront) {
            mAngleY = 180f;
        }
        // The back view starts turned 180 degrees about Y. ROUND mode also tilts 90 degrees about
        // X. The angles reach the renderer only if it exists, and otherwise they are kept in the
        // fields.
        if (mViewMode == ViewMode.ROUND) {
            mAngleX = 90f;
        }

        if (mImageRenderer != null) {
            mImageRenderer.setAngleX(mAngleX);
            mImageRenderer.setAngleY(mAngleY);
            mImageRenderer.setAngleZ(mAngleZ);
        }
    }

    private void resetRatio() {
        // The switch table maps each ViewMode ordinal to its case index
        switch ($SWITCH_TABLE$com$samsung$android$samsunggear360manager$app$mediaplayer360$ViewMode()[mViewMode.ordinal()]) {
            // Case 1 uses 1.6 and case 3 uses 1.2. Every other case index, including the default,
            // uses 1.0.
            case 1:
                mSizeCoef = 1.6f;
                break;
            case 3:
                mSizeCoef = 1.2f;
                break;
            case 4:
            case 6:
            case 7:
                mSizeCoef = 1.0f;
                break;
            default:
                mSizeCoef = 1.0f;
                break;
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void onClick(final View v) {
        // Any exception thrown while handling a click is only printed, so a failing action leaves
        // the screen as it was.
        try {
            switch (v.getId()) {
                case R.id.btn_back:
                    isEditeing = false;
                    // The renderer's sensors are stopped only after the back handling has run, and
                    // finish() follows so the activity closes even if the back handling did not
                    // close it.
                    super.onBackPressed();
                    overridePendingTransition(0, 0);
                    if (mImageRenderer != null) {
                        mImageRenderer.destroyAcceleratormeter();
                        mImageRenderer.stopMotionSensor();
                        mImageRenderer.stopRotationSenor();
                    }
                    finish();
                    break;
                case R.id.btn_details:
                    // The details dialog opens only while the panels are shown. It first hides the
                    // panels, and a second tap while they are hidden does nothing.
                    if (panelVisibility) {
                        panelVisibility = false;
                        topPanel.setVisibility(View.GONE);
                        if (dualLense) {
                            bottomPanel.setVisibility(View.GONE);
                        }
                        if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                            mReset.setVisibility(View.GONE);
                        }

                        // The top panel slides up 400 px and the bottom panel slides down 400 px
                        // over 200 ms. setFillAfter keeps the end position until onAnimationEnd
                        // clears it.
                        TranslateAnimation slideTopPanel = new TranslateAnimation(0, 0, 0, -400);
                        slideTopPanel.setDuration(200);
                        slideTopPanel.setFillAfter(true);

                        slideTopPanel.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(final Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(final Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(final Animation animation) {
                                topPanel.clearAnimation();
                                if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                                    mReset.clearAnimation();
                                }
                            }
                        });

                        topPanel.startAnimation(slideTopPanel);
                        // The same animation instance drives both the top panel and the reset
                        // button, and it applies only with two lenses in the SPHERE, ROUND and
                        // STRETCHED modes.
                        if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                            mReset.startAnimation(slideTopPanel);
                        }

                        TranslateAnimation slideBottomPanel = new TranslateAnimation(0, 0, 0, 400);
                        slideBottomPanel.setDuration(200);
                        slideBottomPanel.setFillAfter(true);
                        slideBottomPanel.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(final Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(final Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(final Animation animation) {
                                bottomPanel.clearAnimation();
                            }
                        });
                        if (dualLense) {
                            bottomPanel.startAnimation(slideBottomPanel);
                        }

                        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        int width;
                        int height;
                        if (Build.VERSION.SDK_INT > 8) {
                            width = wm.getDefaultDisplay().getWidth();
                            height = wm.getDefaultDisplay().getHeight();
                        } else {
                            Point point = new Point();
                            wm.getDefaultDisplay().getSize(point);
                            width = point.x;
                            height = point.y;
                        }

                        // The dialog window is sized to the full display in both branches.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(detailsDialog.getWindow().getAttributes());
                        lp.width = width;
                        lp.height = height;
                        detailsDialog.getWindow().setLayout(lp.width, lp.height);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Handler handler = new Handler();
                                // The dialog is shown 150 ms later, and only if the activity is
                                // not finishing, because showing a dialog on a finishing activity
                                // fails.
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        googlemapVisibityMethod();
                                        if (!mActivity.isFinishing()) {
                                            detailsDialog.show();
                                        }

                                    }
                                }, 150);

                            }
                        });
                    }
                    break;
                case R.id.tv_gear_vr:
                    if (mMoreMenu.getVisibility() == View.VISIBLE) {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                    String mVRfilePath;
                    if (mCurrentMedia != null) {
                        mVRfilePath = mCurrentMedia.getOriginalPath();
                    } else {
                        mVRfilePath = mSelectedFilePath;
                    }
                    // The VR player gets the original path of the current media when there is one,
                    // and otherwise the selected file path.
                    VrUtil.startGearVR(this, mVRfilePath, 2, 0);
                    break;
                case R.id.tv_more:
                    mMoreMenu.setVisibility(View.VISIBLE);
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                    break;

                case R.id.tv_menu_playback_direction:
                case R.id.tv_playback_direction:
                    // The dialog opens only while this flag is false. This handler sets it to true
                    // and never clears it.
                    if (!mPlaybackDirectionMenuPressed) {
                        mPlaybackDirectionMenuPressed = true;

                        // The decode and the crops run only on the first press. Later presses
                        // reuse the cached bitmaps, and each one is only created while it is still
                        // null.
                        if (mFirstTime == false) {
                            mFirstTime = true;
                            if (capturedBmp == null) {
                                if (mSelectedFilePath != null) {

                                    capturedBmp = decodeFile(mSelectedFilePath);
                                }

                            }
                            if (capturedBmp != null) {
                                // The crops below split the image into quarters by width. With a
                                // width of 4000, bm1 is x 1000..3000 (the centre half), bm4 is x
                                // 0..1000 and bm3 is x 3000..4000. Integer division keeps every
                                // crop inside the bitmap for any width. A width under 4 gives a
                                // zero-width crop, and createBitmap then throws, which the outer
                                // catch swallows.
                                if (bm1 == null) {
                                    bm1 = Bitmap.createBitmap(capturedBmp, capturedBmp.getWidth() / 4, 0, capturedBmp
                                            .getWidth() / 2, capturedBmp.getHeight());
                                }
                                if (bm4 == null) {
                                    bm4 = Bitmap.createBitmap(capturedBmp, 0, 0, capturedBmp.getWidth() / 4, capturedBmp
                                            .getHeight());

                                }
                                if (bm3 == null) {
                                    bm3 = Bitmap.createBitmap(capturedBmp, (capturedBmp.getWidth() * 3) / 4, 0,
                                            capturedBmp.getWidth() / 4, capturedBmp.getHeight());

                                }
                                if (bm2 == null) {
                                    // bm2 is built from the right quarter (bm3) first and the left
                                    // quarter (bm4) second, so bm3 and bm4 must already exist.
                                    bm2 = combineImages(bm3, bm4);
                                }

                            }

                        }

                        showPlaybackDirectionDialog();
                        if (mMoreMenu.getVisibility() == View.VISIBLE) {
                            mMoreMenu.setVisibility(View.GONE);
                        }
                        if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                            mSwitchViewLayout.setVisibility(View.GONE);
                        }
                    }

                    break;
                case R.id.btn_rotate:
                    // Rotation toggles between portrait and landscape only while the panels are
                    // shown. Square and undefined orientations are only logged.
                    if (panelVisibility) {
                        int orientation = getResources().getConfiguration().orientation;
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            Trace.d(TAG, "Configuration.ORIENTATION_LANDSCAPE");

                        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            Trace.v(TAG, "Configuration.ORIENTATION_PORTRAIT");

                        } else if (orientation == Configuration.ORIENTATION_SQUARE) {

                            Trace.v(TAG, "Configuration.ORIENTATION_SQUARE");

                        } else if (orientation == Configuration.ORIENTATION_UNDEFINED) {

                            Trace.v(TAG, "Configuration.ORIENTATION_UNDEFINED");

                        }
                    }

                    if (mMoreMenu.getVisibility() == View.VISIBLE) {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.ll_motion:
                    if (panelVisibility) {
                        // Turning motion off changes only the icon and the flag; it does not stop
                        // the sensors here.
                        if (motion_flag) {
                            mButtonMotion.setImageResource(R.drawable.gallery_ic_detail_view_lock);
                            motion_flag = false;

                        } else {
                            mButtonMotion.setImageResource(R.drawable.gallery_ic_detail_view);
                            if (mImageRenderer != null) {
                                // The static LinearSensorStart flag is set before the sensors
                                // start.
                                GlImageRenderer.LinearSensorStart = true;
                                mImageRenderer.startAcceleratometer();
                                mImageRenderer.startRotaionSensor();

                            }
                            motion_flag = true;

                        }
                    }

                    if (mMoreMenu.getVisibility() == View.VISIBLE) {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.ll_switch:
                    if (panelVisibility) {
                        // Every mode button is reset to the default background, and then only the
                        // button for the current mode is highlighted. SEG maps to the dual view.
                        if (findViewById(R.id.switch_view_layout).getVisibility() == View.GONE) {
                            findViewById(R.id.switch_view_layout).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.switch_view_layout).setVisibility(View.GONE);
                        }
                        mDualView.setBackgroundResource(R.drawable.ripple_effect_rect_black);
                        mPanoramaView.setBackgroundResource(R.drawable.ripple_effect_rect_black);
                        m360View.setBackgroundResource(R.drawable.ripple_effect_rect_black);
                        mRoundView.setBackgroundResource(R.drawable.ripple_effect_rect_black);
                        mStretchedView.setBackgroundResource(R.drawable.ripple_effect_rect_black);

                        if (mViewMode == ViewMode.SEG) {
                            mDualView.setBackgroundColor(getResources().getColor(R.color.color_app_33000000));
                        } else if (mViewMode == ViewMode.PANORAMA) {
                            mPanoramaView.setBackgroundColor(getResources().getColor(R.color.color_app_33000000));
                        } else if (mViewMode == ViewMode.SPHERE) {
                            m360View.setBackgroundColor(getResources().getColor(R.color.color_app_33000000));
                        } else if (mViewMode == ViewMode.ROUND) {
                            mRoundView.setBackgroundColor(getResources().getColor(R.color.color_app_33000000));
                        } else if (mViewMode == ViewMode.STRETCHED) {
                            mStretchedView.setBackgroundColor(getResources().getColor(R.color.color_app_33000000));
                        }
                    }

                    if (mMoreMenu.getVisibility() == View.VISIBLE) {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    break;

                // Reset is not gated by panel visibility, unlike the other panel actions.
                case R.id.ll_reset:
                    resetAngles();
                    resetRatio();

                    if (mMoreMenu.getVisibility() == View.VISIBLE) {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(final Location location) {

    }

    @Override
    public void onProviderDisabled(final String provider) {

    }

    @Override
    public void onProviderEnabled(final String provider) {

    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only when there is an active network that is connected.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        // mBroadcastReceiver must be set before this is called. It receives locale and
        // configuration changes.
        registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // calling this more than once only prints the error.
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
