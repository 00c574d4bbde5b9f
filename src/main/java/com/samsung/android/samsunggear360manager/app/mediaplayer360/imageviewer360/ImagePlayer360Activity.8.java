package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GLRenderCallback;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;

public class ImagePlayer360Activity extends BaseGalleryActivity implements View.OnTouchListener, View.OnClickListener, LocationListener, MediaScannerConnection.OnScanCompletedListener, GLRenderCallback {
   private Trace.Tag TAG = Trace.Tag.IMAGE_360_VIEWER;
   public boolean mViewFront;
   private Bitmap bm1;
   private Bitmap bm2;
   private boolean mPlaybackDirectionMenuPressed = false;
   private Dialog mPlaybackDirectionDialog;

   private LinearLayout mSaveCancelButtons;
   private TextView mSave;
   private TextView mCancel;
   private ImageView mFrontDir;
   private ImageView mRearDir;
   private LinearLayout mLLFrontDir;
   private LinearLayout mLLRearDir;
   private Context mContext;
   private ImageView mLeftBitmap;
   private ImageView mRightBitmap;
   private RelativeLayout mRLFrontPanel;
   private RelativeLayout mRLRearPanel;
   private LinearLayout mRLimg;
   int width;
   int height;
   int deviceHeight;
   int deviceWidth;
   float scale;
   float x;
   float y;

   private int orientation;

   /**
    * Draws s directly to the right of c on a new ARGB_8888 canvas as tall as c. Any part of s
    * below that height is clipped.
    */
   public Bitmap combineImages(Bitmap c, Bitmap s) {
      int width = 0;
      int height = 0;
      if(c.getWidth() > s.getWidth())
      {
         width=c.getWidth() + s.getWidth();
         height=c.getHeight();
      }
      else
      {
         width=s.getWidth() + s.getWidth();
         height=c.getHeight();
      }
      Bitmap cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas comboImage = new Canvas(cs);
      comboImage.drawBitmap(c,0, 0, null);
      comboImage.drawBitmap(s, c.getWidth(), 0, null);
      return cs;
   }

   /**
    * Create a resized bitmap.
    *
    * @param src source bitmap
    * @return resized bitmap
    */
   private Bitmap cropResizeByOrientation(Bitmap src, boolean isSelected) {
      return cropResizeByOrientation(src);
   }

   /**
    * Create a resized bitmap.
    *
    * @param src source bitmap
    * @return resized bitmap
    */
   private Bitmap cropResizeByOrientation(Bitmap src) {
      int widthDp;
      int heightDp;

      // Any non-landscape value, including undefined, takes the portrait 124x220 dp size. This
      // matches the preview layout sizes set in showPlaybackDirectionDialog.
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         widthDp = 220;
         heightDp = 124;
      } else {
         widthDp = 124;
         heightDp = 220;
      }

