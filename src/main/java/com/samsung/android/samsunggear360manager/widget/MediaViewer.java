/*
 * Viewer widget built on the same image_viewer layout as ImageViewer: a loading bitmap under a
 * pinch-zoom view plus play, continuous and download icons. loadImage stores the item and sets
 * icon images, visibility and zoomability by media type and shot type. It then chooses whether the
 * loading bitmap shows and asks the image loader to fill the pinch view. A play-icon tap starts
 * the 360 image player for media type 1 or the 360 video player for type 3. Pinch-view touches go
 * to a gesture detector injected through setGesture and are ignored when none is set.
 */
package com.samsung.android.samsunggear360manager.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360.ImagePlayer360Activity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.VideoPlayer360Activity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.util.ImageLoader;
import com.samsung.android.samsunggear360manager.util.RecycleBitmapDrawable;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.PinchZoomView;
import com.samsung.android.samsunggear360manager.view.RecycleImageView;

public class MediaViewer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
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
     * Supplied through setGesture. While it is null, onTouch forwards nothing.
     */
    public GestureDetector mGestureDetector;

    /**
     * Message 200 re-enables the play icon; other codes are ignored.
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

    public MediaViewer(Context context) {
        super(context);
        init(context);
    }

    public MediaViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaViewer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }



    /**
     * Inflates image_viewer without a parent, caches its subviews and adds it as this layout's
     * child. This object listens for play-icon clicks and pinch-view touches.
     */
    private void init(Context context) {

        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_viewer, null);
        mLoadingView = (RecycleImageView) view.findViewById(R.id.loading_view);
        mPinchZoom = (PinchZoomView) view.findViewById(R.id.pinch_zoom);
        mIconPlay = (ImageView) view.findViewById(R.id.icon_play);
        mIconContinuous = (ImageView) view.findViewById(R.id.icon_continuous);
        mIconDownload = (ImageView) view.findViewById(R.id.icon_download);
        mContext = context;
        mIconPlay.setContentDescription("360 video icon");
        mIconPlay.setOnClickListener(this);
        mPinchZoom.setOnTouchListener(this);

        addView(view);
    }



    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    /**
     * Unlike ImageViewer, this makes no single-lens test, and the play icon ends up visible for
     * every item. loadingImage must be non-null.
     */
    public void loadImage(DatabaseMedia media, RecycleBitmapDrawable loadingImage) {
        mMedia = media;
        Trace.d(Trace.Tag.ML, "ImageViewer, loadImage, media : " + mMedia.toString());

        // On the camera tab the download icon follows isDownloadedToPhone, which is called with a
        // null context. Every other tab always shows the icon.
        if (AppGalleryActivity.getTab() == Tab.TAB_ACTIONCAM) {
            if (mMedia.isDownloadedToPhone(null)) {
                mIconDownload.setVisibility(View.VISIBLE);
            } else {
                mIconDownload.setVisibility(View.GONE);
            }
        } else {
            mIconDownload.setVisibility(View.VISIBLE);
        }

        // Reset on every load because a movie shot type clears the listener and hides the pinch
        // view.
        mIconPlay.setOnClickListener(this);
        mPinchZoom.setVisibility(View.VISIBLE);
        if (mMedia.getMediaType() == 1){
            mIconPlay.setContentDescription("360 photo icon");

            mIconContinuous.setVisibility(View.GONE);
            if(loadingImage.isNoneImage()){
                mPinchZoom.setPinchZoomable(false);
            }else{
                mPinchZoom.setPinchZoomable(true);
            }
            String type = mMedia.getShotType();

            // A continuous shot shows its marker and blocks zoom. A movie shot drops the play
            // icon's listener and hides the pinch view.
            if((type != null)&& type.equals("continuous")){
                mIconContinuous.setVisibility(View.VISIBLE);
                mPinchZoom.setPinchZoomable(false);

            }else if((type != null)&& type.equals("movie")){
                mIconPlay.setVisibility(View.VISIBLE);
                mPinchZoom.setPinchZoomable(false);
                mIconPlay.setOnClickListener(null);
                mPinchZoom.setVisibility(View.INVISIBLE);

            }
            // Set after the shot-type checks, so a movie shot still shows the play icon even
            // though its click listener was removed.
            mIconPlay.setVisibility(View.VISIBLE);
            mIconPlay.setImageResource(R.drawable.gallery_ic_detail_360_view);
        }else{ mIconPlay.setVisibility(View.VISIBLE);
            mIconPlay.setImageResource(R.drawable.gallery_ic_detail_mode_360_video);
            // Media types other than 1 are never zoomable here.
            mPinchZoom.setPinchZoomable(false);
            mPinchZoom.setVisibility(View.VISIBLE);
        }


        // Remote items always show the loading bitmap and leave zoomability as the media-type step
        // set it.
        if (URLUtil.isHttpUrl(mMedia.getViewerPath())) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setImageBitmap(loadingImage.getBitmap());
        } else {
            BitmapFactory.Options newOpts1 = new BitmapFactory.Options();
            newOpts1.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mMedia.getViewerPath(), newOpts1);
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // Hides the loading bitmap only for a media type 1 file whose dimensions, each times
            // five, are both below the screen's. For example, a 200 by 300 file on a 1080 by 1920
            // screen gives 1000 and 1500 and is hidden.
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
        if (mImageLoader != null) {
            mImageLoader.cancelLoader(mPinchZoom);
        }
        mPinchZoom.setImageDrawable(null);
        mLoadingView.setImageDrawable(null);
    }

    /**
     * Handles play-icon taps without checking which view was clicked. Both player intents carry
     * clear-top and single-top, so an instance already in the task gets the intent and any
     * activities above it are finished. Media types other than 1 and 3 do nothing.
     */
    @Override
    public void onClick(View v) {
        android.content.Intent mPlayerIntent;
        if (mMedia != null) {
            if (mMedia.getMediaType() == 1){
                mPlayerIntent = new android.content.Intent(mContext, ImagePlayer360Activity.class);
                mPlayerIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(mPlayerIntent);
                ((Activity) mContext).overridePendingTransition(0, 0);
            }else if(mMedia.getMediaType()  == 3){
                mPlayerIntent = new android.content.Intent(mContext, VideoPlayer360Activity.class);
                mPlayerIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(mPlayerIntent);
            }
        }
    }

    public DatabaseMedia getMedia() {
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
     * Replaces the detector used by onTouch; passing null stops touch forwarding.
     */
    public void setGesture(GestureDetector mGestureDetector) {
        this.mGestureDetector = mGestureDetector;
    }

    /**
     * Returns true only for the panel and tab-button ids. Other touches go to the injected
     * detector, if any, and return false, so the touched view still runs its own touch handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean tapConsumed = false;

        if (v.getId() == R.id.ll_top_panel || v.getId() == R.id.bottompanel || v.getId() == R.id.llTabButton) {
            tapConsumed = true;
        } else {
            if(mGestureDetector!=null)
                mGestureDetector.onTouchEvent(event);
        }
        return tapConsumed;
    }
}
