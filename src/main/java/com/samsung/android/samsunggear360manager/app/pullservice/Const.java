/*
 * Collects the shared constants of the pull service in nested static holder classes: integer codes
 * for ratios, grid item states, screen orientations, autofocus settings, message ids and message
 * box ids, plus string keys and access method names. No class holds instance state, and every
 * field is static final. Only the three country flags in Config are computed at run time, from a
 * system property read when Config is initialized. Every other field has a constant initializer,
 * so Java inlines it into calling code and any change needs those callers to be recompiled.
 */
package com.samsung.android.samsunggear360manager.app.pullservice;

import android.os.SystemProperties;

public class Const {
    /**
     * Limits, delays and device-region flags. Reading a constant-expression field here does not
     * initialize Config; only the first use of a COUNTRY_CODE flag runs the static initializer
     * that reads the system property.
     */
    public static class Config {
        public static final String USER_AGENT_PREFIX = "SEC_RVF_ML_";
        /**
         * The three item counts are plain integers: the total of 1000 is ten times both the
         * first-load count and the per-request count of 100.
         */
        public static final int NUM_OF_ITEMS_AT_FIRST = 100;
        public static final int NUM_OF_TOTALITEMS = 1000;
        public static final int NUM_OF_REQUEST_ITEM = 100;
        /**
         * equalsIgnoreCase is called on the literal, so an unset property or a null value gives
         * false instead of throwing, and "usa" matches as well as "USA". The value is read once,
         * so later changes to the property are not seen.
         */
        public static final boolean COUNTRY_CODE_USA = "USA".equalsIgnoreCase(SystemProperties.get("ro.csc.country_code"));
        /**
         * Reads the property twice and accepts either "JP" or "JAPAN" in any case. For one stable
         * property value, at most one of the three country flags can be true, because the accepted
         * strings are all different.
         */
        public static final boolean COUNTRY_CODE_JAPAN = "JP".equalsIgnoreCase(SystemProperties.get("ro.csc.country_code"))
                || "JAPAN".equalsIgnoreCase(SystemProperties.get("ro.csc.country_code"));
        public static final boolean COUNTRY_CODE_CHINA = "CHINA".equalsIgnoreCase(SystemProperties.get("ro.csc.country_code"));
        /**
         * The two delays are stored unchanged here; the timeout value 180000 is 360 times the 500
         * of DELAY_DISPLAY_EXIT.
         */
        public static final int DELAY_CONNECTION_TIME_OUT = 180000;
        public static final int DELAY_DISPLAY_EXIT = 500;
        public static final int LOW_BATTERY_LEVEL = 4;
        /**
         * 10485760 equals 10 × 1024 × 1024. It is a long, so comparisons with large long sizes
         * stay in long arithmetic.
         */
        public static final long CRITICAL_SD_MEMORY = 10485760;
    }

    /**
     * Ratio codes run from 0 to 4 with no gaps, and 0 stands for no ratio, so a zero default field
     * reads as RATIO_NONE.
     */
    public static class RatioType {

        public static final int RATIO_NONE = 0;
        public static final int RATIO_16X9 = 1;
        public static final int RATIO_4X3 = 2;
        public static final int RATIO_3X2 = 3;
        public static final int RATIO_1X1 = 4;

    }

    /**
     * Grid item states start at 1 rather than 0, so a zero-initialized int matches none of the
     * four states.
     */
    public static class GridItem {
    	
        public static final int STATE_NOT_CHECKED = 1;
    	public static final int STATE_CHECKED = 2;
    	public static final int STATE_DOWNLOADED = 3;
    	public static final int STATE_NOT_SUPPORTED_MEDIA = 4;
    		
    }
    
    /**
     * Codes 0 to 3 cover the four pairings of phone and camera orientation. Each portrait phone
     * case is below 2 and each landscape phone case is 2 or above.
     */
    public static class ScreenType {
    	
    	public final static int PHONE_PORT_CAM_LAND = 0;
    	public final static int PHONE_PORT_CAM_PORT = 1;
    	public final static int PHONE_LAND_CAM_LAND = 2;
    	public final static int PHONE_LAND_CAM_PORT = 3;

    }
    
    /**
     * Autofocus mode: 0 for SINGLE and 1 for MULTI.
     */
    public static class AFMode {
    	
