/*
 * Keeps the default adapter's headset profile proxy and passes its arrival and loss to registered
 * listeners. connectionToProxy asks the adapter for the proxy, which arrives later through
 * mProfileListener; that listener stores it and tells each listener. closeProxy hands the stored
 * proxy back to the adapter and clears it. Without an adapter, connectionToProxy returns false and
 * closeProxy does nothing.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to the Bluetooth headset profile and tells its listeners when the headset proxy comes
 * and goes, so the players can follow a headset being connected or lost.
 */
public class BluetoothHeadsetManager {

    public interface onBluetoothHeadSetListener {
        void disconnectedToProxy();

        void connectedToProxy(BluetoothHeadset aBluetoothHeadset);
    }

    private final Context mContext;
    private final BluetoothAdapter mBluetoothAdapter;
    private final List<onBluetoothHeadSetListener> mListeners = new ArrayList<onBluetoothHeadSetListener>();
    /**
     * The proxy last delivered to onServiceConnected; null until then and after closeProxy.
     */
    private BluetoothHeadset mBluetoothHeadset;

    public BluetoothHeadsetManager(Context context) {
        mContext = context;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void addListener(onBluetoothHeadSetListener listener) {
        // contains uses equals, so a listener added twice is still called once per event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * False when the device has no adapter (getDefaultAdapter gave null) or Bluetooth is off.
     */
    public boolean hasEnableBluetooth() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * Asks for the headset profile proxy; the listeners hear the answer.
     */
    public boolean connectionToProxy() {
        if (mBluetoothAdapter == null) {
            return false;
        }
        // True only means the request was accepted; the proxy itself comes later to
        // onServiceConnected.
        return mBluetoothAdapter.getProfileProxy(mContext, mProfileListener, BluetoothProfile.HEADSET);
    }

    /**
     * Closes the kept headset proxy; a player calls this when it finishes.
     */
    public void closeProxy() {
        if (mBluetoothAdapter != null && mBluetoothHeadset != null) {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
            mBluetoothHeadset = null;
        }
    }

    private final BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Events for any other profile are ignored.
            if (profile != BluetoothProfile.HEADSET) {
                return;
            }
            Trace.d(Trace.Tag.GL, "BluetoothHeadsetManager, headset proxy connected");
            // A new proxy replaces a different kept one, so the old one is closed first and only
            // one stays open.
            if (mBluetoothHeadset != null && mBluetoothHeadset != proxy) {
                mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
            }
            mBluetoothHeadset = (BluetoothHeadset) proxy;
            // Iterates a copy so a listener that calls addListener during the callback cannot
            // break the loop.
            for (onBluetoothHeadSetListener listener : new ArrayList<onBluetoothHeadSetListener>(mListeners)) {
                listener.connectedToProxy((BluetoothHeadset) proxy);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile != BluetoothProfile.HEADSET) {
                return;
            }
            Trace.d(Trace.Tag.GL, "BluetoothHeadsetManager, headset proxy disconnected");
            for (onBluetoothHeadSetListener listener : new ArrayList<onBluetoothHeadSetListener>(mListeners)) {
                listener.disconnectedToProxy();
            }
        }
    };
}
