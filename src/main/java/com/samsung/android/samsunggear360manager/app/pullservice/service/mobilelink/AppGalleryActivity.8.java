package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectedDeviceInfo;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.DeviceController;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.io.FilenameUtils;

@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements
        View.OnClickListener,
        GalleryFragment.OnQueryCompletedListener,
        LocationListener, MediaScannerConnection.OnScanCompletedListener,
        GalleryColumns,
        GalleryFragment.GalleryStateChangeCallback,
        StubListener {
    /**
     * This is static, so it is shared by every instance and outlives the activity. Nothing here
     * removes items; it only grows through addItemCollection.
     */
    public static List<Item> itemCollection = new ArrayList<>();
    private View dialog_help_connect_step;
    public Context mContext;
    private NotificationManager mNotificationManager;
    String totalNumber;
    public boolean isCompressingVideo = false;
    private Trace.Tag TAG;
    private RelativeLayout ll_connect;
    private ImageView rvf_floating_icon;
    private DeviceController deviceController;
    private boolean mIsBackground;
    private int successedCount;
    private int notifySuccessedCount;
    private int failedCount;
    private int progressbarPercent;
    private Thread notiThread;
    private Notification.Builder mBuilder;
    private Notification.Builder mCountBuilder;
    public boolean IS_ON_Destroy_Called;
    int number;
    private BroadcastReceiver mDownloadBroadCastReceiver;
    private BroadcastReceiver notiBroadcastReceiver;
    private BroadcastReceiver mBroadcastReceiver;
    private BroadcastReceiver mNetworkReciever;
    public boolean mOnNewIntent;
    private boolean isMLShutterRequiredActionCalled;
    Notification noti;

    /**
     * This does nothing until ll_connect exists. A connected accessory or a bonded SAP device
     * hides the connect prompt. The divider under the action bar is hidden while the active tab's
     * gallery shows the image viewer.
     */
    private void changeConnectionStatus() {
        BluetoothDevice device = null;
        if (mGallery != null) {
            Trace.d(TAG, "mgk==> changeConnectionStatus, Changing connection status." + mGallery.getState());
        }
        if (ll_connect != null) {
            try {
                // A lookup failure is treated as no device and falls through to the prompt logic.
                device = BTSAPConnectedDeviceInfo.getBTSAPConnectedDeviceInfo();
            } catch (Exception e) {
                Trace.d(TAG, "changeConnectionStatus getBTSAPConnectedDeviceInfo ex : " + e.getMessage());
            }
            Trace.d(TAG, "mgk==> changeConnectionStatus, device " + device);
            if (BTService.getInstance() != null && BTService.getInstance().isAccessoryConnected()) {
                ll_connect.setVisibility(View.GONE);
                findViewById(R.id.lldivider).setVisibility(View.GONE);
                if (selectedTab == Tab.TAB_PHONE) {
                    if (mGallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                        findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.lldivider_below_actionbar).setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                        findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                    } else {
                        // This is a one-shot. The first pass after a new intent hides the divider
                        // and the floating icon, then clears the flag so later passes show the
                        // divider again.
                        if (mOnNewIntent) {
                            findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                            rvf_floating_icon.setVisibility(View.GONE);
                            mOnNewIntent = false;
                        } else {
                            findViewById(R.id.lldivider_below_actionbar).setVisibility(View.VISIBLE);
                        }
                    }
                }
                dialog_help_connect_step.setVisibility(View.GONE);
            } else {
                if (device == null) {
                    // With no device, the prompt is hidden if either gallery is in the image
                    // viewer, regardless of the selected tab.
                    if ((mGallery.getState() == GalleryFragment.State.IMAGE_VIEWER) ||
                            (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER)) {
                        ll_connect.setVisibility(View.GONE);
                        findViewById(R.id.lldivider).setVisibility(View.GONE);
                        findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                        dialog_help_connect_step.setVisibility(View.GONE);
                    } else {
                        ll_connect.setVisibility(View.VISIBLE);
                        findViewById(R.id.lldivider).setVisibility(View.VISIBLE);
                        findViewById(R.id.lldivider_below_actionbar).setVisibility(View.VISIBLE);
                        dialog_help_connect_step.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_connect.setVisibility(View.GONE);
                    findViewById(R.id.lldivider).setVisibility(View.GONE);
                    if (selectedTab == Tab.TAB_PHONE) {
                        if (mGallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                            findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.lldivider_below_actionbar).setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
                            findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                        } else {
                            if (mOnNewIntent) {
                                findViewById(R.id.lldivider_below_actionbar).setVisibility(View.GONE);
                                rvf_floating_icon.setVisibility(View.GONE);
                                mOnNewIntent = false;
                            } else {
                                findViewById(R.id.lldivider_below_actionbar).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    dialog_help_connect_step.setVisibility(View.GONE);
                }
            }
        }
    }


    public boolean isBackground() {
        return mIsBackground;
    }

    public void setBackground(boolean background) {
        mIsBackground = background;
    }

    private void registerDownloadBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("samsung.startDownload.forMediaPlayer");
        LocalBroadcastManager.getInstance(this).
                registerReceiver(mDownloadBroadCastReceiver, filter);
        super.onResume();
    }

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();

        // Listens for exactly one of P2P or station Wi-Fi connectivity, chosen once at
        // registration. Switching mode later needs a re-register.
        if (CMUtil.isSamsungWifiDirect(this)) {
            Trace.d(TAG, "registerBroadcastReceiver, WIFI_P2P_CONNECTION_CHANGED_ACTION");
            filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        } else {
            Trace.d(TAG, "registerBroadcastReceiver, NETWORK_STATE_CHANGED_ACTION");
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        }

        filter.addAction("ml_file_receive_phone_tab_update_gellery");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        registerReceiver(mBroadcastReceiver, filter);
    }

    private void registerNotiBroadcastReceiver() {
        IntentFilter nfilter = new IntentFilter();
        nfilter
                .addAction("mobilelink_noti_cleared");
        nfilter
                .addAction("mobilelink_noti_clicked");
        nfilter
                .addAction("mobilelink_noti_progress_clicked");
        nfilter
                .addAction("firmware.notification.Broadcast");


        // Only senders holding this permission can deliver these actions. A null scheduler runs
        // onReceive on the main thread.
        registerReceiver(notiBroadcastReceiver, nfilter, "com.samsung.android.samsunggear360manager.permission.MSG_NOTIFY_SEND", null);

    }

    private void unregisterBroadcastReceiver() {
        // One try covers every step, so an exception from any unregister skips the steps after it.
        try {
            unregisterReceiver(mBroadcastReceiver);
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
            manager.unregisterReceiver(mDownloadBroadCastReceiver);
            unregisterReceiver(mNetworkReciever);
            unregisterReceiver(notiBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processProgressbar(int percent) {
        // This only records the value; nothing is posted from here.
        progressbarPercent = percent;

    }

    private void notifyCount(String filepath) {
        // Capped at number, so extra reports beyond the announced total do not raise the count.
        // When number is 0 (unknown total), -1 < 0 lets only the first call through.
        if (notifySuccessedCount < number) {
            notifySuccessedCount++;
        }
        Trace.d(TAG, "Notification File receiving count" +
                " notifySuccessedCount :  " + notifySuccessedCount
                + " isCompressingVideo = " + isCompressingVideo);
        String receivedFile = null;
        if (isCompressingVideo) {
            receivedFile = getString(R.string.SS_COMPRESSED_VIDEO_OPT);
        } else {
            // The plural "name and N more" text is used only once the capped count equals the
            // total and the total is above one. Because of the -1 start, this needs number + 1
            // reports: with number = 2 it takes a third call.
            if (number > 1 && notifySuccessedCount > 0 && number == notifySuccessedCount) {
                receivedFile = String.format(
                        getResources().getString(
                                R.string.SS_PS_AND_PD_MORE_M_NUMBER),
                        getRcvFileName(), notifySuccessedCount);
                // Posts whatever mCountBuilder holds at this point under id 5555, the same id
                // notifyProgressbarReset uses, so it replaces the earlier count notification. The
                // text chosen further down shows only on a later post.
                mNotificationManager.notify(5555, mCountBuilder.build());
            } else {
                receivedFile = getRcvFileName();
            }
        }
        PendingIntent pcontentIntent = null;

        // Success and failure are decided only by whether the file exists at filepath when this
        // runs, not by the transfer result.
        File f = new File(filepath);
        if (!f.exists()) {
            failedCount++;
        } else {
            successedCount++;
        }
        if (mCountBuilder == null) {

            // After onDestroy a broadcast would reach no receiver, so the tap relaunches the
            // activity. Otherwise it goes to notiBroadcastReceiver with the file path as an extra.
            if (IS_ON_Destroy_Called) {
                Intent contentIntent = new Intent(mContext,
                        AppGalleryActivity.class);
                // Request code 0 with FLAG_UPDATE_CURRENT matches any earlier PendingIntent for
                // the same intent. Its extras are overwritten, so all posted notifications carry
                // the latest downloaded_filepath.
                pcontentIntent = PendingIntent.getActivity(this, 0, contentIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                Intent contentIntent = new Intent("mobilelink_noti_clicked");
                contentIntent.putExtra("downloaded_filepath", filepath);
                pcontentIntent = PendingIntent.getBroadcast(this, 0, contentIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }


            Intent deleteIntent = new Intent("mobilelink_noti_cleared");
            final PendingIntent pDeleteIntent = PendingIntent.getBroadcast(this, 0, deleteIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Trace.d(TAG, "Notification File Receiving name = " + getRcvFileName());

            // Only reached when the name helper returned null and no compression or plural text
            // applied. Falls back to the file's base name, e.g. "a/b/clip.mp4" becomes "clip".
            if (receivedFile == null) {
                try {
                    receivedFile = f.getName();
                    receivedFile = FilenameUtils.removeExtension(receivedFile);
                    Trace.d(TAG, "aam==>> receivedFile is null After reset notifyCount Receiving name = " + getRcvFileName());
                } catch (Exception e) {
                    Trace.d(TAG, "aam==>> receivedFile is null in notifyCount ex : " + e.getMessage());
                    e.printStackTrace();
                }
            }

            // An existing custom view only gets its text changed. A fresh one starts at 0 of 100
            // and is attached only if noti exists.
            if (noti != null && noti.contentView != null) {
                noti.contentView.setTextViewText(R.id.push_status_text, receivedFile);
            } else {
                RemoteViews contentView = new RemoteViews(getPackageName(),
                        R.layout.push_noti_indicator_progress);
                contentView.setImageViewResource(R.id.push_status_icon,
                        R.drawable.stat_sys_download_anim0);
                contentView.setProgressBar(R.id.push_status_progress, 100, 0, false);

                if (noti != null)
                    noti.contentView = contentView;
            }

            // The title rule is shared with the else branch and notifyProgressbarReset. Partial
            // failure needs a multi-file batch with at least one success and one failure, e.g.
            // number = 4, 3 ok, 1 failed. All-failed needs zero successes, e.g. 0 ok, 2 failed.
            // Anything else, including no failures yet, reads as received.
            if (number != successedCount && number > 1 && successedCount > 0 && failedCount > 0) {
                mCountBuilder = new Notification.Builder(this);
                mCountBuilder.setContentTitle(
                        getResources()
                                .getString(
                                        R.string.TS_FAILED_TO_RECEIVE_SOME_FILES_TMBODY))
                        .setContentText(receivedFile)
                        .setSmallIcon(R.drawable.stat_sys_download_anim0)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setDefaults(0)
                        .setContentIntent(pcontentIntent)
                        .setDeleteIntent(pDeleteIntent);
            } else if (successedCount == 0 && failedCount > 0) {
                mCountBuilder = new Notification.Builder(this);
                mCountBuilder.setContentTitle(
                        getResources().getString(
                                R.string.TS_RECEIVING_FAILED_MBODY))
                        .setContentText(receivedFile)
                        .setSmallIcon(R.drawable.stat_sys_download_anim0)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setDefaults(0)
                        .setContentIntent(pcontentIntent)
                        .setDeleteIntent(pDeleteIntent);

            } else {
                mCountBuilder = new Notification.Builder(this);
                mCountBuilder.setContentTitle(
                        getResources().getString(
                                R.string.SS_FILE_RECEIVED_M_NOUN_ABB))
                        .setContentText(receivedFile)
                        .setSmallIcon(R.drawable.stat_sys_download_anim0)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setDefaults(0)
                        .setContentIntent(pcontentIntent)
                        .setDeleteIntent(pDeleteIntent);

            }
        } else {

            // The builder is reused here, so only the title and text change. The icon, intents and
            // timestamp keep their first values.
            if (number != successedCount && number > 1 && successedCount > 0 && failedCount > 0) {
                mCountBuilder.setContentTitle(
                        getResources()
                                .getString(
                                        R.string.TS_FAILED_TO_RECEIVE_SOME_FILES_TMBODY));

            } else if (successedCount == 0 && failedCount > 0) {
                mCountBuilder.setContentTitle(
                        getResources().getString(
                                R.string.TS_RECEIVING_FAILED_MBODY));
            } else {
                mCountBuilder.setContentTitle(
                        getResources().getString(
                                R.string.SS_FILE_RECEIVED_M_NOUN_ABB));
            }

            mCountBuilder.setContentText(receivedFile);

        }
        // Defaults of 0 means no default sound, vibration or lights. The builders above already
        // set 0, so this only matters if something else changed them.
        if (isBackground()) {
            mCountBuilder.setDefaults(0);
        }
    }

    private void notifyProgressbar() {
        // Starts at -1, not 0, because notifyCount increments before it is read. After k files
        // have reported, it holds k - 1, e.g. 3 files give 2. The comparisons in notifyCount and
        // notifyProgressbarReset work on this offset value.
        notifySuccessedCount = -1;
        progressbarPercent = 0;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(this);
        mBuilder
                .setContentTitle(
                        getResources().getString(R.string.SS_CONNECT));


        Intent contentIntent = new Intent(this, AppGalleryActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings an existing instance forward through onNewIntent
        // instead of stacking a new one. NEW_TASK is needed because the notification starts it
        // from outside an activity.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(this, 0, contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        // noti must already be non-null here. This method only adjusts its flags, view and intent,
        // and never creates it.
        noti.flags |= Notification.FLAG_AUTO_CANCEL;

        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.push_noti_indicator_progress);
        contentView.setImageViewResource(R.id.push_status_icon,
                R.drawable.stat_sys_download_anim0);
        contentView.setProgressBar(R.id.push_status_progress, 100, 0, false);
        mBuilder.setProgress(100, 0, false);

        noti.contentView = contentView;

        noti.contentIntent = pi;

        if (deviceController != null) {
            // The expected file count comes from the TotalNumber argument of device action 4. An
            // empty, missing or non-numeric value becomes 0, which turns off the plural and
            // partial-failure texts.
            totalNumber = deviceController.getAction(4).
                    getArgumentValue("TotalNumber");
        }
        if (totalNumber != null && !totalNumber.isEmpty()) {
            try {
                number = Integer.parseInt(totalNumber);
            } catch (Exception e) {
                number = 0;
            }
        } else {
            number = 0;
        }

        // The counters must be cleared before the worker thread starts so that it and the notify
        // methods begin from the same batch state.
        failedCount = 0;
        successedCount = 0;

        notiThread = new Thread(new NotiThread());
        notiThread.start();

        // The progress notification (id 5556) is posted only while the activity is in the
        // background.
        if (isBackground()) {
            mNotificationManager.notify(5556, noti);
        }

    }

    private void notifyProgressbarReset() {

        Trace.d(TAG, "notifyProgressbarReset in");
        // The thread is stopped and dropped before the summary is built so that it no longer
        // updates the notification once the batch is over.
        if (notiThread != null && notiThread.isAlive()) {
            notiThread.interrupt();
            notiThread = null;
            Trace.d(TAG, "notiThread.interrupt()");
        }


        Trace.d(TAG, "File receive Notificaton isCompressingVideo = " + isCompressingVideo);

        // The summary is built only for the camera tab. On the phone tab nothing is posted and the
        // counters are left as they are.
        if (selectedTab != Tab.TAB_PHONE) {
            if (!isCompressingVideo) {
                mBuilder = null;
                String receivedFile = null;
                // With the -1 offset this counts one failure when fewer than number files
                // reported. For example, number = 3 with two reports leaves notifySuccessedCount =
                // 1, and 1 + 1 < 3, so failedCount gains 1. With three reports it holds 2, and 2 +
                // 1 < 3 is false.
                if (notifySuccessedCount + 1 < number) {
                    failedCount++;
                }

                Trace.d(TAG, "Notification File receiving count notifySuccessedCount :  " + notifySuccessedCount);

                if (number > 1 && notifySuccessedCount > 0) {
                    receivedFile = String.format(
                            getResources().getString(R.string.SS_PS_AND_PD_MORE_M_NUMBER),
                            getRcvFileName(), notifySuccessedCount);
                } else {
                    receivedFile = getRcvFileName();
                }

                if (receivedFile != null) {

                    PendingIntent pcontentIntent = null;
                    if (IS_ON_Destroy_Called) {
                        Intent contentIntent = new Intent(mContext,
                                AppGalleryActivity.class);
                        pcontentIntent = PendingIntent.getActivity(this, 0, contentIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        Intent contentIntent = new Intent("mobilelink_noti_clicked");
                        // The extra carries the display text here, while notifyCount puts the file
                        // path in the same extra.
                        contentIntent.putExtra("downloaded_filepath", receivedFile);
                        pcontentIntent = PendingIntent.getBroadcast(this, 0, contentIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }


                    Intent deleteIntent = new Intent("mobilelink_noti_cleared");
                    final PendingIntent pDeleteIntent = PendingIntent.getBroadcast(this, 0, deleteIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    Trace.d(TAG, "Notification File Receiving name = " + getRcvFileName());

                    // This only rebuilds and posts when a count notification already exists. With
                    // none, the all-failed case builds a builder but posts nothing in this method.
                    if (mCountBuilder != null) {
                        noti.contentView.setTextViewText(R.id.push_status_text, receivedFile);
                        Trace.d(TAG, "notifyProgressbarReset mCountBuilder not  null");
                        if (number != successedCount && number > 1 && successedCount > 0 && failedCount > 0) {
                            mCountBuilder = new Notification.Builder(this);
                            mCountBuilder.setContentTitle(
                                    getResources()
                                            .getString(
                                                    R.string.TS_FAILED_TO_RECEIVE_SOME_FILES_TMBODY))
                                    .setContentText(receivedFile)
                                    .setSmallIcon(R.drawable.stat_sys_download_anim0)
                                    .setWhen(System.currentTimeMillis())
                                    .setAutoCancel(true)
                                    .setDefaults(0)
                                    .setContentIntent(pcontentIntent)
                                    .setDeleteIntent(pDeleteIntent);
                            Trace.d(TAG, "notifyProgressbarReset TS_FAILED_TO_RECEIVE_SOME_FILES_TMBODY");
                        } else if (successedCount == 0 && failedCount > 0) {

                            mCountBuilder = new Notification.Builder(this);
                            mCountBuilder.setContentTitle(
                                    getResources()
                                            .getString(R.string.TS_RECEIVING_FAILED_MBODY))
                                    .setContentText(receivedFile)
                                    .setSmallIcon(R.drawable.stat_sys_download_anim0)
                                    .setWhen(System.currentTimeMillis())
                                    .setAutoCancel(true)
                                    .setDefaults(0)
                                    .setContentIntent(pcontentIntent)
                                    .setDeleteIntent(pDeleteIntent);
                            Trace.d(TAG, "notifyProgressbarReset TS_RECEIVING_FAILED_MBODY");
                        } else {

                            mCountBuilder = new Notification.Builder(this);
                            mCountBuilder.setContentTitle(
                                    getResources().getString(
                                            R.string.SS_FILE_RECEIVED_M_NOUN_ABB))
                                    .setContentText(receivedFile)
                                    .setSmallIcon(R.drawable.stat_sys_download_anim0)
                                    .setWhen(System.currentTimeMillis())
                                    .setAutoCancel(true)
                                    .setDefaults(0)
                                    .setContentIntent(pcontentIntent)
                                    .setDeleteIntent(pDeleteIntent);
                            Trace.d(TAG, "notifyProgressbarReset SS_FILE_RECEIVED_M_NOUN_ABB");
                        }

                        if (isBackground()) {
                            mCountBuilder.setDefaults(0);
                        }

                        mNotificationManager.notify(5555,
                                mCountBuilder.build());
                    } else if (successedCount == 0 && failedCount > 0) {
                        Trace.d(TAG, "[KMS]3 test enter");
                        mCountBuilder = new Notification.Builder(this);
                        mCountBuilder.setContentTitle(
                                getResources().getString(
                                        R.string.TS_RECEIVING_FAILED_MBODY))
                                .setContentText(receivedFile)
                                .setSmallIcon(R.drawable.stat_sys_download_anim0)
                                .setWhen(System.currentTimeMillis())
                                .setAutoCancel(true)
                                .setDefaults(0)
                                .setContentIntent(pcontentIntent)
                                .setDeleteIntent(pDeleteIntent);
                        Trace.d(TAG, "notifyProgressbarReset TS_RECEIVING_FAILED_MBODY");

                    }
                }

            } else {
                // During video compression no summary is posted. The flag is just cleared for the
                // next batch.
                isCompressingVideo = false;
            }
        }
    }

    public List<Item> getItemCollection() {
        return itemCollection;
    }
    public static void addItemCollection(Item item) {
        Log.d("mgk", "Entered addItemCollection in MobileLink. Item ProtocolInfo: " + item.getProtocolInfo());
        Log.d("mgk", "Entered addItemCollection in MobileLink. Item thumbnail : " + item.getThumbUrl());
        Log.d("mgk", "Entered addItemCollection in MobileLink. Item screenail : " + item.getScreenUrl());
        itemCollection.add(item);
    }

    @Override
    public void gear360FilesDBDeleted() {
        Trace.d(TAG, "===>>mmm gear360FilesDBDeleted");
        if (mProgressDialog != null) {
            Trace.d(TAG, "==>> 360 Camera files delete complete ");
            mProgressDialog.dismiss();
        }
    }

    private void dismissDialogPerform(int dialogId) {
        try {
            // This throws if the id was never shown through showDialog. That is logged and ignored
            // so callers can dismiss unconditionally.
            dismissDialog(dialogId);
        } catch (Exception e) {
            Trace.d(TAG, "Dialog Dismiss not Performed Properly : " + dialogId);
            Trace.d(TAG, "Dialog Error : " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void doAction(int id, String param) {

        Trace.d(TAG, "==> A : DoAction : id : " + id + "  : param : " + param);

        if (deviceController != null) {
            deviceController.doAction(id, param);
        }
        // The flag is cleared even when there is no controller and the action was not sent.
        isMLShutterRequiredActionCalled = false;
    }

}
