package com.samsung.android.samsunggear360manager.app.mediaplayer360.trimVideoPreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface the trim preview plays into; VideoFilePreview sizes it to the video through its
 * layout parameters.
 */
public class ScaleableVideoView extends SurfaceView {
    public ScaleableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
