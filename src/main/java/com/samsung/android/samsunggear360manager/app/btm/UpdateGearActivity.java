/*
 * Runs a firmware update for a Bluetooth-paired camera from the phone. It fetches a firmware list
 * and a hash file over HTTP and compares the server version with the camera's. It then downloads
 * the image, checks the image's SHA-256 against the fetched hash, and sends Bluetooth commands
 * that start the copy and then install or reject it. Background threads, Popup buttons and
 * broadcasts pass control back through one static Handler with numeric message codes. Progress
 * lives in static flags such as isDownloading, isCopying, isCopyCompleted and
 * RUNNING_FIRMWARE_DOWNLOAD, along with static mPopup and mContext references. The main path is
 * updateNow, downloadFirmware, checkAndDownloadFW, sendXmlRequest, sendGetRequest, onGetFWInfo,
 * the download, onDownloadComplete, startCopyFWToCamera, and finally installOnGear.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseActivity;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTJsonSerializable;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTMLastRequestCommand;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectedDeviceInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedCameraModelInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWidgetInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWifiApInfo;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.WebServer;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommonUtils;
import com.samsung.android.samsunggear360manager.dialog.CustomProgressDialog;
import com.samsung.android.samsunggear360manager.dialog.SimpleGuideDialog;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Activity for the update screen. Static fields let static helpers and other classes reach the
 * current screen state, and s_obj keeps the most recently created instance for getInstance.
 */
public class UpdateGearActivity extends BaseActivity {

    private final static Trace.Tag TAG = Trace.Tag.FW_UPG;

    /**
     * Holds the thread started by sendGetRequest; startDownloadmain declares its own local thread
     * variable with the same name and does not touch this field.
     */
    Thread mThread;
    /**
     * Static flag reachable only through setReadXmlStatus and getReadXmlStatus; the version check
     * itself uses canReadXml.
     */
    static boolean readXmlStatus;

    /**
     * Static context; onCreate, onResume, onRestart and startCopyFromServer reset it to this
     * activity. The static downloadCertificationFile needs it for getDir.
     */
    public static Context mContext;
    /**
     * Current popup controller. onCreate builds it with new Popup, and most handlers replace it
     * with Popup.getPopup before use so they act on the controller tied to the current context and
     * handler.
     */
    public static Popup mPopup;
    /**
     * Embedded web server started by createServer; createServer and copyAgain stop any previous
     * instance before a new copy starts.
     */
    public static WebServer server;
    /**
     * Set by onGetFWInfo when a download begins; forceFullClosedDownload and
     * startCopyFWToCameraFuncextend use it to cancel the download notification, and updateNow may
     * cancel its download.
     */
    public static Download downloader;
    /**
     * Static handler built by createHandler and passed to Popup and Download, so those classes can
     * post the numeric codes that createHandler dispatches.
     */
    public static Handler mHandler;
    /**
     * Chunk size in bytes for streaming the hash file to disk in downloadCertificationFile.
     */
    private static final int BUFFER_SIZE = 4096;
    /**
     * Partial wake lock acquired in onCreate and released in onDestroy only if still held, so the
     * CPU keeps running during a long download or copy with the screen off.
     */
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * forceFullClosedDownload sets this to false so that a later copy-failed message (400) shows
     * nothing; startCopyFWToCamera sets it back to true for each new copy.
     */
    public static boolean mAppcloseCopyReturnNotificationNotShow = true;
    /**
     * True once onDestroy has run and reset to false by onCreate, so static code can tell whether
     * the screen is gone.
     */
    public static boolean UpdateGearActivityDestroy = false;
    /**
     * Set to true once the hash check passes and the copy command path starts; onCreate and
     * updateNow clear it.
     */
    public static boolean isBroadcastNeedtoCopy = false;
    public static int file_size = 0;
    /**
     * While true, startCopyFWToCamera, installOnGearOKbtnPress and installRejectOnGear refuse to
     * act, dismiss the dialog or show copy failed instead.
     */
    public static boolean isRecordingToastShown = false;
    /**
     * Text of the downloaded hash file, compared in startCopyFWToCamera with the SHA-256 of the
     * firmware image.
     */
    public static String certificationCode = "";
    /**
     * Set when a copy fails (message 400 or updateNow finding the copy running without Wi-Fi);
     * onPause then shows the copy-again popup.
     */
    public static boolean isFirmwareCopyfailed = false;
    /**
     * While true, updateNow and onPause show the install popup instead of starting anything;
     * installOnGearOKbtnPress clears it once the install command is issued.
     */
    public static boolean isCopyCompleted = false;
    /**
     * Last free-memory and battery values read from ReceivedWidgetInfo. Copy and install stop at
     * free memory of 350 or less, or at a battery value below 2.
     */
    public static int cameraMemoryAvailable = 0;
    public static int cameraBatteryAvailable = 0;
    /**
     * Download state as an int: 1 while a firmware download runs, 0 otherwise. onGetFWInfo sets 1,
     * forceFullClosedDownload sets 0, and message 20 copies the Integer carried in msg.obj.
     */
    public static int isDownloading = 0;
    /**
     * Set by onDownloadComplete and cleared by updateNow. A Bluetooth reconnect with this set, no
     * copy running and isDownloading 0 restarts the copy.
     */
    boolean isfirmwareDownloadComplete = false;
    /**
     * Guards against registering mNetworkReciever twice across repeated onResume calls and lets
     * onDestroy unregister only what was registered.
     */
    private boolean mIsLocalBroadcastReceiverRegistered = false;
    private boolean isNotificationClickedListenerRegistered = false;
    int ifRegisteredBroadCastReceiver = 0;
    int currentPopup = 0;
    /**
     * onGetFWInfo acts on the version result only while this and Popup.isCancelCheck are both 0.
     */
    int isCancelCheck = 0;
    /**
     * Chooses the follow-up when the Bluetooth SAP link comes up: 50 runs checkAndDownloadFW, 60
     * runs sendBTMsgForMemoryAndBattery.
     */
    int currentJob = 0;
    /**
     * True from the start of a copy attempt (startCopyFWToCamera); onGetFWInfo and updateNow reset
     * it when a new check or download starts.
     */
    public static boolean isFWDownloadcompleteforWifiDtScanonForCopy = false;
    TextView amountCopied;
    TextView percentCopied;
    /**
     * Set from the NotificationMessage extra in onNewIntent. onResume uses it once to reopen the
     * install, download or copy popup, then clears it.
     */
    public static boolean isCopyNotificationClickcall = false;
    int progress = 0;
    /**
     * True while the firmware download is known to be running; cleared by messages 20 (download
     * complete) and 57 (download cancelled). updateNow on mobile data restarts the download when
     * this is false.
     */
    public static boolean RUNNING_FIRMWARE_DOWNLOAD = false;
    /**
     * Set from the NotificationUpdateAvailble extra; onResume then shows the not-roaming download
     * popup. showCheckingforUPNotificationclear and updateNow reset it.
     */
    boolean NotificationAvailable = false;
    /**
     * True between onPause and onResume; the locale-change restart in mNetworkReciever runs only
     * when this is false.
     */
    private boolean mIsBackground = false;
    /**
     * Phone battery percentage at or below which startCopyFWToCamera refuses to copy; 15 exactly
     * is refused.
     */
    private int PHONE_LOW_BATTERY_LEVEL = 15;
    /**
     * True while the phone-to-camera copy runs. It blocks a second copy from message 70 and the
     * Bluetooth reconnect path, and network losses turn it into a copy-failed state.
     */
    public static boolean isCopying = false;
    /**
     * Cleared each time the fw-download command is sent to the camera.
     */
    public static boolean isFWCopyComplete = false;
    /**
     * Set when the UPnP link must drop before the copy command; the next WIFI_DISCONNECTED
     * broadcast then sends the fw-download command and clears it.
     */
    public static boolean isWaitingForUPNPDisconnect = false;

    /* Get RCODE Error from BTService */
    private int mErrorCode = 0;
    /**
     * Dialog ids chosen by showErrorDialog from camera result codes. onCreateDialog builds a text
     * dialog for ids 20, 21, 26, 28, 31 and 33 and passes other ids to the superclass.
     */
    public static final int DIALOG_ID_RCODE_ERROR_UNKNOWN_ERROR_TYPE = 20;
    public static final int DIALOG_ID_RCODE_ERROR_BATTERY_LOW = 21;
    public static final int DIALOG_ID_RCODE_ERROR_CARD_LOCK = 24;
    public static final int DIALOG_ID_RCODE_ERROR_FILE_SAVING = 26;
    public static final int DIALOG_ID_RCODE_ERROR_NO_CARD_ERROR_TYPE = 28;
    public static final int DIALOG_ID_RCODE_ERROR_NO_PHOTO_ERROR_TYPE = 29;
    public static final int DIALOG_ID_RCODE_ERROR_HDMI_CONNECT = 30;
    public static final int DIALOG_ID_RCODE_ERROR_USB = 31;
    public static final int DIALOG_ID_RCODE_ERROR_MEMORY_FULL = 33;
    public static final int DIALOG_ID_RCODE_ERROR_DCF_FULL = 36;

    /**
     * Tracks Wi-Fi connectivity. onCreate seeds it from isNetworkAvailable, which counts any
     * connected network, and NETWORK_STATE_CHANGED broadcasts then set it to the Wi-Fi state.
     */
    public boolean wifiConnectedFlag;

    // For checking
    Button updatecheck;
    Button btnnotroaming;
    Button networkerror;
    Button latestversion;
    Button gearconnect;
    Button connectionerror;
    Button nonetwork;

    /**
     * Static manager for the "checking for updates" notification, which always uses id 2; it stays
     * null until showCheckingforUPNotification first runs.
     */
    public static NotificationManager mNotifyManager_check;
    NotificationCompat.Builder mBuilder_ch;
    LinearLayout llUpdateNow;
    /**
     * Static so static helpers and handlers can reach it. Steps that cannot go on re-enable it,
     * and an accepted install disables it.
     */
    public static Button btnUpdate;
    Button btnTest;
    ProgressBar mProgressBar;
    TextView tvGear360Version;
    LinearLayout tvWifiOnly;

    TextView titleView, msgView;
    TextView abTv, fota_test_text;
    TextView CancelButton;
    TextView OKButton;
    TextView wifiSettingsButton;
    String activityName, titleString, msgSrting;
    float mDownloadSize;
    // UI Checkboxes
    CheckBox mCheckBoxAutoUpdate;
    CheckBox mCheckBoxWifiOnly;

    /**
     * Returns the instance recorded by onCreate. If none exists it constructs a bare instance that
     * has not been through onCreate, so its views, window and action bar are absent.
     */
    public static synchronized UpdateGearActivity getInstance()
    {
        if (s_obj == null) {
            Trace.d(TAG, "s_obj of UPdateGearActivity is null!");
            s_obj = new UpdateGearActivity();
        }
        return s_obj;
    }

    // Retained instance for static access
    private static UpdateGearActivity s_obj = null;

