// Stand-in for the vendor transcode library's encoder base: the progress listener of an encode job.
package com.samsung.android.transcode.core;

public abstract class PriEncode {
    public interface PriEncodeEventListener {
        void onStarted();

        void onCompleted();

        /** Percent of the output written, 0 to 100. */
        void onProgress(long percent);
    }
}
