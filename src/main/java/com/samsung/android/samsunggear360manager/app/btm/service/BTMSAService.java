/*
 * Runs an Android service that creates a SamAccessoryManager on a background HandlerThread and
 * forwards its accessory connect, disconnect and error events to one registered
 * ISamAccessoryManagerCB. Clients bind through LocalBinder, get the service instance, register a
 * callback with setCB, then drive connect, disconnect, getConnectedDevice and release.
 * mSamAccessoryManager is shared state that stays null until the SA_INIT message is handled on
 * SAThread or startAccessoryManager succeeds. onDestroy releases the manager and stops the thread.
 */
package com.samsung.android.samsunggear360manager.app.btm.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.util.Debug;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessorymanager.SamAccessoryManager;
import com.samsung.android.sdk.accessorymanager.SamDevice;

import java.io.IOException;
import java.util.List;

public class BTMSAService extends Service {

    private Context mContext;

    /**
     * Broadcast action that mReceiver matches to start the accessory manager.
     */
    private final String START_SAM = "com.samsung.android.samsunggear360manager.START_SAM";
    /**
     * Message code that SAHandler handles by creating the manager.
     */
    private final int SA_INIT = 1;

    /**
     * Stays null if SamAccessoryManager.getInstance throws SsdkUnsupportedException.
     */
    SamAccessoryManager mSamAccessoryManager = null;
    SamAccessoryManager.AccessoryEventListener mAccessoryEventListener = null;

    private HandlerThread mSAThread = null;

    private final IBinder mBinder = new LocalBinder();

    /**
     * Holds a single callback, and setCB replaces any earlier one; while it is null,
     * SAEventListener drops events.
     */
    private ISamAccessoryManagerCB mAccessoryManagerCB = null;

    public interface ISamAccessoryManagerCB {
        public void cbAccessoryConnected(SamDevice acc);

        public void cbAccessoryDisconnected(SamDevice acc, int error);

        public void cbError(SamDevice acc, int error);
    }

    /**
     * This class is used to bind the service.
     */
    public class LocalBinder extends Binder {
        /**
         * Returns the outer service so clients bound in the same process call its methods
         * directly.
         */
        BTMSAService getService() {
            return BTMSAService.this;
        }
    }

    public void setCB(ISamAccessoryManagerCB cb) {
        mAccessoryManagerCB = cb;
    }

    public class SAEventListener implements SamAccessoryManager.AccessoryEventListener {
        @Override
        public void onAccessoryConnected(SamDevice acc) {
            Trace.de();

            // Events that arrive before setCB is called are discarded, not queued.
            if (mAccessoryManagerCB != null) {
                mAccessoryManagerCB.cbAccessoryConnected(acc);
            }
        }

        @Override
        public void onAccessoryDisconnected(SamDevice acc, int reason) {
            Trace.de();
            if (mAccessoryManagerCB != null) {
                mAccessoryManagerCB.cbAccessoryDisconnected(acc, reason);
            }
        }

        @Override
        public void onError(SamDevice acc, int reason) {
            Trace.de("reasone:" + reason);
            if (mAccessoryManagerCB != null) {
                mAccessoryManagerCB.cbError(acc, reason);
            }
        }

        /**
         * Account login and logout events are received but not forwarded to the callback.
         */
        @Override
        public void onAccountLoggedIn(SamDevice acc) {

        }

        @Override
        public void onAccountLoggedOut(SamDevice acc) {

        }
    }

    public void startAccessoryManager() {
        Trace.de("AccessoryManager  start!!!");

        Trace.de("AccessoryManager  start!!!");

        // Each call builds a fresh listener and overwrites mSamAccessoryManager with whatever
        // getInstance returns.
        mAccessoryEventListener = new BTMSAService.SAEventListener();
        try {
            mSamAccessoryManager = SamAccessoryManager.getInstance(
                    mContext, mAccessoryEventListener
            );
        } catch (SsdkUnsupportedException e) {
        }
    }

