/*
 * Holds one accessory's identity and registration state as plain mutable fields. Every text field
 * starts as "" and no setter stores null, so getters always return a non-null string. Most setters
 * turn null or empty input into "" and log the stored value, while setType keeps the previous type
 * instead. isVaild needs both type and serial number to be non-empty. Registration starts at
 * registering and moves among three int states through the set methods.
 */
package com.samsung.android.samsunggear360manager.soagent;

import android.text.TextUtils;

import com.samsung.android.samsunggear360manager.util.Trace;

public class AccessoryInfo {
    public static final String TYPE_GEAR_360 = "Gear 360";
    public static final String TYPE_VR = "GEAR VR";
    public static final String TYPE_CIRCLE = "GEAR CIRCLE";
    public static final String TYPE_COVER = "PHONE COVER";

    /**
     * setRegistrationStatus stores any int without checking it against these three states.
     */
    public static final int REG_STATE_REGISTERING = 0;
    public static final int REG_STATE_REGISTERED = 1;
    public static final int REG_STATE_CANCELED = 2;

    private int mRegistration = REG_STATE_REGISTERING;
    private String mType = "";
    private String mSerialNumber = "";
    private String mUniqueNumber = "";
    private String mModelName = "";
    private String mMCC = "";
    private String mMNC = "";
    private String mToken = "";

    /**
     * Only type and serial number are required; an object with an empty model name, MCC, MNC or
     * token still counts as valid.
     */
    public boolean isVaild() {
        return !(TextUtils.isEmpty(mType) || TextUtils.isEmpty(mSerialNumber));
    }

    public int getRegistrationStatus() {
        return mRegistration;
    }

    public void setRegistrationStatus(int state) {
        mRegistration = state;
    }

    public boolean isAccRegistering() {
        return (mRegistration == REG_STATE_REGISTERING);
    }

    public void setAccRegistering() {
        mRegistration = REG_STATE_REGISTERING;
    }

    public void setAccRegistered() {
        mRegistration = REG_STATE_REGISTERED;
    }

    public void setAccCanceled() {
        mRegistration = REG_STATE_CANCELED;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        // Unlike the other setters, empty input is ignored, so a type once set is never cleared.
        if (!TextUtils.isEmpty(type)) {
            mType = type;
        }
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(String sn) {
        if (TextUtils.isEmpty(sn)) {
            mSerialNumber = "";
        } else {
            mSerialNumber = sn;
        }
        Trace.d(Trace.Tag.SO, "mSerialNumber: "+mSerialNumber);
    }

    public String getUniqueNumber() {
        return mUniqueNumber;
    }

    public void setUniqueNumber(String sn) {
        if (TextUtils.isEmpty(sn)) {
            mUniqueNumber = "";
        } else {
            mUniqueNumber = sn;
        }
        Trace.d(Trace.Tag.SO, "mUniqueNumber: "+mUniqueNumber);
    }

    public String getModelName() {
        return mModelName;
    }

    public void setModelName(String model) {
        if (TextUtils.isEmpty(model)) {
            mModelName = "";
        } else {
            mModelName = model;
        }
        Trace.d(Trace.Tag.SO, "mModelName: "+mModelName);
    }

    public String getMCC() {
        return mMCC;
    }

    public void setMCC(String mcc) {
        if (TextUtils.isEmpty(mcc)) {
            mMCC = "";
        } else {
            mMCC = mcc;
        }
        Trace.d(Trace.Tag.SO, "mMCC: "+mMCC);
    }

    public String getMNC() {
        return mMNC;
    }

    public void setMNC(String mnc) {
        if (TextUtils.isEmpty(mnc)) {
            mMNC = "";
        } else {
            mMNC = mnc;
        }
        Trace.d(Trace.Tag.SO, "mMNC: "+mMNC);
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        // Same null-to-empty rule as the other setters, but the token is not logged.
        if (TextUtils.isEmpty(token)) {
            mToken = "";
        } else {
            mToken = token;
        }
    }
}
