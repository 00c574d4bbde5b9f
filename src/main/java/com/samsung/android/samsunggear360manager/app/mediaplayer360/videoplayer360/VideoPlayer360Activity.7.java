package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.content.res.Configuration;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360.ImagePlayer360Activity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.enumerations.UIDeviceOrientation;
import com.samsung.android.samsunggear360manager.util.Trace;

/**
 * Touch handler for the 360 video player. Drags rotate the view or pan a zoomed panorama, and
 * two-finger moves record the pinch midpoint and spacing.
 */
public class VideoPlayer360Activity extends BaseGalleryActivity implements View.OnClickListener, View.OnTouchListener {

	boolean rightForPinchZoom;
	private float mDeviceWidthForPinchZoom;
	private ScaleGestureDetector scaleGestureDetector;

	float tempX;
	float tempY;

	public static float mNewDist = 0f;

	// required to save the GestureDetector and ScaleGestureDetector instances
	private GestureDetector gestureDetector;

	boolean onScaleEndFlag;
	boolean bottom, right;
	float rightX,downY;
	int deviceWidth,deviceHeight;

	private boolean mScalePanel;

	private GLVideoRenderer mImageRenderer;
	private boolean captureFlag;

	float mAngleTSX,mAngleTSY;
	private float mAngleX, mAngleY;

	public static boolean mIsTouchedDown = false;

	@SuppressWarnings({ "deprecation", "unused" })
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Pixel size used as the divisor when turning drag distance into translation, taken fresh
		// on every event.
		width = mDeviceWidth;
		height = mDeviceHeight;

		// touches on the top and bottom panels are ignored unless the panel is scaled
		if (v.getId() == R.id.ll_top_panel_v || v.getId() == R.id.rl_bottom_panel_v) {
			if (!mScalePanel) {
				// Consumed but not handled, so a drag starting on an unscaled panel never moves
				// the view.
				return true;
			}
		}

		// While capturing, every touch is consumed and the angles and translations stay unchanged.
		if (captureFlag) {
			return true;
		}
		float currentX = event.getX();
		float currentY = event.getY();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		this.deviceWidth = size.x;
		this.deviceHeight = size.y;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Trace.d(Trace.Tag.GL, "ACTION_DOWN");
			mIsTouchedDown = true;
			// Called on each new touch before the renderer angles are read back as the drag's
			// starting point.
			forceFinished(true);
			if(mImageRenderer.getOrientation() == UIDeviceOrientation.UIDeviceOrientationPortrait){
				mImageRenderer.setIsTouch(true);
			}else{
				mImageRenderer.setIsTouch(false);
			}

			mAngleY=mImageRenderer.getAngleY();
			mAngleX=-mImageRenderer.getAngleX();

