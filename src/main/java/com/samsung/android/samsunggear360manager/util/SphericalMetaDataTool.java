package com.samsung.android.samsunggear360manager.util;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.ChunkOffsetBox;
import com.coremedia.iso.boxes.MediaHeaderBox;
import com.coremedia.iso.boxes.MovieBox;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.coremedia.iso.boxes.UnknownBox;
import com.coremedia.iso.boxes.UserBox;
import com.coremedia.iso.boxes.UserDataBox;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.util.Path;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Reads and rewrites 360-video metadata in an MP4 by rebuilding the moov box in memory and writing
 * it back over the old one. When moov changes size, the bytes after it are shifted to make room.
 */
public class SphericalMetaDataTool {

    public static final String M360_TAG = "m360";

    /**
     * Returns the value of the first "m360" entry under moov/udta, or -1 if there is none. An
     * "m360" box that did not parse as an UnknownBox also gives -1. A file without moov or udta
     * fails on get(0).
     */
    public static int getM360value(String videoFilePath) throws IOException {

        File videoFile = new File(videoFilePath);
        if (!videoFile.exists()) {
            throw new FileNotFoundException("File " + videoFilePath + " not exists");
        }
        if (!videoFile.canRead()) {
            throw new IllegalStateException("No read permissions to file " + videoFilePath);
        }

        int m360Value = -1;

        FileDataSourceImpl dataSource = new FileDataSourceImpl(videoFilePath);
        try {
        IsoFile isoFile = new IsoFile(dataSource);

        //Get the moov box
        MovieBox moov = isoFile.getBoxes(MovieBox.class).get(0);

        //  Get udta box
        UserDataBox udta = moov.getBoxes(UserDataBox.class).get(0);

        List<Box> udtaBoxes = udta.getBoxes();

        //  Look for the m360 entry in the user data
        for (Box box : udtaBoxes) {
            if (box.getType().equals(M360_TAG)) {
                // Only an UnknownBox exposes the raw payload that M360Box parses.
                if (box instanceof UnknownBox) {
                    Trace.d(Trace.Tag.ML, "Unknow Type box." + box.getType());
                    UnknownBox unBox = (UnknownBox) box;
                    ByteBuffer buffer = unBox.getData();
                    M360Box m360;
                    m360 = new M360Box(buffer);
                    m360Value = m360.getValue();
                    Trace.d(Trace.Tag.ML, "Box value: " + m360Value);
                    break;
                }
            }
        }
        isoFile.close();
        } finally {
            dataSource.close();
        }
        return m360Value;
    }

