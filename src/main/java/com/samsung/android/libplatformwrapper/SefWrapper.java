/*
 * Static facade over SEF file operations that add, copy, delete, read and check keyed data
 * attached to a File. Each method runs isSemDevice(context) on every call and forwards its
 * arguments unchanged to the matching static method of SeSef or SdlSef. It returns that method's
 * result and lets its IOException propagate. The nested DataType, Options and KeyName classes hold
 * the values callers pass as dataType, option and keyName. Each of these classes resolves its
 * values in its own static block with the context-free isSemDevice() on first use.
 */
package com.samsung.android.libplatformwrapper;

import android.content.Context;

import com.samsung.android.libplatformsdl.SdlSef;
import com.samsung.android.libplatformse.SeSef;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

import java.io.File;
import java.io.IOException;

public class SefWrapper {
    /**
     * Data type ids for the dataType parameters of addData, getKeyNameArray and hasData.
     */
    public static class DataType {
        public static int IMAGE_UTC_DATA;
        public static int JPEG_360_2D_INFO;
        static {
            // Both branches assign the same two numbers, so IMAGE_UTC_DATA is 2561 and
            // JPEG_360_2D_INFO is 2640 on either platform.
            if (Platformutils.isSemDevice()) {
                IMAGE_UTC_DATA = 2561;
                JPEG_360_2D_INFO = 2640;
            } else {
                IMAGE_UTC_DATA = 2561;
                JPEG_360_2D_INFO = 2640;
            }
        }
    }
    
    /**
     * Flags for the option parameter of addData.
     */
    public static class Options {
        public static int OVERWRITE_IF_EXISTS;
        public static int SKIP_IF_EXISTS;
        public static int OVERWRITE_IF_EXISTS_MP4;
        public static int SKIP_IF_EXISTS_MP4;
        static {
            // Only OVERWRITE_IF_EXISTS has a different source per platform: it comes from SeSef on
            // Sem devices and is the literal 1 otherwise. The other three use the same literals on
            // both platforms: SKIP_IF_EXISTS is 0, SKIP_IF_EXISTS_MP4 is 256 and
            // OVERWRITE_IF_EXISTS_MP4 is 4096.
            if (Platformutils.isSemDevice()) {
                OVERWRITE_IF_EXISTS     = SeSef.Options.OVERWRITE_IF_EXISTS;
                OVERWRITE_IF_EXISTS_MP4 = 4096;
                SKIP_IF_EXISTS          = 0;
                SKIP_IF_EXISTS_MP4      = 256;
            } else {
                OVERWRITE_IF_EXISTS     = 1;
                OVERWRITE_IF_EXISTS_MP4 = 4096;
                SKIP_IF_EXISTS          = 0;
                SKIP_IF_EXISTS_MP4      = 256;
            }
        }
    }
    
    /**
     * Key strings that pair by name with the DataType ids. Both branches give the same two
     * strings.
     */
    public static class KeyName{
        public static String IMAGE_UTC_DATA;
        public static String JPEG_360_2D_INFO;
        static {
            if (Platformutils.isSemDevice()) {
                IMAGE_UTC_DATA  = "Image_UTC_Data";
                JPEG_360_2D_INFO = "Jpeg360_2D_Info";
            } else {
                IMAGE_UTC_DATA  = "Image_UTC_Data";
                JPEG_360_2D_INFO = "Jpeg360_2D_Info";
            }
        }
    }
    
    /**
     * Stores a byte array under keyName. The overload below takes its content from another File
     * instead.
     */
    public static int addData(Context context, File sefFile, String keyName, byte[] value, int dataType, int option) throws IOException {
        if (Platformutils.isSemDevice(context)) return SeSef.addData(sefFile, keyName, value, dataType, option);
        else return SdlSef.addData(sefFile, keyName, value, dataType, option);
    }
    
    public static int addData(Context context, File sefFile, String keyName, File file, int dataType, int option) throws IOException {
        if (Platformutils.isSemDevice(context)) return SeSef.addData(sefFile, keyName, file, dataType, option);
        else return SdlSef.addData(sefFile, keyName, file, dataType, option);
    }
    
    /**
     * Like every method here, this one decides the platform on each call from its context, so
     * calls with different contexts can reach different libraries.
     */
    public static int copyAllData(Context context, File sourceSefFile, File destinationSefFile) throws IOException {
        if (Platformutils.isSemDevice(context)) return SeSef.copyAllData(sourceSefFile, destinationSefFile);
        else return SdlSef.copyAllData(sourceSefFile, destinationSefFile);
    }
    
    public static boolean deleteAllData(Context context, File targetFile) throws IOException {
        if (Platformutils.isSemDevice(context)) return SeSef.deleteAllData(targetFile);
        else return SdlSef.deleteAllData(targetFile);
    }

    /**
     * These lookups take keyName or dataType exactly as given. Matching them against the KeyName
     * and DataType values is left to the caller.
     */
    public static byte[] getData(Context context, File sefFile, String keyName) throws IOException {
        if (Platformutils.isSemDevice(context)) return SeSef.getData(sefFile, keyName);
        else return SdlSef.getData(sefFile, keyName);
    }

    public static int getDataCount(Context context, File sefFile) throws IOException {
        if (Platformutils.isSemDevice(context)) return SeSef.getDataCount(sefFile);
        else return SdlSef.getDataCount(sefFile);
    }
    
    public static int getDataType(Context context, File sefFile, String keyName) throws IOException {
        if (Platformutils.isSemDevice(context)) return SeSef.getDataType(sefFile, keyName);
        else return SdlSef.getDataType(sefFile, keyName);
    }
    
    public static int[] getDataTypeArray(Context context, File sefFile) throws IOException {
        if (Platformutils.isSemDevice(context)) return SeSef.getDataTypeArray(sefFile);
        else return SdlSef.getDataTypeArray(sefFile);
    }
    
    public static String[] getKeyNameArray(Context context, File sefFile) throws IOException {
        if (Platformutils.isSemDevice(context)) return SeSef.getKeyNameArray(sefFile);
        else return SdlSef.getKeyNameArray(sefFile);
    }
    
    public static String[] getKeyNameArray(Context context, File sefFile, int dataType) throws IOException {
        if (Platformutils.isSemDevice(context)) return SeSef.getKeyNameArray(sefFile, dataType);
        else return SdlSef.getKeyNameArray(sefFile, dataType);
    }
    
    public static boolean hasData(Context context, File sefFile, int dataType) throws IOException {
        if (Platformutils.isSemDevice(context)) return SeSef.hasData(sefFile, dataType);
        else return SdlSef.hasData(sefFile, dataType);
    }
    
    public static boolean hasData(Context context, File sefFile, String keyName) throws IOException {
        if (Platformutils.isSemDevice(context)) return SeSef.hasData(sefFile, keyName);
        else return SdlSef.hasData(sefFile, keyName);
    }
    
    public static boolean isValidFile(Context context, File targetFile) throws IOException {
        if (Platformutils.isSemDevice(context)) return SeSef.isValidFile(targetFile);
        else return SdlSef.isValidFile(targetFile);
    }
}
