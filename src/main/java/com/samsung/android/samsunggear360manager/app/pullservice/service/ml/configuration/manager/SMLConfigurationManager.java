/*
 * Stores two settings in the private "SML_PREFERENCE" shared preferences: a notice-checked flag
 * and the last saved file name. getInstance must run before any accessor, because it sets the
 * static context that every getter and setter uses to reopen the preferences on each call.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.ml.configuration.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class SMLConfigurationManager {
	private static Context mContext;
	private static SMLConfigurationManager instanceOfSMLConfigurationManager;

	private SMLConfigurationManager() {
	}

	/**
	 * Creates the single instance on first use. Each call replaces the shared context, so later
	 * reads and writes use the context passed most recently.
	 */
	public static SMLConfigurationManager getInstance(Context context) {
		mContext = context;
		SharedPreferences preferences = mContext.getSharedPreferences("SML_PREFERENCE",
				Context.MODE_PRIVATE);
		
		if (instanceOfSMLConfigurationManager == null)
			instanceOfSMLConfigurationManager = new SMLConfigurationManager();

		return instanceOfSMLConfigurationManager;
	}

	public boolean isCheckedStatusOfNotice() {

		SharedPreferences pref = mContext.getSharedPreferences("SML_PREFERENCE",
				Context.MODE_PRIVATE);
		// Reads false when the key has never been written.
		boolean checkedStatus = pref.getBoolean("PML_CHECKED_STATUS_OF_NOTICE", false);
		return checkedStatus;
	}

	public void setCheckedStatusOfNotice(boolean status) {

		SharedPreferences pref = mContext.getSharedPreferences("SML_PREFERENCE",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("PML_CHECKED_STATUS_OF_NOTICE", status);
		// commit writes synchronously, so the value is stored before the setter returns.
		editor.commit();
	}
	
	public String getLastSaveFileName() {

		SharedPreferences pref = mContext.getSharedPreferences("SML_PREFERENCE",
				Context.MODE_PRIVATE);
		// Returns "no_file" when no name has been saved yet.
		String LastFileName = pref.getString("PML_LAST_SAVE_FILE_NAME", "no_file");
		return LastFileName;
	}

	public void setLastSaveFileName(String fileName) {

		SharedPreferences pref = mContext.getSharedPreferences("SML_PREFERENCE",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("PML_LAST_SAVE_FILE_NAME", fileName);
		editor.commit();
	}
}
