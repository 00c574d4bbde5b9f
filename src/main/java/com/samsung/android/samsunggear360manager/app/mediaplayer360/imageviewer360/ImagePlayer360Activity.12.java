package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GLRenderCallback;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.util.AsyncTask;
import java.net.InetAddress;

public class ImagePlayer360Activity extends BaseGalleryActivity implements View.OnTouchListener, View.OnClickListener,
                                                                LocationListener, MediaScannerConnection.OnScanCompletedListener, GLRenderCallback {

    /**
     * Gesture handling for the image view: flings pan the view depending on the mode and zoom, and
     * a confirmed single tap shows or hides the panels.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Any unfinished motion is force-finished on touch-down. Returning true keeps the rest
            // of the gesture (fling, scroll, taps) coming to this listener.
            if (!isFinished()) {
                forceFinished(true);

            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
            // SPHERE, ROUND and STRETCHED always fling. SEG flings only when mSizeCoef is strictly
            // above 1.2, and every other mode only above 1.0. So a SEG view at exactly 1.2 does
            // not fling.
            if (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED) {
                fling(vX, vY);
            } else if (mViewMode == ViewMode.SEG) {
                if (mSizeCoef > 1.2f) {
                    fling(vX, vY);
                }
            } else {
                if (mSizeCoef > 1.0f) {
                    fling(vX, vY);
                }
            }
            // The menus close on every fling, including flings the zoom check ignored.
            if (mMoreMenu.getVisibility() == View.VISIBLE) {
                mMoreMenu.setVisibility(View.GONE);
            }
            if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                mSwitchViewLayout.setVisibility(View.GONE);
            }
            return true;
        }

        /**
         * Scrolls are consumed here and do nothing.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // panelVisibility is flipped first, so each confirmed tap toggles between hide and
            // show.
            if (panelVisibility) {
                panelVisibility = false;

                topPanel.setVisibility(View.GONE);
                // The bottom panel takes part only with dualLense. mReset additionally requires
                // SPHERE, ROUND or STRETCHED mode.
                if (dualLense) {
                    bottomPanel.setVisibility(View.GONE);
                }

                if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                    mReset.setVisibility(View.GONE);
                }

                // Hide animation: moves the top panel 400 px upward over 300 ms. fillAfter holds
                // the end position until onAnimationEnd clears it.
                TranslateAnimation slideTopPanel = new TranslateAnimation(0.0f, 0.0f, 0.0f, -400.0f);
                slideTopPanel.setDuration(300);
                slideTopPanel.setFillAfter(true);

                slideTopPanel.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Clearing drops the held transform, so the next show animation starts
                        // from the view's layout position.
                        topPanel.clearAnimation();
                        if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                            mReset.clearAnimation();
                        }
                    }
                });
                topPanel.startAnimation(slideTopPanel);
                if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                    // mReset shares this animation instance, and therefore its listener and
                    // timing, with topPanel.
                    mReset.startAnimation(slideTopPanel);
                }

                // Mirror of the top animation: the bottom panel moves 400 px downward.
                TranslateAnimation slideBottomPanel = new TranslateAnimation(0.0f, 0.0f, 0.0f, 400.0f);
                slideBottomPanel.setDuration(300);
                slideBottomPanel.setFillAfter(true);
                slideBottomPanel.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bottomPanel.clearAnimation();
                    }
                });
                // The animation is built in every case but started only when the bottom panel is
                // in use.
                if (dualLense) {
                    bottomPanel.startAnimation(slideBottomPanel);
                }

                if (mMoreMenu.getVisibility() == View.VISIBLE) {
                    mMoreMenu.setVisibility(View.GONE);
                }
                if (mSwitchViewLayout.getVisibility() == View.VISIBLE) {
                    mSwitchViewLayout.setVisibility(View.GONE);
                }

            } else {
                panelVisibility = true;

                topPanel.setVisibility(View.VISIBLE);
                if (dualLense) {
                    bottomPanel.setVisibility(View.VISIBLE);
                }

                if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                    mReset.setVisibility(View.VISIBLE);
                }

                // Show animation: starts 400 px above and slides back to offset 0 over 300 ms.
                TranslateAnimation slideTopPanel = new TranslateAnimation(0.0f, 0.0f, -400.0f, 0.0f);
                slideTopPanel.setDuration(300);
                slideTopPanel.setFillAfter(true);

                slideTopPanel.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        topPanel.clearAnimation();
                        if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                            mReset.clearAnimation();
                        }
                    }
                });
                topPanel.startAnimation(slideTopPanel);
                if (dualLense && (mViewMode == ViewMode.SPHERE || mViewMode == ViewMode.ROUND || mViewMode == ViewMode.STRETCHED)) {
                    mReset.startAnimation(slideTopPanel);
                }

                TranslateAnimation slideBottomPanel = new TranslateAnimation(0.0f, 0.0f, 400.0f, 0.0f);
                slideBottomPanel.setDuration(300);
                slideBottomPanel.setFillAfter(true);

                slideBottomPanel.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bottomPanel.clearAnimation();

                    }
                });
                if (dualLense) {
                    bottomPanel.startAnimation(slideBottomPanel);
                }
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Chooses one of eight lens bitmaps by orientation (landscape or portrait) and which lens is
     * selected. Exactly one of rear and front is ever in the selected state.
     */
    private class BitmapManager {

        private Bitmap bmRearNormalLand = null;
        private Bitmap bmRearSelectedLand = null;
        private Bitmap bmFrontNormalLand = null;
        private Bitmap bmFrontSelectedLand = null;

        private Bitmap bmRearNormalPort = null;
        private Bitmap bmRearSelectedPort = null;
        private Bitmap bmFrontNormalPort = null;
        private Bitmap bmFrontSelectedPort = null;

        private int orientation = Configuration.ORIENTATION_PORTRAIT;
        private boolean rearLensSelected = false;
        private boolean initialized = false;

        /**
         * initialized becomes true only when both arguments are non-null. destroy() relies on this
         * flag.
         */
        BitmapManager(Bitmap bmRear, Bitmap bmFront) {
            if (bmRear != null && bmFront != null) {
                initialized = true;
            }
        }

        /**
         * Overwrites both orientation and lens selection at once.
         */
        void setStatus(final int orientation, final boolean isRearSelected) {
            this.orientation = orientation;
            this.rearLensSelected = isRearSelected;
        }

        void setRearLensSelected() {
            rearLensSelected = true;
        }

        void setFrontLensSelected() {
            rearLensSelected = false;
        }

        /**
         * Re-reads the current configuration. Call this after a configuration change so the
         * getters pick the matching set.
         */
        void updateOrientation() {
            orientation = getResources().getConfiguration().orientation;
        }

        Bitmap getBitmapRearResized() {
            Bitmap rtn = null;
            // Any orientation other than LANDSCAPE, including undefined, falls through to the
            // portrait bitmaps.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (rearLensSelected) {
                    rtn = bmRearSelectedLand;
                } else {
                    rtn = bmRearNormalLand;
                }
            } else {
                if (rearLensSelected) {
                    rtn = bmRearSelectedPort;
                } else {
                    rtn = bmRearNormalPort;
                }
            }
            return rtn;
        }

        Bitmap getBitmapFrontResized() {
            Bitmap rtn = null;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Inverse of the rear getter: the front bitmap is the selected variant whenever
                // the rear lens is not selected.
                if (rearLensSelected) {
                    rtn = bmFrontNormalLand;
                } else {
                    rtn = bmFrontSelectedLand;
                }
            } else {
                if (rearLensSelected) {
                    rtn = bmFrontNormalPort;
                } else {
                    rtn = bmFrontSelectedPort;
                }
            }
            return rtn;
        }

        /**
         * Recycling happens only while initialized, and the flag is cleared afterwards. A second
         * destroy() therefore recycles nothing.
         */
        void destroy() {
            if (initialized) {
                bmRearNormalLand.recycle();
                bmRearSelectedLand.recycle();
                bmFrontNormalLand.recycle();
                bmFrontSelectedLand.recycle();

                bmRearNormalPort.recycle();
                bmRearSelectedPort.recycle();
                bmFrontNormalPort.recycle();
                bmFrontSelectedPort.recycle();
            }
            initialized = false;
        }
    }

    /**
     * Checks connectivity by resolving a host name. Any exception, such as a failed lookup with no
     * network, yields false.
     */
    public class GetInternetStatus extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... arg0) {
            Boolean result;
            try {
                String address = "google.com";
                // getByName may block on a DNS lookup, so this runs in doInBackground rather than
                // on the UI thread.
                InetAddress ipAddr = InetAddress.getByName(address);
                if (ipAddr.equals("")) {
                    result = Boolean.valueOf(false);
                } else {
                    result = Boolean.valueOf(true);
                }
            } catch (Exception e) {
                result = Boolean.valueOf(false);
            }
            return result;
        }
    }

    private RelativeLayout topPanel;
    private LinearLayout bottomPanel;
    /**
     * True while the panels are shown. It is toggled only by a confirmed single tap.
     */
    private boolean panelVisibility;
    /**
     * Gates the bottom panel and the mReset control in the tap handler.
     */
    private boolean dualLense;
    private LinearLayout mReset;
    private LinearLayout mMoreMenu;
    private RelativeLayout mSwitchViewLayout;
    private int orientation;
}
