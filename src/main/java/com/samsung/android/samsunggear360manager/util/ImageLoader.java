/*
 * Loads media thumbnails and viewer-sized bitmaps into RecycleImageView widgets. It looks first in
 * the ImageCache memory layer, then its disk layer, and finally decodes from a local file, the
 * MediaStore thumbnail store, a video frame or an HTTP stream. loadImage runs on the caller's
 * thread and serves memory-cache hits directly; otherwise it starts a BitmapLoaderTask whose
 * AsyncBitmapDrawable placeholder ties the view to that task, so results from tasks that are no
 * longer the view's newest are not bound to the view. Loader and tasks share the pause flag and
 * its lock, the cache reference and mAsyncTaskList. The constructor registers the instance that
 * getInstance returns and must run before any other call, because it also sets the static display
 * metrics that the static decode helpers read.
 */
package com.samsung.android.samsunggear360manager.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.view.RecycleImageView;
import com.samsung.android.spr.drawable.SprDrawable;

import java.io.BufferedInputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Takes care of loading images, from the network when they are not present in the cache.
 */
public class ImageLoader {
    /**
     * Screen metrics captured by the constructor and read by the static calculateInSampleSize
     * whenever SIZE_MAX is requested, so that path needs an instance to have been constructed
     * first. Because this field shadows the type name, expressions such as
     * DisplayMetrics.DENSITY_DEFAULT in this class go through the field, which still reads the
     * static constant whatever the field holds.
     */
    private static DisplayMetrics DisplayMetrics;
    /**
     * Response code that getBitmapFromStream treats as a bad file: the media is flagged corrupt
     * and nothing is decoded, so the task falls back to error artwork.
     */
    private static final int FILE_ERROR_CODE = 890;
    private static final Trace.Tag TAG = Trace.Tag.IMGLODER;
    /**
     * Used both as the BufferedInputStream buffer size and as the mark limit before the bounds
     * pass in GetBitmapFromBufferedInputStream; if decoding the header reads past that limit,
     * reset can throw IOException and that method then returns null.
     */
    private static final int IO_BUFFER_SIZE = 32 * 1024;

    /**
     * Operation codes passed as the first parameter to CacheAsyncTask, which switches on them in
     * doInBackground; the values only need to be distinct.
     */
    private static final int MESSAGE_INIT_DISK_CACHE = 0;
    private static final int MESSAGE_CLEAR_CACHE = 1;
    private static final int MESSAGE_FLUSH_CACHE = 2;
    private static final int MESSAGE_CLOSE_CACHE = 3;
    private static final int MESSAGE_REMOVE_CACHE = 4;
    /**
     * Sentinel request size: calculateInSampleSize replaces it with the screen width and height
     * and starts sampling at 1 instead of 2.
     */
    public static final int SIZE_MAX = 4000;
    public static final int SIZE_THUMB = 400;
    /**
     * Target edge for SMALL decodes; GetBitmapFromBufferedInputStream uses it to pick its
     * even-ratio branch, and getBitmap uses it to derive the MediaStore thumbnail sample size.
     */
    public static final int SMALL_SIZE = 100;
    /**
     * Holds the most recently constructed loader; each new construction replaces it.
     */
    private static ImageLoader ml_obj = null;
    /**
     * Decides which path of a media item is used (thumbnail or viewer), the decode targets and
     * which error artwork is chosen.
     */
    ImageSize mImageSize = ImageSize.SMALL;
    private Context mContext = null;
    /**
     * Placeholder drawn by AsyncBitmapDrawable while a task runs; it stays null until a
     * setLoadingImage overload is called, and a change only affects tasks started afterwards.
     */
    private Bitmap mLoadingBitmap = null;
    /**
     * Guarded by mPauseLoadLock; while true, tasks block at the start of doInBackground until
     * setPauseLoad(false) or a notify on the lock.
     */
    private boolean mPauseLoad = false;
    private final Object mPauseLoadLock = new Object();
    /**
     * CacheAsyncTask sets this to null after closing the cache, which is why every use checks it
     * for null first.
     */
    ImageCache mImageCache = null;
    /**
     * Filled by loadImage and emptied by onPostExecute, onCancelled and
     * cancelAllImageLoaderAsyncTask; all of these run on the thread that starts the tasks and
     * receives their callbacks.
     */
    private ArrayList<BitmapLoaderTask> mAsyncTaskList;

    /**
     * With false, cancel never interrupts a running doInBackground; cancellation only shows up at
     * its isCancelled checks and by routing the result to onCancelled instead of onPostExecute.
     */
    private static final boolean USE_INTERRUPT_TASK_IF_RUNNING_OPTION = false;

    /**
     * Returns whatever the last constructor call registered; before any construction this is null,
     * which is logged but not thrown.
     */
    public static synchronized ImageLoader getInstance() {
        if (ml_obj == null) {
            Trace.d(CMConstants.TAG_NAME, "ml_obj is null!");
        }
        return ml_obj;
    }

    /**
     * Instantiating an ImageLoader involves setting up a disk and memory caches using a diskCacheDirectoryName.
     * Note that this must be called before calling any method or interface on this
     * class.
     */
    public ImageLoader(Context context, ImageSize imageSize, String diskCacheDir) {
        // The list and cache must exist before initDiskCache queues its background initialisation,
        // because that task reads mImageCache.
        mAsyncTaskList = new ArrayList<BitmapLoaderTask>();
        // Every construction overwrites the shared instance, so getInstance afterwards returns the
        // newest loader even if an older one is still in use.
        ml_obj = this;
        mContext = context;
        mImageSize = imageSize;
        mImageCache = new ImageCache(context, diskCacheDir, imageSize);
        // Static, so a later loader built with another context replaces the metrics used by every
        // static decode call.
        ImageLoader.DisplayMetrics = mContext.getResources().getDisplayMetrics();
        // Disk cache setup is queued on a background task, so this constructor returns before the
        // disk cache is ready.
        initDiskCache();
    }

    /**
     * Decodes the whole file, retrying after OutOfMemoryError with inSampleSize raised by one each
     * time from 1 up to 32. A null result from BitmapFactory is not an exception and also ends the
     * loop at once, so an unreadable file returns null after one attempt; null is also returned if
     * all 32 attempts run out of memory.
     */
    public static Bitmap decodeFile(String f) {
        Bitmap b = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        for (; opts.inSampleSize <= 32; ) {
            try {
                b = BitmapFactory.decodeFile(f, opts);
                Trace.d(Trace.Tag.COMMON, "Decoded successfully for sampleSize " + opts.inSampleSize);
                break;
            } catch (OutOfMemoryError outOfMemoryError) {
                // If an OutOfMemoryError occurred, we continue with for loop and next inSampleSize value
                Trace.e(Trace.Tag.COMMON, "outOfMemoryError while reading file for sampleSize " + opts.inSampleSize + " retrying with higher value");
                opts.inSampleSize++;
            }
        }
        return b;
    }

    /**
     * Reports single-lens unless the title contains "360_". For media type 3 the title is used
     * without a null check, so a null title throws NullPointerException; for any other type a null
     * title counts as single-lens.
     */
    public boolean checkSingleLenseGearTab(DatabaseMedia media) {
        boolean isSingleLense;

        if (media.getMediaType() == 3) {
            if (media.getTitle().contains("360_")) {
                isSingleLense = false;
            } else {
                isSingleLense = true;
            }
        } else {
            String mediaName = media.getTitle();
            if (mediaName != null && mediaName.contains("360_")) {
                isSingleLense = false;
            } else {
                isSingleLense = true;
            }
        }

        return isSingleLense;
    }

    /**
     * Decides by shape alone: anything but width exactly twice height counts as single-lens. For
     * example 3840x1920 gives false and 1920x1080 gives true; unknown dimensions of 0x0 also give
     * false because 0 equals 0*2.
     */
    public boolean checkSingleLensePhoneTab(DatabaseMedia media) {

        Trace.d(TAG, "mmh==>>res==" + media.getResolution());

        int width = media.getWidth();
        int height = media.getHeight();

        Trace.d(TAG, "mmh==>res : width : " + width + ", height : " + height);

        if (width != (height * 2)) {
            return true;
        }

        return false;
    }


