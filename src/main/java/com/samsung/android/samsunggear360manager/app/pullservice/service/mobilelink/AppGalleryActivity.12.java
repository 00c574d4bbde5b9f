package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Files;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GoogleMapActivity;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.util.List;
import java.util.Locale;

@SuppressLint("JavascriptInterface") public class AppGalleryActivity extends BaseGalleryActivity implements OnClickListener,
		GalleryFragment.OnQueryCompletedListener,
		LocationListener,
		MediaScannerConnection.OnScanCompletedListener,
		GalleryColumns,
		GalleryFragment.GalleryStateChangeCallback,
		StubListener {

	public static LinearLayout ll_bottom_panel;
	public static RelativeLayout ll_top_panel;

	String imagePath;
	public Context mContext;

	private Trace.Tag TAG;

	private double mLatitude, mLongitude;
	private String mPrevAddress;
	private String mSymbolicAddress;

	private TextView tv_loc;
	Dialog detailsDialog;  
	int bitmapW, bitmapH;
	private float scale;
	ScrollView sv;
	CustomEditText editTitle; 
	DatabaseMedia media;
	private int orientation;

	public boolean ResWidthHeight;
	LinearLayout googleLayout;
	private boolean locationEdited = false;
	private boolean titleEdited = false;

	public boolean panelVisibility;
	boolean isEditeing;
	boolean isEditbuttonPressed;
	boolean isDetailsPress;
	boolean isSave;
	private boolean mEditTextLongClicked;
	public boolean calledOnetime;

	/**
	 * Fills the details dialog for the item at imagePath and wires its buttons and back key.
	 * Nothing is shown while imagePath is null.
	 */
	public void showDetailsDialog() {

		Trace.d(TAG, "showDetailsDialog, imagePath: " + imagePath);

		isSave = false;
		isDetailsPress = true;
		if (imagePath != null) {
			// for enable disable google map details in details
			if (selectedTab == Tab.TAB_ACTIONCAM) {
				this.setMediaInformation(mediaTitle, mMediaDirectory);
				detailsDialog.findViewById(R.id.ll_btn_edit).setVisibility(View.GONE);
			} else {
				detailsDialog.findViewById(R.id.ll_btn_edit).setVisibility(View.VISIBLE);
			}

			TextView title = (TextView) detailsDialog
					.findViewById(R.id.title);
			title.setText( mContext.getResources().getText(
					R.string.TS_TITLE_NPBODY )
					+ ":" );

			TextView size = (TextView) detailsDialog.findViewById(R.id.size);
			size.setText( mContext.getResources().getText( R.string.SS_SIZE )
					+ ":" );

			TextView resolution = (TextView) detailsDialog
					.findViewById(R.id.resolution);
			resolution.setText( mContext.getResources().getText(
					R.string.SS_RESOLUTION )
					+ ":" );

			TextView orientation = (TextView) detailsDialog
					.findViewById(R.id.orientation);
			orientation
			.setText( mContext.getResources().getText(
					R.string.SS_ORIENTATION_M_ROTATION )
					+ ":" );

			TextView path = (TextView) detailsDialog.findViewById(R.id.path);
			path.setText( mContext.getResources().getText( R.string.SS_PATH )
					+ ":" );

			tv_loc = (TextView) detailsDialog
					.findViewById(R.id.tv_no_location);
			tv_loc.setSingleLine(false);

			detailsDialog.show();
			File f = new File(imagePath);

			TextView mDateTaken = (TextView) detailsDialog
					.findViewById(R.id.tv_date);
			TextView mTitle = (TextView) detailsDialog.findViewById(R.id.tv_title);
			TextView mSize = (TextView) detailsDialog.findViewById(R.id.tv_size);
			TextView mResolution = (TextView) detailsDialog.findViewById(R.id.tv_res);
			TextView mPath = (TextView) detailsDialog.findViewById(R.id.tv_path);
			TextView mOrientation = (TextView) detailsDialog
					.findViewById(R.id.tv_orientation);

			TextView mType = (TextView) detailsDialog.findViewById(R.id.tv_type);

			googleLayout =  (LinearLayout) detailsDialog.findViewById(R.id.googleLayout);

			sv = (ScrollView) detailsDialog.findViewById(R.id.scroll_view);

			LinearLayout mllDetailsOrientation = (LinearLayout) detailsDialog
					.findViewById(R.id.ll_details_orientation);

			//setting Values

			mDateTaken.setText(mediaTakenDate);

			if (selectedTab == Tab.TAB_ACTIONCAM) {

				// mediaType is overwritten with an extension, and the later checks test for ".mp4"
				// and ".jpg". A second call leaves the extension as it is, because it matches
				// neither numeric code.
				if (mediaType.equals(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + "")) { 
					mediaType = ".mp4";
				} else if (mediaType.equals(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + "")) {
					mediaType = ".jpg";
				}
				mTitle.setText(mediaTitle+mediaType);

				// Maps the stored code to degrees: 1→0, 3→180, 8→90, 6→270. Any other value shows
				// 0.
				if (mediaOrientation.equals("1")){
					mediaOrientation = "0";
				} else if (mediaOrientation.equals("3")){
					mediaOrientation = "180";
				} else if (mediaOrientation.equals("8")) {
					mediaOrientation = "90";
				} else if (mediaOrientation.equals("6")) {
					mediaOrientation = "270";
				} else {
					mediaOrientation = "0";
				}

				// 0x00B0 is the degree sign, so 90 shows as "90°".
				mOrientation.setText(mediaOrientation + ((char) 0x00B0) );
			} else {

				if (mediaType.equals(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + "")) { 
					mediaType = ".mp4";
				} else if (mediaType.equals(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + "")) {
					mediaType = ".jpg";
				}
				Uri mUri = getContentUriForFilePath(imagePath, mContext);
				mTitle.setText(getFileName(mContext, mUri)+mediaType);


				// Only images are asked for an orientation. Videos show 0, and their orientation
				// row is hidden below.
				String orientationValue = "0";
				if(media.getMediaType() == Files.FileColumns.MEDIA_TYPE_IMAGE){
					orientationValue = getorienTation(mContext,
							mUri);
					if (orientationValue == null) {
						orientationValue = "0";
					}
				}

				mOrientation.setText(orientationValue
						+ ((char) 0x00B0));
			}


			// A type that is neither extension leaves the row's visibility unchanged.
			if (mediaType.equals(".mp4")){
				mllDetailsOrientation.setVisibility(View.GONE);
			} else if (mediaType.equals(".jpg")){
				mllDetailsOrientation.setVisibility(View.VISIBLE);
			}


			mSize.setText(mediaSize + " MB");

			if (selectedTab == Tab.TAB_ACTIONCAM) {
				// Keeps everything up to and including the last slash, so "/100/a.jpg" shows as
				// "/DCIM/100/". A path with no slash gives "" before the prefix.
				mPath.setText("/DCIM"+mMediaDirectory.substring(0,mMediaDirectory.lastIndexOf("/")+1));
			}
			else{
				// "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM/".
				mPath.setText(mediaPath.substring(0,mediaPath.lastIndexOf("/")+1));
			}

			mType.setText(mediaType);
			Log.d("detailsMediaType :", mediaType);

			if (selectedTab == Tab.TAB_ACTIONCAM) {
				mResolution.setText(mediaResolution);
			} else if(media.getMediaType() == Files.FileColumns.MEDIA_TYPE_VIDEO){

				MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
				metaRetriever.setDataSource(imagePath);
				String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
				String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH );

				// Equal sides count as wide, so 1920 X 1920 sets ResWidthHeight to true.
				mResolution.setText(width + " X " + height);

				// For Resolution Width >= Height (True (Panorama) Resolution Width < Height (False)
				if (Integer.parseInt(width) >= Integer.parseInt(height) ) {
					ResWidthHeight = true;
				}
				else
				{
					ResWidthHeight = false;
				}

			} else {
				mResolution.setText(bitmapW + " X " + bitmapH);
				// For Resolution Width >= Height (True (Panorama) Resolution Width < Height (False)
				if (bitmapW >= bitmapH) {
					ResWidthHeight = true;
				}
				else {
					ResWidthHeight = false;
				}
			}


			// for enable disable google map details in details
			detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.VISIBLE);
			detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
			detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
			detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(Color.TRANSPARENT);

			googleMapVisibilityMethod();
			detailsDialog.setTitle(null);

			detailsDialog.findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					detailsIconPressed = false;
					detailsDialog.dismiss();

					panelVisibility = true;
					// for enable disable top Panel 
					ll_top_panel.setVisibility(View.VISIBLE);
					findViewById(R.id.btn_back_expand).setVisibility(View.GONE);
					// for enable disable bottom Panel 
					ll_bottom_panel.setVisibility(View.VISIBLE);
					isDetailsPress = false;
				}
			});

			detailsDialog.findViewById(R.id.ll_btn_edit).setOnClickListener (new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any exception from the edit handler is printed, and the dialog stays open.
					try {
						detailsEditClick();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			detailsDialog.findViewById(R.id.btn_save).setOnClickListener (new OnClickListener() {
				@Override
				public void onClick(View v) {

					detailsSaveClick();
				}
			});
			detailsDialog.findViewById(R.id.btn_cancel).setOnClickListener (new OnClickListener() {
				@Override
				public void onClick(View v) {

					detailsCancelClick();
				}
			});

			detailsDialog.findViewById(R.id.btn_add).setOnClickListener (new OnClickListener() {
				@Override
				public void onClick(View v) {

					// The map screen needs Google Play Services. Without them only a toast is
					// shown.
					if (GooglePlayServicesUtil
							.isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS) {

						// Cancel stays disabled while the map activity is open.
						detailsDialog.findViewById(R.id.btn_cancel).setEnabled(false);
						String str[] = getLongitudeLatitude(mContext,getContentUriForFilePath(imagePath, mContext), mPrevAddress);
						// Both strings must be non-empty before parseDouble. Otherwise the shared
						// values get -999.
						if (str[0] != null && str[1] != null && !str[0].equals("") && !str[1].equals("")) {
							mLatitude = Double.parseDouble(str[0]);
							mLongitude = Double.parseDouble(str[1]);
							mLatitudeValue = mLatitude;
							mLongitudeValue = mLongitude;
						} else {
							mLatitudeValue = -999;
							mLongitudeValue = -999;
						}

						isEditeing = false;
						Intent intent = new Intent(AppGalleryActivity.this, GoogleMapActivity.class);
						// The picked location comes back to onActivityResult under request code
						// 777.
						startActivityForResult(intent, 777);
					} else {
						Toast.makeText(mContext, "Google map not supported.",
								Toast.LENGTH_LONG).show();
					}

				}
			});

			detailsDialog.findViewById(R.id.btn_sub).setOnClickListener (new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Clears the location and marks it edited. Save is enabled and its text turned
					// white so the removal can be stored.
					mLatitude = -999;
					mLongitude = -999;
					locationEdited = true;
					detailsDialog.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
					TextView tv = (TextView) detailsDialog.findViewById(R.id.tv_no_location);
					tv.setText(R.string.SS_NO_LOCATION_INFORMATION_ABB);

					// for enable disable google map details in details
					detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.GONE);
					detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
					detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
					detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(Color.TRANSPARENT);

					isEditeing = true;

					detailsDialog.findViewById(R.id.btn_save).setEnabled(true);
					mIsDetailsEdited = false;
					TextView cancel = (TextView) detailsDialog.findViewById(R.id.btn_save);
					cancel.setTextColor(Color.parseColor("#ffffff"));

				}
			});

			// The listener checks no key action, so the down and up events of one back press both
			// arrive here.
			detailsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(
						DialogInterface dialog,
						int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						if (mEditTextLongClicked) {
							mEditTextLongClicked = false;
						}
						// Scrolls up by 57 times scale, rounded to the nearest pixel. With scale
						// 2.0 that is 114 px.
						sv.scrollTo(0, (sv.getTop() - (int) (57
								* scale + 0.5f)));
						// Unsaved edits ask for confirmation through dialog 111 instead of leaving
						// edit mode.
						if  (isEditbuttonPressed && detailsDialog.findViewById(R.id.btn_save).isEnabled()){
							showDialog(111);
							return true;
						} else {
							// Leaves edit mode and restores the read-only details layout, but
							// keeps the dialog open.
							if  (isEditbuttonPressed) {

								if (editTitle != null) {
									if (editTitle.isCursorVisible()) {
									}
								}
								detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
								tv_loc.setSingleLine(false);
								detailsDialog.findViewById(R.id.tv_type).setVisibility(View.GONE);

								// for enable disable google map details in details
								detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
								detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.GONE);
								detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.GONE);
								detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(Color.TRANSPARENT);

								detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.GONE);
								detailsDialog.findViewById(R.id.rl_details).setVisibility(View.VISIBLE);
								detailsDialog.findViewById(R.id.edit_title).setVisibility(View.GONE);

								TextView title = (TextView) detailsDialog.findViewById(R.id.tv_title);
								title.setVisibility(View.VISIBLE);

								isEditbuttonPressed = false;

								// Makes the next back event skip the close branch, so one press
								// does not both leave edit mode and dismiss the dialog.
								calledOnetime = true;

								titleEdited = false;
								locationEdited = false;

								return true;
							} else {
								// Closes the dialog and shows the top and bottom panels again,
								// unless the previous event already left edit mode.
								if (!calledOnetime) {
									isEditeing = false;
									panelVisibility = true;
									// for enable disable top Panel 
									ll_top_panel.setVisibility(View.VISIBLE);
									findViewById(R.id.btn_back_expand).setVisibility(View.GONE);
									// for enable disable bottom Panel 
									ll_bottom_panel.setVisibility(View.VISIBLE);
									isDetailsPress = false;
									detailsDialog.dismiss();
									detailsIconPressed = false;
								}

								calledOnetime = false;

								// Returning false lets the dialog's own back handling run.
								return false;
							}

						}

					}
					return false;
				}
			});

		}

	}

	/**
	 * Returns the address lines of the first geocoder match, joined with ", ", and sets
	 * mSymbolicAddress as a side effect. On an empty list or any exception it returns what was
	 * joined so far, often "", and mSymbolicAddress stays null.
	 */
	public String getAdress(double mLatitude, double mLongitude){
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		String result = "";
		mSymbolicAddress = null;
		try {
			List<Address> addressList = geocoder.getFromLocation(
					mLatitude, mLongitude, 1);
			// The loop has no bound. It stops only when getAddressLine returns null past the last
			// index.
			for (int i=0;;i++) {
				String s = addressList.get(0).getAddressLine(i);
				// Lines "A" and "B" give "A, B". The separator is skipped before index 0.
				if (s == null) {

					Address address = addressList.get(0);
					String city = null;
					String str_state = null;
					String str_country = null;
					String str_code = null;
					String str_locality = null;
					String str_sublocality = null;
					String str_unknown = null;

					city = address.getLocality();
					str_state = address.getAdminArea();
					str_country = address.getCountryName();
					str_code = address.getPostalCode();
					str_locality = address.getLocality();
					str_sublocality = address.getSubLocality();

					// Nine fields separated by "|": country, state, city, locality, sublocality,
					// postal code, then three unset fields. String concatenation writes every null
					// field as the text "null".
					mSymbolicAddress = str_country + "|" + str_state + "|"
							+ city + "|" + str_locality + "|" + str_sublocality
							+ "|" + str_code + "|" + str_unknown + "|"
							+ str_unknown + "|" + str_unknown;
					Trace.d(TAG, 
							"dev.user mSymbolicAddress : [" + mSymbolicAddress + "]");
					break;
				} else if (i != 0) {
					result += ", ";
				}
				result += s;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ImagePlayer360Activity", "getAdress(): exception: " + e.toString());
		} 
		Log.d("ImagePlayer360Activity", "getAdress(): result: " + result);
		return result;
	}

}
