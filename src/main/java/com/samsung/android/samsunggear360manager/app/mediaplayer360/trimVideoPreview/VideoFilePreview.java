/*
 * Shows a video preview by inflating a layout that holds a ScaleableVideoView and playing an
 * Android MediaPlayer onto that view's surface, and passes playback events to an optional Adapter.
 * Callers load a source with setDataUri, then drive it with play, pause, resume, seekTo and stop,
 * and call release when finished. The surface callbacks rebind the player's display, and they
 * restart playback at a stored position when playOnResume is set. Audio focus is requested on each
 * play and given up on stop or release. A registered receiver pauses playback when audio output
 * becomes noisy, and each reported video size resizes the view to fit the screen.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.trimVideoPreview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;

public class VideoFilePreview extends RelativeLayout implements
        SurfaceHolder.Callback, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,MediaPlayer.OnVideoSizeChangedListener{


private SurfaceHolder sHolder;
private MediaPlayer sPlayer;
private AudioManager mAudioManager;
private Context mContext;
/**
 * Read by surfaceChanged: when true, the player seeks to playOnOrientationChangePos and starts
 * again.
 */
public boolean playOnResume =  false;
/**
 * Set true once the display is bound in surfaceChanged, and cleared in surfaceDestroyed.
 */
public boolean surfaceChanged = false;
private ScaleableVideoView mVideoView;

/**
 * A new receiver is created on each registration, and unregistering uses the latest one.
 */
private UnplugHeadsetReceiver receiver;
/**
 * Stays 0 until the first size report, so onOrientationChanged leaves the layout alone before
 * then.
 */
private int mVideoWidth = 0;
private int mVideoHeight = 0;
private boolean playOnOrientationChange;
private int playOnOrientationChangePos;

/**
 * Constructor Part
 * 
 *
 */
public VideoFilePreview(Context context) {
    super(context);
    mContext = context;
    init();
}

public VideoFilePreview(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    init();
}

public VideoFilePreview(Context context, AttributeSet attrs,int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
    init();
}

/**
 * register broadcast receiver
 */
public void registerForHeadSetUnplugged(){
	// This broadcast is sent when audio is about to move from headphones to the speaker.
	IntentFilter intentFilter = new IntentFilter(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY);
	receiver = new UnplugHeadsetReceiver();
	mContext.registerReceiver(receiver, intentFilter);
}

public void unRegisterForHeadSetUnplugged(){
	// unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
	// The exception is caught and printed, so calling this without a prior registration does not
	// crash.
	try{
		if(mContext != null && receiver !=null)
			mContext.unregisterReceiver(receiver);
	}catch(IllegalArgumentException e){
		e.printStackTrace();
	}
}

class UnplugHeadsetReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {		
		String action = intent.getAction();        
		// This is the same action string as the filter. Going through pause() also sends onStopped
		// to the adapter.
		if ("android.media.AUDIO_BECOMING_NOISY".equals(action)) {
			pause();
		}
	}
}
/**
 * Initialize media player
 */
    private void init() {    
        playOnOrientationChange = false;
    	// Inflating with this view as the root attaches the layout to it, so v is this view.
    	View v = LayoutInflater.from(getContext()).inflate(R.layout.trim_videofile_preview, this);
        mVideoView = (ScaleableVideoView)v.findViewById(R.id.videoView);
        sHolder = mVideoView.getHolder();
        // Surface callbacks let the player's display be bound once the surface exists.
        sHolder.addCallback(this);

        sPlayer = new MediaPlayer();
        sPlayer.setScreenOnWhilePlaying(true);
        sPlayer.setOnCompletionListener(this);
        sPlayer.setOnErrorListener(this);
        sPlayer.setOnVideoSizeChangedListener(this);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }
    

    
    /**
     * Stores the position to seek to when playback restarts on surface change
     * 
     * @param pos : playback position
     */
