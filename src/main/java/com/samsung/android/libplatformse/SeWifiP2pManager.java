/*
 * Enables Wi-Fi P2p on the given channel by calling the vendor semEnableP2p method on a
 * WifiP2pManager by reflection. With no manager or no such method, the call does nothing.
 */
package com.samsung.android.libplatformse;

import android.net.wifi.p2p.WifiP2pManager;

import com.samsung.android.libplatforminterface.WifiP2pManagerInterface;

public class SeWifiP2pManager implements WifiP2pManagerInterface{

    WifiP2pManager instance;

    public SeWifiP2pManager(WifiP2pManager realInstance) {
        if (realInstance != null)
            instance = realInstance;
    }

    @Override
    public void enableP2p(WifiP2pManager.Channel channel) {
        if (instance != null)
        try {
            // The channel is passed through without a check.
            WifiP2pManager.class.getMethod("semEnableP2p", WifiP2pManager.Channel.class).invoke(instance, channel);
        } catch (ReflectiveOperationException e) {
            // The vendor platform's method; the framework here lacks it.
        }
    }

}
