package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.btm.UpdateCheckBackground;
import com.samsung.android.samsunggear360manager.app.btm.ViewPagerCustomDuration;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.DeviceController;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.RecycleBitmapDrawable;
import com.samsung.android.samsunggear360manager.util.Trace;
import java.util.ArrayList;
import java.util.List;

/**
 * This suppresses the lint check on JavaScript interfaces for the whole class, so lint reports
 * nothing on any WebView in it, including webGoogleMap.
 */
@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements View.OnClickListener,
        GalleryFragment.OnQueryCompletedListener, LocationListener, MediaScannerConnection.OnScanCompletedListener,
        GalleryColumns, GalleryFragment.GalleryStateChangeCallback, StubListener
{
    protected static final String KEY_MEDIA_PATH = "KEY_MEDIA_PATH";
    /**
     * Intent actions match by exact string, so senders and receivers must use these constants as
     * written. Any change in spelling, even a typo fix, breaks the match on both sides.
     */
    public static final String ACTION_UPDATE_PHONE_GALLERY_ML_DATA_RECEIVED = "ml_file_receive_phone_tab_update_gellery";
    public static final String ACTION_ML_NOTI_CLICKED = "mobilelink_noti_clicked";
    public static final String ACTION_ML_NOTI_CLEARED = "mobilelink_noti_cleared";
    public static final String ACTION_ML_NOTI_PROGRESS_CLICKED = "mobilelink_noti_progress_clicked";
    public static final String ACTION_ML_SHARE_LIST = "com.srbd.action.ml_share";
    private static final String DOWNLOADED_FILE_PATH = "downloaded_filepath";
    /**
     * Each request code picks the branch that handles a returned result. Codes in the same
     * callback must stay distinct, or one result is routed to another's handler.
     */
    private static final int REQUEST_LOCATION = 1503;
    public static GalleryFragment.State previousState;
    /**
     * The phone-and-storage list is this list without the location entry. Keep the two in step
     * when a permission is added or removed.
     */
    public static String[] sPermissionList = { Manifest.permission.ACCESS_FINE_LOCATION,
                                               Manifest.permission.READ_PHONE_STATE,
                                               Manifest.permission.READ_EXTERNAL_STORAGE };
    public static String[] sPermissionPhoneNStorageList = { Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE };
    private Trace.Tag TAG;
    /**
     * These are zero until assigned and static, so every instance of this activity shares them.
     * Any division by them must run only after they are set.
     */
    public static int mDeviceWidth = 0;
    public static int mDeviceHeight = 0;
    public static boolean mIntentCalled = false;
    private static boolean mGearVrPressed = false;
    public static boolean updateAvailable = false;
    public static boolean updateAvailableInplayStore = false;
    public static boolean mBT_TEST_MODE = false;
    public static boolean mBT_AUTO_CONNECT = true;
    public static String mBT_TEST_MODE_PASSWORD = "0919";
    public static String modelName = "";
    public static String modelVersion = "";
    /**
     * This list is static, so it outlives any one activity instance. ArrayList is not
     * synchronized, so access from more than one thread needs outside locking.
     */
    public static List<Item> itemCollection = new ArrayList<Item>();
    /**
     * The value starts true once per process, not once per activity, because the field is static.
     */
    private static boolean isInitializing = true;
    public static boolean IS_ACTION_ML_NOTI_CLICKED = false;
    public static boolean isStartML = false;
    public static boolean isStartRVF = false;
    public static boolean showDisconnectedToast = true;
    public static boolean showConnectedToast = true;
    private static String rcvFileName = "";
    /**
     * A static reference keeps pointing at its instance after that activity is destroyed, until it
     * is set back to null.
     */
    private static AppGalleryActivity ml_obj = null;
    private static boolean isAppGalleryAlive = false;
    public static boolean mIsRebuilding = false;
    public static final int DIALOG_ID_TEST_MODE = 1006;
    private static final int DIALOG_ID_TEST_MODE_PASSWORD = 1005;
    public static final int DISMISS_WELCOME_DIALOG = 1007;
    public static final int DIALOG_ID_MAC_INPUT_TEST = 1004;
    public static LinearLayout llTabButton;
    public static RelativeLayout ll_top_panel;
    public static LinearLayout ll_bottom_panel;
    TextView CancelButton;
    TextView OKButton;
    public boolean ResWidthHeight;
    public Bitmap bmpCover;
    private LocationManager locationManager;
    private float den;
    private float scale;
    private int orientation;
    private Dialog dialog;
    private View dialog_help_connect_step;
    CustomEditText editTitle;
    TextView txtTitle;
    TextView textViewTitle;
    TextView textViewBody;
    ImageView imageView;
    int pos;
    RelativeLayout layoutInner;
    DatabaseMedia media;
    RelativeLayout.LayoutParams layoutParamsTextGear360;
    RelativeLayout.LayoutParams layoutParamsTextMobileDevice;
    Object updatedObj;
    boolean key = true;
    String totalNumber;
    TextView textViewGear360;
    TextView textViewMobileDevice;
    LinearLayout googleLayout;
    private GoogleMap googleMap;
    /**
     * Colors are given as #AARRGGBB. The leading 0x80 is 128 of 255 alpha, about 50% opacity, for
     * both shadow colors.
     */
    private final int mShadowColorActive = Color.parseColor("#80f9a825");
    private final int mShadowColorInactive = Color.parseColor("#80999999");
    /**
     * These boxed values start as null, unlike the primitive mLatitude and mLongitude, which start
     * at 0.0. Unboxing a null Double throws NullPointerException.
     */
    Double latitude;
    Double longitude;
    private double mLongitude;
    private double mLatitude;
    private String mPrevAddress;
    private boolean locationEdited = false;
    private boolean titleEdited = false;
    public boolean mShareIconPressedForConvert = false;
    private boolean isFirmwareUpdateChecking = false;
    private boolean mShouldStartRVFonStart = false;
    public boolean notifyCopyComplete = false;
    private boolean mMediaIsDualLens = false;
    public boolean isCompressingVideo = false;
    public boolean isdirectorysetectedcheck = true;
    public Bitmap bmp = null;
    public RecycleBitmapDrawable mDrawable = null;
    // Assigned in the constructor.
    private final int OPEN_DIRECTORY_REQUEST_CODE;
    private String defaultStorage;
    public DatabaseMedia mMedia;
    String version;
    public Bitmap currentBmp;
    private WebView webGoogleMap;
    private Dialog mHelpIntroDialog;
    public Dialog menuMoreDialog;
    private boolean isRecordingToastShown = false;
    private boolean isCopyActionSent;
    private boolean mIsLocalBroadcastReceiverRegistered;
    private int mWaitCountForServiceCreated;
    private Thread mFinishThread;
    private MdnieManagerWrapper mMdnieManagerWrapper;
    private int startApp;
    /**
     * Port 1234 is above 1023, so an app without root can bind it.
     */
    public static final int SERVER_PORT = 1234;
    private static final int APPLICATIONS_permsRequestCode = 21;
    private static final int DETAILS_permsRequestCode = 20;
    private static final int btnAddPermsRequestCode = 201;
    private static final int permsRequestCodeLocation = 202;
    private static final int permsRequestCodeStorageForGallery = 203;
    public static final int permsRequestGearTabCodeLocation = 204;
    private static final int GOOGLE_MAPLL = 777;
    private static final String packageNameACM = "com.samsung.android.samsunggear360manager";
    private int mRVFRquest;
    private boolean mIsRVFLastActivity;
    private boolean mIsRVFSwitching;
    public boolean mIsGearDBDeleteToSwitch;
    private boolean mDontShowLastURLBeforeTransitionToML;
    DatabaseMedia selectedMedia;
    Runnable mTabActionCamGalleryEnable;
    public int mItemCollectionCount;
    public boolean isDoBrowseIsRunning;
    private View.OnClickListener cancel_button_click_listener;
    View.OnClickListener mBarClickListener;

    public Context mContext;
    private Activity mActivity;
    private Handler mHandler;
    private Handler mHandlerFWUPDATE;
    private NotificationManager mNotificationManager;
    public Handler playButtonEnableHandler;
    private BroadcastReceiver receiverfirmware_noti;
    int bitmapW;
    int bitmapH;
    String imagePath;
    private GridView lv;
    ScrollView sv;
    public GestureDetector gestureDetector;
    float initialX;
    float initialY;
    float finalX;
    float finalY;

    /**
     * Dialog IDs 1001 to 1007 share one namespace with DISMISS_WELCOME_DIALOG and the test-mode
     * IDs. They must stay unique across all of them.
     */
    private static final int DIALOG_ID_VERIFYING_POOR_LINK = 1001;
    private static final int DIALOG_ID_NOT_SUPPORTED_CAMERA = 1002;
    private static final int DIALOG_ID_NOW_APP_CLOSING = 1003;
    /**
     * REQUEST_GALLERY and FROM_TRIM are activity-result codes. They are 0 and above, because a
     * negative code returns no result.
     */
    private static final int REQUEST_GALLERY = 0;
    private static final int FROM_TRIM = 1;
    private ProgressDialog mProgressDialogForMLShutter;
    public ArrayList<String> mFileName;

    private TextView ml_bt_main_menu_new_connection, tv_Connect,
            tv_Disconnect;
    private CheckBox cbSelectAll;
    private LinearLayout description_area;
    private LinearLayout selectallarea;
    private Button connect_button;
    private RelativeLayout ll_connect;
    private TextView tv_disconnected;
    private View mDivider;
    private Dialog mVideoShareDialog;
    private TextView tv_delete, tv_share, mAlbum,
            tv_move, tv_copy, tv_connect, tv_new_connect, mGearVr;
    private boolean isViewAsDisable;
    private TextView tv_change_gallery_column;
    private TextView tv_settings;
    private ImageView rvf_floating_icon;
    private TextView tabActionCamGallery;
    private TextView tabPhoneGallery;
    private ImageView tap_gear_360_imageview1;
    private ImageView tap_gear_360_imageview2;
    private TextView tap_gear_360_textview;
    private Dialog windowHelpdialog;
    private Button windowHelpdialogOKbutton;
    private RelativeLayout windowHelpdialogTextLayout;

    private UPNPController upnpController;

    private DeviceController deviceController;

    private PowerManager.WakeLock mWakeLock;

    private UpdateCheckBackground mUpdateCheckBackground;
    private UnsubscribeTask unSubscribeAsync;

    private boolean bCloseByFinishSafe;
    private String mLastShotURL;
    private boolean mImageViewMode;
    private boolean mIsFileDownloaded;
    private boolean mIsBackground;

    /**
     * All counters start at 0. Counts and percentages derived from them must allow for the zero
     * case, for example when no file has succeeded yet.
     */
    private int successedCount,notifySuccessedCount, failedCount, progressbarPercent;
    private Thread notiThread;

    private Notification.Builder mBuilder, mCountBuilder;
    public boolean IS_ON_Destroy_Called;
    private boolean isImageShareIntentCall;

    private boolean netDisconnectDialog, devStat;
    private ArrayList<Uri> mShareList;
    boolean mShareToInternet;
    boolean mIsDownloadToTrim;
    boolean mChangingToRVF;
    private int SCREEN_PORTRAIT;
    private boolean multiSelectFromCopyToDeviceButton;
    /**
     * SHARE_ACTIVITY_RESULT is compared in activity results, not dialog IDs, even though its value
     * sits next to the dialog range.
     */
    private static final int SHARE_ACTIVITY_RESULT = 1000;

    Intent shareIntnt;
    int number;
    CharSequence tickerText;
    long when;
    private boolean tabActionCamGalleryPress;
    private int flagX;

    /**
     * NotificationManager replaces a posted notification that has the same ID. Separate IDs let
     * the progress and done notifications show at once, where a shared ID would make each
     * overwrite the other.
     */
    private static final int NOTIFICATIONID_RECEIVE_DONE = 5555;
    private static final int NOTIFICATIONID_RECEIVE_PROGRESS = 5556;

    Handler mEditTextHandler;


    TextView mOK;
    TextView mSkip;
    ImageView mNextView;
    ImagePagerAdapterHelpIntro mPagerAdapterHelpIntro;
    public ViewPagerCustomDuration mViewPagerHelpIntro;

    public boolean isAllDownloaded;
    public boolean panelVisibility;
    /**
     * The retry count is static, so it carries across activity instances until reset. It is not
     * cleared when a new instance is created.
     */
    private static int p2pRetryCount = 0;

    private BroadcastReceiver mDownloadBroadCastReceiver;

    private int mPermitCount;
    private BroadcastReceiver notiBroadcastReceiver;
    private BroadcastReceiver mBroadcastReceiver;
    private boolean isPhoneIsInLockScreen;
    private Handler mBTServiceCheckHandler;
    private BroadcastReceiver mNetworkReciever;
    private int mErrorCode;
    public boolean mOnNewIntent;
    private boolean isMLShutterRequiredActionCalled;
    private boolean isChangeToMLCalled;
    private boolean isMLShutterStart;
    private boolean isMLNeedToLoad;
    Notification noti;
    public boolean isCancelButtonPressed;
    private boolean fromImageViewer;
    private Handler handler;
    private Handler deviceControlHandler;
    Dialog detailsDialog;
    boolean flaggg;
    ExifInterface exif;
    boolean isEditeing;
    boolean isEditbuttonPressed;
    boolean isDetailsPress;
    boolean isSave;
    private boolean mEditTextLongClicked;
    private  boolean mEditTextClicked;
    private TextView tv_loc;
    private String mSymbolicAddress;
    public boolean imgResChanged;
    public boolean calledOnetime;
    private DoBrowse BrowseTask;
    ArrayList<String> mGearFiles;
    private Runnable mRVF;
    private Runnable mDelay;
    int[] imageList;
    int[] textTitle;
    int[] textMessage;
    int index;
    Runnable viewAnimation;
    Dialog detailsDialog1;

}
