/*
 * Gathers the constants of the firmware update flow: integer codes used as the what of Handler
 * messages, device-type and error-type strings, three file-state values, the firmware server query
 * URLs, and the local cache path and file name. Every int or String field set from a literal is a
 * compile-time constant copied into the code that uses it, so reading one does not initialize this
 * class; reading savingfilePath does.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.os.Environment;

public class FWConstants {

    /**
     * The message codes are all distinct, so a Handler can switch on them; Download posts
     * UPDATE_PROGRESS and DOWNLOAD_FIRMWARE_CANCEL.
     */
    public static final int UPDATE_PROGRESS = 10;

    public static final int DOWNLOAD_COMPLETE = 20;

    public static final int INSTALL_ON_GEAR = 30;

    public static final int COPY_GEAR_PROGRESS = 40;

    public static final int SEND_BT_MSG_FOR_BATTERY_MEMORY_INFO = 60;

    public static final int INSTALL_REJECT_ON_GEAR = 69;

    public static final int CHECK_AND_DOWNLOAD_FIRMWARE = 50;

    public static final int XML_INFO_COMPLETED = 45;

    public static final int XML_INFO_COMPLETED_UPDATE_CHECK = 251;

    public static final int DOWNLOAD_ALREADY_RUNNING = 46;

    public static final int FIRST_TIME_PAUSED_WAITING_FOR_NETWORK = 47;

    public static final int DOWNLOAD_STATUS_RUNNING = 48;

    public static final int FWDOWNLOAD_URL_INFO_TIMEOUT = 403;

    public static final int FW_COPY_FAILED = 400;

    public static final String DEVICE_TYPE_CAMERA = "Gear360";

    public static final String DEVICE_TYPE_PHONE = "Phone";

    public static final String ERROR_TYPE_BATTERY_NOT_AVAILABLE = "Gear360";

    public static final String ERROR_TYPE_MEMORY_NOT_AVAILABLE = "Phone";

    /**
     * Computed once at class initialization from UpdateGearActivity.mContext, which must already
     * be set; if it is null, initialization throws and the class cannot be used afterwards. The
     * path matches the destination folder that Download builds.
     */
    public static final String savingfilePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
            + UpdateGearActivity.mContext.getPackageName() + "/cache/";

    public static final String DOWNLOAD_FILE_NAME = "smc200.bin";

    public static final int START_COPY_FROM_SERVER = 35;

    /**
     * The two query URLs differ only in the prd_mdl_name value.
     */
    public static final String FW_DOWNLOAD_SERVER_URL = "https://firmware.example/common/support/firmware/downloadUrlList.do?prd_mdl_name=SM-C200V2&loc=global";
    public static final String FW_DOWNLOAD_SERVER_CERTIFICATION_URL = "https://firmware.example/common/support/firmware/downloadUrlList.do?prd_mdl_name=SM-C200V2hash&loc=global";

    public static final int SHOW_POPUP_FOR_WIFI_ONLY_ENABLE = 71;

    public static final int SHOW_POPUP_FOR_WIFI_ONLY_DISABLE = 72;

    public static final int DOWNLOAD_PAUSED_CHECK_WIFI = 410;

    public static final int DOWNLOAD_PAUSED_FOR_WIFI_DISCONNECT = 200;

    public static final int FILE_DEFAULT = 0;

    public static final int FILE_DOWNLOADED_TO_PHONE = 1;

    public static final int FILE_COPIED_TO_CAMERA = 2;

    public static final int SEND_COPY_COMMAND = 70;

    public static final int COPY_INTERRUPTED_FOR_WIFI_DISCONNECT = 532;

    public static final int DOWNLOAD_FIRMWARE_CANCEL = 57;

    public static final int INSTALL_ON_GEAR_OK_BTN_PRESS = 754;

    public static final String NOTIFICATION_ON_FIRMWARE_DOWNLOAD = "firmware.notification.Broadcast";

    public static final String FWTag = "firmware";

}
