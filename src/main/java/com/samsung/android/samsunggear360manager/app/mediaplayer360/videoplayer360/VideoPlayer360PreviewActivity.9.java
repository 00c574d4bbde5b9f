package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;

/**
 * Preview screen for a 360 video with two dialogs: one picks front or rear playback direction, the
 * other sets playback speed from 0.5x to 1.5x.
 */
public class VideoPlayer360PreviewActivity extends BaseGalleryActivity implements View.OnClickListener, SurfaceHolder.Callback, View.OnTouchListener, SeekCallback {
	private LinearLayout mSaveCancelButtons;
	private Activity mActivity;
	private GLVideoPreviewRenderer mVideoPreviewRenderer;
	private TextView review_speed;
	float rate;
	float preRate;
	int preProgress;
	private Dialog mPlaybackDirectionDialog;
	private boolean mPlaybackDirectionMenuPressed;
	private Bitmap bm1, bm2;
	private ImageView mLeftBitmap, mRightBitmap;
	private LinearLayout mRLimg;
	private ImageView mFrontDir, mRearDir;
	private RelativeLayout mRLFrontPanel, mRLRearPanel;
	private LinearLayout mLLFrontDir, mLLRearDir;
	private TextView mSave, mCancel;
	/**
	 * Static, so this playing state is shared by every instance of the activity, not kept per
	 * screen.
	 */
	public static boolean mIsVideoPlaying = true;
	public boolean popupShowFlag;
	public boolean popUpDissmissFlag;
	public boolean mViewFront;
	private Context mContext;
	private int orientation;
	int deviceWidth, deviceHeight;
	float scale;
	private Dialog PlaySpeedDialog;