    /**
     * @param inputStream The InputStream instance
     * @return return bitmap, use option value to calculate retun bitmap..
     */
    public static Bitmap GetBitmapFromBufferedInputStream(BufferedInputStream inputStream, int reqWidth, int reqHeight, ImageCache cache) {
        // Two-pass decode: a bounds-only pass reads the header, a sample size is chosen, then the
        // stream is rewound and decoded for real; without the mark and reset the second pass would
        // start after the bytes the first one consumed.
        Bitmap ret = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            inputStream.mark(IO_BUFFER_SIZE);
            BitmapFactory.decodeStream(inputStream, null, options);
            // Calculate inSampleSize
            if (reqWidth == SMALL_SIZE) {
                // use the smaller of the two ratios, at least 1, rounded down to an even value
                options.inSampleSize = Math.max(1, Math.min(options.outWidth / reqWidth, options.outHeight / reqHeight));
                // Worked values: a 4000x2000 source with a 100x100 request gives min(40,20)=20,
                // which stays 20; a ratio of 3 becomes 2; a ratio of 1 becomes 0 here, which
                // BitmapFactory treats the same as 1.
                options.inSampleSize /= 2;
                options.inSampleSize *= 2;
            } else {
                // Other requested sizes, including SIZE_MAX, use the power-of-two rules in
                // calculateInSampleSize.
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            }
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // RGB_565 uses two bytes per pixel instead of four and has no alpha channel, halving
            // memory for opaque photos.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Must follow the sample size calculation, since the cache chooses a reuse candidate
            // from these options.
            addInBitmapOptions(options, cache);
            inputStream.reset();
            ret = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * @param pathName A file path was encoded.
     * @return a bitmap. filpath, width, height, need validate arguments.
     */
    public static Bitmap GetBitmapFromFile(String pathName, int reqWidth, int reqHeight, ImageCache cache) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Same two-pass scheme as the stream variant, reading the file twice; if the file cannot
        // be decoded the bounds stay unset and the final decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        addInBitmapOptions(options, cache);
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Same two-pass scheme for a file descriptor; it depends on decodeFileDescriptor leaving the
     * descriptor position where it was, so the second pass starts from the beginning again.
     */
    public static Bitmap GetBitmapFromDescriptor(FileDescriptor fileDescriptor, int reqWidth, int reqHeight, ImageCache cache) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        addInBitmapOptions(options, cache);
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }


    /**
     * Calculate an inSampleSize for use in a BitmapFactory.Options object when decoding bitmaps using the decode* methods from BitmapFactory. This implementation calculates the closest
     * inSampleSize that is a power of 2 and will result in the final decoded bitmap having a width and height equal to or larger than the requested width and height.
     *
     * @param options   An options object with out* params already populated (run through a decode* method with inJustDecodeBounds==true
     * @param reqWidth  The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return The value to be used for inSampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        // For non-SIZE_MAX requests the result is never below 2, even for a small image: a 400x300
        // source with a 1080x1920 request skips both loops and returns 2.
        final int width = options.outWidth;
        int inSampleSize = 2;
        // With SIZE_MAX the request becomes the screen size and sampling starts at 1, so an image
        // no larger than the screen decodes at full size.
        if ((reqWidth == SIZE_MAX) || (reqHeight == SIZE_MAX)) {
            reqWidth = DisplayMetrics.widthPixels;
            reqHeight = DisplayMetrics.heightPixels;
            inSampleSize = 1;
        }
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of requested height and width to the raw height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
            long totalPixels = width * height / inSampleSize;

            // Anything more than 2x the requested pixels we'll sample down further
            final long totalReqPixelsCap = reqWidth * reqHeight * 2;
            // Each pass halves totalPixels while the sample size doubles, so the loop stops at the
            // first power of two that brings that count to at most twice the requested pixel
            // count.
            while (totalPixels > totalReqPixelsCap) {
                inSampleSize *= 2;
                totalPixels /= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Always makes the decode mutable, even with no cache; when the cache supplies a candidate
     * bitmap the decoder draws into it instead of allocating a new one.
     */
    private static void addInBitmapOptions(BitmapFactory.Options options, ImageCache cache) {
        // inBitmap only works with mutable bitmaps so force the decoder to return mutable bitmaps.
        options.inMutable = true;
        if (cache != null) {
            // Try and find a bitmap to use for inBitmap
            Bitmap inBitmap = cache.getBitmapFromReusableSet(options);
            if (inBitmap != null) {
                Trace.d(Trace.Tag.COMMON, "==>>addInBitmapOptions using pervious bitmap:)");
                // If a suitable bitmap has been found, set it as the value of inBitmap
                options.inBitmap = inBitmap;
            }
        }
    }

