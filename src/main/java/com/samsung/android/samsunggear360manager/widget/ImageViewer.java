/*
 * Gallery widget that shows one media item: a loading bitmap under a pinch-zoom view that the
 * image loader fills, plus overlay play, continuous and download icons. loadImage is the entry
 * point. It stores the item and decides whether it is single lens, using the title on the camera
 * tab and the file's contents otherwise. It then sets icon images, visibility and zoomability, and
 * finally hands the pinch view to the image loader, which must be supplied first through
 * setImageLoader. A play-icon tap writes selection and press flags kept as static fields of the
 * gallery activities and broadcasts a request to start the player download. Touches on the pinch
 * view are forwarded to the gallery activity's gesture detector.
 */
package com.samsung.android.samsunggear360manager.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.util.ImageLoader;
import com.samsung.android.samsunggear360manager.util.RecycleBitmapDrawable;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.XmpUtil;
import com.samsung.android.samsunggear360manager.view.PinchZoomView;
import com.samsung.android.samsunggear360manager.view.RecycleImageView;

public class ImageViewer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    public static final int VIEWER_COPY_START = 10;
    private ImageLoader mImageLoader = null;
    private DatabaseMedia mMedia = null;
    private RecycleImageView mLoadingView = null;
    private PinchZoomView mPinchZoom = null;
    private ImageView mIconPlay = null;
    private ImageView mIconContinuous = null;
    private ImageView mIconDownload = null;
    private Context mContext = null;

    /**
     * onClick registers this handler with the gallery activity and disables the play icon; message
     * 200 turns the icon back on, and other codes are ignored.
     */
    public Handler btnEnableHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    mIconPlay.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };
    private Handler mDelayHandler = new Handler();

    /**
     * Each constructor ends in init, so the child views exist whichever inflation path creates the
     * widget.
     */
    public ImageViewer(Context context) {
        super(context);
        init(context);
    }

    public ImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageViewer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates image_viewer without a parent and adds it as this layout's child, caching its
     * subviews. This object is both the play icon's click listener and the pinch view's touch
     * listener.
     */
    private void init(Context context) {
        Trace.d(Trace.Tag.ML, "init()");

        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_viewer, null);
        mLoadingView = (RecycleImageView) view.findViewById(R.id.loading_view);
        mPinchZoom = (PinchZoomView) view.findViewById(R.id.pinch_zoom);
        mIconPlay = (ImageView) view.findViewById(R.id.icon_play);
        mIconContinuous = (ImageView) view.findViewById(R.id.icon_continuous);
        mIconDownload = (ImageView) view.findViewById(R.id.icon_download);
        mContext = context;
        // loadImage replaces this text for media type 1.
        mIconPlay.setContentDescription("360 video icon");
        mIconPlay.setOnClickListener(this);
        mPinchZoom.setOnTouchListener(this);

        addView(view);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }


    /**
     * Decides from the file itself whether a phone-side item is single lens. For media type 3 it
     * reads two metadata values from the original file, kept as height and width. The item is
     * single lens unless width is exactly twice height: 3840 by 1920 counts as dual, 1920 by 1080
     * as single. Any exception, including a missing value failing parseInt, leaves the result
     * false.
     */
    public boolean checkSingleLensePhoneTab(DatabaseMedia media) {
        boolean isSingleLense = false;
        if (media.getMediaType() == 3) {
            try {
                MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                String height;
                String width;
                try {
                    metaRetriever.setDataSource(media.getOriginalPath());
                    height = metaRetriever.extractMetadata(19);
                    width = metaRetriever.extractMetadata(18);
                } finally {
                    metaRetriever.release();
                }
                Log.d("widthHeight:", "height :" + height + " width :" + width);
                int heightInt = Integer.parseInt(height);
                int widhtInt = Integer.parseInt(width);

                if (widhtInt != heightInt * 2) {
                    isSingleLense = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                String mMediaPath = media.getOriginalPath();
                // Files whose path holds this marker are fully decoded and judged by the same 2:1
                // rule. A null bitmap from decodeFile throws on getWidth, and the catch leaves the
                // result false.
                if (mMediaPath.contains("360App_cap_")) {
                    Bitmap mBitmap = decodeFile(mMediaPath);
                    if (mBitmap.getWidth() != (mBitmap.getHeight() * 2)) {
                        isSingleLense = true;
                    }
                } else {
                    // All other files are judged by XmpUtil's stitch state, where only state 0
                    // means single lens.
                    int state = XmpUtil.check_stitch_state(mContext, mMediaPath);
                    if (state == 0) {
                        isSingleLense = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSingleLense;
    }

    /**
     * Decodes the whole file, raising inSampleSize by one after each OutOfMemoryError, up to 32.
     * For example, a failure at 1 retries at 2, which halves each dimension. The method returns
     * null when every size through 32 runs out of memory, or when BitmapFactory itself returns
     * null for an unreadable file.
     */
    public static Bitmap decodeFile(String path) {
        Bitmap b = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (opts.inSampleSize <= 32) {
            try {
                b = BitmapFactory.decodeFile(path, opts);
                Trace.d(Trace.Tag.COMMON, "Decoded successfully for sampleSize " + opts.inSampleSize);
                break;
            } catch (OutOfMemoryError outOfMemoryError) {
                Trace.e(Trace.Tag.COMMON, "outOfMemoryError while reading file for sampleSize " + opts.inSampleSize + " retrying with higher value");
                opts.inSampleSize++;
            }
        }
        return b;
    }

    /**
     * Camera-side items are judged by title alone: a title without "360_" counts as single lens.
     * A null title also counts as single lens.
     */
    public boolean checkSingleLenseGearTab(DatabaseMedia media) {

        boolean isSingleLense = false;
        if (media.getMediaType() == 3) {
            String title = media.getTitle();
            if (title == null || !title.contains("360_")) {
                isSingleLense = true;
            }

        } else {

            String title = media.getTitle();
            if (title == null || !title.contains("360_")) {
                isSingleLense = true;
            }
        }
        return isSingleLense;

    }


    /**
     * Shows the download icon only on the camera tab, for a titled item that isDownloadedToPhone
     * reports as present. Every other case hides it, including no media loaded yet.
     */
    public void updateDownLoadIconVisibility() {
        if (AppGalleryActivity.getTab() == Tab.TAB_ACTIONCAM) {
            if (mMedia != null && mMedia.getTitle() != null) {
                if (mMedia.isDownloadedToPhone(mContext)) {
                    mIconDownload.setVisibility(View.VISIBLE);
                } else {
                    mIconDownload.setVisibility(View.GONE);
                }
            } else {
                mIconDownload.setVisibility(View.GONE);
            }

        } else {
            mIconDownload.setVisibility(View.GONE);

        }
    }

    /**
     * Configures overlays and zoom for media, then requests the full image. Zoomability is set
     * several times, by image presence, then by shot type, and finally by the path branch near the
     * end, so the last assignment wins. loadingImage and its bitmap must be non-null, since the
     * bitmap's size is read before anything else.
     */
    public void loadImage(DatabaseMedia media, RecycleBitmapDrawable loadingImage) {
        mMedia = media;
        boolean isSingleLense;
        Trace.d(Trace.Tag.ML, "ImageViewer, loadImage, media : " + mMedia.toString());

        Bitmap imageBitmap = loadingImage.getBitmap();
        Trace.d(Trace.Tag.ML, "imageBitmap.getHeight(): " + imageBitmap.getHeight() + ", imageBitmap.getWidth(): " + imageBitmap.getWidth());

        updateDownLoadIconVisibility();
        // Re-attached on every load because a previous item with the movie shot type cleared the
        // listener.
        mIconPlay.setOnClickListener(this);
        // Reset because a movie shot type hides the pinch view for the item that had it.
        mPinchZoom.setVisibility(View.VISIBLE);

        if (AppGalleryActivity.getTab() == Tab.TAB_ACTIONCAM) {
            isSingleLense = checkSingleLenseGearTab(media);
        } else {
            isSingleLense = checkSingleLensePhoneTab(media);
        }

        // Media type 1 path.
        if (mMedia.getMediaType() == 1) {
            mIconPlay.setContentDescription("360 photo icon");

            mIconContinuous.setVisibility(View.GONE);
            if (loadingImage.isNoneImage()) {
                mPinchZoom.setPinchZoomable(false);
            } else {
                mPinchZoom.setPinchZoomable(true);
            }
            String type = mMedia.getShotType();

            // A continuous shot shows its marker and blocks zoom. A movie shot shows play but
            // drops its click listener and hides the pinch view.
            if ((type != null) && type.equals("continuous")) {
                mIconContinuous.setVisibility(View.VISIBLE);
                mPinchZoom.setPinchZoomable(false);

            } else if ((type != null) && type.equals("movie")) {
                mIconPlay.setVisibility(View.VISIBLE);
                mPinchZoom.setPinchZoomable(false);
                mIconPlay.setOnClickListener(null);
                mPinchZoom.setVisibility(View.INVISIBLE);

            }
            // This overrides the movie branch's visibility: a single-lens item hides the play icon
            // even for a movie shot.
            if (AppGalleryActivity.getTab() == Tab.TAB_ACTIONCAM) {
                if (isSingleLense) {
                    mIconPlay.setVisibility(View.GONE);
                } else {
                    mIconPlay.setVisibility(View.VISIBLE);
                }
            } else {
                if (isSingleLense) {
                    mIconPlay.setVisibility(View.GONE);
                } else {
                    mIconPlay.setVisibility(View.VISIBLE);
                }
            }
            mIconPlay.setImageResource(R.drawable.selector_icon_play_360_photo);
        } else {
            // For every other media type the play icon is always visible. It shows the 180
            // selector for single lens and the 360 selector otherwise.
            if (AppGalleryActivity.getTab() == Tab.TAB_ACTIONCAM) {
                if (isSingleLense) {
                    mIconPlay.setVisibility(View.VISIBLE);
                    mIconPlay.setImageResource(R.drawable.selector_icon_play_180_video);
                } else {
                    mIconPlay.setVisibility(View.VISIBLE);
                    mIconPlay.setImageResource(R.drawable.selector_icon_play_360_video);
                }
            } else {
                if (isSingleLense) {
                    mIconPlay.setVisibility(View.VISIBLE);
                    mIconPlay.setImageResource(R.drawable.selector_icon_play_180_video);
                } else {
                    mIconPlay.setVisibility(View.VISIBLE);
                    mIconPlay.setImageResource(R.drawable.selector_icon_play_360_video);
                }

            }


            if (loadingImage.isNoneImage()) {
                mPinchZoom.setPinchZoomable(false);
            } else {
                mPinchZoom.setPinchZoomable(true);
            }
            mPinchZoom.setVisibility(View.VISIBLE);
        }


        // Remote items show the loading bitmap only when it reports a resolution. Zoom is allowed
        // only for single-lens items, overriding every earlier choice.
        if (URLUtil.isHttpUrl(mMedia.getViewerPath())) {
            if (loadingImage.getResolution() != null) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.setImageBitmap(loadingImage.getBitmap());
            } else {
                mLoadingView.setVisibility(View.GONE);
            }
            if (isSingleLense) {
                mPinchZoom.setPinchZoomable(true);
            } else {
                mPinchZoom.setPinchZoomable(false);
            }

        } else {
            // Local files are always zoomable. Only the file's bounds are decoded, so no pixel
            // memory is allocated to measure it.
            mPinchZoom.setPinchZoomable(true);
            BitmapFactory.Options newOpts1 = new BitmapFactory.Options();
            newOpts1.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mMedia.getViewerPath(), newOpts1);
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // Hides the loading bitmap only for a media type 1 file whose width and height, each
            // times five, are both below the screen's. On a 1080 by 1920 screen, a 200 by 300 file
            // gives 1000 and 1500 and is hidden, while a 300 by 300 file gives 1500 against 1080
            // and stays shown.
            if (((newOpts1.outWidth * 5.0f) < dm.widthPixels && (newOpts1.outHeight * 5.0f) < dm.heightPixels) && (mMedia.getMediaType() == 1)) {
                mLoadingView.setVisibility(View.INVISIBLE);
            } else {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.setImageBitmap(loadingImage.getBitmap());
            }
        }
        // Without a loader the pinch view gets no full image.
        if (mImageLoader != null) {
            mImageLoader.loadImage(mMedia, mPinchZoom, mIconPlay, null, true);
        }
    }

    /**
     * Cancels the loader's work for the pinch view, then drops both drawables; mMedia stays set.
     */
    public void clearImage() {
        Trace.d(Trace.Tag.ML, "ImageViewer, clearImage");
        if (mImageLoader != null) {
            mImageLoader.cancelLoader(mPinchZoom);
        }
        mPinchZoom.setImageDrawable(null);
        mLoadingView.setImageDrawable(null);
    }

    /**
     * Handles play-icon taps. The clicked view's tag must be an int array of at least two entries,
     * and those two are stored as the static group and child selection in BaseGalleryActivity.
     */
    @Override
    public void onClick(View v) {
        Trace.d(Trace.Tag.ML, "ImageViewer, onClick");

        if (mMedia != null) {
            int position[] = (int[]) v.getTag();
            Trace.d(Trace.Tag.ML, "onClick() Clicked [" + position[0] + ", " + position[1] + "] media : " + mMedia);

            BaseGalleryActivity.mSelectedGroupPosition = position[0];
            BaseGalleryActivity.mSelectedChildPosition = position[1];

            if (v.getId() == R.id.icon_play) {
                // The download broadcast goes out only when no other toolbar icon press is
                // pending.
                if (!AppGalleryActivity.trimIconPressed && !AppGalleryActivity.backIconPressed && !AppGalleryActivity.deleteIconPressed && !AppGalleryActivity.saveIconPressed
                        && !AppGalleryActivity.shareIconPressed && !AppGalleryActivity.detailsIconPressed) {
                    if (AppGalleryActivity.getInstance() != null) {
                        AppGalleryActivity.getInstance().setHandler(btnEnableHandler);
                        AppGalleryActivity.playIconPressed = false;
                    }
                    // Kept disabled until btnEnableHandler receives message 200.
                    mIconPlay.setEnabled(false);
                    BaseGalleryActivity.mSizeCoef = 1.0f;
                    BaseGalleryActivity.mIsTaped = false;
                    BaseGalleryActivity.mIsPanelVisibile = false;
                    Intent mPlayerIntent = new Intent();
                    mPlayerIntent.setAction("samsung.startDownload.forMediaPlayer");
                    // Only receivers registered with LocalBroadcastManager for this action, inside
                    // this process, receive the request.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(mPlayerIntent);

                }
            }

            // The press flags are cleared whenever the gallery activity exists, whether or not the
            // broadcast was sent, so a tap blocked by a pending press lets the next tap through.
            if (AppGalleryActivity.getInstance() != null) {
                AppGalleryActivity.trimIconPressed = false;
                AppGalleryActivity.backIconPressed = false;
                AppGalleryActivity.deleteIconPressed = false;
                AppGalleryActivity.saveIconPressed = false;
                AppGalleryActivity.shareIconPressed = false;
                AppGalleryActivity.detailsIconPressed = false;
            }
        }
    }

    public DatabaseMedia getMedia() {
        Trace.d(Trace.Tag.ML, "ImageViewer, getMedia");
        return mMedia;
    }

    /**
     * Only a RecycleBitmapDrawable can be valid; any other drawable, or null, gives false.
     */
    public boolean hasValidBitmap() {
        Drawable drawable = mPinchZoom.getDrawable();
        if (drawable instanceof RecycleBitmapDrawable) {
            return ((RecycleBitmapDrawable) drawable).hasValidBitmap();
        } else {
            return false;
        }
    }

    /**
     * This method and the three below simply pass the zoom and edge state through to the pinch
     * view.
     */
    public boolean isScaleMin() {
        return mPinchZoom.isScaleMin();
    }

    public void setScaleMin() {
        mPinchZoom.setScaleMin();
    }

    public boolean isBoundaryLeft() {
        return mPinchZoom.isBoundaryLeft();
    }

    public boolean isBoundaryRight() {
        return mPinchZoom.isBoundaryRight();
    }

    /**
     * Returns true only for the panel and tab-button ids, and those touches never reach the
     * gesture detector. Every other touch, including the pinch view's, goes to the gallery
     * activity's gesture detector and returns false, so the touched view still runs its own touch
     * handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean tapConsumed = false;

        if (v.getId() == R.id.ll_top_panel || v.getId() == R.id.bottompanel || v.getId() == R.id.llTabButton) {
            tapConsumed = true;
        } else {
            AppGalleryActivity.getInstance().gestureDetector.onTouchEvent(event);
        }
        return tapConsumed;
    }
}
