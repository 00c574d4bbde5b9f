package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.samsung.android.libplatformwrapper.StatusBarManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;
import java.lang.reflect.Method;

/**
 * The media player and playback and permission flags are static, so they are shared by every
 * instance of this activity.
 */
public class VideoPlayer360Activity extends BaseGalleryActivity implements View.OnClickListener, View.OnTouchListener {
    public static MediaPlayer mMediaPlayer;
    public static boolean mIsVideoPlaying = true;
    public static boolean mPermissionOK = false;

    private static Method mRegisterMediaButtonEventReceiver;
    private static Method mUnregisterMediaButtonEventReceiver;
    private static boolean isMediaPlayingWhileSMSReceived = false;
    int deviceWidth, deviceHeight;
    float mCurrentWidth;
    private GLVideoRenderer mImageRenderer;
    public boolean mStatusFlag;
    private boolean headSetPlugged, BTheadSetPlugged, mPlaySpeedDialog;
    public boolean playIconFlag, popUpDissmissFlag, popupShowFlag, mEntry270orientation;
    public boolean mEntry90orientation, mEntry0orientation, mEntry180orientation;
    public float mRightPointX, mTempRightPointX, tempRightHalf;
    public Dialog mPlaybackDirectionDialog;
    public BluetoothHeadset mBluetoothHeadset;
    public BluetoothHeadsetManager.onBluetoothHeadSetListener mHeadsetCallback;
    float mAxisPoint;
    float mSoron, tempPreviousScale;
    AudioManager am;
    RelativeLayout llVolumeController;
    float previousTranslateValue;
    VerticalSeekBar volumeSeekBar;
    Runnable RptUpdater;
    Handler popUpWindowHandler, repeatUpdateHandler;
    Runnable popUpWindowRunnable;
    float scale;
    private HomeKeyPressDetector mHomeWatcher;
    private HomeKeyPressDetector.HomeKeyPressRecevier mRecevier;
    private HeadphoneInsertionReciever mHeadphonerInsertionReciever;
    private boolean mAudioFocusHas;
    private Boolean middlePanelVisible;
    private boolean isPlaying, wasPlaying;
    private BluetoothHeadsetManager mBTHeadSetManager;
    private ImageView mMute, mRightBitmap, mLeftBitmap, ffButton, rewButton, rotateButton;
    private RelativeLayout mSwitchViewLayout, middlePanel;
    private LinearLayout mMoreMenu;
    private Context mContext;
    private Bitmap bm1, bm2;
    private float mDeviceWidthForPinchZoom;
    private String mVideoCodec;
    String tempAudioCodec;
    String tempVideoCodec;
    private String mAudioChannel;
    private QueryHandler mAsyncQueryHandler;
    private Dialog dialog;
    private BroadcastReceiver mBroadcastReceiver;
    protected BroadcastReceiver mBluetoothHeadsetONOFFReciever;

    /**
     * Opens a chooser with request code 5. While Wi-Fi Direct is connected, the file share client
     * packages are excluded as well as the messaging apps.
     */
    private void shareMedia() {
        Uri mUri = Utils.fileSharingUsingContentProvider(this, mSelectedFilePath);
        Intent shareIntnt = new Intent();
        shareIntnt = new Intent(Intent.ACTION_SEND);
        shareIntnt.setType("video/*");
        shareIntnt.putExtra(Intent.EXTRA_STREAM, mUri);
        Trace.d(Trace.Tag.GL, "==> Sharing Single file");

        if (CMService.getInstance() != null && (CMService.getInstance().isWifiDirectConnected())) {
            Trace.d(Trace.Tag.GL, "shareToInternet() sharing..... CMService.getInstance().isWifiDirectConnected()");
            String[] blacklist =
                    new String[] {"com.samsung.android.app.FileShareClient",
                            "com.samsung.android.app.FileShareClient.DeviceSelectActivity", "com.android.mms",
                            "com.verizon.messaging.vzmsgs", "com.samsung.android.messaging"};
            Intent intent = generateCustomChooserIntent(shareIntnt, blacklist);
            startActivityForResult(intent, 5);
        } else {
            String[] blacklist = new String[] {"com.android.mms", "com.verizon.messaging.vzmsgs",
                    "com.samsung.android.messaging"};
            Intent intent = generateCustomChooserIntent(shareIntnt, blacklist);
            startActivityForResult(intent, 5);
        }
        // Cleared once the chooser is launched, so the share icon can start another share.
        shareIconPressed = false;

    }

