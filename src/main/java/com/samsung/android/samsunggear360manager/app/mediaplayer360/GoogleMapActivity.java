package com.samsung.android.samsunggear360manager.app.mediaplayer360;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;

/**
 * Location picker of the details screens (request 777). It starts at the location in
 * BaseGalleryActivity.mLatitudeValue / mLongitudeValue (-999 = none), a tap on the map places the
 * marker, and Done returns it as the String extras "LATITUDE" and "LONGITUDE" with RESULT_OK and
 * marks the details as edited (BaseGalleryActivity.mIsDetailsEdited).
 */
public class GoogleMapActivity extends Activity {

    private GoogleMap googleMap;
    private LatLng mPickedLocation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map);
        googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();

        if (BaseGalleryActivity.mLatitudeValue != -999 && BaseGalleryActivity.mLongitudeValue != -999) {
            showLocation(new LatLng(BaseGalleryActivity.mLatitudeValue, BaseGalleryActivity.mLongitudeValue));
        }
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                showLocation(point);
            }
        });

        findViewById(R.id.btn_map_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done without a location is the same as Cancel. A picked location marks the
                // details as edited, which the details screens require to take it.
                if (mPickedLocation != null) {
                    BaseGalleryActivity.mIsDetailsEdited = true;
                    Intent data = new Intent();
                    data.putExtra("LATITUDE", String.valueOf(mPickedLocation.latitude));
                    data.putExtra("LONGITUDE", String.valueOf(mPickedLocation.longitude));
                    setResult(RESULT_OK, data);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
        findViewById(R.id.btn_map_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void showLocation(LatLng location) {
        mPickedLocation = location;
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(location));
        CameraPosition cameraPosition = new CameraPosition.Builder().target(location).zoom(15).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
}
