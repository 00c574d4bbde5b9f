/*
 * Keeps a single registry of IBTEventListner callbacks, each stored with a channel id in one
 * static list. Registering a listener that is already present does nothing. performReceive hands
 * bytes only to listeners whose channel id matches, while the connection and Wi-Fi perform methods
 * call every listener in registration order. BTMResponse calls the perform methods from its own
 * thread. The remaining methods pass requests on to BTService and CMService: sending bytes, asking
 * for or dropping a Wi-Fi connection, and starting the service.
 */
package com.samsung.android.samsunggear360manager.app.btm.Interface;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsunggear360manager.app.btm.datatype.BTListnerInfo;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.ArrayList;

public class BTEventListnerManager {

    private static BTEventListnerManager instance_BTEventListnerManager = null;

    /**
     * The instance is created lazily under the class lock, so concurrent first calls still get one
     * object; the listener list is static, so it is shared no matter which instance is used.
     */
    public static BTEventListnerManager getInstance() {
        synchronized (BTEventListnerManager.class) {
            if (instance_BTEventListnerManager == null) {
                instance_BTEventListnerManager = new BTEventListnerManager();
            }
        }
        return instance_BTEventListnerManager;
    }

    /**
     * Insertion order here is the order in which listeners are notified by every perform method.
     */
    private static ArrayList<BTListnerInfo> mIBTMInfoList = new ArrayList<BTListnerInfo>();

    private BTEventListnerManager() {
    }

    /**
     * Every registration is dropped, including channel ids, so each listener must call
     * registBTEventListener again to receive anything.
     */
    public void clearBTMListner() {
        mIBTMInfoList.clear();
    }

    /**
     * A duplicate is found with equals on the listener alone, not on the channel id, so
     * registering listener A for 204 and then for 222 leaves A on 204 only.
     */
    public void registBTEventListener(int channelId, IBTEventListner ibtm) {
        Trace.d(CMConstants.TAG_NAME, "BTEventListnerManager, registBTEventListener -> " + ibtm);
        int listner_size = mIBTMInfoList.size();
        for (int i = 0; i < listner_size; i++) {
            Trace.d(CMConstants.TAG_NAME, "BTEventListnerManager, registBTEventListener -> mIBTMInfoList.get("+i+").getIBTM() = " + mIBTMInfoList.get(i).getIBTM());
            if (ibtm.equals(mIBTMInfoList.get(i).getIBTM())) {
                Trace.d(CMConstants.TAG_NAME, "BTEventListnerManager, registBTEventListener, already added.");
                return;
            }
        }
        Trace.d(CMConstants.TAG_NAME, "BTEventListnerManager, registBTEventListener, add done.");
        BTListnerInfo ibtm_info = new BTListnerInfo(channelId, ibtm);
        mIBTMInfoList.add(ibtm_info);
    }

    /**
     * The channel id plays no part in the match; since registration refuses duplicates, at most
     * one entry can match, and an unknown listener only produces a log line.
     */
    public void unregistBTEventListener(IBTEventListner ibtm) {
        Trace.d(CMConstants.TAG_NAME, "BTEventListnerManager, unregistBTEventListener -> " + ibtm);

        int listner_size = mIBTMInfoList.size();
        for (int i = 0; i < listner_size; i++) {
            Trace.d(CMConstants.TAG_NAME, "BTEventListnerManager, unregistBTEventListener -> mIBTMInfoList.get("+i+").getIBTM() = " + mIBTMInfoList.get(i).getIBTM());            if (ibtm.equals(mIBTMInfoList.get(i).getIBTM())) {
                // Returning right after the removal keeps the loop from using the stale size
                // against a list that is now one shorter.
                mIBTMInfoList.remove(i);
                Trace.d(CMConstants.TAG_NAME, "BTEventListnerManager, unregistBTEventListener, remove done.");
                return;
            }
        }
        Trace.d(CMConstants.TAG_NAME, "BTEventListnerManager, unregistBTEventListener, There is no item to be removed");
    }

