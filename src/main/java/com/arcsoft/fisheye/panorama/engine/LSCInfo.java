/*
 * Groups an int enable flag with degamma, deshading and gamma coefficient sets, all null by
 * default.
 */
package com.arcsoft.fisheye.panorama.engine;

public class LSCInfo {
    public int enableLSC;
    public LSCCoef degammacoef;
    public LSCCoef deshadingcoef;
    public LSCCoef gammacoef;
}
