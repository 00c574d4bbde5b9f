package com.samsung.android.samsunggear360manager.util;

import com.googlecode.mp4parser.AbstractFullBox;

import java.nio.ByteBuffer;

/**
 * Full box "smta" in the user data of a video the app writes: version and flags, no other body.
 */
public class SmtaBox extends AbstractFullBox {

    public static final String TYPE = "smta";

    public SmtaBox() {
        super(TYPE);
    }

    @Override
    protected long getContentSize() {
        return 4;
    }

    @Override
    protected void getContent(ByteBuffer byteBuffer) {
        writeVersionAndFlags(byteBuffer);
    }

    @Override
    protected void _parseDetails(ByteBuffer content) {
        parseVersionAndFlags(content);
    }
}
