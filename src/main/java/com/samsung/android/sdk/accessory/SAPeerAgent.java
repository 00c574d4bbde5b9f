package com.samsung.android.sdk.accessory;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * This class represents a peer agent. It has the details about the application running in peer device.
 */
public class SAPeerAgent implements Parcelable {
    private final static String TAG = "SAPeerAgent";
    private String mPeerId;
    private String mContainerId;
    private String mFriendlyName;
    private String mProfileVersion;
    private SAPeerAccessory mPeerAccessory;
    private long mTransactionId;

    SAPeerAgent(String peerId, String containerId, String aleName, String profileVersion, SAPeerAccessory peerAccessory) {
        this.mFriendlyName = aleName;
        this.mProfileVersion = profileVersion;
        this.mPeerAccessory = peerAccessory;
        this.mPeerId = peerId;
        this.mContainerId = containerId;
    }

    /**
     * Retrieves the ID of the accessory in which this peer agent is running.
     *
     * @return The ID of the accessory
     */
    public long getAccessoryId() {
        return mPeerAccessory.getId();
    }

    /**
     * Retrieves the details of the accessory in which this peer agent is running.
     *
     * @return The reference to {@link SAPeerAccessory}
     */
    public SAPeerAccessory getAccessory() {
        return mPeerAccessory;
    }

    /**
     * Retrieves the peer Id of this peer agent.
     *
     * @return The peer Id of this peer agent
     */
    public String getPeerId() {
        return mPeerId;
    }

    /**
     * Retrieves the application name of this peer agent.
     *
     * @return The application name of this peer agent
     */
    public String getAppName() {
        return mFriendlyName;
    }

    /**
     * @hide
     */
    public String getContainerId() {
        return this.mContainerId;
    }

    /**
     * Retrieves the profile version of this peer agent.
     *
     * @return The profile version of this peer agent
     */
    public String getProfileVersion() {
        return this.mProfileVersion;
    }

    /**
     * Retrieves the maximum data size that can be supported for this peer agent.
     *
     * @return Maximum data size that can be supported
     */
    public int getMaxAllowedDataSize() {
        // Without an accessory this falls back to 1048576 (2^20); otherwise the accessory's APDU
        // size applies.
        return (mPeerAccessory!=null) ? mPeerAccessory.getApduSize() :1048576;
    }

    /**
     * Retrieves the maximum message size that can be supported for this peer agent.
     * @hide
     */
    public int getMaxAllowedMessageSize() {
        return (mPeerAccessory != null) ? mPeerAccessory.getApduSize() : 1048576;
    }

