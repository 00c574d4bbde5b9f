package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GoogleMapActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.net.InetAddress;
import java.util.concurrent.ExecutionException;

@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements View.OnClickListener, GalleryFragment.OnQueryCompletedListener, LocationListener,
		MediaScannerConnection.OnScanCompletedListener, GalleryColumns, GalleryFragment.GalleryStateChangeCallback, StubListener {

	private Trace.Tag TAG;

	public boolean imgResChanged;
	ScrollView sv;
	public Context mContext;
	CustomEditText editTitle;
	String imagePath;
	private float scale;
	boolean isSave;
	boolean isEditbuttonPressed;
	boolean isEditeing;
	Dialog detailsDialog;
	private double mLatitude, mLongitude;
	private String mPrevAddress;
	private boolean locationEdited = false;
	private boolean titleEdited = false;
	private boolean mEditTextLongClicked;
	private boolean mEditTextClicked;
	private TextView tv_loc;
	private String mSymbolicAddress;

	/**
	 * Resolves a fixed host name off the UI thread; the result stands in for internet access
	 * before a reverse address lookup.
	 */
	public static class GetInternetStatus extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {

			Boolean reachable = false;

			try {

				// Yields true whenever the name resolves; any failure, including no network or no
				// DNS, falls to the catch and yields false.
				reachable = InetAddress.getByName("google.com").equals("") ? false : true;
			} catch (Exception e) {
				reachable = false;
			}

			return reachable;
		}

	}

	/**
	 * Fills the details dialog's location row: hides the map when there are no coordinates,
	 * otherwise shows a street address or raw coordinates and a static marker preview.
	 */
	public void googleMapVisibilityMethod() {
		String[] latLong = new String[2];
		if (selectedTab == Tab.TAB_ACTIONCAM) {
			latLong[0] = locationLat;
			latLong[1] = locationLongi;
		} else {
			mPrevAddress = null;
			latLong = getLongitudeLatitude(mContext, getContentUriForFilePath(imagePath, mContext), mPrevAddress);
		}

		// Missing or empty coordinates mean no location, so the map is hidden and only the
		// no-location text is shown.
		if (latLong[0] == null || latLong[1] == null || latLong[0].equals("") || latLong[1].equals("")) {
			detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.GONE);
			((TextView) detailsDialog.findViewById(R.id.tv_no_location)).setText(getResources().getString(R.string.SS_NO_LOCATION_INFORMATION_ABB));
			return;
		}
		mLatitude = Double.parseDouble(latLong[0]);
		mLongitude = Double.parseDouble(latLong[1]);
		// 0,0 counts as no location and becomes the -999 sentinel that the rest of the class
		// checks.
		if (mLatitude == 0 && mLongitude == 0) {
			mLatitude = -999;
			mLongitude = -999;
		}
		mLatitudeValue = mLatitude;
		mLongitudeValue = mLongitude;
		if (mLatitude == -999 || mLongitude == -999) {
			detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.GONE);
			((TextView) detailsDialog.findViewById(R.id.tv_no_location)).setText(getResources().getString(R.string.SS_NO_LOCATION_INFORMATION_ABB));
			if (selectedTab == Tab.TAB_PHONE && mPrevAddress != null)
				setLatLong(getContentUriForFilePath(imagePath, mContext), imagePath, mLongitude, mLatitude, mSymbolicAddress, mContext);
			return;
		}

		detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.VISIBLE);
		googleMap.clear();

		boolean isInternetAvailable;
		try {
			// get() blocks the calling thread until the lookup task finishes.
			isInternetAvailable = new GetInternetStatus().execute().get();
		} catch (InterruptedException e2) {
			e2.printStackTrace();
			isInternetAvailable = false;
		} catch (ExecutionException e2) {
			e2.printStackTrace();
			isInternetAvailable = false;
		}

		String mAddress = "";
		// Cleared before each lookup so a symbolic address from a previous item is not written
		// with these coordinates.
		mSymbolicAddress = null;
		if (isInternetAvailable) {
			mAddress = getAdress(mLatitude, mLongitude);

		}
		if (isInternetAvailable && mAddress.length() > 0) {
			((TextView) detailsDialog.findViewById(R.id.tv_no_location)).setText(mAddress);
			if (selectedTab == Tab.TAB_PHONE && mPrevAddress == null)
				setLatLong(getContentUriForFilePath(imagePath, mContext), imagePath, mLongitude, mLatitude, mSymbolicAddress, mContext);
		} else {
			((TextView) detailsDialog.findViewById(R.id.tv_no_location)).setText("( " + String.format("%.4f", mLongitude) + " , " + String.format("%.4f", mLatitude) + " )");
		}
		// create marker
		MarkerOptions marker = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));
		float scale = mContext.getResources().getDisplayMetrics().density;
		Bitmap ob = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.gallery_info_list_ic_marker);
		// 24dp to pixels, rounded to nearest; at density 3.0 this is 72 x 72.
		Bitmap obm = Bitmap.createScaledBitmap(ob, (int) (24 * scale + 0.5f), (int) (24 * scale + 0.5f), true);
		Canvas canvas = new Canvas(obm);
		Paint paint = new Paint();
		// SRC_ATOP tints only the icon's existing pixels and keeps its transparent areas, so
		// redrawing the bitmap onto itself recolours it in place.
		paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#f9a825"), PorterDuff.Mode.SRC_ATOP));
		canvas.drawBitmap(obm, 0, 0, paint);
		marker.icon(BitmapDescriptorFactory.fromBitmap(obm));
		googleMap.addMarker(marker);
		CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(mLatitude, mLongitude)).zoom(15).build();
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		// Every gesture and control is turned off so the map works as a static preview; taps reach
		// only the click listeners set in initializeMap.
		googleMap.setBuildingsEnabled(false);
		googleMap.setMyLocationEnabled(false);
		googleMap.setIndoorEnabled(false);
		googleMap.getUiSettings().setAllGesturesEnabled(false);
		googleMap.getUiSettings().setCompassEnabled(false);
		googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
		googleMap.getUiSettings().setMapToolbarEnabled(false);
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		googleMap.getUiSettings().setRotateGesturesEnabled(false);
		googleMap.getUiSettings().setTiltGesturesEnabled(false);
		googleMap.getUiSettings().setScrollGesturesEnabled(false);
		googleMap.getUiSettings().setZoomControlsEnabled(false);
		googleMap.getUiSettings().setZoomGesturesEnabled(false);
	}

	private GoogleMap googleMap;

	private void initializeMap() {
		// Without Play Services, mInitializedMap is left unset and no listeners are attached.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS)
			return;
		System.gc();

		((MapFragment) getFragmentManager().findFragmentById(R.id.mappp)).getMap().clear();
		if (googleMap == null) {
			// try to obtain the map from the MapFragment
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.mappp)).getMap();
			// Check if we were successful in obtaining the map.
			if (googleMap == null) {
				Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		mInitializedMap = true;
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		googleMap.setBuildingsEnabled(false);
		googleMap.setMyLocationEnabled(false);
		googleMap.setIndoorEnabled(false);
		googleMap.getUiSettings().setAllGesturesEnabled(false);
		googleMap.getUiSettings().setCompassEnabled(false);
		googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
		googleMap.getUiSettings().setMapToolbarEnabled(false);
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		googleMap.getUiSettings().setRotateGesturesEnabled(false);
		googleMap.getUiSettings().setTiltGesturesEnabled(false);
		googleMap.getUiSettings().setScrollGesturesEnabled(false);
		googleMap.getUiSettings().setZoomControlsEnabled(false);
		googleMap.getUiSettings().setZoomGesturesEnabled(false);
		// In edit mode a map tap opens GoogleMapActivity with request code 777. The stored
		// coordinates are reloaded first, and -999 marks none.
		googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng arg0) {
				Trace.d(TAG, "alex map clicked");
				// Cancel stays disabled once the map has been tapped.
				detailsDialog.findViewById(R.id.btn_cancel).setEnabled(false);

				String[] latLong = getLongitudeLatitude(mContext, getContentUriForFilePath(imagePath, mContext), mPrevAddress);

				if (latLong[0] == null || latLong[1] == null || latLong[0].equals("") || latLong[1].equals("")) {
					mLatitudeValue = -999;
					mLongitudeValue = -999;
				} else {
					mLatitude = Double.parseDouble(latLong[0]);
					mLongitude = Double.parseDouble(latLong[1]);
					mLatitudeValue = mLatitude;
					mLongitudeValue = mLongitude;
				}
				isEditeing = false;
				if (isEditbuttonPressed) {
					Trace.d(TAG, "alex map clicked intent call");
					Intent intent = new Intent(AppGalleryActivity.this, GoogleMapActivity.class);
					startActivityForResult(intent, 777);
				}
			}
		});
		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker arg0) {
				Trace.d(TAG, "alex map clicked on marker");
				detailsDialog.findViewById(R.id.btn_cancel).setEnabled(false);

				String[] latLong = getLongitudeLatitude(mContext, getContentUriForFilePath(imagePath, mContext), mPrevAddress);
				if (latLong[0] == null || latLong[1] == null || latLong[0].equals("") || latLong[1].equals("")) {
					mLatitudeValue = -999;
					mLongitudeValue = -999;
				} else {
					mLatitude = Double.parseDouble(latLong[0]);
					mLongitude = Double.parseDouble(latLong[1]);
					mLatitudeValue = mLatitude;
					mLongitudeValue = mLongitude;
				}
				isEditeing = false;
				if (isEditbuttonPressed) {
					Trace.d(TAG, "alex map clicked intent call on marker");
					Intent intent = new Intent(AppGalleryActivity.this, GoogleMapActivity.class);
					startActivityForResult(intent, 777);
				}
				// Returning false lets the map run its default marker handling as well.
				return false;
			}
		});

	}

	/**
	 * Leaves edit mode and commits pending edits, the rename first and then the location. Does
	 * nothing while the dialog or title field is absent.
	 */
	public void detailsSaveClick() {
		if (detailsDialog == null || editTitle == null) {

		} else {
			detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);

			tv_loc.setSingleLine(false);
			if (imgResChanged == true) {
				imgResChanged = false;
				if (selectedTab == Tab.TAB_PHONE) {
					mGallery.setImageViewerLayoutMarginPrevious();
				} else if (selectedTab == Tab.TAB_ACTIONCAM) {
					mGear360Gallery.setImageViewerLayoutMarginPrevious();
				}

			}

			if (mEditTextLongClicked) {
				mEditTextLongClicked = false;
			}

			if (mEditTextClicked) {
				mEditTextClicked = false;
			}

			editTitle.isCursorVisible();
			// 57dp in pixels, rounded; with scale 2.0 the view scrolls to 114 px above its top.
			sv.scrollTo(0, sv.getTop() - (int) (57 * scale + 0.5f));
			detailsDialog.findViewById(R.id.tv_type).setVisibility(View.GONE);
			isSave = true;
			isEditbuttonPressed = false;
			detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
			isEditeing = false;
			detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
			detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
			detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
			detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(Color.TRANSPARENT);
			detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.GONE);
			detailsDialog.findViewById(R.id.rl_details).setVisibility(View.VISIBLE);
			detailsDialog.findViewById(R.id.edit_title).setVisibility(View.GONE);
			((TextView) detailsDialog.findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);
			boolean c = true;
			String filename = ((EditText) detailsDialog.findViewById(R.id.edit_title)).getText().toString();
			// With an empty title neither the rename nor the location change is written, though
			// the edit flags are still cleared below.
			if (filename == null || filename.isEmpty()) {
			} else {
				if (titleEdited) {
					// c gates the location write: false while a rename is pending, true again only
					// after the provider accepts the new name. A title of only spaces leaves it
					// false.
					c = false;

					// Extension including its dot, e.g. "/x/a.jpg" gives ".jpg".
					String mediaType = imagePath.substring(imagePath.lastIndexOf("."));
					// The renamed file goes to the default storage folder, not the file's current
					// one, e.g. title "trip" gives "<storage>/trip.jpg".
					String downloadFileName = PUtils.getDefaultStorage() + "/" + filename + mediaType;

					if (filename.trim().isEmpty()) {
					} else {
						// The provider entry is renamed before the file. On refusal the dialog
						// returns to edit mode and the edit flags stay set.
						if (!setFileName(getContentUriForFilePath(imagePath, mContext), downloadFileName, filename, mContext)) {
							detailsEditClick();
							return;
						} else {
							File newfile = new File(downloadFileName);
							File file = new File(imagePath);
							// The rename result is only logged; imagePath moves to the new name
							// either way.
							boolean success = file.renameTo(newfile);
							Log.d("robin", "result :" + success);
							c = true;
							imagePath = downloadFileName;
							mGallery.setGroupCursorChangeable(true);
							mGallery.requeryForGroup();
							mGear360Gallery.setGroupCursorChangeable(true);
							((TextView) detailsDialog.findViewById(R.id.tv_title)).setText(((EditText) detailsDialog.findViewById(R.id.edit_title)).getText().toString() + mediaType);
						}

					}

				}
				if (locationEdited) {
					if (c) {
						// Runs after the rename so the content lookup uses the current imagePath.
						setLatLong(getContentUriForFilePath(imagePath, mContext), imagePath, mLongitude, mLatitude, mSymbolicAddress, mContext);
					}
				}

			}
			detailsDialog.findViewById(R.id.btn_save).setEnabled(false);
			mIsDetailsEdited = false;
			TextView tv = (TextView) detailsDialog.findViewById(R.id.btn_save);
			tv.setTextColor(Color.parseColor("#979292"));
			titleEdited = false;
			locationEdited = false;

			mSymbolicAddress = null;
			Runnable mThread = new Runnable() {
				@Override
				public void run() {
					Trace.d(TAG, "sam.lee ===> details changed.....need to requery....");
					if (selectedTab == Tab.TAB_PHONE) {
						mGallery.setGroupCursorChangeable(true);
					} else {
						mGear360Gallery.setGroupCursorChangeable(true);
					}
				};
			};

		}
	}
}
