// Stand-in for the accessory framework's manager: links the phone with a bonded accessory (the stand-in camera's Bluetooth side) and reports the link's events on the main thread.
package com.samsung.android.sdk.accessorymanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.SsdkUnsupportedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.camera.CameraBluetooth;

public class SamAccessoryManager {
    static final int ERROR_ACCESSORY_NOT_CONNECTED = -1879048176;
    static final int ERROR_ACCESSORY_ALREADY_CONNECTED = -1879048177;

    public interface AccessoryEventListener {
        void onAccessoryConnected(SamDevice acc);

        void onAccessoryDisconnected(SamDevice acc, int reason);

        void onError(SamDevice acc, int reason);

        void onAccountLoggedIn(SamDevice acc);

        void onAccountLoggedOut(SamDevice acc);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AccessoryEventListener mListener;

    private SamAccessoryManager(AccessoryEventListener listener) {
        mListener = listener;
    }

    public static SamAccessoryManager getInstance(Context context, AccessoryEventListener listener)
            throws SsdkUnsupportedException {
        Sam.check(context);
        return new SamAccessoryManager(listener);
    }

    /**
     * The link to the camera is made before connect returns; only the listener call is posted to
     * the main thread, so connecting twice gives the already-connected error even if the first
     * event has not arrived yet.
     */
    public void connect(String address, int transport, int flags) throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            throw new IOException("Bluetooth is off");
        }
        final CameraBluetooth camera = CameraBluetooth.at(address);
        final SamDevice device = new SamDevice(address, camera != null ? camera.getName() : null);
        final int error;
        if (camera == null || !isBonded(adapter, address)) {
            error = ERROR_ACCESSORY_NOT_CONNECTED;
        } else if (camera.isLinked()) {
            error = ERROR_ACCESSORY_ALREADY_CONNECTED;
        } else {
            error = camera.link() ? 0 : ERROR_ACCESSORY_NOT_CONNECTED;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (error == 0) {
                    mListener.onAccessoryConnected(device);
                } else {
                    mListener.onError(device, error);
                }
            }
        });
    }

    public void disconnect(String address, int transport) throws IOException {
        final CameraBluetooth camera = CameraBluetooth.at(address);
        if (camera == null || !camera.isLinked()) {
            throw new IOException("not connected: " + address);
        }
        camera.unlink();
        final SamDevice device = new SamDevice(address, camera.getName());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAccessoryDisconnected(device, 0);
                }
            }
        });
    }

    public List<SamDevice> getConnectedAccessories() {
        List<SamDevice> devices = new ArrayList<SamDevice>();
        for (CameraBluetooth camera : CameraBluetooth.linked()) {
            devices.add(new SamDevice(camera.getAddress(), camera.getName()));
        }
        return devices;
    }

    /**
     * Only drops the listener, so events already posted then do nothing; links already made stay
     * up.
     */
    public void release() {
        mListener = null;
    }

    private static boolean isBonded(BluetoothAdapter adapter, String address) {
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (device.getAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }
}
