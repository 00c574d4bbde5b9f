/*
 * Accessory-SDK agent service that finds a peer device, opens one socket connection to it and
 * passes bytes both ways through a client callback. A client binds through LocalBinder and
 * registers an IBTServiceCB. sendScanStartRequest then starts peer discovery, and each discovery
 * response calls onPeerFound, which requests a service connection. onServiceConnectionResponse
 * stores the new socket and reports the device. The send methods write to that one socket, and the
 * socket's inner class forwards received data and connection loss back to the callback. When no
 * callback is set, a failed connection, received data or a lost connection stops the service
 * itself.
 */
package com.samsung.android.samsunggear360manager.app.btm.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.samsung.android.samsunggear360manager.app.btm.Interface.IBTEventListner;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;
import com.samsung.android.sdk.accessorymanager.Sam;

import java.io.IOException;
import java.util.HashMap;

public class BTMProviderService extends SAAgent {
    public static final String TAG = "BTMProviderService";
    /**
     * Result code for a successful connection, as checked in onServiceConnectionResponse.
     */
    public static final int SERVICE_CONNECTION_RESULT_OK = 0;

    /**
     * Created in onCreate, so it is null before that. It is cleared at each scan start and read by
     * sendConnectRequest.
     */
    HashMap<Integer, SAPeerAgent> mDeviceMap = null;
    /**
     * Holds the single active socket. It is replaced when a new connection succeeds and set to
     * null by closeConnection; every send method needs it to be non-null.
     */
    private BTMProviderConnection mConnectionSocket = null;
    private final IBinder mBinder = new LocalBinder();
    private boolean mFindReceive = false;
    /**
     * Set by the bound client. While it is null, connection and receive events cannot be reported,
     * and those handlers call stopSelf.
     */
    private IBTServiceCB mIBTServiceCB;

    // peer id
    public static String lastConnectedPeerID = "";
    /**
     * Static, so it survives across service instances. When true, the next setBTServiceCB clears
     * it and starts a scan at once.
     */
    public static boolean isAlreadyConnected = false;

    public static String getLastConnectedPeerID() {
        return lastConnectedPeerID;
    }

    public static void setLastConnectedPeerID(String mConnectedPeerID) {
        BTMProviderService.lastConnectedPeerID = mConnectedPeerID;
    }

    @Override
    protected void onFindPeerAgentResponse(SAPeerAgent peerAgent, int result) {
        Trace.d(CMConstants.TAG_NAME_BT, "BTMProviderService, onFindPeerAgentResponse()");
        onPeerFound(peerAgent);
    }

    @Override
    protected void onServiceConnectionResponse(SASocket thisConnection, int result) {

        Trace.d(CMConstants.TAG_NAME_SAP, "onServiceConnectionResponse~~~!!! CONNECTED!!! provider and consumer!!!, result = " + result);
        if (result == SERVICE_CONNECTION_RESULT_OK) {
            if (thisConnection != null) {
                // Closes a different earlier socket first, so only one connection stays open.
                if (mConnectionSocket != null && mConnectionSocket != thisConnection) {
                    mConnectionSocket.close();
                }
                // The cast relies on BTMProviderConnection being the socket class given to the
                // super constructor.
                mConnectionSocket = (BTMProviderConnection) thisConnection;
                SAPeerAgent mConnectedPeerAgent = mConnectionSocket.getConnectedPeerAgent();
                Trace.d(CMConstants.TAG_NAME_SAP, "onServiceConnectionResponse~~~!!! CONNECTED!!! provider and consumer!!!, peerAgent = " + mConnectedPeerAgent);
                Trace.d(CMConstants.TAG_NAME_SAP, "onServiceConnectionResponse~~~!!! CONNECTED!!! provider and consumer!!!, mIBTServiceCB = " + mIBTServiceCB);
                if (mIBTServiceCB != null) {
                    // Callback arguments line up as accessory name to devName, peer id to devAddr
                    // and product id to devAuthCode.
                    mIBTServiceCB.cbConnectDevice(mConnectedPeerAgent.getAccessory().getName(),
                                                     mConnectedPeerAgent.getPeerId(),
                                                     mConnectedPeerAgent.getAccessory().getProductId());
                }
            }
        } else if (result != 1029) {
            // result 1029 is silently ignored
            if (mIBTServiceCB != null) {
                Trace.d(CMConstants.TAG_NAME_BT, "BTMProviderService, onServiceConnectionResponse, callback is ok!");
                // Reports the failure code to the client; with no client to tell, the service
                // stops.
                mIBTServiceCB.cbError(result);
            } else {
                Trace.d(CMConstants.TAG_NAME_BT, "BTMProviderService, onServiceConnectionResponse, callback is null! self stop!");
                stopSelf();
            }
        }
    }

