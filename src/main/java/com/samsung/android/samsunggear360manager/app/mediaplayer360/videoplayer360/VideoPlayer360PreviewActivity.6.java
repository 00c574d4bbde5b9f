package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arcsoft.fisheye.panorama.engine.GLVectorEvent;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Front;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Panorama;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Rear;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Sphere;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimActivity.TrimActivity;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;

/**
 * Full-screen preview of a 360 video: it sets up on-screen panels, capture, call and home-key
 * pausing, and a message handler that other components post codes 1 to 9 to.
 */
public class VideoPlayer360PreviewActivity extends BaseGalleryActivity implements
		android.view.View.OnClickListener, SurfaceHolder.Callback,
		View.OnTouchListener, SeekCallback {

	Handler h;
	Runnable r;
	Handler repeatUpdateHandler;
	Runnable RptUpdater;
	private AudioManager mAudioManager;
	private AudioManager.OnAudioFocusChangeListener focusChangeListener;
	private static float mAppFontScale = 0.0f;
    private TextView startTimeTextView;
	public boolean playIconFlag;
	private Boolean playFlagCall;
	private boolean isPlaying;
    private LinearLayout captureLeftButton;
	private LinearLayout captureRightButton;
	private LinearLayout mReset;
	private RelativeLayout bottomPanel, topPanel, middlePanel, middlePanel2;
	RelativeLayout llVolumeController;
	private GestureDetector gestureDetector;
    private ListPopupWindow popupWindow;
    private GLVectorEvent mUiVector;
    private static VideoPlayer360PreviewActivity ml_obj = null;
    private Activity mActivity;
    private MdnieManagerWrapper mMdnieManagerWrapper;
    private ComponentName mRemoteControlResponder;
    private int tab;
    private boolean dualLense;
    private boolean captureFlag;

    private boolean mCaputureVisibility;
	private TextView mtvImgname;
	private GLVideoPreviewRenderer mVideoPreviewRenderer;
	PhoneStateListener phoneStateListener;

    private Context mContext;
    public Dialog progressDialog;

    /**
     * Any dialog still showing is dismissed first, so at most one loading dialog is held in
     * progressDialog.
     */
    private void showNetProgressDialog(Context context){
        Log.d("VideoPlayer360PreviewActivity","seekbarinfo, showNetProgressDialog");
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new Dialog(context);
        progressDialog.setTitle("Loading");
        progressDialog.setContentView(R.layout.progress_video);
        progressDialog.show();
    }

    private void dismissNetProgressDialog(){
        Log.d("VideoPlayer360PreviewActivity","seekbarinfo, dismissNetProgressDialog");
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    private void showProgressDialog() {

    }

    public interface OnHomeKeyPressedListener {
        public void onHomePressed();
    }
    private HomeKeyPressDetector mHomeWatcher;
    private HeadphoneInsertionReciever mHeadphonerInsertionReciever;

    @Override
	protected void onCreate(final Bundle savedInstanceState) {
		mVideoPlayerEntry=false;
        super.onCreate(savedInstanceState);
        Trace.d(Trace.Tag.VIDEO_360_VIEWER,"onCreate() mSelectedFilePath : "+mSelectedFilePath);
	 	final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        
        mMdnieManagerWrapper = MdnieManagerWrapper.create(getApplicationContext());
        mHomeWatcher = new HomeKeyPressDetector(VideoPlayer360PreviewActivity.this);
		mHomeWatcher.setOnHomeKeyPressedListener(new OnHomeKeyPressedListener() {
			@Override
			public void onHomePressed() {
				Log.d("home", "pressed => received");
                playIconFlag = true;
                methodPlayPause();
			}
		});

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = getApplicationContext();
        mHeadphonerInsertionReciever = new HeadphoneInsertionReciever(mContext);
        
		mPlayerEntry = true;
        mPlayerEntry = true;

		// Setup only runs while the stored "video_player_typeface" value is 0. It is then set to
		// the default typeface hash, so a later creation with that value stored skips setup and
		// finishes.
		if (CMSharedPreferenceUtil.getInteger(mContext, "video_player_typeface", 0) == 0) {
			Trace.d(Trace.Tag.GL,"==> A : Default TypeFace Hash : "+ Typeface.DEFAULT.hashCode());
	        CMSharedPreferenceUtil.put(mContext, "video_player_typeface",Typeface.DEFAULT.hashCode());

            mAppFontScale = getResources().getConfiguration().fontScale;

            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			mDeviceWidth = displayMetrics.widthPixels;
			mDeviceHeight = displayMetrics.heightPixels;

			if (selectedTab == Tab.TAB_ACTIONCAM) {
				tab = 2;
			}

			// The message codes are 1 (show file name), 2 and 5 (stop RptUpdater), 3 and 8 (re-arm
			// or cancel r), 4 (show a time), 6 (clear captureFlag), 7 (pause) and 9 (start
			// RptUpdater after 3 s).
			mGLVideoHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if(msg.what == 1) {
						File file = new File(mSelectedFilePath);
						mtvImgname.setText(file.getName());
					} else if(msg.what == 2){
						repeatUpdateHandler.removeCallbacks(RptUpdater);
					}else if(msg.what == 3){
						// The end of volume tracking re-arms r after 3000 ms; code 8 cancels it
						// when tracking starts again.
						Log.d("utpal", "volume onStopTrackingTouch");
						h.postDelayed(r, 3000);
					} else if(msg.what == 4){
						// msg.obj must hold a decimal millisecond count. Text that is not numeric
						// makes parseLong throw, and the int cast keeps only the low 32 bits of
						// values above Integer.MAX_VALUE.
						String duration = String.format("%s",msg.obj);
						int dur = (int) Long.parseLong(duration);
					
							String timeString = Util.getTimeStringFromTimeMillis(dur);
							startTimeTextView.setText("" + timeString);
						
					} else if(msg.what == 5) {
                        captureFlag = true;
                        if (mIsTaped) {
                            mIsTaped = false;
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                    } else if(msg.what == 6) {
                        captureFlag = false;
                    } else if (msg.what == 7) {
						// playIconFlag is set to true before methodPlayPause(), the same pairing
						// the home key and an incoming call use to pause.
						playIconFlag = true;
						methodPlayPause();
					} else if(msg.what == 8){
						Log.d("utpal", "volume onStartTrackingTouch");
						h.removeCallbacks(r);
					} else if(msg.what == 9) {
						repeatUpdateHandler.postDelayed(RptUpdater, 3000);
					}
				}
			};
			ml_obj = this;
			mActivity = this;
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			try {
				// The four 360 objects are built only while the guard flag is false. Any exception
				// is printed and setup carries on.
				if (!mThreeSixtyObjectInitializeOnce) {
					mThreeSixtyObjectInitializeOnce = true;
					mEarth = new Sphere();
					mPanorama = new Panorama();
					mFront = new Front();
					mRear = new Rear();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			dualLense = false;
			Trace.d(Trace.Tag.ML, "Media Width: " + mWidth + "  Media Height: " + mHeight);
			// When both sizes are known, the clip counts as dual-lens only at an exact 2:1 ratio.
			// For example, 2560x1280 is dual and 1920x1080 is not.
			if ((0 != mWidth) && (0 != mHeight)) {
				if (mHeight * 2 == mWidth) {
					dualLense = true;
				} else
					dualLense = false;
			} else if (null != mMLPreviewMediaName) {
				// Without sizes, the name decides, case-insensitively. A name containing "SAM" is
				// taken as 1920x1080 single-lens; any other name is taken as 2560x1280 dual-lens.
				if (mMLPreviewMediaName.toUpperCase().contains("SAM")) {
					dualLense = false;
					mWidth = 1920;
					mHeight = 1080;
				} else {
					dualLense = true;
					// dual-lense
					mWidth = 2560;
					mHeight = 1280;
				}
			}
            // This runs before the view-mode block below, which looks up R.id.ll_motion and writes
            // mUiVector.fScale.
            initgui();
			if (dualLense) {
                if (mVideoPreviewRenderer != null) mVideoPreviewRenderer.setViewModeNo(ViewMode.SPHERE);
				findViewById(R.id.ll_motion).setVisibility(View.VISIBLE);
				// Dual-lens clips use a scale of 1.4 and SPHERE mode with the motion control
				// shown. Single-lens clips use 1.0 and BYPASS with it gone.
				mSizeCoef = 1.4f;
				mUiVector.fScale = mSizeCoef;
			} else {
                if (mVideoPreviewRenderer != null) mVideoPreviewRenderer.setViewModeNo(ViewMode.BYPASS);
				findViewById(R.id.ll_motion).setVisibility(View.GONE);
				mSizeCoef = 1.0f;
				mUiVector.fScale = mSizeCoef;
			}
            showProgressDialog();
			gestureDetector = new GestureDetector(getApplicationContext(),
					new GestureListener());

			mFrameCapture = new FrameCapture();

			addItemView("VR");
			addItemView("Dual");
			addItemView("Panoramic");

			phoneStateListener = new PhoneStateListener() {
				@Override
				public void onCallStateChanged(int state, String incomingNumber)
				{
					// Ringing pauses only if the video is playing, and records that in
					// playFlagCall. Going idle resumes only when that flag was set, so a video
					// paused by the user stays paused.
					if (state == TelephonyManager.CALL_STATE_RINGING) {
						if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying()) {
							playIconFlag = true;
                            methodPlayPause();
							mVideoPreviewRenderer.pause();
							playFlagCall = true;
						}
					} else if (state == TelephonyManager.CALL_STATE_IDLE) {
						if (mVideoPreviewRenderer != null && playFlagCall ) {
							playIconFlag = false;
                            methodPlayPause();
							mVideoPreviewRenderer.play();
							playFlagCall = false;
						}
					} 
				super.onCallStateChanged(state, incomingNumber);
				}
			};
			mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
			 mRemoteControlResponder =  new ComponentName(getPackageName(),RemoteControlReceiver.class.getName());
		} else {
            Trace.d(Trace.Tag.GL,"==> A : Video Player Distroy Again : Typeface Missmatch : " + Typeface.DEFAULT.hashCode());
			finish();
		}
	}

	private boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
		
	/**
	 * The image row is matched by its DATA path. If found, a content URI ending in its _ID is
	 * returned. If not found and the file exists, a new row is inserted and its URI returned.
	 * Otherwise the result is null, including when the query yields no cursor. The cursor is
	 * closed on every path.
	 */
	public static Uri fileSharingUsingContentProvider(Context mContext,String filePath) {
        Uri uri = null;
        File tempFile = new File(filePath);
        ContentResolver mContentResolver = mContext.getContentResolver();
        Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.MediaColumns._ID}, MediaStore.Images.Media.DATA + "=? ", new String[] {filePath}, null);
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                int id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                mCursor.close();
                return uri = Uri.withAppendedPath(baseUri, "" + id);
            } else {
                if (tempFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    mCursor.close();
                    return uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
            }
            mCursor.close();
        }
        return uri;
    }

	/**
	 * This toggles the middle panel between VISIBLE and INVISIBLE; a GONE panel is left unchanged.
	 * Capture buttons are shown only while playback is stopped.
	 */
	private void ShowCaptureButtons() {
		if (middlePanel.getVisibility() == View.INVISIBLE) {
			middlePanel.setVisibility(View.VISIBLE);
			
			mCaputureVisibility = true;
			
			if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying()) {
				captureLeftButton.setVisibility(View.INVISIBLE);
				captureRightButton.setVisibility(View.INVISIBLE);
			} else {
				captureLeftButton.setVisibility(View.VISIBLE);
				captureRightButton.setVisibility(View.VISIBLE);
			}
		} else if (middlePanel.getVisibility() == View.VISIBLE) {
			middlePanel.setVisibility(View.INVISIBLE);
			mCaputureVisibility = false;
			if (captureLeftButton.getVisibility() == View.VISIBLE) {
				captureLeftButton.setVisibility(View.INVISIBLE);
			}
			if (captureRightButton.getVisibility() == View.VISIBLE) {
				captureRightButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * visible is unboxed, so it must not be null. Repeating the current state does nothing because
	 * mIsPanelVisibile guards both branches.
	 */
	private void setPanelVisibility(Boolean visible) {
		if (visible && !mIsPanelVisibile) {
			mIsPanelVisibile = true;
			// The duration is 0 with fill-after, so the panels jump at once: the top panel by 350
			// px and the bottom panel by 600 px. The end listener clears the animation so the
			// views rest in their laid-out place.
			TranslateAnimation topPanelAnimation = new TranslateAnimation(0, 0,
					-350, 0);
			topPanelAnimation.setDuration(0);
			topPanelAnimation.setFillAfter(true);
			topPanelAnimation
					.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							topPanel.clearAnimation();
							// mReset is animated and shown only for a dual-lens clip in SPHERE
							// mode.
							if (dualLense && mViewMode == ViewMode.SPHERE)
								mReset.clearAnimation();

						}
					});
			topPanel.startAnimation(topPanelAnimation);
			if (dualLense && mViewMode == ViewMode.SPHERE) {
				mReset.startAnimation(topPanelAnimation);
			}

			TranslateAnimation bottomAnimation = new TranslateAnimation(0, 0,
					600, 0);
			bottomAnimation.setDuration(0);
			bottomAnimation.setFillAfter(true);
			bottomAnimation
					.setAnimationListener(new Animation.AnimationListener() {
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
			bottomPanel.startAnimation(bottomAnimation);

			bottomPanel.setVisibility(View.VISIBLE);
			topPanel.setVisibility(View.VISIBLE);
			if (dualLense && mViewMode == ViewMode.SPHERE)
				mReset.setVisibility(View.VISIBLE);
		} else if (mIsPanelVisibile) {
			mIsPanelVisibile = false;

			TranslateAnimation topPanelAnimation = new TranslateAnimation(0, 0,
					0, -350);
			topPanelAnimation.setDuration(0);
			topPanelAnimation.setFillAfter(true);
			topPanelAnimation
					.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							topPanel.clearAnimation();
							if (dualLense && mViewMode == ViewMode.SPHERE)
								mReset.clearAnimation();
						}
					});
			topPanel.startAnimation(topPanelAnimation);
			if (dualLense && mViewMode == ViewMode.SPHERE) {
				mReset.startAnimation(topPanelAnimation);
			}

			TranslateAnimation bottomAnimation = new TranslateAnimation(0, 0,
					0, 600);
			bottomAnimation.setDuration(0);
			bottomAnimation.setFillAfter(true);
			bottomAnimation
					.setAnimationListener(new Animation.AnimationListener() {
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
			bottomPanel.startAnimation(bottomAnimation);

			bottomPanel.setVisibility(View.GONE);
			topPanel.setVisibility(View.GONE);
			if (dualLense && mViewMode == ViewMode.SPHERE)
				mReset.setVisibility(View.GONE);
            // Hiding the panels also hides the volume control and drops any open popup.
            if(llVolumeController.getVisibility()==View.VISIBLE){
                llVolumeController.setVisibility(View.GONE);
            }
            if(popupWindow != null ) {
                popupWindow.dismiss();
                popupWindow = null;
            }
		}
	}

	private void setControllersVisibility(Boolean visible) {
		if (visible) {
			middlePanel.setVisibility(View.VISIBLE);
			middlePanel2.setVisibility(View.INVISIBLE);
		} else {
			middlePanel2.setVisibility(View.VISIBLE);
			middlePanel.setVisibility(View.INVISIBLE);
		}
	}
	
	FrameCapture mFrameCapture;

	private class SaveFrame extends AsyncTask<Object, Void, String> {
		String filePath = "";

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Object... params) {
			// params[0] must be the Bitmap and params[1] the target path. The path is kept in
			// filePath so onPostExecute can scan it.
			filePath = (String) params[1];
			mFrameCapture.SaveImage((Bitmap) params[0], (String) params[1]);
			return "Captured";
		}

		@Override
		protected void onProgressUpdate(Void... nothing) {
		}

		@Override
		protected void onPostExecute(String result) {
			// The scan runs only after SaveImage returns, so the media store indexes the finished
			// file.
			MediaScannerConnection.scanFile(getApplicationContext(),
					new String[] { filePath }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
							Log.i("TAG", "Finished scanning " + filePath);
						}
					});
		}
	}

	private void saveFrameThread(Bitmap capturedBmp, String f) {
		new SaveFrame().execute(capturedBmp, f);
	}

	public void callTrim(String mPath){
		String filePath = mPath;
		Uri mUri = Uri.fromFile(new File(filePath));
		Intent tIntent = new Intent(this, TrimActivity.class);
		tIntent.putExtra("uri", mUri);
		tIntent.putExtra("VIDEO_OUTPUT_PATH", "/storage/emulated/0/DCIM/Gear 360/");
		try {
			// Request code 1 identifies the trim result. A failure to start the activity is
			// printed and otherwise ignored.
			startActivityForResult(tIntent, 1);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
