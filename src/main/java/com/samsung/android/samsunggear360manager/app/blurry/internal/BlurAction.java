/*
 * Makes a new, smaller bitmap from a source. of draws the source scaled down and tinted into a
 * fresh ARGB_8888 bitmap, copies its pixels into an int array, has blur smooth that array in place
 * four times, then writes the array back. The source is only drawn from and stays unchanged.
 */
package com.samsung.android.samsunggear360manager.app.blurry.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Scales a capture down by the factor's sampling, tints it with the factor's colour and blurs it
 * with a box blur of the factor's radius, run twice each way.
 */
public class BlurAction {

    /**
     * Output size is factor.width and factor.height divided by sampling, with integer division:
     * 1080 by 720 at sampling 8 gives 135 by 90. A null source, or a size that rounds down to 0,
     * gives null.
     */
    public static Bitmap of(Context context, Bitmap source, BlurActionFactor factor) {
        int width = factor.width / factor.sampling;
        int height = factor.height / factor.sampling;
        if (source == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1 / (float) factor.sampling, 1 / (float) factor.sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        // SRC_ATOP lays the colour only over the source's opaque pixels and keeps their alpha, so
        // the colour's own alpha sets how strong the tint is.
        paint.setColorFilter(new PorterDuffColorFilter(factor.color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0, 0, paint);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Two box passes in each direction weight neighbours in a triangle rather than evenly.
        for (int pass = 0; pass < 2; pass++) {
            blur(pixels, width, height, factor.radius, true);
            blur(pixels, width, height, factor.radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, with edge pixels repeated.
     */
    private static void blur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // The row or column is copied first because results are written back into pixels while
        // later sums still need the old values.
        int[] line = new int[length];
        int window = radius * 2 + 1;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            // The sum starts as the window around position 0 with the edge pixel repeated. For
            // radius 1 it is p0 + p0 + p1, so every window holds radius * 2 + 1 samples.
            long a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = line[Math.min(Math.max(i, 0), length - 1)];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                pixels[horizontal ? l * width + i : i * width + l] = (int) (a / window) << 24
                        | (int) (r / window) << 16 | (int) (g / window) << 8 | (int) (b / window);
                // Slides the window one step: the leaving pixel is clamped to index 0 and the
                // entering one to the last index.
                int out = line[Math.max(i - radius, 0)];
                int in = line[Math.min(i + radius + 1, length - 1)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
