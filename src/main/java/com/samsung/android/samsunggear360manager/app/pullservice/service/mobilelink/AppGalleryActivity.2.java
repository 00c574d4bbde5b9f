package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.btm.BTSettingsFormatResetActivity;
import com.samsung.android.samsunggear360manager.app.btm.Interface.BTEventListnerManager;
import com.samsung.android.samsunggear360manager.app.btm.UpdateGearActivity;
import com.samsung.android.samsunggear360manager.app.btm.ViewPagerCustomDuration;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectedDeviceInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTTryPairingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.NFCTaggingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedCameraModelInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedConfigInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWidgetInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWifiApInfo;
import com.samsung.android.samsunggear360manager.app.btm.notimanager.GearActionNotificationManager;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.devmode.Const;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360.ImagePlayer360Activity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.VideoPlayer360Activity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.VideoPlayer360PreviewActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.DeviceController;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.CustomM360Extractor;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.LiveShutter;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommonUtils;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.dialog.CustomProgressDialog;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.RecycleBitmapDrawable;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;
import com.samsung.android.samsunggear360manager.util.XmpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements View.OnClickListener,
        GalleryFragment.OnQueryCompletedListener, LocationListener,
        MediaScannerConnection.OnScanCompletedListener, GalleryColumns, GalleryFragment.GalleryStateChangeCallback, StubListener {

    public static LinearLayout llTabButton;
    public static LinearLayout ll_bottom_panel;
    public static RelativeLayout ll_top_panel;
    /**
     * mIntentCalled is static. The download receiver sets it, and case 109 of deviceControlHandler
     * clears it.
     */
    public static boolean mIntentCalled = false;
    public Context mContext;
    /**
     * p2pRetryCount is static, so all instances share one retry budget.
     */
    private static int p2pRetryCount = 0;
    /**
     * mBT_AUTO_CONNECT is static and is cleared before the background connection starts.
     */
    public static boolean mBT_AUTO_CONNECT = true;
    public static boolean IS_ACTION_ML_NOTI_CLICKED = false;
    public static boolean isStartML = false;
    public static boolean isStartRVF = false;
    /**
     * showDisconnectedToast and showConnectedToast are static one-shot switches: false suppresses
     * one toast and is then set back to true.
     */
    public static boolean showDisconnectedToast = true;
    public static boolean showConnectedToast = true;
    private Handler mHandler;
    ImageView imageView;
    RelativeLayout.LayoutParams layoutParamsTextGear360;
    RelativeLayout.LayoutParams layoutParamsTextMobileDevice;
    /**
     * mIsRebuilding is static and is cleared by message 300.
     */
    public static boolean mIsRebuilding = false;
    private static boolean isAppGalleryAlive = false;


    public ViewPagerCustomDuration mViewPagerHelpIntro;

    private float den;

    private Activity mActivity;
    DatabaseMedia media;
    int pos;
    private TextView tabActionCamGallery;
    private TextView tabPhoneGallery;
    TextView textViewTitle;
    public boolean mShareIconPressedForConvert = false;
    private boolean isFirmwareUpdateChecking = false;


    public boolean notifyCopyComplete = false;
    private boolean mMediaIsDualLens = false;

    public Bitmap bmp = null;
    public RecycleBitmapDrawable mDrawable = null;

    private final int OPEN_DIRECTORY_REQUEST_CODE = 1606151800;
    private String defaultStorage = "Device";
    public DatabaseMedia mMedia = null;

    String version = "0.3.00";

    public Bitmap currentBmp = null;

    private WebView webGoogleMap = null;

    private Dialog mHelpIntroDialog = null;

    public Dialog menuMoreDialog = null;
    private boolean isRecordingToastShown = false;
    /**
     * isCopyActionSent is true between messages 8 and 9 of deviceControlHandler.
     */
    private boolean isCopyActionSent = false;



    private boolean mIsLocalBroadcastReceiverRegistered = false;
    private int mWaitCountForServiceCreated = 0;
    private Thread mFinishThread = null;
    private int startApp = 0;

    private boolean mIsRVFLastActivity = false;

    private boolean mIsRVFSwitching = false;
    public boolean mIsGearDBDeleteToSwitch = true;

    private boolean mDontShowLastURLBeforeTransitionToML = false;

    private Trace.Tag TAG = Trace.Tag.ML;

    /**
     * -999 lies outside every valid latitude and longitude range, so it cannot be mistaken for a
     * real fix.
     */
    private double mLongitude = -999;
    private double mLatitude = -999;
    private String mPrevAddress = null;

    private PowerManager.WakeLock mWakeLock = null;

    private LinearLayout description_area = null;
    private LinearLayout selectallarea = null;
    private CheckBox cbSelectAll = null;

    private TextView ml_bt_main_menu_new_connection = null;
    private TextView tv_Connect = null;
    private TextView tv_Disconnect = null;

    private Button connect_button = null;
    private RelativeLayout ll_connect = null;

    private TextView tv_disconnected = null;
    private TextView mGearVr = null;
    private TextView mAlbum = null;
    private View mDivider = null;

    private Dialog mVideoShareDialog = null;

    private TextView tv_delete = null;
    private TextView tv_share = null;
    private TextView tv_move = null;
    private TextView tv_copy = null;
    private TextView tv_connect = null;
    private TextView tv_new_connect = null;
    private boolean isViewAsDisable = true;
    private TextView tv_change_gallery_column = null; // Change Column menu
    private TextView tv_settings = null;

    private ImageView rvf_floating_icon = null;


    private UPNPController upnpController;
    private DeviceController deviceController;




    private boolean bCloseByFinishSafe = false;

    private String mLastShotURL = "";

    private boolean mImageViewMode = false;
    private boolean mIsFileDownloaded = false;
    private boolean mIsBackground = false;

    private int successedCount = 0;
    private int notifySuccessedCount = 0;
    private int failedCount = 0;
    private int progressbarPercent = 0;
    private Thread notiThread = null;

    private Notification.Builder mBuilder = null;
    private Notification.Builder mCountBuilder = null;

    public boolean IS_ON_Destroy_Called = false;

    private boolean isImageShareIntentCall = false;
    private boolean netDisconnectDialog = false;
    private boolean devStat = false;

    /**
     * mShareList holds only files that existed when their copy ended.
     */
    private ArrayList<Uri> mShareList = new ArrayList<Uri>();

    public ArrayList<String> mFileName = new ArrayList<String>();

    boolean mShareToInternet = false;
    boolean mIsDownloadToTrim = false;

    boolean mChangingToRVF = false;

    private int SCREEN_PORTRAIT = 0;

    private boolean multiSelectFromCopyToDeviceButton = false;

    Intent shareIntnt = null;
    /**
     * number is compared with notifySuccessedCount + 1 to decide whether an interrupted batch
     * counts as failed. wifiDisconnected() resets it to 0.
     */
    int number = 0;
    CharSequence tickerText = "";
    long when = System.currentTimeMillis();

    private boolean tabActionCamGalleryPress = false;

    private int flagX = 0;

    Handler mEditTextHandler = null;

    public boolean isAllDownloaded = true;
    public boolean panelVisibility = false;

    private BroadcastReceiver mDownloadBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() == "samsung.startDownload.forMediaPlayer") {
                Trace.d(TAG,
                        "mDownloadBroadCastReceiver samsung.startDownload.forMediaPlayer (" +
                                mSelectedGroupPosition + ", " + mSelectedChildPosition + ")");
                Trace.d(Trace.Tag.ML, "mDownloadBroadCastReceiver, seleceted tab: " + AppGalleryActivity.selectedTab);

               if (AppGalleryActivity.selectedTab == Tab.TAB_ACTIONCAM) {

                    if(mGear360Gallery != null) {

                        DatabaseMedia oldMedia = mGear360Gallery.getMediaByPositions(mSelectedGroupPosition, mSelectedChildPosition);
                        Trace.d(TAG, "mDownloadBroadCastReceiver oldMedia : " + oldMedia);

                        String title = oldMedia.getTitle();
                        String path = oldMedia.getDirectory();

                        // The camera record is fetched again by title and directory. If that
                        // lookup finds nothing, the gallery's own object is used instead, so
                        // mMedia is non-null below whenever oldMedia was.
                        mMedia = DatabaseManager.getForCameraMedia(AppGalleryActivity.this.getApplicationContext(), null, title, path);
                        if (mMedia != null) {
                            Trace.d(Trace.Tag.ML, "mDownloadBroadCastReceiver media : " + mMedia.toString());
                        }
                        else {
                            Trace.e(TAG, "mDownloadBroadCastReceiver Failed to get media by title : " + oldMedia.getTitle() );
                            mMedia = oldMedia;
                        }

                        if (mMedia != null) {
                            mSelectedFilePath = mMedia.getOriginalPath();
                            mSelectedViewerFilePath = mMedia.getViewerPath();
                            mediaType = String.valueOf(mMedia.getMediaType());  //MediaType is integer type.
                            mediaID = mMedia.getID();

                            Trace.d(TAG, "mDownloadBroadCastReceiver [" + mSelectedGroupPosition + "," +
                                    mSelectedChildPosition + "] mSelectedFilePath : " + mSelectedFilePath);

                            Trace.d(TAG, "mgk==> btn_details, title: " + mMedia.getTitle());
                            Trace.d(TAG, "mgk==> btn_details, original_path: " + mMedia.getOriginalPath());
                            Trace.d(TAG, "mgk==> btn_details, object_Id: " + mMedia.getObjectId());

                            try {
                                String resolution = mMedia.getResolution();
                                if (resolution != null) {
                                    // "3840x1920" splits into width 3840 and height 1920. A null
                                    // resolution, or one with a missing part or a non-numeric
                                    // part, leaves mWidth and mHeight at 0.
                                    String temp[] = resolution.split("x");
                                    Trace.d(TAG, "mgk==> temp[0]: " + temp[0] + " temp[1]: " + temp[1]);
                                    int width = Integer.parseInt(temp[0]);
                                    int height = Integer.parseInt(temp[1]);
                                    mWidth = width;
                                    mHeight = height;
                                } else {
                                    mWidth = 0;
                                    mHeight = 0;
                                }
                            } catch (Exception e) {
                                Trace.e(TAG, "mgk==>mDownloadBroadCastReceiver Exception mMedia.getResolution()");
                                mWidth = 0;
                                mHeight = 0;
                                e.printStackTrace();
                            }

                            // The name always gets ".MP4", whatever the media type. For example,
                            // title "ABC" gives "ABC.MP4".
                            mMLPreviewMediaName = mMedia.getTitle() + ".MP4";

                            Trace.d(TAG, "mgk==> Media Name: " + mMLPreviewMediaName + "  Width: " + mWidth + "  Height: " + mHeight);
                        }

                        // mediaType comes from String.valueOf of an int, so "3" matches only type
                        // 3. The mobile-tab branch and handler message 42 use the same test.
                        if (mediaType != null && mediaType.compareTo("3") == 0) //Video
                        {
                            CMSharedPreferenceUtil.put(mContext, "video_player_typeface", 0);
                            // An already downloaded file is played directly instead of being downloaded again
                            if (mMedia.getDownloadFilePath() != null) {
                                Trace.d(TAG, "mDownloadBroadCastReceiver() >> VideoPlayer360Activity");
                                mSelectedFilePath = mMedia.getDownloadFilePath();
                                mIsInsideAppCall = true;
                                Intent mPlayerIntent = new Intent(AppGalleryActivity.this, VideoPlayer360Activity.class);
                                mPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mPlayerIntent.putExtra("KEY_MEDIA_PATH", mSelectedFilePath);
                                startActivity(mPlayerIntent);

                            } else {
                                if (mMedia.getIsDualLens() == 1) {
                                    String mOriginalPath = mMedia.getOriginalPath();

                                    // The substring keeps the leading slash. For example,
                                    // "/a/b/c.jpg" gives "/c.jpg", which is sent as "/c.jpg_360".
                                    // Setting mIntentCalled makes case 109 of deviceControlHandler
                                    // open the player once this action ends.
                                    int index = mOriginalPath.lastIndexOf('/');
                                    String mFileUri = mOriginalPath.substring(index);
                                    if (com.samsung.android.samsunggear360manager.util.ImageLoader.getInstance() != null) {
                                        com.samsung.android.samsunggear360manager.util.ImageLoader.getInstance().cancelAllImageLoaderAsyncTask();
                                    }
                                    getInstance().doAction(54, mFileUri + "_360");
                                    mIntentCalled = true;

                                } else {

                                    if (com.samsung.android.samsunggear360manager.util.ImageLoader.getInstance() != null) {
                                        // The cache key is the viewer path followed by the object
                                        // id, and case 109 builds it the same way. If ImageLoader
                                        // has no instance, mDrawable keeps its earlier value and
                                        // bmp is taken from that.
                                        mDrawable = com.samsung.android.samsunggear360manager.util.ImageLoader.getInstance().getBitmapDrawableFromMemoryCache(
                                                mSelectedViewerFilePath + mMedia.getObjectId());
                                    }
                                    if (mDrawable != null) {
                                        bmp = mDrawable.getBitmap();
                                    }
                                    CMSharedPreferenceUtil.put(mContext, "video_player_typeface", 0);
                                    Intent mPlayerIntent = new Intent(AppGalleryActivity.this, VideoPlayer360PreviewActivity.class);
                                    mPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(mPlayerIntent);
                                }
                            }
                        } else {
                            if (mMedia != null) {
                                Trace.d(TAG, "mDownloadBroadCastReceiver, Gear 360, Image, mMedia.getDownloadFilePath(): "
                                        + mMedia.getDownloadFilePath());
                            }
                            if (mMedia != null && mMedia.getDownloadFilePath() != null) {
                                Trace.d(TAG, "mDownloadBroadCastReceiver() >> ImagePlayer360Activity");
                                mSelectedFilePath = mMedia.getDownloadFilePath();
                                mIsInsideAppCall = true;
                                Intent mPlayerIntent;
                                mPlayerIntent = new Intent(AppGalleryActivity.this, ImagePlayer360Activity.class);
                                mPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mPlayerIntent.putExtra("KEY_MEDIA_PATH", mSelectedFilePath);
                                startActivity(mPlayerIntent);
                                AppGalleryActivity.this.overridePendingTransition(0, 0);
                            } else {
                                // A camera image that has not been downloaded goes the same way as
                                // dual-lens video: action 54 with the "_360" suffix, followed by
                                // the preview in case 109.
                                String mOriginalPath = mMedia.getOriginalPath();

                                int index = mOriginalPath.lastIndexOf('/');
                                String mFileUri = mOriginalPath.substring(index);

                                getInstance().doAction(54, mFileUri + "_360");
                                mIntentCalled = true;

                            }
                        }

                        // This re-enables dragging to the next item on the camera gallery once the
                        // tap has been handled.
                        mGear360Gallery.disableDragNextWhenTabOnView(false);
                    }
                }
                //mobile device tab
                else {
                    Trace.d(TAG, "mDownloadBroadCastReceiver() mobile tab");
                    if(mGallery != null) {
                        // This local mMedia hides the field of the same name. The field therefore
                        // keeps whatever the camera tab last stored in it.
                        DatabaseMedia mMedia = mGallery.getMediaByPositions(mSelectedGroupPosition, mSelectedChildPosition);
                        if(mMedia != null) {
                            mSelectedFilePath = mMedia.getOriginalPath();

                            mediaType = String.valueOf(mMedia.getMediaType());
                            mediaID = mMedia.getID();
                            File file = new File(mSelectedFilePath);
                            Trace.d(TAG, "mDownloadBroadCastReceiver [" + mSelectedGroupPosition + "," +
                                    mSelectedChildPosition + "] mSelectedFilePath : " + mSelectedFilePath);

                            // The file is checked on disk before any player or stitch starts. A
                            // missing file shows a toast and returns, which also skips the
                            // play-button message sent at the end of this receiver.
                            if (!file.exists()) {
                                Toast.makeText(AppGalleryActivity.this.getApplicationContext(), "File doesn't exist.", Toast.LENGTH_LONG).show();
                                return;
                            }

                            if (mediaType != null && mediaType.compareTo("3") == 0) //Check video or not
                            {
                                // A null mediaHeight means the video is treated as unreadable.
                                // Only a toast is shown and nothing opens.
                                if (mediaHeight == null) {
                                    Toast.makeText(AppGalleryActivity.this.mActivity, R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Trace.d(TAG, "mDownloadBroadCastReceiver, Retrieving mSphericalProperty  Title: " + mMedia.getTitle());
                                CustomM360Extractor m360Extractor = new CustomM360Extractor();
                                // A spherical property of 1 sends the file to stitching through
                                // handler instead of the player. Any other value opens it directly
                                // in VideoPlayer360Activity.
                                int mSphericalProperty = m360Extractor.setDataSource(mSelectedFilePath);
                                Trace.d(TAG, "mDownloadBroadCastReceiver, mSphericalProperty: " + mSphericalProperty + "  Title: " + mMedia.getTitle());
                                if (mSphericalProperty == 1) {
                                    mGallery.stitch(handler, mSelectedFilePath);
                                    return;
                                } else {
                                    Trace.d(TAG, "mDownloadBroadCastReceiver() >> VideoPlayer360Activity");
                                    mIsInsideAppCall = true;
                                    Intent mPlayerIntent = new Intent(AppGalleryActivity.this, VideoPlayer360Activity.class);
                                    mPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    mPlayerIntent.putExtra("KEY_MEDIA_PATH", mSelectedFilePath);
                                    startActivity(mPlayerIntent);
                                }
                            } else {
                                if (isCorruptedFile(mSelectedFilePath)) {
                                    Toast.makeText(AppGalleryActivity.this.mActivity, R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP, Toast.LENGTH_SHORT).show();
                                } else {
                                    Trace.d(TAG, "mDownloadBroadCastReceiver() >> ImagePlayer360Activity");
                                    // Pictures follow the same rule: a stitch state of 1 means the
                                    // file is stitched first. The corruption check runs before
                                    // this, so a corrupted file never reaches stitching.
                                    int state_image = XmpUtil.check_stitch_state(AppGalleryActivity.this.getApplicationContext(), mSelectedFilePath);
                                    Trace.d(TAG, "mDownloadBroadCastReceiver, state_after: " + state_image);
                                    if (state_image == 1) {
                                        mGallery.stitch(handler, mSelectedFilePath);
                                        return;
                                    } else {
                                        mIsInsideAppCall = true;
                                        Intent mPlayerIntent = new Intent(AppGalleryActivity.this, ImagePlayer360Activity.class);
                                        mPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        mPlayerIntent.putExtra("KEY_MEDIA_PATH", mSelectedFilePath);
                                        startActivity(mPlayerIntent);
                                        AppGalleryActivity.this.overridePendingTransition(0, 0);
                                    }
                                }
                            }
                        }
                    }
                    if (mGallery != null) {
                        mGallery.disableDragNextWhenTabOnView(false);
                    }
                }

                // Prevent Double Touch in Play Button
                if (playButtonEnableHandler != null)
                    playButtonEnableHandler.sendEmptyMessage(200);
            }
        }
    };

    private BroadcastReceiver notiBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("mobilelink_noti_clicked".equals(intent.getAction())) {
                // The counters are reset even if sending the PendingIntent fails.
                PendingIntent p = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(getApplicationContext(), AppGalleryActivity.class), 0);
                try {
                    p.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
                successedCount = 0;
                failedCount = 0;
                IS_ACTION_ML_NOTI_CLICKED = true;
            } else if ("mobilelink_noti_progress_clicked".equals(intent.getAction())) {
                Trace.d(TAG, "aam===> DIALOG_ID_INBOUND_TRANSFERS Shows...");
            } else if ("mobilelink_noti_cleared".equals(intent.getAction())) {
                successedCount = 0;
                failedCount = 0;
            } else if ("firmware.notification.Broadcast".equals(intent.getAction())) {
                Trace.d(TAG, "==> A : Update Available for camera ... Close Gallery and Go to UpdategearActivity ....");
                // While isFirmwareUpdateChecking is set, a firmware notification does not open
                // UpdateGearActivity.
                if (!isFirmwareUpdateChecking) {
                    Intent intentfw = new Intent(getApplicationContext(), UpdateGearActivity.class);
                    intentfw.putExtra("NotificationUpdateAvailble", true);
                    startActivity(intentfw);
                }
            }
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String extraInfo = null;
            if (intent.getExtras() != null) {
                extraInfo = intent.getExtras().getString("com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM");
                int extraInfo2 = intent.getExtras().getInt("com.samsung.android.samsunggear360manager.key.EXTRA_KEY2_FROM_CM", -1);
                Bundle bundle = intent.getExtras().getBundle("com.samsung.android.samsunggear360manager.key.EXTRA_KEY3_FROM_CM");
                Trace.d(CMConstants.TAG_NAME, "extraInfo = " + extraInfo + ", extraInfo2 = " + extraInfo2 + ", bundle = " + bundle);
            }

            // While isImageShareIntentCall is true, this receiver ignores every action.
            if (!isImageShareIntentCall) {
                // Wi-Fi state changes are only logged, and the P2P connection change is ignored.
                // Everything else goes on below.
                if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
                    Trace.d(TAG, "NETWORK_STATE_CHANGED_ACTION, state = " + NetworkInfo.DetailedState.DISCONNECTED);
                } else if (!"android.net.wifi.p2p.CONNECTION_STATE_CHANGE".equals(intent.getAction())) {
                    if ("com.samsung.android.samsunggear360manager.intent.FROM_CM".equals(intent.getAction())) {
                        if (extraInfo != null && extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.RUN_IDLE")) {
                            // Only RUN_IDLE is handled here. Every other FROM_CM value is left to
                            // mNetworkReciever.
                            appClose();
                        }
                    } else if ("ml_file_receive_phone_tab_update_gellery".equals(intent.getAction())) {
                        try {
                            String fileName = intent.getExtras().getString("file_name");
                            DatabaseMedia media = (DatabaseMedia) intent.getSerializableExtra("media");
                            if (fileName != null) {
                                updateMediaContent(fileName);
                            }
                            // After an update, an empty phone gallery is forced back to NORMAL.
                            // Exceptions, such as missing extras, are logged and dropped.
                            if (mGallery.getChildTotalCount() == 0 && mGallery.getState() != GalleryFragment.State.NORMAL) {
                                mGallery.setState(GalleryFragment.State.NORMAL);
                            }
                        } catch (Exception e) {
                            Trace.d(TAG, "ACTION_UPDATE_PHONE_GALLERY_ML_DATA_RECEIVED.... Exception occurred. ");
                            e.printStackTrace();
                        }
                    } else if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                        if (menuMoreDialog != null) {
                            menuMoreDialog.dismiss();
                        }
                        Trace.d(TAG, "==> A : Gear 360 Screen OFF");
                        isPhoneIsInLockScreen = true;
                        // The lock-screen action notification is shown only when no camera copy is
                        // running. Message 43 shows it when a copy ends while the screen is still
                        // locked.
                        if (mGear360Gallery != null && mGear360Gallery.isCopyTaskRun()) {
                            Trace.d(TAG, "==> A : Copy task is running, will not shown any widget ...");
                        } else {
                            Trace.d(TAG, "==> A : Copy task is not running, will show widget ...");
                            showGearActionNotificationManger();
                        }
                    } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                        Trace.d(TAG, "==> A : Gear 360 Screen ON");
                    } else if (intent.getAction().equals("android.intent.action.USER_PRESENT")) {
                        Trace.d(TAG, "==> A : Gear 360 Screen ON & ACTION_USER_PRESENT");
                        if (GearActionNotificationManager.getInstance() != null) {
                            GearActionNotificationManager.getInstance().removeNotification();
                        }
                        // isPhoneIsInLockScreen stays true from SCREEN_OFF until USER_PRESENT.
                        // SCREEN_ON alone leaves it set.
                        isPhoneIsInLockScreen = false;
                    }
                }
            }
        }
    };

    /**
     * Message 43 reads isPhoneIsInLockScreen to decide whether to show the action notification
     * after a copy.
     */
    private boolean isPhoneIsInLockScreen = false;

    private Handler mBTServiceCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 204:
                    Trace.d(TAG, "AppGalleryActivity, BTService is created..., mBTServiceCheckHandler, "
                            + "BTService.IS_BT_SAP_CONNECTED = " + BTService.IS_BT_SAP_CONNECTED);

                    if (appPreparing()) {
                        if (BTService.mBluetoothAdapter == null) {
                            Trace.d(TAG, "AppGalleryActivity, BTService is NOT created..., mBluetoothAdapter is null");
                        } else {
                            Trace.d(TAG, "AppGalleryActivity, BTService is NOT created..., "
                                    + "mBluetoothAdapter.getState() = " + BTService.mBluetoothAdapter.getState());
                        }

                        mWaitCountForServiceCreated++;
                        Trace.d(TAG, "AppGalleryActivity, BTService is NOT created..., "
                                + "mWaitCountForServiceCreated = " + mWaitCountForServiceCreated);
                        // mWaitCountForServiceCreated is raised before this test and starts at 0,
                        // so the message re-posts itself while the count is 1 to 14. That gives at
                        // most 15 polls in the preparing state, 500 ms apart, which is about 7
                        // seconds after the first. After that, polling stops and no dialog is
                        // shown. The counter is a field and is not reset here, so every 204 this
                        // activity receives draws on the same 15-poll budget.
                        if (mWaitCountForServiceCreated <= 14) {
                            mBTServiceCheckHandler.sendEmptyMessageDelayed(204, 500L);
                        }

                    } else {
                        Trace.d(TAG, "AppGalleryActivity, BTService is created..., "
                                + "mBluetoothAdapter.getState() = " + BTService.mBluetoothAdapter.getState());

                        // Any 204 still queued is dropped, so this ready branch runs once rather
                        // than again for a leftover poll.
                        if (mBTServiceCheckHandler.hasMessages(204)) {
                            mBTServiceCheckHandler.removeMessages(204);
                        }

                        // The prepare dialog closes and the local receiver is registered before
                        // any BT connection is started below.
                        dismissPrepareServiceDialog();
                        checkModeServerPort();
                        registerLocalBroadcastReceiver();

                        // If the app is launched through NFC tagging, then connect to BT
                        if (CMInfo.getInstance().getIsNFCLaunchFlag()
                                && !NFCTaggingTarget.getInstance().getNFCTaggingTargetAddress().isEmpty()) {
                            // Whether dialog 19 is already up or not, any queued 208 is replaced,
                            // so the 20000 ms (20 s) timeout restarts now. Only the path where the
                            // dialog is not showing calls showDialog(19).
                            CustomDialog wait_search = (CustomDialog) mDialogList.get(19);
                            if (wait_search != null && wait_search.isShowing()) {
                                if (mBTServiceCheckHandler.hasMessages(208)) {
                                    mBTServiceCheckHandler.removeMessages(208);
                                }
                                mBTServiceCheckHandler.sendEmptyMessageDelayed(208, 20000L);
                            } else {
                                if (mBTServiceCheckHandler.hasMessages(208)) {
                                    mBTServiceCheckHandler.removeMessages(208);
                                }
                                mBTServiceCheckHandler.sendEmptyMessageDelayed(208, 20000L);
                                showDialog(19);
                            }

                            String nfc_tagging_mac = NFCTaggingTarget.getInstance().getNFCTaggingTargetAddress();
                            Trace.d(TAG, "AppGalleryActivity, BTService is created..., NFC Tagging mac " + nfc_tagging_mac);
                            BluetoothDevice device = BTService.mBluetoothAdapter.getRemoteDevice(nfc_tagging_mac);
                            BTService.getInstance().BTScanStop();
                            BTService.getInstance().BTMConnectionStart(device);
                            // The break leaves the switch, so a launch through NFC skips the auto
                            // connection below, even when mBT_AUTO_CONNECT is still true.
                            break;
                        }

                        if (mBT_AUTO_CONNECT) {
                            BTService.getInstance();
                            if (!BTService.IS_BT_SAP_CONNECTED) {
                                // The flag is cleared before the connection starts. It is static,
                                // so the background connection runs at most once per process
                                // unless something sets the flag back to true.
                                mBT_AUTO_CONNECT = false;
                                startBackgroundConnection();
                            }
                        }
                    }
                    break;
                case 208:
                    // 208 works as the connection timeout. It stops the scan and turns off
                    // BTService.BT_AUTO_CONNECTION before the failure is reported.
                    if (mBTServiceCheckHandler.hasMessages(208)) {
                        mBTServiceCheckHandler.removeMessages(208);
                    }
                    BTService.getInstance().BTScanStop();
                    BTService.BT_AUTO_CONNECTION = false;

                    if (mDialogList != null) {
                        CustomDialog failDialog = (CustomDialog) mDialogList.get(12);

                        // Failure dialog 12 is not shown a second time while it is already on
                        // screen.
                        if (failDialog != null && failDialog.isShowing()) {
                            break;
                        }
                    }
                    try {
                        showDialog(12);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 300:
                    Trace.d(TAG, "AppGalleryActivity, MSG_BT_WAIT_ACTIVITY_REBUILD_COMPLETE, activityRebuild, @END@");
                    // This clears the static mIsRebuilding flag and does nothing else.
                    mIsRebuilding = false;
                    break;

                default:
                    break;
            }

        }
    };


    private BroadcastReceiver mNetworkReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A locale change finishes this activity and starts its own launch intent again, but
            // only in the foreground. In the background, nothing happens.
            if (intent != null && intent.getAction().equals("android.intent.action.LOCALE_CHANGED")) {
                if (!isBackground()) {
                    // Activity in foreground
                    Intent intent2 = getIntent();
                    finish();
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                }
            } else if (intent != null && intent.getAction().equals("android.intent.action.DATE_CHANGED") ||
                    intent != null && intent.getAction().equals("android.intent.action.TIME_SET") ||
                    intent != null && intent.getAction().equals("android.intent.action.TIMEZONE_CHANGED")) {
                // Any date, time or time zone change resends the phone's date and time over
                // BTService as "date-time-rsp".
                BTService.getInstance().sendDateTimeJson("date-time-rsp");
            }else if(intent!=null && intent.getAction().equals("GEAR_ACTION_NOTIFICATION_CLICK"))
            {
                Trace.d(TAG, "==> A : Gear Notification GEAR_ACTION_NOTIFICATION_CLICK..");
            }
            else if(intent!=null && intent.getAction().equals("GEAR_ACTION_NOTIFICATION_FUNCTIONAL_BUTTON_CLICK"))
            {
                Trace.d(TAG, "==> A : Gear Notification GEAR_ACTION_NOTIFICATION_FUNCTIONAL_BUTTON_CLICK.. : is Enable " + GearActionNotificationManager.getInstance().isActionButtonEnable());
                // The shutter button works only while GearActionNotificationManager reports it
                // enabled. Stopping a recording disables it, and it stays disabled until something
                // enables it again.
                if(BTService.getInstance() != null && GearActionNotificationManager.getInstance().isActionButtonEnable()) {

                    // A recording is stopped only when the record state is "true" and the mode is
                    // not PHOTO. The upper-casing uses Locale.ENGLISH so that locale case rules
                    // cannot change the letters.
                    if (ReceivedWidgetInfo.getInstance().getRecordState().equals("true") && !ReceivedConfigInfo.getInstance().getConfMode().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("PHOTO")) {
                        Trace.d(TAG, "==> A : Gear Notification Recording is Running .. So Stop Recording ...");
                        GearActionNotificationManager.getInstance().setActionButtonEnable(false);
                        BTService.getInstance().sendRemoteShotJson("shot-req", "record stop");
                        Toast.makeText(getApplicationContext(),R.string.TS_SAVING_VIDEO_IN_GEAR_360_ING_TPOP,Toast.LENGTH_SHORT).show();
                    } else {
                        // The BT shutter is used when there is no UPnP link, or when RVF is on.
                        // With UPnP connected, the first press sends action 51 "Idle_Stop_NA" and
                        // sets isMLShutterRequiredActionCalled, and later presses go to the BT
                        // shutter.
                        if ((upnpController != null && !upnpController.isConnected()) || LiveShutter.isRVFOn)
                        {
                            Trace.d(TAG, "==> A : BT Lock Screen is now functional : upnpController.isConnected " +
                                    upnpController.isConnected() + " : LiveShutter.isRVFOn : " + LiveShutter.isRVFOn);
                            performBTControlledShutterAction();
                        } else if (upnpController != null && upnpController.isConnected() && isMLShutterRequiredActionCalled) {
                            Trace.d(TAG, "==> A : ML shutter required action is called : upnpController.isConnected " +
                                    upnpController.isConnected() + " : LiveShutter.isRVFOn : " + LiveShutter.isRVFOn);
                            performBTControlledShutterAction();
                        } else if (upnpController != null && upnpController.isConnected() && isAppGiveAccessForMLShutter() && !isMLShutterRequiredActionCalled) {
                            Trace.d(TAG, "==> A : ML Shutter : X_CONTROLLER_STATUS_ACTION_ID is sending : Idle_Stop_NA ....");
                            doAction(51, "Idle_Stop_NA");
                            isMLShutterRequiredActionCalled = true;
                        } else {
                            Trace.d(TAG, "==> A : Not possible to process this Notification action...");
                        }

                    }
                }
            }else if(intent!=null && intent.getAction().equals("GEAR_ACTION_NOTIFICATION_CLOSE_BUTTON_CLICK"))
            {
                Trace.d(TAG, "==> A : Gear Notification GEAR_ACTION_NOTIFICATION_CLOSE_BUTTON_CLICK..");
                if(GearActionNotificationManager.getInstance() != null){
                    GearActionNotificationManager.getInstance().removeNotification();
                    GearActionNotificationManager.getInstance().isNotificationRemoved =true;
                }
            }

            // This block is separate from the else-if chain above, so FROM_CM intents reach it
            // whatever the earlier branches did.
            if (intent != null && "com.samsung.android.samsunggear360manager.intent.FROM_CM".equals(intent.getAction())) {
                Trace.d(CMConstants.TAG_NAME, "INTENT_FROM_CM~");
                String extraInfo = null;
                int extraInfo2 = -1;

                if (intent != null && intent.getExtras() != null) {
                    extraInfo = intent.getExtras().getString("com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM");
                    extraInfo2 = intent.getExtras().getInt("com.samsung.android.samsunggear360manager.key.EXTRA_KEY2_FROM_CM", -1);
                    Bundle bundle = intent.getExtras().getBundle("com.samsung.android.samsunggear360manager.key.EXTRA_KEY3_FROM_CM");
                    Trace.d(CMConstants.TAG_NAME, "extraInfo = " + extraInfo + ", extraInfo2 = " + extraInfo2 + ", bundle = " + bundle);
                }

                if (extraInfo != null) {
                    if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.LENS_OR_SENSOR_ERROR"))
                    {
                        showDialog(2014);
                    }
                    else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.WIFI_DISCONNECTED")) {
                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_NETWORKCHANGE_WIFIDISCONNECTED");
                        // Many branches below first compare the top activity's class name. When
                        // another activity is on top, the event is only logged and no dialog or
                        // state change happens here.
                        if(!CMUtil.whatIsTopActivity(context).equals("com.samsung.android.samsunggear360manager.app.cm.CMMain")){
                            Trace.d(TAG, "selectPhoneTab()");
                            wifiDisconnected();
                        }else{
                            Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_NETWORKCHANGE_WIFIDISCONNECTED, NOT top activity...");
                        }
                    }
                    else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.RUN_MODEMANAGER")) {

                        Trace.d(CMConstants.TAG_NAME_BT, " wifi direct connected, EXTRA_VALUE_RUN_MODEMANAGER");

                        if(CMUtil.whatIsTopActivity(context).equals("com.samsung.android.samsunggear360manager.app.btm.UpdateGearActivity")){
                            Trace.d(CMConstants.TAG_NAME, CMInfo.getInstance().getPhoneIP()+" Write your code to create server and send download link to camera");
                        }
                        else if(!CMUtil.whatIsTopActivity(context).equals("com.samsung.android.samsunggear360manager.app.cm.CMMain")){
                            String cameraip = CMInfo.getInstance().getConnectedCameraIP();
                            String phoneIP = CMInfo.getInstance().getPhoneIP();
                            BTEventListnerManager.getInstance().performWifiConnected(CMService.IS_WIFI_DIRECT_CONNECTED,cameraip,phoneIP);
                            // In Wi-Fi-only mode, wait dialog 7 is closed and no UPnP connection
                            // is attempted. Otherwise connectUPNP() starts one.
                            if(CMService.mOnlyWifiConnectionSupported)
                            {
                                Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_RUN_MODEMANAGER, "
                                        + "ONLY WIFI CONNECTION SUPPORTED!!!, IS_WIFI_CONNECTED = " + CMService.IS_WIFI_CONNECTED
                                        + ", IS_WIFI_DIRECT_CONNECTED = " + CMService.IS_WIFI_DIRECT_CONNECTED);

                                CustomDialog wait = (CustomDialog) mDialogList.get(7);
                                if (wait != null) {
                                    if (wait.isShowing()) {
                                        wait.dismiss();
                                    }
                                }
                            }
                            else
                            {
                                Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_RUN_MODEMANAGER : showModeManagerDialog() removed and Try connectUPNP()");
                                connectUPNP();
                            }
                        }else{
                            Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_RUN_MODEMANAGER, BTMain is NOT top, CMMain is top.");
                        }


                        // The legacy Wi-Fi scan is stopped only when the soft AP developer option
                        // is off.
                        if (com.samsung.android.samsunggear360manager.app.devmode.Status.getStatus(
                                Const.DevModeOption.OPTION_USE_SOFT_AP) == true) {
                            Trace.d(CMConstants.TAG_NAME,"SoftAP, should enter only in case of SoftAp. Should not call stop legacy wifi scan. ");
                        }
                        else {
                            Trace.d(CMConstants.TAG_NAME,"SoftAP, Using Wifi direct. Should call stopLegacyWifiScan. But why??? -- (Alex Moreno) ");
                            CMService.stopLegacyWifiScan(true);
                        }

                    }
                    else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.CM_START")) {

                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_CM_START");
                        String channel = ReceivedWifiApInfo.getInstance().getChannel();
                        String wifiDirectSSID = ReceivedWifiApInfo.getInstance().getWifiDirectSSID();
                        String softApSSID = ReceivedWifiApInfo.getInstance().getSoftApSSID();
                        String softApPsword = ReceivedWifiApInfo.getInstance().getSoftApPsword();
                        String securitytype = ReceivedWifiApInfo.getInstance().getSecurityType();

                        // With both SSIDs empty there is nothing to join, so the event is only
                        // logged.
                        if (wifiDirectSSID.isEmpty() && softApSSID.isEmpty()) {
                            Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_CM_START, wifiDirectSSID & softApSSID is Empty!!!!");
                        } else {
                            if (CMService.IS_MODE_CONNECTED) {
                                Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_CM_START, ModeManager already connected!!!, " +
                                        "mOnlyWifiConnectionSupported = " + CMService.mOnlyWifiConnectionSupported);

                                // If the mode manager is already connected and only Wi-Fi is
                                // supported, RUN_MODEMANAGER is broadcast again so that its branch
                                // above runs. Otherwise nothing happens.
                                if (CMService.mOnlyWifiConnectionSupported) {
                                    CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.RUN_MODEMANAGER");
                                }
                            } else {
                                goCMMainActivity(channel,wifiDirectSSID, softApSSID, softApPsword, securitytype);
                            }
                        }
                    }
                    else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.PROSUGGEST_START")) {
                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_PROSUGGEST_START");
                        Trace.d(CMConstants.TAG_NAME, "top Activity is " + CMUtil.whatIsTopActivity(context));

                        }

                    else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.CHECK_FOR_INTERNET_SERVICE_IN_SETTINGS")){
                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_CHECKED_THE_CHECK_FOR_INTERNET_SERVICE_MENU_IN_SETTINGS");
                        showVerifyingPoorLinkDialog();
                    }
                    else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.CHECK_FOR_401_ERROR") || extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.CHECK_FOR_503_ERROR"))
                    {
                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_CHECKED_THE_CHECK_FOR_401_ERROR or EXTRA_VALUE_CHECKED_THE_CHECK_FOR_503_ERROR");

                        if(!CMUtil.whatIsTopActivity(context).equals("com.samsung.android.samsunggear360manager.app.cm.CMMain")){
                            wifiDisconnected();
                            showRefusalDialog(extraInfo);
                        }else{
                            Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_CHECKED_THE_CHECK_FOR_401_ERROR or EXTRA_VALUE_CHECKED_THE_CHECK_FOR_503_ERROR, "
                                    + "NOT top activity...");
                        }

                    }
                    else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.SHOW_NOT_SUPPORTED_DIALOG")){
                        showNOTSupportedDialog();

                    }
                    else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.CHECK_FOR_MODECLIENT_NOTRESPONSE_OR_CANCELED")) {
                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_CHECKED_THE_CHECK_FOR_MODECLIENT_NOTRESPONSE_OR_CANCELED");

                        if (!CMUtil.whatIsTopActivity(context).equals("com.samsung.android.samsunggear360manager.app.cm.CMMain")) {
                            wifiDisconnected();

                            Toast mToast = Toast.makeText(mContext, "Camera??", Toast.LENGTH_SHORT);
                            View vToast = mToast.getView();
                            vToast.setBackgroundResource(R.drawable.manager_toast_frame);
                            // The padding is 18 and 9 multiplied by den, then cut to an int.
                            vToast.setPadding((int)(18*den), (int)(9*den), (int)(18*den), (int)(9*den));
                            TextView tvToast = (TextView)vToast.findViewById(android.R.id.message);
                            tvToast.setTextColor(getResources().getColor(R.color.color_app_333333));
                            mToast.show();

                            showConnectFailedDialog();
                        }else{
                            Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_CHECKED_THE_CHECK_FOR_MODECLIENT_NOTRESPONSE_OR_CANCELED, "
                                    + "NOT top activity...");
                        }

                    }
                    else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.START_WIFI_SCAN_TIMER_FOR_MIMUTES")){
                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_START_WIFI_SCAN_TIMER_FOR_MIMUTES, "
                                + "extraInfo2 = " + extraInfo2);
                    }
                    else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.STOP_WIFI_SCAN_TIMER_FOR_MIMUTES")){
                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_STOP_WIFI_SCAN_TIMER_FOR_MIMUTES");
                    }
                    else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.SHOW_STATUS_BAR")){
                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_SHOW_STATUS_BAR");
                        showStatusBar();
                    }
                    else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.APP_CLOSE_SENDING_BYEBYE")){
                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_APP_CLOSE_SENDING_BYEBYE");
                        appcloseSendingByeBye();
                    }
                    else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.WAIT_CONNECTION")){
                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_WAIT_CONNECTION");

                        if(CMUtil.whatIsTopActivity(context).equals("com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity")){
                            Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_WAIT_CONNECTION");
                            showDialog(7);
                        }else{
                            Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_WAIT_CONNECTION, NOT top activity...");
                        }
                    }
                    else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.UPNP_CONNECTED")){
                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_UPNP_CONNECTED");
                        if(CMService.IS_WIFI_CONNECTED || CMService.IS_WIFI_DIRECT_CONNECTED){
                            Trace.d(CMConstants.TAG_NAME, "CMService, IS_WIFI_CONNECTED startSubApplication(CMConstants.MsgId.MSG_RUN_RVF)");
                            String cameraip = CMInfo.getInstance().getConnectedCameraIP();
                            String phoneIP = CMInfo.getInstance().getPhoneIP();
                            BTEventListnerManager.getInstance().performWifiConnected(CMService.IS_WIFI_DIRECT_CONNECTED,cameraip,phoneIP);
                            // IS_MODE_CONNECTED is set only when Wi-Fi or Wi-Fi Direct is up. A
                            // startApp value other than 1 starts RVF.
                            CMService.IS_MODE_CONNECTED = true;

                            if (startApp == 1) {//start ML
                                startML();
                            } else {
                                startRVF();
                            }
                        }
                    }
                    else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.DISMISS_WAIT_CONNECTION")){
                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_DISMISS_WAIT_CONNECTION");
                        if (mBTServiceCheckHandler.hasMessages(208)) {
                            mBTServiceCheckHandler.removeMessages(208);
                        }
                        if(CMUtil.whatIsTopActivity(context).equals("com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity")){

                            CustomDialog wait = (CustomDialog) mDialogList.get(7);
                            if(wait != null)
                            {
                                if(wait.isShowing())
                                {
                                    wait.dismiss();
                                }
                            }

                            CustomDialog wait_searching_nfc = (CustomDialog) mDialogList.get(19);
                            if(wait_searching_nfc != null) {
                                if (wait_searching_nfc.isShowing()) {
                                    wait_searching_nfc.dismiss();
                                }
                            }

                            CustomDialog wait_connect_gear = (CustomDialog) mDialogList.get(45);
                            if(wait_connect_gear != null) {
                                if (wait_connect_gear.isShowing()) {
                                    wait_connect_gear.dismiss();
                                }
                            }

                        }else{
                            Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_DISMISS_WAIT_CONNECTION, NOT top activity...");
                        }
                        try {
                            CustomDialog wait = (CustomDialog) mDialogList.get(2009);
                            if(wait != null){
                                if(wait.isShowing())
                                {
                                    Trace.d(TAG, "==> removeDialog MSGBOX_READING_THE_CAMERA_FILE_INFORMATION");
                                    removeDialog(2009);
                                }
                            }
                        } catch (Exception e) {
                            Trace.d(TAG, "==> removeDialog MSGBOX_READING_THE_CAMERA_FILE_INFORMATION"+e.getMessage());
                        }
                        // With this flag set, the next device configuration end (case 5 of
                        // deviceControlHandler) starts a new DoBrowse.
                        mIsGearDBDeleteToSwitch = true;
                        selectPhoneTab();
                    }
                    else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.DISMISS_ALL_DIALOG")){
                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_DISMISS_ALL_DIALOG");
                        dismissAllDialog();
                    }
                    else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.FINISH_AND_PROCESSKILL"))
                    {
                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_FINISH_AND_PROCESSKILL");
                        finish();
                    }
                    else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.SEND_BYEBYE_FOR_LOW_BATTERY"))
                    {
                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_SEND_BYEBYE_FOR_LOW_BATTERY");
                        sendByebyeForLowBattery();
                    }
                    else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.WIFI_CONNECT_FAILED"))
                    {
                        // Retries the Wi-Fi Direct scan a few times before giving up
                        if(p2pRetryCount < 4){
                            // p2pRetryCount is static and is raised before each retry. Failures 1
                            // to 4 start a new Wi-Fi Direct scan. The fifth failure resets the
                            // count to 0, sends the dismiss protocol over BT, tears the Wi-Fi
                            // state down and shows the failure dialog. The count goes back to 0
                            // only on that path, so the budget is shared by every instance and
                            // connection attempt until it runs out.
                            p2pRetryCount ++ ;
                            Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_WIFI_CONNECT_FAILED >> Retry Count >> "+p2pRetryCount);
                            CMService.getInstance().startWifiDirectScan();
                        }else{
                            Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_WIFI_CONNECT_FAILED");
                            p2pRetryCount = 0;
                            if (BTService.getInstance() != null) {
                                BTService.getInstance().sendDismissProtocol();
                            }
                            wifiDisconnected();
                            showConnectFailedDialog();
                        }
                    }
                    else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.WIFIDIRECT_SCAN_TIMEOUT"))
                    {
                        Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_WIFIDIRECT_SCAN_TIMEOUT");
                        if(BTService.getInstance() != null)
                            BTService.getInstance().sendDismissProtocol();
                        wifiDisconnected();
                        if(CMService.getInstance() != null)
                        {
                            // After a scan timeout, Wi-Fi is turned off if it was on, and this
                            // happens before the failure dialog appears.
                            if(CMService.mWifiManager.isWifiEnabled() ){
                                CMService.mWifiManager.setWifiEnabled(false);
                                Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_WIFIDIRECT_SCAN_TIMEOUT, WiFi OFF!!!!");}
                        }
                        showConnectFailedDialog();
                    }
                    else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.NFC_GUIDE_DISMISS")) {
                        if(CMUtil.whatIsTopActivity(context).equals("com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity")) {
                            // Forget the last connected device if it is no longer paired
                            boolean isPaired = false;
                            // The stored name is matched with contains(), so a stored "Cam (12)"
                            // matches a bonded device named "Cam". The check runs only while the
                            // adapter state is STATE_ON; if it is off, the stored name and address
                            // are kept. mainServiceStart() runs in either case.
                            String lastConnectedDeviceName = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");
                            Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();

                            if (pairedDevices != null && BTService.mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                                for (BluetoothDevice dev : pairedDevices) {
                                    try {
                                        // A device that is null, or that throws while its name is
                                        // read, is skipped, and the other bonded devices are still
                                        // checked.
                                        if (dev == null) continue;

                                        if (dev.getName() != null) {
                                            if (lastConnectedDeviceName.contains(dev.getName())) {
                                                isPaired = true;
                                                break;
                                            }
                                        }

                                    } catch (Exception ex) {
                                        Trace.d(TAG, "==> A : Exception occured when checked last connceted Device : Ex : " + ex.getMessage());
                                        continue;
                                    }
                                }

                                if (!isPaired) {
                                    CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");
                                    CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", "");
                                }
                            }

                            mainServiceStart();
                        }
                    }
                    else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_CONNECED")) {
                        // A SAP connect cancels the 208 timeout. It also closes the search dialog
                        // (19), the failure dialog (12) and the connect dialog (45).
                        if (mBTServiceCheckHandler.hasMessages(208)) {
                            mBTServiceCheckHandler.removeMessages(208);
                        }

                        if(mDialogList != null) {
                            CustomDialog wait = (CustomDialog) mDialogList.get(19);
                            if (wait != null) {
                                if (wait.isShowing()) {
                                    wait.dismiss();
                                    removeDialog(19);
                                }
                            }

                            CustomDialog failDialog = (CustomDialog) mDialogList.get(12);
                            if (failDialog != null) {
                                if (failDialog.isShowing()) {
                                    failDialog.dismiss();
                                }
                            }

                            CustomDialog wait_connect_gear = (CustomDialog) mDialogList.get(45);
                            if(wait_connect_gear != null) {
                                if (wait_connect_gear.isShowing()) {
                                    wait_connect_gear.dismiss();
                                }
                            }


                        }
                        tv_Connect.setVisibility(View.GONE);
                        tv_Disconnect.setVisibility(View.VISIBLE);

                        // Setting showConnectedToast to false suppresses exactly one toast, and
                        // the flag then goes back to true. The disconnect toast follows the same
                        // rule.
                        if (showConnectedToast) {
                            String connectedWithGear360 =
                            String.format(getResources().getString(R.string.SS_CONNECTED_WITH_PS), getString(R.string.SS_GEAR_360_HEADER));
                            Toast.makeText(mContext, connectedWithGear360, Toast.LENGTH_SHORT).show();
                            Trace.d(TAG, "AppGalleryActivity, " + "Showing Connected TOAST");
                        } else {
                            showConnectedToast = true;
                            Trace.d(TAG, "AppGalleryActivity, " + "Connected TOAST is Not Shown");
                        }

                        //Request change related menu
                        changeConnectionStatus();

                        // With this developer option on, every connect sends "Auto Power Off"
                        // "30min".
                        if (com.samsung.android.samsunggear360manager.app.devmode.Status.getStatus(
                                Const.DevModeOption.OPTION_SET_AUTO_POWER_OFF_TIME_30MIN) == true) {
                            BTService.getInstance().sendConfigCommandJson("Auto Power Off", "30min");
                        }

                        // A start request made before connecting is used once. If both flags are
                        // set, ML runs and isStartRVF stays set.
                        if (isStartML) {
                            isStartML = false;
                            startML();
                            selectGearTab();
                        } else if (isStartRVF) {
                            isStartRVF = false;
                            startRVF();
                        }
                        initialFWUpdateCheck();
                    }
                    else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL")
                            || extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_DISCONNECTED")) {
                        BluetoothDevice device = BTSAPConnectedDeviceInfo.getInstance().getBTSAPConnectedDeviceInfo();
                        if (device != null) {
                            Trace.d(TAG, "AppGalleryActivity, " + "EXTRA_VALUE_BT_SAP_DISCONNECTED or EXTRA_VALUE_BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL, device.getName() = " + device.getName());
                        } else {
                            Trace.d(TAG, "AppGalleryActivity, " + "EXTRA_VALUE_BT_SAP_DISCONNECTED or EXTRA_VALUE_BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL, device is null.");
                        }

                        // Downloading is marked stopped for both a SAP connect failure and a SAP
                        // disconnect.
                        mDownloadStatus = DownloadStatus.Stopped;

                        if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL")) {

                            if(CMUtil.whatIsTopActivity(context).equals("com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity")){
                                Trace.d(TAG, "AppGalleryActivity, " + "EXTRA_VALUE_BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL");
                                if(mDialogList != null) {
                                    CustomDialog wait = (CustomDialog) mDialogList.get(19);
                                    if (wait != null && wait.isShowing()) {
                                        wait.dismiss();
                                    }
                                }

                                showDialog(12);
                            }else{
                                Trace.d(CMConstants.TAG_NAME, "AppGalleryActivity, EXTRA_VALUE_BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL, NOT top activity...");
                            }

                        } else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_DISCONNECTED")) {

                            Trace.d(TAG, "AppGalleryActivity, " + "EXTRA_VALUE_BT_SAP_DISCONNECTED");
                            GearActionNotificationManager.getInstance().removeNotification();
                            Trace.d(TAG, "==> A : Gear Lock Screen Notification will Shown Again when BT connect again ...");
                            // isNotificationRemoved is reset so the lock-screen notification can
                            // appear again after the next connect.
                            GearActionNotificationManager.getInstance().isNotificationRemoved = false;
                            // Added for ML shutter
                            hideMLShutterTouchDisableProgress();
                            // The shutter flags are reset so a shutter request from this
                            // connection does not carry over to the next one.
                            isMLShutterRequiredActionCalled = false;
                            isChangeToMLCalled  =false;
                            isMLShutterStart = false;
                            isMLNeedToLoad = false;
                            Log.d("detailsDialogAppgallery",detailsDialog+"");
                            if (getInstance().detailsDialog != null && getInstance().detailsDialog.isShowing()) {
                                getInstance().detailsDialog.dismiss();
                                isDetailsPress = false;
                            }
                            changeConnectionStatus();

                            tv_Connect.setVisibility(View.VISIBLE);
                            tv_Disconnect.setVisibility(View.GONE);

                            if (showDisconnectedToast) {
                                String str= String.format(mActivity.getResources().getString(R.string.TS_DISCONNECTED_FROM_PS_TPOP), getString(R.string.SS_GEAR_360_HEADER));
                                Toast.makeText(mContext,str, Toast.LENGTH_SHORT).show();
                                Trace.de("AppGalleryActivity, Showing Disconnected TOAST");
                            } else {
                                showDisconnectedToast = true;
                            }

                            if(mDialogList != null) {
                                CustomDialog wait = (CustomDialog) mDialogList.get(7);
                                if (wait != null && wait.isShowing()) {
                                    wait.dismiss();
                                }
                                try {
                                    CustomDialog wait_reading_camera_file_info = (CustomDialog) mDialogList.get(2009);
                                    if (wait_reading_camera_file_info != null) {
                                        if (wait_reading_camera_file_info.isShowing()) {
                                            Trace.d(TAG, "==> removeDialog MSGBOX_READING_THE_CAMERA_FILE_INFORMATION");
                                            removeDialog(2009);
                                        }
                                    }
                                } catch (Exception e) {
                                    Trace.d(TAG, "==> removeDialog MSGBOX_READING_THE_CAMERA_FILE_INFORMATION"+e.getMessage());
                                }

                                CustomDialog wait_connect_gear = (CustomDialog) mDialogList.get(45);
                                if(wait_connect_gear != null) {
                                    if (wait_connect_gear.isShowing()) {
                                        wait_connect_gear.dismiss();
                                    }
                                }
                            }
                            isRecordingToastShown = false;

                            // This counts at most one failure for the interrupted batch, however
                            // many files were left. For example, with number 5 and
                            // notifySuccessedCount 2, 2 + 1 = 3 is below 5, so failedCount goes up
                            // by 1. With notifySuccessedCount 4, nothing is counted. The same rule
                            // applies wherever a copy is cut short.
                            if (notifySuccessedCount + 1 < number)
                                failedCount++;
                            mGear360Gallery.copyTaskEndSafe();
                            // Camera media rows are deleted on disconnect. mIsGearDBDeleteToSwitch
                            // marks that a fresh browse is needed.
                            DatabaseManager.deleteForCameraMedia(AppGalleryActivity.this, null);
                            mIsGearDBDeleteToSwitch = true;

                            // The panels are reset and the phone tab selected only when the camera
                            // tab is showing.
                            if(Tab.TAB_ACTIONCAM == selectedTab){
                                mGear360Gallery.setQuery(getMLQuery());
                                mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                                mActionBar.show();
                                llTabButton.setVisibility(View.VISIBLE);
                                panelVisibility = false;
                                ll_top_panel.setVisibility(View.GONE);
                                findViewById(R.id.btn_back_expand).setVisibility(View.GONE);
                                ll_bottom_panel.setVisibility(View.GONE);
                                selectPhoneTab();
                            }
                        }
                    } else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_PAIRING")) {
                        if(CMUtil.whatIsTopActivity(context).equals("com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity")){
                            Trace.d(TAG, "AppGalleryActivity, " + "EXTRA_VALUE_BT_PAIRING");
                            if (mDialogList != null) {
                                CustomDialog wait = (CustomDialog) mDialogList.get(10);
                                // Pairing dialog 10 is shown unless it is already up. With no
                                // dialog list, it is shown unconditionally.
                                if ( wait == null || !wait.isShowing()) {
                                    showDialog(10);
                                }
                            } else {
                                showDialog(10);
                            }
                        }else{
                            Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_BT_PAIRING, NOT top activity...");
                        }

                    } else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_BOND_BONDED")) { // After bonding...
                        if(CMUtil.whatIsTopActivity(context).equals("com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity")){
                            Trace.d(TAG, "AppGalleryActivity, " + "EXTRA_VALUE_BT_BOND_BONDED");
                            // A non-empty pairing target name means the pairing came from this
                            // app. The name is then cleared and dialog 10 closed. connectSAP()
                            // runs in both cases.
                            if (BTTryPairingTarget.getInstance().getTryPairingTargetName() != null &&
                                    !BTTryPairingTarget.getInstance().getTryPairingTargetName().isEmpty()) {
                                BTTryPairingTarget.getInstance().setTryPairingTargetName("");
                                if (mDialogList != null){
                                    CustomDialog wait = (CustomDialog) mDialogList.get(10);
                                    if (wait != null) {
                                        if (wait.isShowing()) {
                                            wait.dismiss();
                                        }
                                    }
                                }
                            }
                            BTService.getInstance().connectSAP();
                        }else{
                            Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_BT_BOND_BONDED, NOT top activity...");
                        }

                    } else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_BOND_NONE")) {
                        if(CMUtil.whatIsTopActivity(context).equals("com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity")){
                            Trace.d(TAG, "AppGalleryActivity, " + "EXTRA_VALUE_BT_BOND_NONE");
                            CustomDialog wait_pairing = (CustomDialog) mDialogList.get(10);
                            if (wait_pairing != null && wait_pairing.isShowing()) {
                                // If the bond is lost while dialog 10 is up and
                                // BTService.mRetryBonding is set with a target name, the last
                                // device is connected again. Otherwise BT is cancelled if SAP is
                                // not connected, and CM if the mode is not connected.
                                if (BTService.mRetryBonding) {
                                    if( BTTryPairingTarget.getInstance().getTryPairingTargetName() != null
                                            &&!BTTryPairingTarget.getInstance().getTryPairingTargetName().isEmpty())
                                    {
                                        Trace.d(TAG, "AppGalleryActivity, " + "EXTRA_VALUE_BT_BOND_NONE, Retry Bonding...");
                                        checkLastConnection();
                                    }
                                } else {
                                    Trace.d(TAG, "AppGalleryActivity, " + "EXTRA_VALUE_BT_BOND_NONE, connecting all cancel!!!");
                                    wait_pairing.dismiss();
                                    if (!BTService.IS_BT_SAP_CONNECTED)
                                        BTService.getInstance().connectCanceled(false);

                                    if (!CMService.IS_MODE_CONNECTED) {
                                        CMService.getInstance().connectCanceled();
                                    }
                                }
                            }else{
                                Trace.d(TAG, "AppGalleryActivity, " + "EXTRA_VALUE_BT_BOND_NONE, NOT Retry Bonding...");
                            }
                        }else{
                            Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_BT_BOND_NONE, NOT top activity...");
                        }
                    }

                    else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_CONNECTING")) {
                        if(CMUtil.whatIsTopActivity(context).equals("com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity")){
                            Trace.d(TAG, "AppGalleryActivity, " + "EXTRA_VALUE_BT_SAP_CONNECTING");
                            if (mDialogList != null) {
                                CustomDialog wait_pairing = (CustomDialog) mDialogList.get(10);
                                if (wait_pairing != null) {
                                    if (wait_pairing.isShowing()) {
                                        wait_pairing.dismiss();
                                    }
                                }
                            }
                        }else{
                            Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_BT_SAP_CONNECTING, NOT top activity...");
                        }

                    } else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SCAN_FAILED")) {
                        if(CMUtil.whatIsTopActivity(context).equals("com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity")){
                            Trace.d(TAG, "AppGalleryActivity, " + "EXTRA_VALUE_BT_SCAN_FAILED");
                            if (mDialogList != null) {
                                CustomDialog wait = (CustomDialog) mDialogList.get(7);
                                if (wait != null && wait.isShowing()) {
                                    wait.dismiss();
                                }
                            }

                            BTService.getInstance().BTScanStop();
                            // A scan failure is turned into the CONNECTING_FAIL broadcast, so the
                            // branch above closes the dialog and shows failure dialog 12.
                            CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL");
                        }else{
                            Trace.d(CMConstants.TAG_NAME, "AppGalleryActivity, EXTRA_VALUE_BT_SCAN_FAILED, NOT top activity...");
                        }

                    } else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.COMMAND_RESPONSE_RCODE")) {
                        Trace.d(CMConstants.TAG_NAME, "AppGalleryActivity, EXTRA_VALUE_BT_COMMAND_RESPONSE_RCODE, r-code = " + extraInfo2);


                        if(CMUtil.whatIsTopActivity(context).equals("com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity")) {
                            // Only positive response codes other than 105 show an error dialog.
                            // The phone tab is selected for every response code, even 0, and also
                            // when this activity is not on top.
                            if (extraInfo2 > 0) {
                                if(extraInfo2 != 105)
                                {
                                    showErrorDialog(extraInfo2);
                                    if (mDialogList != null) {
                                        CustomDialog mDialog = (CustomDialog) mDialogList.get(45);
                                        if (mDialog != null && mDialog.isShowing()) {
                                            mDialog.dismiss();
                                        }
                                    }
                                }
                            }
                        } else{
                            Trace.d(CMConstants.TAG_NAME, "AppGalleryActivity, EXTRA_VALUE_BT_COMMAND_RESPONSE_RCODE, NOT top activity...");
                        }
                        selectPhoneTab();
                    } else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_WIDGET_INFO_UPDATE_RECEIVED")){
                        // The recording toast shows once per recording. isRecordingToastShown
                        // stays set until the state "false" arrives or BT disconnects.
                        if (ReceivedWidgetInfo.getInstance().getRecordState().equals("true") && !isRecordingToastShown) {
                            isRecordingToastShown = true;
                            Trace.d(TAG, "AppGalleryActivity, " + " EXTRA_VALUE_WIDGET_INFO_UPDATE_RECEIVED >> CURRENTLY_RECORDING_ING");
                            Toast.makeText(AppGalleryActivity.this, R.string.TS_GEAR_360_CURRENTLY_RECORDING_ING_TPOP, Toast.LENGTH_SHORT).show();

                        } else if (ReceivedWidgetInfo.getInstance().getRecordState().equals("false")) {
                            isRecordingToastShown = false;
                        }

                    } else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_BT_TRY_CONNNECTION_DURING_PREPARED_SAP_SERVICES")) {
                        if (mBTServiceCheckHandler.hasMessages(208)) {
                            mBTServiceCheckHandler.removeMessages(208);
                        }
                    } else if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_HEAT_TURN_OFF_NOTIFICATION")) {
                        Trace.d(TAG, "AppGalleryActivity, " + " EXTRA_VALUE_HEAT_TURN_OFF_NOTIFICATION >> "
                                + "show toast");
                        Toast.makeText(AppGalleryActivity.this, R.string.TS_GEAR_360_OVERHEATING_IT_WILL_POWER_OFF_TO_COOL_DOWN_TPOP,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else if(intent!=null && "com.samsung.android.net.wifi.WIFI_DIALOG_CANCEL_ACTION".equals(intent.getAction()))
            {

                Trace.d(TAG, "WIFI_DIALOG_CANCEL_ACTION, Paisi TORE");

                if(upnpController != null && upnpController.isConnected())
                    Trace.d(TAG, "WIFI_DIALOG_CANCEL_ACTION, UPNP is already Connected.");

                // The CM connection is cancelled and the dismiss protocol sent even when UPnP is
                // connected. The check above only logs.
                CMService.getInstance().connectCanceled();
                BTService.getInstance().sendDismissProtocol();
            }

        }

        private void appcloseSendingByeBye() {
            Trace.d(CMConstants.TAG_NAME, "appcloseSendingByeBye()");
            showDialog(1003);
            // The thread is created only once, because mFinishThread is never set back to null
            // here. A repeated APP_CLOSE_SENDING_BYEBYE shows dialog 1003 again but does not start
            // a second close sequence.
            if (mFinishThread == null) {
                mFinishThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean old = CMUtil.checkOldVersionSmartCameraApp(CMInfo.getInstance().getConnectedSSID());
                        Trace.d(CMConstants.TAG_NAME, "appcloseSendingByeBye, " + "old camera= " + old + ", "
                                + "WIFI CONNECTED = " + CMService.IS_WIFI_CONNECTED);

                        // This waits for Wi-Fi to drop before closing. At count 0 and 1 it sleeps
                        // 500 ms each time, and at count 2 it breaks, so the wait is at most about
                        // 1 second. It ends early once IS_WIFI_CONNECTED turns false. An old
                        // camera app, or no Wi-Fi at all, skips the wait entirely.
                        if (CMService.IS_WIFI_CONNECTED && !old) {

                            int count = 0;
                            while (true) {
                                Trace.d(CMConstants.TAG_NAME, "appcloseSendingByeBye, run... count = " + count);
                                if (CMService.IS_WIFI_CONNECTED == false) {
                                    Trace.d(CMConstants.TAG_NAME, "appcloseSendingByeBye, run...break01");
                                    break;
                                }
                                if (count == 2) {
                                    Trace.d(CMConstants.TAG_NAME, "appcloseSendingByeBye, run...break02");
                                    break;
                                }
                                count++;
                                SystemClock.sleep(500L);
                            }
                        }
                        // dismissAllDialog() and appclose() both run on this worker thread, after
                        // the wait, and not on the main thread.
                        dismissAllDialog();
                        CMService.getInstance().appclose();
                    }
                });
                mFinishThread.start();
            }
        }
        private void sendByebyeForLowBattery() {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean old = CMUtil.checkOldVersionSmartCameraApp(CMInfo.getInstance().getConnectedSSID());
                    Trace.d(CMConstants.TAG_NAME, "sendByebyeForLowBattery, " + "old camera= " + old + ", "
                            + "WIFI CONNECTED = " + CMService.IS_WIFI_CONNECTED);

                    if (CMService.IS_WIFI_CONNECTED && !old) {

                        int count = 0;
                        while (true) {
                            Trace.d(CMConstants.TAG_NAME, "sendByebyeForLowBattery, run... count = " + count);
                            if (CMService.IS_WIFI_CONNECTED == false) {
                                Trace.d(CMConstants.TAG_NAME, "sendByebyeForLowBattery, run...break01");
                                break;
                            }
                            // Whether the loop ends because Wi-Fi dropped or because the count ran
                            // out, the camera network is disabled afterwards. Both
                            // IS_WIFI_CONNECTED and IS_MODE_CONNECTED are then forced to false,
                            // even if the connection never went down.
                            if (count == 12) {//6s
                                Trace.d(CMConstants.TAG_NAME, "sendByebyeForLowBattery, run...break02");
                                break;
                            }
                            count++;
                            SystemClock.sleep(500L);
                        }
                    }
                    CMUtil.disableConnectedCamera(CMService.mWifiManager);
                    CMService.IS_WIFI_CONNECTED = false;
                    CMService.IS_MODE_CONNECTED = false;
                }
            });
            thread.start();
        }

        private void showVerifyingPoorLinkDialog()
        {
            showDialog(1001);
        }

        private void showRefusalDialog(String msg){
            Bundle bundle = new Bundle();
            bundle.putString("data",msg);
            showDialog(9, bundle);
        }

        private void showConnectFailedDialog(){
            showDialog(17);
        }

        private void showNOTSupportedDialog(){
            showDialog(1002);
        }

        private void dismissAllDialog()
        {
            if(mDialogList != null) {
                // Dialog 1003 is a CustomProgressDialog, while 7 and 45 are CustomDialog. Each
                // cast must match the type stored under that id.
                CustomProgressDialog nowAppClosingDialog = (CustomProgressDialog) mDialogList.get(1003);
                if(nowAppClosingDialog != null){
                    if(nowAppClosingDialog.isShowing()) {
                        nowAppClosingDialog.dismiss();
                    }
                }

                CustomDialog wait = (CustomDialog) mDialogList.get(7);
                if(wait != null)
                {
                    if(wait.isShowing())
                    {
                        wait.dismiss();
                    }
                }

                CustomDialog waitWifi = (CustomDialog) mDialogList.get(45);
                if(waitWifi != null)
                {
                    if(waitWifi.isShowing())
                    {
                        waitWifi.dismiss();
                    }
                }
            }
        }

        private void wifiDisconnected() {
            Trace.d(TAG, ",wifiDisconnected()");

            // This is cleared first so that a later RUN_MODEMANAGER takes the connectUPNP() path.
            CMService.mOnlyWifiConnectionSupported = false;
            BTEventListnerManager.getInstance().performWifiDisconnected();

            mDownloadStatus = DownloadStatus.Stopped;

            if (mDialogList != null) {
                CustomDialog waitWifi = (CustomDialog) mDialogList.get(45);
                if (waitWifi != null) {
                    if (waitWifi.isShowing()) {
                        waitWifi.dismiss();
                    }
                }
            }

            if (CMService.getInstance() != null) {
                CMService.getInstance().stopModeServer();
                CMService.getInstance().connectCanceled();
            }

            try {
                if(mDialogList != null) {
                    CustomDialog wait_reading_camera_file_info = (CustomDialog) mDialogList.get(2009);
                    if (wait_reading_camera_file_info != null) {
                        if (wait_reading_camera_file_info.isShowing()) {
                            Trace.d(TAG, "==> removeDialog MSGBOX_READING_THE_CAMERA_FILE_INFORMATION");
                            removeDialog(2009);
                        }
                    }
                }
            } catch (Exception e) {
                Trace.d(TAG, "==> removeDialog MSGBOX_READING_THE_CAMERA_FILE_INFORMATION"+e.getMessage());
            }

            if (notifySuccessedCount + 1 < number)
                failedCount++;
            // The copy ends and the camera rows are deleted, and both galleries return to NORMAL,
            // before the phone tab is selected.
            findViewById(R.id.blank_view_bg).setVisibility(View.GONE);
            mGear360Gallery.copyTaskEndSafe();
            DatabaseManager.deleteForCameraMedia(mContext, null);
            mIsGearDBDeleteToSwitch = true;
            mGear360Gallery.setQuery(getMLQuery());
            mGear360Gallery.setState(GalleryFragment.State.NORMAL);
            mGallery.setState(GalleryFragment.State.NORMAL);
            if (Tab.TAB_ACTIONCAM == selectedTab)
                selectPhoneTab();
            hideMLShutterTouchDisableProgress();
            isMLShutterRequiredActionCalled = false;
            isChangeToMLCalled  =false;
            isMLShutterStart = false;
            isMLNeedToLoad = false;
            // The progress notification is reset only when a batch was counted (number above 0),
            // and number then returns to 0.
            if (number > 0){
                notifyProgressbarReset();
                number = 0;
            }
            try {
                if (detailsDialog != null && detailsDialog.isShowing()) {
                    detailsDialog.dismiss();
                    isDetailsPress = false;
                }
            }catch( Exception e){
                Trace.d(TAG, "==>> detailsDialog dismiss problem in onClose()");
            }
        }

        /*
         * Reconnects over BT to the last connected device when the first
         * connection type is BT or not set.
         */
        private void checkLastConnection(){
            // The stored name decides whether a reconnect is tried, but the stored address selects
            // the device. An empty first connection type is treated the same as BT.
            Trace.d(TAG, "checkLastConnection~");

            String lastConnectedDeviceName = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");
            String lastConnectedDeviceAddress = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", "");
            Trace.d(TAG, "checkLastConnection~, lastConnectedDeviceName = " + lastConnectedDeviceName);

            String theFirstConnectionType = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE", "");
            if(theFirstConnectionType.equals("com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_BT")){
                Trace.d(TAG, "checkLastConnection~, theFirstConnectionType = BT");
            }else if(theFirstConnectionType.equals("com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_WIFI")){
                Trace.d(TAG, "checkLastConnection~, theFirstConnectionType = WIFI");
            }else{
                Trace.d(TAG, "checkLastConnection~, theFirstConnectionType = NONE");
            }

            if(theFirstConnectionType.isEmpty() || theFirstConnectionType.equals("com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_BT")) {
                if (!lastConnectedDeviceName.isEmpty()) {
                    // getRemoteDevice needs a valid address such as "00:11:22:AA:BB:CC" and throws
                    // IllegalArgumentException for anything else.
                    BluetoothDevice device = BTService.mBluetoothAdapter.getRemoteDevice(lastConnectedDeviceAddress);
                    Trace.d(TAG, "checkLastConnection~, device = " + device);
                    BTService.getInstance().BTScanStop();

                    if(device != null){
                        BTService.getInstance().BTMConnectionStart(device);
                    }else{
                        Trace.d(TAG, "==> The Bluetooth device found is null, so skipping BTMConnectionStart");
                    }
                }
            }
        }

    };

    private int mErrorCode = 0;
    public boolean mOnNewIntent = false;
    /**
     * isMLShutterRequiredActionCalled is set when action 51 is sent. It is reset on BT disconnect
     * and in wifiDisconnected().
     */
    private boolean isMLShutterRequiredActionCalled = false;
    private boolean isChangeToMLCalled = false;

    /**
     * The inherited and anonymous members are set up here, so the handlers exist before onCreate.
     * Handler() binds to the constructing thread's looper, which is the main thread for an
     * activity.
     */
    public AppGalleryActivity() {
        isMLShutterStart = false;
        isMLNeedToLoad = false;
        mProgressDialogForMLShutter = null;
        // The notification's timestamp is `when`, which is captured when the fields are
        // initialised.
        noti = new Notification(R.drawable.stat_sys_download_anim0, tickerText, when);
        isCancelButtonPressed = false;
        fromImageViewer = false;

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 5: // DEVICE_CONFIGURATION_COMPLETED
                        Trace.d(TAG, "DEVICE_CONFIGURATION_COMPLETED");
                        if(!CommonUtils.isMemoryFull()) {
                            try {
                                // Only one DoBrowse runs at a time. A request that arrives while
                                // one is running is dropped, not queued. THREAD_POOL_EXECUTOR lets
                                // it run without waiting behind AsyncTasks on the default serial
                                // executor.
                                if(BrowseTask != null && BrowseTask.getStatus() == AsyncTask.Status.RUNNING) {
                                    Trace.d(TAG, "mgk==> Browse is running. Should return.");
                                    return;
                                }

                                BrowseTask = new DoBrowse();
                                BrowseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } catch(Exception e) {
                                Trace.d(TAG, "mgk==> Exception during doBrowse.");
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 36: // CANCEL_SAVING
                        Trace.d(TAG, "CANCEL_SAVING");
                        fromImageViewer = false;
                        // Cancelling asks the camera for action 4 "0" only on the camera tab, and
                        // only while no copy-count action is pending. isCopyActionSent is true
                        // between messages 8 and 9 of deviceControlHandler.
                        if(Tab.TAB_ACTIONCAM == selectedTab && !isCopyActionSent)
                            doAction(4, "0");
                        mShareToInternet = false;
                        notifyProgressbarReset();
                        break;
                    case 37: // CANCEL_SAVING_PHONE_MEMORY_FULL
                        Trace.d(TAG, "CANCEL_SAVING_PHONE_MEMORY_FULL");
                        //showing memory full dialog box
                        showDialog(2012);
                        break;

                    case 40: // copy start
                        // This stays on for the whole copy and is cleared in message 43 after the
                        // share step.
                        CheckLastInput.getInstance().SetAlwaysLastInput(true);

                        // notifyProgressbar() is called only while mBuilder is null, so a repeated
                        // 40 does not call it again.
                        if(mBuilder == null)
                            notifyProgressbar();

                        Trace.d(TAG, "==> A : Copy task is now going to start, if any Action Notification is shown, that will remove now..");
                        if(GearActionNotificationManager.getInstance() != null){
                            GearActionNotificationManager.getInstance().removeNotification();
                        }

                        break;

                    case 41: // copy progress
                        processProgressbar(msg.arg1);
                        break;

                    case 42: { // PUBLISH_COPY_END: a file was copied to the phone
                        // A copy made for sharing leaves notifyCopyComplete unchanged.
                        if (!mShareToInternet)
                            notifyCopyComplete = true;
                        mGallery.setGroupCursorChangeable(true);
                        mGear360Gallery.setGroupCursorChangeable(true);
                        processProgressbar(100);
                        // String.valueOf turns a null obj into "null". That value is still added
                        // to mFileName and becomes mSelectedFilePath. Only the share step below
                        // tests msg.obj itself.
                        String str = String.valueOf(msg.obj);

                        mFileName.add(str);

                        Trace.d(TAG, "==> String sent:" + str);
                        Trace.d(TAG, "fromImageViewer : " + fromImageViewer);
                        mSelectedFilePath = str;
                        notifyCount(str);
                        // In the camera viewer, the copied file opens in a player unless it is
                        // being copied for trimming, sharing or saving.
                        if(((mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER)||(mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER_SELECT)) &&  !mShareToInternet
                                ){
                            if(!mIsDownloadToTrim){
                                Trace.d(TAG, "mgk==> Should play the file now. This is Gear 360 tab"
                                        + " + saveIconPressed: "
                                        + saveIconPressed);
                                if(mediaType.compareTo("3") == 0 && !saveIconPressed) //Video
                                {
                                    mIsInsideAppCall  = true;
                                    Intent mPlayerIntent = new Intent(AppGalleryActivity.this, VideoPlayer360Activity.class);
                                    mPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    mPlayerIntent.putExtra("KEY_MEDIA_PATH", mSelectedFilePath);
                                    startActivity(mPlayerIntent);
                                }
                                else if(!saveIconPressed){ //Image
                                    mIsInsideAppCall = true;
                                    Intent mPlayerIntent = new Intent(AppGalleryActivity.this, ImagePlayer360Activity.class);
                                    mPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    mPlayerIntent.putExtra("KEY_MEDIA_PATH", mSelectedFilePath);
                                    startActivity(mPlayerIntent);
                                    AppGalleryActivity.this.overridePendingTransition(0, 0);
                                }
                            }

                            try {
                                DatabaseMedia media = mGear360Gallery.getCurrentMediaOnImageViewer();
                                // The save button is hidden once the current viewer item is on the
                                // phone.
                                if(media.isDownloadedToPhone(null)){
                                    showSave(View.GONE);
                                }
                                else{
                                    showSave(View.VISIBLE);

                                }
                                if(fromImageViewer==false)
                                    setMediaInformation(media);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            if(!mIsDownloadToTrim)
                                mGear360Gallery.disableDragNextWhenTabOnView(false);
                            fromImageViewer = false;
                            Trace.d(TAG, "fromImageViewer ==> " + fromImageViewer);
                        }

                        if(selectedTab == Tab.TAB_PHONE){
                            Trace.d(TAG, "mgk==> Should play the file now or share. This is Post-Stitching."
                                    + "  mShareToInternet: " + mShareToInternet);
                            if (((mGallery.getState() == GalleryFragment.State.IMAGE_VIEWER)||(mGallery.getState() == GalleryFragment.State.IMAGE_VIEWER_SELECT)) && !mShareToInternet) {
                                Trace.d(TAG, "mgk==> media type: " + mediaType
                                        + "  mSelectedFilePath: " + mSelectedFilePath);
                                if(mediaType.compareTo("3") == 0 && !saveIconPressed) //Video
                                {
                                    Intent mPlayerIntent = new Intent(AppGalleryActivity.this, VideoPlayer360Activity.class);
                                    mPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    mPlayerIntent.putExtra("KEY_MEDIA_PATH",
                                            mSelectedFilePath);
                                    startActivity(mPlayerIntent);
                                }
                                else{ //Image
                                    Intent mPlayerIntent = new Intent(AppGalleryActivity.this, ImagePlayer360Activity.class);
                                    mPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    mPlayerIntent.putExtra("KEY_MEDIA_PATH",
                                            mSelectedFilePath);
                                    startActivity(mPlayerIntent);
                                    AppGalleryActivity.this.overridePendingTransition(0, 0);
                                }
                            }
                        }

                        if (mShareToInternet) {
                            if (msg.obj == null) {
                                Toast.makeText(AppGalleryActivity.this, "Msg is null", Toast.LENGTH_SHORT);
                                break;
                            }
                            File f = new File(str);
                            Trace.d(TAG, "PUBLISH_COPY_END ==> file exists: " + f.exists());

                            // This is a substring test on the lowercased path, so any path that
                            // contains "jpg" counts as a picture. Other files join the share list
                            // only when no conversion was requested, because converted files are
                            // trimmed first in message 43. Files missing on disk are never added.
                            if (str.toLowerCase().contains("jpg")) {
                                if(f.exists())
                                    mShareList.add(Uri.fromFile(f));
                            }else{
                                if(!mShareIconPressedForConvert) {
                                    if(f.exists())
                                        mShareList.add(Uri.fromFile(f));

                                }
                            }
                        }
                        break;
                    }

                    case 43: // PUBLISH_COPY_COMPLETED
                        Trace.d(TAG, "AppGalleryActivity, " + "PUBLISH_COPY_COMPLETED, mShareToInternet: " + mShareToInternet);
                        notifyProgressbarReset();

                        if (isPhoneIsInLockScreen) {
                            Trace.d(TAG, "==> A : Copy task end and phone is in Lock mode, so show action notification ...");
                            showGearActionNotificationManger();
                        }

                        // For a convert-then-share request, trimming starts only after the copy
                        // completes, and mShareToInternet is set back to true for it. The break
                        // keeps this message from sharing now; the share happens after the trim.
                        if (mShareIconPressedForConvert) {
                            mShareIconPressedForConvert = false;
                            mIsFileDownloaded = true;
                            Trace.d(TAG, "ImageViewer, share, isFileDownloaded: " + mIsFileDownloaded);
                            mShareToInternet = true;
                            mGear360Gallery.TrimToShare(handler);
                            break;
                        } else if(mIsDownloadToTrim) {
                            mIsDownloadToTrim = false;

                            Trace.d(TAG, "==> U mSelectedFilePath: " + mSelectedFilePath);

                            // This is a lowercase substring test, so ".MP4" in upper case takes
                            // the image branch.
                            if(mSelectedFilePath.contains(".mp4")){ //Video
                                if(DeviceUtil.isGalaxyNote7()){
                                    Uri mUri = Utils.fileSharingUsingContentProvider(AppGalleryActivity.this, mSelectedFilePath);
                                    startVideoEditorMakerForDetailView(mUri);
                                }else{
                                    callTrim(mSelectedFilePath);
                                }
                            }
                            else{ //For Image type
                                if(!mMediaIsDualLens){
                                    //creates the path (URI) which can be shared to phone memory
                                    Uri mUri = Utils.fileSharingUsingContentProvider(AppGalleryActivity.this, mSelectedFilePath);
                                    start180ImageEditor(mUri);
                                }else{
                                    if (DeviceUtil.isGalaxyNote7()) {
                                        start360ImageEditor(mSelectedFilePath);
                                    }
                                }
                            }
                        }else if (!mShareToInternet) {
                            break;
                        }

                        mShareToInternet = false;
                        // The argument is true only when Wi-Fi Direct is not connected.
                        if (!CMService.IS_WIFI_DIRECT_CONNECTED)
                            shareToInternet(true);
                        else
                            shareToInternet(false);
                        // This clears the always-last-input mode that message 40 turned on when
                        // the copy started.
                        CheckLastInput.getInstance().SetAlwaysLastInput(false);
                        break;

                    case 44:
                        Trace.d(TAG, "PUBLISH_CONVERT_START");
                        break;

                    case 45:
                        Trace.d(TAG, "PUBLISH_CONVERT_UPDATE");
                        break;

                    case 46:
                        Trace.d(TAG, "PUBLISH_CONVERT_END");
                        break;

                    case 48:
                        if (isImageViewMode()) {
                            showLastShotURL();
                        }
                        break;

                    case 49:
                        // menuMoreDialog must be non-null when 49 arrives.
                        if (menuMoreDialog.isShowing()) {
                            menuMoreDialog.dismiss();
                        }
                        break;

                    case 100: // CONNECTOR_ON_ALIVE
                        Trace.d(TAG, "CONNECTOR_ON_ALIVE");
                        if(CommonUtils.isMemoryFull()) {
                            showDialog(2010);
                            return;
                        }
                        break;

                    case 101: // CONNECTOR_ON_BYEBYE
                        Trace.d(TAG, "CONNECTOR_ON_BYEBYE");
                        upnpController.disconnect();
                        break;

                    case 108: // CONNECTOR_ON_CHANGED_OPERATION_STATE
                        Trace.d(TAG, "CONNECTOR_ON_CHANGED_OPERATION_STATE: " + (String)msg.obj);
                        // msg.obj must be a non-null String for every 108.
                        if(((String)msg.obj).equals("TransitionToML")) {

                            // Older camera firmware needs the dual lens shot mode to be sent
                            String ver = ReceivedCameraModelInfo.getInstance().getmModelVersion();
                            // The text after the first "_" is parsed as a decimal number. For
                            // example, "ABC_0.63" gives 0.63, which is below 0.64, so action 40
                            // "Dual CAM" is sent; "ABC_0.64" sends nothing. An empty version only
                            // logs. A version with no "_", or a null one, skips the check and
                            // sends nothing.
                            if (ver != null && ver.isEmpty()) {
                                Trace.d(TAG, "==> A : Camera Version not found ....");
                            } else if (ver != null && ver.contains("_")) {
                                String ver_arr1[] = ver.split("_",2);
                                double ver_val = Double.parseDouble(ver_arr1[1]);
                                if(ver_val < 0.64) {
                                    Trace.d(TAG, "==> A : Switch Lens Action will be send ..");
                                    doAction(40, "Dual CAM");
                                }else{
                                    Trace.d(TAG, "==> A : Switch Lens Action no need to send ..");
                                }
                            }

                            // The list is loaded once for the shutter request, and the flag is
                            // then cleared. A full phone memory shows dialog 2010 and leaves the
                            // flag set.
                            if (isMLNeedToLoad) {
                                Trace.d(TAG, "==> A : ML Shutter : Update ML is called because of ML Shutter ...");
                                if (CommonUtils.isMemoryFull()) {
                                    showDialog(2010);
                                    return;
                                }else{
                                    doDeviceConfiguration();
                                    isMLNeedToLoad  = false;
                                }
                            }else {
                                String requestMessage = getIntent().getStringExtra("requestServiceChange");
                                boolean goingToMain = getIntent().getBooleanExtra("goingToMain", false);

                                // Connect dialog 45 is dismissed only when the activity was
                                // launched with "changeToML" and is not going to main.
                                if (requestMessage != null && requestMessage.equals("changeToML") && !goingToMain) {
                                    CustomDialog wait = (CustomDialog) mDialogList.get(45);
                                    if (wait != null) {
                                        if (wait.isShowing()) {
                                            try {
                                                Trace.d(TAG, "==> Dismiss connect Dialog...");
                                                wait.dismiss();
                                            } catch (Exception ex) {
                                                Trace.d(TAG, "DIALOG_ID_WAIT Dialog Dismiss Exception : " + ex.getMessage());
                                            }
                                        }
                                    }
                                }

                                if (CommonUtils.isMemoryFull()) {
                                    showDialog(2010);
                                    return;
                                }else{
                                    doDeviceConfiguration();
                                }
                            }

                            Trace.d(TAG, "==> A : TransitionToML , mIsGearDBDeleteToSwitch : "+mIsGearDBDeleteToSwitch
                            +" , mDontShowLastURLBeforeTransitionToML : "+mDontShowLastURLBeforeTransitionToML);

                            // The last shot URL is shown only when the camera rows were kept and a
                            // show was deferred, and the deferral is cleared once it is used.
                            if(!mIsGearDBDeleteToSwitch && mDontShowLastURLBeforeTransitionToML) {
                                if (isImageViewMode()) {
                                    showLastShotURL();
                                }
                                mDontShowLastURLBeforeTransitionToML = false;
                            }

                        }else if (((String)msg.obj).equals("UpldateML")) {
                            Trace.d(TAG, "==> A : Update ML request came from Camera ...");
                            if (isMLNeedToLoad) {
                                Trace.d(TAG, "==> A : ML Shutter : Update ML is called because of ML Shutter ...");
                                if (CommonUtils.isMemoryFull()) {
                                    showDialog(2010);
                                    return;
                                }else{
                                    doDeviceConfiguration();
                                    isMLNeedToLoad = false;
                                }

                            } else {
                                Trace.d(TAG, "==> A : Not called by ML Shutter. May be for Delete Files . Update Now ...");
                                // In the other case, the camera's update is taken as a deletion.
                                // The selected mGearFiles are removed from the camera rows, and
                                // deleteIconPressed is reset.
                                deleteIconPressed = false;
                                mGear360Gallery.deleteForSelectedCameraMedia(mContext, mGearFiles);
                            }

                        }  else if (((String) msg.obj).equals("CaptureStartToML")) {
                            Trace.d(TAG, "==> A : ML Shutter : During ML connected, Capture request occur in camera");
                            Trace.d(TAG, "==> A : ML Shutter : CaptureStartToML : isMLShutterRequiredActionCalled : " + isMLShutterRequiredActionCalled);

                            // This follows the same rule as the notification shutter button:
                            // action 51 "Idle_Stop_NA" is sent only once, until
                            // isMLShutterRequiredActionCalled is reset.
                            if (isAppGiveAccessForMLShutter() && !isMLShutterRequiredActionCalled) {
                                Trace.d(TAG, "==> A : ML Shutter : X_CONTROLLER_STATUS_ACTION_ID is sending : Idle_Stop_NA ....");
                                doAction(51, "Idle_Stop_NA");
                                isMLShutterRequiredActionCalled = true;
                            } else {
                                Trace.d(TAG, "==> A : ML Shutter : CaptureStartToML is Received but Copy or Other ML Task is running ...");
                            }
                        }
                        break;
                    case 135: { // CONNECTOR_ON_CHANGED_BATTERY_LEVEL_VALUE
                        Trace.d(TAG, "CONNECTOR_ON_CHANGED_BATTERY_LEVEL_VALUE: " + (String)msg.obj);
                        String mBatteryLevel = (String)msg.obj;
                        // The text "NULL", in any case, means no value. Anything else must be a
                        // decimal integer for parseInt.
                        if (mBatteryLevel != null && !mBatteryLevel.equalsIgnoreCase("NULL")) {
                            ReceivedWidgetInfo.getInstance().setBatteryInfo(Integer.parseInt(mBatteryLevel));
                            CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_WIDGET_INFO_UPDATE_RECEIVED");
                        }
                        break;
                    }
                    case 143: { // CONNECTOR_ON_CHANGED_CHARGING_STATUS_VALUE
                        Trace.d(TAG, "CONNECTOR_ON_CHANGED_CHARGING_STATUS_VALUE: " + (String)msg.obj);
                        String mBatteryChargeStatus = (String)msg.obj;
                        if (mBatteryChargeStatus != null && !mBatteryChargeStatus.equalsIgnoreCase("NULL")) {
                            ReceivedWidgetInfo.getInstance().setBatteryState(mBatteryChargeStatus);

                            // Unlike the battery level, the charging state is broadcast to main
                            // only while the gallery is not alive.
                            if(!isAppGalleryAlive){
                                Trace.d(TAG, "==> ToastTest, AppGallery NOT Alive >> Sending  EXTRA_VALUE_WIDGET_INFO_UPDATE_RECEIVED");
                                CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_WIDGET_INFO_UPDATE_RECEIVED");
                            }
                        }

                        break;
                    }
                    case 161:
                        Trace.d(TAG, "CONNECTOR_ON_OCCURED_PARSER_EXCEPTION");
                        break;

                    case 162:
                        Trace.d(TAG, "CONNECTOR_ON_ML_CLOSE");
                        break;

                    case 163: { // camera overheating state
                        String objVal = (String) msg.obj;
                        if (objVal != null && !objVal.equalsIgnoreCase("null")) {
                            // OVERHEATING_OFF tears down the whole camera session, while
                            // OVERHEATING_WARNING only stops a running copy.
                            if (objVal.toUpperCase(Locale.ENGLISH).equals("OVERHEATING_OFF")) {
                                Trace.d(TAG, "==> A : Device is overheating : Close Network related operation : Camera Will Be turn off");
                                Toast.makeText(AppGalleryActivity.this,
                                        getString(R.string.TS_GEAR_360_OVERHEATING_IT_WILL_POWER_OFF_TO_COOL_DOWN_TPOP),
                                        Toast.LENGTH_LONG).show();
                                if (notifySuccessedCount + 1 < number)
                                    failedCount++;
                                mGear360Gallery.copyTaskEndSafe();
                                DatabaseManager.deleteForCameraMedia(mContext, null);
                                mIsGearDBDeleteToSwitch = true;
                                if (selectedTab == Tab.TAB_ACTIONCAM) {
                                    mGear360Gallery.setQuery(getMLQuery());
                                }
                                mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                                selectPhoneTab();
                                break;
                            }
                            if (objVal.toUpperCase(Locale.ENGLISH).equals("OVERHEATING_WARNING")) {
                                Trace.d(TAG, "==> A : Device is overheating : OVERHEATING_WARNING .. Is Copy Task Running ?? ...");
                                if (mGear360Gallery.isCopyTaskRun()) {
                                    Trace.d(TAG, "==> A : Device is overheating : OVERHEATING_WARNING .. Close Copy Task ...");
                                    Toast.makeText(AppGalleryActivity.this,
                                            getString(R.string.TS_COPYING_OF_UPDATE_TO_GEAR_360_STOPPED_GEAR_360_OVERHEATING_RESUME_COPYING_AFTER_DEVICE_COOLS_DOWN_TPOP),
                                            Toast.LENGTH_LONG).show();
                                    if (notifySuccessedCount + 1 < number)
                                        failedCount++;
                                    mGear360Gallery.copyTaskEndSafe();
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

        // Handles the results of the device control actions
        deviceControlHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what) {
                    case 4:
                        Trace.d(TAG, "deviceControlHandler : GET_DEVICE_CONFIGURATION_ACTION_START");
                        break;

                    case 5:
                        Trace.d(TAG, "deviceControlHandler : GET_DEVICE_CONFIGURATION_ACTION_END");
                        // The list is browsed on configuration end only when
                        // mIsGearDBDeleteToSwitch is set. The flag is not cleared here.
                        if (mIsGearDBDeleteToSwitch && !CommonUtils.isMemoryFull())
                        {
                            try {
                                if (BrowseTask != null && BrowseTask.getStatus() == AsyncTask.Status.RUNNING) {
                                    Trace.d(TAG, "mgk==> Browse is running. Should return.");
                                    return;
                                }

                                BrowseTask = new DoBrowse();
                                BrowseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } catch (Exception e) {
                                Trace.d(TAG, "mgk==> Exception during doBrowse.");
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 6:
                        break;

                    case 7: { // SET_OPERATION_STATE_ACTION_END
                        // msg.obj must be a non-null Boolean. The same holds for 9, 65, 103 and
                        // 107.
                        boolean result = (Boolean) msg.obj;
                        Trace.d(TAG, "result : " + result);
                        if(result) {
                            Trace.d(TAG, "==> A : ML Shutter : Set Operation state is called. Set isChangeToMLCalled to true ....");
                            isChangeToMLCalled = true;
                            ReceivedWidgetInfo.getInstance().setBatteryState(deviceController.getChargingStatus());
                        } else {
                            try {
                                // UPnP error 804 on action 1 shows dialog 2011. Other errors, and
                                // exceptions while reading them, are only logged.
                                if(deviceController.getAction(1).getControlResponse().getUPnPErrorCode() == 804) {
                                    showDialog(2011);
                                }
                            }catch (Exception e){
                                Trace.d(TAG, "SET_OPERATION_STATE_ACTION_END, Exception occured.");
                                e.printStackTrace();
                            }
                        }
                        break;
                    }

                    case 8:
                        // isCopyActionSent stays true until message 9 arrives. CANCEL_SAVING and
                        // case 109 both hold back action 4 while it is true.
                        isCopyActionSent = true;
                        Trace.d(TAG, "deviceControlHandler : SET_TOTAL_COPY_ITEMS_ACTION_START");
                        break;

                    case 9: {
                        isCopyActionSent = false;
                        Trace.d(TAG, "deviceControlHandler : SET_TOTAL_COPY_ITEMS_ACTION_END");
                        boolean result = (Boolean) msg.obj;
                        if (result) {
                            String totalNumber = "";
                            if (deviceController != null)
                                totalNumber = deviceController.getAction(4).getArgumentValue("TotalNumber");
                            Trace.d(TAG, "TotalNumber : " + totalNumber);

                            // A count of "0" from the camera skips the copy. Otherwise the
                            // selected tab decides which gallery copies, and fromImageViewer is
                            // passed through.
                            if (!totalNumber.equals("0")) {
                                if (selectedTab == Tab.TAB_ACTIONCAM) {
                                    mGear360Gallery.copy(handler, deviceController.isResizeMode(), fromImageViewer);
                                } else
                                    mGallery.copy(handler, deviceController.isResizeMode(), fromImageViewer);
                            }
                        }
                        break;
                    }

                    case 64: // format start
                        Toast.makeText(getApplicationContext(), R.string.SS_FORMATTING_SD_CARD_ING,
                                Toast.LENGTH_SHORT).show();
                        if(BTSettingsFormatResetActivity.getInstance() != null)
                            BTSettingsFormatResetActivity.getInstance().showProgressDialog();
                        break;

                    case 65: { // format end
                        boolean result = (Boolean) msg.obj;
                        // On a successful format, the camera rows are deleted and the state and
                        // query reset before browsing. The progress dialog is hidden on success
                        // and on failure.
                        if(result) {
                            Toast.makeText(getApplicationContext(), R.string.SS_FORMAT_COMPLETED, Toast.LENGTH_SHORT).show();

                            DatabaseManager.deleteForCameraMedia(mContext, null);

                            if(mGear360Gallery.getState() != GalleryFragment.State.NORMAL) {
                                mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                            }
                            mGear360Gallery.setQuery(getMLQuery());

                            if (!CommonUtils.isMemoryFull()) {
                                try {
                                    if (BrowseTask != null && BrowseTask.getStatus() == AsyncTask.Status.RUNNING) {
                                        Trace.d(TAG, "mgk==> Browse is running. Should return.");
                                        return;
                                    }

                                    BrowseTask = new DoBrowse();
                                    BrowseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } catch(Exception e) {
                                    Trace.d(TAG, "mgk==> Exception during doBrowse.");
                                    e.printStackTrace();
                                }
                            }
                        }
                        if(BTSettingsFormatResetActivity.getInstance() != null)
                            BTSettingsFormatResetActivity.getInstance().hideProgressDialog();
                        break;
                    }

                    case 101:
                        Trace.d(TAG, "CONNECTOR_ON_BYEBYE");
                        upnpController.disconnect();
                        break;

                    case 102:
                        Trace.d(TAG, "==> A : ML Shutter : X_CONTROLLER_STATUS_ACTION_START");
                        showMLShutterTouchDisableProgress();
                        break;

                    case 103: {
                        Trace.d(TAG, "==> A : ML Shutter : X_CONTROLLER_STATUS_ACTION_END");
                        Trace.d(TAG, "==> A : ML Shutter : getFunctionOperationStatus : " + deviceController.getFunctionOperationStatus());
                        Trace.d(TAG, "==> A : ML Shutter : getChangeStatusValue : " + deviceController.getChangeStatusValue());
                        boolean result = (Boolean) msg.obj;
                        // isChangeToMLCalled is cleared whenever the status action ends, whatever
                        // the result.
                        isChangeToMLCalled = false;
                        if (result) {
                            // "Start" is compared without regard to case and means the camera is
                            // busy with its own capture. The app moves to the phone tab and shows
                            // the dialog for codes 200 to 213. Code 214 shows nothing, and any
                            // other code shows the busy toast.
                            if (deviceController.getFunctionOperationStatus().equalsIgnoreCase("Start")) {
                                Trace.d(TAG, "==> A : ML Shutter : Mobile Tab will be Selected...");
                                isMLShutterStart = true;
                                findViewById(R.id.blank_view_bg).setVisibility(View.GONE);
                                mGear360Gallery.copyTaskEndSafe();
                                DatabaseManager.deleteForCameraMedia(mContext, null);
                                mIsGearDBDeleteToSwitch = true;
                                mGear360Gallery.setQuery(getMLQuery());
                                mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                                mGallery.setState(GalleryFragment.State.NORMAL);
                                selectPhoneTab();
                                Trace.d(TAG, "==> A : ML Shutter : Error code : " + deviceController.getErrorCodeValue());
                                if (deviceController.getErrorCodeValue().equals("200")) {
                                    Trace.d(TAG, "==> A : ML Shutter : No Dialog is available for Error Code 200... A Normal Dialog Will shown.. ");
                                    showErrorDialog(200);
                                } else if (deviceController.getErrorCodeValue().equals("201")) {
                                    showErrorDialog(201);
                                } else if (deviceController.getErrorCodeValue().equals("206")) {
                                    Trace.d(TAG, "==> A : ML Shutter : No Switable Dialog is available for Error Code 206... ");
                                    showErrorDialog(206);
                                } else if (deviceController.getErrorCodeValue().equals("208")) {
                                    showErrorDialog(208);
                                } else if (deviceController.getErrorCodeValue().equals("211")) {
                                    showErrorDialog(211);
                                } else if (deviceController.getErrorCodeValue().equals("212")) {
                                    showErrorDialog(212);
                                } else if (deviceController.getErrorCodeValue().equals("213")) {
                                    showErrorDialog(213);
                                } else if (deviceController.getErrorCodeValue().equals("214")) {
                                    Trace.d(TAG, "==> A : ML Shutter : No Dialog is available for Error Code 214... ");
                                } else {
                                    Trace.d(TAG, "==> A : ML Shutter : Everything is normal. Go to/Stay at Phone Tab... ");
                                    Toast.makeText(AppGalleryActivity.this,
                                            getString(R.string.TS_UNABLE_TO_VIEW_GEAR_360_TAB_WHILE_TAKING_PICTURES_OR_RECORDING_VIDEO_ON_GEAR_360_TPOP),
                                            Toast.LENGTH_LONG).show();
                                }
                            } else {
                                isMLShutterStart = false;
                                // Upper-casing with Locale.ENGLISH keeps the "ML" and "RVF" tests
                                // independent of the device locale. ML is checked first.
                                if (deviceController.getChangeStatusValue().toUpperCase(Locale.ENGLISH).contains("ML")) {
                                    Trace.d(TAG, "==> A : ML Shutter : Gear 360 Tab will be Selected...");
                                    Trace.d(TAG, "==> A : ML Shutter : State Already Send.. Now Send changeToML...");
                                    // This marks that the next TransitionToML or UpldateML should
                                    // load the camera list once. Message 108 then clears the flag.
                                    isMLNeedToLoad = true;
                                    doAction(1, "changeToML");
                                    selectGearTab();
                                } else if (deviceController.getChangeStatusValue().toUpperCase(Locale.ENGLISH).contains("RVF")) {
                                    Trace.d(TAG, "==> A : ML Shutter : RVF Flotting Button Pressed ...");
                                    mHandler = new Handler();
                                    // mRVFRquest is 1 from the first RVF request until mDelay
                                    // clears it, 1 s after LiveShutter is started. A press while
                                    // it is 1 is dropped as a duplicate. If RVF is already on, the
                                    // first press waits through mRVF instead of starting
                                    // LiveShutter directly.
                                    if (LiveShutter.isRVFOn) {
                                        if (mRVFRquest != 1) {
                                            mRVFRquest = 1;
                                            Trace.d(TAG, "==> A : ML Shutter : LiveShutter duplicate request : Wait Handler Start ...");
                                            mHandler.post(mRVF);
                                            break;
                                        }
                                        Trace.d(TAG, "==> A : ML Shutter : LiveShutter duplicate request");
                                        break;
                                    }
                                    if (mRVFRquest == 1) {
                                        Trace.d(TAG, "==> A : ML Shutter : LiveShutter duplicate request");
                                        break;
                                    }
                                    mRVFRquest = 1;
                                    // The bars are hidden, and the blank view covers the list,
                                    // only on the camera tab outside the image viewer.
                                    if (selectedTab == Tab.TAB_ACTIONCAM
                                            && mGear360Gallery.getState() != GalleryFragment.State.IMAGE_VIEWER) {
                                        disableShowHideAnimation(getActionBar());
                                        getActionBar().hide();
                                        ll_top_panel.setVisibility(View.GONE);
                                        ll_bottom_panel.setVisibility(View.GONE);
                                        findViewById(R.id.blank_view_bg).setVisibility(View.VISIBLE);
                                    }
                                    Trace.d(TAG, "==> A : ML Shutter : LiveShutter is Dead .. Now Go TO RVF");
                                    Intent intent = new Intent(AppGalleryActivity.this, LiveShutter.class);
                                    intent.putExtra("com.samsung.android.samsunggear360manager.extravalue.default_url_for_ml_rvf",
                                            CMInfo.getInstance().getDescriptionURL());
                                    startActivity(intent);
                                    mGear360Gallery.setQuery(getMLQuery());
                                    mHandler.postDelayed(mDelay, 1000L);
                                }
                            }
                        } else {
                            Trace.d(TAG, "==> A : ML Shutter : X_CONTROLLER_STATUS_ACTION doesn't performed Properly ...");
                        }
                        hideMLShutterTouchDisableProgress();
                        break;
                    }

                    case 106:
                        Trace.d(TAG, "==>> 360 Camera files delete complete ");
                        // Any earlier progress dialog is closed first, so only one is ever
                        // referenced.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        mProgressDialog = ProgressDialog.show(AppGalleryActivity.this, null, null);
                        mProgressDialog.setContentView(R.layout.rvf_custom_progressbar);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Consume the back key while the progress is shown
                                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                    Trace.d(TAG, "==> Back Key Press mProgressDialog !! :p ");
                                    return true;
                                }
                                return false;
                            }
                        });
                        break;

                    case 107: {
                        boolean result = (Boolean) msg.obj;
                        // The menu state is reset in both outcomes. On success, the progress
                        // dialog stays up.
                        mGear360Gallery.setMenuState(GalleryFragment.MenuState.NORMAL);
                        if (result) {
                            Trace.d(TAG, "==> A : Gear 360 files delete success...");
                            break;
                        }
                        Trace.d(TAG, "==> A : Gear 360 files delete failed...");
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        break;
                    }

                    case 108:
                        Trace.d(TAG,"==> A : X_SET_INITIAL_VIEW_ACTION_START");
                        break;

                    case 109: {
                        Trace.d(TAG,"==> A : X_SET_INITIAL_VIEW_ACTION_END");
                        String headValue = deviceController.getCurrentHeadingDegree();
                        // "NA" or an empty value gives -1. Anything else is parsed as an int.
                        if(!headValue.equalsIgnoreCase("NA") && !headValue.isEmpty() && headValue != null)
                            mHeadValue = Integer.parseInt(headValue);
                        else
                            mHeadValue = -1;

                        Trace.d(TAG,"==> A : X_SET_INITIAL_VIEW_ACTION_END, mHeadValue: " + mHeadValue);
                        // mIntentCalled is set by the download receiver when media is sent as
                        // action 54, and it is consumed exactly once here. For a video, the cached
                        // thumbnail is taken and the preview player opens. For anything else, the
                        // checked items are copied, unless a copy-count action is still waiting
                        // for its end message.
                        if(mIntentCalled){

                            mIntentCalled = false;
                            if(mediaType != null && mediaType.compareTo("3") == 0)
                               {
                                   if(com.samsung.android.samsunggear360manager.util.ImageLoader.getInstance() != null) {
                                       mDrawable = com.samsung.android.samsunggear360manager.util.ImageLoader.getInstance().getBitmapDrawableFromMemoryCache(
                                              mSelectedViewerFilePath + mMedia.getObjectId());
                                   }
                                if (mDrawable != null) {
                                    bmp = mDrawable.getBitmap();
                                }

                                CMSharedPreferenceUtil.put(mContext, "video_player_typeface", 0);
                                Intent mPlayerIntent = new Intent(AppGalleryActivity.this, VideoPlayer360PreviewActivity.class);
                                mPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(mPlayerIntent);
                            }else {
                                   if (!isCopyActionSent) {
                                       fromImageViewer = true;
                                       Trace.d(TAG, "fromImageViewer ==>  " + fromImageViewer);
                                       doAction(4, String.valueOf(mGear360Gallery.getCheckedCount()));
                                   }
                            }
                        }
                        break;
                    }

                    case 500:
                        Trace.d(TAG, "==> A : Network is Unreachable while Action Perform.. Socket/Unreach exception occur .. ML / RVF should be stop.");
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.SS_A_NETWORK_ERROR_HAS_OCCURRED), Toast.LENGTH_LONG).show();
                        // An unreachable network unsubscribes after the toast.
                        onUnsubscribe();
                        break;

                    default:
                        // Ids not listed here are only logged.
                        Trace.d(TAG, "==> A : Goust Action Status came : Nothing to do : Id : " + msg.what);
                        break;
                }
            }
        };

        detailsDialog = null;
        flaggg = false;
        exif = null;
        isEditeing = false;
        isEditbuttonPressed = false;
        isDetailsPress = false;
        isSave = false;
        mEditTextLongClicked = false;
        mEditTextClicked = false;
        tv_loc = null;
        mSymbolicAddress = null;
        imgResChanged = false;
        calledOnetime = false;
        selectedMedia = null;

        mTabActionCamGalleryEnable = new Runnable() {
            @Override
            public void run() {
                tabPhoneGallery.setEnabled(true);
                tabActionCamGallery.setEnabled(true);
            }
        };

        BrowseTask = null;
        mItemCollectionCount = 0;
        isDoBrowseIsRunning = false;

        mBarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Trace.d(TAG, "onKeyUp(), onClick = " + v.toString());

                // The phone tab switches at once. On API 23 and above, the camera tab first checks
                // the location permission.
                if (v == tabPhoneGallery) {
                    Log.d("press", "DownOnPhoneGalleryTab");
                    tabActionCamGalleryPress=false;
                    selectPhoneTab();
                } else if (v == tabActionCamGallery) {
                    tabActionCamGalleryPress=true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkRuntimePermissionForLocation();
                    } else {
                        tabActionCamGalleryPress();
                    }
                }
            }
        };

        mGearFiles = new ArrayList<>();
        mRVFRquest = 0;
        mPermitCount = 0;

        // Waits up to 20 x 100 ms for a running LiveShutter to close before starting it again
        mRVF = new Runnable() {
            @Override
            public void run() {
                // While LiveShutter is still on, this re-posts itself every 100 ms and shows wait
                // dialog 7. On the 21st run, with mPermitCount at 20, it gives up without starting
                // LiveShutter. On both outcomes it resets mPermitCount and schedules mDelay, so
                // the duplicate guard always clears 1 s later.
                Trace.d(TAG, "==> A : LiveShutter Run");
                CustomDialog wait = (CustomDialog) mDialogList.get(7);
                if (wait != null && !wait.isShowing()) {
                    showDialog(7);
                }
                if (LiveShutter.isRVFOn && mPermitCount < 20) {
                    Trace.d(TAG, "==> A : LiveShutter Still Alive.. Please Wait 100ms mPermitCount = " + mPermitCount);
                    mHandler.postDelayed(mRVF, 100L);
                    mPermitCount++;
                } else {
                    if (wait != null && wait.isShowing()) {
                        wait.dismiss();
                    }
                    if (mPermitCount < 20) {
                        Trace.d(TAG, "==> A : LiveShutter is Dead .. Now Go TO RVF");
                        Intent intent = new Intent(AppGalleryActivity.this, LiveShutter.class);
                        intent.putExtra("com.samsung.android.samsunggear360manager.extravalue.default_url_for_ml_rvf",
                                CMInfo.getInstance().getDescriptionURL());
                        startActivity(intent);
                        mGear360Gallery.setQuery(getMLQuery());
                    } else {
                        Trace.d(TAG, "==> A : LiveShutter Still Alive.. Already Waited 2 Sec ... Doesn't Enter into RVF .. mWaitCount : " + mPermitCount);
                    }
                    mPermitCount = 0;
                    mHandler.postDelayed(mDelay, 1000L);
                }
            }
        };

        mDelay = new Runnable() {
            @Override
            public void run() {
                // This clears the RVF duplicate guard 1 s after it was posted.
                mRVFRquest = 0;
            }
        };

        // These arrays are parallel: entry i of imageList, textTitle and textMessage together make
        // one page, so their length and order must stay the same.
        imageList = new int[]{R.drawable.gm_360_help_intro_img_control, R.drawable.gm_360_help_intro_img_share,
                R.drawable.gm_360_help_intro_img_vr, R.drawable.gm_360_help_intro_img_ml_02};
        textTitle = new int[]{R.string.SS_CONTROL_GEAR_360_HEADER_ABB, R.string.SS_SHARE_EXPERIENCES_HEADER_ABB,
                R.string.SS_VIEW_ON_GEAR_VR_HEADER_ABB, R.string.TS_MOBILE_DEVICE_TAB2};
        textMessage = new int[]{R.string.SS_TAKE_360_PICS_AND_VIDS_USING_LIVE_VIEW_ON_YOUR_MOBILE_DEVICE_AND_TRANSFER_FILES_EASILY_ABB,
                R.string.SS_EASILY_SHARE_360_PICTURES_AND_VIDEOS_VIA_COMPATIBLE_SOCIAL_NETWORK_ACCOUNTS_ABB,
                R.string.SS_INSERT_YOUR_MOBILE_DEVICE_INTO_YOUR_GEAR_VR_AND_ENJOY_AN_IMMERSIVE_360_EXPERIENCE_ABB,
                R.string.SS_VIEW_GEAR_360_VIDEOS_AND_PICTURES_THAT_HAVE_BEEN_TRANSFERRED_TO_YOUR_MOBILE_DEVICE_ABB};
        index = 0;

        // Alternates the help intro page between the mobile device and Gear 360 tabs every 4 seconds
        viewAnimation = new Runnable() {
            // Only pos 3 and pos 4 animate, swapping every 4000 ms. Any other value ends the loop.
            // Calling removeCallbacks before postDelayed keeps a single run pending. Unit 1 is
            // TypedValue.COMPLEX_UNIT_DIP, and gravity 17 is Gravity.CENTER.
            @Override
            public void run() {
                if (pos == 3) {
                    textViewTitle.setText(R.string.TS_MOBILE_DEVICE_TAB2);
                    textViewBody.setText(R.string.SS_VIEW_GEAR_360_VIDEOS_AND_PICTURES_THAT_HAVE_BEEN_TRANSFERRED_TO_YOUR_MOBILE_DEVICE_ABB);
                    imageView.setImageResource(R.drawable.gm_360_help_intro_img_ml_02);
                    textViewMobileDevice.setTextSize(1, 9.0F);
                    textViewMobileDevice.setTextColor(Color.parseColor("#f9a825"));
                    textViewMobileDevice.setGravity(17);
                    textViewMobileDevice.setMaxLines(1);
                    textViewMobileDevice.setEllipsize(TextUtils.TruncateAt.END);
                    textViewMobileDevice.setText(R.string.TS_MOBILE_DEVICE_TAB2);
                    textViewMobileDevice.setLayoutParams(layoutParamsTextMobileDevice);
                    textViewMobileDevice.setVisibility(View.VISIBLE);
                    textViewGear360.setVisibility(View.GONE);
                    mViewPagerHelpIntro.removeCallbacks(viewAnimation);
                    pos = 4;
                    mViewPagerHelpIntro.postDelayed(viewAnimation, 4000L);
                } else if (pos == 4) {
                    textViewTitle.setText(R.string.SS_GEAR_360_HEADER);
                    textViewBody.setText(R.string.SS_VIEW_VIDEOS_AND_PICTURES_TAKEN_WITH_YOUR_GEAR_360_AND_SAVED_ON_ITS_SD_CARD_ABB);
                    imageView.setImageResource(R.drawable.gm_360_help_intro_img_ml_01);
                    textViewGear360.setTextSize(1, 9.0F);
                    textViewGear360.setTextColor(Color.parseColor("#f9a825"));
                    textViewGear360.setGravity(17);
                    textViewGear360.setMaxLines(1);
                    textViewGear360.setEllipsize(TextUtils.TruncateAt.END);
                    textViewGear360.setText(R.string.SS_GEAR_360_HEADER);
                    textViewGear360.setLayoutParams(layoutParamsTextGear360);
                    textViewMobileDevice.setVisibility(View.GONE);
                    textViewGear360.setVisibility(View.VISIBLE);
                    mViewPagerHelpIntro.removeCallbacks(viewAnimation);
                    pos = 3;
                    mViewPagerHelpIntro.postDelayed(viewAnimation, 4000L);
                }
            }
        };

        detailsDialog1 = null;

        cancel_button_click_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the details dialog first, then the popup.
                if (detailsDialog1 != null && detailsDialog1.isShowing()) {
                    detailsDialog1.dismiss();
                }
                dismissPopup();
            }
        };
    }

    // Prevent Double Touch in Play Button
    public Handler playButtonEnableHandler;

    TextView textViewBody;
    TextView textViewGear360;
    TextView textViewMobileDevice;

    String totalNumber;
}
