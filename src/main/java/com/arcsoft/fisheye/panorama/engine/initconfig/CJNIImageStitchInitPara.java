/*
 * Image-stitch defaults: FOV 195.0 with interpolation and media type 0, plus an output size that
 * stays null until assigned.
 */
package com.arcsoft.fisheye.panorama.engine.initconfig;

import com.arcsoft.fisheye.panorama.engine.OutImgSize;

public class CJNIImageStitchInitPara extends CBaseInitPara {
    public OutImgSize m_OutImgSize = null;

    public CJNIImageStitchInitPara() {
        m_InterpolateType = 0;
        m_FOV = 195.0f;
        m_MediaType = 0;
    }
}
