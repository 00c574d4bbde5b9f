package com.samsung.android.samsunggear360manager.app.devmode;

import java.io.File;

/**
 * File checks for the developer-mode marker directory and files.
 */
public class Util {
    public static boolean dirExists(String path) {
        return new File(path).isDirectory();
    }

    public static boolean fileExists(String path) {
        return new File(path).isFile();
    }
}
