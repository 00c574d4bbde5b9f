// Stand-in for the accessory framework's pooled message buffer: a byte array with an offset and a payload length.
package com.samsung.accessory.utils.buffer;

public class SABuffer {
    private byte[] mBuffer;
    private int mOffset;
    private int mPayloadLength;

    public SABuffer(byte[] buffer, int offset, int payloadLength) {
        mBuffer = buffer;
        mOffset = offset;
        mPayloadLength = payloadLength;
    }

    public byte[] getBuffer() {
        return mBuffer;
    }

    public int getOffset() {
        return mOffset;
    }

    public int getPayloadLength() {
        return mPayloadLength;
    }

    public void recycle() {
        mBuffer = null;
        mOffset = 0;
        mPayloadLength = 0;
    }
}
