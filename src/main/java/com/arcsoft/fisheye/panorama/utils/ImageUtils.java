/*
 * Static bitmap helpers for reading image dimensions, desaturating, rotating, decoding and writing
 * JPEG files on Android. The size readers either ask BitmapFactory for bounds only or parse the
 * dimensions from a raw file's name, and both fill an ImageSize. Both rotate methods return a new
 * bitmap and recycle the source through recycleBitmap, so after a non-zero rotation the caller
 * must drop its reference to the input. A zero angle returns the input object unchanged. No state
 * is kept between calls.
 */
package com.arcsoft.fisheye.panorama.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Decodes only the header, so no pixel memory is allocated; if the file is missing or cannot
     * be decoded, BitmapFactory sets outWidth and outHeight to -1 and those values are returned as
     * they are.
     */
    public static ImageSize getImageSize(String path) {

        ImageSize imageSize = new ImageSize();

        // Read only the bounds (width & height) without decoding the pixels
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        imageSize.width = options.outWidth;
        imageSize.height = options.outHeight;

        return imageSize;
    }

    /**
     * Parses the dimensions from the file name, between the last underscore and the last dot: for
     * frame_1920X1080.rgb the slice is 1920X1080, which is lowercased to 1920x1080 and split into
     * width 1920 and height 1080.
     */
    public static ImageSize getRGB32Size(String path) {

        ImageSize imageSize = new ImageSize();
        int sizeInfoBegin = path.lastIndexOf("_");
        int sizeInfoEnd = path.lastIndexOf(".");
        String sizeStr = path.substring(sizeInfoBegin + 1, sizeInfoEnd);
        sizeStr = sizeStr.toLowerCase();
        String[] size = sizeStr.split("x");

        // With fewer than two parts the ImageSize keeps its default fields, and a non-numeric part
        // makes Integer.parseInt throw NumberFormatException.
        if (null != size && size.length >= 2) {
            imageSize.width = Integer.parseInt(size[0]);
            imageSize.height = Integer.parseInt(size[1]);
        }

        return imageSize;
    }

    /**
     * Draws the source through a ColorMatrix with saturation zero into a new ARGB_8888 bitmap of
     * the same size, so colour is removed and alpha is kept; the source is not modified and the
     * caller owns both bitmaps.
     */
    public static final Bitmap grey(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        Bitmap faceIconGreyBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(faceIconGreyBitmap);
        Paint paint = new Paint();

        ColorMatrix colorMatrix = new ColorMatrix();

        colorMatrix.setSaturation(0);

        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(
                colorMatrix);

        paint.setColorFilter(colorMatrixFilter);

        canvas.drawBitmap(bitmap, 0, 0, paint);

        return faceIconGreyBitmap;
    }

    /**
     * Writes a JPEG only when the target does not exist yet, and an existing file is left alone
     * but still counts as success. Returns false if the path contains no slash, because the
     * directory part is then empty, or if creating or writing the file throws IOException.
     */
    public static boolean saveBitmap(Bitmap photoBmp, String strPath, int quality) {
        boolean bRet = false;
        FileOutputStream fileOutStr = null;
        File photoFile = new File(strPath);

        if (!TextUtils.isEmpty(strPath)) {
            // For /sdcard/pano/a.jpg the directory part is /sdcard/pano/, and mkdirs creates it
            // along with any missing parents; if that fails, the failure shows up when the file is
            // created.
            int iIndex = strPath.lastIndexOf("/");
            String strSubDirPath = strPath.substring(0, iIndex + 1);

            if (!TextUtils.isEmpty(strSubDirPath)) {

                File photoPathFile = new File(strSubDirPath);
                photoPathFile.mkdirs();

                if (!photoFile.exists()) {
                    try {
                        photoFile.createNewFile();
                        fileOutStr = new FileOutputStream(photoFile);
                        if (fileOutStr != null) {
                            photoBmp.compress(Bitmap.CompressFormat.JPEG, quality,
                                    fileOutStr);
                        }
                        fileOutStr.flush();
                        fileOutStr.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                        if (fileOutStr != null) {
                            try {
                                fileOutStr.close();
                            } catch (IOException ignored) {
                            }
                        }

                        return bRet;
                    }
                }
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * Null or recycled input yields null, and zero degrees returns the same object. Otherwise
     * Bitmap.createBitmap applies the rotation with filtering and sizes the result to the rotated
     * bounds, and the source is then recycled.
     */
    public static Bitmap rotateBitmap(Bitmap src, int degree) {
        Bitmap bmp = null;

        do {
            if (src == null || src.isRecycled()) {
                break;
            }

            if (degree == 0) {
                bmp = src;
                break;
            }

            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

            recycleBitmap(src);
        } while (false);

        return bmp;
    }

    /**
     * Same contract as the two-argument version, but the output is drawn onto a canvas in the
     * requested Bitmap.Config.
     */
    public static Bitmap rotateBitmap(Bitmap src, int degree, Bitmap.Config config) {
        Bitmap bmp = null;
        do {
            if (src == null || src.isRecycled()) {
                break;
            }

            if (degree == 0) {
                bmp = src;
                break;
            }

            Matrix matrix = new Matrix();
            matrix.reset();
            // Holds the four corners as x,y pairs; rotating them about the centre and taking their
            // minimum and maximum gives the bounding box the rotated image needs.
            float[] srctmp = new float[] { 0, 0, src.getWidth(), src.getHeight(), 0, src.getHeight(), src.getWidth(), 0 };
            matrix.postRotate(degree, src.getWidth() / 2, src.getHeight() / 2);
            matrix.mapPoints(srctmp);
            float x_max = Math.max(srctmp[0], Math.max(srctmp[2], Math.max(srctmp[4], srctmp[6])));
            float x_min = Math.min(srctmp[0], Math.min(srctmp[2], Math.min(srctmp[4], srctmp[6])));
            // The cast truncates, so a 100x100 image at 45 degrees gets a 141-pixel box rather
            // than 141.42.
            int width = (int) (x_max - x_min);
            float y_max = Math.max(srctmp[1], Math.max(srctmp[3], Math.max(srctmp[5], srctmp[7])));
            float y_min = Math.min(srctmp[1], Math.min(srctmp[3], Math.min(srctmp[5], srctmp[7])));
            int height = (int) (y_max - y_min);
            matrix.reset();
            // Shifts the source so its centre sits at the centre of the new box, then rotates
            // about that centre. For 100x50 at 90 degrees the box is 50x100 and the shift is (-25,
            // 25), so corner (0,0) lands at (50,0) and corner (100,50) lands at (0,100).
            matrix.setTranslate(-(src.getWidth() - width)/ 2, -(src.getHeight() - height) / 2);
            matrix.postRotate(degree, width / 2, height / 2);
            bmp = Bitmap.createBitmap(width, height, config);
            Canvas cnv = new Canvas(bmp);
            cnv.drawBitmap(src, matrix, new Paint());
            recycleBitmap(src);
        } while (false);

        return bmp;
    }

    /**
     * Ignores null and already recycled bitmaps, so calling it twice on the same bitmap is
     * harmless.
     */
    public static void recycleBitmap(Bitmap posBmp) {
        if (null != posBmp && !posBmp.isRecycled()) {
            posBmp.recycle();
        }
    }

    /**
     * Returns null unless the path names an existing regular file; BitmapFactory.decodeFile itself
     * returns null when the contents cannot be decoded.
     */
    public static final Bitmap decodeBitmapFile(String srcPath) {
        Bitmap bitmap = null;
        if (null != srcPath && "" != srcPath) {
            File thumb = new File(srcPath);
            if (thumb.exists() && thumb.isFile()) {
                bitmap = BitmapFactory.decodeFile(srcPath);
            }
        }

        return bitmap;
    }

    /**
     * Writes at JPEG quality 100 through a buffered stream, replacing any existing file. Returns
     * true only when compress, flush and close all finish without an exception; any Exception,
     * including a missing parent directory, yields false, after the stream is closed if it was
     * opened.
     */
    public static final boolean convertBitmapToJPG(Bitmap mbitmap, String DstPath) {
        boolean bret = false;

        if (null != DstPath && null != mbitmap) {
            BufferedOutputStream bos = null;
            try {
                File mThumbnailPath = new File(DstPath);
                bos = new BufferedOutputStream(new FileOutputStream(mThumbnailPath));
                mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                bret = true;
            } catch (Exception ep) {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        return bret;
    }
}