			// Landscape records which horizontal half was touched, portrait records which vertical
			// half. Other configurations leave both flags as they were.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (currentX>=this.deviceWidth/2){
					this.right =true;
				}
				else if (currentX<this.deviceWidth/2){
					this.right =false;
				}

				if (currentX >= mDeviceWidthForPinchZoom / 2f) {
					rightForPinchZoom = true;
				}
				else if (currentX < mDeviceWidthForPinchZoom / 2f){
					rightForPinchZoom = false;
				}
			}else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (currentY>=this.deviceHeight/2){
					this.bottom =true;
				}
				else if (currentY<this.deviceHeight/2){
					this.bottom =false;
				}

				if (currentX >= mDeviceWidthForPinchZoom / 2f) {
					rightForPinchZoom = true;
				}
				else if (currentX < mDeviceWidthForPinchZoom / 2f){
					rightForPinchZoom = false;
				}
			}
			break;

		case MotionEvent.ACTION_UP: {
				Trace.d(Trace.Tag.GL, "ACTION_UP");
				onScaleEndFlag = true;
				mIsTouchedDown=false;
				v.performClick();
				break;
			}
		case MotionEvent.ACTION_MOVE: {
				Trace.d(Trace.Tag.GL, "ACTION_MOVE");
				downY =currentY;
				rightX = currentX;

				// mPreviousX/Y were also set on ACTION_DOWN, so the first move is measured from
				// the touch-down point.
				dx = currentX - mPreviousX;
				dy = currentY - mPreviousY;

				// Each pixel turns by 0.2 degrees divided by the zoom, e.g. dy = 50 px at
				// mSizeCoef 2 gives 5 degrees. Adding 360 before % keeps the result non-negative
				// while the sum stays above -360. tempX is added after the wrap.
				mAngleX = (mAngleX + (dy * 0.2f / mSizeCoef) + 360) % 360 + tempX;
				mAngleY = (mAngleY + (dx * 0.2f / mSizeCoef) + 360) % 360 + tempY;
				Log.d("====", "width = " + width + " width New " + (width * mSizeCoef) + " tx " + mImageRenderer.translateX + " 2.0f/width " + (1f - 1f / mSizeCoef)+ " sizeCoef " + mSizeCoef);

				// The int cast drops sub-degree steps, e.g. dy = 4 px at mSizeCoef 1 gives 0.8,
				// which truncates to 0.
				mAngleTSX=(mAngleTSX+(int)(dy * 0.2f / mSizeCoef) ) % 360 + tempX;
				mAngleTSY= (mAngleTSY+(int)(dx * 0.2f / mSizeCoef) ) % 360 + tempY;

				if (mViewMode == ViewMode.PANORAMA && onScaleEndFlag) {
					// Horizontal panning needs more than 10 px per event. Each pixel moves
					// 2/mSizeCoef/width, e.g. width 1000, mSizeCoef 2, dx 20 gives 0.02. A step is
					// skipped if it would pass 1 - 1/mSizeCoef, offset by translatePanoramaX.
					if (currentX - mPreviousX > 10) {
						if (mImageRenderer.translateX +(2f / mSizeCoef / width)*((dx<0)?-dx:dx)<= (1f - 1f / mSizeCoef - mImageRenderer.translatePanoramaX)) {
							mImageRenderer.translateX +=(2f / mSizeCoef/ width)* ((dx<0)?-dx:dx);
						}
					} else if (mPreviousX - currentX > 10) {
						if (mImageRenderer.translateX -(2f / mSizeCoef
								/ width)*((dx<0)?-dx:dx) >= -(1f - 1f / mSizeCoef) - mImageRenderer.translatePanoramaX) {
							mImageRenderer.translateX -=(2f / mSizeCoef/ width)*((dx<0)?-dx:dx);
						}
					}
					if (mViewMode == ViewMode.PANORAMA) {
						if (mOrientationPortrait) {
							// Vertical panning only above zoom 3.5. The limit is
							// (s-3.5)/(s+3.5)+0.05, e.g. s = 7 gives about 0.383.
							if(mSizeCoef>3.5){
								float mcof=(float) width / height;
								mcof=(float)2.0f/(mSizeCoef)/height;
								Log.d("==== WW","width = " + mImageRenderer.translateY + " === " + ((dy<0)?-dy:dy)*mcof + " mcof " + (1f - 1f / mSizeCoef));
								if (mPreviousY > currentY) {
									// top to bottom
									if (mImageRenderer.translateY +3.5f / (mSizeCoef) / height*((dy<0)?-dy:dy) <= (((mSizeCoef)-3.5f)/(mSizeCoef+3.5f) + 0.05f)) {
										mImageRenderer.translateY += 3.5f / mSizeCoef / height *((dy<0)?-dy:dy);
									}
								} else {
									if (mImageRenderer.translateY -3.5f / mSizeCoef / height*((dy<0)?-dy:dy) >= -(((mSizeCoef)-3.5f)/(mSizeCoef+3.5f) + 0.05f)) {
										mImageRenderer.translateY -= 3.5f / mSizeCoef / height*((dy<0)?-dy:dy);
									}
								}
							}
						} else {
							if ((mSizeCoef ) > 1.5f){
								float ratio=(float) width / height;
								float mcof=(float)2.0f/(mSizeCoef)/height;
								Log.d("==== WW","width = " + mImageRenderer.translateY + " === " + ((dy<0)?-dy:dy)*mcof + " mcof " + (ratio));
								if (mPreviousY > currentY) {
									// top to bottom
									if (mImageRenderer.translateY +1.5f / (mSizeCoef) / height*((dy<0)?-dy:dy) <= (0.85- 0.85/ mSizeCoef)) {
										mImageRenderer.translateY += 2.2f / mSizeCoef / height *((dy<0)?-dy:dy);
									}
								} else {
									if (mImageRenderer.translateY -1.5f / (mSizeCoef ) / height*((dy<0)?-dy:dy) >= -(0.85 - 0.85/ (mSizeCoef) )) {
										mImageRenderer.translateY -= 2.2f / mSizeCoef / height*((dy<0)?-dy:dy);
									}
								}
							}
						}
					} else {
						if (mOrientationPortrait) {
							if ((mSizeCoef) > 1.2){
								float mcof=(float) width / height;
								mcof=(float)2.0f/(mSizeCoef)/height;
								Log.d("==== WW","width = " + mImageRenderer.translateY + " === " + ((dy<0)?-dy:dy)*mcof + " mcof " + (1f - 1f / mSizeCoef));
								if (mPreviousY > currentY) {
									// top to bottom
									if (mImageRenderer.translateY +1f / (mSizeCoef) / height*((dy<0)?-dy:dy) <= (((mSizeCoef)-1.2f)/(mSizeCoef+1.2f))) {
										mImageRenderer.translateY += 3f / mSizeCoef / height *((dy<0)?-dy:dy);
									}
								} else {
									if (mImageRenderer.translateY -1f / (mSizeCoef) / height*((dy<0)?-dy:dy) >= -(((mSizeCoef)-1.2f)/(mSizeCoef+1.2f))) {
										mImageRenderer.translateY -= 3f / mSizeCoef / height*((dy<0)?-dy:dy);
									}
								}
							}
						} else {
							if ((mSizeCoef) > 1.52 ){
								float ratio=(float) width / height;
								float mcof=(float)2.0f/(mSizeCoef)/height;
								Log.d("==== WW","width = " + mImageRenderer.translateY + " === " + ((dy<0)?-dy:dy)*mcof + " mcof " + (ratio));
								if (mPreviousY > currentY) {
									// top to bottom
									if (mImageRenderer.translateY +1.5f / (mSizeCoef) / height*((dy<0)?-dy:dy) <= (0.9-0.9/mSizeCoef )) {
										mImageRenderer.translateY += 2.2f / mSizeCoef / height *((dy<0)?-dy:dy);
									}
								} else {
									if (mImageRenderer.translateY -1.5f / (mSizeCoef ) / height*((dy<0)?-dy:dy) >= -(0.9- 0.9/mSizeCoef)) {
										mImageRenderer.translateY -= 2.2f / mSizeCoef / height*((dy<0)?-dy:dy);
									}
								}
							}
						}
					}
				}

				if (mViewMode == ViewMode.SEG && onScaleEndFlag) {
					if ((mSizeCoef) > 1.2f) {
						if (currentX - mPreviousX > 10) {
							if (mImageRenderer.translateX +(2f / mSizeCoef / width)*((dx<0)?-dx:dx) <= (1f - 1f / mSizeCoef - mImageRenderer.translatePanoramaX)) {
								mImageRenderer.translateX += (2f / mSizeCoef / width)*((dx<0)?-dx:dx);
							}
						} else if (mPreviousX - currentX > 10) {
							if (mImageRenderer.translateX -(2f / mSizeCoef / width)*((dx<0)?-dx:dx) >= -(1f - 1f / mSizeCoef) - mImageRenderer.translatePanoramaX) {
								mImageRenderer.translateX -=(2f / mSizeCoef/ width)* ((dx<0)?-dx:dx);
							}
						}

						// After stepping, translateX is clamped into [-(1-1/s), 1-1/s] shifted by
						// -translatePanoramaX, so it stays in range even if a step went past.
						if ((mImageRenderer.translateX + mImageRenderer.translatePanoramaX) > 0) {
							if (mImageRenderer.translateX >(1f - 1f / mSizeCoef - mImageRenderer.translatePanoramaX)) {
								mImageRenderer.translateX = 1f - 1f/ mSizeCoef- mImageRenderer.translatePanoramaX;
							}
						} else {
							if (mImageRenderer.translateX <-(1f - 1f / mSizeCoef) - mImageRenderer.translatePanoramaX) {
								mImageRenderer.translateX = -(1f - 1f/ mSizeCoef) - mImageRenderer.translatePanoramaX;
							}
						}
					}

					if (mViewMode != ViewMode.PANORAMA) {
						if (mOrientationPortrait) {
							if ((mSizeCoef) > 1){
								float mcof=(float) width / height;
								mcof=(float)2.0f/(mSizeCoef)/height;
								Log.d("==== WW","width = " + mImageRenderer.translateY + " === " + ((dy<0)?-dy:dy)*mcof + " mcof " + (1f - 1f / mSizeCoef));
								if (mPreviousY > currentY) {
									// top to bottom
									if (mImageRenderer.translateY +1f / (mSizeCoef) / height*((dy<0)?-dy:dy) <= (((mSizeCoef)-1f)/(mSizeCoef+1f))) {
										mImageRenderer.translateY += 2f / mSizeCoef / height *((dy<0)?-dy:dy);
									}
								} else {
									if (mImageRenderer.translateY -1f / (mSizeCoef) / height*((dy<0)?-dy:dy) >= -(((mSizeCoef)-1f)/(mSizeCoef+1f))) {
										mImageRenderer.translateY -= 2f / mSizeCoef / height*((dy<0)?-dy:dy);
									}
								}
								// This clamp is gated on ImagePlayer360Activity's static
								// mSizeCoef, not this activity's.
								if (ImagePlayer360Activity.mSizeCoef > 1f) {
									if (mImageRenderer.translateY > 0) {
										if (mImageRenderer.translateY > (1f - 1f / mSizeCoef)) {
											mImageRenderer.translateY = 1f - 1f/ mSizeCoef;
										}
									} else {
										if (mImageRenderer.translateY <-(1f - 1f / mSizeCoef)) {
											mImageRenderer.translateY = -(1f - 1f/ mSizeCoef);
										}
									}
								}
							}
						} else {
							if ((mSizeCoef ) > 1.52){
								float ratio=(float) width / height;
								float mcof=(float)2.0f/(mSizeCoef)/height;
								Log.d("==== WW","width = " + mImageRenderer.translateY + " === " + ((dy<0)?-dy:dy)*mcof + " mcof " + (ratio));
								if (mPreviousY > currentY) {
									// top to bottom
									if (mImageRenderer.translateY +1f / (mSizeCoef) / height*((dy<0)?-dy:dy) <= 1f -1f/mSizeCoef ) {
										mImageRenderer.translateY += 2f / mSizeCoef / height *((dy<0)?-dy:dy);
									}
								} else {
									if (mImageRenderer.translateY -1f / (mSizeCoef ) / height*((dy<0)?-dy:dy) >= -(1f- 1f/mSizeCoef)) {
										mImageRenderer.translateY -= 2f / mSizeCoef / height*((dy<0)?-dy:dy);
									}
								}
							}
							if (ImagePlayer360Activity.mSizeCoef > 1f) {
								if (mImageRenderer.translateY > 0) {
									if (mImageRenderer.translateY > (1f - 1f / mSizeCoef)) {
										mImageRenderer.translateY = 1f - 1f/ mSizeCoef;
									}
								} else {
									if (mImageRenderer.translateY <-(1f - 1f / mSizeCoef)) {
										mImageRenderer.translateY = -(1f - 1f/ mSizeCoef);
									}
								}
							}
						}
					}
				}
				else if (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED) {
					// These modes never pan, so any leftover translation is cleared on every move.
					mImageRenderer.translateX = 0.0f;
					mImageRenderer.translateY = 0.0f;
				}

				// keep the vertical angle away from the poles
				if(mAngleX>=360f){
					mAngleX=0f;
				}else if(mAngleX<=-360f){
					mAngleX=0f;
				}else if((mAngleX<=-90 && mAngleX>-180f ) ){
					mAngleX=-90f;
				}else if( (mAngleX >=-270f && mAngleX<=-180f ) ){
					mAngleX=-270f;
				}else if((mAngleX>=90f && mAngleX<180f) ){
					mAngleX=90f;
				}else if((mAngleX<=270f && mAngleX>=180f) ){
					mAngleX=270f;
				}

				// Rotation is applied only with a single finger and once onScaleEndFlag is set. A
				// pinch updates the zoom data instead.
				if (event.getPointerCount() < 2 && onScaleEndFlag) {
					mImageRenderer.setAngleX(-mAngleX);
					mImageRenderer.setAngleY(-mAngleY);
					mImageRenderer.setAngleTSX(mAngleTSX);
					mImageRenderer.setAngleTSY(mAngleTSY);
				}
				if (event.getPointerCount() == 2) {
					try {
						// The midpoint and spacing go into public statics shared by every
						// instance.
						curX = ((event.getX(0) + event.getX(1)) / 2);
						curY = ((event.getY(0) + event.getY(1)) / 2);
						Log.d("CurrentTouchPostionX:", curX + "");
						mNewDist = spacing(event);
						Log.d("CurrentTouchPostionX:", curX + "");
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}

				break;
			}
		default:
			break;
		}

		// Updated for every action, including DOWN and UP, so the next move's delta starts from
		// this event.
		mPreviousX = currentX;
		mPreviousY = currentY;

		// The detectors are fed after the manual handling, so their callbacks see the state set
		// above.
		gestureDetector.onTouchEvent(event);
		scaleGestureDetector.onTouchEvent(event);

		return true;
	}

	/**
	 * Distance between the first two pointers. Only called when exactly two pointers are down,
	 * because index 1 needs a second pointer.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	int width, height;
	public static float curX = 0f;
	public static float curY = 0f;
	private float mPreviousX, mPreviousY;
	public static float dx = 0f;
	public static float dy = 0f;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mode_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

}
