/*
 * Binds one process-wide manager to the accessory file transfer service and turns send, accept,
 * cancel and cancel-all requests into JSON commands sent over its ISAFTManager binder.
 * getManagerInstance binds the service and blocks until the connection callback wraps the binder
 * in FTServiceConnectionProxy and starts a handler thread. The instance methods then build an
 * FTJson command, send it through the proxy and read the Bundle that comes back. Static lists
 * track which agents use the binding, so the service is unbound only when the last one stops. When
 * the connection drops, every pending transaction is reported to its agent's callback as ended.
 */
package com.samsung.android.sdk.accessoryfiletransfer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.accessory.safiletransfer.core.ISAFTManager;
import com.samsung.accessory.safiletransfer.datamodel.CancelAllRequest;
import com.samsung.accessory.safiletransfer.datamodel.CancelFileRequest;
import com.samsung.accessory.safiletransfer.datamodel.FTJson;
import com.samsung.accessory.safiletransfer.datamodel.ReceiveFileJson;
import com.samsung.accessory.safiletransfer.datamodel.ReceiveFileJsonV2;
import com.samsung.accessory.safiletransfer.datamodel.SendFileRequest;
import com.samsung.accessory.safiletransfer.datamodel.SendFileRequestV2;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAException;
import com.samsung.android.sdk.accessory.SAPeerAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;

public class SAFileTransferManager {
    /**
     * The six codes match the command types passed to FTJson: 1 plain send, 4 URI send, 2 plain
     * accept, 5 URI accept, 3 single cancel, 6 cancel all.
     */
    public static final int FILE_TRANSFER_ACCEPT = 2;
    public static final int FILE_TRANSFER_ACCEPT_URI = 5;
    public static final int FILE_TRANSFER_START = 1;
    public static final int FILE_TRANSFER_START_URI = 4;
    public static final int FILE_TRANSFER_STOP = 3;
    public static final int FILE_TRANSFER_STOP_ALL = 6;
    /**
     * Same value as the 10000 ms wait that getManagerInstance uses.
     */
    private static final int FT_SERVICE_BIND_TIMEOUT = 10000;
    public static final String JSON_UPDATE_MSG = "CallBackJson";
    private static final String TAG = "FileTransferProfileJAR/SAFileTransferManager";
    /**
     * Created by getManagerInstance; the connection callback synchronizes and notifies on this
     * object, so it also serves as the lock for the bind wait.
     */
    private static SAFileTransferManager mOnlyInstance;
    /**
     * Class names of agents that use the binding; stopFileTransferService unbinds only once this
     * list is empty.
     */
    private static List<String> mCallingAgentNames = new CopyOnWriteArrayList<>();
    /**
     * Keyed by agent class name; the disconnect handler walks it to fail each pending transaction.
     */
    private static ConcurrentHashMap<String, CallingAgentInfo> mCallingAgentInfos = new ConcurrentHashMap<>();
    /**
     * Set by the connection callback and read by getManagerInstance after its wait, to tell a real
     * connection from a timeout.
     */
    private static boolean mIsBound = false;
    private Context mContext;
    private FTServiceConnectionProxy mServiceConnectionProxy;
    private UpdateHandler mUpdater;
    /**
     * Holds the last built command; every command method overwrites it before sending.
     */
    private FTJson req;

    private static class UpdateHandler extends Handler {
        public UpdateHandler(Looper looper) {
            super(looper);
        }
    }

