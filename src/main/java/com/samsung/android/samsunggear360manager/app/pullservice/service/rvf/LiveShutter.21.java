package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.common.Menu;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager.SRVFConfigurationManager;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommonUtils;
import com.samsung.android.samsunggear360manager.app.pullservice.util.ImageDownloader;
import com.samsung.android.samsunggear360manager.dialog.RVFCustomProgressDialog;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.MyGLSurfaceView;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

import org.cybergarage.http.HTTPRequest;
import org.cybergarage.http.HTTPResponse;

/**
 * Live viewfinder screen. Besides the listener callbacks, it holds the image download task, the
 * codec start task, the frame counter, the network check and the option menu adapter.
 */
public final class LiveShutter extends PullService implements
        View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, SensorEventListener, CommandRequestListener {

    private Trace.Tag TAG = Trace.Tag.RVF;

    private boolean mIsRVFPause;

    private boolean isCodecStart;

    /**
     * Static, so every instance and task writes the same field. Each post passes the int by value,
     * so a later write does not change a runnable that is already queued.
     */
    private static int nDisplayFlag = 0;

    private SRVFConfigurationManager mConfigurationManager;

    private ArrayList<Menu> mMainOptionMenuList;

    private int mSelectMode;

    private static Context Appcontext;

    private ImageDownloader mImageDownloader;

    private Location currentLocation_network;

    private Location currentLocation_gps;

    private RVFCustomProgressDialog streampro;

    WindowManager.LayoutParams params;
    
    private MyGLSurfaceView rvf_surface;
    
    /**
     * Created when the class loads. The no-argument Handler binds to the looper of whichever
     * thread loads the class first.
     */
    static Handler mHandler = new Handler();

    /**
     * Holds a CameraAction value. ImageDownloadTask sets it back to NONE when it finishes.
     */
    private int mShotState;

    private int prevFrameCnt;

    /**
     * Values stored in mShotState.
     */
    private static class CameraAction {

        private static final int NONE = 0;

        private static final int SHUTTER = 1;

        private static final int RECORD = 2;

        private static final int MODE = 3;

        private static final int SETTING = 4;
    }

    public class ModeItem {

        public static final int MENU_VIDEO = 0;

        public static final int MENU_PHOTO = 1;

        public static final int MENU_TIME_LAPSE = 2;

        public static final int MENU_LOOPING_VIDEO = 3;

        public static final int MENU_BURST_SHOT = 4;
    }

    /**
     * Downloads the captured image named by params[0], sends it to the media scanner, writes GPS
     * EXIF data and records the saved file name. It always reports true, even when the download
     * failed.
     */
    private class ImageDownloadTask extends AsyncTask <String, Void, Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            // Runs on the UI thread before the download starts.
            nDisplayFlag = 20;

            mHandler.post(new XxxThread(nDisplayFlag));
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Trace.d(TAG, "start ImageDownloadTask.doInBackground()");
            // Default local name. The original-URL path replaces it with whatever path the
            // downloader returns.
            String savePicName = CreatFileName();

            String strURL = null;


            if(RVFFunctionManager.isSupportedDownloadBYOriginalImageURL(mDeviceController.getVersion())){
                strURL = params[0];
            }
            else{
                strURL = params[0] + "_SM";
            }

            try{

                    // Same check as above, so the URL choice and the download path always agree
                    // for one run.
                    if(RVFFunctionManager.isSupportedDownloadBYOriginalImageURL(mDeviceController.getVersion())){

                            savePicName = mImageDownloader.syncDownloadImage(strURL);

                            Trace.d(TAG, "scan file path 00 : " + savePicName);
                        String mimetype = com.samsung.android.samsunggear360manager.util.Utils.getMimeType(savePicName);
                        MediaScannerConnection.scanFile(Appcontext,
                                                        new String[] { savePicName }, new String[] { mimetype }, null);
                            CheckDirtyCache(savePicName);
                    }
                    else{
                            URL url = new URL(strURL);

                            HTTPRequest hreq = new HTTPRequest();
                            hreq.setMethod("GET");
                            hreq.setURI(strURL);

                            // A URL without an explicit port gives getPort() == -1, which is
                            // passed through as is.
                            HTTPResponse hres = hreq.post(url.getHost(), url.getPort());
                            Trace.d(TAG, "[Thumbnail] Contents Length : " + hres.getContentLength() + " bytes");
                            // When memory is full, no file is written or scanned, but savePicName
                            // is still recorded below.
                            if(!CommonUtils.isMemoryFull()){
                                SaveImageVGA(savePicName);
                                        Trace.d(TAG, "scan file path 02 : " + savePicName);
                                    String mimetype = com.samsung.android.samsunggear360manager.util.Utils.getMimeType(savePicName);
                                    MediaScannerConnection.scanFile(Appcontext,
                                                                    new String[] { savePicName }, new String[] { mimetype }, null);
                                        CheckDirtyCache(savePicName);
                            }

                    }

                    // GPS is preferred; the network fix is written only when there is no GPS fix.
                    // With neither, the EXIF data is left untouched.
                    if (currentLocation_gps != null || currentLocation_network != null)
                    {
                            if (currentLocation_gps != null) //GPS
                            {
                                    com.samsung.android.samsunggear360manager.app.pullservice.util.Utils.setGPSInfoOfExif(currentLocation_gps, savePicName);
                            }
                            else
                            {
                                    com.samsung.android.samsunggear360manager.app.pullservice.util.Utils.setGPSInfoOfExif(currentLocation_network, savePicName);
                            }
                    }
            } catch (Exception e) {
                            // Every failure is only printed. The task still records the file name
                            // and returns true.
                            e.printStackTrace();
            }

            // Runs after both success and failure, so the last saved name may point to a file that
            // was never written.
            mConfigurationManager.setLastSaveFileName(savePicName);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            Trace.d(TAG, "start ImageDownloadTask.onPostExecute()");
            // Checked again on the UI thread. A full store disables the functional buttons after
            // the toast.
            if (CommonUtils.isMemoryFull()) {
                setCustomToastAndShow(getString(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE), Toast.LENGTH_SHORT);
                setFunctionalButtonEnabled(false);
            }
            // Returns the shot state to idle whether or not the download succeeded.
            mShotState = CameraAction.NONE;

            super.onPostExecute(result);
        }

    }

    /**
     * Starts the stream decoder. The UI side closes the stream progress dialog, shows the wait
     * dialog and disables buttons; the background side starts the codec unless streaming is
     * paused.
     */
    private class InitCodecTask extends AsyncTask <Void, Void, Boolean>
     {


            @Override
            protected void onPreExecute()
            {
                Trace.d(TAG, "start InitCodecTask.onPreExecute()");
                if(streampro != null && streampro.isShowing()){
                    streampro.dismiss();
                    removeDialog(1010);
                }
                dismissDialogPerform(1112);
                // Reset before the background step, so a true left over from an earlier start is
                // never seen in onPostExecute.
                isCodecStart=false;
                showDialogSafe(1016);
                if(rvf_surface != null){
                    Trace.d(TAG, "mgk==> Select mode: "+ mSelectMode);
                    // Resolution is only sent when the surface exists.
                    setRVFStreamingResolution();
                }
                Trace.d(TAG, "==> A : Still Dreaming ...");
                setViewType();
                setButtonEnabled(false);
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                Trace.d(TAG, "==> InitCodecTask : DoInBackground : mIsRVFPause : " + mIsRVFPause);
                // While paused, the codec is not started and isCodecStart stays false, which makes
                // onPostExecute close the wait dialog.
                if(!mIsRVFPause){
                    isCodecStart = codec_start();
                }
                // The result is always null. onPostExecute decides by isCodecStart and passes the
                // result only to super.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result)
            {
                nDisplayFlag = 144;
                // Queued 300 ms after the codec start returns rather than straight away.
                mHandler.postDelayed(new XxxThread(nDisplayFlag) , 300);
                if (rvf_surface != null) {
                    rvf_surface.makeNormalSurface();
                }
                
                shutterbutton(true);
                
                if(streampro != null && streampro.isShowing()){
                    streampro.dismiss();
                    removeDialog(1010);
                }

                // Only a pause or a failed start closes the wait dialog here. On success, the
                // dialog opened in onPreExecute stays up.
                if(mIsRVFPause || !isCodecStart)
                {
                    Trace.d(TAG, "==> A : Dismiss Dialog Waiting : mIsRVFPause : " + mIsRVFPause + "  isCodecStart : " + isCodecStart);
                    dismissStreamWaitDialog();
                }

                super.onPostExecute(result);
            }

    }

     /**
      * Runs on the Timer thread and copies the decoder's running count into prevFrameCnt on each
      * tick. The cast keeps only the low 32 bits.
      */
     private class FrameCounterTask extends TimerTask
     {
            @Override
            public void run()
            {
                // The cast keeps only the low 32 bits of the count.
                int curr = (int)VideoDecoderThread.cnt;
                prevFrameCnt = curr;
            }
     }

     /**
      * Checks connectivity by resolving a public host name. The lookup blocks, so it must stay in
      * doInBackground.
      */
     public class CheckInternetConncetion extends AsyncTask <Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params)
        {
            Boolean isInternet = true;
            try {
                // A resolved address prints as the host name, a slash, then the IP. A lookup that
                // fails throws, and that path is what yields false.
                String ipAddr = InetAddress.getByName("google.com").toString();
                if (ipAddr.equals("")) {
                    Trace.d(TAG, "==> A : No Internet Conncetion.");
                    isInternet = false;
                } else {
                    Trace.d(TAG, "==> A : Internet Conncetion found.");
                    isInternet = true;
                }
            } catch (Exception ex) {
                Trace.d(TAG, "==> A : Excption Occured in Internet Check : Ex : " + ex.getMessage());
                isInternet = false;
            }
            return isInternet;
        }
    }

    /**
     * Option menu rows. Layout and text depend on getCurrentMainOptionMenuId().
     */
    private class MainOptionMenuListAdapter extends ArrayAdapter<Menu>
    {

            public MainOptionMenuListAdapter(Context context, int textViewResourceId, List<Menu> objects)
            {
                    super(context, textViewResourceId, objects);
            }

            @Override
            public boolean isEnabled(int position) {
                // looping time menu: disabled entries are not selectable
                if(getCurrentMainOptionMenuId() == 6){
                    Menu item = getItem(position);

                    if(!item.isEnable()){
                        return false;
                    }
                }

                // In every other menu, all rows can be selected regardless of isEnable().
                return true;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                    // Rows are recycled. A reused view keeps the visibility, text colour, colour
                    // filter and divider state set for its previous item unless a branch sets them
                    // again.
                    View view = convertView;
                    if (view == null)
                    {
                            LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // Inflated without a parent, so the layout root's own layout params
                            // are not applied.
                            view = vi.inflate(R.layout.rvf_row, null);
                    }
                    Menu item = getItem(position);

                    TextView mMenuNameText = (TextView)view.findViewById(R.id.rvf_menu_text);
                    TextView mMenuNameDescText = (TextView)view.findViewById(R.id.rvf_menu_name_text);
                    ImageView mCheckMeun = (ImageView)view.findViewById(R.id.rvf_menu_select);
                    ImageView mCheckImage = (ImageView)view.findViewById(R.id.rvf_menu_icon);
                    // Menu ids without a case return the row exactly as inflated or recycled.
                    switch (getCurrentMainOptionMenuId())
                    {
                    case 2: // photo resolution
                    {
                            // The name is shown only while the dial mode is "Photo", compared
                            // ignoring case.
                            if (mDeviceController.getDialModeValue().equalsIgnoreCase("Photo"))
                            {
                                mMenuNameText.setText(item.getName());
                            }
                            else
                            {
                                mMenuNameText.setVisibility(View.GONE);
                            }
                            mMenuNameDescText.setText(item.getTitle());
                            if (item.isSelected())
                            {
                                mCheckMeun.setImageResource(R.drawable.rvf_check_on);
                                view.setContentDescription(getResources().getString(R.string.SS_RESOLUTION) +
                                                item.getName() +
                                                getResources().getString(R.string.SS_BUTTON_T_TTS) +
                                                getResources().getString(R.string.SS_SELECTED_OPT_TTS));
                            }
                            else
                            {
                                mCheckMeun.setImageResource(R.drawable.rvf_check_off);
                                view.setContentDescription(getResources().getString(R.string.SS_RESOLUTION) +
                                                item.getName() +
                                                getResources().getString(R.string.SS_BUTTON_T_TTS) +
                                                getResources().getString(R.string.SS_NOT_SELECTED_T_TTS));
                            }
                            mCheckMeun.setVisibility(View.VISIBLE);
                            mCheckImage.setVisibility(View.GONE);

                            // divider after the last entry of a size group
                            if(item.getTitle().contains("Large")){
                                // Bounds check, so the last list entry never reads past the end;
                                // the final row gets no divider from this rule.
                                if( mMainOptionMenuList.size() > position+1){
                                    // Indexes mMainOptionMenuList by the adapter position, so that
                                    // list must hold the same entries in the same order as the
                                    // adapter. With titles "Large 1", "Large 2", "Medium 1", the
                                    // divider appears under "Large 2".
                                    if(!((Menu)mMainOptionMenuList.get(position+1)).getTitle().contains("Large")){
                                        ImageView mdivider = (ImageView)view.findViewById(R.id.rvf_menu_divider);
                                        mdivider.setVisibility(View.VISIBLE);
                                        // Leaves the switch, so a row that closes the Large group
                                        // skips the Medium check.
                                        break;
                                    }
                                }
                            }
                            if(item.getTitle().contains("Medium")){
                                if( mMainOptionMenuList.size() > position+1){
                                    if(!((Menu)mMainOptionMenuList.get(position+1)).getTitle().contains("Medium")){
                                        ImageView mdivider = (ImageView)view.findViewById(R.id.rvf_menu_divider);
                                        mdivider.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                    }
                    case 7: // interval
                    {
                            mMenuNameText.setVisibility(View.GONE);
                            if (item.isSelected())
                            {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_on);
                                    view.setContentDescription(item.getTitle() + "resolution"  + item.getName() + "selected");
                            }
                            else
                            {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_off);
                                    view.setContentDescription(item.getTitle()  + "resolution" + item.getName() + "not selected");
                            }
                            mCheckMeun.setVisibility(View.VISIBLE);

                            // Upper-cased with a fixed locale, so "1sec" matches "1SEC" on any
                            // device language. Names matching none of the branches leave the
                            // description and icon unchanged.
                            String mInterval = item.getName().toUpperCase(Locale.ENGLISH);
                            if (mInterval.equals("0.5SEC"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_05_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_interval_0_5sece);
                            }
                            else if (mInterval.equals("1SEC"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_1_SECOND_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_interval_1sece);
                            }
                            else if (mInterval.equals("2SEC"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_2_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_interval_2sece);
                            }
                            else if (mInterval.equals("5SEC"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_5_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_interval_5sece);
                            }
                            else if (mInterval.equals("10SEC"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_10_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_interval_10sece);
                            }
                            else if (mInterval.equals("30SEC"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_30_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_interval_30sece);
                            }
                            else if (mInterval.equals("60SEC"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_60_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_interval_60sece);
                            }
                            mCheckImage.setVisibility(View.VISIBLE);
                            break;
                    }
                    case 6: // looping recording time
                    {
                            mMenuNameText.setVisibility(View.GONE);
                            if (item.isSelected())
                            {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_on);
                            }
                            else
                            {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_off);
                            }
                            mCheckMeun.setVisibility(View.VISIBLE);
                            // Same fixed-locale matching as the interval menu. "MAX" is the only
                            // entry that is not a minute count.
                            String mRecordingTime = item.getName().toUpperCase(Locale.ENGLISH);

                            if (mRecordingTime.equals("5MIN"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_5_MINUTES));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_looping_5min);
                            }
                            else if (mRecordingTime.equals("10MIN"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_10_MINUTES));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_looping_10min);
                            }
                            else if (mRecordingTime.equals("20MIN"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_20_MINUTES));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_looping_20min);
                            }
                            else if (mRecordingTime.equals("30MIN"))
                            {
                                mMenuNameDescText.setText(getString(R.string.SS_30_MINUTES));
                                mCheckImage.setImageResource(R.drawable.camera_popup_ic_looping_30min);
                            }
                            else if (mRecordingTime.equals("60MIN"))
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_60_MINUTES));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_looping_60min);
                            }
                            else if (mRecordingTime.equals("MAX"))
                            {
                                mMenuNameDescText.setText(getString(R.string.SS_MAXIMUM_M_RECORDING_TIME_OPT));
                                mCheckImage.setImageResource(R.drawable.camera_popup_ic_looping_max);
                            }

                            // Disabled entries are dimmed. In #48252525 the first byte is alpha,
                            // 0x48 = 72 of 255, about 28 percent opacity. The icon is multiplied
                            // by a dim grey of the same alpha.
                            if(!item.isEnable()){
                                mMenuNameText.setTextColor(Color.parseColor("#48252525"));
                                mMenuNameDescText.setTextColor(Color.parseColor("#48252525"));

                                if (item.isSelected())
                                {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_on_dim);
                                }
                                else
                                {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_off_dim);
                                }


                                mCheckImage.setColorFilter(Color.parseColor("#48737373"), PorterDuff.Mode.MULTIPLY);
                            }

                            mCheckImage.setVisibility(View.VISIBLE);
                            break;
                    }
                    case 1: // self-timer delay
                    {
                            mMenuNameText.setVisibility(View.GONE);
                            // Self-timer rows are labelled by position, not by item name: 0 is
                            // off, 1 is 2 s, 2 is 5 s, 3 is 10 s. The menu list must keep that
                            // order, and rows beyond 3 keep their recycled text and icon.
                            if (position == 0)
                            {
                                    mMenuNameDescText.setText(getString(R.string.WS_OFF_SBODY));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_timer_off);
                            }
                            else if (position == 1)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_2_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_timer_2sec);
                            }
                            else if (position == 2)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_5_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_timer_5sec);
                            }
                            else if (position == 3)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_10_SECONDS_OPT));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_timer_10sec);
                            }
                            if (item.isSelected())
                            {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_on);
                            }
                            else
                            {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_off);
                            }
                            mCheckMeun.setVisibility(View.VISIBLE);
                            break;
                    }
                    case 8: // white balance
                    {
                            mMenuNameText.setVisibility(View.GONE);
                            // White balance rows are also labelled by position, 0 through 5, in
                            // the order auto, daylight, cloudy, incandescent, fluorescent, aqua.
                            // Reordering the list changes the labels but not the items.
                            if (position == 0)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_AUTO));
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_wb_auto);
                            }
                            else if (position == 1)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_DAYLIGHT) + " (" + getString(R.string.wb_daylight_temperature) + ")");
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_wb_daylight);
                            }
                            else if (position == 2)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_CLOUDY) + " (" + getString(R.string.wb_cloudy_temperature) + ")");
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_wb_cloudy);
                            }
                            else if (position == 3)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_INCANDESCENT) + " (" + getString(R.string.wb_incandescent_temperature) + ")");
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_wb_incandescent);
                            }
                            else if (position == 4)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_FLUORESCENT) + " (" + getString(R.string.wb_fluorescent_temperature) + ")");
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_wb_fluorescent);
                            }
                            else if (position == 5)
                            {
                                    mMenuNameDescText.setText(getString(R.string.SS_AQUA) + " (" + getString(R.string.wb_aqua_temperature) + ")");
                                    mCheckImage.setImageResource(R.drawable.camera_popup_ic_wb_aqua);
                            }
                            if (item.isSelected())
                            {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_on);
                            }
                            else
                            {
                                    mCheckMeun.setImageResource(R.drawable.rvf_check_off);
                            }

                            mCheckMeun.setVisibility(View.VISIBLE);
                            break;
                    }
                    }
                    return view;
            }
    }


}
