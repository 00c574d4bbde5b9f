/*
 * Declares one boolean switch, setFluidEnabled, for implementers to provide.
 */
package com.samsung.android.libplatforminterface;

public interface AbsSeekBarInterface {

	void setFluidEnabled(boolean value);
}
