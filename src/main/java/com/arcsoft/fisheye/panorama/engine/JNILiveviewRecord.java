/*
 * Static native live-view entry points that split the work into separate calls: stitching into an
 * FBO from orientation and transform matrix, then rendering to a view with a ViewEvent, or to an
 * encoder.
 */
package com.arcsoft.fisheye.panorama.engine;

public class JNILiveviewRecord {
    public native static boolean init(int w, int h, int mediaType, LSCInfo mLscFrontInfo);

    public native static void release();

    public native static int getTextureOES();

    public native static int loadCalibrationData(int[] byteValue, int length);

    public native static int setExtProperty(int key, Object property);

    public native static int stitchPanoramaToFBO(CamOrientation frontOri, float[] transformMatrix);

    public native static int renderToView(int w, ViewPort viewport, ViewEvent evt);

    public native static int renderToEncoder(ViewPort viewport);

}
