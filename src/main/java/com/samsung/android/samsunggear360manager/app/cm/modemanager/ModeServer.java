/*
 * Runs a small HTTP listener on a port the system picks and handles one connection at a time.
 * While it runs, it publishes that port in the static mCallbackServerPort. Each request line
 * becomes listener calls: "/byebye" calls runByebye, and "/mode/<n>" calls runSubApplication(n).
 * The owner starts the thread, and close() stops it from another thread by closing the socket, so
 * the blocking accept throws and run ends.
 */
package com.samsung.android.samsunggear360manager.app.cm.modemanager;

import com.samsung.android.samsunggear360manager.app.cm.Interface.IModeServer;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Callback server that the camera calls with the mode it enters ("GET /mode/<n>") or its leave
 * ("GET /byebye"); each call is passed on to the listeners.
 */
public class ModeServer extends Thread {
	/**
	 * port the server listens on, 0 while it does not run
	 */
	public static int mCallbackServerPort = 0;

	private final List<IModeServer> mListeners;
	private volatile ServerSocket mServerSocket = null;
	private volatile boolean mClosed = false;

	ModeServer(List<IModeServer> listeners) {
		mListeners = listeners;
	}

	@Override
	public void run() {
		int port = -1;
		try {
			// The socket is stored before mClosed is read. A close() that ran first is seen
			// through the flag, and one that runs later finds the socket to close.
			mServerSocket = new ServerSocket(0);
			if (mClosed) {
				mServerSocket.close();
				return;
			}
			port = mServerSocket.getLocalPort();
			synchronized (ModeServer.class) {
				mCallbackServerPort = port;
			}
			Trace.d(CMConstants.TAG_NAME, "ModeServer, listening on " + mCallbackServerPort);
			// Each client gets the empty 200 reply before the listeners run. Its socket is closed
			// in finally, even when reading fails.
			while (!mServerSocket.isClosed()) {
				Socket socket = mServerSocket.accept();
				try {
					String request = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
					OutputStream out = socket.getOutputStream();
					out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
					out.flush();
					handle(request);
				} catch (IOException e) {
					Trace.d(CMConstants.TAG_NAME, "ModeServer, connection error: " + e.getMessage());
				} finally {
					socket.close();
				}
			}
		} catch (IOException e) {
			Trace.d(CMConstants.TAG_NAME, "ModeServer, closed: " + e.getMessage());
		}
		synchronized (ModeServer.class) {
			// Only this server's own port is cleared, so a newer server that has already published
			// its port keeps it.
			if (mCallbackServerPort == port) {
				mCallbackServerPort = 0;
			}
		}
	}

	private void handle(String request) {
		Trace.d(CMConstants.TAG_NAME, "ModeServer, request = " + request);
		if (request == null) {
			return;
		}
		// The request line "GET /mode/3 HTTP/1.1" gives the path "/mode/3" and mode 3. A line
		// without a space gives an empty path, which matches nothing.
		String[] parts = request.split(" ");
		String path = parts.length > 1 ? parts[1] : "";
		List<IModeServer> listeners;
		// Listeners are called on a copy taken under the list's lock. Callers that change the list
		// must lock it too, and no callback runs while the lock is held.
		synchronized (mListeners) {
			listeners = new ArrayList<IModeServer>(mListeners);
		}
		for (IModeServer listener : listeners) {
			if (path.equals("/byebye")) {
				listener.runByebye();
			} else if (path.startsWith("/mode/")) {
				try {
					listener.runSubApplication(Integer.parseInt(path.substring(6)));
				} catch (NumberFormatException e) {
					Trace.d(CMConstants.TAG_NAME, "ModeServer, bad mode: " + path);
				}
			}
		}
	}

	void close() {
		mClosed = true;
		try {
			if (mServerSocket != null) {
				mServerSocket.close();
			}
		} catch (IOException ignored) {
		}
		interrupt();
	}
}
