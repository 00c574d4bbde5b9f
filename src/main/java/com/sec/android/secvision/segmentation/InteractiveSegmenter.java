package com.sec.android.secvision.segmentation;

import android.graphics.Bitmap;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * This class provides methods for getting interactive segmentation results to be used to extract
 * the selected object from the image.
 */
public class InteractiveSegmenter {
    
    /**
     * Set only in the constructor and never reassigned. Every public method delegates to it, so
     * all segmentation, undo and redo state lives in the engine, not in this class.
     */
    private ISegmenter mEngine = null;

    /**
     * Either an engine is assigned or UnsupportedOperationException is thrown, so no instance can
     * exist with a null engine.
     */
    public InteractiveSegmenter()
    {
        // The device check compares against a constant fixed at build time.
        if ( "DMC".equals("") ){
            mEngine = new DMCSegmentationEngine();
        } else {
            throw new UnsupportedOperationException("Interactive segmentation is not supported by this device.");
        }
    }

    /**
     * Initializes the interactive segmentation engine for the image to be segmented.
     * 
     * @param imageToBeSegmented    the image to segment.
     * 
     * @return      true if successful.
     */
    public boolean initialize(Bitmap imageToBeSegmented) {
        return mEngine.initialize(imageToBeSegmented);
    }

    /**
     * Calculate the segmentation result for the scribbles in the ScribblePath object.
     * 
     * @param path      the scribbles to segment.
     * 
     * @return      the resulting vector path.
     */
    public ArrayList<Path> segment(ScribblePath path) {
        return mEngine.segment(path);
    }
    
    /**
     * Gets a boolean that represents the availability of undo.
     * 
     * @return      true if the previous state can be restored.
     */  
    public boolean canUndo() {
        return mEngine.canUndo();
    }
    
    /**
     * Reverts to the previous state.
     * 
     * @return      the vector path of the restored state.
     */      
    public ArrayList<Path> undo() {
        return mEngine.undo();
    }

    /**
     * Gets a boolean that represents the availability of redo.
     * 
     * @return      true if redo can be done.
     */     
    public boolean canRedo() {
        return mEngine.canRedo();
    }
    
    /**
     * Redoes the last undone action.
     * 
     * @return      the vector path of the restored state.
     */      
    public ArrayList<Path> redo() {
        return mEngine.redo();
    }

    /**
     * Gets the image mask of the segmentation result.
     * 
     * @return      the image mask as a bitmap.
     */    
    public Bitmap getResultImageMask() {
        return mEngine.getResultImageMask(); 
    }
    
   /**
     * Gets the result image extracted as a segment from the image.
     * 
     * @return      the result image as a bitmap.
     */      
    public Bitmap getResultImageSegment() {
        // Calls the engine's own no-argument form rather than the matteType overload, so the
        // default matte is whatever the engine picks.
        return mEngine.getResultImageSegment(); 
    }
    
    /**
     * Gets the result image extracted as a segment from the image.
     * 
     * @param matteType     the matte type to apply.
     * 
     * @return      the result image as a bitmap.
     */    
     public Bitmap getResultImageSegment(int matteType) {
        // matteType is passed through unchanged; this class does no range check, so any validation
        // is the engine's.
        return mEngine.getResultImageSegment(matteType); 
    }       
    
    /**
     * Cancels segmentation in progress.
     */ 
    public void cancelSegmentation() {
        mEngine.cancelSegmentation();
    }
    
    /**
     * Deinitializes the segmentation engine.
     */ 
    public void deInitialize() {
        mEngine.deInitialize();
    }
    
    /**
     * Resets segmentation states.
     */ 
    public void reset() {
        mEngine.reset();
    }
    
    /**
     * Exits segmentation.
     */     
    public void exitSegmentation() {
        mEngine.exitSegmentation();
    }    
}
