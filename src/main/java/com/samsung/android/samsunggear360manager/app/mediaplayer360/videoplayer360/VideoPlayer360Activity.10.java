package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;

public class VideoPlayer360Activity extends BaseGalleryActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Static, so the player is shared by every instance of this activity and outlives any one of
     * them.
     */
    public static MediaPlayer mMediaPlayer;
    public static boolean mIsPressNP = false; // Set when the next or previous button is pressed
    private Trace.Tag TAG = Trace.Tag.VIDEO_360_VIEWER;
    /**
     * Static and true by default, so a new instance starts out treating the video as playing.
     */
    public static boolean mIsVideoPlaying = true;
    private boolean mViewFront, mDeleteCancelled;
    private LinearLayout mRLimg, mMoreMenu;
    private RelativeLayout mSwitchViewLayout;
    RelativeLayout llVolumeController;
    private ImageView mRearDir, mFrontDir, mButtonMotion, mPlayPause;
    private TextView mSave, mtvImgname, mTVMotion, review_speed;
    private LinearLayout mSaveCancelButtons;
    private Activity mActivity;
    private Context mContext;
    private GLVideoRenderer mImageRenderer;
    private CustomDialog DeleteDialog;
    private boolean doubleBackToExitPressedOnce;
    int counter;
    Handler repeatUpdateHandler;
    Runnable RptUpdater;
    Cursor mCursor;

    /**
     * Moves the cursor to the next item, wrapping from last to first, and loads it. The button
     * labels and overlays are updated to match the new item.
     */
    public void NextButtonAction() {
        showProgressDialog();
        mImageRenderer.destroyPlayer();
        mPlayPause.setImageResource(R.drawable.video_control_pause);
        btn_img_play_pause.setContentDescription(getResources().getString(R.string.TS_PAUSE_BUTTON_ABB3));
        Log.d("mDevCheckG", ": " + counter++ + "  ===> mCursor :" + mCursor);

        if (mCursor != null) {
            File file = new File(mSelectedFilePath);
            // Taken before the cursor moves, so the file playing now becomes the rewind label,
            // since it will be the previous item. The name must contain a dot, or lastIndexOf
            // gives -1 and substring throws.
            btn_rewButton.setContentDescription(file.getName().substring(0, file.getName().lastIndexOf('.')));
            if (mCursor.isLast()) {
                mCursor.moveToFirst();
            } else {
                mCursor.moveToNext();
            }

            DatabaseMedia media = DatabaseMedia.builder(mCursor);
            Log.d("mDevCheck", "media :" + media + "   mCursor :" + mCursor);
            if (media != null) {
                mSelectedFilePath = media.getOriginalPath();
                mediaType = "" + media.getMediaType();
                mediaID = media.getID();

                File file1 = new File(mSelectedFilePath);
                mtvImgname.setText(file1.getName());

                // Each new item starts from position 0 at normal speed. 8 is View.GONE, so the
                // speed label is hidden.
                mediaPlayerSeekTo = 0;
                preRate = 1.0f;
                review_speed.setVisibility(8);
                setPlaySpeed(preRate);
                preProgress = 5;
                // mIsPressNP ends up true whether or not the sleep is interrupted.
                try {
                    Thread.sleep(300);
                    mIsPressNP = true;
                } catch (Exception e) {
                    mIsPressNP = true;
                }
                codecSet();
                singleLensCheck();
                mButtonMotion.setImageAlpha(255);
                mTVMotion.setTextColor(Color.parseColor("#fffafafa"));

                // Step one row further, with wraparound, to read the item after the new current
                // one for the fast-forward label; the step at 119 undoes this move.
                if (mCursor.isLast()) {
                    mCursor.moveToFirst();
                } else {
                    mCursor.moveToNext();
                }
                media = DatabaseMedia.builder(mCursor);
                if (media != null) {
                    // This local shadows the field, so the field keeps the path of the item now
                    // playing and only the button label uses the next item's path.
                    String mSelectedFilePath = media.getOriginalPath();
                    File file2 = new File(mSelectedFilePath);
                    btn_ffButton.setContentDescription(file2.getName().substring(0, file2.getName().lastIndexOf('.')));
                }
                // Step back so the cursor is left on the item now playing. With 3 rows starting on
                // row 2: 76 wraps to row 0, 108 goes to row 1, and this step returns to row 0.
                if (mCursor.isFirst()) {
                    mCursor.moveToLast();
                } else {
                    mCursor.moveToPrevious();
                }

                media = DatabaseMedia.builder(mCursor);
                if (media != null) {
                    media.getOriginalPath();
                }

                // Hide any open overlays so they don't stay on screen over the new item.
                if (mMoreMenu.getVisibility() == View.VISIBLE)
                    mMoreMenu.setVisibility(View.GONE);
                if (mSwitchViewLayout.getVisibility() == View.VISIBLE)
                    mSwitchViewLayout.setVisibility(View.GONE);
                if (llVolumeController.getVisibility() == View.VISIBLE)
                    llVolumeController.setVisibility(View.GONE);
            }

        }
        // Restart the 3000 ms RptUpdater delay so it counts from this press, not from an earlier
        // one.
        if (mIsTaped) {
            repeatUpdateHandler.removeCallbacks(RptUpdater);
            repeatUpdateHandler.postDelayed(RptUpdater, 3000);
        }
    }

    /**
     * Pressing previous either restarts the current video or moves to the previous item, wrapping
     * from first to last.
     */
    public void PreviousButtonAction() {
        mPlayPause.setImageResource(R.drawable.video_control_pause);
        btn_img_play_pause.setContentDescription(getResources().getString(R.string.TS_PAUSE_BUTTON_ABB3));
        // Past 3000 ms of playback, "previous" restarts the current video instead of moving to the
        // previous item.
        if (mMediaPlayer != null && mMediaPlayer.getCurrentPosition() > 3000) {
            if (mImageRenderer != null)
                mImageRenderer.destroyPlayer();
            mediaPlayerSeekTo = 0;
            mMediaPlayer.seekTo(0);
            try {
                Thread.sleep(200);
            } catch (Exception e) {
            }
            // Playback is resumed only if the seek left the player stopped.
            if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                playIconFlag = false;
                methodPlayPause();
            }
        } else {
            showProgressDialog();
            mImageRenderer.destroyPlayer();
            if (mCursor != null) {
                File file = new File(mSelectedFilePath);
                btn_ffButton.setContentDescription(file.getName().substring(0, file.getName().lastIndexOf('.')));
                if (mCursor.isFirst()) {
                    mCursor.moveToLast();
                } else {
                    mCursor.moveToPrevious();
                }

                DatabaseMedia media = DatabaseMedia.builder(mCursor);
                Log.d("devMedia", "media :" + media);
                if (media != null) {
                    mSelectedFilePath = media.getOriginalPath();
                    Log.d("devMedia", "mediaPath :" + mSelectedFilePath);
                    mediaType = "" + media.getMediaType();
                    mediaID = media.getID();

                    File file1 = new File(mSelectedFilePath);
                    mtvImgname.setText(file1.getName());

                    mediaPlayerSeekTo = 0;
                    preRate = 1.0f;
                    review_speed.setVisibility(8);
                    setPlaySpeed(preRate);
                    preProgress = 5;

                    try {
                        Thread.sleep(200);
                        mIsPressNP = true;
                    } catch (Exception e) {
                        mIsPressNP = true;
                    }
                    codecSet();
                    singleLensCheck();
                    mButtonMotion.setImageAlpha(255);
                    mTVMotion.setTextColor(Color.parseColor("#fffafafa"));

                    // Mirror of NextButtonAction: peek at the item before the new one for the
                    // rewind label, then step forward at 213 so the cursor ends on the item now
                    // playing.
                    if (mCursor.isFirst()) {
                        mCursor.moveToLast();
                    } else {
                        mCursor.moveToPrevious();
                    }
                    media = DatabaseMedia.builder(mCursor);
                    if (media != null) {
                        // This local shadows the field, so the field keeps the path of the item
                        // now playing.
                        String mSelectedFilePath = media.getOriginalPath();
                        File file2 = new File(mSelectedFilePath);
                        btn_rewButton.setContentDescription(file2.getName().substring(0, file2.getName().lastIndexOf('.')));
                    }

                    if (mCursor.isLast()) {
                        mCursor.moveToFirst();
                    } else {
                        mCursor.moveToNext();
                    }

                    media = DatabaseMedia.builder(mCursor);
                    if (media != null) {
                        media.getOriginalPath();
                    }
                    if (mMoreMenu.getVisibility() == View.VISIBLE)
                        mMoreMenu.setVisibility(View.GONE);
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE)
                        mSwitchViewLayout.setVisibility(View.GONE);
                    if (llVolumeController.getVisibility() == View.VISIBLE)
                        llVolumeController.setVisibility(View.GONE);
                }
            }
        }
        if (mIsTaped) {
            repeatUpdateHandler.removeCallbacks(RptUpdater);
            repeatUpdateHandler.postDelayed(RptUpdater, 3000);
        }
    }

    /**
     * Only the size of src is used. The result holds the nine-patch shadow stretched to that size,
     * not the pixels of src.
     */
    public Bitmap highLightImage2(Bitmap src) {

        Bitmap bmOut = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmOut);

        NinePatchDrawable shadow = (NinePatchDrawable) getResources().getDrawable(R.drawable.camera_thumbnail_shadow);
        Rect left = new Rect(0, 0, src.getWidth(), src.getHeight());
        shadow.setBounds(left);

        shadow.draw(canvas); // draw 9-patch as shadow to canvas

        return bmOut;
    }

    /**
     * The output is 96 px wider and taller than src to leave room for the blurred edge. The blur
     * radius is 25.
     */
    public Bitmap highlightImage(Bitmap src) {
        int value2 = 96;

        Bitmap bmOut = Bitmap.createBitmap(value2 + src.getWidth(), value2 + src.getHeight(), Bitmap.Config.ARGB_8888);
        // canvas to draw highlighted img
        Canvas canvas = new Canvas(bmOut);

        // clear the canvas
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // Paint to indicate that the image should be blurred before its shadow is drawn
        Paint ptBlur = new Paint();
        ptBlur.setMaskFilter(new BlurMaskFilter(25f, BlurMaskFilter.Blur.NORMAL));
        int[] offsetXY = new int[2];
        Bitmap bmAlpha = src.extractAlpha(ptBlur, offsetXY);
        Paint ptAlphaColor = new Paint();
        // color of border
        ptAlphaColor.setColor(0xFF000000);

        // draw blur image borders
        canvas.drawBitmap(bmAlpha, offsetXY[0], offsetXY[1], ptAlphaColor);

        // The alpha mask is only needed for the draw above, so it is freed right away.
        bmAlpha.recycle();

        // src is drawn last so it sits on top of its shadow.
        canvas.drawBitmap(src, 0, 0, null);

        return bmOut;
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline where 1 dp equals 1 px. For example, 10 dp at 480 dpi gives 30
        // px. The 160f keeps the division in floating point.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Cancel and Back resume playback only if the video was playing. Delete always ends in
     * onBackPressed().
     */
    private void showDeleteDialog() {
        DeleteDialog = new CustomDialog(mActivity);
        DeleteDialog.setMessage(getString(R.string.SS_THIS_VIDEO_WILL_BE_DELETED));

        DeleteDialog.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        DeleteDialog.dismiss();
                        popUpDissmissFlag = true;
                        if (mIsVideoPlaying) {
                            mDeleteCancelled = true;
                            if (mImageRenderer != null)
                                mImageRenderer.play();
                            if (mMediaPlayer != null)
                                mMediaPlayer.start();
                            popupShowFlag = false;
                        }
                    }
                });
        DeleteDialog.setPositiveButton(R.string.TS_DELETE_BUTTON_ABB2,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            popUpDissmissFlag = true;
                            DeleteDialog.dismiss();
                            if (selectedTab == Tab.TAB_PHONE) {
                                File file = new File(mSelectedFilePath);
                                if (!file.exists()) {
                                    Toast.makeText(getApplicationContext(),
                                            "File doesn't exist.", Toast.LENGTH_LONG).show();
                                    DeleteDialog.dismiss();
                                } else {
                                    file.delete();
                                    // Only media store rows whose DATA column equals this exact
                                    // path string are removed.
                                    Uri uri = MediaStore.Files.getContentUri("external");

                                    // Remove the media store entry of the deleted file
                                    ContentResolver contentResolver = getContentResolver();
                                    contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?",
                                            new String[]{mSelectedFilePath});

                                    // Set before the onBackPressed() call at the end of this
                                    // handler.
                                    doubleBackToExitPressedOnce = true;
                                    if (AppGalleryActivity.getInstance() != null && AppGalleryActivity.getInstance().mIsInsideAppCall) {
                                        Trace.d(TAG, "dev.user ===> File deleted.....need to requery....");
                                        if (tab == 2) {
                                            mGearCursorChangeable = true;
                                        }
                                    }
                                    // Moves the cursor to the next item, wrapping to the first, so
                                    // the current-item fields no longer point at the deleted file.
                                    if (mCursor != null) {
                                        if (mCursor.isLast()) {
                                            mCursor.moveToFirst();
                                        } else {
                                            mCursor.moveToNext();
                                        }
                                        DatabaseMedia media = DatabaseMedia.builder(mCursor);
                                        if (media != null) {
                                            mSelectedFilePath = media.getOriginalPath();
                                            mediaType = "" + media.getMediaType();
                                            mediaID = media.getID();
                                        }
                                    }
                                }
                            } else if (selectedTab == Tab.TAB_ACTIONCAM) {
                                doubleBackToExitPressedOnce = true;
                                if (AppGalleryActivity.getInstance() != null && AppGalleryActivity.getInstance().mIsInsideAppCall) {
                                    Trace.d(TAG, "dev.user ===> File deleted.....need to requery....");
                                    if (tab == 2) {
                                        mGearCursorChangeable = true;
                                    }
                                }
                                AppGalleryActivity.getInstance().gear360FilesDeleted();
                            }
                        } catch (Exception e) {
                            Log.d("VideoPlayer360Activity", " Delete problem " + e.getMessage());
                        }
                        // Runs after both branches, and also when an exception was caught and
                        // logged above.
                        onBackPressed();
                    }
                });

        // Back key closes the dialog and resumes playback
        DeleteDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    DeleteDialog.dismiss();
                    popUpDissmissFlag = true;
                    if (mIsVideoPlaying) {
                        mDeleteCancelled = true;
                        if (mImageRenderer != null)
                            mImageRenderer.play();
                        if (mMediaPlayer != null)
                            mMediaPlayer.start();
                        popupShowFlag = false;
                    }
                }
                // Returning false leaves the key event to the dialog's own handling as well.
                return false;
            }
        });

        DeleteDialog.show();
    }

    public Bitmap combineImages(Bitmap c, Bitmap s) {
        int width, height;

        if (c.getWidth() > s.getWidth()) {
            width = c.getWidth() + s.getWidth();
            height = c.getHeight();
        } else {
            width = s.getWidth() + s.getWidth();
            height = c.getHeight();
        }

        Bitmap cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas comboImage = new Canvas(cs);

        comboImage.drawBitmap(c, 0f, 0f, null);
        comboImage.drawBitmap(s, c.getWidth(), 0f, null);

        return cs;
    }

    /**
     * Thumbnail box is 220x124 dp in landscape and the same box swapped in portrait.
     */
    private Bitmap cropResizeByOrientation(Bitmap src) {
        int widthDp, heightDp;
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // For landscape orientation
            widthDp = 220;
            heightDp = 124;

        } else {
            // For portrait orientation
            widthDp = 124;
            heightDp = 220;
        }
        return cropResize(src, widthDp, heightDp);
    }

    /**
     * Centre-crops src to the widthDp:heightDp aspect ratio, then scales the crop to those sizes
     * in pixels. Integer division truncates. For a 1000x1000 src at 220x124: crop height =
     * 1000*124/220 = 563 and crop_y = (1000-563)/2 = 218. The crop must fit inside src, or
     * Bitmap.createBitmap throws.
     */
    private Bitmap cropResize(Bitmap src, int widthDp, int heightDp) {
        int crop_x, crop_y, crop_width, crop_height;

        if (widthDp < heightDp) {
            crop_height = src.getHeight();
            crop_width = crop_height * widthDp / heightDp;
        } else {
            crop_width = src.getWidth();
            crop_height = crop_width * heightDp / widthDp;
        }

        crop_x = (src.getWidth() - crop_width) / 2;
        crop_y = (src.getHeight() - crop_height) / 2;

        Bitmap croppedBitmap = Bitmap.createBitmap(src, crop_x, crop_y, crop_width, crop_height);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, DeviceUtil.dp2px(mContext, widthDp),
                DeviceUtil.dp2px(mContext, heightDp), true);

        return resizedBitmap;
    }

    /**
     * Save is enabled only when the chosen direction differs from the current view (mViewFront).
     * Otherwise its text is drawn at about 40% alpha (0x66 of 0xff).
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

    /**
     * Same rule as FrontDirectionSelected, with the front and rear roles swapped.
     */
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

    /*
     * This method is used to set the paddings for
     * playback dialog based on orientation
     * */
    private void updateDialogPlaybackDirectionLayout() {
        final int land_mSaveCancelButtonsHeight = DeviceUtil.dp2px(mContext, 48f);
        final int land_mRLimgPaddingStart = DeviceUtil.dp2px(mContext, 20f);
        final int land_mRLimgPaddingTop = DeviceUtil.dp2px(mContext, 19f);
        final int land_mRLimgPaddingEnd = DeviceUtil.dp2px(mContext, 20f);
        final int land_mRLimgPaddingBottom = DeviceUtil.dp2px(mContext, 19f);
        final int port_mSaveCancelButtonsHeight = DeviceUtil.dp2px(mContext, 56f);
        final int port_mRLimgPaddingStart = DeviceUtil.dp2px(mContext, 21f);
        final int port_mRLimgPaddingTop = DeviceUtil.dp2px(mContext, 14f);
        final int port_mRLimgPaddingEnd = DeviceUtil.dp2px(mContext, 21f);
        final int port_mRLimgPaddingBottom = DeviceUtil.dp2px(mContext, 14f);

        // The dp values are converted to pixels above. If the orientation is neither landscape nor
        // portrait, the previous height and padding stay as they were.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mSaveCancelButtons.getLayoutParams().height = land_mSaveCancelButtonsHeight;
            mRLimg.setPaddingRelative(land_mRLimgPaddingStart, land_mRLimgPaddingTop, land_mRLimgPaddingEnd, land_mRLimgPaddingBottom);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mSaveCancelButtons.getLayoutParams().height = port_mSaveCancelButtonsHeight;
            mRLimg.setPaddingRelative(port_mRLimgPaddingStart, port_mRLimgPaddingTop, port_mRLimgPaddingEnd, port_mRLimgPaddingBottom);
        }

    }

    public boolean playIconFlag;
    private boolean isPlaying;
    private Button btn_img_play_pause;
    private Button btn_ffButton, btn_rewButton;

    public boolean popUpDissmissFlag, popupShowFlag;
    private int tab;

    float preRate;
    private int preProgress;
    private int mediaPlayerSeekTo;

}
