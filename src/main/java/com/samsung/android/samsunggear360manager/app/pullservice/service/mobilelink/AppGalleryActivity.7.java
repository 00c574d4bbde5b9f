package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Point;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import com.samsung.android.libplatformwrapper.MdnieManagerWrapper;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.btm.datatype.NFCTaggingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedConfigInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.ReceivedWidgetInfo;
import com.samsung.android.samsunggear360manager.app.btm.notimanager.GearActionNotificationManager;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.VideoPlayer360Activity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360.VideoPlayer360PreviewActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.util.FileManager;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.manager.DatabaseManager;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@SuppressLint("JavascriptInterface")
	public class AppGalleryActivity extends BaseGalleryActivity implements View.OnClickListener, GalleryFragment.OnQueryCompletedListener,
	LocationListener, MediaScannerConnection.OnScanCompletedListener, GalleryColumns, GalleryFragment.GalleryStateChangeCallback,
	StubListener
	{

		/**
		 * The code shown here only clears this flag, in onResume before startBackgroundConnection.
		 */
		public static boolean mBT_AUTO_CONNECT = true;
		/**
		 * When set, the next onResume clears it, returns both galleries to NORMAL and selects the
		 * phone tab.
		 */
		public static boolean IS_ACTION_ML_NOTI_CLICKED = false;
		CustomEditText editTitle;
	    public Context mContext;
		private MdnieManagerWrapper mMdnieManagerWrapper;
		DatabaseMedia media;
		public boolean mIsGearDBDeleteToSwitch;
		private Trace.Tag TAG;
		private boolean isPhoneIsInLockScreen;
		private Handler mBTServiceCheckHandler;
		private boolean isChangeToMLCalled;
		private ProgressDialog mProgressDialogForMLShutter;
		Dialog detailsDialog;
		boolean isEditeing;
		boolean isDetailsPress;
		private DoBrowse BrowseTask;

		@Override
		protected void onResume()
		{
		    Trace.d(TAG, "onResume() " + isEditeing);

		    Trace.d(TAG, "onResume(), AppGallery, mPlayerEntry, mgk===> " + mPlayerEntry);

		    // Any open 360 player is finished when the gallery comes back to the foreground.
		    if(VideoPlayer360Activity.getInstance() != null){
		        VideoPlayer360Activity.getInstance().finish();
		    }
			super.onResume();

			CheckLastInput.getInstance().ResetLastInputCheck();
			// The screen content mode follows the visible tab's gallery: camera mode while it is
			// in IMAGE_VIEWER, UI mode otherwise. A null wrapper is only logged.
			if(selectedTab == Tab.TAB_PHONE)
			{


				if (mGallery.getState() == GalleryFragment.State.IMAGE_VIEWER)
				{
					if (mMdnieManagerWrapper != null)
					{
                        Trace.d(TAG, "==> : mMdnieManager setting value 4 for camera mode ");
						mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_CAMERA);
					}
					else
					{
                        Trace.d(TAG, "==> : mMdnieManager : "+mMdnieManagerWrapper );
					}
				}
				else
				{
					if (mMdnieManagerWrapper != null)
					{
                        Trace.d(TAG, "==> : mMdnieManager setting value 0 for ui mode setting ");
						mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_UI);
					}
					else
					{
                        Trace.d(TAG, "==> : mMdnieManager : "+mMdnieManagerWrapper );
					}
				}
			}else
			{
                if(mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER)
                {
                    if (mMdnieManagerWrapper != null)
                    {
                        Trace.d(TAG, "==> : mMdnieManager setting value 4 for camera mode ");
                        mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_CAMERA);
                    }
                    else
                    {
                        Trace.d(TAG, "==> : mMdnieManager : "+mMdnieManagerWrapper );
                    }
                }else
                {
                    if (mMdnieManagerWrapper != null)
                    {
                        Trace.d(TAG, "==> : mMdnieManager setting value 0 for ui mode setting ");
                        mMdnieManagerWrapper.setContentMode(MdnieManagerWrapper.CONTENT_MODE_UI);
                    }
                    else
                    {
                        Trace.d(TAG, "==> : mMdnieManager : "+mMdnieManagerWrapper );
                    }
                }

			}

			CheckLastInput.getInstance().ResetLastInputCheck();

			// True only between onResume and onStop.
			isAppGalleryAlive = true;

			// Runs on every resume, so the thumbnail directory never outlives a pause.
			FileManager.deleteThumbnailDirectory();

			if (selectedTab == Tab.TAB_PHONE)
			{
				mGallery.setQuery(getQTQuery());

				Utils.showFragment(this, mGallery);
				Utils.hideFragment(this, mGear360Gallery);
			}

			setBackground(false);

			changeConnectionStatus();
			findViewById(R.id.ll_share_click).setClickable(true);

            if(detailsDialog != null && detailsDialog.isShowing())
            {
                if(editTitle != null && editTitle.getVisibility() == View.VISIBLE)
                {
                    editTitle.isCursorVisible();
                }
            }

            if(IS_ACTION_ML_NOTI_CLICKED){
                IS_ACTION_ML_NOTI_CLICKED = false;
                // The tab is forced to phone here, so the check below always passes. Exceptions
                // are logged so that the rest of onResume still runs.
                selectedTab = Tab.TAB_PHONE;
                try{
                    if(mGallery != null)
                    {
                        mGallery.setState(GalleryFragment.State.NORMAL);
                    }
                    if(mGear360Gallery != null)
                    {
                        mGear360Gallery.setState(GalleryFragment.State.NORMAL);
                    }
                    if (selectedTab == Tab.TAB_PHONE)
                    {
                        selectPhoneTab();
                        }
                    }
                    catch(Exception exception)
                    {
                        Trace.d(TAG, "Exception in IS_ACTION_ML_NOTI_CLICKED");
                    }
            }
            // Stretches an open details dialog to the full display width and height.
            if(detailsDialog != null && detailsDialog.isShowing())
            {
                int width = 0;
                int height = 0;
                final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

                if (Build.VERSION.SDK_INT > 8) {

                    width = (int) (wm.getDefaultDisplay().getWidth());
                    height = wm.getDefaultDisplay().getHeight();
                } else {
                    Point point = new Point();
                    wm.getDefaultDisplay().getSize(point);
                    width = point.x;
                    height = point.y;
                }
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(detailsDialog.getWindow().getAttributes());
                lp.width = width;
                lp.height = height;
                detailsDialog.getWindow().setLayout(lp.width, lp.height);
            }

			// While the app is preparing, message 204 is posted after 500 ms instead of
			// auto-connecting. Auto-connect needs the flag set, a live BTService, no SAP
			// connection, and a launch that was not from NFC.
			if(appPreparing())
			{
			    mBTServiceCheckHandler.sendEmptyMessageDelayed(204, 500);
			}else
			{
                if (mBT_AUTO_CONNECT == true && BTService.getInstance() != null
                        && BTService.getInstance().IS_BT_SAP_CONNECTED == false && !CMInfo.getInstance().getIsNFCLaunchFlag())
                {
                    // The flag is cleared before connecting, so later resumes never start another
                    // background connection unless other code sets it back to true.
                    mBT_AUTO_CONNECT = false;
                    startBackgroundConnection();
                }
			}

			if (btnCaputreEvent)
			{
				btnCaputreEvent = false;
				try
				{
					if (selectedTab == Tab.TAB_PHONE)
					{
						mGallery.setGroupCursorChangeable(true);
						mGallery.requeryForGroup();
						// The group is made changeable and requeried before the jump, so newly
						// captured items exist in the pager. For example, item 5 with
						// mCaptureCount 2 moves the pager to item 7.
						mGallery.getPager().setCurrentItem(mGallery.getPager().getCurrentItem() + mCaptureCount);
						DatabaseMedia media = mGallery.getCurrentMediaOnImageViewer();
						setMediaInformation(media);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// After trim
			if (btnTrimEvent)
			{
				btnTrimEvent = false;
				try
				{
					if (selectedTab == Tab.TAB_PHONE)
					{
						mGallery.setGroupCursorChangeable(true);
						mGallery.requeryForGroup();
						// Same step as after capture, advancing by mTrimCountPlayer. For example,
						// item 3 with a trim count of 1 lands on item 4.
						mGallery.getPager().setCurrentItem(mGallery.getPager().getCurrentItem() + mTrimCountPlayer);
						DatabaseMedia media = mGallery.getCurrentMediaOnImageViewer();
						setMediaInformation(media);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		private static boolean isAppGalleryAlive = false;

		@Override
		protected void onStop()
		{
		    isAppGalleryAlive = false;

		    Trace.d(TAG, "==> A : On Stop in App Gallery is called");

		    ActivityManager acm = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // The top task is read only for logging; nothing below depends on it.
            List<ActivityManager.RunningTaskInfo> pp = acm.getRunningTasks(1);

            Trace.d(TAG, "==> A : On Stop in Top Process Name : "+pp.get(0).topActivity.getClassName());
            Trace.d(TAG, "==> A : On Stop in This Activity name : "+AppGalleryActivity.class.getCanonicalName());
			super.onStop();
		}

		/**
		 * Returns false while any blocking work is active: a running browse task, a thumbnail
		 * download, an item copy, a Gear delete, or a gallery that is not NORMAL. The lock-screen
		 * case and the task check below can still return true.
		 */
		private boolean isAppGiveAccessForMLShutter()
		{
            Trace.d(TAG,"==> A : ML Shutter : Inside isAnyThumbnailDownloadProcessRunning ...");

            if(BrowseTask != null && BrowseTask.getStatus() == AsyncTask.Status.RUNNING){
                Trace.d(TAG,"==> A : ML Shutter : Browse is running ....");
                return false;
            }

            if (mGear360Gallery != null && mGear360Gallery.isAnyThumbnailDownloadRunning())
            {
                Trace.d(TAG,"==> A : ML Shutter : In mGear360Gallery : There is some thumbnail download process is running : Please wait ...");
                return false;
            }

            if (mGear360Gallery != null
                    && mGear360Gallery.isCopyTaskRun())
            {

                Trace.d(TAG,"==> A : ML Shutter : In mGear360Gallery : There is some Item Download is running : Please wait ...");
                return false;
            }

			if (mGear360Gallery != null && mGear360Gallery.isDeleteGearAsyncTaskRunning()){
				Trace.d(TAG,"==> A : ML Shutter : In mGear360Gallery : There is some Delete Operation is running : Please wait ...");
				return false;
			}

            // Parentheses make this lock-screen AND (either gallery not NORMAL). On the lock
            // screen the galleries are forced back to NORMAL and the shutter is allowed. The
            // background-task checks above still run first, so a running browse, download, copy or
            // delete blocks the shutter even when locked.
            if(isPhoneIsInLockScreen
                    && (mGear360Gallery != null && mGear360Gallery.getState() != GalleryFragment.State.NORMAL
                        || mGallery != null && mGallery.getState() != GalleryFragment.State.NORMAL
            ))
            {
                Trace.d(TAG,"==> A : Phone is in Lock mode, so No matter what state in Gallery : show action notification ...");
                moveToPhoneTabDuringSleep();
                return true;
            }
            else if (mGear360Gallery != null && mGear360Gallery.getState() != GalleryFragment.State.NORMAL)
            {
                Trace.d(TAG,"==> A : ML Shutter : In mGear360Gallery : Eigther Items are selected or Items are visible in Viewer Page : Please wait ... : Galley State : "+mGear360Gallery.getState());
                return false;
            }
            else if(mGallery != null && mGallery.getState() != GalleryFragment.State.NORMAL)
            {
                Trace.d(TAG,"==> A : ML Shutter : In mGallery : Eigther Items are selected or Items are visible in Viewer Page : Please wait ... : Galley State : "+mGallery.getState());
                return false;
            }
            else
            {
                try
                {
                    ActivityManager acm = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> pp = acm.getRunningTasks(1);

                    Trace.d(TAG,"==> A : ML Shutter : Top Process Name : "+pp.get(0).topActivity.getClassName());
                    Trace.d(TAG,"==> A : ML Shutter : This Activity name : "+AppGalleryActivity.class.getCanonicalName());
                    Trace.d(TAG,"==> A : ML Shutter : Change To ML is called or not : isChangeToMLCalled : "+isChangeToMLCalled);

                    // Allows the shutter when the top activity is outside this app's package and
                    // isChangeToMLCalled is set. This check must stay before the next one, which
                    // would otherwise refuse the same case.
                    if(!pp.get(0).topActivity.getClassName().contains("com.samsung.android.samsunggear360manager")
                            && isChangeToMLCalled)
                    {
                        Trace.d(TAG,"==> A : ML Shutter : App is in Background. So ML Shutter must be proceed ...");
                        return true;
                    }

                    // Only activities inside this package reach this point with isChangeToMLCalled
                    // set. Any of them other than this gallery blocks the shutter.
                    if(!pp.get(0).topActivity.getClassName().equalsIgnoreCase(AppGalleryActivity.class.getCanonicalName()) && isChangeToMLCalled)
                    {
                        Trace.d(TAG,"==> A : ML Shutter : Gear 360 tab is Selected && Other Work is ML is Running. So ML Shutter Should Not proceed ...");
                        return false;
                    }
                }
                catch (Exception ex)
                {
                    // A failed task lookup falls through to the final return true, so errors here
                    // never block the shutter.
                    Trace.d(TAG,"==> A : ML Shutter : Error occur During Process Check : Ex : "+ex.getMessage());
                }

                Trace.d(TAG,"==> A : ML Shutter : No ML Shutter Blocking Operation is Runng ...");
                return true;
            }
		}

		/**
		 * Returns both galleries to NORMAL and the phone tab. Gear camera rows are deleted before
		 * mIsGearDBDeleteToSwitch is set and before the Gear query is reset.
		 */
		private void moveToPhoneTabDuringSleep()
		{
            Trace.d(TAG, "==> if Phone is in sleep state && ML Shutter or Lock Screen widget pressed, move to Phone tab");
            if(VideoPlayer360PreviewActivity.getInstance() != null){
                Trace.d(TAG, "==> A : ML Preview is running, it will stop now..");
                VideoPlayer360PreviewActivity.getInstance().stopVideoPreview();
            }
            findViewById(R.id.blank_view_bg).setVisibility(View.GONE);
            mGear360Gallery.copyTaskEndSafe();

            DatabaseManager.deleteForCameraMedia(mContext, null);
            mIsGearDBDeleteToSwitch = true;

            mGear360Gallery.setQuery(getMLQuery());

            mGear360Gallery.setState(GalleryFragment.State.NORMAL);
            mGallery.setState(GalleryFragment.State.NORMAL);

            if (selectedTab == Tab.TAB_ACTIONCAM)
            {
                selectPhoneTab();
            }

            // Each dialog cleanup has its own try, so a dismiss failure cannot stop the switch
            // that has already happened.
            try
            {
                if (detailsDialog != null && detailsDialog.isShowing())
                {
                    detailsDialog.dismiss();
                    isDetailsPress = false;
                }
            }
            catch (Exception e)
            {
                Trace.d(TAG,"==>> detailsDialog dismiss problem in onClose()");
            }

            try
            {
                if(mDialogList!=null)
                {
                    // dialog shown while reading the camera file information
                    CustomDialog waitReadingCaera = mDialogList.get(2009);
                    if(waitReadingCaera != null)
                    {
                        if (waitReadingCaera.isShowing() == true)
                        {
                            Trace.d(TAG, "==> removeDialog MSGBOX_READING_THE_CAMERA_FILE_INFORMATION");
                            removeDialog(2009);
                        }
                    }

                    CustomDialog wait = mDialogList.get(45);
                    if(wait != null) {
                        if (wait.isShowing())
                        {
                            wait.dismiss();
                        }
                    }
                }
            }
            catch (Exception e)
            {
                Trace.d(TAG, "==> removeDialog MSGBOX_READING_THE_CAMERA_FILE_INFORMATION"+e.getMessage());
            }
		}

		private void performBTControlledShutterAction()
		{
			Trace.d(TAG, "==> A : Entered performBTControlledShutterAction ...");

			// Upper-casing with Locale.ENGLISH keeps the "OFF" and "PHOTO" comparisons independent
			// of the device locale.
			if(ReceivedConfigInfo.getInstance().getConfTimer().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("OFF"))
			{
				// Any mode other than PHOTO is treated as recording. A request is sent only when
				// the Gear reports capturable shots or recordable time above zero.
				if(ReceivedConfigInfo.getInstance().getConfMode().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("PHOTO"))
				{
					if(ReceivedWidgetInfo.getInstance().getCapturableCount() > 0)
					{
						// The action button is disabled before the request is sent, so a repeated
						// press cannot send a second request.
						GearActionNotificationManager.getInstance().setActionButtonEnable(false);
						BTService.getInstance().sendRemoteShotJson("shot-req", "capture");
					}
					else
					{
						Trace.d(TAG, "==> A : Bt Captue can't be done : Reason not enough space ...");
					}
				}
				else
				{
					if(ReceivedWidgetInfo.getInstance().getRecordableTime() > 0)
					{
						GearActionNotificationManager.getInstance().setActionButtonEnable(false);
						BTService.getInstance().sendRemoteShotJson("shot-req", "record");
					}
					else
					{
						Trace.d(TAG, "==> A : Bt record can't be done : Reason not enough space ... ");
					}
				}
			}
			else
			{
				// With a timer configured, a press while the timer runs stops it instead of
				// shooting. Shooting with no space left is silently skipped on this path.
				if(GearActionNotificationManager.isTimerRunning)
				{
					Trace.d(TAG, "==> A : Notification Button pressed : Timer is running. It will stop now ... ");
					GearActionNotificationManager.getInstance().stopTimer();
				}
				else
				{
					Trace.d(TAG, "==> A : Notification Button pressed : Timer with capture/record will run now.." );
					if(ReceivedConfigInfo.getInstance().getConfMode().getDefaultValue().toUpperCase(Locale.ENGLISH).equals("PHOTO"))
					{
						if(ReceivedWidgetInfo.getInstance().getCapturableCount() > 0)
						{
							GearActionNotificationManager.getInstance().setActionButtonEnable(false);
							BTService.getInstance().sendRemoteShotJson("shot-req", "capture");
						}
					}
					else
					{
						if(ReceivedWidgetInfo.getInstance().getRecordableTime() > 0)
						{
							GearActionNotificationManager.getInstance().setActionButtonEnable(false);
							BTService.getInstance().sendRemoteShotJson("shot-req", "record");
						}
					}
				}
			}
		}

		private void showMLShutterTouchDisableProgress()
		{
			Trace.d(TAG,"==> A : ML Shutter : showMLShutterTouchDisableProgress()...");

            // Showing a dialog on a finishing or destroyed activity fails, so the method returns
            // without showing one.
            if(isFinishing() || isDestroyed())
            {
                Trace.d(TAG,"==> A : ML Shutter : AppGallery is No mode.. Sad But true.. ;) : So No Progress will shown...");
                return;
            }

			// Any earlier dialog is dismissed first, so at most one progress dialog is ever held.
			if (mProgressDialogForMLShutter != null)
			{
				mProgressDialogForMLShutter.dismiss();
				mProgressDialogForMLShutter = null;
			}

			// It is shown with no title or message, and its content is then replaced by the custom
			// progress layout.
			mProgressDialogForMLShutter = ProgressDialog.show(this, null, null);
			mProgressDialogForMLShutter.setContentView(R.layout.rvf_custom_progressbar);
		}
		/**
		 * Safe to call repeatedly: the field is null after the first dismiss, and dismiss errors
		 * are only logged.
		 */
		private void hideMLShutterTouchDisableProgress()
		{
			Trace.d(TAG,"==> A : ML Shutter : hideMLShutterTouchDisableProgress()...");

			try
			{
				if (mProgressDialogForMLShutter != null)
				{
					mProgressDialogForMLShutter.dismiss();
					mProgressDialogForMLShutter = null;
				}
			}
			catch (Exception ex)
			{
				Trace.d(TAG,"==> A : ML Shutter : Hide Progressbar Error Occoured : Ex : "+ex.getMessage());
			}
		}

        /**
         * Does nothing when no address is stored or BTService has no adapter. It connects only
         * while the adapter is STATE_ON.
         */
        public void startBackgroundConnection() {
            String lastConnectedDeviceName= CMSharedPreferenceUtil.getString(mContext,
                    "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");
            String lastConnectedDeviceAddress= CMSharedPreferenceUtil.getString(mContext,
                    "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", "");
            Trace.d(TAG, "startBackgroundConnection, entered.... lastConnected device: " + lastConnectedDeviceName);

            if (lastConnectedDeviceAddress == null
                    || lastConnectedDeviceAddress.isEmpty()
                    || BTService.mBluetoothAdapter == null) {
                return;
            }

            Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter()
                    .getBondedDevices();

            if (pairedDevices != null) {
                if (BTService.mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {

                    for (BluetoothDevice dev : pairedDevices) {
                        if (dev != null) {
                            // Matches by substring of the stored address. Every bonded device that
                            // matches gets BTMConnectionStart.
                            if (lastConnectedDeviceAddress.contains(dev.getAddress())) {
                                if (BTService.getInstance() != null) {
                                    BTService.getInstance().BTScanStop();
                                    BTService.getInstance().BTMConnectionStart(dev);
                                }
                            }
                        }
                    }
                }
            } else
            {
                Trace.de("BTService, onServiceDisconnected(), GEAR IS NOT PAIRED");
            }
        }

    /**
     * On an NFC launch the target comes from the NFC tag; otherwise the stored address is used. An
     * empty address sends the user to the initial search instead.
     */
    public void connectLastDevice() {

        // Restart the timeout that cancels the background connection
        if(mBTServiceCheckHandler.hasMessages(208))
        {
            mBTServiceCheckHandler.removeMessages(208);
        }
        mBTServiceCheckHandler.sendEmptyMessageDelayed(208, 20000L);

        String lastConnectedDeviceAddress = "";
        if(CMInfo.getInstance().getIsNFCLaunchFlag())
        {
            lastConnectedDeviceAddress= NFCTaggingTarget.getInstance().getNFCTaggingTargetAddress();
        }else
        {
            lastConnectedDeviceAddress= CMSharedPreferenceUtil.getString(mContext,
                    "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", "");
        }
        Trace.d(TAG, "connectLastDevice, entered.... lastConnected device: " + lastConnectedDeviceAddress);


        if (lastConnectedDeviceAddress == null || lastConnectedDeviceAddress.isEmpty())
        {
            Trace.d(TAG, "AppGalleryActivity should not be present when there is no last connected device. ");
            gotoBTInitialSearchActivity();
            return;
        }

        if (BTService.mBluetoothAdapter != null)
        {
            BluetoothDevice device = BTService.mBluetoothAdapter.getRemoteDevice(lastConnectedDeviceAddress);
            Trace.d(TAG, "AppGalleryActivity, Try to find and connect to Device (address) = " + lastConnectedDeviceAddress);

            if (device != null)
            {
                connectingGearName = device.getName();
                BTService.getInstance().BTScanStop();
                // Set before BTMConnectionStart, so it is already true when the connection starts.
                BTService.BT_AUTO_CONNECTION = true;
                BTService.getInstance().BTMConnectionStart(device);
            }
        } else {
            Trace.d(TAG, "AppGalleryActivity, mBluetoothAdapter is null");
        }


        // Dialog 19 is shown even when the adapter is null. An already visible one is not shown
        // again.
        CustomDialog wait = mDialogList.get(19);
        if (wait != null)
        {
            if (wait.isShowing() == true)
            {
                Trace.d(TAG, "AppGalleryActivity, wait.isShowing() >> return");
                return;
            }
        }
        showDialog(19);


    }

    }
