/*
 * Keeps one Matrix that maps the drawable onto the view, and a scale mScale relative to the fitted
 * size. setScaleMin fits the picture centred and resets mScale to 1. Pinches from the
 * ScaleGestureDetector multiply both the matrix and mScale, and one-finger drags translate the
 * matrix. After each change, applyMatrix shifts the picture back so it stays centred or covers the
 * view. A new drawable, a size change or turning zoom off all return it to the fitted state, and
 * isScaleMin and the edge checks read the same state.
 */
package com.samsung.android.samsunggear360manager.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image fitted to the view that, while pinch zoom is on, grows with two fingers (up to four
 * times) and moves with one while it is larger than the view. The viewer asks whether the picture
 * is at its smallest and at its left or right edge, to know when a swipe goes to the next item.
 */
public class PinchZoomView extends RecycleImageView {

    private static final float MAX_SCALE = 4.0f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private boolean mPinchZoomable = true;
    private float mScale = 1.0f;
    private float mLastX;
    private float mLastY;

    public PinchZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the factor so mScale stays within 1 to 4. At mScale 3, a factor of 1.5 is
                // cut to 4/3, giving 4. At mScale 1.2, a factor of 0.5 is raised to 1/1.2, giving
                // 1.
                float factor = Math.max(1.0f / mScale, Math.min(detector.getScaleFactor(), MAX_SCALE / mScale));
                mScale *= factor;
                // Scaling about the focus keeps the point between the fingers fixed before
                // applyMatrix corrects the edges.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setPinchZoomable(boolean zoomable) {
        mPinchZoomable = zoomable;
        if (!zoomable) {
            setScaleMin();
        }
    }

    public boolean isScaleMin() {
        return mScale <= 1.0f;
    }

    /** Back to the whole picture fitted in the view. */
    public void setScaleMin() {
        mScale = 1.0f;
        Drawable drawable = getDrawable();
        mMatrix.reset();
        // Before layout (width 0), or for a drawable with no intrinsic size, the matrix stays
        // identity. onSizeChanged runs this again once the view has a size.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && getWidth() > 0) {
            mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(mMatrix);
    }

    public boolean isBoundaryLeft() {
        RectF rect = getImageRect();
        // One pixel of slack lets float rounding still count as touching the edge. With no
        // drawable, the picture counts as being at both edges.
        return rect == null || rect.left >= -1;
    }

    public boolean isBoundaryRight() {
        RectF rect = getImageRect();
        return rect == null || rect.right <= getWidth() + 1;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can call setImageDrawable before this class's field initializers
        // run, while mMatrix is still null. The fit is skipped then and happens later in
        // onSizeChanged.
        if (mMatrix != null) {
            setScaleMin();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setScaleMin();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With zoom off or no image, the view behaves like a plain ImageView. Otherwise it
        // consumes every event.
        if (!mPinchZoomable || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mLastX = event.getX();
            mLastY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // A drag moves the picture only when one finger is down, no pinch is running and the
            // picture is zoomed in. The last position is updated on every move anyway, so the next
            // drag starts from where the finger is.
            if (!mScaleDetector.isInProgress() && !isScaleMin() && event.getPointerCount() == 1) {
                mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                applyMatrix();
            }
            mLastX = event.getX();
            mLastY = event.getY();
            break;
        }
        return true;
    }

    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the drawable's bounds through the matrix to get where the picture lies in view
        // coordinates.
        mMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the picture over the view: no gap at an edge while it is larger, centred while it is smaller. */
    private void applyMatrix() {
        RectF rect = getImageRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            if (rect.width() <= getWidth()) {
                // Example: with view width 1000, a rect 800 wide at left 50 gets dx = 100 - 50 =
                // 50, which centres it. A rect 2000 wide at left 30 takes the next branch instead
                // and gets dx = -30.
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            mMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mMatrix);
    }
}
