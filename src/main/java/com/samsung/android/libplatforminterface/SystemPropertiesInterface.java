/*
 * Declares no methods, so implementers take on no obligations at all.
 */
package com.samsung.android.libplatforminterface;

public interface SystemPropertiesInterface {
}