      return cropResize(src, widthDp, heightDp);
   }

   /**
    * Create a resized bitmap.
    *
    * @param src      source bitmap
    * @param widthDp  width (DP)
    * @param heightDp height (DP)
    * @return resized bitmap
    */
   private Bitmap cropResize(Bitmap src, int widthDp, int heightDp) {
      // Crops the largest centered region with the target aspect ratio, then scales it to the dp
      // size in pixels. The crop must fit inside src, or Bitmap.createBitmap throws
      // IllegalArgumentException.
      int crop_width, crop_height;

      // For a portrait target the full source height is kept. Example: 124x220 dp on a 2000x1500
      // source gives crop_width = 1500*124/220 = 845 and crop_x = (2000-845)/2 = 577.
      if (widthDp < heightDp) {
         crop_height = src.getHeight();
         crop_width = (crop_height * widthDp) / heightDp;
      } else {
         // For a landscape or square target the full source width is kept. Example: 220x124 dp on
         // a 2000x1500 source gives crop_height = 2000*124/220 = 1127 and crop_y = 186. Integer
         // division truncates each result.
         crop_width = src.getWidth();
         crop_height = (crop_width * heightDp) / widthDp;
      }
      int crop_x = (src.getWidth() - crop_width) / 2;
      int crop_y = (src.getHeight() - crop_height) / 2;

      Bitmap croppedBitmap = Bitmap.createBitmap(src, crop_x, crop_y, crop_width, crop_height);
      // The pixel size follows the screen density, so the bitmap matches the dp-sized ImageView it
      // is shown in.
      Bitmap resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, DeviceUtil.dp2px(mContext, widthDp),
            DeviceUtil.dp2px(mContext, heightDp), true);

      return resizedBitmap;
   }

   private void FrontDirectionSelected() {
      // Save is enabled only when the highlighted direction differs from the current mViewFront.
      // Because Save toggles mViewFront, it can only switch to the other direction.
      if (!mViewFront) {
         mSave.setEnabled(true);
         mSave.setTextColor(Color.parseColor("#fafafa"));
      } else {
         mSave.setEnabled(false);
         // The 0x66 alpha (102/255, about 40%) dims the label while it is disabled.
         mSave.setTextColor(Color.parseColor("#66fafafa"));
      }
      mFrontDir.setBackgroundResource(R.drawable.rvf_check_on);
      mRearDir.setBackgroundResource(R.drawable.rvf_check_off);
   }

   private void RearDirectionSelected() {

      if (mViewFront) {
         mSave.setEnabled(true);
         mSave.setTextColor(Color.parseColor("#fafafa"));
      } else {
         mSave.setEnabled(false);
         mSave.setTextColor(Color.parseColor("#66fafafa"));
      }
      mFrontDir.setBackgroundResource(R.drawable.rvf_check_off);
      mRearDir.setBackgroundResource(R.drawable.rvf_check_on);
   }

   private void updateDialogPlaybackDirectionLayout() {
      final int land_mSaveCancelButtonsHeight = DeviceUtil.dp2px(mContext, 48.0f);
      final int land_mRLimgPaddingStart = DeviceUtil.dp2px(mContext, 20.0f);
      final int land_mRLimgPaddingTop = DeviceUtil.dp2px(mContext, 19.0f);
      final int land_mRLimgPaddingEnd = DeviceUtil.dp2px(mContext, 20.0f);
      final int land_mRLimgPaddingBottom = DeviceUtil.dp2px(mContext, 19.0f);
      final int port_mSaveCancelButtonsHeight = DeviceUtil.dp2px(mContext, 56.0f);
      final int port_mRLimgPaddingStart = DeviceUtil.dp2px(mContext, 21.0f);
      final int port_mRLimgPaddingTop = DeviceUtil.dp2px(mContext, 14.0f);
      final int port_mRLimgPaddingEnd = DeviceUtil.dp2px(mContext, 21.0f);
      final int port_mRLimgPaddingBottom = DeviceUtil.dp2px(mContext, 14.0f);

      // Only landscape and portrait are handled. For any other orientation value the current
      // heights and padding stay unchanged.
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         mSaveCancelButtons.getLayoutParams().height = land_mSaveCancelButtonsHeight;
         mRLimg.setPaddingRelative(land_mRLimgPaddingStart, land_mRLimgPaddingTop,
               land_mRLimgPaddingEnd, land_mRLimgPaddingBottom);
      } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
         mSaveCancelButtons.getLayoutParams().height = port_mSaveCancelButtonsHeight;
         mRLimg.setPaddingRelative(port_mRLimgPaddingStart, port_mRLimgPaddingTop,
               port_mRLimgPaddingEnd, port_mRLimgPaddingBottom);
      }
   }

   private void showPlaybackDirectionDialog() {
      mPlaybackDirectionDialog = new Dialog(this);
      WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

      int width;
      int height;
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
         width = manager.getDefaultDisplay().getWidth();
         height = manager.getDefaultDisplay().getHeight();
      } else {
         Point point = new Point();
         manager.getDefaultDisplay().getSize(point);
         width = point.x;
         height = point.y;
      }

      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
      lp.copyFrom(mPlaybackDirectionDialog.getWindow().getAttributes());
      lp.width = width;
      lp.height = height;
      // requestFeature must run before setContentView, or Android throws an
      // AndroidRuntimeException.
      mPlaybackDirectionDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      mPlaybackDirectionDialog.getWindow().setBackgroundDrawableResource(R.color.video_editor_text_color_Right);
      mPlaybackDirectionDialog.setContentView(R.layout.dialog_playback_direction);
      mPlaybackDirectionDialog.getWindow().setLayout(lp.width, lp.height);

      // These lookups need setContentView to have run first. Otherwise findViewById returns null.
      mSaveCancelButtons = (LinearLayout) mPlaybackDirectionDialog.findViewById(R.id.ll_btn);
      mSave = (TextView) mPlaybackDirectionDialog.findViewById(R.id.btn_save);
      mCancel = (TextView) mPlaybackDirectionDialog.findViewById(R.id.btn_cancel);
      mFrontDir = (ImageView) mPlaybackDirectionDialog.findViewById(R.id.radio_front);
      mRearDir = (ImageView) mPlaybackDirectionDialog.findViewById(R.id.radio_rear);
      mLeftBitmap = (ImageView) mPlaybackDirectionDialog.findViewById(R.id.img_left);
      mRightBitmap = (ImageView) mPlaybackDirectionDialog.findViewById(R.id.img_right);
      mLLFrontDir = (LinearLayout) mPlaybackDirectionDialog.findViewById(R.id.ll_front);
      mLLRearDir = (LinearLayout) mPlaybackDirectionDialog.findViewById(R.id.ll_rear);
      mRLFrontPanel = (RelativeLayout) mPlaybackDirectionDialog.findViewById(R.id.rl_front);
      mRLRearPanel = (RelativeLayout) mPlaybackDirectionDialog.findViewById(R.id.rl_rear);

      // bm1 and bm2 must be set before the dialog is shown. Each one is cropped to the preview
      // aspect ratio of the current orientation.
      mLeftBitmap.setImageBitmap(cropResizeByOrientation(bm1));
      mRightBitmap.setImageBitmap(cropResizeByOrientation(bm2));

      // Save starts disabled. The selection call below keeps it disabled, because the initial
      // highlight always matches mViewFront.
      mSave.setEnabled(false);
      mSave.setTextColor(Color.parseColor("#66fafafa"));

      scale = ImagePlayer360Activity.this.mContext.getResources().getDisplayMetrics().density;
      final Display display = getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      deviceWidth = size.x;
      deviceHeight = size.y;

      // Preview images are sized in dp for the current orientation
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT);
         img_left.addRule(RelativeLayout.CENTER_VERTICAL);
         img_left.addRule(RelativeLayout.ALIGN_PARENT_END);
         // The added 0.5 rounds dp to the nearest pixel. Example: 220 dp at a density of 2.625
         // gives 577.5 + 0.5, which truncates to 578.
         img_left.width = (int) (220 * scale + 0.5f);
         img_left.height = (int) (124 * scale + 0.5f);
         mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);
         RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT);
         img_right.addRule(RelativeLayout.CENTER_VERTICAL);
         img_right.addRule(RelativeLayout.ALIGN_PARENT_END);
         img_right.width = (int) (220 * scale + 0.5f);
         img_right.height = (int) (124 * scale + 0.5f);
         mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
      } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
         RelativeLayout.LayoutParams img_left = new RelativeLayout.LayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT);
         img_left.addRule(RelativeLayout.CENTER_VERTICAL);
         img_left.addRule(RelativeLayout.ALIGN_PARENT_END);
         img_left.width = (int) (124 * scale + 0.5f);
         img_left.height = (int) (220 * scale + 0.5f);
         mPlaybackDirectionDialog.findViewById(R.id.img_left).setLayoutParams(img_left);
         RelativeLayout.LayoutParams img_right = new RelativeLayout.LayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT);
         img_right.addRule(RelativeLayout.CENTER_VERTICAL);
         img_right.addRule(RelativeLayout.ALIGN_PARENT_END);
         img_right.width = (int) (124 * scale + 0.5f);
         img_right.height = (int) (220 * scale + 0.5f);
         mPlaybackDirectionDialog.findViewById(R.id.img_right).setLayoutParams(img_right);
      }

      // Highlights the direction currently in use, so the user starts from the existing setting.
      if (mViewFront) {
         FrontDirectionSelected();
      } else {
         RearDirectionSelected();
      }

      mSave.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View arg0) {

            // Save always flips the direction. This is correct only because Save is enabled just
            // when the other direction is highlighted.
            if (!mViewFront) {
               mViewFront = true;
            } else {
               mViewFront = false;
            }
            mPlaybackDirectionDialog.dismiss();
            // The flag is cleared on every way out of the dialog: Save, Cancel and Back.
            mPlaybackDirectionMenuPressed = false;
            if (AppGalleryActivity.getInstance() != null) {
               // The direction is sent only while the action-cam tab is selected and a media item
               // is present.
               if (AppGalleryActivity.getInstance().selectedTab == Tab.TAB_ACTIONCAM) {
                  if (AppGalleryActivity.getInstance() != null && AppGalleryActivity.getInstance().mMedia != null) {
                     String mOriginalPath = AppGalleryActivity.getInstance().mMedia.getOriginalPath();
                     int index = mOriginalPath.lastIndexOf('/');
                     // substring keeps the leading '/', so the value sent starts with a slash.
                     // Example: "/dir/a.jpg" gives "/a.jpg". The path must contain a '/', because
                     // an index of -1 makes substring throw.
                     String mFileUri = mOriginalPath.substring(index);
                     // The file name gets the suffix "_180" for the front direction and "_0" for
                     // the rear.
                     if (mViewFront) {
                        Trace.d(TAG, "==> A : Initial Value set : fileURL : " + mFileUri + " ... Degree : 180");
                        AppGalleryActivity.getInstance().doAction(54, mFileUri + "_180");
                     } else {
                        Trace.d(TAG, "==> A : Initial Value set : fileURL : " + mFileUri + " ... Degree : 0");
                        AppGalleryActivity.getInstance().doAction(54, mFileUri + "_0");
                     }
                  }
               }
            }
         }
      });

      mCancel.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View arg0) {
            mPlaybackDirectionDialog.dismiss();
            mPlaybackDirectionMenuPressed = false;
         }
      });

      mRLRearPanel.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View arg0) {
            RearDirectionSelected();
         }
      });

      mRLFrontPanel.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View arg0) {
            FrontDirectionSelected();
         }
      });

      // Back closes the dialog and resets the flag. Returning false leaves the key event
      // unconsumed, so the dialog's own handling still runs.
      mPlaybackDirectionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
         @Override
         public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
            switch (arg1) {
               case KeyEvent.KEYCODE_BACK:
                  mPlaybackDirectionDialog.dismiss();
                  mPlaybackDirectionMenuPressed = false;
                  break;
            }
            return false;
         }
      });

      mPlaybackDirectionDialog.show();

   }

}
