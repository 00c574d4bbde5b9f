/*
 * Holds the custom permission string the app declares, as a constant for code.
 */
package com.samsung.android.samsunggear360manager;

public final class Manifest {
    public static final class permission {
        public static final String MSG_NOTIFY_SEND="com.samsung.android.samsunggear360manager.permission.MSG_NOTIFY_SEND";
    }
}
