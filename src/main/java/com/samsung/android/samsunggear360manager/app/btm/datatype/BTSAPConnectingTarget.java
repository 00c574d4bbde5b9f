package com.samsung.android.samsunggear360manager.app.btm.datatype;

public class BTSAPConnectingTarget {

	private static BTSAPConnectingTarget instance_BTSAPConnectingTarget = null;

	/**
	 * This field is not initialised, so the getter returns null until an address is set.
	 */
	private String mAddress;

	private BTSAPConnectingTarget() {
	}

	public static synchronized BTSAPConnectingTarget getInstance() {

		if (instance_BTSAPConnectingTarget == null) {

			instance_BTSAPConnectingTarget = new BTSAPConnectingTarget();

		}

		return instance_BTSAPConnectingTarget;
	}

	/**
	 * Sets the BTSAP connecting target address.
	 * 
	 * @param address
	 *            the new BTSAP connecting target address
	 */
	public void setBTSAPConnectingTargetAddress(String address) {

		// The address is stored as given; no format check happens here.
		mAddress = address;

	}

	/**
	 * Gets the BTSAP connecting target address.
	 * 
	 * @return the BTSAP connecting target address
	 */
	public String getBTSAPConnectingTargetAddress() {

		return mAddress;
	}
}
