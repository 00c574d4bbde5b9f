package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.apk.update.util.StubUtil;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.btm.BTSettingsActivity;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectedDeviceInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.NFCTaggingTarget;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.devmode.Const;
import com.samsung.android.samsunggear360manager.app.devmode.Status;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.dialog.CheckDisconnectionDialog;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment.GalleryStateChangeCallback;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment.OnQueryCompletedListener;
import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.GSIMUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.VrUtil;

import java.io.File;

/**
 * Main gallery screen with a phone tab and a Gear 360 tab. onCreate builds the help dialogs, the
 * more-options menu and the connection bar, prepares Bluetooth, requests runtime permissions,
 * handles an NFC launch and checks for an app update.
 */
@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements
		OnClickListener, OnQueryCompletedListener, LocationListener,
		OnScanCompletedListener, GalleryColumns, GalleryStateChangeCallback,
		StubListener {

	CustomEditText editTitle;

	View.OnClickListener mBarClickListener;
	private Dialog windowHelpdialog;
	private ImageView tap_gear_360_imageview1;
	private ImageView tap_gear_360_imageview2;
	private TextView tap_gear_360_textview;
	private RelativeLayout windowHelpdialogTextLayout;
	private Button windowHelpdialogOKbutton;
	private View dialog_help_connect_step;
	/**
	 * Static field pointing at the latest created instance; it is assigned in onCreate.
	 */
	private static AppGalleryActivity ml_obj = null;
	private Dialog dialog;

	public GestureDetector gestureDetector;

	public Context mContext;

	private Activity mActivity;

	private static boolean isInitializing = true;

	private NotificationManager mNotificationManager;

	private TextView tabPhoneGallery;

	private TextView tabActionCamGallery;

	private float den;

	private int orientation;

	private float scale;

	public static LinearLayout llTabButton;

	public static RelativeLayout ll_top_panel;

	public static LinearLayout ll_bottom_panel;

	/**
	 * Pixel size of the default display, refreshed on each onCreate.
	 */
	public static int mDeviceWidth = 0;

	public static int mDeviceHeight = 0;

	/**
	 * Written from the update-check thread started in onCreate.
	 */
	public static boolean updateAvailableInplayStore = false;

	boolean key = true;

	Object updatedObj;
	/**
	 * Requested together under code 204 whenever any entry is missing.
	 */
	public static String[] sPermissionPhoneNStorageList = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_EXTERNAL_STORAGE };

	public static boolean mBT_AUTO_CONNECT = true;

	private boolean isFirmwareUpdateChecking = false;

	private Handler mHandlerFWUPDATE;

	private boolean mShouldStartRVFonStart = false;

	private Dialog mHelpIntroDialog;

	public Dialog menuMoreDialog;

	public boolean mIsGearDBDeleteToSwitch;

	private boolean mIsRVFSwitching;

	private Trace.Tag TAG;

	private MdnieManagerWrapper mMdnieManagerWrapper;

	private LinearLayout description_area;

	private LinearLayout selectallarea;

	private CheckBox cbSelectAll;

	private TextView ml_bt_main_menu_new_connection;

	private TextView tv_Connect;

	private TextView tv_Disconnect;

	private Button connect_button;

	private RelativeLayout ll_connect;

	private TextView tv_disconnected;

	private TextView mGearVr;

	private TextView mAlbum;

	private View mDivider;

	private TextView tv_delete;

	private TextView tv_share;

	private TextView tv_move;

	private TextView tv_copy;

	private TextView tv_connect;

	private TextView tv_new_connect;

	private boolean isViewAsDisable;

	private TextView tv_change_gallery_column;

	private TextView tv_settings;

	private ImageView rvf_floating_icon;

	private UPNPController upnpController;

	private boolean devStat;

	Handler mEditTextHandler;

	public boolean panelVisibility;

	private boolean isMLShutterRequiredActionCalled;

	private boolean isChangeToMLCalled;

	private boolean isMLShutterStart;

	private boolean isMLNeedToLoad;

	Dialog detailsDialog;

	private boolean mEditTextLongClicked;

	private boolean mEditTextClicked;

	public boolean imgResChanged;
	
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    StubUtil.init(getApplicationContext());
    Trace.d(TAG, "onCreate()");
    mMdnieManagerWrapper = MdnieManagerWrapper.create(getApplicationContext());

    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    mDeviceWidth = dm.widthPixels;
    mDeviceHeight = dm.heightPixels;
    Trace.d(TAG, "==> A : Device Width : " + mDeviceWidth);
    Trace.d(TAG, "==> A : Device Height : " + mDeviceHeight);
    isMLShutterRequiredActionCalled = false;
    isChangeToMLCalled = false;
    isMLShutterStart = false;
    isMLNeedToLoad = false;
    gestureDetector = new GestureDetector(getApplicationContext(), new GestureListener());
    mActivity = this;
    // isInitializing is static, so every new instance resets it.
    isInitializing = true;
    if (savedInstanceState == null) {
      savedInstanceState = new Bundle();
    }
    // The marker is written before super.onCreate so the base class always receives a bundle with
    // "app" = 1. On a first launch there is no saved state, so a new bundle is created to carry
    // it.
    savedInstanceState.putInt("app", 1);
    super.onCreate(savedInstanceState);
    // This is set after super.onCreate, making the phone tab the starting tab for everything
    // below.
    selectedTab = Tab.TAB_PHONE;
    String VerInfo = "";
    try {
      VerInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e1) {
      e1.printStackTrace();
    }
    // If the package lookup fails, the empty default is stored as the version.
    CMInfo.getInstance().SetVersionInfo(VerInfo);
    Trace.d(TAG, "dev mode init");
    // initStatus runs before any dev-mode option is read for the logs below.
    Status.initStatus();
    Trace.d(TAG,
        "dev mode OPTION_DEV_MODE_UNLOCKED " + Status.getStatus(Const.DevModeOption.OPTION_DEV_MODE_UNLOCKED));
    Trace.d(TAG,
        "dev mode OPTION_DIABLE_RVF_TIMEOUT " + Status.getStatus(Const.DevModeOption.OPTION_DIABLE_RVF_TIMEOUT));
    Trace.d(TAG, "dev mode OPTION_DIABLE_RECORD_TIMEOUT "
        + Status.getStatus(Const.DevModeOption.OPTION_DIABLE_RECORD_TIMEOUT));
    Trace.d(TAG, "dev mode OPTION_SHOW_GEAR_VR_LIVEVIEW "
        + Status.getStatus(Const.DevModeOption.OPTION_SHOW_GEAR_VR_LIVEVIEW));
    Trace.d(TAG, "dev mode OPTION_SHOW_GEAR_VR_THUMBNAIL "
        + Status.getStatus(Const.DevModeOption.OPTION_SHOW_GEAR_VR_THUMBNAIL));
    Trace.d(TAG, "dev mode OPTION_DISABLE_CAMERA_FW_UPDATE "
        + Status.getStatus(Const.DevModeOption.OPTION_DISABLE_CAMERA_FW_UPDATE));
    Trace.d(TAG, "dev mode OPTION_SET_AUTO_POWER_OFF_TIME_30MIN "
        + Status.getStatus(Const.DevModeOption.OPTION_SET_AUTO_POWER_OFF_TIME_30MIN));
    Trace.d(TAG,
        "dev mode OPTION_USE_SOFT_AP " + Status.getStatus(Const.DevModeOption.OPTION_USE_SOFT_AP));
    if (getIntent().getExtras() != null) {
      devStat = getIntent().getBooleanExtra("goingToMain", false);
      Trace.d(TAG, "onCreate devStat= " + devStat);
      // finish() only schedules the close. The dismiss broadcast is still sent and the rest of
      // onCreate still runs.
      if (devStat) {
        finish();
        CMUtil.sendBroadCastToMain(this,
            "com.samsung.android.samsunggear360manager.extravalue.DISMISS_ALL_DIALOG");
      }
    }
    mShouldStartRVFonStart = getIntent().getBooleanExtra("START_RVF", false);

    // The static service fields get the application context rather than the activity, so they do
    // not keep this activity alive after it is destroyed.
    BTService.mContext = this.getApplicationContext();
    BTService.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    BTService.BT_AUTO_CONNECTION = true;

    upnpController = UPNPController.getInstance();
    registerLocalBroadcastReceiver();

    mainServiceStart();
    CMService.mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
    CMService.mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    CMService.mContext = this.getApplicationContext();

    // mHelpIntroDialog is built here and must exist before the show or hide below.
    showHelpIntroDialog();

    if (CMSharedPreferenceUtil.getBool(this.getApplicationContext(), "help_showcase_dialog", true)) {
      mHelpIntroDialog.show();
    } else {
      // When the intro dialog is skipped, rotation follows the user's setting right away.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
      mHelpIntroDialog.hide();
    }

    windowHelpdialog = new Dialog(this);
    // requestWindowFeature has to come before setContentView, otherwise the platform throws.
    windowHelpdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    windowHelpdialog.getWindow().setBackgroundDrawableResource(R.color.help_dialog_back_color);
    windowHelpdialog.setContentView(R.layout.dialog_showcase_view_first_help);

    windowHelpdialogTextLayout = (RelativeLayout) windowHelpdialog.findViewById(R.id.tap_gear_360);

    tap_gear_360_imageview1 = (ImageView) windowHelpdialog.findViewById(R.id.tap_gear_360_imageview1);

    tap_gear_360_imageview2 = (ImageView) windowHelpdialog.findViewById(R.id.tap_gear_360_imageview2);

    tap_gear_360_textview = (TextView) windowHelpdialog.findViewById(R.id.tap_gear_360_textview);

    windowHelpdialogOKbutton = (Button) windowHelpdialog.findViewById(R.id.dialog_showcase_help_ok_button);
    dialog_help_connect_step = (View) windowHelpdialog.findViewById(R.id.dialog_showcase_help_connect_step);

    if ((windowHelpdialog != null) && (windowHelpdialog.isShowing())) {
      float scale = mContext.getResources().getDisplayMetrics().density;
      DisplayMetrics dm1 = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(dm1);

      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // This converts dp to pixels with rounding. At density 3.0, 49 dp gives (int)(147 + 0.5) =
        // 147; at density 2.625 it gives (int)(128.625 + 0.5) = 129. Landscape uses a 49 dp bar
        // and portrait uses 57 dp.
        LinearLayout.LayoutParams action_bar_ll = new LinearLayout.LayoutParams(dm1.widthPixels, (int) ((49 * scale) + 0.5f));
        windowHelpdialog.findViewById(R.id.action_bar).setLayoutParams(action_bar_ll);

        RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // For ALIGN_PARENT_BOTTOM the second argument only matters as non-zero. (int)(scale + 0.5)
        // is non-zero at any density of 0.5 or more.
        params_tap_gear_360_textview.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, (int) ((1 * scale) + 0.5f));
        windowHelpdialog.findViewById(R.id.tap_gear_360_textview).setLayoutParams(params_tap_gear_360_textview);

        RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_tap_gear_360_layout.width = (int) ((5 * scale) + 0.5f);
        // In landscape the marker is 5 by 150 dp with a 90 dp right margin. Portrait keeps the
        // width and margin but uses a 195 dp height.
        params_tap_gear_360_layout.height = (int) ((150 * scale) + 0.5f);
        params_tap_gear_360_layout.rightMargin = (int) ((90 * scale) + 0.5f);
        params_tap_gear_360_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        windowHelpdialog.findViewById(R.id.tap_gear_360_layout).setLayoutParams(params_tap_gear_360_layout);

      } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        LinearLayout.LayoutParams action_bar_ll = new LinearLayout.LayoutParams(dm1.widthPixels, (int) ((57 * scale) + 0.5f));
        windowHelpdialog.findViewById(R.id.action_bar).setLayoutParams(action_bar_ll);

        RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // In portrait the text sits below the marker instead of at the parent bottom. removeRule
        // needs API 17 or later.
        params_tap_gear_360_textview.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_tap_gear_360_textview.addRule(RelativeLayout.BELOW, R.id.tap_gear_360_layout);
        windowHelpdialog.findViewById(R.id.tap_gear_360_textview).setLayoutParams(params_tap_gear_360_textview);

        RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_tap_gear_360_layout.width = (int) ((5 * scale) + 0.5f);
        params_tap_gear_360_layout.height = (int) ((195 * scale) + 0.5f);
        params_tap_gear_360_layout.rightMargin = (int) ((90 * scale) + 0.5f);
        params_tap_gear_360_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        windowHelpdialog.findViewById(R.id.tap_gear_360_layout).setLayoutParams(params_tap_gear_360_layout);
      }

    }

    // Handler for the firmware update recheck
    mHandlerFWUPDATE = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {

        // The checking flag is cleared first so it is already false when the check body runs
        // again. Other message codes are ignored.
        case 251: {
          isFirmwareUpdateChecking = false;
          FWupdatecheckingBody(true);
        }
          break;
        default:
          break;
        }
      }
    };

    // The intro dialog already read this flag above, so both reads see true on the first launch.
    // It is cleared only here, which means the intro dialog and the initial firmware check happen
    // on the first launch only.
    if (CMSharedPreferenceUtil.getBool(this.getApplicationContext(), "help_showcase_dialog", true)) {
      CMSharedPreferenceUtil.put(this, "help_showcase_dialog", false);
      initialFWUpdateCheck();
    }

    setContentView(R.layout.activity_action_cam_gallery);
    // ml_obj keeps the most recently created instance in a static field.
    ml_obj = this;
    mContext = this;
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      scale = mContext.getResources().getDisplayMetrics().density;
    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      scale = mContext.getResources().getDisplayMetrics().density;
    }
    tabPhoneGallery = (TextView) findViewById(R.id.tabPhoneGallery);
    tabActionCamGallery = (TextView) findViewById(R.id.tabActionCamGallery);

    tabActionCamGallery.setOnClickListener(mBarClickListener);

    tabPhoneGallery.setSelected(true);
    tabPhoneGallery.setOnClickListener(mBarClickListener);

    ll_top_panel = (RelativeLayout) findViewById(R.id.ll_top_panel);

    ll_bottom_panel = (LinearLayout) findViewById(R.id.bottompanel);

    llTabButton = (LinearLayout) findViewById(R.id.llTabButton);

    mAlbum = (TextView) findViewById(R.id.tv_album);
    mAlbum.setOnClickListener(this);

    mGearVr = (TextView) findViewById(R.id.tv_gear_vr);
    // selectedTab was set to TAB_PHONE above, so visibility here depends only on whether the VR
    // app is installed. The status log is written in both branches, each with its own value.
    if ((selectedTab == Tab.TAB_PHONE) && VrUtil.isVrAppInstalled(getApplicationContext())) {
      mGearVr.setVisibility(View.VISIBLE);
      // GSIM
      GSIMUtil.InsertStatusItemLog("E009", "", 1000L, mContext);
    } else {
      mGearVr.setVisibility(View.GONE);
      // GSIM
      GSIMUtil.InsertStatusItemLog("E009", "", 0L, mContext);
    }
    mGearVr.setOnClickListener(this);

    // The top and bottom panels and their extra buttons start hidden.
    panelVisibility = false;

    ll_top_panel.setVisibility(View.GONE);
    findViewById(R.id.btn_back_expand).setVisibility(View.GONE);

    ll_bottom_panel.setVisibility(View.GONE);
    findViewById(R.id.ll_save).setVisibility(View.GONE);

    findViewById(R.id.btn_back).setOnClickListener(this);
    findViewById(R.id.btn_back_expand).setOnClickListener(this);
    findViewById(R.id.btn_details).setOnClickListener(this);

    findViewById(R.id.ll_share_click).setOnClickListener(this);
    findViewById(R.id.layout_trim_click).setOnClickListener(this);
    findViewById(R.id.ll_delete_click).setOnClickListener(this);
    findViewById(R.id.ll_save_click).setOnClickListener(this);

    // Each spoken description joins the action name and the button word with a space.
    findViewById(R.id.ll_share_click).setContentDescription(getResources().getString(R.string.SS_SHARE_OPT_TTS) + " "
        + getResources().getString(R.string.SS_BUTTON_T_TTS));
    findViewById(R.id.ll_delete_click).setContentDescription(
        getResources().getString(R.string.SS_DELETE_OPT_TTS) + " " + getResources().getString(R.string.SS_BUTTON_T_TTS));
    findViewById(R.id.layout_trim_click).setContentDescription(
        getResources().getString(R.string.TS_TRIM_BUTTON) + " " + getResources().getString(R.string.SS_BUTTON_T_TTS));

    findViewById(R.id.ll_share_click).setFocusable(true);
    findViewById(R.id.layout_trim_click).setFocusable(true);
    findViewById(R.id.ll_delete_click).setFocusable(true);

    den = getResources().getDisplayMetrics().density;

    // The phone gallery uses setTAG(false) and the Gear 360 gallery uses setTAG(true). Only the
    // Gear 360 gallery reports query completion to this activity.
    mGallery = (GalleryFragment) getFragmentManager().findFragmentById(R.id.fragment_gallery);
    mGallery.setTAG(false);
    mGallery.setDiskCacheDir("thumbnail", "viewer");
    mGallery.setOnItemClickListener(this);

    mGallery.setOnItemClickListener(this);
    mGallery.setOnItemLongClickListener(this);

    mGear360Gallery = (GalleryFragment) getFragmentManager().findFragmentById(R.id.fragment_gallery_360_action_cam);
    mGear360Gallery.setTAG(true);
    mGear360Gallery.setDiskCacheDir("thumbnail", "viewer");
    mGear360Gallery.setOnItemClickListener(this);
    mGear360Gallery.setOnItemLongClickListener(this);
    mGear360Gallery.setOnQueryCompletedListener(this);

    String actionBarDeviceName = getResources().getString(R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
    mActionBar.setTitle(actionBarDeviceName);
    mActionBar.show();

    menuMoreDialog = new Dialog(mContext);
    // Gravity is written into the dialog's window attributes. START or END is picked from isRTL().
    android.view.WindowManager.LayoutParams params = menuMoreDialog.getWindow().getAttributes();

    if (isRTL()) {
      params.gravity = Gravity.TOP | Gravity.START;
    } else {
      params.gravity = Gravity.TOP | Gravity.END;
    }

    // As with the help dialog, the no-title feature must be requested before the content view is
    // set.
    menuMoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    menuMoreDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // The background is transparent and dimming is off so the gallery behind the menu stays
    // visible.
    menuMoreDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    menuMoreDialog.setContentView(R.layout.more_menu_options_layout);

    tv_Connect = (TextView) menuMoreDialog.findViewById(R.id.tv_connect);
    tv_Disconnect = (TextView) menuMoreDialog.findViewById(R.id.tv_disconnect);
    ml_bt_main_menu_new_connection = (TextView) menuMoreDialog.findViewById(R.id.ml_bt_main_menu_new_connection);
    tv_delete = (TextView) menuMoreDialog.findViewById(R.id.tv_delete);
    tv_share = (TextView) menuMoreDialog.findViewById(R.id.tv_share);
    tv_move = (TextView) menuMoreDialog.findViewById(R.id.tv_move);
    tv_copy = (TextView) menuMoreDialog.findViewById(R.id.tv_copy);
    tv_share = (TextView) menuMoreDialog.findViewById(R.id.tv_share);
    tv_connect = (TextView) menuMoreDialog.findViewById(R.id.tv_connect);
    tv_new_connect = (TextView) menuMoreDialog.findViewById(R.id.ml_bt_main_menu_new_connection);
    tv_change_gallery_column = (TextView) menuMoreDialog.findViewById(R.id.tv_change_gallery_column);
    tv_settings = (TextView) menuMoreDialog.findViewById(R.id.tv_settings);

    // isViewAsDisable is not set before this point, so it is still false and the column entry
    // starts hidden.
    if (isViewAsDisable == false) {
      tv_change_gallery_column.setVisibility(View.GONE);
    }

    if (menuMoreDialog != null) {
      menuMoreDialog.dismiss();
    }

    rvf_floating_icon = (ImageView) findViewById(R.id.rvf_floating_icon);
    if (rvf_floating_icon != null) {
      rvf_floating_icon.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // The switching flag is set before either path runs. Marshmallow and later go through
          // the runtime permission path.
          mIsRVFSwitching = true;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rvfRunTimePermission();
          } else {
            normalRuntimefunctionality();
          }
        }
      });
    }

    ll_connect = (RelativeLayout) findViewById(R.id.ll_connect);
    mDivider = (View) findViewById(R.id.lldivider);
    tv_disconnected = (TextView) findViewById(R.id.text_disconnected);
    tv_disconnected.setTypeface(Typeface.SANS_SERIF);
    String str = String.format(mActivity.getResources().getString(R.string.SS_DISCONNECTED_M_STATUS_SBODY_ABB),
        getString(R.string.SS_GEAR_360_HEADER));
    tv_disconnected.setText(str);

    connect_button = (Button) findViewById(R.id.connect_button);
    connect_button.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    connect_button.setVisibility(View.VISIBLE);
    connect_button.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Trace.d(TAG, "mgk==> Connect to the last connected device");
        connectLastDevice();
      }
    });

    // Connect or Disconnect is chosen from the SAP state at creation only.
    if (BTService.IS_BT_SAP_CONNECTED) {
      tv_Disconnect.setVisibility(View.VISIBLE);
      tv_Connect.setVisibility(View.GONE);
    } else {
      tv_Disconnect.setVisibility(View.GONE);
      tv_Connect.setVisibility(View.VISIBLE);
    }

    tv_Connect.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        Trace.d(TAG, "AppGalleryActivity, tv_Connect onClick, DO CONNECTION...");
        menuMoreDialog.dismiss();
        connectLastDevice();
      }
    });

    tv_Disconnect.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        menuMoreDialog.dismiss();

        BTSAPConnectedDeviceInfo deviceInfo = BTSAPConnectedDeviceInfo.getInstance();
        BluetoothDevice device = deviceInfo.getBTSAPConnectedDeviceInfo();
        if (device != null) {
          Trace.d(TAG, "DO DISCONNECTION... name = " + device.getName() + ", address = " + device.getAddress());
        }
        // The confirm dialog is offered only while the SAP link is up. Otherwise tapping
        // Disconnect only closes the menu.
        if (BTService.IS_BT_SAP_CONNECTED) {
          try {
            Bundle bundle = new Bundle();
            bundle.putInt("data", R.string.SS_DISCONNECT_OPT_ABB);
            Trace.d(TAG, "CheckDisconnectionDialog(AppGalleryActivity.this)");
            CustomDialog disConnDialog = new CheckDisconnectionDialog(
                AppGalleryActivity.this);
            disConnDialog.setTag(bundle.getInt("data"));
            disConnDialog.setNegativeButton(getResources().getString(R.string.TS_CANCEL_ACBUTTON3), null);
            disConnDialog
                .setPositiveButton(getResources().getString(R.string.SS_DISCONNECT_OPT_ABB), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Each connection is cancelled only if its service instance exists. Camera
                    // media rows are then deleted and the Gear 360 gallery is re-queried. The flag
                    // is set before setQuery so it is already true when the new query is handled.
                    if (BTService.getInstance() != null) {
                      BTService.getInstance().connectCanceled(false);
                    }
                    if (CMService.getInstance() != null) {
                      CMService.getInstance().connectCanceled();
                    }

                    DatabaseManager.deleteForCameraMedia(mContext, null);
                    mIsGearDBDeleteToSwitch = true;
                    mGear360Gallery.setQuery(getMLQuery());
                  }
                });
            disConnDialog.show();
          } catch (Exception e) {
            Trace.d(TAG, "==> Exception in disconnect dialog dismiss " + e.getMessage());
          }
        }

      }
    });

    if (ml_bt_main_menu_new_connection != null) {
      ml_bt_main_menu_new_connection.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          menuMoreDialog.dismiss();
          gotoSearchActivity(true);
        }
      });
    }
    if (tv_share != null) {
      tv_share.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          menuMoreDialog.dismiss();
          // Multi-select opens only for the active tab and only if its gallery has items. On an
          // empty gallery the tap just closes the menu.
          if ((selectedTab == Tab.TAB_PHONE) && (mGallery.getChildTotalCount() > 0)) {
            mGallery.setMenuState(GalleryFragment.MenuState.SHARE);
            mGallery.setState(GalleryFragment.State.MULTI_SELECT);
          } else if ((selectedTab == Tab.TAB_ACTIONCAM) && (mGear360Gallery.getChildTotalCount() > 0)) {
            mGear360Gallery.setMenuState(GalleryFragment.MenuState.SHARE);
            mGear360Gallery.setState(GalleryFragment.State.MULTI_SELECT);
          }
        }
      });
    }
    if (tv_move != null) {
      tv_move.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          menuMoreDialog.dismiss();
          // Move and copy always act on the phone gallery, whichever tab is selected.
          mGallery.moveToDevice();
        }
      });
    }
    if (tv_copy != null) {
      tv_copy.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          menuMoreDialog.dismiss();
          mGallery.copyToDevice();
        }
      });
    }

    if (tv_change_gallery_column != null) {
      tv_change_gallery_column.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          menuMoreDialog.dismiss();
          showDialog(40);
        }
      });
    }

    if (tv_delete != null) {
      tv_delete.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          menuMoreDialog.dismiss();

          if ((selectedTab == Tab.TAB_PHONE) && (mGallery.getChildTotalCount() > 0)) {
            mGallery.setMenuState(GalleryFragment.MenuState.DELETE);
            mGallery.setState(GalleryFragment.State.MULTI_SELECT);
          } else if ((selectedTab == Tab.TAB_ACTIONCAM) && (mGear360Gallery.getChildTotalCount() > 0)) {
            mGear360Gallery.setMenuState(GalleryFragment.MenuState.DELETE);
            mGear360Gallery.setState(GalleryFragment.State.MULTI_SELECT);
          }

        }
      });
    }

    if (tv_settings != null) {
      tv_settings.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          menuMoreDialog.dismiss();
          Intent i = new Intent(AppGalleryActivity.this, BTSettingsActivity.class);
          startActivity(i);

        }
      });
    }

    description_area = (LinearLayout) findViewById(R.id.description_area);
    if (description_area != null) {
      description_area.setVisibility(View.GONE);
    }
    selectallarea = (LinearLayout) findViewById(R.id.selectallarea);
    if (selectallarea != null) {
      selectallarea.setVisibility(View.GONE);
    }
    cbSelectAll = (CheckBox) findViewById(R.id.cb_selectall);
    if (cbSelectAll != null) {
      cbSelectAll.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          // The click arrives after the box has toggled, so isChecked() returns the new state. Any
          // tab other than TAB_ACTIONCAM falls through to the phone gallery.
          if (v instanceof CheckBox) {
            CheckBox cb = (CheckBox) v;
            if (selectedTab == Tab.TAB_ACTIONCAM) {
              mGear360Gallery.setCheckAll(cb.isChecked());
            } else {
              mGallery.setCheckAll(cb.isChecked());
            }
          }
        }
      });
    }

    File baseDir = new File(PUtils.getDefaultStorage());
    // mkdirs() returns false when the directory already exists, so isDirectory() tells that case
    // apart from a real failure. Startup continues either way; only the log differs.
    if (!baseDir.mkdirs() && !baseDir.isDirectory()) {
      Trace.d(TAG, "Problem in creating base directory: " + baseDir.getAbsolutePath());
    } else {
      Trace.d(TAG, "Base Directory exists: " + baseDir.getAbsolutePath());
    }
    mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    registerBroadcastReceiver();
    registerDownloadBroadcastReceiver();

    registerNotiBroadcastReceiver();

    boolean isPaired = false;
    String lastConnectedDeviceName = CMSharedPreferenceUtil.getString(mContext,
        "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");

    Trace.d(Trace.Tag.BT, "mgk==> Last Connected Device Name: " + lastConnectedDeviceName);
    // If there is no remembered device name, Bluetooth is left untouched.
    if (!lastConnectedDeviceName.isEmpty() && BTService.mBluetoothAdapter != null) {

      // Store bluetooth Status before connectivity
      String atFirstBTEnabled = CMSharedPreferenceUtil.getString(mContext,
          "com.samsung.android.samsunggear360manager.ATFIRST_BTENABLED", "");
      // This is recorded only while the key is still empty, so the Bluetooth state from before the
      // first automatic enable is kept across later launches. STATE_TURNING_ON counts as enabled.
      if (atFirstBTEnabled.equals("")) {
        if (BTService.mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON
            || BTService.mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
          CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.ATFIRST_BTENABLED", "true");
        } else {
          CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.ATFIRST_BTENABLED", "false");
        }
      }

      // enable() is also called while the adapter is still turning on. It only requests the change
      // and returns before the adapter reaches STATE_ON.
      if (BTService.mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
        BTService.mBluetoothAdapter.enable();
      }

    }
    Trace.d(Trace.Tag.BT, "Is paired " + isPaired);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Each permission found missing clears key and requests the whole list under request code
      // 204. Before Marshmallow the loop is skipped and key stays true.
      for (int i = 0; i < sPermissionPhoneNStorageList.length; i++) {
        if (ContextCompat.checkSelfPermission(this,
            sPermissionPhoneNStorageList[i]) != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions(this, sPermissionPhoneNStorageList,
              204);

          key = false;
        }

        Trace.d(CMConstants.TAG_NAME_BT, "@@@@@@@@@@@@@@@@@@@Runtime permission"
            + ContextCompat.checkSelfPermission(this, sPermissionPhoneNStorageList[i]));
      }
    }

    mEditTextHandler = new Handler() {

      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
        // This restores the viewer margin for the active tab. If the title field was clicked or
        // long-clicked, the details dialog's bottom spacer is hidden 200 ms later. Only the click
        // flag is cleared here; the long-click flag stays set. editTitle and detailsDialog must be
        // set before this message is handled.
        case 200:
          if (selectedTab == Tab.TAB_PHONE) {
            mGallery.setImageViewerLayoutMarginPrevious();
          } else if (selectedTab == Tab.TAB_ACTIONCAM) {
            mGear360Gallery.setImageViewerLayoutMarginPrevious();
          }
          imgResChanged = false;

          if (mEditTextClicked) {
            mEditTextClicked = false;
            editTitle.postDelayed(new Runnable() {
              @Override
              public void run() {
                detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
              }
            }, 200);
          } else if (mEditTextLongClicked) {
            editTitle.postDelayed(new Runnable() {
              @Override
              public void run() {
                detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
              }
            }, 200);
          }

          break;
        default:
          break;
        }
      }

    };

    mInitializedMap = false;

    initializeDetailsDialog();

    // Auto-connect is switched back on for every new instance.
    mBT_AUTO_CONNECT = true;
    Intent intent = getIntent();
    String dmrServiceName = intent.getAction();
    // Only an NDEF launch that has extras is passed to processTag. Any other launch resets the
    // stored NFC target address to empty.
    if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(dmrServiceName)) {

      Trace.i(CMConstants.TAG_NAME, "NFC Log ==>> SCM is called By NFC tagging");
      if (intent.getExtras() != null) {
        processTag(intent);
      }

    } else {
      Trace.de("setNFCTaggingTargetAddress()04");
      NFCTaggingTarget nfcTarget = NFCTaggingTarget.getInstance();
      nfcTarget.setNFCTaggingTargetAddress("");
    }

    if (isNetworkAvailable()) {
      if (SAPInstallerActivity.googlePlayStore) {
        updatedObj = new Object();
        // The Play Store lookup runs off the UI thread. It writes the static flag before notifying
        // on updatedObj.
        new Thread(new Runnable() {

          @Override
          public void run() {
            updateAvailableInplayStore = AppVersionUpdatePlayStore();

            synchronized (updatedObj) {
              updatedObj.notifyAll();
            }
          }
        }).start();

        // Wait for the Play Store version check to finish
        synchronized (updatedObj) {
          try {
            // The UI thread stays blocked inside onCreate until the worker calls notifyAll.
            // updateAvailableInplayStore is read only after that.
            updatedObj.wait();
          } catch (InterruptedException e1) {
            e1.printStackTrace();
          }
        }

        Trace.d(TAG, "version: " + updateAvailableInplayStore);
      } else {
        checkUpdate();
      }

    } else {
      // Show message that network is not available
      showPopupForNoNetwork();
    }

  }

}
