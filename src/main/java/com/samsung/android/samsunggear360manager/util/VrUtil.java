/*
 * Opens a file or folder path in one of three VR viewer apps, choosing the app by which ones are
 * installed. Whether each package is installed is probed through the package manager and cached in
 * static flags. checkVrAppInstalled fills those flags, and each launcher clears vrAppsChecked when
 * its target package is missing, so the next call probes again. startGearVR uses the second
 * gallery app when it is present; otherwise it sends detail-view videos to the video app and
 * everything else to the first gallery app, then logs a feature event. Each launcher casts the
 * context to Activity, so callers must pass an Activity.
 */
package com.samsung.android.samsunggear360manager.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.samsung.android.samsunggear360manager.R;

import java.io.File;

public class VrUtil {
    private static final Trace.Tag TAG = Trace.Tag.COMMON;
    private static final String VR_VIDEO_PKG_NAME = "com.samsung.android.app.vr.video";
    private static final String VR_VIDEO_ACTIVITY_NAME = "com.samsung.android.app.vr.video.MainActivity";
    private static final String VR_GALLERY_PKG_NAME = "com.samsung.android.app.vr.gallery";
    private static final String VR_GALLERY_ACTIVITY_NAME = "com.samsung.android.app.vr.gallery.UnityPlayerNativeActivity";
    private static final String VR_GALLERY2_PKG_NAME = "com.samsung.android.app.vr.gallery2";
    private static final String VR_GALLERY2_ACTIVITY_NAME = "com.samsung.android.app.vr.gallery2.MainActivity";
    private static boolean vrGalleryInstalled = false;
    private static boolean vrVideoInstalled = false;
    private static boolean vrGallery2Installed = false;
    /**
     * False until checkVrAppInstalled runs, and false again after a launcher finds its package
     * missing; while it is false, the three flags above are re-probed on next use.
     */
    private static boolean vrAppsChecked = false;

    /**
     * These viewType values are forwarded unchanged to the first gallery app as its viewType
     * extra, except where an older version forces ALBUM.
     */
    public static final int VR_VIEWTYPE_ALBUM = 0;  // Open a Album view (list of albums) (same as not using view type)
    public static final int VR_VIEWTYPE_LIST = 1;   // Open a list of items (list of photos/videos)
    public static final int VR_VIEWTYPE_DETAIL = 2; // Open photo/video detailed view (photo/video)

    // VR Gallery file types
    public static final int VR_FILETYPE_IMAGE = 0;  // Image
    public static final int VR_FILETYPE_VIDEO = 1;  // Video

    // VR Gallery 2
    public static final int VRGALLERY_LAUNCH_MODE_ALBUMS = 0;        // Albums
    /**
     * These mode values are meant for the type argument of startVrGallery2, which sends it as the
     * viewmode extra; startGearVR always sends 0.
     */
    public static final int VRGALLERY_LAUNCH_MODE_RECOMMENDED = 1;   // Recommended
    public static final int VRGALLERY_LAUNCH_MODE_PICTURES = 2;      // Pictures
    public static final int VRGALLERY_LAUNCH_MODE_STORIES = 3;       // Stories

    /**
     * Each call probes all three packages again, so calling it directly refreshes the cache after
     * apps are installed or removed.
     */
    public static void checkVrAppInstalled(Context context) {
        vrGallery2Installed = isAppInstalled(context, VR_GALLERY2_PKG_NAME);
        vrGalleryInstalled = isAppInstalled(context, VR_GALLERY_PKG_NAME);
        vrVideoInstalled = isAppInstalled(context, VR_VIDEO_PKG_NAME);
        vrAppsChecked = true;

        Trace.i(Trace.Tag.COMMON, "gallery2: " + vrGallery2Installed + "  gallery: " + vrGalleryInstalled + "  video: " + vrVideoInstalled);
    }

    /**
     * Probes only on the first call, then answers from the cache. Example: first gallery present
     * but video app absent gives false, so startGearVR launches nothing.
     */
    public static boolean isVrAppInstalled(Context context) {
        if(vrAppsChecked == false)
        {
            checkVrAppInstalled(context);
        }

        return vrGallery2Installed || (vrGalleryInstalled && vrVideoInstalled);
    }


