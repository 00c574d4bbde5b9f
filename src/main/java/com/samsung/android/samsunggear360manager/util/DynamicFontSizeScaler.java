/*
 * Limits how large text can grow. When the system font scale exceeds MAX_FONT_SACLE (1.2), sizes
 * are multiplied by 1.2/fontScale, so a 30px text at scale 1.5 becomes 24px. A single instance
 * caches the scale from the first context it receives, and setDimen refreshes it and maps it to
 * one of three values.
 */
package com.samsung.android.samsunggear360manager.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class DynamicFontSizeScaler {
	private static DynamicFontSizeScaler mInstance=null;
	private float MAX_FONT_SACLE=1.2f;
	private float fontScale;
	private Context mContext;
	
	private int Small_font=850;
	private int Normal_font=950;
	private int Large_font=1200;
	private DynamicFontSizeScaler(Context context) {
		this.mContext=context;
		fontScale=mContext.getResources().getConfiguration().fontScale;
		
	}
	public static DynamicFontSizeScaler getInstance(Context context) {
		if(mInstance==null)
			mInstance=new DynamicFontSizeScaler(context);
		return mInstance;
	}
	
	
	
	public void setFontscale(TextView tv) {
		if(fontScale<=MAX_FONT_SACLE) return ;
		if(tv==null) return ;

		float tvsize = (tv.getTextSize() * MAX_FONT_SACLE) / fontScale;
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvsize);
	}
	
	public int setDimen() {
		// Refreshes the cached scale, which setFontscale and getDynamicFontSize then also use.
		fontScale=mContext.getResources().getConfiguration().fontScale;
		
		// For example, scale 0.9 gives 850, 1.1 gives 950 and 1.3 gives 1200; exactly 1.2 still
		// gives 950.
		if(fontScale<1.0f) // SMALL
			return Small_font;
		
		if(fontScale>MAX_FONT_SACLE) 	//Large
			return Large_font;
	
		
		return Normal_font;
	}
	
	public float getDynamicFontSize(float options) {
		if(fontScale<=MAX_FONT_SACLE) return options;
		return  (options*MAX_FONT_SACLE)/fontScale;
	}
}
