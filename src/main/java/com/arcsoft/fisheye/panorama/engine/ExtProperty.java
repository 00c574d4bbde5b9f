/*
 * Mutable holder for a single int filter level, defaulting to 0.
 */
package com.arcsoft.fisheye.panorama.engine;

public class ExtProperty {

	public int mFilterLevel = 0;

	public ExtProperty() {

	}
}
