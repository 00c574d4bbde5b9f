package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.arcsoft.fisheye.panorama.engine.GLVectorEvent;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Preview screen for 360 videos. Its buttons switch the view mode, capture frames, change volume
 * and open the overflow menu. Most buttons restart the panel auto-hide timer, RptUpdater, while
 * mIsTaped is set.
 */
public class VideoPlayer360PreviewActivity extends BaseGalleryActivity implements View.OnClickListener, SurfaceHolder.Callback, View.OnTouchListener, SeekCallback {
    /**
     * These two flags are static, so every instance of this activity shares them, and so does any
     * code that reads them through the class.
     */
    public static boolean mViewModeChange = false;
    public static boolean mIsVideoPlaying = true;
    private boolean wasPlaying;
    private boolean mActivityOnPauseFlag;
    private boolean isOnPausePlaying;
    private boolean mFirstTime = false;
    private Bitmap capturedBmp;
    private Bitmap bm1;
    private Bitmap bm2;
    private ImageView capturedFrameImageView;
    private boolean mPlaybackDirectionMenuPressed;
    private ImageView mBtnList, mMute;
    private RelativeLayout middlePanel;
    AudioManager am;
    public boolean motion_flag, playIconFlag;
    private int tab;
    private boolean headSetPlugged = false;
    private boolean BTheadSetPlugged = false;
    RelativeLayout llVolumeController;
    VerticalSeekBar volumeSeekBar;
    public boolean popupShowFlag = false;
    AdapterView.OnItemClickListener myListener;
    private LinearLayout mReset;
    private ListAdapter mListAdapter;
    private ImageView mButtonMotion;
    private RelativeLayout mllMotion;
    Handler h;
    Runnable r;

    Handler repeatUpdateHandler;

    Runnable RptUpdater;
    private TextView mTvList;
    float scale;
    private Context mContext;
    FrameCapture mFrameCapture;
    private GLSurfaceView mGlSurfaceView;
    private SeekBar mSeekbar;
    public boolean mSpherMotion;
    private TextView mTVMotion;
    private GLVideoPreviewRenderer mVideoPreviewRenderer;
    private int orientation;
    private ListPopupWindow popupWindow;
    private boolean isMediaPlaying;
    private List<HashMap<String, Object>> dataForMore;
    private boolean isPlaying;
    private GLVectorEvent mUiVector;
    private boolean dualLense;


