/*
 * Decodes the video track of a media file into an output Surface one step per call and hands the
 * file's raw audio samples to a VideoConvertingCallback. init() opens a MediaExtractor, selects
 * the video track, configures and starts a MediaCodec that renders into mSurface, and passes the
 * audio track format to the callback. Each decode() call feeds at most one input sample and drains
 * at most one output buffer, setting STATE_DECODED per rendered frame until the end-of-stream flag
 * sets STATE_DECODE_COMPLETED. prepareAudio() then switches the extractor to the audio track, and
 * decodeAudio() forwards samples without decoding them. finish() releases decoder and extractor,
 * so the audio steps must run before it.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public class FrameRecordingDecoder {

    /**
     * Written as KEY_COLOR_FORMAT into every track format read in init().
     */
    public static final int COLOR_Format24bitRGB888 = 0x0000000b;

    private final String tag = FrameRecordingDecoder.class.getSimpleName();
    private int inCnt = 0;
    private int outCnt = 0;

    private Surface mSurface = null;
    private MediaExtractor mExtractor = null;
    private MediaCodec mDecoder = null;
    private String mFileName = null;
    /**
     * Shared with the caller through setState/getState: decode() sets STATE_DECODED after each
     * rendered frame and checkEndOfStream() sets STATE_DECODE_COMPLETED.
     */
    private int mState = RecordingConverterState.STATE_INIT;

    /**
     * Presentation time in microseconds of the last rendered frame; the numerator of
     * getPercentOfDecoded().
     */
    public long mCurrPresentationTime = 0L;
    private MediaCodec.BufferInfo mInfo = null;

    private boolean mIsEOS = false;

    private boolean mIsFinishing = false;

    private long mStartMs = 0;
    private ByteBuffer[] mInputBuffers = null;
    private ByteBuffer[] mOutputBuffers = null;

    public long mTrackDuration = 0L;				// in microseconds
    private int mFramerate = 0;

    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    //AUDIO
    private int mVideoTrack = -1;
    private int mAudioTrack = -1;
    private String mAudioMime = null;
    private MediaFormat mAudioFormat = null;

    private VideoConvertingCallback mCb = null;
    /**
     * Sized once to the decoder's first input buffer capacity and reused for every audio sample,
     * so it survives repeated init() calls.
     */
    private ByteBuffer mAudioBuffer = null;

    public FrameRecordingDecoder(Surface inSurface, String fn, VideoConvertingCallback cb){
        mSurface = inSurface;
        mFileName = fn;
        mCb = cb;
    }

    public void setState(int state){
        mState = state;
    }

    public int getState(){
        return mState;
    }

    public boolean isCheckState(int state){
        if(mState == state) return true;
        return false;
    }

    /**
     * Each call resets the counters and creates a fresh extractor; the EOS flags and start time
     * are reset only when a decoder was created.
     */
    public void init(){		// init can be call many times
        inCnt = 0;
        outCnt = 0;

        mExtractor = new MediaExtractor();
        try {
            mExtractor.setDataSource( mFileName);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        int trackcnt = mExtractor.getTrackCount();
        String mime;

        for (int i = 0; i < trackcnt; i++) {
            MediaFormat format = mExtractor.getTrackFormat(i);

            mime = format.getString(MediaFormat.KEY_MIME);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, COLOR_Format24bitRGB888);

            if (mime.startsWith("video/")) {
                mExtractor.selectTrack(i);
                mVideoTrack = i;
                // Progress is measured against the duration of the video track.
                mTrackDuration = format.getLong(MediaFormat.KEY_DURATION);

                try {
                    mDecoder = MediaCodec.createDecoderByType(mime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    // Falls back to 30 when the track format has no KEY_FRAME_RATE and getInteger
                    // throws.
                    mFramerate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                }catch(Exception e){
                    mFramerate = 30;
                    e.printStackTrace();
                }
                mVideoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                mVideoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                if (mDecoder != null) {
                    // Configuring with mSurface makes released output buffers render straight to
                    // that Surface.
                    mDecoder.configure(format, mSurface, null, 0 );
                }
            } else if (mime.startsWith("audio/")) {
                mAudioTrack = i;
                mAudioFormat = mExtractor.getTrackFormat(i);
                mAudioMime = mime;
                mCb.setAudioFormat(mAudioFormat);
            }
        }

        // Buffer arrays, BufferInfo and the flags are only set up when a video decoder exists.
        if (mDecoder != null) {
            mDecoder.start();
            mInputBuffers = mDecoder.getInputBuffers();
            mOutputBuffers = mDecoder.getOutputBuffers();

            if(mAudioBuffer == null) {
                mAudioBuffer = ByteBuffer.allocate(mInputBuffers[0].capacity());
            }

            mInfo = new MediaCodec.BufferInfo();

            mIsEOS = false;
            mIsFinishing = false;

            mStartMs = System.currentTimeMillis();
        }
    }

    public void decode(){
        if (!mIsEOS) {
            // Waits up to 10000 microseconds (10 ms) for a free input buffer; when none is free
            // this call feeds nothing.
            int inIndex = mDecoder.dequeueInputBuffer(10000);
            if (inIndex >= 0) {
                ByteBuffer buffer = mInputBuffers[inIndex];
                int sampleSize = mExtractor.readSampleData(buffer, 0);
                if (sampleSize < 0) {
                    // We shouldn't stop the playback at this point, just pass the EOS
                    // flag to decoder, we will get it again from the
                    // dequeueOutputBuffer
                    mDecoder.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    // After the end-of-stream buffer is queued, no more input is fed, but the
                    // output side keeps draining.
                    mIsEOS = true;
                } else {
                    mDecoder.queueInputBuffer(inIndex, 0, sampleSize, mExtractor.getSampleTime(), 0);
                    mExtractor.advance();
                }
            }
        }

        if (!mIsFinishing) {

            // Negative results are the INFO codes handled below; any other value is the index of a
            // filled output buffer.
            final int res = mDecoder.dequeueOutputBuffer(mInfo, 10000);

            switch (res)
            {
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    break;
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                {
                    // Refreshes the cached array because the decoder replaced its output buffers.
                    mOutputBuffers = mDecoder.getOutputBuffers();
                }
                break;
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    break;
                default:
                    // Runs first so the end-of-stream buffer switches state to
                    // STATE_DECODE_COMPLETED; from then on output buffers are neither rendered nor
                    // released and progress stops updating.
                    checkEndOfStream();

                    if( !isCheckState( RecordingConverterState.STATE_DECODE_COMPLETED)){

                        mCurrPresentationTime = mInfo.presentationTimeUs;
                        // Passing true renders the buffer to the configured Surface as it is
                        // released.
                        mDecoder.releaseOutputBuffer(res, true);

                        setState(RecordingConverterState.STATE_DECODED);
                    }
                    break;
            }
        }
    }

    /**
     * Variant where the caller supplies a scratch array and an input buffer index it dequeued
     * itself; the sample is read into the array and copied into the codec's input buffer. A
     * negative index skips feeding; buf must be large enough for one sample.
     */
    public void decode(byte[] buf, final int inIndex){
        if (inIndex >= 0) {
            ByteBuffer buffer = ByteBuffer.wrap(buf);
            int sampleSize = mExtractor.readSampleData(buffer, 0);
            if (sampleSize < 0) {
                // We shouldn't stop the playback at this point, just pass the EOS
                // flag to decoder, we will get it again from the
                // dequeueOutputBuffer
                mDecoder.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                mIsEOS = true;
            } else {
                mInputBuffers[inIndex].clear();
                mInputBuffers[inIndex].put(buf, 0, sampleSize);
                mDecoder.queueInputBuffer(inIndex, 0, sampleSize, mExtractor.getSampleTime(), 0);
                mExtractor.advance();
            }
        }

        if (!mIsFinishing) {

            final int res = mDecoder.dequeueOutputBuffer(mInfo, 10000);

            switch (res)
            {
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    break;
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                {
                    mOutputBuffers = mDecoder.getOutputBuffers();
                }
                break;
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    break;
                default:
                    checkEndOfStream();

                    if( !isCheckState( RecordingConverterState.STATE_DECODE_COMPLETED)){

                        mCurrPresentationTime = mInfo.presentationTimeUs;
                        mDecoder.releaseOutputBuffer(res, true);

                        setState(RecordingConverterState.STATE_DECODED);
                    }
                    break;
            }
        }
    }



    /**
     * Reads the flags of the BufferInfo filled by the last dequeueOutputBuffer call.
     */
    public void checkEndOfStream(){
        if ((mInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0){
            Log.d("RecordDebug","End of Stream..... ");
            setState(RecordingConverterState.STATE_DECODE_COMPLETED);
        }
    }

    /**
     * Setting both flags first makes later decode() calls skip the input and output sides.
     */
    public void finish(){
        mIsEOS = true;
        mIsFinishing = true;

        if (mDecoder != null) {
            mDecoder.stop();
            mDecoder.release();
            mDecoder = null;
        }

        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
    }

    public int getFrameRate(){
        return mFramerate;
    }

    /**
     * Integer division on longs, plus 1, capped at 100; e.g. 5,000,000 µs of 10,000,000 gives
     * 500,000,000/10,000,000 = 50, then 51. A zero duration returns 0 instead of dividing; time 0
     * gives 1.
     */
    public int getPercentOfDecoded(){
        int percent = 0;
        if( mTrackDuration == 0){
            percent = 0;
        }else{
            double dPercent = ((mCurrPresentationTime*100)/mTrackDuration) + 1;
            if(dPercent > 100) dPercent = 100;
            percent = (int)dPercent;
        }

        return percent;
    }

    // [Audio processing]

    public int getAudioTrack(){
        return mAudioTrack;
    }

    /**
     * Needs a live extractor (after init, before finish) and an audio track, since mAudioTrack
     * stays -1 when none was found; seeks back to the start.
     */
    public void prepareAudio(){
        mExtractor.unselectTrack(mVideoTrack);
        mExtractor.selectTrack(mAudioTrack);
        mExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    }

    /**
     * Forwards one sample per call; at end of stream it sends a zero-size BufferInfo with the EOS
     * flag and time 0 and does not advance. The same buffer object is cleared and refilled each
     * call, so the callback must consume it before the next call.
     */
    public void decodeAudio(){
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        mAudioBuffer.clear();
        int sampleSize = mExtractor.readSampleData(mAudioBuffer, 0);
        long sampleTime = mExtractor.getSampleTime();
        int sampleFlag = mExtractor.getSampleFlags();
        if (sampleSize < 0) {
            sampleFlag = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            sampleTime = 0L;
            sampleSize = 0;
            info.set(0, sampleSize, sampleTime, sampleFlag);
        } else {
            info.set(0, sampleSize, sampleTime, sampleFlag);
            mExtractor.advance();
        }
        mCb.setAudioData(mAudioBuffer, info);
    }
}
