/*
 * Hands one video Uri to a fixed editor activity in another package through an explicit
 * ACTION_EDIT intent. Callers build it with a Context and call execute. If the editor cannot be
 * started, the failure is only logged.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

public class VideoEdit {

    private static final String VIDEO_EDITOR_PACKAGE_NAME = "com.sec.android.app.vepreload";
    private static final String VIDEO_EDITOR_SIMPLE_CLASS_NAME = VIDEO_EDITOR_PACKAGE_NAME
            + ".activity.SimpleVideoEditActivity";

    private final String TAG = "shh";
    private final Context mContext;

    public VideoEdit(Context mContext) {
        this.mContext = mContext;
    }

    public void execute(Uri uri) {
        startVideoEditorMakerForDetailView(mContext, uri);
    }

    /**
     * Call the Simple Video Editor App from the Detail View
     *
     * @param context
     */
    private void startVideoEditorMakerForDetailView(Context context, Uri uri) {
        Intent intent = new Intent();
        ArrayList<Uri> selectedVideos = new ArrayList<Uri>();

        // NEW_TASK lets the start succeed when the stored context is not an Activity, such as an
        // application or service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_EDIT);
        intent.setClassName(
                VIDEO_EDITOR_PACKAGE_NAME, VIDEO_EDITOR_SIMPLE_CLASS_NAME);
        selectedVideos.add(uri);
        // The single Uri is wrapped in a one-element list under EXTRA_STREAM, so the editor reads
        // it as a multi-item stream extra.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedVideos);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When the editor is not installed, the call returns quietly and leaves only a debug
            // log line.
            Log.d(TAG, "Activity Not Found !!!");
        }
    }
}
