package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.InteractiveScrollView;

import java.io.File;

public class VideoPlayer360Activity extends BaseGalleryActivity implements View.OnClickListener, View.OnTouchListener {
    int deviceWidth, deviceHeight;

    private Trace.Tag TAG = Trace.Tag.VIDEO_360_VIEWER;

    /**
     * This player is static, so it is shared by every instance of the activity. The dialogs
     * restart it after closing.
     */
    public static MediaPlayer mMediaPlayer;

    public static boolean mPlayback = false;

    /**
     * The dialogs resume playback when they close only if this is true.
     */
    public static boolean mIsVideoPlaying = true;

    private boolean mPlaySpeedDialog;
    private MediaMetadataRetriever metaRetriever;
    private int orientation;
    private Context mContext;
    private RelativeLayout middlePanel;
    private TextView mSave, mCancel;
    float scale;
    private Activity mActivity;

    private Bitmap bm1;
    private Bitmap bm2;

    private ImageView mFrontDir, mRearDir, mLeftBitmap, mRightBitmap;
    private LinearLayout mLLFrontDir, mLLRearDir, mSaveCancelButtons;
    private RelativeLayout mRLFrontPanel, mRLRearPanel;
    private boolean mViewFront;
    private Dialog PlaySpeedDialog;
    private TextView review_speed;
    /**
     * Every dialog close path sets popUpDissmissFlag. popupShowFlag is cleared only when playback
     * resumes.
     */
    public boolean popupShowFlag, popUpDissmissFlag;
    public Dialog mPlaybackDirectionDialog;
    /**
     * rate is the live slider value. preRate is the last value committed by Done.
     */
    float rate, preRate;
    /**
     * This is the slider position that matches preRate.
     */
    private int preProgress;
    int width;
    int height;
    private Boolean middlePanelVisible;

    private Dialog detailsDialog;

    private GLVideoRenderer mImageRenderer;

    /**
     * Show DirectionDialog
     */
    private void showPlaybackDirectionDialog() {
        // The direction picker is sized to the full display width and height so that it covers the
        // screen.
        mPlaybackDirectionDialog = new Dialog(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width;
        int height;
        if (Build.VERSION.SDK_INT > 8) {
            width = wm.getDefaultDisplay().getWidth();
            height = wm.getDefaultDisplay().getHeight();
        } else {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;
        }

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The dialog's existing window attributes are kept, and only width and height are
        // replaced. Those two values are then passed to setLayout.
        lp.copyFrom(mPlaybackDirectionDialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;

        // A window feature must be requested before setContentView, or the window rejects the
        // request with an exception.
        mPlaybackDirectionDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mPlaybackDirectionDialog.getWindow().setBackgroundDrawableResource(R.color.video_editor_text_color_Right);
        mPlaybackDirectionDialog.setContentView(R.layout.dialog_playback_direction);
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

        // Save starts disabled and drawn at about 40% opacity (alpha 0x66 = 102/255).
        mSave.setEnabled(false);
        mSave.setTextColor(Color.parseColor("#66fafafa"));

        scale = mContext.getResources().getDisplayMetrics().density;
        Display display = getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        display.getSize(pt);
        deviceWidth = pt.x;
        deviceHeight = pt.y;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            img_left.addRule(RelativeLayout.CENTER_VERTICAL);
            img_left.addRule(RelativeLayout.ALIGN_PARENT_END);
            // This converts dp to pixels, rounding to the nearest pixel. For example, 220 dp at
            // density 1.5 gives (int)(330.0 + 0.5) = 330, and at density 3.0 gives 660. In
            // landscape the previews are 220×124 dp; in portrait the sides are swapped. Any other
            // orientation keeps the sizes from the layout.
            img_left.width = (int) (220.0f * scale + 0.5f);
            img_left.height = (int) (124.0f * scale + 0.5f);
            mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);

            RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            img_right.addRule(RelativeLayout.CENTER_VERTICAL);
            img_right.addRule(RelativeLayout.ALIGN_PARENT_END);
            img_right.width = (int) (220.0f * scale + 0.5f);
            img_right.height = (int) (124.0f * scale + 0.5f);
            mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            img_left.addRule(RelativeLayout.CENTER_VERTICAL);
            img_left.addRule(RelativeLayout.ALIGN_PARENT_END);
            img_left.width = (int) (124.0f * scale + 0.5f);
            img_left.height = (int) (220.0f * scale + 0.5f);
            mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);

            RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            img_right.addRule(RelativeLayout.CENTER_VERTICAL);
            img_right.addRule(RelativeLayout.ALIGN_PARENT_END);
            img_right.width = (int) (124.0f * scale + 0.5f);
            img_right.height = (int) (220.0f * scale + 0.5f);
            mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
        }

