/*
 * Keeps the firmware-update state in static fields and offers helpers around it. The two XML
 * parsers read server `FirmwareInfo` documents into the static fields (version, download URL, file
 * name, size, descriptions), and the getters read those fields back. Other helpers compare dotted
 * version strings, hash a downloaded stream, keep the certification code and the binary file name
 * and status in the default SharedPreferences, report storage sizes and delete files.
 * `getcertificationCode` needs `mContextU` to be set first, through `setcertificationCode` or
 * `Contextset`.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Xml;

import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Scanner;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Util {

    /**
     * Written by setcertificationCode, but getcertificationCode reads the preference value and not
     * this field.
     */
    public static String certificationCode = "";
    /**
     * Default binary name, replaced by the "file" query parameter of the parsed DownloadURL; it
     * becomes null if that URL has no such parameter.
     */
    static String fileNmae = "smc200.bin";
    /**
     * Certification file name, replaced in the same way by getFirmwareCertificationInfoFromXml.
     */
    static String fileCONNmae = "sha256_hash";;
    /**
     * Stays "-1" until a FWVersion element is parsed.
     */
    public static String mServerFwVersion = "-1";
    public static String mServerConFwVersion = "-1";
    public static String mFWDownloadURL = "";
    public static String mFWDownConloadURL = "";
    public static String mFWConDesc = "";
    public static String mFWConDescKOR = "";
    public static String mFwConInfoUrl = "";
    public static String mFWDesc="";
    public static String mFWDescKOR="";
    public static String mFwInfoUrl = "";
    /**
     * Context used by getcertificationCode to open the preferences, so it must be assigned before
     * that call.
     */
    public static Context mContextU;
    /**
     * Megabyte count from the last HEAD request in setFileSize; set to 0 when that request throws
     * an IOException.
     */
    public static int filesize = 0;

    public static String firmwareLocation;
    public static String xmlString;
    /**
     * Size returned by getFileSize; it holds the raw XML value when DownloadFileSize is present,
     * otherwise whole megabytes from setFileSize.
     */
    public static int filesizevalue = 0;

    public String mCurrentFwVersion = "-1";
    public boolean mIsNewFirmwareAvailable = false;
    /**
     * Preference keys shared by the save and get methods for the binary file name and copy status.
     */
    public static final String binaryFileNameKey = "FWFileName";
    public static final String binaryFileStatusKey = "FWStatus";
    private static final long serialVersionUID = 1L;
    /**
     * Returned by the external storage size methods when storage is not mounted, so callers must
     * check for -1 before using the value as a size.
     */
    private static final long ERROR = -1;

    /*
     * compareVersion method is used for comparing the banary file version with
     * Build version
     */
    public static int compareVersion(String serverVersion, String cameraVersion) {
        // Splits both strings on dots and compares the numeric parts pairwise, for example
        // "1.2.10" against "1.2.9" returns 1 at the third part because 10 > 9.
        Scanner s1 = new Scanner(serverVersion);
        Scanner s2 = new Scanner(cameraVersion);
        s1.useDelimiter("\\.");
        s2.useDelimiter("\\.");
        // The loop stops at the first part that is not an integer, so "1.a" against "1.b" compares
        // only the 1s and falls through to return 0.
        while (s1.hasNextInt() && s2.hasNextInt()) {
            int v1 = s1.nextInt();
            int v2 = s2.nextInt();
            System.out.println("v1 = " + v1 + "; v2 = " + v2);
            if (v1 < v2) {
                s1.close();
                s2.close();
                return -1;
            }
            else if (v1 > v2) {
                s1.close();
                s2.close();
                return 1;
            }
        }
        // If one string still has a number left, it counts as greater, so "1.2.0" against "1.2"
        // returns 1 even though the extra part is zero.
        if (s1.hasNextInt()) {
            s1.close();
            s2.close();
            return 1;// version
            // 1
            // is
            // greater
        }
        else if (s2.hasNextInt()) {
            s1.close();
            s2.close();
            return -1;// version
            // 2
            // is
            // greater
        }
        else {
            s1.close();
            s2.close();
            return 0;
        }
    }

    /*
     * getHashOfFile method is used for getting the hash of downloaded bin file
     * for checking the correctness of downloaded file by comparing with server.
     */
    private static char[] hexDigits = "0123456789abcdef".toCharArray();

    /**
     * Reads the stream in 4096-byte chunks until read returns -1 and feeds each chunk to the
     * digest; the stream is left open for the caller to close.
     */
    public static String getHashOfFile(InputStream is, String algorithm) throws IOException {
        String hash_value = "";
        try {
            byte[] bytes = new byte[4096];
            int read;
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            while ((read = is.read(bytes)) != -1) {
                digest.update(bytes, 0, read);
            }
            byte[] messageDigest = digest.digest();
            // Each digest byte becomes two hex characters, so 32 bytes of SHA-256 become 64
            // characters.
            final StringBuilder sb = new StringBuilder(2 * digest.getDigestLength() + 1);
            for (byte b : messageDigest) {
                // The high nibble comes first and both are masked to 0..15; for the byte 0xA3
                // (-93), (b >> 4) & 0xf is 10 and b & 0xf is 3, giving "a3", and the mask removes
                // the sign extension of the shift.
                sb.append(hexDigits[(b >> 4) & 0xf]).append(hexDigits[b & 0xf]);
            }

            hash_value = sb.toString();
        }
        catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name is rethrown as IOException, so callers handle one
            // exception type for both reading and digest errors.
            throw new IOException(e);
        }
        return hash_value;

    }

    /*
     * Parses the firmware info XML: version, download link, file size and
     * descriptions of the binary file are kept in the app.
     */
    public static String getFirmwareInfoFromXml(String xml) throws XmlPullParserException,
            IOException {
        // Null input returns null without changing any static field.
        if (null == xml) {
            return null;
        }

        StringReader sr = new StringReader(xml);
        Log.d("download", "==> Reading XML values");

        XmlPullParser xpp = Xml.newPullParser();
        xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        xpp.setInput(sr);
        // The root element must be FirmwareInfo; require throws XmlPullParserException otherwise.
        xpp.nextTag();
        xpp.require(XmlPullParser.START_TAG, null, "FirmwareInfo");

        // Walks every event and acts only on start tags with known names, so a field whose tag is
        // missing keeps its value from an earlier call.
        while (xpp.next() != XmlPullParser.END_DOCUMENT) {
            if (xpp.getEventType() == XmlPullParser.START_TAG) {
                String name = xpp.getName();
                if (name.equals("FWVersion")) {
                    // next() moves from the start tag to its text event, which getText then
                    // returns.
                    xpp.next();
                    Log.d("download", "==> " + name + ": " + xpp.getText());
                    mServerFwVersion = xpp.getText();
                }
                else if (name.equals("DownloadURL")) {
                    xpp.next();
                    String url = xpp.getText();
                    Log.d("download", "==> " + name + ": " + url);
                    mFWDownloadURL = xpp.getText();
                    // firmwareLocation is also written by the certification parser, so it holds
                    // the URL from whichever parser ran last.
                    setFirmwareLocation(url);

                    Uri uri = Uri.parse(url);
                    // For a URL ending in "?file=abc.bin" this yields "abc.bin".
                    String filename = uri.getQueryParameter("file");
                    Log.d("download", "==> " + name + ": " + url + ", filename = " + filename);
                    setFileName(filename);
                }
                else if (name.equals("DownloadFileSize")) {
                    xpp.next();
                    String fileSize = xpp.getText();
                    Log.d("download", "==> " + name + ": " + fileSize);

                    // Integer.parseInt throws NumberFormatException on blank or non-numeric text,
                    // and that exception is not caught here.
                    setFileSizeFromXML(fileSize);
                }
                else if (name.equals("Description")) {
                    xpp.next();
                    // If next() gave no text, the next raw token is checked, and only a CDATA
                    // section is taken as the description.
                    if (xpp.getText() == null) {
                        int event = xpp.nextToken();
                        if (event == XmlPullParser.CDSECT) {
                            mFWDesc = xpp.getText();
                        }
                    }
                    else {
                        mFWDesc = xpp.getText();
                    }
                    Trace.d(Trace.Tag.FW_UPG, "firmware  mFWDesc  :" + mFWDesc);
                    setFWDescrip1(mFWDesc);
                    Log.d("download", "==> " + name + ": " + xpp.getText());
                }
                else if (name.equals("DescriptionKor")) {
                    xpp.next();

                    if (xpp.getText() == null) {
                        int event = xpp.nextToken();
                        if (event == XmlPullParser.CDSECT) {
                            mFWDescKOR = xpp.getText();
                        }
                    }
                    else {
                        mFWDescKOR = xpp.getText();
                    }
                    setFWDescrip2Kor(mFWDescKOR);

                    Log.d("download", "==> " + name + ": " + xpp.getText());
                }
            }
        }

        // When no nonzero size came from the XML, the size is fetched from the download URL on a
        // background thread, so getFileSize can still return 0 just after this method returns.
        if (0 == filesizevalue) {
            setFileSize(mFWDownloadURL);
        }
        // Returns the parsed version, or the earlier value ("-1" at first) when there is no
        // FWVersion element.
        return mServerFwVersion;
    }

    /*
     * Parses the certification file info XML and returns its download link.
     */

    public static String getFirmwareCertificationInfoFromXml(String xml)
            throws XmlPullParserException, IOException {
        // Same parsing as getFirmwareInfoFromXml, but it fills the certification fields, ignores
        // DownloadFileSize and returns the certification download URL.
        if (null == xml) {
            return null;
        }
        StringReader sr = new StringReader(xml);

        XmlPullParser xpp = Xml.newPullParser();
        xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        xpp.setInput(sr);
        xpp.nextTag();
        xpp.require(XmlPullParser.START_TAG, null, "FirmwareInfo");

        while (xpp.next() != XmlPullParser.END_DOCUMENT) {
            if (xpp.getEventType() == XmlPullParser.START_TAG) {
                String name = xpp.getName();
                if (name.equals("FWVersion")) {
                    xpp.next();
                    Log.d("download", "==> " + name + ": " + xpp.getText());
                    mServerConFwVersion = xpp.getText();
                }
                else if (name.equals("DownloadURL")) {
                    xpp.next();
                    String url = xpp.getText();
                    Log.d("download", "==> " + name + ": " + url);
                    mFWDownConloadURL = xpp.getText();
                    setFirmwareLocation(url);

                    Uri uri = Uri.parse(url);
                    String filenamecon = uri.getQueryParameter("file");
                    // The certification file name comes from the same "file" query parameter rule
                    // as the firmware file name.
                    setCONFileName(filenamecon);
                    Log.d("download", "==> " + name + ": " + url + ", filename = " + filenamecon);

                }
                else if (name.equals("Description")) {
                    xpp.next();
                    if (xpp.getText() == null) {
                        int event = xpp.nextToken();
                        if (event == XmlPullParser.CDSECT) {
                            mFWConDesc = xpp.getText();
                        }
                    }
                    else {
                        mFWConDesc = xpp.getText();
                    }

                    Log.d("download", "==> " + name + ": " + xpp.getText());
                }
                else if (name.equals("DescriptionKor")) {
                    xpp.next();

                    if (xpp.getText() == null) {

                        int event = xpp.nextToken();
                        if (event == XmlPullParser.CDSECT) {
                            mFWConDescKOR = xpp.getText();
                        }
                    }
                    else {
                        mFWConDescKOR = xpp.getText();
                    }

                    Log.d("download", "==> " + name + ": " + xpp.getText());
                }
            }
        }
        return mFWDownConloadURL;
    }

    /**
     * Stores the code in the field and under the "certificationCode" preference key with a
     * synchronous commit, and remembers the context for later reads.
     */
    public static void setcertificationCode(String Code, Context mContext) {
        certificationCode = Code;
        mContextU = mContext;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = settings.edit();
        edit.putString("certificationCode", Code);
        edit.commit();
    }

    public static void Contextset(Context mContext) {
        mContextU = mContext;

    }

    /**
     * Reads from preferences, so the value survives restarts; "nothing" is returned when no code
     * was ever saved.
     */
    public static String getcertificationCode() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContextU);
        String certificationCode = settings.getString("certificationCode", "nothing");

        return certificationCode;
    }

    public static void setFirmwareLocation(String location) {
        firmwareLocation = location;
    }

    public static String getFirmwareLocation() {
        return firmwareLocation;
    }

    public static void setCONFileName(String name) {
        fileCONNmae = name;
    }

    public static String getCONFileName() {
        return fileCONNmae;
    }

    public static void setFileName(String name) {
        fileNmae = name;
    }

    public static String getFileName() {
        return fileNmae;
    }

    public static void setFWDescrip1(String name) {
        mFWDesc = name;
    }

    public static String getFWDescrip1() {
        return mFWDesc;
    }

    public static void setFWDescrip2Kor(String name) {
        mFWDescKOR = name;
    }

    public static String getFWDescrip2Kor() {
        return mFWDescKOR;
    }

    public static void setXmlString(String xml) {
        xmlString = xml;
    }

    public static String getXmlString() {
        return xmlString;
    }

    /**
     * The single write point for filesizevalue, used by both the XML path and the HEAD request
     * path.
     */
    public static void setFileSizevalue(int value) {
        filesizevalue = value;
        Log.d("firmware", "set FileSizeInt: " + filesizevalue);
    }

    public static int getFileSize() {
        Log.d("firmware", "get FileSizeInt: " + filesizevalue);
        return filesizevalue;

    }

    /**
     * True only for the exact MEDIA_MOUNTED state, so a read-only mount counts as unavailable.
     */
    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        // Both factors are long, so the product does not overflow; 1,000,000 blocks of 4096 bytes
        // give 4,096,000,000 bytes.
        return availableBlocks * blockSize;
    }

    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    public static long getAvailableExternalMemorySize() {
        // Every size here depends on the mount check; without it the method returns ERROR instead
        // of reading StatFs.
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        }
        else {
            return ERROR;
        }
    }

    public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        }
        else {
            return ERROR;
        }
    }

    /**
     * Tries up to three deletions: the given path, then the canonical path, then
     * Context.deleteFile with the bare name in the app's private files directory, each tried only
     * if the file still exists.
     */
    public static void deleteFile(Context context, String location) {
        File file = new File(location);
        file.delete();
        if (file.exists()) {
            try {
                file.getCanonicalFile().delete();
                if (file.exists()) {
                    context.deleteFile(file.getName());
                    // This message is logged after the third attempt whatever that attempt
                    // returned.
                    Log.d("firmware", "File deleted after copy successfull");
                }
            }
            catch (IOException e) {
                Log.e("firmware", "File can not be deleted io exception occur");
                e.printStackTrace();
            }
        }

    }

    /**
     * Get file Size in MB
     */
    public static void setFileSize(final String url) {
        // Runs a HEAD request on a new thread and returns at once, so the result reaches
        // filesizevalue later.
        Thread mThread = new Thread(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL mUrl;
                    mUrl = new URL(url);
                    conn = (HttpURLConnection)mUrl.openConnection();
                    conn.setRequestMethod("HEAD");
                    // Sends the request; an error response or network failure raises IOException,
                    // and then only filesize is reset while filesizevalue keeps its old value.
                    conn.getInputStream();
                    // Integer division truncates to whole megabytes, so 5,500,000 bytes give 5,
                    // anything under 1,048,576 gives 0, and an unknown length of -1 gives 0.
                    filesize = conn.getContentLength() / 1024 / 1024;
                    setFileSizevalue(filesize);
                    Trace.d(Trace.Tag.FW_UPG, "firmware  filesize  :" + filesize);
                }
                catch (IOException e) {
                    filesize = 0;
                }
                finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
        mThread.start();
    }

    public static void setFileSizeFromXML(String fileSize) {
        // The value is stored as given, with no conversion to megabytes.
        int fileSizeInt = Integer.parseInt(fileSize);
        Log.d("firmware", "FileSizeInt: " + fileSizeInt);
        setFileSizevalue(fileSizeInt);
    }

    /**
     * Save Fw file name in shared preference
     */
    public static void saveBinaryFileName(Context mContext, String filename) {
        // commit writes synchronously, so the name can be read back as soon as this returns.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(binaryFileNameKey, filename);
        editor.commit();
    }

    /**
     * Get Fw file name from shared preference
     */
    public static String getBinaryFileName(Context mContext) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Returns "" when no name was ever saved.
        return sharedPreferences.getString(binaryFileNameKey, "");
    }

    /**
     * Save Fw file copy status in shared preference
     */
    public static void saveBinaryFileStatus(Context mContext, int value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(binaryFileStatusKey, value);
        editor.commit();
    }

    /**
     * Get Fw file copy status from shared preference
     */
    public static int getBinaryFileStatus(Context mContext) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Returns 0 when no status was ever saved.
        return sharedPreferences.getInt(binaryFileStatusKey, 0);
    }
}
