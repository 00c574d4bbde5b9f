/*
 * Reads the text payload of an xyz box inside moov, then udta, of a local MP4. setDataSource reads
 * box headers one by one, descends into matching boxes, skips the others, and on reaching xyz
 * reads its body as US-ASCII. It returns an empty string if the box is never found or an error
 * occurs, and it closes the stream in finally.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.commons.io.Charsets;

public class CustomXYZExtractor {
    private static final Trace.Tag TAG = Trace.Tag.ML;

    private static final String MOOV = "moov";
    private static final String UDTA = "udta";
    private static final String XYZ = "xyz";

    private String[] path = { MOOV, UDTA, XYZ };
    private String tag = "";
    private long size;
    private ByteBuffer buffer;;

    private FileInputStream fis;

    private int parseintfrombyte(byte[] arr) {
        return ByteBuffer.wrap(arr).order(ByteOrder.BIG_ENDIAN).getInt();
    }

    /**
     * Builds an unsigned big-endian value from up to 8 bytes; for example, four bytes 00 00 00 14
     * give 20.
     */
    private long toLong(byte[] byteArray, int offset, int len) {
        long val = 0;
        len = Math.min(len, 8);
        for (int i = 0; i < len; i++) {
            val <<= 8;
            val |= byteArray[offset + i] & 0xff;
        }
        return val;
    }

    public String setDataSource(String filename) {
        Trace.d(TAG, "mgk==> getting file : " + filename);
        String xyzValue = "";
        try {
            File dataFile = new File(filename);
            fis = new FileInputStream(dataFile);

            int level = -1;
            byte[] bSize = new byte[4];
            byte[] bTag = new byte[4];
            int count = 0;
            // level -1 means nothing has matched yet; count caps the walk at 50 box headers.
            while (level < 3 && count < 50) {
                count++;

                fis.read(bSize);
                fis.read(bTag);
                // The size is read as an unsigned 32-bit value; a value of 1 means a 64-bit size follows.
                size = toLong(bSize, 0, 4);
                int headerLen = 8;
                // A 64-bit size follows the tag when the 32-bit size is 1, which makes the header
                // 16 bytes.
                if (size == 1) {
                    byte[] bLargeSize = new byte[8];
                    fis.read(bLargeSize);
                    size = toLong(bLargeSize, 0, 8);
                    headerLen = 16;
                }
                tag = new String(bTag);
                // Uses contains rather than equals because the tag always has four characters
                // while "xyz" has three, so any four-byte tag holding it matches; moov and udta
                // also match through contains.
                if (tag.contains(path[level + 1])) {
                    Trace.d(TAG, "mgk==> CustomXYZExtractor, Found : " + tag + " Size: " + size + "   XYZ: " + XYZ);
                    level++;
                    if (tag.contains(XYZ)) {
                        Trace.d(TAG, "mgk==> CustomXYZExtractor, Found " + tag + "  reading data now.... ");
                        // The channel position tracks the bytes read so far, so this is what is
                        // left of the file. The array is capped by it so that a box size larger
                        // than the file does not set the buffer size. Example: a 12-byte body with
                        // 100 bytes left reads 12.
                        long remaining = fis.getChannel().size() - fis.getChannel().position();
                        byte[] xyzdata = new byte[(int) Math.min(size - headerLen, remaining)];
                        fis.read(xyzdata);
                        xyzValue = new String(xyzdata, Charsets.US_ASCII);
                        Trace.d(TAG, "mgk==> CustomXYZExtractor, xyzValue " + xyzValue + "  length: " + xyzValue.length());
                        break;
                    }
                } else {
                    Trace.d(TAG, "mgk==> CustomXYZExtractor, Tag name: " + tag + "  with size: " + size
                            + "  LEVEL: " + level);
                    // Skips the body past the header to reach the next sibling box. Example: a
                    // 24-byte box with an 8-byte header skips 16.
                    long skip = fis.skip(size - headerLen);
                    Trace.d(TAG, "mgk==> CustomXYZExtractor, Skipped : " + skip);
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return xyzValue;
    }
}
