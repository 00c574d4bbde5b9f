package com.samsung.android.samsunggear360manager.app.pullservice.util;

/**
 * Receives the commands a CommandManager takes off its queue, one at a time.
 */
public interface CommandRequestListener {
    void onCommand(Object command);
}
