package com.samsung.android.samsunggear360manager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that reads from top to bottom (turned by 90 degrees) or from bottom to top (-90), for
 * the viewfinder's controls while the phone is held sideways.
 */
public class VerticalTextView extends TextView {

    private int mAngle = 90;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The turn of the text: 90 reads downwards, -90 upwards. */
    public void setSelectionDividerWidth(int angle) {
        mAngle = angle;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        canvas.save();
        if (mAngle >= 0) {
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
