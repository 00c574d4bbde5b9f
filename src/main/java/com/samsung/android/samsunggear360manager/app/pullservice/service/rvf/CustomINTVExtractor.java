/*
 * Reads four big-endian ints from the intv box under moov and udta of an MP4-style file and logs
 * them as version, head, pitch and roll. setDataSource walks box headers for at most 50 boxes,
 * stepping into a box whose tag matches the next entry of path and skipping any other box by its
 * size. The head value is the result, and pitch and roll are only logged. The result stays -1 when
 * intv is not reached, and the finally block closes the stream.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CustomINTVExtractor {
	private final static Trace.Tag TAG = Trace.Tag.GL;
	private FileInputStream fis;
	private long size;
    private ByteBuffer buffer;
    private static final String MOOV = "moov";
    private static final String UDTA = "udta";
    private static final String INTV = "intv";
    private String[] path = {MOOV, UDTA, INTV};
	private String tag = "";

    private ByteBuffer intvData;

	/**
	 * Reads the first 4 bytes as a signed big-endian int, so 00 00 00 5A gives 90 and FF FF FF FF
	 * gives -1.
	 */
	private int parseintfrombyte(byte[] arr) {
        ByteBuffer buffer = ByteBuffer.wrap(arr);
        buffer.order(ByteOrder.BIG_ENDIAN);

        int value = buffer.getInt();

        return value;
    }
	
	/**
	 * Unsigned big-endian accumulation of up to 8 bytes; 00 00 01 10 gives 272.
	 */
	private long toLong(byte[] byteArray, int offset, int len) {
		
		long val = 0;
		len = Math.min(len, 8);
		
		for (int i = 0; i < len; i++) {
			val <<= 8;
			val |= (int) byteArray[offset + i] & 0xFF;
		}
		return val;
	}

	public ByteBuffer getINTVData() {
		return intvData;
	}
	public int setDataSource(String filename) {
		Trace.d(TAG, "mgk==> getting file : " + filename);
        // -1 means no head value was read; an exception leaves the last assigned value, and that
        // value is returned at the end.
        int mHeadValue = -1;
		try {
			File dataFile = new File(filename);
			fis = new FileInputStream(dataFile);
			
			byte[] bSize = new byte[4];
			byte[] bTag = new byte[4];
			int count = 0;
			int level = -1;
			
			// The method returns once intv is handled, so the loop otherwise stops at the
			// 50-header cap.
			while(level < 3 && count < 50) {
				count ++;
				fis.read(bSize);
				fis.read(bTag);
				
				size = toLong(bSize, 0, 4);
				long header = 8;
				// A 32-bit size of 1 means a 64-bit size follows, so the header is 16 bytes.
				if (size == 1) {
					byte[] bLargeSize = new byte[8];
					fis.read(bLargeSize);
					size = toLong(bLargeSize, 0, 8);
					header = 16;
				}
				tag = new String(bTag);
				// A matching container is entered by reading on, because the next header read is
				// its first child.
				if(path[level +1].equals(tag)) {
					Trace.d(TAG, "mgk==> Found : " + tag + " Size: " + size);
					level++;
					if(tag.equals(INTV)) {
						Trace.d(TAG, "mgk==> Found " + tag + "  reading data now.... ");
                        byte[] bVersion = new byte[4];
                        fis.read(bVersion);
                        int version = parseintfrombyte(bVersion);
                        Trace.d(TAG, "INTV VERSION: " + version);

                        byte[] bHeadValue = new byte[4];
                        fis.read(bHeadValue);
                        mHeadValue = parseintfrombyte(bHeadValue);
                        Trace.d(TAG, "INTV Head VALUE: " + mHeadValue);

                        byte[] bPitchValue = new byte[4];
                        fis.read(bPitchValue);
                        int mPitchValue = parseintfrombyte(bPitchValue);
                        Trace.d(TAG, "INTV Pitch VALUE: " + mPitchValue);

                        byte[] bRollValue = new byte[4];
                        fis.read(bRollValue);
                        int mRollValue = parseintfrombyte(bRollValue);
                        Trace.d(TAG, "INTV Roll VALUE: " + mRollValue);

                        Trace.d(TAG, "mgk==> intvData Size: " + intvData.array().length);
                        return mHeadValue;
					}
				} else {
					Trace.d(TAG, "mgk==> Tag name: " + tag + "  with size: " + size + "  LEVEL: " + level);
					// Box sizes count their header, so the skip lands on the next sibling box.
					long skip = fis.skip(size - header);
					Trace.d(TAG, "mgk==> Skipped : " + skip);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

        return mHeadValue;
    }
}
