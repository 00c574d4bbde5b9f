package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.arcsoft.fisheye.panorama.engine.GLVectorEvent;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.datatype.DSCMovieResolution;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.dialog.CustomModeListAdapter;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.MyGLSurfaceView;
import java.util.Locale;
import org.cybergarage.upnp.Device;

public final class LiveShutter extends PullService implements View.OnClickListener,SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, 
							SensorEventListener, CommandRequestListener{

	private Trace.Tag TAG = Trace.Tag.RVF;
	private static GLVectorEvent mUiVector = new GLVectorEvent();
	private int mSelectMode;
	private float mCurrentScale;
	private static int mPresentOrientation = 0;
	private final float[] mRotationMatrixCurr;
	private final float[] mRotationMatrixPrev;

	/** Responsible for showing streaming video **/
	private MyGLSurfaceView rvf_surface;
	private VideoDecoderThread mVideoDecoder;

	/** QuickSettings Seekbar **/
	private SeekBar rvf_quick_settings_EV_seekbar;
	private TextView rvf_quick_setting_ev_option_text;
	private int mProModeProgress; // Currently set EV progress

	private Handler mHandleTimer;
	boolean mChangingToRVF;

	/** Custom ProgressDialog **/
	private ProgressDialog mNoMessageProgressDialog;
	private boolean isSwitchLensCalled;
	private boolean bCloseByFinishSafe;

	private static boolean codec_init = false;
	
    private TimerTaskRun timetask;
	
	private void setRVFStreamingResolution() {
   	 	// Dual lens always streams 2:1. Video-type dial modes take the ratio of the menu item
   	 	// whose resolution matches the current one, and other modes use the ratio setting. If no
   	 	// item matches, the ratio stays empty.
   	 	String mRatio = "";    // check dual or RatioValue mode
   	 	
   	 	if (mDeviceController.getSwitchLensValue().toUpperCase(Locale.ENGLISH).equals("DUAL CAM")) {
			mRatio = "2:1";
		} else {
			if (mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("VIDEO") ||
				mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("LOOPING VIDEO") ||
				mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH).equals("TIME LAPSE") ) {
				for (int i = 0; i < mDeviceController.getMovieResolutionMenuItems().size(); i++) {
	 	    	 	if (mDeviceController.getMovieResolutionValue().equals(
    	 	    			 ((DSCMovieResolution) mDeviceController.getMovieResolutionMenuItems().get(i)).getResolution())) {
	 	    	 		mRatio = ((DSCMovieResolution) mDeviceController.getMovieResolutionMenuItems().get(i)).getRatio();
	 	    	 		break;
	 	    	 	}
	 	     	}
			} else {
				mRatio = mDeviceController.getRatioValue();
			}
		}
		
 	 	Trace.d(TAG, "Streaming Ratio : " + mRatio);
        if (mRatio.equals("1:1")) {
            Trace.d(TAG, "Width x Height : " + mDeviceController.getCurrentStreamResolution1_1().getWidth() + " x " + mDeviceController.getCurrentStreamResolution1_1().getHeight());
            rvf_surface.setCurrentResolution(mDeviceController.getCurrentStreamResolution1_1());
        } else if (mRatio.equals("16:9")) {
            Trace.d(TAG, "Width x Height : " + mDeviceController.getCurrentStreamResolution16_9().getWidth() + " x " + mDeviceController.getCurrentStreamResolution16_9().getHeight());
            rvf_surface.setCurrentResolution(mDeviceController.getCurrentStreamResolution16_9());
		} else {
            Trace.d(TAG, "Width x Height : " + mDeviceController.getCurrentDualStreamResolution().getWidth() + " x " + mDeviceController.getCurrentDualStreamResolution().getHeight());
            rvf_surface.setCurrentResolution(mDeviceController.getCurrentDualStreamResolution());
		}
 	 	
 	 	int[] data = mDeviceController.getCalibrationData();
 	 	for (int i = 0; i < data.length; i++) {
 	 		Trace.d(TAG,"==> A : Cali Data : " + data[i]);
 	 	}
 	 	
        rvf_surface.setRendererCalibrationData(data);
        // LSC data is passed only when the device holds some; calibration data is always passed.
        if(mDeviceController.getLSCData().size()>0)
        	rvf_surface.setLSCData(mDeviceController.getLSCDataList());
	}
	
	public static boolean mConnectResponse = false;
	public static boolean mTTTSHeaderResponce = false;
	public static long connectionTimeout = 0;
	public static long connectionTTTSTimeout = 0;
	public static boolean mImageDownloadProcess = false;
	public static boolean isSurfaceReady = false;



	/**
	 * Blocks the calling thread while it polls, first for the image download, then for the
	 * surface, then for the connect response. It returns true only once mConnectResponse is seen.
	 * Every wait rechecks codec_init, so a codec_stop() from elsewhere makes it give up and return
	 * false.
	 */
	private boolean codec_start() {
	   	Trace.d(TAG, "start codec_start()  : codec_init : " + codec_init);
    	Trace.d(TAG, "Connection Timeout is : " + connectionTimeout);

		// The static codec_init flag makes a second call a no-op returning false until
		// codec_stop() clears it again.
		if (!codec_init) {
			codec_init = true;
			Trace.d(Trace.Tag.RVF, "==> A : MyGLSurfaceView Set setFastFrameAvail .... : isFastFrameAvail : False ");
			if (rvf_surface != null) {
				rvf_surface.setFastFrameAvail(false);
			}

			/** Check Image Download Process **/
			try {
				// This try encloses the whole loop, so an interrupt ends the download wait and
				// startup carries on. The surface wait below catches per pass and keeps waiting
				// instead.
				while (mImageDownloadProcess) {
					if (!codec_init) {
						Trace.d(TAG, "==> A : Codec Stop is called .. No need to proceed ....");
						return false;
					}
					Trace.d(TAG, "==> A : Image is Still Downloading .. Please wait 50 ms...");
					/** Start 50 ms Delay ... **/
					Thread.sleep(50);
				}
			} catch (Exception ex) {
				Trace.d(TAG, "==> A : Error Occured : Ex  : " + ex.getMessage());
			}

			if (codec_init) {
				String mStreamingQuality = mDeviceController.getCurrentStreamQuality();
				Trace.d(TAG, "Current Streaming Quality: " + mStreamingQuality);

				/** Set Resolution Appropriately **/
				setRVFStreamingResolution();

				/** Wait for surface to be ready**/
				Trace.d(TAG, "dev==> SurfaceCreation waiting...... ");
				// The decoder needs rvf_surface.getMySurface(), so it cannot be created before the
				// surface is reported ready.
				while (!isSurfaceReady) {
					try {
						if (!codec_init) {
							Trace.d(TAG, "==> A : Codec Stop is called .. No need to proceed ....");
							return false;
						}
						Trace.d(TAG, "==> A : Surface is not ready yet .. Please wait 50 ms... isSurfaceReady : " + isSurfaceReady);
						/** Start 50 ms Delay ... **/
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				if (!codec_init) {
					Trace.d(TAG,
							"==> A : Codec Stop is called .. No need to proceed ....");
					return false;
				}

				Trace.d(TAG, "dev==> SurfaceCreation complete.");

				try {
					if (mVideoDecoder == null) {
						mVideoDecoder = new VideoDecoderThread();
						Trace.d(TAG, "Initiating video thread.");
					}

					if (mVideoDecoder != null) {
						// The thread is started only if init succeeds on the current surface and
						// stream URL. Otherwise the reference is dropped so the next start builds
						// a new one.
						if (mVideoDecoder.init(rvf_surface.getMySurface(), mDeviceController.getCurrentStreamUrl())
								&& (mVideoDecoder.getState() == Thread.State.NEW
								|| mVideoDecoder.getState() == Thread.State.TERMINATED)) {
							mVideoDecoder.start();
						} else {
							mVideoDecoder = null;
						}
					}
				} catch (Exception ex) {
					Trace.d(TAG, "==> A : Video Decoder Thread Error : Ex : + " + ex.getMessage());
				}

				// A stop may arrive while the decoder is being created, so it is checked again
				// before waiting on the connection.
				if (!codec_init) {
					Trace.d(TAG,
							"==> A : Codec Stop is called .. No need to proceed ....");
					if (mVideoDecoder != null) {
						mVideoDecoder.interrupt();
						Trace.d(TAG, "codec_start() is running, But codec stop is called in the middle... ");
						mVideoDecoder.close();
						mVideoDecoder = null;
					}
					return false;
				}

				/** Poll every 100 ms for the connect response **/
				try {
					// connectionTimeout is static and is only reset by codec_stop(), so a retry
					// without a stop continues the old count. From 0 it fails on the 51st pass
					// (5100 > 5000), after about 5 s of 100 ms sleeps.
					do{
						Trace.d(TAG, "==> Connection is : " + mConnectResponse +" Timeout : " +connectionTimeout);
						if (mConnectResponse) {
							/** Connect Response is received **/
							setTimer(8);
							return true;
						}
						/** Timer **/
						connectionTimeout = connectionTimeout + 100;
						// On timeout the whole screen is torn down and control goes to the app
						// gallery, not just the decoder.
						if (connectionTimeout > 5000) {
							/** Still Connect Response is not received.. So connection Failed.. **/
							onUnsubscribe();
							closeRVFAndGoToAppGallery();
							appclose();
			            	mHandleTimer.removeMessages(8);
							return false;
						}
						Thread.sleep(100);
					} while(codec_init);

					// Reached only when codec_stop() cleared codec_init during the poll, so the
					// decoder started above must be released here.
					Trace.d(TAG, "==> A : Codec Stop is called .. No need to proceed ....");
					if (mVideoDecoder != null) {
						mVideoDecoder.interrupt();
						Trace.d(TAG, "codec_start() is running, But codec stop is called in the middle... ");
						mVideoDecoder.close();
						mVideoDecoder = null;
					}
					return false;

				} catch (Exception e) {
					e.printStackTrace();
					Trace.d(TAG, "==> Error Occure In Codec Start : " + e.getMessage());
	            	mHandleTimer.removeMessages(8);
					return false;
				}
			} else {
				Trace.d(TAG, "==> A : Codec Stop is called .. No need to proceed ....");
				return false;
			}
		}
		return false;
	}

	/**
	 * Clearing codec_init is what ends the wait loops in codec_start(). The connection flags and
	 * counters are reset even when no codec was running, so the next start begins from zero.
	 */
	private void codec_stop() {
	   	Trace.d(TAG, "start codec_stop() + codec_init : " + codec_init);
	
		if (codec_init) {
			codec_init = false;
			if (mVideoDecoder != null) {
				// Interrupt first so a blocked decoder thread wakes before close() releases it.
				mVideoDecoder.interrupt();
				Trace.d(TAG, "codec_stop(), performance check point. ");
				mVideoDecoder.close();
				mVideoDecoder = null;
			}
		}
		mConnectResponse = false;
		mTTTSHeaderResponce = false;
		connectionTimeout = 0;
		connectionTTTSTimeout = 0;
	   	Trace.d(TAG, "codec_stop() finished. ");
	}

	/*
	 * Reset or Restore All GL Surface View Event to Default
	 */
	private void resetRVFSurfaceProperty() {
		Trace.d(TAG, "==> A : Inside resetRVFSurfaceProperty ...");
		/** Store Value For Modes **/
		switch (mSelectMode) {
		case APP_REALESE_DREAM:
			mUiVector.fScale = 1.0f;
			break;
		case APP_RING:
			mUiVector.fScale = 1.0f;
			break;
		case APP_GOLDEN_RING:
			mUiVector.fScale = 1.2f;
			break;
		case APP_CUBE:
			mUiVector.fScale = 1.0f;
			break;
		}
		mCurrentScale = -1.0f;
		mUiVector.angleX = 0;

		Trace.d(TAG, "==> A : Inside App Realease Dream !!");
		mUiVector.angleY = 0;
		// Only the roll angle keeps the stored screen orientation; the other angles return to
		// zero.
		mUiVector.angleZ = mPresentOrientation; // Orientation Angle

		if (mCurrentScale > 0) {
			mUiVector.fScale = mCurrentScale;
		}

		mUiVector.is3DModel = false;

		mUiVector.fScaleCenterX = -1.0f;
		mUiVector.fScaleCenterY = -1.0f;
		mUiVector.isZoom = false;

		if (rvf_surface != null) {
			rvf_surface.setRendererResetViewEvent();
		}
	}

	/**
	 * Custom Progress Dialog
	 */

	private void showProgressDialog() {
		Trace.d(TAG, "==> A : ProgressDialog is now Shown..");
				
		// Showing a dialog on a finishing or destroyed activity would fail, so nothing is shown
		// then.
		if ((!isFinishing()) && (!isDestroyed())) {
			Trace.d(TAG, "Custom Progress Dialog Creating and Showing ...");
			mNoMessageProgressDialog = ProgressDialog.show(this, null, null);
			mNoMessageProgressDialog.setContentView(R.layout.rvf_custom_progressbar);			
		}
	}

	private void hideProgressDialog() {
		// Cleared even if no dialog is showing; dismiss errors are logged and swallowed.
		isSwitchLensCalled = false;
		Trace.d(TAG, "==> A : ProgressDialog is now Dismissed..");
		try {
			if ((mNoMessageProgressDialog != null) && (mNoMessageProgressDialog.isShowing())) {
				Trace.d(TAG, "No Message Progress Dialog Dismissed ...");
				mNoMessageProgressDialog.dismiss();
			}
		} catch (Exception e) {
			Trace.d(TAG, "No Message Progress Dialog Cause Error : " + e.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Trace.d(TAG, "start onActivityResult() requestCode : " + requestCode + " resultCode : " + resultCode);
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				// Switching to the gallery happens only with an external card. Otherwise the
				// request is ignored, and any other request code unsubscribes and finishes safely.
				if (data.getStringExtra("request_code") != null && data.getStringExtra("request_code").equals("goto_ml")) {
					if (mDeviceController.getCardStatusValue().toUpperCase(Locale.ENGLISH).equals("EXTERNAL")) {
						mHandleTimer.removeMessages(4);
						mHandleTimer.removeMessages(2);

						codec_stop();
						Intent intent = new Intent(LiveShutter.this, AppGalleryActivity.class);
						intent.putExtra("requestServiceChange", "changeToML");
						mChangingToRVF = true;
						startActivity(intent);
						finish();
					} 
				} else if (data.getStringExtra("request_code") != null && data.getStringExtra("request_code").equals("goto_rvf")) {
					// Staying in RVF, nothing to do
				} else {
					bCloseByFinishSafe = true;
					new UnsubscribeTask().execute(upnpController.getConnectedDevice());
				}
			}
			break;
		case 1:
			Trace.d(TAG, "start onActivityResult() requestCode : " + requestCode);
			// The location is sent only if location is enabled when returning from the request.
			if (isLocationEnabled(getApplicationContext())) {
				Trace.d(TAG, "start onActivityResult(), sendLocationToCamera");
				BTService.getInstance().sendLocationToCamera();
			}
			break;
		}
	}

	// Disconnects UPnP in the background, then closes the app
	private class UnsubscribeTask extends AsyncTask<Device, Void, Void> {

		@Override
		protected Void doInBackground(Device... params) {
			Trace.d(TAG, "start UnsubscribeTask.doInBackground()");
			if (upnpController != null)
				upnpController.disconnect();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Trace.d(TAG, "start UnsubscribeTask.onPostExecute()");
			appClose(false);
			if (bCloseByFinishSafe) {
				CMService.getInstance().finishSafe();
			}
			super.onPostExecute(result);
		}

	}

	@Override
	public void closeService() {
		Trace.d(TAG, "start closeService()");
		
    	if(mHandleTimer !=null)
    	{
			mHandleTimer.removeMessages(4);
    	}
    	
    	if(timetask!=null)
    	{
    		timetask.cancel();
    	}
		

		// Older camera apps stop the codec before beforefinish(0); newer ones get beforefinish(0)
		// first.
		boolean isOldCamera = CMUtil.checkOldVersionSmartCameraApp(getConnectedSSID());
		if (!isOldCamera) {
			if (CMService.getInstance() != null) {
				CMService.getInstance().beforefinish(0);
			}
			codec_stop();
		} else {
			codec_stop();
			if (CMService.getInstance() != null) {
				CMService.getInstance().beforefinish(0);
			}
		}
	}

	@Override
	public void closeServiceNetworkDisconnect() {
		Trace.d(TAG, "start closeServiceNetworkDisconnect()");
		closeService();

		Intent currentapp_intent = new Intent(getApplicationContext(), AppGalleryActivity.class);
		currentapp_intent.putExtra("IsRVFRequestForAppgallery", "YES");
		Trace.d(TAG, "==> A : Network Disconnect and Go to app gallery...");
		startActivity(currentapp_intent);
		finish();
	}

	@Override
	public void onAlive() {
		Trace.d(TAG, "start onAlive() Ignore this.... ");
	}

	/*****************************************************************************************
	 * EV - Alert Dialog EV SeekBar..
	 *****************************************************************************************/
	private void evSetImageResource() {
		// The range 0..60 maps to EV -3.0..+3.0 in 0.1 steps. For example, EV -1.5 gives progress
		// 15. Throws NumberFormatException if the EV value is not numeric.
		rvf_quick_settings_EV_seekbar.setMax(60); // 0.0 is 30
		double mEV = Double.parseDouble(mDeviceController.getEVValue());
		rvf_quick_settings_EV_seekbar.setProgress((int) ((mEV + 3.0) * 10));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		mProModeProgress = progress;
		String mEVValue = "";
		// Inverse of evSetImageResource(): progress 45 gives 1.5, shown as "+1.5". Zero is shown
		// as "0.0" with no sign, and negatives carry their own minus.
		Double mEVVal = (progress / 10.0) - 3.0;
		if (mEVVal == 0.0) {
			mEVValue = "0.0";
		} else if (mEVVal > 0) {
			mEVValue = "+" + String.format(Locale.ENGLISH, "%.1f", mEVVal);
		} else if (mEVVal < 0) {
			mEVValue = "" + String.format(Locale.ENGLISH, "%.1f", mEVVal);
		}
		rvf_quick_setting_ev_option_text.setText(mEVValue);

		Trace.d(TAG, "==> Progress Changed !!! :D ;)  : " + progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		String mEVValue = "";
		Double mEVVal = (mProModeProgress / 10.0) - 3.0;
		if (mEVVal == 0.0) {
			mEVValue = "0.0";
		} else if (mEVVal > 0) {
			mEVValue = "+" + String.format(Locale.ENGLISH, "%.1f", mEVVal);
		} else if (mEVVal < 0) {
			mEVValue = "" + String.format(Locale.ENGLISH, "%.1f", mEVVal);
		}

		seekBar.setProgress(mProModeProgress);
		// This is a plain string comparison with the device value, so the command is sent only
		// when the formatted text differs, e.g. "+1.5" against "+1.0".
		if (!mDeviceController.getEVValue().equals(mEVValue)) {
			doAction(16, mEVValue);
		} else {
			return;
		}
	}

	/*****************************************************************************************
	 * 
	 * RVF Live Shutter
	 * 
	 *****************************************************************************************/

	/** Apps **/
	private static final int APP_REALESE_DREAM = 0;
	private static final int APP_CUBE = 4;
	private static final int APP_RING = 1;
	private static final int APP_GOLDEN_RING = 3;

	private static class ActionState {
		public static final int NONE = 0;
		public static final int START = 1;
		public static final int END = 2;
	}

	private ViewGroup rvf_mode_list_vg;
	final Handler handler;


	private void delete_all_rvf_mode_list_item() {
		rvf_mode_list_vg.removeAllViews();
	}

	private void add_rvf_mode_list_item() {

		// The child count doubles as the index into the three adapter arrays, which must each be
		// at least as long as rvf_Mode_Text.
		int position = rvf_mode_list_vg.getChildCount(); // defining position
		Trace.d(TAG, "jdoe.dev add_rvf_mode_list_item() start, position = " + position);
		ViewGroup newView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.rvf_mode_listed_item, rvf_mode_list_vg, false);
		TextView rvf_mode_list_name = newView.findViewById(R.id.rvf_mode_list_name);
		TextView rvf_mode_list_description = newView.findViewById(R.id.rvf_mode_list_description);
		rvf_mode_list_name.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
		rvf_mode_list_name.setText(CustomModeListAdapter.rvf_Mode_Text[position]);
		rvf_mode_list_description.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
		rvf_mode_list_description.setText(CustomModeListAdapter.rvf_Mode_Text_Desc[position]);
		// set image
		ImageView imageView = newView.findViewById(R.id.list_imageView1);
		imageView.setImageResource(CustomModeListAdapter.rvf_Mode_Image[position]); // set the resources to the image
		// set position and add to listing view
		rvf_mode_list_vg.addView(newView, position);
		// set animation
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
		newView.startAnimation(anim);
	}

	Runnable r;

	/**
	 * Adds one item every 100 ms, so the list builds up with a staggered slide-up, and it stops
	 * once the count reaches rvf_Mode_Text.length.
	 */
	private void add_rvf_mode_list_item_task() {
		Trace.d(TAG, "jdoe.dev add_rvf_mode_list_item_task() start");
		// stop once every mode item has been added
		if (rvf_mode_list_vg.getChildCount() == CustomModeListAdapter.rvf_Mode_Text.length) {
			handler.removeCallbacks(r);
		} else {
			add_rvf_mode_list_item(); // adding one item
			handler.postDelayed(r, 100); // going to recall in every 100ms
		}
	}

	/**
	 * Applies the device's angular change from the game rotation vector
	 * sensor to the view, depending on the selected mode.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {

		if (event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
			float[] angleChange = new float[3]; // Variable to hold angular
			// change of the device angles.
			// get the rotation matrix for the current angles
			SensorManager.getRotationMatrixFromVector(mRotationMatrixCurr, event.values);
			// calculate the angular change between the current and the
			// previous rotation matrix
			SensorManager.getAngleChange(angleChange, mRotationMatrixCurr, mRotationMatrixPrev);

			// save a copy of the current rotation matrix, to be used in next
			// call
			for (int i = 0; i < mRotationMatrixPrev.length; i++) {
				mRotationMatrixPrev[i] = mRotationMatrixCurr[i];
			}

			switch (mSelectMode) {
			case APP_REALESE_DREAM:
				// Flat modes swap the axes and amplify: a 1 degree tilt turns the view by 5.55
				// degrees.
				mUiVector.angleX = (float) (Math.toDegrees(angleChange[2]) * 5.55f);
				mUiVector.angleY = (float) (Math.toDegrees(angleChange[1]) * 5.55f);
				mUiVector.is3DModel = false;
				break;
			case APP_RING:
			// Mode 2 is handled the same way as APP_RING, as a 3D model with unscaled angles.
			case 2:
				mUiVector.angleX = (float) Math.toDegrees(angleChange[1]);
				mUiVector.angleY = (float) Math.toDegrees(angleChange[2]);
				mUiVector.is3DModel = true;

				break;
			case APP_GOLDEN_RING:
				mUiVector.angleX = (float) (Math.toDegrees(angleChange[2]) * 5.55f);
				mUiVector.angleY = (float) (Math.toDegrees(angleChange[1]) * 5.55f);

				mUiVector.is3DModel = false;
				break;

			case APP_CUBE:
				mUiVector.angleX = (float) (Math.toDegrees(angleChange[2]) * 5.55f);
				mUiVector.angleY = (float) (Math.toDegrees(angleChange[1]) * 5.55f);
				mUiVector.is3DModel = false;
				break;

			}

			mUiVector.isZoom = false;

			if (rvf_surface != null) {
				rvf_surface.setRendererViewEvent(mUiVector);
			}

			Trace.d(TAG, "onSensorChanged angleX = " + mUiVector.angleX + "; angleY = " + mUiVector.angleY);
			return;
		}

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

    public static int convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The value is scaled against the 160 dpi baseline and truncated. For example, 10 dp at
        // 480 dpi gives 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

	/**
	 * Custom Lists For RVF
	 */
	// this method is creating animation
	private void view_show_animation(View v, int mode) {
		// finding the animation specified as a resource.
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), mode);
		v.startAnimation(anim);
	}
}
