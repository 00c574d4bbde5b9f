/*
 * An embedded HTTP server built on NanoHTTPD that answers each request by streaming one local file
 * as a download. The path is rebuilt on every request from FWConstants.savingfilePath and
 * Util.getFileName(), so a change in either shows up on the next request. The last path tried is
 * kept in the public mfilePath field.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.util.Log;

import com.samsung.android.samsunggear360manager.app.btm.FWConstants;
import com.samsung.android.samsunggear360manager.app.btm.NanoHTTPD;
import com.samsung.android.samsunggear360manager.app.btm.Util;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

public class WebServer extends NanoHTTPD {

    public String mfilePath;
    FileInputStream fis = null;

    public WebServer() {
        // The no-argument constructor listens on port 1234, and the other constructor takes an
        // explicit host and port.
        super(1234);
    }

    public WebServer(String hostname, int port) {
        super(hostname, port);
    }

    @Override
    public Response serve(String uri, Method method,
                          Map<String, String> header,
                          Map<String, String> parameters,
                          Map<String, String> files) {
        // Every request gets the same file whatever its uri, method or parameters: the
        // Util.getFileName() entry in the folder the firmware is downloaded to.
        FileInputStream fis;
        try {
            mfilePath = FWConstants.savingfilePath + Util.getFileName();
            fis = new FileInputStream(mfilePath);
        } catch (IOException e) {
            Log.w("Httpd", e.toString());
            // A file that cannot be opened, for example a missing one, yields a 404 plain-text
            // reply instead of an exception.
            return new Response(Response.Status.NOT_FOUND, "text/plain", "File not found");
        }

        Response res = new Response(Response.Status.OK, "application/octet-stream", fis);
        // The attachment disposition asks clients to save the stream under that same file name
        // rather than display it.
        res.addHeader("Content-Disposition", "attachment; filename=" + Util.getFileName());
        return res;

    }
}