    /**
     * A creationTime of -1 skips the header time updates and the whole m360/smta/xyz block. Only
     * the per-track XMP is then rewritten. Failures are logged here. I/O failures are then passed
     * to the caller, other failures are not.
     */
    public static void writeUserMetadata(String videoFilePath, boolean bSpherical, boolean bStitched, String stitchingSoftware, String projectionType, String xyzValue, int mHeadValue, long creationTime) throws IOException {

        Trace.d(Trace.Tag.ML, "writeUserMetadata, videoFilePath: " + videoFilePath + "  bSpherical: " + bSpherical + "  bStitched: " + bStitched + "  stitchingSoftware: " + stitchingSoftware + "  projectionType: " + projectionType);

        IsoFile isoFile = null;
        FileChannel fc = null;
        try {
            File videoFile = new File(videoFilePath);
            if (!videoFile.exists()) {
                throw new FileNotFoundException("File " + videoFilePath + " not exists");
            }
            if (!videoFile.canWrite()) {
                throw new IllegalStateException("No write permissions to file " + videoFilePath);
            }

            isoFile = new IsoFile(new FileDataSourceImpl(videoFilePath));

            //Get the moov box
            MovieBox moov = isoFile.getBoxes(MovieBox.class).get(0);

            // Size before any change, to see how much the moov box grows
            long sizeBefore = moov.getSize();

            /**
             * Updates the creation time in the movie, track and media headers,
             * unless creationTime is -1.
             */
            if (creationTime != -1) {

                for (MovieHeaderBox mvhd : moov.getBoxes(MovieHeaderBox.class)) {
                    mvhd.setCreationTime(new Date(creationTime));
                }

                for (MediaHeaderBox mdhd : moov.getBoxes(MediaHeaderBox.class)) {
                    mdhd.setCreationTime(new Date(creationTime));
                }

                for (TrackHeaderBox tkhd : moov.getBoxes(TrackHeaderBox.class)) {
                    tkhd.setCreationTime(new Date(creationTime));
                }
            }

            List<TrackBox> trackBoxes = moov.getBoxes(TrackBox.class);
            UserBox ubox = null;
            String handlerType;

            Trace.d(Trace.Tag.ML,"TrackBox number: " + trackBoxes.size());

            // Only tracks with handler "vide" get the XMP. Audio and other tracks are left
            // unchanged.
            for (TrackBox tkBox : trackBoxes) {

                // Check handler type to search for UUID box only if video type
                handlerType = tkBox.getMediaBox().getHandlerBox().getHandlerType();

                Trace.d(Trace.Tag.ML,"Media Handler Type: " + handlerType);

                if (handlerType.equals("vide")) {

                    // Reset per track so one video track never reuses another track's box.
                    ubox = null;
                    // The 16-byte user type of the spherical box. It is used to find an existing
                    // box or to add a new one.
                    byte[] userType = new byte[]{(byte) 0xFF, (byte) 0xCC, (byte) 0x82, (byte) 0x63, (byte) 0xF8, (byte) 0x55, (byte) 0x4A, (byte) 0x93, (byte) 0x88, (byte) 0x14, (byte) 0x58, (byte) 0x7A, (byte) 0x02, (byte) 0x52, (byte) 0x1F, (byte) 0xDD};
                    //Find the UserBox for Spherical Video
                    if (!tkBox.getBoxes(UserBox.class).isEmpty()) {
                        // Only a UserBox with the spherical user type is overwritten.
                        for (UserBox candidate : tkBox.getBoxes(UserBox.class)) {
                            if (Arrays.equals(candidate.getUserType(), userType)) {
                                ubox = candidate;
                                break;
                            }
                        }
                    }

                    // create/change the XMP box
                    StringBuffer sb = new StringBuffer();
                    sb.append("<?xml version=\"1.0\"?>");
                    sb.append("<rdf:SphericalVideo\n" +
                            "xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n" +
                            "xmlns:GSpherical=\"http://ns.google.com/videos/1.0/spherical/\">");

                    sb.append("<GSpherical:Spherical>" + String.valueOf(bSpherical) + "</GSpherical:Spherical>");
                    sb.append("<GSpherical:Stitched>" + String.valueOf(bStitched) + "</GSpherical:Stitched>");
                    sb.append("<GSpherical:ProjectionType>" + projectionType + "</GSpherical:ProjectionType>");
                    sb.append("<GSpherical:StitchingSoftware>" + stitchingSoftware + "</GSpherical:StitchingSoftware>");

                    // Initial view heading: only 0 and 180 degrees are written
                    if (mHeadValue != -1) {
                        if (mHeadValue == 0) {
                            sb.append("<GSpherical:InitialViewHeadingDegrees>000</GSpherical:InitialViewHeadingDegrees>");
                        } else if (mHeadValue == 180) {
                            sb.append("<GSpherical:InitialViewHeadingDegrees>180</GSpherical:InitialViewHeadingDegrees>");
                        }
                    }
                    sb.append("</rdf:SphericalVideo>");


                    if (ubox == null) {
                        Trace.d(Trace.Tag.ML, "No uuid.... add one... ");
                        ubox = new UserBox(userType);
                        ubox.setData(sb.toString().getBytes());
                        tkBox.addBox(ubox);
                    } else {
                        Trace.d(Trace.Tag.ML, "Has uuid.... Change this one... ");
                        ubox.setData(sb.toString().getBytes());
                    }
                }

            }

            if (creationTime != -1){
                Trace.d(Trace.Tag.ML, "writem360Metadata, making m360 box.");
                ArrayList<Box> newBoxes = new ArrayList<>();

                M360Box m360 = new M360Box();
                m360.setValue(0x2);
                newBoxes.add(m360);

                Trace.d(Trace.Tag.ML, "writem360Metadata, making smta box.");
                SmtaBox smta = new SmtaBox();
                newBoxes.add(smta);

                if (xyzValue != null) {
                    if (xyzValue.isEmpty()) {
                        Trace.d(Trace.Tag.ML, "writem360Metadata, empty xyz box.");
                    } else {
                        Trace.d(Trace.Tag.ML, "writem360Metadata, making xyz box.");
                        XyzBox xyz = new XyzBox();
                        xyz.setXYZValue(xyzValue);
                        newBoxes.add(xyz);
                    }
                } else {
                    Trace.d(Trace.Tag.ML, "writem360Metadata, null xyz box.");
                }

                List<UserDataBox> udtaBoxes = moov.getBoxes(UserDataBox.class);
                UserDataBox udta = udtaBoxes.isEmpty() ? null : udtaBoxes.get(0);

                if (udta == null) {
                    // User data does not exist. so add new box.
                    Trace.d(Trace.Tag.ML, "No udta ..... Insert one... ");
                    UserDataBox udta1 = new UserDataBox();
                    udta1.setBoxes(newBoxes);
                    moov.addBox(udta1);
                } else {
                    // setBoxes replaces every existing child of udta, so other user data entries
                    // are dropped.
                    udta.setBoxes(newBoxes);
                }
            }

            // Evaluated after all edits but before serializing. The chunk offsets live inside
            // moov, so they must be corrected before moov is written out.
            boolean correctOffset = needsOffsetCorrection(isoFile);
            System.out.println("Should correct offset: " + correctOffset);

            long offset = moov.getOffset();
            //Check the Size difference befor and after
            long newsize = moov.getSize();

            // For example, a moov that grows from 1000 to 1100 bytes gives diff 100. With moov
            // before mdat, a chunk at 5000 moves to 5100.
            long diff = newsize - sizeBefore;

            //If difference exists, correct track chunks offsets
            if (correctOffset && diff != 0) {
                correctChunkOffsets(moov, diff);
            }
            // Write moov box to a byte buffer
            BetterByteArrayOutputStream baos = new BetterByteArrayOutputStream();
            // Serialized into memory before the file is closed and reopened for writing. The
            // IsoFile reads from the same file that is about to be shifted.
            moov.getBox(Channels.newChannel(baos));

            // Close file
            isoFile.close();

            //Create new File Channel

            //Check moov size difference
            if (diff != 0) {
                // move data between oldMoovSize and mooSize depending on diff
                fc = (splitFileAndInsert(videoFile, offset, newsize - sizeBefore));
            } else {
                // Same size: the new moov fits exactly over the old one, so nothing after it
                // moves.
                fc = new RandomAccessFile(videoFile, "rw").getChannel();
            }

            //override old moov box
            fc.position(offset);
            //write new buffer
            fc.write(ByteBuffer.wrap(baos.getBuffer(), 0, baos.size()));

            // close
            fc.close();

        } catch (Exception e) {
            // getMessage may be null here. The stack trace below carries the detail.
            Trace.d(Trace.Tag.ML, "writeUserMetadata Exception : " + e.getMessage());
            e.printStackTrace();
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        } finally {
            if (isoFile != null) {
                isoFile.close();
            }
            if (fc != null) {
                fc.close();
            }
        }
    }


