/*
 * A LinearLayout that inflates a zoom-in button, a zoom-out button and a seek bar from
 * R.layout.zoom_bar and forwards their events to listeners the host supplies. Each constructor
 * calls initView, which attaches fixed internal listeners once. Those listeners read the three
 * listener fields at event time, so the setters may be called in any order, or again to swap or
 * clear a listener. The max and progress accessors pass straight through to the inner SeekBar.
 */
package com.samsung.android.samsunggear360manager.widget.zoombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ZoomButton;

import com.samsung.android.samsunggear360manager.R;

public class ZoomBar extends LinearLayout {
    private ZoomButton zoomButtonPlus;
    private ZoomButton zoomButtonMinus;
    private SeekBar seekBar;
    /**
     * Read on every touch of either button, and its return value decides whether the touch is
     * consumed; when null, the touch is left unconsumed so the button's normal click handling
     * still runs.
     */
    private OnZoomTouchListener zoomTouchListener;
    /**
     * Notified after a click on either button, and null means clicks are ignored; its boolean
     * result is discarded.
     */
    private OnZoomClickListener zoomClickListener;
    /**
     * Receives each seek bar callback unchanged, and null drops them.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener;

    /**
     * initialize ZoomBar
     * @param context the context
     * @param attrs AttributeSet
     * @param defStyle int
     */
    public ZoomBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // All three constructors end in initView, so the child views exist before any setter or
        // accessor can be called.
        initView();
    }

    /**
     * initialize ZoomBar
     * @param context the context
     * @param attrs AttributeSet
     */
    public ZoomBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * initialize ZoomBar
     * @param context the context
     */
    public ZoomBar(final Context context) {
        super(context);

        initView();
    }

    private void initView() {
        final LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's layout_ attributes are dropped; addView at
        // the end gives it this LinearLayout's default layout params instead.
        final View view = inflater.inflate(R.layout.zoom_bar, null, false);
        zoomButtonPlus = (ZoomButton) view.findViewById(R.id.zoomButtonPlus);
        // Each child is wired only if the layout contains it, and a missing one is left without
        // listeners.
        if (zoomButtonPlus != null) {
            zoomButtonPlus.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(final View view, final MotionEvent event) {
                    // Returning true marks the touch consumed, which under Android's View dispatch
                    // skips the button's own touch handling, so the OnClickListener below does not
                    // fire for that gesture.
                    return (zoomTouchListener != null ? zoomTouchListener.onZoomInTouch(event) : false);
                }
            });
            zoomButtonPlus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (zoomClickListener != null) {
                        zoomClickListener.onZoomInClick();
                    }
                }
            });
        }

        zoomButtonMinus = (ZoomButton) view.findViewById(R.id.zoomButtonMinus);
        if (zoomButtonMinus != null) {
            zoomButtonMinus.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(final View view, final MotionEvent event) {
                    return (zoomTouchListener != null ? zoomTouchListener.onZoomOutTouch(event) : false);
                }
            });
            zoomButtonMinus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (zoomClickListener != null) {
                        zoomClickListener.onZoomOutClick();
                    }
                }
            });
        }

        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        if (seekBar != null) {
            // Forwards all three callbacks with the inner SeekBar as the source, so a shared
            // listener cannot tell this bar's events from those of a bare SeekBar.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                    }
                }

                @Override
                public void onStartTrackingTouch(final SeekBar seekBar) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onStartTrackingTouch(seekBar);
                    }
                }

                @Override
                public void onStopTrackingTouch(final SeekBar seekBar) {
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onStopTrackingTouch(seekBar);
                    }
                }
            });
        }

        addView(view);
    }

    public void setOnZoomTouchListener(final OnZoomTouchListener zoomTouchListener) {
        this.zoomTouchListener = zoomTouchListener;
    }

    public void setOnZoomClickListener(final OnZoomClickListener zoomClickListener) {
        this.zoomClickListener = zoomClickListener;
    }

    public void setOnSeekBarChangeListener(final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        this.seekBarChangeListener = onSeekBarChangeListener;
    }

    /**
     * This accessor and the three below it assume initView found the seekBar in the layout.
     */
    public int getMax() {
        return seekBar.getMax();
    }

    public void setMax(final int max) {
        seekBar.setMax(max);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    /**
     * SeekBar clamps the value to its range, so with max 10 a call with 15 stores 10; a change
     * made from code still reaches seekBarChangeListener, with fromUser false.
     */
    public void setProgress(final int progress) {
        seekBar.setProgress(progress);
    }
}
