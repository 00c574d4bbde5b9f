// Stand-in for the accessory framework's description of the accessory a peer agent runs on.
package com.samsung.android.sdk.accessory;

import android.os.Parcel;
import android.os.Parcelable;

public class SAPeerAccessory implements Parcelable {
    /**
     * These sizes and the zero padding are fixed values here, whatever the link, while the real
     * class reports those of its connection.
     */
    private static final int APDU_SIZE = 65536;
    private static final int SSDU_SIZE = 65530;
    private static final int MXDU_SIZE = 65524;

    private final long mId;
    private final String mName;
    private final String mProductId;

    SAPeerAccessory(long id, String name, String productId) {
        mId = id;
        mName = name;
        mProductId = productId;
    }

    public long getId() {
        return mId;
    }

    public long getAccessoryId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getProductId() {
        return mProductId;
    }

    public int getApduSize() {
        return APDU_SIZE;
    }

    int getSsduSize() {
        return SSDU_SIZE;
    }

    int getMxduSize() {
        return MXDU_SIZE;
    }

    int getEncryptionPaddingLength() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(mId);
        out.writeString(mName);
        out.writeString(mProductId);
    }

    public static final Parcelable.Creator<SAPeerAccessory> CREATOR = new Parcelable.Creator<SAPeerAccessory>() {
        @Override
        public SAPeerAccessory createFromParcel(Parcel in) {
            return new SAPeerAccessory(in.readLong(), in.readString(), in.readString());
        }

        @Override
        public SAPeerAccessory[] newArray(int size) {
            return new SAPeerAccessory[size];
        }
    };
}
