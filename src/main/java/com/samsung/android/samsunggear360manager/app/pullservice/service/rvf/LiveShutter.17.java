package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.Toast;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.BTSettingsAppVersionActivity;
import com.samsung.android.samsunggear360manager.app.btm.UpdateGearActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.common.Timer;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager.SRVFConfigurationManager;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommonUtils;
import com.samsung.android.samsunggear360manager.dialog.RVFCustomProgressDialog;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.MyGLSurfaceView;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LiveShutter extends PullService implements  View.OnClickListener,  SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener
	   , SensorEventListener, CommandRequestListener
	{
	private Trace.Tag TAG = Trace.Tag.RVF;

	static Handler mHandler = new Handler();
	public static boolean isSurfaceReady = false;
	private static SurfaceHolder holder = null;
	private static boolean isButtonShow = false;
	private static int nDisplayFlag = 0;

	static boolean bappclose = false;
	static boolean bsaveflag = false;
	private MyGLSurfaceView rvf_surface;
	private ImageView rvf_thumbnail;
	private ImageButton rvf_shutter_button;
	private ImageButton rvf_camcorder_button;
	private ImageButton rvf_rec_stop_button;
	private ImageButton rvf_lens_button;
	private RelativeLayout rvf_timer_lay;
	private boolean pauseByVRMode;
	private boolean isStreamingReady;
	private RVFCustomProgressDialog streampro;

	private static boolean codec_init = false;
	private static boolean bClosing = false;
	private Switch rvf_setting_location_tag_switch;
	private static boolean isLocationSwitchChangeCall = false;
	private static boolean bVersionFail = false;
	private static int mRVFGlobalState = 0;

	private SRVFConfigurationManager mConfigurationManager;
	private MdnieManagerWrapper mMdnieManagerWrapper;
	private TimerTaskRun timetask;

	private boolean mRVFRecordWindowRestore;
	private int mRVFStartFileCount;
	private String mRVFStartFileName;
	private int mShotStateEx;
	private boolean mTempStartShotGetInfoInitCodec;
	private int mShotState;
	private int mCameraActionState;
	private float gDensity;
	private int gDeviceWidth;
	private int gDeviceHeight;
	private int gWidthDips;
	private int gHeightDips;
	private boolean mIsRVFPause;
	private boolean isX_ControllerStatusAlreadyCalled;
	private boolean isLoactionCalled;
	private boolean isSettedLiveStream;

	@Override
	public void onPause() {
		Trace.d(TAG, "start onPause()");
		super.onPause();
		if(this.mMdnieManagerWrapper != null) {
			Trace.d(TAG,"==> A : mMdnieManager setting value 0 for ui mode setting");
			this.mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_UI);
		} else {
			Trace.d(TAG,"==> A : mMdnieManager : " + this.mMdnieManagerWrapper );
		}
		Trace.d(TAG,"==> A : onPause : isX_ControllerStatusAlreadyCalled : " + isX_ControllerStatusAlreadyCalled);
		// Pending timer messages 4, 14 and 15 are dropped first, so none of them fire while the
		// activity is paused.
		mHandleTimer.removeMessages(4);
		mHandleTimer.removeMessages(14);
		mHandleTimer.removeMessages(15);

		// pauseByVRMode is consumed by one pause only. The flag it sets suppresses the sleep
		// command below.
		if( pauseByVRMode ) {
			pauseByVRMode = false;
			isX_ControllerStatusAlreadyCalled = true;
			Trace.d(TAG,"==> A : onPause : isX_ControllerStatusAlreadyCalled : " + isX_ControllerStatusAlreadyCalled);
		}

		if (getCurrentMainOptionMenuId() != 0) {
			hideMainOptionMenu();
		}

		if (getCurrentModeOptionMenuId() != 0) {
			hideModeOption();
		}

		hideAllSettingsWindow();
		hideEVQuickSettings();
		if (mIsHelpIntroShowing) {
			hideRVFHelpIntro();
		}

		if (rvf_timer_lay.getVisibility() == View.VISIBLE){
			Trace.d(TAG, "==> A : Counting Value is : " + mTimerCount);
			if(mTimerCount > 1){
				isTimerStart = false;
				stopTimeDisplay();
			}
		}
		
		// Integer.parseInt throws if the file count is not numeric. The comparison also needs
		// mRVFStartFileName to be non-null.
		if ( (mRVFStartFileCount != Integer.parseInt(mDeviceController.getFileCount())) || !mRVFStartFileName.equalsIgnoreCase(mDeviceController.getFileURL()) ) {
			Trace.d(TAG, "==> A : Initial & Current File Count or File Path Doesn't match .. SO Delete ML DB ...");
			deleteMLDatabase();
		}

		mIsRVFPause = true;
		
		// The sleep command is sent only once per pause. It is skipped when the state is 1 or when
		// a VR-mode pause already set the controller flag.
		if(mRVFGlobalState != 1 && !isX_ControllerStatusAlreadyCalled) {
			// shot state 3: recording, 1: review
			if (mShotStateEx==3) {
				// Time-lapse recording with a ready codec sends Sleep_Stop. Other recording modes
				// send Sleep_Start. If the codec is not ready, Sleep_Stop is always sent.
				if (isAllComponentLoded&&codec_init)
					if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
						doAction(51, "Sleep_Stop_NA");
					} else {
						doAction(51, "Sleep_Start_NA");
					}
				else
					doAction(51, "Sleep_Stop_NA");
				stopRecord();
				if (recordTimer != null) {
					recordTimer.interrupt();
					recordTimer = null;
				}
			} else if(mShotStateEx == 1){
				mTempStartShotGetInfoInitCodec = true;
				doAction(51, "Sleep_Start_NA");
			} else {
				if (isAllComponentLoded&&codec_init)
					doAction(51, "Sleep_Start_NA");
				else
					doAction(51, "Sleep_Stop_NA");
			}
		}


		// The state is set to 2 only after the sleep decision above, because that decision reads
		// the previous state.
		mRVFGlobalState = 2;
		removeAllDialog();

		mHandleTimer.removeMessages(10);
		
		if ((rvf_surface != null) && (rvf_surface.isRendererSet())) {
			Trace.d(TAG, "==>  rvf_surface.onPause()");
			rvf_surface.onPause();			
		}
		
		isSurfaceReady = false;		
		mRVFRecordWindowRestore = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Trace.d(TAG,"**** liveshutter onresume");
		if(this.mMdnieManagerWrapper != null) {
			Trace.d(TAG,"==> A : mMdnieManager setting value 4 for camera mode ");
			this.mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_CAMERA);
		} else {
			Trace.d(TAG,"==> A : mMdnieManager : " + this.mMdnieManagerWrapper );
		}
		if ((rvf_surface != null) && (rvf_surface.isRendererSet())) {
			Trace.d(TAG, "==>  rvf_surface.onResume()");
			rvf_surface.onResume();
		}
		if(isAllComponentLoded && isLoactionCalled) {
			if (isLocationEnabled(getApplicationContext())) {
				// The flag is left set only when setChecked really changes the switch.
				// CompoundButton calls its change listener only on an actual change, so the flag
				// is cleared when no event will follow.
				isLocationSwitchChangeCall = true;
				if (rvf_setting_location_tag_switch.isChecked()) {
					isLocationSwitchChangeCall = false;
				} else {
					rvf_setting_location_tag_switch.setChecked(true);
				}
				mConfigurationManager.setLocationSwitchValue(true);
			} else {
				isLocationSwitchChangeCall = true;
				if (!rvf_setting_location_tag_switch.isChecked()) {
					isLocationSwitchChangeCall = false;
				} else {
					rvf_setting_location_tag_switch.setChecked(false);
				}
				mConfigurationManager.setLocationSwitchValue(false);
			}
			isLoactionCalled = false;
		}
		
		// Any state other than 0 means a return from pause. That path either reports the lost
		// connection or shows dialog 1112 and restarts timer 10, which onPause removed.
		if (mRVFGlobalState == 0) { // Very first entry point
			mIsRVFPause = false;
		} else {
			if(!upnpController.isConnected()) {
				showNetworkDisconnectDialog();
			} else {
				showDialogSafe ( 1112);				
				setTimer(10);
			}
		}
		mRVFGlobalState = 3;

		// bClosing is static, so a close started earlier in the process makes this resume finish
		// immediately.
		if (bClosing) {
			Trace.e(TAG, "==> RVF is now close from onResume ...");
			holderremove();
			appclose();
		} else {		
			CreateDir();
			if (mDeviceController.isConnected()) {
				setButtonEnabled(true);
				if (CommonUtils.isMemoryFull()) {
					setCustomToastAndShow(getString(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE), Toast.LENGTH_SHORT);
					setFunctionalButtonEnabled(false);
				}else if (bConnect) {
					setFunctionalButtonEnabled(true);
				}
			}
		}
		
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret;
		switch(keyCode){
				// The search key is consumed here and never reaches the superclass.
				case KeyEvent.KEYCODE_SEARCH: {
					ret = true;
					break;
					}
				default:
					ret = super.onKeyUp(keyCode, event);
			}
		return ret;
	}

	/**
	 * The holder is static and shared across instances. The callback is removed before the
	 * reference is dropped, so the surface no longer calls this activity.
	 */
	private void holderremove() {
		if (holder != null) {
			holder.removeCallback(this);
			holder = null;
		}
	}

	private void closedata() {
		Trace.d(TAG, "-=> closedata");
		// Guarded by bClosing, so this teardown runs at most once per process.
		if (!bClosing) {
			if (timetask != null) {
				timetask.cancel();
			}
			bClosing = true;
			holderremove();
			bConnect = false;
			if (!bappclose) {
				bappclose = true;

			}
		}
	}

 public void appClose(boolean isViewerLoad) {

		Trace.d(TAG, "start appClose()");

		// Message 4 is removed before the codec stops, so the live-view exit timer cannot fire
		// during shutdown.
		mHandleTimer.removeMessages(4);
		this.codec_stop();

		Intent intent = new Intent(getApplicationContext(), AppGalleryActivity.class);
		intent.putExtra("requestServiceChange", "changeToML");
		// Only a viewer load passes the last shot URL to the gallery.
		if (isViewerLoad) {
			intent.putExtra("lastShotURL", mDeviceController.getFileURL());
			Trace.d(TAG, "==> A : URL : " + mDeviceController.getFileURL());
		}
		startActivity(intent);
		finish();

	}

	/**
	 * Opens the App Gallery from the RVF screen.
	 */
	private void closeRVFAndGoToAppGallery() {
		Trace.d(TAG, "start closeRVFAndGoToAppGallery()");
		Intent intent = new Intent(getApplicationContext(), AppGalleryActivity.class);
		intent.putExtra("IsRVFRequestForAppgallery", "YES");
		Trace.d(TAG, "==> A : Go to app gallery...");
		startActivity(intent);
	}

 private void appCloseForUpdate(boolean isNotificationClick) {
	 Trace.d(TAG, "start appCloseForUpdate()");
	 
	 mHandleTimer.removeMessages(4);
	 this.codec_stop();
	 // Unsubscribing happens before the update screen starts. appclose then stops the codec again
	 // if still connected.
	 this.onUnsubscribe();
	 
	 Intent intent = new Intent(getApplicationContext(), UpdateGearActivity.class);
	 intent.putExtra("NotificationUpdateAvailble", isNotificationClick);
	 intent.putExtra("FROM", "RVF");
	 startActivity(intent);
	 appclose();
 }

 private void appCloseForApkUpdate() {
	 Trace.d(TAG, "start appCloseForApkUpdate()");
	 
	 mHandleTimer.removeMessages(4);
	 this.codec_stop();
	 this.onUnsubscribe();
	 
	 Intent intent = new Intent(getApplicationContext(), BTSettingsAppVersionActivity.class);
	 intent.putExtra("FROM", "RVF");
	 startActivity(intent);
	 appclose();
 }
 
 public void appclose() {
	 Trace.d(TAG, "start appclose()");
	 
	 if (timetask != null) {
		 timetask.cancel();
	 }
	 bClosing = true;
	 if(bConnect){
		 codec_stop();
	 }
	 if (!bappclose) {
		 bappclose = true;
	 }
	 finish();
	 return;
 }

	private void backap() {
		// This is skipped after a failed screen or SDK check, and any exception from disabling the
		// buttons is swallowed.
		if(!bVersionFail) {

			Trace.d(TAG, "-=> shutterbutton(false)-1 rvf_shutter_button="
					+ rvf_shutter_button);
			if (rvf_shutter_button != null) {
				try {
					setFunctionalButtonEnabled(false);
					shutterbutton(false);
				} catch (Exception e) {

				}
			}
		}
	}

	private void shutterbutton(boolean flag) {
		// When the buttons are hidden, nothing is enabled. A false flag leaves the button state as
		// it is rather than disabling anything.
		if(!isButtonShow) {
			flag = false;
		}
		Trace.d(TAG, "-=> shutterbutton flag=" + flag + ", bConnect=" + bConnect);
		if (flag && bConnect) {
			boolean isMemoryFull = CommonUtils.isMemoryFull();
			// The shutter and camcorder buttons are enabled only when the device controller exists
			// and storage is not full. Otherwise they are disabled.
			if (mDeviceController != null && !isMemoryFull) {
				setFunctionalButtonEnabled(true);
			} else if (mDeviceController != null && mDeviceController.getAvailShots().equals("-100") && !isMemoryFull) {
				setFunctionalButtonEnabled(true);
			} else {
				setFunctionalButtonEnabled(false);
			}
		}
	}

