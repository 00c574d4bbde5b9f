/*
 * Measures wall-clock time for named sections of work. start records a begin time for a label.
 * stop turns that begin time into one sample and adds it to the label's count, sum, maximum and
 * minimum. printAllLabelPerformance logs one line per label. All three methods synchronize on the
 * class, so both maps are only read and written under that lock.
 */
package com.arcsoft.fisheye.panorama.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Times labelled sections: start and stop a label around the work; each stop adds one sample to the
 * label's totals, which printAllLabelPerformance logs.
 */
public class BenchmarkUtil {
    private static final String TAG = "BenchmarkUtil";
    /**
     * Begin times by label. Calling start twice before stop overwrites the first time, so only the
     * latest start counts.
     */
    private static final Map<String, Long> sStartTimes = new HashMap<String, Long>();
    /**
     * LinkedHashMap keeps labels in the order of their first completed stop, which is the order
     * printAllLabelPerformance logs them.
     */
    private static final Map<String, Performace> sPerformances = new LinkedHashMap<String, Performace>();

    public static synchronized void start(String label) {
        sStartTimes.put(label, System.currentTimeMillis());
    }

    /** Stopping a label that was not started records nothing. */
    public static synchronized void stop(String label) {
        // remove rather than get, so each start can give at most one sample and a second stop
        // finds nothing.
        Long begin = sStartTimes.remove(label);
        if (begin == null) {
            return;
        }
        long time = System.currentTimeMillis() - begin;
        Performace performace = sPerformances.get(label);
        if (performace == null) {
            performace = new Performace();
            // The first sample seeds the minimum, so Math.min below compares against a real time
            // and not the initial value of the new object.
            performace.mTimeMin = time;
            sPerformances.put(label, performace);
        }
        performace.mTimeSum += time;
        performace.mTimeMax = Math.max(performace.mTimeMax, time);
        performace.mTimeMin = Math.min(performace.mTimeMin, time);
        performace.mFrameCount++;
    }

    public static synchronized void printAllLabelPerformance() {
        for (Map.Entry<String, Performace> entry : sPerformances.entrySet()) {
            Performace p = entry.getValue();
            // The average is integer division: a sum of 25 over a count of 2 logs avg=12. The
            // count is at least 1 for every stored label, because an entry is only added by a stop
            // that then increments it.
            LogUtil.LogI(TAG, entry.getKey() + " count=" + p.mFrameCount + " sum=" + p.mTimeSum + "ms avg="
                    + (p.mTimeSum / p.mFrameCount) + "ms max=" + p.mTimeMax + "ms min=" + p.mTimeMin + "ms");
        }
    }
}
