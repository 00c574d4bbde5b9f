/*
 * Plain holder for a height, width and video and audio codec type codes, all starting at zero.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360;

public class ResolutionData
{
    public int height;
    public int width;
    public int videoCodecType;
    public int audioCodecType;

    public ResolutionData()
    {
        height = 0;
        width = 0;
        videoCodecType = 0;
        audioCodecType = 0;
    }
}
