package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GLRenderCallback;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.PermissionActivityImagePlayer;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.util.Trace;

public class ImagePlayer360Activity extends BaseGalleryActivity
		implements View.OnTouchListener, View.OnClickListener, LocationListener,
		MediaScannerConnection.OnScanCompletedListener, GLRenderCallback {

	static ProgressBar mProgressBar;
	private Handler mHander;
	// Renderer
	private GlImageRenderer mImageRenderer;
    public boolean isZooming = false;
    private float VR_MODE_INITIAL_SIZE_COEF = (float)1.6;
    private boolean mInitial;

	public boolean isInsideAppCall;

	public boolean mBlureVisible;

	// Zoom
	boolean onScaleEndFlag;

	private float mDeviceWidthForPinchZoom;
    private static ImagePlayer360Activity ml_obj=null;
    private Context mContext;
    private MdnieManagerWrapper mMdnieManagerWrapper;
    
    public static boolean outSideAppCall=false;
    public static boolean mPermissionOK=false;

    /**
     * Instance of this class.
     *
     * @return Returns an instance of this class.
     */
    public static synchronized ImagePlayer360Activity getInstance() {

        // Creates an instance on the first call; fakeOnCreate later replaces it with the running
        // activity.
        if (ml_obj == null) {
            ml_obj = new ImagePlayer360Activity();
			Trace.d(CMConstants.TAG_NAME, "ml_obj is null!");
        }
        return ml_obj;
    }

	/**
	 * Returns the real path of a file from the content uri
	 * @param contentUri
	 * @return String
	 */
	public static String getRealPathFromUri(Context context, Uri contentUri) {
		Cursor cursor = null;
		String returnString = "";
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri,	proj, null, null, null);
			if (cursor != null) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst()) {
					returnString = cursor.getString(column_index);
				}
			}
			return returnString;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Reads the media path from the intent extras or the intent data,
	 * sets up the loading layout and starts the image loading.
	 */
	public void fakeOnCreate() {
		Trace.d(Trace.Tag.GL, "fakeOnCreate() Called");
        ml_obj=this;
        mContext = getApplicationContext();
        isZooming=false;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Bundle extras = getIntent().getExtras();
		Uri imageUri = getIntent().getData();

		// With neither extras nor data there is no path to open. finish() does not return, so the
		// rest of this method still runs.
		if (extras == null && imageUri == null) {
			overridePendingTransition(0, 0);
			finish();
		} else {
			String mKeyMediaPath = null;
			if (extras != null) {
				mKeyMediaPath = extras.getString("KEY_MEDIA_PATH");
			}
			// KEY_MEDIA_PATH takes precedence over the intent data. Only the data route sets
			// outSideAppCall, which is static and is never reset here.
			if (mKeyMediaPath != null) {
				mSelectedFilePath = mKeyMediaPath;
			} else if (imageUri != null) {
                ImagePlayer360Activity.outSideAppCall=true;
				mSelectedFilePath = getRealPathFromUri(mContext, imageUri);
			} else {
				overridePendingTransition(0, 0);
				finish();
			}
		}

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.image_player_layout_fake);

        mProgressBar = (ProgressBar) findViewById(R.id.mProgressBar);

	 	if(AppGalleryActivity.getInstance() != null && AppGalleryActivity.getInstance().mIsInsideAppCall) {
			Log.d("blurDebug","Bluring 1");
			VR_MODE_INITIAL_SIZE_COEF = (float)1.6;
			isInsideAppCall = true;
            mProgressBar.setVisibility(View.VISIBLE);
			progressStateChanged(View.VISIBLE);
	 }else {
			VR_MODE_INITIAL_SIZE_COEF = (float)1.6;
	 }

	 // The inside-app flag is consumed here, so a later launch goes through mediaFileScan instead
	 // of initGUI.
	 if(AppGalleryActivity.getInstance() !=null && AppGalleryActivity.getInstance().mIsInsideAppCall) {
		    AppGalleryActivity.getInstance().mIsInsideAppCall = false;
			initGUI();
		} else {
			mediaFileScan(mSelectedFilePath);
		}

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Read once here, so later changes to the display width are not reflected.
		mDeviceWidthForPinchZoom = displayMetrics.widthPixels;

		mHander = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Message 200 resets the renderer's Z and X angles to zero, and 300 only raises
				// onScaleEndFlag. mImageRenderer is dereferenced without a check, so it must exist
				// before a 200 message is sent.
				if(msg.what == 200){
					mImageRenderer.setAngleZ(0);
					mImageRenderer.setAngleX(0);
				}else if(msg.what == 300) {
					onScaleEndFlag = true;
				}
			}
		};
	}

	/**
	 * Sets up the window and the layouts and asks for the needed
	 * permissions through PermissionActivityImagePlayer.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Trace.d(Trace.Tag.GL, "onCreate() Called");
		super.onCreate(savedInstanceState);
        this.getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        isInsideAppCall = false;

        mMdnieManagerWrapper = MdnieManagerWrapper.create(getApplicationContext());
        // Loadingview
        setContentView(R.layout.image_player_layout_fake);

		 // mPermissionOK is reset before permissions are requested with request code 8989.
		 mPermissionOK = false;
			setContentView(R.layout.activity_image_player);

			Intent intent = new Intent(this, PermissionActivityImagePlayer.class);
			startActivityForResult(intent, 8989);

	}

	@Override
	public void progressStateChanged(final int mState) {
		if (isInsideAppCall) {
			// 0 is View.VISIBLE, so a visible state only marks the blur as shown; any other state
			// clears it.
			if(mState == 0)
              mBlureVisible = true;
        else
		{
            try {
				// mInitial is cleared first, so the progress update and sensor start run at most
				// once until mInitial is set true again.
				if (mInitial) {
					mInitial = false;
					if(mProgressBar != null) {
						// runOnUiThread lets this callback change the view from any thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mProgressBar.setVisibility(mState);
							}
						});
					}
					if (mImageRenderer !=null) {
						GlImageRenderer.LinearSensorStart  = true;
						mImageRenderer.startAcceleratometer();
						mImageRenderer.startRotaionSensor();
					}
				}
				mBlureVisible = false;
			} catch (Exception e) {
				Log.d("blurDebug", "Exception :" + e.toString());
			}
		}
    } else {
            if (mProgressBar != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mProgressBar.setVisibility(mState);
					}
				});
				}
			}
    }
}
