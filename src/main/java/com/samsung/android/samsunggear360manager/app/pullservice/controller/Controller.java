package com.samsung.android.samsunggear360manager.app.pullservice.controller;

/**
 * Common entry point for bringing a camera link up and taking it down.
 */
public interface Controller {

    /**
     * UPNPController passes the first two arguments to start() as user agent and access method.
     */
    void connect(String mac, String wifiIpAddress, int port);
    void disconnect();
}
