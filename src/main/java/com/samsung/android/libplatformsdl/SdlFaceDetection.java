/*
 * Runs the vendor face detector on a Bitmap and turns each detected face into a plain Rect, so
 * callers of the interface never handle the detector's Face type. Instances come only from
 * getInstance, which wraps whatever FaceDetector.getInstance returns.
 */
package com.samsung.android.libplatformsdl;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.libplatforminterface.FaceDetectionInterface;
import com.sec.android.secvision.face.Face;
import com.sec.android.secvision.face.FaceDetector;

import java.util.ArrayList;

public class SdlFaceDetection implements FaceDetectionInterface {
	/**
	 * Held per wrapper, so constructing or releasing one of them does not affect
	 * any other.
	 */
	private FaceDetector instance;

	private SdlFaceDetection(FaceDetector instance) {
		this.instance = instance;
	}

	public static FaceDetectionInterface getInstance() {
		return new SdlFaceDetection(FaceDetector.getInstance());
	}

	@Override
	public int findFace(Bitmap bitmap, ArrayList<Rect> outFaces) {
		ArrayList<Face> facesA = new ArrayList<Face>();
		// Faces go into a local list first and are then copied, so outFaces is appended to rather
		// than cleared, and any entries it already holds stay.
		instance.findFaces(bitmap, facesA);

		int numFaces = facesA.size();
		for (int i = 0; i < numFaces; i++)
			outFaces.add(new Rect(facesA.get(i).rect));

		return numFaces;
	}

	@Override
	public void release() {
		instance = null;
	}
}
