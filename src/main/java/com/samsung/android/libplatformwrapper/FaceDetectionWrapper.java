/*
 * Finds faces in a Bitmap through the platform's face detector. getInstance checks
 * isSemDevice(context), fetches SeFaceDetection or SdlFaceDetection through that class's own
 * getInstance, and wraps it. findFaces then fills the caller's list and returns the detector's int
 * result.
 */
package com.samsung.android.libplatformwrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.libplatforminterface.FaceDetectionInterface;
import com.samsung.android.libplatformsdl.SdlFaceDetection;
import com.samsung.android.libplatformse.SeFaceDetection;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

import java.util.ArrayList;

public class FaceDetectionWrapper {
    private FaceDetectionInterface instance;
    
    public FaceDetectionWrapper(FaceDetectionInterface faceDetection) {
        instance = faceDetection;
    }
    
    public static FaceDetectionWrapper getInstance(Context context) {
        if (Platformutils.isSemDevice(context)) {
            SeFaceDetection faceDetection = SeFaceDetection.getInstance();
            return new FaceDetectionWrapper(faceDetection);
        } else {
            SdlFaceDetection faceDetection = SdlFaceDetection.getInstance();
            return new FaceDetectionWrapper(faceDetection);
        }
    }
    
    public int findFaces(Bitmap data, ArrayList<Rect> faces) {
        return instance.findFace(data, faces);
    }
    
    /**
     * Call this last. Because instance is cleared after the release, any later findFaces or
     * release on this wrapper throws NullPointerException.
     */
    public void release() {
        instance.release();
        instance = null;
    }
}
