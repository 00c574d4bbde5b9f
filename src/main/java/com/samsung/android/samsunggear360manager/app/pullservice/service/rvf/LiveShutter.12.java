package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.arcsoft.fisheye.panorama.ui.ArcSoftTouchEventListener;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager.SRVFConfigurationManager;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.app.pullservice.util.OrientationEventManager;
import com.samsung.android.samsunggear360manager.dialog.RVFCustomProgressDialog;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.MyGLSurfaceView;
import java.util.Locale;
import java.util.TimerTask;

public final class LiveShutter extends PullService implements View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, SensorEventListener, CommandRequestListener{



    private Trace.Tag TAG = Trace.Tag.RVF;

    private static Context Appcontext;

    private TimerTaskRun timetask;

    private static boolean surfaceNeedToRefresh = false;
    private static int surfaceNeedToRefreshTryCount = 0;
    private static float screanRotation = 0;
    public static boolean isSurfaceReady = false;
    private static int surfaceReadyTryCount = 0;

    private static int orientation = Configuration.ORIENTATION_PORTRAIT;

    private static int nDisplayFlag = 0;
    /**
     * Created during class initialization, so it binds to the looper of the thread that first
     * loads this class.
     */
    static Handler mHandler = new Handler();
    private static boolean codec_init = false;
    /**
     * Polled by message 8; streaming is treated as ready once this turns true.
     */
    public static boolean mTTTSHeaderResponce = false;
    /**
     * Grows by 100 on each failed message 8 poll. It is static, so its value outlives a single
     * instance.
     */
    public static long connectionTTTSTimeout = 0;


    private int mSelectMode;

    private ArcSoftTouchEventListener mViewTouchEventListener;
    private ArcSoftTouchEventListener.lTouchEventCallback mTVCallback;


    private RelativeLayout rvf_reset_button_layout;
    private RelativeLayout no_preview_lay;
    private LinearLayout rvf_option;
    private ImageView rvf_overlay_icon_port;
    private ImageView rvf_overlay_icon_land;
    private TextView rvf_overlay_header_text_port;
    private TextView rvf_overlay_header_text_land;
    private TextView rvf_overlay_body_text_port;
    private TextView rvf_overlay_body_text_land;
    private TextView rvf_mode_name_text;
    private RelativeLayout rvf_mode_name_text_land_layout;
    private TextView rvf_burst_shot_text;
    private ImageButton rvf_camcorder_button;
    private MyGLSurfaceView rvf_surface;
    private RelativeLayout error_lay;

    private Handler mHandleTimer;

    private boolean isAllComponentLoded;
    private boolean bConnect;
    private Toast mCustomToast;

    private RVFCustomProgressDialog streampro;

    private boolean isStreamingReady;
    private boolean isSettedLiveStream;

    private boolean isModeNameTextTimeout;
    private boolean isAppReceiveNextActionInstructionFromCamera;
    private SRVFConfigurationManager mConfigurationManager;

    private int mTimerCount;
    private boolean isTimerPerformed;

    private int mBurstCount;

    private OrientationEventManager.ScreenOrientation sensorOrientaionConfig;

    private boolean mLocationTagToastShowOnce;
    private boolean isRecordStartOnceFlag;
    private OrientationEventManager.OrientationListener mOrientationListener;
    private boolean isRecordingTimerResetOneMin;
    private boolean mCustomToastImageViewAvail;
    private Handler mEventHandler;
    private Handler mDeviceControlHandler;
    private String versionName;
    private FrameCounterTask frameCounter;

    private boolean mIsRVFPause;
    private boolean mRVFRecordWindowRestore;
    private boolean isMultiCaptureRecordClick;

    private int mShotState;
    private int mShotStateEx;

