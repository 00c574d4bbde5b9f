/*
 * Builds fixed LSC parameter objects. Each call returns a new LSCInfo or LSCInfoRGB that holds
 * degamma, gamma and deshading coefficient sets of seven values each, with the enable flag set to
 * 1. Degamma and gamma values are identical in all three methods and in every channel; only
 * deshading varies, chosen by LscBranch and, in the RGB overload that takes a level, also by
 * currentLevel / 100. The methods share no state and can be called in any order.
 */
package com.arcsoft.fisheye.panorama.engine;

/*
 * hard-coded LSC info for the module
 */
public class CreateLscInfo 
{
    private final static String tag = CreateLscInfo.class.getSimpleName();
	
	/**
	 * Selects which deshading tables are used; every branch test compares only against VIDEO, so
	 * IMAGE and also a null value take the else paths.
	 */
	public static enum LscBranch
	{
		VIDEO,
		IMAGE; 
	}
	
	/* 
	 * generate LSCInfo; deshading coefficients depend on the branch
	 */
    public static LSCInfo GenerateLscInfo(LscBranch type)
	{
		// Each call creates its own LSCInfo and three separate LSCCoef objects, so editing one
		// result never touches another; the coef writes need LSCCoef's constructor to have
		// allocated coef with at least seven slots, else an ArrayIndexOutOfBoundsException or
		// NullPointerException follows.
		LSCInfo ret = new LSCInfo();
        LSCCoef degammacoef = new LSCCoef();
        LSCCoef deshadingcoef = new LSCCoef();
        LSCCoef gammacoef = new LSCCoef();
        ret.degammacoef = degammacoef;
        ret.deshadingcoef = deshadingcoef;
        ret.gammacoef = gammacoef;
        // Degamma set: seven values with index 0 at 0; the same numbers appear in every degamma
        // set in this class, so a change here must be copied to all of them to keep the methods
        // consistent.
        ret.degammacoef.num = 7;
        ret.degammacoef.coef[6] = 2.9985507f;
        ret.degammacoef.coef[5] = -5.348157f;
        ret.degammacoef.coef[4] = 4.030108f;
        ret.degammacoef.coef[3] = -1.2789145f;
        ret.degammacoef.coef[2] = 0.3295842f;
        ret.degammacoef.coef[1] = 0.26882845f;
        ret.degammacoef.coef[0] = 0.0f;
        // Gamma set: also seven values with index 0 at 0, repeated unchanged in every gamma set of
        // this class.
        ret.gammacoef.num = 7;
        ret.gammacoef.coef[6] = 2.603542f;
        ret.gammacoef.coef[5] = -7.3575068f;
        ret.gammacoef.coef[4] = 5.9817014f;
        ret.gammacoef.coef[3] = 1.56054f;
        ret.gammacoef.coef[2] = -5.3629007f;
        ret.gammacoef.coef[1] = 3.5746236f;
        ret.gammacoef.coef[0] = 0.0f;
        // num is set once before the branch because both branches fill all seven slots.
        ret.deshadingcoef.num = 7;
        
        // An identity test against VIDEO; a null type does not throw here and gets the image
        // values.
        if (type == LscBranch.VIDEO) {
            // In both branches coef[0] is 1 and coef[6] is 0; only indices 1 to 5 differ between
            // video and image.
            ret.deshadingcoef.coef[6] = 0.0f;
            ret.deshadingcoef.coef[5] = 21.57726f;
            ret.deshadingcoef.coef[4] = -41.86398f;
            ret.deshadingcoef.coef[3] = 29.07068f;
            ret.deshadingcoef.coef[2] = -7.92009f;
            ret.deshadingcoef.coef[1] = 0.78886914f;
            ret.deshadingcoef.coef[0] = 1.0f;
        }
        else {
            ret.deshadingcoef.coef[6] = 0.0f;
            ret.deshadingcoef.coef[5] = 20.277815f;
            ret.deshadingcoef.coef[4] = -39.834595f;
            ret.deshadingcoef.coef[3] = 28.007225f;
            ret.deshadingcoef.coef[2] = -7.7257395f;
            ret.deshadingcoef.coef[1] = 0.79873f;
            ret.deshadingcoef.coef[0] = 1.0f;
        }
        // Set last, once all three sets are filled, so the returned object is complete on its only
        // return path.
        ret.enableLSC = 1;
        
        return ret;
	}
	
