/*
 * Holds one process-wide pair of strings for the last request command: an enum value and a
 * description. Both start empty, and clearLastReuqstCommand sets both back to empty.
 */
package com.samsung.android.samsunggear360manager.app.btm.datatype;

public class BTMLastRequestCommand {
	private static BTMLastRequestCommand instance_BTMLastCommand = null;

	private String mEnumValue = "";

	private String mDescriptionValue = "";

	private BTMLastRequestCommand() {

	}

	/**
	 * Lazily creates the single instance; synchronized so two first callers cannot each build one.
	 */
	public static synchronized BTMLastRequestCommand getInstance() {
		if (instance_BTMLastCommand == null) {
			instance_BTMLastCommand = new BTMLastRequestCommand();
		}
		return instance_BTMLastCommand;
	}

	public void setLastEnumValue(String enumValue) {

		mEnumValue = enumValue;

	}

	public void setLastDescriptionValue(String descriptionValue) {

		mDescriptionValue = descriptionValue;

	}

	public String getLastEnumValue() {
		return mEnumValue;
	}

	public String getLastDescriptionValue() {
		return mDescriptionValue;
	}

	public void clearLastReuqstCommand() {
		mEnumValue = "";
		mDescriptionValue = "";
	}
}
