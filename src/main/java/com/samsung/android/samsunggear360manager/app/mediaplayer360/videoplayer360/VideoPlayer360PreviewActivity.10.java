package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.samsung.android.libplatformwrapper.StatusBarManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VideoPlayer360PreviewActivity extends BaseGalleryActivity implements
		View.OnClickListener, SurfaceHolder.Callback, View.OnTouchListener , SeekCallback{

	private Context mContext;
	private Activity mActivity;

	private ImageView mRightBitmap;
	private ImageView mLeftBitmap;
	private ImageView rotateButton;
	private ImageView ffButton;
	private ImageView rewButton;
	private RelativeLayout middlePanel;
	private MediaMetadataRetriever metaRetriever;
	private GLVideoPreviewRenderer mVideoPreviewRenderer;

	private boolean isPlaying;
	private boolean wasPlaying;
	private Dialog detailsDialog;
	private boolean mAudioFocusHas;

	private boolean hasFocusPlayOnly;
	private Dialog dialog;
	private BroadcastReceiver mBroadcastReceiver;
	private ListPopupWindow popupWindow;
	public boolean playIconFlag;
	public boolean mStatusFlag;
	private Dialog mPlaybackDirectionDialog;
	private List<HashMap<String, Object>> dataForMore;
	private List<HashMap<String, Object>> dataForView;
	private HomeKeyPressDetector mHomeWatcher;
	int deviceWidth;
	int deviceHeight;
	float scale;
	public boolean onWindowFocusFlag;
	public boolean popUpDissmissFlag;
	public boolean popupShowFlag;
	private ImageView mMute;
	private HeadphoneInsertionReciever mHeadphonerInsertionReciever;
	VerticalSeekBar volumeSeekBar;
	private boolean headSetPlugged;
	private boolean BTheadSetPlugged;
	AudioManager am;
	public static boolean mOrientationPortrait = false;

	public static boolean mIsVideoPlaying = true;
	Handler popUpWindowHandler;
	Runnable popUpWindowRunnable;
	private static boolean isMediaPlayingWhileSMSReceived = false;
	private Bitmap bm1;
	private Bitmap bm2;

	Handler repeatUpdateHandler;
	Runnable RptUpdater;
	private Boolean middlePanelVisible;

	/**
	 * Looks up the MediaStore row whose DATA column equals the path and builds a content URI from
	 * its _ID. It returns null when there is no cursor or no match, and only the first match is
	 * used.
	 */
	public Uri getContentUriForFilePath(String filePath, Context context) {
		Uri contentUri = null;
		String[] projection = { MediaStore.Video.Media._ID };

		// The path is passed as a selection argument, so quotes in it are not read as SQL.
		Cursor c = context.getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
				MediaStore.Video.Media.DATA + " = ?",
				new String[] { filePath }, null);
		if (c != null) {
			try {
				// Found an asset ID corresponding to the filePath
				if (c.moveToNext()) {
					long rowId = c.getLong(0);
					contentUri = ContentUris.withAppendedId(
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI, rowId);
				}
			} finally {
				// Closing in finally releases the cursor even if reading the row throws.
				c.close();
			}
		}
		return contentUri;
	}

	/**
	 * Builds and shows the details for the selected file: name, size, resolution, date and folder.
	 * onConfigurationChanged calls it again so the dialog is laid out for the new orientation.
	 */
	private void showDetailsDialog() {
		String imagePath;
		File fileName = new File(mSelectedFilePath);
		imagePath = fileName.getAbsolutePath();

		if (imagePath != null) {
			detailsDialog = new Dialog(mActivity);
			detailsDialog.getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);
			detailsDialog.setContentView(R.layout.details_dialog);

			File file = new File(imagePath);

			// File Name
			Log.d("valueoF",
					"" + getContentUriForFilePath(imagePath, mContext));
			Log.d("valueoFF",
					""
							+ getFileName(mContext,
									getContentUriForFilePath(imagePath,
											mContext)));

			((TextView) detailsDialog.findViewById(R.id.tv_filename))
					.setText(getFileName(mContext,
							getContentUriForFilePath(imagePath, mContext))
							+ imagePath
									.substring(imagePath.lastIndexOf(".")));

			// File size
			float size = file.length() / (1024 * 1024F);
			// Size in MiB with two decimals: 5,242,880 bytes / 1,048,576 = "5.00". The default
			// locale decides the decimal separator.
			String fileSize = String.format("%.02f", size);

			((TextView) detailsDialog.findViewById(R.id.tv_size))
					.setText(fileSize + " MB");

			MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
			// This local retriever hides the field of the same name. A missing key yields null,
			// which String.valueOf shows as "null".
			metaRetriever.setDataSource(mSelectedFilePath);

			// Get resolution
			String height = metaRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			String width = metaRetriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

			((TextView) detailsDialog.findViewById(R.id.tv_resolution))
					.setText(String.valueOf(width) + " X "
							+ String.valueOf(height));

			// Get date information

			Date lastModified = new Date(file.lastModified());
			// Shows day, abbreviated month and four-digit year in the default locale. The path
			// line below keeps everything up to and including the last '/', so
			// "/sdcard/DCIM/a.mp4" shows "/sdcard/DCIM/".
			SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
			String formattedDateString = formatter.format(lastModified);
			((TextView) detailsDialog.findViewById(R.id.tv_date))
					.setText(formattedDateString);

			// Get the File path
			((TextView) detailsDialog.findViewById(R.id.tv_path))
					.setText(file.getAbsolutePath().substring(
							0,
							file.getAbsolutePath().lastIndexOf("/") + 1));
			detailsDialog.setTitle(null);
			detailsDialog.findViewById(R.id.okButton).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Tells onWindowFocusChanged that focus came back from a popup, so
							// playback is restored from isPlaying.
							popUpDissmissFlag = true;
							detailsDialog.dismiss();
							// The middle panel was hidden for this dialog. It is shown again once,
							// and the flag is cleared.
							if (middlePanelVisible) {
								middlePanelVisible = false;
								middlePanel.setVisibility(View.VISIBLE);
							}
						}
					});

			detailsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if ((keyCode == KeyEvent.KEYCODE_BACK)) {
						if (middlePanelVisible) {
							middlePanelVisible = false;
							middlePanel.setVisibility(View.VISIBLE);
						}
					}
					// Returning false leaves the back key to the dialog's default handling, so it
					// still dismisses.
					return false;
				}
			});

			detailsDialog.show();
		}
	}

	private void shareMedia() {
		File f = new File(mSelectedFilePath);
		Uri mUri = Uri.fromFile(f);
		Intent i = new Intent();
		@SuppressWarnings("static-access")
		Intent shareIntnt = new Intent().setAction(i.ACTION_SEND);
		shareIntnt.setType("video/*");
		shareIntnt.putExtra(Intent.EXTRA_STREAM, mUri);
		Trace.d(Trace.Tag.GL, "==> Sharing Single file");

		// With Wi-Fi Direct connected, the package list holds two extra entries.
		if (CMService.getInstance().isWifiDirectConnected()) {
			Trace.d(Trace.Tag.GL,
					"shareToInternet() sharing..... CMService.getInstance().isWifiDirectConnected()");
			String[] temp = new String[] {
					"com.samsung.android.app.FileShareClient",
					"com.samsung.android.app.FileShareClient"
							+ ".DeviceSelectActivity",
					"com.android.mms", "com.verizon.messaging.vzmsgs",
					"com.samsung.android.messaging" };
			startActivityForResult(
					AppGalleryActivity.getInstance()
							.generateCustomChooserIntent(shareIntnt, temp),
					5);
		} else {
			String[] temp = new String[] { "com.android.mms",
					"com.verizon.messaging.vzmsgs",
					"com.samsung.android.messaging" };
			startActivityForResult(
					AppGalleryActivity.getInstance()
							.generateCustomChooserIntent(shareIntnt, temp),
					5);
		}
		// Cleared right after launching, so the share icon can start another share.
		shareIconPressed = false;
	}

	// This method would add items into the two list in order to show the
	// operations in the two ListPopupWindow views.
	private void addItemMore(String title) {
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("title", title);
		dataForMore.add(map);
	}

	private void addItemView(String title) {
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("title", title);
		dataForView.add(map);
	}

	/**
	 * Maps display rotation onto the static flags. 0 and 180 count as portrait, and only 270 sets
	 * reverse landscape. Any other value leaves both flags unchanged.
	 */
	private void getScreenRotationOnPhone() {
		final Display display = ((WindowManager) getSystemService( Context.WINDOW_SERVICE )) .getDefaultDisplay();
		switch (display.getRotation()) {
		case Surface.ROTATION_0:

			System.out.println("SCREEN_ORIENTATION_PORTRAIT");
			mOrientationPortrait = true;
			mOrientationReverseLandscape = false;

			break;

		case Surface.ROTATION_90:

			System.out.println("SCREEN_ORIENTATION_LANDSCAPE");
			mOrientationPortrait = false;
			mOrientationReverseLandscape = false;
			break;

		case Surface.ROTATION_180:

			System.out.println("SCREEN_ORIENTATION_REVERSE_PORTRAIT");
			mOrientationPortrait = true;
			mOrientationReverseLandscape = false;
			break;

		case Surface.ROTATION_270:

			System.out.println("SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
			mOrientationPortrait = false;
			mOrientationReverseLandscape = true;
			break;

		}
	}

	/**
	 * The activity handles configuration changes itself. It refreshes the volume bar drawable, the
	 * direction dialog, the button icons and the open dialogs, and calls super last.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d("onConfig", "calling on config");
		if (volumeSeekBar != null) {
			// The drawable depends on whether a wired or Bluetooth headset is plugged in, and one
			// device model gets its own headset drawable.
			if (!headSetPlugged && !BTheadSetPlugged) {
				volumeSeekBar.setProgressDrawable(getResources().getDrawable(
						R.drawable.volume_progress));
			} else {
				if (DeviceUtil.isGalaxyNote7()) {
					volumeSeekBar.setProgressDrawable(getResources().getDrawable(
							R.drawable.volume_headset_progress_noteseven));
				}
				else {
					volumeSeekBar.setProgressDrawable(getResources().getDrawable(
							R.drawable.volume_headset_progress));
				}

			}
		}
		if (mPlaybackDirectionDialog != null
				&& mPlaybackDirectionDialog.isShowing()) {
			WindowManager windowService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int width = 0, height = 0;
			if (Build.VERSION.SDK_INT > 8) {

				width = windowService.getDefaultDisplay().getWidth();
				height = windowService.getDefaultDisplay().getHeight();

			} else {
				Point point = new Point();
				windowService.getDefaultDisplay().getSize(point);
				width = point.x;
				height = point.y;

			}
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(mPlaybackDirectionDialog.getWindow().getAttributes());
			lp.width = width;
			lp.height = height;

			mPlaybackDirectionDialog.getWindow().setLayout(lp.width, lp.height);

			// Density converts dp to pixels, and the +0.5f rounds before the int cast. At density
			// 2.625, 220 dp becomes (int)(577.5 + 0.5) = 578 px and 124 dp becomes 326 px.
			scale = mContext.getResources().getDisplayMetrics().density;
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);

			deviceWidth = size.x;
			deviceHeight = size.y;

			// Both previews are cropped again from bm1 and bm2 for the new orientation.
			mLeftBitmap.setImageBitmap(cropResizeByOrientation(bm1));
			mRightBitmap
					.setImageBitmap(cropResizeByOrientation(bm2));
			// Landscape uses 220 x 124 dp thumbnails, and portrait swaps them to 124 x 220. Any
			// other orientation leaves the previous layout params in place.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				img_left.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);
				img_left.addRule(RelativeLayout.ALIGN_PARENT_END,
						RelativeLayout.TRUE);
				img_left.width = (int) ((220 * scale) + 0.5f);
				img_left.height = (int) ((124 * scale) + 0.5f);

				mPlaybackDirectionDialog.findViewById(R.id.img_left)
						.setLayoutParams(img_left);

				RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				img_right.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);
				img_right.addRule(RelativeLayout.ALIGN_PARENT_END,
						RelativeLayout.TRUE);
				img_right.width = (int) ((220 * scale) + 0.5f);
				img_right.height = (int) ((124 * scale) + 0.5f);

				mPlaybackDirectionDialog.findViewById(R.id.img_right)
						.setLayoutParams(img_right);
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				img_left.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);

				img_left.addRule(RelativeLayout.ALIGN_PARENT_END,
						RelativeLayout.TRUE);
				img_left.width = (int) ((124 * scale) + 0.5f);
				img_left.height = (int) ((220 * scale) + 0.5f);

				mPlaybackDirectionDialog.findViewById(R.id.img_left)
						.setLayoutParams(img_left);

				RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				img_right.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);

				img_right.addRule(RelativeLayout.ALIGN_PARENT_END,
						RelativeLayout.TRUE);
				img_right.width = (int) ((124 * scale) + 0.5f);
				img_right.height = (int) ((220 * scale) + 0.5f);

				mPlaybackDirectionDialog.findViewById(R.id.img_right)
						.setLayoutParams(img_right);
			}

		}

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mOrientationPortrait = false;
			rotateButton.setImageResource(R.drawable.video_ic_rotate_h);

			// The mute icon follows the current music stream volume, where 0 shows mute. Landscape
			// uses the _h icon variants.
			int volume_level = am
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (volume_level == 0) {
				mMute.setImageResource(R.drawable.video_player_ic_mute_h);
			} else if (volume_level > 0) {
				mMute.setImageResource(R.drawable.video_player_ic_volume_h);
			}
			ffButton.setImageResource(R.drawable.video_control_next_h);
			rewButton.setImageResource(R.drawable.video_control_prev_h);

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mOrientationPortrait = true;
			rotateButton.setImageResource(R.drawable.video_ic_rotate);

			int volume_level = am
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (volume_level == 0) {
				mMute.setImageResource(R.drawable.video_player_ic_mute);
			} else if (volume_level > 0) {
				mMute.setImageResource(R.drawable.video_player_ic_volume);
			}
			ffButton.setImageResource(R.drawable.video_control_next);
			rewButton.setImageResource(R.drawable.video_control_prev);

		}

		// playIconFlag is set before methodPlayPause, which reads it. It is false when the
		// renderer is playing or wasPlaying is set, and true otherwise.
		if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying()
				|| wasPlaying) {
			playIconFlag = false;
			methodPlayPause();
		} else {
			playIconFlag = true;
			methodPlayPause();
		}

		// Hides the volume controller and removes pending repeat and popup callbacks so none fire
		// against the changed layout.
		if (volumeSeekBar != null) {
			findViewById(R.id.llVolumeController).setVisibility(View.GONE);
			if (mIsTaped) {
				repeatUpdateHandler.removeCallbacks(RptUpdater);
			}
			popUpWindowHandler.removeCallbacks(popUpWindowRunnable);
			mIsTaped = false;
			setPanelVisibility(false);

		}
		if (!mOnConfig) {
			mOnConfig = true;

		}
		// Dismissed and rebuilt so the dialog is laid out for the new orientation.
		if (detailsDialog != null && detailsDialog.isShowing()) {
			detailsDialog.dismiss();
			showDetailsDialog();
		}
		// Set to null so the popup is created again rather than reused.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		if (dialog != null) {
			dialog.dismiss();
		}

		// The rotation flags are refreshed before guiSpecOnConfigChange runs.
		getScreenRotationOnPhone();

		guiSpecOnConfigChange();

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * When focus is lost, this records whether playback was running (hasFocusPlayOnly, isPlaying
	 * while a popup shows, the SMS case) and pauses for popups. When focus returns, playback
	 * resumes from those flags, mostly only while audio focus is held.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.d("jordan change ", "window focus changed :" + hasFocus);
		if (hasFocus) {
			if (popUpDissmissFlag) {
				popUpDissmissFlag = false;
				if (isPlaying && mAudioFocusHas) {

					playIconFlag = false;
					methodPlayPause();
					Log.d("asdf", "here popupdsismiussflag and is playing");
					if (mVideoPreviewRenderer != null)
						mVideoPreviewRenderer.play();
					// Cleared after resuming so a later focus gain does not resume from a stale
					// value.
					isPlaying = false;
				} else {
					Log.d("asdf", "here popupdsismiussflag and is not playing");
					playIconFlag = true;
					methodPlayPause();
					if (mVideoPreviewRenderer != null)
						mVideoPreviewRenderer.pause();

				}
			} else if (onWindowFocusFlag) {
				Log.d("asdf", "here on window focus flag");

				if (mIsVideoPlaying && mAudioFocusHas) {
					playIconFlag = false;
					methodPlayPause();
					if (mVideoPreviewRenderer != null)
						mVideoPreviewRenderer.play();

				}

			}
			if (hasFocusPlayOnly && mAudioFocusHas) {
				// Cleared before resuming so the resume happens once per focus loss.
				hasFocusPlayOnly = false;
				playIconFlag = false;
				methodPlayPause();
				if (mVideoPreviewRenderer != null)
					mVideoPreviewRenderer.play();
			}
			// Set on focus loss when an SMS arrived during playback. It resumes once on the next
			// focus gain without checking audio focus.
			if (isMediaPlayingWhileSMSReceived) {
				Trace.d(Trace.Tag.GL, "SMS is received... .. playpause call");
				isMediaPlayingWhileSMSReceived = false;
				playIconFlag = false;
				methodPlayPause();
				if (mVideoPreviewRenderer != null)
					mVideoPreviewRenderer.play();
			}
		} else {

			// Remember whether playback was running before losing focus
			if (mVideoPreviewRenderer != null
					&& mVideoPreviewRenderer.isPlaying()) {
				hasFocusPlayOnly = true;
			} else {
				hasFocusPlayOnly = false;
			}

			if (popupShowFlag) {
				if (mVideoPreviewRenderer != null
						&& mVideoPreviewRenderer.isPlaying()) {
					isPlaying = true;
				} else {
					isPlaying = false;
				}

			}

			// play icon flag is changed here
			if (mVideoPreviewRenderer != null && popupShowFlag) {
				playIconFlag = true;
				methodPlayPause();
				onWindowFocusFlag = true;

				mVideoPreviewRenderer.pause();

			}
			if (isSMSRecieved) {
				Trace.d(Trace.Tag.GL, "SMS is received... .. playpause checking mode");
				isSMSRecieved = false;
				if (mVideoPreviewRenderer != null
						&& mVideoPreviewRenderer.isPlaying()) {
					isMediaPlayingWhileSMSReceived = true;
				}
			}

		}

		// Runs on every focus change. An expanded status bar during playback pauses and sets
		// mStatusFlag, and the next call without expansion resumes once.
		boolean isStatusBarExpanded = false;
		StatusBarManagerWrapper mStatusBarManagerWrapper = StatusBarManagerWrapper
				.create(getApplicationContext());

		isStatusBarExpanded = mStatusBarManagerWrapper
				.isPanelExpanded(getApplicationContext());
		Log.d("casey", "is status bar expanded : " + isStatusBarExpanded);

		if (isStatusBarExpanded && mVideoPreviewRenderer != null
				&& mVideoPreviewRenderer.isPlaying()) {
			mStatusFlag = true;
			playIconFlag = true;
			methodPlayPause();
		} else if (mStatusFlag) {
			mStatusFlag = false;
			playIconFlag = false;
			methodPlayPause();

		}
	}

	/**
	 * Locale, configuration and alarm broadcasts go to mBroadcastReceiver.
	 */
	private void registerBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_LOCALE_CHANGED);
		filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
		filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
		registerReceiver(mBroadcastReceiver, filter);
	}

	/**
	 * Each unregister has its own try, so an exception from one receiver (for example one never
	 * registered) does not skip the others.
	 */
	private void unregisterBroadcastReceiver() {
		try {
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			unregisterReceiver(mHeadphonerInsertionReciever);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (mHomeWatcher != null) {
				mHomeWatcher.unRegisterReceiver();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void seekStarted() {
		Log.d("VideoPlayer360PreviewActivity", "seekbarinfo, seekStarted. ");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The dialog is shown with no title or message, and its content is then replaced
				// by the custom progress layout, so setContentView must follow show.
				customProgressBar = ProgressDialog.show(VideoPlayer360PreviewActivity.this,
						null, null);
				customProgressBar.setContentView(R.layout.rvf_custom_progressbar);
			}
		});

	}

	private ProgressDialog customProgressBar;

}