    public void connect(String mac) {
        try {
            mSamAccessoryManager.connect(
                    mac,
                    2,
                    0
            );
        } catch (IOException e) {
            Trace.de(" connect, IOException!!!, mac:" + mac);
        } catch (Exception e) {
            Trace.de(" connect, Exception!!!, mac:" + mac);
            e.printStackTrace();
            BTService.setBTMSAServiceConnectingDisconnecting(false);
        }
    }


    public List<SamDevice> getConnectedDevice() {
        List<SamDevice> l = null;
        // Returns null rather than an empty list when the manager does not exist yet, so callers
        // must check for null.
        if (mSamAccessoryManager != null) {
            l = mSamAccessoryManager.getConnectedAccessories();
        }
        return l;
    }

    public void disconnect(String mac) {
        Trace.de(" disconnect !! mac:" + mac);
        try {
            mSamAccessoryManager.disconnect(mac, 2);
        } catch (IOException e) {
            Trace.de(" disconnect  !!, IOException!!!, mac:" + mac);
        } catch (Exception e) {
            Trace.de(" disconnect  !!, Exception!!!, mac:" + mac);
        }
    }

    public void release() {
        Trace.de(" release()!!!");
        try {
            // If the manager is null, the resulting exception is caught and only logged.
            mSamAccessoryManager.release();
        } catch (Exception e) {
            Trace.de("release()!!!, Exception!!!");
        }
    }

    public BTMSAService() {
        super();
    }

    public class SAHandler extends Handler {

        /**
         * Shadows the service's mContext and holds the context given at construction.
         */
        private Context mContext;

        public SAHandler(Context context, Looper looper) {
            super(looper);
            mContext = context;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case SA_INIT:
                    Trace.de("AccessoryManager  !!!");
                    // Repeats startAccessoryManager's steps on SAThread's looper rather than the
                    // caller's thread, and also logs the unsupported exception.
                    mAccessoryEventListener = new BTMSAService.SAEventListener();
                    try {
                        mSamAccessoryManager = SamAccessoryManager.getInstance(
                                mContext, mAccessoryEventListener
                        );
                    } catch (SsdkUnsupportedException e) {
                        Trace.de("AccessoryManager unsupported: " + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public class SARunnable implements Runnable {
        @Override
        public void run() {
            startAccessoryManager();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Trace.de(" BTMSAService, onCreate()");

        mContext = getApplicationContext();

        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive and otherwise waits until the looper is ready.
        HandlerThread thread = new HandlerThread("SAThread");
        mSAThread = thread;
        thread.start();

        SAHandler handler = null;
        if (thread != null && thread.getLooper() != null) {
            handler = new SAHandler(getApplicationContext(), thread.getLooper());
        }

        if (handler != null) {
            // Initialization is deferred to SAThread, so the manager may still be null when
            // onCreate returns and clients bind.
            handler.sendEmptyMessage(SA_INIT);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Trace.de(" onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns the local binder to clients binding to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Trace.de(" onStartCommand");
        return mBinder;
    }

    /**
     * For START_SAM, creates the manager on the thread that delivers the broadcast instead of on
     * SAThread.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Debug.LogD("action:" + action);
            if (START_SAM.equals(action)) {
                startAccessoryManager();
            }
        }
    };

    @Override
    public void onDestroy() {
        Trace.d(CMConstants.TAG_NAME_SAP, " onDestroy()");
        // The null check keeps release from being called on a manager that was never created.
        if (mSamAccessoryManager != null) {
            Trace.d(CMConstants.TAG_NAME_SAP, "onDestroy()01");
            mSamAccessoryManager.release();
            Trace.d(CMConstants.TAG_NAME_SAP, "onDestroy()02");
        }
        if (mSAThread != null) {
            // quit discards pending messages, so an SA_INIT that has not yet been handled never
            // runs.
            mSAThread.quit();
            mSAThread = null;
        }
        super.onDestroy();
    }
}