    @Override
    public void onClick(View v) {
        // Any exception thrown by a button is printed and swallowed here. The steps after the
        // failing line in that case are skipped, including the auto-hide timer update.
        try {
            switch (v.getId()) {


                //FOR PLAYBACK DIRECTION BUTTON
                case R.id.tv_playback_direction:
                    // The menu opens only once until mPlaybackDirectionMenuPressed is cleared
                    // again, so repeated taps cannot stack dialogs.
                    if (!mPlaybackDirectionMenuPressed) {
                        mPlaybackDirectionMenuPressed = true;
                        popupShowFlag = true;
                        // mIsVideoPlaying is set to true when nothing was marked as playing, or
                        // when the renderer is actually playing. It is set to false only when
                        // media was marked as playing but the renderer has stopped.
                        if (!isMediaPlaying || (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying())) {
                            VideoPlayer360PreviewActivity.mIsVideoPlaying = true;
                        } else {
                            VideoPlayer360PreviewActivity.mIsVideoPlaying = false;
                        }
                        if (mVideoPreviewRenderer != null)
                            mVideoPreviewRenderer.pause();

                        // The halves are cut only on the first press. Later presses reuse bm1 and
                        // bm2 even if the shared bitmap has changed since.
                        if (!mFirstTime) {
                            mFirstTime = true;
                            if (AppGalleryActivity.getInstance().bmp != null) {
                                capturedBmp = AppGalleryActivity.getInstance().bmp;
                            }

                            if (capturedBmp != null) {
                                // Splits the frame into left and right halves. For example, a
                                // 3840x1920 frame gives two 1920x1920 bitmaps. With an odd width
                                // the integer halving drops the last column.
                                bm1 = Bitmap.createBitmap(capturedBmp, 0, 0, capturedBmp.getWidth() / 2, capturedBmp.getHeight());
                                bm2 = Bitmap.createBitmap(capturedBmp, capturedBmp.getWidth() / 2, 0, capturedBmp.getWidth() / 2, capturedBmp.getHeight());

                            }
                        }

                        showPlaybackDirectionDialog();
                        // The auto-hide timer is removed here and not reposted, so the panel stays
                        // hidden while the dialog is up.
                        if (mIsTaped) {
                            repeatUpdateHandler.removeCallbacks(RptUpdater);
                        }
                        setPanelVisibility(false);
                    }
                    break;
                //FOR ROTATE BUTTON
                case R.id.btn_rotate:
                {
                    if (mIsPanelVisibile) {
                        int orientation = getResources().getConfiguration().orientation;
                        // Flips between portrait and landscape. Square and undefined orientations
                        // are only logged and request no change.
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                            Log.d("VideoPlayer360PreviewActivity", "Configuration.ORIENTATION_LANDSCAPE");
                        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

                            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            Log.v("VideoPlayer360PreviewActivity", "Configuration.ORIENTATION_PORTRAIT");
                        } else if (orientation == Configuration.ORIENTATION_SQUARE) {
                            Log.v("VideoPlayer360PreviewActivity", "Configuration.ORIENTATION_SQUARE");
                        } else if (orientation == Configuration.ORIENTATION_UNDEFINED) {
                            Log.v("VideoPlayer360PreviewActivity", "Configuration.ORIENTATION_UNDEFINED");
                        }


                        if(llVolumeController.getVisibility()==View.VISIBLE)
                            llVolumeController.setVisibility(View.GONE);
                    }
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        // Removing before posting keeps at most one pending RptUpdater, so the
                        // panel hides 3000 ms after the latest tap.
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }
                    break;
                }

                //FOR MOTION CONTROLLER BUTTON
                case R.id.ll_motion: {
                    if (mIsPanelVisibile) {
                        // Motion lock can be toggled only in sphere mode. In the other modes the
                        // button is disabled when the mode is switched.
                        if (mViewMode == ViewMode.SPHERE) {
                            if (motion_flag) {
                                mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                                motion_flag = false;
                            } else {
                                mButtonMotion.setImageResource(R.drawable.video_view_btn_mode);
                                if (mVideoPreviewRenderer != null)
                                    mVideoPreviewRenderer.start();
                                motion_flag = true;
                            }

                        }
                        if(llVolumeController.getVisibility()==View.VISIBLE)
                            llVolumeController.setVisibility(View.GONE);
                    }
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }
                    break;
                }
                //FOR SWITCH CONTROLLER BUTTON
                case R.id.ll_switch: {
                    if (mIsPanelVisibile) {
                        // Each press moves to the next mode in the cycle PANORAMA, SPHERE, SEG,
                        // then back to PANORAMA. mSizeCoef and mUiVector.fScale are kept equal:
                        // 1.4 for sphere, 1.2 for seg and 1.0 for panorama.
                        mViewModeChange = true;
                        if (mViewMode == ViewMode.PANORAMA) {
                            findViewById(R.id.tv_playback_direction).setVisibility(View.VISIBLE);
                            if (mVideoPreviewRenderer != null)
                                mVideoPreviewRenderer.setViewModeNo(ViewMode.SPHERE);
                            mSizeCoef = 1.4f;
                            mUiVector.fScale = 1.4f;
                            mGlSurfaceView.requestRender();
                            mBtnList.setImageResource(R.drawable.video_control_sphere);
                            mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);
                            // Restores the motion state that was saved in mSpherMotion when sphere
                            // mode was last left.
                            if (mSpherMotion) {
                                mButtonMotion.setImageResource(R.drawable.video_view_btn_mode);
                                if (mVideoPreviewRenderer != null)
                                    mVideoPreviewRenderer.start();
                                motion_flag = true;
                            }
                            mllMotion.setEnabled(true);
                            mButtonMotion.setImageAlpha(255);
                            mTVMotion.setTextColor(Color.parseColor("#fffafafa"));
                            if (dualLense)
                                mReset.setVisibility(View.VISIBLE);
                        } else if (mViewMode == ViewMode.SPHERE) {
                            findViewById(R.id.tv_playback_direction).setVisibility(View.GONE);
                            if (mVideoPreviewRenderer != null)
                                mVideoPreviewRenderer.setViewModeNo(ViewMode.SEG);
                            mSizeCoef = 1.2f;
                            mUiVector.fScale = 1.2f;
                            mGlSurfaceView.requestRender();
                            // Saves the sphere motion state before it is forced off, so the next
                            // return to sphere can restore it.
                            if (motion_flag) {
                                mSpherMotion = true;
                            } else {
                                mSpherMotion = false;
                            }
                            mBtnList.setImageResource(R.drawable.video_control_seg);
                            mTvList.setText(R.string.TS_DUAL_VIEW_BUTTON_ABB2);
                            mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                            motion_flag = false;
                            mllMotion.setEnabled(false);
                            // An alpha of 102 out of 255 (40%) and the 0x66 text alpha both dim
                            // the disabled motion control.
                            mButtonMotion.setImageAlpha(102);
                            mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                            if (dualLense)
                                mReset.setVisibility(View.GONE);
                        } else if (mViewMode == ViewMode.SEG) {
                            findViewById(R.id.tv_playback_direction).setVisibility(View.GONE);
                            if (mVideoPreviewRenderer != null)
                                mVideoPreviewRenderer.setViewModeNo(ViewMode.PANORAMA);
                            mSizeCoef = 1.0f;
                            mUiVector.fScale = 1.0f;
                            mGlSurfaceView.requestRender();
                            mBtnList.setImageResource(R.drawable.video_control_panorama);
                            mTvList.setText(R.string.TS_PANORAMIC_VIEW_BUTTON_ABB);
                            mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                            motion_flag = false;
                            mllMotion.setEnabled(false);
                            if (dualLense)
                                mReset.setVisibility(View.GONE);
                        }

                        if(llVolumeController.getVisibility()==View.VISIBLE)
                            llVolumeController.setVisibility(View.GONE);
                    }
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }
                    break;
                }
                //FOR RESET CONTROLLER BUTTON
                case R.id.ll_reset: {
                    // Reset runs whether or not the panel is visible. It always restores the
                    // sphere zoom of 1.4, whatever the current mode.
                    mSizeCoef = 1.4f;
                    mUiVector.fScale = 1.4f;
                    if (mVideoPreviewRenderer != null)
                        mVideoPreviewRenderer.resetViewEvent();
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }
                    break;
                }
                //FOR MORE BUTTON
                case R.id.btn_more:
                    if (mIsPanelVisibile) {
                        // A second tap closes the popup and leaves the switch early. The volume
                        // controller and the auto-hide timer are then left as they are.
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                            break;
                        } else {
                            dataForMore.clear();
                            // The frame-capture item offers enable or disable depending on whether
                            // middlePanel is shown. Delete and details appear only when tab is 1,
                            // so item positions shift with tab.
                            if (middlePanel.getVisibility() == View.INVISIBLE) {
                                addItemMore(getString(R.string.SS_TRIM));
                                if (tab == 1)
                                    addItemMore(getString(R.string.TS_DELETE_BUTTON_ABB2));
                                addItemMore(getString(R.string.TS_SHARE_BUTTON_ABB));
                                addItemMore(getString(R.string.SS_ENABLE_FRAME_CAPTURE_OPT_ABB));
                                addItemMore(getString(R.string.SS_PLAY_SPEED));
                                if (tab == 1)
                                    addItemMore(mContext.getString(R.string.SS_DETAILS_HEADER));
                            } else if (middlePanel.getVisibility() == View.VISIBLE) {

                                addItemMore(getString(R.string.SS_TRIM));
                                if (tab == 1)
                                    addItemMore(getString(R.string.TS_DELETE_BUTTON_ABB2));
                                addItemMore(getString(R.string.TS_SHARE_BUTTON_ABB));
                                addItemMore(getString(R.string.SS_DISABLE_FRAME_CAPTURE_OPT_ABB));
                                addItemMore(getString(R.string.SS_PLAY_SPEED));
                                if (tab == 1)
                                    addItemMore(mContext.getString(R.string.SS_DETAILS_HEADER));
                            }

                            popupWindow = new ListPopupWindow(this);
                            mListAdapter = new SimpleAdapter(this, dataForMore, R.layout.popup_more, new String[]{"title"},
                                    new int[]{android.R.id.text1});
                            final float scale = mContext.getResources().getDisplayMetrics().density;
                                // Converts 168 dp to pixels, rounded to the nearest pixel. For
                                // example, at density 3.0 this gives 504.5, which truncates to 504
                                // px.
                                popupWindow.setWidth((int) (168 * scale + 0.5f));
                            popupWindow.setAnchorView(findViewById(R.id.tv_top_right_anchor));
                            popupWindow.setAdapter(mListAdapter);
                            popupWindow.setOnItemClickListener(myListener);
                            popupWindow.show();
                            // The list view of a ListPopupWindow exists only after show(), so it
                            // is styled here.
                            if (popupWindow.isShowing()) {
                                popupWindow.getListView().setDividerHeight(0);
                               popupWindow.getListView().setSelector(R.drawable.ripple_effect_rect_black);
                            }

                        }
                        if(llVolumeController.getVisibility()==View.VISIBLE)
                            llVolumeController.setVisibility(View.GONE);
                    }
                    if (mIsTaped) {
                        // The timer is only removed, which keeps the panel up while the popup is
                        // open.
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                    }
                    break;
                case R.id.btn_capture_left:
                case R.id.btn_capture_right:
                    break;
                //FOR CAPTURE BUTTON
                case R.id.btn_capture: {
                    mGLVideoHandler.sendEmptyMessage(5);
                    setPanelVisibility(false);
                    // wasPlaying is only ever set to true here. The delayed runnable clears it
                    // after it has resumed playback.
                    if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying()) {
                        wasPlaying = true;
                    }
                    if (mVideoPreviewRenderer != null)
                        mVideoPreviewRenderer.pause();
                    // Captures the frame at the seek bar position of the selected file.
                    Bitmap capturedBmp = mFrameCapture.captureFrame(mSelectedFilePath, mSeekbar.getProgress());
                    capturedFrameImageView.setImageBitmap(capturedBmp);
                    final Handler mHandler = new Handler();
                    setControllersVisibility(false);

                    final Runnable mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            setControllersVisibility(true);
                            if (wasPlaying) {
                                // If the activity was paused during the 3 s delay, resuming is
                                // deferred through isOnPausePlaying instead of playing now.
                                if (mActivityOnPauseFlag) {
                                    isOnPausePlaying = true;
                                } else {
                                    if (mVideoPreviewRenderer != null)
                                        mVideoPreviewRenderer.play();
                                }
                                wasPlaying = false;
                            }

                            mGLVideoHandler.sendEmptyMessage(6);
                        }
                    };

                    mHandler.removeCallbacks(mRunnable);
                    // The controls come back and playback resumes 3000 ms after the capture.
                    mHandler.postDelayed(mRunnable, 3000);
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.manager_custom_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setText(R.string.SS_CAPTURED);
                    Toast toast = new Toast(getApplicationContext());

                    // The toast offset is 64 steps of densityDpi/160 in integer arithmetic. At 480
                    // dpi this is 3 * 64 = 192 px. At 420 dpi the ratio truncates to 2, giving 128
                    // px.
                    toast.setGravity(Gravity.BOTTOM, 0, mContext.getResources().getDisplayMetrics().densityDpi / 160 * 64);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                    String CAPTURE_FILE = Environment.getExternalStorageDirectory() + "/";

                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
                    // The file name has one-second resolution, taken from the current local time.
                    String formattedDate = df.format(c.getTime());

                    String outputFileName = CAPTURE_FILE + "DCIM//Gear 360/" + "360App_" + formattedDate + ".jpg";

                    // The bitmap is handed off for saving while the UI continues.
                    saveFrameThread(capturedBmp, outputFileName);
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }
                    break;
                }
                //FOR VOLUME CHECK AND ACTION
                case R.id.btn_mute: {
                    if (mIsPanelVisibile) {

                        // Showing the volume controller schedules r to run in 3000 ms. Hiding it
                        // cancels r.
                        if (llVolumeController.getVisibility() == View.GONE) {
                            llVolumeController.setVisibility(View.VISIBLE);
                            h.removeCallbacks(r);
                            h.postDelayed(r, 3000);
                        } else if (llVolumeController.getVisibility() == View.VISIBLE) {
                            h.removeCallbacks(r);
                            llVolumeController.setVisibility(View.GONE);
                        }

                        int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                        Log.d("volume", "up called, volume labe; = " + volume_level);
                        // The seek bar is hovered only at level 10 or above, and only while a
                        // wired or Bluetooth headset is plugged.
                        if (volume_level < 10){
                            volumeSeekBar.setHovered(false);
                        }
                        else {
                            if (headSetPlugged || BTheadSetPlugged)
                                volumeSeekBar.setHovered(true);
                            else
                                volumeSeekBar.setHovered(false);
                        }

                        if (volumeSeekBar != null) {
                            volumeSeekBar.setProgressAndThumb(volume_level);
                        }
                        // The icon depends on whether the level is zero and on the orientation. In
                        // square or undefined orientation it is left unchanged.
                        if (volume_level == 0) {
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                mMute.setImageResource(R.drawable.video_player_ic_mute_h);
                            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                mMute.setImageResource(R.drawable.video_player_ic_mute);
                            }
                        } else if (volume_level > 0) {
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                mMute.setImageResource(R.drawable.video_player_ic_volume_h);
                            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                mMute.setImageResource(R.drawable.video_player_ic_volume);
                            }
                        }
                    }
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }

                    break;
                }
                //FOR PLAY PAUSE
                case R.id.img_play_pause: {
                    // Records the playing state before methodPlayPause runs.
                    if (mVideoPreviewRenderer != null && mVideoPreviewRenderer.isPlaying()) {
                        playIconFlag = true;
                    } else {
                        playIconFlag = false;
                    }
                    methodPlayPause();

                    break;
                }

                default: {
                    if (mIsTaped) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                        repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will convert dp to pixel
     *@param dp : value in dp
     *@param context : Context
     *
     **/
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Pixels are dp * densityDpi / 160. For example, 10 dp at 480 dpi is 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * This method will combine two bitmap images
     *@param c : bitmap image
     *@param s : bitmap image
     *
     **/
    public Bitmap combineImages(Bitmap c, Bitmap s) {
        // Draws s to the right of c. The output height is taken from c only.
        Bitmap cs =null;

        int width, height;

        if(c.getWidth() > s.getWidth()) {
            // For example, if c is 1920 wide and s is 1000 wide, the combined bitmap is 2920 wide.
            width = c.getWidth() + s.getWidth();
            height = c.getHeight();
        } else {
            width = s.getWidth() + s.getWidth();
            height = c.getHeight();
        }

        cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas comboImage = new Canvas(cs);

        comboImage.drawBitmap(c, 0f, 0f, null);
        comboImage.drawBitmap(s, c.getWidth(), 0f, null);
        return cs;
    }

    /**
     * Landscape uses 220x124 dp and every other orientation, including square and undefined, uses
     * 124x220 dp.
     */
    private Bitmap cropResizeByOrientation(Bitmap src) {
        int widthDp = 0, heightDp = 0;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthDp = 220;
            heightDp = 124;
        } else {
            widthDp = 124;
            heightDp = 220;
        }

        return cropResize(src, widthDp, heightDp);
    }
}