        public static final int SINGLE = 0;
    	public static final int MULTI = 1;
    		
    }
    
    /**
     * Frame type codes 0 to 2, with 0 meaning no frame.
     */
    public static class AFFrameType {
    	
        public static final int NONE = 0;
        public static final int MATRIX = 1;
        public static final int EXTEND = 2;
    		
    }
    
    /**
     * Grid metric codes 0 to 3; each name gives its rows by columns, from 1x1 up to 3x7.
     */
    public static class AFFrameMetricsType {
    	
        public static final int METRICS_1x1 = 0;
        public static final int METRICS_3x3 = 1;
        public static final int METRICS_3x5 = 2;
        public static final int METRICS_3x7 = 3;
 
	}
    
    /**
     * Message ids. All values here are distinct, which a switch over them needs, because duplicate
     * case labels do not compile. They fall into bands: 4 to 49 for UI, download and publish
     * events, 100 to 150 for connector alive, bye and changed-value events (102 is not used), 161
     * to 163 for connector errors and closing, and 200 to 202 for timers. A new id should avoid
     * every value already taken.
     */
    public static class MsgID {
       public static final int CONNECTOR_ON_BYEBYE = 101;

       public static final int CANCEL_SAVING_PHONE_MEMORY_FULL = 37;

       public static final int DOWNLOADER_ON_DOWNLOAD_SUCCESS = 19;

       public static final int CONNECTOR_ON_ALIVE = 100;

       public static final int CONNECTOR_ON_CHANGED_EV_SETUP_VALUE = 103;

       public static final int HIDE_TOP_MENU = 49;

       public static final int CONNECTOR_ON_CHANGED_STREAMING_URL_VALUE = 116;

       public static final int CONNECTOR_ON_CHANGED_ISO_SETUP_VALUE = 109;

       public static final int CONNECTOR_ON_CHANGED_WB_SETUP_VALUE = 110;

       public static final int PUBLISH_COPY_END = 42;

       public static final int DEVICE_CONFIGURATION_COMPLETED = 5;

       public static final int PUBLISH_COPY_UPDATE = 41;

       public static final int TIMER_HIDE_AF_FRAME = 18;

       /**
        * Together with CONNECTOR_ON_OCCURED_PARSER_EXCEPTION and CONNECTOR_ON_ML_CLOSE, this forms
        * the separate 161 to 163 band, outside the changed-value range.
        */
       public static final int CONNECTOR_ON_DEVICE_ERROR_STATUS = 163;

       public static final int CANCEL_SAVING = 36;

       public static final int ON_UNKNOWN = 20;

       public static final int PUBLISH_CONVERT_UPDATE = 45;

       public static final int QUERY_COMPLETETED = 48;

       public static final int CONNECTOR_ON_CHANGED_OPERATION_STATE = 108;

       /**
        * Timer ids 200 to 202 sit above every connector id, so a range test can separate the two
        * groups.
        */
       public static final int TIMER_ON_CONNECTION_TIME_OUT = 200;

       public static final int CONNECTOR_ON_CHANGED_LAST_PHOTO_URL_VALUE = 105;

       public static final int CONNECTOR_ON_CHANGED_MOVIE_RECORD_TIME = 106;

       public static final int TIMER_ON_EXIT_BY_NETWORK_ERROR = 202;

       public static final int CONNECTOR_ON_CHANGED_MODE_SETUP_VALUE = 111;

       public static final int NO_RESPONSE_FROM_CAMERA = 47;

       public static final int PUBLISH_COPY_START = 40;

       public static final int CONNECTOR_ON_CHANGED_MOVIE_RESOLUTION_SETUP_VALUE = 119;

       public static final int SHOW_GALLERY_DIALOG = 4;

       public static final int CONNECTOR_ON_CHANGED_RATIO_CHANGE_STATUS = 118;

       public static final int PUBLISH_CONVERT_START = 44;

       public static final int CONNECTOR_ON_CHANGED_STREAMING_QUALITY_SETUP_VALUE = 114;

       public static final int TIMER_ON_DISPLAY_EXIT = 201;

       public static final int PUBLISH_COPY_COMPLETED = 43;

       public static final int CONNECTOR_ON_CHANGED_ONE_PRESS_CAPTURE_SETUP_VALUE = 123;

