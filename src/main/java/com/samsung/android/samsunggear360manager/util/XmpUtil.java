/*
 * Tags image files with metadata through native XMP routines and the SefWrapper library, and reads
 * a stitch state back from them. post_stitch_action writes XMP with the camera model and firmware
 * version plus stitch state 2 into the output file. On API 22 and above it copies IMAGE_UTC_DATA
 * from the source file, and at any level it adds a JPEG_360_2D_INFO entry. check_stitch_state
 * reads the native state first, then falls back to that entry and finally to a 2:1 image aspect
 * ratio. The native methods need their library loaded before any call.
 */
package com.samsung.android.samsunggear360manager.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.samsung.android.libplatformwrapper.SefWrapper;
import com.samsung.android.libplatformwrapper.SefWrapper.DataType;
import com.samsung.android.libplatformwrapper.SefWrapper.KeyName;
import com.samsung.android.libplatformwrapper.SefWrapper.Options;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;

import java.io.File;
import java.io.IOException;

public class XmpUtil
{

  public static native int make_xmp(String filename, String camera_model, String fw_ver);

  public static native int update_stitch_state(String filename, int state);

  public static native int read_stitch_state(String filename);

  public static native boolean update_default_orientation(String filename, int orientation);

  public static native boolean read_default_orientation(String filename);

  public static native int meta_to_free(String filename);

  public static native boolean read_xmp_sensor_data(String filename);

  final static String	TAG	= "xmp";

  public static double	yaw	= 0;
  public static double	pitch	= 0;
  public static double	roll	= 0;

  public static int default_orientation = 0;

  /**
   * The native return codes are ignored. NumberFormatException comes from a UTC value that is not
   * a decimal long, and IOException can come from hasData or getData; addData failures are only
   * logged.
   */
  public static void post_stitch_action(Context context, String org_file, String sef_file) throws NumberFormatException, IOException {

    File sefFile, orgFile;
    String cameraModel;
    String fwVersion;
    String JPEG_360_2D = "Jpeg3602D";

    // The returned instance is discarded; modelName is read as a static field.
    AppGalleryActivity.getInstance();
    cameraModel = AppGalleryActivity.modelName;
    fwVersion = CMInfo.getInstance().GetVersionInfo();
    make_xmp(sef_file, cameraModel, fwVersion);
    // State 2 is the same value check_stitch_state reports for a stitched file.
    update_stitch_state(sef_file, 2);

    sefFile = new File(sef_file);
    if (Build.VERSION.SDK_INT >= 22) {
      orgFile = new File(org_file);

      if (SefWrapper.hasData(context, orgFile, KeyName.IMAGE_UTC_DATA)) {

        byte[] buff = SefWrapper.getData(context, orgFile, KeyName.IMAGE_UTC_DATA);
        long value = 0L;
        if (buff != null) {
          String utc = new String(buff);
          // Parsing and re-formatting normalizes the number, e.g. bytes "007" are written back as
          // "7"; a null buffer writes "0".
          value = Long.parseLong(utc);
        }

        try {
          SefWrapper.addData(context, sefFile, KeyName.IMAGE_UTC_DATA, String.valueOf(value).getBytes(), DataType.IMAGE_UTC_DATA, Options.OVERWRITE_IF_EXISTS);
        }
        catch (IOException e) {
          Log.e(TAG, "SEF addData error");
        }
      }
    }

    try {
      // This runs at every API level, unlike the UTC copy above.
      SefWrapper.addData(context, sefFile, KeyName.JPEG_360_2D_INFO, JPEG_360_2D.getBytes(), DataType.JPEG_360_2D_INFO, Options.OVERWRITE_IF_EXISTS);
    }
    catch (IOException e) {
      Log.e(TAG, "SEF addData error");
    }
  }

  public static int check_stitch_state(Context context, String filename)
  {
    // Only -1 from native triggers the fallbacks below, which end in 2 or 0, so this method never
    // returns -1.
    int ret = XmpUtil.read_stitch_state(filename);

    if (ret == -1) {
      File sefFile = new File(filename);

      ret = 0;

      try {
        if (SefWrapper.hasData(context, sefFile, KeyName.JPEG_360_2D_INFO)) {
          ret = 2;
        }
      }
      catch (IOException e) {
        // A SefWrapper read failure counts as not stitched, and the bitmap check below then runs.
        ret = 0;
        e.printStackTrace();
      }

      if (ret == 0 && sefFile.canRead()) {

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = 1;

        // Retry decoding with a larger sample size while out of memory; a 2:1 image counts as stitched
        while (option.inSampleSize <= 32) {
          try {
            Bitmap tmp = BitmapFactory.decodeFile(filename, option);
            // This needs exact equality: 4000x2000 counts as stitched, 4000x1999 does not, and a
            // null decode leaves 0.
            if (tmp != null && tmp.getWidth() == tmp.getHeight() * 2) {
              ret = 2;
            }
            break;
          }
          catch (OutOfMemoryError e) {
            Log.e(TAG, "bitmap error");
            // The sample size grows by one per failure, so at most 32 decodes are tried before the
            // loop ends with 0.
            option.inSampleSize++;
          }
        }
      }
    }

    return ret;
  }
}
