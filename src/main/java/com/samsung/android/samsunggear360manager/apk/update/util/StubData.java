package com.samsung.android.samsunggear360manager.apk.update.util;

/**
 * One answer of the store's stub server, read from its XML reply. The version code and name are
 * kept for the process, so the last answer can be compared with a downloaded APK.
 */
public class StubData {

	private String resultCode = "";
	private static String versionCode = "";
	private static String versionName = "";
	private String downloadURI = "";
	private String signature = "";

	public void put(String tag, String value) {
		if ("resultCode".equalsIgnoreCase(tag)) {
			resultCode = value;
		} else if ("versionCode".equalsIgnoreCase(tag)) {
			versionCode = value;
		} else if ("versionName".equalsIgnoreCase(tag)) {
			versionName = value;
		} else if ("downloadURI".equalsIgnoreCase(tag)) {
			downloadURI = value;
		} else if ("signature".equalsIgnoreCase(tag)) {
			signature = value;
		}
	}

	public String getResultCode() {
		return resultCode;
	}

	public static String getVersionCode() {
		return versionCode;
	}

	public static String getVersionName() {
		return versionName;
	}

	public String getDownloadURI() {
		return downloadURI;
	}

	public String getSignature() {
		return signature;
	}
}
