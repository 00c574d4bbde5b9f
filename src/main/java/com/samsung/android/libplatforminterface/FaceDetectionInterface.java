/*
 * Declares findFace, which takes a Bitmap and a list of Rect and returns an int, plus release.
 */
package com.samsung.android.libplatforminterface;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;

public interface FaceDetectionInterface {
	int findFace(Bitmap bitmap, ArrayList<Rect> rects);

	void release();
}
