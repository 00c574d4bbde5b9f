/*
 * Sets up one RFCOMM link to the camera under a fixed service UUID, either by listening (start) or
 * by dialing a device (connect), each on its own worker thread. Whichever thread obtains a socket
 * calls connected(), which stays on that thread and reads until the link ends, posting each chunk
 * to the handler. mState, mServerSocket and mSocket are shared between callers and workers and
 * change only under the object's monitor. stop(), or a new start() or connect(), closes the
 * current link, which makes its blocking read fail and ends that worker.
 */
package com.samsung.android.samsunggear360manager.app.btm.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Pairs with the camera through an RFCOMM connection instead of a bond request: it listens for
 * the camera and connects to it; the pairing dialog comes with the first secure connection.
 * Data read from the link goes to the handler as message 201 (arg1 = byte count, obj = bytes).
 */
public class BTPairingService {
    /**
     * Values of mState: start() sets LISTEN, connect() sets CONNECTING, a socket obtained by
     * either sets CONNECTED, and stop(), a failed connect or an ended link sets NONE.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final String NAME = "BTPairingService";
    /**
     * start() publishes its service record under this UUID and connect() looks up the same UUID,
     * so the other side must use it too.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("a49eb41e-cb06-495c-9f4f-aa80a90cdf4a");

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler;
    private int mState = STATE_NONE;
    private BluetoothServerSocket mServerSocket;
    private BluetoothSocket mSocket;

    public BTPairingService(Context context, Handler handler) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mHandler = handler;
    }

    public synchronized int getState() {
        return mState;
    }

    private synchronized void setState(int state) {
        Trace.d(CMConstants.TAG_NAME_BT, "BTPairingService, setState " + mState + " -> " + state);
        mState = state;
    }

    /** Listens for the camera's connection. */
    public synchronized void start() {
        closeSocket();
        if (mServerSocket == null) {
            try {
                mServerSocket = mAdapter.listenUsingRfcommWithServiceRecord(NAME, SERVICE_UUID);
            } catch (IOException e) {
                Trace.d(CMConstants.TAG_NAME_BT, "BTPairingService, listen failed: " + e.getMessage());
                return;
            }
            // The worker keeps its own reference, since stop() or a later start() may clear or
            // replace the field while accept() blocks.
            final BluetoothServerSocket serverSocket = mServerSocket;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BluetoothSocket socket = serverSocket.accept();
                        synchronized (BTPairingService.this) {
                            // The field is cleared only if no newer listener has replaced it, so
                            // the next start() opens a fresh server socket.
                            if (mServerSocket == serverSocket) {
                                mServerSocket = null;
                            }
                        }
                        try {
                            // Each start() accepts one link: the listener is then closed, and
                            // listening again needs another start().
                            serverSocket.close();
                        } catch (IOException e) {
                            Trace.d(CMConstants.TAG_NAME_BT, "BTPairingService, close failed: " + e.getMessage());
                        }
                        connected(socket);
                    } catch (IOException e) {
                        Trace.d(CMConstants.TAG_NAME_BT, "BTPairingService, accept ended: " + e.getMessage());
                    }
                }
            }).start();
        }
        setState(STATE_LISTEN);
    }

    /** Connects to the camera; a secure connection makes the phone pair with it first. */
    public synchronized void connect(final BluetoothDevice device, final boolean secure) {
        closeSocket();
        setState(STATE_CONNECTING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Discovery would slow down the connection attempt, so it is stopped first.
                mAdapter.cancelDiscovery();
                BluetoothSocket socket = null;
                try {
                    socket = secure ? device.createRfcommSocketToServiceRecord(SERVICE_UUID)
                            : device.createInsecureRfcommSocketToServiceRecord(SERVICE_UUID);
                    socket.connect();
                    connected(socket);
                } catch (IOException e) {
                    Trace.d(CMConstants.TAG_NAME_BT, "BTPairingService, connect failed: " + e.getMessage());
                    // socket is null when creating it threw. A failed connect() ends here with
                    // state NONE, and so does a link whose read loop threw.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ce) {
                            Trace.d(CMConstants.TAG_NAME_BT, "BTPairingService, close failed: " + ce.getMessage());
                        }
                    }
                    setState(STATE_NONE);
                }
            }
        }).start();
    }

    /**
     * Runs on the worker thread that obtained the socket and blocks until the link ends. Only the
     * field update takes the lock, so stop() and the others can take the monitor and close the
     * socket meanwhile.
     */
    private void connected(BluetoothSocket socket) throws IOException {
        synchronized (this) {
            mSocket = socket;
        }
        setState(STATE_CONNECTED);
        try {
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[1024];
            int bytes;
            while ((bytes = in.read(buffer)) != -1) {
                // The next read reuses the buffer, so each chunk is copied out: a read of 37 bytes
                // posts a 37-byte array with arg1 = 37.
                byte[] data = new byte[bytes];
                System.arraycopy(buffer, 0, data, 0, bytes);
                mHandler.obtainMessage(201, bytes, -1, data).sendToTarget();
            }
        } finally {
            synchronized (this) {
                // Only the link that is still current resets the state. If stop(), start() or
                // connect() already closed or replaced it, mSocket differs and the newer state is
                // kept.
                if (mSocket == socket) {
                    closeSocket();
                    setState(STATE_NONE);
                }
            }
        }
    }

    public synchronized void stop() {
        closeSocket();
        if (mServerSocket != null) {
            try {
                mServerSocket.close();
            } catch (IOException e) {
                Trace.d(CMConstants.TAG_NAME_BT, "BTPairingService, close failed: " + e.getMessage());
            }
            mServerSocket = null;
        }
        setState(STATE_NONE);
    }

    /**
     * Every caller holds the monitor: start, connect, stop, and the finally block of connected.
     */
    private void closeSocket() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                Trace.d(CMConstants.TAG_NAME_BT, "BTPairingService, close failed: " + e.getMessage());
            }
            mSocket = null;
        }
    }
}