    /**
     * The action bar Up arrow acts like the Back key; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isProcessed;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                isProcessed = true;
                break;
            default:
                isProcessed = super.onOptionsItemSelected(item);
        }

        return isProcessed;
    }

    // Getting Phone dimension to display Popup Window
    public Map<String, Integer> getHeightWidth() {

        // Returns the default display size in pixels under the keys "Height" and "Width", used to
        // size popups; if reading the metrics fails, the map is returned empty.
        Map<String, Integer> dimension = new HashMap<String, Integer>();
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            int width = displaymetrics.widthPixels;
            dimension.put("Height", height);
            dimension.put("Width", width);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dimension;
    }

    TextView rvf_setting_update_gear_software_actionbar_textview;
    TextView rvf_setting_version_h_txt;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // s_obj is set right after the layout so getInstance returns this live instance from here
        // on.
        setContentView(R.layout.activity_update_gear);
        s_obj = this;

        // Asks the camera over Bluetooth for its widget information; the memory and battery checks
        // later read those values from ReceivedWidgetInfo.
        BTService.getInstance().sendWidgetInfoJson();

        createHandler();

        UpdateGearActivityDestroy = false;
        isBroadcastNeedtoCopy = false;
        isFirmwareCopyfailed = false;
        activityName = "Roaming";
        // Any connected network, mobile included, makes this true until the first Wi-Fi state
        // broadcast sets it to the real Wi-Fi state.
        wifiConnectedFlag = isNetworkAvailable();
        // Set Context of activity to global static field so that to use in
        // Handler
        mContext = this;

        // Creating Handler
        createHandler();
        // A status of 1 means an earlier download was recorded by onDownloadComplete;
        // checkAndDownloadFW reads the same value again before deciding to reuse the file.
        binaryFileStatus = Util.getBinaryFileStatus(mContext);

        llUpdateNow = (LinearLayout) findViewById(R.id.update_now);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        btnUpdate.setText(R.string.SS_CHECK_FOR_UPDATES_ABB);

        btnUpdate.setOnClickListener(mOnClickListener);
        btnUpdate.setEnabled(true);
        llUpdateNow.setOnClickListener(mOnClickListener);
        mCheckBoxAutoUpdate = (CheckBox) findViewById(R.id.check_auto_update);
        mCheckBoxAutoUpdate
                .setOnCheckedChangeListener(mOnCheckedChangeListener);
        mCheckBoxWifiOnly = (CheckBox) findViewById(R.id.check_wifi_only);
        mCheckBoxWifiOnly.setOnCheckedChangeListener(mOnCheckedChangeListener);
        tvWifiOnly = (LinearLayout) findViewById(R.id.txtWifiOnly);
        fota_test_text = (TextView) findViewById(R.id.fota_test_text);

        ll_auto_update = (LinearLayout) findViewById(R.id.ll_auto_update);
        ll_auto_update.setOnClickListener(mOnClickListener);

        tvWifiOnly.setOnClickListener(mOnClickListener);

        // Restores both checkboxes from preferences before the user sees them; onResume repeats
        // this.
        setCheckBoxState();

        tvGear360Version = (TextView) findViewById(R.id.rvf_setting_version_c_txt);

        // The version text is aligned to the reading direction detected from the default locale.
        if (isRTL()) {
            tvGear360Version.setGravity(Gravity.RIGHT);
        } else {
            tvGear360Version.setGravity(Gravity.LEFT);
        }

        // A "test" label shows when the camera supplied a firmware URL other than "NONE" or empty;
        // sendGetRequest and startCopyFWToCamera use the same test.
        if(ReceivedWifiApInfo.getInstance() != null) {
            if (ReceivedWifiApInfo.getInstance().getfwDownloadURL().equals("NONE") || ReceivedWifiApInfo.getInstance().getfwDownloadURL().equals("")) {
                fota_test_text.setVisibility(View.GONE);
            } else {
                fota_test_text.setVisibility(View.VISIBLE);
            }
        }
        String CurrentVersion = ReceivedCameraModelInfo.getInstance().getmModelVersion();


        // The model version is split once on '_' and the part before it is shown; for "A_B_C" the
        // split gives ["A", "B_C"] and "A" is displayed. onGetFWInfo uses the part after it.
        if(!CurrentVersion.equals("")) {
            String[] VerStr = CurrentVersion.split("_",2);
            CurrentVersion = VerStr[0];
        }

        // An empty version hides the label; any other value is shown.
        if (CurrentVersion != null && CurrentVersion.isEmpty()) {
            tvGear360Version.setText(CurrentVersion);
            tvGear360Version.setVisibility(View.GONE);
        } else {
            tvGear360Version.setText(CurrentVersion);
            tvGear360Version.setVisibility(View.VISIBLE);
        }

        mActionBar.setDisplayShowTitleEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        // The same formatted title fills the action bar and the two in-layout headers.
        String mTitle = String.format(getString(R.string.TS_PS_FIRMWARE_VERSION_MBODY), getString(R.string.TS_GEAR_360_TAB2));
        mActionBar.setTitle(mTitle);
        mActionBar.show();


        rvf_setting_update_gear_software_actionbar_textview = (TextView) findViewById(R.id.rvf_setting_update_gear_software_actionbar_textview);
        rvf_setting_version_h_txt = (TextView) findViewById(R.id.rvf_setting_version_h_txt);
        rvf_setting_update_gear_software_actionbar_textview.setText(mTitle);
        rvf_setting_version_h_txt.setText(mTitle);

        // Create Popup Window from Popup Controller to make compact Code
        mPopup = new Popup(mContext, mHandler, getHeightWidth());
        // If the user had hidden the running popup, the main button reads "Show" so a tap brings
        // it back.
        if (Popup.isHideButtonPress) {
            btnUpdate.setText(mContext.getString(R.string.SS_SHOW_SK));

        }

        // These buttons open single popups directly from the layout, outside the normal update
        // flow.
        btnTest = (Button) findViewById(R.id.btnTest);
        btnTest.setOnClickListener(mOnClickListener);
        updatecheck = (Button) findViewById(R.id.btnshowPopupForUpdateCheck);
        updatecheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.showPopupForUpdateCheck();
            }
        });
        networkerror = (Button) findViewById(R.id.showPopupForNetworkError);
        networkerror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.showPopupForNetworkError();
            }
        });
        latestversion = (Button) findViewById(R.id.showPopupForLatestVersion);
        latestversion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.showPopupForLatestVersion();
            }
        });
        nonetwork = (Button) findViewById(R.id.showPopupForNoNetwork);
        nonetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.showPopupForNoNetwork();
            }
        });
        gearconnect = (Button) findViewById(R.id.popupWindowForGearConnect);
        gearconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.showPopupForGearConnect();
            }
        });
        connectionerror = (Button) findViewById(R.id.showPopupForConnectionError);
        connectionerror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.showPopupForDownload();
            }
        });

        // Opened with extra FROM set to "RVF", the screen refreshes the camera widget info and
        // starts the update check immediately.
        mCameFrom = getIntent().getStringExtra("FROM");
        if (mCameFrom != null && mCameFrom
                .equals("RVF")) {
            Trace.d(TAG, "==> A : Came From RVF");
            BTService.getInstance().sendWidgetInfoJson();
            updateNow();
        }

        // Partial wake lock held for the life of the activity; onDestroy releases it.
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ML_WAKE_LOCK");

        if(mWakeLock != null) {
            mWakeLock.acquire();
        }

        // Runs the launch intent through onNewIntent so notification extras act on a fresh launch
        // as well as on reuse.
        onNewIntent(getIntent());

    }

    /**
     * Send BT Command to camera for start file copy from Phone to camera
     */
    private void sendBTMessageForFWDownload() {

        // Asks the camera over Bluetooth to start fetching the firmware (cmd-req, execute,
        // fw-download) and resets isFWCopyComplete. With no SAP link it shows the connection-error
        // popup instead.
        Trace.d(TAG, " updateproblem, Hope its okay to send BT message for FW copy.  BTService.IS_BT_SAP_CONNECTED: " + BTService.IS_BT_SAP_CONNECTED);
        // BTSend Connect True
        if (BTService.IS_BT_SAP_CONNECTED) {
            isFWCopyComplete = false;
            BTService
                    .getInstance()
                    .sendCommandJson(
                            "cmd-req",
                            "execute",
                            "fw-download");

            Trace.d(TAG, "Send BT massge fw to camera");
        }
        // BTSend Connect False
        else {
            mPopup.showPopupForConnectionError();
        }
    }

    /**
     * Every finger-down resets CheckLastInput's last-input check before the event is dispatched
     * normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            CheckLastInput.getInstance().ResetLastInputCheck();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds text-only dialogs for the error ids that showErrorDialog passes to showDialog.
     */
    @Override
    // A method to create Dialog.
    protected Dialog onCreateDialog(int id, Bundle args) {

        Trace.d(Trace.Tag.BT, "===>>> Entered onCreateDialog()");

        Dialog dialog;
        CustomProgressDialog progDialog = new CustomProgressDialog(this);

        switch (id) {
            case DIALOG_ID_RCODE_ERROR_UNKNOWN_ERROR_TYPE:
                dialog = new SimpleGuideDialog(
                        this,
                        getApplicationContext().getResources().getString(
                                R.string.SS_ERROR_OCCURRED_TRY_AGAIN));
                break;
            case DIALOG_ID_RCODE_ERROR_BATTERY_LOW:
                dialog = new SimpleGuideDialog(this, getApplicationContext()
                        .getResources().getString(R.string.SS_BATTERY_LOW_ABB));
                break;
            case DIALOG_ID_RCODE_ERROR_FILE_SAVING:
                dialog = new SimpleGuideDialog(this, getApplicationContext()
                        .getResources()
                        .getString(R.string.WS_PROCESSING_ING));
                break;
            case DIALOG_ID_RCODE_ERROR_NO_CARD_ERROR_TYPE:
                dialog = new SimpleGuideDialog(this, getApplicationContext()
                        .getResources()
                        .getString(R.string.TS_NO_SD_CARD_IN_GEAR_360_TPOP));
                break;
            case DIALOG_ID_RCODE_ERROR_USB:
                dialog = new SimpleGuideDialog(
                        this,
                        getApplicationContext()
                                .getResources()
                                .getString(
                                        R.string.SS_DISCONNECT_YOUR_GEAR_360_FROM_YOUR_PC_AND_TRY_AGAIN));
                break;
            case DIALOG_ID_RCODE_ERROR_MEMORY_FULL:
                dialog = new SimpleGuideDialog(
                        this,
                        getApplicationContext()
                                .getResources()
                                .getString(
                                        R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE_HP1SS_P2SS_NEEDED_DELETE_SOME_ITEMS_AND_TRY_AGAIN));
                break;
            default:
                dialog = super.onCreateDialog(id, args);
                break;
        }
        return dialog;
    }

