/*
 * Declares one lookup that maps a String argument to a String result.
 */
package com.samsung.android.libplatforminterface;

public interface FloatingFeatureInterface {

	String getString(String value);
}
