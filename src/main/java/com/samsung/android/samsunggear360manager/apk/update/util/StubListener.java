/*
 * Callbacks for an app-update flow: version check results, download URL lookup and APK download
 * outcome, the last passing the saved file path.
 */
package com.samsung.android.samsunggear360manager.apk.update.util;

public interface StubListener {
    public void onUpdateNotNecessary(StubData data);
    public void onUpdateAvailable(StubData data);
    public void onUpdateCheckFail(StubData data);
    public void onNoMatchingApplication(StubData data);
    public void onGetDownloadUrlSuccess(StubData data);
    public void onGetDownloadUrlFail(StubData data);
    public void onDownloadApkSuccess(String path);
    public void onDownloadApkFail();
}
