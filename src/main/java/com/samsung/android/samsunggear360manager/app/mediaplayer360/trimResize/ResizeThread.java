/*
 * Runs one video trim and resize on its own thread with PriEncodeVideo, using the ShareviaObj,
 * file name and rewrite flag that VPTrimApp.gResize holds when the thread is built. run keeps a
 * screen wake lock while it sets the output file, size, bit rate, codecs, trim range and, outside
 * rewrite mode, a maximum size. It then calls either transRewrite or encode. The listener passes
 * progress and completion back into gResize and posts what-codes to its handler. stopResize,
 * pauseResize and resumeResize act on the same encoder instance, which the constructor creates.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.trimResize;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import com.samsung.android.samsunggear360manager.app.ActionCamApp;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.VPTrimApp;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimExternal.ShareviaObj;
import com.samsung.android.transcode.core.PriEncode;
import com.samsung.android.transcode.core.PriEncodeVideo;

public class ResizeThread extends Thread {
    private PriEncodeVideo encodeVideo = null;
    private ShareviaObj mResizeObj = null;
    private String fileName = "";
    private boolean isRewrite = false;
    private PowerManager.WakeLock wakelock = null;

    /**
     * Everything comes from gResize at construction time, so gResize has to hold the job before
     * this thread is created; later changes to gResize do not reach this thread.
     */
    public ResizeThread() {
        this.encodeVideo = new PriEncodeVideo();
        this.mResizeObj =  VPTrimApp.gResize.getResizeObject();
        fileName = VPTrimApp.gResize.getFileName();
        isRewrite = VPTrimApp.gResize.getIsRewriteMode();
    }

    @Override
    public void run() {
        try {
            PowerManager pm = (PowerManager) ActionCamApp.getInstance().getSystemService(Context.POWER_SERVICE);
            // The lock is taken in run, so only the encode time is covered; the finally block
            // below releases it on success and on failure.
            wakelock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "VE Export Thread");
            if (wakelock != null) {
                wakelock.acquire();
            }
            this.encodeVideo.initialize(this.mResizeObj.getResizeOutputFilename(), this.mResizeObj.getResizeWidth(), this.mResizeObj.getResizeHeight(), this.mResizeObj.getResizeInputFilename());
            this.encodeVideo.setOutoutBitRate(this.mResizeObj.getOutputBitRate());
            Log.d("brVal", "Sent bit rate value :" + this.mResizeObj.getOutputBitRate());
            this.encodeVideo.setEncodingCodecs(this.mResizeObj.getResizeVideoCodec(), this.mResizeObj.getResizeAudioCodec());
            this.encodeVideo.setTrimTime(this.mResizeObj.getResizeStartTime(), this.mResizeObj.getResizeEndTime());
            // The size cap is applied only in normal encode mode; in rewrite mode getResizemaxSize
            // is never read.
            if (!isRewrite) {
                this.encodeVideo.setMaxOutputSize(this.mResizeObj.getResizemaxSize());
            }
            this.encodeVideo.setProgressUpdateListener(new PriEncode.PriEncodeEventListener() {
                // temp stays -1 until the first progress callback, and from then on it holds that
                // first value as the zero point.
                long temp = -1;
                long v = 0;

                @Override
                public void onStarted() {
                }

                @Override
                public void onCompleted() {
                    VPTrimApp.gResize.setTrimProgress(100);
                    VPTrimApp.gResize.getHandler().sendEmptyMessage(3);
                    // Progress is set to 100 and what 3 is posted right away; what 1 follows 10 ms
                    // later.
                    VPTrimApp.gResize.getHandler().sendEmptyMessageDelayed(1, 10);
                }

                @Override
                public void onProgress(final long pVal) {
                    // Rescale progress so the first reported value counts as 0%
                    if (temp == -1) {
                        temp = pVal;
                    }
                    // Rescales the remaining range to 0 to 100 with long division. Example: a
                    // first value of 20 gives temp 20, so pVal 20 gives 0 and pVal 60 gives
                    // (40*100)/80 = 50. A first value of 100 would divide by zero, so that case
                    // gives 100.
                    v = temp == 100 ? 100 : ((pVal - temp) * 100) / (100 - temp);
                    Log.d("AAAA", "V " + v + " pVal:" + pVal + " temp:" + temp);
                    VPTrimApp.gResize.setTrimProgress(v);
                    VPTrimApp.gResize.getHandler().sendEmptyMessage(3);
                    Log.d("AAA", "pritam progress " + pVal);
                }
            });

            Log.d("AAA", "pritam1 output file size " + encodeVideo.getOutputFileSize());
            if (isRewrite) {
                Log.d("AAA", "pritam trans");
                this.encodeVideo.transRewrite();
            } else {
                Log.d("AAA", "pritam encode");
                this.encodeVideo.encode();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            VPTrimApp.gResize.getHandler().sendEmptyMessageDelayed(0, 10);
        } finally {
            if (wakelock != null && wakelock.isHeld()) {
                wakelock.release();
            }
        }
    }

    public void stopResize() {
        // Progress is reset and what 3 is posted before the encoder is stopped.
        VPTrimApp.gResize.setTrimProgress(0);
        VPTrimApp.gResize.getHandler().sendEmptyMessageDelayed(3, 10);
        this.encodeVideo.stop();

    }

    public void pauseResize() {
        this.encodeVideo.pause();

    }

    public void resumeResize() {
        this.encodeVideo.resume();

    }

    /**
     * Unlike the finally block in run, this also clears the field, so a second call does nothing.
     */
    public void releaseWakelock () {
        if (wakelock != null && wakelock.isHeld()) {
            wakelock.release();
            wakelock=null;
        }
    }

    public String getFileName() {
        // Keeps the text after the last slash: "/a/b.mp4" gives "b.mp4". With no slash,
        // lastIndexOf gives -1, so the whole name comes back. A name that ends in a slash gives an
        // empty string.
        String fName = fileName.substring(fileName.lastIndexOf("/") + 1);
        return fName;
    }


}