    public void getScreenRotationOnPhone() {

        final WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        final Display display = window.getDefaultDisplay();

        // The mEntry flags make message 11 go out once per entry into rotation 0, 90 or 270; later
        // calls at the same rotation send nothing. Rotation 180 clears the other flags but never
        // sets its own flag or sends the message.
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                System.out.println("SCREEN_ORIENTATION_PORTRAIT");
                mOrientationPortrait = true;
                mOrientationReverseLandscape = false;
                mEntry270orientation = false;
                mEntry90orientation = false;
                mEntry180orientation = false;
                if (!mEntry0orientation) {
                    mEntry0orientation = true;
                    mGLVideoHandler.sendEmptyMessage(11);
                }
                break;

            case Surface.ROTATION_90:
                System.out.println("SCREEN_ORIENTATION_LANDSCAPE");
                mOrientationPortrait = false;
                mOrientationReverseLandscape = false;
                mEntry270orientation = false;
                mEntry0orientation = false;
                mEntry180orientation = false;
                if (!mEntry90orientation) {
                    mEntry90orientation = true;
                    mGLVideoHandler.sendEmptyMessage(11);
                }
                break;

            case Surface.ROTATION_180:
                System.out.println("SCREEN_ORIENTATION_REVERSE_PORTRAIT");
                mOrientationPortrait = true;
                mOrientationReverseLandscape = false;
                mEntry270orientation = false;
                mEntry90orientation = false;
                mEntry0orientation = false;
                break;

            case Surface.ROTATION_270:
                System.out.println("SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
                mOrientationPortrait = false;
                mOrientationReverseLandscape = true;
                mEntry90orientation = false;
                mEntry0orientation = false;
                mEntry180orientation = false;
                if (!mEntry270orientation) {
                    mEntry270orientation = true;
                    mGLVideoHandler.sendEmptyMessage(11);
                }
                break;

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Trace.d(Trace.Tag.GL, "onConfigurationChanged() Called");
        // Pan, pinch and panorama offsets restart from zero, because the widths they were measured
        // against change with the configuration.
        previousTranslateValue = 0.0f;
        mSoron = 0.0f;
        tempPreviousScale = 0;

        if (mImageRenderer != null) {
            mImageRenderer.translateX = 0.0f;
            mImageRenderer.translateY = 0.0f;
            mImageRenderer.translatePanoramaX = 0.0f;
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        displaymetrics = getResources().getDisplayMetrics();
        mDeviceWidth = displaymetrics.widthPixels;
        mDeviceWidthForPinchZoom = mDeviceWidth;
        mCurrentWidth = mDeviceWidth;
        // Derived from the new width. With 1080 px, mAxisPoint and tempRightHalf are 540 and both
        // right points are 1080.
        mAxisPoint = mDeviceWidth / 2;
        mRightPointX = mDeviceWidth;
        mTempRightPointX = mDeviceWidth;
        tempRightHalf = mDeviceWidth / 2;

        if (volumeSeekBar != null) {
            if (headSetPlugged || BTheadSetPlugged) {
                if (DeviceUtil.isGalaxyNote7()) {
                    volumeSeekBar.setProgressDrawable(getResources().getDrawable(
                            R.drawable.volume_headset_progress_noteseven));
                } else {
                    volumeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.volume_headset_progress));
                }
            } else {
                volumeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.volume_progress));
            }
        }

        // In SEG landscape, each half of the screen is one view. With 2560 px, mCurrentWidth and
        // the right points become 1280 and tempRightHalf becomes 640.
        if (mViewMode == ViewMode.SEG && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            mCurrentWidth = mDeviceWidth / 2;
            tempRightHalf = mDeviceWidth / 4;
            mTempRightPointX = mDeviceWidth / 2;
            mRightPointX = mDeviceWidth / 2;
        }

        if (mPlaybackDirectionDialog != null && mPlaybackDirectionDialog.isShowing()) {

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width;
            int height;
            if (Build.VERSION.SDK_INT > 8) {
                width = wm.getDefaultDisplay().getWidth();
                height = wm.getDefaultDisplay().getHeight();
            } else {
                Point point = new Point();
                wm.getDefaultDisplay().getSize(point);
                width = point.x;
                height = point.y;

            }

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(mPlaybackDirectionDialog.getWindow().getAttributes());
            lp.width = width;
            lp.height = height;

            mPlaybackDirectionDialog.getWindow().setLayout(lp.width, lp.height);
            scale = mContext.getResources().getDisplayMetrics().density;
            Display display = getWindowManager().getDefaultDisplay();
            Point mSize = new Point();
            display.getSize(mSize);
            deviceWidth = mSize.x;
            deviceHeight = mSize.y;

            mLeftBitmap.setImageBitmap(cropResizeByOrientation(bm1));
            mRightBitmap.setImageBitmap(cropResizeByOrientation(bm2));

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape
                RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                img_left.addRule(RelativeLayout.CENTER_VERTICAL);

                img_left.addRule(RelativeLayout.ALIGN_PARENT_END);

                // Converts 220 x 124 dp to pixels, rounding to nearest. At density 3.0, 220 * 3 +
                // 0.5 = 660.5 gives 660, and 124 dp gives 372.
                img_left.width = (int) (220 * scale + 0.5f);
                img_left.height = (int) (124 * scale + 0.5f);
                mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);

                RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                img_right.addRule(RelativeLayout.CENTER_VERTICAL);
                img_right.addRule(RelativeLayout.ALIGN_PARENT_END);

                img_right.width = (int) (220 * scale + 0.5f);
                img_right.height = (int) (124 * scale + 0.5f);
                mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
            }
            // Portrait
            else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                img_left.addRule(RelativeLayout.CENTER_VERTICAL);
                img_left.addRule(RelativeLayout.ALIGN_PARENT_END);

                // Portrait swaps the preview to 124 x 220 dp so the crop matches the taller
                // screen.
                img_left.width = (int) (124 * scale + 0.5f);
                img_left.height = (int) (220 * scale + 0.5f);

                mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);

                RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                img_right.addRule(RelativeLayout.CENTER_VERTICAL);
                img_right.addRule(RelativeLayout.ALIGN_PARENT_END);

                img_right.width = (int) (124 * scale + 0.5f);
                img_right.height = (int) (220 * scale + 0.5f);
                mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
            }
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rotateButton.setImageResource(R.drawable.video_ic_rotate_h);

            // A volume of 0 shows the mute icon and any higher level shows the volume icon. The _h
            // drawables are the landscape variants.
            int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume_level == 0) {
                mMute.setImageResource(R.drawable.video_player_ic_mute_h);
            } else if (volume_level > 0) {
                mMute.setImageResource(R.drawable.video_player_ic_volume_h);
            }
            ffButton.setImageResource(R.drawable.video_control_next_h);
            rewButton.setImageResource(R.drawable.video_control_prev_h);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rotateButton.setImageResource(R.drawable.video_ic_rotate);

            int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume_level == 0) {
                mMute.setImageResource(R.drawable.video_player_ic_mute);
            } else if (volume_level > 0) {
                mMute.setImageResource(R.drawable.video_player_ic_volume);
            }
            ffButton.setImageResource(R.drawable.video_control_next);
            rewButton.setImageResource(R.drawable.video_control_prev);
        }

        // Keeps the playback state across the change. If it was not playing before and the player
        // is absent or idle, methodPlayPause runs with playIconFlag true; otherwise it runs with
        // false. This matches the convention used throughout this class: true where the player is
        // playing or should stop, false to resume.
        if (wasPlaying == false && (mMediaPlayer == null || !mMediaPlayer.isPlaying())) {

            playIconFlag = true;
            methodPlayPause();

        } else {
            playIconFlag = false;
            methodPlayPause();
        }

        if (mMoreMenu.getVisibility() == View.VISIBLE) {
            mMoreMenu.setVisibility(View.GONE);
        }

        if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
            mSwitchViewLayout.setVisibility(View.GONE);
        }

        // Hides the volume controller and cancels its pending repeat and auto-hide callbacks, so
        // none fire against the rebuilt layout.
        if (volumeSeekBar != null) {
            findViewById(R.id.llVolumeController).setVisibility(View.GONE);
            if (mIsTaped == true) {
                repeatUpdateHandler.removeCallbacks(RptUpdater);
            }
            popUpWindowHandler.removeCallbacks(popUpWindowRunnable);
            mIsTaped = false;
            setPanelVisibility(false);
        }

        if (!mOnConfig) {
            mOnConfig = true;
        }

        if (dialog != null) {
            dialog.dismiss();
        }
        guiSpecOnConfigChange();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Trace.d(Trace.Tag.GL, "onWindowFocusChanged() Called");
        super.onWindowFocusChanged(hasFocus);
        Log.d("alex change ", "window focus changed :" + hasFocus);
        // Focus changes are ignored until permissions are granted.
        if (!mPermissionOK) {
            return;
        }

        // The first focus change after the speed dialog is consumed without touching playback.
        if (mPlaySpeedDialog) {
            mPlaySpeedDialog = false;
            return;
        }

        if (!hasFocus) {

            if (mMediaPlayer != null) {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    isPlaying = true;
                } else {
                    isPlaying = false;
                }
            }

            // An SMS arriving while playing is recorded in a static flag, so the next focus gain
            // resumes playback once and clears it.
            if (isSMSRecieved) {
                Trace.d(Trace.Tag.GL, "SMS is received... .. playpause checking mode player");
                isSMSRecieved = false;
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {

                    isMediaPlayingWhileSMSReceived = true;
                }
            }

        } else {
            // Resumes only if the player was playing when focus was lost and audio focus is still
            // held.
            if (isPlaying) {
                if (mMediaPlayer != null && mAudioFocusHas) {
                    playIconFlag = false;
                    methodPlayPause();
                }
            }

            if (popupShowFlag && mIsVideoPlaying) {
                popUpDissmissFlag = true;
                if (mIsVideoPlaying) {
                    if (mImageRenderer != null) {
                        mImageRenderer.play();
                    }
                    mMediaPlayer.start();
                    popupShowFlag = false;
                }
                if (middlePanelVisible) {
                    middlePanelVisible = false;
                    middlePanel.setVisibility(View.VISIBLE);
                }

            }
            if (isMediaPlayingWhileSMSReceived) {
                Trace.d(Trace.Tag.GL, "SMS is received... .. playpause call player");
                isMediaPlayingWhileSMSReceived = false;
                playIconFlag = false;
                methodPlayPause();
            }
        }

        // An expanded status bar pauses a playing video and sets mStatusFlag. The next focus
        // change with the panel closed then resumes playback and clears the flag, so only a pause
        // made here is undone here.
        boolean isStatusBarExpanded = StatusBarManagerWrapper.create(getApplicationContext()).isPanelExpanded(
                getApplicationContext());
        Log.d("robin", "is status bar expanded : " + isStatusBarExpanded);

        if (isStatusBarExpanded && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mStatusFlag = true;
            playIconFlag = true;
            methodPlayPause();

        } else if (mStatusFlag) {
            mStatusFlag = false;
            playIconFlag = false;
            methodPlayPause();

        }

    }

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
        registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        // Each receiver is released in its own try block. An unregister that throws, for example
        // IllegalArgumentException for a receiver never registered, does not skip the ones after
        // it.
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
        try {
            if (mRecevier != null) {
                this.unregisterReceiver(mRecevier);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(mBluetoothHeadsetONOFFReciever);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void rawQuery() {
        Uri mUri;
        String[] mProjection;
        StringBuilder mSelection;
        String mSelectionArg[];
        String Qt_orderBy;
        mUri = MediaStore.Files.getContentUri("external");

        mProjection = new String[] {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_TAKEN,
                "date((" + MediaStore.Files.FileColumns.DATE_TAKEN + " / 1000), 'unixepoch', 'localtime') as "
                        + MediaStore.Files.FileColumns.DATE_TAKEN + "_string", MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.ORIENTATION, MediaStore.Video.VideoColumns.DURATION};

        mSelection = new StringBuilder(Utils.getLocalVideoQuerySelection());
        // Fills the LIKE placeholder in the shared selection and matches any path containing
        // "DCIM/Gear 360/".
        mSelectionArg = new String[] {"%DCIM/Gear 360/%"};
        // 1 means the gallery is sorted by date taken
        if (CMSharedPreferenceUtil.getInteger(this, "GalleryFilterAs", 1) == 1) {
            Qt_orderBy = MediaStore.Files.FileColumns.DATE_TAKEN + " DESC";
        } else {
            Qt_orderBy = MediaStore.Files.FileColumns._ID + " DESC";
        }
        // Token 1 and a null cookie go to the handler's completion callback.
        mAsyncQueryHandler.startQuery(1, null, mUri, mProjection, mSelection.toString(), mSelectionArg, Qt_orderBy);

    }

    public void setQuery() {
        mAsyncQueryHandler = new QueryHandler(getContentResolver());
        if (mAsyncQueryHandler != null) {
            rawQuery();
        }

    }

    /**
     * Joins the two fields with a comma. A field never set appears as the text "null".
     */
    public String getVideoCodec() {
        mVideoCodec = tempVideoCodec + "," + tempAudioCodec;
        return mVideoCodec;
    }

    /**
     * Matches exactly and case-sensitively. Any other string leaves both fields unchanged, and a
     * null argument throws NullPointerException.
     */
    public void setVideoCodec(String startWith) {
        if (startWith.compareTo("avc") == 0) {
            tempAudioCodec = "H.264";
        } else if (startWith.compareTo("hevc") == 0) {
            tempAudioCodec = "H.265";

        } else if (startWith.compareTo("mp4a-latm") == 0) {
            tempVideoCodec = "AAC";
        }
    }

    public String getAudioChannel() {
        return mAudioChannel;

    }

    public void setAudioChannel(int audioChannel) {
        // Stored as a decimal string, so 2 becomes "2".
        mAudioChannel = audioChannel + "";
    }

    /**
     * The manager is created once and reused, but addListener runs on every call. The proxy
     * connection is attempted only while Bluetooth is enabled.
     */
    private void initiBTHeadSetConfiguration() {
        if (mBTHeadSetManager == null) {
            mBTHeadSetManager = new BluetoothHeadsetManager(mContext);
        }
        mBTHeadSetManager.addListener(mHeadsetCallback);
        if (mBTHeadSetManager.hasEnableBluetooth()) {
            mBTHeadSetManager.connectionToProxy();
        }

    }

    /**
     * Sleeps 500 ms on the calling thread before reading the state; an interrupt only logs and the
     * check still runs. When isConnection is true, mBluetoothHeadset must be non-null, and the
     * state is a BluetoothProfile connection constant. Otherwise the value comes only from whether
     * A2DP routing is on, so it is always 0 or 1.
     */
    private void verifyHeadSetState(boolean isConnection, BluetoothDevice proxyDevice) {
        int proxyState = 0;
        try {
            Thread.sleep(500);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        if (isConnection) {

            proxyState = mBluetoothHeadset.getConnectionState(proxyDevice);
            Log.d("BTHeadset", "State :" + proxyState);
        } else {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.isBluetoothA2dpOn()) {
                proxyState = 1;
            } else {
                proxyState = 0;
            }
        }

        // 0: unplugged, 1: plugged, 2: only marks the headset as plugged
        switch (proxyState) {
            case 1:
                Trace.d(Trace.Tag.GL, "BT Headset is plugged");
                BTheadSetPlugged = true;
                if (llVolumeController.getVisibility() == View.VISIBLE) {
                    llVolumeController.setVisibility(View.GONE);
                }
                if (volumeSeekBar != null) {
                    if (DeviceUtil.isGalaxyNote7()) {
                        volumeSeekBar.setProgressDrawable(getResources().getDrawable(
                                R.drawable.volume_headset_progress_noteseven));
                    } else {
                        volumeSeekBar
                                .setProgressDrawable(getResources().getDrawable(R.drawable.volume_headset_progress));
                    }
                }

                break;
            case 0:
                Trace.d(Trace.Tag.GL, "BT Headset is unplugged");
                // Acts only on a plugged-to-unplugged change, so repeated unplug reports do not
                // pause playback or show the panel again.
                if (BTheadSetPlugged) {
                    if (volumeSeekBar != null) {
                        volumeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.volume_progress));
                    }
                    BTheadSetPlugged = false;
                    if (mIsTaped == true) {
                        repeatUpdateHandler.removeCallbacks(RptUpdater);
                    }
                    if (volumeSeekBar != null) {
                        volumeSeekBar.setHovered(false);
                    }
                    playIconFlag = true;
                    methodPlayPause();
                    setPanelVisibility(true);

                }
                break;
            case 2:
                BTheadSetPlugged = true;
                break;

            // Other proxy states, such as disconnecting (3), leave BTheadSetPlugged and the UI as
            // they are.
            default:
                break;
        }
    }

    /**
     * Chooses the toggle direction from the live player state. If isPlaying throws, playIconFlag
     * keeps its previous value.
     */
    public void PlayPauseFromRemoteControl() {
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                playIconFlag = true;
            } else {
                playIconFlag = false;
            }
        } catch (Exception e) {
            // ignored, the play/pause toggle still runs
        }

        methodPlayPause();

    }

    /**
     * The lookups are cached in static fields and done at most once each. If a method is not
     * present, its field stays null, so callers must check before invoking. If only the second
     * lookup fails, the first stays cached.
     */
    private static void initializeRemoteControlRegistrationMethods() {
        try {
            if (mRegisterMediaButtonEventReceiver == null) {
                mRegisterMediaButtonEventReceiver = AudioManager.class.getMethod("registerMediaButtonEventReceiver",
                        new Class[] {ComponentName.class});
            }
            if (mUnregisterMediaButtonEventReceiver == null) {
                mUnregisterMediaButtonEventReceiver = AudioManager.class.getMethod(
                        "unregisterMediaButtonEventReceiver", new Class[] {ComponentName.class});
            }
        } catch (NoSuchMethodException nsme) {
            // methods not available on this platform
        }
    }

}
