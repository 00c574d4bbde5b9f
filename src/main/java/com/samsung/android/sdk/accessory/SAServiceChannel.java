package com.samsung.android.sdk.accessory;

/**
 * Specifies a service channel ID and optional attributes.
 */
public class SAServiceChannel {

    /**
     * Only the constructors assign these fields and no setter exists, so a channel's attributes
     * stay as they were when it was built.
     */
    private int mChannelId;
    private int mDataRate;
    private int mPriority;
    private int mReliability;

    /**
     * The data rate of this channel is expected to be low. The data rate is
     * low for the control and command service.
     */
    public static final int DATARATE_LOW = 0;
    /**
     * The data rate of this channel is expected to be high. The data rate is
     * high for the data like image and video.
     */
    public static final int DATARATE_HIGH = 1;
    /**
     * The priority of data transfer over this channel is expected to be low.
     */
    public static final int PRIORITY_LOW = 0;
    /**
     * The priority of data transfer over this channel is expected to be medium.
     */
    public static final int PRIORITY_MEDIUM = 1;
    /**
     * The priority of data transfer over this channel is expected to be high.
     */
    public static final int PRIORITY_HIGH = 2;
    /**
     * The round-trip delay is low but lost packets are a possibility. This
     * option can be used for the services that have an unreliable protocol.
     */
    public static final int RELIABILITY_DISABLE = 0;
    /**
     * The round-trip delay is high due to reliability overhead, but no lost
     * packets are expected. This option can be used for the services that have
     * a reliable protocol.
     */
    public static final int RELIABILITY_ENABLE = 1;

    /**
     * Constructor
     *
     * @param channelId service channel id
     */
    public SAServiceChannel(int channelId) {
        // The channel id is not checked; any int, including zero or a negative value, is accepted.
        this.mChannelId = channelId;
        // Each default is the zero-valued constant, so new SAServiceChannel(id) holds the same
        // values as new SAServiceChannel(id, 0, 0, 0).
        this.mDataRate = DATARATE_LOW;
        this.mPriority = PRIORITY_LOW;
        this.mReliability = RELIABILITY_DISABLE;
    }

    /**
     * Constructor
     *
     * @param channelId   service channel id
     * @param dataRate    data rate on this channel
     *                    {@link SAServiceChannel#DATARATE_LOW}
     *                    {@link SAServiceChannel#DATARATE_HIGH}
     * @param priority    priority of data transfer on this channel
     *                    {@link SAServiceChannel#PRIORITY_LOW}
     *                    {@link SAServiceChannel#PRIORITY_MEDIUM}
     *                    {@link SAServiceChannel#PRIORITY_HIGH}
     * @param reliability reliability of this channel
     *                    {@link SAServiceChannel#RELIABILITY_DISABLE}
     *                    {@link SAServiceChannel#RELIABILITY_ENABLE}
     */
    public SAServiceChannel(int channelId, int dataRate, int priority, int reliability) {
        this.mChannelId = channelId;
        // Values are stored without range checks; an out-of-range number such as priority 5 is
        // kept and returned unchanged by getPriority.
        this.mDataRate = dataRate;
        this.mPriority = priority;
        this.mReliability = reliability;
    }

    /**
     * Returns the service channel identifier for free data channel.
     */
    public int getChannelId() {
        return this.mChannelId;
    }

    /**
     * Returns the data rate.
     */
    public int getDataRate() {
        return this.mDataRate;
    }

    /**
     * Returns the priority.
     */
    public int getPriority() {
        return this.mPriority;
    }

    /**
     * Returns the reliability.
     */
    public int getReliability() {
        return this.mReliability;
    }

}