    /**
     * This method is used for marshalling the object.
     *
     * @hide
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof SAPeerAgent == false) {
            return false;
        }
        SAPeerAgent peerAgent = (SAPeerAgent) obj;
        // An agent without a peer ID never equals anything, not even another agent whose peer ID
        // is also null.
        if (getPeerId() == null) {
            Log.w(TAG, "Invalid peerAgent instance." + "Peer ID - this:null PeerAgent:" + peerAgent.getPeerId());
            return false;
        } else if (!mPeerId.equals(peerAgent.getPeerId())) {
            Log.w(TAG, "Invalid peerAgent instance." + "Peer ID - this:" + mPeerId + " PeerAgent:" + peerAgent.getPeerId());
            return false;
        }
        // Container IDs compare null-safe: two nulls match, while null against a value does not.
        if (getContainerId() == null) {
            if (peerAgent.getContainerId() != null) {
                Log.w(TAG, "Invalid peerAgent instance." + "Container ID - this:null" + " PeerAgent:" + peerAgent.getContainerId());
                return false;
            }
        } else if (!mContainerId.equals(peerAgent.getContainerId())) {
            Log.w(TAG, "Invalid peerAgent instance." + "Container ID - this:" + mContainerId + " PeerAgent:" + peerAgent.getContainerId());
            return false;
        }
        // Only the accessory IDs are compared here; the name, profile version and transaction ID
        // play no part in equality.
        if (peerAgent.getAccessory().getId() == getAccessory().getId()) {
            return true;
        }
        Log.w(TAG, "Invalid peerAgent instance." + "Accessory ID - this:" + getAccessory().getAccessoryId() + " PeerAgent:" + peerAgent.getAccessory().getAccessoryId());
        return false;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // hashCode uses the same three fields as equals, so agents that are equal always hash
        // alike.
        result = 31 * result + ((mPeerId == null) ? 0 : mPeerId.hashCode());
        result = 31 * result + ((mContainerId == null) ? 0 : mContainerId.hashCode());
        // This folds the 64-bit accessory ID into 32 bits by XOR-ing its high half into its low
        // half, the same mix Long.hashCode uses.
        result = 31 * result + ((mPeerAccessory != null) ? (int) (mPeerAccessory.getId() ^ (mPeerAccessory.getId() >>> 32)) : 0);

        return result;
    }

    /**
     * This method is used for marshalling the object.
     *
     * @hide
     */
    @Override
    public void writeToParcel(Parcel out, int flag) {
        // The leading int is read back first by createFromParcel as the version and only logged;
        // the remaining fields must keep this write order, which the reader mirrors.
        out.writeInt(8);
        out.writeString(mPeerId);
        out.writeString(mContainerId);
        out.writeString(mFriendlyName);
        out.writeString(mProfileVersion);
        // The transaction ID is not written, so an instance rebuilt from a parcel starts with a
        // transaction ID of 0.
        out.writeParcelable(mPeerAccessory, flag);
    }

    /**
     * Creator used for unmarshalling the object.
     *
     * @hide
     */
    public static final Parcelable.Creator<SAPeerAgent> CREATOR = new Parcelable.Creator<SAPeerAgent>() {
        @Override
        public SAPeerAgent[] newArray(int size) {
            return new SAPeerAgent[size];
        }

        @Override
        public SAPeerAgent createFromParcel(Parcel source) {
            int version = source.readInt();
            Log.v(TAG, "Peeragent:Framework version:" + version);
            String peerId = source.readString();
            String containerId = source.readString();
            String aleName = source.readString();
            String profileVersion = source.readString();
            // The accessory's class loader is needed for the nested parcelable; a reader with the
            // wrong loader could not rebuild it.
            SAPeerAccessory accessory = source.readParcelable(SAPeerAccessory.class.getClassLoader());
            return new SAPeerAgent(peerId, containerId, aleName, profileVersion, accessory);
        }
    };

    /**
     * @hide
     */
    int getSsduSize() {
        // Without an accessory these fall back to 65530 for the SSDU size and 65524 for the MXDU
        // size.
        return (mPeerAccessory != null) ? mPeerAccessory.getSsduSize() : 65530;
    }

    int getMxduSize() {
        return (mPeerAccessory != null) ? mPeerAccessory.getMxduSize() : 65524;
    }

    /**
     * @hide
     */
    void setTransactionId(long transactionId) {
        mTransactionId = transactionId;
    }

    /**
     * @hide
     */
    long getTransactionId() {
        return mTransactionId;
    }

    /**
     * @hide
     */
    int getEncryptionPaddingLength() {
        // This requires an accessory; unlike the size getters, it has no fallback.
        return mPeerAccessory.getEncryptionPaddingLength();
    }

    /**
     * Returns the string representation of SAPeerAgent
     * @return The string representation of SAPeerAgent
     *
     */
    @Override
    public String toString() {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("PeerAgent - id:" + mPeerId + " ");
        strBuffer.append("containerId:" + mContainerId + " ");
        strBuffer.append("FriendlyName:" + mFriendlyName + " ");
        strBuffer.append("Profile Version:" + mProfileVersion + " ");
        strBuffer.append(mPeerAccessory.toString());
        return strBuffer.toString();
    }
}
