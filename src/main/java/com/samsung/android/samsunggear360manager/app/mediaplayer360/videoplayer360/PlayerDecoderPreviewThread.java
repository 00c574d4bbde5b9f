/*
 * Plays a media file by pulling its video and audio tracks through two separate MediaExtractors
 * into MediaCodec decoders. Video frames are rendered to the given Surface, and decoded PCM is
 * written to an AudioTrack. init() must store the surface, path, callbacks and handler before the
 * thread starts. run() then builds the extractors and decoders in initialize() and starts one
 * worker loop per track found. pause(), play(), seekTo(), setRate() and close() only set volatile
 * fields, which both loops poll on every pass. releaseResource() runs once, joins the workers and
 * frees the codecs and extractors.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;

import java.io.IOException;
import java.nio.ByteBuffer;

public class PlayerDecoderPreviewThread extends Thread {
	private static final String TAG = "PlayerDecoderPreviewThread";
	private static final String VIDEO = "video/";
	private static final String AUDIO = "audio/";

	/**
	 * Target of the video decoder; configure() binds it, so releaseOutputBuffer(index, true) draws
	 * each frame here.
	 */
	private Surface surface = null;
	private String filePath = null;

	private MediaExtractor mVideoExtractor;
	private MediaExtractor mAudioExtractor;
	private MediaCodec mVideoDecoder;
	private MediaCodec mAudioDecoder;
	/**
	 * Reused by every dequeueOutputBuffer call in the video loop, so its presentationTimeUs is the
	 * time of the latest video output; getCurrentPosition() reads it from other threads.
	 */
	private MediaCodec.BufferInfo infoVedio = null;
	private MediaCodec.BufferInfo infoAudio = null;
	/**
	 * Only close() sets eosReceived and endOfAudio, which end the video loop and the audio loop
	 * respectively.
	 */
	private volatile boolean eosReceived;
	private volatile boolean endOfAudio;
	/**
	 * When false, both loops spin without touching the codecs, calling preRender with the last
	 * timestamp.
	 */
	volatile boolean isPlaying = true;

	private Handler mProgressHandler = null;
	private Message messageMprogressHandler;
	private Message messageGlVideoDownloader;
	private volatile boolean hasReleased = false;
	/**
	 * Checked after each blocking codec call so a loop leaves before using a decoder that release
	 * may be stopping.
	 */
	public volatile boolean shouldEndPlayerThread = false;
	private volatile Thread mVideoThread = null;
	private volatile Thread mAudioThread = null;
	private volatile AudioTrack mAudioTrack = null;
	/**
	 * Sample rate of the audio track; it sizes the AudioTrack and selects the frequency index in
	 * the AAC config.
	 */
	private int mSampleRate = 0;

	/**
	 * Frames per second from the video format, or 30 when the format lacks it; preRender receives
	 * it scaled by rate.
	 */
	private int mFrameRate;
	SpeedControlCallback callback = null;
	float rate = 1.0f;

	/**
	 * A non-zero value becomes a seekTo() in whichever loop sees it first, which then resets it; 0
	 * means no pending seek.
	 */
	public int onConfigChangedSeekTo = 0;

	public synchronized float getRate() {
		return rate;
	}

	/**
	 * Guarded together with getRate(). The video loop passes rate * mFrameRate to preRender on
	 * each frame, e.g. 1.5 * 30 = 45. The audio loop applies the rate only when
	 * VideoPlayer360Activity.mPlayback is set.
	 */
	public synchronized void setRate(float mRate) {
		Log.d(TAG, rate + "set");
		rate = mRate;
	}

	public Surface getSurface() {
		return surface;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * Converts microseconds to milliseconds, e.g. 2,500,000 us gives 2500. Returns 0 until the
	 * video loop has created infoVedio.
	 */
	public int getCurrentPosition() {
		int position = 0;
		if (infoVedio != null) {
			position = (int) (infoVedio.presentationTimeUs / 1000);
		}
		return position;
	}

	public boolean isBool = false;
	private Activity mContext = null;
	private SeekCallback mSeekCb = null;
	int channel = 0;
	private boolean hasAudio = false;
	private boolean hasVideo = false;
	/**
	 * Each loop clears only its own flag after seeking its extractor; progress messages are held
	 * back while they are set.
	 */
	private volatile boolean isVideoSeekRequested = false;
	private volatile boolean isAudioSeekRequested = false;
	private volatile int seekPosition = 0;

	/**
	 * Takes milliseconds. It sets both flags even without an audio track; the video loop then
	 * ignores the audio flag because hasAudio is false.
	 */
	public void seekTo(int position) {
		Log.d(TAG, "Seek to Requested to : " + position);
		seekPosition = position;
		isVideoSeekRequested = true;
		isAudioSeekRequested = true;
		Log.d(TAG, "isVideoSeekRequested : " + isVideoSeekRequested);
		Log.d(TAG, "isAudioSeekRequested : " + isAudioSeekRequested);
	}

	/**
	 * Does not pause the codecs; the loops skip decoding while the flag is false.
	 */
	public void pause() {
		isPlaying = false;
	}

	public void play() {
		isPlaying = true;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * hasReleased makes this run once, however many of the two decode loops and end-of-stream
	 * paths call it. Release happens on a new thread once both decode loops have ended; each call
	 * has its own try, so one failure does not skip the rest.
	 */
	public void releaseResource() {
		if (!hasReleased) {
			hasReleased = true;
			close();
			new Thread(new Runnable() {
				@Override
				public void run() {
					joinQuietly(mVideoThread);
					joinQuietly(mAudioThread);

					if (mVideoExtractor != null) {
						Log.d(TAG, " Release MediaPlayer ML preview mVideoExtractor. ");
						try {
							mVideoExtractor.release();
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
					if (mAudioExtractor != null) {
						Log.d(TAG, " Release MediaPlayer mAudioExtractor. ");
						try {
							mAudioExtractor.release();
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
					if (mVideoDecoder != null) {
						Log.d(TAG, "Release MediaPlayer video decoder. ");
						try {
							mVideoDecoder.stop();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							mVideoDecoder.release();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (mAudioDecoder != null) {
						Log.d(TAG, "Release MediaPlayer audio decoder. ");
						try {
							mAudioDecoder.stop();
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							mAudioDecoder.release();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
	}

	public void setSeekCallback(SeekCallback scb) {
		mSeekCb = scb;
	}

	/**
	 * Skips the calling thread because releaseResource() is reached from inside a decode loop, and
	 * a thread joining itself would never return.
	 */
	private static void joinQuietly(Thread t) {
		if (t == null || t == Thread.currentThread()) {
			return;
		}
		try {
			t.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the field before stopping, so a second call finds null and does nothing.
	 */
	private void releaseAudioTrack() {
		AudioTrack track = mAudioTrack;
		mAudioTrack = null;
		if (track != null) {
			try {
				track.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			track.release();
		}
	}

	/**
	 * Resets the end and track flags so run() starts from a clean state. The duration message is
	 * obtained here and filled in later by initialize().
	 */
	public synchronized boolean init(Activity context, Surface surface, String path, SpeedControlCallback mCallback,
			Handler mProgressHandler) {
		mContext = context;
		this.surface = surface;
		callback = mCallback;
		filePath = path;
		this.mProgressHandler = mProgressHandler;
		messageGlVideoDownloader = BaseGalleryActivity.mGLVideoHandler.obtainMessage();
		eosReceived = false;
		shouldEndPlayerThread = false;
		endOfAudio = false;
		hasAudio = false;
		hasVideo = false;
		return true;
	}

	/**
	 * Created in initialize(); each loop waits on its own monitor for up to 700 ms after seeking.
	 */
	private Object audioSeekMonitor;
	private Object videoSeekMonitor;

	/**
	 * Counters for queued input samples and rendered output frames, used only in log lines.
	 */
	private int inCnt = 0;
	private int outCnt = 0;

	/**
	 * Opens the file twice so the video and audio read positions move independently. Every track
	 * is examined, and any failure returns false, which leaves run() starting no workers.
	 */
	private boolean initialize() {
		videoSeekMonitor = new Object();
		audioSeekMonitor = new Object();
		inCnt = 0;
		outCnt = 0;

		try {

			mVideoExtractor = new MediaExtractor();
			mVideoExtractor.setDataSource(filePath);

			mAudioExtractor = new MediaExtractor();
			mAudioExtractor.setDataSource(filePath);

			for (int i = 0; i < mVideoExtractor.getTrackCount(); i++) {
				MediaFormat format = mVideoExtractor.getTrackFormat(i);
				Log.d("TAG", "format : " + format);
				String mime = format.getString(MediaFormat.KEY_MIME);

				// Passes the part after the last slash as the codec name, e.g. "video/avc" gives
				// "avc".
				String mCodecVideo = mime.toString();
				if (mCodecVideo.length() > 0) {
					if (VideoPlayer360Activity.getInstance() != null) {
						VideoPlayer360Activity.getInstance().setVideoCodec(
								mCodecVideo.substring(mCodecVideo.lastIndexOf("/") + 1,
										mCodecVideo.length()));
					}
				}

				if (mime.startsWith(VIDEO)) {
					hasVideo = true;
					try {
						mFrameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
					} catch (Exception e1) {
						e1.printStackTrace();
						mFrameRate = 30; // Default
					}
					mVideoExtractor.selectTrack(i);

					try {
						mVideoDecoder = MediaCodec.createDecoderByType(mime);
						if (mVideoDecoder != null) {
							// No crypto, no flags: decoder output goes straight to the surface.
							mVideoDecoder.configure(format, surface, null, 0);
						}

						// Duration in microseconds, sent as a string with what = 101.
						messageGlVideoDownloader.obj = "" + format.getLong(MediaFormat.KEY_DURATION);
						messageGlVideoDownloader.arg1 = 0;
						messageGlVideoDownloader.arg2 = 0;
						messageGlVideoDownloader.what = 101;
						mProgressHandler.sendMessage(messageGlVideoDownloader);
					} catch (Exception e) {
						Log.e(TAG, "codec '" + mime + "' failed configuration. " + e);
						return false;
					}
					if (mVideoDecoder == null) {
						Log.e(TAG, "Can't find Video info!");
						return false;
					}
					mVideoDecoder.start();
				} else if (mime.startsWith(AUDIO)) {
					hasAudio = true;
					mAudioExtractor.selectTrack(i);

					// create MediaFormat object to reconstruct elementary stream header
					ByteBuffer csd = format.getByteBuffer("csd-0");
					for (int k = 0; csd != null && k < csd.capacity(); ++k) {
						Log.e("TAG", "csd : " + csd.array()[k]);
					}

					mSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
					channel = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
					// set Audio Channel
					if (VideoPlayer360Activity.getInstance() != null) {
						VideoPlayer360Activity.getInstance().setAudioChannel(channel);
					}

					final int MP4_OBJECT_TYPE_AAC_LC = 2;

					// Returns null when the sample rate is not in the AAC frequency table, so
					// initialize() fails. The decoder is always created as AAC.
					format = makeAACCodecSpecificData(MP4_OBJECT_TYPE_AAC_LC, mSampleRate, channel);
					if (format == null) {
						return false;
					}

					try {
						mAudioDecoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
						if (mAudioDecoder != null) {
							mAudioDecoder.configure(format, null, null, 0);
						}
					} catch (Exception e) {
						Log.e(TAG, "codec '" + mime + "' failed configuration. " + e);
						return false;
					}
					if (mAudioDecoder == null) {
						Log.e(TAG, "Can't find Audio info!");
						return false;
					}
					mAudioDecoder.start();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * An exception from the loop skips releaseResource() at its end, so it is logged and
	 * releaseResource() is called here. The audio track is released in every case.
	 */
	private Runnable AudioDecoderAndPlayRunnable = new Runnable() {

		@Override
		public synchronized void run() {
			try {
				AudioDecoderAndPlay();
			} catch (Exception e) {
				Log.e(TAG, "Audio decoding failed. " + e);
				releaseResource();
			} finally {
				releaseAudioTrack();
			}
		}
	};

	/**
	 * An exception from the video loop ends this thread without reaching the releaseResource()
	 * call at the loop's end.
	 */
	private Runnable VideoDecoderAndPlayRunnable = new Runnable() {

		@Override
		public synchronized void run() {
			try {
				VideoDecoderAndPlay();
			} catch (Exception e) {

			}
		}
	};

	/**
	 * Each pass queues at most one compressed sample and then drains at most one output. After the
	 * end-of-stream buffer is queued, isInput turns false and passes only drain. The loop also
	 * ends on eosReceived, mIsPressNP, the stop flag, an interrupt, or output end of stream while
	 * playing.
	 */
	private void VideoDecoderAndPlay() {
		int inputVideoIndex;
		int outVideoIndex;

		infoVedio = new MediaCodec.BufferInfo();
		ByteBuffer[] inputVedioBuffers = null;
		if (mVideoDecoder != null) {
			// Only input arrays are used, because output is rendered to the surface rather than
			// read.
			inputVedioBuffers = mVideoDecoder.getInputBuffers();
			mVideoDecoder.getOutputBuffers();
		}

		boolean isInput = true;
		while (!eosReceived && !VideoPlayer360Activity.mIsPressNP) {
			if (isInput) {
				if (shouldEndPlayerThread) {
					break;
				}
				if (Thread.interrupted()) {
					break;
				}
				if (!isPlaying) {
					if (null != callback) {
						callback.preRender(infoVedio.presentationTimeUs, (int) (getRate() * mFrameRate));
					}
					continue;
				}
				if (onConfigChangedSeekTo != 0) {
					if (mVideoDecoder != null) {
						seekTo(onConfigChangedSeekTo);
						onConfigChangedSeekTo = 0;
					}
				}

				if (shouldEndPlayerThread) {
					break;
				}

				// Waits up to 10 ms (10000 us) for a free input buffer; a negative index skips
				// feeding this pass.
				inputVideoIndex = mVideoDecoder.dequeueInputBuffer(10000L);

				if (shouldEndPlayerThread) {
					break;
				}

				if (inputVideoIndex >= 0) {
					int sampleSize;
					ByteBuffer inputBuffer = inputVedioBuffers[inputVideoIndex];

					sampleSize = mVideoExtractor.readSampleData(inputBuffer, 0);

					if (shouldEndPlayerThread) {
						break;
					}

					Log.d("problem", "PlayerDecoderPreviewThread, Input FrameCnt: " + (inCnt++) + "   sampleSize: "
							+ sampleSize);

					// readSampleData gives a negative size once the track is exhausted, which
					// queues an empty end-of-stream buffer instead.
					if (sampleSize > 0) {
						mVideoDecoder.queueInputBuffer(inputVideoIndex, 0, sampleSize, mVideoExtractor.getSampleTime(),
								0);
						// Sends the sample time in microseconds as a string with what = 100. It
						// holds back while a seek is pending, so pre-seek times do not reach the
						// handler.
						if (hasAudio) {
							if (!isVideoSeekRequested && !isAudioSeekRequested) {
								messageMprogressHandler = mProgressHandler.obtainMessage();
								messageMprogressHandler.obj = "" + mVideoExtractor.getSampleTime();
								messageMprogressHandler.arg1 = 0;
								messageMprogressHandler.arg2 = 0;
								messageMprogressHandler.what = 100;
								mProgressHandler.sendMessage(messageMprogressHandler);
							}
						} else {
							if (!isVideoSeekRequested) {
								messageMprogressHandler = mProgressHandler.obtainMessage();
								messageMprogressHandler.obj = "" + mVideoExtractor.getSampleTime();
								messageMprogressHandler.arg1 = 0;
								messageMprogressHandler.arg2 = 0;
								messageMprogressHandler.what = 100;
								mProgressHandler.sendMessage(messageMprogressHandler);
							}
						}
						mVideoExtractor.advance();
					} else {
						Log.d(TAG, "InputVedioBuffer BUFFER_FLAG_END_OF_STREAM");
						mVideoDecoder.queueInputBuffer(inputVideoIndex, 0, 0, 0L,
								MediaCodec.BUFFER_FLAG_END_OF_STREAM);
						isInput = false;
					}
				}
			}

			if (shouldEndPlayerThread) {
				break;
			}

			outVideoIndex = mVideoDecoder.dequeueOutputBuffer(infoVedio, 10000L);

			if (shouldEndPlayerThread) {
				break;
			}

			switch (outVideoIndex) {
			case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
				Log.d(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
				mVideoDecoder.getOutputBuffers();
				break;
			case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
				Log.d(TAG, "INFO_OUTPUT_FORMAT_CHANGED format : " + mVideoDecoder.getOutputFormat());
				break;
			// -1 is MediaCodec.INFO_TRY_AGAIN_LATER: no output within the 10 ms timeout.
			case -1:
				break;
			default:
				// preRender comes before the buffer is released to the surface, so the callback
				// can pace each frame at rate * mFrameRate.
				if (null != callback) {
					Log.d("getRate()", "getRateHere :" + getRate());
					callback.preRender(infoVedio.presentationTimeUs, (int) (getRate() * mFrameRate));
				}

				Log.d("problem", "PlayerDecoderPreviewThread, Output FrameCnt: " + outCnt++
						+ "   infoVedio.presentationTimeUs: " + infoVedio.presentationTimeUs);

				mVideoDecoder.releaseOutputBuffer(outVideoIndex, true);

				if (null != callback) {
					callback.postRender();
					callback.loopReset();
				}
				break;
			}

			// End of stream only ends playback while playing: resources are released and the
			// activity is closed.
			if ((infoVedio.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
				if (isPlaying) {
					Log.d(TAG, "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
					releaseResource();
					mContext.finish();
					break;
				}
			}

			if (shouldEndPlayerThread) {
				break;
			}

			// Extractor time is in microseconds, so 5000 ms becomes 5,000,000 us.
			// SEEK_TO_CLOSEST_SYNC moves to the sync sample nearest that time.
			if (isVideoSeekRequested) {
				if (null != mSeekCb) {
					mSeekCb.seekStarted();
				}
				mVideoExtractor.seekTo(seekPosition * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
				Log.d(TAG, "seekbarinfo, VideoExtractor seek call finish. ");
				isBool = true;
				if (shouldEndPlayerThread) {
					break;
				}
				synchronized (videoSeekMonitor) {
					try {
						Log.d(TAG, "seekbarinfo, video seekbar wait start");
						// Pauses this loop for up to 700 ms after the seek unless the monitor is
						// notified.
						videoSeekMonitor.wait(700);
					} catch (InterruptedException e) {
						Log.d(TAG, "seekbarinfo, video seekbar wait interrupted. ");
						e.printStackTrace();
					}
					Log.d(TAG, "seekbarinfo, video seekbar wait end. ");
				}
				isVideoSeekRequested = false;
				Log.d(TAG, "isVideoSeekRequested : " + isVideoSeekRequested);
				// seekEnded fires only when no seek flag remains. With an audio track, whichever
				// loop clears its flag last sends it.
				if (hasAudio) {
					if (null != mSeekCb && !isAudioSeekRequested && !isVideoSeekRequested) {
						mSeekCb.seekEnded();
					}
				} else {
					if (null != mSeekCb && !isVideoSeekRequested) {
						mSeekCb.seekEnded();
					}
				}
			}
			if (shouldEndPlayerThread) {
				break;
			}
		}
		// Reached on every normal exit; hasReleased keeps the second loop's call from releasing
		// again.
		releaseResource();
	}

	/**
	 * Same feed and drain pattern as the video loop, with 1 ms timeouts, writing decoded PCM to an
	 * AudioTrack.
	 */
	private void AudioDecoderAndPlay() {
		int inputAudioIndex;
		int outAudioIndex;

		infoAudio = new MediaCodec.BufferInfo();

		ByteBuffer[] inputAudioBuffers = mAudioDecoder.getInputBuffers();
		ByteBuffer[] outputAudioBuffers = mAudioDecoder.getOutputBuffers();

		int channelConfiguration = 0;
		// One channel maps to mono and any other count to stereo.
		if (channel == 1) {
			channelConfiguration = AudioFormat.CHANNEL_OUT_MONO;
		} else {
			channelConfiguration = AudioFormat.CHANNEL_OUT_STEREO;
		}
		// The minimum buffer size for 16-bit PCM at this rate and layout is used as the streaming
		// buffer.
		int buffsize = AudioTrack.getMinBufferSize(mSampleRate, channelConfiguration, AudioFormat.ENCODING_PCM_16BIT);
		AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, channelConfiguration,
				AudioFormat.ENCODING_PCM_16BIT, buffsize, AudioTrack.MODE_STREAM);
		// Published so releaseAudioTrack() can stop it from the runnable's finally block.
		mAudioTrack = audioTrack;

		audioTrack.play();
		while (!endOfAudio && !VideoPlayer360Activity.mIsPressNP) {
			if (shouldEndPlayerThread) {
				break;
			}
			if (Thread.interrupted()) {
				break;
			}
			if (!isPlaying) {
				if (null != callback) {
					callback.preRender(infoAudio.presentationTimeUs, (int) (getRate() * mFrameRate));
				}
				continue;
			}
			if (0 != onConfigChangedSeekTo) {
				if (null != mVideoDecoder) {
					seekTo(onConfigChangedSeekTo);
					onConfigChangedSeekTo = 0;
				}
			}

			inputAudioIndex = mAudioDecoder.dequeueInputBuffer(1000L);

			if (shouldEndPlayerThread) {
				break;
			}

			if (inputAudioIndex >= 0) {
				ByteBuffer buffer = inputAudioBuffers[inputAudioIndex];
				int sampleSize = mAudioExtractor.readSampleData(buffer, 0);

				if (shouldEndPlayerThread) {
					break;
				}

				if (sampleSize > 0) {
					mAudioDecoder.queueInputBuffer(inputAudioIndex, 0, sampleSize, mAudioExtractor.getSampleTime(), 0);
					mAudioExtractor.advance();
				} else {
					Log.d(TAG, "InputAudioBuffer BUFFER_FLAG_END_OF_STREAM");
					mAudioDecoder.queueInputBuffer(inputAudioIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				}
				if (shouldEndPlayerThread) {
					break;
				}
			}

			outAudioIndex = mAudioDecoder.dequeueOutputBuffer(infoAudio, 1000L);
			if (shouldEndPlayerThread) {
				break;
			}
			switch (outAudioIndex) {
			case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
				Log.d(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
				outputAudioBuffers = mAudioDecoder.getOutputBuffers();
				break;
			case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:

				MediaFormat format = mAudioDecoder.getOutputFormat();
				Log.d(TAG, "New format " + format);
				// Matches the track's playback rate to the sample rate the decoder actually
				// outputs.
				audioTrack.setPlaybackRate(format.getInteger(MediaFormat.KEY_SAMPLE_RATE));

				break;
			case MediaCodec.INFO_TRY_AGAIN_LATER:
				Log.d("DecodeActivity", "dequeueOutputBuffer timed out!");
				break;
			default:
				// A pending speed change is applied once by scaling the sample rate, e.g. 44100 *
				// 1.5 = 66150, which changes pitch as well as speed.
				if (VideoPlayer360Activity.mPlayback) {
					VideoPlayer360Activity.mPlayback = false;
					MediaFormat formatPlayback = mAudioDecoder.getOutputFormat();
					audioTrack.setPlaybackRate((int) (formatPlayback.getInteger(MediaFormat.KEY_SAMPLE_RATE) * getRate()));
				}
				ByteBuffer outBuffer = outputAudioBuffers[outAudioIndex];
				Log.v("DecodeActivity", "We can't use this buffer but render it due to the API limit, " + outBuffer);

				// Copies the decoded bytes out so the codec buffer can be cleared and returned.
				final byte[] chunk = new byte[infoAudio.size];
				outBuffer.get(chunk);
				outBuffer.clear();

				audioTrack.write(chunk, infoAudio.offset, infoAudio.offset + infoAudio.size);
				// false because audio output has no surface to render to.
				mAudioDecoder.releaseOutputBuffer(outAudioIndex, false);
				break;
			}

			// Same end-of-stream handling as video: release once, then close the activity.
			if ((infoAudio.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
				if (isPlaying) {
					Log.d("DecodeActivity", "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
					releaseResource();
					mContext.finish();
					break;
				}
			}

			if (shouldEndPlayerThread) {
				break;
			}

			// Seeks the audio extractor to the same millisecond position times 1000, then waits on
			// its own monitor.
			if (isAudioSeekRequested) {
				mAudioExtractor.seekTo(seekPosition * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
				Log.d(TAG, "seekbarinfo, AudioExtractor seek call finish. ");
				isBool = true;
				if (shouldEndPlayerThread) {
					break;
				}
				synchronized (audioSeekMonitor) {
					try {
						Log.d(TAG, "seekbarinfo, audio seekbar wait start");
						audioSeekMonitor.wait(700);
					} catch (InterruptedException e) {
						Log.d(TAG, "seekbarinfo, audio seekbar wait interrupted. ");
						e.printStackTrace();
					}
					Log.d(TAG, "seekbarinfo, audio seekbar wait end. ");
				}
				isAudioSeekRequested = false;
				Log.d(TAG, "isAudioSeekRequested : " + isAudioSeekRequested);
				if (null != mSeekCb && !isAudioSeekRequested && !isVideoSeekRequested) {
					mSeekCb.seekEnded();
				}
			}
			if (shouldEndPlayerThread) {
				break;
			}
		}
		// Either loop may get here first; the release thread joins both workers before freeing
		// anything.
		releaseResource();
	}

	/**
	 * Builds the two-byte AAC AudioSpecificConfig: 5 bits of object type, 4 bits of sampling
	 * frequency index, then 4 bits of channel count. For profile 2, 44100 Hz (index 4) and 2
	 * channels: byte 0 = (2<<3)|(4>>1) = 0x12, byte 1 = ((4<<7)&0x80)|(2<<3) = 0x10.
	 */
	private MediaFormat makeAACCodecSpecificData(int audioProfile, int sampleRate, int channelConfig) {
		MediaFormat format = new MediaFormat();
		format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
		format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
		format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelConfig);

		// A rate's position in this list is its MPEG-4 sampling frequency index; rates not listed
		// leave the index at -1.
		int[] kSamplingFreq = { 96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000 };

		int samplingFreqIndex = -1; // init invalid sampling freq
		for (int i = 0; i < kSamplingFreq.length; i++) {
			if (kSamplingFreq[i] == sampleRate) {
				Log.d("TAG", "kSamplingFreq " + kSamplingFreq[i] + " i : " + i);
				samplingFreqIndex = i;
			}
		}

		if (samplingFreqIndex == -1) {
			return null;
		}

		ByteBuffer csd = ByteBuffer.allocate(2);
		csd.put((byte) ((audioProfile << 3) | (samplingFreqIndex >> 1)));

		csd.position(1);
		// The low bit of the 4-bit index becomes the top bit of the second byte, followed by the
		// channel bits.
		csd.put((byte) ((byte) ((samplingFreqIndex << 7) & 0x80) | (channelConfig << 3)));
		// Sets the limit to 2 and the position to 0 so the codec reads both bytes.
		csd.flip();
		format.setByteBuffer("csd-0", csd); // add csd-0

		for (int k = 0; k < csd.capacity(); ++k) {
			Log.e("TAG", "csd : " + csd.array()[k]);
		}

		return format;
	}

	/**
	 * Runs initialize() on this thread, reports success to the seek callback, then starts a worker
	 * for each track found and returns. The workers do all decoding.
	 */
	@Override
	public synchronized void run() {
		Log.d(TAG, "runPlayer thread calling..");

		if (initialize()) {

			if (null != mSeekCb) {
				mSeekCb.initialized();
			}

			if (hasVideo) {
				Thread t1 = new Thread(VideoDecoderAndPlayRunnable);
				mVideoThread = t1;
				t1.start();
			}
			if (hasAudio) {
				Thread t2 = new Thread(AudioDecoderAndPlayRunnable);
				mAudioThread = t2;
				t2.start();
			}
		}
	}

	/**
	 * Only raises the stop flags; the loops exit at their next check, and releaseResource() does
	 * the actual freeing.
	 */
	public void close() {
		eosReceived = true;
		endOfAudio = true;
		shouldEndPlayerThread = true;

	}

}
