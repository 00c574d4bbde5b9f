package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.ActionCamApp;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GLRenderCallback;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.XmpUtil;

/**
 *
 * <p>
 * Image360-viewer main class.
 * </p>
 *
 */
public class ImagePlayer360Activity extends BaseGalleryActivity implements View.OnTouchListener, View.OnClickListener,
											LocationListener, MediaScannerConnection.OnScanCompletedListener, GLRenderCallback {
	private Context mContext = null;

	private static ImagePlayer360Activity ml_obj = null;

	private GLSurfaceView mGlSurfaceView;
	private GlImageRenderer mImageRenderer;
	public boolean motion_flag;
	float scale;

	private Trace.Tag TAG = Trace.Tag.IMAGE_360_VIEWER;

	// image edit related UI variables
	public boolean mViewFront; // To identify which camera is currently
												// selected for viewing
	public boolean mInitialViewFront;	// Viewing camera when the image was opened

	private Bitmap capturedBmp;
	private Bitmap bm1;
	private Bitmap bm2;
	private Bitmap bm3;
	private Bitmap bm4;

	private MdnieManagerWrapper 				mMdnieManagerWrapper;

	private BitmapManager bmManager;
	private boolean dualLense;
	private boolean mOnresumeCall = false;
    private RelativeLayout  mSwitchViewLayout;

    private LinearLayout mMoreMenu;
	Dialog detailsDialog;
	boolean isEditeing = false;
	/**
	 * Applies the lens-dependent button layout, restarts motion sensing and refits an open details
	 * dialog to the display size.
	 */
	private void onValidResume() {
		Trace.d(Trace.Tag.GL, "onValidResume() Called");
		mOnresumeCall = true;
		// A single lens has nothing to switch, so the switch button is hidden and both margins are
		// zeroed.
		if(dualLense == false) {
		findViewById(R.id.ll_switch).setVisibility(View.GONE);

		//reset margin of motion button
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findViewById(R.id.ll_motion).getLayoutParams();
		lp.setMargins(0, 0, 0, 0);
		findViewById(R.id.ll_motion).setLayoutParams(lp);

		//reset margin of switch button
		LinearLayout.LayoutParams lpswitchView = (LinearLayout.LayoutParams) findViewById(R.id.ll_switch).getLayoutParams();
		lpswitchView.setMargins(0, 0, 0, 0);
		findViewById(R.id.ll_switch).setLayoutParams(lpswitchView);
		} else {
			findViewById(R.id.ll_switch).setVisibility(View.VISIBLE);
			// This local scale hides the field of the same name.
			float scale = mContext.getResources().getDisplayMetrics().density;
			//to give margin to motion button
			LinearLayout.LayoutParams lpmotion = (LinearLayout.LayoutParams) findViewById(R.id.ll_motion).getLayoutParams();
			// The 25 dp gap is only added while motion is started. At density 3.0 it is 75 px, and
			// the cast truncates fractions. Otherwise the earlier margins are kept as they are.
			if(ActionCamApp.mMotionStartFlag) {
				lpmotion.setMargins(0, 0, (int)(25*scale), 0);
			}
			findViewById(R.id.ll_motion).setLayoutParams(lpmotion);

			//to give margin to switch button
			LinearLayout.LayoutParams lpswitchView = (LinearLayout.LayoutParams) findViewById(R.id.ll_switch).getLayoutParams();
			if(ActionCamApp.mMotionStartFlag) {
				lpswitchView.setMargins((int)(25*scale), 0, 0, 0);
			}
			findViewById(R.id.ll_switch).setLayoutParams(lpswitchView);
		 }

		// onPause stops and destroys the accelerometer, so it must be started again here when
		// motion is on.
		if (motion_flag) {
			GlImageRenderer.LinearSensorStart = true;
			mImageRenderer.startAcceleratometer();
		}
         mGlSurfaceView.requestRender();
		if(detailsDialog != null){

			// A showing details dialog is resized to the full display width and height.
			if(detailsDialog.isShowing()){
			int width;
			int height;
			if (Build.VERSION.SDK_INT > 8) {
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				 width = wm.getDefaultDisplay().getWidth();
				 height = wm.getDefaultDisplay().getHeight();
			} else {
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				Point size = new Point();
				 wm.getDefaultDisplay().getSize(size);
				 width = size.x;
			     height = size.y;
			}
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			layoutParams.copyFrom(detailsDialog.getWindow().getAttributes());
			layoutParams.width = width;
			layoutParams.height = height;
			detailsDialog.getWindow().setLayout(layoutParams.width, layoutParams.height);
			}
		}
	 }
	@Override
	protected void onPause() {
		Trace.d(Trace.Tag.GL, "onPause() Called");
		     super.onPause();
		     CheckLastInput.getInstance().SetAlwaysLastInput(false);
			  // restore the UI content mode
			  if(mMdnieManagerWrapper != null) {
                  Trace.d(TAG, "==> : mMdnieManager setting value 0 for ui mode setting ");
                  mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_UI);
             } else {
                  Trace.d(TAG, "==> : mMdnieManager : " + mMdnieManagerWrapper);
             }

		    if (mImageRenderer != null) {
	             mImageRenderer.stopMotionSensor();
	             mImageRenderer.destroyAcceleratormeter();
	        }
	 }
    @Override
    public void onBackPressed() {
        Trace.d(Trace.Tag.GL, "onBackPressed() Called");
        // Back closes the more menu first, then the switch view, and only then leaves the viewer.
        if (mMoreMenu.getVisibility() == View.VISIBLE) {
            mMoreMenu.setVisibility(View.GONE);
        } else if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
            mSwitchViewLayout.setVisibility(View.GONE);
        } else {

			isEditeing = false;
            super.onBackPressed();
            // No transition animation when leaving
                overridePendingTransition(0, 0);
			if (mImageRenderer != null) {
				mImageRenderer.destroyAcceleratormeter();
				mImageRenderer.stopMotionSensor();
				mImageRenderer.stopRotationSenor();
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		Trace.d(Trace.Tag.GL, "onDestroy() Called");
		CheckLastInput.getInstance().SetAlwaysLastInput(false);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if(mContext != null){
		    CMSharedPreferenceUtil.put(mContext, "image_player_typeface", 0);
		}

		unregisterBroadcastReceiver();

        // Clears the static reference to this activity.
        ml_obj = null;

		// Store the chosen view direction in the image's XMP data
		if(AppGalleryActivity.getInstance() != null && AppGalleryActivity.getInstance().selectedTab == Tab.TAB_PHONE) {
			// The default view is only rewritten when the file already holds one and the user
			// switched cameras since opening. Front maps to 180 and back to 0. For example, opened
			// on front and left on back, 0 is stored.
			if (XmpUtil.read_default_orientation(mSelectedFilePath)) {
				if(mInitialViewFront != mViewFront) {
					if (mViewFront) {
						XmpUtil.update_default_orientation(mSelectedFilePath, 180);
					} else {
						XmpUtil.update_default_orientation(mSelectedFilePath, 0);
					}
				}
			}
		 }
		// Each bitmap is recycled once, and only if it was created. After this they must not be
		// drawn.
		if (capturedBmp != null)
			capturedBmp.recycle();
		if (bm1 != null)
			bm1.recycle();
		if (bm2 != null)
			bm2.recycle();
		if (bm3 != null)
			bm3.recycle();
		if (bm4 != null)
			bm4.recycle();
		// Nulled after destroy so it is not destroyed twice.
		if (bmManager != null) {
			bmManager.destroy();
			bmManager = null;
		}
		super.onDestroy();
	}
}
