/*
 * Runs the video trim screen: it loads the video given by the intent, rejects files it cannot
 * edit, and lets the user choose a start and end with a thumbnail timeline while the clip plays in
 * a preview view. callTrim fills the path, duration, resolution, bitrate and frame rate, and the
 * UI steps in onCreate and onResume depend on these fields. Play and pause go through
 * onPreviewPause. A posted runnable moves the seek bar during playback and rewinds at the right
 * thumb. Export builds a resize job from the trim window and hands it to the shared
 * VPTrimApp.gResize service. When the job completes, the handler shows a toast and copies 360
 * metadata from the source file into the output.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.trimActivity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.AppLifeCycleHandler;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.DialogUtils;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ResolutionData;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.Utils;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.VPTrimApp;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimExternal.ShareviaObj;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimResize.Resize;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimVideoPreview.PreviewTimelineView;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimVideoPreview.VideoFilePreview;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.CustomCreationDateExtractor;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.CustomXYZExtractor;
import com.samsung.android.samsunggear360manager.util.SphericalMetaDataTool;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.XmpUtil;
import com.samsung.android.sdk.cover.Scover;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;
import com.samsung.android.transcode.core.PriEncodeVideo;
import com.samsung.android.transcode.util.PriCodecsHelper;

import java.io.IOException;
import java.text.NumberFormat;

/**
 * The activity is registered as the touch listener of the preview view, so every touch on the
 * video goes through onTouch and the gesture detector.
 */
public class TrimActivity extends BaseGalleryActivity implements View.OnTouchListener {
	private ScoverManager mCoverManager;
	private Scover mScover;
	/**
	 * This MIME type is added to the WAP push filter, so the MMS receiver only matches pushes that
	 * carry this type.
	 */
	private static final String MIME_TYPE = "application/vnd.wap.mms-message";
	private ImageView mYellowBox, mDragHolder, mPlayPause, mBack;
	private TextView mLeftText = null, mRightText = null, mExport;
	private ImageView mPlayBtnX = null;
	/**
	 * The trim bar manager is returned by mPreviewTimeline.init. It holds the left thumb, right
	 * thumb and seek bar positions in milliseconds, and later code reads every trim and seek value
	 * from it.
	 */
	private PreviewTimelineView.TrimBarManager mTrimBarMgr = null;
	private VideoFilePreview mPreview = null;
	private ImageView mPreview1 = null;
	private ShareviaObj resizeElem = null;
	private AlertDialog mProgress;
	private Uri mVideoUri;
	private String mVideoPath = null;
	/**
	 * True while the preview is not playing. onPreviewPause, onStopped, the phone listener and
	 * onResume all change it, and myRunnable only polls while it is false.
	 */
	private boolean mIsPaused = true;
	/**
	 * The clip length in milliseconds, taken from the file in checkForSupport. It sets the
	 * timeline range and the thumbnail spacing.
	 */
	private int mTotalDuration = 0;
	private ResolutionData mResolution, mResolutionForResize;
	private MediaExtractor mVideoExtractor;
	/**
	 * These values start at -1 to mean "not set". mOutputSize becomes Integer.MAX_VALUE in
	 * callTrim, and createResizeElement passes it to the resize job as both the file size and the
	 * max size.
	 */
	private long mSelectBarDuration = -1,
			mYellowBoxStartTime = -1,
			mSelectBarWidth = -1,
			mOutputSize = -1;
	/**
	 * The usable width of the timeline in pixels. setTimeline computes it, and getTimeFromPos
	 * divides by it, so that method only works after setTimeline has run.
	 */
	private int mTimelineWidth;
	private boolean spookyBehaviorOfTrim = false;
	private static final String TAG = "TrimActivity";
	/**
	 * A static reference to the activity that ran onCreate most recently. It is not cleared in
	 * onDestroy.
	 */
	private static TrimActivity _instance;
    private GestureDetector gestureDetector;
	private boolean playFlagCall = false;

	/**
	 * Returns the instance stored by the latest onCreate. This can be null before any instance has
	 * been created.
	 */
	public static TrimActivity getInstance() {
		return _instance;
	}

	/**
	 * Maps a pixel offset on the timeline to a time in milliseconds. The multiply comes before the
	 * divide so that long division keeps the precision: with 60000 ms, a width of 1000 px and pos
	 * 250, the result is 60000*250/1000 = 15000 ms.
	 */
	private long getTimeFromPos(long pos) {
		return mTotalDuration * pos / mTimelineWidth;
	}

	/**
	 * Keeps the selection window inside the timeline by clamping its centre to the range [half
	 * width, timeline width minus half width]. With a timeline of 1000 px and a window of 200 px,
	 * a drag to 50 becomes 100 and a drag to 950 becomes 900.
	 */
	private void dragSelectWindow(long dragXPos) {
		if (dragXPos < mSelectBarWidth / 2) {
			dragXPos = mSelectBarWidth / 2;
		} else if (dragXPos > mTimelineWidth - mSelectBarWidth / 2) {
			dragXPos = mTimelineWidth - mSelectBarWidth / 2;
		}

		// dragXPos is measured from the start of the track, so the left margin is added back to
		// get the screen x of the window's left edge.
		mYellowBox.setX(getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_left) + dragXPos - mSelectBarWidth / 2);

		//center align the drag holder
		mDragHolder.setX(mYellowBox.getX() + (mYellowBox.getWidth() - mDragHolder.getWidth()) / 2);

