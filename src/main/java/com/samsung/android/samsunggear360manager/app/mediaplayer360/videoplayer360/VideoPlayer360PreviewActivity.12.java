package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;

public class VideoPlayer360PreviewActivity extends BaseGalleryActivity implements
        View.OnClickListener, SurfaceHolder.Callback,
        View.OnTouchListener,SeekCallback {
    Runnable RptUpdater;
    Handler repeatUpdateHandler;
    RelativeLayout llVolumeController;
    VerticalSeekBar volumeSeekBar;
    public boolean mHomeKeyRecieverRegistered = false;
    float tempX;
    float tempY;
    public boolean playIconFlag;
    float scale;
    float rightX,downY;
    FrameCapture mFrameCapture;
    int deviceWidth;
    int deviceHeight;
    boolean right = false;
    boolean bottom = false;
    private GLSurfaceView mGlSurfaceView;
    private GLVideoPreviewRenderer mVideoPreviewRenderer;
    private int orientation;
    private boolean headSetPlugged;

    private class HeadphoneInsertionReciever extends BroadcastReceiver {

        private HeadphoneInsertionReciever(Context aContext) {
            Log.d("Btheadset","AudioInOutChangeReceiver()");
            initiBTHeadSetConfiguration();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AudioManager.ACTION_HEADSET_PLUG)) {
                // A missing extra gives -1, which falls to the default branch and changes nothing.
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        Log.d("headphone","Headset is unplugged");
                        // Unplug handling runs only after a plug was seen, so a repeated or
                        // initial unplug broadcast does nothing.
                        if (headSetPlugged) {
                           if (volumeSeekBar != null)
                               volumeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.volume_progress));

                            headSetPlugged = false;
                            if (mIsTaped == true) {
                                repeatUpdateHandler.removeCallbacks(RptUpdater);
                            }
                            if (volumeSeekBar != null)
                                volumeSeekBar.setHovered(false);
                            // playIconFlag is set before methodPlayPause() is called.
                            playIconFlag = true;
                            methodPlayPause();

                            if (mVideoPreviewRenderer != null) {
                                mVideoPreviewRenderer.pause();
                            }
                            setPanelVisibility(true);
                        }
                        break;
                    case 1:
                        Log.d("headphone","Headset is plugged");
                        if(llVolumeController.getVisibility() == View.VISIBLE) {
                            llVolumeController.setVisibility(View.GONE);
                        }
                        if(volumeSeekBar != null){
                          if (DeviceUtil.isGalaxyNote7())
                             volumeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.volume_headset_progress_noteseven));
                           else
                             volumeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.volume_headset_progress));
                        }
                        headSetPlugged = true;
                        break;
                    default:
                        Log.d("headphone","I have no idea what the headset state is");
                }

            } else if ((BluetoothDevice.ACTION_ACL_CONNECTED).equals(intent.getAction())
                    || (BluetoothDevice.ACTION_ACL_DISCONNECTED).equals(intent.getAction())
                    || (BluetoothAdapter.ACTION_STATE_CHANGED).equals(intent.getAction())) {
                // Only Bluetooth intents carrying a device extra reach verifyHeadSetState; others
                // are ignored.
                updateBTHeadSetDeviceInfo(context,intent);
            }
        }

        public void updateBTHeadSetDeviceInfo(Context context, Intent intent) {
            if(null != intent){
                BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if(null != device)
                {
                  verifyHeadSetState(true,device);
                }
            }
        }
    }

    public class HomeKeyPressDetector {
        private HomeKeyPressRecevier mRecevier;
        private IntentFilter mFilter;
        private Context mContext;
        private OnHomeKeyPressedListener mListener;

        public HomeKeyPressDetector(Context context) {
            mContext = context;
            mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        }

        public void setOnHomeKeyPressedListener(OnHomeKeyPressedListener listener) {
            mListener = listener;
            mRecevier = new HomeKeyPressRecevier();
            // The registered flag belongs to the activity, so the receiver is registered at most
            // once, whichever detector asks.
            if (mRecevier != null && !mHomeKeyRecieverRegistered) {
                mHomeKeyRecieverRegistered = true;
                mContext.registerReceiver(mRecevier, mFilter);
            }
        }

        public void unRegisterReceiver() {
            Trace.d(Trace.Tag.VIDEO_360_VIEWER, "ML Preview, unregister HomeKeyListener. ");
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // the flag and the catch both guard against that.
                if (mRecevier != null && mHomeKeyRecieverRegistered) { //unregister already registered reciever
                    mHomeKeyRecieverRegistered = false;
                    mContext.unregisterReceiver(mRecevier);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        class HomeKeyPressRecevier extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra("reason");
                    if (reason != null && mListener != null) {
                        // Only the "homekey" reason is reported; other reasons for closing system
                        // dialogs are ignored.
                        if (reason.equals("homekey")) {
                            mListener.onHomePressed();
                        }
                    }
                }
            }
        }

    }

    private enum Mode {
        UNDEFINED,
        PAN,
        PINCHZOOM
    }

    public interface OnHomeKeyPressedListener {
        public void onHomePressed();
    }

    private class SaveFrame extends AsyncTask<Object, Void, String> {

        String filePath = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Object... params) {
            Bitmap mIcon1;
            // params[0] must be the Bitmap and params[1] the target path String; other types fail
            // with ClassCastException.
            filePath = (String) params[1];
            mIcon1 = (Bitmap) params[0];
            mFrameCapture.SaveImage(mIcon1, (String) params[1]);
            return "Captured";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after the save. Scanning makes the new file visible to the
            // media store.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{filePath},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("TAG", "Finished scanning " + filePath);
                        }
                    });
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    private class ScaleDetectorListener
            implements ScaleGestureDetector.OnScaleGestureListener {
        public boolean onScale(ScaleGestureDetector detector) {
            // In SEG mode the scale is applied only when the span condition for the current orientation holds.
            if (mViewMode == ViewMode.SEG) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape the span must stay on its own half of the screen with a 100 px
                    // margin. With deviceWidth 1920 the left side needs rightX + span < 860, and
                    // the right side needs rightX - span > 1060.
                    boolean allowed = (!right && (rightX + detector.getCurrentSpanX() < deviceWidth / 2 - 100))
                            || (right && (rightX - detector.getCurrentSpanX() > deviceWidth / 2 + 100));
                    // Returning true marks the event as handled, so the detector discards the
                    // rejected scale step instead of accumulating it into the next call.
                    if (!allowed)
                        return true;
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                    // Portrait applies the same 100 px margin rule on the vertical span around
                    // deviceHeight / 2.
                    boolean allowed = (!bottom && (downY + detector.getCurrentSpanY() < deviceHeight / 2 - 100))
                            || (bottom && (downY - detector.getCurrentSpanY() > deviceHeight / 2 + 100));
                    if (!allowed)
                        return true;
                }

            }
            // The zoom factor stays within [1, 5]. A step that would leave the range is dropped,
            // not clamped: 4.8 × 1.1 = 5.28 is rejected and mSizeCoef stays 4.8.
            float tempSizeCoef = mSizeCoef * detector.getScaleFactor();
            if (!(tempSizeCoef < 1 || tempSizeCoef > 5)) {
                // Pan offsets are reset only when the new zoom is accepted.
                tempX = 0;
                tempY = 0;
                mSizeCoef = tempSizeCoef;
            }
            // A render is requested even when the zoom was rejected.
            mGlSurfaceView.requestRender();
            return true;
        }

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mGlSurfaceView.invalidate();
            // The focus point is kept only while the gesture runs and is reset to 0 in onScaleEnd.
            mScaleFocusX = detector.getFocusX();
            mScaleFocusY = detector.getFocusY();
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {
            mScaleFocusX = 0f;
            mScaleFocusY = 0f;
            //Check translate values and fix it if needed.
            if (mPanorama.translateX > 0) {
                // Keeps the pan inside the zoomed image: translateX stays within ±(1 -
                // 1/mSizeCoef). With mSizeCoef 2 the limit is ±0.5; at mSizeCoef 1 it is 0, so no
                // pan is left.
                if (mPanorama.translateX > 1f - 1f / mSizeCoef)
                    mPanorama.translateX = 1f - 1f / mSizeCoef;
            } else {
                if (mPanorama.translateX < -(1f - 1f / mSizeCoef))
                    mPanorama.translateX = -(1f - 1f / mSizeCoef);
            }
        }
    }

}
