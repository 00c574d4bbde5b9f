/*
 * Reads one big-endian int from the m360 box under moov and udta of an MP4-style file.
 * setDataSource walks box headers for at most 50 boxes, stepping into a box whose tag matches the
 * next entry of path and skipping any other box by its size. Inside m360 it reads a 4-byte version
 * field, which is only logged, then the value it returns. It returns -1 if m360 is not reached or
 * reading throws, and the finally block closes the stream.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CustomM360Extractor {
	private final static Trace.Tag TAG = Trace.Tag.ML;
	private FileInputStream fis;
	private long size;
    private ByteBuffer buffer;
    private static final String MOOV = "moov";
    private static final String UDTA = "udta";
    private static final String M360 = "m360";
    private String[] path = {MOOV, UDTA, M360};
	private String tag = "";

    private ByteBuffer m360Data;

	/**
	 * Reads the first 4 bytes as a signed big-endian int, so 00 00 00 01 gives 1 and FF FF FF FF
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

	public ByteBuffer getACGYData() {
		return m360Data;
	}
	public int setDataSource(String filename) {
		Trace.d(TAG, "mgk==> getting file : " + filename);
		int m360Value = -1;

		try {
			File dataFile = new File(filename);
			fis = new FileInputStream(dataFile);

			byte[] bSize = new byte[4];
			byte[] bTag = new byte[4];
			int count = 0;
			int level = -1;

			// The method returns once m360 is read, so the loop otherwise ends only at the
			// 50-header cap or on an exception.
			while (level < 3 && count < 50) {
				count++;
				fis.read(bSize);
				fis.read(bTag);

				size = toLong(bSize, 0, 4);
				long header = 8;
				// A 32-bit size of 1 means a 64-bit size follows, which makes the header 16 bytes.
				if (size == 1) {
					byte[] bLargeSize = new byte[8];
					fis.read(bLargeSize);
					size = toLong(bLargeSize, 0, 8);
					header = 16;
				}
				tag = new String(bTag);

				// A matching container is entered by reading on, because the next header read is
				// its first child.
				if (path[level + 1].equals(tag)) {
					Trace.d(TAG, "mgk==> CustomM360Extractor, Found : " + tag + " Size: " + size);
					level++;

					if (tag.equals(M360)) {
						Trace.d(TAG, "mgk==> CustomM360Extractor, Found " + tag + "  reading data now.... ");

						byte[] bVersion = new byte[4];
						fis.read(bVersion);
						int version = parseintfrombyte(bVersion);
						Trace.d(TAG, "M360 VERSION: " + version);

						byte[] bValue = new byte[4];
						fis.read(bValue);
						m360Value = parseintfrombyte(bValue);
						Trace.d(TAG, "M360 VALUE: " + m360Value);

						return m360Value;
					}
				} else {
					Trace.d(TAG, "mgk==> CustomM360Extractor, Tag name: " + tag + "  with size: " + size + "  LEVEL: " + level);
					// size includes the header bytes already read, so this reaches the next
					// sibling.
					long skip = fis.skip(size - header);
					Trace.d(TAG, "mgk==> CustomM360Extractor, Skipped : " + skip);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

        return m360Value;
    }
}
