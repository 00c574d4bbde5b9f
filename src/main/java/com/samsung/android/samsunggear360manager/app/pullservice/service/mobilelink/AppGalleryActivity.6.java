package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.btm.activitystack.ActivityStack;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.DeviceController;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.Trace;

/**
 * Gallery screen for the mobile link service. It switches between the phone and Gear tabs, reacts
 * to requests from RVF, and starts Wi-Fi or Bluetooth connections.
 */
@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity
        implements View.OnClickListener, GalleryFragment.OnQueryCompletedListener, LocationListener, MediaScannerConnection.OnScanCompletedListener, GalleryColumns, GalleryFragment.GalleryStateChangeCallback, StubListener {
    private Trace.Tag TAG;

    private TextView mAlbum;

    public boolean mOnNewIntent;

    private Handler handler;
    private Handler deviceControlHandler;
    public boolean mIsGearDBDeleteToSwitch;
    private boolean mDontShowLastURLBeforeTransitionToML;

    public Context mContext;

    @Override
    protected void onNewIntent(Intent intent) {
        Trace.d(TAG, "onNewIntent, intent.getAction() = " + intent.getAction());
        // Marks the main activity as still open for the activity stack.
        ActivityStack.IS_BTMAIN_NOT_CLOSED = true;
        mIsRVFSwitching = false;

        mOnNewIntent = true;

        // Reset on every new intent; a missing extra means false.
        mShouldStartRVFonStart = intent.getBooleanExtra("START_RVF", false);
        Trace.d(TAG, "AppGalleryActivity, mShouldStartRVFonStart: " + mShouldStartRVFonStart);
        // Handlers are re-registered on each new intent so UPnP and device events reach this
        // instance.
        upnpController = UPNPController.getInstance();
        upnpController.setDeviceNotifyEventHandler(handler);
        upnpController.setEventHandler(handler);

        deviceController = upnpController.getDeviceController();
        deviceController.setHandler(deviceControlHandler);

        if (upnpController.isConnected()) /* A connection already exists */ {
            String requestMessage = intent.getStringExtra("requestServiceChange");

            Trace.d(TAG, "intent : " + requestMessage);
            String lastShotURLFromRVF = intent.getStringExtra("lastShotURL");
            Trace.d(TAG, "last shot url from RVF : " + lastShotURLFromRVF);

            Trace.d(TAG, "mgk==> requestMessage: " + requestMessage);

            ll_bottom_panel.clearAnimation();

            // Only "changeToML" is acted on. Any other value, or none, just clears the bottom
            // panel animation.
            if (requestMessage != null && requestMessage.equals("changeToML")) {
                if (mGear360Gallery != null) {
                    mGear360Gallery.setEmptyView(View.GONE);
                }

                // No last-shot URL at all: both galleries go back to normal and the tab already
                // selected is shown again.
                if (null == lastShotURLFromRVF) {
                    Trace.d(TAG, "last shot url from RVF is NULL : " + lastShotURLFromRVF);
                    mAlbum.setVisibility(View.GONE);
                    if (!mActionBar.isShowing()) {
                        String actionBarDeviceName = getResources().getString(
                                R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
                        mActionBar.setTitle(actionBarDeviceName);
                        mActionBar.show();
                    }
                    this.findViewById(R.id.blank_view_bg).setVisibility(View.GONE);
                    if (mGallery != null) {
                        mGallery.setState(GalleryFragment.State.NORMAL);
                    }
                    if (mGear360Gallery != null) {
                        mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                    }
                    if (selectedTab == Tab.TAB_PHONE) {
                        selectPhoneTab();
                    } else {
                        selectGearTab();
                    }
                } else if (lastShotURLFromRVF.equals("") || // RVF last shot is blank, NA or "null"
                        lastShotURLFromRVF.equalsIgnoreCase("NA") ||
                        lastShotURLFromRVF.equalsIgnoreCase("null")) {
                    Trace.d(TAG, "last shot url from RVF is NOT USABLE : " + lastShotURLFromRVF);
                    mAlbum.setVisibility(View.GONE);
                    if (!mActionBar.isShowing()) {
                        String actionBarDeviceName = getResources().getString(
                                R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
                        mActionBar.setTitle(actionBarDeviceName);
                        mActionBar.show();
                    }
                    this.findViewById(R.id.blank_view_bg).setVisibility(View.GONE);
                    if (selectedTab == Tab.TAB_PHONE) {
                        selectPhoneTab();
                    } else {
                        if (mGear360Gallery != null) {
                            mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                        }
                        selectGearTab();
                    }
                } else {

                    // A usable URL opens it full screen on the Gear tab, with the action bar and
                    // both panels hidden and the blank background shown.
                    selectGearTab();
                    Trace.d(TAG, "last shot url from RVF : " + lastShotURLFromRVF);

                    mIsRVFLastActivity = true;
                    Trace.d(TAG, "mIsRVFLastActivity Changing: " + mIsRVFLastActivity);
                    setIsImageViewMode(true);
                    setLastShotURL(lastShotURLFromRVF);
                    if (getActionBar().isShowing()) {
                        disableShowHideAnimation(getActionBar());
                        getActionBar().hide();
                    }
                    ll_top_panel.setVisibility(View.GONE);
                    ll_bottom_panel.setVisibility(View.GONE);
                    this.findViewById(R.id.blank_view_bg).setVisibility(View.VISIBLE);
                    Trace.d(TAG, "onNewIntent, mIsGearDBDeleteToSwitch: " + mIsGearDBDeleteToSwitch);
                    // Set only when this switch was not caused by a Gear DB delete.
                    if (!mIsGearDBDeleteToSwitch) {
                        mDontShowLastURLBeforeTransitionToML = true;
                    }
                }
                // Runs for all three last-shot cases, after the UI has been set up.
                doAction(1, "changeToML");
            }
        } else /* No connection yet */ {
            // Without a connection a different extra is read, compared case-insensitively; "YES"
            // forces the phone tab and resets both galleries.
            String requestMessage = intent.getStringExtra("IsRVFRequestForAppgallery");
            if (requestMessage != null && requestMessage.equalsIgnoreCase("YES")) {

                this.findViewById(R.id.blank_view_bg).setVisibility(View.GONE);
                if (!mActionBar.isShowing()) {
                    String actionBarDeviceName = getResources().getString(
                            R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
                    mActionBar.setTitle(actionBarDeviceName);
                    mActionBar.show();
                }
                selectedTab = Tab.TAB_PHONE;
                mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                mGallery.setState(GalleryFragment.State.NORMAL);
                selectPhoneTab();
            }
            // Without the accessory package nothing is rebuilt or started. The main service starts
            // only for intents carrying an action, and not while the nfc_guide dialog is on
            // screen.
            if (isSAPInstalled()) {
                activityRebuild(intent);
                if (intent.getAction() != null) {
                    CustomDialog nfc_guide = mDialogList.get(3);
                    if (nfc_guide == null || !nfc_guide.isShowing()) {
                        mainServiceStart();
                    }
                }
            }
        }
    }
    public void goCMMainActivity( String channel, String direct_ssid, String softap_ssid, String password, String securitytype) {
        // The password never reaches the log: an empty one is logged as "none" and any other value
        // as "*".
        if (password != null && password.isEmpty()) {
            Trace.d(CMConstants.TAG_NAME, "goCMMainActivity, channel = " + channel +", direct_ssid = " + direct_ssid +", softap_ssid = " + softap_ssid +", ps = none, securitytype = " + securitytype);
        } else {
            Trace.d(CMConstants.TAG_NAME, "goCMMainActivity, channel = " + channel +", direct_ssid = " + direct_ssid +", softap_ssid = " + softap_ssid +", ps = *, securitytype = " + securitytype);
        }

        boolean isSamsungWifidirect;

        if(mBT_TEST_MODE) {
            Trace.d(CMConstants.TAG_NAME, "BTMain - tester - mP2P_ENABLED : " + CMSharedPreferenceUtil.getBool(AppGalleryActivity.this, "p2pEnabled", false));
            isSamsungWifidirect = CMSharedPreferenceUtil.getBool(AppGalleryActivity.this, "p2pEnabled", false);
        } else {
            isSamsungWifidirect = CMUtil.isSamsungWifiDirect(mContext);
            Trace.d(CMConstants.TAG_NAME, "goCMMainActivity, isSamsungWifidirect = " + isSamsungWifidirect);
        }

        // direct_ssid and softap_ssid must not be null. Samsung Wi-Fi Direct is used only when a
        // direct SSID exists, the device supports it and the SAP link over Bluetooth is up; any
        // one missing falls back to plain Wi-Fi.
        if (direct_ssid.isEmpty() || !isSamsungWifidirect || !BTService.IS_BT_SAP_CONNECTED) {
            CMService.getInstance().setUseSamsungWifidirect(false);
        } else {
            CMService.getInstance().setUseSamsungWifidirect(true);
        }

        {
            if (BTService.IS_BT_SAP_CONNECTED) {
                String ssid = "";

                // The direct SSID takes precedence over the soft AP one. If both are empty, "" is
                // still passed on as the target.
                if (!direct_ssid.isEmpty()) {
                    ssid = direct_ssid;
                } else if (!softap_ssid.isEmpty()) {
                    ssid = softap_ssid;
                }

                showWifiManagerDialog(ssid, password);


            } else {
                Trace.d(CMConstants.TAG_NAME, "goCMMainActivity, CMMainActivity is called bt it is removed");
            }
        }
        // This runs whether or not SAP is connected. Errors from the Wi-Fi manager are caught
        // here, so this step cannot throw out of the method.
        if(CMService.mWifiManager != null){
            try{
                if(!CMService.mWifiManager.isWifiEnabled()){
                    CMService.mWifiManager.setWifiEnabled(true);
                    Trace.d(CMConstants.TAG_NAME, "goCMMainActivity, WIFI ON!!!");
                }
            }catch (Throwable t){

            }
        }
    }

    public void showSubServiceFinishingDialog(){
        // An entry can be null when the dialog was never created. A dialog already on screen is
        // left alone rather than shown a second time.
        CustomDialog wait = this.mDialogList.get(15);
        if(wait != null && wait.isShowing()){
            Trace.d(CMConstants.TAG_NAME, "showSubServiceFinishingDialog, Now wait sub srvice finishing...");
        } else {
            Trace.d(CMConstants.TAG_NAME, "showSubServiceFinishingDialog, showDialog(DIALOG_ID_SUB_SERVICE_FINISHING_PROGRESSBAR)...");
            this.showDialog(15);
        }
    }

    public void dismissSubServiceFinishingDialog(){
        // Dismisses only a dialog that exists and is visible, so it can be called at any time.
        CustomDialog wait = this.mDialogList.get(15);
        if(wait != null && wait.isShowing()){
            Trace.d(CMConstants.TAG_NAME, "dismissSubServiceFinishingDialog...");
            wait.dismiss();
        }
    }

    private void showWifiManagerDialog(String ssid, String password) {

        Trace.d(CMConstants.TAG_NAME, "showWifiManagerDialog(), ssid = " + ssid +", CMService.mUseSamsungWifidirect = " + CMService.mUseSamsungWifidirect);
        CMService.getInstance().checkCurrentWifiConnection();

        // In both direct branches the target SSID is recorded. With the hotspot on, no Wi-Fi
        // Direct scan is started. Only the not-yet-connected branch can show dialog 45, and only
        // while downloads are stopped and it is not already visible.
        if ( CMService.mUseSamsungWifidirect ) {
            Trace.d(CMConstants.TAG_NAME, "showWifiManagerDialog(), CMService.IS_WIFI_DIRECT_CONNECTED = " + CMService.IS_WIFI_DIRECT_CONNECTED);
            if ( !CMService.IS_WIFI_DIRECT_CONNECTED ) {
                CustomDialog wait = this.mDialogList.get(45);
                if (wait == null || !wait.isShowing()) {
                    Trace.d(CMConstants.TAG_NAME, "QT Download Status: " + BaseGalleryActivity.mDownloadStatus);
                    if (BaseGalleryActivity.mDownloadStatus == BaseGalleryActivity.DownloadStatus.Stopped) {
                        this.showDialog(45);
                    }
                }

                if (CMService.getInstance().isHotSpotOn()) {
                    Trace.d(TAG, "showWifiManagerDialog(), isHotSpotOn() = True");
                    CMInfo.getInstance().setTargetSSID(ssid);
                }else{
                    CMInfo.getInstance().setTargetSSID(ssid);
                    CMService.getInstance().startWifiDirectScan();
                }
            } else {
                if (CMService.getInstance().isHotSpotOn()) {
                    Trace.d(TAG, "showWifiManagerDialog(), isHotSpotOn() = True");
                    CMInfo.getInstance().setTargetSSID(ssid);
                }else{
                    CMInfo.getInstance().setTargetSSID(ssid);
                    CMService.getInstance().startWifiDirectScan();
                }
            }
        } else {
            Trace.d(CMConstants.TAG_NAME, "showWifiManagerDialog(), CMService.IS_WIFI_CONNECTED = " + CMService.IS_WIFI_CONNECTED);
            // An existing Wi-Fi connection leaves everything untouched. Otherwise the managed AP
            // list is replaced by this one SSID, and the password is stored only on this path.
            if ( !CMService.IS_WIFI_CONNECTED ) {
                CMUtil.deleteManagedAPList(CMService.mContext);
                CMUtil.addToManagedAPList(CMService.mContext, ssid);

                CMInfo.getInstance().setTargetSSID(ssid);
                CMInfo.getInstance().setTargetPassword(password);

                if (!CMService.mWifiManager.isWifiEnabled()) {
                    CMService.mWifiManager.setWifiEnabled(true);
                }
                CMService.getInstance().wifiScanStart();
            }
        }
    }


    public void checkLastConnection() {
        Trace.d(TAG, "checkLastConnection~");

        String lastConnectedDeviceName = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");
        String lastConnectedDeviceAddress = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", "");
        Trace.d(TAG, "checkLastConnection~, lastConnectedDeviceName = " + lastConnectedDeviceName);

        String theFirstConnectionType = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE", "");
        if (theFirstConnectionType.equals("com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_BT")) {
            Trace.d(TAG, "checkLastConnection~, theFirstConnectionType = BT");
        } else if (theFirstConnectionType.equals("com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_WIFI")) {
            Trace.d(TAG, "checkLastConnection~, theFirstConnectionType = WIFI");
        } else {
            Trace.d(TAG, "checkLastConnection~, theFirstConnectionType = NONE");
        }

        // An empty first-connection type counts as Bluetooth. The stored name only gates the
        // attempt; the device is looked up by the stored address.
        if ((theFirstConnectionType.isEmpty() || theFirstConnectionType.equals("com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_BT")) && !lastConnectedDeviceName.isEmpty()) { // Bluetooth Self-Connection
            BluetoothDevice device = BTService.mBluetoothAdapter.getRemoteDevice(lastConnectedDeviceAddress);
            Trace.d(TAG, "checkLastConnection~, device = " + device);
            
            // Discovery is stopped before connecting because an active Bluetooth scan slows or
            // disturbs a new connection.
            BTService.getInstance().BTScanStop();

            if (device != null) {
                BTService.getInstance().BTMConnectionStart(device);
            } else {
                Trace.d(TAG, "==> The Bluetooth device found is null, so skipping BTMConnectionStart");
            }
        }
    }

    public void killProcess() {
        try {
            final ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Keeps asking the system to kill this app's background process
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This loop has no exit condition; the thread stops only when the process
                    // itself is killed a few lines below.
                    while(true) {
                        if(am.getRunningAppProcesses() != null){
                            for (ActivityManager.RunningAppProcessInfo rai : am.getRunningAppProcesses()) {
                                if (rai.processName.equals(AppGalleryActivity.this.getApplicationInfo().processName)) {
                                    rai.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;
                                    Trace.d(CMConstants.TAG_NAME, "killBackgroundProcesses");
                                    am.killBackgroundProcesses(AppGalleryActivity.this.getPackageName());
                                } else {
                                    Thread.yield();
                                }
                            }
                        }
                    }
                }
            }, "CM").start();

            Trace.d(CMConstants.TAG_NAME, "killProcess");
            // The own process is killed right after the watcher thread starts, so the thread may
            // get few or no passes before it dies with the process.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch(Throwable t) {
            t.printStackTrace();
        }
    }
    
    private boolean isSAPInstalled() {
        boolean isSAPInstalled = false;

        Trace.d(TAG, "isSAPInstalled");
        PackageManager pkgManager = mContext.getPackageManager();
        int versionCode = 0;
        String pkgName = "com.samsung.accessory";
        try {
            versionCode = pkgManager.getPackageInfo(pkgName, 0).versionCode;
            Trace.d(TAG, "isSAPInstalled, pkgName = " + pkgName + ", versionCode = " + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Trace.d(TAG, "isSAPInstalled, NameNotFoundException");
            e.printStackTrace();
        }


        // A version code of 0 counts as not installed, the same as a missing package.
        if (versionCode != 0) {
            isSAPInstalled = true;
        } else {
            isSAPInstalled = false;
        }
        return isSAPInstalled;
    }

    @Override
    protected void onPause() {
        Trace.d(TAG, "onPause()");
        if (mMdnieManagerWrapper != null) {
            Trace.d(TAG, "==> : mMdnieManager setting value 0 for ui mode setting ");
            // The display is put back into UI content mode whenever the gallery leaves the
            // foreground.
            mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_UI);
        } else {
            Trace.d(TAG, "==> : mMdnieManager : " + mMdnieManagerWrapper);
        }
        setBackground(true);
        // Cleared on pause; only a later new intent with START_RVF sets it again.
        mShouldStartRVFonStart = false;
        SAPInstallerActivity.isGalleryAlive = true;
        Trace.d(TAG, "onPause() finish");
        // The superclass call comes after this class's own cleanup.
        super.onPause();
    }

    private MdnieManagerWrapper mMdnieManagerWrapper;

    public static LinearLayout ll_bottom_panel;
    public static RelativeLayout ll_top_panel;

    private UPNPController upnpController;
    private DeviceController deviceController;
    /**
     * When true, Wi-Fi Direct support is read from the "p2pEnabled" preference instead of being
     * checked on the device.
     */
    public static boolean mBT_TEST_MODE = false;
    private boolean mShouldStartRVFonStart = false;
    private boolean mIsRVFLastActivity;
    private boolean mIsRVFSwitching;
}
