/*
 * Singleton that posts and cancels the app's Bluetooth status notification, showing either a
 * connected or a disconnected state in a custom layout. init must run first, because it stores the
 * context and notification service and registers a call-state listener; every later call depends
 * on it. notifyStatusChange chooses the icon, text, ongoing or auto-cancel behaviour and vibration
 * from the connection state. The static flag sendDisconnectNotification links the two states: a
 * connected notification arms it, and a disconnected one is posted only while it is armed, after
 * which it is cleared. The listener's call flag is read only to stop vibration during a call.
 */
package com.samsung.android.samsunggear360manager.app.btm.notimanager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectedDeviceInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.util.Trace;

public class BTNotificationManager {
    /**
     * Created eagerly when the class loads, so the context and notification fields stay null until
     * init is called.
     */
    private static BTNotificationManager s_obj = new BTNotificationManager();
    Context mContext = null;
    NotificationManager mNotificationManager = null;
    /**
     * Becomes true after a connected notification and false after a disconnected one. A disconnect
     * that arrives before any connect, or a second disconnect in a row, therefore posts nothing.
     */
    private static boolean sendDisconnectNotification = false;
    private boolean isCallStatus = false;
    /**
     * Sets isCallStatus to true while the phone is ringing or off-hook and to false when idle;
     * notifyStatusChange reads it when building a disconnect alert.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    isCallStatus = false;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    isCallStatus = true;
                    break;
                default:
                    break;
            }
        }
    };

    private BTNotificationManager() {

    }

    /**
     * Get instance for BTNotificationManager
     *
     * @return instance for BTNotificationManager
     */
    public static BTNotificationManager getInstance() {
        return s_obj;
    }

    /**
     * Finds out whether the package is installed by asking the package manager for its application
     * info. NameNotFoundException means it is absent and the method returns false; any other
     * outcome returns true.
     */
    public static boolean isQuickConnectSupported(Context context)
    {
        boolean ret = false;
        try {
            context.getPackageManager().getApplicationInfo(
                    "com.samsung.android.qconnect", 0);
            ret = true;
        } catch (PackageManager.NameNotFoundException e) { Log.d("QucikConnect", "NameNotFoundException!!"); }
        return ret;
    }

