/*
 * Handles broadcasts from an external connection app. The main receiver acts on a BLUETOOTH_DEVICE
 * action that carries a MAC and an optional byte payload. When the payload is absent or its ninth
 * byte is 0xfe, it either reopens this app's screen for the device already connected, cancels the
 * link when another device is named, or opens BTInitialSearchActivity with the original extras
 * when no SAP link is up. The nested receivers reopen the live view or gallery when the
 * notification is tapped, and answer disconnect, battery and connection-state requests through
 * BTService.
 */
package com.samsung.android.samsunggear360manager.app.btm.broadcastreceiver;

import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.samsunggear360manager.app.btm.BTInitialSearchActivity;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectedDeviceInfo;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.LiveShutter;
import com.samsung.android.samsunggear360manager.util.Trace;

public class SConnectReceiver extends BroadcastReceiver {
    /**
     * Action strings matched against incoming intents; TAG is used only for the failed-launch log
     * line.
     */
    private static final String BLUETOOTH_DEVICE = "com.samsung.android.action.BLUETOOTH_DEVICE";
    private static final String TAG = "Gear360 : Receiver" ;
    private static final String DEVICE_DISCONNECT = "com.samsung.android.appcessory.DEVICE_DISCONNECT";
    private static final String DEVICE_BATTERY_LEVEL_REQUEST = "com.samsung.android.appcessory.DEVICE_BATTERY_LEVEL_REQUEST";
    private static final String DEVICE_CONNECTION_STATE_REQUEST = "com.samsung.android.appcessory.DEVICE_CONNECTION_STATUS_REQUEST";

