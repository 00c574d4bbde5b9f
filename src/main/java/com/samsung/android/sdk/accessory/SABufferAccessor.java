/*
 * Defines an abstract set of operations on SABuffer: pool setup, obtaining buffers, offset and
 * payload-length access, payload extraction, recycling, cache trimming and dumping. Callers reach
 * these operations through one shared DEFAULT instance. getDefault returns that instance, and when
 * DEFAULT is still null it loads the implementation class by name and relies on that load to set
 * DEFAULT.
 */
package com.samsung.android.sdk.accessory;

import android.content.Context;

import com.samsung.accessory.utils.buffer.SABuffer;
import com.samsung.accessory.utils.buffer.SaBufferException;

/** 
 * Proxy class to access the methods of {@link SABuffer} class defined in the build path. 
 */
public abstract class SABufferAccessor{
    
    /**
     * Fully qualified class name resolved reflectively in getDefault; if that class is renamed or
     * moved, loading fails with ClassNotFoundException.
     */
    private static final String BUFFER_ACCESSOR_IMPL_CLASS = "com.samsung.accessory.utils.buffer.SABufferAccessorImpl";
    /**
     * Shared instance returned by getDefault; nothing in this class assigns it, so it stays null
     * until some code outside this class sets it, such as while the implementation class is
     * loaded.
     */
    public static SABufferAccessor DEFAULT;

    protected abstract void          initializePool(Context context);
    protected abstract SABuffer      obtain(int msgLength);
    protected abstract SABuffer      obtainExact(int msgLength);
    protected abstract int           getlength(SABuffer buffer);
    protected abstract int           getOffset(SABuffer buffer);
    protected abstract byte[]        getBuffer(SABuffer buffer);
    protected abstract void          setOffset(SABuffer buffer, int offset);
    protected abstract int           getPayloadlength(SABuffer buffer);
    protected abstract void          setPayloadlength(SABuffer buffer, int payloadLength);
    protected abstract boolean       recycle(SABuffer buffer);
    protected abstract byte []       extractPayload(SABuffer buffer);
    protected abstract void          extractFrom(SABuffer src, byte [] dest, int offset, int length)throws SaBufferException;
    protected abstract void          clearCache(int budgetSize);
    protected abstract String        dump();
    
    /**
     * This method returns the default proxy instance for the SABufferAccessorImpl 
     * @return The default proxy instance. 
     */
    public static SABufferAccessor getDefault() {
        if (DEFAULT != null) {
            return DEFAULT;
        }
        
        try {
            Class<?> fabric = Class.forName(BUFFER_ACCESSOR_IMPL_CLASS);
            if (fabric != null) {
                // Load and initialize the implementation class.
                Class.forName(BUFFER_ACCESSOR_IMPL_CLASS, true, fabric.getClassLoader());
            }
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            // This assertion only fires when assertions are enabled; otherwise execution continues
            // past it, and getDefault returns null if DEFAULT was never set.
            assert false : ex;
        }
        assert DEFAULT != null : "The DEFAULT field must be initialized";
        
        return DEFAULT;
    }
}
