/*
 * Plain holder for one media item: its id, file path, bitmap and media type.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.graphics.Bitmap;

public class VideoObj {
    public int id;
    public String path = "";
    public Bitmap bmp = null;
    public String mediaType = "";
}
