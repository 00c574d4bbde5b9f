/*
 * Sends SoundAlive requests to a MediaPlayer through the implementation that create picks with
 * isSemDevice(context). The wrapper holds only the Se or Sdl object built around the given player.
 */
package com.samsung.android.libplatformwrapper;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Parcel;

import com.samsung.android.libplatforminterface.MediaPlayerInterface;
import com.samsung.android.libplatformsdl.SdlMediaPlayer;
import com.samsung.android.libplatformse.SeMediaPlayer;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

public class MediaPlayerWrapper {
    private MediaPlayerInterface instance;
    
    public MediaPlayerWrapper(MediaPlayerInterface mediaPlayer) {
        instance = mediaPlayer; 
    }
    
    public static MediaPlayerWrapper create(Context context, MediaPlayer mediaPlayer) {
        if (Platformutils.isSemDevice(context)) {
            SeMediaPlayer instance = new SeMediaPlayer(mediaPlayer);
            return new MediaPlayerWrapper(instance);
        } else {
            SdlMediaPlayer instance = new SdlMediaPlayer(mediaPlayer);
            return new MediaPlayerWrapper(instance);
        }
    }
    
    /**
     * The caller supplies both request and reply Parcels, and the implementation's int result is
     * returned unchanged.
     */
    public int setSoundAlive(Parcel request, Parcel reply) {
        return instance.setSoundAlive(request, reply);
    }
}
