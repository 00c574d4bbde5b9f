/*
 * Encodes frames rendered through an EGL surface into H.264 and writes them into an MP4 file,
 * optionally with an audio track whose format comes from the callback. prepareEncoder configures
 * the codec, wraps its input surface for rendering and starts a background thread. Each
 * prepareFrame/endFrame pair makes the surface current, stamps and submits a frame, then wakes
 * that thread, which drains encoded output into the muxer through writeFrame. closeEncoder signals
 * end of input and sets the end flag, so the thread drains the remaining output and stops the
 * muxer; it then joins the thread and releases the codec and surfaces.
 */
package com.arcsoft.fisheye.panorama.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGLContext;
import android.view.Surface;

import com.arcsoft.fisheye.panorama.utils.BenchmarkUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.InputRecordingSurface;
import com.arcsoft.fisheye.panorama.utils.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SurfaceVideoEncoder {
    private final static String tag = SurfaceVideoEncoder.class.getSimpleName();

    private InputRecordingSurface inputSurface;

    private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video Coding

    private Surface mSurface;

    private MediaCodec mEncoder;

    private MediaCodec.BufferInfo mBufferInfo;

    private MediaMuxer mMuxer;

    /**
     * True only between mMuxer.start in startMuxer and stopMuxer; writeMuxer and writeAudio check
     * it so no sample reaches a muxer that has not started.
     */
    private boolean mIsMuxing = false;

    /**
     * prepareEncoder sets this to -1, and startMuxer refuses to run unless it is still -1, so the
     * video track is added exactly once per session.
     */
    private int mTrackIndex = 0;

    /**
     * Captured at prepare time; endFrame() subtracts it from System.nanoTime, so timestamps start
     * near zero and are in nanoseconds.
     */
    long lastTimeCode = 0;

    boolean prepared = false;

    private String mSavePath = null;

    private ConvertingCallback mCb = null;

    public SurfaceVideoEncoder(ConvertingCallback cb) {
        mCb = cb;
    }

    public boolean isPrepared() {
        return prepared;
    }

    private Thread mMuxerThread = null;

    private int encFrameCnt = 0;
    /**
     * If codec creation or configure throws, the codec is released and the method returns with
     * prepared still false, so prepareFrame, endFrame and closeEncoder then do nothing. savePath
     * is not opened here; startMuxer opens it once the encoder reports its output format.
     */
    public void prepareEncoder(int width, int height, int bitrate, int framerate,
                               EGLContext sharedContext, boolean bSharedContext, String savePath) {
        encFrameCnt = 0;
        isEncoderFinished = false;
        mSavePath = savePath;

        mBufferInfo = new MediaCodec.BufferInfo();

        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);

        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1); //1 second between I-frames

        try {
            mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            e.printStackTrace();
            if (mEncoder != null) {
                mEncoder.release();
                mEncoder = null;
            }
            return;
        }

        // The input surface must be created after configure and before start, which is the order
        // MediaCodec requires.
        mSurface = mEncoder.createInputSurface();

        inputSurface = new InputRecordingSurface(mSurface, sharedContext, bSharedContext);
        mEncoder.start();
        // Reset so that startMuxer's "already added" check passes when the encoder is prepared
        // again after a close.
        mTrackIndex = -1;
        mIsMuxing = false;
        lastTimeCode = System.nanoTime();

        prepared = true;

        // The thread starts only after prepared is true and the codec is running, because its
        // first writeFrame dequeues from mEncoder.
        mMuxerThread = new Thread(mMuxerRunnable);
        mMuxerThread.start();
    }

    /**
     * Call on the rendering thread before drawing each frame, so that GL output lands on the
     * encoder's input surface.
     */
    public void prepareFrame() {
        if (prepared) {
            inputSurface.makeCurrent();
        }
    }

    protected final Object mEncodeMonitor = new Object();
    /**
     * Set to true only by closeEncoder and back to false by each endFrame; the muxer thread reads
     * it under the monitor to decide whether to drain to end of stream.
     */
    private boolean isWriteFrameEnd = false;
    private boolean isEncoderFinished = false;
    int count = 0;

    /**
     * ts is multiplied by 1000 to match the nanosecond values endFrame() passes; for example, ts
     * 33333 becomes 33333000.
     */
    public void endFrame(long ts) {
        if (prepared) {
            inputSurface.setPresentationTime(ts * 1000);
            BenchmarkUtil.start("[mEncoder.swapBuffers][performance]");
            inputSurface.swapBuffers();
            BenchmarkUtil.stop("[mEncoder.swapBuffers][performance]");
            count++;
            // Wakes the muxer thread at once instead of leaving it in its 1000 ms timed wait.
            synchronized (mEncodeMonitor) {
                isWriteFrameEnd = false;
                mEncodeMonitor.notifyAll();
            }
        }
    }

    public void endFrame() {
        if (prepared) {
            inputSurface.setPresentationTime(System.nanoTime() - lastTimeCode);
            BenchmarkUtil.start("[mEncoder.swapBuffers][performance]");
            inputSurface.swapBuffers();
            BenchmarkUtil.stop("[mEncoder.swapBuffers][performance]");

            count++;
            synchronized (mEncodeMonitor) {
                isWriteFrameEnd = false;
                mEncodeMonitor.notifyAll();
            }
        }
    }

    /**
     * Each pass waits up to 1000 ms for a notify and then drains whatever output is ready, so
     * output is drained at least once a second even without new frames. Because writeFrame runs
     * while the monitor is held, endFrame and closeEncoder block in their synchronized blocks
     * until a drain finishes. The loop exits after a pass that read the close flag, or once the
     * encoder has delivered its end-of-stream buffer.
     */
    Runnable mMuxerRunnable = new Runnable() {
        @Override
        public void run() {
            boolean ended = false;
            do {
                synchronized (mEncodeMonitor) {
                    try {
                        mEncodeMonitor.wait(1000);
                        ended = isWriteFrameEnd;
                        writeFrame(ended);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } while (!ended && !isEncoderFinished); // Wait for stop muxer invoked.
        }
    };

    /**
     * The order matters. Signalling end of input makes the codec eventually emit an end-of-stream
     * buffer; setting the flag makes the thread's next writeFrame keep polling until that buffer
     * arrives; joining before release keeps the codec alive while the thread still dequeues from
     * it. Exceptions from signalEndOfInputStream are ignored.
     */
    public void closeEncoder() {
        BenchmarkUtil.start("[mEncoder.closeEncoder][performance]");
        LogUtil.LogI(tag, "[dds-2016-01-21] closeEncoder (A)");

        if (prepared) {
            if (mEncoder != null) {
                try {
                    LogUtil.LogI(tag, "[dds-2016-01-21] closeEncoder (B)");
                    mEncoder.signalEndOfInputStream();
                } catch (Exception e) {

                }
            }

            LogUtil.LogI(tag, "[dds-2016-01-21] closeEncoder (C)");
            synchronized (mEncodeMonitor) {
                isWriteFrameEnd = true;
                LogUtil.LogI(tag, "[dds-2016-01-21] closeEncoder (D)");
                mEncodeMonitor.notifyAll();
                LogUtil.LogI(tag, "[dds-2016-01-21] closeEncoder (E)");
            }

            try {
                LogUtil.LogI(tag, "[dds-2016-01-21] closeEncoder (F)");
                mMuxerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (mEncoder != null) {
                LogUtil.LogI(tag, "[dds-2016-01-21] closeEncoder (G)");
                mEncoder.release();
                mEncoder = null;
            }
            if (mSurface != null) {
                LogUtil.LogI(tag, "[dds-2016-01-21] closeEncoder (H)");
                mSurface.release();
                mSurface = null;
            }
            if (inputSurface != null) {
                LogUtil.LogI(tag, "[dds-2016-01-21] closeEncoder (I)");
                inputSurface.release();
                inputSurface = null;
            }
            prepared = false;

            LogUtil.LogI(tag, "[dds-2016-01-21] closeEncoder (OUT)");
            BenchmarkUtil.stop("[mEncoder.closeEncoder][performance]");
        }
    }

    private int mAudioTrack = -1;

    /**
     * Runs from writeFrame on INFO_OUTPUT_FORMAT_CHANGED, since only then does getOutputFormat
     * carry the codec configuration the MP4 track needs. All tracks, including the optional audio
     * track from the callback, must be added before start. A second format change throws.
     */
    private void startMuxer() {
        LogUtil.LogI(tag, "[dds-2016-01-21] startMuxer threadId = " + Thread.currentThread());
        if (mIsMuxing) {
            throw new RuntimeException("Format has been changed twice.");
        }

        if (mTrackIndex != -1) {
            throw new RuntimeException("mTrackIndex has added");
        }

        try {
            mMuxer = new MediaMuxer(mSavePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            LogUtil.LogI(tag, "[dds-2016-01-21] mMuxer.addTrack");
            mTrackIndex = mMuxer.addTrack(mEncoder.getOutputFormat());
            if (mCb.getAudioFormat() != null) {
                mAudioTrack = mMuxer.addTrack(mCb.getAudioFormat());
            }
            LogUtil.LogI(tag, "[dds-2016-01-21] mMuxer.start");
            mMuxer.start();
            mIsMuxing = true;
        } catch (IOException ioe) {
            throw new RuntimeException("MediaMuxer start failed", ioe);
        }
    }

    private void writeMuxer(ByteBuffer buf) {
        LogUtil.LogI(tag, "[dds-2016-01-21] writeMuxer threadId = " + Thread.currentThread());
        LogUtil.LogI(tag, "[dds-2016-01-21] mMuxer.writeSampleData (A)");

        if (!mIsMuxing) {
            throw new RuntimeException("Mux has not started");
        }
        // Limits the buffer to the valid bytes reported in mBufferInfo, so only that range is
        // written.
        buf.position(mBufferInfo.offset);
        buf.limit(mBufferInfo.offset + mBufferInfo.size);
        mMuxer.writeSampleData(mTrackIndex, buf, mBufferInfo);
        LogUtil.LogI(tag, "[dds-2016-01-21] mMuxer.writeSampleData (B)");
    }

    /**
     * Stops the muxer only if it was started, releases it and resets track state. It notifies the
     * callback on every call, even when no muxer was ever created.
     */
    private void stopMuxer() {
        LogUtil.LogI(tag, "[dds-2016-01-21] stopMuxer threadId = " + Thread.currentThread());

        if (mMuxer != null) {
            if (mIsMuxing) {
                LogUtil.LogI(tag, "[dds-2016-01-21] mMuxer.release");
                mMuxer.stop();
            }
            mMuxer.release();
            mMuxer = null;
            mIsMuxing = false;
            mTrackIndex = -1;

        }

        LogUtil.LogD("RELEASETEST", "stopMuxer()");
        if (mCb != null) {
            mCb.muxerStopped();
        }
    }

    /**
     * With endOfStream false, this returns at the first empty poll. With true, it keeps polling in
     * 10 ms steps until the end-of-stream buffer sets isEncoderFinished, then stops the muxer.
     * Exceptions are printed and swallowed, so the muxer thread's loop continues.
     */
    public void writeFrame(boolean endOfStream) {
        try {
            BenchmarkUtil.start("[mEncoder.writeFrame][performance]");

            while (true) {
                // Fetched on every iteration, so after INFO_OUTPUT_BUFFERS_CHANGED the next index
                // is looked up in the new array.
                ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
                int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 10000); // timeout in microseconds
                LogUtil.LogD("problem", "writeFrame, encoderStatus: " + encoderStatus + " eof: " + endOfStream + "  isEncoderFinished: " + isEncoderFinished + "  mBufferInfo.flags: " + mBufferInfo.flags);

                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (!endOfStream || isEncoderFinished) {
                        break;      // out of while
                    }
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // the buffers are fetched again at the top of the loop
                    mEncoder.getOutputBuffers();
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    startMuxer();
                } else if (encoderStatus >= 0) {

                    ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];

                    if (encodedData == null) {
                        throw new RuntimeException(
                                "Buffer returns null");
                    }

                    LogUtil.LogD("problem", "writeFrame, encFrameCnt: " + (encFrameCnt++) + " mBufferInfo.flags: " + mBufferInfo.flags + " MediaCodec.BUFFER_FLAG_CODEC_CONFIG: " + MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                    // Codec config data reaches the muxer through the output format, so these
                    // buffers get size 0 and are not written as samples.
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        mBufferInfo.size = 0;
                    }

                    if (mBufferInfo.size != 0 && mIsMuxing) {
                        writeMuxer(encodedData);
                    }

                    // Returned to the codec only after writeMuxer has read it, because the buffer
                    // is reused once it is released.
                    mEncoder.releaseOutputBuffer(encoderStatus, false);

                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        LogUtil.LogI(tag, "[dds-2016-01-21] BUFFER_FLAG_END_OF_STREAM");
                        isEncoderFinished = true;
                        break;
                    }

                } else {
                    throw new RuntimeException("Unexpected encoder status");
                }
            }

            if (endOfStream || isEncoderFinished) {
                stopMuxer();
            }
            BenchmarkUtil.stop("[mEncoder.writeFrame][performance]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Samples are dropped silently while the muxer is not running, for example before the video
     * output format arrives.
     */
    public void writeAudio(ByteBuffer buf, MediaCodec.BufferInfo info) {
        if (mIsMuxing)
            mMuxer.writeSampleData(mAudioTrack, buf, info);
    }
}
