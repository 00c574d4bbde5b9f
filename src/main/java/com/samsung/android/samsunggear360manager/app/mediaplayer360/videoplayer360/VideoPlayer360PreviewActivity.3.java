package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.content.res.ColorStateList;
import android.view.SurfaceHolder;
import android.view.View;

import com.arcsoft.fisheye.panorama.engine.GLVectorEvent;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;

public class VideoPlayer360PreviewActivity extends BaseGalleryActivity implements
        View.OnClickListener, SurfaceHolder.Callback, View.OnTouchListener, SeekCallback {
    private static VideoPlayer360PreviewActivity ml_obj = null;
    public static synchronized  VideoPlayer360PreviewActivity getInstance() {
        return ml_obj;
    }
    private GLVideoPreviewRenderer mVideoPreviewRenderer;
    private GLVectorEvent mUiVector;
    private float mMaxScale;
    private float mMinScale;


    public void onTouchZoom(float radio, float CurX, float CurY) {
        // The pinch ratio compounds onto the current scale, and the result is clamped to
        // [mMinScale, mMaxScale], so a scale of 2 with a ratio of 1.5 becomes 3 unless that
        // exceeds the maximum.
        mUiVector.fScale *= radio;
        if (mUiVector.fScale >= mMaxScale) {
            mUiVector.fScale = mMaxScale;
        } else if (mUiVector.fScale <= mMinScale) {
            mUiVector.fScale = mMinScale;
        }
        mUiVector.fScaleCenterX = CurX;
        mUiVector.fScaleCenterY = CurY;
        mUiVector.isZoom = true;
        if (mVideoPreviewRenderer != null) {
            mVideoPreviewRenderer.setViewEvent(mUiVector);
        }
    }

    /******************************************************************************
     * UI control send to Render (for tap pan)
     *
     *******************************************************************************/
    public void onTapMove(float dx, float dy) {
        float tempdx;
        float tempdy;

        // In any other mode the angles keep their previous values but the event is still sent with
        // isZoom cleared.
        if (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.MAGIC_FLAT) {
            tempdx = dy;
            tempdy = dx;
            // Deltas are swapped, scaled by 0.3, truncated to int, then wrapped by 360, so dy of
            // 1300 gives 390, stored as 30, then negated to -30.
            mUiVector.angleX = (int) (tempdx * 0.3f) % 360;
            mUiVector.angleY = (int) (tempdy * 0.3f) % 360;

            mUiVector.angleX = -mUiVector.angleX;
            mUiVector.angleY = -mUiVector.angleY;
            mUiVector.is3DModel = true;
        } else if (mViewMode == ViewMode.PANORAMA) {
            // Flat modes pass raw deltas with Y inverted and no scaling or wrap.
            tempdx = dx;
            tempdy = -dy;
            mUiVector.angleX = tempdx;
            mUiVector.angleY = tempdy;
            mUiVector.is3DModel = false;
        } else if (mViewMode == ViewMode.SEG) {
            tempdx = dx;
            tempdy = -dy;
            mUiVector.angleX = tempdx;
            mUiVector.angleY = tempdy;
            mUiVector.is3DModel = false;
        }else if (mViewMode == ViewMode.BYPASS) {
            tempdx = dx;
            tempdy = -dy;
            mUiVector.angleX = tempdx;
            mUiVector.angleY = tempdy;
            mUiVector.is3DModel = false;
        }
        // Cleared so a pan is not flagged as a zoom left from onTouchZoom.
        mUiVector.isZoom = false;
        if (mVideoPreviewRenderer != null) {
            mVideoPreviewRenderer.setViewEvent(mUiVector);
        }

    }

    public void onTapMoveStop() {
        // Only the angles are zeroed; scale, zoom and model flags keep their last values.
        mUiVector.angleX = 0;
        mUiVector.angleY = 0;
        mUiVector.angleZ = 0;
        if (mVideoPreviewRenderer != null) {
            mVideoPreviewRenderer.setViewEvent(mUiVector);
        }
    }

    // Single-state list that applies the given color in every state
    private ColorStateList colorToColorStateList(int color) {
        final int[][] EMPTY = new int[][]{new int[0]};
        return new ColorStateList(EMPTY, new int[] { color });
    }
}
