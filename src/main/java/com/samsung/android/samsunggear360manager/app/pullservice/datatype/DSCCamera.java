/*
 * Holds a mutable snapshot of a connected device's settings and status, set and read through plain
 * accessors. Most options are kept as a pair: a list of offered choices and the currently chosen
 * value, nearly all as strings. The only logic beyond storage is in a few methods.
 * setCurrentStreamQuality picks one of three preset groups and points the 1:1, 16:9 and dual
 * current-stream fields at those preset objects, and setDualHighResolution reruns that choice.
 * setBatteryLevel maps a level of 1 to 3 onto a percentage string, and getCalibrationData and
 * getLSCDataList parse stored string lists into int arrays. Setters store the references they are
 * given, so lists and resolution objects are shared with callers, not copied.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.datatype;

import android.util.Log;

import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.ArrayList;

public class DSCCamera {
    /**
     * Log tag for the Trace.d calls in the drive-value accessors, the dual-resolution setters and
     * the two parsing methods.
     */
    private static Trace.Tag TAG      = Trace.Tag.RVF;

    /**
     * Every list field starts as an empty ArrayList, so its getter returns a non-null list until a
     * setter replaces it. A setter stores the caller's own list, or a null argument, as is.
     */
    private ArrayList<String> mDialModeMenuItems = new ArrayList<String>();
    private ArrayList<DSCResolution> mResolutionMenuItems = new ArrayList<DSCResolution>();
    private ArrayList<String> mLedTimeMenuItems = new ArrayList<String>();
    private ArrayList<String> mStreamQualityMenuItems = new ArrayList<String>();
    private ArrayList<DSCMenuItem> mStreamUrlMenuItems = new ArrayList<DSCMenuItem>();
    private ArrayList<String> mEVMenuItems = new ArrayList<String>();
    private ArrayList<String> mISOMenuItems = new ArrayList<String>();
    private ArrayList<String> mWBMenuItems = new ArrayList<String>();
    private ArrayList<String> mDriveMenuItems = new ArrayList<String>();
    private ArrayList<DSCMovieResolution> mMovieResolutionMenuItems = new ArrayList<DSCMovieResolution>();

    /**
     * These value-item lists follow the same pattern as the menu lists above. Each has a matching
     * current-value string further down, but nothing here checks that the value is one of the
     * items.
     */
    private ArrayList<String>       mBeepValueItems = new ArrayList<String>();
    private ArrayList<String>       mLEDValueItems = new ArrayList<String>();
    private ArrayList<String>       mAutoPowerOffValueItems = new ArrayList<String>();
    private ArrayList<String>       mViewTypeValueItems = new ArrayList<String>();
    private ArrayList<String>       mHDRValueItems = new ArrayList<String>();
    private ArrayList<String>       mWindCutValueItems = new ArrayList<String>();
    private ArrayList<String>       mSharpnessValueItems = new ArrayList<String>();
    private ArrayList<String>       mSwitchLensValueItems = new ArrayList<String>();
    private ArrayList<String>       mIntervalValueItems = new ArrayList<String>();
    private ArrayList<String>       mRecordingTimeValueItems = new ArrayList<String>();
    /**
     * This list is kept apart from mRecordingTimeValueItems, and nothing in this class relates the
     * two.
     */
    private ArrayList<String>       mRecordingTimeValueDisableItems = new ArrayList<String>();
    private ArrayList<DSCMovieResolution> mDualMovieResolutionMenuItems = new ArrayList<DSCMovieResolution>();
    private ArrayList<DSCResolution>      mDualResolutionMenuItems  = new ArrayList<DSCResolution>();

    private ArrayList<String>      mVideoOutValueItems  = new ArrayList<String>();
    private ArrayList<String>      mTimerValueItems  = new ArrayList<String>();
    private ArrayList<String>      mVoiceValueItems  = new ArrayList<String>();
    private ArrayList<String>      mQuickRecordingValueItems  = new ArrayList<String>();
    private ArrayList<String>      mResetValueItems  = new ArrayList<String>();
    private ArrayList<String>      mStreamingRatioValueItems  = new ArrayList<String>();

    /**
     * Raw strings that getCalibrationData turns into ints on each call; the list itself is never
     * changed by that parsing.
     */
    private ArrayList<String>      mCalData  = new ArrayList<String>();
    /**
     * Raw strings that getLSCDataList parses into ints, in the same way as mCalData.
     */
    private ArrayList<String>      mLSCData  = new ArrayList<String>();

    private String mUniqueNum = "";

    private boolean isConnected = false;
    private String mVersionPrefix = "";
    private String mVersion = "";
    private String mFWVersion = "";
    private String mDeviceName = "";
    /**
     * Several value fields start with a non-empty default, while others start as "", so callers
     * can't treat "" as "not yet reported" for every field.
     */
    private String mDialModeValue   = "Auto";
    private String mDefaultResolutionIndex   = "0";
    private String mCurrentLedTimeMenuItem  = "Off";
    /**
     * Starts at "High", the quality whose presets the initial current-stream sizes are.
     */
    private String mCurrentStreamQuality    = "High";
    /**
     * Stored on its own; unlike setCurrentStreamQuality, its setter does not change any
     * current-stream resolution.
     */
    private String mCurrentStopStreamQuality    = "High";
    private String mAvailShots            = "";
    private String mCurrentStreamUrl    = "";
    private String mGearVRStreamUrl    = "";
    private String mAFShotResult            = "";
    private String mEVValue            = "";
    private String mISOValue            = "";
    private String mWBValue            = "";
    private String mDriveValue          = "Single";
    private String mSaveValue          = "";
    private String mRatioValue          = "";
    private String mMovieResolutionValue          = "";
    private String mMovieResolutionRatio          = "";
    /**
     * Remaining time and record time are kept as strings that start at "0", and no parsing or
     * arithmetic is done on them here.
     */
    private String mRemainRecTimeValue          = "0";
    private String mMovieRecordTime = "0";

    private boolean  mIsResizeMode = false;

    private String  mCardStatusValue = "";
    /**
     * The default "2:1" is the same ratio the constructor gives the dual current-stream object and
     * mGearVRResolution.
     */
    private String mStreamingRatioValue = "2:1"; // 1:1 16:9 2:1
    /**
     * This is the only preset created in its field initializer; the constructor still sets its
     * size, and every other preset is created there.
     */
    private DSCResolution mHighResolution1_1     = new DSCResolution();
    /**
     * Each preset below is created in the constructor with a width and height only, with no ratio.
     * Once setCurrentStreamQuality points the current-stream fields at presets, the ratios the
     * constructor set on the original current-stream objects are no longer what the getters
     * return.
     */
    private DSCResolution mMiddleResolution1_1;
    private DSCResolution mLowResolution1_1;

    private DSCResolution mHighResolution16_9;
    private DSCResolution mMiddleResolution16_9;
    private DSCResolution mLowResolution16_9;

    private DSCResolution mDualHighResolution;
    private DSCResolution mDualMiddleResolution;
    private DSCResolution mDualLowResolution;

    /**
     * Kept apart from the High/Middle/Low groups; setCurrentStreamQuality never selects it.
     */
    private DSCResolution mGearVRResolution;

    /**
     * The three current-stream fields start as their own objects, sized like the High presets but
     * with a ratio set. After setCurrentStreamQuality they alias preset objects, so a change made
     * through a current-stream getter also changes the preset.
     */
    private DSCResolution mCurrentStreamResolution1_1;
    private DSCResolution mCurrentStreamResolution16_9;
    private DSCResolution mCurrentDualStreamResolution;

    private String mBeepValue;
    private String mLEDValue;
    private String mAutoPowerOffValue;
    private String mViewTypeValue;
    private String mHDRValue;
    private String mWindCutValue;
    private String mSharpnessValue;
    private String mSwitchLensValue;
    private String mIntervalValue;
    private String mRecordingTimeValue;
    /**
     * An int kept next to the string mRecordingTimeValue; the two setters are independent and
     * neither converts into the other.
     */
    private int    mRecordingTimeValueSec;
    private String mDefaultDualResolutionIndex;


    private String mDualMovieResolutionValue;
    private String mDualResolutionRatioValue;
    private String mBatteryLevel;

    private String mVideoOutValue;
    private String mTimerValue;
    private String mVoiceValue;
    private String mQuickRecordingValue;
    private String mFileURL;
    private String mRatioChangeStatus;

    private String mTotalSpaceValue;
    private String mAvailableSpaceValue;
    private String mUsedSpaceValue;

    private String mChargingStatus;
    private String mStreamingMode;

    private String mFunctionOperationStatus;
    private String mActionRequestStatus;
    private String mSleepStatusValue;
    private String mFileCount;
    private String mErrorCodeValue;
    private String mChangeStatusValue;
    private String mOperationStatus;
    private String mCurrentHeadingDegree;

    /**
     * Builds the preset sizes in three quality steps for each layout. The 16:9 heights come from
     * the widths, for example 1440 * 9 / 16 = 810 and 1280 * 9 / 16 = 720. Each dual width is
     * twice the matching 1:1 size, for example 1920 becomes 3840 x 1920.
     */
    public DSCCamera()
    {
        mHighResolution1_1.setWidth(1920);
        mHighResolution1_1.setHeight(1920);

        mMiddleResolution1_1 = new DSCResolution();
        mMiddleResolution1_1.setWidth(1440);
        mMiddleResolution1_1.setHeight(1440);

        mLowResolution1_1 = new DSCResolution();
        mLowResolution1_1.setWidth(1280);
        mLowResolution1_1.setHeight(1280);

        mHighResolution16_9 = new DSCResolution();
        mHighResolution16_9.setWidth(1920);
        mHighResolution16_9.setHeight(1080);

        mMiddleResolution16_9 = new DSCResolution();
        mMiddleResolution16_9.setWidth(1440);
        mMiddleResolution16_9.setHeight(810);

        mLowResolution16_9 = new DSCResolution();
        mLowResolution16_9.setWidth(1280);
        mLowResolution16_9.setHeight(720);

        mDualHighResolution = new DSCResolution();
        mDualHighResolution.setWidth(3840);
        mDualHighResolution.setHeight(1920);

        mDualMiddleResolution = new DSCResolution();
        mDualMiddleResolution.setWidth(2880);
        mDualMiddleResolution.setHeight(1440);

        mDualLowResolution = new DSCResolution();
        mDualLowResolution.setWidth(2560);
        mDualLowResolution.setHeight(1280);


        mGearVRResolution = new DSCResolution();
        mGearVRResolution.setWidth(2560);
        mGearVRResolution.setHeight(1280);
        mGearVRResolution.setRatio("2:1");

        // These current-stream objects copy the High sizes rather than pointing at the High
        // presets. That keeps the starting sizes in line with the "High" default quality while
        // still carrying a ratio.
        mCurrentStreamResolution1_1 = new DSCResolution();
        mCurrentStreamResolution1_1.setWidth(1920);
        mCurrentStreamResolution1_1.setHeight(1920);
        mCurrentStreamResolution1_1.setRatio("1:1");

        mCurrentStreamResolution16_9 = new DSCResolution();
        mCurrentStreamResolution16_9.setWidth(1920);
        mCurrentStreamResolution16_9.setHeight(1080);
        mCurrentStreamResolution16_9.setRatio("16:9");

        mCurrentDualStreamResolution = new DSCResolution();
        mCurrentDualStreamResolution.setWidth(3840);
        mCurrentDualStreamResolution.setHeight(1920);
        mCurrentDualStreamResolution.setRatio("2:1");

        // The remaining setting fields start with fixed defaults. mSharpnessValue, mIntervalValue
        // and mRecordingTimeValue start empty instead.
        mBeepValue = "High";
        mLEDValue  = "On";
        mAutoPowerOffValue = "Off";
        mViewTypeValue = "VR";
        mHDRValue = "Off";
        mWindCutValue = "Off";
        mSharpnessValue = "";
        mSwitchLensValue = "Dual CAM";
        mIntervalValue = "";
        mRecordingTimeValue = "";
        mRecordingTimeValueSec = 0;
        mDefaultDualResolutionIndex = "0";
        mDualMovieResolutionValue = "";
        // "0" is also the value setBatteryLevel stores for any level it does not recognise.
        mBatteryLevel="0";
        mVideoOutValue = "NTSC";
        mTimerValue = "Off";
        mVoiceValue = "Off";
        mQuickRecordingValue = "Off";
        mFileURL = "";
        mRatioChangeStatus = "0";
        mTotalSpaceValue = "0";
        mAvailableSpaceValue = "0";
        mUsedSpaceValue = "0";
        mChargingStatus = "";
        mStreamingMode = "";

        // Status strings start as "Stop", "Sleep" and "NA", not as empty strings, so a check for
        // "" will not see them as unset.
        mFunctionOperationStatus = "Stop";
        mActionRequestStatus = "";
        mSleepStatusValue = "Sleep";
        mFileCount = "0";
        mErrorCodeValue = "NA";
        mChangeStatusValue = "";
        mOperationStatus = "";
        mCurrentHeadingDegree = "";
    }
    
    /**
     * Returns the live list, so a caller that adds to it changes this object's state.
     */
    public ArrayList<String> getDialModeMenuItems() {
        return mDialModeMenuItems;
    }

    public void setDialModeMenuItems(ArrayList<String> dialModeMenuItems) {
        mDialModeMenuItems = dialModeMenuItems;
    }
    
    public ArrayList<DSCResolution> getResolutionMenuItems() {
        return mResolutionMenuItems;
    }
    /**
     * Protected, unlike most setters here, so only this package or a subclass can replace the
     * resolution list. The parameter name does not match the field it sets.
     */
    protected void setResolutionMenuItems(ArrayList<DSCResolution> dialModeMenuItems) {
        mResolutionMenuItems = dialModeMenuItems;
    }
    
    public ArrayList<DSCResolution> getDualResolutionMenuItems() {
        return mDualResolutionMenuItems;
    }
    
    public void setDualResolutionMenuItems(ArrayList<DSCResolution> dualResolutionMenuItems) {
        mDualResolutionMenuItems = dualResolutionMenuItems;
    }
    
    

    public ArrayList<String> getLedTimeMenuItems() {
        return mLedTimeMenuItems;
    }

    public void setLedTimeMenuItems(ArrayList<String> ledTimeMenuItems) {
        mLedTimeMenuItems = ledTimeMenuItems;
    }
    
    
    /**
     * Only a stored flag: no connection is opened or checked here.
     */
    public boolean isConnected() {
        return isConnected;
    }
    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }
    
    public String getVersionPrefix() {
        return mVersionPrefix;
    }
    public void setVersionPrefix(String versionPrefix) {
        mVersionPrefix = versionPrefix;
    }
    
    public String getVersion() {
        return mVersion;
    }
    public void setVersion(String version) {
        mVersion = version;
    }

    public String getFWVersion() {
        return mFWVersion;
    }
    public void setFWVersion(String version) {
        mFWVersion = version;
    }

    public String getDeviceName() {
        return mDeviceName;
    }
    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }
    
    public String getDialModeValue() {
        return mDialModeValue;
    }
    
    public void setDialModeValue(String dialModeValue) {
        mDialModeValue = dialModeValue;
    }
    
    public String getDefaultResolutionIndex() {
        return mDefaultResolutionIndex;
    }
    
    public void setDefaultResolutionIndex(String defaultResolutionIndex) {
        mDefaultResolutionIndex = defaultResolutionIndex;
    }
    
    public String getCurrentStreamQuality() {
        return mCurrentStreamQuality;
    }
    
    /**
     * Stores the string first and then repoints all three current-stream fields at presets, so the
     * field is already updated even if the matching step throws. A null argument is stored and
     * then throws NullPointerException at contains. For example, "Middle" selects 1440 x 1440,
     * 1440 x 810 and 2880 x 1440.
     */
    public void setCurrentStreamQuality(String currentStreamQuality) {
        mCurrentStreamQuality = currentStreamQuality;
    // The matching is a case-sensitive substring test, checked in the order High, Middle, Low. So
    // "Middle" and "Low" only win when "High" does not also appear. Any unmatched string falls
    // through to the High presets.
    if (currentStreamQuality.contains("High")) {
        this.setCurrentStreamResolution1_1(this.mHighResolution1_1);
        this.setCurrentStreamResolution16_9(this.mHighResolution16_9);
        this.setCurrentDualStreamResolution(this.mDualHighResolution);
    } else if (currentStreamQuality.contains("Middle")) {
        this.setCurrentStreamResolution1_1(this.mMiddleResolution1_1);
        this.setCurrentStreamResolution16_9(this.mMiddleResolution16_9);
        this.setCurrentDualStreamResolution(this.mDualMiddleResolution);
    } else if (currentStreamQuality.contains("Low")) {
        this.setCurrentStreamResolution1_1(this.mLowResolution1_1);
        this.setCurrentStreamResolution16_9(this.mLowResolution16_9);
        this.setCurrentDualStreamResolution(this.mDualLowResolution);
    } else {
        this.setCurrentStreamResolution1_1(this.mHighResolution1_1);
        this.setCurrentStreamResolution16_9(this.mHighResolution16_9);
        this.setCurrentDualStreamResolution(this.mDualHighResolution);
    }

    }
    
    public DSCResolution getCurrentStreamResolution1_1() {
        return mCurrentStreamResolution1_1;
    }
    
    /**
     * Stores the reference given, so the next setCurrentStreamQuality call overwrites it with a
     * preset object.
     */
    public void setCurrentStreamResolution1_1(DSCResolution r) {
        mCurrentStreamResolution1_1 = r;
    }

    public DSCResolution getCurrentStreamResolution16_9() {
        return mCurrentStreamResolution16_9;
    }

    public void setCurrentStreamResolution16_9(DSCResolution r) {
        mCurrentStreamResolution16_9 = r;
    }
    
    public DSCResolution getCurrentDualStreamResolution() {
        return mCurrentDualStreamResolution;
    }
    
    /**
     * The log line reads the argument's width and height before the assignment. A null argument
     * therefore throws NullPointerException and leaves the old resolution in place.
     */
    public void setCurrentDualStreamResolution(DSCResolution currentStreamResolution) {
        Trace.d(TAG, "==> A : Set Current Dual Streaming Resolution : Width x Height : "+currentStreamResolution.getWidth()+" x "+currentStreamResolution.getHeight());
        mCurrentDualStreamResolution = currentStreamResolution;
    }
    
    public String getCurrentStopStreamQuality() {
        return mCurrentStopStreamQuality;
    }

    /**
     * Unlike setCurrentStreamQuality, this only records the string and retargets nothing.
     */
    public void setCurrentStopStreamQuality(String currentStopStreamQuality) {
        mCurrentStopStreamQuality = currentStopStreamQuality;
    }

    public String getAvailShots() {
      return mAvailShots;
    }

    public void setAvailShots(String availShots) {
      mAvailShots = availShots;
    }

    public ArrayList<String> getStreamQualityMenuItems() {
        return mStreamQualityMenuItems;
    }
    /**
     * Protected setter; the parameter name does not match the quality list it replaces.
     */
    protected void setStreamQualityMenuItems(ArrayList<String> dialModeMenuItems) {
        mStreamQualityMenuItems = dialModeMenuItems;
    }

    public ArrayList<DSCMenuItem> getStreamUrlMenuItems() {
        return mStreamUrlMenuItems;
    }
    /**
     * Protected setter whose parameter name does not match; it replaces the stream URL items,
     * which are DSCMenuItem objects, not strings.
     */
    protected void setStreamUrlMenuItems(ArrayList<DSCMenuItem> streamQualityMenuItems) {
        mStreamUrlMenuItems = streamQualityMenuItems;
    }

    public ArrayList<String> getEVMenuItems()
    {
        return this.mEVMenuItems;
    }

    public void setEVMenuItems(ArrayList<String> arrayList)
    {
        this.mEVMenuItems = arrayList;
    }

    public ArrayList<String> getISOMenuItems()
    {
        return this.mISOMenuItems;
    }

    public void setISOMenuItems(ArrayList<String> arrayList) {
        this.mISOMenuItems = arrayList;
    }

    public ArrayList<String> getWBMenuItems() {
        return this.mWBMenuItems;
    }

    public void setWBMenuItems(ArrayList<String> arrayList) {
        this.mWBMenuItems = arrayList;
    }

    public ArrayList<String> getDriveMenuItems() {
        return this.mDriveMenuItems;
    }

    public void setDriveMenuItems(ArrayList<String> arrayList) {
        this.mDriveMenuItems = arrayList;
    }
    
     public ArrayList<DSCMovieResolution> getMovieResolutionMenuItems()
    {
        return mMovieResolutionMenuItems;
    }
    
    public void setMovieResolutionMenuItems(ArrayList<DSCMovieResolution> movieResolution)
    {
        mMovieResolutionMenuItems = movieResolution;
    }

    public ArrayList<DSCMovieResolution> getDualMovieResolutionMenuItems()
    {
        return mDualMovieResolutionMenuItems;
    }
    
    public void setDualMovieResolutionMenuItems(ArrayList<DSCMovieResolution> movieResolution)
    {
        this.mDualMovieResolutionMenuItems = movieResolution;
    }
    
    public String getCurrentStreamUrl() {
        return mCurrentStreamUrl;
    }

    /**
     * Protected, so only this package or a subclass can change the current stream URL.
     */
    protected void setCurrentStreamUrl(String streamUrl) {
        mCurrentStreamUrl = streamUrl;
    }

    public String getGearVRStreamUrl() {
        return this.mGearVRStreamUrl;
    }

    public void setGearVRStreamUrl(String streamUrl) {
        mGearVRStreamUrl = streamUrl;
    }

    public String getCurrentLEDTimeMenuItem() {
        return mCurrentLedTimeMenuItem;
    }

    public void setCurrentLEDTimeMenuItem(String mCurrentLedTimeMenuItem) {
        this.mCurrentLedTimeMenuItem = mCurrentLedTimeMenuItem;
    }
    
    public String getAFShotResult()
    {
        return this.mAFShotResult;
    }
    
    public void setAFShotResult(String af)
    {
        this.mAFShotResult = af;
    }
    
    public String getEVValue()
    {
        return this.mEVValue;
    }
    
    public void setEVValue(String ev)
    {
        this.mEVValue = ev;
    }
    
    public String getISOValue()
    {
        return this.mISOValue;
    }
    public void setISOValue(String iso)
    {
        this.mISOValue = iso;
    }
    
    public String getWBValue()
    {
        return this.mWBValue;
    }
    
    public void setWBValue(String wb)
    {
        this.mWBValue = wb;
    }
    
    /**
     * Logs every read through Trace.d, unlike the other getters.
     */
    public String getDriveValue()
    {
        Trace.d(TAG, "start getDriveValue() mDriveValue : " + mDriveValue);
        return this.mDriveValue;
    }
     
     /**
      * Logs the incoming value and then stores it without checking it against mDriveMenuItems.
      */
     public void setDriveValue(String drive)
     {
        Trace.d(TAG, "start setDriveValue() driveValue : " + drive);
        this.mDriveValue = drive;
     }
     
     public String getSaveValue()
     {
         return this.mSaveValue;
     }
     
     public void setSaveValue(String saveValue)
     {
         this.mSaveValue = saveValue;
     }
     
     public String getRatioValue()
     {
         return this.mRatioValue;
     }
     
     public void setRatioValue(String ratioValue)
     {
         this.mRatioValue = ratioValue;
     }
     
     public String getMovieResolutionValue()
     {
         return this.mMovieResolutionValue;
     }
     
     public void setMovieResolutionValue(String movieResolutionValue)
     {
         this.mMovieResolutionValue = movieResolutionValue;
     }
     
     public String getDualMovieResolutionValue()
     {
         return mDualMovieResolutionValue;
     }
     
     public void setDualMovieResolutionValue(String dualMovieResolutionValue)
     {
         this.mDualMovieResolutionValue = dualMovieResolutionValue;
     }

     public String getMovieResolutionRatio()
     {
         return this.mMovieResolutionRatio;
     }
     
     public void setMovieResolutionRatio(String movieRatio)
     {
         mMovieResolutionRatio = movieRatio;
     }

     public String getRemainRecTimeValue()
     {
         return this.mRemainRecTimeValue;
     }
     
     public void setRemainRecTimeValue(String remainRecTime)
     {
         mRemainRecTimeValue = remainRecTime;
     }

     public String getMovieRecordTime()
     {
         return this.mMovieRecordTime;
     }
     
     public void setMovieRecordTime(String recordTime)
     {
         mMovieRecordTime = recordTime;
     }

     /**
      * Only a flag; nothing in this class reads it apart from isResizeMode.
      */
     public void setResizeMode(boolean b)
     {
        this.mIsResizeMode = b;
     }

     public boolean isResizeMode()
     {
         return this.mIsResizeMode;
     }
     
     public String getCardStatusValue()
     {
         return this.mCardStatusValue;
     }
     
     public void setCardStatusValue(String cardValue)
     {
         this.mCardStatusValue = cardValue;
     }
     
     public String getStreamingRatioValue() {
         return this.mStreamingRatioValue;
     }
     
     /**
      * Stores the ratio string only; it does not choose between the 1:1, 16:9 and dual
      * current-stream objects.
      */
     public void setStreamingRatioValue(String ratio)
     {
         this.mStreamingRatioValue = ratio;
     }
     
     public ArrayList<String> getStreamingRatioValueItems()
     {
         return this.mStreamingRatioValueItems;
     }
     
     public void setStreamingRatioValueItems(ArrayList<String> items)
     {
         this.mStreamingRatioValueItems = items;
     }
     
     public DSCResolution getHighResolution1_1() {
         return this.mHighResolution1_1;
     }
     
     /**
      * Replacing a preset does not update the current-stream fields. If that preset is already
      * selected, the current field keeps the old object until setCurrentStreamQuality runs again.
      */
     public void setHighResolution1_1(DSCResolution resolution) {
         this.mHighResolution1_1 =  resolution;
     }
     
     public DSCResolution getMiddleResolution1_1() {
         return this.mMiddleResolution1_1;
     }
     
     public void setMiddleResolution1_1(DSCResolution resolution) {
         this.mMiddleResolution1_1 =  resolution;
     }
     
     public DSCResolution getLowResolution1_1() {
         return this.mLowResolution1_1;
     }

     /**
      * As with the other preset setters, the current 1:1 stream keeps its old object until the
      * quality is applied again.
      */
     public void setLowResolution1_1(DSCResolution resolution) {
         this.mLowResolution1_1 =  resolution;
     }

     public DSCResolution getHighResolution16_9() {
         return this.mHighResolution16_9;
     }

     public void setHighResolution16_9(DSCResolution resolution) {
         this.mHighResolution16_9 =  resolution;
     }

     public DSCResolution getMiddleResolution16_9() {
         return this.mMiddleResolution16_9;
     }

     public void setMiddleResolution16_9(DSCResolution resolution) {
         this.mMiddleResolution16_9 =  resolution;
     }

     public DSCResolution getLowResolution16_9() {
         return this.mLowResolution16_9;
     }

     /**
      * Does not retarget mCurrentStreamResolution16_9; only setDualHighResolution triggers a
      * reselection.
      */
     public void setLowResolution16_9(DSCResolution resolution) {
         this.mLowResolution16_9 =  resolution;
     }
     public ArrayList<String> getIntervalValueItems() {
         return mIntervalValueItems;
     }

     public void setIntervalValueItems(ArrayList<String> mIntervalValueItems) {
         this.mIntervalValueItems = mIntervalValueItems;
     }

     public String getIntervalValue() {
         return mIntervalValue;
     }

     public void setIntervalValue(String mIntervalValue) {
         this.mIntervalValue = mIntervalValue;
     }
     
     public ArrayList<String> getRecordingTimeValueItems() {
         return mRecordingTimeValueItems;
     }

     public void setRecordingTimeValueItems(ArrayList<String> mRecordingTimeValueItems) {
         this.mRecordingTimeValueItems = mRecordingTimeValueItems;
     }

     public ArrayList<String> getRecordingTimeValueDisableItems() {
         return mRecordingTimeValueDisableItems;
     }

     public void setRecordingTimeValueDisableItems(ArrayList<String> mRecordingTimeValueDisableItems) {
         this.mRecordingTimeValueDisableItems = mRecordingTimeValueDisableItems;
     }

     public String getRecordingTimeValue() {
         return mRecordingTimeValue;
     }

     /**
      * Sets only the string form; mRecordingTimeValueSec must be set separately if both are used.
      */
     public void setRecordingTimeValue(String mRecordingTimeValue) {
         this.mRecordingTimeValue = mRecordingTimeValue;
     }
     
     public int getRecordingTimeValueSec() {
         return mRecordingTimeValueSec;
     }

     public void setRecordingTimeValueSec(int mRecordingTimeValueSec) {
         this.mRecordingTimeValueSec = mRecordingTimeValueSec;
     }
     
     public String getDefaultDualResolutionIndex() {
         return mDefaultDualResolutionIndex;
     }

     /**
      * Stored as a string index; nothing here checks it against the size of
      * mDualResolutionMenuItems.
      */
     public void setDefaultDualResolutionIndex(String mDualResolutionIndex) {
         this.mDefaultDualResolutionIndex = mDualResolutionIndex;
     }
     
     public String getDualResolutionRatioValue() {
         return mDualResolutionRatioValue;
     }

     public void setDualResolutionRatioValue(String mDualResolutionRatioValue) {
         this.mDualResolutionRatioValue = mDualResolutionRatioValue;
     }
     
     public ArrayList<String> getViewTypeValueItems() {
         return mViewTypeValueItems;
     }

     public void setViewTypeValueItems(ArrayList<String> mViewTypeValueItems) {
         this.mViewTypeValueItems = mViewTypeValueItems;
     }
     
     public String getViewTypeValue() {
         return mViewTypeValue;
     }

     public void setViewTypeValue(String mViewTypeValue) {
         this.mViewTypeValue = mViewTypeValue;
     }
     
     public ArrayList<String> getHDRValueItems() {
         return mHDRValueItems;
     }

     public void setHDRValueItems(ArrayList<String> mHDRValueItems) {
         this.mHDRValueItems = mHDRValueItems;
     }
     
     public String getHDRValue() {
         return mHDRValue;
     }

     public void setHDRValue(String mHDRValue) {
         this.mHDRValue = mHDRValue;
     }
     
     public ArrayList<String> getWindCutValueItems() {
         return mWindCutValueItems;
     }

     public void setWindCutValueItems(ArrayList<String> mWindCutValueItems) {
         this.mWindCutValueItems = mWindCutValueItems;
     }
     
     public String getWindCutValue() {
         return mWindCutValue;
     }

     public void setWindCutValue(String mWindCutValue) {
         this.mWindCutValue = mWindCutValue;
     }
     
     public ArrayList<String> getSharpnessValueItems() {
         return mSharpnessValueItems;
     }

     public void setSharpnessValueItems(ArrayList<String> mSharpnessValueItems) {
         this.mSharpnessValueItems = mSharpnessValueItems;
     }
     
     public String getSharpnessValue() {
         return mSharpnessValue;
     }

     public void setSharpnessValue(String mSharpnessValue) {
         this.mSharpnessValue = mSharpnessValue;
     }
     
     public ArrayList<String> getSwitchLensValueItems() {
         return mSwitchLensValueItems;
     }

     public void setSwitchLensValueItems(ArrayList<String> mSwitchLensValueItems) {
         this.mSwitchLensValueItems = mSwitchLensValueItems;
     }
     
     public String getSwitchLensValue() {
         return mSwitchLensValue;
     }

     public void setSwitchLensValue(String mSwitchLensValue) {
         this.mSwitchLensValue = mSwitchLensValue;
     }
     
     public ArrayList<String> getBeepValueItems() {
         return mBeepValueItems;
     }

     public void setBeepValueItems(ArrayList<String> mBeepValueItems) {
         this.mBeepValueItems = mBeepValueItems;
     }
     
     public String getBeepValue() {
         return mBeepValue;
     }

     public void setBeepValue(String mBeepValue) {
         this.mBeepValue = mBeepValue;
     }
     
     public ArrayList<String> getLEDValueItems() {
         return mLEDValueItems;
     }

     public void setLEDValueItems(ArrayList<String> mLEDValueItems) {
         this.mLEDValueItems = mLEDValueItems;
     }
     
     public String getLEDValue() {
         return mLEDValue;
     }

     public void setLEDValue(String mLEDValue) {
         this.mLEDValue = mLEDValue;
     }
     
     public ArrayList<String> getAutoPowerOffValueItems() {
         return mAutoPowerOffValueItems;
     }

     public void setAutoPowerOffValueItems(ArrayList<String> mAutoPowerOffValueItems) {
         this.mAutoPowerOffValueItems = mAutoPowerOffValueItems;
     }
     
     public String getAutoPowerOffValue() {
         return mAutoPowerOffValue;
     }

     public void setAutoPowerOffValue(String mAutoPowerOffValue) {
         this.mAutoPowerOffValue = mAutoPowerOffValue;
     }
     
     public String getBatteryLevel() {
         return mBatteryLevel;
     }

     /**
      * Reads the argument as a level code, not a percentage. 1 becomes "33", 2 becomes "66", 3
      * becomes "100", and any other integer, for example 0, 4 or 75, becomes "0". A non-numeric or
      * null argument makes Integer.parseInt throw NumberFormatException before any assignment, so
      * the stored level is unchanged. The parameter hides the field, so the first log line prints
      * the raw input.
      */
     public void setBatteryLevel(String mBatteryLevel) {
         Log.d("shh_test", "mBatteryLevel orig '" + mBatteryLevel + "'");
         
         // Each branch parses the input again; the result is the same each time, so the first test
         // that matches decides the value.
         if(Integer.parseInt(mBatteryLevel)==1)
            this.mBatteryLevel = "33";
         else if (Integer.parseInt(mBatteryLevel)==2)
            this.mBatteryLevel = "66";
         else if (Integer.parseInt(mBatteryLevel)==3)
            this.mBatteryLevel = "100";
         else
            this.mBatteryLevel = "0";
         
         // Logs the stored, mapped value; for an input of "2" this prints "66".
         Log.d("shh_test", "mBatteryLevel modified '" + this.mBatteryLevel + "'");
         
     }

     public String getRatioChangeStatus() {
         return mRatioChangeStatus;
     }

     public void setRatioChangeStatus(String mRatioChangeStatus) {
         this.mRatioChangeStatus = mRatioChangeStatus;
     }
     public String getTotalSpaceValue() {
         return mTotalSpaceValue;
     }

     /**
      * Space values are stored as the strings given; no units or arithmetic are applied here.
      */
     public void setTotalSpaceValue(String mTotalSpaceValue) {
          this.mTotalSpaceValue = mTotalSpaceValue;
     }
     public String getAvailableSpaceValue() {
         return mAvailableSpaceValue;
     }

     public void setAvailableSpaceValue(String mAvailableSpaceValue) {
          this.mAvailableSpaceValue = mAvailableSpaceValue;
     }
     public String getUsedSpaceValue() {
         return mUsedSpaceValue;
     }

     public void setUsedSpaceValue(String mUsedSpaceValue) {
          this.mUsedSpaceValue = mUsedSpaceValue;
     }
     
     public String getVideoOutValue() {
         return mVideoOutValue;
     }

     public void setVideoOutValue(String mVideoOutValue) {
          this.mVideoOutValue = mVideoOutValue;
     }
     
     public ArrayList<String> getVideoOutValueItems() {
         return mVideoOutValueItems;
     }

     public void setVideoOutValueItems(ArrayList<String> mVideoOutValueItems) {
          this.mVideoOutValueItems = mVideoOutValueItems;
     }
     
     public String getTimerValue() {
         return mTimerValue;
     }

     public void setTimerValue(String mTimerValue) {
          this.mTimerValue = mTimerValue;
     }
     
     public ArrayList<String> getTimerValueItems() {
         return mTimerValueItems;
     }

     public void setTimerValueItems(ArrayList<String> mTimerValueItems) {
          this.mTimerValueItems = mTimerValueItems;
     }
     
     public String getVoiceValue() {
         return mVoiceValue;
     }

     public void setVoiceValue(String mVoiceValue) {
          this.mVoiceValue = mVoiceValue;
     }
     
     public ArrayList<String> getVoiceValueItems() {
         return mVoiceValueItems;
     }

     public void setVoiceValueItems(ArrayList<String> mVoiceValueItems) {
          this.mVoiceValueItems = mVoiceValueItems;
     }
     
     public String getQuickRecordingValue() {
         return mQuickRecordingValue;
     }

     public void setQuickRecordingValue(String mQuickRecordingValue) {
          this.mQuickRecordingValue = mQuickRecordingValue;
     }
     
     public ArrayList<String> getQuickRecordingValueItems() {
         return mQuickRecordingValueItems;
     }

     public void setQuickRecordingValueItems(ArrayList<String> mQuickRecordingValueItems) {
          this.mQuickRecordingValueItems = mQuickRecordingValueItems;
     }
     
     public String getChargingStatus() {
         return mChargingStatus;
     }

     public void setChargingStatus(String mChargingStatus) {
          // Kept as a free-form string that starts as "", with no mapping like the one
          // setBatteryLevel does.
          this.mChargingStatus = mChargingStatus;
     }

     public String getStreamingMode() {
         return mStreamingMode;
     }

     public void setStreamingMode(String mStreamingMode) {
          this.mStreamingMode = mStreamingMode;
     }
     
     public DSCResolution getDualHighResolution() {
         return this.mDualHighResolution;
     }
     
     /**
      * Logs the new size, stores it, then applies the current quality again. The log line reads
      * the argument, so null throws NullPointerException before anything changes. The reselection
      * also resets the 1:1 and 16:9 current fields to presets, discarding any object set directly
      * on them.
      */
     public void setDualHighResolution(DSCResolution resolution) {
         Trace.d(TAG, "==> A : Resolution Set : Width x Height : "+resolution.getWidth()+" x "+resolution.getHeight());
         this.mDualHighResolution =  resolution;
         // Must run after the assignment so the High branch, or the fallback branch, picks up the
         // new object. With a current quality of "Middle" the new object stays unused until the
         // quality changes to High.
         this.setCurrentStreamQuality(this.getCurrentStreamQuality());
     }
     
     public DSCResolution getDualMiddleResolution() {
         return this.mDualMiddleResolution;
     }
     
     /**
      * Unlike setDualHighResolution, this does not reselect. A current dual stream already at
      * Middle keeps the old object.
      */
     public void setDualMiddleResolution(DSCResolution resolution) {
         this.mDualMiddleResolution =  resolution;
     }
     
     public DSCResolution getDualLowResolution() {
         return this.mDualLowResolution;
     }

     public void setDualLowResolution(DSCResolution resolution) {
         this.mDualLowResolution =  resolution;
     }
     
     public DSCResolution getGearVRResolution() {
         return this.mGearVRResolution;
     }

     public void setGearVRResolution(DSCResolution resolution) {
         // Replaces the separate 2560 x 1280 object; no quality setting affects it.
         this.mGearVRResolution =  resolution;
     }

     public ArrayList<String> getResetValueItems() {
         return mResetValueItems;
     }

     public void setResetValueItems(ArrayList<String> mResetValueItems) {
         this.mResetValueItems = mResetValueItems;
     }

     public String getFileURL() {
         return mFileURL;
     }

     public void setFileURL(String mFileURL) {
         this.mFileURL = mFileURL;
     }

     public String getFunctionOperationStatus() {
         return mFunctionOperationStatus;
     }

     public void setFunctionOperationStatus(String mFunctionOperationStatus) {
         this.mFunctionOperationStatus = mFunctionOperationStatus;
     }

     public String getSleepStatusValue() {
         return mSleepStatusValue;
     }

     public void setSleepStatusValue(String mSleepStatusValue) {
         this.mSleepStatusValue = mSleepStatusValue;
     }

     public String getFileCount() {
         return mFileCount;
     }

     public void setFileCount(String mFileCount) {
         this.mFileCount = mFileCount;
     }

     public String getActionRequestStatus() {
         return mActionRequestStatus;
     }

     public void setActionRequestStatus(String mActionRequestStatus) {
         this.mActionRequestStatus = mActionRequestStatus;
     }

     /**
      * Returns the live list of raw strings; use getCalibrationData for the parsed ints.
      */
     public ArrayList<String> getCalData() { //caldata
         return mCalData;
     }

     public void setCalData(ArrayList<String> mCalData) {
          this.mCalData = mCalData;
     }

     /**
      * Allocates a new int array the size of mCalData and parses each entry in order, so an empty
      * list gives an empty array. An entry that fails to parse, including a null one, is logged
      * and left at Java's default 0. For example, ["12", "x", "-3"] gives [12, 0, -3]. A null list
      * from setCalData(null) throws NullPointerException at size.
      */
     public int[] getCalibrationData() {
       int[] mCalDataList = new int[mCalData.size()];
       for (int i = 0; i < mCalData.size(); ++i) {
         try
         {
            // A parse failure and a real "0" both give 0 in the result, so callers can't tell them
            // apart from the array alone.
            mCalDataList[i] = Integer.parseInt(mCalData.get(i));
         }
         catch(Exception ex)
         {
            Trace.d(TAG, "==> A : Integer Convertion Problem : The data is : "+mCalData.get(i)+" : Error is : "+ex.getMessage());
         }
       }
       return mCalDataList;
     }

     public String getErrorCodeValue() {
         return mErrorCodeValue;
     }

     public void setErrorCodeValue(String mErrorCodeValue) {
          this.mErrorCodeValue = mErrorCodeValue;
     }

     public String getChangeStatusValue() {
         return mChangeStatusValue;
     }

     public void setChangeStatusValue(String mChangeStatusValue) {
          this.mChangeStatusValue = mChangeStatusValue;
     }

     public String getOperationStatus() {
         return mOperationStatus;
     }

     public void setOperationStatus(String mOperationStatus) {
          this.mOperationStatus = mOperationStatus;
     }

     /**
      * Live list of LSC strings; getLSCDataList parses a copy into ints.
      */
     public ArrayList<String> getLSCData() { //LSC Data
         return mLSCData;
     }

     public void setLSCData(ArrayList<String> lscData) {
          this.mLSCData = lscData;
     }

     /**
      * Works like getCalibrationData on mLSCData. Each call builds a fresh array, entries that
      * fail to parse stay 0, and an entry such as " 5" with a space fails, because
      * Integer.parseInt does not trim.
      */
     public int[] getLSCDataList() { //LSC Data
       int[] mLSCDataList = new int[mLSCData.size()];
       for (int i = 0; i < mLSCData.size(); ++i) {
         try
         {
            mLSCDataList[i] = Integer.parseInt(mLSCData.get(i));
         }
         catch(Exception ex)
         {
            Trace.d(TAG, "==> A : Integer Convertion Problem : The data is : "+mLSCData.get(i)+" : Error is : "+ex.getMessage());
         }
       }
       return mLSCDataList;
     }

     public String getUniqueNum() {
         return mUniqueNum;
     }

     /**
      * Stores the given string; the field starts as "".
      */
     public void setUniqueNum(String uniqueNumber) {
          this.mUniqueNum = uniqueNumber;
     }
     
     public String getCurrentHeadingDegree() {
         return this.mCurrentHeadingDegree;
     }
     
     /**
      * Stored as a string that starts empty; no range or number format is checked.
      */
     public void setCurrentHeadingDegree(String value) {
         this.mCurrentHeadingDegree = value;
     }
}
