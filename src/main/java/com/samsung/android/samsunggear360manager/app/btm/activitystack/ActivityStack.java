package com.samsung.android.samsunggear360manager.app.btm.activitystack;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's own record of its live activities, fed by their lifecycle callbacks. Each activity is
 * kept under an id made of its class name and identity. An activity goes to the end of the order
 * when it is created and again when it resumes, so the last id is the top one.
 */
public class ActivityStack {

    /** Set while the main screen has been (re)opened and not closed. */
    public static boolean IS_BTMAIN_NOT_CLOSED = false;

    private static ActivityStack mInstance = null;

    private final ArrayList<String> mAliveIDs = new ArrayList<String>();
    private final HashMap<String, Activity> mActivities = new HashMap<String, Activity>();
    private final HashMap<String, Boolean> mResumed = new HashMap<String, Boolean>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityStack();
        }
        return mInstance;
    }

    private static String getID(Activity activity) {
        return activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity));
    }

    public synchronized void regOnCreateState(Activity activity) {
        String id = getID(activity);
        if (!mActivities.containsKey(id)) {
            mAliveIDs.add(id);
            mActivities.put(id, activity);
        }
        mResumed.put(id, false);
    }

    public synchronized void regOnResumeState(Activity activity) {
        String id = getID(activity);
        if (mActivities.containsKey(id)) {
            mAliveIDs.remove(id);
            mAliveIDs.add(id);
            mResumed.put(id, true);
        }
    }

    public synchronized void regOnPauseState(Activity activity) {
        String id = getID(activity);
        if (mActivities.containsKey(id)) {
            mResumed.put(id, false);
        }
    }

    public synchronized void regOnDestroyState(Activity activity) {
        String id = getID(activity);
        mAliveIDs.remove(id);
        mActivities.remove(id);
        mResumed.remove(id);
    }

    /** Ids of the live activities, the top one last. */
    public synchronized String[] getAliveIDs() {
        return mAliveIDs.toArray(new String[mAliveIDs.size()]);
    }

    public synchronized Activity getActivity(String id) {
        return mActivities.get(id);
    }

    /** The top live activity while it is in the foreground, else null. */
    public synchronized Activity getTopActivity() {
        if (mAliveIDs.isEmpty()) {
            return null;
        }
        String id = mAliveIDs.get(mAliveIDs.size() - 1);
        return Boolean.TRUE.equals(mResumed.get(id)) ? mActivities.get(id) : null;
    }
}
