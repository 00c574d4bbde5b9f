package com.samsung.android.samsunggear360manager.app.btm.datatype;

import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The Class ReceivedConfigInfo.
 */
public class ReceivedConfigInfo {

	/** The instance received config info. */
	private static ReceivedConfigInfo instance_ReveivedConfigInfo = null;

	/** The conf beep. */
	private ReceivedConfig confBeep;

	/** The conf led indicator. */
	private ReceivedConfig confLedIndicator;

	/** The conf auto power off. */
	private ReceivedConfig confAutoPowerOff;

	/** The conf video out. */
	private ReceivedConfig confVideoOut;

	/** The conf format. */
	private ReceivedConfig confFormat;

	/** The conf reset. */
	private ReceivedConfig confReset;

	/**
	 * Like the fields above, each config stays null until one of its setters runs, so its getter
	 * returns null before that.
	 */
	private ReceivedConfig confMode;

	private ReceivedConfig confLoopingVideoTime;

	private ReceivedConfig confTimer;

	private ReceivedConfig confWhiteBalance;

	private ReceivedConfig confISO;

	private ReceivedConfig confMovieSize;

	/**
	 * Instantiates a new received config info.
	 */
	private ReceivedConfigInfo() {
	}

	/**
	 * Gets the single instance.
	 * 
	 * @return the single instance
	 */
	public synchronized static ReceivedConfigInfo getInstance() {

		// Created on first call. The method is synchronized so concurrent first calls get the same
		// instance.
		if (instance_ReveivedConfigInfo == null) {
			instance_ReveivedConfigInfo = new ReceivedConfigInfo();
		}

		return instance_ReveivedConfigInfo;
	}

	/**
	 * Gets the conf beep.
	 * 
	 * @return the conf beep
	 */
	public ReceivedConfig getConfBeep() {
		return confBeep;
	}

	/**
	 * Sets the conf beep.
	 * 
	 * @param name
	 *            the name
	 * @param count
	 *            the count
	 * @param values
	 *            the values
	 * @param defaultValue
	 *            the default value
	 */
	public void setConfBeep(String name, int count, String[] values,
			String defaultValue) {

		// The four-argument form replaces the whole config object. Anything set earlier is
		// discarded, including a default stored through the one-argument form.
		confBeep = new ReceivedConfig();
		// The count is stored as given and is not derived from values, so the two can disagree.
		// For example, count 3 with a two-element array stays 3.
		confBeep.setCount(count);
		confBeep.setName(name);
		confBeep.setDefaultValue(defaultValue);

		// Arrays.asList gives a fixed-size view backed by the caller's array. Copying it into a
		// new ArrayList makes the stored list resizable and independent of that array. A null
		// array throws here, after the field has already been replaced, which leaves a config
		// whose values are null.
		ArrayList<String> list = new ArrayList<String>(Arrays.asList(values));
		confBeep.setValues(list);

	}

	/**
	 * Sets the conf beep.
	 * 
	 * @param defaultValue
	 *            the new conf beep
	 */
	public void setConfBeep(String defaultValue) {

		// Only the default is changed; name, count and values are kept. Example: after
		// setConfBeep("beep", 2, {"on","off"}, "on"), calling setConfBeep("off") leaves values
		// [on, off] and sets the default to "off". If no config exists yet, one is created with an
		// empty name, count 0 and null values.
		if (confBeep == null) {
			Trace.d(CMConstants.TAG_NAME_BT,"Creating ReceivedConfig> confBeep");

			confBeep = new ReceivedConfig();

		}

		confBeep.setDefaultValue(defaultValue);

	}

	/**
	 * Gets the conf led indicator.
	 * 
	 * @return the conf led indicator
	 */
	public ReceivedConfig getConfLedIndicator() {
		return confLedIndicator;
	}

