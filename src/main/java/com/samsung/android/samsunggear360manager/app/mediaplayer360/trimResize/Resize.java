/*
 * Drives a video resize run from an activity by binding to ResizeService and passing its lifecycle
 * to the UI. startResizeService resets state, makes sure the output folder exists, checks storage
 * and binds. Once the service connects, the remote thread is started and a delayed
 * MSG_RESIZE_STARTED sets up the progress views. Progress values arrive through setTrimProgress
 * and are drawn by ThreadHandler on MSG_RESIZE_UPDATE, while the failure, cancel and completion
 * messages unbind, reset the counters and notify the Adapter. Completion also hands the output
 * file to the media scanner, whose callback gives the Adapter the file's Uri.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.trimResize;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.Utils;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimActivity.TrimActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimExternal.ShareviaObj;

import java.io.File;
import java.io.IOException;

public class Resize implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Message codes handled by ThreadHandler share one number range with the STATE_ values kept in
     * ResizeState, so each constant is distinct.
     */
    public static final int MSG_RESIZE_FAILED = 0;
    public static final int MSG_RESIZE_COMPLETED = 1;
    public static final int MSG_RESIZE_STARTED = 2;
    public static final int MSG_RESIZE_UPDATE = 3;
    public static final int STATE_RESIZE_STOPPED = 4;
    public static final int STATE_RESIZE_STARTED = 5;
    public static final int MSG_RESIZE_CANCELLED = 6;
    public static final int STATE_RESIZE_PAUSED = 7;
    public static final int MSG_RESIZE_PAUSED = 8;
    public static final int MSG_RESIZE_RESUMED = 9;
    public static final int STATE_RESIZE_RESUMED = 10;

    public static final int ACTIVITY_PROJECT_LIST = 0;
    public static final int ACTIVITY_PROJECT_EDIT = 1;

    /**
     * One connection object is reused for every bind and unbind, so releaseService always unbinds
     * the same connection that initService bound.
     */
    private final ResizeServiceConnection mConnection =
            new ResizeServiceConnection();

    private final ThreadHandler mHandler = new ThreadHandler();
    private Adapter mAdapter = null;
    private ShareviaObj mResObj = null;

    private Activity mActivity = null;
    private String mFileName = null;
    private IResizeService mService = null;
    private AlertDialog mProgDlg = null;
    private ProgressBar mProgView = null;
    private TextView mProgText = null;

    /**
     * Current run state as one of the STATE_ constants; getResizeState forces it back to STOPPED
     * whenever the service's thread is gone.
     */
    private int ResizeState = STATE_RESIZE_STOPPED;
    /**
     * Highest percentage drawn so far; -1 lets the first update, even 0, pass the increasing check
     * in MSG_RESIZE_UPDATE.
     */
    private int lastProgress = -1;
    /**
     * Set by initService and cleared by releaseService to track whether a bind is outstanding.
     */
    private boolean isRegistered = false;
    private boolean mIsRewrite;

    /**
     * Latest percentage written by setTrimProgress; volatile so a write from another thread is
     * seen by the handler on its next update.
     */
    private volatile long progressTrim = 0;

    /**
     * Callbacks the caller supplies; only getProgressDialog must be implemented, and the other
     * hooks do nothing by default. onMediaScanningCompleted is called from the media scanner's
     * listener, and the rest from ThreadHandler or the service connection.
     */
    public static abstract class Adapter {
        public abstract AlertDialog getProgressDialog();
        public void onResizeFailed() {}
        public void onResizeCancelled() {}
        public void onResizeCompleted() {}
        public void onResizeStarted() {}
        public void onMediaScanningCompleted(Uri fileUri) {}
        public void onResizePaused() {}
    }

    public boolean startResizeService(Activity actvt,
            ShareviaObj resObj, Adapter adp, boolean isRewriteMode) throws IOException {
        boolean res = false;

        // If a resize is already running, or the service's state query failed, the call returns
        // false without touching any field.
        if(!isResizeRunning()) {
            // reset clears the previous run and throws IOException if the output folder cannot be
            // created, before the new activity is stored.
            this.reset();

            mActivity = actvt;
            mResObj = resObj;
            // A true result from the storage check on the maximum resize size means there is not
            // enough space: the user sees a toast and false is returned with nothing bound.
            if(Utils.checkStorage(mResObj.getResizemaxSize())){
                Toast.makeText(mActivity, R.string.SS_NOT_ENOUGH_STORAGE_HEADER_ABB,
                        Toast.LENGTH_LONG).show();
            } else {
                mAdapter = adp;
                mIsRewrite = isRewriteMode;
                mUpdateCheckProgressDialog = new ProgressDialog(mActivity);
                // Binding is asynchronous and the remote resize only starts later in
                // onServiceConnected, so true here means the bind was requested, not that work
                // began.
                initService(resObj.getResizeOutputFilename());
                res = true;
            }
        }
        return res;
    }

    public void pauseResize() {
        // The local state changes only after the remote call returns; on RemoteException it keeps
        // its old value, as in resumeResize and stopResize.
        try {
            mService.pauseResize();
            setResizeState(STATE_RESIZE_PAUSED);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void resumeResize() {
        try {
            mService.resumeResize();
            setResizeState(STATE_RESIZE_RESUMED);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopResize() {
        try {
            mService.stopResize();
            setResizeState(STATE_RESIZE_STOPPED);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void setResizeState(int state) {
        ResizeState = state;
    }

    public String getFileName() {
        return mFileName;
    }

    public boolean getIsRewriteMode() {
        return mIsRewrite;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public boolean isResizeRunning() {
        // A failed remote call is treated as still running.
        boolean running = true;
        try {
            // Running means a service is bound and its worker thread reports alive; before the
            // first connect or after a disconnect mService is null and this is false.
            running = ((mService != null) && mService.isEThreadAlive());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return running;
    }

    private int getResizeState() {
        try {
            // Querying the service first means a thread that ended on its own is reported as
            // STOPPED even if no completion message has been handled yet.
            if (mService == null ||
                    !mService.isEThreadAlive()) {
                setResizeState(STATE_RESIZE_STOPPED);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ResizeState;
    }

    private void initService(String name) throws IOException {
        mFileName = name;
        Intent i = new Intent();
        // An explicit component name makes the bind reach ResizeService; BIND_AUTO_CREATE creates
        // the service if it is not already running.
        i.setClassName("com.samsung.android.samsunggear360manager", "com.samsung.android.samsunggear360manager.app.mediaplayer360.trimResize.ResizeService");
        mActivity.bindService(i, mConnection, Activity.BIND_AUTO_CREATE);
        isRegistered = true;
    }

    /**
     * Unbinds only while the flag is set, so repeated calls unbind once.
     */
    public void releaseService() {
        if (mConnection != null && isRegistered) {
            mActivity.unbindService(mConnection);
            isRegistered = false;
        }
    }

    /**
     * Clears references from the previous run, including mService, so isResizeRunning reports
     * false until the next connection.
     */
    private void reset() throws IOException {
        mResObj = null;
        mAdapter = null;
        mFileName = null;
        mService = null;
        mActivity = null;

        /* Create folder for Effect output video, just in case. */
        String filepath = TrimActivity.OUTPUT_PATH;
        boolean dir = false;
        File veDir = new File(filepath);
        // mkdirs runs only when the path is missing or is not a directory; if mkdirs fails,
        // startResizeService aborts with IOException.
        if (!(veDir.exists() && veDir.isDirectory())) {
        dir = veDir.mkdirs();
        if (dir == false)
        throw new IOException();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Permanent, transient and duckable focus loss are all treated the same way.
        if ((focusChange == AudioManager.AUDIOFOCUS_LOSS) || (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) ||
                (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)) {
            // Only a run in the STARTED state is stopped; PAUSED or RESUMED runs, or a worker
            // thread that has ended, are left alone.
            if (getResizeState() == STATE_RESIZE_STARTED) {
                stopResize();
            }
        }
    }

    class ResizeServiceConnection implements ServiceConnection {

        /**
         * Starts the remote thread as soon as the binder arrives, then queues MSG_RESIZE_STARTED
         * 10 ms later so the progress setup runs through the handler rather than inside this
         * callback.
         */
        public void onServiceConnected(ComponentName name, IBinder boundService) {
            try {
                mService = IResizeService.Stub.asInterface(boundService);
                if (mService != null) {
                    mService.startResize();
                    setResizeState(STATE_RESIZE_STARTED);
                    mHandler.sendEmptyMessageDelayed(MSG_RESIZE_STARTED, 10);
                    mAdapter.onResizeStarted();
                    // 804: id of the progress dialog owned by the activity
                    mActivity.showDialog(804);
                } else {
                    // A null interface is reported through the same handler path as a failed run.
                    mHandler.sendEmptyMessageDelayed(MSG_RESIZE_FAILED, 10);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            // Clearing mService makes isResizeRunning return false and getResizeState report
            // STOPPED after an unexpected disconnect.
            mService = null;
        }

    }
    /**
     * Asks the media scanner to index the finished output file and passes the resulting Uri to the
     * Adapter. It uses mActivity after unbinding, which works because releaseService leaves that
     * field set.
     */
    private void runMediaScanner(){
        String [] exPath = new String[] {getFileName()};
        MediaScannerConnection.scanFile(mActivity,
            exPath,
            null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    mAdapter.onMediaScanningCompleted(uri);
                }
        });
    }

    class ThreadHandler extends Handler {
        /**
         * Percentage being drawn; reset to 0 at start and after every terminal message.
         */
        int mProgress = 0;
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Failure unbinds, closes the dialog, drops pending updates, zeroes every counter
                // and the bar, and deletes the partial output before telling the Adapter, so the
                // next start begins from zero.
                case MSG_RESIZE_FAILED:
                    releaseService();
                    mActivity.removeDialog(804);
                    Utils.showToast(mActivity, R.string.SS_TRIMMING_CANCELLED, -1, 0, 0);
                    removeMessages(MSG_RESIZE_UPDATE);
                    setResizeState(STATE_RESIZE_STOPPED);
                    mProgress = 0;
                    lastProgress = -1;
                    progressTrim = 0;
                    mProgView.setProgress(mProgress);
                    mProgText.setText((new StringBuilder(String.format("%d", mProgress))).append("%").toString());
                    // A failed delete is raised and caught here only to print a stack trace; the
                    // Adapter is still notified.
                    try {
                        if (expFile != null &&
                                expFile.exists()) {
                            boolean del = expFile.delete();
                            if (!del)
                                throw new IOException();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mAdapter.onResizeFailed();
                    break;

                // The bar is set to 100% before the counters are zeroed so it ends full; scanning
                // is requested only after unbinding.
                case MSG_RESIZE_COMPLETED:
                    mProgress = 100;
                    Log.d("Trim", "progress:" + mProgress);
                    mProgView.setProgress(mProgress);
                    mProgText.setText((new StringBuilder(String.format("%d", mProgress))).append("%").toString());
                    mAdapter.onResizeCompleted();
                    removeMessages(MSG_RESIZE_UPDATE);
                    setResizeState(STATE_RESIZE_STOPPED);
                    mProgress = 0;
                    lastProgress = -1;
                    progressTrim = 0;
                    releaseService();
                    runMediaScanner();
                    break;

                case MSG_RESIZE_STARTED:
                    // The interim dialog created in startResizeService is closed before the
                    // Adapter's dialog takes over.
                    if(mUpdateCheckProgressDialog != null) {
                        mUpdateCheckProgressDialog.dismiss();
                    }
                    mProgDlg = mAdapter.getProgressDialog();
                    // initResizeProgress points expFile at the output and queues the first
                    // MSG_RESIZE_UPDATE, which is handled after the 0% drawn below.
                    initResizeProgress(mFileName);
                    mProgress = 0;
                    lastProgress = -1;
                    progressTrim = 0;
                    mProgView.setProgress(mProgress);
                    mProgText.setText((new StringBuilder(String.format("%d", mProgress))).append("%").toString());
                    break;

                case MSG_RESIZE_UPDATE:
                    Log.d("Trim", "progress:" + progressTrim);
                    // A value is drawn only if the dialog exists, the value is at most 100 and it
                    // exceeds the last drawn one. For example, with lastProgress 40, a value of 35
                    // or 140 is ignored, while 45 is drawn and stored.
                    mProgress = (int) progressTrim;
                    if (mProgDlg != null &&
                            mProgress <= 100) {
                        if(lastProgress < mProgress) {
                            mProgView.setProgress(mProgress);
                            mProgText.setText((new StringBuilder(String.format("%d", mProgress))).append("%").toString());
                            lastProgress = mProgress;
                       }
                    }
                    break;

                // Cancellation mirrors failure without the toast; progressTrim is left as it is
                // until the next MSG_RESIZE_STARTED zeroes it.
                case MSG_RESIZE_CANCELLED:
                    releaseService();
                    mActivity.removeDialog(804);
                    removeMessages(MSG_RESIZE_UPDATE);
                    setResizeState(STATE_RESIZE_STOPPED);
                    mProgress = 0;
                    lastProgress = -1;
                    mProgView.setProgress(mProgress);
                    mProgText.setText((new StringBuilder(String.format("%d", mProgress))).append("%").toString());
                    try {
                        if (expFile != null &&
                                expFile.exists()) {
                            boolean del = expFile.delete();
                            if (!del)
                                throw new IOException();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mAdapter.onResizeCancelled();
                    break;

                case MSG_RESIZE_PAUSED:
                    // If the run is already paused, queued duplicate pause messages are dropped so
                    // the Adapter is not notified once per queued message.
                    if (mProgDlg != null &&
                            getResizeState() == STATE_RESIZE_PAUSED) {
                        removeMessages(MSG_RESIZE_PAUSED);
                    }
                    setResizeState(STATE_RESIZE_PAUSED);
                    mAdapter.onResizePaused();
                    break;
            }
        }
    }

    /**
     * Must be called with the dialog's bar and text before any handler message draws progress,
     * because every drawing case uses them directly.
     */
    public void onResizeProgressCreated(ProgressBar prog, TextView progText) {
        mProgView = prog;
        mProgText = progText;
    }

    /**
     * Stops the remote thread first, then queues the cancel message so cleanup runs on the
     * handler; the dialog is also removed right away.
     */
    public void onResizeProgressCancelled() {
        stopResize();
        mHandler.sendEmptyMessage(Resize.MSG_RESIZE_CANCELLED);
        mActivity.removeDialog(804);
    }

    /**
     * The PAUSED message is queued after the remote pause so the Adapter hears about it through
     * the handler.
     */
    public void onResizePaused() {
        pauseResize();
        mHandler.sendEmptyMessage(Resize.MSG_RESIZE_PAUSED);
    }

    public void onResizeResume() {
        resumeResize();
        mHandler.sendEmptyMessage(Resize.MSG_RESIZE_RESUMED);
    }

    private File expFile;
    private ProgressDialog mUpdateCheckProgressDialog;


    /**
     * Estimates a percentage from the output file: KiB written times 100, divided by
     * getOutputFileSize, using integer division. For example, 524288 bytes is 512 KiB, and 51200 /
     * 1024 gives 50 for an output size of 1024. Returns 0 until the file exists as a regular file.
     */
    public int getResizeProgress() {
        if (expFile == null)
            expFile = new File(mFileName);
        if (expFile != null &&
                expFile.exists() &&
                expFile.isFile())
            return (int) ((expFile.length() / 1024) * 100 / mResObj.getOutputFileSize());
        return 0;
    }

    /**
     * Only stores the value; it is drawn when the next MSG_RESIZE_UPDATE is handled.
     */
    public void setTrimProgress(long pVal) {
        progressTrim = pVal;
    }

    /**
     * Replaces expFile, which getResizeProgress measures and the failure and cancel paths delete.
     */
    public void initResizeProgress(String filename ) {
        expFile = new File(filename);
        mHandler.sendEmptyMessage(MSG_RESIZE_UPDATE);
    }

    public ShareviaObj getResizeObject() {
        return mResObj;
    }

}
