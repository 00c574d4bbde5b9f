/*
 * Stretches the time the pager takes to scroll between pages. At construction it swaps ViewPager's
 * private scroller for an inner Scroller. That scroller multiplies every requested duration by the
 * factor, and the factor is read at the time of each scroll.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page scrolls last setScrollDurationFactor times longer than usual.
 */
public class ViewPagerCustomDuration extends ViewPager {
    /**
     * A factor of 1 keeps the normal durations until the setter is called.
     */
    private double mScrollDurationFactor = 1;

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    /**
     * ViewPager keeps its scroller private: it is replaced by one that stretches each scroll.
     */
    private void postInitViewPager() {
        try {
            // ViewPager's own interpolator is reused, so only the timing changes and the easing
            // curve stays the same.
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null)));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public void setScrollDurationFactor(double scrollFactor) {
        mScrollDurationFactor = scrollFactor;
    }

    private class ScrollerCustomDuration extends Scroller {
        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The factor is read on every scroll, so a change applies from the next page turn on.
            // A 250 ms scroll with factor 3 becomes 750 ms, and the product is truncated to int.
            super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollDurationFactor));
        }
    }
}
