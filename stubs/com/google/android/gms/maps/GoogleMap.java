// Stand-in for Google Maps (com.google.android.gms.maps): the map of a MapFragment; keeps markers, camera and settings, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    // A marker within this many dp of a tap is the one tapped.
    private static final float MARKER_TOUCH_DP = 24.0f;

    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2.0f);
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void animateCamera(CameraUpdate update) {
        camera = update.position;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // The map draws nothing, so its type, buildings, location dot and indoor maps change nothing.
    public void setMapType(int type) {
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setIndoorEnabled(boolean enabled) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // Web Mercator: the world is 256 dp wide at zoom 0 and doubles with each zoom level.
    private double worldSize(float density) {
        return 256.0 * density * Math.pow(2.0, camera.zoom);
    }

    private static double mercatorX(LatLng point) {
        return (point.longitude + 180.0) / 360.0;
    }

    private static double mercatorY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /**
     * The point under pixel (x, y) of a view of the given size, with the camera target at its
     * centre.
     */
    LatLng fromScreen(float x, float y, int width, int height, float density) {
        double world = worldSize(density);
        double mx = mercatorX(camera.target) + (x - width / 2.0) / world;
        double my = mercatorY(camera.target) + (y - height / 2.0) / world;
        my = Math.max(0.0, Math.min(1.0, my));
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(latitude, mx * 360.0 - 180.0);
    }

    /**
     * A tap: on a marker it goes to the marker listener (when that does not consume it, the camera
     * centres on the marker), elsewhere to the map listener.
     */
    void onTap(float x, float y, int width, int height, float density) {
        double world = worldSize(density);
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            double dx = (mercatorX(marker.getPosition()) - mercatorX(camera.target)) * world - (x - width / 2.0);
            double dy = (mercatorY(marker.getPosition()) - mercatorY(camera.target)) * world - (y - height / 2.0);
            if (Math.hypot(dx, dy) <= MARKER_TOUCH_DP * density) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    camera = new CameraPosition(marker.getPosition(), camera.zoom);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y, width, height, density));
        }
    }

    /**
     * A drag by (dx, dy) pixels moves the camera the other way, when scrolling is on.
     */
    void onScroll(float dx, float dy, int width, int height, float density) {
        if (uiSettings.scrollGestures) {
            camera = new CameraPosition(fromScreen(width / 2.0f + dx, height / 2.0f + dy, width, height, density),
                    camera.zoom);
        }
    }

    /**
     * A double tap zooms in one level, when zooming is on.
     */
    void onDoubleTap() {
        if (uiSettings.zoomGestures) {
            camera = new CameraPosition(camera.target, Math.min(21.0f, camera.zoom + 1.0f));
        }
    }
}
