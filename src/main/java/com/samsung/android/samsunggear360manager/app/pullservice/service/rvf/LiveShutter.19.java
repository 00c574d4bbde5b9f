package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.DeviceController;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.app.pullservice.util.OrientationEventManager;
import com.samsung.android.samsunggear360manager.dialog.RVFCustomDialog;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.MyGLSurfaceView;
import com.samsung.android.samsunggear360manager.view.VerticalTextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Locale;

public final class LiveShutter extends PullService implements View.OnClickListener, SurfaceHolder.Callback,
                                                                          SeekBar.OnSeekBarChangeListener,
                                                                          SensorEventListener,
                                                                          CommandRequestListener {
    private Trace.Tag TAG = Trace.Tag.RVF;

    /**
     * Static, so every instance and every dialog prepared in onPrepareDialog shares the same
     * rotation.
     */
    private static float screanRotation = 0.0F;

    private OrientationEventManager.ScreenOrientation sensorOrientaionConfig;

    private int mSelectMode;

    private boolean isLensChanged;
    private boolean mRVFRecordWindowRestore;

    private ImageButton rvf_indicator_storage_button;
    private TextView rvf_recording_time;
    private VerticalTextView rvf_recording_time_land;
    private TextView rvf_remain_time;
    private VerticalTextView rvf_remain_time_land;
    private RelativeLayout rvf_rec_title;
    private LinearLayout rvf_rec_time_land;
    private LinearLayout rvf_recwindow_linlay;
    private RelativeLayout error_lay;
    private RelativeLayout no_preview_lay;
    private TextView no_preview_text;
    private ImageButton rvf_rec_stop_button;
    private RelativeLayout rvf_reset_button_layout;
    private ImageButton rvf_liveview_reset_button_rot;

    private RelativeLayout rvf_main_functional_layout;

    private LinearLayout rvf_option;
    private LinearLayout rvf_view_type_lay;
    private LinearLayout rvf_view_type_lay_rot;

    private MyGLSurfaceView rvf_surface;

    private int mCameraActionState;

    private int mShotStateEx;

    private boolean isRecordingTimerResetOneMin;

    private int mActionState;

    private LocationManager locationManager;
    private Location currentLocation_gps;
    private Location currentLocation_network;
    private BroadcastReceiver mBroadcastReceiver;
    private boolean isRecordStartOnceFlag;

    /**
     * Every RVFCustomDialog is rotated to the shared static screen rotation before it is shown. A
     * rotation failure is logged and does not stop preparation.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog d, Bundle args) {
        if (d != null && d instanceof RVFCustomDialog) {
            try {
                ((RVFCustomDialog) d).rotateDialogScr(screanRotation);
                Trace.d(TAG, "=>> A : Dialog Rotate in onCreation . Rotation : " + screanRotation);
            } catch (Exception e) {
                Trace.d(TAG, "=>> A : Dialog Rotation Exception : EX : " + e.getMessage());
            }
        }
        if (d != null) {
            switch (id) {
                // The cast assumes dialogs with these ids are always RVFCustomDialog instances.
                // Any other type would throw ClassCastException here.
                case 1055 : {
                    Trace.d(TAG, "=>> A : Dialog Scroll Property add .. Id : " + id);
                    ((RVFCustomDialog) d).scrollPropertyAdd();
                    break;
                }
                case 1056 : {
                    Trace.d(TAG, "=>> A : Dialog Scroll Property add .. Id : " + id);
                    ((RVFCustomDialog) d).scrollPropertyAdd();
                    break;
                }
                default:
                    break;
            }
        }
        super.onPrepareDialog(id, d, args);
    }

    /**
     * Reads an asset fully into a string, decoded with the platform default charset. On any read
     * failure it returns whatever bytes were read so far, so a missing file gives an empty string
     * rather than null or an exception.
     */
    private String readText(String mHTMLFileNameInAsset) {
        Trace.d(TAG, "==> A : HTML to String Conversion is start to Began : File Name : " + mHTMLFileNameInAsset);
        String mStringHtml = null;
        ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
        AssetManager mAssetManager = getApplicationContext().getAssets();
        InputStream mInputStream;
        int mFileEnd;
        try {
            mInputStream = mAssetManager.open(mHTMLFileNameInAsset);
            try {
                mFileEnd = mInputStream.read();
                while (mFileEnd != -1) {
                    mByteArrayOutputStream.write(mFileEnd);
                    mFileEnd = mInputStream.read();
                }
                mInputStream.close();
            } catch (Exception ex) {
                Trace.d(TAG, "==> A : Html File Read Exception Occured : Ex : " + ex.getMessage());
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            Trace.d(TAG, "==> A : Html File Read Exception Occured : Ex : " + ex.getMessage());
            ex.printStackTrace();
        }
        mStringHtml = mByteArrayOutputStream.toString();
        return mStringHtml;
    }

    /**
     * The Wi-Fi action is chosen once, at registration time, from the current connection type. If
     * CMService is not available, neither the P2P nor the Wi-Fi state action is added, and only
     * the remaining actions are received.
     */
    private void registerBroadcastReceiver() {
        Trace.d(TAG, "==> A : registerBroadcastReceiver called");
        IntentFilter aFilter = new IntentFilter();
        if(CMService.getInstance() != null){
            if (CMService.getInstance().isWifiDirectConnected()) {
                aFilter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
            } else {
                aFilter.addAction("android.net.wifi.STATE_CHANGE");
            }
        }else{
            Trace.d(TAG, "CMService is null");
        }
        aFilter.addAction("android.intent.action.LOCALE_CHANGED");
        aFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        aFilter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
        aFilter.addAction("com.samsung.android.samsunggear360manager.intent.FROM_CM");
        aFilter.addAction("firmware.notification.Broadcast");
        registerReceiver(mBroadcastReceiver, aFilter);
    }

    /**
     * unregisterReceiver throws if the receiver is not registered. Catching that lets this be
     * called more than once, or before registering.
     */
    private void unregisterBroadcastReceiver() {
        Trace.d(TAG, "==> A : unregisterBroadcastReceiver called");
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rounds half up for positive values. For example, 10 dp at density 2.625 gives 26.25 + 0.5 =
     * 26.75, which becomes 26 px.
     */
    private static int convertDipToPx(Context context, int dp) {
        float mScaleRatio = context.getResources().getDisplayMetrics().density;
        int mValueInPx = (int) ((dp * mScaleRatio) + 0.5f);
        return mValueInPx;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Trace.d(TAG, "Application Received onSTOP...");
    }

    /**
     * Returns the same bitmap when degrees is 0 or the bitmap is null. If the rotated copy cannot
     * be allocated, the unrotated input is returned instead.
     */
    private static Bitmap rotate(Bitmap b, int degrees) {
        Bitmap resultRotateBitmap = b;
        if (degrees != 0 && b != null) {
            Matrix m = new Matrix();
            // Rotating about the centre keeps the image in place for createBitmap, which then
            // sizes the result to the rotated bounds.
            m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
            try {
                resultRotateBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
            } catch (OutOfMemoryError oomE) {

            }
        }
        return resultRotateBitmap;
    }

    /**
     * The layout is rebuilt first, and the menu that was open before is then reopened on top of
     * it. An id of 0 means no menu was open.
     */
    private void LayoutChange() {
        Createchanged();
        if (getCurrentMainOptionMenuId() != 0) {
            showMainOptionMenu(getCurrentMainOptionMenuId());
        }
    }

    /**
     * Passing false hides the menu but keeps its id, so LayoutChange can reopen it later.
     */
    private void MenuClose(boolean bClear) {
        if (bClear) {
            setCurrentMainOptionMenuId(0);
        }
        Trace.d(TAG, "MenuClose  ");
        rvf_option.setVisibility(View.GONE);
    }

    public DeviceController getDeviceController() {
        return mDeviceController;
    }

    private int getActionState() {
        return mActionState;
    }

    private void setActionState(int actionState) {
        mActionState = actionState;
    }

    private void connectionFailDialog(String error) {
        View v = getLayoutInflater().inflate(R.layout.ssc_connection_fail, null);
        Button btn = (Button) v.findViewById(R.id.ssc_confirm_btn);
        TextView number = (TextView) v.findViewById(R.id.ssc_connection_fail);
        number.setText(error);
        TextView name = (TextView) v.findViewById(R.id.ssc_rejected_camera);
        name.setText(name.getText() + ": " + connectedSsid);
        // Key code 84 is KEYCODE_SEARCH and is swallowed. Key code 4 is KEYCODE_BACK and ends the
        // session through beforefinish, just like the confirm button.
        new AlertDialog.Builder(LiveShutter.this).setView(v)
            .setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean bConsumed = false;
                    if (event.getKeyCode() == 84) {
                        bConsumed = true;
                    } else if (event.getKeyCode() == 4) {
                        bConsumed = true;
                        CMService.getInstance().beforefinish(0);
                    }
                    return bConsumed;
                }
            })
            .show();

        // Attaching the listener after show() still works, because btn belongs to the view passed
        // to the dialog.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CMService.getInstance().beforefinish(0);
            }
        });
    }

    /**
     * Prefers the last GPS fix over the network fix whenever one exists, regardless of which is
     * newer. Returns "UNKNOWN" only when both providers have no last known location.
     */
    public String GpsValue() {
        String fs = "UNKNOWN";
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }

        currentLocation_gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        currentLocation_network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (currentLocation_gps == null && currentLocation_network == null) {
            fs = "UNKNOWN";
        } else if (currentLocation_gps != null) {
            fs = setGpsValue(currentLocation_gps);
        } else {
            fs = setGpsValue(currentLocation_network);
        }

        Trace.d(TAG, "GPS Value : " + fs);
        return fs;
    }

    /**
     * Converts degrees to whole arcseconds, truncated toward zero, and prefixes the hemisphere.
     * For example, 37.5, -122.25 gives 135000 and -440100, formatted as "N135000XW440100". The
     * cast happens before the sign test, so -0.0001 degrees truncates to 0 and is written as "N0",
     * not "S0".
     */
    private String setGpsValue(Location currentlocation) {
        int latitudeValue = (int)(currentlocation.getLatitude()*3600);
        int longitudeValue = (int)(currentlocation.getLongitude()*3600);
        String latitude, longitude;
        if(latitudeValue>=0){
            latitude = "N";
        }else{
            latitude = "S";
            latitudeValue = -latitudeValue;
        }
        if(longitudeValue>=0){
            longitude = "E";
        }else{
            longitude = "W";
            longitudeValue = -longitudeValue;
        }
        return new StringBuilder().append(latitude).append(latitudeValue).append("X").append(longitude).append(longitudeValue).toString();
    }

    /**
     * Recording state flags are set before any view changes, so timer callbacks started by
     * setTimer see the recording state.
     */
    private void startRecord() {
        Trace.d(TAG, "!!! Start Record ...");

        mShotStateEx = 3;
        isRecordStartOnceFlag = true;
        isRecordingTimerResetOneMin = true;
        // Timer for the recording time display
        this.setTimer(14);
        if (error_lay.getVisibility() == View.VISIBLE) {
            error_lay.setVisibility(View.GONE);
        }
        hideAllSettingsWindow();
        if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals(
            "TIME LAPSE")) {
            no_preview_text.setText(getString(R.string.TS_PREVIEW_NOT_SUPPORTED_IN_TIME_LAPSE_MODE_NPBODY));
            no_preview_lay.setVisibility(View.VISIBLE);
        }

        // Throws NumberFormatException if the device reports a non-numeric remaining time.
        int remMovieRecordTime = Integer.parseInt(mDeviceController.getRemainRecTimeValue());
        // The remaining time is hidden only in VIDEO mode with more than 1800 s (30 min) left.
        // Every other mode, and short remaining times, keep it visible.
        if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("VIDEO") &&
                remMovieRecordTime > 1800){
            Trace.d(TAG, "==> A : Remaining Record time is more than 30 min, so hide : Remaining time in Sec : "+ remMovieRecordTime);
            rvf_remain_time.setVisibility(View.GONE);
            rvf_remain_time_land.setVisibility(View.GONE);
        }else{
            Trace.d(TAG, "==> A : Remaining Record time is less than 30 min, so Visible : Remaining time in Sec : "+ remMovieRecordTime);
            rvf_remain_time.setVisibility(View.VISIBLE);
            rvf_remain_time_land.setVisibility(View.VISIBLE);
        }

        // Landscape shows the vertical time block, rotated 180 degrees for reversed landscape. Any
        // other orientation uses the horizontal title bar instead.
        if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.LANDSCAPE) {
            rvf_rec_title.setVisibility(View.GONE);
            rvf_rec_time_land.setRotation(0);
            rvf_rec_time_land.setVisibility(View.VISIBLE);
        } else if (sensorOrientaionConfig == OrientationEventManager.ScreenOrientation.REVERSED_LANDSCAPE) {
            rvf_rec_title.setVisibility(View.GONE);
            rvf_rec_time_land.setRotation(180);
            rvf_rec_time_land.setVisibility(View.VISIBLE);
        } else {
            rvf_rec_title.setVisibility(View.VISIBLE);
            rvf_rec_time_land.setVisibility(View.GONE);
        }
        rvf_main_functional_layout.setVisibility(View.GONE);
        if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals(
            "TIME LAPSE")) {
            rvf_reset_button_layout.setVisibility(View.GONE);
        }
        rvf_recwindow_linlay.setVisibility(View.VISIBLE);
        rvf_rec_stop_button.setEnabled(false);
        // When the device is already recording, the elapsed time it reports is shown. Otherwise
        // the counter starts from zero.
        if (mDeviceController.getStreamingMode().equals("Recording")) {
            rvf_recording_time.setText(getTimeFormat((mDeviceController.getMovieRecordTime())));
            rvf_recording_time_land.setText(getTimeFormat((mDeviceController.getMovieRecordTime())));
        } else {
            Trace.d(TAG, "==>> Recording Current Window Set Time Zero..");
            rvf_recording_time.setText("00:00:00");
            rvf_recording_time_land.setText("00:00:00");
        }

        String mRecordingTime;
        if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals(
            "TIME LAPSE")) {
            Trace.d(TAG, "==>> Recording Window Set Time Zero..");
            rvf_remain_time.setText("(" + "00:00:00" + ")");
            rvf_remain_time_land.setText("(" + "00:00:00" + ")");
        } else if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals(
            "LOOPING VIDEO")) {
            Trace.d(TAG, "==>> Recording Window Set Looping Time Text");
            // Each looping preset is shown as its segment length. For example, "5MIN" becomes 300
            // s, shown as "(00:05:00)". An unrecognised value leaves the previous text unchanged.
            mRecordingTime = mDeviceController.getRecordingTimeValue().toUpperCase(Locale.ENGLISH);
            if (mRecordingTime.equals("5MIN")) {
                rvf_remain_time.setText("(" + getTimeFormat(("300")) + ")");
                rvf_remain_time_land.setText("(" + getTimeFormat(("300")) + ")");
            } else if (mRecordingTime.equals("10MIN")) {
                rvf_remain_time.setText("(" + getTimeFormat(("600")) + ")");
                rvf_remain_time_land.setText("(" + getTimeFormat(("600")) + ")");
            } else if (mRecordingTime.equals("20MIN")) {
                rvf_remain_time.setText("(" + getTimeFormat(("1200")) + ")");
                rvf_remain_time_land.setText("(" + getTimeFormat(("1200")) + ")");
            } else if (mRecordingTime.equals("30MIN")) {
                rvf_remain_time.setText("(" + getTimeFormat(("1800")) + ")");
                rvf_remain_time_land.setText("(" + getTimeFormat(("1800")) + ")");
            } else if (mRecordingTime.equals("60MIN")) {
                rvf_remain_time.setText("(" + getTimeFormat(("3600")) + ")");
                rvf_remain_time_land.setText("(" + getTimeFormat(("3600")) + ")");
            } else if (mRecordingTime.equals("MAX")) {
                rvf_remain_time.setText("(" + getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT) + ")");
                rvf_remain_time_land.setText("(" + getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT) + ")");
            }
        } else {
            Trace.d(TAG, "==>> Recording Window Set Time : " + getTimeFormat((mDeviceController.getRemainRecTimeValue())));
            rvf_remain_time.setText("(" + getTimeFormat((mDeviceController.getRemainRecTimeValue())) + ")");
            rvf_remain_time_land.setText("(" + getTimeFormat((mDeviceController.getRemainRecTimeValue())) + ")");
        }

        // Cleared only after the recording window has been fully rebuilt.
        mRVFRecordWindowRestore = false;
    }

    /**
     * Undoes the state set by startRecord, and also resets mCameraActionState, before the views
     * are restored.
     */
    private void stopRecord() {
        Trace.d(TAG, "!!! Stop Record ...");
        mShotStateEx = 0;
        mCameraActionState = 0;
        isRecordStartOnceFlag = false;
        isRecordingTimerResetOneMin = false;

        no_preview_lay.setVisibility(View.GONE);
        clearAllAnimation();
        rvf_recording_time.setText("00:00:00");
        rvf_recording_time_land.setText("00:00:00");
        rvf_remain_time.setText("(" + "00:00:00" + ")");
        rvf_remain_time_land.setText("(" + "00:00:00" + ")");
        rvf_rec_title.setVisibility(View.GONE);
        rvf_rec_time_land.setVisibility(View.GONE);
        rvf_main_functional_layout.setVisibility(View.VISIBLE);
        // The reset button returns only for VR view with the exact lens value "DUAL CAM". Every
        // other combination keeps it hidden.
        if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals(
            "VR")
            && mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals(
                "DUAL CAM")) {
            rvf_liveview_reset_button_rot.clearAnimation();
            rvf_reset_button_layout.setVisibility(View.VISIBLE);
        } else {
            rvf_reset_button_layout.setVisibility(View.GONE);
        }

        rvf_recwindow_linlay.setVisibility(View.GONE);
        setFunctionalButtonEnabled(true);
    }

    /**
     * Formats whole seconds as HH:MM:SS. For example, 3725 gives "01:02:05". Hours are not capped,
     * so 360000 gives "100:00:00". Non-numeric input throws NumberFormatException.
     */
    private String getTimeFormat(String strTime) {
        int intTime = Integer.parseInt(strTime);
        String btnTimeFormat = "";
        int t1 = intTime / 3600;
        btnTimeFormat = btnTimeFormat + String.format(Locale.ENGLISH, "%02d", (t1));
        btnTimeFormat = btnTimeFormat + ":";
        int t2 = intTime % 3600;
        t1 = t2 / 60;
        btnTimeFormat = btnTimeFormat + String.format(Locale.ENGLISH, "%02d", (t1));
        btnTimeFormat = btnTimeFormat + ":";
        t1 = t2 % 60;
        btnTimeFormat = btnTimeFormat + String.format(Locale.ENGLISH, "%02d", (t1));
        Trace.d(TAG, "==> Recording Timer : " + btnTimeFormat);

        return btnTimeFormat;
    }

    /**
     * True only for an external card that reports exactly "-1" available shots. Internal storage
     * never counts as full here.
     */
    private boolean isDCFFull() {
        boolean isDCF = false;
        if (mDeviceController != null
            && mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals(
            "EXTERNAL")
            && mDeviceController.getAvailShots().equals("-1")) {
            isDCF = true;
        }
        Trace.d(TAG, "end isDCFFull() isDCFFull : " + isDCF);
        return isDCF;
    }

    /**
     * True only for an external card whose count is not exactly "0". This means "-1", the value
     * isDCFFull treats as full, also counts as available here.
     */
    private boolean isAvailShot() {
        boolean isAvailShot = false;
        if (mDeviceController != null
            && mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals(
            "EXTERNAL")
            && !mDeviceController.getAvailShots().equals("0")) {
            isAvailShot = true;
        }
        Trace.d(TAG, "end isAvailShot() isAvailShot : " + isAvailShot);
        return isAvailShot;
    }

    /**
     * Any remaining time other than the exact string "0" counts as available.
     */
    private boolean isAvailMovieRecording() {
        boolean isAvailMovieRecording = false;
        if (mDeviceController != null && !mDeviceController.getRemainRecTimeValue().equals("0")) {
            isAvailMovieRecording = true;
        }
        Trace.d(TAG, "end isAvailMovieRecording() isAvailMovieRecording : " + isAvailMovieRecording);
        return isAvailMovieRecording;
    }

    private void showMemoryFullDialog() {

        Trace.d(TAG, "start showMemoryFullDialog()");
        showDialogSafe(1006);
        setIndicatorImageResource(rvf_indicator_storage_button);
    }

    /**
     * Maps the lens and view type to a renderer mode. "DUAL" is tested before "SINGLE", so a lens
     * value containing both is treated as dual. An unmatched view type, or a lens value containing
     * neither word, leaves mSelectMode unchanged.
     */
    private void setViewType() {
        if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).contains("DUAL")) {
            rvf_view_type_lay_rot.clearAnimation();
            rvf_view_type_lay.setVisibility(View.VISIBLE);
            rvf_view_type_lay.setEnabled(true);
            if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals(
                "VR")) {
                mSelectMode = 1;
            } else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals(
                "PANORAMIC")) {
                mSelectMode = 0;
            } else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals(
                "DUAL")) {
                mSelectMode = 3;
            }
        } else if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).contains("SINGLE")) {
            mSelectMode = 4;
            rvf_view_type_lay.setVisibility(View.INVISIBLE);
            rvf_view_type_lay.setEnabled(false);
        }
        Trace.d(TAG, "==> mSelectMode: " + mSelectMode);

        // The mode is pushed to the renderer, and the UI event degree is reset, only when the
        // surface exists. Otherwise only mSelectMode is updated.
        if(rvf_surface != null){
            rvf_surface.setRendererSelectMode(mSelectMode);
            resetUIEventDegree();
        }

    }

    /**
     * Uses the same mapping as setViewType and must be kept in step with it. This version also
     * marks the lens as changed, and does not push the mode to the renderer or reset the event
     * degree.
     */
    private void setViewTypeWhenLensChange(){
        isLensChanged = true;
        if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).contains("DUAL")) {
            rvf_view_type_lay_rot.clearAnimation();
            rvf_view_type_lay.setVisibility(View.VISIBLE);
            rvf_view_type_lay.setEnabled(true);
            if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals(
                "VR")) {
                mSelectMode = 1;
            } else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals(
                "PANORAMIC")) {
                mSelectMode = 0;
            } else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals(
                "DUAL")) {
                mSelectMode = 3;
            }
        } else if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).contains("SINGLE")) {
            mSelectMode = 4;
            rvf_view_type_lay.setVisibility(View.INVISIBLE);
            rvf_view_type_lay.setEnabled(false);
        }
        Trace.d(TAG, "==> mSelectMode: " + mSelectMode);
    }



}
