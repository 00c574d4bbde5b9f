package com.samsung.android.samsunggear360manager.app.btm;

/**
 * The app's small HTTP server: the served NanoHTTPD under the name its subclasses use.
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    public NanoHTTPD(int port) {
        super(port);
    }

    public NanoHTTPD(String hostname, int port) {
        super(hostname, port);
    }
}
