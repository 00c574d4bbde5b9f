/*
 * Reads a media file with MediaExtractor and decodes its video track through MediaCodec onto a
 * caller-supplied Surface, one step per decode() call. init() picks the tracks, configures and
 * starts the decoder, and must run before any other method. Each decode() call feeds at most one
 * sample in and polls for at most one frame out. It records progress in the shared state field and
 * in mCurrPresentationTime, which getPercentOfDecoded() turns into a percentage. For the audio
 * track, prepareAudio() switches the extractor's selection and decodeAudio() passes raw audio
 * samples, undecoded, to the ConvertingCallback; finish() releases the codec and extractor.
 */
package com.arcsoft.fisheye.panorama.codec;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

import com.arcsoft.fisheye.panorama.engine.ConverterState;
import com.arcsoft.fisheye.panorama.utils.BenchmarkUtil;
import com.arcsoft.fisheye.panorama.utils.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

public class FrameDecoder {

    private final String tag = FrameDecoder.class.getSimpleName();
    /**
     * Input and output frame counters, used only in log messages and reset by init().
     */
    private int inCnt = 0;
    private int outCnt = 0;

    /**
     * Colour format value written into each track's format before the decoder is configured.
     */
    public static final int COLOR_Format24bitRGB888 = 0x0b;

    private Surface mSurface = null;
    private MediaExtractor mExtractor = null;
    private MediaCodec mDecoder = null;
    private String mFileName = null;
    /**
     * Progress state read and written by the caller through setState/getState; decode sets it to
     * STATE_DECODED after each rendered frame and to STATE_DECODE_COMPLETED when the end-of-stream
     * flag comes out.
     */
    private int mState = ConverterState.STATE_INIT;
    /**
     * Presentation time in microseconds of the last frame rendered to the surface, the numerator
     * for getPercentOfDecoded().
     */
    public long mCurrPresentationTime = 0;

    private MediaCodec.BufferInfo mInfo = null;

    /**
     * Set once the end-of-stream marker has been queued, so decode() stops feeding input; finish()
     * also sets it.
     */
    private boolean mIsEOS = false;
    /**
     * Set only by finish(), and makes both decode methods skip polling for output.
     */
    private boolean mIsFinishing = false;
    private long mStartMs = 0;

    /**
     * Codec buffer arrays fetched after start(); the output array is refetched when the codec
     * reports INFO_OUTPUT_BUFFERS_CHANGED.
     */
    private ByteBuffer[] mInputBuffers = null;
    private ByteBuffer[] mOutputBuffers = null;

    /**
     * Video track duration in microseconds, the denominator for getPercentOfDecoded(); it stays 0
     * when no video track is found.
     */
    public long mTrackDuration = 0;
    private int mFramerate = 0;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    // added for converting
    private int mVideoTrack = -1;
    private int mAudioTrack = -1;
    private String mAudioMime = null;
    private MediaFormat mAudioFormat = null;
    private ConvertingCallback mCb = null;
    /**
     * Holds one raw audio sample at a time; init() sizes it to the decoder's first input buffer,
     * so it is only allocated when a video decoder was created.
     */
    private ByteBuffer mAudioBuffer = null;

    public FrameDecoder(Surface surface, String videoFileName, ConvertingCallback cb) {
        mSurface = surface;
        mFileName = videoFileName;
        mCb = cb;
    }

