/*
 * Lets a dialog's owner hear of Back presses; CustomSaveProgressDialog passes true.
 */
package com.samsung.android.samsunggear360manager.dialog;

public interface DailogBackPressCallback {
    public void callback(Boolean result);
}