	/**
	 * Sets the conf led indicator.
	 * 
	 * @param name
	 *            the name
	 * @param count
	 *            the count
	 * @param values
	 *            the values
	 * @param defaultValue
	 *            the default value
	 */
	public void setConfLedIndicator(String name, int count, String[] values,
			String defaultValue) {

		// Same rules as the four-argument beep setter: this replaces any earlier LED indicator
		// config outright.
		confLedIndicator = new ReceivedConfig();
		confLedIndicator.setCount(count);
		confLedIndicator.setName(name);
		confLedIndicator.setDefaultValue(defaultValue);

		ArrayList<String> list = new ArrayList<String>(Arrays.asList(values));
		confLedIndicator.setValues(list);

	}

	/**
	 * Sets the conf led indicator.
	 * 
	 * @param defaultValue
	 *            the new conf led indicator
	 */
	public void setConfLedIndicator(String defaultValue) {

		// Creates a bare config if none exists yet; otherwise only the default changes.
		if (confLedIndicator == null) {
			Trace.d(CMConstants.TAG_NAME_BT,"Creating ReceivedConfig> confLedIndicator");

			confLedIndicator = new ReceivedConfig();

		}

		confLedIndicator.setDefaultValue(defaultValue);

	}

	/**
	 * Gets the conf auto power off.
	 * 
	 * @return the conf auto power off
	 */
	public ReceivedConfig getConfAutoPowerOff() {
		return confAutoPowerOff;
	}

	/**
	 * Sets the conf auto power off.
	 * 
	 * @param name
	 *            the name
	 * @param count
	 *            the count
	 * @param values
	 *            the values
	 * @param defaultValue
	 *            the default value
	 */
	public void setConfAutoPowerOff(String name, int count, String[] values,
			String defaultValue) {

		// Replaces the auto power off config outright, discarding any earlier default.
		confAutoPowerOff = new ReceivedConfig();
		confAutoPowerOff.setCount(count);
		confAutoPowerOff.setName(name);
		confAutoPowerOff.setDefaultValue(defaultValue);

		ArrayList<String> list = new ArrayList<String>(Arrays.asList(values));
		confAutoPowerOff.setValues(list);
	}

	/**
	 * Sets the conf auto power off.
	 * 
	 * @param defaultValue
	 *            the new conf auto power off
	 */
	public void setConfAutoPowerOff(String defaultValue) {

		if (confAutoPowerOff == null) {
			Trace.d(CMConstants.TAG_NAME_BT,"Creating ReceivedConfig> confAutoPowerOff");

			confAutoPowerOff = new ReceivedConfig();

		}

		confAutoPowerOff.setDefaultValue(defaultValue);

	}

	/**
	 * Gets the conf video out.
	 * 
	 * @return the conf video out
	 */
	public ReceivedConfig getConfVideoOut() {
		return confVideoOut;
	}

	/**
	 * Sets the conf video out.
	 * 
	 * @param name
	 *            the name
	 * @param count
	 *            the count
	 * @param values
	 *            the values
	 * @param defaultValue
	 *            the default value
	 */
	public void setConfVideoOut(String name, int count, String[] values,
			String defaultValue) {

		// Replaces the video out config outright, discarding any earlier default.
		confVideoOut = new ReceivedConfig();
		confVideoOut.setCount(count);
		confVideoOut.setName(name);
		confVideoOut.setDefaultValue(defaultValue);

		ArrayList<String> list = new ArrayList<String>(Arrays.asList(values));
		confVideoOut.setValues(list);

	}

	/**
	 * Sets the conf video out.
	 * 
	 * @param defaultValue
	 *            the new conf video out
	 */
	public void setConfVideoOut(String defaultValue) {

		if (confVideoOut == null) {
			Trace.d(CMConstants.TAG_NAME_BT,"Creating ReceivedConfig> confVideoOut");

			confVideoOut = new ReceivedConfig();

		}

		confVideoOut.setDefaultValue(defaultValue);

	}

	/**
	 * Gets the conf format.
	 * 
	 * @return the conf format
	 */
	public ReceivedConfig getConfFormat() {
		return confFormat;
	}

	/**
	 * Sets the conf format.
	 * 
	 * @param name
	 *            the name
	 * @param count
	 *            the count
	 * @param values
	 *            the values
	 * @param defaultValue
	 *            the default value
	 */
	public void setConfFormat(String name, int count, String[] values,
			String defaultValue) {

		// Replaces the format config outright, discarding any earlier default.
		confFormat = new ReceivedConfig();
		confFormat.setCount(count);
		confFormat.setName(name);
		confFormat.setDefaultValue(defaultValue);

		ArrayList<String> list = new ArrayList<String>(Arrays.asList(values));
		confFormat.setValues(list);

	}

