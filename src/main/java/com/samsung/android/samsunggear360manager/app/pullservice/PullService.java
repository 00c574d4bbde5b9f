package com.samsung.android.samsunggear360manager.app.pullservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.samsung.android.samsunggear360manager.app.BaseActivity;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.DeviceController;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.util.ImageLoader;
import com.samsung.android.samsunggear360manager.util.Trace;

/**
 * Base of the screens that drive the camera over UPnP (the remote viewfinder): it holds the
 * control point and the camera's controller, hears the camera come (onAlive) and go
 * (closeServiceNetworkDisconnect), and lets go of the camera when the screen closes.
 */
public abstract class PullService extends BaseActivity {
    private Trace.Tag TAG = Trace.Tag.RVF;

    protected UPNPController upnpController;
    protected DeviceController mDeviceController;
    /**
     * The SSID of the camera's network this screen was opened on.
     */
    protected String connectedSsid;

    private Handler mDeviceNotifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Trace.d(TAG, "device notify : " + msg.what);
            switch (msg.what) {
                case Const.MsgID.CONNECTOR_ON_ALIVE:
                    onAlive();
                    break;
                case Const.MsgID.CONNECTOR_ON_BYEBYE:
                    closeServiceNetworkDisconnect();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        upnpController = UPNPController.getInstance();
        mDeviceController = upnpController.getDeviceController();
        connectedSsid = CMInfo.getInstance().getConnectedSSID();
        upnpController.setDeviceNotifyEventHandler(mDeviceNotifyHandler);
    }

    public String getConnectedSSID() {
        return connectedSsid;
    }

    /**
     * Stops hearing the camera and disconnects from it; a second call does nothing.
     */
    protected void onUnsubscribe() {
        if (upnpController != null && upnpController.getDeviceNotifyEventHandler() != null) {
            upnpController.setDeviceNotifyEventHandler(null);
            upnpController.disconnect();
        } else {
            Trace.d(TAG, "already calling the onUnsubscribe!!!");
        }
    }

    /**
     * The network to the camera is lost: the screen closes as for the camera's byebye.
     */
    protected void onCloseNetworkDisconnect() {
        onUnsubscribe();
        closeServiceNetworkDisconnect();
    }

    /**
     * A file saved again under the same path must not show its old cached thumbnail.
     */
    protected void CheckDirtyCache(String path) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader != null) {
            imageLoader.removeCache(path);
        }
    }

    public abstract void closeService();

    public abstract void closeServiceNetworkDisconnect();

    public abstract void onAlive();
}
