/*
 * Checks a server for newer camera firmware on a worker thread and keeps the result in the default
 * SharedPreferences. sendGetRequest first posts a "checking" notification, then fetches the
 * version list, hands it to Util for parsing, and stores the time, version, descriptions and size
 * in MB. It then posts message 251 to the static handler. Any failure cancels the notification
 * instead. The getters read the stored values back, and the three notification methods all act on
 * id 2 through the manager and builder fields inherited from the parent activity.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWifiApInfo;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.sql.Date;

public class UpdateCheckBackground extends UpdateGearActivity{

	private static final Trace.Tag TAG = Trace.Tag.FW_UPG;

	/**
	 * Set to the wall-clock time of the last successful check and stays null until one completes.
	 */
	public Date date;

	public UpdateCheckBackground(Context context, Handler mHandler) {
		mContext = context;
		mHandlerUFW = mHandler;
	}

	public Date getLastCheckingTime() {

		return date;

	}

	/**
	 * Static, so each new instance's constructor replaces the handler that every instance reports
	 * to.
	 */
	static Handler mHandlerUFW;

	public static TextView CancelButton;

	public static TextView OKButton;

	int file_size = 0;
	int filesize = 0;

	@Override
	public void sendGetRequest() {

		setNotificationforUpdatechecking();
		Trace.d(TAG, "firmware : XML : send getrequest");
		Trace.d(TAG, "firmware : Start reading data from URL");

		// The network work runs off the calling thread, and the thread handle is kept in the
		// inherited mThread field.
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {

				HttpURLConnection theConnection = null;
				HttpURLConnection theConnectioncertification = null;
				BufferedInputStream responseStream = null;
				BufferedInputStream responseStreamcerti = null;
				String responseString = "";
				boolean is_fota_test = false;

				// The test URL is used only when the singleton exists and its download URL is
				// neither "NONE" nor empty; otherwise the fixed list URL is used.
				if (ReceivedWifiApInfo.getInstance() != null) {
					if (!ReceivedWifiApInfo.getInstance().getfwDownloadURL()
							.equals("NONE")
							&& !ReceivedWifiApInfo.getInstance()
									.getfwDownloadURL().equals("")) {
						is_fota_test = true;
					} else {
						is_fota_test = false;
					}
				}

				if (is_fota_test)
					Trace.d(TAG, "firmware#### FOTA TEST ####");

				try {
					if (is_fota_test) {
						if (ReceivedWifiApInfo.getInstance() != null)
							theConnection = (HttpURLConnection) new URL(
									ReceivedWifiApInfo.getInstance()
											.getfwDownloadURL())
									.openConnection();
						else
							theConnection = (HttpURLConnection) new URL("https://firmware.example/common/support/firmware/downloadUrlList.do?prd_mdl_name=SM-C200V2&loc=global")
									.openConnection();
					} else {
						theConnection = (HttpURLConnection) new URL("https://firmware.example/common/support/firmware/downloadUrlList.do?prd_mdl_name=SM-C200V2&loc=global")
								.openConnection();
					}

					theConnectioncertification = (HttpURLConnection) new URL(
							"https://firmware.example/common/support/firmware/downloadUrlList.do?prd_mdl_name=SM-C200V2hash&loc=global").openConnection();
					theConnection.setRequestProperty("Accept-Charset", "UTF-8");
					theConnectioncertification.setRequestProperty(
							"Accept-Charset", "UTF-8");
					theConnection.setConnectTimeout(60000);
					theConnectioncertification.setConnectTimeout(60000);
					int responseCode = theConnection.getResponseCode();
					String responsemessage = theConnection.getResponseMessage();
					int responseCodecerti = theConnectioncertification
							.getResponseCode();
					String responsemessagecerti = theConnectioncertification
							.getResponseMessage();
					// An error status from either of the two requests stops the check, and the
					// finally block still disconnects both connections.
					if (responseCode >= 400 || responseCodecerti >= 400) {

						theConnection.getErrorStream();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Trace.d(TAG,
										"firmware : URL reading time error in,eror code: 400");
							}
						});
						cancelNotification();
						return;
					} else {
						responseStream = new BufferedInputStream(
								theConnection.getInputStream(), 8 * 1024);

						responseStreamcerti = new BufferedInputStream(
								theConnectioncertification.getInputStream(), 8 * 1024);
					}

					// Only reached when the response streams were opened
					if (responseStream != null) {
						responseString = convertStreamToString(responseStream);
					}
					Trace.d(TAG, "firmware : firmware responseString :"
							+ responseString);

					Util.getFirmwareInfoFromXml(responseString);
					long date = System.currentTimeMillis();
					// The outer class's field is assigned explicitly because a local variable
					// named date shadows it here.
					UpdateCheckBackground.this.date = new Date(date);
					String Ltversion = Util.mServerFwVersion;
					// Integer division truncates to whole MB, so 5,500,000 bytes becomes 5371 KB
					// and then 5 MB, and anything under 1 MB is stored as 0.
					setfilesizeSave(Util.getFileSize() / 1024 / 1024);
					String KorDesCription = Util.getFWDescrip2Kor();
					String Description = Util.getFWDescrip1();
					Trace.d(TAG,
							"firmwaredownload File size of FW gear 360 : "

							);
					setTimeandDate(date, Ltversion, KorDesCription,
							Description);

					// Message 251 with an argument of 0 tells the handler's owner that fresh data
					// is now in preferences.
					mHandlerUFW.obtainMessage(251, Integer.valueOf(0))
							.sendToTarget();

					return;
				} catch (SocketTimeoutException elapsedTimeException) {
					cancelNotification();
					return;
				} catch (Exception exception) {
					exception.printStackTrace();
					cancelNotification();
				} finally {
					if (theConnection != null) {
						theConnection.disconnect();
					}
					if (theConnectioncertification != null) {
						theConnectioncertification.disconnect();
					}
				}
			}
		});
		mThread.start();
	}

	@Override
	public String convertStreamToString(InputStream is) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is), 8 * 1024);
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append((char) 10);
			}
		} catch (Exception exception) {
		}

		return sb.toString();
	}

	/**
	 * A HEAD request fetches only the headers, so the size is known without downloading the body.
	 */
	public void setFileSize(final String url) {
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {

				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();

					conn.setRequestMethod("HEAD");
					conn.getInputStream();
					// getContentLength returns -1 when the length is unknown, and -1 / 1024 / 1024
					// truncates to 0.
					filesize = conn.getContentLength() / 1024 / 1024;

					setfilesizeSave(filesize);
					Trace.d(TAG, "firmware  filesize  :" + filesize);

				} catch (IOException e) {
					// The field is reset here but the stored preference keeps its previous value.
					filesize = 0;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
		mThread.start();
	}

	/**
	 * commit writes synchronously, which is acceptable on the worker threads that call this.
	 */
	public void setfilesizeSave(int filesize) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor edit = settings.edit();

		edit.putInt("FWfilesize", filesize);
		edit.commit();
	}

	/**
	 * The four keys are written in one commit, so readers see them updated together.
	 */
	public void setTimeandDate(long date, String Ltversion,
			String KorDesCription, String Description) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor edit = settings.edit();

		edit.putLong("Date", date);
		edit.putString("Ltversion", Ltversion);
		edit.putString("KorDesCription", KorDesCription);
		edit.putString("Description", Description);

		edit.commit();

	}

	public String getTimeandDate() {

		// Before any successful check the default 0 gives the epoch, formatted in the device's
		// time zone.
		Long mDate = PreferenceManager.getDefaultSharedPreferences(mContext)
				.getLong("Date", 0);
		String dateString = DateFormat.format("MM/dd/yyyy",
				new Date(mDate)).toString();

		return dateString;

	}

	public long getTimeandDateInMill() {

		Long mDate = PreferenceManager.getDefaultSharedPreferences(mContext)
				.getLong("Date", 0);

		return mDate;

	}

	/**
	 * Returns "nothing" when no check has ever stored a version.
	 */
	public String getLetestSavedVersion() {

		String Ltversion = PreferenceManager.getDefaultSharedPreferences(
				mContext).getString("Ltversion", "nothing");

		return Ltversion;
	}

	/**
	 * Does nothing unless setNotificationforUpdatechecking has already created the builder and
	 * looked up the manager. It reuses id 2, so the "checking" text is replaced rather than a
	 * second notification being added.
	 */
	public void setNotificationforUpdateAvailable() {
		if (mNotifyManager_check != null && mBuilder_ch != null) {
			NotificationAvailable = true;
			mBuilder_ch
					.setContentText(mContext
							.getString(R.string.SS_SOFTWARE_UPDATES_ARE_AVAILABLE_SBODY));
			mNotifyManager_check.notify(2, mBuilder_ch.build());
		}

	}

	public void setNotificationforUpdatechecking() {

		Trace.d(TAG, "firmware : showCheckingforUPNotification");

		Intent broadcastIntent = new Intent();
		// The broadcast carries the extra flag, and FLAG_UPDATE_CURRENT makes an existing pending
		// intent with request code 0 take these extras.
		broadcastIntent.addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING);
		broadcastIntent.setAction("firmware.notification.Broadcast");
		broadcastIntent.putExtra("NotificationUpdateAvailble", true);
		PendingIntent broadcastPendingIntent = PendingIntent.getBroadcast(
				mContext, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder_ch = new NotificationCompat.Builder(mContext);
		mBuilder_ch.setContentIntent(broadcastPendingIntent);

		mBuilder_ch
				.setContentTitle(mContext
						.getString(R.string.SS_UPDATE_GEAR_360_FIRMWARE_HEADER))
				.setSmallIcon(R.drawable.stat_sys_download_anim0)
				.setContentText(
						mContext.getString(R.string.WS_CHECKING_FOR_UPDATES_ING));
		mBuilder_ch.setOngoing(false);

		Notification not = mBuilder_ch.build();

		// The flag is added to the built Notification, so a tap dismisses it; builds made later
		// from mBuilder_ch do not carry it.
		not.flags |= Notification.FLAG_AUTO_CANCEL;

		mNotifyManager_check = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotifyManager_check.notify(2, not);

	}

	/**
	 * Clears NotificationAvailable only when a manager exists, that is, after a "checking"
	 * notification was posted.
	 */
	public void cancelNotification() {
		if (mNotifyManager_check != null) {
			mNotifyManager_check.cancel(2);
			NotificationAvailable = false;
		}
	}

}
