/*
 * Gathers device and app details, builds query URLs for a remote update-check service and a
 * download-URL service, and hands each URL with the caller's listener to a request or download
 * object. init must run first: it stores the application context and the downloaded-file prefix
 * that most other methods read. Predicates read result codes from the response data. Downloaded
 * archives are checked against a server signature string and against the installed app's signer
 * set before an install intent is launched. A region lookup caches a server URL in shared
 * preferences for one day.
 */
package com.samsung.android.samsunggear360manager.apk.update.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class StubUtil {

	/**
	 * Request codes for startActivityForResult, so a result handler can tell a platform-installer
	 * return (0) from a store-app return (1).
	 */
	public static final int APK_INSTALL_REQUEST_TO_PLATFORM = 0;

	public static final int APK_INSTALL_REQUEST_TO_GALAXYAPPS = 1;

	/**
	 * Set by init; while it is false, getMcc and getMnc return an empty string without touching
	 * the context.
	 */
	private static boolean bInitApplicationContext = false;

	/**
	 * Passed to StubRequest.setType to tag a request as an update check or a download-URL lookup.
	 */
	protected static final int TYPE_UPDATE_CHECK = 1;

	protected static final int TYPE_GET_DOWNLOAD_URL = 2;

	public static final String UPDATE_CHECK_URL_GALLAXY = "https://vas.samsungapps.com/stub/stubUpdateCheck.as";

	public static final String GET_DOWNLOAD_URL_URL = "https://vas.samsungapps.com/stub/stubDownload.as";

	/**
	 * Evaluated once when the class loads; removeDownloadedApks searches this directory by
	 * file-name prefix.
	 */
	public static File APK_DOWNLOAD_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

	/**
	 * Both stay null until init runs; the prefix is the package name plus an underscore.
	 */
	public static String APK_FILE_PREFIX;
    public static String APK_FILE_SUFFIX;
    public static final String GET_CHINA_URL = "http://cn-ms.samsungapps.com/getCNVasURL.as";
    /**
     * isChina compares this with the first three characters of the SIM operator code.
     */
    public static final String MCC_OF_CHINA = "460";

    public static final boolean USE_GALAXYAPPS_FOR_UPDATE = false;

	private static Context applicationContext;

	/**
	 * Must be called before getPackageName, getVersionCode, getEncImei or the signature checks,
	 * which dereference the stored context without a null guard.
	 */
	public static void init(Context context) {
        Trace.d(Trace.Tag.COMMON, "==> A : StubUtil Initialized ...");

	    applicationContext = context;
	    APK_FILE_PREFIX = applicationContext.getPackageName() + "_";
        APK_FILE_SUFFIX = ".apk";
	    bInitApplicationContext = true;
	}


	/**
	 * Sends the installed version code with the device fields. getDownloadUrl sends the same
	 * device fields but swaps the version code for the hashed identifier. The region flag from
	 * isChina is set on the request before run is called.
	 */
	public static void checkUpdate(StubListener listener) {
		android.net.Uri.Builder builder = Uri.parse(UPDATE_CHECK_URL_GALLAXY).buildUpon();
		builder.appendQueryParameter("appId", getPackageName())
				.appendQueryParameter("versionCode", getVersionCode())
				.appendQueryParameter("deviceId", getDeviceId())
				.appendQueryParameter("mcc", getMcc())
				.appendQueryParameter("mnc", getMnc())
				.appendQueryParameter("csc", getCsc())
				.appendQueryParameter("sdkVer", getSdkVer())
				.appendQueryParameter("pd", getPd());

		StubRequest request = new StubRequest();
		request.setType(TYPE_UPDATE_CHECK);
		request.setUrl(builder.toString());
		request.setListener(listener);
        request.setIsChina(isChina());
		request.run();
	}

	/**
	 * The context parameter is not read; every value comes from the context stored by init.
	 */
	public static void getDownloadUrl(Context context, StubListener listener) {
		android.net.Uri.Builder builder = Uri.parse(GET_DOWNLOAD_URL_URL).buildUpon();
		builder.appendQueryParameter("appId", getPackageName())
				.appendQueryParameter("deviceId", getDeviceId())
				.appendQueryParameter("mcc", getMcc())
				.appendQueryParameter("mnc", getMnc())
				.appendQueryParameter("csc", getCsc())
				.appendQueryParameter("sdkVer", getSdkVer())
				.appendQueryParameter("encImei", getEncImei())
				.appendQueryParameter("pd", getPd());

		StubRequest request = new StubRequest();
		request.setType(TYPE_GET_DOWNLOAD_URL);
		request.setUrl(builder.toString());
		request.setIsChina(isChina());
		request.setListener(listener);
		request.run();
	}

	/**
	 * The expected signature string travels with the download object; validateApkSignature
	 * compares such a string with an archive.
	 */
	public static void downloadAPK(String url, String signature, StubListener listener) {
		ApkDownload apkDownload = new ApkDownload();
		apkDownload.setUrl(url);
        apkDownload.setSignature(signature);
		apkDownload.setListener(listener);
		apkDownload.run();
	}

	public static String getPackageName() {
		return applicationContext.getPackageName();
	}

	/**
	 * Returns the decimal version code, for example 123 becomes "123", or "" when the package
	 * lookup fails.
	 */
	public static String getVersionCode() {
		String newVersionCode = "";
		try {
			PackageInfo pinfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
			newVersionCode = String.valueOf(pinfo.versionCode);
		} catch (PackageManager.NameNotFoundException ex) {
			log(ex);
		}

		return newVersionCode;
	}

	/**
	 * String.valueOf turns a null versionName into the text "null", while a failed lookup leaves
	 * "".
	 */
	public static String getVersionName() {
		String newVersionName = "";
		try {
			PackageInfo pinfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
			newVersionName = String.valueOf(pinfo.versionName);
		} catch (PackageManager.NameNotFoundException ex) {
			log(ex);
		}

		return newVersionName;
	}

	/**
	 * Removes the first occurrence of the fixed prefix from the model name; a model without that
	 * prefix is returned unchanged.
	 */
	public static String getDeviceId() {
		return Build.MODEL.replaceFirst("SAMSUNG-", "");
	}

	/**
	 * The SIM operator code is the MCC followed by the MNC. For example, "46000" gives "460" here
	 * and "00" from getMnc. A code of three characters or fewer gives "".
	 */
	public static String getMcc() {
		String mcc = "";

		if (bInitApplicationContext == false) {
			return mcc;
		}

		if (applicationContext == null) {
			return mcc;
		}

		TelephonyManager tm = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = tm.getSimOperator();
		if (networkOperator != null) {
			if (networkOperator.length() > 3) {
				mcc = networkOperator.substring(0, 3);
			}
		}

		return mcc;
	}

    /**
     * True only when getMcc returns exactly the constant, so an uninitialized class or a missing
     * SIM code yields false.
     */
    public static boolean isChina() {
        return MCC_OF_CHINA.equals(getMcc());
    }
	/**
	 * Unlike getMcc, this checks only the init flag and not whether the context is null.
	 */
	public static String getMnc() {
		String mnc = "";

		if (bInitApplicationContext == false) {
			return mnc;
		}

		TelephonyManager tm = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = tm.getSimOperator();
		if (networkOperator != null) {
			if (networkOperator.length() > 3) {
				mnc = networkOperator.substring(3);
			}
		}

		return mnc;
	}

	/**
	 * Returns "WIFI" when the file is absent, "FAIL" when reading throws or returns no bytes, and
	 * otherwise the first three characters of the file.
	 */
	public static String getCsc() {
		String csc = "FAIL";

		File sales_code = new File("/system/csc/sales_code.dat");
		if (!sales_code.exists()) {
			csc = "WIFI";
		} else {
			try {
				// Up to 20 bytes are read but only the first 3 are kept, decoded with the platform
				// default charset.
				byte[] temp = new byte[20];
				InputStream is = new FileInputStream(sales_code);
				if (is.read(temp) > 0) {
					csc = new String(temp, 0, 3);
				}
				is.close();
			} catch (Exception ex) {
				log(ex);
			}
		}

		return csc;
	}

	public static String getSdkVer() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/**
	 * Hashes the telephony device ID with MD5 and returns the Base64 digest. When that ID is
	 * empty, it hashes the model plus serial instead. Returns "" if hashing throws.
	 */
	public static String getEncImei() {
		String encImei = "";

		TelephonyManager telManager = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceID = telManager.getDeviceId();
		if (TextUtils.isEmpty(deviceID)) {
			deviceID = new StringBuilder().append(Build.MODEL).append(Build.SERIAL).toString();
		}

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// ISO-8859-1 encodes each character as one byte, so the character count passed here
			// equals the byte count.
			digest.update(deviceID.getBytes("iso-8859-1"), 0, deviceID.length());
			// Base64.DEFAULT ends the output with a line terminator.
			encImei = Base64.encodeToString(digest.digest(), Base64.DEFAULT);
		} catch (Exception ex) {
			log(ex);
		}

		return encImei;
	}

	/**
	 * Returns "1" or "0" depending only on whether the fixed marker file exists; both requests
	 * send it as the pd parameter.
	 */
	public static String getPd() {
		return new File("/sdcard/go_to_andromeda.test").exists() ? "1" : "0";
	}

	/**
	 * Opens the store's product page for this package through its URI scheme; the result comes
	 * back under APK_INSTALL_REQUEST_TO_GALAXYAPPS.
	 */
	public static void callGalaxyApps(Activity activity) {
		// call galaxyapps
		final Intent intent = new Intent();
		intent.setData(Uri.parse("samsungapps://ProductDetail/" + getPackageName()));
		intent.putExtra("type", "cover");
		intent.addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

		activity.startActivityForResult(intent, APK_INSTALL_REQUEST_TO_GALAXYAPPS);
	}

	/**
	 * UpdateCheckStub
	 */
	public static boolean isNoMatchingApplication(StubData data) {
		// For an update check, "0" means no matching app, "1" means already current and "2" means
		// a newer version exists. The download predicates reuse "0" and "1" with other meanings,
		// so callers must know which request produced the data.
		return "0".equals(data.getResultCode());
	}

	public static boolean isUpdateNotNecessary(StubData stub) {
		return "1".equals(stub.getResultCode());
	}

	public static boolean isUpdateAvailable(StubData stub) {
		return "2".equals(stub.getResultCode());
	}

	/**
	 * UpdateDownloadStub
	 */
	public static boolean isDownloadNotAvailable(StubData stub) {
		return "0".equals(stub.getResultCode());
	}

	public static boolean isDownloadAvailable(StubData stub) {
		return "1".equals(stub.getResultCode());
	}

	/**
	 * True for any code other than "0", "1" or "2", including null, because the literal is the
	 * receiver of equals.
	 */
	public static boolean isError(StubData data) {
		String responseCode = data.getResultCode();

		// in case, that do not return result code...
		return !("0".equals(responseCode) ||
				"1".equals(responseCode) ||
				"2".equals(responseCode) ||
				"0".equals(responseCode) ||
				"1".equals(responseCode));
	}

	/**
	 * Prepends "stub" with no separator, so log("abc") writes "stubabc".
	 */
	public static void log(String str) {
		Log.d("StubGuideSample", "stub" + str);
	}

	public static void log(Throwable ex) {
		Log.e("StubGuideSample", "StubGuideSample got exception", ex);
	}

	/**
	 * Uses 1024-based units and integer division: "1572864" gives "1MB", "2048" gives "2KB" and
	 * "500" gives "500Bytes". Non-numeric or null input keeps "Unknown size".
	 */
	public static String formatSize(String contentSize) {
		String formattedSize = "Unknown size";
		try {
			long size = Long.parseLong(contentSize);
			if (size >= (1024 * 1024)) {
				formattedSize = (size / (1024 * 1024)) + "MB";
			} else if (size >= 1024) {
				formattedSize = (size / 1024) + "KB";
			} else {
				formattedSize = size + "Bytes";
			}
		} catch (NumberFormatException e) {
		}

		return formattedSize;
	}

	/**
	 * True only when both checks pass. An exception, null archive info or a null certificate gives
	 * false.
	 */
	public static boolean validateApkSignature(String filePath, String serverSignature) {
		boolean isValid = false;

		try {
			PackageInfo packageInfo = applicationContext.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
			if (packageInfo != null) {
				CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
				// Only the first signer's certificate is turned into the comparison string;
				// isSignedLikeInstalledPackage compares all signers.
				byte[] sig = packageInfo.signatures[0].toByteArray();
				InputStream certStream = new ByteArrayInputStream(sig);
				X509Certificate signInfo = (X509Certificate) certFactory.generateCertificate(certStream);
				if (signInfo != null) {
					StringBuffer signatureBuffer = new StringBuffer();
					// Each byte is appended as a signed decimal, so bytes {-1, 16} become "-116";
					// the server string must be rendered the same way to match.
					for (byte b : signInfo.getSignature()) {
						signatureBuffer.append(b);
					}

					String localApkSignature = signatureBuffer.toString();
					// The installed-package comparison runs only when the server string matches,
					// because of short-circuit evaluation.
					isValid = serverSignature.equals(localApkSignature) && isSignedLikeInstalledPackage(packageInfo);
				}
			}
		} catch (Exception ex) {
			log(ex);
		}

		return isValid;
	}

	private static boolean isSignedLikeInstalledPackage(PackageInfo archiveInfo) throws PackageManager.NameNotFoundException {
		PackageInfo installedInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), PackageManager.GET_SIGNATURES);
		// Rejects an archive for another package name, missing signature arrays, or an installed
		// package with no signatures.
		if (!applicationContext.getPackageName().equals(archiveInfo.packageName)
				|| installedInfo.signatures == null || archiveInfo.signatures == null
				|| installedInfo.signatures.length == 0) {
			return false;
		}
		// Set comparison ignores order and duplicates, so the archive must carry exactly the
		// installed app's distinct signers.
		return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
				.equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
	}

	/**
	 * Hands a file URI to the system viewer for the package-archive MIME type; the result returns
	 * under request code 0.
	 */
	public static void installApkNormally(Activity activity, String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(intent, StubUtil.APK_INSTALL_REQUEST_TO_PLATFORM);
	}

	/**
	 * Deletes each file in the download directory whose name starts with the prefix set by init,
	 * logging success or failure per file.
	 */
	public static void removeDownloadedApks() {
        File[] files = APK_DOWNLOAD_PATH.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(APK_FILE_PREFIX);
            }
        });

        // listFiles returns null when the directory is missing or unreadable
        if (files == null) {
            return;
        }

        for (File file : files) {
			if (file.delete()) {
				StubUtil.log("stub ==>  remove apk success: " + file.getAbsolutePath());
			} else {
				StubUtil.log("stub ==>  remove apk fail: " + file.getAbsolutePath());
			}
		}
	}

    /**
     * Returns the region server URL from the cache while it is fresh, otherwise from the lookup
     * service, or "" when both fail.
     */
    public static String getChinaURL() {
        String url = "";
        URL cnUrl;
        HttpURLConnection conn = null;
        String cachedData = applicationContext.getSharedPreferences("StubUtil", applicationContext.MODE_PRIVATE).getString("cnVasURL", "");
        long cachedTime = applicationContext.getSharedPreferences("StubUtil", applicationContext.MODE_PRIVATE).getLong("cnVasTime", 0);

        // The single-pass loop lets a cache hit break past the network block.
        do {
            // cached server URL is reused for one day
            if (cachedData.equals("") == false && ((long) (System.currentTimeMillis() - cachedTime) <= (long)(24*60*60*1000))) {
                log(cachedData);
                url = cachedData;
                break;
            }

            try {
                cnUrl = new URL(GET_CHINA_URL);
                log(GET_CHINA_URL);
                conn = (HttpURLConnection) cnUrl.openConnection();
                conn.setInstanceFollowRedirects(true);
                Map<String, List<String>> hdrs = conn.getRequestProperties();
                for (String k : hdrs.keySet()) {
                    log(k + ": " + hdrs.get(k).get(0));
                }
                log("\n");

                // Fetching header fields connects implicitly. The headers are only logged, and the
                // status line sits under the null key.
                Map<String, List<String>> headerFields = conn.getHeaderFields();
                for (String k : headerFields.keySet()) {
                    if (k == null) {
                        log(headerFields.get(k).get(0));
                    }
                    else {
                        for (String v : headerFields.get(k))
                            log(k + ": " + v);
                    }
                }
                log("\n");

                int responseCode = conn.getResponseCode();
                // A non-200 status throws into the catch below, leaving url empty.
                if (200 != responseCode) {
                    throw new IOException("status code " + responseCode + " != 200");
                }

                StringBuffer sb = new StringBuffer();
                BufferedReader in = new BufferedReader(new InputStreamReader (conn.getInputStream()));
                while (true) {
                    String line = in.readLine();
                    if (line == null) {
                        break;
                    }
                    log(line);
                    sb.append(line);
                }
                in.close();
                log("\n");

                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser xpp = factory.newPullParser();
                xpp.setInput(new StringReader(sb.toString()));
                int eventType = xpp.getEventType();
                // Walks the whole document. Each serverURL tag, matched case-insensitively,
                // overwrites url, so the last one wins.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String tag = xpp.getName();
                            if (tag.equalsIgnoreCase("serverURL")) {
                                url = xpp.nextText();
                            }
                            break;
                    }
                    eventType = xpp.next();
                }
            } catch (Exception ex) {
                log(ex);
            } finally {
                // Runs on success and failure alike: the timestamp is refreshed even when url is
                // "", and the connection is closed here.
                SharedPreferences.Editor editor = applicationContext.getSharedPreferences("StubUtil", applicationContext.MODE_PRIVATE).edit();
                editor.putString("cnVasURL", url);
                editor.putLong("cnVasTime", System.currentTimeMillis());
                editor.commit();
                log(url);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        } while(false);

        return url;
    }
}
