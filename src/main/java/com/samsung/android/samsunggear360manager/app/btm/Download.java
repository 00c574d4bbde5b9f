/*
 * Downloads a firmware file through the platform DownloadManager and reports progress both as
 * notification 0 and as UPDATE_PROGRESS messages to the caller's Handler. downloadFirmWare
 * enqueues the request and stores its id in the default shared preferences. It then starts a
 * thread that queries that id in a loop while the volatile downloading flag is true. The loop ends
 * when the download reports success or failure, or when cancelDownload clears the flag, removes
 * the download and posts DOWNLOAD_FIRMWARE_CANCEL. The Context given to the constructor must be an
 * Activity, because progress is posted through its UI thread.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;

public class Download {
    private static final Trace.Tag TAG = Trace.Tag.FW_UPG;

    /**
     * Written by the polling thread on each pass and read later by the runnable it posts to the UI
     * thread, which turns both into whole megabytes.
     */
    int bytes_downloaded;

    int bytes_total;

    Context mContext;

    Handler mHandler;

    NotificationManager mNotifyManager;

    DownloadManager mDownloadManager;

    NotificationCompat.Builder mBuilder;

    Thread mThread;

    int sendMsg;

    private String url;

    /**
     * Id returned by enqueue; it filters every status query, is stored under "DownloadID" by
     * saveDownloadId, and is what cancelDownload removes. It is still 0 until downloadFirmWare
     * runs.
     */
    long downLoadId;

    /**
     * Set by cancelDownload, and when the download ends, so the polling thread removes
     * notification 0 right after it reposts it.
     */
    public boolean mNotificationCancel = false;

    private String deviceName;

    private String xmlUrl;

    /**
     * Loop condition of the polling thread; it is volatile because cancelDownload and a UI-thread
     * runnable clear it from other threads. It is set true only here, so once it has been cleared,
     * a later downloadFirmWare on the same object starts a thread that ends before its first
     * query.
     */
    volatile boolean downloading = true;

    /**
     * Looks up the download and notification services once; the Handler receives every progress
     * and cancel message this object posts.
     */
    public Download(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        mNotifyManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationCancel = false;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getXmlUrl() {
        return xmlUrl;
    }

    public void setXmlUrl(String xmlUrl) {
        this.xmlUrl = xmlUrl;
    }

    /**
     * Sets mNotificationCancel first, so a polling pass already under way removes notification 0
     * right after reposting it. Then posts DOWNLOAD_FIRMWARE_CANCEL with obj 0, removes the
     * download by id, resets the shared static download and auto-connection flags, and clears
     * downloading so the loop stops at its next check.
     */
    void cancelDownload() {
        mNotificationCancel = true;
        mHandler.obtainMessage(FWConstants.DOWNLOAD_FIRMWARE_CANCEL, 0).sendToTarget();
        mDownloadManager.remove(downLoadId);
        UpdateGearActivity.isDownloading = 0;
        BTService.BT_AUTO_CONNECTION = true;
        downloading = false;
        Trace.d(TAG, "firmware download cencel");
        mNotifyManager.cancel(0);
    }

    /**
     * commit writes synchronously, so the id is stored under "DownloadID" by the time this
     * returns.
     */
    void saveDownloadId() {
        SharedPreferences mRef = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = mRef.edit();
        edit.putLong("DownloadID", downLoadId);
        edit.commit();
    }

    public void downloadFirmWare() {
        Trace.d(TAG, "Firmware Download start");
        Trace.d(TAG, "firmware file location :" + Util.getFirmwareLocation());
        // Tapping the notification opens UpdateGearActivity with the NotificationMessage extra;
        // FLAG_ACTIVITY_SINGLE_TOP delivers it to an instance already on top instead of stacking a
        // new one.
        final Intent intent = new Intent(mContext, UpdateGearActivity.class);
        intent.putExtra("NotificationMessage", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        @SuppressWarnings("deprecation")
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | 0x10);
        // The file name from Util is used both as the title and as the last part of the
        // destination path below.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Util.getFirmwareLocation()));
        request.setTitle(Util.getFileName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            // The system's own download notification is hidden, so notification 0 built below is
            // the only progress the user sees.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        }
        // This path is relative to the external storage root, giving
        // "<root>/Android/data/<package>/cache/", which is FWConstants.savingfilePath. It is no
        // public directory, so it is set as a file Uri.
        final String cacheDir = "/Android/data/" + mContext.getPackageName() + "/cache/";
        request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), cacheDir + Util.getFileName())));
        final DownloadManager manager = (DownloadManager) mContext
                .getSystemService(Context.DOWNLOAD_SERVICE);
        downLoadId = manager.enqueue(request);
        saveDownloadId();
        // The builder is shared with the polling thread, which changes its title and progress;
        // setOngoing keeps the user from swiping it away.
        mBuilder = new NotificationCompat.Builder(mContext);
        String dTitleString = mContext
                .getString(R.string.SS_DOWNLOADING_UPDATE_PACKAGE_ING_ABB);
        mBuilder.setContentTitle(dTitleString).setSmallIcon(R.drawable.stat_sys_download_anim0);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setOngoing(true);
        mBuilder.setAutoCancel(true);

        // The CMService singleton may not exist yet, hence the null check before stopping its
        // Wi-Fi Direct scan.
        if (CMService.getInstance() != null) {
            CMService.getInstance().stopWifiDirectScan();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass opens a new query on the saved id. The 100 ms sleep sits inside the
                // branch that found a row, so a query with no row goes straight to the next pass.
                while (downloading) {
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downLoadId);
                    Cursor cursor = manager.query(q);
                    if (cursor.moveToFirst()) {
                        bytes_downloaded = cursor.getInt(cursor
                                .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        bytes_total = cursor.getInt(cursor
                                .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        final int dl_progress;
                        // On success the completed title is posted and removed at once. Because
                        // mNotificationCancel is now true, the progress repost later in this same
                        // pass is removed too, and then the loop exits.
                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            Trace.d(TAG, "firmware Download complete");
                            downloading = false;
                            mBuilder.setContentTitle(
                                    mContext.getString(R.string.SS_DOWNLOAD_COMPLETED))
                                    .setProgress(0, 0, false);
                            mNotifyManager.notify(0, mBuilder.build());
                            mNotificationCancel = true;
                            mNotifyManager.cancel(0);
                            Trace.d(TAG,"firmware : DOWNLOAD_COMPLETE...........................");
                        } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                            Trace.d(TAG, "firmware Download failed");
                            downloading = false;
                            mNotificationCancel = true;
                        }
                        try {
                            if (bytes_total != 0) {
                                // Widening to long keeps the product from overflowing int:
                                // 30,000,000 bytes times 100 is 3,000,000,000, above
                                // 2,147,483,647. With 5,242,880 of 20,971,520 bytes the result is
                                // 25; a zero total gives 0 instead of dividing.
                                dl_progress = (int) ((long) bytes_downloaded * 100L / (long) bytes_total);
                            } else {
                                dl_progress = 0;
                            }
                            try {
                                // The sleep limits notification updates to about ten per second;
                                // an interrupt skips this pass's notification but still posts the
                                // UI update.
                                Thread.sleep(100);
                                mBuilder.setContentInfo(dl_progress + "%").setProgress(100,
                                        dl_progress, false);
                                mNotifyManager.notify(0, mBuilder.build());
                                if (mNotificationCancel)
                                    mNotifyManager.cancel(0);
                            } catch (InterruptedException e) {
                                Trace.d(TAG, "Downloadmanager ==> InterruptedException");
                                e.printStackTrace();
                            }

                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DownloadInfo dlInfo = new DownloadInfo();
                                    DownloadInfo.downloadedSize = bytes_downloaded / 1024 / 1024;
                                    DownloadInfo.totalSize = bytes_total / 1024 / 1024;
                                    DownloadInfo.percentDownloaded = dl_progress;
                                    Trace.d(TAG, "server download percentDownloaded:"
                                            + DownloadInfo.percentDownloaded);
                                    mHandler.obtainMessage(FWConstants.UPDATE_PROGRESS, dlInfo)
                                            .sendToTarget();
                                }
                            });

                        } catch (ArithmeticException e) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Trace.d(TAG, "Downloadmanager ==> ArithmeticException");
                                    Toast.makeText(mContext, "Exception: Division by zero",
                                            Toast.LENGTH_SHORT).show();
                                    downloading = false;
                                    UpdateGearActivity.isDownloading = 0;
                                    UpdateGearActivity.RUNNING_FIRMWARE_DOWNLOAD = false;
                                }
                            });
                        }
                    }
                    // Closed on every pass, with or without a row, since each pass opens a new
                    // cursor.
                    cursor.close();
                }
            }
        }).start();// Thread ends
    }

    /**
     * Logs the status of the cursor's first row. Only a failure maps its reason code to a name,
     * and a reason outside the listed codes logs an empty name.
     */
    private void CheckDownloadStatus(Cursor c) {
        if (c.moveToFirst()) {
            // column for download status
            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = c.getInt(columnIndex);
            // column for reason code if the download failed or paused
            int columnReason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
            int reason = c.getInt(columnReason);

            switch (status) {
            case DownloadManager.STATUS_PAUSED:
                break;

            case DownloadManager.STATUS_PENDING:
                Trace.d(TAG, "firmware PENDING");
                break;

            case DownloadManager.STATUS_RUNNING:
                Trace.d(TAG, "firmware RUNNING");
                break;

            case DownloadManager.STATUS_SUCCESSFUL:
                Trace.d(TAG, "firmware STATUS_SUCCESSFUL");
                break;

            case DownloadManager.STATUS_FAILED:
                String reasonTextFail = "";
                switch (reason) {
                case DownloadManager.ERROR_CANNOT_RESUME:
                    reasonTextFail = "ERROR_CANNOT_RESUME";
                    break;
                case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                    reasonTextFail = "ERROR_DEVICE_NOT_FOUND";
                    break;
                case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                    reasonTextFail = "ERROR_FILE_ALREADY_EXISTS";
                    break;
                case DownloadManager.ERROR_FILE_ERROR:
                    reasonTextFail = "ERROR_FILE_ERROR";
                    break;
                case DownloadManager.ERROR_HTTP_DATA_ERROR:
                    reasonTextFail = "ERROR_HTTP_DATA_ERROR";
                    break;
                case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                    reasonTextFail = "ERROR_INSUFFICIENT_SPACE";
                    break;
                case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                    reasonTextFail = "ERROR_TOO_MANY_REDIRECTS";
                    break;
                case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                    reasonTextFail = "ERROR_UNHANDLED_HTTP_CODE";
                    break;
                case DownloadManager.ERROR_UNKNOWN:
                    reasonTextFail = "ERROR_UNKNOWN";
                    break;
                }
                Trace.d(TAG, "firmware Download failedReason" + reasonTextFail);
                break;
            }
        }
    }

    /**
     * Only removes notification 0; the download and the polling thread keep running.
     */
    public void closeNotificationAppClosed() {
        if (mNotifyManager != null) {
            mNotifyManager.cancel(0);
        }
    }

}