    /**
     * Only NameNotFoundException maps to false, and the returned PackageInfo is discarded, so
     * GET_ACTIVITIES adds nothing to the answer.
     */
    private static boolean isAppInstalled(Context context, String uri) {
        boolean app_installed = false;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch(PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static void startGearVR(Context context, String mVRfilePath, int viewType, int fileType) {
        startGearVR(context, mVRfilePath, viewType, fileType, -1);
    }

    /**
     * currentSeek reaches only the second gallery app, and only when positive; the four-argument
     * overload passes -1, so no seek extra is sent. When isVrAppInstalled is false, the whole call
     * does nothing, including the logging.
     */
    public static void startGearVR(Context context, String mVRfilePath, int viewType, int fileType, int currentSeek) {
        if(vrAppsChecked == false)
        {
            checkVrAppInstalled(context);
        }

        if(isVrAppInstalled(context) == true)
        {
            // The second gallery app wins for every view and file type; it always gets view mode 0
            // (ALBUM), and only the path varies.
            if (vrGallery2Installed == true) {
                String inputPath = mVRfilePath;

                if (viewType == VR_VIEWTYPE_LIST) // Playlist path
                {
                    // folder path
                    File vrVideo = new File(mVRfilePath);
                    // A list view opens the file's folder instead, e.g. /x/DCIM/a.mp4 becomes
                    // /x/DCIM.
                    inputPath = vrVideo.getParent();
                }

                startVrGallery2(context, VR_VIEWTYPE_ALBUM, inputPath, currentSeek);
            }
            // Launch the DETAIL view of the proper VR APP depending the file type and VR Gallery available or not
            else if ((VR_VIEWTYPE_DETAIL == viewType) && (VR_FILETYPE_VIDEO == fileType)) {
                gearVRforVideofunctionality(context, mVRfilePath);
            } else {
                startVrGallery(context, mVRfilePath, viewType, fileType);
            }

            // These events run after whichever launcher was chosen, even if that launcher found
            // its package missing; ALBUM views log no event.
            if (viewType == VR_VIEWTYPE_LIST) {
                GSIMUtil.InsertFeatureItemLog("G013", "", -1L, context);
            } else if (viewType == VR_VIEWTYPE_DETAIL) {
                GSIMUtil.InsertFeatureItemLog("G014", "", -1L, context);
            }
	     }
    }

    /*
     * Launch the VR Video APP if installed, if not log it and reset the installed-apps check
     */
    private static void gearVRforVideofunctionality(Context context, String mVRfilePath) {
        String SVR_PACKAGE_NAME_LOCAL = VR_VIDEO_PKG_NAME;
        String SVR_ACTIVITY_NAME = VR_VIDEO_ACTIVITY_NAME;

        PackageInfo pi = null;
        // A missing package leaves pi null, which sends control to the else branch below instead
        // of throwing.
        try {
            pi = context.getPackageManager().getPackageInfo(SVR_PACKAGE_NAME_LOCAL, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (pi != null) {
            Trace.d(TAG, "VR Video file path : " + mVRfilePath);
            Uri uri = Uri.parse("file://" + mVRfilePath);
            Trace.d(TAG, "VR playVideo() uri:" + uri.toString());
            Intent intent = new Intent();
            intent.setClassName(SVR_PACKAGE_NAME_LOCAL, SVR_ACTIVITY_NAME);
            intent.setData(uri);

            intent.putExtra("wait_title", context.getString(R.string.SS_INSERT_DEVICE_INTO_GEAR_VR_HEADER_ABB));
            intent.putExtra("wait_message", context.getString(R.string.SS_TO_VIEW_YOUR_IMAGES_AND_VIDEOS_ON_YOUR_GEAR_VR_INSERT_YOUR_MOBILE_DEVICE_INTO_YOUR_GEAR_VR));
            // NEW_TASK lets startActivity accept a non-Activity context, but the cast on the next
            // line still throws ClassCastException for one, after the app has been launched.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            Trace.d(TAG, "SVRVideo is not installed");
            // Clearing the flag makes the next isVrAppInstalled or startGearVR call re-probe every
            // package, refreshing the cache that routed the call here.
            vrAppsChecked = false;
        }
    }

    private static void startVrGallery(Context context, String mVRfilePath, int viewType, int fileType)
    {
        String SVR_PACKAGE_NAME_LOCAL = VR_GALLERY_PKG_NAME;
        String SVR_ACTIVITY_NAME = VR_GALLERY_ACTIVITY_NAME;

        PackageInfo pi = null;
        boolean useNewVrGalleryApi = false;
        try {
            pi = context.getPackageManager().getPackageInfo(SVR_PACKAGE_NAME_LOCAL, 0);
            if (pi.versionCode > 12) {
                useNewVrGalleryApi = true;
            } else {
                // This version does not support "Open a Album view (list of albums)"
                // so using VRGallery v1 API as if you request from Gear 360 to open the VR Album we open the default album in VR
                if (viewType != VR_VIEWTYPE_DETAIL) {
                    mVRfilePath = "";
                    viewType = VR_VIEWTYPE_ALBUM;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (pi != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Kills the package's background processes before sending the intent; this needs the
            // KILL_BACKGROUND_PROCESSES permission and leaves a foreground instance running.
            am.killBackgroundProcesses(SVR_PACKAGE_NAME_LOCAL);
            Trace.d(TAG, "VR file path : " + mVRfilePath + "  type: " + viewType + " fileType: " + fileType);

            Uri uri;
            if (useNewVrGalleryApi == true) {
                uri = Uri.parse("file://" + mVRfilePath);
            } else {
                uri = Uri.parse(mVRfilePath);
            }

            Trace.d(TAG, "VR() uri:" + uri.toString());
            Intent intent = new Intent();
            intent.setClassName(SVR_PACKAGE_NAME_LOCAL, SVR_ACTIVITY_NAME);
            intent.setData(uri);
            intent.putExtra("viewType", viewType);
            if (useNewVrGalleryApi == true) {
                intent.putExtra("fileType", fileType);
            }

            intent.putExtra("wait_title", context.getString(R.string.SS_INSERT_DEVICE_INTO_GEAR_VR_HEADER_ABB));
            intent.putExtra("wait_message", context.getString(R.string.SS_TO_VIEW_YOUR_IMAGES_AND_VIDEOS_ON_YOUR_GEAR_VR_INSERT_YOUR_MOBILE_DEVICE_INTO_YOUR_GEAR_VR));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            Trace.d(TAG, "Samsung VR Gallery is not installed");
            // As in the video launcher, this forces a fresh probe on the next startGearVR or
            // isVrAppInstalled call.
            vrAppsChecked = false;
        }
    }

    /*
    *   Open the VR Gallery 2 with the given path.
    *   type is passed to VR Gallery 2 as the view mode.
    *   currentSeek is passed as the seek position when greater than 0.
    */
    public static void startVrGallery2(Context context, int type, String path, int currentSeek)
    {
        String SVR_PACKAGE_NAME_LOCAL = VR_GALLERY2_PKG_NAME;
        String SVR_ACTIVITY_NAME = VR_GALLERY2_ACTIVITY_NAME;

        // Unlike startGearVR, this public entry neither reads nor needs the cached flags; it
        // checks the package itself.
        PackageInfo pi = null;

        try {
            pi = context.getPackageManager().getPackageInfo(SVR_PACKAGE_NAME_LOCAL, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (pi != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Same background kill as the first gallery launcher, with the same permission
            // requirement.
            am.killBackgroundProcesses(SVR_PACKAGE_NAME_LOCAL);

            // startGearVR may pass a folder here (list views) as well as a file path.
            Uri uri = Uri.parse("file://" + path);

            Trace.d(TAG, "startVRGallery2() uri:" + uri.toString());

            Intent intent = new Intent();
            intent.setClassName(SVR_PACKAGE_NAME_LOCAL, SVR_ACTIVITY_NAME);
            intent.setData(uri);
            intent.putExtra("viewmode", type);

            intent.putExtra("wait_title", context.getString(R.string.SS_INSERT_DEVICE_INTO_GEAR_VR_HEADER_ABB));
            intent.putExtra("wait_message", context.getString(R.string.SS_TO_VIEW_YOUR_IMAGES_AND_VIDEOS_ON_YOUR_GEAR_VR_INSERT_YOUR_MOBILE_DEVICE_INTO_YOUR_GEAR_VR));
            if (currentSeek > 0)
                intent.putExtra("seek", currentSeek);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            Trace.d(TAG, "startVRGallery2() startActivity:" + uri.toString());

            ((Activity) context).overridePendingTransition(0, 0);
            Trace.d(TAG, "vrGalleryRun() overridePendingTransition:" + uri.toString());

        } else {
            Trace.d(TAG, "Samsung VR Gallery2 is not installed");
            // Clears the cache flag even when called directly, not through startGearVR.
            vrAppsChecked = false;
        }
    }
}
