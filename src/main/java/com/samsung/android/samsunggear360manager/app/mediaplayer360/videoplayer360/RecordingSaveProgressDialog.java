/*
 * Builds a progress dialog from a custom layout that shows a part title, a progress bar, percent
 * and size labels, a current/total counter and an optional warning line. The widgets are looked up
 * in onCreate, so setters without a null check need the dialog to have been created first. The
 * guarded setters still store their values in fields before that point. Byte counts are shown in
 * decimal units of 1000.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;

public class RecordingSaveProgressDialog extends CustomDialog {

	private TextView movieWarning;
	private TextView ml_partInfo_fileName;
	private TextView ml_partInfo_downloadedSize;
	private TextView ml_partInfo_fileSize;

	private LinearLayout ml_PartInfo_size;
	private TextView ml_totalInfo_currentIndex;
	private TextView ml_totalInfo_totalCount;
	private ProgressBar ml_partInfo_progressBar;

	private int mPartialMax = 0;
	private int mPartialProgress = 0;
	private int mTotalCount = 0;
	private int mTotalCurrentIndex = 0;
	private boolean mIsResizeMode = false;
	RecordingDailogBackPressCallback dailogBackPressCallback ;
	
	public RecordingSaveProgressDialog(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
	}
	
	/**
	 * With this constructor the back key also notifies the callback.
	 */
	public RecordingSaveProgressDialog(Context context,RecordingDailogBackPressCallback dailogBackPressCall) {
		super(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
		dailogBackPressCallback = dailogBackPressCall;
	}

	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		 // The content view is set and its widgets looked up before the base onCreate runs.
		 initContent();
		 super.onCreate(savedInstanceState);
	 }
	 
	@Override
	public void onBackPressed() {
		// The base handling runs first, and then the callback is told with true.
		super.onBackPressed();
		if(dailogBackPressCallback != null)
			dailogBackPressCallback.callback(true);
	};

	private void initContent() {
		setView(R.layout.recording_custom_progress_dialog);
		 movieWarning = (TextView) mView.findViewById(R.id.movie_warning);

		ml_partInfo_fileName = (TextView) mView.findViewById(R.id.ml_partInfo_fileName);
		ml_partInfo_downloadedSize = (TextView) mView.findViewById(R.id.ml_partInfo_downloadedSize);
		ml_partInfo_fileSize = (TextView) mView.findViewById(R.id.ml_partInfo_fileSize);

		ml_partInfo_progressBar = (ProgressBar) mView.findViewById(R.id.ml_partInfo_progressBar);

		ml_PartInfo_size = (LinearLayout) mView.findViewById(R.id.ml_PartInfo_size);

		ml_totalInfo_currentIndex = (TextView) mView.findViewById(R.id.ml_totalInfo_currentIndex);
		ml_totalInfo_totalCount = (TextView) mView.findViewById(R.id.ml_totalInfo_totalCount);
	}

	public void setPartialTitle(String title) {
		if (ml_partInfo_fileName != null)
			ml_partInfo_fileName.setText(title);
	}

	/**
	 * The field is updated even before the view exists, but the bar changes only once initContent
	 * has found it.
	 */
	public void setPartialMax(int max) {
		mPartialMax = max;
		if (ml_partInfo_progressBar != null)
			ml_partInfo_progressBar.setMax(max);
	}

	public int getPartialMax() {
		return mPartialMax;
	}

	public void setPartialProgress(int progress) {
		mPartialProgress = progress;
		if (ml_partInfo_progressBar != null)
			ml_partInfo_progressBar.setProgress(progress);
	}

	public int getPartialProgress() {
		return mPartialProgress;
	}

	public void setPartialDownloadingFileName(String name) {
		ml_partInfo_fileName.setText(name);
	}

	public String getPartialDownloadingFileName() {
		return (String) ml_partInfo_fileName.getText();
	}

	public void setPartialDownloadedSize(int mPartialSize) {
		// Adds a percent sign, so 42 is shown as "42%".
		if (ml_partInfo_downloadedSize != null)
			ml_partInfo_downloadedSize.setText(mPartialSize+"%");
	}

	public void setPartialFileSize(String size) {
		// The string must be a decimal byte count; Long.parseLong throws NumberFormatException for
		// anything else.
		ml_partInfo_fileSize.setText(humanReadableByteCountUint( Long.parseLong(size)));
	}

	public void setTotalCurrentIndex(int index) {
		mTotalCurrentIndex = index;
		// Writes the index followed by a slash, so 3 becomes "3/".
		ml_totalInfo_currentIndex.setText(String.valueOf(index) + "/");
	}
	
	public void setWarning(){
		// Changes visibility only from GONE to VISIBLE; an INVISIBLE warning stays as it is.
		if(movieWarning.getVisibility() == View.GONE)
			movieWarning.setVisibility(View.VISIBLE);		
	}
	
	public void removeWarning(){
		if(movieWarning.getVisibility() == View.VISIBLE)
			movieWarning.setVisibility(View.GONE);		
	}

	public int getTotalCurrentIndex() {
		return mTotalCurrentIndex;
	}

	public void setTotalCount(int count) {
		mTotalCount = count;
		ml_totalInfo_totalCount.setText(String.valueOf(count));
	}

	public int getTotalCount() {
		return mTotalCount;
	}

	public boolean getIsResizeMode() {
		return mIsResizeMode;
	}

	public void setIsResizeMode(boolean mIsResizeMode) {
		this.mIsResizeMode = mIsResizeMode;
	}
	public void setPartialInvisible(){
		ml_PartInfo_size.setVisibility(View.INVISIBLE);

	}
	public void setPartialVisible(){
		ml_PartInfo_size.setVisibility(View.VISIBLE);
	}

	/**
	 * exp is the whole number of 1000-steps in bytes, used to pick a prefix: 1500000 gives ln
	 * 14.22 / ln 6.91 ≈ 2.06, so exp 2 selects 'M' and the result is "1.5 MB". Values under 1000
	 * come back as, for example, "999 B". String.format follows the default locale, so the decimal
	 * mark can be a comma.
	 */
	public String humanReadableByteCountUint(long bytes) {
	    int unit = 1000;
	    if (bytes < unit) return bytes + " B";
	    int exp = (int) (Math.log(bytes) / Math.log(unit));
	    String pre = (("kMGTPE").charAt(exp-1)) +"";
	    return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
	/**
	 * Scales in the same way but leaves out the unit, so 1500000 gives "1.5".
	 */
	public String humanReadableByteCount(long bytes) {
	    int unit = 1000;
	    if (bytes < unit) return bytes + "";
	    int exp = (int) (Math.log(bytes) / Math.log(unit));
	    return String.format("%.1f", bytes / Math.pow(unit, exp));
	}

	
	/**
	 * Writes to the same label as setPartialDownloadedSize but has no null check, so it needs
	 * onCreate to have run.
	 */
	public void setCurrentStitchingPercent(String percent) {
		ml_partInfo_downloadedSize.setText(percent+"%");	
	}
	
	/**
	 * Overwrites the file-size label with a percentage.
	 */
	public void setStitchingPercent(String percent) {
		ml_partInfo_fileSize.setText(percent+"%");	
	}
	
	/**
	 * Hides the same size row as setPartialInvisible.
	 */
	public void makeStitchingPercentInvisible() {
		ml_PartInfo_size.setVisibility(View.INVISIBLE);
	}
}
