/*
 * Runs the first-connection screen: an automatic instruction slideshow plays while the Bluetooth
 * service scans, found devices are listed, and a tap, an NFC tag or a connect intent starts a
 * connection. fakeOnCreate starts BTService if needed, builds an image pager and a text pager, and
 * calls initLayout, which starts the slideshow thread; ServiceStart then begins scanning, polling
 * with message 204 until the service exists. Progress arrives as FROM_CM broadcasts, which refresh
 * the list, switch dialogs 10, 12 and 50, retry bonding and finish the activity once SAP connects.
 * Each connection attempt arms a 20 s timeout message that shows dialog 12, and sample assets are
 * copied to storage and media-scanned in the background.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubUtil;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectedDeviceInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTTryPairingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.NFCTaggingTarget;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.LegalNoticeActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.Charsets;

@SuppressLint("ClickableViewAccessibility")
public class BTInitialSearchActivity extends BaseGalleryActivity
		implements AdapterView.OnItemClickListener, MediaScannerConnection.OnScanCompletedListener
{
	static public final int	DIALOG_ID_MAC_INPUT_TEST = 1011;
	/**
	 * When true, a BT_BOND_NONE broadcast restarts the connection to the pairing target; the
	 * BT_PAIRING broadcast sets it back to false each time it shows dialog 10.
	 */
	public boolean BTConnectionRetry = false;
	/**
	 * What-code of the connection timeout message; every attempt removes any pending copy before
	 * posting a new one 20 s out, so only the latest attempt can time out.
	 */
	static public final int BT_CONNECTION_TIME_OUT = 1;
	/**
	 * Set when the activity was launched by the app-linker connect action; like isSConnect it
	 * suppresses the automatic scan in ServiceStart and lets onResume or the permission callback
	 * start the connection on API 23 and later.
	 */
	private boolean isApplinkerConnection = false;
	private boolean isSConnect = false;
	/**
	 * Set by onRequestPermissionsResult when it has already started the connection, so the
	 * onResume that follows the permission dialog does not start it a second time; onResume reads
	 * it and clears it.
	 */
	private boolean mConnectStartedByPermission = false;

	private ListView mBTScannedListView;

	/**
	 * Replaced as a whole by the service's list on each BT_SCAN_DEVICE_LIST_UPDATE broadcast;
	 * mBTScannedListAdapter reads whatever list this field holds.
	 */
	private List<BluetoothDevice>	mBTScannedList = new ArrayList<BluetoothDevice>();
	/**
	 * Bonded devices whose name passes CMUtil.supportDSCPrefixForBT, rebuilt by
	 * setBondedDeviceList; onBackPressed checks whether it is empty.
	 */
	private List<BluetoothDevice>	mBTBondedList = new ArrayList<BluetoothDevice>();
	private LinearLayout mSearchDescView;
	private LinearLayout mSearchDescView2;
	private LinearLayout mSearchDescView3;
	private Context mContext;
	private ImageView mSearchButton2;
	private ImageView mSearchButton3;
	/**
	 * Becomes true on the first touch of either pager and is never set back to false in this
	 * class, so only that first touch interrupts the slideshow thread and schedules a frame flip.
	 */
	private boolean flag = false;
	/**
	 * Guards registerReceiver against repeat calls from onResume and makes onDestroy unregister
	 * only what was registered.
	 */
	private boolean mIsLocalBroadcastReceiverRegistered = false;
	long idConnect;
	int positionConnect;	
	/**
	 * Device of the current connection attempt, set by a list tap, an NFC tag or a connect intent
	 * and read again when the connection is deferred to onResume.
	 */
	private BluetoothDevice		connectingDevice = null;

	public BluetoothDevice getConnectingDevice() {
		return connectingDevice;
	}

	public void setConnectingDevice(BluetoothDevice connectingDevice) {
		this.connectingDevice = connectingDevice;
	}
	/**
	 * Target page for pageFlipEffectOff; each caller sets it just before posting that runnable.
	 */
	int pos;
	private FrameLayout bt_search_list_layout;
	ImagePagerAdapter pagerAdapter;
	ImagePagerAdapterText pagerAdapterText;
	public ViewPagerCustomDuration viewPager;
	public ViewPagerCustomDuration viewPagerText;
	/**
	 * Shared between both touch listeners and manualSwipe: ACTION_DOWN stores initialX and
	 * ACTION_UP stores finalX before manualSwipe compares them.
	 */
	float initialX, finalX;
	float initialY, finalY;
	private static float FontScale = 0;
	private ImageView instraction_image1;
	private ImageView instraction_image2;
	private ImageView instraction_image3;
	private ImageView instraction_image4;	
	Thread mThread = null;
	public Bitmap bmpCover;
	int index, indexText;
	AdapterView<?> parentConnect;
	View viewConnect;
	private int val;

	/**
	 * True after BTScanStart and false after BTscanStop; being static it survives the relayout in
	 * onConfigurationChanged, which uses it to restore the scan state.
	 */
	private static Boolean start = true;
	
	static public final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
	/**
	 * Current instance; set in fakeOnCreate and cleared at the very end of onDestroy.
	 */
	private static BTInitialSearchActivity s_obj = null;

	public static final int permsRequestCodeLocation = 8001;
	public static final int permsRequestCodeStorage = 8002;
	public static final int permsRequestCodeReadPhoneState = 8003;

	/**
	 * Seven image pages for four instruction steps: pages 0-1, 2-3 and 4-5 are the two frames of
	 * steps 0-2 and page 6 is step 3 alone, so image page p pairs with text page p / 2 (for
	 * example page 5 shows text 2). Flipping between the two frames of a step makes the animation.
	 */
	int[] imageList = new int[] {
			R.drawable.camera_help_01,
			R.drawable.camera_help_02,
			R.drawable.camera_help_01,
			R.drawable.camera_help_03,
			R.drawable.camera_help_04,
			R.drawable.camera_help_05,
			R.drawable.camera_help_06
	};

	/**
	 * One string per step; its length of four sets the text pager's page count and the strings
	 * measured by getImageTextMinHeight.
	 */
	int[] imageText = new int[] {
			R.string.SS_1_POWER_ON_YOUR_GEAR_360,
			R.string.SS_2_PRESS_AND_HOLD_THE_CONNECTION_KEY,
			R.string.SS_3_PRESS_THE_OK_KEY_TO_INDICATE_THAT_YOU_WANT_TO_CONNECT_THE_GEAR_360_TO_THE_MOBILE_DEVICE,
			R.string.SS_4_SELECT_THE_GEAR_360_YOU_WANT_TO_CONNECT_TO_ON_YOUR_MOBILE_DEVICE_MSG
	};

	/**
	 * Returns the live instance, or null before the first creation and after onDestroy.
	 */
	public static synchronized BTInitialSearchActivity getInstance() {
		return s_obj;
	}

	/**
	 * Jumps without smooth scrolling to pos, which alternates the two frames of a step: from page
	 * 0 with pos 1 after 1000 ms, then from page 1 with pos 0 after 2000 ms, giving a 0, 1, 0 loop
	 * once the slideshow thread has stopped.
	 */
	Runnable pageFlipEffectOff = new Runnable() {
		public void run() {
			viewPager.setCurrentItem(pos,false);
		}

	};
	Handler swipeHandler = new Handler();
	/**
	 * Moves both pagers together to index and indexText; callers must set those fields before
	 * posting it to swipeHandler.
	 */
	Runnable swipeRunnable = new Runnable() {
		public void run() {
			viewPager.setCurrentItem(index);  
			viewPagerText.setCurrentItem(indexText);
		}
	};

	/**
	 * Treats a horizontal drag longer than 150 px as a step change. A right drag goes to the first
	 * frame of the previous step, wrapping from step 0 to page 6; a left drag goes to the next
	 * step, wrapping from page 6 to page 0. Example: on page 3 with initialX 400 and finalX 200
	 * the distance is 200 > 150 and initialX is greater, so the pagers go to image page 4 and text
	 * page 2. Drags of 150 px or less change nothing.
	 */
	void manualSwipe() {
		if(initialX < finalX && Math.abs(finalX-initialX) > 150) {
			if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 1) {
				viewPager.setCurrentItem (6, false);
				viewPagerText.setCurrentItem(3,false);
			} else if (viewPager.getCurrentItem() == 2 || viewPager.getCurrentItem() == 3) {
				// Jumping to the neighbouring page without animation first makes the smooth scroll
				// that follows cover only one page, whichever frame of the step was showing.
				viewPager.setCurrentItem (1, false);
				viewPager.setCurrentItem(0);
				viewPagerText.setCurrentItem(0);
			} else if(viewPager.getCurrentItem() == 4 || viewPager.getCurrentItem() == 5) {
				viewPager.setCurrentItem (3, false);
				viewPager.setCurrentItem(2);
				viewPagerText.setCurrentItem(1);
			} else if (viewPager.getCurrentItem() == 6) {
				viewPager.setCurrentItem (5, false);
				viewPager.setCurrentItem(4);
				viewPagerText.setCurrentItem(2);
			}
		}
		else if(initialX > finalX && Math.abs(finalX-initialX) > 150) {
			if(viewPager.getCurrentItem()==0) {
				viewPager.setCurrentItem(1, false);
				viewPager.setCurrentItem(2);
				viewPagerText.setCurrentItem(1);
			} else if(viewPager.getCurrentItem()==1) {
				viewPager.setCurrentItem(2);
				viewPagerText.setCurrentItem(1);
			} else if(viewPager.getCurrentItem()==2) {
				viewPager.setCurrentItem(3, false);
				viewPager.setCurrentItem(4);
				viewPagerText.setCurrentItem(2);
			} else if(viewPager.getCurrentItem()==3) {
				viewPager.setCurrentItem(4);
				viewPagerText.setCurrentItem(2);
			} else if(viewPager.getCurrentItem()==4) {
				viewPager.setCurrentItem(5, false);
				viewPager.setCurrentItem(6);
				viewPagerText.setCurrentItem(3);
			} else if(viewPager.getCurrentItem()==5) {
				viewPager.setCurrentItem(6);
				viewPagerText.setCurrentItem(3);
			} else if(viewPager.getCurrentItem()==6) {
				viewPager.setCurrentItem(0, false);
				viewPagerText.setCurrentItem(0, false);
			}
		}
	}

	/**
	 * Each page is a LinearLayout wrapping an ImageView with the camera_help_07 background and the
	 * imageList drawable; that layout is both the added view and the key object, which
	 * isViewFromObject compares and destroyItem removes.
	 */
	public class ImagePagerAdapter extends PagerAdapter {
		
		@Override
		public int getCount() {			
			return imageList.length;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((LinearLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Context context = BTInitialSearchActivity.this;
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.camera_help_07);
			imageView.setImageResource(imageList[position]);
			// MATCH_PARENT in both directions lets the image fill the height fixed on the pager by
			// getImageMinHeight.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(layoutParams);

			LinearLayout layout = new LinearLayout(BTInitialSearchActivity.this);
			layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

			layout.addView(imageView);
			layout.setLayoutParams(layoutParams);
			((ViewPager) container).addView(layout);
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((LinearLayout) object);
		}
	}

	/**
	 * Same pattern as the image adapter, but each page holds a 15 dip TextView with the step
	 * string; the pager height set from getImageTextMinHeight decides the room it gets.
	 */
	public class ImagePagerAdapterText extends PagerAdapter {

		@Override
		public int getCount() {
			return imageText.length ;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((LinearLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Context context = BTInitialSearchActivity.this;

			TextView textView = new TextView(context);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			String ss = BTInitialSearchActivity.this.getResources().getString(imageText[position]);
			textView.setText(ss);

			LinearLayout layout = new LinearLayout(BTInitialSearchActivity.this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			textView.setLayoutParams(layoutParams);

			layout.addView(textView);
			layout.setLayoutParams(layoutParams);
			((ViewPager) container).addView(layout);
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((LinearLayout) object);
		}
	}

	/**
	 * Runs on the main thread because it is created as a field while the activity is built there.
	 * The timeout message shows dialog 12 unless it is already showing; message 204 re-posts
	 * itself every 500 ms until BTService.getInstance() returns the service, then starts the scan.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mBTScanHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case BT_CONNECTION_TIME_OUT: {
					// Drops any further queued timeout so the same attempt cannot raise the
					// failure dialog twice.
					if (mBTScanHandler.hasMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT)) {
						mBTScanHandler.removeMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT);
					}

					CustomDialog failDialog = null;

					if (mDialogList != null) {
						failDialog = mDialogList.get(12);
						if (failDialog != null) {
							if (failDialog.isShowing() == true) {
								break;
							}
						}
					}

					showDialog(12);
					break;
				}
				case 204:
				{
					Trace.i(CMConstants.TAG_NAME_BT, "mBTScanHandler : handleMessage()");
					// startService does not create the service at once, so the scan start waits
					// here until the instance exists.
					if(BTService.getInstance()==null){
						mBTScanHandler.sendEmptyMessageDelayed(204,500);
						break;
					}
					Trace.d(Trace.Tag.BT, "===>>> Starting BT Scan");
					BTScanStart();
					break;
				}
				default:
					break;
			}
		}
	};


	@Override
	@SuppressLint("ClickableViewAccessibility")
	protected void onCreate(Bundle savedInstanceState) {

		// fakeOnCreate must run after super.onCreate, since it uses mActionBar and the dialog list
		// set up by the base activity.
		super.onCreate(savedInstanceState);
		Trace.d(CMConstants.TAG_NAME_BT, "onCreate");
		fakeOnCreate();
		StubUtil.init(getApplicationContext());
	}

	/**
	 * Builds the whole screen; onConfigurationChanged calls it again, so every step here,
	 * including the launch-intent handling at the end, runs once more on each configuration change
	 * and has to tolerate repeating.
	 */
	private void fakeOnCreate()
	{
		Trace.d(CMConstants.TAG_NAME_BT, "dev mode init");
		com.samsung.android.samsunggear360manager.app.devmode.Status.initStatus();
		// The service is started only when absent; its instance appears later, which ServiceStart
		// handles through message 204.
		if(BTService.getInstance()==null){
			Trace.d(CMConstants.TAG_NAME_BT, "onCreate, BTService is NULL, startBTService");
			/* BT Service init */
			Intent		intent = new Intent(getApplicationContext(), BTService.class);
			this.startService(intent);

		}
		// Phones are locked to portrait; tablets keep the orientation set in the manifest.
		if (getResources().getBoolean(R.bool.is_tablet)) {
			Trace.i(CMConstants.TAG_NAME_BT, "==> is_tablet is found true; Configured to default as in the Manifest");
		}
		else {
			Trace.i(CMConstants.TAG_NAME_BT, "==> is_tablet is found False; Configuring to Portrait");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		s_obj = this;
		mContext = this;

		// Stores the default adapter in BTService's static field, which both the service and the
		// getRemoteDevice calls in this class use.
		BTService.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		Configuration config = getResources().getConfiguration();
		FontScale = config.fontScale;
		Log.d("===> font", "==> A : Font Size : " + FontScale);

		mActionBar.setDisplayShowCustomEnabled(false);
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.hide();

		// The keyboard-covered check picks a separate layout here and is repeated for list rows
		// and for the list-height trimming in initLayout.
		if(DeviceUtil.isMobileKeyBoardCovered(getApplicationContext()))
		{
			setContentView(R.layout.bt_initial_search_activity_keyboard);
		}
		else
		{
			setContentView(R.layout.bt_initial_search_activity);
		}

		viewPager = (ViewPagerCustomDuration)findViewById(R.id.view_pager);


		viewPager.setScrollDurationFactor(5);
		// Pager heights are fixed before adapters are attached: the image pager follows the first
		// image's aspect ratio and the text pager the tallest instruction.
		viewPager.getLayoutParams().height = getImageMinHeight();
		pagerAdapter = new ImagePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);

		viewPagerText = (ViewPagerCustomDuration)findViewById(R.id.view_pager_text);

		viewPagerText.setScrollDurationFactor(5);
		viewPagerText.getLayoutParams().height = getImageTextMinHeight();
		pagerAdapterText = new ImagePagerAdapterText();
		viewPagerText.setAdapter(pagerAdapterText);
		viewPagerText.setCurrentItem(0);

		// The first touch stops the slideshow thread and schedules the flip for the current frame,
		// because onPageSelected schedules flips only once the thread is dead. Returning true
		// consumes the events, so the pager never drags by itself and page changes come only from
		// manualSwipe on ACTION_UP; page 6 has no partner frame, so nothing is scheduled there.
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) 
				{ 			
				case MotionEvent.ACTION_DOWN:
					initialX = event.getX();	
					if(!flag) {
						flag=true;
						mThread.interrupt();
						if(viewPager.getCurrentItem() == 0) {
							pos = 1;
							viewPager.postDelayed(pageFlipEffectOff, 1000);
						} else if(viewPager.getCurrentItem() == 1) {
							pos = 0;
							viewPager.postDelayed(pageFlipEffectOff, 2000);
						}
						else if(viewPager.getCurrentItem() == 2) {
							pos = 3;
							viewPager.postDelayed(pageFlipEffectOff, 1000);
						} else if(viewPager.getCurrentItem() == 3) {
							pos = 2;
							viewPager.postDelayed(pageFlipEffectOff, 2000);
						}
						else if(viewPager.getCurrentItem() == 4) {
							pos = 5;
							viewPager.postDelayed(pageFlipEffectOff, 1000);
						} else if(viewPager.getCurrentItem() == 5) {
							pos = 4;
							viewPager.postDelayed(pageFlipEffectOff, 2000);
						}
					}
					break;

				case MotionEvent.ACTION_UP:
					finalX = event.getX();
					manualSwipe();					
					break;
				}

				return true;
			}
		});

		// Same handling as the image pager and keyed on the image pager's current page, so
		// touching either pager acts the same.
		viewPagerText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) 
				{ 			
				case MotionEvent.ACTION_DOWN:
					initialX = event.getX();
					if(!flag) {
						flag=true;
						mThread.interrupt();
						if(viewPager.getCurrentItem() == 0) {
							pos = 1;
							viewPager.postDelayed(pageFlipEffectOff, 1000);
						} else if(viewPager.getCurrentItem() == 1) {
							pos = 0;
							viewPager.postDelayed(pageFlipEffectOff, 2000);
						} else if(viewPager.getCurrentItem() == 2) {
							pos = 3;
							viewPager.postDelayed(pageFlipEffectOff, 1000);
						} else if(viewPager.getCurrentItem() == 3) {
							pos = 2;
							viewPager.postDelayed(pageFlipEffectOff, 2000);
						}else if(viewPager.getCurrentItem() == 4) {
							pos = 5;
							viewPager.postDelayed(pageFlipEffectOff, 1000);
						} else if(viewPager.getCurrentItem() == 5) {
							pos = 4;
							viewPager.postDelayed(pageFlipEffectOff, 2000);
						}
					}
					break;

				case MotionEvent.ACTION_UP:
					finalX = event.getX();
					manualSwipe();
					break;
				}

				return true;
			}
		});


		// Lights the step indicator for the new page (pages 0-1 light indicator 1, 2-3 indicator
		// 2, 4-5 indicator 3, page 6 indicator 4). While the thread runs it schedules its own
		// flips; afterwards this listener keeps the frames alternating, an even page flipping
		// after 1000 ms and an odd page flipping back after 2000 ms, for example 2, 3, 2, 3.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {			
			}

			@Override
			public void onPageSelected(int position) {
				if(position==0) {
					if (!mThread.isAlive()) {
						viewPager.removeCallbacks(pageFlipEffectOff);
						pos = 1;
						viewPager.postDelayed(pageFlipEffectOff, 1000);
					}
					instraction_image1.setBackgroundResource(R.drawable.instruction_shape_focused);
					instraction_image2.setBackgroundResource(R.drawable.instruction_shape_unfocused);
					instraction_image3.setBackgroundResource(R.drawable.instruction_shape_unfocused);
					instraction_image4.setBackgroundResource(R.drawable.instruction_shape_unfocused);
				} else if(position==1) {
					if (!mThread.isAlive()) {
						viewPager.removeCallbacks(pageFlipEffectOff);
						pos = 0;
						viewPager.postDelayed(pageFlipEffectOff, 2000);
					}
					instraction_image1.setBackgroundResource(R.drawable.instruction_shape_focused);
					instraction_image2.setBackgroundResource(R.drawable.instruction_shape_unfocused);
					instraction_image3.setBackgroundResource(R.drawable.instruction_shape_unfocused);
					instraction_image4.setBackgroundResource(R.drawable.instruction_shape_unfocused);
				} 
				else if(position==2) {
					if (!mThread.isAlive()) {
						viewPager.removeCallbacks(pageFlipEffectOff);
						pos = 3;
						viewPager.postDelayed(pageFlipEffectOff, 1000);
					}
					instraction_image1.setBackgroundResource(R.drawable.instruction_shape_unfocused);
					instraction_image2.setBackgroundResource(R.drawable.instruction_shape_focused);
					instraction_image3.setBackgroundResource(R.drawable.instruction_shape_unfocused);
					instraction_image4.setBackgroundResource(R.drawable.instruction_shape_unfocused);				
				} else if(position==3) {
					if (!mThread.isAlive()) {
						viewPager.removeCallbacks(pageFlipEffectOff);
						pos = 2;
						viewPager.postDelayed(pageFlipEffectOff, 2000);
					}
					instraction_image1.setBackgroundResource(R.drawable.instruction_shape_unfocused);
					instraction_image2.setBackgroundResource(R.drawable.instruction_shape_focused);
					instraction_image3.setBackgroundResource(R.drawable.instruction_shape_unfocused);
					instraction_image4.setBackgroundResource(R.drawable.instruction_shape_unfocused);	
				}
				else if(position==4) {
					if (!mThread.isAlive()) {
						viewPager.removeCallbacks(pageFlipEffectOff);
						pos = 5;
						viewPager.postDelayed(pageFlipEffectOff, 1000);
					}
					instraction_image1.setBackgroundResource(R.drawable.instruction_shape_unfocused);
					instraction_image2.setBackgroundResource(R.drawable.instruction_shape_unfocused);
					instraction_image3.setBackgroundResource(R.drawable.instruction_shape_focused);
					instraction_image4.setBackgroundResource(R.drawable.instruction_shape_unfocused);							
				} else if(position==5) {
					if (!mThread.isAlive()) {
						viewPager.removeCallbacks(pageFlipEffectOff);
						pos = 4;
						viewPager.postDelayed(pageFlipEffectOff, 2000);
					}
					instraction_image1.setBackgroundResource(R.drawable.instruction_shape_unfocused);
					instraction_image2.setBackgroundResource(R.drawable.instruction_shape_unfocused);
					instraction_image3.setBackgroundResource(R.drawable.instruction_shape_focused);
					instraction_image4.setBackgroundResource(R.drawable.instruction_shape_unfocused);					
				} else if(position==6) {
					// Page 6 has no second frame, so only the pending flip is cancelled.
					if (!mThread.isAlive()) {
						viewPager.removeCallbacks(pageFlipEffectOff);
					}
					instraction_image1.setBackgroundResource(R.drawable.instruction_shape_unfocused);
					instraction_image2.setBackgroundResource(R.drawable.instruction_shape_unfocused);
					instraction_image3.setBackgroundResource(R.drawable.instruction_shape_unfocused);
					instraction_image4.setBackgroundResource(R.drawable.instruction_shape_focused);					
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// initLayout comes after the pagers are built because its slideshow thread drives both of
		// them.
		initLayout();

		mActionBar.setDisplayShowCustomEnabled(false);
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.hide();

		// Starts scanning unless the launch was a connect intent, which connects instead.
		ServiceStart();

		// Three launch actions are handled: an NFC NDEF discovery, an action carrying MAC and DATA
		// extras, and the app-linker action carrying device_name and mac_address; any other action
		// only clears the NFC tagging target.
		String sConnectIntent = "com.samsung.android.action.BLUETOOTH_DEVICE";
		String  appLinkerIntetnt = "CONNECT_REQUEST_FROM_APP_LINKER";
		Intent intent = getIntent();
		if ("android.nfc.action.NDEF_DISCOVERED".equals(intent.getAction()))
		{
			Trace.i(CMConstants.TAG_NAME, "NFC Log ==>> SCM is called By NFC tagging");
			if (intent.getExtras() != null) {
				processTag(intent);
			} else {
				Trace.de("intent is null");
			}
		}else if(sConnectIntent.equals(intent.getAction())){
			if(intent.getExtras()!=null)
			{
				String mac = intent.getStringExtra("MAC");
				String data = intent.getStringExtra("DATA");
				// Clearing the NFC target lets onDestroy stop the scan, because it stops it only
				// when that address is empty.
				NFCTaggingTarget.getInstance().setNFCTaggingTargetAddress("");
				Trace.d(CMConstants.TAG_NAME_BT, "S-Connect ==>> , BTInitialSearchActivity, MAC = " + mac + " DATA= " + data);
				connectingDevice = BTService.mBluetoothAdapter.getRemoteDevice(mac);
				if(connectingDevice!=null)
				{
					BaseGalleryActivity.connectingGearName = connectingDevice.getName();
				}
				else
				{
					BaseGalleryActivity.connectingGearName = "";
				}
				// The wait dialog is shown and the scan stopped before any connection starts.
				showDialog(50);
				BTscanStop();
				isSConnect = true;
				// Below API 23 the connection starts here; on API 23 and later it waits for the
				// runtime-permission check in onResume or for onRequestPermissionsResult.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				{
					Trace.d(CMConstants.TAG_NAME_BT, "S-Connect ==>> , BTInitialSearchActivity, SDK < 23 ==>> try to connect");
					if(connectingDevice!=null && !connectingDevice.getAddress().isEmpty() && BTService.getInstance()!=null) {
						BaseGalleryActivity.connectingGearName = connectingDevice.getName();
						BTService.getInstance().BTMConnectionStart(connectingDevice);
					}

					if (mBTScanHandler.hasMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT))
					{
						mBTScanHandler.removeMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT);
					}
					// 20 * 1000 = 20000 ms before the timeout message shows dialog 12.
					mBTScanHandler.sendEmptyMessageDelayed(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT, 20*1000);
				}
			}
		}else if(appLinkerIntetnt.equals(intent.getAction())){
			if(intent.getExtras()!=null) {
				String gearName = intent.getStringExtra("device_name");
				String mac_address = intent.getStringExtra("mac_address");
				NFCTaggingTarget.getInstance().setNFCTaggingTargetAddress("");
				Trace.d(CMConstants.TAG_NAME_BT, "AppLinker==>>, BTInitialSearchActivity, MAC = "+mac_address+" gearName = "+gearName);
				connectingDevice = BTService.mBluetoothAdapter.getRemoteDevice(mac_address);
				// The name from the extras is shown first; before API 23 it is replaced by the
				// device's own name once the connection starts.
				BaseGalleryActivity.connectingGearName=gearName;
				showDialog(50);
				BTscanStop();
				isApplinkerConnection = true;
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					Trace.d(CMConstants.TAG_NAME_BT, "AppLinker==>> , BTInitialSearchActivity, SDK < 23 ==>> try to connect");
					if(connectingDevice!=null && !connectingDevice.getAddress().isEmpty() && BTService.getInstance()!=null) {
						BaseGalleryActivity.connectingGearName = connectingDevice.getName();
						BTService.getInstance().BTMConnectionStart(connectingDevice);
					}

					if (mBTScanHandler.hasMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT)) {
						mBTScanHandler.removeMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT);
					}
					mBTScanHandler.sendEmptyMessageDelayed(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT, 20 * 1000);
				}
			}
		}else {
			Trace.de("setNFCTaggingTargetAddress()04");
			NFCTaggingTarget.getInstance().setNFCTaggingTargetAddress("");
		}
	}

	/**
	 * Counts the LARGE and XLARGE screen-size buckets as tablets; this is separate from the
	 * is_tablet resource used in fakeOnCreate.
	 */
	private boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * On tablets it swaps to bt_search_activity for either orientation, rebinds the views and
	 * restores the scan state from start. fakeOnCreate then runs on every device and calls
	 * setContentView again, so its layout is the one left on screen.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig != null) {
			super.onConfigurationChanged(newConfig);
			if (isTablet(mContext)) {
				if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					setContentView(R.layout.bt_search_activity);
					initLayout();
				} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
					setContentView(R.layout.bt_search_activity);
					initLayout();
				}
				if (start) {
					Trace.d(Trace.Tag.BT, "===>>> Starting BT Scan");
					BTScanStart();
				} else
					BTscanStop();
				mActionBar.setDisplayShowCustomEnabled(false);
				mActionBar.setDisplayHomeAsUpEnabled(false);
				mActionBar.hide();
			}
			fakeOnCreate();
		}

	}

	public void gotoSearchActivity()
	{
		Log.d("jdoe", "gotoSearchActivity");
		Intent intent = new Intent(this, BTSearchActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses a BTSearchActivity already in the task instead of
		// stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}


	/**
	 * Stops the slideshow thread and pending page moves first. When no bonded device is listed or
	 * no last-connected name is stored, it also finishes CMService if no sub-app is alive and
	 * closes AppGalleryActivity before the default back handling runs.
	 */
	@Override
	public void onBackPressed() {
		Trace.d(CMConstants.TAG_NAME_BT, "onBackPressed(), ACTIVE_SERVICE = "+CMService.ACTIVE_SERVICE);

		if(mThread!=null)
			mThread.interrupt();
		if(viewPager!=null)
			viewPager.removeCallbacks(pageFlipEffectOff);
		if(swipeHandler!=null)
			swipeHandler.removeCallbacks(swipeRunnable);

		String ConnectedDeviceName = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");
		if(mBTBondedList.size() == 0 || ConnectedDeviceName.isEmpty())
		{
			if (CMService.getInstance() != null && !CMService.getInstance().isSubAppAlive())
			{
				CMService.getInstance().finishSafe();
			}

			finish();

			if (AppGalleryActivity.getInstance() != null)
			{
				AppGalleryActivity.getInstance().finish();
			}
		}
		super.onBackPressed();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Rebuilds mBTBondedList from the adapter's bonded devices, keeping only names that pass the
	 * prefix test; with no adapter the list is left as it was. updateListView afterwards reflects
	 * the scanned list, not this one.
	 */
	private void setBondedDeviceList(){
		Trace.d(CMConstants.TAG_NAME_BT, "setBondedDeviceList()");
		if(BTService.mBluetoothAdapter != null) {
			mBTBondedList.clear();
			Set<BluetoothDevice> pairedDevices = BTService.mBluetoothAdapter.getBondedDevices();
			if(pairedDevices != null) {
				Trace.d(CMConstants.TAG_NAME_BT, "setBondedDeviceList(), pairedDevices.size() = " + pairedDevices.size());
				if (pairedDevices.size() > 0) {
					for (BluetoothDevice device : pairedDevices) {
						if (CMUtil.supportDSCPrefixForBT(device.getName())) {
							mBTBondedList.add(device);
						}
					}
				}
			}else{
				Trace.d(CMConstants.TAG_NAME_BT, "setBondedDeviceList(), pairedDevices.size() = NULL pairedDevices");
			}
			updateListView();
		}
	}

	private void registerLocalBroadcastReceiver()
	{
		Trace.d(CMConstants.TAG_NAME_BT, "registerLocalBroadcastReceiver");

		if (!mIsLocalBroadcastReceiverRegistered)
		{
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.samsung.android.samsunggear360manager.intent.FROM_CM");
			// Only senders holding the named permission can deliver FROM_CM broadcasts to this
			// receiver.
			registerReceiver(mNetworkReciever, filter, "com.samsung.android.samsunggear360manager.permission.MSG_NOTIFY_SEND", null);
			mIsLocalBroadcastReceiverRegistered = true;
		}

	}

	/**
	 * Measures a fixed sample label at 18 sp with 40 px start and end padding (setPaddingRelative
	 * takes pixels), giving the narrowest width the list may have.
	 */
	private int getBTScannedListViewMinWidth()
	{
		TextView textView = new TextView(getApplicationContext());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textView.setText("Gear 360(AAAAAA)");
		textView.setPaddingRelative(40, 0, 40, 0);
		textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		return textView.getMeasuredWidth();
	}
	/**
	 * Scales the first image to the screen width minus 16 dp on each side while keeping its aspect
	 * ratio. Example: a 1080 px screen at density 3 gives 48 px padding and a 984 px target; a 600
	 * x 400 image gives 400 * 984 / 600 = 656. Multiplying before dividing keeps precision in
	 * integer math.
	 */
	private int getImageMinHeight()
	{
		int width_screen = getResources().getDisplayMetrics().widthPixels;
		int width_padding = DeviceUtil.dp2px(mContext, 16);
		int width_target = width_screen - width_padding * 2;

		Bitmap ob = BitmapFactory.decodeResource(getResources(), imageList[0]);
		int height = ob.getHeight() * width_target / ob.getWidth();

		return height;
	}

	/**
	 * Measures every step string at exactly the target width with unlimited height and keeps the
	 * tallest, so no step is clipped; with no strings it returns 0.
	 */
	private int getImageTextMinHeight()
	{
		int height = 0;

		int width_screen = getResources().getDisplayMetrics().widthPixels;
		int width_padding = DeviceUtil.dp2px(mContext, 16);
		int width_target = width_screen - width_padding * 2;

		for(int str_id : imageText)
		{
			TextView textView = new TextView(getApplicationContext());
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			textView.setText(getString(str_id));
			textView.measure(View.MeasureSpec.makeMeasureSpec(width_target, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
			if(textView.getMeasuredHeight() > height)
				height = textView.getMeasuredHeight();
		}

		return height;
	}

	private void initLayout() {
		mBTScannedListView = (ListView)findViewById(R.id.bt_search_list);
		mBTScannedListView.setOnItemClickListener(this);
		mBTScannedListView.setAdapter(mBTScannedListAdapter);

		// Only widens the list. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative and so always
		// below the measured width, which means either becomes a fixed pixel width here.
		if(mBTScannedListView.getLayoutParams().width < getBTScannedListViewMinWidth())
			mBTScannedListView.getLayoutParams().width = getBTScannedListViewMinWidth();

		ViewTreeObserver vto = mBTScannedListView.getViewTreeObserver();
		// Trims the list height to one 27 dp half row plus whole 51 dp rows so that a row is never
		// cut in the middle. Example at density 1 with a height of 200: 200 - 27 - 51 = 122, and
		// the loop adds 51 three times (122, 71, 20, then -31) for 27 + 153 = 180. The listener
		// removes itself only once the list is at least a half row tall, and stays attached for
		// keyboard-covered layouts.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				// KeyBoard
				if (DeviceUtil.isMobileKeyBoardCovered(getApplicationContext())) {
					return;
				}

				int maxHeight = mBTScannedListView.getHeight();
				int oneLineHeight = DeviceUtil.dp2px(mContext, 51);
				int halfLineHeight = DeviceUtil.dp2px(mContext, 27);

				int newHeight = 0;
				if (maxHeight >= halfLineHeight) {
					maxHeight -= halfLineHeight;
					newHeight += halfLineHeight;
					maxHeight -= oneLineHeight;
					while (maxHeight > 0) {
						newHeight += oneLineHeight;
						maxHeight -= oneLineHeight;
					}

					mBTScannedListView.getLayoutParams().height = newHeight;

					mBTScannedListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});

		/* Update mBTScannedList ListView */
		updateListView();

		// Initial state: searching text visible, both result texts hidden, list frame visible.
		mSearchDescView = (LinearLayout)findViewById(R.id.bt_search_sub_title2);
		mSearchDescView.setVisibility(View.VISIBLE);

		mSearchDescView2 = (LinearLayout)findViewById(R.id.bt_search_sub_title3);
		mSearchDescView2.setVisibility(View.GONE);

		mSearchDescView3 = (LinearLayout)findViewById(R.id.bt_search_sub_title4);
		mSearchDescView3.setVisibility(View.GONE);

		bt_search_list_layout = (FrameLayout)findViewById(R.id.bt_search_list_layout);
		bt_search_list_layout.setVisibility(View.VISIBLE);

		instraction_image1 = (ImageView) findViewById(R.id.instraction_image1);
		instraction_image2 = (ImageView) findViewById(R.id.instraction_image2);
		instraction_image3 = (ImageView) findViewById(R.id.instraction_image3);
		instraction_image4 = (ImageView) findViewById(R.id.instraction_image4);

		// Restarts the slideshow at step 0 whenever the layout is rebuilt.
		val = 0;

		// Interrupts a thread left from an earlier initLayout so only one slideshow runs.
		if(mThread!=null)
			mThread.interrupt();
		// Posts one slideshow step to the UI thread every 4500 ms and does no view work itself. An
		// interrupt during sleep ends it through InterruptedException; an interrupt between sleeps
		// ends it at the isInterrupted check.
		mThread = new Thread(){
			@Override
			public void run() {
				try {
					while (!isInterrupted()) {
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								// Step 0 jumps without animation, since it follows page 6; the
								// other steps smooth-scroll. Steps 0-2 schedule the flip to their
								// second frame after 1000 ms.
								if (val % 4 == 0) {
									viewPager.setCurrentItem(0, false);
									viewPagerText.setCurrentItem(0, false);
									viewPager.removeCallbacks(pageFlipEffectOff);
									pos = 1;
									viewPager.postDelayed(pageFlipEffectOff, 1000);
									instraction_image1.setBackgroundResource(R.drawable.instruction_shape_focused);
									instraction_image2.setBackgroundResource(R.drawable.instruction_shape_unfocused);
									instraction_image3.setBackgroundResource(R.drawable.instruction_shape_unfocused);
									instraction_image4.setBackgroundResource(R.drawable.instruction_shape_unfocused);
								} else if (val % 4 == 1) {
									viewPager.setCurrentItem(2);
									viewPagerText.setCurrentItem(1);
									viewPager.removeCallbacks(pageFlipEffectOff);
									pos = 3;
									viewPager.postDelayed(pageFlipEffectOff, 1000);
									instraction_image1.setBackgroundResource(R.drawable.instruction_shape_unfocused);
									instraction_image2.setBackgroundResource(R.drawable.instruction_shape_focused);
									instraction_image3.setBackgroundResource(R.drawable.instruction_shape_unfocused);
									instraction_image4.setBackgroundResource(R.drawable.instruction_shape_unfocused);
								} else if (val % 4 == 2) {
									viewPager.setCurrentItem(4);
									viewPagerText.setCurrentItem(2);
									viewPager.removeCallbacks(pageFlipEffectOff);
									pos = 5;
									viewPager.postDelayed(pageFlipEffectOff, 1000);
									instraction_image1.setBackgroundResource(R.drawable.instruction_shape_unfocused);
									instraction_image2.setBackgroundResource(R.drawable.instruction_shape_unfocused);
									instraction_image3.setBackgroundResource(R.drawable.instruction_shape_focused);
									instraction_image4.setBackgroundResource(R.drawable.instruction_shape_unfocused);
								} else if (val % 4 == 3) {
									viewPager.setCurrentItem(6);
									viewPagerText.setCurrentItem(3);
									viewPager.removeCallbacks(pageFlipEffectOff);
									instraction_image1.setBackgroundResource(R.drawable.instruction_shape_unfocused);
									instraction_image2.setBackgroundResource(R.drawable.instruction_shape_unfocused);
									instraction_image3.setBackgroundResource(R.drawable.instruction_shape_unfocused);
									instraction_image4.setBackgroundResource(R.drawable.instruction_shape_focused);
									// Setting -1 before the increment brings val back to 0, so the
									// steps cycle 0, 1, 2, 3, 0.
									val = -1;
								}
								val++;
							}
						});
						Thread.sleep(4500);
					}
				}catch(InterruptedException e){
				}
			}
		};


		mThread.start();

		// Tapping either progress image toggles the scan through BTscanStopUIUpdate.
		mSearchButton2 = (ImageView)findViewById(R.id.pbar_searching2);
		mSearchButton2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				BTscanStopUIUpdate();
			}
		});

		mSearchButton3 = (ImageView)findViewById(R.id.pbar_searching3);
		mSearchButton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BTscanStopUIUpdate();
			}
		});
	}


	/**
	 * Serves mBTScannedList to the list view; getCount tolerates a null list. getView reuses the
	 * recycled row, inflates the keyboard or normal row layout when there is none, and puts the
	 * device name into android.R.id.text1.
	 */
	private BaseAdapter mBTScannedListAdapter = new BaseAdapter() {
		public int getCount() {
			return mBTScannedList != null ? mBTScannedList.size() : 0;
		}

		public BluetoothDevice getItem(int position) {
			return mBTScannedList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				if (DeviceUtil.isMobileKeyBoardCovered(getApplicationContext())) {
					view = inflater.inflate(R.layout.bt_search_list_item1_keyboard, null);
				} else {
					view = inflater.inflate(R.layout.bt_search_list_item1, null);
				}
			}

			BluetoothDevice device = getItem(position);

			TextView title = (TextView) view.findViewById(android.R.id.text1);

			title.setVisibility(View.VISIBLE);
			title.setText(device.getName());

			return view;
		}
	};


	/**
	 * Dispatches on the string extra; the int and bundle extras are only logged. Every branch
	 * reads the dialogs from the base activity's mDialogList.
	 */
	private BroadcastReceiver mNetworkReciever = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {


			if (intent != null)
			{
				if ("com.samsung.android.samsunggear360manager.intent.FROM_CM".equals(intent.getAction()))
				{

					Trace.d(CMConstants.TAG_NAME_BT,"BTSearchActivity, INTENT_FROM_CM~");
					String sExtraInfo = null;
					int nValue = -1;
					Bundle bundle = null;
					if (intent != null && intent.getExtras() != null)
					{
						sExtraInfo = intent.getExtras().getString("com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM");
						nValue = intent.getExtras().getInt("com.samsung.android.samsunggear360manager.key.EXTRA_KEY2_FROM_CM", -1);
						bundle = intent.getExtras().getBundle("com.samsung.android.samsunggear360manager.key.EXTRA_KEY3_FROM_CM");
						Trace.d(CMConstants.TAG_NAME_BT,"BTSearchActivity, extraInfo = "+ sExtraInfo+", extraInfo2 = "+ nValue
								+", bundle = "+ bundle);
					}

					if (sExtraInfo != null)
					{
						if (sExtraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SCAN_DEVICE_LIST_UPDATE"))
						{
							Trace.d(CMConstants.TAG_NAME_BT,"BTSearchActivity, mNetworkReciever, EXTRA_VALUE_BT_SCAN_DEVICE_LIST_UPDATE");
							List<BluetoothDevice> scanned_list = new ArrayList<BluetoothDevice>();
							// Takes the service's list reference itself, so the adapter then reads
							// the service's list directly.
							scanned_list = BTService.getInstance().getBTScannedList();
							Trace.d(CMConstants.TAG_NAME_BT,"BTSearchActivity, mNetworkReciever, EXTRA_VALUE_BT_SCAN_DEVICE_LIST_UPDATE, scanned_list.size() = "+scanned_list.size());
							mBTScannedList = scanned_list;
							try
							{
								mBTScannedListAdapter.notifyDataSetChanged();
							} catch(Exception e)
							{
								Trace.e(CMConstants.TAG_NAME_BT, "Exception occured while updating mBTScannedListAdapter " + e.toString());
							}
							updateListView();

						} else if (sExtraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.NFC_GUIDE_DISMISS"))
						{
							ServiceStart();
						}
						else if (sExtraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.DISMISS_WAIT_CONNECTION"))
						{
							Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_DISMISS_WAIT_CONNECTION");
							CustomDialog wait = mDialogList.get(50);
							if (wait != null) {
								if (wait.isShowing()) {
									wait.dismiss();
								}
							}

							Trace.d(Trace.Tag.BT, "===>>> Starting BT Scan");
							BTScanStart();
						}
						else if (sExtraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_PAIRING"))
						{
							Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_PAIRING");
							CustomDialog wait = mDialogList.get(10); 
							if(wait!=null)
							{
								if(!wait.isShowing())
								{
									BTConnectionRetry = false;
									showDialog(10);
								}
							} else {
								BTConnectionRetry = false;
								showDialog(10);
							}
							BTscanStop();
						}
						else if (sExtraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_BOND_BONDED"))
						{
							Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_BOND_BONDED");

							// A pairing target name means this screen started the pairing; it is
							// cleared and dialog 10 closed, and the scan is stopped only if the
							// dialog was still showing.
							if(BTTryPairingTarget.getInstance().getTryPairingTargetName()!=null && !BTTryPairingTarget.getInstance().getTryPairingTargetName().isEmpty())
							{
								BTTryPairingTarget.getInstance().setTryPairingTargetName("");
								CustomDialog wait = mDialogList.get(10);
								if(wait!=null)
								{
									if(wait.isShowing()) {
										wait.dismiss();
										BTscanStop();
									}
								}
							}

							// In every case the bonded list is refreshed and the service is asked
							// to open the SAP connection.
							setBondedDeviceList();
							BTService.getInstance().connectSAP();
						}
						else if (sExtraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_BOND_NONE"))
						{
							Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_BOND_NONE");
							// Three outcomes: with the retry flag the pairing target is connected
							// again; otherwise, while dialog 10 shows, BTService.mRetryBonding
							// decides between reconnecting and cancelling BT and CM connections
							// that are not yet up; with dialog 10 closed only the wait dialog is
							// dismissed.
							if(BTConnectionRetry)
							{
								if(BTTryPairingTarget.getInstance().getTryPairingTargetName()!=null && !BTTryPairingTarget.getInstance().getTryPairingTargetName().isEmpty())
								{
									String address = BTTryPairingTarget.getInstance().getTryPairingTargetMac();
									BluetoothDevice device = BTService.mBluetoothAdapter.getRemoteDevice(address);
									Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_BOND_NONE, Retry Bonding..., address = "+address);
									Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_BOND_NONE, Retry Bonding..., device.getAddress() = "+device.getAddress());
									BTscanStop();
									BTService.getInstance().BTMConnectionStart(device);

								}
							}else {
								CustomDialog wait_pairing = mDialogList.get(10); 
								if(wait_pairing!=null && wait_pairing.isShowing())
								{
									if(BTService.mRetryBonding) {
										if(BTTryPairingTarget.getInstance().getTryPairingTargetName()!=null && !BTTryPairingTarget.getInstance().getTryPairingTargetName().isEmpty())
										{
											String address = BTTryPairingTarget.getInstance().getTryPairingTargetMac();
											BluetoothDevice device = BTService.mBluetoothAdapter.getRemoteDevice(address);
											Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_BOND_NONE, Retry Bonding..., address = "+address);
											Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_BOND_NONE, Retry Bonding..., device.getAddress() = "+device.getAddress());
											BTscanStop();
											BTService.getInstance().BTMConnectionStart(device);

										}
									}else {
										Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_BOND_NONE, connecting all cancel!!!");
										wait_pairing.dismiss();
										if(!BTService.IS_BT_SAP_CONNECTED)
											BTService.getInstance().connectCanceled(false);
										if(!CMService.IS_MODE_CONNECTED)
											CMService.getInstance().connectCanceled();
									}
								}else {
									Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_BOND_NONE, NOT Retry Bonding...");
									CustomDialog wait = mDialogList.get(50);
									if(wait!=null)
									{
										if(wait.isShowing()) {
											wait.dismiss();
										}
									}
								}
							} 
						}						
						else if (sExtraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_CONNECTING"))
						{

							Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_SAP_CONNECTING");
							
							// Swaps the pairing dialog for the wait dialog 50, showing it only if
							// it is not already up, and stops the scan.
							CustomDialog wait_pairing = mDialogList.get(10); 
							if(wait_pairing!=null)
							{
								if(wait_pairing.isShowing()) {
									wait_pairing.dismiss();
								}
							}
							BTscanStop();
							
							CustomDialog wait = mDialogList.get(50);
							if(wait==null)
								showDialog(50);
							else
							{
								if(!wait.isShowing())
									showDialog(50);
							}
						}
						else if (sExtraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_CONNECED"))
						{
							// The connection is up, so the pending timeout must not fire.
							if (mBTScanHandler.hasMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT))
							{
								mBTScanHandler.removeMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT);
							}

							BluetoothDevice device = BTSAPConnectedDeviceInfo.getInstance().getBTSAPConnectedDeviceInfo();
        					if ( device == null) {
        						Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_SAP_CONNECED, getBTSAPConnectedDeviceInfo is NULL");
        					}else {
        						Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_SAP_CONNECED, device.getName() = "+device.getName());
        						Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_SAP_CONNECED, device.getAddress() = "+device.getAddress());
        					}
        					
        					// notice_show_key defaults to true, so the legal notice opens until
        					// that preference is set to false; otherwise a connect-intent launch
        					// opens AppGalleryActivity. The activity finishes in every case.
        					if(CMSharedPreferenceUtil.getBool(mContext, "notice_show_key", true))
        					{	
        						Intent intnt = new Intent(mContext, LegalNoticeActivity.class);
        						startActivity(intnt);
        					}
        					else if(isSConnect || isApplinkerConnection)
        					{
								isSConnect = false;
								Intent intent1 = new Intent(getApplicationContext(), AppGalleryActivity.class);
								intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent1);
							}
							finish();
						}					
						else if (sExtraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL") || sExtraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_DISCONNECTED"))
						{	
							String addr = BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress();
							Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_SAP_DISCONNECTED or EXTRA_VALUE_BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL, address = "+addr);
							
							// The wait dialog is dismissed only when no SAP connecting target
							// address is stored.
							if (addr == null)
							{
								CustomDialog wait = mDialogList.get(50);
								if(wait!=null)
								{
									if(wait.isShowing())
										wait.dismiss();
								}
							}

							// A connecting failure cancels the timeout and shows dialog 12 at
							// once, unless it is already showing.
							if (sExtraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL"))
							{
								Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL");
								
								if (mBTScanHandler.hasMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT))
								{
									mBTScanHandler.removeMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT);
								}
								
								CustomDialog failDialog = mDialogList.get(12);
								
								if (failDialog == null)
								{
									showDialog(12);
								} 
								else
								{
									if (!failDialog.isShowing())
									{
										showDialog(12);
									}
								}
							}
						}
						else if (sExtraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SCAN_FAILED"))
						{
							Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_SCAN_FAILED");
							BTscanStop();
							CustomDialog wait = mDialogList.get(50);
							if(wait!=null)
							{
								// Dialog 12 appears only if the wait dialog is showing, that is
								// while a connection is in progress.
								if(wait.isShowing() == true)
									showDialog(12);
							}
						}
						else if(sExtraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_BT_TRY_CONNNECTION_DURING_PREPARED_SAP_SERVICES"))
						{
							Trace.d(CMConstants.TAG_NAME_BT, "BTInitialSearchActivity, onReceive, EXTRA_VALUE_BT_TRY_CONNNECTION_DURING_PREPARED_SAP_SERVICES");
							// This broadcast only cancels the pending timeout.
							if (mBTScanHandler.hasMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT))
							{
								mBTScanHandler.removeMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT);
							}
						}
					}

				}

			}


		}
	};


	/**
	 * Toggles scanning from the service's state; it requires BTService.getInstance() to be
	 * non-null.
	 */
	public void BTscanStopUIUpdate()
	{
		Trace.i(CMConstants.TAG_NAME_BT, "BTscanStopUIUpdate()");
		if(BTService.getInstance().isBTScanStop())
		{
			Trace.d(Trace.Tag.BT, "===>>> Starting BT Scan");
			BTScanStart();
		}
		else
			BTscanStop();
	}

	/**
	 * Requires a running BTService and the views bound by initLayout; it sets start so a
	 * configuration change can restore the scan.
	 */
	private void BTScanStart()
	{
		start = true;
		Trace.d(Trace.Tag.BT, "===>>> Starting BT Scan");
		BTService.getInstance().BTScanStart();
		mSearchDescView.setVisibility(View.VISIBLE);
		mSearchDescView2.setVisibility(View.GONE);
		mSearchDescView3.setVisibility(View.GONE);
		bt_search_list_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Tolerates a missing service. With no scanned devices it shows the no-result text and hides
	 * the list frame; otherwise it shows the other result text and keeps the list.
	 */
	private void BTscanStop()
	{
		start = false;
		if(BTService.getInstance() != null)
			BTService.getInstance().BTScanStop();

		mSearchDescView.setVisibility(View.GONE);
		if(mBTScannedListAdapter.getCount()==0){
			mSearchDescView3.setVisibility(View.VISIBLE);
			bt_search_list_layout.setVisibility(View.GONE);
		}
		else{
			mSearchDescView2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the list when the adapter is empty, so an empty scan leaves no blank list area.
	 */
	private void updateListView()
	{
		if(mBTScannedListAdapter.getCount()==0)
		{
			Trace.d(CMConstants.TAG_NAME_BT, "updateListView01");
			mBTScannedListView.setVisibility(View.GONE);
		}
		else
		{
			Trace.d(CMConstants.TAG_NAME_BT, "updateListView02");
			mBTScannedListView.setVisibility(View.VISIBLE);
			mBTScannedListView.setScrollbarFadingEnabled(true);
		}
	}


	protected void onResume() {
		super.onResume();

		Trace.d(CMConstants.TAG_NAME_BT, "onResume");

		// On API 23 and later the connection for a connect-intent launch starts here once all
		// three permissions are granted. onResume also runs when the permission dialog closes, so
		// mConnectStartedByPermission stops a second start after onRequestPermissionsResult has
		// already made one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			boolean isPremitted = checkRunTimePermission();
			boolean alreadyStarted = mConnectStartedByPermission;
			mConnectStartedByPermission = false;
			if (isPremitted && (isSConnect||isApplinkerConnection) && !alreadyStarted)
			{
				Trace.d(Trace.Tag.BT, "S-Connect ==>> checkRunTimePermission = TRUE >> Try to connect..");
				// The sample assets are copied in the background at the same moment the connection
				// starts.
				new CopyAssets().execute();
				if(connectingDevice!=null && !connectingDevice.getAddress().isEmpty() && BTService.getInstance()!=null) {
					BaseGalleryActivity.connectingGearName = connectingDevice.getName();
					BTService.getInstance().BTMConnectionStart(connectingDevice);
				}
				if (mBTScanHandler.hasMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT)) {
					mBTScanHandler.removeMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT);
				}
				mBTScanHandler.sendEmptyMessageDelayed(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT, 20 * 1000);
			}else
			{
				Trace.d(Trace.Tag.BT, "S-Connect ==>> checkRunTimePermission = FALSE");
			}
		}
		// Called on every resume; the flag inside keeps it to one registration, undone only in
		// onDestroy.
		registerLocalBroadcastReceiver();
	}
	public String TAG = "PermissionActivityImagePlayer";
	/**
	 * Returns true only when location, storage-read and phone-state permissions are all granted.
	 * Otherwise it requests all three under REQUEST_ID_MULTIPLE_PERMISSIONS and returns false; the
	 * list always holds three entries, so that request is always made, and the answer arrives in
	 * onRequestPermissionsResult.
	 */
	private boolean checkRunTimePermission() {
		boolean isAllPermissionAvailable = true;
		List<String> listPermissionsNeeded=new ArrayList();
		listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
		listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
		if (ContextCompat.checkSelfPermission(BTInitialSearchActivity.this, Manifest.permission.READ_PHONE_STATE)
				== PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(BTInitialSearchActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(BTInitialSearchActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {

			isAllPermissionAvailable = true;
		} else {
			if(!listPermissionsNeeded.isEmpty()) {
				ActivityCompat.requestPermissions(this,
						listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
						REQUEST_ID_MULTIPLE_PERMISSIONS);
				isAllPermissionAvailable = false;
			}

		}
		return isAllPermissionAvailable;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		Log.d(TAG, "Permission callback called-------");
		switch (requestCode) {
			case REQUEST_ID_MULTIPLE_PERMISSIONS: {

				// Prefilling with GRANTED means a permission left out of the callback counts as
				// granted; only the returned results can deny.
				Map<String, Integer> perms = new HashMap<String, Integer>();
				// Initialize the map with all permissions
				perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
				// Fill with actual results from user
				if (grantResults.length > 0) {
					for (int i = 0; i < permissions.length; i++) {
						// permissions and grantResults are parallel arrays of equal length, so
						// index i pairs them.
						perms.put(permissions[i], grantResults[i]);
					}
					// Check for all permissions
					if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
							&& perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
							&& perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
						// All granted: a connect-intent launch starts here and marks
						// mConnectStartedByPermission for the next onResume. Any denial finishes
						// the activity; request codes 8001-8003 match no case and are ignored.
						if(isApplinkerConnection||isSConnect) {
							mConnectStartedByPermission = true;
							new CopyAssets().execute();
							if (connectingDevice != null && !connectingDevice.getAddress().isEmpty() && BTService.getInstance()!=null) {
								BaseGalleryActivity.connectingGearName = connectingDevice.getName();
								BTService.getInstance().BTMConnectionStart(connectingDevice);
							}
							if (mBTScanHandler.hasMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT)) {
								mBTScanHandler.removeMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT);
							}
							mBTScanHandler.sendEmptyMessageDelayed(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT, 20*1000);
						}
						Log.d(TAG, "sms & location services permission granted");
					} else {
						finish();
					}
				}
			}
		}
	}
	/**
	 * Requests phone-state permission alone under code 8003 when missing;
	 * onRequestPermissionsResult does nothing for that code.
	 */
	public void runTimePermissionForReadPhoneState() {
		Trace.d(CMConstants.TAG_NAME_BT, "Runtime permission"+permsRequestCodeReadPhoneState);
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, permsRequestCodeReadPhoneState);
		}
	}
	/**
	 * Requests write-storage permission alone under code 8002 when missing.
	 */
	public void runTimePermissionForStorage() {
		Trace.d(CMConstants.TAG_NAME_BT, "Runtime permission"+permsRequestCodeStorage);
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permsRequestCodeStorage);
		}
	}
	/**
	 * Requests fine location alone under code 8001; any exception is reported only by a toast.
	 */
	public void runTimePermissionForLocation() {
		Trace.d(CMConstants.TAG_NAME_BT, "Runtime permission"+permsRequestCodeLocation);
		try {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
					PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, permsRequestCodeLocation);
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Exception occured ", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Without a service it polls through message 204; for connect-intent launches it starts
	 * nothing, since the connection is made elsewhere; otherwise it scans at once.
	 */
	private void ServiceStart()
	{
		Trace.i(CMConstants.TAG_NAME_BT, "ServiceStart()");
		/* BT Service init */
		if(BTService.getInstance()==null){
			mBTScanHandler.sendEmptyMessage(204);

		}else if(isApplinkerConnection||isSConnect){

		}else {
			Trace.d(Trace.Tag.BT, "===>>> Starting BT Scan");
			BTScanStart();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		// The wait dialog is dismissed before the window goes away.
		CustomDialog wait = mDialogList.get(50); 
		if(wait!=null && wait.isShowing() == true)
			wait.dismiss();

		Trace.d(CMConstants.TAG_NAME_BT, "onPause");

		if(mIsLocalBroadcastReceiverRegistered)
		{
		   	unregisterReceiver(mNetworkReciever);
			mIsLocalBroadcastReceiverRegistered = false;
		}


		// Pending timeout and 204 polling messages are removed so none reach a destroyed activity.
		if (mBTScanHandler.hasMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT))
		{
			mBTScanHandler.removeMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT);
		}
		mBTScanHandler.removeMessages(204);

		if(mThread!=null)
			mThread.interrupt();
		if(viewPager!=null)
			viewPager.removeCallbacks(pageFlipEffectOff);
		if(swipeHandler!=null)
			swipeHandler.removeCallbacks(swipeRunnable);


		// The scan is stopped only when no NFC tagging target is stored; with a target set it is
		// left to the service.
		String NFCTaggingTargetAddress = NFCTaggingTarget.getInstance().getNFCTaggingTargetAddress();
		Trace.d(CMConstants.TAG_NAME_BT,"onDestroy, NFCTaggingTargetAddress = "+ NFCTaggingTargetAddress);
		if(NFCTaggingTargetAddress.isEmpty())
		{
			if(BTService.getInstance()!=null)
				BTService.getInstance().BTScanStop();
		}

		super.onDestroy();

		// Cleared after super.onDestroy so getInstance returns this activity until teardown
		// finishes.
		s_obj = null;

	}

	/**
	 * Only logs; setIntent is not called, so getIntent keeps returning the launch intent and a new
	 * NFC tag or connect intent is not acted on here.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Trace.d(CMConstants.TAG_NAME_BT, "onNewIntent, intent.getAction() = "+ intent.getAction());
	}
	
	/**
	 * Only taps on the scanned-list adapter start a connection, and they require a running
	 * BTService. The wait dialog and asset copy then follow for any tap while dialog 50 is not
	 * showing.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Trace.d(CMConstants.TAG_NAME_BT, "onItemClick, position = "+position);

		if (parent.getAdapter() == mBTScannedListAdapter) {
			connectingDevice = (BluetoothDevice)mBTScannedListAdapter.getItem(position);
			Trace.d(CMConstants.TAG_NAME_BT, "onItemClick, device.getName() = "+connectingDevice.getName());

			BaseGalleryActivity.connectingGearName = connectingDevice.getName();
			BTscanStop();
			BTService.getInstance().BTMConnectionStart(connectingDevice);

			if (mBTScanHandler.hasMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT))
			{
				mBTScanHandler.removeMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT);
			}
			mBTScanHandler.sendEmptyMessageDelayed(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT, 20*1000);
		}
		
		CustomDialog wait = mDialogList.get(50); 
		if(wait==null || !wait.isShowing())
		{
			showDialog(50);
			new CopyAssets().execute();
		}

	}

	/**
	 * Runs copyDefaultAssetsInStorage off the main thread.
	 */
	private class CopyAssets extends AsyncTask<Void,Void,Void>
	{
		@Override
		protected Void doInBackground(Void... params) {
			copyDefaultAssetsInStorage();
			return null;
		}

	}

	/**
	 * Lists the top-level asset names and copies each one containing either sample marker into
	 * PUtils.getDefaultStorage(), creating the folder if it is missing and overwriting any file
	 * with the same name. A failure on one file is logged and the loop moves on, and the finally
	 * block closes both streams whether or not the copy succeeded.
	 */
	private void copyDefaultAssetsInStorage()
	{
		AssetManager assetManager = getAssets();

		String[] files = null;

		try
		{
			files = assetManager.list("");

		} catch (IOException e)
		{
			Log.e("tag", e.getMessage());
		}

		int filescount = files.length;

		for (int i = 0; i < filescount; i++)
		{
			String filename = files[i];

			if (filename.contains("SAM_Sample_0001") || filename.contains("SAM_Sample_0002"))
			{
				System.out.println("File name => " + filename);
				InputStream in = null;
				OutputStream out = null;
				try
				{
					in = assetManager.open(filename);
					File baseDir = new File(PUtils.getDefaultStorage());
					Trace.d(Trace.Tag.COMMON, "Is directory exist: " + baseDir.exists());
					if (!baseDir.isDirectory())
					{
						if (baseDir.mkdirs())
						{
							Trace.d(Trace.Tag.COMMON, "Directory created");
						}
					}

					String path = baseDir + "/" + filename;
					Trace.d(Trace.Tag.COMMON, "===> copyDefaultAssetsInStorage " + path);
					out = new FileOutputStream(path);
					copyFile(in, out);
					// Each copied file is handed to the media scanner, whose result comes back in
					// onScanCompleted.
					defaultAssetsScan(path);
					in.close();
					out.flush();
					out.close();
				} catch (Exception e)
				{
					Log.e("tag", e.getMessage());
				} finally
				{
					closeQuietly(in);
					closeQuietly(out);
				}

			}
		}
	}

	/**
	 * Copies in 1 KB chunks until read returns -1, writing only the bytes actually read; closing
	 * the streams is left to the caller.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Null-safe close that discards IOException, so cleanup in a finally block cannot throw.
	 */
	private void closeQuietly(Closeable c)
	{
		if (c == null)
			return;
		try
		{
			c.close();
		} catch (IOException e)
		{
		}
	}

	/**
	 * Scans one file with the MIME type from Utils.getMimeType; this activity receives the result
	 * as the scan listener.
	 */
	public void defaultAssetsScan(String filePath)
	{
		try
		{
			Trace.d(Trace.Tag.COMMON, "===> defaultAssetsScan " + filePath);
			String paths[] = {filePath};
			String mime = Utils.getMimeType(filePath);
			String mimeTypes[] = {mime};
			MediaScannerConnection.scanFile(mContext, paths, mimeTypes, this);

		} catch (Exception e)
		{
			Trace.d(Trace.Tag.COMMON, "===>> SAM_Sample_0001 scan problem");
			e.printStackTrace();
		}

	}

	@Override
	public void onScanCompleted(String path, Uri uri)
	{
		Trace.d(Trace.Tag.COMMON, "===>> SAM_Sample_000 onScanCompleted Path : " + path + " , Uri : " + uri);
		// A null uri means the scan did not add the file, so there is nothing to update.
		if (uri == null)
			return;
		ContentValues values = new ContentValues();
		// DATE_TAKEN is stamped with the current time in milliseconds on the scanned media row.
		values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, new Date().getTime());
		int count = getContentResolver().update(uri, values, null, null);
		Trace.d(Trace.Tag.COMMON, "===>> SAM_Sample_000 onScanCompleted KEY_DATE_TAKEN updated to current : " + count);
	}

	/**
	 * Reads every NDEF record payload as UTF-8 text and uses the third record of the first message
	 * as the device address. Tags whose address is already connected, connecting or being paired
	 * are ignored; otherwise the service's current attempt is cancelled, the NFC target is stored
	 * and, unless the wait dialog is already up, a connection with a 20 s timeout starts.
	 */
	private void processTag(Intent parsedIntent) {

		String act = parsedIntent.getAction();
		Trace.dd("NFC Log ==>> processTag(), act = "+ act);

		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(act)) {
			Trace.dd("NFC Log ==>> processTag(), ACTION_NDEF_DISCOVERED");

			NdefMessage [] msgs = getNdefMessages(parsedIntent);
			int size01 ;


			if(msgs == null) {
				size01 = 0;
			} else {
				size01 = msgs.length;
				Trace.dd("NFC Log ==>> processTag(), messages.length = " + msgs.length);
			}

			String [][] NdefMessage_array_str = new String [size01][];


			for (int i = 0; i < size01; i++) {
				int size02 = msgs[i].getRecords().length;
				NdefMessage_array_str[i] = new String[size02];
				for (int j = 0; j < size02; j++) {
					byte[] payload_record_byteArr = msgs[i].getRecords()[j].getPayload();
					NdefMessage_array_str[i][j] = new String(payload_record_byteArr, Charsets.UTF_8);
					Trace.dd("NFC Log ==>> processTag(), payload_record_str["+j+"] : "+NdefMessage_array_str[i][j]);
				}
			}

			// The size check comes first so an empty message array is never indexed.
			if (size01 == 0 || NdefMessage_array_str[0].length < 3) {
				Trace.d(CMConstants.TAG_NAME_BT, "NFC Log ==>> processTag~, tag has no device record");
				return;
			}

			// Trimmed and upper-cased because checkBluetoothAddress accepts only upper-case hex
			// pairs separated by colons.
			String nfcTagSSID = NdefMessage_array_str[0][2].trim().toUpperCase();
			Trace.d(CMConstants.TAG_NAME_BT, "NFC Log ==>> processTag~, nfcTagSSID = "+nfcTagSSID);
			if (!BluetoothAdapter.checkBluetoothAddress(nfcTagSSID)) {
				Trace.d(CMConstants.TAG_NAME_BT, "NFC Log ==>> processTag~, tag has no valid device address");
				return;
			}

			// The NFC launch flag is set before the duplicate checks, so it stays set even when
			// one of them returns early.
			CMInfo.getInstance().setIsNFCLaunch(true, nfcTagSSID);

			String lastConnectedDeviceName = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");
			String lastConnectedDeviceAddress = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", "");
			Trace.d(CMConstants.TAG_NAME_BT, "checkLastConnection~, lastConnectedDeviceName = "+lastConnectedDeviceName);
			Trace.d(CMConstants.TAG_NAME_BT, "NFC Log ==>> processTag~, lastConnectedDeviceAddress = "+lastConnectedDeviceAddress);

// If current connecting or connected device is the Tagging device, do not connect again
			if((BTSAPConnectedDeviceInfo.getInstance().getBTSAPConnectedDeviceInfo()!=null) && BTSAPConnectedDeviceInfo.getInstance().getBTSAPConnectedDeviceInfo().getAddress().equals(nfcTagSSID))
			{
				Trace.d(CMConstants.TAG_NAME_BT, "NFC Log ==>> processTag~, connected device is tagging device.");
				return;
			}

			if((BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress()!=null) && BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress().equals(nfcTagSSID))
			{
				Trace.d(CMConstants.TAG_NAME_BT, "NFC Log ==>> processTag~, connecting device is tagging device.");
				return;
			}

			if(BTTryPairingTarget.getInstance().getTryPairingTargetMac().equals(nfcTagSSID))
			{	
				Trace.d(CMConstants.TAG_NAME_BT, "NFC Log ==>> processTag~, trying pairing device is tagging device.");
				return;
		    }

			// Both branches only log; a new device and the last-connected one go on the same way.
			if(lastConnectedDeviceAddress.equals(nfcTagSSID))
			{	
				Trace.d(CMConstants.TAG_NAME_BT, "NFC Log ==>> processTag~, last connected device is tagging device.");
			} else {
				Trace.d(CMConstants.TAG_NAME_BT, "NFC Log ==>> processTag~, tagging device is new device.");
			}

			if(BTService.getInstance() != null)
				BTService.getInstance().connectCanceled(false);

			NFCTaggingTarget.getInstance().setNFCTaggingTargetAddress(nfcTagSSID);
			CustomDialog wait = mDialogList.get(50);
			// With the wait dialog already up the target is stored but no second connection
			// starts.
			if(wait!=null)
			{
				if(wait.isShowing() == true)
					return;
			}
			
			connectingDevice = BTService.mBluetoothAdapter.getRemoteDevice(nfcTagSSID);
			Trace.d(CMConstants.TAG_NAME_BT, "checkLastConnection~, device = "+connectingDevice);
			BTscanStop();
			if(connectingDevice!=null && !connectingDevice.getAddress().isEmpty() && BTService.getInstance()!=null) {
				BaseGalleryActivity.connectingGearName = connectingDevice.getName();
				BTService.getInstance().BTMConnectionStart(connectingDevice);
			}
			
			showDialog(50);
			if (mBTScanHandler.hasMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT))
			{
				mBTScanHandler.removeMessages(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT);
			}
			mBTScanHandler.sendEmptyMessageDelayed(BTInitialSearchActivity.BT_CONNECTION_TIME_OUT, 20*1000);

		}
	}

	/**
	 * Returns null for actions other than tag or NDEF discovery. With no message extra it returns
	 * one message holding one empty TNF_UNKNOWN record, which processTag rejects because it needs
	 * at least three records.
	 */
	private NdefMessage[] getNdefMessages(Intent intent) {

		Trace.dd("NFC Log ==>> getNdefMessages()");
		NdefMessage[] msgs = null;
		// parse to records
		String action = intent.getAction();
		if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
				|| NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
			Parcelable[] msgsRaw = intent
					.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
			if (msgsRaw != null) {
				msgs = new NdefMessage[msgsRaw.length];
				for (int i = 0; i < msgsRaw.length; i++) {
					msgs[i] = (NdefMessage) msgsRaw[i];
				}
			} else {
				byte[] empty = new byte[0];
				NdefRecord record = new NdefRecord(NdefRecord.TNF_UNKNOWN, empty, empty, empty);
				NdefMessage msg = new NdefMessage(new NdefRecord[] { record });
				msgs = new NdefMessage[] { msg };
			}
		}
		return msgs;
	}
}
