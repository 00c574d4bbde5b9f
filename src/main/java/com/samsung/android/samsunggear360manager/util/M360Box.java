/*
 * Models an ISO base media file box of type "m360" for the mp4parser library. It carries a
 * one-byte version, three-byte flags and one unsigned 32-bit value. It can be filled from a raw
 * payload through the ByteBuffer constructor or through the library's _parseDetails hook, and
 * getContent writes the same eight-byte layout back out.
 */
package com.samsung.android.samsunggear360manager.util;

import com.coremedia.iso.IsoTypeReader;
import com.coremedia.iso.IsoTypeWriter;
import com.googlecode.mp4parser.AbstractFullBox;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class M360Box extends AbstractFullBox {

    public static final String TYPE = "m360";
    private int version = 0;
    private int flags = 0;
    private int value = 0;

    public M360Box() {
        super(TYPE);
    }

    public M360Box(ByteBuffer data) {
        super(TYPE);
        ((Buffer) data).rewind();
        try {
            int version = IsoTypeReader.readUInt8(data);
            int flags = IsoTypeReader.readUInt24(data);
            long value = IsoTypeReader.readUInt32(data);

            this.version = version;
            this.flags = flags;
            // The unsigned 32-bit value is narrowed to int, so values above 2147483647 are stored
            // as negative numbers.
            this.value = (int) value;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int getVersion() {
        return this.version;
    }

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public int getFlags() {
        return this.flags;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    protected long getContentSize() {
        // 1 byte of version plus 3 bytes of flags plus 4 bytes of value gives 8, matching what
        // getContent writes.
        return 8;
    }

    @Override
    protected void getContent(ByteBuffer byteBuffer) {
        setVersion(version);
        setFlags(flags);
        writeVersionAndFlags(byteBuffer);
        IsoTypeWriter.writeUInt32(byteBuffer, value);
    }

    @Override
    protected void _parseDetails(ByteBuffer content) {
        parseVersionAndFlags(content);
        value = (int) IsoTypeReader.readUInt32(content);
    }

    @Override
    public String toString() {
        return "m360Box[]";
    }
}
