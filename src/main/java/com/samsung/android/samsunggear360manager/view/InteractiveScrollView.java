/*
 * Sorts each scroll position into bottom, top or in between, and calls the matching listener only
 * when that class changes, so scrolling within one region fires nothing more. mState starts at
 * STATE_NONE, which no computed state equals, so the first scroll always reports. A listener left
 * null just drops its event, while the state still updates.
 */
package com.samsung.android.samsunggear360manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports when its content reaches the top, reaches the bottom, or leaves both
 * (once each time it gets there).
 */
public class InteractiveScrollView extends ScrollView {

    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    public interface OnTopReachedListener {
        void onTopReached();
    }

    public interface OnNormalScrollListener {
        void onNormalScroll();
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_TOP = 1;
    private static final int STATE_BOTTOM = 2;
    private static final int STATE_NORMAL = 3;

    private OnBottomReachedListener mOnBottomReachedListener = null;
    private OnTopReachedListener mOnTopReachedListener = null;
    private OnNormalScrollListener mOnNormalScrollListener = null;
    private int mState = STATE_NONE;

    public InteractiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        mOnBottomReachedListener = listener;
    }

    public void setOnTopReachedListener(OnTopReachedListener listener) {
        mOnTopReachedListener = listener;
    }

    public void setOnNormalScrollListener(OnNormalScrollListener listener) {
        mOnNormalScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no child there is no content edge to measure.
        if (getChildCount() == 0) {
            return;
        }
        // The distance from the visible bottom edge to the last child's bottom. For example, child
        // bottom 1000, height 400 and scrollY 600 give 0, which counts as bottom.
        int bottom = getChildAt(getChildCount() - 1).getBottom() - (getHeight() + getScrollY());
        // Bottom is tested first, so content shorter than the view (bottom at most 0 while scrollY
        // is 0) reports bottom, not top.
        int state = bottom <= 0 ? STATE_BOTTOM : (getScrollY() <= 0 ? STATE_TOP : STATE_NORMAL);
        if (state == mState) {
            return;
        }
        mState = state;
        if (state == STATE_BOTTOM && mOnBottomReachedListener != null) {
            mOnBottomReachedListener.onBottomReached();
        } else if (state == STATE_TOP && mOnTopReachedListener != null) {
            mOnTopReachedListener.onTopReached();
        } else if (state == STATE_NORMAL && mOnNormalScrollListener != null) {
            mOnNormalScrollListener.onNormalScroll();
        }
    }
}
