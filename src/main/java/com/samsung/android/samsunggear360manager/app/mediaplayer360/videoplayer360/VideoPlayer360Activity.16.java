package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.util.Trace;

/*
 * Pinch-zoom handling: a scale gesture listener that starts and ends zoom
 * and stores the panorama translation and width state.
 */
public class VideoPlayer360Activity extends BaseGalleryActivity implements View.OnClickListener, View.OnTouchListener {
	private GLVideoRenderer mImageRenderer;
	private GLSurfaceView mGlSurfaceView;
	float previousTranslateValue;

	float mSoron;

	float mPreviousScale;
	float prevSoron;
	float tempPreviousScale;

	public float mRightPointX;
	public float mTempRightPointX;
	public float tempRightHalf;
	float mAxisPoint;
	float mCurrentWidth;
	float initialDistance;
	boolean onScaleEndFlag;
	public boolean isZooming;
	private boolean mScalePanel;
	private boolean mDown;

	private class ScaleDetectorListener implements ScaleGestureDetector.OnScaleGestureListener {

		public boolean onScale(ScaleGestureDetector detector) {
			float scale = detector.getScaleFactor();
			// Each call multiplies by the frame's factor, so this follows the live span from the
			// value seeded in onScaleBegin.
			initialDistance *= scale;
			// Never reset here, so zoom accumulates across gestures.
			VideoPlayer360Activity.mSizeCoef *= scale;

			if (VideoPlayer360Activity.mViewMode == ViewMode.PANORAMA
					|| VideoPlayer360Activity.mViewMode == ViewMode.SEG) {
				// Equivalent to initialDistance / (mSizeCoef + 1); e.g. a span of 400 at mSizeCoef
				// 1.5 gives 400 * 0.5 / 2.5 * 2 = 160.
				mRightPointX = (initialDistance * .5f) / (VideoPlayer360Activity.mSizeCoef + 1f);
				mRightPointX *= 2f;
				// The cap grows with zoom: 2 at mSizeCoef 1, 4.5 at 1.5, and negative below 0.6.
				float maxText = (2f + ((VideoPlayer360Activity.mSizeCoef - 1) * 5f));

				// keep the right point between zero and the zoom-dependent maximum
				if (mRightPointX > maxText) {
					mRightPointX = maxText;
				}
				// This check runs after the cap, so a negative cap still ends at 0.
				if (mRightPointX <= 0.0f) {
					mRightPointX = 0.0f;
				}
			}
			tempRightHalf = (mRightPointX * .5f) * mSizeCoef;
			if (VideoPlayer360Activity.mViewMode == ViewMode.PANORAMA
					|| VideoPlayer360Activity.mViewMode == ViewMode.SEG) {
				mTempRightPointX = mRightPointX;
				mSoron = (previousTranslateValue + mRightPointX) - mCurrentWidth;
			}

			mGlSurfaceView.invalidate();

			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector arg0) {
			Trace.d(Trace.Tag.GL, "onScaleBegin() Called");
			mDown = false;
			mScalePanel = true;
			mGlSurfaceView.invalidate();
			onScaleEndFlag = false;
			mScaleFocusX = arg0.getFocusX();
			mScaleFocusY = arg0.getFocusY();
			initialDistance = arg0.getCurrentSpan();

			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector arg0) {
			Trace.d(Trace.Tag.GL, "onScaleEnd() Called");
			mDown = false;
			mScalePanel = false;
			isZooming = false;
			if (VideoPlayer360Activity.mViewMode == ViewMode.PANORAMA
					|| VideoPlayer360Activity.mViewMode == ViewMode.SEG) {

				// Commit this gesture's results so the next gesture starts from them.
				previousTranslateValue = mImageRenderer.translatePanoramaX;
				prevSoron = mSoron;
				mAxisPoint = mAxisPoint + mSoron;
				mCurrentWidth = mCurrentWidth * mSizeCoef;
				mTempRightPointX = mRightPointX;
				mPreviousScale = mSizeCoef;
				tempPreviousScale = mSizeCoef;
				Log.d("utpal", "se:  rPx: " + mRightPointX + " ptv: " + previousTranslateValue + " wid: " + mCurrentWidth + " trpx: " + mTempRightPointX
						+ " tx: " + mImageRenderer.translateX + " sor: " + mSoron + " trh: " + tempRightHalf + " scale: " + mSizeCoef);
			}

			Log.d("QQQ", "enddddddddddddddddddd");
			if ((mViewMode == ViewMode.PANORAMA) || mViewMode == ViewMode.SEG) {
				// Keep translateX + translatePanoramaX within ±(1 - 1/mSizeCoef); at mSizeCoef 2
				// with translatePanoramaX 0.1 the upper bound for translateX is 0.4, and at
				// mSizeCoef 1 the bound is 0.
				if ((mImageRenderer.translateX + mImageRenderer.translatePanoramaX) > 0.0f) { // +ve side

					if (mImageRenderer.translateX > (1.0f - (1.0f / mSizeCoef) - (mImageRenderer.translatePanoramaX))) {
						mImageRenderer.translateX = 1.0f - (1.0f / mSizeCoef) - (mImageRenderer.translatePanoramaX);
					}

				}

				else { // -ve side
					if (mImageRenderer.translateX < (-(1.0f - (1.0f / mSizeCoef)) - mImageRenderer.translatePanoramaX)) { // clamp translation to the limiting value
						mImageRenderer.translateX = -(1.0f - (1.0f / mSizeCoef)) - mImageRenderer.translatePanoramaX;
					}

				}
			}
			Log.d("aaa", "mSizeCoef " + mSizeCoef);
		}
	}
}
