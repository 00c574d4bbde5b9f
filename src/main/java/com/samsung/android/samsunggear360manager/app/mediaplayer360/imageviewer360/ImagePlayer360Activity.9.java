package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GLRenderCallback;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GoogleMapActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.CustomEditText;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Full-screen viewer for a selected 360 image. It shows a details dialog where the title and
 * location can be edited, and the location is picked on a map.
 */
public class ImagePlayer360Activity extends BaseGalleryActivity implements
		View.OnTouchListener, View.OnClickListener, LocationListener,
		MediaScannerConnection.OnScanCompletedListener, GLRenderCallback {

	private Context mContext;

	private Activity mActivity;

	private boolean locationEdited = false;
	private boolean titleEdited = false;

	private int orientation;

	/**
	 * -999 lies outside every valid latitude (±90) and longitude (±180), so it marks "no
	 * location". The same value is written to mLatitudeValue and mLongitudeValue before the map
	 * picker opens.
	 */
	private double mLongitude = -999;
	private double mLatitude = -999;

	private Trace.Tag TAG = Trace.Tag.IMAGE_360_VIEWER;

	private TextView tv_loc;

	private boolean panelVisibility;

	private boolean mEditTextLongClicked;

	private boolean dualLense;

	float i, scale;

	float x;

	float y;

	private RelativeLayout topPanel;

	private LinearLayout bottomPanel;

	boolean isEditeing;

	boolean isEditbuttonPressed;

	boolean isDetailsPress;

	CustomEditText editTitle;

	public boolean calledOnetime;

	int width, height;

	Dialog detailsDialog;

	private GoogleMap googleMap;

	LinearLayout googleLayout;

	ScrollView sv;

	boolean isSave;

	String imagePath;

	File fileName;

	/**
	 * Looks up at most one address for the coordinates. Returns "" when the lookup fails or finds
	 * nothing.
	 */
	public String getAddress(double latitude, double longitude) {
		Geocoder geocoder;

		geocoder = new Geocoder(this, Locale.getDefault());
		String ret = "";
		try {
			List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

			int i = 0;
			// Address lines are read from index 0 until getAddressLine returns null past the last
			// one. They are joined with ", ", so lines "A" and "B" give "A, B".
			do {
				// An empty or null result list throws here. The catch below then returns whatever
				// was built, which is "" when nothing was.
				String line = addresses.get(0).getAddressLine(i);
				if (line == null)
					break;
				if (i != 0)
					ret += ", ";
				ret += line;

				i++;
			} while (true);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AppGalleryActivity", "getAdress(): exception: " + e.toString());
		}
		Log.d("AppGalleryActivity", "getAdress(): result: " + ret);
		return ret;

	}


	@SuppressWarnings("deprecation")
	@SuppressLint({ "JavascriptInterface", "NewApi" })
	private void showDetailsDialog() {
		// Reset on every opening, so a save flag from an earlier dialog does not carry over.
		isSave = false;
		fileName = new File(mSelectedFilePath);
		imagePath = fileName.getAbsolutePath();
		if(imagePath!=null){
		detailsDialog = new Dialog(mActivity);
		int width, height;
	    final WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (Build.VERSION.SDK_INT > 8) {
			width = manager.getDefaultDisplay().getWidth();
			height = manager.getDefaultDisplay().getHeight();
		} else {
			Point point = new Point();
			manager.getDefaultDisplay().getSize(point);
			width = point.x;
			height = point.y;
		}

		TextView mTitle = null;
		TextView mSize = null;
		TextView mResolution = null;
		TextView mPath = null;
		TextView mOrientation = null;
		TextView mType = null;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		if (detailsDialog != null) {
			lp.copyFrom(detailsDialog.getWindow().getAttributes());
			lp.width = width;
			lp.height = height;
			// requestFeature has to come before setContentView. The framework rejects feature
			// requests once content is set.
			detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			detailsDialog.getWindow().setBackgroundDrawableResource(R.color.translucent_black);
			detailsDialog.setContentView(R.layout.activity_details);
			detailsDialog.getWindow().setLayout(lp.width, lp.height);
			
			TextView title =(TextView) detailsDialog.findViewById(R.id.title);
			title.setText(mContext.getResources().getText(R.string.TS_TITLE_NPBODY)+":");
			TextView size =(TextView) detailsDialog.findViewById(R.id.size);
			size.setText(mContext.getResources().getText(R.string.SS_SIZE)+":");
			TextView resolution =(TextView) detailsDialog.findViewById(R.id.resolution);
			resolution.setText(mContext.getResources().getText(R.string.SS_RESOLUTION)+":");
			TextView orientation =(TextView) detailsDialog.findViewById(R.id.orientation);
			orientation.setText(mContext.getResources().getText(R.string.SS_ORIENTATION_M_ROTATION)+":");
			TextView path =(TextView) detailsDialog.findViewById(R.id.path);
			path.setText(mContext.getResources().getText(R.string.SS_PATH)+":");
			
			tv_loc = (TextView) detailsDialog.findViewById(R.id.tv_no_location);
			tv_loc.setSingleLine(false);
			TextView mDateTaken = (TextView) detailsDialog.findViewById(R.id.tv_date);
			mTitle = (TextView) detailsDialog.findViewById(R.id.tv_title);
			mSize = (TextView) detailsDialog.findViewById(R.id.tv_size);
			mResolution = (TextView) detailsDialog.findViewById(R.id.tv_res);
			mPath = (TextView) detailsDialog.findViewById(R.id.tv_path);
			mOrientation = (TextView) detailsDialog.findViewById(R.id.tv_orientation);
			mType = (TextView) detailsDialog.findViewById(R.id.tv_type);
			googleLayout = (LinearLayout) findViewById(R.id.googleLayout);
			sv = (ScrollView) detailsDialog.findViewById(R.id.scroll_view);

			mDateTaken.setText(mediaTakenDate);


		}
		// The title is the resolved file name plus this fixed ".jpg", which is also shown as the
		// type.
		mediaType = ".jpg";
		Uri mUri = getContentUriForFilePath(imagePath, mContext);
		mTitle.setText(getFileName(mContext, mUri) + mediaType);
		mSize.setText(new StringBuilder().append(mediaSize).append(" MB").toString());
		mResolution.setText(new StringBuilder().append(mediaWidth).append(" X ").append(mediaHeight).toString());
	     Trace.d(TAG, "mediaWidth: " + mediaWidth + " mediaHeight: " + mediaHeight);

		Trace.d(TAG, "mediaWidth: " + mediaWidth + " mediaHeight: " + mediaHeight);
		// Keeps the directory including its trailing slash, so "/a/b/c.jpg" becomes "/a/b/". With
		// no slash, lastIndexOf gives -1 and the text is empty.
		mPath.setText(mSelectedFilePath.substring(0, mSelectedFilePath.lastIndexOf("/") + 1));
		String orientationValue = getOrientation(mContext, mUri);
		// A missing orientation is shown as 0°.
		if (orientationValue == null)
			orientationValue = "0";
		mOrientation.setText(new StringBuilder().append(orientationValue).append('\u00B0')
				.toString());
		mType.setText(mediaType);

		detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
		detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
		detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(Color.TRANSPARENT);

		initializeMap();
		googlemapVisibityMethod();
		detailsDialog.setTitle(null);
		detailsDialog.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isEditeing = false;
				panelVisibility = true;
				topPanel.setVisibility(View.VISIBLE);
				// The bottom panel is restored only for dual-lens images. The top panel is always
				// restored.
				if (dualLense) {
					bottomPanel.setVisibility(View.VISIBLE);
				}
				isDetailsPress = false;
				detailsDialog.dismiss();
				}
		});

		detailsDialog.findViewById(R.id.ll_btn_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageDetailsEditClick();
			}
		});

		detailsDialog.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					try {
						imageDetailsSaveClick();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		});

		detailsDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageDetailsCancelClick();
				}
		});

		detailsDialog.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				// Opens the map picker, seeded with the image's current location if it has one
				if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS) {
					isEditeing =false;
					// Same seeding as a map tap, but this button does not require
					// isEditbuttonPressed.
					detailsDialog.findViewById(R.id.btn_cancel).setEnabled(false);
					String[] latlong = getLongitudeLatitude(mContext, getContentUriForFilePath(imagePath, mContext));
					if (latlong[0] != null && latlong[1] != null
							&& !latlong[0].equals("") && !latlong[1].equals("")) {

						mLatitude = Double.parseDouble(latlong[0]);
						mLongitude = Double.parseDouble(latlong[1]);
						mLatitudeValue = mLatitude;
						mLongitudeValue = mLongitude;
					} else {
						mLatitudeValue = mLongitudeValue = -999;
					}

					Intent intent = new Intent(ImagePlayer360Activity.this, GoogleMapActivity.class);
					// Request code 777 identifies the picker result; the map taps use the same
					// code.
					startActivityForResult(intent, 777);
				} else {
						Toast.makeText(mContext, "Google Map not supported.", Toast.LENGTH_LONG).show();
					}
				}
			});

		detailsDialog.findViewById(R.id.btn_sub).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the location sets both coordinates to the -999 marker and flags the
				// location as edited. It enables Save and sets its text to white.
				mLatitude = -999;
				mLongitude = -999;
				locationEdited = true;
				detailsDialog.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
				((TextView) detailsDialog.findViewById(R.id.tv_no_location)).setText(R.string.SS_NO_LOCATION_INFORMATION_ABB);
				detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.GONE);
				detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
				detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
				detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(Color.TRANSPARENT);
				isEditeing = true;
				detailsDialog.findViewById(R.id.btn_save).setEnabled(true);
				// mIsDetailsEdited is reset here even though locationEdited is set.
				mIsDetailsEdited= false;
				TextView tv = (TextView) detailsDialog.findViewById(R.id.btn_save);
				tv.setTextColor(Color.parseColor("#ffffff"));
			}
		});

		// A dialog key listener sees both the down and the up event of one press. Neither branch
		// checks the action, so each Back press runs this code twice.
		detailsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (mEditTextLongClicked)
						mEditTextLongClicked = false;
					// (int)(57 * scale + 0.5f) rounds to the nearest pixel. With scale 3.0 this
					// gives 171.5, so 171 px above the scroll view's top.
					sv.scrollTo(0, sv.getTop() - (int) (57 * scale + 0.5f));
					if (isEditbuttonPressed
							&& (detailsDialog.findViewById(R.id.btn_save)
									.isEnabled())) {

						// In edit mode with Save enabled, the press is consumed and dialog 110 is
						// shown instead of discarding the edits.
						showDialog(110);
						return true;
					} else {
						if (isEditbuttonPressed) {
							if (editTitle != null) {
								editTitle.isCursorVisible();
							}

							detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
							tv_loc.setSingleLine(false);
							detailsDialog.findViewById(R.id.tv_type).setVisibility(View.GONE);
							detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
							detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
							detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
							detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(Color.TRANSPARENT);
							detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.GONE);
							detailsDialog.findViewById(R.id.rl_details).setVisibility(View.VISIBLE);
							detailsDialog.findViewById(R.id.edit_title).setVisibility(View.GONE);
							(((TextView) detailsDialog.findViewById(R.id.tv_title))).setVisibility(View.VISIBLE);
							isEditbuttonPressed = false;
							// calledOnetime makes the next Back event skip the dismiss below. One
							// press therefore leaves edit mode without also closing the dialog.
							calledOnetime = true;
							titleEdited = false;
							locationEdited = false;

							return true;
						} else {
								if(!calledOnetime){

									isEditeing = false;
										panelVisibility = true;
										topPanel.setVisibility(View.VISIBLE);
										if (dualLense) {
											bottomPanel.setVisibility(View.VISIBLE);
										}
										isDetailsPress = false;
										detailsDialog.dismiss();
								}

								// Cleared on every non-edit Back event, so only the single event
								// right after leaving edit mode is swallowed.
								calledOnetime = false;
							} //else close
						}// else close
				}// if keycode back close
				// Returning false lets the dialog's default Back handling run as well.
				return false;
			}
		});

	}
	}

	@SuppressLint("ResourceAsColor")
	private void initializeMap() {
		Trace.d(Trace.Tag.GL, "initializeMap() Called");
		// Without Play services the whole method does nothing, and no map listeners are installed.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
			System.gc();
			((MapFragment) getFragmentManager().findFragmentById(R.id.mappp)).getMap().clear();
			if (googleMap == null) {

				MapFragment mapFrgamnet = ((MapFragment) getFragmentManager().findFragmentById(R.id.mappp));
				googleMap = mapFrgamnet.getMap();

				// When no map is available, the method returns before the listeners below are
				// attached, so map taps do nothing.
				if (googleMap == null) {
					Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			googleMap.setBuildingsEnabled(false);
			googleMap.setMyLocationEnabled(false);
			googleMap.setIndoorEnabled(false);
			// All gestures and controls are off, so the map is a fixed preview. Taps are handled
			// only by the listeners below.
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

			googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

				@Override
				public void onMapClick(LatLng arg0) {
					// Cancel stays disabled while the picker is in use. The stored coordinates, or
					// the -999 marker, seed the picker.
					detailsDialog.findViewById(R.id.btn_cancel).setEnabled(false);
					String[] latlong = getLongitudeLatitude(mContext, getContentUriForFilePath(imagePath, mContext));
					if (latlong[0] != null && latlong[1] != null
							&& !latlong[0].equals("") && !latlong[1].equals("")) {

						mLatitude = Double.parseDouble(latlong[0]);
						mLongitude = Double.parseDouble(latlong[1]);
						mLatitudeValue = mLatitude;
						mLongitudeValue = mLongitude;
					} else {
						mLatitudeValue = mLongitudeValue = -999;
					}
					isEditeing = false;
					// Taps open the picker only in edit mode. Outside it they only reset
					// isEditeing and the seed values.
					if (isEditbuttonPressed) {
						Intent intent = new Intent(ImagePlayer360Activity.this, GoogleMapActivity.class);
						startActivityForResult(intent, 777);
					}
				}
			});
			googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

				@Override
				public boolean onMarkerClick(Marker arg0) {
					detailsDialog.findViewById(R.id.btn_cancel).setEnabled(false);
					String[] latlong = getLongitudeLatitude(mContext, getContentUriForFilePath(imagePath, mContext));
					if (latlong[0] != null && latlong[1] != null
							&& !latlong[0].equals("") && !latlong[1].equals("")) {

						mLatitude = Double.parseDouble(latlong[0]);
						mLongitude = Double.parseDouble(latlong[1]);
						mLatitudeValue = mLatitude;
						mLongitudeValue = mLongitude;
					} else {
						mLatitudeValue = mLongitudeValue = -999;
					}
					isEditeing = false;
					if (isEditbuttonPressed) {
						Trace.d(TAG, "jdoe map clicked intent call on marker");
						Intent intent = new Intent(ImagePlayer360Activity.this, GoogleMapActivity.class);
						startActivityForResult(intent, 777);
					}
					// Returning false keeps the map's default marker behaviour after this handler.
					return false;
				}
			});
		}
	}
}