	/* 
	 * generate LSCInfoRGB; per-channel deshading coefficients depend on the branch
	 */
	public static LSCInfoRGB GenerateLscInfoRGB(LscBranch type)
	{
		// Unlike GenerateLscInfo, nothing is allocated here: the code indexes degammacoef,
		// gammacoef and deshadingcoef at 0 to 2 directly, so it needs LSCInfoRGB's constructor to
		// have filled each array with three LSCCoef objects.
		LSCInfoRGB ret = new LSCInfoRGB();

        // Channels 0, 1 and 2 receive the same degamma values as GenerateLscInfo; only deshading
        // differs per channel.
        ret.degammacoef[0].num = 7;
        ret.degammacoef[0].coef[6] = 2.9985507f;
        ret.degammacoef[0].coef[5] = -5.348157f;
        ret.degammacoef[0].coef[4] = 4.030108f;
        ret.degammacoef[0].coef[3] = -1.2789145f;
        ret.degammacoef[0].coef[2] = 0.3295842f;
        ret.degammacoef[0].coef[1] = 0.26882845f;
        ret.degammacoef[0].coef[0] = 0.0f;
        ret.degammacoef[1].num = 7;
        ret.degammacoef[1].coef[6] = 2.9985507f;
        ret.degammacoef[1].coef[5] = -5.348157f;
        ret.degammacoef[1].coef[4] = 4.030108f;
        ret.degammacoef[1].coef[3] = -1.2789145f;
        ret.degammacoef[1].coef[2] = 0.3295842f;
        ret.degammacoef[1].coef[1] = 0.26882845f;
        ret.degammacoef[1].coef[0] = 0.0f;
        ret.degammacoef[2].num = 7;
        ret.degammacoef[2].coef[6] = 2.9985507f;
        ret.degammacoef[2].coef[5] = -5.348157f;
        ret.degammacoef[2].coef[4] = 4.030108f;
        ret.degammacoef[2].coef[3] = -1.2789145f;
        ret.degammacoef[2].coef[2] = 0.3295842f;
        ret.degammacoef[2].coef[1] = 0.26882845f;
        ret.degammacoef[2].coef[0] = 0.0f;

        // Gamma values, again identical for all three channels and to the single-channel method.
        ret.gammacoef[0].num = 7;
        ret.gammacoef[0].coef[6] = 2.603542f;
        ret.gammacoef[0].coef[5] = -7.3575068f;
        ret.gammacoef[0].coef[4] = 5.9817014f;
        ret.gammacoef[0].coef[3] = 1.56054f;
        ret.gammacoef[0].coef[2] = -5.3629007f;
        ret.gammacoef[0].coef[1] = 3.5746236f;
        ret.gammacoef[0].coef[0] = 0.0f;
        ret.gammacoef[1].num = 7;
        ret.gammacoef[1].coef[6] = 2.603542f;
        ret.gammacoef[1].coef[5] = -7.3575068f;
        ret.gammacoef[1].coef[4] = 5.9817014f;
        ret.gammacoef[1].coef[3] = 1.56054f;
        ret.gammacoef[1].coef[2] = -5.3629007f;
        ret.gammacoef[1].coef[1] = 3.5746236f;
        ret.gammacoef[1].coef[0] = 0.0f;
        ret.gammacoef[2].num = 7;
        ret.gammacoef[2].coef[6] = 2.603542f;
        ret.gammacoef[2].coef[5] = -7.3575068f;
        ret.gammacoef[2].coef[4] = 5.9817014f;
        ret.gammacoef[2].coef[3] = 1.56054f;
        ret.gammacoef[2].coef[2] = -5.3629007f;
        ret.gammacoef[2].coef[1] = 3.5746236f;
        ret.gammacoef[2].coef[0] = 0.0f;

        // For VIDEO, channels 1 and 2 share one table and channel 0 has its own; for IMAGE,
        // channels 0 and 1 share one table and channel 2 differs. None of these equal the
        // single-channel tables in GenerateLscInfo.
        ret.deshadingcoef[0].num = 7;
        // The branch test is repeated for each channel, so changing the selection rule means
        // editing all three tests.
        if (type == LscBranch.VIDEO) {
            ret.deshadingcoef[0].coef[6] = 0.0f;
            ret.deshadingcoef[0].coef[5] = 16.679916f;
            ret.deshadingcoef[0].coef[4] = -32.17307f;
            ret.deshadingcoef[0].coef[3] = 22.498142f;
            ret.deshadingcoef[0].coef[2] = -6.1164336f;
            ret.deshadingcoef[0].coef[1] = 0.64124686f;
            ret.deshadingcoef[0].coef[0] = 1.0f;
        }
        else {
            ret.deshadingcoef[0].coef[6] = 0.0f;
            ret.deshadingcoef[0].coef[5] = 14.816979f;
            ret.deshadingcoef[0].coef[4] = -28.022604f;
            ret.deshadingcoef[0].coef[3] = 19.28743f;
            ret.deshadingcoef[0].coef[2] = -5.1339927f;
            ret.deshadingcoef[0].coef[1] = 0.5360595f;
            ret.deshadingcoef[0].coef[0] = 1.0f;
        }
        ret.deshadingcoef[1].num = 7;
        if (type == LscBranch.VIDEO) {
            ret.deshadingcoef[1].coef[6] = 0.0f;
            ret.deshadingcoef[1].coef[5] = 13.924658f;
            ret.deshadingcoef[1].coef[4] = -26.664188f;
            ret.deshadingcoef[1].coef[3] = 18.581863f;
            ret.deshadingcoef[1].coef[2] = -5.00801f;
            ret.deshadingcoef[1].coef[1] = 0.5294415f;
            ret.deshadingcoef[1].coef[0] = 1.0f;
        }
        else {
            // Same values as the image table for channel 0 above.
            ret.deshadingcoef[1].coef[6] = 0.0f;
            ret.deshadingcoef[1].coef[5] = 14.816979f;
            ret.deshadingcoef[1].coef[4] = -28.022604f;
            ret.deshadingcoef[1].coef[3] = 19.28743f;
            ret.deshadingcoef[1].coef[2] = -5.1339927f;
            ret.deshadingcoef[1].coef[1] = 0.5360595f;
            ret.deshadingcoef[1].coef[0] = 1.0f;
        }
        ret.deshadingcoef[2].num = 7;
        if (type == LscBranch.VIDEO) {
            ret.deshadingcoef[2].coef[6] = 0.0f;
            // Same values as the VIDEO table for channel 1.
            ret.deshadingcoef[2].coef[5] = 13.924658f;
            ret.deshadingcoef[2].coef[4] = -26.664188f;
            ret.deshadingcoef[2].coef[3] = 18.581863f;
            ret.deshadingcoef[2].coef[2] = -5.00801f;
            ret.deshadingcoef[2].coef[1] = 0.5294415f;
            ret.deshadingcoef[2].coef[0] = 1.0f;
        }
        else {
            ret.deshadingcoef[2].coef[6] = 0.0f;
            ret.deshadingcoef[2].coef[5] = 18.67034f;
            ret.deshadingcoef[2].coef[4] = -35.6798f;
            ret.deshadingcoef[2].coef[3] = 24.5697f;
            ret.deshadingcoef[2].coef[2] = -6.49195f;
            ret.deshadingcoef[2].coef[1] = 0.651015f;
            ret.deshadingcoef[2].coef[0] = 1.0f;
        }

        // One flag per channel, each set to 1.
        ret.enableLSC[0] = 1;
        ret.enableLSC[1] = 1;
        ret.enableLSC[2] = 1;
        
		return ret;
	}
	