	/**
	 * Sets the conf format.
	 * 
	 * @param defaultValue
	 *            the new conf format
	 */
	public void setConfFormat(String defaultValue) {

		if (confFormat == null) {
			Trace.d(CMConstants.TAG_NAME_BT,"Creating ReceivedConfig> confFormat");

			confFormat = new ReceivedConfig();

		}

		confFormat.setDefaultValue(defaultValue);

	}

	/**
	 * Gets the conf reset.
	 * 
	 * @return the conf reset
	 */
	public ReceivedConfig getConfReset() {
		return confReset;
	}

	/**
	 * Sets the conf reset.
	 * 
	 * @param name
	 *            the name
	 * @param count
	 *            the count
	 * @param values
	 *            the values
	 * @param defaultValue
	 *            the default value
	 */
	public void setConfReset(String name, int count, String[] values,
			String defaultValue) {

		// The reset config has no one-argument setter, so its default changes only through this
		// full replacement.
		confReset = new ReceivedConfig();
		confReset.setCount(count);
		confReset.setName(name);
		confReset.setDefaultValue(defaultValue);

		ArrayList<String> list = new ArrayList<String>(Arrays.asList(values));
		confReset.setValues(list);

	}

	public ReceivedConfig getConfMode() {
		return confMode;

	}

	/**
	 * Sets the conf mode.
	 * 
	 * @param name
	 *            the name
	 * @param count
	 *            the count
	 * @param values
	 *            the values
	 * @param defaultValue
	 *            the default value
	 */
	public void setConfMode(String name, int count, String[] values,
			String defaultValue) {

		// Replaces the mode config outright. A default set earlier through setConfMode(String) is
		// lost.
		confMode = new ReceivedConfig();

		confMode.setCount(count);
		confMode.setName(name);
		confMode.setDefaultValue(defaultValue);

		ArrayList<String> list = new ArrayList<String>(Arrays.asList(values));
		confMode.setValues(list);

	}

	/**
	 * Sets the conf mode.
	 * 
	 * @param defaultValue
	 *            the new conf mode
	 */
	public void setConfMode(String defaultValue) {

		if (confMode == null) {
			Trace.d(CMConstants.TAG_NAME_BT,"Creating ReceivedConfig> confMode");

			confMode = new ReceivedConfig();

		}

		confMode.setDefaultValue(defaultValue);

	}

	public ReceivedConfig getConfLoopingVideoTime() {
		return confLoopingVideoTime;

	}

	/**
	 * Sets the conf looping video time.
	 * 
	 * @param name
	 *            the name
	 * @param count
	 *            the count
	 * @param values
	 *            the values
	 * @param defaultValue
	 *            the default value
	 */
	public void setConfLoopingVideoTime(String name, int count,
			String[] values, String defaultValue) {
		// Replaces the looping video time config outright, discarding any earlier default.
		confLoopingVideoTime = new ReceivedConfig();

		confLoopingVideoTime.setCount(count);
		confLoopingVideoTime.setName(name);
		confLoopingVideoTime.setDefaultValue(defaultValue);

		ArrayList<String> list = new ArrayList<String>(Arrays.asList(values));
		confLoopingVideoTime.setValues(list);
	}

	/**
	 * Sets the conf LoopingVideoTime.
	 * 
	 * @param defaultValue
	 *            the new conf looping video time
	 */
	public void setConfLoopingVideoTime(String defaultValue) {

		if (confLoopingVideoTime == null) {

			Trace.d(CMConstants.TAG_NAME_BT,"Creating ReceivedConfig : confLoopingVideoTime");

			confLoopingVideoTime = new ReceivedConfig();

		}

		confLoopingVideoTime.setDefaultValue(defaultValue);

	}

	public ReceivedConfig getConfTimer() {
		return confTimer;

	}

