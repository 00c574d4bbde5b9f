/*
 * Holds state shared across the 360 media player as public fields on one lazily created instance,
 * so any code that calls getInstanceX() reads and writes the same values. The private constructor
 * sets defaults. Fields it does not touch keep Java defaults: for example, deviceWidth is 0, and
 * mViewMode, galleryCursor and glVideohandler are null until assigned. Only the creation of the
 * instance is synchronized; the fields themselves are read and written without locking.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Front;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Panorama;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Rear;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.objects360.Sphere;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;

public class AppManager {

    public int deviceWidth;
    public int deviceHeight;
    public Handler glVideohandler;
    public boolean isTextureLoad;
    public GLSurfaceView mGLSurfaceViewX;
    public String filePathX, mediaType;
    public String mediaNameX;
    public boolean fileTypeVideo;
    public boolean isPressNP;
    public boolean onconfig;
    public GalleryFragment mGlallery;
    public int gallaryListCurrentPosition;
    public Cursor galleryCursor;
    public int groupPosition;
    public int childPosition;
    public int width;
    public int height;
    public boolean zoomEnable;
    public Bitmap mBitmap;
    public Sphere mEarth;
    public float sizeCoef;
    /**
     * These boxed Boolean fields, unlike the primitive ones, would be null without the
     * constructor's assignments, and unboxing null in a condition throws.
     */
    public Boolean tap_flag;
    public Boolean panelVisibility;
    public Boolean trackFinish;
    public Boolean isVideoPlaying;
    public int currentPosSeekbar;
    public boolean onActivityResult;
    public boolean isEdited;
    public Panorama mPanorama;
    public ViewMode mViewMode;
    public boolean orientationPortrait;
    public float scaleFocusX,scaleFocusY;
    private static AppManager instance=null;
    public Front mFront;
    public Rear mRear;
    /**
     * Both coordinates start at -999 here and are set to -999 again in the constructor, so that
     * value holds until other code assigns them.
     */
    public double mLongitudeValue=-999;
    public double mLatitudeValue=-999;
    public boolean mFromUser;
    public boolean mPlayback;
    public long mediaID;
    public boolean threeSixtyObjectInitialize;

    /**
     * Private constructor of the singleton; sets the default values.
     */
    private AppManager() {
        // Of the flags set here, isTextureLoad, fileTypeVideo, orientationPortrait and
        // isVideoPlaying start true, and sizeCoef starts at 1.
        this.mBitmap = null;
        this.isTextureLoad=true;
        this.mGLSurfaceViewX = null;
        this.filePathX = null;
        this.mediaType = null;
        this.mediaNameX = null;
        this.fileTypeVideo = true;
        this.isPressNP = false;
        this.orientationPortrait=true;
        this.onconfig = false;
        this.mEarth = null;
        this.mPanorama = null;
        this.mFront = null;
        this.mRear = null;
        this.sizeCoef=1.0f;
        this.scaleFocusX=0.0f;
        this.scaleFocusY=0.0f;
        this.zoomEnable=false;
        this.tap_flag=false;
        this.panelVisibility=false;
        this.trackFinish=false;
        this.isVideoPlaying=true;
        this.currentPosSeekbar=0;
        this.onActivityResult=false;
        this.isEdited=false;
        this.mLongitudeValue=-999;
        this.mLatitudeValue=-999;
        this.mFromUser=false;
        this.mPlayback=false;
        this.threeSixtyObjectInitialize=false;


    }

    /**
     * Returns the shared instance, creating it on first use.
     *
     * @return the AppManager instance.
     */
    public static synchronized AppManager getInstanceX() {
        // Synchronizing the method keeps two threads from both seeing null and building separate
        // instances; after the first call, every call returns the same object.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }
}
