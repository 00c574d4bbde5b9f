// Stand-in for the accessory framework's service connection: carries channel messages between a phone agent and the peer agent on the accessory (the stand-in camera's Bluetooth side).
package com.samsung.android.sdk.accessory;

import java.io.IOException;

import standin.camera.CameraBluetooth;

public abstract class SASocket {
    private SAPeerAgent mPeerAgent;
    private CameraBluetooth mPeer;

    protected SASocket(String name) {
    }

    public abstract void onError(int channelId, String errorMessage, int errorCode);

    public abstract void onReceive(int channelId, byte[] data);

    public abstract void onServiceConnectionLost(int reason);

    void attach(SAPeerAgent peerAgent, CameraBluetooth peer) {
        mPeerAgent = peerAgent;
        mPeer = peer;
    }

    public SAPeerAgent getConnectedPeerAgent() {
        return mPeerAgent;
    }

    public void send(int channelId, byte[] data) throws IOException {
        CameraBluetooth peer = mPeer;
        if (peer == null) {
            throw new IOException("service connection is closed");
        }
        peer.receive(this, channelId, data);
    }

    public void close() {
        CameraBluetooth peer = mPeer;
        mPeer = null;
        if (peer != null) {
            peer.detach(this);
        }
    }
}
