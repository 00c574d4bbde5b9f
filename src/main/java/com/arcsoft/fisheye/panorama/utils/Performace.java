/*
 * Plain public counters for a time sum, maximum, minimum and frame count.
 */
package com.arcsoft.fisheye.panorama.utils;

class Performace {
    public long mTimeSum  = 0;
    public long mTimeMax  = 0;
    public long mTimeMin  = 0;
    public int  mFrameCount = 0;
}