    @Override
    protected void onServiceConnectionRequested(SAPeerAgent arg0) {
        Trace.d(CMConstants.TAG_NAME_BT, "BTMProviderService, onServiceConnectionRequested, arg0.getDeviceName() = " + arg0.getAccessory().getName());
        Trace.d(CMConstants.TAG_NAME_BT, "BTMProviderService, onServiceConnectionRequested, arg0.getAppName() = " + arg0.getAppName());
        Trace.d(CMConstants.TAG_NAME_BT, "BTMProviderService, onServiceConnectionRequested, arg0.getProfileVersion() = " + arg0.getProfileVersion());
        // Every incoming request is accepted without checking the peer.
        acceptServiceConnectionRequest(arg0);
    }

    public BTMProviderService() {
        // Registers the service name and the socket class the SDK builds for each connection.
        super("BTMProviderService", BTMProviderConnection.class);
    }

    @Override
    public void onCreate() {
        Trace.d(CMConstants.TAG_NAME_BT, "onCreate");
        Trace.de(" BTMProviderService, onCreate() ");
        super.onCreate();
        Trace.de(" BTMProviderService, onCreate() ");
        mDeviceMap = new HashMap<Integer, SAPeerAgent>();
        Sam mAccessory = new Sam();
        try {
            // If the accessory SDK is not supported on the device, the exception branch stops the
            // service.
            mAccessory.initialize(this);
            mAccessory.isFeatureEnabled(0);

        } catch (SsdkUnsupportedException e) {
            // accessory SDK not supported on this device
            e.printStackTrace();
            stopSelf();
        }
        Trace.de(" BTMProviderService, onCreate() ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Trace.de("  BTMProviderService, onBind() ");
        Trace.d(CMConstants.TAG_NAME_BT, "onBind");
        mFindReceive = false;
        return mBinder;
    }

    public void setBTServiceCB(IBTServiceCB cb) {
        // Storing the callback first matters, because a scan started here will report its
        // connection through it.
        mIBTServiceCB = cb;
        if (isAlreadyConnected) {
            isAlreadyConnected = false;
            sendScanStartRequest();
        }
        Trace.d(CMConstants.TAG_NAME_BT, "setBTServiceCB");
    }

    public void sendScanStartRequest() {
        Trace.d(CMConstants.TAG_NAME_BT, "sendScanStartRequest");
        mFindReceive = true;
        // Clears the map before discovery starts; responses arrive later in
        // onFindPeerAgentResponse.
        mDeviceMap.clear();
        findPeerAgents();
    }

    public void sendScanStopRequest() {
        Trace.d(CMConstants.TAG_NAME_BT, "sendScanStopRequest");
        mFindReceive = false;
    }

    public void sendConnectRequest(int majorDeviceClass, String deviceAddress) {
        Trace.d(CMConstants.TAG_NAME_BT, "sendConnectRequest");
        // The map is keyed by the integer class value. When there is no entry, no connection is
        // attempted.
        SAPeerAgent mTargetPeerAgent = mDeviceMap.get(majorDeviceClass);
        if (mTargetPeerAgent != null) {
            establishConnection(mTargetPeerAgent);
        }
    }

    /**
     * Sends a message on channel 204.
     *
     * @param msg message bytes
     * @return true if the message was sent
     */
    public boolean sendCommand(byte[] msg) {
        // Returns false when there is no socket or send throws IOException. True only means send
        // returned without throwing, not that the peer received the data. sendData, sendForGSIM
        // and sendForMobileLink follow the same pattern on their own channels.
        boolean retVal = false;
        Trace.d(CMConstants.TAG_NAME_BT, "sendCommand");
        if (mConnectionSocket != null) {
            try {
                mConnectionSocket.send(IBTEventListner.SAP_COMMAND_CHANNELID, msg);
                retVal = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return retVal;
    }

    /**
     * Sends a message on channel 222.
     *
     * @param msg message bytes
     * @return true if the message was sent
     */
    public boolean sendData(byte[] msg) {
        boolean retVal = false;
        Trace.d(CMConstants.TAG_NAME_BT, "sendData");

        if (mConnectionSocket != null) {
            try {
                mConnectionSocket.send(IBTEventListner.SAP_DATA_CHANNELID, msg);
                retVal = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return retVal;
    }

    /**
     * Sends a message on channel 230.
     *
     * @param msg message bytes
     * @return true if the message was sent
     */
    public boolean sendForGSIM(byte[] msg) {
        boolean retVal = false;
        Trace.d(CMConstants.TAG_NAME_BT, "sendForGSIM");

        if (mConnectionSocket != null) {
            try {
                mConnectionSocket.send(IBTEventListner.SAP_GSIM_CHANNELID, msg);
                retVal = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return retVal;
    }

    /**
     * Sends a message on channel 132.
     *
     * @param msg message bytes
     * @return true if the message was sent
     */
    public boolean sendForMobileLink(byte[] msg) {
        boolean retVal = false;
        Trace.d(CMConstants.TAG_NAME_BT, "sendForMobileLink");

        if (mConnectionSocket != null) {
            try {
                mConnectionSocket.send(IBTEventListner.SAP_BTML_CHANNELID, msg);
                retVal = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return retVal;
    }

    public void onPeerFound(SAPeerAgent remoteAgent) {

        Trace.d(CMConstants.TAG_NAME_BT, "onPeerFound");
        if (remoteAgent != null) {
            Trace.dd("DeviceName:" + remoteAgent.getAccessory().getName() +
                        ", PeerId:" + remoteAgent.getPeerId() +
                        ",ProduectId:" + remoteAgent.getAccessory().getProductId());
            // The connection is requested before the scan flag is cleared. Its outcome arrives
            // later in onServiceConnectionResponse.
            establishConnection(remoteAgent);
            sendScanStopRequest();
        }
    }

    /**
     * Returns true once a request has been issued, not once it has succeeded.
     */
    public boolean establishConnection(SAPeerAgent mTargetPeerAgent) {
        Trace.d(CMConstants.TAG_NAME_BT, "establishConnection");
        boolean isUsable = false;
        if (mTargetPeerAgent != null) {
            isUsable = true;
            this.requestServiceConnection(mTargetPeerAgent);
        }
        return isUsable;
    }

    public boolean closeConnection() {
        Trace.d(CMConstants.TAG_NAME_BT, "closeConnection");
        boolean isUsable = false;
        if (mConnectionSocket != null) {
            isUsable = true;
            // Setting the socket to null makes every later send return false until a new
            // connection is made.
            mConnectionSocket.close();
            mConnectionSocket = null;
        }
        return isUsable;
    }

    /**
     * Inner class, so it can reach the outer service's callback, stopSelf and closeConnection.
     */
    public class BTMProviderConnection extends SASocket {
        public BTMProviderConnection() {
            super(BTMProviderConnection.class.getName());
            Trace.d(CMConstants.TAG_NAME_BT, "BTMProviderConnection");
        }

        @Override
        public void onError(int channelId, String errorString, int error) {
            // handle error
            Trace.d(CMConstants.TAG_NAME_BT, "onError");
        }

        @Override
        public void onReceive(int channelId, byte[] receiveData) {
            // handle receive data
            Trace.d(CMConstants.TAG_NAME_BT, "onReceive");
            // Forwards the raw channel id and bytes, leaving the client to tell the channels
            // apart.
            if (mIBTServiceCB != null) {
                Trace.d(CMConstants.TAG_NAME_BT, "onReceive");
                Trace.d(CMConstants.TAG_NAME_BT, "BTMProviderService, BTMProviderConnection, onReceive callback is ok!");
                mIBTServiceCB.cbReceive(channelId, receiveData);
            } else {
                Trace.d(CMConstants.TAG_NAME_BT, "onCreate");
                Trace.d(CMConstants.TAG_NAME_BT, "BTMProviderService, BTMProviderConnection, onReceive callback is null! self stop!");
                stopSelf();
            }
        }
        @Override
        public void onServiceConnectionLost(int reason) {
            // handle service connection lost
            Trace.d(CMConstants.TAG_NAME_BT, "onServiceConnectionLost");
            // Tells the client first and then drops the socket, so later sends report failure.
            if (mIBTServiceCB != null) {
                Trace.d(CMConstants.TAG_NAME_BT, "onCreate");
                Trace.d(CMConstants.TAG_NAME_BT, "BTMProviderService, BTMProviderConnection, onServiceConnectionLost callback is ok!");
                mIBTServiceCB.cbServiceDisconnection();
                closeConnection();
            } else {
                Trace.d(CMConstants.TAG_NAME_BT, "BTMProviderService, BTMProviderConnection, onServiceConnectionLost callback is null! self stop!");
                stopSelf();
            }
        }
    }

    /**
     * Client contract that the service and its socket class call back into with discovery,
     * connection, data and error events.
     */
    public interface IBTServiceCB {
        void cbFindDevice(int majorDeviceClass, String devName, String devAddr, String devAuthCode);
        void cbConnectDevice(String devName, String devAddr, String devAuthCode);
        void cbServiceDisconnection();
        void cbReceive(int channelId, byte[] receiveData);
        void cbError(int error);
    }

    /**
     * Returns the running service instance to clients that bind within the same process.
     */
    public class LocalBinder extends Binder {
        public BTMProviderService getService() {
            Trace.d(CMConstants.TAG_NAME_BT, "LocalBinder");
            return BTMProviderService.this;
        }
    }
}
