/*
 * Names the developer-mode settings: a developer directory name, group config files that preset
 * several options, per-option preference keys and per-option config files. DevModeOption is the
 * selector that Status.getStatus takes, and ConfigInfo pairs each option's key with its file name;
 * Status builds its file checks from these names.
 */
package com.samsung.android.samsunggear360manager.app.devmode;

public class Const {
    static final String DEVELOPER_DIRECTORY_NAME = "/Samsung/Gear_360.test";

    /**
     * When present, a group file sets a fixed mix of options at once; Status.initStatus checks
     * only the two MWC2016 names, and the plain one wins over the VR liveview one when both exist.
     */
    static final String CONFIG_FILE_GROUP_LOAD = "group_load.config";
    static final String CONFIG_FILE_GROUP_DEFAULT = "group_default.config";
    static final String CONFIG_FILE_GROUP_UNPACK = "group_unpack.config";
    static final String CONFIG_FILE_GROUP_UNPACK_VR_LIVEVIEW = "group_unpack_vr_liveview.config";
    static final String CONFIG_FILE_GROUP_MWC2016 = "group_mwc2016.config";
    static final String CONFIG_FILE_GROUP_MWC2016_VR_LIVEVIEW = "group_mwc2016_vr_liveview.config";
    static final String CONFIG_FILE_GROUP_UT1 = "group_ut1.config";



    /**
     * The unlocked option has a key but no config file and no ConfigInfo entry, so no file in the
     * developer directory maps to it.
     */
    static final String KEY_DEV_MODE_UNLOCKED = "dev_mode_unlocked";
    /**
     * Passed to Status.getStatus, whose switch maps each constant to one static flag; keep both in
     * step when adding an option.
     */
    public enum DevModeOption {
        OPTION_DEV_MODE_UNLOCKED,
        OPTION_DIABLE_RVF_TIMEOUT,
        OPTION_DIABLE_RECORD_TIMEOUT,
        OPTION_SHOW_GEAR_VR_LIVEVIEW,
        OPTION_SHOW_GEAR_VR_THUMBNAIL,
        OPTION_DISABLE_CAMERA_FW_UPDATE,
        OPTION_SET_AUTO_POWER_OFF_TIME_30MIN,
        OPTION_USE_SOFT_AP
    }
    static final String KEY_DIABLE_RVF_TIMEOUT = "dev_mode_disable_rvf_timout";
    static final String KEY_DIABLE_RECORD_TIMEOUT = "dev_mode_disable_record_timeout";
    static final String KEY_SHOW_GEAR_VR_LIVEVIEW = "dev_mode_show_gear_vr_liveview";
    static final String KEY_SHOW_GEAR_VR_THUMBNAIL = "dev_mode_show_gear_vr_thumbnail";
    static final String KEY_DISABLE_CAMERA_FW_UPDATE = "dev_mode_disable_camera_fw_update";
    static final String KEY_SET_AUTO_POWER_OFF_TIME_30MIN ="dev_mode_set_auto_power_off_time_30min";
    static final String KEY_USE_SOFT_AP = "dev_mode_use_soft_ap";

    /**
     * Status.initStatus passes each of these names to Util.fileExists and, on a true result, sets
     * the matching flag to true; a false result never clears a flag.
     */
    static final  String CONFIG_FILE_DIABLE_RVF_TIMEOUT = "rvf_timout.config";
    static final  String CONFIG_FILE_DIABLE_RECORD_TIMEOUT = "record_timeout.config";
    static final  String CONFIG_FILE_SHOW_GEAR_VR_LIVEVIEW = "gear_vr_liveview.config";
    static final  String CONFIG_FILE_SHOW_GEAR_VR_THUMBNAIL = "gear_vr_thumbnail.config";
    static final  String CONFIG_FILE_DISABLE_CAMERA_FW_UPDATE = "camera_fw_update.config";
    static final String CONFIG_FILE_SET_AUTO_POWER_OFF_TIME_30MIN ="auto_power_off_time_30min.config";
    static final String CONFIG_FILE_USE_SOFT_AP = "soft_ap.config";

    /**
     * One constant per option except unlocked and soft AP, each built with a false status.
     */
    enum StatusInfo {
        STATUS_DIABLE_RVF_TIMEOUT(false),
        STATUS_DIABLE_RECORD_TIMEOUT(false),
        STATUS_SHOW_GEAR_VR_LIVEVIEW(false),
        STATUS_SHOW_GEAR_VR_THUMBNAIL(false),
        STATUS_DISABLE_CAMERA_FW_UPDATE(false),
        STATUS_SET_AUTO_POWER_OFF_TIME_30MIN(false),
        ;
        private boolean status;
        StatusInfo(boolean status) {
            this.status = status;
        }
    }

    /**
     * Seven entries pair each per-option key with its config file name, e.g. INFO_USE_SOFT_AP
     * holds dev_mode_use_soft_ap and soft_ap.config.
     */
    enum ConfigInfo {
        INFO_DIABLE_RVF_TIMEOUT(KEY_DIABLE_RVF_TIMEOUT, CONFIG_FILE_DIABLE_RVF_TIMEOUT),
        INFO_DIABLE_RECORD_TIMEOUT(KEY_DIABLE_RECORD_TIMEOUT, CONFIG_FILE_DIABLE_RECORD_TIMEOUT),
        INFO_SHOW_GEAR_VR_LIVEVIEW(KEY_SHOW_GEAR_VR_LIVEVIEW, CONFIG_FILE_SHOW_GEAR_VR_LIVEVIEW),
        INFO_SHOW_GEAR_VR_THUMBNAIL(KEY_SHOW_GEAR_VR_THUMBNAIL, CONFIG_FILE_SHOW_GEAR_VR_THUMBNAIL),
        INFO_DISABLE_CAMERA_FW_UPDATE(KEY_DISABLE_CAMERA_FW_UPDATE, CONFIG_FILE_DISABLE_CAMERA_FW_UPDATE),
        INFO_SET_AUTO_POWER_OFF_TIME_30MIN(KEY_SET_AUTO_POWER_OFF_TIME_30MIN, CONFIG_FILE_SET_AUTO_POWER_OFF_TIME_30MIN),
        INFO_USE_SOFT_AP(KEY_USE_SOFT_AP, CONFIG_FILE_USE_SOFT_AP),

        ;
        private final String key;
        private final String filename;

        ConfigInfo(String key, String filename) {
            this.key = key;
            this.filename = filename;
        }
    }


}
