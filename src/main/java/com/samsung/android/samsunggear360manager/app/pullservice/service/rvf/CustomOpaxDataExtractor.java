/*
 * Pulls a table of calibration ints out of an MP4 served over HTTP by walking the box tree moov,
 * then udta, then opax, reading one box header at a time from a raw socket. setDataSource sends a
 * hand-built GET request, skips the response header with readHeader, and descends into any box
 * whose name is next in path. Any other box is passed over by closing the connection and
 * reconnecting with a Range request that starts right after it, and the running offset whereto
 * ties those requests together. When opax is reached, its little-endian ints are returned and the
 * socket and both streams are closed; release does the same closing so the object can be reused.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class CustomOpaxDataExtractor {

    private static final Trace.Tag TAG = Trace.Tag.GL;
    private static final String MOOV = "moov";
    private static final String UDTA = "udta";
    private static final String OPAX = "opax";

    /**
     * Box names in nesting order; path[level + 1] is the name the walk expects next, so level -1
     * means nothing has matched yet and 2 means opax was found.
     */
    private String[] path = { MOOV, UDTA, OPAX };
    private String tag = "";
    private long size;
    private ByteBuffer buffer;
    private ByteBuffer acgyData;
    private int[] calData;

    private BufferedOutputStream bos = null;

    private BufferedInputStream fis;
    private Socket sock = null;
    /**
     * Used both as the requested socket receive buffer and as the BufferedInputStream size.
     */
    private static final int BUFFER_SIZE = 3 * 1024 * 256; // 768 kb

    /**
     * Reads the first four bytes as a big-endian signed int; used for the opax version field.
     */
    private int parseintfrombyte(byte[] arr) {
        return ByteBuffer.wrap(arr).order(ByteOrder.BIG_ENDIAN).getInt();
    }

    /**
     * Little-endian counterpart, used for each calibration value.
     */
    private int parseintfrombytelittleendina(byte[] arr) {
        return ByteBuffer.wrap(arr).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /**
     * Builds an unsigned big-endian value from up to 8 bytes by shifting each byte in. Example:
     * bytes 00 00 01 0C give 268; a 4-byte size can never come out negative, but an 8-byte one
     * with its top bit set can.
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

    /**
     * Consumes the HTTP response header byte by byte so the next read lands on the body. temp
     * collects a run of consecutive CR and LF characters and is cleared by any other character, so
     * the loop stops at the first CR LF CR LF; it also stops at end of stream or on an
     * IOException. The returned text includes the terminator and is only logged.
     */
    private String readHeader() {
        String hd = "";
        String temp = "";
        while (true) {
            try {
                int r = fis.read();
                if (r == -1) {
                    break;
                }
                char c = (char) r;
                hd += c;
                if (c == '\r' || c == '\n') {
                    temp += c;
                    if (temp.contentEquals("\r\n\r\n")) {
                        break;
                    }
                } else {
                    temp = "";
                }
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }
        return hd;
    }

    public ByteBuffer getACGYData() {

        return acgyData;
    }

    /**
     * Returns the opax ints, or null if an exception occurs or if 50 box headers are read without
     * reaching opax.
     */
    public int[] setDataSource(String stringurl) {
        Trace.d(TAG, "mgk==> getting file : " + stringurl);
        try {
            Trace.d(TAG, "Url: " + stringurl);
            StringBuffer sb = new StringBuffer();
            URL url = new URL(stringurl);
            String host = url.getHost();
            // A URL without an explicit port falls back to the protocol default, 80 for http.
            int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
            String file = url.getFile();
            if (file.isEmpty()) {
                file = "/";
            }
            Trace.d(TAG, "Host: " + host + " port: " + port + " file: " + file);
            // Any previous connection is closed first, so the fields only ever hold the new one.
            if (sock != null) {
                release();
            }
            if (sock == null) {
                sock = new Socket(Proxy.NO_PROXY);
                Trace.d(TAG, "mgk==> Buffer size: Setting Buffer size: " + BUFFER_SIZE);
                sock.setReceiveBufferSize(BUFFER_SIZE);
            }
            SocketAddress sAdd = new InetSocketAddress(host, port);
            sock.connect(sAdd);
            Trace.d(TAG, "mgk==> Buffer size: Received Buffer Size: " + sock.getReceiveBufferSize());
            Trace.d(TAG, "mgk==> Buffer size: Send Buffer Size: " + sock.getSendBufferSize());
            Trace.d(TAG, "Connected Successfully");
            // Plain HTTP/1.1 request with no Range, so the body starts at file offset 0, which
            // matches whereto = 0.
            sb.append("GET " + file + " HTTP/1.1").append("\r\n").append("User-Agent: Android Linux").append("\r\n")
                    .append("Host: " + host + ":" + port).append("\r\n").append("Connection: Keep-Alive").append("\r\n")
                    .append("\r\n");
            bos = new BufferedOutputStream(sock.getOutputStream());
            bos.write(sb.toString().getBytes());
            bos.flush();
            System.out.println(sb.toString());
            // Drops any input stream left from an earlier call before wrapping the new socket's
            // input.
            if (fis != null) {
                Trace.d(TAG, "setDataSource, fis is not null. Make it null.");
                fis.close();
                fis = null;
            }
            fis = new BufferedInputStream(sock.getInputStream(), BUFFER_SIZE);
            Trace.d(TAG, "Got InputStream Successfully");
            String header = readHeader();
            Trace.d(TAG, header);
            // level is how deep path has matched; whereto is the absolute file offset just past
            // what has been consumed; count caps the total box headers read, across reconnects
            // too.
            int level = -1;
            long whereto = 0;
            byte[] bSize = new byte[4];
            byte[] bTag = new byte[4];
            int count = 0;
            while (level < 3 && count < 50) {
                count++;
                // A fresh DataInputStream per read works because it keeps no buffer of its own, so
                // all bytes still come from fis in order.
                new DataInputStream(fis).readFully(bSize);
                new DataInputStream(fis).readFully(bTag);
                whereto += 8;
                size = toLong(bSize, 0, 4);
                long headerLen = 8;
                // In ISO base media boxes, a 32-bit size of 1 means a 64-bit size follows the tag,
                // which makes the header 16 bytes instead of 8.
                if (size == 1) {
                    byte[] bLargeSize = new byte[8];
                    new DataInputStream(fis).readFully(bLargeSize);
                    size = toLong(bLargeSize, 0, 8);
                    whereto += 8;
                    headerLen = 16;
                }
                tag = new String(bTag);
                // For a matching box only its header has been consumed, so the next read is its
                // first child, and whereto already points there.
                if (path[level + 1].equals(tag)) {
                    Trace.d(TAG, "mgk==> Found : " + tag + " Size: " + size);
                    level++;
                    if (tag.equals(OPAX)) {
                        Trace.d(TAG, "mgk==> Found " + tag + "  reading data now.... ");
                        byte[] bVersion = new byte[4];
                        new DataInputStream(fis).readFully(bVersion);
                        int version = parseintfrombyte(bVersion);
                        Trace.d(TAG, "OPAX VERSION: " + version);
                        // The 12 bytes are the 8-byte header plus the 4-byte version. Example:
                        // size 1036 gives (1036 - 12) / 4 = 256 values.
                        int calSize = (int) ((size - 12) / 4);
                        Trace.d(TAG, "OPAX CALSIZE: " + calSize);
                        // Starts with at most 1024 slots and doubles when full, capped at calSize.
                        // Example: calSize 3000 grows from 1024 to 2048 at index 1024, then to
                        // 3000 at index 2048.
                        calData = new int[Math.min(calSize, 1024)];
                        int readCount = 0;

                        for (int i = 0; i < calSize; i++) {
                            byte[] data = new byte[4];
                            // A stream that ends early stops the loop, and readCount then holds
                            // the number of values actually read.
                            try {
                                new DataInputStream(fis).readFully(data);
                            } catch (EOFException e) {
                                break;
                            }
                            int idata = parseintfrombytelittleendina(data);
                            Trace.d(TAG, "MLPreview, Cali Data: [" + i + "] : " + idata);
                            if (i == calData.length) {
                                calData = Arrays.copyOf(calData,
                                        (int) Math.min((long) calSize, 2L * calData.length));
                            }
                            calData[i] = idata;
                            readCount = i + 1;
                        }
                        // Trims the unused tail so the array length equals the number of values
                        // read.
                        if (readCount < calData.length) {
                            calData = Arrays.copyOf(calData, readCount);
                        }

                        Trace.d(TAG, "mgk==> OPAX Cali Data Size: " + calData.length);

                        // The walk is finished, so the socket and streams are closed and nulled
                        // before returning; a later release then only meets null fields.
                        try {
                            sock.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sock = null;
                        try {
                            bos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bos = null;
                        try {
                            fis.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fis = null;
                        return calData;
                    }
                } else {
                    Trace.d(TAG, "mgk==> Tag name: " + tag + "  with size: " + size + "  LEVEL: " + level);
                    // Adding the skipped body puts whereto at the next sibling. Example: with
                    // whereto 8, a 32-byte top-level box adds 24, giving 32, so the new request
                    // asks for bytes=32-.
                    long skpSize = size - headerLen;
                    whereto += skpSize;
                    Trace.d(TAG, "mgk=> skpSize: " + skpSize + "   whereto: " + whereto);
                    // Reconnect and request the stream again, starting right after the skipped box
                    try {
                        sock.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sock = null;
                    sock = new Socket(Proxy.NO_PROXY);
                    Trace.d(TAG, "mgk==> Buffer size: Setting Buffer size: " + BUFFER_SIZE);
                    sock.setReceiveBufferSize(BUFFER_SIZE);
                    // A failed connect is only logged; the getOutputStream call below then throws,
                    // and the outer handler returns null.
                    try {
                        sock.connect(sAdd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        bos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bos = null;

                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fis = null;

                    // Same request as before plus a Range header, so the new body begins at
                    // whereto and the next header read lands on the next box.
                    StringBuilder bsb = new StringBuilder();
                    bsb.append("GET " + file + " HTTP/1.1").append("\r\n").append("User-Agent: Android Linux")
                            .append("\r\n").append("Host: " + host + ":" + port).append("\r\n")
                            .append("Range: bytes=" + whereto + "-").append("\r\n")
                            .append("Connection: Keep-Alive").append("\r\n").append("\r\n");
                    bos = new BufferedOutputStream(sock.getOutputStream());
                    bos.write(bsb.toString().getBytes());
                    bos.flush();
                    System.out.println(bsb.toString());
                    fis = new BufferedInputStream(sock.getInputStream(), BUFFER_SIZE);
                    Trace.d(TAG, "Got InputStream Successfully");
                    // Skips the new response header before box parsing resumes.
                    String bheader = readHeader();
                    Trace.d(TAG, bheader);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Closes input, output and socket in that order, each in its own try so a null field or a
     * failed close does not stop the rest, and nulls all three.
     */
    public void release() {
        try {
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        fis = null;
        try {
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bos = null;

        try {
            sock.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sock = null;
    }
}
