/*
 * Sends one request to the store's stub server and turns the XML reply into a StubData. Callers
 * set the type, url and listener before run. run fetches and parses on a new thread, then posts
 * notifyListener to the main looper. notifyListener picks the listener callback from the type and
 * from StubUtil's checks on the reply. When the China flag is set, the URL's host is swapped for
 * the server that StubUtil names.
 */
package com.samsung.android.samsunggear360manager.apk.update.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Asks the store's stub server for an update check or a download URL. The request runs on its own
 * thread and the listener is called on the main thread.
 */
public class StubRequest {

	private int type;
	private String url;
	private StubListener listener;
	private boolean isChina = false;

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setListener(StubListener listener) {
		this.listener = listener;
	}

	public void setIsChina(boolean isChina) {
		this.isChina = isChina;
	}

	public void run() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final StubData data = request();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						notifyListener(data);
					}
				});
			}
		}).start();
	}

	/**
	 * Returns the parsed answer, or null when the server could not be read.
	 */
	private StubData request() {
		HttpURLConnection conn = null;
		try {
			String requestUrl = url;
			// in China the store names its own server
			if (isChina) {
				String cnServer = StubUtil.getChinaURL();
				if (!cnServer.isEmpty()) {
					// The China server setting may be a full URL or a bare host; in either case
					// only a host is used. url.replace swaps every occurrence of the original host
					// string in the URL.
					String cnHost = cnServer.contains("://") ? Uri.parse(cnServer).getHost() : cnServer;
					requestUrl = url.replace(Uri.parse(url).getHost(), cnHost);
				}
			}
			StubUtil.log(requestUrl);
			conn = (HttpURLConnection) new URL(requestUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			StubData data = new StubData();
			XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
			// A null encoding lets the parser detect the encoding from the stream.
			xpp.setInput(in, null);
			int eventType = xpp.getEventType();
			// Each start tag that is directly followed by text is stored in StubData as a tag and
			// value pair, with the text trimmed. Tags the put method does not know are ignored
			// there.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					if (xpp.next() == XmlPullParser.TEXT) {
						data.put(tag, xpp.getText().trim());
					}
					// After next() the loop goes on from the parser's current event without
					// calling next() again. This way a start tag that comes right after the one
					// just read is not skipped.
					eventType = xpp.getEventType();
					continue;
				}
				eventType = xpp.next();
			}
			in.close();
			return data;
		} catch (Exception ex) {
			StubUtil.log(ex);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void notifyListener(StubData data) {
		if (type == StubUtil.TYPE_UPDATE_CHECK) {
			if (data == null || StubUtil.isError(data)) {
				// A missing reply still reaches onUpdateCheckFail, as an empty StubData, so this
				// callback is never given null.
				listener.onUpdateCheckFail(data == null ? new StubData() : data);
			} else if (StubUtil.isUpdateAvailable(data)) {
				listener.onUpdateAvailable(data);
			} else if (StubUtil.isUpdateNotNecessary(data)) {
				listener.onUpdateNotNecessary(data);
			} else {
				listener.onNoMatchingApplication(data);
			}
		} else if (type == StubUtil.TYPE_GET_DOWNLOAD_URL) {
			if (data != null && StubUtil.isDownloadAvailable(data)) {
				listener.onGetDownloadUrlSuccess(data);
			} else {
				// A null reply and a reply without an available download both end here; a null
				// reply is passed as an empty StubData.
				listener.onGetDownloadUrlFail(data == null ? new StubData() : data);
			}
		}
	}
}
