/*
 * Exposes one audio constant, SOUNDALIVE_SET_SPEED, as a mutable static field for callers of the
 * audio interface.
 */
package com.samsung.android.libplatformsdl;

import com.samsung.android.libplatforminterface.AudioManagerInterface;

public class SdlAudioManager implements AudioManagerInterface {
	public static int SOUNDALIVE_SET_SPEED = 1024;
}
