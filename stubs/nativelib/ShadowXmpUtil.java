// Stand-in for the native library xmp_util_jni (a Robolectric shadow of XmpUtil's natives): reads and
// writes the XMP packet of a JPEG file, and turns an MP4's metadata boxes into free space, in Java.
package nativelib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(className = "com.samsung.android.samsunggear360manager.util.XmpUtil")
public class ShadowXmpUtil {
    private static final String XMP_HEADER = "http://ns.adobe.com/xap/1.0/\0";
    private static final String GPANO = "http://ns.google.com/photos/1.0/panorama/";
    private static final String STITCH = "urn:camera360:xmp:1.0";

    @Implementation
    protected static int make_xmp(String filename, String camera_model, String fw_ver) {
        return edit(filename, new String[][] {
                { "GPano", GPANO, "UsePanoramaViewer", "True" },
                { "GPano", GPANO, "ProjectionType", "equirectangular" },
                { "GPano", GPANO, "StitchingSoftware", fw_ver },
                { "tiff", "http://ns.adobe.com/tiff/1.0/", "Model", camera_model } }) ? 0 : -1;
    }

    @Implementation
    protected static int update_stitch_state(String filename, int state) {
        return edit(filename, new String[][] { { "Stitch", STITCH, "StitchState", String.valueOf(state) } }) ? 0 : -1;
    }

    /** The stored stitch state, or -1 when the file has no XMP or no state in it. */
    @Implementation
    protected static int read_stitch_state(String filename) {
        String value = property(readXmp(filename), "Stitch", "StitchState");
        try {
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Implementation
    protected static boolean update_default_orientation(String filename, int orientation) {
        return edit(filename, new String[][] { { "GPano", GPANO, "InitialViewHeadingDegrees", String.valueOf(orientation) } });
    }

    /** True when the file holds a default view direction; XmpUtil.default_orientation then gets it. */
    @Implementation
    protected static boolean read_default_orientation(String filename) {
        String value = property(readXmp(filename), "GPano", "InitialViewHeadingDegrees");
        if (value == null) {
            return false;
        }
        try {
            setStatic("default_orientation", Integer.parseInt(value.trim()));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Renames the MP4's 'meta' boxes (top level, in moov and in moov/udta) to 'free'; 0 on success. */
    @Implementation
    protected static int meta_to_free(String filename) {
        try (RandomAccessFile raf = new RandomAccessFile(filename, "rw")) {
            freeMeta(raf, 0, raf.length(), 0);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    private static void freeMeta(RandomAccessFile raf, long start, long end, int depth) throws IOException {
        long pos = start;
        byte[] type = new byte[4];
        while (pos + 8 <= end) {
            raf.seek(pos);
            long size = raf.readInt() & 0xffffffffL;
            raf.readFully(type);
            int header = 8;
            if (size == 1) {
                size = raf.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header || pos + size > end) {
                return;
            }
            String name = new String(type, StandardCharsets.US_ASCII);
            if (name.equals("meta")) {
                raf.seek(pos + 4);
                raf.write("free".getBytes(StandardCharsets.US_ASCII));
            } else if (depth < 2 && (name.equals("moov") || name.equals("udta"))) {
                freeMeta(raf, pos + header, pos + size, depth + 1);
            }
            pos += size;
        }
    }

    private static void setStatic(String field, Object value) {
        try {
            Class<?> xmpUtil = Class.forName("com.samsung.android.samsunggear360manager.util.XmpUtil", false,
                    ShadowXmpUtil.class.getClassLoader());
            xmpUtil.getField(field).set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A property as an attribute or element of the packet, or null. */
    private static String property(String xmp, String prefix, String name) {
        if (xmp == null) {
            return null;
        }
        Matcher m = Pattern.compile("\\b" + prefix + ":" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(xmp);
        if (m.find()) {
            return m.group(1);
        }
        m = Pattern.compile("<" + prefix + ":" + name + ">([^<]*)</" + prefix + ":" + name + ">").matcher(xmp);
        return m.find() ? m.group(1) : null;
    }

    /** Offsets of the JPEG's XMP segment {start of marker, end}, or null; -1 when not a JPEG. */
    private static int[] findXmp(byte[] jpeg) {
        if (jpeg.length < 4 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) {
            return new int[] { -1, -1 };
        }
        int pos = 2;
        while (pos + 4 <= jpeg.length && (jpeg[pos] & 0xff) == 0xff) {
            int marker = jpeg[pos + 1] & 0xff;
            if (marker == 0xda || marker == 0xd9) {
                break;
            }
            int length = ((jpeg[pos + 2] & 0xff) << 8) | (jpeg[pos + 3] & 0xff);
            if (marker == 0xe1 && length > XMP_HEADER.length() + 2
                    && new String(jpeg, pos + 4, XMP_HEADER.length(), StandardCharsets.ISO_8859_1).equals(XMP_HEADER)) {
                return new int[] { pos, pos + 2 + length };
            }
            pos += 2 + length;
        }
        return null;
    }

    private static String readXmp(String filename) {
        try {
            byte[] jpeg = Files.readAllBytes(Paths.get(filename));
            int[] at = findXmp(jpeg);
            if (at == null || at[0] < 0) {
                return null;
            }
            int body = at[0] + 4 + XMP_HEADER.length();
            return new String(jpeg, body, at[1] - body, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Sets each {prefix, namespace, name, value} in the JPEG's XMP packet, making one if needed. */
    private static boolean edit(String filename, String[][] properties) {
        try {
            byte[] jpeg = Files.readAllBytes(Paths.get(filename));
            int[] at = findXmp(jpeg);
            if (at != null && at[0] < 0) {
                return false;
            }
            String xmp;
            if (at == null) {
                xmp = "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
                        + "<rdf:Description rdf:about=\"\"/></rdf:RDF></x:xmpmeta>";
                at = new int[] { 2, 2 };
            } else {
                int body = at[0] + 4 + XMP_HEADER.length();
                xmp = new String(jpeg, body, at[1] - body, StandardCharsets.UTF_8);
            }
            for (String[] p : properties) {
                xmp = setProperty(xmp, p[0], p[1], p[2], p[3] == null ? "" : p[3]);
            }
            byte[] packet = (XMP_HEADER + xmp).getBytes(StandardCharsets.UTF_8);
            if (packet.length + 2 > 0xffff) {
                return false;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(jpeg, 0, at[0]);
            out.write(0xff);
            out.write(0xe1);
            out.write((packet.length + 2) >> 8);
            out.write((packet.length + 2) & 0xff);
            out.write(packet);
            out.write(jpeg, at[1], jpeg.length - at[1]);
            Files.write(Paths.get(filename), out.toByteArray());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String setProperty(String xmp, String prefix, String ns, String name, String value) {
        String escaped = value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
        Matcher m = Pattern.compile("\\b" + prefix + ":" + name + "\\s*=\\s*\"[^\"]*\"").matcher(xmp);
        if (m.find()) {
            return xmp.substring(0, m.start()) + prefix + ":" + name + "=\"" + escaped + "\""
                    + xmp.substring(m.end());
        }
        m = Pattern.compile("<rdf:Description\\b").matcher(xmp);
        if (!m.find()) {
            return xmp;
        }
        String attributes = " " + prefix + ":" + name + "=\"" + escaped + "\"";
        if (!xmp.contains("xmlns:" + prefix + "=")) {
            attributes = " xmlns:" + prefix + "=\"" + ns + "\"" + attributes;
        }
        return xmp.substring(0, m.end()) + attributes + xmp.substring(m.end());
    }
}
