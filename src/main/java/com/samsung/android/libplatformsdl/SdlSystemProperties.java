/*
 * Reads the ro.csc.country_code system property once, when the class is first initialized, and
 * keeps it in a mutable static field.
 */
package com.samsung.android.libplatformsdl;

import android.os.SystemProperties;

import com.samsung.android.libplatforminterface.SystemPropertiesInterface;

public class SdlSystemProperties implements SystemPropertiesInterface {
	
	public static String COUNTRY_CODE = SystemProperties.get("ro.csc.country_code");
	
	public SdlSystemProperties(){
	}
}
