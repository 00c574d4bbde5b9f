// Stand-in for the vendor cover SDK's manager: no cover is attached, so no listener is ever called.
package com.samsung.android.sdk.cover;

public class ScoverManager {
    public interface StateListener {
        void onCoverStateChanged(ScoverState state);
    }

    public void unregisterListener(StateListener listener) {
    }
}
