package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

/**
 * Paces the decoder: preRender holds the calling thread until the frame is due. With a frame rate
 * (the play speed times the video's rate) each call waits one frame of that rate after the
 * previous one; without, frames follow their presentation times. loopReset makes the next frame
 * due one frame after the last, whatever its timestamp.
 */
public class SpeedControlCallback implements FrameCallback {

    private static final long ONE_MILLION = 1000000L;
    // A gap in the timestamps longer than this is not waited out
    private static final long MAX_FRAME_DELTA_USEC = 5 * ONE_MILLION;

    private long mPrevPresentUsec = 0;
    private long mPrevMonoUsec = 0;
    private long mFixedFrameDurationUsec = 0;
    private boolean mLoopReset = false;

    @Override
    public synchronized void preRender(long pres) {
        long nowUsec = System.nanoTime() / 1000;
        if (mPrevMonoUsec == 0) {
            // First frame: nothing to wait for.
            mPrevMonoUsec = nowUsec;
            mPrevPresentUsec = pres;
            return;
        }
        long frameDelta;
        if (mFixedFrameDurationUsec != 0 || mLoopReset) {
            frameDelta = mFixedFrameDurationUsec != 0 ? mFixedFrameDurationUsec : ONE_MILLION / 30;
            mLoopReset = false;
        } else {
            frameDelta = Math.max(0, Math.min(pres - mPrevPresentUsec, MAX_FRAME_DELTA_USEC));
        }
        long desiredUsec = mPrevMonoUsec + frameDelta;
        while (nowUsec < desiredUsec - 100) {
            try {
                long sleepUsec = desiredUsec - nowUsec;
                Thread.sleep(sleepUsec / 1000, (int) (sleepUsec % 1000) * 1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            nowUsec = System.nanoTime() / 1000;
        }
        // A late frame starts the count anew instead of hurrying the next ones.
        mPrevMonoUsec = Math.max(desiredUsec, nowUsec);
        mPrevPresentUsec = pres;
    }

    /**
     * fps is the frames a second to keep; 0 or less follows the presentation times.
     */
    @Override
    public synchronized void preRender(long pres, int fps) {
        mFixedFrameDurationUsec = fps > 0 ? ONE_MILLION / fps : 0;
        preRender(pres);
    }

    @Override
    public void postRender() {
    }

    @Override
    public synchronized void loopReset() {
        mLoopReset = true;
    }
}
