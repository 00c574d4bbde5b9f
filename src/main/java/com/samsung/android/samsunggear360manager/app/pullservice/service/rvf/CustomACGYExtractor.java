/*
 * Scans an MP4-style file box by box, down through moov and udta, and copies the whole acgy box,
 * header included, into a heap buffer. setDataSource opens the file and reads each 8-byte header,
 * or 16 bytes when a 64-bit size follows. It steps into a box whose tag matches the next entry of
 * path, skips any other box by its size, and closes the stream on every outcome. getACGYData
 * returns that buffer once setDataSource has run.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;

public class CustomACGYExtractor {
	private final static Trace.Tag TAG = Trace.Tag.GL;
	private FileInputStream fis;
	private long size;
    private ByteBuffer buffer;
    private static final String MOOV = "moov";
    private static final String UDTA = "udta";
    private static final String ACGY = "acgy";
    // box hierarchy walked down to the acgy box
    private String[] path = {MOOV, UDTA, ACGY};
	private String tag = "";
	
	/**
	 * Null until setDataSource finds an acgy box that passes the size check; it then holds the 8
	 * header bytes followed by the payload, with its position left after the last byte written.
	 */
	private ByteBuffer acgyData;
	
	/**
	 * Builds an unsigned big-endian number from len bytes, capped at 8 so it fits a long; for
	 * example 00 00 01 10 gives 272.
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
		return acgyData;
	}
	public void setDataSource(String filename) {
		Trace.d(TAG, "mgk==> getting file : " + filename);
		try {
			File dataFile = new File(filename);
			fis = new FileInputStream(dataFile);
			
			byte[] bSize = new byte[4];
			byte[] bTag = new byte[4];
			int count = 0;
			int level = -1;
			
			// level counts the path entries matched, so reaching 2 means acgy has been read; count
			// stops the scan after 50 headers if the path never completes.
			while(level < 2 && count < 50) {
				count ++;
				fis.read(bSize);
				fis.read(bTag);
				
				size = toLong(bSize, 0, 4);
				long header = 8;
				// A 32-bit size of 1 means the real size follows as 64 bits, which makes the
				// header 16 bytes.
				if (size == 1) {
					byte[] bLargeSize = new byte[8];
					fis.read(bLargeSize);
					size = toLong(bLargeSize, 0, 8);
					header = 16;
				}
				tag = new String(bTag);
				// A matching container is entered just by reading on, because the next header read
				// is its first child.
				if(path[level +1].equals(tag)) {
					Trace.d(TAG, "mgk==> Found : " + tag + " Size: " + size);
					level++;
					if(tag.equals(ACGY)) {
						Trace.d(TAG, "mgk==> Found " + tag + "  reading data now.... ");
						// Rejecting sizes under 8 or beyond the file length keeps the cast to int
						// and the allocation within bounds.
						if (size < 8 || size > Math.min(dataFile.length(), Integer.MAX_VALUE)) {
							Trace.d(TAG, "mgk==> Invalid " + tag + " size: " + size);
							break;
						}
						int cc;
						int data_cnt = 8;
						byte[] buffer = new byte[8192];
						acgyData = ByteBuffer.allocate((int)size);
						acgyData.put(bSize);
						acgyData.put(bTag);
						
						while (data_cnt < size) {
							// read no further than the end of the acgy box
							cc = fis.read(buffer, 0, (int) Math.min(buffer.length, size - data_cnt));
							if(cc <0) break;
							acgyData.put(buffer, 0, cc);
							data_cnt += cc;
						}
						Trace.d(TAG, "mgk==> acgyData Size: " + acgyData.array().length);
					}
				} else {
					Trace.d(TAG, "mgk==> Tag name: " + tag + "  with size: " + size + "  LEVEL: " + level);
					// Box sizes count their header, so a 24-byte box with an 8-byte header skips
					// 16 bytes and lands on its next sibling.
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
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
