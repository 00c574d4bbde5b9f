package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.MediaStore.Files;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubData;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.apk.update.util.StubUtil;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.btm.BTInitialSearchActivity;
import com.samsung.android.samsunggear360manager.app.btm.BTOpenSourceListActivity;
import com.samsung.android.samsunggear360manager.app.btm.BTSearchActivity;
import com.samsung.android.samsunggear360manager.app.btm.BTSettingsActivity;
import com.samsung.android.samsunggear360manager.app.btm.BTSettingsFormatResetActivity;
import com.samsung.android.samsunggear360manager.app.btm.Interface.BTEventListnerManager;
import com.samsung.android.samsunggear360manager.app.btm.UpdateCheckBackground;
import com.samsung.android.samsunggear360manager.app.btm.UpdateGearActivity;
import com.samsung.android.samsunggear360manager.app.btm.Util;
import com.samsung.android.samsunggear360manager.app.btm.ViewPagerCustomDuration;
import com.samsung.android.samsunggear360manager.app.btm.activitystack.ActivityStack;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectedDeviceInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTTryPairingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.NFCTaggingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedCameraModelInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedConfigInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWidgetInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWifiApInfo;
import com.samsung.android.samsunggear360manager.app.btm.notimanager.BTNotificationManager;
import com.samsung.android.samsunggear360manager.app.btm.notimanager.GearActionNotificationManager;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.modemanager.ModeServer;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.devmode.Const;
import com.samsung.android.samsunggear360manager.app.devmode.Status;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GoogleMapActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360.ImagePlayer360Activity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimActivity.TrimActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.VideoPlayer360Activity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.VideoPlayer360PreviewActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.Const.MsgID;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.DeviceController;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.CustomM360Extractor;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.LiveShutter;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommonUtils;
import com.samsung.android.samsunggear360manager.app.pullservice.util.FileManager;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.dialog.CheckDisconnectionDialog;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.dialog.CustomProgressDialog;
import com.samsung.android.samsunggear360manager.dialog.LocationPermissionCustomDialog;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment.GalleryStateChangeCallback;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment.OnQueryCompletedListener;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.GSIMUtil;
import com.samsung.android.samsunggear360manager.util.RecycleBitmapDrawable;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;
import com.samsung.android.samsunggear360manager.util.VrUtil;
import com.samsung.android.samsunggear360manager.util.XmpUtil;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.apache.commons.io.Charsets;
import org.apache.commons.io.FilenameUtils;
import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.xml.ActionData;
import org.cybergarage.upnp.Device;
import org.jsoup.Jsoup;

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
    /**
     * These are zero until assigned and static, so every instance of this activity shares them.
     * Any division by them must run only after they are set.
     */
    public static int mDeviceWidth = 0;
    public static int mDeviceHeight = 0;
    private static boolean mGearVrPressed = false;
    public static boolean updateAvailable = false;
    public static boolean updateAvailableInplayStore = false;
    public static boolean mBT_TEST_MODE = false;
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
    private static String rcvFileName = "";
    /**
     * A static reference keeps pointing at its instance after that activity is destroyed, until it
     * is set back to null.
     */
    private static AppGalleryActivity ml_obj = null;
    public static final int DIALOG_ID_TEST_MODE = 1006;
    private static final int DIALOG_ID_TEST_MODE_PASSWORD = 1005;
    public static final int DISMISS_WELCOME_DIALOG = 1007;
    public static final int DIALOG_ID_MAC_INPUT_TEST = 1004;
    TextView CancelButton;
    TextView OKButton;
    public boolean ResWidthHeight;
    public Bitmap bmpCover;
    private LocationManager locationManager;
    private float scale;
    private int orientation;
    private Dialog dialog;
    private View dialog_help_connect_step;
    CustomEditText editTitle;
    TextView txtTitle;
    RelativeLayout layoutInner;
    Object updatedObj;
    boolean key = true;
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
    private boolean locationEdited = false;
    private boolean titleEdited = false;
    private boolean mShouldStartRVFonStart = false;
    public boolean isCompressingVideo = false;
    public boolean isdirectorysetectedcheck = true;
    private MdnieManagerWrapper mMdnieManagerWrapper;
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
    DatabaseMedia selectedMedia;
    private View.OnClickListener cancel_button_click_listener;
    View.OnClickListener mBarClickListener;
    private Handler mHandlerFWUPDATE;
    private NotificationManager mNotificationManager;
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
    private ImageView tap_gear_360_imageview1;
    private ImageView tap_gear_360_imageview2;
    private TextView tap_gear_360_textview;
    private Dialog windowHelpdialog;
    private Button windowHelpdialogOKbutton;
    private RelativeLayout windowHelpdialogTextLayout;

    private UpdateCheckBackground mUpdateCheckBackground;
    private UnsubscribeTask unSubscribeAsync;
    /**
     * SHARE_ACTIVITY_RESULT is compared in activity results, not dialog IDs, even though its value
     * sits next to the dialog range.
     */
    private static final int SHARE_ACTIVITY_RESULT = 1000;

    /**
     * NotificationManager replaces a posted notification that has the same ID. Separate IDs let
     * the progress and done notifications show at once, where a shared ID would make each
     * overwrite the other.
     */
    private static final int NOTIFICATIONID_RECEIVE_DONE = 5555;
    private static final int NOTIFICATIONID_RECEIVE_PROGRESS = 5556;


    TextView mOK;
    TextView mSkip;
    ImageView mNextView;
    ImagePagerAdapterHelpIntro mPagerAdapterHelpIntro;

    private int mPermitCount;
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
     * The retry count is static, so it carries across activity instances until reset. It is not
     * cleared when a new instance is created.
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
    private String mSelectedViewerFilePath;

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

    /**
     * All counters start at 0. Counts and percentages derived from them must allow for the zero
     * case, for example when no file has succeeded yet.
     */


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
                            CustomDialog wait_search = mDialogList.get(19);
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
                        CustomDialog failDialog = mDialogList.get(12);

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
                    intent2.addCategory(Intent.CATEGORY_HOME);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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

                                CustomDialog wait = mDialogList.get(7);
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

                            CustomDialog wait = mDialogList.get(7);
                            if(wait != null)
                            {
                                if(wait.isShowing())
                                {
                                    wait.dismiss();
                                }
                            }

                            CustomDialog wait_searching_nfc = mDialogList.get(19);
                            if(wait_searching_nfc != null) {
                                if (wait_searching_nfc.isShowing()) {
                                    wait_searching_nfc.dismiss();
                                }
                            }

                            CustomDialog wait_connect_gear = mDialogList.get(45);
                            if(wait_connect_gear != null) {
                                if (wait_connect_gear.isShowing()) {
                                    wait_connect_gear.dismiss();
                                }
                            }

                        }else{
                            Trace.d(CMConstants.TAG_NAME, "EXTRA_VALUE_DISMISS_WAIT_CONNECTION, NOT top activity...");
                        }
                        try {
                            CustomDialog wait = mDialogList.get(2009);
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
                            CustomDialog wait = mDialogList.get(19);
                            if (wait != null) {
                                if (wait.isShowing()) {
                                    wait.dismiss();
                                    removeDialog(19);
                                }
                            }

                            CustomDialog failDialog = mDialogList.get(12);
                            if (failDialog != null) {
                                if (failDialog.isShowing()) {
                                    failDialog.dismiss();
                                }
                            }

                            CustomDialog wait_connect_gear = mDialogList.get(45);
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
                                    CustomDialog wait = mDialogList.get(19);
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
                                CustomDialog wait = mDialogList.get(7);
                                if (wait != null && wait.isShowing()) {
                                    wait.dismiss();
                                }
                                try {
                                    CustomDialog wait_reading_camera_file_info = mDialogList.get(2009);
                                    if (wait_reading_camera_file_info != null) {
                                        if (wait_reading_camera_file_info.isShowing()) {
                                            Trace.d(TAG, "==> removeDialog MSGBOX_READING_THE_CAMERA_FILE_INFORMATION");
                                            removeDialog(2009);
                                        }
                                    }
                                } catch (Exception e) {
                                    Trace.d(TAG, "==> removeDialog MSGBOX_READING_THE_CAMERA_FILE_INFORMATION"+e.getMessage());
                                }

                                CustomDialog wait_connect_gear = mDialogList.get(45);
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
                                CustomDialog wait = mDialogList.get(10);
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
                                    CustomDialog wait = mDialogList.get(10);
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
                            CustomDialog wait_pairing = mDialogList.get(10);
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
                                CustomDialog wait_pairing = mDialogList.get(10);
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
                                CustomDialog wait = mDialogList.get(7);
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
                                        CustomDialog mDialog = mDialogList.get(45);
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

                CustomDialog wait = mDialogList.get(7);
                if(wait != null)
                {
                    if(wait.isShowing())
                    {
                        wait.dismiss();
                    }
                }

                CustomDialog waitWifi = mDialogList.get(45);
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
                CustomDialog waitWifi = mDialogList.get(45);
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
                    CustomDialog wait_reading_camera_file_info = mDialogList.get(2009);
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
                    case MsgID.DEVICE_CONFIGURATION_COMPLETED:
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

                    case MsgID.CANCEL_SAVING:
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
                    case MsgID.CANCEL_SAVING_PHONE_MEMORY_FULL:
                        Trace.d(TAG, "CANCEL_SAVING_PHONE_MEMORY_FULL");
                        //showing memory full dialog box
                        showDialog(2012);
                        break;

                    case MsgID.PUBLISH_COPY_START: // copy start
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

                    case MsgID.PUBLISH_COPY_UPDATE: // copy progress
                        processProgressbar(msg.arg1);
                        break;

                    case MsgID.PUBLISH_COPY_END: { // a file was copied to the phone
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

                    case MsgID.PUBLISH_COPY_COMPLETED:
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

                    case MsgID.PUBLISH_CONVERT_START:
                        Trace.d(TAG, "PUBLISH_CONVERT_START");
                        break;

                    case MsgID.PUBLISH_CONVERT_UPDATE:
                        Trace.d(TAG, "PUBLISH_CONVERT_UPDATE");
                        break;

                    case MsgID.PUBLISH_CONVERT_END:
                        Trace.d(TAG, "PUBLISH_CONVERT_END");
                        break;

                    case 48:
                        if (isImageViewMode()) {
                            showLastShotURL();
                        }
                        break;

                    case MsgID.HIDE_TOP_MENU:
                        // menuMoreDialog must be non-null when 49 arrives.
                        if (menuMoreDialog.isShowing()) {
                            menuMoreDialog.dismiss();
                        }
                        break;

                    case MsgID.CONNECTOR_ON_ALIVE:
                        Trace.d(TAG, "CONNECTOR_ON_ALIVE");
                        if(CommonUtils.isMemoryFull()) {
                            showDialog(2010);
                            return;
                        }
                        break;

                    case MsgID.CONNECTOR_ON_BYEBYE:
                        Trace.d(TAG, "CONNECTOR_ON_BYEBYE");
                        upnpController.disconnect();
                        break;

                    case MsgID.CONNECTOR_ON_CHANGED_OPERATION_STATE:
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
                                    CustomDialog wait = mDialogList.get(45);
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
                    case MsgID.CONNECTOR_ON_CHANGED_BATTERY_LEVEL_VALUE: {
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
                    case MsgID.CONNECTOR_ON_CHANGED_CHARGING_STATUS_VALUE: {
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
                    case MsgID.CONNECTOR_ON_OCCURED_PARSER_EXCEPTION:
                        Trace.d(TAG, "CONNECTOR_ON_OCCURED_PARSER_EXCEPTION");
                        break;

                    case MsgID.CONNECTOR_ON_ML_CLOSE:
                        Trace.d(TAG, "CONNECTOR_ON_ML_CLOSE");
                        break;

                    case MsgID.CONNECTOR_ON_DEVICE_ERROR_STATUS: { // camera overheating state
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
                    case DeviceController.ActionStatus.GET_DEVICE_CONFIGURATION_ACTION_START:
                        Trace.d(TAG, "deviceControlHandler : GET_DEVICE_CONFIGURATION_ACTION_START");
                        break;

                    case DeviceController.ActionStatus.GET_DEVICE_CONFIGURATION_ACTION_END:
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

                    case DeviceController.ActionStatus.SET_OPERATION_STATE_ACTION_START:
                        break;

                    case DeviceController.ActionStatus.SET_OPERATION_STATE_ACTION_END: {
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
                                if(((ActionData) deviceController.getAction(1).getActionNode().getUserData()).getControlResponse().getUPnPErrorCode() == 804) {
                                    showDialog(2011);
                                }
                            }catch (Exception e){
                                Trace.d(TAG, "SET_OPERATION_STATE_ACTION_END, Exception occured.");
                                e.printStackTrace();
                            }
                        }
                        break;
                    }

                    case DeviceController.ActionStatus.SET_TOTAL_COPY_ITEMS_ACTION_START:
                        // isCopyActionSent stays true until message 9 arrives. CANCEL_SAVING and
                        // case 109 both hold back action 4 while it is true.
                        isCopyActionSent = true;
                        Trace.d(TAG, "deviceControlHandler : SET_TOTAL_COPY_ITEMS_ACTION_START");
                        break;

                    case DeviceController.ActionStatus.SET_TOTAL_COPY_ITEMS_ACTION_END: {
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

                    case DeviceController.ActionStatus.X_SET_FORMAT_ACTION_START: // format start
                        Toast.makeText(getApplicationContext(), R.string.SS_FORMATTING_SD_CARD_ING,
                                Toast.LENGTH_SHORT).show();
                        if(BTSettingsFormatResetActivity.getInstance() != null)
                            BTSettingsFormatResetActivity.getInstance().showProgressDialog();
                        break;

                    case DeviceController.ActionStatus.X_SET_FORMAT_ACTION_END: { // format end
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

                    case DeviceController.ActionStatus.X_DISPATCH_IDLE_MODE_ACTION_END:
                        Trace.d(TAG, "CONNECTOR_ON_BYEBYE");
                        upnpController.disconnect();
                        break;

                    case DeviceController.ActionStatus.X_CONTROLLER_STATUS_ACTION_START:
                        Trace.d(TAG, "==> A : ML Shutter : X_CONTROLLER_STATUS_ACTION_START");
                        showMLShutterTouchDisableProgress();
                        break;

                    case DeviceController.ActionStatus.X_CONTROLLER_STATUS_ACTION_END: {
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

                    case DeviceController.ActionStatus.X_DELETE_FILE_START:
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

                    case DeviceController.ActionStatus.X_DELETE_FILE_END: {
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

                    case DeviceController.ActionStatus.X_SET_INITIAL_VIEW_ACTION_START:
                        Trace.d(TAG,"==> A : X_SET_INITIAL_VIEW_ACTION_START");
                        break;

                    case DeviceController.ActionStatus.X_SET_INITIAL_VIEW_ACTION_END: {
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

                    case DeviceController.ActionStatus.DEVICE_CONTROL_NETWORK_POOR_OR_UNREACHABLE:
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
                CustomDialog wait = mDialogList.get(7);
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

    /*
     * Gallery screen that also shares selected media through a system chooser and shows the camera's
     * lock-screen notification.
     */



    public static String getRcvFileName() {
        return rcvFileName;
    }

    /**
     * The file name is held in a static field, so it is shared by every instance and read back
     * through the static getter.
     */
    public void setRcvFileName(String rcvFileName) {
        this.rcvFileName = rcvFileName;
    }

    /**
     * May return null; the null case is only logged, so callers must check the result.
     */
    public synchronized static AppGalleryActivity getInstance() {
        if (ml_obj == null)
            Trace.d(CMConstants.TAG_NAME, "ml_obj is null!");
        return ml_obj;
    }

    /**
     * @param handler handler that enables the play button
     */
    public void setHandler(Handler handler) {
        playButtonEnableHandler = handler;
    }

    private void showGearActionNotificationManger() {
        Trace.d(TAG, "==> A : showGearActionNotificationManger() is now processing");
        try {
            String ver = ReceivedCameraModelInfo.getInstance().getmModelVersion();
            Trace.d(TAG, "==> A : Current Version : " + ver);
            // A null version does nothing and logs nothing; an empty version is only logged.
            if (ver == null) {
            } else if (ver != null && ver.isEmpty()) {
                Trace.d(TAG, "==> A : Camera Version not found ....");
            } else if (ver != null && ver.contains("_")) {
                // The number is the text after the first underscore. For example "X_0.80" gives
                // 0.80 and shows the notification. "X_0.72_b" gives "0.72_b", which fails to parse
                // and ends in the catch below.
                double swVersion = Double.parseDouble((ver.split("_", 2))[1]);
                if (swVersion < 0.71) {
                    Trace.d(TAG, "==> A : Software Version is less than 0.71.. So Don't Show LockScreen Controller...");
                    return;
                }
                Trace.d(TAG, "==> A : Lock Screen Controll will shown now...");
                // The notification is set up and shown only while the BT SAP link is up. It is
                // skipped if it was already removed.
                if (BTService.IS_BT_SAP_CONNECTED) {
                    GearActionNotificationManager.getInstance().init(getApplicationContext());
                    if (!GearActionNotificationManager.getInstance().isNotificationRemoved) {
                        GearActionNotificationManager.getInstance().showGearActionNotification();
                    }
                }

            }
        } catch (Exception ex) {
            // This catches parse failures as well as manager errors, so a bad version string never
            // escapes this method.
            Trace.d(TAG, "==> A : Hudai error occur... : Ex : " + ex.getMessage());
            ex.printStackTrace();
        }

    }




    public void callTrim(String mPath) {
        String filePath = mPath;
        Uri uri = Uri.fromFile(new File(filePath));
        Intent intent = new Intent(this, TrimActivity.class);
        intent.putExtra("uri", uri);

        // The trimmed output always goes to the app's media folder, whatever the source path.
        intent.putExtra("VIDEO_OUTPUT_PATH", PUtils.getDefaultStorage() + "/");
        try {
            // Request code 1. The trim flag is cleared only when the activity starts without an
            // exception.
            startActivityForResult(intent, 1);
            trimIconPressed = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareToInternet(boolean unSubscribe) {
        Trace.d(TAG, "shareToInternet()");
        netDisconnectDialog = true;
        final boolean isSoftApMode;
        if (unSubscribe) {
            // unSubscribe maps straight to soft AP mode. That mode only decides whether
            // isImageShareIntentCall is set before the chooser opens.
            isSoftApMode = true;
        } else {
            isSoftApMode = false;
        }
        Trace.d(TAG, "AppGalleryActivity, shareToInternet, mShareList.size: " + mShareList.size());
        // An empty list does nothing; the drag lock is left as it was.
        if (!mShareList.isEmpty()) {
            final boolean softApModeCopy = isSoftApMode;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Short pause when Wi-Fi Direct is not connected yet
                    try {
                        // Pause 250 ms only while Wi-Fi Direct is down. An interrupt is logged and
                        // sharing goes on.
                        if (!CMService.IS_WIFI_DIRECT_CONNECTED) {
                            Thread.sleep(250);
                        }
                    } catch (InterruptedException e) {
                        Trace.d(TAG, "==> Sleep Failed");
                        e.printStackTrace();
                    }
                    // The viewer icons are refreshed only when the camera tab is showing a single
                    // item.
                    if (selectedTab == Tab.TAB_ACTIONCAM && mGear360Gallery != null && mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                        try {
                            DatabaseMedia oldMedia = mGear360Gallery.getCurrentMediaOnImageViewer();
                            if (oldMedia != null) {
                                // Prefer the stored record matched by title and directory, and
                                // fall back to the viewer's own item.
                                DatabaseMedia mMedia = DatabaseManager.getForCameraMedia(AppGalleryActivity.this, null,
                                        oldMedia.getTitle(), oldMedia.getDirectory());
                                if (mMedia != null) {
                                    Trace.d(TAG, "ShareToIntent: Media: " + mMedia.toString());
                                } else {
                                    mMedia = oldMedia;
                                }

                                // The media field is filled only if it is still unset, so an
                                // earlier value wins.
                                if (media != null) {
                                    Trace.d(TAG, "GalleryFragment, copy, media : " + media.toString());
                                } else {
                                    Trace.d(TAG, "GalleryFragment, copy, media is null. ");
                                    media = oldMedia;
                                }

                                // media type 3: video
                                if (mMedia.getMediaType() == 3) {
                                    showTrim(View.VISIBLE);
                                    if (DeviceUtil.isGalaxyNote7()) {
                                        showEditIcon();
                                    } else{
                                        showTrimIcon();
                                    }
                                } else if (selectedTab == Tab.TAB_PHONE) {
                                    // Only a 2:1 frame hides trim, for example 5472x2736. Any
                                    // other ratio shows the edit icon.
                                    if (mMedia.getWidth() != mMedia.getHeight() * 2) {
                                        showTrim(View.VISIBLE);
                                        showEditIcon();
                                    } else{
                                        if (DeviceUtil.isGalaxyNote7()) {
                                            showTrim(View.VISIBLE);
                                            showEditIcon();
                                        } else {
                                            showTrim(View.GONE);
                                        }
                                    }
                                } else if (!mMedia.getTitle().contains("360_")) {
                                    showTrim(View.VISIBLE);
                                    showEditIcon();
                                } else if (mMedia.getTitle().contains("360_")){
                                    if (DeviceUtil.isGalaxyNote7()) {
                                        showTrim(View.VISIBLE);
                                        showEditIcon();
                                    } else {
                                        showTrim(View.GONE);
                                    }
                                }
                                String mExistFilePath;
                                String viewedFile = mMedia.getTitle();
                                // The local copy path comes from the title. "360_0042" as a photo
                                // maps to "<storage>/SAM_0042.jpg". Only the second part is used,
                                // so "a_b_c" maps to "SAM_b". Any type other than 1 gets ".mp4".
                                if (viewedFile.contains("_")) {
                                    String[] mExistFileParts = viewedFile.split("_");
                                    // media type 1: photo
                                    if (mMedia.getMediaType() == 1) {
                                        mExistFilePath = PUtils.getDefaultStorage() + "/" + "SAM_" + mExistFileParts[1] + ".jpg";
                                    } else {
                                        mExistFilePath = PUtils.getDefaultStorage() + "/" + "SAM_" + mExistFileParts[1] + ".mp4";
                                    }
                                } else {
                                    if (mMedia.getMediaType() == 1) {
                                        mExistFilePath = PUtils.getDefaultStorage() + "/" + viewedFile + ".jpg";
                                    } else {
                                        mExistFilePath = PUtils.getDefaultStorage() + "/" + viewedFile + ".mp4";
                                    }
                                    Trace.d(Trace.Tag.ML, "No underscore file: " + mExistFilePath);
                                }
                                File mExistFile = new File(mExistFilePath);
                                // Save is hidden if the derived copy exists. Otherwise the
                                // recorded download path is checked, and if that file exists its
                                // absolute path is written back to the database.
                                if (mExistFile.exists()) {
                                    showSave(View.GONE);
                                } else {
                                    if (mMedia.getDownloadFilePath() != null) {
                                        File file = new File(mMedia.getDownloadFilePath());
                                        if (file.exists()){
                                            mSelectedFilePath = file.getAbsolutePath();
                                            mMedia.setDownloadFilePath(mSelectedFilePath);
                                            DatabaseManager.putForCameraMedia(AppGalleryActivity.this, mMedia);
                                            showSave(View.GONE);
                                        } else {
                                            showSave(View.VISIBLE);
                                        }
                                    } else {
                                        showSave(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure here leaves the icons in their previous state; sharing
                            // still goes ahead.
                            Trace.d(TAG, "Exception shareToInternet getCurrentMediaOnImageViewer");
                        }
                    }
                    // Each file is exposed through the content provider rather than as a file URI.
                    // Null entries are skipped.
                    if (mShareList.size() > 1) {
                         shareIntnt = new Intent();
                        shareIntnt.setAction(Intent.ACTION_SEND_MULTIPLE);
                        ArrayList<Uri> copiedList = new ArrayList<Uri>();
                        boolean imageType = false;
                        boolean videoType = false;
                        for (Uri xx : mShareList) {
                            // The suffix check is case-sensitive, so ".JPG" counts as neither
                            // type.
                            if (xx != null && (xx.toString().endsWith(".jpg") || xx.toString().endsWith(".jpeg"))) {
                                imageType = true;
                            } else if (xx != null && xx.toString().endsWith(".mp4")) {
                                videoType = true;
                            }
                            if (xx != null) {
                                String path = xx.getPath();
                                Uri x = Utils.fileSharingUsingContentProvider(AppGalleryActivity.this, path);
                                copiedList.add(x);
                            }
                        }
                        if (imageType && videoType) {
                            shareIntnt.setType("*/*");
                        } else if (imageType && !videoType) {
                            shareIntnt.setType("image/*");
                        } else if (!imageType && videoType) {
                            shareIntnt.setType("video/*");
                        }
                        shareIntnt.putParcelableArrayListExtra(Intent.EXTRA_STREAM, copiedList);
                        Trace.d(TAG, "==> Sharing multiple files");
                    } else {
                        // A single file uses ACTION_SEND with one stream. Its type follows the
                        // same suffix rules and stays unset for other extensions.
                        String path = mShareList.get(0).getPath();
                        Uri x = Utils.fileSharingUsingContentProvider(AppGalleryActivity.this, path);
                         shareIntnt = new Intent(Intent.ACTION_SEND);
                        if (mShareList.get(0) != null && (mShareList.get(0).toString().endsWith(".jpg") || mShareList.get(0).toString().endsWith(".jpeg"))) {
                            shareIntnt.setType("image/*");
                        } else if (mShareList.get(0) != null && mShareList.get(0).toString().endsWith(".mp4")) {
                            shareIntnt.setType("video/*");
                        }
                        shareIntnt.putExtra(Intent.EXTRA_STREAM, x);
                        Trace.d(TAG, "==> Sharing Single file");
                    }
                    Trace.d(TAG, "==> shareToInternet , isSoftApMode : " + softApModeCopy);
                    if (softApModeCopy) {
                        isImageShareIntentCall = true;
                        Trace.d(TAG, "shareToInternet() sharing.....");
                            // While Wi-Fi Direct is connected, the file-share client activities
                            // are excluded along with the messaging apps. Otherwise only the
                            // messaging apps are excluded.
                            if (CMService.getInstance().isWifiDirectConnected()) {
                                Trace.d(TAG, "shareToInternet() sharing..... CMService.getInstance().isWifiDirectConnected()");
                                String[] blacklist = {"com.samsung.android.app.FileShareClient", "com.samsung.android.app.FileShareClient.DeviceSelectActivity", "com.android.mms", "com.verizon.messaging.vzmsgs", "com.samsung.android.messaging"};
                                startActivity(generateCustomChooserIntent(shareIntnt, blacklist));
                            } else {
                                String[] blacklist = {"com.android.mms", "com.verizon.messaging.vzmsgs", "com.samsung.android.messaging"};
                                startActivity(generateCustomChooserIntent(shareIntnt, blacklist));
                            }
                    } else {
                        Trace.d(TAG, "shareToInternet() sharing.....");
                        if (CMService.getInstance().isWifiDirectConnected()) {
                            Trace.d(TAG, "shareToInternet() sharing..... CMService.getInstance().isWifiDirectConnected()");
                            String[] blacklist = {"com.samsung.android.app.FileShareClient", "com.samsung.android.app.FileShareClient.DeviceSelectActivity", "com.android.mms", "com.verizon.messaging.vzmsgs", "com.samsung.android.messaging"};
                            startActivity(generateCustomChooserIntent(shareIntnt, blacklist));
                        } else {
                            String[] blacklist = {"com.android.mms", "com.verizon.messaging.vzmsgs", "com.samsung.android.messaging"};
                            startActivity(generateCustomChooserIntent(shareIntnt, blacklist));
                        }
                    }
                    // The list is cleared once the chooser is started, so the next share begins
                    // empty. Dragging is then re-enabled on the gallery of the current tab.
                    mShareList.clear();
                    if (selectedTab == Tab.TAB_ACTIONCAM) {
                        mGear360Gallery.disableDragNextWhenTabOnView(false);
                    } else {
                        mGallery.disableDragNextWhenTabOnView(false);
                    }
                }
            });

        }
        Trace.d(TAG, "shareToInternet() end");
    }

    /*
     * Main gallery screen with a phone tab and a Gear 360 tab. onCreate builds the help dialogs, the
     * more-options menu and the connection bar, prepares Bluetooth, requests runtime permissions,
     * handles an NFC launch and checks for an app update.
     */
	
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    StubUtil.init(getApplicationContext());
    Trace.d(TAG, "onCreate()");
    mMdnieManagerWrapper = MdnieManagerWrapper.create(getApplicationContext());

    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    mDeviceWidth = dm.widthPixels;
    mDeviceHeight = dm.heightPixels;
    Trace.d(TAG, "==> A : Device Width : " + mDeviceWidth);
    Trace.d(TAG, "==> A : Device Height : " + mDeviceHeight);
    isMLShutterRequiredActionCalled = false;
    isChangeToMLCalled = false;
    isMLShutterStart = false;
    isMLNeedToLoad = false;
    gestureDetector = new GestureDetector(getApplicationContext(), new GestureListener());
    mActivity = this;
    // isInitializing is static, so every new instance resets it.
    isInitializing = true;
    if (savedInstanceState == null) {
      savedInstanceState = new Bundle();
    }
    // The marker is written before super.onCreate so the base class always receives a bundle with
    // "app" = 1. On a first launch there is no saved state, so a new bundle is created to carry
    // it.
    savedInstanceState.putInt("app", 1);
    super.onCreate(savedInstanceState);
    // This is set after super.onCreate, making the phone tab the starting tab for everything
    // below.
    selectedTab = Tab.TAB_PHONE;
    String VerInfo = "";
    try {
      VerInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e1) {
      e1.printStackTrace();
    }
    // If the package lookup fails, the empty default is stored as the version.
    CMInfo.getInstance().SetVersionInfo(VerInfo);
    Trace.d(TAG, "dev mode init");
    // initStatus runs before any dev-mode option is read for the logs below.
    Status.initStatus();
    Trace.d(TAG,
        "dev mode OPTION_DEV_MODE_UNLOCKED " + Status.getStatus(Const.DevModeOption.OPTION_DEV_MODE_UNLOCKED));
    Trace.d(TAG,
        "dev mode OPTION_DIABLE_RVF_TIMEOUT " + Status.getStatus(Const.DevModeOption.OPTION_DIABLE_RVF_TIMEOUT));
    Trace.d(TAG, "dev mode OPTION_DIABLE_RECORD_TIMEOUT "
        + Status.getStatus(Const.DevModeOption.OPTION_DIABLE_RECORD_TIMEOUT));
    Trace.d(TAG, "dev mode OPTION_SHOW_GEAR_VR_LIVEVIEW "
        + Status.getStatus(Const.DevModeOption.OPTION_SHOW_GEAR_VR_LIVEVIEW));
    Trace.d(TAG, "dev mode OPTION_SHOW_GEAR_VR_THUMBNAIL "
        + Status.getStatus(Const.DevModeOption.OPTION_SHOW_GEAR_VR_THUMBNAIL));
    Trace.d(TAG, "dev mode OPTION_DISABLE_CAMERA_FW_UPDATE "
        + Status.getStatus(Const.DevModeOption.OPTION_DISABLE_CAMERA_FW_UPDATE));
    Trace.d(TAG, "dev mode OPTION_SET_AUTO_POWER_OFF_TIME_30MIN "
        + Status.getStatus(Const.DevModeOption.OPTION_SET_AUTO_POWER_OFF_TIME_30MIN));
    Trace.d(TAG,
        "dev mode OPTION_USE_SOFT_AP " + Status.getStatus(Const.DevModeOption.OPTION_USE_SOFT_AP));
    if (getIntent().getExtras() != null) {
      devStat = getIntent().getBooleanExtra("goingToMain", false);
      Trace.d(TAG, "onCreate devStat= " + devStat);
      // finish() only schedules the close. The dismiss broadcast is still sent and the rest of
      // onCreate still runs.
      if (devStat) {
        finish();
        CMUtil.sendBroadCastToMain(this,
            "com.samsung.android.samsunggear360manager.extravalue.DISMISS_ALL_DIALOG");
      }
    }
    mShouldStartRVFonStart = getIntent().getBooleanExtra("START_RVF", false);

    // The static service fields get the application context rather than the activity, so they do
    // not keep this activity alive after it is destroyed.
    BTService.mContext = this.getApplicationContext();
    BTService.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    BTService.BT_AUTO_CONNECTION = true;

    upnpController = UPNPController.getInstance();
    registerLocalBroadcastReceiver();

    mainServiceStart();
    CMService.mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
    CMService.mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    CMService.mContext = this.getApplicationContext();

    // mHelpIntroDialog is built here and must exist before the show or hide below.
    showHelpIntroDialog();

    if (CMSharedPreferenceUtil.getBool(this.getApplicationContext(), "help_showcase_dialog", true)) {
      mHelpIntroDialog.show();
    } else {
      // When the intro dialog is skipped, rotation follows the user's setting right away.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
      mHelpIntroDialog.hide();
    }

    windowHelpdialog = new Dialog(this);
    // requestWindowFeature has to come before setContentView, otherwise the platform throws.
    windowHelpdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    windowHelpdialog.getWindow().setBackgroundDrawableResource(R.color.help_dialog_back_color);
    windowHelpdialog.setContentView(R.layout.dialog_showcase_view_first_help);

    windowHelpdialogTextLayout = (RelativeLayout) windowHelpdialog.findViewById(R.id.tap_gear_360);

    tap_gear_360_imageview1 = (ImageView) windowHelpdialog.findViewById(R.id.tap_gear_360_imageview1);

    tap_gear_360_imageview2 = (ImageView) windowHelpdialog.findViewById(R.id.tap_gear_360_imageview2);

    tap_gear_360_textview = (TextView) windowHelpdialog.findViewById(R.id.tap_gear_360_textview);

    windowHelpdialogOKbutton = (Button) windowHelpdialog.findViewById(R.id.dialog_showcase_help_ok_button);
    dialog_help_connect_step = windowHelpdialog.findViewById(R.id.dialog_showcase_help_connect_step);

    if ((windowHelpdialog != null) && (windowHelpdialog.isShowing())) {
      float scale = mContext.getResources().getDisplayMetrics().density;
      DisplayMetrics dm1 = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(dm1);

      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // This converts dp to pixels with rounding. At density 3.0, 49 dp gives (int)(147 + 0.5) =
        // 147; at density 2.625 it gives (int)(128.625 + 0.5) = 129. Landscape uses a 49 dp bar
        // and portrait uses 57 dp.
        LinearLayout.LayoutParams action_bar_ll = new LinearLayout.LayoutParams(dm1.widthPixels, (int) ((49 * scale) + 0.5f));
        windowHelpdialog.findViewById(R.id.action_bar).setLayoutParams(action_bar_ll);

        RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // For ALIGN_PARENT_BOTTOM the second argument only matters as non-zero. (int)(scale + 0.5)
        // is non-zero at any density of 0.5 or more.
        params_tap_gear_360_textview.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, (int) ((1 * scale) + 0.5f));
        windowHelpdialog.findViewById(R.id.tap_gear_360_textview).setLayoutParams(params_tap_gear_360_textview);

        RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_tap_gear_360_layout.width = (int) ((5 * scale) + 0.5f);
        // In landscape the marker is 5 by 150 dp with a 90 dp right margin. Portrait keeps the
        // width and margin but uses a 195 dp height.
        params_tap_gear_360_layout.height = (int) ((150 * scale) + 0.5f);
        params_tap_gear_360_layout.rightMargin = (int) ((90 * scale) + 0.5f);
        params_tap_gear_360_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        windowHelpdialog.findViewById(R.id.tap_gear_360_layout).setLayoutParams(params_tap_gear_360_layout);

      } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        LinearLayout.LayoutParams action_bar_ll = new LinearLayout.LayoutParams(dm1.widthPixels, (int) ((57 * scale) + 0.5f));
        windowHelpdialog.findViewById(R.id.action_bar).setLayoutParams(action_bar_ll);

        RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // In portrait the text sits below the marker instead of at the parent bottom. removeRule
        // needs API 17 or later.
        params_tap_gear_360_textview.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_tap_gear_360_textview.addRule(RelativeLayout.BELOW, R.id.tap_gear_360_layout);
        windowHelpdialog.findViewById(R.id.tap_gear_360_textview).setLayoutParams(params_tap_gear_360_textview);

        RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_tap_gear_360_layout.width = (int) ((5 * scale) + 0.5f);
        params_tap_gear_360_layout.height = (int) ((195 * scale) + 0.5f);
        params_tap_gear_360_layout.rightMargin = (int) ((90 * scale) + 0.5f);
        params_tap_gear_360_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        windowHelpdialog.findViewById(R.id.tap_gear_360_layout).setLayoutParams(params_tap_gear_360_layout);
      }

    }

    // Handler for the firmware update recheck
    mHandlerFWUPDATE = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {

        // The checking flag is cleared first so it is already false when the check body runs
        // again. Other message codes are ignored.
        case 251: {
          isFirmwareUpdateChecking = false;
          FWupdatecheckingBody(true);
        }
          break;
        default:
          break;
        }
      }
    };

    // The intro dialog already read this flag above, so both reads see true on the first launch.
    // It is cleared only here, which means the intro dialog and the initial firmware check happen
    // on the first launch only.
    if (CMSharedPreferenceUtil.getBool(this.getApplicationContext(), "help_showcase_dialog", true)) {
      CMSharedPreferenceUtil.put(this, "help_showcase_dialog", false);
      initialFWUpdateCheck();
    }

    setContentView(R.layout.activity_action_cam_gallery);
    // ml_obj keeps the most recently created instance in a static field.
    ml_obj = this;
    mContext = this;
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      scale = mContext.getResources().getDisplayMetrics().density;
    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      scale = mContext.getResources().getDisplayMetrics().density;
    }
    tabPhoneGallery = (TextView) findViewById(R.id.tabPhoneGallery);
    tabActionCamGallery = (TextView) findViewById(R.id.tabActionCamGallery);

    tabActionCamGallery.setOnClickListener(mBarClickListener);

    tabPhoneGallery.setSelected(true);
    tabPhoneGallery.setOnClickListener(mBarClickListener);

    ll_top_panel = (RelativeLayout) findViewById(R.id.ll_top_panel);

    ll_bottom_panel = (LinearLayout) findViewById(R.id.bottompanel);

    llTabButton = (LinearLayout) findViewById(R.id.llTabButton);

    mAlbum = (TextView) findViewById(R.id.tv_album);
    mAlbum.setOnClickListener(this);

    mGearVr = (TextView) findViewById(R.id.tv_gear_vr);
    // selectedTab was set to TAB_PHONE above, so visibility here depends only on whether the VR
    // app is installed. The status log is written in both branches, each with its own value.
    if ((selectedTab == Tab.TAB_PHONE) && VrUtil.isVrAppInstalled(getApplicationContext())) {
      mGearVr.setVisibility(View.VISIBLE);
      // GSIM
      GSIMUtil.InsertStatusItemLog("E009", "", 1000L, mContext);
    } else {
      mGearVr.setVisibility(View.GONE);
      // GSIM
      GSIMUtil.InsertStatusItemLog("E009", "", 0L, mContext);
    }
    mGearVr.setOnClickListener(this);

    // The top and bottom panels and their extra buttons start hidden.
    panelVisibility = false;

    ll_top_panel.setVisibility(View.GONE);
    findViewById(R.id.btn_back_expand).setVisibility(View.GONE);

    ll_bottom_panel.setVisibility(View.GONE);
    findViewById(R.id.ll_save).setVisibility(View.GONE);

    findViewById(R.id.btn_back).setOnClickListener(this);
    findViewById(R.id.btn_back_expand).setOnClickListener(this);
    findViewById(R.id.btn_details).setOnClickListener(this);

    findViewById(R.id.ll_share_click).setOnClickListener(this);
    findViewById(R.id.layout_trim_click).setOnClickListener(this);
    findViewById(R.id.ll_delete_click).setOnClickListener(this);
    findViewById(R.id.ll_save_click).setOnClickListener(this);

    // Each spoken description joins the action name and the button word with a space.
    findViewById(R.id.ll_share_click).setContentDescription(getResources().getString(R.string.SS_SHARE_OPT_TTS) + " "
        + getResources().getString(R.string.SS_BUTTON_T_TTS));
    findViewById(R.id.ll_delete_click).setContentDescription(
        getResources().getString(R.string.SS_DELETE_OPT_TTS) + " " + getResources().getString(R.string.SS_BUTTON_T_TTS));
    findViewById(R.id.layout_trim_click).setContentDescription(
        getResources().getString(R.string.TS_TRIM_BUTTON) + " " + getResources().getString(R.string.SS_BUTTON_T_TTS));

    findViewById(R.id.ll_share_click).setFocusable(true);
    findViewById(R.id.layout_trim_click).setFocusable(true);
    findViewById(R.id.ll_delete_click).setFocusable(true);

    den = getResources().getDisplayMetrics().density;

    // The phone gallery uses setTAG(false) and the Gear 360 gallery uses setTAG(true). Only the
    // Gear 360 gallery reports query completion to this activity.
    mGallery = (GalleryFragment) getFragmentManager().findFragmentById(R.id.fragment_gallery);
    mGallery.setTAG(false);
    mGallery.setDiskCacheDir("thumbnail", "viewer");
    mGallery.setOnItemClickListener(this);

    mGallery.setOnItemClickListener(this);
    mGallery.setOnItemLongClickListener(this);

    mGear360Gallery = (GalleryFragment) getFragmentManager().findFragmentById(R.id.fragment_gallery_360_action_cam);
    mGear360Gallery.setTAG(true);
    mGear360Gallery.setDiskCacheDir("thumbnail", "viewer");
    mGear360Gallery.setOnItemClickListener(this);
    mGear360Gallery.setOnItemLongClickListener(this);
    mGear360Gallery.setOnQueryCompletedListener(this);

    String actionBarDeviceName = getResources().getString(R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
    mActionBar.setTitle(actionBarDeviceName);
    mActionBar.show();

    menuMoreDialog = new Dialog(mContext);
    // Gravity is written into the dialog's window attributes. START or END is picked from isRTL().
    android.view.WindowManager.LayoutParams params = menuMoreDialog.getWindow().getAttributes();

    if (isRTL()) {
      params.gravity = Gravity.TOP | Gravity.START;
    } else {
      params.gravity = Gravity.TOP | Gravity.END;
    }

    // As with the help dialog, the no-title feature must be requested before the content view is
    // set.
    menuMoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    menuMoreDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // The background is transparent and dimming is off so the gallery behind the menu stays
    // visible.
    menuMoreDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    menuMoreDialog.setContentView(R.layout.more_menu_options_layout);

    tv_Connect = (TextView) menuMoreDialog.findViewById(R.id.tv_connect);
    tv_Disconnect = (TextView) menuMoreDialog.findViewById(R.id.tv_disconnect);
    ml_bt_main_menu_new_connection = (TextView) menuMoreDialog.findViewById(R.id.ml_bt_main_menu_new_connection);
    tv_delete = (TextView) menuMoreDialog.findViewById(R.id.tv_delete);
    tv_share = (TextView) menuMoreDialog.findViewById(R.id.tv_share);
    tv_move = (TextView) menuMoreDialog.findViewById(R.id.tv_move);
    tv_copy = (TextView) menuMoreDialog.findViewById(R.id.tv_copy);
    tv_share = (TextView) menuMoreDialog.findViewById(R.id.tv_share);
    tv_connect = (TextView) menuMoreDialog.findViewById(R.id.tv_connect);
    tv_new_connect = (TextView) menuMoreDialog.findViewById(R.id.ml_bt_main_menu_new_connection);
    tv_change_gallery_column = (TextView) menuMoreDialog.findViewById(R.id.tv_change_gallery_column);
    tv_settings = (TextView) menuMoreDialog.findViewById(R.id.tv_settings);

    // isViewAsDisable is not set before this point, so it is still false and the column entry
    // starts hidden.
    if (isViewAsDisable == false) {
      tv_change_gallery_column.setVisibility(View.GONE);
    }

    if (menuMoreDialog != null) {
      menuMoreDialog.dismiss();
    }

    rvf_floating_icon = (ImageView) findViewById(R.id.rvf_floating_icon);
    if (rvf_floating_icon != null) {
      rvf_floating_icon.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // The switching flag is set before either path runs. Marshmallow and later go through
          // the runtime permission path.
          mIsRVFSwitching = true;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rvfRunTimePermission();
          } else {
            normalRuntimefunctionality();
          }
        }
      });
    }

    ll_connect = (RelativeLayout) findViewById(R.id.ll_connect);
    mDivider = findViewById(R.id.lldivider);
    tv_disconnected = (TextView) findViewById(R.id.text_disconnected);
    tv_disconnected.setTypeface(Typeface.SANS_SERIF);
    String str = String.format(mActivity.getResources().getString(R.string.SS_DISCONNECTED_M_STATUS_SBODY_ABB),
        getString(R.string.SS_GEAR_360_HEADER));
    tv_disconnected.setText(str);

    connect_button = (Button) findViewById(R.id.connect_button);
    connect_button.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    connect_button.setVisibility(View.VISIBLE);
    connect_button.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Trace.d(TAG, "mgk==> Connect to the last connected device");
        connectLastDevice();
      }
    });

    // Connect or Disconnect is chosen from the SAP state at creation only.
    if (BTService.IS_BT_SAP_CONNECTED) {
      tv_Disconnect.setVisibility(View.VISIBLE);
      tv_Connect.setVisibility(View.GONE);
    } else {
      tv_Disconnect.setVisibility(View.GONE);
      tv_Connect.setVisibility(View.VISIBLE);
    }

    tv_Connect.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        Trace.d(TAG, "AppGalleryActivity, tv_Connect onClick, DO CONNECTION...");
        menuMoreDialog.dismiss();
        connectLastDevice();
      }
    });

    tv_Disconnect.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        menuMoreDialog.dismiss();

        BTSAPConnectedDeviceInfo deviceInfo = BTSAPConnectedDeviceInfo.getInstance();
        BluetoothDevice device = deviceInfo.getBTSAPConnectedDeviceInfo();
        if (device != null) {
          Trace.d(TAG, "DO DISCONNECTION... name = " + device.getName() + ", address = " + device.getAddress());
        }
        // The confirm dialog is offered only while the SAP link is up. Otherwise tapping
        // Disconnect only closes the menu.
        if (BTService.IS_BT_SAP_CONNECTED) {
          try {
            Bundle bundle = new Bundle();
            bundle.putInt("data", R.string.SS_DISCONNECT_OPT_ABB);
            Trace.d(TAG, "CheckDisconnectionDialog(AppGalleryActivity.this)");
            CustomDialog disConnDialog = new CheckDisconnectionDialog(
                AppGalleryActivity.this);
            disConnDialog.setTag(bundle.getInt("data"));
            disConnDialog.setNegativeButton(getResources().getString(R.string.TS_CANCEL_ACBUTTON3), null);
            disConnDialog
                .setPositiveButton(getResources().getString(R.string.SS_DISCONNECT_OPT_ABB), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Each connection is cancelled only if its service instance exists. Camera
                    // media rows are then deleted and the Gear 360 gallery is re-queried. The flag
                    // is set before setQuery so it is already true when the new query is handled.
                    if (BTService.getInstance() != null) {
                      BTService.getInstance().connectCanceled(false);
                    }
                    if (CMService.getInstance() != null) {
                      CMService.getInstance().connectCanceled();
                    }

                    DatabaseManager.deleteForCameraMedia(mContext, null);
                    mIsGearDBDeleteToSwitch = true;
                    mGear360Gallery.setQuery(getMLQuery());
                  }
                });
            disConnDialog.show();
          } catch (Exception e) {
            Trace.d(TAG, "==> Exception in disconnect dialog dismiss " + e.getMessage());
          }
        }

      }
    });

    if (ml_bt_main_menu_new_connection != null) {
      ml_bt_main_menu_new_connection.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          menuMoreDialog.dismiss();
          gotoSearchActivity(true);
        }
      });
    }
    if (tv_share != null) {
      tv_share.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          menuMoreDialog.dismiss();
          // Multi-select opens only for the active tab and only if its gallery has items. On an
          // empty gallery the tap just closes the menu.
          if ((selectedTab == Tab.TAB_PHONE) && (mGallery.getChildTotalCount() > 0)) {
            mGallery.setMenuState(GalleryFragment.MenuState.SHARE);
            mGallery.setState(GalleryFragment.State.MULTI_SELECT);
          } else if ((selectedTab == Tab.TAB_ACTIONCAM) && (mGear360Gallery.getChildTotalCount() > 0)) {
            mGear360Gallery.setMenuState(GalleryFragment.MenuState.SHARE);
            mGear360Gallery.setState(GalleryFragment.State.MULTI_SELECT);
          }
        }
      });
    }
    if (tv_move != null) {
      tv_move.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          menuMoreDialog.dismiss();
          // Move and copy always act on the phone gallery, whichever tab is selected.
          mGallery.moveToDevice();
        }
      });
    }
    if (tv_copy != null) {
      tv_copy.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          menuMoreDialog.dismiss();
          mGallery.copyToDevice();
        }
      });
    }

    if (tv_change_gallery_column != null) {
      tv_change_gallery_column.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          menuMoreDialog.dismiss();
          showDialog(40);
        }
      });
    }

    if (tv_delete != null) {
      tv_delete.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          menuMoreDialog.dismiss();

          if ((selectedTab == Tab.TAB_PHONE) && (mGallery.getChildTotalCount() > 0)) {
            mGallery.setMenuState(GalleryFragment.MenuState.DELETE);
            mGallery.setState(GalleryFragment.State.MULTI_SELECT);
          } else if ((selectedTab == Tab.TAB_ACTIONCAM) && (mGear360Gallery.getChildTotalCount() > 0)) {
            mGear360Gallery.setMenuState(GalleryFragment.MenuState.DELETE);
            mGear360Gallery.setState(GalleryFragment.State.MULTI_SELECT);
          }

        }
      });
    }

    if (tv_settings != null) {
      tv_settings.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          menuMoreDialog.dismiss();
          Intent i = new Intent(AppGalleryActivity.this, BTSettingsActivity.class);
          startActivity(i);

        }
      });
    }

    description_area = (LinearLayout) findViewById(R.id.description_area);
    if (description_area != null) {
      description_area.setVisibility(View.GONE);
    }
    selectallarea = (LinearLayout) findViewById(R.id.selectallarea);
    if (selectallarea != null) {
      selectallarea.setVisibility(View.GONE);
    }
    cbSelectAll = (CheckBox) findViewById(R.id.cb_selectall);
    if (cbSelectAll != null) {
      cbSelectAll.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          // The click arrives after the box has toggled, so isChecked() returns the new state. Any
          // tab other than TAB_ACTIONCAM falls through to the phone gallery.
          if (v instanceof CheckBox) {
            CheckBox cb = (CheckBox) v;
            if (selectedTab == Tab.TAB_ACTIONCAM) {
              mGear360Gallery.setCheckAll(cb.isChecked());
            } else {
              mGallery.setCheckAll(cb.isChecked());
            }
          }
        }
      });
    }

    File baseDir = new File(PUtils.getDefaultStorage());
    // mkdirs() returns false when the directory already exists, so isDirectory() tells that case
    // apart from a real failure. Startup continues either way; only the log differs.
    if (!baseDir.mkdirs() && !baseDir.isDirectory()) {
      Trace.d(TAG, "Problem in creating base directory: " + baseDir.getAbsolutePath());
    } else {
      Trace.d(TAG, "Base Directory exists: " + baseDir.getAbsolutePath());
    }
    mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    registerBroadcastReceiver();
    registerDownloadBroadcastReceiver();

    registerNotiBroadcastReceiver();

    boolean isPaired = false;
    String lastConnectedDeviceName = CMSharedPreferenceUtil.getString(mContext,
        "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");

    Trace.d(Trace.Tag.BT, "mgk==> Last Connected Device Name: " + lastConnectedDeviceName);
    // If there is no remembered device name, Bluetooth is left untouched.
    if (!lastConnectedDeviceName.isEmpty() && BTService.mBluetoothAdapter != null) {

      // Store bluetooth Status before connectivity
      String atFirstBTEnabled = CMSharedPreferenceUtil.getString(mContext,
          "com.samsung.android.samsunggear360manager.ATFIRST_BTENABLED", "");
      // This is recorded only while the key is still empty, so the Bluetooth state from before the
      // first automatic enable is kept across later launches. STATE_TURNING_ON counts as enabled.
      if (atFirstBTEnabled.equals("")) {
        if (BTService.mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON
            || BTService.mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
          CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.ATFIRST_BTENABLED", "true");
        } else {
          CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.ATFIRST_BTENABLED", "false");
        }
      }

      // enable() is also called while the adapter is still turning on. It only requests the change
      // and returns before the adapter reaches STATE_ON.
      if (BTService.mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
        BTService.mBluetoothAdapter.enable();
      }

    }
    Trace.d(Trace.Tag.BT, "Is paired " + isPaired);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Each permission found missing clears key and requests the whole list under request code
      // 204. Before Marshmallow the loop is skipped and key stays true.
      for (int i = 0; i < sPermissionPhoneNStorageList.length; i++) {
        if (ContextCompat.checkSelfPermission(this,
            sPermissionPhoneNStorageList[i]) != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions(this, sPermissionPhoneNStorageList,
              204);

          key = false;
        }

        Trace.d(CMConstants.TAG_NAME_BT, "@@@@@@@@@@@@@@@@@@@Runtime permission"
            + ContextCompat.checkSelfPermission(this, sPermissionPhoneNStorageList[i]));
      }
    }

    mEditTextHandler = new Handler() {

      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
        // This restores the viewer margin for the active tab. If the title field was clicked or
        // long-clicked, the details dialog's bottom spacer is hidden 200 ms later. Only the click
        // flag is cleared here; the long-click flag stays set. editTitle and detailsDialog must be
        // set before this message is handled.
        case 200:
          if (selectedTab == Tab.TAB_PHONE) {
            mGallery.setImageViewerLayoutMarginPrevious();
          } else if (selectedTab == Tab.TAB_ACTIONCAM) {
            mGear360Gallery.setImageViewerLayoutMarginPrevious();
          }
          imgResChanged = false;

          if (mEditTextClicked) {
            mEditTextClicked = false;
            editTitle.postDelayed(new Runnable() {
              @Override
              public void run() {
                detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
              }
            }, 200);
          } else if (mEditTextLongClicked) {
            editTitle.postDelayed(new Runnable() {
              @Override
              public void run() {
                detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
              }
            }, 200);
          }

          break;
        default:
          break;
        }
      }

    };

    mInitializedMap = false;

    initializeDetailsDialog();

    // Auto-connect is switched back on for every new instance.
    mBT_AUTO_CONNECT = true;
    Intent intent = getIntent();
    String dmrServiceName = intent.getAction();
    // Only an NDEF launch that has extras is passed to processTag. Any other launch resets the
    // stored NFC target address to empty.
    if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(dmrServiceName)) {

      Trace.i(CMConstants.TAG_NAME, "NFC Log ==>> SCM is called By NFC tagging");
      if (intent.getExtras() != null) {
        processTag(intent);
      }

    } else {
      Trace.de("setNFCTaggingTargetAddress()04");
      NFCTaggingTarget nfcTarget = NFCTaggingTarget.getInstance();
      nfcTarget.setNFCTaggingTargetAddress("");
    }

    if (isNetworkAvailable()) {
      if (SAPInstallerActivity.googlePlayStore) {
        updatedObj = new Object();
        // Wait for the Play Store version check to finish. The lookup runs off the UI thread and
        // is started while the lock is held, so its notifyAll comes only once wait() has begun.
        synchronized (updatedObj) {
          new Thread(new Runnable() {

            @Override
            public void run() {
              updateAvailableInplayStore = AppVersionUpdatePlayStore();

              synchronized (updatedObj) {
                updatedObj.notifyAll();
              }
            }
          }).start();

          try {
            // The UI thread stays blocked inside onCreate until the worker calls notifyAll.
            // updateAvailableInplayStore is read only after that.
            updatedObj.wait();
          } catch (InterruptedException e1) {
            e1.printStackTrace();
          }
        }

        Trace.d(TAG, "version: " + updateAvailableInplayStore);
      } else {
        checkUpdate();
      }

    } else {
      // Show message that network is not available
      showPopupForNoNetwork();
    }

  }

    /*
     * Gallery screen that starts the CM and BT services, restores the activities stacked above it when
     * relaunched, and turns NFC tag intents into BT connection requests.
     */

	private void mainServiceStart() {
		cmStart();
		startBTService();
	}

	private void startBTService() {
		// Does nothing when a BTService instance already exists.
		if (BTService.getInstance() == null
				&& BTService.getInstance() == null) {
			Trace.d(TAG, "startBTService~!");

			Intent intent = new Intent(getApplicationContext(),	BTService.class);
			startService(intent);

			// 14: app prepare progress dialog
			CustomDialog prepare_progress_dialog = mDialogList.get(14);
			// Dialog 14 is shown only if it is not already on screen and the app is still
			// preparing.
			if (prepare_progress_dialog == null || !prepare_progress_dialog.isShowing()) {
				if (appPreparing()) {
					Trace.d(TAG, "DIALOG_ID_APP_PREPARE_PROGRESSBAR02");
					showDialog(14);
				}
			}

			// 204: check whether BTService has been created
			if (!mBTServiceCheckHandler.hasMessages(204)) {
				Trace.d(TAG, "startBTService~, mBTServiceCheckHandler has not MSG_BT_CHECK_BTSERVICE_CREATED msg.");
				mBTServiceCheckHandler.sendEmptyMessage(204);
			} else {
				Trace.d(TAG, "startBTService~, mBTServiceCheckHandler already has MSG_BT_CHECK_BTSERVICE_CREATED msg.");
			}
		} else {
			Trace.d(TAG, "startBTService~!, already BTService started.");
		}
	}

	private void registerLocalBroadcastReceiver() {
		// The flag keeps the receiver from being registered twice for the same instance.
		if (mIsLocalBroadcastReceiverRegistered == false) {
			IntentFilter intent_filter = new IntentFilter();

			intent_filter.addAction(Intent.ACTION_LOCALE_CHANGED);
			intent_filter.addAction("com.samsung.android.net.wifi.WIFI_DIALOG_CANCEL_ACTION");
			intent_filter.addAction(Intent.ACTION_DATE_CHANGED);
			intent_filter.addAction(Intent.ACTION_TIME_CHANGED);
			intent_filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			
			intent_filter.addAction("GEAR_ACTION_NOTIFICATION_CLICK");
			intent_filter.addAction("GEAR_ACTION_NOTIFICATION_FUNCTIONAL_BUTTON_CLICK");
			intent_filter.addAction("GEAR_ACTION_NOTIFICATION_CLOSE_BUTTON_CLICK");
			
			registerReceiver(mNetworkReciever, intent_filter);
			// FROM_CM comes from the app itself: only a sender holding the app's signature permission reaches it
			registerReceiver(mNetworkReciever, new IntentFilter("com.samsung.android.samsunggear360manager.intent.FROM_CM"), "com.samsung.android.samsunggear360manager.permission.MSG_NOTIFY_SEND", null);
			mIsLocalBroadcastReceiverRegistered = true;
		}
	}

	private void checkModeServerPort() {
		Trace.d(CMConstants.TAG_NAME,"checkModeServerPort, ModeServer.mServerPort : " + ModeServer.mCallbackServerPort);
	}

	private void dismissPrepareServiceDialog() {
		if (mDialogList != null) {
			// removeDialog runs in both branches, so dialog 14 is dropped even when it was not
			// showing.
			CustomDialog prepare_progress_dialog = mDialogList.get(14);
			if (prepare_progress_dialog != null && prepare_progress_dialog.isShowing()) {
				Trace.d(TAG,
						"AppGalleryActivity, dismissPrepareServiceDialog... dismiss DIALOG_ID_APP_PREPARE_PROGRESSBAR");
				prepare_progress_dialog.dismiss();
				removeDialog(14);
			} else {
				Trace.d(TAG,
						"AppGalleryActivity, dismissPrepareServiceDialog... remove DIALOG_ID_APP_PREPARE_PROGRESSBAR");
				removeDialog(14);
			}
		}
	}

	/**
	 * False only when BTService exists with a non-null adapter in STATE_ON and CMService exists;
	 * any missing piece counts as still preparing.
	 */
	private boolean appPreparing() {
		boolean isAppPreparing = true;
		
		if (BTService.getInstance() != null
                && BTService.mBluetoothAdapter != null
                && (BTService.mBluetoothAdapter == null || 
                BTService.mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
                && CMService.getInstance() != null) {                
            Trace.d(TAG, "AppGalleryActivity, appPreparing... prepared!!!");
            isAppPreparing = false;
        } else {
            Trace.d(TAG, "AppGalleryActivity, appPreparing... NOW preparing...");
            isAppPreparing = true;
        }

		return isAppPreparing;
	}

	private void cmStart() {
		Intent intent = new Intent(getApplicationContext(),	CMService.class);
		startService(intent);
	}

	public void connectUPNP() {

		Trace.d(TAG, "connectUPNP()");

		upnpController = UPNPController.getInstance();
		// The same handler receives both device notifications and general UPnP events.
		upnpController.setDeviceNotifyEventHandler(handler);
		upnpController.setEventHandler(handler);

		deviceController = upnpController.getDeviceController();
		deviceController.setHandler(deviceControlHandler);

		if (upnpController.isConnected()) {
			Trace.d(TAG, "==> UPNP is Connected .... But Why ???");
			// A link made before the Wi-Fi was joined (setUrl over Bluetooth) is taken up now.
			CMService.getInstance().sendBroadcastUPNPConnectd();
		} else {
			// Connects only when not already connected; 1900 is the standard UPnP discovery (SSDP)
			// port.
			upnpController.connect(
					PUtils.getAgent(getApplicationContext(), "SEC_RVF_ML_"),
					"manual", 1900);
		}
	}

	public void disconnectUPNP() {

		Trace.d(TAG, "disconnectUPNP()!!!");

		Trace.d(TAG, "onUnsubscribe()");

		if (upnpController != null) {
			upnpController.disconnect();
		}
	}

	private void gotoSearchActivity(boolean bexternalCall) {
	 	Log.d("GalleryDebug", "gotoSearchActivity");
		Intent intent = new Intent(this,BTSearchActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle extras = intent.getExtras();

		if (extras == null) {
			extras = new Bundle();
		}
		// The caller's flag travels to BTSearchActivity under the "BOOLEAN" extra key.
		extras.putBoolean("BOOLEAN", bexternalCall);
		if (extras != null) {
			intent.putExtras(extras);
		}
		
		startActivity(intent);
	}	
	
	private void gotoInitialSetupActivity() {
		Trace.d(CMConstants.TAG_NAME, "gotoInitialSetupActivity");
		Intent intent = new Intent(this,InitialSetupActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing setup activity and drops any activities
		// above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);		
	}

	private void gotoBTInitialSearchActivity() {
		Trace.d(CMConstants.TAG_NAME, "gotoInitialSetupActivity");
		Intent intent = new Intent(this, BTInitialSearchActivity.class);
		startActivity(intent);
	}

	public void showErrorDialog(int errorcode) {
		Trace.d(CMConstants.TAG_NAME, "showErrorDialog... errorcode = " + errorcode);
		// Stored in a field that the UI-thread runnable reads, so a later call made before the
		// runnable runs replaces the code it sees.
		mErrorCode = errorcode;

		runOnUiThread(new Runnable() { 
			public void run() { 
				// The standby progress dialog is closed before any error is shown, including code
				// 100, which shows nothing.
				if (mDialogList != null) {
					CustomDialog standby_progress_dialog = mDialogList.get(7);
					if (standby_progress_dialog != null && standby_progress_dialog.isShowing()) {
						standby_progress_dialog.dismiss();
					}
				}

				if (mErrorCode == 100) {
					// no dialog for this error code
				} else if (mErrorCode == 218) {
					Toast.makeText(AppGalleryActivity.this, getString(R.string.TS_UNABLE_TO_VIEW_GEAR_360_TAB_OR_USE_VIEWFINDER_WHILE_COPYING_FIRMWARE_UPDATE_TPOP), Toast.LENGTH_LONG).show();
				} else if (mErrorCode == 201) {
					showDialog(21);
				} else if (mErrorCode == 204) {
					showDialog(24);
				} else if (mErrorCode == 206) {
					Toast.makeText(AppGalleryActivity.this, getString(R.string.SS_CAPTURING_ING), Toast.LENGTH_LONG).show();
				} else if (mErrorCode == 208) {
					showDialog(28);
				} else if (mErrorCode == 209) {
					showDialog(29);
				} else if (mErrorCode == 210) {
					showDialog(30);
				} else if (mErrorCode == 211) {
					showDialog(31);
				} else if (mErrorCode == 212) {
					Toast.makeText(AppGalleryActivity.this, getString(R.string.TS_UNABLE_TO_VIEW_GEAR_360_TAB_WHILE_RECORDING_VIDEO_TPOP), Toast.LENGTH_LONG).show();
				} else if (mErrorCode == 213) {
					showDialog(33);
				} else if (mErrorCode == 216) {
					showDialog(36);
				} else {
					// Any code not listed above falls back to dialog 20.
					showDialog(20);
				}
			} 
		});
	}
	
	private void activityRebuild(Intent intent) {
		Trace.d(TAG, "activityRebuild, mIsRebuilding = " + mIsRebuilding);

		// Cleared on every call, even when the rebuild below is skipped.
		if (CMService.getInstance() != null) {
			CMService.getInstance().beforeFinishFlag = false;
		}

		if (mIsRebuilding == false) {
			mIsRebuilding = true;

			Trace.d(TAG, "activityRebuild, @START@");

			 // Element 0 is the activity directly above this one and the last element is the
			 // topmost.
			 Activity[] top_activitys = topActivity();
			 if (top_activitys == null) {
				Trace.d(TAG, "activityRebuild, top_activity is null.");
			} else {
				Trace.d(TAG, "activityRebuild, top_activitys.length = "+ top_activitys.length);
			}

			// For an NFC launch, BT search, settings and open-source list screens above this one
			// are finished before the tag is handled.
			if (intent != null
					&& NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
				if (top_activitys != null) {
					for (int i=0; i<top_activitys.length; i++) {
						Trace.d(TAG,
								"activityRebuild, ACTION_NDEF_DISCOVERED, top_activitys[i].getClass().getName() = "
										+ top_activitys[i].getClass().getName());
						if (top_activitys[i] instanceof BTSearchActivity
								|| top_activitys[i] instanceof BTSettingsActivity
								|| top_activitys[i] instanceof BTOpenSourceListActivity) {
							top_activitys[i].finish();
						}
					}
				}

				// A tag intent without extras is only logged and not processed.
				if(intent.getExtras() != null) {
					processTag(intent);
				} else {
					Trace.de("???????- 2 -");
				}
			} else if (intent != null && Intent.ACTION_MAIN.equals(intent.getAction())) {
				if (top_activitys != null) {
					for (int i=0; i<top_activitys.length; i++) {
						Trace.d(TAG,
								"activityRebuild, top_activitys[i].getClass().getName() = "
										+ top_activitys[i].getClass().getName());
						if (top_activitys[i] instanceof BTSearchActivity
								|| top_activitys[i] instanceof BTSettingsActivity
								|| top_activitys[i] instanceof BTOpenSourceListActivity
								|| top_activitys[i] instanceof LiveShutter) {

							// For a normal launch, each matching activity is brought forward with
							// SINGLE_TOP so an existing instance is reused.
							Intent intent_temp = new Intent(mContext,top_activitys[i].getClass());
							intent_temp.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							mContext.startActivity(intent_temp);
						}
					}
				}				
				
				Trace.de("setNFCTaggingTargetAddress()05");
				// A normal launch clears any NFC tagging target left from an earlier tag.
				NFCTaggingTarget.getInstance().setNFCTaggingTargetAddress("");
			}

			if (top_activitys != null) {
				if (top_activitys[0] instanceof BTSearchActivity
						|| top_activitys[0] instanceof BTInitialSearchActivity
						|| top_activitys[0] instanceof InitialSetupActivity
						|| top_activitys[0] instanceof BTSettingsActivity
						|| top_activitys[0] instanceof BTOpenSourceListActivity) {
					Trace.d(TAG, "activityRebuild, NOT sub service activity");
				} else if (top_activitys[0] instanceof LiveShutter){
					// ACTIVE_SERVICE 2: viewfinder service, 1: mobile link service
					if (CMService.ACTIVE_SERVICE == 2 || CMService.ACTIVE_SERVICE == 1){
						if(CMService.ACTIVE_SERVICE == 2){
							Log.d("RebuildDebug", "Service RVF but top activity is MobileLink");
						}else if (CMService.ACTIVE_SERVICE == 1 &&
								(top_activitys[0] instanceof LiveShutter
										|| top_activitys[0] instanceof LiveShutter))
						{
							Log.d("RebuildDebug", "Service MobileLink but top activity is RVF");
						}else{

							Log.d("RebuildDebug", "Normal Case");

							Intent intent_temp;
							Trace.d(TAG, "activityRebuild, sub service activity, top_activitys[0].getClass().getName()02 = "+ top_activitys[0].getClass().getName());
							intent_temp = new Intent(mContext,top_activitys[top_activitys.length-1].getClass());

							intent_temp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent_temp);

						}			
					}
				} else {
					Trace.d(TAG, "activityRebuild, sub service activity, top_activitys[0].getClass().getName()03 = " + top_activitys[0].getClass().getName());
					Intent intent_temp = new Intent(mContext, top_activitys[0].getClass());
					intent_temp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent_temp);
				}
			}

			// 300: BT pause callback message, 12: BT connection failure dialog
			if (!mBTServiceCheckHandler.hasMessages(300)) {
				if (mDialogList != null) {
					CustomDialog btconfaildialog = mDialogList.get(12);
					if (btconfaildialog != null && btconfaildialog.isShowing()) {
						btconfaildialog.dismiss();
					}
				}

				Trace.d(TAG, "activityRebuild, @sendEmptyMessageDelayed@");
				mBTServiceCheckHandler.sendEmptyMessageDelayed(300, 1*1000);
			}
		}
	}

	private Activity[] topActivity() {
		ActivityStack activityStack;
		activityStack = ActivityStack.getInstance();

		String[] aliveId = activityStack.getAliveIDs();
		Trace.d(TAG, "topActivity, aliveId.length = " + aliveId.length);
		int btmainactivity_num = 0;
		for (int i=0; i<aliveId.length; i++) {
			String temp_aliveId = aliveId[i];
			Trace.d(TAG, "topActivity, temp_aliveId = " + temp_aliveId);

			if (temp_aliveId.contains("com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity")) {
				btmainactivity_num = i;
				break;
			}
		}

		// activities stacked above this activity
		Activity[] activity_stack = null;
		// Number of alive activities above this one. Example: 5 alive IDs with this activity at
		// index 1 gives 5-1-1 = 3, filled from indices 2 to 4. If no ID matches, the index stays 0
		// and everything after the first entry is returned.
		int activity_stack_length = (aliveId.length-1-btmainactivity_num);
		int activity_stack_count = 0;
		// Zero or less (this activity last, or no alive IDs at all) returns null, so callers never
		// get an empty array and may read element 0 of a non-null result.
		if (activity_stack_length > 0) {
			activity_stack = new Activity[activity_stack_length];
			Trace.d(TAG, "topActivity, activity_stack.length = "+ activity_stack.length);

			for (int i=btmainactivity_num + 1; i<aliveId.length; i++) {
				String temp_aliveId = aliveId[i];
				Trace.d(TAG, "topActivity, temp_aliveId2 = " + temp_aliveId);

				activity_stack[activity_stack_count] = activityStack.getActivity(aliveId[i]);
				activity_stack_count++;
			}
			return activity_stack;
		}

		return null;
	}

	private void processTag(Intent parsedIntent) {
		String act = parsedIntent.getAction();
		Trace.dd("NFC Log ==>> processTag(), act = " + act);

		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(act)) {
			Trace.dd("NFC Log ==>> processTag(), ACTION_NDEF_DISCOVERED");

			String[][] ndef_msg_array = null;
			// Null when the action is neither TAG nor NDEF discovered; the message count then
			// stays 0.
			NdefMessage[] mNdefMsg = getNdefMessages(parsedIntent);
			int ndef_msg_count = 0;

			if (mNdefMsg != null) {
				Trace.dd("NFC Log ==>> processTag(), messages.length = "
						+ mNdefMsg.length);
				ndef_msg_count = mNdefMsg.length;
			}
			ndef_msg_array = new String[ndef_msg_count][];

			for (int i = 0; i < ndef_msg_count; i++) {
				int ndef_msg_record_count = mNdefMsg[i].getRecords().length;
				ndef_msg_array[i] = new String[ndef_msg_record_count];

				for (int j = 0; j < ndef_msg_record_count; j++) {
					byte[] payload_record_byteArr = mNdefMsg[i].getRecords()[j].getPayload();
					// Payloads are decoded as UTF-8 so each record can be compared as text.
					ndef_msg_array[i][j] = new String(payload_record_byteArr, Charsets.UTF_8);

					Trace.dd("NFC Log ==>> processTag(), payload_record_str[" + j + "] : " + ndef_msg_array[i][j]);
				}
			}

			// the third record of the first message holds the device address
			if (ndef_msg_count < 1 || ndef_msg_array[0].length < 3) {
				Trace.d(TAG, "NFC Log ==>> processTag~, no device address record in tag.");
				return;
			}
			// Trimmed and uppercased before comparing with stored addresses. Example: " ab12 "
			// becomes "AB12".
			String nfcTagSSID = ndef_msg_array[0][2].trim().toUpperCase();
			Trace.d(TAG, "NFC Log ==>> processTag~, nfcTagSSID = " + nfcTagSSID);

			CMInfo.getInstance().setIsNFCLaunch(true, nfcTagSSID);

			String lastConnectedDeviceName = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");
			String lastConnectedDeviceAddress = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS",	"");
			Trace.d(TAG, "checkLastConnection~, lastConnectedDeviceName = " + lastConnectedDeviceName);
			Trace.d(TAG, "NFC Log ==>> processTag~, lastConnectedDeviceAddress = " + lastConnectedDeviceAddress);

			BTSAPConnectedDeviceInfo.getInstance();
			// A new connection is started only when the tagged address is not already connected,
			// being connected or being paired.
			if (BTSAPConnectedDeviceInfo.getBTSAPConnectedDeviceInfo() != null
					&& BTSAPConnectedDeviceInfo.getBTSAPConnectedDeviceInfo().getAddress().equals(nfcTagSSID)) {
				Trace.d(TAG, "NFC Log ==>> processTag~, connected device is tagging device.");
			} else if (BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress() != null
					&& BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress().equals(nfcTagSSID)) {
				Trace.d(TAG, "NFC Log ==>> processTag~, connecting device is tagging device.");
			} else if (BTTryPairingTarget.getInstance().getTryPairingTargetMac().equals(nfcTagSSID)) {
				Trace.d(TAG, "NFC Log ==>> processTag~, trying pairing device is tagging device.");
			} else {
				CustomDialog prepare_progress_dialog = mDialogList.get(14);

				if (prepare_progress_dialog == null || !prepare_progress_dialog.isShowing()) {
					if (appPreparing()) {
						Trace.d(TAG, "DIALOG_ID_APP_PREPARE_PROGRESSBAR01");
						showDialog(14);
					}
				}

				if (BTService.getInstance() != null) {
					BTService.getInstance().connectCanceled(false);
				}

				// Any pending 204 is removed before one is sent, so exactly one BTService check is
				// queued, and the tag address is stored before that message is queued.
				if (mBTServiceCheckHandler.hasMessages(204)) {
					mBTServiceCheckHandler.removeMessages(204);
				}
				NFCTaggingTarget.getInstance().setNFCTaggingTargetAddress(nfcTagSSID);
				mBTServiceCheckHandler.sendEmptyMessage(204);
			}

			// 3: NFC guide dialog
			if (mDialogList != null) {
				CustomDialog nfc_guide = mDialogList.get(3);
				if (nfc_guide != null && nfc_guide.isShowing()) {
					nfc_guide.dismiss();
				}
			}

		}
	}

	/**
	 * Returns null for other actions. When the intent has no message extras, returns one message
	 * holding a single TNF_UNKNOWN record with empty type, id and payload, so callers still get a
	 * non-empty array.
	 */
	private NdefMessage[] getNdefMessages(Intent intent) {
		Trace.dd("NFC Log ==>> getNdefMessages()");

		// Parse the intent
		NdefMessage[] msgs = null;
		String action = intent.getAction();
		if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
			Parcelable[] rawMsgs = intent
					.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
			if (rawMsgs != null) {
				msgs = new NdefMessage[rawMsgs.length];
				for (int i = 0; i < rawMsgs.length; i++) {
					msgs[i] = (NdefMessage) rawMsgs[i];
				}
			} else {
				// Unknown tag type
				byte[] empty = new byte[] {};
				NdefRecord record = new NdefRecord(NdefRecord.TNF_UNKNOWN, empty, empty, empty);
				NdefMessage msg = new NdefMessage(new NdefRecord[] { record });
				msgs = new NdefMessage[] { msg };
			}
		} else {
			return null;
		}
		return msgs;
	}

    /*
     * Gallery screen for the mobile link service. It switches between the phone and Gear tabs, reacts
     * to requests from RVF, and starts Wi-Fi or Bluetooth connections.
     */

    @Override
    protected void onNewIntent(Intent intent) {
        Trace.d(TAG, "onNewIntent, intent.getAction() = " + intent.getAction());
        // Marks the main activity as still open for the activity stack.
        ActivityStack.IS_BTMAIN_NOT_CLOSED = true;
        mIsRVFSwitching = false;

        mOnNewIntent = true;

        // Reset on every new intent; a missing extra means false.
        mShouldStartRVFonStart = intent.getBooleanExtra("START_RVF", false);
        Trace.d(TAG, "AppGalleryActivity, mShouldStartRVFonStart: " + mShouldStartRVFonStart);
        // Handlers are re-registered on each new intent so UPnP and device events reach this
        // instance.
        upnpController = UPNPController.getInstance();
        upnpController.setDeviceNotifyEventHandler(handler);
        upnpController.setEventHandler(handler);

        deviceController = upnpController.getDeviceController();
        deviceController.setHandler(deviceControlHandler);

        if (upnpController.isConnected()) /* A connection already exists */ {
            String requestMessage = intent.getStringExtra("requestServiceChange");

            Trace.d(TAG, "intent : " + requestMessage);
            String lastShotURLFromRVF = intent.getStringExtra("lastShotURL");
            Trace.d(TAG, "last shot url from RVF : " + lastShotURLFromRVF);

            Trace.d(TAG, "mgk==> requestMessage: " + requestMessage);

            ll_bottom_panel.clearAnimation();

            // Only "changeToML" is acted on. Any other value, or none, just clears the bottom
            // panel animation.
            if (requestMessage != null && requestMessage.equals("changeToML")) {
                if (mGear360Gallery != null) {
                    mGear360Gallery.setEmptyView(View.GONE);
                }

                // No last-shot URL at all: both galleries go back to normal and the tab already
                // selected is shown again.
                if (null == lastShotURLFromRVF) {
                    Trace.d(TAG, "last shot url from RVF is NULL : " + lastShotURLFromRVF);
                    mAlbum.setVisibility(View.GONE);
                    if (!mActionBar.isShowing()) {
                        String actionBarDeviceName = getResources().getString(
                                R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
                        mActionBar.setTitle(actionBarDeviceName);
                        mActionBar.show();
                    }
                    this.findViewById(R.id.blank_view_bg).setVisibility(View.GONE);
                    if (mGallery != null) {
                        mGallery.setState(GalleryFragment.State.NORMAL);
                    }
                    if (mGear360Gallery != null) {
                        mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                    }
                    if (selectedTab == Tab.TAB_PHONE) {
                        selectPhoneTab();
                    } else {
                        selectGearTab();
                    }
                } else if (lastShotURLFromRVF.equals("") || // RVF last shot is blank, NA or "null"
                        lastShotURLFromRVF.equalsIgnoreCase("NA") ||
                        lastShotURLFromRVF.equalsIgnoreCase("null")) {
                    Trace.d(TAG, "last shot url from RVF is NOT USABLE : " + lastShotURLFromRVF);
                    mAlbum.setVisibility(View.GONE);
                    if (!mActionBar.isShowing()) {
                        String actionBarDeviceName = getResources().getString(
                                R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
                        mActionBar.setTitle(actionBarDeviceName);
                        mActionBar.show();
                    }
                    this.findViewById(R.id.blank_view_bg).setVisibility(View.GONE);
                    if (selectedTab == Tab.TAB_PHONE) {
                        selectPhoneTab();
                    } else {
                        if (mGear360Gallery != null) {
                            mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                        }
                        selectGearTab();
                    }
                } else {

                    // A usable URL opens it full screen on the Gear tab, with the action bar and
                    // both panels hidden and the blank background shown.
                    selectGearTab();
                    Trace.d(TAG, "last shot url from RVF : " + lastShotURLFromRVF);

                    mIsRVFLastActivity = true;
                    Trace.d(TAG, "mIsRVFLastActivity Changing: " + mIsRVFLastActivity);
                    setIsImageViewMode(true);
                    setLastShotURL(lastShotURLFromRVF);
                    if (getActionBar().isShowing()) {
                        disableShowHideAnimation(getActionBar());
                        getActionBar().hide();
                    }
                    ll_top_panel.setVisibility(View.GONE);
                    ll_bottom_panel.setVisibility(View.GONE);
                    this.findViewById(R.id.blank_view_bg).setVisibility(View.VISIBLE);
                    Trace.d(TAG, "onNewIntent, mIsGearDBDeleteToSwitch: " + mIsGearDBDeleteToSwitch);
                    // Set only when this switch was not caused by a Gear DB delete.
                    if (!mIsGearDBDeleteToSwitch) {
                        mDontShowLastURLBeforeTransitionToML = true;
                    }
                }
                // Runs for all three last-shot cases, after the UI has been set up.
                doAction(1, "changeToML");
            }
        } else /* No connection yet */ {
            // Without a connection a different extra is read, compared case-insensitively; "YES"
            // forces the phone tab and resets both galleries.
            String requestMessage = intent.getStringExtra("IsRVFRequestForAppgallery");
            if (requestMessage != null && requestMessage.equalsIgnoreCase("YES")) {

                this.findViewById(R.id.blank_view_bg).setVisibility(View.GONE);
                if (!mActionBar.isShowing()) {
                    String actionBarDeviceName = getResources().getString(
                            R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
                    mActionBar.setTitle(actionBarDeviceName);
                    mActionBar.show();
                }
                selectedTab = Tab.TAB_PHONE;
                mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                mGallery.setState(GalleryFragment.State.NORMAL);
                selectPhoneTab();
            }
            // Without the accessory package nothing is rebuilt or started. The main service starts
            // only for intents carrying an action, and not while the nfc_guide dialog is on
            // screen.
            if (isSAPInstalled()) {
                activityRebuild(intent);
                if (intent.getAction() != null) {
                    CustomDialog nfc_guide = mDialogList.get(3);
                    if (nfc_guide == null || !nfc_guide.isShowing()) {
                        mainServiceStart();
                    }
                }
            }
        }
    }
    public void goCMMainActivity( String channel, String direct_ssid, String softap_ssid, String password, String securitytype) {
        // The password never reaches the log: an empty one is logged as "none" and any other value
        // as "*".
        if (password != null && password.isEmpty()) {
            Trace.d(CMConstants.TAG_NAME, "goCMMainActivity, channel = " + channel +", direct_ssid = " + direct_ssid +", softap_ssid = " + softap_ssid +", ps = none, securitytype = " + securitytype);
        } else {
            Trace.d(CMConstants.TAG_NAME, "goCMMainActivity, channel = " + channel +", direct_ssid = " + direct_ssid +", softap_ssid = " + softap_ssid +", ps = *, securitytype = " + securitytype);
        }

        boolean isSamsungWifidirect;

        if(mBT_TEST_MODE) {
            Trace.d(CMConstants.TAG_NAME, "BTMain - tester - mP2P_ENABLED : " + CMSharedPreferenceUtil.getBool(AppGalleryActivity.this, "p2pEnabled", false));
            isSamsungWifidirect = CMSharedPreferenceUtil.getBool(AppGalleryActivity.this, "p2pEnabled", false);
        } else {
            isSamsungWifidirect = CMUtil.isSamsungWifiDirect(mContext);
            Trace.d(CMConstants.TAG_NAME, "goCMMainActivity, isSamsungWifidirect = " + isSamsungWifidirect);
        }

        // direct_ssid and softap_ssid must not be null. Samsung Wi-Fi Direct is used only when a
        // direct SSID exists, the device supports it and the SAP link over Bluetooth is up; any
        // one missing falls back to plain Wi-Fi.
        if (direct_ssid.isEmpty() || !isSamsungWifidirect || !BTService.IS_BT_SAP_CONNECTED) {
            CMService.getInstance().setUseSamsungWifidirect(false);
        } else {
            CMService.getInstance().setUseSamsungWifidirect(true);
        }

        {
            if (BTService.IS_BT_SAP_CONNECTED) {
                String ssid = "";

                // The direct SSID takes precedence over the soft AP one. If both are empty, "" is
                // still passed on as the target.
                if (!direct_ssid.isEmpty()) {
                    ssid = direct_ssid;
                } else if (!softap_ssid.isEmpty()) {
                    ssid = softap_ssid;
                }

                showWifiManagerDialog(ssid, password);


            } else {
                Trace.d(CMConstants.TAG_NAME, "goCMMainActivity, CMMainActivity is called bt it is removed");
            }
        }
        // This runs whether or not SAP is connected. Errors from the Wi-Fi manager are caught
        // here, so this step cannot throw out of the method.
        if(CMService.mWifiManager != null){
            try{
                if(!CMService.mWifiManager.isWifiEnabled()){
                    CMService.mWifiManager.setWifiEnabled(true);
                    Trace.d(CMConstants.TAG_NAME, "goCMMainActivity, WIFI ON!!!");
                }
            }catch (Throwable t){

            }
        }
    }

    public void showSubServiceFinishingDialog(){
        // An entry can be null when the dialog was never created. A dialog already on screen is
        // left alone rather than shown a second time.
        CustomDialog wait = this.mDialogList.get(15);
        if(wait != null && wait.isShowing()){
            Trace.d(CMConstants.TAG_NAME, "showSubServiceFinishingDialog, Now wait sub srvice finishing...");
        } else {
            Trace.d(CMConstants.TAG_NAME, "showSubServiceFinishingDialog, showDialog(DIALOG_ID_SUB_SERVICE_FINISHING_PROGRESSBAR)...");
            this.showDialog(15);
        }
    }

    public void dismissSubServiceFinishingDialog(){
        // Dismisses only a dialog that exists and is visible, so it can be called at any time.
        CustomDialog wait = this.mDialogList.get(15);
        if(wait != null && wait.isShowing()){
            Trace.d(CMConstants.TAG_NAME, "dismissSubServiceFinishingDialog...");
            wait.dismiss();
        }
    }

    private void showWifiManagerDialog(String ssid, String password) {

        Trace.d(CMConstants.TAG_NAME, "showWifiManagerDialog(), ssid = " + ssid +", CMService.mUseSamsungWifidirect = " + CMService.mUseSamsungWifidirect);
        CMService.getInstance().checkCurrentWifiConnection();

        // In both direct branches the target SSID is recorded. With the hotspot on, no Wi-Fi
        // Direct scan is started. Only the not-yet-connected branch can show dialog 45, and only
        // while downloads are stopped and it is not already visible.
        if ( CMService.mUseSamsungWifidirect ) {
            Trace.d(CMConstants.TAG_NAME, "showWifiManagerDialog(), CMService.IS_WIFI_DIRECT_CONNECTED = " + CMService.IS_WIFI_DIRECT_CONNECTED);
            if ( !CMService.IS_WIFI_DIRECT_CONNECTED ) {
                CustomDialog wait = this.mDialogList.get(45);
                if (wait == null || !wait.isShowing()) {
                    Trace.d(CMConstants.TAG_NAME, "QT Download Status: " + BaseGalleryActivity.mDownloadStatus);
                    if (BaseGalleryActivity.mDownloadStatus == BaseGalleryActivity.DownloadStatus.Stopped) {
                        this.showDialog(45);
                    }
                }

                if (CMService.getInstance().isHotSpotOn()) {
                    Trace.d(TAG, "showWifiManagerDialog(), isHotSpotOn() = True");
                    CMInfo.getInstance().setTargetSSID(ssid);
                }else{
                    CMInfo.getInstance().setTargetSSID(ssid);
                    CMService.getInstance().startWifiDirectScan();
                }
            } else {
                if (CMService.getInstance().isHotSpotOn()) {
                    Trace.d(TAG, "showWifiManagerDialog(), isHotSpotOn() = True");
                    CMInfo.getInstance().setTargetSSID(ssid);
                }else{
                    CMInfo.getInstance().setTargetSSID(ssid);
                    CMService.getInstance().startWifiDirectScan();
                }
            }
        } else {
            Trace.d(CMConstants.TAG_NAME, "showWifiManagerDialog(), CMService.IS_WIFI_CONNECTED = " + CMService.IS_WIFI_CONNECTED);
            // An existing Wi-Fi connection leaves everything untouched. Otherwise the managed AP
            // list is replaced by this one SSID, and the password is stored only on this path.
            if ( !CMService.IS_WIFI_CONNECTED ) {
                CMUtil.deleteManagedAPList(CMService.mContext);
                CMUtil.addToManagedAPList(CMService.mContext, ssid);

                CMInfo.getInstance().setTargetSSID(ssid);
                CMInfo.getInstance().setTargetPassword(password);

                if (!CMService.mWifiManager.isWifiEnabled()) {
                    CMService.mWifiManager.setWifiEnabled(true);
                }
                CMService.getInstance().wifiScanStart();
            }
        }
    }


    public void checkLastConnection() {
        Trace.d(TAG, "checkLastConnection~");

        String lastConnectedDeviceName = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");
        String lastConnectedDeviceAddress = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", "");
        Trace.d(TAG, "checkLastConnection~, lastConnectedDeviceName = " + lastConnectedDeviceName);

        String theFirstConnectionType = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE", "");
        if (theFirstConnectionType.equals("com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_BT")) {
            Trace.d(TAG, "checkLastConnection~, theFirstConnectionType = BT");
        } else if (theFirstConnectionType.equals("com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_WIFI")) {
            Trace.d(TAG, "checkLastConnection~, theFirstConnectionType = WIFI");
        } else {
            Trace.d(TAG, "checkLastConnection~, theFirstConnectionType = NONE");
        }

        // An empty first-connection type counts as Bluetooth. The stored name only gates the
        // attempt; the device is looked up by the stored address.
        if ((theFirstConnectionType.isEmpty() || theFirstConnectionType.equals("com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_BT")) && !lastConnectedDeviceName.isEmpty()) { // Bluetooth Self-Connection
            BluetoothDevice device = BTService.mBluetoothAdapter.getRemoteDevice(lastConnectedDeviceAddress);
            Trace.d(TAG, "checkLastConnection~, device = " + device);
            
            // Discovery is stopped before connecting because an active Bluetooth scan slows or
            // disturbs a new connection.
            BTService.getInstance().BTScanStop();

            if (device != null) {
                BTService.getInstance().BTMConnectionStart(device);
            } else {
                Trace.d(TAG, "==> The Bluetooth device found is null, so skipping BTMConnectionStart");
            }
        }
    }

    public void killProcess() {
        try {
            final ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Keeps asking the system to kill this app's background process
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This loop has no exit condition; the thread stops only when the process
                    // itself is killed a few lines below.
                    while(true) {
                        if(am.getRunningAppProcesses() != null){
                            for (ActivityManager.RunningAppProcessInfo rai : am.getRunningAppProcesses()) {
                                if (rai.processName.equals(AppGalleryActivity.this.getApplicationInfo().processName)) {
                                    rai.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;
                                    Trace.d(CMConstants.TAG_NAME, "killBackgroundProcesses");
                                    am.killBackgroundProcesses(AppGalleryActivity.this.getPackageName());
                                } else {
                                    Thread.yield();
                                }
                            }
                        }
                    }
                }
            }, "CM").start();

            Trace.d(CMConstants.TAG_NAME, "killProcess");
            // The own process is killed right after the watcher thread starts, so the thread may
            // get few or no passes before it dies with the process.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch(Throwable t) {
            t.printStackTrace();
        }
    }
    
    private boolean isSAPInstalled() {
        boolean isSAPInstalled = false;

        Trace.d(TAG, "isSAPInstalled");
        PackageManager pkgManager = mContext.getPackageManager();
        int versionCode = 0;
        String pkgName = "com.samsung.accessory";
        try {
            versionCode = pkgManager.getPackageInfo(pkgName, 0).versionCode;
            Trace.d(TAG, "isSAPInstalled, pkgName = " + pkgName + ", versionCode = " + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Trace.d(TAG, "isSAPInstalled, NameNotFoundException");
            e.printStackTrace();
        }


        // A version code of 0 counts as not installed, the same as a missing package.
        if (versionCode != 0) {
            isSAPInstalled = true;
        } else {
            isSAPInstalled = false;
        }
        return isSAPInstalled;
    }

    @Override
    protected void onPause() {
        Trace.d(TAG, "onPause()");
        if (mMdnieManagerWrapper != null) {
            Trace.d(TAG, "==> : mMdnieManager setting value 0 for ui mode setting ");
            // The display is put back into UI content mode whenever the gallery leaves the
            // foreground.
            mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_UI);
        } else {
            Trace.d(TAG, "==> : mMdnieManager : " + mMdnieManagerWrapper);
        }
        setBackground(true);
        // Cleared on pause; only a later new intent with START_RVF sets it again.
        mShouldStartRVFonStart = false;
        SAPInstallerActivity.isGalleryAlive = true;
        Trace.d(TAG, "onPause() finish");
        // The superclass call comes after this class's own cleanup.
        super.onPause();
    }

		@Override
		protected void onResume()
		{
		    Trace.d(TAG, "onResume() " + isEditeing);

		    Trace.d(TAG, "onResume(), AppGallery, mPlayerEntry, mgk===> " + mPlayerEntry);

		    // Any open 360 player is finished when the gallery comes back to the foreground.
		    if(VideoPlayer360Activity.getInstance() != null){
		        VideoPlayer360Activity.getInstance().finish();
		    }
			super.onResume();

			CheckLastInput.getInstance().ResetLastInputCheck();
			// The screen content mode follows the visible tab's gallery: camera mode while it is
			// in IMAGE_VIEWER, UI mode otherwise. A null wrapper is only logged.
			if(selectedTab == Tab.TAB_PHONE)
			{


				if (mGallery.getState() == GalleryFragment.State.IMAGE_VIEWER)
				{
					if (mMdnieManagerWrapper != null)
					{
                        Trace.d(TAG, "==> : mMdnieManager setting value 4 for camera mode ");
						mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_CAMERA);
					}
					else
					{
                        Trace.d(TAG, "==> : mMdnieManager : "+mMdnieManagerWrapper );
					}
				}
				else
				{
					if (mMdnieManagerWrapper != null)
					{
                        Trace.d(TAG, "==> : mMdnieManager setting value 0 for ui mode setting ");
						mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_UI);
					}
					else
					{
                        Trace.d(TAG, "==> : mMdnieManager : "+mMdnieManagerWrapper );
					}
				}
			}else
			{
                if(mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER)
                {
                    if (mMdnieManagerWrapper != null)
                    {
                        Trace.d(TAG, "==> : mMdnieManager setting value 4 for camera mode ");
                        mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_CAMERA);
                    }
                    else
                    {
                        Trace.d(TAG, "==> : mMdnieManager : "+mMdnieManagerWrapper );
                    }
                }else
                {
                    if (mMdnieManagerWrapper != null)
                    {
                        Trace.d(TAG, "==> : mMdnieManager setting value 0 for ui mode setting ");
                        mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_UI);
                    }
                    else
                    {
                        Trace.d(TAG, "==> : mMdnieManager : "+mMdnieManagerWrapper );
                    }
                }

			}

			CheckLastInput.getInstance().ResetLastInputCheck();

			// True only between onResume and onStop.
			isAppGalleryAlive = true;

			// Runs on every resume, so the thumbnail directory never outlives a pause.
			FileManager.deleteThumbnailDirectory();

			if (selectedTab == Tab.TAB_PHONE)
			{
				mGallery.setQuery(getQTQuery());

				Utils.showFragment(this, mGallery);
				Utils.hideFragment(this, mGear360Gallery);
			}

			setBackground(false);

			changeConnectionStatus();
			findViewById(R.id.ll_share_click).setClickable(true);

            if(detailsDialog != null && detailsDialog.isShowing())
            {
                if(editTitle != null && editTitle.getVisibility() == View.VISIBLE)
                {
                    editTitle.isCursorVisible();
                }
            }

            if(IS_ACTION_ML_NOTI_CLICKED){
                IS_ACTION_ML_NOTI_CLICKED = false;
                // The tab is forced to phone here, so the check below always passes. Exceptions
                // are logged so that the rest of onResume still runs.
                selectedTab = Tab.TAB_PHONE;
                try{
                    if(mGallery != null)
                    {
                        mGallery.setState(GalleryFragment.State.NORMAL);
                    }
                    if(mGear360Gallery != null)
                    {
                        mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                    }
                    if (selectedTab == Tab.TAB_PHONE)
                    {
                        selectPhoneTab();
                        }
                    }
                    catch(Exception exception)
                    {
                        Trace.d(TAG, "Exception in IS_ACTION_ML_NOTI_CLICKED");
                    }
            }
            // Stretches an open details dialog to the full display width and height.
            if(detailsDialog != null && detailsDialog.isShowing())
            {
                int width = 0;
                int height = 0;
                final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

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
                lp.copyFrom(detailsDialog.getWindow().getAttributes());
                lp.width = width;
                lp.height = height;
                detailsDialog.getWindow().setLayout(lp.width, lp.height);
            }

			// While the app is preparing, message 204 is posted after 500 ms instead of
			// auto-connecting. Auto-connect needs the flag set, a live BTService, no SAP
			// connection, and a launch that was not from NFC.
			if(appPreparing())
			{
			    mBTServiceCheckHandler.sendEmptyMessageDelayed(204, 500);
			}else
			{
                if (mBT_AUTO_CONNECT == true && BTService.getInstance() != null
                        && BTService.getInstance().IS_BT_SAP_CONNECTED == false && !CMInfo.getInstance().getIsNFCLaunchFlag())
                {
                    // The flag is cleared before connecting, so later resumes never start another
                    // background connection unless other code sets it back to true.
                    mBT_AUTO_CONNECT = false;
                    startBackgroundConnection();
                }
			}

			if (btnCaputreEvent)
			{
				btnCaputreEvent = false;
				try
				{
					if (selectedTab == Tab.TAB_PHONE)
					{
						mGallery.setGroupCursorChangeable(true);
						mGallery.requeryForGroup();
						// The group is made changeable and requeried before the jump, so newly
						// captured items exist in the pager. For example, item 5 with
						// mCaptureCount 2 moves the pager to item 7.
						mGallery.getPager().setCurrentItem(mGallery.getPager().getCurrentItem() + mCaptureCount);
						DatabaseMedia media = mGallery.getCurrentMediaOnImageViewer();
						setMediaInformation(media);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// After trim
			if (btnTrimEvent)
			{
				btnTrimEvent = false;
				try
				{
					if (selectedTab == Tab.TAB_PHONE)
					{
						mGallery.setGroupCursorChangeable(true);
						mGallery.requeryForGroup();
						// Same step as after capture, advancing by mTrimCountPlayer. For example,
						// item 3 with a trim count of 1 lands on item 4.
						mGallery.getPager().setCurrentItem(mGallery.getPager().getCurrentItem() + mTrimCountPlayer);
						DatabaseMedia media = mGallery.getCurrentMediaOnImageViewer();
						setMediaInformation(media);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		@Override
		protected void onStop()
		{
		    isAppGalleryAlive = false;

		    Trace.d(TAG, "==> A : On Stop in App Gallery is called");

		    ActivityManager acm = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // The top task is read only for logging; nothing below depends on it.
            List<ActivityManager.RunningTaskInfo> pp = acm.getRunningTasks(1);

            Trace.d(TAG, "==> A : On Stop in Top Process Name : "+pp.get(0).topActivity.getClassName());
            Trace.d(TAG, "==> A : On Stop in This Activity name : "+AppGalleryActivity.class.getCanonicalName());
			super.onStop();
		}

		/**
		 * Returns false while any blocking work is active: a running browse task, a thumbnail
		 * download, an item copy, a Gear delete, or a gallery that is not NORMAL. The lock-screen
		 * case and the task check below can still return true.
		 */
		private boolean isAppGiveAccessForMLShutter()
		{
            Trace.d(TAG,"==> A : ML Shutter : Inside isAnyThumbnailDownloadProcessRunning ...");

            if(BrowseTask != null && BrowseTask.getStatus() == AsyncTask.Status.RUNNING){
                Trace.d(TAG,"==> A : ML Shutter : Browse is running ....");
                return false;
            }

            if (mGear360Gallery != null && mGear360Gallery.isAnyThumbnailDownloadRunning())
            {
                Trace.d(TAG,"==> A : ML Shutter : In mGear360Gallery : There is some thumbnail download process is running : Please wait ...");
                return false;
            }

            if (mGear360Gallery != null
                    && mGear360Gallery.isCopyTaskRun())
            {

                Trace.d(TAG,"==> A : ML Shutter : In mGear360Gallery : There is some Item Download is running : Please wait ...");
                return false;
            }

			if (mGear360Gallery != null && mGear360Gallery.isDeleteGearAsyncTaskRunning()){
				Trace.d(TAG,"==> A : ML Shutter : In mGear360Gallery : There is some Delete Operation is running : Please wait ...");
				return false;
			}

            // Parentheses make this lock-screen AND (either gallery not NORMAL). On the lock
            // screen the galleries are forced back to NORMAL and the shutter is allowed. The
            // background-task checks above still run first, so a running browse, download, copy or
            // delete blocks the shutter even when locked.
            if(isPhoneIsInLockScreen
                    && (mGear360Gallery != null && mGear360Gallery.getState() != GalleryFragment.State.NORMAL
                        || mGallery != null && mGallery.getState() != GalleryFragment.State.NORMAL
            ))
            {
                Trace.d(TAG,"==> A : Phone is in Lock mode, so No matter what state in Gallery : show action notification ...");
                moveToPhoneTabDuringSleep();
                return true;
            }
            else if (mGear360Gallery != null && mGear360Gallery.getState() != GalleryFragment.State.NORMAL)
            {
                Trace.d(TAG,"==> A : ML Shutter : In mGear360Gallery : Eigther Items are selected or Items are visible in Viewer Page : Please wait ... : Galley State : "+mGear360Gallery.getState());
                return false;
            }
            else if(mGallery != null && mGallery.getState() != GalleryFragment.State.NORMAL)
            {
                Trace.d(TAG,"==> A : ML Shutter : In mGallery : Eigther Items are selected or Items are visible in Viewer Page : Please wait ... : Galley State : "+mGallery.getState());
                return false;
            }
            else
            {
                try
                {
                    ActivityManager acm = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> pp = acm.getRunningTasks(1);

                    Trace.d(TAG,"==> A : ML Shutter : Top Process Name : "+pp.get(0).topActivity.getClassName());
                    Trace.d(TAG,"==> A : ML Shutter : This Activity name : "+AppGalleryActivity.class.getCanonicalName());
                    Trace.d(TAG,"==> A : ML Shutter : Change To ML is called or not : isChangeToMLCalled : "+isChangeToMLCalled);

                    // Allows the shutter when the top activity is outside this app's package and
                    // isChangeToMLCalled is set. This check must stay before the next one, which
                    // would otherwise refuse the same case.
                    if(!pp.get(0).topActivity.getClassName().contains("com.samsung.android.samsunggear360manager")
                            && isChangeToMLCalled)
                    {
                        Trace.d(TAG,"==> A : ML Shutter : App is in Background. So ML Shutter must be proceed ...");
                        return true;
                    }

                    // Only activities inside this package reach this point with isChangeToMLCalled
                    // set. Any of them other than this gallery blocks the shutter.
                    if(!pp.get(0).topActivity.getClassName().equalsIgnoreCase(AppGalleryActivity.class.getCanonicalName()) && isChangeToMLCalled)
                    {
                        Trace.d(TAG,"==> A : ML Shutter : Gear 360 tab is Selected && Other Work is ML is Running. So ML Shutter Should Not proceed ...");
                        return false;
                    }
                }
                catch (Exception ex)
                {
                    // A failed task lookup falls through to the final return true, so errors here
                    // never block the shutter.
                    Trace.d(TAG,"==> A : ML Shutter : Error occur During Process Check : Ex : "+ex.getMessage());
                }

                Trace.d(TAG,"==> A : ML Shutter : No ML Shutter Blocking Operation is Runng ...");
                return true;
            }
		}

		/**
		 * Returns both galleries to NORMAL and the phone tab. Gear camera rows are deleted before
		 * mIsGearDBDeleteToSwitch is set and before the Gear query is reset.
		 */
		private void moveToPhoneTabDuringSleep()
		{
            Trace.d(TAG, "==> if Phone is in sleep state && ML Shutter or Lock Screen widget pressed, move to Phone tab");
            if(VideoPlayer360PreviewActivity.getInstance() != null){
                Trace.d(TAG, "==> A : ML Preview is running, it will stop now..");
                VideoPlayer360PreviewActivity.getInstance().stopVideoPreview();
            }
            findViewById(R.id.blank_view_bg).setVisibility(View.GONE);
            mGear360Gallery.copyTaskEndSafe();

            DatabaseManager.deleteForCameraMedia(mContext, null);
            mIsGearDBDeleteToSwitch = true;

            mGear360Gallery.setQuery(getMLQuery());

            mGear360Gallery.setState(GalleryFragment.State.NORMAL);
            mGallery.setState(GalleryFragment.State.NORMAL);

            if (selectedTab == Tab.TAB_ACTIONCAM)
            {
                selectPhoneTab();
            }

            // Each dialog cleanup has its own try, so a dismiss failure cannot stop the switch
            // that has already happened.
            try
            {
                if (detailsDialog != null && detailsDialog.isShowing())
                {
                    detailsDialog.dismiss();
                    isDetailsPress = false;
                }
            }
            catch (Exception e)
            {
                Trace.d(TAG,"==>> detailsDialog dismiss problem in onClose()");
            }

            try
            {
                if(mDialogList!=null)
                {
                    // dialog shown while reading the camera file information
                    CustomDialog waitReadingCaera = mDialogList.get(2009);
                    if(waitReadingCaera != null)
                    {
                        if (waitReadingCaera.isShowing() == true)
                        {
                            Trace.d(TAG, "==> removeDialog MSGBOX_READING_THE_CAMERA_FILE_INFORMATION");
                            removeDialog(2009);
                        }
                    }

                    CustomDialog wait = mDialogList.get(45);
                    if(wait != null) {
                        if (wait.isShowing())
                        {
                            wait.dismiss();
                        }
                    }
                }
            }
            catch (Exception e)
            {
                Trace.d(TAG, "==> removeDialog MSGBOX_READING_THE_CAMERA_FILE_INFORMATION"+e.getMessage());
            }
		}

		private void performBTControlledShutterAction()
		{
			Trace.d(TAG, "==> A : Entered performBTControlledShutterAction ...");

			// Upper-casing with Locale.ENGLISH keeps the "OFF" and "PHOTO" comparisons independent
			// of the device locale.
			if(ReceivedConfigInfo.getInstance().getConfTimer().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("OFF"))
			{
				// Any mode other than PHOTO is treated as recording. A request is sent only when
				// the Gear reports capturable shots or recordable time above zero.
				if(ReceivedConfigInfo.getInstance().getConfMode().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("PHOTO"))
				{
					if(ReceivedWidgetInfo.getInstance().getCapturableCount() > 0)
					{
						// The action button is disabled before the request is sent, so a repeated
						// press cannot send a second request.
						GearActionNotificationManager.getInstance().setActionButtonEnable(false);
						BTService.getInstance().sendRemoteShotJson("shot-req", "capture");
					}
					else
					{
						Trace.d(TAG, "==> A : Bt Captue can't be done : Reason not enough space ...");
					}
				}
				else
				{
					if(ReceivedWidgetInfo.getInstance().getRecordableTime() > 0)
					{
						GearActionNotificationManager.getInstance().setActionButtonEnable(false);
						BTService.getInstance().sendRemoteShotJson("shot-req", "record");
					}
					else
					{
						Trace.d(TAG, "==> A : Bt record can't be done : Reason not enough space ... ");
					}
				}
			}
			else
			{
				// With a timer configured, a press while the timer runs stops it instead of
				// shooting. Shooting with no space left is silently skipped on this path.
				if(GearActionNotificationManager.isTimerRunning)
				{
					Trace.d(TAG, "==> A : Notification Button pressed : Timer is running. It will stop now ... ");
					GearActionNotificationManager.getInstance().stopTimer();
				}
				else
				{
					Trace.d(TAG, "==> A : Notification Button pressed : Timer with capture/record will run now.." );
					if(ReceivedConfigInfo.getInstance().getConfMode().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("PHOTO"))
					{
						if(ReceivedWidgetInfo.getInstance().getCapturableCount() > 0)
						{
							GearActionNotificationManager.getInstance().setActionButtonEnable(false);
							BTService.getInstance().sendRemoteShotJson("shot-req", "capture");
						}
					}
					else
					{
						if(ReceivedWidgetInfo.getInstance().getRecordableTime() > 0)
						{
							GearActionNotificationManager.getInstance().setActionButtonEnable(false);
							BTService.getInstance().sendRemoteShotJson("shot-req", "record");
						}
					}
				}
			}
		}

		private void showMLShutterTouchDisableProgress()
		{
			Trace.d(TAG,"==> A : ML Shutter : showMLShutterTouchDisableProgress()...");

            // Showing a dialog on a finishing or destroyed activity fails, so the method returns
            // without showing one.
            if(isFinishing() || isDestroyed())
            {
                Trace.d(TAG,"==> A : ML Shutter : AppGallery is No mode.. Sad But true.. ;) : So No Progress will shown...");
                return;
            }

			// Any earlier dialog is dismissed first, so at most one progress dialog is ever held.
			if (mProgressDialogForMLShutter != null)
			{
				mProgressDialogForMLShutter.dismiss();
				mProgressDialogForMLShutter = null;
			}

			// It is shown with no title or message, and its content is then replaced by the custom
			// progress layout.
			mProgressDialogForMLShutter = ProgressDialog.show(this, null, null);
			mProgressDialogForMLShutter.setContentView(R.layout.rvf_custom_progressbar);
		}
		/**
		 * Safe to call repeatedly: the field is null after the first dismiss, and dismiss errors
		 * are only logged.
		 */
		private void hideMLShutterTouchDisableProgress()
		{
			Trace.d(TAG,"==> A : ML Shutter : hideMLShutterTouchDisableProgress()...");

			try
			{
				if (mProgressDialogForMLShutter != null)
				{
					mProgressDialogForMLShutter.dismiss();
					mProgressDialogForMLShutter = null;
				}
			}
			catch (Exception ex)
			{
				Trace.d(TAG,"==> A : ML Shutter : Hide Progressbar Error Occoured : Ex : "+ex.getMessage());
			}
		}

        /**
         * Does nothing when no address is stored or BTService has no adapter. It connects only
         * while the adapter is STATE_ON.
         */
        public void startBackgroundConnection() {
            String lastConnectedDeviceName= CMSharedPreferenceUtil.getString(mContext,
                    "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");
            String lastConnectedDeviceAddress= CMSharedPreferenceUtil.getString(mContext,
                    "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", "");
            Trace.d(TAG, "startBackgroundConnection, entered.... lastConnected device: " + lastConnectedDeviceName);

            if (lastConnectedDeviceAddress == null
                    || lastConnectedDeviceAddress.isEmpty()
                    || BTService.mBluetoothAdapter == null) {
                return;
            }

            Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter()
                    .getBondedDevices();

            if (pairedDevices != null) {
                if (BTService.mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {

                    for (BluetoothDevice dev : pairedDevices) {
                        if (dev != null) {
                            // Matches by substring of the stored address. Every bonded device that
                            // matches gets BTMConnectionStart.
                            if (lastConnectedDeviceAddress.contains(dev.getAddress())) {
                                if (BTService.getInstance() != null) {
                                    BTService.getInstance().BTScanStop();
                                    BTService.getInstance().BTMConnectionStart(dev);
                                }
                            }
                        }
                    }
                }
            } else
            {
                Trace.de("BTService, onServiceDisconnected(), GEAR IS NOT PAIRED");
            }
        }

    /**
     * On an NFC launch the target comes from the NFC tag; otherwise the stored address is used. An
     * empty address sends the user to the initial search instead.
     */
    public void connectLastDevice() {

        // Restart the timeout that cancels the background connection
        if(mBTServiceCheckHandler.hasMessages(208))
        {
            mBTServiceCheckHandler.removeMessages(208);
        }
        mBTServiceCheckHandler.sendEmptyMessageDelayed(208, 20000L);

        String lastConnectedDeviceAddress = "";
        if(CMInfo.getInstance().getIsNFCLaunchFlag())
        {
            lastConnectedDeviceAddress= NFCTaggingTarget.getInstance().getNFCTaggingTargetAddress();
        }else
        {
            lastConnectedDeviceAddress= CMSharedPreferenceUtil.getString(mContext,
                    "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", "");
        }
        Trace.d(TAG, "connectLastDevice, entered.... lastConnected device: " + lastConnectedDeviceAddress);


        if (lastConnectedDeviceAddress == null || lastConnectedDeviceAddress.isEmpty())
        {
            Trace.d(TAG, "AppGalleryActivity should not be present when there is no last connected device. ");
            gotoBTInitialSearchActivity();
            return;
        }

        if (BTService.mBluetoothAdapter != null)
        {
            BluetoothDevice device = BTService.mBluetoothAdapter.getRemoteDevice(lastConnectedDeviceAddress);
            Trace.d(TAG, "AppGalleryActivity, Try to find and connect to Device (address) = " + lastConnectedDeviceAddress);

            if (device != null)
            {
                connectingGearName = device.getName();
                BTService.getInstance().BTScanStop();
                // Set before BTMConnectionStart, so it is already true when the connection starts.
                BTService.BT_AUTO_CONNECTION = true;
                BTService.getInstance().BTMConnectionStart(device);
            }
        } else {
            Trace.d(TAG, "AppGalleryActivity, mBluetoothAdapter is null");
        }


        // Dialog 19 is shown even when the adapter is null. An already visible one is not shown
        // again.
        CustomDialog wait = mDialogList.get(19);
        if (wait != null)
        {
            if (wait.isShowing() == true)
            {
                Trace.d(TAG, "AppGalleryActivity, wait.isShowing() >> return");
                return;
            }
        }
        showDialog(19);


    }

    /**
     * This does nothing until ll_connect exists. A connected accessory or a bonded SAP device
     * hides the connect prompt. The divider under the action bar is hidden while the active tab's
     * gallery shows the image viewer.
     */
    private void changeConnectionStatus() {
        BluetoothDevice device = null;
        if (mGallery != null) {
            Trace.d(TAG, "mgk==> changeConnectionStatus, Changing connection status." + mGallery.getState());
        }
        if (ll_connect != null) {
            try {
                // A lookup failure is treated as no device and falls through to the prompt logic.
                device = BTSAPConnectedDeviceInfo.getBTSAPConnectedDeviceInfo();
            } catch (Exception e) {
                Trace.d(TAG, "changeConnectionStatus getBTSAPConnectedDeviceInfo ex : " + e.getMessage());
            }
            Trace.d(TAG, "mgk==> changeConnectionStatus, device " + device);
            if (BTService.getInstance() != null && BTService.getInstance().isAccessoryConnected()) {
                ll_connect.setVisibility(View.GONE);
                findViewById(R.id.lldivider).setVisibility(View.GONE);
                if (selectedTab == Tab.TAB_PHONE) {
                    if (mGallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                        findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.lldivider_below_actionbar).setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                        findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                    } else {
                        // This is a one-shot. The first pass after a new intent hides the divider
                        // and the floating icon, then clears the flag so later passes show the
                        // divider again.
                        if (mOnNewIntent) {
                            findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                            rvf_floating_icon.setVisibility(View.GONE);
                            mOnNewIntent = false;
                        } else {
                            findViewById(R.id.lldivider_below_actionbar).setVisibility(View.VISIBLE);
                        }
                    }
                }
                dialog_help_connect_step.setVisibility(View.GONE);
            } else {
                if (device == null) {
                    // With no device, the prompt is hidden if either gallery is in the image
                    // viewer, regardless of the selected tab.
                    if ((mGallery.getState() == GalleryFragment.State.IMAGE_VIEWER) ||
                            (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER)) {
                        ll_connect.setVisibility(View.GONE);
                        findViewById(R.id.lldivider).setVisibility(View.GONE);
                        findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                        dialog_help_connect_step.setVisibility(View.GONE);
                    } else {
                        ll_connect.setVisibility(View.VISIBLE);
                        findViewById(R.id.lldivider).setVisibility(View.VISIBLE);
                        findViewById(R.id.lldivider_below_actionbar).setVisibility(View.VISIBLE);
                        dialog_help_connect_step.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_connect.setVisibility(View.GONE);
                    findViewById(R.id.lldivider).setVisibility(View.GONE);
                    if (selectedTab == Tab.TAB_PHONE) {
                        if (mGallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                            findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.lldivider_below_actionbar).setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                            findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                        } else {
                            if (mOnNewIntent) {
                                findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                                rvf_floating_icon.setVisibility(View.GONE);
                                mOnNewIntent = false;
                            } else {
                                findViewById(R.id.lldivider_below_actionbar).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    dialog_help_connect_step.setVisibility(View.GONE);
                }
            }
        }
    }


    public boolean isBackground() {
        return mIsBackground;
    }

    public void setBackground(boolean background) {
        mIsBackground = background;
    }

    private void registerDownloadBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("samsung.startDownload.forMediaPlayer");
        LocalBroadcastManager.getInstance(this).
                registerReceiver(mDownloadBroadCastReceiver, filter);
        super.onResume();
    }

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();

        // Listens for exactly one of P2P or station Wi-Fi connectivity, chosen once at
        // registration. Switching mode later needs a re-register.
        if (CMUtil.isSamsungWifiDirect(this)) {
            Trace.d(TAG, "registerBroadcastReceiver, WIFI_P2P_CONNECTION_CHANGED_ACTION");
            filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        } else {
            Trace.d(TAG, "registerBroadcastReceiver, NETWORK_STATE_CHANGED_ACTION");
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        }

        filter.addAction("ml_file_receive_phone_tab_update_gellery");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        registerReceiver(mBroadcastReceiver, filter);
    }

    private void registerNotiBroadcastReceiver() {
        IntentFilter nfilter = new IntentFilter();
        nfilter
                .addAction("mobilelink_noti_cleared");
        nfilter
                .addAction("mobilelink_noti_clicked");
        nfilter
                .addAction("mobilelink_noti_progress_clicked");
        nfilter
                .addAction("firmware.notification.Broadcast");


        // Only senders holding this permission can deliver these actions. A null scheduler runs
        // onReceive on the main thread.
        registerReceiver(notiBroadcastReceiver, nfilter, "com.samsung.android.samsunggear360manager.permission.MSG_NOTIFY_SEND", null);

    }

    private void unregisterBroadcastReceiver() {
        // One try covers every step, so an exception from any unregister skips the steps after it.
        try {
            unregisterReceiver(mBroadcastReceiver);
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
            manager.unregisterReceiver(mDownloadBroadCastReceiver);
            unregisterReceiver(mNetworkReciever);
            unregisterReceiver(notiBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processProgressbar(int percent) {
        // This only records the value; nothing is posted from here.
        progressbarPercent = percent;

    }

    private void notifyCount(String filepath) {
        // Capped at number, so extra reports beyond the announced total do not raise the count.
        // When number is 0 (unknown total), -1 < 0 lets only the first call through.
        if (notifySuccessedCount < number) {
            notifySuccessedCount++;
        }
        Trace.d(TAG, "Notification File receiving count" +
                " notifySuccessedCount :  " + notifySuccessedCount
                + " isCompressingVideo = " + isCompressingVideo);
        String receivedFile = null;
        if (isCompressingVideo) {
            receivedFile = getString(R.string.SS_COMPRESSED_VIDEO_OPT);
        } else {
            // The plural "name and N more" text is used only once the capped count equals the
            // total and the total is above one. Because of the -1 start, this needs number + 1
            // reports: with number = 2 it takes a third call.
            if (number > 1 && notifySuccessedCount > 0 && number == notifySuccessedCount) {
                receivedFile = String.format(
                        getResources().getString(
                                R.string.SS_PS_AND_PD_MORE_M_NUMBER),
                        getRcvFileName(), notifySuccessedCount);
                // Posts whatever mCountBuilder holds at this point under id 5555, the same id
                // notifyProgressbarReset uses, so it replaces the earlier count notification. The
                // text chosen further down shows only on a later post.
                mNotificationManager.notify(5555, mCountBuilder.build());
            } else {
                receivedFile = getRcvFileName();
            }
        }
        PendingIntent pcontentIntent = null;

        // Success and failure are decided only by whether the file exists at filepath when this
        // runs, not by the transfer result.
        File f = new File(filepath);
        if (!f.exists()) {
            failedCount++;
        } else {
            successedCount++;
        }
        if (mCountBuilder == null) {

            // After onDestroy a broadcast would reach no receiver, so the tap relaunches the
            // activity. Otherwise it goes to notiBroadcastReceiver with the file path as an extra.
            if (IS_ON_Destroy_Called) {
                Intent contentIntent = new Intent(mContext,
                        AppGalleryActivity.class);
                // Request code 0 with FLAG_UPDATE_CURRENT matches any earlier PendingIntent for
                // the same intent. Its extras are overwritten, so all posted notifications carry
                // the latest downloaded_filepath.
                pcontentIntent = PendingIntent.getActivity(this, 0, contentIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                Intent contentIntent = new Intent("mobilelink_noti_clicked");
                contentIntent.putExtra("downloaded_filepath", filepath);
                pcontentIntent = PendingIntent.getBroadcast(this, 0, contentIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }


            Intent deleteIntent = new Intent("mobilelink_noti_cleared");
            final PendingIntent pDeleteIntent = PendingIntent.getBroadcast(this, 0, deleteIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Trace.d(TAG, "Notification File Receiving name = " + getRcvFileName());

            // Only reached when the name helper returned null and no compression or plural text
            // applied. Falls back to the file's base name, e.g. "a/b/clip.mp4" becomes "clip".
            if (receivedFile == null) {
                try {
                    receivedFile = f.getName();
                    receivedFile = FilenameUtils.removeExtension(receivedFile);
                    Trace.d(TAG, "aam==>> receivedFile is null After reset notifyCount Receiving name = " + getRcvFileName());
                } catch (Exception e) {
                    Trace.d(TAG, "aam==>> receivedFile is null in notifyCount ex : " + e.getMessage());
                    e.printStackTrace();
                }
            }

            // An existing custom view only gets its text changed. A fresh one starts at 0 of 100
            // and is attached only if noti exists.
            if (noti != null && noti.contentView != null) {
                noti.contentView.setTextViewText(R.id.push_status_text, receivedFile);
            } else {
                RemoteViews contentView = new RemoteViews(getPackageName(),
                        R.layout.push_noti_indicator_progress);
                contentView.setImageViewResource(R.id.push_status_icon,
                        R.drawable.stat_sys_download_anim0);
                contentView.setProgressBar(R.id.push_status_progress, 100, 0, false);

                if (noti != null)
                    noti.contentView = contentView;
            }

            // The title rule is shared with the else branch and notifyProgressbarReset. Partial
            // failure needs a multi-file batch with at least one success and one failure, e.g.
            // number = 4, 3 ok, 1 failed. All-failed needs zero successes, e.g. 0 ok, 2 failed.
            // Anything else, including no failures yet, reads as received.
            if (number != successedCount && number > 1 && successedCount > 0 && failedCount > 0) {
                mCountBuilder = new Notification.Builder(this);
                mCountBuilder.setContentTitle(
                        getResources()
                                .getString(
                                        R.string.TS_FAILED_TO_RECEIVE_SOME_FILES_TMBODY))
                        .setContentText(receivedFile)
                        .setSmallIcon(R.drawable.stat_sys_download_anim0)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setDefaults(0)
                        .setContentIntent(pcontentIntent)
                        .setDeleteIntent(pDeleteIntent);
            } else if (successedCount == 0 && failedCount > 0) {
                mCountBuilder = new Notification.Builder(this);
                mCountBuilder.setContentTitle(
                        getResources().getString(
                                R.string.TS_RECEIVING_FAILED_MBODY))
                        .setContentText(receivedFile)
                        .setSmallIcon(R.drawable.stat_sys_download_anim0)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setDefaults(0)
                        .setContentIntent(pcontentIntent)
                        .setDeleteIntent(pDeleteIntent);

            } else {
                mCountBuilder = new Notification.Builder(this);
                mCountBuilder.setContentTitle(
                        getResources().getString(
                                R.string.SS_FILE_RECEIVED_M_NOUN_ABB))
                        .setContentText(receivedFile)
                        .setSmallIcon(R.drawable.stat_sys_download_anim0)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setDefaults(0)
                        .setContentIntent(pcontentIntent)
                        .setDeleteIntent(pDeleteIntent);

            }
        } else {

            // The builder is reused here, so only the title and text change. The icon, intents and
            // timestamp keep their first values.
            if (number != successedCount && number > 1 && successedCount > 0 && failedCount > 0) {
                mCountBuilder.setContentTitle(
                        getResources()
                                .getString(
                                        R.string.TS_FAILED_TO_RECEIVE_SOME_FILES_TMBODY));

            } else if (successedCount == 0 && failedCount > 0) {
                mCountBuilder.setContentTitle(
                        getResources().getString(
                                R.string.TS_RECEIVING_FAILED_MBODY));
            } else {
                mCountBuilder.setContentTitle(
                        getResources().getString(
                                R.string.SS_FILE_RECEIVED_M_NOUN_ABB));
            }

            mCountBuilder.setContentText(receivedFile);

        }
        // Defaults of 0 means no default sound, vibration or lights. The builders above already
        // set 0, so this only matters if something else changed them.
        if (isBackground()) {
            mCountBuilder.setDefaults(0);
        }
    }

    private void notifyProgressbar() {
        // Starts at -1, not 0, because notifyCount increments before it is read. After k files
        // have reported, it holds k - 1, e.g. 3 files give 2. The comparisons in notifyCount and
        // notifyProgressbarReset work on this offset value.
        notifySuccessedCount = -1;
        progressbarPercent = 0;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(this);
        mBuilder
                .setContentTitle(
                        getResources().getString(R.string.SS_CONNECT));


        Intent contentIntent = new Intent(this, AppGalleryActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings an existing instance forward through onNewIntent
        // instead of stacking a new one. NEW_TASK is needed because the notification starts it
        // from outside an activity.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(this, 0, contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        // noti must already be non-null here. This method only adjusts its flags, view and intent,
        // and never creates it.
        noti.flags |= Notification.FLAG_AUTO_CANCEL;

        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.push_noti_indicator_progress);
        contentView.setImageViewResource(R.id.push_status_icon,
                R.drawable.stat_sys_download_anim0);
        contentView.setProgressBar(R.id.push_status_progress, 100, 0, false);
        mBuilder.setProgress(100, 0, false);

        noti.contentView = contentView;

        noti.contentIntent = pi;

        if (deviceController != null) {
            // The expected file count comes from the TotalNumber argument of device action 4. An
            // empty, missing or non-numeric value becomes 0, which turns off the plural and
            // partial-failure texts.
            totalNumber = deviceController.getAction(4).
                    getArgumentValue("TotalNumber");
        }
        if (totalNumber != null && !totalNumber.isEmpty()) {
            try {
                number = Integer.parseInt(totalNumber);
            } catch (Exception e) {
                number = 0;
            }
        } else {
            number = 0;
        }

        // The counters must be cleared before the worker thread starts so that it and the notify
        // methods begin from the same batch state.
        failedCount = 0;
        successedCount = 0;

        notiThread = new Thread(new NotiThread());
        notiThread.start();

        // The progress notification (id 5556) is posted only while the activity is in the
        // background.
        if (isBackground()) {
            mNotificationManager.notify(5556, noti);
        }

    }

    private void notifyProgressbarReset() {

        Trace.d(TAG, "notifyProgressbarReset in");
        // The thread is stopped and dropped before the summary is built so that it no longer
        // updates the notification once the batch is over.
        if (notiThread != null && notiThread.isAlive()) {
            notiThread.interrupt();
            notiThread = null;
            Trace.d(TAG, "notiThread.interrupt()");
        }


        Trace.d(TAG, "File receive Notificaton isCompressingVideo = " + isCompressingVideo);

        // The summary is built only for the camera tab. On the phone tab nothing is posted and the
        // counters are left as they are.
        if (selectedTab != Tab.TAB_PHONE) {
            if (!isCompressingVideo) {
                mBuilder = null;
                String receivedFile = null;
                // With the -1 offset this counts one failure when fewer than number files
                // reported. For example, number = 3 with two reports leaves notifySuccessedCount =
                // 1, and 1 + 1 < 3, so failedCount gains 1. With three reports it holds 2, and 2 +
                // 1 < 3 is false.
                if (notifySuccessedCount + 1 < number) {
                    failedCount++;
                }

                Trace.d(TAG, "Notification File receiving count notifySuccessedCount :  " + notifySuccessedCount);

                if (number > 1 && notifySuccessedCount > 0) {
                    receivedFile = String.format(
                            getResources().getString(R.string.SS_PS_AND_PD_MORE_M_NUMBER),
                            getRcvFileName(), notifySuccessedCount);
                } else {
                    receivedFile = getRcvFileName();
                }

                if (receivedFile != null) {

                    PendingIntent pcontentIntent = null;
                    if (IS_ON_Destroy_Called) {
                        Intent contentIntent = new Intent(mContext,
                                AppGalleryActivity.class);
                        pcontentIntent = PendingIntent.getActivity(this, 0, contentIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        Intent contentIntent = new Intent("mobilelink_noti_clicked");
                        // The extra carries the display text here, while notifyCount puts the file
                        // path in the same extra.
                        contentIntent.putExtra("downloaded_filepath", receivedFile);
                        pcontentIntent = PendingIntent.getBroadcast(this, 0, contentIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }


                    Intent deleteIntent = new Intent("mobilelink_noti_cleared");
                    final PendingIntent pDeleteIntent = PendingIntent.getBroadcast(this, 0, deleteIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    Trace.d(TAG, "Notification File Receiving name = " + getRcvFileName());

                    // This only rebuilds and posts when a count notification already exists. With
                    // none, the all-failed case builds a builder but posts nothing in this method.
                    if (mCountBuilder != null) {
                        noti.contentView.setTextViewText(R.id.push_status_text, receivedFile);
                        Trace.d(TAG, "notifyProgressbarReset mCountBuilder not  null");
                        if (number != successedCount && number > 1 && successedCount > 0 && failedCount > 0) {
                            mCountBuilder = new Notification.Builder(this);
                            mCountBuilder.setContentTitle(
                                    getResources()
                                            .getString(
                                                    R.string.TS_FAILED_TO_RECEIVE_SOME_FILES_TMBODY))
                                    .setContentText(receivedFile)
                                    .setSmallIcon(R.drawable.stat_sys_download_anim0)
                                    .setWhen(System.currentTimeMillis())
                                    .setAutoCancel(true)
                                    .setDefaults(0)
                                    .setContentIntent(pcontentIntent)
                                    .setDeleteIntent(pDeleteIntent);
                            Trace.d(TAG, "notifyProgressbarReset TS_FAILED_TO_RECEIVE_SOME_FILES_TMBODY");
                        } else if (successedCount == 0 && failedCount > 0) {

                            mCountBuilder = new Notification.Builder(this);
                            mCountBuilder.setContentTitle(
                                    getResources()
                                            .getString(R.string.TS_RECEIVING_FAILED_MBODY))
                                    .setContentText(receivedFile)
                                    .setSmallIcon(R.drawable.stat_sys_download_anim0)
                                    .setWhen(System.currentTimeMillis())
                                    .setAutoCancel(true)
                                    .setDefaults(0)
                                    .setContentIntent(pcontentIntent)
                                    .setDeleteIntent(pDeleteIntent);
                            Trace.d(TAG, "notifyProgressbarReset TS_RECEIVING_FAILED_MBODY");
                        } else {

                            mCountBuilder = new Notification.Builder(this);
                            mCountBuilder.setContentTitle(
                                    getResources().getString(
                                            R.string.SS_FILE_RECEIVED_M_NOUN_ABB))
                                    .setContentText(receivedFile)
                                    .setSmallIcon(R.drawable.stat_sys_download_anim0)
                                    .setWhen(System.currentTimeMillis())
                                    .setAutoCancel(true)
                                    .setDefaults(0)
                                    .setContentIntent(pcontentIntent)
                                    .setDeleteIntent(pDeleteIntent);
                            Trace.d(TAG, "notifyProgressbarReset SS_FILE_RECEIVED_M_NOUN_ABB");
                        }

                        if (isBackground()) {
                            mCountBuilder.setDefaults(0);
                        }

                        mNotificationManager.notify(5555,
                                mCountBuilder.build());
                    } else if (successedCount == 0 && failedCount > 0) {
                        Trace.d(TAG, "[KMS]3 test enter");
                        mCountBuilder = new Notification.Builder(this);
                        mCountBuilder.setContentTitle(
                                getResources().getString(
                                        R.string.TS_RECEIVING_FAILED_MBODY))
                                .setContentText(receivedFile)
                                .setSmallIcon(R.drawable.stat_sys_download_anim0)
                                .setWhen(System.currentTimeMillis())
                                .setAutoCancel(true)
                                .setDefaults(0)
                                .setContentIntent(pcontentIntent)
                                .setDeleteIntent(pDeleteIntent);
                        Trace.d(TAG, "notifyProgressbarReset TS_RECEIVING_FAILED_MBODY");

                    }
                }

            } else {
                // During video compression no summary is posted. The flag is just cleared for the
                // next batch.
                isCompressingVideo = false;
            }
        }
    }

    public List<Item> getItemCollection() {
        return itemCollection;
    }
    public static void addItemCollection(Item item) {
        Log.d("mgk", "Entered addItemCollection in MobileLink. Item ProtocolInfo: " + item.getProtocolInfo());
        Log.d("mgk", "Entered addItemCollection in MobileLink. Item thumbnail : " + item.getThumbUrl());
        Log.d("mgk", "Entered addItemCollection in MobileLink. Item screenail : " + item.getScreenUrl());
        itemCollection.add(item);
    }

    @Override
    public void gear360FilesDBDeleted() {
        Trace.d(TAG, "===>>mmm gear360FilesDBDeleted");
        if (mProgressDialog != null) {
            Trace.d(TAG, "==>> 360 Camera files delete complete ");
            mProgressDialog.dismiss();
        }
    }

    private void dismissDialogPerform(int dialogId) {
        try {
            // This throws if the id was never shown through showDialog. That is logged and ignored
            // so callers can dismiss unconditionally.
            dismissDialog(dialogId);
        } catch (Exception e) {
            Trace.d(TAG, "Dialog Dismiss not Performed Properly : " + dialogId);
            Trace.d(TAG, "Dialog Error : " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void doAction(int id, String param) {

        Trace.d(TAG, "==> A : DoAction : id : " + id + "  : param : " + param);

        if (deviceController != null) {
            deviceController.doAction(id, param);
        }
        // The flag is cleared even when there is no controller and the action was not sent.
        isMLShutterRequiredActionCalled = false;
    }

    /*
     * This activity hosts the phone and action-cam galleries under two tabs and routes back and menu
     * keys between the galleries, the viewer and the live shutter.
     */

    @SuppressLint("SimpleDateFormat")
    private void itemDBInsert() {
        Trace.d(TAG, "start testDBInsert() item count : " + itemCollection.size());
        // A null selection removes all existing camera rows first, so the table ends up mirroring
        // itemCollection exactly.
        DatabaseManager.deleteForCameraMedia(this, null);
        int i = 0;
        int totalNum = itemCollection.size();

        // Only index 0 is passed to setLastShotURL(). An empty collection leaves the last-shot URL
        // unchanged but still empties the table.
        if (totalNum > 0) {
            Item firstItem = itemCollection.get(0);
            String lastCaptureURL = firstItem.getTitle();
            Trace.d(TAG, "first item : " + lastCaptureURL);
            setLastShotURL(lastCaptureURL);
        }

        for (i = 0; i < totalNum; i++) {
            Item item = itemCollection.get(i);
            int mediatype;
            String ext = PUtils.getExtention(item.getRes());

            // 3: video, 1: image
            if (ext.equalsIgnoreCase("MP4")) {
                mediatype = 3;
            } else {
                mediatype = 1;
            }

            try {
                Trace.d(TAG, "item.getDate(): " + item.getDate());
                // The date is parsed in the default time zone, so "2016-05-01" becomes midnight
                // local time on that day, in epoch milliseconds.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                long adddate = simpleDateFormat.parse(item.getDate()).getTime();
                String res = "";
                // The screen resource falls back to the thumbnail resource when it is null or
                // empty.
                if (item.getScreenRes() == null || item.getScreenRes().equals("")) {
                    res = item.getThumbRes();
                } else {
                    res = item.getScreenRes();
                }

                DatabaseMedia media = new DatabaseMedia(item.getTitle(), item.getRes(),
                        item.getThumbRes(),
                        res, mediatype,
                        item.getSize(),
                        adddate,
                        0, null, item.getId(), null, item.getDirectory());
                Trace.d(TAG,
                        "mgk==> Inserting: Media Title: " + media.getTitle()
                        + "  Media Type: " + media.getMediaType()
                        + "   Media Object Id: " + media.getObjectId()
                        + "   Media dir: " + media.getDirectory());
                DatabaseManager.putForCameraMedia(this, media);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        Trace.d(TAG, "onDestroy()");
        // The static flag is cleared first, so other code stops treating the gallery as alive
        // while teardown runs.
        SAPInstallerActivity.isGalleryAlive = false;
        UpdateGearActivity lUpdate = new UpdateGearActivity();
        lUpdate.forceFullClosedDownload();
        // Unsubscribing happens before the broadcast receivers are unregistered, and only while
        // the controller reports a connection.
        if (upnpController != null && upnpController.isConnected()) {
            Trace.d(TAG, ",onUnsubscribe()");
            onUnsubscribe();
        }
        unregisterBroadcastReceiver();
        if (mNotificationManager != null) {
            // The flag is set just before notifyProgressbarReset(), and only when a notification
            // manager exists.
            IS_ON_Destroy_Called = true;
            notifyProgressbarReset();
        }
        if (BTNotificationManager.getInstance() != null)
            BTNotificationManager.getInstance()
                    .cancelNoti(101);
        notiThread = null;
        BTService.BT_AUTO_CONNECTION = false;
        // The reference is nulled after release, so the lock is released at most once here.
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
        ml_obj = null;
        // Wi-Fi and Wi-Fi Direct scans are stopped before super.onDestroy(), while appclose() runs
        // after it.
        if (CMService.getInstance() != null) {
            CMService.getInstance().wifiScanStop();
            CMService.getInstance().stopWifiDirectScan();
        }
        super.onDestroy();
        if (CMService.getInstance() != null)
            CMService.getInstance().appclose();
        Trace.d(TAG, "onDestroy() finish");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The shared keyDown() gets the first chance at every key; the platform handler runs only
        // when it returns false.
        return keyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        Trace.d(TAG, "onKeyUp(), keyCode = " + keyCode + ", event = " + event.getAction());
        switch (keyCode) {
            // These keys are consumed with no action, and result stays true.
            case KeyEvent.KEYCODE_F:
            case KeyEvent.KEYCODE_J:
            case KeyEvent.KEYCODE_K:
                break;
            case KeyEvent.KEYCODE_ENTER:
                if (menuMoreDialog.isShowing()) {
                    menuMoreDialog.dismiss();
                }
                break;
            default:
                // The menu key toggles the more-menu, which opens only in NORMAL state. Share and
                // delete are hidden when the gallery holds no items. The code after this block
                // still runs for the same key.
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    Trace.d(TAG, "keyCode == 82 [KEYCODE_MENU]");
                    if (menuMoreDialog != null) {
                        if (!menuMoreDialog.isShowing()) {
                            if (selectedTab == Tab.TAB_ACTIONCAM) {
                                if (mGear360Gallery.getState() == GalleryFragment.State.NORMAL) {
                                    if (mGear360Gallery.getChildTotalCount() == 0) {
                                        tv_delete.setVisibility(View.GONE);
                                        tv_share.setVisibility(View.GONE);
                                        tv_change_gallery_column.setVisibility(View.GONE);
                                    } else {
                                        tv_delete.setVisibility(View.VISIBLE);
                                        tv_share.setVisibility(View.VISIBLE);
                                        if (isViewAsDisable) {
                                            tv_change_gallery_column.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    menuMoreDialog.show();
                                }
                            } else {
                                if (mGallery.getState() == GalleryFragment.State.NORMAL) {
                                    if (mGallery.getChildTotalCount() == 0) {
                                        tv_delete.setVisibility(View.GONE);
                                        tv_share.setVisibility(View.GONE);
                                        tv_change_gallery_column.setVisibility(View.GONE);
                                    } else {
                                        tv_delete.setVisibility(View.VISIBLE);
                                        tv_share.setVisibility(View.VISIBLE);
                                        if (isViewAsDisable) {
                                            tv_change_gallery_column.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    menuMoreDialog.show();
                                }
                            }
                        } else {
                            if (menuMoreDialog.isShowing()) {
                                menuMoreDialog.dismiss();
                            }
                        }
                    }

                }
                if (selectedTab == Tab.TAB_ACTIONCAM) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && mGear360Gallery.getState() != GalleryFragment.State.IMAGE_VIEWER) {

                        // This is a one-shot flag that swallows a single back key-up, and it is
                        // reset here.
                        if (mGalleryBackPress) {
                            mGalleryBackPress = false;
                            return result;
                        }
                        Trace.d(TAG, "app gallery activity start back press on key up()");
                        mGear360Gallery.setMenuState(GalleryFragment.MenuState.NORMAL);
                        mActionBar.setDisplayShowTitleEnabled(true);
                        mActionBar.setDisplayHomeAsUpEnabled(false);
                        // The key-up is consumed only when keyUp() handles it. Otherwise it goes
                        // on to super.onKeyUp().
                        if (keyUp(keyCode, event)) {
                            invalidateOptionsMenu();
                            return result;
                        }
                    }
                } else {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && mGallery.getState() != GalleryFragment.State.IMAGE_VIEWER) {

                        if (mGalleryBackPress) {
                            mGalleryBackPress = false;
                            return result;
                        }
                        Trace.d(TAG, "app gallery activity start back press on key up()");
                        mGallery.setMenuState(GalleryFragment.MenuState.NORMAL);
                        mActionBar.setDisplayShowTitleEnabled(true);
                        mActionBar.setDisplayHomeAsUpEnabled(false);
                        if (keyUp(keyCode, event)) {
                            invalidateOptionsMenu();
                            return result;
                        }
                    }
                }
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        Trace.d(TAG, "app gallery activity start onBackPressed()");
        isEditeing = false;
        if (!isDetailsPress) {
            if (this.selectedTab == Tab.TAB_ACTIONCAM) {
                if (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER
                        || mIsRVFLastActivity) {

                    Log.d("state", "prev" + previousState);
                    // When the viewer was opened from multi-select, back returns to multi-select
                    // rather than the normal grid. previousState is static and is cleared once
                    // used.
                    if (previousState == GalleryFragment.State.MULTI_SELECT) {
                        Log.d("state", "Multi Select");
                        if (!mActionBar.isShowing()) {
                            String actionBarDeviceName = getResources()
                                    .getString(
                                            R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
                            mActionBar.setTitle(actionBarDeviceName);
                            mActionBar.show();
                        }
                        mGear360Gallery.setState(previousState);
                        previousState = null;
                        return;

                    }

                    Trace.d(TAG,
                            "onBackPressed, mGear360Gallery.getState() : "
                                    + mGear360Gallery.getState()
                                    + "  mAlbum.getVisibility(): "
                                    + mAlbum.getVisibility());
                    // Back leaves the viewer for the normal grid only while the album view is
                    // hidden. Otherwise control falls through to the live-view handling below.
                    if (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER
                            && mAlbum.getVisibility() != View.VISIBLE) {
                        if (!mActionBar.isShowing()) {
                            String actionBarDeviceName = getResources()
                                    .getString(
                                            R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
                            mActionBar.setTitle(actionBarDeviceName);
                            mActionBar.show();
                        }
                        mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                        findViewById(R.id.lldivider_below_actionbar)
                                .setVisibility(View.VISIBLE);
                        previousState = null;
                        return;
                    }

                    if (mIsRVFLastActivity) {

                        if (BTService.IS_BT_SAP_CONNECTED) {
                            if (upnpController.isConnected()) {

                                // While the ML shutter is running, a stop request is sent to the
                                // camera through doAction() instead of opening a new LiveShutter.
                                if (isMLShutterStart) {
                                    Trace.d(TAG,
                                            "==> A : ML Shutter : ML shutter Running & RVF is Going to Start : isMLShutterStart : "
                                                    + isMLShutterStart);

                                    Trace.d(TAG,
                                            "==> A : ML Shutter : Upnp Controller is Connected : X_CONTROLLER_STATUS_ACTION_ID : Change_Stop_RVF");
                                    String action = "Change_Stop_RVF";
                                    doAction(
                                            51,
                                            action);

                                } else {
                                    int mWaitCount = 0;
                                    // Wait up to 2 seconds for the live shutter to close
                                    while (LiveShutter.isRVFOn) {
                                        // The counter stops at 20, so at most 20 sleeps of 100 ms
                                        // run before giving up. An interrupted sleep is only
                                        // logged and still counts as one step.
                                        if (mWaitCount != 20) {
                                            mWaitCount = mWaitCount + 1;
                                            try {
                                                Trace.d(TAG,
                                                        "==> A : LiveShutter Still Alive.. Please Wait 100ms ... mWaitCount : "
                                                                + mWaitCount);
                                                Thread.sleep(100);
                                            } catch (Exception ex) {
                                                Trace.d(TAG,
                                                        "==> A : Error Occur duting Switching RVF Wait .. Ex : "
                                                                + ex.getMessage());
                                                ex.printStackTrace();
                                            }
                                        } else {
                                            Trace.d(TAG,
                                                    "==> A : LiveShutter Still Alive.. Already Waited 2 Sec ... mWaitCount : "
                                                            + mWaitCount);
                                            break;
                                        }
                                    }
                                    // Below 20 means isRVFOn cleared before the cap, including 0
                                    // when it was never set. At exactly 20 the live shutter is not
                                    // reopened and the gallery stays as it is.
                                    if (mWaitCount < 20) {
                                        Trace.d(TAG,
                                                "==> A : LiveShutter is Dead .. Now Go TO RVF");
                                        // The switching flag and the blank background are set
                                        // before the live shutter starts, so the gallery is
                                        // covered while the other activity comes up.
                                        mIsRVFSwitching = true;
                                        findViewById(R.id.blank_view_bg)
                                                .setVisibility(View.VISIBLE);
                                        if (getActionBar().isShowing()) {
                                            disableShowHideAnimation(getActionBar());
                                            getActionBar().hide();
                                        }

                                        Intent intent = new Intent(this,
                                                LiveShutter.class);
                                        intent.putExtra(
                                                "com.samsung.android.samsunggear360manager.extravalue.default_url_for_ml_rvf",
                                                CMInfo.getInstance()
                                                        .getDescriptionURL());
                                        startActivity(intent);
                                        mGear360Gallery.setQuery(getMLQuery());
                                        // This is cleared only after a successful launch, so a
                                        // later back press in this branch does not start the live
                                        // shutter a second time.
                                        mIsRVFLastActivity = false;
                                        Trace.d(TAG,
                                                "mIsRVFLastActivity Changing: "
                                                        + mIsRVFLastActivity);
                                    } else {
                                        Trace.d(TAG,
                                                "==> A : LiveShutter Still Alive.. Already Waited 2 Sec ... Doesn't Enter into RVF .. mWaitCount : "
                                                        + mWaitCount);
                                    }
                                }
                            } else {
                                startRVF();
                            }

                        } else {

                            // This is a static flag raised before connectLastDevice(), so it
                            // outlives this instance. Here the back press only asks for a
                            // reconnect.
                            isStartRVF = true;
                            connectLastDevice();
                        }

                    } else {
                        mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                        findViewById(R.id.lldivider_below_actionbar)
                                .setVisibility(View.VISIBLE);
                        previousState = null;
                    }
                    // Every path through the action-cam viewer or live-view branch ends here. Back
                    // never reaches finish() from that state.
                    return;

                } else {
                    mGear360Gallery.setMenuState(GalleryFragment.MenuState.NORMAL);
                    findViewById(R.id.lldivider_below_actionbar).setVisibility(
                            View.VISIBLE);

                }
            } else {
                if (mGallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                    Log.d("state", "prev" + previousState);
                    if (previousState == GalleryFragment.State.MULTI_SELECT) {
                        Log.d("state", "Multi Select");
                        mGallery.setState(previousState);
                        previousState = null;
                        return;

                    }
                    mGallery.setState(GalleryFragment.State.NORMAL);
                    findViewById(R.id.lldivider_below_actionbar).setVisibility(
                            View.VISIBLE);
                    previousState = null;
                    return;
                } else {
                    mGallery.setMenuState(GalleryFragment.MenuState.NORMAL);
                    findViewById(R.id.lldivider_below_actionbar).setVisibility(
                            View.VISIBLE);
                }

            }
            // Control reaches this point only when no viewer branch returned. A first back press
            // closes the more-menu, and a later one finishes the activity if
            // isBackPressAvailable() allows it.
            mAlbum.setVisibility(View.GONE);
            if (menuMoreDialog != null && menuMoreDialog.isShowing()) {
                menuMoreDialog.dismiss();
            } else if (isBackPressAvailable()) {
                // The UPnP subscription is dropped before finish(), while the controller is still
                // connected.
                if (upnpController != null
                        && upnpController.isConnected()) {
                    Trace.d(TAG, ",onUnsubscribe()");
                    onUnsubscribe();
                }
                finish();
            }
        } else {
            // While details are shown, back only closes the details dialog and restores both
            // panels. If no dialog exists, the panels are hidden instead. Either way the details
            // flag is cleared.
            if (detailsDialog != null) {
                detailsDialog.dismiss();
                panelVisibility = true;
                ll_top_panel.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_back_expand).setVisibility(View.GONE);
                ll_bottom_panel.setVisibility(View.VISIBLE);
            } else {
                panelVisibility = false;
                ll_top_panel.setVisibility(View.GONE);
                findViewById(R.id.btn_back_expand).setVisibility(View.GONE);
                ll_bottom_panel.setVisibility(View.GONE);
            }
            isDetailsPress = false;
        }
    }

    private void selectPhoneTab() {
        Trace.d(TAG, "selectPhoneTab");
        // The exception is never thrown. It only prints the current call stack to the log.
        Exception exception = new Exception();
        exception.printStackTrace();
        tabPhoneGallery.setShadowLayer(2.f, 0.0f, 0.0f, mShadowColorActive);
        tabActionCamGallery
                .setShadowLayer(2.f, 0.0f, 0.0f, mShadowColorInactive);
        // The phone tab offers delete, and the action-cam tab offers save.
        findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_save).setVisibility(View.GONE);

        selectedTab = Tab.TAB_PHONE;

        // Leaving the action-cam tab clears the live-view return flag, so a back press no longer
        // tries to reopen the live shutter.
        mIsRVFLastActivity = false;
        Trace.d(TAG, "mIsRVFLastActivity Changing: " + mIsRVFLastActivity);
        Utils.hideFragment(this, mGear360Gallery);
        if (mGallery != null) {
            Utils.showFragment(this, mGallery);
        }
        tabPhoneGallery.setSelected(true);
        tabActionCamGallery.setSelected(false);
        if (this.mGallery != null) {
            this.mGallery.setGroupCursorChangeable(true);
            this.mGallery.requeryForGroup();
        }
        invalidateOptionsMenu();
    }

    private void selectGearTab() {
        Trace.d(TAG, "selectGearTab");
        Exception exception = new Exception();
        exception.printStackTrace();
        tabPhoneGallery.setShadowLayer(2.f, 0.0f, 0.0f,
                mShadowColorInactive);
        tabActionCamGallery.setShadowLayer(2.f, 0.0f, 0.0f, mShadowColorActive);
        findViewById(R.id.ll_delete).setVisibility(View.GONE);
        findViewById(R.id.ll_save).setVisibility(View.VISIBLE);
        selectedTab = Tab.TAB_ACTIONCAM;
        if (mGear360Gallery != null)
            mGear360Gallery.requeryForGroup();

        // A pending deleted-from-phone mark on the phone gallery is cleared whenever the
        // action-cam tab is selected.
        if (mGallery.isDownloadFileDeletedFromPhone()) {
            mGallery.setDownloadFileDeletedFromPhone(false);
        }

        Utils.hideFragment(this, mGallery);
        if (mGear360Gallery != null) {
            Utils.showFragment(this, mGear360Gallery);
        }

        tabPhoneGallery.setSelected(false);
        tabActionCamGallery.setSelected(true);
        invalidateOptionsMenu();
    }

    /*
     * Gallery screen that switches between the Gear 360 gallery and the phone gallery. It builds its
     * dialogs by id and adjusts the menu and action bar for the selected tab and that gallery's state.
     */

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Trace.d(TAG, "AppGalleryActivity, onCreateDialog id = " + id);
		switch (id) {
		case 2010: {
			CustomDialog dialog = new CustomDialog(this);
			dialog.setMessage(R.string.SS_NOT_ENOUGH_STORAGE_HEADER_ABB);
			dialog.setCancelable(false);
			dialog.setNeutralButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The dialog cannot be cancelled, so OK is the only way out, and it
							// always unsubscribes first.
							onUnsubscribe();
							dialog.dismiss();
						}
					});
			return dialog;
		}
		case 2011: {
			CustomDialog dialog = new CustomDialog(this);
			dialog.setMessage(R.string.SS_CONNECT);
			dialog.setTitle(R.string.SS_CONNECT);
			dialog.setCancelable(false);
			dialog.setNeutralButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The loading spinner 3001 is dismissed along with this dialog.
							dismissDialog(3001);
							dismissDialog(2011);
						}
					});
			return dialog;
		}

		case 1202: {

			LocationPermissionCustomDialog builder = new LocationPermissionCustomDialog(
					this);

			builder.setMessage(this.getString(
					R.string.MSS_UNABLE_TO_OPEN_PS_TAP_SETTINGS_AND_GO_TO_APP_INFO_MSG, (this
							.getString(R.string.SS_SAMSUNG_GEAR_360_MANAGER_M_APPLICATION_NAME_HEADER))));
			builder.setPositiveButton(getResources().getString(
					R.string.SS_SETTINGS),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// key records the user's choice: true when going to settings,
								// false on cancel. The back key closes the activity without
								// changing it.
								key = true;
								Intent setting = new Intent(
										android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								setting.setData(Uri
										.parse("package:com.samsung.android.samsunggear360manager"));
								// Request code 20 is used only for this app's details page and 21
								// only for the fallback app list, here and in dialog 1203.
								startActivityForResult(setting, 20);

							} catch (ActivityNotFoundException e) {
								// Fall back to the list of installed applications
								Intent setting = new Intent(
										android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
								startActivityForResult(setting, 21);

							}

							dismissDialogPerform(1202);

						}
					});

			builder.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dismissDialogPerform(1202);
							key = false;

							finish();

						}

					});
			// Search is consumed so it does nothing while the dialog is up. Back dismisses the
			// dialog and closes the activity, like cancel.
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
						return true;
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
						dismissDialogPerform(1202);
						finish();
						return true;
					}

					return false;
				}
			});
			return builder;

		}
		case 1203: {

			LocationPermissionCustomDialog builder = new LocationPermissionCustomDialog(
					this);

			builder.setMessage(this.getString(
					R.string.MSS_UNABLE_TO_OPEN_PS_TAP_SETTINGS_AND_GO_TO_APP_INFO_MSG, (this
							.getString(R.string.SS_SAMSUNG_GEAR_360_MANAGER_M_APPLICATION_NAME_HEADER))));

			builder.setPositiveButton(getResources().getString(
					R.string.SS_SETTINGS),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								Intent setting = new Intent(
										android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								setting.setData(Uri
										.parse("package:com.samsung.android.samsunggear360manager"));
								// Unlike dialog 1202, no result is awaited here: the activity
								// finishes right after opening settings. On the fallback path it
								// stays open.
								startActivity(setting);
								dismissDialog(1203);

								finish();

							} catch (ActivityNotFoundException e) {
								// Fall back to the list of installed applications
								Intent setting = new Intent(
										android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
								startActivityForResult(setting, 21);

								dismissDialog(1203);
							}

						}
					});

			builder.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dismissDialog(1203);

							finish();

						}

					});
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
						return true;
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
						dismissDialog(1203);
						finish();
						return true;
					}

					return false;
				}
			});
			return builder;

		}
		case 2014: {
			CustomDialog errorDialog = new CustomDialog(this);

			String firmwareErrorMessage = getString(R.string.SS_A_LENS_OR_SENSOR_ERROR_HAS_OCCURRED);

			errorDialog.setMessage(firmwareErrorMessage);

			errorDialog.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
						}
					});

			return errorDialog;
		}

		case 2012:
			CustomDialog notEnoughSpaceDialog = new CustomDialog(this);

			// Only the Korean locale gets a bold title, built as HTML.
			if (Locale.getDefault().toString().contains("ko_KR")) {
				String value = getResources().getString(
						R.string.SS_NOT_ENOUGH_STORAGE_HEADER_ABB);
				notEnoughSpaceDialog.setTitle(Html.fromHtml("<b>" + value
						+ "</b>"));
			} else {

				notEnoughSpaceDialog
						.setTitle(R.string.SS_NOT_ENOUGH_STORAGE_HEADER_ABB);
			}

			notEnoughSpaceDialog
					.setMessage(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_DEVICE_STORAGE_MSG);
			notEnoughSpaceDialog.setCancelable(true);
			notEnoughSpaceDialog.setNeutralButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			return notEnoughSpaceDialog;

		case 2009: {
			CustomProgressDialog idleProgressDialog = new CustomProgressDialog(
					this);
			String title = getResources().getString(R.string.SS_LOADING_ING);
			idleProgressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			idleProgressDialog.setMessage(title);
			// Not cancelable, unlike spinner 3001, so it stays until code dismisses it.
			idleProgressDialog.setCancelable(false);

			return idleProgressDialog;
		}

		case 3001: {
			CustomProgressDialog dialog = new CustomProgressDialog(this);
			dialog.setCancelable(true);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage(getString(R.string.SS_LOADING_ING));
			return dialog;
		}
		default:
			return super.onCreateDialog(id, args);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.gallery_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Trace.d(TAG, "mgk==> onPrepareOptions menu selectedTab : "
				+ selectedTab + " Gear Tab State : " + mGear360Gallery.getState() + " Phone Tab State : " + mGallery.getState());

		super.onPrepareOptionsMenu(menu);

		// Each tab reads its own fragment's state and copy count, and the two branches mirror each
		// other.
		if (selectedTab == Tab.TAB_ACTIONCAM) {
			int selectedCount = mGear360Gallery.getTotalCopyCount();

			// The case labels are one more than the state's ordinal: 1 NORMAL, 2 MULTI_SELECT, 3
			// IMAGE_VIEWER.
			switch (mGear360Gallery.getState().ordinal() + 1) {
			case 1:

				mActionBar.setDisplayShowTitleEnabled(true);
				mActionBar.setDisplayHomeAsUpEnabled(false);
				findViewById(R.id.rvf_floating_icon)
						.setVisibility(View.VISIBLE);
				if (menuMoreDialog != null)
					menuMoreDialog.dismiss();
				// In this state only the overflow item is kept visible. Every other item is
				// hidden.
				for (int i = 0; i < menu.size(); i++) {
					MenuItem mi = menu.getItem(i);
					if (mi.getItemId() == R.id.menu_3dots) {
						if (!mi.isVisible()) {
							mi.setVisible(true);
							mi.setEnabled(true);
						}

					} else {
						if (mi.isVisible()) {
							mi.setVisible(false);
						}
					}

				}
				if ((mActionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0) {
					mActionBar.setDisplayHomeAsUpEnabled(false);

					String actionBarDeviceName = this.getResources()
							.getString(R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
					mActionBar.setTitle(actionBarDeviceName);
					selectallarea.setVisibility(View.GONE);
				}
				break;
			case 2:
				findViewById(R.id.rvf_floating_icon).setVisibility(View.GONE);

				for (int i = 0; i < menu.size(); i++) {
					MenuItem mi = menu.getItem(i);
					if (mi.getItemId() == R.id.menu_copy
							|| mi.getItemId() == R.id.menu_tv_share
							|| mi.getItemId() == R.id.menu_tv_delete) {
						if (mi.getItemId() != R.id.menu_copy
								&& mi.getItemId() != R.id.menu_tv_share
								&& mi.getItemId() != R.id.menu_tv_delete) {
							if (multiSelectFromCopyToDeviceButton) {
								if (!mi.isVisible()) {
									mi.setVisible(true);
									mi.setVisible(selectedCount > 0);
								}
							} else {
								if (mi.isVisible()) {
									mi.setVisible(false);
								}
							}

						} else {
							// When multi-select was entered from the copy-to-device button, share,
							// copy and delete stay hidden.
							if (multiSelectFromCopyToDeviceButton) {
								if (mi.isVisible()) {
									mi.setVisible(false);
								}
							} else {
								if (!mi.isVisible()) {

									// Which of share or delete shows follows the fragment's menu
									// state, not the item being looped over, so the found item is
									// updated rather than mi. Either one shows only when at least
									// one file is selected.
									if (mGear360Gallery.getMenuState() == GalleryFragment.MenuState.SHARE) {

										MenuItem miShare = menu.findItem(R.id.menu_tv_share);
										miShare.setVisible(selectedCount > 0);
									} else if (mGear360Gallery.getMenuState() == GalleryFragment.MenuState.DELETE) {

										MenuItem miDelete = menu.findItem(R.id.menu_tv_delete);
										miDelete.setVisible(selectedCount > 0);
									} else {
										mi.setVisible(selectedCount > 0);

									}
								}
							}
						}
					} else {
						if (mi.isVisible()) {
							mi.setVisible(false);
						}
					}

				}

				// Clearing home-as-up below makes this test false on the next menu pass, so the
				// selection header is reset once per entry into this state, until something turns
				// home-as-up back on.
				if ((mActionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == ActionBar.DISPLAY_HOME_AS_UP) {
					selectallarea.setVisibility(View.GONE);
					mActionBar.setTitle(null);
					// The title is shown only once initializing has ended.
					mActionBar.setDisplayShowTitleEnabled(!isInitializing);
					mActionBar.setDisplayHomeAsUpEnabled(false);
					cbSelectAll.setChecked(mGear360Gallery.getCheckAll());
				}
				break;
			case 3:
				findViewById(R.id.rvf_floating_icon).setVisibility(View.GONE);
				for (int i = 0; i < menu.size(); i++) {
					MenuItem mi = menu.getItem(i);
					if (mi.getItemId() == R.id.menu_copy) {
						if (!mi.isVisible()) {
							mi.setVisible(true);
							// When copy is made visible, it is enabled only if at least one file
							// counts toward copying.
							mi.setEnabled(selectedCount > 0);
						}
					} else if (mi.getItemId() == R.id.menu_3dots) {
						if (!mi.isVisible()) {
							mi.setVisible(true);
						}
					} else {
						if (mi.isVisible()) {
							mi.setVisible(false);
						}
					}

				}

				if ((mActionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0) {
					mActionBar.setDisplayHomeAsUpEnabled(false);
					selectallarea.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}

		} else {
			// This branch covers every tab other than TAB_ACTIONCAM, which is why copy is still
			// checked against TAB_PHONE below.
			int selectedCount = mGallery.getTotalCopyCount();

			switch (mGallery.getState().ordinal() + 1) {
			case 1:
				mActionBar.setDisplayShowTitleEnabled(true);
				mActionBar.setDisplayHomeAsUpEnabled(false);
				findViewById(R.id.rvf_floating_icon)
						.setVisibility(View.VISIBLE);
				if (menuMoreDialog != null)
					menuMoreDialog.dismiss();
				for (int i = 0; i < menu.size(); i++) {
					MenuItem mi = menu.getItem(i);
					if (mi.getItemId() == R.id.menu_copy) {
						// Copy is never offered on the phone tab in this state.
						if (selectedTab == Tab.TAB_PHONE) {
							mi.setVisible(false);
						} else {
							if (!mi.isVisible()) {
								mi.setVisible(true);

								// With items in the collection, copy is enabled only after
								// initializing ends. With an empty collection, it is enabled only
								// while initializing.
								if (itemCollection.size() > 0) {
									mi.setEnabled(!isInitializing);
								} else {
									mi.setEnabled(isInitializing);

								}

							}
						}
					}

					else if (mi.getItemId() == R.id.menu_gear_vr) {
						if (!mi.isVisible()) {

							// The VR action appears only when the gallery has at least one child
							// and the VR app is installed. This pass never hides it again once
							// shown.
							if (mGallery.getChildTotalCount() > 0
									&& VrUtil.isVrAppInstalled(getApplicationContext())) {
								mi.setVisible(true);
								mi.setEnabled(true);
							}

						}

					} else if (mi.getItemId() == R.id.menu_3dots) {
						if (!mi.isVisible()) {
							mi.setVisible(true);
							mi.setEnabled(true);
						}

					} else {
						if (mi.isVisible()) {
							mi.setVisible(false);
						}
					}

				}
				if ((mActionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0) {
					mActionBar.setDisplayHomeAsUpEnabled(false);

					String actionBarDeviceName = this.getResources()
							.getString(R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
					mActionBar.setTitle(actionBarDeviceName);
					selectallarea.setVisibility(View.GONE);
				}
				break;
			case 2:
				findViewById(R.id.rvf_floating_icon).setVisibility(View.GONE);

				for (int i = 0; i < menu.size(); i++) {
					MenuItem mi = menu.getItem(i);
					if (mi.getItemId() == R.id.menu_tv_delete
							|| mi.getItemId() == R.id.menu_tv_share) {
						if (mi.getItemId() != R.id.menu_tv_delete
								&& mi.getItemId() != R.id.menu_tv_share) {
							if (multiSelectFromCopyToDeviceButton) {
								if (!mi.isVisible()) {
									mi.setVisible(true);
									mi.setVisible(selectedCount > 0);
								}
							} else {
								if (mi.isVisible()) {
									mi.setVisible(false);
								}
							}

						} else {
							if (multiSelectFromCopyToDeviceButton) {
								if (mi.isVisible()) {
									mi.setVisible(false);
								}
							} else {
								if (!mi.isVisible()) {

									if (mGallery.getMenuState() == GalleryFragment.MenuState.SHARE) {

										MenuItem miShare = menu.findItem(R.id.menu_tv_share);
										miShare.setVisible(selectedCount > 0);
									} else if (mGallery.getMenuState() == GalleryFragment.MenuState.DELETE) {

										MenuItem miDelete = menu.findItem(R.id.menu_tv_delete);
										miDelete.setVisible(selectedCount > 0);
									} else {
										mi.setVisible(selectedCount > 0);

									}
								}
							}
						}
					} else {
						if (mi.isVisible()) {
							mi.setVisible(false);
						}
					}

				}

				if ((mActionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == ActionBar.DISPLAY_HOME_AS_UP) {
					selectallarea.setVisibility(View.GONE);
					mActionBar.setTitle(null);
					mActionBar.setDisplayShowTitleEnabled(!isInitializing);
					mActionBar.setDisplayHomeAsUpEnabled(false);
					cbSelectAll.setChecked(mGallery.getCheckAll());
				}
				break;
			case 3:
				findViewById(R.id.rvf_floating_icon).setVisibility(View.GONE);
				for (int i = 0; i < menu.size(); i++) {
					MenuItem mi = menu.getItem(i);
					if (mi.getItemId() == R.id.menu_copy) {
						if (!mi.isVisible()) {
							mi.setVisible(true);
							mi.setEnabled(selectedCount > 0);
						}
					} else if (mi.getItemId() == R.id.menu_3dots) {
						if (!mi.isVisible()) {
							mi.setVisible(true);
						}
					} else {
						if (mi.isVisible()) {
							mi.setVisible(false);
						}
					}

				}

				if ((mActionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0) {
					mActionBar.setDisplayHomeAsUpEnabled(false);
					selectallarea.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}

		}
		// Always true, so the menu is always shown.
		return true;
	}

    /*
     * Gallery screen for the phone and camera tabs. selectedTab decides whether mGallery or
     * mGear360Gallery gets the menu actions.
     */

    /**
     * Shares the checked items, or the item open in the viewer. isConvert is passed on to
     * updateDownloadList and is false for original files.
     */
    void methodMultiShare(boolean isConvert) {
        if (selectedTab == Tab.TAB_ACTIONCAM) {
            // Over 80 checked items, only a toast is shown and the gallery state stays as it is.
            if (mGear360Gallery.getCheckedCount() > 80) {
                Toast.makeText(ml_obj, String.format(getResources().getString(
                        R.string.SS_MAXIMUM_NUMBER_OF_ITEMS_HPD_EXCEEDED), 80), Toast.LENGTH_LONG).show();
                return;
            } else if (mGear360Gallery.getCheckedCount() > 500) {

                Toast.makeText(ml_obj, String.format(getResources().getString(
                        R.string.SS_MAXIMUM_NUMBER_OF_ITEMS_HPD_EXCEEDED), 500), Toast.LENGTH_LONG).show();
                return;
            }

            mGear360Gallery.setCopyToShare(true);
            if (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                if (menuMoreDialog != null)
                    menuMoreDialog.dismiss();
                try {
                    // Shares just the item shown in the viewer. If its download path is null, or
                    // the lookup throws, control falls through to the selection and copy steps
                    // below.
                    String imagePath = mGear360Gallery.getCurrentMediaOnImageViewer().getDownloadFilePath();
                    if (imagePath != null) {
                        mShareList.add(Uri.fromFile(new File(imagePath)));
                        // The argument is true only when Wi-Fi Direct is not connected.
                        shareToInternet(CMService.IS_WIFI_DIRECT_CONNECTED ? false : true);
                        return;
                    }
                } catch (Exception e) {
                    Trace.e(TAG, "==> ML Share: Can't get he Current Item on Image Viewer...");
                    mShareToInternet = true;
                }
            } else if (mGear360Gallery.getState() == GalleryFragment.State.MULTI_SELECT) {
                // isAllDownloaded is read right after this call. When it is true, the selection is
                // shared directly and the gallery goes back to NORMAL, with no copy action sent.
                mGear360Gallery.updateDownloadList(isConvert);
                Trace.d(TAG, "isAllDownloaded : " + isAllDownloaded);
                if (isAllDownloaded) {
                    mShareToInternet = false;
                    mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                    shareToInternet(CMService.IS_WIFI_DIRECT_CONNECTED ? false : true);
                    return;
                }
                // Leaves the flag true for the next call until something clears it again.
                isAllDownloaded = true;
            }
            // Starting from NORMAL, the first tap only opens multi-select so items can be picked.
            // A later tap in MULTI_SELECT sends the copy action with the checked count, at most
            // once while isCopyActionSent is set.
            if (mGear360Gallery.getState() == GalleryFragment.State.NORMAL) {
                mGear360Gallery.setState(GalleryFragment.State.MULTI_SELECT);
                multiSelectFromCopyToDeviceButton = true;
                invalidateOptionsMenu();
            } else {
                multiSelectFromCopyToDeviceButton = false;
                if (!isCopyActionSent) {
                    doAction(4, String.valueOf(mGear360Gallery.getCheckedCount()));
                }
            }
            // True marks the pending copy as a share; menu_copy sets it to false for a plain copy
            // to the device.
            mShareToInternet = true;
        } else {

            // The phone tab shares its selection in one step and then puts both the state and the
            // menu state back to NORMAL, so leftover checks do not carry over.
            if (mGallery.getCheckedCount() > 80) {
                Toast.makeText(ml_obj, String.format(getResources().getString(
                        R.string.SS_MAXIMUM_NUMBER_OF_ITEMS_HPD_EXCEEDED), 80), Toast.LENGTH_LONG).show();

            } else if (mGallery.getCheckedCount() > 500) {
                Toast.makeText(ml_obj, String.format(getResources().getString(
                        R.string.SS_MAXIMUM_NUMBER_OF_ITEMS_HPD_EXCEEDED), 500), Toast.LENGTH_LONG).show();
            } else {
                mGallery.updateDownloadList(isConvert);
                shareToInternet(CMService.IS_WIFI_DIRECT_CONNECTED ? false : true);
                mGallery.setState(GalleryFragment.State.NORMAL);
                mGallery.setMenuState(GalleryFragment.MenuState.NORMAL);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Trace.d(TAG, "start onOptionsItemSelected()");

        switch (item.getItemId()) {

            case android.R.id.home:
                if (selectedTab == Tab.TAB_ACTIONCAM) {
                    // Home unsubscribes only from a NORMAL gallery once initializing is over. In
                    // any other state the event goes on to the superclass.
                    if ((mGear360Gallery.getState() == GalleryFragment.State.NORMAL)
                            && (!isInitializing)) {
                        Trace.d(TAG, ",onUnsubscribe()");
                        onUnsubscribe();
                        return true;
                    }
                } else {
                    if ((mGallery.getState() == GalleryFragment.State.NORMAL)
                            && (!isInitializing)) {
                        onUnsubscribe();
                        return true;
                    }
                }
                break;


            case R.id.menu_gear_vr:
                try {
                    if (getTab() == Tab.TAB_PHONE) {
                        DatabaseMedia mVRmedia = mGallery.getCurrentMedia(0, 0);
                        if (mVRmedia != null) {
                            String mVRfilePath = mVRmedia.getOriginalPath();
                            // Only media types 1 and 3 with a non-null path start the viewer, with
                            // 0 or 1 as the last argument. Other types do nothing.
                            if (mVRmedia.getMediaType() == 1 && mVRfilePath != null) {
                                VrUtil.startGearVR(this, mVRfilePath, 1, 0);
                            } else if (mVRmedia.getMediaType() == 3 && mVRfilePath != null) {
                                VrUtil.startGearVR(this, mVRfilePath, 1, 1);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;


            case R.id.menu_tv_share:
                GalleryFragment.MediaType mMediaType = GalleryFragment.MediaType.NONE;
                if (selectedTab == Tab.TAB_ACTIONCAM)
                    mMediaType = mGear360Gallery.getSelectedMediaType();
                else
                    mMediaType = mGallery.getSelectedMediaType();

                Trace.d(TAG, "Normal Share mMediaType: " + mMediaType);
                boolean doesContainVideo = false;
                doesContainVideo = (mMediaType == GalleryFragment.MediaType.BOTH
                        || mMediaType == GalleryFragment.MediaType.VIDEO) ? true : false;
                Trace.d(TAG, "Normal Share doesContainVideo: " + doesContainVideo);
                // Video or mixed selections first ask whether to send original or compressed
                // files. Image-only selections are shared as originals at once.
                if (doesContainVideo) {
                    mVideoShareDialog = new Dialog(mContext);
                    mVideoShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mVideoShareDialog.setContentView(R.layout.dialog_video_share);
                    TextView mCancelBtn = (TextView) mVideoShareDialog.findViewById(R.id.btn_cancel);
                    TextView mOriginalVideo = (TextView) mVideoShareDialog.findViewById(R.id.tv_original);
                    TextView mConvertedVideo = (TextView) mVideoShareDialog.findViewById(R.id.tv_converted);
                    mCancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            mVideoShareDialog.dismiss();
                        }
                    });
                    mOriginalVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            mVideoShareDialog.dismiss();
                            methodMultiShare(false);
                            GSIMUtil.InsertFeatureItemLog("G022", "Original video", -1L, mContext);
                        }
                    });
                    mConvertedVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            mVideoShareDialog.dismiss();
                            GSIMUtil.InsertFeatureItemLog("G022", "Compressed video", -1L, mContext);
                            if (selectedTab == Tab.TAB_ACTIONCAM) {
                                mShareIconPressedForConvert = true;
                                methodMultiShare(true);
                            } else {
                                // On the phone tab, compressed sharing trims through the handler
                                // instead of going through methodMultiShare, so the 80-item check
                                // is repeated here.
                                if (mGallery.getCheckedCount() > 80) {
                                    Toast.makeText(ml_obj, String.format(getResources().getString(
                                            R.string.SS_MAXIMUM_NUMBER_OF_ITEMS_HPD_EXCEEDED), 80), Toast.LENGTH_LONG).show();
                                } else if (mGallery.getCheckedCount() > 500) {
                                    Toast.makeText(ml_obj, String.format(getResources().getString(
                                            R.string.SS_MAXIMUM_NUMBER_OF_ITEMS_HPD_EXCEEDED), 500), Toast.LENGTH_LONG).show();
                                } else {
                                    mGallery.updateDownloadList(true);
                                    mShareToInternet = true;
                                    mGallery.TrimToShare(handler);
                                }

                            }
                        }
                    });
                    mVideoShareDialog.show();
                } else {
                    methodMultiShare(false);
                }

                // Set as soon as the share starts, before any choice is made in the video dialog,
                // so it is recorded even when the dialog is cancelled.
                if (selectedTab == Tab.TAB_PHONE) {
                    GSIMUtil.state_share_ = GSIMUtil.GSIM_SHARE_STATE.GSIM_SHARE_MOBILE_THUMB;
                } else {
                    GSIMUtil.state_share_ = GSIMUtil.GSIM_SHARE_STATE.GSIM_SHARE_GEAR360_THUMB;
                }
                break;

            case R.id.menu_tv_delete:
                if (selectedTab == Tab.TAB_ACTIONCAM) {
                    mGear360Gallery.delete();
                } else {
                    mGallery.delete();
                }
                break;

            case R.id.menu_copy:
                if (menuMoreDialog != null)
                    menuMoreDialog.dismiss();
                // A false value marks a plain copy, as against a share. On the phone tab this item
                // only closes the more menu.
                mShareToInternet = false;
                if (selectedTab == Tab.TAB_ACTIONCAM) {
                    if (mGear360Gallery.getState() == GalleryFragment.State.NORMAL) {
                        mGear360Gallery.setState(GalleryFragment.State.MULTI_SELECT);
                        multiSelectFromCopyToDeviceButton = true;
                        invalidateOptionsMenu();
                    } else {
                        multiSelectFromCopyToDeviceButton = false;
                        if (!isCopyActionSent) {
                            doAction(4, String.valueOf(mGear360Gallery.getCheckedCount()));
                        }
                    }
                }
                break;


            // Sends the copy action for the current checked count unless one is already sent, then
            // leaves copy-to-device mode and rebuilds the options menu.
            case R.id.menu_done:
                if (selectedTab == Tab.TAB_ACTIONCAM) {
                    if (!isCopyActionSent) {
                        doAction(4, String.valueOf(mGear360Gallery.getCheckedCount()));
                    }
                } else {
                    if (!isCopyActionSent) {
                        doAction(4, String.valueOf(mGallery.getCheckedCount()));
                    }
                }
                multiSelectFromCopyToDeviceButton = false;
                invalidateOptionsMenu();
                break;


            case R.id.menu_3dots:

                // The dialog is reused, so every row's visibility is set again on each open. Move
                // and copy start hidden.
                if (menuMoreDialog != null) {
                    tv_move.setVisibility(View.GONE);
                    tv_copy.setVisibility(View.GONE);

                    if (BTService.IS_BT_SAP_CONNECTED) {
                        tv_Disconnect.setVisibility(View.VISIBLE);
                        tv_Connect.setVisibility(View.GONE);
                    } else {
                        tv_Disconnect.setVisibility(View.GONE);
                        tv_Connect.setVisibility(View.VISIBLE);
                    }
                    tv_new_connect.setVisibility(View.VISIBLE);
                    tv_settings.setVisibility(View.VISIBLE);

                    if (selectedTab == Tab.TAB_PHONE) {
                        // An empty gallery hides delete, share and the column switch.
                        if (mGallery.getChildTotalCount() == 0) {
                            tv_delete.setVisibility(View.GONE);
                            tv_share.setVisibility(View.GONE);
                            tv_change_gallery_column.setVisibility(View.GONE);
                        } else {
                            tv_delete.setVisibility(View.VISIBLE);
                            tv_share.setVisibility(View.VISIBLE);
                            if (isViewAsDisable) {
                                tv_change_gallery_column.setVisibility(View.VISIBLE);
                            }
                        }

                        // Multi-select on the phone tab shows only move and copy and hides the
                        // rest.
                        if (mGallery.getState() == GalleryFragment.State.MULTI_SELECT) {
                            tv_move.setVisibility(View.VISIBLE);
                            tv_copy.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.GONE);
                            tv_share.setVisibility(View.GONE);
                            tv_connect.setVisibility(View.GONE);
                            tv_Disconnect.setVisibility(View.GONE);
                            tv_new_connect.setVisibility(View.GONE);
                            tv_settings.setVisibility(View.GONE);
                            tv_change_gallery_column.setVisibility(View.GONE);
                        }
                    } else if (selectedTab == Tab.TAB_ACTIONCAM) {
                        if (mGear360Gallery.getChildTotalCount() == 0) {
                            tv_delete.setVisibility(View.GONE);
                            tv_share.setVisibility(View.GONE);
                            tv_change_gallery_column.setVisibility(View.GONE);
                        } else {
                            tv_delete.setVisibility(View.VISIBLE);
                            tv_share.setVisibility(View.VISIBLE);
                            if (isViewAsDisable) {
                                tv_change_gallery_column.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    menuMoreDialog.show();
                }
                break;
        }
        // Every case reaches the superclass, including handled ones. Only home returns true on its
        // own, and only after it unsubscribes.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Decodes the file, raising the sample size after each OutOfMemoryError until it exceeds 32.
     *
     * @param pathName path of the image file
     * @return the decoded bitmap, or null if decoding did not succeed
     */
    public static Bitmap decodeFile(String pathName) {
        Bitmap returnBitmap = null;
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        // BitmapFactory treats an inSampleSize of 0 or 1 as full size, so the first two attempts
        // decode at full resolution. Larger values are rounded down to a power of two by the
        // decoder, so 3 behaves like 2 and 5 to 7 like 4. In all, 33 attempts are made, for sizes
        // 0 through 32.
        bmpOptions.inSampleSize = 0;
        while (bmpOptions.inSampleSize <= 32) {
            try {
                returnBitmap = BitmapFactory.decodeFile(pathName, bmpOptions);
                Trace.d(Trace.Tag.COMMON, "Decoded successfully for sampleSize " + bmpOptions.inSampleSize);
                // Leaves on the first call that does not throw, even when decodeFile returns null
                // for an unreadable file. Only OutOfMemoryError leads to a retry.
                break;
            } catch (OutOfMemoryError outOfMemoryError) {
                // If an OutOfMemoryError occurred, we continue the loop with the next inSampleSize value
                Trace.e(Trace.Tag.COMMON, "outOfMemoryError while reading file for sampleSize "
                        + bmpOptions.inSampleSize + " retrying with higher value");
                bmpOptions.inSampleSize++;
            }
        }
        return returnBitmap;
    }

    public void initializeDetailsDialog() {
        detailsDialog = new Dialog(mActivity);
        new CustomEditText(mContext);
        int width = 0;
        int height = 0;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (android.os.Build.VERSION.SDK_INT > 8) {
            width = (wm).getDefaultDisplay().getWidth();
            height = (wm).getDefaultDisplay().getHeight();
        } else {

            Point size = new Point();
            (wm).getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(detailsDialog.getWindow().getAttributes());
        // The dialog is sized to the full display, copying the window's other attributes.
        lp.width = width;
        lp.height = height;

        // requestFeature must run before setContentView, or the window rejects the feature.
        detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        detailsDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
        detailsDialog.setContentView(R.layout.activity_details);
        detailsDialog.getWindow().setLayout(lp.width, lp.height);

        try {
            // If map setup throws, the dialog is still usable, and mInitializedMap records that no
            // map is ready.
            initializeMap();
        } catch (Exception e) {
            this.mInitializedMap = false;
            e.printStackTrace();
        }
    }

    /**
     * Returns the ORIENTATION column of the first row as a string, or "" when the query returns no
     * cursor or no rows. Exceptions from the query reach the caller.
     */
    public String getorienTation(Context context, Uri imageUri) {
        String orientation = "";

        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.ImageColumns.ORIENTATION};
            cursor = context.getContentResolver().query(imageUri, proj, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    orientation = cursor.getString(0);
                }
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return orientation;
    }

	/**
	 * Fills the details dialog for the item at imagePath and wires its buttons and back key.
	 * Nothing is shown while imagePath is null.
	 */
	public void showDetailsDialog() {

		Trace.d(TAG, "showDetailsDialog, imagePath: " + imagePath);

		isSave = false;
		isDetailsPress = true;
		if (imagePath != null) {
			// for enable disable google map details in details
			if (selectedTab == Tab.TAB_ACTIONCAM) {
				this.setMediaInformation(mediaTitle, mMediaDirectory);
				detailsDialog.findViewById(R.id.ll_btn_edit).setVisibility(View.GONE);
			} else {
				detailsDialog.findViewById(R.id.ll_btn_edit).setVisibility(View.VISIBLE);
			}

			TextView title = (TextView) detailsDialog
					.findViewById(R.id.title);
			title.setText( mContext.getResources().getText(
					R.string.TS_TITLE_NPBODY )
					+ ":" );

			TextView size = (TextView) detailsDialog.findViewById(R.id.size);
			size.setText( mContext.getResources().getText( R.string.SS_SIZE )
					+ ":" );

			TextView resolution = (TextView) detailsDialog
					.findViewById(R.id.resolution);
			resolution.setText( mContext.getResources().getText(
					R.string.SS_RESOLUTION )
					+ ":" );

			TextView orientation = (TextView) detailsDialog
					.findViewById(R.id.orientation);
			orientation
			.setText( mContext.getResources().getText(
					R.string.SS_ORIENTATION_M_ROTATION )
					+ ":" );

			TextView path = (TextView) detailsDialog.findViewById(R.id.path);
			path.setText( mContext.getResources().getText( R.string.SS_PATH )
					+ ":" );

			tv_loc = (TextView) detailsDialog
					.findViewById(R.id.tv_no_location);
			tv_loc.setSingleLine(false);

			detailsDialog.show();
			File f = new File(imagePath);

			TextView mDateTaken = (TextView) detailsDialog
					.findViewById(R.id.tv_date);
			TextView mTitle = (TextView) detailsDialog.findViewById(R.id.tv_title);
			TextView mSize = (TextView) detailsDialog.findViewById(R.id.tv_size);
			TextView mResolution = (TextView) detailsDialog.findViewById(R.id.tv_res);
			TextView mPath = (TextView) detailsDialog.findViewById(R.id.tv_path);
			TextView mOrientation = (TextView) detailsDialog
					.findViewById(R.id.tv_orientation);

			TextView mType = (TextView) detailsDialog.findViewById(R.id.tv_type);

			googleLayout =  (LinearLayout) detailsDialog.findViewById(R.id.googleLayout);

			sv = (ScrollView) detailsDialog.findViewById(R.id.scroll_view);

			LinearLayout mllDetailsOrientation = (LinearLayout) detailsDialog
					.findViewById(R.id.ll_details_orientation);

			//setting Values

			mDateTaken.setText(mediaTakenDate);

			if (selectedTab == Tab.TAB_ACTIONCAM) {

				// mediaType is overwritten with an extension, and the later checks test for ".mp4"
				// and ".jpg". A second call leaves the extension as it is, because it matches
				// neither numeric code.
				if (mediaType.equals(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + "")) { 
					mediaType = ".mp4";
				} else if (mediaType.equals(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + "")) {
					mediaType = ".jpg";
				}
				mTitle.setText(mediaTitle+mediaType);

				// Maps the stored code to degrees: 1→0, 3→180, 8→90, 6→270. Any other value shows
				// 0.
				if (mediaOrientation.equals("1")){
					mediaOrientation = "0";
				} else if (mediaOrientation.equals("3")){
					mediaOrientation = "180";
				} else if (mediaOrientation.equals("8")) {
					mediaOrientation = "90";
				} else if (mediaOrientation.equals("6")) {
					mediaOrientation = "270";
				} else {
					mediaOrientation = "0";
				}

				// 0x00B0 is the degree sign, so 90 shows as "90°".
				mOrientation.setText(mediaOrientation + ((char) 0x00B0) );
			} else {

				if (mediaType.equals(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + "")) { 
					mediaType = ".mp4";
				} else if (mediaType.equals(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + "")) {
					mediaType = ".jpg";
				}
				Uri mUri = getContentUriForFilePath(imagePath, mContext);
				mTitle.setText(getFileName(mContext, mUri)+mediaType);


				// Only images are asked for an orientation. Videos show 0, and their orientation
				// row is hidden below.
				String orientationValue = "0";
				if(media.getMediaType() == Files.FileColumns.MEDIA_TYPE_IMAGE){
					orientationValue = getorienTation(mContext,
							mUri);
					if (orientationValue == null) {
						orientationValue = "0";
					}
				}

				mOrientation.setText(orientationValue
						+ ((char) 0x00B0));
			}


			// A type that is neither extension leaves the row's visibility unchanged.
			if (mediaType.equals(".mp4")){
				mllDetailsOrientation.setVisibility(View.GONE);
			} else if (mediaType.equals(".jpg")){
				mllDetailsOrientation.setVisibility(View.VISIBLE);
			}


			mSize.setText(mediaSize + " MB");

			if (selectedTab == Tab.TAB_ACTIONCAM) {
				// Keeps everything up to and including the last slash, so "/100/a.jpg" shows as
				// "/DCIM/100/". A path with no slash gives "" before the prefix.
				mPath.setText("/DCIM"+mMediaDirectory.substring(0,mMediaDirectory.lastIndexOf("/")+1));
			}
			else{
				// "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM/".
				mPath.setText(mediaPath.substring(0,mediaPath.lastIndexOf("/")+1));
			}

			mType.setText(mediaType);
			Log.d("detailsMediaType :", mediaType);

			if (selectedTab == Tab.TAB_ACTIONCAM) {
				mResolution.setText(mediaResolution);
			} else if(media.getMediaType() == Files.FileColumns.MEDIA_TYPE_VIDEO){

				MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
				metaRetriever.setDataSource(imagePath);
				String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
				String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH );
				try {
					metaRetriever.release();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Equal sides count as wide, so 1920 X 1920 sets ResWidthHeight to true.
				mResolution.setText(width + " X " + height);

				// For Resolution Width >= Height (True (Panorama) Resolution Width < Height (False)
				if (Integer.parseInt(width) >= Integer.parseInt(height) ) {
					ResWidthHeight = true;
				}
				else
				{
					ResWidthHeight = false;
				}

			} else {
				mResolution.setText(bitmapW + " X " + bitmapH);
				// For Resolution Width >= Height (True (Panorama) Resolution Width < Height (False)
				if (bitmapW >= bitmapH) {
					ResWidthHeight = true;
				}
				else {
					ResWidthHeight = false;
				}
			}


			// for enable disable google map details in details
			detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.VISIBLE);
			detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
			detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
			detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(Color.TRANSPARENT);

			googleMapVisibilityMethod();
			detailsDialog.setTitle(null);

			detailsDialog.findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					detailsIconPressed = false;
					detailsDialog.dismiss();

					panelVisibility = true;
					// for enable disable top Panel 
					ll_top_panel.setVisibility(View.VISIBLE);
					findViewById(R.id.btn_back_expand).setVisibility(View.GONE);
					// for enable disable bottom Panel 
					ll_bottom_panel.setVisibility(View.VISIBLE);
					isDetailsPress = false;
				}
			});

			detailsDialog.findViewById(R.id.ll_btn_edit).setOnClickListener (new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any exception from the edit handler is printed, and the dialog stays open.
					try {
						detailsEditClick();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			detailsDialog.findViewById(R.id.btn_save).setOnClickListener (new OnClickListener() {
				@Override
				public void onClick(View v) {

					detailsSaveClick();
				}
			});
			detailsDialog.findViewById(R.id.btn_cancel).setOnClickListener (new OnClickListener() {
				@Override
				public void onClick(View v) {

					detailsCancelClick();
				}
			});

			detailsDialog.findViewById(R.id.btn_add).setOnClickListener (new OnClickListener() {
				@Override
				public void onClick(View v) {

					// The map screen needs Google Play Services. Without them only a toast is
					// shown.
					if (GooglePlayServicesUtil
							.isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS) {

						// Cancel stays disabled while the map activity is open.
						detailsDialog.findViewById(R.id.btn_cancel).setEnabled(false);
						String str[] = getLongitudeLatitude(mContext,getContentUriForFilePath(imagePath, mContext), mPrevAddress);
						// Both strings must be non-empty before parseDouble. Otherwise the shared
						// values get -999.
						if (str[0] != null && str[1] != null && !str[0].equals("") && !str[1].equals("")) {
							mLatitude = Double.parseDouble(str[0]);
							mLongitude = Double.parseDouble(str[1]);
							mLatitudeValue = mLatitude;
							mLongitudeValue = mLongitude;
						} else {
							mLatitudeValue = -999;
							mLongitudeValue = -999;
						}

						isEditeing = false;
						Intent intent = new Intent(AppGalleryActivity.this, GoogleMapActivity.class);
						// The picked location comes back to onActivityResult under request code
						// 777.
						startActivityForResult(intent, 777);
					} else {
						Toast.makeText(mContext, "Google map not supported.",
								Toast.LENGTH_LONG).show();
					}

				}
			});

			detailsDialog.findViewById(R.id.btn_sub).setOnClickListener (new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Clears the location and marks it edited. Save is enabled and its text turned
					// white so the removal can be stored.
					mLatitude = -999;
					mLongitude = -999;
					locationEdited = true;
					detailsDialog.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
					TextView tv = (TextView) detailsDialog.findViewById(R.id.tv_no_location);
					tv.setText(R.string.SS_NO_LOCATION_INFORMATION_ABB);

					// for enable disable google map details in details
					detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.GONE);
					detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
					detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
					detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(Color.TRANSPARENT);

					isEditeing = true;

					detailsDialog.findViewById(R.id.btn_save).setEnabled(true);
					mIsDetailsEdited = false;
					TextView cancel = (TextView) detailsDialog.findViewById(R.id.btn_save);
					cancel.setTextColor(Color.parseColor("#ffffff"));

				}
			});

			// The listener checks no key action, so the down and up events of one back press both
			// arrive here.
			detailsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(
						DialogInterface dialog,
						int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						if (mEditTextLongClicked) {
							mEditTextLongClicked = false;
						}
						// Scrolls up by 57 times scale, rounded to the nearest pixel. With scale
						// 2.0 that is 114 px.
						sv.scrollTo(0, (sv.getTop() - (int) (57
								* scale + 0.5f)));
						// Unsaved edits ask for confirmation through dialog 111 instead of leaving
						// edit mode.
						if  (isEditbuttonPressed && detailsDialog.findViewById(R.id.btn_save).isEnabled()){
							showDialog(111);
							return true;
						} else {
							// Leaves edit mode and restores the read-only details layout, but
							// keeps the dialog open.
							if  (isEditbuttonPressed) {

								if (editTitle != null) {
									if (editTitle.isCursorVisible()) {
									}
								}
								detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
								tv_loc.setSingleLine(false);
								detailsDialog.findViewById(R.id.tv_type).setVisibility(View.GONE);

								// for enable disable google map details in details
								detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
								detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
								detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
								detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(Color.TRANSPARENT);

								detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.GONE);
								detailsDialog.findViewById(R.id.rl_details).setVisibility(View.VISIBLE);
								detailsDialog.findViewById(R.id.edit_title).setVisibility(View.GONE);

								TextView title = (TextView) detailsDialog.findViewById(R.id.tv_title);
								title.setVisibility(View.VISIBLE);

								isEditbuttonPressed = false;

								// Makes the next back event skip the close branch, so one press
								// does not both leave edit mode and dismiss the dialog.
								calledOnetime = true;

								titleEdited = false;
								locationEdited = false;

								return true;
							} else {
								// Closes the dialog and shows the top and bottom panels again,
								// unless the previous event already left edit mode.
								if (!calledOnetime) {
									isEditeing = false;
									panelVisibility = true;
									// for enable disable top Panel 
									ll_top_panel.setVisibility(View.VISIBLE);
									findViewById(R.id.btn_back_expand).setVisibility(View.GONE);
									// for enable disable bottom Panel 
									ll_bottom_panel.setVisibility(View.VISIBLE);
									isDetailsPress = false;
									detailsDialog.dismiss();
									detailsIconPressed = false;
								}

								calledOnetime = false;

								// Returning false lets the dialog's own back handling run.
								return false;
							}

						}

					}
					return false;
				}
			});

		}

	}

	/**
	 * Returns the address lines of the first geocoder match, joined with ", ", and sets
	 * mSymbolicAddress as a side effect. On an empty list or any exception it returns what was
	 * joined so far, often "", and mSymbolicAddress stays null.
	 */
	public String getAdress(double mLatitude, double mLongitude){
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		String result = "";
		mSymbolicAddress = null;
		try {
			List<Address> addressList = geocoder.getFromLocation(
					mLatitude, mLongitude, 1);
			// The loop has no bound. It stops only when getAddressLine returns null past the last
			// index.
			for (int i=0;;i++) {
				String s = addressList.get(0).getAddressLine(i);
				// Lines "A" and "B" give "A, B". The separator is skipped before index 0.
				if (s == null) {

					Address address = addressList.get(0);
					String city = null;
					String str_state = null;
					String str_country = null;
					String str_code = null;
					String str_locality = null;
					String str_sublocality = null;
					String str_unknown = null;

					city = address.getLocality();
					str_state = address.getAdminArea();
					str_country = address.getCountryName();
					str_code = address.getPostalCode();
					str_locality = address.getLocality();
					str_sublocality = address.getSubLocality();

					// Nine fields separated by "|": country, state, city, locality, sublocality,
					// postal code, then three unset fields. String concatenation writes every null
					// field as the text "null".
					mSymbolicAddress = str_country + "|" + str_state + "|"
							+ city + "|" + str_locality + "|" + str_sublocality
							+ "|" + str_code + "|" + str_unknown + "|"
							+ str_unknown + "|" + str_unknown;
					Trace.d(TAG, 
							"dev.user mSymbolicAddress : [" + mSymbolicAddress + "]");
					break;
				} else if (i != 0) {
					result += ", ";
				}
				result += s;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ImagePlayer360Activity", "getAdress(): exception: " + e.toString());
		} 
		Log.d("ImagePlayer360Activity", "getAdress(): result: " + result);
		return result;
	}

	/**
	 * Resolves a fixed host name off the UI thread; the result stands in for internet access
	 * before a reverse address lookup.
	 */
	public static class GetInternetStatus extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {

			Boolean reachable = false;

			try {

				// Yields true whenever the name resolves; any failure, including no network or no
				// DNS, falls to the catch and yields false.
				reachable = InetAddress.getByName("google.com").equals("") ? false : true;
			} catch (Exception e) {
				reachable = false;
			}

			return reachable;
		}

	}

	/**
	 * Fills the details dialog's location row: hides the map when there are no coordinates,
	 * otherwise shows a street address or raw coordinates and a static marker preview.
	 */
	public void googleMapVisibilityMethod() {
		String[] latLong = new String[2];
		if (selectedTab == Tab.TAB_ACTIONCAM) {
			latLong[0] = locationLat;
			latLong[1] = locationLongi;
		} else {
			mPrevAddress = null;
			latLong = getLongitudeLatitude(mContext, getContentUriForFilePath(imagePath, mContext), mPrevAddress);
		}

		// Missing or empty coordinates mean no location, so the map is hidden and only the
		// no-location text is shown.
		if (latLong[0] == null || latLong[1] == null || latLong[0].equals("") || latLong[1].equals("")) {
			detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.GONE);
			((TextView) detailsDialog.findViewById(R.id.tv_no_location)).setText(getResources().getString(R.string.SS_NO_LOCATION_INFORMATION_ABB));
			return;
		}
		mLatitude = Double.parseDouble(latLong[0]);
		mLongitude = Double.parseDouble(latLong[1]);
		// 0,0 counts as no location and becomes the -999 sentinel that the rest of the class
		// checks.
		if (mLatitude == 0 && mLongitude == 0) {
			mLatitude = -999;
			mLongitude = -999;
		}
		mLatitudeValue = mLatitude;
		mLongitudeValue = mLongitude;
		if (mLatitude == -999 || mLongitude == -999) {
			detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.GONE);
			((TextView) detailsDialog.findViewById(R.id.tv_no_location)).setText(getResources().getString(R.string.SS_NO_LOCATION_INFORMATION_ABB));
			if (selectedTab == Tab.TAB_PHONE && mPrevAddress != null)
				setLatLong(getContentUriForFilePath(imagePath, mContext), imagePath, mLongitude, mLatitude, mSymbolicAddress, mContext);
			return;
		}

		detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.VISIBLE);
		googleMap.clear();

		// Cleared before each lookup so a symbolic address from a previous item is not written
		// with these coordinates.
		mSymbolicAddress = null;
		// The lookup and the address both wait on the network, so they run in the background and
		// the coordinates are shown until an address comes.
		final double latitude = mLatitude;
		final double longitude = mLongitude;
		final String path = imagePath;
		new GetInternetStatus() {
			private String mAddress = "";
			private String symbolicAddress;

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean isInternetAvailable = super.doInBackground(params);
				if (isInternetAvailable) {
					mAddress = getAdress(latitude, longitude);
					symbolicAddress = mSymbolicAddress;
				}
				return isInternetAvailable;
			}

			@Override
			protected void onPostExecute(Boolean isInternetAvailable) {
				// An item or location changed meanwhile keeps its own text and symbolic address.
				if (isInternetAvailable && mAddress.length() > 0 && TextUtils.equals(path, imagePath) && latitude == mLatitude && longitude == mLongitude) {
					mSymbolicAddress = symbolicAddress;
					((TextView) detailsDialog.findViewById(R.id.tv_no_location)).setText(mAddress);
					if (selectedTab == Tab.TAB_PHONE && mPrevAddress == null)
						setLatLong(getContentUriForFilePath(imagePath, mContext), imagePath, mLongitude, mLatitude, mSymbolicAddress, mContext);
				}
			}
		}.execute();
		((TextView) detailsDialog.findViewById(R.id.tv_no_location)).setText("( " + String.format("%.4f", mLatitude) + " , " + String.format("%.4f", mLongitude) + " )");
		// create marker
		MarkerOptions marker = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));
		float scale = mContext.getResources().getDisplayMetrics().density;
		Bitmap ob = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.gallery_info_list_ic_marker);
		// 24dp to pixels, rounded to nearest; at density 3.0 this is 72 x 72.
		Bitmap obm = Bitmap.createScaledBitmap(ob, (int) (24 * scale + 0.5f), (int) (24 * scale + 0.5f), true);
		Canvas canvas = new Canvas(obm);
		Paint paint = new Paint();
		// SRC_ATOP tints only the icon's existing pixels and keeps its transparent areas, so
		// redrawing the bitmap onto itself recolours it in place.
		paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#f9a825"), PorterDuff.Mode.SRC_ATOP));
		canvas.drawBitmap(obm, 0, 0, paint);
		marker.icon(BitmapDescriptorFactory.fromBitmap(obm));
		googleMap.addMarker(marker);
		CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(mLatitude, mLongitude)).zoom(15).build();
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		// Every gesture and control is turned off so the map works as a static preview; taps reach
		// only the click listeners set in initializeMap.
		googleMap.setBuildingsEnabled(false);
		googleMap.setMyLocationEnabled(false);
		googleMap.setIndoorEnabled(false);
		googleMap.getUiSettings().setAllGesturesEnabled(false);
		googleMap.getUiSettings().setCompassEnabled(false);
		googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
		googleMap.getUiSettings().setMapToolbarEnabled(false);
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		googleMap.getUiSettings().setRotateGesturesEnabled(false);
		googleMap.getUiSettings().setTiltGesturesEnabled(false);
		googleMap.getUiSettings().setScrollGesturesEnabled(false);
		googleMap.getUiSettings().setZoomControlsEnabled(false);
		googleMap.getUiSettings().setZoomGesturesEnabled(false);
	}

	private void initializeMap() {
		// Without Play Services, mInitializedMap is left unset and no listeners are attached.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS)
			return;
		System.gc();

		((MapFragment) getFragmentManager().findFragmentById(R.id.mappp)).getMap().clear();
		if (googleMap == null) {
			// try to obtain the map from the MapFragment
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.mappp)).getMap();
			// Check if we were successful in obtaining the map.
			if (googleMap == null) {
				Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		mInitializedMap = true;
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		googleMap.setBuildingsEnabled(false);
		googleMap.setMyLocationEnabled(false);
		googleMap.setIndoorEnabled(false);
		googleMap.getUiSettings().setAllGesturesEnabled(false);
		googleMap.getUiSettings().setCompassEnabled(false);
		googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
		googleMap.getUiSettings().setMapToolbarEnabled(false);
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		googleMap.getUiSettings().setRotateGesturesEnabled(false);
		googleMap.getUiSettings().setTiltGesturesEnabled(false);
		googleMap.getUiSettings().setScrollGesturesEnabled(false);
		googleMap.getUiSettings().setZoomControlsEnabled(false);
		googleMap.getUiSettings().setZoomGesturesEnabled(false);
		// In edit mode a map tap opens GoogleMapActivity with request code 777. The stored
		// coordinates are reloaded first, and -999 marks none.
		googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng arg0) {
				Trace.d(TAG, "alex map clicked");
				// Cancel stays disabled once the map has been tapped.
				detailsDialog.findViewById(R.id.btn_cancel).setEnabled(false);

				String[] latLong = getLongitudeLatitude(mContext, getContentUriForFilePath(imagePath, mContext), mPrevAddress);

				if (latLong[0] == null || latLong[1] == null || latLong[0].equals("") || latLong[1].equals("")) {
					mLatitudeValue = -999;
					mLongitudeValue = -999;
				} else {
					mLatitude = Double.parseDouble(latLong[0]);
					mLongitude = Double.parseDouble(latLong[1]);
					mLatitudeValue = mLatitude;
					mLongitudeValue = mLongitude;
				}
				isEditeing = false;
				if (isEditbuttonPressed) {
					Trace.d(TAG, "alex map clicked intent call");
					Intent intent = new Intent(AppGalleryActivity.this, GoogleMapActivity.class);
					startActivityForResult(intent, 777);
				}
			}
		});
		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker arg0) {
				Trace.d(TAG, "alex map clicked on marker");
				detailsDialog.findViewById(R.id.btn_cancel).setEnabled(false);

				String[] latLong = getLongitudeLatitude(mContext, getContentUriForFilePath(imagePath, mContext), mPrevAddress);
				if (latLong[0] == null || latLong[1] == null || latLong[0].equals("") || latLong[1].equals("")) {
					mLatitudeValue = -999;
					mLongitudeValue = -999;
				} else {
					mLatitude = Double.parseDouble(latLong[0]);
					mLongitude = Double.parseDouble(latLong[1]);
					mLatitudeValue = mLatitude;
					mLongitudeValue = mLongitude;
				}
				isEditeing = false;
				if (isEditbuttonPressed) {
					Trace.d(TAG, "alex map clicked intent call on marker");
					Intent intent = new Intent(AppGalleryActivity.this, GoogleMapActivity.class);
					startActivityForResult(intent, 777);
				}
				// Returning false lets the map run its default marker handling as well.
				return false;
			}
		});

	}

	/**
	 * Leaves edit mode and commits pending edits, the rename first and then the location. Does
	 * nothing while the dialog or title field is absent.
	 */
	public void detailsSaveClick() {
		if (detailsDialog == null || editTitle == null) {

		} else {
			detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);

			tv_loc.setSingleLine(false);
			if (imgResChanged == true) {
				imgResChanged = false;
				if (selectedTab == Tab.TAB_PHONE) {
					mGallery.setImageViewerLayoutMarginPrevious();
				} else if (selectedTab == Tab.TAB_ACTIONCAM) {
					mGear360Gallery.setImageViewerLayoutMarginPrevious();
				}

			}

			if (mEditTextLongClicked) {
				mEditTextLongClicked = false;
			}

			if (mEditTextClicked) {
				mEditTextClicked = false;
			}

			editTitle.isCursorVisible();
			// 57dp in pixels, rounded; with scale 2.0 the view scrolls to 114 px above its top.
			sv.scrollTo(0, sv.getTop() - (int) (57 * scale + 0.5f));
			detailsDialog.findViewById(R.id.tv_type).setVisibility(View.GONE);
			isSave = true;
			isEditbuttonPressed = false;
			detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
			isEditeing = false;
			detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
			detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
			detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
			detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(Color.TRANSPARENT);
			detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.GONE);
			detailsDialog.findViewById(R.id.rl_details).setVisibility(View.VISIBLE);
			detailsDialog.findViewById(R.id.edit_title).setVisibility(View.GONE);
			((TextView) detailsDialog.findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);
			boolean c = true;
			String filename = ((EditText) detailsDialog.findViewById(R.id.edit_title)).getText().toString();
			// With an empty title neither the rename nor the location change is written, though
			// the edit flags are still cleared below.
			if (filename == null || filename.isEmpty()) {
			} else {
				if (titleEdited) {
					// c gates the location write: false while a rename is pending, true again only
					// after the provider accepts the new name. A title of only spaces leaves it
					// false.
					c = false;

					// Extension including its dot, e.g. "/x/a.jpg" gives ".jpg".
					String mediaType = imagePath.substring(imagePath.lastIndexOf("."));
					// The renamed file goes to the default storage folder, not the file's current
					// one, e.g. title "trip" gives "<storage>/trip.jpg".
					String downloadFileName = PUtils.getDefaultStorage() + "/" + filename + mediaType;

					if (filename.trim().isEmpty()) {
					} else {
						// The provider entry is renamed before the file. On refusal the dialog
						// returns to edit mode and the edit flags stay set.
						if (!setFileName(getContentUriForFilePath(imagePath, mContext), downloadFileName, filename, mContext)) {
							detailsEditClick();
							return;
						} else {
							File newfile = new File(downloadFileName);
							File file = new File(imagePath);
							// The rename result is only logged; imagePath moves to the new name
							// either way.
							boolean success = file.renameTo(newfile);
							Log.d("robin", "result :" + success);
							c = true;
							imagePath = downloadFileName;
							mGallery.setGroupCursorChangeable(true);
							mGallery.requeryForGroup();
							mGear360Gallery.setGroupCursorChangeable(true);
							((TextView) detailsDialog.findViewById(R.id.tv_title)).setText(((EditText) detailsDialog.findViewById(R.id.edit_title)).getText().toString() + mediaType);
						}

					}

				}
				if (locationEdited) {
					if (c) {
						// Runs after the rename so the content lookup uses the current imagePath.
						setLatLong(getContentUriForFilePath(imagePath, mContext), imagePath, mLongitude, mLatitude, mSymbolicAddress, mContext);
					}
				}

			}
			detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
			mIsDetailsEdited = false;
			TextView tv = (TextView) detailsDialog.findViewById(R.id.btn_save);
			tv.setTextColor(Color.parseColor("#979292"));
			titleEdited = false;
			locationEdited = false;

			mSymbolicAddress = null;
			Runnable mThread = new Runnable() {
				@Override
				public void run() {
					Trace.d(TAG, "sam.lee ===> details changed.....need to requery....");
					if (selectedTab == Tab.TAB_PHONE) {
						mGallery.setGroupCursorChangeable(true);
					} else {
						mGear360Gallery.setGroupCursorChangeable(true);
					}
				};
			};

		}
	}

    /*
     * Details dialog handling: entering and leaving title editing, reading the
     * stored location of a media item, reading its file name, and saving latitude,
     * longitude and address for it.
     */


    public void detailsEditClick() {
        // With no dialog there is nothing to switch into edit mode, so the call only logs and
        // returns.
        if (detailsDialog == null) {
            Trace.d(TAG, "==> A : Don't Know why, detailsDialog is null !! " +
                    "Dear Developer : where are you ?? :\'( ");
            return;
        }
        tv_loc.setSingleLine(true);
        // Both edited flags are cleared here and again on cancel, so each edit session starts
        // unedited.
        titleEdited = false;
        locationEdited = false;
        detailsDialog.findViewById(R.id.tv_type).setVisibility(View.VISIBLE);
        isSave = false;

        // The location controls follow the map layout. With a map shown, removal is offered and
        // the location row is darkened with 0x4D000000 (black at alpha 77 of 255, about 30%).
        // Without one, adding is offered.
        if (detailsDialog.findViewById(R.id.googleLayout).getVisibility() == View.VISIBLE) {

            detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.VISIBLE);
            detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.VISIBLE);
            detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(0x4D000000);
            detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
        } else {
            detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
        }
        isEditbuttonPressed = true;
        detailsDialog.findViewById(R.id.rl_details).setVisibility(View.GONE);
        detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.VISIBLE);
        // Save starts disabled, and only the text watcher below enables it.
        detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
        mIsDetailsEdited = false;
        TextView textViewSave = (TextView) detailsDialog.findViewById(R.id.btn_save);
        textViewSave.setTextColor(Color.parseColor("#979292"));
        ((TextView) detailsDialog.findViewById(R.id.tv_title)).setVisibility(View.GONE);
        detailsDialog.findViewById(R.id.edit_title).setVisibility(View.VISIBLE);
        editTitle = (CustomEditText) detailsDialog.findViewById(R.id.edit_title);
        editTitle.setHintTextColor(Color.parseColor("#979292"));


        // The allowed title length is derived from the length of the path getNextAvailableNameX
        // returns for imagePath, so that path is computed before setFilters.
        String exportFilePath = com.samsung.android.samsunggear360manager.app.mediaplayer360.Utils.getNextAvailableNameX(imagePath);
        editTitle.setFilters(com.samsung.android.samsunggear360manager.app.mediaplayer360.Utils.getEditTextFilter(mActivity,
                exportFilePath.length()));
        txtTitle = (TextView) detailsDialog.findViewById(R.id.tv_title);

        editTitle.setText("" + txtTitle.getText());
        String sss = txtTitle.getText().toString();
        if (sss.length() > 0) {
            // Keeps the text before the last dot, so "trip.jpg" becomes "trip" and "a.b.mp4"
            // becomes "a.b". An empty title leaves the field empty.
            sss = sss.substring(0, sss.lastIndexOf("."));
            editTitle.setText(sss);
        }
        editTitle.getBackground().setColorFilter(getResources()
                .getColor(R.color.color_app_ffffff), PorterDuff.Mode.SRC_IN);
        editTitle.getBackground().clearColorFilter();
        editTitle.requestFocus();
        editTitle.setSelection(editTitle.getText().length());
        editTitle.setCursorVisible(true);


        editTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.VISIBLE);

                // Click and long click are tracked as exclusive: each clears the other's flag
                // before setting its own.
                if (mEditTextLongClicked == true) {
                    mEditTextLongClicked = false;
                }

                mEditTextClicked = true;
                editTitle.getBackground().clearColorFilter();
                editTitle.requestFocus();
                editTitle.setCursorVisible(true);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);

                // Show the keyboard again after the layout margin has been adjusted
                editTitle.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Marks the margin as changed so detailsCancelClick restores the previous
                        // one. It is set only once this delayed task has run, not by the click
                        // itself.
                        imgResChanged = true;
                        if (selectedTab == Tab.TAB_PHONE) {
                            mGallery.setImageViewerLayoutMargin();

                        } else if (selectedTab == Tab.TAB_ACTIONCAM) {
                            mGear360Gallery.setImageViewerLayoutMargin();
                        }
                        sv.scrollTo(0, sv.getBottom());
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editTitle, InputMethodManager.SHOW_IMPLICIT);

                    }
                }, 100);

            }
        });

        // Runs the same steps as the click handler; only the flag that is set differs.
        editTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.VISIBLE);

                if (mEditTextClicked == true) {
                    mEditTextClicked = false;
                }

                mEditTextLongClicked = true;
                editTitle.getBackground().clearColorFilter();
                editTitle.requestFocus();
                editTitle.setCursorVisible(true);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);

                editTitle.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        imgResChanged = true;
                        if (selectedTab == Tab.TAB_PHONE) {
                            mGallery.setImageViewerLayoutMargin();

                        } else if (selectedTab == Tab.TAB_ACTIONCAM) {
                            mGear360Gallery.setImageViewerLayoutMargin();

                        }
                        sv.scrollTo(0, sv.getBottom());
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editTitle, InputMethodManager.SHOW_IMPLICIT);

                    }
                }, 100);

                // Returning false leaves the long press unconsumed, so the view's own long-press
                // handling still runs.
                return false;
            }

        });

        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Compares against the same extension-less title that the field was filled with
                // when editing started.
                String stre = txtTitle.getText().toString();
                stre = stre.substring(0, stre.lastIndexOf("."));
                // Save is enabled only when the text is non-blank and differs from that title.
                // With title "trip.jpg", "trip" or "   " keep Save disabled and grey (#979292),
                // while "trip 2" enables it and turns it white.
                if (s.toString().equals(stre)) {
                    titleEdited = false;
                    isEditeing = false;
                    mIsDetailsEdited = false;
                    detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
                    TextView textViewSave = (TextView) detailsDialog.findViewById(R.id.btn_save);
                    textViewSave.setTextColor(Color.parseColor("#979292"));
                } else if (s.toString().trim().equals("")) {
                    titleEdited = false;
                    isEditeing = false;
                    mIsDetailsEdited = false;
                    detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
                    TextView textViewSave = (TextView) detailsDialog.findViewById(R.id.btn_save);
                    textViewSave.setTextColor(Color.parseColor("#979292"));
                } else {
                    titleEdited = true;
                    isEditeing = true;
                    mIsDetailsEdited = true;
                    detailsDialog.findViewById(R.id.btn_save).setEnabled(true);
                    TextView textViewSave = (TextView) detailsDialog.findViewById(R.id.btn_save);
                    textViewSave.setTextColor(Color.parseColor("#ffffff"));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Undoes what detailsEditClick and the title handlers changed: margin, flags, location
     * buttons, keyboard and title/edit visibility. Does nothing when there is no dialog.
     */
    public void detailsCancelClick() {

        if (detailsDialog != null) {
            detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
            tv_loc.setSingleLine(false);
            // Restores the margin only if a title click moved it. The flag is cleared, so a second
            // cancel leaves the margin alone.
            if (imgResChanged) {
                imgResChanged = false;
                if (selectedTab == Tab.TAB_PHONE) {
                    mGallery.setImageViewerLayoutMarginPrevious();

                } else if (selectedTab == Tab.TAB_ACTIONCAM) {
                    mGear360Gallery.setImageViewerLayoutMarginPrevious();


                }
            }

            if (mEditTextLongClicked == true) {
                mEditTextLongClicked = false;
            }
            if (mEditTextClicked == true) {
                mEditTextClicked = false;
            }

            if (editTitle != null) {
                editTitle.isCursorVisible();
            }
            // The offset is 57 times scale, rounded to nearest: with scale 1.5 that is 85.5 + 0.5
            // = 86 pixels, and with 3.0 it is 171.
            sv.scrollTo(0, sv.getTop() - (int) (57 * scale + 0.5f));

            detailsDialog.findViewById(R.id.tv_type).setVisibility(View.GONE);
            // The map is initialized at most once, before its visibility is evaluated.
            if (!mInitializedMap) {
                initializeMap();
            }
            googleMapVisibilityMethod();

            isEditbuttonPressed = false;
            detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
            isEditbuttonPressed = false;
            isEditeing = false;
            detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(0x00000000);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (editTitle != null) {
                imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);
            }

            detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.rl_details).setVisibility(View.VISIBLE);
            detailsDialog.findViewById(R.id.edit_title).setVisibility(View.GONE);
            ((TextView) detailsDialog.findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
            titleEdited = false;
            locationEdited = false;

        }
    }


    /**
     * Returns {latitude, longitude} as strings, in that order. An entry stays null when the query
     * gives no cursor or no row, or when anything throws, since exceptions are caught and dropped.
     * The current media comes from the gallery of the selected tab and is also kept in the media
     * field.
     */
    public String[] getLongitudeLatitude(Context context, Uri contentUri, String prevAddress) {

        String latLongPos[] = new String[2];
        if (selectedTab == Tab.TAB_ACTIONCAM) {
            Cursor cursor = null;

            try {
                media = mGear360Gallery.getCurrentMediaOnImageViewer();

                if (media.getMediaType() == 1) {

                    String[] proj = new String[]{
                            "latitude",
                            "longitude",
                            "addr",
                    };
                    cursor = context.getContentResolver().query(contentUri, proj, null, null, null);


                } else {
                    String[] proj = new String[]{
                            "latitude",
                            "longitude",
                    };
                    cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

                }

                if (cursor != null) {
                    try {
                        int latiIdx = 0;
                        int longiIdx = 0;
                        int idx_addr = -1;


                        if (media.getMediaType() == 1) {
                            latiIdx = cursor.getColumnIndex("latitude");
                            longiIdx = cursor.getColumnIndex("longitude");
                            idx_addr = cursor.getColumnIndex("addr");
                        } else {
                            latiIdx = cursor.getColumnIndex("latitude");
                            longiIdx = cursor.getColumnIndex("longitude");
                        }

                        // Only the first row is read, so a URI that matches several rows yields
                        // the first one.
                        if (cursor.moveToFirst()) {

                            latLongPos[0] = cursor.getString(latiIdx);
                            latLongPos[1] = cursor.getString(longiIdx);

                            if (idx_addr >= 0) {
                                cursor.getString(idx_addr);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } else {
            int latiIdx = 0;
            int longiIdx = 0;
            Cursor cursor = null;
            try {
                media = mGallery.getCurrentMediaOnImageViewer();
                if (media.getMediaType() == 1) {

                    String[] proj = new String[]{
                            "latitude",
                            "longitude",
                    };
                    cursor = context.getContentResolver().query(contentUri, proj, null, null, null);


                } else {
                    String[] proj = new String[]{
                            "latitude",
                            "longitude",
                    };
                    cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

                }
                if (cursor != null) {
                    try {
                        latiIdx = cursor.getColumnIndex("latitude");
                        longiIdx = cursor.getColumnIndex("longitude");


                        if (cursor.moveToFirst()) {

                            latLongPos[0] = cursor.getString(latiIdx);
                            latLongPos[1] = cursor.getString(longiIdx);


                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }


        }
        return latLongPos;

    }

    /**
     * Returns "" when no cursor or no row comes back. Unlike getLongitudeLatitude, a failing query
     * propagates to the caller.
     */
    public String getFileName(Context context, Uri contentUri) {
        Cursor cursor = null;
        String title = "";
        try {
            String[] proj = new String[]{
                    "title",
            };

            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

            if (cursor != null) {
                try {
                    // Index 0 is valid because "title" is the only projected column.
                    int titleIdx = 0;
                    if (cursor.moveToFirst()) {
                        title = cursor.getString(titleIdx);
                    }
                } finally {
                    cursor.close();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return title;
    }


    /**
     * Returns true only when the update changed at least one row. Any exception during the media
     * lookup or the update is printed and yields false. Longitude comes before latitude in the
     * parameter list, the reverse of the log line and of getLongitudeLatitude's result.
     */
    public boolean setLatLong(Uri fileUri, String filePath, double mLongitude2, double mLatitude2, String address, Context context) {
        Trace.d(TAG, "dev.user setLatLong(lati : " + mLatitude2 + ", " + "long : " + mLongitude2 + ", " + "addr : " + address + ")");
        ContentValues values = null;
        int rowsUpdated = 0;
        try {

            String columnLongi = "";
            String columnLati = "";
            String columnAddr = "";
            DatabaseMedia media;
            if (selectedTab == Tab.TAB_ACTIONCAM) {
                media = mGear360Gallery.getCurrentMediaOnImageViewer();
            } else {
                media = mGallery.getCurrentMediaOnImageViewer();
            }
            // Both media types write the same three column names, so addr is written for every
            // type.
            if (media.getMediaType() == 1) {

                columnLongi = "longitude";
                columnLati = "latitude";
                columnAddr = "addr";


            } else {
                columnLongi = "longitude";
                columnLati = "latitude";
                columnAddr = "addr";

            }


            values = new ContentValues();
            // -999 for both coordinates clears the stored location
            if (mLongitude2 == -999 && mLatitude2 == -999) {
                // Clearing also drops any address passed in, so the addr column is written as
                // null.
                address = null;
                values.put(columnLongi, "");
                values.put(columnLati, "");
            } else {
                values.put(columnLongi, mLongitude2);
                values.put(columnLati, mLatitude2);
            }
            values.put(columnAddr, address);

            rowsUpdated = context.getContentResolver().update(fileUri, values, null, null);
            Trace.d(TAG, "dev.user setLatLong() rowsUpdated : " + rowsUpdated);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rowsUpdated > 0) {
            return true;
        } else {
            return false;
        }

    }

    /*
     * Gallery screen for both the camera tab and the phone's own gallery. It handles sharing, renaming
     * and rotating MediaStore entries, and showing a location on a map.
     */

    public boolean setFileName(Uri fileUri, String filePath, String fileName, Context context) {
        Uri filesUri = MediaStore.Files.getContentUri("external");
        String[] projection = {"_data"};
        String[] selectionArgs = {filePath};
        String selection = "_data LIKE ?";
        Cursor cursor = context.getContentResolver().query(filesUri, projection, selection, selectionArgs, null);
        Trace.d(TAG, "cursor qrs: =====>" + cursor.getCount());
        // Any MediaStore row already matching the new path counts as a name clash, and the update
        // is not attempted.
        if (cursor.getCount() > 0) { // a file with the new path is already known
            Toast.makeText(mContext, R.string.TS_FILE_NAME_ALREADY_IN_USE_TPOP, Toast.LENGTH_LONG).show();
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("title", fileName);
        values.put("_data", filePath);
        if (fileUri == null) {
            return false;
        }

        int rowsUpdated;
        try {
            rowsUpdated = context.getContentResolver().update(fileUri, values, null, null);
        } catch (SQLiteConstraintException e) {
            Toast.makeText(mContext, R.string.TS_FILE_NAME_ALREADY_IN_USE_TPOP, Toast.LENGTH_LONG).show();
            return false;
        }
        if (rowsUpdated > 0) {
            Trace.d(TAG, "jdoe ===> details changed.....need to requery....");
        }
        // Success means at least one row was changed.
        return rowsUpdated > 0;
    }

    /**
     * Despite its name this returns a file extension, such as "jpg" for "image/jpeg", and not a
     * MIME type. It returns an empty string only when uri is null.
     */
    public static String getMimeTypeX(Uri uri, Context context) {
        String type = "";
        if (uri != null) {
            ContentResolver resolver = context.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getExtensionFromMimeType(resolver.getType(uri));
        }
        return type;
    }

    public boolean setOrientation(Uri fileUri, int orientation, Context context) {
        ContentValues values = new ContentValues();
        values.put("orientation", orientation);
        int rowsUpdated = context.getContentResolver().update(fileUri, values, null, null);
        // Success means at least one row was changed.
        return rowsUpdated > 0;
    }

    public Uri getContentUriForFilePath(String path, Context context) {
        Uri result = null;
        // The Video or Images table is chosen by the type of the item currently open in the viewer
        // of the selected tab, not by the path itself. Type 3 means video and any other type is
        // looked up as an image.
        if (selectedTab == Tab.TAB_ACTIONCAM) { //camera Gallery
            try {
                DatabaseMedia media = mGear360Gallery.getCurrentMediaOnImageViewer();
                // Any exception, such as no item being open in the viewer, is printed and the
                // method returns null. Only the first row with an exact "_data" match is used.
                if (media.getMediaType() == 3) { //video
                    String[] projection = {"_id"};
                    Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            projection, "_data = ?", new String[]{path}, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToNext()) {
                                long mediaId = cursor.getLong(0);
                                result = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                } else { //image
                    String[] projection = {"_id"};
                    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, "_data = ?", new String[]{path}, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToNext()) {
                                long mediaId = cursor.getLong(0);
                                result = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else { // My Gallery
            try {
                DatabaseMedia media = mGallery.getCurrentMediaOnImageViewer();
                if (media.getMediaType() == 3) { //video
                    String[] projection = {"_id"};
                    Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            projection, "_data = ?", new String[]{path}, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToNext()) {
                                long mediaId = cursor.getLong(0);
                                result = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                } else { //image
                    String[] projection = {"_id"};
                    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, "_data = ?", new String[]{path}, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToNext()) {
                                long mediaId = cursor.getLong(0);
                                result = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void showLocation(double latitude, double longitude) {
        // Nothing is shown until the map exists.
        if(googleMap != null) {
            detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.VISIBLE);
            // The coordinates are shown to four decimal places, e.g. 37.56612 becomes "37.5661".
            final String formatted_lat = String.format("%.4f", latitude);
            final String formatted_lon = String.format("%.4f", longitude);
            final String lat_lon = "( " + formatted_lat + " , " + formatted_lon
                    + " )";
            TextView t = (TextView) detailsDialog.findViewById(R.id.tv_no_location);
            t.setText(lat_lon);
            googleMap.clear();
            MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude));
            final float scale = mContext.getResources().getDisplayMetrics().density;
            Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.gallery_info_list_ic_marker);
            // 24 dp is converted to pixels and rounded. At density 3.0 this gives 24*3.0+0.5 =
            // 72.5, which is truncated to 72.
            Bitmap icon2 = Bitmap.createScaledBitmap(icon, (int)(24*scale+0.5f), (int)(24*scale+0.5f), true);
            Canvas c = new Canvas(icon2);
            Paint p=new Paint();
            // SRC_ATOP keeps the icon's alpha and repaints only its opaque pixels in the given
            // colour.
            p.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#f9a825"), PorterDuff.Mode.SRC_ATOP));
            c.drawBitmap(icon2, 0, 0, p);
            marker.icon(BitmapDescriptorFactory.fromBitmap(icon2));
            googleMap.addMarker(marker);
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(latitude, longitude)).zoom(15).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    boolean isCorruptedFile(String path){
        if(path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is read; no pixel memory is allocated. A failed decode leaves
            // outHeight negative.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if(options.outHeight < 0){
                return true;
            } else {
                // The side effect is that the decoded size is kept in bitmapW and bitmapH for
                // later use.
                bitmapH = options.outHeight;
                bitmapW = options.outWidth;
                Trace.d(TAG, "asmith bitmap width X height: "+bitmapW + " X "+ bitmapH);
                return false;
            }
        } else {
            // A null path counts as not corrupted.
            return false;
        }
    }

    void methodShare(){
        shareIconPressed =true;

        // The clickable state of the share button serves as a guard against a second press while a
        // share is being prepared. It is set back to true only at the end of this method.
        if(findViewById(R.id.ll_share_click).isClickable()) {
            findViewById(R.id.ll_share_click).setClickable(false);
        } else {
            return;
        }

        final String SAM_TEXT ="SAM_";
        final String dotJPG =".jpg";
        final String dotMP4 =".mp4";


        if (selectedTab == Tab.TAB_ACTIONCAM) { //camera Gallery

            mGear360Gallery.disableDragNextWhenTabOnView(true);
            mGear360Gallery.setCopyToShare(true);

            if (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER) { //when in image viewer
                if (menuMoreDialog != null) {
                    menuMoreDialog.dismiss();
                }

                try {
                    DatabaseMedia mMedia = mGear360Gallery.getCurrentMediaOnImageViewer();
                    if (mMedia != null) {
                        String viewedFile = mMedia.getTitle();
                        final String mExistFilePath;
                        if(viewedFile.contains("_")) { //for File with Underscore
                            // Only the second token is kept. A title of "SAM_1111_111" gives
                            // parts[1] = "1111", so the path becomes "<default
                            // storage>/SAM_1111.jpg" for an image.
                            String mExistFileParts[] = viewedFile.split("_"); //SAM_1111_111.jpg

                            // Type 1 is an image; every other type is given the ".mp4" extension.
                            if (mMedia.getMediaType() == 1) { //image
                                mExistFilePath = PUtils.getDefaultStorage() + "/" + SAM_TEXT + mExistFileParts[1] + dotJPG;
                            } else { //video
                                mExistFilePath = PUtils.getDefaultStorage() +"/"+ SAM_TEXT + mExistFileParts[1]+dotMP4;

                            }
                        }else { //for file without underscore
                            if(mMedia.getMediaType() == 1) { //image
                                mExistFilePath = PUtils.getDefaultStorage() +"/"+ viewedFile + dotJPG;
                            } else { //video
                                mExistFilePath = PUtils.getDefaultStorage() + "/"+ viewedFile+dotMP4;
                            }
                            Trace.d(Trace.Tag.ML,"No underscore file: "+mExistFilePath);
                        }

                        File mExistFile = new File(mExistFilePath);
                        // A copy already in default storage is shared as is, with no download. The
                        // share goes to the internet only when Wi-Fi Direct is not connected.
                        if(mExistFile.exists()){// If the file already exists in the default storage
                            mShareList.add(Uri.fromFile(new File(mExistFilePath)));
                            // The argument is true when Wi-Fi Direct is not connected.
                            shareToInternet(!CMService.IS_WIFI_DIRECT_CONNECTED);
                            shareIconPressed =false;
                            return;
                        }

                        // This is the second fallback: the file the media reports as downloaded to
                        // the phone.
                        if(mMedia.isDownloadedToPhone(null)){
                            mShareList.add(Uri.fromFile(new File(mMedia.getDownloadFilePath())));
                            shareToInternet(!CMService.IS_WIFI_DIRECT_CONNECTED);
                            shareIconPressed =false;
                            return;
                        }

                        shareIconPressed =false;
                    }

                } catch (Exception e) {
                    // On failure the flags are reset so that a later press can try again.
                    Trace.e(TAG,"==> ML Share: Can't get he Current Item on Image Viewer...");
                    mShareToInternet = true;
                    shareIconPressed =false;
                }

            } else if (mGear360Gallery.getState() == GalleryFragment.State.MULTI_SELECT) { //when in multi selection state
                // The download list is refreshed before isAllDownloaded is read.
                mGear360Gallery.updateDownloadList(false);
                // When every selected item is already on the phone, selection ends and the items
                // are shared directly.
                if (isAllDownloaded) {
                    mShareToInternet = false;
                    mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                    shareToInternet(!CMService.IS_WIFI_DIRECT_CONNECTED);
                    return;
                } else {
                    isAllDownloaded = true;
                }
            }

            // The first press only enters multi-select; a press while already selecting sends
            // action 4 with the checked count, once per copy action.
            if (mGear360Gallery.getState() == GalleryFragment.State.NORMAL) {
                mGear360Gallery.setState(GalleryFragment.State.MULTI_SELECT);
                multiSelectFromCopyToDeviceButton = true;
                invalidateOptionsMenu();
            } else {
                multiSelectFromCopyToDeviceButton = false;
                if (!isCopyActionSent) {
                    doAction(4, String.valueOf(mGear360Gallery.getCheckedCount()));
                }
            }
            mGear360Gallery.setMenuState(GalleryFragment.MenuState.NORMAL);
            mShareToInternet = true;
        } else { // My Gallery
            mGallery.disableDragNextWhenTabOnView(true);

            try {
                DatabaseMedia media = mGallery.shareToInternetMedia();

                if(media.getMediaType() == 1){ //picture
                    if(isCorruptedFile(media.getOriginalPath())){
                        shareIconPressed =false;
                        Toast.makeText(mActivity,R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP,Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else if (media.getMediaType() == 3) { // video
                    // A video with no known height is treated as corrupted or unsupported.
                    if(mediaHeight == null){
                        shareIconPressed =false;
                        Toast.makeText(mActivity,R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP,Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                String imagePath = media.getOriginalPath();
                // A null original path falls through to resetting the menu state without sharing.
                if (imagePath != null) {
                    mShareList.add(Uri.fromFile(new File(imagePath)));
                    shareToInternet(true);
                    shareIconPressed =false;
                    return;
                }
            }catch (Exception e) {
                Trace.e(TAG, "==> ML Share: Can't get he Current Item on Image Viewer...");
                mShareToInternet = true;
            }

            shareIconPressed =false;
            mGallery.setMenuState(GalleryFragment.MenuState.NORMAL);
        }
        findViewById(R.id.ll_share_click).setClickable(true);
    }

    /*
     * Gallery screen for the phone and camera tabs. It dispatches the image viewer toolbar clicks and
     * switches to the remote viewfinder.
     */

    @Override
    public void onClick(View v) {
        // Each toolbar action runs only when none of the other action flags is set. After each
        // case the other flags are cleared, but the flag the case itself set is left as it is. A
        // break inside a nested branch exits the switch and skips that reset.
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_back_expand:
                if (playIconPressed == false
                        && detailsIconPressed == false
                        && deleteIconPressed == false
                        && saveIconPressed == false
                        && shareIconPressed == false
                        && trimIconPressed == false) {
                    backIconPressed = true;
                    if (mIsRVFLastActivity == true) {
                        mAlbum.setVisibility(View.GONE);
                        // Without a Bluetooth SAP connection, isStartRVF is set and the last
                        // device is reconnected. With SAP but no UPnP connection, startRVF is
                        // called directly.
                        if (BTService.IS_BT_SAP_CONNECTED) {
                            if (upnpController.isConnected()) {
                                if (isMLShutterStart == false) {

                                    // wait up to 2 seconds for the live shutter to close
                                    int mWaitCount = 0;
                                    // Polls LiveShutter.isRVFOn every 100 ms, at most 20 times
                                    // (about 2 s). mWaitCount stays below 20 only if the shutter
                                    // went off within that window. It reaches exactly 20 only when
                                    // the shutter is still on after the last try.
                                    while (true) {
                                        if (LiveShutter.isRVFOn == true) {

                                            if (mWaitCount != 20) {
                                                mWaitCount = mWaitCount + 1;
                                                try {
                                                    Trace.d(TAG,
                                                            "==> A : LiveShutter Still Alive.. Please Wait 100ms ... mWaitCount : "
                                                                    + mWaitCount);
                                                    // The count is raised before sleeping, so an
                                                    // interrupted sleep still uses up one of the 20
                                                    // tries. The exception is only logged.
                                                    Thread.sleep(100);
                                                } catch (Exception e) {
                                                    Trace.d(TAG,
                                                            "==> A : Error Occur duting Switching RVF Wait .. Ex : "
                                                                    + e.getMessage());
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Trace.d(TAG,
                                                        "==> A : LiveShutter Still Alive.. Already Waited 2 Sec ... mWaitCount : "
                                                                + mWaitCount);
                                                break;
                                            }
                                        } else {
                                            break;
                                        }

                                    }
                                    // The viewfinder is started only when the wait ended early. At
                                    // a count of 20 the shutter is treated as still alive, and
                                    // nothing is launched.
                                    if (mWaitCount < 20) {
                                        // TO indicate that switching from ML to RVF is going on
                                        mIsRVFSwitching = true;
                                        findViewById(R.id.blank_view_bg)
                                                .setVisibility(View.VISIBLE);
                                        Intent intent = new Intent(this,
                                                LiveShutter.class);
                                        intent.putExtra(
                                                "com.samsung.android.samsunggear360manager.extravalue.default_url_for_ml_rvf",
                                                CMInfo.getInstance()
                                                        .getDescriptionURL()
                                        );
                                        startActivity(intent);
                                        // After launching, the camera gallery is requeried and
                                        // mIsRVFLastActivity is cleared. The next back press then
                                        // handles gallery state instead of reopening the
                                        // viewfinder.
                                        mGear360Gallery.setQuery(getMLQuery());
                                        mIsRVFLastActivity = false;
                                        Trace.d(TAG, "mIsRVFLastActivity Changing: "
                                                + mIsRVFLastActivity
                                        );
                                    } else {
                                        Trace.d(TAG,
                                                "==> A : LiveShutter Still Alive.. Already Waited 2 Sec ... Doesn't Enter into RVF .. mWaitCount : "
                                                        + mWaitCount);
                                    }
                                } else {
                                    // While the ML shutter is running, LiveShutter is not started
                                    // in this branch. Only the Change_Stop_RVF action is sent.
                                    Trace.d(TAG,
                                            "==> A : ML Shutter : ML shutter Running & RVF is Going to Start : isMLShutterStart : "
                                                    + isMLShutterStart
                                    );
                                    Trace.d(TAG,
                                            "==> A : ML Shutter : Upnp Controller is Connected : X_CONTROLLER_STATUS_ACTION_ID : Change_Stop_RVF"
                                    );
                                    doAction(
                                            51,
                                            "Change_Stop_RVF");
                                }
                            } else {
                                startRVF();
                            }
                        } else {

                            isStartRVF = true;
                            connectLastDevice();
                        }

                    } else {
                        // Leaving the image viewer restores MULTI_SELECT if that was the previous
                        // state, otherwise NORMAL. previousState is cleared either way so it is
                        // not reused. Outside the image viewer this branch changes nothing.
                        if (selectedTab == Tab.TAB_PHONE) {
                            if (mGallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                                Log.d("state", "prev" + previousState);

                                // This break leaves the switch before the flag reset below, so the
                                // other action flags keep their values.
                                if (previousState == GalleryFragment.State.MULTI_SELECT) {
                                    Log.d("state", "Multi Select");
                                    mGallery.setState(previousState);
                                    previousState = null;
                                    break;
                                }
                                mGallery.setState(GalleryFragment.State.NORMAL);
                                previousState = null;
                                break;
                            }

                        } else {
                            if (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                                Log.d("state", "prev" + previousState);

                                if (previousState == GalleryFragment.State.MULTI_SELECT) {
                                    Log.d("state", "Multi Select");
                                    mGear360Gallery.setState(previousState);
                                    previousState = null;
                                    break;
                                }
                                mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                                previousState = null;
                                break;
                            }

                        }

                    }
                }
                playIconPressed = false;
                detailsIconPressed = false;
                deleteIconPressed = false;
                saveIconPressed = false;
                shareIconPressed = false;
                trimIconPressed = false;

                break;

            // Details are shown only for non-null media that passes the corrupt-file check (type
            // 1) or the mediaHeight check (type 3). A failed check shows a toast and leaves the
            // switch.
            case R.id.btn_details:
                if (playIconPressed == false &&
                        backIconPressed == false &&
                        deleteIconPressed == false &&
                        saveIconPressed == false &&
                        shareIconPressed == false &&
                        trimIconPressed == false) {
                    detailsIconPressed = true;
                    try {
                        if (selectedTab == Tab.TAB_ACTIONCAM) {
                            media = mGear360Gallery.shareToInternetMedia();
                        } else {
                            media = mGallery.shareToInternetMedia();
                        }

                        if (media != null) {
                            imagePath = media.getOriginalPath();
                            if (media.getMediaType() == 1) {
                                if (isCorruptedFile(imagePath)) {
                                    Toast.makeText(
                                            mActivity,
                                            R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP,
                                            Toast.LENGTH_SHORT
                                    ).show();
                                    break;
                                }
                            }
                            if (media.getMediaType() == 3
                                    && mediaHeight == null) {
                                Toast.makeText(
                                        mActivity,
                                        R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP,
                                        Toast.LENGTH_SHORT
                                ).show();
                                break;
                            }

                            // The details dialog window is resized to the full display. For
                            // example, a 1080x1920 display gives a 1080x1920 layout.
                            if (detailsDialog != null) {
                                WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                                int width = 0, height = 0;
                                if (Build.VERSION.SDK_INT > 8) {
                                    width = manager.getDefaultDisplay()
                                            .getWidth();
                                    height = manager.getDefaultDisplay()
                                            .getHeight();

                                } else {
                                    Point size = new Point();
                                    manager.getDefaultDisplay().getSize(size);
                                    width = size.x;
                                    height = size.y;
                                }
                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                lp.copyFrom(detailsDialog.getWindow()
                                        .getAttributes()
                                );
                                lp.width = width;
                                lp.height = height;
                                detailsDialog.getWindow().setLayout(lp.width,
                                        lp.height
                                );
                            }
                            // The top and bottom panels and the expand back button are hidden
                            // before the dialog shows. panelVisibility records that they are
                            // hidden.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    panelVisibility = false;
                                    ll_top_panel.setVisibility(View.GONE);
                                    findViewById(R.id.btn_back_expand)
                                            .setVisibility(View.GONE);
                                    ll_bottom_panel.setVisibility(View.GONE);
                                    showDetailsDialog();
                                }
                            });
                        }
                    } catch (Exception e) {
                        Trace.e(TAG, "==> ML Details: Can't get the Current Item on Image Viewer...");
                        e.printStackTrace();
                    }
                }
                playIconPressed = false;
                backIconPressed = false;
                deleteIconPressed = false;
                saveIconPressed = false;
                shareIconPressed = false;
                trimIconPressed = false;
                break;
            // Marks the viewfinder as the last activity, so the next back press returns there. The
            // action bar is shown with its title if hidden, and the current tab's gallery goes
            // back to NORMAL.
            case R.id.tv_album:
                mIsRVFLastActivity = true;
                mAlbum.setVisibility(View.GONE);
                if (!mActionBar.isShowing()) {
                    String actionBarDeviceName = getResources().getString(
                            R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
                    mActionBar.setTitle(actionBarDeviceName);
                    mActionBar.show();
                }
                if (selectedTab == Tab.TAB_ACTIONCAM) {
                    if (mGear360Gallery != null) {
                        mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                    }
                } else {
                    if (mGallery != null) {
                        mGallery.setState(GalleryFragment.State.NORMAL);
                    }
                }
                break;
            // Type 1 media starts Gear VR with a last argument of 0, and type 3 with 1. Other
            // types and a null path start nothing.
            case R.id.tv_gear_vr:
                Trace.d(TAG, "Gear VR clicked");
                mGearVrPressed = true;
                DatabaseMedia mVRmedia = null;
                try {
                    if (getTab() == Tab.TAB_PHONE) {
                        mVRmedia = mGallery.getCurrentMediaOnImageViewer();
                    } else {
                        mVRmedia = mGear360Gallery.getCurrentMediaOnImageViewer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String mVRfilePath = mVRmedia.getOriginalPath();

                if (mVRmedia.getMediaType() == 1
                        && mVRfilePath != null) {
                    VrUtil.startGearVR(this, mVRfilePath,
                            2, 0);
                }

                if (mVRmedia.getMediaType() == 3
                        && mVRfilePath != null) {
                    VrUtil.startGearVR(this, mVRfilePath,
                            2, 1);
                }
                break;
            // Type 3 media opens a dialog offering the original or the converted video. Type 1
            // shares directly. Other types do nothing.
            case R.id.ll_share_click:

                Trace.d(TAG, "ImageViewer, share, playIconPressed: " + playIconPressed);
                Trace.d(TAG, "ImageViewer, share, backIconPressed: " + backIconPressed);
                Trace.d(TAG, "ImageViewer, share, deleteIconPressed: " + deleteIconPressed);
                Trace.d(TAG, "ImageViewer, share, saveIconPressed: " + saveIconPressed);
                Trace.d(TAG, "ImageViewer, share, detailsIconPressed: " + detailsIconPressed);
                Trace.d(TAG, "ImageViewer, share, trimIconPressed: " + trimIconPressed);
                Trace.d(TAG, "ImageViewer, share, selectedTab: " + selectedTab);

                if (playIconPressed == false
                        && backIconPressed == false
                        && deleteIconPressed == false
                        && saveIconPressed == false
                        && detailsIconPressed == false
                        && trimIconPressed == false) {
                    DatabaseMedia mMedia = null;
                    if (selectedTab == Tab.TAB_ACTIONCAM) {
                        try {
                            mMedia = mGear360Gallery.getCurrentMediaOnImageViewer();
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    } else if (selectedTab == Tab.TAB_PHONE) {
                        try {
                            mMedia = mGallery.getCurrentMediaOnImageViewer();
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        // The GSIM share state is set only for the phone tab.
                        GSIMUtil.state_share_ = GSIMUtil.GSIM_SHARE_STATE.GSIM_SHARE_MOBILE_DETAIL;
                    }

                    if (mMedia != null) {
                        if (mMedia.getMediaType() == 3) {
                            if (selectedTab == Tab.TAB_ACTIONCAM) {
                                // On the camera tab, whether the file is already on the phone
                                // decides how the converted option behaves. mIsDownloadToTrim is
                                // cleared so this share is not taken for a pending trim.
                                mIsFileDownloaded = mMedia
                                        .isDownloadedToPhone(null);
                                Trace.d(TAG, "ImageViewer, share, isFileDownloaded: "
                                        + mIsFileDownloaded);
                                mIsDownloadToTrim = false;
                            }
                            mVideoShareDialog = new Dialog(mContext);
                            mVideoShareDialog
                                    .requestWindowFeature(Window.FEATURE_NO_TITLE);
                            mVideoShareDialog.setContentView(R.layout.dialog_video_share);
                            final TextView mCancelBtn = (TextView) mVideoShareDialog
                                    .findViewById(R.id.btn_cancel);
                            final TextView mOriginalVideo = (TextView) mVideoShareDialog
                                    .findViewById(R.id.tv_original);
                            final TextView mConvertedVideo = (TextView) mVideoShareDialog
                                    .findViewById(R.id.tv_converted);

                            mCancelBtn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    mVideoShareDialog.dismiss();
                                }
                            });

                            // Both dialog choices log feature G022 and differ only in the label
                            // text.
                            mOriginalVideo.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {

                                    // Send event for Original Video Share
                                    // uID G022
                                    mVideoShareDialog.dismiss();
                                    methodShare();
                                    GSIMUtil.InsertFeatureItemLog(
                                            "G022",
                                            "Original video", -1L, mContext
                                    );

                                }
                            });

                            mConvertedVideo.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    mVideoShareDialog.dismiss();
                                    // Send event for Converted Video Share
                                    // uID G022
                                    GSIMUtil.InsertFeatureItemLog(
                                            "G022",
                                            "Compressed video", -1L, mContext
                                    );
                                    // Converting trims directly on the phone tab, and on the
                                    // camera tab when the file is downloaded. Otherwise
                                    // methodShare runs with mShareIconPressedForConvert set.
                                    if (selectedTab == Tab.TAB_PHONE) {
                                        mShareToInternet = true;
                                        mGallery.TrimToShare(handler);
                                    } else {
                                        if (mIsFileDownloaded) {
                                            mShareToInternet = true;
                                            mGear360Gallery
                                                    .TrimToShare(handler);
                                        } else {

                                            mShareIconPressedForConvert = true;
                                            methodShare();
                                        }
                                    }
                                }
                            });

                            mVideoShareDialog.show();

                        } else if (mMedia.getMediaType() == 1) {
                            methodShare();

                        }
                    }
                }
                playIconPressed = false;
                backIconPressed = false;
                deleteIconPressed = false;
                saveIconPressed = false;
                detailsIconPressed = false;
                trimIconPressed = false;
                break;
            // The trim and edit entry point. The phone tab uses the media's original path. The
            // camera tab has to find a local copy of the file first.
            case R.id.layout_trim_click:
                if (playIconPressed == false &&
                        backIconPressed == false &&
                        shareIconPressed == false &&
                        deleteIconPressed == false &&
                        detailsIconPressed == false &&
                        saveIconPressed == false) {
                    if (selectedTab == Tab.TAB_PHONE) {
                        try {
                            DatabaseMedia media = mGallery
                                    .shareToInternetMedia();
                            // A video without a known mediaHeight is rejected with a toast before
                            // trimIconPressed is set.
                            if (media.getMediaType() == 3
                                    && mediaHeight == null) {
                                Toast.makeText(
                                        mActivity,
                                        R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP,
                                        Toast.LENGTH_SHORT
                                ).show();
                                break;
                            }
                            trimIconPressed = true;
                            String filePath = media.getOriginalPath();
                            // On Galaxy Note7 videos open in the video editor through a content
                            // Uri. Elsewhere callTrim gets the plain file path.
                            if (media.getMediaType() == 3) {
                                if (DeviceUtil.isGalaxyNote7()) {
                                    Uri mUri = Utils.fileSharingUsingContentProvider(this, filePath);
                                    startVideoEditorMakerForDetailView(mUri);
                                } else {
                                    callTrim(filePath);
                                }
                            } else {
                                // An image that is not exactly 2:1 goes to the 180 editor through
                                // a content Uri. A 2:1 image, such as 7776x3888, goes to the 360
                                // editor only on Galaxy Note7 and does nothing on other devices.
                                if (media.getWidth() != (media.getHeight() * 2)) {

                                    /* File Sharing using FileProvider */
                                    Uri mUri = Utils.fileSharingUsingContentProvider(this, filePath);

                                    start180ImageEditor(mUri);
                                } else {
                                    if (DeviceUtil.isGalaxyNote7()) {
                                        start360ImageEditor(filePath);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {

                            DatabaseMedia media = mGear360Gallery
                                    .shareToInternetMedia();
                            if (media != null) {
                                if (media.getMediaType() == 3
                                        && mediaHeight == null) {
                                    Toast.makeText(
                                            mActivity,
                                            R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP,
                                            Toast.LENGTH_SHORT
                                    ).show();
                                    break;
                                }
                                trimIconPressed = true;
                                String viewedFile = media.getTitle();
                                String existFilePath = null;
                                // a title with an underscore maps to SAM_<second part> in the default storage
                                if (viewedFile.contains("_")) {
                                    String[] mExistFileParts = viewedFile
                                            .split("_");
                                    if (media.getMediaType() == 1) {
                                        existFilePath = PUtils
                                                .getDefaultStorage()
                                                + "/SAM_"
                                                + mExistFileParts[1]
                                                + ".jpg";
                                    } else {
                                        existFilePath = PUtils
                                                .getDefaultStorage()
                                                + "/SAM_"
                                                + mExistFileParts[1]
                                                + ".mp4";
                                    }
                                } else {
                                    if (media.getMediaType() == 1) {
                                        existFilePath = PUtils
                                                .getDefaultStorage()
                                                + "/"
                                                + viewedFile + ".jpg";
                                    } else {
                                        existFilePath = PUtils
                                                .getDefaultStorage()
                                                + "/"
                                                + viewedFile + ".mp4";
                                    }
                                    Trace.d(Trace.Tag.ML,
                                            "No underscore file: "
                                                    + existFilePath
                                    );
                                }
                                // Lookup order: first the file in default storage, then the
                                // recorded download path. Only when neither exists is a copy
                                // requested from the camera.
                                File mExistFile = new File(existFilePath);
                                if (mExistFile.exists()) {
                                    if (media.getMediaType() == 3) {
                                        if (DeviceUtil.isGalaxyNote7()) {
                                            Uri mUri = Utils.fileSharingUsingContentProvider(this,
                                                    existFilePath);
                                            startVideoEditorMakerForDetailView(mUri);
                                        } else {
                                            callTrim(existFilePath);
                                        }
                                    } else {
                                        if (media.getWidth() != (media
                                                .getHeight() * 2)) {

                                            /* File Sharing using FileProvider */
                                            Uri mUri = Utils.fileSharingUsingContentProvider(this,
                                                    existFilePath);

                                            start180ImageEditor(mUri);
                                        } else {
                                            if (DeviceUtil.isGalaxyNote7()) {
                                                start360ImageEditor(existFilePath);
                                            }
                                        }
                                    }
                                } else {
                                    if (media.getDownloadFilePath() != null) {
                                        if (media.getMediaType() == 3) {
                                            if (DeviceUtil.isGalaxyNote7()) {
                                                Uri mUri = Utils.fileSharingUsingContentProvider(this,
                                                        media.getDownloadFilePath());
                                                startVideoEditorMakerForDetailView(mUri);
                                            } else {
                                                callTrim(media
                                                        .getDownloadFilePath());
                                            }
                                        } else {
                                            if (media.getWidth() != (media
                                                    .getHeight() * 2)) {

                                                /* File Sharing using FileProvider */
                                                Uri mUri = Utils.fileSharingUsingContentProvider(this,
                                                        media.getDownloadFilePath());

                                                start180ImageEditor(mUri);
                                            } else {
                                                if (DeviceUtil.isGalaxyNote7()) {
                                                    start360ImageEditor(media
                                                            .getDownloadFilePath());
                                                }
                                            }
                                        }
                                    } else {
                                        // No local copy exists, so the pending edit is recorded in
                                        // mIsDownloadToTrim and mMediaIsDualLens. isCopyActionSent
                                        // keeps a second copy request from being sent.
                                        mIsDownloadToTrim = true;
                                        // Only a value of 1 counts as dual lens. Any other value
                                        // clears the flag.
                                        if (media.getIsDualLens() == 1) {
                                            mMediaIsDualLens = true;
                                        } else {
                                            mMediaIsDualLens = false;
                                        }
                                        if (isCopyActionSent == false) {
                                            doAction(
                                                    4,
                                                    String.valueOf(mGear360Gallery.getCheckedCount())
                                            );
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                playIconPressed = false;
                backIconPressed = false;
                shareIconPressed = false;
                deleteIconPressed = false;
                detailsIconPressed = false;
                saveIconPressed = false;

                break;
            // Saving works only on the camera tab. It disables drag-to-next in the viewer and
            // requests a copy with the checked count, unless a copy was already sent. The menu
            // then returns to NORMAL.
            case R.id.ll_save_click:
                if (playIconPressed == false &&
                        backIconPressed == false &&
                        shareIconPressed == false &&
                        deleteIconPressed == false &&
                        detailsIconPressed == false &&
                        trimIconPressed == false) {
                    if (selectedTab == Tab.TAB_ACTIONCAM) {
                        mGear360Gallery.disableDragNextWhenTabOnView(true);
                        try {
                            DatabaseMedia media = mGear360Gallery
                                    .shareToInternetMedia();
                            saveIconPressed = true;

                            mSelectedGroupPosition = media.getGroupPosition();
                            mSelectedChildPosition = media.getChildPosition();
                            mSizeCoef = 1.0F;
                            Trace.d(TAG, "mgk==> Should start download. Save button is pressed. ");
                            if (isCopyActionSent == false) {
                                doAction(
                                        4,
                                        String.valueOf(mGear360Gallery.getCheckedCount())
                                );
                            }
                            mGear360Gallery.setMenuState(GalleryFragment.MenuState.NORMAL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                playIconPressed = false;
                backIconPressed = false;
                shareIconPressed = false;
                deleteIconPressed = false;
                detailsIconPressed = false;
                trimIconPressed = false;
                break;
            // Deletion is handed to the gallery of the current tab.
            case R.id.ll_delete_click:
                if (playIconPressed == false &&
                        backIconPressed == false &&
                        shareIconPressed == false &&
                        saveIconPressed == false &&
                        detailsIconPressed == false &&
                        trimIconPressed == false) {
                    deleteIconPressed = true;
                    if (selectedTab == Tab.TAB_ACTIONCAM) {
                        mGear360Gallery.delete();
                    } else {
                        mGallery.delete();
                    }
                }
                playIconPressed = false;
                backIconPressed = false;
                shareIconPressed = false;
                saveIconPressed = false;
                detailsIconPressed = false;
                trimIconPressed = false;
                break;
        }
    }

    /*
     * This is the gallery screen with an action cam tab and a phone tab. getQuery and getMLQuery read
     * the camera media provider, and getQTQuery reads local media through MediaStore. The
     * "GalleryFilterAs" preference, default 1, chooses grouping by capture day.
     */


    /**
     * This reports false when there is no active network or the active one is not connected.
     */
    private boolean isNetworkAvailable () {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    protected GalleryFragment.Query getQuery() {
        return new GalleryFragment.Query() {
            @Override
            public GalleryFragment.QueryInfo getGroupQueryInfo() {
                Uri uri = DatabaseMedia.CONTENT_URI;
                String[] projection = Utils.getMediaGroupQueryProjection();
                StringBuilder queryBuilder = new StringBuilder(Utils.getCameraMediaQuerySelection());
                if (CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                            1) == 1) {
                    // The parentheses here are deliberately unbalanced. They rely on the selection
                    // being wrapped in parentheses when the query is built. The leading ")" then
                    // closes the WHERE clause, and the trailing "(" is closed by that wrapping,
                    // which yields "... ) GROUP BY (datetaken_string)".
                    queryBuilder.append(") GROUP BY (datetaken_string");
                }
                String[] selectionArgs = null;
                String orderBy = "datetaken_string DESC";
                return new GalleryFragment.QueryInfo(uri, projection, queryBuilder.toString(), selectionArgs, orderBy);
            }

            @Override
            public GalleryFragment.QueryInfo getChildQueryInfo(Cursor groupCursor) {
                // This reads the day key produced by the group query. The same key is bound as the
                // child selection argument, so a child list holds exactly one group's day.
                String dateTakenString = groupCursor.getString(groupCursor.getColumnIndex("datetaken_string"));
                Uri uri = DatabaseMedia.CONTENT_URI;
                String[] projection = {"_id", "title", "_data", "thumbnail_path", "screen_path", "datetaken",
                        "date((datetaken / 1000), 'unixepoch', 'localtime') as datetaken_string", "media_type", "_size",
                        "orientation", "download_path"};
                StringBuilder queryBuilder = new StringBuilder(Utils.getCameraMediaQuerySelection());
                if (CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                    1) == 1) {
                    queryBuilder.append(" AND datetaken_string=?");
                }
                String[] selectionArgs = new String[] {dateTakenString};
                String orderBy = "datetaken DESC";
                if (CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                    1) == 1) {
                    return new GalleryFragment.QueryInfo(uri, projection, queryBuilder.toString(), selectionArgs, orderBy);
                } else {
                    // When the date filter is off, no "?" was appended. Passing dateTakenString
                    // here would supply more arguments than the selection has placeholders.
                    return new GalleryFragment.QueryInfo(uri, projection, queryBuilder.toString(), null, orderBy);
                }
            }
        };
    }

    /**
     * Returns the Bluetooth address of the connected device, or an empty string when none is
     * connected. It never returns null.
     */
    public String getConnectedDeviceUid() {

        BTSAPConnectedDeviceInfo btsapConnectedDeviceInfo;
        BluetoothDevice btsapConnectedBleDevice;
        String deviceUid = "";
        btsapConnectedDeviceInfo = BTSAPConnectedDeviceInfo.getInstance();

        if (btsapConnectedDeviceInfo.getBTSAPConnectedDeviceInfo() != null) {
            btsapConnectedDeviceInfo = BTSAPConnectedDeviceInfo.getInstance();
            btsapConnectedBleDevice = btsapConnectedDeviceInfo.getBTSAPConnectedDeviceInfo();
            deviceUid = btsapConnectedBleDevice.getAddress();
        }
        return deviceUid;
    }

    protected GalleryFragment.Query getQTQuery () {
        // A non-empty UID means a device is connected. This only affects logging, and the query is
        // built either way.
        if(getConnectedDeviceUid().length() > 0) {
            Trace.d(TAG, "Fetched Device Info");
        }

        return new GalleryFragment.Query() {
            @Override
            public GalleryFragment.QueryInfo getGroupQueryInfo() {
                // This queries local files through MediaStore, not the camera database.
                Uri uri = MediaStore.Files.getContentUri("external");
                String[] projection = Utils.getMediaGroupQueryProjection();
                StringBuilder queryBuilder = new StringBuilder(Utils.getLocalMediaQuerySelection());
                boolean tabDate = CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                        1) == 1;
                if (tabDate) {
                    // The unbalanced parentheses rely on the selection being wrapped in
                    // parentheses, as in the camera query. The date filter groups by day, and any
                    // other filter value groups by media type.
                    queryBuilder.append(") GROUP BY (datetaken_string");
                } else {
                    queryBuilder.append(") GROUP BY (media_type");
                }

                // These two path patterns feed the placeholders of the local selection, in this
                // order.
                String[] selectionArgs = new String[]{
                        "%DCIM/Gear 360/%",
                        "%/RetailMedia/Video/360/%"
                };
                // With media-type grouping no order is given, so group order is left to the
                // provider.
                String orderBy = tabDate ? "datetaken_string DESC" : null;
                return new GalleryFragment.QueryInfo(uri, projection, queryBuilder.toString(), selectionArgs, orderBy);
            }

            @Override
            public GalleryFragment.QueryInfo getChildQueryInfo(Cursor groupCursor) {
                String dateTakenString = groupCursor.getString(groupCursor.getColumnIndex("datetaken_string"));
                Uri uri = MediaStore.Files.getContentUri("external");
                String[] projection = {"_id", "title", "_data", "datetaken",
                        "date((datetaken / 1000), 'unixepoch', 'localtime') as datetaken_string", "media_type",
                        "orientation", "duration", "resolution", "width", "height", "is_360_video", "spherical_mosaic",
                        "latitude", "longitude"};
                StringBuilder queryBuilder = new StringBuilder(Utils.getLocalMediaQuerySelection());
                if (CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                        1) == 1) {
                    queryBuilder.append(" AND datetaken_string=?");

                }
                String[] selectionArgs;
                String orderBy;
                if (CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                        1) == 1){
                    orderBy = "datetaken DESC";
                    // The two path patterns must stay ahead of the date. The "?" for the date is
                    // appended after the base local selection, so the argument order has to match
                    // the placeholder order.
                    selectionArgs = new String[]{
                            "%DCIM/Gear 360/%",
                            "%/RetailMedia/Video/360/%",
                            dateTakenString
                    };
                } else {
                    // Without date grouping, children are ordered by descending _id.
                    orderBy = "_id "+"DESC";
                    selectionArgs = new String[]{
                            "%DCIM/Gear 360/%",
                            "%/RetailMedia/Video/360/%"
                    };
                }
                return new GalleryFragment.QueryInfo(uri, projection, queryBuilder.toString(), selectionArgs, orderBy);


            }
        };
    }

    protected GalleryFragment.Query getMLQuery() {
        return new GalleryFragment.Query() {
            @Override
            public GalleryFragment.QueryInfo getGroupQueryInfo() {
                Trace.d(TAG, "mgk==> ML Group Query info starting");
                Uri uri = DatabaseMedia.CONTENT_URI;
                String[] projection = Utils.getMediaGroupQueryProjection();
                StringBuilder queryBuilder = new StringBuilder(Utils.getCameraMediaQuerySelection());
                if (CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                        1) == 1) {
                    queryBuilder.append(") GROUP BY (datetaken_string");
                }
                String[] selectionArgs = null;
                String orderBy = "datetaken_string DESC";
                return new GalleryFragment.QueryInfo(uri, projection, queryBuilder.toString(), selectionArgs, orderBy);
            }

            @Override
            public GalleryFragment.QueryInfo getChildQueryInfo(Cursor groupCursor) {
                String dateTakenString = groupCursor.getString(groupCursor.getColumnIndex("datetaken_string"));
                Uri uri = DatabaseMedia.CONTENT_URI;
                // This projection adds the camera metadata columns to the ones in getQuery's child
                // projection.
                String[] projection = {"_id", "title", "_data", "thumbnail_path", "screen_path", "datetaken",
                        "date((datetaken / 1000), 'unixepoch', 'localtime') as datetaken_string", "media_type", "_size",
                        "orientation", "download_path", "object_id", "resolution", "is_corrupt", "is_dual_lense",
                        "bitrate", "video_codec", "audio_channel", "audio_codec", "duration", "longitude", "latitude",
                        "is_updated", "directory"};
                StringBuilder queryBuilder = new StringBuilder(Utils.getCameraMediaQuerySelection());
                if (CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                        1) == 1) {
                    queryBuilder.append(" AND datetaken_string=?");

                }
                String[] selectionArgs = new String[]{
                        dateTakenString
                };
                // This sorts on the 0/1 result of the NOT LIKE test on object_id, so rows for
                // which the test yields 1 come first. Rows within each of the two sets have no
                // defined order.
                String orderBy = "object_id NOT LIKE '%[^ a-zA-Z0-9_]%' DESC";
                if (CMSharedPreferenceUtil.getInteger(AppGalleryActivity.this, "GalleryFilterAs",
                        1) == 1) {
                    return new GalleryFragment.QueryInfo(uri, projection, queryBuilder.toString(), selectionArgs, orderBy);
                }
                // This is reached only when the date filter is off, so no "?" was appended and no
                // arguments are passed.
                return new GalleryFragment.QueryInfo(uri, projection, queryBuilder.toString(), null, orderBy);
            }
        };

    }

    @Override
    public boolean onItemLongClick(View v, int groupPosition, int childPosition) {
        // A long press starts selection from the item rather than from the copy-to-device button,
        // so that flag is cleared. Returning true consumes the event.
        super.onItemLongClick(v, groupPosition, childPosition);
        //Dismiss the popup window
        if (menuMoreDialog != null) {
            menuMoreDialog.dismiss();
        }
        multiSelectFromCopyToDeviceButton = false;

        return true;
    }
    @Override
    public void onItemClick(View v, int groupPosition, int childPosition) {

        Trace.d(TAG, "onItemClick(groupPosition : " + groupPosition + ", childPosition : " + childPosition + ")");
        // Ignore the click while the current tab is disabled, and disable the
        // other tab until mTabActionCamGalleryEnable runs, so repeated clicks
        // are not processed again and again.
        if (selectedTab == Tab.TAB_ACTIONCAM) {
            if (tabActionCamGallery.isEnabled()) {
                tabPhoneGallery.setEnabled(false);
            } else {
                return;
            }
        } else {
            if (tabPhoneGallery.isEnabled()) {
                tabActionCamGallery.setEnabled(false);
            } else {
                return;
            }
        }
        super.onItemClick(v, groupPosition, childPosition);
        //Dismiss the popup window
        if (menuMoreDialog != null) {
            menuMoreDialog.dismiss();
        }

        if(selectedTab == Tab.TAB_ACTIONCAM) {

            findViewById(R.id.btn_details).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_gear_vr).setVisibility(View.GONE);
            // In multi-select, a click toggles selection, so the per-item buttons are left as they
            // are.
            if (mGear360Gallery.getState() != GalleryFragment.State.MULTI_SELECT) {
                selectedMedia = mGear360Gallery.getCurrentMedia(groupPosition, childPosition);
                if (selectedMedia != null) {
                    if (selectedMedia.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                        findViewById(R.id.layout_trim).setVisibility(View.VISIBLE);
                        if (DeviceUtil.isGalaxyNote7()) {
                            showEditIcon();
                        } else {
                            showTrimIcon();
                        }
                    } else {
                        // Pictures whose title contains "360_" hide the trim button, except on
                        // Galaxy Note7 where it is shown as Edit.
                        if (!selectedMedia.getTitle().contains("360_")) {
                            findViewById(R.id.layout_trim).setVisibility(View.VISIBLE);
                            // Pictures show the trim button labelled as "Edit"
                            showEditIcon();
                        } else {
                            if (DeviceUtil.isGalaxyNote7()) {
                                findViewById(R.id.layout_trim).setVisibility(View.VISIBLE);
                                showEditIcon();
                            } else {
                                findViewById(R.id.layout_trim).setVisibility(View.GONE);
                            }
                        }
                    }
                    showTrim(findViewById(R.id.layout_trim).getVisibility());
                    // Gear 360 action camera picture cannot have album
                    mAlbum.setVisibility(View.GONE);

                    // The camera database row is looked up again by title and directory so that
                    // its corruption flag can be read. If no row is found, the share and save
                    // buttons stay unchanged.
                    DatabaseMedia selectedGear360Media = DatabaseManager.getForCameraMedia(AppGalleryActivity.this,
                            null, selectedMedia.getTitle(), selectedMedia.getDirectory());

                    if (selectedGear360Media != null) {
                        if (selectedGear360Media.getIsCorrupt() == 1) {
                            // Corrupt media hides the actions through mediaCurrept(View.GONE)
                            // instead of showing share and save.
                            mediaCurrept(View.GONE);
                        } else {
                            findViewById(R.id.ll_share).setVisibility(View.VISIBLE);
                            if (selectedMedia != null) {
                                // Save is offered only for media not yet downloaded to the phone.
                                // showSave receives the visibility that was just set.
                                if (selectedMedia.isDownloadedToPhone(mContext)) {
                                    findViewById(R.id.ll_save).setVisibility(View.GONE);
                                    showSave(findViewById(R.id.ll_save).getVisibility());
                                } else {
                                    findViewById(R.id.ll_save).setVisibility(View.VISIBLE);
                                    showSave(findViewById(R.id.ll_save).getVisibility());
                                }
                            }
                        }
                    }
                } else {
                    // Make the share button visible when there is no image in gallery
                    findViewById(R.id.ll_share).setVisibility(View.VISIBLE);

                }
            }
        } else {
            findViewById(R.id.ll_share).setVisibility(View.VISIBLE);

            // Phone Gallery
            findViewById(R.id.btn_details).setVisibility(View.VISIBLE);
            if (VrUtil.isVrAppInstalled(getApplicationContext())) {
                findViewById(R.id.tv_gear_vr).setVisibility(View.VISIBLE);
            }

            if (mGallery.getState() != GalleryFragment.State.MULTI_SELECT) {
                // This local variable shadows the selectedMedia field. The field is updated only
                // on the action cam tab, so it keeps the last action cam item while the phone tab
                // is in use.
                DatabaseMedia selectedMedia = mGallery.getCurrentMedia(groupPosition, childPosition);
                if (selectedMedia != null) {
                    if (selectedMedia.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                        findViewById(R.id.layout_trim).setVisibility(View.VISIBLE);
                        if (DeviceUtil.isGalaxyNote7()) {
                            showEditIcon();
                        } else {
                            showTrimIcon();
                        }
                    } else {
                        // A picture whose width is exactly twice its height, such as 4000 x 2000,
                        // loses the trim button except on Galaxy Note7. Any other ratio shows it
                        // labelled as Edit.
                        if (selectedMedia.getWidth() != 2 * selectedMedia.getHeight()) {
                            findViewById(R.id.layout_trim).setVisibility(View.VISIBLE);

                            // Pictures show the trim button labelled as "Edit"
                            showEditIcon();
                        } else {
                            if (DeviceUtil.isGalaxyNote7()) {
                                findViewById(R.id.layout_trim).setVisibility(View.VISIBLE);
                                showEditIcon();
                            } else {
                                findViewById(R.id.layout_trim).setVisibility(View.GONE);
                            }
                        }
                    }
                }
                showTrim(findViewById(R.id.layout_trim).getVisibility());
                Trace.d(TAG, "here on click");
            }

        }

        // This runs on every path that passed the enable check above, so the tab disabled there is
        // re-enabled after 500 ms. The early returns skip it because they changed nothing.
        tabActionCamGallery.postDelayed(mTabActionCamGalleryEnable, 500);
        Trace.d(TAG, "onItemClick(groupPosition : " + groupPosition + ", childPosition : " + childPosition + ") end");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Trace.i(TAG, "==> Req Code: " + requestCode + ", REsult COde: " + resultCode);
        switch (requestCode) {

        case 1:
            try {
                if (selectedTab == Tab.TAB_PHONE) {
                    mGallery.requeryForGroup();
                    // After requerying, the pager moves forward by mTrimCount items from its
                    // current position. Any exception in this refresh is only logged.
                    mGallery.getPager().setCurrentItem(mGallery.getPager().getCurrentItem() + mTrimCount);

                    DatabaseMedia selectedMedia = mGallery.getCurrentMediaOnImageViewer();
                    setMediaInformation(selectedMedia);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;

        case 20:

            // Runtime permissions exist only from API 23 (M), so on older releases these results
            // do nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                rvfRunTimePermission();
            }
            break;

            case 21:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    rvfRunTimePermission();
                }
                break;
          case 777:
                /*
                Location picked for the details dialog. It is applied only while the details are being
                edited and when it differs from the current location of the media.
                 */
              if (mIsDetailsEdited && (resultCode == RESULT_OK) && data.getStringExtra("LONGITUDE") != null && data.getStringExtra("LATITUDE") != null) {
                     double mLongi = Double.parseDouble(data.getStringExtra("LONGITUDE"));
                     double mLati = Double.parseDouble(data.getStringExtra("LATITUDE"));
                    // Either picked coordinate equal to -999 leaves the current location
                    // untouched. Both coordinates must also differ from the stored ones before
                    // anything changes.
                    if ((mLati != -999) && (mLongi != -999) && (mLati != mLatitude)  && (mLongi != mLongitude)) {
                        mLatitude = mLati;
                        mLongitude = mLongi;
                        if (googleMap != null) {
                            detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.VISIBLE);
                            // The lookup and the address wait on the network, so they run in
                            // the background; the address lookup only runs once the check
                            // passed. Until an address comes, no symbolic address of the former
                            // location is kept for these coordinates.
                            mSymbolicAddress = null;
                            final String path = imagePath;
                            new GetInternetStatus() {
                                private String mAddress = "";
                                private String symbolicAddress;

                                @Override
                                protected Boolean doInBackground(Void... params) {
                                    Boolean getInetStatus = super.doInBackground(params);
                                    if (getInetStatus) {
                                        mAddress = getAdress(mLati, mLongi);
                                        symbolicAddress = mSymbolicAddress;
                                    }
                                    return getInetStatus;
                                }

                                @Override
                                protected void onPostExecute(Boolean getInetStatus) {
                                    // The street address is shown only when the lookup ran and
                                    // returned text, and the item and location have not changed
                                    // meanwhile.
                                    if (getInetStatus && (mAddress.length() > 0) && TextUtils.equals(path, imagePath) && mLati == mLatitude && mLongi == mLongitude) {
                                        mSymbolicAddress = symbolicAddress;
                                        ((TextView)detailsDialog.findViewById(R.id.tv_no_location)).setText(mAddress);
                                    }
                                }
                            }.execute();

                            // Until then, and otherwise, the coordinates are shown with four
                            // decimals, for example 12.345678 becomes "12.3457". String.format
                            // uses the default locale, so the decimal separator may be a comma.
                            String label = "( " + String.format("%.4f", mLatitude) + " , "
                                    + String.format("%.4f", mLongitude) + " )";
                            ((TextView)detailsDialog.findViewById(R.id.tv_no_location)).setText(label);

                            // This switches the location row into edit mode and enables save.
                            // isEditeing and locationEdited record that the location now differs
                            // from the media's.
                            detailsDialog.findViewById(R.id.rl_details).setVisibility(View.GONE);
                            detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.VISIBLE);
                            detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
                            detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.VISIBLE);
                            detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.VISIBLE);
                            detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(Color.parseColor("#4D000000"));
                            isEditeing = true;

                            detailsDialog.findViewById(R.id.btn_save).setEnabled(true);
                            // The flag is cleared so that a later location result is ignored until
                            // the details are put into edit mode again.
                            mIsDetailsEdited = false;

                            TextView tv = ((TextView)detailsDialog.findViewById(R.id.btn_save));
                            tv.setTextColor(Color.parseColor("#ffffff"));
                            locationEdited = true;
                            // The previous marker is removed so that only the newly picked
                            // location is shown.
                            googleMap.clear();

                            MarkerOptions marker = new MarkerOptions().position(
                                    new LatLng(mLatitude, mLongitude));
                            float scale = mContext.getResources().getDisplayMetrics().density;
                            Bitmap ob = BitmapFactory.decodeResource(mContext.getResources(),
                                    R.drawable.gallery_info_list_ic_marker);
                            // This gives a 24 dp square rounded to whole pixels. At density 2.0 it
                            // is 48 px, and at 1.5 it is 36.5, truncated to 36.
                            Bitmap obm = Bitmap.createScaledBitmap(ob, (int) (24 * scale + 0.5f),
                                    (int) (24 * scale + 0.5f), true);
                            Canvas canvas = new Canvas(obm);
                            Paint paint = new Paint();
                            // SRC_ATOP recolours only the opaque pixels of the marker and keeps
                            // its transparency.
                            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#f9a825"),
                                    PorterDuff.Mode.SRC_ATOP));
                            canvas.drawBitmap(obm, 0f, 0f, paint);
                            marker.icon(BitmapDescriptorFactory.fromBitmap(obm));
                            googleMap.addMarker(marker);

                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(new LatLng(mLatitude, mLongitude)).zoom(15).build();
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        } else {
                            // Without a map, the picked location is only kept in mLatitudeValue
                            // and mLongitudeValue.
                            mLatitudeValue = mLatitude;
                            mLongitudeValue = mLongitude;
                             if ((mLatitude != -999) &&  (mLongitude != -999) && (googleMap != null)) {
                                 googleMap.clear();
                                 MarkerOptions marker = new MarkerOptions().position(
                                         new LatLng(mLatitude, mLongitude));
                                 float scale = mContext.getResources().getDisplayMetrics().density;
                                 Bitmap ob = BitmapFactory.decodeResource(mContext.getResources(),
                                         R.drawable.gallery_info_list_ic_marker);
                                 Bitmap obm = Bitmap.createScaledBitmap(ob, (int) (24 * scale + 0.5f),
                                         (int) (24 * scale + 0.5f), true);
                                 Canvas canvas = new Canvas(obm);
                                 Paint paint = new Paint();
                                 paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#f9a825"),
                                         PorterDuff.Mode.SRC_ATOP));
                                 canvas.drawBitmap(obm, 0f, 0f, paint);
                                 marker.icon(BitmapDescriptorFactory.fromBitmap(obm));
                                 googleMap.addMarker(marker);

                                 CameraPosition cameraPosition = new CameraPosition.Builder()
                                         .target(new LatLng(mLatitude, mLongitude)).zoom(15).build();
                                 googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                             }
                        }
                     }
                }
                // The cancel button is re-enabled for every result of this request, including
                // results that were ignored.
                if (detailsDialog != null) {
                    detailsDialog.findViewById(R.id.btn_cancel).setEnabled(true);
                }
                break;
            case 1000:
                Trace.d(TAG, "onActivityResult - 1000 case !!!!!");
                Trace.d(TAG, "onUnsubscribe()");
                // Request 1000 ends the subscription through onUnsubscribe().
                onUnsubscribe();
                break;
        case 1606151800:
            // A null result still clears the picker flag, but then neither storage preference is
            // written. On success, both the default location and the picked tree URI are stored.
            if(data != null) {
                Uri uri = data.getData();
                Trace.i(TAG, "Uri: " + uri.toString());
                CMSharedPreferenceUtil.put(this, "com.samsung.android.samsunggear360manager.STORAGE_LOCATION", defaultStorage);
                CMSharedPreferenceUtil.put(this, "com.samsung.android.samsunggear360manager.STORAGE_LOCATION_GEAR_360", uri.toString());
            }
            isdirectorysetectedcheck = false;
            break;

        default:
            break;
        }

    }

    /*
     * Gallery screen for the phone and Gear 360 tabs; also closes the camera link, opens the last shot
     * after a query and re-lays out open dialogs on rotation.
     */

    /**
     * Action 3 is run only when the device offers it; otherwise message 5 goes to the handler.
     */
    private void doDeviceConfiguration() {
        Trace.d(TAG, "doDeviceConfiguration start");
        Action deviceConfiguration = deviceController.getAction(3);

        if (deviceConfiguration != null) {
            Trace.d(TAG, "mgk mDeviceConfiguration is not null");
            doAction(3, null);
        } else {
            Trace.d(TAG, "mgk mDeviceConfiguration is null");
            doSendEmptyMessage(MsgID.DEVICE_CONFIGURATION_COMPLETED);
        }
    }

    /**
     * Does nothing while handler is null.
     */
    private void doSendEmptyMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    private void onUnsubscribe() {
        // The notify handler is cleared before the task starts, so a second call finds it null and
        // only logs instead of starting another unsubscribe.
        if ((upnpController != null) && (upnpController.getDeviceNotifyEventHandler() != null)) {
            upnpController.setDeviceNotifyEventHandler(null);
            new UnsubscribeTask().execute(upnpController.getConnectedDevice());
        }
        else {
            Trace.d(TAG, "already calling the onUnsubscribe!!!");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Trace.d(TAG, "utpal onTouchEvent");

        return super.onTouchEvent(event);
    }

    protected void onClose() {
        Trace.d(TAG, "start onClose()");

        // Counts one failure when fewer than number - 1 notifications succeeded, e.g. number 5
        // with 3 successes gives 4 < 5 and counts; with 4 successes it does not.
        if ((notifySuccessedCount + 1) < number) {
            failedCount++;
        }
        // The copy task is ended before the browse task is cancelled and dialogs are closed.
        mGear360Gallery.copyTaskEndSafe();

        // Only a task in RUNNING state is cancelled; a PENDING one is left alone.
        if ((BrowseTask != null) && (BrowseTask.getStatus() == AsyncTask.Status.RUNNING)) {
            BrowseTask.cancel(true);
        }
        try {
            // Each dialog is closed in its own try so a failure on one does not stop the others.
            CustomDialog dialog = mDialogList.get(45);

            if ((dialog != null) && dialog.isShowing()) {
                try {
                    Trace.d(TAG, "==> Dismiss connect Dialog...");
                    dialog.dismiss();
                } catch (Exception ex) {
                    Trace.d(TAG, "DIALOG_ID_WAIT Dialog Dismiss Exception : " + ex.getMessage());
                }
            }
        } catch (Exception ex) {
            Trace.d(TAG, "==> removeDialog MSGBOX_READING_THE_CAMERA_FILE_INFORMATION" + ex.getMessage());
        }

        try {
            CustomDialog dialog = mDialogList.get(7);

            if ((dialog != null) && dialog.isShowing()) {
                Trace.d(TAG, "==> removeDialog DIALOG_ID_WAIT");
                removeDialog(7);
            }
        } catch (Exception ex) {
            Trace.d(TAG, "==> removeDialog DIALOG_ID_WAIT" + ex.getMessage());
        }

        try {
            CustomDialog wfdDialog = mDialogList.get(3001);

            if ((wfdDialog != null) && wfdDialog.isShowing()) {
                Trace.d(TAG, "==> removeDialog 3001");
                removeDialog(3001);
            }
        } catch (Exception ex) {
            Trace.d(TAG, "==> removeDialog 3001" + ex.getMessage());
        }

        // One catch covers this whole block; if a step throws, the later ones here, including
        // selectPhoneTab, are skipped, but disconnect below still runs.
        try {
            findViewById(R.id.blank_view_bg).setVisibility(View.GONE);
			DatabaseManager.deleteForCameraMedia(mContext, null);
            mIsGearDBDeleteToSwitch = true;
            mGear360Gallery.setQuery(getMLQuery());
            mGear360Gallery.setState(GalleryFragment.State.NORMAL);
            mGallery.setState(GalleryFragment.State.NORMAL);

            selectPhoneTab();
            try {
                if (detailsDialog != null && detailsDialog.isShowing()) {
                    isDetailsPress = false;
                    detailsDialog.dismiss();


                }
            } catch (Exception e) {
                Trace.d(TAG, "==>> detailsDialog dismiss problem in onClose()");
            }

        } catch (Exception ex) {
            Trace.d(TAG, "IllegalStateException >>  Can not perform this action after onSaveInstanceState");
        }

        if (upnpController != null) {
            upnpController.disconnect();
        }

        // beforefinish(0) is always sent; beforefinish(2) and finishSafe follow only when
        // bCloseByFinishSafe is set.
        if (CMService.getInstance() != null) {
            CMService.getInstance().beforefinish(0);
            if (bCloseByFinishSafe) {
                CMService.getInstance().beforefinish(2);
                CMService.getInstance().finishSafe();
            }
        }
    }

    public void appClose() {
        Trace.d(TAG, "start appClose()");
        onClose();
    }

    public String getLastShotURL() {
        return mLastShotURL;
    }

    public void setLastShotURL(String lastURL) {
        mLastShotURL = lastURL;
    }

    /**
     * A task that is still PENDING or already FINISHED reports false.
     */
    public boolean IsDoBrowseRunning() {
        return (BrowseTask != null) && (BrowseTask.getStatus() == AsyncTask.Status.RUNNING);
    }

    @Override
    public void onQueryCompleted() {
        Trace.d(TAG, "==> A : Query Complete..");
        if (isImageViewMode()) {
            showLastShotURL();
        }
    }

    private void showLastShotURL() {
        // Clearing this first means later query completions do not reopen the viewer;
        // onQueryCompleted only calls here while image-view mode is on.
        setIsImageViewMode(false);
        String title = PUtils.getBaseName(getLastShotURL());
        Trace.d(TAG, "showLastShotURL, Title : " + title);

        // A null or empty title skips the lookup, but the blank background is still hidden at the
        // end.
        if ((title != null) && !title.equals("")) {
            DatabaseMedia media = DatabaseManager.getForCameraMedia(this, null, title);

            if (media != null) {
                Trace.d(TAG, "showLastShotURL, selectedTab: " + selectedTab +"  media : " + media.toString());
                if (selectedTab== Tab.TAB_ACTIONCAM) { // gear360 tab
                    // The two positions returned are passed straight to IMAGE_VIEWER state, so the
                    // array needs at least two entries.
                    int[] positions = mGear360Gallery.getMediaPositions(media);

                    setLastShotURL("");
                    Trace.d(TAG, "showLastShotURL() pos : " + positions[0] + ", " + positions[1] + ". media : " + media);
                    mGear360Gallery.setState(GalleryFragment.State.IMAGE_VIEWER, positions[0], positions[1]);
                    if (getActionBar().isShowing()) {
                        disableShowHideAnimation(getActionBar());
                        getActionBar().hide();
                    }
                    findViewById(R.id.ll_connect).setVisibility(View.GONE);
                    findViewById(R.id.lldivider).setVisibility(View.GONE);
                    findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                    findViewById(R.id.tv_gear_vr).setVisibility(View.GONE);

                    // Media type 3 always shows trim; on Galaxy Note7 it gets the edit icon in
                    // place of the trim icon.
                    if (media.getMediaType() == 3) {
                        showTrim(View.VISIBLE);
                        if (DeviceUtil.isGalaxyNote7()) {
                            showEditIcon();
                        } else {
                            showTrimIcon();
                        }

                    } else if (!media.getTitle().contains("360_")) {
                        showTrim(View.VISIBLE);
                        showEditIcon();
                    } else {
                        if (DeviceUtil.isGalaxyNote7()) {
                            showTrim(View.VISIBLE);
                            showEditIcon();
                        } else {
                            showTrim(View.GONE);
                        }
                    }

                    // Save is offered only while the file is not yet on the phone.
                    if (media.isDownloadedToPhone(mContext)) {
                        showSave(View.GONE);
                    } else {
                        showSave(View.VISIBLE);
                    }

                    ll_top_panel.setVisibility(View.VISIBLE);
                    ll_bottom_panel.setVisibility(View.VISIBLE);
                    findViewById(R.id.blank_view_bg).setVisibility(View.GONE);
                    mAlbum.setVisibility(View.VISIBLE);

                    try {
                        setMediaInformation(media);
                    } catch (Exception e) {
                        Trace.d(TAG, "Exception e : " + e.getMessage());
                    }


                } else { // phone tab
                    setLastShotURL("");
                    mGallery.setState(GalleryFragment.State.IMAGE_VIEWER, 0, 0);
                    disableShowHideAnimation(getActionBar());
                    getActionBar().hide();
                    findViewById(R.id.ll_connect).setVisibility(View.GONE);
                    findViewById(R.id.lldivider).setVisibility(View.GONE);
                    findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                    findViewById(R.id.btn_details).setVisibility(View.VISIBLE);

                    if (media.getMediaType() == 3) {
                        showTrim(View.VISIBLE);
                        if (DeviceUtil.isGalaxyNote7()) {
                            showEditIcon();
                        } else {
                            showTrimIcon();
                        }
                    } else if (media.getWidth() != media.getHeight() * 2) {
                        showTrim(View.VISIBLE);
                        showEditIcon();
                    } else {
                        if (DeviceUtil.isGalaxyNote7()) {
                            showTrim(View.VISIBLE);
                            showEditIcon();
                        } else {
                            showTrim(View.GONE);
                        }
                    }
                    showTrim(findViewById(R.id.layout_trim).getVisibility());
                    setMediaInformation(media);

                }
            } else {
                Trace.d(TAG, "===>> Media is null in showLastURL()...");
                //show action bar menu
                if (!mActionBar.isShowing()) {
                    String actionBarDeviceName = getResources()
                            .getString(R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
                    mActionBar.setTitle(actionBarDeviceName);
                    mActionBar.show();
                }

            }
        }
        findViewById(R.id.blank_view_bg).setVisibility(View.GONE);
    }

    public boolean isImageViewMode() {
        return mImageViewMode;
    }

    public void setIsImageViewMode(boolean v) {
        mImageViewMode = v;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The intro dialog is dismissed and rebuilt for the new configuration; show() then acts on
        // whatever mHelpIntroDialog holds after showHelpIntroDialog.
        if ((mHelpIntroDialog != null) && mHelpIntroDialog.isShowing()) {
            mHelpIntroDialog.dismiss();
            showHelpIntroDialog(); // Close previous & show new intro dialog
            mHelpIntroDialog.show();
        }


        if ((windowHelpdialog != null) && windowHelpdialog.isShowing()) {
            // This local scale shadows the field of the same name; the field is only set in the
            // grid re-layout below.
            final float scale = mContext.getResources().getDisplayMetrics().density;
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);


            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape uses a 49 dp action bar; the indicator is 150 dp tall when BT SAP is
                // connected and 90 dp otherwise. Portrait uses 57 dp and 195 dp.
                if (BTService.IS_BT_SAP_CONNECTED) {
                    // Dip to pixel conversion rounded to nearest: 49 dp at scale 2.0 gives (int)
                    // 98.5 = 98 px, at scale 1.5 gives (int) 74.0 = 74 px.
                    LinearLayout.LayoutParams action_bar_ll = new LinearLayout.LayoutParams(outMetrics.widthPixels, (int) (49 * scale + 0.5f));
                    windowHelpdialog.findViewById(R.id.action_bar).setLayoutParams(action_bar_ll);

                    RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // For a boolean verb like ALIGN_PARENT_BOTTOM any non-zero value enables the
                    // rule; at densities of 0.5 and up this gives 1 or more, e.g. scale 3.0 gives
                    // 3.
                    params_tap_gear_360_textview.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, (int) (1 * scale + 0.5f));
                    windowHelpdialog.findViewById(R.id.tap_gear_360_textview).setLayoutParams(params_tap_gear_360_textview);

                    RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params_tap_gear_360_layout.width = (int) (5 * scale + 0.5f);
                    params_tap_gear_360_layout.height = (int) (150 * scale + 0.5f);
                    params_tap_gear_360_layout.rightMargin = (int) (90 * scale + 0.5f);
                    params_tap_gear_360_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    windowHelpdialog.findViewById(R.id.tap_gear_360_layout).setLayoutParams(params_tap_gear_360_layout);
                } else {
                    LinearLayout.LayoutParams action_bar_ll = new LinearLayout.LayoutParams(outMetrics.widthPixels, (int) (49 * scale + 0.5f));
                    windowHelpdialog.findViewById(R.id.action_bar).setLayoutParams(action_bar_ll);

                    RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params_tap_gear_360_textview.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, (int) (1 * scale + 0.5f));
                    windowHelpdialog.findViewById(R.id.tap_gear_360_textview).setLayoutParams(params_tap_gear_360_textview);

                    RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params_tap_gear_360_layout.width = (int) (5 * scale + 0.5f);
                    params_tap_gear_360_layout.height = (int) (90 * scale + 0.5f);
                    params_tap_gear_360_layout.rightMargin = (int) (90 * scale + 0.5f);
                    params_tap_gear_360_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    windowHelpdialog.findViewById(R.id.tap_gear_360_layout).setLayoutParams(params_tap_gear_360_layout);

                }

            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                LinearLayout.LayoutParams action_bar_ll = new LinearLayout.LayoutParams(outMetrics.widthPixels, (int) (57 * scale + 0.5f));
                windowHelpdialog.findViewById(R.id.action_bar).setLayoutParams(action_bar_ll);

                RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params_tap_gear_360_textview.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params_tap_gear_360_textview.addRule(RelativeLayout.BELOW, R.id.tap_gear_360_layout);
                windowHelpdialog.findViewById(R.id.tap_gear_360_textview).setLayoutParams(params_tap_gear_360_textview);

                RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params_tap_gear_360_layout.width = (int) (5 * scale + 0.5f);
                params_tap_gear_360_layout.height = (int) (195 * scale + 0.5f);
                params_tap_gear_360_layout.rightMargin = (int) (90 * scale + 0.5f);
                params_tap_gear_360_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                windowHelpdialog.findViewById(R.id.tap_gear_360_layout).setLayoutParams(params_tap_gear_360_layout);

            }
        }

        if ((detailsDialog != null) && detailsDialog.isShowing()) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            int width, height;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                width = wm.getDefaultDisplay().getWidth();
                height = wm.getDefaultDisplay().getHeight();
            } else {
                Point point = new Point();
                wm.getDefaultDisplay().getSize(point);
                width = point.x;
                height = point.y;
            }
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(detailsDialog.getWindow().getAttributes());
            lp.width = width;
            lp.height = height;
            detailsDialog.getWindow().setLayout(lp.width, lp.height);

            if ((editTitle != null) && (editTitle.getVisibility() == View.VISIBLE)
                && editTitle.isCursorVisible()) {
                // Both paths wait 100 ms before touching the keyboard and margins. The long-click
                // path restores the earlier margins only once, guarded by imgResChanged, then
                // hides the keyboard.
                if (mEditTextLongClicked) {
                    editTitle.postDelayed(new Runnable() {
                        @Override public void run() {
                            if (imgResChanged) {
                                if (selectedTab== Tab.TAB_PHONE) {
                                    mGallery.setImageViewerLayoutMarginPrevious();
                                } else if (selectedTab== Tab.TAB_ACTIONCAM) {
                                    mGear360Gallery.setImageViewerLayoutMarginPrevious();
                                }

                                imgResChanged = false;
                            }

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);

                            if (detailsDialog.findViewById(R.id.view_bottom_margin).getVisibility() == View.VISIBLE) {
                                detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
                            }
                        }
                    }, 100);
                } else if (mEditTextClicked) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);

                    editTitle.postDelayed(new Runnable() {
                        @Override public void run() {
                            if (!imgResChanged) {
                                imgResChanged = true;
                            }

                            if (selectedTab == Tab.TAB_PHONE) {
                                mGallery.setImageViewerLayoutMarginPrevious();
                                mGallery.setImageViewerLayoutMargin();
                            } else if (selectedTab == Tab.TAB_ACTIONCAM) {
                                mGear360Gallery.setImageViewerLayoutMarginPrevious();
                                mGear360Gallery.setImageViewerLayoutMargin();
                            }
                            sv.scrollTo(0, sv.getBottom());

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editTitle, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 100);
                }

            }
        }

        // Only phone-size screens re-layout the grid: landscape fills the parent, portrait uses
        // the fixed height dimension. Nothing happens while lv is null.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(isTablet(getApplicationContext())==false) {
                if (lv != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    lv.setLayoutParams(params);
                    scale = mContext.getResources().getDisplayMetrics().density;
                }
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTablet(getApplicationContext()) == false) {
                if (lv != null) {
                    int gridHeight = (int) getApplicationContext().getResources()
                            .getDimension(R.dimen.about_dialog_share_via_gridview_layout_height);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, gridHeight);
                    lv.setLayoutParams(params);
                    scale = mContext.getResources().getDisplayMetrics().density;
                }
            }
        }

        // change column 2 to 4 and vice versa in fragment
        if(CMSharedPreferenceUtil.getInteger(mContext, "com.samsung.android.samsunggear360manager.GALLERY_COLUMN_NUMBER", 21)
                == 21){
            // change number of column to two
            mGallery.changeGalleryColoumn(2);
            // Only the stored value 21, which is also the default when nothing is stored, gives
            // two columns; any other value gives four.
            mGear360Gallery.changeGalleryColoumn(2);
        }else{
            // change number of column to four
            mGallery.changeGalleryColoumn(4);
            mGear360Gallery.changeGalleryColoumn(4);
        }

        // Store the screen size

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // These are static, so every instance sees the size from the latest configuration change.
        mDeviceWidth = metrics.widthPixels;
        mDeviceHeight = metrics.heightPixels;

        Trace.d(TAG, "==> A : Device Width : " + mDeviceWidth);
        Trace.d(TAG, "==> A : Device Height : " + mDeviceHeight);
    }
    /**
     * True for the large and xlarge screen size buckets.
     */
    private boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    public void setShareList(ArrayList<Uri> array) {
        mShareList = array;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every new touch resets the last-input check.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            CheckLastInput.getInstance().ResetLastInputCheck();
        }

        // Each touch while the menu dialog shows removes any pending message 49 and schedules a
        // new one 100 ms later, so quick touches keep pushing it back and at most one is queued.
        if (menuMoreDialog.isShowing()) {
            if (handler.hasMessages(MsgID.HIDE_TOP_MENU)) {
                handler.removeMessages(MsgID.HIDE_TOP_MENU);
            }
            handler.sendEmptyMessageDelayed(MsgID.HIDE_TOP_MENU, 100);
        }

        return super.dispatchTouchEvent(ev);
    }


    private void startML() {
        if (null != CMService.getInstance()) {
            CMService.getInstance().turnOnWifi();
        }
        Trace.d(TAG, "On START ML ..... ");
        CustomDialog waitDialog = mDialogList.get(45);

        // With the wait dialog already up, changeToML is sent and the method returns only when
        // both the mode and UPnP link are connected; otherwise it falls through and repeats the
        // start request without showing the dialog again.
        if ((waitDialog != null) && waitDialog.isShowing()) // if connection
        // dialog  is already shown.
        {
            Trace.d(TAG, "requestSubServiceStart, Already started!, return.");
            if (CMService.IS_MODE_CONNECTED && upnpController.isConnected()) {
                {
                    Trace.d(TAG, "startML, Mode is connected. Send changeToML.....");
                    doAction(1, "changeToML");
                }
                return;
            }
        } else {
            showDialog(45); // show connection dialog.
        }

        // Start flags are set before the request goes out; the request itself is sent only while
        // BT SAP is connected.
        CMService.mOnlyWifiConnectionSupported = false;

        startApp = 1;

        // requesting to start MobileLink
        if (BTService.IS_BT_SAP_CONNECTED)
        {
            BTService.getInstance().sendCommandJson("cmd-req", "execute", "mobilelink");
        }
    }

	/**
	 * Runs on the calling thread and can block it for up to about 2 s while a running LiveShutter
	 * ends. If connected with no ML shutter pending, it opens LiveShutter with the device
	 * description URL. If an ML shutter is pending, it asks the controller to switch instead. If
	 * not connected, it shows the wait dialog, sets startApp and requests liveview over Bluetooth
	 * when that link is up.
	 */
	private void startRVF() {
		if (CMService.getInstance() != null) {
			CMService.getInstance().turnOnWifi();
		}

		Trace.d(TAG, "On START RVF ..... ");
		CustomDialog wait = mDialogList.get(45);

		Trace.d(TAG, "requestSubServiceStart, Already started!, return.");

		if (CMService.IS_MODE_CONNECTED && upnpController.isConnected()) {
			if (!isMLShutterStart) {
				int mWaitCount = 0;
				// wait up to 2 seconds for a running LiveShutter to finish
				while (LiveShutter.isRVFOn) {
					// The loop ends after at most 20 sleeps of 100 ms, about 2 s. An interrupted
					// sleep still counts, because mWaitCount is raised before the sleep.
					if (mWaitCount != 20) {
						mWaitCount++;
						try {
							Trace.d(TAG,
									"==> A : LiveShutter Still Alive.. Please Wait 100ms ... mWaitCount : "
											+ mWaitCount);
							Thread.sleep(100);
						} catch (Exception ex) {
							Trace.d(TAG,
									"==> A : Error Occur duting Switching RVF Wait .. Ex : "
											+ ex.getMessage());
							ex.printStackTrace();
						}
					} else {
						Trace.d(TAG,
								"==> A : LiveShutter Still Alive.. Already Waited 2 Sec ... mWaitCount : "
										+ mWaitCount);
						break;
					}
				}

				// mWaitCount holds the number of sleeps taken before LiveShutter.isRVFOn went
				// false. RVF starts only if that was 19 or fewer (about 1.9 s). If the flag clears
				// right after the twentieth sleep, the count is already 20 and RVF is not started.
				if (mWaitCount < 20) {
					Trace.d(TAG, "==> A : LiveShutter is Dead .. Now Go TO RVF");

					Intent intent = new Intent(this, LiveShutter.class);
					intent.putExtra(
							"com.samsung.android.samsunggear360manager.extravalue.default_url_for_ml_rvf",
							CMInfo.getInstance().getDescriptionURL());
					// The wait dialog is dismissed only after the LiveShutter intent is sent. The
					// phone-side gallery query is then switched to the ML query.
					startActivity(intent);
					if (wait != null && wait.isShowing()) {
						wait.dismiss();
					}
					mGear360Gallery.setQuery(getMLQuery());
				} else {
					Trace.d(TAG,
							"==> A : LiveShutter Still Alive.. Already Waited 2 Sec ... Doesn't Enter into RVF .. mWaitCount : "
									+ mWaitCount);
				}
			} else {
				Trace.d(TAG,
						"==> A : ML Shutter : ML shutter Running & RVF is Going to Start : isMLShutterStart : "
								+ isMLShutterStart);
				Trace.d(TAG,
						"==> A : ML Shutter : Upnp Controller is Connected : X_CONTROLLER_STATUS_ACTION_ID : Change_Stop_RVF");
				// No RVF is started here. The controller action is sent instead, while an ML
				// shutter request is still outstanding.
				doAction(51, "Change_Stop_RVF");
			}
		} else {
			showDialog(45);
			CMService.mOnlyWifiConnectionSupported = false;
			startApp = 2;

			if (BTService.IS_BT_SAP_CONNECTED) {
				BTService.getInstance().sendCommandJson("cmd-req", "execute",
						"liveview");
			}
		}
	}

	/**
	 * The selected tab's button is disabled at once and both buttons are re-enabled 500 ms later,
	 * so rapid repeat taps are dropped. The delayed re-enable is posted on every path.
	 */
	public void tabActionCamGalleryPress() {
		Log.d("press", "DownOnCamGalleryTab");

		if (selectedTab == Tab.TAB_ACTIONCAM) {
			tabActionCamGallery.setEnabled(false);
		} else {
			tabPhoneGallery.setEnabled(false);
		}

		// Without a Bluetooth SAP link, the phone tab is marked selected and the last device is
		// reconnected instead of switching to the gear tab.
		if (!BTService.IS_BT_SAP_CONNECTED) {

			tabPhoneGallery.setSelected(true);
			tabActionCamGallery.setSelected(false);
			isStartML = true;
			mGear360Gallery.setEmptyView(View.GONE);

			connectLastDevice();

		} else {
			if (upnpController != null && !upnpController.isConnected()
					&& BTService.IS_BT_SAP_CONNECTED) {
				Trace.d(TAG, "On Touch Listener ..... ML ");
				mGear360Gallery.setEmptyView(View.GONE);
				startML();

			}

			// A pending ML shutter request blocks the tab switch. It is either cancelled through
			// the controller or, when UPnP is down, simply cleared.
			if (isMLShutterStart) {
				Trace.d(TAG,
						"==> A : ML Shutter : There is already a call for ML Shutter ...");
				if (upnpController != null && upnpController.isConnected()) {
					Trace.d(TAG,
							"==> A : ML Shutter : Upnp Controller is Connected : X_CONTROLLER_STATUS_ACTION_ID : Change_Stop_ML");
					doAction(51, "Change_Stop_ML");
				} else {
					Trace.d(TAG,
							"==> A : ML Shutter : Upnp Controller is not connected ...");
					isMLShutterStart = false;
				}
			} else {
				Trace.d(TAG,
						"==> A : ML Shutter : There is no Call for ML Shutter... Free to Go ...");
				selectGearTab();
			}
		}
		tabActionCamGallery.postDelayed(mTabActionCamGalleryEnable, 500);
	}

	/**
	 * The first fix taken while the map view exists stops further updates, so the map is
	 * initialised once. Without a map view, updates keep arriving and only the coordinates are
	 * stored.
	 */
	@Override
	public void onLocationChanged(Location location) {
		longitude = location.getLongitude();
		latitude = location.getLatitude();
		Trace.d(TAG, "mgk==> onLocationChanged longitude: " + longitude
				+ " latitude: " + latitude);
		if (locationManager != null) {
			if (webGoogleMap != null) {
				locationManager.removeUpdates(this);
				// The coordinates are passed to the page's initmap as quoted strings.
				webGoogleMap.loadUrl("javascript:initmap('" + latitude + "','"
						+ longitude + "')");
			}
		}
	}

	/**
	 * Runs 500 ms after a tab press, so each view is checked for null before re-enabling.
	 */
	Runnable mTabActionCamGalleryEnable = new Runnable() {

		@Override
		public void run() {
			if (tabActionCamGallery != null) {
				tabActionCamGallery.setEnabled(true);
			}
			if (tabPhoneGallery != null) {
				tabPhoneGallery.setEnabled(true);
			}

		}
	};

	/**
	 * Only position fixes are used; provider status changes are ignored.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	public void updateMediaContent(String filePath) {
		mediaScannerConnectionScanFile(filePath);
	}

	/**
	 * Scans one file with its MIME type from Utils. Completion is reported to onScanCompleted on
	 * this activity. Any exception is only logged.
	 */
	public void mediaScannerConnectionScanFile(String filePath) {
		try {
			Trace.d(TAG, "mgk==> mediaScannerConnectionScanFile " + filePath);
			String file1[] = { filePath };
			String mimeType1[] = { Utils.getMimeType(filePath) };
			MediaScannerConnection.scanFile(AppGalleryActivity.this, file1,
					mimeType1, AppGalleryActivity.this);
		} catch (Exception e) {
			Trace.d(TAG, "===>>> jhamela hoise");
			e.printStackTrace();
		}
	}

	/**
	 * After a scan, mGallery is returned to NORMAL only while the action cam tab is selected. If
	 * mGallery is null, nothing happens.
	 */
	@Override
	public void onScanCompleted(String path, Uri uri) {
		if (selectedTab == Tab.TAB_ACTIONCAM) {
			if (mGallery == null) {
				return;
			}
			GalleryFragment.State state = mGallery.getState();
			if (state != GalleryFragment.State.NORMAL) {
				mGallery.setState(GalleryFragment.State.NORMAL);
			}
		}
	}

	/**
	 * Group cursor changes are allowed again once saving to the phone has finished.
	 */
	@Override
	public void onGear360FilesSavedToPhone() {
		mGallery.setGroupCursorChangeable(true);
	}

	@Override
	public void onPhoneFilesDeleted() {
		mGear360Gallery.setGroupCursorChangeable(true);
	}

	/**
	 * A null state is ignored. Running panel animations are cleared first so the visibility set
	 * below takes effect.
	 */
	@Override
	public void stateChanged(GalleryFragment.State mState) {
		Trace.d(TAG, "stateChanged, mState: " + mState);

		if (mState != null) {
			ll_bottom_panel.clearAnimation();
			ll_top_panel.clearAnimation();

			if (selectedTab == Tab.TAB_ACTIONCAM) {
				if (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
					panelVisibility = true;
					findViewById(R.id.ll_connect).setVisibility(View.GONE);
					findViewById(R.id.lldivider).setVisibility(View.GONE);
					findViewById(R.id.lldivider_below_actionbar).setVisibility(
							View.GONE);
					llTabButton.setVisibility(View.GONE);
					// Coming from multi-select, the viewer shows only the back-expand button,
					// without the top and bottom panels.
					if (previousState == GalleryFragment.State.MULTI_SELECT) {
						ll_top_panel.setVisibility(View.GONE);
						findViewById(R.id.btn_back_expand).setVisibility(
								View.VISIBLE);
						ll_bottom_panel.setVisibility(View.GONE);
					} else {
						findViewById(R.id.btn_back_expand).setVisibility(
								View.GONE);
						ll_top_panel.setVisibility(View.VISIBLE);
						ll_bottom_panel.setVisibility(View.VISIBLE);
					}
				} else {
					backIconPressed = false;
					panelVisibility = false;
					Trace.d(TAG, "stateChanged, mIsRVFLastActivity: "
							+ mIsRVFLastActivity + "  mIsRVFSwitching: "
							+ mIsRVFSwitching);
					if (!mIsRVFLastActivity && !mIsRVFSwitching) {
						if (!mActionBar.isShowing()) {
							String actionBarDeviceName = getResources()
									.getString(
											R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
							mActionBar.setTitle(actionBarDeviceName);
							mActionBar.show();
						}
					}
					if (mIsRVFLastActivity) {
						findViewById(R.id.ll_connect).setVisibility(View.GONE);
						findViewById(R.id.lldivider).setVisibility(View.GONE);
						findViewById(R.id.lldivider_below_actionbar)
								.setVisibility(View.GONE);
						dialog_help_connect_step.setVisibility(View.GONE);
					} else {
						// With a Bluetooth SAP link the connect bar is hidden. Without one it is
						// shown with its divider and the help step.
						if (BTService.IS_BT_SAP_CONNECTED) {
							findViewById(R.id.ll_connect).setVisibility(
									View.GONE);
							if (windowHelpdialog != null
									&& windowHelpdialog.isShowing()) {
								// Sizes are in dp, converted with +0.5f so they round to the
								// nearest pixel. At density 1.5, 57 dp gives 85.5 + 0.5 = 86 px.
								// The bar is 49 dp high in landscape and 57 dp in portrait.
								float scale = mContext.getResources()
										.getDisplayMetrics().density;
								DisplayMetrics displaymetrics = new DisplayMetrics();
								getWindowManager().getDefaultDisplay()
										.getMetrics(displaymetrics);
								LinearLayout.LayoutParams params_action_bar_ll;
								if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
									params_action_bar_ll = new LinearLayout.LayoutParams(
											displaymetrics.widthPixels,
											(int) (49 * scale + 0.5f));
									windowHelpdialog
											.findViewById(R.id.action_bar)
											.setLayoutParams(params_action_bar_ll);
									RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									// Any nonzero value enables a RelativeLayout verb rule such as
									// ALIGN_PARENT_BOTTOM. At any density of 0.5 or more this
									// rounds to at least 1, so it acts as TRUE.
									params_tap_gear_360_textview.addRule(
											RelativeLayout.ALIGN_PARENT_BOTTOM,
											(int) (1 * scale + 0.5f));
									windowHelpdialog.findViewById(
											R.id.tap_gear_360_textview)
											.setLayoutParams(
													params_tap_gear_360_textview);

									RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									// The indicator is 5 dp wide with a 90 dp right margin. It is
									// 150 dp high in landscape here, 90 dp in the disconnected
									// landscape branch and 195 dp in portrait.
									params_tap_gear_360_layout.width = (int) (5 * scale + 0.5f);
									params_tap_gear_360_layout.height = (int) (150 * scale + 0.5f);
									params_tap_gear_360_layout.rightMargin = (int) (90 * scale + 0.5f);
									params_tap_gear_360_layout
											.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

									windowHelpdialog.findViewById(
											R.id.tap_gear_360_layout)
											.setLayoutParams(
													params_tap_gear_360_layout);

								} else if (getResources()
										.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
									params_action_bar_ll = new LinearLayout.LayoutParams(
											displaymetrics.widthPixels,
											(int) (57 * scale + 0.5f));
									windowHelpdialog
											.findViewById(R.id.action_bar)
											.setLayoutParams(params_action_bar_ll);
									RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									params_tap_gear_360_textview
											.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
									// In portrait the text sits below the indicator layout instead
									// of at the parent's bottom.
									params_tap_gear_360_textview
											.addRule(
													RelativeLayout.BELOW,
													R.id.tap_gear_360_layout);
									windowHelpdialog.findViewById(
											R.id.tap_gear_360_textview)
											.setLayoutParams(
													params_tap_gear_360_textview);

									RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									params_tap_gear_360_layout.width = (int) (5 * scale + 0.5f);
									params_tap_gear_360_layout.height = (int) (195 * scale + 0.5f);
									params_tap_gear_360_layout.rightMargin = (int) (90 * scale + 0.5f);
									params_tap_gear_360_layout
											.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

									windowHelpdialog.findViewById(
											R.id.tap_gear_360_layout)
											.setLayoutParams(
													params_tap_gear_360_layout);
								}
							}
							findViewById(R.id.lldivider).setVisibility(
									View.GONE);
							findViewById(R.id.lldivider_below_actionbar)
									.setVisibility(View.VISIBLE);
							dialog_help_connect_step.setVisibility(View.GONE);
						} else {
							findViewById(R.id.ll_connect).setVisibility(
									View.VISIBLE);
							if (windowHelpdialog != null
									&& windowHelpdialog.isShowing()) {
								float scale = mContext.getResources()
										.getDisplayMetrics().density;
								DisplayMetrics displaymetrics = new DisplayMetrics();
								getWindowManager().getDefaultDisplay()
										.getMetrics(displaymetrics);
								LinearLayout.LayoutParams params_action_bar_ll;
								if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
									params_action_bar_ll = new LinearLayout.LayoutParams(
											displaymetrics.widthPixels,
											(int) (49 * scale + 0.5f));
									windowHelpdialog
											.findViewById(R.id.action_bar)
											.setLayoutParams(params_action_bar_ll);
									RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									params_tap_gear_360_textview.addRule(
											RelativeLayout.ALIGN_PARENT_BOTTOM,
											(int) (1 * scale + 0.5f));
									windowHelpdialog.findViewById(
											R.id.tap_gear_360_textview)
											.setLayoutParams(
													params_tap_gear_360_textview);

									RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									params_tap_gear_360_layout.width = (int) (5 * scale + 0.5f);
									params_tap_gear_360_layout.height = (int) (90 * scale + 0.5f);
									params_tap_gear_360_layout.rightMargin = (int) (90 * scale + 0.5f);
									params_tap_gear_360_layout
											.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

									windowHelpdialog.findViewById(
											R.id.tap_gear_360_layout)
											.setLayoutParams(
													params_tap_gear_360_layout);

								} else if (getResources()
										.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
									params_action_bar_ll = new LinearLayout.LayoutParams(
											displaymetrics.widthPixels,
											(int) (57 * scale + 0.5f));
									windowHelpdialog
											.findViewById(R.id.action_bar)
											.setLayoutParams(params_action_bar_ll);
									RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									params_tap_gear_360_textview
											.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
									params_tap_gear_360_textview
											.addRule(
													RelativeLayout.BELOW,
													R.id.tap_gear_360_layout);
									windowHelpdialog.findViewById(
											R.id.tap_gear_360_textview)
											.setLayoutParams(
													params_tap_gear_360_textview);

									RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									params_tap_gear_360_layout.width = (int) (5 * scale + 0.5f);
									params_tap_gear_360_layout.height = (int) (195 * scale + 0.5f);
									params_tap_gear_360_layout.rightMargin = (int) (90 * scale + 0.5f);
									params_tap_gear_360_layout
											.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

									windowHelpdialog.findViewById(
											R.id.tap_gear_360_layout)
											.setLayoutParams(
													params_tap_gear_360_layout);
								}
							}
							findViewById(R.id.lldivider).setVisibility(
									View.VISIBLE);
							findViewById(R.id.lldivider_below_actionbar)
									.setVisibility(View.VISIBLE);
							dialog_help_connect_step.setVisibility(View.VISIBLE);
						}
					}
					llTabButton.setVisibility(View.VISIBLE);
					ll_top_panel.setVisibility(View.GONE);
					findViewById(R.id.btn_back_expand).setVisibility(View.GONE);
					ll_bottom_panel.setVisibility(View.GONE);
				}
			} else {
				// On the phone tab the album label is always hidden.
				mAlbum.setVisibility(View.GONE);
				if (mGallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
					panelVisibility = true;
					findViewById(R.id.ll_connect).setVisibility(View.GONE);
					findViewById(R.id.lldivider).setVisibility(View.GONE);
					findViewById(R.id.lldivider_below_actionbar).setVisibility(
							View.GONE);
					llTabButton.setVisibility(View.GONE);
					if (previousState == GalleryFragment.State.MULTI_SELECT) {
						ll_top_panel.setVisibility(View.GONE);
						findViewById(R.id.btn_back_expand).setVisibility(
								View.VISIBLE);
						ll_bottom_panel.setVisibility(View.GONE);
					} else {
						findViewById(R.id.btn_back_expand).setVisibility(
								View.GONE);
						ll_top_panel.setVisibility(View.VISIBLE);
						ll_bottom_panel.setVisibility(View.VISIBLE);
					}
				} else {
					backIconPressed = false;
					panelVisibility = false;
					String actionBarDeviceName = getResources()
							.getString(
									R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
					mActionBar.setTitle(actionBarDeviceName);
					if (BTService.IS_BT_SAP_CONNECTED) {
						findViewById(R.id.ll_connect).setVisibility(View.GONE);
						findViewById(R.id.lldivider).setVisibility(View.GONE);
						findViewById(R.id.lldivider_below_actionbar)
								.setVisibility(View.VISIBLE);
						dialog_help_connect_step.setVisibility(View.GONE);
					} else {
						findViewById(R.id.ll_connect).setVisibility(
								View.VISIBLE);
						findViewById(R.id.lldivider).setVisibility(
								View.VISIBLE);
						findViewById(R.id.lldivider_below_actionbar)
								.setVisibility(View.VISIBLE);
						dialog_help_connect_step.setVisibility(View.VISIBLE);
					}
					mActionBar.show();
					llTabButton.setVisibility(View.VISIBLE);
					ll_top_panel.setVisibility(View.GONE);
					findViewById(R.id.btn_back_expand).setVisibility(View.GONE);
					ll_bottom_panel.setVisibility(View.GONE);
				}
			}
		}

	}

	@Override
	public void showTrim(int i) {
		findViewById(R.id.layout_trim).setVisibility(i);
		if (findViewById(R.id.layout_trim).getVisibility() == View.GONE) {
			if (selectedTab == Tab.TAB_PHONE) {
				float scale = mContext.getResources().getDisplayMetrics().density;
				LinearLayout.LayoutParams lpShare = (LinearLayout.LayoutParams) findViewById(
						R.id.ll_share).getLayoutParams();
				// These margins use plain truncation, not +0.5f rounding: 25 dp at density 1.5
				// gives 37 px, 11 dp gives 16 px. The wider 25 dp gap is used only on the phone
				// tab with trim hidden.
				lpShare.setMargins(0, 0, (int) (25 * scale), 0);
				findViewById(R.id.ll_share).setLayoutParams(lpShare);
				LinearLayout.LayoutParams lpDeleteSave = (LinearLayout.LayoutParams) findViewById(
						R.id.ll_delete).getLayoutParams();
				lpDeleteSave.setMargins((int) (25 * scale), 0, 0, 0);
				findViewById(R.id.ll_delete).setLayoutParams(lpDeleteSave);
			} else {
				float scale = mContext.getResources().getDisplayMetrics().density;
				LinearLayout.LayoutParams lpShare = (LinearLayout.LayoutParams) findViewById(
						R.id.ll_share).getLayoutParams();
				lpShare.setMargins(0, 0, (int) (11 * scale), 0);
				findViewById(R.id.ll_share).setLayoutParams(lpShare);
				LinearLayout.LayoutParams lpDeleteSave = (LinearLayout.LayoutParams) findViewById(
						R.id.ll_delete).getLayoutParams();
				lpDeleteSave.setMargins((int) (11 * scale), 0, 0, 0);
				findViewById(R.id.ll_delete).setLayoutParams(lpDeleteSave);
			}
		} else {
			float scale = mContext.getResources().getDisplayMetrics().density;
			LinearLayout.LayoutParams lpShare = (LinearLayout.LayoutParams) findViewById(
					R.id.ll_share).getLayoutParams();
			lpShare.setMargins(0, 0, (int) (11 * scale), 0);
			findViewById(R.id.ll_share).setLayoutParams(lpShare);
			LinearLayout.LayoutParams lpDeleteSave = (LinearLayout.LayoutParams) findViewById(
					R.id.ll_delete).getLayoutParams();
			lpDeleteSave.setMargins((int) (11 * scale), 0, 0, 0);
			findViewById(R.id.ll_delete).setLayoutParams(lpDeleteSave);
		}

	}

    /*
     * @brief App Gallery Activity
     */


  @Override
  public void showSave(int state) {
    saveIconPressed = false;
    findViewById(R.id.ll_save).setVisibility(state);
    findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);

    // Any exception in the action-cam branch, such as a null result from
    // getCurrentMediaOnImageViewer, lands in the catch below. The margins are then recomputed from
    // selectedMedia, and left as they are if that is null too.
    try {
      if (selectedTab == Tab.TAB_ACTIONCAM) {
        DatabaseMedia mMedia = mGear360Gallery.getCurrentMediaOnImageViewer();
        // Media type 3 always gets 11 dp gaps. Other types get 25 dp gaps only when Save is gone,
        // which leaves just Share and Delete with a wider spacing.
        if (mMedia.getMediaType() == 3) {
          // Set bottom toolbar margins
          if (findViewById(R.id.ll_save).getVisibility() == View.GONE) {
            // Margins are given in dp and converted to pixels by screen density. For example, 11
            // dp at density 3.0 is 33 px, and 25 dp at density 2.0 is 50 px. The int cast
            // truncates.
            float scale = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (11 * scale), 0);
            findViewById(R.id.ll_share).setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParamsSave = (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
            layoutParamsSave.setMargins(0, 0, 0, 0);
            findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

            LinearLayout.LayoutParams layoutParamsDeleteSave = (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
            layoutParamsDeleteSave.setMargins((int) (11 * scale), 0, 0, 0);
            findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);
          } else {
            float scale = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (11 * scale), 0);
            findViewById(R.id.ll_share).setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParamsSave = (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
            layoutParamsSave.setMargins((int) (11 * scale), 0, 0, 0);
            findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

            LinearLayout.LayoutParams layoutParamsDeleteSave = (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
            layoutParamsDeleteSave.setMargins((int) (11 * scale), 0, 0, 0);
            findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);
          }

        } else {
          // Set bottom toolbar margins
          if (findViewById(R.id.ll_save).getVisibility() == View.GONE) {
            float scale = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (25 * scale), 0);
            findViewById(R.id.ll_share).setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParamsSave = (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
            layoutParamsSave.setMargins(0, 0, 0, 0);
            findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

            LinearLayout.LayoutParams layoutParamsDeleteSave = (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
            layoutParamsDeleteSave.setMargins((int) (25 * scale), 0, 0, 0);
            findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);

          } else {
            float scale = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (11 * scale), 0);
            findViewById(R.id.ll_share).setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParamsSave = (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
            layoutParamsSave.setMargins(0, 0, 0, 0);
            findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

            LinearLayout.LayoutParams layoutParamsDeleteSave = (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
            layoutParamsDeleteSave.setMargins((int) (11 * scale), 0, 0, 0);
            findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);
          }
        }
      }
    } catch (Exception e) {
      // This fallback repeats the same margin rules as the try block, keyed on selectedMedia
      // instead of the media on the image viewer. Both copies must change together.
      Trace.d(TAG, "==> Exception : " + e.getMessage());
      if (selectedMedia != null) {
        if (selectedMedia.getMediaType() == 3) {
          // Set bottom toolbar margins
          if (findViewById(R.id.ll_save).getVisibility() == View.GONE) {
            float scale = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams
                layoutParams =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (11 * scale), 0);
            findViewById(R.id.ll_share).setLayoutParams(layoutParams);

            LinearLayout.LayoutParams
                layoutParamsSave =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
            layoutParamsSave.setMargins(0, 0, 0, 0);
            findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

            LinearLayout.LayoutParams
                layoutParamsDeleteSave =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
            layoutParamsDeleteSave.setMargins((int) (11 * scale), 0, 0, 0);
            findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);
          } else {
            float scale = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams
                layoutParams =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (11 * scale), 0);
            findViewById(R.id.ll_share).setLayoutParams(layoutParams);

            LinearLayout.LayoutParams
                layoutParamsSave =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
            layoutParamsSave.setMargins((int) (11 * scale), 0, 0, 0);
            findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

            LinearLayout.LayoutParams
                layoutParamsDeleteSave =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
            layoutParamsDeleteSave.setMargins((int) (11 * scale), 0, 0, 0);
            findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);
          }

        } else {
          // Set bottom toolbar margins
          if (findViewById(R.id.ll_save).getVisibility() == View.GONE) {
            float scale = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams
                layoutParams =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (25 * scale), 0);
            findViewById(R.id.ll_share).setLayoutParams(layoutParams);

            LinearLayout.LayoutParams
                layoutParamsSave =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
            layoutParamsSave.setMargins(0, 0, 0, 0);
            findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

            LinearLayout.LayoutParams
                layoutParamsDeleteSave =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
            layoutParamsDeleteSave.setMargins((int) (25 * scale), 0, 0, 0);
            findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);

          } else {
            float scale = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams
                layoutParams =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (11 * scale), 0);
            findViewById(R.id.ll_share).setLayoutParams(layoutParams);

            LinearLayout.LayoutParams
                layoutParamsSave =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
            layoutParamsSave.setMargins(0, 0, 0, 0);
            findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

            LinearLayout.LayoutParams
                layoutParamsDeleteSave =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
            layoutParamsDeleteSave.setMargins((int) (11 * scale), 0, 0, 0);
            findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);
          }
        }
      }

    }

  }

  @Override
  public void showShare(int state) {
    findViewById(R.id.ll_share).setVisibility(state);
  }


  @Override
  public void mediaCurrept(int state) {
    // The exception is created only so its stack trace is logged, showing who reported the corrupt
    // media. It is never thrown.
    final Exception gotSTack = new Exception();
    gotSTack.printStackTrace();
    // Save, Share and Trim follow the given state, but Delete is always forced visible so the
    // corrupt item can still be removed. All three margins are reset to zero.
    findViewById(R.id.ll_save).setVisibility(state);
    findViewById(R.id.ll_share).setVisibility(state);
    findViewById(R.id.layout_trim).setVisibility(state);
    findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);

    LinearLayout.LayoutParams
        layoutParams =
        (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
    layoutParams.setMargins(0, 0, 0, 0);
    findViewById(R.id.ll_share).setLayoutParams(layoutParams);

    LinearLayout.LayoutParams
        layoutParamsSave =
        (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
    layoutParamsSave.setMargins(0, 0, 0, 0);
    findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

    LinearLayout.LayoutParams
        layoutParamsDeleteSave =
        (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
    layoutParamsDeleteSave.setMargins(0, 0, 0, 0);
    findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);
  }


  @Override
  public void deletePopupReturn() {
    deleteIconPressed = false;
    saveIconPressed = false;
    trimIconPressed = false;
    shareIconPressed = false;
    playIconPressed = false;
    deleteIconPressed = false;
    backIconPressed = false;
  }


  @Override
  public void gear360FilesDeleted() {
    mGearFiles = new ArrayList<String>();
    mGearFiles.clear();
    mGearFiles = mGear360Gallery.getGearFileListforDelete();

    // Exactly 100 files is still accepted. Above that, only a toast is shown and no delete action
    // is sent.
    if (mGearFiles.size() > 100) {
      String
          toastLimitForDelete =
          String.format(
              getResources().getString(
                  R.string.SS_YOU_CAN_SELECT_UP_TO_PD_ITEMS),
              100);
      Toast.makeText(getApplicationContext(), toastLimitForDelete,
                     Toast.LENGTH_LONG).show();
    } else {
      doAction(53, deviceController.deleteFileFromMLListtoString(mGearFiles));
    }

  }


  /**
   * Starts the remote viewfinder, connecting to the last device first when needed.
   */
  public void normalRuntimefunctionality() {
    if (BTService.IS_BT_SAP_CONNECTED) {
      if (upnpController.isConnected()) {
        if (isMLShutterStart) {
          Trace.d(TAG, "==> A : ML Shutter : ML shutter Running & RVF is Going to Start : isMLShutterStart : " + isMLShutterStart);
          Trace.d(TAG, "==> A : ML Shutter : Upnp Controller is Connected : X_CONTROLLER_STATUS_ACTION_ID : Change_Stop_RVF");
          doAction(51,
                   "Change_Stop_RVF");
        } else {

          // A new Handler is created on every call, so runnables posted by earlier calls stay on
          // the old handler.
          mHandler = new Handler();

          if (LiveShutter.isRVFOn) {

            // mRVFRquest == 1 marks an RVF request already in flight. Later calls are only logged,
            // so LiveShutter is not started twice. Nothing shown here sets it back to 0.
            if (mRVFRquest != 1) {

              mRVFRquest = 1;
              Trace.d(TAG, "==> A : LiveShutter duplicate request : Wait Handler Start ...");
              mHandler.post(mRVF);
            } else {

              Trace.d(TAG, "==> A : LiveShutter duplicate request");
            }

          } else {

            if (mRVFRquest == 1) {
              Trace.d(TAG, "==> A : LiveShutter duplicate request");
            } else {
              mRVFRquest = 1;
              // The action bar and both panels are hidden before LiveShutter opens, but only on
              // the action-cam tab outside the image viewer. The blank background covers the gap.
              if (selectedTab == Tab.TAB_ACTIONCAM
                  && mGear360Gallery.getState() != GalleryFragment.State.IMAGE_VIEWER) {
                disableShowHideAnimation(getActionBar());
                getActionBar().hide();
                ll_top_panel.setVisibility(View.GONE);
                ll_bottom_panel.setVisibility(View.GONE);
                findViewById(R.id.blank_view_bg).setVisibility(View.VISIBLE);
              }

              Trace.d(TAG, "==> A : LiveShutter is Dead .. Now Go TO RVF");

              Intent intent = new Intent(this, LiveShutter.class);
              intent.putExtra(
                  "com.samsung.android.samsunggear360manager.extravalue.default_url_for_ml_rvf",
                  CMInfo.getInstance().getDescriptionURL());
              startActivity(intent);
              mGear360Gallery.setQuery(getMLQuery());
              // mDelay runs 1000 ms after LiveShutter is started and the gallery query is switched
              // to the ML query.
              mHandler.postDelayed(mDelay, 1000);
            }

          }

        }
      } else {
        mGear360Gallery.setEmptyView(View.GONE);

        startRVF();
      }
    } else {
      mGear360Gallery.setEmptyView(View.GONE);
      // This is a static flag, so it records the pending RVF start across instances of this
      // activity.
      isStartRVF = true;
      connectLastDevice();
    }

  }

  private void showDialogSafe(int pickDeniedPhotoAccess) {
    try {
      // Nothing is shown once the activity is destroyed. Errors from showDialog are logged and
      // swallowed, so callers never see them.
      if (isDestroyed() == false) {
        Trace.d(TAG, "==>>> showDialogSafe shown : id " + pickDeniedPhotoAccess);
        showDialog(pickDeniedPhotoAccess);
      }
    } catch (Exception ex) {
      Trace.d(TAG, "Dialog :" + pickDeniedPhotoAccess + " Showing error");
      Trace.e(TAG, "Error: " + ex.getMessage());
      ex.printStackTrace();
    }
  }

  @SuppressLint("Override")
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
    Trace.i(TAG, "requestCode :" + requestCode);
    switch (requestCode) {
      case 201: {
        SharedPreferences mPreferences = getSharedPreferences("configuration", MODE_PRIVATE);
        boolean firstTimeAccount = mPreferences.getBoolean("firstTimeAccount", true);
        mPreferences.getBoolean("denyCaseAccount", true);
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
          // Updates come from the network provider at most every 1000 ms, with no minimum
          // distance, and are delivered to this activity's LocationListener.
          locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);
          Log.d("==>", "==> Allow working");
        } else {
          // A denial finishes the activity only while firstTimeAccount is still true. If the
          // system will not show a rationale again, the flag is stored as false first, so later
          // denials here do nothing.
          if(firstTimeAccount) {
            final boolean isPermissionRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if(!isPermissionRequest) {
              SharedPreferences.Editor editor = mPreferences.edit();
              editor.putBoolean("firstTimeAccount", false);
              editor.commit();
              finish();
            } else {
              finish();
            }
          }
        }
        break;
      }
      case 202: {
        // Each denied entry sets key to false and shows dialog 1202, so several denials can show
        // it more than once. Once false, key stays false: nothing here sets it back, and later 202
        // results never reach the call below.
        for (int i = 0; i < permissions.length; i++) {
          if (ContextCompat.checkSelfPermission(this, permissions[i]) != PermissionChecker.PERMISSION_GRANTED) {
            key = false;
            showDialogSafe(1202);
          } else {
            // This assumes at least three permissions were requested, because indexes 0 to 2 are
            // read. When all three are granted, normalRuntimefunctionality runs once per entry and
            // again after the loop.
            if(ContextCompat.checkSelfPermission(this, permissions[0]) == PermissionChecker.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permissions[1]) == PermissionChecker.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permissions[2]) == PermissionChecker.PERMISSION_GRANTED)
            {
              normalRuntimefunctionality();
            }

          }
        }
        if (key) {
          normalRuntimefunctionality();
        }
        break;
      }
      case 203: {
        SharedPreferences mPreferencesStorage = getSharedPreferences("configuration", MODE_PRIVATE);
        boolean firstTimeAccountStorage = mPreferencesStorage.getBoolean("firstTimeAccountStorage", true);
        mPreferencesStorage.getBoolean("denyCaseAccount", true);
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

          // Nothing to do when granted

        } else {

          // The first denial finishes the activity, and firstTimeAccountStorage is cleared when no
          // rationale will be shown. Every later denial shows dialog 1202 instead.
          if(firstTimeAccountStorage) {
            final boolean isPermissionRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(!isPermissionRequest) {
              SharedPreferences.Editor editor = mPreferencesStorage.edit();
              editor.putBoolean("firstTimeAccountStorage", false);
              editor.commit();
              finish();
            }else {
              finish();
            }
          } else {
            showDialogSafe(1202);


          }

        }
        break;
      }
      case 204: {
        SharedPreferences mPreferences = getSharedPreferences("configuration", MODE_PRIVATE);
        boolean firstTimeAccount = mPreferences.getBoolean("firstTimeAccount", true);
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0) {
          if (ContextCompat.checkSelfPermission(this, permissions[0]) == PermissionChecker.PERMISSION_GRANTED) {
            // A grant resets firstTimeAccount to true. This key is shared with request 201, so it
            // re-enables the first-denial path there as well. A pending action-cam tab press is
            // then resumed.
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean("firstTimeAccount", true);
            editor.commit();
            if(tabActionCamGalleryPress)
              tabActionCamGalleryPress();
          } else {
            // After an earlier recorded denial, dialog 1203 is shown. Otherwise the view falls
            // back to the phone tab, and firstTimeAccount is cleared when no rationale will be
            // shown.
            if(!firstTimeAccount) {
             showDialog(1203);
            } else {
              final boolean isPermissionRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
              if(!isPermissionRequest) {
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putBoolean("firstTimeAccount", false);
                editor.commit();
                selectPhoneTab();
              }else {
                selectPhoneTab();
              }

            }
          }
        }
        break;
      }
      default:
        break;
    }
  }





//==========Firmware update check==================

  /**
   * Starts a firmware update check, or reuses the last result when it is less than an hour old.
   */
  public void initialFWUpdateCheck() {
    // Without a network, this builds the checker and does nothing else. isFirmwareUpdateChecking
    // is set only when a request is actually sent.
    mUpdateCheckBackground = new UpdateCheckBackground(this, mHandlerFWUPDATE);
    Trace.d(TAG, "firmware: Time of update check" + mUpdateCheckBackground.getTimeandDateInMill() + " Latest version:" + mUpdateCheckBackground.getLetestSavedVersion());
    if (isNetworkAvailable()) {
      // 60 * 60 * 1000 = 3,600,000 ms, which is one hour. A stored time of 0 means no earlier
      // check, so a request is sent at once.
      if (System.currentTimeMillis() > mUpdateCheckBackground.getTimeandDateInMill() + (60 * 60 * 1000) || mUpdateCheckBackground.getTimeandDateInMill() == 0) {
        Trace.d(TAG, "firmware: BG update checking start");
        isFirmwareUpdateChecking = true;
        mUpdateCheckBackground.sendGetRequest();
      } else {
        // Inside the hour, the last saved result is shown instead of querying again.
        mUpdateCheckBackground.setNotificationforUpdatechecking();
        FWupdatecheckingBody(false);
      }
    }
  }

    public void FWupdatecheckingBody(boolean isFromServer) {
        Trace.d(TAG,"firmware: App latest version :"+ Util.mServerFwVersion);
        String camCurrentFWVersion = ReceivedCameraModelInfo.getInstance().getmModelVersion();
        Trace.d(TAG,"onGetFWInfo, camCurrentFWVersion: "+camCurrentFWVersion);
        // Keeps only the text after the first underscore, so "AB_1.2_3" becomes "1.2_3". A version
        // without an underscore is compared as it is.
        if (!camCurrentFWVersion.equals("") && camCurrentFWVersion.indexOf('_') > -1) {
            String[] VerStr = camCurrentFWVersion.split("_", 2);
            camCurrentFWVersion = VerStr[1];
        }
        Trace.d(TAG,"firmware: App  camCurrentFWVersion " +camCurrentFWVersion);

        String serverFWversion;
        // Stays 0 when either version is null, which takes the no-update branch below and cancels
        // the notification.
        int isUpdateAvailable = 0;
        if(isFromServer){
            serverFWversion = Util.mServerFwVersion;
        }else{
            serverFWversion = mUpdateCheckBackground.getLetestSavedVersion();
        }

        if(serverFWversion != null && camCurrentFWVersion != null)
            isUpdateAvailable = Util.compareVersion(serverFWversion, camCurrentFWVersion);

        if(mUpdateCheckBackground != null)
            Trace.d(TAG,"firmware: Time of update check"+mUpdateCheckBackground.getTimeandDateInMill()+" Latest version:"+mUpdateCheckBackground.getLetestSavedVersion());


        // Only a comparison result of exactly 1 raises the notification. Every other result
        // cancels it, so a stale notification is cleared on each check.
        if (isUpdateAvailable ==1) {
            Trace.d(TAG,"firmware Yes Update is Available ");
            if(mUpdateCheckBackground != null)
                mUpdateCheckBackground.setNotificationforUpdateAvailable();
        } else {
            Trace.d(TAG,"firmware No Update is Available ");
            if(mUpdateCheckBackground != null)
                mUpdateCheckBackground.cancelNotification();
        }

    }
    public void rvfRunTimePermission()
    {
        Trace.d(CMConstants.TAG_NAME_BT,"Runtime permission202");

        try{
            for (int i = 0; i < sPermissionList.length; i++) {
                if (ContextCompat.checkSelfPermission(this, sPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                    key = false;
                    ActivityCompat.requestPermissions(this, sPermissionList, 202);
                }
                // Reads entries 0 to 2 directly, so sPermissionList must keep exactly these three
                // entries in this order.
                if(ContextCompat.checkSelfPermission (this,sPermissionList[0])==PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission (this,sPermissionList[1])==PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission (this,sPermissionList[2])==PackageManager.PERMISSION_GRANTED)
                    key = true;
                Trace.d(CMConstants.TAG_NAME_BT, "@@@@@@@@@@@@@@@@@@@Runtime permission"+ ContextCompat.checkSelfPermission(this, sPermissionList[i]));

            }

            if(key) {
                normalRuntimefunctionality();
            }
        }
        catch(Exception e)
        {
            Toast.makeText(getApplicationContext(),"Exception occured ",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request codes 202, 203, 204 and 1606151800 tell the results apart, so each must stay
     * distinct from the others this activity uses.
     */
    public void runTimePermissionForStorage(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    203);
        }
    }

    public void checkRuntimePermissionForLocation(){
        if(ContextCompat.checkSelfPermission (this,Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},204);
        }else{
            // With the permission already granted, the pending gallery tab action continues at
            // once. It continues only when the press flag was set.
            if(tabActionCamGalleryPress){
                tabActionCamGalleryPress();
            }
        }
    }

    @Override
    public void onGearFileEdited() {
        findViewById(R.id.ll_save).setVisibility(View.VISIBLE);
        // Passes the bar's visibility, which is VISIBLE after the line above, so the save action
        // is shown.
        showSave(findViewById(R.id.ll_save).getVisibility());
    }

    private boolean  isRTL(){
        Trace.d(TAG, "==> A : IsRTL check called ...");
        return isRTL(Locale.getDefault());
    }

    private boolean isRTL(Locale locale) {
        final int directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /**
     * Advances one page from pages 0 to 2. On page 3 index is left as it was, so the pager stays
     * on the last page.
     */
    void showNextView(){
        if(mViewPagerHelpIntro.getCurrentItem() == 0){
            index = 1;
        }else if(mViewPagerHelpIntro.getCurrentItem() == 1){
            index = 2;
        }else if(mViewPagerHelpIntro.getCurrentItem() == 2){
            index = 3;
        }
        mViewPagerHelpIntro.setCurrentItem(index);
    }

    // Showcase help
    private void showHelpIntroDialog() {
        mHelpIntroDialog = new Dialog(this);
        final WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = 0;
        int height = 0;
        if (Build.VERSION.SDK_INT > 8) {
            width = manager.getDefaultDisplay().getWidth();
            height = manager.getDefaultDisplay().getHeight();
        } else {
            Point point = new Point();
            manager.getDefaultDisplay().getSize(point);
            width = point.x;
            height = point.y;
        }
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        lp.copyFrom(mHelpIntroDialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        // Width and height are swapped in landscape because the activity is locked to portrait on
        // the next lines. The dialog then fills the screen as it will be once rotated.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            lp.width = height;
            lp.height = width;
        }

        mHelpIntroDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mHelpIntroDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_help_intro_color);
        mHelpIntroDialog.setContentView(R.layout.dialog_help_intro);
        mHelpIntroDialog.getWindow().setLayout(lp.width, lp.height);

        mSkip = (TextView)mHelpIntroDialog.findViewById(R.id.tv_skip);
        mOK = (TextView)mHelpIntroDialog.findViewById(R.id.tv_ok);
        mNextView = (ImageView) mHelpIntroDialog.findViewById(R.id.next_view);

        // Skip, OK and back all end the intro the same way. They cancel the pending page
        // animation, store false under help_showcase_dialog and hand orientation back to the user.
        mSkip.setOnClickListener(new View.OnClickListener() {    //Popup click -skip
            @Override
            public void onClick(View arg0) {
                mViewPagerHelpIntro.removeCallbacks(viewAnimation);
                CMSharedPreferenceUtil.put(AppGalleryActivity.this, "help_showcase_dialog", false);
                mHelpIntroDialog.dismiss();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        });

        mOK.setOnClickListener(new View.OnClickListener() {        //Popup click - OK
            @Override
            public void onClick(View arg0) {
                mViewPagerHelpIntro.removeCallbacks(viewAnimation);
                CMSharedPreferenceUtil.put(AppGalleryActivity.this, "help_showcase_dialog", false);
                mHelpIntroDialog.dismiss();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        });

        mNextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showNextView();
            }
        });

        mHelpIntroDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            //Back key closes the help intro the same way as skip
            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {

                if (arg1 == KeyEvent.KEYCODE_BACK) {
                    mViewPagerHelpIntro.removeCallbacks(viewAnimation);
                    CMSharedPreferenceUtil.put(AppGalleryActivity.this, "help_showcase_dialog", false);
                    mHelpIntroDialog.dismiss();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
                // Returns false even for back, so the dialog's own back handling still runs after
                // this cleanup.
                return false;
            }
        });

        final ImageView dot1 = (ImageView) mHelpIntroDialog.findViewById(R.id.dot1);
        final ImageView dot2 = (ImageView) mHelpIntroDialog.findViewById(R.id.dot2);
        final ImageView dot3 = (ImageView) mHelpIntroDialog.findViewById(R.id.dot3);
        final ImageView dot4 = (ImageView) mHelpIntroDialog.findViewById(R.id.dot4);

        //Viewpager for images in popup window
        mViewPagerHelpIntro = (ViewPagerCustomDuration) mHelpIntroDialog.findViewById(R.id.viewpager_help_intro);
        mViewPagerHelpIntro.setScrollDurationFactor(5.0);
        mPagerAdapterHelpIntro = new ImagePagerAdapterHelpIntro();
        mViewPagerHelpIntro.setAdapter(mPagerAdapterHelpIntro);
        // Restores the page held in index, so the dots and buttons below are set to match that
        // page, not always the first.
        mViewPagerHelpIntro.setCurrentItem(index);

        if(index == 0 ){
            dot1.setBackgroundResource(R.drawable.dot_shape_focused);
            dot2.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot3.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot4.setBackgroundResource(R.drawable.dot_shape_unfocused);
            mSkip.setVisibility(View.VISIBLE);
            mOK.setVisibility(View.GONE);
            mNextView.setVisibility(View.VISIBLE);
            mViewPagerHelpIntro.removeCallbacks(viewAnimation);
        } else if(index == 1){
            dot1.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot2.setBackgroundResource(R.drawable.dot_shape_focused);
            dot3.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot4.setBackgroundResource(R.drawable.dot_shape_unfocused);
            mSkip.setVisibility(View.VISIBLE);
            mOK.setVisibility(View.GONE);
            mNextView.setVisibility(View.VISIBLE);
            mViewPagerHelpIntro.removeCallbacks(viewAnimation);
        } else if(index == 2){
            dot1.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot2.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot3.setBackgroundResource(R.drawable.dot_shape_focused);
            dot4.setBackgroundResource(R.drawable.dot_shape_unfocused);
            mSkip.setVisibility(View.VISIBLE);
            mOK.setVisibility(View.GONE);
            mNextView.setVisibility(View.VISIBLE);
            mViewPagerHelpIntro.removeCallbacks(viewAnimation);
        } else if(index == 3){
            dot1.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot2.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot3.setBackgroundResource(R.drawable.dot_shape_unfocused);
            dot4.setBackgroundResource(R.drawable.dot_shape_focused);
            mSkip.setVisibility(View.GONE);
            mOK.setVisibility(View.VISIBLE);
            mNextView.setVisibility(View.GONE);
            mViewPagerHelpIntro.removeCallbacks(viewAnimation);
            // Reaching the last page schedules viewAnimation after 4000 ms with pos set to 4.
            // Every other page and every exit path removes it first, so at most one run is
            // pending.
            pos = 4;
            mViewPagerHelpIntro.postDelayed(viewAnimation, 4000);
        }

        mViewPagerHelpIntro.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                if(position == 0){
                    dot1.setBackgroundResource(R.drawable.dot_shape_focused);
                    dot2.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot3.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot4.setBackgroundResource(R.drawable.dot_shape_unfocused);
                } else if(position == 1){
                    dot1.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot2.setBackgroundResource(R.drawable.dot_shape_focused);
                    dot3.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot4.setBackgroundResource(R.drawable.dot_shape_unfocused);
                } else if(position == 2){
                    dot1.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot2.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot3.setBackgroundResource(R.drawable.dot_shape_focused);
                    dot4.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    mSkip.setVisibility(View.VISIBLE);
                    mOK.setVisibility(View.GONE);
                    mNextView.setVisibility(View.VISIBLE);
                    mViewPagerHelpIntro.removeCallbacks(viewAnimation);
                } else if(position == 3){
                    dot1.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot2.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot3.setBackgroundResource(R.drawable.dot_shape_unfocused);
                    dot4.setBackgroundResource(R.drawable.dot_shape_focused);
                    mSkip.setVisibility(View.GONE);
                    mOK.setVisibility(View.VISIBLE);
                    mNextView.setVisibility(View.GONE);
                    mViewPagerHelpIntro.removeCallbacks(viewAnimation);
                    pos = 4;
                    mViewPagerHelpIntro.postDelayed(viewAnimation, 4000);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    public void showEditIcon() {
        ((ImageView)findViewById(R.id.btn_trim)).setImageResource(R.drawable.gallery_ic_detail_edit);
        ((TextView)findViewById(R.id.tv_trim)).setText(R.string.MTS_EDIT_BUTTON);
    }

    public void showTrimIcon() {
        ((ImageView)findViewById(R.id.btn_trim)).setImageResource(R.drawable.gallery_ic_detail_trim);
        ((TextView)findViewById(R.id.tv_trim)).setText(R.string.SS_TRIM);
    }

    public void showPopupForNoNetwork() {

        // Closes any earlier popup first, because detailsDialog1 is overwritten and an older
        // dialog would otherwise stay on screen with no reference.
        dismissPopup();
        final String titleString = getApplicationContext().getString(R.string.SS_NO_NETWORK_CONNECTION_M_STATUS_SBODY);
        final String msgSrting = getApplicationContext().getString(R.string.SS_WI_FI_NOT_AVAILABLE_TURN_ON_WI_FI_OR_DISABLE_WI_FI_ONLY_USING_MOBILE_NETWORKS_MAY_INCUR_ADDITIONAL_CHARGES);
        initiatePopupWindow(titleString, msgSrting);
        OKButton.setVisibility(View.VISIBLE);
        buttonConfiguration(OKButton);
        if ( CancelButton != null ) {
            CancelButton.setVisibility( View.GONE );
        }

        // Replaces the dismiss listener that initiatePopupWindow set on the same button, so this
        // call must come after initiatePopupWindow.
        OKButton.setOnClickListener(cancel_button_click_listener);
    }

    private void initiatePopupWindow(String title, String message) {
        try {
            detailsDialog1 = new Dialog(this, R.style.Theme_Default_CustomDialog);
            detailsDialog1.setCanceledOnTouchOutside(false);
            // The no-title feature has to be requested before setContentView, or Android throws
            // when the feature is requested.
            detailsDialog1.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            // Inflate the view from a predefined XML layout
            detailsDialog1.setContentView(R.layout.dialog_latest_version_installed);
            ((TextView) detailsDialog1.findViewById(R.id.dialog_latest_title)).setText(title);
            ((TextView) detailsDialog1.findViewById(R.id.dialog_latest_message)).setText(message);

            OKButton = (TextView) detailsDialog1.findViewById(R.id.dialog_latest_okBtn);
            CancelButton = (TextView) detailsDialog1.findViewById(R.id.dialog_latest_cancelBtn);

            // Any exception while building the dialog is only logged, which leaves the button
            // fields unset or pointing at an earlier dialog.
            OKButton.setBackgroundResource(R.drawable.selector_dialog_button_acm);

            detailsDialog1.findViewById(R.id.dialog_latest_okBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsDialog1.dismiss();
                }
            });

            detailsDialog1.show();
        } catch (Exception e) {
            Log.d("Popup", e.toString());
            e.printStackTrace();
        }
    }

    private void buttonConfiguration(TextView OKbutton) {
        ViewGroup.LayoutParams params = OKbutton.getLayoutParams();
        OKbutton.setGravity(Gravity.CENTER);
        // Sizes are raw pixels, not dp, so the button's physical size differs with screen density.
        params.width = 280;
        params.height = 144;
        OKbutton.setLayoutParams(params);
    }

    /**
     * Dismiss the popup
     */
    public void dismissPopup() {
        if (detailsDialog1 != null) {
            detailsDialog1.dismiss();
        }
    }

    public void showSdcardPathSettingpopup() {
        // Posted to the UI thread so this popup can be requested from any thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomDialog mCustomDialog = new CustomDialog(AppGalleryActivity.this);
                mCustomDialog.setTitle(R.string.SS_SD_CARD_ACCESS_HEADER_ABB);
                mCustomDialog.setView(R.layout.dialog_sd_card_access);
                mCustomDialog.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                mCustomDialog.setPositiveButton(R.string.TS_SETTINGS_ACBUTTON_ABB2,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openDirectory();
                                dialog.dismiss();
                            }
                        });

                mCustomDialog.show();
            }
        });
    }

    private void openDirectory() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The chosen directory tree comes back in onActivityResult under this request code.
        startActivityForResult(intent, 1606151800);
    }



    private boolean AppVersionUpdatePlayStore() {
        boolean bReturn = true;

        try {

            String curVersion = mContext.getPackageManager().getPackageInfo("com.samsung.android.samsunggear360manager", 0).versionName;
            // Runs the network fetch on the calling thread, so it must not be called from the main
            // thread, where Android throws NetworkOnMainThreadException. Any failure, such as a
            // timeout after 30000 ms, no matching element or a version that does not parse, ends
            // in the catch and returns false.
            String newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=com.samsung.android.samsunggear360manager&hl=en").timeout(30000).userAgent("User-Agent: Android Linux").referrer("http://www.google.com").ignoreHttpErrors(true).get().select("div[itemprop=softwareVersion]").first().ownText();

            if (value(curVersion) < value(newVersion)) {
                Trace.d(TAG, "version: " + "value(curVersion) < value(newVersion)");
                bReturn = true;

            } else {
                Trace.d(TAG, "version: " + "value(curVersion) > value(newVersion)");
                bReturn = false;

            }
        } catch (Exception e) {
            bReturn = false;
            Trace.d(TAG, "exception" + e.toString());
        }
        return bReturn;
    }

    /**
     * Packs a dotted version into one number, two decimal digits per part: "1.2.3" gives (1 * 100
     * + 2) * 100 + 3 = 10203. Ordering holds only while every part after the first stays below
     * 100, since "1.100" and "2.0" both give 200. An empty or non-numeric part throws
     * NumberFormatException.
     */
    private long value(String string) {
        string = string.trim();
        if (string.contains(".")) {
            final int index = string.lastIndexOf(".");
            return value(string.substring(0, index)) * 100 + value(string.substring(index + 1));
        } else {
            return Long.valueOf(string);
        }
    }

    private void checkUpdate() {
        StubUtil.checkUpdate(this);
    }

    // StubListener
    @Override
    public void onUpdateCheckFail(StubData stubData) {

    }

    @Override
    public void onNoMatchingApplication(StubData data) {

    }

    @Override
    public void onUpdateNotNecessary(StubData stubData) {

    }

    @Override
    public void onUpdateAvailable(StubData stubData) {
        // Static and set only here, so once an update is reported the flag stays true for the rest
        // of the process, across activity instances.
        updateAvailable = true;
    }

    @Override
    public void onGetDownloadUrlFail(StubData stubData) {

    }

    @Override
    public void onGetDownloadUrlSuccess(StubData stubData) {

    }

    @Override
    public void onDownloadApkFail() {

    }

    @Override
    public void onDownloadApkSuccess(String apkFilePath) {

    }

    /**
     * Set in the background from itemCollection's size. Reset to 0 only when the count is between
     * 1 and 999.
     */
    public int mItemCollectionCount = 0;
    /**
     * True from DoBrowse.onPreExecute until onPostExecute or onCancelled finishes.
     */
    public boolean isDoBrowseIsRunning = false;

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        // event when double tap occurs

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // Double taps are consumed and only logged.
            Trace.d(TAG, "utpal onDoubleTap");

            return true;
        }

        // event when single tap occurs
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.d("tapDown", "singleTapConfirmed");
            Trace.d(TAG, "utpal singleTapConfirmed");
            // In MULTI_SELECT the tap is not consumed and the panels are left as they are.
            if (previousState != GalleryFragment.State.MULTI_SELECT) {
                if (panelVisibility) {

                    panelVisibility = false;
                    ll_top_panel.setVisibility(View.GONE);
                    ll_bottom_panel.setVisibility(View.GONE);

                    TranslateAnimation topPanelAnim = new TranslateAnimation(
                            0,
                            0,
                            0,
                            -400);
                    topPanelAnim.setDuration(300);
                    topPanelAnim.setFillAfter(true);
                    topPanelAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // setFillAfter holds the end position until this clear; visibility
                            // then decides whether the panel shows.
                            ll_top_panel.clearAnimation();

                        }
                    });
                    ll_top_panel.startAnimation(topPanelAnim);


                    TranslateAnimation bottomPanelAnim = new TranslateAnimation(
                            0,
                            0,
                            0,
                            400);
                    bottomPanelAnim.setDuration(300);
                    bottomPanelAnim.setFillAfter(true);
                    bottomPanelAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ll_bottom_panel.clearAnimation();

                        }
                    });
                    ll_bottom_panel.startAnimation(bottomPanelAnim);


                } else {
                    // While detailsIconPressed is set, a tap does not bring hidden panels back.
                    if (!AppGalleryActivity.detailsIconPressed) {
                        panelVisibility = true;
                        ll_top_panel.setVisibility(View.VISIBLE);
                        ll_bottom_panel.setVisibility(View.VISIBLE);

                        TranslateAnimation topPanelAnim = new TranslateAnimation(
                                0,
                                0,
                                -400,
                                0);
                        topPanelAnim.setDuration(300);
                        topPanelAnim.setFillAfter(true);
                        topPanelAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ll_top_panel.clearAnimation();

                            }
                        });
                        ll_top_panel.startAnimation(topPanelAnim);


                        TranslateAnimation bottomPanelAnim = new TranslateAnimation(
                                0,
                                0,
                                400,
                                0);
                        bottomPanelAnim.setDuration(300);
                        bottomPanelAnim.setFillAfter(true);
                        bottomPanelAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ll_bottom_panel.clearAnimation();

                            }
                        });
                        ll_bottom_panel.startAnimation(bottomPanelAnim);
                    }
                }
                return super.onSingleTapConfirmed(e);
            }
            return false;
        }
    }

    public class ImagePagerAdapterHelpIntro extends PagerAdapter {

        /**
         * Pager height is the long screen side minus the divider and bottom bar, so it stays the
         * same in both orientations. Example: long side 1920 px, divider 2 px, bottom bar 144 px
         * gives 1774 px.
         */
        private int getViewPagerHeight() {

            View divider= mHelpIntroDialog.findViewById(R.id.divider);
            RelativeLayout tvButtom = (RelativeLayout)mHelpIntroDialog.findViewById(R.id.tv_bottom);

            int screenHeight=getResources().getDisplayMetrics().heightPixels;
            int screenWidth=getResources().getDisplayMetrics().widthPixels;

            int pagerHeight= 0;

            if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE)
                pagerHeight= screenWidth;
            else
                pagerHeight= screenHeight;

            // Both heights come straight from layout params, so they must be fixed pixel sizes.
            // MATCH_PARENT (-1) or WRAP_CONTENT (-2) would be added here instead of subtracted.
            pagerHeight = pagerHeight - (divider.getLayoutParams().height + tvButtom.getLayoutParams().height);

            return pagerHeight;
        }
        @Override
        public int getCount() {
            // Page count comes from textTitle, so imageList and textMessage must be at least as
            // long, or instantiateItem goes out of bounds.
            return textTitle.length;
        }

        @Override
        public int getItemPosition(Object object) {

            return super.getItemPosition(object);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the LinearLayout it adds, so identity comparison is enough.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            int screenHeight= getResources().getDisplayMetrics().heightPixels;
            int screenWidth= getResources().getDisplayMetrics().widthPixels;
            // Image width is the short screen side: width in portrait, height in landscape.
            int screenSmallerSide = screenWidth;
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                screenSmallerSide= screenHeight;

            int margin = DeviceUtil.dp2px(mContext, 20);

            int height = getViewPagerHeight();
            int textTitleHeight = DeviceUtil.dp2px(mContext,44);
            int textMsgHeight = DeviceUtil.dp2px(mContext,86);
            int separator = DeviceUtil.dp2px(mContext,10);

            // Example at density 3 with a 1774 px pager: 1774 - 132 - 258 - 30 leaves 1354 px for
            // the image.
            int imageHeight= height - textTitleHeight - textMsgHeight - separator;
            int imageWidth = screenSmallerSide;

            // keep the intro image at its 360:402 aspect ratio
            if(imageHeight * 360  > imageWidth * 402){
                imageHeight = imageWidth * 402 / 360;
            }else {
                imageWidth = imageHeight * 360 / 402 ;
            }

            // Label size and position are fractions of the drawn image. For a 1080x1206 image:
            // width 342, side margin 189, bottom margin 1206*185/402 = 555.
            int textTabImageWidth = imageWidth * 114 / 360;
            int textTabImageHeight = DeviceUtil.dp2px(mContext,16);
            // When the image is narrower than the screen, half the leftover width is added so the
            // labels follow the image, which ImageView centers by default.
            int textTabImageMargin = imageWidth * 63 / 360 +
                    (imageWidth < screenSmallerSide ? (screenSmallerSide - imageWidth) / 2 : 0);
            int textTabImageMarginBottom = imageHeight * 185 / 402;

            // These fields are replaced on every instantiateItem call, so they always point at the
            // most recently built page, not necessarily the visible one.
            textViewTitle=new TextView(AppGalleryActivity.this);
            textViewBody = new TextView(AppGalleryActivity.this);
            imageView=new ImageView(AppGalleryActivity.this);
            textViewMobileDevice=new TextView(AppGalleryActivity.this);
            textViewGear360 = new TextView(AppGalleryActivity.this);
            layoutInner=new RelativeLayout(AppGalleryActivity.this);
            LinearLayout layout = new LinearLayout(AppGalleryActivity.this);


            RelativeLayout.LayoutParams layoutParamsTextTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, textTitleHeight);
            RelativeLayout.LayoutParams layoutParamsTextBody = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,textMsgHeight);


            // The top margin equals the 44 dp title height, so the body starts right below the
            // title.
            layoutParamsTextBody.setMargins(0, DeviceUtil.dp2px(mContext, 44), 0, 0);

            RelativeLayout.LayoutParams layoutParamsImage = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,imageHeight);
            // The image is pinned to the bottom, leaving the title and body at the top of the same
            // RelativeLayout.
            layoutParamsImage.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

            layoutParamsTextMobileDevice = new RelativeLayout.LayoutParams(textTabImageWidth,textTabImageHeight);
            layoutParamsTextMobileDevice.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
            layoutParamsTextMobileDevice.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            layoutParamsTextMobileDevice.setMargins(textTabImageMargin, 0, 0, textTabImageMarginBottom);
            layoutParamsTextGear360 = new RelativeLayout.LayoutParams(textTabImageWidth, textTabImageHeight);
            layoutParamsTextGear360.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParamsTextGear360.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParamsTextGear360.setMargins(0, 0, textTabImageMargin, textTabImageMarginBottom);

            RelativeLayout.LayoutParams layoutParamsLayoutInner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            LinearLayout.LayoutParams layoutParamsLayout = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);



            //set properties for textView
            textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            textViewTitle.setTextColor(getResources().getColor(R.color.dialog_help_intro_tv_title_text_color));
            textViewTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            textViewTitle.setPaddingRelative(margin, 0, margin, 0);
            textViewTitle.setMaxLines(1);
            textViewTitle.setEllipsize(TextUtils.TruncateAt.END);
            textViewTitle.setText(textTitle[position]);
            textViewTitle.setLayoutParams(layoutParamsTextTitle);

            textViewBody.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textViewBody.setTextColor(getResources().getColor(R.color.dialog_help_intro_tv_msg_text_color));
            textViewBody.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            textViewBody.setPaddingRelative(margin, 0, margin, 0);
            textViewBody.setText(textMessage[position]);
            textViewBody.setLayoutParams(layoutParamsTextBody);

            //set properties for layout inner
            imageView.setImageResource(imageList[position]);
            imageView.setLayoutParams(layoutParamsImage);


            layoutInner.addView(textViewTitle);
            layoutInner.addView(textViewBody);
            layoutInner.addView(imageView);
            layoutInner.setLayoutParams(layoutParamsLayoutInner);
            // The two text labels are overlaid only on the page that shows this drawable.
            if(imageList[position] == R.drawable.gm_360_help_intro_img_ml_02){
                //set properties for mobile device text tab
                textViewMobileDevice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                textViewMobileDevice.setTextColor(Color.parseColor("#f9a825"));
                textViewMobileDevice.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                textViewMobileDevice.setMaxLines(1);
                textViewMobileDevice.setEllipsize(TextUtils.TruncateAt.END);
                textViewMobileDevice.setText(R.string.TS_MOBILE_DEVICE_TAB2);
                textViewMobileDevice.setLayoutParams(layoutParamsTextMobileDevice);

                layoutInner.addView(textViewMobileDevice);

                //set properties for Gear360 text tab
                textViewGear360.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                textViewGear360.setTextColor(Color.parseColor("#f9a825"));
                textViewGear360.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                textViewGear360.setMaxLines(1);
                textViewGear360.setEllipsize(TextUtils.TruncateAt.END);
                textViewGear360.setText(R.string.SS_GEAR_360_HEADER);
                textViewGear360.setLayoutParams(layoutParamsTextGear360);

                layoutInner.addView(textViewGear360);
                // The Gear 360 label is laid out but hidden, so only the mobile device label is
                // visible.
                textViewGear360.setVisibility(View.GONE);
            }

            layout.addView(layoutInner);
            layout.setLayoutParams(layoutParamsLayout);

            ((ViewPager) container).addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            ((ViewPager) container).removeView((LinearLayout) view);
        }
    }

    private class DoBrowse extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {

            Trace.d(TAG,"==> A : DoBrowse onPreExecute...");
            isDoBrowseIsRunning=true;
            try
            {
                mGear360Gallery.setEmptyView(View.GONE);
            }
            catch (Exception e)
            {
                Trace.d(TAG,"===>>> mmm : "+e.getMessage());
            }

            CustomDialog m_LoadingDialog = mDialogList.get(45);

            // Dialog 45 is shown only if it is not already up, so overlapping browses do not stack
            // it. The same id is dismissed in onPostExecute and onCancelled.
            if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
                Trace.d(TAG,"==> A : Loading dialog is showing .. Do Nothing...");
            } else {
                Trace.d(TAG, "==> A : Loading Dialog isn't Showing.. It Must need to show For Browse ML Data, And User can't do anyting in that moment ...");
                showDialog(45);
            }

            // Reset before doInBackground starts, so the list is empty when the browse begins.
            isInitializing=true;
            itemCollection.clear();
            super.onPreExecute();
        }



        @Override
        protected Boolean doInBackground(Void... arg0) {
            Trace.d(TAG, "==> A : DoBrowse doInBackground...");
            // The browse runs only if action 2 exists. itemDBInsert and the count run either way,
            // so with no action the count is whatever the list holds after the clear.
            if(deviceController.getAction(2)!=null) {
                BrowseManager browseManager = new BrowseManager(deviceController.getAction(2));
                browseManager.doBrowse();
            }
            itemDBInsert(); // insert in db
            mItemCollectionCount=itemCollection.size();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean outputData) {
            Trace.d(TAG, "==> A : DoBrowse onPostExecute...");
            try {
                mIsGearDBDeleteToSwitch = false;
                isInitializing = false;
                if (!isCancelled())
                    invalidateOptionsMenu();

                if (!isCancelled()){
                    // The gallery query is set only after itemDBInsert has run in doInBackground.
                    mGear360Gallery.setQuery(getMLQuery());
                }

                // Any other gallery state is reset to NORMAL after a browse.
                if (mGear360Gallery.getState() != GalleryFragment.State.NORMAL)
                    mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                // 0 items shows the empty view. 1000 or more shows a toast with the 1000 limit and
                // keeps the count. Anything else hides the empty view and resets the count to 0.
                if (mItemCollectionCount == 0) {
                    mGear360Gallery.setEmptyView(View.VISIBLE);
                } else if (mItemCollectionCount >= 1000) {
                    String message = String.format(getResources().getString(R.string.TS_MAXIMUM_NUMBER_OF_DISPLAYED_ITEMS_HPD_EXCEEDED_TPOP),
                            1000);
                    Toast toast = Toast.makeText(AppGalleryActivity.this, message, Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    mItemCollectionCount=0;
                    mGear360Gallery.setEmptyView(View.GONE);
                }
                if (devStat) {
                    devStat = false;
                }

                try {
                    CustomDialog m_LoadingDialog = mDialogList.get(45);
                    if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
                        try {
                            Trace.d(TAG, "==> Dismiss connect Dialog...");
                            m_LoadingDialog.dismiss();
                        }
                        catch (Exception e) {
                            Trace.d(TAG,"DIALOG_ID_WAIT Dialog Dismiss Exception : "+e.getMessage());

                        }
                    }
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                try {
                    // dismissDialog throws IllegalArgumentException if dialog 7 was never shown
                    // through showDialog, so that case is caught and printed.
                    dismissDialog(7);
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                try {
                    CustomDialog m_LoadingDialog = mDialogList.get(45);
                    if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
                        try {
                            Trace.d(TAG, "==> Dismiss connect Dialog...");
                            m_LoadingDialog.dismiss();
                        }
                        catch (Exception e) {
                            Trace.d(TAG,"DIALOG_ID_WAIT Dialog Dismiss Exception : "+e.getMessage());

                        }
                    }
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }
            catch (Exception e) {
                e.printStackTrace();
            }
            isDoBrowseIsRunning=false;
            super.onPostExecute(outputData);
        }

        @Override
        protected void onCancelled() {
            Trace.d(TAG,"==> A : DoBrowse onCancelled...");

            try {
                // mDialogList may be null when cancellation arrives, so it is checked before the
                // lookup.
                if(mDialogList!=null) {
                    CustomDialog m_LoadingDialog = mDialogList.get(45);
                    if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
                        try {
                            Trace.d(TAG,"==> Dismiss connect Dialog...");
                            m_LoadingDialog.dismiss();
                        }
                        catch (Exception e) {
                            Trace.d(TAG,"DIALOG_ID_WAIT Dialog Dismiss Exception : "+e.getMessage());

                        }
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared here as well so a cancelled browse does not leave the flag set.
            isDoBrowseIsRunning = false;
            super.onCancelled();
        }
    }

	/**
	 * Keeps the transfer progress notification up to date while files are being received.
	 */
	class NotiThread implements Runnable {

		@Override
		@SuppressWarnings("deprecation")
		public void run() {
			String ContentText;
			String text2;
			String received;
			// The loop never ends by itself, because the percentage is reset to 0 once it reaches
			// 100. It exits only when the thread is interrupted, and then it cancels notification
			// 5556.
			while (progressbarPercent <= 100) {
				// A fresh RemoteViews is built on every pass. Its progress bar starts at 0 and is
				// overwritten further down.
				RemoteViews contentView = new RemoteViews(getPackageName(),
						R.layout.push_noti_indicator_progress);
				contentView.setImageViewResource(R.id.push_status_icon,R.drawable.stat_sys_download_anim0);
				contentView.setProgressBar(R.id.push_status_progress, 100, 0,false);
				noti.contentView = contentView;


				// A 100 ms pause limits refreshes to about ten per second. Catching the interrupt
				// clears the thread's flag, so this catch has to break out directly.
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					Trace.d(TAG, "Thread interrupted with InterruptedException");
					mNotificationManager.cancel(5556);
					Trace.d(TAG,"mNotificationManager.cancel(5556)");
					e.printStackTrace();
					break;
				}

				// This check catches an interrupt that arrives after the sleep has returned
				// normally.
				if (Thread.currentThread().isInterrupted()) {
					Trace.d(TAG, "Thread interrupted");
					mNotificationManager.cancel(5556);
					Trace.d(TAG,"mNotificationManager.cancel(5556)");
					break;
				}


				received = String.format(getResources()
						.getString(R.string.noti_count_progress),
						notifySuccessedCount, number);
				ContentText = progressbarPercent + "%";


						// Compression text takes priority. The "and N more" form is used only when
						// more than one file is expected and at least one has been received.
						if (isCompressingVideo)
						{
							text2 = getString(R.string.SS_COMPRESSED_VIDEO_OPT);
							noti.contentView.setTextViewText(R.id.push_status_text,text2);
						}

						else if(number > 1 && notifySuccessedCount > 0){
							text2 = String.format(getResources().getString(R.string.SS_PS_AND_PD_MORE_M_NUMBER), getRcvFileName(), notifySuccessedCount);
							noti.contentView.setTextViewText(R.id.push_status_text,text2);
						}
						else{
							text2 = getRcvFileName();
							noti.contentView.setTextViewText(R.id.push_status_text,text2);
						}
				noti.contentView.setTextViewText(R.id.push_status_percentage, ContentText);
				noti.contentView.setProgressBar(R.id.push_status_progress, 100,	progressbarPercent, false);
				noti.contentView.setTextViewText(R.id.push_status_copy, received);

				// Resetting to 0 restarts the bar for the next file and keeps the loop alive.
				if (progressbarPercent >= 100)
				{
					progressbarPercent = 0;
				}

				// Using the same id as the cancel calls means each post replaces the earlier
				// notification.
				mNotificationManager.notify(5556, noti);

			}
		}
	}


    /**
     * Disconnects from the UPnP device in the background, then closes the activity.
     */
    private class UnsubscribeTask extends AsyncTask<Device, Void, Void> {

        private String prefixAgent = "SEC_RVF_ML_";

        @Override
        protected Void doInBackground(Device... params) {
            if(upnpController != null) {
                Trace.d(TAG, "start UnsubscribeTask.doInBackground() isConnected : " + upnpController.isConnected());
            }
            // With a null device nothing is disconnected, but onClose still runs afterwards.
            Trace.d(TAG, "start UnsubscribeTask.doInBackground() params : " + ((params[0] != null) ? params[0] : "null"));
            if (params[0] != null) {
                // With no live connection, pending message 200 is dropped instead of
                // disconnecting.
                if (prefixAgent.equals("SEC_RVF_") || upnpController == null || !upnpController.isConnected()) {
                    Trace.d(TAG,"not unsubscribing........... ");
                    handler.removeMessages(200);

                } else {
                    Trace.d(TAG,"unsubscribing.............. ");
                    upnpController.disconnect();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Trace.d(TAG, "start UnsubscribeTask.onPostExecute()");
            // This runs on the UI thread after the background step, whichever branch was taken.
            onClose();
            super.onPostExecute(result);
        }
    }
}
