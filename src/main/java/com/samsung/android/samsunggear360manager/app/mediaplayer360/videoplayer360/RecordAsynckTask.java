/*
 * Converts the selected 360 video into a standard MP4 on a background thread while a progress
 * dialog with Cancel, Pause/Resume and back-key handling runs on the UI thread. onPreExecute
 * resets the shared stop flags and shows the dialog. doInBackground reads the source metadata,
 * builds the output path and steps a VideoRecordingConverter until it finishes or the stop flag is
 * raised, publishing (code, percent) pairs. onProgressUpdate turns those pairs into dialog
 * updates. The UI handlers and the loop talk only through VideoPlayer360Activity.mRecordStop,
 * mPauseRecord, mCancelButtonPressed and destFilePath.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;

import java.io.File;
import java.io.IOException;

public class RecordAsynckTask extends AsyncTask<Boolean, Integer, Void>{
	
	private String tag = "RecordAsynctask";
	private static final int PUBLISH_COPY_START = 0;
	private static final int PUBLISH_COPY_UPDATE= 1;
	private static final int PUBLISH_COPY_END= 2;
	private static final int PUBLISH_STITCHING_START= 3;
	private static final int PUBLISH_STITCHING_UPDATE= 4;
	private static final int PUBLISH_STITCHING_END= 5;
	private static final int PUBLISH_STITCHING_CANCELING= 6;
	private static final int PUBLISH_IMAGE_STITCHING_START= 7;
	private static final int PUBLISH_IMAGE_STITCHING_END= 8;
	/**
	 * Holds whatever the converter's init call returns for the output.
	 */
	private String mFilePath = null;
	private Dialog mDialog = null;
	private RecordingSaveProgressDialog mProgressDialog = null;
	/**
	 * Set by the Cancel button, the Pause button and the back key so that a later PUBLISH_COPY_END
	 * shows no toast; it is cleared once it has been consumed.
	 */
	private boolean mCancelButtonPressed = false;
	/**
	 * Static, so every task instance shares it; onPreExecute clears it before each run and the
	 * loop ends once it is true.
	 */
	public static boolean mRequstExit = false;
	/**
	 * Toggled on the UI thread by the neutral button and polled by the background loop.
	 */
	private boolean mPauseRecord = false;
	/**
	 * Package-private because the UI-thread cancel and back-key handlers read it to delete a
	 * partial output file; it stays null until doInBackground names the file.
	 */
	String destFilePath = null;
	private final static int REDUCED_4K_VIDEO_ENCODE_WIDTH = 1696;
	private final static int REDUCED_4K_VIDEO_ENCODE_HEIGHT = 848;
	private final static int bitRateH264FullHD = 37748736;
	
	private VideoPlayer360Activity mContext;
	
	/**
	 * Keeps the activity for building the dialog, showing toasts and posting work back to the UI
	 * thread.
	 */
	public RecordAsynckTask(VideoPlayer360Activity context){
		Log.d(tag,"on pre execute working....");
		Log.d("traceRecord'","on pre execute working....");
		this.mContext = context;

	}
	
	int mVideoWidth;
	int mVideoHeight;
	int mBitRate;
	@Override
	protected void onPreExecute() {
		Log.d(tag,"on pre execute working....");
		Log.d("traceRecord'","on pre execute working....");

		// Both stop flags must be cleared here, or a stop left over from an earlier run would end
		// this loop at once.
		VideoPlayer360Activity.mRecordStop = false;
		this.mRequstExit = false;
		
		mProgressDialog = new RecordingSaveProgressDialog(mContext);
		mProgressDialog.setTitle(R.string.SS_SAVE_AS_STANDARD_VIDEO_OPT_ABB);
		mProgressDialog.setPartialMax(1000);
		mProgressDialog.setCancelable(false);
		// Cancel raises the shared stop flag that the background loop checks on each pass, and
		// removes any output that has already been written.
		mProgressDialog.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {				
				VideoPlayer360Activity.mRecordStop = true;
				mCancelButtonPressed = true;
				
				// Until the background work has named the file there is nothing to delete.
				if (destFilePath != null) {
				    File org = new File(destFilePath);
				    try {
				        org.delete();
				    } catch (Exception e) {
				        e.printStackTrace();
				    }
				}
			}
		});
		
		/**
		 * pause/resume
		 * **/
			mProgressDialog.setNeutralButton(R.string.WS_PAUSE_ACBUTTON_ABB, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Pausing also sets the cancel flag, so a PUBLISH_COPY_END that follows will
					// show no toast.
					mCancelButtonPressed = true;
				if(!mPauseRecord){
					mPauseRecord = true;
					mProgressDialog.getNeutralButton().setText(R.string.SS_RESUME_SK);						
				}else{
					mPauseRecord = false;
					mProgressDialog.getNeutralButton().setText(R.string.WS_PAUSE_ACBUTTON_ABB);
				}
					
				}
			});
		
		// The back key acts like Cancel; returning false leaves the key event to normal dialog
		// handling.
		mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {         
			
        @Override
        public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
            	VideoPlayer360Activity.mRecordStop = true;
				mCancelButtonPressed = true;
				
				if (destFilePath != null) {
				    File org = new File(destFilePath);
				    try {
				        org.delete();
				    } catch (Exception e) {
				        e.printStackTrace();
				    }
				}

            }
            return false;
         }
     });
		// The dialog is shown only while the activity instance is non-null.
		if(VideoPlayer360Activity.getInstance() != null)
		mProgressDialog.show();

		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Boolean... params) {
		
		try {
			// If a metadata key is missing or unparsable, the exception is only logged and width,
			// height or bit rate keep their earlier values, which are 0 on a fresh task.
			MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
			mRetriever.setDataSource(VideoPlayer360Activity.mSelectedFilePath);

			this.mVideoWidth = Integer.parseInt(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			this.mVideoHeight = Integer.parseInt(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
			this.mBitRate = Integer.parseInt(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

			mRetriever.release();

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException | IOException e) {
			e.printStackTrace();
		}

		
		VideoRecordingConverter mConverter;

		mConverter=new VideoRecordingConverter();

		int encodeHeight = mVideoHeight;
		int encodeWidth =mVideoWidth;
		File f = new File(VideoPlayer360Activity.mResultFilePath);
		
		
		 // Takes the text between the last '/' and the last '.', so "/dcim/clip.mp4" gives "clip";
		 // the selected path is assumed to have an extension after its last slash.
		 String orgFileName = VideoPlayer360Activity.mSelectedFilePath.substring(VideoPlayer360Activity.mSelectedFilePath.lastIndexOf("/")+1, VideoPlayer360Activity.mSelectedFilePath.lastIndexOf("."));
		 
		 
			if (f.isDirectory()) {
				// The count is read and then incremented, so with count 3 the output is "<result
				// dir>/clip_standard_3.mp4" and the next run uses 4.
				destFilePath = VideoPlayer360Activity.mResultFilePath+ "/"+orgFileName + "_" +"standard"+"_"+ VideoPlayer360Activity.mScreenRecordCount++ + ".mp4";
			} else {

				try {
					f.mkdir();
					destFilePath = VideoPlayer360Activity.mResultFilePath+ "/"+orgFileName + "_" +"standard"+"_"+ VideoPlayer360Activity.mScreenRecordCount++ + ".mp4";
				} catch (Exception es) {
					// This runs on the background thread, which has no looper for a toast.
					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mContext, "Could not create directory..", Toast.LENGTH_LONG).show();
						}
					});
				}

			}			
		
		if (destFilePath != null)
			mFilePath = mConverter.init(mContext, VideoPlayer360Activity.mSelectedFilePath, true, encodeWidth, encodeHeight, (mBitRate*2), destFilePath);
		else {
			
			// With no destination path the loop is skipped and the exit flag is raised.
			this.mRequstExit = true;
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, "File not found", Toast.LENGTH_LONG).show();
				}
			});
			return null;
		}

		int percentage=0;
		while (this.mRequstExit == false) {

			// A stop requested from the UI is honoured before any further conversion step;
			// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so the
			// PUBLISH_COPY_END handler is what closes the dialog.
			if (VideoPlayer360Activity.mRecordStop) {
				mConverter.release();
				publishProgress(PUBLISH_COPY_END, 100);
				this.mRequstExit = true;
				cancel(true);
				return null;
			}

			// while paused, keep looping without converting
			if(mPauseRecord){
				continue;
			}
			Log.d("traceRecord'","executing....");
			mConverter.converting();
			// The converter reports that it has finished by no longer being in the converting
			// state after a step.
			if(mConverter.isConverting()==false){
				break;
			}
			percentage=mConverter.getPercent();

			publishProgress(PUBLISH_STITCHING_UPDATE, percentage);
		}

		mConverter.release();

		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		Log.d(tag,"on post execute working....");

		if(mProgressDialog!=null)
			mProgressDialog.dismiss();
		
		// The saved toast shows only if the stop flag is still set when this runs, and the flag is
		// then cleared for the next run.
		if(VideoPlayer360Activity.mRecordStop)
		{
			VideoPlayer360Activity.mRecordStop = false;
			Toast toast = Toast.makeText(mContext, mContext.getResources().getString(R.string.MTS_VIDEO_SAVED_TPOP), Toast.LENGTH_SHORT);
			toast.show();
		}		
		
	super.onPostExecute(result);
	}
	
	private static <T extends Throwable> RuntimeException rethrowUnchecked(
			Throwable throwable) throws T {
		throw (T) throwable;
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		Log.d(tag,"on progress update....");
		
		// values[0] is one of the PUBLISH_ codes and values[1], when present, is a percentage.
		switch (values[0]) {
		case PUBLISH_COPY_END:
			Log.d("traceRecord'","executing.... canceled");
			// Fills the bar to its stored maximum (1000 after onPreExecute) and shows 100% before
			// closing the dialog.
			mProgressDialog.setPartialProgress(mProgressDialog.getPartialMax());
			mProgressDialog.setPartialDownloadedSize(100);
			mProgressDialog.dismiss();
			
			if (mCancelButtonPressed) {
				mCancelButtonPressed = false;
				break;
			}

			Toast toast = Toast.makeText(mContext, R.string.SS_SAVE_AS_STANDARD_VIDEO_OPT_ABB, Toast.LENGTH_LONG);
			toast.show();
			break;
		case PUBLISH_STITCHING_UPDATE:
			int partial_downloaded_size = values[1];

			if(values.length>2) {
				int partial_download_status = values[2];
			}



				// The bar receives the converter's percentage as it is, and the label shows it
				// with a percent sign.
				mProgressDialog.setPartialProgress(partial_downloaded_size);
				if (values[0] == PUBLISH_COPY_UPDATE) {
					mProgressDialog.setPartialDownloadedSize(partial_downloaded_size);
				} else if (values[0] == PUBLISH_STITCHING_UPDATE) {
					mProgressDialog.setCurrentStitchingPercent(String.valueOf(partial_downloaded_size));

				}
			break;
			
		case PUBLISH_STITCHING_START:
			mProgressDialog.setPartialProgress(0);

			mProgressDialog.setStitchingPercent(String.valueOf(100));
			break;
		case PUBLISH_STITCHING_END:

			mProgressDialog.setCurrentStitchingPercent(String.valueOf(100));

		break;
		
		case PUBLISH_STITCHING_CANCELING:
			mProgressDialog.setTitle("Cancelling");
			break;
		case PUBLISH_IMAGE_STITCHING_START:
					mProgressDialog.setPartialProgress(100);

					mProgressDialog.setCurrentStitchingPercent(String.valueOf(100));

					mProgressDialog.setStitchingPercent(String.valueOf(100));
				break;
		case PUBLISH_IMAGE_STITCHING_END:
					mProgressDialog.setPartialProgress(100);
					mProgressDialog.setCurrentStitchingPercent(String.valueOf(100));
					mProgressDialog.setStitchingPercent(String.valueOf(100));
				break;

		default:
			break;
		}
	super.onProgressUpdate(values);
	}

}
