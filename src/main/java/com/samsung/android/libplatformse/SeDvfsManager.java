/*
 * Forwards frequency requests to a SemDvfsManager that each wrapper creates once from a Context.
 * Every method first checks that the manager exists. With a null Context, calls do nothing,
 * frequency queries return 0 and supported-frequency arrays are null. Calls to acquire and release
 * pass straight through, so the caller must pair them.
 */
package com.samsung.android.libplatformse;

import android.content.Context;

import com.samsung.android.libplatforminterface.DvfsManagerInterface;
import com.samsung.android.os.SemDvfsManager;

public class SeDvfsManager implements DvfsManagerInterface {

    public static int TYPE_CPU_MIN = 12;
    
    SemDvfsManager instance = null;

    /**
     * Passes 12, the same value as TYPE_CPU_MIN, as the manager type.
     */
    public SeDvfsManager(Context context) {
        if (context != null)
            instance = SemDvfsManager.createInstance(context, 12);
    }

    @Override
    public void acquire() {
        if (instance != null)
            instance.acquire();
    }

    @Override
    public void acquire(int timeoutMs) {
        if (instance != null)
            instance.acquire(timeoutMs);
    }

    @Override
    public void release() {
        if (instance != null)
            instance.release();
    }

    @Override
    public int getApproximateFrequency(int freq) {
        if (instance != null)
            return instance.getApproximateFrequency(freq);
        else
            return 0;
    }

    @Override
    public int getApproximateFrequencyForSsrm(int freq) {
        if (instance != null)
            return instance.getApproximateFrequencyForSsrm(freq);
        else
            return 0;
    }

    @Override
    public int[] getSupportedFrequency() {
        if (instance != null)
            return instance.getSupportedFrequency();
        else
            return null;
    }

    @Override
    public int[] getSupportedFrequencyForSsrm() {
        if (instance != null)
            return instance.getSupportedFrequencyForSsrm();
        else
            return null;
    }

    @Override
    public void setDvfsValue(int freq) {
        if (instance != null)
            instance.setDvfsValue(freq);
    }

}