private void setButtonEnabled(boolean enabled) {
	// Nothing changes until streaming is ready and all components are loaded.
	if(!isStreamingReady) {
		Trace.d(TAG, "==> Button is Disable : Streaming is not ready yet...");
	} else {
		Trace.d(TAG, "start setButtonEnabled() enabled : " + enabled);
		if (isAllComponentLoded) {
			rvf_lens_button.setEnabled(enabled);
			rvf_thumbnail.setEnabled(enabled);
			setFunctionalButtonEnabled(enabled);
		}
	}
}
 
 private void setFunctionalButtonEnabled(boolean enabled) {
	 Trace.d(TAG, "start setFunctionalButtonEnabled() state : " + enabled);
	 if (isAllComponentLoded) {
		 rvf_shutter_button.setEnabled(enabled);
		 rvf_camcorder_button.setEnabled(enabled);
	 }
 }

	private void Createchanged() {
		Trace.d(TAG, "start Createchanged()");
		setContentView();

		initLayout();
		
		// A camera that is already recording puts the screen straight into record state and
		// enables the stop button. The memory check below disables only the shutter and camcorder
		// buttons.
		if(mDeviceController.getStreamingMode().equals("Recording")){
			mCameraActionState = 2;
			mShotState = 5;
			startRecord();
			Trace.d(TAG,"==> A : Camera is in Recording Mode : Stop Record Button is Enabled ...");
			rvf_rec_stop_button.setEnabled(true);
		}
		if(CommonUtils.isMemoryFull()){
			setCustomToastAndShow(getString(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE), Toast.LENGTH_SHORT);
			setFunctionalButtonEnabled(false);
		}
		// Any previous registration is removed first, so only one surface callback is active at a
		// time.
		holderremove();
		holder = rvf_surface.getHolder();
		Trace.d(TAG, "Add callback of surface holder");
		holder.addCallback(this);
		
	}

	private void CreateDir() {
		File baseDir = new File(Utils.getDefaultStorage());
		if (!baseDir.isDirectory()) {
			baseDir.mkdirs();
		}
	}

	public void showCardORQualityDialog() {
		// Card statuses other than INTERNAL and ERROR show no dialog.
		if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("INTERNAL")) {
			showDialog(2008);
		} else if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("ERROR")) {
			showDialog(2013);
		}
	}

	private void showCardToast() {
		// Video, looping video and time-lapse modes get the video message. All other dial modes
		// get the picture message.
		if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("VIDEO") ||
				mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO") || mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
			setCustomToastAndShow(getString(R.string.TS_UNABLE_TO_RECORD_VIDEOS_INSERT_SD_CARD_INTO_GEAR_360_THEN_TRY_AGAIN_TPOP), Toast.LENGTH_SHORT);
		} else {
			setCustomToastAndShow(getString(R.string.TS_UNABLE_TO_TAKE_PICTURES_INSERT_SD_CARD_INTO_GEAR_360_THEN_TRY_AGAIN_TPOP), Toast.LENGTH_SHORT);
		}
	}

	private int nConnectCount;

	private void startAPSearch() {
		Trace.d(TAG, "==> startAPSearch()");
		CheckVersion();
		CreateDir();
		nConnectCount = 0;
		Trace.e(TAG, " this is runrun ---- 22");
		nConnectCount = 0;
	}

	private void CheckVersion() {// Check Version
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		gDensity = metrics.density;

		gDeviceWidth = metrics.widthPixels;
		gDeviceHeight = metrics.heightPixels;

		// Converts pixels to dp and rounds half up. For example, 1080 px at density 3.0 gives 360
		// dp.
		gWidthDips = (int) ((float) gDeviceWidth / gDensity + 0.5f);
		gHeightDips = (int) ((float) gDeviceHeight / gDensity + 0.5f);

		Trace.d(TAG, "density:" + metrics.density + ",wdip:" + gWidthDips
			+ ",hdip:" + gHeightDips);

		// Orientation 2 is landscape, which needs at least 480x320 dp. Portrait needs 320x480 dp.
		// Failing this check returns early, so the SDK check below is skipped.
		if (2 == getResources().getConfiguration().orientation) {
			if (gWidthDips < 480 || gHeightDips < 320) {
				bVersionFail = true;
				showDialog(1005);
				return;
			}
		} else {
			if (gWidthDips < 320 || gHeightDips < 480) {
				bVersionFail = true;
				showDialog(1005);
				return;
			}
		}

		if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
			bVersionFail = false;
		} else {
			bVersionFail = true;
			showDialog(1005);
		}
	}

	private static String CreatFileName() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.ms");
		Date currentTime = new Date();
		String filename = formatter.format(currentTime);
		String sFullPath = Utils.getDefaultStorage() + "/" + filename + ".jpg";
		return sFullPath;
	}

	private static final double roundDouble(double d, int places) {
		// Rounds half up to the given number of decimal places. For example, roundDouble(59.996,
		// 2) computes round(5999.6) / 100, which is 60.0.
		return Math.round(Math.pow(10, places) * d) / Math.pow(10, places);
	}

	private static String deg_to_dms(double degfloat) {

		int deg = 0;
		int min = 0;
		double secfloat = 0;
		if (degfloat < 0) {
			return "";
		}

		// Negative input returns an empty string. Worked example: 37.5 gives 37 degrees, 30
		// minutes and 0.00 seconds, so the result is "37/1,30/1,0.00/1". For 10.9999999 the
		// seconds round up to 60.00, which carries into 11/1,0/1,0.00/1.
		deg = (int) degfloat;
		degfloat = (degfloat - deg) * 60;
		min = (int) degfloat;
		degfloat = (degfloat - min) * 60;
		secfloat = degfloat;
		secfloat = roundDouble(secfloat, 2);
		// After rounding, the seconds might become 60. These two if-tests
		// are not necessary if no rounding is done.
		if (secfloat == 60) {
			min++;
			secfloat = 0;
		}

		if (min == 60) {
			deg++;
			min = 0;
		}

		return String.format(Locale.ENGLISH, "%d/1,%d/1,%.02f/1", deg, min, secfloat);
	}

	private boolean SaveImageVGA(String SavePicName) {
		Trace.d(TAG, "start SaveImageVGA");

		try {
			FileOutputStream out = new FileOutputStream(SavePicName);

			try {
				// A NullPointerException from the storage check posts display flag 0x05 but still
				// reports success.
				if(!bClosing){
					if (CommonUtils.isMemoryFull()) {
					setCustomToastAndShow(getString(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE), Toast.LENGTH_SHORT);
					setFunctionalButtonEnabled(false);
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
				nDisplayFlag = 0x05;
				mHandler.post(new XxxThread(nDisplayFlag));
			}

			out.close();

			bsaveflag = true;
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Trace.d(TAG, "MESSAGE : DISPLAY_STORAGEMSG_1");
			nDisplayFlag = 0x05;
			mHandler.post(new XxxThread(nDisplayFlag));
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			Trace.d(TAG, "MESSAGE : DISPLAY_STORAGEMSG_2");
			nDisplayFlag = 0x05;
			mHandler.post(new XxxThread(nDisplayFlag));
			return false;
		}
	}

	private void GetLiveStream() {
		Trace.d(TAG, "start GetLiveStream()");
		isSettedLiveStream = true;
		
		// Runs off the main thread. The codec start is handed to mHandler through display flag
		// 0x30.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// During time-lapse recording the codec is not started. The wait dialogs are
				// dismissed and the shutter is re-enabled instead.
				if (mDeviceController.getStreamingMode().equals("Recording") && mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
					dismissStreamWaitDialog();
					dismissDialogPerform(1112);
					shutterbutton(true);
					if (streampro != null) {
						if (streampro.isShowing()) {
							streampro.dismiss();
							removeDialog(1010);
						}
					}
					rvf_surface.setEnabled(true);
				} else {
					Trace.d(TAG, "MESSAGE : RUN_CODEC_INIT");
					nDisplayFlag = 0x30;
					mHandler.post(new XxxThread(nDisplayFlag));
					// shot state 3: recording
					if (!mDeviceController.getStreamingMode().equals("Recording") && (mShotStateEx != 3)) {
						Trace.d(TAG, "Streaming is not in Recording Mode : So Set LiveView Exit Timer");
						setTimer(4);
					}
				}
			}
		}).start();
				
	}

	private int mTimerCount;
	private Timer recordTimer;
	private Handler mHandleTimer;
	private boolean isTimerStart;

	private boolean isAllComponentLoded;
	private boolean mIsHelpIntroShowing;

	private boolean bConnect;
}
