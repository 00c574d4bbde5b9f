// Stand-in for the newer vendor API of the extended file format; the same format as the SEF stand-in, which does the work.
package com.samsung.android.media;

import com.sec.android.secvision.sef.SEF;

import java.io.File;
import java.io.IOException;

public class SemExtendedFormat {
    public static int addData(File file, String keyName, byte[] data, int dataType, int option) throws IOException {
        return SEF.addSEFData(file, keyName, data, dataType, option);
    }

    public static int addData(File file, String keyName, File extraFile, int dataType, int option) throws IOException {
        return SEF.addSEFData(file, keyName, extraFile, dataType, option);
    }

    public static byte[] getData(File file, String keyName) throws IOException {
        return SEF.getSEFData(file, keyName);
    }

    public static String[] getKeyNameArray(File file) throws IOException {
        return SEF.listKeyNames(file);
    }

    public static String[] getKeyNameArray(File file, int dataType) throws IOException {
        return SEF.listKeyNames(file, dataType);
    }

    public static int getDataType(File file, String keyName) throws IOException {
        return SEF.getSEFDataType(file, keyName);
    }

    public static int[] getDataTypeArray(File file) throws IOException {
        return SEF.listSEFDataTypes(file);
    }

    public static int getDataCount(File file) throws IOException {
        return SEF.getSEFDataCount(file);
    }

    public static boolean hasData(File file, int dataType) throws IOException {
        return SEF.hasSEFData(file, dataType);
    }

    public static boolean hasData(File file, String keyName) throws IOException {
        return SEF.hasSEFData(file, keyName);
    }

    public static boolean deleteAllData(File file) throws IOException {
        return SEF.deleteAllSEFData(file);
    }

    public static int copyAllData(File fileSrc, File fileDst) throws IOException {
        return SEF.copyAllSEFData(fileSrc, fileDst);
    }

    public static boolean isValidFile(File file) throws IOException {
        return SEF.isSEFFile(file);
    }
}
