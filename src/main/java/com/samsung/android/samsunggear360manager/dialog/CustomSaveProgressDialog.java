/*
 * Shows a progress dialog for a batch of files. It has a per-file row with name, percentage, size
 * and bar, a running index and total count, an optional thumbnail and a warning that starts
 * hidden. onCreate sets the layout and caches the widgets, so every setter that touches a widget
 * depends on it having run. The null-guarded setters just skip the widget before then, while the
 * others dereference it directly. The partial values and totals are also kept in int fields, so
 * getters return the last values set. The per-file text views are reused for stitching
 * percentages, and an optional callback is told when Back is pressed.
 */
package com.samsung.android.samsunggear360manager.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.ImageLoader;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.view.RecycleImageView;

public class CustomSaveProgressDialog extends CustomDialog {
    private LinearLayout ml_PartInfo_size;
    private TextView ml_partInfo_fileName;
    private TextView ml_partInfo_downloadedSize;
    private TextView ml_partInfo_fileSize;
    private ProgressBar ml_partInfo_progressBar;
    private TextView ml_totalInfo_currentIndex;
    private TextView ml_totalInfo_totalCount;
    private RecycleImageView showPicture;
    /**
     * These mirror the values last passed to their setters, so the getters work even before the
     * widgets exist; all start at zero.
     */
    private int mPartialMax = 0;
    private int mPartialProgress = 0;
    private int mTotalCount = 0;
    private int mTotalCurrentIndex = 0;
    private TextView movieWarning;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean mIsResizeMode = false;
    /**
     * Null when the one-argument constructor is used, in which case Back only runs the base
     * behaviour.
     */
    DailogBackPressCallback dailogBackPressCallback;

    public CustomSaveProgressDialog(final Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
    }

