// Stand-in for the vendor transcode library's video encoder: cuts the trim range out of an MP4 with isoparser.
package com.samsung.android.transcode.core;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.util.LinkedList;
import java.util.List;

/**
 * Samples are copied, not decoded: MediaCodec does not run on the host, so encode() writes the
 * range like transRewrite() and keeps the source's size and bit rate. The cut starts at the last
 * sync sample at or before the start time, as a copy must.
 */
public class PriEncodeVideo extends PriEncode {
    private String mInput, mOutput;
    private int mStartMs, mEndMs;
    private PriEncodeEventListener mListener;
    private final Object mLock = new Object();
    private boolean mPaused, mStopped;

    /** Copying is possible when the size stays the same. */
    public static boolean askRewritable(String path, int inWidth, int inHeight, int outWidth, int outHeight) {
        return inWidth == outWidth && inHeight == outHeight;
    }

    /**
     * Width and height are not kept, because the output always keeps the source's size.
     */
    public void initialize(String output, int width, int height, String input) {
        mOutput = output;
        mInput = input;
    }

    /**
     * Ignored, like the codecs and the maximum size below, since samples are copied; the real
     * encoder applies these settings.
     */
    public void setOutoutBitRate(int bitRate) {
    }

    public void setEncodingCodecs(int videoCodec, int audioCodec) {
    }

    public void setMaxOutputSize(int maxSize) {
    }

    public void setTrimTime(int startMs, int endMs) {
        mStartMs = startMs;
        mEndMs = endMs;
    }

    public void setProgressUpdateListener(PriEncodeEventListener listener) {
        mListener = listener;
    }

    public long getOutputFileSize() {
        return mOutput == null ? 0 : new File(mOutput).length();
    }

    public void encode() throws IOException {
        transRewrite();
    }

    public void transRewrite() throws IOException {
        FileDataSourceImpl source = new FileDataSourceImpl(mInput);
        try {
            Movie movie = MovieCreator.build(source);
            List<Track> tracks = movie.getTracks();
            movie.setTracks(new LinkedList<Track>());
            double start = mStartMs / 1000.0, end = mEndMs / 1000.0;
            for (Track track : tracks) {
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    start = syncTimeBefore(track, start);
                }
            }
            for (Track track : tracks) {
                long[] durations = track.getSampleDurations();
                double scale = track.getTrackMetaData().getTimescale(), time = 0;
                long from = 0, to = 0;
                for (int i = 0; i < durations.length; i++) {
                    if (time < start) from = i + 1;
                    if (time < end) to = i + 1;
                    time += durations[i] / scale;
                }
                movie.addTrack(new CroppedTrack(track, from, to));
            }
            Container out = new DefaultMp4Builder().build(movie);
            long total = 0;
            for (Box box : out.getBoxes()) total += box.getSize();
            if (mListener != null) {
                mListener.onStarted();
                mListener.onProgress(0);
            }
            FileOutputStream fos = new FileOutputStream(mOutput);
            try {
                out.writeContainer(new ProgressChannel(fos.getChannel(), total));
            } catch (StoppedException e) {
                return;
            } finally {
                fos.close();
            }
            if (mListener != null) mListener.onCompleted();
        } finally {
            source.close();
        }
    }

    /** Time in seconds of the last sync sample that starts at or before the given time. */
    private static double syncTimeBefore(Track track, double limit) {
        long[] durations = track.getSampleDurations(), sync = track.getSyncSamples();
        double scale = track.getTrackMetaData().getTimescale(), time = 0, best = 0;
        int s = 0;
        for (int i = 0; i < durations.length && time <= limit; i++) {
            while (s < sync.length && sync[s] < i + 1) s++;
            if (s < sync.length && sync[s] == i + 1) best = time;
            time += durations[i] / scale;
        }
        return best;
    }

    public void pause() {
        synchronized (mLock) {
            mPaused = true;
        }
    }

    public void resume() {
        synchronized (mLock) {
            mPaused = false;
            mLock.notifyAll();
        }
    }

    /**
     * A stop makes the next write throw, so transRewrite returns without onCompleted and leaves
     * the output file holding only what was written so far.
     */
    public void stop() {
        synchronized (mLock) {
            mStopped = true;
            mLock.notifyAll();
        }
    }

    private static class StoppedException extends IOException {
    }

    /** Writes to the output file, waits while paused, ends the job when stopped and reports whole percents. */
    private class ProgressChannel implements WritableByteChannel {
        private final FileChannel mChannel;
        private final long mTotal;
        private long mWritten;
        private long mLastPercent;

        ProgressChannel(FileChannel channel, long total) {
            mChannel = channel;
            mTotal = total;
        }

        @Override
        public int write(ByteBuffer src) throws IOException {
            synchronized (mLock) {
                while (mPaused && !mStopped) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        throw new StoppedException();
                    }
                }
                if (mStopped) throw new StoppedException();
            }
            int n = 0;
            while (src.hasRemaining()) n += mChannel.write(src);
            mWritten += n;
            long percent = mTotal == 0 ? 100 : mWritten * 100 / mTotal;
            if (percent > mLastPercent && mListener != null) {
                mLastPercent = percent;
                mListener.onProgress(percent);
            }
            return n;
        }

        @Override
        public boolean isOpen() {
            return mChannel.isOpen();
        }

        @Override
        public void close() throws IOException {
            mChannel.close();
        }
    }
}
