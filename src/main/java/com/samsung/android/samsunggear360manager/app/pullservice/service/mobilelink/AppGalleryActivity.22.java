package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.DeviceController;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements
        View.OnClickListener, GalleryFragment.OnQueryCompletedListener,
        LocationListener, MediaScannerConnection.OnScanCompletedListener,
        GalleryColumns, GalleryFragment.GalleryStateChangeCallback, StubListener {

    private Trace.Tag TAG;

    public Context mContext;
    public boolean panelVisibility;
    /**
     * Static, so every instance of this activity shares the same panel views.
     */
    public static LinearLayout ll_bottom_panel;
    public static RelativeLayout ll_top_panel;
    private DeviceController deviceController;
    public boolean mIsGearDBDeleteToSwitch = false;

    /**
     * True from the start of a browse until its onPostExecute.
     */
    private static boolean isInitializing = true;

    /**
     * Set in the background from itemCollection's size. Reset to 0 only when the count is between
     * 1 and 999.
     */
    public int mItemCollectionCount = 0;
    /**
     * True from DoBrowse.onPreExecute until onPostExecute or onCancelled finishes.
     */
    public boolean isDoBrowseIsRunning = false;
    private Dialog mHelpIntroDialog;

    /**
     * Shared by all instances. DoBrowse clears it on the UI thread before the background browse
     * fills it.
     */
    public static List<Item> itemCollection= new ArrayList<Item>();
    private boolean devStat = false;
    public static GalleryFragment.State previousState;
    ImageView imageView;
    RelativeLayout layoutInner;
    TextView textViewTitle;
    TextView textViewBody;
    int imageList[];
    int textTitle[];
    int textMessage[];

    RelativeLayout.LayoutParams layoutParamsTextMobileDevice;
    RelativeLayout.LayoutParams layoutParamsTextGear360;
    TextView textViewMobileDevice,textViewGear360;
    private int orientation;

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        // event when double tap occurs

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // Double taps are consumed and only logged.
            Trace.d(TAG, "utpal onDoubleTap");

            return true;
        }

        // event when single tap occurs
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.d("tapDown", "singleTapConfirmed");
            Trace.d(TAG, "utpal singleTapConfirmed");
            // In MULTI_SELECT the tap is not consumed and the panels are left as they are.
            if (previousState != GalleryFragment.State.MULTI_SELECT) {
                if (panelVisibility) {

                    panelVisibility = false;
                    ll_top_panel.setVisibility(View.GONE);
                    ll_bottom_panel.setVisibility(View.GONE);

                    TranslateAnimation topPanelAnim = new TranslateAnimation(
                            0,
                            0,
                            0,
                            -400);
                    topPanelAnim.setDuration(300);
                    topPanelAnim.setFillAfter(true);
                    topPanelAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // setFillAfter holds the end position until this clear; visibility
                            // then decides whether the panel shows.
                            ll_top_panel.clearAnimation();

                        }
                    });
                    ll_top_panel.startAnimation(topPanelAnim);


                    TranslateAnimation bottomPanelAnim = new TranslateAnimation(
                            0,
                            0,
                            0,
                            400);
                    bottomPanelAnim.setDuration(300);
                    bottomPanelAnim.setFillAfter(true);
                    bottomPanelAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ll_bottom_panel.clearAnimation();

                        }
                    });
                    ll_bottom_panel.startAnimation(bottomPanelAnim);


                } else {
                    // While detailsIconPressed is set, a tap does not bring hidden panels back.
                    if (!AppGalleryActivity.detailsIconPressed) {
                        panelVisibility = true;
                        ll_top_panel.setVisibility(View.VISIBLE);
                        ll_bottom_panel.setVisibility(View.VISIBLE);

                        TranslateAnimation topPanelAnim = new TranslateAnimation(
                                0,
                                0,
                                -400,
                                0);
                        topPanelAnim.setDuration(300);
                        topPanelAnim.setFillAfter(true);
                        topPanelAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ll_top_panel.clearAnimation();

                            }
                        });
                        ll_top_panel.startAnimation(topPanelAnim);


                        TranslateAnimation bottomPanelAnim = new TranslateAnimation(
                                0,
                                0,
                                400,
                                0);
                        bottomPanelAnim.setDuration(300);
                        bottomPanelAnim.setFillAfter(true);
                        bottomPanelAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ll_bottom_panel.clearAnimation();

                            }
                        });
                        ll_bottom_panel.startAnimation(bottomPanelAnim);
                    }
                }
                return super.onSingleTapConfirmed(e);
            }
            return false;
        }
    }

    public class ImagePagerAdapterHelpIntro extends PagerAdapter {

        /**
         * Pager height is the long screen side minus the divider and bottom bar, so it stays the
         * same in both orientations. Example: long side 1920 px, divider 2 px, bottom bar 144 px
         * gives 1774 px.
         */
        private int getViewPagerHeight() {

            View divider= mHelpIntroDialog.findViewById(R.id.divider);
            RelativeLayout tvButtom = (RelativeLayout)mHelpIntroDialog.findViewById(R.id.tv_bottom);

            int screenHeight=getResources().getDisplayMetrics().heightPixels;
            int screenWidth=getResources().getDisplayMetrics().widthPixels;

            int pagerHeight= 0;

            if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE)
                pagerHeight= screenWidth;
            else
                pagerHeight= screenHeight;

            // Both heights come straight from layout params, so they must be fixed pixel sizes.
            // MATCH_PARENT (-1) or WRAP_CONTENT (-2) would be added here instead of subtracted.
            pagerHeight = pagerHeight - (divider.getLayoutParams().height + tvButtom.getLayoutParams().height);

            return pagerHeight;
        }
        @Override
        public int getCount() {
            // Page count comes from textTitle, so imageList and textMessage must be at least as
            // long, or instantiateItem goes out of bounds.
            return textTitle.length;
        }

        @Override
        public int getItemPosition(Object object) {

            return super.getItemPosition(object);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the LinearLayout it adds, so identity comparison is enough.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            int screenHeight= getResources().getDisplayMetrics().heightPixels;
            int screenWidth= getResources().getDisplayMetrics().widthPixels;
            // Image width is the short screen side: width in portrait, height in landscape.
            int screenSmallerSide = screenWidth;
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                screenSmallerSide= screenHeight;

            int margin = DeviceUtil.dp2px(mContext, 20);

            int height = getViewPagerHeight();
            int textTitleHeight = DeviceUtil.dp2px(mContext,44);
            int textMsgHeight = DeviceUtil.dp2px(mContext,86);
            int separator = DeviceUtil.dp2px(mContext,10);

            // Example at density 3 with a 1774 px pager: 1774 - 132 - 258 - 30 leaves 1354 px for
            // the image.
            int imageHeight= height - textTitleHeight - textMsgHeight - separator;
            int imageWidth = screenSmallerSide;

            // keep the intro image at its 360:402 aspect ratio
            if(imageHeight * 360  > imageWidth * 402){
                imageHeight = imageWidth * 402 / 360;
            }else {
                imageWidth = imageHeight * 360 / 402 ;
            }

            // Label size and position are fractions of the drawn image. For a 1080x1206 image:
            // width 342, side margin 189, bottom margin 1206*185/402 = 555.
            int textTabImageWidth = imageWidth * 114 / 360;
            int textTabImageHeight = DeviceUtil.dp2px(mContext,16);
            // When the image is narrower than the screen, half the leftover width is added so the
            // labels follow the image, which ImageView centers by default.
            int textTabImageMargin = imageWidth * 63 / 360 +
                    (imageWidth < screenSmallerSide ? (screenSmallerSide - imageWidth) / 2 : 0);
            int textTabImageMarginBottom = imageHeight * 185 / 402;

            // These fields are replaced on every instantiateItem call, so they always point at the
            // most recently built page, not necessarily the visible one.
            textViewTitle=new TextView(AppGalleryActivity.this);
            textViewBody = new TextView(AppGalleryActivity.this);
            imageView=new ImageView(AppGalleryActivity.this);
            textViewMobileDevice=new TextView(AppGalleryActivity.this);
            textViewGear360 = new TextView(AppGalleryActivity.this);
            layoutInner=new RelativeLayout(AppGalleryActivity.this);
            LinearLayout layout = new LinearLayout(AppGalleryActivity.this);


            RelativeLayout.LayoutParams layoutParamsTextTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, textTitleHeight);
            RelativeLayout.LayoutParams layoutParamsTextBody = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,textMsgHeight);


            // The top margin equals the 44 dp title height, so the body starts right below the
            // title.
            layoutParamsTextBody.setMargins(0, DeviceUtil.dp2px(mContext, 44), 0, 0);

            RelativeLayout.LayoutParams layoutParamsImage = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,imageHeight);
            // The image is pinned to the bottom, leaving the title and body at the top of the same
            // RelativeLayout.
            layoutParamsImage.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

            layoutParamsTextMobileDevice = new RelativeLayout.LayoutParams(textTabImageWidth,textTabImageHeight);
            layoutParamsTextMobileDevice.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
            layoutParamsTextMobileDevice.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            layoutParamsTextMobileDevice.setMargins(textTabImageMargin, 0, 0, textTabImageMarginBottom);
            layoutParamsTextGear360 = new RelativeLayout.LayoutParams(textTabImageWidth, textTabImageHeight);
            layoutParamsTextGear360.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParamsTextGear360.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParamsTextGear360.setMargins(0, 0, textTabImageMargin, textTabImageMarginBottom);

            RelativeLayout.LayoutParams layoutParamsLayoutInner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            LinearLayout.LayoutParams layoutParamsLayout = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);



            //set properties for textView
            textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            textViewTitle.setTextColor(getResources().getColor(R.color.dialog_help_intro_tv_title_text_color));
            textViewTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            textViewTitle.setPaddingRelative(margin, 0, margin, 0);
            textViewTitle.setMaxLines(1);
            textViewTitle.setEllipsize(TextUtils.TruncateAt.END);
            textViewTitle.setText(textTitle[position]);
            textViewTitle.setLayoutParams(layoutParamsTextTitle);

            textViewBody.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textViewBody.setTextColor(getResources().getColor(R.color.dialog_help_intro_tv_msg_text_color));
            textViewBody.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            textViewBody.setPaddingRelative(margin, 0, margin, 0);
            textViewBody.setText(textMessage[position]);
            textViewBody.setLayoutParams(layoutParamsTextBody);

            //set properties for layout inner
            imageView.setImageResource(imageList[position]);
            imageView.setLayoutParams(layoutParamsImage);


            layoutInner.addView(textViewTitle);
            layoutInner.addView(textViewBody);
            layoutInner.addView(imageView);
            layoutInner.setLayoutParams(layoutParamsLayoutInner);
            // The two text labels are overlaid only on the page that shows this drawable.
            if(imageList[position] == R.drawable.gm_360_help_intro_img_ml_02){
                //set properties for mobile device text tab
                textViewMobileDevice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                textViewMobileDevice.setTextColor(Color.parseColor("#f9a825"));
                textViewMobileDevice.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                textViewMobileDevice.setMaxLines(1);
                textViewMobileDevice.setEllipsize(TextUtils.TruncateAt.END);
                textViewMobileDevice.setText(R.string.TS_MOBILE_DEVICE_TAB2);
                textViewMobileDevice.setLayoutParams(layoutParamsTextMobileDevice);

                layoutInner.addView(textViewMobileDevice);

                //set properties for Gear360 text tab
                textViewGear360.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                textViewGear360.setTextColor(Color.parseColor("#f9a825"));
                textViewGear360.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                textViewGear360.setMaxLines(1);
                textViewGear360.setEllipsize(TextUtils.TruncateAt.END);
                textViewGear360.setText(R.string.SS_GEAR_360_HEADER);
                textViewGear360.setLayoutParams(layoutParamsTextGear360);

                layoutInner.addView(textViewGear360);
                // The Gear 360 label is laid out but hidden, so only the mobile device label is
                // visible.
                textViewGear360.setVisibility(View.GONE);
            }

            layout.addView(layoutInner);
            layout.setLayoutParams(layoutParamsLayout);

            ((ViewPager) container).addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            ((ViewPager) container).removeView((LinearLayout) view);
        }
    }

    private class DoBrowse extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {

            Trace.d(TAG,"==> A : DoBrowse onPreExecute...");
            isDoBrowseIsRunning=true;
            try
            {
                mGear360Gallery.setEmptyView(View.GONE);
            }
            catch (Exception e)
            {
                Trace.d(TAG,"===>>> mmm : "+e.getMessage());
            }

            CustomDialog m_LoadingDialog = (CustomDialog) mDialogList.get(45);

            // Dialog 45 is shown only if it is not already up, so overlapping browses do not stack
            // it. The same id is dismissed in onPostExecute and onCancelled.
            if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
                Trace.d(TAG,"==> A : Loading dialog is showing .. Do Nothing...");
            } else {
                Trace.d(TAG, "==> A : Loading Dialog isn't Showing.. It Must need to show For Browse ML Data, And User can't do anyting in that moment ...");
                showDialog(45);
            }

            // Reset before doInBackground starts, so the list is empty when the browse begins.
            isInitializing=true;
            itemCollection.clear();
            super.onPreExecute();
        }



        @Override
        protected Boolean doInBackground(Void... arg0) {
            Trace.d(TAG, "==> A : DoBrowse doInBackground...");
            // The browse runs only if action 2 exists. itemDBInsert and the count run either way,
            // so with no action the count is whatever the list holds after the clear.
            if(deviceController.getAction(2)!=null) {
                BrowseManager browseManager = new BrowseManager(deviceController.getAction(2));
                browseManager.doBrowse();
            }
            itemDBInsert(); // insert in db
            mItemCollectionCount=itemCollection.size();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean outputData) {
            Trace.d(TAG, "==> A : DoBrowse onPostExecute...");
            try {
                mIsGearDBDeleteToSwitch = false;
                isInitializing = false;
                if (!isCancelled())
                    invalidateOptionsMenu();

                if (!isCancelled()){
                    // The gallery query is set only after itemDBInsert has run in doInBackground.
                    mGear360Gallery.setQuery(getMLQuery());
                }

                // Any other gallery state is reset to NORMAL after a browse.
                if (mGear360Gallery.getState() != GalleryFragment.State.NORMAL)
                    mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                // 0 items shows the empty view. 1000 or more shows a toast with the 1000 limit and
                // keeps the count. Anything else hides the empty view and resets the count to 0.
                if (mItemCollectionCount == 0) {
                    mGear360Gallery.setEmptyView(View.VISIBLE);
                } else if (mItemCollectionCount >= 1000) {
                    String message = String.format(getResources().getString(R.string.TS_MAXIMUM_NUMBER_OF_DISPLAYED_ITEMS_HPD_EXCEEDED_TPOP),
                            1000);
                    Toast toast = Toast.makeText(AppGalleryActivity.this, message, Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    mItemCollectionCount=0;
                    mGear360Gallery.setEmptyView(View.GONE);
                }
                if (devStat) {
                    devStat = false;
                }

                try {
                    CustomDialog m_LoadingDialog = (CustomDialog) mDialogList.get(45);
                    if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
                        try {
                            Trace.d(TAG, "==> Dismiss connect Dialog...");
                            m_LoadingDialog.dismiss();
                        }
                        catch (Exception e) {
                            Trace.d(TAG,"DIALOG_ID_WAIT Dialog Dismiss Exception : "+e.getMessage());

                        }
                    }
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                try {
                    // dismissDialog throws IllegalArgumentException if dialog 7 was never shown
                    // through showDialog, so that case is caught and printed.
                    dismissDialog(7);
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                try {
                    CustomDialog m_LoadingDialog = (CustomDialog) mDialogList.get(45);
                    if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
                        try {
                            Trace.d(TAG, "==> Dismiss connect Dialog...");
                            m_LoadingDialog.dismiss();
                        }
                        catch (Exception e) {
                            Trace.d(TAG,"DIALOG_ID_WAIT Dialog Dismiss Exception : "+e.getMessage());

                        }
                    }
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }
            catch (Exception e) {
                e.printStackTrace();
            }
            isDoBrowseIsRunning=false;
            super.onPostExecute(outputData);
        }

        @Override
        protected void onCancelled() {
            Trace.d(TAG,"==> A : DoBrowse onCancelled...");

            try {
                // mDialogList may be null when cancellation arrives, so it is checked before the
                // lookup.
                if(mDialogList!=null) {
                    CustomDialog m_LoadingDialog = (CustomDialog) mDialogList.get(45);
                    if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
                        try {
                            Trace.d(TAG,"==> Dismiss connect Dialog...");
                            m_LoadingDialog.dismiss();
                        }
                        catch (Exception e) {
                            Trace.d(TAG,"DIALOG_ID_WAIT Dialog Dismiss Exception : "+e.getMessage());

                        }
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared here as well so a cancelled browse does not leave the flag set.
            isDoBrowseIsRunning = false;
            super.onCancelled();
        }
    }


    public static class GetInternetStatus extends AsyncTask<Void, Void, Boolean>
    {
        @Override
        protected Boolean doInBackground(Void... params)
        {
            Boolean result = false;
            try
            {
                // Resolve a well-known host name to check connectivity.
                InetAddress ipAddress = InetAddress.getByName("google.com");
                // An InetAddress never equals a String, so a successful lookup yields true.
                result = ((ipAddress.equals("")) ? false : true);
            }
            catch (Exception e)
            {
                result = false;
            }
            return result;
        }
    }

}