    public void setState(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public boolean isCheckState(int state) {
        return mState == state;
    }

    /**
     * Opens the file, scans every track, sets up the decoder for the video track and records the
     * audio track. If the file cannot be opened, the exception is printed and the method carries
     * on.
     */
    public void init() {
        inCnt = 0;
        outCnt = 0;
        mExtractor = new MediaExtractor();
        try {
            mExtractor.setDataSource(mFileName);
        } catch (IOException e2) {
            e2.printStackTrace();
        }

        String mime = null;
        int trackcnt = mExtractor.getTrackCount();
        MediaFormat format;

        // check track
        for (int i = 0; i < trackcnt; i++) {
            format = mExtractor.getTrackFormat(i);
            mime = format.getString(MediaFormat.KEY_MIME);

            // This mutates the format object that configure() later receives for a video track.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, COLOR_Format24bitRGB888);//set decode format
            LogUtil.LogD(tag, "{decoder} SET DECODE FORMAT = COLOR_Format24bitRGB888");
            // The video track is the one the extractor reads during decode(); its format supplies
            // the duration, frame rate and size.
            if (mime.startsWith("video/")) {
                mExtractor.selectTrack(i);
                mVideoTrack = i;
                // Progress is measured against the video track's duration.
                mTrackDuration = format.getLong(MediaFormat.KEY_DURATION);
                try {
                    // If no decoder exists for the mime type, mDecoder stays null, configure and
                    // start are skipped, and the later decode calls have no codec.
                    mDecoder = MediaCodec.createDecoderByType(mime);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    mFramerate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                } catch (Exception e) {
                    // When the format has no frame rate key, 30 is used as the default.
                    mFramerate = 30;
                    LogUtil.LogD(tag, "{decoder} (Exception) mFramerate = " + mFramerate);
                    e.printStackTrace();
                }
                LogUtil.LogD(tag, "{decoder} mFramerate = " + mFramerate);

                mVideoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                mVideoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                LogUtil.LogD(tag,"{decoder}  " + String.format("video_resolution[%dX%d]", mVideoWidth, mVideoHeight));

                if (mDecoder != null) {
                    // Passing the surface makes releaseOutputBuffer(index, true) render each frame
                    // onto it instead of returning pixel data.
                    mDecoder.configure(format, mSurface, null, 0);
                }

            } else if (mime.startsWith("audio/")) {  // for audio
                mAudioTrack = i;
                mAudioFormat = mExtractor.getTrackFormat(i);
                mAudioMime = mime;
                // The audio format goes to the callback right away, so the muxer can add an audio
                // track before any samples arrive.
                mCb.setAudioFormat(mAudioFormat); // give audio format to muxer
            }
        }

        if (mDecoder != null) {
            mDecoder.start();

            mInputBuffers = mDecoder.getInputBuffers();
            mOutputBuffers = mDecoder.getOutputBuffers();

            if (mAudioBuffer == null) {
                mAudioBuffer = ByteBuffer.allocate(mInputBuffers[0].capacity());
            }

            mInfo = new MediaCodec.BufferInfo();
            mIsEOS = false;
            mIsFinishing = false;

            // benchmark start
            mStartMs = System.currentTimeMillis();
        }
    }

    /**
     * Runs one feed-and-drain step; the caller repeats it until getState() reports
     * STATE_DECODE_COMPLETED. Each codec wait below blocks for up to 10000 microseconds (10 ms).
     */
    public void decode() {
        LogUtil.LogD("problem", "FrameDecoder, mIsEOS: " + mIsEOS + "  mIsFinishing: " + mIsFinishing);

        if (!mIsEOS) {
            int inIndex = mDecoder.dequeueInputBuffer(10000);
            LogUtil.LogD("problem", "inIndex: " + inIndex);
            if (inIndex >= 0) {
                ByteBuffer buffer = mInputBuffers[inIndex];
                int sampleSize = mExtractor.readSampleData(buffer, 0);
                LogUtil.LogD("problem", "FrameDecoder, Input FrameCnt: " + inCnt++ + "   sampleSize: " + sampleSize);

                // A negative size means the extractor has no samples left, so an empty buffer
                // carrying the end-of-stream flag is queued instead of data.
                if (sampleSize < 0) {
                    mDecoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    mIsEOS = true;
                } else {
                    // The extractor's sample time becomes the frame's presentation time, which
                    // later drives mCurrPresentationTime.
                    mDecoder.queueInputBuffer(inIndex, 0, sampleSize, mExtractor.getSampleTime(), 0);
                    mExtractor.advance();
                }
            }
        }

        if (!mIsFinishing) {
            int outIndex = mDecoder.dequeueOutputBuffer(mInfo, 10000);
            LogUtil.LogD("problem", "outIndex: " + outIndex);
            // The three INFO_ codes carry no frame; any other value is a valid output buffer
            // index.
            switch (outIndex) {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    mOutputBuffers = mDecoder.getOutputBuffers();
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    break;
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    break;
                default:
                    // This must run before the state check below, so the final buffer flagged
                    // end-of-stream is not rendered and the state stays STATE_DECODE_COMPLETED.
                    checkEndOfStream();

                    if (!isCheckState(ConverterState.STATE_DECODE_COMPLETED)) {
                        LogUtil.LogD(tag, "FrameDecoder mInfo.presentationTimeUs : " + mInfo.presentationTimeUs + ", isCheckState(ConverterState.STATE_DECODE_COMPLETED) : " + isCheckState(ConverterState.STATE_DECODE_COMPLETED));
                        mCurrPresentationTime = mInfo.presentationTimeUs;
                        LogUtil.LogD("problem", "FrameDecoder, Output FrameCnt: " + outCnt++ + "   mInfo.presentationTimeUs: " + mInfo.presentationTimeUs);
                        mDecoder.releaseOutputBuffer(outIndex, true); // this line is important,make output data as a texture

                        // Tells the caller that a new frame is on the surface and ready to be
                        // processed.
                        setState(ConverterState.STATE_DECODED);
                    }

                    break;
            }
        }
    }

    /**
     * Variant in which the caller has already dequeued the input buffer and passes its index; the
     * sample is read into buf and then copied into that codec buffer, so buf must hold a whole
     * sample. A negative index skips input and only drains output.
     */
    public void decode(byte[] buf, int inIndex) {
        if (inIndex >= 0) {
            ByteBuffer buffer = ByteBuffer.wrap(buf);
            int sampleSize = mExtractor.readSampleData(buffer, 0);
            if (sampleSize > 0) {
                mInputBuffers[inIndex].clear();
                mInputBuffers[inIndex].put(buf, 0, sampleSize);
            }

            if (sampleSize < 0) {
                mDecoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                mIsEOS = true;
            } else {
                mDecoder.queueInputBuffer(inIndex, 0, sampleSize, mExtractor.getSampleTime(), 0);
                mExtractor.advance();
            }
        }

        if (!mIsFinishing) {
            int outIndex = mDecoder.dequeueOutputBuffer(mInfo, 10000);
            switch (outIndex) {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    mOutputBuffers = mDecoder.getOutputBuffers();
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    break;
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    break;
                default:
                    checkEndOfStream();

                    if (!isCheckState(ConverterState.STATE_DECODE_COMPLETED)) {
                        mCurrPresentationTime = mInfo.presentationTimeUs;
                        LogUtil.LogD(tag, "FrameDecoder mInfo.presentationTimeUs : " + mInfo.presentationTimeUs + ", isCheckState(ConverterState.STATE_DECODE_COMPLETED) : " + isCheckState(ConverterState.STATE_DECODE_COMPLETED));
                        mDecoder.releaseOutputBuffer(outIndex, true); // this line is important,make output data as a texture

                        setState(ConverterState.STATE_DECODED);
                    }

                    break;
            }
        }
    }

    /**
     * Moves to STATE_DECODE_COMPLETED when the buffer info from the last dequeue carries the
     * end-of-stream flag; it never resets the state.
     */
    public void checkEndOfStream() {
        if ((mInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            setState(ConverterState.STATE_DECODE_COMPLETED);
        }
    }

    /**
     * Stops and releases the codec and the extractor; the null checks let a second call do
     * nothing. Setting both flags first makes a later decode() skip its input and output branches.
     */
    public void finish() {
        BenchmarkUtil.start("[FrameDecoder][finish][performance]");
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

        BenchmarkUtil.stop("[FrameDecoder][finish][performance]");
    }

    public int getFrameRate() {
        return mFramerate;
    }

    /**
     * Returns the progress of video decoding as 0 to 100, or 0 when the duration is unknown.
     */
    public int getPercentOfDecoded() {
        int percent = 0;
        if (mTrackDuration == 0) {
            percent = 0;
        } else {
            // The division is done on longs before conversion, so the result is truncated and then
            // raised by 1. For example, 5,000,000 µs of 10,000,000 gives 500,000,000 / 10,000,000
            // = 50, plus 1 = 51; a frame at the very end would give 101, which is capped below.
            double d = (mCurrPresentationTime * 100) / mTrackDuration + 1;
            if (d > 100) {
                d = 100;
            }
            percent = (int) d;
            LogUtil.LogD(tag, "getPercentOfDecoded percent = " + d + " = mCurrPresentationTime[" + mCurrPresentationTime + "] * 100 / mTrackDuration[" + mTrackDuration + "]");
        }
        return percent;
    }

    public int getAudioTrack() {
        return mAudioTrack;
    }

    /**
     * Switches the extractor from the video track to the audio track and rewinds it to the start,
     * so decodeAudio() reads audio samples from time 0. It assumes init() found both tracks.
     */
    public void prepareAudio() {
        mExtractor.unselectTrack(mVideoTrack);
        mExtractor.selectTrack(mAudioTrack);
        mExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    }

    /**
     * Reads one compressed audio sample and hands it with its timing to the callback without
     * decoding it; each call moves forward by one sample.
     */
    public void decodeAudio() {
        MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();

        // Clearing resets position and limit so the sample overwrites the previous one from offset
        // 0.
        mAudioBuffer.clear();
        int audioSampleSize = mExtractor.readSampleData(mAudioBuffer, 0);
        long presentationTimeUs = mExtractor.getSampleTime();
        int sampleFlags = mExtractor.getSampleFlags();
        LogUtil.LogD("problem", "converting, sampleSize: " + audioSampleSize);

        // At the end of the track a zero-length buffer with time 0 and the end-of-stream flag is
        // sent, so the callback can detect the end. The extractor is not advanced in this case.
        if (audioSampleSize < 0) {
            audioSampleSize = 0;
            presentationTimeUs = 0;
            sampleFlags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            audioInfo.set(0, audioSampleSize, presentationTimeUs, sampleFlags);
        } else {
            audioInfo.set(0, audioSampleSize, presentationTimeUs, sampleFlags);
            mExtractor.advance();
        }

        // The same buffer object is reused on every call, so the callback must consume or copy the
        // data before the next decodeAudio().
        mCb.setAudioData(mAudioBuffer, audioInfo);
    }

}
