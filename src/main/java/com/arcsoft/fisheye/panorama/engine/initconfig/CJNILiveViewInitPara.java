/*
 * Live-view defaults: interpolation type 0 and FOV 192.5; media type keeps the base value 0.
 */
package com.arcsoft.fisheye.panorama.engine.initconfig;

public class CJNILiveViewInitPara extends CBaseInitPara {
    public CJNILiveViewInitPara() {
        m_InterpolateType = 0;
        m_FOV = 192.5f;
    }
}
