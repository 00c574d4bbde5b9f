/*
 * Receives Bluetooth system broadcasts and keeps the scan list and pairing state in step with
 * BTService. A device that fails the name-prefix check, or whose type is 2, is dropped before any
 * action is examined. Found devices are added to BluetoothDeviceScannedList and the whole list is
 * passed to BTService. Discovery start clears that list, and discovery end or the adapter turning
 * on starts scanning again unless BTService reports the scan as stopped. A completed bond with the
 * pairing target records it as the SAP connecting target, and both that bond and any bond loss are
 * reported to the main screen by broadcast.
 */
package com.samsung.android.samsunggear360manager.app.btm.broadcastreceiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectedDeviceInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTTryPairingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BluetoothDeviceScannedList;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.ArrayList;
import java.util.List;

public class BTScanResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = (BluetoothDevice) intent
                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // This filter runs for every action that carries a device extra, bond changes included, so
        // a device named without the expected prefix is never added or tracked; adapter-level
        // actions have no device and always get past it.
        if (device != null && (!CMUtil.supportDSCPrefixForBT(device.getName())
				|| device.getType() == 2)) {
            Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, NOT Samsung camera BT, return02");
			return;
        } else if (BluetoothDevice.ACTION_FOUND.equals(action) && device != null) {
            Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothDevice.ACTION_FOUND!!!");
            device.getBluetoothClass();
            device.getType();

            Trace.d(CMConstants.TAG_NAME_BT, " BTScanResultReceiver, BluetoothDevice.ACTION_FOUND!!!, device.getName() = " + device.getName());
            Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothDevice.ACTION_FOUND!!!, device.getAddress() = " + device.getAddress());
            Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothDevice.ACTION_FOUND!!!, device.getBondState() = " + device.getBondState());
            Trace.d(CMConstants.TAG_NAME_BT, " BTScanResultReceiver, BluetoothDevice.ACTION_FOUND!!!, device.getType() = " + device.getType());

            // The device is added first and the full list is read back afterwards, so BTService
            // gets both the new device and every device found so far in this round.
            BluetoothDeviceScannedList.getInstance().addScannedBluetoothDevice(device);
            // The empty list created here is replaced at once by the list returned from
            // BluetoothDeviceScannedList.
            List<BluetoothDevice> bluetoothDeviceList = new ArrayList<BluetoothDevice>();
            bluetoothDeviceList = BluetoothDeviceScannedList.getInstance()
                    .getScannedBluetoothDeviceList();
            BTService.getInstance().setBTScannedList(device, bluetoothDeviceList);
        } else if (BluetoothDevice.ACTION_UUID.equals(action)) {
            Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothDevice.ACTION_UUID!!!");
        } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
            Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothAdapter.ACTION_DISCOVERY_STARTED!!!");
            // Clearing at discovery start keeps devices from an earlier round out of the new one,
            // and the empty list is passed on so BTService's copy is reset too.
            BluetoothDeviceScannedList.getInstance().clearScannedBluetoothDeviceList();
            List<BluetoothDevice> bluetoothDeviceList = new ArrayList<BluetoothDevice>();
            bluetoothDeviceList = BluetoothDeviceScannedList.getInstance().getScannedBluetoothDeviceList();
            BTService.getInstance().updateBTScannedList(bluetoothDeviceList);
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothAdapter.ACTION_DISCOVERY_FINISHED!!!, BTService is BTScanStop? => " + BTService.getInstance().isBTScanStop());
            // Discovery ends on its own, so starting it again here keeps scanning going round
            // after round until BTService sets its stop flag; once the flag is set, BTScanStop is
            // called instead.
            if(!BTService.getInstance().isBTScanStop()) {
                Trace.d(CMConstants.TAG_NAME_BT, "==>>BTService, BTScanStart");
                BTService.getInstance().BTScanStart();
            } else {
                BTService.getInstance().BTScanStop();
            }
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothAdapter.ACTION_STATE_CHANGED!!!");
            // A missing state extra yields 1712; when the value matches none of the cases, message
            // stays null and is logged that way.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1712);
            String message = null;
            switch (state) {
                case BluetoothAdapter.STATE_CONNECTED:
                    message = "STATE_CONNECTED";
                    break;
                case BluetoothAdapter.STATE_CONNECTING:
                    message = "STATE_CONNECTING";
                    break;
                case BluetoothAdapter.STATE_DISCONNECTED:
                    message = "STATE_DISCONNECTED";
                    break;
                case BluetoothAdapter.STATE_DISCONNECTING:
                    message = "STATE_DISCONNECTING";
                    break;
                case BluetoothAdapter.STATE_OFF:
                    message = "STATE_OFF";
                    break;
                case BluetoothAdapter.STATE_ON:
                    message = "STATE_ON";
                    Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothAdapter.STATE_ON!!! ");
                    // Turning the adapter back on resumes scanning only when BTService has not
                    // been told to stop.
                    if(!BTService.getInstance().isBTScanStop()){
                        Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothAdapter.STATE_ON!!!, BTScanStart()");
                        BTService.getInstance().BTScanStart();
                    }
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    message = "STATE_TURNING_ON";
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    message = "STATE_TURNING_OFF";
                    BluetoothDevice connected_device = BTSAPConnectedDeviceInfo.getInstance().getBTSAPConnectedDeviceInfo();
                    if (connected_device != null) {
                            Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothAdapter.ACTION_STATE_CHANGED!!!, STATE_OFF");
                    }
                    // Scanning is stopped whenever the adapter starts turning off, whether or not
                    // a SAP device is connected.
                    BTService.getInstance().BTScanStop();
                    break;
                default:
            }
            Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothAdapter.ACTION_STATE_CHANGED!!!, message = " + message);
        } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED!!!");
        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothDevice.ACTION_BOND_STATE_CHANGED!!!");
            if(device != null) {
                Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothDevice.ACTION_BOND_STATE_CHANGED!!!, device.getName() = " + device.getName());
                switch (device.getBondState()) {
		            case BluetoothDevice.BOND_BONDING:
                        Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothDevice.ACTION_BOND_STATE_CHANGED!!!, BluetoothDevice.BOND_BONDING");
                        break;
		            case BluetoothDevice.BOND_BONDED:
		                Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothDevice.ACTION_BOND_STATE_CHANGED!!!, BluetoothDevice.BOND_BONDED, BTTryPairingTarget.getInstance().getTryPairingTargetMac() = " + BTTryPairingTarget.getInstance().getTryPairingTargetMac());
		                Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothDevice.ACTION_BOND_STATE_CHANGED!!!, BluetoothDevice.BOND_BONDED, device.getAddress() = " + device.getAddress());

                        // Only a bond with the device the app is trying to pair counts: if the
                        // target MAC and the bonded address are both the same string, the device
                        // becomes the SAP connecting target and BT_BOND_BONDED is broadcast; a
                        // bond with any other device is only logged.
                        if(BTTryPairingTarget.getInstance().getTryPairingTargetMac().equals(device.getAddress()))
                        {
                           /* Bypass Pairing Done */
                            BTSAPConnectingTarget.getInstance().setBTSAPConnectingTargetAddress(device.getAddress());
                            CMUtil.sendBroadCastToMain(context, "com.samsung.android.samsunggear360manager.extravalue.BT_BOND_BONDED");
                        }
                        break;
		            // No pairing-target check is made here, so the loss of any bond for a device
		            // that passed the prefix filter broadcasts BT_BOND_NONE.
		            case BluetoothDevice.BOND_NONE:
		                Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, BluetoothDevice.ACTION_BOND_STATE_CHANGED!!!, BluetoothDevice.BOND_NONE, Retry bonding!!!");
                		/*
		                 * BT bonding failed. Bonding is not retried here:
		                 * bonding runs during BT scanning, and retrying it here
		                 * keeps BT scanning from working as usual.
		                 */
                        CMUtil.sendBroadCastToMain(context, "com.samsung.android.samsunggear360manager.extravalue.BT_BOND_NONE");
                		break;
		            default:
                        break;
                }
            }
		} else {
            // Other actions, including any the receiver is registered for but does not handle, are
            // only logged.
            Trace.d(CMConstants.TAG_NAME_BT, "BTScanResultReceiver, none");
		}
    }
}
