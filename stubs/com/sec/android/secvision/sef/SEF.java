// Stand-in for the vendor's extended file format library: keeps named data items (key, type, bytes)
// in the file itself, in a trailer at its end laid out as an MP4 'free' box, so that JPEG and MP4
// readers skip it. The vendor's own byte layout is not known here; this one is the stand-in's.
package com.sec.android.secvision.sef;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SEF {
    private static final int SKIP_IF_EXISTS = 0;
    private static final int SKIP_IF_EXISTS_MP4 = 256;

    private static final class Item {
        final int type;
        final byte[] data;

        Item(int type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** Items of the file's trailer by key, in the order written; empty when it has none. */
    private static Map<String, Item> read(File file) throws IOException {
        Map<String, Item> items = new LinkedHashMap<>();
        long size = trailerSize(file);
        if (size == 0) {
            return items;
        }
        byte[] box = new byte[(int) size];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(raf.length() - size);
            raf.readFully(box);
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(box, 12, box.length - 24));
        while (in.available() > 0) {
            byte[] key = new byte[in.readUnsignedShort()];
            in.readFully(key);
            int type = in.readInt();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            items.put(new String(key, StandardCharsets.UTF_8), new Item(type, data));
        }
        return items;
    }

    /** Length of the trailer at the end of the file, 0 when there is none. */
    private static long trailerSize(File file) throws IOException {
        if (!file.isFile()) {
            throw new IOException("no such file: " + file);
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long length = raf.length();
            if (length < 24) {
                return 0;
            }
            byte[] tag = new byte[4];
            raf.seek(length - 8);
            long size = raf.readInt() & 0xffffffffL;
            raf.readFully(tag);
            if (!"SEFT".equals(new String(tag, StandardCharsets.US_ASCII)) || size < 24 || size > length) {
                return 0;
            }
            byte[] head = new byte[8];
            raf.seek(length - size + 4);
            raf.readFully(head);
            return "freeSEF1".equals(new String(head, StandardCharsets.US_ASCII)) ? size : 0;
        }
    }

    /** Replaces the file's trailer by one holding the given items (none: the trailer goes). */
    private static void write(File file, Map<String, Item> items) throws IOException {
        long old = trailerSize(file);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        for (Map.Entry<String, Item> e : items.entrySet()) {
            byte[] key = e.getKey().getBytes(StandardCharsets.UTF_8);
            out.writeShort(key.length);
            out.write(key);
            out.writeInt(e.getValue().type);
            out.writeInt(e.getValue().data.length);
            out.write(e.getValue().data);
        }
        int size = body.size() + 24;
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(raf.length() - old);
            if (items.isEmpty()) {
                return;
            }
            raf.seek(raf.length());
            raf.writeInt(size);
            raf.write("freeSEF1".getBytes(StandardCharsets.US_ASCII));
            raf.write(body.toByteArray());
            raf.writeInt(items.size());
            raf.writeInt(size);
            raf.write("SEFT".getBytes(StandardCharsets.US_ASCII));
        }
    }

    /** Returns 0 when written, -1 when the key is there and the options say to skip it. */
    public static int addSEFData(File sefFile, String keyName, byte[] data, int dataType, int options) throws IOException {
        Map<String, Item> items = read(sefFile);
        if (items.containsKey(keyName) && (options == SKIP_IF_EXISTS || options == SKIP_IF_EXISTS_MP4)) {
            return -1;
        }
        items.put(keyName, new Item(dataType, data));
        write(sefFile, items);
        return 0;
    }

    public static int addSEFData(File sefFile, String keyName, File dataFile, int dataType, int options) throws IOException {
        return addSEFData(sefFile, keyName, Files.readAllBytes(dataFile.toPath()), dataType, options);
    }

    /** Copies every item of the source into the destination; returns how many. */
    public static int copyAllSEFData(File sourceFile, File destFile) throws IOException {
        Map<String, Item> items = read(destFile);
        Map<String, Item> source = read(sourceFile);
        items.putAll(source);
        write(destFile, items);
        return source.size();
    }

    public static boolean deleteAllSEFData(File sefFile) throws IOException {
        write(sefFile, new LinkedHashMap<String, Item>());
        return true;
    }

    /** The item's bytes, or null when the file has no item of that key. */
    public static byte[] getSEFData(File sefFile, String keyName) throws IOException {
        Item item = read(sefFile).get(keyName);
        return item == null ? null : item.data;
    }

    public static int getSEFDataCount(File sefFile) throws IOException {
        return read(sefFile).size();
    }

    /** The item's type, or -1 when the file has no item of that key. */
    public static int getSEFDataType(File sefFile, String keyName) throws IOException {
        Item item = read(sefFile).get(keyName);
        return item == null ? -1 : item.type;
    }

    public static int[] listSEFDataTypes(File sefFile) throws IOException {
        List<Item> items = new ArrayList<>(read(sefFile).values());
        int[] types = new int[items.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = items.get(i).type;
        }
        return types;
    }

    public static String[] listKeyNames(File sefFile) throws IOException {
        return read(sefFile).keySet().toArray(new String[0]);
    }

    public static String[] listKeyNames(File sefFile, int dataType) throws IOException {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, Item> e : read(sefFile).entrySet()) {
            if (e.getValue().type == dataType) {
                keys.add(e.getKey());
            }
        }
        return keys.toArray(new String[0]);
    }

    public static boolean hasSEFData(File sefFile, int dataType) throws IOException {
        return listKeyNames(sefFile, dataType).length > 0;
    }

    public static boolean hasSEFData(File sefFile, String keyName) throws IOException {
        return read(sefFile).containsKey(keyName);
    }

    public static boolean isSEFFile(File file) throws IOException {
        return trailerSize(file) > 0;
    }
}
