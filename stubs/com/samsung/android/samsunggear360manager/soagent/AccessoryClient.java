// Stand-in for the accessory registration client: the registration server is outside, and it refuses every request.
package com.samsung.android.samsunggear360manager.soagent;

import com.samsung.android.samsunggear360manager.util.Trace;

public class AccessoryClient {
    private final AccessoryObject mObject;
    private final String mType;

    public AccessoryClient(AccessoryObject object, String type) {
        mObject = object;
        mType = type;
    }

    /**
     * Returns true when the accessory was not registered.
     */
    public boolean execute() {
        AccessoryInfo info = mObject.getInfo();
        if (!info.isVaild()) {
            Trace.d(Trace.Tag.SO, "not sent, no serial number for " + mType);
            return true;
        }
        info.setAccRegistering();
        Trace.d(Trace.Tag.SO, "registration refused: " + mType + " " + info.getModelName());
        info.setAccCanceled();
        return true;
    }
}