	/**
	 * Centre-crops src to the widthDp:heightDp aspect ratio, then scales the crop to those sizes
	 * in pixels. Example: src 1920x960 with 124x220 keeps the full height 960, takes width
	 * 960*124/220 = 541 and starts at x = (1920-541)/2 = 689.
	 */
	private Bitmap cropResize(Bitmap src, int widthDp, int heightDp) {
		int crop_height, crop_width;
		if (widthDp < heightDp) {
			crop_height = src.getHeight();
			crop_width = crop_height * widthDp / heightDp;
		} else {
			crop_width = src.getWidth();
			crop_height = crop_width * heightDp / widthDp;
		}
		// The crop must lie inside src, or createBitmap throws.
		int crop_x = (src.getWidth() - crop_width) / 2;
		int crop_y = (src.getHeight() - crop_height) / 2;
		Bitmap croppedBitmap = Bitmap.createBitmap(src, crop_x, crop_y, crop_width, crop_height);
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, DeviceUtil.dp2px(mContext, widthDp), DeviceUtil.dp2px(mContext, heightDp), true);
		return resizedBitmap;
	}

	/**
	 * Save is enabled only when the highlighted direction differs from the current mViewFront.
	 * Otherwise it stays disabled and dimmed to alpha 0x66.
	 */
	private void FrontDirectionSelected() {
		if (!mViewFront) {
			mSave.setEnabled(true);
			mSave.setTextColor(Color.parseColor("#fafafa"));
		} else {
			mSave.setEnabled(false);
			mSave.setTextColor(Color.parseColor("#66fafafa"));
		}
		mFrontDir.setBackgroundResource(R.drawable.rvf_check_on);
		mRearDir.setBackgroundResource(R.drawable.rvf_check_off);
	}

	private void RearDirectionSelected() {
		if (mViewFront) {
			mSave.setEnabled(true);
			mSave.setTextColor(Color.parseColor("#fafafa"));
		} else {
			mSave.setEnabled(false);
			mSave.setTextColor(Color.parseColor("#66fafafa"));
		}
		mFrontDir.setBackgroundResource(R.drawable.rvf_check_off);
		mRearDir.setBackgroundResource(R.drawable.rvf_check_on);
	}

	private void updateDialogPlaybackDirectionLayout() {

		int land_mSaveCancelButtonsHeight = DeviceUtil.dp2px(mContext, 48);
		int land_mRLimgPaddingStart = DeviceUtil.dp2px(mContext, 20);
		int land_mRLimgPaddingTop = DeviceUtil.dp2px(mContext, 19);
		int land_mRLimgPaddingEnd = DeviceUtil.dp2px(mContext, 20);
		int land_mRLimgPaddingBottom = DeviceUtil.dp2px(mContext, 19);

		int port_mSaveCancelButtonsHeight = DeviceUtil.dp2px(mContext, 56);
		int port_mRLimgPaddingStart = DeviceUtil.dp2px(mContext, 21);
		int port_mRLimgPaddingTop = DeviceUtil.dp2px(mContext, 14);
		int port_mRLimgPaddingEnd = DeviceUtil.dp2px(mContext, 21);
		int port_mRLimgPaddingBottom = DeviceUtil.dp2px(mContext, 14);

		// Only landscape and portrait are handled. Any other orientation leaves the sizes and
		// padding unchanged.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mSaveCancelButtons.getLayoutParams().height = land_mSaveCancelButtonsHeight;
			mRLimg.setPaddingRelative(land_mRLimgPaddingStart, land_mRLimgPaddingTop, land_mRLimgPaddingEnd, land_mRLimgPaddingBottom);

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mSaveCancelButtons.getLayoutParams().height = port_mSaveCancelButtonsHeight;
			mRLimg.setPaddingRelative(port_mRLimgPaddingStart, port_mRLimgPaddingTop, port_mRLimgPaddingEnd, port_mRLimgPaddingBottom);
		}
	}

	private void showPlaybackDirectionDialog() {
		mPlaybackDirectionDialog = new Dialog(this);
		int msgdisw = 0, msgdish = 0;
		WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		if (Build.VERSION.SDK_INT > 8) {
			msgdisw = manager.getDefaultDisplay().getWidth();
			msgdish = manager.getDefaultDisplay().getHeight();
		} else {
			android.graphics.Point size = new android.graphics.Point();
			manager.getDefaultDisplay().getSize(size);
			msgdisw = size.x;
			msgdish = size.y;
		}
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(mPlaybackDirectionDialog.getWindow().getAttributes());
		lp.width = msgdisw;
		lp.height = msgdish;

		// requestFeature must come before setContentView, because Android throws once content has
		// been added to the window.
		mPlaybackDirectionDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mPlaybackDirectionDialog.getWindow().setBackgroundDrawableResource(R.color.video_editor_text_color_Right);

		mPlaybackDirectionDialog.setContentView(R.layout.dialog_playback_direction);
		// Sizes the dialog to the display size read above, so it covers the screen.
		mPlaybackDirectionDialog.getWindow().setLayout(lp.width, lp.height);

		mSaveCancelButtons = (LinearLayout) mPlaybackDirectionDialog.findViewById(R.id.ll_btn);

		mSave = (TextView) mPlaybackDirectionDialog.findViewById(R.id.btn_save);
		mCancel = (TextView) mPlaybackDirectionDialog.findViewById(R.id.btn_cancel);

		mFrontDir = (ImageView) mPlaybackDirectionDialog.findViewById(R.id.radio_front);
		mRearDir = (ImageView) mPlaybackDirectionDialog.findViewById(R.id.radio_rear);
		mLeftBitmap = (ImageView) mPlaybackDirectionDialog.findViewById(R.id.img_left);
		mRightBitmap = (ImageView) mPlaybackDirectionDialog.findViewById(R.id.img_right);

		mLLFrontDir = (LinearLayout) mPlaybackDirectionDialog.findViewById(R.id.ll_front);
		mLLRearDir = (LinearLayout) mPlaybackDirectionDialog.findViewById(R.id.ll_rear);

		mRLFrontPanel = (RelativeLayout) mPlaybackDirectionDialog.findViewById(R.id.rl_front);
		mRLRearPanel = (RelativeLayout) mPlaybackDirectionDialog.findViewById(R.id.rl_rear);

		mLeftBitmap.setImageBitmap(cropResizeByOrientation(bm1));
		mRightBitmap.setImageBitmap(cropResizeByOrientation(bm2));

		// Starts disabled because nothing has changed yet. The selection calls below set it again.
		mSave.setEnabled(false);
		mSave.setTextColor(Color.parseColor("#66fafafa"));
		scale = mContext.getResources().getDisplayMetrics().density;

		Display display = getWindowManager().getDefaultDisplay();
		android.graphics.Point size = new android.graphics.Point();
		display.getSize(size);
		deviceWidth = size.x;
		deviceHeight = size.y;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			img_left.addRule(RelativeLayout.CENTER_VERTICAL);
			img_left.addRule(RelativeLayout.ALIGN_PARENT_END);
			// Converts dp to pixels and rounds to nearest. At density 2.625, 124 dp gives 325.5 +
			// 0.5, which truncates to 326.
			img_left.width = (int) (220 * scale + 0.5f);
			img_left.height = (int) (124 * scale + 0.5f);
			mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);

			RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			img_right.addRule(RelativeLayout.CENTER_VERTICAL);
			img_right.addRule(RelativeLayout.ALIGN_PARENT_END);
			img_right.width = (int) (220 * scale + 0.5f);
			img_right.height = (int) (124 * scale + 0.5f);
			mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			img_left.addRule(RelativeLayout.CENTER_VERTICAL);
			img_left.addRule(RelativeLayout.ALIGN_PARENT_END);
			// Portrait swaps the 220x124 dp landscape box to 124x220.
			img_left.width = (int) (124 * scale + 0.5f);
			img_left.height = (int) (220 * scale + 0.5f);
			mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);

			RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			img_right.addRule(RelativeLayout.CENTER_VERTICAL);
			img_right.addRule(RelativeLayout.ALIGN_PARENT_END);
			img_right.width = (int) (124 * scale + 0.5f);
			img_right.height = (int) (220 * scale + 0.5f);
			mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
		}

		if (mViewFront) {
			FrontDirectionSelected();
		} else {
			RearDirectionSelected();
		}

		mSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Flipping the flag is the same as taking the highlighted choice, since Save is
				// enabled only when that choice differs from mViewFront.
				if (!mViewFront) {
					mViewFront = true;
				} else {
					mViewFront = false;
				}
				mPlaybackDirectionDialog.dismiss();
				mPlaybackDirectionMenuPressed = false;
				popUpDissmissFlag = true;
				if (mIsVideoPlaying) {
					mVideoPreviewRenderer.play();
					popupShowFlag = false;
				}
				if (AppGalleryActivity.getInstance() != null && AppGalleryActivity.getInstance().mMedia != null) {
					String mOriginalPath = AppGalleryActivity.getInstance().mMedia.getOriginalPath();
					int index = mOriginalPath.lastIndexOf('/');
					// The result keeps the leading slash. "/dir/clip.mp4" becomes "/clip.mp4",
					// then "/clip.mp4_180" for front or "/clip.mp4_0" for rear.
					String mFileUri = mOriginalPath.substring(index);
					if (mViewFront) {
						AppGalleryActivity.getInstance().doAction(54, mFileUri + "_180");
					} else {
						AppGalleryActivity.getInstance().doAction(54, mFileUri + "_0");
					}
				}
			}
		});

		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPlaybackDirectionDialog.dismiss();
				mPlaybackDirectionMenuPressed = false;
				popUpDissmissFlag = true;
				if (mIsVideoPlaying) {
					mVideoPreviewRenderer.play();
					popupShowFlag = false;
				}
			}

		});

		mRLRearPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RearDirectionSelected();
			}

		});

		mRLFrontPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FrontDirectionSelected();
			}
		});

		mPlaybackDirectionDialog.setOnKeyListener(new Dialog.OnKeyListener() {
			// handle back key
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				// onKey fires for both the down and the up event of the key, so this block can run
				// for each of them.
				if (arg1 == KeyEvent.KEYCODE_BACK) {
					mPlaybackDirectionDialog.dismiss();
					mPlaybackDirectionMenuPressed = false;
					popUpDissmissFlag = true;

					if (mIsVideoPlaying) {
						mVideoPreviewRenderer.play();
						popupShowFlag = false;
					}
				}
				// Returning false leaves the key unconsumed, so the dialog's default back handling
				// still runs.
				return false;
			}
		});

		mPlaybackDirectionDialog.show();

	}

	private void showPlaySpeedDialog() {
		PlaySpeedDialog = new Dialog(mActivity);
		// Must come before setContentView below, for the same reason as in the direction dialog.
		PlaySpeedDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		Window window = PlaySpeedDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		// Anchors the popup to the bottom edge of the screen.
		wlp.gravity = Gravity.BOTTOM;
		window.setAttributes(wlp);

		PlaySpeedDialog.setContentView(R.layout.popup_play_speed);

		PlaySpeedDialog.setTitle(null);
		final TextView tv_speed = (TextView) PlaySpeedDialog.findViewById(R.id.tv_speed);
		// The dialog is rebuilt on every show from the last committed preRate and preProgress.
		// Uncommitted slider moves are therefore dropped.
		tv_speed.setText(preRate + "x");

		final SeekBar seekBarSpeedControl = (SeekBar) PlaySpeedDialog.findViewById(R.id.play_speed_seekBar);
		// Progress p maps to rate 0.5 + 0.1*p, so 0 gives 0.5x, 5 gives 1.0x and 10 gives 1.5x.
		seekBarSpeedControl.setMax(10);
		seekBarSpeedControl.setProgress(preProgress);
		seekBarSpeedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (progress == 0) {
					rate = 0.5f;
				} else if (progress == 1) {
					rate = 0.6f;
				} else if (progress == 2) {
					rate = 0.7f;
				} else if (progress == 3) {
					rate = 0.8f;
				} else if (progress == 4) {
					rate = 0.9f;
				} else if (progress == 5) {
					rate = 1.0f;
				} else if (progress == 6) {
					rate = 1.1f;
				} else if (progress == 7) {
					rate = 1.2f;
				} else if (progress == 8) {
					rate = 1.3f;
				} else if (progress == 9) {
					rate = 1.4f;
				} else if (progress == 10) {
					rate = 1.5f;
				} else {
					// Not reachable with max 10. It falls back to normal speed.
					rate = 1.0f;
				}
				tv_speed.setText(rate + "x");

				// The rate is applied live while the slider moves. Done commits it and Cancel
				// reverts it.
				if (mVideoPreviewRenderer != null) {
					mVideoPreviewRenderer.setRate(rate);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		ImageView b1 = (ImageView) PlaySpeedDialog.findViewById(R.id.btn_minus);
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SeekBar clamps setProgress to its range, so stepping below 0 stays at 0.
				if (seekBarSpeedControl.getProgress() >= 0) {
					seekBarSpeedControl.setProgress(seekBarSpeedControl.getProgress() - 1);
				}
			}
		});
		ImageView b2 = (ImageView) PlaySpeedDialog.findViewById(R.id.btn_plus);
		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops at 10, the seek bar max.
				if (seekBarSpeedControl.getProgress() <= 9) {
					seekBarSpeedControl.setProgress(seekBarSpeedControl.getProgress() + 1);
				}
			}
		});
		TextView b3 = (TextView) PlaySpeedDialog.findViewById(R.id.btn_done);
		b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popUpDissmissFlag = true;
				PlaySpeedDialog.dismiss();
				preRate = rate;
				// Exact float comparison works because 1.0f is assigned as a literal for progress
				// 5. The badge shows only for non-normal speeds.
				if (preRate != 1.0f) {
					review_speed.setVisibility(View.VISIBLE);
					review_speed.setText(preRate + "x");
				} else {
					review_speed.setVisibility(View.GONE);
				}
				preProgress = seekBarSpeedControl.getProgress();
				if (mVideoPreviewRenderer != null) {
					mVideoPreviewRenderer.setRate(rate);
				}
			}
		});
		TextView b4 = (TextView) PlaySpeedDialog.findViewById(R.id.btn_cancel);
		b4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popUpDissmissFlag = true;
				// Restores the renderer and rate to the last committed speed, undoing any live
				// changes made while dragging.
				rate = preRate;
				PlaySpeedDialog.dismiss();
				if (mVideoPreviewRenderer != null) {
					mVideoPreviewRenderer.setRate(preRate);
				}
			}
		});

		PlaySpeedDialog.show();
	}

	/**
	 * Returns the TITLE column of the first row. It returns an empty string when the query yields
	 * no cursor or no rows.
	 */
	public String getFileName(Context context, Uri contentUri) {
		String fileName = "";
		Cursor cursor = null;
		try {
			String[] proj = {MediaStore.Files.FileColumns.TITLE};

			cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				fileName = cursor.getString(0);
			}
		} finally {
			// The finally block closes the cursor even if the query or read throws.
			if (cursor != null) {
				cursor.close();
			}
		}
		return fileName;
	}
}
