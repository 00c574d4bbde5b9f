package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.arcsoft.fisheye.panorama.utils.LogUtil;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.enumerations.UIDeviceOrientation;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.Trace;
import java.util.Locale;

public class VideoPlayer360PreviewActivity extends BaseGalleryActivity
		implements View.OnClickListener, SurfaceHolder.Callback,
		android.view.View.OnTouchListener,SeekCallback {

	private static final String LOG_TAG = "VideoPlayer360PreviewActivity";
	private Context mContext;

	public boolean motion_flag;

	public boolean mHomeKeyRecieverRegistered=false;

	private GLSurfaceView mGlSurfaceView;
	private boolean doubleBackToExitPressedOnce;

	private GLVideoPreviewRenderer mVideoPreviewRenderer;

	private AudioManager mAudioManager;
	private ComponentName mRemoteControlResponder;

	private boolean mActivityOnPauseFlag;
	private boolean mAudioFocusHas;
	private boolean headSetPlugged = false;
	private boolean BTheadSetPlugged = false;

	AudioManager am;
	private MdnieManagerWrapper mMdnieManagerWrapper;
	Handler mMdnieManageHandler;
	Runnable mMdnieManagerRunDelay;


	private HeadphoneInsertionReciever mHeadphonerInsertionReciever;
	private ScaleGestureDetector scaleGestureDetector;
	public boolean playIconFlag;
	private GestureDetector gestureDetector;


	private enum Mode {
		UNDEFINED, PAN, PINCHZOOM
	}

	private Mode mMode;

	private float mNewDist;
	private float mOldDist;
	private float mPanX;
	private float mPanY;


	PhoneStateListener phoneStateListener;

	/**
	 * These static flags are shared by every instance of this activity.
	 */
	public static boolean mIsReturnOnActivityResult = false;
	public static boolean mIsTrackFinish = false;
	public static boolean mIsVideoPlaying = true;

	private boolean isOnPausePlaying;



	private ImageView mMute;

	private Button btn_img_play_pause;
	private LinearLayout captureLeftButton;
	private LinearLayout captureRightButton;
	RelativeLayout llVolumeController;
	private ImageView mPlayPause;
	private RelativeLayout middlePanel;
	VerticalSeekBar volumeSeekBar;
	private RelativeLayout playPauseLayout;
	private boolean isMediaPlaying;
	private boolean mCaputureVisibility;
	private boolean dualLense;
	private AudioManager.OnAudioFocusChangeListener focusChangeListener;
	protected BroadcastReceiver mBluetoothHeadsetONOFFReciever;
	Handler h;
	Runnable r;
	Handler repeatUpdateHandler;
	Runnable RptUpdater;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On returning from request code 1, the GUI is rebuilt. Capture buttons stay hidden if the
		// video was playing.
		if (requestCode == 1) {

			mIsReturnOnActivityResult = true;
			initgui();
			showProgressDialog();

			if (mCaputureVisibility) {
				middlePanel.setVisibility(View.VISIBLE);
			}
			if (mIsVideoPlaying) {
				findViewById(R.id.btn_capture_left).setVisibility(View.GONE);
				findViewById(R.id.btn_capture_right).setVisibility(View.GONE);
			}
		}
	}

	
	@Override
	protected void onStop() {
		unregisterBroadcastReceiver();
		super.onStop();
	}

	@Override
	protected void onResume() {

		mHomeKeyRecieverRegistered=false;

		Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onResume() enter");
		// The Mdnie runnable runs 1200 ms after resume, not immediately.
		mMdnieManageHandler.postDelayed(mMdnieManagerRunDelay, 1200);
		CheckLastInput.getInstance().SetAlwaysLastInput(true);

		this.mActivityOnPauseFlag = false;

		if (this.mAudioManager != null)
			((AudioManager) this.mAudioManager)
					.registerMediaButtonEventReceiver(this.mRemoteControlResponder);

		TelephonyManager mgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		if(mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		
		if (!dualLense) {
			findViewById(R.id.ll_switch).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_switch).setVisibility(View.VISIBLE);
		}

		// The headset and Bluetooth receiver is registered on every resume.
		IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		registerReceiver(mHeadphonerInsertionReciever, filter);

		super.onResume();
		mIsTaped = false;
		registerReceiver(mBluetoothHeadsetONOFFReciever, new IntentFilter(
				"android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"));
		registerBroadcastReceiver();
		Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onResume() exit");
	}

	@Override
	protected void onPause() {
		
		
		CheckLastInput.getInstance().SetAlwaysLastInput(false);

		super.onPause();

		//Sets the Mdnie mode back to UI mode when the preview is paused.
		if (mMdnieManagerWrapper != null) {
			Trace.d(Trace.Tag.VIDEO_360_VIEWER,"==> : mMdnieManager setting value 0 for ui mode setting ");
			mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_UI);
		} else {
			Trace.d(Trace.Tag.VIDEO_360_VIEWER,"==> : mMdnieManager : " + mMdnieManagerWrapper);
		}
		
		
		// If the video is playing, playIconFlag is forced to true so that methodPlayPause takes
		// its pause branch. isOnPausePlaying records whether playback was running.
		this.mActivityOnPauseFlag = true;
		if ((this.mVideoPreviewRenderer != null && this.mVideoPreviewRenderer
				.isPlaying())) {
			isOnPausePlaying=true;
			playIconFlag=true;
			methodPlayPause();
		} else {
			isOnPausePlaying=false;
		}

	}



	
	public void stopVideoPreview() {
		Trace.d(Trace.Tag.VIDEO_360_VIEWER,
				"==> A : Video Preview : Will stop now...");
		finish();
	}

	/**
	 * destroying all the initialized objects.
	 */
	@Override
	protected void onDestroy() {

		Trace.d(Trace.Tag.VIDEO_360_VIEWER,
				"==> A : Video Preview : Ondestroy call...");
		CheckLastInput.getInstance().SetAlwaysLastInput(false);
		super.onDestroy();

		if (mAudioManager != null) {
			mAudioManager
					.unregisterMediaButtonEventReceiver(mRemoteControlResponder);
		}

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		CMSharedPreferenceUtil.put(mContext, "video_player_typeface", 0);
		// These flags are static and outlive the activity, so they are reset here for the next
		// launch.
		VideoPlayer360PreviewActivity.mIsVideoPlaying = true;

		mIsTaped = false;
		mIsPanelVisibile = false;
		
		if(mVideoPreviewRenderer != null) {
			mVideoPreviewRenderer.releaseRenderer();
		}
		
		mPlayerEntry = false;
		if (this.repeatUpdateHandler != null) {
			repeatUpdateHandler.removeCallbacks(RptUpdater);
		}
		
		TelephonyManager mgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		if(mgr != null) {
			// This stops the call-state listener that onResume registered.
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
			
		if (mVideoPreviewRenderer != null) {
			mVideoPreviewRenderer.stop();
		}

		am.abandonAudioFocus(focusChangeListener);

	}

	@Override
	public void onBackPressed() {

		// Once the track has finished, a single back press exits without the double-press prompt.
		if (VideoPlayer360PreviewActivity.mIsTrackFinish) {
			VideoPlayer360PreviewActivity.mIsTrackFinish = false;
			super.onBackPressed();

			if (mVideoPreviewRenderer != null) {
				mVideoPreviewRenderer.destroyPlayer();
                                mVideoPreviewRenderer.stop();
			        motion_flag = false;
			}
			mIsTaped = false;
			mIsPanelVisibile = false;
			
			repeatUpdateHandler.removeCallbacks(RptUpdater);
			finish();
		} 
	
	// The first back press arms the flag and shows a toast. A second press within 2000 ms exits.
	if (doubleBackToExitPressedOnce) {
			super.onBackPressed();

			if (mVideoPreviewRenderer != null) {
				mVideoPreviewRenderer.destroyPlayer();
                                mVideoPreviewRenderer.stop();
				motion_flag = false;
			}
			mIsTaped = false;
			mIsPanelVisibile = false;
			
			repeatUpdateHandler.removeCallbacks(RptUpdater);
			finish();
			overridePendingTransition(0, 0);
		} else {
			this.doubleBackToExitPressedOnce = true;

			Toast.makeText(this,
					R.string.SS_PRESS_THE_BACK_KEY_AGAIN_TO_RETURN_TO_PREVIOUS_SCREEN,
					Toast.LENGTH_SHORT).show();
			// This disarms the double-back flag after 2 seconds, so an old press never counts
			// toward exiting.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);

		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent touchevent) {
		LogUtil.LogD(LOG_TAG, "onTouch in");
		// Touches on the top and bottom panels are consumed here, so they never pan or zoom the
		// view.
		if (v.getId() == R.id.ll_top_panel_v|| v.getId() == R.id.rl_bottom_panel_v ) {
			return true;
		}
		// Masking with ACTION_MASK drops the pointer index bits, so ACTION_POINTER_DOWN and
		// ACTION_POINTER_UP match whichever finger changed.
		int ptrID = touchevent.getAction() & MotionEvent.ACTION_MASK;
		float currentX = touchevent.getX();
		float currentY = touchevent.getY();
		float x = 0;
		float y = 0;
		float radio = 0;

		switch (ptrID) {
		case MotionEvent.ACTION_DOWN:
			mPanX = currentX;
			mPanY = currentY;

			// The touch flag is set only in portrait. Any other orientation clears it.
			if (mVideoPreviewRenderer != null
					&& mVideoPreviewRenderer.getOrientation() == UIDeviceOrientation.UIDeviceOrientationPortrait) {
				mVideoPreviewRenderer.setIsTouch(true);
			} else {
				if (mVideoPreviewRenderer != null) {
					mVideoPreviewRenderer.setIsTouch(false);
				}
			}

			break;

		case MotionEvent.ACTION_UP:

			mMode = Mode.UNDEFINED;

			v.performClick();

			break;

		case MotionEvent.ACTION_POINTER_DOWN:

			if (2 >= touchevent.getPointerCount()) {
				onTapMoveStop();
			}
			// When the second finger lands, the midpoint and the starting distance are set here,
			// so the first pinch move compares against this spacing.
			if (2 == touchevent.getPointerCount()) {
				mPanX = (touchevent.getX(0) + touchevent.getX(1)) / 2;
				mPanY = (touchevent.getY(0) + touchevent.getY(1)) / 2;

				mOldDist = spacing(touchevent);
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			mMode = Mode.UNDEFINED;
			break;

		case MotionEvent.ACTION_MOVE:

			// Perform panning
			if (1 == touchevent.getPointerCount()) {

				// The first single-finger move after touch-down only switches into PAN mode.
				// Panning begins with the next move, and each delta is measured from the previous
				// event because the anchor is updated below.
				if (Mode.PAN == mMode) {

					float dy = currentY - mPanY;

					float dx = currentX - mPanX;
					onTapMove(dx, dy);
				}
				else if (Mode.UNDEFINED == mMode)
					mMode = Mode.PAN;

				mPanX = currentX;
				mPanY = currentY;
				break;
			}

			// Perform Zooming
			if (2 >= touchevent.getPointerCount()) {

				x = (touchevent.getX(0) + touchevent.getX(1)) / 2;
				y = (touchevent.getY(0) + touchevent.getY(1)) / 2;

				mPanX = x;
				mPanY = y;
				mMode = Mode.PINCHZOOM;

				mNewDist = spacing(touchevent);

				// The ratio is incremental, because mOldDist is moved forward after every move.
				// For example, fingers 200 px apart that move to 220 px give 1.1, and the next
				// step is measured from 220.
				radio = mNewDist / mOldDist;
				onTouchZoom(radio, x, y);

				mOldDist = mNewDist;
			}

			break;

		default:
			this.mMode = Mode.UNDEFINED;
		}
		
		// Any touch on the view hides the volume controller.
		if (llVolumeController.getVisibility() == View.VISIBLE) {
			llVolumeController.setVisibility(View.GONE);
		}

		gestureDetector.onTouchEvent(touchevent);
		scaleGestureDetector.onTouchEvent(touchevent);

		LogUtil.LogD(LOG_TAG, "onTouch out");
		return true;
	}
	
	// Calculation of distance
	private float spacing(MotionEvent event) {
		float x = 0.0f;
		float y = 0.0f;

		x = event.getX(0) - event.getX(1);
		y = event.getY(0) - event.getY(1);

		// This is the straight-line distance between pointers 0 and 1. For example, offsets of 30
		// and 40 px give 50 px. It needs at least two pointers.
		float dist = (float) Math.sqrt(x * x + y * y);
		LogUtil.LogD(LOG_TAG, "spacing out dist = " + dist);

		return dist;

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mode_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item sets the view mode, if a renderer exists, and then asks for a redraw so the
        // new mode appears.
        switch (item.getItemId()) {
            case R.id.menu_sphere:
                if(mVideoPreviewRenderer != null ) {
                    mVideoPreviewRenderer.setViewModeNo(ViewMode.SPHERE);
                }
                mGlSurfaceView.requestRender();
                break;
            case R.id.menu_magic_flat:
                if(mVideoPreviewRenderer != null ) {
                    mVideoPreviewRenderer.setViewModeNo(ViewMode.MAGIC_FLAT);
                }
                mGlSurfaceView.requestRender();
                break;
            case R.id.seg:
                if(mVideoPreviewRenderer != null ) {
                    mVideoPreviewRenderer.setViewModeNo(ViewMode.SEG);
                }
                mGlSurfaceView.requestRender();
                break;
            case R.id.menu_panorama:
                if(mVideoPreviewRenderer != null ) {
                    mVideoPreviewRenderer.setViewModeNo(ViewMode.PANORAMA);
                }
                mGlSurfaceView.requestRender();
                break;
        }
        return true;
    }


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean value = true;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (llVolumeController.getVisibility() == View.GONE) {
				llVolumeController.setVisibility(View.VISIBLE);
			}
			// The volume controller hides 3000 ms after the last volume key press. Removing the
			// pending runnable first restarts that countdown.
			h.removeCallbacks(r);
			h.postDelayed(r, 3000);

			// The music stream is adjusted directly, with no sound or vibration from the system.
			am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

			int volume_level = am
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.d("volume", "up called, volume labe; = " + volume_level);

			// The seek bar is marked hovered only at level 10 or above while a wired or Bluetooth
			// headset is plugged in.
			if (volume_level >= 10 && (headSetPlugged || BTheadSetPlugged)) {
				if (volumeSeekBar != null) {
					volumeSeekBar.setHovered(true);
				} else if (volumeSeekBar != null) {
					volumeSeekBar.setHovered(false);
				}
			}

			if (volumeSeekBar != null) {
				volumeSeekBar.setProgressAndThumb(volume_level);
			}

			// The mute button returns to the volume icon whenever the level is above 0, using the
			// drawable that matches the orientation.
			if (volume_level > 0) {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					mMute.setImageResource(R.drawable.video_player_ic_volume_h);
				} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					mMute.setImageResource(R.drawable.video_player_ic_volume);
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (llVolumeController.getVisibility() == View.GONE) {
				llVolumeController.setVisibility(View.VISIBLE);
			}
			h.removeCallbacks(r);
			h.postDelayed(r, 3000);

			am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

			int volume_level = am
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.d("volume", "up called, volume labe; = " + volume_level);

			if (volume_level < 10) {
				if (volumeSeekBar != null) {
					volumeSeekBar.setHovered(false);
				}
			}

			if (volumeSeekBar != null) {
				volumeSeekBar.setProgressAndThumb(volume_level);
			}

			// The mute icon is shown only when the level reaches exactly 0.
			if (volume_level == 0) {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					mMute.setImageResource(R.drawable.video_player_ic_mute_h);
				} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					mMute.setImageResource(R.drawable.video_player_ic_mute);
				}
			}
		} else {
			value = super.onKeyDown(keyCode, event);
		}
		return value;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.d("TAGasdf", new StringBuilder().append(keyCode).append("  ").toString());
		// Volume key-ups are consumed to match onKeyDown, which handles those keys itself.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * Toggles playback. When playIconFlag is true the video is paused, and when it is false the
	 * video is played. The capture buttons are shown only while paused.
	 */
	public void methodPlayPause()
	{
		
		if(playIconFlag)
		{
			if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying())
			{
				playIconFlag = false;
				mPlayPause.setImageResource(R.drawable.video_control_play);
				if (mVideoPreviewRenderer != null)
				mVideoPreviewRenderer.pause();
				
				btn_img_play_pause.setContentDescription(getResources().getString(R.string.TS_PLAY_SK));
				mIsVideoPlaying = false;
				if(mIsPanelVisibile) {
					repeatUpdateHandler.removeCallbacks(RptUpdater);
				}
			}
			isMediaPlaying = true;
			playPauseLayout.setContentDescription(new StringBuilder()
					.append(getResources().getString(R.string.TS_PLAY_SK))
					.append(" ")
					.append(getResources().getString(
							R.string.SS_BUTTON_T_TTS))
					.toString());
			
			captureLeftButton.setVisibility(View.VISIBLE);
			captureRightButton.setVisibility(View.VISIBLE);
		} else {
			
			if (mVideoPreviewRenderer != null && !mVideoPreviewRenderer.isPlaying()) {
				playIconFlag = true ;
				mPlayPause.setImageResource(R.drawable.video_control_pause);
				mVideoPreviewRenderer.play();
				btn_img_play_pause.setContentDescription(getResources().getString(R.string.TS_PAUSE_BUTTON_ABB3));
				mIsVideoPlaying = true;
				
				// While the panel is visible, playing restarts its 3000 ms auto-hide timer.
				// Pausing cancels that timer instead.
				if(mIsPanelVisibile) {
					repeatUpdateHandler.removeCallbacks(RptUpdater);
					repeatUpdateHandler.postDelayed(RptUpdater, 3000);
				}
				// Audio focus is requested only when it is not already held.
				if (!mAudioFocusHas) {
					AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
					am.requestAudioFocus(focusChangeListener,
							AudioManager.STREAM_MUSIC,
							AudioManager.AUDIOFOCUS_GAIN);
				}
			}
			isMediaPlaying = false;
			playPauseLayout.setContentDescription(new StringBuilder()
					.append(getResources().getString(R.string.TS_PAUSE_BUTTON_ABB3))
					.append(" ")
					.append(getResources().getString(
							R.string.SS_BUTTON_T_TTS))
					.toString());
			captureLeftButton.setVisibility(View.INVISIBLE);
			captureRightButton.setVisibility(View.INVISIBLE);

			
		}
		
		if(llVolumeController.getVisibility() == View.VISIBLE) {
            llVolumeController.setVisibility(View.GONE);
    }
	
	}
	

	/**
	 * Lowercasing with Locale.ENGLISH keeps the extension lookup independent of the device locale.
	 * Unknown extensions yield null, and a null path throws.
	 */
	public static String getMimeType(String filePath) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(filePath.toLowerCase(Locale.ENGLISH));
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
	}
	
	

}
