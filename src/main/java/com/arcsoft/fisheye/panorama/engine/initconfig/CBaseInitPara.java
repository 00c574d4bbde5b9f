/*
 * Init parameters shared by the subclasses: FOV, interpolation type, media type and front and rear
 * per-channel LSC info, zero or null by default.
 */
package com.arcsoft.fisheye.panorama.engine.initconfig;

import com.arcsoft.fisheye.panorama.engine.LSCInfoRGB;

public class CBaseInitPara {
    public float m_FOV = 0.0f;
    public int m_InterpolateType = 0;
    public int m_MediaType = 0;

    public LSCInfoRGB m_FrontLSCInfoRGB = null;
    public LSCInfoRGB m_RearLSCInfoRGB = null;
}
