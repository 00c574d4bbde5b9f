/*
 * Holds the message classes of the command channel, each nested here and built on two default
 * methods that throw. A class overrides toJSON when the phone sends that message and fromJSON when
 * the camera sends it. BTCheckMsgId reads just "msgId" so the caller can pick the class for the
 * rest. Some readers keep values in fields behind getters. BTInfoMsg, BTConfigInfoMsg,
 * BTWidgetInfoMsg and DeviceDescriptinUrlMsg write into the shared ReceivedWifiApInfo,
 * ReceivedConfigInfo or ReceivedWidgetInfo singletons, so the latest message overwrites what an
 * earlier one stored.
 */
package com.samsung.android.samsunggear360manager.app.btm.datatype;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The JSON messages of the command channel (204). Every message carries its kind in "msgId"; a
 * message read from the camera fills the Received* singletons it describes.
 */
public interface BTJsonSerializable {

	/** The message to send; messages that only come from the camera have none. */
	default Object toJSON() throws JSONException {
		// A receive-only message fails with a JSONException naming its class, such as
		// "NotificationMsg is only received".
		throw new JSONException(getClass().getSimpleName() + " is only received");
	}

	/** Reads a received message; messages that only the phone sends can't be read. */
	default void fromJSON(Object obj) throws JSONException {
		throw new JSONException(getClass().getSimpleName() + " is only sent");
	}

	/**
	 * cmd-req and cmd-rsp: an enum ("execute", "dismiss", "success", "failure"...) on a
	 * description, with an r-code on failure.
	 */
	class BTCommandMsg implements BTJsonSerializable {
		/**
		 * Empty defaults make the getters return "" before fromJSON runs.
		 */
		private String mMsgId = "";
		private String mEnum = "";
		private String mDescription = "";
		/**
		 * mSec is used only by toJSONGet, and mItem and mValue only by toConfJSON. Each stays null
		 * unless its constructor sets it.
		 */
		private String mSec;
		private String mItem;
		private String mValue;
		private int mRcode = 0;

		public BTCommandMsg() {
		}

		public BTCommandMsg(String msgId, String enumValue, String description) {
			mMsgId = msgId;
			mEnum = enumValue;
			mDescription = description;
		}

		public BTCommandMsg(String msgId, String enumValue, String description, String sec) {
			this(msgId, enumValue, description);
			mSec = sec;
		}

		public BTCommandMsg(String msgId, String enumValue, String description, String item, String value) {
			this(msgId, enumValue, description);
			mItem = item;
			mValue = value;
		}

		@Override
		public Object toJSON() throws JSONException {
			// Only these three keys go out; sec, item and value are added by the other two
			// writers.
			JSONObject obj = new JSONObject();
			obj.put("msgId", mMsgId);
			obj.put("enum", mEnum);
			obj.put("description", mDescription);
			return obj;
		}

		/** The command with the config item to set and its new value. */
		public Object toConfJSON() throws JSONException {
			// When built without item and value, org.json drops the null values, so neither key
			// appears.
			JSONObject obj = (JSONObject) toJSON();
			obj.put("item", mItem);
			obj.put("value", mValue);
			return obj;
		}

		/** The answer to a "get": null when there is no value to give. */
		public Object toJSONGet() throws JSONException {
			// Callers must handle null, which comes back whenever the four-argument constructor
			// was not used.
			if (mSec == null) {
				return null;
			}
			JSONObject obj = (JSONObject) toJSON();
			obj.put("value", mSec);
			return obj;
		}

		@Override
		public void fromJSON(Object obj) throws JSONException {
			JSONObject json = (JSONObject) obj;
			// "msgId" and "enum" are required, and getString throws if either is missing.
			// "description" defaults to "" and "rcode" to 0.
			mMsgId = json.getString("msgId");
			mEnum = json.getString("enum");
			mDescription = json.optString("description", "");
			mRcode = json.optInt("rcode", 0);
		}

		public String getEnum() {
			return mEnum;
		}

		public String getDescription() {
			return mDescription;
		}

		public int getRcodeDescription() {
			return mRcode;
		}
	}

	/** Reads only the kind of a message, to choose how to read the rest. */
	class BTCheckMsgId implements BTJsonSerializable {
		private String mMsgId = "";

		@Override
		public void fromJSON(Object obj) throws JSONException {
			// A message without "msgId" throws here, before any other field is read.
			mMsgId = ((JSONObject) obj).getString("msgId");
		}

		public String getMsgId() {
			return mMsgId;
		}
	}

