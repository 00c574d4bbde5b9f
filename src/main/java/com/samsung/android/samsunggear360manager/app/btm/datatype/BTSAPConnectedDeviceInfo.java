/*
 * Keeps one BluetoothDevice in a static field, set and read through static methods, so callers
 * reach it without getInstance; it stays null until the first set.
 */
package com.samsung.android.samsunggear360manager.app.btm.datatype;

import android.bluetooth.BluetoothDevice;

public class BTSAPConnectedDeviceInfo {
	private static BTSAPConnectedDeviceInfo instance_BTSAPConnectedDeviceInfo = null;

	private static BluetoothDevice mDevice;


	private BTSAPConnectedDeviceInfo() {

	}

	/**
	 * Lazily builds the single instance under the class lock; that instance carries no state of
	 * its own.
	 */
	public static synchronized BTSAPConnectedDeviceInfo getInstance() {
		if (instance_BTSAPConnectedDeviceInfo == null) {
			instance_BTSAPConnectedDeviceInfo = new BTSAPConnectedDeviceInfo();
		}
		return instance_BTSAPConnectedDeviceInfo;
	}

	/**
	 * @param bluetoothDevice
	 * @desc store BluetoothDevice Info
	 */
	public static void setBTSAPConnectedDeviceInfo(BluetoothDevice bluetoothDevice) {
		mDevice = bluetoothDevice;
	}

	public static BluetoothDevice getBTSAPConnectedDeviceInfo() {
		return mDevice;
	}
}
