package com.samsung.android.samsunggear360manager.app.btm.datatype;

/**
 * The Class ReceivedCameraModelInfo.
 */
public class ReceivedCameraModelInfo {

	/** The instance received camera model info. */
	private static ReceivedCameraModelInfo instance_ReceivedCameraModelInfo = null;

	/** The m model name */
	private String mModelName = "";

	/** The m model version */
	private String mModelVersion = "";

	/**
	 * Firmware type. Like the model fields it starts as an empty string, and its setter stores the
	 * argument unchanged, null included.
	 */
	private String mFwType = "";
	/**
	 * Instantiates a new received camera model info.
	 */
	private ReceivedCameraModelInfo() {
	}

	/**
	 * Gets the single instance.
	 * 
	 * @return the single instance
	 */
	public synchronized static ReceivedCameraModelInfo getInstance() {

		// Created on first call. The method is synchronized, so concurrent first calls share one
		// instance.
		if (instance_ReceivedCameraModelInfo == null) {
			instance_ReceivedCameraModelInfo = new ReceivedCameraModelInfo();
		}

		return instance_ReceivedCameraModelInfo;
	}

	/**
	 * Gets the model name.
	 * 
	 * @return the model name
	 */
	public String getmModelName() {
		return mModelName;
	}

	/**
	 * Sets the model name.
	 * 
	 * @param mModelName
	 *            the new model name
	 */
	public void setmModelName(String mModelName) {
		this.mModelName = mModelName;
	}

	/**
	 * Gets the model version.
	 * 
	 * @return the model version
	 */
	public String getmModelVersion() {
		return mModelVersion;
	}

	/**
	 * Sets the model version.
	 * 
	 * @param mModelVersion
	 *            the new model version
	 */
	public void setmModelVersion(String mModelVersion) {
		this.mModelVersion = mModelVersion;
	}

	/**
	 * Returns an empty string until setfwType has been called.
	 */
	public String getfwType() {
		return mFwType;
	}

	/**
	 * Sets the firmware type.
	 *
	 * @param mfwType
	 *            the new firmware type
	 */
	public void setfwType(String mfwType) {
		this.mFwType = mfwType;
	}
}