    @Override
    public void onReceive(Context context, Intent intent) {
        Trace.d(Trace.Tag.BT , "S-Connect ==>>SSConnectReceiver, onReceive");

        // A null intent, any other action, or missing extras leaves the receiver doing nothing
        // beyond logging.
        if (intent != null) {
            String action = intent.getAction();
            Trace.d(Trace.Tag.BT , "S-Connect ==>>SSConnectReceiver, onReceive, Action = " + intent.getAction());
            if (BLUETOOTH_DEVICE.equals(action)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    try {
                        byte [] data = intent.getByteArrayExtra("DATA");
                        String MAC = extras.getString("MAC");
                        Trace.d(Trace.Tag.BT ,"S-Connect ==>> MAC = '"+MAC+"'");
                        // data[8] is masked because bytes are signed: 0xfe is stored as -2, and
                        // (-2 & 0xff) gives 254, which equals 0xfe; a payload of 8 bytes or fewer
                        // is rejected.
                        if ( data == null || (data.length > 8 && (data[8] & 0xff) == 0xfe)) {
                            BluetoothDevice mConnectedDevice = BTSAPConnectedDeviceInfo.getBTSAPConnectedDeviceInfo();
                            // A SAP link counts as up only when the service instance exists and
                            // its static flag is set; otherwise the search screen is opened below.
                            if(BTService.getInstance() != null && BTService.IS_BT_SAP_CONNECTED) {
                                // SAP already connected
                                if(mConnectedDevice != null && mConnectedDevice.getAddress().equals(MAC))
                                {
                                    Trace.d(Trace.Tag.BT , "mgk==> We don't need to connect to the Connected device again. Going Back to App gallery. IA is still TBD. 151125");
                                    // When the live view is running, REORDER_TO_FRONT brings its
                                    // existing instance forward; otherwise CLEAR_TOP with
                                    // SINGLE_TOP reuses the gallery and drops activities above it.
                                    // NEW_TASK is needed because a receiver's context is not an
                                    // Activity.
                                    if(LiveShutter.isRVFOn){
                                        Trace.d(Trace.Tag.BT , "INTENT_FROM_NOTIFICATON_PANEL >> RVF is running");
                                        Intent mIntent = new Intent(context, LiveShutter.class);
                                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                |Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        context.startActivity(mIntent);
                                    }
                                    else {
                                        Intent LaunchIntent = new Intent(context, AppGalleryActivity.class);
                                        LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(LaunchIntent);
                                    }
                                }
                                else{
                                    // A request for a different device only drops the current
                                    // connection; no screen is opened and no connection to the new
                                    // MAC is started here.
                                    BTService.getInstance().connectCanceled(false);
                                }
                            }
                            else{
                                Intent LaunchIntent = new Intent(context, BTInitialSearchActivity.class);
                                LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The extras and the action are forwarded unchanged, so
                                // BTInitialSearchActivity gets the same MAC and DATA and can tell
                                // that the launch came from this broadcast.
                                LaunchIntent.putExtras(extras);
                                LaunchIntent.setAction(BLUETOOTH_DEVICE);
                                context.startActivity(LaunchIntent);
                            }
                        } else {
                            Trace.d(Trace.Tag.BT , "It is not Gear360");
                        }
                    } catch (ActivityNotFoundException e) {
                        Log.d(TAG, "App Launch Fail.");
                    }
                }
            }
        }
    }

    /**
     * Handles a tap on the app's notification with the same choice as the main receiver: the live
     * view when it is running, otherwise the gallery.
     */
    public static class appNotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Trace.d(Trace.Tag.BT ,"appNotificationReceiver, onReceive, Action = " + intent.getAction());
            }

            // The action must match this exact string; any other action does nothing.
            if (intent != null && intent.getAction().equals("INTENT_FROM_NOTIFICATON_PANEL")) {
                Intent mIntent;
                if(LiveShutter.isRVFOn){
                    Trace.d(Trace.Tag.BT , "INTENT_FROM_NOTIFICATON_PANEL >> RVF is running");
                    mIntent = new Intent(context, LiveShutter.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            |Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(mIntent);
                }
                else {
                    Trace.d(Trace.Tag.BT , "INTENT_FROM_NOTIFICATON_PANEL >> go to AppGalleryActivity");
                    mIntent = new Intent(context, AppGalleryActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            }
        }
    }

    /**
     * Each request is dropped silently when BTService has no instance, because every branch needs
     * the service.
     */
    public static class qDisconnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Trace.d(Trace.Tag.BT , "S-Connect ==>>SSConnectReceiver, qDisconnectReceiver, onReceive, Action = " + intent.getAction());

            if (DEVICE_DISCONNECT.equals(intent.getAction())) {
                // These addresses and the package name are only logged, so any disconnect request
                // cancels the current link whatever device it names.
                String bt_address = intent.getStringExtra("bt_addr");
                String ble_addr = intent.getStringExtra("ble_addr");
                String src_pkg = intent.getStringExtra("src_pkg");

                Trace.d(Trace.Tag.BT ,"BTService, sConnectReceiver, bt_address = " + bt_address);
                Trace.d(Trace.Tag.BT ,"BTService, sConnectReceiver, ble_addr = " + ble_addr);
                Trace.d(Trace.Tag.BT ,"BTService, sConnectReceiver, src_pkg = " + src_pkg);

                if (BTService.getInstance() != null) {
                    // The connection is cancelled first and scanning is stopped after it, so the
                    // phone does not go back to searching once the link is dropped.
                    BTService.getInstance().connectCanceled(false);
                    BTService.getInstance().BTScanStop();
                }
            } else if (DEVICE_BATTERY_LEVEL_REQUEST.equals(intent.getAction())) {
                if (BTService.getInstance() != null) {
                    Trace.d(Trace.Tag.BT , "S-Connect ==>>SSConnectReceiver, Sending Battery info");
                    // The battery reply goes out through BTService; this receiver builds no data
                    // itself.
                    BTService.getInstance().sendBatteryStateToSConnect();
                }
            }
            else if(DEVICE_CONNECTION_STATE_REQUEST.equals(intent.getAction())) {
                if (BTService.getInstance() != null) {
                    Trace.d(Trace.Tag.BT , "S-Connect ==>>SSConnectReceiver, Sending Connection info");
                    // Like the battery branch, the connection-state reply is built and sent by
                    // BTService.
                    BTService.getInstance().sendConStateToSConnect();
                }
            }
        }
    }
}