    /**
     * Has to be called before notifyStatusChange, because that method uses mContext without
     * checking it for null. A null context leads to a NullPointerException.
     */
    public void init(Context cont) {
        mContext = cont;
        mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        TelephonyManager telephonyManager =
                (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * The caller's notiBody is kept only in the connected case when no device is known. The
     * disconnected branch always replaces it. notiId works both as the notification id and as the
     * pending-intent request code.
     */
    public void notifyStatusChange(boolean isBTConnected,
                                   boolean isWifiConnected,
                                   String surfaceTitle,
                                   String notiTitle,
                                   String notiBody,
                                   int notiId) {
        // If the device is disconnected and no connected notification is outstanding, the method
        // does nothing.
        if (isBTConnected || sendDisconnectNotification) {
            // 1 create a builder
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);

            if (isBTConnected) {
                // 2.1 normal notiBody (connected notification)
                BluetoothDevice mBTDevice = BTSAPConnectedDeviceInfo.getInstance().getBTSAPConnectedDeviceInfo();
                if (mBTDevice != null) {
                    // Puts the connected device's name into the localized "connected to" string.
                    // When no device is recorded, the notiBody the caller passed is used.
                    notiBody = String.format(mContext.getResources().getString(R.string.SS_CONNECTED_TO_PS_SBODY), mBTDevice.getName());
                }

                // 2.2 notification small icon
                mBuilder.setSmallIcon(R.drawable.stat_sys_tether_gear360_connected);
                // 2.3 keep the notification ongoing unless Quick Connect is installed
                 if (isQuickConnectSupported(mContext) ) {
                     // With Quick Connect installed the notification can be swiped away; otherwise
                     // it stays pinned while connected.
                     mBuilder.setOngoing(false);
                 } else {
                     mBuilder.setOngoing(true);
                }

                // Arms the flag so the next disconnected call will post a notice.
                sendDisconnectNotification = true;
            } else {
                // 3.1 normal notiBody (disconnected notification)
                AudioManager mAM = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);

                // The default is an empty string. An empty name makes the text use the generic
                // Gear 360 header instead of a device name.
                String mLastDeviceName = CMSharedPreferenceUtil.getString(
                        mContext,
                        "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME",
                        "");
                if (mLastDeviceName.isEmpty()) {
                    notiBody = String.format(mContext.getResources().getString(R.string.TS_DISCONNECTED_FROM_PS_TPOP)
                    , mContext.getResources().getString(R.string.SS_GEAR_360_HEADER));
                } else {
                    notiBody = String.format(mContext.getResources().getString(R.string.TS_DISCONNECTED_FROM_PS_TPOP)
                    , mLastDeviceName);
                }

                // 3.2 notification small icon
                mBuilder.setSmallIcon(R.drawable.stat_sys_tether_gear360_disconnected);
                // 3.3 dismiss the notification when it is clicked
                mBuilder.setAutoCancel(true);

                mBuilder.setOngoing(false);
                mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

                // 3.4 vibrate unless the ringer is silent or a call is active
                if (mAM.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                } else {
                    if (isCallStatus) {
                    } else {
                        mBuilder.setVibrate(new long[]{0, 100});
                    }
                }
                // Disarms the flag, so further disconnected calls post nothing until a connected
                // notification is sent again.
                sendDisconnectNotification = false;
            }

            // The custom view shows the app name, the body chosen above and an icon that matches
            // the connection state.
            RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.push_noti_indicator);
            rv.setTextViewText(R.id.push_status_text, mContext.getResources().getString(R.string.app_name));
            rv.setTextViewText(R.id.push_status_text2, notiBody);
            if (isBTConnected) {
                rv.setImageViewResource(R.id.push_status_icon, R.drawable.stat_sys_tether_gear360_connected);
            } else {
                rv.setImageViewResource(R.id.push_status_icon, R.drawable.stat_sys_tether_gear360_disconnected);
            }
            mBuilder.setContent(rv);

            // Test mode only: the LED is green when Bluetooth and Wi-Fi are both up, yellow for
            // Bluetooth alone and magenta when disconnected. Each colour blinks 700 ms on and 5000
            // ms off.
            if (AppGalleryActivity.mBT_TEST_MODE) {
                if (isBTConnected) {
                    if (isWifiConnected) {
                        Trace.d(CMConstants.TAG_NAME_BT, "BTNotificationManager, notifyStatusChange01");
                        mBuilder.setLights(Color.GREEN, 700, 5000);
                    } else {
                        Trace.d(CMConstants.TAG_NAME_BT, "BTNotificationManager, notifyStatusChange02");
                        mBuilder.setLights(Color.YELLOW, 700, 5000);
                    }
                } else {
                    Trace.d(CMConstants.TAG_NAME_BT, "BTNotificationManager, notifyStatusChange03");
                    mBuilder.setLights(Color.MAGENTA, 700, 5000);
                }
            }

            // 4 broadcast intent sent when the notification is clicked
            Intent resultIntent = new Intent();

            resultIntent.setAction("INTENT_FROM_NOTIFICATON_PANEL");

            // 5 make pending intent
            PendingIntent resultIntentPending = PendingIntent.getBroadcast(mContext,
                    notiId,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // 6 set pending intent
            mBuilder.setContentIntent(resultIntentPending);

            // 7 setting ssid for AMOLED visibility
            if (surfaceTitle != null) {
                mBuilder.setSubText(new StringBuilder().append(surfaceTitle).toString());
            }

            // 8 notify
            Trace.d(CMConstants.TAG_NAME_BT, "INTENT_FROM_NOTIFICATON_PANEL BTNotificationManager, notifyStatusChange, notiId = " + notiId);
            // Posting again with the same id replaces the earlier notification. A connected notice
            // therefore turns into the disconnected one in place.
            mNotificationManager.notify(notiId, mBuilder.build());
        }
    }

    /**
     * Does nothing if init has not run.
     */
    public void cancelNoti ( int notiId ) {
        if (mNotificationManager != null) {
            Trace.d(CMConstants.TAG_NAME_BT, "BTNotificationManager, cancelNoti, id = " + notiId);
            mNotificationManager.cancel(notiId);
        }
    }

    public void cancelAllNoti () {
        // Id 101 is cancelled on its own first. cancelAll then clears every notification this app
        // has posted.
        cancelNoti(101);

        if (mNotificationManager != null) {
            Trace.d(CMConstants.TAG_NAME_BT, "BTNotificationManager, cancelAllNoti.");
            mNotificationManager.cancelAll();
        }
    }
}