    /**
     * Works in this order: resolve the path for the current size, look up the memory cache, set
     * the play/photo icon, then either bind a cached drawable or start a background task. Runs on
     * the caller's thread and touches views, so it is meant to be called where those views may be
     * changed; a null media only logs and returns.
     */
    public void loadImage(DatabaseMedia media_old, RecycleImageView imageView, ImageView imgPlayIcon, TextView tv_duration, boolean isImageViewer) {
        Trace.d(TAG, "==>func<== loadImage start");
        if (media_old == null) {
            Trace.e(TAG, "loadImage, media null!!");
            return;
        }
        DatabaseMedia media = media_old;
        // Decided from the thumbnail path even in LARGE mode, so an HTTP thumbnail marks the item
        // as camera-hosted whatever its viewer path is.
        boolean isActionCam = URLUtil.isHttpUrl(media.getThumbnailPath());
        Trace.d(TAG, "loadImage, isActionCam: " + isActionCam + "  isImageViewer: " + isImageViewer
                + " title: " + media.getTitle() + "  type: " + media.getMediaType()
                + "  mImageSize: " + mImageSize);
        boolean singleLense = false;

        Trace.d(TAG, "MMH==>> loadImage, isloaded : " + media.isLoaded() + ", thumbpath : " + media.getThumbnailPath() + ", viewerpath : " + media.getViewerPath() + ", isSmall : " + (mImageSize == ImageSize.SMALL));

        String filePath = null;
        if (mImageSize == ImageSize.SMALL) {
            filePath = media.getThumbnailPath();
        } else {
            filePath = media.getViewerPath();
        }
        Trace.d(TAG, "mgk==> loadImage, FilePath: " + filePath);
        boolean isSmall = mImageSize == ImageSize.SMALL;
        // Records on the media which size this load used; the background task only logs it.
        media.setSmallImage(isSmall);

        // The cache key is the chosen path followed directly by the object id; loadImageSync and
        // BitmapLoaderTask build the same key when reading and writing, so any change must be made
        // in all of them.
        RecycleBitmapDrawable drawable = getBitmapDrawableFromMemoryCache(filePath + media.getObjectId());
        if (drawable == null) {
            Trace.d(TAG, "MMH==> loadImage NOT AVAILABLE IN MEMORY CACHE....");
        }

        // Icons are only managed for SMALL loads with an icon view: HTTP items use the title rule
        // and local items the width-to-height rule to decide single-lens.
        if ((mImageSize == ImageSize.SMALL) && (imgPlayIcon != null)) {
            if (isActionCam)
                singleLense = checkSingleLenseGearTab(media);
            else
                singleLense = checkSingleLensePhoneTab(media);

            // Type 1 items get the photo icon, hidden for single-lens; every other type gets a
            // video icon whose resource depends on single-lens.
            if (media.getMediaType() == 1) {
                imgPlayIcon.setBackgroundResource(R.drawable.gallery_ic_photo);
                imgPlayIcon.setImageDrawable(null);
                if (singleLense) {
                    imgPlayIcon.setVisibility(View.INVISIBLE);
                } else {
                    imgPlayIcon.setVisibility(View.VISIBLE);
                }

                Trace.d(TAG, "mgk==> Video Play Icon is Insible... for Tab : " + isActionCam);
            } else {
                imgPlayIcon.setImageDrawable(null);
                if (singleLense) {
                    imgPlayIcon.setBackgroundResource(R.drawable.gallery_ic_video_180);
                } else {
                    imgPlayIcon.setBackgroundResource(R.drawable.gallery_ic_video);
                }

                imgPlayIcon.setVisibility(View.VISIBLE);
                Trace.d(TAG, "mgk==> Video Play Icon is showing... for Tab : " + isActionCam);
            }
        }

        // A cached drawable with a zero or negative intrinsic size is treated as a miss and
        // reloaded by a task.
        if ((drawable != null) && (drawable.getIntrinsicWidth() > 0) && (drawable.getIntrinsicHeight() > 0)) {
            Trace.d(TAG, "MMH==> loadImage, found in cache. width : " + drawable.getIntrinsicWidth() + ", height : " + drawable.getIntrinsicHeight() + ", isSmall : " + (mImageSize == ImageSize.SMALL));

            // still set values in memory to check if comes here in large image mode change in corresponding list.
            if (isActionCam) {
                // For camera items the cached drawable carries the metadata saved when it was
                // first downloaded, so it is copied back onto the media here instead of fetching
                // it again.
                media.setVideoDuration(drawable.getDuration());
                media.setResolution(drawable.getResolution());
                media.setBitrate(drawable.getBitrate());
                media.setAudioChannel(drawable.getAudioChannel());
                media.setAudioCodec(drawable.getAudioCodec());
                media.setVideoCodec(drawable.getVideoCodec());
                media.setDateTaken(drawable.getDate());
                media.setIsDualLens(drawable.getStitch());
                media.setLongitude(drawable.getLongitude());
                media.setLatitude(drawable.getLatitude());
                media.setOrientation(drawable.getOrientation());

                // Persisted only the first time; already-loaded media are not written again on
                // every cache hit.
                if (!media.isLoaded()) {
                    media.setLoaded(true);
                    DatabaseManager.putForCameraMedia(mContext, media);
                }
            }

            Trace.d(TAG, "mgk==> loadImage, drawable.isErrorImage() : " + drawable.isErrorImage());
            Trace.d(TAG, "loadImage, title: " + media.getTitle() + "  type: " + media.getMediaType()
                    + "  duration: " + drawable.getDuration() + "  bitrate: " + drawable.getBitrate());

            // Without a duration on the drawable the text view is hidden so a recycled row does
            // not keep a previous item's duration.
            if (tv_duration != null) {
                if (drawable.getDuration() != null) {
                    tv_duration.setText(drawable.getDuration());
                    tv_duration.setVisibility(View.VISIBLE);
                } else {
                    tv_duration.setVisibility(View.GONE);
                    Trace.d(TAG, "mgk==> loadImage  drawable.getDuration() is null. title: " + media.getTitle() + " type: " + media.getMediaType());
                }
            } else {
                Trace.d(TAG, "mgk==> loadImage  tv_duration is null. title: " + media.getTitle() + " type: " + media.getMediaType());
            }


            // The view already shows this drawable: in SMALL mode the icon is refreshed and the
            // drawable set again, while in LARGE mode nothing changes; both return before the
            // error and valid branches below.
            if (drawable == imageView.getDrawable()) {
                Trace.d(TAG, "mgk==> loadImage previous drawable. drawable == imageView.getDrawable()");
                if (mImageSize == ImageSize.SMALL) {
                    if (imgPlayIcon != null) {
                        if (drawable.getNoneImageType()) {
                            imgPlayIcon.setImageDrawable(null);
                            imgPlayIcon.setBackgroundResource(R.drawable.gallery_ic_photo);

                            if (singleLense) {
                                imgPlayIcon.setVisibility(View.INVISIBLE);
                            } else {
                                imgPlayIcon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            imgPlayIcon.setVisibility(View.VISIBLE);
                            Trace.d(TAG, "mgk==> Video Play Icon is showing... for Tab : " + isActionCam);
                        }
                    }
                    imageView.setImageDrawable(drawable);
                }
                Trace.d(TAG, "==>func<== loadImage end");
                return;
            } else {
                // An error drawable in the cache is not shown as is; fresh error artwork is built
                // from resources for the media type and size.
                if (drawable.isErrorImage()) {
                    Trace.d(TAG, "loadImage error image");

                    Bitmap bitmap = null;
                    if (media.getMediaType() == 1) {
                        if (mImageSize == ImageSize.SMALL) {
                            Trace.d(TAG, "mgk==> loadImage, image ImageSize.SMALL");
                            SprDrawable mSprDrawable = SprDrawable.createFromResourceStream(mContext.getResources(), R.drawable.gallery_ic_error_picture_01);
                            if (mSprDrawable instanceof SprDrawable) {
                                bitmap = mSprDrawable.getBitmap();
                            }
                        } else {
                            Trace.d(TAG, "mgk==> loadImage, image ImageSize.VIEWER");
                            SprDrawable mSprDrawable = SprDrawable.createFromResourceStream(mContext.getResources(), R.drawable.gallery_ic_detail_error_picture);
                            if (mSprDrawable instanceof SprDrawable) {
                                bitmap = mSprDrawable.getBitmap();
                            }
                        }
                    } else {
                        if (mImageSize == ImageSize.SMALL) {
                            Trace.d(TAG, "mgk==> loadImage, video ImageSize.SMALL");
                            SprDrawable mSprDrawable = SprDrawable.createFromResourceStream(mContext.getResources(), R.drawable.gallery_ic_error_video_01);
                            if (mSprDrawable instanceof SprDrawable) {
                                bitmap = mSprDrawable.getBitmap();
                            }
                        } else {
                            Trace.d(TAG, "mgk==> loadImage, video ImageSize.VIEWER");
                            SprDrawable mSprDrawable = SprDrawable.createFromResourceStream(mContext.getResources(), R.drawable.gallery_ic_detail_error_video);
                            if (mSprDrawable instanceof SprDrawable) {
                                bitmap = mSprDrawable.getBitmap();
                            }
                        }
                    }

                    // If the vector resource gives no bitmap, the views are left as they were.
                    if (bitmap != null) {
                        // Marking the bitmap at the default density makes BitmapDrawable report
                        // its size without screen-density scaling.
                        bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
                        drawable = new RecycleBitmapDrawable(bitmap);
                        drawable.setErrorImage(true);
                        Trace.d(TAG, "loadImage, media: " + media.toString());
                        if (media.getMediaType() == 1) {
                            drawable.setNoneImageType(true);
                            Trace.d(TAG, "mgk==> loadImage, drawable.setNoneImageType(true)");
                        } else {
                            Trace.d(TAG, "mgk==> loadImage, drawable.setNoneImageType(false)");
                            drawable.setNoneImageType(false);
                        }

                        // Error artwork goes into the icon view with its background cleared, while
                        // the main view gets a padding drawable instead of the image.
                        if (imgPlayIcon != null) {
                            imgPlayIcon.setBackgroundResource(0);
                            imgPlayIcon.setImageDrawable(drawable);
                            imgPlayIcon.setVisibility(View.VISIBLE);
                            Trace.d(TAG, "mgk==> Error drawble Icon is showing... Error drawble : " + isActionCam);
                        }

                        imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gallery_child_list_item_padding));
                    }
                } else {
                    Trace.d(TAG, "loadImage valid image");
                    Trace.d(TAG, "loadImage, media: " + media.toString());

                    // Same icon rules as above, applied to a valid cached image before it is bound
                    // to the view.
                    if ((mImageSize == ImageSize.SMALL) && (imgPlayIcon != null)) {
                        if (drawable.getNoneImageType()) {
                            imgPlayIcon.setBackgroundResource(R.drawable.gallery_ic_photo);
                            if (singleLense) {
                                imgPlayIcon.setVisibility(View.INVISIBLE);
                            } else {
                                imgPlayIcon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            imgPlayIcon.setVisibility(View.VISIBLE);
                            Trace.d(TAG, "mgk==> loadImage, Video Play Icon is showing... for Tab isActionCam : " + isActionCam);
                        }
                    }
                    imageView.setImageDrawable(drawable);
                }
            }
        } else {
            Trace.d(TAG, "MMH==> loadImage, not found in cache. loadImage starting bitmap loader task....");
            // On a miss, any task still bound to this view through its placeholder is checked
            // first.
            final BitmapLoaderTask bitmapLoaderTask = getBitmapLoaderTask(imageView);
            if (bitmapLoaderTask != null) {
                String previousFilePath = null;
                if (bitmapLoaderTask.mMedia != null) {
                    if (mImageSize == ImageSize.SMALL) {
                        previousFilePath = bitmapLoaderTask.mMedia.getThumbnailPath();
                    } else {
                        previousFilePath = bitmapLoaderTask.mMedia.getViewerPath();
                    }
                }
                // The same work is already in progress.
                if ((previousFilePath != null) && previousFilePath.equals(filePath)) {
                    Trace.d(TAG, "==>func<== loadImage end===");
                    return;
                }
                Trace.d(TAG, "mgk==> loadImage, bitmapLoaderTask.cancel(USE_INTERRUPT_TASK_IF_RUNNING_OPTION)false");
                bitmapLoaderTask.cancel(USE_INTERRUPT_TASK_IF_RUNNING_OPTION);
            }
            Trace.d(TAG, "mgk==> loadImage, bitmapLoaderTask.cancel(false)");
            final BitmapLoaderTask task = new BitmapLoaderTask(imageView, imgPlayIcon, tv_duration);
            // The placeholder holds a weak reference to the new task, which is how
            // getAttachedImageView later tells whether this task is still the view's current one.
            final AsyncBitmapDrawable asyncBitmapDrawable = new AsyncBitmapDrawable(mLoadingBitmap, task);
            imageView.setImageDrawable(asyncBitmapDrawable);
            // HTTP loads go to the serial executor one at a time; local decodes run in parallel on
            // the thread pool. Plain execute() in CacheAsyncTask uses the same serial queue, so
            // cache operations wait behind camera downloads.
            if (isActionCam) {
                task.executeOnExecutor(android.os.AsyncTask.SERIAL_EXECUTOR, media);
            } else {
                task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, media);
            }
            // Tracked so the task can be cancelled in bulk; it removes itself again in
            // onPostExecute or onCancelled.
            mAsyncTaskList.add(task);
            Trace.d(TAG, "loadImage mAsyncTaskList size : " + mAsyncTaskList.size());
        }
        Trace.d(TAG, "==>func<== loadImage end");
    }

    /**
     * Only tasks reported as RUNNING are cancelled; queued ones are dropped from the list without
     * cancel and still run when their executor reaches them. Returns true whenever the list was
     * non-empty, for example 3 tracked tasks with 1 running gives one cancel and true.
     */
    public boolean cancelAllImageLoaderAsyncTask() {
        int size = 0;
        if (mAsyncTaskList != null) {
            Trace.d(TAG, "cancelAllImageLoaderAsyncTask() size : " + mAsyncTaskList.size());
            size = mAsyncTaskList.size();
            for (int i = 0; i < size; i++) {
                if ((mAsyncTaskList.get(i) != null) && (mAsyncTaskList.get(i).getStatus() == android.os.AsyncTask.Status.RUNNING)) {
                    mAsyncTaskList.get(i).cancel(USE_INTERRUPT_TASK_IF_RUNNING_OPTION);
                    Trace.d(TAG, "cancelAllImageLoaderAsyncTask() count : " + i);
                }
            }
            mAsyncTaskList.clear();
            Trace.d(TAG, "cancelAllImageLoaderAsyncTask() after clear size : " + mAsyncTaskList.size());

        }
        return size > 0;
    }

    /**
     * Queued or finished tasks do not count; only a tracked task in the RUNNING state makes this
     * true.
     */
    public boolean isAnyThumbnailDownloadProcessRunning() {
        Trace.d(TAG, "==> A : ML Shutter : Inside isAnyThumbnailDownloadProcessRunning ...");
        if (mAsyncTaskList != null) {
            int size = mAsyncTaskList.size();
            for (int i = 0; i < size; i++) {
                if ((mAsyncTaskList.get(i) != null) && (mAsyncTaskList.get(i).getStatus() == android.os.AsyncTask.Status.RUNNING)) {
                    Trace.d(TAG, "==> A : ML Shutter : Thumbnail Download is Running ...");
                    return true;
                }
            }
        }
        Trace.d(TAG, "==> A : ML Shutter : Thumbnail Download is not Running ...");
        return false;
    }

    /**
     * Loads the drawable for the given media synchronously.
     *
     * @param media The media to load
     */
    public RecycleBitmapDrawable loadImageSync(DatabaseMedia media) {
        // Blocking counterpart of the task path, meant for a background caller: it skips the
        // memory cache, tries the disk cache, then decodes locally, and falls back to error
        // artwork. HTTP paths are never downloaded here, so a camera item missing from the disk
        // cache yields error artwork.
        String filePath = null;
        if (mImageSize == ImageSize.SMALL) {
            filePath = media.getThumbnailPath();
        } else {
            filePath = media.getViewerPath();
        }

        Trace.d(TAG, "mgk==> loadImageSync() media title: " + media.getTitle());
        RecycleBitmapDrawable drawable = null;
        boolean isNotDownloaded = false;
        Bitmap bitmap = null;
        boolean isErrorImage = false;

        if (mImageCache != null) {
            //get from disk cache
            drawable = mImageCache.getBitmapDrawableFromDiskCache(filePath + media.getObjectId());
            if (drawable != null) {
                Trace.d(TAG, "mmh.riyad loadImageSync(), date: " + drawable.getDate() + ", size : " + drawable.getSize() + ", resolution : " + drawable.getResolution());

                bitmap = drawable.getBitmap();
                //preventing add it to cache if get bitmap from disk
                isNotDownloaded = false;
            }
        }

        if (bitmap == null) {
            // Camera paths get no decode here, so the bitmap stays null and the error branch below
            // takes over.
            if (URLUtil.isHttpUrl(filePath)) {
                Trace.d(TAG, "mgk==> loadImageSync() URLUtil.isHttpUrl(filePath) for ML bitmap is null...");
            } else {
                if (media.getMediaType() == 1) {
                    bitmap = getBitmap(media.getID(), filePath, media.getOrientation());
                    Trace.d(TAG, "mgk==> loadImageSync() getBitmap(media.getID(), filePath, media.getOrientation())");
                } else {
                    // Videos use a single frame from the platform thumbnail helper: MINI_KIND for
                    // SMALL and FULL_SCREEN_KIND for LARGE.
                    int kind = (mImageSize == ImageSize.SMALL) ? MediaStore.Images.Thumbnails.MINI_KIND : MediaStore.Images.Thumbnails.FULL_SCREEN_KIND;
                    bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
                    Trace.d(TAG, "mgk==> loadImageSync() ThumbnailUtils.createVideoThumbnail(filePath, kind)");
                }
            }
            // Set on every disk miss, including HTTP misses with nothing decoded; the error branch
            // below resets it so error artwork is never cached.
            isNotDownloaded = true;
        }

        if (bitmap == null) {
            Trace.e(TAG, "No valid image found... loading error image...");
            isErrorImage = true;

            if (media.getMediaType() == 1) {
                if (mImageSize == ImageSize.SMALL) {
                    Trace.d(TAG, "mgk==> loadImageSync() Image ImageSize.SMALL");
                    SprDrawable mSprDrawable = SprDrawable.createFromResourceStream(mContext.getResources(), R.drawable.gallery_ic_error_picture_01);
                    if (mSprDrawable instanceof SprDrawable) {
                        bitmap = mSprDrawable.getBitmap();
                    }
                } else {
                    Trace.d(TAG, "mgk==> loadImageSync() Image ImageSize.VIEWER");
                    SprDrawable mSprDrawable = SprDrawable.createFromResourceStream(mContext.getResources(), R.drawable.gallery_ic_detail_error_picture);
                    if (mSprDrawable instanceof SprDrawable) {
                        bitmap = mSprDrawable.getBitmap();
                    }
                }
            } else {
                if (mImageSize == ImageSize.SMALL) {
                    Trace.d(TAG, "mgk==> loadImageSync() Video ImageSize.SMALL");
                    SprDrawable mSprDrawable = SprDrawable.createFromResourceStream(mContext.getResources(), R.drawable.gallery_ic_error_video_01);
                    if (mSprDrawable instanceof SprDrawable) {
                        bitmap = mSprDrawable.getBitmap();
                    }
                } else {
                    Trace.d(TAG, "mgk==> loadImageSync() Video ImageSize.VIEWER");
                    SprDrawable mSprDrawable = SprDrawable.createFromResourceStream(mContext.getResources(), R.drawable.gallery_ic_detail_error_video);
                    if (mSprDrawable instanceof SprDrawable) {
                        bitmap = mSprDrawable.getBitmap();
                    }
                }
            }
            // not need to add to cache in error situation.
            isNotDownloaded = false;
        }

        // Every bitmap, including one taken from a disk-cached drawable, is wrapped in a new
        // drawable, so metadata stored on the cached drawable is not carried over to the returned
        // one.
        if (bitmap != null) {
            bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
            drawable = new RecycleBitmapDrawable(bitmap);
            // Both flags mirror isErrorImage, matching what onPostExecute checks before showing a
            // result as error artwork.
            drawable.setNoneImage(isErrorImage);
            drawable.setErrorImage(isErrorImage);

            if (media.getMediaType() == 1) {
                Trace.d(TAG, "mgk==> loadImageSync() drawable.setNoneImageType(true)");
                drawable.setNoneImageType(true);
            } else {
                Trace.d(TAG, "mgk==> loadImageSync() drawable.setNoneImageType(false)");
                drawable.setNoneImageType(false);
            }

            // Only freshly decoded, non-error bitmaps are written back; disk hits are not stored
            // twice and error artwork is rebuilt from resources each time.
            if (isNotDownloaded && (mImageCache != null) && (!isErrorImage)) {
                Trace.d(TAG, "mgk==> loadImageSync() addBitmapToCache drawable.setErrorImage(" + isErrorImage + ") + isNotDownloaded " + isNotDownloaded);
                //add value to caches
                mImageCache.addBitmapToCache(filePath + media.getObjectId(), drawable, mImageSize == ImageSize.SMALL, URLUtil.isHttpUrl(filePath));
            }
        }
        return drawable;
    }

    /**
     * Cancels without interrupting; the placeholder stays on the view until something else
     * replaces it.
     */
    public void cancelLoader(RecycleImageView imageView) {
        final BitmapLoaderTask bitmapLoaderTask = getBitmapLoaderTask(imageView);
        if (bitmapLoaderTask != null) {
            bitmapLoaderTask.cancel(USE_INTERRUPT_TASK_IF_RUNNING_OPTION);
        }
    }

    /**
     * Pause any ongoing background work. This can be used as a temporary measure to improve performance. For example background work could be paused when a ListView or GridView is being scrolled using a
     * {@link android.widget.AbsListView.OnScrollListener} to keep scrolling smooth.
     * <p/>
     * If work is paused, be sure setPauseLoad(false) is called again before your fragment or activity is destroyed (for example during {@link android.app.Activity#onPause()}), or there is a risk the
     * background thread will never finish.
     */
    public void setPauseLoad(boolean pauseLoad) {
        // Only resuming needs notifyAll, because tasks re-read the flag in a loop; pausing simply
        // leaves new and woken tasks waiting.
        synchronized (mPauseLoadLock) {
            mPauseLoad = pauseLoad;
            if (!mPauseLoad) {
                mPauseLoadLock.notifyAll();
            }
        }
    }

    /**
     * These three delegate to the cache and return null or false once closeCache has cleared it.
     */
    public RecycleBitmapDrawable getBitmapDrawableFromMemoryCache(String data) {
        return (mImageCache != null) ? mImageCache.getBitmapDrawableFromMemoryCache(data) : null;
    }

    public RecycleBitmapDrawable getBitmapDrawableFromDiskCache(String data) {
        return (mImageCache != null) ? mImageCache.getBitmapDrawableFromDiskCache(data) : null;
    }

    public boolean hasSnapshotInDiskCache(String data) {
        return (mImageCache != null) ? mImageCache.hasSnapshotInDiskCache(data) : false;
    }

    public void setLoadingImage(int resId) {
        // Decoded at the resource's density; replaces the placeholder only for tasks started after
        // this call.
        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
    }

    /**
     * Set placeholder bitmap that shows when the the background thread is running.
     *
     * @param bitmap Bitmap to show
     */
    public void setLoadingImage(Bitmap bitmap) {
        mLoadingBitmap = bitmap;
    }

    /**
     * @param imageView Any imageView
     * @return Retrieve the currently active work task (if any) associated with this imageView. null if there is no such task.
     */
    private static BitmapLoaderTask getBitmapLoaderTask(RecycleImageView imageView) {
        // Returns null for a null view, a view not showing a placeholder, or a placeholder whose
        // weakly held task has been collected.
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncBitmapDrawable) {
                final AsyncBitmapDrawable asyncBitmapDrawable = (AsyncBitmapDrawable) drawable;
                return asyncBitmapDrawable.getBitmapLoaderTask();
            }
        }
        return null;
    }

    /**
     * The actual AsyncTask that will asynchronously download the image.
     */
    private class BitmapLoaderTask extends android.os.AsyncTask<DatabaseMedia, Void, RecycleBitmapDrawable> {

        /**
         * The view is held weakly so a pending download does not keep a recycled view alive; the
         * icon and duration views are held strongly for the task's lifetime.
         */
        private final WeakReference<RecycleImageView> mImageView;
        private final ImageView mImgPlayIcon;
        private final TextView mDuration;
        private String mDurationString = null;
        private String mBitrate = null;
        /**
         * Set at the start of doInBackground and read by loadImage on the calling thread to spot a
         * duplicate request.
         */
        private DatabaseMedia mMedia;
        boolean isActionCam = false;
        /**
         * Computed at the end of doInBackground and read in onPostExecute to choose the photo
         * icon's visibility.
         */
        boolean singleLense = false;

        public BitmapLoaderTask(RecycleImageView imageView, ImageView imgPlayIcon, TextView tv_duration) {
            mImageView = new WeakReference<RecycleImageView>(imageView);
            mImgPlayIcon = imgPlayIcon;
            mDuration = tv_duration;
        }

        /**
         * Background processing.
         */
        @Override
        protected RecycleBitmapDrawable doInBackground(DatabaseMedia... params) {
            // Wait here if work is paused and the task is not cancelled
            Trace.d(TAG, "doInBackground aquiring lock mPauseLoadLock");
            // Waiting happens before any work, so a paused list does not decode; an interrupt is
            // ignored and the loop simply checks the flag and cancellation again.
            synchronized (mPauseLoadLock) {
                while (mPauseLoad && !isCancelled()) {
                    try {
                        Trace.d(TAG, "doInBackground mPauseLoad, waiting...");
                        mPauseLoadLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }

            Trace.d(TAG, "mgk==> BitmapLoaderTask, doInBackground() -- entered");
            // Only the first parameter is used; loadImage always passes exactly one media.
            mMedia = params[0];
            Bitmap bitmap = null;
            boolean isErrorImage = false;
            String filePath = null;
            if (mImageSize == ImageSize.SMALL) {
                filePath = mMedia.getThumbnailPath();
            } else {
                filePath = mMedia.getViewerPath();
            }

            // A local that shadows the field; HTTP paths are the camera case throughout this
            // method.
            boolean isActionCam = URLUtil.isHttpUrl(filePath);
            Trace.d(TAG, "mgk==> BitmapLoaderTask, doInBackground(), filePath: " + filePath);
            Trace.d(TAG, "mgk==> BitmapLoaderTask, doInBackground(), small image : " + (mImageSize == ImageSize.SMALL) + ", " + mMedia.isSmallImage());
            // Disk lookup uses the same path-plus-object-id key, now off the calling thread.
            RecycleBitmapDrawable drawable = getBitmapDrawableFromDiskCache(filePath + mMedia.getObjectId());

            if (drawable == null) {
                Trace.d(TAG, "MMH==> loadImage NOT AVAILABLE IN ==DISK== CACHE....");
                // Downloading also parses the response's metadata header into the media and may
                // persist it.
                if (URLUtil.isHttpUrl(filePath)) {
                    Trace.d(TAG, "MMH==> BitmapLoaderTask, doInBackground(), HttpURL loading from camera");
                    Trace.d(TAG, "MMH==> BitmapLoaderTask, doInBackground(), media before : " + mMedia);
                    bitmap = getBitmapFromStream(filePath, mMedia);
                    isActionCam = true;
                    Trace.d(TAG, "MMH==> BitmapLoaderTask, doInBackground(), media after : " + mMedia);
                } else {
                    // Local decodes are skipped when the task was cancelled or the view has moved
                    // to another task, leaving the bitmap null.
                    if (!isErrorImage && !isCancelled() && getAttachedImageView() != null) {
                        Trace.d(TAG, "mgk==> BitmapLoaderTask, doInBackground(), GetBitmap from phone memory.");
                        if (mMedia.getMediaType() == 1) {
                            bitmap = getBitmap(mMedia.getID(), filePath, mMedia.getOrientation());
                        } else {
                            Trace.d(TAG, "BitmapLoaderTask, doInBackground(), getBitmapLoaderTask() creating video thumbnails");
                            int kind = (mImageSize == ImageSize.SMALL) ? MediaStore.Images.Thumbnails.MINI_KIND : MediaStore.Images.Thumbnails.FULL_SCREEN_KIND;
                            bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);

                            if (bitmap == null) {
                                Trace.d(TAG, "mgk==> BitmapLoaderTask, doInBackground(), ThumbnailUtils.createVideoThumbnail(filePath, kind) null " + filePath + " kind " + kind);
                            } else {
                                Trace.d(TAG, "mgk==> BitmapLoaderTask, doInBackground(), ThumbnailUtils.createVideoThumbnail(filePath, kind) " + filePath + " kind " + kind);
                            }
                        }
                    }
                }
            } else {
                Trace.d(TAG, "MMH==> found in cache loadImage date: " + drawable.getDate() + ", size : " + drawable.getSize() + ", duration : " + drawable.getDuration() + ", resolution : " + drawable.getResolution() + ", drawable.getIntrinsicWidth() : " + drawable.getIntrinsicWidth() + ", drawable.getIntrinsicWidth() : " + drawable.getIntrinsicWidth());
                final ImageCache cache = mImageCache;
                if (cache != null) {
                    // A disk hit is promoted to the memory cache so the next loadImage for this
                    // key is served without a task.
                    cache.addBitmapToMemoryCache(filePath + mMedia.getObjectId(), drawable);
                }
                bitmap = drawable.getBitmap();
                // Camera metadata saved on the cached drawable is copied back to the media, and
                // the media is persisted once if not yet marked loaded.
                if (URLUtil.isHttpUrl(filePath)) {
                    mMedia.setVideoDuration(drawable.getDuration());
                    mMedia.setResolution(drawable.getResolution());
                    mMedia.setBitrate(drawable.getBitrate());
                    mMedia.setAudioChannel(drawable.getAudioChannel());
                    mMedia.setAudioCodec(drawable.getAudioCodec());
                    mMedia.setVideoCodec(drawable.getVideoCodec());
                    mMedia.setDateTaken(drawable.getDate());
                    mMedia.setIsDualLens(drawable.getStitch());
                    mMedia.setLongitude(drawable.getLongitude());
                    mMedia.setLatitude(drawable.getLatitude());
                    mMedia.setOrientation(drawable.getOrientation());

                    if (!mMedia.isLoaded()) {
                        mMedia.setLoaded(true);
                        DatabaseManager.putForCameraMedia(mContext, mMedia);
                    }
                }
            }

            // error loading image - check if we can find an error image but we won't cache it ,just take it from the res folder each time.
            if ((bitmap == null) && !isErrorImage && !isCancelled() && getAttachedImageView() != null) {
                // Error artwork is only produced while the view still belongs to this task; when
                // cancelled or detached the bitmap stays null and the task returns null.
                isErrorImage = true;
                Trace.e(TAG, "BitmapLoaderTask, doInBackground(), No valid bitmap loaded... loading error image...");

                // if error from camera, set it to drawable only not cache.
                if (mMedia.getMediaType() == 1) {
                    if (mImageSize == ImageSize.SMALL) {
                        Trace.d(TAG, "mgk==> SPR Draw Image ImageSize.SMALL");
                        SprDrawable mSprDrawable = SprDrawable.createFromResourceStream(mContext.getResources(), R.drawable.gallery_ic_error_picture_01);
                        if (mSprDrawable instanceof SprDrawable) {
                            bitmap = mSprDrawable.getBitmap();
                        }
                    } else {
                        Trace.d(TAG, "mgk==> SPR Draw Image ImageSize.VIEWER");
                        SprDrawable mSprDrawable = SprDrawable.createFromResourceStream(mContext.getResources(), R.drawable.gallery_ic_detail_error_picture);
                        if (mSprDrawable instanceof SprDrawable) {
                            bitmap = mSprDrawable.getBitmap();
                        }
                    }
                } else {
                    if (mImageSize == ImageSize.SMALL) {
                        Trace.d(TAG, "mgk==> SPR Draw Video ImageSize.SMALL");
                        SprDrawable mSprDrawable = SprDrawable.createFromResourceStream(mContext.getResources(), R.drawable.gallery_ic_error_video_01);
                        if (mSprDrawable instanceof SprDrawable) {
                            bitmap = mSprDrawable.getBitmap();
                        }
                    } else {
                        Trace.d(TAG, "mgk==> SPR Draw Video ImageSize.VIEWER");
                        SprDrawable mSprDrawable = SprDrawable.createFromResourceStream(mContext.getResources(), R.drawable.gallery_ic_detail_error_video);
                        if (mSprDrawable instanceof SprDrawable) {
                            bitmap = mSprDrawable.getBitmap();
                        }
                    }
                }
            }

            // If the bitmap was processed, add the processed bitmap to the cache for future use.
            if ((bitmap != null) && (drawable == null)) {
                // Only bitmaps produced in this run are wrapped; a disk-cache hit already has a
                // drawable and keeps it.
                bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
                drawable = new RecycleBitmapDrawable(bitmap);
                drawable.setNoneImage(isErrorImage);
                Trace.d(TAG, "BitmapLoaderTask, doInBackground(),  bitmap ok;");

                // Camera metadata is stored on the drawable so a later cache hit can restore it
                // onto the media without a new download.
                if (URLUtil.isHttpUrl(filePath)) {
                    Trace.d(TAG, "BitmapLoaderTask, doInBackground(),  bitmap ok; from camera");
                    try {
                        final DatabaseMedia cameraMedia = mMedia;
                        Trace.d(TAG, "BitmapLoaderTask, doInBackground(), " + cameraMedia.toString());
                        drawable.setDuration(cameraMedia.getVideoDuration());
                        drawable.setResolution(cameraMedia.getResolution());
                        drawable.setBitrate(cameraMedia.getBitrate());
                        drawable.setAudioChannel(cameraMedia.getAudioChannel());
                        drawable.setAudioCodec(cameraMedia.getAudioCodec());
                        drawable.setVideoCodec(cameraMedia.getVideoCodec());
                        drawable.setDate(cameraMedia.getDateTaken());
                        drawable.setSize(cameraMedia.getMediaSize());
                        drawable.setStitch(cameraMedia.getIsDualLens());
                        drawable.setLatitude(cameraMedia.getLatitude());
                        drawable.setLongitude(cameraMedia.getLongitude());
                        drawable.setOrientation(cameraMedia.getOrientation());
                    } catch (Exception e) {
                        Trace.e(TAG, "===>> getForCameraMedia ex: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                // Type 1 items are marked with the none-image type; loadImage and onPostExecute
                // read this flag to choose the photo icon.
                if (mMedia.getMediaType() == 1) {
                    drawable.setNoneImageType(true);
                } else {
                    drawable.setNoneImageType(false);
                }

                // With the cache closed neither branch runs, so setErrorImage is not called at all
                // and onPostExecute decides from whatever flags the drawable already holds.
                if (mImageCache != null) {
                    if (isErrorImage) {
                        drawable.setErrorImage(true);
                    } else {
                        Trace.d(TAG, "mgk==> addBitmapToCache file : " + filePath);
                        drawable.setErrorImage(false);
                        //add drawable to caches
                        mImageCache.addBitmapToCache(filePath + mMedia.getObjectId(), drawable, mImageSize == ImageSize.SMALL, isActionCam);
                    }
                }
            }

            // Uses the title rule for camera items and the width-to-height rule for local ones,
            // computed here so onPostExecute can use it without further work.
            if (isActionCam) {
                singleLense = checkSingleLenseGearTab(mMedia);
                Trace.d(TAG, "mgk==> singleLense: " + singleLense + "   media: " + mMedia.toString());
            } else {
                singleLense = checkSingleLensePhoneTab(mMedia);
            }

            Trace.d(TAG, "mgk==> BitmapLoaderTask, doInBackground() -- finished");
            return drawable;
        }

        /**
         * Once the image is processed, associates it to the imageView
         */
        @Override
        protected void onPostExecute(RecycleBitmapDrawable result) {
            // A cancelled task's result is dropped, though the task still removes itself from the
            // list below.
            if (isCancelled()) {
                result = null;
            }

            // show the duration of video items, if available
            if ((mDuration != null) && (result != null) && mMedia != null) {
                Trace.d(TAG, "BitmapLoaderTask, onPostExecute, duration textview is not null. " + mMedia.toString());
                // Durations are only applied for media type 3; other types leave the text view
                // untouched.
                if (mMedia.getMediaType() == 3) {
                    Trace.d(TAG, "BitmapLoaderTask, onPostExecute, Video Item");
                    if (result.getDuration() != null) {
                        mDuration.setText(result.getDuration());
                    } else {
                        Trace.d(TAG, "BitmapLoaderTask, onPostExecute, mDurationString is null");
                    }
                }
            }

            // Null if the view was collected or now belongs to a newer task, so a late result
            // never overwrites a newer image.
            final RecycleImageView imageView = getAttachedImageView();

            if ((result != null) && (imageView != null)) {
                // Error results show their artwork in the icon view and a padding drawable in the
                // main view, the same layout loadImage uses for cached errors.
                if (result.isErrorImage() && result.isNoneImage()) {
                    if (mImgPlayIcon != null) {
                        mImgPlayIcon.setBackgroundResource(0);
                        Trace.d(TAG, "mgk==> onPostExecute setTag(error)");
                        mImgPlayIcon.setImageDrawable(result);
                        mImgPlayIcon.setVisibility(View.VISIBLE);
                        Trace.d(TAG, "mgk==> Video Play Icon is showing... Error drawble : ");
                    }
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gallery_child_list_item_padding));
                } else {
                    Trace.d(TAG, "mgk==> onPostExecute setTag(Not)");
                    // Icons change only in SMALL mode; in LARGE mode the image alone is bound.
                    if (mImageSize == ImageSize.SMALL) {
                        if (mImgPlayIcon != null) {
                            if (result.getNoneImageType()) {
                                if (mMedia.getMediaType() == 1) {
                                    mImgPlayIcon.setBackgroundResource(R.drawable.gallery_ic_photo);
                                    if (singleLense) {
                                        mImgPlayIcon.setVisibility(View.INVISIBLE);
                                        Trace.d(TAG, "mgk==> Image Play Icon is not showing... in onPostExecute()...");
                                    } else {
                                        mImgPlayIcon.setVisibility(View.VISIBLE);
                                        Trace.d(TAG, "mgk==> Image Play Icon is showing... in onPostExecute()...");
                                    }
                                }
                            } else {
                                mImgPlayIcon.setVisibility(View.VISIBLE);
                                Trace.d(TAG, "mgk==> Video Play Icon is showing... in onPostExecute()...");
                            }
                        }
                    }
                    imageView.setImageDrawable(result);
                }
            }

            // The list holds finished tasks until this point, which is why
            // isAnyThumbnailDownloadProcessRunning checks status instead of list size.
            if (mAsyncTaskList.remove(this)) {
                Trace.d(TAG, "<==> onPostExecute removed from mAsyncTaskList");
            }
        }

        @Override
        protected void onCancelled() {
            // Wakes every task waiting on the pause lock so each re-reads mPauseLoad and its own
            // isCancelled.
            super.onCancelled();
            synchronized (mPauseLoadLock) {
                mPauseLoadLock.notifyAll();
            }
            if (mAsyncTaskList.remove(this)) {
                Trace.d(TAG, "<==> onCancelled removed from mAsyncTaskList");
            }
        }

        /**
         * Returns the ImageView associated with this task as long as the ImageView's task still points to this task as well. Returns null otherwise.
         */
        private RecycleImageView getAttachedImageView() {
            // A view counts as attached only while its placeholder still points at this exact task
            // instance; identity is compared, not the media.
            final RecycleImageView imageView = mImageView.get();
            final BitmapLoaderTask bitmapWorkerTask = getBitmapLoaderTask(imageView);
            Trace.d(TAG, "mgk==> getAttachedImageView()");
            if (this == bitmapWorkerTask) {
                Trace.d(TAG, "mgk==> getAttachedImageView() return imageView");
                return imageView;
            }
            Trace.d(TAG, "mgk==> getAttachedImageView() null");
            return null;
        }
    }


    /**
     * A custom Drawable that will be attached to the imageView while the work is in progress. Contains a reference to the actual worker task, so that it can be stopped if a new binding is required, and
     * makes sure that only the last started worker task can bind its result.
     */
    private static class AsyncBitmapDrawable extends BitmapDrawable {
        /**
         * Held weakly so the placeholder does not keep a finished or abandoned task alive; once
         * collected, the view looks as if it had no task.
         */
        private final WeakReference<BitmapLoaderTask> mBitmapLoaderTask;

        public AsyncBitmapDrawable(Bitmap bitmap, BitmapLoaderTask bitmapLoaderTask) {
            super(bitmap);
            mBitmapLoaderTask = new WeakReference<BitmapLoaderTask>(bitmapLoaderTask);
        }

        public BitmapLoaderTask getBitmapLoaderTask() {
            Trace.d(TAG, "mgk==> getBitmapLoaderTask()");
            return mBitmapLoaderTask.get();
        }
    }


    /**
     * Parses the camera's metadata header into the media and always persists the result. Tokens
     * are split on a quote followed by a space and each on '=', then one leading and one trailing
     * quote are stripped: duration="12" bitrate="5000" gives duration=12 and bitrate=5000. A token
     * without '=' throws out of this method into getBitmapFromStream's general catch after the
     * bitmap has been decoded; a value containing '=' keeps only the part before the second '='.
     */
    private void processMetadata(String attr, DatabaseMedia media) {
        Trace.d(TAG, "attr, time start");
        Trace.d(TAG, "attr, attribute: " + attr);
        String[] tokens = attr.split("\" ");
        Trace.d(TAG, "attr, token length: " + tokens.length);

        for (int i = 0; i < tokens.length; i++) {
            String tkn = tokens[i];
            Trace.d(TAG, "attr, token[" + i + "]: " + tkn);
            String[] keyvalue = tkn.split("=");
            Trace.d(TAG, "attr, keyvalue length: " + keyvalue.length);
            String key = keyvalue[0];
            String value = keyvalue[1];
            Trace.d(TAG, "attr, " + "KEY : " + key);
            Trace.d(TAG, "attr, " + "VALUE: " + value);

            String orgValue = value.replaceAll("^\"|\"$", "");

            Trace.d(TAG, "attr, Stripped VALUE: " + orgValue);
            Trace.i(TAG, "==============================================");
            Trace.i(TAG, "attr, KEY: " + key + " VALUE: " + orgValue);
            Trace.i(TAG, "==============================================");
            // Keys are matched case-insensitively; unknown keys are ignored.
            if (key.toLowerCase().equals("duration")) {
                Trace.w(TAG, "attr, setting duration");
                media.setVideoDuration(orgValue);
            } else if (key.toLowerCase().equals("bitrate")) {
                Trace.w(TAG, "attr, setting bitrate");
                media.setBitrate(orgValue);
            } else if (key.toLowerCase().equals("resolution")) {
                Trace.w(TAG, "attr, setting resolution");
                media.setResolution(orgValue);
            } else if (key.toLowerCase().equals("date")) {
                media.setDateTakenString(orgValue);
                // The date is parsed in the device's default zone unless the header has more than
                // eight tokens, in which case it is read as UTC; the raw text is stored either
                // way, and an unparseable date only leaves dateTaken unchanged.
                SimpleDateFormat df = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                if (tokens.length > 8) {
                    Trace.d(TAG, "attr, video date. Need to compensate for TIMEZONE. ");
                    df.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                try {
                    Date date = df.parse(orgValue);
                    long time = date.getTime();
                    Trace.w(TAG, "attr, setting date = " + time);
                    media.setDateTaken(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else if (key.toLowerCase().equals("utc")) {
                Trace.d(TAG, "attr, setting date = got utc");
                Trace.d(TAG, "attr, setting date = got utc vM");

                // A millisecond timestamp; a non-numeric value throws NumberFormatException, which
                // is not caught here. The stored text is formatted in UTC in the same pattern the
                // date key uses.
                long time = Long.valueOf(orgValue);
                final Date date = new Date(time);
                final SimpleDateFormat date_format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                date_format.setTimeZone(TimeZone.getTimeZone("UTC"));
                final String time_string = date_format.format(date);

                media.setDateTaken(time);
                media.setDateTakenString(time_string);
                Trace.d(TAG, "attr, setting date = got utc vM" + "  ==> time : " + time + " time_string : " + time_string);
            } else if (key.toLowerCase().equals("size")) {
                // Size and frame rate are read but deliberately not stored on the media.
                Trace.w(TAG, "attr, do not set size");
            } else if (key.toLowerCase().equals("stitch")) {
                try {
                    int stch = Integer.parseInt(orgValue);
                    Trace.w(TAG, "attr, setting stitch");
                    media.setIsDualLens(stch);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (key.toLowerCase().equals("vcodec")) {
                try {
                    int vcdc = Integer.parseInt(orgValue);
                    Trace.w(TAG, "attr, setting vcodec");
                    media.setVideoCodec(vcdc);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (key.toLowerCase().equals("acodec")) {
                try {
                    int acdc = Integer.parseInt(orgValue);
                    Trace.w(TAG, "attr, setting acodec");
                    media.setAudioCodec(acdc);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (key.toLowerCase().equals("achannel")) {
                try {
                    int ach = Integer.parseInt(orgValue);
                    Trace.w(TAG, "attr, setting achannel");
                    media.setAudioChannel(ach);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (key.toLowerCase().equals("framerate")) {
                Trace.w(TAG, "attr, do not set framerate");
            } else if (key.toLowerCase().equals("orientation")) {
                try {
                    int or = Integer.parseInt(orgValue);
                    Trace.w(TAG, "attr, setting orientation");
                    // Converts EXIF orientation codes to degrees: ROTATE_180 to 180, ROTATE_90 to
                    // 270, ROTATE_270 to 90, and any other code to 0.
                    switch (or) {
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            media.setOrientation(180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            media.setOrientation(270);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            media.setOrientation(90);
                            break;
                        default:
                            media.setOrientation(0);
                            break;
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (key.toLowerCase().equals("longitude")) {
                Trace.w(TAG, "attr, setting longitude");
                media.setLongitude(orgValue);
            } else if (key.toLowerCase().equals("latitude")) {
                Trace.w(TAG, "attr, setting latitude");
                media.setLatitude(orgValue);
            }
        }

        // Runs even if some values failed to parse, so the media is marked loaded with whatever
        // fields were set.
        media.setLoaded(true);
        Trace.d(TAG, "attr, UPDATING DATABASE.....");
        DatabaseManager.putForCameraMedia(mContext, media);
        Trace.d(TAG, "attr, time end");
    }

    /**
     * Synchronized on the loader, so at most one download runs at a time even outside the serial
     * executor. Any failure, including OutOfMemoryError, is logged and yields null; the media is
     * persisted only when a bitmap was decoded.
     */
    private synchronized Bitmap getBitmapFromStream(String filePath, DatabaseMedia media) {
        Trace.d(TAG, "mgk==> getBitmapFromStream: " + filePath);
        HttpURLConnection urlConnection = null;
        BufferedInputStream inputStream = null;
        Bitmap bitmap = null;

        try {
            URL url = new URL(filePath);
            // Connects directly with no proxy, whatever system proxy is configured.
            urlConnection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            final int responseCode = urlConnection.getResponseCode();
            Trace.d(TAG, "mgk==> getBitmapFromStream, responseCode: " + responseCode);

            // This code flags the media corrupt and skips the body, so null is returned and the
            // caller shows error artwork.
            if (responseCode == FILE_ERROR_CODE) {
                Trace.d(TAG, "mgk==> getBitmapFromStream, bad file..... ");
                media.setIsCorrupt(1);
            } else {
                inputStream = new BufferedInputStream(urlConnection.getInputStream(), IO_BUFFER_SIZE);
                // The metadata header is read before decoding but parsed after it, so a header
                // parse failure does not lose the decoded bitmap.
                String attribute = urlConnection.getHeaderField("Attribute");

                Trace.i(TAG, "=======================================================================");
                Trace.i(TAG, "attr, " + attribute);
                Trace.i(TAG, "=======================================================================");

                Trace.d(TAG, "mgk==> getBitmapFromStream, should be good file..... ");
                if (mImageSize == ImageSize.SMALL) {
                    // SMALL uses the 100 px even-ratio sampling; LARGE passes SIZE_MAX, which
                    // sizes the decode to the screen.
                    bitmap = GetBitmapFromBufferedInputStream(inputStream, SMALL_SIZE, SMALL_SIZE, mImageCache);
                } else {
                    bitmap = GetBitmapFromBufferedInputStream(inputStream, SIZE_MAX, SIZE_MAX, mImageCache);
                }

                if (attribute != null) {
                    Trace.d(TAG, "rrr : processMetadata is starting ...... ");
                    processMetadata(attribute, media);
                    Trace.d(TAG, "rrr : processMetadata is finished.");
                }
            }
        } catch (final IOException e) {
            Trace.d(TAG, "mgk==> getBitmapFromStream IOException in GetBitmap: " + e.getMessage());
            e.printStackTrace();
        } catch (final android.os.NetworkOnMainThreadException e) {
            Trace.d(TAG, "mgk==> getBitmapFromStream NetworkOnMainThreadException in GetBitmap: " + e.getMessage());
            e.printStackTrace();
        } catch (final OutOfMemoryError e) {
            Trace.d(TAG, "mgk==> getBitmapFromStream OutOfMemoryError in GetBitmap : " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Trace.d(TAG, "mgk==> getBitmapFromStream Exception in GetBitmap : " + e.getMessage());
            e.printStackTrace();
        } finally {
            Trace.d(TAG, "mgk==> getBitmapFromStream(), reached finally");
            if (urlConnection != null) {
                // Disconnect and close both run whether or not decoding succeeded; closing the
                // stream after disconnect only logs any IOException.
                urlConnection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Persisting only on success keeps failed downloads unmarked so they are retried later.
        if (bitmap != null) {
            media.setLoaded(true);
            DatabaseManager.putForCameraMedia(mContext, media);
        }
        return bitmap;
    }

    /**
     * SMALL loads the MediaStore mini thumbnail by id, sampling from its stored size: 512x384
     * gives round(5.12)=5 and round(3.84)=4, so a sample size of 4. With no thumbnail row both
     * sizes stay 0 and the sample size stays 1. LARGE decodes the file sized to the screen. Any
     * exception is logged and returns the bitmap as far as it got, usually null.
     */
    private Bitmap getBitmap(long id, String filePath, int orientation) {
        Bitmap bitmap = null;
        Trace.d(TAG, "getBitmap(filePath : " + filePath + ")");

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            if (mImageSize == ImageSize.SMALL) {
                int width = 0;
                int height = 0;
                int sampleSize = 1;

                Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(mContext.getContentResolver(), id, MediaStore.Images.Thumbnails.MINI_KIND, null);

                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        width = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH));
                        height = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT));
                    }
                    cursor.close();
                }

                if ((width > SMALL_SIZE) || (height > SMALL_SIZE)) {
                    int widthRatio = Math.round((float) width / SMALL_SIZE);
                    int heightRatio = Math.round((float) height / SMALL_SIZE);
                    sampleSize = Math.min(widthRatio, heightRatio);
                }

                options.inSampleSize = sampleSize;
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(), id, MediaStore.Images.Thumbnails.MINI_KIND, options);
            } else {
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                bitmap = GetBitmapFromFile(filePath, displayMetrics.widthPixels, displayMetrics.heightPixels, mImageCache);
            }

            // Rotation is skipped for 0; a null bitmap here throws inside rotateBitmap and is
            // caught below, returning null.
            if (orientation != 0) {
                bitmap = rotateBitmap(bitmap, orientation);
            }
        } catch (Exception e) {
            Trace.e(TAG, e.getMessage());
        }
        Trace.d(TAG, "getBitmap() end ");
        return bitmap;
    }

    private Bitmap rotateBitmap(Bitmap bitmap, int orientation) {

        Matrix matrix = new Matrix();
        // The pivot barely matters because createBitmap with a matrix shifts the rotated bounds
        // back to the origin; a 90 or 270 degree turn swaps width and height.
        matrix.preRotate(orientation, 0.5f, 0.5f);
        // Filtering is off, so pixels are copied without smoothing; the unrotated source bitmap is
        // not recycled.
        final Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        return rotateBitmap;
    }

    public void clearMemoryCache() {
        if (mImageCache != null) {
            // Runs synchronously on the caller's thread, unlike the disk operations below.
            mImageCache.clearMemoryCache();
        }
    }

    /**
     * Initializes the disk cache on a background thread.
     */
    public void initDiskCache() {
        // Set up disk cache
        new CacheAsyncTask().execute(MESSAGE_INIT_DISK_CACHE);
    }

    /**
     * Clears the disk and memory caches.
     */
    public void clearCache() {
        // These operations use plain execute, so they run one after another in call order on the
        // shared serial queue.
        new CacheAsyncTask().execute(MESSAGE_CLEAR_CACHE);
    }

    /**
     * Flushes the disk cache.
     */
    public void flushCache() {
        new CacheAsyncTask().execute(MESSAGE_FLUSH_CACHE);
    }

    /**
     * Closes the disk cache.
     */
    public void closeCache() {
        // After this runs, the field is null and every later lookup in this class falls through to
        // decoding.
        new CacheAsyncTask().execute(MESSAGE_CLOSE_CACHE);
    }

    public void removeCache(String path) {
        // The path is passed as the second task parameter and handed unchanged to
        // ImageCache.remove.
        new CacheAsyncTask().execute(MESSAGE_REMOVE_CACHE, path);
    }

    /**
     * Runs the cache operations in the background.
     */
    private class CacheAsyncTask extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... params) {
            // The first parameter is unboxed as an operation code; a code not listed does nothing.
            switch ((Integer) params[0]) {
                case MESSAGE_CLEAR_CACHE:
                    if (mImageCache != null) {
                        mImageCache.clearCache();
                    }
                    break;
                case MESSAGE_INIT_DISK_CACHE:
                    if (mImageCache != null) {
                        mImageCache.initDiskCache();
                    }
                    break;
                case MESSAGE_FLUSH_CACHE:
                    if (mImageCache != null) {
                        mImageCache.flushCache();
                    }
                    break;
                case MESSAGE_CLOSE_CACHE:
                    if (mImageCache != null) {
                        mImageCache.closeCache();
                        // Clearing the reference stops later calls from using the closed cache;
                        // operations queued after this find it null and skip.
                        mImageCache = null;
                    }
                    break;
                case MESSAGE_REMOVE_CACHE:
                    if (mImageCache != null) {
                        mImageCache.remove((String) params[1]);
                    }
                    break;
            }
            return null;
        }
    }

    /**
     * SMALL selects thumbnail paths and 100 px decodes; LARGE selects viewer paths and
     * screen-sized decodes.
     */
    public enum ImageSize {
        SMALL, LARGE
    }


}
