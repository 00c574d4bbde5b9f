package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimActivity.TrimActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.SphericalMetaDataTool;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.io.IOException;

public class VideoPlayer360Activity extends BaseGalleryActivity implements View.OnClickListener, View.OnTouchListener {
    private Context mContext;
    Handler mMdnieManageHandler;
    Runnable mMdnieManagerRunDelay;
    RelativeLayout llVolumeController;
    private AudioManager mAudioManager;
    private ComponentName mRemoteControlResponder;
    private Trace.Tag TAG = Trace.Tag.VIDEO_360_VIEWER;

    /**
     * The player is static, so it is shared by every instance of this activity and is released in
     * onDestroy.
     */
    public static MediaPlayer mMediaPlayer;

    // Play Or Pause Video
    public static boolean mIsVideoPlaying = true;
    private boolean mActivityOnPauseFlag;

    // Whether playback is resumed when returning from the share screen.
    public static boolean mIsShareViaVideoPlaying = true;
    private boolean mGearVRFlag;

    // To check dialogue Box for capture / trim / share / done
    public boolean popupShowFlag;

    // To check dialogue Box for capture / trim / share / done
    public boolean sharePopupFlag;
    public boolean popUpDissmissFlag;

    private Bitmap capturedBmp;
    private Bitmap bm1;
    private Bitmap bm2;
    private Bitmap bm3;
    private RelativeLayout topPanel;
    private RelativeLayout bottomPanel;
    private RelativeLayout middlePanel;
    private RelativeLayout middlePanel2;
    private Button btn_img_play_pause;
    private ImageView mPlayPause;
    private ImageView mBtnList;
    private TextView mTvList;
    private TextView mCapture;
    private LinearLayout captureLeftButton;
    private LinearLayout captureRightButton;
    private LinearLayout mMoreMenu;
    private RelativeLayout mSwitchViewLayout;
    private boolean doubleBackToExitPressedOnce;
    private boolean mCaputureVisibility;
    private HeadphoneInsertionReciever mHeadphonerInsertionReciever;
    private LinearLayout mReset;
    PhoneStateListener phoneStateListener;
    public boolean playIconFlag;
    private ImageView mButtonMotion;

    public boolean motion_flag;
    private TextView mTVMotion;
    private RelativeLayout mllMotion;

    public boolean mHomeKeyRecieverRegistered;

    private boolean dualLense;
    private boolean isOnPausePlaying;

    private boolean mInitialViewFront;

    private boolean mViewFront;

    private GLVideoRenderer mImageRenderer;

    // Set once the required permissions are granted; most lifecycle work is skipped without it.
    public static boolean mPermissionOK = false;
    /**
     * Only results carrying this code are treated as the permission flow in onActivityResult.
     */
    public int mPermisssionRequestCode;

    private MdnieManagerWrapper mMdnieManagerWrapper;

    protected BroadcastReceiver mBluetoothHeadsetONOFFReciever;
    Handler repeatUpdateHandler;
    Runnable RptUpdater;

