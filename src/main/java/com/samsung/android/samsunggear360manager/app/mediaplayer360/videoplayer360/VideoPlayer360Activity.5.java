package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.MediaColumns;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.PermissionActivityVideoPlayer;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Front;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Panorama;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Rear;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Sphere;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.io.IOException;

public class VideoPlayer360Activity extends BaseGalleryActivity implements View.OnClickListener,
		View.OnTouchListener {

	private static VideoPlayer360Activity ml_obj = null;
	private Trace.Tag TAG = Trace.Tag.VIDEO_360_VIEWER;
	public static MediaPlayer mMediaPlayer;
	static private float mAppFontScale = 0;
	public static boolean mIsPressNP = false;
	public static boolean mIsVideoPlaying = true;
	private TextView mtvImgname;

	public static boolean mPermissionOK = false;
	public int mPermisssionRequestCode;

	private boolean isPlaying;
	private boolean dualLense;
	private boolean captureFlag;
	private Activity				mActivity;
	private LinearLayout			mMoreMenu;
	private RelativeLayout mSwitchViewLayout;
	RelativeLayout llVolumeController;
	private ImageView mPlayPause;
	private TextView startTimeTextView;
	private TextView startTimeTextView1;
	private int tab;
	private Context mContext;
	private TextView review_speed;
	private int channel;
	float mCurrentWidth;
	float mAxisPoint;
	private float mDeviceWidthForPinchZoom;

	private GestureDetector gestureDetector;
	public boolean isZooming;
	private MdnieManagerWrapper mMdnieManagerWrapper;
	private GLSurfaceView      mGlSurfaceView;
	
	private GLVideoRenderer   mImageRenderer;
	private int mediaPlayerSeekTo;

	public boolean isProgressDialogDismissed;
	public Dialog progressDialog;
	
	public boolean playIconFlag = false;
	private HeadphoneInsertionReciever mHeadphonerInsertionReciever;
	private HomeKeyPressDetector mHomeWatcher; 
	FrameCapture mFrameCapture;
	private float mVelX, mVelY;
	private long mPrevTime;
	private Boolean playFlagCall;
	private AudioManager mAudioManager;
	private ComponentName mRemoteControlResponder;
	private MediaMetadataRetriever metaRetriever;
	PhoneStateListener phoneStateListener;
	
	private MediaExtractor mMediaExtractor;
	public AudioManager.OnAudioFocusChangeListener focusChangeListener;
	int width;
	int height;
	Handler h;
	Runnable r;
	private boolean callStateHook; 
	Handler repeatUpdateHandler;
	Runnable RptUpdater;
	public float mRightPointX;
	public float mTempRightPointX;
	public float tempRightHalf;

	public interface OnHomeKeyPressedListener {
		public void onHomePressed();
	}

	/**
	 * Starts the inertia loop. Resetting mPrevTime means the first step measures time from this
	 * call rather than from an earlier fling.
	 */
	public void fling(float velX, float velY) {
		mVelX = velX;
		mVelY = velY;
		mPrevTime = System.nanoTime();
		mGlSurfaceView.post(new Runnable() {
			public void run() {
				onAnimateStep();
			}
		});
	}

	/**
	 * Slows one velocity component without letting it change sign. If adding the deceleration
	 * would cross zero, the speed becomes 0 instead of reversing, so a fling never swings back.
	 */
	private float updateSpeed(float speed, float acc) {
		if ((speed + acc) * speed < 0) {
			speed = 0;
		} else {
			speed += acc;
		}
		// Speeds whose scaled step would be under 1e-6 are treated as stopped. This is any
		// magnitude below about 1.11, so 1.0 gives 0.9e-6 and stops, while 2.0 keeps moving.
		// Without this cut-off, the exponential decay would keep the loop posting almost forever.
		if (Math.abs(speed) * .9e-6f < 1e-6f) {
			speed = 0;
		}
		return speed;
	}
	/**
	 * One frame of fling inertia. It re-posts itself on the GL view until both velocities reach
	 * zero. The angle change per step uses the velocity scaled by 0.9e-6 and is not scaled by
	 * elapsed time.
	 */
	private void onAnimateStep() {
		if (mVelX == 0 && mVelY == 0)
			return;
		mGlSurfaceView.requestRender();
		long cur = System.nanoTime();
		// Deceleration is proportional to the current velocity and to the elapsed nanoseconds over
		// 2e8. A 16 ms frame gives 16,000,000 / 2e8 = 0.08, so about 8% of the speed is lost per
		// frame, independent of frame rate.
		float accX = -mVelX * (cur - mPrevTime) / 200000000.f;
		float accY = -mVelY * (cur - mPrevTime) / 200000000.f;	
		mVelX = updateSpeed(mVelX, accX);
		mVelY = updateSpeed(mVelY, accY);
		mImageRenderer.updateAngles(mVelX * .9e-6f, mVelY * .9e-6f);
		mPrevTime = cur;
		mGlSurfaceView.post(new Runnable() {
			public void run() {
				onAnimateStep();
			}
		});
	}


	/**
	 * True once both components have decayed or been forced to zero.
	 */
	public boolean isFinished() {
		return (mVelX == 0 && mVelY == 0);
	}


	/**
	 * Zeroing both velocities makes the next pending step return without re-posting, which ends
	 * the fling. The argument is not read.
	 */
	public void forceFinished(boolean finished) {
		mVelX = mVelY = 0;
	}

	public void dismissProgressDialog() {
		// The dismissed flag only turns true when a dialog exists.
		if (progressDialog != null) {
			progressDialog.dismiss();
			isProgressDialogDismissed = true;
		}

	}
	private void showProgressDialog() {
		isProgressDialogDismissed = false;
		// A dialog still showing is dismissed before a new one replaces it, so repeated calls
		// never stack dialogs.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (mActivity == null) {
			mActivity = VideoPlayer360Activity.this;
		}

		progressDialog = new Dialog(mActivity);
		android.view.WindowManager w = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
		int width = 0;
		int height = 0;
		if (Build.VERSION.SDK_INT > 8) {
			width = w.getDefaultDisplay().getWidth();
			height = w.getDefaultDisplay().getHeight();
		} else {
			Point point = new Point();
			w.getDefaultDisplay().getSize(point);
			width = point.x;
			height = point.y;
		}
		android.view.WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(progressDialog.getWindow().getAttributes());
		// The dialog is sized to the full display so its black background covers the player while
		// loading.
		params.width = width;
		params.height = height;
		// requestFeature must be called before setContentView, or Android throws because the
		// content has already been added.
		progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.black);
		progressDialog.setContentView(R.layout.progress_video);
		progressDialog.getWindow().setLayout(params.width, params.height);
		progressDialog.show();
	}

	
	/**
	 * 
	 * @param context
	 *            The context use to perform the query.
	 * @param contentUri
	 *            The content provider URI.
	 * @return The absolute file path from the <code>_data</code> column or null
	 *         if the file is not found in the respective uri.
	 */
	public static String getRealPathFromUri(Context context, Uri contentUri) {
		Cursor cursor = null;
		String returnString = "";
		try {
			String[] proj = { MediaColumns.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null,
					null, null);
			if (cursor != null) {
				// getColumnIndexOrThrow throws when the provider has no data column, which also
				// ends in a null return.
				int column_index = cursor
						.getColumnIndexOrThrow(MediaColumns.DATA);
				// On an empty cursor moveToFirst returns false and getString throws, so the catch
				// returns null. A null cursor instead leaves the empty string.
				cursor.moveToFirst();
				returnString = cursor.getString(column_index);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return returnString;
	}
	
	    public void fakeOnCreate() {
	    	Trace.d(Trace.Tag.GL, "fakeOnCreate() Called");
	    	   ml_obj = this;
	    	   mCaptureCount = 0;
	           btnCaputreEvent = false;
	           btnTrimEvent = false;
			   mVideoPlayerEntry = true;
	           Log.d("track" , " on create");
			   mContext = getApplicationContext();
				mHeadphonerInsertionReciever = new HeadphoneInsertionReciever(mContext);
				isZooming = false;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				Bundle extras = getIntent().getExtras(); 
				Log.d("Checking" , getIntent().toString());
				Uri videoUri = getIntent().getData();
				Log.d("Checking1" , getIntent().toString());
				Log.d("Checking1" , getIntent().toString());
				if (extras == null && videoUri ==null) {     
					finish();							
					overridePendingTransition(0, 0);	
				} else {                    
					// The KEY_MEDIA_PATH extra wins over the intent data. A "file" URI is used as
					// a plain path, and any other URI is resolved through the content resolver,
					// which may yield null or "".
					String mKeyMediaPath = null;
					if(extras != null){
						mKeyMediaPath = extras.getString("KEY_MEDIA_PATH");
						Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onCreate() mKeyMediaPath : "+mKeyMediaPath);
					}
					if (mKeyMediaPath != null) {
						mSelectedFilePath = mKeyMediaPath;
					}else if(videoUri!=null){
						Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onCreate() videoUri : "+videoUri);
						if(videoUri.toString().startsWith("file")){
							mSelectedFilePath = videoUri.getPath();
							Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onCreate() mSelectedFilePath : "+mSelectedFilePath);
						} else {
							mSelectedFilePath = getRealPathFromUri(mContext, videoUri);
							Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onCreate() mSelectedFilePath : "+mSelectedFilePath);
						}							
					} else {
						finish();							
						overridePendingTransition(0, 0);	
					}
				}
				mPlayerEntry=true;
				
				// Inside an in-app launch, a nonzero stored typeface hash closes the player at
				// once. Otherwise the current default typeface hash is stored, so the next entry
				// sees a nonzero value.
				if (AppGalleryActivity.getInstance() != null && AppGalleryActivity.getInstance().mIsInsideAppCall) {
					if (CMSharedPreferenceUtil.getInteger(mContext, "video_player_typeface", 0) != 0) {
						Trace.d(Trace.Tag.GL, "==> A : Video Player Distroy Again : Typeface Missmatch : " + Typeface.DEFAULT.hashCode());
						finish();
						return;
					}
					Trace.d(Trace.Tag.GL, "==> A : Default TypeFace Hash : " + Typeface.DEFAULT.hashCode());
					CMSharedPreferenceUtil.put(mContext, "video_player_typeface", Typeface.DEFAULT.hashCode());
				}
				 
				mAppFontScale = this.getResources().getConfiguration().fontScale;
				
		        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
		        this.mDeviceWidth = displayMetrics.widthPixels;
		        this.mDeviceHeight = displayMetrics.heightPixels;
				mCurrentWidth = this.mDeviceWidth;
				// Pinch-zoom reference points start from the full screen width, for example 1080
				// px gives an axis at 540.
				mAxisPoint = this.mDeviceWidth /2;
				mRightPointX = this.mDeviceWidth;
				mTempRightPointX = this.mDeviceWidth;
				tempRightHalf = this.mDeviceWidth/2;
		 
				if (selectedTab == Tab.TAB_ACTIONCAM) {
					tab = 2;
				}

				// UI message codes: 1 shows the file name, 2 hides the overlay menus and cancels
				// their auto-hide, 3 and 8 schedule or cancel the volume hide after 3 s, 4 updates
				// the time, 5 and 6 toggle captureFlag, 7 pauses, 9 schedules the auto-hide after
				// 3 s, and 11 resets the view angles.
				mGLVideoHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (msg.what == 1) {
							File videoFile = new File(mSelectedFilePath);
							mtvImgname.setText(videoFile.getName());
						} else if (msg.what == 2) {
							repeatUpdateHandler.removeCallbacks(RptUpdater);
							if (mMoreMenu.getVisibility() == View.VISIBLE) {
								mMoreMenu.setVisibility(View.GONE);
							}
							if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
								mSwitchViewLayout.setVisibility(View.GONE);
							}
							if (llVolumeController.getVisibility() == View.VISIBLE){
								llVolumeController.setVisibility(View.GONE);
							}

						}
						else if(msg.what == 3)
						{
							Log.d("morgan","volume onStopTrackingTouch");
							h.postDelayed(r, 3000L);
						}
						else if(msg.what == 4)
						{
							// msg.obj holds milliseconds as text. It is cut to whole seconds
							// before display, so 65000 shows 65 seconds. A non-numeric value
							// throws NumberFormatException here.
							String strTime = String.format("%s", msg.obj);
							int duration = (int) Long.parseLong(strTime);
							duration = duration / 1000;
							
							startTimeTextView.setText(""+Util
									.getTimeStringFromTimeMillis(duration));
							startTimeTextView1.setText(""+Util
									.getTimeStringFromTimeMillis(duration));
							
					} else if (msg.what == 5) {
							captureFlag=true;
							if (mIsTaped) {
								mIsTaped = false;
								repeatUpdateHandler.removeCallbacks(RptUpdater);
							}
						} else if (msg.what == 6) {
							captureFlag=false;
						}
						else if(msg.what == 7){
							playIconFlag = true;
							methodPlayPause();
						}
						else if(msg.what == 8)
						{
							Log.d("morgan","volume onStartTrackingTouch");
							h.removeCallbacks(r);
						}
					else if(msg.what == 9)
					{
						repeatUpdateHandler.postDelayed(RptUpdater, 3000);
					}
						else if (msg.what==11){
							mImageRenderer.setAngleZ(0);
							mImageRenderer.setAngleX(0);
					           
						}
					}
				};
				mActivity = this;
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// ------ Create the 360 view objects once -------
				try {
					// The flag is set before the objects are built. If a constructor throws,
					// construction is not retried on later entries.
					if(!mThreeSixtyObjectInitializeOnce)
					{
						mThreeSixtyObjectInitializeOnce = true;
						mEarth = new Sphere();   
						mPanorama = new Panorama(); 
						mFront = new Front(); 
						mRear = new Rear();
					}				
				} catch (Exception e) {
					e.printStackTrace();
				}
				{		
					Log.d("mSelectedFilePath", "mSelected File path :" + mSelectedFilePath);
					int mediaWidth, mediaHeight;
					try {
						// ------------------Video Resolution extraction begin from local file------------------------
						MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
						metaRetriever.setDataSource(mSelectedFilePath);
						mediaHeight = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
						mediaWidth = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
						mWidth = mediaWidth;
						mHeight = mediaHeight;
						
						
						metaRetriever.release();
					} catch (Exception e) {
						Trace.d(TAG, "metadata retriever setdata source exception"+e.toString());
						if (mSelectedFilePath == null) {
							Trace.d(TAG, "--> AS == File path is nulll... ");
						}
						// When the file cannot be read, the size falls back to the width and
						// height fields of this activity.
						mediaWidth = width;
						mediaHeight = height;
						mWidth = mediaWidth;
						mHeight = mediaHeight;
					}
					
					// Frames exactly twice as wide as tall, such as 3840x1920, are taken as
					// dual-lens and shown on the sphere. If both dimensions fell back to 0, then 0
					// == 2*0 also selects sphere mode.
					if (mWidth == (2 * mHeight))
						dualLense = true;
					else
						dualLense = false;
					Trace.d(TAG,"mVideoWidth: " + mWidth + " mVideoHeight: " + mHeight);
				}
				initgui();
				
				 showProgressDialog();
				if (dualLense) {
					mImageRenderer.setViewModeNo(ViewMode.SPHERE);
					mSizeCoef = 1.6f;
				} else {
					mImageRenderer.setViewModeNo(ViewMode.PANORAMA);
					mSizeCoef = 1.0f;
				}
				gestureDetector = new GestureDetector(getApplicationContext(),
						new GestureListener());
				mFrameCapture = new FrameCapture();
				
			    phoneStateListener = new PhoneStateListener() {
		            @Override
		            public void onCallStateChanged(int state, String incomingNumber) {
		                // Only a pause caused by ringing is undone when the call goes idle;
		                // playFlagCall records that it happened. Off-hook just marks the call
		                // state.
		                if(state==TelephonyManager.CALL_STATE_RINGING){
		                	if(mMediaPlayer!=null && mMediaPlayer.isPlaying()){
		                	playIconFlag = true;
							methodPlayPause();
							playFlagCall = true;
		                	}
		                }else if(state==TelephonyManager.CALL_STATE_IDLE){
		                    callStateHook = false;
		                    if(mMediaPlayer!=null && playFlagCall){
		                    playIconFlag = false;
							methodPlayPause();
							playFlagCall = false;
		                    }
		                }else if(state==TelephonyManager.CALL_STATE_OFFHOOK){
		                    callStateHook = true;
		                }
		                super.onCallStateChanged(state, incomingNumber);
		            }
		        };
				mAudioManager =
					    (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					 mRemoteControlResponder = new ComponentName(getPackageName(),
					     RemoteControlReceiver.class.getName());
				setQuery();
				DisplayMetrics displayMetricss = this.getResources().getDisplayMetrics();
		         this.mDeviceWidthForPinchZoom = displayMetricss.widthPixels;
		         codecSet();
		   }
			
			public void codecSet(){
				mMediaExtractor = new MediaExtractor();
				try {
					mMediaExtractor.setDataSource(mSelectedFilePath);
				
				for (int i = 0; i < mMediaExtractor.getTrackCount(); i++) {
					MediaFormat format = mMediaExtractor.getTrackFormat(i);
					String mime = format.getString(MediaFormat.KEY_MIME);
					String mCodecVideo = mime.toString();
					Log.d("videoCodec","videoCodec :"+mCodecVideo);
					if(mCodecVideo.length()>0) {
						// Every track, audio included, overwrites the codec with its MIME subtype,
						// for example "video/avc" gives "avc". The last track therefore wins.
						setVideoCodec(mCodecVideo.substring(mCodecVideo.lastIndexOf("/")+1, mCodecVideo.length()));
					}
					// Only audio tracks report a channel count; reading it from a video track
					// would throw.
					if (mime.startsWith("audio/")) {
						channel = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
						setAudioChannel(channel);
					}
				}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		@Override
	    protected void onNewIntent(Intent intent) {
			Trace.d(Trace.Tag.GL, "onNewIntent() Called");
	        super.onNewIntent(intent);
	        Log.d("taylorNewIntent",""+intent.getExtras());
	        // Replacing the stored intent makes later getIntent calls see the new media, not the
	        // one from creation.
	        setIntent(intent);
          	showProgressDialog();
        	Bundle extras1 = intent.getExtras();
        	Log.d("Checking", getIntent().toString());
        	Uri videoUri1 = intent.getData();
        	Log.d("Checking1", getIntent().toString());
        	Trace.d(TAG, "onNewIntent intent : "+intent);
        	if (extras1 == null && videoUri1 == null) {
				finish();							
				overridePendingTransition(0, 0);	
			} else {                    
				String mKeyMediaPath = null;
				if(extras1 != null){
					mKeyMediaPath = extras1.getString("KEY_MEDIA_PATH");
					Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onNewintent mKeyMediaPath : "+mKeyMediaPath);
				}
				if (mKeyMediaPath != null) {
					mSelectedFilePath = mKeyMediaPath;
				}else if(videoUri1!=null){
					Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onCreate() videoUri : "+videoUri1);
					if(videoUri1.toString().startsWith("file")){
						mSelectedFilePath = videoUri1.getPath();
						Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onNewintent mSelectedFilePath : "+mSelectedFilePath);
					} else {
						mSelectedFilePath = getRealPathFromUri(mContext, videoUri1);
						Trace.d(Trace.Tag.VIDEO_360_VIEWER, "onNewintent mSelectedFilePath : "+mSelectedFilePath);
					}							
				} else {
					finish();							
					overridePendingTransition(0, 0);	
				}
			}
        	
        	mIsPressNP = true;
        	// A new file always restarts from the beginning at normal speed with the speed label
        	// hidden.
        	mediaPlayerSeekTo = 0;
	        mPlayPause.setImageResource(R.drawable.video_control_pause);
	        if (mImageRenderer!=null)
	        mImageRenderer.play();
	        if(mMediaPlayer!=null)
	        mMediaPlayer.start();
	        File videoFile = new File(mSelectedFilePath);
	        mtvImgname.setText(videoFile.getName());
	        review_speed.setVisibility(View.GONE);
			if(mImageRenderer != null)
			mImageRenderer.setRate(1);
			setPlaySpeed(1);
	    }
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			Trace.d(Trace.Tag.GL, "onCreate() Called");
			mIsVideoPlaying = true;
			super.onCreate(savedInstanceState);
			mIsPressNP = true;
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			audioManager
					.requestAudioFocus(focusChangeListener, 3, AudioManager.AUDIOFOCUS_GAIN);
			mMdnieManagerWrapper = MdnieManagerWrapper.create(getApplicationContext());
			mHomeWatcher = new HomeKeyPressDetector(this);
			// Pressing Home pauses playback through the same path as the play/pause button.
			mHomeWatcher.setOnHomeKeyPressedListener(new OnHomeKeyPressedListener() {
		    	public void onHomePressed(){
		    		 Log.d("home","pressed => received");
		    		 playIconFlag = true;
						methodPlayPause();
		    	}
		    });
			// Cleared on every creation so playback setup waits for the permission activity
			// started below.
			mPermissionOK = false;
	        Intent intent = new Intent(this, PermissionActivityVideoPlayer.class);
	        startActivityForResult(intent, mPermisssionRequestCode); 
	        overridePendingTransition(0, 0);
		}
		private boolean isTablet(Context context) {
	        // Large and extra-large screen size classes both count as tablets.
	        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	    }
		/**
		 * Returns a content URI for a file known to the images table, by its _ID. A file that
		 * exists but is not yet indexed gets a new row inserted. A missing file, or a null cursor,
		 * returns null.
		 */
		public static Uri fileSharingUsingContentProvider(Context mContext, String mediafilePath) {
			Uri mSharedUri = null;
			File videoFile = new File(mediafilePath);
			ContentValues content = new ContentValues();
			Cursor videoCursor = mContext.getContentResolver().query(
					Images.Media.EXTERNAL_CONTENT_URI,new String[] { Images.Media._ID }, 
					Images.Media.DATA + "=? ", new String[] { mediafilePath }, null);
			if (videoCursor != null) {
				if (videoCursor.moveToFirst()) {
					int idx = videoCursor.getInt(videoCursor
							.getColumnIndex(Images.Media._ID));
					Uri baseUri = Uri
							.parse("content://media/external/images/media");
					// The cursor is closed on each branch because none of them share a finally
					// block.
					videoCursor.close();
					mSharedUri = Uri.withAppendedPath(baseUri, "" + idx);
				} else if (videoFile.exists()) {
					// Not yet in the media database: add it
					content.put(Images.Media.DATA, mediafilePath);
					videoCursor.close();
					mSharedUri = mContext
							.getContentResolver()
							.insert(
									android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									content);
					
				} else {
					videoCursor.close();
				}
			}
			return mSharedUri;
		}
}
