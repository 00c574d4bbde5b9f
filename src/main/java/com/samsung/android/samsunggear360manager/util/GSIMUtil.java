/*
 * Sends usage-survey log records as broadcasts. The two public methods pass insertLog an action
 * string and a type flag that marks a status or a feature record. Nothing is sent unless the
 * survey-mode floating feature reads exactly "TRUE". Each record is a ContentValues holding the
 * app id and a code from the constants, plus an optional extra and value, and the same fields go
 * into a one-line trace entry.
 */
package com.samsung.android.samsunggear360manager.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.libplatformwrapper.FloatingFeatureWrapper;

public class GSIMUtil {
	/**
	 * Sent as app_id in every record.
	 */
	private static String app_name = "com.samsung.android.samsunggear360manager";

	public enum GSIM_SHARE_STATE { GSIM_SHARE_MOBILE_DETAIL, GSIM_SHARE_GEAR360_THUMB, GSIM_SHARE_MOBILE_THUMB}
	/**
	 * Mutable static that any caller can change; no method here reads or writes it.
	 */
	public static GSIM_SHARE_STATE state_share_ = GSIM_SHARE_STATE.GSIM_SHARE_MOBILE_DETAIL;

	/**
	 * Status codes, passed as the feature argument of InsertStatusItemLog.
	 */
	public static final String Status_Location_tags = "E001";
	public static final String Status_Add_logo_at_bottom = "E002";
	public static final String Status_Auto_correct_angle = "E003";
	public static final String Status_Resize_save_pictures_in_app = "E004";
	public static final String Status_Sharpness = "E005";
	public static final String Status_ISO_sensitivity_limit = "E006";
	public static final String Status_Windcut = "E007";
	public static final String Status_View_Type = "E008";
	public static final String Status_View_on_Gear_VR_menu_Shown = "E009";
	public static final String Status_StandAlone_REC = "E011";

	/**
	 * Feature codes, passed as the feature argument of InsertFeatureItemLog.
	 */
	public static final String Feature_Share_MOBILE_DEVICE_THUMBNAIL_VIEW = "G001";
	public static final String Feature_Share_Via = "G002";
	public static final String Feature_Share_MOBILE_DEVICE_DETAIL_VIEW = "G003";
	public static final String Feature_Share_GEAR_360_THUMBNAIL_VIEW = "G004";
	public static final String Feature_Sharpness = "G005";
	public static final String Feature_ISO_sensitivity_limit = "G006";
	public static final String Feature_Windcut = "G007";
	public static final String Feature_Location_tags = "G008";
	public static final String Feature_Add_logo_at_bottom = "G009";
	public static final String Feature_Auto_correct_angle = "G010";
	public static final String Feature_Resize_save_pictures_in_app = "G011";
	public static final String Feature_View_Type = "G012";
	public static final String Feature_View_on_Gear_VR_MOBILE_DEVICE_THUMBNAIL = "G013";
	public static final String Feature_View_on_Gear_VR_DETAIL = "G014";
	public static final String Feature_Recording_MODE = "G015";
	public static final String Feature_Switch_Lens = "G016";
	public static final String Feature_Video_Looping_recording_time = "G017";
	public static final String Feature_Video_looping_recording_time_change = "G018";
	public static final String Feature_TimeLapse_Interval_change = "G019";
	public static final String Feature_Overheating = "G020";
	public static final String Feature_TimeLapse_Interval = "G021";
	public static final String Feature_Share_SIZE = "G022";

	/**
	 * Type 1 labels the trace "[status]" and any other value labels it "[feature]". For example,
	 * feature "G005", extra "High" and value -1 produce app_id, feature and extra keys and the
	 * trace "[feature] G005 | High".
	 */
	private static void insertLog(String feature, String extra, long value, Context context, String log_type, int type){
		// Calling equals on the literal keeps a null feature string from throwing; the match is
		// case-sensitive.
		if("TRUE".equals(FloatingFeatureWrapper.getString("SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE"))){
			ContentValues cv = new ContentValues();

			String log = new String();
			if(type == 1 ){
				log += "[status] ";
			}else{
				log += "[feature] ";
			}
			log += feature;

			cv.put("app_id", app_name);
			cv.put("feature", feature);
			// extra must be non-null; an empty string leaves the key out of the record and the
			// trace.
			if(!extra.isEmpty()) {
				cv.put("extra", extra);
				log += " | ";
				log += extra;
			}

			// -1 means no value, so a real value of -1 cannot be recorded.
			if(value != -1){
				cv.put("value", value);
				log += " | ";
				log += value;
			}
			// The intent carries only an action, so any receiver registered for that action gets
			// the ContentValues under the "data" extra.
			Intent i = new Intent();
			i.setAction(log_type);
			i.putExtra("data", cv);
			context.sendBroadcast(i);

			Trace.d(Trace.Tag.GSIM, log);
		}else{
			// When survey mode is off, only this trace line is written and no broadcast is sent.
			Trace.d(Trace.Tag.GSIM, "it does not support.");
		}
	}

	public static void InsertFeatureItemLog(String feature, String extra, long value, Context context){
		// Uses the feature-survey action with type 0.
		insertLog(feature, extra,value, context,"com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY",0);
	}

	public static void InsertStatusItemLog(String feature, String extra, long value, Context context){
		// Uses the status-survey action with type 1.
		insertLog(feature, extra,value, context,"com.samsung.android.providers.context.log.action.REPORT_APP_STATUS_SURVEY",1);
	}

}
