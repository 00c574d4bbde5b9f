/*
 * Finds which of the three permissions the video player needs are still missing and requests just
 * those; when all are already held, it finishes immediately as granted. The answer comes back
 * through onRequestPermissionsResult. Either way, finishWith stores the outcome both in
 * VideoPlayer360Activity.mPermissionOK and in the result code, then closes without an animation.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.VideoPlayer360Activity;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions the 360 video player needs (reading the video, writing captured
 * frames, the call state that pauses it) and answers the player's request 8989: RESULT_OK when all
 * are granted, else RESULT_CANCELED.
 */
public class PermissionActivityVideoPlayer extends Activity {

    /**
     * Used only to match the system dialog's answer; the player's own request code is separate.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> listPermissionsNeeded = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
            }
        }
        if (listPermissionsNeeded.isEmpty()) {
            finishWith(true);
        } else {
            // Asynchronous: nothing is returned to the player until the system reports back.
            ActivityCompat.requestPermissions(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // An empty result means the request was interrupted, which counts as refused.
            boolean granted = grantResults.length > 0;
            // Any single denial makes the whole result false, e.g. [GRANTED, GRANTED, DENIED].
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            finishWith(granted);
        }
    }

    private void finishWith(boolean granted) {
        Trace.d(Trace.Tag.GL, "PermissionActivityVideoPlayer, granted: " + granted);
        VideoPlayer360Activity.mPermissionOK = granted;
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
        // Follows finish so the screen disappears with no transition back to the player.
        overridePendingTransition(0, 0);
    }
}
