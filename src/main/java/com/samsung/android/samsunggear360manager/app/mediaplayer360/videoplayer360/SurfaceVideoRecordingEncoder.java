/*
 * Records frames drawn through an EGL surface into an H.264 stream and muxes them into an MP4 file
 * at mSavePath. prepareEncoder configures a MediaCodec with surface input, wraps that surface in
 * InputRecordingSurface, starts the codec and launches a muxer thread. The caller draws each frame
 * between prepareFrame and endFrame. endFrame stamps a presentation time, swaps buffers and
 * notifies mEncodeMonitor so the thread drains encoder output through writeFrame. The muxer starts
 * on the codec's output-format event and adds an audio track when the callback supplies a format;
 * writeAudio writes into that track. closeEncoder signals end of input, has the thread drain to
 * end of stream and stop the muxer, joins it, then releases the codec and surfaces.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGLContext;
import android.util.Log;
import android.view.Surface;

import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SurfaceVideoRecordingEncoder {

    private static final String tag = SurfaceVideoRecordingEncoder.class.getSimpleName();
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC; // H.264 Advanced Video
    private InputRecordingSurface inputRecordingSurface;
    private MediaCodec.BufferInfo mBufferInfo;
    private MediaCodec mEncoder;
    private MediaMuxer mMuxer;
    private Surface mSurface;
    /**
     * True only between startMuxer and stopMuxer; writeMuxer and writeAudio depend on it, so
     * samples arriving outside that window are rejected or dropped.
     */
    private boolean mIsMuxing = false;
    private int mTrackIndex = 0;
    private VideoConvertingCallback   mCb = null;
    /**
     * System.nanoTime captured in prepareEncoder; the no-argument endFrame stamps each frame with
     * the time elapsed since this value.
     */
    long lastTimeCode = 0;
    boolean prepared = false;
    private String mSavePath = null;
    private Thread mMuxerThread = null;
    private int encFrameCnt = 0;
    /**
     * Lock that guards isWriteFrameEnd and wakes the muxer thread after each frame and on close.
     */
    protected final Object mEncodeMonitor = new Object();
    /**
     * closeEncoder sets this to true to request a final draining pass; each endFrame resets it to
     * false.
     */
    private boolean isWriteFrameEnd = false;
    /**
     * Set once a buffer carrying END_OF_STREAM is dequeued; it ends the muxer loop and makes later
     * try-again results stop polling.
     */
    private boolean isEncoderFinished = false;

    public SurfaceVideoRecordingEncoder(VideoConvertingCallback cb){
        this.mCb = cb;
    }

    /**
     * Each pass waits for a notify or the timeout, then drains whatever output is ready.
     * isWriteFrameEnd is read under the lock, so the pass that sees true is the end-of-file pass,
     * and the loop exits after it or after end of stream.
     */
    Runnable mMuxerRunnable = new Runnable() {
        @Override
        public void run() {
            boolean drainedEnd = false;
            do{
                synchronized (mEncodeMonitor) {
                    try {
                        // The one-second timeout makes the thread drain output at least about once
                        // a second even when no endFrame notify arrives.
                        mEncodeMonitor.wait(1000);
                        drainedEnd = isWriteFrameEnd;
                        writeFrame(drainedEnd);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }while(!drainedEnd && !isEncoderFinished);
        }
    };



    public boolean isPrepared(){
        return prepared;
    }
    /**
     * If the codec cannot be created or configured, the method returns with prepared still false,
     * so prepareFrame, endFrame and closeEncoder do nothing.
     */
    public void prepareEncoder(int width, int height, int bitRate, int framerate, EGLContext context, boolean bSharedContext, String filename) {
        encFrameCnt = 0;
        isEncoderFinished = false;
        mSavePath = filename;
        mBufferInfo = new MediaCodec.BufferInfo();
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);

        // Set some properties.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        // Requests a key frame every second of video.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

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
        // MediaCodec only allows the input surface to be created after configure and before start,
        // which fixes the order of these calls.
        mSurface = mEncoder.createInputSurface();

        inputRecordingSurface = new InputRecordingSurface(mSurface, context, bSharedContext);

        mEncoder.start();
        // The value -1 marks that no video track exists yet; startMuxer refuses to run unless it
        // still holds -1.
        mTrackIndex = -1;
        mIsMuxing = false;
        lastTimeCode = System.nanoTime();
        prepared = true;
        mMuxerThread = new Thread(mMuxerRunnable);
        mMuxerThread.start();
    }





    public void prepareFrame(){
        if(prepared)
            inputRecordingSurface.makeCurrent();
    }

    public void endFrame(long presentationTime){
        if(prepared) {
            Trace.d(Trace.Tag.SAP,"Presentation time : " + presentationTime);
            // The caller's value is multiplied by 1000 before it reaches the surface; for example,
            // 33333 becomes 33333000.
            inputRecordingSurface.setPresentationTime(presentationTime * 1000);
            boolean mSwap = inputRecordingSurface.swapBuffers();
            Trace.d(Trace.Tag.SAP,"Swapping boolean : " + mSwap);
            count++;
            // Wakes the muxer thread so the frame just submitted is drained promptly instead of
            // waiting for the timeout.
            synchronized (mEncodeMonitor) {
                isWriteFrameEnd = false;
                mEncodeMonitor.notifyAll();
            }
        }
    }
    int count = 0;

    public void endFrame(){
        if(prepared) {
            Trace.d(Trace.Tag.SAP,"Presentation time : " + (System.nanoTime() - lastTimeCode));
            // The elapsed System.nanoTime difference is passed unscaled, unlike the overload that
            // takes an argument.
            inputRecordingSurface.setPresentationTime(System.nanoTime() - lastTimeCode);
            inputRecordingSurface.swapBuffers();
            count++;
        	synchronized (mEncodeMonitor) {
                 isWriteFrameEnd = false;
                 mEncodeMonitor.notifyAll();
         	}
        }
    }

    /**
     * End of input is signalled first so the codec can emit a final END_OF_STREAM buffer. The flag
     * then wakes the thread for its end-of-file pass, and join makes sure draining and stopMuxer
     * finish before the codec and surfaces are released underneath them.
     */
    public void closeEncoder(){
        if(prepared) {
            if (mEncoder != null) {
                try {
                    mEncoder.signalEndOfInputStream();
                } catch (Exception e) {

                }
            }
            synchronized (mEncodeMonitor) {
                isWriteFrameEnd = true;
                mEncodeMonitor.notifyAll();
            }
            try {
                mMuxerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mEncoder != null) {
                mEncoder.release();
                mEncoder = null;
            }

            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }

            if (inputRecordingSurface != null) {
                inputRecordingSurface.release();
                inputRecordingSurface = null;
            }

            prepared = false;
        }
    }



    /**
     * Runs from writeFrame when the codec reports INFO_OUTPUT_FORMAT_CHANGED, because the real
     * output format is only available from that point. Every track, audio included, is added
     * before MediaMuxer.start, since the muxer accepts no new tracks after starting.
     */
    private void startMuxer(){
        if(mIsMuxing) throw new RuntimeException("Format has been changed twice.");
        if(mTrackIndex != -1) throw new RuntimeException("mTrackIndex has added");
        try {
            mMuxer = new MediaMuxer(mSavePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaFormat format = mEncoder.getOutputFormat();
            mTrackIndex = mMuxer.addTrack(format);

            if(mCb.getAudioFormat() != null)
                mAudioTrack = mMuxer.addTrack(mCb.getAudioFormat());
            mMuxer.start();
        } catch (IOException ioe) {
            throw new RuntimeException("MediaMuxer start failed", ioe);
        }
        mIsMuxing = true;
    }

    private void writeMuxer(ByteBuffer buf){
        if(!mIsMuxing) throw new RuntimeException("Mux has not started");
        // Narrows the buffer to the valid bytes of this sample; for example, offset 0 and size
        // 4096 give position 0 and limit 4096.
        buf.position(mBufferInfo.offset);
        buf.limit(mBufferInfo.offset+mBufferInfo.size);
        mMuxer.writeSampleData(mTrackIndex, buf, mBufferInfo);
    }

    /**
     * Stops the muxer only if it actually started, then resets the state so a later prepareEncoder
     * can start a new file. The callback is told in every case, even when no muxer existed.
     */
    private void stopMuxer(){
        if (mMuxer != null) {
            if(mIsMuxing){
                mMuxer.stop();
            }
            mMuxer.release();
            mMuxer = null;
            mIsMuxing = false;
            mTrackIndex = -1;
        }
        if(mCb != null)
            mCb.muxerStopped();
        Log.d("muxerStoped","muxer stopped calling.....");
    }

    /**
     * Dequeues with a 10000 microsecond timeout. On a try-again result with eof false, control
     * goes back to waiting; with eof true, polling continues until END_OF_STREAM appears.
     * Exceptions are caught and printed, so they never leave the muxer thread.
     */
    public void writeFrame(boolean eof){
        try{
            do {
                // The array is fetched on every iteration so an index returned after
                // INFO_OUTPUT_BUFFERS_CHANGED refers to the current buffers.
                final ByteBuffer[] outBuf = mEncoder.getOutputBuffers();
                final int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 10000);
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if(!eof || isEncoderFinished) {
                        break;
                    } else {
                        continue;
                    }
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    mEncoder.getOutputBuffers();
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    startMuxer();
                } else if (encoderStatus < 0) {
                    throw new RuntimeException("Unexpected encoder status");
                } else {
                    ByteBuffer buf = outBuf[encoderStatus];
                    if (buf==null) {
                        throw new RuntimeException("Buffer returns null");
                    }
                    // Codec-config data is already carried by the output format given to addTrack,
                    // so it is zeroed here and never written as a sample.
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        mBufferInfo.size = 0;
                    }

                    // Output that arrives before the muxer starts is released without being
                    // written.
                    if (mBufferInfo.size != 0 && mIsMuxing) {
                        writeMuxer(buf);
                    }

                    mEncoder.releaseOutputBuffer(encoderStatus, true);

                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        isEncoderFinished = true;
                        break; // out of while
                    }
                }
            } while (true);

            // The muxer stops on the end-of-file pass or once end of stream has been seen.
            if(eof || isEncoderFinished) {
                stopMuxer();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Stays -1 unless startMuxer added an audio track from the callback's format.
     */
    private int mAudioTrack = -1;

    /**
     * Samples offered while the muxer is not running are dropped.
     */
    public void writeAudio(ByteBuffer buf, MediaCodec.BufferInfo info){
        if(mIsMuxing)
            mMuxer.writeSampleData(mAudioTrack, buf, info);
    }
}
