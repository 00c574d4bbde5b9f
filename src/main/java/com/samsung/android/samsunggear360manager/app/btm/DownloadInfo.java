/*
 * Holds the latest download sizes in megabytes and the percent as static fields.
 */
package com.samsung.android.samsunggear360manager.app.btm;

public class DownloadInfo {
    static float downloadedSize = 0.0f;

    static float totalSize = 0.0f;

    static int percentDownloaded = 0;
}
