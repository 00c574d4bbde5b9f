/*
 * Builds the custom toast layout for the live-shutter screen. It picks one of three layout
 * resources from the current live-shutter rotation and inflates it into the activity's toast root
 * view.
 */
package com.samsung.android.samsunggear360manager.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.LiveShutter;

public class CustomToastView {
    public static View getLayout(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout;
        // Only the exact values 90 and -90 get rotated layouts; any other rotation, including 0 or
        // 180, falls through to the normal layout.
        if (LiveShutter.getLiveShutterScreenRotation() == 90) {
            layout = inflater.inflate(R.layout.rvf_custom_toast_90, (ViewGroup) activity.findViewById(R.id.rvf_toast_layout_root));
        } else if (LiveShutter.getLiveShutterScreenRotation() == -90) {
            layout = inflater.inflate(R.layout.rvf_custom_toast_m90, (ViewGroup) activity.findViewById(R.id.rvf_toast_layout_root));
        } else {
            layout = inflater.inflate(R.layout.rvf_custom_toast_normal, (ViewGroup) activity.findViewById(R.id.rvf_toast_layout_root));
        }
        return layout;
    }
}
