// Stand-in for Google Maps (com.google.android.gms.maps.model): a marker image.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
