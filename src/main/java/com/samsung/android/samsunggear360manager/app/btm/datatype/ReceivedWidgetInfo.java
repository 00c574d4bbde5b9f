/*
 * Caches the camera's widget status in one shared instance: battery level and state, memory
 * totals, recording and capture counts and times, record and capture state, board revision and two
 * Wi-Fi MAC strings. Each field is written by a plain setter and read by its getter, with no
 * checks, locking or derived values. Readers therefore see whatever was last stored, or the zero
 * or empty default.
 */
package com.samsung.android.samsunggear360manager.app.btm.datatype;

public class ReceivedWidgetInfo {
	private static ReceivedWidgetInfo instance_ReceivedWidgetInfo = null;

	/**
	 * Int fields start at 0, so a getter called before its setter returns 0 rather than a distinct
	 * "not received" marker.
	 */
	private int batteryInfo = 0;

	private int totalMemoryInfo = 0;

	private int freeMemoryInfo = 0;

	/**
	 * Stored separately from total and free memory; nothing here computes one from the others, so
	 * the three are not kept in step by this class.
	 */
	private int usedMemoryInfo = 0;

	private int recordableTime = 0;

	private int capturableCount = 0;

	private int recordedTime = 0;

	private int totalRecordTime = 0;

	/**
	 * String fields start empty, so a getter returns null only if a caller has stored null.
	 */
	private String batteryState = "";

	/** The m record state. */
	private String recordState = "";

	/** The m capture state. */
	private String captureState = "";

	private String boardRevison = "";

	private String cameraWifiMac = "";

	private String cameraWifiDirectMac = "";

	private ReceivedWidgetInfo() {

	}

	/**
	 * Lazily creates the single instance under the class lock; the getters and setters themselves
	 * are not synchronized.
	 */
	public static synchronized ReceivedWidgetInfo getInstance() {
		if (instance_ReceivedWidgetInfo == null) {
			instance_ReceivedWidgetInfo = new ReceivedWidgetInfo();
		}
		return instance_ReceivedWidgetInfo;
	}

	public int getBatteryInfo() {
		return batteryInfo;
	}

	public void setBatteryInfo(int batteryInfo) {
		this.batteryInfo = batteryInfo;
	}

	public int getTotalMemoryInfo() {
		return totalMemoryInfo;
	}

	public void setTotalMemoryInfo(int totalMemoryInfo) {
		this.totalMemoryInfo = totalMemoryInfo;
	}

	public int getFreeMemoryInfo() {
		return freeMemoryInfo;
	}

	public void setFreeMemoryInfo(int freeMemoryInfo) {
		this.freeMemoryInfo = freeMemoryInfo;
	}

	public int getUsedMemoryInfo() {
		return usedMemoryInfo;
	}

	public void setUsedMemoryInfo(int usedMemoryInfo) {
		this.usedMemoryInfo = usedMemoryInfo;
	}

	public String getBatteryState() {
		return batteryState;
	}

	public void setBatteryState(String batteryState) {
		this.batteryState = batteryState;
	}

	public String getBoardRevison() {
		return boardRevison;
	}

	public void setBoardRevison(String boardRevison) {
		this.boardRevison = boardRevison;
	}

	/**
	 * @return the recordState
	 */
	public String getRecordState() {
		return recordState;
	}

	public String getCameraWifiDirectMac() {
		return cameraWifiDirectMac;
	}

	public void setCameraWifiDirectMac(String cameraWifiDirectMac) {
		this.cameraWifiDirectMac = cameraWifiDirectMac;
	}

	public String getCameraWifiMac() {
		return cameraWifiMac;
	}

	public void setCameraWifiMac(String cameraWifiMac) {
		this.cameraWifiMac = cameraWifiMac;
	}

	/**
	 * @param recordState
	 *            the recordState to set
	 */
	public void setRecordState(String recordState) {
		this.recordState = recordState;
	}

	/**
	 * Gets the camera capture state.
	 *
	 * @return the camera capture state
	 */
	public String getCaptureState() {

		return captureState;

	}

	/**
	 * Sets the capture state.
	 *
	 * @param captureState
	 *            the new capture state
	 */
	public void setCaptureState(String captureState) {

		this.captureState = captureState;

	}

	public int getRecordableTime() {
		return recordableTime;
	}

	public void setRecordableTime(int recordableTime) {
		this.recordableTime = recordableTime;
	}

	public int getCapturableCount() {
		return capturableCount;
	}

	public void setCapturableCount(int capturableCount) {
		this.capturableCount = capturableCount;
	}

	public int getRecordedTime() {
		return recordedTime;
	}

	public void setRecordedTime(int recordedTime) {
		this.recordedTime = recordedTime;
	}

	public int getTotalRecordTime() {
		return totalRecordTime;
	}

	/**
	 * The argument is stored unchanged as totalRecordTime.
	 */
	public void setTotalRecordTime(int remainRecordTime) {
		this.totalRecordTime = remainRecordTime;
	}

}