    /**
     * Maps a camera result code to a dialog id on the UI thread: 100 shows nothing, 201 to 216 map
     * to specific ids, any other code uses the unknown-error id. For example 213 gives id 33, the
     * not-enough-space dialog. The code goes through mErrorCode, so a second call before the
     * runnable runs replaces the first code.
     */
    public void showErrorDialog(int errorcode) {
        Trace.d(CMConstants.TAG_NAME, "showErrorDialog... errorcode = " + errorcode);
        mErrorCode = errorcode;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mErrorCode == 100) {
                    // Success: nothing to show
                } else if (mErrorCode == 201) {
                    showDialog(DIALOG_ID_RCODE_ERROR_BATTERY_LOW);
                } else if (mErrorCode == 204) {
                    showDialog(DIALOG_ID_RCODE_ERROR_CARD_LOCK);
                } else if (mErrorCode == 208) {
                    showDialog(DIALOG_ID_RCODE_ERROR_NO_CARD_ERROR_TYPE);
                } else if (mErrorCode == 209) {
                    showDialog(DIALOG_ID_RCODE_ERROR_NO_PHOTO_ERROR_TYPE);
                } else if (mErrorCode == 210) {
                    showDialog(DIALOG_ID_RCODE_ERROR_HDMI_CONNECT);
                } else if (mErrorCode == 211) {
                    showDialog(DIALOG_ID_RCODE_ERROR_USB);
                } else if (mErrorCode == 213) {
                    showDialog(DIALOG_ID_RCODE_ERROR_MEMORY_FULL);
                } else if (mErrorCode == 216) {
                    showDialog(DIALOG_ID_RCODE_ERROR_DCF_FULL);
                } else {
                    showDialog(DIALOG_ID_RCODE_ERROR_UNKNOWN_ERROR_TYPE);
                }
            }
        });

    }

    void copyFirmWareToCamera() {
    }

    int x = 0;

    void sendBTMsgForMemoryAndBattery() {
        Trace.d(TAG, "firmware : sendBatteryMsg " + x);
        x++;
    }

    public String createServer(String phoneIp) {
        if (server != null)
            server.stop();
        Trace.d(TAG, "mgk==> Creating Server.....  Ip : " + phoneIp);
        Thread serverThread = new Thread() {
            public void run() {
                server = new WebServer(phoneIp, 15401);
                try {
                    server.start();
                } catch (IOException ioe) {
                    Trace.d(TAG, "firmwareThe server could not start." + ioe.toString());

                }
                Trace.d(TAG, "firmwareWeb server initialized.");
            }
        };

        serverThread.start();
        try {
            // The address goes to the camera next, so the server must be listening by then.
            serverThread.join();
        } catch (InterruptedException e) {
            Trace.d(TAG, "firmware server start interrupted");
        }
        String serverAddress = "http://" + phoneIp + ":"
                + (15401) + "/"
                + Util.getFileName();
        Trace.d(TAG, "firmwareserverAddress" + serverAddress);
        return serverAddress;
    }

    /**
     * Prepares the Wi-Fi link to the camera. Wi-Fi Direct is used only when direct_ssid is
     * non-empty, the phone supports it according to CMUtil and the SAP link is up. The target SSID
     * prefers direct_ssid, then softap_ssid, otherwise stays empty, and Wi-Fi is switched on if it
     * was off. Both SSID arguments must be non-null.
     */
    public void ConnectWifi(String channel, String direct_ssid,
                            String softap_ssid, String password, String securitytype) {

        // The password is never logged: an empty password logs as "none", any other value as "*".
        if (password != null && password.isEmpty()) {
            Trace.d(CMConstants.TAG_NAME, "mgk==> , channel = " + channel + ", direct_ssid = " + direct_ssid
                    + ", softap_ssid = " + softap_ssid + ", ps = none"
                    + ", securitytype = " + securitytype);
        } else {
            Trace.d(CMConstants.TAG_NAME, "mgk==> , channel = " + channel + ", direct_ssid = " + direct_ssid
                    + ", softap_ssid = " + softap_ssid + ", ps = *"
                    + ", securitytype = " + securitytype);
        }
        // To Check whether the device can support Samsung Wifi Direct.
        boolean isSamsungWifidirect = CMUtil.isSamsungWifiDirect(mContext);

        Trace.d(CMConstants.TAG_NAME, "mgk==> , isSamsungWifidirect = "
                + isSamsungWifidirect);
        if (!direct_ssid.isEmpty()
                && isSamsungWifidirect
                && BTService.IS_BT_SAP_CONNECTED) {
            CMService.getInstance().setUseSamsungWifidirect(true);
        } else {
            CMService.getInstance().setUseSamsungWifidirect(false);
        }

        if (BTService.IS_BT_SAP_CONNECTED) {
            String targetSSID = "";
            if (!direct_ssid.isEmpty()) {
                targetSSID = direct_ssid;
            } else if (!softap_ssid.isEmpty()) {
                targetSSID = softap_ssid;
            }
            Trace.d(TAG, "func showWifiManagerDialog call");
            showWifiManagerDialog(targetSSID, password);
        }

        if (CMService.mWifiManager != null) {
            try {
                if (!CMService.mWifiManager.isWifiEnabled()) {
                    CMService.mWifiManager.setWifiEnabled(true);
                    Trace.d(
                            CMConstants.TAG_NAME,
                            "goCMMainActivity, WIFI ON!!!");
                    int mBatteryValue = BTJsonSerializable.BTWidgetInfoMsg.mBatteryValue;
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Refreshes CMService's view of the current Wi-Fi connection. Only in Wi-Fi Direct mode, and
     * only while not already connected, it stores the target SSID in CMInfo and starts a Wi-Fi
     * Direct scan; password is not used here.
     */
    private void showWifiManagerDialog(String targetSSID, String password) {
        Trace.d(CMConstants.TAG_NAME, "mgk==> showWifiManagerDialog(), ssid = " + targetSSID + ", CMService.mUseSamsungWifidirect = "
                + CMService.mUseSamsungWifidirect);
        CMService.getInstance().checkCurrentWifiConnection();
        if (CMService.mUseSamsungWifidirect) {
            Trace.d(
                    CMConstants.TAG_NAME,
                    "mgk==> showWifiManagerDialog(), CMService.IS_WIFI_DIRECT_CONNECTED = "
                            + CMService.IS_WIFI_DIRECT_CONNECTED);
            if (!CMService.IS_WIFI_DIRECT_CONNECTED) {
                CMInfo.getInstance().setTargetSSID(targetSSID);
                CMService.getInstance().startWifiDirectScan();
                Trace.d(TAG, "func startWifiDirectScan() call");
            }
        }
    }

    /**
     * Called when the firmware download has completed.
     */
    void onDownloadComplete() {
        // Persists status 1 and the file name so a later checkAndDownloadFW, even in a new
        // session, can reuse this file instead of downloading again.
        btnUpdate.setEnabled(false);
        isfirmwareDownloadComplete = true;
        btnUpdate.setText(R.string.SS_CHECK_FOR_UPDATES_ABB);
        Util.saveBinaryFileStatus(mContext, 1);
        Util.saveBinaryFileName(mContext, Util.getFileName());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPopup.dismissPopup();
                mPopup = Popup.getPopup(mContext, mHandler,
                        getHeightWidth());
            }
        });


        // Check Phones Bluetooth is on and paired with Gear
        if (BTService.IS_BT_SAP_CONNECTED) {
            Trace.d(TAG, "firmware : Batt" + ReceivedWidgetInfo.getInstance().getBatteryInfo() + " memo:" + ReceivedWidgetInfo.getInstance().getFreeMemoryInfo());
            UpdateGearActivity.sendSleepOffDismiss();
            Trace.d(TAG, "func startCopyFWToCamera() call");
            startCopyFWToCamera();
        } else {
            btnUpdate.setEnabled(true);
            BTService.BT_AUTO_CONNECTION = true;
            mPopup.showPopupForConnectionError();
        }

    }

    /**
     * To start Copy for server
     */
    void startCopyFromServer() {
        // Handles message 35: marks the copy as running, then shows the copy popup and the copy
        // notification on the UI thread.
        btnUpdate.setEnabled(true);
        isCopying = true;

        mContext = this;
        mPopup.dismissDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPopup.showPopupForCopy();
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPopup.showNotificationForCopy();
            }
        });
    }

    /**
     * Creates the static handler on the calling thread's looper; from onCreate that is the main
     * thread, so handleMessage runs there and its runOnUiThread calls run at once. Each msg.what
     * code selects one step of the update flow.
     */
    public void createHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 10: // download progress
                        final DownloadInfo progress = (DownloadInfo) msg.obj;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPopup.updateValue(progress);
                            }
                        });
                        break;
                    case 20: // download complete
                        Trace.d(TAG, "firmware : Handler call in DOWNLOAD_COMPLETE");
                        // msg.obj must be an Integer; it becomes the new isDownloading value
                        // before the copy is attempted.
                        isDownloading = (Integer) msg.obj;
                        onDownloadComplete();
                        RUNNING_FIRMWARE_DOWNLOAD = false;

                        break;
                    case 30: // install on gear
                        installOnGear();

                        break;
                    case 754: // install confirmed
                        installOnGearOKbtnPress();

                        break;


                    case 69: // install rejected
                        installRejectOnGear();
                        break;
                    case 400: // firmware copy failed

                        // Ignored after forceFullClosedDownload. Otherwise the button returns, the
                        // copy is marked failed, the failure popup shows, and 3 seconds later
                        // mRunnableNoriFail shows the failure notification if no new copy has
                        // started.
                        if (mAppcloseCopyReturnNotificationNotShow) {
                            btnUpdate.setEnabled(true);
                            Trace.d(TAG, "firmware : Handler call to FW_COPY_FAILED ");
                            mPopup = Popup.getPopup(mContext, mHandler,
                                    getHeightWidth());
                            isCopying = false;
                            isFirmwareCopyfailed = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPopup.showPopupForCopyFaild();
                                }
                            });
                            mHandlerRunnableNotiFail.postDelayed(mRunnableNoriFail, 3000);
                        }

                        break;

                    case 35: // start copy
                        startCopyFromServer();
                        break;
                    case 70: // show gear connect
                        mPopup = Popup.getPopup(mContext, mHandler,
                                getHeightWidth());
                        mPopup.showPopupForGearConnect();
                        // Shows the connect popup and starts a copy only when none is running, so
                        // repeated 70 messages do not start parallel copies.
                        if (!isCopying) {
                            startCopyFWToCamera();
                        }
                        break;
                    case 40: // copy progress
                        final DownloadInfo copyProgress = (DownloadInfo) msg.obj;
                        // The popup controller is fetched again before each progress update so
                        // progress reaches the current screen; the notification is updated as
                        // well.
                        mPopup = Popup.getPopup(mContext, mHandler,
                                getHeightWidth());
                        mPopup.updateValue(copyProgress);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPopup.updateNotificationValue(copyProgress);
                            }
                        });
                        break;
                    case 532: // copy failed

                        mPopup.showPopupForCopyFaild();
                        break;

                    case 45: // firmware info received
                        onGetFWInfo();
                        break;

                    case 50: // start firmware download

                        downloadFirmware();
                        break;

                    case 46: // download already running
                        showDownloadRunning();
                        break;
                    case 403: // no network
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPopup.showPopupForDownloadPausedWifiOnlyDisable();
                            }
                        });

                        break;
                    case 57: // download cancelled
                        RUNNING_FIRMWARE_DOWNLOAD = false;
                        break;

                    case 410: // wifi check
                        // msg.obj must be an Integer task code, which is handed to checkWifiState.
                        int TASK = (Integer) msg.obj;
                        checkWifiState(TASK);
                        break;
                    case 200: // wifi disconnected
                        showWifiDisconnectPopup();
                        break;


                }
            }
        };
    }

    /**
     * To show already download running status
     */
    void showDownloadRunning() {
        // Handles message 46: replaces any dialog with the download progress popup and marks the
        // download as running.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPopup.dismissDialog();
                mPopup.showPopupForDownload();
                RUNNING_FIRMWARE_DOWNLOAD = true;
            }
        });
    }

    /**
     * Sends the install command to the Gear 360.
     */
    void installOnGearOKbtnPress() {
        // Runs after installOnGear has passed its checks (message 754). Unless the camera is
        // recording, it sends the install command over the SAP link, or shows a connection error
        // without one. The button then reads "latest version installed" and is disabled in both
        // cases. While recording it shows copy failed instead.
        mPopup = Popup
                .getPopup(mContext, mHandler, getHeightWidth());
        isCopyCompleted = false;
        if (isRecordingToastShown == false) {
            Trace.d(TAG, "firmware : Start Install  comand");
            if (BTService.IS_BT_SAP_CONNECTED) {
                BTService.getInstance().sendFWInstallJson();
            } else {
                mPopup.showPopupForConnectionError();
            }
            btnUpdate.setText(getString(R.string.TS_LATEST_VERSION_INSTALLED_BUTTON_ABB));
            btnUpdate.setEnabled(false);
        } else {
            mPopup = Popup
                    .getPopup(mContext, mHandler, getHeightWidth());
            mPopup.dismissPopup();
            mPopup.showPopupForCopyFaild();
        }
    }

    /**
     * Checks camera memory and battery before installing.
     */
    void installOnGear() {
        // Handles message 30. It refuses the install when the camera's free memory is 350 or less,
        // or its battery value is below 2, and re-enables the button. For example free memory 350
        // fails and 351 passes. On success it dismisses the popup and posts 754 to send the
        // install command.
        mPopup = Popup.getPopup(mContext, mHandler,
                getHeightWidth());
        cameraMemoryAvailable = ReceivedWidgetInfo.getInstance().getFreeMemoryInfo();
        cameraBatteryAvailable = ReceivedWidgetInfo.getInstance().getBatteryInfo();
        if (cameraMemoryAvailable <= 350) {
            btnUpdate.setEnabled(true);
            mPopup.showPopupForMemoryError("Gear360", 350);
        } else if (cameraBatteryAvailable < 2) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnUpdate.setEnabled(true);
                    mPopup.showPopupForBatteryError("Gear360", 40);
                }
            });
        } else {

            mPopup.dismissPopup();
            mHandler.obtainMessage(754, 0).sendToTarget();
        }
    }


    /**
     * Handles message 69: sends the install-reject command to the camera over the SAP link, or
     * shows a connection error without one. While recording it shows copy failed instead.
     */
    void installRejectOnGear() {
        mPopup = Popup
                .getPopup(mContext, mHandler, getHeightWidth());
        if (isRecordingToastShown == false) {
            Trace.d(TAG, "firmware : Start Install Reject comand");
            if (BTService.IS_BT_SAP_CONNECTED) {
                BTService.getInstance().sendFWInstallRejectJson();
            } else {
                mPopup.showPopupForConnectionError();
            }

        } else {
            mPopup = Popup
                    .getPopup(mContext, mHandler, getHeightWidth());
            mPopup.dismissPopup();
            mPopup.showPopupForCopyFaild();
        }

    }

    /**
     * Wifi connection state change
     *
     * @param TASK Task to be done
     */
    void checkWifiState(int TASK) {
        // Network Reconnected
        if (isNetworkAvailable() && (wifiConnectedFlag || isMobileNetwork())) {
            // A network counts as back when a connection exists and it is either Wi-Fi (per
            // wifiConnectedFlag) or mobile. The download popup then returns only if a download is
            // running.
            Trace.d(TAG, "firmware : Wifi reconnected");

            if (isDownloading == 1) {
                mPopup.showPopupForDownload();
            }
        }
    }

    // On network state change
    void showWifiDisconnectPopup() {
        // Handles message 200: the disconnection error appears only when neither mobile data nor
        // Wi-Fi is connected.
        if (!isMobileNetwork() && !wifiConnectedFlag) {
            mPopup.showPopupForDeviceDisConnectionError();
        }

    }

    /**
     * Reads the Wi-Fi-only preference, which defaults to true when unset.
     */
    boolean isWifiOnlyEnabled() {
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        boolean result = pref.getBoolean("SPWifiOnly", true);
        return result;
    }

    LinearLayout ll_auto_update;

    /**
     * Handle checkbox click event
     */
    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // Writes each checkbox change straight to preferences: the auto-update box to
        // SPAutoUpdateCheckForFirmware, the Wi-Fi-only box to SPWifiOnly.
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            Trace.d(TAG, "firmware : isChecked");
            if (buttonView == mCheckBoxAutoUpdate) {
                saveOnSharedPreference("SPAutoUpdateCheckForFirmware", isChecked);
            } else if (buttonView == mCheckBoxWifiOnly) {
                saveOnSharedPreference("SPWifiOnly", isChecked);
            }
        }
    };

    /**
     * Handle UI button click event
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        // The main button clears Popup's hidden flag and resets its label before starting
        // updateNow; the update row starts updateNow without those resets. The test button shows
        // the copy-again popup and removes the DownloadManager entry saved under DownloadID, using
        // 0 when none is stored.
        @Override
        public void onClick(View v) {
            if (v == btnUpdate) {
                Trace.d(TAG, "firmware : Cliecked on update now button");
                btnUpdate.setText(R.string.SS_CHECK_FOR_UPDATES_ABB);
                Popup.isHideButtonPress = false;
                updateNow();
            } else if (v == llUpdateNow) {
                updateNow();

            } else if (v == ll_auto_update) {
                Trace.d(TAG, "firmware : auto update layout pressed");

            } else if (v == tvWifiOnly) {
                // No action

            } else if (v == btnTest) {

                mPopup.showPopupForCopyAgain();
                long downloadID = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getLong("DownloadID", 0);
                DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                manager.remove(downloadID);

            }

        }
    };

    /**
     * Save Some Value in shared preference
     *
     * @param key
     * @param value
     */
    void saveOnSharedPreference(String key, boolean value) {
        // commit() writes synchronously, so the value is on disk before the next read.
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Setting CheckBox state WifiOnly and Auto update
     */
    void setCheckBoxState() {
        // Both boxes default to unchecked when their keys are unset.
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        boolean wifiOnly = pref.getBoolean("SPWifiOnly", false);
        mCheckBoxWifiOnly.setChecked(wifiOnly);
        wifiOnly = pref.getBoolean("SPAutoUpdateCheckForFirmware", false);
        mCheckBoxAutoUpdate.setChecked(wifiOnly);
    }

    /*
     * This method will be use to register some local broadcast which will get
     * messages from inside Gear 360 Manager .
     */
    private void registerLocalBroadcastReceiver() {
        // One receiver handles locale, download, Wi-Fi state and FROM_CM broadcasts. It is
        // registered twice with different filters, and the single unregisterReceiver in onDestroy
        // removes both registrations.
        if (!mIsLocalBroadcastReceiverRegistered) {
            Trace.d(TAG, "firmware : registering broadcast");
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_LOCALE_CHANGED);
            filter.addAction("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            filter.addAction(Intent.ACTION_MAIN);
            filter.addAction(Intent.CATEGORY_LAUNCHER);
            registerReceiver(mNetworkReciever, filter);
            // FROM_CM comes from the app itself: only a sender holding the app's signature permission reaches it
            registerReceiver(mNetworkReciever, new IntentFilter("com.samsung.android.samsunggear360manager.intent.FROM_CM"), "com.samsung.android.samsunggear360manager.permission.MSG_NOTIFY_SEND", null);
            mIsLocalBroadcastReceiverRegistered = true;
        }
    }

    /**
     * Leaving the screen dismisses the current dialog. It then raises the install popup when a
     * copy has completed, or copy-again when a copy failed, and marks the activity as
     * backgrounded.
     */
    @Override
    protected void onPause() {

        Trace.d(TAG, "firmware : ACtivity is onPause");
        super.onPause();
        // Check is there any downloading or Wating for Install start

        mPopup.dismissDialog();

        if (isCopyCompleted) {
            if (mPopup.isLaterbuttonPress) {
                mPopup.showPopupForInstall();
            } else {
                mPopup.showPopupForInstall();
            }
        }
        if (isFirmwareCopyfailed) {
            mPopup.showPopupForCopyAgain();
        }

        setBackground(true);
    }

    /**
     * Rebuilds the popup that matches the static flow state. With a tap on a copy notification and
     * a completed copy, it shows the install popup. With a running download or copy, it shows
     * progress unless the user hid it and did not come from the notification. A pending update
     * notification shows the download offer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setCheckBoxState();
        Trace.d(TAG, "firmware : Onresume");
        mContext = this;

        Trace.d(TAG, "firmware : Start on resume");
        registerLocalBroadcastReceiver();
        if (!isNotificationClickedListenerRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_LOCALE_CHANGED);
            filter.addAction("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
            registerReceiver(mNotificationClickedListener, filter);
            isNotificationClickedListenerRegistered = true;
        }
        if (isCopyCompleted && isCopyNotificationClickcall) {
            isCopyNotificationClickcall = false;
            mPopup.showPopupForInstall();
        }
        Trace.d(TAG, "firmware : mPopup.isHideButtonPress :" + Popup.isHideButtonPress + " , isCopyNotificationClickcall" + isCopyNotificationClickcall);
        if (isDownloading == 1) {
            if (!Popup.isHideButtonPress || isCopyNotificationClickcall) {
                btnUpdate.setText(R.string.SS_CHECK_FOR_UPDATES_ABB);
                isCopyNotificationClickcall = false;
                mPopup.showPopupForDownload();
            }
        }
        if (isCopying) {
            if (!Popup.isHideButtonPress || isCopyNotificationClickcall) {
                isCopyNotificationClickcall = false;
                btnUpdate.setText(R.string.SS_CHECK_FOR_UPDATES_ABB);
                mPopup = Popup.getPopup(mContext, mHandler,
                        getHeightWidth());
                Trace.d(TAG, "firmware : Is copying...show copy dialog");
                // The copy popup is refilled from Popup's stored values. For example, 40, 120 and
                // 300 give "40%", a bar at 40 and "120MB/300MB".
                mPopup.showPopupForCopy();
                (Popup.percentCopied).setText(Popup.percentDownloadedValue + "%");
                (Popup.mProgressBar).setProgress(Popup.percentDownloadedValue);
                (Popup.amountCopied).setText(Popup.DownloadedValueSize + "MB/" + Popup.DownloadedValueTotalSize + "MB");
            }
        }
        if (NotificationAvailable) {
            mPopup.showPopupForNotRoaming();
            mPopup.btnDownload.setText(getString(R.string.TS_DOWNLOAD_ACBUTTON_ABB));
        }
        setBackground(false);

    }

    @Override
    protected void onStop() {

        super.onStop();
        Trace.d(TAG, "firmware : OnStop");
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        Trace.d(TAG, "firmware : Onrestart");
        mContext = this;
    }

    /**
     * Flags the destroyed state, closes the popup, unregisters both receivers if registered and
     * releases the wake lock if held.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Trace.d(TAG, "firmware : ACtivity is onDestroy");

        UpdateGearActivityDestroy = true;
        mPopup.dismissPopup();
        if (mIsLocalBroadcastReceiverRegistered) {
            unregisterReceiver(mNetworkReciever);
            mIsLocalBroadcastReceiverRegistered = false;
        }
        if (isNotificationClickedListenerRegistered) {
            unregisterReceiver(mNotificationClickedListener);
            isNotificationClickedListenerRegistered = false;
        }
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * Launch source read from the FROM extra in onCreate; "RVF" starts the update immediately.
     */
    private String mCameFrom = "";

    /*
     * BroadcastReceiver to get intent from Samsung Connection Manager.
     */
    private BroadcastReceiver mNetworkReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Three sequential checks run on each intent. A locale change, in the foreground only,
            // restarts the activity. The FROM_CM block handles Bluetooth loss and UPnP teardown.
            // The final if/else chain handles Wi-Fi state, then FROM_CM again, then download
            // notification taps. A FROM_CM intent therefore passes through both FROM_CM blocks.
            String receiveAction = null;

            if (intent != null) {
                receiveAction = intent.getAction();
                Trace.d(TAG, "Get Broad Cast Action:" + receiveAction);
            }
            if (!isBackground()) {
                if (intent != null
                        && intent.getAction().equals("android.intent.action.LOCALE_CHANGED")) {

                    Trace.d(TAG, "firmware: , android.intent.action.LOCALE_CHANGED");
                    // The launch intent is reused to start a fresh copy of the screen, which
                    // reloads text for the new locale.
                    Intent i = getIntent();
                    finish();

                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }
            // Wifi connect disconnect handling
            if (intent != null
                    && "com.samsung.android.samsunggear360manager.intent.FROM_CM".equals(intent
                    .getAction())) {
                // On Bluetooth loss during a download with a usable network, the download goes on
                // and auto-reconnection is turned off. During a copy, the copy stops with a
                // connection error and the copy notification is cleared 3 seconds later. With
                // neither running, the screen closes.
                if (intent.getExtras() != null) {
                    String extraInfo = intent
                            .getExtras()
                            .getString(
                                    "com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM");
                    if (extraInfo != null) {

                        if (extraInfo
                                .equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_DISCONNECTED")) {
                            Trace.d(TAG, "UpdateGearActivity finished, BT disconnected.");

                            if (RUNNING_FIRMWARE_DOWNLOAD && isNetworkAvailable() && (wifiConnectedFlag || isMobileNetwork())) {
                                BTService.BT_AUTO_CONNECTION = false;
                                if (mPopup != null) {
                                    mPopup.showPopupForDownload();
                                }
                            } else {
                                if (isCopying) {
                                    if (mPopup != null) {
                                        Trace.d(TAG, "UpdateGearActivity finished, Coping finished becuse BT remove.");
                                        mPopup = Popup.getPopup(mContext, mHandler,
                                                getHeightWidth());
                                        mPopup.dismissDialog();

                                        mPopup.showPopupForConnectionError();
                                        mHandlerRunnableNoticlear.postDelayed(mRunnableNori, 3000);
                                    }
                                    isCopying = false;
                                } else {
                                    finish();

                                }

                            }


                        } else if (extraInfo
                                .equals("com.samsung.android.samsunggear360manager.extravalue.WIFI_DISCONNECTED")) {
                            Trace.d(TAG, "==> rrr : EXTRA_VALUE_NETWORKCHANGE_WIFIDISCONNECTED isWaitingForUPNPDisconnect : "
                                    + isWaitingForUPNPDisconnect);
                            // Second half of startCopyFWToCameraFuncextend: once the UPnP
                            // disconnect has dropped Wi-Fi, the fw-download command is sent over
                            // Bluetooth, and only once per request.
                            if (isWaitingForUPNPDisconnect) {
                                Trace.d(TAG, "firmware: ,At the first EXTRA_VALUE_NETWORKCHANGE_WIFIDISCONNECTED");

                                Trace.d(TAG, "updateproblem, Wifi direct disconnected. Hopefully from unsubscribing. ");
                                sendBTMessageForFWDownload();
                                isWaitingForUPNPDisconnect = false;
                            }
                        }


                    }


                }
            }
            // Wifi connect disconnect handling
            if (receiveAction.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // A Wi-Fi state change must carry EXTRA_NETWORK_INFO; its state alone drives
                // wifiConnectedFlag.
                final WifiManager connManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                final NetworkInfo.State wifi = networkInfo.getState();
                Trace.d(CMConstants.TAG_NAME, "firmware : Wifi Network change effect");
                // Wifi Connected
                if (wifi == NetworkInfo.State.CONNECTED) {
                    // On connect the flag is set, the checking notification is cleared, and a
                    // running download's popup returns unless the user hid it.
                    wifiConnectedFlag = true;
                    showCheckingforUPNotificationclear();
                    if (isDownloading == 1) {
                        if (!Popup.isHideButtonPress) {
                            mPopup.showPopupForDownload();
                        }

                    }
                    Trace.d(TAG, "firmware: ,NetworkInfo.State.CONNECTED");
                }

                // Wifi Disconnected
                if (wifi == NetworkInfo.State.DISCONNECTED) {

                    // On disconnect the dialog is dismissed only if no mobile data remains. A
                    // running download gets message 200 and a running copy gets 400 (copy failed).
                    if (!isMobileNetwork()) {
                        mPopup.dismissDialog();
                    }
                    Trace.d(TAG, "firmware: ,NetworkInfo.State.DISCONNECTED");
                    wifiConnectedFlag = false;
                    if (isDownloading == 1) {
                        mHandler.obtainMessage(200).sendToTarget();
                        Trace.d(TAG, "Wifi Disconnected");
                    }

                    if (isCopying) {
                        mHandler.obtainMessage(400, 0).sendToTarget();
                        Trace.d(TAG, "Copy stop for Wifi Disconnected");
                    }
                }
            }
            // BT connect disconnect handling
            else if (intent != null
                    && "com.samsung.android.samsunggear360manager.intent.FROM_CM".equals(intent
                    .getAction())) {
                // The string, int and Bundle extras are read under three keys; the int is the
                // camera result code used below and defaults to -1.
                Trace.d(CMConstants.TAG_NAME, "INTENT_FROM_CM~");
                String extraInfo = null;
                int extraInfo2 = -1;
                Bundle extraInfo3 = null;
                if (intent != null) {
                    if (intent.getExtras() != null) {
                        extraInfo = intent
                                .getExtras()
                                .getString(
                                        "com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM");
                        extraInfo2 = intent
                                .getExtras()
                                .getInt("com.samsung.android.samsunggear360manager.key.EXTRA_KEY2_FROM_CM", -1);
                        extraInfo3 = intent
                                .getExtras()
                                .getBundle("com.samsung.android.samsunggear360manager.key.EXTRA_KEY3_FROM_CM");
                        Trace.d(
                                CMConstants.TAG_NAME,
                                "extraInfo = " + extraInfo + ", extraInfo2 = " + extraInfo2
                                        + ", bundle = " + extraInfo3);
                    }
                }

                // Wi-Fi loss reported by the connection manager also ends a running copy with the
                // copy-failed popup.
                if (extraInfo != null) {
                    if (extraInfo
                            .equals("com.samsung.android.samsunggear360manager.extravalue.WIFI_DISCONNECTED")) {
                        Trace.d(CMConstants.TAG_NAME, "firmware:  Wifi disconnected -> WIFI_DISCONNECTED");

                        if (isCopying) {
                            isCopying = false;
                            if (mPopup != null) {
                                mPopup.showPopupForCopyFaild();
                            }
                        }

                    } else if (extraInfo
                            .equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_CONNECED")) {
                        mPopup.dismissPopup();
                        BTSAPConnectedDeviceInfo.getInstance();
                        BluetoothDevice device = BTSAPConnectedDeviceInfo
                                .getBTSAPConnectedDeviceInfo();
                        Trace.d(
                                CMConstants.TAG_NAME_BT,
                                "BTMain, EXTRA_VALUE_BT_SAP_CONNECED, device.getName() = "
                                        + device.getName());
                        Trace.d(
                                CMConstants.TAG_NAME_BT,
                                "BTMain, EXTRA_VALUE_BT_SAP_CONNECED, device.getAddress() = "
                                        + device.getAddress());

                        // The connected camera's name and address are saved so connectToCamera can
                        // reconnect to the same device later.
                        CMSharedPreferenceUtil
                                .put(mContext,
                                        "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME",
                                        device.getName());
                        // Store the connected device address in the SharedPreferences.
                        CMSharedPreferenceUtil
                                .put(mContext,
                                        "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS",
                                        device.getAddress());
                        // currentJob selects the work left pending until the link came up.
                        if (currentJob == 50) {
                            checkAndDownloadFW();
                        } else if (currentJob == 60) {
                            sendBTMsgForMemoryAndBattery();
                        }

                        try {
                            // Download running time camera off affter that Camera on and BT connected again :
                            Trace.d(TAG, "Download running time camera off affter that Camera on and BT connected again :");
                            // The copy restarts after reconnection only when the download finished
                            // in this session, no copy is running and no download is in progress.
                            PackageManager packageManager = mContext.getPackageManager();
                            ActivityInfo activity = packageManager
                                    .getActivityInfo(UpdateGearActivity.this.getComponentName(),
                                            0);
                            Trace.d(TAG, "firmware==>Current Activity name:" + activity.name);
                            if (activity.name
                                    .equals("com.samsung.android.samsunggear360manager.app.btm.UpdateGearActivity")
                                    && !isCopying && isfirmwareDownloadComplete && isDownloading == 0) {
                                Trace.d(TAG, "Camera on and BT connected again : so copy start");
                                btnUpdate.setEnabled(false);
                                btnUpdate.setText(R.string.SS_CHECK_FOR_UPDATES_ABB);
                                startCopyFWToCamera();
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        // BT command response handler in case of not successful
                        // Error popup
                    } else if (extraInfo
                            .equals("com.samsung.android.samsunggear360manager.extravalue.COMMAND_RESPONSE_RCODE")) {
                        Trace.d(
                                CMConstants.TAG_NAME,
                                "Update Gear Activity, EXTRA_VALUE_BT_COMMAND_RESPONSE_RCODE, r-code = "
                                        + extraInfo2);
                        // Result codes of 0 or below and code 105 are ignored; every other code
                        // goes to showErrorDialog.
                        if (extraInfo2 > 0 && extraInfo2 != 105) {
                            showErrorDialog(extraInfo2);
                        }
                    }

                }
            } else if (intent != null
                    && intent.getAction().equals("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED")) {
                // A tap on the system download notification closes the current popup and opens the
                // download progress popup.
                mPopup.dismissPopup();
                mPopup.showPopupForDownload();
                Trace.d(TAG, "firmware :notification clicked");

            }
        }
    };

    /**
     * Registered in onResume. A tap on the download notification starts this activity again and
     * opens the download progress popup.
     */
    BroadcastReceiver mNotificationClickedListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String receiveAction = intent.getAction();

            if (intent.getAction().equals("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED")) {
                Intent i = new Intent(mContext, UpdateGearActivity.class);
                startActivity(i);
                mPopup.dismissPopup();
                mPopup.showPopupForDownload();
                Trace.d(TAG, "notification clicked");
            }
        }
    };


    /**
     * Handler on the main thread for delayed notification work; forceFullClosedDownload also posts
     * mRunnableNori through it.
     */
    Handler mHandlerRunnableNotiFail = new Handler();
    /**
     * Shows the copy-failed notification only if no new copy began during the delay.
     */
    Runnable mRunnableNoriFail = new Runnable() {
        public void run() {
            if (!isCopying) {
                Trace.d(TAG, "copy nofication clear fail show");
                mPopup.showFailtocopyNotification();
            }
        }
    };

    Handler mHandlerRunnableNoticlear = new Handler();
    /**
     * Clears the copy notification; posted 3 seconds after a Bluetooth loss during a copy and 600
     * ms after forceFullClosedDownload.
     */
    Runnable mRunnableNori = new Runnable() {
        public void run() {
            Trace.d(TAG, "copy nofication clear");
            mPopup.closeCopyNotificationAppClosed();
        }
    };

    public Handler mHandlerRunnable = new Handler();
    /**
     * Shows the install popup when posted on mHandlerRunnable.
     */
    public Runnable mRunnable = new Runnable() {
        public void run() {
            Trace.d(TAG, "Copy complete and showPopupForInstall popup");
            mPopup.showPopupForInstall();

        }
    };

    /**
     * Mobile data counts when it is connected or still connecting.
     */
    boolean isMobileNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (info != null && info.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Roaming is taken from the active network; with no active network the answer is false.
     */
    private boolean isOnRoaming() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        boolean isRoaming = false;
        if (networkInfo != null) {
            isRoaming = networkInfo.isRoaming();
        }
        return isRoaming;
    }

    /**
     * True only when an active network of any type is fully connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Static accessors for readXmlStatus.
     */
    public static void setReadXmlStatus(boolean status) {
        readXmlStatus = status;
    }

    public static boolean getReadXmlStatus() {
        return readXmlStatus;
    }


    // For sending get request
    Boolean canReadXml = false;
    /**
     * Last status read by Util.getBinaryFileStatus; 1 means a downloaded firmware file was
     * recorded.
     */
    int binaryFileStatus;

    /**
     * Posts the "checking" notification, then fetches both server responses on a new thread. The
     * version list is saved in Util. The hash file address is taken from the second response and
     * the file itself is fetched. Finally message 45 is posted so onGetFWInfo can compare versions
     * on the main thread.
     */
    public void sendGetRequest() {
        showCheckingforUPNotification();
        Trace.d(TAG, "firmware : XML : send getrequest");
        Trace.d(TAG, "firmware : Start reading data from URL");
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection theConnection = null;
                HttpURLConnection theConnectioncertification = null;
                Trace.d(TAG, "firmware We have to check URL : if camare give us or not");
                Trace.d(TAG, "firmware Camera give us FW download URL ? : " + ReceivedWifiApInfo.getInstance().getfwDownloadURL());
                boolean is_fota_test = false;
                // The camera-supplied address replaces the fixed list address whenever it is
                // neither "NONE" nor empty.
                if (ReceivedWifiApInfo.getInstance() != null) {
                    if (ReceivedWifiApInfo.getInstance().getfwDownloadURL().equals("NONE") || ReceivedWifiApInfo.getInstance().getfwDownloadURL().equals("")) {
                        is_fota_test = false;

                    } else {
                        is_fota_test = true;
                    }
                }

                if (is_fota_test) {
                    Trace.d(TAG, "firmware#### FOTA TEST ####");
                }
                try {
                    BufferedInputStream in = null;
                    BufferedInputStream In_certification = null;
                    if (is_fota_test) {
                        // Hit the url given by the camera directly
                        if (ReceivedWifiApInfo.getInstance() != null) {
                            theConnection = (HttpURLConnection) new URL(ReceivedWifiApInfo.getInstance().getfwDownloadURL()).openConnection();
                        }
                    } else {
                        theConnection = (HttpURLConnection) new URL("https://firmware.vendor.example/common/support/firmware/downloadUrlList.do?prd_mdl_name=SM-C200V2&loc=global").openConnection();
                    }

                    // The second request fetches the list that names the hash file, requested from
                    // the same host with a different model parameter.
                    theConnectioncertification = (HttpURLConnection) new URL("https://firmware.vendor.example/common/support/firmware/downloadUrlList.do?prd_mdl_name=SM-C200V2hash&loc=global").openConnection();
                    theConnection.setRequestProperty("Accept-Charset", "UTF-8");
                    theConnectioncertification.setRequestProperty("Accept-Charset", "UTF-8");
                    // Only connecting is limited to 60 seconds; a connect timeout ends in the
                    // SocketTimeoutException branch below.
                    theConnection.setConnectTimeout(60 * 1000);
                    theConnectioncertification.setConnectTimeout(60 * 1000);
                    HttpURLConnection httpConn = theConnection;
                    HttpURLConnection httpConncon = theConnectioncertification;

                    int responseCode = httpConn.getResponseCode();
                    String responseMessage = httpConn.getResponseMessage();

                    int responseCodetemp = httpConncon.getResponseCode();
                    String responsecodemessage = httpConncon.getResponseMessage();

                    // Both responses must be below 400. If either fails, the network-error popup
                    // shows, both streams stay null, and the steps below go on with empty strings.
                    if (responseCode < 400 && responseCodetemp < 400) {
                        in = new BufferedInputStream(theConnection.getInputStream(), 8192);
                        In_certification = new BufferedInputStream(theConnectioncertification.getInputStream(), 8192);
                    } else {
                        InputStream errorInputStream = httpConn.getErrorStream();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Trace.d(TAG, "firmware : URL reading time error in,eror code: 400");
                                mPopup.showPopupForNetworkError();
                            }
                        });
                    }

                    String responseString = "";
                    if (in != null) {
                        responseString = convertStreamToString(in);
                    }
                    Trace.d(TAG, "firmware : firmware responseString :" + responseString);
                    String responseStringCinfig = "";
                    if (In_certification != null) {
                        responseStringCinfig = convertStreamToString(In_certification);
                    }
                    Trace.d(TAG, "firmware : firmware responseString of certification :" + responseString);

                    // The list is stored for onGetFWInfo, and the hash file must download before
                    // message 45, so the code is in place when the copy is checked.
                    Util.setXmlString(responseString);
                    String URL_of_certification = Util.getFirmwareCertificationInfoFromXml(responseStringCinfig);
                    downloadCertificationFile(URL_of_certification);

                    Trace.d(TAG, "firmware Download XML " + responseString);
                    canReadXml = true;
                    // canReadXml is set before the message is posted so onGetFWInfo reads the new
                    // value.
                    mHandler.obtainMessage(45, 45).sendToTarget();
                } catch (SocketTimeoutException e) {
                    // A timeout shows the download-paused popup (message 403) and skips the
                    // version check.
                    mHandler.obtainMessage(403, 0).sendToTarget();
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other failure posts 45 with canReadXml false, so onGetFWInfo shows the
                    // network error.
                    canReadXml = false;
                    mHandler.obtainMessage(45, 45).sendToTarget();
                    e.printStackTrace();
                } finally {
                    if (theConnection != null) {
                        theConnection.disconnect();
                    }
                    if (theConnectioncertification != null) {
                        theConnectioncertification.disconnect();
                    }
                }
            }
        });
        mThread.start();
    }

    /**
     * Reads the stream line by line with the platform default charset and appends '\n' after each
     * line, so "a\r\nb" becomes "a\nb\n". A read error returns whatever was read so far.
     */
    public String convertStreamToString(InputStream is) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(is), 8192);
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                sb.append(line);
                sb.append('\n');
            }
        } catch (Exception e) {

        }
        return sb.toString();
    }


    /**
     * Downloads the hash file to the app's private directory and stores its text as
     * certificationCode through Util. Any status other than 200 leaves the stored code unchanged.
     * Being static, it needs mContext set by the activity first.
     */
    public static void downloadCertificationFile(String fileURL)
            throws IOException {
        HttpURLConnection httpConncon = (HttpURLConnection) new URL(fileURL).openConnection();
        int responseCode = httpConncon.getResponseCode();

        // always check HTTP response code first
        if (responseCode == HttpURLConnection.HTTP_OK) {
            String fileName = "";
            String disposition = httpConncon.getHeaderField("Content-Disposition");
            String contentType = httpConncon.getContentType();
            int contentLength = httpConncon.getContentLength();
            // The parsed file name is only printed; the file is saved under Util.getCONFileName.
            if (disposition != null) {
                // extracts file name from header field
                int index = disposition.indexOf("filename=");
                // index + 10 skips `filename="` and the end index drops the closing quote. For
                // `attachment; filename="h.txt"` this yields h.txt. A header that starts with
                // "filename=" gives index 0 and leaves the name empty.
                if (index > 0) {
                    fileName = disposition.substring(index + 10,
                            disposition.length() - 1);
                }
            } else {
                // extracts file name from URL
                fileName = fileURL.substring(fileURL.lastIndexOf("/") + 1,
                        fileURL.length());
            }

            System.out.println("Content-Type = " + contentType);
            System.out.println("Content-Disposition = " + disposition);
            System.out.println("Content-Length = " + contentLength);
            System.out.println("fileName = " + fileName);

            // opens input stream from the HTTP connection
            InputStream inputStream = httpConncon.getInputStream();
            // getDir creates the private directory if needed, and set_permission then adjusts its
            // mode.
            String internal_path = mContext.getDir("Gear360", Context.MODE_PRIVATE).getAbsolutePath();
            set_permission(internal_path, 509);
            String saveFilePath = internal_path + File.separator + Util.getCONFileName();

            // opens an output stream to save into file
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(saveFilePath);

                int bytesRead = -1;
                byte[] buffer = new byte[BUFFER_SIZE];
                // Copies in BUFFER_SIZE chunks until read returns -1, writing only the bytes
                // actually read.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } finally {
                    inputStream.close();
                    httpConncon.disconnect();
                }
            }

            // The whole file content, whitespace included, becomes the code compared with the
            // image's SHA-256 hex string.
            certificationCode = readFromFile(saveFilePath);
            Util.setcertificationCode(certificationCode, mContext);

            System.out.println("File downloaded");
        } else {
            System.out.println("No file to download. Server replied HTTP code: " + responseCode);
        }
        httpConncon.disconnect();
    }


    /**
     * Reads the file into a buffer sized from file.length() with one read call and decodes it with
     * the platform default charset.
     */
    private static String readFromFile(String filepath) throws IOException {
        File file = new File(filepath);
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        FileInputStream in = new FileInputStream(file);
        try {
            in.read(bytes);
        } finally {
            in.close();
        }
        String str = new String(bytes);
        Trace.d(TAG, "firmware Contents of certification file:" + str);
        return str;
    }

    /**
     * Calls the framework's non-public android.os.FileUtils.setPermissions by reflection with the
     * path, the mode and -1 for the last two int arguments. Any failure, including the method
     * being absent, is only printed.
     */
    private static void set_permission(String _part, int permission) {

        try {
            Class<?> android_os_FileUtils = Class.forName("android.os.FileUtils");
            Method classMethod = android_os_FileUtils.getMethod("setPermissions", new Class<?>[]{String.class, int.class, int.class, int.class});
            classMethod.invoke(null, new Object[]{_part, permission, -1, -1});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops everything when the app is closed. It removes the DownloadManager entry saved under
     * DownloadID (0 if none), silences the download notification and resets isDownloading. It also
     * ends the copy, makes later copy-failed messages silent, and clears the copy notification
     * after 600 ms.
     */
    public void forceFullClosedDownload() {
        Trace.d(TAG, "firmware forceFullClosed Download or Copy");

        if (mContext != null) {
            if (btnUpdate != null) {
                btnUpdate.setText(R.string.SS_CHECK_FOR_UPDATES_ABB);
            }
            long downloadID = PreferenceManager.getDefaultSharedPreferences(mContext).getLong("DownloadID", 0);
            DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.remove(downloadID);
            if (downloader != null) {
                Trace.d(TAG, "firmware forceFullClosed Download");

                downloader.mNotificationCancel = true;
                downloader.closeNotificationAppClosed();
            }
            isDownloading = 0;

            if (mPopup != null) {
                Trace.d(TAG, "firmware forceFullClosed Copy");
                mAppcloseCopyReturnNotificationNotShow = false;
                isCopying = false;
                mHandlerRunnableNotiFail.postDelayed(mRunnableNori, 600);
            }
        }

    }

    /**
     * To check notification Click Call
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Reads two boolean extras: NotificationMessage becomes isCopyNotificationClickcall (reset
        // to false first) and NotificationUpdateAvailble becomes NotificationAvailable.
        Trace.d(TAG, "==> A : New Intent Called");
        isCopyNotificationClickcall = false;
        Bundle b = intent.getExtras();

        if (b != null) {
            if (b.containsKey("NotificationMessage")) {
                boolean NotificationShowflag = b.getBoolean("NotificationMessage");
                Trace.d(TAG, "==> A : New Intent isCopyNotificationClickcall :" + NotificationShowflag);
                isCopyNotificationClickcall = NotificationShowflag;
            }
            if (b.containsKey("NotificationUpdateAvailble")) {
                boolean NotificationShowflag = b.getBoolean("NotificationUpdateAvailble");
                Trace.d(TAG, "==> A : New Intent NotificationUpdateAvailble :" + NotificationShowflag);
                NotificationAvailable = NotificationShowflag;
            }

        }


    }


    /**
     * Handles message 45 on the main thread. It compares the server version from the saved XML
     * with the camera version. When Util.compareVersion returns 1, nothing is downloading and no
     * cancel is pending, it starts a Download and shows its popup. Any other result shows the
     * latest-version popup.
     */
    void onGetFWInfo() {
        if (canReadXml == true) {

            // Get already in Camera FW
            String camCurrentFWVersion = ReceivedCameraModelInfo.getInstance().getmModelVersion();
            Trace.d(TAG, "onGetFWInfo, camCurrentFWVersion: " + camCurrentFWVersion);
            // Takes the part after the first '_': "A_B_C" gives "B_C". A non-empty version is
            // expected to contain '_'.
            if(!camCurrentFWVersion.equals("")) {
                String[] VerStr = camCurrentFWVersion.split("_",2);
                camCurrentFWVersion = VerStr[1];
            }
            Trace.d(TAG, "firmware : camCurrentFWVersion " + camCurrentFWVersion);
            // Get SM-C200V2 FW Version from Server
            // Parse XML from Websever
            String serverFWversion = null;
            try {
                // Get FW Version
                serverFWversion = Util.getFirmwareInfoFromXml(Util
                        .getXmlString());
            } catch (XmlPullParserException e) {
                mPopup.showPopupForNetworkError();
                return;

            } catch (IOException e) {
                mPopup.showPopupForNetworkError();
                e.printStackTrace();
                return;
            }


            Trace.d(TAG, "firmware : ServerCurrentFWVersion" + serverFWversion);
            // Compare Server FW ,Camera FW
            int isUpdateAvailable = 0;
            // With either version missing, isUpdateAvailable stays 0 and the latest-version popup
            // is shown.
            if (serverFWversion != null && camCurrentFWVersion != null)
                isUpdateAvailable = Util.compareVersion(serverFWversion, camCurrentFWVersion);
            if (isCancelCheck == 0) {
                if (isUpdateAvailable == 1) {


                    if (isDownloading == 0) {
                        if (Popup.isCancelCheck == 0) {

                            showCheckingforUPNotificationclear();
                            isFWDownloadcompleteforWifiDtScanonForCopy = false;
                            mPopup.dismissPopup();

                            // The downloader reports back through mHandler; Popup gets the same
                            // instance so its buttons act on this download.
                            downloader = new Download(mContext, mHandler);
                            downloader.downloadFirmWare();
                            mPopup.showPopupForDownload();
                            mPopup.setDownloader(downloader);
                            RUNNING_FIRMWARE_DOWNLOAD = true;
                            isDownloading = 1;
                        }

                    }

                } else {
                    showCheckingforUPNotificationclear();
                    mPopup.dismissPopup();
                    mPopup.showPopupForLatestVersion();
                }
            }

        } else {
            // canReadXml false covers any failure in sendGetRequest other than a timeout.
            showCheckingforUPNotificationclear();
            mPopup.dismissPopup();
            mPopup.showPopupForNetworkError();
        }

    }


    /**
     * Send XML request if possible
     */
    void sendXmlRequest() {
        // Check Downloading or not

        long downloadID = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getLong("DownloadID", 0);
        // Runs on the "Update check" thread, so most popup work is wrapped in runOnUiThread. A
        // DownloadManager entry that is pending, paused or running counts as downloading; a
        // missing entry or an id of 0 finds no row and counts as not downloading.
        boolean downloading = false;

        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadID));
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_RUNNING:
                    downloading = true;
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                case DownloadManager.STATUS_FAILED:
                    downloading = false;
                    break;
            }
        }
        c.close();
        Trace.d(TAG,
                "firmware : isNetworkAvailable : " + isNetworkAvailable()
                        + "isMobileNetwork :" + isMobileNetwork()
                        + "wifiConnectedFlag:" + wifiConnectedFlag);

        // Check Network
        if (!downloading && isDownloading == 0 && isNetworkAvailable()) {

            // On mobile data without Wi-Fi, the first pass marks mobile use, then shows the
            // roaming popup when roaming or starts the request. A pass with the flag already set
            // starts the request directly. updateNow clears the flag on mobile, so each tap begins
            // at the first pass.
            if (isMobileNetwork() && !wifiConnectedFlag) {
                // If user want to download from mobile also
                // First dialog show that WiFi unavailable message and
                // asking for download from mobile network
                if (!mPopup.mobileNetworkForDownload) {

                    mPopup.mobileNetworkForDownload = true;
                    if (isOnRoaming()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPopup.dismissPopup();
                                mPopup.showPopupForRoaming();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        sendGetRequest();
                    }
                }
                // If user has given the download confirmation from mobile
                // network
                else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    sendGetRequest();
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                sendGetRequest();
            }
            // Download is running
        } else if (downloading || isDownloading == 1) {
            // A download already running, by DownloadManager's record or by isDownloading, only
            // brings its progress popup back (message 46).
            mHandler.obtainMessage(46)
                    .sendToTarget();

        } else {

            // With no connected network but a Wi-Fi or mobile flag still set, the Wi-Fi-only
            // preference (default true) decides: paused popup, or a roaming or download prompt
            // when mobile downloads are allowed.
            if (isMobileNetwork() || wifiConnectedFlag) {
                boolean wifiOnly = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext())
                        .getBoolean("SPWifiOnly", true);
                if (wifiOnly) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPopup.showPopupForDownloadPausedWifiOnlyDisable();
                        }
                    });
                }
                // Download from mobile network start
                else {
                    if (isOnRoaming()) {
                        mPopup.dismissPopup();
                        mPopup.showPopupForRoaming();
                    } else if (isNetworkAvailable()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPopup.showPopupForNotRoaming();
                                mPopup.btnDownload.setText("DOWNLOAD");
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPopup.showPopupForDownloadPausedWifiOnlyDisable();
                            }
                        });
                    }
                }
            } else if (!isMobileNetwork() && !wifiConnectedFlag) {
                // With neither Wi-Fi nor mobile, the download-paused popup is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPopup.showPopupForDownloadPausedWifiOnlyDisable();
                    }
                });
            }
        }
    }

    // Check for valid file is downloaded
    private boolean checkForValidFile() {
        // A recorded firmware file counts as valid only if it exists and is larger than 235929600
        // bytes (225 × 1024 × 1024). A smaller file is deleted and its saved name and status are
        // reset, so the next check downloads again.
        boolean flag = false;
        String filePath = FWConstants.savingfilePath
                + Util.getFileName();
        Trace.d(TAG, "checkForValidFile, filePath: " + filePath);

        File file = new File(filePath);

        /* Check if file is exist or not */
        if (file.exists()) {
            long fileSize = file.length();

            Trace.d(TAG, "checkForValidFile, fileSize: " + fileSize);


            if (fileSize > 235929600L) {
                flag = true;

            } else {
                file.delete();
                Util.saveBinaryFileName(mContext, "");
                Util.saveBinaryFileStatus(mContext, 0);
            }
        }
        return flag;
    }

    /**
     * To check binary file downloaded or not
     */
    public void checkAndDownloadFW() {

        // Status 1 plus a file that passes checkForValidFile skips the download and offers
        // copy-again. Otherwise the update check and download start fresh.
        binaryFileStatus = Util.getBinaryFileStatus(mContext);
        if (binaryFileStatus == 1) {
            Trace.d(TAG, "Yes binaryFileStatus remain");
            Util.setFileName(Util.getBinaryFileName(mContext));
            Trace.d(TAG, "checkAndDownloadFW, Already downloaded fileName: " + Util.getFileName());

            if (checkForValidFile()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCheckingforUPNotificationclear();
                        mPopup.showPopupForCopyAgain();
                    }
                });
            } else {
                Trace.d(TAG, "checkAndDownloadFW, Already downloaded fileName exists but some how file deleted then file not exists , So download start again");
                startDownloadmain();

            }
        } else {
            Trace.d(TAG, "No binaryFileStatus");
            startDownloadmain();
        }

    }


    /**
     * Stops any Wi-Fi Direct scan, then runs sendXmlRequest on a named background thread, because
     * it queries DownloadManager and starts network work.
     */
    public void startDownloadmain() {
        if (CMService.getInstance() != null) {
            CMService.getInstance().stopWifiDirectScan();
        }

        Thread mThread = new Thread(new Runnable() {
            public void run() {
                sendXmlRequest();
            }
        });
        mThread.setName("Update check");
        mThread.start();
    }

    /**
     * Connect Camera before Firmware download when there is no Bluetooth
     * connection
     */

    public void connectToCamera() {
        /*
         * Get Information about connected device
         */
        String connectedDeviceName = CMSharedPreferenceUtil.getString(mContext,
                "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");
        // With no saved camera address, opens the Bluetooth search screen and closes this one.
        // Otherwise it connects to the saved device and, if the SAP link is still down after 30
        // seconds, shows a connection error and cancels the attempt while the adapter is on.
        String connectedDeviceAddress = CMSharedPreferenceUtil.getString(
                mContext,
                "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS",
                "");

        /*
         * Connection start if address has been get
         */
        if (connectedDeviceAddress == null || connectedDeviceAddress.isEmpty()) {
            if (BTService.getInstance() != null) {
                BTService.getInstance().goSearchActivity();
            }
            finish();

        } else {
            mPopup.showPopupForGearConnect();
            // Create BluetoothDevice object with connected camera MAC address
            if (BTService.mBluetoothAdapter != null) {
                BluetoothDevice device = BTService.mBluetoothAdapter
                        .getRemoteDevice(connectedDeviceAddress);
                Trace.d(
                        CMConstants.TAG_NAME_BT,
                        "BTConnectionInfoActivity, mConnectionInfo onClick, DO CONNECTION... device.getAddress() = "
                                + device.getAddress());

                // Bluetooth Auto connectign Timeout
                BTService.getInstance().BTScanStop();
                BTService.getInstance().BTMConnectionStart(device);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (!BTService.IS_BT_SAP_CONNECTED) {
                            mPopup.dismissPopup();
                            mPopup.showPopupForConnectionError();

                            // Canceling Bluettooth connection if any error
                            if (BTService.mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                                BTService.getInstance().connectCanceled(false);
                            }
                        }
                    }
                }, 30000);

            }

        }
    }

    /**
     * start copy again
     */
    void copyAgain() {
        // A running server is stopped first so the retried copy starts clean.
        if (server != null && server.isAlive()) {
            server.stop();
        }
        startCopyFWToCamera();
    }

    /**
     * Checks memory, battery and the file hash, then starts copying the
     * firmware from Phone to Camera
     */
    void startCopyFWToCamera() {
        // Order of checks: camera free memory 350 or less, phone battery at or below 15%, camera
        // battery value below 2, camera recording. Only when all pass is the image's SHA-256
        // compared with the downloaded code, and only a match leads to the copy. For example, a
        // phone at 15.0% is refused and one at 15.5% continues.
        mPopup.showPopupForGearConnect();
        isFWDownloadcompleteforWifiDtScanonForCopy = true;
        mAppcloseCopyReturnNotificationNotShow = true;
        mPopup = Popup.getPopup(mContext, mHandler,
                getHeightWidth());
        // A fresh widget request is sent, but the values below are read at once and may be from an
        // earlier reply.
        BTService.getInstance().sendWidgetInfoJson();

        cameraMemoryAvailable = ReceivedWidgetInfo.getInstance().getFreeMemoryInfo();
        cameraBatteryAvailable = ReceivedWidgetInfo.getInstance().getBatteryInfo();
        Trace.d(TAG, "Is Recording ?" + isRecordingToastShown);
        Trace.d(TAG, "startCopyFWToCamera, cameraMemoryAvailable: " + cameraMemoryAvailable + "   cameraBatteryAvailable: " + cameraBatteryAvailable);


        if (cameraMemoryAvailable <= 350) {
            btnUpdate.setEnabled(true);
            mPopup.showPopupForMemoryError("Gear360", 350);
        } else if (batteryLevel() <= PHONE_LOW_BATTERY_LEVEL) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnUpdate.setEnabled(true);
                    mPopup.showPopupForBatteryError("Phone", PHONE_LOW_BATTERY_LEVEL);
                }
            });
        } else if (cameraBatteryAvailable < 2) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnUpdate.setEnabled(true);
                    mPopup.showPopupForBatteryError("Gear360", 40);
                }
            });
        }

        // Camera in between recording
        else if (isRecordingToastShown == false) {
            Util.Contextset(mContext);

            // Security check for hash
            FileInputStream in = null;
            // If the image file is missing, the hash stays empty and is compared as such.
            String hash_sha256 = "";
            try {
                in = new FileInputStream(FWConstants.savingfilePath + Util.getFileName());
                try {

                    hash_sha256 = Util.getHashOfFile(in, "sha256");
                    Trace.d(TAG, "firmware : certificationCode key = " + Util.getcertificationCode());
                    Trace.d(TAG, "firmware : filehash sha256 = " + hash_sha256);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        in.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }

            } catch (FileNotFoundException e1) {

                e1.printStackTrace();
            }

            // A camera-supplied firmware address goes through the same hash comparison; the branch
            // only logs.
            if (!ReceivedWifiApInfo.getInstance().getfwDownloadURL().equals("NONE") && !ReceivedWifiApInfo.getInstance().getfwDownloadURL().equals("")) {
                // FOTA test: the firmware from the camera's address is checked against the hash like any other
                Trace.d(TAG, "firmware :FOTA TEST");
            }
            // A match leads to startCopyFWToCameraFuncextend. A mismatch re-enables the button and
            // shows copy failed.
            if (Util.getcertificationCode().equals(hash_sha256)) {
                Trace.d(TAG, "firmware :Security no problem : Accept");
                startCopyFWToCameraFuncextend();

            } else {
                btnUpdate.setEnabled(true);
                Log.e("firmware", "security issue");
                Trace.d(TAG, "firmware :Security check here, Problem get that hash code not match");
                mPopup = Popup.getPopup(mContext, mHandler,
                        getHeightWidth());
                mPopup.showPopupForCopyFaild();
            }

        } else {
            Trace.d(TAG, "firmware : Camera busy in recording");
            btnUpdate.setEnabled(true);
            mPopup.dismissDialog();

        }
    }

    /**
     * Cancels the download notification (id 0) and starts the copy. If UPnP is connected, it
     * disconnects first and leaves the fw-download command to the WIFI_DISCONNECTED broadcast
     * handled in mNetworkReciever. Otherwise it sends the command immediately.
     */
    void startCopyFWToCameraFuncextend() {
        isBroadcastNeedtoCopy = true;
        if (downloader != null) {
            downloader.mNotificationCancel = true;
            downloader.mNotifyManager.cancel(0);
        }
        Trace.d(TAG, "firmware : Start copy comand");
        Trace.d(TAG, "UPNP Connected ? " + UPNPController.getInstance().isConnected());
        if (UPNPController.getInstance().isConnected()) {
            isWaitingForUPNPDisconnect = true;

            UPNPController.getInstance().disconnect();
            Trace.d(TAG, "UPNP Connected Now disconnected");
        } else {
            sendBTMessageForFWDownload();
        }


    }


    /**
     * Checks phone and camera memory and battery, then starts the firmware
     * download
     */
    void downloadFirmware() {
        // Requests fresh widget data and, with the SAP link up, turns power-save off on the camera
        // so it stays awake during the download.
        BTService.getInstance().sendWidgetInfoJson();

        if (BTService.IS_BT_SAP_CONNECTED) {
            UpdateGearActivity.sendSleepOffExecute();
        }
        cameraMemoryAvailable = ReceivedWidgetInfo.getInstance().getFreeMemoryInfo();
        cameraBatteryAvailable = ReceivedWidgetInfo.getInstance().getBatteryInfo();
        // Order of checks: phone free space of 400 MiB or less, no SD card (free, total and used
        // all 0), camera free memory 350 or less, phone battery at or below 15%. Only then, with
        // the SAP link up, does checkAndDownloadFW run. Bytes are divided by 1048576 with integer
        // division, so 400.9 MiB counts as 400 and is refused.
        Long availableExternalMemory = CommonUtils.getAvailableExternalMemorySize();

        Trace.d(TAG, "firmware : cameraMemoryAvailable :" + cameraMemoryAvailable +
                " cameraBatteryAvailable :" + cameraBatteryAvailable + " availableExternalMemory: " + (availableExternalMemory / (1024 * 1024))
                + " : Used Space : " + ReceivedWidgetInfo.getInstance().getUsedMemoryInfo());

        Trace.d(TAG, "firmware : getFreeMemoryInfo()  :" + ReceivedWidgetInfo.getInstance().getFreeMemoryInfo() +
                " getTotalMemoryInfo() :" + ReceivedWidgetInfo.getInstance().getTotalMemoryInfo() + " getUsedMemoryInfo(): " + ReceivedWidgetInfo.getInstance().getUsedMemoryInfo());

        if ((availableExternalMemory / (1024 * 1024)) <= 400) {
            mPopup.showPopupForMemoryError("Phone", 400);

        } else if (ReceivedWidgetInfo.getInstance().getFreeMemoryInfo() == 0 && ReceivedWidgetInfo.getInstance().getTotalMemoryInfo() == 0
                && ReceivedWidgetInfo.getInstance().getUsedMemoryInfo() == 0) {
            Trace.d(TAG, "firmware NO SD CARD in Gear 360");
            mPopup.showPopupForNOSDcard();

            // There is no sufficient space in memory card
        } else if (cameraMemoryAvailable <= 350) {
            Trace.d(TAG, "firmware During firmware download cameraMemoryAvailable <350");
            mPopup.showPopupForMemoryError("Gear360", 350);
        } else if (batteryLevel() <= 15) {
            Trace.d(TAG, "firmware During firmware download phone batteryLevel <15");
            mPopup.showPopupForBatteryErrorPhoneBeforeDW();
        } else if (BTService.IS_BT_SAP_CONNECTED) {
            checkAndDownloadFW();
        } else {
            mPopup.showPopupForConnectionError();

        }
    }

    /**
     * When update now get pressed from GUI
     */
    void updateNow() {
        // Entry point for the update button, the update row and the FROM=RVF launch. It clears the
        // per-attempt flags, then picks the step that fits the static state: install prompt,
        // network error, fresh download, copy progress, or download progress or pause.
        isBroadcastNeedtoCopy = false;
        isfirmwareDownloadComplete = false;
        NotificationAvailable = false;
        isFWDownloadcompleteforWifiDtScanonForCopy = false;

        Trace.d(TAG, "firmware : isNetworkAvailable() :" + wifiConnectedFlag);
        Trace.d(TAG, "firmware : isMobileNetwork :" + isMobileNetwork() + " wifiConnectedFlag :" + wifiConnectedFlag);
        // On mobile data the flag starts false so sendXmlRequest asks before using mobile data;
        // otherwise it starts true.
        if (isMobileNetwork()) {
            mPopup.mobileNetworkForDownload = false;
        } else {
            mPopup.mobileNetworkForDownload = true;
        }
        mPopup.dismissDialog();
        // A finished copy always leads to the install popup, and each such tap increments
        // Popup.isLaterbtnPress3Timeup.
        if (isCopyCompleted) {
            Popup.isLaterbtnPress3Timeup = Popup.isLaterbtnPress3Timeup + 1;
            if (mPopup.isLaterbuttonPress) {
                mPopup.showPopupForInstall();
            } else {
                mPopup.showPopupForInstall();
            }
        } else {

            // When WiFi is not there even Mobile network
            if (!wifiConnectedFlag && !isMobileNetwork()) {

                // Neither Wi-Fi nor mobile: nothing can start.
                mPopup.showPopupForNetworkError();
            }
            // Download not running then start otherwise paused
            else if (!(isDownloading == 1) && !(isCopying)) {
                // Nothing running: the connect popup shows and downloadFirmware runs one second
                // later on the main thread.
                mPopup.showPopupForGearConnect();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        downloadFirmware();
                    }
                }, 1000);
            }

            // Currently copying
            else if (isCopying) {
                // A copy in progress shows its stored progress only while Wi-Fi is up; without
                // Wi-Fi the copy is marked failed.
                if (wifiConnectedFlag) {
                    mPopup.showPopupForCopy();
                    (Popup.percentCopied).setText(Popup.percentDownloadedValue + "%");
                    (Popup.mProgressBar).setProgress(Popup.percentDownloadedValue);
                    (Popup.amountCopied).setText(Popup.DownloadedValueSize + "MB/" + Popup.DownloadedValueTotalSize + "MB");
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isCopying = false;
                            isFirmwareCopyfailed = true;
                            mPopup.showFailtocopyNotification();
                            mPopup.showPopupForCopyFaild();
                        }
                    });

                }


            } else if (wifiConnectedFlag && !isMobileNetwork()) {
                // A download running over Wi-Fi only brings back its progress popup.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPopup.showPopupForDownload();
                    }
                });


            } else if (!isMobileNetwork()) {
                // A download flagged as running with no Wi-Fi and no mobile data shows the paused
                // popup.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPopup.showPopupForDownloadPausedWifiOnlyDisable();
                    }
                });

            } else if (!RUNNING_FIRMWARE_DOWNLOAD) {

                // On mobile data with the download flag set but not running, the old download is
                // cancelled, camera power-save is restored and the download restarts after one
                // second.
                mPopup.mobileNetworkForDownload = false;
                downloader.cancelDownload();
                UpdateGearActivity.sendSleepOffDismiss();
                mPopup.showPopupForGearConnect();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        downloadFirmware();
                    }
                }, 1000);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPopup.showPopupForDownload();
                    }
                });
            }

        }

    }

    /**
     * Posts notification id 2 ("checking for updates"), not ongoing. Its tap intent uses
     * FLAG_ACTIVITY_SINGLE_TOP, so when this screen is on top it gets onNewIntent instead of a new
     * copy.
     */
    public void showCheckingforUPNotification() {
        Trace.d(TAG, "firmware : showCheckingforUPNotification");
        // Popup
        Intent resultIntent = new Intent(mContext, UpdateGearActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mNotifyManager_check = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder_ch = new NotificationCompat.Builder(mContext);
        mBuilder_ch.setContentTitle(mContext.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER))
                .setSmallIcon(R.drawable.stat_sys_download_anim0)
                .setContentText(mContext.getString(R.string.WS_CHECKING_FOR_UPDATES_ING));
        mBuilder_ch.setOngoing(false);
        mBuilder_ch.setContentIntent(resultPendingIntent);

        mNotifyManager_check.notify(2, mBuilder_ch.build());
    }

    /**
     * Cancels notification id 2 and clears NotificationAvailable; does nothing before the first
     * showCheckingforUPNotification.
     */
    public void showCheckingforUPNotificationclear() {
        if (mNotifyManager_check != null) {
            mNotifyManager_check.cancel(2);
            NotificationAvailable = false;

        }
    }

    /**
     * Reuses the builder from showCheckingforUPNotification and reposts id 2 with the "updates
     * available" text.
     */
    public void showCheckingforUPNotificationAvailable() {
        if (mNotifyManager_check != null) {
            mBuilder_ch.setContentText(mContext.getString(R.string.SS_SOFTWARE_UPDATES_ARE_AVAILABLE_SBODY));
            mNotifyManager_check.notify(2, mBuilder_ch.build());
        }
    }

    /**
     * Reads direction from the default locale.
     */
    private boolean isRTL() {
        Trace.d(TAG, "==> A : IsRTL check called ...");
        return isRTL(Locale.getDefault());
    }

    /**
     * Uses the directionality of the first character of the locale's display name; a name starting
     * with a Hebrew or Arabic letter reports right-to-left.
     */
    private boolean isRTL(Locale locale) {
        final int directionality = Character.getDirectionality(locale
                .getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /**
     * Reads the sticky battery broadcast by registering a null receiver and returns level / scale
     * × 100. For example level 30, scale 200 gives 15.0, which the copy check refuses. A missing
     * level or scale returns 50.
     */
    public float batteryLevel() {
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Fall back to 50% when the level is unknown
        if (level == -1 || scale == -1) {
            return 50.0f;
        }
        return ((float) level / (float) scale) * 100.0f;
    }

    /**
     * With the SAP link up, sends power-save-off as "execute" and records it as the last request
     * in BTMLastRequestCommand. downloadFirmware calls it before a download.
     */
    public static void sendSleepOffExecute() {
        if (BTService.IS_BT_SAP_CONNECTED) {
            BTService
                    .getInstance()
                    .sendCommandJson(
                            "cmd-req",
                            "execute",
                            "power-save-off");
            BTMLastRequestCommand
                    .getInstance()
                    .setLastEnumValue("execute");
            BTMLastRequestCommand
                    .getInstance()
                    .setLastDescriptionValue(
                            "power-save-off");
        }
    }

    /**
     * The "dismiss" counterpart, recorded the same way. It runs when the download completes and
     * before a mobile-data restart in updateNow.
     */
    public static void sendSleepOffDismiss() {
        if (BTService.IS_BT_SAP_CONNECTED) {
            BTService
                    .getInstance()
                    .sendCommandJson(
                            "cmd-req",
                            "dismiss",
                            "power-save-off");
            BTMLastRequestCommand
                    .getInstance()
                    .setLastEnumValue("dismiss");
            BTMLastRequestCommand
                    .getInstance()
                    .setLastDescriptionValue(
                            "power-save-off");
        }
    }

    /**
     * Set by onPause and onResume; mNetworkReciever reads it before restarting on a locale change.
     */
    public boolean isBackground() {
        return mIsBackground;
    }

    public void setBackground(boolean isBackground) {
        this.mIsBackground = isBackground;
    }
}
