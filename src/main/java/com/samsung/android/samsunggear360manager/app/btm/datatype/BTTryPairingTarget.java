package com.samsung.android.samsunggear360manager.app.btm.datatype;

/**
 * The Class BTTryPairingTarget.
 */
public class BTTryPairingTarget {

    /**
     * One lazily created instance shared by all callers. Name and MAC both start as empty strings.
     */
    private static BTTryPairingTarget instance_BTTryPairingTarget = null;

    /** The mName */
    private String mName = "";

    /** The m MAC */
    private String mMac = "";


    private BTTryPairingTarget() {

    }

    public static synchronized BTTryPairingTarget getInstance() {

        if (instance_BTTryPairingTarget == null) {

            instance_BTTryPairingTarget = new BTTryPairingTarget();

        }

        return instance_BTTryPairingTarget;
    }

    /**
     * Sets the try pairing target name.
     *
     * @param name the new try pairing target name
     */
    public void setTryPairingTargetName(String name) {

        // Name and MAC are set by separate calls, so between the two calls they can describe
        // different devices.
        mName = name;

    }

    /**
     * Sets the try pairing target mac.
     *
     * @param mac the new try pairing target mac
     */
    public void setTryPairingTargetMac(String mac) {

        mMac = mac;

    }

    /**
     * Gets the try pairing target name.
     *
     * @return the try pairing target name
     */
    public String getTryPairingTargetName() {

        return mName;
    }

    /**
     * Gets the try pairing target mac.
     *
     * @return the try pairing target mac
     */
    public String getTryPairingTargetMac() {

        return mMac;
    }
}
