// Stand-in for the accessory framework's agent service: finds the peer agent of each linked accessory (the stand-in camera), opens service connections to it and takes the ones it requests.
package com.samsung.android.sdk.accessory;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.util.List;

import standin.camera.CameraBluetooth;

public abstract class SAAgent extends Service {
    static final int PEER_AGENT_NOT_FOUND = 1793;
    static final int CONNECTION_FAILURE_PEER_AGENT_NO_RESPONSE = 1028;
    static final int CONNECTION_ALREADY_EXIST = 1029;

    private final Class<? extends SASocket> mSocketClass;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final CameraBluetooth.Host mHost = new CameraBluetooth.Host() {
        @Override
        public void requestConnection(final CameraBluetooth camera) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onServiceConnectionRequested(peerAgentOf(camera));
                }
            });
        }
    };

    /**
     * The name argument is not kept, and each callback is posted to the main thread's looper.
     */
    protected SAAgent(String name, Class<? extends SASocket> socketClass) {
        mSocketClass = socketClass;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CameraBluetooth.addHost(mHost);
    }

    @Override
    public void onDestroy() {
        CameraBluetooth.removeHost(mHost);
        super.onDestroy();
    }

    protected abstract void onFindPeerAgentResponse(SAPeerAgent peerAgent, int result);

    protected abstract void onServiceConnectionResponse(SASocket socket, int result);

    protected abstract void onServiceConnectionRequested(SAPeerAgent peerAgent);

    protected void findPeerAgents() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<CameraBluetooth> linked = CameraBluetooth.linked();
                if (linked.isEmpty()) {
                    onFindPeerAgentResponse(null, PEER_AGENT_NOT_FOUND);
                }
                for (CameraBluetooth camera : linked) {
                    onFindPeerAgentResponse(peerAgentOf(camera), 0);
                }
            }
        });
    }

    protected void requestServiceConnection(SAPeerAgent peerAgent) {
        connect(peerAgent);
    }

    protected void acceptServiceConnectionRequest(SAPeerAgent peerAgent) {
        connect(peerAgent);
    }

    private void connect(final SAPeerAgent peerAgent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CameraBluetooth camera = CameraBluetooth.at(peerAgent.getPeerId());
                if (camera == null || !camera.isLinked()) {
                    onServiceConnectionResponse(null, CONNECTION_FAILURE_PEER_AGENT_NO_RESPONSE);
                    return;
                }
                SASocket socket = newSocket();
                if (!camera.attach(socket)) {
                    onServiceConnectionResponse(null, CONNECTION_ALREADY_EXIST);
                    return;
                }
                socket.attach(peerAgent, camera);
                onServiceConnectionResponse(socket, 0);
            }
        });
    }

    /** The service's socket class is an inner class of the service: made with this service as its outer instance. */
    private SASocket newSocket() {
        try {
            Constructor<? extends SASocket> constructor = mSocketClass.getDeclaredConstructor(mSocketClass.getEnclosingClass());
            constructor.setAccessible(true);
            return constructor.newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + mSocketClass, e);
        }
    }

    private static SAPeerAgent peerAgentOf(CameraBluetooth camera) {
        SAPeerAccessory accessory = new SAPeerAccessory(camera.getAddress().hashCode(), camera.getName(),
                camera.getProductId());
        return new SAPeerAgent(camera.getAddress(), null, camera.getName(), "2.0", accessory);
    }
}
