/*
 * Holds the developer-mode switches as static flags that are read anywhere through static calls.
 * initStatus fills them once per process: if the developer path is an existing directory, it marks
 * the user a developer, applies at most one MWC2016 group preset, then lets each single-option
 * config file turn its option on. getStatus and isDeveloper only read the flags, so they return
 * false until initStatus has run and found the directory. getInstance returns one shared object
 * that carries no state of its own.
 */
package com.samsung.android.samsunggear360manager.app.devmode;

import android.util.Log;

public class Status {
    private static final String TAG = "DEV";

    private static final Status statusInstance = new Status();
    /**
     * Set on the first initStatus call, before any scan, so later calls return at once even if the
     * directory was absent the first time.
     */
    private static boolean statusChecked = false;

    /**
     * Every flag starts false, which is also what getStatus reports for any option when the
     * directory is missing.
     */
    private static boolean dev_mode_unlocked = false;
    private static boolean dev_mode_disable_rvf_timout = false;
    private static boolean dev_mode_disable_record_timeout = false;
    private static boolean dev_mode_show_gear_vr_liveview = false;
    private static boolean dev_mode_show_gear_vr_thumbnail = false;
    private static boolean dev_mode_disable_camera_fw_update = false;
    private static boolean dev_mode_set_auto_power_off_time_30min = false;
    private static boolean dev_mode_use_soft_ap = false;

    private static boolean isDeveloper = false;
    private static boolean devModeUnlocked = false;

    public static Status getInstance() {
        return statusInstance;
    }
    public static void initStatus() {
        Log.d(TAG, "shh initStatus");
        if(statusChecked) {
            Log.d(TAG, "shh already checked");
            return;
        }
        statusChecked = true;

        Log.d(TAG, "shh init");
        String path = " ";
        // Only this directory check gates the scan; when it fails, isDeveloper and all option
        // flags keep their false defaults.
        if(Util.dirExists(path)) {
            isDeveloper = true;
            // A group config file presets several options; single config files then switch on individual options
            if(Util.fileExists(path + "/" + Const.CONFIG_FILE_GROUP_MWC2016)) {
                dev_mode_disable_rvf_timout = true;
                dev_mode_disable_record_timeout = true;
                dev_mode_show_gear_vr_liveview = false;
                dev_mode_show_gear_vr_thumbnail = true;
                dev_mode_disable_camera_fw_update = true;
                dev_mode_set_auto_power_off_time_30min = true;
                dev_mode_use_soft_ap = false;
            } else if(Util.fileExists(path + "/" + Const.CONFIG_FILE_GROUP_MWC2016_VR_LIVEVIEW)) {
                dev_mode_disable_rvf_timout = true;
                dev_mode_disable_record_timeout = true;
                dev_mode_show_gear_vr_liveview = true;
                dev_mode_show_gear_vr_thumbnail = true;
                dev_mode_disable_camera_fw_update = true;
                dev_mode_set_auto_power_off_time_30min = true;
                dev_mode_use_soft_ap = false;
            }
            // Single files can only set true, so they add to a preset but never undo it; e.g.
            // MWC2016 plus gear_vr_liveview.config leaves every flag but soft AP true.
            if(Util.fileExists(path + "/" + Const.CONFIG_FILE_DIABLE_RVF_TIMEOUT)) {
                dev_mode_disable_rvf_timout = true;
            }
            if(Util.fileExists(path + "/" + Const.CONFIG_FILE_DIABLE_RECORD_TIMEOUT)) {
                dev_mode_disable_record_timeout = true;
            }
            if(Util.fileExists(path + "/" + Const.CONFIG_FILE_SHOW_GEAR_VR_LIVEVIEW)) {
                dev_mode_show_gear_vr_liveview = true;
            }
            if(Util.fileExists(path + "/" + Const.CONFIG_FILE_SHOW_GEAR_VR_THUMBNAIL)) {
                dev_mode_show_gear_vr_thumbnail = true;
            }
            if(Util.fileExists(path + "/" + Const.CONFIG_FILE_DISABLE_CAMERA_FW_UPDATE)) {
                dev_mode_disable_camera_fw_update = true;
            }
            if(Util.fileExists(path + "/" + Const.CONFIG_FILE_SET_AUTO_POWER_OFF_TIME_30MIN)) {
                dev_mode_set_auto_power_off_time_30min = true;
            }
            if(Util.fileExists(path + "/" + Const.CONFIG_FILE_USE_SOFT_AP)) {
                dev_mode_use_soft_ap = true;
            }
            Log.d(TAG, "status: disable_rvf_timout : " + dev_mode_disable_rvf_timout);
            Log.d(TAG, "status: disable_record_timeout : " + dev_mode_disable_record_timeout);
            Log.d(TAG, "status: show_gear_vr_liveview : " + dev_mode_show_gear_vr_liveview);
            Log.d(TAG, "status: show_gear_vr_thumbnail : " + dev_mode_show_gear_vr_thumbnail);
            Log.d(TAG, "status: disable_camera_fw_update : " + dev_mode_disable_camera_fw_update);
            Log.d(TAG, "status: set_auto_power_off_time_30min : " + dev_mode_set_auto_power_off_time_30min);
            Log.d(TAG, "status: use_soft_ap : " + dev_mode_use_soft_ap);
        } else {
            Log.d(TAG, "shh no folder exists");
        }
    }

    /**
     * True whenever the directory existed at the first initStatus call, even if it holds no config
     * file at all.
     */
    public static boolean isDeveloper() {
        return isDeveloper;
    }

    /**
     * Maps each option to its static flag through the switch; a null option makes the switch throw
     * NullPointerException, and no current constant reaches default.
     */
    public static boolean getStatus(Const.DevModeOption devOption) {
        boolean ret = false;
        switch(devOption) {
            case OPTION_DEV_MODE_UNLOCKED:
                ret = dev_mode_unlocked;
                break;
            case OPTION_DIABLE_RVF_TIMEOUT:
                ret = dev_mode_disable_rvf_timout;
                break;
            case OPTION_DIABLE_RECORD_TIMEOUT:
                ret = dev_mode_disable_record_timeout;
                break;
            case OPTION_SHOW_GEAR_VR_LIVEVIEW:
                ret = dev_mode_show_gear_vr_liveview;
                break;
            case OPTION_SHOW_GEAR_VR_THUMBNAIL:
                ret = dev_mode_show_gear_vr_thumbnail;
                break;
            case OPTION_DISABLE_CAMERA_FW_UPDATE:
                ret = dev_mode_disable_camera_fw_update;
                break;
            case OPTION_SET_AUTO_POWER_OFF_TIME_30MIN:
                ret = dev_mode_set_auto_power_off_time_30min;
                break;
            case OPTION_USE_SOFT_AP:
                ret = dev_mode_use_soft_ap;
                break;
            default:
                break;
        }
        return ret;
    }
}
