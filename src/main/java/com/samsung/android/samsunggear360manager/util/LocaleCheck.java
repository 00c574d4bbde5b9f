/*
 * Picks localized HTML asset paths for the Wi-Fi guide, the EULA and the open-source licence. It
 * lists an assets folder and matches the file names against the default locale, falling back to a
 * fixed default asset when nothing matches or the listing throws. The Wi-Fi and EULA lookups share
 * one method: strip the five-character ".html" suffix from each listed name, then keep the longest
 * name whose stem occurs inside the locale-specific target name. The licence lookup instead needs
 * an exact match on the language code alone. All methods are static and share no state besides the
 * log tag.
 */
package com.samsung.android.samsunggear360manager.util;

import android.content.Context;

import java.util.Locale;

public class LocaleCheck {
    private static Trace.Tag TAG = Trace.Tag.RVF;

    /**
     * Returns only the language part of the default locale, such as "ko" for ko_KR, so all regions
     * of one language resolve to the same licence name.
     */
    public static String getLocaleName() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    public static String getWiFiName(Context mContext) {
        String mWIFIName = null;

        try {
            String mFiles[] = mContext.getAssets().list("wifi");
            // Locale.toString() joins language and country, so a device set to ko_KR looks for
            // "wifi_ko_KR.html".
            String localeWiFiName = "wifi_" + Locale.getDefault() + ".html";
            Trace.d(TAG, "==> A : WIFI name : " + localeWiFiName);
            for (int i = 0; i < mFiles.length; i++) {
                Trace.d(TAG, "==> A : WIFI Folder Item : " + mFiles[i]);
                String mHeader = "";
                // Copies every character except the last five, turning "wifi_ko_KR.html" into the
                // stem "wifi_ko_KR". Trace for ko_KR with files wifi_ko.html and wifi_ko_KR.html:
                // both stems occur in "wifi_ko_KR.html", and the second wins by length whatever
                // order the listing returns.
                for (int j = 0; j < mFiles[i].length() - 5; j++) {
                    mHeader = mHeader + mFiles[i].charAt(j);
                }

                // A substring test, not equality, so "wifi_ko.html" also serves ko_KR. The longest
                // matching file name wins, so a country-specific file beats a language-only one.
                if (localeWiFiName.contains(mHeader)
                        && (mWIFIName == null || mWIFIName.length() < ("wifi/" + mFiles[i]).length())) {
                    Trace.d(TAG, "==> A : WIFI is There !!! ;)");
                    mWIFIName = "wifi/" + mFiles[i];
                    Trace.d(TAG, "==> A : WIFI file is : " + mWIFIName);
                }
            }
            // Null here means no stem matched. Control then falls through to the default asset, as
            // it also does after any exception such as a failed asset listing.
            if (mWIFIName != null) {
                return mWIFIName;
            }
        } catch (Exception ex) {
            Trace.d(TAG, "==> A : WIFI Load Problem. Will be set Default English file.. : Ex : " + ex.getMessage());
        }

        Trace.d(TAG, "==> A : Wifi Locale Not Found : Default one will load..");
        mWIFIName = getDefaultWiFiName();
        return mWIFIName;
    }

    public static String getDefaultWiFiName() {
        String mWIFIName = "wifi/" + "wifi_default.html";
        Trace.d(TAG, "==> A : WIFI name : " + mWIFIName);
        return mWIFIName;
    }

    public static String getEULAName(Context mContext) {
        String mEULAName = null;

        try {
            String mFiles[] = mContext.getAssets().list("eulas");
            // Mirrors the Wi-Fi lookup step for step, with the "eulas" folder and the "eula_"
            // prefix, so a change to the matching rule belongs in both methods.
            String localeEULAName = "eula_" + Locale.getDefault() + ".html";
            Trace.d(TAG, "==> A : EULA name : " + localeEULAName);

            for (int i = 0; i < mFiles.length; i++) {
                Trace.d(TAG, "==> A : EULA Folder Item : " + mFiles[i]);
                String mHeader = "";
                for (int j = 0; j < mFiles[i].length() - 5; j++) {
                    mHeader = mHeader + mFiles[i].charAt(j);
                }

                if (localeEULAName.contains(mHeader)
                        && (mEULAName == null || mEULAName.length() < ("eulas/" + mFiles[i]).length())) {
                    Trace.d(TAG, "==> A : EULA is There !!! ;)");
                    mEULAName = "eulas/" + mFiles[i];
                    Trace.d(TAG, "==> A : EULA file is : " + mEULAName);
                }
            }
            if (mEULAName != null) {
                return mEULAName;
            }
        } catch (Exception ex) {
            Trace.d(TAG, "==> A : EULA Load Problem. Will be set Default English file.. : Ex : " + ex.getMessage());
        }

        Trace.d(TAG, "==> A : Eula Locale Not Found : Default one will load..");
        mEULAName = getDefaultEULAName();
        return mEULAName;
    }

    public static String getDefaultEULAName() {
        String mEULAName = "eulas/" + "eula_default.html";
        Trace.d(TAG, "==> A : EULA name : " + mEULAName);
        return mEULAName;
    }

    public static String getOpenSourceLicenceName(Context mContext) {
        String mOpenSourceLicenceName = null;

        try {
            String mFiles[] = mContext.getAssets().list("opensourcelicenses");
            // Built from the language code only, so "open_source_license_ko.html" serves every
            // Korean region, and a file name carrying a country suffix is never matched.
            String localeLicenceName = "open_source_license_" + getLocaleName() + ".html";
            for (int i = 0; i < mFiles.length; i++) {
                Trace.d(TAG, "==> A : Open Source Folder Item : " + mFiles[i]);
                // Exact equality, unlike the stem test in the other lookups, and the first hit
                // returns at once. A language with no file falls through to the default.
                if (mFiles[i].equals(localeLicenceName)) {
                    Trace.d(TAG, "==> A : Open Source is There !!! ;)");
                    mOpenSourceLicenceName = "opensourcelicenses/" + localeLicenceName;
                    Trace.d(TAG, "==> A : Open Source file is : " + mOpenSourceLicenceName);
                    return mOpenSourceLicenceName;
                }
            }
        } catch (Exception ex) {
            Trace.d(TAG, "==> A : Open Source Licence Load Problem. Will be set Default English file.. : Ex : "
                    + ex.getMessage());
        }

        Trace.d(TAG, "==> A : Open Source Locale Not Found : Default one will load..");
        mOpenSourceLicenceName = getDefaultOpenSourceLicenceName();
        return mOpenSourceLicenceName;
    }

    public static String getDefaultOpenSourceLicenceName() {
        // Unlike "wifi_default.html" and "eula_default.html", the default licence name carries no
        // locale-style suffix.
        String mOpenSourceLicenceName = "opensourcelicenses/" + "open_source_license.html";
        Trace.d(TAG, "==> A : Open Source License name : " + mOpenSourceLicenceName);
        return mOpenSourceLicenceName;
    }
}