       public static final int CONNECTOR_ON_CHANGED_REMAIN_REC_TIME_VALUE = 107;

       public static final int CONNECTOR_ON_CHANGED_WIND_CUT_SETUP_VALUE = 130;

       public static final int CONNECTOR_ON_CHANGED_AUTO_POWER_OFF_SETUP_VALUE = 122;

       public static final int CONNECTOR_ON_CHANGED_QUICK_RECORDING_SETUP_VALUE = 144;

       public static final int CONNECTOR_ON_CHANGED_REMAIN_SHOT_COUNT_VALUE = 104;

       public static final int CONNECTOR_ON_CHANGED_VIDEO_OUT_SETUP_VALUE = 141;

       public static final int CONNECTOR_ON_CHANGED_BATTERY_LEVEL_VALUE = 135;

       public static final int CONNECTOR_ON_CHANGED_MOVIE_TOTAL_RECORD_TIME = 145;

       public static final int CONNECTOR_ON_CHANGED_SWITCH_LENS_SETUP_VALUE = 134;

       public static final int CONNECTOR_ON_CHANGED_INTERVAL_SETUP_VALUE = 132;

       public static final int CONNECTOR_ON_CHANGED_RECORDING_TIME_SETUP_VALUE = 133;

       public static final int CONNECTOR_ON_CHANGED_LED_SETUP_VALUE = 121;

       public static final int PUBLISH_CONVERT_END = 46;

       public static final int CONNECTOR_ON_CHANGED_RESOLUTION_SETUP_VALUE = 112;

       public static final int CONNECTOR_ON_CHANGED_STORAGE_SPACE_VALUE = 125;

       public static final int CONNECTOR_ON_CHANGED_GPS_INFO_VALUE = 113;

       public static final int CONNECTOR_ON_CHANGED_DRIVE_SETUP_VALUE = 137;

       public static final int CONNECTOR_ON_CHANGED_DIAL_MODE_SETUP_VALUE = 138;

       public static final int CONNECTOR_ON_CHANGED_BUTTON_ACTION_VALUE = 142;

       public static final int CONNECTOR_ON_CHANGED_TIMER_SETUP_VALUE = 140;

       public static final int CONNECTOR_ON_CHANGED_SHARPNESS_SETUP_VALUE = 131;

       public static final int CONNECTOR_ON_CHANGED_BEEP_SETUP_VALUE = 120;

       public static final int CONNECTOR_ON_ML_CLOSE = 162;

       public static final int CONNECTOR_ON_CHANGED_VOICE_SETUP_VALUE = 139;

       public static final int CONNECTOR_ON_CHANGED_CHARGING_STATUS_VALUE = 143;

       public static final int CONNECTOR_ON_OCCURED_PARSER_EXCEPTION = 161;

       public static final int CONNECTOR_ON_CHANGED_HDR_SETUP_VALUE = 129;

       public static final int CONNECTOR_ON_CHANGED_FORMAT_SETUP_VALUE = 126;

       public static final int CONNECTOR_ON_CHANGED_RESET_SETUP_VALUE = 127;

       public static final int CONNECTOR_ON_CHANGED_CARD_STATUS_VALUE = 149;

       public static final int CONNECTOR_ON_CHANGED_RATIO_VALUE = 117;

       public static final int CONNECTOR_ON_CHANGED_VIEW_TYPE_SETUP_VALUE = 128;

       public static final int CONNECTOR_ON_CHANGED_VIDEO_OUT_RESULT_VALUE = 148;

       public static final int CONNECTOR_ON_CHANGED_VOICE_RECORD_SETUP_VALUE = 124;

       public static final int CONNECTOR_ON_CHANGED_FILE_COUNT_VALUE = 150;

       public static final int CONNECTOR_ON_CHANGED_SWITCH_LENS_RESULT_VALUE = 146;

       public static final int CONNECTOR_ON_CHANGED_OPERATION_VALUE = 136;

       public static final int CONNECTOR_ON_CHANGED_GET_INFORMATION_VALUE = 115;

       public static final int CONNECTOR_ON_CHANGED_CONTROLLER_STATUS_VALUE = 147;

    }
    
    
    /**
     * Message box ids are kept in their own numeric ranges: 1200 to 1203, 2000 to 2015 (2005 and
     * 2007 are not used) and 3001. Every one is above the largest MsgID value of 202, so the two
     * sets never collide.
     */
    public static class MsgBoxId {
    	