	/**
	 * Sets the conf Timer.
	 * 
	 * @param name
	 *            the name
	 * @param count
	 *            the count
	 * @param values
	 *            the values
	 * @param defaultValue
	 *            the default value
	 */
	public void setConfTimer(String name, int count, String[] values,
			String defaultValue) {
		// Replaces the timer config outright, discarding any earlier default.
		confTimer = new ReceivedConfig();

		confTimer.setCount(count);
		confTimer.setName(name);
		confTimer.setDefaultValue(defaultValue);

		ArrayList<String> list = new ArrayList<String>(Arrays.asList(values));
		confTimer.setValues(list);
	}

	/**
	 * Sets the conf Timer.
	 * 
	 * @param defaultValue
	 *            the new conf timer
	 */
	public void setConfTimer(String defaultValue) {

		if (confTimer == null) {

			Trace.d(CMConstants.TAG_NAME_BT,"Creating ReceivedConfig> confTimer");

			confTimer = new ReceivedConfig();

		}

		confTimer.setDefaultValue(defaultValue);

	}

	public ReceivedConfig getConfWhiteBalance() {
		return confWhiteBalance;
	}

	public void setConfWhiteBalance(String name, int count, String[] values,
			String defaultValue) {
		// The white balance config has no one-argument setter, so its default changes only through
		// this full replacement.
		confWhiteBalance = new ReceivedConfig();

		confWhiteBalance.setCount(count);
		confWhiteBalance.setName(name);
		confWhiteBalance.setDefaultValue(defaultValue);

		ArrayList<String> list = new ArrayList<String>(Arrays.asList(values));
		confWhiteBalance.setValues(list);
	}

	public ReceivedConfig getConfISO() {
		return confISO;
	}

	public void setConfISO(String name, int count, String[] values,
			String defaultValue) {

		// The ISO config has no one-argument setter, so its default changes only through this full
		// replacement.
		confISO = new ReceivedConfig();

		confISO.setCount(count);
		confISO.setName(name);
		confISO.setDefaultValue(defaultValue);

		ArrayList<String> list = new ArrayList<String>(Arrays.asList(values));
		confISO.setValues(list);
	}

	public ReceivedConfig getConfMovieSize() {
		return confMovieSize;
	}

	public void setConfMovieSize(String name, int count, String[] values,
			String defaultValue) {

		// The movie size config has no one-argument setter, so its default changes only through
		// this full replacement.
		confMovieSize = new ReceivedConfig();

		confMovieSize.setCount(count);
		confMovieSize.setName(name);
		confMovieSize.setDefaultValue(defaultValue);

		ArrayList<String> list = new ArrayList<String>(Arrays.asList(values));
		confMovieSize.setValues(list);
	}

	/**
	 * The Class ReceivedConfig.
	 */
	public class ReceivedConfig {

		/** The values. */
		private ArrayList<String> values;
		/** The name. */
		private String name = "";

		/** The count. */
		private int count = 0;

		/** The default value. */
		private String defaultValue = "";

		/**
		 * Gets the name.
		 * 
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the name.
		 * 
		 * @param name
		 *            the new name
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Gets the count.
		 * 
		 * @return the count
		 */
		public int getCount() {
			return count;
		}

		/**
		 * Sets the count.
		 * 
		 * @param count
		 *            the new count
		 */
		public void setCount(int count) {
			this.count = count;
		}

		/**
		 * Gets the values.
		 * 
		 * @return the values
		 */
		public ArrayList<String> getValues() {
			// Null until setValues runs. A config created by a one-argument setter therefore
			// returns null here.
			return values;
		}

		/**
		 * Sets the values.
		 * 
		 * @param values
		 *            the new values
		 */
		public void setValues(ArrayList<String> values) {
			// The list is kept by reference, and getValues returns that same list, so a change
			// made through either one shows in both.
			this.values = values;
		}

		/**
		 * Gets the default value.
		 * 
		 * @return the default value
		 */
		public String getDefaultValue() {
			return defaultValue;
		}

		/**
		 * Sets the default value.
		 * 
		 * @param defaultValue
		 *            the new default value
		 */
		public void setDefaultValue(String defaultValue) {
			this.defaultValue = defaultValue;
		}
	}

}