public void orientationChanged(int pos){
	// Consumed by surfaceChanged only when playOnResume is true.
	this.playOnOrientationChangePos = pos;
}
public void orientationChangePlay(boolean state){
    this.playOnOrientationChange = state;
}
    /**
     * The new player gets this view as its completion, error and size listener. Any prepared
     * listener has to be set again through setOnPreparedListener.
     */
    public void createMediaPlayer() {
        sPlayer = new MediaPlayer();
        sPlayer.setScreenOnWhilePlaying(true);
        sPlayer.setOnCompletionListener(this);
        sPlayer.setOnErrorListener(this);
        sPlayer.setOnVideoSizeChangedListener(this);
        
    }
    public void reset() {
        if (sPlayer != null) {
            // Returns the player to the idle state so setDataUri can load a new source.
            sPlayer.reset();
        } 
    }
    
    public void release(){
    	mAudioManager.abandonAudioFocus(mAudioChangeListener);
    	// A released player cannot be used again; createMediaPlayer builds a replacement.
    	sPlayer.release();
    }

    /**
     * Prepares synchronously on the calling thread. A missing or unplayable source is reported
     * through the adapter's onError. A player that already has a source needs reset() first, and
     * keeps that source.
     */
    public void setDataUri(Uri uri) {
        try {
            if (sPlayer != null) {
                sPlayer.setDataSource(mContext, uri);
                sPlayer.prepare();
            }
        } catch (IllegalStateException e) {
            // the player already has its source
        } catch (Exception e) {
            if (mAdapter != null) {
                mAdapter.onError();
            }
        }
    }
    
    
    
	/**
	 * Returns true only when audio focus is granted. During a call it shows a toast and returns
	 * false without touching the player. pos is truncated to int milliseconds, so 5000L seeks to
	 * 5000 ms.
	 */
	public boolean play(long pos, boolean isSeekReqd) {
		Log.d("AAA","jordan playing");

	 boolean isplaying=false;
	
    TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
    	// Any state other than idle, whether ringing or off-hook, blocks playback.
    	if(telephonyManager.getCallState()!=TelephonyManager.CALL_STATE_IDLE)
    	{
    		Toast lToast = Toast.makeText(mContext, R.string.SS_UNABLE_TO_PLAY_DURING_CALL, Toast.LENGTH_SHORT);
    		lToast.show();
    	}
    else
    { 
        // Requests lasting focus on the music stream; the listener below reacts only to permanent
        // loss.
        int lAudioFocus = mAudioManager.requestAudioFocus(mAudioChangeListener, AudioManager.STREAM_MUSIC,   AudioManager.AUDIOFOCUS_GAIN);
 
        if (lAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (sPlayer != null) {            	
                 // The display is rebound before start, so frames go to the current surface.
                 sPlayer.setDisplay(sHolder);
                 if(isSeekReqd==true)
                 {
                	 sPlayer.seekTo((int) pos);
             	 }
                 
                
                 sPlayer.start();

            }
            // The adapter hears onPlayed even when sPlayer is null.
            if (mAdapter != null) {
                mAdapter.onPlayed();
            }
             isplaying=true;
        }
    } 
		return isplaying;
		 
}

    private AudioManager.OnAudioFocusChangeListener mAudioChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            // Transient focus losses are ignored. On permanent loss the adapter decides whether to
            // pause.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                if (mAdapter != null) {
                    mAdapter.onAudioFocusLost();
                }
            }
        }
    };

    public void pause() {
        // The player is paused only while it is playing, but the adapter is told onStopped either
        // way.
        if (sPlayer != null  && sPlayer.isPlaying() ) {
            sPlayer.pause();
        }
        if (mAdapter != null) {
            mAdapter.onStopped();
        }
    }
    
    /**
     * Unlike play, this makes no call-state check and no audio-focus request, and it always seeks
     * before starting.
     */
    public void resume(long pos) {
		Log.d("AAA","jordan resuming");

        if (sPlayer != null) {
      	  
          	 sPlayer.seekTo((int) pos);       

        	sPlayer.start();
        }
        if (mAdapter != null) {
            mAdapter.onPlayed();
        }
    }

    public void stop() {
        if (sPlayer != null) {
            sPlayer.stop();
        }
        // Focus is abandoned after stopping. A stopped MediaPlayer must be prepared again before
        // it can start.
        mAudioManager.abandonAudioFocus(mAudioChangeListener);
        if (mAdapter != null) {
            mAdapter.onStopped();
        }
    }

    public void seekTo(long pos) {
        // Exceptions from seeking in an unsupported player state are swallowed.
        try {
            if (sPlayer != null) {
            	   sPlayer.seekTo((int) pos);
                    }
                
        } catch (Exception e) {

        }

    }
    
    /**
     * For landscape frames the view takes the full screen width and height scales with it.
     * Otherwise it takes the full height minus the action bar, and width scales with it. Example:
     * on a 1080-wide screen, a 1920x1080 video becomes 1080x607 (1166400/1920, truncated). With
     * 1920 minus a 168 bar, giving 1752, a 1080x1920 video becomes 985x1752.
     */
    private void setFitToFillAspectRatio(MediaPlayer mp,int videoWidth, int videoHeight) {
        if (mp != null && videoWidth > 0 && videoHeight > 0) {
			Integer screenWidth = mContext.getResources()
					.getDisplayMetrics().widthPixels;
		
			TypedValue tv = new TypedValue();
            mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            // Resolves the theme's action bar size into pixels so it can be left out of the usable
            // height.
            int actionBarHeight = getResources().getDimensionPixelSize(tv.resourceId);
            Integer screenHeight=mContext.getResources().getDisplayMetrics().heightPixels-actionBarHeight;
            RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
            
            // Square videos fall to the height-fitting branch.
            if(videoWidth>videoHeight)
            {
            	videoParams.width=screenWidth;
            	videoParams.height=(screenWidth*videoHeight)/videoWidth;
            }
            else
            {
            	videoParams.width=(screenHeight*videoWidth)/videoHeight;
            	videoParams.height=screenHeight;
            }
		Log.d("AAA","jordan wh "+screenHeight+" "+screenWidth+" "+videoParams.width+" "+videoParams.height);
            mVideoView.setLayoutParams(videoParams);
       }
    }

    /**
     * When null, every callback is skipped.
     */
    private Adapter mAdapter;

    public void setAdapter(Adapter adap) {
        mAdapter = adap;
    }

    public int getCurrentPosition() {
        // No null check here, unlike isPlaying.
        return sPlayer.getCurrentPosition();
    }
    
    public boolean isPlaying(){
    	if(sPlayer!=null)
    		return sPlayer.isPlaying();
        return false;
    }
    
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener mPreviewPreparedListener){
        if (sPlayer != null) {
            sPlayer.setOnPreparedListener(mPreviewPreparedListener);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    	holder.addCallback(this);
        holder.setSizeFromLayout();
        if (sPlayer != null) {
            sPlayer.setDisplay(holder);            
            if(playOnOrientationChange) {
            }
            // Restarts at the stored position whenever the surface changes while this flag is
            // true.
            if(playOnResume){
                sPlayer.seekTo(playOnOrientationChangePos);
                sPlayer.start();
            }
            surfaceChanged = true;
        }
		Log.d("AAA","jordan surface changed "+playOnOrientationChangePos+" "+playOnOrientationChange);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	holder.addCallback(this);
        holder.setSizeFromLayout();
        if (sPlayer != null) {
            sPlayer.setDisplay(holder);
        } else {
            // A player is created here only if none exists.
            createMediaPlayer();
            sPlayer.setDisplay(holder);
        }
		Log.d("AAA","jordan surface created"+playOnOrientationChange+" "+playOnOrientationChangePos);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	surfaceChanged=false;
    }

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false makes MediaPlayer call the completion listener, so with no adapter
		// onCompletion also runs.
		boolean ret = false;
		if(mAdapter!=null){
			mAdapter.onError();
			ret = true;
		}
		return ret;
	}

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mAdapter != null) {
            mAdapter.onCompleted();
        }
    }

    public void onOrientationChanged() {
    	
    	// Reapplies the fit after the screen dimensions change, using the last reported video
    	// size.
    	if(mVideoWidth !=0 && mVideoHeight !=0){
    		setFitToFillAspectRatio(sPlayer, mVideoWidth, mVideoHeight);
    	}
    }

	@Override
	public void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
			// Runs on the UI thread 100 ms later, storing the size before resizing the view.
			postDelayed(new Runnable() {
				
				@Override
				public void run() {
			    	mVideoWidth = width;
			    	mVideoHeight = height;
					setFitToFillAspectRatio(mp,width,height);
					
				}
			}, 100);
		}

    /**
     * Every callback is a no-op by default, so subclasses override only the events they need.
     */
    public abstract static class Adapter {
        public void onPlayed() {
        }

        public void onCompleted() {
        }

        public void onStopped() {
        }

        public void onAudioFocusLost() {
        }

		public void onError() {
		}
    }
}
