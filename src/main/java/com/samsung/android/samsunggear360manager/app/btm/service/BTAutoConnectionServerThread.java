/*
 * Runs a background RFCOMM server thread that accepts incoming Bluetooth connections under a fixed
 * service UUID and decides, for each one, whether to start a connection or refuse it. The
 * constructor opens the listening socket. run() loops on accept() until the thread is interrupted
 * or accept() throws. cancel() closes the listening socket, which makes a pending accept() throw
 * and ends the loop. A caller whose address matches BTService's last connected address triggers
 * BTService.BTMConnectionStart (when the adapter is on and disconnect was not pressed); any other
 * caller is sent a short refusal and its socket is closed.
 */
package com.samsung.android.samsunggear360manager.app.btm.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

public class BTAutoConnectionServerThread extends Thread{
    /**
     * Stays null when opening the listener failed, in which case run() returns at once.
     */
    private final BluetoothServerSocket mmServerSocket;
    private final UUID Gear360_UUID = UUID.fromString("a49eb41e-cb06-495c-9f4f-791130a90ccf");
    private String NO_MSG = "No";
    private BluetoothAdapter mBluetoothAdapter;

    public BTAutoConnectionServerThread() {
        BluetoothServerSocket tmp = null;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // If this throws, the error is only logged and mmServerSocket ends up null.
            tmp = mBluetoothAdapter.listenUsingRfcommWithServiceRecord("Gear 360", Gear360_UUID);
        } catch (IOException e) {
            Trace.e(Trace.Tag.BT, e.toString());
        }
        mmServerSocket = tmp;
    }

    @Override
    public void run() {
        BluetoothSocket socket = null;
        if (mmServerSocket == null) {
            return;
        }
        // Keep listening until the thread is interrupted or accept() fails
        while (!isInterrupted()) {
            try {
                // This is a blocking call and will only return on a
                // successful connection or an exception
                socket = mmServerSocket.accept();
            } catch (IOException e) {
                Trace.e(Trace.Tag.BT, e.toString());
                // Any accept failure ends the thread instead of retrying, including the one caused
                // by cancel() closing the server socket.
                break;
            }

            if (socket != null) {
                Trace.d(CMConstants.TAG_NAME_BT, "AutoConnectionTest >> Server connected" + socket.getRemoteDevice().getAddress());

                // Only the last connected device is accepted; any other device gets a refusal message
                if (BTService.getInstance() != null
                        && BTService.getInstance().lastConnectedBTAddress().equals(socket.getRemoteDevice().getAddress())) {
                    // The accepted socket is only a trigger: BTService starts its own connection
                    // from the remote device, and this socket is closed whether or not that
                    // happened.
                    if (BTService.mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                        if (!BTService.getInstance().isDisconPressed) {
                            BTService.getInstance().BTMConnectionStart(socket.getRemoteDevice());
                        }
                    }
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Trace.d(CMConstants.TAG_NAME_BT, "AutoConnectionTest >> Not last device > refuse conenction");
                    OutputStream out = null;
                    // The refusal payload is the UTF-8 bytes of NO_MSG, written once and flushed
                    // before closing.
                    byte[] buffer = NO_MSG.getBytes(Charset.forName("UTF-8"));

                    try {
                        out = socket.getOutputStream();
                        out.write(buffer);
                        out.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Stream and socket are closed here even when getting the stream or
                        // writing to it threw.
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /** Will cancel the listening socket, and cause the thread to finish */
    public void cancel() {
        Trace.d(CMConstants.TAG_NAME_BT, "AutoConnectionTest >> cancel()");
        try {
            // Closing the server socket first unblocks a waiting accept(); the interrupt then
            // makes the loop condition false, so the thread exits.
            mmServerSocket.close();
            if (!isInterrupted()) {
                interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
