// Stand-in for Google Play services (com.google.android.gms): availability check.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    /**
     * The maps stand-in in this package tree is always there, so the services count as available.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
