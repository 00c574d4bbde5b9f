package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.IOException;

/**
 * Reads the camera's live stream through MyMediaExtractor and decodes its video frames onto the
 * viewfinder's surface until the stream ends or close() is called.
 */
public class VideoDecoderThread extends Thread {
    private static final Trace.Tag TAG = Trace.Tag.RVF;
    private static final long TIMEOUT_US = 10000;

    /**
     * Frames decoded by the running decoder; 0 again once it has stopped.
     */
    public static volatile long cnt = 0;

    private Surface mSurface;
    private String mUrl;
    private MyMediaExtractor mExtractor;
    private MediaCodec mDecoder;
    private volatile boolean mClosed = false;

    /**
     * Takes the surface to draw on and the stream URL; the stream is opened when the thread runs.
     */
    public boolean init(Surface surface, String url) {
        if (surface == null || url == null || url.isEmpty()) {
            Trace.e(TAG, "VideoDecoderThread.init : no surface or stream url : " + url);
            return false;
        }
        mSurface = surface;
        mUrl = url;
        mClosed = false;
        return true;
    }

    @Override
    public void run() {
        cnt = 0;
        mExtractor = new MyMediaExtractor();
        try {
            if (!mClosed && mExtractor.setDataSource(mUrl)) {
                MediaFormat format = mExtractor.getVideoFormat();
                mDecoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                mDecoder.configure(format, mSurface, null, 0);
                mDecoder.start();
                decode();
            }
        } catch (IOException | RuntimeException e) {
            Trace.e(TAG, "VideoDecoderThread : " + e);
        } finally {
            release();
            cnt = 0;
        }
    }

    private void decode() throws IOException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (!mClosed) {
            int index = mExtractor.getSampleIndex();
            if (index == MyMediaExtractor.VIDEO_SAMPLE_INDEX) {
                // Late frames are skipped, but key frames always reach the decoder.
                if (mExtractor.shouldDropFrame() && !mExtractor.isKeyFrame()) {
                    mExtractor.dropFrame();
                } else {
                    int inIndex = mDecoder.dequeueInputBuffer(TIMEOUT_US);
                    while (inIndex < 0) {
                        if (mClosed) {
                            return;
                        }
                        render(info);
                        inIndex = mDecoder.dequeueInputBuffer(TIMEOUT_US);
                    }
                    int size = mExtractor.readFrameSampleData(mDecoder.getInputBuffer(inIndex), 0);
                    if (size < 0) {
                        return;
                    }
                    mDecoder.queueInputBuffer(inIndex, 0, size, mExtractor.getSampleTime(), 0);
                }
                mExtractor.advance();
            } else if (index == MyMediaExtractor.AUDIO_SAMPLE_INDEX) {
                // The viewfinder plays no sound.
                mExtractor.dropFrame();
                mExtractor.advance();
            } else {
                return;
            }
            render(info);
        }
    }

    /**
     * Draws every frame the decoder has ready onto the surface.
     */
    private void render(MediaCodec.BufferInfo info) {
        int outIndex = mDecoder.dequeueOutputBuffer(info, 0);
        while (outIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (outIndex >= 0) {
                mDecoder.releaseOutputBuffer(outIndex, true);
                cnt++;
            }
            outIndex = mDecoder.dequeueOutputBuffer(info, 0);
        }
    }

    private void release() {
        if (mExtractor != null) {
            mExtractor.release();
        }
        if (mDecoder != null) {
            try {
                mDecoder.stop();
            } catch (IllegalStateException e) {
                Trace.e(TAG, "VideoDecoderThread.release : " + e);
            }
            mDecoder.release();
            mDecoder = null;
        }
    }

    /**
     * Stops the decoding; closing the stream also ends a read that is waiting for the camera.
     */
    public void close() {
        mClosed = true;
        if (mExtractor != null) {
            mExtractor.release();
        }
    }
}
