package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.arcsoft.fisheye.panorama.engine.GLVectorEvent;
import com.arcsoft.fisheye.panorama.ui.ArcSoftTouchEventListener;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedCameraModelInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedConfigInfo;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.devmode.Const;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.datatype.DSCMovieResolution;
import com.samsung.android.samsunggear360manager.app.pullservice.datatype.DSCResolution;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.common.Menu;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.common.Timer;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager.SRVFConfigurationManager;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.dialog.CustomModeGridAdapter;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.app.pullservice.util.ImageDownloadManager;
import com.samsung.android.samsunggear360manager.app.pullservice.util.ImageDownloader;
import com.samsung.android.samsunggear360manager.app.pullservice.util.OrientationEventManager;
import com.samsung.android.samsunggear360manager.util.GSIMUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.MyGLSurfaceView;
import com.samsung.android.samsunggear360manager.view.VerticalTextView;
import com.samsung.android.samsunggear360manager.widget.RVFSettingsListWindow;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimerTask;

/**
 * Activity that shows the camera's live stream on a GL surface and turns touch gestures into pan
 * and zoom. It takes camera-pushed events through mEventHandler and action results through
 * mDeviceControlHandler. The static fields outlive any single instance, so each new instance sees
 * the values the previous one left behind.
 */
public final class LiveShutter extends PullService implements View.OnClickListener, SurfaceHolder.Callback,SeekBar.OnSeekBarChangeListener, SensorEventListener, CommandRequestListener {

	private static Context Appcontext;
	static Handler msgHandler;
	/**
	 * One shared vector is changed in place and sent again on every gesture, so zoom and pan
	 * fields left by one gesture remain in it for the next.
	 */
	private static GLVectorEvent mUiVector = new GLVectorEvent();
	/**
	 * Set when a result changes the surface ratio and the codec is restarted.
	 */
	private static boolean surfaceNeedToRefresh = false;
	/**
	 * Raised just before the sharpness switch is synced to the camera value, and cleared again
	 * when the switch already matches, because no toggle happens then.
	 */
	private static boolean isSharpnessSwitchChangeCall  = false;
	private static boolean isWincutSwitchChangeCall  = false;
	private static boolean isLedSwitchChangeCall  = false;
	/**
	 * Only 0, 90 and 270 change how drag axes are mapped in onTapMove. Any other value leaves the
	 * 360 drag at zero.
	 */
	private static int mPresentOrientation = 0;
	public static boolean mImageDownloadProcess = false;	
	private static boolean isButtonShow = false;
	private static int nDisplayFlag = 0;
	static Handler mHandler = new Handler();
	private static boolean bClosing = false;
	/**
	 * While this is 1, the broadcast receiver and mEventHandler return without doing anything.
	 */
	private static int mRVFGlobalState = 0; //0 default, 1 for idle
	/**
	 * Compared with the current fontScale on a configuration change. A difference closes the
	 * screen.
	 */
	private static float RVFFontScale = 0.0F;

	private SRVFConfigurationManager mConfigurationManager = null;
	private MainOptionMenuListAdapter mMainOptionMenuListAdapter = null;
	private RelativeLayout no_preview_lay = null;
	private TextView no_preview_text =null;
	private TextView rvf_burst_shot_text = null;
	private ImageButton rvf_camcorder_button = null;
	private ImageButton rvf_indicator_hdr_button	 = null;
	private ImageButton rvf_indicator_storage_button = null;
	private ImageButton rvf_lens_button = null;
	private LinearLayout rvf_main_mode_layout = null;
	private TextView rvf_menuTitle = null;
	private TextView rvf_preview_settings_ic_ev_button_txt = null;
	private ImageButton rvf_preview_settings_ic_hdr_button = null;
	private ImageButton rvf_preview_settings_ic_interval_button = null;
	private ImageButton rvf_preview_settings_ic_recording_time_button = null;
	private LinearLayout rvf_preview_settings_ic_size_360_layout = null;
	private LinearLayout rvf_preview_settings_ic_size_360_layout_rot = null;
	private View rvf_preview_settings_ic_size_360_view = null;
	private ImageButton rvf_preview_settings_ic_size_button = null;
	private ImageButton rvf_preview_settings_ic_timer_button = null;
	private ImageButton rvf_preview_settings_ic_wb_button = null;
	private TextView rvf_quick_setting_ev_option_text = null;
	private ImageButton rvf_rec_stop_button = null;
	private TextView rvf_recording_time = null;
	private VerticalTextView rvf_recording_time_land = null;
	private TextView rvf_remain_time = null;
	private VerticalTextView rvf_remain_time_land = null;
	private RelativeLayout rvf_reset_button_layout = null;
	private TextView rvf_setting_auto_power_off_time_txt = null;
	private TextView rvf_setting_iso_limit_limit_txt = null;
	private RelativeLayout rvf_setting_layout = null;
	private Switch rvf_setting_led_indicator_switch = null;
	private Switch rvf_setting_sharpness_switch = null;
	private TextView rvf_setting_sound_beep_value = null;
	private Switch rvf_setting_windcut_switch = null;
	private MyGLSurfaceView rvf_surface = null;
	private ImageView rvf_surface_mask = null;
	private ImageView rvf_thumbnail = null;
	private ImageView rvf_thumbnail_frame = null;	
	private RelativeLayout rvf_timer_lay = null;
	private ImageButton rvf_view_type = null;
	private LinearLayout rvf_view_type_lay_rot = null;

	private Trace.Tag TAG = Trace.Tag.RVF;

	/**
	 * 864,000,000 = 10 × 86,400,000, which is ten days when read as milliseconds.
	 */
	private final long INF_TIME = 864000000L; 

	private boolean pauseByVRMode = false;

	private boolean isStreamingReady = true;
	private boolean isZoomEnabled = true;
	private boolean isScrollEnable = true;

	private CustomModeGridAdapter mCustomModeGridAdapter = null;

	/**
	 * Follows the view type: 0 panoramic, 1 VR, 3 dual. It starts at 3, the dual layout.
	 */
	private int mSelectMode = 3;
	private boolean isFrontView = true;

	private final float VR_MODE_MAX_SCALE = 1.42F;
	private final float VR_MODE_INITIAL_SIZE_COEF = 1.0F;
	private final float DUAL_MODE_INITIAL_SIZE_COEF = 1.2F;

	private ArcSoftTouchEventListener mViewTouchEventListener = null;

	/**
	 * Pinch zoom is clamped to [mMinScale, mMaxScale].
	 */
	private float mMaxScale = 5.0F;
	private float mMinScale = 1.0F;
	/**
	 * -1 marks that no zoom has happened since the last view-type or lens change. Those results
	 * set it back to -1.
	 */
	private float mCurrentScale = -1;

	// Translates touch gestures on the preview into renderer view events
	private ArcSoftTouchEventListener.lTouchEventCallback mTVCallback = new ArcSoftTouchEventListener.lTouchEventCallback() {
		@Override
		public void onTouchZoom(float radio, float CurX, float CurY) {
			// Zoom is turned off while recording (result 83) and turned back on after the stop
			// result (85).
			if (isZoomEnabled) {
				Trace.d(TAG, "==> A : Inside App Realease Dream !!");
				// radio is a relative factor, so the scale builds up over gestures. For example 4
				// × 1.5 = 6 is clamped to 5, and 1.2 × 0.5 = 0.6 is clamped to 1.
				mUiVector.fScale *= radio;
				if (mUiVector.fScale >= mMaxScale) {
					mUiVector.fScale = mMaxScale;
				} else if (mUiVector.fScale <= mMinScale) {
					mUiVector.fScale = mMinScale;
				}
				mUiVector.fScaleCenterX = CurX;
				mUiVector.fScaleCenterY = CurY;
				// Marks this event as a zoom, so the renderer uses the scale and centre rather
				// than the angles.
				mUiVector.isZoom = true;
				mCurrentScale = mUiVector.fScale;
				rvf_surface.setRendererViewEvent(mUiVector);
			}
		}

		@Override
		public void onTapMove(float dx, float dy) {
			if (isScrollEnable) {
				float tempdx = 0.0f;
				float tempdy = 0.0f;
				// Each call overwrites the angles with this move's values. Nothing is summed here.
				switch (mSelectMode) {
				case 0:
					tempdx = dx;
					tempdy = -dy;
					mUiVector.angleX = tempdx;
					mUiVector.angleY = tempdy;
					mUiVector.is3DModel = false;
					break;
				case 1:
				case 2:
					// In the 360 modes the drag axes are swapped or flipped to match the screen
					// orientation. In portrait, vertical finger motion turns around X.
					if (mPresentOrientation == 0) {
						tempdx = dy;
						tempdy = dx;
					} else if (mPresentOrientation == 90) {
						tempdx = dx;
						tempdy = -dy;
					} else if (mPresentOrientation == 270) {
						tempdx = -dx;
						tempdy = dy;
					}
					// The delta is scaled by 0.3 and divided by the zoom, so a zoomed view turns
					// more slowly. The int cast truncates before the modulo. Example: dx 100 at
					// scale 2 in 90° gives 100 × 0.3 / 2 = 15, and after negation -15. At scale 1,
					// moves under about 3.4 px give 0.
					mUiVector.angleX = (int) (tempdx * 0.3f / mUiVector.fScale) % 360;
					mUiVector.angleY = (int) (tempdy * 0.3f / mUiVector.fScale) % 360;
					mUiVector.angleX = -mUiVector.angleX;
					mUiVector.angleY = -mUiVector.angleY;
					mUiVector.is3DModel = true;
					break;
				case 3:
					tempdx = dx;
					tempdy = -dy;
					mUiVector.angleX = tempdx;
					mUiVector.angleY = tempdy;
					mUiVector.is3DModel = false;
					break;
				case 4:
					tempdx = dx;
					tempdy = -dy;
					mUiVector.angleX = tempdx;
					mUiVector.angleY = tempdy;
					mUiVector.is3DModel = false;
					break;
				default:
					break;
				}
				// Clears the zoom mark set by onTouchZoom, so a drag is not taken as a zoom.
				mUiVector.isZoom = false;
				Trace.d(TAG, "==> A : Inside App Realease Dream !!");
				rvf_surface.setRendererViewEvent(mUiVector);
				Trace.d(TAG, "onTapMove angleX = " + mUiVector.angleX + "; mUiEvent.angleY = " + mUiVector.angleY + "; mUiEvent.angleZ = " + mUiVector.angleZ);
			}
		}

		@Override
		public void onSingleClick() {}

		@Override
		public void onDoubleClick() {}

		@Override
		public void onTouchActionDown(boolean isDown) {}

		// Zeroes the angles and resends them, so the vector holds no rotation after the finger
		// lifts.
		@Override
		public void onTapMoveStop() {
			Trace.d(TAG, "==> A : onTapMoveStop....");
			mUiVector.angleX = 0.0f;
			mUiVector.angleY = 0.0f;
			rvf_surface.setRendererViewEvent(mUiVector);
		}
	};

	private SensorManager mSensorManager = null;

	private final float[] mRotationMatrixCurr = new float[16];
	private final float[] mRotationMatrixPrev = new float[16];

	private boolean isLensChanged = false;
	private boolean isModeNameTextTimeout = false;
	private int mProModeProgress = 0;

	private int mQuickSettingsleftPaddingValue = 0;
	private int mPickerPaddingLeftValue = 0;
	private int mPickerPaddingTopValue = 0;
	private int mQuickSettingsTopPaddingPort = 0;
	private int mQuickSettingsTopPaddingLand = 0;
	private int mQuickSettingsTopPaddingReverseLand = 0;
	private int mListViewMarginForLargePopUp = 0;
	private int mListViewHeight = 0;
	private int helpIntroSerial = 0;
	private boolean isErrorLayShownOnce = false;
	private int mBurstCount = 0;

	private RVFSettingsListWindow mSettingsListPopupWindow = null;
	private int currentVisiblePickerId = 0;
	private boolean VI_btn_press = false;
	private int mCurrentMainOptionMenuId = 0;
	private int mCurrentModeOptionMenuId = 0;
	private ArrayList<Menu> mMainOptionMenuList = new ArrayList<>();
	private Handler mHandleTimer = null;
	private Timer recordTimer = null;
	private ImageDownloader mImageDownloader = null;
	private String mCameraResetValue = "";
	private boolean isRestartRVF = false;

	/**
	 * Adds one to rvfRunningTime on each run. The tick rate is set wherever the task is scheduled.
	 */
	private class RVFRunningTime extends TimerTask {
		@Override
		public void run() {
			rvfRunningTime++;
			Trace.d(TAG, "==> A : RVF Running Time : " + rvfRunningTime);
		}
	}

	private RVFRunningTime mRVFRunningTime = null;
	private boolean mIsRVFPause = false;

	private boolean isX_ControllerStatusAlreadyCalled = false;
	private boolean isPhoneSleepActionCall = false;
	private boolean isOnResumeGetInfoCall = false;

	private boolean isLoactionCalled = false;
	private boolean isSettedLiveStream = false;

