/*
 * Integer codes naming the converter's stages, from init through decoded, rendered and encoded to
 * decode completed.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

public class RecordingConverterState {
    public static int STATE_INIT = 0;
    public static int STATE_DECODED = 1;
    public static int STATE_RENDERED=2;
    public static int STATE_ENCODED = 3;
    public static int STATE_DECODE_COMPLETED = 4;
}
