/*
 * Wraps a native interactive segmentation library: a caller initializes it with an image, feeds
 * user scribbles one at a time, and gets back closed contour paths plus a mask, with undo, redo
 * and cancel. Each accepted scribble is reclassified by IntelligentModeSelection, copied into a
 * Java ScribbleHistory, drawn into a marker bitmap whose blue channel carries a label code, and
 * sent with its point list to native code, which writes the output and mask bitmaps. The contour
 * list and a padded bounding rectangle are then rebuilt from a flat int array the native side
 * returns, and the result getters crop the masked image to that rectangle. Running and cancelled
 * flags, read under this object's lock, let cancelSegmentation abort work in progress.
 */
package com.sec.android.secvision.segmentation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Debug;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Class for segmentation interface
 *
 */
@Deprecated
public class DMCSegmentationEngine implements ISegmenter {
	private static final String TAG = "DMCSegmentationEngine";
	private static final boolean DEBUG = true;
	/**
	 * On when Debug.isProductShip() reports anything other than 1; it gates the file dump in
	 * getResultImageSegment(int).
	 */
	private static final boolean DEBUG_DUMP = (Debug.isProductShip() == 1) ? false : true;

	/**
	 * Set by startOfProcessing and cleared by resetProcessing; deInitialize refuses to tear down
	 * the native engine while it is true.
	 */
	private boolean mIsRunning = false;
	/**
	 * Raised by cancelSegmentation and read under this object's lock after the native call
	 * returns; startOfProcessing and resetProcessing clear it, and getResultImageSegment(int)
	 * clears it when it honours a cancellation.
	 */
	private boolean mIsCancelled = false;
	private boolean mIsInitialized = false;

	private Bitmap mInputBitmap; // original image
	private Bitmap mOutputBitmap;
	/**
	 * Full-size ARGB target onto which only the latest scribble is drawn, as a label code in the
	 * blue channel, before it is handed to native code.
	 */
	private Bitmap mMarkerBitmap;
	private Bitmap mMatteBitmap;
	/**
	 * One byte per pixel mask passed to the native segment, undo and redo calls; blendMaskBitmap
	 * turns pixels transparent in proportion to its alpha.
	 */
	private Bitmap mMaskBitmap;

	private Canvas mMarkerCanvas;

    /**
     * Shared list returned from segment, undo and redo; makeSegmentContour clears and refills this
     * same instance, so a caller holding it sees later results.
     */
    private ArrayList<Path> mSegmentContour;
    private ScribbleHistory mScribbleHistory;
    /**
     * Pixels added on each side of the contour bounds before they are clamped to the output
     * bitmap.
     */
    private static int SEGMENT_BOUND_MARGIN = 10;
    /**
     * Crop rectangle for the result getters; it is all zeros until the first makeSegmentContour.
     */
    private RectF mSegmentBound;

    private Bitmap mAlphaMatteBitmap; // alpha matte
    private Bitmap mResultBitmap;     // result image
    private Bitmap mStrokeBitmap;       // result image marked w/ stroke for debugging
    private Bitmap mIntermediateBitmap; // intermediate result image

    /**
     * Filled only by profile_data from the native timing and score getters.
     */
    public int m_ImageWidth;
    public int m_ImageHeight;
    public double m_BetaSearchTime;
    public double m_ColorEstimateTime;
    public double m_ConstructGraphTime;
    public double m_DjikstraTime;
    public double m_ShapePriorGeodesicTime;
    public double m_MaxFlowTime;
    public double m_TotalTime;
    public double m_DiceCoefficient;

    // Algorithm settings
    private boolean mIsSRIBGraphCut = true;
    private static final int DEFAULT_DOWNSIZE_FACTOR = 1;
    /**
     * algoSettingUpdate passes 2^(n-1) to native code, so the default 1 gives scale 1 and a value
     * of 3 would give 4.
     */
    private int mDownsizeFactor = DEFAULT_DOWNSIZE_FACTOR;
    private boolean mIsSRIBColorModel = true;
    private boolean mIsIntelligentUpscaling = false;
    private boolean mIsSlimcut = false;
    private boolean mIsROI = true;

    private final static int PEN_WIDTH = 4; /* in pixels */
    /**
     * Codes passed with the marker bitmap to setMarkerImageJNI, one per segmentation mode; NONE is
     * returned when no mode matched.
     */
    private final static int MARKER_TYPE_NONE = -1;
    private final static int MARKER_TYPE_AUTO_LOOP_FG = 0;
    private final static int MARKER_TYPE_AUTO_LOOP_BG = 1;
    private final static int MARKER_TYPE_AUTO_STROKE_FG = 2;
    private final static int MARKER_TYPE_AUTO_STROKE_BG = 3;
    private final static int MARKER_TYPE_MANUAL_LOOP_FG = 4;
    private final static int MARKER_TYPE_MANUAL_LOOP_BG = 5;
    private final static int MARKER_TYPE_MANUAL_STROKE_FG = 6;
    private final static int MARKER_TYPE_MANUAL_STROKE_BG = 7;

    /**
     * Label values drawn into the marker bitmap's blue channel; the black background fill has blue
     * 0, the UNKNOWN label.
     */
    private final static int MARKER_COLOR_UNKNOWN = 0;
    private final static int MARKER_COLOR_BG = 1;
    private final static int MARKER_COLOR_FG = 2;
    private final static int MARKER_COLOR_BG_PROBABLE = 3;
    private final static int MARKER_COLOR_FG_PROBABLE = 4;

