/*
 * Pulls a live audio/video stream over a raw socket HTTP GET and splits it into tagged frames that
 * a decoder loop can fetch one at a time. setDataSource connects, reads the HTTP response headers,
 * then parses a fixed 204-byte metadata block into the video and audio MediaFormat objects. After
 * that, advance() marks the current frame as consumed, getSampleIndex reads the next frame tag and
 * frame head, and the caller either copies the frame with readFrameSampleData or skips it with
 * dropFrame. Timing fields shared by readFrameHead, isKeyFrame and shouldDropFrame decide when a
 * frame arrives too late to be worth decoding.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import android.media.MediaFormat;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MyMediaExtractor{

    private static final String TAG ="CustomMediaExtractor";
    /**
     * Microseconds per second, used to turn timestamp ticks into the microsecond times that
     * getSampleTime returns.
     */
    private static final long   US =1000000;
    private static final int    BUFFER_SIZE =786432;
    /**
     * Length of the timestamp ring that readFrameHead writes and getSampleTimeinUS reads.
     */
    private static final int    FRAME_BUFFER_SIZE =30;
    private static final String TTT_FILE_TAG ="TTTS";
    private static final String VIDEO_FRAME_STRAT_TAG ="00VD";
    private static final String AUDIO_FRAME_START_TAG ="00AU";
    /**
     * Values that getSampleIndex returns for a video or an audio frame; -100 marks end of stream.
     */
    public static final int VIDEO_SAMPLE_INDEX = 100;
    public static final int AUDIO_SAMPLE_INDEX = 200;
    public static final int FRAME_DROP_FLAG = 10;
    private static final String VIDEO_CODEC_UNKNOWN = "video/unknown";
    private static final String AUDIO_CODEC_UNKNOWN = "audio/unknown";
    
    private MediaFormat mVideoFormat = new MediaFormat();
    private MediaFormat mAudioFormat = new MediaFormat();
    /**
     * Holds the raw metadata block that readMetaData fills; the offset form of parseintfrombyte
     * reads big-endian ints from it.
     */
    private byte[] headers = new byte[204];
    private byte[] buffer;
    /**
     * Four bytes from the frame head plus the frame-type byte; readFrame writes these into the
     * codec input ahead of the payload.
     */
    private byte[] mFrameHeader = new byte[5];
    /**
     * Type byte of the current frame; 0x40 and 38 take the key-frame branch everywhere, and any
     * other value takes the P-frame branch.
     */
    private int mFrameType = 2;  //P frame
    private long[]  mTimeStamps = new long[FRAME_BUFFER_SIZE];
    private float   fps = 0;
    private Socket sock = null;
    private long startMs = 0;
    private long currentMs = 0;
    /**
     * Presentation time of the current frame in milliseconds, measured against the stream clock
     * that shouldDropFrame starts.
     */
    private long presentationMs = 0;

    /**
     * Shared by isKeyFrame and shouldDropFrame: whichever runs first after a reset clears it.
     * readFrameHead sets it again when a frame's presentation time is 0.
     */
    private boolean isFirst = true;
    private boolean isEndofStream;
    
    private BufferedInputStream fis = null;
    private BufferedOutputStream bos = null;
    private int mFrameSize =0;
    private int mEndOfStreamIndex = -1;
    private long mFrameTimeStamp;
    private int  mFrameSampleIndex = 0;
    /**
     * 100 for video, 200 for audio, -100 once end of stream is hit; getSampleIndex returns it.
     */
    private int mFrameIndicator;
    
    private int mVideoBitRate = 1;
    private int mVideoGOP = 1;
    /**
     * True when the current frame has been consumed, so the next getSampleIndex must read a new
     * tag and head; readStream clears it.
     */
    private boolean mShouldAdvanced = false;
    /**
     * Ticks per second of the stream timestamps, read from the metadata; they start at 1 so
     * divisions work before metadata is parsed.
     */
    private int mVideoTimeStampScale = 1;
    private int mAudioTimeStampScale = 1;
    private int mVideoMaxBufferSize = -1;

    private long mVideoSampleTime = 0;
    private long mAudioSampleTime = 0;
    private boolean keyFrameDropped = false;

    private int parseintfrombyte(int pos) {
        return ByteBuffer.wrap(headers,pos,4).order(ByteOrder.BIG_ENDIAN).getInt();
    }

    private int parseintfrombyte(byte[] arr) {
        return ByteBuffer.wrap(arr).order(ByteOrder.BIG_ENDIAN).getInt();
    }

    private long parselongfrombyte(byte[] arr) {
        return ByteBuffer.wrap(arr).order(ByteOrder.BIG_ENDIAN).getLong();
    }

    /**
     * Reads one byte at a time until a run of CR/LF bytes spells "\r\n\r\n", so the input stream
     * is left exactly at the first body byte. temp collects only consecutive CR/LF bytes and any
     * other byte resets it. On end of stream or an I/O error, the text read so far is returned.
     */
    private String readHeader() {
        String hd ="";
        String temp="";
        char c;
        int i=0;
        do {
            try {
                i = fis.read();
            } catch (IOException e) {
                e.printStackTrace();
                return hd;
            }
            if (i < 0) {
                // stream closed before the header ended
                return hd;
            }
            c = (char) i;
            hd += c;
            if(c == '\r' || c == '\n'){
                temp += c;
            } else {
                temp = "";
            }
        } while (!(temp.contentEquals("\r\n\r\n")));
        return hd;
    }

    /**
     * Reads 4-byte tags until one names a video or audio frame and returns the matching indicator.
     * Any other tag ends the stream with -100. The scratch buffer is allocated here, so readFrame
     * and dropFrame depend on this having run first.
     */
    private int readStream(){
        buffer = new byte[BUFFER_SIZE];
        try {
            while(true) {
                byte temp[] = new byte[4];
                int btemp= fis.read();
                // A failed read marks end of stream, but the loop still assembles the tag, and the
                // tag check below decides the outcome.
                if(btemp <0){
                    isEndofStream = true;
                    mFrameIndicator =-100;
                    Log.d(TAG,"mEndOfStreamIndex: "+mEndOfStreamIndex);
                }
                temp[0] = (byte) btemp;
                btemp = fis.read();
                if(btemp <0){
                    isEndofStream = true;
                    mFrameIndicator =-100;
                    Log.d(TAG,"mEndOfStreamIndex: "+mEndOfStreamIndex);
                }
                temp[1] = (byte) btemp;
                btemp = fis.read();
                if(btemp <0){
                    isEndofStream = true;
                    mFrameIndicator =-100;
                    Log.d(TAG,"mEndOfStreamIndex: "+mEndOfStreamIndex);
                }
                temp[2] = (byte) btemp;
                btemp = fis.read();
                if(btemp <0) {
                    isEndofStream = true;
                    mFrameIndicator =-100;
                    Log.d(TAG,"mEndOfStreamIndex: "+mEndOfStreamIndex);
                }
                temp[3] = (byte) btemp;
                String mFrameTag = new String(temp);
                Log.d(TAG, "mFrameTag: " + mFrameTag);
                // A stream header tag can come again in the body; its 4 tag bytes are already
                // read, so the other 200 of the 204 bytes are skipped and the loop reads the next
                // tag.
                if (mFrameTag.contains(TTT_FILE_TAG)) {
                    Log.d(TAG, "At the start of the Stream. Skip 204 - 4 bytes.");
                    long n = fis.skip(200);
                    Log.d(TAG, "Skipped the header. Next bytes should be frames. Total skipped " + n);
                } else if (mFrameTag.contains(VIDEO_FRAME_STRAT_TAG)) {
                    mFrameIndicator = VIDEO_SAMPLE_INDEX;
                    break;
                } else if (mFrameTag.contains(AUDIO_FRAME_START_TAG)) {
                    mFrameIndicator = AUDIO_SAMPLE_INDEX;
                    break;
                } else {
                    isEndofStream = true;
                    mFrameIndicator =-100;
                    Log.d(TAG,"mEndOfStreamIndex: "+mEndOfStreamIndex);
                    break;
                }
            }
        } catch (IOException e) {
           e.printStackTrace();
           isEndofStream = true;
           mFrameIndicator =-100;
        }
        mShouldAdvanced = false;
        Log.d(TAG, "mgk==> readStream, returning mFrameIndicator : " + mFrameIndicator+"   mShouldAdvance: "+mShouldAdvanced);
        return mFrameIndicator;
    }

    /**
     * Reads the frame head that follows a tag: a 4-byte big-endian size, an 8-byte big-endian
     * timestamp, then 5 header bytes whose last byte is the frame type. Any exception marks end of
     * stream.
     */
    private void readFrameHead() {
        try {
            byte[] temp = new byte[8];
            temp[0] = (byte) fis.read();
            temp[1] = (byte) fis.read();
            temp[2] = (byte) fis.read();
            temp[3] = (byte) fis.read();
            // The size counts the 5 header bytes as well; readFrame and dropFrame subtract 5 to
            // get the payload length.
            mFrameSize = parseintfrombyte(temp);
            Log.d(TAG,"readFrameHead, mFrameSize : "+mFrameSize);

            temp[0] = (byte) fis.read();
            temp[1] = (byte) fis.read();
            temp[2] = (byte) fis.read();
            temp[3] = (byte) fis.read();
            temp[4] = (byte) fis.read();
            temp[5] = (byte) fis.read();
            temp[6] = (byte) fis.read();
            temp[7] = (byte) fis.read();
            long timestamp = parselongfrombyte(temp);
            mFrameTimeStamp = timestamp;
            // The index is incremented before it is stored, so the first frame goes to slot 1. For
            // example, index 29 becomes 30, which is slot 0.
            mTimeStamps[++mFrameSampleIndex % FRAME_BUFFER_SIZE] = timestamp;
            // Converts ticks to milliseconds; a timestamp of 45000 at a scale of 90000 gives 500
            // ms.
            presentationMs = (timestamp*1000)/mVideoTimeStampScale;
            if(presentationMs == 0){
                isFirst = true;
                Log.d(TAG,"readFrameHead, presentationMs: "+presentationMs+"  Should reset the timer. isFirst: "+isFirst);
            }
            Log.d(TAG,"readFrameHead, Parsed time stamp: "+timestamp);

            mFrameHeader[0] = (byte) fis.read();
            mFrameHeader[1] = (byte) fis.read();
            mFrameHeader[2] = (byte) fis.read();
            mFrameHeader[3] = (byte) fis.read();
            // The type is taken straight from read() without a byte cast, so end of stream shows
            // up as -1 and the EOS check below catches it.
            mFrameType = fis.read();
            mFrameHeader[4] = (byte) mFrameType;
            Log.d(TAG,"readFrameHead,=========================================,readFrameHead");
            Log.d(TAG,"readFrameHead, mFrameHeader[0]: "+mFrameHeader[0]);
            Log.d(TAG,"readFrameHead, mFrameHeader[1]: "+mFrameHeader[1]);
            Log.d(TAG,"readFrameHead, mFrameHeader[2]: "+mFrameHeader[2]);
            Log.d(TAG,"readFrameHead, mFrameHeader[3]: "+mFrameHeader[3]);
            Log.d(TAG,"readFrameHead, mFrameHeader[4]: "+mFrameHeader[4]);
            Log.d(TAG,"readFrameHead,=========================================,readFrameHead");

            if(mFrameType == 0x40 ||mFrameType == 38){
                Log.d(TAG,"readFrameHead, FrameType KEY frame.");
            } else {
                Log.d(TAG,"readFrameHead, FrameType P frame.");
            }

            if(mFrameType<0) {
                Log.d(TAG,"readFrameHead, EOS");
                isEndofStream = true;
                mFrameIndicator =-100;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isEndofStream = true;
            mFrameIndicator =-100;
        }
    }

    /**
     * Returns true on the first call after isFirst was set, clearing isFirst. After that, it
     * returns true for the key-frame types and false for all others.
     */
    public boolean isKeyFrame(){
        /**
         *  Check whether this frame is I or P frame
         */
        boolean shouldDrop = true;
        if(isFirst){
            isFirst =false;
        } else {
            if(mFrameType == 0x40 ||mFrameType == 38){
                Log.d(TAG,"FRAMEDROP, FrameType KEY frame. not dropped. ");
            } else {
                shouldDrop = false;
                Log.d(TAG,"FRAMEDROP, FrameType P frame. not dropped. ");
            }
        }
        return shouldDrop;
    }

    /**
     * The first call after a reset starts the stream clock, so a frame's presentation time is
     * compared with the wall time since then. If the frame is more than 1000 ms behind, it always
     * returns true and records whether a key frame was dropped. Otherwise, key frames still return
     * true and only other frames return false. Example: presentationMs 2000 with 3500 ms elapsed
     * gives a lag of 1500, so the frame is late.
     */
    public boolean shouldDropFrame(){
        /**
         *  Check whether the frame is old.
         */
        boolean shouldDrop = true;
        if(isFirst){
            isFirst =false;
            startMs = System.currentTimeMillis();
            Log.d(TAG,"shouldDropFrame, isFirst: "+isFirst+"   startMs: "+startMs);
        }
        currentMs = System.currentTimeMillis()-startMs;
        if((currentMs-presentationMs)>1000) {
            if(mFrameType == 0x40 ||mFrameType == 38){
                keyFrameDropped = true;
                Log.d(TAG,"FRAMEDROP, FrameType KEY frame. dropped. ");
            } else {
                Log.d(TAG,"FRAMEDROP, FrameType P frame. dropped. ");
            }
            Log.d(TAG, "FRAMEDROP, we should drop this frame.... currentMs: " + currentMs + "  presentationMs: " + presentationMs);
        } else {
            if(mFrameType == 0x40 ||mFrameType == 38){
                keyFrameDropped = false;
                Log.d(TAG,"FRAMEDROP, FrameType KEY frame. not dropped. ");
            } else {
                shouldDrop = false;
                Log.d(TAG,"FRAMEDROP, FrameType P frame. not dropped. ");
            }
        }
        return shouldDrop;
    }

    /**
     * Consumes the rest of the current frame, mFrameSize minus the 5 header bytes, through the
     * scratch buffer so the stream stays aligned on the next tag. For example, a size of 1005
     * skips 1000 bytes. Returns the bytes consumed, or -1 if the stream ends first.
     */
    public int dropFrame() throws IOException {
        /**
         *  skip the whole frame data
         */
        int cnt =0;
        int size = mFrameSize - 5;
        long c;
        Log.d(TAG,"dropFrame, mFrameSize: "+mFrameSize);
        while(size > 0)
        {
            if(isEndofStream ) {
                Log.d(TAG, "dropFrame, isEndofStream: " + isEndofStream);
                break;
            }
            // Each read is capped at the scratch buffer length, so large frames take several
            // passes.
            if(size < BUFFER_SIZE){
                c = fis.read(buffer,0,size);
            } else {
                c = fis.read(buffer);
            }
            if(c < 0) {
                isEndofStream = true;
                cnt = -1;
                break;
            }
            Log.d(TAG, "FRAMEDROP, skipped " +c +" bytes");
            size -=c;
            cnt +=c;
        }
        return cnt;
    }

    /**
     * Writes the 5 header bytes, then the payload, into input. Returns the total count including
     * the header, -100 if the stream was already marked ended, or the negative read result on end
     * of stream.
     */
    private int readFrame(ByteBuffer input, int offset) throws IOException {
        int cnt =0;
        int size = mFrameSize - 5;
        long c;
        Log.d(TAG,"readFrame, Frame reading start");
        // Checks the capacity before writing anything, so an oversized frame fails with an
        // IOException instead of leaving a partial frame in input.
        if (mFrameHeader.length + Math.max(size, 0) > input.remaining()) {
            isEndofStream = true;
            throw new IOException("Frame size " + mFrameSize + " exceeds input buffer capacity " + input.remaining());
        }
        input.put(mFrameHeader);
        cnt +=5;
        /*
        ** First, see if the Frame Size if less than the BUFFER_SIZE.
        *  If yes, read file to this size else, read file to BUFFER_SIZE.
        */
        while(size > 0)
        {
            if(isEndofStream ) {
                cnt = -100;
                break;
            }
            if(size < BUFFER_SIZE){
                c = fis.read(buffer,0,size);
            } else {
                c = fis.read(buffer);
            }
            if(c < 0) {
                isEndofStream = true;
                return (int)c;
            }
            Log.d(TAG, "Read " +c +" bytes");

            /*
            ** Put fetched data to main buffer to pass it do codec.
            */
            input.put(buffer,  0, (int)c);
            size -=c;
            cnt +=c;
        }
        return cnt;
    }

    /**
     * Reads the full metadata block, looping because one read may return fewer bytes. It fills
     * both formats from big-endian ints at fixed offsets and returns the byte count, or a negative
     * value if the stream ended.
     */
    private int readMetaData() throws IOException {
        int s;

        Log.d(TAG,"readMetaData, Starting reading metadata.");
        s = 0;
        while (s < headers.length) {
            int n = fis.read(headers, s, headers.length - s);
            if (n < 0) {
                s = n;
                break;
            }
            s += n;
        }
        Log.d(TAG,"Header size is : " +s);
        System.out.println(new String(headers));
        int width = parseintfrombyte(28);
        int height = parseintfrombyte(32);
        mVideoFormat.setInteger(android.media.MediaFormat.KEY_WIDTH, width);
        mVideoFormat.setInteger(android.media.MediaFormat.KEY_HEIGHT, height);
        Log.d(TAG,"Width: " +width +"   Height: " +height);

        int mCodecType = parseintfrombyte(36);
        // Code 0 maps to raw video and 1 maps to HEVC; any other value sets the unknown video MIME
        // type.
        switch(mCodecType) {
            case 0:
                Log.d(TAG, "Video Codec Type: RAW.");
                mVideoFormat.setString(android.media.MediaFormat.KEY_MIME, "video/raw");
                break;
            case 1:
                Log.d(TAG, "Video Codec Type: HEVC.");
                mVideoFormat.setString(android.media.MediaFormat.KEY_MIME, "video/hevc");
                break;
            default:
                Log.d(TAG, "Video Codec Type: Unknown.");
                mVideoFormat.setString(android.media.MediaFormat.KEY_MIME, VIDEO_CODEC_UNKNOWN);
        }
            mVideoBitRate = parseintfrombyte(40);
        Log.d(TAG,"Video Bit Rate: " +mVideoBitRate);
        mVideoFormat.setInteger(android.media.MediaFormat.KEY_BIT_RATE, mVideoBitRate);

        mVideoGOP = parseintfrombyte(44);
        Log.d(TAG,"Video GOP (I-frame interval): " +mVideoGOP);
        mVideoFormat.setInteger(android.media.MediaFormat.KEY_I_FRAME_INTERVAL, mVideoGOP);

        // This scale also drives presentationMs in readFrameHead, so it must be read before any
        // frame head.
        mVideoTimeStampScale = parseintfrombyte(52);
        Log.d(TAG,"Video TimeStamp Scale: " +mVideoTimeStampScale);

        int mFRnum = parseintfrombyte(64);
        int mFRdenom = parseintfrombyte(68);
        // The cast comes before the division, so it is done in floating point; 30000 over 1001
        // gives about 29.97 instead of an integer result.
        fps = (float) mFRnum/mFRdenom;
        mVideoFormat.setFloat(android.media.MediaFormat.KEY_FRAME_RATE, fps);
        Log.d(TAG,"Frame per Second: " +fps);

        int mAudioChannelCount = parseintfrombyte(120);
        Log.d(TAG,"Audio Channel Count: " +mAudioChannelCount);
        mAudioFormat.setInteger(android.media.MediaFormat.KEY_CHANNEL_COUNT, mAudioChannelCount);

        mAudioTimeStampScale = parseintfrombyte(128);
        Log.d(TAG,"Audio TimeStamp Scale: " +mAudioTimeStampScale);

        int mAudioCodecType = parseintfrombyte(140);
        // Only code 1 maps to a real decoder MIME type (AAC); any other value sets the unknown
        // audio type.
        switch(mAudioCodecType) {
            case 1:
                Log.d(TAG, "Audio Codec is AAC");
                mAudioFormat.setString(android.media.MediaFormat.KEY_MIME, "audio/mp4a-latm");
                break;
            default:
                Log.d(TAG, "Audio Codec is unknown.");
                mAudioFormat.setString(android.media.MediaFormat.KEY_MIME, AUDIO_CODEC_UNKNOWN);
                break;
                
        }

        int mSampleRate = parseintfrombyte(168);
        mAudioFormat.setInteger(android.media.MediaFormat.KEY_SAMPLE_RATE, mSampleRate);

        int i1 = width * height;

        // Fixed maximum input size, independent of the parsed width and height; readFrame's
        // capacity check protects buffers of this size.
        mVideoMaxBufferSize = 1000000;
        mVideoFormat.setInteger(android.media.MediaFormat.KEY_MAX_INPUT_SIZE, mVideoMaxBufferSize);

        // Duration 0, since the source is a live stream with no known length.
        mVideoFormat.setLong(android.media.MediaFormat.KEY_DURATION, 0);
        mAudioFormat.setLong(android.media.MediaFormat.KEY_DURATION, 0);
        
        Log.d(TAG,"mVideoFormat: " +mVideoFormat);
        Log.d(TAG,"mAudioFormat: " +mAudioFormat);
        return s;
    }

    /**
     * Opens a new connection and prepares the extractor for reading; it returns true only after
     * the metadata block has been read completely. On any exception it returns false, and on I/O
     * failures it also marks end of stream and closes the input stream.
     */
    public boolean setDataSource(final String stringurl) {
        try {
            Log.d(TAG, "Url: " + stringurl);
            StringBuffer sb = new StringBuffer();
            final URL url = new URL(stringurl);
            String host = url.getHost();
            // When the URL has no explicit port, the scheme's default port is used, and an empty
            // path becomes "/" so the request line stays valid.
            int port = url.getPort();
            if (port == -1) {
                port = url.getDefaultPort();
            }
            String file = url.getFile();
            if (file.isEmpty()) {
                file = "/";
            }
            Log.d(TAG, "Host: " + host+" port: "+port+" file: "+file);
            // An existing socket is closed and replaced, since a socket cannot connect twice.
            if(sock != null && !sock.isClosed()) {
                sock.close();
            }
            if(sock == null || sock.isClosed())
            {
                // The socket is built without a proxy, and its receive buffer is sized before
                // connect, which is when the TCP window is negotiated.
                sock = new Socket(Proxy.NO_PROXY);
                Log.d(TAG, "mgk==> Buffer size: Setting Buffer size: "+BUFFER_SIZE);
                sock.setReceiveBufferSize(BUFFER_SIZE);
            }

            SocketAddress sAdd = new InetSocketAddress(host,port);
            sock.connect(sAdd);
            Log.d(TAG, "mgk==> Buffer size: Received Buffer Size: "+sock.getReceiveBufferSize());
            Log.d(TAG, "mgk==> Buffer size: Send Buffer Size: "+sock.getSendBufferSize());
            Log.d(TAG, "Connected Successfully");
            // A minimal HTTP/1.1 request is sent by hand, so the response headers are read and
            // skipped by readHeader instead of by an HTTP client.
            sb.append("GET " + file + " HTTP/1.1").append("\r\n").append("User-Agent: Android Linux").append("\r\n").append("Host: " + host + ":" + port).append("\r\n").append("Connection: Keep-Alive").append("\r\n").append("\r\n");
            bos = new BufferedOutputStream(sock.getOutputStream());
            bos.write(sb.toString().getBytes());
            bos.flush();
            System.out.println(sb.toString());
            // Any stream left from an earlier connection is closed before the new socket's stream
            // replaces it.
            if(fis!=null){
                Log.d(TAG, "setDataSource, fis is not null. Make it null.");
                fis.close();
                fis = null;
            }
            fis = new BufferedInputStream(sock.getInputStream(),BUFFER_SIZE);
            Log.d(TAG, "Got InputStream Successfully");
            String header = readHeader();
            Log.d(TAG, header);
            // These flags on LiveShutter are set as the response headers and then the metadata
            // block arrive.
            LiveShutter.mConnectResponse = true;
            isEndofStream = false;
            int s = readMetaData();
            if(s<0)
                return false;
            LiveShutter.mTTTSHeaderResponce = true;
            // Setting the advance flag makes the first getSampleIndex read a frame. The timing
            // reset makes the next drop check start a fresh clock.
            mShouldAdvanced = true;
            isFirst = true;
            startMs = 0;
            currentMs = 0;
            presentationMs = 0;
            return true;
        } catch (FileNotFoundException ef) {
            Log.e(TAG, "File not Found Exception");
            ef.printStackTrace();
            isEndofStream = true;
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            isEndofStream = true;
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public MediaFormat getVideoFormat() {
        return mVideoFormat;
    }

    public MediaFormat getAudioFormat() {
        return mAudioFormat;
    }


    /**
     * Reads a new tag and frame head only after advance() or setDataSource; otherwise it returns
     * the same indicator without consuming bytes. The expected cycle is getSampleIndex, then read
     * or drop the frame, then advance.
     */
    public int getSampleIndex() {
        if(mShouldAdvanced) {
            readStream();
            readFrameHead();
        }
        return mFrameIndicator;
    }


    public void advance() {
        mShouldAdvanced =true;
    }

    /**
     * Uses the scale of the current track: ticks times 1,000,000 divided by the scale. For
     * example, 45000 ticks at 90000 gives 500000 µs.
     */
    public long getSampleTime() {
        return mFrameIndicator == VIDEO_SAMPLE_INDEX ? ((mFrameTimeStamp * US) / mVideoTimeStampScale) : ((mFrameTimeStamp * US) / mAudioTimeStampScale);
    }

    /**
     * Reads the ring slot that readFrameHead wrote last, so it matches getSampleTime for the
     * current frame.
     */
    public long getSampleTimeinUS() {
        int index = mFrameSampleIndex % FRAME_BUFFER_SIZE;
        long temp = mTimeStamps[index];
        return mFrameIndicator == VIDEO_SAMPLE_INDEX ? ((temp * US)/mVideoTimeStampScale) : ((temp * US) / mAudioTimeStampScale);
    }

    public long getAudioSampleTime() {
            return mAudioSampleTime;
    }

    public long getVideoSampleTime() {
        return mVideoSampleTime;
    }

    /**
     * Wraps readFrame: an IOException, such as the capacity check failing, is logged and the
     * result stays -1.
     */
    public int readFrameSampleData(ByteBuffer input, int offset){
        int sampleSize = -1;
        try {
            sampleSize = readFrame(input,offset);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG,"mgk==> readFrameSampleData, IOException");
        }
        Log.d(TAG,"mgk==> readFrameSampleData, return sample size: "+sampleSize);
        return sampleSize;
    }

    /**
     * Marks end of stream so pending read loops stop, then closes input, output and socket in that
     * order; a failure closing one is logged and does not skip the others.
     */
    public void release() {
        isEndofStream = true;
        if(fis !=null) {
            try {
                Log.d(TAG,"BufferedInputStream close: ");
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(bos !=null) {
            try {
                Log.d(TAG,"BufferedOutputStream close");
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(sock != null) {
            try {
                Log.d(TAG,"Socket close");
                sock.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG,"mgk==> Release CustomMediaExtractor : isEndofStream: "+isEndofStream);
    }
}
