// Stand-in for the vendor platform's drawable library: reads the resource as a plain picture.
package com.samsung.android.spr.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class SprDrawable extends BitmapDrawable {

    private SprDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /** The resource's picture, or null when it cannot be decoded. */
    public static SprDrawable createFromResourceStream(Resources res, int id) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        return bitmap == null ? null : new SprDrawable(res, bitmap);
    }
}