	/* 
	 * generate LSCInfoRGB; deshading coefficients depend on the branch and
	 * on currentLevel / 100 (below 10, above 14, or in between)
	 */
	public static LSCInfoRGB GenerateLscInfoRGB(LscBranch type, int currentLevel)
	{
		// Same constructor requirement as the other RGB method: three LSCCoef objects per array
		// must already exist.
		LSCInfoRGB ret = new LSCInfoRGB();
		
		// Integer division drops the last two digits: 950 gives 9, the low band; 1000 and 1499
		// give 10 and 14, the middle band; 1500 gives 15, the high band. Negative levels truncate
		// toward zero, e.g. -250 gives -2, and so land in the low band.
		int newType = currentLevel / 100;
		
        // Only one channel depends on the level: channel 0 for VIDEO and channel 2 for IMAGE; the
        // other two channels use fixed tables. No band reproduces the level-free overload's values
        // for that channel, so calling that overload is not the same as choosing a level.
        if (type == LscBranch.VIDEO) {
            // Low band: currentLevel below 1000, including all negative values.
            if(newType < 10) {
                ret.deshadingcoef[0].num = 7;
                ret.deshadingcoef[0].coef[6] = 0;
                ret.deshadingcoef[0].coef[5] = 16.357605f;
                ret.deshadingcoef[0].coef[4] = -31.442785f;
                ret.deshadingcoef[0].coef[3] = 21.887886f;
                ret.deshadingcoef[0].coef[2] = -5.916721f;
                ret.deshadingcoef[0].coef[1] = 0.6175321f;
                ret.deshadingcoef[0].coef[0] = 1;
            }
            else if(newType > 14) {
                ret.deshadingcoef[0].num = 7;
                ret.deshadingcoef[0].coef[6] = 0;
                ret.deshadingcoef[0].coef[5] = 17.806137f;
                ret.deshadingcoef[0].coef[4] = -34.242657f;
                ret.deshadingcoef[0].coef[3] = 23.834131f;
                ret.deshadingcoef[0].coef[2] = -6.44192f;
                ret.deshadingcoef[0].coef[1] = 0.6662625f;
                ret.deshadingcoef[0].coef[0] = 1;
            }
            else {
                ret.deshadingcoef[0].num = 7;
                ret.deshadingcoef[0].coef[6] = 0;
                ret.deshadingcoef[0].coef[5] = 16.534857f;
                ret.deshadingcoef[0].coef[4] = -31.793411f;
                ret.deshadingcoef[0].coef[3] = 22.165815f;
                ret.deshadingcoef[0].coef[2] = -6.001381f;
                ret.deshadingcoef[0].coef[1] = 0.62831974f;
                ret.deshadingcoef[0].coef[0] = 1;
            }

            // Matches channel 1 of the level-free overload's VIDEO branch.
            ret.deshadingcoef[1].num = 7;
            ret.deshadingcoef[1].coef[6] = 0;
            ret.deshadingcoef[1].coef[5] = 13.924658f;
            ret.deshadingcoef[1].coef[4] = -26.664188f;
            ret.deshadingcoef[1].coef[3] = 18.581863f;
            ret.deshadingcoef[1].coef[2] = -5.00801f;
            ret.deshadingcoef[1].coef[1] = 0.5294415f;
            ret.deshadingcoef[1].coef[0] = 1;

            // Fixed, but unlike the level-free overload, where VIDEO channels 1 and 2 share a
            // table, channel 2 here has its own values.
            ret.deshadingcoef[2].num = 7;
            ret.deshadingcoef[2].coef[6] = 0;
            ret.deshadingcoef[2].coef[5] = 13.378462f;
            ret.deshadingcoef[2].coef[4] = -25.54061f;
            ret.deshadingcoef[2].coef[3] = 17.780478f;
            ret.deshadingcoef[2].coef[2] = -4.782434f;
            ret.deshadingcoef[2].coef[1] = 0.50379866f;
            ret.deshadingcoef[2].coef[0] = 1;
        }
        else {
            // For IMAGE, channel 0 is fixed and differs from the level-free overload, while
            // channel 1 below matches it.
            ret.deshadingcoef[0].num = 7;
            ret.deshadingcoef[0].coef[6] = 0;
            ret.deshadingcoef[0].coef[5] = 14.238567f;
            ret.deshadingcoef[0].coef[4] = -26.833704f;
            ret.deshadingcoef[0].coef[3] = 18.439985f;
            ret.deshadingcoef[0].coef[2] = -4.895524f;
            ret.deshadingcoef[0].coef[1] = 0.50926715f;
            ret.deshadingcoef[0].coef[0] = 1;

            ret.deshadingcoef[1].num = 7;
            ret.deshadingcoef[1].coef[6] = 0;
            ret.deshadingcoef[1].coef[5] = 14.816979f;
            ret.deshadingcoef[1].coef[4] = -28.022604f;
            ret.deshadingcoef[1].coef[3] = 19.28743f;
            ret.deshadingcoef[1].coef[2] = -5.1339927f;
            ret.deshadingcoef[1].coef[1] = 0.5360595f;
            ret.deshadingcoef[1].coef[0] = 1;

            // Same three bands as the VIDEO channel 0 choice: below 1000, 1500 or more, and 1000
            // to 1499.
            if(newType < 10) {
                ret.deshadingcoef[2].num = 7;
                ret.deshadingcoef[2].coef[6] = 0;
                ret.deshadingcoef[2].coef[5] = 17.431396f;
                ret.deshadingcoef[2].coef[4] = -33.165005f;
                ret.deshadingcoef[2].coef[3] = 22.846756f;
                ret.deshadingcoef[2].coef[2] = -6.112864f;
                ret.deshadingcoef[2].coef[1] = 0.63034034f;
                ret.deshadingcoef[2].coef[0] = 1;
            }
            else if(newType > 14) {
                ret.deshadingcoef[2].num = 7;
                ret.deshadingcoef[2].coef[6] = 0;
                ret.deshadingcoef[2].coef[5] = 19.006756f;
                ret.deshadingcoef[2].coef[4] = -36.213306f;
                ret.deshadingcoef[2].coef[3] = 24.962938f;
                ret.deshadingcoef[2].coef[2] = -6.684469f;
                ret.deshadingcoef[2].coef[1] = 0.6831182f;
                ret.deshadingcoef[2].coef[0] = 1;
            }
            else {

                ret.deshadingcoef[2].num = 7;
                ret.deshadingcoef[2].coef[6] = 0;
                ret.deshadingcoef[2].coef[5] = 17.632132f;
                ret.deshadingcoef[2].coef[4] = -33.55947f;
                ret.deshadingcoef[2].coef[3] = 23.15367f;
                ret.deshadingcoef[2].coef[2] = -6.2052407f;
                ret.deshadingcoef[2].coef[1] = 0.64178956f;
                ret.deshadingcoef[2].coef[0] = 1;
            }
        }

        // Degamma and gamma are written after deshading here, the reverse of the other methods;
        // the order has no effect because each write targets its own slot. The values match the
        // rest of the class.
        ret.degammacoef[0].num = 7;
        ret.degammacoef[0].coef[6] = 2.9985507f;
        ret.degammacoef[0].coef[5] = -5.348157f;
        ret.degammacoef[0].coef[4] = 4.030108f;
        ret.degammacoef[0].coef[3] = -1.2789145f;
        ret.degammacoef[0].coef[2] = 0.3295842f;
        ret.degammacoef[0].coef[1] = 0.26882845f;
        ret.degammacoef[0].coef[0] = 0;
        ret.degammacoef[1].num = 7;
        ret.degammacoef[1].coef[6] = 2.9985507f;
        ret.degammacoef[1].coef[5] = -5.348157f;
        ret.degammacoef[1].coef[4] = 4.030108f;
        ret.degammacoef[1].coef[3] = -1.2789145f;
        ret.degammacoef[1].coef[2] = 0.3295842f;
        ret.degammacoef[1].coef[1] = 0.26882845f;
        ret.degammacoef[1].coef[0] = 0;
        ret.degammacoef[2].num = 7;
        ret.degammacoef[2].coef[6] = 2.9985507f;
        ret.degammacoef[2].coef[5] = -5.348157f;
        ret.degammacoef[2].coef[4] = 4.030108f;
        ret.degammacoef[2].coef[3] = -1.2789145f;
        ret.degammacoef[2].coef[2] = 0.3295842f;
        ret.degammacoef[2].coef[1] = 0.26882845f;
        ret.degammacoef[2].coef[0] = 0;
        ret.gammacoef[0].num = 7;
        ret.gammacoef[0].coef[6] = 2.603542f;
        ret.gammacoef[0].coef[5] = -7.3575068f;
        ret.gammacoef[0].coef[4] = 5.9817014f;
        ret.gammacoef[0].coef[3] = 1.56054f;
        ret.gammacoef[0].coef[2] = -5.3629007f;
        ret.gammacoef[0].coef[1] = 3.5746236f;
        ret.gammacoef[0].coef[0] = 0;
        ret.gammacoef[1].num = 7;
        ret.gammacoef[1].coef[6] = 2.603542f;
        ret.gammacoef[1].coef[5] = -7.3575068f;
        ret.gammacoef[1].coef[4] = 5.9817014f;
        ret.gammacoef[1].coef[3] = 1.56054f;
        ret.gammacoef[1].coef[2] = -5.3629007f;
        ret.gammacoef[1].coef[1] = 3.5746236f;
        ret.gammacoef[1].coef[0] = 0;
        ret.gammacoef[2].num = 7;
        ret.gammacoef[2].coef[6] = 2.603542f;
        ret.gammacoef[2].coef[5] = -7.3575068f;
        ret.gammacoef[2].coef[4] = 5.9817014f;
        ret.gammacoef[2].coef[3] = 1.56054f;
        ret.gammacoef[2].coef[2] = -5.3629007f;
        ret.gammacoef[2].coef[1] = 3.5746236f;
        ret.gammacoef[2].coef[0] = 0;

        // All three channel flags set to 1 for every type and level.
        ret.enableLSC[0] = 1;
        ret.enableLSC[1] = 1;
        ret.enableLSC[2] = 1;             
		
		return ret;
	}
}
