package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.VrUtil;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Full-screen 360° video player. One click handler drives playback, view-mode switching, motion
 * control, volume, frame capture and rotation. Most handlers that take a tap restart a 3 s
 * countdown on repeatUpdateHandler.
 */
public class VideoPlayer360Activity extends BaseGalleryActivity implements
        View.OnClickListener, View.OnTouchListener {

    private TextView mTVMotion,mTvList;
    private ImageView mBtnList;
    private ImageView mButtonMotion;

    public boolean playIconFlag;
    public boolean mSpherMotion;
    public boolean motion_flag;


    private LinearLayout mDualView;
    private LinearLayout mPanoramaView;
    private LinearLayout m360View;
    private LinearLayout mRoundView;
    private LinearLayout mStretchedView;
    private LinearLayout mMoreMenu;
    private LinearLayout mReset;
    private RelativeLayout mSwitchViewLayout;
    private RelativeLayout mllMotion;

    private int orientation;
    private RelativeLayout middlePanel2;
    private TextView mPlayBackDirection;

    /**
     * Static, so every instance of this activity shares one player and one seek bar.
     */
    public static MediaPlayer mMediaPlayer;
    public static SeekBar mSeekBar;
    private TextView mSpeedText;


    private ImageView mMute;
    RelativeLayout llVolumeController;
    VerticalSeekBar volumeSeekBar;
    AudioManager am;

    private Trace.Tag TAG = Trace.Tag.VIDEO_360_VIEWER;

    private boolean headSetPlugged = false;
    private boolean BTheadSetPlugged = false;
    private boolean wasPlaying;
    private ImageView capturedFrameImageView;

    FrameCapture mFrameCapture;
    private Bitmap capturedBmp;

    Handler FrameToastHandler;
    Runnable FrameToastRunnable;

    private boolean dualLense;
    private GLSurfaceView mGlSurfaceView;


    private GLVideoRenderer mImageRenderer;
    private boolean mGearVRFlag;

    Handler h;
    Runnable r;
    Handler mHandler;
    Runnable mRunnable;
    Handler repeatUpdateHandler;
    Runnable RptUpdater;

    @Override
    public void onClick(View view) {
        // Any exception thrown while handling a click is printed and the click is dropped, so the
        // activity never crashes from here.
        try{
        switch (view.getId()) {

            case R.id.rewButton :
            case R.id.ll_rewButton:
                // If the player is null, the NullPointerException is caught here, so
                // PreviousButtonAction still runs. The sleep blocks the UI thread for 100 ms.
                try {
                    mMediaPlayer.pause();
                    Thread.sleep(100);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                // Locks on the activity instance, so this call is serialized with any other block
                // synchronized on the same object.
                synchronized (VideoPlayer360Activity.this)
                {
                    PreviousButtonAction();
                }
                break;

            case R.id.img_play_pause :
                // Captured before methodPlayPause, so the flag reflects the state from before the
                // call; reordering would read the state after it.
                if(mMediaPlayer!=null && mMediaPlayer.isPlaying())
                    playIconFlag = true;
                else
                    playIconFlag = false;
                methodPlayPause();
                if(mMoreMenu.getVisibility() == View.VISIBLE)
                {
                    mMoreMenu.setVisibility(View.GONE);
                }
                if(mSwitchViewLayout.getVisibility() == View.VISIBLE)
                {
                    mSwitchViewLayout.setVisibility(View.GONE);
                }
                if(llVolumeController.getVisibility() == View.VISIBLE)
                {
                    llVolumeController.setVisibility(View.GONE);
                }
                break;
            case R.id.ffButton :
            case R.id.ll_ffButton:
                try {
                    mMediaPlayer.pause();
                    Thread.sleep(100);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                // Same lock as the rewind path, so previous and next jumps never run at the same
                // time.
                synchronized (VideoPlayer360Activity.this)
                {
                    NextButtonAction();
                }
                break;
            case R.id.ll_motion:
                // Motion toggling and menu closing only happen while the panel is visible; the
                // auto-hide restart below runs either way.
                if(mIsPanelVisibile) {

                    if(motion_flag )
                    {
                        mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                        motion_flag = false;
                    }
                    else
                    {
                        mButtonMotion.setImageResource(R.drawable.video_view_btn_mode);
                        mImageRenderer.LinearSensorStart = true;
                        mImageRenderer.startAcceleratometer();
                        mImageRenderer.startRotaionSensor();
                        motion_flag = true;
                    }

                    if(mMoreMenu.getVisibility() == View.VISIBLE)
                    {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if(mSwitchViewLayout.getVisibility() == View.VISIBLE)
                    {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                    if(llVolumeController.getVisibility() == View.VISIBLE)
                    {
                        llVolumeController.setVisibility(View.GONE);
                    }
                }
                if(mIsTaped)
                {
                    // Removing before posting keeps at most one pending RptUpdater, so each tap
                    // restarts the full 3 s countdown instead of adding another.
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                }
                break;
            case R.id.ll_switch:
                if(mIsPanelVisibile) {

                    // On the phone tab, the tap highlights the row for the current mode and
                    // toggles the mode picker open or closed.
                    if(selectedTab == Tab.TAB_PHONE) {

                        mDualView.setBackgroundResource(R.drawable.ripple_effect_rect_black);
                        mPanoramaView.setBackgroundResource(R.drawable.ripple_effect_rect_black);
                        m360View.setBackgroundResource(R.drawable.ripple_effect_rect_black);
                        mRoundView.setBackgroundResource(R.drawable.ripple_effect_rect_black);
                        mStretchedView.setBackgroundResource(R.drawable.ripple_effect_rect_black);

                        if (mViewMode == ViewMode.SEG) {
                            mDualView.setBackgroundColor(getResources().getColor(R.color.color_app_33000000));
                        } else if (mViewMode == ViewMode.PANORAMA) {
                            mPanoramaView.setBackgroundColor(getResources().getColor(R.color.color_app_33000000));
                        } else if (mViewMode == ViewMode.SPHERE) {
                            m360View.setBackgroundColor(getResources().getColor(R.color.color_app_33000000));
                        } else if (mViewMode == ViewMode.ROUND) {
                            mRoundView.setBackgroundColor(getResources().getColor(R.color.color_app_33000000));
                        } else if (mViewMode == ViewMode.STRETCHED) {
                            mStretchedView.setBackgroundColor(getResources().getColor(R.color.color_app_33000000));
                        }

                        if (mSwitchViewLayout.getVisibility() == View.GONE) {
                            mSwitchViewLayout.setVisibility(View.VISIBLE);
                        } else {
                            mSwitchViewLayout.setVisibility(View.GONE);
                        }
                    }
                    else if(selectedTab == Tab.TAB_ACTIONCAM) {

                        if (mViewMode == ViewMode.PANORAMA) {

                            if(AppGalleryActivity.getInstance()!=null && AppGalleryActivity.getInstance().mIsInsideAppCall) {
                                mPlayBackDirection.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                mPlayBackDirection.setVisibility(View.GONE);
                            }

                            mImageRenderer.translateX = 0.0f;
                            mImageRenderer.translateY = 0.0f;
                            mImageRenderer.translatePanoramaX = 0.0f;
                            // Only the panorama-to-sphere step calls forceFinished(true).
                            forceFinished(true);

                            mImageRenderer.setViewModeNo(ViewMode.SPHERE);
                            resetAngles();
                            resetRatio();
                            mGlSurfaceView.requestRender();

                            // Restores the motion state saved when sphere mode was last left. The
                            // motion button is enabled only in sphere mode.
                            if(mSpherMotion)
                            {
                                mButtonMotion.setImageResource(R.drawable.video_view_btn_mode);
                                motion_flag = true;
                            }
                            mllMotion.setEnabled(true);
                            // 255 alpha and the "ff" alpha byte of the text color both mean fully
                            // opaque; the disabled state below uses 102 and "66" (0x66 = 102,
                            // about 40%).
                            mButtonMotion.setImageAlpha(255);
                            mTVMotion.setTextColor(Color.parseColor("#fffafafa"));
                            mBtnList.setImageResource(R.drawable.video_control_sphere);
                            mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);


                            if (dualLense) {
                                mReset.setVisibility(View.VISIBLE);
                            }
                        } else if (mViewMode == ViewMode.SPHERE) {
                            mPlayBackDirection.setVisibility(View.GONE);
                            mImageRenderer.translateX = 0.0f;
                            mImageRenderer.translateY = 0.0f;
                            mImageRenderer.translatePanoramaX = 0.0f;
                            mImageRenderer.setViewModeNo(ViewMode.SEG);
                            resetAngles();
                            resetRatio();
                            mGlSurfaceView.requestRender();

                            // Saves the sphere-mode motion state before motion is forced off, so
                            // the next return to sphere can restore it.
                            if(motion_flag) {
                                mSpherMotion = true;
                            } else {
                                mSpherMotion = false;
                            }
                            mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                            motion_flag = false;
                            mllMotion.setEnabled(false);

                            mButtonMotion.setImageAlpha(102);
                            mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                            mBtnList.setImageResource(R.drawable.video_control_seg);
                            mTvList.setText(R.string.TS_DUAL_VIEW_BUTTON_ABB2);
                            if (dualLense) {
                                mReset.setVisibility(View.GONE);
                            }


                            mImageRenderer.translateX = 0.0f;
                            mImageRenderer.translateY = 0.0f;
                            mImageRenderer.translatePanoramaX = 0.0f;

                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                            mDeviceWidth = metrics.widthPixels;
                            mDeviceHeight = metrics.heightPixels;

                            mAxisPoint = mDeviceWidth / 2;
                            previousScalevalue = 1.0f;
                            previousTranslateValue = 0.0f;
                            mSoron = 0.0f;
                            mPreviousSoron = 0.0f;
                            mPreviousScale = 1.0f;
                            prevSoron = 0.0f;
                            tempPreviousScale = 0.0f;

                            // Gesture bounds depend on orientation. For example, a 1920 px wide
                            // landscape screen gives mCurrentWidth 960, tempRightHalf 480 and
                            // right points 960. A 1080 px portrait screen gives 1080, 540 and
                            // 1080. Square or undefined orientation leaves these fields unchanged.
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                mCurrentWidth = mDeviceWidth/2;
                                tempRightHalf = mDeviceWidth/4;
                                mTempRightPointX = mDeviceWidth/2;
                                mRightPointX = mDeviceWidth/2;

                            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                mCurrentWidth = mDeviceWidth;
                                tempRightHalf = mDeviceWidth/2;
                                mTempRightPointX = mDeviceWidth;
                                mRightPointX = mDeviceWidth;
                            }

                        } else if (mViewMode == ViewMode.SEG) {
                            mPlayBackDirection.setVisibility(View.GONE);
                            mImageRenderer.translateX = 0.0f;
                            mImageRenderer.translateY = 0.0f;
                            mImageRenderer.translatePanoramaX = 0.0f;
                            mImageRenderer.setViewModeNo(ViewMode.PANORAMA);
                            resetAngles();
                            resetRatio();
                            mGlSurfaceView.requestRender();

                            mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                            motion_flag = false;
                            mllMotion.setEnabled(false);
                            mBtnList.setImageResource(R.drawable.video_control_panorama);
                            mTvList.setText(R.string.TS_PANORAMIC_VIEW_BUTTON_ABB);
                            if (dualLense) {
                                mReset.setVisibility(View.GONE);
                            }

                            mImageRenderer.translateX = 0.0f;
                            mImageRenderer.translateY = 0.0f;
                            mImageRenderer.translatePanoramaX = 0.0f;



                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                            mDeviceWidth = metrics.widthPixels;
                            mDeviceHeight = metrics.heightPixels;

                            {
                                mCurrentWidth = mDeviceWidth;
                                mAxisPoint = mDeviceWidth / 2;
                                mRightPointX = mDeviceWidth;
                                mTempRightPointX = mDeviceWidth;
                                tempRightHalf = mDeviceWidth/2;
                                previousScalevalue = 1.0f;
                                previousTranslateValue = 0.0f;
                                mSoron = 0.0f;
                                mPreviousSoron = 0.0f;
                                mPreviousScale = 1.0f;
                                prevSoron = 0.0f;
                                tempPreviousScale = 0.0f;
                            }
                        }
                    }
                    if(mMoreMenu.getVisibility() == View.VISIBLE)
                    {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if(llVolumeController.getVisibility() == View.VISIBLE)
                    {
                        llVolumeController.setVisibility(View.GONE);
                    }
                 }
                if(mIsTaped)
                {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                }
                break;
            case R.id.ll_reset:
                resetAngles();
                resetRatio();
                if(mMoreMenu.getVisibility() == View.VISIBLE)
                {
                    mMoreMenu.setVisibility(View.GONE);
                }
                if(mSwitchViewLayout.getVisibility() == View.VISIBLE)
                {
                    mSwitchViewLayout.setVisibility(View.GONE);
                }
                if(llVolumeController.getVisibility() == View.VISIBLE)
                {
                    llVolumeController.setVisibility(View.GONE);
                }
                if(mIsTaped)
                {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                }
                break;
            case R.id.btn_more:
                if(mIsPanelVisibile)
                {
                    mMoreMenu.setVisibility(View.VISIBLE);

                    if(mSwitchViewLayout.getVisibility() == View.VISIBLE)
                    {   mSwitchViewLayout.setVisibility(View.GONE);}

                    if(llVolumeController.getVisibility() == View.VISIBLE)
                    {   llVolumeController.setVisibility(View.GONE);}

                    // The countdown is removed without being reposted, so the panel stays up while
                    // the more menu is open.
                    if(mIsTaped)
                    {   repeatUpdateHandler.removeCallbacks(RptUpdater);}
                }
                break;

            case R.id.btn_mute:
                if(mIsPanelVisibile) {

                    // The volume panel hides itself after 3 s through h and r. Closing it by hand
                    // cancels that pending hide.
                    if(llVolumeController.getVisibility() == View.GONE)
                    {
                        llVolumeController.setVisibility(View.VISIBLE);
                        h.removeCallbacks(r);
                        h.postDelayed(r, 3000);
                    }
                    else if(llVolumeController.getVisibility() == View.VISIBLE)
                    {
                        h.removeCallbacks(r);
                        llVolumeController.setVisibility(View.GONE);
                    }

                    int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    Log.d("volume", "up called, volume labe; = "+volume_level);
                    // The hovered look is used only at level 10 or above with a wired or Bluetooth
                    // headset.
                    if(volume_level>=10) {
                        if(headSetPlugged || BTheadSetPlugged) {
                            volumeSeekBar.setHovered(true);
                        }
                        else
                        {
                            volumeSeekBar.setHovered(false);
                        }
                    }
                    else
                    {
                        volumeSeekBar.setHovered(false);
                    }
                    volumeSeekBar.setProgressAndThumb(volume_level);
                    // The icon follows the current level and orientation. In square or undefined
                    // orientation it is left unchanged.
                    if(volume_level == 0)
                    {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            mMute.setImageResource(R.drawable.video_player_ic_mute_h);
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            mMute.setImageResource(R.drawable.video_player_ic_mute);
                        }
                    }
                    else if(volume_level > 0)
                    {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            mMute.setImageResource(R.drawable.video_player_ic_volume_h);
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            mMute.setImageResource(R.drawable.video_player_ic_volume);
                        }
                    }

                    if(mMoreMenu.getVisibility() == View.VISIBLE)
                    {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if(mSwitchViewLayout.getVisibility() == View.VISIBLE)
                    {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                }
                if(mIsTaped)
                {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                }
                break;



            case R.id.btn_capture_left:
            case R.id.btn_capture_right:
                // Explicit no-op. Without this case, these IDs would reach the default branch and
                // restart the auto-hide countdown.
                break;
            case R.id.btn_capture:
                btnCaputreEvent = true;
                mGLVideoHandler.sendEmptyMessage(5);

                // The renderer and the player are paused before the frame is grabbed. wasPlaying
                // records that playback was running.
                setPanelVisibility(false);

                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    //Pause media player
                    wasPlaying = true;

                    if(mImageRenderer != null) {
                        mImageRenderer.pause();
                    }
                    mMediaPlayer.pause();
                }

                Bitmap capturedBmp = null;
                // The frame is taken from the selected file at the seek bar's current progress.
                capturedBmp = mFrameCapture.captureFrame(mSelectedFilePath,mSeekBar.getProgress());
                capturedFrameImageView.setVisibility(View.VISIBLE);

                ImageView capturedImageShadow = (ImageView) findViewById(R.id.capturedImageShadow);
                capturedImageShadow.setImageBitmap(highLightImage2(capturedBmp));
                capturedFrameImageView.setImageBitmap(capturedBmp);


                // The margins are raw pixel values: 250 in landscape, 800 otherwise.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)middlePanel2.getLayoutParams();
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    params.topMargin = 250;
                }
                else {
                    params.topMargin = 800;
                }
                middlePanel2.setLayoutParams(params);

                setControllersVisibility(false);



                mHandler.removeCallbacks(mRunnable);
                // mRunnable runs after 3 s. Tapping the preview reposts it with 0 delay so it runs
                // at once.
                mHandler.postDelayed(mRunnable, 3000);

                mSpeedText.setText(R.string.SS_CAPTURED);
                mSpeedText.setVisibility(View.VISIBLE);
                FrameToastHandler.removeCallbacks(FrameToastRunnable);
                // The "captured" text is cleared by FrameToastRunnable after 2 s. Removing first
                // keeps only one pending run.
                FrameToastHandler.postDelayed(FrameToastRunnable, 2000);

                String CAPTURE_FILE = Environment.getExternalStorageDirectory() + "/";

                Calendar c = Calendar.getInstance();
                // The name is precise only to the second, so two captures within the same second
                // map to the same path.
                SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                String formattedDate = df.format(c.getTime());

                String outputFileName = CAPTURE_FILE+"DCIM//" + "Gear 360/"+"360App_cap_"+formattedDate+".jpg";

                saveFrameThread(capturedBmp, outputFileName);



                if(mIsTaped) {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                }
                // Counts every capture tap that reaches this point, whether or not the save
                // succeeds.
                mCaptureCount++;
                break;
            case R.id.capturedFrameImageView:
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 0);
                break;

            case R.id.review_speed:
                // The auto-hide is cancelled and the panel hidden while the speed dialog is shown.
                showPlaySpeedDialog();
                if(mIsTaped)
                {  repeatUpdateHandler.removeCallbacks(RptUpdater);}
                setPanelVisibility(false);
                break;

            // Java matches cases by value, not position, so the cases after default are still
            // reached.
            default:
                if(mIsTaped) {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);

                }
                break;
            case R.id.tv_gear_vr:

                DatabaseMedia mVRmedia = null;
                try {
                    mVRmedia = DatabaseMedia.builder(mCursor);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String mVRfilePath = mVRmedia.getOriginalPath();
                playIconFlag = true;
                // The flag is forced to true before methodPlayPause is called. The current
                // position is passed on when a player exists, so VR playback can start from the
                // same point.
                methodPlayPause();
                mGearVRFlag = true;
                if (mMediaPlayer != null) {
                    VrUtil.startGearVR(this, mVRfilePath, 2, 1, mMediaPlayer.getCurrentPosition());
                } else {
                    VrUtil.startGearVR(this, mVRfilePath, 2, 1);
                }
                if(mMoreMenu.getVisibility() == View.VISIBLE) {
                    mMoreMenu.setVisibility(View.GONE);
                }
                if(mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                    mSwitchViewLayout.setVisibility(View.GONE);
                }
                if(llVolumeController.getVisibility() == View.VISIBLE) {
                    llVolumeController.setVisibility(View.GONE);
                }
                if(mIsTaped) {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                }
                break;
            case R.id.btn_rotate:
                if(mIsPanelVisibile) {
                    // This local shadows the orientation field.
                    int orientation = getResources().getConfiguration().orientation;
                    // Requests the opposite orientation. Square and undefined orientations are
                    // only logged.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        Trace.d(TAG, "Configuration.ORIENTATION_LANDSCAPE");
                    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        Trace.v(TAG, "Configuration.ORIENTATION_PORTRAIT");
                    } else if (orientation == Configuration.ORIENTATION_SQUARE) {
                        Trace.v(TAG, "Configuration.ORIENTATION_SQUARE");
                    } else if (orientation == Configuration.ORIENTATION_UNDEFINED) {
                        Trace.v(TAG, "Configuration.ORIENTATION_UNDEFINED");
                    }

                    if (mMoreMenu.getVisibility() == View.VISIBLE) {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                    if (llVolumeController.getVisibility() == View.VISIBLE) {
                        llVolumeController.setVisibility(View.GONE);
                    }
                }
                if(mIsTaped) {
                    repeatUpdateHandler.removeCallbacks(RptUpdater);
                    repeatUpdateHandler.postDelayed(RptUpdater, 3000);
                }
                break;
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pinch and pan state. The action-cam sphere and SEG steps reset these fields together, with
     * scale at 1 and offsets at 0.
     */
    float mAxisPoint;
    float mCurrentWidth;

    float previousScalevalue;
    float previousTranslateValue;
    float mSoron;
    float mPreviousSoron;
    float mPreviousScale;
    float prevSoron;
    float tempPreviousScale;


    public float mRightPointX;
    public float mTempRightPointX;
    public float tempRightHalf;

    Cursor mCursor;
}
