/*
 * Plain mutable holder pairing an image path with a display ratio.
 */
package com.arcsoft.fisheye.panorama.engine;

public class BtmLayoutImgInfo {
	public String mBtmImgPath = null;
	public float  mBtmImgDisplayRatio = 0.0f;
	public BtmLayoutImgInfo() {
	}

}
