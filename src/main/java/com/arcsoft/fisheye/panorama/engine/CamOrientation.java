package com.arcsoft.fisheye.panorama.engine;

/**
 * x, y, z and w all start at 0, which is not a unit quaternion; each array holds three values.
 */
public class CamOrientation {

	public float x = 0;
	public float y = 0;
	public float z = 0;
	public float w = 0;
	public float[] accel = new float[3];
	public float[] gyro = new float[3];
	public float[] euler = new float[3];
	public long timestamp;
	//use quaternion or euler angle?
	public boolean useEulerAngle; 
	//use quaternion?
	public boolean useQuaternion = false;
	//use sensor?
	public boolean useSensor = false;
}
