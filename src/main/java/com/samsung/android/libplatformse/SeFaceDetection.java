/*
 * Runs face detection on a Bitmap through one SemFaceDetection held in a static field, so every
 * wrapper shares the detector created last. getInstance builds and initialises a detector, and the
 * private constructor releases any earlier one before storing the new one. findFace copies each
 * detected face's rectangle into the caller's list. release frees the shared detector and clears
 * the field.
 */
package com.samsung.android.libplatformse;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.libplatforminterface.FaceDetectionInterface;
import com.samsung.android.media.face.SemFace;
import com.samsung.android.media.face.SemFaceDetection;

import java.util.ArrayList;

public class SeFaceDetection implements FaceDetectionInterface {

    private static SemFaceDetection instance = null;

    private SeFaceDetection(SemFaceDetection realInstance) {
        if (instance != null) {
            instance.release();
        }
        instance = realInstance;
    }

    public static FaceDetectionInterface getInstance() {
        SemFaceDetection realInstance = new SemFaceDetection();
        realInstance.init();

        return new SeFaceDetection(realInstance);
    }

    @Override
    public int findFace(Bitmap bitmap, ArrayList<Rect> outRectArr) {
        ArrayList<SemFace> inRectArr = new ArrayList<SemFace>();
        // Needs a live detector: after release the field is null and this call throws.
        instance.run(bitmap, inRectArr);

        int faceNum = inRectArr.size();

        for(int i = 0; i<faceNum; i++) {
            // Appends rather than clears, so a reused list keeps older faces; the returned count
            // covers only this call.
            outRectArr.add(new Rect (inRectArr.get(i).getRect()));
        }

        return faceNum;
    }

    @Override
    public void release() {
        instance.release();
        instance = null;
    }
}
