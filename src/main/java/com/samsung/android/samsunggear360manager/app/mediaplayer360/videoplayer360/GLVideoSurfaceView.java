package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * A GLSurfaceView subclass that offers the code and XML-inflation constructors and adds no
 * behaviour of its own.
 */
public class GLVideoSurfaceView extends GLSurfaceView {

    public GLVideoSurfaceView(Context context) {
        super(context);
    }

    public GLVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
