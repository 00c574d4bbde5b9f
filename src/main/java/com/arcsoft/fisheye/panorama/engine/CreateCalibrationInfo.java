/*
 * Supplies one fixed calibration table as an int array; there is no input and no shared state, and
 * each call rebuilds the same values.
 */
package com.arcsoft.fisheye.panorama.engine;

/*
 * hard-coded calibration info for the module
 */
public class CreateCalibrationInfo 
{
	/**
	 * Sets the returned array's length; changing it resizes the result but not the twenty fixed
	 * writes below, which need it to stay at least 20.
	 */
	public static final int OPTI_AXIS_ARRAY_LEN = 40;
	
	public static int[] GenerateCalibrationInfo()
	{		
		// only the first 20 entries are set, the rest stay 0
		int[] axis_array = new int[OPTI_AXIS_ARRAY_LEN];
		axis_array[0] = 11091770;
		axis_array[1] = 32228450;
		axis_array[2] = -4907757;
		axis_array[3] = 24806251;
		axis_array[4] = -28662;
		axis_array[5] = 289858;
		axis_array[6] = 2005918701;
		axis_array[7] = 2049321044;
		axis_array[8] = 77023956;
		axis_array[9] = -5854;
		axis_array[10] = -413265;
		axis_array[11] = -604595;
		axis_array[12] = -404086;
		axis_array[13] = -212252;
		axis_array[14] = -400000;
		axis_array[15] = -416653;
		axis_array[16] = -607725;
		axis_array[17] = -404657;
		axis_array[18] = -209534;
		axis_array[19] = -400000;
		
		// A new array is allocated on each call, so a caller may change its copy without affecting
		// later calls.
		return axis_array;
	}
	
}