        public static final int PROGRESS_BAR_SERVICE_CHANGE = 3001;
        
        public static final int MSGBOX_CONFIRM_MESSAGE = 2000;
        public static final int MSGBOX_WAIT_CONNECTION	= 2001;
        public static final int MSGBOX_SHUTDOWN_BY_NOT_RESPONSE = 2002;
        public static final int MSGBOX_BATTERY_EMPTY = 2003;
        public static final int MSGBOX_CONNECTION_FAIL = 2004;
		public static final int MSGBOX_NETWORK_DISCONNECT = 2006;
        public static final int MSGBOX_NO_CARD = 2008;
        public static final int MSGBOX_READING_THE_CAMERA_FILE_INFORMATION = 2009;
        public static final int MSGBOX_MEMORYFULL  = 2010;
        public static final int MSGBOX_LENS_ERROR = 2011;
        public static final int MSGBOX_INSUFF_MEM_SD_CARD = 2012;	
        public static final int MSGBOX_ERROR_CARD = 2013;
        public static final int MSGBOX_LENS_OR_SENSOR_ERROR = 2014;
        public static final int MSGBOX_EXIT_RVF_INACTIVE = 2015;
        
		/**
		 * The 1200 block is separate from the 2000 block of connection and storage message boxes.
		 */
		public static final int MSGBOX_WINDOW_LOCATION_TAG_MORE  = 1200;
		public static final int MSGBOX_WINDOW_LOCATION_TAG_PERMISSION = 1201;
		public static final int MSGBOX_GOTO_SETTINGS = 1202;
		public static final int MSGBOX_GOTO_SETTINGS_FOR_PERMISSION = 1203;
        
    }
    
    public static class ToastID {
    	   
    }

    /**
     * The key string is the same text as the field name.
     */
    public static class MsgKey {
        public static final String DIALOG_MESSAGE_KEY = "DIALOG_MESSAGE_KEY";
    }
    
    
    public static class ActivityResultId {
    
        /**
         * A request code of 0; any other request code added later must differ from it to be told
         * apart.
         */
        public static final int REQUEST_GALLERY = 0;
        
    }
    
    /**
     * Access method names are lowercase strings, so comparing them with equals is case-sensitive.
     */
    public static class AccessMethod {
    	
        public static final String ACCESS_METHOD_NFC = "nfc";
        public static final String ACCESS_METHOD_MANUAL = "manual";        
        
	}


   /**
    * Each string key holds exactly the text of its own field name, so a key seen in a bundle or
    * log reads back directly as the constant. Keys must stay unique because two equal strings
    * would collide as map or bundle keys.
    */
   public static class RVFControlMSG{

      public final static String RVF_BATTERY_LEVEL_VALUE = "RVF_BATTERY_LEVEL_VALUE";

      public final static String RVF_CARD_STATUS_VALUE = "RVF_CARD_STATUS_VALUE";

      public final static String RVF_CHARGING_STATUS = "RVF_CHARGING_STATUS";

      public final static String RVF_STREAMING_URL_VALUE = "RVF_STREAMING_URL_VALUE";

      public final static String RVF_OPERATION_VALUE = "RVF_OPERATION_VALUE";

      public final static String RVF_RATIO_VALUE = "RVF_RATIO_VALUE";

      public final static String RVF_RATIO_CHANGE_STATUS = "RVF_RATIO_CHANGE_STATUS";

      public final static String RVF_GET_INFORMATION_VALUE = "RVF_GET_INFORMATION_VALUE";

      public final static String RVF_REMAIN_SHOT_COUNT_VALUE = "RVF_REMAIN_SHOT_COUNT_VALUE";

      public final static String RVF_STREAMING_QUALITY_SETUP_VALUE = "RVF_STREAMING_QUALITY_SETUP_VALUE";

      public final static String RVF_SWITCH_LENS_SETUP_VALUE = "RVF_SWITCH_LENS_SETUP_VALUE";

      public final static String RVF_MOVIE_RESOLUTION_SETUP_VALUE = "RVF_MOVIE_RESOLUTION_SETUP_VALUE";

      public final static String RVF_RECORDING_TIME_SETUP_VALUE = "RVF_RECORDING_TIME_SETUP_VALUE";

