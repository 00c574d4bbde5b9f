/*
 * Shared base activity for the gallery, connection and 360 player screens. It keeps screen state
 * in static fields, so the next activity can read what the previous one set. It records the group
 * and child positions of the tapped item and turns a gallery item into display strings for the
 * details view. It also launches external editors and filtered share choosers. Dialogs are built
 * by numeric id through the framework's managed-dialog callbacks: onCreateDialog runs once per id,
 * and onPrepareDialog runs before each showing. keyDown and keyUp let Back return the current
 * gallery from multi-select to normal.
 */
package com.samsung.android.samsunggear360manager.app;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Front;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Panorama;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Rear;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Sphere;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.VideoEdit;
import com.samsung.android.samsunggear360manager.dialog.BTConnectionFailedDialog;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.dialog.CustomProgressDialog;
import com.samsung.android.samsunggear360manager.dialog.IntroGuideDialog;
import com.samsung.android.samsunggear360manager.dialog.SimpleGuideDialog;
import com.samsung.android.samsunggear360manager.dialog.TurnOnBTDialog;
import com.samsung.android.samsunggear360manager.dialog.WaitAppPreparedProgressDialog;
import com.samsung.android.samsunggear360manager.dialog.WaitBTConnectionDialog;
import com.samsung.android.samsunggear360manager.dialog.WaitConnectionDialog;
import com.samsung.android.samsunggear360manager.dialog.WifiConnectFullScreenDialog;
import com.samsung.android.samsunggear360manager.gallery.GalleryAdapter;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Base of the screens that show the galleries, the camera connection and the 360 players. It holds
 * the state these screens share (static, as one screen hands it to the next), the item details of
 * the media on show, and the dialogs they show by id.
 */