    static {
    	if("DMC".equals("")) {
    		System.loadLibrary("somp");
    		System.loadLibrary("OpenCv");
    		System.loadLibrary("SRIBSE_Lib");
    		System.loadLibrary("SRIBSE_Interface");
    		System.loadLibrary("DualShotMattingCoreLIB");
    		System.loadLibrary("DMCImageMatting");
    	}
    }

    /**
     * Throws if interactive segmentation is not supported by this device.
     */
	public DMCSegmentationEngine() {
    	if(!"DMC".equals("")) {
    		throw new UnsupportedOperationException("Interactive segmentation is not supported by this device.");
    	}
	}

    /**
     * Initialize segmentation engine with original image. This function must be called before segmentation starts.
     * @param imageToBeSegmented Original image where segmentation will be performed.
     * @return Initialization result. Always true.
     */
	@Override
	public boolean initialize(Bitmap imageToBeSegmented) {
		// Allocates full-size output, marker and mask bitmaps and a fresh history; the input
		// bitmap is kept by reference and read again by the result getters and dump.
		Log.v(TAG, "initialize(): input bitmap = " + imageToBeSegmented);

		mIsInitialized = true;
		mInputBitmap = imageToBeSegmented;
		mOutputBitmap = Bitmap.createBitmap(imageToBeSegmented.getWidth(), imageToBeSegmented.getHeight(), Bitmap.Config.ARGB_8888);
		mMarkerBitmap = Bitmap.createBitmap(imageToBeSegmented.getWidth(), imageToBeSegmented.getHeight(), Bitmap.Config.ARGB_8888);
		mMaskBitmap = Bitmap.createBitmap(imageToBeSegmented.getWidth(), imageToBeSegmented.getHeight(), Bitmap.Config.ALPHA_8);
		mMarkerCanvas = new Canvas(mMarkerBitmap);
		mSegmentContour = new ArrayList<Path>();
		mScribbleHistory = new ScribbleHistory();
		mSegmentBound = new RectF();

		// Clears any running or cancelled flag left from an earlier session.
		resetProcessing();

		// Restarts the native engine in a fixed order: tear down any earlier native session, reset
		// it, hand over the source image, initialize, and only then apply the algorithm settings.
		deInitSegmentationEngineJNI();
		resetJNI();
		setSourceImageJNI(imageToBeSegmented);
		initSegmentationEngineJNI();
		algoSettingUpdate(mIsSRIBGraphCut, mDownsizeFactor, mIsSRIBColorModel, mIsROI, mIsIntelligentUpscaling, mIsSlimcut);

		return true;
	}

    /**
     * Start segmentation with stroke information.
     * @param inputPath Scribble drawn by the user.
     * @return Segmentation result contours, or null if the engine is not initialized.
     */
	@Override
	public ArrayList<Path> segment(ScribblePath inputPath) {
		if(!mIsInitialized) {
			Log.e(TAG, "ERROR! segment() is called after deinitialization.");
			return null;
		}

		// A rejected scribble leaves history, native state and the contour list untouched and
		// returns the current contour.
		if(!isScribbleValid(inputPath)) {
			return mSegmentContour;
		}

		// Marks the run as started and drops any stale cancel request before native work begins.
		startOfProcessing();

		int markerType = MARKER_TYPE_NONE;
		long stopWatchTime = 0;

		if(DEBUG) Log.d(TAG, "input mode = " + inputPath.getSegmentationMode());

		// The chosen mode overrides the caller's mode and is stored back on the caller's path, so
		// the caller sees the converted mode too.
		SegmentationMode mode = IntelligentModeSelection.decideSegmentationMode(inputPath);
		inputPath.setSegmentationMode(mode);

		if(DEBUG) Log.d(TAG, "converted mode = " + inputPath.getSegmentationMode());

		// The copy must be recorded before drawing because writeLatestScribblesToMarkerBitmap
		// reads the latest history entry rather than inputPath.
		mScribbleHistory.add(new ScribblePath(inputPath));

		markerType = writeLatestScribblesToMarkerBitmap();

		stopWatchTime = System.currentTimeMillis();

		// The point list and the marker image both reach native code before the cut call; auto
		// modes use SegmentJNI and all others ManuallyCutObjectJNI, both given mOutputBitmap and
		// mMaskBitmap.
		setCurrentMarkerVector(inputPath);
		setMarkerImageJNI(mMarkerBitmap, markerType);

		if (isAutoMode(mode)) {
			SegmentJNI(mOutputBitmap, mMaskBitmap);
		} else {
			ManuallyCutObjectJNI(mOutputBitmap, mMaskBitmap);
		}

		stopWatchTime = System.currentTimeMillis() - stopWatchTime;
		Log.i(TAG, "It has taken " + stopWatchTime + " ms to segment");

		// The cancel flag is read and reset under the same lock getResultImageSegment(int) uses; a
		// cancelled run removes its history entry and keeps the contour list from the previous
		// run.
		synchronized (this) {
			if (isProcessingCancelled()) {
				if(DEBUG) Log.d(TAG, "segment(): Segmentation has been canceled.");
				mScribbleHistory.removeLast();
			} else {
				makeSegmentContour();
			}

			resetProcessing();
		}

		return mSegmentContour;
	}

