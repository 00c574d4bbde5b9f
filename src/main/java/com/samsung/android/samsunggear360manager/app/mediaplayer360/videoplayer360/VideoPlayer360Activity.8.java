package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.CustomUUIDExtractor;
import com.samsung.android.samsunggear360manager.util.Trace;
import java.util.Locale;

public class VideoPlayer360Activity extends BaseGalleryActivity
		implements View.OnClickListener,
		View.OnTouchListener {

	public static MediaPlayer mMediaPlayer;
	public static boolean mIsVideoPlaying = true;
	AudioManager am;
	private RelativeLayout bottomPanel;
	private Button btn_img_play_pause;
	private LinearLayout captureLeftButton;
	private LinearLayout captureRightButton;
	RelativeLayout llVolumeController;
	private float mAngleX;
	private float mAngleY;
	private float mAngleZ;
	private ImageView mBtnList;
	private Context mContext;
	private GLSurfaceView mGlSurfaceView;
	private GLVideoRenderer mImageRenderer;
	private LinearLayout mMoreMenu;
	private ImageView mMute;
	private ImageView mPlayPause;
	private LinearLayout mReset;
	private RelativeLayout mSwitchViewLayout;
	private TextView mTvList;
	private MediaMetadataRetriever metaRetriever;
	private RelativeLayout mllMotion;
	float scale;
	private RelativeLayout topPanel;
	VerticalSeekBar volumeSeekBar;
	private Trace.Tag TAG = Trace.Tag.VIDEO_360_VIEWER;

	private TextView mPlayBackDirection;
	private boolean mViewFront;
	private boolean mInitialViewFront;
	private int mDegree;
	private RelativeLayout playPauseLayout;
	private boolean headSetPlugged;
	private boolean BTheadSetPlugged;
	private boolean isMediaPlaying;
	private boolean dualLense;
	private boolean captureFlag;
	private boolean mAudioFocusHas;
	public AudioManager.OnAudioFocusChangeListener focusChangeListener;
	int width;
	int height;
	Handler repeatUpdateHandler;
	Runnable RptUpdater;

	public boolean playIconFlag;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item is reported as handled, including unknown ids. Each mode change asks the GL
		// view to redraw.
		switch (item.getItemId()) {
		case R.id.menu_sphere:
			mImageRenderer.setViewModeNo(ViewMode.SPHERE);
			mGlSurfaceView.requestRender();
			break;
		case R.id.menu_magic_flat:
			mImageRenderer.setViewModeNo(ViewMode.MAGIC_FLAT);
			mGlSurfaceView.requestRender();
			break;
		case R.id.seg:
			mImageRenderer.setViewModeNo(ViewMode.SEG);
			mGlSurfaceView.requestRender();
			break;
		case R.id.menu_panorama:
			mImageRenderer.setViewModeNo(ViewMode.PANORAMA);
			mGlSurfaceView.requestRender();
			break;
		default:
			break;
		}
		return true;
	}

	public void VolumeUpMethod() {
		// During a call, volume keys adjust the voice-call stream and leave the player controls
		// alone.
		if(callStateHook){

			am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
	
		}else{

			// With the more menu closed, the in-app volume bar is shown and the system volume UI
			// is suppressed. Each key press cancels the pending hide and re-arms it for 3 s, so
			// the bar stays up while keys are pressed.
			if(mMoreMenu.getVisibility()==View.GONE){	
				if(llVolumeController.getVisibility()==View.GONE){					
					llVolumeController.setVisibility(View.VISIBLE);
					
				}	
				
				h.removeCallbacks(r);
				h.postDelayed(r, 3000);

				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);		
			}else {
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			}

			int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Levels of 10 and above show the hovered look only while a wired or Bluetooth headset
			// is plugged.
			if(volume_level>=10){

				if(headSetPlugged||BTheadSetPlugged){
					volumeSeekBar.setHovered(true);
				}else{
					volumeSeekBar.setHovered(false);
				}
			}
			Log.d("volume", "up called, volume labe; = "+volume_level);
			volumeSeekBar.setProgressAndThumb(volume_level);
			if(volume_level>0){
				if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
					mMute.setImageResource(R.drawable.video_player_ic_volume_h);
				}else if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){

					mMute.setImageResource(R.drawable.video_player_ic_volume);
				}


			}			
		}
	

	}
	Handler h;
	Runnable r;
	public void VolumeDownMethod() {
		if(callStateHook){
			am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);		
		}else{

			if(mMoreMenu.getVisibility()==View.GONE){	
				if(llVolumeController.getVisibility()==View.GONE){					
					llVolumeController.setVisibility(View.VISIBLE);
				}	
				
				h.removeCallbacks(r);
				h.postDelayed(r, 3000);

				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);		
			}else {
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

			}

			int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Below 10 the hovered look is always cleared, whatever headset is plugged.
			if(volume_level<10){
				volumeSeekBar.setHovered(false);
			}
			Log.d("volume", "up called, volume labe; = "+volume_level);
			volumeSeekBar.setProgressAndThumb(volume_level);			
			if(volume_level==0){
				if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
					mMute.setImageResource(R.drawable.video_player_ic_mute_h);
				}else if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
				
					mMute.setImageResource(R.drawable.video_player_ic_mute);
				}

			}	
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Volume keys are consumed here so the default key handling does not change the volume a
		// second time.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

			VolumeUpMethod();

			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

			VolumeDownMethod();	
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	private boolean callStateHook;
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Volume keys are also consumed on key-up to match onKeyDown.
		if(keyCode==KeyEvent.KEYCODE_VOLUME_UP||keyCode==KeyEvent.KEYCODE_VOLUME_DOWN){
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU) {


			Log.d("TAGasdf", "panvisible  ");

			// Panels slide in only when no capture is in progress. The more menu and the hide
			// timer below run either way.
			if (!captureFlag) {

				if(mIsTaped){		
					repeatUpdateHandler.removeCallbacks(RptUpdater);        
				}
				if (!mIsPanelVisibile) {

					mIsPanelVisibile = true;
					// Starts 350 px above and slides into place. fillAfter holds the end frame
					// until onAnimationEnd clears it.
					Animation slideTopPanel = new TranslateAnimation(0, 0, -350, 0);
					slideTopPanel.setDuration(300);
					slideTopPanel.setFillAfter(true);
					slideTopPanel.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {

							topPanel.clearAnimation();
							if (dualLense == true
									&& (mViewMode == ViewMode.SPHERE
											|| mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
								mReset.clearAnimation();
							}
						}
					});
					topPanel.startAnimation(slideTopPanel);

					// mReset shares the top panel's animation only in dual-lens sphere, round or
					// stretched modes, matching the clear in onAnimationEnd.
					if (dualLense == true && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
						mReset.startAnimation(slideTopPanel);
					}
					Animation slideBottomPanel = new TranslateAnimation(0, 0, 600, 0);
					slideBottomPanel.setDuration(300);
					slideBottomPanel.setFillAfter(true);
					slideBottomPanel.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {

							bottomPanel.clearAnimation();
						}
					});
					bottomPanel.startAnimation(slideBottomPanel);
					bottomPanel.setVisibility(View.VISIBLE);
					topPanel.setVisibility(View.VISIBLE);


					if (dualLense == true
							&& (mViewMode == ViewMode.SPHERE
									|| mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
						mReset.setVisibility(View.VISIBLE);

					}

					mIsTaped = true;
					repeatUpdateHandler.postDelayed(RptUpdater, 3000);

				}
			}
			mMoreMenu.setVisibility(View.VISIBLE);
			if(mSwitchViewLayout.getVisibility()== View.VISIBLE){
				mSwitchViewLayout.setVisibility(View.GONE);
			}

	

			// Cancelling before posting keeps a single pending panel-hide callback.
			if(mIsTaped){	
				repeatUpdateHandler.removeCallbacks(RptUpdater);        
			}

			mIsTaped=true;
			repeatUpdateHandler.postDelayed(RptUpdater, 3000);

			if(llVolumeController.getVisibility()==View.VISIBLE){
				llVolumeController.setVisibility(View.GONE);
			}
			// The menu key is still passed to the superclass after the panels are shown.
			return super.onKeyUp(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * playIconFlag true means playback is running and the pause icon is shown. Each call toggles
	 * between the two states. Any exception thrown here is caught and ignored.
	 */
	public void methodPlayPause() {
		try {
			if (playIconFlag == true) {

				if (mMediaPlayer != null) {
					if (mMediaPlayer.isPlaying()) {
						playIconFlag = false;
						mPlayPause.setImageResource(R.drawable.video_control_play);							
						mImageRenderer.pause();
						mMediaPlayer.pause();
						btn_img_play_pause.setContentDescription(getResources().getString(R.string.TS_PLAY_SK));
						mIsVideoPlaying = false;

						if(mIsPanelVisibile){	
							repeatUpdateHandler.removeCallbacks(RptUpdater);        
						}						
					}
				}
				isMediaPlaying = true;
				// Clearing this flag makes the next resume request audio focus again.
				mAudioFocusHas = false;

				if(playPauseLayout!=null){
					playPauseLayout.setContentDescription(getResources().getString(R.string.TS_PLAY_SK)+" "+this.getResources().getString(R.string.SS_BUTTON_T_TTS));
				}
				if(captureLeftButton!=null){
					captureLeftButton.setVisibility(View.VISIBLE);
				}
				if(captureRightButton!=null){					
					captureRightButton.setVisibility(View.VISIBLE);

				}
			}
			else {

				if (mMediaPlayer != null) {
					if (!mMediaPlayer.isPlaying()) {
						playIconFlag = true;
						mPlayPause.setImageResource(R.drawable.video_control_pause);				
						mImageRenderer.play();
						mMediaPlayer.start();
						btn_img_play_pause.setContentDescription(getResources().getString(R.string.TS_PAUSE_BUTTON_ABB3));
						mIsVideoPlaying = true;

						// Resuming restarts the 3 s panel-hide timer only when the panels are
						// visible.
						if(mIsPanelVisibile){		
							repeatUpdateHandler.removeCallbacks(RptUpdater);  
							repeatUpdateHandler.postDelayed(RptUpdater, 3000);
						}

						if (mAudioFocusHas == false) {

							AudioManager audioManager = (AudioManager) VideoPlayer360Activity.this
									.getSystemService(Context.AUDIO_SERVICE);

							audioManager.requestAudioFocus(
									focusChangeListener, AudioManager.STREAM_MUSIC,
									AudioManager.AUDIOFOCUS_GAIN);
						}
					}
				}
				isMediaPlaying = false;

				playPauseLayout.setContentDescription("pause button");
				playPauseLayout.setContentDescription(getResources().getString(R.string.TS_PAUSE_BUTTON_ABB3)+" "+this.getResources().getString(R.string.SS_BUTTON_T_TTS));		
				captureLeftButton.setVisibility(View.INVISIBLE);
				captureRightButton.setVisibility(View.INVISIBLE);

			}
			if(llVolumeController!=null){					
				if(llVolumeController.getVisibility()==View.VISIBLE){
					llVolumeController.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			
		}
	}



	public static String getMimeType(String url) {
		// Lowercased first so that uppercase extensions such as ".MP4" still map. Returns null
		// when the extension is unknown, and a null url throws NullPointerException.
		String extension = MimeTypeMap.getFileExtensionFromUrl(url.toLowerCase(Locale.ENGLISH));
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		return type;
	}


	void singleLensCheck() {
		float scale;
		Log.d("mSelectedFilePath", "mSelected File path :" + mSelectedFilePath);
		try {
			MediaMetadataRetriever metaRetriever;
			metaRetriever = new MediaMetadataRetriever();
			metaRetriever.setDataSource(mSelectedFilePath);
			// Any failure here, including a null path or a missing metadata key that makes
			// parseInt throw, falls back to the width and height fields.
			int videoHeight = (Integer.parseInt(metaRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
			int videoWidth = (Integer.parseInt(metaRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
			mWidth = videoWidth;
			mHeight = videoHeight;

			metaRetriever.release();
		} catch (Exception e) {
			Trace.d(TAG,"metadata retriever setdata source exception"+e.toString());
			if(mSelectedFilePath==null){

				Trace.d(TAG,"--> AS == File path is nulll... ");
			}
			mWidth = width;
			mHeight = height;
		}
		Trace.d(TAG, "mVideoWidth: " + mWidth + " mVideoHeight: " + mHeight);

		// A 2:1 frame is a dual-lens 360 video
		if (mWidth == mHeight * 2) {
			// Dual-lens frames are shown as a sphere with a 1.6 size coefficient, the same value
			// resetRatio() gives SPHERE.
			dualLense = true;
			findViewById(R.id.ll_motion).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_switch).setVisibility(View.VISIBLE);

			mImageRenderer.setViewModeNo(ViewMode.SPHERE);
			mSizeCoef = 1.6f;	

			mReset.setVisibility(View.VISIBLE);
			mllMotion.setEnabled(true);
			mBtnList.setImageResource(R.drawable.video_control_sphere);
			mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);


		} else {
			dualLense = false;
			findViewById(R.id.ll_motion).setVisibility(View.GONE);
			findViewById(R.id.ll_switch).setVisibility(View.GONE);
			mPlayBackDirection.setVisibility(View.GONE);

			mImageRenderer.setViewModeNo(ViewMode.PANORAMA);
			mSizeCoef = 1.0f;
			mReset.setVisibility(View.GONE);

		}	
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			scale = mContext.getResources().getDisplayMetrics().density;
			RelativeLayout.LayoutParams params_ll_play = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params_ll_play.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params_ll_play.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			// Converts dp to pixels, rounded to nearest. At density 1.5, 63 dp becomes (int)(94.5
			// + 0.5) = 95 px.
			params_ll_play.width = (int) ((156) * scale + 0.5f);
			params_ll_play.height = (int) ((63) * scale + 0.5f);

			// The play controls sit further from the right edge in dual-lens mode, 60 dp against 8
			// dp.
			if(dualLense){
				params_ll_play.rightMargin = (int) (60 * scale + 0.5f);
			}else{
				params_ll_play.rightMargin = (int) (8 * scale + 0.5f); 

			}

			findViewById(R.id.ll_play).setLayoutParams(params_ll_play);
		}
		CustomUUIDExtractor mUUIDExtractor = new CustomUUIDExtractor();
		// The returned degree picks the starting view. -1 faces front, 0 turns the view 180
		// degrees to the back, and 180 faces front. Any other value leaves mViewFront and
		// mInitialViewFront as they were.
		mDegree = mUUIDExtractor.setDataSource(mSelectedFilePath);

		if (dualLense) {

			if (AppGalleryActivity.getInstance() != null
					&& AppGalleryActivity.getInstance().mIsInsideAppCall) {
				mPlayBackDirection.setVisibility(View.VISIBLE);
			} else {
				mPlayBackDirection.setVisibility(View.GONE);
			}

			if (mDegree != -1) {
				if (mDegree == 0) {
					mInitialViewFront = false;
					mViewFront = false;
					if (mImageRenderer != null)
						mImageRenderer.setAngleY(180);

				} else if (mDegree == 180) {
					mInitialViewFront = true;
					mViewFront = true;
					if (mImageRenderer != null)
						mImageRenderer.setAngleY(0);
				}
			} else {
				if (mImageRenderer != null) {
					mInitialViewFront = true;
					mViewFront = true;
					mImageRenderer.setAngleY(0);
				}
			}


		} else {
			mPlayBackDirection.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the view to its starting orientation. Y is 180 when the back lens is current, and
	 * ROUND tilts X by 90 degrees.
	 */
	private void resetAngles() {
		mAngleX = 0f;
		mAngleY = 0f;
		mAngleZ = 0f;
		if (!mViewFront)
			mAngleY = 180;

		if (mViewMode == ViewMode.ROUND) {
			mAngleX = 90f;
		}
		if (mImageRenderer != null) {
			mImageRenderer.setAngleX(mAngleX);
			mImageRenderer.setAngleY(mAngleY);
			mImageRenderer.setAngleZ(mAngleZ);
		}
	}

	/**
	 * Size coefficient per view mode: SPHERE 1.6, SEG 1.2, all others 1.0.
	 */
	private void resetRatio() {
		switch (VideoPlayer360Activity.mViewMode) {
		case SPHERE:
			mSizeCoef = 1.6f;
			break;
		case ROUND:
		case MAGIC_FLAT:
			mSizeCoef = 1.0f;
			break;
		case PANORAMA:
			mSizeCoef = 1.0f;
			break;
		case SEG:
			mSizeCoef = 1.2f;
			break;
		case STRETCHED:
			mSizeCoef = 1.0f;
			break;
		default:
			mSizeCoef = 1.0f;
			break;

		}
	}
}
