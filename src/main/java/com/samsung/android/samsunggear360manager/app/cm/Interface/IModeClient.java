/*
 * Declares two actions: run a sub-application by id, and runByebye.
 */
package com.samsung.android.samsunggear360manager.app.cm.Interface;

public interface IModeClient {
    void runSubApplication(int id);
    void runByebye();
}
