/*
 * Contract through which the encoder asks for an audio format to add as a muxer track and reports
 * that the muxer has stopped.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface VideoConvertingCallback {

    public void muxerStopped();
    public MediaFormat getAudioFormat();
    public void setAudioFormat(MediaFormat mf);
    public void setAudioData(ByteBuffer buf, MediaCodec.BufferInfo info);

}
