package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.dialog.RVFCustomProgressDialog;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.MyGLSurfaceView;
import java.util.Locale;
import java.util.TimerTask;
import org.cybergarage.upnp.Device;

public final class LiveShutter extends PullService implements View.OnClickListener, SurfaceHolder.Callback,
        SeekBar.OnSeekBarChangeListener, SensorEventListener, CommandRequestListener {

    /**
     * Static state is shared by every instance of this class and outlives any single one.
     */
    private static boolean surfaceNeedToRefresh = false;
    private static int nDisplayFlag = 0;
    static Handler mHandler = new Handler();
    private static boolean bClosing = false;
    private MyGLSurfaceView rvf_surface;
    private TimerTaskRun timetask;
    private Trace.Tag TAG = Trace.Tag.RVF;
    private boolean isStreamingReady;
    private int mSelectMode;
    private boolean mRVFRecordWindowRestore;
    private boolean bConnect;
    private RVFCustomProgressDialog streampro;
    private int mShotStateEx;
    private int mShotState;
    private int nConnectCount;
    private int nSaveCount;
    private boolean bpopupflag;
    private boolean mIsRVFPause;
    private boolean isSwitchLensCalled;
    private boolean bCloseByFinishSafe;
    private int rvfRunningTime;

    private static class TimerMessageID {
        private static final int OSD_CLOSE = 1;
        private static final int ACTION_WAIT_TIME = 2;
        private static final int ACTION_WAIT_TIME_LONG = 3;
        private static final int DISPLAY_APP_CLOSE_MESSAGE = 4;
        private static final int APP_CLOSE = 5;
        private static final int HIDE_CUSTOM_DIALOG = 6;
        private static final int HIDE_LENS_ERROR_MESSAGE = 7;
        private static final int STREAMING_WAIT_TIME_EXIT = 8;
        private static final int INITIAL_GUI_LOAD = 9;
        private static final int CONTINUOUS_ON_PAUSE_ON_RESUME = 10;
        private static final int TOAST_LONG = 11;
        private static final int TOAST_SHORT = 12;
        private static final int UPDATE_TIMER_ACTION = 13;
        private static final int RECORDING_LIVEVIEW_OFF_LONG = 14;
        private static final int RECORDING_LIVEVIEW_OFF_SHORT = 15;
        private static final int CAPTURE_RECORD_MULTICLICK_STOP = 16;
        private static final int NETWORK_DISCONNECT_EXIT_DELAY = 17;
        private static final int OVERHEAT_COOLDOWN_RVF_EXIT = 18;
        private static final int SURFACE_ON_CHANGED_WAIT = 19;
        private static final int CONTENT_VIEW_SURFACE_LOAD_WAIT = 20;
        private static final int HIDE_MODE_NAME_TEXT = 21;
        private static final int HELP_INTRO_INTERVAL_LONG = 22;
        private static final int HELP_INTRO_INTERVAL_SHORT = 23;
        private static final int HIDE_TOAST_MESSAGE = 24;
    }

    private static final class RVFState {
        private static final int FIRST_START = 0;
        private static final int LAST_STOP = 1;
        private static final int PAUSE_STREAM = 2;
        private static final int RESUME_STREAM = 3;
        private static final int GEAR_VR_MODE = 4;
    }

    /**
     * The value 3 for SHOT is the same literal that case 40 assigns to mShotState.
     */
    private static class ShotState {
        private static final int NONE = 0;
        private static final int SHOT = 3;
        private static final int MOVIE = 5;
    }

    private static class ShotStateEx {
        private static final int NONE = 0;
        private static final int START_SHOT = 1;
        private static final int STOP_SHOT = 2;
        private static final int MOVIE_RECORDING = 3;
    }

    private class TimerTaskRun extends TimerTask {
        public void run() {
            if (!LiveShutter.this.bConnect) {
                Trace.d(LiveShutter.this.TAG, "mgk==> VideoDecoderThread.cnt : " + VideoDecoderThread.cnt);
                // Operator precedence makes this cnt > 0 OR (streaming mode "Recording" AND dial
                // "TIME LAPSE"). Either condition alone latches bConnect, and nothing in this task
                // clears it again.
                if (VideoDecoderThread.cnt > 0L || LiveShutter.this.mDeviceController.getStreamingMode()
                        .equals("Recording") && LiveShutter.this.mDeviceController.getDialModeValue()
                        .toUpperCase(Locale.ENGLISH).equals("TIME LAPSE")) {
                    LiveShutter.this.bConnect = true;
                }
            }

            if (!LiveShutter.this.bConnect) {
                ++LiveShutter.this.nConnectCount;
            } else {
                LiveShutter.this.nConnectCount = 0;
            }

            // The counter only grows while unconnected and resets to 0 once connected. The
            // equality test therefore fires once, on the 180th consecutive unconnected tick, and
            // the task then cancels itself so no further ticks follow.
            if (LiveShutter.this.nConnectCount == 180 && !LiveShutter.this.bConnect) {
                Trace.e(LiveShutter.this.TAG, "nConnectCount == CONNECT_TIME && !bConnect");
                if (LiveShutter.this.timetask != null) {
                    LiveShutter.this.timetask.cancel();
                }

                LiveShutter.this.closedata();
                Trace.d(LiveShutter.this.TAG, "MESSAGE : DISPLAY_CLOSEMSG");
                LiveShutter.nDisplayFlag = 7;
                // XxxThread copies the flag in its constructor, so a later write to the shared
                // static nDisplayFlag does not change a run that is already queued.
                LiveShutter.mHandler.post(new LiveShutter.XxxThread(LiveShutter.nDisplayFlag));
            }

        }
    }

    private class RestartCodecTask extends AsyncTask<Integer, Void, Boolean> {
        protected void onPreExecute() {
            // Buttons stay disabled from here on. Re-enabling is left to later display flags such
            // as 110.
            LiveShutter.this.setButtonEnabled(false);
            if (LiveShutter.this.isSwitchLensCalled) {
                Trace.d(LiveShutter.this.TAG, "==> A : Switch Lens is called : Show Progress Dialog.");
                showProgressDialog();
            } else {
                LiveShutter.this.showDialogSafe(1016);
            }

            if (rvf_surface != null) {
                Trace.d(LiveShutter.this.TAG, "mgk==> Select mode: " + LiveShutter.this.mSelectMode);
                rvf_surface.makeNormalSurface();
            }
            super.onPreExecute();
        }

        protected Boolean doInBackground(Integer... params) {
            LiveShutter.this.codec_stop();
            Trace.d(LiveShutter.this.TAG, "mgk==> surfaceNeedtoRefresh: " + LiveShutter.surfaceNeedToRefresh);

            // The surface is recreated on the UI thread by hiding it, changing the resolution, and
            // showing it again. This background thread then polls every 100 ms until
            // surfaceNeedToRefresh is cleared elsewhere. The loop has no timeout, and an interrupt
            // is only logged, so the loop keeps going.
            if (LiveShutter.surfaceNeedToRefresh == true) {
                    Trace.d(LiveShutter.this.TAG, "mgk==> rvf_surface needs to be recreated.");
                    LiveShutter.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rvf_surface != null) {
                                rvf_surface.setVisibility(View.GONE);
                                setRVFStreamingResolution();
                                rvf_surface.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    while(surfaceNeedToRefresh) {
                        Trace.d(LiveShutter.this.TAG, "mgk==> Surface has not been created yet.");
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
            }
            Trace.d(LiveShutter.this.TAG, "==> A : Still Dreaming ...");

            Trace.d(LiveShutter.this.TAG, "==> Restart Codec : DoInBackground : mIsRVFPause : " + LiveShutter.this.mIsRVFPause);
            // While paused, the codec stays stopped, and onPostExecute still runs.
            if (!LiveShutter.this.mIsRVFPause) {
                LiveShutter.this.codec_start();
            }
            return null;
        }

        protected void onPostExecute(Boolean result) {

            // Flag 144 re-enables the surface 300 ms after the restart finishes.
            LiveShutter.nDisplayFlag = 144;
            LiveShutter.mHandler.postDelayed(new LiveShutter.XxxThread(LiveShutter.nDisplayFlag), 300L);

            // An active movie recording is stopped after a codec restart unless the record window
            // is being restored. That restore flag is one-shot and is cleared here when stopRecord
            // is skipped.
            if (LiveShutter.this.mShotStateEx == ShotStateEx.MOVIE_RECORDING && !LiveShutter.this.mRVFRecordWindowRestore) {
                stopRecord();
            } else {
                LiveShutter.this.mRVFRecordWindowRestore = false;
            }
            super.onPostExecute(result);
        }
    }

    private class StartRecordTask extends AsyncTask<Void, Void, Boolean> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Boolean doInBackground(Void... params) {
            LiveShutter.this.codec_stop();
            Trace.d(LiveShutter.this.TAG, "==> A : Still Dreaming ...");

            // Time lapse is handled without restarting the codec. The surface is blanked and
            // action 41 is sent instead of action 23.
            String dialMode = LiveShutter.this.mDeviceController.getDialModeValue().toUpperCase(Locale.ENGLISH);
            if (!dialMode.equals("TIME LAPSE")) {
                // Waits until the decoder frame count falls back to 0 after codec_stop, polling
                // every 100 ms with no upper bound.
                while (VideoDecoderThread.cnt != 0L) {
                    Trace.d(LiveShutter.this.TAG, "mgk==> VideoDecoderThread.cnt = " + VideoDecoderThread.cnt);

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                Trace.d(LiveShutter.this.TAG, "==> StartRecordTask : DoinBackground : mIsRVFPause : " + LiveShutter.this.mIsRVFPause);
                // When paused, action 23 is sent without restarting the codec. Otherwise it is
                // sent only if codec_start reports success, and on failure no record action is
                // sent at all.
                if(LiveShutter.this.mIsRVFPause) {
                    LiveShutter.this.doAction(23, "");
                } else {
                    boolean codecStartStatus = LiveShutter.this.codec_start();
                    if(codecStartStatus) {
                        Trace.d(LiveShutter.this.TAG, " codec_start is True : START_RECORD_ACTION_ID");
                        LiveShutter.this.doAction(23, "");
                    }
                }
            } else {

                if (rvf_surface != null) {
                    rvf_surface.makeBlankSurface();
                }
                Trace.d(LiveShutter.this.TAG, "==> Codec is stoped .. And Time Lapse Video Start ...");
                LiveShutter.this.doAction(41, "");
            }

            return null;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
    }

    private class UnsubscribeTask extends AsyncTask<Device, Void, Void> {
        protected Void doInBackground(Device... params) {
            Trace.d(LiveShutter.this.TAG, "start UnsubscribeTask.doInBackground()");
            // The disconnect runs off the UI thread. appClose then runs in onPostExecute on the UI
            // thread, so it always follows the disconnect.
            if (upnpController != null) {
                upnpController.disconnect();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            Trace.d(LiveShutter.this.TAG, "start UnsubscribeTask.onPostExecute()");
            LiveShutter.this.appClose(false);
            // The service-wide finishSafe is called only when the close was requested that way. A
            // plain close stops at appClose(false).
            if (LiveShutter.this.bCloseByFinishSafe) {
                CMService.getInstance().finishSafe();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Instances are handed to mHandler.post and never started, so run() executes on the handler's
     * thread, not as a separate thread.
     */
    private class XxxThread extends Thread {
        public int nnDisplayFlag;

        public XxxThread(int ii) {
            this.nnDisplayFlag = ii;
        }

        public void run() {
            Trace.e(LiveShutter.this.TAG, "-=> nnDisplayFlag=" + String.valueOf(this.nnDisplayFlag));
            long startTime = System.currentTimeMillis();
            long estimated = 0L;
            long graceTime = 1000L;
            boolean bWaitingMessage = false;

            // Unknown messages are retried until the grace time has passed.
            do {
                // A handled flag clears the loop condition after one pass. The unchanged default
                // flag keeps it set, and with a 10 ms sleep per pass the 1000 ms grace time allows
                // roughly 100 passes before the timeout return.
                switch (this.nnDisplayFlag) {
                    case 5:
                        showDialog(1002);
                        break;
                    case 7:
                        // bpopupflag is shared by cases 7 and 10, so only the first of these two
                        // popups is ever shown.
                        if (!bpopupflag) {
                            bpopupflag = true;
                            showDialog(1003);
                        }
                        break;
                    case 10:
                        if (!bpopupflag) {
                            bpopupflag = true;
                            closedata();
                            showNetworkDisconnectDialog();
                        }
                        break;
                    case 20:
                        Trace.e(LiveShutter.this.TAG, "-=> DISPLAY_SAVE nSaveCount=" + LiveShutter.this.nSaveCount);
                        // The saving message is set only on the first save notification. Later
                        // ones just increment the counter until case 40 resets it.
                        if (LiveShutter.this.nSaveCount == 0 && streampro != null) {
                            streampro.setMessage(getString(R.string.SS_SAVE_OPT));
                            streampro.updateContent();
                        }

                        ++LiveShutter.this.nSaveCount;
                        break;
                    case 24:
                        if (streampro != null ) {
                            streampro.setMessage(getString(R.string.SS_LOADING_ING));
                            streampro.updateContent();
                        }
                        // Like the codec restart, this re-enables the surface through flag 144 300
                        // ms later rather than immediately.
                        LiveShutter.nDisplayFlag = 144;
                        LiveShutter.mHandler.postDelayed(new LiveShutter.XxxThread(LiveShutter.nDisplayFlag), 300L);
                        shutterbutton(true);
                        if (streampro != null && streampro.isShowing()) {
                            streampro.dismiss();
                            removeDialog(1010);
                        }
                        break;
                    case 29:
                        showDialog(1008);
                        break;
                    case 40:
                        nSaveCount = 0;
                        LiveShutter.this.mShotState = 3;
                        doAction(13, "");
                        break;

                    case 44:
                        appClose(false);
                        break;
                    case 47:
                        Trace.e(LiveShutter.this.TAG, "-=> Const.MsgId.RUN_DISPLAY_SHOT");
                        showDialog(1010);
                        // When closing, the shot sequence stops here after the dialog is shown,
                        // and flag 40 is never posted.
                        if (bClosing) {
                            return;
                        }

                        if (streampro != null) {
                            streampro.setMessage(getString(R.string.SS_CAPTURING_ING));
                            streampro.updateContent();
                        }
                        // Chains to case 40, which resets nSaveCount, sets mShotState to 3
                        // (ShotState.SHOT) and sends action 13.
                        this.nnDisplayFlag = 40;
                        LiveShutter.mHandler.post(new LiveShutter.XxxThread(this.nnDisplayFlag));
                        break;

                    case 48:
                        LiveShutter.this.isStreamingReady = false;
                        LiveShutter.this.new InitCodecTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        break;
                    case 51:
                        shutterbutton(false);
                        showDialog(1010);
                        if (streampro != null) {
                            streampro.setMessage(getString(R.string.SS_CAPTURING_ING));
                            streampro.updateContent();
                        }

                        break;
                    case 52:
                        if (streampro != null ) {
                                streampro.setMessage(getString(R.string.SS_LOADING_ING));
                                streampro.updateContent();
                        }
                        LiveShutter.nDisplayFlag = 144;
                        LiveShutter.mHandler.postDelayed(new LiveShutter.XxxThread(LiveShutter.nDisplayFlag), 300L);
                        shutterbutton(true);

                        if (streampro != null && streampro.isShowing()) {
                            streampro.dismiss();
                            removeDialog(1010);
                        }
                        break;

                    case 110:
                        Trace.d(LiveShutter.this.TAG, "-=> Const.MsgId.DISPLAY_BUTTON_ACTIVE");
                        shutterbutton(true);
                        setFunctionalButtonEnabled(true);
                        break;
                    case 111:
                        if (streampro != null && streampro.isShowing()) {
                            streampro.dismiss();
                            removeDialog(1010);
                        }
                        shutterbutton(true);
                        break;
                    case 122:
                        LiveShutter.this.LayoutChange();
                        break;
                    case 125:
                        showDialog(1015);
                        shutterbutton(true);
                        break;
                    case 144:
                        rvf_surface.setEnabled(true);
                        break;
                    default:
                        Trace.d(LiveShutter.this.TAG, "\tUNKNOWN MESSAGE (DROPPED?) = " + this.nnDisplayFlag);
                        bWaitingMessage = true;
                }

                try {
                    Thread.sleep(10L);
                } catch (Throwable e) {
                    long negated = estimated * -1L;
                }

                Thread.yield();
                estimated = System.currentTimeMillis() - startTime;
                if (estimated > graceTime) {
                    Trace.d(LiveShutter.this.TAG, "\tTIMEOUT (HANDLING MESSAGE)");
                    return;
                }
            } while (bWaitingMessage);
        }
    }

    /**
     * Counts ticks of its own schedule, so the unit of rvfRunningTime depends on how this task is
     * scheduled.
     */
    private class RVFRunningTime extends TimerTask {
        public void run() {
            ++LiveShutter.this.rvfRunningTime;
            Trace.d(LiveShutter.this.TAG, "==> A : RVF Running Time : " + LiveShutter.this.rvfRunningTime);
        }
    }
}
