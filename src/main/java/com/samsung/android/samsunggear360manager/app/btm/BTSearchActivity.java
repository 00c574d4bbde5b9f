/*
 * Shows two lists of Bluetooth devices and starts a connection when the user taps one. One list
 * holds bonded devices whose names pass CMUtil.supportDSCPrefixForBT, with the SAP-connected one
 * first; the other holds devices found by a scan that BTService runs. A BroadcastReceiver,
 * registered in onResume and unregistered in onPause, reacts to BTService/CMService events carried
 * in one action plus an extra string: it refreshes the lists, shows or dismisses the pairing and
 * connection dialogs, and closes the screen once a connection is made. A Handler polls for
 * BTService before scanning and shows a failure dialog if a connection attempt gets no result
 * within 20 seconds.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectedDeviceInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTTryPairingTarget;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BluetoothDeviceScannedList;
import com.samsung.android.samsunggear360manager.app.btm.datatype.NFCTaggingTarget;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.LegalNoticeActivity;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.dialog.LocationPermissionCustomDialog;
import com.samsung.android.samsunggear360manager.dialog.SearchAPDialog;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Implements OnItemClickListener so both list views send taps to onItemClick, which tells them
 * apart by comparing the parent's adapter with each adapter field.
 */
public class BTSearchActivity extends BaseGalleryActivity implements AdapterView.OnItemClickListener{
	/**
	 * Only read in this class: when true, a BT_BOND_NONE event restarts the connection to the
	 * pairing target whatever state the pairing dialog is in.
	 */
	public boolean BTConnectionRetry = false;
	private TextView               mBTBondedEmptyView;
	private ListView               mBTBondedListView;
	private ListView               mBTScannedListView;
	private ScrollView             mBTScannedEmptyView;
	private Context                mContext;
	public static final int DIALOG_ID_MAC_INPUT_TEST = 1011;
	private static final int DIALOG_ID_SEARCH_AP = 2000;
	private List<BluetoothDevice>  mBTScannedList      = new ArrayList<BluetoothDevice>();
	private List<BluetoothDevice>  mBTBondedList       = new ArrayList<BluetoothDevice>();
	private LinearLayout bt_search_list_item_paired_lay;
	/**
	 * Placeholder width; onCreate replaces it with the measured width of the action bar before
	 * adjustTitleWidth first uses it.
	 */
	private int widthOfTitle = 1440;
	private boolean isLandscape = false;
	private TextView           mSearchButton                    = null;
	private LinearLayout mSearchButtonLinearLayout = null;
	private LinearLayout           mSearchDescView                 = null;
	private RelativeLayout mBackButtonRelativeLayout = null;

	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
	 * after destruction.
	 */
	private static BTSearchActivity s_obj              = null;
	private boolean      mIsIntroChecked         = false;
	private BluetoothAdapter mBluetoothAdapter = null;
	/**
	 * Static so the scan state survives re-inflating the layout; onConfigurationChanged reads it
	 * to restore scanning or the stopped state.
	 */
	private static Boolean start       = true;
	private static final String packageNameACM= "com.samsung.android.samsunggear360manager";

	/**
	 * The last device handed to BTMConnectionStart from a tap; ConnectTargetDevice reuses it to
	 * try again.
	 */
	BluetoothDevice     mConnectTargetDevice   = null;
	/**
	 * Comes from the launching intent's "BOOLEAN" extra and defaults to true; false makes onCreate
	 * show the intro or NFC dialogs and stop scanning instead of starting it.
	 */
	private boolean devStat = true;
	/**
	 * Guards unregisterReceiver in onPause, so a pause without a matching onResume registration
	 * does not throw.
	 */
	private boolean mIsLocalBroadcastReceiverRegistered = false;

