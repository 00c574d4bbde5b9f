package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorEventListener;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.common.Timer;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager.SRVFConfigurationManager;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.app.pullservice.util.FileManager;
import com.samsung.android.samsunggear360manager.dialog.RVFCustomProgressDialog;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.VerticalTextView;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Live viewfinder screen. Camera updates arrive as numbered messages on msgHandler and are applied
 * to the on-screen indicators, the recording clock and the gallery thumbnail.
 */
public final class LiveShutter extends PullService implements View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, SensorEventListener, CommandRequestListener {
    private Trace.Tag TAG = Trace.Tag.RVF;

    // Views
    private ImageButton rvf_indicator_hdr_button;
    private ImageButton rvf_indicator_storage_button;
    private TextView rvf_remain_time;
    private TextView rvf_recording_time;
    private ImageView rvf_rec_icon;
    private VerticalTextView rvf_remain_time_land;
    private VerticalTextView rvf_recording_time_land;
    private ImageView rvf_rec_icon_land;
    private LinearLayout rvf_indicator_hdr_layout;
    private LinearLayout rvf_indicator_hdr_layout_rot;
    private LinearLayout rvf_indicator_storage_layout;
    private LinearLayout rvf_preview_settings_ic_hdr_layout_rot;
    private ImageButton rvf_rec_stop_button;
    private ImageView rvf_thumbnail;
    private ImageView rvf_thumbnail_frame;
    private Timer recordTimer;

    // Dialog
    private RVFCustomProgressDialog customWaitProgressDialog;

    static Handler msgHandler;
    /**
     * Static, so the last decoded thumbnail outlives this instance and is shown again by
     * updateImageOfGallaryButton.
     */
    private static Bitmap thumbnail_bmp = null;

    private boolean isStopRecordCalled;
    /**
     * Seen values: 1 means waiting for the available-shot count (message 132), 2 means
     * doAction(20) has been issued, and 0 is set once 132 has been handled.
     */
    private int mShotStateEx;
    private int mShotState;

    private static int nDisplayFlag = 0;
    static Handler mHandler = new Handler();
    private boolean bexitflag;
    private boolean VI_btn_press;
    /**
     * Static context used for media scanner calls from the handler and from the delete callback.
     */
    private static Context Appcontext;
    private boolean isThumbnailLoadedOnce;
    private boolean isAppReceiveNextActionInstructionFromCamera;

    private SRVFConfigurationManager mConfigurationManager;