	/**
	 * "info": the phone tells its NFC launch, Wi-Fi Direct support and version; the camera tells
	 * its model, firmware, serial and access points, and where its firmware list is.
	 */
	class BTInfoMsg implements BTJsonSerializable {
		/**
		 * The first five fields are only sent and the rest are only filled from the camera's
		 * message.
		 */
		private String mNfcEnum;
		private String mNfcDescription;
		private String mEnum;
		private String mDescription;
		private String mVersion;

		private String mModelName = "";
		private String mModelVersion = "";
		private String mFwType = "";
		private String mChannel = "";
		private String mWifiDirectSSID = "";
		private String mSoftApSSID = "";
		private String mSoftApPsword = "";
		private String mSecurityType = "";
		private String mSerialNumber = "";
		private String mUniqueNumber = "";

		public BTInfoMsg() {
		}

		public BTInfoMsg(String nfcEnum, String nfcDescription, String enumValue, String description, String version) {
			mNfcEnum = nfcEnum;
			mNfcDescription = nfcDescription;
			mEnum = enumValue;
			mDescription = description;
			mVersion = version;
		}

		@Override
		public Object toJSON() throws JSONException {
			// The NFC pair is nested, giving
			// {"msgId":"info","nfc":{"enum","description"},"enum","description","version"}.
			JSONObject nfc = new JSONObject();
			nfc.put("enum", mNfcEnum);
			nfc.put("description", mNfcDescription);
			JSONObject obj = new JSONObject();
			obj.put("msgId", "info");
			obj.put("nfc", nfc);
			obj.put("enum", mEnum);
			obj.put("description", mDescription);
			obj.put("version", mVersion);
			return obj;
		}

		@Override
		public void fromJSON(Object obj) throws JSONException {
			JSONObject json = (JSONObject) obj;
			// "model-name" and "model-version" are required; every other key falls back to "".
			mModelName = json.getString("model-name");
			mModelVersion = json.getString("model-version");
			mFwType = json.optString("fw-type", "");
			mSerialNumber = json.optString("serial-number", "");
			mUniqueNumber = json.optString("unique-number", "");
			mChannel = json.optString("channel", "");
			mWifiDirectSSID = json.optString("wifi-direct-ssid", "");
			mSoftApSSID = json.optString("softap-ssid", "");
			mSoftApPsword = json.optString("softap-password", "");
			mSecurityType = json.optString("security-type", "");
			// The firmware address goes into the shared singleton, not into this object. It is
			// written on every read, so a message without "fw-url" replaces an earlier address
			// with "NONE".
			ReceivedWifiApInfo.getInstance().setfwDownloadURL(json.optString("fw-url", "NONE"));
		}

		public String getModelName() {
			return mModelName;
		}

		public String getModelVersion() {
			return mModelVersion;
		}

		public String getFwType() {
			return mFwType;
		}

		public String getChannel() {
			return mChannel;
		}

		public String getWifiDirectSSID() {
			return mWifiDirectSSID;
		}

		public String getSoftApSSID() {
			return mSoftApSSID;
		}

		public String getSoftApPsword() {
			return mSoftApPsword;
		}

		public String getSecurityType() {
			return mSecurityType;
		}

		public String getSerialNumber() {
			return mSerialNumber;
		}

		public String getUniqueNumber() {
			return mUniqueNumber;
		}
	}

	/**
	 * "config-info" from the camera lists each setting with its values and current value;
	 * the phone answers "config-rsp".
	 */
	class BTConfigInfoMsg implements BTJsonSerializable {
		private String mEnum;
		private String mDescription;

		public BTConfigInfoMsg() {
		}

		public BTConfigInfoMsg(String enumValue, String description) {
			mEnum = enumValue;
			mDescription = description;
		}

		@Override
		public Object toJSON() throws JSONException {
			JSONObject obj = new JSONObject();
			obj.put("msgId", "config-rsp");
			obj.put("enum", mEnum);
			obj.put("description", mDescription);
			return obj;
		}

