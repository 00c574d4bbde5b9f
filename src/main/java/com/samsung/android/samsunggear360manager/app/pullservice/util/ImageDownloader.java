package com.samsung.android.samsunggear360manager.app.pullservice.util;

import android.os.Handler;

import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.LiveShutter;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a camera file over HTTP into the viewfinder's cache folder (FileManager), on the
 * calling thread.
 */
public class ImageDownloader {
    private static final Trace.Tag TAG = Trace.Tag.RVF;

    private final Handler mHandler;
    private final int mWhat;

    /**
     * Each finished download is posted to handler as message what, with the saved path as obj.
     */
    public ImageDownloader(Handler handler, int what) {
        mHandler = handler;
        mWhat = what;
    }

    public String syncDownloadImage(String url) {
        return syncDownloadImage(url, "");
    }

    /**
     * Downloads url with suffix appended (the camera serves a file's thumbnail at url + "_TH"),
     * saving it under the file's own name. Returns the saved path, or null when the download
     * failed. Either way the viewfinder's download-in-progress flag is cleared.
     */
    public String syncDownloadImage(String url, String suffix) {
        String path = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url + suffix).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            String savePath = FileManager.createFileName(url.substring(url.lastIndexOf('/') + 1));
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(savePath);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            path = savePath;
            Trace.d(TAG, "==> A : Image downloaded : " + path);
            mHandler.sendMessage(mHandler.obtainMessage(mWhat, path));
        } catch (IOException e) {
            Trace.e(TAG, "==> A : Image download failed : " + url + suffix + " : " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            LiveShutter.mImageDownloadProcess = false;
        }
        return path;
    }
}
