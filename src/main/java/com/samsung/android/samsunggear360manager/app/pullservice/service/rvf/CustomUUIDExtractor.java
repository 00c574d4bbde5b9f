/*
 * Reads the InitialViewHeadingDegrees value from a local MP4 by walking its boxes moov, then trak,
 * then uuid. setDataSource reads one box header at a time, descends into a box whose name is next
 * in path, and skips the body of any other. Once uuid is reached, it reads the rest of the file as
 * text, cuts out the XML up to the closing SphericalVideo tag, and parses the heading tag as an
 * int. The stream is closed in finally whatever the outcome.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CustomUUIDExtractor {
    private static final Trace.Tag TAG = Trace.Tag.ML;

    private static final String MOOV = "moov";
    private static final String TRAK = "trak";
    private static final String UUID = "uuid";

    private String[] path = { MOOV, TRAK, UUID };
    private String tag = "";
    private long size;

    private ByteBuffer buffer;
    private ByteBuffer uuidData;

    private FileInputStream fis;

    private int parseintfrombyte(byte[] arr) {

        return ByteBuffer.wrap(arr).order(ByteOrder.BIG_ENDIAN).getInt();

    }

    /**
     * Builds an unsigned big-endian value from up to 8 bytes; for example, bytes 00 00 00 18 give
     * 24.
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

    public ByteBuffer getUUIDData() {

        return uuidData;
    }

    /**
     * Returns the heading in degrees, or -1 when the uuid box, the XML or the tag is missing, when
     * the value is not an int, when 50 headers pass without a match, or when any exception occurs.
     */
    public int setDataSource(String filename) {

        int mDegree = -1;
        Trace.d(TAG, "mgk==> getting file : " + filename);
        try {
            File dataFile = new File(filename);
            fis = new FileInputStream(dataFile);

            int level = -1;
            byte[] bSize = new byte[4];
            byte[] bTag = new byte[4];
            int count = 0;
            while (level < 3 && count < 50) {
                count++;
                fis.read(bSize);
                fis.read(bTag);
                size = toLong(bSize, 0, 4);
                long header = 8;
                // A 32-bit size of 1 marks a 64-bit size after the tag, so the header grows to 16
                // bytes.
                if (size == 1) {
                    byte[] bLargeSize = new byte[8];
                    fis.read(bLargeSize);
                    size = toLong(bLargeSize, 0, 8);
                    header = 16;
                }
                tag = new String(bTag);
                // A match consumes only the header, so the next header read is the box's first
                // child.
                if (path[level + 1].equals(tag)) {
                    Trace.d(TAG, "mgk==> CustomUUIDExtractor, Found : " + tag + " Size: " + size);
                    level++;
                    if (tag.equals(UUID)) {
                        Trace.d(TAG, "mgk==> CustomUUIDExtractor, Found " + tag + "  reading data now.... ");

                        byte[] mData;
                        int value;
                        String str = "";
                        // Reads 1024-byte chunks until end of file, so the text covers the uuid
                        // box and everything after it.
                        do {

                            mData = new byte[1024];
                            value = fis.read(mData);
                            if (value != -1) {
                                str = str + new String(mData, "UTF-8");
                            }
                        } while (value != -1);
                        // Keeps the text from "<?xml" through the last closing SphericalVideo tag;
                        // if either marker is missing, the walk stops with -1.
                        int index = str.indexOf("<?xml");
                        int lastIndex = str.lastIndexOf("</rdf:SphericalVideo>");
                        if (index != -1 && lastIndex != -1) {
                            str = str.substring(index, lastIndex + ("</rdf:SphericalVideo>").length());
                            System.out.print("$$utpal " + str + " utpal$$");
                            Trace.d(TAG, "UUID xml file: " + str);
                            index = str.indexOf("<GSpherical:InitialViewHeadingDegrees>");
                            lastIndex = str.lastIndexOf("</GSpherical:InitialViewHeadingDegrees>");
                            // Takes the text between the opening tag and the last closing heading
                            // tag. Example:
                            // <GSpherical:InitialViewHeadingDegrees>90</GSpherical:InitialViewHeadingDegrees>
                            // yields "90" and so 90.
                            if (index != -1) {
                                str = str.substring(
                                        index + ("<GSpherical:InitialViewHeadingDegrees>").length(), lastIndex);
                                Trace.d(TAG,
                                        "<GSpherical:InitialViewHeadingDegrees> value from UUID xml file: " + str);
                                try {
                                    // Every path through this branch breaks, so the loop ends as
                                    // soon as the uuid box has been handled.
                                    mDegree = Integer.parseInt(str);
                                    break;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            } else
                                break;
                        } else
                            break;
                    }
                } else {
                    Trace.d(TAG,
                             "mgk==> CustomUUIDExtractor, Tag name: " + tag + "  with size: " + size + "  LEVEL: "
                                    + level);
                    // Skips the box body, since the header bytes are already consumed.
                    long skip = fis.skip(size - header);
                    Trace.d(TAG, "mgk==> CustomUUIDExtractor, Skipped : " + skip);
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
        return mDegree;
    }

}
