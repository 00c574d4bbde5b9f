/*
 * Writes bitmaps to JPEG files and loads small preview bitmaps from image files; I/O failures are
 * printed and never thrown to the caller.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Graph {
    public static void saveBitmapToJPEGFile(Bitmap bitmap, String imagePath) {
        try {
            FileOutputStream fos = new FileOutputStream(imagePath);
            // Quality 0 asks the encoder for the strongest compression, giving the smallest file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, fos);
            try {
                fos.close();
            } catch (IOException except1) {
               except1.printStackTrace();
            }
        } catch (FileNotFoundException except) {
            except.printStackTrace();
        }
    }

    public static Bitmap getThumbnail(String path) {
        Bitmap bitmap = null;
        ExifInterface exif =null;
        try {
            exif = new ExifInterface(path);
            // An embedded EXIF thumbnail is preferred; otherwise the full image is decoded at 1/16
            // of each side, so a 4000x3000 photo gives about 250x187.
            if (exif.getThumbnail() == null) {
                // thumbnail not embedded, create thumbnail
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 16;
                bitmap = BitmapFactory.decodeFile(path, options);
            } else {
                // thumbnail embedded, just use it
                bitmap = BitmapFactory.decodeByteArray(exif.getThumbnail(), 0, exif.getThumbnail().length);
            }
        } catch (IOException except) {
            except.printStackTrace();
        }
        // Null comes back when reading fails or no image could be decoded.
        return bitmap;
    }

}
