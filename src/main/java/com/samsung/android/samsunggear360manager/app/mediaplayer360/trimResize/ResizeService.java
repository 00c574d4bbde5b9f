/*
 * Bound service exposing the IResizeService binder. Each startResize creates and starts a new
 * ResizeThread, and stop, pause and resume are forwarded to it once one exists. isEThreadAlive
 * lets Resize check whether the current thread is still running.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.trimResize;

import android.app.Service;
import android.content.Intent;
import android.os.RemoteException;

public class ResizeService extends Service {

    /**
     * Most recent worker thread; it stays set after the thread ends, so liveness is checked with
     * isAlive rather than against null.
     */
    private ResizeThread eThread = null;

    @Override
    public IResizeService.Stub onBind(Intent intent) {
        return new IResizeService.Stub() {

            @Override
            public void startResize() throws RemoteException {
                eThread = new ResizeThread();
                eThread.start();
            }

            @Override
            public void stopResize() throws RemoteException {
                if (eThread != null)
                    eThread.stopResize();
            }

            @Override
            public void pauseResize() throws RemoteException {
                if (eThread != null)
                    eThread.pauseResize();
            }

            @Override
            public void resumeResize() throws RemoteException {
                if (eThread != null)
                    eThread.resumeResize();
            }

            @Override
            public boolean isEThreadAlive() throws RemoteException {
                return (eThread != null) && eThread.isAlive();
            }

        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