    /**
     * Refreshes one indicator, picked by the view id. Ids not listed here are ignored.
     */
    private void setIndicatorImageResource(View v) {
        switch (v.getId()) {
            case R.id.rvf_indicator_hdr_button:
                if (mDeviceController.getHDRValue().toUpperCase(Locale.ENGLISH).equals("ON")) {
                    rvf_preview_settings_ic_hdr_layout_rot.setContentDescription("HDR on");
                    rvf_indicator_hdr_button.setBackgroundResource(R.drawable.indicator_hdr_on);
                } else {
                    rvf_preview_settings_ic_hdr_layout_rot.setContentDescription("HDR off");
                    rvf_indicator_hdr_button.setBackgroundResource(R.drawable.indicator_hdr_off);
                }
                // When VI_btn_press is set and HDR is off, the layout's visibility is left
                // unchanged; only the log line runs.
                if (VI_btn_press) {
                    rvf_indicator_hdr_layout_rot.clearAnimation();
                    if (mDeviceController.getHDRValue().toUpperCase(Locale.ENGLISH).equals("ON")) {
                        rvf_indicator_hdr_layout.setVisibility(View.VISIBLE);
                    } else {
                        Trace.d(TAG, "==> A : HRD Is Off.. So No Indicarot");
                    }
                } else {
                    rvf_indicator_hdr_layout.setVisibility(View.GONE);
                }

                break;
            case R.id.rvf_indicator_stat_sys_battery_button:
                // Integer.parseInt throws NumberFormatException if the battery level is not a
                // plain integer.
                setBatteryIconLevel(Integer.parseInt(mDeviceController.getBatteryLevel()));
                break;
            case R.id.rvf_indicator_storage_button:
                // Only an "EXTERNAL" card is checked for space. "ERROR" shows the error icon, and
                // any other status shows the no-storage icon.
                if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("EXTERNAL")) {
                    // Photo and burst modes show "full" when either shots or movie space has run
                    // out. Other modes check movie space only.
                    if ((mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("PHOTO"))
                            || (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("BURST SHOT"))) {
                        if (isAvailShot() == false) {
                            // clearAnimation comes before setVisibility so that a running
                            // animation does not keep affecting the indicator after it is shown.
                            rvf_indicator_storage_layout.clearAnimation();
                            rvf_indicator_storage_layout.setVisibility(View.VISIBLE);
                            rvf_indicator_storage_button.setBackgroundResource(R.drawable.indicator_storage_full);
                        } else if (isAvailMovieRecording() == false) {
                            rvf_indicator_storage_layout.clearAnimation();
                            rvf_indicator_storage_layout.setVisibility(View.VISIBLE);
                            rvf_indicator_storage_button.setBackgroundResource(R.drawable.indicator_storage_full);
                        } else {
                            rvf_indicator_storage_layout.setVisibility(View.GONE);
                        }
                    } else {
                        if (isAvailMovieRecording() == false) {
                            rvf_indicator_storage_layout.clearAnimation();
                            rvf_indicator_storage_layout.setVisibility(View.VISIBLE);
                            rvf_indicator_storage_button.setBackgroundResource(R.drawable.indicator_storage_full);
                        } else {
                            rvf_indicator_storage_layout.setVisibility(View.GONE);
                        }
                    }
                } else if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("ERROR")) {
                    rvf_indicator_storage_layout.clearAnimation();
                    rvf_indicator_storage_layout.setVisibility(View.VISIBLE);
                    rvf_indicator_storage_button.setBackgroundResource(R.drawable.indicator_storage_error);
                } else { // no storage
                    rvf_indicator_storage_layout.clearAnimation();
                    rvf_indicator_storage_layout.setVisibility(View.VISIBLE);
                    rvf_indicator_storage_button.setBackgroundResource(R.drawable.indicator_storage_no);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the static handler on every call. Messages queued to an earlier handler are still
     * delivered to that one.
     */
    private void setMsgHandler() {

        msgHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // After destruction, messages are dropped and super.handleMessage is not called.
                if (isDestroyed()) {
                    Trace.d(TAG, "msgHandler : LiveShutter is Destroyed... No need to Handle Any thing..");
                } else {
                    switch (msg.what) {
                        case 137: // movie record time from the camera
                            // The camera sends the literal "NULL" when it has no value. A null
                            // msg.obj would throw on equals.
                            if (!((String) msg.obj).equals("NULL")) {
                                mDeviceController.setMovieRecordTime((String) msg.obj);
                                rvf_recording_time.setText(getTimeFormat((String) msg.obj));
                                rvf_recording_time_land.setText(getTimeFormat((String) msg.obj));
                                if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")) {
                                    // The looping-window text is shown only while the recorded
                                    // seconds are within the window, or when the window is -1. The
                                    // window is shown in seconds, for example "10MIN" gives
                                    // getTimeFormat("600").
                                    if (mDeviceController.getRecordingTimeValueSec() == -1 || Integer.parseInt(mDeviceController.getMovieRecordTime()) <= mDeviceController.getRecordingTimeValueSec()) {
                                        Trace.d(TAG, "==>> Recording Window Set Looping Time Text");
                                        String mRecordingTime = mDeviceController.getRecordingTimeValue().toUpperCase(Locale.ENGLISH);
                                        if (mRecordingTime.equals("5MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("300") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("300") + ")");
                                        } else if (mRecordingTime.equals("10MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("600") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("600") + ")");
                                        } else if (mRecordingTime.equals("20MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("1200") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("1200") + ")");
                                        } else if (mRecordingTime.equals("30MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("1800") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("1800") + ")");
                                        } else if (mRecordingTime.equals("60MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("3600") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("3600") + ")");
                                        } else if (mRecordingTime.equals("MAX")) {
                                            rvf_remain_time.setText("(" + getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT) + ")");
                                            rvf_remain_time_land.setText("(" + getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT) + ")");
                                        }
                                    }
                                }
                                // This is a string comparison, not a numeric one. Recording stops
                                // only when the camera's time text exactly equals the stored
                                // remaining time.
                                if (((String) msg.obj).equals(mDeviceController.getRemainRecTimeValue())) {
                                    rvf_rec_stop_button.setEnabled(false);
                                    // State is cleared and the stop button disabled before the
                                    // stop action, so a second press cannot reach the camera while
                                    // it stops. Time lapse uses action 42 and other modes use
                                    // action 24.
                                    isAppReceiveNextActionInstructionFromCamera = false;
                                    mShotState = 0;
                                    if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
                                        doAction(42, "");
                                    } else {
                                        doAction(24, "");
                                    }
                                } else {
                                    // Only one timer runs. Further 137 messages only update the
                                    // text, and a new timer can start only after case 139 has
                                    // nulled it.
                                    if (recordTimer == null) {
                                        recordTimer = new Timer(msgHandler, 139, Long.parseLong(mDeviceController.getMovieRecordTime()), 100);
                                        recordTimer.start();
                                    }
                                }
                            }
                            break;
                        case 139: // record timer tick
                            // msg.obj is a Long in milliseconds, cut to whole seconds. For
                            // example, 4999 gives 4, and the displayed time becomes "5" because of
                            // the +1 below.
                            Long msgTime = ((Long) msg.obj) / 1000L;
                            // Long.parseLong throws if the remaining time is not numeric, for
                            // example "NULL" before message 138 has set it.
                            if (msgTime < Long.parseLong(mDeviceController.getRemainRecTimeValue())) {
                                mDeviceController.setMovieRecordTime(String.valueOf(msgTime + 1));
                                rvf_recording_time.setText(getTimeFormat(mDeviceController.getMovieRecordTime()));
                                rvf_recording_time_land.setText(getTimeFormat(mDeviceController.getMovieRecordTime()));
                                if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")) {
                                    if (mDeviceController.getRecordingTimeValueSec() == -1 || Integer.parseInt(mDeviceController.getMovieRecordTime()) <= mDeviceController.getRecordingTimeValueSec()) {
                                        Trace.d(TAG, "==>> Recording Window Set Looping Time Text");
                                        String mRecordingTime = mDeviceController.getRecordingTimeValue().toUpperCase(Locale.ENGLISH);
                                        if (mRecordingTime.equals("5MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("300") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("300") + ")");
                                        } else if (mRecordingTime.equals("10MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("600") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("600") + ")");
                                        } else if (mRecordingTime.equals("20MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("1200") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("1200") + ")");
                                        } else if (mRecordingTime.equals("30MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("1800") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("1800") + ")");
                                        } else if (mRecordingTime.equals("60MIN")) {
                                            rvf_remain_time.setText("(" + getTimeFormat("3600") + ")");
                                            rvf_remain_time_land.setText("(" + getTimeFormat("3600") + ")");
                                        } else if (mRecordingTime.equals("MAX")) {
                                            rvf_remain_time.setText("(" + getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT) + ")");
                                            rvf_remain_time_land.setText("(" + getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT) + ")");
                                        }
                                    }
                                }

                                // blink the recording icon every second
                                if (msgTime % 2 == 0) {
                                    rvf_rec_icon.setVisibility(View.VISIBLE);
                                    rvf_rec_icon_land.setVisibility(View.VISIBLE);
                                } else {
                                    rvf_rec_icon.setVisibility(View.INVISIBLE);
                                    rvf_rec_icon_land.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // Once the limit is reached the timer is stopped and released, so
                                // later ticks that are already queued only land here again.
                                if (recordTimer != null) {
                                    Trace.d(TAG, "recordTimer interrupt by ON_UPDATE_MOVIE_RECORD_TIME");
                                    recordTimer.interrupt();
                                    recordTimer = null;
                                }
                            }
                            break;
                        case 138: // remaining record time
                            if (!((String) msg.obj).equals("NULL")) {
                                mDeviceController.setRemainRecTimeValue((String) msg.obj);
                            }
                            break;
                        case 132: // available shots
                            if (!((String) msg.obj).equals("NULL")) {
                                // An empty count keeps the previously stored value, but the
                                // shot-state logic below still runs.
                                if (!((String) msg.obj).equals("")) {
                                    mDeviceController.setAvailShots((String) msg.obj);
                                }
                                // The next shot goes ahead only with space left on a non-full DCF.
                                // Burst shot goes ahead from state 1 regardless, and then still
                                // falls through to end the action.
                                if ((mShotStateEx == 1) && isAvailShot() && !isDCFFull()) {
                                    mShotStateEx = 2;
                                    doAction(20, "");
                                } else {
                                    if ((mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("BURST SHOT")) && (mShotStateEx == 1)) {
                                        mShotStateEx = 2;
                                        doAction(20, "");
                                    }
                                    bexitflag = true;
                                    nDisplayFlag = 111;
                                    mHandler.post(new XxxThread(nDisplayFlag));
                                    mShotStateEx = 0;
                                    actionEnd();
                                }

                                // The DCF-full dialog takes precedence over the memory-full
                                // dialog. At most one of them is shown.
                                if (isDCFFull()) {
                                    showDialog(1009);
                                } else if (!isAvailShot()) {
                                    showMemoryFullDialog();
                                }
                            }
                            break;
                        case 140: // download finished
                            Trace.d(TAG, "Const.MsgId.ON_DOWNLOAD_SUCCESS");
                            Trace.d(TAG, "==> Bitmap create ...");

                            // The thumbnail must be decoded before
                            // updateImageOfGallaryButton(true), which deletes the last saved file.
                            thumbnail_bmp = getThumbnail((String) msg.obj);
                            Trace.d(TAG, "Thumbnail Path : " + (String) msg.obj);
                            String mimetype = com.samsung.android.samsunggear360manager.util.Utils.getMimeType((String) msg.obj);
                            MediaScannerConnection.scanFile(Appcontext, new String[]{(String) msg.obj}, new String[]{mimetype}, null);
                            mConfigurationManager.setLastSaveFileName((String) msg.obj);
                            // If decoding returned null, the saved name is reset to "no_file"
                            // before the delete runs, so the delete looks up that name rather than
                            // the downloaded path.
                            updateImageOfGallaryButton(true);
                            break;
                        case 142: // connection error message
                            String message = (String) msg.obj;
                            Trace.d(TAG, "rvf message : " + message);
                            // Only these two markers raise a dialog. Any other message is only
                            // logged.
                            if (message.contains("HTTP_UNAUTHORIZED")) {
                                connectionFailDialog("The camera canceled the connection.\nEnsure that the camera is available.");
                            } else if (message.contains("HTTP_UNAVAILABLE")) {
                                connectionFailDialog("Already connected");
                            }
                            break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }
            }
        };

    }

    /**
     * Prefers the EXIF-embedded thumbnail. Otherwise it decodes the whole file without density
     * scaling. Returns null on an IOException or when decoding fails.
     */
    private Bitmap getThumbnail(String path) {
        Bitmap mThumbBitmap = null;
        try {
            ExifInterface exif = new ExifInterface(path);
            if (exif.getThumbnail() == null) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inScaled = false;
                mThumbBitmap = BitmapFactory.decodeFile(path, option);
            } else {
                mThumbBitmap = BitmapFactory.decodeByteArray(exif.getThumbnail(), 0, exif.getThumbnail().length);
            }
        } catch (IOException e) {
            Trace.d(TAG, "==> Thumbnail Loading problem : " + e.getMessage());
            e.printStackTrace();
        }
        return mThumbBitmap;
    }

    /**
     * With no bitmap, the empty-gallery placeholder is set only the first time. Later calls leave
     * the current image as it is but still reset the saved name.
     */
    private void updateImageOfGallaryButton(boolean isFileRemove) {
        Trace.d(TAG, "start updateImageOfGallaryButton()");
        if (thumbnail_bmp != null) {
            isThumbnailLoadedOnce = true;
            // OutOfMemoryError is caught so that a large bitmap does not end the screen. The frame
            // is still made visible.
            try {
                rvf_thumbnail.setImageBitmap(thumbnail_bmp);
            } catch (OutOfMemoryError e) {
                Trace.d(TAG, "OutOfMemoryError in updateImageOfGallaryButton... Ex: " + e.getMessage());
            } catch (Exception e) {
                Trace.d(TAG, "Exception in updateImageOfGallaryButton... Ex: " + e.getMessage());
            }
            if (rvf_thumbnail_frame.getVisibility() == View.GONE) {
                rvf_thumbnail_frame.setVisibility(View.VISIBLE);
            }
            Trace.d(TAG, "==> A : Bitmap Loaded...");
        } else {
            if (!isThumbnailLoadedOnce) {
                isThumbnailLoadedOnce = true;
                try {
                    rvf_thumbnail.setImageResource(R.drawable.camera_main_btn_ic_gallery_empty);
                } catch (OutOfMemoryError e) {
                    Trace.d(TAG, "OutOfMemoryError in updateImageOfGallaryButton... Ex: " + e.getMessage());
                } catch (Exception e) {
                    Trace.d(TAG, "Exception in updateImageOfGallaryButton... Ex: " + e.getMessage());
                }
                rvf_thumbnail_frame.setVisibility(View.GONE);
                Trace.d(TAG, "==> A : No Bitmap Found...");
            }
            mConfigurationManager.setLastSaveFileName("no_file");
        }
        if (isFileRemove) {
            deleteLastSaveImage();
        }
    }

    /**
     * Acts only on a file that exists. After a successful delete, the saved name is reset and the
     * default storage is rescanned so the media store drops the entry.
     */
    private void deleteLastSaveImage() {
        String mDeleteFilePath = mConfigurationManager.getLastSaveFileName();
        File fDelete = new File(mDeleteFilePath);
        if (fDelete.exists()) {
            if (fDelete.delete()) {
                Trace.e(TAG, "File Deleted : " + mDeleteFilePath);
                mConfigurationManager.setLastSaveFileName("no_file");
                MediaScannerConnection.scanFile(Appcontext, new String[]{FileManager.getDefaultStorage()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Trace.e(TAG, "Scanned " + path + ":");
                        Trace.e(TAG, "Uri=" + uri);
                    }
                });
            } else {
                Trace.e(TAG, "File not Deleted : " + mDeleteFilePath);
            }
        }
    }

    /**
     * dismissDialog throws if the id was never shown. The exception is logged, and removeDialog is
     * skipped in that case.
     */
    private void dismissDialogPerform(int mId) {
        try {
            dismissDialog(mId);
            removeDialog(mId);
        } catch (Exception e) {
            Trace.d(TAG, "Dialog Dismiss not Performed Properly : " + mId);
            Trace.d(TAG, "Dialog Error : " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void dismissStreamWaitDialog() {
        // Cleared even when no wait dialog is showing.
        isStopRecordCalled = false;
        try {
            if (customWaitProgressDialog != null && customWaitProgressDialog.isShowing()) {
                Trace.d(TAG, "dismissStreamWaitDialog() : " + customWaitProgressDialog.isShowing());
                customWaitProgressDialog.dismiss();
                customWaitProgressDialog = null;
                removeDialog(1016);
            }
        } catch (Exception e) {
            Trace.d(TAG, "Dialog Dismiss not Performed Properly..");
            Trace.d(TAG, "Dialog Error : " + e.getMessage());
            e.printStackTrace();
        }
    }
}
