/*
 * Declares acquire and release calls, frequency lookups that return single ints or
 * supported-frequency arrays, and a setter for a Dvfs value.
 */
package com.samsung.android.libplatforminterface;

public interface DvfsManagerInterface {

    void acquire();

    void acquire(int value);

    int getApproximateFrequency(int value);

    int getApproximateFrequencyForSsrm(int value);

    int[] getSupportedFrequency();

    int[] getSupportedFrequencyForSsrm();

    void release();

    void setDvfsValue(int value);
}
