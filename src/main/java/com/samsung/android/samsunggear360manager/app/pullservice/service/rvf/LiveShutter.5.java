package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedConfigInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWidgetInfo;
import com.samsung.android.samsunggear360manager.app.btm.notimanager.GearActionNotificationManager;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager.SRVFConfigurationManager;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.app.pullservice.util.FileManager;
import com.samsung.android.samsunggear360manager.app.pullservice.util.ImageDownloadManager;
import com.samsung.android.samsunggear360manager.app.pullservice.util.ImageDownloader;
import com.samsung.android.samsunggear360manager.app.pullservice.util.OrientationEventManager;
import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import com.samsung.android.samsunggear360manager.util.Trace;
import java.util.Locale;

public final class LiveShutter extends PullService implements View.OnClickListener, SurfaceHolder.Callback,
		SeekBar.OnSeekBarChangeListener, SensorEventListener, CommandRequestListener {

	private Trace.Tag TAG = Trace.Tag.RVF;

	public static boolean isRVFOn = false;

	private static boolean surfaceNeedToRefresh = false;

	public static boolean mImageDownloadProcess = false;
	public static boolean isViewTypeSetOnce = false;
	private static boolean bClosing = false;
	private static float screanRotation = 0;

	static Handler msgHandler;
	private Handler mEventHandler;

	private Vibrator vibe;

	private TimerTaskRun timetask;
	private java.util.Timer mTimer;
	private FrameCounterTask frameCounter;

	private int mSelectMode;
	private static Context Appcontext;

	public static boolean bNoTelephonyDevice = false;
	private static int mRVFGlobalState = 0;
	private SensorManager mSensorManager;

	private final float[] mRotationMatrixPrev = new float[16];
	private final float[] mRotationMatrixCurr = new float[16];

	private static float RVFFontScale = 0.0f;

	private ImageDownloadManager mImageDownloadManager;
	private ImageDownloader mImageDownloader;
	private MdnieManagerWrapper mMdnieManagerWrapper;

	private LocationManager locationManager;

	boolean mChangingToRVF;

	private RelativeLayout gear_button_lay;
	private LinearLayout rvf_burst_shot_layout_rot;
	private LinearLayout rvf_camcorder_button_lay_rot;
	private RelativeLayout rvf_gallery;
	private LinearLayout rvf_indicator_hdr_layout_rot;
	private LinearLayout rvf_indicator_stat_sys_battery_layout;
	private LinearLayout rvf_indicator_storage_layout;
	private LinearLayout rvf_lens_icon_lay_rot;
	private ImageButton rvf_liveview_reset_button_rot;
	private LinearLayout rvf_mode_lay;
	private LinearLayout rvf_preview_settings_ic_ev_layout_rot;
	private LinearLayout rvf_preview_settings_ic_hdr_layout_rot;
	private LinearLayout rvf_preview_settings_ic_interval_layout_rot;
	private LinearLayout rvf_preview_settings_ic_recording_time_layout_rot;
	private LinearLayout rvf_preview_settings_ic_size_360_layout_rot;
	private LinearLayout rvf_preview_settings_ic_timer_layout_rot;
	private LinearLayout rvf_preview_settings_ic_wb_layout_rot;
	private LinearLayout rvf_rec_stop_button_lay_rot;
	private LinearLayout rvf_setting_btn_layout;
	private LinearLayout rvf_shutter_button_lay_rot;
	private LinearLayout rvf_view_type_lay_rot;

	/**
	 * Every view field listed must already be bound, since each one is dereferenced without a null
	 * check.
	 */
	private void clearAllAnimation() {
		rvf_setting_btn_layout.clearAnimation();
		gear_button_lay.clearAnimation();
		rvf_shutter_button_lay_rot.clearAnimation();
		rvf_camcorder_button_lay_rot.clearAnimation();
		rvf_rec_stop_button_lay_rot.clearAnimation();
		rvf_mode_lay.clearAnimation();
		rvf_gallery.clearAnimation();
		rvf_lens_icon_lay_rot.clearAnimation();
		rvf_view_type_lay_rot.clearAnimation();

		rvf_preview_settings_ic_size_360_layout_rot.clearAnimation();
		rvf_preview_settings_ic_hdr_layout_rot.clearAnimation();
		rvf_preview_settings_ic_interval_layout_rot.clearAnimation();
		rvf_preview_settings_ic_recording_time_layout_rot.clearAnimation();
		rvf_preview_settings_ic_wb_layout_rot.clearAnimation();
		rvf_preview_settings_ic_ev_layout_rot.clearAnimation();
		rvf_preview_settings_ic_timer_layout_rot.clearAnimation();

		rvf_indicator_hdr_layout_rot.clearAnimation();
		rvf_indicator_storage_layout.clearAnimation();

		rvf_indicator_stat_sys_battery_layout.clearAnimation();

		rvf_burst_shot_layout_rot.clearAnimation();
		rvf_liveview_reset_button_rot.clearAnimation();
	}

	@Override
	public void onCommand(Object command) {
		// Commands are expected to be URL strings; any other type throws ClassCastException here.
		String mURL = (String) command;
		Trace.d(TAG, "==> A : Download Image Link : " + mURL);
		mImageDownloader.syncDownloadImage(mURL, "_TH");
	}

	private void requestDownloadImage(String mURL) {
		Trace.d(TAG, "==> A : Image Download Command is Saved : " + mURL);
		// The flag is set before queueing and stays true here; nothing in this method clears it.
		mImageDownloadProcess = true;
		mImageDownloadManager.queueCommand(mURL);
	}

	private void setBluetoothDisable() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// The adapter is disabled only when it is currently enabled; otherwise only a log line is
		// written.
		if (mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.disable();
			Trace.d(TAG, "==> A : Disable Bluetooth Adapter...");
		} else {
			Trace.d(TAG, "==> A : Unable to Disable Bluetooth Adapter...");
		}
	}

	private boolean isMLDBDeleteCalled;

	private void deleteMLDatabase() {
		Trace.d(TAG, "==> A : deleteMLDatabase : isMLDBDeleteCalled : " + isMLDBDeleteCalled);
		// The guard makes the camera-media delete run at most once per activity instance.
		if (isMLDBDeleteCalled == false) {
			Trace.d(TAG, "==> A : deleteMLDatabase : DB is going to be Deleted...");
			DatabaseManager.deleteForCameraMedia(getApplicationContext(), null);
			if (AppGalleryActivity.getInstance() != null) {
				AppGalleryActivity.getInstance().mIsGearDBDeleteToSwitch = true;
			}
			isMLDBDeleteCalled = true;
		}
	}

	/* LifeCycle Callbacks */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.i(TAG, "Performance Check Point : start onCreate()");
		Trace.d(TAG, "**** liveshutter oncreate");
		super.onCreate(savedInstanceState);
		isRVFOn = true;
		surfaceNeedToRefresh = false;
		isViewTypeSetOnce = true;

		if (GearActionNotificationManager.getInstance() != null) {
			Trace.d(TAG, "==> A : Gear Lock Screen Notification will Active Again ...");
			GearActionNotificationManager.getInstance().isNotificationRemoved = false;
		}
		loadLayout();
		mConfigurationManager = SRVFConfigurationManager.getInstance(getApplicationContext());
		// A view type other than these three leaves mSelectMode at its previous value, which is
		// the int default 0 on a fresh instance.
		if (mConfigurationManager.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("VR")) {
			mSelectMode = 1;
		} else if (mConfigurationManager.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("PANORAMIC")) {
			mSelectMode = 0;
		} else if (mConfigurationManager.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("DUAL")) {
			mSelectMode = 3;
		}
		// onDestroy writes 0 here, so a nonzero hash at creation means a previous instance's hash
		// is still stored. If UPnP is not connected in that case, the activity tears itself down
		// and returns before any later setup runs, including sensors and the broadcast receiver.
		if (mConfigurationManager.getTypeFaceHash() == 0) {
			Trace.d(TAG, "==> A : RVF Typeface Style Hash : " + Typeface.DEFAULT.hashCode());
			mConfigurationManager.setTypeFaceHash(Typeface.DEFAULT.hashCode());
		} else {
			if (upnpController == null || !upnpController.isConnected()) {
				try {
					Trace.d(TAG, "==> A : Config Changed .. Stop RVF : android.intent.action.CONFIGURATION_CHANGED");
					codec_stop();
					onUnsubscribe();
					dismissDialogPerform(2006);
					setBluetoothDisable();
					appclose();
				} catch (Exception ex) {
					Trace.d(TAG, "==> A : Error Occur : Ex : " + ex.getMessage());
					finish();
					setBluetoothDisable();
				} finally {
					// This runs on both the normal and the failed shutdown path, so the BT connect
					// attempt is always cancelled there.
					if (BTService.getInstance() != null) {
						Trace.d(TAG, "==> A : BT Instance Close ..");
						BTService.getInstance().connectCanceled(false);
					}
				}
				return;
			} else {
				Trace.d(TAG,
						"==> A : Though RVF Typeface Style Hash is not 0 but still Upnp is connected : Last Typeface Hash : "
								+ mConfigurationManager.getTypeFaceHash());
				Trace.d(TAG, "==> A : Though RVF Typeface Style Hash : " + Typeface.DEFAULT.hashCode());
				mConfigurationManager.setTypeFaceHash(Typeface.DEFAULT.hashCode());
			}
		}
		RVFFontScale = getResources().getConfiguration().fontScale;
		Trace.d(TAG, "==> A : Font Size : " + RVFFontScale); // 1.0f Default

		// Queued URLs come back through onCommand only while this listener is registered;
		// onDestroy removes it.
		mImageDownloadManager.addCommandRequestListener(this);
		mRVFGlobalState = 0;
		setOrientationEventManager();
		screanRotation = 0.0F;
		CMService.ACTIVE_SERVICE = 2;
		init();

		setTimer(4);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		bNoTelephonyDevice = Utils.CheckTelephonyDevice(android.os.Build.MODEL);

		Trace.d(TAG, "model name : " + Build.MODEL + ",is No telephony device: " + bNoTelephonyDevice);

		vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		Utils.setUseragent(getApplicationContext());
		Trace.d(TAG, "language : " + getResources().getConfiguration().locale.getLanguage());

		Appcontext = getApplicationContext();
		mMdnieManagerWrapper = MdnieManagerWrapper.create(getApplicationContext());

		setMsgHandler();

		// This must come after setMsgHandler(), because the downloader is built with msgHandler
		// and would otherwise get whatever value the static field held before.
		mImageDownloader = new ImageDownloader(msgHandler, 140);
		// This raises the priority of the thread running onCreate, not a worker thread.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);

		System.gc();

		// set keep screen on.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Criteria locationCriteria = new Criteria();
		locationCriteria.setAccuracy(Criteria.ACCURACY_FINE);

		Trace.d(TAG, "mDeviceController.isConnected " + mDeviceController.isConnected());

		bClosing = false;

		// On low battery, neither the RVF switch nor the AP search starts; the receiver and sensor
		// setup still follow.
		if (isLowBattery() == false) {
			if (upnpController.isConnected()) {
				Trace.d(TAG, "mgk==> LiveShutter, onCreate(), upnp is connected.");
				showDialogSafe(1016);
				// The event handler is attached before changeToRVF is sent, so events from that
				// action reach mEventHandler.
				upnpController.setEventHandler(mEventHandler);
				doAction(1, "changeToRVF");

			} else {
				startAPSearch();
			}
		}

		registerBroadcastReceiver();
		initSensor();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Trace.d(TAG, "==> A : OnConfigChange is called .. Though No need to call ... : " + newConfig.orientation);
		// Forcing portrait before passing the config to super means the rest of the handling sees
		// portrait whatever the device rotation is.
		newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Trace.d(TAG, "==> Recent Key Pressed :" + hasFocus);
	}

	private void initSensor() {
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Only these four slots are seeded with 1; the rest of both arrays keep Java's default 0.
		mRotationMatrixPrev[0] = 1f;
		mRotationMatrixPrev[4] = 1f;
		mRotationMatrixPrev[8] = 1f;
		mRotationMatrixPrev[12] = 1f;

		mRotationMatrixCurr[0] = 1f;
		mRotationMatrixCurr[4] = 1f;
		mRotationMatrixCurr[8] = 1f;
		mRotationMatrixCurr[12] = 1f;
	}

	public void startSensor() {
		// mSensorManager is set only in initSensor, so start and stop do nothing until then, and
		// also when onCreate returned early.
		if (mSensorManager != null) {
			Sensor rotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
			mSensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_FASTEST);
		}
	}

	public void stopSensor() {
		if (mSensorManager != null) {
			Sensor rotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
			mSensorManager.unregisterListener(this, rotationSensor);
		}
	}

	private void setSettingsData() {
		if (mDeviceController == null) {
			Trace.d(TAG, "==> A : DeviceController is NULL ... Dear Developer !! Where are you !! :O :O");
		} else {
			Trace.d(TAG, "==> A : Settings Data Stored...");
			ReceivedConfigInfo.getInstance().setConfAutoPowerOff(mDeviceController.getAutoPowerOffValue());
			ReceivedConfigInfo.getInstance().setConfBeep(mDeviceController.getBeepValue());
			ReceivedConfigInfo.getInstance().setConfLedIndicator(mDeviceController.getLEDValue());
			ReceivedConfigInfo.getInstance().setConfVideoOut(mDeviceController.getVideoOutValue());
			// Non-numeric battery text throws NumberFormatException and is caught, which also
			// skips storing the charging state. A numeric level other than 0/33/66/100 leaves the
			// widget battery step unchanged.
			try {
				// battery level (0/33/66/100) is mapped to the widget's filled step (0..3)
				if (Integer.parseInt(mDeviceController.getBatteryLevel()) == 0) {
					ReceivedWidgetInfo.getInstance().setBatteryInfo(0);
				} else if (Integer
						.parseInt(mDeviceController.getBatteryLevel()) == 33) {
					ReceivedWidgetInfo.getInstance().setBatteryInfo(1);
				} else if (Integer
						.parseInt(mDeviceController.getBatteryLevel()) == 66) {
					ReceivedWidgetInfo.getInstance().setBatteryInfo(2);
				} else if (Integer
						.parseInt(mDeviceController.getBatteryLevel()) == 100) {
					ReceivedWidgetInfo.getInstance().setBatteryInfo(3);
				}
				Trace.d(TAG, "==> A : Charging Status : " + mDeviceController.getChargingStatus());
				ReceivedWidgetInfo.getInstance().setBatteryState(mDeviceController.getChargingStatus());
			} catch (Exception ex) {
				Trace.d(TAG,
						"==> A : Error Occured when Save data.. May be Number format problem : Ex : " + ex.getMessage());
			}
		}
	}

	@Override
	protected void onDestroy() {
		Trace.d(Trace.Tag.RVF, "start onDestroy()");

		// Settings are copied into the shared info objects before the controller state is torn
		// down below.
		setSettingsData();

		if (mImageDownloadManager != null) {
			mImageDownloadManager.removeCommandRequestListener(this);
		}

		// State 1 marks teardown; onCreate sets it back to 0.
		mRVFGlobalState = 1;

		if (mConfigurationManager != null) {
			// Clearing the hash lets the next onCreate take the normal start path instead of the
			// shutdown path.
			mConfigurationManager.setTypeFaceHash(0);
		}

		codec_stop();

		if (mOrientationEventManager != null) {
			mOrientationEventManager.disable();
		}

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// When not switching to RVF and UPnP is still connected, a 500 ms pause gives the
		// connection time before teardown continues on this thread.
		if (!mChangingToRVF) {
			if (upnpController != null && upnpController.isConnected()) {
				mChangingToRVF = false;

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		unregisterBroadcastReceiver();

		// delete Thumbnails.
		FileManager.deleteThumbnailDirectory();

		removeTimer();

		if (timetask != null) {
			timetask.cancel();
			timetask = null;
		}

		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		if (frameCounter != null) {
			frameCounter.cancel();
			frameCounter = null;
		}

		removeAllDialog();

		Intent intent = new Intent("action_disconnect");
		sendBroadcast(intent);

		// isRVFOn stays true from onCreate until this point.
		isRVFOn = false;
		super.onDestroy();

		final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// The 3 s sleep runs after super.onDestroy() and blocks the calling thread.
		if (CMUtil.isForceClose(activityManager)) {
			SystemClock.sleep(3000);
		}
	}

	private SRVFConfigurationManager mConfigurationManager;
	private OrientationEventManager mOrientationEventManager;

	private void checkAndResetQuickSettingsOption(View v) {
		Trace.d(TAG, "==> A : checkAndResetQuickSettingsOption().... ");
		if (getCurrentMainOptionMenuId() != 0) // 0 means no quick settings selected
		{
			// The id is captured before hideMainOptionMenu, so the comparisons below still use the
			// menu that was open on entry.
			int mCurrentMainOptionMenuID = getCurrentMainOptionMenuId();
			if (getCurrentMainOptionMenuId() != 9) // if already EV options are showing so no need to hide.
			{
				hideMainOptionMenu();
			}

			if (v.getId() == R.id.rvf_preview_settings_ic_setting_button
					|| v.getId() == R.id.rvf_preview_settings_ic_size_button
					|| v.getId() == R.id.rvf_preview_settings_ic_interval_button
					|| v.getId() == R.id.rvf_preview_settings_ic_recording_time_button
					|| v.getId() == R.id.rvf_preview_settings_ic_timer_button
					|| v.getId() == R.id.rvf_preview_settings_ic_ev_button
					|| v.getId() == R.id.rvf_preview_settings_ic_wb_button
					|| v.getId() == R.id.rvf_preview_settings_ic_hdr_button
					|| v.getId() == R.id.rvf_vi_effect_btn) {

				hideEVQuickSettings();

				// Tapping the button of the menu that is already open (2 size, 1 timer, 6
				// recording time, 7 interval, 8 WB, 9 EV) only closes it and goes no further.
				if (mCurrentMainOptionMenuID == 2
						&& v.getId() == R.id.rvf_preview_settings_ic_size_button) {
					Trace.d(TAG, "==> A : Settings Menu is Set in RESOLUTION_SIZE : So Hide that item and Return");
					return;
				} else if (mCurrentMainOptionMenuID == 1
						&& v.getId() == R.id.rvf_preview_settings_ic_timer_button) {
					Trace.d(TAG, "==> A : Settings Menu is Set in TIMER : So Hide that item and Return");
					return;
				} else if (mCurrentMainOptionMenuID == 6
						&& v.getId() == R.id.rvf_preview_settings_ic_recording_time_button) {
					Trace.d(TAG, "==> A : Settings Menu is Set in RECORDING_TIME : So Hide that item and Return");
					return;
				} else if (mCurrentMainOptionMenuID == 7
						&& v.getId() == R.id.rvf_preview_settings_ic_interval_button) {
					Trace.d(TAG, "==> A : Settings Menu is Set in INTERVAL : So Hide that item and Return");
					return;
				} else if (mCurrentMainOptionMenuID == 8
						&& v.getId() == R.id.rvf_preview_settings_ic_wb_button) {
					Trace.d(TAG, "==> A : Settings Menu is Set in WHITE_BALANCE : So Hide that item and Return");
					return;
				} else if (mCurrentMainOptionMenuID == 9
						&& v.getId() == R.id.rvf_preview_settings_ic_ev_button) {
					Trace.d(TAG, "==> A : Settings Menu is Set in EV : So Hide that item and Return");
					return;
				}
			} else {
				// For any other button, an open EV menu is left showing, because the hide call
				// above skipped id 9.
				if (getCurrentMainOptionMenuId() == 9) {
					Trace.d(TAG, "==> A : Sellected Item is EV : These item will be Effected ...");
				} else {
					Trace.d(TAG,
							"==> A : Rather than Settings Button, other button is pressed during Quick Settings Pop Up Shown.. So Close Popup & do nothing..");
				}
				return;
			}
		}
	}

}
