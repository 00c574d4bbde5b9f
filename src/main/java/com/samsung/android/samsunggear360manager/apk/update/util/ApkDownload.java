package com.samsung.android.samsunggear360manager.apk.update.util;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK that the store named into the download folder and checks its signature before
 * handing the path on. Runs on its own thread; the listener is called on the main thread.
 */
public class ApkDownload {

	private String url;
	private String signature;
	private StubListener listener;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setListener(StubListener listener) {
		this.listener = listener;
	}

	public void run() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String path = download();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (path != null) {
							listener.onDownloadApkSuccess(path);
						} else {
							listener.onDownloadApkFail();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Returns the path of the checked APK, or null when the download or the check failed.
	 */
	private String download() {
		StubUtil.removeDownloadedApks();
		File file = new File(StubUtil.APK_DOWNLOAD_PATH, StubUtil.APK_FILE_PREFIX + "01" + StubUtil.APK_FILE_SUFFIX);
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			StubUtil.APK_DOWNLOAD_PATH.mkdirs();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
		} catch (Exception ex) {
			StubUtil.log(ex);
			closeQuietly(out);
			closeQuietly(in);
			file.delete();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (!StubUtil.validateApkSignature(file.getAbsolutePath(), signature)) {
			StubUtil.log("stub ==> apk signature mismatch");
			file.delete();
			return null;
		}
		return file.getAbsolutePath();
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}
}
