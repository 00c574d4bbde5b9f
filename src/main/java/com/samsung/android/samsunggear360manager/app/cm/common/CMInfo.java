/*
 * Holds connection details as plain fields in one lazily created instance that every caller
 * shares; the fields have no locking of their own. Strings start as "" except the target SSID and
 * password, which stay null until set. The description URL is not stored here but is read from
 * ReceivedWifiApInfo on each call.
 */
package com.samsung.android.samsunggear360manager.app.cm.common;

import android.net.wifi.p2p.WifiP2pDevice;

import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWifiApInfo;

import java.util.List;

/**
 * The process-wide record of the current connection: the camera's and the phone's addresses, the
 * network names, the peers found, how the app was launched and the app's version.
 */
public class CMInfo {

    private static CMInfo mInstance = null;

    private String mConnectedCameraIP = "";
    private String mConnectedSSID = "";
    private String mPhoneIP = "";
    private String mPhoneWifiMacAddress = "";
    /**
     * null means no target network has been set yet.
     */
    private String mTargetSSID = null;
    private String mTargetPassword = null;
    private String mBTDeviceName = "";
    private String mNFCSSID = "";
    private boolean mIsNFCLaunch = false;
    private List<WifiP2pDevice> mPeerList = null;
    private String mVersionInfo = "";

    private CMInfo() {
    }

    /**
     * Synchronized so that two threads calling it first at the same time cannot each create an
     * instance.
     */
    public static synchronized CMInfo getInstance() {
        if (mInstance == null) {
            mInstance = new CMInfo();
        }
        return mInstance;
    }

    public String getConnectedCameraIP() {
        return mConnectedCameraIP;
    }

    public void setConnectedCameraIP(String ip) {
        mConnectedCameraIP = ip;
    }

    /** Never null: empty while nothing is connected. */
    public String getConnectedSSID() {
        return mConnectedSSID;
    }

    public void setConnectedSSID(String ssid) {
        // A null SSID is stored as "", so after setConnectedSSID(null) getConnectedSSID() returns
        // "".
        mConnectedSSID = ssid == null ? "" : ssid;
    }

    /** The camera's UPnP device-description URL, as the camera sent it over Bluetooth. */
    public String getDescriptionURL() {
        return ReceivedWifiApInfo.getInstance().getDeviceDescriptionURL();
    }

    public boolean getIsNFCLaunchFlag() {
        return mIsNFCLaunch;
    }

    /**
     * The flag and the SSID are always set together; nfcSSID is kept as given, null included.
     */
    public void setIsNFCLaunch(boolean flag, String nfcSSID) {
        mIsNFCLaunch = flag;
        mNFCSSID = nfcSSID;
    }

    public String getPhoneIP() {
        return mPhoneIP;
    }

    public void setPhoneIP(String ip) {
        mPhoneIP = ip;
    }

    public void setPhoneWifiMacAddress(String mac) {
        mPhoneWifiMacAddress = mac;
    }

    public String getTargetSSID() {
        return mTargetSSID;
    }

    public void setTargetSSID(String ssid) {
        mTargetSSID = ssid;
    }

    /**
     * Returns null until setTargetPassword has been called.
     */
    public String getTargetPassword() {
        return mTargetPassword;
    }

    public void setTargetPassword(String password) {
        mTargetPassword = password;
    }

    public void setBTDeviceName(String name) {
        mBTDeviceName = name;
    }

    public void setPeerList(List<WifiP2pDevice> peers) {
        mPeerList = peers;
    }

    public String GetVersionInfo() {
        return mVersionInfo;
    }

    public void SetVersionInfo(String versionName) {
        mVersionInfo = versionName;
    }
}
