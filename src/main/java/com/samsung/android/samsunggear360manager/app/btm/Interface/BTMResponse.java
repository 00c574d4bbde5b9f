/*
 * Carries one Bluetooth event to the listener manager on a separate thread. When started, a
 * connected event with null data becomes a service-connected notice, a connected event with data
 * becomes a channel delivery, and a disconnected event becomes a service-disconnected notice.
 */
package com.samsung.android.samsunggear360manager.app.btm.Interface;

import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.util.Trace;

public class BTMResponse extends Thread {
    private boolean mConnected;
    private byte[] mData;
    private int mChannelId;

    public BTMResponse(int channelId, byte[] data, boolean connected) {
        Trace.d(CMConstants.TAG_NAME, "BTMResponse, construct.");
        mChannelId = channelId;
        mData = data;
        mConnected = connected;
    }

    @Override
    public void run() {
        // Null data is what marks a pure connection event, so a connected event with an empty
        // array still goes to performReceive.
        if (mConnected) {
            if (mData == null) {
                BTEventListnerManager.getInstance().performServiceConnected();
            } else {
                BTEventListnerManager.getInstance().performReceive(mChannelId, mData);
            }
        } else {
            BTEventListnerManager.getInstance().performServiceDisconnected();
        }
    }

}
