package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationListener;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GLRenderCallback;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.CustomEditText;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.VrUtil;
import com.samsung.android.samsunggear360manager.util.XmpUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Viewer activity for a 360 image. It takes touch, click, location, media scan and GL render
 * callbacks itself, and keeps the gesture and view-mode state in fields that the listeners below
 * share.
 */
public class ImagePlayer360Activity extends BaseGalleryActivity implements
        View.OnTouchListener, View.OnClickListener, LocationListener,
        MediaScannerConnection.OnScanCompletedListener, GLRenderCallback {

    /**
     * Static, so every instance sees the same value. It starts at 0, which never equals a real
     * font scale, until something stores the scale in use.
     */
    private static float mAppFontScale = 0;

    public boolean mSpherMotion;

    private Trace.Tag TAG = Trace.Tag.IMAGE_360_VIEWER;

    private GLSurfaceView mGlSurfaceView;
    private GlImageRenderer mImageRenderer;
    private ImageView mButtonMotion, mBtnList, rotateButton;
    private LinearLayout mReset;
    private TextView mMore;
    private TextView mPlayBackDirection;
    private TextView mTVMotion, mTvList;
    private LinearLayout mllMotion;
    private Context mContext;
    private Activity mActivity;
    float mAxisPoint;
    float mCurrentWidth;
    private int orientation;
    private final float DUAL_MODE_INITIAL_SIZE_COEF = 1.2f;

    private boolean mScalePanel = false;
    private boolean mInitial = false;
    private boolean mFirstTime = false;


    public boolean motion_flag = false;
    public boolean mViewFront = true;
    public boolean mInitialViewFront = true;

    private Bitmap capturedBmp = null;
    private Bitmap bm1 = null;
    private Bitmap bm2 = null;
    private Bitmap bm3 = null;
    private Bitmap bm4 = null;

    private BitmapManager bmManager = null;
    private List<HashMap<String, Object>> dataForView = new ArrayList<HashMap<String, Object>>();
    private List<HashMap<String, Object>> dataForMore = new ArrayList<HashMap<String, Object>>();

    private RelativeLayout mSwitchViewLayout;

    private Dialog mPlaybackDirectionDialog = null;

    private ArrayList<Uri> mShareList = new ArrayList<Uri>();
    Intent shareIntnt = null;

    private boolean isImageShareIntentCall = false;

    private boolean netDisconnectDialog = false;

    private MediaMetadataRetriever mediaMetadataRetriever = null;

    private boolean panelVisibility = true;

    DatabaseMedia mCurrentMedia = null;

    CustomEditText editTitle;

    private boolean mEditTextLongClicked = false;
    private boolean mEditTextClicked = false;

    private final float INERTIA_MUL = 0.000000900000f;
    private final float MIN_MOVE = 0.000001000000f;
    private final float TRACKBALL_SCALE_FACTOR = 36.0f;


    private MdnieManagerWrapper mMdnieManagerWrapper = null;

    private boolean dualLense = true;

    private float mDeviceWidthForPinchZoom = 0;
    public final int mPermisssionRequestCodeImage = 8989;

    public boolean isInsideAppCall = false;

    boolean firstime = false;
    public boolean atlestOncecall = false;
    float i = 1f;

    public boolean mBlureVisible = false;

    Handler mDelayHandler = new Handler();


    /**
     * Handlers built in field initializers bind to the looper of the thread that constructs the
     * activity, which is the main thread, so their runnables run on the UI thread.
     */
    Handler handler = new Handler();

    // Fills the media detail fields from the current media, then shows the details dialog
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            if (mCurrentMedia != null) {

                if (AppGalleryActivity.getInstance() != null && !AppGalleryActivity
                        .getInstance().mIsInsideAppCall) {

                    File file = new File(mSelectedFilePath);
                    long mediadate = mCurrentMedia.getDateTaken();
                    Date mDate = new Date(mediadate);
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "dd MMM yyyy hh:mm a");

                    // The formatter uses the default locale, so only lower-case "am"/"pm" are
                    // upper-cased. For example "05 Mar 2017 09:14 pm" becomes "05 Mar 2017 09:14
                    // PM".
                    mediaTakenDate = formatter.format(mDate)
                            .replace("am", "AM").replace("pm", "PM");

                    mediaResolution = mCurrentMedia.getResolution();
                    mediaTitle = mCurrentMedia.getTitle();
                    mediaOrientation = mCurrentMedia.getOrientation() + "";
                    // The size is in MiB with two decimals. For example 3,145,728 bytes gives 3.0
                    // and is shown as "3.00". A missing file has length 0 and shows "0.00".
                    float size = (float) file.length() / (1024 * 1024);
                    mediaSize = String.format("%.02f", size);

                    // The extension keeps its leading dot, so "a/b.jpg" gives ".jpg".
                    mediaType = mSelectedFilePath.substring(mSelectedFilePath.lastIndexOf("."));

                    // Type 3 is read with MediaMetadataRetriever for its stored width and height.
                    // Any failure is only logged and leaves the previous width and height in
                    // place.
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
                        } catch (Exception e) {
                            Trace.d(
                                    TAG,
                                    "setDataSource Exception with param String mediaPath, DatabaseMedia media");
                        }
                    } else {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // This reads only the image header, so no pixel memory is allocated.
                            // If decoding fails, outWidth and outHeight come back as -1 and are
                            // shown as "-1".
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

            // Any exception from showing the dialog is swallowed, so this runnable never throws to
            // the handler that posted it.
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
            // A missing setting reads as 0, which counts as auto-rotate off.
            boolean accelerometerRotation = Settings.System.getInt(
                    ImagePlayer360Activity.this.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
            if (accelerometerRotation) {
                rotateButton.setVisibility(View.GONE);
                // Returning to UNSPECIFIED drops any orientation this activity locked, so the
                // system decides rotation again while auto-rotate is on.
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
            // The wrapper may be absent. In that case the call is skipped and only the null is
            // logged.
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
     * Field initializers run after the superclass constructor, so these copy whatever mDeviceWidth
     * and mDeviceHeight hold at construction. Later updates are not reflected here.
     */
    int width = mDeviceWidth;
    int height = mDeviceHeight;

    boolean onScaleEndFlag = true;

    public boolean mEntry270orientation = false;
    public boolean mEntry90orientation = false;
    public boolean mEntry0orientation = false;
    public boolean mEntry180orientation = false;

    // Hides the bottom margin of the details dialog shortly after the title edit text is clicked
    public Handler mImageEditTextHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // A plain click takes precedence and its flag is cleared here. The long-click
                    // flag is left as it is.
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

    Dialog detailsDialog = null;

    // Resets the view and panel state for the selected view mode
    View.OnClickListener modeClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_dual:

                    if (mImageRenderer != null) {
                             
                        mImageRenderer.translateX = 0;
                        mImageRenderer.translateY = 0;
                        mImageRenderer.translatePanoramaX = 0;
                        mImageRenderer.setViewModeNo(ViewMode.SEG);
                    }
                    resetAngles();
                    resetRatio();
                    // mSpherMotion remembers whether motion was on when leaving the 360 mode, so
                    // choosing 360 again turns motion back on.
                    if (motion_flag) {
                        mSpherMotion = true;
                    } else {
                        mSpherMotion = false;
                    }

                    mButtonMotion
                            .setImageResource(R.drawable.gallery_ic_detail_view_lock);

                    if (mPlayBackDirection.getVisibility() == View.VISIBLE) {
                        mPlayBackDirection.setVisibility(View.GONE);
                    }
                    if (mMore.getVisibility() == View.VISIBLE) {
                        mMore.setVisibility(View.GONE);
                    }
                    motion_flag = false;
                    mllMotion.setEnabled(false);
                    // Alpha 102 out of 255 is 40%, matching the 0x66 alpha of the text colour. The
                    // motion control looks disabled in every mode except 360.
                    mButtonMotion.setImageAlpha(102);
                    if (mTVMotion != null) {
                        mTVMotion.setTextColor(Color.parseColor("#66fafafa"));
                    }
                    mGlSurfaceView.requestRender();

                    mBtnList.setImageResource(R.drawable.gallery_ic_detail_dual);
                    mTvList.setText(R.string.TS_DUAL_VIEW_BUTTON_ABB2);
                    if (dualLense) {
                        mReset.setVisibility(View.GONE);
                    }
                    if (mImageRenderer != null) {
                             
                        mImageRenderer.translateX = 0;
                        mImageRenderer.translateY = 0;
                        mImageRenderer.translatePanoramaX = 0;
                    }

                    // The metrics are read again here because the orientation may have changed
                    // since they were last stored.
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    mDeviceWidth = dm.widthPixels;
                    mDeviceHeight = dm.heightPixels;

                    mAxisPoint = (mDeviceWidth / 2);

                    // The pinch and translate history goes back to identity: scale 1 and offset 0.
                    previousScalevalue = 1f;
                    previousTranslateValue = 0;

                    mSoron = 0;
                    mPreviousSoron = 0f;
                    mPreviousScale = 1.0f;

                    prevSoron = 0f;

                    tempPreviousScale = 0f;

                    // Landscape splits the width between two halves. For example a 2560 px width
                    // gives mCurrentWidth 1280, tempRightHalf 640 and right points at 1280.
                    // Portrait keeps the full width, so 1440 gives 1440 and 720. Any other
                    // orientation value leaves these fields unchanged.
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
                    forceFinished(true);
                    if (mImageRenderer != null) {
                             
                        mImageRenderer.setViewModeNo(ViewMode.SPHERE);
                    }
                    resetAngles();
                    resetRatio();
                    mGlSurfaceView.requestRender();
                    // Motion is switched back on only if it was on when the user left the 360
                    // mode. This is the only case that enables the motion control at full alpha.
                    if (mSpherMotion) {
                        mButtonMotion
                                .setImageResource(R.drawable.gallery_ic_detail_view);
                        motion_flag = true;
                    }

                    // On the phone tab, the playback-direction control shows only when the file's
                    // XMP reports a default orientation. If the VR app is installed, the More
                    // control shows instead. When the XMP check is false, the visibility set above
                    // is kept.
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
                        // On the action-cam tab, the direction control shows unless mHeadValue is
                        // -1.
                        if (mHeadValue != -1) {
                            mPlayBackDirection.setVisibility(View.VISIBLE);
                            mMore.setVisibility(View.GONE);
                        }
                    }
                    mllMotion.setEnabled(true);
                    mButtonMotion.setImageAlpha(255);
                    if (mTVMotion != null) {
                        mTVMotion.setTextColor(Color.parseColor("#fffafafa"));
                    }
                    mBtnList.setImageResource(R.drawable.gallery_ic_detail_vr);
                    mTvList.setText(R.string.TS_360_VIEW_BUTTON_ABB);
                    // The reset control follows the mode. It is hidden for dual and panorama and
                    // shown for 360, round and stretched.
                    if (dualLense) {
                        mReset.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.ll_round:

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
            // The mode picker closes after any click, including ids that match no case.
            mSwitchViewLayout.setVisibility(View.GONE);
        }
    };

    boolean flaggg = false;
    ExifInterface exif = null;


    boolean isSave = false;

    private TextView tv_loc;
    Boolean cursorFirstTime = false;
    float tempX = 0;
    float tempY = 0;

    float previousScalevalue = 1f;
    float previousTranslateValue = 0;

    float mSoron = 0.0f;
    float mPreviousSoron = 0f;

    float mPreviousScale = 1.0f;

    float prevSoron = 0f;

    float tempPreviousScale = 0f;

    /**
     * These defaults assume a 1440 px width. 1440 / 2 is integer division and gives 720. The dual
     * case recomputes all of them from the display.
     */
    public float mRightPointX = 1440;

    public float mTempRightPointX = 1440;

    public float mLeftPointX = 0;

    public float tempRightHalf = 1440 / 2;

    private boolean mFrontFlag = false;
    private boolean mDown = false;

    // Finishes the player when the locale, font style or font scale changes
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null && intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                Trace.d(Trace.Tag.GL, "==> A : Video Player is now finishing");
                finish();
            } else if (intent != null && intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
                Trace.d(Trace.Tag.GL, "==> A : Video Player : android.intent.action.CONFIGURATION_CHANGED");

                // The stored typeface hash is compared with the current default. A missing
                // preference reads as 0, so any non-zero current hash leads to finish.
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
}