	public static synchronized BTSearchActivity getInstance()
	{
		return s_obj;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Trace.d(CMConstants.TAG_NAME_BT, "onCreate");

		// finish only schedules closing, so the rest of onCreate still runs after this branch.
		if (BTService.getInstance() == null) {
			Trace.d(CMConstants.TAG_NAME_BT, "onCreate, BTService is NULL, Search activity finish!");
			this.finish();
		}
		boolean istablet = getResources().getBoolean(R.bool.is_tablet);
		if (istablet) {
			Trace.i(CMConstants.TAG_NAME_BT, "==> is_tablet is found true; Configured to default as in the Manifest");
		} else {
			Trace.i(CMConstants.TAG_NAME_BT, "==> is_tablet is found False; Configuring to Portrait");
		}

		s_obj = this;
		mContext = this;
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		mActionBar.setDisplayShowCustomEnabled(false);
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setTitle(getString(R.string.SS_CONNECT_TO_NEW_GEAR_360_OPT_ABB));
		setContentView(R.layout.bt_search_activity);
		// Measuring with 0 specs (UNSPECIFIED) gives the bar's natural width before any layout
		// pass has run; adjustTitleWidth uses it as the title's width budget.
		findViewById(R.id.rl_action_bar).measure(0,0);
		widthOfTitle = findViewById(R.id.rl_action_bar).getMeasuredWidth();
		// initLayout has to run first because adjustTitleWidth measures mSearchButton, which
		// initLayout assigns.
		initLayout();
		adjustTitleWidth();
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			devStat = getIntent().getBooleanExtra("BOOLEAN", true);
		}
		// With devStat false the guide dialogs come first and scanning waits until an
		// NFC_GUIDE_DISMISS event or the NFC check calls ServiceStart.
		if(!devStat)
		{
			showInitdialog();
			ServiceStop();
		}else{
			mActionBar.setDisplayShowCustomEnabled(false);
			mActionBar.setDisplayHomeAsUpEnabled(false);
			ServiceStart();
		}
		// Runtime permission requests exist only from API 23; on older releases the install-time
		// grant applies.
		if(Build.VERSION.SDK_INT>=23){
			checkRuntimePermissionForLocation();
		}
	}
	/**
	 * When the intro notice has not been acknowledged, dialog 37 is shown and scanning is not
	 * started here; otherwise the NFC guide check runs next.
	 */
	private void showInitdialog(){
		if (!getSettings().getIntroNoticeGuide()) {
			showDialog(37);
		} else {
			showInitNFCDialog();
		}
	}
	/**
	 * Shows dialog 3 (with "data" = true) only when the device has an NFC adapter and the NFC
	 * guide has not been acknowledged; in every other case scanning and the bonded list start at
	 * once.
	 */
	private void showInitNFCDialog()
	{
		if (mNFCAdapter != null) {
			if (!mSettings.getNFCConnectionGuide()) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("data", true);
				showDialog(3, bundle);
			} else {
				ServiceStart();
			}
		} else {
			// NFC not supported
			ServiceStart();
		}

	}
	/**
	 * Masks out the size bits of screenLayout; LARGE (3) and XLARGE (4) count as tablets, so a
	 * NORMAL (2) phone screen returns false.
	 */
	private boolean isTablet(Context context){
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	/**
	 * On tablets the layout is inflated again, which discards every view reference, so initLayout
	 * rebinds them and the scan state is restored from start. On every device, landscape lets the
	 * title wrap its content, while portrait recalculates the fixed title width.
	 */
	@Override
	public void onConfigurationChanged(Configuration config)
	{
		if (config != null) {
			super.onConfigurationChanged(config);

			if(isTablet(mContext)){
				if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					setContentView(R.layout.bt_search_activity);
					initLayout();
				}else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
					setContentView(R.layout.bt_search_activity);
					initLayout();
				}
				// A fresh layout shows the default button text, so calling the start or stop
				// method also resets the label and description to match the current scan state.
				if(start)
					BTScanStart();
				else
					BTscanStop();

				mActionBar.setDisplayShowCustomEnabled(false);
				mActionBar.setDisplayHomeAsUpEnabled(false);
			}
			if(config.orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				ViewGroup.LayoutParams paramsTitle = findViewById(R.id.tv_title).getLayoutParams();
				paramsTitle.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				findViewById(R.id.tv_title).setLayoutParams(paramsTitle);
				isLandscape = true;
			}else{
				adjustTitleWidth();
				isLandscape = false;
			}
		}
	}
	/**
	 * With no bonded devices, or no stored name for the last connected device, there is nothing to
	 * go back to. In that case CMService is finished (unless its sub app is alive), this screen,
	 * the gallery and the initial search activity are closed, and exit() is called. The default
	 * back handling then runs in either case.
	 */
	@Override
	public void onBackPressed() {
		Trace.d(CMConstants.TAG_NAME_BT, "onBackPressed(), ACTIVE_SERVICE = " + CMService.ACTIVE_SERVICE);

		String lastConnectedDeviceName = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");

		if (mBTBondedList.size() == 0 || lastConnectedDeviceName.isEmpty()) {
			if (CMService.getInstance() != null) {
				if(!CMService.getInstance().isSubAppAlive()) {
					CMService.getInstance().finishSafe();
				}
			}
			finish();
			if(AppGalleryActivity.getInstance()!=null)
				AppGalleryActivity.getInstance().finish();
			if(BTInitialSearchActivity.getInstance()!=null)
				BTInitialSearchActivity.getInstance().finish();
			exit();
		}
		super.onBackPressed();
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
	}
	/**
	 * Title width is the bar width minus the button's natural width minus 48 px; for example 1440
	 * − 200 − 48 = 1192. It is recalculated after the button label changes, because "Stop" and
	 * "Scan" differ in width.
	 */
	public void adjustTitleWidth(){
		findViewById(R.id.rl_action_bar).invalidate();
		mSearchButton.invalidate();
		mSearchButton.measure(0,0);
		int widthOfScanStop = mSearchButton.getMeasuredWidth();
		ViewGroup.LayoutParams paramsTitle = findViewById(R.id.tv_title).getLayoutParams();
		paramsTitle.width = widthOfTitle - widthOfScanStop - 48;
		findViewById(R.id.tv_title).setLayoutParams(paramsTitle);
	}
	/**
	 * Rebuilds the bonded list from the adapter's bonded set and then publishes it to
	 * BluetoothDeviceScannedList. The currently SAP-connected device is inserted at index 0: if
	 * the set yields A, B, C and B is connected, the list grows [A], then [B, A], then [B, A, C].
	 * Nothing happens when the device has no Bluetooth adapter.
	 */
	private void setBondedDeviceList()
	{
		Trace.d(CMConstants.TAG_NAME_BT, "setBondedDeviceList()");
		if(mBluetoothAdapter != null)
		{
			mBTBondedList.clear();
			BTSAPConnectedDeviceInfo btSAPConnectedDeviceInfo = BTSAPConnectedDeviceInfo.getInstance();
			BluetoothDevice mConnectedDevice = btSAPConnectedDeviceInfo.getBTSAPConnectedDeviceInfo();

			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

			if(pairedDevices != null)
			{
				Trace.d(CMConstants.TAG_NAME_BT, "setBondedDeviceList(), pairedDevices.size() = " + pairedDevices.size());
				if (pairedDevices.size() > 0) {
					for (BluetoothDevice device : pairedDevices) {
						if (CMUtil.supportDSCPrefixForBT(device.getName())) {
							if(mConnectedDevice!=null && mConnectedDevice.getAddress().equals(device.getAddress())){//this is the connected device. Put at front.
								Trace.d(Trace.Tag.BT, "jdoe==> Yeahhhh.... This is the connected device. This should be on the top");
								mBTBondedList.add(0, device);
							} else {
								mBTBondedList.add(device);
							}
						}
					}

				}
			}else
			{
				Trace.d(CMConstants.TAG_NAME_BT, "setBondedDeviceList(), pairedDevices.size() = NULL pairedDevices");
			}
			// Passes this activity's own list object, so later clears or additions here are seen
			// through the singleton as well.
			BluetoothDeviceScannedList.getInstance().setBondedBluetoothDeviceList(mBTBondedList);
			mBTBonedListAdapter.notifyDataSetChanged();
			updateListView();
		}
	}

	/**
	 * Registers one receiver under two filters; the single unregisterReceiver call in onPause
	 * removes both registrations.
	 */
	private void registerLocalBroadcastReceiver() {
		IntentFilter gfilter = new IntentFilter();
		gfilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mNetworkReciever, gfilter);
        // FROM_CM comes from the app itself: only a sender holding the app's signature permission reaches it
        registerReceiver(mNetworkReciever, new IntentFilter("com.samsung.android.samsunggear360manager.intent.FROM_CM"), "com.samsung.android.samsunggear360manager.permission.MSG_NOTIFY_SEND", null);
        mIsLocalBroadcastReceiverRegistered = true;
	}


	/**
	 * Binds views from the current content view, so it must run again after every setContentView;
	 * onCreate and onConfigurationChanged both call it.
	 */
	private void initLayout()
	{
		mBTScannedListView = (ListView)findViewById(R.id.bt_search_list);
		mBTScannedListView.setOnItemClickListener(this);
		mBTScannedListView.setAdapter(mBTScannedListAdapter);
		mBTScannedEmptyView = (ScrollView)findViewById(R.id.bt_search_list_empty);

		// Bonded device list
		mBTBondedListView = (ListView)findViewById(R.id.bt_managed_list);
		mBTBondedListView.setOnItemClickListener(this);
		mBTBondedListView.setAdapter(mBTBonedListAdapter);
		mBTBondedEmptyView = (TextView)findViewById(R.id.bt_managed_list_empty);
		updateListView();
		mSearchDescView = (LinearLayout)findViewById(R.id.bt_search_sub_title2);
		mSearchDescView.setVisibility(View.VISIBLE);
		mBackButtonRelativeLayout = (RelativeLayout)findViewById(R.id.btn_back_);
		mBackButtonRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// search button text
		mSearchButton = (TextView)findViewById(R.id.tv_scan_stop);
		// The button starts out reading "Stop" because the usual onCreate path begins scanning
		// straight away.
		mSearchButton.setText(getResources().getString(R.string.WS_STOP_ACBUTTON_ABB));
		// search button
		mSearchButtonLinearLayout = (LinearLayout) findViewById(R.id.tv_scan_stop_);
		// Tapping the button toggles scanning; BTService's own scan state decides which way it
		// goes.
		mSearchButtonLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BTscanStopUIUpdate();
			}
		});

	}

	/**
	 * Toggles from BTService.isBTScanStop rather than the static start flag. The title is resized
	 * only in portrait, because landscape uses wrap_content.
	 */
	public void BTscanStopUIUpdate()
	{
		Trace.i(CMConstants.TAG_NAME_BT, "BTscanStopUIUpdate()");
		if (BTService.getInstance().isBTScanStop()) {
			BTScanStart();
		} else {
			BTscanStop();
		}
		if(!isLandscape)
			adjustTitleWidth();
	}
	/**
	 * Requires a live BTService, since the call is not null-checked; ServiceStart and handler
	 * message 204 ensure this before calling.
	 */
	private void BTScanStart()
	{
		start=true;
		Trace.d(Trace.Tag.BT, "===>>> Starting BT Scan");
		BTService.getInstance().BTScanStart();
		mSearchDescView.setVisibility(View.VISIBLE);
		mSearchButton.setText(getResources().getString(R.string.WS_STOP_ACBUTTON_ABB));
	}
	/**
	 * Safe to call before BTService exists; the UI still switches to the stopped state and the
	 * flag is recorded so a re-inflated layout stays stopped.
	 */
	private void BTscanStop()
	{
		start=false;
		if(BTService.getInstance() != null){
			BTService.getInstance().BTScanStop();}
		mSearchDescView.setVisibility(View.GONE);
		mSearchButton.setText(getResources().getString(R.string.WS_SCAN_ACBUTTON_ABB));
	}

	/**
	 * Rows reuse the recycled view when one is given; the status line is worked out again on each
	 * bind, so notifyDataSetChanged is enough to refresh it.
	 */
	private BaseAdapter mBTBonedListAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mBTBondedList != null ? mBTBondedList.size() : 0;
		}

		@Override
		public BluetoothDevice getItem(int position) {
			return mBTBondedList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = ((LayoutInflater) mContext.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.bt_search_list_item_paired, null);
			}
			float fontScale = BTSearchActivity.this.getResources().getConfiguration().fontScale;

			//set bluetooth device
			BluetoothDevice device = getItem(position);
			LinearLayout pairedLayout = (LinearLayout)view.findViewById(R.id.bt_search_list_item_paired_lay);
			//set device name
			TextView text1 = (TextView) view.findViewById(android.R.id.text1);
			// Alignment follows isRTL, which is evaluated again for every row bound.
			if(isRTL()){
				text1.setGravity(Gravity.RIGHT);
			}else{
				text1.setGravity(Gravity.LEFT);
			}
			text1.setVisibility(View.VISIBLE);
			text1.setText(device.getName());

			//set connection status
			TextView text2 = (TextView) view.findViewById(android.R.id.text2);
			text2.setVisibility(View.VISIBLE);
			BTSAPConnectedDeviceInfo btSAPConnectedDeviceInfo = BTSAPConnectedDeviceInfo.getInstance();
			BluetoothDevice mConnectedDevice = btSAPConnectedDeviceInfo.getBTSAPConnectedDeviceInfo();
			if (mConnectedDevice != null) {
				// "Connected" needs both the global SAP flag and an address match; a stored device
				// without a live SAP link still shows "Paired".
				if(BTService.IS_BT_SAP_CONNECTED && device.getAddress().equals(mConnectedDevice.getAddress())) {
					text2.setText(R.string.SS_CONNECTED_M_STATUS);
				} else {
					text2.setText(R.string.WS_PAIRED_SBODY_M_STATUS_ABB);
				}
			} else {
				text2.setText(R.string.WS_PAIRED_SBODY_M_STATUS_ABB);
			}

			return view;
		}
	};

	/**
	 * Reads the mBTScannedList field on every call, so when the receiver swaps in a new list
	 * object the adapter follows it after notifyDataSetChanged.
	 */
	private BaseAdapter mBTScannedListAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mBTScannedList != null ? mBTScannedList.size() : 0;
		}

		@Override
		public BluetoothDevice getItem(int position) {
			return mBTScannedList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			if (view == null) {
				view = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bt_search_list_item_available, null);
			}

			//set bluetooth device
			BluetoothDevice device = getItem(position);

			//set device name
			TextView text1 = (TextView) view.findViewById(android.R.id.text1);
			if(isRTL()){
				text1.setGravity(Gravity.RIGHT);
			}else{
				text1.setGravity(Gravity.LEFT);
			}
			text1.setVisibility(View.VISIBLE);
			text1.setText(device.getName());
			return view;
		}
	};

	private BroadcastReceiver mNetworkReciever = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			// All app events share one action; the event type is the EXTRA_KEY_FROM_CM string, and
			// the other two extras are only logged.
			if (intent != null && "com.samsung.android.samsunggear360manager.intent.FROM_CM".equals(intent.getAction()))
			{
				Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, INTENT_FROM_CM~");
				Bundle bundle;
				String extraInfo = null;
				if(intent != null && intent.getExtras() != null) {
					extraInfo = intent.getExtras().getString("com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM");
					int extraInfo2_temp = intent.getExtras().getInt("com.samsung.android.samsunggear360manager.key.EXTRA_KEY2_FROM_CM", -1);
					bundle = intent.getExtras().getBundle("com.samsung.android.samsunggear360manager.key.EXTRA_KEY3_FROM_CM");
					Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, extraInfo = " + extraInfo + ", extraInfo2 = " + extraInfo2_temp + ", bundle = " + bundle);
				}
				// An event without the type string is ignored.
				if(extraInfo != null) {
					// Replaces the list reference with BTService's list rather than copying it.
					// After a bonded device was tapped, the first scanned device whose name equals
					// connectingGearName is connected again. The match is by name, not address,
					// and the loop stops at the first hit.
					if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SCAN_DEVICE_LIST_UPDATE")) {
						Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, mNetworkReciever, EXTRA_VALUE_BT_SCAN_DEVICE_LIST_UPDATE");
						List<BluetoothDevice>  scanned_list = new ArrayList<BluetoothDevice>();
						BTService btm = BTService.getInstance();
						scanned_list = btm.getBTScannedList();
						Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, mNetworkReciever, EXTRA_VALUE_BT_SCAN_DEVICE_LIST_UPDATE, scanned_list.size() = " + scanned_list.size());
						mBTScannedList = scanned_list;
						if(isPairedDeviceSelected) {
							for(int i = 0; i < mBTScannedList.size(); i++) {
								BluetoothDevice device_temp = mBTScannedList.get(i);
								if(connectingGearName != null && connectingGearName.equals(device_temp.getName())) {
									btm.BTMConnectionStart(device_temp);
									break;
								}
							}
						}
						mBTScannedListAdapter.notifyDataSetChanged();
						updateListView();
					} else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.NFC_GUIDE_DISMISS")) {
						ServiceStart();
					}else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.DISMISS_WAIT_CONNECTION")) {
						Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_DISMISS_WAIT_CONNECTION");
						if(mBTScanHandler.hasMessages(208)) {
							mBTScanHandler.removeMessages(208);
						}
						CustomDialog wait = mDialogList.get(50);
						if(wait != null && wait.isShowing()) {
							wait.dismiss();
						}
						BTScanStart();
					} else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_PAIRING")) {
						Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_PAIRING");
						CustomDialog wait = mDialogList.get(10);
						if(wait == null || (wait != null && !wait.isShowing())) {
							showDialog(10);
						}
						BTscanStop();
					} else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_BOND_BONDED")) {
						Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_BOND_BONDED");
						if(BTTryPairingTarget.getInstance().getTryPairingTargetName() != null) {
							if(!BTTryPairingTarget.getInstance().getTryPairingTargetName().isEmpty()) {
								BTTryPairingTarget.getInstance().setTryPairingTargetName("");
								CustomDialog wait = mDialogList.get(10);
								if(wait != null && wait.isShowing()) {
									wait.dismiss();
									BTscanStop();
								}
							}
						}
						setBondedDeviceList();
						BTService.getInstance().connectSAP();
					} else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_BOND_NONE")) {
						Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_BOND_NONE");
						// The retry flag takes priority: with a recorded target the device is
						// rebuilt from its stored MAC and the connection is started again after
						// stopping the scan.
						if(BTConnectionRetry) {


							if(BTTryPairingTarget.getInstance().getTryPairingTargetName() != null) {
								if(!BTTryPairingTarget.getInstance().getTryPairingTargetName().isEmpty()) {
									String address = BTTryPairingTarget.getInstance().getTryPairingTargetMac();
									BluetoothDevice device = BTService.mBluetoothAdapter.getRemoteDevice(address);
									Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_BOND_NONE, Retry Bonding..., address = " + address);
									Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_BOND_NONE, Retry Bonding..., device.getAddress() = " + device.getAddress());
									BTscanStop();
									BTService.getInstance().BTMConnectionStart(device);
								}
							}
						} else {
							// Without the retry flag, nothing happens unless dialog 10 is still
							// showing. Then BTService.mRetryBonding chooses between retrying the
							// same target and cancelling both services, each cancel skipped when
							// that service already reports a connection.
							CustomDialog wait = mDialogList.get(10);
							if(wait != null && wait.isShowing()) {
								if(BTService.mRetryBonding) {


									if(BTTryPairingTarget.getInstance().getTryPairingTargetName() != null) {
										if(!BTTryPairingTarget.getInstance().getTryPairingTargetName().isEmpty()) {
											String address = BTTryPairingTarget.getInstance().getTryPairingTargetMac();
											BluetoothDevice device = BTService.mBluetoothAdapter.getRemoteDevice(address);
											Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_BOND_NONE, Retry Bonding..., address = " + address);
											Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_BOND_NONE, Retry Bonding..., device.getAddress() = " + device.getAddress());
											BTscanStop();
											BTService.getInstance().BTMConnectionStart(device);
										}
									}
								} else {
									Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_BOND_NONE, connecting all cancel!!!");
									wait.dismiss();
									if(!BTService.IS_BT_SAP_CONNECTED)
										BTService.getInstance().connectCanceled(false);
									if(!CMService.IS_MODE_CONNECTED) {
										CMService.getInstance().connectCanceled();
									}
								}
							}else {
								Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_BOND_NONE, NOT Retry Bonding...");
							}
						}
					} else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_CONNECTING")) {
						// Moves from the pairing dialog (10) to dialog 50 while SAP connects, and
						// stops scanning so discovery does not run during the connection.
						Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_SAP_CONNECTING");
						CustomDialog wait = mDialogList.get(10);
						if(wait != null && wait.isShowing()) {
							wait.dismiss();
						}
						BTscanStop();
						wait = mDialogList.get(50);
						if(wait == null || (wait != null && !wait.isShowing())) {
							showDialog(50);
						}
					} else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_CONNECED")) {
						// Cancels the timeout and closes dialog 50 before leaving.
						// LegalNoticeActivity opens while the "notice_show_key" preference is
						// true, and it defaults to true when unset.
						BTSAPConnectedDeviceInfo btSAPConnectedDeviceInfo = BTSAPConnectedDeviceInfo.getInstance();
						BluetoothDevice device = btSAPConnectedDeviceInfo.getBTSAPConnectedDeviceInfo();
						Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_SAP_CONNECED, device.getName() = " + device.getName());
						Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_SAP_CONNECED, device.getAddress() = " + device.getAddress());
						if(mBTScanHandler.hasMessages(208)) {
							mBTScanHandler.removeMessages(208);
						}
						CustomDialog wait = mDialogList.get(50);
						if(wait != null && wait.isShowing()) {
							wait.dismiss();
						}

						if(CMSharedPreferenceUtil.getBool(mContext, "notice_show_key", true)){
							Intent intnt = new Intent(mContext, LegalNoticeActivity.class);
							startActivity(intnt);
						}
						finish();
					} else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL")
							|| extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_DISCONNECTED")) {
						// Dialog 50 is closed only when no SAP connecting target address is
						// recorded; otherwise it stays up for the attempt still in progress.
						String address = BTSAPConnectingTarget.getInstance().getBTSAPConnectingTargetAddress();
						Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_SAP_DISCONNECTED or EXTRA_VALUE_BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL, address = " + address);
						if(address == null) {
							CustomDialog wait = mDialogList.get(50);
							if(wait != null && wait.isShowing()) {
								wait.dismiss();
							}
						}

						if (extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL")) {
							Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL");
							showDialog(12);
						} else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_DISCONNECTED")) {
							// Rebinding the bonded rows makes the formerly connected device show
							// "Paired" again.
							if (mBTBonedListAdapter != null)
								mBTBonedListAdapter.notifyDataSetChanged();
						}
					} else if(extraInfo.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SCAN_FAILED")) {
						// When the scan fails and nothing was found, a connecting-fail event is
						// broadcast to the main screen.
						Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, EXTRA_VALUE_BT_SCAN_FAILED");
						BTscanStop();
						if (mBTScannedList.size() == 0) {
							CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.BT_SAP_ACCESSORYSERVICE_CONNECTING_FAIL");
						}
					}
				}
			}
			else if(intent != null && BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
				// Reads the adapter's current state instead of the intent's state extra. STATE_ON
				// reloads the bonded list and STATE_TURNING_OFF stops the scan; other states are
				// ignored.
				switch (mBluetoothAdapter.getState()) {
					case BluetoothAdapter.STATE_ON:
						setBondedDeviceList();
						break;
					case BluetoothAdapter.STATE_TURNING_OFF:
						Trace.d(CMConstants.TAG_NAME_BT, "STATE_TURNING_OFF");
						BTscanStop();
						break;
					default:
						break;
				}
			}
		}
	};

	/**
	 * Each list is hidden and its empty view shown when its adapter has no rows; otherwise the
	 * list is shown and sized to fit every row.
	 */
	private void updateListView() {
		if (mBTScannedListAdapter.getCount() == 0) {
			Trace.d(CMConstants.TAG_NAME_BT, "updateListView01");
			mBTScannedListView.setVisibility(View.GONE);
			mBTScannedEmptyView.setVisibility(View.VISIBLE);
		} else {
			Trace.d(CMConstants.TAG_NAME_BT, "updateListView02");
			mBTScannedListView.setVisibility(View.VISIBLE);
			mBTScannedEmptyView.setVisibility(View.GONE);
			setListViewHeightBasedOnChildrenCount(mBTScannedListView);
		}
		if (mBTBonedListAdapter.getCount() == 0) {
			mBTBondedListView.setVisibility(View.GONE);
			mBTBondedEmptyView.setVisibility(View.VISIBLE);
		} else {
			setListViewHeightBasedOnChildrenCount(mBTBondedListView);
			mBTBondedListView.setVisibility(View.VISIBLE);
			mBTBondedEmptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sums each row's measured height, reusing one row view for all measures, and adds a divider
	 * between each pair of rows: three 120 px rows with 2 px dividers give 360 + 2 × 2 = 364 px.
	 * updateListView calls this only when the adapter has at least one row. Any exception is
	 * logged and the list keeps its previous height.
	 */
	private void setListViewHeightBasedOnChildrenCount(ListView listView) {
		try {
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter != null) {
				int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
						listView.getWidth(),
						View.MeasureSpec.AT_MOST);
				int totalHeight = 0;
				int heightMeasureSpec = 0;
				View view = null;

				for (int i = 0; i < listAdapter.getCount(); i++) {
					view = listAdapter.getView(i, view, listView);
					if (i == 0)
						view.setLayoutParams(new ViewGroup.LayoutParams
								(widthMeasureSpec, ViewGroup.LayoutParams.WRAP_CONTENT));
					// A height spec of 0 is UNSPECIFIED, so each row reports its full natural
					// height.
					view.measure(widthMeasureSpec, heightMeasureSpec);
					totalHeight += view.getMeasuredHeight();
				}
				ViewGroup.LayoutParams params = listView.getLayoutParams();
				params.height = totalHeight
						+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
				listView.setLayoutParams(params);
				listView.requestLayout();
			}
		} catch (Exception e) {
			Trace.d(Trace.Tag.BT, "setListViewHeightBasedOnChildrenCount EX: " + e.getMessage());
			e.printStackTrace();
		}
	}

	// On click event
	private boolean isPairedDeviceSelected = false;
	/**
	 * Taps are ignored while dialog 50 is showing, so only one connection attempt runs at a time.
	 * Either list cancels an existing SAP link, stops scanning and starts a connection. Tapping
	 * the device that is already connected just closes the screen. Every attempt then shows dialog
	 * 50 and re-arms the 20-second timeout.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Trace.d(CMConstants.TAG_NAME_BT, "BTSearchActivity, onItemClick, position = " + position);
		CustomDialog wait = mDialogList.get(50);
		if(wait == null || (wait != null && !wait.isShowing())) {
			if (parent.getAdapter() == mBTScannedListAdapter)
			{
				BluetoothDevice device = (BluetoothDevice) mBTScannedListAdapter.getItem(position);
				connectingGearName = device.getName();
				Trace.d(CMConstants.TAG_NAME_BT, "onItemClick, device.getName() = " + device.getName());
				if(BTService.getInstance() != null) {
					if(BTService.IS_BT_SAP_CONNECTED) {
						Trace.d(CMConstants.TAG_NAME_BT, "JANE==> onItemClick, device.getName() = " + device.getName());
						BTService.getInstance().connectCanceled(false);
					}
				}
				isPairedDeviceSelected = false;
				BTscanStop();
				mConnectTargetDevice = device;
				if(BTService.getInstance() != null) {
					BTService.getInstance().BTMConnectionStart(device);
				}
			} else if(parent.getAdapter() == mBTBonedListAdapter) {
				BluetoothDevice pair_device = (BluetoothDevice) mBTBonedListAdapter.getItem(position);
				if(pair_device.getName() == null) {
					Trace.d(CMConstants.TAG_NAME_BT, "onItemClick, device.getName() = " + mBTBondedList.get(position).getName());
					connectingGearName = mBTBondedList.get(position).getName();
				} else {
					Trace.d(CMConstants.TAG_NAME_BT, "onItemClick, device.getName() = " + pair_device.getName());
					connectingGearName = pair_device.getName();
				}
				BluetoothDevice mConnectedDevice = BTSAPConnectedDeviceInfo.getBTSAPConnectedDeviceInfo();
				if(mConnectedDevice != null) {
					Trace.d(Trace.Tag.BT, "jdoe==> Connected device address: " + mConnectedDevice.getAddress());
				}

				// Selecting the already connected device just closes this screen
				if(BTService.getInstance() != null) {
					if(BTService.IS_BT_SAP_CONNECTED) {
						if(mConnectedDevice != null && mConnectedDevice.getAddress().equals(pair_device.getAddress())) {
							Trace.d(Trace.Tag.BT, "jdoe==> We don't need to connect to the Connected device again. Going Back to App gallery. IA is still TBD. 151125");
							finish();
							return;
						}
						BTService.getInstance().connectCanceled(false);
					}
				}
				BTscanStop();
				mConnectTargetDevice = pair_device;
				if(BTService.getInstance() != null) {
					BTService.getInstance().BTMConnectionStart(pair_device);
				}
				isPairedDeviceSelected = true;
			}
			// Removing message 208 before posting it keeps exactly one timeout pending; 20000 ms
			// is 20 seconds.
			showDialog(50);
			if(mBTScanHandler.hasMessages(208)) {
				mBTScanHandler.removeMessages(208);
			}
			mBTScanHandler.sendEmptyMessageDelayed(208, 20000L);
		}
	}

	/**
	 * Retries the last tapped device with a fresh 20-second timeout; it does nothing if no device
	 * has been tapped yet.
	 */
	public void ConnectTargetDevice() {
		if(mConnectTargetDevice != null) {
			if(mBTScanHandler.hasMessages(208)) {
				mBTScanHandler.removeMessages(208);
			}
			mBTScanHandler.sendEmptyMessageDelayed(208, 20000L);
			BTscanStop();
			BTService.getInstance().BTMConnectionStart(mConnectTargetDevice);
		}
	}

	// 204: start the scan once BTService is available, 208: connection wait timed out
	private Handler mBTScanHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 204 posts itself again every 500 ms until BTService exists and then starts
			// the scan; onDestroy removes it. Message 208 falls through to the failure dialog,
			// which is skipped if dialog 12 is already showing. Any other message is ignored.
			switch(msg.what) {
				case 204:
					Trace.i(CMConstants.TAG_NAME_BT, "mBTScanHandler : handleMessage()");
					if (BTService.getInstance() == null) {
						mBTScanHandler.sendEmptyMessageDelayed(204, 500);
					} else {
						BTScanStart();
					}
					return;
				case 208:
					break;
				default:
					return;
			}
			if(mBTScanHandler.hasMessages(208)) {
				mBTScanHandler.removeMessages(208);
			}
			if(mDialogList != null) {
				CustomDialog failDialog = mDialogList.get(12);
				if(failDialog != null && failDialog.isShowing()) {
					return;
				}
			}
			showDialog(12);
		}
	};

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
		switch (id) {
			case DIALOG_ID_SEARCH_AP:
				dialog = new SearchAPDialog(this);
				break;
			case 1202:
				LocationPermissionCustomDialog locationPermissionDialog = new LocationPermissionCustomDialog(this);
				dialog = locationPermissionDialog;
				locationPermissionDialog.setMessage(getString(R.string.MSS_UNABLE_TO_OPEN_PS_TAP_SETTINGS_AND_GO_TO_APP_INFO_MSG, getString(R.string.SS_SAMSUNG_GEAR_360_MANAGER_M_APPLICATION_NAME_HEADER)));
				// Opens this package's app-details settings and closes the screen. If that
				// settings page is missing, it falls back to the application list and the screen
				// stays open.
				locationPermissionDialog.setPositiveButton(getResources().getString(R.string.SS_SETTINGS), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							intent.setData(Uri.parse("package:com.samsung.android.samsunggear360manager"));
							startActivity(intent);
							dismissDialog(1202);
							finish();
						} catch (ActivityNotFoundException e) {
							Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
							startActivity(intent);
							dismissDialog(1202);
						}
					}
				});
				locationPermissionDialog.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismissDialog(1202);
						finish();
					}
				});
				// Back closes both the dialog and the activity; the Search key is consumed so it
				// does nothing while the dialog is up.
				locationPermissionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						boolean result = false;
						if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
							result = true;
						} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
							dismissDialog(1202);
							finish();
							result = true;
						}
						return result;
					}
				});
				break;
			default:
				dialog = super.onCreateDialog(id, args);
		}

		return dialog;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Trace.d(CMConstants.TAG_NAME_BT, "onResume");

		registerLocalBroadcastReceiver();
		if(mBTBonedListAdapter != null) {
			mBTBonedListAdapter.notifyDataSetChanged();
		}
		if(mBTScannedListAdapter != null) {
			mBTScannedListAdapter.notifyDataSetChanged();
		}
		if (BTService.getInstance() != null) {
			BTService.getInstance().BT_AUTO_CONNECTION = false;
		}
	}
	/**
	 * Scans now if BTService exists, otherwise polls for it through message 204; the bonded list
	 * is loaded in both cases.
	 */
	private void ServiceStart() {
		Trace.i(CMConstants.TAG_NAME_BT, "ServiceStart()");
		if (BTService.getInstance() == null) {
			mBTScanHandler.sendEmptyMessage(204);
		} else {
			BTScanStart();
		}
		setBondedDeviceList();
	}


	/**
	 * Both branches call BTscanStop, which performs its own BTService null check.
	 */
	private void ServiceStop() {
		Trace.i(CMConstants.TAG_NAME_BT, "ServiceStop()");
		if (BTService.getInstance() == null) {
			BTscanStop();
		} else {
			BTscanStop();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		Trace.d(CMConstants.TAG_NAME_BT, "onPause");
		if (mIsLocalBroadcastReceiverRegistered) {
			unregisterReceiver(mNetworkReciever);
			mIsLocalBroadcastReceiverRegistered = false;
		}
		if(mBTScanHandler.hasMessages(208)) {
			mBTScanHandler.removeMessages(208);
		}
	}
	/**
	 * Request code that ties the location permission request to its case in
	 * onRequestPermissionsResult.
	 */
	public static final int permsRequestCodeLocation = 8001;
	SharedPreferences mPreferences = null;
	/**
	 * Mirrors the "firstTimeAccount" preference; false records that a denial was made without a
	 * rationale being offered.
	 */
	boolean firstTimeAccount = true;

	@Override
	protected void onDestroy() {
		dismissAllDialog();
		mBTScanHandler.removeMessages(204);

		String NFCTaggingTargetAddress = NFCTaggingTarget.getInstance().getNFCTaggingTargetAddress();
		Trace.d(CMConstants.TAG_NAME_BT, "onDestroy, NFCTaggingTargetAddress = " + NFCTaggingTargetAddress);
		if (NFCTaggingTargetAddress.isEmpty()) {
			if (BTService.getInstance() != null) {
				BTService.getInstance().BTScanStop();
			}
		}
		super.onDestroy();
		s_obj = null;   
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Trace.d(CMConstants.TAG_NAME_BT, "onNewIntent, intent.getAction() = " + intent.getAction());
	}
	/**
	 * Closes only the search-AP dialog and dialog 37; other dialogs are left as they are.
	 */
	public void dismissAllDialog() {
		CustomDialog searchDialog;
		CustomDialog introNoticeDialog;

		if (mDialogList != null) {
			searchDialog = mDialogList.get(2000);
			if (searchDialog != null && searchDialog.isShowing()) {
				searchDialog.dismiss();
			}

			introNoticeDialog = mDialogList.get(37);
			if (introNoticeDialog != null && introNoticeDialog.isShowing()) {
				introNoticeDialog.dismiss();
			}
		}
	}
	/**
	 * Requests fine location with code 8001 when it has not been granted; when it is already
	 * granted, the "firstTimeAccount" preference is reset to true.
	 */
	public void checkRuntimePermissionForLocation(){
		mPreferences = getSharedPreferences("configuration", MODE_PRIVATE);
		firstTimeAccount = mPreferences.getBoolean("firstTimeAccount", true);
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},permsRequestCodeLocation);
		}else{
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putBoolean("firstTimeAccount",true);
			editor.commit();
		}
	}
	@Override
	@SuppressLint("Override")
	public void onRequestPermissionsResult(int requestcode, String[] permissions, int[] grantResults){
		switch(requestcode) {
			case permsRequestCodeLocation:
				mPreferences = getSharedPreferences("configuration", MODE_PRIVATE);
				firstTimeAccount = mPreferences.getBoolean("firstTimeAccount", true);
				if(grantResults.length > 0){
					if (ContextCompat.checkSelfPermission(this, permissions[0])== PackageManager.PERMISSION_GRANTED) {
						SharedPreferences.Editor editor = mPreferences.edit();
						editor.putBoolean("firstTimeAccount",true);
						editor.commit();
					}else if(!firstTimeAccount){
						showDialog(1202);
					}
					else{

						if(!ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[0])){
							SharedPreferences.Editor editor = mPreferences.edit();
							editor.putBoolean("firstTimeAccount",false);
							editor.commit();
							this.finish();
						}
						else{
							this.finish();
						}

					}
				}
				break;
		}
	}

	/**
	 * Logs on every call, which includes every row bind in both adapters.
	 */
	private boolean isRTL() {
		Trace.d(Trace.Tag.CM,"==> A : IsRTL check called ...");
		return isRTL(Locale.getDefault());
	}

	/**
	 * Judges direction by the first character of the locale's display name: an Arabic display name
	 * starts with an Arabic letter and returns true, while "English (United States)" starts with
	 * 'E' and returns false.
	 */
	private boolean isRTL(Locale locale) {
		final int directionality = Character.getDirectionality(
				locale.getDisplayName().charAt(0));
		return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
				directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
	}
}
