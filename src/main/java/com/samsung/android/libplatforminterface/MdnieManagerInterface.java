/*
 * Declares two mode setters, one for content and one for screen, each returning a boolean.
 */
package com.samsung.android.libplatforminterface;

public interface MdnieManagerInterface {

	boolean setContentMode(int value);

    boolean setScreenMode(int mode);
}
