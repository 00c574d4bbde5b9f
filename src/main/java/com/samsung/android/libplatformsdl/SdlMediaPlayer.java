/*
 * Forwards a request and reply Parcel pair to the vendor setSoundAlive method on a MediaPlayer,
 * found by reflection on each call, and returns its integer result.
 */
package com.samsung.android.libplatformsdl;

import android.media.MediaPlayer;
import android.os.Parcel;

import com.samsung.android.libplatforminterface.MediaPlayerInterface;

public class SdlMediaPlayer implements MediaPlayerInterface {
	MediaPlayer instance = null;

	public SdlMediaPlayer(MediaPlayer instance) {
		if (null != instance) {
			this.instance = instance;
		}
	}

    @Override
    public int setSoundAlive(Parcel req, Parcel reply) {
        // Returned as 0 when there is no player, or when the method can't be found or invoked.
        int ret = 0;
        if (null != instance) {
            try {
                ret = (Integer) MediaPlayer.class.getMethod("setSoundAlive", Parcel.class, Parcel.class).invoke(instance, req, reply);
            } catch (ReflectiveOperationException e) {
                // The vendor platform's method; the framework here lacks it.
            }
        }
        return ret;
    }
}