	/**
	 * Closes the screen on locale change, on font or typeface change, on camera disconnect and on
	 * firmware update notice. Every event is ignored while mRVFGlobalState is 1.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String extraInfo = null;
			if(intent != null && intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)){
				if (mRVFGlobalState == 1) {
					Trace.d(TAG, "==> A : Config Changed .. : android.intent.action.LOCALE_CHANGED : RVFState.LAST_STOP : return");
					return;
				}
				// Stop the codec before closing. If either step throws, the activity is finished
				// directly. The Bluetooth connection is cancelled in every case through finally.
				try{
					Trace.d(TAG, "==> A : Language Changed .. Stop RVF : " + Intent.ACTION_LOCALE_CHANGED);
					codec_stop();
					appclose();
				}catch(Exception ex){
					Trace.d(TAG, "==> A : Error Occur : Ex : " + ex.getMessage());
					LiveShutter.this.finish();
				}finally{
					if(BTService.getInstance()!=null){
						Trace.d(TAG,"==> A : BT Instance Close ..");
						BTService.getInstance().connectCanceled(false);
					}
				}
				return;
			}
			if(intent != null && intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)){
				if (mRVFGlobalState == 1) {
					Trace.d(TAG, "==> A : Config Changed .. : android.intent.action.CONFIGURATION_CHANGED : RVFState.LAST_STOP : return");
					return;
				}
				Trace.d(TAG, "==> A : Config Changed ..: android.intent.action.CONFIGURATION_CHANGED");
				dismissDialogPerform(2006);
				Trace.d(TAG, "==> A : mRVFTypeface : "+ Typeface.DEFAULT);
				// Only a font-scale or default-typeface change closes the screen. Any other
				// configuration change falls through to the extras and action checks below.
				if(RVFFontScale != getResources().getConfiguration().fontScale || mConfigurationManager.getTypeFaceHash() != Typeface.DEFAULT.hashCode()){
					Trace.d(TAG, "==> A : Font Size : "+ getResources().getConfiguration().fontScale);
					Trace.d(TAG, "==> A : Current Typeface Hash : "+ Typeface.DEFAULT.hashCode());
					Trace.d(TAG, "==> A : Previous Tyoeface Hash : "+ mConfigurationManager.getTypeFaceHash());
					try{
						Trace.d(TAG, "==> A : Config Changed .. Stop RVF : " + Intent.ACTION_CONFIGURATION_CHANGED);
						codec_stop();
						onUnsubscribe();
						dismissDialogPerform(2006);
						setBluetoothDisable();
						appclose();
					}catch(Exception ex){
						Trace.d(TAG, "==> A : Error Occur : Ex : " + ex.getMessage());
						LiveShutter.this.finish();
						setBluetoothDisable();
						return;
					}finally{
						if(BTService.getInstance()!=null){
							Trace.d(TAG,"==> A : BT Instance Close ..");
							BTService.getInstance().connectCanceled(false);
						}
					}
					return;
				}
			}
			// These extras are read for logging. Only extraInfo is used further on.
			if (intent != null && intent.getExtras() != null) {
				extraInfo = intent.getExtras().getString("com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM");
				int extraInfo2 = intent.getExtras().getInt("com.samsung.android.samsunggear360manager.key.EXTRA_KEY2_FROM_CM", -1);
				Bundle bundle = intent.getExtras().getBundle("com.samsung.android.samsunggear360manager.key.EXTRA_KEY3_FROM_CM");
				
				Trace.d(CMConstants.TAG_NAME, "extraInfo = " + extraInfo + ", extraInfo2 = " + extraInfo2 + ", bundle = " + bundle);
			}
			String intentAction = "";
			if (intent != null) {
				intentAction = intent.getAction();
			}
			
			if (intentAction != null) {

				if(intent != null && "com.samsung.android.samsunggear360manager.intent.FROM_CM".equals(intentAction)) {
					Trace.d(TAG, "mgk==> Entered intent from cm in rvf");
					// RUN_IDLE closes the screen without the update path.
					if (extraInfo != null && extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.RUN_IDLE")) {
						Trace.d(TAG, "mgk==> now should close rvf");
						appClose(false);
					}
					
					if(intent.getExtras() != null) {
						String intentMSG = intent.getExtras().getString("com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM");
						if(intentMSG != null && intentMSG.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_DISCONNECTED")) {
							Trace.d(TAG,"==> Camera Is Disconnected !! Close all !!!");
							// 3 is the recording state in mShotStateEx. An active recording is
							// stopped before the disconnect dialog is shown.
							if(mShotStateEx == 3){
								stopRecord();
							}
							showNetworkDisconnectDialog();
						}
					}
				} else if ("android.net.wifi.STATE_CHANGE".equals(intentAction)) {
					// Wi-Fi state changes are only logged. Disconnects are detected through the
					// P2P and supplicant actions below.
					Trace.d(TAG, "NETWORK_STATE_CHANGED_ACTION,(No need to do anything) state = " + NetworkInfo.DetailedState.DISCONNECTED);
				} else if ("android.net.wifi.p2p.CONNECTION_STATE_CHANGE".equals(intentAction)) {
					// A missing networkInfo extra is ignored. Only the DISCONNECTED state closes
					// the screen.
					NetworkInfo info =  (NetworkInfo) intent.getParcelableExtra("networkInfo");
					
					if (info != null) {
						NetworkInfo.DetailedState state = info.getDetailedState();
						
						if (state == NetworkInfo.DetailedState.DISCONNECTED) {
							Trace.d(TAG, "WifiManager.NETWORK_STATE_CHANGED_ACTION - DISCONNECTED");
							Trace.d(TAG,"==> Camera Is Disconnected !! Close all !!!");
							if(mShotStateEx == 3){
								stopRecord();
							}
							showNetworkDisconnectDialog();
						}
					}
				} else if ("android.net.wifi.supplicant.CONNECTION_CHANGE".equals(intentAction)) {
					// A missing "connected" extra counts as false and is treated as a disconnect.
					boolean connected = intent.getBooleanExtra("connected", false);
					
					if(!connected) {
						Trace.d(TAG,"==> Camera Is Disconnected !! Close all !!!");
						if(mShotStateEx == 3){
							stopRecord();
						}
						showNetworkDisconnectDialog();
					}
				} else if ("firmware.notification.Broadcast".equals(intentAction)) {
					Trace.d(TAG,"==> A : Update Available for camera ... Close RVF and Go to UpdategearActivity ....");
					appCloseForUpdate(true);
				}
			}
		}
	};

	public long connecRetryTimeout=0;	
	private boolean isSwitchLensCalled = false;
	private boolean isStopRecordCalled = false;
	private boolean isCodecStart = false;

	private boolean bCloseByFinishSafe = false;

	final Handler handler = new Handler();
	/**
	 * Posted on handler to run add_rvf_mode_list_item_task on the thread that owns handler.
	 */
	Runnable r = new Runnable() {
		@Override
		public void run() {
			add_rvf_mode_list_item_task();
		}
	};

/**
 * Resets the inherited state and builds the list listeners and both handlers. The Handlers are
 * created with no looper argument, so they bind to the thread that runs this constructor.
 */
public LiveShutter(){
	mRVFRecordWindowRestore = false;
	isMultiCaptureRecordClick = false;
	mChangingToRVF = false;
	sensorOrientaionConfig = OrientationEventManager.ScreenOrientation.PORTRAIT;
	isLocationDialogMoreDismissByBackKey = false;
	mRVFOnStartDuelLensSend = false;
	mImageDownloadManager = new ImageDownloadManager();
	isThumbnailLoadedOnce = false;
	isMLDBDeleteCalled = false;
	isMRVFStartFileCountSet = false;
	mRVFStartFileCount = 0;
	mRVFStartFileName = "";
	mDialModePosition = -1;
	// Picking the value already in use only closes the popup. Any other pick closes it and sends
	// the item text, not its index, with action 30.
	mRVFAutoPowerOffItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mDeviceController.getAutoPowerOffValue().equals(mDeviceController.getAutoPowerOffValueItems().get(position))) {
				mSettingsListPopupWindow.dismiss();
			} else {
				mSettingsListPopupWindow.dismiss();
				doAction(30, mDeviceController.getAutoPowerOffValueItems().get(position));
			}
		}
	};
	// Same rule as the power-off list: an unchanged ISO value sends nothing. A changed value is
	// sent with action 17 and logged as a feature use.
	mRVFISOItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mDeviceController.getISOValue().equals(mDeviceController.getISOMenuItems().get(position))) {
				mSettingsListPopupWindow.dismiss();
			} else {
				mSettingsListPopupWindow.dismiss();
				doAction(17, mDeviceController.getISOMenuItems().get(position));
				GSIMUtil.InsertFeatureItemLog("G006", "", -1L, getApplicationContext());
			}
		}
	};
	mRVFBeepItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mDeviceController.getBeepValue().equals(mDeviceController.getBeepValueItems().get(position))) {
				mSettingsListPopupWindow.dismiss();
			} else {
				mSettingsListPopupWindow.dismiss();
				doAction(28, mDeviceController.getBeepValueItems().get(position));
			}
		}
	};
	// The chosen position is kept in mDialModePosition so result 43 can set the settings visible
	// for that mode. Result 43 then resets it to -1.
	mRVFMenuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mDeviceController.getDialModeValue().equals(mDeviceController.getDialModeMenuItems().get(position))) {
				mDialModePosition = -1;
				hideModeOption();
			} else {
				doAction(21, mDeviceController.getDialModeMenuItems().get(position));
				mDialModePosition = position;
			}
		}
	};
	isOnBackPerformedDuringRecording = false;
	isAllComponentLoded = false;
	mIsHelpIntroShowing = false;
	mTimerCount = 0;
	isTimerPerformed = true;
	isTimerStart = false;
	mTimerAnimation = null;
	// The list picks a timer, size, recording time, interval or white balance, depending on
	// getCurrentMainOptionMenuId.
	mMainOptionMenuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long l_position) {
			// The auto-hide timer is restarted first. setTimer(6) is reached only when the tapped
			// item was already selected, because every changed pick returns from the switch.
			setTimer(4);
			if (!mMainOptionMenuList.get(position).isSelected()) {
				// Exactly one item is left selected.
				for (int i = 0; i < mMainOptionMenuList.size(); i++) {
					mMainOptionMenuList.get(i).setSelected(i == position);
				}
				mMainOptionMenuListAdapter.notifyDataSetChanged();
				switch (getCurrentMainOptionMenuId()) {
				case 1:
					doAction(46, mDeviceController.getTimerValueItems().get(position));
					hideMainOptionMenu();
					return;
				case 2: {
					// Kept so the resolution result (25 or 55) can store this index as the
					// default.
					nPhotoSizeSelect = position;
					String mModeValue = mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH);
					// Photo modes send a picture size as "WxH", for example width 1920 and height
					// 1080 give "1920x1080". Video, looping video and time lapse send a movie
					// resolution string. Dual CAM uses the dual lists and their own action codes.
					if (!mModeValue.equals("VIDEO") && !mModeValue.equals("LOOPING VIDEO") && !mModeValue.equals("TIME LAPSE")) {
						rvf_menuTitle.setText("Picture Size");
						if (mDeviceController.getSwitchLensValue().equals("Dual CAM")) {
							String mDuelRes = mDeviceController.getDualResolutionMenuItems().get(position).getWidth() + "x" + mDeviceController.getDualResolutionMenuItems().get(position).getHeight();
							doAction(27, mDuelRes);
						} else {
							String mRes = mDeviceController.getResolutionMenuItems().get(position).getWidth() + "x" + mDeviceController.getResolutionMenuItems().get(position).getHeight();
							doAction(12, mRes);
						}
					} else if (mDeviceController.getSwitchLensValue().equals("Dual CAM")) {
						doAction(26, mDeviceController.getDualMovieResolutionMenuItems().get(position).getResolution());
					} else {
						doAction(22, mDeviceController.getMovieResolutionMenuItems().get(position).getResolution());
					}
					hideMainOptionMenu();
					return;
				}
				case 6:
					doAction(39, mDeviceController.getRecordingTimeValueItems().get(position));
					GSIMUtil.InsertFeatureItemLog("G018", "", -1L, Appcontext);
					hideMainOptionMenu();
					return;
				case 7:
					doAction(38, mDeviceController.getIntervalValueItems().get(position));
					GSIMUtil.InsertFeatureItemLog("G019", "", -1L, Appcontext);
					hideMainOptionMenu();
					return;
				case 8:
					doAction(18, mDeviceController.getWBMenuItems().get(position));
					hideMainOptionMenu();
					return;
				default:
					return;
				}
			}
			setTimer(6);
		}
	};
	bConnect = false;
	bexitflag = false;
	currentLocation_network = null;
	currentLocation_gps = null;
	mCustomToast = null;
	mCustomToastView = null;
	mCustomToastImageViewAvail = false;
	mLocationTagToastShowOnce = true;
	customProgressBar = null;
	mNoMessageProgressDialog = null;
	streampro = null;
	customWaitProgressDialog = null;
	nPhotoSizeSelect = 0;
	isRecordStartOnceFlag = false;
	isRecordingTimerResetOneMin = false;
	mShotStateEx = 0;
	isAppReceiveNextActionInstructionFromCamera = false;
	mTempStartShotGetInfoInitCodec = false;
	mShotState = 0;
	mCameraActionState = 0;
	// Handles events the camera pushes. The payload in msg.obj is a String, and "NULL" means the
	// event carries no value. Once the activity is destroyed, finishing, or in state 1, every
	// event is dropped.
	mEventHandler = new Handler () { 
		@Override 
		public void handleMessage(Message msg) {

			Trace.d(TAG, "start handleMessage() : " + msg.what);
			if(isDestroyed() || mRVFGlobalState == 1 || isFinishing()){
				Trace.d(TAG, "UPNP mEventHandler : LiveShutter is Destroyed... No need to Handle Any thing..");
				return;
			}
			switch (msg.what) {
			// Available-shot count. An empty string keeps the old count.
			case 104:
				if (!((String) msg.obj).equals("NULL"))
				{
					if (!((String) msg.obj).equals(""))
						mDeviceController.setAvailShots((String) msg.obj);

					// A pending single shot (state 1) is completed here. In burst mode with the
					// burst armed (mShotStateEx 1), the burst moves to state 2 and action 20 is
					// sent.
					if(mCameraActionState == 1){
						mCameraActionState = 0;
						mShotState = 0;
						if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("BURST SHOT") && mShotStateEx == 1) {
							mShotStateEx = 2;
							doAction(20,"");
						}
						else
							mHandler.post(new XxxThread(52));
					}
					else if(mShotStateEx == 1 && isAvailShot() && !isDCFFull()){
						mShotStateEx = 2;
						doAction(20,"");
					}
					else if(mShotStateEx != 3){
						if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("BURST SHOT") && mShotStateEx == 1) {
							mShotStateEx = 2;
							doAction(20,"");
						}
						bexitflag = true;
						nDisplayFlag = 111;
						mHandler.post(new XxxThread(nDisplayFlag));
						mShotStateEx = 0;
						actionEnd();
					}

					// Memory checks run after the state update. The memory-full dialog is held
					// back while recording.
					if (isDCFFull()) 
						showDialog(1009);
					else if(!isAvailShot() && mShotStateEx != 3)
						showMemoryFullDialog();
				}
				break;
			case 105:
				// Shot result. It becomes both the last shot result and the file URL. Only names
				// containing ".JPG" in any letter case get a thumbnail download, and only those
				// add to the burst counter.
				if (!((String) msg.obj).equals("NULL"))
				{
					mDeviceController.setAFShotResult((String) msg.obj);
					mDeviceController.setFileURL((String) msg.obj);
					if (mDeviceController.getAFShotResult().toUpperCase(Locale.ENGLISH).contains(".JPG")){
						if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("BURST SHOT")) {
							mBurstCount++;
							rvf_burst_shot_text.setText(mBurstCount+"");
						}
						requestDownloadImage(mDeviceController.getAFShotResult());
					}
				}
				break;
			// Elapsed record time. Both it and the remaining time must parse as integers.
			case 106:
				if (!((String) msg.obj).equals("NULL"))
				{
					mDeviceController.setMovieRecordTime((String) msg.obj);
					rvf_recording_time.setText(getTimeFormat((String) msg.obj));
					rvf_recording_time_land.setText(getTimeFormat((String) msg.obj));
					int movieRecordTime = Integer.parseInt(mDeviceController.getMovieRecordTime());
					int remMovieRecordTime = Integer.parseInt(mDeviceController.getRemainRecTimeValue()); 

					Trace.d(TAG,">>> Movie Record Remaining Time Change : "+remMovieRecordTime);
					Trace.d(TAG,">>> Movie Record Time : "+movieRecordTime);						
					// Recording stops once the remaining time is at or below the elapsed time, for
					// example elapsed 120 and remaining 100. When elapsed is 1, both values must
					// equal 1. Time lapse stops with action 42 and other modes with action 24.
					if((movieRecordTime>1 && remMovieRecordTime<=movieRecordTime) || (movieRecordTime==1 && remMovieRecordTime==movieRecordTime)){
						Trace.d(TAG,">>> Movie Record Stop - RVF_MOVIE_RECORD_TIME");
						rvf_rec_stop_button.setEnabled(false);
						// Blocks commands from the camera buttons and disables the stop button
						// until the stop result arrives.
						isAppReceiveNextActionInstructionFromCamera = false;
						mShotState = 0;
						if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE"))
							doAction(42,"");
						else
							doAction(24,"");
						setCustomToastAndShow(getString(R.string.TS_SAVING_VIDEO_IN_GEAR_360_ING_TPOP), Toast.LENGTH_SHORT);
					}else{
						// The local record timer is created only once per recording. Cases 107,
						// 145, 48 and 84 interrupt it and set it back to null.
						if(recordTimer==null){
							Trace.d(TAG,"==> A : recordTimer is now starting ..");
							recordTimer = new Timer(msgHandler, 139, Long.parseLong(mDeviceController.getMovieRecordTime()),100);
							recordTimer.start();	 
						}
						Trace.d(TAG,"==> Enabling rvf_rec_stop_button");
						rvf_rec_stop_button.setEnabled(true);
						isAppReceiveNextActionInstructionFromCamera = true;
					}
				}
				break;
			// Remaining record time. The text is shown only while recording (state 3) and never in
			// looping video.
			case 107:
				if (!((String) msg.obj).equals("NULL"))
				{
					mDeviceController.setRemainRecTimeValue((String) msg.obj);
					int movieRecordTime = Integer.parseInt(mDeviceController.getMovieRecordTime());
					int remMovieRecordTime = Integer.parseInt(mDeviceController.getRemainRecTimeValue()); 
					Trace.d(TAG,">>> Movie Record Remaining Time Change : "+remMovieRecordTime);
					Trace.d(TAG,">>> Movie Record Time : "+movieRecordTime);
					if(mShotStateEx == 3){
						if (!mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")) {
							rvf_remain_time.setText("("+getTimeFormat(mDeviceController.getRemainRecTimeValue())+")");
							rvf_remain_time_land.setText("("+getTimeFormat(mDeviceController.getRemainRecTimeValue())+")");
						}
						Trace.d(TAG,">>> Movie Record Set in View : rvf_remain_time");
						// The local timer is stopped once elapsed time reaches the remaining time.
						// Elapsed values of 0 or 1 never stop it here.
						if(movieRecordTime>1 && movieRecordTime >= remMovieRecordTime){
							Trace.d(TAG,">>> Movie Record Timer Stop - RVF_REMAIN_REC_TIME_VALUE");
							if(recordTimer!=null){
								recordTimer.interrupt();
								recordTimer=null; 
							}
						}
					}
				}
				break;
			case 108: {
				String mOperationState = (String) msg.obj;
				if (!mOperationState.equals("NULL")) {
					// On CaptureCompletion both shot states are reset and fresh info is requested
					// with action 11, so the UI picks up the camera's new state.
					if(mOperationState.equals("TransitionToML")){
						mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("EXTERNAL");
					}else if(mOperationState.equals("CaptureCompletion")){
						Trace.d(TAG,"==> A : CaptureCompletion Done : Now Request for GetInfo.. ");
						mShotStateEx = 0;
						mShotState = 0;
						doAction(11, GpsValue());
						if (streampro != null && streampro.isShowing()) {
							streampro.dismiss();
							removeDialog(1010);
						}
					}
				}
				break;
			}
			// Photo resolution set with the camera's own button. Cases 112 to 140 share the same
			// guards. They restart the auto-hide timer and ignore the request while the countdown
			// layout is shown. Most also wait for the app-ready flag and skip a value that is
			// already in use. Then they close every menu and popup before acting.
			case 112: {
				String mPhotoResulation = (String)msg.obj;
				if(mPhotoResulation!=null && !mPhotoResulation.equalsIgnoreCase("NULL")){
					mHandleTimer.removeMessages(4);
					setTimer(4);
					if(rvf_timer_lay.getVisibility()==View.VISIBLE){
						Trace.d(TAG,"==> A : Photo Resolution Can't be Done : Timer Action is performing now...");
						break;
					}

					Trace.d(TAG,"==> A : Camera Hard Format Button Pressed : Photo Resolution : " + mPhotoResulation + " ... App Ready ? : " + isAppReceiveNextActionInstructionFromCamera);
					if(!isAppReceiveNextActionInstructionFromCamera){
						Trace.d(TAG,"==> A : App is Not Ready Yet : " + isAppReceiveNextActionInstructionFromCamera);
						break;
					}
					if(getCurrentMainOptionMenuId()!=0)
						hideMainOptionMenu();
					if(getCurrentModeOptionMenuId()!=0)
						hideModeOption();
					hideAllSettingsWindow();
					hideEVQuickSettings();
					if(mIsHelpIntroShowing){
						hideRVFHelpIntro();
					}
					Trace.d(TAG,"==> A : Photo Resulation will be changed to : "+mPhotoResulation);
					// The value is split on "_" and only the first part, such as "1920x1080" from
					// "1920x1080_x", is compared and sent.
					String [] mRealResolution = mPhotoResulation.split("_");
					Trace.d(TAG,"==> A : Photo Resolution : "+mRealResolution[0]);
					// A picture size change is acted on only in PHOTO mode.
					if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("PHOTO")){
						if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).contains("DUAL")) {
							Trace.d(TAG,"==> A : Dual Photo Resulation will be changed to : "+mRealResolution[0]);
							// The stored default index must parse and lie inside the menu list.
							int mPosition = Integer.parseInt(mDeviceController.getDefaultDualResolutionIndex());
							String mDuelRes = mDeviceController.getDualResolutionMenuItems().get(mPosition).getWidth() + "x" +mDeviceController.getDualResolutionMenuItems().get(mPosition).getHeight();
							if (mDuelRes.equals(mRealResolution[0])) {
								Trace.d(TAG,"==> A : Same Resolution .. Don't Send Action ...");
								break;
							}
							// A size not found in the list leaves nPhotoSizeSelect unchanged, but
							// the action is still sent.
							for (int i = 0 ; i < mDeviceController.getDualResolutionMenuItems().size() ; i++) {
								String mRes = mDeviceController.getDualResolutionMenuItems().get(i).getWidth() +"x" +mDeviceController.getDualResolutionMenuItems().get(i).getHeight(); 
								if(mRealResolution[0].equals(mRes)){
									nPhotoSizeSelect = i;
									break;
								}
							}
							doAction(27, mRealResolution[0]);
							hideMainOptionMenu();
						}
						else {
							Trace.d(TAG,"==> A : Single Photo Resulation will be changed to : "+mRealResolution[0]);
							int mPosition = Integer.parseInt(mDeviceController.getDefaultResolutionIndex());
							String mSingleRes = mDeviceController.getResolutionMenuItems().get(mPosition).getWidth() + "x" +mDeviceController.getResolutionMenuItems().get(mPosition).getHeight();
							if (mSingleRes.equals(mRealResolution[0])) {
								Trace.d(TAG,"==> A : Same Resolution .. Don't Send Action ...");
								break;
							}										 
							for (int i = 0 ; i < mDeviceController.getResolutionMenuItems().size() ; i++) {
								String mRes = mDeviceController.getResolutionMenuItems().get(i).getWidth() +"x" +mDeviceController.getResolutionMenuItems().get(i).getHeight(); 
								if(mRealResolution[0].equals(mRes)){
									nPhotoSizeSelect = i;
									break;
								}
							}
							doAction(12, mRealResolution[0]);
							hideMainOptionMenu();
						}
					}
				}
				break;
			}
			// Movie resolution from the camera button. It is applied in every mode except LOOPING
			// VIDEO and PHOTO.
			case 119: {
				String mMovieResulation = (String)msg.obj;
				if(mMovieResulation!=null && !mMovieResulation.equalsIgnoreCase("NULL")){
					mHandleTimer.removeMessages(4);
					setTimer(4);
					if(rvf_timer_lay.getVisibility()==View.VISIBLE){
						Trace.d(TAG,"==> A : Movie Resolution Can't be Done : Timer Action is performing now...");
						break;
					}

					Trace.d(TAG,"==> A : Camera Hard Format Button Pressed : Movie Resolution : " + mMovieResulation + " ... App Ready ? : " + isAppReceiveNextActionInstructionFromCamera);
					if(!isAppReceiveNextActionInstructionFromCamera){
						Trace.d(TAG,"==> A : App is Not Ready Yet : " + isAppReceiveNextActionInstructionFromCamera);
						break;
					}	 
					if(getCurrentMainOptionMenuId()!=0)
						hideMainOptionMenu();
					if(getCurrentModeOptionMenuId()!=0)
						hideModeOption();
					hideAllSettingsWindow();
					hideEVQuickSettings();
					if(mIsHelpIntroShowing){
						hideRVFHelpIntro();
					}
					String [] mRealResolution = mMovieResulation.split("_");
					Trace.d(TAG,"==> A : Movie Resolution : "+mRealResolution[0]);
					Trace.d(TAG,"==> A : Movie Resulation will be changed to : " + mRealResolution[0]);
					if(!mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO") && !mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("PHOTO")){
						if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).contains("DUAL")) {	
							if(mDeviceController.getDualMovieResolutionValue().equals(mRealResolution[0])){
								Trace.d(TAG,"==> A : Dual Movie Resolution is not set . cause same resolution is selected");
								break;
							}
							for(int i=0;i<mDeviceController.getDualMovieResolutionMenuItems().size();i++){
								if(mRealResolution[0].equals(mDeviceController.getDualMovieResolutionMenuItems().get(i).getResolution())){
									nPhotoSizeSelect = i;
									break;
								}
							}
							Trace.d(TAG,"==> A : Dual Movie Resulation will be changed to : "+mRealResolution[0]);								 
							doAction(26, mRealResolution[0]);
							hideMainOptionMenu();
						}else{
							if(mDeviceController.getMovieResolutionValue().equals(mRealResolution[0])){
								Trace.d(TAG,"==> A : Single Movie Resolution is not set . cause same resolution is selected");
								break;
							}										 
							for(int i=0;i<mDeviceController.getMovieResolutionMenuItems().size();i++){
								if(mRealResolution[0].equals(mDeviceController.getMovieResolutionMenuItems().get(i).getResolution())){
									nPhotoSizeSelect = i;
									break;
								}
							}
							Trace.d(TAG,"==> A : Single Movie Resulation will be changed to : "+mRealResolution[0]);
							doAction(22, mRealResolution[0]);	
							hideMainOptionMenu();
						}
					}
				}
				break;
			}
			// Auto power-off from the camera button. The ready flag is cleared only when the value
			// matches a menu item. Result 61 sets it back.
			case 122: {
				String mAutoPowerOffString = (String)msg.obj;
				if(!mAutoPowerOffString.equals("NULL")){
					mHandleTimer.removeMessages(4);
					setTimer(4);
					if(rvf_timer_lay.getVisibility()==View.VISIBLE){
						Trace.d(TAG,"==> A : Auto Power Off Can't be Done : Timer Action is performing now...");
						break;
					}
					Trace.d(TAG,"==> A : Camera Hard Auto Power Off Button pressed : New Auto Power Off Option : "+mAutoPowerOffString+" .. Is App Ready : " + isAppReceiveNextActionInstructionFromCamera);
					if(!isAppReceiveNextActionInstructionFromCamera){
						Trace.d(TAG,"==> A : App is Not Ready Yet : " + isAppReceiveNextActionInstructionFromCamera);
						break;
					}
					if(mAutoPowerOffString.equals(mDeviceController.getAutoPowerOffValue())){
						Trace.d(TAG,"==> A : Same Auto Power Off Value is selected : Don't change");
						break;
					}
					if(getCurrentMainOptionMenuId()!=0)
						hideMainOptionMenu();
					if(getCurrentModeOptionMenuId()!=0)
						hideModeOption();
					hideAllSettingsWindow();
					hideEVQuickSettings();
					if(mIsHelpIntroShowing){
						hideRVFHelpIntro();
					}
					for(int i=0;i<mDeviceController.getAutoPowerOffValueItems().size();i++){
						if(mAutoPowerOffString.equals(mDeviceController.getAutoPowerOffValueItems().get(i))){
							Trace.d(TAG,"==> A : Camera Hard Auto Power Off now changed : New Auto Power Off Option : " + mAutoPowerOffString);
							isAppReceiveNextActionInstructionFromCamera = false;
							doAction(30, mDeviceController.getAutoPowerOffValueItems().get(i));
							break;
						}
					}
				}
				break;
			}
			// Format from the camera button. It is performed only when the value is exactly "Yes".
			case 126: {
				String mFormatValue = (String)msg.obj;
				if(!mFormatValue.equals("NULL")){
					mHandleTimer.removeMessages(4);
					setTimer(4);
					Trace.d(TAG,"==> A : Camera Hard Format Button Pressed : Format Value : " + mFormatValue + " ... App Ready ? : " + isAppReceiveNextActionInstructionFromCamera);
					if(rvf_timer_lay.getVisibility()==View.VISIBLE){
						Trace.d(TAG,"==> A : Formating Can't be Done : Timer Action is performing now...");
						break;
					}
					if(!isAppReceiveNextActionInstructionFromCamera){
						Trace.d(TAG,"==> A : App is Not Ready Yet : " + isAppReceiveNextActionInstructionFromCamera);
						break;
					}
					if(getCurrentMainOptionMenuId()!=0)
						hideMainOptionMenu();
					if(getCurrentModeOptionMenuId()!=0)
						hideModeOption();
					hideAllSettingsWindow();
					hideEVQuickSettings();
					if(mIsHelpIntroShowing){
						hideRVFHelpIntro();
					}
					if(mFormatValue.equals("Yes")){
						Trace.d(TAG,"==> A : Camera Hard Format is now Performed : Format Value : " + mFormatValue);
						doAction(32, "");
					}
				}
				break;
			}
			// Lens switch from the camera button. A value that matches no menu item sends nothing
			// and leaves the ready flag set.
			case 134: {
				String mSwitchLensString = (String)msg.obj;
				if(!mSwitchLensString.equals("NULL")){
					mHandleTimer.removeMessages(4);
					setTimer(4);
					if(rvf_timer_lay.getVisibility()==View.VISIBLE){
						Trace.d(TAG,"==> A : Switch Lens Can't be Done : Timer Action is performing now...");
						break;
					}
					Trace.d(TAG,"==> A : Camera Hard Switch Lens Button pressed : New Lens Option : "+mSwitchLensString+" .. Is App Ready : " + isAppReceiveNextActionInstructionFromCamera);
					if(!isAppReceiveNextActionInstructionFromCamera){
						Trace.d(TAG,"==> A : App is Not Ready Yet : " + isAppReceiveNextActionInstructionFromCamera);
						break;
					}
					if(mSwitchLensString.equals(mDeviceController.getSwitchLensValue())){
						Trace.d(TAG,"==> A : Same Switch Lens Value is selected : Don't change");
						break;
					}
					if(getCurrentMainOptionMenuId()!=0)
						hideMainOptionMenu();
					if(getCurrentModeOptionMenuId()!=0)
						hideModeOption();
					hideAllSettingsWindow();
					hideEVQuickSettings();
					if(mIsHelpIntroShowing){
						hideRVFHelpIntro();
					}
					for(int i=0;i<mDeviceController.getSwitchLensValueItems().size();i++){
						if(mSwitchLensString.equals(mDeviceController.getSwitchLensValueItems().get(i))){
							Trace.d(TAG,"==> A : Camera Hard Switch Lens now changed : New Lens Option : " + mSwitchLensString);
							isAppReceiveNextActionInstructionFromCamera = false;
							doAction(40, mDeviceController.getSwitchLensValueItems().get(i));
							break;
						}
					}
				}
				break;
			}
			// Battery level. A level that fails to parse is logged and skipped.
			case 135: {
				String mBatteryLevelString = (String)msg.obj;
				if(!mBatteryLevelString.equals("NULL")){
					try{
						mDeviceController.setBatteryLevel(mBatteryLevelString);
						setBatteryIconLevel(Integer.parseInt(mDeviceController.getBatteryLevel()));
					}catch(Exception ex){
						Trace.d(TAG,"Battery Change String Problem: "+ex.getMessage());
					}
				}
				break;
			}
			// Dial mode from the camera button. The matched index is kept for result 43.
			case 138: {
				String mDialModeString = (String)msg.obj;
				if(!mDialModeString.equals("NULL")){
					mHandleTimer.removeMessages(4);
					setTimer(4);
					Trace.d(TAG,"==> A : Camera Hard Mode Button Pressed : New Mode : "+mDialModeString+" .. is app Ready ? : " + isAppReceiveNextActionInstructionFromCamera);
					if(rvf_timer_lay.getVisibility()==View.VISIBLE){
						Trace.d(TAG,"==> A : Dial Mode Can't be Done : Timer Action is performing now...");
						break;
					}
					if(!isAppReceiveNextActionInstructionFromCamera){
						Trace.d(TAG,"==> A : App is not ready for Mode select : " + isAppReceiveNextActionInstructionFromCamera);
						break;
					}		
					if(mDeviceController.getDialModeValue().equals(mDialModeString)){
						Trace.d(TAG,"==> A : Same Mode Selected .. Ignor ..");
						break;
					}
					if(getCurrentMainOptionMenuId()!=0)
						hideMainOptionMenu();
					if(getCurrentModeOptionMenuId()!=0)
						hideModeOption();
					hideAllSettingsWindow();
					hideEVQuickSettings();
					if(mIsHelpIntroShowing){
						hideRVFHelpIntro();
					}
					for(int i=0;i<mDeviceController.getDialModeMenuItems().size();i++){
						if(mDialModeString.equals(mDeviceController.getDialModeMenuItems().get(i))){
							Trace.d(TAG,"==> A : Camera Mode is Now going to change : New Mode : " + mDialModeString);
							isAppReceiveNextActionInstructionFromCamera = false;
							doAction(21, mDeviceController.getDialModeMenuItems().get(i));
							mDialModePosition = i;
							break;
						}
					}
				}
				break;
			}
			// Timer value from the camera button. Unlike the cases above, it does not check the
			// ready flag.
			case 140: {
				String mTimerVal = (String)msg.obj;
				if(mTimerVal!=null && !mTimerVal.equalsIgnoreCase("NULL")){
					Trace.d(TAG,"==> A : Camera Hard Timer Button Pressed : New Timer : "+mTimerVal);
					if(rvf_timer_lay.getVisibility()==View.VISIBLE){
						Trace.d(TAG,"==> A : Timer Change Can't be Done : Timer Action is performing now...");
						break;
					}
					if(mTimerVal.equals(mDeviceController.getTimerValue())){
						Trace.d(TAG,"==> A : Same Timer Value is selected .. Ignor .");
						break;
					}
					if(getCurrentMainOptionMenuId()!=0)
						hideMainOptionMenu();
					if(getCurrentModeOptionMenuId()!=0)
						hideModeOption();
					hideAllSettingsWindow();
					hideEVQuickSettings();
					if(mIsHelpIntroShowing){
						hideRVFHelpIntro();
					}
					for(int i=0;i<mDeviceController.getTimerValueItems().size();i++){
						if(mTimerVal.equals(mDeviceController.getTimerValueItems().get(i))){
							Trace.d(TAG,"==> A : Camera Timer Value is Now going to change : New Timer : " + mTimerVal);
							doAction(46, mDeviceController.getTimerValueItems().get(i));
							hideMainOptionMenu();
							break;
						}
					}
				}
				break;
			}
			// Shutter or REC pressed on the camera. It is ignored until all components are loaded.
			case 142: {
				String buttonActionMsg = (String)msg.obj;
				if(!buttonActionMsg.equals("NULL")){
					if(!isAllComponentLoded){
						Trace.d(TAG,"==> A : Component is not loaded .. Please Wait");
						break;
					}
					mHandleTimer.removeMessages(4);
					setTimer(4);
					if(getCurrentMainOptionMenuId()!=0)
						hideMainOptionMenu();
					hideEVQuickSettings();
					if(mIsHelpIntroShowing){
						hideRVFHelpIntro();
					}
					boolean mDialogShown = isAnyDialogShown();
					// While the countdown is on screen, a press cancels it when more than one
					// count remains. Otherwise the press is dropped.
					if(rvf_timer_lay.getVisibility()==View.VISIBLE){
						Trace.d(TAG,"==> A : RVF BUTTON_ACTION : rvf_timer_lay.getVisibility() : " + rvf_timer_lay.getVisibility() + " : Timer Count " + mTimerCount);
						if(mTimerCount>1){
							isTimerStart = false;
							doAction(52, "Stop");
							stopTimeDisplay();
						}
						break;
					}
					// A press is acted on only when no dialog, settings panel or mode panel is
					// open. Otherwise it is only logged below.
					if(!mDialogShown && rvf_setting_layout.getVisibility()!=View.VISIBLE && rvf_main_mode_layout.getVisibility()!=View.VISIBLE){
						hideAllSettingsWindow();
						if(buttonActionMsg.toUpperCase(Locale.ENGLISH).equals("SHUTTER")){
							if(isAvailShot()){
								if(mCameraActionState == 0){
									// With a timer set, the shutter starts the countdown instead
									// of shooting.
									if(!mDeviceController.getTimerValue().toUpperCase(Locale.ENGLISH).equals("OFF")){
										Trace.d(TAG,"==> A : Timer is Selected : " + mDeviceController.getTimerValue());
										isTimerStart = true;
										doAction(52, "Start");
										break;
									}
									// State 1 marks a single shot waiting for the available-shot
									// event (104) to finish it.
									mCameraActionState = 1;
									mShotState = 3;
									// Burst resets the counter and arms mShotStateEx 1. Event 104
									// then keeps sending action 20 while shots remain.
									if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("BURST SHOT")) {
										mBurstCount = 0;
										rvf_burst_shot_text.setText(mBurstCount+"");
										mShotStateEx = 1;
										doAction(19,"");
										break;
									}
									doAction(13,"");
									mHandler.post(new XxxThread(51));
								}
								break;
							}
							// No shots available: an external card gets the memory-full dialog, a
							// card in error gets dialog 2013, and any other status gets the card
							// toast.
							if(mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("EXTERNAL")){
								showMemoryFullDialog();
								break;
							}
							if(mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("ERROR")){
								showDialog(2013);
								break;
							}
							showCardToast();
							break;
						}
						if(buttonActionMsg.toUpperCase(Locale.ENGLISH).equals("REC")){
							// Checks before starting: the DCF space, movie space, and, for looping
							// video, at least one recording-time item that is still enabled.
							if(mShotState == 0){
								if(isDCFFull()){
									Trace.d(TAG,"==> A : DCF Full...");
									showDialog(1009);
									break;
								}
								if(!isAvailMovieRecording()){
									if(mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("EXTERNAL")){
										Trace.d(TAG,"==> A : Not enough memory for video..");
										showMemoryFullDialog();
										break;
									}
									Trace.d(TAG,"==> A : No Card Or Error Card");
									showCardToast();
									break;
								}
								if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO") && mDeviceController.getRecordingTimeValueItems().size() == mDeviceController.getRecordingTimeValueDisableItems().size()){
									Trace.d(TAG,"==> A : Not enough memory for looping video..");
									showDialogSafe(1111);
									break;
								}
							}
							Trace.d(TAG,"==> A : Is App Ready for Record Action : " + isAppReceiveNextActionInstructionFromCamera);
							// While recording and ready, the press stops recording. Time lapse
							// uses action 42 and other modes action 24.
							if(mShotStateEx == 3 && isAppReceiveNextActionInstructionFromCamera){
								isAppReceiveNextActionInstructionFromCamera = false;
								rvf_rec_stop_button.setEnabled(false);
								mShotState = 0;
								if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE"))
									doAction(42,"");
								else
									doAction(24,"");
								setCustomToastAndShow(getString(R.string.TS_SAVING_VIDEO_IN_GEAR_360_ING_TPOP), Toast.LENGTH_SHORT);
								break;
							}
							if(mShotState == 0 && isAppReceiveNextActionInstructionFromCamera){
								if(isDCFFull()){
									showDialog(1009);
									break;
								}
								if(isAvailMovieRecording()){
									// The ready flag is cleared for the start sequence. The
									// looping-video exits below set it back so the next press
									// still works.
									isAppReceiveNextActionInstructionFromCamera = false;
									if(!mDeviceController.getTimerValue().toUpperCase(Locale.ENGLISH).equals("OFF")){
										Trace.d(TAG,"==> A : Timer is Selected : " + mDeviceController.getTimerValue());
										if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")){
											if(mDeviceController.getRecordingTimeValueItems().size() == mDeviceController.getRecordingTimeValueDisableItems().size()){
												Trace.d(TAG,"==> A : Not enough memory for looping video..");
												showDialogSafe(1111);
												isAppReceiveNextActionInstructionFromCamera = true;
												rvf_camcorder_button.setEnabled(true);
												mShotState = 0;
												break;
											}
											isTimerStart = true;
											doAction(52, "Start");
											break;
										}
										isTimerStart = true;
										doAction(52, "Start");
										break;
									}
									rvf_camcorder_button.setEnabled(false);
									// State 5 marks a recording start in progress.
									mShotState = 5;
									// Time lapse starts through StartRecordTask behind a progress
									// dialog. Other modes first send the stream quality with
									// action 15.
									if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")){
										showProgressDialog();
										new StartRecordTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
										break;
									}
									if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")){
										if(mDeviceController.getRecordingTimeValueItems().size() == mDeviceController.getRecordingTimeValueDisableItems().size()){
											Trace.d(TAG,"==> A : Not enough memory for looping video..");
											showDialogSafe(1111);
											isAppReceiveNextActionInstructionFromCamera = true;
											rvf_camcorder_button.setEnabled(true);
											mShotState = 0;
											break;
										}
										Trace.d(TAG,"do action SET_MOVIE_STREAM_QUALITY_ACTION_ID ");
										doAction(15, mDeviceController.getCurrentStreamQuality());
										break;
									}
									doAction(15, mDeviceController.getCurrentStreamQuality());
									break;
								}
								if(mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("EXTERNAL")){
									showMemoryFullDialog();
									break;
								}
								if(mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("ERROR")){
									showDialog(2013);
									break;
								}
								showCardToast();
							}
						}
						break;
					}
					Trace.d(TAG,"==> A : Dialog Shown ?? : mDialogShown : " + mDialogShown);
					Trace.d(TAG,"==> A : RVF_BUTTON_ACTION : rvf_setting_layout.getVisibility() : " + rvf_setting_layout.getVisibility());
					Trace.d(TAG,"==> A : RVF_BUTTON_ACTION : rvf_main_mode_layout.getVisibility() : " + rvf_main_mode_layout.getVisibility());
				}
				break;
			}
			case 143: {
				String mChargingStatus = (String)msg.obj;
				if(!mChargingStatus.equals("NULL")){
					mDeviceController.setChargingStatus(mChargingStatus);
					setBatteryIconLevel(Integer.parseInt(mDeviceController.getBatteryLevel())); 
				}
				break;
			}
			// Total record time. In looping video the chosen segment length is shown instead, for
			// example 5MIN as 300 s and 60MIN as 3600 s. MAX shows a text label.
			case 145: {
				String mMovieTotalRecordTime = (String)msg.obj;
				if (!mMovieTotalRecordTime.equals("NULL")) {
					int movieRecordTime = Integer.parseInt(mMovieTotalRecordTime);
					int remMovieRecordTime = Integer.parseInt(mDeviceController.getRemainRecTimeValue()); 
					Trace.d(TAG,">>> Movie Record Remaining Time Change : "+remMovieRecordTime);
					Trace.d(TAG,">>> Movie Record Time : "+movieRecordTime);
					if(mShotStateEx == 3){
						if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")) {
							Trace.d(TAG,"==>> Recording Window Set Looping Time Text");
							String mRecordingTime =mDeviceController.getRecordingTimeValue().toUpperCase(Locale.ENGLISH);
							if (mRecordingTime.equals("5MIN")) {
								rvf_remain_time.setText("("+getTimeFormat("300")+")");
								rvf_remain_time_land.setText("("+getTimeFormat("300")+")");
							}
							else if (mRecordingTime.equals("10MIN")) {
								rvf_remain_time.setText("("+getTimeFormat("600")+")");
								rvf_remain_time_land.setText("("+getTimeFormat("600")+")");
							}
							else if (mRecordingTime.equals("20MIN")) {
								rvf_remain_time.setText("("+getTimeFormat("1200")+")");
								rvf_remain_time_land.setText("("+getTimeFormat("1200")+")");
							}
							else if (mRecordingTime.equals("30MIN")) {
								rvf_remain_time.setText("("+getTimeFormat("1800")+")");
								rvf_remain_time_land.setText("("+getTimeFormat("1800")+")");
							}
							else if (mRecordingTime.equals("60MIN")) {
								rvf_remain_time.setText("("+getTimeFormat("3600")+")");
								rvf_remain_time_land.setText("("+getTimeFormat("3600")+")");
							}
							else if (mRecordingTime.equals("MAX")) {
								rvf_remain_time.setText("("+getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT)+")");
								rvf_remain_time_land.setText("("+getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT)+")");
							}
						}
						else {
							rvf_remain_time.setText("("+getTimeFormat(mMovieTotalRecordTime)+")");
							rvf_remain_time_land.setText("("+getTimeFormat(mMovieTotalRecordTime)+")");
						}
						Trace.d(TAG,">>> Movie Record Set in View : rvf_remain_time");
						// Same timer stop rule as event 107.
						if(movieRecordTime>1 && movieRecordTime >= remMovieRecordTime){
							Trace.d(TAG,">>> Movie Record Timer Stop - RVF_REMAIN_REC_TIME_VALUE");
							if(recordTimer!=null){
								recordTimer.interrupt();
								recordTimer=null; 
							}
						}
					}
				}
				break;
			}
			case 146: {
				String mSwitchLensResult = (String)msg.obj;
				mSwitchLensResult.equals("NULL");
				break;
			}
			// Card status changes refresh the storage indicator.
			case 149: {
				String mCardStatus = (String)msg.obj;
				if(mCardStatus!=null && !mCardStatus.equals("NULL")){
					Trace.d(TAG,"==> A : Card Status Changed : new Status : " + mCardStatus);
					mDeviceController.setCardStatusValue(mCardStatus);
					setIndicatorImageResource(rvf_indicator_storage_button);
				}
				break;
			}
			case 150: {
				String mFileCount = (String)msg.obj;
				if(mFileCount!=null && !mFileCount.equalsIgnoreCase("NULL") ){
					Trace.d(TAG,"==> A : File Count Value Changed : " + mFileCount);
				}
				break;
			}
			// Camera warnings. Stopping a recording follows the same steps as a user stop, with a
			// toast giving the reason.
			case 163: {
				String objVal = (String)msg.obj;
				if(objVal!=null){
					if(objVal.toUpperCase(Locale.ENGLISH).equals("LOW_SPEED_CARD")){
						Trace.d(TAG,"==> A : LOW_SPEED_CARD ...");
						if(mShotStateEx == 3){
							Trace.d(TAG,"==> A : LOW_SPEED_CARD : Stop Movie Recording...");
							rvf_rec_stop_button.setEnabled(false);
							isAppReceiveNextActionInstructionFromCamera = false;
							mShotState = 0;
							if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE"))
								doAction(42,"");
							else
								doAction(24,"");
							setCustomToastAndShow(getString(R.string.TS_RECORDING_STOPPED_GEAR_360_SD_CARD_TOO_SLOW_TPOP), Toast.LENGTH_LONG);
						}
						break;
					}
					if(objVal.toUpperCase(Locale.ENGLISH).equals("OVERHEATING_WARNING")){
						Trace.d(TAG,"==> A : OVERHEATING_WARNING...");
						if(mShotStateEx == 3){
							Trace.d(TAG,"==> A : OVERHEATING_WARNING : Stop Recording...");
							rvf_rec_stop_button.setEnabled(false);
							isAppReceiveNextActionInstructionFromCamera = false;
							mShotState = 0;
							if(mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE"))
								doAction(42,"");
							else
								doAction(24,"");
							setCustomToastAndShow(getString(R.string.TS_RECORDING_STOPPED_GEAR_360_OVERHEATING_RESUME_RECORDING_AFTER_DEVICE_COOLS_DOWN_TPOP), Toast.LENGTH_LONG);
						}else{
							Trace.d(TAG,"==> A : OVERHEATING_WARNING");
							if(rvf_timer_lay.getVisibility()==View.VISIBLE){
								Trace.d(TAG,"==> A : OVERHEATING_WARNING : Timer Dispaly Now Closing");
								Trace.d(TAG,"==> A : Counting Value is : " + mTimerCount);
								if(mTimerCount>1){
									isTimerStart = false;
									doAction(52, "Stop");
									stopTimeDisplay();
								}
							}
						}
						Trace.d(TAG,"==> RVF Will close after 2 Seceond : OverHeating Warning Get ... Request from HQ ...");
						// Closes after a delay set by the timer handler for message 18.
						setTimer(18);
						break;
					}
					// The listener and both event sinks are detached before teardown, so no more
					// callbacks reach the closing activity. Teardown then stops the codec,
					// unsubscribes, opens the gallery and closes.
					if(objVal.toUpperCase(Locale.ENGLISH).equals("OVERHEATING_OFF")){
						Trace.d(TAG,"==> A : OVERHEATING_OFF... : App Close...");
						setCustomToastAndShow(getString(R.string.TS_GEAR_360_OVERHEATING_IT_WILL_POWER_OFF_TO_COOL_DOWN_TPOP), Toast.LENGTH_LONG);
						if(mImageDownloadManager!=null){
							mImageDownloadManager.removeCommandRequestListener(LiveShutter.this);
						}
						mDeviceController.setHandler(null);
						upnpController.setEventHandler(null);
						codec_stop();
						onUnsubscribe();
						closeRVFAndGoToAppGallery();
						appclose();
						break;
					}
					// The main screen is told first. With an external card, appClose(false) is
					// used instead of the full teardown.
					if(objVal.toUpperCase(Locale.ENGLISH).equals("LENS_OR_SENSOR_ERROR")){
						Trace.d(TAG,"==> A : LENS_OR_SENSOR_ERROR ... : RVF Close");
						CMUtil.sendBroadCastToMain(getApplicationContext(), "com.samsung.android.samsunggear360manager.extravalue.LENS_OR_SENSOR_ERROR");
						if(mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("EXTERNAL")){
							appClose(false);
							break;
						}
						codec_stop();
						onUnsubscribe();
						closeRVFAndGoToAppGallery();
						appclose();
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};

	// Results of actions sent to the camera. Most come in pairs: a start code calls actionStart,
	// and the next odd code carries a Boolean result in msg.obj and calls actionEnd. Unlike
	// mEventHandler, this handler checks only isDestroyed.
	mDeviceControlHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Trace.d(TAG, "apk version : "+versionName + " === mDeviceControlHandler msg : " + msg.what);

			if (isDestroyed()) {
				Trace.d(TAG, "DeviceController Handler : LiveShutter is Destroyed... No need to Handle Any thing..");
				return;
			}

			switch (msg.what) {
			case 6:
				actionStart();
				break;
			case 7:
				Trace.d(TAG,"==> A : Operation state action end ... Get Info will called");
				doAction(11, GpsValue());
				isButtonShow = true;
				actionEnd();
				break;
			case 22:
				Trace.d(Trace.Tag.RVF,"==> Device : Call in GET_INFORMATION_ACTION_START");
				break;
			// Get-info result. It finishes the startup layout, or first asks the camera to switch
			// to Dual CAM.
			case 23: {
				Trace.d(Trace.Tag.RVF,"==> Device : Call in GET_INFORMATION_ACTION_END");
				boolean result = (Boolean) msg.obj;
				if (result) {
					boolean isSwitchLensDual = false;
					// The part after the first "_" is read as a number, for example "X_0.63" gives
					// 0.63. Below 0.64, a Dual CAM switch must be sent before the layout. An empty
					// version is only logged.
					String ver = ReceivedCameraModelInfo.getInstance().getmModelVersion();
					if(ver !=null && ver.isEmpty())
						Trace.d(TAG, "==> A : Camera Version not found ....");
					else if(ver !=null && ver.contains("_")){
						String numberAfterUnderscore = ver.split("_",2)[1];
						if(Double.parseDouble(numberAfterUnderscore)<0.64){
							Trace.d(TAG, "==> A : Software Version is less than 0.64..");
							isSwitchLensDual = true;
						}
						else
							Trace.d(TAG, "==> A : Switch Lens Action no need to send ..");
					}

					// The layout goes ahead when no switch is needed, when the switch was already
					// sent, while recording, or when the lens is not single. Result 81 finishes
					// the same setup after the switch.
					if(!isSwitchLensDual || mRVFOnStartDuelLensSend || mDeviceController.getStreamingMode().equals("Recording") || !mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).contains("SINGLE")){
						mRVFOnStartDuelLensSend = true;
						if (mDeviceController.getFileURL().toUpperCase(Locale.ENGLISH).contains(".JPG")){
							requestDownloadImage(mDeviceController.getFileURL());
						}
						else if (mDeviceController.getFileURL().toUpperCase(Locale.ENGLISH).contains(".MP4")){
							requestDownloadImage(mDeviceController.getFileURL());
						}
						else{
							mImageDownloadProcess = false;
							Trace.d(TAG,"==> A : No file thumbnail : mImageDownloadProcess : "+mImageDownloadProcess);
						}

						// The file count and name at start are captured once per instance.
						if(!isMRVFStartFileCountSet){
							mRVFStartFileCount = Integer.parseInt(mDeviceController.getFileCount());
							mRVFStartFileName = mDeviceController.getFileURL();
							isMRVFStartFileCountSet = true;
							Trace.d(TAG,"==> A : mRVFStartFileCount is set for Once in RVF Life Time : " + mRVFStartFileCount);
							Trace.d(TAG,"==> A : mRVFStartFileName is set for Once in RVF Life Time : " + mRVFStartFileName);
						}

						Trace.d(TAG,"==> A : View Type is set from Preference : "+mConfigurationManager.getViewTypeValue());
						// The saved view type is used only if the camera lists it. Otherwise the
						// first listed type is used and saved. An empty list changes nothing.
						boolean mViewTypeIsSet = false;
						for(int i = 0 ; i < mDeviceController.getViewTypeValueItems().size();i++){
							if(mDeviceController.getViewTypeValueItems().get(i).equalsIgnoreCase(mConfigurationManager.getViewTypeValue())){
								mDeviceController.setViewTypeValue(mConfigurationManager.getViewTypeValue());
								mViewTypeIsSet = true;
								break;
							}
						}
						if(!mViewTypeIsSet && mDeviceController.getViewTypeValueItems().size() > 0){
							Trace.d(TAG,"==> A : Not match the Preference data. Set new data .. " + mDeviceController.getViewTypeValueItems().get(0));
							mConfigurationManager.setViewTypeValue(mDeviceController.getViewTypeValueItems().get(0));
							mDeviceController.setViewTypeValue(mDeviceController.getViewTypeValueItems().get(0));
						}
						// After a camera reset with restart, and after a resume that asked for
						// info, the codec is stopped and isSettedLiveStream cleared before
						// LayoutChange. The two paths differ only in the reset cleanup.
						if(mCameraResetValue.equals("Camera") && isRestartRVF){
							resetAppDefaultSettings();
							isSettedLiveStream = false;
							mCameraResetValue = "";
							isRestartRVF = false;
							codec_stop();
						}else {
							if(isOnResumeGetInfoCall){
								isOnResumeGetInfoCall = false;
								isSettedLiveStream = false;
								codec_stop();
							}
						}
						LayoutChange();
						setFunctionalButtonEnabled(true);
					}
					else{
						Trace.d(TAG,"==> A : Now Switch lens : Dual request will send...");
						doAction(40, "Dual CAM");
					}
					actionEnd();
				} else {
					Trace.d(TAG, "MESSAGE : DISPLAY_NETERRORMSG");
					nDisplayFlag = 10;
					// On failure the network error display is posted after 10 ms.
					mHandler.postDelayed(new XxxThread(nDisplayFlag), 10);
				}
				break;
			}
			case 24:
				Trace.d(TAG, "Performance Check Point : Set Resolution Action Start");
				actionStart();
				break;
			case 25: {
				boolean result = (Boolean) msg.obj;

				if(result)
				{
					// Saves the index picked in the size list or found by event 112 as the
					// default.
					mDeviceController.setDefaultResolutionIndex(String.valueOf(nPhotoSizeSelect));
					setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
					// "1" means the stream's aspect ratio changed. The codec is restarted and the
					// flag cleared so it is not restarted twice. isStreamingReady stays false
					// until then.
					if (mDeviceController.getRatioChangeStatus().equals("1")) {
						surfaceNeedToRefresh = true;
						isStreamingReady = false;
						new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						mDeviceController.setRatioChangeStatus("0");
					}
					setTimer(6);
				}
				else
				{
					Trace.d(TAG,"MESSAGE : DISPLAY_NETERRORMSG");
					nDisplayFlag = 10;
					mHandler.postDelayed(new XxxThread(nDisplayFlag), 10);
				}
				setFunctionalButtonEnabled(true);
				actionEnd();
				Trace.d(TAG, "Performance Check Point : Set Resolution Action End");
				break;
			}
			case 26:
				Trace.d(TAG, "Performance Check Point : Shot Action Start");
				actionStart();
				break;
			case 27: {
				boolean result = (Boolean) msg.obj;
				Trace.d(TAG, "result : " + result);
				if (result) {
					// While closing, the UI is not updated, but cleanup after the branch still
					// runs.
					if (bClosing) {
						break;
					}
					if (mCameraActionState == 1) {
						mCameraActionState = 0;
						mShotState = 0;
						mHandler.post(new XxxThread(52));
						if (mDeviceController.getAFShotResult().toUpperCase(Locale.ENGLISH).contains(".JPG")) {
							requestDownloadImage(mDeviceController.getAFShotResult());
						}
					} else {
						if (mDeviceController.getAFShotResult().toUpperCase(Locale.ENGLISH).contains(".JPG")) {
							requestDownloadImage(mDeviceController.getAFShotResult());
						}
						mShotState = 0;
						nDisplayFlag = 24;
						mHandler.post(new XxxThread(nDisplayFlag));
					}
				} else {
					mShotState = 0;
					if (bClosing) {
						break;
					}
					// UPnP error 803 from shot action 13 gets its own display flag, 125. Other
					// failures use 10.
					if (mDeviceController.getAction(13).getControlResponse().getUPnPErrorCode() == 803) {
						nDisplayFlag = 125;
						mHandler.post(new XxxThread(nDisplayFlag));
					} else {
						nDisplayFlag = 10;
						mHandler.post(new XxxThread(nDisplayFlag));
					}
				}
				// Cleanup runs on success and on failure alike.
				mHandleTimer.removeMessages(3);
				deleteMLDatabase();
				if (isDCFFull())
					showDialog(1009);
				else if (!isAvailShot())
					showMemoryFullDialog();
				actionEnd();
				Trace.d(TAG, "Performance Check Point : Shot Action End");
				break;
			}
			case 28:
				actionStart();
				break;
			case 29: {
				boolean result = (Boolean) msg.obj;
				Trace.d(TAG, "result : " + result);
				if (result) {
					// A successful stream change restarts the codec.
					isStreamingReady = false;
					new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				actionEnd();
				break;
			}
			case 30:
				actionStart();
				showProgressDialog();
				break;
			case 31: {
				boolean result = (Boolean) msg.obj;
				Trace.d(TAG, "result : " + result);
				if (result) {
					// On success StartRecordTask continues the start. Only failure closes the
					// dialogs and ends the action here.
					new StartRecordTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					break;
				}
				dismissStreamWaitDialog();
				hideProgressDialog();
				actionEnd();
				break;
			}
			case 32:
				actionStart();
				break;
			case 33: {
				boolean result = (Boolean) msg.obj;
				if(result){
					rvf_preview_settings_ic_ev_button_txt.setText(mDeviceController.getEVValue());
					rvf_quick_setting_ev_option_text.setText(mDeviceController.getEVValue());

					// Accessibility text is rebuilt so it reads the new EV value.
					findViewById(R.id.rvf_preview_settings_ic_ev_voice).setContentDescription(getResources().getString(R.string.SS_EXPOSURE_VALUE_T_TTS)+" "+ getResources().getString(R.string.SS_BUTTON_T_TTS)+" "+rvf_preview_settings_ic_ev_button_txt.getText());
					findViewById(R.id.rvf_pro_mode_EV_seekbar_lay).setContentDescription("E V "+ getResources().getString(R.string.SS_SEEK_CONTROL) +" "+rvf_preview_settings_ic_ev_button_txt.getText());
				}
				actionEnd();
				break;
			}
			case 34:
				actionStart();
				break;
			case 35: {
				boolean result = (Boolean) msg.obj;
				if(result){
					rvf_setting_iso_limit_limit_txt.setText(mDeviceController.getISOValue());
				}
				Trace.d(TAG, "result : " + result);
				actionEnd();
				break;
			}
			case 36:
				actionStart();
				break;
			case 37: {
				boolean result = (Boolean) msg.obj;
				if(result){
					setSettingsBtnImageResource(rvf_preview_settings_ic_wb_button);
				}
				Trace.d(TAG, "result : " + result);
				actionEnd();
				break;
			}
			case 38:
				showDialog(1010);
				break;
			// Codes 39 and 40 only cancel pending timer messages 2 and 4.
			case 39: {
				boolean result = (Boolean) msg.obj;
				Trace.d(TAG, "result : " + result);
				mHandleTimer.removeMessages(2);
				mHandleTimer.removeMessages(4);
				break;
			}
			case 40:
				mHandleTimer.removeMessages(2);
				mHandleTimer.removeMessages(4);
				break;
			case 41: {
				boolean result = (Boolean) msg.obj;
				Trace.d(TAG, "result : " + result);
				if (result) {
					mShotState = 0;
					// While paused, only the stream dialog is closed. Otherwise display flag 48 is
					// posted.
					Trace.d(TAG, "==> STOP_SHOT_ACTION_END : mIsRVFPause : " + mIsRVFPause + " : mTempStartShotGetInfoInitCodec : " + mTempStartShotGetInfoInitCodec);
					if (mIsRVFPause) {
						if (streampro != null && streampro.isShowing()) {
							streampro.dismiss();
							removeDialog(1010);
						}
					} else {
						nDisplayFlag = 48;
						mHandler.post(new XxxThread(nDisplayFlag));
					}
				}
				mTempStartShotGetInfoInitCodec = false;
				mShotState = 0;
				setTimer(4);
				deleteMLDatabase();
				actionEnd();
				break;
			}
			case 42:
				actionStart();
				break;
			case 43: {
				boolean result = (Boolean) msg.obj;
				Trace.d(TAG, "result : " + result);
				if (result) {
					// Dial mode result. The settings for the chosen mode are shown from
					// mDialModePosition. Without a ratio change the ready flag is set back here.
					// With a ratio change the codec restarts instead.
					setViewType();
					if (mDeviceController.getRatioChangeStatus().equals("1")) {
						surfaceNeedToRefresh = true;
						isStreamingReady = false;
						new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						mDeviceController.setRatioChangeStatus("0");
					}
					else
						isAppReceiveNextActionInstructionFromCamera = true;

					setSettingsVisibilityOnMode(mDialModePosition);
					setSettingsBtnImageResource(rvf_preview_settings_ic_wb_button);
					rvf_setting_iso_limit_limit_txt.setText(mDeviceController.getISOValue());
					rvf_preview_settings_ic_ev_button_txt.setText(mDeviceController.getEVValue());
					rvf_quick_setting_ev_option_text.setText(mDeviceController.getEVValue());
				}
				else {
					hideModeOption();
				}
				mDialModePosition = -1;
				actionEnd();
				break;
			}
			case 44:
				actionStart();
				break;
			case 45: {
				boolean result = (Boolean) msg.obj;
				if(result){
					if (mDeviceController.getRatioChangeStatus().equals("1")) {
						surfaceNeedToRefresh = true;
						isStreamingReady = false;
						new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						mDeviceController.setRatioChangeStatus("0");
					}
					setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
				}
				actionEnd();
				break;
			}
			// A recording has started. Both flags are set for the record-time display.
			case 46:
				isRecordStartOnceFlag = true;
				isRecordingTimerResetOneMin = true;
				break;
			case 47: {
				boolean result = (Boolean) msg.obj;
				if (result) {
					// Error code 804 from action 23 shows dialog 1018 and stops with action 24,
					// whatever the result. Any other outcome starts the local recording display.
					if (mDeviceController.getAction(23).getControlResponse().getUPnPErrorCode() == 804) {
						dismissStreamWaitDialog();
						showDialog(1018);
						isAppReceiveNextActionInstructionFromCamera = false;
						rvf_rec_stop_button.setEnabled(false);
						mShotState = 0;
						doAction(24, "");
					} else {
						mHandleTimer.removeMessages(4);
						dismissStreamWaitDialog();
						startRecord();
					}
				} else if (mDeviceController.getAction(23).getControlResponse().getUPnPErrorCode() == 804) {
					dismissStreamWaitDialog();
					showDialog(1018);
					isAppReceiveNextActionInstructionFromCamera = false;
					rvf_rec_stop_button.setEnabled(false);
					mShotState = 0;
					doAction(24, "");
				} else {
					mHandleTimer.removeMessages(4);
					dismissStreamWaitDialog();
					startRecord();
				}
				hideProgressDialog();
				actionEnd();
				break;
			}
			case 48:
				actionStart();
				if(recordTimer!=null){
					recordTimer.interrupt();
					recordTimer=null; 
				} 
				break;
			case 49: {
				boolean result = (Boolean) msg.obj;
				Trace.d(TAG, "result : " + result);
				if(result){
					if (mDeviceController.getFileURL().toUpperCase(Locale.ENGLISH).contains(".MP4")){
						requestDownloadImage(mDeviceController.getFileURL());
					}
					isStreamingReady = false;
					isStopRecordCalled = true;
					new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);	
				}
				actionEnd();
				deleteMLDatabase();
				if (isDCFFull())
					showDialog(1009);			
				else if(!isAvailShot())
					showMemoryFullDialog();
				else if(!isAvailMovieRecording()){
					showMemoryFullDialog();
				}
				int err = mDeviceController.getAction(24).getControlResponse().getStatusCode();
				Trace.d(TAG,"==> K: HTTPS Response: "+mDeviceController.getAction(24).getControlResponse());
				Trace.i(TAG,"==> K: HTTPS Status Code: "+ err);

				setTimer(4);
				break;
			}
			case 50:
				actionStart();
				break;
			case 51: {
				boolean result = (Boolean) msg.obj;
				if (result) {
					// Streaming off: the codec is stopped first. A developer option then opens an
					// external viewer with the stream URL.
					codec_stop();
					if (com.samsung.android.samsunggear360manager.app.devmode.Status.getStatus(Const.DevModeOption.OPTION_SHOW_GEAR_VR_LIVEVIEW)) {
						pauseByVRMode = true;
						Intent intent = new Intent();
						intent.setClassName("com.oculus.oculus360videossdk", "com.oculus.oculus360videossdk.MainActivity");
						intent.putExtra("STREAM_URL", mDeviceController.getGearVRStreamUrl());
						startActivity(intent);
						actionEnd();
						break;
					}
					// A recording other than time lapse keeps going with a blank preview and a
					// hint that a tap brings it back.
					if (mShotStateEx == 3 && !mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
						Trace.d(TAG, "==> A : Recording is running But Streaming is Off. Set Screen Blank");
						if (rvf_surface != null) {
							rvf_surface.makeBlankSurface();
						}
						no_preview_text.setText(getString(R.string.SS_RECORD_VIDEOS_WITH_THE_SCREEN_TURNED_OFF_TO_SAVE_POWER_WHEN_YOU_TAP_THE_SCREEN_THE_VIEWFINDER_WILL_APPEAR));
						no_preview_lay.setVisibility(View.VISIBLE);
						isRecordingTimerResetOneMin = false;
					}
				}
				actionEnd();
				break;
			}
			case 52:
				actionStart();
				break;
			case 53: {
				boolean result = (Boolean) msg.obj;
				if (result) {
					if(mDeviceController.getRatioChangeStatus().equals("1")){
						surfaceNeedToRefresh = true;
						isStreamingReady = false;
						new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						mDeviceController.setRatioChangeStatus("0");
					}
					setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
				}
				actionEnd();
				break;
			}
			case 54:
				actionStart();
				break;
			case 55: {
				boolean result = (Boolean) msg.obj;
				if (result) {
					if(mDeviceController.getRatioChangeStatus().equals("1")){
						surfaceNeedToRefresh = true;
						isStreamingReady = false;
						new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						mDeviceController.setRatioChangeStatus("0");
					}
					mDeviceController.setDefaultDualResolutionIndex(String.valueOf(nPhotoSizeSelect));
					setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
				}
				actionEnd();
				break;
			}
			case 56:
				actionStart();
				break;
			case 57: {
				boolean result = (Boolean) msg.obj;

				if(result){
					if (mDeviceController.getBeepValue().trim().equalsIgnoreCase("Mid")) {
						rvf_setting_sound_beep_value.setText(getString(R.string.SS_MEDIUM_M_VOLUME_SBODY));
					}
					if (mDeviceController.getBeepValue().trim().equalsIgnoreCase("High")) {
						rvf_setting_sound_beep_value.setText(getString(R.string.SS_HIGH_M_VOLUME_SBODY));
					}
					if (mDeviceController.getBeepValue().trim().equalsIgnoreCase("Low")) {
						rvf_setting_sound_beep_value.setText(getString(R.string.SS_LOW_M_VOLUME_SBODY));
					}
					if (mDeviceController.getBeepValue().trim().equalsIgnoreCase("Off")) {
						rvf_setting_sound_beep_value.setText(getString(R.string.WS_OFF_SBODY));
					}
				}
				actionEnd();
				break;
			}
			case 58:
				actionStart();
				break;
			case 59:
				((Boolean) msg.obj).booleanValue();
				// Raised before syncing the LED switch, and cleared when the switch already
				// matches the camera value.
				isLedSwitchChangeCall = true;
				if(mDeviceController.getLEDValue().equals("On")){
					if(rvf_setting_led_indicator_switch.isChecked()){
						isLedSwitchChangeCall = false;
					}else 
						rvf_setting_led_indicator_switch.setChecked(true);
				}else if(mDeviceController.getLEDValue().equals("Off")){
					if(!rvf_setting_led_indicator_switch.isChecked()){
						isLedSwitchChangeCall = false;
					}else 
						rvf_setting_led_indicator_switch.setChecked(false);
				}
				actionEnd();
				break;
			case 60:
				actionStart();
				break;
			case 61: {
				boolean result = (Boolean) msg.obj;

				if(result){
					String mPower = "";
					if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("OFF")){
						mPower = getString(R.string.WS_OFF_SBODY);
					}
					else if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("1MIN")){				
						mPower = getString(R.string.SS_1_MINUTE_OF_INACTIVITY_SBODY);
					}
					else if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("3MIN")){
						mPower = String.format(getString(R.string.SS_PD_MINUTES_OF_INACTIVITY_SBODY), 3);
					}
					else if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("5MIN")){								
						mPower = String.format(getString(R.string.SS_PD_MINUTES_OF_INACTIVITY_SBODY), 5);
					}
					else if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("10MIN")){								
						mPower = String.format(getString(R.string.SS_PD_MINUTES_OF_INACTIVITY_SBODY), 10);
					}
					else if (mDeviceController.getAutoPowerOffValue().toUpperCase(Locale.ENGLISH).equals("30MIN")){									
						mPower = String.format(getString(R.string.SS_PD_MINUTES_OF_INACTIVITY_SBODY), 30);
					}					
					rvf_setting_auto_power_off_time_txt.setText(mPower);	
				}					

				// Set back even on failure, pairing with event 122, which cleared it.
				isAppReceiveNextActionInstructionFromCamera = true;
				actionEnd();
				break;
			}
			case 62:
				actionStart();
				break;
			case 63: {
				boolean result = (Boolean) msg.obj;
				if(result){
					setStorage();
				}
				actionEnd();
				break;
			}
			case 64:
				actionStart();
				setCustomToastAndShow(getString(R.string.SS_FORMATTING_SD_CARD_ING), Toast.LENGTH_LONG);
				break;
			case 65: {
				boolean result = (Boolean) msg.obj;
				if(result){
					// After a format the last file is forgotten and the thumbnail shows the empty
					// placeholder.
					mConfigurationManager.setLastSaveFileName("no_file");
					mDeviceController.setFileURL("");
					mDeviceController.setAFShotResult("");
					rvf_thumbnail.setImageResource(R.drawable.camera_main_btn_ic_gallery_empty);
					rvf_thumbnail_frame.setVisibility(View.GONE);
					deleteMLDatabase();
					setCustomToastAndShow(getString(R.string.SS_FORMAT_COMPLETED), Toast.LENGTH_LONG);
				}
				isAppReceiveNextActionInstructionFromCamera = true;
				actionEnd();
				break;
			}
			case 66:
				setCustomToastAndShow(getString(R.string.SS_RESETTING_ING), Toast.LENGTH_SHORT);
				actionStart();
				break;
			case 67: {
				// The action ends before the reset type is handled, because some paths close the
				// screen.
				actionEnd();
				boolean result = (Boolean) msg.obj;
				if(result){
					if(mCameraResetValue.equals("Connection")){
						setCustomToastAndShow(getString(R.string.TS_CONNECTION_SETTINGS_RESET_TO_DEFAULTS_TPOP), Toast.LENGTH_SHORT);
					}else if(mCameraResetValue.equals("All")){
						setCustomToastAndShow(getString(R.string.TS_ALL_SETTINGS_RESET_TO_DEFAULTS_TPOP), Toast.LENGTH_SHORT);
						resetAppDefaultSettings();
					}else if(mCameraResetValue.equals("Camera")){
						setCustomToastAndShow(getString(R.string.SS_ALL_GEAR_360_SETTINGS_WILL_BE_RESET_TO_THEIR_DEFAULTS), Toast.LENGTH_SHORT);
					}
					// A Connection or All reset closes the screen. A Camera reset with restart
					// asks for info again, and result 23 or 81 then applies app defaults.
					if(mCameraResetValue.equals("Connection") ||  mCameraResetValue.equals("All")){
						mCameraResetValue = "";
						codec_stop();
						onUnsubscribe();
						closeRVFAndGoToAppGallery();
						appclose();
					}else if(mCameraResetValue.equals("Camera")){
						if(isRestartRVF){
							doAction(11, GpsValue());
						}
					}
				}
				break;
			}
			case 68:
				Trace.d(TAG, "==> A : Still Dreaming...");
				actionStart();
				break;
			case 69: {
				boolean result = (Boolean) msg.obj;
				if (result) {
					Trace.d(TAG, "==> A : View Type is set in Preference : " + mDeviceController.getViewTypeValue());
					mConfigurationManager.setViewTypeValue(mDeviceController.getViewTypeValue());
					if (!mConfigurationManager.getRVFHelpIntro() && mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("VR")) {
						Trace.d(TAG, "==> A : Help Intro will be shown now...");
						startHelpIntro();
					}
					setMainBtnImageResource(rvf_view_type);
					if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("VR")) {
						setCustomToastAndShow(getString(R.string.TS_360_VIEW_BUTTON_ABB), Toast.LENGTH_SHORT);
						rvf_reset_button_layout.setVisibility(View.VISIBLE);
						rvf_view_type_lay_rot.setContentDescription(getResources().getString(R.string.TS_CHANGE_VIEW_BUTTON_ABB2) + getResources().getString(R.string.SS_BUTTON_T_TTS) + getResources().getString(R.string.SS_360_DEGREE_VIEW_TBOPT));
						// The renderer modes are 1 for VR, 0 for panoramic and 3 for dual.
						mSelectMode = 1;
					} else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("PANORAMIC")) {
						setCustomToastAndShow(getString(R.string.TS_PANORAMIC_VIEW_BUTTON_ABB), Toast.LENGTH_SHORT);
						rvf_reset_button_layout.setVisibility(View.GONE);
						rvf_view_type_lay_rot.setContentDescription(getResources().getString(R.string.TS_CHANGE_VIEW_BUTTON_ABB2) + getResources().getString(R.string.SS_BUTTON_T_TTS) + getResources().getString(R.string.SS_PANORAMIC_VIEW_TBBODY));
						mSelectMode = 0;
					} else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("DUAL")) {
						setCustomToastAndShow(getString(R.string.TS_DUAL_VIEW_BUTTON_ABB2), Toast.LENGTH_SHORT);
						rvf_reset_button_layout.setVisibility(View.GONE);
						rvf_view_type_lay_rot.setContentDescription(getResources().getString(R.string.TS_CHANGE_VIEW_BUTTON_ABB2) + getResources().getString(R.string.SS_BUTTON_T_TTS) + getResources().getString(R.string.SS_DUAL_VIEW_TBBODY));
						mSelectMode = 3;
					}
					mCurrentScale = -1;
				}
				Trace.d(TAG, "==> A : Still Dreaming ...");
				// The renderer is updated even when the action failed, so it always matches
				// mSelectMode.
				if (rvf_surface != null) {
					Trace.d(TAG, "mgk==> Select mode: " + mSelectMode);
					rvf_surface.setRendererSelectMode(mSelectMode);
					resetUIEventDegree();
				}
				actionEnd();
				break;
			}
			case 70:
				actionStart();
				break;
			case 71: {
				boolean result = (Boolean) msg.obj;
				if (result) {
					setSettingsBtnImageResource(rvf_preview_settings_ic_hdr_button);
					setIndicatorImageResource(rvf_indicator_hdr_button);
				}
				actionEnd();
				break;
			}
			case 72:
				actionStart();
				break;
			case 73: {
				((Boolean) msg.obj).booleanValue();
				String mWindcut = mDeviceController.getWindCutValue().toUpperCase(Locale.ENGLISH);
				isWincutSwitchChangeCall  = true;
				if (mWindcut.equals("OFF")) {
					if (!rvf_setting_windcut_switch.isChecked()) {
						isWincutSwitchChangeCall  = false;
					} else
						rvf_setting_windcut_switch.setChecked(false);
				} else if (mWindcut.equals("ON")) {
					if (rvf_setting_windcut_switch.isChecked()) {
						isWincutSwitchChangeCall  = false;
					} else
						rvf_setting_windcut_switch.setChecked(true);
				}
				actionEnd();
				break;
			}
			case 74:
				actionStart();
				break;
			case 75: {
				boolean result = (Boolean) msg.obj;
				if(result){
					isSharpnessSwitchChangeCall  = true;
					// Item 1 of the sharpness values is the checked (on) state.
					if(mDeviceController.getSharpnessValue().equals(mDeviceController.getSharpnessValueItems().get(1))){
						if(rvf_setting_sharpness_switch.isChecked()){
							isSharpnessSwitchChangeCall  = false;
						}
						else
							rvf_setting_sharpness_switch.setChecked(true);
					}else{
						if(!rvf_setting_sharpness_switch.isChecked()){
							isSharpnessSwitchChangeCall  = false;
						}
						else
							rvf_setting_sharpness_switch.setChecked(false);
					}
				}
				actionEnd();
				break;
			}
			case 76:
				actionStart();
				break;
			case 77: {
				boolean result = (Boolean) msg.obj;
				if(result)
				{
					setSettingsBtnImageResource(rvf_preview_settings_ic_interval_button);
				}
				actionEnd();
				break;
			}
			case 78:
				actionStart();
				break;
			case 79: {
				boolean result = (Boolean) msg.obj;
				if(result){
					setSettingsBtnImageResource(rvf_preview_settings_ic_recording_time_button);
				}
				actionEnd();
				break;
			}
			case 80:
				actionStart();
				break;
			case 81: {
				boolean result = (Boolean) msg.obj;
				if(result)
				{
					// First result after the startup switch to Dual CAM: it runs the rest of the
					// get-info setup once, the same as result 23.
					if(!mRVFOnStartDuelLensSend){
						mRVFOnStartDuelLensSend = true;

						if (mDeviceController.getFileURL().toUpperCase(Locale.ENGLISH).contains(".JPG")){
							requestDownloadImage(mDeviceController.getFileURL());
						}
						else if (mDeviceController.getFileURL().toUpperCase(Locale.ENGLISH).contains(".MP4")){
							requestDownloadImage(mDeviceController.getFileURL());
						}
						else{
							mImageDownloadProcess = false;
							Trace.d(TAG,"==> A : No file thumbnail : mImageDownloadProcess : "+mImageDownloadProcess);
						}

						if(!isMRVFStartFileCountSet){
							mRVFStartFileCount = Integer.parseInt(mDeviceController.getFileCount());
							mRVFStartFileName = mDeviceController.getFileURL();
							isMRVFStartFileCountSet = true;
							Trace.d(TAG,"==> A : mRVFStartFileCount is set for Once in RVF Life Time : " + mRVFStartFileCount);
							Trace.d(TAG,"==> A : mRVFStartFileName is set for Once in RVF Life Time : " + mRVFStartFileName);
						} 
						Trace.d(TAG,"==> A : View Type is set from Preference : "+mConfigurationManager.getViewTypeValue());
						boolean mViewTypeIsSet = false;
						for(int i = 0 ; i < mDeviceController.getViewTypeValueItems().size();i++){
							if(mDeviceController.getViewTypeValueItems().get(i).equalsIgnoreCase(mConfigurationManager.getViewTypeValue())){
								mDeviceController.setViewTypeValue(mConfigurationManager.getViewTypeValue());
								mViewTypeIsSet = true;
								break;
							}
						}
						if(!mViewTypeIsSet && mDeviceController.getViewTypeValueItems().size() > 0){
							Trace.d(TAG,"==> A : Not match the Preference data. Set new data .. " + mDeviceController.getViewTypeValueItems().get(0));
							mConfigurationManager.setViewTypeValue(mDeviceController.getViewTypeValueItems().get(0));
							mDeviceController.setViewTypeValue(mDeviceController.getViewTypeValueItems().get(0));
						}
						if(mCameraResetValue.equals("Camera") && isRestartRVF){
							resetAppDefaultSettings();
							isSettedLiveStream = false;
							mCameraResetValue = "";
							isRestartRVF = false;
							codec_stop();
						}else {
							if(isOnResumeGetInfoCall){
								isOnResumeGetInfoCall = false;
								isSettedLiveStream = false;
								codec_stop();
							}
						}
						LayoutChange();
						setFunctionalButtonEnabled(true);
						actionEnd();
						break;
					}
					else if (mDeviceController.getSwitchLensValue(). toUpperCase(Locale.ENGLISH).equals("DUAL CAM"))
					{
						setCustomToastAndShow(getString(R.string.SS_DUAL_LENS),Toast.LENGTH_SHORT);
						if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("VR")) {
							rvf_reset_button_layout.setVisibility(View.VISIBLE);
							mSelectMode = 1;
						} else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("PANORAMIC")) {
							rvf_reset_button_layout.setVisibility(View.GONE);
							mSelectMode = 0;
						} else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("DUAL")) {
							rvf_reset_button_layout.setVisibility(View.GONE);
							mSelectMode = 3;
						} 
						// The vertical angle and scale are reset per mode. Dual starts at 1.2 and
						// the other modes at 1.0.
						mUiVector.angleY = 0.0f;
						switch (mSelectMode) {
						case 0:
							mUiVector.fScale = 1.0f;
							break;
						case 1:
							mUiVector.fScale = 1.0f;
							break;
						case 3:
							mUiVector.fScale = DUAL_MODE_INITIAL_SIZE_COEF;
							break;
						case 4:
							mUiVector.fScale = 1.0f;
							break;
						default:
							break;
						}

						mCurrentScale = -1;
						rvf_surface.setRendererResetViewEvent(true);
					}else if (mDeviceController.getSwitchLensValue(). toUpperCase(Locale.ENGLISH).equals("SINGLE CAM - F")){
						setCustomToastAndShow(getString(R.string.SS_SINGLE_LENS_C_FRONT),Toast.LENGTH_SHORT);
						rvf_reset_button_layout.setVisibility(View.GONE);
					}else if (mDeviceController.getSwitchLensValue(). toUpperCase(Locale.ENGLISH).equals("SINGLE CAM - R")){
						setCustomToastAndShow(getString(R.string.SS_SINGLE_LENS_C_REAR),Toast.LENGTH_SHORT);
						rvf_reset_button_layout.setVisibility(View.GONE);
					}
					Trace.d(TAG, "==> A : X_SET_SWITCH_LENS_ACTION_END : execute ...");
					// A ratio change restarts the codec and picks a view type for the new lens.
					// Otherwise the mask is hidden and the ready flag set back.
					if(mDeviceController.getRatioChangeStatus().equals("1")){
						surfaceNeedToRefresh = true;
						setMainBtnImageResource(rvf_lens_button);
						isStreamingReady = false;
						isSwitchLensCalled = true;
						new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						mDeviceController.setRatioChangeStatus("0");
						setViewTypeWhenLensChange();
					}else{
						if (mDeviceController.getSwitchLensValue(). toUpperCase(Locale.ENGLISH).equals("DUAL CAM"))
						{
							if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("VR")) {
								rvf_surface_mask.setVisibility(View.GONE);									
							} else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("PANORAMIC")) {
								rvf_surface_mask.setVisibility(View.GONE);
							} else if (mDeviceController.getViewTypeValue().toUpperCase(Locale.ENGLISH).equals("DUAL")) {
								rvf_surface_mask.setVisibility(View.GONE);
							}
						}
						else {
							rvf_surface_mask.setVisibility(View.GONE);
						}
						isAppReceiveNextActionInstructionFromCamera = true;						
					}
					// The 360 size controls appear only for Dual CAM in photo modes.
					if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("VIDEO") || mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO")||mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")){
						setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
					}
					else{
						if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals("DUAL CAM")) 
						{
							rvf_preview_settings_ic_size_360_layout_rot.clearAnimation();
							rvf_preview_settings_ic_size_360_layout.setVisibility(View.VISIBLE);
							rvf_preview_settings_ic_size_360_view.setVisibility(View.VISIBLE);
							setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
						}
						else
						{
							rvf_preview_settings_ic_size_360_layout.setVisibility(View.GONE);
							rvf_preview_settings_ic_size_360_view.setVisibility(View.GONE);
						}
					}
				}
				actionEnd();
				break;
			}
			case 83: {
				boolean result = (Boolean) msg.obj;
				if(result){
					mHandleTimer.removeMessages(4);
					startRecord();
					// Pan and zoom are locked while recording. Result 85 and a failed start unlock
					// them.
					isZoomEnabled = false;
					isScrollEnable = false;
				} else {
					isZoomEnabled = true;
					isScrollEnable = true;
				}
				dismissStreamWaitDialog();
				hideProgressDialog();
				actionEnd();
				break;
			}
			case 84:
				actionStart();
				if(recordTimer!=null){
					recordTimer.interrupt();
					recordTimer=null; 
				} 
				break;
			case 85: {
				boolean result = (Boolean) msg.obj;		
				if(result){
					if (isDCFFull())
						showDialog(1009);
					else if(!isAvailShot())
						showMemoryFullDialog();
					else if(!isAvailMovieRecording())
						showMemoryFullDialog();
					if (mDeviceController.getFileURL().toUpperCase(Locale.ENGLISH).contains(".MP4")){
						requestDownloadImage(mDeviceController.getFileURL());
					}
					isStreamingReady = false;
					isStopRecordCalled = true;
					// After a stop the codec is initialised again with InitCodecTask.
					new InitCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);	
					if(mShotStateEx == 3){
						stopRecord();
					}
					setTimer(4);
				}
				isZoomEnabled = true;
				isScrollEnable = true;
				deleteMLDatabase();
				actionEnd();
				break;
			}
			case 90:
				actionStart();
				break;
			case 91: {
				boolean result = (Boolean) msg.obj;
				if(result){
					setSettingsBtnImageResource(rvf_preview_settings_ic_timer_button);
					ReceivedConfigInfo.getInstance().getConfTimer().setDefaultValue(mDeviceController.getTimerValue());
				}	
				actionEnd();
				break;
			}
			case 94:
				actionStart();
				break;
			case 95: {
				boolean result = (Boolean) msg.obj;
				if(result){
					if (rvf_setting_layout.getVisibility() == View.VISIBLE) {
						rvf_setting_layout.clearAnimation();
						rvf_setting_layout.setVisibility(View.GONE);
						setQuickSettingsButtonFocusable(true);
					}
					if (mDeviceController.getRatioChangeStatus().equals("1")) {
						surfaceNeedToRefresh = true;
						isStreamingReady = false;
						new RestartCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						mDeviceController.setRatioChangeStatus("0");
					}
					setSettingsBtnImageResource(rvf_preview_settings_ic_size_button);
				}
				actionEnd();
				break;
			}
			case 98:
				actionStart();
				break;
			case 99: {
				boolean result = (Boolean) msg.obj;
				actionEnd();
				// A back press during recording closes the screen only after the stop succeeds.
				if (result && isOnBackPerformedDuringRecording) {
					isOnBackPerformedDuringRecording = false;
					codec_stop();
					onUnsubscribe();
					closeRVFAndGoToAppGallery();
					appclose();
				}
				break;
			}
			case 102:
				actionStart();
				break;
			case 103: {
				boolean result = (Boolean) msg.obj;
				if (result) {
					// SLEEP stops the codec. When awake: STOP does nothing, WAIT marks a resume
					// without asking for info, and START or NA asks for info now.
					if (mDeviceController.getSleepStatusValue().toUpperCase(Locale.ENGLISH).equals("SLEEP")) {
						Trace.d(TAG, "==> A : X_CONTROLLER_STATUS_ACTION_END : Sleep");
						codec_stop();
					} else {
						Trace.d(TAG, "==> A : X_CONTROLLER_STATUS_ACTION_END : Awake");
						if (!mDeviceController.getActionRequestStatus().toUpperCase(Locale.ENGLISH).equals("START") && !mDeviceController.getActionRequestStatus().toUpperCase(Locale.ENGLISH).equals("NA")) {
							if (mDeviceController.getActionRequestStatus().toUpperCase(Locale.ENGLISH).equals("STOP")) {
								Trace.d(TAG, "==> A : Camera Send Stop inf Action Request Status : Don't Send Anything ");
							} else if (mDeviceController.getActionRequestStatus().toUpperCase(Locale.ENGLISH).equals("WAIT")) {
								isOnResumeGetInfoCall = true;
								mShotStateEx = 1;
								mTempStartShotGetInfoInitCodec = false;
								Trace.d(TAG, "==> A : X_CONTROLLER_STATUS_ACTION_END : Awake : Timer / Other Operation is Running.. Please Wait ... : ActionRequestStatus : " + mDeviceController.getActionRequestStatus());
							}
						} else {
							isOnResumeGetInfoCall = true;
							Trace.d(TAG, "==> A : X_CONTROLLER_STATUS_ACTION_END : Awake : Get Info called : ActionRequestStatus : " + mDeviceController.getActionRequestStatus());
							doAction(11, GpsValue());
						}
					}
				}
				actionEnd();
				break;
			}
			case 104:
				actionStart();
				break;
			case 105:
				if (isTimerStart) {
					Trace.d(TAG, "==> A : Timer Count is now Start ..");
					startTimeDisplay();
				} else {
					Trace.d(TAG, "==> A : Timer Count is now Stoped ..");
				}
				actionEnd();
				break;
			// Network unreachable during an action: full teardown with a toast.
			case 500:
				Trace.d(TAG, "==> A : Network is Unreachable while Action Perform.. Socket/Unreach exception occur .. ML / RVF should be stop.");
				setCustomToastAndShow(getString(R.string.SS_A_NETWORK_ERROR_HAS_OCCURRED), Toast.LENGTH_SHORT);
				codec_stop();
				onUnsubscribe();
				closeRVFAndGoToAppGallery();
				appclose();
				break;
			default:
				break;
			}
		}
	};
	// Resets the rest of the inherited counters and display metrics for this instance.
	nConnectCount = 0;
	nSaveCount = 0;
	mTimer = null;
	bStart = false;
	mActionState = 0;
	bpopupflag = false;
	nCurShowDlg = -1;
	gDensity = 0;
	gDeviceWidth = 0;
	gDeviceHeight = 0;
	gWidthDips = 0;
	gHeightDips = 0;
	prevFrameCnt = 0;
	versionName = "";
	rvfRunningTime = 0;
}
}
