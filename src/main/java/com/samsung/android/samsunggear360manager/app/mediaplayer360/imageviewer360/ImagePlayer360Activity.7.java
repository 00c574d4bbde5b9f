package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GLRenderCallback;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.CustomEditText;
import com.samsung.android.samsunggear360manager.util.AsyncTask;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.File;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Full-screen viewer for a single 360 image. It also hosts the details dialog with its location
 * map and the playback direction dialog, and it rebuilds their layouts itself on rotation.
 */
public class ImagePlayer360Activity extends BaseGalleryActivity implements View.OnTouchListener, View.OnClickListener,
        LocationListener, MediaScannerConnection.OnScanCompletedListener, GLRenderCallback {

    private RelativeLayout mSwitchViewLayout;
    private LinearLayout mMoreMenu;
    private Handler mHander;
    private float mDeviceWidthForPinchZoom;
    private ImageView mRightBitmap;
    private ImageView mLeftBitmap;
    private boolean locationEdited=false;
	/**
	 * -999.0 marks "no location yet". onActivityResult treats that value as absent and never
	 * stores it.
	 */
	private double mLongitude=-999.0;
	private double mLatitude=-999.0;
	private GlImageRenderer mImageRenderer;
	private boolean mEditTextLongClicked, mEditTextClicked;
	CustomEditText editTitle;
	private Context mContext;
	float scale;
	private GoogleMap googleMap;
	int deviceWidth;
	float y;
	float x;
	float mCurrentWidth;
	float mAxisPoint;
	int deviceHeight;
	private int orientation;
	public boolean mEntry270orientation, mEntry90orientation, mEntry0orientation, mEntry180orientation;
	float previousTranslateValue;
	float mSoron;
	float tempPreviousScale;
	public float mRightPointX;
	public float mTempRightPointX;
	public float tempRightHalf;
	private ListPopupWindow popupWindow;
	ScrollView sv;
	private Dialog dialog;
	Dialog detailsDialog;
	private Bitmap bm1;
	private Bitmap bm2;
	private List<HashMap<String, Object>> dataForView;
	/**
	 * Checks connectivity by resolving a host name. A lookup that completes gives true, and any
	 * exception gives false.
	 */
	public class GetInternetStatus extends AsyncTask<Void, Void, Boolean>{

		@Override
		protected Boolean doInBackground(Void... arg0) {
			Boolean result = true;
			try {
				result = (InetAddress.getByName("google.com")).equals("") ? false : true;
			} catch (Exception e) {
				result = false;
			}
			return result;
		}
	}

	/**
	 * Runs only when mContext is set. Each mEntry flag makes message 200 go out once per arrival
	 * at a rotation. Every other flag is cleared, so turning away and back sends it again.
	 */
	public void getScreenRotationOnPhone() {

		if (mContext != null) {

			final Display display = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			switch (display.getRotation()) {

			case Surface.ROTATION_90:
				System.out.println("SCREEN_ORIENTATION_LANDSCAPE");
				mOrientationPortrait = false;
				mOrientationReverseLandscape = false;
				mEntry270orientation= false;
				mEntry0orientation= false;
				mEntry180orientation= false;
				if (!mEntry90orientation) {
					mEntry90orientation = true;
					mHander.sendEmptyMessage(200);
				}
				break;
			// Reverse portrait sends no message. It clears the other flags so the next rotation
			// will send its message again.
			case Surface.ROTATION_180:
				System.out.println("SCREEN_ORIENTATION_REVERSE_PORTRAIT");
				mOrientationPortrait = true;
				mOrientationReverseLandscape = false;
				mEntry270orientation= false;
				mEntry90orientation= false;
				mEntry0orientation= false;
				break;
			case Surface.ROTATION_270:
				System.out.println("SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
				mOrientationPortrait = false;
				mOrientationReverseLandscape = true;
				mEntry90orientation= false;
				mEntry0orientation= false;
				mEntry180orientation= false;
				if (!mEntry270orientation) {
					mEntry270orientation = true;
					mHander.sendEmptyMessage(200);
				}
				break;
			case Surface.ROTATION_0:
				System.out.println("SCREEN_ORIENTATION_PORTRAIT");
				mOrientationPortrait = true;
				mOrientationReverseLandscape = false;
				mEntry270orientation= false;
				mEntry90orientation= false;
				mEntry180orientation= false;
				if (!mEntry0orientation) {
					mEntry0orientation = true;
					mHander.sendEmptyMessage(200);
				}
				break;
			default:
				break;
			}
		}
	}

	int width, height;
	private Dialog mPlaybackDirectionDialog;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		Trace.d(Trace.Tag.GL, "onConfigurationChanged() Called");
		super.onConfigurationChanged(newConfig);
		if(mMoreMenu.getVisibility()==View.VISIBLE){
			mMoreMenu.setVisibility(View.GONE);
		}
		if(mSwitchViewLayout.getVisibility()==View.VISIBLE){
			mSwitchViewLayout.setVisibility(View.GONE);
		}
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		deviceWidth = size.x;
		deviceHeight = size.y;

		// scale still holds the density from the last time it was set. It is only refreshed near
		// the end of this method.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			RelativeLayout.LayoutParams img_picker = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			img_picker.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			img_picker.addRule(RelativeLayout.ALIGN_PARENT_END);
			// 10 x 7 dp converted to pixels. At density 3.0 this is 30 x 21 px.
			img_picker.width = (int)(10 * scale + 0.5f);
			img_picker.height = (int)(7 * scale + 0.5f);
			// Example: a 2400 px wide landscape screen gives 2400*2/5 - 27 = 933 px.
			img_picker.rightMargin = (int)(deviceWidth*2/5) - 27;
			findViewById(R.id.img_picker).setLayoutParams(img_picker);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			RelativeLayout.LayoutParams img_picker = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			img_picker.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			img_picker.addRule(RelativeLayout.ALIGN_PARENT_END);
			img_picker.width = (int)(10 * scale + 0.5f);
			img_picker.height = (int)(7 * scale + 0.5f);
			// Example: a 1080 px wide portrait screen gives 1080/3 - 40 = 320 px.
			img_picker.rightMargin = ((deviceWidth)/3) - 40;
			findViewById(R.id.img_picker).setLayoutParams(img_picker);
		}
		if(mImageRenderer !=null){
			mImageRenderer.translateX = 0.0f;
			mImageRenderer.translateY = 0.0f;
		}
		// Pinch and pan state restarts from zero after every rotation, so offsets from the old
		// width are not reused.
		previousTranslateValue = 0.0f;
		mSoron=0.0f;
		tempPreviousScale=0.0f;
		if(mImageRenderer !=null){
			mImageRenderer.translateX = 0.0f;
			mImageRenderer.translateY = 0.0f;
			mImageRenderer.translatePanoramaX = 0.0f;
		}
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		mDeviceWidth = displayMetrics.widthPixels;
		mDeviceWidthForPinchZoom = displayMetrics.widthPixels;
		mCurrentWidth = mDeviceWidth;
		mAxisPoint = mDeviceWidth/2;
		mRightPointX = mDeviceWidth;
		mTempRightPointX= mDeviceWidth;
		tempRightHalf = mDeviceWidth/2;
		// In SEG landscape each half gets half the width. For 2400 px this gives mCurrentWidth
		// 1200, tempRightHalf 600 and a right edge at 1200.
		if(mViewMode==ViewMode.SEG && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			mCurrentWidth = mDeviceWidth/2;
			tempRightHalf = mDeviceWidth/4;
			mTempRightPointX = mDeviceWidth/2;
			mRightPointX = mDeviceWidth/2;
		}

		//set the size of modal dialog when rotating the screen
		if(mPlaybackDirectionDialog!=null&&mPlaybackDirectionDialog.isShowing())
		{
			// The dialog is stretched to the new full screen size on every rotation while it is
			// showing.
			int  width_m = 0,  height_m = 0;
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			if(Build.VERSION.SDK_INT>8) {
				width_m = wm.getDefaultDisplay().getWidth();
				height_m = wm.getDefaultDisplay().getHeight();
			} else {
				Point size_ = new Point();
				wm.getDefaultDisplay().getSize(size_);
				width_m = size_.x;
				height_m = size_.y;
			}
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(mPlaybackDirectionDialog.getWindow().getAttributes());
			lp.width = width_m;
			lp.height = height_m;
			mPlaybackDirectionDialog.getWindow().setLayout(lp.width,lp.height);
			// Density and screen size are read again before the dp sizes below are converted and
			// the previews are cropped for the new orientation.
			scale = mContext.getResources().getDisplayMetrics().density;
			display = getWindowManager().getDefaultDisplay();
			size = new Point();
			display.getSize(size);
			deviceWidth = size.x;
			deviceHeight = size.y;
			mLeftBitmap.setImageBitmap(cropResizeByOrientation(bm1));
			mRightBitmap.setImageBitmap(cropResizeByOrientation(bm2));
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				img_left.addRule(RelativeLayout.CENTER_VERTICAL);
				img_left.addRule(RelativeLayout.ALIGN_PARENT_END);
				// Landscape previews are 220 x 124 dp. Portrait swaps the two to 124 x 220.
				img_left.width = (int)(220 * scale + 0.5f);
				img_left.height = (int)(124 * scale + 0.5f);
				mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);
				RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				img_right.addRule(RelativeLayout.CENTER_VERTICAL);
				img_right.addRule(RelativeLayout.ALIGN_PARENT_END);
				img_right.width = (int)(220 * scale + 0.5f);
				img_right.height = (int)(124 * scale + 0.5f);
				mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				img_left.addRule(RelativeLayout.CENTER_VERTICAL);
				img_left.addRule(RelativeLayout.ALIGN_PARENT_END);
				img_left.width = (int)(124 * scale + 0.5f);
				img_left.height = (int)(220 * scale + 0.5f);
				mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);
				RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				img_right.addRule(RelativeLayout.CENTER_VERTICAL);
				img_right.addRule(RelativeLayout.ALIGN_PARENT_END);
				img_right.width = (int)(124 * scale + 0.5f);
				img_right.height = (int)(220 * scale + 0.5f);
				mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
			}
		}

		if(detailsDialog!=null&&detailsDialog.isShowing()){
			int  width_m = 0,  height_m = 0;
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			if(Build.VERSION.SDK_INT>8) {
				width_m = wm.getDefaultDisplay().getWidth();
				height_m = wm.getDefaultDisplay().getHeight();
			} else {
				Point size_ = new Point();
				wm.getDefaultDisplay().getSize(size_);
				width_m = size_.x;
				height_m = size_.y;
			}
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(detailsDialog.getWindow().getAttributes());
			lp.width = width_m;
			lp.height = height_m;
			detailsDialog.getWindow().setLayout(lp.width,lp.height);

			if(editTitle!=null && editTitle.getVisibility()==View.VISIBLE && editTitle.isCursorVisible()){
				// After a long click the keyboard is hidden after 100 ms, once the new layout has
				// settled.
				if(mEditTextLongClicked){
					editTitle.postDelayed(new Runnable(){
						@Override
						public void run() {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);
							if(detailsDialog.findViewById(R.id.view_bottom_margin).getVisibility()==View.VISIBLE)
								detailsDialog.findViewById(R.id.view_bottom_margin).setVisibility(View.GONE);
						}
					}, 100);
				} else if(mEditTextClicked){
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);
					editTitle.postDelayed(new Runnable(){
						@Override
						public void run() {
							sv.scrollTo(0, sv.getBottom());
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(editTitle, InputMethodManager.SHOW_IMPLICIT);
						}
					}, 100);
				}
			}
		}

		if(!mOnConfig){
			mOnConfig = true;
		}
		// The popup is nulled as well as dismissed, so it is built again for the new layout.
		if(popupWindow!=null){
			popupWindow.dismiss();
			popupWindow = null;
		}
		if(dialog!=null){
			dialog.dismiss();
		}
		// 1 and 2 are Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE.
		switch (newConfig.orientation) {
		case 1:
			mOrientationPortrait = true;
			scale = mContext.getResources().getDisplayMetrics().density;
			break;

		case 2:
			mOrientationPortrait = false;
			scale = mContext.getResources().getDisplayMetrics().density;
			break;
		}
	}

	/**
	 * True for the large and xlarge screen size buckets.
	 */
	private boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Finds the MediaStore image row whose DATA column equals filepath and returns its content
	 * URI. If there is no row and the file exists, it inserts one. It returns null when the query
	 * gives no cursor, when the file is missing, or when the insert gives nothing. The cursor is
	 * closed on every branch before the method returns.
	 */
	public static Uri fileSharingUsingContentProvider(Context mContext, String filepath) {
		File tempFile = new File(filepath);
		Uri uri = null;
		Cursor mCursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ", new String[] { filepath }, null);
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				int id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.MediaColumns._ID));
				Uri baseUri = Uri.parse("content://media/external/images/media");
				mCursor.close();
				uri = Uri.withAppendedPath(baseUri, "" + id);
			} else{
				if (tempFile.exists()) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.DATA, filepath);
					mCursor.close();
					uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}else{
					mCursor.close();
				}
			}
		}
		return uri;
	}
	/**
	 * Adds a one-entry map under the key "title". dataForView must already exist.
	 */
	private void addItemView(String name) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("title", name);
		dataForView.add(map);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 777: // location picked for the details dialog
			// A location result is applied only while the details dialog is in edit mode.
			if(mIsDetailsEdited){
				//now activity has finished and returned a result
				if(resultCode == Activity.RESULT_OK && data.getStringExtra("LONGITUDE")!=null&&data.getStringExtra("LATITUDE")!=null)
				{
					double mLongi = Double.parseDouble(data.getStringExtra("LONGITUDE"));
					double mLati = Double.parseDouble(data.getStringExtra("LATITUDE"));
					// The new point is taken only when neither coordinate is the -999.0 sentinel
					// and both differ from the stored ones. A change to just one of them is
					// ignored.
					if(mLati!=-999.0 && mLongi!=-999.0 && mLati != mLatitude && mLongi != mLongitude){
						mLatitude = mLati;
						mLongitude = mLongi;
						if(data.getStringExtra("LONGITUDE")!=null)
						{
							if(googleMap!=null)
							{
								if(detailsDialog!=null){
									detailsDialog.findViewById(R.id.googleLayout).setVisibility(View.VISIBLE);
								}
								boolean isInternetAvailable = false;
								try {
									// get() waits for the background lookup to finish before the
									// label is chosen. An interruption or a failure leaves it
									// false.
									isInternetAvailable = new GetInternetStatus().execute().get();
								} catch (InterruptedException e) {
									e.printStackTrace();
								} catch (ExecutionException e) {
									e.printStackTrace();
								}
								String mAddress = "";
								if (isInternetAvailable) {
									mAddress = getAddress(mLatitude, mLongitude);
								}
								// Without a connection or a resolved address, the label falls back
								// to coordinates with four decimals, for example "( 37.5665 ,
								// 126.9780 )".
								if (isInternetAvailable && mAddress.length() > 0) {
									if(detailsDialog!=null){
										((TextView)detailsDialog.findViewById(R.id.tv_no_location)).setText( mAddress);
									}
								} else {
									if(detailsDialog!=null){
										((TextView)detailsDialog.findViewById(R.id.tv_no_location)).setText("( " + String.format("%.4f", mLatitude) + " , "
												+ String.format("%.4f", mLongitude) + " )");
									}
								}

								// The edit controls are switched on, and edit mode is ended, only
								// if the dialog is still showing.
								if(detailsDialog!=null&&detailsDialog.isShowing()){
									detailsDialog.findViewById(R.id.rl_details).setVisibility(View.GONE);
									detailsDialog.findViewById(R.id.ll_edit).setVisibility(View.VISIBLE);
									detailsDialog.findViewById(R.id.btn_add).setVisibility(View.GONE);
									detailsDialog.findViewById(R.id.btn_sub).setVisibility(View.VISIBLE);
									detailsDialog.findViewById(R.id.margin_start_of_tv_no_location).setVisibility(View.VISIBLE);
									detailsDialog.findViewById(R.id.bg_layout_of_location).setBackgroundColor(0x4D000000);
									detailsDialog.findViewById(R.id.btn_save).setEnabled(true);
									TextView v = (TextView)detailsDialog.findViewById(R.id.btn_save);
									v.setTextColor(Color.parseColor("#ffffff"));
									mIsDetailsEdited=false;
								}
								locationEdited= true;
								googleMap.clear();
								MarkerOptions marker = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));
								float scale = mContext.getResources().getDisplayMetrics().density;
								Bitmap ob = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.gallery_info_list_ic_marker);
								// The marker is 24 dp square. At density 3.0 this is (int)(72.5) =
								// 72 px.
								Bitmap obm = Bitmap.createScaledBitmap(ob, (int)(24 * scale + 0.5f), (int)(24 * scale + 0.5f), true);
								Canvas canvas=new Canvas(obm);
								Paint paint=new Paint();
								// SRC_ATOP recolors only the pixels the icon already covers, so
								// its shape is kept.
								paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#f9a825"), PorterDuff.Mode.SRC_ATOP));
								canvas.drawBitmap(obm, 0, 0, paint);
								marker.icon(BitmapDescriptorFactory.fromBitmap(obm));
								googleMap.addMarker(marker);
								CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(mLatitude, mLongitude)).zoom(15).build();
								googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
							}else if(mLatitude!=-999.0 && mLongitude!=-999.0 && googleMap!=null){
								googleMap.clear();
								MarkerOptions marker = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));
								float scale = mContext.getResources().getDisplayMetrics().density;
								Bitmap ob = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.gallery_info_list_ic_marker);
								Bitmap obm = Bitmap.createScaledBitmap(ob, (int)(24 * scale + 0.5f), (int)(24 * scale + 0.5f), true);
								Canvas canvas=new Canvas(obm);
								Paint paint=new Paint();
								paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#f9a825"), PorterDuff.Mode.SRC_ATOP));
								canvas.drawBitmap(obm, 0, 0, paint);
								marker.icon(BitmapDescriptorFactory.fromBitmap(obm));
								googleMap.addMarker(marker);
								CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(mLatitude, mLongitude)).zoom(15).build();
								googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
							}
						}
					}
				}
			}
			// Cancel is enabled again after every location result, whether or not the point
			// changed.
			if(detailsDialog!=null){
				detailsDialog.findViewById(R.id.btn_cancel).setEnabled(true);
			}
			break;
		case 8989: // result that restarts the activity setup
			// OK runs the setup again and CANCELED closes the viewer. Any other result code is
			// ignored.
			if(resultCode==RESULT_OK){
				fakeOnCreate();
			} else if(resultCode == RESULT_CANCELED){
				finish();
			}
			break;
		}
	}

	/**
	 * Returns null if the file cannot be decoded, or if every sample size up to 32 runs out of
	 * memory.
	 */
	public static Bitmap decodeFile(String filePath) {

		Bitmap b = null;
		int IMAGE_MAX_SIZE = 32;

		BitmapFactory.Options o = new BitmapFactory.Options();
		// retry with a larger sample size each time decoding runs out of memory
		o.inSampleSize = 1;
		// inSampleSize goes up by one per retry. BitmapFactory rounds it down to a power of two,
		// so 2 and 3, for example, decode at the same size.
		while (o.inSampleSize <= IMAGE_MAX_SIZE) {
			try {
				b = BitmapFactory.decodeFile(filePath, o);
				Log.d("Decoderesult", "Decoded successfully for sampleSize " + o.inSampleSize);
				break;
			} catch (OutOfMemoryError e) {
				Log.e("Decoderesult", "outOfMemoryError while reading file for sampleSize " + o.inSampleSize + " retrying with higher value");
				o.inSampleSize++;
			}

		}
		return b;

	}

}
