/*
 * Declares getWifiApState, a single query that returns an int state.
 */
package com.samsung.android.libplatforminterface;

public interface WifiManagerInterface {

	int getWifiApState();
}
