/*
 * Mutable yaw, pitch and roll triple; the no-argument constructor sets all three to zero.
 */
package com.arcsoft.fisheye.panorama.engine;

public class HorizontalCompensatorData {

	public float yaw;
	public float pitch;
	public float roll;

	public HorizontalCompensatorData(float yaw, float pitch, float roll) {
		this.yaw = yaw;
		this.pitch = pitch;
		this.roll = roll;
	}

	public HorizontalCompensatorData() {
		this.yaw = 0;
		this.pitch = 0;
		this.roll = 0;
	}
}
