package com.samsung.android.samsunggear360manager.app.cm.notimanager;

import android.app.NotificationManager;
import android.content.Context;

import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.util.Trace;

/**
 * Process-wide singleton that clears the app's notifications when the connection manager closes.
 */
public class CMNotificationManager {
	private static CMNotificationManager s_obj = new CMNotificationManager();

	private CMNotificationManager() {
	}

	public static CMNotificationManager getInstance() {
		return s_obj;
	}

	/**
	 * Needs CMService.mContext, which appclose clears only after calling this.
	 */
	public void cancelAllNoti() {
		if (CMService.mContext != null) {
			Trace.d(CMConstants.TAG_NAME, "CMNotificationManager, cancelAllNoti.");
			((NotificationManager) CMService.mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		}
	}
}
