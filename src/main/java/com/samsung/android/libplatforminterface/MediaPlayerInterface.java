/*
 * Declares setSoundAlive, which takes two Parcel objects and returns an int.
 */
package com.samsung.android.libplatforminterface;

import android.os.Parcel;

public interface MediaPlayerInterface {

	int setSoundAlive(Parcel value1, Parcel value2);
}
