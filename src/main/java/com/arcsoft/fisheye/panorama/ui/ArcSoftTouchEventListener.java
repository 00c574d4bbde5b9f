/*
 * Turns a View's raw touches into lTouchEventCallback calls. A GestureDetector turns taps into
 * single and double clicks, a one-finger drag becomes onTapMove deltas, and a two-finger move
 * becomes onTouchZoom scale ratios around the fingers' midpoint. onTouch passes each event to the
 * detector before its own switch runs. Mode, the last pan point and the last finger spacing carry
 * state from one event to the next. A listener must be set before touches arrive, because every
 * callback is invoked on it directly.
 */
package com.arcsoft.fisheye.panorama.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.arcsoft.fisheye.panorama.utils.LogUtil;

public class ArcSoftTouchEventListener implements View.OnTouchListener, android.view.GestureDetector.OnGestureListener {
    private static final String TAG = ArcSoftTouchEventListener.class.getSimpleName();
    private android.content.Context mContext = null;
    private GestureDetector mGestureDetector = null;
    private VelocityTracker mVelocityTracker = null;
    private lTouchEventCallback mEventListener = null;

    /**
     * Finger spacing at the previous two-finger event, or at the second finger's landing; each
     * zoom step divides the new spacing by this value.
     */
    private float mOldDist;
    private float mNewDist;
    /**
     * Reference point for panning: the previous single-finger position or the two-finger midpoint.
     */
    private float mPanX;
    private float mPanY;

    private enum Mode {
        UNDEFINED, PAN, PINCHZOOM;
    }

    private Mode mMode = Mode.UNDEFINED;

    public ArcSoftTouchEventListener(Context context) {
        this.mContext = context;
        setGestureScanner();
    }

    public interface lTouchEventCallback {
        void onSingleClick();

        void onDoubleClick();

        void onTouchActionDown(boolean isDown);

        void onTapMove(float x, float y);

        void onTouchZoom(float scale, float pivotx, float pivoty);

        void onTapMoveStop();
    }

    public void setEventListener(lTouchEventCallback listener) {
        this.mEventListener = listener;
    }

    /**
     * Only double taps are handled here; single taps reach the listener through onSingleTapUp
     * instead of onSingleTapConfirmed.
     */
    private void setGestureScanner() {
        mGestureDetector = new GestureDetector(mContext, this);
        mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mEventListener.onDoubleClick();
                return true;
            }
        });
    }

    /**
     * The return values of these detector callbacks are ignored, because onTouch discards the
     * detector's result and always returns true.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * Reports a click as soon as a tap is released, without waiting to rule out a double tap.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mEventListener.onSingleClick();
        return true;
    }

    /**
     * Scrolls and flings are left to onTouch's own pan and zoom logic.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtil.LogD(TAG, "onTouch in");
        final int action = event.getAction();
        // Masking drops the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // whichever finger changed.
        final int acton_code = action & MotionEvent.ACTION_MASK;

        // These are the coordinates of pointer index 0.
        final float posX = event.getX();
        final float posY = event.getY();

        // The tracker is created on demand and recycled on up, cancel and unmatched actions, so
        // the next event obtains a fresh one.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        // The detector runs first, so on ACTION_UP onSingleClick fires before
        // onTouchActionDown(false).
        mGestureDetector.onTouchEvent(event);

        switch (acton_code) {
            case MotionEvent.ACTION_DOWN:
                mPanX = posX;
                mPanY = posY;

                mEventListener.onTouchActionDown(true);
                break;

            case MotionEvent.ACTION_UP:
                // Ends the gesture; performClick lets the view's click and accessibility handling
                // see the touch.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mMode = Mode.UNDEFINED;
                v.performClick();
                mEventListener.onTouchActionDown(false);
                break;

            case MotionEvent.ACTION_MOVE:
                if (1 == event.getPointerCount()) {
                    if (Mode.PAN == mMode) {
                        // For example, a previous point of (100, 200) and a current point of (110,
                        // 195) give onTapMove(10, -5).
                        final float dY = posY - mPanY;
                        final float dX = posX - mPanX;
                        mEventListener.onTapMove(dX, dY);
                    } else if (Mode.UNDEFINED == mMode) {
                        mMode = Mode.PAN;
                    }
                    mPanX = posX;
                    mPanY = posY;
                } else if (2 >= event.getPointerCount()) {
                    mMode = Mode.PAN;

                    final float x = (event.getX(0) + event.getX(1)) / 2;
                    final float y = (event.getY(0) + event.getY(1)) / 2;

                    mPanX = x;
                    mPanY = y;

                    mMode = Mode.PINCHZOOM;

                    mNewDist = spacing(event);

                    // For example, a spacing of 200 before and 220 now gives a scale of 1.1.
                    // mOldDist then becomes 220, so each ratio covers only the latest step.
                    mEventListener.onTouchZoom(mNewDist / mOldDist, x, y);

                    mOldDist = mNewDist;
                }

                break;

            // Resets like ACTION_UP but sends no onTouchActionDown(false) and no performClick.
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mMode = Mode.UNDEFINED;
                break;
            // Pointer-down always means at least two fingers, so both branches run only when the
            // second finger lands: any pan is stopped and the zoom baseline is recorded.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (2 >= event.getPointerCount()) {
                    mEventListener.onTapMoveStop();
                }
                if (2 == event.getPointerCount()) {
                    mPanX = (event.getX(0) + event.getX(1)) / 2;
                    mPanY = (event.getY(0) + event.getY(1)) / 2;

                    mOldDist = spacing(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger's first move is swallowed again before panning resumes.
                mMode = Mode.UNDEFINED;
                break;
            default:
                // Any other action clears the tracker and mode, as cancel does.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mMode = Mode.UNDEFINED;
                break;
        }
        LogUtil.LogD(TAG, "onTouch out");
        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
        // this listener.
        return true;
    }

    /**
     * Determine the space between the first two fingers
     */
    private float spacing(MotionEvent event) {

        // At least two pointers are required; for example, fingers at (0, 0) and (30, 40) give 50.
        final float x = event.getX(0) - event.getX(1);
        final float y = event.getY(0) - event.getY(1);

        final float dist = (float) Math.sqrt(x * x + y * y);
        LogUtil.LogD(TAG, "spacing out dist = " + dist);

        return dist;
    }
}
