/*
 * Reads the creation time from the mvhd box inside moov of an MP4-style file and returns it as
 * Unix epoch milliseconds. setDataSource walks box headers, steps into a box whose tag matches the
 * next entry of path and skips any other by its size, for at most 50 headers. At mvhd it reads a
 * 4-byte version field and a 4-byte creation time, then converts the time and returns it. If mvhd
 * is never reached or reading throws, it returns 0, and the finally block closes the stream in
 * every case.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CustomCreationDateExtractor {

	private final static Trace.Tag TAG = Trace.Tag.ML;
    private static final String MOOV = "moov";
    private static final String MVHD = "mvhd";
    /**
     * Milliseconds from 1904-01-01 to 1970-01-01 UTC, negated: 2082844800 seconds times 1000, with
     * the long literal keeping the product from overflowing int.
     */
    private static final long TIME_COMPENSATE_SINCE_1904 = -2082844800 * 1000L;

    private String[] path = {MOOV, MVHD};
	private FileInputStream fis;
	private long size;
	private ByteBuffer buffer;
	private String tag = "";
	

	/**
	 * Reads the first 4 bytes as a signed big-endian int, so FF FF FF FF gives -1, where toLong
	 * would give 4294967295.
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

	public long setDataSource(String filename) {
		Trace.d(TAG, "mgk==> getting file : " + filename);
		long newTimeInmillis = 0;
		try {
			File dataFile = new File(filename);
			fis = new FileInputStream(dataFile);

			byte[] bSize = new byte[4];
			byte[] bTag = new byte[4];
			int count = 0;
			int level = -1;

			// mvhd is the last entry of path and the method returns as soon as it is reached, so
			// the loop otherwise ends only at the 50-header cap or on an exception.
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

				if(path[level+1].equals(tag)) {
					Trace.d(TAG, "mgk==> CustomCreationDateExtractor, Found : " + tag + " Size: " + size);
					level++;

					if(tag.equals(MVHD)) {
						Trace.d(TAG, "mgk==> CustomCreationDateExtractor, Found " + tag + "  reading data now.... ");
						// The first 4 bytes of the mvhd payload hold its version and flags; they
						// are only logged.
						byte[] bVersion = new byte[4];
						fis.read(bVersion);
						int version = parseintfrombyte(bVersion);
						Trace.d(TAG, "MVHD VERSION: " + version);

						byte[] bValue = new byte[4];
						fis.read(bValue);

						for(int i=0; i<bValue.length; i++) {
							Trace.d(TAG, "CustomCreationDateExtractor, bValue["+i+"] : " + bValue[i]);
						}
						
						// The creation time in seconds since 1904-01-01 UTC, read unsigned so
						// values above 2^31 stay positive.
						long creationTime = toLong(bValue, 0, 4);
						Trace.d(TAG, "MVHD creation time value: " + creationTime);

						// This block only logs the 1904 epoch as parsed by a formatter; its result
						// is not used in the conversion.
						try {
							String target 			= "1904/01/01 12:00 AM";
							DateFormat formatter 	= new SimpleDateFormat("yyyy/MM/dd hh:mm aaa");
							Date pdate;
							
							formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
							pdate = formatter.parse(target);
							
							// pdate.getTime() is -2082844800000, the same as TIME_COMPENSATE_SINCE_1904
							Trace.d(TAG, "CustomCreationDateExtractor, time value to 1904/01/01 12:00 AM ==> " + pdate.getTime());
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// Seconds become milliseconds and shift to the 1970 epoch; for example
						// 2082844900 seconds gives 100000 ms.
						newTimeInmillis = creationTime * 1000 + TIME_COMPENSATE_SINCE_1904;
						Date date = new Date(newTimeInmillis);
						Trace.d(TAG,"MVHD creation date: " + date.toGMTString());
						return newTimeInmillis;
					}
				} else {
					Trace.d(TAG, "mgk==> CustomCreationDateExtractor, Tag name: " + tag + "  with size: " + size + "  LEVEL: " + level);
					// size counts the header bytes, so this lands on the next sibling box.
					long skip = fis.skip(size - header);
					Trace.d(TAG, "mgk==> CustomCreationDateExtractor, Skipped : " + skip);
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

		return newTimeInmillis;
	}
}
