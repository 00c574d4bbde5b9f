package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;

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

public class ImagePlayer360Activity extends BaseGalleryActivity
        implements View.OnTouchListener, View.OnClickListener, LocationListener,
        MediaScannerConnection.OnScanCompletedListener, GLRenderCallback {

    private boolean mScalePanel;
    float mPreviousScale, tempPreviousScale, previousTranslateValue, prevSoron;

    boolean onScaleEndFlag;
    float initialDistance;

    float mSoron, mAxisPoint, mCurrentWidth;
    public float mRightPointX, mTempRightPointX;
    public float tempRightHalf;

    public boolean isZooming = false;

    private boolean mDown;

    private GLSurfaceView mGlSurfaceView;
    private GlImageRenderer mImageRenderer;

    // scale
    private class ScaleDetectorListener
            implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector arg0) {
            Trace.d(Trace.Tag.GL, "onScaleBegin() Called");
            // A pinch clears any single-finger press state.
            mDown = false;
            mScalePanel = true;
            mGlSurfaceView.invalidate();
            onScaleEndFlag = false;
            mScaleFocusX = arg0.getFocusX();
            mScaleFocusY = arg0.getFocusY();

            // Finger span at the start of the gesture, kept as the reference distance.
            initialDistance = arg0.getCurrentSpan();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector arg0) {
            Trace.d(Trace.Tag.GL, "onScaleEnd() Called");
            mDown = false;
            mScalePanel = false;
            isZooming = false;
            // Offsets and scale baselines are carried over only in PANORAMA and SEG modes.
            if (mViewMode == ViewMode.PANORAMA || mViewMode == ViewMode.SEG) {
                // The renderer may be null; its translation is read only when it exists.
                if (mImageRenderer != null)
                    previousTranslateValue = mImageRenderer.translatePanoramaX;
                prevSoron = mSoron;
                // Fold this pinch's offset into the axis point, so the next gesture starts from
                // there.
                mAxisPoint += mSoron;
                // The width is scaled at the end of each pinch, so a width of 100 at mSizeCoef 1.5
                // becomes 150.
                mCurrentWidth = mCurrentWidth * mSizeCoef;
                mTempRightPointX = mRightPointX;
                // Kept as the baseline scale for the next pinch.
                mPreviousScale = (float) mSizeCoef;
                tempPreviousScale = (float) mSizeCoef;
                if (mImageRenderer != null)
                    Log.d("devlog", "se: "
                            + " rPx: " + mRightPointX
                            + " ptv: " + previousTranslateValue
                            + " wid: " + mCurrentWidth
                            + " trpx: " + mTempRightPointX
                            + " tx: " + mImageRenderer.translateX
                            + " sor: " + mSoron
                            + " trh: " + tempRightHalf
                            + " scale: " + mSizeCoef);
            }

            Log.d("QQQ", "enddddddddddddddddddd");

            // keep the horizontal translation within the bounds of the scaled panorama
            if (mViewMode == ViewMode.PANORAMA || mViewMode == ViewMode.SEG) {
                if (mImageRenderer != null) {
                    // Keep translateX plus translatePanoramaX within ±(1 - 1/mSizeCoef), checking
                    // only the edge on the side the sum points to. At mSizeCoef 2 the limit is
                    // 0.5; at 1 it is 0, which pins the view to the centre.
                    if (mImageRenderer.translateX + mImageRenderer.translatePanoramaX > 0) {
                        if (mImageRenderer.translateX > (1 - (1 / mSizeCoef)) - mImageRenderer.translatePanoramaX)
                            mImageRenderer.translateX = (1 - (1 / mSizeCoef)) - mImageRenderer.translatePanoramaX;
                    } else {
                        if (mImageRenderer != null) {
                            if (mImageRenderer.translateX < -(1 - (1 / mSizeCoef)) - mImageRenderer.translatePanoramaX)
                                mImageRenderer.translateX = -(1 - (1 / mSizeCoef)) - mImageRenderer.translatePanoramaX;
                        }
                    }
                }
            }
            Log.d("aaa", "mSizeCoef " + mSizeCoef);
        }
    }

}
