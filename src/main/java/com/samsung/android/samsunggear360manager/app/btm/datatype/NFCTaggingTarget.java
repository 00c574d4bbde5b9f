/*
 * Holds one process-wide address string for an NFC tagging target, empty until set. Every caller
 * of getInstance sees the last value stored.
 */
package com.samsung.android.samsunggear360manager.app.btm.datatype;

public class NFCTaggingTarget {
	private static NFCTaggingTarget instance_NFCTaggingTarget = null;

	private String mAddress = "";

	private NFCTaggingTarget() {

	}

	/**
	 * Synchronized lazy creation keeps one instance for all callers.
	 */
	public static synchronized NFCTaggingTarget getInstance() {
		if (instance_NFCTaggingTarget == null) {
			instance_NFCTaggingTarget = new NFCTaggingTarget();
		}
		return instance_NFCTaggingTarget;
	}

	/**
	 * @param address
	 * @desc to store NFC tagging BT Mac Address
	 */
	public void setNFCTaggingTargetAddress(String address) {

		mAddress = address;

	}

	public String getNFCTaggingTargetAddress() {
		return mAddress;
	}
}