    public CustomSaveProgressDialog(final Context context, DailogBackPressCallback dailogBackPressCallback) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        this.dailogBackPressCallback = dailogBackPressCallback;
    }

    /**
     * initContent runs before super.onCreate so the layout is set and every widget field is
     * assigned before the base creation step.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        initContent();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first, then the callback receives true.
        super.onBackPressed();
        if (dailogBackPressCallback != null) {
            dailogBackPressCallback.callback(true);
        }
    }

    private void initContent() {
        setView(R.layout.ml_custom_progress_dialog);
        showPicture=(RecycleImageView)mView.findViewById(R.id.showPicture);
        // The thumbnail starts hidden; only thumbVisibility shows it, and only in portrait.
        showPicture.setVisibility(View.GONE);
        movieWarning = (TextView) mView.findViewById(R.id.movie_warning);
        ml_partInfo_fileName = (TextView) mView.findViewById(R.id.ml_partInfo_fileName);
        ml_partInfo_downloadedSize = (TextView) mView.findViewById(R.id.ml_partInfo_downloadedSize);
        ml_partInfo_fileSize = (TextView) mView.findViewById(R.id.ml_partInfo_fileSize);
        ml_partInfo_progressBar = (ProgressBar) mView.findViewById(R.id.ml_partInfo_progressBar);
        ml_PartInfo_size = (LinearLayout) mView.findViewById(R.id.ml_PartInfo_size) ;
        ml_totalInfo_currentIndex = (TextView) mView.findViewById(R.id.ml_totalInfo_currentIndex);
        ml_totalInfo_totalCount = (TextView) mView.findViewById(R.id.ml_totalInfo_totalCount);
    }

    public void setPicture(String uri, Activity activity,ImageLoader mImageLoader){
        mImageLoader.setImage(uri, activity, showPicture, null);
    }

    public void setPicture(DatabaseMedia item, com.samsung.android.samsunggear360manager.util.ImageLoader mImageLoader){
        mImageLoader.loadImage(item, showPicture, new ImageView(getContext()), null, false);
    }

    /**
     * Writes the same view as setPartialDownloadingFileName but skips it when called before
     * onCreate.
     */
    public void setPartialTitle(String fileName) {
        if (ml_partInfo_fileName != null) {
            ml_partInfo_fileName.setText(fileName);
        }
    }

    /**
     * The max is stored even if the bar does not exist yet, but a later onCreate does not push the
     * stored value to the bar.
     */
    public void setPartialMax(int max) {
        mPartialMax = max;
        if (ml_partInfo_progressBar != null) {
            ml_partInfo_progressBar.setMax(max);
        }
    }

    public int getPartialMax() {
        return mPartialMax;
    }

    public void setPartialProgress(int progress) {
        mPartialProgress = progress;
        if (ml_partInfo_progressBar != null) {
            ml_partInfo_progressBar.setProgress(progress);
        }
    }

    public int getPartialProgress() {
        return mPartialProgress;
    }

    public void setPartialDownloadingFileName(String fileName){
        ml_partInfo_fileName.setText(fileName);
    }

    public String getPartialDownloadingFileName() {
        return (String) ml_partInfo_fileName.getText();
    }

    /**
     * Shows the int as a percentage, e.g. 42 becomes "42%"; no byte count is formatted here.
     */
    public void setPartialDownloadedSize(int Size){
        if(ml_partInfo_downloadedSize != null) {
            ml_partInfo_downloadedSize.setText(String.valueOf(Size)+"%");
        }
    }

    /**
     * Size must be a decimal byte count, since Long.parseLong throws NumberFormatException
     * otherwise; e.g. "1500000" is shown as "1.5 MB".
     */
    public void setPartialFileSize(String Size){
        long byteCount=Long.parseLong(Size);
        ml_partInfo_fileSize.setText(humanReadableByteCountUint(byteCount));
    }

    public void setTotalCurrentIndex(int index) {
        mTotalCurrentIndex = index;
        // Adds a trailing slash, e.g. 3 becomes "3/".
        ml_totalInfo_currentIndex.setText(String.valueOf(index)+"/");
    }

    /**
     * The warning only changes when it is in the opposite state, so repeat calls do nothing and an
     * INVISIBLE warning is left alone.
     */
    public void setWarning(){
        if(movieWarning.getVisibility() == View.GONE){
            movieWarning.setVisibility(View.VISIBLE);
        }
    }
    public void removeWarning(){
        if(movieWarning.getVisibility() == View.VISIBLE){
            movieWarning.setVisibility(View.GONE);
        }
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

    /**
     * INVISIBLE keeps the row's space in the layout, unlike GONE.
     */
    public void setPartialInvisible(){
        ml_PartInfo_size.setVisibility(View.INVISIBLE);
    }

    public void setPartialVisible(){
        ml_PartInfo_size.setVisibility(View.VISIBLE);
    }
    
    /**
     * Reads the orientation from a static field in BaseGalleryActivity; any value other than
     * landscape or portrait leaves the thumbnail as it is.
     */
    public void thumbVisibility(){
        if(BaseGalleryActivity.SCREEN_ORIENTATION == Configuration.ORIENTATION_LANDSCAPE){
            showPicture.setVisibility(View.GONE);
        }else if(BaseGalleryActivity.SCREEN_ORIENTATION == Configuration.ORIENTATION_PORTRAIT){
            showPicture.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Scales by powers of 1000: exp is the whole part of the base-1000 log, and exp-1 indexes the
     * prefix letters. For 1,500,000 the ratio is about 2.06, so exp is 2, the prefix is M and the
     * text is "1.5 MB". Anything below 1000, negatives included, is printed as is with " B".
     */
    public String humanReadableByteCountUint(long bytes) {
        int unit=1000;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (""+"kMGTPE".charAt(exp-1));
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Same scaling without a unit suffix: 1,500,000 gives "1.5" and 999 gives "999".
     */
    public String humanReadableByteCount(long bytes) {
        int unit=1000;
        if (bytes < unit) return bytes + "";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        return String.format("%.1f", bytes / Math.pow(unit, exp));
    }

    /**
     * Reuses the downloaded-size view to show a stitching percentage.
     */
    public void setCurrentStitchingPercent(String percent){
        ml_partInfo_downloadedSize.setText(percent+"%");
    }
    
    public void setStitchingPercent(String percent){
        // Reuses the file-size view for the overall stitching percentage.
        ml_partInfo_fileSize.setText(percent+"%");
    }
    
    /**
     * Same effect as setPartialInvisible.
     */
    public void makeStitchingPercentInvisible(){
        ml_PartInfo_size.setVisibility(View.INVISIBLE);
    }
        
}