    ServiceConnection mFTServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName comName, IBinder boundService) {
            // A null binder leaves the proxy unset and skips the notify, so a waiting
            // getManagerInstance runs out its timeout.
            if (boundService != null) {
                Log.i(SAFileTransferManager.TAG, "inside onServiceConnected mFTServiceConn");
                ISAFTManager mFTService = ISAFTManager.Stub.asInterface(boundService);
                SAFileTransferManager.this.mServiceConnectionProxy = new FTServiceConnectionProxy(SAFileTransferManager.this.mContext, SAFileTransferManager.this.mContext.getPackageName(), mFTService);
                // A new handler thread is started on each connection; its looper is quit on
                // disconnect or in stopFileTransferService.
                HandlerThread ht = new HandlerThread("FileUpdateReceiverThread");
                ht.start();
                if (ht.getLooper() != null) {
                    SAFileTransferManager.this.mUpdater = new UpdateHandler(ht.getLooper());
                }
                // Setting mIsBound and notifying under the same monitor that getManagerInstance
                // waits on wakes it before the timeout.
                synchronized (SAFileTransferManager.mOnlyInstance) {
                    SAFileTransferManager.mIsBound = true;
                    SAFileTransferManager.mOnlyInstance.notifyAll();
                    Log.i(SAFileTransferManager.TAG, "onFTServiceConnected: Just notified");
                }
                return;
            }
            Log.e(SAFileTransferManager.TAG, "onFTServiceConnected: service not created");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(SAFileTransferManager.TAG, "File Transfer service disconnect received");
            // The proxy is cleared, so later commands skip sendCommand and getManagerInstance
            // builds and binds a new instance on its next call.
            if (SAFileTransferManager.mOnlyInstance != null) {
                SAFileTransferManager.mOnlyInstance.mServiceConnectionProxy = null;
            }
            SAFileTransferManager.mIsBound = false;
            if (SAFileTransferManager.this.mUpdater != null) {
                SAFileTransferManager.this.mUpdater.getLooper().quit();
                SAFileTransferManager.this.mUpdater = null;
            }
            // Report every pending transaction as failed since the service is gone
            for (Map.Entry<String, CallingAgentInfo> entry : SAFileTransferManager.mCallingAgentInfos.entrySet()) {
                CallingAgentInfo tempInfo = entry.getValue();
                if (tempInfo.getTransactionsMap() != null && !tempInfo.getTransactionsMap().isEmpty()) {
                    // Values are copied into a separate list first, so the callbacks run over a
                    // snapshot and not over the live map.
                    List<CallingAgentInfo.TransactionDetails> transactionList = new ArrayList<>();
                    for (Map.Entry<Integer, CallingAgentInfo.TransactionDetails> txEntry : tempInfo.getTransactionsMap().entrySet()) {
                        transactionList.add(txEntry.getValue());
                    }
                    for (CallingAgentInfo.TransactionDetails temp : transactionList) {
                        // Each pending transaction is reported through its agent's local callback
                        // with code 2048, the same code the bind timeout uses.
                        entry.getValue().getLocalCallback().onTransferCompleted(temp.mTransactionId, temp.mFilePath, 2048);
                    }
                    transactionList.clear();
                }
            }
        }
    };

    /**
     * Keeps the service binder together with the context and package name it was bound for; a null
     * proxy means there is no live connection.
     */
    private static class FTServiceConnectionProxy {
        private String mPackageName;
        private Context mContext;
        private ISAFTManager mService;

        FTServiceConnectionProxy(Context context, String agentName, ISAFTManager service) {
            this.mPackageName = agentName;
            this.mContext = context;
            this.mService = service;
        }

        String getPackageName() {
            return this.mPackageName;
        }

        ISAFTManager getService() {
            return this.mService;
        }

        Context getContext() {
            return this.mContext;
        }
    }

    /**
     * Synchronized on the class, so only one caller can create and bind at a time. A null agent is
     * rejected before any binding.
     */
    static synchronized SAFileTransferManager getManagerInstance(SAAgent callingAgent) throws IllegalAccessException, SAException {
        if (callingAgent == null) {
            throw new IllegalAccessException("Your calling agent was cleared from record. Please re-register your service.");
        }
        // A new instance is built both on first use and after the proxy was cleared by a
        // disconnect or stop.
        if (mOnlyInstance == null || mOnlyInstance.mServiceConnectionProxy == null) {
            mOnlyInstance = new SAFileTransferManager();
            mOnlyInstance.mContext = callingAgent.getApplicationContext();
            // Holding the instance monitor across bindService means the callback's notify cannot
            // fire before wait starts, because wait releases the monitor.
            synchronized (mOnlyInstance) {
                Intent intent = new Intent(SAft.FILE_TRANSFER_SERVICE_INTENT);
                SAft saft = new SAft();
                intent.setPackage(saft.getFileTransferPackageName(mOnlyInstance.mContext));
                // The flag value 1 is Context.BIND_AUTO_CREATE. If bindService returns false, no
                // exception is thrown and the instance is returned with no proxy.
                if (mOnlyInstance.mContext.bindService(intent, mOnlyInstance.mFTServiceConn, 1)) {
                    try {
                        Log.i(TAG, "SAFTAdapter: About start waiting");
                        // Wait for onServiceConnected to notify this instance
                        for (int i = 0; i < 1; i++) {
                            // Wakes on notify or after 10 s. An interrupt only prints its trace
                            // and falls through to the bound check.
                            mOnlyInstance.wait(10000L);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // On timeout the pending binding is withdrawn before throwing, so a late
                    // connection callback does not arrive.
                    if (!mIsBound) {
                        mOnlyInstance.mContext.unbindService(mOnlyInstance.mFTServiceConn);
                        throw new SAException(2048, "Timed out trying to bind to FT Service!");
                    }
                    Log.i(TAG, "getDefaultAdapter: Woken up , FTService Connected");
                } else {
                    Log.e(TAG, "getDefaultAdapter: FTService Connection Failed");
                }
            }
        }
        Log.d(TAG, new StringBuilder(String.valueOf(callingAgent.getClass().getName())).append(" is using FTService").toString());
        return mOnlyInstance;
    }

    /**
     * Returns the service's transaction id, or -1 if the agent has no stored key, the service
     * refuses the send, or the callback cannot be registered. For example, a Bundle with STATUS
     * true and ID 7 returns 7 only if registration for 7 succeeds.
     */
    int sendFile(SAAgent callingAgent, SAFileTransfer.IFileTransferCallback eventListener, SAPeerAgent remotePeerAgent, String contentURI, String localSrc) {
        Bundle bundle = null;
        // The agent's key is looked up by its class name in the "AccessoryPreferences"
        // preferences; a missing entry means the agent was never registered there.
        SharedPreferences prefs = callingAgent.getApplicationContext().getSharedPreferences("AccessoryPreferences", 0);
        String localKey = prefs.getString(callingAgent.getClass().getName(), null);
        int txId;
        if (localKey == null) {
            Log.e(TAG, "Your service was not found. Please re-register");
            txId = -1;
        } else {
            // A content URI selects command 4, which also carries the file's length and name.
            // File.length() gives 0 for a missing path.
            if (contentURI != null) {
                File tempFile = new File(localSrc);
                SendFileRequestV2 reqData = new SendFileRequestV2(localSrc, "", remotePeerAgent.getPeerId(), localKey, remotePeerAgent.getAccessoryId(), tempFile.length(), tempFile.getName(), contentURI, callingAgent.getPackageName(), callingAgent.getClass().getName());
                try {
                    this.req = new FTJson(4, reqData.toJson());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                SendFileRequest reqData = new SendFileRequest(localSrc, "", remotePeerAgent.getPeerId(), localKey, remotePeerAgent.getAccessoryId(), callingAgent.getPackageName(), callingAgent.getClass().getName());
                try {
                    this.req = new FTJson(1, reqData.toJson());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (this.mServiceConnectionProxy != null) {
                    bundle = this.mServiceConnectionProxy.getService().sendCommand(this.req.toJson().toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            boolean status = false;
            // With no Bundle, as when there is no proxy or the remote call fails, status stays
            // false and the result becomes -1.
            txId = 0;
            if (bundle != null) {
                status = bundle.getBoolean("STATUS");
                txId = bundle.getInt("ID");
            }
            // The callback is registered only after the service accepts the send, under the id
            // that the service returned.
            if (status && registerFileTransferCallbackReceiver(eventListener, txId)) {
                Log.d(TAG, "File Pushed and Callback registered");
            } else {
                txId = -1;
            }
        }
        return txId;
    }

    /**
     * isAccept chooses between accepting and rejecting transaction uTransId. The callback is
     * registered only when accepting, so that events for this id can reach the listener.
     */
    void receiveFile(SAFileTransfer.IFileTransferCallback eventListener, int uTransId, String filePath, String contentUri, boolean isAccept) {
        try {
            // If registration fails, the listener gets onTransferCompleted with code 3 and the
            // method returns without sending any command to the service.
            if (isAccept && !registerFileTransferCallbackReceiver(eventListener, uTransId)) {
                Log.d(TAG, "Could not register file event callback. Declining transfer.");
                eventListener.onTransferCompleted(uTransId, filePath, 3);
                return;
            }
            try {
                // As in sendFile, a content URI selects the URI variant of the command, type 5,
                // and otherwise type 2 is used.
                if (contentUri != null) {
                    ReceiveFileJsonV2 reqData = new ReceiveFileJsonV2(uTransId, filePath, contentUri, isAccept);
                    this.req = new FTJson(5, reqData.toJSON());
                } else {
                    ReceiveFileJson reqData2 = new ReceiveFileJson(uTransId, filePath, isAccept);
                    this.req = new FTJson(2, reqData2.toJSON());
                }
                Bundle receiveStatus = null;
                if (this.mServiceConnectionProxy != null) {
                    receiveStatus = this.mServiceConnectionProxy.getService().sendCommand(this.req.toJson().toString());
                }
                if (receiveStatus != null) {
                    // The service's receiveStatus is only logged; callers get no result from this
                    // method.
                    int rStatus = receiveStatus.getInt("receiveStatus");
                    Log.i(TAG, "receiveStatus:" + rStatus);
                } else {
                    Log.i(TAG, "File Transfer Daemon could not queue request");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (RemoteException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Sends command 3 for the given id without waiting for a result; a missing proxy or a failure
     * is only logged or printed.
     */
    void cancelFile(int uTransId) {
        try {
            CancelFileRequest reqData = new CancelFileRequest(uTransId);
            try {
                this.req = new FTJson(3, reqData.toJSON());
                if (this.mServiceConnectionProxy != null) {
                    this.mServiceConnectionProxy.getService().sendCommand(this.req.toJson().toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (RemoteException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns the service's receiveStatus for cancelling every transaction with peerID. It returns
     * 1 when there is no reply, no proxy, a JSON error or a remote exception.
     */
    int cancelAllTransactions(String peerID) {
        try {
            CancelAllRequest reqData = new CancelAllRequest(peerID);
            Bundle cancelAllStatus = null;
            try {
                this.req = new FTJson(6, reqData.toJSON());
                if (this.mServiceConnectionProxy != null) {
                    cancelAllStatus = this.mServiceConnectionProxy.getService().sendCommand(this.req.toJson().toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (cancelAllStatus != null) {
                return cancelAllStatus.getInt("receiveStatus");
            }
            Log.i(TAG, "File Transfer Daemon could not queue request");
            return 1;
        } catch (RemoteException e2) {
            e2.printStackTrace();
            return 1;
        }
    }

    /**
     * Returns false for a null listener, no proxy or a remote failure. Otherwise it returns what
     * the service replies when the listener is registered for uTransId, wrapped with the handler
     * made at connection time.
     */
    boolean registerFileTransferCallbackReceiver(SAFileTransfer.IFileTransferCallback eventListener, int uTransId) {
        boolean ok = false;
        if (eventListener != null) {
            try {
                if (this.mServiceConnectionProxy != null) {
                    // mUpdater can be null if the handler thread gave no looper; it is passed
                    // along as is.
                    ok = this.mServiceConnectionProxy.getService().registerCallbackFacilitator(uTransId, new SAFileTransferCallbackReceiver(this.mUpdater, eventListener));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ok;
    }

    /**
     * Looks up the info stored by the two-argument register under the agent's class name.
     */
    static CallingAgentInfo getCallingAgentInfo(String callerID) {
        return mCallingAgentInfos.get(callerID);
    }

    /**
     * Adds the agent's class name only once, and returns false if it was already present.
     */
    static boolean register(SAAgent calling) {
        if (mCallingAgentNames.contains(calling.getClass().getName())) {
            return false;
        }
        mCallingAgentNames.add(calling.getClass().getName());
        return true;
    }

    /**
     * Puts or replaces the agent's info under its class name; this is separate from the name list
     * kept by the one-argument register.
     */
    static void register(SAAgent calling, CallingAgentInfo info) {
        mCallingAgentInfos.put(calling.getClass().getName(), info);
    }

    /**
     * Removes one user from the binding. Unbinding, clearing the proxy and stopping the handler
     * thread happen only when no registered names remain.
     */
    static void stopFileTransferService(String agentPackingName) {
        if (mOnlyInstance != null) {
            // Removes the list entry equal to the given string; register stores agent class names.
            mCallingAgentNames.remove(agentPackingName);
            if (mCallingAgentNames.isEmpty()) {
                mOnlyInstance.mContext.unbindService(mOnlyInstance.mFTServiceConn);
                mOnlyInstance.mServiceConnectionProxy = null;
                mIsBound = false;
                if (mOnlyInstance.mUpdater != null) {
                    mOnlyInstance.mUpdater.getLooper().quit();
                    mOnlyInstance.mUpdater = null;
                }
                Log.d(TAG, "File transfer service disconnected");
                return;
            }
            Log.e(TAG, "Other services are still using this FT binding");
            return;
        }
        Log.e(TAG, "FT already unbound for this package. Please check whether the calling agent was registered");
    }

    /**
     * Reflects the last connect, disconnect, timeout or stop, and not a check against the service
     * itself.
     */
    static boolean isFTBound() {
        return mIsBound;
    }
}
