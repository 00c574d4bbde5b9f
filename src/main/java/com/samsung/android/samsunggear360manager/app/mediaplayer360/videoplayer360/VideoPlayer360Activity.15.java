package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.util.Trace;

/**
 * Gallery screen that shows 360 video on a GLSurfaceView and maps pinch gestures onto the
 * renderer's translate fields.
 */
public class VideoPlayer360Activity extends BaseGalleryActivity implements
        View.OnClickListener, View.OnTouchListener {

    /**
     * This is the horizontal touch position in pixels that every pinch offset is measured from.
     * Being static, it is shared by all instances.
     */
    public static float curX = 0;
    float currentDistance, initialDistance;
    float mCurrentWidth;

    private GLSurfaceView mGlSurfaceView;

    private GLVideoRenderer mImageRenderer;

    private int orientation;

    public boolean isZooming;
    float tempX;
    float tempY;

    /**
     * Onscale reads this but never changes it, so each zoom-in step sets translatePanoramaX from
     * the same base.
     */
    float previousTranslateValue;

    float mSoron;
    float mPreviousSoron;
    float mPreviousScale;
    float tempPreviousScale;

    public float mRightPointX;
    public float mTempRightPointX;
    public float tempRightHalf;

    private boolean mFrontFlag;
    private boolean mDown;

    /*
     * Pinch-zoom handling: adjusts the panorama and segment view offsets,
     * then requests a redraw of the GL surface.
     */
    private class ScaleDetectorListener implements
            ScaleGestureDetector.OnScaleGestureListener {

        /**
         * This handler updates the running zoom and recomputes the offsets for the current view
         * mode. It then clamps translateX and translateY to the zoomed bounds.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            Trace.d(Trace.Tag.GL, "onScale() Called");

            isZooming = true;

            // getScaleFactor() is the span ratio since the last handled event, so multiplying by
            // mSizeCoef builds a running zoom. For example, a coefficient of 2 and a factor of 1.1
            // give 2.2. Onscale returns true, so each factor is measured from the previous event.
            float scale = detector.getScaleFactor() * mSizeCoef;
            Log.d("scaleValue", "" + scale);
            // only accept the new zoom factor while it stays strictly between 1 and 5
            if (!(scale <= 1) && !(scale >= 5)) {
                tempX = 0;
                tempY = 0;
                mSizeCoef = scale;
            }

            if (mViewMode == ViewMode.PANORAMA) {
                // Offsets are recomputed only once the zoom has moved more than 0.01 from
                // tempPreviousScale. Smaller steps add up until they cross that threshold.
                if (mSizeCoef - tempPreviousScale > .01) {

                    // The distance from the screen centre to curX is scaled by the zoom gained
                    // since mPreviousScale. For example, with width 1080, curX 340 and zoom 1.5
                    // against 1.0, the result is (540 - 340) * 0.5 = 100.
                    mSoron = ((mDeviceWidth / 2) - curX)
                            * (mSizeCoef - mPreviousScale);

                    // When the scaled width is zero, the division is skipped and
                    // translatePanoramaX keeps its previous value.
                    if (mCurrentWidth * mSizeCoef != 0) {

                        // The pixel offset becomes a shift over a span of 2 of the scaled width,
                        // added to previousTranslateValue. For example, 100 * 2 / (1000 * 1.5) ≈
                        // 0.133. The result replaces the old value rather than adding to it.
                        mImageRenderer.translatePanoramaX = (previousTranslateValue + (mSoron * 2)
                                / (mCurrentWidth * (float) mSizeCoef));
                    }

                    Log.d("tagMorgan", "cWidth: " + mCurrentWidth + " cSoron: "
                            + mSoron + " cTransltateX: "
                            + mImageRenderer.translatePanoramaX);

                    // When curX is exactly at the centre, neither branch runs and mRightPointX is
                    // left unchanged.
                    if (curX < mDeviceWidth / 2) {
                        mRightPointX = mTempRightPointX
                                + (tempRightHalf * (mSizeCoef - mPreviousScale))
                                + mSoron;

                        Log.d("tempRightX", "left-> " + mRightPointX
                                + "  CW:  " + mSizeCoef);

                    } else if (curX > mDeviceWidth / 2) {

                        mRightPointX = mTempRightPointX
                                + (tempRightHalf * (mSizeCoef - mPreviousScale))
                                + mSoron;

                        Log.d("tempRightX", "right-> " + mRightPointX
                                + "  CW:  " + mSizeCoef);
                    }

                    // Recording the scale here makes the next 0.01 step count from this point.
                    tempPreviousScale = mSizeCoef;
                    Log.d("casey", "zi:  rPx: " + mRightPointX + " ptv: "
                            + previousTranslateValue + " wid: " + mCurrentWidth
                            + " trpx: " + mTempRightPointX + " tx: "
                            + mImageRenderer.translateX + " sor: " + mSoron
                            + " trh: " + tempRightHalf + " scale: " + mSizeCoef);

                } else if (tempPreviousScale - mSizeCoef > .01) {


                    // Zooming out pulls mRightPointX toward the centre by the lost zoom times its
                    // distance. For example, width 1080, mRightPointX 1340 and zoom 2 → 1.5 give
                    // tempRight 800, a new point of 940 and a width of 1620.
                    float tempCurrentWidthScale = mDeviceWidth * mSizeCoef;

                    float tempRight = (mRightPointX - mDeviceWidth / 2);
                    if (tempRight > tempCurrentWidthScale / 2) {
                        mRightPointX = mRightPointX
                                - ((mPreviousScale - mSizeCoef) * (tempRight));
                        mCurrentWidth = tempCurrentWidthScale;
                    } else {
                        mRightPointX = mRightPointX
                                - ((mPreviousScale - mSizeCoef) * (tempRight));
                        mCurrentWidth = tempCurrentWidthScale;                        
                    }                    
                    Log.d("tempValues:::","tempCurrentWidthScale : "+ previousTranslateValue + "   tempScale:  " + mSizeCoef);
                    
                    tempPreviousScale = mSizeCoef;

                    Log.d("casey", "zo:  rPx: " + mRightPointX + " ptv: "
                            + previousTranslateValue + " wid: " + mCurrentWidth
                            + " trpx: " + mTempRightPointX + " tx: "
                            + mImageRenderer.translateX + " sor: " + mSoron
                            + " trh: " + tempRightHalf + " scale: " + mSizeCoef);
                }

                // This is stored whether or not an offset was recomputed on this event.
                mPreviousSoron = mSoron;
            } else if (mViewMode == ViewMode.SEG) {

                // Orientation is read on every event. In landscape, each half of the screen is
                // zoomed around its own centre, at 1/4 and 3/4 of the width.
                if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {                  

                    if (mSizeCoef - tempPreviousScale > .01) {

                        // the first pinch decides whether the left (front) or right half is zoomed
                        if ((curX >= 0 && curX <= ((mDeviceWidth) / 2))) {
                            if (!mDown) {
                                mDown = true;
                                mFrontFlag = true;

                            }
                        } else if ((curX > 100 + (mDeviceWidth) / 2)
                                && (curX <= mDeviceWidth)) {
                            if (!mDown) {
                                mDown = true;
                                mFrontFlag = false;
                            }
                        }

                        if (mFrontFlag) {
                            // This offset is measured from the centre of the left half. For
                            // example, with width 2000, curX 300 and a gain of 0.4, the result is
                            // (500 - 300) * 0.4 = 80.
                            mSoron = ((mDeviceWidth / 4) - curX)
                                    * (mSizeCoef - mPreviousScale);
                            mImageRenderer.translatePanoramaX = (previousTranslateValue + (mSoron * 2)
                                    / (mCurrentWidth * (float) mSizeCoef));
                            Log.d("tagMorgan",
                                    "cWidth: " + mCurrentWidth + " cSoron: "
                                            + mSoron + " cTransltateX: "
                                            + mImageRenderer.translatePanoramaX);

                            if (curX < (mDeviceWidth / 4)) {
                                mRightPointX = mTempRightPointX
                                        + (tempRightHalf * (mSizeCoef - mPreviousScale))
                                        + mSoron;

                                Log.d("tempRightX", "left-> " + mRightPointX
                                        + "  CW:  " + mSizeCoef);

                            } else if (curX > (mDeviceWidth / 4)) {

                                mRightPointX = mTempRightPointX
                                        + (tempRightHalf * (mSizeCoef - mPreviousScale))
                                        + mSoron;

                                Log.d("tempRightX", "right-> " + mRightPointX
                                        + "  CW:  " + mSizeCoef);
                            }  
                        } else {
                            // This offset is measured from the centre of the right half, at three
                            // quarters of the width.
                            mSoron = (((mDeviceWidth * 3) / 4) - curX)
                                    * (mSizeCoef - mPreviousScale);
                            mImageRenderer.translatePanoramaX = (previousTranslateValue + (mSoron * 2)
                                    / (mCurrentWidth * (float) mSizeCoef));
                            Log.d("tagMorgan",
                                    "cWidth: " + mCurrentWidth + " cSoron: "
                                            + mSoron + " cTransltateX: "
                                            + mImageRenderer.translatePanoramaX);

                            if (curX < ((mDeviceWidth * 3) / 4)) {

                                mRightPointX = mTempRightPointX
                                        + (tempRightHalf * (mSizeCoef - mPreviousScale))
                                        + mSoron;

                                Log.d("tempRightX", "left-> " + mRightPointX
                                        + "  CW:  " + mSizeCoef);

                            } else if (curX > ((mDeviceWidth * 3) / 4)) {

                                mRightPointX = mTempRightPointX
                                        + (tempRightHalf * (mSizeCoef - mPreviousScale))
                                        + mSoron;

                                Log.d("tempRightX", "right-> " + mRightPointX
                                        + "  CW:  " + mSizeCoef);
                            }  
                        }
                        tempPreviousScale = mSizeCoef;
                        Log.d("casey", "zi:  rPx: " + mRightPointX + " ptv: "
                                + previousTranslateValue + " wid: "
                                + mCurrentWidth + " trpx: " + mTempRightPointX
                                + " tx: " + mImageRenderer.translateX
                                + " sor: " + mSoron + " trh: " + tempRightHalf
                                + " scale: " + mSizeCoef);

                    } else if (tempPreviousScale - mSizeCoef > .01) {

                        // In landscape, each half spans half the device width, so the scaled width
                        // and the distance for mRightPointX use width/2 and width/4.
                        float tempCurrentWidthScale = (mDeviceWidth / 2 * mSizeCoef);

                        float tempRight = (mRightPointX - mDeviceWidth / 4);
                        if (tempRight > tempCurrentWidthScale / 4) {
                            mRightPointX = mRightPointX
                                    - ((mPreviousScale - mSizeCoef) * (tempRight));
                            mCurrentWidth = tempCurrentWidthScale;
                        } else {
                            mRightPointX = mRightPointX
                                    - ((mPreviousScale - mSizeCoef) * (tempRight));
                            mCurrentWidth = tempCurrentWidthScale;
                        }
                        Log.d("tempValues:::","tempCurrentWidthScale : "+ previousTranslateValue + "   tempScale:  " + mSizeCoef);
                        
                        tempPreviousScale = mSizeCoef;

                        Log.d("casey", "zo:  rPx: " + mRightPointX + " ptv: "
                                + previousTranslateValue + " wid: "
                                + mCurrentWidth + " trpx: " + mTempRightPointX
                                + " tx: " + mImageRenderer.translateX
                                + " sor: " + mSoron + " trh: " + tempRightHalf
                                + " scale: " + mSizeCoef);
                    }

                    mPreviousSoron = mSoron;
                    Log.d("segOrientation", "landscape...");
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {                    

                    // Portrait split view uses the same whole-screen centre as panorama mode.
                    if (mSizeCoef - tempPreviousScale > .01) {

                        mSoron = ((mDeviceWidth / 2) - curX)
                                * (mSizeCoef - mPreviousScale);
                        mImageRenderer.translatePanoramaX = (previousTranslateValue + (mSoron * 2)
                                / (mCurrentWidth * (float) mSizeCoef));
                        Log.d("tagMorgan", "cWidth: " + mCurrentWidth
                                + " cSoron: " + mSoron + " cTransltateX: "
                                + mImageRenderer.translatePanoramaX);

                        if (curX < mDeviceWidth / 2) {
                            mRightPointX = mTempRightPointX
                                    + (tempRightHalf * (mSizeCoef - mPreviousScale))
                                    + mSoron;
                            Log.d("tempRightX", "left-> " + mRightPointX
                                    + "  CW:  " + mSizeCoef);

                        } else if (curX > mDeviceWidth / 2) {

                            mRightPointX = mTempRightPointX
                                    + (tempRightHalf * (mSizeCoef - mPreviousScale))
                                    + mSoron;
                            Log.d("tempRightX", "right-> " + mRightPointX
                                    + "  CW:  " + mSizeCoef);
                        }

                        tempPreviousScale = mSizeCoef;
                        Log.d("casey", "zi:  rPx: " + mRightPointX + " ptv: "
                                + previousTranslateValue + " wid: "
                                + mCurrentWidth + " trpx: " + mTempRightPointX
                                + " tx: " + mImageRenderer.translateX
                                + " sor: " + mSoron + " trh: " + tempRightHalf
                                + " scale: " + mSizeCoef);

                    } else if (tempPreviousScale - mSizeCoef > .01) {

                        //zooming out
                        float tempCurrentWidthScale = (mDeviceWidth * mSizeCoef);

                        float tempRight = (mRightPointX - mDeviceWidth / 2);
                        if (tempRight > tempCurrentWidthScale / 2) {
                            mRightPointX = mRightPointX
                                    - ((mPreviousScale - mSizeCoef) * (tempRight));
                            mCurrentWidth = tempCurrentWidthScale;
                        } else {
                            mRightPointX = mRightPointX
                                    - ((mPreviousScale - mSizeCoef) * (tempRight));
                            mCurrentWidth = tempCurrentWidthScale;
                        }
                        
                        Log.d("tempValues:::","tempCurrentWidthScale : "+ previousTranslateValue + "   tempScale:  " + mSizeCoef);
                        
                        tempPreviousScale = mSizeCoef;

                        Log.d("casey", "zo:  rPx: " + mRightPointX + " ptv: "
                                + previousTranslateValue + " wid: "
                                + mCurrentWidth + " trpx: " + mTempRightPointX
                                + " tx: " + mImageRenderer.translateX
                                + " sor: " + mSoron + " trh: " + tempRightHalf
                                + " scale: " + mSizeCoef);
                    }

                    mPreviousSoron = mSoron;
                    Log.d("segOrientation", "portrait...");
                }
            }

            // At zoom s, panning is limited to ±(1 - 1/s). For example, s = 2 allows 0.5 and s = 4
            // allows 0.75. For x, the limit applies to translateX plus translatePanoramaX, and the
            // sign of that sum picks which bound is checked.
            if (mViewMode == ViewMode.PANORAMA || mViewMode == ViewMode.SEG) {


                // The current span is kept so it can be compared with initialDistance.
                currentDistance = detector.getCurrentSpan();

                // keep the translation inside the visible bounds for the current zoom
                if ((mImageRenderer.translateX + mImageRenderer.translatePanoramaX) > 0) {

                    if (mImageRenderer.translateX > (1 - (1 / mSizeCoef))
                            - mImageRenderer.translatePanoramaX) {
                        mImageRenderer.translateX = ((1 - (1 / mSizeCoef)) - mImageRenderer.translatePanoramaX);
                    }

                } else {

                    if (mImageRenderer.translateX < -(1 - (1 / mSizeCoef))
                            - mImageRenderer.translatePanoramaX) {
                        mImageRenderer.translateX = -(1 - (1 / mSizeCoef))
                                - mImageRenderer.translatePanoramaX;
                    }
                }

                if (mImageRenderer.translateY > 0) {

                    if (mImageRenderer.translateY > (1 - (1 / mSizeCoef))) {
                        mImageRenderer.translateY = ((1 - (1 / mSizeCoef)));
                    }

                } else {

                    if (mImageRenderer.translateY < -(1 - (1 / mSizeCoef))) {
                        mImageRenderer.translateY = -(1 - (1 / mSizeCoef));
                    }
                }

                if ((currentDistance - initialDistance > 10) && (scale >= 1)
                        && (scale <= 5)) {
                } else if ((initialDistance - currentDistance > 10)
                        && (scale < 1)) {
                }

            }

            // A redraw is requested on every scale event, even when no offset changed.
            mGlSurfaceView.requestRender();
            return true;

        }
    }

  
}
