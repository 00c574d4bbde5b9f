/*
 * Holds one fragment of a split payload: the SABuffer carrying its bytes, its position index, and
 * the mode-specific values that label a fragment as whole, first, intermediate or last. The
 * constructor picks those four labels by mode, while setIndex and setBuffer fill in per-fragment
 * state. The buffer accessors delegate to the SABuffer, so setBuffer must come before them.
 */
package com.samsung.android.sdk.accessory;

import android.util.Log;

import com.samsung.accessory.utils.buffer.SABuffer;

class SAFragment {
    static final int DATA_MODE = 1;
    static final int MSG_MODE = 2;

    /**
     * Data mode uses three distinct label values and message mode uses four; only message mode has
     * a separate first-fragment value.
     */
    private static final int DATA_INDEX_NOT_FRAGMENT = 0;
    private static final int DATA_INDEX_INTERMEDIATE_FRAGMENT = 1;
    private static final int DATA_LAST_FRAGMENT = 2;

    private static final int MSG_INDEX_NOT_FRAGMENT = 0;
    private static final int MSG_INDEX_FIRST_FRAGMENT = 1;
    private static final int MSG_INDEX_INTERMEDIATE_FRAGMENT = 2;
    private static final int MSG_LAST_FRAGMENT = 3;

    private SABuffer mBuffer;
    private int mIndex;

    private int mIndexNotFragmemt;
    private int mIndexFirstFragment;
    private int mIndexIntermediateFragment;
    private int mIndexLastFragment;

    SAFragment(int mode) {
        switch (mode) {
            // In data mode the first and intermediate labels share the value 1, so the index alone
            // does not mark a first fragment here.
            case DATA_MODE:
                mIndexNotFragmemt = DATA_INDEX_NOT_FRAGMENT;
                mIndexFirstFragment = DATA_INDEX_INTERMEDIATE_FRAGMENT;
                mIndexIntermediateFragment = DATA_INDEX_INTERMEDIATE_FRAGMENT;
                mIndexLastFragment = DATA_LAST_FRAGMENT;
                break;
            case MSG_MODE:
                mIndexNotFragmemt = MSG_INDEX_NOT_FRAGMENT;
                mIndexFirstFragment = MSG_INDEX_FIRST_FRAGMENT;
                mIndexIntermediateFragment = MSG_INDEX_INTERMEDIATE_FRAGMENT;
                mIndexLastFragment = MSG_LAST_FRAGMENT;
                break;
            // Any other mode leaves all four labels at the int default 0, which is the
            // not-fragment value in both modes.
            default:
                Log.e("Accessory-SDK", "invalid fragment mode!");
        }
    }

    int getIndexNotFragment() {
        return mIndexNotFragmemt;
    }

    int getIndexFirstFragment() {
        return mIndexFirstFragment;
    }

    int getIndexIntermediateFragment() {
        return mIndexIntermediateFragment;
    }

    int getIndexLastFragment() {
        return mIndexLastFragment;
    }

    void setIndex(int index) {
        mIndex = index;
    }

    void setBuffer(SABuffer buffer) {
        mBuffer = buffer;
    }

    byte[] getBuffer() {
        return mBuffer.getBuffer();
    }

    int getIndex() {
        return mIndex;
    }

    int getPayloadLength() {
        return mBuffer.getPayloadLength();
    }

    int getOffset() { return mBuffer.getOffset(); }

    /**
     * Skips the call when setBuffer was never made or was given null.
     */
    void recycleBuffer() {
        if (mBuffer != null)
            mBuffer.recycle();
    }
}
