package com.samsung.android.samsunggear360manager.app.btm.datatype;

import android.bluetooth.BluetoothDevice;

import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds scanned devices in the order they were added. Duplicates and devices found in the bonded
 * list are skipped. The bonded list stays null until setBondedBluetoothDeviceList is called, and
 * the duplicate check is skipped while it is null.
 */
public class BluetoothDeviceScannedList {

    private static BluetoothDeviceScannedList instance_BluetoothDeviceScannedList = null;

    private List<BluetoothDevice> mBluetoothDeviceList = new ArrayList<BluetoothDevice>();
    private List<BluetoothDevice> mBondedBluetoothDeviceList = null;

    private BluetoothDeviceScannedList() {

    }

    public static synchronized BluetoothDeviceScannedList getInstance() {

        if (instance_BluetoothDeviceScannedList == null) {
            instance_BluetoothDeviceScannedList = new BluetoothDeviceScannedList();
        }

        return instance_BluetoothDeviceScannedList;
    }

    /**
     * @param bluetoothDevice
     * @desc store scanned BluetoothDevice info.
     */

    public void addScannedBluetoothDevice(BluetoothDevice bluetoothDevice) {

        boolean add = true;
        boolean isNotIncludeBonded = true;
        BluetoothDevice device_temp;

        int size = mBluetoothDeviceList.size();
        Trace.d(CMConstants.TAG_NAME_BT, "addScannedBluetoothDevice, size = "+size);

        for (int i=0; i<size; i++) {
            device_temp = mBluetoothDeviceList.get(i);
            // A match needs the same address and the same name. A stored entry with a null name
            // never matches, and neither does an incoming device with a null name, so such a
            // device can be added more than once.
            if ((device_temp.getName() != null)
                    && (device_temp.getAddress().equals(bluetoothDevice.getAddress()))
                    && (device_temp.getName().equals(bluetoothDevice.getName()))) {
                // Already in the scanned list.
                add = false;
                break;
            }
        }

        // Also skip devices that are already bonded.
        if (mBondedBluetoothDeviceList != null) {
            if (mBondedBluetoothDeviceList.size() > 0) {

                for (int i=0; i<mBondedBluetoothDeviceList.size(); i++) {
                    device_temp = mBondedBluetoothDeviceList.get(i);
                    if ((device_temp.getName() != null)
                            && (device_temp.getAddress().equals(bluetoothDevice.getAddress()))
                            && (device_temp.getName().equals(bluetoothDevice.getName()))) {
                        // Already in the bonded list.
                        isNotIncludeBonded = false;
                        break;
                    }
                }
            }
        }
        if (add && isNotIncludeBonded) {
            Trace.d(CMConstants.TAG_NAME_BT, "addScannedBluetoothDevice, device added => "+bluetoothDevice.getName());
            mBluetoothDeviceList.add(bluetoothDevice);
        }
    }

    public void clearScannedBluetoothDeviceList() {
        mBluetoothDeviceList.clear();
    }

    public List<BluetoothDevice> getScannedBluetoothDeviceList() {
        // Returns the live list, not a copy; changes made by the caller change this list.
        return mBluetoothDeviceList;
    }

    public void setBondedBluetoothDeviceList(List<BluetoothDevice> mBondedBluetoothDeviceList) {
        // The caller's list is kept by reference, so later changes to it affect the bonded check.
        this.mBondedBluetoothDeviceList = mBondedBluetoothDeviceList;
    }
}
