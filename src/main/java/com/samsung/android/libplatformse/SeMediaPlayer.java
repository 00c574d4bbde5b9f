/*
 * Calls the vendor semSetSoundAlive method on a MediaPlayer by reflection, passing the in and out
 * Parcels. It returns the method's integer result, or 0 when there is no player or the method is
 * absent.
 */
package com.samsung.android.libplatformse;

import android.media.MediaPlayer;
import android.os.Parcel;

import com.samsung.android.libplatforminterface.MediaPlayerInterface;

public class SeMediaPlayer implements MediaPlayerInterface {

    MediaPlayer instance = null;

    public SeMediaPlayer(MediaPlayer realInstance) {
        if (realInstance != null)
            instance = realInstance;
    }

    @Override
    public int setSoundAlive(Parcel in, Parcel out) {
        int res = 0;
        if (instance != null)
        try {
            // The reflective result is unboxed from Integer.
            res = (Integer) MediaPlayer.class.getMethod("semSetSoundAlive", Parcel.class, Parcel.class).invoke(instance, in, out);
        } catch (ReflectiveOperationException e) {
            // The vendor platform's method; the framework here lacks it.
        }
        return res;
    }

}
