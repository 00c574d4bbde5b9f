/*
 * Holds one public constant, SOUNDALIVE_SET_SPEED, with the value 1024; the class adds no methods.
 */
package com.samsung.android.libplatformse;

import com.samsung.android.libplatforminterface.AudioManagerInterface;

public class SeAudioManager implements AudioManagerInterface {
	
    public static int SOUNDALIVE_SET_SPEED = 1024;

}
