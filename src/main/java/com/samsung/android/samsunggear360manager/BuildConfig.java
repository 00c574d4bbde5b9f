package com.samsung.android.samsunggear360manager;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
