/*
 * Defines an mp4parser full box of type ©xyz whose written content is an ASCII string set through
 * setXYZValue.
 */
package com.samsung.android.samsunggear360manager.util;

import android.util.Log;

import com.googlecode.mp4parser.AbstractFullBox;

import java.nio.ByteBuffer;

import org.apache.commons.io.Charsets;

public class XyzBox extends AbstractFullBox {
    public static final String TYPE = "©xyz";

    private String xyzValue = null;

    public XyzBox() {
        super("©xyz");
    }

    public void setXYZValue(String xyzVal) {
        xyzValue = xyzVal;
    }

    @Override
    protected long getContentSize() {
      // The declared size is always 22, so a value of any other encoded length makes the written
      // content differ from it.
      return 22L;      // hardcoded content size in bytes
    }

    @Override
    protected void getContent(ByteBuffer byteBuffer) {
        // setXYZValue must be called first; a null value throws here.
        Log.d("xyz","xyzValue: "+ xyzValue + "   length: " + xyzValue.getBytes(Charsets.US_ASCII).length);
        byteBuffer.put(xyzValue.getBytes(Charsets.US_ASCII));
    }

    @Override
    protected void _parseDetails(ByteBuffer content) {
        // Only version and flags are read, so xyzValue stays null after parsing.
        parseVersionAndFlags(content);
    }


    public String toString() {
        return "xyzBox[]";
    }

}