    /**
     * Like writeUserMetadata, but the creation time is always applied and the m360 value comes
     * from the caller. There is no XMP step. Errors are logged. I/O errors are then thrown, others
     * are not.
     */
    public static void writem360Metadata(String videoFilePath, int m360value, String xyzValue, long creationTime) throws IOException {

        IsoFile isoFile = null;
        FileChannel fc = null;
        try {
            Trace.d(Trace.Tag.ML, "writem360Metadata, videoFilePath: " + videoFilePath + "  m360value: " + m360value);

            File videoFile = new File(videoFilePath);
            if (!videoFile.exists()) {
                throw new FileNotFoundException("File " + videoFilePath + " not exists");
            }
            if (!videoFile.canWrite()) {
                throw new IllegalStateException("No write permissions to file " + videoFilePath);
            }

            isoFile = new IsoFile(new FileDataSourceImpl(videoFilePath));

            //Get the moov box
            MovieBox moov = isoFile.getBoxes(MovieBox.class).get(0);

            // Size before any change, to see how much the moov box grows
            long sizeBefore = moov.getSize();

            for (MovieHeaderBox mvhd : moov.getBoxes(MovieHeaderBox.class)) {
                mvhd.setCreationTime(new Date(creationTime));
            }

            for (MediaHeaderBox mdhd : moov.getBoxes(MediaHeaderBox.class)) {
                mdhd.setCreationTime(new Date(creationTime));
            }

            for (TrackHeaderBox tkhd : moov.getBoxes(TrackHeaderBox.class)) {
                tkhd.setCreationTime(new Date(creationTime));
            }

            Trace.d(Trace.Tag.ML, "writem360Metadata, making m360 box.");
            ArrayList<Box> newBoxes = new ArrayList<>();

            M360Box m360 = new M360Box();
            m360.setValue(m360value);
            newBoxes.add(m360);

            Trace.d(Trace.Tag.ML, "writem360Metadata, making smta box.");
            SmtaBox smta = new SmtaBox();
            newBoxes.add(smta);

            if (xyzValue != null) {
                if (xyzValue.isEmpty()) {
                    Trace.d(Trace.Tag.ML, "writem360Metadata, empty xyz box.");
                } else {
                    Trace.d(Trace.Tag.ML, "writem360Metadata, making xyz box.");
                    XyzBox xyz = new XyzBox();
                    xyz.setXYZValue(xyzValue);
                    newBoxes.add(xyz);
                }
            } else {
                Trace.d(Trace.Tag.ML, "writem360Metadata, null xyz box.");
            }

            List<UserDataBox> udtaBoxes = moov.getBoxes(UserDataBox.class);
            UserDataBox udta = udtaBoxes.isEmpty() ? null : udtaBoxes.get(0);

            if (udta == null) {
                // User data does not exist. so add new box.
                Trace.d(Trace.Tag.ML, "No udta ..... Insert one... ");
                UserDataBox udta1 = new UserDataBox();
                udta1.setBoxes(newBoxes);
                moov.addBox(udta1);
            } else {
                // Replaces all existing udta children with m360, smta and the optional xyz box.
                udta.setBoxes(newBoxes);
            }

            boolean correctOffset = needsOffsetCorrection(isoFile);
            System.out.println("Should correct offset: " + correctOffset);

            long offset = moov.getOffset();
            //Check the Size difference befor and after
            long newsize = moov.getSize();

            long diff = newsize - sizeBefore;

            //If difference exists, correct track chunks offsets
            if (correctOffset && diff != 0) {
                // Only moov growth shifts mdat, and only when mdat comes after moov in a file
                // without fragments.
                correctChunkOffsets(moov, diff);
            }
            // Write moov box to a byte buffer
            BetterByteArrayOutputStream baos = new BetterByteArrayOutputStream();
            moov.getBox(Channels.newChannel(baos));

            // Close file
            isoFile.close();

            //Create new File Channel

            //Check moov size difference
            if (diff != 0) {
                // move data between oldMoovSize and mooSize depending on diff
                fc = (splitFileAndInsert(videoFile, offset, newsize - sizeBefore));
            } else {
                fc = new RandomAccessFile(videoFile, "rw").getChannel();
            }

            //override old moov box
            fc.position(offset);
            //write new buffer
            fc.write(ByteBuffer.wrap(baos.getBuffer(), 0, baos.size()));

            // close
            fc.close();

        } catch (Exception e) {
            Trace.d(Trace.Tag.ML, "Exception in writem360Metadata. Debug carefully.");
            e.printStackTrace();
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        } finally {
            if (isoFile != null) {
                isoFile.close();
            }
            if (fc != null) {
                fc.close();
            }
        }
    }

