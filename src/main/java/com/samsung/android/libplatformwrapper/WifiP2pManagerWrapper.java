/*
 * Picks a platform-specific Wi-Fi P2P implementation once, at creation, and forwards calls to it;
 * create checks the device type through Platformutils and wraps the system WifiP2pManager in one
 * of two adapters.
 */
package com.samsung.android.libplatformwrapper;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pManager;

import com.samsung.android.libplatforminterface.WifiP2pManagerInterface;
import com.samsung.android.libplatformsdl.SdlWifiP2pManager;
import com.samsung.android.libplatformse.SeWifiP2pManager;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

public class WifiP2pManagerWrapper {
    private WifiP2pManagerInterface instance;

    public WifiP2pManagerWrapper(WifiP2pManagerInterface params) {
        this.instance = params;
    }

    public static WifiP2pManagerWrapper create(Context context, WifiP2pManager mTheOriginFactoryObject) {
        // Devices for which isSemDevice is true get the Se adapter, all others the Sdl adapter.
        if(Platformutils.isSemDevice(context)) {
            return new WifiP2pManagerWrapper(new SeWifiP2pManager(mTheOriginFactoryObject) );
        } else {
            return new WifiP2pManagerWrapper(new SdlWifiP2pManager(mTheOriginFactoryObject) );
        }
    }

    public void enableP2p(WifiP2pManager.Channel channel) {
        this.instance.enableP2p(channel);
    }
}