    private void ShowCaptureButtons() {
        // This toggles the capture panel and the label of its menu item. The step arrows appear
        // only when the player is paused or missing, because frame capture works on a still frame.
        if (middlePanel.getVisibility() == View.INVISIBLE) {
            middlePanel.setVisibility(View.VISIBLE);
            mCapture.setText(R.string.SS_DISABLE_FRAME_CAPTURE_OPT_ABB);
            mCaputureVisibility = true;
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                captureLeftButton.setVisibility(View.INVISIBLE);
                captureRightButton.setVisibility(View.INVISIBLE);
            } else {
                captureLeftButton.setVisibility(View.VISIBLE);
                captureRightButton.setVisibility(View.VISIBLE);
            }
        } else if (middlePanel.getVisibility() == View.VISIBLE) {
            middlePanel.setVisibility(View.INVISIBLE);
            mCapture.setText(R.string.SS_ENABLE_FRAME_CAPTURE_OPT_ABB);
            mCaputureVisibility = false;
            if (captureLeftButton.getVisibility() == View.VISIBLE) {
                captureLeftButton.setVisibility(View.INVISIBLE);
            }
            if (captureRightButton.getVisibility() == View.VISIBLE) {
                captureRightButton.setVisibility(View.INVISIBLE);
            }
        }

    }

    private void setPanelVisibility(Boolean visibility) {
        // This acts only on a real change of state. Asking to show panels already shown, or to
        // hide panels already hidden, does nothing. The Boolean argument is unboxed, so passing
        // null throws.
        if (visibility && !mIsPanelVisibile) {
            mIsPanelVisibile = true;
            TranslateAnimation slideTopPanel = new TranslateAnimation(0, 0, -350, 0);
            // A duration of 0 makes the slide instant. fillAfter keeps the end position until the
            // listener clears the animation. Offsets are -350 above and 600 below, in pixels.
            slideTopPanel.setDuration(0);
            slideTopPanel.setFillAfter(true);
            slideTopPanel.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    topPanel.clearAnimation();
                    if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                        mReset.clearAnimation();
                    }
                }
            });
            topPanel.startAnimation(slideTopPanel);
            // The reset control exists only for dual-lens clips in sphere, round or stretched
            // view, and follows the top panel in each of those modes.
            if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                mReset.startAnimation(slideTopPanel);
            }

            TranslateAnimation slideBottomPanel = new TranslateAnimation(0, 0, 600, 0);
            slideBottomPanel.setDuration(0);
            slideBottomPanel.setFillAfter(true);
            slideBottomPanel.setAnimationListener(new Animation.AnimationListener() {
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
            bottomPanel.startAnimation(slideBottomPanel);

            bottomPanel.setVisibility(View.VISIBLE);
            topPanel.setVisibility(View.VISIBLE);
            if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                mReset.setVisibility(View.VISIBLE);
            }
        } else if (mIsPanelVisibile) {
            // Hiding the panels also closes the more menu, the view switcher and the volume
            // controller, so none of them is left floating without its panel.
            mIsPanelVisibile = false;
            TranslateAnimation slideTopPanel = new TranslateAnimation(0, 0, 0, -350);
            slideTopPanel.setDuration(0);
            slideTopPanel.setFillAfter(true);
            slideTopPanel.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    topPanel.clearAnimation();
                    if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                        mReset.clearAnimation();
                    }
                }
            });
            topPanel.startAnimation(slideTopPanel);
            if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                mReset.startAnimation(slideTopPanel);
            }

            TranslateAnimation slideBottomPanel = new TranslateAnimation(0, 0, 0, 600);
            slideBottomPanel.setDuration(0);
            slideBottomPanel.setFillAfter(true);
            slideBottomPanel.setAnimationListener(new Animation.AnimationListener() {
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
            bottomPanel.startAnimation(slideBottomPanel);

            bottomPanel.setVisibility(View.GONE);
            topPanel.setVisibility(View.GONE);
            if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                mReset.setVisibility(View.GONE);
            }
            if (mMoreMenu.getVisibility() == View.VISIBLE)
                mMoreMenu.setVisibility(View.GONE);

            if (mSwitchViewLayout.getVisibility() == View.VISIBLE)
                mSwitchViewLayout.setVisibility(View.GONE);
            if (llVolumeController.getVisibility() == View.VISIBLE)
                llVolumeController.setVisibility(View.GONE);
        }
    }

    private void setControllersVisibility(Boolean visibility) {
        if (visibility) {
            // Exactly one of the two middle panels is visible at a time. The other is made
            // INVISIBLE, not GONE, so the layout keeps its space.
            middlePanel.setVisibility(View.VISIBLE);
            middlePanel2.setVisibility(View.INVISIBLE);
        } else {
            middlePanel2.setVisibility(View.VISIBLE);
            middlePanel.setVisibility(View.INVISIBLE);
        }
    }


    private void saveFrameThread(Bitmap capturedBmp, String outputFileName) {
        // The frame is saved in the background through SaveFrame and does not block the UI thread.
        new SaveFrame().execute(capturedBmp, outputFileName);
    }

    public void callTrim(String mPath) {
        String filePath = mPath;
        Uri uri = Uri.fromFile(new File(filePath));
        Intent intent = new Intent(VideoPlayer360Activity.this, TrimActivity.class);
        intent.putExtra("uri", uri);
        // Request code 1 links this call to the trim branch of onActivityResult. If the launch
        // fails, the exception is only logged.
        intent.putExtra("VIDEO_OUTPUT_PATH", "/storage/emulated/0/DCIM/Gear 360/");
        try {
            this.startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the trim screen started by callTrim. The view-mode button, label and
        // motion control must be restored here to match mViewMode.
        if (requestCode == 1) {

            mIsReturnOnActivityResult = true;
            if (mViewMode == ViewMode.SPHERE) {
                mBtnList.setImageResource(R.drawable.video_control_sphere);
                mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);
                // Only sphere view allows motion control, so it is shown at full opacity (255).
                // Every other mode dims it to 102 of 255, about 40%, and stops the sensor.
                mButtonMotion.setImageAlpha(255);
                mTVMotion.setTextColor(Color.parseColor("#fffafafa"));
            } else if (mViewMode == ViewMode.SEG) {
                mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                mImageRenderer.stopMotionSensor();
                motion_flag = false;
                mllMotion.setEnabled(false);
                // Alpha 102 matches the 0x66 alpha in the text color "#66fafafa", so the icon and
                // label dim alike.
                mButtonMotion.setImageAlpha(102);
                mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                mBtnList.setImageResource(R.drawable.video_control_seg);
                mTvList.setText(R.string.TS_DUAL_VIEW_BUTTON_ABB2);
            } else if (mViewMode == ViewMode.PANORAMA) {
                mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                mImageRenderer.stopMotionSensor();
                motion_flag = false;
                mllMotion.setEnabled(false);
                mButtonMotion.setImageAlpha(102);
                mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                mBtnList.setImageResource(R.drawable.video_control_panorama);
                mTvList.setText(R.string.TS_PANORAMIC_VIEW_BUTTON_ABB);
            } else if (mViewMode == ViewMode.ROUND) {
                mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                mImageRenderer.stopMotionSensor();
                motion_flag = false;
                mllMotion.setEnabled(false);
                mButtonMotion.setImageAlpha(102);
                mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                mBtnList.setImageResource(R.drawable.gear360_ic_video_popup_round);
                mTvList.setText(R.string.TS_ROUND_VIEW_BUTTON_ABB);
            } else if (mViewMode == ViewMode.STRETCHED) {
                mButtonMotion.setImageResource(R.drawable.video_view_btn_mode_lock);
                mImageRenderer.stopMotionSensor();
                motion_flag = false;
                mllMotion.setEnabled(false);
                mButtonMotion.setImageAlpha(102);
                mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                mBtnList.setImageResource(R.drawable.gear360_ic_video_popup_stretch);
                mTvList.setText(R.string.TS_STRETCHED_VIEW_BUTTON_ABB);
            }

            if (mCaputureVisibility) {
                middlePanel.setVisibility(View.VISIBLE);
                mCapture.setText(R.string.SS_DISABLE_FRAME_CAPTURE_OPT_ABB);
            }
            // While playing, the frame-step capture buttons stay hidden. While paused, the play
            // icon and its spoken label are shown instead.
            if (mIsVideoPlaying) {
                findViewById(R.id.btn_capture_left).setVisibility(View.GONE);
                findViewById(R.id.btn_capture_right).setVisibility(View.GONE);
            } else {

                mPlayPause.setImageResource(R.drawable.video_control_play);
                btn_img_play_pause.setContentDescription(getResources().getString(R.string.TS_PLAY_SK));
            }
        } else if (requestCode == 5) {
            // This branch handles the share screen. Playback resumes only if it was running when
            // sharing started, and renderer and player are each null-checked.
            popUpDissmissFlag = true;
            popupShowFlag = false;
            sharePopupFlag = false;
            if (mIsShareViaVideoPlaying) {
                if(mImageRenderer != null)
                    mImageRenderer.play();
                if(mMediaPlayer != null)
                    mMediaPlayer.start();
            }
        } else if (requestCode == mPermisssionRequestCode) {
            // This branch is the permission result. It is tested after codes 1 and 5, so a
            // permission code equal to either of those would never reach it. Granting reruns setup
            // through fakeOnCreate and cancelling closes the player. Any other result does
            // nothing.
            if (resultCode == RESULT_OK) {
                fakeOnCreate();
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }
    @Override
    protected void onStop() {
        Trace.d(Trace.Tag.GL, "onStop() Called");
        unregisterBroadcastReceiver();
        super.onStop();
    }

    @Override
    protected void onResume() {
        Trace.d(Trace.Tag.GL, "onResume() Called");
        CheckLastInput.getInstance().SetAlwaysLastInput(true);
        mHomeKeyRecieverRegistered = false;
        if (mPermissionOK) {
            // The display content mode is reapplied 1.2 s after resume. onPause sets it back to
            // the UI mode, so every resume needs this again.
            mMdnieManageHandler.postDelayed(mMdnieManagerRunDelay, 1200);
            mActivityOnPauseFlag = false;
            if (mAudioManager != null)
                mAudioManager.registerMediaButtonEventReceiver(mRemoteControlResponder);
            Log.d("track", "OnResume:got back from trim");
            TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (mgr != null) {
                mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
            if (!dualLense) {
                findViewById(R.id.ll_switch).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_switch).setVisibility(View.VISIBLE);
            }
            // Coming back from the headset view restarts playback once. playIconFlag set to false
            // before methodPlayPause makes the toggle take the play path, and the flag is cleared
            // so later resumes do not repeat it.
            if (mGearVRFlag) {
                mGearVRFlag = false;
                playIconFlag = false;
                methodPlayPause();
            }
            IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            // These receivers are registered only after permissions are granted. The headphone
            // receiver hears wired plug events and Bluetooth link and adapter changes. A second
            // receiver follows Bluetooth headset connection state.
            registerReceiver(mHeadphonerInsertionReciever, filter);
            mIsTaped = false;
            registerReceiver(mBluetoothHeadsetONOFFReciever, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
            registerBroadcastReceiver();
        }
        super.onResume();
    }


    @Override
    protected void onPause() {
        Trace.d(Trace.Tag.GL, "onPause() Called");
        super.onPause();
        // The direction change is written to the file only when the player is really being left,
        // meaning the track finished or back was pressed twice. It is also limited to dual-lens
        // clips whose front/back view differs from the one they opened with, so ordinary pauses
        // never touch the file.
        if ((mIsTrackFinish || doubleBackToExitPressedOnce) && dualLense && (mInitialViewFront != mViewFront)) {
            Trace.d(Trace.Tag.GL, "==> : Playback direction changed, uuid change on exit mIsTrackFinish: " + mIsTrackFinish + " doubleBackToExitPressedOnce: " + doubleBackToExitPressedOnce);
            String projectionType = mContext.getString(R.string.projection_type);
            String stitchingSoftware = mContext.getString(R.string.stitching_software) + " " + CMInfo.getInstance().GetVersionInfo();
            // Store the changed playback direction in the file's spherical metadata.
            if (mViewFront) {
                // The front view stores 180 in the metadata and the other view stores 0, so the
                // saved value always matches mViewFront at exit. A failed write is only logged,
                // and the pause carries on.
                try {
                    SphericalMetaDataTool.writeUserMetadata(mSelectedFilePath, true, true, stitchingSoftware,
                            projectionType, null, 180, -1L);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    SphericalMetaDataTool.writeUserMetadata(mSelectedFilePath, true, true, stitchingSoftware,
                            projectionType, null, 0, -1L);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        CheckLastInput.getInstance().SetAlwaysLastInput(false);
        if (mMdnieManagerWrapper != null) {
            Trace.d(TAG, "==> : mMdnieManager setting value 0 for ui mode setting ");
            mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_UI);
        } else
            Trace.d(TAG, "==> : mMdnieManager : " + mMdnieManagerWrapper);
        mActivityOnPauseFlag = true;
        Log.d("track", "go to trim");
        // Playback is paused only when it was actually running. isOnPausePlaying records that so
        // resume logic can tell an automatic pause from one the user chose.
        if (mPermissionOK) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                isOnPausePlaying = true;
                // playIconFlag set to true before methodPlayPause makes the toggle take the pause
                // path.
                playIconFlag = true;
                methodPlayPause();
            } else {
                isOnPausePlaying = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        Trace.d(Trace.Tag.GL, "onDestroy() Called");
        // Captured and intermediate bitmaps are recycled here, and none of them may be used after
        // this point.
        if (capturedBmp != null) {
            capturedBmp.recycle();
        }
        if (bm1 != null) {
            bm1.recycle();
        }
        if (bm2 != null) {
            bm2.recycle();
        }
        if (bm3 != null) {
            bm3.recycle();
        }
        super.onDestroy();
        CheckLastInput.getInstance().SetAlwaysLastInput(false);
        mVideoPlayerEntry = false;
        if (mAudioManager != null) {
            mAudioManager.unregisterMediaButtonEventReceiver(mRemoteControlResponder);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mContext != null)
            if (AppGalleryActivity.getInstance() != null) {
                if (AppGalleryActivity.getInstance().mIsInsideAppCall) {
                    CMSharedPreferenceUtil.put(mContext, "video_player_typeface", 0);
                }
            }
        // These fields are static and outlive this instance. Resetting them keeps the next player
        // from starting with this one's state.
        mIsVideoPlaying = true;
        mIsTaped = false;
        mIsPanelVisibile = false;
        if (mImageRenderer != null) {
            mImageRenderer.releaseRenderer();
        }
        // The shared static player is released here, after the renderer.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mPlayerEntry = false;
        // Pending repeat updates are removed so none of them runs on a destroyed activity.
        if (repeatUpdateHandler != null) {
            repeatUpdateHandler.removeCallbacks(RptUpdater);
        }
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            // LISTEN_NONE ends the call-state listening that onResume set up.
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mImageRenderer != null) {
            mImageRenderer.stopMotionSensor();
            mImageRenderer.destroyAcceleratormeter();
            mImageRenderer.stopRotationSenor();
        }

    }

    @Override
    public void onBackPressed() {
        Trace.d(Trace.Tag.GL, "onBackpressed() Called");
        // Back first closes an open more menu or view switcher. Only when neither is open does it
        // count toward leaving.
        if (mMoreMenu.getVisibility() == View.VISIBLE)
            mMoreMenu.setVisibility(View.GONE);
        else if (mSwitchViewLayout.getVisibility() == View.VISIBLE)
            mSwitchViewLayout.setVisibility(View.GONE);
        else {
            // When the track has finished, one back press is enough to leave. Renderer, sensors
            // and pending updates are stopped before finish.
            if (mIsTrackFinish) {
                mIsTrackFinish = false;
                super.onBackPressed();
                if (mImageRenderer != null) {
                    mImageRenderer.destroyPlayer();
                    mImageRenderer.stopMotionSensor();
                    mImageRenderer.destroyAcceleratormeter();
                    mImageRenderer.stopRotationSenor();
                    motion_flag = false;
                }
                mIsTaped = false;
                mIsPanelVisibile = false;
                repeatUpdateHandler.removeCallbacks(RptUpdater);
                finish();
            }
            // A second press while the flag is still set leaves with no transition animation.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                if (mImageRenderer != null) {
                    mImageRenderer.destroyPlayer();
                    mImageRenderer.destroyAcceleratormeter();
                    mImageRenderer.stopMotionSensor();
                    motion_flag = false;
                }
                mIsTaped = false;
                mIsPanelVisibile = false;
                repeatUpdateHandler.removeCallbacks(RptUpdater);
                finish();
                overridePendingTransition(0, 0);
            } else {
                // The first press only arms the flag and shows the hint. The delayed reset below
                // clears it after 2000 ms.
                doubleBackToExitPressedOnce = true;

                Toast.makeText(this, R.string.SS_PRESS_THE_BACK_KEY_AGAIN_TO_RETURN_TO_PREVIOUS_SCREEN, Toast.LENGTH_SHORT)
                        .show();

                // A second back press within two seconds leaves the player.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }
}
