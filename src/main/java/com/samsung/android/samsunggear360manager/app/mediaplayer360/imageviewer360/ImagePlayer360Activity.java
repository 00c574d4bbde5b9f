/*
 * Shows one 360 image in a GLSurfaceView through GlImageRenderer and lets the user rotate, pan and
 * pinch-zoom it in sphere, dual (SEG), panorama, round and stretched modes. Startup runs in a
 * fixed order: onCreate starts the permission activity, its RESULT_OK leads to fakeOnCreate, and
 * fakeOnCreate either calls initGUI at once or scans the file so that onScanCompleted calls it.
 * Touch input feeds shared fields (mAngleX, mAngleY, mSizeCoef, the renderer's translate values
 * and the pinch bookkeeping), and onTouch, the scale listener, the fling steps and the mode
 * buttons all read and reset them. A details dialog is built in advance from MediaStore data and
 * lets the title and location be edited and written back. A playback direction dialog picks front
 * or rear as the starting view, and onDestroy stores that choice in the image's XMP data for phone
 * images.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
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
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.samsung.android.samsunggear360manager.app.ActionCamApp;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GLRenderCallback;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GoogleMapActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.PermissionActivityImagePlayer;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Front;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Panorama;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Rear;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Sphere;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.CustomEditText;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;
import com.samsung.android.samsunggear360manager.util.VrUtil;
import com.samsung.android.samsunggear360manager.util.XmpUtil;
import java.io.File;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Activity that displays 360 degree images.
 * <p>
 * Viewer activity for a 360 image. It takes touch, click, location, media scan and GL render
 * callbacks itself, and keeps the gesture and view-mode state in fields that the listeners below
 * share. Depending on view mode and zoom (mSizeCoef), drags rotate or pan a GlImageRenderer.
 * <p>
 * It also hosts the details dialog with its location map and the playback direction dialog, and
 * it rebuilds their layouts itself on rotation. In the details dialog the title and location of
 * the current image are shown and edited; the location is picked on a map. A latitude and
 * longitude of -999 each mean "no location" throughout this class.
 */
