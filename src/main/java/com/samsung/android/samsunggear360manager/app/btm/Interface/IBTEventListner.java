/*
 * Callback contract driven by BTEventListnerManager; a listener registers with one of these
 * channel ids and gets data for that id only, while connection and Wi-Fi events reach every
 * listener.
 */
package com.samsung.android.samsunggear360manager.app.btm.Interface;

public interface IBTEventListner {

    static final int SAP_COMMAND_CHANNELID = 204;
    static final int SAP_DATA_CHANNELID = 222;
    static final int SAP_GSIM_CHANNELID = 230;
    static final int SAP_BTML_CHANNELID = 132;

    void onReceive( byte[] data);
    void onServiceDisconnected();
    void onServiceConnected();
    void onWifiConnected(boolean isWifiDirect, String cameraaddress, String phoneaddress);
    void onWifiDisconnected();
}
