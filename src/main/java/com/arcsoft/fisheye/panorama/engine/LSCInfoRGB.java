/*
 * Per-channel form of LSCInfo, where each field is a three-entry array indexed by LSC_CHANNEL_0 to
 * LSC_CHANNEL_2.
 */
package com.arcsoft.fisheye.panorama.engine;

public class LSCInfoRGB {
	public static final int LSC_CHANNEL_0 = 0;
	public static final int LSC_CHANNEL_1 = 1;
	public static final int LSC_CHANNEL_2 = 2;
	private static final int LSC_CHANNEL_NUM = 3;
	
	public int[] enableLSC;
	public LSCCoef[] degammacoef;
	public LSCCoef[] deshadingcoef;
	public LSCCoef[] gammacoef;
	
	/**
	 * Allocates every array and fills each coefficient slot with a new LSCCoef, so callers can
	 * write channel coefficients without null checks; enableLSC entries start at 0.
	 */
	public LSCInfoRGB() {
		enableLSC = new int[LSC_CHANNEL_NUM];
		degammacoef = new LSCCoef[LSC_CHANNEL_NUM];
		deshadingcoef = new LSCCoef[LSC_CHANNEL_NUM];
		gammacoef = new LSCCoef[LSC_CHANNEL_NUM];
		for (int i = 0; i < LSC_CHANNEL_NUM; i++) {
			degammacoef[i] = new LSCCoef();
			deshadingcoef[i] = new LSCCoef();
			gammacoef[i] = new LSCCoef();
		}
	}
}
