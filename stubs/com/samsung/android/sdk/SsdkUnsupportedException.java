// Stand-in for the vendor SDK's exception thrown when the accessory framework is not on the phone.
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
