/*
 * Declares a single int query, mobileKeyboardCovered, for implementers to answer.
 */
package com.samsung.android.libplatforminterface;

public interface ConfigurationInterface {

    int mobileKeyboardCovered();
}
