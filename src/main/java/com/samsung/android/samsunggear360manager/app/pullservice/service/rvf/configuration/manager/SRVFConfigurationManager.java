/*
 * Persists the remote-viewfinder settings as key-value pairs in the private "SRVF_PREFERENCE"
 * SharedPreferences file, behind one shared instance. getInstance creates that instance and also
 * stores the context that every getter and setter later reads through, so getInstance must be
 * called before any other method. Each getter reads a single key and supplies its own default when
 * the key is absent. Each setter writes a single key and commits synchronously. Some setters then
 * report a feature code through GSIMUtil.InsertFeatureItemLog.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.samsunggear360manager.util.GSIMUtil;

/**
 * RVF 설정 값들을 관리한다.
 *
 */
public class SRVFConfigurationManager {
    /**
     * Created lazily on the first getInstance call and then returned to every later caller.
     */
    private static SRVFConfigurationManager instanceOfSRVFConfigurationManager;

    /**
     * Static and replaced on every getInstance call, so each accessor on the shared instance works
     * through the context of the most recent getInstance caller.
     */
    private static Context mContext;

    /**
     * Refreshed together with mContext on each getInstance call; the accessors below fetch the
     * preferences again from mContext instead of reading this field.
     */
    private static SharedPreferences mPref;

    /**
     * Default for the logo bottom key; getLogoBottomValue and resetLogoBottomValue both use it, so
     * an unset key and a reset give the same result.
     */
    private final boolean DEFAULT_LOGO_BOTTOM_VALUE = false;

    /**
     * Private, so an instance can only be obtained through getInstance.
     */
    private SRVFConfigurationManager() {

    }

    /**
     * Even when the instance already exists, the context and preferences are replaced before
     * returning, so a call with a different context changes the context used by all later
     * accessors.
     */
    public static SRVFConfigurationManager getInstance(Context ctx) {

        mContext = ctx;

        // MODE_PRIVATE keeps the file readable only by this app's user id.
        mPref = mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE);

        // Only the first call constructs the instance; later calls reuse it.
        if (instanceOfSRVFConfigurationManager == null) {
            instanceOfSRVFConfigurationManager = new SRVFConfigurationManager();
        }
        return instanceOfSRVFConfigurationManager;
    }

    /**
     * Returns false until setCheckedStatusOfNotice(true) has been committed.
     */
    public boolean isCheckedStatusOfNotice() {
        return mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE).getBoolean(
                "PREF_CHECKED_STATUS_OF_NOTICE", false);
    }

    public void setCheckedStatusOfNotice(boolean status) {
        SharedPreferences pref = mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("PREF_CHECKED_STATUS_OF_NOTICE",
                status);
        // commit writes to storage synchronously before returning, so a getter called right
        // afterwards sees the new value.
        editor.commit();
    }

    /**
     * Returns the marker "no_file" when no name has been stored, so callers can tell an unset name
     * from a stored one.
     */
    public String getLastSaveFileName() {
        return mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE).getString(
                "PREF_LAST_SAVE_FILE_NAME", "no_file");
    }

    public void setLastSaveFileName(String lastFileName) {
        SharedPreferences pref = mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("PREF_LAST_SAVE_FILE_NAME",
                lastFileName);
        editor.commit();
    }

    public boolean getLocationSwitchValue() {
        return mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE).getBoolean("PREF_LOCATION_SWITCH_VALUE", false);
    }

    public void setLocationSwitchValue(boolean locationValue) {
        SharedPreferences pref = mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("PREF_LOCATION_SWITCH_VALUE",
                locationValue);
        editor.commit();
        // After the commit, a feature code and the stored context are passed to
        // GSIMUtil.InsertFeatureItemLog; the auto orientation, resize and logo bottom setters
        // follow the same pattern with their own codes.
        GSIMUtil.InsertFeatureItemLog("G008", "", -1, mContext);
    }

    public void setGearUpdatedValue(String gearVer) {

        SharedPreferences pref = mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("GEAR_VALUE_UPDATED", gearVer);

        editor.commit();
    }

    /**
     * Returns an empty string when no gear value has been stored.
     */
    public String getGearUpdatedValue() {
        return mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE).getString("GEAR_VALUE_UPDATED", "");

    }

    /**
     * Returns 0 when no hash has been stored.
     */
    public int getTypeFaceHash() {
        return mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE).getInt("TypeFaceHash", 0);
    }

    public void setTypeFaceHash(int mTypeFaceHash) {

        SharedPreferences pref = mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putInt("TypeFaceHash", mTypeFaceHash);

        editor.commit();
    }

    /**
     * Defaults to "Dual" when no view type has been stored.
     */
    public String getViewTypeValue() {
        return mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE).getString("RVFViewTypeValue",
                "Dual");
    }

    public void setViewTypeValue(String mViewTypeValue) {

        SharedPreferences pref = mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putString("RVFViewTypeValue", mViewTypeValue);

        editor.commit();
    }

    public boolean getAutoOrientationCorrectionValue() {
        return mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE).getBoolean(
                "AutoOrientationCorrectionValue", false);
    }

    public void setAutoOrientationCorrectionValue(
            boolean mAutoOrientationCorrectionValue) {
        SharedPreferences pref = mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean("AutoOrientationCorrectionValue",
                mAutoOrientationCorrectionValue);

        editor.commit();

        GSIMUtil.InsertFeatureItemLog("G010", "", -1, mContext);
    }

    /**
     * Unlike the other boolean settings here, photo resizing defaults to true when the key is
     * absent.
     */
    public boolean getResizePhotoSaveValue() {
        return mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE).getBoolean(
                "ResizePhotoSaveValue", true);
    }

    public void setResizePhotoSaveValue(
            boolean mResizePhotoSaveValue) {
        SharedPreferences pref = mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean("ResizePhotoSaveValue",
                mResizePhotoSaveValue);

        editor.commit();
        /** GSIM */
        GSIMUtil.InsertFeatureItemLog("G011", "", -1, mContext);
    }


    // Getter And setter for Bottom Layout value in Settings

    public boolean getLogoBottomValue() {
        // Falls back to DEFAULT_LOGO_BOTTOM_VALUE, which is false, when the key is absent.
        return mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE).getBoolean(
                "LogoBottomLayoutValue",
                DEFAULT_LOGO_BOTTOM_VALUE);
    }

    public void setLogoBottomValue(
            boolean mLogoBottomValue) {
        SharedPreferences pref = mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean("LogoBottomLayoutValue",
                mLogoBottomValue);

        editor.commit();
        GSIMUtil.InsertFeatureItemLog("G009", "", -1, mContext);
    }

    /**
     * Function to reset the Logo Bottom Layout Value to Default false
     */
    public void resetLogoBottomValue() {
        // Goes through setLogoBottomValue, so a reset both commits the value and logs the feature
        // code, just like a change made by the user.
        this.setLogoBottomValue(DEFAULT_LOGO_BOTTOM_VALUE);
    }

    /**
     * Stored under "RVFHelpIntroValue"; getRVFHelpIntro reads it back and returns false when the
     * key is absent.
     */
    public void setRVFHelpIntro(boolean mRVFHelpInfroValue) {
        SharedPreferences pref = mContext.getSharedPreferences(
                "SRVF_PREFERENCE", Context.MODE_PRIVATE);


        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean("RVFHelpIntroValue", mRVFHelpInfroValue);

        editor.commit();
    }

    public boolean getRVFHelpIntro() {
        return mContext.getSharedPreferences(
                "SRVF_PREFERENCE",
                Context.MODE_PRIVATE).getBoolean("RVFHelpIntroValue", false);
    }
}
