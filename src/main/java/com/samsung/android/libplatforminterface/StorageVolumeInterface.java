/*
 * Declares a single getter that returns a path as a String.
 */
package com.samsung.android.libplatforminterface;

public interface StorageVolumeInterface {

	String getPath();
}