    /**
     * Exposes the internal array so the moov bytes are written without a copy. Only the first
     * size() bytes are valid.
     */
    private static class BetterByteArrayOutputStream extends ByteArrayOutputStream {
        byte[] getBuffer() {
            return buf;
        }
    }

    /**
     * Adds the correction to every chunk offset of each track. The second path is tried only when
     * no track yields the first one.
     */
    private static void correctChunkOffsets(MovieBox movieBox, long correction) {
        List<ChunkOffsetBox> chunkOffsetBoxes = Path.getPaths((Box) movieBox, "trak/mdia[0]/minf[0]/stbl[0]/stco[0]");
        if (chunkOffsetBoxes.size() == 0) {
            chunkOffsetBoxes = Path.getPaths((Box) movieBox, "trak/mdia[0]/minf[0]/stbl[0]/co64[0]");
        }
        for (ChunkOffsetBox chunkOffsetBox : chunkOffsetBoxes) {
            long[] cOffsets = chunkOffsetBox.getChunkOffsets();
            for (int i = 0; i < cOffsets.length; i++) {
                cOffsets[i] += correction;
            }
        }
    }

    /**
     * Moves every byte from pos to the end of the file forward by length bytes, through a temp
     * file. The range [pos, pos+length) keeps its old bytes until the caller overwrites it. For
     * example, with a 10000-byte file, pos 2000 and length 100, bytes 2000..9999 end up at
     * 2100..10099. A negative length moves the bytes from pos - length back to pos and shortens
     * the file. The returned channel is open and must be closed by the caller.
     */
    public static FileChannel splitFileAndInsert(File f, long pos, long length) throws IOException {

        // Create new file channel to read split pieces
        FileChannel read = new RandomAccessFile(f, "r").getChannel();
        File tmp = null;
        FileChannel tmpWrite = null;
        FileChannel write = null;
        boolean done = false;
        try {
            // Create temporary file
            tmp = File.createTempFile("ChangeMetaData", "splitFileAndInsert");

            // Create new file channel to write temporary file
            tmpWrite = new RandomAccessFile(tmp, "rw").getChannel();

            // Read data from original file over position
            read.position(pos + Math.max(0, -length));
            // The whole tail is copied out before anything is written back. Writing in place would
            // overwrite tail bytes not yet read.
            tmpWrite.transferFrom(read, 0, read.size() - read.position());
            // Close read file
            read.close();

            // Create file channel
            write = new RandomAccessFile(f, "rw").getChannel();
            // Move to end of position plus length
            write.position(pos + Math.max(0, length));

            tmpWrite.position(0);
            long written = 0;
            // transferTo may move fewer bytes than asked, so it is repeated until the whole temp file
            // is copied.
            while (true) {
                written += tmpWrite.transferTo(written, tmpWrite.size() - written, write);
                System.out.println(written);
                if (written == tmpWrite.size()) {
                    break;
                }
            }
            // Drop bytes left past the moved tail when the file shrinks.
            write.truncate(pos + Math.max(0, length) + written);
            done = true;
        } finally {
            read.close();
            if (tmpWrite != null) {
                tmpWrite.close();
            }
            if (tmp != null) {
                tmp.delete();
            }
            if (!done && write != null) {
                write.close();
            }
        }
        return write;
    }

    /**
     * True only when moov has no mvex and moov starts before the first mdat. If mdat comes first,
     * a change in moov size does not move it. A file without moov or mdat fails on getOffset.
     */
    private static boolean needsOffsetCorrection(IsoFile isoFile) {
        return (Path.getPath(isoFile, "/moov[0]/mvex[0]") == null) && (Path.getPath(isoFile, "/moov[0]").getOffset() < Path.getPath(isoFile, "/mdat[0]").getOffset());
    }

}
