package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import android.app.ProgressDialog;
import android.hardware.SensorEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.dialog.RVFCustomDialog;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.MyGLSurfaceView;
import com.samsung.android.samsunggear360manager.widget.RVFSettingsListWindow;
import java.util.Locale;

// This file is an excerpt of the LiveShutter class. It holds the dialog handling, the back-press
// handling, the surface callbacks and the option menu accessors. It uses these members, which
// are declared elsewhere in the class:
//   private void setQuickSettingsButtonFocusable(boolean enable)
//   private void hideRVFHelpIntro()
//   private void stopTimeDisplay()
//   private void hideMainOptionMenu()
//   private void hideEVQuickSettings()
//   private void hideModeStepByStep()
//   private void setTimer(int timerID)
//   private void setCustomToastAndShow()
//   private void setCustomToastAndShow(String toastText, int mDuration)
//   public boolean doAction(int id, String param)
//   public void appClose(boolean isViewerLoad)
//   private void closeRVFAndGoToAppGallery()
//   public void appclose()
//   private void shutterbutton(boolean flag)
//   private void setFunctionalButtonEnabled(boolean enabled)
//   private void codec_stop()
public final class LiveShutter extends PullService implements
        View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, SensorEventListener, CommandRequestListener {

    private Trace.Tag TAG = Trace.Tag.RVF;
    public static boolean isSurfaceReady = false;
    private static int surfaceReadyTryCount = 0;
    private LinearLayout rvf_setting_storage_layout, rvf_setting_sound_led_layout, setting_help_layout, rvf_setting_app_version_software_layout, rvf_setting_reset_layout, rvf_setting_format_reset_layout, rvf_setting_legal_information_layout, rvf_setting_update_gear_software_layout;
    private RelativeLayout rvf_setting_layout;
    private LinearLayout rvf_quick_settings_ev_progress_lay;
    private ImageButton rvf_rec_stop_button;
    private MyGLSurfaceView rvf_surface = null;
    private static int mRVFGlobalState = 0;

    private int mCurrentMainOptionMenuId;
    private int mCurrentModeOptionMenuId;
    private RelativeLayout rvf_timer_lay = null;

    private boolean isOnBackPerformedDuringRecording = false;
    private boolean isAllComponentLoded = false;
    private boolean mIsHelpIntroShowing = false;
    private int mTimerCount = 0;
    private boolean isTimerStart = false;
    private ProgressDialog customProgressBar = null;
    private ProgressDialog mNoMessageProgressDialog = null;

    private int mShotStateEx = 0;
    private boolean isAppReceiveNextActionInstructionFromCamera = false;
    private int mShotState = 0;
    private boolean bStart = false;
    private int rvfRunningTime;

    private boolean isSettedLiveStream = false;
    private RVFSettingsListWindow mSettingsListPopupWindow = null;

    /**
     * Shows nothing once the activity is destroyed. Any failure while showing is logged and not
     * rethrown.
     */
    private void showDialogSafe(int dialogId) {
        try {
            if (!isDestroyed()) {
                Trace.d(TAG, "==>>> showDialogSafe shown : id " + dialogId);
                showDialog(dialogId);
            }
        } catch (Exception e) {
            Trace.d(TAG, "Dialog :" + dialogId + " Showing error");
            Trace.e(TAG, "Error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void showNetworkDisconnectDialog() {
        boolean isNetwortDisconnectMessageShown = false;
        if (mRVFDialogList != null && mRVFDialogList.size() > 0) {
            // Only the dialog keyed 2006 is checked. If it is already showing, the close is not
            // repeated on later disconnect events.
            RVFCustomDialog disconncetDialog = mRVFDialogList.get(2006);
            if (disconncetDialog != null && disconncetDialog.isShowing() == true) isNetwortDisconnectMessageShown = true;
        }

        if (isNetwortDisconnectMessageShown) {
            Trace.d(TAG, "==> A : Network is Already Disconnced && Msg is Shown ...");
        } else {
            // Every dialog is dismissed before the close, so nothing stays stacked over the
            // disconnect handling.
            removeAllDialog();
            Trace.d(TAG, "==> A : Network is Disconnected && Dialog will be shown ...");
            Trace.d(TAG, "==> A : RVF will Close, because of Network Disconnect ...");
            onCloseNetworkDisconnect();
        }
    }

    /**
     * Dismisses each dialog but leaves the entries in mRVFDialogList, so the keys stay reusable. A
     * failure stops the loop and dismisses nothing further.
     */
    private void removeAllDialog() {
        try {
            if (mRVFDialogList != null) {
                for(int i = 0; i < mRVFDialogList.size(); i++) {
                    int key = mRVFDialogList.keyAt(i);

                    if (mRVFDialogList != null && mRVFDialogList.get(key) != null) {
                        mRVFDialogList.get(key).dismiss();
                        Trace.d(TAG, "==> A : Dialog Dismissed ... : Key : " + key);
                    }
                }
            }
        } catch (Exception ex) {
            Trace.d(TAG, "Dialog Dismiss Error !! : " + ex.getMessage());
        }
    }

    /**
     * The two progress dialogs are checked before the keyed list. Any exception while scanning the
     * list gives false.
     */
    private boolean isAnyDialogShown() {
        if (customProgressBar != null && customProgressBar.isShowing() == true) {
            Trace.d(TAG, "==> A : Dialog Shown ... : customProgressBar...");
            return true;
        } else if (mNoMessageProgressDialog != null && mNoMessageProgressDialog.isShowing() == true) {
            Trace.d(TAG, "==> A : Dialog Shown ... : mNoMessageProgressDialog...");
            return true;
        } else {
            try {
                if (mRVFDialogList != null) {
                    for(int i = 0; i < mRVFDialogList.size(); i++) {
                        int key = mRVFDialogList.keyAt(i);

                        if (mRVFDialogList != null && mRVFDialogList.get(key) != null) {
                            Trace.d(TAG, "==> A : Dialog Shown ... : " + mRVFDialogList.get(key).isShowing() + " Key : " + key);

                            if (mRVFDialogList.get(key).isShowing() == true) {
                                Trace.d(TAG, "==> A : Dialog Shown ... : true : Key :" + key);
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Trace.d(TAG, "Dialog Shown Check Error !! : " + ex.getMessage());
            }

            return false;
        }
    }

    @Override
    public void onBackPressed() {
        Trace.d(TAG, "==> A : OnBackPressed is called ... : isAllComponentLoded : " + isAllComponentLoded);
        // There is no return after these close calls, so the rest of the method still runs on the
        // same press.
        if (!isAllComponentLoded) {
            // Upper-casing with Locale.ENGLISH keeps the comparison independent of the device
            // locale. An internal card goes through the codec stop, unsubscribe and gallery path.
            // Any other value uses appClose(false).
            if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("INTERNAL")) {
                codec_stop();
                onUnsubscribe();
                closeRVFAndGoToAppGallery();
                appclose();
            } else {
                appClose(false);
            }
        }
        setTimer(4);

        // Only the first matching branch runs, so each press closes one layer, in this priority
        // order. A null layout or any other exception lands in the catch, which closes the app by
        // the same card-status rule.
        try {
            if (mIsHelpIntroShowing) {
                hideRVFHelpIntro();
            } else if (getCurrentMainOptionMenuId() != 0) {
                hideMainOptionMenu();
                hideEVQuickSettings();
            } else if (getCurrentModeOptionMenuId() != 0) {
                hideModeStepByStep();
            } else if (rvf_timer_lay.getVisibility() == View.VISIBLE) {
                Trace.d(TAG, "==> A : Counting Value is : " + mTimerCount);
                // While the timer layout is visible with a count of 0 or 1, the press does
                // nothing.
                if (mTimerCount > 1) {
                    isTimerStart = false;
                    doAction(52, "Stop"); // Timer Stop
                    stopTimeDisplay();
                }
            } else if (rvf_quick_settings_ev_progress_lay.getVisibility() == View.VISIBLE) {
                hideEVQuickSettings();
            } else if (mSettingsListPopupWindow != null && mSettingsListPopupWindow.isShowing()) {
                mSettingsListPopupWindow.dismiss();
            } else if (rvf_setting_reset_layout.getVisibility() == View.VISIBLE) {
                rvf_setting_reset_layout.setVisibility(View.GONE);
            } else if (rvf_setting_sound_led_layout.getVisibility() == View.VISIBLE) {
                rvf_setting_sound_led_layout.setVisibility(View.GONE);
            } else if (setting_help_layout.getVisibility() == View.VISIBLE) {
                setting_help_layout.setVisibility(View.GONE);
            } else if (rvf_setting_storage_layout.getVisibility() == View.VISIBLE) {
                rvf_setting_storage_layout.setVisibility(View.GONE);
            } else if (rvf_setting_format_reset_layout.getVisibility() == View.VISIBLE) {
                rvf_setting_format_reset_layout.setVisibility(View.GONE);
            } else if (rvf_setting_legal_information_layout.getVisibility() == View.VISIBLE) {
                rvf_setting_legal_information_layout.setVisibility(View.GONE);
            } else if (rvf_setting_app_version_software_layout.getVisibility() == View.VISIBLE) {
                rvf_setting_app_version_software_layout.setVisibility(View.GONE);
            } else if (rvf_setting_update_gear_software_layout.getVisibility() == View.VISIBLE) {
                rvf_setting_update_gear_software_layout.setVisibility(View.GONE);
            } else if (rvf_setting_layout.getVisibility() == View.VISIBLE) {
                rvf_setting_layout.clearAnimation();
                rvf_setting_layout.setVisibility(View.GONE);
                setQuickSettingsButtonFocusable(true);
            } else if (mShotStateEx == 1) {
                Trace.e(TAG, "Burst Shot Performing, onBackPressed() ignored");
            } else if (mShotStateEx == 3) {
                // The stop button doubles as a guard. It is disabled below, so a repeated press
                // cannot send the stop command twice.
                if (rvf_rec_stop_button.isEnabled()) {
                    Trace.d(TAG, "==> A : Movie Record Time : " + mDeviceController.getMovieRecordTime());
                    Trace.d(TAG, "==> A : RVF Running Time : " + rvfRunningTime);
                    // Long.parseLong throws on a non-numeric record time. The outer catch then
                    // closes the app.
                    if (mDeviceController.getStreamingMode().equals("Recording") && (rvfRunningTime < Long.parseLong(mDeviceController.getMovieRecordTime()))) {
                        Trace.e(TAG, "Camera MOVIE_RECORDING, onBackPressed()");
                        String mModeValue = mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH);
                        // Video and looping video set the flag and send the action without closing
                        // here. Other dial modes on this path do nothing.
                        if (mModeValue.equals("VIDEO") || mModeValue.equals("LOOPING VIDEO")) {
                            /*Pause recording.*/
                            isOnBackPerformedDuringRecording = true;
                            doAction(49, "High");
                            Trace.d(TAG, "==>> " + mModeValue + " : Pausing Streaming and Quit RVF");
                        } else if (mModeValue.equals("TIME LAPSE")) {
                            Trace.d(TAG, "==>> TIME LAPSE : Recording Continue : Quit RVF");
                            codec_stop();
                            onUnsubscribe();
                            closeRVFAndGoToAppGallery();
                            appclose();
                        }
                    } else {
                        Trace.e(TAG, "App MOVIE_RECORDING, onBackPressed()  : Stop Recording");
                        // Stop the movie recording.
                        rvf_rec_stop_button.setEnabled(false);
                        isAppReceiveNextActionInstructionFromCamera = false;
                        mShotState = 0;
                        if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
                            doAction(42, "");
                        } else {
                            doAction(24, "");
                        }
                        // set toast stating that video is being saved in Gear 360.
                        setCustomToastAndShow(getString(R.string.TS_SAVING_VIDEO_IN_GEAR_360_ING_TPOP), Toast.LENGTH_SHORT);
                    }
                }
            } else if (CMService.SOFTAP_SUPPORTED_BT_NOT_SUPPORTED) {
                if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("INTERNAL")) {
                    codec_stop();
                    onUnsubscribe();
                    closeRVFAndGoToAppGallery();
                    appclose();
                } else {
                    appClose(false);
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception Ex) {
            Trace.d(TAG, "==> Error Occured : May be GUI Loading Problem : Ex : " + Ex.getMessage());
            Ex.printStackTrace();
            if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("INTERNAL")) {
                codec_stop();
                onUnsubscribe();
                closeRVFAndGoToAppGallery();
                appclose();
            } else {
                appClose(false);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Trace.d(TAG, "start surfaceChanged() isSettedLiveStream : " + isSettedLiveStream);
        // Per its log, state 1 means the viewer is closing. A finishing or destroyed activity is
        // skipped for the same reason.
        if (mRVFGlobalState == 1 || this.isFinishing() || this.isDestroyed()) {
            Trace.d(TAG, "==> A : RVF is now closing : Don't Process others things ... ");
            return;
        }
        // These fields are static, so they are shared by every instance. Each surface change
        // restarts the retry count.
        surfaceReadyTryCount = 0;
        if (isSurfaceReady == false) {
            Trace.d(TAG, "==> A : Surface is not Ready Yet. Please Wait..");
            // Runs only while the surface is not ready. surfaceDestroyed clears the flag, so a
            // recreated surface schedules this again.
            setTimer(19);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Trace.d(TAG, "start surfaceCreated()");
        if (bStart != true) {
            bStart = true;
        }
        Trace.d(TAG, "-=> shutterbutton(false)-3");
        // The shutter starts disabled. It is re-enabled only when no shot is in progress, which is
        // mShotState 0.
        shutterbutton(false);

        Trace.d(TAG, "-=> shutterbutton(false)-4 mShotState : " + mShotState);
        if (mShotState != 0) {
            shutterbutton(false);
            setFunctionalButtonEnabled(false);
        } else {
            shutterbutton(true);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Trace.d(TAG, "start surfaceDestroyed()");
        if (rvf_surface != null) {
            rvf_surface.release();
        }
        // Marks the surface unusable after release, so the next surfaceChanged waits again through
        // setTimer.
        isSurfaceReady = false;
    }

    /**
     * A value of 0 means no main option menu is open. onBackPressed relies on this.
     */
    public int getCurrentMainOptionMenuId() {
        return mCurrentMainOptionMenuId;
    }

    public void setCurrentMainOptionMenuId(int menuId) {
        this.mCurrentMainOptionMenuId = menuId;
    }

    /**
     * A value of 0 means no mode option menu is open. onBackPressed relies on this.
     */
    public int getCurrentModeOptionMenuId() {
        return mCurrentModeOptionMenuId;
    }

    public void setCurrentModeOptionMenuId(int menuId) {
        this.mCurrentModeOptionMenuId = menuId;
    }

    /**
     * Maps the move from (x1, y1) to (x2, y2) to a direction code. y1 - y2 flips the y axis, so a
     * decreasing y counts as a positive angle. For example, (100, 200) to (100, 100) gives
     * atan2(100, 0) = 90 degrees and returns 1. A move to (200, 200) gives 0 degrees and returns
     * 4.
     */
    private int getSlope(float x1, float y1, float x2, float y2) {
        Double angle = Math.toDegrees(Math.atan2(y1 - y2, x2 - x1));

        // The bands are (45, 135] for 1, [135, 180) or (-180, -135) for 2, [-135, -45) for 3 and
        // (-45, 45] for 4. Exactly 135 returns 1 because this test runs first. Exactly -45, 180
        // and -180 match no band and return 0. A zero-length move gives atan2(0, 0) = 0 and
        // returns 4.
        if (angle > 45 && angle <= 135)
            return 1;
        if (angle >= 135 && angle < 180 || angle < -135 && angle > -180)
            return 2;
        if (angle < -45 && angle >= -135)
            return 3;
        if (angle > -45 && angle <= 45)
            return 4;

        return 0;
    }
}
