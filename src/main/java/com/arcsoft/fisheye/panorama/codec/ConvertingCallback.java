/*
 * Declares the callbacks through which a muxer is told that it stopped and receives the audio
 * track's format and samples.
 */
package com.arcsoft.fisheye.panorama.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface ConvertingCallback {

    void muxerStopped();

    public void setAudioData(ByteBuffer data, MediaCodec.BufferInfo info);

    public void setAudioFormat(MediaFormat format);

    public MediaFormat getAudioFormat();

}
