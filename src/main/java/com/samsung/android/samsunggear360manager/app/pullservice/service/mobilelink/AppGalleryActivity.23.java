package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.Trace;
import org.cybergarage.upnp.Device;

@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements
	View.OnClickListener, GalleryFragment.OnQueryCompletedListener, LocationListener,
	MediaScannerConnection.OnScanCompletedListener, GalleryColumns, GalleryFragment.GalleryStateChangeCallback, StubListener{

	

	public boolean isCompressingVideo = false;
	private int notifySuccessedCount;
	private NotificationManager mNotificationManager;
	private int progressbarPercent;
	Notification noti;
	int number;
	private Handler handler;
	private Trace.Tag TAG;
    private UPNPController upnpController;

	/**
	 * Keeps the transfer progress notification up to date while files are being received.
	 */
	class NotiThread implements Runnable {

		@Override
		@SuppressWarnings("deprecation")
		public void run() {
			String ContentText;
			String text2;
			String received;
			// The loop never ends by itself, because the percentage is reset to 0 once it reaches
			// 100. It exits only when the thread is interrupted, and then it cancels notification
			// 5556.
			while (progressbarPercent <= 100) {
				// A fresh RemoteViews is built on every pass. Its progress bar starts at 0 and is
				// overwritten further down.
				RemoteViews contentView = new RemoteViews(getPackageName(),
						R.layout.push_noti_indicator_progress);
				contentView.setImageViewResource(R.id.push_status_icon,R.drawable.stat_sys_download_anim0);
				contentView.setProgressBar(R.id.push_status_progress, 100, 0,false);
				noti.contentView = contentView;


				// A 100 ms pause limits refreshes to about ten per second. Catching the interrupt
				// clears the thread's flag, so this catch has to break out directly.
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					Trace.d(TAG, "Thread interrupted with InterruptedException");
					mNotificationManager.cancel(5556);
					Trace.d(TAG,"mNotificationManager.cancel(5556)");
					e.printStackTrace();
					break;
				}

				// This check catches an interrupt that arrives after the sleep has returned
				// normally.
				if (Thread.currentThread().isInterrupted()) {
					Trace.d(TAG, "Thread interrupted");
					mNotificationManager.cancel(5556);
					Trace.d(TAG,"mNotificationManager.cancel(5556)");
					break;
				}


				received = String.format(getResources()
						.getString(R.string.noti_count_progress),
						notifySuccessedCount, number);
				ContentText = progressbarPercent + "%";


						// Compression text takes priority. The "and N more" form is used only when
						// more than one file is expected and at least one has been received.
						if (isCompressingVideo)
						{
							text2 = getString(R.string.SS_COMPRESSED_VIDEO_OPT);
							noti.contentView.setTextViewText(R.id.push_status_text,text2);
						}

						else if(number > 1 && notifySuccessedCount > 0){
							text2 = String.format(getResources().getString(R.string.SS_PS_AND_PD_MORE_M_NUMBER), getRcvFileName(), notifySuccessedCount);
							noti.contentView.setTextViewText(R.id.push_status_text,text2);
						}
						else{
							text2 = getRcvFileName();
							noti.contentView.setTextViewText(R.id.push_status_text,text2);
						}
				noti.contentView.setTextViewText(R.id.push_status_percentage, ContentText);
				noti.contentView.setProgressBar(R.id.push_status_progress, 100,	progressbarPercent, false);
				noti.contentView.setTextViewText(R.id.push_status_copy, received);

				// Resetting to 0 restarts the bar for the next file and keeps the loop alive.
				if (progressbarPercent >= 100)
				{
					progressbarPercent = 0;
				}

				// Using the same id as the cancel calls means each post replaces the earlier
				// notification.
				mNotificationManager.notify(5556, noti);

			}
		}
	}


    /**
     * Disconnects from the UPnP device in the background, then closes the activity.
     */
    private class UnsubscribeTask extends AsyncTask<Device, Void, Void> {

        private String prefixAgent = "SEC_RVF_ML_";

        @Override
        protected Void doInBackground(Device... params) {
            if(upnpController != null) {
                Trace.d(TAG, "start UnsubscribeTask.doInBackground() isConnected : " + upnpController.isConnected());
            }
            // With a null device nothing is disconnected, but onClose still runs afterwards.
            Trace.d(TAG, "start UnsubscribeTask.doInBackground() params : " + ((params[0] != null) ? params[0] : "null"));
            if (params[0] != null) {
                // With no live connection, pending message 200 is dropped instead of
                // disconnecting.
                if (prefixAgent.equals("SEC_RVF_") || upnpController == null || !upnpController.isConnected()) {
                    Trace.d(TAG,"not unsubscribing........... ");
                    handler.removeMessages(200);

                } else {
                    Trace.d(TAG,"unsubscribing.............. ");
                    upnpController.disconnect();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Trace.d(TAG, "start UnsubscribeTask.onPostExecute()");
            // This runs on the UI thread after the background step, whichever branch was taken.
            onClose();
            super.onPostExecute(result);
        }
    }
}
