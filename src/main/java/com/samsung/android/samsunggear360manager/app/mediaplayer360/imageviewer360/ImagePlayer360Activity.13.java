package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;

import android.content.res.Configuration;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GLRenderCallback;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.util.Trace;

/**
 * Gallery screen that shows an image through GlImageRenderer on a GLSurfaceView. The pinch-zoom
 * state lives in the fields below and is pushed into the renderer on each scale event.
 */
public class ImagePlayer360Activity extends BaseGalleryActivity
                                   implements View.OnTouchListener, View.OnClickListener,
                                   LocationListener, MediaScannerConnection.OnScanCompletedListener, GLRenderCallback {

    /**
     * Static, so every instance shares it. onScale reads it as the pinch's horizontal position in
     * pixels.
     */
    public static float curX = 0.0F;
    float tempX;
    float tempY;
    public boolean isZooming = false;
    float currentDistance;
    float initialDistance;
    public float mRightPointX;
    public float mTempRightPointX;
    public float tempRightHalf;
    float mSoron;
    float mCurrentWidth;
    float mPreviousSoron;
    float mPreviousScale;
    float tempPreviousScale;
    float previousTranslateValue;
    private boolean mFrontFlag;
    private boolean mDown;
    private GLSurfaceView mGlSurfaceView;
    private GlImageRenderer mImageRenderer;
    private int orientation;

    /**
     * Pinch-zoom listener that turns ScaleGestureDetector events into the renderer's zoom factor
     * (mSizeCoef) and translations, then requests one redraw per event.
     */
    private class ScaleDetectorListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Applies the pinch zoom to the renderer: updates the zoom factor, shifts the
         * image around the pinch point and keeps the translation inside the image bounds.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            Trace.d(Trace.Tag.GL,"onScale() Called");
            isZooming = true;
            // The detector's factor is relative to the last handled event, so multiplying it onto
            // mSizeCoef builds up the total zoom over the gesture.
            float scaledFactor = detector.getScaleFactor();
            float scaleValue = (scaledFactor * mSizeCoef);
            Log.d("scaleValue", ""+scaleValue );
            // A step is kept only if the result is strictly between 1 and 5. A step that would
            // reach or pass either end is dropped whole, so this method never sets mSizeCoef to 1,
            // 5 or beyond. tempX and tempY are cleared only when the zoom really changes.
            if (!(scaleValue <= 1.0F) && !(scaleValue >= 5.0F)) {
                tempX=0;
                tempY=0;
                mSizeCoef = scaleValue;
            }
            if (mViewMode == ViewMode.PANORAMA) {
                // The branches run only once the zoom has moved more than 0.01 from
                // tempPreviousScale. Smaller steps build up until one of them crosses the
                // threshold, and pinches that hit the 1 or 5 limit update nothing here.
                if (mSizeCoef - tempPreviousScale > 0.01) {
                    // The pinch point's distance from the screen centre, scaled by the zoom
                    // gained. With width 1080, curX 340, mSizeCoef 1.5 and mPreviousScale 1.0:
                    // (540 - 340) * 0.5 = 100 pixels.
                    mSoron = (mDeviceWidth / 2 - curX) * (mSizeCoef - mPreviousScale);
                    if (mImageRenderer != null) {
                        // Turns the pixel offset into translation units, where one full scaled
                        // width counts as 2. With mCurrentWidth 1080 and mSizeCoef 1.5: 2 * 100 /
                        // 1620 ≈ 0.123 is added to previousTranslateValue.
                        mImageRenderer.translatePanoramaX = (previousTranslateValue + (2 * mSoron / ( (mCurrentWidth) * mSizeCoef)));
                        Log.d("tagRobin", "cWidth: " + mCurrentWidth + " cSoron: " + mSoron + " cTransltateX: " + mImageRenderer.translatePanoramaX);
                    }
                    // When curX is exactly at the centre, neither branch runs and mRightPointX
                    // keeps its old value.
                    if(curX < mDeviceWidth/2){
                        mRightPointX = mTempRightPointX + ( tempRightHalf * ((mSizeCoef - mPreviousScale))) + mSoron;
                        Log.d("tempRightX","left-> "+mRightPointX+"  CW:  "+ mSizeCoef);
                    }else if(curX > mDeviceWidth/2){
                        mRightPointX = mTempRightPointX + ( tempRightHalf * ((mSizeCoef - mPreviousScale))) + mSoron;
                        Log.d("tempRightX","right-> "+mRightPointX+"  CW:  "+ mSizeCoef);
                    }
                    tempPreviousScale=mSizeCoef;
                    if (mImageRenderer != null) {
                        Log.d("morgan", "zi:  rPx: "+mRightPointX+" ptv: "+previousTranslateValue + " wid: " +mCurrentWidth
                        +" trpx: "+ mTempRightPointX +" tx: "+ mImageRenderer.translateX + " sor: " +mSoron + " trh: "+tempRightHalf
                                + " scale: " + mSizeCoef);
                    }
                } else if (tempPreviousScale - mSizeCoef > 0.01){
                    // Zooming out pulls mRightPointX toward the centre in proportion to its
                    // distance from it. With width 1080, mRightPointX 1340, mPreviousScale 2.0 and
                    // mSizeCoef 1.5: pivot 800, new mRightPointX 940, mCurrentWidth 1620.
                    float tempScale = (mDeviceWidth) * mSizeCoef;
                    float pivot = mRightPointX-(mDeviceWidth/2);
                    if(pivot > (tempScale/2f)){
                        mRightPointX = mRightPointX-((mPreviousScale-mSizeCoef)*pivot);
                        mCurrentWidth = tempScale;
                    } else {
                        mRightPointX = mRightPointX-((mPreviousScale-mSizeCoef)*pivot);
                        mCurrentWidth = tempScale;
                    }

                    Log.d("tempValues:::","tempCurrentWidthScale : "+previousTranslateValue+ "   tempScale:  "+mSizeCoef);
                    tempPreviousScale = mSizeCoef;
                    if (mImageRenderer != null) {
                        Log.d("morgan", "zo:  rPx: "+mRightPointX+" ptv: "+previousTranslateValue + " wid: " +mCurrentWidth
                                +" trpx: "+ mTempRightPointX + " tx: "+ mImageRenderer.translateX + " sor: " +mSoron
                                + " trh: "+tempRightHalf + " scale: " + mSizeCoef);
                    }
                }
                // This is also set when neither branch ran, and then it just repeats the last
                // mSoron.
                mPreviousSoron = mSoron;
            } else if (mViewMode == ViewMode.SEG) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if ((mSizeCoef - tempPreviousScale) > 0.01) {
                        // Pick the half of the split view the pinch started in
                        if(curX >=0 && curX <= (mDeviceWidth/2)) {
                            // mDown latches the chosen half on the first zoom-in step. Later steps
                            // keep that half even if curX moves. A pinch between width/2 and
                            // width/2 + 100 picks no half, and mFrontFlag keeps whatever value it
                            // already had.
                            if (mDown == false) {
                                mDown = true;
                                mFrontFlag = true;
                            }
                        } else if(curX > (mDeviceWidth/2)+100 && curX <= mDeviceWidth){
                            if (mDown == false) {
                                mDown = true;
                                mFrontFlag = false;
                            }
                        }
                        if (mFrontFlag) {
                            // The left half is centred at width/4. With width 2000, curX 300,
                            // mSizeCoef 1.6 and mPreviousScale 1.0: (500 - 300) * 0.6 = 120.
                            mSoron = ((mDeviceWidth / 4) - curX) * (mSizeCoef - mPreviousScale);
                            if (mImageRenderer != null) {
                                mImageRenderer.translatePanoramaX = (previousTranslateValue + (2 * mSoron / ((mCurrentWidth) * mSizeCoef)));
                                Log.d("tagRobin", "cWidth: " + mCurrentWidth + " cSoron: " + mSoron + " cTransltateX: " + mImageRenderer.translatePanoramaX);
                            }
                            if(curX < (mDeviceWidth/4) ){
                                mRightPointX = mTempRightPointX + ( tempRightHalf * ((mSizeCoef - mPreviousScale))) + mSoron;
                                Log.d("tempRightX","left-> "+mRightPointX+"  CW:  "+ mSizeCoef);
                            }else if(curX > (mDeviceWidth/4)){
                                mRightPointX = mTempRightPointX + ( tempRightHalf * ((mSizeCoef - mPreviousScale))) + mSoron;
                                Log.d("tempRightX","right-> "+mRightPointX+"  CW:  "+ mSizeCoef);
                            }
                        } else {
                            // The right half is centred at three quarters of the width. The offset
                            // is measured from there.
                            mSoron = (((mDeviceWidth * 3) / 4) - curX) * (mSizeCoef - mPreviousScale);
                            if (mImageRenderer != null) {
                                mImageRenderer.translatePanoramaX = (previousTranslateValue + (2 * mSoron / ((mCurrentWidth) * mSizeCoef)));
                                Log.d("tagRobin", "cWidth: " + mCurrentWidth + " cSoron: " + mSoron + " cTransltateX: " + mImageRenderer.translatePanoramaX);
                            }
                            if(curX < (mDeviceWidth * 3/4) ){
                                mRightPointX = mTempRightPointX + ( tempRightHalf * ((mSizeCoef - mPreviousScale))) + mSoron;
                                Log.d("tempRightX","left-> "+mRightPointX+"  CW:  "+ mSizeCoef);
                            }else if(curX > (mDeviceWidth * 3/4)){
                                mRightPointX = mTempRightPointX + ( tempRightHalf * ((mSizeCoef - mPreviousScale))) + mSoron;
                                Log.d("tempRightX","right-> "+mRightPointX+"  CW:  "+ mSizeCoef);
                            }
                        }
                        tempPreviousScale = mSizeCoef;
                        if (mImageRenderer != null) {
                            Log.d("morgan", "zi:  rPx: " + mRightPointX + " ptv: " + previousTranslateValue + " wid: " + mCurrentWidth
                                    + " trpx: " + mTempRightPointX + " tx: " + mImageRenderer.translateX + " sor: " + mSoron + " trh: " + tempRightHalf
                                    + " scale: " + mSizeCoef);
                        }
                    } else if (tempPreviousScale - mSizeCoef > 0.01){
                        // In landscape each half is only half the screen wide, so the scaled width
                        // and the pivot use width/2 and width/4 instead of the full width and
                        // width/2.
                        float tempScale = (mDeviceWidth/2) * mSizeCoef;
                        float pivot = mRightPointX-(mDeviceWidth/4);
                        if(pivot > (tempScale/4f)){
                            mRightPointX = mRightPointX-((mPreviousScale-mSizeCoef)*pivot);
                            mCurrentWidth = tempScale;
                        } else {
                            mRightPointX = mRightPointX-((mPreviousScale-mSizeCoef)*pivot);
                            mCurrentWidth = tempScale;
                        }

                        Log.d("tempValues:::","tempCurrentWidthScale : "+previousTranslateValue+ "   tempScale:  "+mSizeCoef);
                        tempPreviousScale = mSizeCoef;
                        if (mImageRenderer != null) {
                            Log.d("morgan", "zo:  rPx: "+mRightPointX+" ptv: "+previousTranslateValue + " wid: " +mCurrentWidth
                                    +" trpx: "+ mTempRightPointX + " tx: "+ mImageRenderer.translateX + " sor: " +mSoron
                                    + " trh: "+tempRightHalf + " scale: " + mSizeCoef);
                        }
                    }
                    mPreviousSoron = mSoron;
                    Log.d("segOrientation", "landscape...");
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if ((mSizeCoef - tempPreviousScale) > 0.01) {
                        // In portrait the split view is zoomed around the full-width centre, the
                        // same way as the panorama.
                        mSoron = ((mDeviceWidth / 2) - curX) * (mSizeCoef - mPreviousScale);
                        if (mImageRenderer != null) {
                            mImageRenderer.translatePanoramaX = (previousTranslateValue + (2 * mSoron / ((mCurrentWidth) * mSizeCoef)));
                            Log.d("tagRobin", "cWidth: " + mCurrentWidth + " cSoron: " + mSoron + " cTransltateX: " + mImageRenderer.translatePanoramaX);
                        }
                        if(curX < mDeviceWidth/2){
                            mRightPointX = mTempRightPointX + ( tempRightHalf * ((mSizeCoef - mPreviousScale))) + mSoron;
                            Log.d("tempRightX","left-> "+mRightPointX+"  CW:  "+ mSizeCoef);
                        }else if(curX > mDeviceWidth/2){
                            mRightPointX = mTempRightPointX + ( tempRightHalf * ((mSizeCoef - mPreviousScale))) + mSoron;
                            Log.d("tempRightX","right-> "+mRightPointX+"  CW:  "+ mSizeCoef);
                        }
                        tempPreviousScale = mSizeCoef;
                        if (mImageRenderer != null) {
                            Log.d("morgan", "zi:  rPx: " + mRightPointX + " ptv: " + previousTranslateValue + " wid: " + mCurrentWidth
                                    + " trpx: " + mTempRightPointX + " tx: " + mImageRenderer.translateX + " sor: " + mSoron + " trh: " + tempRightHalf
                                    + " scale: " + mSizeCoef);
                        }
                    } else if (tempPreviousScale - mSizeCoef > 0.01){
                        float tempScale = (mDeviceWidth) * mSizeCoef;
                        float pivot = mRightPointX-(mDeviceWidth/2);
                        if(pivot > (tempScale/2f)){
                            mRightPointX = mRightPointX-((mPreviousScale-mSizeCoef)*pivot);
                            mCurrentWidth = tempScale;
                        } else {
                            mRightPointX = mRightPointX-((mPreviousScale-mSizeCoef)*pivot);
                            mCurrentWidth = tempScale;
                        }
                        Log.d("tempValues:::","tempCurrentWidthScale : "+previousTranslateValue+ "   tempScale:  "+mSizeCoef);
                        tempPreviousScale = mSizeCoef;
                        if (mImageRenderer != null) {
                            Log.d("morgan", "zo:  rPx: "+mRightPointX+" ptv: "+previousTranslateValue + " wid: " +mCurrentWidth
                                    +" trpx: "+ mTempRightPointX + " tx: "+ mImageRenderer.translateX + " sor: " +mSoron
                                    + " trh: "+tempRightHalf + " scale: " + mSizeCoef);
                        }
                    }
                    mPreviousSoron = mSoron;
                    Log.d("segOrientation", "portrait...");
                }
            }if (mViewMode == ViewMode.SEG) {
                currentDistance = detector.getCurrentSpan();
                if (mImageRenderer != null) {
                    // The sum of translateX and translatePanoramaX is held within ±(1 -
                    // 1/mSizeCoef), and only translateX is adjusted to do it. At mSizeCoef 2 the
                    // sum stays within ±0.5. Near 1 it is pinned close to 0.
                    if (mImageRenderer.translateX + mImageRenderer.translatePanoramaX > 0f) {
                        if (mImageRenderer.translateX > 1f - 1f / mSizeCoef - mImageRenderer.translatePanoramaX) {
                            mImageRenderer.translateX = 1f - 1f / mSizeCoef - mImageRenderer.translatePanoramaX;
                        }
                    } else {
                        if (mImageRenderer != null)
                        if (mImageRenderer.translateX < -(1f - 1f / mSizeCoef) -mImageRenderer.translatePanoramaX) {
                            mImageRenderer.translateX = -(1f - 1f / mSizeCoef) - mImageRenderer.translatePanoramaX;
                        }
                    }
                }
                if (mImageRenderer != null) {
                    // The vertical offset is held within ±(1 - 1/mSizeCoef). With mSizeCoef 4 that
                    // is ±0.75.
                    if (mImageRenderer.translateY > 0f) {
                        if (mImageRenderer.translateY > 1f - 1f / mSizeCoef) {
                            mImageRenderer.translateY = 1f - 1f / mSizeCoef;
                        }
                    } else {
                        if (mImageRenderer != null)
                        if (mImageRenderer.translateY < -(1f - 1f / mSizeCoef)) {
                            mImageRenderer.translateY = -(1f - 1f / mSizeCoef);
                        }
                    }
                }
                if ((currentDistance - initialDistance) > 10 && (scaleValue >= 1 && scaleValue <= 5)) {
                } else if ((initialDistance - currentDistance) > 10 && scaleValue >= 1) {
                }
            }
            if (mViewMode == ViewMode.PANORAMA) {
                currentDistance = detector.getCurrentSpan();
                if (mImageRenderer != null) {
                    if (mImageRenderer.translateX + mImageRenderer.translatePanoramaX > 0f) {
                        if (mImageRenderer.translateX > 1f - 1f / mSizeCoef - mImageRenderer.translatePanoramaX) {
                            mImageRenderer.translateX = 1f - 1f / mSizeCoef - mImageRenderer.translatePanoramaX;
                        }
                    } else {
                        if (mImageRenderer != null)
                        if (mImageRenderer.translateX < -(1f - 1f / mSizeCoef) -mImageRenderer.translatePanoramaX) {
                            mImageRenderer.translateX = -(1f - 1f / mSizeCoef) - mImageRenderer.translatePanoramaX;
                        }
                    }
                }
                // Only portrait panorama uses the 3.5 rule. Landscape keeps the 1 - 1/mSizeCoef
                // bound at every zoom.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // In portrait the vertical bound is tighter once zoomed in far
                    if (mSizeCoef >= 3.5) {
                        if (mImageRenderer != null) {
                            if (mImageRenderer.translateY > 0f) {
                                if (mImageRenderer.translateY > 1f - 3.5f / mSizeCoef) {
                                    mImageRenderer.translateY = 1f - 3.5f / mSizeCoef;
                                }
                            } else {
                                if (mImageRenderer != null)
                                if (mImageRenderer.translateY < -(1f - 3.5f / mSizeCoef)) {
                                    mImageRenderer.translateY = -(1f - 3.5f / mSizeCoef);
                                }
                            }
                        }
                    } else {
                        if (mImageRenderer != null) {
                            if (mImageRenderer.translateY > 0f) {
                                if (mImageRenderer.translateY > 1f - 1f / mSizeCoef) {
                                    mImageRenderer.translateY = 1f - 1f / mSizeCoef;
                                }
                            } else {
                                if (mImageRenderer != null) {
                                    if (mImageRenderer.translateY < -(1f - 1f / mSizeCoef)) {
                                        mImageRenderer.translateY = -(1f - 1f / mSizeCoef);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (mImageRenderer != null) {
                        if (mImageRenderer.translateY > 0f) {
                            if (mImageRenderer.translateY > 1f - 1f / mSizeCoef) {
                                mImageRenderer.translateY = 1f - 1f / mSizeCoef;
                            }
                        } else {
                            if (mImageRenderer != null)
                            if (mImageRenderer.translateY < -(1f - 1f / mSizeCoef)) {
                                mImageRenderer.translateY = -(1f - 1f / mSizeCoef);
                            }
                        }
                    }
                }
            }

            // Redraws once with the new zoom and translations.
            mGlSurfaceView.requestRender();
            // Returning true marks the event as handled, so the next scale factor is measured from
            // this event and not built up from the start of the gesture.
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on reporting this gesture. With false, the rest
            // of the pinch would be ignored.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
