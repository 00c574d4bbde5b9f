package com.samsung.android.sdk.accessory;

import java.util.ArrayList;
import java.util.List;

/**
 * Specifies a service profile, which includes a free data service
 * identification, service channel ID, and optional attributes.
 */
@SuppressWarnings("CanBeFinal")
public class SAServiceProfile {

    /**
     * Only the constructor assigns these fields and no setter exists; every value is kept exactly
     * as passed, including null Strings.
     */
    private String mAppName;
    private String mId;
    private String mName;
    private String mRole;
    private String mServiceImpl;
    private String mVersion;
    private int mServiceLimit;
    private int mServiceTimeout;
    /**
     * The TRANSPORT_TYPE_ constants are distinct bits (1, 2, 4, 8), so one int can hold several;
     * for example, TRANSPORT_TYPE_BT | TRANSPORT_TYPE_BLE is 5.
     */
    private int mTransportType;
    private List<SAServiceChannel> mServiceChannelList = new ArrayList<>();
    /**
     * The service role on an accessory, which is defined to serve other devices.
     */
    public static final int ROLE_PROVIDER = 1;
    /**
     * The service role on an accessory, which is defined to connect to other
     * devices to consume their data/services.
     */
    public static final int ROLE_CONSUMER = 0;
    /**
     * Preference for the service, which is that the service can be connected
     * to multiple peer agents from one accessory over the transport.
     */
    public static final int SERVICE_LIMIT_ANY = 0;
    /**
     * Preference for the service, which is that the service can be connected
     * to only one accessory at a time by one peer agent.
     */
    public static final int SERVICE_LIMIT_ONE_ACCESSORY = 1;
    /**
     * Preference for the service, which is that the service can be connected
     * to multiple accessories at a time by one peer agent from a mobile device.
     */
    public static final int SERVICE_LIMIT_ONE_PEERAGENT = 2;
    /**
     * Preference for the service, which is that the service can be connected
     * over various transport types, such as the Bluetooth (BT) and Wi-Fi transport.
     */
    public static final int TRANSPORT_TYPE_BT = 1;
    /**
     * Preference for the service, which is that the service can be connected
     * over various transport types, such as the Bluetooth (BT) and Wi-Fi transport.
     */
    public static final int TRANSPORT_TYPE_WIFI = 1 << 1;
    /**
     * Preference for the service, which is that the service can be connected
     * over various transport types, such as BLE and Wi-Fi transport.
     */
    public static final int TRANSPORT_TYPE_BLE = 1 << 2;
    /**
     * Preference for the service, which is that the service can be connected
     * over various transport types, such as USB transport.
     */
    public static final int TRANSPORT_TYPE_USB = 1 << 3;

    /**
     * Protected, so reachable from subclasses and from classes in this package; its text is the
     * same as its name.
     */
    protected static final String SDK_VERSION = "SDK_VERSION";

    /**
     * Constructor
     *
     * @param id          The identifier is defined to identify the accessory application service.
     * @param name        The name is defined to identify user friendly name.
     * @param role        This defines a role that the service is supposed to perform
     *                    {@link SAServiceProfile#ROLE_CONSUMER}
     *                    {@link SAServiceProfile#ROLE_PROVIDER}
     * @param appName     name of the application
     * @param version     version of the profile
     * @param serviceImpl fully qualified name of the service implementation class
     * @param serviceLimit how many connections of this service are possible at a
     *                     time
     *                     {@link SAServiceProfile#SERVICE_LIMIT_ANY}
     *                     {@link SAServiceProfile#SERVICE_LIMIT_ONE_ACCESSORY}
     *                     {@link SAServiceProfile#SERVICE_LIMIT_ONE_PEERAGENT}
     * @param serviceTimeout the time out value after which an attempt
     *                       to connect the service fails
     * @param transportType  kind of transport
     *                       {@link SAServiceProfile#TRANSPORT_TYPE_BT}
     *                       {@link SAServiceProfile#TRANSPORT_TYPE_WIFI}
     *                       {@link SAServiceProfile#TRANSPORT_TYPE_BLE}
     * @param serviceChannelList list of service channels supported by this service
     */
    public SAServiceProfile(String appName, String id, String name, String role, String serviceImpl, String version, int serviceLimit, int serviceTimeout, int transportType, List<SAServiceChannel> serviceChannelList) {
        // appName comes first, ahead of id and name; all six leading parameters are Strings, so a
        // swapped order still compiles.
        this.mAppName = appName;
        this.mId = id;
        this.mName = name;
        // The role is kept as the String passed in, not as one of the int ROLE_ constants, and
        // getRole returns that String.
        this.mRole = role;
        this.mServiceImpl = serviceImpl;
        this.mVersion = version;
        // Limit, timeout and transport type are stored without range checks, so values outside the
        // documented constants pass through to the getters.
        this.mServiceLimit = serviceLimit;
        this.mServiceTimeout = serviceTimeout;
        this.mTransportType = transportType;
        // The caller's list itself is stored, replacing the field's initial empty list; passing
        // null makes getServiceChannelList return null.
        this.mServiceChannelList = serviceChannelList;
    }

    /**
     * Returns the name of application
     */
    public String getAppName() {
        return this.mAppName;
    }

    /**
     * Returns the identifier of service.
     */
    public String getId() {
        return this.mId;
    }

    /**
     * Returns the name of service.
     */
    public String getName() {
        return this.mName;
    }

    /**
     * Returns the service role.
     */
    public String getRole() {
        return this.mRole;
    }

    /**
     * Returns the fully qualified name of the service execution class.
     */
    public String getServiceImpl() {
        return this.mServiceImpl;
    }

    /**
     * Returns the version of service.
     */
    public String getVersion() {
        return this.mVersion;
    }

    /**
     * Returns levels of connection for service
     */
    public int getServiceLimit() {
        return this.mServiceLimit;
    }

    /**
     * Returns the time out value
     */
    public int getServiceTimeout() {
        return this.mServiceTimeout;
    }

    /**
     * Returns the transport type supported by service.
     */
    public int getTransportType() {
        return this.mTransportType;
    }

    /**
     * Returns the service channel list supported by service.
     */
    public List<SAServiceChannel> getServiceChannelList() {
        // This returns the stored list, not a copy, so changes made through it also change this
        // profile and the caller's original list.
        return this.mServiceChannelList;
    }

}
