/*
 * Draws a video trim timeline and turns touches on it into time callbacks. The timeline is a strip
 * of thumbnails with the area outside the selected range darkened, two draggable trim handles and
 * a seek marker. A caller first calls init, which sets the pixel scale that getPosFromTime and
 * getTimeFromPos use to convert between milliseconds and pixels, and gets back the TrimBarManager.
 * The first onDraw runs prepareUI, which builds the offscreen background and installs
 * TouchManager. Thumbnails then arrive through that manager into two lists, which are swapped on
 * rotation. TouchManager and the drawing code read and write the same handle and seek fields,
 * report through EventCallback, and ignore input until the static finishThumbnailLoading equals 2.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.trimVideoPreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.samsunggear360manager.R;

import java.util.ArrayList;

public class PreviewTimelineView extends View {
    public static boolean onResumeAnomaly = false;
    /**
     * Static, so it is shared by every instance. onTouch ignores all input, and
     * onOrientationChanged skips the list swap, unless it equals 2; nothing in this class assigns
     * it.
     */
    public static int finishThumbnailLoading = 0;
    /**
     * Minimum pixel gap between the two handles, read from a dimension in create. Because it is
     * static, the most recently created instance sets it for all of them.
     */
    private static int DISTANCE = -1;
    /**
     * Reusable rectangle in one thumbnail tile's local coordinates. Its top and bottom are fixed
     * in prepareUI, and drawBitmapWithGrey rewrites left and right before each partial draw.
     */
    private Rect mGreyBitmapRect;
    private Paint mPaintGrayscale;
    /**
     * The single controller that init returns; it calls back into this view's fields.
     */
    private final TrimBarManager mBarManager = new Manager();
    /**
     * Offscreen RGB_565 image, mLength pixels wide, that mBaseCanvas paints thumbnails into.
     * drawBase then scales it into mBackgoundRect.
     */
    private Bitmap mBitmapBackground = null;
    private Bitmap mBitmapSeek = null;
    private Canvas mBaseCanvas = null;
    private Context mContext = null;
    /**
     * Center-cropped thumbnails in the order they were added, not by slot. drawBitmapWithGrey
     * reads them by index.
     */
    private ArrayList<Bitmap> mBitmapList =
            new ArrayList();
    /**
     * Alternate thumbnail set filled through setThumbOrientationChange and exchanged with
     * mBitmapList by setBitmapForOrientationChange.
     */
    private ArrayList<Bitmap> mBitmapListForOrientationChange =
            new ArrayList();
    private Rect mBackgoundRect = null;
    private Rect mSeekBarRect = null;
    private boolean mIsReady = false;
    /**
     * Screen x of the bar's right end. init and onOrientationChanged set it to left margin plus
     * bar width; prepareUI sets it to display width minus left margin.
     */
    private int mEndPos = -1;
    private long mSelectBarPos = -1L;
    /**
     * Screen x of the bar's left end. init sets it to 0 and prepareUI then adds the left margin,
     * so handle drawing adds it as an offset.
     */
    private int mStartPos = -1;
    private int mThumbCount = -1;
    private int mThumbnailHeight = -1;
    private int mThumbnailWidth = -1;
    private long mSelectBarWidth = -1L;
    private int mVideoDuration = -1;
    /**
     * Bar width in pixels that maps to the whole mVideoDuration. Every time-to-pixel conversion
     * divides or multiplies by it.
     */
    private long mLength = -1L;
    private long mSeekBarPos = -1L;
    private int mSeekBarWidth = -1;
    public boolean mSeekVisible = true;
    private EventCallback mEventCallback = null;
    private Bitmap mBitmapLeft = null;
    private Bitmap mBitmapLeftP = null;
    private Bitmap mBitmapLeftR = null;
    private Bitmap mBitmapRight = null;
    private Bitmap mBitmapRightP = null;
    private Bitmap mBitmapRightR = null;
    private Rect mLeftThumbRect = null;
    private Rect mRightThumbRect = null;
    /**
     * Set while a handle drag is clamped at the minimum-gap limit; together with the pressed flag
     * it selects the R bitmap for that handle.
     */
    private boolean mMinReached = false;
    /**
     * Handle and seek positions are pixels measured from the bar's left end, not screen
     * coordinates; -1 means init has not placed them yet.
     */
    private long mLeftThumbPos = -1L;
    private long mRightThumbPos = -1L;
    private boolean mLeftPressed = false;
    private boolean mRightPressed = false;
    private int mThumbBarWidth = -1;
    private int PHOTORING_MAX_THRESHOLD = 15000;
    private int PHOTORING_MIN_THRESHOLD = 2000;
    private boolean flagRightThumb = false;
    private int screenHeight = 0;
    private int startPosFromTrimActivity = -1;
    private int endPosFromTrimActivity = -1;
    private int seekPosFromTrimActivity = -1;


    public PreviewTimelineView(Context context) {
        super(context);
        // The layout editor skips create, so no resources or bitmaps are loaded there, and onDraw
        // makes the same check.
        if (!isInEditMode()) {
            create(context);
        }
    }

    public PreviewTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            create(context);
        }
    }

    public PreviewTimelineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            create(context);
        }
    }

    /**
     * Compared against 1, which is Configuration.ORIENTATION_PORTRAIT.
     */
    private int getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Sets up scale and initial handle positions and returns the controller for thumbnails and
     * seeking. mLength must be assigned before the getPosFromTime calls below, because they scale
     * by it. prepareUI later adds the left margin to mStartPos, and resets the handle and seek
     * positions only when init has not set them. So init is expected before the first draw,
     * leaving mStartPos at 0 rather than -1.
     */
    public TrimBarManager init(int startPos, int endPos, int seekPos, long selectBarWidth, int duration, EventCallback callback) {
        this.mSelectBarWidth = selectBarWidth;
        this.mVideoDuration = duration;
        this.mEventCallback = callback;
        // Bar width is display width minus both side margins. For example, 1080 minus 40 and 40
        // gives mLength 1000 and mEndPos 1040.
        int newWidth = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_left) - getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_right);
        this.mStartPos = 0;
        this.mEndPos = (getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_left) + newWidth);
        this.mLength = newWidth;
        // A negative start means there is no saved range: the handles span the whole bar, and
        // seekPos is stored as given, with no time-to-pixel conversion.
        if (startPos < 0) {
            this.mLeftThumbPos = 0L;
            this.mRightThumbPos = this.mEndPos;
            this.mSeekBarPos = seekPos;
        } else {
            // With a 10000 ms video on a 1000 px bar, startPos 2500 becomes 250 px.
            this.mLeftThumbPos = getPosFromTime(startPos);
            this.mRightThumbPos = getPosFromTime(endPos);
            this.mSeekBarPos = getPosFromTime(seekPos);
        }
        Log.d("se", "seekpo###" + this.mRightThumbPos + " " + this.mSeekBarPos);
        // Keeps the right handle from sitting within one handle width of the end. With a handle
        // width of 30 and mEndPos 1040, any value of 1010 or more becomes 995. mThumbBarWidth is
        // already known here because create sets it in the constructor.
        if (this.mRightThumbPos >= this.mEndPos - this.mThumbBarWidth) {
            this.mRightThumbPos = (this.mEndPos - this.mThumbBarWidth - this.mThumbBarWidth / 2);
        }
        Log.d("aaa", "trimdev init mLeftThumbPos:" + this.mLeftThumbPos + " mRightThumbPos:" + this.mRightThumbPos);
        return this.mBarManager;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInEditMode()) {
            // Geometry, the background bitmap and the touch listener are built once, on the first
            // real draw; later draws reuse them.
            if (!this.mIsReady) {
                prepareUI(getWidth(), getHeight());
            }
            update(canvas);
            // In both orientations the shaded repaint waits until mBitmapList holds the full
            // portrait thumbnail count. Until then the background shows the loading placeholders
            // and whatever setThumb has painted.
            if (getScreenOrientation() == 1) {
                if (this.mBitmapList.size() == getThumbCountPortrait()) {
                    drawBitmapWithGrey();
                }
            } else if (this.mBitmapList.size() == getThumbCountPortrait()) {
                drawBitmapWithGrey();
            }
            Log.d("AAA", "trimdev " + this.mBitmapList.size() + " " + getThumbCount());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the decoded handle, seek and background bitmaps when the view leaves the window.
        recycleBitmap(this.mBitmapBackground);
        recycleBitmap(this.mBitmapLeft);
        recycleBitmap(this.mBitmapLeftP);
        recycleBitmap(this.mBitmapLeftR);
        recycleBitmap(this.mBitmapRight);
        recycleBitmap(this.mBitmapRightP);
        recycleBitmap(this.mBitmapRightR);
        recycleBitmap(this.mBitmapSeek);
        // Only the list belonging to the current orientation is recycled: mBitmapList in portrait,
        // the alternate list otherwise.
        if (getScreenOrientation() == 1) {
            for (int k = 0; k < this.mBitmapList.size(); k++) {
                Bitmap bit = this.mBitmapList.get(k);
                recycleBitmap(bit);
            }
        } else {
            for (int k = 0; k < this.mBitmapListForOrientationChange.size(); k++) {
                Bitmap bit = this.mBitmapListForOrientationChange.get(k);
                recycleBitmap(bit);
            }
        }
    }

    public void clearBitmapList() {
        // Empties both lists without recycling their bitmaps. The shaded repaint in onDraw then
        // stays off until mBitmapList is refilled to the full count.
        this.mBitmapList.clear();
        this.mBitmapListForOrientationChange.clear();
    }

    public int getThumbCountPortrait() {
        int lengthPortrait = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_left) - getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_right);
        // Ceiling division, so a partial tile at the end still counts. For example, 1000 / 120
        // gives 8 with remainder 40, so the count is 9. A zero thumbnail width would throw
        // ArithmeticException.
        int thumbCountPortrait = lengthPortrait / this.mThumbnailWidth;
        if (lengthPortrait % this.mThumbnailWidth != 0) {
            thumbCountPortrait++;
        }
        return thumbCountPortrait;
    }

    public int getThumbCountLandScape() {
        // Same ceiling count, but based on display height, which in portrait is the width the bar
        // would have in landscape.
        int lengthLandscape = getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_left) - getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_right);
        int thumbCountLandscape = lengthLandscape / this.mThumbnailWidth;
        if (lengthLandscape % this.mThumbnailWidth != 0) {
            thumbCountLandscape++;
        }
        return thumbCountLandscape;
    }


    public void onOrientationChanged() {
        Log.d("trimdev", "trimdev orientation");
        // Before prepareUI has run, the rectangles are still null, so rotation is ignored until
        // the first draw.
        if (this.mIsReady) {
            long oldLength = this.mLength;
            long oldSelectBarPos = this.mSelectBarPos;
            int newWidth = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_left) - getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_right);
            this.mStartPos = 0;
            this.mEndPos = (getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_left) + newWidth);
            this.mLength = newWidth;
            // Rescales the select-bar position proportionally. For example, 500 on a 1000 px bar
            // becomes 1000 on a 2000 px bar. The handle and seek pixel positions are left as they
            // were.
            this.mSelectBarPos = Math.round(oldSelectBarPos * ((double) this.mLength / oldLength));
            // Ceiling thumbnail count for the new length, matching prepareUI.
            this.mThumbCount = ((int) (this.mLength / this.mThumbnailWidth));
            if (this.mLength % this.mThumbnailWidth != 0L) {
                this.mThumbCount += 1;
            }
            this.mBackgoundRect.left = (this.mStartPos + getSizeInPixels(R.dimen.video_editor_trim_bar_margin_left));
            this.mBackgoundRect.right = this.mEndPos;
            int bgHeight = getSizeInPixels(R.dimen.video_editor_trim_bg_height_photoring);
            this.mBackgoundRect.top = getSizeInPixels(R.dimen.video_editor_seek_thumb_offset_top_photoring);
            this.mBackgoundRect.bottom = (this.mBackgoundRect.top + bgHeight);
            // A fresh background bitmap sized to the new length replaces the old one and starts
            // without thumbnails until the next shaded repaint.
            this.mBitmapBackground = Bitmap.createBitmap((int) this.mLength, bgHeight, Bitmap.Config.RGB_565);
            this.mBaseCanvas = new Canvas(this.mBitmapBackground);
            // Restores mStartPos to the left margin after zeroing it above, so drawLeftThumb keeps
            // offsetting by the margin exactly as it does after prepareUI.
            this.mStartPos = getSizeInPixels(R.dimen.video_editor_trim_bar_margin_left);
            Log.d("sdsd", "thumbpos:: leftthumpos:" + this.mLeftThumbPos + " rightthumbpos:" + this.mRightThumbPos);
            Log.d("Finishloading", new StringBuilder().append(finishThumbnailLoading).toString());
            // Once all thumbnails are loaded, swapping makes mBitmapList hold the set supplied
            // through setThumbOrientationChange.
            if (finishThumbnailLoading == 2) {
                setBitmapForOrientationChange();
            }
            invalidate();
        }
    }

    private void recycleBitmap(Bitmap bmp) {
        if ((bmp != null) && (!bmp.isRecycled())) {
            bmp.recycle();
        }
    }

    private void drawBitmapWithGrey() {
        // Paints the thumbnail strip onto the background one tile at a time, translating right by
        // one thumbnail width per tile. Pixels left of the left handle or right of the right
        // handle get black at alpha 153. save and restore undo the translations so the next call
        // starts at x 0.
        this.mBaseCanvas.save();
        int count = getThumbCount();
        Paint paint = new Paint();
        paint.setColor(-16777216);
        paint.setAlpha(153);
        long greyWidth = this.mLeftThumbPos;
        long plainWidth = this.mRightThumbPos - this.mLeftThumbPos;
        int i = 0;
        // Whole tiles that lie fully left of the left handle. With width 100, left 250 and right
        // 720: tiles 0 and 1 are greyed, leaving greyWidth 50, i 2 and plainWidth 470.
        while (greyWidth > this.mThumbnailWidth) {
            // An index past the end is clamped to the last bitmap, so a short list repeats its
            // final thumbnail instead of throwing.
            if (i >= this.mBitmapList.size()) {
                i = this.mBitmapList.size() - 1;
            }
            Bitmap bitmap = this.mBitmapList.get(i);
            if (bitmap != null) {
                this.mBaseCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                this.mGreyBitmapRect.left = 0;
                this.mGreyBitmapRect.right = this.mThumbnailWidth;
                this.mBaseCanvas.drawRect(this.mGreyBitmapRect, paint);
                this.mBaseCanvas.translate(this.mThumbnailWidth, 0.0F);
                i++;
                greyWidth -= this.mThumbnailWidth;
            }
        }
        long leftOver = this.mThumbnailWidth - greyWidth;
        // The tile holding the left handle, where the right handle lies beyond it. In the example,
        // tile 2 is greyed over 0 to 50 and left plain over 50 to 100, leaving plainWidth 420.
        if ((greyWidth > 0L) && (plainWidth >= leftOver)) {
            if (i >= this.mBitmapList.size()) {
                i = this.mBitmapList.size() - 1;
            }
            Bitmap bitmap = this.mBitmapList.get(i);
            if (bitmap != null) {
                this.mGreyBitmapRect.left = 0;
                this.mGreyBitmapRect.right = ((int) greyWidth);
                this.mBaseCanvas.drawBitmap(bitmap, this.mGreyBitmapRect, this.mGreyBitmapRect, null);
                this.mBaseCanvas.drawRect(this.mGreyBitmapRect, paint);
                this.mGreyBitmapRect.left = ((int) greyWidth);
                this.mGreyBitmapRect.right = this.mThumbnailWidth;
                this.mBaseCanvas.drawBitmap(bitmap, this.mGreyBitmapRect, this.mGreyBitmapRect, null);
                plainWidth -= leftOver;
                this.mBaseCanvas.translate(this.mThumbnailWidth, 0.0F);
                i++;
            }
        } else if ((greyWidth > 0L) && (plainWidth < leftOver)) {
            if (i >= this.mBitmapList.size()) {
                i = this.mBitmapList.size() - 1;
            }
            Bitmap bitmap = this.mBitmapList.get(i);
            if (bitmap != null) {
                this.mBaseCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                this.mGreyBitmapRect.left = 0;
                this.mGreyBitmapRect.right = ((int) greyWidth);
                this.mBaseCanvas.drawBitmap(bitmap, this.mGreyBitmapRect, this.mGreyBitmapRect, null);
                this.mBaseCanvas.drawRect(this.mGreyBitmapRect, paint);
                this.mGreyBitmapRect.left = ((int) (greyWidth + plainWidth));
                this.mGreyBitmapRect.right = this.mThumbnailWidth;
                this.mBaseCanvas.drawBitmap(bitmap, this.mGreyBitmapRect, this.mGreyBitmapRect, null);
                this.mBaseCanvas.drawRect(this.mGreyBitmapRect, paint);
                plainWidth = 0L;
                i++;
                this.mBaseCanvas.translate(this.mThumbnailWidth, 0.0F);
            }
        }
        // Whole tiles fully between the handles. The example draws tiles 3 to 6 plain, leaving
        // plainWidth 20.
        while (plainWidth > this.mThumbnailWidth) {
            if (i >= this.mBitmapList.size()) {
                i = this.mBitmapList.size() - 1;
            }
            Bitmap bitmap = this.mBitmapList.get(i);
            if (bitmap != null) {
                this.mBaseCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                this.mBaseCanvas.translate(this.mThumbnailWidth, 0.0F);
                i++;
                plainWidth -= this.mThumbnailWidth;
            }
        }
        // The tile holding the right handle: plain up to plainWidth, grey after it. In the
        // example, tile 7 is plain over 0 to 20 and grey over 20 to 100.
        if (plainWidth > 0L) {
            if (i >= this.mBitmapList.size()) {
                i = this.mBitmapList.size() - 1;
            }
            Bitmap bitmap = this.mBitmapList.get(i);
            if (bitmap != null) {
                this.mGreyBitmapRect.left = 0;
                this.mGreyBitmapRect.right = ((int) plainWidth);
                this.mBaseCanvas.drawBitmap(bitmap, this.mGreyBitmapRect, this.mGreyBitmapRect, null);
                this.mGreyBitmapRect.left = ((int) plainWidth);
                this.mGreyBitmapRect.right = this.mThumbnailWidth;
                this.mBaseCanvas.drawBitmap(bitmap, this.mGreyBitmapRect, this.mGreyBitmapRect, null);
                this.mBaseCanvas.drawRect(this.mGreyBitmapRect, paint);
                i++;
                this.mBaseCanvas.translate(this.mThumbnailWidth, 0.0F);
            }
        }
        // Remaining tiles up to mThumbCount lie right of the right handle and are fully greyed.
        while (i < count) {
            if (i >= this.mBitmapList.size()) {
                i = this.mBitmapList.size() - 1;
            }
            Bitmap bitmap = this.mBitmapList.get(i);
            if (bitmap != null) {
                this.mBaseCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                this.mGreyBitmapRect.left = 0;
                this.mGreyBitmapRect.right = this.mThumbnailWidth;
                this.mBaseCanvas.drawRect(this.mGreyBitmapRect, paint);
                this.mBaseCanvas.translate(this.mThumbnailWidth, 0.0F);
                i++;
            }
        }
        this.mBaseCanvas.restore();
    }

    /**
     * Largest square centered in the bitmap. A 160x90 image gives left 35 and right 125. It is
     * used to fit the loading placeholder into each slot.
     */
    private Rect getCenterSquare(Bitmap bmp) {
        Rect res = new Rect();
        int wid = bmp.getWidth();
        int hei = bmp.getHeight();
        if (wid >= hei) {
            res.top = 0;
            res.bottom = hei;
            res.left = ((wid - hei) / 2);
            res.right = (res.left + hei);
        } else {
            res.left = 0;
            res.right = wid;
            res.top = ((hei - wid) / 2);
            res.bottom = (res.top + wid);
        }
        return res;
    }

    /**
     * Slot pos on the background, vertically centered within the background's height.
     */
    private Rect getNthThumbRect(int pos) {
        Rect res = new Rect();
        res.left = (this.mThumbnailWidth * pos);
        res.right = (res.left + this.mThumbnailWidth);
        res.top = ((this.mBitmapBackground.getHeight() - this.mThumbnailHeight) / 2);
        res.bottom = (res.top + this.mThumbnailHeight);
        return res;
    }

    private int getSizeInPixels(int resId) {
        return this.mContext.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Paints the crop at slot pos immediately, then appends a second crop to mBitmapList. The list
     * index therefore follows call order, not pos.
     */
    private void setThumb(int pos, Bitmap bmp) {
        int outWidth = this.mThumbnailWidth;
        int outHeight = this.mThumbnailHeight;
        Bitmap finalBMP = getCenterCropBitmap(bmp, outWidth, outHeight);
        this.mBaseCanvas.drawBitmap(finalBMP, this.mThumbnailWidth * pos, 0.0F, null);
        resizeAndAddToList(bmp);
        invalidate();
    }

    /**
     * Appends a crop to the alternate list used after rotation; null input is ignored.
     */
    private void createBitmapListForOrientationChange(Bitmap bitmap) {
        if (bitmap != null) {
            int outWidth = this.mThumbnailWidth;
            int outHeight = this.mThumbnailHeight;
            Bitmap finalBMP = getCenterCropBitmap(bitmap, outWidth, outHeight);
            this.mBitmapListForOrientationChange.add(finalBMP);
        }
    }

    private void resizeAndAddToList(Bitmap bitmap) {
        if (bitmap != null) {
            int outWidth = this.mThumbnailWidth;
            int outHeight = this.mThumbnailHeight;
            Bitmap finalBMP = getCenterCropBitmap(bitmap, outWidth, outHeight);
            this.mBitmapList.add(finalBMP);
        }
    }

    /**
     * Crops the center of the source to the output aspect ratio and scales it to outWidth by
     * outHeight; null in gives null out.
     */
    public Bitmap getCenterCropBitmap(Bitmap bitmap, int outWidth, int outHeight) {
        Bitmap finalBMP;
        if (bitmap == null) {
            finalBMP = null;
        } else {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();

            float ratio;
            // The smaller ratio keeps the source rectangle inside the image. For example,
            // 1920x1080 into 120x90 gives ratios 16 and 12, so ratio is 12, the source is
            // 1440x1080, and left is 240 with top 0.
            if (width / outWidth < height / outHeight) {
                ratio = width / outWidth;
            } else {
                ratio = height / outHeight;
            }
            int left = (int) (width - outWidth * ratio) / 2;
            int top = (int) (height - outHeight * ratio) / 2;
            int right = left + (int) (outWidth * ratio);
            int bottom = top + (int) (outHeight * ratio);
            Rect src = new Rect(left, top, right, bottom);
            Rect dst = new Rect(0, 0, outWidth, outHeight);
            finalBMP = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.RGB_565);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Canvas canvas = new Canvas(finalBMP);
            // Fills with opaque black first, so any part not covered by the scaled source stays
            // black.
            canvas.drawColor(-16777216);
            canvas.drawBitmap(bitmap, src, dst, paint);
        }

        return finalBMP;
    }

    private int getThumbCount() {
        return this.mThumbCount;
    }

    private void create(Context context) {
        this.mPaintGrayscale = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.0F);
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
        this.mPaintGrayscale.setColorFilter(colorFilter);

        this.mContext = context;
        // All sizes are read from dimension resources in pixels. The thumbnail width must be
        // non-zero for the count divisions.
        this.mThumbnailWidth = getSizeInPixels(R.dimen.video_editor_timeline_thumb_width);
        this.mThumbnailHeight = getSizeInPixels(R.dimen.video_editor_timeline_thumb_height);
        this.mSeekBarWidth = getSizeInPixels(R.dimen.video_editor_seek_thumb_width);
        this.mThumbBarWidth = getSizeInPixels(R.dimen.video_editor_trim_thumb_width);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;

        // Each of the six handle states is decoded separately from the same drawable.
        this.mBitmapLeft = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.video_editor_trim, opt);
        this.mBitmapLeftP = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.video_editor_trim, opt);
        this.mBitmapLeftR = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.video_editor_trim, opt);
        this.mBitmapRight = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.video_editor_trim, opt);
        this.mBitmapRightP = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.video_editor_trim, opt);
        this.mBitmapRightR = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.video_editor_trim, opt);
        DISTANCE = this.mContext.getResources().getDimensionPixelSize(R.dimen
                .video_editor_threshold_trim_diff);
    }

    private void drawBase(Canvas canvas) {
        // The background is scaled from its own size into mBackgoundRect.
        canvas.drawBitmap(this.mBitmapBackground, null, this.mBackgoundRect, null);
        if (this.mSeekVisible) {
            // Clamps the seek position and writes it back to the field, so drawing also moves the
            // stored seek. The lower bound is the left handle. At or beyond mEndPos minus 1.5
            // handle widths, it is set to mEndPos minus 4/3 of a handle width; with width 30 and
            // mEndPos 1040, that is 1000.
            if (this.mSeekBarPos < this.mLeftThumbPos) {
                this.mSeekBarPos = this.mLeftThumbPos;
            }
            if (this.mSeekBarPos >= this.mEndPos - this.mThumbBarWidth - this.mThumbBarWidth / 2) {
                this.mSeekBarPos = (this.mEndPos - this.mThumbBarWidth -this.mThumbBarWidth/3);
            }
            // The picker is centered on the seek position shifted by the left margin into view
            // coordinates. Its vertical bounds are the fixed values used below.
            this.mSeekBarRect.right = (((int) this.mSeekBarPos + this.mSeekBarWidth / 2) +
                    getSizeInPixels(R.dimen.video_editor_trim_bar_margin_left));

            this.mSeekBarRect.left = (this.mSeekBarRect.right - this.mSeekBarWidth);

            int right = (((int) this.mSeekBarPos + this.mSeekBarWidth / 2) +
                    getSizeInPixels(R.dimen.video_editor_trim_bar_margin_left));
            int left = (this.mSeekBarRect.right - this.mSeekBarWidth);
            int yellowBarHeight=300;

            NinePatchDrawable drawable = ((NinePatchDrawable) getResources().getDrawable(R.drawable.video_editor_trim_picker));
            drawable.setBounds(new Rect(left,68 ,right,yellowBarHeight));
            drawable.draw(canvas);
        }
    }

    private void drawLeftThumb(Canvas canvas) {
        Log.d("sdsd", "thumbpos:: at drawleft leftthumbpos:" + this.mLeftThumbPos);
        // Centered on the handle position plus mStartPos, which equals the left margin after
        // prepareUI.
        this.mLeftThumbRect.left = (((int) (this.mLeftThumbPos + this.mStartPos)) - this.mThumbBarWidth / 2);
        this.mLeftThumbRect.right = (this.mLeftThumbRect.left + this.mThumbBarWidth);
        // Pressed while clamped at the minimum gap uses the R bitmap, pressed alone uses P, and
        // otherwise the plain bitmap is used.
        if ((this.mMinReached) && (this.mLeftPressed)) {
            canvas.drawBitmap(this.mBitmapLeftR, null, this.mLeftThumbRect, null);
        } else if (this.mLeftPressed) {
            canvas.drawBitmap(this.mBitmapLeftP, null, this.mLeftThumbRect, null);
        } else {
            canvas.drawBitmap(this.mBitmapLeft, null, this.mLeftThumbRect, null);
        }
    }

    private void drawRightThumb(Canvas canvas) {
        // Centered on the handle position plus the left margin, then clamped so the handle's
        // center never passes mEndPos.
        this.mRightThumbRect.right = ((int) this.mRightThumbPos + this.mThumbBarWidth / 2 + getSizeInPixels(R.dimen.video_editor_trim_bar_margin_left));
        if (this.mRightThumbRect.right - this.mThumbBarWidth / 2 > this.mEndPos) {
            this.mRightThumbRect.right = (this.mEndPos + this.mThumbBarWidth / 2);
        }
        this.mRightThumbRect.left = (this.mRightThumbRect.right - this.mThumbBarWidth);

        Log.d("dfdf", "right-> mRightThumbRect.right:" + this.mRightThumbRect.right + " mRightThumbRect.left:" + this.mRightThumbRect.left + " mEndPos:" + this.mEndPos);

        if ((this.mMinReached) && (this.mRightPressed)) {
            canvas.drawBitmap(this.mBitmapRightR, null, this.mRightThumbRect, null);
        } else if (this.mRightPressed) {
            canvas.drawBitmap(this.mBitmapRightP, null, this.mRightThumbRect, null);
        } else {
            canvas.drawBitmap(this.mBitmapRight, null, this.mRightThumbRect, null);
        }
    }

    private void prepareUI(int width, int height) {
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Adds the margin to whatever init left, normally 0, so mStartPos becomes the left margin.
        this.mStartPos += getSizeInPixels(R.dimen.video_editor_trim_bar_margin_left);
        this.mEndPos = (widthPixels - getSizeInPixels(R.dimen.video_editor_trim_bar_margin_left));
        // If init never ran, the positions are still -1, so the seek marker and handles are reset
        // to span the whole bar.
        if (this.mLeftThumbPos < 0L) {
            this.mSeekBarPos = 0L;
        }
        // With equal side margins this equals init's bar width: 1080 minus 40 minus 40 is 1000.
        this.mLength = (this.mEndPos - this.mStartPos);
        this.mThumbCount = ((int) (this.mLength / this.mThumbnailWidth));
        if (this.mLength % this.mThumbnailWidth != 0L) {
            this.mThumbCount += 1;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;

        this.mBackgoundRect = new Rect();
        this.mBackgoundRect.left = this.mStartPos;
        this.mBackgoundRect.right = this.mEndPos;
        Log.d("ssd", "right->bg left:" + this.mBackgoundRect.left + " bg right:" + this.mBackgoundRect.right);

        this.mSeekBarRect = new Rect();

        int bgHeight = getSizeInPixels(R.dimen.video_editor_trim_bg_height_photoring);
        this.mBackgoundRect.top = getSizeInPixels(R.dimen.video_editor_seek_thumb_offset_top_photoring);
        this.mBackgoundRect.bottom = (this.mBackgoundRect.top + bgHeight);
        if (this.mLeftThumbPos < 0L) {
            this.mLeftThumbPos = 0L;
            this.mRightThumbPos = this.mEndPos;
            this.mSeekBarPos = 0L;
        }
        int thumbHeight = getSizeInPixels(R.dimen.video_editor_trim_thumb_height);

        this.mLeftThumbRect = new Rect();
        this.mLeftThumbRect.top = getSizeInPixels(R.dimen.video_editor_trim_thumb_top_margin);
        this.mLeftThumbRect.bottom = (this.mLeftThumbRect.top + thumbHeight);
        this.mRightThumbRect = new Rect();
        this.mRightThumbRect.top = getSizeInPixels(R.dimen.video_editor_trim_thumb_top_margin);
        this.mRightThumbRect.bottom = (this.mRightThumbRect.top + thumbHeight);
        this.mBitmapSeek = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.video_editor_trim_picker, opt);
        this.mBitmapBackground = Bitmap.createBitmap((int) this.mLength, bgHeight, Bitmap.Config.RGB_565);
        this.mBaseCanvas = new Canvas(this.mBitmapBackground);
        // Placeholders fill every slot until real thumbnails are painted over them.
        Bitmap loading = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.loading_100, opt);
        if (loading != null) {
            for (int i = 0; i < this.mThumbCount; i++) {
                this.mBaseCanvas.drawBitmap(loading, getCenterSquare(loading), getNthThumbRect(i), null);
            }
            loading.recycle();
        }
        this.mGreyBitmapRect = new Rect(0, 0, this.mThumbnailWidth, this.mThumbnailHeight);
        this.mIsReady = true;
        // The listener is installed only now, so onTouch can rely on the handle rectangles
        // existing.
        setOnTouchListener(new TouchManager());
    }

    private void update(Canvas canvas) {
        Log.d("aaa", "trimdev update");
        // Clears to transparent, then draws the background and seek marker before the handles, so
        // the handles appear on top.
        canvas.drawColor(0);
        drawBase(canvas);
        drawLeftThumb(canvas);
        drawRightThumb(canvas);
    }

    private long getPosFromTime(long time) {
        // Zero duration maps every time to 0. For example, 1000 ms of a 10000 ms video on a 1000
        // px bar is 100 px.
        return this.mVideoDuration == 0 ? 0L : Math.round(this.mLength * ((double) time / this.mVideoDuration));
    }

    private int getTimeFromPos(long pos) {
        // The long pos makes the multiplication 64-bit. For example, 250 px on a 1000 px bar of
        // 10000 ms gives 2500.
        return (int) (this.mVideoDuration * pos / this.mLength);
    }

    public void setBitmapForOrientationChange() {
        // Exchanges the two lists through copies, so calling it twice restores the original
        // assignment.
        ArrayList<Bitmap> temp = new ArrayList();
        temp = new ArrayList(this.mBitmapList);
        this.mBitmapList = new ArrayList(this.mBitmapListForOrientationChange);
        this.mBitmapListForOrientationChange = new ArrayList(temp);
    }

    public void setScreenHeight(int height) {
        // Stored only; within this class it is read just for logging.
        this.screenHeight = height;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public int getTimeFromThumbbarWidth() {
        // Time covered by half a handle width.
        return getTimeFromPos(this.mThumbBarWidth / 2);
    }

    public long getSeekPos() {
        return this.mSeekBarPos;
    }

    public long getThumbBarWidth() {
        // Returns half the handle width in pixels.
        return this.mThumbBarWidth / 2;
    }

    public void adjustRightThumb() {
        // Same end clamp as in init, for callers that change the right handle afterwards.
        if (this.mRightThumbPos >= this.mEndPos - this.mThumbBarWidth) {
            this.mRightThumbPos = (this.mEndPos - this.mThumbBarWidth - this.mThumbBarWidth / 2);
        }
    }

    /**
     * Receives times in milliseconds from TouchManager. onRightThumbDown reports the selected
     * duration during either handle drag, onLeftThumbMove reports seek moves, onLeftThumbUp
     * reports a tap left of the left handle, and onTouchDown fires on every press.
     */
    public static abstract interface EventCallback {
        public abstract void onLeftThumbMove(PreviewTimelineView paramVideoTimelineView, long paramLong, int paramInt);

        public abstract void onLeftThumbUp(PreviewTimelineView paramVideoTimelineView, long paramLong);

        public abstract void onLeftThumbDown(PreviewTimelineView paramVideoTimelineView, long paramLong);

        public abstract void onRightThumbDown(PreviewTimelineView paramVideoTimelineView, long paramLong);

        public abstract void onRightThumbMove(PreviewTimelineView paramVideoTimelineView, long paramLong1, long paramLong2);

        public abstract void onTouchDown();
    }

    /**
     * Exposes the view's state to the caller in time units, except the two trim-bar getters, which
     * return raw pixel positions.
     */
    private class Manager
            implements TrimBarManager {
        private Manager() {
        }

        public void setSelectBarPosition(long dragXpos) {
            mSelectBarPos = dragXpos;
            invalidate();
        }

        public void setThumbAt(int pos, Bitmap bmp) {
            if (bmp != null) {
                // pos chooses the painted slot; the list order still follows call order.
                PreviewTimelineView.this.setThumb(pos, bmp);
            }
        }

        public boolean isThumbViewReady() {
            return PreviewTimelineView.this.mIsReady;
        }

        public int getThumbnailCount() {
            return PreviewTimelineView.this.getThumbCount();
        }

        public void setSeekBarPosition(long time) {
            // Converts milliseconds to a pixel position; drawBase clamps it to the handles on the
            // next draw.
            mSeekBarPos = getPosFromTime(time);
            Log.d("sdsd", "seekbarpos->" + mSeekBarPos + " mRightThumbPos:" + mRightThumbPos);
            invalidate();
        }

        public int getSeekBarPosition() {
            return getTimeFromPos(mSeekBarPos);
        }

        public void showSeekbar(boolean visible) {
            mSeekVisible = visible;
        }

        public int getLeftThumbPosition() {
            return getTimeFromPos(mLeftThumbPos);
        }

        public int getRightThumbPosition() {
            return getTimeFromPos(mRightThumbPos);
        }

        public int getTrimBarStartPos() {
            return (int) mLeftThumbPos;
        }

        public int getTrimBarEndPos() {
            return (int) mRightThumbPos;
        }

        public void setThumbOrientationChange(Bitmap bmp) {
            if (bmp != null) {
                createBitmapListForOrientationChange(bmp);
            }
        }
    }

    /**
     * Controller returned by init: setters and getters that take or return milliseconds, plus the
     * pixel-based trim-bar getters.
     */
    public static abstract interface TrimBarManager {
        public abstract void setSelectBarPosition(long paramLong);

        public abstract void setThumbAt(int paramInt, Bitmap paramBitmap);

        public abstract boolean isThumbViewReady();

        public abstract int getThumbnailCount();

        public abstract void setSeekBarPosition(long paramLong);

        public abstract int getSeekBarPosition();

        public abstract void showSeekbar(boolean paramBoolean);

        public abstract int getLeftThumbPosition();

        public abstract int getRightThumbPosition();

        public abstract int getTrimBarStartPos();

        public abstract int getTrimBarEndPos();

        public abstract void setThumbOrientationChange(Bitmap paramBitmap);
    }

    private class TouchManager
            implements OnTouchListener {
        private static final int LEFT_THUMB_BTN = 1;
        private static final int RIGHT_THUMB_BTN = 2;
        private static final int SEEK_BAR_BTN = 3;
        /**
         * Which element the current gesture grabbed on ACTION_DOWN; -1 means moves are ignored.
         */
        private int downBtn = -1;
        private long mMaxLength = -1L;

        private TouchManager() {
        }

        public boolean onTouch(View view, MotionEvent event) {
            if (event == null) {
                return false;
            }
            // Touches are ignored until all thumbnails have been loaded
            if (PreviewTimelineView.finishThumbnailLoading != 2) {
                return false;
            }
            int action = event.getAction();
            // pos is in bar pixels from the raw screen x minus the left margin. x and y stay
            // view-local for hit-testing against the handle rectangles.
            float pos = event.getRawX() - getResources().getDimensionPixelSize(R.dimen.video_editor_trim_bar_margin_left);
            float x = event.getX();
            float y = event.getY();
            long threshold;
            long gap;

            // Masking drops the pointer-index bits so multi-touch action codes map to the base
            // cases.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Hit zones are each handle rectangle widened by 50 on both sides, at y of 100
                    // or more. The left handle is tested first, so it wins where the two zones
                    // overlap.
                    if ((x >= PreviewTimelineView.this.mLeftThumbRect.left - 50) && (x <= PreviewTimelineView.this.mLeftThumbRect.right + 50) && (y >= 100.0F)) {
                        this.downBtn = LEFT_THUMB_BTN;
                        PreviewTimelineView.this.mLeftPressed = true;
                        PreviewTimelineView.this.mRightPressed = false;
                    } else if ((x >= PreviewTimelineView.this.mRightThumbRect.left - 50) && (x <= PreviewTimelineView.this.mRightThumbRect.right + 50) && (y >= 100.0F)) {
                        PreviewTimelineView.this.mRightPressed = true;
                        PreviewTimelineView.this.mLeftPressed = false;
                        this.downBtn = RIGHT_THUMB_BTN;
                    } else if ((x >= PreviewTimelineView.this.mLeftThumbRect.right + 50) && (x <= PreviewTimelineView.this.mRightThumbRect.right - 50)) {
                        PreviewTimelineView.this.mRightPressed = false;
                        PreviewTimelineView.this.mLeftPressed = false;
                        PreviewTimelineView.this.mSeekVisible = true;
                        this.downBtn = SEEK_BAR_BTN;
                    } else if (x <= PreviewTimelineView.this.mLeftThumbRect.left - 50) {
                        PreviewTimelineView.this.mSeekVisible = true;
                        PreviewTimelineView.this.mRightPressed = false;
                        PreviewTimelineView.this.mLeftPressed = false;
                        PreviewTimelineView.this.mSeekBarPos = PreviewTimelineView.this.mLeftThumbPos;
                        PreviewTimelineView.this.mEventCallback.onLeftThumbUp(PreviewTimelineView.this, PreviewTimelineView.this.getTimeFromPos(PreviewTimelineView.this.mSeekBarPos));
                    } else if (x >= PreviewTimelineView.this.mRightThumbRect.right + 50) {
                        PreviewTimelineView.this.mSeekVisible = true;
                        PreviewTimelineView.this.mRightPressed = false;
                        PreviewTimelineView.this.mLeftPressed = false;
                        PreviewTimelineView.this.mSeekBarPos = PreviewTimelineView.this.mRightThumbPos;
                        PreviewTimelineView.this.mEventCallback.onLeftThumbMove(PreviewTimelineView.this, PreviewTimelineView.this.getTimeFromPos(PreviewTimelineView.this.mSeekBarPos), 0);
                    } else if (y <= 100.0F) {
                        PreviewTimelineView.this.mSeekVisible = true;
                        PreviewTimelineView.this.mRightPressed = false;
                        PreviewTimelineView.this.mLeftPressed = false;
                        this.downBtn = SEEK_BAR_BTN;
                        Log.d("y", "touch->" + y + " height" + PreviewTimelineView.this.getScreenHeight());
                    }
                    PreviewTimelineView.this.mEventCallback.onTouchDown();
                    break;
                case MotionEvent.ACTION_UP:
                    // ACTION_UP falls through to the cancel case so both clear the pressed and min
                    // flags and end the drag; only UP shows the seek marker again.
                    PreviewTimelineView.this.mSeekVisible = true;
                case MotionEvent.ACTION_CANCEL:
                    PreviewTimelineView.this.mLeftPressed = false;
                    PreviewTimelineView.this.mRightPressed = false;
                    PreviewTimelineView.this.mMinReached = false;
                    this.downBtn = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    switch (this.downBtn) {
                        case LEFT_THUMB_BTN:
                            PreviewTimelineView.this.mSeekVisible = false;
                            // Keep at least one second (or the minimum trim distance) between the thumbs
                            if (PreviewTimelineView.DISTANCE < PreviewTimelineView.this.getPosFromTime(1000L)) {
                                // gap is the larger of DISTANCE and one second in pixels. For
                                // example, 10000 ms on 1000 px makes one second 100 px, so a
                                // DISTANCE of 60 gives a gap of 100.
                                gap = PreviewTimelineView.this.getPosFromTime(1000L);
                            } else {
                                gap = PreviewTimelineView.DISTANCE;
                            }
                            // A right handle at the end is pulled back to mEndPos minus one handle
                            // width, and the gap grows by half a handle width.
                            if (PreviewTimelineView.this.mRightThumbPos >= PreviewTimelineView.this.mEndPos - PreviewTimelineView.this.mThumbBarWidth) {
                                PreviewTimelineView.this.mRightThumbPos = (PreviewTimelineView.this.mEndPos - PreviewTimelineView.this.mThumbBarWidth);
                                gap += PreviewTimelineView.this.mThumbBarWidth / 2;
                            }

                            threshold = PreviewTimelineView.this.mRightThumbPos - gap;
                            Log.d("sdsd", "anomaly gap:" + gap + " threshold:" + threshold);
                            // The left handle stays within 0 and right minus gap; reaching the
                            // upper bound sets mMinReached.
                            if (pos < 0.0F) {
                                pos = 0.0F;
                            }
                            if (pos > threshold) {
                                pos = threshold;
                            }
                            PreviewTimelineView.this.mMinReached = (((int) pos) == threshold);
                            PreviewTimelineView.this.mLeftThumbPos = ((int) pos);
                            PreviewTimelineView.this.mSeekBarPos = PreviewTimelineView.this.mLeftThumbPos;
                            if (PreviewTimelineView.this.mRightThumbPos >= PreviewTimelineView.this.mEndPos - PreviewTimelineView.this.mThumbBarWidth) {
                                PreviewTimelineView.this.mRightThumbPos = (PreviewTimelineView.this.mEndPos - PreviewTimelineView.this.mThumbBarWidth);
                                // Reports the selected span. For example, right 700 and left 200
                                // is 500 px, or 5000 ms; half a handle width is subtracted when
                                // the right handle sits at the end.
                                PreviewTimelineView.this.mEventCallback.onRightThumbDown(PreviewTimelineView.this, PreviewTimelineView.this.getTimeFromPos((int) (PreviewTimelineView.this.mRightThumbPos - PreviewTimelineView.this.mLeftThumbPos - PreviewTimelineView.this.mThumbBarWidth/2)));
                            } else {
                                PreviewTimelineView.this.mEventCallback.onRightThumbDown(PreviewTimelineView.this, PreviewTimelineView.this.getTimeFromPos((int) (PreviewTimelineView.this.mRightThumbPos - PreviewTimelineView.this.mLeftThumbPos)));
                            }
                            Log.d("dfdf", "thumbpos-> left:" + PreviewTimelineView.this.mLeftThumbPos);
                            break;
                        case RIGHT_THUMB_BTN:
                            PreviewTimelineView.this.mSeekVisible = false;
                            if (PreviewTimelineView.DISTANCE < PreviewTimelineView.this.getPosFromTime(1000L)) {
                                gap = PreviewTimelineView.this.getPosFromTime(1000L);
                            } else {
                                gap = PreviewTimelineView.DISTANCE;
                            }
                            // The right handle stays between left plus gap and mEndPos, then gets
                            // the end clamp. The seek marker follows it.
                            threshold = PreviewTimelineView.this.mLeftThumbPos + gap;
                            if (pos < threshold) {
                                pos = threshold;
                            }
                            if (pos > PreviewTimelineView.this.mEndPos) {
                                pos = PreviewTimelineView.this.mEndPos;
                            }
                            PreviewTimelineView.this.mMinReached = (((int) pos) == threshold);
                            Log.d("dfdf", "thumbpos-> right:"+mRightThumbPos+" pos:"+pos+" mEndPos:"+mEndPos);
                            PreviewTimelineView.this.mRightThumbPos = ((int) pos);
                            if (PreviewTimelineView.this.mRightThumbPos >= PreviewTimelineView.this.mEndPos - PreviewTimelineView.this.mThumbBarWidth) {
                                PreviewTimelineView.this.mRightThumbPos = (PreviewTimelineView.this.mEndPos - PreviewTimelineView.this.mThumbBarWidth);
                                PreviewTimelineView.this.mEventCallback.onRightThumbDown(PreviewTimelineView.this, PreviewTimelineView.this.getTimeFromPos((PreviewTimelineView.this.mRightThumbPos - PreviewTimelineView.this.mLeftThumbPos - PreviewTimelineView.this.mThumbBarWidth / 2)));
                            } else {
                                PreviewTimelineView.this.mEventCallback.onRightThumbDown(PreviewTimelineView.this, PreviewTimelineView.this.getTimeFromPos(PreviewTimelineView.this.mRightThumbPos - PreviewTimelineView.this.mLeftThumbPos));
                            }
                            PreviewTimelineView.this.mSeekBarPos = PreviewTimelineView.this.mRightThumbPos;
                            break;
                        case SEEK_BAR_BTN:
                            // The seek marker follows the finger, clamped between the two handles.
                            PreviewTimelineView.this.mSeekBarPos = ((int) pos);
                            if (PreviewTimelineView.this.mRightThumbPos >= PreviewTimelineView.this.mEndPos - PreviewTimelineView.this.mThumbBarWidth) {
                                PreviewTimelineView.this.mRightThumbPos = (PreviewTimelineView.this.mEndPos - PreviewTimelineView.this.mThumbBarWidth);
                            }
                            if (PreviewTimelineView.this.mSeekBarPos < PreviewTimelineView.this.mLeftThumbPos) {
                                PreviewTimelineView.this.mSeekBarPos = PreviewTimelineView.this.mLeftThumbPos;
                            }
                            if (PreviewTimelineView.this.mSeekBarPos > PreviewTimelineView.this.mRightThumbPos) {
                                PreviewTimelineView.this.mSeekBarPos = PreviewTimelineView.this.mRightThumbPos;
                            }
                            // When the right handle is at the end and the seek marker has reached
                            // it, the callback's offset is half a handle width in ms instead of 0.
                            if ((PreviewTimelineView.this.mRightThumbPos >= PreviewTimelineView.this.mEndPos - PreviewTimelineView.this.mThumbBarWidth)
                                    && (PreviewTimelineView.this.mSeekBarPos >= PreviewTimelineView.this.mRightThumbPos)) {
                                PreviewTimelineView.this.mEventCallback.onLeftThumbMove(PreviewTimelineView.this, PreviewTimelineView.this.getTimeFromPos(PreviewTimelineView.this.mSeekBarPos), PreviewTimelineView.this.getTimeFromPos(PreviewTimelineView.this.mThumbBarWidth / 2));
                            } else {
                                PreviewTimelineView.this.mEventCallback.onLeftThumbMove(PreviewTimelineView.this, PreviewTimelineView.this.getTimeFromPos(PreviewTimelineView.this.mSeekBarPos), 0);
                            }
                            break;
                    }
                    break;
            }
            // Redraws after every handled event. Returning true keeps the rest of the gesture
            // coming to this listener.
            PreviewTimelineView.this.invalidate();
            return true;
        }
    }
}
