/*
 * Wraps setImageDrawable so the incoming drawable is marked as displayed and the outgoing one as
 * no longer displayed. It looks into LayerDrawable layers recursively. Detaching from the window
 * clears the image, so the view releases its drawable.
 */
package com.samsung.android.samsunggear360manager.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.samsung.android.samsunggear360manager.util.RecycleBitmapDrawable;

/**
 * An ImageView that tells each RecycleBitmapDrawable when it starts and stops showing it, so the
 * bitmap can be recycled once neither the cache nor a view holds it.
 */
public class RecycleImageView extends ImageView {

    public RecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Passing null here sends the current drawable through notifyDrawable with false.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        final Drawable previousDrawable = getDrawable();
        super.setImageDrawable(drawable);
        notifyDrawable(drawable, true);
        notifyDrawable(previousDrawable, false);
    }

    private static void notifyDrawable(Drawable drawable, boolean isDisplayed) {
        // Null and any other drawable type match neither branch and are ignored. Nested layers are
        // reached through the recursive call.
        if (drawable instanceof RecycleBitmapDrawable) {
            ((RecycleBitmapDrawable) drawable).setDisplayed(isDisplayed);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                notifyDrawable(layerDrawable.getDrawable(i), isDisplayed);
            }
        }
    }
}