    /**
     * Starts the per-session timers, reads the app version, attaches handlers to the controllers
     * and builds the message handler. Repeated calls do not reschedule a task that already exists.
     */
    private void init() {
        Trace.d(TAG, "start init()");

        if (!bConnect) {
            // java.util.Timer rejects a task that was already scheduled, so each task is created
            // and scheduled only when its field is null. A new Timer is made for this first task
            // whenever timetask is null.
            if (timetask == null) {
                timetask = new TimerTaskRun();
                mTimer = new java.util.Timer();
                mTimer.schedule(timetask, 0, 1000);
            }
        }

        // When connected, timetask is skipped and mTimer is created here only if still null. All
        // three tasks share mTimer and run every 1000 ms with no initial delay, on the Timer's own
        // thread rather than the main thread.
        if (this.frameCounter == null) {
            this.frameCounter = new FrameCounterTask();
            if (this.mTimer == null) {
                mTimer = new java.util.Timer();
            }
            this.mTimer.schedule(this.frameCounter, 0, 1000);
        }

        if (mRVFRunningTime == null) {
            mRVFRunningTime = new RVFRunningTime();
            if (this.mTimer == null) {
                mTimer = new java.util.Timer();
            }
            this.mTimer.schedule(mRVFRunningTime, 0, 1000);
        }

        // On failure versionName keeps its previous value and init continues.
        try {
            this.versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Trace.d(TAG, "PackageManager Cause Error : " + e.getMessage());

            e.printStackTrace();
        } catch (Exception e) {
            Trace.d(TAG, "PackageManager Cause Error : " + e.getMessage());

            e.printStackTrace();
        }

        upnpController.setEventHandler(mEventHandler);

        mDeviceController.setHandler(mDeviceControlHandler);

        // Bound to the looper of the thread running init(). Its messages drive the viewfinder
        // lifecycle, and several cases reschedule themselves through setTimer to poll until a
        // condition holds.
        mHandleTimer = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                Trace.d(TAG, "mHandleTimer msg.what : " + msg.what);

                switch (msg.what) {
                    case 2:
                    case 3:
                        if (streampro != null) {
                            streampro.dismiss();
                            streampro = null;
                            removeDialog(1010);
                        }
                        closedata();
                        // closedata() runs even when the activity is going away; only the dialog
                        // is skipped, since a dialog cannot be shown for a finishing or destroyed
                        // activity.
                        if ((isDestroyed()) || (isFinishing())) {
                            Trace.d(TAG, "LiveShatter Activity is finished or destroyed");
                            return;
                        } else {
                            showDialog(2002);
                        }
                        break;
                    case 8:
                        // A pending lens change is applied on every poll, whether or not the
                        // header has arrived.
                        if (isLensChanged) {
                            isLensChanged = false;
                            if (rvf_surface != null) {
                                rvf_surface.setRendererSelectMode(mSelectMode);
                                resetUIEventDegree();
                            }
                        }

                        if (mTTTSHeaderResponce) {
                            Trace.d(TAG, "==> Get Connection Responce : " + mTTTSHeaderResponce);
                            // Clears any message 8 still queued so the success steps below run
                            // only once.
                            mHandleTimer.removeMessages(8);

                            dismissStreamWaitDialog();

                            hideProgressDialog();

                            isStreamingReady = true;

                            setButtonEnabled(true);

                            // mShotStateEx 3 is the state the logs call movie recording;
                            // time-lapse is excluded from the live-view timers.
                            if ((mShotStateEx == 3)
                                    && !mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH)
                                    .equals("TIME LAPSE")) {
                                Trace.d(TAG, "==> A : During Movie Recording : Live View On");
                                no_preview_lay.setVisibility(8);

                                // The first live view after a recording starts uses message 14,
                                // later ones message 15. Both run the same action, so the two ids
                                // differ only in how setTimer schedules them.
                                if (isRecordStartOnceFlag) {
                                    Trace.d(TAG, "==> A : During Movie Recording : Live View On : 1Min");
                                    setTimer(14);
                                    isRecordStartOnceFlag = false;

                                    isRecordingTimerResetOneMin = true;
                                } else {
                                    Trace.d(TAG, "==> A : During Movie Recording : Live View On : 20sec");
                                    setTimer(15);
                                    isRecordingTimerResetOneMin = false;
                                }
                            }

                            if ((mShotStateEx == 0) && !mConfigurationManager.getRVFHelpIntro()
                                    && mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH)
                                    .equals("VR")) {
                                Trace.d(TAG, "==> A : Help Intro will be shown now...");

                                startHelpIntro();
                            }

                            // The location toast is offered only on the first successful poll
                            // after this flag is set.
                            if (mLocationTagToastShowOnce) {
                                mLocationTagToastShowOnce = false;
                                if (!isLocationEnabled(getApplicationContext())
                                        && mConfigurationManager.getLocationSwitchValue()) {
                                    Trace.d(TAG, "==> A : Location Toast Will shown now ... ");
                                    mCustomToastImageViewAvail = true;
                                    setCustomToastAndShow(
                                            getString(R.string.TS_LOCATION_DISABLED_NTO_USE_LOCATION_TAGS_ENABLE_LOCATION_IN_QUICK_SETTINGS_PANEL_TPOP),
                                            Toast.LENGTH_LONG);
                                } else {
                                    Trace.d(TAG, "==> A : Location Toast Will not shown ... ");
                                }
                            }

                            isAppReceiveNextActionInstructionFromCamera = true;
                        } else {
                            // Keep polling for the stream header until the accumulated timeout runs out
                            connectionTTTSTimeout += 100;
                            Trace.d(TAG, "==> Streaming Fail .. Quit App : Timeout : "
                                    + connectionTTTSTimeout);

                            // The counter grows by 100 on each miss and exit needs a value above
                            // 30000, so the 301st consecutive miss (30100) tears down the session;
                            // every earlier miss reschedules message 8.
                            if (connectionTTTSTimeout > 30000) {
                                onUnsubscribe();
                                closeRVFAndGoToAppGallery();
                                appclose();
                            } else {
                                Trace.d(TAG, "==> Restart Streaming Waiting ... : Timeout : "
                                        + connectionTTTSTimeout);
                                setTimer(8);
                            }
                        }
                        break;
                    case 9:
                        if (isAllComponentLoded) {
                            Trace.d(TAG, "Screen Orientation 4: Call Finish : isAllComponentLoded "
                                    + isAllComponentLoded);

                            // Replays the stored sensor orientation only after all views exist;
                            // until then message 9 keeps rescheduling itself.
                            mOrientationListener.onOrientationChanged(sensorOrientaionConfig);

                            mHandleTimer.removeMessages(9);
                        } else {
                            Trace.d(TAG, "Screen Orientation 3: Call again : isAllComponentLoded "
                                    + isAllComponentLoded);
                            setTimer(9);
                        }
                        break;
                    case 10:
                        // The pause flag clears even when the network is gone.
                        mIsRVFPause = false;
                        if (!upnpController.isConnected()) {
                            showNetworkDisconnectDialog();
                        } else {
                            doAction(51, "Awake_Stop_NA");
                            mRVFRecordWindowRestore = true;
                        }
                        break;
                    case 11:
                        // Nulling the toast lets the next show build a new one; messages 11 and 12
                        // do the same.
                        if (mCustomToast != null) {
                            mCustomToast.cancel();
                            mCustomToast = null;
                        }
                        mCustomToastImageViewAvail = false;
                        break;
                    case 4:
                        // Skipped in test mode and while mShotStateEx is 3, so an active recording
                        // keeps the viewfinder open.
                        if (!CMUtil.isTestMode(Appcontext) && mShotStateEx != 3) {
                            Trace.d(TAG, "DISPLAY_APP_CLOSE_MESSAGE");
                            Trace.d(TAG, "==> A : DISPLAY_APP_CLOSE_MESSAGE : RVF will close now ...");

                            // Any card status other than EXTERNAL gets the full teardown, in this
                            // order: codec stopped, unsubscribe, gallery hand-off, close.
                            if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH)
                                    .equals("EXTERNAL")) {
                                appClose(false);
                            } else {
                                codec_stop();
                                onUnsubscribe();
                                closeRVFAndGoToAppGallery();
                                appclose();
                            }
                        }
                        break;
                    case 5:
                        Trace.d(TAG, "Const.MsgId.RUN_EXIT");

                        if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH)
                                .equals("EXTERNAL")) {
                            appClose(false);
                        } else {
                            codec_stop();
                            onUnsubscribe();
                            closeRVFAndGoToAppGallery();
                            appclose();
                        }
                        break;
                    case 6:
                        // 0 is View.VISIBLE and 8 is View.GONE.
                        if (rvf_option.getVisibility() == 0) {
                            hideMainOptionMenu();
                        }
                        break;
                    case 7:
                        if (error_lay.getVisibility() == 0) {
                            error_lay.setVisibility(8);
                        }
                        break;
                    case 15:
                        if ((isAllComponentLoded) && (codec_init)) {
                            if ((mShotStateEx == 3)
                                    && !mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH)
                                    .equals("TIME LAPSE")) {
                                doAction(25, "High");
                                rvf_reset_button_layout.setVisibility(8);
                            }
                        }
                        break;
                    case 14:
                        if ((isAllComponentLoded) && (codec_init)) {
                            if ((mShotStateEx == 3)
                                    && !mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH)
                                    .equals("TIME LAPSE")) {
                                doAction(25, "High");
                                rvf_reset_button_layout.setVisibility(8);
                            }
                        }
                        break;
                    case 12:
                        if (mCustomToast != null) {
                            mCustomToast.cancel();
                            mCustomToast = null;
                        }
                        mCustomToastImageViewAvail = false;
                        break;
                    case 13:
                        // The decrement comes before the display, so a count of 3 shows 2, 1, 0
                        // and fires the capture on reaching 0. Any value still above 0 reschedules
                        // message 13.
                        mTimerCount -= 1;
                        updateTimeDisplay(mTimerCount);

                        if (mTimerCount == 2) {
                            setTimer(13);
                        } else if (mTimerCount > 0) {
                            setTimer(13);
                        } else {
                            if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH)
                                    .equals("BURST SHOT")) {
                                // The burst counter is shown as 0 before the burst is started.
                                mBurstCount = 0;
                                rvf_burst_shot_text.setText(String.valueOf(mBurstCount));

                                mShotStateEx = 1;
                                mShotState = 3;
                                doAction(19, "");
                            } else if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH)
                                    .equals("PHOTO")) {
                                shutterbutton(false);
                                setFunctionalButtonEnabled(false);
                                Trace.d(TAG, "MESSAGE : RUN_DISPLAY_SHOT");
                                nDisplayFlag = 47;

                                mHandler.post(new XxxThread(nDisplayFlag));
                            } else {
                                // Recording path: camera instructions and the record button stay
                                // off until a later event or the branch below turns them back on.
                                isAppReceiveNextActionInstructionFromCamera = false;

                                rvf_camcorder_button.setEnabled(false);
                                mShotState = 5;

                                if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH)
                                        .equals("TIME LAPSE")) {
                                    showProgressDialog();
                                    new StartRecordTask().executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                } else if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH)
                                        .equals("LOOPING VIDEO")) {
                                    // Equal sizes mean every recording-time item is disabled; the
                                    // state set above is then rolled back and no record request is
                                    // sent.
                                    if (mDeviceController.getRecordingTimeValueItems().size() == mDeviceController
                                            .getRecordingTimeValueDisableItems().size()) {
                                        Trace.d(TAG, "==> A : Not enough memory for looping video..");
                                        showDialogSafe(1111);

                                        isAppReceiveNextActionInstructionFromCamera = true;

                                        rvf_camcorder_button.setEnabled(true);

                                        mShotState = 0;
                                    } else {
                                        Trace.d(TAG, "do action SET_MOVIE_STREAM_QUALITY_ACTION_ID ");
                                        doAction(15, mDeviceController.getCurrentStreamQuality());

                                    }
                                } else {
                                    Trace.d(TAG, "do action SET_MOVIE_STREAM_QUALITY_ACTION_ID ");
                                    doAction(15, mDeviceController.getCurrentStreamQuality());
                                }
                            }

                            // Runs for every dial mode, including the looping-video abort.
                            isTimerPerformed = true;



                            stopTimeDisplay();
                        }
                        break;
                    case 16:
                        Trace.d(TAG, "==> A : Enable Click : Capture - Record - Stop Record...");
                        isMultiCaptureRecordClick = false;
                        break;
                    case 17:
                        Trace.d(TAG, "==> A : RVF will Close, because of Network Disconnect ...");
                        onCloseNetworkDisconnect();
                        break;
                    case 18:
                        Trace.d(TAG,
                                "==> A : RVF is Going to be close for OverHeating : Request from HQ Hardware team...");
                        appClose(false);
                        break;
                    case 19:
                        if (!isSurfaceReady) {
                            // The count is checked before it is bumped, so the surface gets 151
                            // retries and the exit happens on the next not-ready check, with the
                            // count at 151. It is zeroed on both exit and success so a later wait
                            // starts from 0.
                            if (surfaceReadyTryCount > 150) {
                                Trace.d(TAG,
                                        "==> A : Surface is not ready within 15 Second.. Now Exit RVF .. surfaceReadyTryCount : "
                                                + surfaceReadyTryCount);
                                surfaceReadyTryCount = 0;
                                // This tests for "INTERNAL", while messages 4 and 5 test for
                                // "EXTERNAL": here any card status other than INTERNAL takes the
                                // short appClose(false) path.
                                if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH)
                                        .equals("INTERNAL")) {
                                    codec_stop();
                                    onUnsubscribe();
                                    closeRVFAndGoToAppGallery();
                                    appclose();
                                } else {
                                    appClose(false);
                                }
                            } else {
                                surfaceReadyTryCount += 1;
                                Trace.d(TAG,
                                        "==> A : Surface is not Ready Yet.. Wait 100 ms : surfaceReadyTryCount : "
                                                + surfaceReadyTryCount);
                                setTimer(19);
                            }
                        } else {
                            surfaceReadyTryCount = 0;
                            Trace.d(TAG, "mgk==> rvf_surface is ready.");

                            if (!isSettedLiveStream) {
                                // The stream is requested only once the surface exists, and only
                                // if it is not set up already.
                                GetLiveStream();
                            }
                            surfaceNeedToRefresh = false;
                        }
                        break;
                    case 20:
                        if (surfaceNeedToRefresh) {
                            // Same limit as message 19: exit once this count reaches 151,
                            // otherwise bump it and poll again through message 20.
                            if (surfaceNeedToRefreshTryCount > 150) {
                                Trace.d(TAG,
                                        "==> A : Surface is not ready within 15 Second.. Now Exit RVF .. surfaceNeedToRefreshTryCount : "
                                                + surfaceNeedToRefreshTryCount);
                                surfaceReadyTryCount = 0;

                                if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH)
                                        .equals("INTERNAL")) {
                                    codec_stop();
                                    onUnsubscribe();
                                    closeRVFAndGoToAppGallery();
                                    appclose();
                                } else {
                                    appClose(false);
                                }
                            } else {
                                surfaceNeedToRefreshTryCount += 1;
                                Trace.d(TAG,
                                        "==> A : Surface is not Ready Yet.. Wait 100 ms : surfaceNeedToRefreshTryCount : "
                                                + surfaceNeedToRefreshTryCount);
                                setTimer(20);
                            }
                        } else {
                            Trace.d(TAG, "==> A : rvf_surface is ready.");

                            // Touch handling is installed only after the surface no longer needs a
                            // refresh.
                            mViewTouchEventListener = new ArcSoftTouchEventListener(LiveShutter.this);
                            mViewTouchEventListener.setEventListener(mTVCallback);
                            rvf_surface.setOnTouchListener(mViewTouchEventListener);
                            rvf_surface.setOnClickListener(LiveShutter.this);
                        }
                        break;
                    case 21:
                        Trace.d(TAG, "==> A : Mode Text is now Hide : 7 Sec passsed ...");
                        isModeNameTextTimeout = true;
                        rvf_mode_name_text.setVisibility(8);
                        rvf_mode_name_text_land_layout.setVisibility(8);
                        break;
                    case 22:
                        // Message 22 restarts the help overlay at step 0 and each message 23
                        // advances it: steps 1 and 2 show the pan frames, 3 to 5 the zoom frames,
                        // and step 5 hands back to 22, so the overlay loops until these messages
                        // are removed.
                        helpIntroSerial = 0;
                        rvf_overlay_icon_port.setImageResource(R.drawable.camera_overlayhelp_move_1);
                        rvf_overlay_icon_land.setImageResource(R.drawable.camera_overlayhelp_move_1);
                        rvf_overlay_header_text_land.setText(getString(R.string.SS_PAN_360_IMAGES_HEADER_ABB));
                        rvf_overlay_header_text_port.setText(getString(R.string.SS_PAN_360_IMAGES_HEADER_ABB));
                        rvf_overlay_body_text_land.setText(
                                getString(R.string.SS_SWIPE_THE_SCREEN_TO_PAN_ACROSS_360_VIDEOS_AND_PICTURES_ABB));
                        rvf_overlay_body_text_port.setText(
                                getString(R.string.SS_SWIPE_THE_SCREEN_TO_PAN_ACROSS_360_VIDEOS_AND_PICTURES_ABB));

                        setTimer(23);
                        break;
                    case 23:
                        helpIntroSerial += 1;

                        switch (helpIntroSerial) {
                            case 1:
                                rvf_overlay_icon_port.setImageResource(R.drawable.camera_overlayhelp_move_2);
                                rvf_overlay_icon_land.setImageResource(R.drawable.camera_overlayhelp_move_2);
                                rvf_overlay_header_text_land.setText(getString(R.string.SS_PAN_360_IMAGES_HEADER_ABB));
                                rvf_overlay_header_text_port.setText(getString(R.string.SS_PAN_360_IMAGES_HEADER_ABB));
                                rvf_overlay_body_text_land.setText(
                                        getString(R.string.SS_SWIPE_THE_SCREEN_TO_PAN_ACROSS_360_VIDEOS_AND_PICTURES_ABB));
                                rvf_overlay_body_text_port.setText(
                                        getString(R.string.SS_SWIPE_THE_SCREEN_TO_PAN_ACROSS_360_VIDEOS_AND_PICTURES_ABB));

                                setTimer(23);
                                break;
                            case 2:
                                rvf_overlay_icon_port.setImageResource(R.drawable.camera_overlayhelp_move_3);
                                rvf_overlay_icon_land.setImageResource(R.drawable.camera_overlayhelp_move_3);
                                rvf_overlay_header_text_land.setText(getString(R.string.SS_PAN_360_IMAGES_HEADER_ABB));
                                rvf_overlay_header_text_port.setText(getString(R.string.SS_PAN_360_IMAGES_HEADER_ABB));
                                rvf_overlay_body_text_land.setText(
                                        getString(R.string.SS_SWIPE_THE_SCREEN_TO_PAN_ACROSS_360_VIDEOS_AND_PICTURES_ABB));
                                rvf_overlay_body_text_port.setText(
                                        getString(R.string.SS_SWIPE_THE_SCREEN_TO_PAN_ACROSS_360_VIDEOS_AND_PICTURES_ABB));

                                setTimer(23);
                                break;
                            case 3:
                                rvf_overlay_icon_port.setImageResource(R.drawable.camera_overlayhelp_zoom_1);
                                rvf_overlay_icon_land.setImageResource(R.drawable.camera_overlayhelp_zoom_1);
                                rvf_overlay_header_text_land.setText(getString(R.string.SS_ZOOM_IN_OR_OUT_HEADER_ABB));
                                rvf_overlay_header_text_port.setText(getString(R.string.SS_ZOOM_IN_OR_OUT_HEADER_ABB));
                                rvf_overlay_body_text_land.setText(
                                        getString(R.string.SS_PINCH_THE_SCREEN_TO_ZOOM_OUT_FROM_360_VIDEOS_OR_PICTURES_SPREAD_YOUR_FINGERS_APART_TO_ZOOM_IN_ABB));
                                rvf_overlay_body_text_port.setText(
                                        getString(R.string.SS_PINCH_THE_SCREEN_TO_ZOOM_OUT_FROM_360_VIDEOS_OR_PICTURES_SPREAD_YOUR_FINGERS_APART_TO_ZOOM_IN_ABB));

                                setTimer(23);
                                break;
                            case 4:
                                rvf_overlay_icon_port.setImageResource(R.drawable.camera_overlayhelp_zoom_2);
                                rvf_overlay_icon_land.setImageResource(R.drawable.camera_overlayhelp_zoom_2);
                                rvf_overlay_header_text_land.setText(getString(R.string.SS_ZOOM_IN_OR_OUT_HEADER_ABB));
                                rvf_overlay_header_text_port.setText(getString(R.string.SS_ZOOM_IN_OR_OUT_HEADER_ABB));
                                rvf_overlay_body_text_land.setText(
                                        getString(R.string.SS_PINCH_THE_SCREEN_TO_ZOOM_OUT_FROM_360_VIDEOS_OR_PICTURES_SPREAD_YOUR_FINGERS_APART_TO_ZOOM_IN_ABB));
                                rvf_overlay_body_text_port.setText(
                                        getString(R.string.SS_PINCH_THE_SCREEN_TO_ZOOM_OUT_FROM_360_VIDEOS_OR_PICTURES_SPREAD_YOUR_FINGERS_APART_TO_ZOOM_IN_ABB));

                                setTimer(23);
                                break;
                            case 5:
                                rvf_overlay_icon_port.setImageResource(R.drawable.camera_overlayhelp_zoom_3);
                                rvf_overlay_icon_land.setImageResource(R.drawable.camera_overlayhelp_zoom_3);
                                rvf_overlay_header_text_land.setText(getString(R.string.SS_ZOOM_IN_OR_OUT_HEADER_ABB));
                                rvf_overlay_header_text_port.setText(getString(R.string.SS_ZOOM_IN_OR_OUT_HEADER_ABB));
                                rvf_overlay_body_text_land.setText(
                                        getString(R.string.SS_PINCH_THE_SCREEN_TO_ZOOM_OUT_FROM_360_VIDEOS_OR_PICTURES_SPREAD_YOUR_FINGERS_APART_TO_ZOOM_IN_ABB));
                                rvf_overlay_body_text_port.setText(
                                        getString(R.string.SS_PINCH_THE_SCREEN_TO_ZOOM_OUT_FROM_360_VIDEOS_OR_PICTURES_SPREAD_YOUR_FINGERS_APART_TO_ZOOM_IN_ABB));

                                setTimer(22);
                                break;
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };


        // 1 and 2 match Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE; any nonzero
        // rotation counts as landscape.
        if (screanRotation == 0) {
            orientation = 1;
        } else {
            orientation = 2;
        }
    }

    // Samples the decoder's frame count once per second
    private class FrameCounterTask extends TimerTask
    {
        @Override
        public void run()
        {
            int curr = (int)VideoDecoderThread.cnt;
            // Written from the Timer thread.
            LiveShutter.this.prevFrameCnt = curr;
        }
    }

    /**
     * Counts seconds since the task was first scheduled; incremented on the Timer thread.
     */
    private class RVFRunningTime extends TimerTask
    {
        @Override
        public void run()
        {
            LiveShutter.this.rvfRunningTime++;
            Trace.d(TAG, "==> A : RVF Running Time : " + LiveShutter.this.rvfRunningTime);
        }
    }

    private RVFRunningTime mRVFRunningTime;
    private boolean isLensChanged;
    private int helpIntroSerial;
    private java.util.Timer mTimer;

}
