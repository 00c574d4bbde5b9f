// Stand-in for the vendor cover SDK's cover state: no cover is attached, so the cover reads as open.
package com.samsung.android.sdk.cover;

public class ScoverState {
    public boolean getSwitchState() {
        return true;
    }
}
