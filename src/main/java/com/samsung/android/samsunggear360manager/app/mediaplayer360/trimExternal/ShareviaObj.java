/*
 * A plain holder for one trim and resize job: the input and output file names, the output width
 * and height, the trim start and end times, the video and audio codec types, the bit rate, a
 * maximum output size, a UHD flag and a long output size. Each value is a field with its own
 * getter and setter, and nothing is checked or derived here. In this document, ResizeThread reads
 * these values to set up its encoder. The setters whose names start with Resize write fields with
 * different names, for example setResizeWidth writes outputWidth.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.trimExternal;

public class ShareviaObj {
    int videoCodecType;
    int audioCodecType;
    int outputBitRate;
    int startTime;
    int endTime;
    /**
     * Only this field is private, and it is a long while the maximum size is an int; it is reached
     * only through getOutputFileSize and setOutputFileSize.
     */
    private long outputSize;
    int maxOutFileSize;
    int outputWidth;
    int outputHeight;
    String outputFileName;
    String inputFileName;
    /**
     * This is false until setFlagForUHDVideo is called.
     */
    boolean isUHDVideo=false;

    public void setOutputBitRate(final int outputBitRate) {
        this.outputBitRate = outputBitRate;
    }

    public int getOutputBitRate() {
        return outputBitRate;
    }

    public int getResizeWidth() {
        return outputWidth;
    }

    public void setResizeWidth(final int mWidth) {
        this.outputWidth = mWidth;
    }

    public int getResizeHeight() {
        return outputHeight;
    }

    public void setResizeHeight(final int mHeight) {
        this.outputHeight = mHeight;
    }

    public int getResizeStartTime() {
        return startTime;
    }

    public void setResizeStartTime(final int starttime) {
        this.startTime = starttime;
    }

    public int getResizeEndTime() {
        return endTime;
    }

    public void setResizeEndTime(final int endtime) {
        this.endTime = endtime;
    }

    public int getResizemaxSize() {
        return maxOutFileSize;
    }

    public void setResizemaxSize(final int maxsize) {
        this.maxOutFileSize = maxsize;
    }

    public int getResizeVideoCodec() {
        return videoCodecType;
    }

    public void setResizeVideoCodec(final int vtVideoCodec) {
        this.videoCodecType = vtVideoCodec;
    }

    public int getResizeAudioCodec() {
        return audioCodecType;
    }

    public void setResizeAudioCodec(final int audiocodec) {
        this.audioCodecType = audiocodec;
    }

    public String getResizeInputFilename() {
        return inputFileName;
    }


    public void setResizeInputFilename(final String inputfilename) {
        this.inputFileName = inputfilename;
    }

    public String getResizeOutputFilename() {
        return outputFileName;
    }

    public void setResizeOutputFilename(final String outfilename) {
        this.outputFileName = outfilename;
    }

    public long getOutputFileSize() {
        return outputSize;
    }

    public void setOutputFileSize(final long output) {
        this.outputSize = output;
    }

    public void setFlagForUHDVideo (boolean flag) {
        isUHDVideo = flag;
    }
    public boolean getFlagForUHDVideo () {
        return isUHDVideo;
    }

}