public class ImagePlayer360Activity extends BaseGalleryActivity implements View.OnTouchListener, View.OnClickListener,
        LocationListener, MediaScannerConnection.OnScanCompletedListener, GLRenderCallback {

    /**
     * Request code for the map picker. onActivityResult and the three places that open
     * GoogleMapActivity use the literal 777, which has the same value.
     */
    private final static int GOOGLE_MAPLL = 777;
    /**
     * Name of the intent extra that carries the image path; fakeOnCreate looks up the same string
     * as a literal.
     */
    private static final String KEY_MEDIA_PATH = "KEY_MEDIA_PATH";
    private static final int SHARE_ACTIVITY_RESULT = 1000;
    /**
     * Instance handed out by getInstance. fakeOnCreate sets it to the running activity and
     * onDestroy clears it.
     */
    private static ImagePlayer360Activity ml_obj = null;
    /**
     * True between ACTION_DOWN and ACTION_UP in onTouch. It is static, so it can be read without a
     * reference to the activity.
     */
    public static boolean mIsTouchedDown = false;
    /**
     * Midpoint of the first two pointers, refreshed on every move while two fingers are down.
     * onScale uses curX as the pinch point in its offset formulas.
     */
    public static float curX = 0;
    public static float curY = 0;
    /**
     * Distance between the first two pointers, computed by spacing() on each two-finger move.
     */
    public static float mNewDist = 0;
    public static float mOldDist = 0;
    /**
     * Finger movement since the previous touch event, in pixels. onTouch uses it both for the
     * rotation angles and for panning steps.
     */
    public static float dx = 0;
    public static float dy = 0;
    public static double timeElapsed = 0, totalTime = 0;
    public static int forwardTime = 2000;
    public static int backwardTime = 2000;
    public static Handler durationHandler = new Handler();
    /**
     * Set by fakeOnCreate when the image arrived as a content Uri instead of a path extra. initGUI
     * clears it after deciding dualLense from the decoded bitmap size.
     */
    public static boolean outSideAppCall = false;
    private static final String TITLE = "title";
    static ProgressBar mProgressBar;
    /**
     * Reset to false in onCreate. onResume schedules the camera colour mode only while it is true.
     */
    public static boolean mPermissionOK = false;
    Button mResetButton;
    public Bitmap currentBmp;
    float x;
    float y;
    /**
     * Drag rotation in degrees. ACTION_DOWN loads these from the renderer, with X negated, and
     * every move writes them back negated.
     */
    float mAngleX, mAngleTSX;
    float mAngleY, mAngleTSY;
    float mAngleZ;
    float angleXX, angleXX1;
    private float mPreviousX, mVelX;
    private float mPreviousY, mVelY;
    float currentDistance;
    float downY;
    private Activity owner;
    /**
     * Zoom factor the sphere view opens with. fakeOnCreate assigns 1.6 on both of its paths, and
     * initGUI copies it into mSizeCoef for two-lens images.
     */
    private float VR_MODE_INITIAL_SIZE_COEF = 1.6f;
    /**
     * Keeps a second playback direction dialog from opening. Set when the dialog opens; cleared by
     * its Save, Cancel and Back handlers.
     */
    private boolean mPlaybackDirectionMenuPressed = false;
    private TextView mMenuPlayBackDirection;
    private LinearLayout mMoreMenu;
    Double latitude, longitude;
    /**
     * System.nanoTime of the previous fling step, so each step knows how much time has passed and
     * how much to slow down.
     */
    private long mPrevTime;
    /**
     * Display size from Display.getSize, refreshed on each touch, each configuration change and
     * each dialog build.
     */
    int deviceWidth, deviceHeight;
    int bitmapW, bitmapH;
    /**
     * Which half of the screen the last touch went down in: right is used in landscape, bottom in
     * portrait. onTouch is the only place that sets them.
     */
    boolean bottom, right;
    float rightX;
    /**
     * Created in fakeOnCreate. Message 200 zeroes the renderer's Z and X angles; message 300 sets
     * onScaleEndFlag again so that drags rotate or pan after a pinch has ended.
     */
    private Handler mHander;
    private GLSurfaceView mGlSurfaceView2;
    /**
     * Finger span when a pinch begins, set in onScaleBegin and compared with the current span in
     * onScale.
     */
    float initialDistance;
    /**
     * Screen density, set in initGUI and on rotation. It turns dp sizes into pixels, e.g. the 10 x
     * 7 dp picker becomes 30 x 21 px at density 3.
     */
    float scale;
    private String mTitleES;
    TextView txtTitle;
    private LinearLayout m360View;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private LinearLayout mRoundView;
    private LinearLayout mDualView;
    private LinearLayout mStretchedView;
    private LinearLayout mPanoramaView;
    private LinearLayout mSaveCancelButtons;
    private ImageView mRearDir;
    private ImageView mFrontDir;
    private TextView mCancel;
    private TextView mDetails;
    private TextView mSave;
    private TextView mGearVr;
    private LinearLayout mSwitchMode;
    private ImageView mLeftBitmap;
    private ImageView mRightBitmap;
    private ImageView backButton;
    private ImageView mPicker;
    private GridView lv;
    private ListAdapter mListAdapter;
    private ListPopupWindow popupWindow;
    private RelativeLayout topPanel;
    private LinearLayout bottomPanel;
    private RelativeLayout mRLFrontPanel;
    private RelativeLayout mRLRearPanel;
    private LinearLayout mLLFrontDir;
    private LinearLayout mLLRearDir;
    private LinearLayout mRLimg;
    private Button mBtnBack;
    private Button mNext;
    private Button mPrevious;
    TextView textViewSensor;
    ScrollView sv;
    private Dialog dialog;
    private LinearLayout surfaceLoad;
    private LinearLayout surfaceLoad2;
    private WebView webGoogleMap;
    int rightForPinchZoom;
    private GestureDetector mGD;
    LinearLayout googleLayout;
    /**
     * Map from the mappp fragment. initializeMap fetches it once and reuses it; it stays null when
     * Play services are missing.
     */
    private GoogleMap googleMap;
    String imagePath;
    File fileName;
    private LocationManager locationManager;
    /**
     * True from the first onScale until onScaleEnd.
     */
    public boolean isZooming = false;
    private int updateCount;
    /**
     * Whether the user changed the location or the title since edit mode began.
     * imageDetailsSaveClick writes only what is marked, and cancel, save and leaving edit mode
     * clear both flags.
     */
    private boolean locationEdited = false;
    private boolean titleEdited = false;
    /**
     * Location of the current image as the details dialog shows it. googlemapVisibityMethod loads
     * it, the map picker result and the remove button change it, and imageDetailsSaveClick writes
     * it.
     */
    private double mLongitude = -999;
    private double mLatitude = -999;

    /**
     * Font scale at the time initGUI ran. The broadcast receiver finishes the activity when the
     * configuration reports a different one.
     */
    private static float mAppFontScale = 0;

    /**
     * Remembers whether motion was on when the user left 360 mode, so that choosing 360 again
     * turns motion back on.
     */
    public boolean mSpherMotion;

    private Trace.Tag TAG = Trace.Tag.IMAGE_360_VIEWER;

    /**
     * Created in initGUI with an OpenGL ES 2 context and added into surfaceLoad; this activity is
     * its touch listener.
     */
    private GLSurfaceView mGlSurfaceView;
    /**
     * Renderer holding the view mode, angles and translations. onTouch, onScale and the fling
     * steps write its fields and then request a render.
     */
    private GlImageRenderer mImageRenderer;
    private ImageView mButtonMotion, mBtnList, rotateButton;
    private LinearLayout mReset;
    private TextView mMore;
    private TextView mPlayBackDirection;
    private TextView mTVMotion, mTvList;
    private LinearLayout mllMotion;
    private Activity mActivity;
    /**
     * Horizontal pinch axis in pixels. It starts at half the screen width and moves by mSoron at
     * each onScaleEnd.
     */
    float mAxisPoint;
    /**
     * Width in pixels of the scaled image, used as a divisor in the pinch math. It starts at the
     * screen width, or half of it in landscape dual view, and is multiplied by mSizeCoef at each
     * onScaleEnd.
     */
    float mCurrentWidth;
    private int orientation;
    /**
     * Holds the same 1.2 that resetRatio sets for the dual view.
     */
    private final float DUAL_MODE_INITIAL_SIZE_COEF = 1.2f;

    private boolean mScalePanel = false;
    /**
     * Set by initGUI. progressStateChanged consumes it once to hide the progress bar and start the
     * sensors.
     */
    private boolean mInitial = false;
    /**
     * Set the first time the playback direction dialog opens, so the preview crops are cut only
     * once.
     */
    private boolean mFirstTime = false;


    /**
     * True while motion control is on. Sensors start when it is set and again on resume while it
     * stays set; choosing any mode other than 360 clears it.
     */
    public boolean motion_flag = false;
    /**
     * Current starting direction, front when true. mInitialViewFront keeps the value the image
     * opened with, so onDestroy writes XMP only after a change.
     */
    public boolean mViewFront = true;
    public boolean mInitialViewFront = true;

    /**
     * Full decoded image. bm1 to bm4 are crops and a joined strip made from it for the playback
     * direction previews, and onDestroy recycles all five.
     */
    private Bitmap capturedBmp = null;
    private Bitmap bm1 = null;
    private Bitmap bm2 = null;
    private Bitmap bm3 = null;
    private Bitmap bm4 = null;

    private BitmapManager bmManager = null;
    /**
     * addItemView appends one map per entry here, keyed "title".
     */
    private List<HashMap<String, Object>> dataForView = new ArrayList<HashMap<String, Object>>();
    private List<HashMap<String, Object>> dataForMore = new ArrayList<HashMap<String, Object>>();

    private RelativeLayout mSwitchViewLayout;

    private Dialog mPlaybackDirectionDialog = null;

    private ArrayList<Uri> mShareList = new ArrayList<Uri>();
    Intent shareIntnt = null;

    private boolean isImageShareIntentCall = false;

    private boolean netDisconnectDialog = false;

    private MediaMetadataRetriever mediaMetadataRetriever = null;

    /**
     * True while the top and bottom panels show. A single tap toggles it, and the rotate, motion,
     * mode-switch and details buttons act only while it is true.
     */
    private boolean panelVisibility = true;

    /**
     * MediaStore row of the image, built in onScanCompleted; it stays null on the path that skips
     * the scan.
     */
    DatabaseMedia mCurrentMedia = null;

    /**
     * Title field of the details dialog, looked up when edit mode starts.
     */
    CustomEditText editTitle;

    /**
     * Which way the title field was last touched. They decide how the keyboard and bottom margin
     * are handled after a rotation, and save, cancel and back clear them.
     */
    private boolean mEditTextLongClicked = false;
    private boolean mEditTextClicked = false;

    /**
     * Fling constants: velocity times INERTIA_MUL gives the angle step, and a step below MIN_MOVE
     * stops the fling. updateSpeed and onAnimateStep use the same values as literals.
     */
    private final float INERTIA_MUL = 0.000000900000f;
    private final float MIN_MOVE = 0.000001000000f;
    private final float TRACKBALL_SCALE_FACTOR = 36.0f;


    /**
     * Screen colour mode control. Camera mode is set 1.2 s after resume, and UI mode is restored
     * on pause.
     */
    private MdnieManagerWrapper mMdnieManagerWrapper = null;

    /**
     * Whether the image has the two-lens layout that allows sphere, dual, round and stretched
     * modes. When false the viewer opens in panorama mode and onValidResume hides the mode switch.
     */
    private boolean dualLense = true;

    /**
     * Screen width in pixels, set in fakeOnCreate and again on each configuration change.
     */
    private float mDeviceWidthForPinchZoom = 0;
    /**
     * Same value as the literal request code that onCreate passes to the permission activity.
     */
    public final int mPermisssionRequestCodeImage = 8989;

    /**
     * True when the image was opened from the app's own gallery. Then the progress bar shows until
     * the renderer reports a state change.
     */
    public boolean isInsideAppCall = false;

    boolean firstime = false;
    public boolean atlestOncecall = false;
    float i = 1f;

    public boolean mBlureVisible = false;

    Handler mDelayHandler = new Handler();


    /**
     * Posts mRunnable 500 ms after initGUI, which builds the details dialog.
     */
    Handler handler = new Handler();

    // Fills the media detail fields from the current media, then shows the details dialog
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // With no media row, the detail fields keep whatever they held, and the dialog is
            // still built below.
            if (mCurrentMedia != null) {

                // The fields are filled only when the viewer was not opened from inside the app's
                // gallery.
                if (AppGalleryActivity.getInstance() != null && !AppGalleryActivity
                        .getInstance().mIsInsideAppCall) {

                    File file = new File(mSelectedFilePath);
                    long mediadate = mCurrentMedia.getDateTaken();
                    Date mDate = new Date(mediadate);
                    // Hours are on a 12-hour clock and the replace calls uppercase the marker, so
                    // a time reads like "02:30 PM".
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "dd MMM yyyy hh:mm a");

                    mediaTakenDate = formatter.format(mDate)
                            .replace("am", "AM").replace("pm", "PM");

                    mediaResolution = mCurrentMedia.getResolution();
                    mediaTitle = mCurrentMedia.getTitle();
                    mediaOrientation = mCurrentMedia.getOrientation() + "";
                    // Size in megabytes with two decimals: 3,670,016 bytes is exactly 3.5 and is
                    // shown as "3.50".
                    float size = (float) file.length() / (1024 * 1024);
                    mediaSize = String.format("%.02f", size);

                    // Extension with its dot, e.g. ".jpg". showDetailsDialog later sets mediaType
                    // to ".jpg" regardless.
                    mediaType = mSelectedFilePath.substring(mSelectedFilePath.lastIndexOf("."));

                    // Media type 3 is a video row in MediaStore terms, so its size comes from the
                    // retriever's metadata. Anything else is decoded for bounds only, which reads
                    // the header without allocating pixels.
                    if (mCurrentMedia.getMediaType() == 3) {
                        try {
                            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                            metaRetriever.setDataSource(mSelectedFilePath);
                            mediaHeight = metaRetriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            mediaWidth = metaRetriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            Trace.d(TAG, "mediaWidth: " + mediaWidth
                                    + " mediaHeight: " + mediaHeight);
                            metaRetriever.release();
                        } catch (Exception e) {
                            Trace.d(
                                    TAG,
                                    "setDataSource Exception with param String mediaPath, DatabaseMedia media");
                        }
                    } else {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(mediaPath, options);

                            mediaHeight = options.outHeight + "";
                            mediaWidth = options.outWidth + "";

                            Trace.d(TAG, "mediaWidth: " + mediaWidth
                                    + " mediaHeight: " + mediaHeight);
                        } catch (Exception e) {
                            Trace.d(TAG,
                                    "Exception extracting width and height from mediaPath : "
                                            + mediaPath);
                            e.printStackTrace();
                        }
                        Trace.d(TAG, "mediaWidth: " + mediaWidth
                                + " mediaHeight: " + mediaHeight);
                    }
                }
            }

            // Builds the details dialog now so the details button only has to show it. Any failure
            // while building is swallowed.
            try {
                showDetailsDialog();
            } catch (Exception e) {
            }
        }
    };


    // Hides the rotate button while auto-rotation is on
    private ContentObserver contentObserver = new ContentObserver(
            new Handler()) {

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            // ACCELEROMETER_ROTATION is 1 when auto-rotate is on. Then the rotate button hides and
            // any orientation it requested is dropped, so the sensor decides again.
            boolean accelerometerRotation = Settings.System.getInt(
                    ImagePlayer360Activity.this.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
            if (accelerometerRotation) {
                rotateButton.setVisibility(View.GONE);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                rotateButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private final float TOUCH_SCALE_FACTOR = 0.2f;

    boolean isEditeing = false;
    boolean isEditbuttonPressed = false;
    boolean isDetailsPress = false;

    public boolean calledOnetime = false;

    private boolean mOnresumeCall = false;

    Handler mMdnieManageHandler = new Handler();

    // Switches the screen colour mode to camera mode
    Runnable mMdnieManagerRunDelay = new Runnable() {

        @Override
        public void run() {
            // Runs 1.2 s after resume. When the wrapper is null the mode change is skipped with a
            // log.
            if (mMdnieManagerWrapper != null) {
                Trace.d(TAG, "==> : mMdnieManager setting value 4 for camera mode ");
                mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_CAMERA);
            } else {
                Trace.d(TAG, "==> : mMdnieManager : " + String.valueOf(mMdnieManagerWrapper));
            }
        }
    };


    boolean isTouched = false;
    boolean flag = false;
    boolean flag1 = false;

    /**
     * Copies of the screen size taken on every touch, used as divisors that turn finger pixels
     * into translation units. These initializers run before initGUI sets mDeviceWidth.
     */
    int width = mDeviceWidth;
    int height = mDeviceHeight;

    /**
     * False from onScaleBegin until 100 ms after the fingers lift. While false, drags neither
     * rotate nor pan, and the gesture detector is skipped.
     */
    boolean onScaleEndFlag = true;

    /**
     * Which display rotation getScreenRotationOnPhone last entered, so it sends the angle reset
     * message once per entry instead of on every call.
     */
    public boolean mEntry270orientation = false;
    public boolean mEntry90orientation = false;
    public boolean mEntry0orientation = false;
    public boolean mEntry180orientation = false;

    // Hides the bottom margin of the details dialog shortly after the title edit text is clicked
    public Handler mImageEditTextHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only message 200 is handled. After 200 ms the dialog's bottom margin hides; a plain
            // click takes precedence and its flag is cleared, while a long-click flag stays set.
            switch (msg.what) {
                case 200:
                    if (mEditTextClicked) {
                        mEditTextClicked = false;
                        editTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
                            }
                        }, 200L);
                        break;
                    }
                    if (mEditTextLongClicked) {
                        editTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
                            }
                        }, 200L);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Rebuilt by showDetailsDialog from mRunnable and shown from the details button. Its handlers,
     * and those in onConfigurationChanged and onValidResume, look views up in it.
     */
    Dialog detailsDialog = null;

    // Resets the view and panel state for the selected view mode
    View.OnClickListener modeClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_dual:

                    // Dual view starts unpanned and unzoomed, and the renderer switches to SEG
                    // before the angles and ratio are reset.
                    if (mImageRenderer != null) {
                             
                        mImageRenderer.translateX = 0;
                        mImageRenderer.translateY = 0;
                        mImageRenderer.translatePanoramaX = 0;
                        mImageRenderer.setViewModeNo(ViewMode.SEG);
                    }
                    // resetAngles and resetRatio take their values from mViewMode; for dual view
                    // resetRatio gives 1.2.
                    resetAngles();
                    resetRatio();
                    // Motion control is not offered in dual view. The current state is saved in
                    // mSpherMotion, then motion is turned off and its button dimmed to image alpha
                    // 102 and text alpha 0x66, both 40%.
                    if (motion_flag) {
                        mSpherMotion = true;
                    } else {
                        mSpherMotion = false;
                    }

                    mButtonMotion
                            .setImageResource(R.drawable.gallery_ic_detail_view_lock);

                    // Playback direction and the overflow menu button are hidden in dual view.
                    if (mPlayBackDirection.getVisibility() == View.VISIBLE) {
                        mPlayBackDirection.setVisibility(View.GONE);
                    }
                    if (mMore.getVisibility() == View.VISIBLE) {
                        mMore.setVisibility(View.GONE);
                    }
                    motion_flag = false;
                    mllMotion.setEnabled(false);
                    mButtonMotion.setImageAlpha(102);
                    if (mTVMotion != null) {
                        mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                    }
                    mGlSurfaceView.requestRender();

                    mBtnList.setImageResource(R.drawable.gallery_ic_detail_dual);
                    mTvList.setText(R.string.TS_DUAL_VIEW_BUTTON_ABB2);
                    // The reset button shows only in the sphere, round and stretched modes of a
                    // two-lens image.
                    if (dualLense) {
                        mReset.setVisibility(View.GONE);
                    }
                    if (mImageRenderer != null) {
                             
                        mImageRenderer.translateX = 0;
                        mImageRenderer.translateY = 0;
                        mImageRenderer.translatePanoramaX = 0;
                    }

                    // Pinch bookkeeping restarts from the current display size.
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    mDeviceWidth = dm.widthPixels;
                    mDeviceHeight = dm.heightPixels;

                    mAxisPoint = (mDeviceWidth / 2);

                    // These values describe no zoom and no pan, the same state that onScaleEnd
                    // later treats as the base for the next pinch.
                    previousScalevalue = 1f;
                    previousTranslateValue = 0;

                    mSoron = 0;
                    mPreviousSoron = 0f;
                    mPreviousScale = 1.0f;

                    prevSoron = 0f;

                    tempPreviousScale = 0f;

                    // In landscape the two lens images sit side by side, so pinch math works on
                    // half the width: on a 2560-pixel screen mCurrentWidth and the right edge
                    // become 1280 and tempRightHalf 640. In portrait the full width is used.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        mCurrentWidth = (mDeviceWidth / 2);
                        tempRightHalf = mDeviceWidth / 4;
                        mTempRightPointX = (mDeviceWidth / 2);
                        mRightPointX = (mDeviceWidth / 2);

                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        mCurrentWidth = mDeviceWidth;
                        tempRightHalf = mDeviceWidth / 2;
                        mTempRightPointX = mDeviceWidth;
                        mRightPointX = mDeviceWidth;
                    }

                    break;

                case R.id.ll_panorama:

                    // Panorama keeps motion off and hides the reset button; resetRatio gives it a
                    // zoom of 1.0.
                    if (mImageRenderer != null) {
                             
                        mImageRenderer.translateX = 0;
                        mImageRenderer.translateY = 0;
                        mImageRenderer.translatePanoramaX = 0;
                        mImageRenderer.setViewModeNo(ViewMode.PANORAMA);
                    }
                    resetAngles();
                    resetRatio();
                    mGlSurfaceView.requestRender();
                    if (motion_flag) {
                        mSpherMotion = true;
                    } else {
                        mSpherMotion = false;
                    }
                    if (mPlayBackDirection.getVisibility() == View.VISIBLE) {
                        mPlayBackDirection.setVisibility(View.GONE);
                    }
                    if (mMore.getVisibility() == View.VISIBLE) {
                        mMore.setVisibility(View.GONE);
                    }
                    motion_flag = false;
                    mllMotion.setEnabled(false);
                    mButtonMotion.setImageAlpha(102);
                    if (mTVMotion != null) {
                        mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                    }

                    mButtonMotion
                            .setImageResource(R.drawable.gallery_ic_detail_view_lock);

                    motion_flag = false;
                    mllMotion.setEnabled(false);
                    mBtnList.setImageResource(R.drawable.gallery_ic_detail_panoramic);
                    mTvList.setText(R.string.TS_PANORAMIC_VIEW_BUTTON_ABB);
                    if (dualLense) {
                        mReset.setVisibility(View.GONE);
                    }
                    break;
                case R.id.ll_360:

                    if (mImageRenderer != null) {
                             
                        mImageRenderer.translateX = 0;
                        mImageRenderer.translateY = 0;
                        mImageRenderer.translatePanoramaX = 0;
                    }
                    // Stops any running fling before switching, so the old velocity does not keep
                    // turning the new view.
                    forceFinished(true);
                    if (mImageRenderer != null) {
                             
                        mImageRenderer.setViewModeNo(ViewMode.SPHERE);
                    }
                    resetAngles();
                    resetRatio();
                    mGlSurfaceView.requestRender();
                    // Motion comes back on only if it was on when 360 mode was left.
                    if (mSpherMotion) {
                        mButtonMotion
                                .setImageResource(R.drawable.gallery_ic_detail_view);
                        motion_flag = true;
                    }

                    // Phone images whose XMP data holds a default orientation offer the direction
                    // choice: through the overflow menu when a VR app is installed, directly
                    // otherwise. Camera images offer it when mHeadValue is not -1.
                    if (selectedTab == Tab.TAB_PHONE) {
                        if (VrUtil.isVrAppInstalled(getApplicationContext())) {
                            Boolean isVr = false;
                            isVr = XmpUtil.read_default_orientation(mSelectedFilePath);
                            if (isVr) {
                                mPlayBackDirection.setVisibility(View.GONE);
                                mMore.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Boolean isVr = false;
                            isVr = XmpUtil.read_default_orientation(mSelectedFilePath);
                            if (isVr) {
                                mPlayBackDirection.setVisibility(View.VISIBLE);
                                mMore.setVisibility(View.GONE);
                            }
                        }
                    } else if (selectedTab == Tab.TAB_ACTIONCAM) {
                        if (mHeadValue != -1) {
                            mPlayBackDirection.setVisibility(View.VISIBLE);
                            mMore.setVisibility(View.GONE);
                        }
                    }
                    // Motion control is enabled only in 360 mode.
                    mllMotion.setEnabled(true);
                    mButtonMotion.setImageAlpha(255);
                    if (mTVMotion != null) {
                        mTVMotion.setTextColor(Color.parseColor("#fffafafa"));
                    }
                    mBtnList.setImageResource(R.drawable.gallery_ic_detail_vr);
                    mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);
                    if (dualLense) {
                        mReset.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.ll_round:

                    // Round mode; resetAngles tilts mAngleX to 90 for it.
                    if (mImageRenderer != null) {
                             
                        mImageRenderer.translateX = 0;
                        mImageRenderer.translateY = 0;
                        mImageRenderer.translatePanoramaX = 0;
                    }
                    forceFinished(true);
                    if (mImageRenderer != null) {
                             
                        mImageRenderer.setViewModeNo(ViewMode.ROUND);
                    }
                    resetAngles();
                    resetRatio();
                    mGlSurfaceView.requestRender();
                    if (motion_flag) {
                        mSpherMotion = true;
                    } else {
                        mSpherMotion = false;
                    }
                    mButtonMotion
                            .setImageResource(R.drawable.gallery_ic_detail_view_lock);

                    if (selectedTab == Tab.TAB_PHONE) {
                        if (VrUtil.isVrAppInstalled(getApplicationContext())) {
                            Boolean isVr = false;
                            isVr = XmpUtil.read_default_orientation(mSelectedFilePath);
                            if (isVr) {
                                mPlayBackDirection.setVisibility(View.GONE);
                                mMore.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Boolean isVr = false;
                            isVr = XmpUtil.read_default_orientation(mSelectedFilePath);
                            if (isVr) {
                                mPlayBackDirection.setVisibility(View.VISIBLE);
                                mMore.setVisibility(View.GONE);
                            }
                        }
                    } else if (selectedTab == Tab.TAB_ACTIONCAM) {
                        if (mHeadValue != -1) {
                            mPlayBackDirection.setVisibility(View.VISIBLE);
                            mMore.setVisibility(View.GONE);
                        }
                    }
                    motion_flag = false;
                    mllMotion.setEnabled(false);
                    mButtonMotion.setImageAlpha(102);
                    if (mTVMotion != null) {
                        mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                    }
                    mBtnList
                            .setImageResource(R.drawable.gear360_ic_video_popup_round);
                    mTvList.setText(R.string.TS_ROUND_VIEW_BUTTON_ABB);
                    if (dualLense) {
                        mReset.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.ll_stretch:

                    // Stretched mode, handled like round except for its icon and label.
                    if (mImageRenderer != null) {
                             
                        mImageRenderer.translateX = 0;
                        mImageRenderer.translateY = 0;
                        mImageRenderer.translatePanoramaX = 0;
                    }
                    forceFinished(true);
                    if (mImageRenderer != null) {
                             
                        mImageRenderer.setViewModeNo(ViewMode.STRETCHED);
                    }
                    resetAngles();
                    resetRatio();
                    mGlSurfaceView.requestRender();
                    if (motion_flag) {
                        mSpherMotion = true;
                    } else {
                        mSpherMotion = false;
                    }
                    mButtonMotion
                            .setImageResource(R.drawable.gallery_ic_detail_view_lock);

                    if (selectedTab == Tab.TAB_PHONE) {
                        if (VrUtil.isVrAppInstalled(getApplicationContext())) {
                            Boolean isVr = false;
                            isVr = XmpUtil.read_default_orientation(mSelectedFilePath);
                            if (isVr) {
                                mPlayBackDirection.setVisibility(View.GONE);
                                mMore.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Boolean isVr = false;
                            isVr = XmpUtil.read_default_orientation(mSelectedFilePath);
                            if (isVr) {
                                mPlayBackDirection.setVisibility(View.VISIBLE);
                                mMore.setVisibility(View.GONE);
                            }
                        }
                    } else if (selectedTab == Tab.TAB_ACTIONCAM) {
                        if (mHeadValue != -1) {
                            mPlayBackDirection.setVisibility(View.VISIBLE);
                            mMore.setVisibility(View.GONE);
                        }
                    }
                    motion_flag = false;
                    mllMotion.setEnabled(false);
                    mButtonMotion.setImageAlpha(102);
                    if (mTVMotion != null) {
                        mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                    }

                    mBtnList
                            .setImageResource(R.drawable.gear360_ic_video_popup_stretch);
                    mTvList.setText(R.string.TS_STRETCHED_VIEW_BUTTON_ABB);
                    if (dualLense) {
                        mReset.setVisibility(View.VISIBLE);
                    }
                    break;

                default:
                    break;
            }
            // Every choice closes the mode picker.
            mSwitchViewLayout.setVisibility(View.GONE);
        }
    };

    boolean flaggg = false;
    ExifInterface exif = null;


    /**
     * True after a save from the details dialog; cleared when the dialog is built or edit mode
     * starts.
     */
    boolean isSave = false;

    private TextView tv_loc;
    Boolean cursorFirstTime = false;
    /**
     * Offsets added to the drag angles in onTouch. onScale sets both to 0 whenever it accepts a
     * new zoom.
     */
    float tempX = 0;
    float tempY = 0;

    /**
     * Pinch state kept between gestures: previousTranslateValue is translatePanoramaX after the
     * last pinch, mSoron the shift of the current pinch in pixels, mPreviousScale the zoom at the
     * last commit and tempPreviousScale the zoom of the last applied step.
     */
    float previousScalevalue = 1f;
    float previousTranslateValue = 0;

    float mSoron = 0.0f;
    float mPreviousSoron = 0f;

    float mPreviousScale = 1.0f;

    float prevSoron = 0f;

    float tempPreviousScale = 0f;

    /**
     * Tracked right edge of the scaled image in pixels. The 1440 defaults are replaced with the
     * real width in initGUI, in the dual mode handler and on rotation.
     */
    public float mRightPointX = 1440;

    public float mTempRightPointX = 1440;

    public float mLeftPointX = 0;

    public float tempRightHalf = 1440 / 2;

    /**
     * In landscape dual view, which half the pinch started in: mDown locks the choice for one
     * pinch and mFrontFlag is true for the left half.
     */
    private boolean mFrontFlag = false;
    private boolean mDown = false;

    // Finishes the player when the locale, font style or font scale changes
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // getAction() is read only after the null check.
            if (intent != null && intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                Trace.d(Trace.Tag.GL, "==> A : Video Player is now finishing");
                finish();
            } else if (intent != null && intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
                Trace.d(Trace.Tag.GL, "==> A : Video Player : android.intent.action.CONFIGURATION_CHANGED");

                // initGUI stored Typeface.DEFAULT's hash; a different hash now means the system
                // font changed, and the activity finishes.
                if (CMSharedPreferenceUtil.getInteger(mContext, "image_player_typeface",
                        0) != Typeface.DEFAULT.hashCode()) {
                    // Font Changed
                    Trace.d(Trace.Tag.GL, "==> A : Video Player is now finishing"
                            + " : Font Style Changed : " + Typeface.DEFAULT.hashCode());

                    finish();

                } else if (mAppFontScale != getResources().getConfiguration().fontScale) {
                    Trace.d(Trace.Tag.GL, "==> A : Video Player is now finishing");
                    Trace.d(Trace.Tag.GL, "==> A : Video Player Font Scale : mAppFontScale : "
                            + mAppFontScale);
                    Trace.d(Trace.Tag.GL, "==> A : Video Player new Font Scale : "
                            + getResources().getConfiguration().fontScale);
                    finish();
                }
            }
        }
    };

    /**
     * Instance of this class.
     *
     * @return Returns an instance of this class.
     */
    public static synchronized ImagePlayer360Activity getInstance() {

        // Creates an instance with new when none is registered. fakeOnCreate registers the running
        // activity and onDestroy clears it again.
        if (ml_obj == null) {
            ml_obj = new ImagePlayer360Activity();
			Trace.d(CMConstants.TAG_NAME, "ml_obj is null!");
        }
        return ml_obj;
    }

	/**
	 * Returns the real path of a file from the content uri
	 * @param contentUri
	 * @return String
	 */
	public static String getRealPathFromUri(Context context, Uri contentUri) {
		// Returns "" when the query gives no cursor or no row. The finally closes the cursor on
		// every path, including when getColumnIndexOrThrow throws.
		Cursor cursor = null;
		String returnString = "";
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri,	proj, null, null, null);
			if (cursor != null) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst()) {
					returnString = cursor.getString(column_index);
				}
			}
			return returnString;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Reads the media path from the intent extras or the intent data,
	 * sets up the loading layout and starts the image loading.
	 */
	public void fakeOnCreate() {
		// Runs only after the permission activity returns RESULT_OK.
		Trace.d(Trace.Tag.GL, "fakeOnCreate() Called");
        ml_obj=this;
        mContext = getApplicationContext();
        isZooming=false;
		// Keeps the screen on while viewing; onDestroy clears the flag.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Bundle extras = getIntent().getExtras();
		Uri imageUri = getIntent().getData();

		// With neither extras nor data there is no path to open, and the viewer closes.
		if (extras == null && imageUri == null) {
			overridePendingTransition(0, 0);
			finish();
			return;
		} else {
			// A KEY_MEDIA_PATH extra wins over the intent data. A content Uri marks the call as
			// coming from outside the app and is turned into a file path through MediaStore.
			String mKeyMediaPath = null;
			if (extras != null) {
				mKeyMediaPath = extras.getString("KEY_MEDIA_PATH");
			}
			if (mKeyMediaPath != null) {
				mSelectedFilePath = mKeyMediaPath;
			} else if (imageUri != null) {
                ImagePlayer360Activity.outSideAppCall=true;
				mSelectedFilePath = getRealPathFromUri(mContext, imageUri);
			} else {
				overridePendingTransition(0, 0);
				finish();
				return;
			}
		}

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Shows the loading layout; initGUI later inflates the player layout into its
		// image_player_main_fake_include container.
		setContentView(R.layout.image_player_layout_fake);

        mProgressBar = (ProgressBar) findViewById(R.id.mProgressBar);

	 	// Opened from inside the app's gallery: the progress bar shows until the renderer reports
	 	// a state change, see progressStateChanged.
	 	if(AppGalleryActivity.getInstance() != null && AppGalleryActivity.getInstance().mIsInsideAppCall) {
			Log.d("blurDebug","Bluring 1");
			VR_MODE_INITIAL_SIZE_COEF = (float)1.6;
			isInsideAppCall = true;
            mProgressBar.setVisibility(View.VISIBLE);
			progressStateChanged(View.VISIBLE);
	 }else {
			VR_MODE_INITIAL_SIZE_COEF = (float)1.6;
	 }

	 // The inside-app flag is consumed here, so the next open starts fresh. That path builds the
	 // UI at once without mCurrentMedia; the other path scans the file first and onScanCompleted
	 // calls initGUI.
	 if(AppGalleryActivity.getInstance() !=null && AppGalleryActivity.getInstance().mIsInsideAppCall) {
		    AppGalleryActivity.getInstance().mIsInsideAppCall = false;
			initGUI();
		} else {
			mediaFileScan(mSelectedFilePath);
		}

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		mDeviceWidthForPinchZoom = displayMetrics.widthPixels;

		// Messages 200 and 300 go to this handler; ACTION_UP after a pinch posts 300, and
		// getScreenRotationOnPhone posts 200.
		mHander = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 200){
					mImageRenderer.setAngleZ(0);
					mImageRenderer.setAngleX(0);
				}else if(msg.what == 300) {
					onScaleEndFlag = true;
				}
			}
		};
	}

	/**
	 * Sets up the window and the layouts and asks for the needed
	 * permissions through PermissionActivityImagePlayer.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Trace.d(Trace.Tag.GL, "onCreate() Called");
		super.onCreate(savedInstanceState);
        this.getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Starts as not inside the app; fakeOnCreate sets it after the permission step.
        isInsideAppCall = false;

        // Created once per activity; onResume's runnable and onPause both handle a null wrapper.
        mMdnieManagerWrapper = MdnieManagerWrapper.create(getApplicationContext());
        // Loadingview
        setContentView(R.layout.image_player_layout_fake);

		 // The permission flag drops back to false until the permission activity is done.
		 mPermissionOK = false;
			// fakeOnCreate sets the loading layout again, so this content view is later replaced.
			setContentView(R.layout.activity_image_player);

			// The result comes back to onActivityResult with request code 8989: RESULT_OK
			// continues in fakeOnCreate and RESULT_CANCELED finishes.
			Intent intent = new Intent(this, PermissionActivityImagePlayer.class);
			startActivityForResult(intent, 8989);

	}

	@Override
	public void progressStateChanged(final int mState) {
		// Inside-app mode: state 0, which is View.VISIBLE, only records that the blur shows. Any
		// other state, the first time after initGUI, hides the progress bar and starts the
		// accelerometer and rotation sensor; later non-zero states only clear mBlureVisible.
		// Outside that mode the state goes straight to the progress bar. setVisibility is posted
		// with runOnUiThread, so a call from any thread changes the view on the UI thread.
		if (isInsideAppCall) {
			if(mState == 0)
              mBlureVisible = true;
        else
		{
            try {
				if (mInitial) {
					mInitial = false;
					if(mProgressBar != null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mProgressBar.setVisibility(mState);
							}
						});
					}
					if (mImageRenderer !=null) {
						GlImageRenderer.LinearSensorStart  = true;
						mImageRenderer.startAcceleratometer();
						mImageRenderer.startRotaionSensor();
					}
				}
				mBlureVisible = false;
			} catch (Exception e) {
				Log.d("blurDebug", "Exception :" + e.toString());
			}
		}
    } else {
            if (mProgressBar != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mProgressBar.setVisibility(mState);
					}
				});
				}
			}
    }

    /**
     * Starts inertia after a fling: the velocities from the gesture detector, in pixels per
     * second, are stored, the clock starts and the first animation step is posted to the surface
     * view's queue.
     */
    public void fling(float velX, float velY) {
        mVelX = velX;
        mVelY = velY;
        mPrevTime = System.nanoTime();
        mGlSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                onAnimateStep();
            }
        });
    }

    /**
     * Adds a to v unless that would flip its sign, in which case v becomes 0. A result whose angle
     * step, v times 0.0000009, is below 0.000001 is also 0, i.e. any |v| under about 1.11.
     * Example: v = 500, a = -40 gives 460; v = 30, a = -40 gives 0.
     */
    private float updateSpeed(float v, float a) {
        if (((v + a) * v) < 0) {
            v = 0;
        } else {
            v = (v + a);
        }
        if ((Math.abs(v) * 0.0000009f) < 0.000001f) {
            v = 0;
        }
        return v;
    }

    private void onAnimateStep() {
        // Each step slows the velocity in proportion to the time since the last: a = -v * dt / 0.2
        // s. With 16 ms between steps a is -0.08 v, so v = 2000 becomes 1840 and the renderer gets
        // an angle step of 1840 * 0.0000009, about 0.0017. Steps repost themselves until
        // updateSpeed brings both velocities to 0 or forceFinished zeroes them.
        if (mVelX != 0 || mVelY != 0) {
            mGlSurfaceView.requestRender();
            long curTime = System.nanoTime();
            float aX = -mVelX * (curTime - mPrevTime) / 200000000.0f;
            float aY = -mVelY * (curTime - mPrevTime) / 200000000.0f;
            mVelX = updateSpeed(mVelX, aX);
            mVelY = updateSpeed(mVelY, aY);
            mImageRenderer.updateAngles(mVelX * 0.0000009f, mVelY * 0.0000009f);
            mPrevTime = curTime;
            mGlSurfaceView.post(new Runnable() {
                @Override
                public void run() {
                    onAnimateStep();
                }
            });
        }
    }

    /**
     * No fling is running when both velocities are 0.
     */
    public boolean isFinished() {
        return mVelX == 0 && mVelY == 0;
    }

    /**
     * Stops a running fling: the next onAnimateStep sees zero velocity and does not post another
     * step.
     */
    public void forceFinished(boolean finished) {
        mVelX = 0;
        mVelY = 0;
    }

    /**
     * Builds the player once the file path is known; called from fakeOnCreate or, after the media
     * scan, from onScanCompleted.
     */
    void initGUI() {
        Trace.d(Trace.Tag.GL, "initGUI() Called");
        // Pinch bookkeeping starts at the full screen width: on a 1440-pixel screen the axis is
        // 720, the right edge 1440 and tempRightHalf 720.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mDeviceWidth = metrics.widthPixels;
        mDeviceHeight = metrics.heightPixels;
        mCurrentWidth = mDeviceWidth;
        mAxisPoint = mDeviceWidth / 2;
        mRightPointX = mDeviceWidth;
        mTempRightPointX = mDeviceWidth;

        tempRightHalf = mDeviceWidth / 2;
        // The receiver is registered before the typeface check; onDestroy unregisters it.
        registerBroadcastReceiver();
        // onDestroy writes 0 to image_player_typeface. A non-zero value here means it was not
        // reset since an earlier initGUI, and the activity finishes; otherwise the current
        // Typeface.DEFAULT hash is stored for the broadcast receiver to compare against.
        if (CMSharedPreferenceUtil.getInteger(mContext, "image_player_typeface", 0) != 0) {
            Trace.d(Trace.Tag.GL, "==> A : Video Player Distroy Again : Typeface Missmatch : " + Typeface.DEFAULT.hashCode());
            finish();

        } else {
            Trace.d(Trace.Tag.GL, "==> A : Default TypeFace Hash : " + Typeface.DEFAULT.hashCode());
            CMSharedPreferenceUtil.put(mContext, "image_player_typeface", Typeface.DEFAULT.hashCode());

            mAppFontScale = getResources().getConfiguration().fontScale;
            // Both orientations read the same density into scale.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                scale = mContext.getResources().getDisplayMetrics().density;

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                scale = mContext.getResources().getDisplayMetrics().density;

            }

            try {
                // The four 360 meshes are created once; mThreeSixtyObjectInitializeOnce keeps
                // later calls from building them again, and any failure is ignored.
                if (!mThreeSixtyObjectInitializeOnce) {
                    mThreeSixtyObjectInitializeOnce = true;
                    mEarth = new Sphere();
                    mPanorama = new Panorama();
                    mFront = new Front();
                    mRear = new Rear();
                }
            } catch (Exception e) {}

            // mOrientationPortrait is read by onTouch to choose the vertical pan bounds.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mOrientationPortrait = false;
            } else {
                mOrientationPortrait = true;
            }

            scaleGestureDetector = new ScaleGestureDetector(this, new ScaleDetectorListener());
            Trace.d(TAG, "==>Image 360 player XML GUI LOAD START >>> : " + System.nanoTime());
            try {
                // The player layout is inflated into the loading layout's container; if that
                // fails, the player layout replaces the whole content.
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View contentView = layoutInflater.inflate(R.layout.activity_image_player, null, false);
                RelativeLayout cameraLayout = (RelativeLayout) this.findViewById(R.id.image_player_main_fake_include);
                cameraLayout.addView(contentView);

            } catch (Exception e) {
                Trace.d(TAG, "==>Image 360 player Layout Inflate Problem : Ex : " + e.getMessage());
                setContentView(R.layout.activity_image_player);
            }

            Trace.d(TAG, "==>Image 360 player XML GUI LOAD END >>> : " + System.nanoTime());

            surfaceLoad = (LinearLayout) findViewById(R.id.surfaceLoad);

            mButtonMotion = (ImageView) findViewById(R.id.btn_motion);

            mTVMotion = (TextView) findViewById(R.id.tv_motion);
            mllMotion = (LinearLayout) findViewById(R.id.ll_motion);

            // The motion button shows only when ActionCamApp.mMotionStartFlag is set.
            if (ActionCamApp.mMotionStartFlag && mllMotion != null) {
                mllMotion.setVisibility(View.VISIBLE);
            }

            if (mllMotion != null) {
                mllMotion.setContentDescription(getResources().getString(R.string.TS_MOTION_VIEW_BUTTON_ABB) + " "
                        + getResources().getString(R.string.SS_BUTTON_T_TTS));
            }

            mSwitchMode = (LinearLayout) findViewById(R.id.ll_switch);
            mDetails = (TextView) findViewById(R.id.btn_details);

            // Camera tab images stored under a /cache/ path get no details button.
            if (AppGalleryActivity.getInstance() != null) {
                Trace.d(TAG, "ImagePlayerActivity, selected Tab: " + AppGalleryActivity.selectedTab);
                if (AppGalleryActivity.selectedTab == Tab.TAB_ACTIONCAM) {
                    String mSelectedPath = mSelectedFilePath;

                    Trace.d(TAG, "mSelectedPath: " + mSelectedPath);
                    if (mSelectedPath.contains("/cache/")) {
                        mDetails.setVisibility(View.GONE);
                    }
                }
            }

            mMore = (TextView) findViewById(R.id.tv_more);
            mMore.setOnClickListener(this);

            mPlayBackDirection = (TextView) findViewById(R.id.tv_playback_direction);
            mPlayBackDirection.setOnClickListener(this);

            mMenuPlayBackDirection = (TextView) findViewById(R.id.tv_menu_playback_direction);
            mMenuPlayBackDirection.setOnClickListener(this);

            mMoreMenu = (LinearLayout) findViewById(R.id.ll_overflow_menu);

            rotateButton = (ImageView) findViewById(R.id.btn_rotate);
            topPanel = (RelativeLayout) findViewById(R.id.ll_top_panel);
            bottomPanel = (LinearLayout) findViewById(R.id.bottompanel);

            mBtnList = (ImageView) findViewById(R.id.btn_list);
            mTvList = (TextView) findViewById(R.id.tv_list);

            // The mode button starts on the 360 icon and label.
            mBtnList.setImageResource(R.drawable.gallery_ic_detail_vr);

            mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);

            mSwitchViewLayout = (RelativeLayout) findViewById(R.id.switch_view_layout);
            mSwitchViewLayout.setVisibility(View.GONE);
            mPicker = (ImageView) findViewById(R.id.img_picker);

            mDualView = (LinearLayout) findViewById(R.id.ll_dual);
            mPanoramaView = (LinearLayout) findViewById(R.id.ll_panorama);
            m360View = (LinearLayout) findViewById(R.id.ll_360);
            mRoundView = (LinearLayout) findViewById(R.id.ll_round);
            mStretchedView = (LinearLayout) findViewById(R.id.ll_stretch);

            // All five mode entries share the modeClicked listener.
            mDualView.setOnClickListener(modeClicked);
            mPanoramaView.setOnClickListener(modeClicked);
            m360View.setOnClickListener(modeClicked);
            mRoundView.setOnClickListener(modeClicked);
            mStretchedView.setOnClickListener(modeClicked);

            backButton = (ImageView) findViewById(R.id.btn_back);

            rotateButton.setBackgroundResource(R.drawable.ripple_effect_white);

            mGearVr = (TextView) findViewById(R.id.tv_gear_vr);

            mReset = (LinearLayout) findViewById(R.id.ll_reset);
            mReset.setVisibility(View.VISIBLE);
            mReset.setOnClickListener(this);

            // Same direction-choice rules as in modeClicked. The Gear VR entry shows only on the
            // phone tab with a VR app installed.
            if (selectedTab == Tab.TAB_PHONE) {
                if (VrUtil.isVrAppInstalled(getApplicationContext())) {
                    mGearVr.setVisibility(View.VISIBLE);

                    if (XmpUtil.read_default_orientation(mSelectedFilePath)) {
                        mPlayBackDirection.setVisibility(View.GONE);
                        mMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    mGearVr.setVisibility(View.GONE);

                    if (XmpUtil.read_default_orientation(mSelectedFilePath)) {
                        mPlayBackDirection.setVisibility(View.VISIBLE);
                        mMore.setVisibility(View.GONE);
                    }
                }
            } else if (selectedTab == Tab.TAB_ACTIONCAM) {
                mGearVr.setVisibility(View.GONE);

                if (mHeadValue != -1) {
                    mPlayBackDirection.setVisibility(View.VISIBLE);
                    mMore.setVisibility(View.GONE);
                }
            }
            mGearVr.setOnClickListener(this);

            if (mllMotion != null) {
                mllMotion.setOnClickListener(this);
            }

            mSwitchMode.setOnClickListener(this);
            mDetails.setOnClickListener(this);
            rotateButton.setOnClickListener(this);
            backButton.setOnClickListener(this);

            try {
                Trace.d(Trace.Tag.MEDIA_VIEWER, "Image filepath: " + mSelectedFilePath);
                // dualLense decides the first mode. Images from outside the app and captures whose
                // path contains 360App_cap_ are decoded in full and count as two-lens when width
                // is exactly twice height, e.g. 4096 x 2048. Other images ask XmpUtil: a stitch
                // state of 0 means one lens and hides the bottom panel, and any other state keeps
                // dualLense at its default of true. A failure only logs.
                if (outSideAppCall) {

                    outSideAppCall = false;
                    capturedBmp = decodeFile(mSelectedFilePath);
                    if (capturedBmp.getWidth() == (capturedBmp.getHeight() * 2)) {
                        dualLense = true;
                    } else {
                        dualLense = false;
                    }
                } else {
                    if (mSelectedFilePath.contains("360App_cap_")) {
                        capturedBmp = decodeFile(mSelectedFilePath);
                        if (capturedBmp.getWidth() == (capturedBmp.getHeight() * 2)) {
                            dualLense = true;
                        } else {
                            dualLense = false;
                        }
                    } else {
                        int state = XmpUtil.check_stitch_state(getApplicationContext(), mSelectedFilePath);
                        Trace.d(Trace.Tag.MEDIA_VIEWER, "Image state: " + state);
                        if (state == 0) {
                            dualLense = false;
                            bottomPanel.setVisibility(View.GONE);

                        } else {
                            bottomPanel.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception ex) {
                Trace.e(TAG, ex.getMessage());
            }

            // OpenGL ES 2 with 8 bits per colour channel and alpha, a 20-bit depth buffer and an
            // 8-bit stencil. setEGLContextClientVersion and setEGLConfigChooser must come before
            // setRenderer, as GLSurfaceView requires.
            mGlSurfaceView = new GLSurfaceView(this);
            mGlSurfaceView.setEGLContextClientVersion(2);
            mGlSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 20, 8);
            mImageRenderer = new GlImageRenderer(this, 1);
            mGlSurfaceView.setRenderer(mImageRenderer);
            surfaceLoad.addView(mGlSurfaceView);
            mGlSurfaceView.setOnTouchListener(this);
            mGlSurfaceView.requestRender();

            // Set views according to dualLense are found or not

            if (dualLense) {
                // Two-lens images open as a sphere at zoom 1.6; others open as a flat panorama at
                // 1.0 without the direction choice.
                mImageRenderer.setViewModeNo(ViewMode.SPHERE);
                mSizeCoef = VR_MODE_INITIAL_SIZE_COEF;
            } else {
                mImageRenderer.setViewModeNo(ViewMode.PANORAMA);
                mSizeCoef = 1.0f;
                mMore.setVisibility(View.GONE);
                mPlayBackDirection.setVisibility(View.GONE);
            }

            // Lets progressStateChanged start the sensors on the next state change.
            mInitial = true;

            if (motion_flag) {
                mButtonMotion.setImageResource(R.drawable.gallery_ic_detail_view);
            } else {
                mButtonMotion.setImageResource(R.drawable.gallery_ic_detail_view_lock);
            }

            // Network location updates every second with no minimum distance. onLocationChanged
            // ignores them, and onDestroy removes the registration.
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);

            mActivity = this;

            // Watches the auto-rotate setting so the rotate button hides and shows as it changes;
            // onDestroy unregisters the observer.
            getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true,
                    contentObserver);

            // for physical auto rotation
            if (android.provider.Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                rotateButton.setVisibility(View.GONE);
            } else {
                rotateButton.setVisibility(View.VISIBLE);
            }

            gestureDetector = new GestureDetector(getApplicationContext(), new GestureListener());
            // onValidResume sets mOnresumeCall, so after this first call onResume makes the later
            // ones.
            if (!mOnresumeCall) {
                onValidResume();
            }

            // The details dialog is built half a second after the UI.
            handler.postDelayed(mRunnable, 500);

            Display d = getWindowManager().getDefaultDisplay();

            Point p = new Point();

            d.getSize(p);

            deviceWidth = p.x;

            deviceHeight = p.y;

            // The picker arrow sits at 2/5 of the width minus 27 px in landscape and a third minus
            // 40 px in portrait: 2560 gives a margin of 997, 1440 gives 440.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.width = (int) ((10 * scale + 0.5f));
                params.height = (int) ((7 * scale + 0.5f));
                params.rightMargin = (int) (2.0f * deviceWidth / 5.0f) - 27;
                findViewById(R.id.img_picker).setLayoutParams(params);

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.width = (int) ((10 * scale + 0.5f));
                params.height = (int) ((7 * scale + 0.5f));
                params.rightMargin = (deviceWidth / 3) - 40;
                findViewById(R.id.img_picker).setLayoutParams(params);

            }
            // Two-lens images pick their starting side. An XMP default orientation of 0 starts on
            // the rear side with Y at 180, and 180 starts on the front with Y at 0. Camera images
            // use mHeadValue the same way, with -1 meaning front. mInitialViewFront records the
            // start so onDestroy can tell whether it changed.
            if (dualLense) { //dual stitching
                if (AppGalleryActivity.getInstance() != null && AppGalleryActivity.selectedTab == Tab.TAB_PHONE) {

                    if (XmpUtil.read_default_orientation(mSelectedFilePath)) {
                        if (XmpUtil.default_orientation == 0) {
                            mInitialViewFront = false;
                            mViewFront = false;
                            if (mImageRenderer != null) {
                                mImageRenderer.setAngleY(180);
                            }

                        } else if (XmpUtil.default_orientation == 180) {
                            mInitialViewFront = true;
                            mViewFront = true;
                            if (mImageRenderer != null) {
                                mImageRenderer.setAngleY(0);
                            }
                        }
                    } else {
                        if (mImageRenderer != null) {
                            mInitialViewFront = true;
                            mViewFront = true;
                            mImageRenderer.setAngleY(0);
                        }
                    }

                } else if (AppGalleryActivity.getInstance() != null && AppGalleryActivity.selectedTab == Tab.TAB_ACTIONCAM) { //actioncam dir
                    if (mHeadValue == -1) {
                        mInitialViewFront = true;
                        mViewFront = true;
                        if (mImageRenderer != null) {
                            mImageRenderer.setAngleY(0);
                        }
                    } else if (mHeadValue == 0) {
                        mInitialViewFront = false;
                        mViewFront = false;
                        if (mImageRenderer != null) {
                            mImageRenderer.setAngleY(180);
                        }
                    } else if (mHeadValue == 180) {
                        mInitialViewFront = true;
                        mViewFront = true;
                        if (mImageRenderer != null) {
                            mImageRenderer.setAngleY(0);
                        }
                    }
                }
            }

        }
    }

    /**
     * Asks the media scanner to index the file. The scanner calls onScanCompleted with the result,
     * and that callback posts initGUI to the UI thread; a failure here is only logged.
     */
    public void mediaFileScan(String filePath) {
        try {
            Trace.d(TAG, "mgk==> mediaFileScan " + filePath);
            String[] paths = {filePath};
            String[] mimeTypes = {Utils.getMimeType(filePath)};
            MediaScannerConnection.scanFile(this, paths, mimeTypes, this);
        } catch (Exception e) {
            Trace.d(TAG, "===>>> jhamela hoise");
            e.printStackTrace();
        }
    }

    /**
     * A null Uri or an empty result leaves the UI unbuilt. Otherwise the first row becomes
     * mCurrentMedia and initGUI runs on the UI thread; the cursor, once it exists, is closed
     * either way.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Trace.d(Trace.Tag.GL, "onScanCompleted() Called");

        ContentResolver contentRslov = getContentResolver();
        Cursor mCursor = (uri == null) ? null : contentRslov.query(uri, null, null, null, null);
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                mCurrentMedia = DatabaseMedia.builder(mCursor);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initGUI();
                    }
                });
            }
            mCursor.close();
        }
    }

    @Override
    protected void onResume() {
        Trace.d(Trace.Tag.GL, "onResume() Called");
        super.onResume();
        // SetAlwaysLastInput is turned on here and off in onPause and onDestroy.
        CheckLastInput.getInstance().SetAlwaysLastInput(true);

        // Camera colour mode 1.2 s after resume; onPause removes the pending runnable.
        if (mPermissionOK) {
            mMdnieManageHandler.postDelayed(mMdnieManagerRunDelay, 1200);
        }

        // The first onValidResume comes from initGUI; later resumes call it here once the media
        // row exists.
        if (mCurrentMedia != null && mOnresumeCall) {
            onValidResume();
        }

        // onPause stops the motion sensors, so they restart here while motion is on.
        if (motion_flag) {
            if (mImageRenderer != null) {
                GlImageRenderer.LinearSensorStart = true;
                mImageRenderer.startAcceleratometer();
                mImageRenderer.startRotaionSensor();
            }
        }
    }
	/**
	 * Application context, set in fakeOnCreate; it stays null until then, which onDestroy checks.
	 */
	private Context mContext = null;
	private void onValidResume() {
		Trace.d(Trace.Tag.GL, "onValidResume() Called");
		mOnresumeCall = true;
		// A single-lens image hides the mode switch and clears the motion and switch margins. A
		// two-lens image shows the switch and, when the motion button is enabled, puts 25 dp on
		// each side between them, 75 px at density 3.
		if(dualLense == false) {
		findViewById(R.id.ll_switch).setVisibility(View.GONE);

		//reset margin of motion button
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findViewById(R.id.ll_motion).getLayoutParams();
		lp.setMargins(0, 0, 0, 0);
		findViewById(R.id.ll_motion).setLayoutParams(lp);

		//reset margin of switch button
		LinearLayout.LayoutParams lpswitchView = (LinearLayout.LayoutParams) findViewById(R.id.ll_switch).getLayoutParams();
		lpswitchView.setMargins(0, 0, 0, 0);
		findViewById(R.id.ll_switch).setLayoutParams(lpswitchView);
		} else {
			findViewById(R.id.ll_switch).setVisibility(View.VISIBLE);
			float scale = mContext.getResources().getDisplayMetrics().density;
			//to give margin to motion button
			LinearLayout.LayoutParams lpmotion = (LinearLayout.LayoutParams) findViewById(R.id.ll_motion).getLayoutParams();
			if(ActionCamApp.mMotionStartFlag) {
				lpmotion.setMargins(0, 0, (int)(25*scale), 0);
			}
			findViewById(R.id.ll_motion).setLayoutParams(lpmotion);

			//to give margin to switch button
			LinearLayout.LayoutParams lpswitchView = (LinearLayout.LayoutParams) findViewById(R.id.ll_switch).getLayoutParams();
			if(ActionCamApp.mMotionStartFlag) {
				lpswitchView.setMargins((int)(25*scale), 0, 0, 0);
			}
			findViewById(R.id.ll_switch).setLayoutParams(lpswitchView);
		 }

		// Restarts the accelerometer; onResume also restarts the rotation sensor while motion is
		// on.
		if (motion_flag) {
			GlImageRenderer.LinearSensorStart = true;
			mImageRenderer.startAcceleratometer();
		}
         mGlSurfaceView.requestRender();
		// A details dialog still showing is sized to the current display again.
		if(detailsDialog != null){

			if(detailsDialog.isShowing()){
			int width;
			int height;
			if (Build.VERSION.SDK_INT > 8) {
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				 width = wm.getDefaultDisplay().getWidth();
				 height = wm.getDefaultDisplay().getHeight();
			} else {
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				Point size = new Point();
				 wm.getDefaultDisplay().getSize(size);
				 width = size.x;
			     height = size.y;
			}
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			layoutParams.copyFrom(detailsDialog.getWindow().getAttributes());
			layoutParams.width = width;
			layoutParams.height = height;
			detailsDialog.getWindow().setLayout(layoutParams.width, layoutParams.height);
			}
		}
	 }
	@Override
	protected void onPause() {
		Trace.d(Trace.Tag.GL, "onPause() Called");
		     super.onPause();
		     CheckLastInput.getInstance().SetAlwaysLastInput(false);
		     // The pending camera colour mode is removed before UI mode is restored, so the
		     // runnable cannot switch it back later.
		     mMdnieManageHandler.removeCallbacks(mMdnieManagerRunDelay);
			  // restore the UI content mode
			  if(mMdnieManagerWrapper != null) {
                  Trace.d(TAG, "==> : mMdnieManager setting value 0 for ui mode setting ");
                  mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_UI);
             } else {
                  Trace.d(TAG, "==> : mMdnieManager : " + mMdnieManagerWrapper);
             }

		    // Sensors stop while paused; onResume restarts them when motion is on.
		    if (mImageRenderer != null) {
	             mImageRenderer.stopMotionSensor();
	             mImageRenderer.destroyAcceleratormeter();
	        }
	 }
    @Override
    public void onBackPressed() {
        Trace.d(Trace.Tag.GL, "onBackPressed() Called");
        // Back closes the overflow menu first, then the mode picker, and only then leaves the
        // viewer, stopping all three sensors.
        if (mMoreMenu != null && mMoreMenu.getVisibility() == View.VISIBLE) {
            mMoreMenu.setVisibility(View.GONE);
        } else if (mSwitchViewLayout != null && mSwitchViewLayout.getVisibility() == View.VISIBLE) {
            mSwitchViewLayout.setVisibility(View.GONE);
        } else {

			isEditeing = false;
            super.onBackPressed();
            // No transition animation when leaving
                overridePendingTransition(0, 0);
			if (mImageRenderer != null) {
				mImageRenderer.destroyAcceleratormeter();
				mImageRenderer.stopMotionSensor();
				mImageRenderer.stopRotationSenor();
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		Trace.d(Trace.Tag.GL, "onDestroy() Called");
		CheckLastInput.getInstance().SetAlwaysLastInput(false);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Resetting the stored typeface hash to 0 is what lets the next initGUI pass its check.
		if(mContext != null){
		    CMSharedPreferenceUtil.put(mContext, "image_player_typeface", 0);
		}

		// Listeners registered in initGUI are released here.
		unregisterBroadcastReceiver();
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		getContentResolver().unregisterContentObserver(contentObserver);

        // getInstance creates a fresh instance after this.
        ml_obj = null;

		// Store the chosen view direction in the image's XMP data
		if(AppGalleryActivity.getInstance() != null && AppGalleryActivity.getInstance().selectedTab == Tab.TAB_PHONE) {
			if (XmpUtil.read_default_orientation(mSelectedFilePath)) {
				// Written only when the direction changed: front is stored as 180 and rear as 0,
				// the same mapping initGUI reads.
				if(mInitialViewFront != mViewFront) {
					if (mViewFront) {
						XmpUtil.update_default_orientation(mSelectedFilePath, 180);
					} else {
						XmpUtil.update_default_orientation(mSelectedFilePath, 0);
					}
				}
			}
		 }
		// recycle() frees the pixels, so nothing may draw these bitmaps afterwards.
		if (capturedBmp != null)
			capturedBmp.recycle();
		if (bm1 != null)
			bm1.recycle();
		if (bm2 != null)
			bm2.recycle();
		if (bm3 != null)
			bm3.recycle();
		if (bm4 != null)
			bm4.recycle();
		if (bmManager != null) {
			bmManager.destroy();
			bmManager = null;
		}
		super.onDestroy();
	}

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // Screen size copies taken for each event; they divide finger pixels into translation units
    // below.
    width = mDeviceWidth;
    height = mDeviceHeight;

    x = event.getX();
    y = event.getY();

    // deviceWidth and deviceHeight decide which half of the screen a touch lands in.
    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    deviceWidth = size.x;
    deviceHeight = size.y;

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {

        Trace.d(Trace.Tag.GL, "ACTION_DOWN");

        // A new touch stops any fling and takes the renderer's current angles as the drag start; X
        // is stored negated because moves write it back negated.
        forceFinished(true);
        mIsTouchedDown = true;
        isTouched = true;
        mAngleY = mImageRenderer.getAngleY();
        mAngleX = -mImageRenderer.getAngleX();

        Log.d("valueX ==", "" + mAngleX);
        Log.d("valueY ==", "" + mAngleY);

        // Records the touched half: left or right in landscape, top or bottom in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          if (x >= deviceWidth / 2) {
            right = true;
          } else if (x < deviceWidth / 2) {
            right = false;
          }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
          if (y >= deviceHeight / 2) {
            bottom = true;
          } else if (y < deviceHeight / 2) {
            bottom = false;
          }
        }
        Log.d("onTouchDown", "" + mAngleY);

      }

      break;
      case MotionEvent.ACTION_UP: {
        Trace.d(Trace.Tag.GL, "ACTION_UP");
        mIsTouchedDown = false;
        // After a pinch the fingers lift while onScaleEndFlag is still false. Message 300 sets it
        // back after 100 ms, so a trailing single finger does not rotate or pan the view.
        if (!onScaleEndFlag) {
          mHander.sendEmptyMessageDelayed(300, 100);
        }
        isTouched = false;

      }
      break;
      case MotionEvent.ACTION_MOVE: {

        Trace.d(Trace.Tag.GL, "ACTION_MOVE");

        downY = y;
        rightX = x;
        dx = x - mPreviousX;
        dy = y - mPreviousY;
        // Angles move 0.2 degree per pixel divided by the zoom and wrap into 0 to 360 before tempX
        // or tempY is added. Example: mAngleX 10, dy 50 and mSizeCoef 1.6 give 10 + 50 * 0.2 / 1.6
        // = 16.25.
        mAngleX =
            ((mAngleX + (dy * 0.2f / (1.0f * mSizeCoef)) + 360) % 360) + tempX;
        mAngleY =
            ((mAngleY + (dx * 0.2f / (1.0f * mSizeCoef)) + 360) % 360) + tempY;

        Log.d("====", "width = " + width + " width New " + (width * mSizeCoef)
            + " tx " + mImageRenderer.translateX + " 2.0f/width "
            + (1 - (1.0f / mSizeCoef)) + " mSizeCoef " + mSizeCoef);

        // Panorama pan after a pinch has ended: a horizontal move of more than 10 pixels shifts
        // translateX by (2 / mSizeCoef) / width per pixel, only while the result stays within 1 -
        // 1 / mSizeCoef of the pinch offset. Example: zoom 2, width 1440 and dx 20 move by 0.0139,
        // with a bound of 0.5 - translatePanoramaX.
        if (mViewMode == ViewMode.PANORAMA && onScaleEndFlag) {
          if (x - mPreviousX > 10) {

            if ((mImageRenderer.translateX + ((2.0f / mSizeCoef) / width * (dx < 0 ? -dx : dx))) <= ((1 - (1.0f / mSizeCoef)) - mImageRenderer.translatePanoramaX)) {
              mImageRenderer.translateX =
                  mImageRenderer.translateX + ((2.0f / mSizeCoef) / width * (dx < 0 ? -dx : dx));
            }
          } else if (mPreviousX - x > 10) {

            if ((mImageRenderer.translateX - ((2.0f / mSizeCoef) / width * (dx < 0 ? -dx : dx))) >= (-(1 - (1.0f / mSizeCoef)) - mImageRenderer.translatePanoramaX)) {
              mImageRenderer.translateX =
                  mImageRenderer.translateX - ((2.0f / mSizeCoef) / width * (dx < 0 ? -dx : dx));

            }
          }

          if (mViewMode == ViewMode.PANORAMA) {

            // Vertical pan in portrait starts only above zoom 3.5, at (3.5 / mSizeCoef) / height
            // per pixel, up to (mSizeCoef - 3.5) / (mSizeCoef + 3.5) + 0.05. Example: zoom 4.5
            // gives a bound of 1 / 8 + 0.05 = 0.175. Dragging up raises translateY and dragging
            // down lowers it.
            if (mOrientationPortrait) {
              if (mSizeCoef > 3.5) {
                float WW = (float) width / (height);
                Log.d("==== WW", "width = " + mImageRenderer.translateY + " === "
                    + ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy)) + " mcof "
                    + (1 - (1.0f / mSizeCoef)));

                if (mPreviousY > y) {

                  if ((mImageRenderer.translateY + ((3.5f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) <= (((mSizeCoef - 3.5f) / (mSizeCoef + 3.5f)) + 0.05f)) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY + ((3.5f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                } else {
                  if ((mImageRenderer.translateY - ((3.5f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) >= -(((mSizeCoef - 3.5f) / (mSizeCoef + 3.5f)) + 0.05f)) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY - ((3.5f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }
                }

              }

            } else {

              // In landscape the vertical pan starts above zoom 1.5. The check uses a step of 1.5
              // / mSizeCoef per height pixel and the applied step is 2.2 / mSizeCoef, with a bound
              // of 0.85 - 0.85 / mSizeCoef, e.g. 0.425 at zoom 2.
              if (mSizeCoef > 1.5f) {
                float WW = (float) width / (height);
                Log.d("==== WW", "width = " + mImageRenderer.translateY + " === "
                    + ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy)) + " mcof "
                    + WW);

                if (mPreviousY > y) {

                  if ((mImageRenderer.translateY + ((1.5f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) <= (0.85 - (0.85 / mSizeCoef))) {

                    mImageRenderer.translateY =
                        mImageRenderer.translateY + ((2.2f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                } else {
                  if ((mImageRenderer.translateY - ((1.5f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) >= -(0.85 - (0.85 / mSizeCoef))) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY - ((2.2f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                }
              }
            }
          } else {
            if (mOrientationPortrait) {
              if (mSizeCoef > 1.1) {
                float WW = (float) width / (height);
                Log.d("==== WW", "width = " + mImageRenderer.translateY + " === "
                    + ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy)) + " mcof "
                    + (1 - (1.0f / mSizeCoef)));

                if (mPreviousY > y) {

                  if ((mImageRenderer.translateY + ((1.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) <= (((mSizeCoef - 1.0f) / (mSizeCoef + 1.0f)) + 0.05f)) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY + ((3.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                } else {
                  if ((mImageRenderer.translateY - ((1.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) >= -(((mSizeCoef - 1.0f) / (mSizeCoef + 1.0f)) + 0.05f)) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY - ((3.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }
                }

              }
            } else {
              if (mSizeCoef > 1.52) {
                float WW = (float) width / (height);
                Log.d("==== WW", "width = " + mImageRenderer.translateY + " === "
                    + ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy)) + " mcof "
                    + WW);

                if (mPreviousY > y) {

                  if ((mImageRenderer.translateY + ((1.5f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) <= (0.9 - (0.9 / mSizeCoef))) {

                    mImageRenderer.translateY =
                        mImageRenderer.translateY + ((2.2f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                } else {
                  if ((mImageRenderer.translateY - ((1.5f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) >= -(0.9 - (0.9 / mSizeCoef))) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY - ((2.2f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                }

              }
            }
          }
        }
        // Dual view pans horizontally only when zoomed past its starting 1.2, with the same step
        // and bound as panorama. Afterwards translateX is clamped so that translateX plus
        // translatePanoramaX stays within plus or minus 1 - 1 / mSizeCoef, even after a pinch
        // moved the offset.
        if (mViewMode == ViewMode.SEG && onScaleEndFlag) {

          if (mSizeCoef > 1.2f) {
            if (x - mPreviousX > 10) {

              if ((mImageRenderer.translateX + ((2.0f / mSizeCoef) / width * (dx < 0 ? -dx : dx))) <= ((1 - (1.0f / mSizeCoef)) - mImageRenderer.translatePanoramaX)) {
                mImageRenderer.translateX =
                    mImageRenderer.translateX + ((2.0f / mSizeCoef) / width * (dx < 0 ? -dx : dx));
              }
            } else if (mPreviousX - x > 10) {

              if ((mImageRenderer.translateX - ((2.0f / mSizeCoef) / width * (dx < 0 ? -dx : dx))) >= (-(1 - (1.0f / mSizeCoef)) - mImageRenderer.translatePanoramaX)) {
                mImageRenderer.translateX =
                    mImageRenderer.translateX - ((2.0f / mSizeCoef) / width * (dx < 0 ? -dx : dx));

              }
            }

            if ((mImageRenderer.translateX + mImageRenderer.translatePanoramaX) > 0) {

              if (mImageRenderer.translateX > (((1 - (1.0f / mSizeCoef)) - mImageRenderer.translatePanoramaX))) {
                mImageRenderer.translateX =
                    (1 - (1.0f / mSizeCoef)
                        - mImageRenderer.translatePanoramaX);
              }
            } else {
              if (mImageRenderer.translateX < (-(1 - (1.0f / mSizeCoef)) - mImageRenderer.translatePanoramaX)) {
                mImageRenderer.translateX =
                    -(1 - (1.0f / mSizeCoef))
                        - mImageRenderer.translatePanoramaX;
              }
            }
          }
          // Vertical pan in dual view. In portrait any zoom above 1 allows it: the check steps 1 /
          // mSizeCoef per pixel against (mSizeCoef - 1) / (mSizeCoef + 1), the applied step is 2 /
          // mSizeCoef, and the result is clamped to plus or minus 1 - 1 / mSizeCoef, e.g. 0.1667
          // at zoom 1.2.
          if (mViewMode != ViewMode.PANORAMA) {
            if (mOrientationPortrait) {
              if (mSizeCoef > 1) {
                float WW = (float) width / (height);
                Log.d("==== WW", "width = " + mImageRenderer.translateY + " === "
                    + ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy)) + " mcof "
                    + (1 - (1.0f / mSizeCoef)));

                if (mPreviousY > y) {

                  if ((mImageRenderer.translateY + ((1.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) <= ((mSizeCoef - 1.0f) / (mSizeCoef + 1.0f))) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY + ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                } else {
                  if ((mImageRenderer.translateY - ((1.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) >= -((mSizeCoef - 1.0f) / (mSizeCoef + 1.0f))) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY - ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }
                }

                if (mSizeCoef > 1) {
                  if (mImageRenderer.translateY > 0) {

                    if (mImageRenderer.translateY > (1 - (1.0f / mSizeCoef))) {
                      mImageRenderer.translateY = (1 - (1.0f / mSizeCoef));
                    }
                  } else {
                    if (mImageRenderer.translateY < (-(1 - (1.0f / mSizeCoef)))) {
                      mImageRenderer.translateY = -(1 - (1.0f / mSizeCoef));
                    }
                  }
                }
              }
            } else {

              // Landscape dual view needs a zoom above 1.52 before it moves; the same clamp then
              // applies.
              if (mSizeCoef > 1.52) {
                float WW = (float) width / (height);
                Log.d("==== WW", "width = " + mImageRenderer.translateY + " === "
                    + ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy)) + " mcof "
                    + WW);

                if (mPreviousY > y) {

                  if ((mImageRenderer.translateY + ((1.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) <= (1 - (1.0f / mSizeCoef))) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY + ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                } else {
                  if ((mImageRenderer.translateY - ((1.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy))) >= -(1 - (1.0f / mSizeCoef))) {
                    mImageRenderer.translateY =
                        mImageRenderer.translateY - ((2.0f / mSizeCoef) / height * (dy < 0 ? -dy : dy));
                  }

                }

              }

              if (mSizeCoef > 1) {
                if (mImageRenderer.translateY > 0) {

                  if (mImageRenderer.translateY > (1 - (1.0f / mSizeCoef))) {
                    mImageRenderer.translateY = (1 - (1.0f / mSizeCoef));
                  }
                } else {
                  if (mImageRenderer.translateY < (-(1 - (1.0f / mSizeCoef)))) {
                    mImageRenderer.translateY = -(1 - (1.0f / mSizeCoef));
                  }
                }
              }
            }
          }
        } else if ((mViewMode == ViewMode.SPHERE) || (mViewMode == ViewMode.ROUND) || (mViewMode == ViewMode.STRETCHED)) {
          // The sphere, round and stretched modes never pan; drags there only rotate.
          mImageRenderer.translateX = 0;
          mImageRenderer.translateY = 0;
        }
        // Clamps the vertical angle: 360 or more wraps to 0, values from 90 up to 180 stick at 90,
        // and values from 180 to 270 jump to 270. Example: 95 becomes 90 and 200 becomes 270.
        if (mAngleX >= 360f) {
          mAngleX = 0;
        } else if (mAngleX <= -360f) {
          mAngleX = 0;
        } else if ((mAngleX <= -90f) && (mAngleX > -180f)) {
          mAngleX = -90f;
        } else if ((mAngleX >= -270f) && (mAngleX <= -180f)) {
          mAngleX = -270f;
        } else if ((mAngleX >= 90f) && (mAngleX < 180f)) {
          mAngleX = 90f;
        } else if ((mAngleX <= 270f) && (mAngleX >= 180f)) {
          mAngleX = 270f;
        }
        // While a pinch runs the angles are tracked but not applied, so the view holds still.
        if (onScaleEndFlag) {
          mImageRenderer.setAngleX(-(mAngleX));
          mImageRenderer.setAngleY(-(mAngleY));
        }
        // The condition holds for one or two pointers. With two, curX and curY become their
        // midpoint for onScale; with one, getX(1) is out of range and throws, and the catch leaves
        // the old values.
        if (1 >= (event.getPointerCount() - 1)) {
          try {
            curX = (event.getX(0) + event.getX(1)) / 2;
            curY = (event.getY(0) + event.getY(1)) / 2;
            Log.d("CurrentTouchPostionX:", curX + "");
            mNewDist = spacing(event);
            Log.d("CurrentTouchPostionX:", curX + "");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        Log.d("valueX", "" + mAngleX);
        Log.d("valueY", "" + mAngleY);

        break;
      }
    }
    // Stored after the switch, so the next move's dx and dy are measured from this event.
    mPreviousX = x;
    mPreviousY = y;

    // Every event reaches the scale detector, but the gesture detector only sees single-finger
    // events outside a pinch, so a pinch cannot register as a fling or a tap.
    scaleGestureDetector.onTouchEvent(event);
    if (event.getPointerCount() < 2 && onScaleEndFlag)
      gestureDetector.onTouchEvent(event);
    return true;
  }

  /**
   * Straight-line distance between the first two pointers: 300 and 400 pixels apart give 500.
   */
  private float spacing(MotionEvent event) {
    float x = event.getX(0) - event.getX(1);
    float y = event.getY(0) - event.getY(1);
    return (float) Math.sqrt(x * x + y * y);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.mode_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Every item is reported as handled without any action.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    item.getItemId();
    return true;
  }

    /**
     * Checks connectivity by resolving a host name: true when the lookup returns, false when it
     * throws. The subclasses in onActivityResult and googlemapVisibityMethod call
     * super.doInBackground and then fetch an address on the same background thread.
     */
    public class GetInternetStatus extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... arg0) {
            Boolean result;
            try {
                String address = "google.com";
                InetAddress ipAddr = InetAddress.getByName(address);
                if (ipAddr.equals("")) {
                    result = Boolean.valueOf(false);
                } else {
                    result = Boolean.valueOf(true);
                }
            } catch (Exception e) {
                result = Boolean.valueOf(false);
            }
            return result;
        }
    }

	/**
	 * Maps the display rotation to the orientation flags. On entering rotation 0, 90 or 270 it
	 * sends message 200 once, which zeroes the renderer's X and Z angles; repeated calls in the
	 * same rotation send nothing. Rotation 180 sets portrait without a message and clears the
	 * other entry flags, so the next rotation sends again.
	 */
	public void getScreenRotationOnPhone() {

		if (mContext != null) {

			final Display display = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			switch (display.getRotation()) {

			case Surface.ROTATION_90:
				System.out.println("SCREEN_ORIENTATION_LANDSCAPE");
				mOrientationPortrait = false;
				mOrientationReverseLandscape = false;
				mEntry270orientation= false;
				mEntry0orientation= false;
				mEntry180orientation= false;
				if (!mEntry90orientation) {
					mEntry90orientation = true;
					mHander.sendEmptyMessage(200);
				}
				break;
			case Surface.ROTATION_180:
				System.out.println("SCREEN_ORIENTATION_REVERSE_PORTRAIT");
				mOrientationPortrait = true;
				mOrientationReverseLandscape = false;
				mEntry270orientation= false;
				mEntry90orientation= false;
				mEntry0orientation= false;
				break;
			case Surface.ROTATION_270:
				System.out.println("SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
				mOrientationPortrait = false;
				mOrientationReverseLandscape = true;
				mEntry90orientation= false;
				mEntry0orientation= false;
				mEntry180orientation= false;
				if (!mEntry270orientation) {
					mEntry270orientation = true;
					mHander.sendEmptyMessage(200);
				}
				break;
			case Surface.ROTATION_0:
				System.out.println("SCREEN_ORIENTATION_PORTRAIT");
				mOrientationPortrait = true;
				mOrientationReverseLandscape = false;
				mEntry270orientation= false;
				mEntry90orientation= false;
				mEntry180orientation= false;
				if (!mEntry0orientation) {
					mEntry0orientation = true;
					mHander.sendEmptyMessage(200);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		Trace.d(Trace.Tag.GL, "onConfigurationChanged() Called");
		super.onConfigurationChanged(newConfig);
		// The overflow menu and the mode picker close on rotation.
		if(mMoreMenu.getVisibility()==View.VISIBLE){
			mMoreMenu.setVisibility(View.GONE);
		}
		if(mSwitchViewLayout.getVisibility()==View.VISIBLE){
			mSwitchViewLayout.setVisibility(View.GONE);
		}
		// The picker arrow is placed again with the same formulas as in initGUI.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		deviceWidth = size.x;
		deviceHeight = size.y;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			RelativeLayout.LayoutParams img_picker = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			img_picker.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			img_picker.addRule(RelativeLayout.ALIGN_PARENT_END);
			img_picker.width = (int)(10 * scale + 0.5f);
			img_picker.height = (int)(7 * scale + 0.5f);
			img_picker.rightMargin = deviceWidth*2/5 - 27;
			findViewById(R.id.img_picker).setLayoutParams(img_picker);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			RelativeLayout.LayoutParams img_picker = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			img_picker.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			img_picker.addRule(RelativeLayout.ALIGN_PARENT_END);
			img_picker.width = (int)(10 * scale + 0.5f);
			img_picker.height = (int)(7 * scale + 0.5f);
			img_picker.rightMargin = ((deviceWidth)/3) - 40;
			findViewById(R.id.img_picker).setLayoutParams(img_picker);
		}
		// Any pan and pinch offset is dropped on rotation.
		if(mImageRenderer !=null){
			mImageRenderer.translateX = 0.0f;
			mImageRenderer.translateY = 0.0f;
		}
		previousTranslateValue = 0.0f;
		mSoron=0.0f;
		tempPreviousScale=0.0f;
		if(mImageRenderer !=null){
			mImageRenderer.translateX = 0.0f;
			mImageRenderer.translateY = 0.0f;
			mImageRenderer.translatePanoramaX = 0.0f;
		}
		// Pinch bookkeeping restarts from the new width; landscape dual view works on half of it,
		// as in modeClicked.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		mDeviceWidth = displayMetrics.widthPixels;
		mDeviceWidthForPinchZoom = displayMetrics.widthPixels;
		mCurrentWidth = mDeviceWidth;
		mAxisPoint = mDeviceWidth/2;
		mRightPointX = mDeviceWidth;
		mTempRightPointX= mDeviceWidth;
		tempRightHalf = mDeviceWidth/2;
		if(mViewMode==ViewMode.SEG && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			mCurrentWidth = mDeviceWidth/2;
			tempRightHalf = mDeviceWidth/4;
			mTempRightPointX = mDeviceWidth/2;
			mRightPointX = mDeviceWidth/2;
		}

		//set the size of modal dialog when rotating the screen
		if(mPlaybackDirectionDialog!=null&&mPlaybackDirectionDialog.isShowing())
		{
			// The playback direction dialog is sized to the new display and its previews are
			// cropped again for the new shape: 220 x 124 dp in landscape, 124 x 220 dp in
			// portrait.
			int  width_m = 0,  height_m = 0;
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			if(Build.VERSION.SDK_INT>8) {
				width_m = wm.getDefaultDisplay().getWidth();
				height_m = wm.getDefaultDisplay().getHeight();
			} else {
				Point size_ = new Point();
				wm.getDefaultDisplay().getSize(size_);
				width_m = size_.x;
				height_m = size_.y;
			}
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(mPlaybackDirectionDialog.getWindow().getAttributes());
			lp.width = width_m;
			lp.height = height_m;
			mPlaybackDirectionDialog.getWindow().setLayout(lp.width,lp.height);
			scale = mContext.getResources().getDisplayMetrics().density;
			display = getWindowManager().getDefaultDisplay();
			size = new Point();
			display.getSize(size);
			deviceWidth = size.x;
			deviceHeight = size.y;
			// cropResizeByOrientation makes new bitmaps from bm1 and bm2 on each rotation; bm1 and
			// bm2 themselves are not changed.
			mLeftBitmap.setImageBitmap(cropResizeByOrientation(bm1));
			mRightBitmap.setImageBitmap(cropResizeByOrientation(bm2));
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				img_left.addRule(RelativeLayout.CENTER_VERTICAL);
				img_left.addRule(RelativeLayout.ALIGN_PARENT_END);
				img_left.width = (int)(220 * scale + 0.5f);
				img_left.height = (int)(124 * scale + 0.5f);
				mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);
				RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				img_right.addRule(RelativeLayout.CENTER_VERTICAL);
				img_right.addRule(RelativeLayout.ALIGN_PARENT_END);
				img_right.width = (int)(220 * scale + 0.5f);
				img_right.height = (int)(124 * scale + 0.5f);
				mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				img_left.addRule(RelativeLayout.CENTER_VERTICAL);
				img_left.addRule(RelativeLayout.ALIGN_PARENT_END);
				img_left.width = (int)(124 * scale + 0.5f);
				img_left.height = (int)(220 * scale + 0.5f);
				mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);
				RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				img_right.addRule(RelativeLayout.CENTER_VERTICAL);
				img_right.addRule(RelativeLayout.ALIGN_PARENT_END);
				img_right.width = (int)(124 * scale + 0.5f);
				img_right.height = (int)(220 * scale + 0.5f);
				mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
			}
		}

		// The details dialog is sized again too. If the title field was being edited, a long-press
		// edit hides the keyboard after 100 ms, while a click edit hides it at once and shows it
		// again 100 ms later with the view scrolled to the bottom.
		if(detailsDialog!=null&&detailsDialog.isShowing()){
			int  width_m = 0,  height_m = 0;
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			if(Build.VERSION.SDK_INT>8) {
				width_m = wm.getDefaultDisplay().getWidth();
				height_m = wm.getDefaultDisplay().getHeight();
			} else {
				Point size_ = new Point();
				wm.getDefaultDisplay().getSize(size_);
				width_m = size_.x;
				height_m = size_.y;
			}
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(detailsDialog.getWindow().getAttributes());
			lp.width = width_m;
			lp.height = height_m;
			detailsDialog.getWindow().setLayout(lp.width,lp.height);

			if(editTitle!=null && editTitle.getVisibility()==View.VISIBLE && editTitle.isCursorVisible()){
				if(mEditTextLongClicked){
					editTitle.postDelayed(new Runnable(){
						@Override
						public void run() {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);
							if(detailsDialog.findViewById(R.id.view_bottom_margin).getVisibility()==View.VISIBLE)
								detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
						}
					}, 100);
				} else if(mEditTextClicked){
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);
					editTitle.postDelayed(new Runnable(){
						@Override
						public void run() {
							sv.scrollTo(0, sv.getBottom());
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(editTitle, InputMethodManager.SHOW_IMPLICIT);
						}
					}, 100);
				}
			}
		}

		// Marks that at least one configuration change happened.
		if(!mOnConfig){
			mOnConfig = true;
		}
		// A list popup and the generic dialog are closed on rotation.
		if(popupWindow!=null){
			popupWindow.dismiss();
			popupWindow = null;
		}
		if(dialog!=null){
			dialog.dismiss();
		}
		// Configuration orientation 1 is portrait and 2 is landscape.
		switch (newConfig.orientation) {
		case 1:
			mOrientationPortrait = true;
			scale = mContext.getResources().getDisplayMetrics().density;
			break;

		case 2:
			mOrientationPortrait = false;
			scale = mContext.getResources().getDisplayMetrics().density;
			break;
		}
	}

	/**
	 * Large or extra-large screen layouts count as tablets.
	 */
	private boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Finds the image's content Uri by exact file path. An existing row gives a Uri built from the
	 * media base path and its id. With no row, a file that exists gets a new row inserted and that
	 * Uri is returned. A missing file or a null cursor gives null.
	 */
	public static Uri fileSharingUsingContentProvider(Context mContext, String filepath) {
		File tempFile = new File(filepath);
		Uri uri = null;
		Cursor mCursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ", new String[] { filepath }, null);
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				int id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.MediaColumns._ID));
				Uri baseUri = Uri.parse("content://media/external/images/media");
				mCursor.close();
				uri = Uri.withAppendedPath(baseUri, "" + id);
			} else{
				if (tempFile.exists()) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.DATA, filepath);
					mCursor.close();
					uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}else{
					mCursor.close();
				}
			}
		}
		return uri;
	}
	/**
	 * Adds a one-entry map keyed "title" to dataForView.
	 */
	private void addItemView(String name) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("title", name);
		dataForView.add(map);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 777: // location picked for the details dialog
			// Picker results are used only while mIsDetailsEdited is set. The picker returns both
			// coordinates as strings, and a pick is applied only when neither is -999 and both
			// differ from the current location.
			if(mIsDetailsEdited){
				//now activity has finished and returned a result
				if(resultCode == Activity.RESULT_OK && data.getStringExtra("LONGITUDE")!=null&&data.getStringExtra("LATITUDE")!=null)
				{
					double mLongi = Double.parseDouble(data.getStringExtra("LONGITUDE"));
					double mLati = Double.parseDouble(data.getStringExtra("LATITUDE"));
					if(mLati!=-999.0 && mLongi!=-999.0 && mLati != mLatitude && mLongi != mLongitude){
						mLatitude = mLati;
						mLongitude = mLongi;
						if(data.getStringExtra("LONGITUDE")!=null)
						{
							// With a map present, the location label, the buttons and the marker
							// switch to the picked place.
							if(googleMap!=null)
							{
								if(detailsDialog!=null){
									detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.VISIBLE);
								}
								// The lookup and the address wait on the network, so they run in
								// the background; the label shows the coordinates until an address
								// comes.
								new GetInternetStatus() {
									private String mAddress = "";

									@Override
									protected Boolean doInBackground(Void... arg0) {
										// Runs on the background thread, so the host lookup and
										// the geocoder call stay off the UI thread.
										Boolean isInternetAvailable = super.doInBackground(arg0);
										if (isInternetAvailable) {
											mAddress = getAddress(mLati, mLongi);
										}
										return isInternetAvailable;
									}

									@Override
									protected void onPostExecute(Boolean isInternetAvailable) {
										// A location changed meanwhile keeps its own text.
										if (isInternetAvailable && mAddress.length() > 0 && mLati == mLatitude && mLongi == mLongitude) {
											if(detailsDialog!=null){
												((TextView)detailsDialog.findViewById(R.id.tv_no_location)).setText( mAddress);
											}
										}
									}
								}.execute();
								// Without a connection or a resolved address, the label keeps the
								// coordinates with four decimals, for example "( 37.5665 ,
								// 126.9780 )".
								if(detailsDialog!=null){
									((TextView)detailsDialog.findViewById(R.id.tv_no_location)).setText("( " + String.format("%.4f", mLatitude) + " , "
											+ String.format("%.4f", mLongitude) + " )");
								}

								// An open dialog switches to edit mode: Save enabled, the add
								// button swapped for remove, and the location row shaded with 30%
								// black.
								if(detailsDialog!=null&&detailsDialog.isShowing()){
									detailsDialog.findViewById(R.id.rl_details).setVisibility(View.GONE);
									detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.VISIBLE);
									detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
									detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.VISIBLE);
									detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.VISIBLE);
									detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(0x4D000000);
									detailsDialog.findViewById(R.id.btn_save).setEnabled(true);
									TextView v = (TextView)detailsDialog.findViewById(R.id.btn_save);
									v.setTextColor(Color.parseColor("#ffffff"));
									mIsDetailsEdited=false;
								}
								// Marked for imageDetailsSaveClick, which writes it to MediaStore.
								locationEdited= true;
								googleMap.clear();
								// The marker icon is the list marker scaled to 24 dp and drawn
								// over itself with a #f9a825 colour filter; the camera then moves
								// to it at zoom 15.
								MarkerOptions marker = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));
								float scale = mContext.getResources().getDisplayMetrics().density;
								Bitmap ob = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.gallery_info_list_ic_marker);
								Bitmap obm = Bitmap.createScaledBitmap(ob, (int)(24 * scale + 0.5f), (int)(24 * scale + 0.5f), true);
								Canvas canvas=new Canvas(obm);
								Paint paint=new Paint();
								paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#f9a825"), PorterDuff.Mode.SRC_ATOP));
								canvas.drawBitmap(obm, 0, 0, paint);
								marker.icon(BitmapDescriptorFactory.fromBitmap(obm));
								googleMap.addMarker(marker);
								CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(mLatitude, mLongitude)).zoom(15).build();
								googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
							}else if(mLatitude!=-999.0 && mLongitude!=-999.0 && googleMap!=null){
								googleMap.clear();
								MarkerOptions marker = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));
								float scale = mContext.getResources().getDisplayMetrics().density;
								Bitmap ob = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.gallery_info_list_ic_marker);
								Bitmap obm = Bitmap.createScaledBitmap(ob, (int)(24 * scale + 0.5f), (int)(24 * scale + 0.5f), true);
								Canvas canvas=new Canvas(obm);
								Paint paint=new Paint();
								paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#f9a825"), PorterDuff.Mode.SRC_ATOP));
								canvas.drawBitmap(obm, 0, 0, paint);
								marker.icon(BitmapDescriptorFactory.fromBitmap(obm));
								googleMap.addMarker(marker);
								CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(mLatitude, mLongitude)).zoom(15).build();
								googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
							}
						}
					}
				}
			}
			// Cancel was disabled when the picker opened; it is enabled again whatever the result.
			if(detailsDialog!=null){
				detailsDialog.findViewById(R.id.btn_cancel).setEnabled(true);
			}
			break;
		case 8989: // result that restarts the activity setup
			// Any other result code leaves the activity on the loading layout.
			if(resultCode==RESULT_OK){
				fakeOnCreate();
			} else if(resultCode == RESULT_CANCELED){
				finish();
			}
			break;
		}
	}

	/**
	 * Decodes the whole file, retrying after each OutOfMemoryError with inSampleSize one higher,
	 * up to 32. A sample size above 1 shrinks width and height by about that factor, and the
	 * decoder may round it down to a power of two. Returns null when every attempt runs out of
	 * memory or the file cannot be decoded.
	 */
	public static Bitmap decodeFile(String filePath) {

		Bitmap b = null;
		int IMAGE_MAX_SIZE = 32;

		BitmapFactory.Options o = new BitmapFactory.Options();
		// retry with a larger sample size each time decoding runs out of memory
		o.inSampleSize = 1;
		while (o.inSampleSize <= IMAGE_MAX_SIZE) {
			try {
				b = BitmapFactory.decodeFile(filePath, o);
				Log.d("Decoderesult", "Decoded successfully for sampleSize " + o.inSampleSize);
				break;
			} catch (OutOfMemoryError e) {
				Log.e("Decoderesult", "outOfMemoryError while reading file for sampleSize " + o.inSampleSize + " retrying with higher value");
				o.inSampleSize++;
			}

		}
		return b;

	}

   /**
    * Draws c at the left and s right after it on one ARGB_8888 bitmap as tall as c. The playback
    * direction previews join the right quarter and then the left quarter of the image this way:
    * two 1024-wide quarters give a 2048-wide bitmap.
    */
   public Bitmap combineImages(Bitmap c, Bitmap s) {
      int width = 0;
      int height = 0;
      if(c.getWidth() > s.getWidth())
      {
         width=c.getWidth() + s.getWidth();
         height=c.getHeight();
      }
      else
      {
         width=s.getWidth() + s.getWidth();
         height=c.getHeight();
      }
      Bitmap cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas comboImage = new Canvas(cs);
      comboImage.drawBitmap(c,0, 0, null);
      comboImage.drawBitmap(s, c.getWidth(), 0, null);
      return cs;
   }

   /**
    * Create a resized bitmap.
    *
    * @param src source bitmap
    * @return resized bitmap
    */
   private Bitmap cropResizeByOrientation(Bitmap src, boolean isSelected) {
      // The selection flag does not change the result.
      return cropResizeByOrientation(src);
   }

   /**
    * Create a resized bitmap.
    *
    * @param src source bitmap
    * @return resized bitmap
    */
   private Bitmap cropResizeByOrientation(Bitmap src) {
      // Chooses a 220 x 124 dp frame in landscape and 124 x 220 dp in portrait.
      int widthDp;
      int heightDp;

      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         widthDp = 220;
         heightDp = 124;
      } else {
         widthDp = 124;
         heightDp = 220;
      }

      return cropResize(src, widthDp, heightDp);
   }

   /**
    * Create a resized bitmap.
    *
    * @param src      source bitmap
    * @param widthDp  width (DP)
    * @param heightDp height (DP)
    * @return resized bitmap
    */
   private Bitmap cropResize(Bitmap src, int widthDp, int heightDp) {
      // Cuts the largest centred piece with the target's shape, then scales it to the target size
      // in pixels. Example: a 2048 x 2048 source for 220 x 124 keeps the full width, takes a
      // height of 2048 * 124 / 220 = 1154 and starts at y = 447.
      int crop_width, crop_height;

      if (widthDp < heightDp) {
         crop_height = src.getHeight();
         crop_width = (crop_height * widthDp) / heightDp;
      } else {
         crop_width = src.getWidth();
         crop_height = (crop_width * heightDp) / widthDp;
      }
      int crop_x = (src.getWidth() - crop_width) / 2;
      int crop_y = (src.getHeight() - crop_height) / 2;

      Bitmap croppedBitmap = Bitmap.createBitmap(src, crop_x, crop_y, crop_width, crop_height);
      Bitmap resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, DeviceUtil.dp2px(mContext, widthDp),
            DeviceUtil.dp2px(mContext, heightDp), true);

      return resizedBitmap;
   }

   /**
    * Marks front in the dialog. Save is enabled only when this differs from the current
    * mViewFront, because Save flips mViewFront; the text turns full white or 40% white to match.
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
    * Marks rear, with the same Save rule as FrontDirectionSelected.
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

   /**
    * Sets the dialog's button bar height and the image area's padding for the orientation: 48 dp
    * with 20 / 19 dp padding in landscape, 56 dp with 21 / 14 dp in portrait. mSaveCancelButtons
    * and mRLimg must be set before the call.
    */
   private void updateDialogPlaybackDirectionLayout() {
      final int land_mSaveCancelButtonsHeight = DeviceUtil.dp2px(mContext, 48.0f);
      final int land_mRLimgPaddingStart = DeviceUtil.dp2px(mContext, 20.0f);
      final int land_mRLimgPaddingTop = DeviceUtil.dp2px(mContext, 19.0f);
      final int land_mRLimgPaddingEnd = DeviceUtil.dp2px(mContext, 20.0f);
      final int land_mRLimgPaddingBottom = DeviceUtil.dp2px(mContext, 19.0f);
      final int port_mSaveCancelButtonsHeight = DeviceUtil.dp2px(mContext, 56.0f);
      final int port_mRLimgPaddingStart = DeviceUtil.dp2px(mContext, 21.0f);
      final int port_mRLimgPaddingTop = DeviceUtil.dp2px(mContext, 14.0f);
      final int port_mRLimgPaddingEnd = DeviceUtil.dp2px(mContext, 21.0f);
      final int port_mRLimgPaddingBottom = DeviceUtil.dp2px(mContext, 14.0f);

      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         mSaveCancelButtons.getLayoutParams().height = land_mSaveCancelButtonsHeight;
         mRLimg.setPaddingRelative(land_mRLimgPaddingStart, land_mRLimgPaddingTop,
               land_mRLimgPaddingEnd, land_mRLimgPaddingBottom);
      } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
         mSaveCancelButtons.getLayoutParams().height = port_mSaveCancelButtonsHeight;
         mRLimg.setPaddingRelative(port_mRLimgPaddingStart, port_mRLimgPaddingTop,
               port_mRLimgPaddingEnd, port_mRLimgPaddingBottom);
      }
   }

   private void showPlaybackDirectionDialog() {
      // Builds and shows a full-screen dialog with both previews, two radio panels and Save and
      // Cancel. It needs bm1 and bm2 from onClick, and requestFeature must come before
      // setContentView, as Window requires.
      mPlaybackDirectionDialog = new Dialog(this);
      WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

      int width;
      int height;
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
         width = manager.getDefaultDisplay().getWidth();
         height = manager.getDefaultDisplay().getHeight();
      } else {
         Point point = new Point();
         manager.getDefaultDisplay().getSize(point);
         width = point.x;
         height = point.y;
      }

      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
      lp.copyFrom(mPlaybackDirectionDialog.getWindow().getAttributes());
      lp.width = width;
      lp.height = height;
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

      // Previews come from bm1, the middle half of the image, and bm2, its joined outer quarters.
      mLeftBitmap.setImageBitmap(cropResizeByOrientation(bm1));
      mRightBitmap.setImageBitmap(cropResizeByOrientation(bm2));

      mSave.setEnabled(false);
      mSave.setTextColor(Color.parseColor("#66fafafa"));

      scale = ImagePlayer360Activity.this.mContext.getResources().getDisplayMetrics().density;
      final Display display = getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      deviceWidth = size.x;
      deviceHeight = size.y;

      // Preview images are sized in dp for the current orientation
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT);
         img_left.addRule(RelativeLayout.CENTER_VERTICAL);
         img_left.addRule(RelativeLayout.ALIGN_PARENT_END);
         img_left.width = (int) (220 * scale + 0.5f);
         img_left.height = (int) (124 * scale + 0.5f);
         mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);
         RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT);
         img_right.addRule(RelativeLayout.CENTER_VERTICAL);
         img_right.addRule(RelativeLayout.ALIGN_PARENT_END);
         img_right.width = (int) (220 * scale + 0.5f);
         img_right.height = (int) (124 * scale + 0.5f);
         mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
      } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
         RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT);
         img_left.addRule(RelativeLayout.CENTER_VERTICAL);
         img_left.addRule(RelativeLayout.ALIGN_PARENT_END);
         img_left.width = (int) (124 * scale + 0.5f);
         img_left.height = (int) (220 * scale + 0.5f);
         mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);
         RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT);
         img_right.addRule(RelativeLayout.CENTER_VERTICAL);
         img_right.addRule(RelativeLayout.ALIGN_PARENT_END);
         img_right.width = (int) (124 * scale + 0.5f);
         img_right.height = (int) (220 * scale + 0.5f);
         mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
      }

      // The radio that matches the current direction starts checked, with Save disabled.
      if (mViewFront) {
         FrontDirectionSelected();
      } else {
         RearDirectionSelected();
      }

      mSave.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View arg0) {

            // Flips mViewFront. Save is enabled only for the other direction, so the flip lands on
            // the selection. Camera images also send action 54 with the file name and the degree
            // appended, e.g. "/name.jpg_180" for front.
            if (!mViewFront) {
               mViewFront = true;
            } else {
               mViewFront = false;
            }
            mPlaybackDirectionDialog.dismiss();
            mPlaybackDirectionMenuPressed = false;
            if (AppGalleryActivity.getInstance() != null) {
               if (AppGalleryActivity.getInstance().selectedTab == Tab.TAB_ACTIONCAM) {
                  if (AppGalleryActivity.getInstance() != null && AppGalleryActivity.getInstance().mMedia != null) {
                     String mOriginalPath = AppGalleryActivity.getInstance().mMedia.getOriginalPath();
                     int index = mOriginalPath.lastIndexOf('/');
                     // substring keeps the leading slash, so the value starts with "/".
                     String mFileUri = mOriginalPath.substring(index);
                     if (mViewFront) {
                        Trace.d(TAG, "==> A : Initial Value set : fileURL : " + mFileUri + " ... Degree : 180");
                        AppGalleryActivity.getInstance().doAction(54, mFileUri + "_180");
                     } else {
                        Trace.d(TAG, "==> A : Initial Value set : fileURL : " + mFileUri + " ... Degree : 0");
                        AppGalleryActivity.getInstance().doAction(54, mFileUri + "_0");
                     }
                  }
               }
            }
         }
      });

      mCancel.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View arg0) {
            mPlaybackDirectionDialog.dismiss();
            mPlaybackDirectionMenuPressed = false;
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

      // Back closes the dialog; returning false lets the default key handling run as well.
      mPlaybackDirectionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
         @Override
         public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
            switch (arg1) {
               case KeyEvent.KEYCODE_BACK:
                  mPlaybackDirectionDialog.dismiss();
                  mPlaybackDirectionMenuPressed = false;
                  break;
            }
            return false;
         }
      });

      mPlaybackDirectionDialog.show();

   }

	/**
	 * Reverse-geocodes to one address and joins its lines with ", " until getAddressLine returns
	 * null: lines "Main St 1" and "Springfield" give "Main St 1, Springfield". An empty result
	 * list makes get(0) throw, and that and geocoder errors end in the catch, which keeps what was
	 * built so far. It waits on the network, so the callers here run it in doInBackground.
	 */
	public String getAddress(double latitude, double longitude) {
		Geocoder geocoder;

		geocoder = new Geocoder(this, Locale.getDefault());
		String ret = "";
		try {
			List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

			int i = 0;
			do {
				String line = addresses.get(0).getAddressLine(i);
				if (line == null)
					break;
				if (i != 0)
					ret += ", ";
				ret += line;

				i++;
			} while (true);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AppGalleryActivity", "getAdress(): exception: " + e.toString());
		}
		Log.d("AppGalleryActivity", "getAdress(): result: " + ret);
		return ret;

	}


	@SuppressWarnings("deprecation")
	@SuppressLint({ "JavascriptInterface", "NewApi" })
	private void showDetailsDialog() {
		// Builds, without showing it, a full-screen dialog with the current file's details; the
		// details button shows it later.
		isSave = false;
		fileName = new File(mSelectedFilePath);
		imagePath = fileName.getAbsolutePath();
		if(imagePath!=null){
		detailsDialog = new Dialog(mActivity);
		int width, height;
	    final WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (Build.VERSION.SDK_INT > 8) {
			width = manager.getDefaultDisplay().getWidth();
			height = manager.getDefaultDisplay().getHeight();
		} else {
			Point point = new Point();
			manager.getDefaultDisplay().getSize(point);
			width = point.x;
			height = point.y;
		}

		TextView mTitle = null;
		TextView mSize = null;
		TextView mResolution = null;
		TextView mPath = null;
		TextView mOrientation = null;
		TextView mType = null;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Labels get a trailing colon, e.g. "Size:".
		if (detailsDialog != null) {
			lp.copyFrom(detailsDialog.getWindow().getAttributes());
			lp.width = width;
			lp.height = height;
			detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			detailsDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
			detailsDialog.setContentView(R.layout.activity_details);
			detailsDialog.getWindow().setLayout(lp.width, lp.height);
			
			TextView title =(TextView) detailsDialog.findViewById(R.id.title);
			title.setText(mContext.getResources().getText(R.string.TS_TITLE_NPBODY)+":");
			TextView size =(TextView) detailsDialog.findViewById(R.id.size);
			size.setText(mContext.getResources().getText(R.string.SS_SIZE)+":");
			TextView resolution =(TextView) detailsDialog.findViewById(R.id.resolution);
			resolution.setText(mContext.getResources().getText(R.string.SS_RESOLUTION)+":");
			TextView orientation =(TextView) detailsDialog.findViewById(R.id.orientation);
			orientation.setText(mContext.getResources().getText(R.string.SS_ORIENTATION_M_ROTATION)+":");
			TextView path =(TextView) detailsDialog.findViewById(R.id.path);
			path.setText(mContext.getResources().getText(R.string.SS_PATH)+":");
			
			tv_loc = (TextView) detailsDialog.findViewById(R.id.tv_no_location);
			tv_loc.setSingleLine(false);
			TextView mDateTaken = (TextView) detailsDialog.findViewById(R.id.tv_date);
			mTitle = (TextView) detailsDialog.findViewById(R.id.tv_title);
			mSize = (TextView) detailsDialog.findViewById(R.id.tv_size);
			mResolution = (TextView) detailsDialog.findViewById(R.id.tv_res);
			mPath = (TextView) detailsDialog.findViewById(R.id.tv_path);
			mOrientation = (TextView) detailsDialog.findViewById(R.id.tv_orientation);
			mType = (TextView) detailsDialog.findViewById(R.id.tv_type);
			googleLayout = (LinearLayout) findViewById(R.id.googleLayout);
			sv = (ScrollView) detailsDialog.findViewById(R.id.scroll_view);

			mDateTaken.setText(mediaTakenDate);


		}
		// The type always reads ".jpg", and the title shown is the MediaStore TITLE plus this
		// suffix, e.g. "SAM_0001" becomes "SAM_0001.jpg".
		mediaType = ".jpg";
		Uri mUri = getContentUriForFilePath(imagePath, mContext);
		mTitle.setText(getFileName(mContext, mUri) + mediaType);
		mSize.setText(new StringBuilder().append(mediaSize).append(" MB").toString());
		mResolution.setText(new StringBuilder().append(mediaWidth).append(" X ").append(mediaHeight).toString());
	     Trace.d(TAG, "mediaWidth: " + mediaWidth + " mediaHeight: " + mediaHeight);

		Trace.d(TAG, "mediaWidth: " + mediaWidth + " mediaHeight: " + mediaHeight);
		// Path shows the directory with its trailing slash: /sdcard/DCIM/a.jpg gives
		// /sdcard/DCIM/.
		mPath.setText(mSelectedFilePath.substring(0, mSelectedFilePath.lastIndexOf("/") + 1));
		// A null orientation column shows as 0°.
		String orientationValue = getOrientation(mContext, mUri);
		if (orientationValue == null)
			orientationValue = "0";
		mOrientation.setText(new StringBuilder().append(orientationValue).append('\u00B0')
				.toString());
		mType.setText(mediaType);

		// The dialog opens in view mode: no remove button and no location shading.
		detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
		detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
		detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(Color.TRANSPARENT);

		// The map is set up before googlemapVisibityMethod places the marker on it.
		initializeMap();
		googlemapVisibityMethod();
		detailsDialog.setTitle(null);
		// Closing restores the panels that the details button hid.
		detailsDialog.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isEditeing = false;
				panelVisibility = true;
				topPanel.setVisibility(View.VISIBLE);
				if (dualLense) {
					bottomPanel.setVisibility(View.VISIBLE);
				}
				isDetailsPress = false;
				detailsDialog.dismiss();
				}
		});

		detailsDialog.findViewById(R.id.ll_btn_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageDetailsEditClick();
			}
		});

		// Save errors are printed and the dialog stays as it is.
		detailsDialog.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					try {
						imageDetailsSaveClick();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		});

		detailsDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageDetailsCancelClick();
				}
		});

		detailsDialog.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				// Opens the map picker, seeded with the image's current location if it has one
				if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS) {
					// Cancel stays disabled until onActivityResult gets the picker result. The
					// stored location is copied into mLatitudeValue and mLongitudeValue before the
					// picker starts, or -999 for both when there is none.
					isEditeing =false;
					detailsDialog.findViewById(R.id.btn_cancel).setEnabled(false);
					String[] latlong = getLongitudeLatitude(mContext, getContentUriForFilePath(imagePath, mContext));
					if (latlong[0] != null && latlong[1] != null
							&& !latlong[0].equals("") && !latlong[1].equals("")) {

						mLatitude = Double.parseDouble(latlong[0]);
						mLongitude = Double.parseDouble(latlong[1]);
						mLatitudeValue = mLatitude;
						mLongitudeValue = mLongitude;
					} else {
						mLatitudeValue = mLongitudeValue = -999;
					}

					Intent intent = new Intent(ImagePlayer360Activity.this, GoogleMapActivity.class);
					startActivityForResult(intent, 777);
				} else {
						Toast.makeText(mContext, "Google Map not supported.", Toast.LENGTH_LONG).show();
					}
				}
			});

		// Removes the location: both coordinates become -999, the map and the remove button hide,
		// add shows, and Save is enabled so the removal can be written.
		detailsDialog.findViewById(R.id.btn_sub).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLatitude = -999;
				mLongitude = -999;
				locationEdited = true;
				detailsDialog.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
				((TextView) detailsDialog.findViewById(R.id.tv_no_location)).setText(R.string.SS_NO_LOCATION_INFORMATION_ABB);
				detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.GONE);
				detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
				detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
				detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(Color.TRANSPARENT);
				isEditeing = true;
				detailsDialog.findViewById(R.id.btn_save).setEnabled(true);
				mIsDetailsEdited= false;
				TextView tv = (TextView) detailsDialog.findViewById(R.id.btn_save);
				tv.setTextColor(Color.parseColor("#ffffff"));
			}
		});

		// The listener gets both the down and the up event of one Back press. In edit mode with
		// Save enabled, dialog 110 is shown. In edit mode without changes, the first event leaves
		// edit mode and sets calledOnetime, so the second event of the same press only clears the
		// flag instead of closing the dialog. Otherwise the first event closes the dialog and
		// restores the panels.
		detailsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (mEditTextLongClicked)
						mEditTextLongClicked = false;
					// Scrolls to 57 dp above the scroll view's top.
					sv.scrollTo(0, sv.getTop() - (int) (57 * scale + 0.5f));
					if (isEditbuttonPressed
							&& (detailsDialog.findViewById(R.id.btn_save)
									.isEnabled())) {

						showDialog(110);
						return true;
					} else {
						if (isEditbuttonPressed) {
							if (editTitle != null) {
								editTitle.isCursorVisible();
							}

							detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
							tv_loc.setSingleLine(false);
							detailsDialog.findViewById(R.id.tv_type).setVisibility(View.GONE);
							detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
							detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
							detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
							detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(Color.TRANSPARENT);
							detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.GONE);
							detailsDialog.findViewById(R.id.rl_details).setVisibility(View.VISIBLE);
							detailsDialog.findViewById(R.id.edit_title).setVisibility(View.GONE);
							(((TextView) detailsDialog.findViewById(R.id.tv_title))).setVisibility(View.VISIBLE);
							isEditbuttonPressed = false;
							calledOnetime = true;
							titleEdited = false;
							locationEdited = false;

							return true;
						} else {
								if(!calledOnetime){

									isEditeing = false;
										panelVisibility = true;
										topPanel.setVisibility(View.VISIBLE);
										if (dualLense) {
											bottomPanel.setVisibility(View.VISIBLE);
										}
										isDetailsPress = false;
										detailsDialog.dismiss();
								}

								calledOnetime = false;
							} //else close
						}// else close
				}// if keycode back close
				return false;
			}
		});

	}
	}

	/**
	 * Sets up a read-only map in the mappp fragment with every gesture and control off. Taps on
	 * the map or the marker open the picker only while edit mode is active. googleMap is fetched
	 * once and reused; when getMap gives null a toast shows and no listeners are set, and without
	 * Play services nothing is set at all.
	 */
	@SuppressLint("ResourceAsColor")
	private void initializeMap() {
		Trace.d(Trace.Tag.GL, "initializeMap() Called");
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
			System.gc();
			GoogleMap fragmentMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.mappp)).getMap();
			if (fragmentMap != null) {
				fragmentMap.clear();
			}
			if (googleMap == null) {

				MapFragment mapFrgamnet = ((MapFragment) getFragmentManager().findFragmentById(R.id.mappp));
				googleMap = mapFrgamnet.getMap();

				if (googleMap == null) {
					Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
					return;
				}
			}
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

			googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

				@Override
				public void onMapClick(LatLng arg0) {
					// Reloads the stored location into the picker seed values before the picker
					// may open.
					detailsDialog.findViewById(R.id.btn_cancel).setEnabled(false);
					String[] latlong = getLongitudeLatitude(mContext, getContentUriForFilePath(imagePath, mContext));
					if (latlong[0] != null && latlong[1] != null
							&& !latlong[0].equals("") && !latlong[1].equals("")) {

						mLatitude = Double.parseDouble(latlong[0]);
						mLongitude = Double.parseDouble(latlong[1]);
						mLatitudeValue = mLatitude;
						mLongitudeValue = mLongitude;
					} else {
						mLatitudeValue = mLongitudeValue = -999;
					}
					isEditeing = false;
					if (isEditbuttonPressed) {
						Intent intent = new Intent(ImagePlayer360Activity.this, GoogleMapActivity.class);
						startActivityForResult(intent, 777);
					}
				}
			});
			// Same as a map tap; returning false keeps the default marker click behaviour.
			googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

				@Override
				public boolean onMarkerClick(Marker arg0) {
					detailsDialog.findViewById(R.id.btn_cancel).setEnabled(false);
					String[] latlong = getLongitudeLatitude(mContext, getContentUriForFilePath(imagePath, mContext));
					if (latlong[0] != null && latlong[1] != null
							&& !latlong[0].equals("") && !latlong[1].equals("")) {

						mLatitude = Double.parseDouble(latlong[0]);
						mLongitude = Double.parseDouble(latlong[1]);
						mLatitudeValue = mLatitude;
						mLongitudeValue = mLongitude;
					} else {
						mLatitudeValue = mLongitudeValue = -999;
					}
					isEditeing = false;
					if (isEditbuttonPressed) {
						Trace.d(TAG, "jdoe map clicked intent call on marker");
						Intent intent = new Intent(ImagePlayer360Activity.this, GoogleMapActivity.class);
						startActivityForResult(intent, 777);
					}
					return false;
				}
			});
		}
	}

    /**
     * Reads the stored location again and shows it. No location, or exactly (0, 0), hides the map
     * and shows the no-location text. Otherwise the label shows the coordinates at once, an
     * address replaces them when the background lookup finds one, and the marker and camera are
     * set. mLatitude, mLongitude and the picker seed values are all overwritten, which drops
     * unsaved edits.
     */
    public void googlemapVisibityMethod() {

        Context context = mContext;

        String[] latLong = getLongitudeLatitude(context, getContentUriForFilePath(imagePath, context));

        Log.d("sabujLatLong", "Latitude :" + latLong[0] + "--- > longitude :" + latLong[1] + "-->");
        if (latLong[0] == null || latLong[1] == null || latLong[0].equals("") || latLong[1].equals("")) {
            mLongitude = -999;
            mLatitude = -999;
            detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.GONE);

            ((TextView) (detailsDialog.findViewById(R.id.tv_no_location))).setText(getResources().getString(R.string.SS_NO_LOCATION_INFORMATION_ABB));
            return;
        }

        mLatitude = Double.parseDouble(latLong[0]);
        mLongitude = Double.parseDouble(latLong[1]);

        // (0, 0) is treated as no location.
        if (mLatitude == 0 && mLongitude == 0) {
            mLatitude = -999;
            mLongitude = -999;
        }

        mLatitudeValue = mLatitude;

        mLongitudeValue = mLongitude;

        if ((mLatitude != -999) && (mLongitude != -999)) {
            detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.VISIBLE);

            googleMap.clear();


            // The lookup and the address both wait on the network, so they run in the background
            // and the coordinates are shown until an address comes. The address is only requested
            // when the check passed.
            final double latitude = mLatitude;
            final double longitude = mLongitude;
            new GetInternetStatus() {
                private String mAddress = "";

                @Override
                protected Boolean doInBackground(Void... arg0) {
                    Boolean isInternetAvailable = super.doInBackground(arg0);
                    if (isInternetAvailable) {
                        mAddress = getAddress(latitude, longitude);
                    }
                    return isInternetAvailable;
                }

                @Override
                protected void onPostExecute(Boolean isInternetAvailable) {
                    // An empty address keeps the raw coordinates even when online. A location
                    // changed meanwhile keeps its own text.
                    if (isInternetAvailable && mAddress.length() > 0 && latitude == mLatitude && longitude == mLongitude) {
                        ((TextView) (detailsDialog.findViewById(R.id.tv_no_location))).setText(mAddress);
                    }
                }
            }.execute();

            // The fallback text shows latitude first, then longitude, each with four decimals,
            // e.g. "( 37.5665 , 126.9780 )".
            String latString = String.format("%.4f", mLatitude);
            String lonString = String.format("%.4f", mLongitude);
            ((TextView) (detailsDialog.findViewById(R.id.tv_no_location))).setText("( " + latString + " , " + lonString + " )");
            MarkerOptions marker = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));

            // Marker icon as in onActivityResult: 24 dp, tinted #f9a825, e.g. 72 px at density 3.
            final float scale = context.getResources().getDisplayMetrics().density;
            int size = (int) (24 * scale + 0.5f);
            Bitmap ob = BitmapFactory.decodeResource(context.getResources(), R.drawable.gallery_info_list_ic_marker);
            Bitmap obm = Bitmap.createScaledBitmap(ob, size, size, true);
            Canvas canvas = new Canvas(obm);
            Paint paint = new Paint();

            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#f9a825"), PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(obm, 0f, 0f, paint);

            marker.icon(BitmapDescriptorFactory.fromBitmap(obm));

            googleMap.addMarker(marker);

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(mLatitude, mLongitude)).zoom(15).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        } else {
            mLongitude = -999;
            mLatitude = -999;
            detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.GONE);


            ((TextView) (detailsDialog.findViewById(R.id.tv_no_location))).setText(getResources().getString(R.string.SS_NO_LOCATION_INFORMATION_ABB));
        }
    }

    /**
     * Leaves edit mode without writing: the location is reloaded from MediaStore, Save is
     * disabled, the edit controls hide, the title text view returns and both edit flags clear.
     */
    public void imageDetailsCancelClick() {
        detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
        tv_loc.setSingleLine(false);
        if (mEditTextLongClicked) {
            mEditTextLongClicked = false;
        }
        if (mEditTextClicked) {
            mEditTextClicked = false;
        }

        if (editTitle != null) {
            editTitle.isCursorVisible();

        }
        sv.scrollTo(0, (sv.getTop() - ((int) (57 * scale + 0.5f))));
        detailsDialog.findViewById(R.id.tv_type).setVisibility(View.GONE);

        googlemapVisibityMethod();

        isEditbuttonPressed = false;
        detailsDialog.findViewById(R.id.btn_save).setEnabled(false);

        isEditeing = false;
        detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
        detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
        detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
        detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(0x00000000);
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        if (editTitle != null) {
            imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);
        }
        detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.GONE);
        detailsDialog.findViewById(R.id.rl_details).setVisibility(View.VISIBLE);
        detailsDialog.findViewById(R.id.edit_title).setVisibility(View.GONE);
        ((TextView) (detailsDialog.findViewById(R.id.tv_title))).setVisibility(View.VISIBLE);

        titleEdited = false;
        locationEdited = false;
    }

    /**
     * Switches the details dialog to edit mode. Both edit flags start cleared, and the title field
     * gets its listeners here each time edit mode starts.
     */
    public void imageDetailsEditClick() {
        if (detailsDialog == null) {
            Trace.d(TAG, "==> A : Don't Know why, detailsDialog is null !! Dear Developer : where are you ?? :\'( ");
        } else {
            // The location row shows remove when a location exists and add otherwise; Save starts
            // disabled and grey until the text watcher sees a real change.
            tv_loc.setSingleLine(true);
            titleEdited = false;
            locationEdited = false;
            detailsDialog.findViewById(R.id.tv_type).setVisibility(View.VISIBLE);
            isSave = false;
            if ((mLatitude != -999) && (mLongitude != -999)) {
                detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.VISIBLE);
                detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.VISIBLE);
                detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(0x4D000000);
                detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
            } else {
                detailsDialog.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
            }

            isEditbuttonPressed = true;
            detailsDialog.findViewById(R.id.rl_details).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.VISIBLE);
            ((TextView) (detailsDialog.findViewById(R.id.tv_title))).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.edit_title).setVisibility(View.VISIBLE);
            detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
            mIsDetailsEdited = false;
            TextView c = (TextView) (detailsDialog.findViewById(R.id.btn_save));
            c.setTextColor(Color.parseColor("#979292"));
            editTitle = (CustomEditText) detailsDialog.findViewById(R.id.edit_title);
            editTitle.setHintTextColor(Color.parseColor("#979292"));

            // The title field's length filter is based on the length of the next free file name
            // for this path.
            String exportFilePath = com.samsung.android.samsunggear360manager.app.mediaplayer360.Utils.getNextAvailableNameX(imagePath);

            editTitle.setFilters(com.samsung.android.samsunggear360manager.app.mediaplayer360.Utils.getEditTextFilter(mActivity, exportFilePath.length()));

            txtTitle = (TextView) detailsDialog.findViewById(R.id.tv_title);
            Log.d("titlename :", txtTitle.getText() + "");
            // The field starts with the title without its extension: "SAM_0001.jpg" gives
            // "SAM_0001". The title ends in the suffix that showDetailsDialog appended, so a dot
            // is found.
            String sss = txtTitle.getText().toString();
            if (sss.length() > 0) {
                editTitle.setText(sss.substring(0, sss.lastIndexOf(".")));
            }
            editTitle.getBackground().setColorFilter(getResources().getColor(R.color.color_app_ffffff), PorterDuff.Mode.SRC_IN);
            editTitle.getBackground().clearColorFilter();

            editTitle.requestFocus();
            editTitle.setSelection(editTitle.getText().length());
            editTitle.setCursorVisible(true);
            // A click shows the bottom margin and hides the keyboard, then after 100 ms scrolls to
            // the bottom and shows the keyboard again.
            editTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.VISIBLE);
                    if (mEditTextLongClicked) {
                        mEditTextLongClicked = false;
                    }
                    mEditTextClicked = true;
                    editTitle.getBackground().clearColorFilter();

                    editTitle.requestFocus();
                    editTitle.setCursorVisible(true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);

                    editTitle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sv.scrollTo(0, (sv.getBottom()));
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    INPUT_METHOD_SERVICE);

                            imm.showSoftInput(editTitle, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 100);

                }
            });
            // Same for a long click; returning false lets the normal long-press text selection
            // run.
            editTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.VISIBLE);
                    if (mEditTextClicked) {
                        mEditTextClicked = false;
                    }
                    mEditTextLongClicked = true;
                    editTitle.getBackground().clearColorFilter();

                    editTitle.requestFocus();
                    editTitle.setCursorVisible(true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);

                    editTitle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sv.scrollTo(0, (sv.getBottom()));
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editTitle, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 100);
                    return false;
                }
            });
            editTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String stre = txtTitle.getText().toString();
                    stre = stre.substring(0, stre.lastIndexOf("."));
                    if (s.toString().equals(stre)) {
                        titleEdited = false;
                        isEditeing = false;
                        mIsDetailsEdited = false;
                        detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
                        TextView c = (TextView) (detailsDialog.findViewById(R.id.btn_save));
                        c.setTextColor(Color.parseColor("#979292"));
                    } else if (s.toString().trim().equals("")) {
                        titleEdited = false;
                        isEditeing = false;
                        mIsDetailsEdited = false;
                        detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
                        TextView c = (TextView) (detailsDialog.findViewById(R.id.btn_save));
                        c.setTextColor(Color.parseColor("#979292"));
                    } else {
                        titleEdited = true;
                        isEditeing = true;
                        mIsDetailsEdited = true;
                        detailsDialog.findViewById(R.id.btn_save).setEnabled(true);
                        TextView c = (TextView) (detailsDialog.findViewById(R.id.btn_save));
                        c.setTextColor(Color.parseColor("#ffffff"));
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    /**
     * Leaves edit mode and writes the changes. A title change first updates the MediaStore row to
     * the new name and path, and a clash there returns to edit mode. Then the file is renamed; if
     * that fails, the row points back at the old path and the old title returns. A location change
     * is written when the title step did not fail.
     */
    public void imageDetailsSaveClick() {
        if (detailsDialog != null) {
            detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
        }
        tv_loc.setSingleLine(false);
        if (mEditTextLongClicked) {
            mEditTextLongClicked = false;
        }
        if (mEditTextClicked) {
            mEditTextClicked = false;
        }
        if (detailsDialog != null && editTitle != null) {
            editTitle.isCursorVisible();
            sv.scrollTo(0, (sv.getTop() - ((int) (57 * scale + 0.5f))));
            detailsDialog.findViewById(R.id.tv_type).setVisibility(View.GONE);
            isSave = true;

            isEditbuttonPressed = false;
            detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
            isEditbuttonPressed = false;
            isEditeing = false;
            detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(0x00000000);
            detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.GONE);
            detailsDialog.findViewById(R.id.rl_details).setVisibility(View.VISIBLE);
            detailsDialog.findViewById(R.id.edit_title).setVisibility(View.GONE);
            ((TextView) (detailsDialog.findViewById(R.id.tv_title))).setVisibility(View.VISIBLE);

            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);

            String filename = ((EditText) detailsDialog.findViewById(R.id.edit_title)).getText().toString();

            String oldFileName = txtTitle.getText().toString().substring(0, txtTitle.getText().toString().lastIndexOf("."));
            boolean c = true;
            if (filename != null && !(filename.isEmpty()) && !(filename.trim().isEmpty())) {
                if (titleEdited) {
                    String mediaType = imagePath.substring(imagePath.lastIndexOf("."));
                    // The new file goes into PUtils.getDefaultStorage() with the old extension:
                    // name "trip" and ".jpg" give <storage>/trip.jpg.
                    String downloadFileName = PUtils.getDefaultStorage() + "/" + filename + mediaType;
                    c = setFileName(getContentUriForFilePath(imagePath, mContext), downloadFileName, filename, oldFileName, mContext);
                    if (!c) {
                        imageDetailsEditClick();
                        return;
                    }
                    ((TextView) (detailsDialog.findViewById(R.id.tv_title))).setText(((EditText) detailsDialog.findViewById(R.id.edit_title)).getText().toString() + mediaType);
                    File newfile = new File(downloadFileName);

                    imagePath = downloadFileName;
                    // renameTo moves the file itself; the MediaStore row already points at the new
                    // path before this runs.
                    boolean success = fileName.renameTo(newfile);
                    Log.d("sabujSuccesss", "result :" + success);
                    if (success) {
                        fileName = newfile;
                        mSelectedFilePath = downloadFileName;
                    } else {
                        // On failure the row is set back to the old path, with the old name as
                        // title.
                        imagePath = fileName.getAbsolutePath();
                        setFileName(getContentUriForFilePath(downloadFileName, mContext), imagePath, oldFileName, oldFileName, mContext);
                        ((TextView) (detailsDialog.findViewById(R.id.tv_title))).setText(oldFileName + mediaType);
                    }

                }
                // c is false only when the title update was refused, and that case has already
                // returned.
                if (locationEdited && c) {
                    boolean l = setLatLong(getContentUriForFilePath(imagePath, mContext), imagePath, mLongitude, mLatitude, mContext);
                    if (l) {
                        // The seed values follow the saved location only when the update touched a
                        // row.
                        mLatitudeValue = mLatitude;

                        mLongitudeValue = mLongitude;
                    }

                }
            }
            detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
            TextView cv = (TextView) (detailsDialog.findViewById(R.id.btn_save));
            cv.setTextColor(Color.parseColor("#979292"));
            titleEdited = false;
            locationEdited = false;
            // Camera-tab saves also set mGearCursorChangeable.
            if (selectedTab == Tab.TAB_ACTIONCAM) {
                mGearCursorChangeable = true;
            }
        }

    }

    /**
     * Writes the location into the row's latitude and longitude columns; -999 for both stores
     * empty strings instead. Returns true when at least one row was updated.
     */
    public boolean setLatLong(Uri myUri, String parentPath, double longitude, double latitude, Context context) {
        ContentValues cv = new ContentValues();
        if (longitude == -999 && latitude == -999) {
            cv.put("longitude", "");
            cv.put("latitude", "");
        } else {
            cv.put("longitude", longitude);
            cv.put("latitude", latitude);
        }
        int row = context.getContentResolver().update(myUri, cv, null, null);
        return row > 0;
    }

    /**
     * Returns {latitude, longitude} as strings read from the row. An entry is null when there is
     * no row or no cursor, when the query or a column lookup throws, or when the column value is
     * null. Both tab branches run the same query.
     */
    public String[] getLongitudeLatitude(Context context, Uri videoUri) {
        String[] mediaColumns = {"latitude", "longitude"};
        String[] latLongPos = new String[2];
        if (selectedTab == Tab.TAB_ACTIONCAM) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(videoUri,
                        new String[]{
                                "latitude", "longitude"},
                        null, null, null);
                if (cursor != null) {
                    int latidx = cursor.getColumnIndex(
                            "latitude");
                    int lonidx = cursor.getColumnIndex(
                            "longitude");
                    try {
                        if (cursor.moveToFirst()) {
                            latLongPos[0] = cursor.getString(latidx);
                            latLongPos[1] = cursor.getString(lonidx);
                        }
                    } finally {
                        // The cursor is closed here and again in the outer finally; the phone
                        // branch sets it to null to skip the second close.
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                // Ignore errors
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        // Ignore errors
                    }
                }
            }
        } else {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(videoUri,
                        mediaColumns, null, null, null);
                if (cursor != null) {
                    int latidx = cursor.getColumnIndex(
                            "latitude");
                    int lonidx = cursor.getColumnIndex(
                            "longitude");
                    try {
                        if (cursor.moveToFirst()) {
                            latLongPos[0] = cursor.getString(latidx);
                            latLongPos[1] = cursor.getString(lonidx);
                        }
                    } finally {
                        cursor.close();
                        cursor = null;
                    }
                }
            } catch (Exception e) {
                // Ignore errors
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        // Ignore errors
                    }
                }
            }
        }
        return latLongPos;
    }

    /**
     * This method receives file name from Gear360 Gallery MediaStore
     * @param context
     *            Application Context
     * @param uri
     *            Content Provider URI of this file
     * @return String This returns file name as String
     */
    public String getFileName(final Context context, final Uri uri) {

        // Returns the row's TITLE column; "" with no row or no cursor, null when the column is
        // null.
        String result = "";
        Cursor cursor = null;
        try {

            String[] proj = { MediaStore.Images.Media.TITLE };

            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    result = cursor.getString(0);
                } finally {
                    cursor.close();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return result;

    }

    /**
     * Turns a comma-separated degree, minute and second value with rational parts into one decimal
     * number: the first numerator, plus the second part as numerator / (denominator * 60), plus
     * the third as numerator / (denominator * 3600). Example: "10/1, 30/1, 36/1" gives 10 + 0.5 +
     * 0.01 = 10.51. Fewer than three fields, or a part without a slash, makes it throw.
     */
    private double splitString(String longi) {
        String[] separated = longi.split(",");

        separated[0] = separated[0].trim();
        separated[1] = separated[1].trim();
        separated[2] = separated[2].trim();

        double longi1[] = new double[3];
        longi1[0] = Double.parseDouble(separated[0].split("/")[0]);
        String arraynNumerator[] = separated[1].split("/");
        double valueNumerator = Double.parseDouble(arraynNumerator[0]);
        double value = Double.parseDouble(arraynNumerator[1]);
        longi1[1] = (valueNumerator / (value * 60));

        String arrayNumerator3[] = separated[2].split("/");
        double valueNumerator3 = Double.parseDouble(arrayNumerator3[0]);
        double value2 = Double.parseDouble(arrayNumerator3[1]);

        longi1[2] = (valueNumerator3 / (value2 * 360 * 10));
        return (longi1[0] + longi1[1] + longi1[2]);
    }
    /**
     * This method sets file name in MediaStore
     * @param uri2
     *            Content Provider URI of this file
     * @param fNamepath
     *            New file path
     * @param fName
     *            New file name
     * @param origPath
     *            Original file path
     * @param context
     *            Application Context
     * @return boolean This returns true if the MediaStore row was updated
     */
    public boolean setFileName(final Uri uri2, String fNamepath, String fName, String origPath, final Context context) {

        // Refuses the rename with a toast when any file row's path matches fNamepath; otherwise
        // sets TITLE and DATA on the given row. A constraint failure during the update also toasts
        // and returns false, a null Uri returns false, and otherwise the result is whether a row
        // changed.
        boolean result = false;
        Uri contentUri = MediaStore.Files.getContentUri("external");
        Cursor mCursor;
        String[] selectionArgs;
        String selection;
        String[] projection = { MediaStore.MediaColumns.DATA };

        selection = MediaStore.MediaColumns.DATA + " LIKE ?";
        selectionArgs = new String[] { fNamepath };
        mCursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
        Trace.d(TAG, "cursor mgk: =====>" + mCursor.getCount());
        if (mCursor.getCount() > 0) {
            mCursor.close();
            Toast.makeText(mContext, R.string.TS_FILE_NAME_ALREADY_IN_USE_TPOP, Toast.LENGTH_LONG).show();
        }

        else {
            mCursor.close();
            ContentValues args = new ContentValues();
            args.put(MediaStore.Images.Media.TITLE, fName);
            args.put(MediaStore.Images.Media.DATA, fNamepath);
            if (uri2 != null) {
                int updateCount = 0;
                try {
                    updateCount = context.getContentResolver().update(uri2, args, null, null);
                } catch (SQLiteConstraintException ex) {
                    Toast.makeText(mContext, R.string.TS_FILE_NAME_ALREADY_IN_USE_TPOP, Toast.LENGTH_LONG).show();
                    return false;
                }

                if (updateCount > 0) {
                    Trace.d(TAG, "jdoe ===> details changed.....need to requery....");
                }
                result = updateCount > 0;
            }
        }

        return result;
    }

    /**
     * This method provides the file extension matching the mime type of the given item Uri
     * @param uri
     *            Content Provider URI of this file
     * @param context
     *            Application Context
     * @return String File extension for the mime type of this given Uri
     */
    public static String getMimeTypeX(final Uri uri, final Context context) {

        // Maps the Uri's MIME type to an extension without the dot, e.g. image/jpeg to jpg; "" for
        // a null Uri and null when the type is unknown.
        String extension = "";

        if (uri != null) {
            ContentResolver cR = context.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            extension = mime.getExtensionFromMimeType(cR.getType(uri));
        }

        return extension;
    }

    /**
     * This method sets the orientation value of this item
     * @param uri
     *            Content Provider URI of this item
     * @param orientation
     *            Orientation value
     * @param context
     *            Application Context
     * @return Return true/false as provided by the update operation of query
     *         ResultSet
     */
    public boolean setOrientation(Uri uri, int orientation, final Context context) {

        // Writes the ORIENTATION column; true when a row changed.
        boolean result = false;
        ContentValues args = new ContentValues();
        args.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        int updateCount = context.getContentResolver().update(uri, args, null, null);

        if (updateCount > 0) {
            result = true;
        }
        return result;
    }

    /**
     * This method receives the orientation value from Gear360 Gallery MediaStore
     * @param context
     *            Application Context
     * @param uri
     *            Content Provider URI of this item
     * @return String This returns orientation value as String
     */

    public String getOrientation(final Context context, final Uri uri) {

        // Returns the ORIENTATION column as a string; "" with no row or no cursor, null when the
        // column is null.
        String result = "";
        Cursor cursor = null;
        try {

            String[] proj = { MediaStore.Images.Media.ORIENTATION };

            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    result = cursor.getString(0);
                } finally {
                    cursor.close();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return result;

    }

    /**
     * Finds the image row whose _data equals the path exactly and returns its content Uri from the
     * first match, or null when there is none.
     */
    public Uri getContentUriForFilePath(String fNamepath, final Context context) {

        String[] projection = { MediaStore.Images.Media._ID };
        Cursor mCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                "_data = ?", new String[] { fNamepath }, null);
        Uri uri = null;
        if (mCursor != null) {
            try {
                if (mCursor.moveToNext()) {
                    long id = mCursor.getLong(0);
                    uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                }
            } finally {
                mCursor.close();
            }
        }
        return uri;
    }

    /**
     * Shows the given coordinates in the label with four decimals and puts the tinted 24 dp marker
     * on the map, with the camera at zoom 15. Does nothing without a map.
     */
    private void showLocation(double latitude, double longitude) {

        if (googleMap != null) {
            TextView tv_no_location = (TextView) detailsDialog.findViewById(R.id.tv_no_location);
            tv_no_location.setText("( " + String.format("%.4f", latitude) + " , " + String.format("%.4f", longitude)
                    + " )");
            googleMap.clear();

            MarkerOptions markerr = null;
            markerr = new MarkerOptions().position(
                    new LatLng(ImagePlayer360Activity.this.mLongitude, ImagePlayer360Activity.this.mLatitude));

            float scale = mContext.getResources().getDisplayMetrics().density;
            Bitmap ob = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.gallery_info_list_ic_marker);
            Bitmap obm = Bitmap.createScaledBitmap(ob, (int) (24 * scale + 0.5f), (int) (24 * scale + 0.5f), true);
            Canvas canvas = new Canvas(obm);

            Paint paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#f9a825"), PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(obm, 0, 0, paint);

            markerr.icon(BitmapDescriptorFactory.fromBitmap(obm));

            googleMap.addMarker(markerr);

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(ImagePlayer360Activity.this.mLongitude, ImagePlayer360Activity.this.mLatitude))
                    .zoom(15).build();

            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        }

    }

    /**
     * Returns the view to its start: all angles 0, except Y at 180 when the rear side is chosen
     * and X at 90 in round mode, then pushes them to the renderer.
     */
    private void resetAngles() {
        mAngleX = 0f;
        mAngleY = 0f;
        mAngleZ = 0f;

        if (!mViewFront) {
            mAngleY = 180f;
        }
        if (mViewMode == ViewMode.ROUND) {
            mAngleX = 90f;
        }

        if (mImageRenderer != null) {
            mImageRenderer.setAngleX(mAngleX);
            mImageRenderer.setAngleY(mAngleY);
            mImageRenderer.setAngleZ(mAngleZ);
        }
    }

    /**
     * Sets mSizeCoef to the starting zoom of mViewMode.
     */
    private void resetRatio() {
        switch (mViewMode) {
            // SPHERE uses 1.6 and SEG uses 1.2. Every other mode, including the default,
            // uses 1.0.
            case SPHERE:
                mSizeCoef = 1.6f;
                break;
            case SEG:
                mSizeCoef = 1.2f;
                break;
            case PANORAMA:
            case ROUND:
            case STRETCHED:
                mSizeCoef = 1.0f;
                break;
            default:
                mSizeCoef = 1.0f;
                break;
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void onClick(final View v) {
        try {
            switch (v.getId()) {
                // Same exit steps as the last case of onBackPressed, without closing the menus
                // first.
                case R.id.btn_back:
                    isEditeing = false;
                    super.onBackPressed();
                    overridePendingTransition(0, 0);
                    if (mImageRenderer != null) {
                        mImageRenderer.destroyAcceleratormeter();
                        mImageRenderer.stopMotionSensor();
                        mImageRenderer.stopRotationSenor();
                    }
                    finish();
                    break;
                // Acts only while the panels are visible: hides them with a 200 ms slide of 400
                // px, sizes the dialog to the display, and 150 ms later reloads the location and
                // shows the dialog unless the activity is finishing. detailsDialog is built by
                // mRunnable 500 ms after initGUI; a tap before then ends in the catch around this
                // switch.
                case R.id.btn_details:
                    if (panelVisibility) {
                        panelVisibility = false;
                        topPanel.setVisibility(View.GONE);
                        if (dualLense) {
                            bottomPanel.setVisibility(View.GONE);
                        }
                        if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                            mReset.setVisibility(View.GONE);
                        }

                        // setFillAfter holds the panel at its end position until onAnimationEnd
                        // clears the animation, leaving the GONE set above.
                        TranslateAnimation slideTopPanel = new TranslateAnimation(0, 0, 0, -400);
                        slideTopPanel.setDuration(200);
                        slideTopPanel.setFillAfter(true);

                        slideTopPanel.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(final Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(final Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(final Animation animation) {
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

                        TranslateAnimation slideBottomPanel = new TranslateAnimation(0, 0, 0, 400);
                        slideBottomPanel.setDuration(200);
                        slideBottomPanel.setFillAfter(true);
                        slideBottomPanel.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(final Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(final Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(final Animation animation) {
                                bottomPanel.clearAnimation();
                            }
                        });
                        if (dualLense) {
                            bottomPanel.startAnimation(slideBottomPanel);
                        }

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
                        lp.copyFrom(detailsDialog.getWindow().getAttributes());
                        lp.width = width;
                        lp.height = height;
                        detailsDialog.getWindow().setLayout(lp.width, lp.height);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        googlemapVisibityMethod();
                                        if (!mActivity.isFinishing()) {
                                            detailsDialog.show();
                                        }

                                    }
                                }, 150);

                            }
                        });
                    }
                    break;
                // Opens the image in the VR app, using the media row's original path when there is
                // a row.
                case R.id.tv_gear_vr:
                    if (mMoreMenu.getVisibility() == View.VISIBLE) {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                    String mVRfilePath;
                    if (mCurrentMedia != null) {
                        mVRfilePath = mCurrentMedia.getOriginalPath();
                    } else {
                        mVRfilePath = mSelectedFilePath;
                    }
                    VrUtil.startGearVR(this, mVRfilePath, 2, 0);
                    break;
                case R.id.tv_more:
                    // Opening the overflow menu closes the mode picker.
                    mMoreMenu.setVisibility(View.VISIBLE);
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                    break;

                // Opens the direction dialog, one at a time. The first time, the full image is
                // decoded if needed and cut into previews: bm1 is the middle half, bm4 the left
                // quarter, bm3 the right quarter, and bm2 the right then left quarter joined.
                // Example: a 4096-wide image gives bm1 from x = 1024, 2048 wide, and bm3 from x =
                // 3072, 1024 wide.
                case R.id.tv_menu_playback_direction:
                case R.id.tv_playback_direction:
                    if (!mPlaybackDirectionMenuPressed) {
                        mPlaybackDirectionMenuPressed = true;

                        if (mFirstTime == false) {
                            mFirstTime = true;
                            if (capturedBmp == null) {
                                if (mSelectedFilePath != null) {

                                    capturedBmp = decodeFile(mSelectedFilePath);
                                }

                            }
                            if (capturedBmp != null) {
                                if (bm1 == null) {
                                    bm1 = Bitmap.createBitmap(capturedBmp, capturedBmp.getWidth() / 4, 0, capturedBmp
                                            .getWidth() / 2, capturedBmp.getHeight());
                                }
                                if (bm4 == null) {
                                    bm4 = Bitmap.createBitmap(capturedBmp, 0, 0, capturedBmp.getWidth() / 4, capturedBmp
                                            .getHeight());

                                }
                                if (bm3 == null) {
                                    bm3 = Bitmap.createBitmap(capturedBmp, (capturedBmp.getWidth() * 3) / 4, 0,
                                            capturedBmp.getWidth() / 4, capturedBmp.getHeight());

                                }
                                if (bm2 == null) {
                                    bm2 = combineImages(bm3, bm4);
                                }

                            }

                        }

                        showPlaybackDirectionDialog();
                        if (mMoreMenu.getVisibility() == View.VISIBLE) {
                            mMoreMenu.setVisibility(View.GONE);
                        }
                        if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                            mSwitchViewLayout.setVisibility(View.GONE);
                        }
                    }

                    break;
                // Acts only while the panels are visible and requests the other orientation;
                // square and undefined orientations only log.
                case R.id.btn_rotate:
                    if (panelVisibility) {
                        int orientation = getResources().getConfiguration().orientation;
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
                    }

                    if (mMoreMenu.getVisibility() == View.VISIBLE) {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                    break;
                // Turning motion on starts the accelerometer and the rotation sensor; turning it
                // off only changes the flag and the icon.
                case R.id.ll_motion:
                    if (panelVisibility) {
                        if (motion_flag) {
                            mButtonMotion.setImageResource(R.drawable.gallery_ic_detail_view_lock);
                            motion_flag = false;

                        } else {
                            mButtonMotion.setImageResource(R.drawable.gallery_ic_detail_view);
                            if (mImageRenderer != null) {
                                GlImageRenderer.LinearSensorStart = true;
                                mImageRenderer.startAcceleratometer();
                                mImageRenderer.startRotaionSensor();

                            }
                            motion_flag = true;

                        }
                    }

                    if (mMoreMenu.getVisibility() == View.VISIBLE) {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                    break;
                // Toggles the mode picker, resets every entry to the ripple background and gives
                // the current mode's entry a dark background.
                case R.id.ll_switch:
                    if (panelVisibility) {
                        if (findViewById(R.id.switch_view_layout).getVisibility() == View.GONE) {
                            findViewById(R.id.switch_view_layout).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.switch_view_layout).setVisibility(View.GONE);
                        }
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
                    }

                    if (mMoreMenu.getVisibility() == View.VISIBLE) {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    break;

                case R.id.ll_reset:
                    // Returns the angles and zoom to the current mode's start.
                    resetAngles();
                    resetRatio();

                    if (mMoreMenu.getVisibility() == View.VISIBLE) {
                        mMoreMenu.setVisibility(View.GONE);
                    }
                    if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                        mSwitchViewLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The network location updates that initGUI registers arrive here and are ignored, as are the
     * provider callbacks below; onDestroy removes the registration.
     */
    @Override
    public void onLocationChanged(final Location location) {

    }

    @Override
    public void onProviderDisabled(final String provider) {

    }

    @Override
    public void onProviderEnabled(final String provider) {

    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {

    }

    /**
     * True when there is an active network that reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * Locale and configuration broadcasts go to mBroadcastReceiver; initGUI calls this.
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * unregisterReceiver throws when the receiver was never registered, for example when initGUI
     * did not run; the exception is printed.
     */
    private void unregisterBroadcastReceiver() {
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the single-finger gestures that onTouch passes on outside a pinch.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Any new touch stops a running fling.
            if (!isFinished()) {
                forceFinished(true);

            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
            if (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED) {
                fling(vX, vY);
            } else if (mViewMode == ViewMode.SEG) {
                if (mSizeCoef > 1.2f) {
                    fling(vX, vY);
                }
            } else {
                if (mSizeCoef > 1.0f) {
                    fling(vX, vY);
                }
            }
            if (mMoreMenu.getVisibility() == View.VISIBLE) {
                mMoreMenu.setVisibility(View.GONE);
            }
            if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                mSwitchViewLayout.setVisibility(View.GONE);
            }
            return true;
        }

        /**
         * Scrolls are consumed here; onTouch already handles drags.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            return super.onDoubleTap(e);
        }

        /**
         * Toggles the panels with a 300 ms slide of 400 px: out when visible, back in when hidden.
         * In the sphere, round and stretched modes of a two-lens image the reset button moves with
         * the top panel.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            if (panelVisibility) {
                panelVisibility = false;

                topPanel.setVisibility(View.GONE);
                if (dualLense) {
                    bottomPanel.setVisibility(View.GONE);
                }

                if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                    mReset.setVisibility(View.GONE);
                }

                TranslateAnimation slideTopPanel = new TranslateAnimation(0.0f, 0.0f, 0.0f, -400.0f);
                slideTopPanel.setDuration(300);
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

                TranslateAnimation slideBottomPanel = new TranslateAnimation(0.0f, 0.0f, 0.0f, 400.0f);
                slideBottomPanel.setDuration(300);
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
                if (dualLense) {
                    bottomPanel.startAnimation(slideBottomPanel);
                }

                if (mMoreMenu.getVisibility() == View.VISIBLE) {
                    mMoreMenu.setVisibility(View.GONE);
                }
                if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                    mSwitchViewLayout.setVisibility(View.GONE);
                }

            } else {
                panelVisibility = true;

                topPanel.setVisibility(View.VISIBLE);
                if (dualLense) {
                    bottomPanel.setVisibility(View.VISIBLE);
                }

                if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                    mReset.setVisibility(View.VISIBLE);
                }

                TranslateAnimation slideTopPanel = new TranslateAnimation(0.0f, 0.0f, -400.0f, 0.0f);
                slideTopPanel.setDuration(300);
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

                TranslateAnimation slideBottomPanel = new TranslateAnimation(0.0f, 0.0f, 400.0f, 0.0f);
                slideBottomPanel.setDuration(300);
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
                if (dualLense) {
                    bottomPanel.startAnimation(slideBottomPanel);
                }
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Holds front and rear lens bitmaps in normal and selected forms for each orientation, and
     * returns the one matching the stored orientation and selection. initialized is set only when
     * both constructor bitmaps are non-null, and destroy recycles the eight bitmaps only then.
     */
    private class BitmapManager {

        private Bitmap bmRearNormalLand = null;
        private Bitmap bmRearSelectedLand = null;
        private Bitmap bmFrontNormalLand = null;
        private Bitmap bmFrontSelectedLand = null;

        private Bitmap bmRearNormalPort = null;
        private Bitmap bmRearSelectedPort = null;
        private Bitmap bmFrontNormalPort = null;
        private Bitmap bmFrontSelectedPort = null;

        private int orientation = Configuration.ORIENTATION_PORTRAIT;
        private boolean rearLensSelected = false;
        private boolean initialized = false;

        BitmapManager(Bitmap bmRear, Bitmap bmFront) {
            if (bmRear != null && bmFront != null) {
                initialized = true;
            }
        }

        void setStatus(final int orientation, final boolean isRearSelected) {
            this.orientation = orientation;
            this.rearLensSelected = isRearSelected;
        }

        void setRearLensSelected() {
            rearLensSelected = true;
        }

        void setFrontLensSelected() {
            rearLensSelected = false;
        }

        /**
         * Takes the orientation from the activity's current configuration.
         */
        void updateOrientation() {
            orientation = getResources().getConfiguration().orientation;
        }

        /**
         * Rear bitmap: the selected form when the rear lens is selected, the normal one otherwise,
         * in the stored orientation.
         */
        Bitmap getBitmapRearResized() {
            Bitmap rtn = null;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (rearLensSelected) {
                    rtn = bmRearSelectedLand;
                } else {
                    rtn = bmRearNormalLand;
                }
            } else {
                if (rearLensSelected) {
                    rtn = bmRearSelectedPort;
                } else {
                    rtn = bmRearNormalPort;
                }
            }
            return rtn;
        }

        /**
         * Front bitmap is the opposite: the selected form when the rear lens is not selected.
         */
        Bitmap getBitmapFrontResized() {
            Bitmap rtn = null;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (rearLensSelected) {
                    rtn = bmFrontNormalLand;
                } else {
                    rtn = bmFrontSelectedLand;
                }
            } else {
                if (rearLensSelected) {
                    rtn = bmFrontNormalPort;
                } else {
                    rtn = bmFrontSelectedPort;
                }
            }
            return rtn;
        }

        /**
         * Recycles only when initialized; afterwards a second call does nothing.
         */
        void destroy() {
            if (initialized) {
                bmRearNormalLand.recycle();
                bmRearSelectedLand.recycle();
                bmFrontNormalLand.recycle();
                bmFrontSelectedLand.recycle();

                bmRearNormalPort.recycle();
                bmRearSelectedPort.recycle();
                bmFrontNormalPort.recycle();
                bmFrontSelectedPort.recycle();
            }
            initialized = false;
        }
    }

    /**
     * Pinch handling. onScaleBegin blocks drag rotation and panning, onScale changes mSizeCoef and
     * moves translatePanoramaX around the pinch point in panorama and dual view, and onScaleEnd
     * commits the new zoom and offsets as the base for the next pinch.
     */
    private class ScaleDetectorListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Applies the pinch zoom to the renderer: updates the zoom factor, shifts the
         * image around the pinch point and keeps the translation inside the image bounds.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            Trace.d(Trace.Tag.GL,"onScale() Called");
            isZooming = true;
            float scaledFactor = detector.getScaleFactor();
            float scaleValue = (scaledFactor * mSizeCoef);
            Log.d("scaleValue", ""+scaleValue );
            // A step is applied only when it lands strictly between 1 and 5: 1.6 * 1.1 = 1.76 is
            // taken, while 4.8 * 1.1 = 5.28 is not and the zoom stays where it was for the code
            // below.
            if (!(scaleValue <= 1.0F) && !(scaleValue >= 5.0F)) {
                tempX=0;
                tempY=0;
                mSizeCoef = scaleValue;
            }
            // Zooming in by more than 0.01 since the last applied step moves the offset by the
            // pinch point's distance from the screen centre times the zoom gained since the last
            // pinch ended. Example: width 1440, curX 520 and zoom from 1 to 2 give mSoron = 200
            // and translatePanoramaX = previous + 2 * 200 / (1440 * 2) = previous + 0.139.
            if (mViewMode == ViewMode.PANORAMA) {
                if (mSizeCoef - tempPreviousScale > 0.01) {
                    mSoron = (mDeviceWidth / 2 - curX) * (mSizeCoef - mPreviousScale);
                    if (mImageRenderer != null) {
                        mImageRenderer.translatePanoramaX = (previousTranslateValue + (2 * mSoron / ( (mCurrentWidth) * mSizeCoef)));
                        Log.d("tagRobin", "cWidth: " + mCurrentWidth + " cSoron: " + mSoron + " cTransltateX: " + mImageRenderer.translatePanoramaX);
                    }
                    if(curX < mDeviceWidth/2){
                        mRightPointX = mTempRightPointX + ( tempRightHalf * ((mSizeCoef - mPreviousScale))) + mSoron;
                        Log.d("tempRightX","left-> "+mRightPointX+"  CW:  "+ mSizeCoef);
                    }else if(curX > mDeviceWidth/2){
                        mRightPointX = mTempRightPointX + ( tempRightHalf * ((mSizeCoef - mPreviousScale))) + mSoron;
                        Log.d("tempRightX","right-> "+mRightPointX+"  CW:  "+ mSizeCoef);
                    }
                    tempPreviousScale=mSizeCoef;
                    if (mImageRenderer != null) {
                        Log.d("morgan", "zi:  rPx: "+mRightPointX+" ptv: "+previousTranslateValue + " wid: " +mCurrentWidth
                        +" trpx: "+ mTempRightPointX +" tx: "+ mImageRenderer.translateX + " sor: " +mSoron + " trh: "+tempRightHalf
                                + " scale: " + mSizeCoef);
                    }
                } else if (tempPreviousScale - mSizeCoef > 0.01){
                    // Zooming out by more than 0.01 pulls the tracked right edge toward the centre
                    // by the zoom lost times its distance from the centre, and mCurrentWidth
                    // becomes width * mSizeCoef. Example: right edge 2160 on a 1440 screen, zoom
                    // from 2 to 1.5: pivot 1440, the edge moves by 720 to 1440 and mCurrentWidth
                    // becomes 2160.
                    float tempScale = (mDeviceWidth) * mSizeCoef;
                    float pivot = mRightPointX-(mDeviceWidth/2);
                    if(pivot > (tempScale/2f)){
                        mRightPointX = mRightPointX-((mPreviousScale-mSizeCoef)*pivot);
                        mCurrentWidth = tempScale;
                    } else {
                        mRightPointX = mRightPointX-((mPreviousScale-mSizeCoef)*pivot);
                        mCurrentWidth = tempScale;
                    }

                    Log.d("tempValues:::","tempCurrentWidthScale : "+previousTranslateValue+ "   tempScale:  "+mSizeCoef);
                    tempPreviousScale = mSizeCoef;
                    if (mImageRenderer != null) {
                        Log.d("morgan", "zo:  rPx: "+mRightPointX+" ptv: "+previousTranslateValue + " wid: " +mCurrentWidth
                                +" trpx: "+ mTempRightPointX + " tx: "+ mImageRenderer.translateX + " sor: " +mSoron
                                + " trh: "+tempRightHalf + " scale: " + mSizeCoef);
                    }
                }
                mPreviousSoron = mSoron;
            } else if (mViewMode == ViewMode.SEG) {
                // In landscape dual view each lens image fills half the screen, so the centre used
                // is a quarter or three quarters of the width, depending on the half the pinch
                // started in. On a 2560 screen a pinch at x = 500 uses (640 - 500) times the zoom
                // gained. A pinch that starts up to 100 px right of the middle keeps the previous
                // half.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if ((mSizeCoef - tempPreviousScale) > 0.01) {
                        // Pick the half of the split view the pinch started in
                        if(curX >=0 && curX <= (mDeviceWidth/2)) {
                            if (mDown == false) {
                                mDown = true;
                                mFrontFlag = true;
                            }
                        } else if(curX > (mDeviceWidth/2)+100 && curX <= mDeviceWidth){
                            if (mDown == false) {
                                mDown = true;
                                mFrontFlag = false;
                            }
                        }
                        if (mFrontFlag) {
                            mSoron = ((mDeviceWidth / 4) - curX) * (mSizeCoef - mPreviousScale);
                            if (mImageRenderer != null) {
                                mImageRenderer.translatePanoramaX = (previousTranslateValue + (2 * mSoron / ((mCurrentWidth) * mSizeCoef)));
                                Log.d("tagRobin", "cWidth: " + mCurrentWidth + " cSoron: " + mSoron + " cTransltateX: " + mImageRenderer.translatePanoramaX);
                            }
                            if(curX < (mDeviceWidth/4) ){
                                mRightPointX = mTempRightPointX + ( tempRightHalf * ((mSizeCoef - mPreviousScale))) + mSoron;
                                Log.d("tempRightX","left-> "+mRightPointX+"  CW:  "+ mSizeCoef);
                            }else if(curX > (mDeviceWidth/4)){
                                mRightPointX = mTempRightPointX + ( tempRightHalf * ((mSizeCoef - mPreviousScale))) + mSoron;
                                Log.d("tempRightX","right-> "+mRightPointX+"  CW:  "+ mSizeCoef);
                            }
                        } else {
                            mSoron = (((mDeviceWidth * 3) / 4) - curX) * (mSizeCoef - mPreviousScale);
                            if (mImageRenderer != null) {
                                mImageRenderer.translatePanoramaX = (previousTranslateValue + (2 * mSoron / ((mCurrentWidth) * mSizeCoef)));
                                Log.d("tagRobin", "cWidth: " + mCurrentWidth + " cSoron: " + mSoron + " cTransltateX: " + mImageRenderer.translatePanoramaX);
                            }
                            if(curX < (mDeviceWidth * 3/4) ){
                                mRightPointX = mTempRightPointX + ( tempRightHalf * ((mSizeCoef - mPreviousScale))) + mSoron;
                                Log.d("tempRightX","left-> "+mRightPointX+"  CW:  "+ mSizeCoef);
                            }else if(curX > (mDeviceWidth * 3/4)){
                                mRightPointX = mTempRightPointX + ( tempRightHalf * ((mSizeCoef - mPreviousScale))) + mSoron;
                                Log.d("tempRightX","right-> "+mRightPointX+"  CW:  "+ mSizeCoef);
                            }
                        }
                        tempPreviousScale = mSizeCoef;
                        if (mImageRenderer != null) {
                            Log.d("morgan", "zi:  rPx: " + mRightPointX + " ptv: " + previousTranslateValue + " wid: " + mCurrentWidth
                                    + " trpx: " + mTempRightPointX + " tx: " + mImageRenderer.translateX + " sor: " + mSoron + " trh: " + tempRightHalf
                                    + " scale: " + mSizeCoef);
                        }
                    } else if (tempPreviousScale - mSizeCoef > 0.01){
                        // Zooming out in landscape dual view works on half the width: the pivot is
                        // measured from the quarter point and mCurrentWidth becomes width / 2 *
                        // mSizeCoef.
                        float tempScale = (mDeviceWidth/2) * mSizeCoef;
                        float pivot = mRightPointX-(mDeviceWidth/4);
                        if(pivot > (tempScale/4f)){
                            mRightPointX = mRightPointX-((mPreviousScale-mSizeCoef)*pivot);
                            mCurrentWidth = tempScale;
                        } else {
                            mRightPointX = mRightPointX-((mPreviousScale-mSizeCoef)*pivot);
                            mCurrentWidth = tempScale;
                        }

                        Log.d("tempValues:::","tempCurrentWidthScale : "+previousTranslateValue+ "   tempScale:  "+mSizeCoef);
                        tempPreviousScale = mSizeCoef;
                        if (mImageRenderer != null) {
                            Log.d("morgan", "zo:  rPx: "+mRightPointX+" ptv: "+previousTranslateValue + " wid: " +mCurrentWidth
                                    +" trpx: "+ mTempRightPointX + " tx: "+ mImageRenderer.translateX + " sor: " +mSoron
                                    + " trh: "+tempRightHalf + " scale: " + mSizeCoef);
                        }
                    }
                    mPreviousSoron = mSoron;
                    Log.d("segOrientation", "landscape...");
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // In portrait the dual view uses the full width, like panorama.
                    if ((mSizeCoef - tempPreviousScale) > 0.01) {
                        mSoron = ((mDeviceWidth / 2) - curX) * (mSizeCoef - mPreviousScale);
                        if (mImageRenderer != null) {
                            mImageRenderer.translatePanoramaX = (previousTranslateValue + (2 * mSoron / ((mCurrentWidth) * mSizeCoef)));
                            Log.d("tagRobin", "cWidth: " + mCurrentWidth + " cSoron: " + mSoron + " cTransltateX: " + mImageRenderer.translatePanoramaX);
                        }
                        if(curX < mDeviceWidth/2){
                            mRightPointX = mTempRightPointX + ( tempRightHalf * ((mSizeCoef - mPreviousScale))) + mSoron;
                            Log.d("tempRightX","left-> "+mRightPointX+"  CW:  "+ mSizeCoef);
                        }else if(curX > mDeviceWidth/2){
                            mRightPointX = mTempRightPointX + ( tempRightHalf * ((mSizeCoef - mPreviousScale))) + mSoron;
                            Log.d("tempRightX","right-> "+mRightPointX+"  CW:  "+ mSizeCoef);
                        }
                        tempPreviousScale = mSizeCoef;
                        if (mImageRenderer != null) {
                            Log.d("morgan", "zi:  rPx: " + mRightPointX + " ptv: " + previousTranslateValue + " wid: " + mCurrentWidth
                                    + " trpx: " + mTempRightPointX + " tx: " + mImageRenderer.translateX + " sor: " + mSoron + " trh: " + tempRightHalf
                                    + " scale: " + mSizeCoef);
                        }
                    } else if (tempPreviousScale - mSizeCoef > 0.01){
                        float tempScale = (mDeviceWidth) * mSizeCoef;
                        float pivot = mRightPointX-(mDeviceWidth/2);
                        if(pivot > (tempScale/2f)){
                            mRightPointX = mRightPointX-((mPreviousScale-mSizeCoef)*pivot);
                            mCurrentWidth = tempScale;
                        } else {
                            mRightPointX = mRightPointX-((mPreviousScale-mSizeCoef)*pivot);
                            mCurrentWidth = tempScale;
                        }
                        Log.d("tempValues:::","tempCurrentWidthScale : "+previousTranslateValue+ "   tempScale:  "+mSizeCoef);
                        tempPreviousScale = mSizeCoef;
                        if (mImageRenderer != null) {
                            Log.d("morgan", "zo:  rPx: "+mRightPointX+" ptv: "+previousTranslateValue + " wid: " +mCurrentWidth
                                    +" trpx: "+ mTempRightPointX + " tx: "+ mImageRenderer.translateX + " sor: " +mSoron
                                    + " trh: "+tempRightHalf + " scale: " + mSizeCoef);
                        }
                    }
                    mPreviousSoron = mSoron;
                    Log.d("segOrientation", "portrait...");
                }
            }if (mViewMode == ViewMode.SEG) {
                // After the offsets change, translateX is clamped so translateX plus
                // translatePanoramaX stays within plus or minus 1 - 1 / mSizeCoef, and translateY
                // within the same range; at zoom 2 both stay within 0.5.
                currentDistance = detector.getCurrentSpan();
                if (mImageRenderer != null) {
                    if (mImageRenderer.translateX + mImageRenderer.translatePanoramaX > 0f) {
                        if (mImageRenderer.translateX > 1f - 1f / mSizeCoef - mImageRenderer.translatePanoramaX) {
                            mImageRenderer.translateX = 1f - 1f / mSizeCoef - mImageRenderer.translatePanoramaX;
                        }
                    } else {
                        if (mImageRenderer != null)
                        if (mImageRenderer.translateX < -(1f - 1f / mSizeCoef) -mImageRenderer.translatePanoramaX) {
                            mImageRenderer.translateX = -(1f - 1f / mSizeCoef) - mImageRenderer.translatePanoramaX;
                        }
                    }
                }
                if (mImageRenderer != null) {
                    if (mImageRenderer.translateY > 0f) {
                        if (mImageRenderer.translateY > 1f - 1f / mSizeCoef) {
                            mImageRenderer.translateY = 1f - 1f / mSizeCoef;
                        }
                    } else {
                        if (mImageRenderer != null)
                        if (mImageRenderer.translateY < -(1f - 1f / mSizeCoef)) {
                            mImageRenderer.translateY = -(1f - 1f / mSizeCoef);
                        }
                    }
                }
                if ((currentDistance - initialDistance) > 10 && (scaleValue >= 1 && scaleValue <= 5)) {
                } else if ((initialDistance - currentDistance) > 10 && scaleValue >= 1) {
                }
            }
            if (mViewMode == ViewMode.PANORAMA) {
                // Panorama clamps the same way, except that in portrait from zoom 3.5 up the
                // vertical range narrows to plus or minus 1 - 3.5 / mSizeCoef, e.g. 0.125 at zoom
                // 4.
                currentDistance = detector.getCurrentSpan();
                if (mImageRenderer != null) {
                    if (mImageRenderer.translateX + mImageRenderer.translatePanoramaX > 0f) {
                        if (mImageRenderer.translateX > 1f - 1f / mSizeCoef - mImageRenderer.translatePanoramaX) {
                            mImageRenderer.translateX = 1f - 1f / mSizeCoef - mImageRenderer.translatePanoramaX;
                        }
                    } else {
                        if (mImageRenderer != null)
                        if (mImageRenderer.translateX < -(1f - 1f / mSizeCoef) -mImageRenderer.translatePanoramaX) {
                            mImageRenderer.translateX = -(1f - 1f / mSizeCoef) - mImageRenderer.translatePanoramaX;
                        }
                    }
                }
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // In portrait the vertical bound is tighter once zoomed in far
                    if (mSizeCoef >= 3.5) {
                        if (mImageRenderer != null) {
                            if (mImageRenderer.translateY > 0f) {
                                if (mImageRenderer.translateY > 1f - 3.5f / mSizeCoef) {
                                    mImageRenderer.translateY = 1f - 3.5f / mSizeCoef;
                                }
                            } else {
                                if (mImageRenderer != null)
                                if (mImageRenderer.translateY < -(1f - 3.5f / mSizeCoef)) {
                                    mImageRenderer.translateY = -(1f - 3.5f / mSizeCoef);
                                }
                            }
                        }
                    } else {
                        if (mImageRenderer != null) {
                            if (mImageRenderer.translateY > 0f) {
                                if (mImageRenderer.translateY > 1f - 1f / mSizeCoef) {
                                    mImageRenderer.translateY = 1f - 1f / mSizeCoef;
                                }
                            } else {
                                if (mImageRenderer != null) {
                                    if (mImageRenderer.translateY < -(1f - 1f / mSizeCoef)) {
                                        mImageRenderer.translateY = -(1f - 1f / mSizeCoef);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (mImageRenderer != null) {
                        if (mImageRenderer.translateY > 0f) {
                            if (mImageRenderer.translateY > 1f - 1f / mSizeCoef) {
                                mImageRenderer.translateY = 1f - 1f / mSizeCoef;
                            }
                        } else {
                            if (mImageRenderer != null)
                            if (mImageRenderer.translateY < -(1f - 1f / mSizeCoef)) {
                                mImageRenderer.translateY = -(1f - 1f / mSizeCoef);
                            }
                        }
                    }
                }
            }

            // Redraws with the new zoom and offsets.
            mGlSurfaceView.requestRender();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector arg0) {
            Trace.d(Trace.Tag.GL, "onScaleBegin() Called");
            mDown = false;
            mScalePanel = true;
            mGlSurfaceView.invalidate();
            onScaleEndFlag = false;
            mScaleFocusX = arg0.getFocusX();
            mScaleFocusY = arg0.getFocusY();

            initialDistance = arg0.getCurrentSpan();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector arg0) {
            Trace.d(Trace.Tag.GL, "onScaleEnd() Called");
            mDown = false;
            mScalePanel = false;
            isZooming = false;
            if (mViewMode == ViewMode.PANORAMA || mViewMode == ViewMode.SEG) {
                if (mImageRenderer != null)
                    previousTranslateValue = mImageRenderer.translatePanoramaX;
                prevSoron = mSoron;
                mAxisPoint += mSoron;
                mCurrentWidth = mCurrentWidth * mSizeCoef;
                mTempRightPointX = mRightPointX;
                mPreviousScale = mSizeCoef;
                tempPreviousScale = mSizeCoef;
                if (mImageRenderer != null)
                    Log.d("devlog", "se: "
                            + " rPx: " + mRightPointX
                            + " ptv: " + previousTranslateValue
                            + " wid: " + mCurrentWidth
                            + " trpx: " + mTempRightPointX
                            + " tx: " + mImageRenderer.translateX
                            + " sor: " + mSoron
                            + " trh: " + tempRightHalf
                            + " scale: " + mSizeCoef);
            }

            Log.d("QQQ", "enddddddddddddddddddd");

            // keep the horizontal translation within the bounds of the scaled panorama
            if (mViewMode == ViewMode.PANORAMA || mViewMode == ViewMode.SEG) {
                if (mImageRenderer != null) {
                    if (mImageRenderer.translateX + mImageRenderer.translatePanoramaX > 0) {
                        if (mImageRenderer.translateX > (1 - (1 / mSizeCoef)) - mImageRenderer.translatePanoramaX)
                            mImageRenderer.translateX = (1 - (1 / mSizeCoef)) - mImageRenderer.translatePanoramaX;
                    } else {
                        if (mImageRenderer != null) {
                            if (mImageRenderer.translateX < -(1 - (1 / mSizeCoef)) - mImageRenderer.translatePanoramaX)
                                mImageRenderer.translateX = -(1 - (1 / mSizeCoef)) - mImageRenderer.translatePanoramaX;
                        }
                    }
                }
            }
            Log.d("aaa", "mSizeCoef " + mSizeCoef);
        }
    }
}
