/*
 * Declares getSdCardPath, which takes a Context and returns a String path.
 */
package com.samsung.android.libplatforminterface;

import android.content.Context;

public interface StorageManagerInterface {

	String getSdCardPath(Context value);
}
