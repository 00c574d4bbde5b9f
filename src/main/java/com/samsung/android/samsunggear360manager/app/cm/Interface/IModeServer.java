/*
 * Same two actions as IModeClient: runSubApplication by id, and runByebye.
 */
package com.samsung.android.samsunggear360manager.app.cm.Interface;

public interface IModeServer {
    void runSubApplication(int id);
    void runByebye();
}
