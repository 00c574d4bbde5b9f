package com.samsung.android.samsunggear360manager.app.cm.modemanager;

import com.samsung.android.samsunggear360manager.app.cm.Interface.IModeClient;
import com.samsung.android.samsunggear360manager.app.cm.Interface.IModeServer;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the mode server, which the camera calls back with the mode it enters, and the mode client,
 * which asks the connected camera for its mode (or says byebye to it).
 */
public class CMModeManager {
	private static final List<IModeServer> mModeServerListeners = new ArrayList<IModeServer>();
	private static ModeServer mModeServer = null;
	private static ModeClient mModeClient = null;

	public static synchronized void runModeServer(IModeServer listener) {
		synchronized (mModeServerListeners) {
			if (!mModeServerListeners.contains(listener)) {
				mModeServerListeners.add(listener);
			}
		}
		if (mModeServer == null) {
			mModeServer = new ModeServer(mModeServerListeners);
			mModeServer.start();
		}
	}

	public static void removeModeServerListener(IModeServer listener) {
		synchronized (mModeServerListeners) {
			mModeServerListeners.remove(listener);
		}
	}

	public static synchronized void stopModeServer() {
		Trace.d(CMConstants.TAG_NAME, "CMModeManager, stopModeServer, running = " + (mModeServer != null));
		if (mModeServer != null) {
			mModeServer.close();
			mModeServer = null;
		}
	}

	public static synchronized void runModeClient(IModeClient listener, boolean isByebye) {
		stopModeClient();
		mModeClient = new ModeClient(listener, isByebye);
		mModeClient.start();
	}

	public static synchronized void stopModeClient() {
		if (mModeClient != null) {
			mModeClient.mCanceled = true;
			mModeClient.interrupt();
			mModeClient = null;
		}
	}

	/**
	 * Asks the camera's HTTP server (the host of its description URL) for its mode: the answer is
	 * the mode number, 21 for 401, 22 for 503 and 0 when the camera does not answer or the client
	 * is stopped. A byebye request ends with runByebye.
	 */
	private static class ModeClient extends Thread {
		private final IModeClient mListener;
		private final boolean mIsByebye;
		private volatile boolean mCanceled = false;

		ModeClient(IModeClient listener, boolean isByebye) {
			mListener = listener;
			mIsByebye = isByebye;
		}

		@Override
		public void run() {
			int mode = 0;
			try {
				URL description = new URL(CMInfo.getInstance().getDescriptionURL());
				URL url = new URL(description.getProtocol(), description.getHost(), description.getPort(),
						mIsByebye ? "/byebye" : "/mode?port=" + ModeServer.mCallbackServerPort);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				int code = connection.getResponseCode();
				if (code == 401) {
					mode = 21;
				} else if (code == 503) {
					mode = 22;
				} else if (code == 200 && !mIsByebye) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					try {
						mode = Integer.parseInt(reader.readLine().trim());
					} finally {
						reader.close();
						connection.disconnect();
					}
				}
				connection.disconnect();
			} catch (Exception e) {
				Trace.d(CMConstants.TAG_NAME, "CMModeManager, ModeClient, no answer: " + e);
			}
			Trace.d(CMConstants.TAG_NAME, "CMModeManager, ModeClient, mode = " + mode + ", canceled = " + mCanceled);
			if (mCanceled) {
				mListener.runSubApplication(0);
			} else if (mIsByebye) {
				mListener.runByebye();
			} else {
				mListener.runSubApplication(mode);
			}
		}
	}
}