        // The initial highlight follows the direction currently in use.
        if (mViewFront) {
            FrontDirectionSelected();
        } else {
            RearDirectionSelected();
        }

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Save inverts mViewFront rather than reading which panel was tapped. The panel
                // listeners only call the selection methods.
                if (!mViewFront) {
                    mViewFront = true;
                } else {
                    mViewFront = false;
                }
                mPlaybackDirectionDialog.dismiss();
                popUpDissmissFlag = true;

                // Playback resumes only if it was running before the dialog opened. popupShowFlag
                // is cleared only on that path.
                if(mIsVideoPlaying) {
                    mImageRenderer.play();
                    mMediaPlayer.start();
                    popupShowFlag = false;
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPlaybackDirectionDialog.dismiss();
                popUpDissmissFlag = true;

                if(mIsVideoPlaying) {
                    mImageRenderer.play();
                    mMediaPlayer.start();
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
            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                // A single Back press delivers both a down and an up event, so this body can run
                // twice. Returning false lets the dialog's own Back handling continue after the
                // flags are updated.
                if (arg1 == KeyEvent.KEYCODE_BACK) {
                    mPlaybackDirectionDialog.dismiss();
                    popUpDissmissFlag = true;
                    if(mIsVideoPlaying) {
                        mImageRenderer.play();
                        mMediaPlayer.start();
                        popupShowFlag = false;
                    }
                }
                return false;
            }
        });
        mPlaybackDirectionDialog.show();

    }

    private void showPlaySpeedDialog() {
        // This stays true while the speed popup is open. Done and Cancel clear it.
        mPlaySpeedDialog = true;

        PlaySpeedDialog = new Dialog(mActivity);
        PlaySpeedDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Window window = PlaySpeedDialog.getWindow();
        android.view.WindowManager.LayoutParams wlp = window.getAttributes();

        // The popup is anchored to the bottom edge of the screen.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        PlaySpeedDialog.setContentView(R.layout.popup_play_speed);
        PlaySpeedDialog.setTitle(null);

        final TextView tv_speed = (TextView) PlaySpeedDialog.findViewById(R.id.tv_speed);
        // The popup opens at the last committed speed and slider position, not at the live rate.
        tv_speed.setText(preRate + "x");
        final SeekBar seekBarSpeedControl = (SeekBar) PlaySpeedDialog.findViewById(R.id.play_speed_seekBar);
        // Eleven slider steps map linearly to the rate as 0.5 + 0.1 × progress. For example,
        // progress 0 gives 0.5x, 5 gives 1.0x and 10 gives 1.5x. The final else branch falls back
        // to 1.0x for any other value.
        seekBarSpeedControl.setMax(10);
        seekBarSpeedControl.setProgress(preProgress);
        seekBarSpeedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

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
                    rate = 1.0f;
                }

                // The speed is applied live while the slider moves, as a preview. Only Done copies
                // it into preRate, and Cancel restores preRate.
                tv_speed.setText(rate + "x");
                setPlaySpeed(rate);

            }
        });

        ImageView btnDecrement = (ImageView) PlaySpeedDialog.findViewById(R.id.btn_minus);
        btnDecrement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // SeekBar clamps progress into 0..max, so stepping down from 0 leaves it at 0.
                if (seekBarSpeedControl.getProgress() >= 0) {
                    seekBarSpeedControl.setProgress(seekBarSpeedControl.getProgress() - 1);
                }
            }
        });

        ImageView btnIncrement = (ImageView) PlaySpeedDialog.findViewById(R.id.btn_plus);
        btnIncrement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The guard stops at 9, so one increment can reach at most the maximum of 10.
                if (seekBarSpeedControl.getProgress() <= 9) {
                    seekBarSpeedControl.setProgress(seekBarSpeedControl.getProgress() + 1);
                }
            }
        });

        TextView done = (TextView) PlaySpeedDialog.findViewById(R.id.btn_done);
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Done commits the choice. preRate and preProgress become the values the next
                // opening of the popup starts from. The speed label is shown only when the speed
                // differs from 1.0x.
                mPlayback = true;
                mPlaySpeedDialog = false;
                PlaySpeedDialog.dismiss();

                preRate = rate;

                // An exact float comparison is sound here because rate only ever takes one of the
                // literal values below, and progress 5 stores exactly 1.0f.
                if (preRate != 1.0f) {
                    review_speed.setVisibility(View.VISIBLE);
                    review_speed.setText(preRate + "x");
                } else {
                    review_speed.setVisibility(View.GONE);
                }
                preProgress = seekBarSpeedControl.getProgress();
                mImageRenderer.setRate(rate);
                setPlaySpeed(rate);

            }
        });

        TextView cancel = (TextView) PlaySpeedDialog.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPlaySpeedDialog = false;
                // Cancel undoes the live preview by re-applying the committed rate to both the
                // renderer and the player. preProgress is left unchanged.
                rate = preRate;
                PlaySpeedDialog.dismiss();
                mImageRenderer.setRate(rate);
                setPlaySpeed(preRate);
            }
        });
        PlaySpeedDialog.show();
    }

    /**
     * Returns the "title" column of the first row, or "" when the query yields no cursor or no
     * rows. The cursor is always closed.
     */
    public String getFileName(Context context, Uri contentUri) {
        String filename = "";
        Cursor cursor = null;
        try {
            String[] proj = {"title"};
            cursor = context.getContentResolver().query(contentUri, proj,
                    null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    filename = cursor.getString(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filename;
    }

    /**
     * Looks up a MediaStore video whose DATA column equals the path exactly and returns its
     * content URI. Only the first match is used. Returns null when the file is not indexed.
     */
    public Uri getContentUriForFilePath(String path, Context context) {
        String[] projection = {MediaStore.Video.Media._ID};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Video.Media.DATA + " = ?", new String[]{path}, null);

        Uri result = null;
        if (cursor != null) {
            try {
                // On a fresh cursor, moveToNext moves to the first row.
                if (cursor.moveToNext()) {
                    final long mediaId = cursor.getLong(0);
                    result = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Show DetailDialog
     */
    private void showDetailsDialog() {

        File fileName = new File(mSelectedFilePath);
        String imagePath = fileName.getAbsolutePath();
        if (imagePath != null) {
            detailsDialog = new Dialog(mActivity);
            detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            detailsDialog.setContentView(R.layout.details_dialog);
            String image_path = imagePath;
            File file = new File(image_path);
            Uri mUri = getContentUriForFilePath(image_path, mContext);
            Log.d("valueoF", "" + mUri);
            // An indexed file shows its MediaStore title plus the extension taken from the path.
            // For example, title "clip" and path "/DCIM/a.mp4" show "clip.mp4". Otherwise the last
            // path segment is shown.
            if (mUri != null) {
                Log.d("valueoF", "" + mUri);
                Log.d("valueoFF", "" + getFileName(mContext, mUri));
                ((TextView) detailsDialog.findViewById(R.id.tv_filename)).setText(getFileName(mContext, mUri) + image_path.substring(image_path.lastIndexOf(".")));
            } else {
                ((TextView) detailsDialog.findViewById(R.id.tv_filename)).setText("" + image_path.substring(image_path.lastIndexOf('/') + 1));
            }


            // Bytes are converted to mebibytes. For example, 5,242,880 bytes gives 5.00 MB.
            // String.format uses the default locale, so the decimal separator can vary.
            float size = file.length() / (1024.0f * 1024.0f);

            String fileSize = String.format("%.02f", size);
            ((TextView) detailsDialog.findViewById(R.id.tv_size)).setText(fileSize + " MB");

            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(mSelectedFilePath);
            String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // Shown as "width X height", for example "3840 X 1920".
            String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            ((TextView) detailsDialog.findViewById(R.id.tv_resolution)).setText(width + " X " + height);
            // For TAB_ACTIONCAM the codec row keeps whatever the layout defines.
            if (selectedTab != Tab.TAB_ACTIONCAM) {
                ((TextView) detailsDialog.findViewById(R.id.tv_codecs)).setText(getVideoCodec());
            }
            ((TextView) detailsDialog.findViewById(R.id.tv_date)).setText(mediaTakenDate);

            ((TextView) detailsDialog.findViewById(R.id.tv_channel)).setText(getAudioChannel());
            ((TextView) detailsDialog.findViewById(R.id.tv_path)).setText(file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf("/") + 1));
            InteractiveScrollView mDialogscroll = (InteractiveScrollView) detailsDialog.findViewById(R.id.mDialog_scroll);
            final View mDialog_divider_top = detailsDialog.findViewById(R.id.mDialog_divider_top);
            final View mDialog_divider_bottom = detailsDialog.findViewById(R.id.mDialog_divider_bottom);
            // The dividers hint at more content. At the bottom only the top divider shows, at the
            // top only the bottom one, and in between both show.
            mDialogscroll.setOnBottomReachedListener(new InteractiveScrollView.OnBottomReachedListener() {

                @Override
                public void onBottomReached() {
                    Trace.d(TAG, "==> A : InteractiveScrollView : OnBottomReach called ...");
                    if (mDialog_divider_bottom != null && mDialog_divider_top != null) {
                        mDialog_divider_bottom.setVisibility(View.GONE);
                        mDialog_divider_top.setVisibility(View.VISIBLE);
                    }
                }
            });

            mDialogscroll.setOnTopReachedListener(new InteractiveScrollView.OnTopReachedListener() {

                @Override
                public void onTopReached() {
                    Trace.d(TAG, "==> A : InteractiveScrollView : OnTopReached called ...");
                    if (mDialog_divider_bottom != null && mDialog_divider_top != null) {
                        mDialog_divider_bottom.setVisibility(View.VISIBLE);
                        mDialog_divider_top.setVisibility(View.GONE);
                    }
                }
            });

            mDialogscroll.setOnNormalScrollListener(new InteractiveScrollView.OnNormalScrollListener() {

                @Override
                public void onNormalScroll() {
                    Trace.d(TAG, "==> A : InteractiveScrollView : onNormalScroll called ... : This will called once in Normal State");
                    if (mDialog_divider_bottom != null && mDialog_divider_top != null) {
                        mDialog_divider_bottom.setVisibility(View.VISIBLE);
                        mDialog_divider_top.setVisibility(View.VISIBLE);
                    }
                }
            });

            detailsDialog.setTitle(null);
            detailsDialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpDissmissFlag = true;
                    if(mIsVideoPlaying) {
                        if(mImageRenderer != null){
                            mImageRenderer.play();
                        }
                        if(mMediaPlayer != null){
                            mMediaPlayer.start();
                        }
                        popupShowFlag = false;
                    }
                    detailsDialog.dismiss();
                    // middlePanelVisible is a Boolean that is unboxed here, so it must be set
                    // before this dialog can close.
                    if (middlePanelVisible) {
                        middlePanelVisible = false;
                        middlePanel.setVisibility(View.VISIBLE);
                    }
                }
            });
            detailsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // This also fires on both the down and up events. Nothing here calls dismiss,
                    // so returning false leaves closing the dialog to the default Back handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        popUpDissmissFlag = true;
                        if(mIsVideoPlaying) {
                            if(mImageRenderer != null){
                                mImageRenderer.play();
                            }
                            if(mMediaPlayer != null){
                                mMediaPlayer.start();
                            }
                            popupShowFlag = false;
                        }
                        if (middlePanelVisible) {
                            middlePanelVisible = false;
                            middlePanel.setVisibility(View.VISIBLE);
                        }
                    }
                    return false; // pass on to be processed as normal
                }
            });
            detailsDialog.show();
        }

    }
}
