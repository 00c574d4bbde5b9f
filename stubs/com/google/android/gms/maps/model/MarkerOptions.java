// Stand-in for Google Maps (com.google.android.gms.maps.model): what GoogleMap.addMarker places.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;

    public MarkerOptions position(LatLng latlng) {
        position = latlng;
        return this;
    }

    /** The map draws nothing, so a marker's image is not kept. */
    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        return this;
    }
}
