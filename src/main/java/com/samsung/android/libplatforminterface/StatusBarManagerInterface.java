/*
 * Declares one boolean query, isPanelExpanded, that takes a Context.
 */
package com.samsung.android.libplatforminterface;

import android.content.Context;

public interface StatusBarManagerInterface {

	boolean isPanelExpanded(Context value);
}