public class BaseGalleryActivity extends BaseActivity implements GalleryFragment.OnItemClickListener,
        GalleryFragment.OnItemLongClickListener {

    private static final Trace.Tag TAG = Trace.Tag.COMMON;

    /**
     * This enum has a single value, so mDownloadStatus can only ever hold Stopped.
     */
    public enum DownloadStatus {
        Stopped
    }

    /** Values of the gallery column preference: 21 gives wide tiles in two columns, 11 square tiles in four. */
    private static final int GALLERY_COLUMN_WIDE = 21;
    /**
     * These values are stored under the GALLERY_COLUMN_NUMBER preference.
     * createGalleryColumnDialog maps list row 0 to the wide value and row 1 to this one, and a
     * missing preference reads as wide.
     */
    private static final int GALLERY_COLUMN_SQUARE = 11;

    // The galleries and the selection
    public static GalleryFragment mGallery = null;
    /**
     * The camera's gallery. getCurrentGallery picks it only while the selected tab is
     * TAB_ACTIONCAM and picks mGallery otherwise.
     */
    public static GalleryFragment mGear360Gallery = null;
    /**
     * Being static, the tab choice lasts across activities for the life of the process. It starts
     * on the phone tab.
     */
    public static Tab selectedTab = Tab.TAB_PHONE;
    /**
     * Group and child of the item last tapped or long-pressed in a gallery, written by onItemClick
     * and onItemLongClick.
     */
    public static int mSelectedGroupPosition = 0;
    public static int mSelectedChildPosition = 0;
    public static boolean mGearCursorChangeable = false;
    public static boolean mGalleryBackPress = false;
    public static DownloadStatus mDownloadStatus = DownloadStatus.Stopped;
    public static ProgressDialog mProgressDialog = null;
    /**
     * Shown by the Bluetooth wait dialog (id 10) and the Wi-Fi dialogs (ids 45 and 50). Dialog 10
     * copies it only once, at creation. For ids 45 and 50, onPrepareDialog pushes the current
     * value before every showing.
     */
    public static String connectingGearName = "";

    // Buttons of the viewer, each set while its action runs
    public static boolean playIconPressed = false;
    public static boolean backIconPressed = false;
    public static boolean shareIconPressed = false;
    public static boolean deleteIconPressed = false;
    public static boolean detailsIconPressed = false;
    public static boolean saveIconPressed = false;
    public static boolean trimIconPressed = false;
    public static boolean btnCaputreEvent = false;
    public static boolean btnTrimEvent = false;
    public static int mCaptureCount = 0;
    public static int mTrimCount = 0;
    public static int mTrimCountPlayer = 0;

    // Details of the media on show
    public static String mSelectedFilePath = null;
    public static String mMLPreviewMediaName = null;
    public static String mMediaDirectory = null;
    public static String mediaTitle = null;
    public static String mediaTakenDate = null;
    public static String mediaSize = null;
    public static String mediaResolution = null;
    public static String mediaOrientation = null;
    public static String mediaType = null;
    public static String mediaPath = null;
    public static String mediaWidth = null;
    public static String mediaHeight = null;
    public static String locationLat = null;
    public static String locationLongi = null;
    public static long mediaID = 0;
    public static long mediaDateTaken = 0;
    public static double mLatitudeValue = -999;
    public static double mLongitudeValue = -999;
    public static boolean mIsDetailsEdited = false;
    public static boolean mInitializedMap = false;

    // The 360 players
    public static int SCREEN_ORIENTATION = Configuration.ORIENTATION_UNDEFINED;
    public static int mDeviceWidth = 0;
    public static int mDeviceHeight = 0;
    public static int mWidth = 0;
    public static int mHeight = 0;
    public static int mHeadValue = -1;
    public static float mSizeCoef = 1.0f;
    public static float mScaleFocusX = 0.0f;
    public static float mScaleFocusY = 0.0f;
    public static boolean mOrientationPortrait = true;
    public static boolean mOrientationReverseLandscape = false;
    public static boolean mOnConfig = false;
    public static boolean mIsTaped = false;
    public static boolean mIsPanelVisibile = false;
    public static boolean mIsTrackFinish = false;
    public static boolean mIsReturnOnActivityResult = false;
    public static boolean mThreeSixtyObjectInitializeOnce = false;
    public static boolean mPlayerEntry = false;
    public static boolean mVideoPlayerEntry = false;
    public static boolean mIsInsideAppCall = false;
    public static boolean remoteControllcall = false;
    public static boolean isSMSRecieved = false;
    public static ViewMode mViewMode = null;
    public static Sphere mEarth = null;
    public static Panorama mPanorama = null;
    public static Front mFront = null;
    public static Rear mRear = null;
    public static Handler mGLVideoHandler = null;

    // Recording of the standard video
    public static boolean mRecordStop = false;
    public static String mResultFilePath = null;
    public static int mScreenRecordCount = 0;

    /**
     * NfcAdapter.getDefaultAdapter returns null on a device without NFC, so this field may stay
     * null after onCreate.
     */
    protected NfcAdapter mNFCAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNFCAdapter = NfcAdapter.getDefaultAdapter(this);
        // Read from the current configuration here, so the value is right even when no
        // configuration change is ever delivered.
        SCREEN_ORIENTATION = getResources().getConfiguration().orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only for the changes the activity declares it handles. For any other change the
        // activity is recreated, and onCreate sets the value instead.
        SCREEN_ORIENTATION = newConfig.orientation;
    }

    public static Tab getTab() {
        return selectedTab;
    }

    private static GalleryFragment getCurrentGallery() {
        return selectedTab == Tab.TAB_ACTIONCAM ? mGear360Gallery : mGallery;
    }

    /**
     * Back in a gallery that is selecting items goes back to the plain gallery: the down event is
     * taken here and the up event ends the selection.
     */
    protected boolean keyDown(int keyCode, KeyEvent event) {
        // This is not Activity.onKeyDown, so it only takes effect when a subclass calls it from
        // its own key handling. It returns false for any key other than Back, when the current
        // gallery is null, or when the gallery is not in multi-select.
        GalleryFragment gallery = getCurrentGallery();
        return keyCode == KeyEvent.KEYCODE_BACK && gallery != null
                && gallery.getState() == GalleryFragment.State.MULTI_SELECT;
    }

    protected boolean keyUp(int keyCode, KeyEvent event) {
        GalleryFragment gallery = getCurrentGallery();
        if (keyCode == KeyEvent.KEYCODE_BACK && gallery != null
                && gallery.getState() == GalleryFragment.State.MULTI_SELECT) {
            // Ending the selection on the up event, after keyDown has taken the down event, lets
            // the caller report Back as used, so the press does not also close the screen.
            gallery.setState(GalleryFragment.State.NORMAL, 0, 0);
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(View v, int groupPosition, int childPosition) {
        // Only the positions are recorded; this base class opens nothing on a tap.
        mSelectedGroupPosition = groupPosition;
        mSelectedChildPosition = childPosition;
    }

    @Override
    public boolean onItemLongClick(View v, int groupPosition, int childPosition) {
        mSelectedGroupPosition = groupPosition;
        mSelectedChildPosition = childPosition;
        return true;
    }

    /**
     * Passes straight to the GalleryAdapter helper, so subclasses can call it without referring to
     * the adapter.
     */
    protected static void disableShowHideAnimation(ActionBar actionBar) {
        GalleryAdapter.disableShowHideAnimation(actionBar);
    }

    /** Fills the item details (title, date, size, resolution, type, place) from a gallery item. */
    public void setMediaInformation(DatabaseMedia media) {
        // A null item returns at once, leaving every detail field with the previous item's values.
        if (media == null) {
            return;
        }
        mediaTitle = media.getTitle();
        mMediaDirectory = media.getDirectory();
        mediaPath = media.getOriginalPath();
        mediaID = media.getID();
        mediaDateTaken = media.getDateTaken();
        // hh is the 12-hour clock. The replace calls turn lower-case am or pm markers into AM or
        // PM; markers that the default locale writes some other way stay as they are.
        mediaTakenDate = new SimpleDateFormat("dd MMM yyyy hh:mm a").format(new Date(mediaDateTaken))
                .replace("am", "AM").replace("pm", "PM");
        mediaResolution = media.getResolution();
        // Orientation and type become their decimal text through string concatenation, because the
        // detail fields are all strings.
        mediaOrientation = media.getOrientation() + "";
        mediaType = media.getMediaType() + "";
        // Latitude and longitude are copied as the item gives them; mLatitudeValue and
        // mLongitudeValue are not changed here.
        locationLat = media.getLatitude();
        locationLongi = media.getLongitude();
        if (mediaPath != null && new File(mediaPath).exists()) {
            // Size in megabytes with two decimals: 3145728 bytes divided by 1048576 gives "3.00".
            // String.format uses the default locale, so the decimal separator follows it. If there
            // is no path or the file is missing, the size stored with the item is used.
            mediaSize = String.format("%.02f", (float) new File(mediaPath).length() / (1024 * 1024));
        } else {
            mediaSize = media.getMediaSize();
        }
        mediaWidth = media.getWidth() + "";
        mediaHeight = media.getHeight() + "";
        // A video whose size cannot be read stays without a height: the screens treat it as
        // corrupted.
        if (media.getMediaType() == 3 && mediaPath != null) {
            try {
                // The retriever's values replace the item's stored width and height. release sits
                // in finally, so the retriever is freed even when setDataSource throws.
                // extractMetadata returns null for a key that is not present, which also leaves
                // these fields null.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(mediaPath);
                    mediaWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    mediaHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                } finally {
                    retriever.release();
                }
            } catch (Exception e) {
                Trace.d(TAG, "setMediaInformation, " + mediaPath + " : " + e);
                // Only the height is cleared; mediaWidth keeps the value the item gave it before
                // the failure.
                mediaHeight = null;
            }
        }
    }

    /** Fills the item details of a camera file from the camera's media table. */
    public void setMediaInformation(String title, String directory) {
        // The lookup result goes through the overload above, so a null result changes no detail
        // field.
        setMediaInformation(DatabaseManager.getForCameraMedia(this, DatabaseMedia.CONTENT_URI, title, directory));
    }

    /** Opens the phone's photo editor on a picture taken with one lens. */
    public void start180ImageEditor(Uri uri) {
        // ACTION_EDIT with a wildcard image type lets any installed editor take the request. The
        // grant flags give that editor read and write access to this URI for this one intent.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles ACTION_EDIT, startActivity throws. The user then sees a toast
            // and the screen stays.
            Toast.makeText(this, R.string.core_no_editor, Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the phone's photo editor on a 360 picture. */
    public void start360ImageEditor(String filePath) {
        // The file path is first turned into a content URI through the app's provider, because the
        // editor is given URI grants and not direct file access.
        start180ImageEditor(Utils.fileSharingUsingContentProvider(this, filePath));
    }

    public void startVideoEditorMakerForDetailView(Uri uri) {
        new VideoEdit(this).execute(uri);
    }

    /**
     * A chooser for the intent that leaves out the apps whose package or activity name is in
     * forbiddenChoices.
     */
    public Intent generateCustomChooserIntent(Intent prototype, String[] forbiddenChoices) {
        // forbiddenChoices must not be null, since Arrays.asList needs the array.
        List<String> forbidden = Arrays.asList(forbiddenChoices);
        List<Intent> targets = new ArrayList<Intent>();
        for (ResolveInfo info : getPackageManager().queryIntentActivities(prototype, 0)) {
            // An app is dropped if either its package name or its activity class name is listed,
            // so a single package entry excludes every activity of that package.
            if (forbidden.contains(info.activityInfo.packageName) || forbidden.contains(info.activityInfo.name)) {
                continue;
            }
            // Each kept target is a copy of the prototype pinned to one activity, so the chooser
            // offers exactly these targets.
            Intent target = new Intent(prototype);
            target.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            targets.add(target);
        }
        String title = getString(R.string.TS_SHARE_BUTTON_ABB);
        if (targets.isEmpty()) {
            // When nothing matched or every app was excluded, the chooser is built on the
            // unfiltered prototype, so the listed apps are not filtered out in that case.
            return Intent.createChooser(prototype, title);
        }
        // createChooser needs one main intent: the first kept target becomes the main intent and
        // the rest go into EXTRA_INITIAL_INTENTS. With three kept targets, one is the main intent
        // and two are initial intents.
        Intent chooser = Intent.createChooser(targets.remove(0), title);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[targets.size()]));
        return chooser;
    }

    /** Closes every screen of the app. */
    public void exit() {
        // finishAffinity finishes this activity and every activity below it in the current task
        // that shares its affinity.
        finishAffinity();
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // The framework calls this once per id and then reuses the cached dialog. Anything that
        // must change between showings is therefore set in onPrepareDialog.
        switch (id) {
        case 3:
            // args carries a boolean under "data" that decides whether the guide shows its
            // do-not-show-again box. No args, or false, means no box.
            return createNFCGuideDialog(args != null && args.getBoolean("data"));
        case 7:
            return new WaitConnectionDialog(this, 0);
        case 9:
            // The message is taken from args only at creation. Later showings get their message
            // from onPrepareDialog.
            return new SimpleGuideDialog(this, args == null ? "" : args.getString("data"));
        case 10:
            return new WaitBTConnectionDialog(this, connectingGearName);
        case 12:
            return new BTConnectionFailedDialog(this);
        case 14:
            return new WaitAppPreparedProgressDialog(this);
        case 15:
            // Ids 15, 1001 and 1003 share createProgressDialog and differ only in their message.
            return createProgressDialog(R.string.WS_PROCESSING_ING);
        case 17:
            return new SimpleGuideDialog(this, getString(R.string.SS_CHECK_YOUR_NETWORK_CONNECTION_AND_TRY_AGAIN));
        case 19:
            return new WaitBTConnectionDialog(this);
        // Errors the camera answers a command with
        case 20:
            return new SimpleGuideDialog(this, getString(R.string.SS_ERROR_OCCURRED_TRY_AGAIN));
        case 21:
            return new SimpleGuideDialog(this, getString(R.string.SS_BATTERY_LOW_ABB));
        case 24:
            return new SimpleGuideDialog(this, getString(R.string.core_camera_card_locked));
        case 28:
            return new SimpleGuideDialog(this, getString(R.string.TS_NO_SD_CARD_IN_GEAR_360_TPOP));
        case 29:
            return new SimpleGuideDialog(this, getString(R.string.core_camera_no_photo));
        case 30:
            return new SimpleGuideDialog(this, getString(R.string.core_camera_hdmi_connected));
        case 31:
            return new SimpleGuideDialog(this, getString(R.string.SS_DISCONNECT_YOUR_GEAR_360_FROM_YOUR_PC_AND_TRY_AGAIN));
        case 33:
            return new SimpleGuideDialog(this, getString(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE));
        case 36:
            return new SimpleGuideDialog(this, getString(R.string.core_camera_folder_full));
        case 37:
            return new IntroGuideDialog(this);
        case 40:
            return createGalleryColumnDialog();
        case 44:
            return new TurnOnBTDialog(this);
        case 45:
        case 50:
            // Ids 45 and 50 build the same full-screen Wi-Fi dialog with the gear name as it is at
            // creation.
            return new WifiConnectFullScreenDialog(this, connectingGearName);
        case 1001:
            return createProgressDialog(R.string.core_verifying_connection);
        case 1002:
            return new SimpleGuideDialog(this, getString(R.string.core_camera_not_supported));
        case 1003:
            return createProgressDialog(R.string.core_closing);
        default:
            return super.onCreateDialog(id, args);
        }
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        // Without this, the cached id 9 dialog would repeat the message of its first showing. The
        // instanceof check guards the cast to CustomDialog.
        if (id == 9 && args != null && dialog instanceof CustomDialog) {
            ((CustomDialog) dialog).setMessage(args.getString("data"));
        } else if (id == 45 || id == 50) {
            // The Wi-Fi dialog reads a static device name, so it is reset before each showing to
            // the gear being connected now.
            WifiConnectFullScreenDialog.deviceName = connectingGearName;
        }
        super.onPrepareDialog(id, dialog, args);
    }

    private CustomProgressDialog createProgressDialog(int messageId) {
        CustomProgressDialog dialog = new CustomProgressDialog(this);
        dialog.setMessage(getString(messageId));
        // Not cancelable, so Back does not close it; the dialog stays until code dismisses it.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * How to connect by touching the camera with the phone. With a check box, the user can turn
     * the guide off for later. Closing it lets the waiting screens go on.
     */
    private CustomDialog createNFCGuideDialog(boolean withCheckBox) {
        final CustomDialog dialog = new CustomDialog(this) {
            @Override
            public void onDismiss(DialogInterface d) {
                // The guide is turned off for later only when mView is set and checked. The
                // broadcast below is sent on every dismissal, whatever the box holds.
                if (mView != null && ((CheckBox) mView).isChecked()) {
                    mSettings.setNFCConnectionGuide(true);
                }
                // The broadcast tells the main screen the guide has closed, so a screen waiting on
                // it can go on.
                CMUtil.sendBroadCastToMain(BaseGalleryActivity.this,
                        "com.samsung.android.samsunggear360manager.extravalue.NFC_GUIDE_DISMISS");
            }
        };
        dialog.setTitle(R.string.core_nfc_guide_title);
        dialog.setMessage(R.string.core_nfc_guide);
        if (withCheckBox) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(R.string.core_do_not_show_again);
            dialog.setView(checkBox);
        }
        dialog.setPositiveButton(android.R.string.ok, null);
        return dialog;
    }

    /** Lets the user choose wide tiles in two columns or square tiles in four. */
    private CustomDialog createGalleryColumnDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                new String[] {getString(R.string.core_large_thumbnails), getString(R.string.SS_SMALL_THUMBNAILS_OPT)}));
        // A missing preference counts as wide. Any stored value other than 21 shows the second row
        // as chosen.
        boolean wide = CMSharedPreferenceUtil.getInteger(this,
                "com.samsung.android.samsunggear360manager.GALLERY_COLUMN_NUMBER", GALLERY_COLUMN_WIDE) == GALLERY_COLUMN_WIDE;
        list.setItemChecked(wide ? 0 : 1, true);
        list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long itemId) {
                // The choice is saved first. Then every gallery that exists switches together: row
                // 0 stores the wide value and sets 2 columns, and row 1 stores the square value
                // and sets 4.
                CMSharedPreferenceUtil.put(BaseGalleryActivity.this,
                        "com.samsung.android.samsunggear360manager.GALLERY_COLUMN_NUMBER",
                        position == 0 ? GALLERY_COLUMN_WIDE : GALLERY_COLUMN_SQUARE);
                for (GalleryFragment gallery : new GalleryFragment[] {mGallery, mGear360Gallery}) {
                    if (gallery != null) {
                        gallery.changeGalleryColoumn(position == 0 ? 2 : 4);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.setTitle(R.string.SS_VIEW_AS);
        dialog.setView(list);
        dialog.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, null);
        return dialog;
    }
}
