package com.samsung.android.samsunggear360manager.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.Serializable;

/**
 * Wraps a bitmap drawable with two reference counts, one for cache holders and one for views
 * displaying it. It also holds metadata about the media item it previews, such as duration,
 * bitrate, resolution, location, codecs and stitch state. setCached and setDisplayed adjust the
 * counts under the object's lock and then call checkState, which reacts once both counts have
 * dropped to zero after the drawable has been shown. The metadata fields are plain holders with no
 * link to the counting.
 */
public class RecycleBitmapDrawable extends BitmapDrawable implements Serializable {
    private static final long serialVersionUID = 768147276011321973L;

    /**
     * The counts are not clamped at zero, so an unbalanced false call drives them negative. This
     * is why checkState tests for less than or equal to zero.
     */
    private int mCacheRefCount = 0;
    private int mDisplayRefCount = 0;
    private boolean mIsNoneImage = false;
    private boolean mIsErrorImage = false;
    private boolean mIsNoneImageType = false;
    /**
     * Set only by a display, so a drawable that was only cached and then released never reaches
     * checkState's release branch.
     */
    private boolean mHasBeenDisplayed;

    private String duration = null;
    private String bitrate = null;
    private String resolution = null;
    private String size = null;
    /**
     * The string metadata starts as null and the date as -1 until a loader sets them.
     */
    private long date = -1;
    private String longitude = null;
    private String latitude = null;

    private int orientation = 0;
    private int vcodec = 27;
    private int acodec = 64;
    private int achannel = 2;
    private int stitch = -1;

    public RecycleBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public RecycleBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
    }

    public void setCached(boolean cached) {
        synchronized (this) {
            if (cached) {
                mCacheRefCount++;
            } else {
                mCacheRefCount--;
            }
        }
        // Called after leaving the synchronized block. checkState takes the same lock itself, so
        // it judges the counts as they stand when it runs, which may already include another
        // thread's change.
        checkState();
    }

    public void setDisplayed(boolean displayed) {
        synchronized (this) {
            if (displayed) {
                mDisplayRefCount++;
                mHasBeenDisplayed = true;
            } else {
                mDisplayRefCount--;
            }
        }
        checkState();
    }

    private synchronized void checkState() {
        // Trace: cached once, displayed once, then setDisplayed(false) and setCached(false) leave
        // both counts at 0 with mHasBeenDisplayed true, so this branch runs. It logs and clears
        // the flag, which keeps it from running again until the next display.
        if (mCacheRefCount <= 0 && mDisplayRefCount <= 0 && mHasBeenDisplayed && hasValidBitmap()) {
            Trace.i(Trace.Tag.COMMON, "===>remove bitmap recycle!!!");

            mHasBeenDisplayed = false;
        }
    }

    public synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getResolution() {
        return resolution;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setVideoCodec(int vcodec) {
        this.vcodec = vcodec;
    }

    public int getVideoCodec() {
        return vcodec;
    }

    public void setAudioCodec(int acodec) {
        this.acodec = acodec;
    }

    public int getAudioCodec() {
        return acodec;
    }

    public void setAudioChannel(int achannel) {
        this.achannel = achannel;
    }

    public int getAudioChannel() {
        return achannel;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setStitch(int stitch) {
        this.stitch = stitch;
    }

    public int getStitch() {
        return this.stitch;
    }

    public String getDuration() {
        return duration;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setNoneImage(boolean value) {
        mIsNoneImage = value;
    }

    public boolean isNoneImage() {
        return mIsNoneImage;
    }

    public void setErrorImage(boolean value) {
        mIsErrorImage = value;
    }

    public boolean isErrorImage() {
        return mIsErrorImage;
    }

    /**
     * The parameter reuses the name of the mIsNoneImage field but sets only mIsNoneImageType, so
     * this setter and setNoneImage act independently.
     */
    public void setNoneImageType(boolean mIsNoneImage) {
        this.mIsNoneImageType = mIsNoneImage;
    }

    public boolean getNoneImageType() {
        return mIsNoneImageType;
    }
}