		// The trim bar gets the left edge of the window, not its centre, so the half width is
		// taken off again.
		mTrimBarMgr.setSelectBarPosition(dragXPos - mSelectBarWidth / 2);
	}

	/**
	 * Holds the result of PriEncodeVideo.askRewritable. It is passed to every startResizeService
	 * call, and save recomputes it when the output size changes.
	 */
	private boolean isRewriteMode = false;
	/**
	 * Set when the user touches the timeline and cleared after an export toast. While it is true,
	 * the back key and back button show dialog 801 instead of finishing.
	 */
	private boolean isExportDialog = false;
	protected ActionBar mActionBar = null;
	/**
	 * Trim positions restored from the saved bundle. They stay -1 on a fresh start, and
	 * setTimeline then falls back to 0 and mTotalDuration.
	 */
	private int startPosTrim = -1, endPosTrim = -1, seekPosTrim = -1;
	private boolean orientationPlayPaused = true;

	/**
	 * Setup order matters here. callTrim must fill the video fields before any view is built.
	 * prepareUI must find the text views before setTimeline lays them out. setTimeline must create
	 * mTrimBarMgr before the restored seek position is applied.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("para", "rowan oncreate");
		// These counters belong to the base activity. They start at zero for each trim session,
		// and MSG_SHOW_TOAST increments them.
		mTrimCount = 0;
		mTrimCountPlayer = 0;
		super.onCreate(savedInstanceState);
		isExportDialog = false;
		// The rotation animation is set before the layout is inflated, so rotating the screen
		// jumps instead of animating.
		stopRotationAnimation();

		_instance = this;
		// The keys match those written in onSaveInstanceState. The values are read back as
		// positions in milliseconds.
		if (savedInstanceState != null) {
			startPosTrim = savedInstanceState.getInt("startPos");
			endPosTrim = savedInstanceState.getInt("endPos");
			seekPosTrim = savedInstanceState.getInt("seekPos");
			savedInstanceState.getBoolean("mediaPlayerPlaying");
		}
		// Resets the static thumbnail state to 0 (loading). fetchThumbnails then sets it to 2 when
		// finished, and onConfigurationChanged sets it to 1 to ask for a restart.
		PreviewTimelineView.finishThumbnailLoading = 0;

		// callTrim may call finish for unsupported files. Its IOException comes from creating the
		// extractor and is only printed.
		try {
			Intent intentObj = getIntent();
			callTrim(intentObj);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the file was rejected, no views are created. onResume checks isFinishing again for
		// the same reason.
		if (isFinishing()) {
			return;
		}
		setVideoView();
		prepareUI();

		setTimeline(false);
		registerforReceivers();
		// On a fresh start both values are -1, so nothing is restored. After a rotation or
		// restore, a seek position that differs from the left thumb puts the seek bar back and
		// shows its time.
		if (seekPosTrim != startPosTrim) {
			mTrimBarMgr.setSeekBarPosition(seekPosTrim);
			mTrimBarMgr.showSeekbar(true);
			mLeftText.setText(getTimeInText(seekPosTrim));
			Log.d("sfsdf", "rowan completed on create:" + getTimeInText(seekPosTrim));
		}
		if (mPreview != null)
			mPreview.onOrientationChanged();

		mPlayPause.setImageResource(R.drawable.gallery_ic_detail_video);
	}

	/**
	 * Saves the three trim bar positions in milliseconds under the keys that onCreate reads. It
	 * reads mTrimBarMgr, so setTimeline must have run first.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("startPos", mTrimBarMgr.getLeftThumbPosition());
		outState.putInt("endPos", mTrimBarMgr.getRightThumbPosition());
		outState.putInt("seekPos", mTrimBarMgr.getSeekBarPosition());
		Log.d("aaa", "rowan saving " + mTrimBarMgr.getRightThumbPosition() + " " + mTrimBarMgr.getSeekBarPosition());
		outState.putBoolean("mediaPlayerPlaying", !orientationPlayPaused);
	}

	/**
	 * Counts completed exports across all instances, starting at 1. onMediaScanningCompleted
	 * increments it before using it to shift the date taken, so each export gets a different date.
	 */
	static int exportCount = 1;
    private int lensVal;
	
	/**
	 * Reads the output folder and the input file from the intent, checks that the file can be
	 * edited, then collects the values that the export dialog and the resize job need: resolution,
	 * frame rate, bitrate, lens type and rewrite mode.
	 */
	private void callTrim(Intent intentObj) throws IOException {
		// The largest int value, used as the output size limit for the resize job.
		mOutputSize = Integer.MAX_VALUE;
		OUTPUT_PATH = intentObj.getStringExtra("VIDEO_OUTPUT_PATH");
		// checkForSupport fills mVideoPath, mTotalDuration and mResolution, or finishes the
		// activity. The early return keeps the rest of the method away from unset fields.
		checkForSupport(intentObj);
		if (isFinishing()) {
			return;
		}

		try {
			// The resize resolution starts as a copy of the source resolution, so the first
			// rewrite check compares equal sizes. save changes it when the user picks another
			// size.
			mResolutionForResize = new ResolutionData();
			mResolutionForResize.width = mResolution.width;
			mResolutionForResize.height = mResolution.height;
			setResolutionDataForResize();
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		// The same "uri" extra is read again here, and inputFilePath is resolved with the same
		// path lookup that checkForSupport uses.
		mVideoUri = (Uri) intentObj.getParcelableExtra(URI);
		inputFilePath = getVEEditFilePath(mVideoUri);
		Trace.d(Trace.Tag.MEDIA_VIEWER, "TrimActivity, callTrim, inputFilePath = " + inputFilePath);
		// The extractor stays open for the life of the activity and is released in onDestroy.
		mVideoExtractor = PriCodecsHelper.createExtractor(inputFilePath);
		int videoTrack = PriCodecsHelper.getAndSelectVideoTrackIndex(mVideoExtractor);
		MediaFormat inputFormat = mVideoExtractor.getTrackFormat(videoTrack);
		// Frame rate and bitrate stay 0 when the container lacks them or the bitrate text does not
		// parse. The export dialog receives these zeros.
		sourceFrameRate = 0;
		try{
			sourceFrameRate = inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
			Log.d("frameRate","input frameRate:"+sourceFrameRate);
		}catch(Exception e){
			Log.d("frameRate","Not found");
		}
        // MediaMetadataRetriever returns the bitrate as text. parseInt throws on null or
        // non-numeric values, and the catch leaves bitRateVal unchanged.
        try{
		MediaMetadataRetriever metaData = new MediaMetadataRetriever();
			metaData.setDataSource(inputFilePath);
			tmpBitrate = metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
			metaData.release();
			bitRateVal = Integer.parseInt(tmpBitrate);
			Log.d("bitRateVal","input bitrate: "+bitRateVal);
		}catch(Exception e){
			Log.d("bitrate","Not found");
		}

        // The lens type depends on the aspect ratio. A frame exactly twice as wide as it is high
        // gives 2: for example, 3840x1920 gives 2 and 1920x1080 gives 1. The handler uses this
        // value to pick which metadata writer to call after export.
        if (mResolution.height * 2 != mResolution.width) {
            lensVal = 1;
        } else if (mResolution.height * 2 == mResolution.width) {
            lensVal = 2;
        } else {
            lensVal = -1;
        }
		Log.d("vidwid","width:"+mResolutionForResize.width+"height:"+mResolutionForResize.height);
		// The rewrite flag is computed from the source size and the target size, which are still
		// equal at this point.
		isRewriteMode = PriEncodeVideo.askRewritable(mVideoPath, mResolution.width, mResolution.height,
				mResolutionForResize.width, mResolutionForResize.height);
		Log.d(TAG, "Rewrite Mode: " + isRewriteMode);
	}

	/**
	 * Finishes the activity, with a toast, when the intent is null, the path cannot be resolved,
	 * the format is not supported, the clip is shorter than 2000 ms, or the resolution is above
	 * 3840x2160. Any exception inside the checks is printed, and the flag keeps the value it had
	 * at that point.
	 */
	private void checkForSupport(Intent intentObj) {
		boolean isFormatSupported = true;
		if (intentObj != null) {
			try {
				mVideoUri = (Uri) intentObj.getParcelableExtra(URI);
				String lURIStr = getVEEditFilePath(mVideoUri);
				// If null return to gallery
				if (lURIStr == null) {
					isFormatSupported = false;
				} else {
					mVideoPath = lURIStr;
					// The duration is cast to int milliseconds. Later code divides it for the
					// thumbnail gaps and the poll interval.
					mTotalDuration = (int) Utils.getVideoDurationByPath(mVideoPath);
					mResolution = Utils.getVideoResolutionFromURI(mVideoPath);
				}

				if (!Utils.isSupportedFormat(mVideoPath)) {
					isFormatSupported = false;
				}


				// Clips under two seconds are rejected, so the trim window always has at least
				// 2000 ms to work with.
				if (mTotalDuration < 2000) {
					isFormatSupported = false;
				}

				if (mResolution != null) {
					// An oversized resolution shows its own toast, and the general "cannot edit"
					// toast below is shown as well.
					if (mResolution.width > 3840 || mResolution.height > 2160) {
						Toast.makeText(this, getResources().getString(R.string.SS_UNSUPPORTED_RESOLUTION), Toast.LENGTH_SHORT).show();
						isFormatSupported =  false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!isFormatSupported) {
				Toast.makeText(this, getResources().getString(R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP)
						, Toast.LENGTH_SHORT).show();
				this.finish();
			}
		} else {
			finish();
		}
	}

	/**
	 * Looks up the controls, hides the action bar, and wires the play, export and back buttons.
	 * The selection window and its drag holder stay hidden, with no touch listeners.
	 */
	private void prepareUI() {
		mActionBar = getActionBar();
		mActionBar.hide();

		mPlayPause = (ImageView) findViewById(R.id.btnPreview); // play/pause button
		mYellowBox = (ImageView) findViewById(R.id.yellow_box);
		mDragHolder = (ImageView) findViewById(R.id.drag_holder);
		mLeftText = (TextView) findViewById(R.id.leftTime); // left text of trim bar
		mRightText = (TextView) findViewById(R.id.rightTime); // right text of trim bar
		mExport = (TextView) findViewById(R.id.btn_export); // export button

		mBack = (ImageView) findViewById(R.id.btn_back_trim); // back button
		findViewById(R.id.btn_export).setFocusable(true);
		findViewById(R.id.btn_back_trim).setFocusable(true);

		// register listeners
		mPlayPause.setOnClickListener(mClickListener);
		mExport.setOnClickListener(mClickListenerExport);
		mBack.setOnClickListener(mClickListenerBack);
		// The yellow selection box and its holder are hidden, and their touch listeners are
		// cleared.
		mYellowBox.setVisibility(View.GONE);

		mDragHolder.setVisibility(View.GONE);
		mDragHolder.setOnTouchListener(null);
		mYellowBox.setOnTouchListener(null);
		// The left label starts at zero. setTimeline and onResume later replace it with the offset
		// from the left thumb.
		mLeftText.setText(getTimeInText(0));
		Log.d("sdsd", "rowan completed prepareUI:" + getTimeInText(0));
	}

	/**
	 * Registers the storage, SMS and MMS receivers and the call state listener. onDestroy
	 * unregisters all of them, each inside its own try.
	 */
	private void registerforReceivers() {
		IntentFilter mountFilter = new IntentFilter();
		mountFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		mountFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		mountFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		mountFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		// Storage broadcasts carry the mount point as a file URI, so the filter needs the "file"
		// scheme to match them.
		mountFilter.addDataScheme("file");
		registerReceiver(mGlobalBroadcastReceiver, mountFilter);
		//Listen for incoming SMS or MMS while editing
		IntentFilter smsFilter = new IntentFilter();
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(smsReceiver, smsFilter);
		// The MMS filter matches the WAP push action and the MMS MIME type. A bad type is only
		// printed, and the filter is registered anyway.
		IntentFilter mmsFilter = new IntentFilter(MMS_RECEIVED);
		try {
			mmsFilter.addDataType(MIME_TYPE);
		} catch (IntentFilter.MalformedMimeTypeException e) {
			e.printStackTrace();
		}
		// Call state changes reach phoneStateListener. onResume registers it again, and onDestroy
		// stops it with LISTEN_NONE.
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		registerReceiver(mmsReceiver, mmsFilter);
	}

	/**
	 * An incoming SMS cancels a running resize job through the shared gResize service. Playback is
	 * left as it is.
	 */
	private BroadcastReceiver smsReceiver = new BroadcastReceiver() {

		// callback method used to get notification
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action != null) {
					// check if this is new SMS message arrived
					if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
						if (VPTrimApp.gResize != null && VPTrimApp.gResize.isResizeRunning()) {
							VPTrimApp.gResize.onResizeProgressCancelled();
						}
					}
				}
			}
		}
	};
	/**
	 * The action string for WAP push. mmsReceiver reacts to it in the same way smsReceiver reacts
	 * to SMS: it cancels a running resize.
	 */
	private static final String MMS_RECEIVED = "android.provider.Telephony.WAP_PUSH_RECEIVED";
	//Listen for incoming SMS or MMS while editing
	private BroadcastReceiver mmsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action != null) {
					if (action.equals(MMS_RECEIVED)) {

						if (VPTrimApp.gResize != null && VPTrimApp.gResize.isResizeRunning()) {
							VPTrimApp.gResize.onResizeProgressCancelled();
						}
					}
				}
			}
		}
	};

	/**
	 * Sets fixed video and audio codec codes on the resize resolution. createResizeElement copies
	 * these codes into the job.
	 */
	private void setResolutionDataForResize() {
		mResolutionForResize.videoCodecType = 4;
		mResolutionForResize.audioCodecType = 2;
		System.out.println("setResolutionDataForResize: " + mResolutionForResize.videoCodecType + " " +
				mResolutionForResize.audioCodecType);
	}

	/**
	 * Builds the resize job for the whole clip, from 0 to its duration, at the current resize
	 * resolution, with a free output file name next to the input. save later replaces the times
	 * and the output name with the trim window and the user's name.
	 */
	private ShareviaObj createResizeElement(String lURL) {
		MediaMetadataRetriever retriever = Utils.getRetrieverForSource(lURL);
		int lDuration = Utils.getVideoDuration(retriever, lURL);
		boolean isUHDVideo = Utils.isUHDVideo(retriever);
		// The retriever is released right after reading the duration and the UHD flag, before the
		// job object is built.
		Utils.releaseRetriever(retriever);
		ShareviaObj resizeObj = new ShareviaObj();
		resizeObj.setOutputFileSize(mOutputSize);
		resizeObj.setResizeWidth(mResolutionForResize.width);
		resizeObj.setResizeHeight(mResolutionForResize.height);
		resizeObj.setResizeInputFilename(lURL);
		resizeObj.setResizeOutputFilename(Utils.getNextAvailableName(lURL));
		resizeObj.setResizeStartTime(0);
		resizeObj.setResizeEndTime(lDuration);
		resizeObj.setResizemaxSize((int) mOutputSize);
		resizeObj.setResizeVideoCodec(mResolutionForResize.videoCodecType);
		resizeObj.setResizeAudioCodec(mResolutionForResize.audioCodecType);
		resizeObj.setFlagForUHDVideo(isUHDVideo);
		return resizeObj;
	}

	/**
	 * Sets the window rotation animation to jump cut, so the window does not animate its rotation.
	 */
	@SuppressLint("NewApi")
	private void stopRotationAnimation() {
		Window window = getWindow();
		WindowManager.LayoutParams windowParam = window.getAttributes();
		windowParam.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_JUMPCUT;
		window.setAttributes(windowParam);
	}

	/**
	 * Inflates the layout and prepares the preview. The preview gets touch, gesture, prepared and
	 * adapter callbacks, then a player is created and given the video URI. Play is allowed only
	 * when no resize is running.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void setVideoView() {
		Log.d("AAA", "rowan set video view");
		// setContentView must run before any findViewById call in this class.
		setContentView(R.layout.activity_trim);
		mPreview = (VideoFilePreview) findViewById(R.id.previewframe);
		if (mPreview != null) {
			mPreview.setOnTouchListener(this);
		}
		// The detector turns raw touches on the preview, which arrive through onTouch, into single
		// taps and double taps for GestureListener.
		gestureDetector = new GestureDetector(getApplicationContext(), new GestureListener());
		mPreview1 = (ImageView) findViewById(R.id.previewframe1); // polaroid
		mPreview1.setVisibility(View.GONE);
		if (mPreview != null) {
			mPreview.setOnPreparedListener(mPreviewPreparedListener);
			mPreview.setAdapter(mPreviewListener);
			// The player must exist before prepareVideo hands the preview the URI.
			mPreview.createMediaPlayer();
		}
		prepareVideo();

		if (mPreview != null) {
			mPreview.seekTo(seekPosTrim);
		}
		// When a resize job is running, orientationChangePlay(false) keeps the preview from
		// playing while the encoder works.
		if (mPreview != null && VPTrimApp.gResize.isResizeRunning()) {
			mPreview.orientationChangePlay(false);
		} else if (mPreview != null)
			mPreview.orientationChangePlay(true);

		if (mPreview != null) {
			mPreview.orientationChanged(seekPosTrim);
		}
		// After the saved seek position is passed to orientationChanged, the preview is moved to
		// 0. The prepared listener later seeks to the left thumb.
		if (mPreview != null) {
			mPreview.seekTo(0);
		}

	}

	/**
	 * Sizes the timeline and the time labels, then creates mTrimBarMgr with the saved or default
	 * trim positions and starts thumbnail loading. The isLandscapeMode argument is not read.
	 */
	private void setTimeline(boolean isLandscapeMode) {
		// find thumbnail trimBar view
		mPreviewTimeline = (PreviewTimelineView) findViewById(R.id.trimBarView);
		//calculate dragable area
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mTimelineWidth = getResources().getDisplayMetrics().widthPixels -
					getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_left_photoring) * 2;
		} else {
			mTimelineWidth = getResources().getDisplayMetrics().heightPixels -
					getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_left_photoring) * 2;
		}
		// The final width is the screen width minus the left margin on both sides. For example,
		// 1080 px with a 40 px margin gives 1000 px.
		mTimelineWidth = getResources().getDisplayMetrics().widthPixels -
				getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_left_photoring) * 2;

		mPreviewTimeline.setBackgroundResource(R.color.video_editor_transparent);
		// The bar height and side margins come from resources, and the two labels get matching
		// bottom and side margins.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPreviewTimeline.getLayoutParams();
		params.height = getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_height_photoring);
		params.leftMargin = getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_photoring);
		params.rightMargin = getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_photoring);
		mPreviewTimeline.setLayoutParams(params);

		RelativeLayout.LayoutParams paramsleftText = (RelativeLayout.LayoutParams) mLeftText.getLayoutParams();
		paramsleftText.bottomMargin = getResources().getDimensionPixelSize(R.dimen.video_editor_trim_text_margin_bottom_photoring);
		paramsleftText.leftMargin = getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_left_photoring);
		mLeftText.setLayoutParams(paramsleftText);

		RelativeLayout.LayoutParams paramsrightText = (RelativeLayout.LayoutParams) mRightText.getLayoutParams();
		paramsrightText.bottomMargin = getResources().getDimensionPixelSize(R.dimen.video_editor_trim_text_margin_bottom_photoring);
		paramsrightText.rightMargin = getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_right_photoring);
		mRightText.setLayoutParams(paramsrightText);

		// With no saved state this is init(0, mTotalDuration, 0, 0, mTotalDuration). An end of 0
		// or less counts as unset and becomes the full clip.
		mTrimBarMgr = mPreviewTimeline.init(startPosTrim >= 0 ? startPosTrim : 0,
				endPosTrim > 0 ? endPosTrim : mTotalDuration, seekPosTrim >= 0 ? seekPosTrim : 0
				, 0, mTotalDuration, new BarEventHandler());
		mLeftText.setText(getTimeInText(0));
		Log.d("sdsd", "rowan completed settimeline:" + mTotalDuration);
		mRightText.setText(getTimeInText(mTotalDuration));
		if (mPreview != null) {
			// The preview is moved to the left thumb, so the first visible frame is the start of
			// the trim window.
			mPreview.seekTo(mTrimBarMgr.getLeftThumbPosition());
		}
		int height = getResources().getDisplayMetrics().heightPixels;
		mPreviewTimeline.setScreenHeight(height);
		Log.d("aaa", "rowan fetch3");
		// Thumbnails load in steps that post themselves to the timeline view. Setup does not wait
		// for them.
		fetchThumbnails();
	}

	/**
	 * Shows a still frame from the seek position, refreshes the labels, then either builds the
	 * resize job (first resume), holds the preview while a resize runs, or rebuilds the player and
	 * resumes where playback stopped.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// onCreate may have finished the activity before building any views, and the code below
		// would then use null fields.
		if (isFinishing()) {
			return;
		}
		Log.d("seq", "TrimActivity->onResume");
		mPreviewTimeline.adjustRightThumb();
		// When the name dialog's text field exists, the keyboard is shown again 100 ms later,
		// after the window regains focus.
		if (DialogUtils.etext != null) {
			DialogUtils.etext.postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(DialogUtils.etext, InputMethodManager.SHOW_IMPLICIT);
				}
			}, 100);

		}

		// getFrameAtTime takes microseconds, so the millisecond seek position is multiplied by
		// 1000. The frame covers the preview until playback restarts.
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(mVideoPath);
		Bitmap bmpCover = retriever.getFrameAtTime(mTrimBarMgr.getSeekBarPosition() * 1000L);
		Utils.releaseRetriever(retriever);
		mPreview1.setImageBitmap(bmpCover);
		mPreview1.setVisibility(View.VISIBLE);
		if (mPreview != null) {
			mPreview.setAdapter(mPreviewListener);
		}
		// Tells the next myRunnable pass to take the seek bar position once, instead of the
		// player's position.
		PreviewTimelineView.onResumeAnomaly = true;
		// Both labels show times relative to the left thumb. With left at 5000 and seek at 12000
		// ms, the left label reads 00:00:07.
		int temp = mTrimBarMgr.getSeekBarPosition() - mTrimBarMgr.getLeftThumbPosition();
		mLeftText.setText(getTimeInText(temp));
		Log.d("lefttime", "Time ->seek:" + mTrimBarMgr.getSeekBarPosition() + " left:" + mTrimBarMgr.getLeftThumbPosition());
		mRightText.setText(getTimeInText(mTrimBarMgr.getRightThumbPosition() - mTrimBarMgr.getLeftThumbPosition()));

		Log.d("aas", "rowan on resume creating");
		// resizeElem is null only on the first resume, so the full-clip job is created exactly
		// once per activity.
		if (resizeElem == null) {
			Log.d("aas", "rowan on resume creating 0");
			resizeElem = createResizeElement(mVideoPath);
			prepareVideo();
		} else if (VPTrimApp.gResize != null && VPTrimApp.gResize.isResizeRunning()) {
			Log.d("aas", "rowan on resume creating 1");
			if (mPreview != null) {
				mPreview.playOnResume = false;
				mPreview.reset();
			}
		} else {
			// A new player is created because onPause stopped and reset the old one.
			Log.d("aas", "rowan on resume creating " + mTrimBarMgr.getSeekBarPosition());
			if (mPreview != null) {
				mPreview.createMediaPlayer();
				mPreview.orientationChangePlay(false);
				mPreview.orientationChanged(mTrimBarMgr.getSeekBarPosition());
			}
			mLeftText.setText(getTimeInText(mTrimBarMgr.getSeekBarPosition() - mTrimBarMgr.getLeftThumbPosition()));
			prepareVideo();

			// Blocks the UI thread for 500 ms after setting the data source, before seeking.
			// Removing the delay changes when the seek reaches the new player.
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (mPreview != null) {
				mPreview.seekTo(mTrimBarMgr.getSeekBarPosition());
			}

			// When playback is resumed, the play button is hidden and the seek bar polling starts
			// again.
			if (mPreview != null && mPreview.playOnResume) {
				mIsPaused = false;
				mPlayPause.setVisibility(View.GONE);
				startSeekbarUpdate();
			}
		}
		// The headset receiver is registered here and unregistered in onPause, so it is only
		// active while the activity is resumed.
		if (mPreview != null) {
			mPreview.registerForHeadSetUnplugged();
		}
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		Log.d("aas", "rowan on resume creating 3");
	}

	/**
	 * Pauses playback and stops the seek polling unless a resize is running, then stops and resets
	 * the player. The adapter is detached so preview callbacks stop until onResume sets it again.
	 */
	@Override
	protected void onPause() {

		super.onPause();
		if (mPreview != null) {
			Log.d("gms:", " mIsPaused:" + mIsPaused + " mPreview.playOnResume" + mPreview.playOnResume);
			if (!mIsPaused)
				mPreview.playOnResume = true;
			else
				mPreview.playOnResume = false;
			mPreview.playOnResume = false;

		}
		// While a resize runs, the pause and polling steps are skipped. The stop and reset below
		// still happen.
		if (VPTrimApp.gResize != null && !VPTrimApp.gResize.isResizeRunning()) {
			onPreviewPause(false, false);
			removeCallbacks();
		}
		if (mPreview != null) {
			Log.d("AAA", "rowan on pause ");

			mPreview.stop();

			// Detaching the adapter stops error, completion and focus callbacks from reaching this
			// activity while it is paused.
			mPreview.setAdapter(null);

			mPlayPause.setVisibility(View.VISIBLE);
			mPlayPause.setImageResource(R.drawable.gallery_ic_detail_video);
			mPreview.reset();
			//unregistering resources while pausing
			mPreview.unRegisterForHeadSetUnplugged();
		}
	}

	/**
	 * Builds the dialog for a given id: 800 opens the export dialog, 801 the back-pressed dialog,
	 * and 804 the resize progress. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog lDialog = null;
		// Rounds the trim length up to whole seconds. For example, 12001 ms gives (12001+999)/1000
		// = 13. Both dialogs receive this value along with bitrate, lens type and frame rate.
		long trimDuration = (mTrimBarMgr.getRightThumbPosition() - mTrimBarMgr.getLeftThumbPosition() + 999) / 1000; // include ms

		switch (id) {
			case 800:
				Log.d("outputsize", "bitrate:" + tmpBitrate + " duration:" + trimDuration);
				// Keeps the soft keyboard visible while the dialog is shown.
				lDialog = DialogUtils.createTrimDialog(this, mVideoPath, false, bitRateVal, trimDuration, lensVal, sourceFrameRate);
				lDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				break;
			case 801:
				lDialog = DialogUtils.createBackPressedDialog(this, mVideoPath, true, bitRateVal, trimDuration, lensVal, sourceFrameRate);
				lDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				break;
			// The progress dialog is only built while a resize runs. Otherwise the last mProgress,
			// which may be null, is returned.
			case 804:
				if (VPTrimApp.gResize.isResizeRunning()) {
					mProgress = DialogUtils.createResizeProgressDialog(this, VPTrimApp.gResize);
				}
				lDialog = mProgress;
				break;
			default:
				break;
		}
		return lDialog;
	}


	/**
	 * Back pauses playback, then asks for confirmation if the timeline was touched, or finishes
	 * otherwise. Escape always asks. Other keys return false so the system handles them.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // handle back and escape key
		boolean lReturn = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				onPreviewPause(false, false);
				if (isExportDialog) {
					showDialog(801);
				} else {
					finish();
				}
				break;
			case KeyEvent.KEYCODE_ESCAPE:
				showDialog(801);
				break;
			default:
				lReturn = false;
				break;
		}
		return lReturn;
	}

	/**
	 * Sets a cancelled result and finishes after 500 ms through the handler's MSG_FINISH_ACTIVITY.
	 */
	private void cancel() { // exit trim app
		setResult(RESULT_CANCELED);
		handler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 500);
	}

	/**
	 * Formats milliseconds as hours, minutes and seconds with two-digit fields and a trailing
	 * space. For example, 3725000 ms gives 3725 s, then "05", then "02:05", then "01:02:05 ".
	 * Milliseconds below one second are dropped.
	 */
	static public String getTimeInText(long millisecond) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumIntegerDigits(2);
		StringBuilder builder = new StringBuilder();
		long second = millisecond / 1000;
		builder.append(nf.format(second % 60));
		second /= 60;
		builder.insert(0, nf.format(second % 60) + ":");
		second /= 60;
		builder.insert(0, nf.format(second) + ":");
		builder.append(" ");
		return builder.toString();
	}

	/**
	 * Refreshes both labels after a pause. The left label shows the playback offset from the left
	 * thumb, or the stored window start when errorScenario is set.
	 */
	private void initPausedScreen(boolean errorScenario) {
		// show polaroid
		if (!isFinishing()) {

			// The labels are only updated while the app is in the foreground.
			if (AppLifeCycleHandler.isApplicationInForeground()) {
				try {
					Log.d("cannotplay", "try--------initPausedScreen----");
					if (errorScenario)
						mLeftText.setText(getTimeInText(mYellowBoxStartTime));
					else
						mLeftText.setText(getTimeInText(mPreview.getCurrentPosition() - mTrimBarMgr.getLeftThumbPosition()));
				} catch (Exception e) {
					// If reading the player position throws, the preview is reset and given the
					// data again, and the label falls back to the stored window start.
					Log.d("cannotplay", "catch--------initPausedScreen----");
					mPreview.reset();
					prepareVideo();
					mLeftText.setText(getTimeInText(mYellowBoxStartTime));
				}
				mRightText.setText(getTimeInText(mTrimBarMgr.getRightThumbPosition() - mTrimBarMgr.getLeftThumbPosition()));

			}
		}
	}

	/**
	 * playOnOff true starts playback at the seek bar. mIsPaused is cleared only when play reports
	 * success. playOnOff false pauses only if the preview is currently playing. In every case
	 * where the preview is left paused, the labels are refreshed.
	 */
	private void onPreviewPause(boolean playOnOff, boolean isErrorScenario) {
		if (mPreview != null) {
			Log.d("gms1", "alrighty then preview:" + mPreview);
			if (playOnOff) {
				Log.d("gms1", "alrighty then preview: (in if )" + mPreview);
				Log.d("AAA", "onpreviewPause " + mTrimBarMgr.getSeekBarPosition());
				// Playback always starts from the seek bar position, so it resumes where the user
				// left the bar, not at the player's last position.
				boolean isPlayStarted = mPreview.play(mTrimBarMgr.getSeekBarPosition(), false);
				Log.d("cannotplay", "isPlayStarted:" + isPlayStarted);

				if (isPlayStarted) {
					mIsPaused = false;
					mPlayPause.setVisibility(View.GONE);
				}

			} else //show pause
			{
				// Checking mIsPaused stops pause from being sent to a player that is already
				// paused.
				if (!mIsPaused) {
					mPreview.pause();

					mIsPaused = true;
					mPlayPause.setImageResource(R.drawable.gallery_ic_detail_video);
				}
			}
			if (mIsPaused) {
				initPausedScreen(isErrorScenario);
				Log.d("cannotplay", "cal initPausedScreen():");

			}
			Log.d("cannotplay", "at onpreviewPause -> mTrimCount:" + mTrimCount + " mIsPaused:" + mIsPaused);

		}
	}


	/**
	 * Rebuilds the player from the URI and shows the paused screen in error mode. This is used
	 * after a failed or finished resize, because save stopped and reset the preview.
	 */
	private void resetMediaPreview() {
		mPreview.reset();
		prepareVideo();
		mLastPlayedPos = -1;
		onPreviewPause(false, true);
	}


	/**
	 * Starts the export of the current trim window. It stops the preview behind a still first
	 * frame, sets the job's start and end from the thumbs and names the output inside OUTPUT_PATH,
	 * then runs the resize service. A nonzero resID also changes the output resolution.
	 */
	public void save(String name, int resID, int widthOut, int heightOut, int outputBitRate) { // start resize job to save video

		Log.d("seq", "TrimActivity->save");
		// The frame at time 0 is shown in the placeholder image while the preview is stopped.
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(mVideoPath);
		Bitmap bitmap = retriever.getFrameAtTime(0);
		Utils.releaseRetriever(retriever);
		d = new BitmapDrawable(getResources(), bitmap);

		mPreview1.setImageBitmap(bitmap);
		mPreview1.setVisibility(View.VISIBLE);
		mPreview.stop();
		mPreview.reset();

		// The job times are the thumb positions in milliseconds, so only the selected window is
		// encoded.
		resizeElem.setResizeStartTime(mTrimBarMgr.getLeftThumbPosition());
		resizeElem.setResizeEndTime(mTrimBarMgr.getRightThumbPosition());
		// The name is joined directly to OUTPUT_PATH, so the folder string must end with a path
		// separator to place the file inside it.
		resizeElem.setResizeOutputFilename(OUTPUT_PATH + name + ".mp4");

		resizeElem.setOutputBitRate(outputBitRate);

		removeDialog(800);
		try {
			// With resID 0, the resolution and rewrite flag from callTrim are kept.
			if (resID == 0) {
				//normal export
				Log.d("AAA", "rowan >> isRewriteMode:" + isRewriteMode);
				// A false return means the job did not start. The preview is rebuilt and returned
				// to the seek position the user had.
				if (VPTrimApp.gResize.startResizeService(this, resizeElem, new ResAdapter(), isRewriteMode) == false) {
					int val = mTrimBarMgr.getSeekBarPosition();
					resetMediaPreview();
					mPreview.seekTo(val);
				}

			} else {
				//normal resize
				Log.d("isRewriteMode", "isRewriteMode:" + isRewriteMode);
				// The chosen size goes into the shared resize resolution and into the job, and the
				// rewrite check is run again with the new target.
				mResolutionForResize.width = widthOut;
				mResolutionForResize.height = heightOut;

				resizeElem.setResizeWidth(mResolutionForResize.width);
				resizeElem.setResizeHeight(mResolutionForResize.height);
				isRewriteMode = PriEncodeVideo.askRewritable(resizeElem.getResizeInputFilename(), mResolution.width, mResolution.height, 
						mResolutionForResize.width, mResolutionForResize.height);

				if (VPTrimApp.gResize.startResizeService(this, resizeElem, new ResAdapter(), isRewriteMode) == false) {
					int val = mTrimBarMgr.getSeekBarPosition();
					resetMediaPreview();
					mPreview.seekTo(val);
				}
			}
			// After the job starts, a seek bar past the left thumb marks the preview as paused and
			// keeps the seek bar visible.
			if (mTrimBarMgr.getSeekBarPosition() > mTrimBarMgr.getLeftThumbPosition())
				mIsPaused = true;
			else
				mIsPaused = false;

			if (mIsPaused) //paused scenario within trim
				mTrimBarMgr.showSeekbar(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Groups resize settings with zero and empty defaults. No other code in this class creates it.
	 */
	private static class ResizingParameters {
		int width = 0;
		int height = 0;
		String outFileName = "";
		String inputFileName = "";
		int maxSizeKB = 0;
		int videoCodec = 0;
		int audioCodec = 0;
	}


	/**
	 * Points the job at a fixed input file, sets the output size to the resize resolution, and
	 * starts the service again. mResolution is replaced by mResolutionForResize first, so the
	 * rewrite check compares equal sizes.
	 */
	void trimAfterResize() {
			Log.d("AAA", "trimafterresize");
			String lURL = "/storage/emulated/0/DCIM/Gear 360/pri.mp4";
			resizeElem.setResizeInputFilename(lURL);
			resizeElem.setResizeWidth(mResolutionForResize.width);
			resizeElem.setResizeHeight(mResolutionForResize.height);
			mResolution = mResolutionForResize;
			isRewriteMode = PriEncodeVideo.askRewritable(lURL, mResolution.width, mResolution.height, mResolutionForResize.width, mResolutionForResize.height);
			Log.d("AAA", "rowan + " + isRewriteMode);
			try {
				VPTrimApp.gResize.startResizeService(this, resizeElem, new ResAdapter(), isRewriteMode);
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Receives resize service events. It restores the preview after a cancel or a completion, and
	 * reports the scanned output URI as the activity result.
	 */
	private class ResAdapter extends Resize.Adapter {
		@Override
		public void onResizeFailed() {
			TrimActivity.this.finish();
		}

		@Override
		public void onResizeCancelled() {
			// Rebuilds the player, seeks to the left thumb, waits 500 ms on the calling thread,
			// then hides the still frame that save showed.
			resetMediaPreview();
			mPreview.seekTo(mTrimBarMgr.getLeftThumbPosition());
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mPreview1.setVisibility(View.GONE);
		}

		@Override
		public void onResizeCompleted() {
			resetMediaPreview();
			mPreview.seekTo(mTrimBarMgr.getLeftThumbPosition());
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mPreview1.setVisibility(View.GONE);
			// The toast and the metadata copy run through the handler's MSG_SHOW_TOAST, then the
			// progress dialog 804 is removed.
			handler.sendEmptyMessage(MSG_SHOW_TOAST);
			Log.d("Trim", "Removing dialog. ");
			removeDialog(804);
		}

		@Override
		public AlertDialog getProgressDialog() {
			return mProgress;
		}

		//When media scanner is done scanning, a uri is returned; the date taken of this file is
		//bumped and the uri is returned as the activity result
		@Override
		public void onMediaScanningCompleted(Uri newUri) {
			// For example, with mediaDateTaken 1000000 and exportCount raised from 1 to 2, the new
			// date taken is 1000000 + 2*500 = 1001000.
			exportCount++;

			long changeDateTaken = mediaDateTaken + exportCount * 500;
			ContentValues values = new ContentValues();
			values.put(MediaStore.Video.Media.DATE_TAKEN, changeDateTaken);
			int retValue = getApplicationContext().getContentResolver().update(newUri, values, null, null);
			Log.d(TAG, "onScanCompleted() rowsUpdated : " + retValue + " mediaDateTaken: " + mediaDateTaken
					+ " , New mediaDateTaken: " + changeDateTaken);
			Intent intent = new Intent();
			intent.setData(newUri);
			setResult(RESULT_OK, intent);
		}
	}

	/**
	 * Shows a message dialog whose OK button finishes the activity. Nothing is shown if the
	 * activity is already finishing.
	 */
	private void showUnsupportedFormatDialog() {
		if (!isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(getResources().getString(R.string.SS_CANNOT_PLAY_VIDEO_HEADER_ABB));
			builder.setMessage(getResources().getString(R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP
			));

			builder.setNeutralButton(getResources().getString(R.string.TS_OK_BUTTON_ABB5), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					TrimActivity.this.finish();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
			Log.d("cannotplay", "At showUnsupportedFormatDialog-> mTrimCount:" + mTrimCount);
		}
	}

	/**
	 * Posts myRunnable on the preview view. It then reposts itself until playback pauses,
	 * completes, or removeCallbacks runs.
	 */
	private void startSeekbarUpdate() {
		mPreview.post(myRunnable);
	}

	/**
	 * Removes pending seek bar updates from the preview's queue. This stops the myRunnable chain.
	 */
	public void removeCallbacks() {
		if (mPreview != null && myRunnable != null) {
			mPreview.removeCallbacks(myRunnable);
		}
	}

	/**
	 * The data URI is set only when the preview is not playing, so the current playback is not
	 * interrupted.
	 */
	private void prepareVideo() {
		if (mPreview != null && !mPreview.isPlaying()) {
			mPreview.setVisibility(View.VISIBLE);
			mPreview.setDataUri(mVideoUri);
		}
	}

	Runnable rippleEffectOFF = new Runnable() {
		public void run() {

		}
	};

	/**
	 * Stops playback when storage is unmounted, ejected or removed, or when a media scan starts.
	 * The phone-state branch only runs if a broadcast with that action reaches this receiver.
	 */
	private BroadcastReceiver mGlobalBroadcastReceiver = new BroadcastReceiver() {


		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action != null) {
					if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED) ||
							action.equals(Intent.ACTION_MEDIA_EJECT) ||
							action.equals(Intent.ACTION_MEDIA_REMOVED) ||
							action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
						// if sd card mounted changed
						if (mPreview != null && mPreview.isPlaying()) {
							mPreview.stop();
						}
					} else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
						String phoneCallNotification = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
						if (TelephonyManager.EXTRA_STATE_RINGING.equals(phoneCallNotification) &&
								mPreview != null && mPreview.isPlaying()) {
							// stop the video if is playing
							mPreview.stop();
						}
					}
				}
			}
		}

	};

	/**
	 * A null new intent finishes the screen. Any other new intent is ignored, and the loaded video
	 * stays.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent == null) {
			finish();
		} 
	}

	/**
	 * Only acts when no resize is running. Ringing pauses playback and sets playFlagCall. Idle
	 * resumes at the seek bar only if that flag was set, then clears it.
	 */
	PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (VPTrimApp.gResize == null || !VPTrimApp.gResize.isResizeRunning()) {
				if (state == TelephonyManager.CALL_STATE_RINGING) {

					onPreviewPause(false, false);
					mPlayPause.setVisibility(View.VISIBLE);
					playFlagCall = true;
					Toast cantPlayDuringCall = Toast.makeText(TrimActivity.this, R.string.SS_UNABLE_TO_PLAY_DURING_CALL, Toast.LENGTH_SHORT);
					cantPlayDuringCall.show();
				} else if (state == TelephonyManager.CALL_STATE_IDLE) {
					// playFlagCall limits the resume to playback that was paused by a ringing
					// call.
					if (playFlagCall) {
						mIsPaused = false;
						mPlayPause.setVisibility(View.GONE);
						if (mPreview != null)
							mPreview.resume(mTrimBarMgr.getSeekBarPosition());
						playFlagCall = false;
					}
				} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
					if (AppLifeCycleHandler.isApplicationInForeground()) {

					}
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		}
	};

	/**
	 * Runs on the main looper: MSG_FINISH_ACTIVITY finishes, and MSG_SHOW_TOAST reports a finished
	 * export and writes metadata into the new file.
	 */
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_FINISH_ACTIVITY:
					finish();
					break;
				case MSG_SHOW_TOAST:
					// The player counter only counts while btnTrimEvent is set. mTrimCount counts
					// every completed export.
					if (btnTrimEvent) {
						mTrimCountPlayer++;
					}
					mTrimCount++;
					Log.d("cannotplay", "At showToast mTrimCount:" + mTrimCount);
					// The name comes from the text after the last slash, and the last four
					// characters are cut off. For example, "/x/clip.mp4" gives "clip".
					String fileName = resizeElem.getResizeOutputFilename()
							.substring(resizeElem.getResizeOutputFilename().lastIndexOf("/") + 1);
					// file name without ".mp4"
					String savedText = String.format(getResources().getString(R.string.TS_P1SS_SAVED_IN_P2SS_TPOP),
							fileName.substring(0, fileName.length() - 4), "Videos");
					Toast.makeText(getApplicationContext(), savedText, Toast.LENGTH_LONG).show();
					isExportDialog = false;
					if (mPreview != null && mIsPaused) {
						mPreview.seekTo(mTrimBarMgr.getSeekBarPosition());
					}
					String outputFileName = resizeElem.getResizeOutputFilename();
					Log.d("outputFile", "file name:" + outputFileName);
					Trace.d(Trace.Tag.ML, "TrimActivity, MSG_SHOW_TOAST, inputFilePath: " + inputFilePath);
					// The XYZ value and the creation time are read from the source file, so the
					// exported file can carry the same values.
					CustomXYZExtractor xyzExtractor = new CustomXYZExtractor();
					String xyzValue = xyzExtractor.setDataSource(inputFilePath);
					Trace.d(Trace.Tag.ML, "TrimActivity, MSG_SHOW_TOAST, xyzValue: " + xyzValue);
					CustomCreationDateExtractor creationDateExtractor = new CustomCreationDateExtractor();
					long creationTime = creationDateExtractor.setDataSource(inputFilePath);
					// XmpUtil.meta_to_free runs on the output before either metadata writer.
					XmpUtil.meta_to_free(outputFileName);
					// copy the 360 metadata of the source into the exported file
					if (lensVal != 2) {
						// When lensVal is not 2, only the m360 block is written, with the source
						// values, and the case ends with break.
						try {
							SphericalMetaDataTool.writem360Metadata(outputFileName, 0, xyzValue, creationTime);
						} catch (Exception e) {
							Log.d("meta", "Metadata write operation failed!");
							e.printStackTrace();
						}
						break;
					}
					// When lensVal is 2, spherical user metadata is written: stitched, with the
					// projection type and stitching software from resources, a head value of 180,
					// and the source XYZ value and creation time.
					boolean bSpherical = true;
					boolean bStitched = true;
					String projectionType = getResources().getString(R.string.projection_type);
					String stitchingSoftware = getResources().getString(R.string.stitching_software) + " "
							+ CMInfo.getInstance().GetVersionInfo();
					int mHeadValue = 180;
					try {
						SphericalMetaDataTool.writeUserMetadata(outputFileName, bSpherical, bStitched,
								stitchingSoftware, projectionType, xyzValue, mHeadValue, creationTime);
					} catch (Exception e) {
						Log.d("meta", "Metadata write operation failed!");
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * The output folder is a static field, refreshed from the intent extra on each callTrim.
	 */
	public static String OUTPUT_PATH; // output directory

	/**
	 * Moves the seek bar during playback. Each pass reads the player position, shows it relative
	 * to the left thumb, and reposts itself. When the right thumb is reached, it calls
	 * onCompleted.
	 */
	private Runnable myRunnable = new Runnable() {
		@Override
		public void run() {
			// The poll interval is the smaller of 100 ms and a twentieth of the duration. A 60000
			// ms clip gives 100 ms, and a 1500 ms clip would give 75.
			int wait_time = 100;
			if (mTotalDuration / 20 < 100) {
				wait_time = mTotalDuration / 20;
			}
			if (!mIsPaused) {
				long currPos = mPreview.getCurrentPosition();
				Log.d("cannotplay", "currPos:" + currPos);
				// Near the end, the delay shrinks to the time left. With the right thumb at 30000
				// and the player at 29960, the next pass runs 40 ms later.
				long waitTime = mTrimBarMgr.getRightThumbPosition() - currPos;

				if (waitTime >= wait_time) {
					waitTime = wait_time;
				}
				// A remaining time of zero or less ends the loop. Without this, playback would run
				// past the right thumb.
				if (waitTime > 0) {
					mLastPlayedPos = currPos;
					mPreview.postDelayed(this, waitTime);
				} else { // Completed
					mPreviewListener.onCompleted();
				}

				// Positions before the left thumb are drawn at the left thumb, so the seek bar
				// never shows outside the window.
				if (currPos < mTrimBarMgr.getLeftThumbPosition()) {
					currPos = mTrimBarMgr.getLeftThumbPosition();
				}
				if (PreviewTimelineView.onResumeAnomaly) // this step fixes the error in timeline resume
				{
					Log.d("current position", "seekbarposcur anomaly check" + currPos + "  " + mTrimBarMgr.getSeekBarPosition());
					currPos = mTrimBarMgr.getSeekBarPosition();
					PreviewTimelineView.onResumeAnomaly = false;
				}
				Log.d("cannotplay", "Inside myrunnable currPos:" + currPos);
				mTrimBarMgr.setSeekBarPosition(currPos);
				long temp = (currPos - mTrimBarMgr.getLeftThumbPosition());
				mLeftText.setText(getTimeInText(temp));
				Log.d("sdfdf", "rowan completed runnable1:" + getTimeInText(currPos));
				// If the position has reached the right thumb, the preview and the bar go back to
				// the left thumb and the label reads 00:00:00.
				if (currPos >= mTrimBarMgr.getRightThumbPosition()) {
					mPreview.seekTo(mTrimBarMgr.getLeftThumbPosition()); // replay
					mTrimBarMgr.setSeekBarPosition(mTrimBarMgr.getLeftThumbPosition());
					mLeftText.setText(getTimeInText(0));
					Log.d("sdfdf", "rowan completed runnable2:" + getTimeInText(mTrimBarMgr.getLeftThumbPosition()));
				}
				Log.d("sdfdf", "rowan completed currPos:" + currPos + " right thumbPos:" + mTrimBarMgr.getRightThumbPosition());
				Log.d("AAA", "rowan :::: " + getTimeInText(currPos));
			}
		}
	};

	/**
	 * Message codes for the handler: 254 finishes the activity, and 255 shows the export toast and
	 * writes metadata.
	 */
	private static final int MSG_FINISH_ACTIVITY = 254; // message to self
	private static final int MSG_SHOW_TOAST = 255;
	/**
	 * The intent extra key under which the caller passes the video URI.
	 */
	private static final String URI = "uri";
	private Drawable d = null;
	/**
	 * Set during playback, and reset to -1 on completion, error, reset, drag or destroy.
	 */
	private long mLastPlayedPos = -1;// var for storing last played position start 

	
	private PreviewTimelineView mPreviewTimeline;

	/**
	 * 300 ms after the player is prepared, the preview seeks to the left thumb, so the first shown
	 * frame is the start of the trim window.
	 */
	private MediaPlayer.OnPreparedListener mPreviewPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			mPreview.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mPreview != null)
						mPreview.seekTo(mTrimBarMgr.getLeftThumbPosition());
				}
			}, 300);
		}
	};

	/**
	 * Callbacks from the preview player. onPause detaches this adapter and onResume and
	 * setVideoView attach it again.
	 */
	private VideoFilePreview.Adapter mPreviewListener = new VideoFilePreview.Adapter() {
		@Override
		public void onError() {
			if (!isFinishing()) { 
				mLastPlayedPos = -1;
				showUnsupportedFormatDialog();
			}
		}

		@Override
		public void onPlayed() {
			mTrimBarMgr.showSeekbar(true);
			startSeekbarUpdate();
			Log.d("AAA", "rowan played");
		}

		// Pauses, rewinds the player and the seek bar to the left thumb, resets the left label and
		// shows the play button. myRunnable also calls this when it reaches the right thumb.
		@Override
		public void onCompleted() {
			mLastPlayedPos = -1;
			onPreviewPause(false, false);
			mPreview.seekTo(mTrimBarMgr.getLeftThumbPosition());
			mPlayPause.setVisibility(View.VISIBLE);
			mTrimBarMgr.setSeekBarPosition(mTrimBarMgr.getLeftThumbPosition());
			mLeftText.setText(getTimeInText(0));
			Log.d("AAA", "rowan completed " + getTimeInText(mTrimBarMgr.getLeftThumbPosition()));

		}

		// Only marks the preview as paused. The button and labels are left unchanged.
		@Override
		public void onStopped() {
			mIsPaused = true;
			Log.d("AAA", "rowan stopped");
		}

		// Losing audio focus pauses playback with the error flag, so the left label shows the
		// stored window start.
		@Override
		public void onAudioFocusLost() {
			onPreviewPause(false, true);
			Log.d("AAA", "rowan audio");
		}
	};

	/**
	 * Toggles playback. Play also needs the preview surface to be ready, as flagged by
	 * surfaceChanged. Otherwise the tap only hides the still frame.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() { // Play button onClick
		@Override
		public void onClick(View v) {
			if (mPreview.isPlaying()) { // check if is playing
				onPreviewPause(false, false);
			} else {
				Log.d("sdsd", "testresume");
				mPreview1.setVisibility(View.GONE);
				{
					if (mPreview.surfaceChanged)
						onPreviewPause(true, false);
				}
			}
		}
	};

	/**
	 * Pauses, then either asks for confirmation (when the timeline was touched) or finishes, like
	 * the back key.
	 */
	private View.OnClickListener mClickListenerBack = new View.OnClickListener() { // Back on Click
		@Override
		public void onClick(View v) {
			onPreviewPause(false, false);
			if (mTotalDuration != mSelectBarDuration) { // if selected duration is not the total


				if (isExportDialog) {
					showDialog(801);
				} else {
					finish();
				}
			}
		}
	};

	/**
	 * Pauses playback before showing the export dialog 800, whose size values onCreateDialog
	 * computes from the current thumbs.
	 */
	private View.OnClickListener mClickListenerExport = new View.OnClickListener() { // Export on Click
		@Override
		public void onClick(View v) {
			onPreviewPause(false, false);
			showDialog(800);
		}
	};



	/**
	 * Receives thumb events from the timeline. Every event moves the preview to the touched time,
	 * and the down events also pause, so the user sees the frame under the thumb.
	 */
	private class BarEventHandler implements PreviewTimelineView.EventCallback {

		@Override
		public void onLeftThumbDown(PreviewTimelineView tbv, long pos) {
			mPreview.seekTo(pos);
			mLeftText.setText(getTimeInText(pos));
			mPreview.pause();
		}

		/**
		 * While the left thumb moves, the left label shows the seek offset minus xtime, where
		 * xtime is a value passed in by the timeline.
		 */
		@Override
		public void onLeftThumbMove(PreviewTimelineView tbv, long pos, int xtime) {
			mPreview.seekTo(pos);
			mLeftText.setText(getTimeInText(mTrimBarMgr.getSeekBarPosition() - mTrimBarMgr.getLeftThumbPosition() - xtime));

		}

		@Override
		public void onLeftThumbUp(PreviewTimelineView tbv, long pos) {
			mPreview.seekTo(pos);
			mLeftText.setText(getTimeInText(0));
		}

		/**
		 * Pressing the right thumb shows its time, resets the left label, and puts the preview
		 * back at the left thumb, paused.
		 */
		@Override
		public void onRightThumbDown(PreviewTimelineView tbv, long pos) {
			mRightText.setText(getTimeInText(pos));
			mLeftText.setText(getTimeInText(0));
			mPreview.seekTo(mTrimBarMgr.getLeftThumbPosition());
			mPreview.pause();
		}

		@Override
		public void onRightThumbMove(PreviewTimelineView tbv, long pos, long endpoint) {
			mPreview.seekTo(pos);
			mRightText.setText(getTimeInText(endpoint));
		}

		/**
		 * Any touch on the timeline enables the back confirmation. Once thumbnails have finished
		 * loading (state 2), it also swaps the still frame for the play button and pauses
		 * playback.
		 */
		@Override
		public void onTouchDown() {

			isExportDialog = true;
			if (PreviewTimelineView.finishThumbnailLoading == 2) {
				mPreview1.setVisibility(View.GONE);
				mPlayPause.setVisibility(View.VISIBLE);
			}
			spookyBehaviorOfTrim = true;
			onPreviewPause(false, false);
		}
	}

	/**
	 * Loads timeline thumbnails one frame per UI message, so the UI thread is never blocked for
	 * long. A first pass fills the current orientation's thumbnails, and a second pass fills the
	 * other orientation's set.
	 */
	private void fetchThumbnails() {
		mPreviewTimeline.clearBitmapList();
		mPreviewTimeline.post(new Runnable() {
			int countOrientationchange;
			private int mPos = 0, mPosOrientationChange = 0; // to keep track of already done fetches
			private MediaMetadataRetriever mRetriever = null; // actual retriever for decoding directly in trim activity

			public void run() {
				Log.d("lag", " value:" + PreviewTimelineView.finishThumbnailLoading);

				// Until the thumb view is ready, both counters are reset and the runnable retries
				// every 100 ms.
				if (!mTrimBarMgr.isThumbViewReady()) { // wait for bitmaplist to be initialized
					mPos = 0;
					mPosOrientationChange = 0;
					mPreviewTimeline.postDelayed(this, 100);
				} else {

					// State 1 comes from a rotation during loading. The list is cleared and both
					// passes restart from the first frame.
					if (PreviewTimelineView.finishThumbnailLoading == 1) {
						mPreviewTimeline.clearBitmapList();
						mPos = 0;
						mPosOrientationChange = 0;
						PreviewTimelineView.finishThumbnailLoading = 0;
					}

					Bitmap bm = null; // create bitmap
					// The retriever is opened once, on the first run, and is released only after
					// both passes end.
					if (mRetriever == null) // declare retriever only once
					{
						mRetriever = Utils.getRetrieverForSource(mVideoPath); // declare retriever once to save resources
					}

					// The second pass uses the count of the other orientation: a portrait count
					// pairs with the landscape count, and the reverse.
					int count = mTrimBarMgr.getThumbnailCount(); // get thumbnail count from timelineView
					if (count == mPreviewTimeline.getThumbCountPortrait()) {
						countOrientationchange = mPreviewTimeline.getThumbCountLandScape();
					} else {
						countOrientationchange = mPreviewTimeline.getThumbCountPortrait();
					}
					// Frames are spaced by duration/(count-1) and taken half a gap into each slot.
					// For example, a count of 10 over 45000 ms gives a gap of 5000, and the first
					// frames are at 2500, 7500 and 12500.
					int gap = mTotalDuration / (count - 1); // interval to fetch thumbnail
					int gapOrientationChange = (mTotalDuration / (countOrientationchange - 1)); // interval to fetch thumbnail
					// Each run fetches one frame and reposts itself. A null frame is skipped, but
					// its slot still advances.
					if (mPos < count) {
						bm = Utils.getVideoFrame(mRetriever, mPos * gap + gap / 2); // create thumbnail from mRetriver

						if (bm != null) {
							mTrimBarMgr.setThumbAt(mPos, bm);
						}
						mPos++;
						mPreviewTimeline.post(this);
					} else if (mPosOrientationChange < countOrientationchange) {
						bm = Utils.getVideoFrame(mRetriever, mPosOrientationChange * gapOrientationChange + gapOrientationChange / 2); // create thumbnail from mRetriver

						if (bm != null) {
							mTrimBarMgr.setThumbOrientationChange(bm);
						}
						mPosOrientationChange++;
						mPreviewTimeline.post(this);
					} else {
						Utils.releaseRetriever(mRetriever);
						PreviewTimelineView.finishThumbnailLoading = 2;
					}
				}
			}
		});
	}

	private boolean stopFetching = false;

	/**
	 * Runs when the activity handles rotation itself. It re-creates the timeline with the current
	 * thumb and seek positions, refreshes the labels, and keeps the preview paused while a resize
	 * runs.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
     
    		// A rotation during loading sets state 1, so the fetch loop clears its list and starts
    		// over. A finished load stays at 2.
    		if(PreviewTimelineView.finishThumbnailLoading!=2)
    		    PreviewTimelineView.finishThumbnailLoading=1;
 		// Both cases save whether playback should resume and re-init the timeline with the same
 		// positions. Portrait shows the seek bar again when it is away from the left thumb.
 		// Landscape does so when the timeline reports it as visible.
 		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				if (!mIsPaused)
					mPreview.playOnResume = true;
				else
					mPreview.playOnResume = false;
				stopFetching = true;
				int height = getResources().getDisplayMetrics().heightPixels;
				mPreviewTimeline.setScreenHeight(height);
				mPreviewTimeline.init(mTrimBarMgr.getLeftThumbPosition(), mTrimBarMgr.getRightThumbPosition(),
						mTrimBarMgr.getSeekBarPosition(), 0, mTotalDuration, new BarEventHandler());
				mPreviewTimeline.onOrientationChanged();
				mLeftText.setText(getTimeInText(mTrimBarMgr.getSeekBarPosition() - mTrimBarMgr.getLeftThumbPosition()));
				mRightText.setText(getTimeInText(mTrimBarMgr.getRightThumbPosition() - mTrimBarMgr.getLeftThumbPosition()));
				mPreview.orientationChanged(mTrimBarMgr.getSeekBarPosition());
				if (VPTrimApp.gResize.isResizeRunning())
					mPreview.orientationChangePlay(false);
				else if(mPreview.isPlaying())
					mPreview.orientationChangePlay(true);
				mPreview.onOrientationChanged();
				if (mTrimBarMgr.getLeftThumbPosition() != mTrimBarMgr.getSeekBarPosition())
					mTrimBarMgr.showSeekbar(true); 

				Log.d("aaa", "rowan fetch2");
				break;

			case Configuration.ORIENTATION_LANDSCAPE:
				if (!mIsPaused)
					mPreview.playOnResume = true;
				else
					mPreview.playOnResume = false;
				stopFetching = true;
				mPreviewTimeline.init(mTrimBarMgr.getLeftThumbPosition(), mTrimBarMgr.getRightThumbPosition(),
						mTrimBarMgr.getSeekBarPosition(), 0, mTotalDuration, new BarEventHandler());
				mPreviewTimeline.onOrientationChanged();
				mLeftText.setText(getTimeInText(mTrimBarMgr.getSeekBarPosition() - mTrimBarMgr.getLeftThumbPosition()));
				mRightText.setText(getTimeInText(mTrimBarMgr.getRightThumbPosition() - mTrimBarMgr.getLeftThumbPosition()));
				mPreview.orientationChanged(mTrimBarMgr.getSeekBarPosition());
				int height1 = getResources().getDisplayMetrics().heightPixels;
				mPreviewTimeline.setScreenHeight(height1);
				if (VPTrimApp.gResize.isResizeRunning())
					mPreview.orientationChangePlay(false);
				else if(mPreview.isPlaying())
					mPreview.orientationChangePlay(true);
				mPreview.onOrientationChanged();
				if (mPreviewTimeline.mSeekVisible)
					mTrimBarMgr.showSeekbar(true);

				Log.d("aaa", "rowan fetch1");
				break;
				
		}
		// The base class is called after the timeline and preview have been updated.
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Handles gestures on the preview. A single tap and a double tap both toggle playback in the
	 * same way.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector go on to report taps and double taps for
            // this gesture.
            return true;
        }

        /**
         * A tap while playing shows the play button and pauses. Otherwise, after thumbnails have
         * loaded, it hides the still frame and the button, and plays once the surface is ready.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mPreview.isPlaying()) { // check if is playing
				mPlayPause.setVisibility(View.VISIBLE);
				mPlayPause.setImageResource(R.drawable.gallery_ic_detail_video);
				onPreviewPause(false, false);
            } else {
				Log.d("sdsd", "testresume");
				if (PreviewTimelineView.finishThumbnailLoading==2)
				{
					mPreview1.setVisibility(View.GONE);
					mPlayPause.setVisibility(View.GONE);
				}
                if (mPreview.surfaceChanged)
                    onPreviewPause(true, false);
            }
            return super.onSingleTapConfirmed(e);
        }

        /**
         * The double tap does the same as a single tap and always reports the event as handled.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.e("touch event", "=>>show touch");
            if (mPreview.isPlaying()) { //check if is playing
				mPlayPause.setVisibility(View.VISIBLE);
				mPlayPause.setImageResource(R.drawable.gallery_ic_detail_video);
				onPreviewPause(false, false);
            } else {
				Log.d("sdsd", "testresume");
				if (PreviewTimelineView.finishThumbnailLoading==2)
				{
					mPreview1.setVisibility(View.GONE);
					mPlayPause.setVisibility(View.GONE);
				}
                if (mPreview.surfaceChanged)
                    onPreviewPause(true, false);

            }
            return true;
        }
    }




	/**
	 * All preview touches go to the gesture detector and are consumed, so the preview's own touch
	 * handling never sees them.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
		Log.e("touch event", "show touch");
		return true;
	}

	/**
	 * Dragging the selection window pauses playback, moves the window, converts its left edge to a
	 * start time clamped to [0, total minus window length], and seeks there. Both labels then show
	 * the window's start and end.
	 */
	private View.OnTouchListener dragListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			mLastPlayedPos = -1;
			if (mPreview != null && mPreview.isPlaying()) {
				onPreviewPause(false, false);
			} 

			int dragXPos = (int) event.getRawX() - getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_left);
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setPressed(true);
					break;
				case MotionEvent.ACTION_MOVE:
					dragSelectWindow(dragXPos);
					break;
				case MotionEvent.ACTION_UP:
					dragSelectWindow(dragXPos);
					v.setPressed(false);

					break;
			}
			mYellowBoxStartTime = getTimeFromPos(dragXPos - mSelectBarWidth / 2); // time of the starting point

			if (mYellowBoxStartTime < 0) {
				mYellowBoxStartTime = 0;
			}
			// For example, with 60000 ms total, a 10000 ms window and a computed start of 55000,
			// the start becomes 50000, so the window ends at 60000.
			if (mYellowBoxStartTime > mTotalDuration - mSelectBarDuration) {
				mYellowBoxStartTime = mTotalDuration - mSelectBarDuration;
			}

			if (mPreview != null) {
				mPreview.seekTo(mYellowBoxStartTime);
			}
			mLeftText.setText(getTimeInText(mYellowBoxStartTime));

			Log.d("dfsdf", "rowan completed on touch:" + getTimeInText(mYellowBoxStartTime));
			mRightText.setText(getTimeInText(mYellowBoxStartTime + mSelectBarDuration));
			return true;
		}
	};
	private String tmpBitrate = null;
	private int bitRateVal = 0;
	private int sourceFrameRate;
	private String inputFilePath = null;
	/**
	 * Stops playback when the cover switch reports the closed state. Playback is not restarted
	 * when the cover opens.
	 */
	private ScoverManager.StateListener mCoverStateListener = new ScoverManager.StateListener() {
		@Override
		public void onCoverStateChanged(ScoverState state) {
			if (!state.getSwitchState()) { // cover closed
				if (mPreview != null)
					mPreview.stop();
			}
		}
	};
    
	/**
	 * Turns the intent URI into a file path. Media store video URIs are looked up through their
	 * data column, image URIs go through the image lookup, file URIs use their path part, and any
	 * other string is returned as it is. A null or empty URI gives null.
	 */
	private String getVEEditFilePath(Uri lUri) { // get video file path from playlist uri
		String lEditPath = null;
		if (lUri != null && lUri.toString().length() > 0) {
			String lFileName = lUri.toString();
			int lIndex;
			// The prefix checks cover both external and internal volumes. A video URI with no
			// matching row leaves the path null.
			if (lFileName.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()) ||
					lFileName.startsWith(MediaStore.Video.Media.INTERNAL_CONTENT_URI.toString())) {
				Cursor lCursor = Utils.getVideoFileInfoByUri(lUri, this);
				if (lCursor != null && lCursor.getCount() > 0) {
					lCursor.moveToFirst();
					lIndex = lCursor.getColumnIndex(MediaStore.Video.Media.DATA);
					lEditPath = lCursor.getString(lIndex);
				}
				if (lCursor != null) {
					lCursor.close();
				}
			} else if (lFileName.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) ||
					lFileName.startsWith(MediaStore.Images.Media.INTERNAL_CONTENT_URI.toString())) {
				lEditPath = Utils.getImageFilePathByUri(lUri, this);
			} else if (lFileName.startsWith("file://")) {
				lEditPath = lUri.getPath(); 
			} else {
				lEditPath = lFileName;
			}
		}
		return lEditPath;
	}

	/**
	 * Tears down what registerforReceivers, onResume and callTrim set up. It also stops a running
	 * resize and closes its progress dialog, so no job outlives the screen.
	 */
	@Override
	protected void onDestroy() {
		mLastPlayedPos = -1;// reset last played position
		if (mGlobalBroadcastReceiver != null) {
			// Unregistering a receiver that is not registered throws IllegalArgumentException, so
			// each call is wrapped separately.
			try {
				unregisterReceiver(mGlobalBroadcastReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		if (smsReceiver != null) {
			try {
				unregisterReceiver(smsReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		if (mmsReceiver != null) {
			try {
				unregisterReceiver(mmsReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		if (mCoverManager != null) {
			mCoverManager.unregisterListener(mCoverStateListener);
		}
		// Stops the shared resize service's job and dismisses the progress dialog if it is
		// showing.
		if (VPTrimApp.gResize.isResizeRunning()) {
			VPTrimApp.gResize.stopResize();
			if (mProgress != null && mProgress.isShowing()) {
				mProgress.dismiss();

			}
		}
		if (mPreview != null) {
			mPreview.unRegisterForHeadSetUnplugged();
			mPreview.release();
		}
		// The extractor opened in callTrim is released here, after the preview player.
		if (mVideoExtractor != null) {
			mVideoExtractor.release();
		}
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(
				TELEPHONY_SERVICE);
		// LISTEN_NONE removes phoneStateListener, which both registerforReceivers and onResume
		// registered.
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

}
