package com.samsung.android.transcode.util;

/**
 * A class containing Private constants.
 *
 * @hide
 */
public class PriConstants {
    /**
     * General logging TAG
     */
    public static final String TAG                = "TranscodeLib";

    /**
     * Global Debug switch
     */
    public static final boolean DEBUG = true;

}
