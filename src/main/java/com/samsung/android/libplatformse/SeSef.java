/*
 * Static pass-through to SemExtendedFormat for adding, listing, reading, copying and deleting
 * keyed data blocks stored in a file. Every method forwards its arguments unchanged and returns
 * the result, and any IOException propagates to the caller. The nested classes supply option
 * flags, data-type codes and key names to pass in. DataType and KeyName entries pair up by name,
 * so IMAGE_UTC_DATA goes with 2561 and JPEG_360_2D_INFO with 2640.
 */
package com.samsung.android.libplatformse;

import com.samsung.android.libplatforminterface.SefInterface;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.io.IOException;

public class SeSef implements SefInterface {

    /**
     * Values for addData's option argument, forwarded as given.
     */
    public static class Options {
        public static final int SKIP_IF_EXISTS = 0x00;
        public static int OVERWRITE_IF_EXISTS = 1;
        public static final int SKIP_IF_EXISTS_MP4 = 0x100;
        public static final int OVERWRITE_IF_EXISTS_MP4 = 0x1000;
    }
    public static class DataType {
        public static final int IMAGE_UTC_DATA = 2561;
        public static final int JPEG_360_2D_INFO = 2640;
    }
    public static class KeyName {
        public static final String IMAGE_UTC_DATA = "Image_UTC_Data";
        public static final String JPEG_360_2D_INFO = "Jpeg360_2D_Info";
    }

    public static int addData(File file, String keyName, byte[] data, int dataType, int option) throws IOException {
        return SemExtendedFormat.addData(file, keyName, data, dataType, option);
    }

    /**
     * Same as the byte-array form, but the block's contents come from extraFile.
     */
    public static int addData(File file, String keyName, File extraFile, int dataType, int option) throws IOException {
        return SemExtendedFormat.addData(file, keyName, extraFile, dataType, option);
    }

    public static byte[] getData(File file, String keyName) throws IOException {
        return SemExtendedFormat.getData(file, keyName);
    }

    public static String[] getKeyNameArray(File file) throws IOException {
        return SemExtendedFormat.getKeyNameArray(file);
    }

    /**
     * Restricts the returned key names to those stored with the given data type.
     */
    public static String[] getKeyNameArray(File file, int dataType) throws IOException {
        return SemExtendedFormat.getKeyNameArray(file, dataType);
    }
    
    public static int getDataType(File file, String keyName) throws IOException {
        return SemExtendedFormat.getDataType(file, keyName);
    }
    
    public static int[] getDataTypeArray(File file) throws IOException {
        return SemExtendedFormat.getDataTypeArray(file);
    }
    
    public static int getDataCount(File file) throws IOException {
        return SemExtendedFormat.getDataCount(file);
    }
    
    public static boolean hasData(File file, int dataType) throws IOException {
        return SemExtendedFormat.hasData(file, dataType);
    }

    public static boolean hasData(File file, String keyName) throws IOException {
        return SemExtendedFormat.hasData(file, keyName);
    }
    
    public static boolean deleteAllData(File file) throws IOException {
        return SemExtendedFormat.deleteAllData(file);
    }

    /**
     * Copies every stored block from fileSrc to fileDst; the int result comes straight from
     * SemExtendedFormat.
     */
    public static int copyAllData(File fileSrc, File fileDst) throws IOException{
        return SemExtendedFormat.copyAllData(fileSrc, fileDst);
    }

    public static boolean isValidFile(File file) throws IOException{
        return SemExtendedFormat.isValidFile(file);
    }

}