		@Override
		public void fromJSON(Object obj) throws JSONException {
			// Each entry must have "name", "values" and "default", or the read throws. Entries
			// before the failing one have already been stored by then.
			JSONArray configs = ((JSONObject) obj).getJSONArray("configs");
			ReceivedConfigInfo info = ReceivedConfigInfo.getInstance();
			for (int i = 0; i < configs.length(); i++) {
				JSONObject config = configs.getJSONObject(i);
				String name = config.getString("name");
				JSONArray valueArray = config.getJSONArray("values");
				String[] values = new String[valueArray.length()];
				for (int j = 0; j < values.length; j++) {
					values[j] = valueArray.getString(j);
				}
				String defaultValue = config.getString("default");
				// Lowercasing with the English locale makes "ISO" match "iso" whatever the device
				// language. The setter still gets the name as it was received, and unknown names
				// are skipped.
				switch (name.toLowerCase(Locale.ENGLISH)) {
				case "beep":
					// The count passed is always the length of the array that goes with it.
					info.setConfBeep(name, values.length, values, defaultValue);
					break;
				case "led indicator":
					info.setConfLedIndicator(name, values.length, values, defaultValue);
					break;
				case "auto power off":
					info.setConfAutoPowerOff(name, values.length, values, defaultValue);
					break;
				case "video out":
					info.setConfVideoOut(name, values.length, values, defaultValue);
					break;
				case "format":
					info.setConfFormat(name, values.length, values, defaultValue);
					break;
				case "reset":
					info.setConfReset(name, values.length, values, defaultValue);
					break;
				case "mode":
					info.setConfMode(name, values.length, values, defaultValue);
					break;
				case "looping video time":
					info.setConfLoopingVideoTime(name, values.length, values, defaultValue);
					break;
				case "timer":
					info.setConfTimer(name, values.length, values, defaultValue);
					break;
				case "white balance":
					info.setConfWhiteBalance(name, values.length, values, defaultValue);
					break;
				case "iso":
					info.setConfISO(name, values.length, values, defaultValue);
					break;
				case "movie size":
					info.setConfMovieSize(name, values.length, values, defaultValue);
					break;
				default:
					break;
				}
			}
		}
	}

	/** "widget-info-rsp" from the phone: the phone's location for the camera's shots. */
	class BTWidgetGPSMsg implements BTJsonSerializable {
		private final String mMsgId;
		private final String mEnum;
		private final String mDescription;
		private final String mGpsEnum;
		private final String mLocation;

		public BTWidgetGPSMsg(String msgId, String enumValue, String description, String gpsEnum, String location) {
			mMsgId = msgId;
			mEnum = enumValue;
			mDescription = description;
			mGpsEnum = gpsEnum;
			mLocation = location;
		}

		@Override
		public Object toJSON() throws JSONException {
			JSONObject obj = new JSONObject();
			obj.put("msgId", mMsgId);
			obj.put("enum", mEnum);
			obj.put("description", mDescription);
			// The GPS state goes under "gps" and the location under "location", each passed
			// through as given.
			obj.put("gps", mGpsEnum);
			obj.put("location", mLocation);
			return obj;
		}
	}

	/** "fw-info": the firmware version the phone found, and where. */
	class BTFWInfoMsg implements BTJsonSerializable {
		private final String mVersion;
		private final String mUrl;

		public BTFWInfoMsg(String version, String url) {
			mVersion = version;
			mUrl = url;
		}

		@Override
		public Object toJSON() throws JSONException {
			JSONObject obj = new JSONObject();
			obj.put("msgId", "fw-info");
			obj.put("version", mVersion);
			obj.put("url", mUrl);
			return obj;
		}
	}

	/** "fw-download": the phone's address the camera copies the firmware from. */
	class BTFWDownloadMsg implements BTJsonSerializable {
		private final String mUrl;

		public BTFWDownloadMsg(String url) {
			mUrl = url;
		}

		@Override
		public Object toJSON() throws JSONException {
			JSONObject obj = new JSONObject();
			obj.put("msgId", "fw-download");
			obj.put("url", mUrl);
			return obj;
		}
	}

	/** "fw-install" installs the copied firmware; "install-rjt" rejects it. */
	class BTFWInstallMsg implements BTJsonSerializable {
		private final String mMsgId;

		/**
		 * The no-argument form sends "fw-install"; passing "install-rjt" sends the rejection.
		 */
		public BTFWInstallMsg() {
			this("fw-install");
		}

		public BTFWInstallMsg(String msgId) {
			mMsgId = msgId;
		}

		@Override
		public Object toJSON() throws JSONException {
			// Both messages carry only their "msgId".
			return new JSONObject().put("msgId", mMsgId);
		}
	}

	/** The phone's date, time and time zone, for the camera's clock. */
	class BTDateTimeMsg implements BTJsonSerializable {
		private final String mMsgId;

		public BTDateTimeMsg(String msgId) {
			mMsgId = msgId;
		}

