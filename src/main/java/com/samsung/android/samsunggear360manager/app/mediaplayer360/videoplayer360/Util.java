/*
 * Formats a millisecond duration as a zero-padded HH:MM:SS string.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

public class Util {

    public static String getTimeStringFromTimeMillis(int timeMillis) {
        int seconds = (timeMillis / 1000) % 60;
        String returnString = ":" + ((seconds > 9) ? seconds : "0" + seconds);
        int minutes = (timeMillis / 1000) / 60;
        returnString = ":" + ((minutes%60 > 9) ? minutes%60 : "0" + minutes%60) + returnString;
        // Hours wrap at 60: 3,723,000 ms gives 01:02:03, while 61 hours shows as 01.
        return ((minutes/60)%60 > 9 ? minutes/60%60 : "0" + minutes/60%60) + returnString;
    }
}
