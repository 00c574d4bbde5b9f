/*
 * Offers static helpers that read, write, list, check and copy keyed data entries held in a file
 * through the SEF class. Each method passes its arguments to a single SEF call and returns that
 * call's result unchanged, letting IOException propagate. An entry is addressed by a key name and
 * carries a numeric data type, which is why most lookups come in overloads taking either a name or
 * a type. Options values go into the options argument when an entry is added.
 */
package com.samsung.android.libplatformsdl;

import com.samsung.android.libplatforminterface.SefInterface;
import com.sec.android.secvision.sef.SEF;

import java.io.File;
import java.io.IOException;

public class SdlSef implements SefInterface {

    /**
     * Passed as the options argument of either addData overload. The plain and MP4 variants have
     * separate values, for example SKIP_IF_EXISTS is 0 and SKIP_IF_EXISTS_MP4 is 256.
     */
    public static class Options {
		public static final int SKIP_IF_EXISTS = 0;
		public static final int OVERWRITE_IF_EXISTS = 1;
		public static final int SKIP_IF_EXISTS_MP4 = 256;
		public static final int OVERWRITE_IF_EXISTS_MP4 = 4096;
	};

    /**
     * Field names match those in KeyName, so IMAGE_UTC_DATA appears as 2561 here and as
     * "Image_UTC_Data" there.
     */
    public static class DataType {
		public static final int IMAGE_UTC_DATA = 2561;
		public static final int JPEG_360_2D_INFO = 2640;
    }

    public static class KeyName {
		public static final String IMAGE_UTC_DATA = "Image_UTC_Data";
		public static final String JPEG_360_2D_INFO = "Jpeg360_2D_Info";
    }

    public static int addData(File sefFile, String keyName, File dataFile, int dataType, int options)throws IOException {
        return SEF.addSEFData(sefFile, keyName, dataFile, dataType, options);
    }

    /**
     * Same as the File overload, except that the entry's content comes from a byte array in
     * memory.
     */
    public static int addData(File sefFile, String keyName, byte[] data, int dataType, int options)throws IOException {
        return SEF.addSEFData(sefFile, keyName, data, dataType, options);
    }

    public static int copyAllData(File sourceFile, File destFile)throws IOException {
        return SEF.copyAllSEFData(sourceFile, destFile);
    }

    public static boolean deleteAllData(File sefFile)throws IOException {
        return SEF.deleteAllSEFData(sefFile);
    }

    public static byte[] getData(File sefFile, String keyName) throws IOException {
        return SEF.getSEFData(sefFile, keyName);
    }

    public static int getDataCount(File sefFile)throws IOException {
        return SEF.getSEFDataCount(sefFile);
    }

    public static int getDataType(File sefFile, String name)throws IOException {
        return SEF.getSEFDataType(sefFile, name);
    }

    public static int[] getDataTypeArray(File sefFile)throws IOException {
        return SEF.listSEFDataTypes(sefFile);
    }

    public static String[] getKeyNameArray(File sefFile)throws IOException {
        return SEF.listKeyNames(sefFile);
    }

    public static String[] getKeyNameArray(File sefFile, int dataType)throws IOException {
        return SEF.listKeyNames(sefFile, dataType);
    }

    public static boolean hasData(File sefFile, int dataType)throws IOException {
        return SEF.hasSEFData(sefFile, dataType);
    }

    public static boolean hasData(File sefFile, String keyName)throws IOException {
        return SEF.hasSEFData(sefFile, keyName);
    }

    public static boolean isValidFile(File jpegFile)throws IOException {
        return SEF.isSEFFile(jpegFile);
    }
}
