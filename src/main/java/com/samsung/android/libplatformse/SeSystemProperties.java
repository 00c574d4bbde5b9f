/*
 * COUNTRY_CODE is read once from SemSystemProperties when the class is initialised and is never
 * refreshed.
 */
package com.samsung.android.libplatformse;

import android.os.SemSystemProperties;

import com.samsung.android.libplatforminterface.SystemPropertiesInterface;

public class SeSystemProperties implements SystemPropertiesInterface {

    public static String COUNTRY_CODE = SemSystemProperties.getCountryCode();

}