    /**
     * Cancel segmentation
     */
	@Override
	public void cancelSegmentation() {
		if(DEBUG) Log.v(TAG, "cancelSegmentation()");
		if(!mIsInitialized) {
			Log.e(TAG, "ERROR! cancelSegmentation() is called after deinitialization.");
		}
		// Sets the flag even when not initialized, and without taking the lock, then asks native
		// code to stop; a running segment sees the flag once its native call returns.
		mIsCancelled = true;

		cancelSegmentationJNI();
	}

    /**
     * Check if previous scribble exists
     * @return Returns true if previous scribble exists, otherwise returns false.
     */
	@Override
	public boolean canUndo() {
		if(!mIsInitialized) {
			Log.e(TAG, "ERROR! canUndo() is called after deinitialization.");
			return false;
		}
		// Both sides must agree: native code must report an undo step and the Java history must
		// hold at least two scribbles, so a history holding only the first loop gives false
		// whatever native code says.
		boolean canUndo = canUndoJNI();

		if(mScribbleHistory.size() <= 1) { // The first stroke should not be able to be undoed.
			canUndo = false;
		}

		Log.v(TAG, "canUndo() returns " + canUndo + ". " + mScribbleHistory.dump());

		return canUndo;
	}

    /**
     * Undo scribble. Clients should call canUndo() in advance.
     * @return Current segmentation result contours.
     */
	@Override
	public ArrayList<Path> undo() {

		// History moves back first so getLast returns the scribble that is current after the undo;
		// its points reach native code before undoJNI, and the contour is then rebuilt from the
		// native result.
		if(canUndo()) {
			mScribbleHistory.undo();
			long stopWatchTime = System.currentTimeMillis();

			setCurrentMarkerVector(mScribbleHistory.getLast());
			undoJNI(mOutputBitmap, mMaskBitmap);

			stopWatchTime = System.currentTimeMillis() - stopWatchTime;
			Log.i(TAG, "It has taken " + stopWatchTime + " ms to undo");

			makeSegmentContour();

			return mSegmentContour;
		} else {
			Log.d(TAG, "No more scribbles to undo");
		}

		return mSegmentContour;
	}

    /**
     * Check if the next scribble exists
     * @return Returns true if the next scribble exists, otherwise returns false.
     */
	@Override
	public boolean canRedo() {
		boolean canRedo = false;
		if(!mIsInitialized) {
			Log.e(TAG, "ERROR! canRedo() is called after deinitialization.");
			return false;
		}
		// Unlike canUndo, this relies on native state alone, with no check against the Java
		// history size.
		canRedo = canRedoJNI();

		Log.v(TAG, "canRedo() returns " + canRedo + ". " + mScribbleHistory.dump());

		return canRedo;
	}

    /**
     * Redo scribble. Clients should call canRedo() in advance.
     * @return Current segmentation result contours.
     */
	@Override
	public ArrayList<Path> redo() {
		// Mirrors undo: history moves forward, the new latest scribble's points go to native code,
		// then redoJNI and the contour rebuild; otherwise the previous contour list is returned
		// unchanged.
		if(canRedo()) {
			mScribbleHistory.redo();
			long stopWatchTime = System.currentTimeMillis();

			setCurrentMarkerVector(mScribbleHistory.getLast());
			redoJNI(mOutputBitmap, mMaskBitmap);

			stopWatchTime = System.currentTimeMillis() - stopWatchTime;
			Log.i(TAG, "It has taken " + stopWatchTime + " ms to redo");

			makeSegmentContour();

			return mSegmentContour;
		} else {
			Log.d(TAG, "No more scribbles to redo");
		}

		return mSegmentContour;
	}

    /**
     * Obtain result mask.
     * @return resultImage Returns segmentation result mask.
     */
	@Override
	public Bitmap getResultImageMask() {
		if(DEBUG)  Log.v(TAG, "getResultImageMask()");

		// Returns the engine's own mask bitmap rather than a copy.
		return mMaskBitmap;
	}