      public final static String RVF_AUTO_POWER_OFF_SETUP_VALUE = "RVF_AUTO_POWER_OFF_SETUP_VALUE";

      public final static String RVF_REMAIN_REC_TIME_VALUE = "RVF_REMAIN_REC_TIME_VALUE";

      public final static String RVF_MODE_SETUP_VALUE = "RVF_MODE_SETUP_VALUE";

      public final static String RVF_VIDEO_OUT_RESULT_VALUE = "RVF_VIDEO_OUT_RESULT_VALUE";

      public final static String RVF_BEEP_SETUP_VALUE = "RVF_BEEP_SETUP_VALUE";

      public final static String RVF_DRIVE_SETUP_VALUE = "RVF_DRIVE_SETUP_VALUE";

      public final static String RVF_FORMAT_SETUP_VALUE = "RVF_FORMAT_SETUP_VALUE";

      public final static String RVF_WB_SETUP_VALUE = "RVF_WB_SETUP_VALUE";

      public final static String RVF_INTERVAL_SETUP_VALUE = "RVF_INTERVAL_SETUP_VALUE";

      public final static String RVF_WIND_CUT_SETUP_VALUE = "RVF_WIND_CUT_SETUP_VALUE";

      public final static String RVF_VIDEO_OUT_SETUP_VALUE = "RVF_VIDEO_OUT_SETUP_VALUE";

      public final static String RVF_SWITCH_LENS_RESULT_VALUE = "RVF_SWITCH_LENS_RESULT_VALUE";

      public final static String RVF_RESOLUTION_SETUP_VALUE = "RVF_RESOLUTION_SETUP_VALUE";

      public final static String RVF_LAST_PHOTO_URL_VALUE = "RVF_LAST_PHOTO_URL_VALUE";

      public final static String RVF_DIAL_MODE_SETUP_VALUE = "RVF_DIAL_MODE_SETUP_VALUE";

      public final static String RVF_GPS_INFO_VALUE = "RVF_GPS_INFO_VALUE";

      public final static String RVF_SHARPNESS_SETUP_VALUE = "RVF_SHARPNESS_SETUP_VALUE";

      public final static String RVF_STORAGE_SPACE_VALUE = "RVF_STORAGE_SPACE_VALUE";

      public final static String RVF_VIEW_TYPE_SETUP_VALUE = "RVF_VIEW_TYPE_SETUP_VALUE";

      public final static String RVF_RESET_SETUP_VALUE = "RVF_RESET_SETUP_VALUE";

      public final static String RVF_TIMER_SETUP_VALUE = "RVF_TIMER_SETUP_VALUE";

      public final static String RVF_QUICK_RECORDING_SETUP_VALUE = "RVF_QUICK_RECORDING_SETUP_VALUE";

      public final static String RVF_CONTROLLER_STATUS_VALUE = "RVF_CONTROLLER_STATUS_VALUE";

      public final static String RVF_DEVICE_ERROR_STATUS = "RVF_DEVICE_ERROR_STATUS";

      public final static String RVF_VOICE_SETUP_VALUE = "RVF_VOICE_SETUP_VALUE";

      public final static String RVF_FILE_COUNT_VALUE = "RVF_FILE_COUNT_VALUE";

      public final static String RVF_MOVIE_RECORD_TIME = "RVF_MOVIE_RECORD_TIME";

      public final static String RVF_BUTTON_ACTION = "RVF_BUTTON_ACTION";

      public final static String RVF_EV_SETUP_VALUE = "RVF_EV_SETUP_VALUE";

      public final static String RVF_HDR_SETUP_VALUE = "RVF_HDR_SETUP_VALUE";

      public final static String RVF_ISO_SETUP_VALUE = "RVF_ISO_SETUP_VALUE";

      public final static String RVF_MOVIE_TOTAL_RECORD_TIME = "RVF_MOVIE_TOTAL_RECORD_TIME";

      public final static String RVF_VOICE_RECORD_SETUP_VALUE = "RVF_VOICE_RECORD_SETUP_VALUE";

      public final static String RVF_LED_SETUP_VALUE = "RVF_LED_SETUP_VALUE";

      public final static String RVF_ONE_PRESS_CAPTURE_SETUP_VALUE = "RVF_ONE_PRESS_CAPTURE_SETUP_VALUE";

   }

}