		@Override
		public Object toJSON() throws JSONException {
			// One Date feeds both strings, so the date and time come from the same instant. Both
			// use the device's default time zone, whose id is sent with them.
			Date now = new Date();
			JSONObject obj = new JSONObject();
			obj.put("msgId", mMsgId);
			// The English locale keeps the digits ASCII. The time uses a 24-hour clock.
			obj.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now));
			obj.put("time", new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(now));
			obj.put("timezone", TimeZone.getDefault().getID());
			return obj;
		}
	}

	/**
	 * "widget-info-req" asks the camera's status; its "widget-info-rsp" and "widget-info-update"
	 * carry the battery, memory and recording values that are present.
	 */
	class BTWidgetInfoMsg implements BTJsonSerializable {
		/**
		 * Static, so the last battery level is shared by every instance and reads 0 until a
		 * message with "battery" arrives.
		 */
		public static int mBatteryValue = 0;

		@Override
		public Object toJSON() throws JSONException {
			return new JSONObject().put("msgId", "widget-info-req");
		}

		/**
		 * Only keys that are present are applied, so a partial update leaves the singleton's other
		 * values as they were. optInt turns a non-numeric value into 0.
		 */
		@Override
		public void fromJSON(Object obj) {
			JSONObject json = (JSONObject) obj;
			ReceivedWidgetInfo info = ReceivedWidgetInfo.getInstance();
			if (json.has("battery")) {
				mBatteryValue = json.optInt("battery");
				info.setBatteryInfo(mBatteryValue);
			}
			if (json.has("battery-state")) {
				info.setBatteryState(json.optString("battery-state"));
			}
			if (json.has("total-memory")) {
				info.setTotalMemoryInfo(json.optInt("total-memory"));
			}
			if (json.has("free-memory")) {
				info.setFreeMemoryInfo(json.optInt("free-memory"));
			}
			if (json.has("used-memory")) {
				info.setUsedMemoryInfo(json.optInt("used-memory"));
			}
			if (json.has("recordable-time")) {
				info.setRecordableTime(json.optInt("recordable-time"));
			}
			if (json.has("capturable-count")) {
				info.setCapturableCount(json.optInt("capturable-count"));
			}
			if (json.has("record-state")) {
				info.setRecordState(json.optString("record-state"));
			}
			if (json.has("capture-state")) {
				info.setCaptureState(json.optString("capture-state"));
			}
			if (json.has("board-revision")) {
				info.setBoardRevison(json.optString("board-revision"));
			}
			if (json.has("wifi-mac")) {
				info.setCameraWifiMac(json.optString("wifi-mac"));
			}
			if (json.has("wifi-direct-mac")) {
				info.setCameraWifiDirectMac(json.optString("wifi-direct-mac"));
			}
		}
	}

	/**
	 * "shot-req" asks the camera to capture, record or stop; its "shot-rst" tells what it did,
	 * or fails with an r-code.
	 */
	class BTShotMsg implements BTJsonSerializable {
		private String mMsgId = "";
		private String mEnum = "";
		private String mDescription = "";
		private int mRcode = 0;

		public BTShotMsg() {
		}

		/**
		 * Requests carry no enum, and toJSON leaves "enum" out.
		 */
		public BTShotMsg(String msgId, String description) {
			mMsgId = msgId;
			mDescription = description;
		}

		@Override
		public Object toJSON() throws JSONException {
			JSONObject obj = new JSONObject();
			obj.put("msgId", mMsgId);
			obj.put("description", mDescription);
			return obj;
		}

		@Override
		public void fromJSON(Object obj) throws JSONException {
			JSONObject json = (JSONObject) obj;
			// Reading follows BTCommandMsg: "msgId" and "enum" are required, and the rest default
			// to "" and 0.
			mMsgId = json.getString("msgId");
			mEnum = json.getString("enum");
			mDescription = json.optString("description", "");
			mRcode = json.optInt("rcode", 0);
		}

		public String getEnum() {
			return mEnum;
		}

		public String getDescription() {
			return mDescription;
		}

		public int getRcodeDescription() {
			return mRcode;
		}
	}

	/** "device-desc-url": where the camera's UPnP description is. */
	class DeviceDescriptinUrlMsg implements BTJsonSerializable {
		@Override
		public void fromJSON(Object obj) throws JSONException {
			// "url" is required and goes straight into the shared singleton; this object keeps
			// nothing.
			ReceivedWifiApInfo.getInstance().setDeviceDescriptionURL(((JSONObject) obj).getString("url"));
		}
	}

	/** "notify": a camera event, with a value for the recording ones. */
	class NotificationMsg implements BTJsonSerializable {
		private String mNotification = "";
		private int mRecordValue = 0;

		@Override
		public void fromJSON(Object obj) throws JSONException {
			JSONObject json = (JSONObject) obj;
			// "notification" is required, and "value" falls back to 0 for events that have none.
			mNotification = json.getString("notification");
			mRecordValue = json.optInt("value", 0);
		}

		public String getNotification() {
			return mNotification;
		}

		public int getRecordValue() {
			return mRecordValue;
		}
	}
}