    /**
     * Obtain result segment. This is result with binary mask.
     * @return Segmentation result.
     */
	@Override
	public Bitmap getResultImageSegment() {
		if(DEBUG)  Log.v(TAG, "getResultImageSegment()");
		// Only logs when not initialized and carries on.
		if(!mIsInitialized) {
			Log.e(TAG, "ERROR! getResultImageSegment() is called after deinitialization.");
		}

		// The masked copy is cropped to the padded contour bounds; the containment check only
		// logs, and Bitmap.createBitmap throws if the rectangle leaves the image or has zero width
		// or height, so call this after a segment has built a contour.
		Bitmap resultBitmap = blendMaskBitmap(mInputBitmap, mMaskBitmap);
		RectF inputRECT = new RectF(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
		if (!inputRECT.contains(mSegmentBound)) {
			Log.e(TAG, "ERROR! The segment bound exceeds the image boundary.");
		}

		return Bitmap.createBitmap(resultBitmap, (int) mSegmentBound.left, (int) mSegmentBound.top, (int) mSegmentBound.width(), (int) mSegmentBound.height(), null, false);
	}

    /**
     * Obtain result segment with alpha matte.
     * A matte width of -1 returns the result with binary mask instead.
     * @param matteWidth Parameter passed to the alpha matte computation.
     * @return Segmentation result. Null is returned in case of error or cancellation.
     */
	@Override
	public Bitmap getResultImageSegment(int matteWidth) {
		if(DEBUG)  Log.v(TAG, "getResultImageSegment(" + matteWidth + ")");
		if(!mIsInitialized) {
			Log.e(TAG, "ERROR! getResultImageSegment(matteWidth) is called after deinitialization.");
		}

		// -1 selects the binary-mask result; any other value goes to ImageMatte.getMatteFromMask
		// unchanged.
		if (matteWidth == -1) {
			return getResultImageSegment();
		}

		long stopWatchTime = System.currentTimeMillis();
		if(DEBUG)  Log.v(TAG, "getMatteFromMask(" + matteWidth + ")");
		// Matting runs outside the lock, so a cancel that arrives during it is still caught by the
		// check below.
		ImageMatte matte = new ImageMatte(mInputBitmap, mMaskBitmap);
		mAlphaMatteBitmap = matte.getMatteFromMask(matteWidth);
		stopWatchTime = System.currentTimeMillis() - stopWatchTime;
		Log.i(TAG, "It has taken " + stopWatchTime + " ms to matte");

		synchronized (this) {
			// A null matte or a pending cancel yields null; the flag is cleared here since no
			// other step in this method resets it.
			if (mAlphaMatteBitmap == null || isProcessingCancelled()) {
				mIsCancelled = false;
				return null;
			}

			Bitmap blendedBitmap = blendMaskBitmap(mInputBitmap, mAlphaMatteBitmap);
			RectF inputRECT = new RectF(0, 0, blendedBitmap.getWidth(), blendedBitmap.getHeight());
			if (!inputRECT.contains(mSegmentBound)) {
				Log.e(TAG, "ERROR! The segment bound exceeds the image boundary.");
			}

			// The matte-blended image is cropped to the same bound as the binary result and kept
			// in mResultBitmap so dump can write it.
			mResultBitmap = Bitmap.createBitmap(blendedBitmap, (int) mSegmentBound.left, (int) mSegmentBound.top, (int) mSegmentBound.width(), (int) mSegmentBound.height(), null, false);

			// Builds the binary-mask crop and the first history scribble drawn in red over the
			// input, then writes all dump files on a new thread so the caller does not wait on
			// file I/O.
			if(DEBUG_DUMP) {
				// Blend result & stroke images for debugging purpose
				blendedBitmap = blendMaskBitmap(mInputBitmap, mMaskBitmap);
				mIntermediateBitmap = Bitmap.createBitmap(blendedBitmap, (int) mSegmentBound.left, (int) mSegmentBound.top, (int) mSegmentBound.width(), (int) mSegmentBound.height(), null, false);

				mStrokeBitmap = drawPathOnBitmap(mInputBitmap, mScribbleHistory.get(0));

				Thread dumpThread = new Thread() {
					@Override
					public void run() {
						dump();
					}
				};
				dumpThread.start();
			}

			return mResultBitmap;
		}
	}

    /**
     * Clean the resources used by segmentation engine
     */
	@Override
	public void deInitialize() {
		Log.v(TAG, "deInitialize()");
		// The flag drops before the running check, so even when teardown is refused later calls
		// already report deinitialization, while native engine, history and contours stay as they
		// are.
		mIsInitialized = false;

		if(isProcessingRunning()) {
			Log.e(TAG, "ERROR! deInitialize() has been called while segmentation is still running.");
			new Exception().printStackTrace();
			return;
		}

		// Clearing in place also empties any contour list a caller still holds from segment.
		if(mSegmentContour != null) {
			mSegmentContour.clear();
		}
		if(mScribbleHistory != null) {
			mScribbleHistory.clear();
		}

		deInitSegmentationEngineJNI();
		resetProcessing();
	}

    /**
     * Reset segmentation engine
     */
	@Override
	public void reset() {
		Log.v(TAG, "reset()");

		// Keeps the bitmaps and the initialized flag, so segmentation can start again without a
		// new initialize; with history empty the next scribble must be an auto foreground loop.
		if(mSegmentContour != null) {
			mSegmentContour.clear();
		}
		if(mScribbleHistory != null) {
			mScribbleHistory.clear();
		}

		resetJNI();
	}
	
	@Override
	public void exitSegmentation() {
		// Only forwards to native code; Java-side state and flags are left as they are.
		exitSegmentationJNI();
	}

    private void startOfProcessing() {
		if(DEBUG)  Log.v(TAG, "startOfProcessing()");
		mIsRunning = true;
		mIsCancelled = false;
    }

    /**
     * Shared by initialize, segment and deInitialize to return both flags to idle.
     */
    private void resetProcessing() {
		if(DEBUG)  Log.v(TAG, "resetProcessing()");
		mIsRunning = false;
		mIsCancelled = false;
    }

    private boolean isProcessingCancelled() {
    	if(DEBUG)  Log.v(TAG, "isProcessingCancelled() returns " + mIsCancelled);
		return mIsCancelled;
    }

    private boolean isProcessingRunning() {
    	if(DEBUG)  Log.v(TAG, "isProcessingRunning() returns " + mIsRunning);
		return mIsRunning;
    }

	/**
	 * Auto-loop and auto-stroke modes select SegmentJNI; every other mode, including the manual
	 * ones, selects ManuallyCutObjectJNI.
	 */
	private boolean isAutoMode(SegmentationMode mode) {
		boolean isAutoMode = false;

		switch (mode) {
		case MODE_AUTO_LOOP_FG:
		case MODE_AUTO_LOOP_BG:
		case MODE_AUTO_STROKE_FG:
		case MODE_AUTO_STROKE_BG:
			isAutoMode = true;
			break;
		default:
			isAutoMode = false;
			break;
		}

		return isAutoMode;
	}

	/**
	 * Draws on a mutable copy so the input bitmap stays untouched; used for the debug stroke
	 * image.
	 */
	private Bitmap drawPathOnBitmap(Bitmap inputBitmap, ScribblePath path) {
		Bitmap resultBitmap = inputBitmap.copy(inputBitmap.getConfig(), true);
		Canvas canvas = new Canvas(resultBitmap);
		Paint paint = new Paint();

		paint.reset();
		paint.setStrokeWidth(PEN_WIDTH);
		paint.setColor(Color.RED);
		paint.setStyle(Style.STROKE);

		canvas.drawPath(path.pointsToPath(), paint);

		return resultBitmap;
	}

	/**
	 * Clears the whole marker to black, label 0, then draws only the latest history scribble, so
	 * each native call sees one scribble. Strokes are PEN_WIDTH outlines and loops filled shapes;
	 * e.g. an auto foreground loop fills with Color.argb(255, 0, 0, 4), value 0xFF000004, the
	 * probable-foreground code, while a manual foreground loop uses the definite code 2.
	 */
	private int writeLatestScribblesToMarkerBitmap() {
		int markerType = MARKER_TYPE_NONE;

		// A null latest entry is reported as an auto foreground loop without drawing anything.
		if (mScribbleHistory.getLast() == null) {
			return MARKER_TYPE_AUTO_LOOP_FG;
		}

		ScribblePath p = mScribbleHistory.getLast();
		if (p == null) {
			return markerType;
		}

		Paint paint = new Paint();
		paint.reset();
		paint.setStrokeWidth(PEN_WIDTH);

		mMarkerBitmap.eraseColor(Color.argb(255, 0, 0, 0));

		switch (p.getSegmentationMode()) {
		case MODE_AUTO_STROKE_FG:
			paint.setColor(Color.argb(255, 0, 0, MARKER_COLOR_FG));
			paint.setStyle(Style.STROKE);
			markerType = MARKER_TYPE_AUTO_STROKE_FG;
			break;
		case MODE_AUTO_LOOP_FG:
			paint.setColor(Color.argb(255, 0, 0, MARKER_COLOR_FG_PROBABLE));
			paint.setStyle(Style.FILL);
			markerType = MARKER_TYPE_AUTO_LOOP_FG;
			break;
		case MODE_AUTO_STROKE_BG:
			paint.setColor(Color.argb(255, 0, 0, MARKER_COLOR_BG));
			paint.setStyle(Style.STROKE);
			markerType = MARKER_TYPE_AUTO_STROKE_BG;
			break;
		case MODE_AUTO_LOOP_BG:
			paint.setColor(Color.argb(255, 0, 0, MARKER_COLOR_BG_PROBABLE));
			paint.setStyle(Style.FILL);
			markerType = MARKER_TYPE_AUTO_LOOP_BG;
			break;
		case MODE_MANUAL_STROKE_FG:
			paint.setColor(Color.argb(255, 0, 0, MARKER_COLOR_FG));
			paint.setStyle(Style.STROKE);
			markerType = MARKER_TYPE_MANUAL_STROKE_FG;
			break;
		case MODE_MANUAL_LOOP_FG:
			paint.setColor(Color.argb(255, 0, 0, MARKER_COLOR_FG));
			paint.setStyle(Style.FILL);
			markerType = MARKER_TYPE_MANUAL_LOOP_FG;
			break;
		case MODE_MANUAL_STROKE_BG:
			paint.setColor(Color.argb(255, 0, 0, MARKER_COLOR_BG));
			paint.setStyle(Style.STROKE);
			markerType = MARKER_TYPE_MANUAL_STROKE_BG;
			break;
		case MODE_MANUAL_LOOP_BG:
			paint.setColor(Color.argb(255, 0, 0, MARKER_COLOR_BG));
			paint.setStyle(Style.FILL);
			markerType = MARKER_TYPE_MANUAL_LOOP_BG;
			break;
		// An unmatched mode still draws the path, with the paint's default color, and returns
		// MARKER_TYPE_NONE.
		default: 
			Log.e(TAG, "Invalide segmentation mode");
			break;
		}

		mMarkerCanvas.drawPath(p.pointsToPath(), paint);

		return markerType;
	}

	protected static native void saveImagesJNI(String saveToPath);

	private Bitmap blendMaskBitmap(Bitmap sourceBitmap, Bitmap maskBitmap) {
		// Source image: ARGB
        // Mask image: ALPHA
        // Destination: ARGB

		Bitmap destinationBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
		// DST_OUT scales each destination pixel by one minus the mask's alpha: mask alpha 255
		// makes it fully transparent, 0 leaves it as is, and about 128 roughly halves its alpha.
		// The source is copied first, so it is not modified.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		Canvas canvas = new Canvas(destinationBitmap);
		canvas.drawBitmap(maskBitmap, 0, 0, paint);

		paint.setXfermode(null);

		return destinationBitmap;
	}

	/**
	 * Flattens the points into x,y pairs truncated toward zero, e.g. (12.7, 5.2) and (13.1, 6.9)
	 * become [12, 5, 13, 6], and sends them with PEN_WIDTH as the native marker vector. A null
	 * path is only logged and nothing is sent.
	 */
	private void setCurrentMarkerVector(ScribblePath path) {
		if (path != null) {
			ArrayList<ScribblePoint> points = path.getPointArray();
			int[] pointArray = new int[points.size() * 2];
			int index = 0;
			for (ScribblePoint point : points) {
				pointArray[index++] = (int) point.x;
				pointArray[index++] = (int) point.y;
			}

			setCurrentMarkerVectorJNI(PEN_WIDTH, pointArray);
		} else {
			Log.e(TAG, "Scribble path is null");
		}
	}

	/**
	 * Parses the native array: a contour count, then per contour its point count, that many x,y
	 * pairs, and one further value that is skipped. For example [1, 3, 10, 20, 30, 20, 20, 40, v]
	 * gives one closed triangle with bounds left 10, right 30, top 20, bottom 40; the 10 pixel
	 * margin turns this into (0, 10, 40, 50), clamped to the output size.
	 */
	private void makeSegmentContour() {
		mSegmentContour.clear();
		int[] nativeArray = getPathArrayJNI();
		int index = 0;
        int left = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int top = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;
		int numContour = nativeArray[index++];
		Log.d(TAG, "numContour = " + numContour);
		// With no contours the bound becomes, after the margin, the 10 by 10 square at the origin,
		// or smaller if the image is.
		if (numContour <= 0) {
			left = top = right = bottom = 0;
		}

		for (int i = 0; i < numContour; i++) {
			int path_length = nativeArray[index++];

			// A contour with a non-positive length adds no path and reads no points, but its
			// trailing value is still skipped.
			if (path_length > 0) {
				Path p = new Path();
				mSegmentContour.add(p);
				int x = nativeArray[index++];
				int y = nativeArray[index++];
				p.moveTo(x, y);
	            left = Math.min(left, x);
	            right = Math.max(right, x);
	            top = Math.min(top, y);
	            bottom = Math.max(bottom, y);

				for (int j = 1; j < path_length; j++) {
					x = nativeArray[index++];
					y = nativeArray[index++];
					p.lineTo(x, y);
		            left = Math.min(left, x);
		            right = Math.max(right, x);
		            top = Math.min(top, y);
		            bottom = Math.max(bottom, y);
				}
				p.close();
			}
			// Each contour entry is followed by one extra value that is skipped
			index++;
		}

		// Right and bottom are clamped to width and height, not width minus one, because they act
		// as exclusive edges when the crop width is taken as right minus left.
		left = Math.max(left - SEGMENT_BOUND_MARGIN, 0);
		right = Math.min(right + SEGMENT_BOUND_MARGIN, mOutputBitmap.getWidth());
		top = Math.max(top - SEGMENT_BOUND_MARGIN, 0);
		bottom = Math.min(bottom + SEGMENT_BOUND_MARGIN, mOutputBitmap.getHeight());
		mSegmentBound.set(left, top, right, bottom);

		Log.d(TAG, "Input bitmap size (width, height): ("  + mOutputBitmap.getWidth() + ", " + mOutputBitmap.getHeight() + ")");
		Log.d(TAG, "Segmented bound (left, top, right, bottom, width, height): ("
				+ left + ", " + top + ", " + right + ", " + bottom + ", " + (right - left) + ", " + (bottom - top) + ")");
	}

	/**
	 * With an empty history only an auto foreground loop is accepted, so a first manual stroke is
	 * rejected; afterwards the first entry must be that loop and a new auto foreground loop is
	 * refused.
	 */
	private boolean isScribbleValid(ScribblePath path) {
		boolean ret = true;

		if (mScribbleHistory.size() == 0) {
			if (path.getSegmentationMode() != SegmentationMode.MODE_AUTO_LOOP_FG) {
				Log.w(TAG, "WARNING! The first stroke must be AUTO LOOP.");
				return false;
			}
		} else {
			if (path.getSegmentationMode() == SegmentationMode.MODE_AUTO_LOOP_FG) {
				Log.w(TAG, "WARNING! Currently, consecutive loops are not supported.");
				return false;
			}
			ScribblePath firstPath = mScribbleHistory.get(0);
			if (firstPath.getSegmentationMode() != SegmentationMode.MODE_AUTO_LOOP_FG) {
				Log.w(TAG, "WARNING! The first stroke must be AUTO LOOP.");
				return false;
			}
		}

		int loopCount = 0;
		for (ScribblePath p : mScribbleHistory) {
			if (p.getSegmentationMode() == SegmentationMode.MODE_AUTO_LOOP_FG) {
				if(loopCount > 1) {
					Log.w(TAG, "WARNING! Currently, there must be only one AUTO LOOP in the scribble history.");
					return false;
				}
				loopCount++;
			}
		}

		return ret;
	}

	private void save(String path) {
		saveImagesJNI(path);
	}

	/**
	 * Applies ROI, upscaling, library choice, scale and slimcut settings to native code; e.g.
	 * downsampleFactor 2 gives scale factor 2. initialize ignores the returned bitmap.
	 */
	private Bitmap algoSettingUpdate(boolean sSRIB, int downsampleFactor, boolean sSRIBColorModel, boolean sROI, boolean intelUpscaling, boolean slimcut) {
		setROI(sROI);
		setIntelligentUpscaling(intelUpscaling);
		setLibrariesJNI(sSRIB, sSRIBColorModel);
		setScaleFactorJNI((int) Math.pow(2, downsampleFactor-1));
		setSlimcut(slimcut);

		return mOutputBitmap;
	}

    private void profile_data(String inputImagePath, String markerImagePath,
            String gtImagePath, String resultImagePath) {

        // Runs a native pass on image files, then copies the native timing and score getters into
        // the public m_ fields, which change nowhere else.
        startJNI(inputImagePath, markerImagePath, gtImagePath, resultImagePath);

        m_ImageWidth = getImageWidth();
        m_ImageHeight = getImageHeight();
        m_ColorEstimateTime = getGMMColorEstimateTime();
        m_ConstructGraphTime = getConstructGraphTime();
        m_DjikstraTime = getDjikstraTime();
        m_ShapePriorGeodesicTime = getShapePriorGeodesicTime();
        m_MaxFlowTime = getMaxFlowTime();
        m_BetaSearchTime = getBetaSearchTime();
        m_TotalTime = getTotalSegmentationTime();
        m_DiceCoefficient = getDiceCoefficient();
    }

	private void serializeHistory(ScribbleHistory history, String path) {
		// Uses Java serialization; any IOException, including one for a history that cannot be
		// serialized, is printed and otherwise ignored.
		try {
			FileOutputStream fos = new FileOutputStream(path);
			ObjectOutputStream oos = new ObjectOutputStream(fos);

			oos.writeObject(history);

			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	private void deserializeHistory(String path) {
		// Replaces the history object with one read from a file; native state is not touched.
		try {
			FileInputStream fis = new FileInputStream(path);
			ObjectInputStream ois = new ObjectInputStream(fis);

			mScribbleHistory = (ScribbleHistory) ois.readObject();

			ois.close();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    private void dump() {

        // Writes one folder per capture time holding a .nomedia marker, the serialized history,
        // PNGs of the input, stroke, cropped result and binary-mask crop, and raw mask and matte
        // bytes. Image names carry width, height and capture time, and an IOException on one file
        // is printed before the next file is tried.
        String SCREENSHOTS_DIR_NAME = "/mnt/sdcard/AutoShapeDump";
        String SCREENSHOT_FILE_NAME_TEMPLATE_INPUT = "Input_%s_%s_%s.png";
        String SCREENSHOT_FILE_NAME_TEMPLATE_RESULT = "Result_%s_%s_%s.png";
        String SCREENSHOT_FILE_NAME_TEMPLATE_STROKE = "Stroke_%s_%s_%s.png";
        String SCREENSHOT_FILE_NAME_TEMPLATE_INTERMEDIATE_RESULT = "Intermediate_%s_%s_%s.png";
        String SCREENSHOT_FILE_NAME_TEMPLATE_MASK = "Mask_%s_%s_%s.raw";
        String SCREENSHOT_FILE_NAME_TEMPLATE_ALPHA = "AlphaMask_%s_%s_%s.raw";
        String SCREENSHOT_FILE_NAME_TEMPLATE_PATH_HISTORY = "PathHistory_%s.dat";
        String SCREENSHOT_FILE_PATH_TEMPLATE = "%s/%s/%s";

        Log.d(TAG, "Dump Start.");

        String captureTime = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date(System.currentTimeMillis()));
        File dir = new File(SCREENSHOTS_DIR_NAME + "/" + captureTime);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            // A .nomedia file tells the Android media scanner to skip the folder, keeping dumped
            // images out of gallery apps.
            File file = new File(String.format(SCREENSHOT_FILE_PATH_TEMPLATE, SCREENSHOTS_DIR_NAME, captureTime, ".nomedia"));
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        String FILE_NAME;
        String FILE_PATH;

        FILE_NAME = String.format(SCREENSHOT_FILE_NAME_TEMPLATE_PATH_HISTORY, captureTime);
        FILE_PATH = String.format(SCREENSHOT_FILE_PATH_TEMPLATE, SCREENSHOTS_DIR_NAME, captureTime, FILE_NAME);
        serializeHistory(mScribbleHistory, FILE_PATH);

        // Save input image to sdcard.
        FileOutputStream out = null;
        FILE_NAME = String.format(SCREENSHOT_FILE_NAME_TEMPLATE_INPUT, mInputBitmap.getWidth(), mInputBitmap.getHeight(), captureTime);
        FILE_PATH = String.format(SCREENSHOT_FILE_PATH_TEMPLATE, SCREENSHOTS_DIR_NAME, captureTime, FILE_NAME);

        try {
            File file = new File(FILE_PATH);
            file.createNewFile();
            out = new FileOutputStream(file);
            mInputBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Save stroke image to sdcard.
        out = null;
        FILE_NAME = String.format(SCREENSHOT_FILE_NAME_TEMPLATE_STROKE, mStrokeBitmap.getWidth(), mStrokeBitmap.getHeight(), captureTime);
        FILE_PATH = String.format(SCREENSHOT_FILE_PATH_TEMPLATE, SCREENSHOTS_DIR_NAME, captureTime, FILE_NAME);

        try {
            File file = new File(FILE_PATH);
            file.createNewFile();
            out = new FileOutputStream(file);
            mStrokeBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Save result image to sdcard.
        out = null;
        FILE_NAME = String.format(SCREENSHOT_FILE_NAME_TEMPLATE_RESULT, mResultBitmap.getWidth(), mResultBitmap.getHeight(), captureTime);
        FILE_PATH = String.format(SCREENSHOT_FILE_PATH_TEMPLATE, SCREENSHOTS_DIR_NAME, captureTime, FILE_NAME);

        try {
            File file = new File(FILE_PATH);
            file.createNewFile();
            out = new FileOutputStream(file);
            mResultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Save result image with mask to sdcard.
        out = null;
        FILE_NAME = String.format(SCREENSHOT_FILE_NAME_TEMPLATE_INTERMEDIATE_RESULT, mIntermediateBitmap.getWidth(),
            mIntermediateBitmap.getHeight(), captureTime);
        FILE_PATH = String.format(SCREENSHOT_FILE_PATH_TEMPLATE, SCREENSHOTS_DIR_NAME, captureTime, FILE_NAME);

        try {
            File file = new File(FILE_PATH);
            file.createNewFile();
            out = new FileOutputStream(file);

            mIntermediateBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Save mask image to sdcard.
        out = null;
        FILE_NAME = String.format(SCREENSHOT_FILE_NAME_TEMPLATE_MASK, mMaskBitmap.getWidth(), mMaskBitmap.getHeight(), captureTime);
        FILE_PATH = String.format(SCREENSHOT_FILE_PATH_TEMPLATE, SCREENSHOTS_DIR_NAME, captureTime, FILE_NAME);

        try {
            File file = new File(FILE_PATH);
            file.createNewFile();
            out = new FileOutputStream(file);

            // ALPHA_8 stores one byte per pixel, so width times height bytes hold the whole mask.
            ByteBuffer outputBuffer = ByteBuffer.allocateDirect(mMaskBitmap.getWidth() * mMaskBitmap.getHeight());
            mMaskBitmap.copyPixelsToBuffer(outputBuffer);

            out.write(outputBuffer.array());

            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Save alpha image to sdcard.
        out = null;
        FILE_NAME = String.format(SCREENSHOT_FILE_NAME_TEMPLATE_ALPHA, mAlphaMatteBitmap.getWidth(), mAlphaMatteBitmap.getHeight(), captureTime);
        FILE_PATH = String.format(SCREENSHOT_FILE_PATH_TEMPLATE, SCREENSHOTS_DIR_NAME, captureTime, FILE_NAME);

        try {
            File file = new File(FILE_PATH);
            file.createNewFile();
            out = new FileOutputStream(file);

            ByteBuffer outputBuffer = ByteBuffer.allocateDirect(mAlphaMatteBitmap.getWidth() * mAlphaMatteBitmap.getHeight());
            mAlphaMatteBitmap.copyPixelsToBuffer(outputBuffer);

            out.write(outputBuffer.array());

            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "Dump end.");
    }

	/**
	 * Called only from profile_data.
	 */
	protected native static void startJNI(String inputImagePath, String markerImagePath,
			String gtImagePath, String resultImagePath);
    protected native static void resetJNI();
    protected native static void undoJNI(Bitmap resultImage);
	protected native static void undoJNI(Bitmap renderBitmap, Bitmap maskBitmap);
  	protected native static void redoJNI(Bitmap resultImage);
	protected native static void redoJNI(Bitmap renderBitmap, Bitmap maskBitmap);
    protected native static boolean canRedoJNI();
    protected native static boolean canUndoJNI();
    protected native static void cancelSegmentationJNI();
    /**
     * Returns the flat contour layout parsed by makeSegmentContour.
     */
    protected native static int[] getPathArrayJNI();
    
    protected native static void initSegmentationEngineJNI();
    protected native static void deInitSegmentationEngineJNI();
    protected native static void setSourceImageJNI(Bitmap source);
    /**
     * markerType is one of the MARKER_TYPE codes returned by writeLatestScribblesToMarkerBitmap.
     */
    protected native static void setMarkerImageJNI(Bitmap marker, int markerType);
    /**
     * segment does not read the int result.
     */
    protected native static int SegmentJNI(Bitmap output, Bitmap mask);
    protected native static void ManuallyCutObjectJNI(Bitmap output, Bitmap mask);
    protected native static void exitSegmentationJNI();
    
    // Algorithm settings
    protected native static void setLibrariesJNI(boolean sSRIB, boolean sSRIBColorModel);
    /**
     * Receives 2^(n-1) computed by algoSettingUpdate.
     */
    protected native static void setScaleFactorJNI(int scaleFactor);
    protected native static void setROI(boolean isROI);
    protected native static void setSlimcut(boolean slimcutMode);
    protected native static void setIntelligentUpscaling(boolean upscale);

    /**
     * Read only by profile_data after startJNI.
     */
    protected native static int getImageWidth();
    protected native static int getImageHeight();
    protected native static double getGMMColorEstimateTime();
    protected native static double getConstructGraphTime();
    protected native static double getDjikstraTime();
    protected native static double getShapePriorGeodesicTime();
    protected native static double getMaxFlowTime();
    protected native static double getBetaSearchTime();
    protected native static double getTotalSegmentationTime();
    protected native static double getDiceCoefficient();

    /**
     * Receives the x,y pairs built by setCurrentMarkerVector, with PEN_WIDTH as the pen width.
     */
    protected native static void setCurrentMarkerVectorJNI(float penWidth, int[]pointArray);

}
