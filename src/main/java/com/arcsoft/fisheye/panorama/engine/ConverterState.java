/*
 * Static int codes for converter stages 0 to 4 and two modes; mode and stage values overlap, so
 * compare only like kinds.
 */
package com.arcsoft.fisheye.panorama.engine;

public class ConverterState 
{
	public static int STATE_INIT = 0;
	public static int STATE_DECODED = 1;
	public static int STATE_RENDERED = 2;
	public static int STATE_ENCODED = 3;
	public static int STATE_DECODE_COMPLETED = 4;
	public static int STICHING_MODE = 1;
	public static int VIEWING_MODE = 2;
}
