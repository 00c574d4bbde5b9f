package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder.Callback;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.arcsoft.fisheye.panorama.engine.GLVectorEvent;
import com.samsung.android.libplatformwrapper.AbsSeekBarWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.util.Trace;

/**
 * Activity that previews a 360 video through a GL surface, with playback, frame-step, speed,
 * volume and view-mode controls.
 */
public class VideoPlayer360PreviewActivity extends BaseGalleryActivity
		implements OnClickListener, Callback, OnTouchListener, SeekCallback{
	/**
	 * Static, so one value is shared by every instance of this activity. It is true only after
	 * initgui sees a portrait configuration.
	 */
	public static boolean mOrientationPortrait = false;
	AudioManager am;
	private RelativeLayout bottomPanel;
	private RelativeLayout bottomPanelV;
	private Button btn_btn_mute;
	private Button btn_img_play_pause;
	private LinearLayout captureButton;
	private LinearLayout captureLeftButton;
	private LinearLayout captureRightButton;
	private ImageView capturedFrameImageView;
	private long down;
	private TextView endTimeTextView;
	private TextView endTimeTextView1;
	private ImageView ffButton;
	RelativeLayout llVolumeController;
	private RelativeLayout ll_ffButton;
	private RelativeLayout ll_rewButton;
	private AbsSeekBarWrapper mAbsSeekBarWrapper;
	private AbsSeekBarWrapper mAbsSeekBarWrapper1;
	private float mAngleY;
	private ImageView mBtnList;
	private ImageView mButtonMotion;
	private Context mContext;
	private GLSurfaceView mGlSurfaceView;
	private TextView mMore;
	private ImageView mMute;
	private TextView mPlayBackDirection;
	private ImageView mPlayPause;
	private LinearLayout mReset;
	private SeekBar mSeekbar;
	private SeekBar mSeekbar1;
	private TextView mSpeedText;
	private RelativeLayout mSwitchMode;
	private TextView mTVMotion;
	private TextView mTvList;
	private GLVideoPreviewRenderer mVideoPreviewRenderer;
	private RelativeLayout middlePanel;
	private RelativeLayout middlePanel2;
	private RelativeLayout mllMotion;
	private TextView mtvImgname;
	private int orientation;
	private TextView review_speed;
	private ImageView rewButton;
	private ImageView rotateButton;
	float scale;
	private ScaleGestureDetector scaleGestureDetector;
	private TextView startTimeTextView;
	private TextView startTimeTextView1;
	public TextView textMore;
	private RelativeLayout topPanel;
	VerticalSeekBar volumeSeekBar;
	private boolean headSetPlugged;
	private boolean BTheadSetPlugged;
	public boolean mViewFront;
	public boolean mInitialViewFront;
	private RelativeLayout mgk_progress;
	public boolean playIconFlag;
	public boolean motion_flag;
	private RelativeLayout playPauseLayout;
	private int mediaPlayerSeekTo;
	private boolean isMediaPlaying;
	public boolean popupShowFlag;
	private boolean isPlaying;
	private boolean mAutoIncrement;
	private boolean mAutoDecrement;
	private boolean rewIconFlag;
	private boolean ffIconFlag;
	private LinearLayout seekBarLayout;
	private LinearLayout seekBar1Layout;
	private Boolean playFlag;
	float preRate;
	private GLVectorEvent mUiVector;
	Handler playFlagHandler;
	Runnable playFlagRunnable;
	Handler LongPressHandler;
	Runnable LongPressRunnable;
	Handler pauseHandler;
	Runnable pauseRunnable;
	private boolean dualLense;
	private ContentObserver contentObserver;
	Handler repeatUpdateHandler;
	Runnable RptUpdater;

	/**
	 * Builds the whole screen. setContentView must come first because every findViewById below
	 * depends on it. The renderer is created only after the seek bars and time labels it receives
	 * are bound.
	 */
	public void initgui() {
		// The progress overlay starts visible on a black background.
		setContentView(R.layout.activity_media_player_preview);
		mgk_progress =( RelativeLayout) findViewById(R.id.mgk_progress);
		mgk_progress.setBackgroundResource(android.R.color.black);
		mgk_progress.setVisibility(View.VISIBLE);

		scaleGestureDetector = new ScaleGestureDetector(this,new ScaleDetectorListener());

		mButtonMotion = (ImageView) findViewById(R.id.btn_motion);
		mTVMotion = (TextView)findViewById(R.id.tv_motion);
		mllMotion = (RelativeLayout) findViewById(R.id.ll_motion);
		
		mButtonMotion.setBackgroundResource(R.drawable.ripple_effect_white);
		mllMotion.setContentDescription(getResources().getString(R.string.TS_MOTION_VIEW_BUTTON_ABB) + " " + getResources().getString(R.string.SS_BUTTON_T_TTS));

		mSwitchMode = (RelativeLayout) findViewById(R.id.ll_switch);
		mMore = (TextView) findViewById(R.id.btn_more);
		findViewById(R.id.btn_more).setContentDescription(getResources().getString(R.string.SS_MORE_OPTIONS) + " " + getResources().getString(R.string.SS_BUTTON_T_TTS));  
		mMore.setVisibility(View.GONE);
		mMute = (ImageView) findViewById(R.id.btn_mute);

		mtvImgname = (TextView) findViewById(R.id.tv_img_name);
		mPlayBackDirection = (TextView) findViewById(R.id.tv_playback_direction);
		mPlayBackDirection.setOnClickListener(this);

		rotateButton = (ImageView) findViewById(R.id.btn_rotate);
		findViewById(R.id.btn_rotate).setContentDescription(getResources().getString(R.string.SS_ROTATE_T_TTS) + " " + getResources().getString(R.string.SS_BUTTON_T_TTS));  
		topPanel = (RelativeLayout) findViewById(R.id.ll_top_panel_v);
		bottomPanel = (RelativeLayout) findViewById(R.id.rl_bottom_panel);
		bottomPanelV = (RelativeLayout) findViewById(R.id.rl_bottom_panel_v);
		mReset = (LinearLayout) findViewById(R.id.ll_reset);
		mReset.setOnClickListener(this);
		bottomPanel.setVisibility(View.GONE);
		topPanel.setVisibility(View.GONE);
		// In sphere mode with dual lenses, the reset control is hidden.
		if (dualLense && mViewMode == ViewMode.SPHERE) {
			mReset.setVisibility(View.GONE);
		}
		playPauseLayout = (RelativeLayout) findViewById(R.id.ll_play_pause);
		playPauseLayout.setContentDescription(getResources().getString(R.string.TS_PAUSE_BUTTON_ABB3) + " " + getResources().getString(R.string.SS_BUTTON_T_TTS)); 
		btn_img_play_pause = (Button) findViewById(R.id.btn_img_play_pause);
		btn_btn_mute = (Button) findViewById(R.id.btn_btn_mute);
		seekBarLayout = (LinearLayout) findViewById(R.id.ll_seekBar);
		seekBar1Layout = (LinearLayout) findViewById(R.id.ll_seekBar1);
		playPauseLayout.setContentDescription("pause button");

		textMore = (TextView) findViewById(R.id.btn_more);
		mBtnList = (ImageView) findViewById(R.id.btn_list);
		mBtnList.setBackgroundResource(R.drawable.ripple_effect_white);
		mTvList = (TextView)findViewById(R.id.tv_list);
		mSpeedText = (TextView) findViewById(R.id.speed_text);
		mSpeedText.setVisibility(View.GONE);
		mBtnList.setImageResource(R.drawable.video_control_sphere);
		mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);
		ffButton = (ImageView) findViewById(R.id.ffButton);
		ll_ffButton = (RelativeLayout) findViewById(R.id.ll_ffButton);
		ll_ffButton.setVisibility(View.GONE);
		rewButton = (ImageView) findViewById(R.id.rewButton);
		ll_rewButton = (RelativeLayout) findViewById(R.id.ll_rewButton);
		ll_rewButton.setVisibility(View.GONE);
		middlePanel = (RelativeLayout) findViewById(R.id.rl_middle_panel_capture);
		middlePanel2 = (RelativeLayout) findViewById(R.id.rl_middle_panel2_capture);
		capturedFrameImageView = (ImageView) findViewById(R.id.capturedFrameImageView);
		captureLeftButton = (LinearLayout) findViewById(R.id.btn_capture_left);
		captureRightButton = (LinearLayout) findViewById(R.id.btn_capture_right);
		captureButton = (LinearLayout) findViewById(R.id.btn_capture);
		TextView mGearVr  = (TextView)findViewById(R.id.tv_gear_vr);
		// The Gear VR label is hidden on the action cam tab.
		if(selectedTab == Tab.TAB_ACTIONCAM){
			mGearVr.setVisibility(View.GONE);
		}

		review_speed = (TextView) findViewById(R.id.review_speed);
		review_speed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// popupShowFlag is set before the dialog opens. A pending auto-hide is cancelled
				// so the panels do not hide under the dialog.
				popupShowFlag = true;
				showPlaySpeedDialog();
				if (mIsTaped) {
					// Removes the specified Runnable from the Message Queue.
					repeatUpdateHandler.removeCallbacks(RptUpdater);
				}
				setPanelVisibility(false);

			}
		});

		TextView moreButton = (TextView) findViewById(R.id.btn_more);
		moreButton.setOnClickListener(this);

		mSeekbar = (SeekBar) findViewById(R.id.seekBar);
		mSeekbar1 = (SeekBar) findViewById(R.id.seekBar1);

		mAbsSeekBarWrapper = AbsSeekBarWrapper.create(getApplicationContext(), mSeekbar);
		mAbsSeekBarWrapper1 = AbsSeekBarWrapper.create(getApplicationContext(), mSeekbar1);

		// On API levels below 23, the seek bars keep their default thumb tint and the fluid style
		// is not enabled.
		if (Build.VERSION.SDK_INT >= 23) {
			ColorStateList colorStateList = colorToColorStateList(getResources().getColor(R.color.listview_background_color));
			mAbsSeekBarWrapper.setFluidEnabled(true);
			mSeekbar.setThumbTintList(colorStateList);
			
			mAbsSeekBarWrapper1.setFluidEnabled(true);
			mSeekbar1.setThumbTintList(colorStateList);
		}

		startTimeTextView1 = (TextView) findViewById(R.id.startTimeTextView1);
		endTimeTextView1 = (TextView) findViewById(R.id.endTimeTextView1);
		startTimeTextView = (TextView) findViewById(R.id.startTimeTextView);
		endTimeTextView = (TextView) findViewById(R.id.endTimeTextView);

		mPlayPause = (ImageView) findViewById(R.id.img_play_pause);
		mPlayPause.setImageResource(R.drawable.video_control_pause);
		btn_img_play_pause.setContentDescription(getResources().getString(R.string.TS_PAUSE_BUTTON_ABB3));
		mPlayPause.setOnClickListener(this);
		setPanelVisibility(false);

		// show the current playback speed when it is not the normal one
		if (preRate != 1.0) {
			review_speed.setVisibility(View.VISIBLE);
			review_speed.setText(new StringBuilder().append(preRate).append("x")
					.toString());
		} else
			review_speed.setVisibility(View.GONE);

		rotateButton.setBackgroundResource(R.drawable.ripple_effect_white);
		mMute.setBackgroundResource(R.drawable.ripple_effect_white);
		// If the orientation is neither landscape nor portrait, the icons keep their layout
		// defaults.
		if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			rotateButton.setImageResource(R.drawable.video_ic_rotate_h);
			ffButton.setImageResource(R.drawable.video_control_next_h);
			rewButton.setImageResource(R.drawable.video_control_prev_h);
			
		} else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
			rotateButton.setImageResource(R.drawable.video_ic_rotate);
			ffButton.setImageResource(R.drawable.video_control_next);
			rewButton.setImageResource(R.drawable.video_control_prev);
		}

		// In an undefined orientation, the static flag keeps whatever value it held before.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			mOrientationPortrait=false;
		}else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			mOrientationPortrait=true;

		}
		// Runs after mOrientationPortrait has been updated for the current configuration.
		guiSpecOnConfigChange();
		topPanel.setOnTouchListener(this);
		bottomPanelV.setOnTouchListener(this);
		mSwitchMode.setOnClickListener(this);
		mMute.setOnClickListener(this);
		mMore.setOnClickListener(this);
		mllMotion.setOnClickListener(this);
		rotateButton.setOnClickListener(this);
		captureLeftButton.setOnClickListener(this);
		captureButton.setOnClickListener(this);
		captureRightButton.setOnClickListener(this);
		ffButton.setOnClickListener(this);
		ll_ffButton.setOnClickListener(this);
		ffButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, final MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Presses are ignored while the control panel is hidden. ACTION_UP applies the
					// same check.
					if(mIsPanelVisibile){
						ffIconFlag = false;
						if (mIsTaped) {
							// Removes the specified Runnable from the Message Queue.
							repeatUpdateHandler.removeCallbacks(RptUpdater);
						}
						ffButton.setBackgroundResource(R.drawable.ripple_effect_white);
						
						// With no renderer yet, playFlag counts as playing, so release leaves
						// playback alone.
						if((mVideoPreviewRenderer == null || mVideoPreviewRenderer.isPlaying())){
							playFlag = true;
						}else{
							playFlag = false;
						}
						am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
						// The music stream stays muted while the slow 0.10 rate is in effect and
						// is unmuted again on ACTION_UP.
						am.setStreamMute(AudioManager.STREAM_MUSIC, true);
						down = System.currentTimeMillis();
						mAutoIncrement = true;
						if(mVideoPreviewRenderer != null)
							mVideoPreviewRenderer.setRate(0.10f);
						// Both runnables fire only if the finger stays down for 500 ms. ACTION_UP
						// removes them, so a short tap never reaches them.
						playFlagHandler.postDelayed(playFlagRunnable,500);
						LongPressHandler.postDelayed(LongPressRunnable,500);
					}
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					if(mIsPanelVisibile){
						
						playFlagHandler.removeCallbacks(playFlagRunnable);
						LongPressHandler.removeCallbacks(LongPressRunnable);

						if(mIsTaped){
							// Restarts the 3000 ms auto-hide that was cancelled on press.
							repeatUpdateHandler.postDelayed( RptUpdater, 3000 );
						}
						ffButton.setBackgroundResource(R.color.color_app_00000000);
						if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
							ffButton.setImageResource(R.drawable.video_control_next_h);
						} else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
							ffButton.setImageResource(R.drawable.video_control_next);
						}
						// If the video was playing on press, it is left running. If it was paused,
						// it is paused again, because the slow-rate scrub may have started it.
						if(playFlag){
							playFlag = false;
						}else{
							playIconFlag = true;
							methodPlayPause();
							if(mVideoPreviewRenderer != null)
								mVideoPreviewRenderer.pause();
							isMediaPlaying = true;
						}
						am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
						am.setStreamMute(AudioManager.STREAM_MUSIC, false);
						if(mVideoPreviewRenderer != null)
							mVideoPreviewRenderer.setRate(1F);
						mAutoIncrement = false;
						// A hold longer than 500 ms counts as a scrub. Returning true consumes the
						// up event, so the view's click handler does not also fire. A quicker tap
						// returns false and is handled as a normal click.
						if((System.currentTimeMillis() - down) > 500){
							mSpeedText.setVisibility(View.GONE);
							return true; //Do not trigger click event
						}else{
							return false;
						}
					}
				}
				return false;
			}
		});
		rewButton.setOnClickListener(this);
		ll_rewButton.setOnClickListener(this);
		rewButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, final MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if(mIsPanelVisibile){
						rewIconFlag = false;
						if (mIsTaped) {
							// Removes the specified Runnable from the Message Queue.
							repeatUpdateHandler.removeCallbacks(RptUpdater);
						}
						rewButton.setBackgroundResource(R.drawable.ripple_effect_white);
						if((mVideoPreviewRenderer == null || mVideoPreviewRenderer.isPlaying())){
							playFlag = true;
						}else{
							playFlag = false;
						}
						am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
						am.setStreamMute(AudioManager.STREAM_MUSIC, true);
						down = System.currentTimeMillis();
						mAutoDecrement = true;
						if(mVideoPreviewRenderer != null)
							mVideoPreviewRenderer.setRate(0.10f);
						playFlagHandler.postDelayed(playFlagRunnable,500);
						LongPressHandler.postDelayed(LongPressRunnable,500);
					}
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					if(mIsPanelVisibile){
						playFlagHandler.removeCallbacks(playFlagRunnable);
						LongPressHandler.removeCallbacks(LongPressRunnable);

						if(mIsTaped){
							repeatUpdateHandler.postDelayed( RptUpdater, 3000 );
						} 
						rewButton.setBackgroundResource(R.color.color_app_00000000);
						// Restores the idle icon matching the current orientation after the
						// pressed background is cleared.
						if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
							rewButton.setImageResource(R.drawable.video_control_prev_h);
						} else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
							rewButton.setImageResource(R.drawable.video_control_prev);
						}

						// Unlike fast-forward, release here always sets the state explicitly. It
						// resumes play if the video was playing on press and pauses it otherwise.
						if(playFlag){
							playIconFlag = false;
							methodPlayPause();
							if(mVideoPreviewRenderer != null)
								mVideoPreviewRenderer.play();
							isMediaPlaying = false;
							playFlag = false;
						}else{
							playIconFlag = true;
							methodPlayPause();
							if(mVideoPreviewRenderer != null)
								mVideoPreviewRenderer.pause();    
							isMediaPlaying = true;
						}
						am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
						am.setStreamMute(AudioManager.STREAM_MUSIC, false);
						if(mVideoPreviewRenderer != null)
							mVideoPreviewRenderer.setRate(1F);
						mAutoDecrement = false;
						if((System.currentTimeMillis() - down) > 500){
							mSpeedText.setVisibility(View.GONE);
							return true; //Do not trigger click event
						}else{
							return false;
						}
					}
				}
				return false;
			}
		});
		captureLeftButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if(mIsTaped){
						repeatUpdateHandler.removeCallbacks( RptUpdater );
					}
					am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
					am.setStreamMute(AudioManager.STREAM_MUSIC, true);
					// At progress 0 there is nothing to step back to, so playback is not started.
					if(mSeekbar.getProgress() != 0)	{
						if(mVideoPreviewRenderer != null){
							mVideoPreviewRenderer.play();
							mVideoPreviewRenderer.setRate(0.10f);
						}
					}

					// Near the start, the step back is clamped to 0 and both seek bars are reset,
					// instead of seeking to a negative position. For example, progress 600 goes to
					// 0 rather than to -400.
					if(mSeekbar.getProgress()< 1000) {
						if(mVideoPreviewRenderer != null){
							mVideoPreviewRenderer.seekToProgress(0);
						}
						mSeekbar.setProgress(0);
						mSeekbar1.setProgress(0);
					}else{
						if(mVideoPreviewRenderer != null)
							mVideoPreviewRenderer.seekToProgressX(-1000);
					}
					// pauseRunnable runs only if the press lasts 100 ms. ACTION_UP removes it and
					// pauses directly.
					pauseHandler.postDelayed(pauseRunnable, 100);

				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {

					if(mIsTaped){
						repeatUpdateHandler.postDelayed( RptUpdater, 3000 );
					} 

					am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
					am.setStreamMute(AudioManager.STREAM_MUSIC, false);
					pauseHandler.removeCallbacks(pauseRunnable);
					if (mVideoPreviewRenderer != null){
						mVideoPreviewRenderer.setRate(1F);
						mVideoPreviewRenderer.pause();
					}

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.manager_custom_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.text);
					text.setText(R.string.SS_PREVIOUS_FRAME);

					final float scale = mContext.getResources().getDisplayMetrics().density;
					final Toast toast = new Toast(getApplicationContext());

					if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
						// Converts the dp offset to pixels with rounding. At density 3.0, 68 gives
						// (int)(204 + 0.5) = 204 px and 115 gives (int)(345 + 0.5) = 345 px.
						toast.setGravity(Gravity.BOTTOM , 0, (int) ((68 * scale) + 0.5f));
					} else {
						toast.setGravity(Gravity.BOTTOM , 0, (int) ((115 * scale) + 0.5f));
					}
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(layout);
					toast.show();
				}
				// Always returns false, so the button's click listener still receives the tap
				// after this handler.
				return false;
			}
		});
		captureRightButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) { 	        	
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if(mIsTaped){
						repeatUpdateHandler.removeCallbacks( RptUpdater );
					}
					am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
					am.setStreamMute(AudioManager.STREAM_MUSIC, true);
					if (mVideoPreviewRenderer != null){
						mVideoPreviewRenderer.play();
						mVideoPreviewRenderer.setRate(0.10f);
						// Steps forward by 1000 progress units. Unlike the left button, no bound
						// is applied here.
						mVideoPreviewRenderer.seekToProgressX(1000);
					}
					pauseHandler.postDelayed(pauseRunnable, 100);
				}else if (event.getAction() == MotionEvent.ACTION_UP) {
					if(mIsTaped){
						repeatUpdateHandler.postDelayed( RptUpdater, 3000 );
					}
					am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
					am.setStreamMute(AudioManager.STREAM_MUSIC, false);
					pauseHandler.removeCallbacks(pauseRunnable);
					if (mVideoPreviewRenderer != null){
						mVideoPreviewRenderer.setRate(1F);
						mVideoPreviewRenderer.pause();                    	
					}

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.manager_custom_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.text);
					text.setText(R.string.SS_NEXT_FRAME);

					final float scale = mContext.getResources().getDisplayMetrics().density;
					final Toast toast = new Toast(getApplicationContext());

					if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
						toast.setGravity(Gravity.BOTTOM , 0, (int) ((68 * scale) + 0.5f));
					} else {
						toast.setGravity(Gravity.BOTTOM , 0, (int) ((115 * scale) + 0.5f));
					}
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(layout);
					toast.show();
				}
				return false;
			}
		});     

		// For a dual lens view, the direction label depends on mHeadValue, and zoom starts at 1.4.
		// A single lens always starts at angle 0 with the label hidden.
		if(dualLense){
			// mHeadValue -1 means no stored direction, so the front view is used and the direction
			// label stays as laid out. A value of 0 selects the rear view (angle 180), and 180
			// selects the front view (angle 0). Any other value shows the label but leaves the
			// view flags and angle unchanged.
			if(mHeadValue == -1){
				Trace.d(Trace.Tag.GL, "default playback direction Front by default TAB_ACTIONCAM");
				mViewFront = true;
				mInitialViewFront = true;
				mAngleY = 0;
				
			} else{
				mPlayBackDirection.setVisibility(View.VISIBLE);
				if(mHeadValue == 0){
					Trace.d(Trace.Tag.GL, "default playback direction Rear on HeadValue TAB_ACTIONCAM");
					mViewFront = false;
					mInitialViewFront = false;
					mAngleY = 180;
					
				} else if(mHeadValue == 180){
					Trace.d(Trace.Tag.GL, "default playback direction Front on HeadValue TAB_ACTIONCAM");
					mViewFront = true;
					mInitialViewFront = true;
					mAngleY = 0;
					
				}
			}
		
			// Reset mSizeCoef and scale for the dual lens view
			mSizeCoef = 1.4f;
			// mUiVector must already be assigned before initgui runs when dualLense is true, or
			// this line throws NullPointerException.
			mUiVector.fScale = 1.4f;
			
		} else{
			mPlayBackDirection.setVisibility(View.GONE);
			mAngleY = 0;
		}
		// The filename is only logged and displayed. A failure here is logged and does not stop
		// setup.
		try {
			String filename = mMLPreviewMediaName;
			Trace.d(Trace.Tag.GL, "mgk==> Media Name: " + filename);
			mtvImgname.setText(filename);
		} catch (Exception e) {
			Log.e("VideoPlayer360PreviewActivity", e.getMessage(), e);
		}

		// setEGLContextClientVersion must run before setRenderer, and setRenderMode only after it,
		// because GLSurfaceView rejects either call in the other order. Keep these three calls in
		// this sequence.
		mGlSurfaceView = (GLVideoSurfaceView)findViewById(R.id.glSurfaceViewID);
		mGlSurfaceView.setEGLContextClientVersion(2);
		mVideoPreviewRenderer = new GLVideoPreviewRenderer(this, mGlSurfaceView, 1, null,mSeekbar,mSeekbar1, startTimeTextView, endTimeTextView, startTimeTextView1,endTimeTextView1, mPlayPause);	
		if(mVideoPreviewRenderer != null){
			mVideoPreviewRenderer.setSeekCallback(this);
			mVideoPreviewRenderer.setVideo(mWidth, mHeight);
			mVideoPreviewRenderer.setLayoutForSeekBar(seekBarLayout,seekBar1Layout);
			mGlSurfaceView.setRenderer(mVideoPreviewRenderer);
		}
		mGlSurfaceView.setOnTouchListener(this);
		// Frames are drawn only on requestRender, not continuously.
		mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		mGlSurfaceView.requestRender();
		// A non-zero mediaPlayerSeekTo carries a playback position into the new renderer. A
		// position of 0 is treated as nothing to restore.
		if(mediaPlayerSeekTo != 0) {
			if(mVideoPreviewRenderer != null)
				mVideoPreviewRenderer.onConfigurationChanged(mediaPlayerSeekTo);
		}
		volumeSeekBar  = (VerticalSeekBar)findViewById(R.id.volumeSeekBar);
		if(volumeSeekBar != null)
			volumeSeekBar.setHovered(false);
		am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		final int max_volume_level = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The cast to float happens before dividing so the ratio is not truncated. With level 7 of
		// max 15, the value is 46.67, shown as 46.
		float volumePercentage = (((float)volume_level/max_volume_level)*100);
		findViewById(R.id.ll_btn_mute).setContentDescription(getResources().getString(R.string.SS_VOLUME_M_SOUND) + getResources().getString(R.string.SS_BUTTON_T_TTS)  + (int)(volumePercentage) + getResources().getString(R.string.SS_PERCENT));
		btn_btn_mute.setContentDescription(getResources().getString(R.string.SS_VOLUME_M_SOUND) + " " + (int)(volumePercentage) + "%");
		// A level of 0 shows the mute icon, and any positive level shows the volume icon for the
		// current orientation.
		if(volume_level ==0){
			mMute.setImageResource(R.drawable.video_player_ic_mute);
		}else if(volume_level >0) {
			if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
				mMute.setImageResource(R.drawable.video_player_ic_volume_h);
			} else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
				mMute.setImageResource(R.drawable.video_player_ic_volume);
			}	
		}
		if(volumeSeekBar != null){
			// The seek bar range matches the stream's own range, so progress maps one-to-one to
			// volume steps.
			volumeSeekBar.setMax(max_volume_level);
			volumeSeekBar.setProgress(volume_level);

			volumeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// FLAG_REMOVE_SOUND_AND_VIBRATE applies the change without audible or haptic
					// feedback. The level is then read back, so the labels reflect what the stream
					// actually holds.
					am.setStreamVolume(AudioManager.STREAM_MUSIC, progress,AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
					int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC); 
					float volumePercentage = (((float)volume_level/max_volume_level)*100);
					mMute.setContentDescription("volume button" + (int)(volumePercentage ) + "percent\u00A0");
					btn_btn_mute.setContentDescription(getResources().getString(R.string.SS_VOLUME_M_SOUND) + " " + (int)(volumePercentage) + "%");
					// The hovered state is set only at level 10 or above while a wired or
					// Bluetooth headset is plugged. Otherwise it is cleared.
					if (volume_level >= 10) {
						if (headSetPlugged || BTheadSetPlugged) {
							volumeSeekBar.setHovered(true);
						} else {
							volumeSeekBar.setHovered(false);
						}
					}
					else {
						volumeSeekBar.setHovered(false);
					}
					if(volume_level == 0) {

						if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
							mMute.setImageResource(R.drawable.video_player_ic_mute_h);
						} else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
							mMute.setImageResource(R.drawable.video_player_ic_mute);
						}
					} else if (volume_level > 0) {

						if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
							mMute.setImageResource(R.drawable.video_player_ic_volume_h);
						} else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
							mMute.setImageResource(R.drawable.video_player_ic_volume);
						}
					}

				}
			});

		}

		llVolumeController = (RelativeLayout) findViewById(R.id.llVolumeController);
		llVolumeController.setVisibility(View.GONE);

		// The observer watches the auto-rotate setting for later changes. The check below only
		// covers the value at startup.
		getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true,
				contentObserver);

		// When auto-rotate is on (value 1), the manual rotate button is hidden. A missing setting
		// reads as 0, so the button is shown.
		if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
			rotateButton.setVisibility(View.GONE);
		} else {
			rotateButton.setVisibility(View.VISIBLE);
		}
		
		// The renderer is started here only when motion_flag is set. The button icon shows which
		// mode is active.
		if(motion_flag){
			mButtonMotion.setImageResource(R.drawable.video_view_btn_mode);
			if(mVideoPreviewRenderer != null)
				mVideoPreviewRenderer.start();
		}else
			mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);

	}
}
