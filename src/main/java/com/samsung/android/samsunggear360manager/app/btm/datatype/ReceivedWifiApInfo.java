package com.samsung.android.samsunggear360manager.app.btm.datatype;

/**
 * One shared holder for Wi-Fi access point details. Every field starts as an empty string, and
 * each setter stores its argument as given, null included.
 */
public class ReceivedWifiApInfo {

	private static ReceivedWifiApInfo instance_ReceivedWifiApInfo = null;


	/**
	 * The channel is kept as the received string; no numeric parsing or range check happens here.
	 */
	private String mChannel = "";
	/** The m wifi direct ssid. */
	private String mWifiDirectSSID = "";

	/** The m soft ap ssid. */
	private String mSoftApSSID = "";

	/** The m soft ap pswrd. */
	private String mSoftApPsword = "";

	/** The m security type. */
	private String mSecurityType = "";

	/** The m device description url. */
	private String mDeviceDescriptionURL = "";
	private String mfwDownloadURL = "";

	private ReceivedWifiApInfo() {

	}

	/**
	 * Created on first call. The method is synchronized so concurrent first calls get the same
	 * instance.
	 */
	public static synchronized ReceivedWifiApInfo getInstance() {

		if (instance_ReceivedWifiApInfo == null) {
			instance_ReceivedWifiApInfo = new ReceivedWifiApInfo();
		}

		return instance_ReceivedWifiApInfo;
	}

	public void setChannel(String channel)
	{
		mChannel = channel;
	}

	public void setfwDownloadURL(String fwDownloadURL)
	{
		mfwDownloadURL = fwDownloadURL;
	}
	/**
	 * Sets the wifi direct ssid.
	 * information.
	 *
	 * @param wifiDirectSsid
	 *            the new wifi direct ssid
	 */
	public void setWifiDirectSSID(String wifiDirectSsid) {
		mWifiDirectSSID = wifiDirectSsid;
	}

	/**
	 * Sets the soft ap ssid.
	 * information.
	 *
	 * @param softApSsid
	 *            the new soft ap ssid
	 */
	public void setSoftApSSID(String softApSsid) {
		mSoftApSSID = softApSsid;
	}

	/**
	 * Sets the soft ap pswrd.
	 * information.
	 *
	 * @param softApPswrd
	 *            the new soft ap pswrd
	 */
	public void setSoftApPsword(String softApPswrd) {
		// The password is held as a plain String in this shared instance until it is overwritten;
		// nothing here clears it.
		mSoftApPsword = softApPswrd;
	}

	/**
	 * Sets the security type.
	 * information.
	 *
	 * @param securityType
	 *            the new security type
	 */
	public void setSecurityType(String securityType) {
		mSecurityType = securityType;
	}

	/**
	 * Gets the channel.
	 *
	 * @return the channel
	 */

	public String getChannel() {
		return mChannel;
	}

	/**
	 * Gets the wifi direct ssid.
	 *
	 * @return the wifi direct ssid
	 */
	public String getWifiDirectSSID() {
		return mWifiDirectSSID;
	}

	/**
	 * Gets the soft ap ssid.
	 *
	 * @return the soft ap ssid
	 */
	public String getSoftApSSID() {
		return mSoftApSSID;
	}

	/**
	 * Gets the soft ap password.
	 *
	 * @return the soft ap password
	 */
	public String getSoftApPsword() {
		return mSoftApPsword;
	}

	public String getSecurityType() {
		return mSecurityType;
	}

	/**
	 * Gets the device description url.
	 *
	 * @return the device description url
	 */
	public String getDeviceDescriptionURL() {
		return mDeviceDescriptionURL;
	}

	/**
	 * Sets the device description url.
	 *
	 * @param deviceDescriptionUrl
	 *            the new device description url
	 */
	public void setDeviceDescriptionURL(String deviceDescriptionUrl) {
		mDeviceDescriptionURL = deviceDescriptionUrl;
	}

	/**
	 * Gets the firmware download url.
	 *
	 * @return the firmware download url
	 */
	public String getfwDownloadURL() {
		return mfwDownloadURL;
	}
}
