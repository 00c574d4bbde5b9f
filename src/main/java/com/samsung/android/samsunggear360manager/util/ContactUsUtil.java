/*
 * Opens another app's contact screen through an ACTION_VIEW intent. The launch happens only when
 * some activity resolves the intent and isVisibleMenu finds the package in sSamsungMembersPkgName
 * installed at a version code of at least 170001000. One shared instance is built eagerly in a
 * static initializer.
 */
package com.samsung.android.samsunggear360manager.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class ContactUsUtil {

    public static ContactUsUtil getInstance() {
        return sinstance;
    }

    public boolean launchSamsungMembers(Activity activity) {
        Intent samsungMemebersIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("voc://view/contactUs"));
        Context applicationContext = activity.getApplicationContext();

        samsungMemebersIntent.putExtra("packageName", applicationContext.getPackageName());
        samsungMemebersIntent.putExtra("appId", "YOUR_APP_ID");

        samsungMemebersIntent.putExtra("appName", "Contact us");

        // A null result means no installed activity handles the URI, so the method returns false
        // without launching anything.
        if (samsungMemebersIntent.resolveActivity(applicationContext.getPackageManager()) != null) {
            if (isVisibleMenu(applicationContext)) {
                activity.startActivity(samsungMemebersIntent);
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false when the package is missing or its version is below the threshold, and true
     * only when both checks pass.
     */
    public boolean isVisibleMenu(Context context) {

        if (!isPackageInstalled(context)) {
            Trace.d(Trace.Tag.COMMON, "Samsung members does not install");
            return false;
        } else if (!isSupportedVersion(context)) {
            return false;
        }
        return true;
    }

    private final String sSamsungMembersPkgName;
    /**
     * Created in the static block when the class loads, so getInstance never returns null.
     */
    private static final ContactUsUtil sinstance;

    static {
        sinstance = new ContactUsUtil();
    }

    private ContactUsUtil() {
        sSamsungMembersPkgName = "com.samsung.android.voc";
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and that exception is the
     * only way this method returns false.
     */
    private boolean isPackageInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean bInstalled;
        try {
            packageManager.getPackageInfo(sSamsungMembersPkgName, PackageManager.GET_ACTIVITIES);
            bInstalled = true;
        } catch (PackageManager.NameNotFoundException ex) {
            bInstalled = false;
        }
        return bInstalled;
    }

    private boolean isSupportedVersion(Context context) {
        boolean isSupported = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(sSamsungMembersPkgName, 0);
            // Any version code below 170001000 is treated as unsupported.
            if (packageInfo.versionCode >= 170001000) {
                isSupported = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            isSupported = false;
        }

        return isSupported;
    }
}