    /**
     * With entries (204, A) and (222, B), performReceive(222, bytes) calls only B.onReceive, and
     * every matching listener gets the same array reference.
     */
    public void performReceive(int channelId, byte[] data) {
        int listenerSize = mIBTMInfoList.size();
        Trace.d(CMConstants.TAG_NAME, "BTEventListnerManager, performReceive, listenerSize = " + listenerSize);

        // size() is read on each pass, so a listener added during a callback is still reached in
        // this pass.
        for (int n = 0; n < mIBTMInfoList.size(); n++) {
            int channel_Id = mIBTMInfoList.get(n).getChannelId();
            IBTEventListner listener = mIBTMInfoList.get(n).getIBTM();
            if (channelId == channel_Id) {
                listener.onReceive(data);
            }
        }
    }

    public void performServiceDisconnected() {
        int listenerSize = mIBTMInfoList.size();
        Trace.d(CMConstants.TAG_NAME, "BTEventListnerManager, performServiceDisconnected, listenerSize = " + listenerSize);
        for (int n = 0; n < mIBTMInfoList.size(); n++) {
            IBTEventListner listener = mIBTMInfoList.get(n).getIBTM();
            listener.onServiceDisconnected();
        }
    }

    public void performServiceConnected() {
        int listenerSize = mIBTMInfoList.size();
        Trace.d(CMConstants.TAG_NAME, "BTEventListnerManager, performServiceDisconnected, listenerSize = " + listenerSize);
        for (int n = 0; n < mIBTMInfoList.size(); n++) {
            IBTEventListner listener = mIBTMInfoList.get(n).getIBTM();
            listener.onServiceConnected();
        }
    }

    public void performWifiConnected(boolean isWifiDirect, String cameraaddress, String phoneaddress) {
        int listenerSize = mIBTMInfoList.size();
        Trace.d(CMConstants.TAG_NAME, "BTEventListnerManager, performWifiConnected, listenerSize = " + listenerSize);
        for (int n = 0; n < mIBTMInfoList.size(); n++) {
            IBTEventListner listener = mIBTMInfoList.get(n).getIBTM();
            listener.onWifiConnected(isWifiDirect, cameraaddress, phoneaddress);
        }
    }

    public void performWifiDisconnected() {
        int listenerSize = mIBTMInfoList.size();
        Trace.d(CMConstants.TAG_NAME, "BTEventListnerManager, performWifiDisconnected, listenerSize = " + listenerSize);
        for (int n = 0; n < mIBTMInfoList.size(); n++) {
            IBTEventListner listener = mIBTMInfoList.get(n).getIBTM();
            listener.onWifiDisconnected();
        }
    }

    /**
     * The command is sent only when a BTService instance exists; the Wi-Fi-only flag is set first,
     * so CMService sees it when the camera answers, and with no service the flag stays unchanged.
     */
    public void requestWifiConnection() {
        if (BTService.getInstance() != null) {
            Trace.d(CMConstants.TAG_NAME, "BTEventListnerManager, requestWifiConnection~~~, WIFI CONNECTED? => " + CMService.IS_WIFI_CONNECTED);
            CMService.mOnlyWifiConnectionSupported = true;
            BTService.getInstance().sendCommandJson("cmd-req", "execute", "autoshare");
        }
    }

    /**
     * Clears the Wi-Fi-only flag before cancelling, and calls CMService.getInstance() directly.
     */
    public void requestWifiDisconnection() {
        CMService.mOnlyWifiConnectionSupported = false;
        CMService.getInstance().connectCanceled();
    }

    /**
     * Returns false when BTService has no instance; otherwise it returns whatever BTService.send
     * reports for that channel.
     */
    public boolean send(int channelId, byte[] data) {
        boolean success = false;
        if (BTService.getInstance() != null) {
            success = BTService.getInstance().send(channelId, data);
        }
        return success;
    }

    /**
     * Uses an explicit intent for BTService; until an instance exists, requestWifiConnection does
     * nothing and send returns false.
     */
    public void BTServiceStart(Context context) {
        Intent intent = new Intent(context, BTService.class);
        context.startService(intent);
    }
}
