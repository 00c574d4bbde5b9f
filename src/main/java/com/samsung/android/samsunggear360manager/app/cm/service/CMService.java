package com.samsung.android.samsunggear360manager.app.cm.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.util.Log;

import com.samsung.android.libplatformwrapper.WifiManagerWrapper;
import com.samsung.android.libplatformwrapper.WifiP2pManagerWrapper;
import com.samsung.android.samsunggear360manager.app.btm.UpdateGearActivity;
import com.samsung.android.samsunggear360manager.app.btm.activitystack.ActivityStack;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.Interface.IModeClient;
import com.samsung.android.samsunggear360manager.app.cm.Interface.IModeServer;
import com.samsung.android.samsunggear360manager.app.cm.broadcastreceiver.CMNetworkStateChangeReceiver;
import com.samsung.android.samsunggear360manager.app.cm.broadcastreceiver.CMScanResultReceiver;
import com.samsung.android.samsunggear360manager.app.cm.broadcastreceiver.CMWifiDirectBroadcastReceiver;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.connector.CMCameraAPConnector;
import com.samsung.android.samsunggear360manager.app.cm.connector.CMEnableAllApsAfterConnecting;
import com.samsung.android.samsunggear360manager.app.cm.modemanager.CMModeManager;
import com.samsung.android.samsunggear360manager.app.cm.notimanager.CMNotificationManager;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.LiveShutter;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class CMService extends Service implements WifiP2pManager.ChannelListener, WifiP2pManager.PeerListListener,
		WifiP2pManager.ConnectionInfoListener, WifiP2pManager.GroupInfoListener {
	private static final Trace.Tag TAG = Trace.Tag.CM;
	/**
	 * Application context, set in onCreate and set back to null at the very end of appclose. It is
	 * static so that stopLegacyWifiScan, the anonymous listeners and other classes can reach it
	 * without an instance.
	 */
	public static Context mContext = null;
	/**
	 * Fetched lazily in onCreate and in smartScan, and appclose does not reset it, so a later
	 * service instance in the same process reuses it. stopLegacyWifiScan dereferences it directly,
	 * so that method needs onCreate to have run first.
	 */
	public static WifiManager mWifiManager = null;
	/**
	 * Created only together with mWifiManager, or on demand in isHotSpotOn and turnOnWifi. It is
	 * used here only to read the hotspot state through getWifiApState.
	 */
	private static WifiManagerWrapper mWifiManagerWrapper = null;
	public static ConnectivityManager mConnectivityManager = null;
	/**
	 * checkCurrentWifiConnection sets this to true only when the current access point passes both
	 * CMUtil.supportDSCPrefix and CMUtil.isManagedSSID. beforefinish, connectCanceled and appclose
	 * clear it. setWifiConnectionIPInfo and smartScan read it.
	 */
	public static boolean IS_WIFI_CONNECTED = false;
	/**
	 * The mode-client callback sets this once the mode manager reports a connection over Wi-Fi
	 * Direct, or over an access point with a camera that is not an old version. beforefinish,
	 * connectCanceled and appclose clear it.
	 */
	public static boolean IS_MODE_CONNECTED = false;
	public static boolean AUTOSHARE_AUTOSEARCH = false;

	/**
	 * smartScan sets this when it arms the 60 s timeout (message 403), so the timer is armed only
	 * once per scan session. removeP2PScanTimerMSG and connectCanceled clear it. The 403 handler
	 * broadcasts the timeout only while it is still true.
	 */
	public static boolean WIFIDIRECT_SCAN_RUNNING = false;

	/**
	 * Set when the hotspot is found on and P2P has been forced on. setIsWifiP2pEnabled consumes it
	 * exactly once: it clears the flag and starts a Wi-Fi Direct scan.
	 */
	private static boolean IS_HOTSPOT_ENABLED = false;

	// soft AP supported but BT not supported
	public static boolean SOFTAP_SUPPORTED_BT_NOT_SUPPORTED = true;

	/**
	 * In this file the value is -1 at start, after an unknown app type, after connectCanceled and
	 * after appclose; 0 after beforefinish or app type 7; 1 or 2 when startSubApplication handles
	 * those types. isSubAppAlive treats 1 to 6 and 12 as a running sub-application.
	 */
	public static int ACTIVE_SERVICE = -1;

	/**
	 * Singleton reference, set at the start of onCreate and cleared at the end of appclose.
	 * Callers such as connectCanceled check getInstance() for null before using it.
	 */
	private static CMService s_obj = null;

	/**
	 * Samsung Wifidirect
	 * variable
	 */
	public static boolean mUseSamsungWifidirect = false;
	/**
	 * Read by smartScan, checkSubApplicationType, the mode-client callback and the P2P callbacks.
	 * In this file it is only ever assigned false: on a group mismatch, on removeGroup success, in
	 * connectCanceled and in appclose.
	 */
	public static boolean IS_WIFI_DIRECT_CONNECTED = false;

	/**
	 * Set when a group callback finds a peer whose name does not match the target. While it is
	 * true, message 402 re-posts itself every 500 ms instead of starting a Connector, and
	 * connectWifiDirect disconnects the channel as soon as the camera is found.
	 */
	public static boolean mIsConnectedNOTCamera = false;

	/**
	 * Set when connectWifiDirect matches the target name in the peer list. While it is true,
	 * onPeersAvailable ignores new lists and smartScan skips discovery. It is cleared on connect
	 * failure, on removeGroup success, on a group mismatch, in connectCanceled and in appclose.
	 */
	public static boolean mFindDevice = false;

	public static boolean mOnlyWifiConnectionSupported = false;

	public static boolean mCameraAllSearchTest = true;

	public static boolean mIsForceClosed = false;

	/**
	 * mode client that ignores all events
	 */
	public static IModeClient mIModeClientDummy = new IModeClient() {
		@Override
		public void runSubApplication(int msg) {
		}

		@Override
		public void runByebye() {
		}
	};

	/**
	 * Partial wake lock, created only by startPowerManager. stopPowerManager releases it and sets
	 * it to null, so a second stop call does nothing.
	 */
	private PowerManager.WakeLock mWakeLock;

	/**
	 *
	 * @return
	 */
	public static synchronized CMService getInstance() {
		// Returns null before onCreate and after appclose, which is why callers such as
		// connectCanceled and the Disconnector guard every getInstance() call.
		if (s_obj == null) {
			Trace.d(TAG, "s_obj is null!");
		}
		return s_obj;
	}

	/**
	 * CM Wifi Lock
	 */
	private WifiManager.WifiLock mWifiLock = null;

	/**
	 * CM Wifi Lock
	 * @return
	 */
	public WifiManager.WifiLock getCMWifiLock() {
		// Null until handleCommand creates the lock. handleCommand runs from onCreate only when no
		// sub-application was marked active.
		return mWifiLock;
	}

	public void forceClosed() {
		// Goes through the singleton rather than this, which refers to the same object while the
		// service is alive.
		getInstance().appclose();
	}

	protected void runningActivityClose() {
		// Takes the last entry of the alive-ID array as the top activity. An empty stack leaves
		// everything untouched, and only a LiveShutter on top is closed, through appClose(false).
		// startSubApplication calls this for app type 7.
		ActivityStack activityStack = ActivityStack.getInstance();
		String[] aliveId = activityStack.getAliveIDs();
		Trace.d(CMConstants.TAG_NAME_BT, "topActivity, aliveId.length = " + aliveId.length);

		/**
		 * close LiveShutter if it is the top activity
		 */
		if(aliveId.length > 0) {
			Activity currentActivity = activityStack.getActivity(aliveId[aliveId.length - 1]);
			if(currentActivity instanceof LiveShutter) {
				Trace.d(TAG, "Yes this is LiveShutter instance");
				((LiveShutter) currentActivity).appClose(false);
			}
		}
	}

	protected long topActivityClose() {
		// Same top-of-stack check as runningActivityClose, but it calls finish() on the
		// LiveShutter instead of appClose. The returned value is always 0.
		ActivityStack activityStack = ActivityStack.getInstance();
		String[] aliveId = activityStack.getAliveIDs();
		Trace.d(CMConstants.TAG_NAME_BT, "topActivity, aliveId.length = " + aliveId.length);

		/**
		 * finish LiveShutter if it is the top activity
		 */
		if(aliveId.length > 0) {
			Activity currentActivity = activityStack.getActivity(aliveId[aliveId.length -1]);
			if(currentActivity instanceof LiveShutter) {
				Trace.d(TAG, "==> rrr : RVF was alive ... Need to be closed");
				currentActivity.finish();
			}
		}
		return 0;
	}


	public boolean isSubAppAlive() {
		boolean isAlive = false;
		Trace.d(TAG, "CMService, isSubAppAlive, ACTIVE_SERVICE = " + ACTIVE_SERVICE);
		// Example: after appclose ACTIVE_SERVICE is -1, so this returns false; after
		// startSubApplication(2) it is 2, so it returns true. onCreate and checkSubApplicationType
		// skip the connection setup while this returns true.
		switch (ACTIVE_SERVICE) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 12:
			isAlive = true;
			break;
		default:
			isAlive = false;
			break;
		}
		return isAlive;
	}

	/**
	 * wifi scan stop
	 */
	public void wifiScanStop() {
		// Resets both retry counters and sets the stop flag that smartScan checks before calling
		// startScan. The AP connector is then cancelled, so the stop also ends a connection
		// attempt already under way.
		mConnectionTryCount = 0;
		mLastConnectionTryCount = 0;

		mWifiScanStop = true;

		// Force close AP connector
		CMCameraAPConnector.getInstance().cancel();
	}

	/**
	 * wifi scan start
	 */
	public void wifiScanStart() {
		// Clears the stop flag and scans at once instead of waiting up to 4 s for the next 400
		// tick.
		mWifiScanStop = false;
		smartScan();
	}
	/**
	 * wifi scan stop flag
	 */
	private boolean mWifiScanStop = true;
	public int mConnectionTryCount = 0;
	public int mLastConnectionTryCount = 0;
	/**
	 * wifi scan stop
	 * @return
	 */
	public boolean isWifiScanStop() {
		return mWifiScanStop;
	}

	/**
	 * mode server listener
	 */
	private IModeServer mIModeServer = new IModeServer() {
		// Mode-server callbacks. Mode 20 is only logged; every other mode goes straight to
		// startSubApplication. runByebye only asks the main screen to close the app, through
		// finishSafe.
		@Override
		public void runSubApplication(int mode) {
			Trace.d(TAG, "CMService, IModeServer, runSubApplication() => " + mode);
			Log.d("cmdbg", "runSubApplication() => " + mode);
			if(mode == 20) {
				Trace.d(TAG, "CMService, IModeServer, runSubApplication(), Client");
			} else {
				Trace.d(TAG, "CMService, IModeServer, runSubApplication(), Client" + mode);
				startSubApplication(mode);
			}
		}

		@Override
		public void runByebye() {
			Trace.d(TAG, "CMService, IModeServer, runByebye()");
			finishSafe();
		}
	};

	/**
	 * mode client listener
	 */
	private IModeClient mIModeClient = new IModeClient() {
		// Mode-client results become broadcasts to the main screen and, for some values, an
		// immediate sub-application launch. Result 0 reports a missing response or a cancel.
		@Override
		public void runSubApplication(int msg) {
			Trace.d(TAG, "CMService, IModeClient, runSubApplication() => " + msg);
			switch (msg) {
			case 0:
				CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.CHECK_FOR_MODECLIENT_NOTRESPONSE_OR_CANCELED");
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
			case 7:
				// The Wi-Fi first-connection type is written to preferences only while no
				// Bluetooth SAP link exists, so a phone already paired over Bluetooth keeps
				// whatever value was stored before.
				if(!BTService.IS_BT_SAP_CONNECTED) {
					CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE",
							"com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_WIFI");
				}
				CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.CONNECTED_MODEMANAGER");
				// Over Wi-Fi Direct the mode connection is only marked. Over an access point, an
				// old-version camera (checked with checkOldVersionSmartCameraApp on the SSID
				// stored in CMInfo) is launched at once and is not marked. A newer camera is only
				// marked. With neither link, only the broadcast is sent.
				if(IS_WIFI_DIRECT_CONNECTED) {
					IS_MODE_CONNECTED = true;
					break;
				}
				if(IS_WIFI_CONNECTED) {
					boolean isOldCamera = CMUtil.checkOldVersionSmartCameraApp(CMInfo.getInstance().getConnectedSSID());
					Trace.d(TAG, "CMService, IModeClient, ONLY old Camera, service execution supported by ModeClient. is OldCamera? = " + isOldCamera);
					if(isOldCamera) {
						getInstance().startSubApplication(msg);
						break;
					}
					IS_MODE_CONNECTED = true;
				}
				break;
			case 5:
				// Unlike results 1 to 4, 6 and 7, result 5 always calls startSubApplication after
				// the broadcast, whatever the link type.
				if(!BTService.IS_BT_SAP_CONNECTED) {
					CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE",
							"com.samsung.android.samsunggear360manager.THE_FIRST_CONNECTION_TYPE_WIFI");
				}
				CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.CONNECTED_MODEMANAGER");
				getInstance().startSubApplication(msg);
				break;
			case 21:
				// Results 21 and 22 each map to their own error broadcast; all other values are
				// ignored.
				CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.CHECK_FOR_401_ERROR");
				break;
			case 22:
				CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.CHECK_FOR_503_ERROR");
				break;
			default:
				break;
			}
		}

		@Override
		public void runByebye() {
		}
	};

	/**
	 * run mode server
	 */
	public void runModeServer() {
		// Registers mIModeServer, so server events reach startSubApplication or finishSafe.
		CMModeManager.runModeServer(mIModeServer);
	}

	/**
	 * stop mode server
	 */
	public void stopModeServer() {
		CMModeManager.removeModeServerListener(mIModeServer);
		CMModeManager.stopModeServer();
	}

	/**
	 * run mode client
	 */
	public void runModeClient(boolean isbyebye) {
		// The isbyebye flag is passed on unchanged; results come back through mIModeClient.
		CMModeManager.runModeClient(mIModeClient, isbyebye);
	}

	/**
	 * stop mode client
	 */
	public void stopModeClient() {
		CMModeManager.stopModeClient();
	}

	/**
	 * remove wifi direct scan timer msg
	 */
	public void removeP2PScanTimerMSG(int msg) {
		Trace.d(TAG, "removeP2PScanTimerMSG, msg = " + msg);

		// Acts only on 403 and only when one is queued. Clearing WIFIDIRECT_SCAN_RUNNING here lets
		// a later smartScan arm a fresh 60 s timer. Any other value is only logged.
		if (msg == 403 && mWifiScanHandler != null && mWifiScanHandler.hasMessages(403)) {
			Trace.d(TAG, "removeP2PScanTimerMSG, REMOVE!!!!!");
			WIFIDIRECT_SCAN_RUNNING = false;
			mWifiScanHandler.removeMessages(403);
		}
	}

	/**
	 * wifi p2p enable cancelled
	 */
	public void p2pEnableCancelled() {
		/**
		 * remove scan msg
		 */
		if (mWifiScanHandler.hasMessages(400)) {
			// Removing the queued 400 ends the 4 s scan loop, and setting the Wi-Fi Direct stop
			// flag keeps smartScan from starting discovery if the loop is restarted.
			// connectCanceled then resets the link state before the wait dialog is dismissed.
			mWifiScanHandler.removeMessages(400);
		}

		mWifiDirectScanStop = true;

		connectCanceled();

		CMUtil.sendBroadCastToMain(CMService.this, "com.samsung.android.samsunggear360manager.extravalue.DISMISS_WAIT_CONNECTION");
	}

	/**
	 * scan
	 */
	private void smartScan() {
		if(mUseSamsungWifidirect) {
			// Discovery needs all of these: not yet connected over Wi-Fi Direct, P2P enabled, no
			// target found yet, and scanning not stopped. Because the 400 loop calls smartScan
			// every 4 s, discovery is requested again on each tick until one condition fails.
			if(!IS_WIFI_DIRECT_CONNECTED && mIsWifiP2pEnabled && !mFindDevice && !mWifiDirectScanStop) {
				// The 60 s timeout is armed only with a Bluetooth SAP link, and only once per
				// session. Example: with SAP connected, the first tick arms it and later ticks
				// skip this block because WIFIDIRECT_SCAN_RUNNING is already true.
				if(BTService.IS_BT_SAP_CONNECTED && !WIFIDIRECT_SCAN_RUNNING) {
					WIFIDIRECT_SCAN_RUNNING = true;
					Trace.d(TAG, "mWifiScanHandler, MSG_WIFI_SCAN, SCAN TIMER is not RUNNING");
					mWifiScanHandler.sendEmptyMessageDelayed(403, 60000L);
					Trace.d(TAG, "mWifiScanHandler, MSG_WIFI_SCAN, SCAN TIMER is RUNNING!!!");
				}

				scanWifiDirect();
			}
		} else {
			// The manager is fetched here if onCreate has not set it. The wrapper is created only
			// together with a manager fetched here.
			if(mWifiManager == null) {
				mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				if(mWifiManagerWrapper == null) {
					mWifiManagerWrapper = WifiManagerWrapper.create(getApplicationContext(), mWifiManager);
				}
			}

			UPNPController upnpController = UPNPController.getInstance();
			// Scans while either the access-point link or the UPnP session is missing. Example:
			// IS_WIFI_CONNECTED is true but UPnP is not connected, so a scan still starts; both
			// connected means no scan. The stop flag and CMUtil.isAvailableScan can block the scan
			// in either case.
			if((!IS_WIFI_CONNECTED || !upnpController.isConnected()) && !mWifiScanStop && CMUtil.isAvailableScan(mContext, mWifiManager)) {
				Trace.d(TAG, "CMService, smartScan, startScan!!!");
				mWifiManager.startScan();
			}
		}
	}

    /**
     * Samsung Wifidirect Use
     */
	public void setUseSamsungWifidirect(boolean enable) {
		// The flag must be set before registerBroadcastReceiver runs, because that method picks
		// the receiver set from it and unregisters the other set.
		mUseSamsungWifidirect = enable;
		Trace.d(TAG, "CMService, setUseSamsungWifidirect ==>> " + mUseSamsungWifidirect);

		registerBroadcastReceiver();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Trace.d(TAG, "CMService : onCreate");

		// Set first so that getInstance() calls made later during onCreate, such as those in
		// setUseSamsungWifidirect paths or in the handler, find this instance.
		s_obj = this;

		mContext = getApplicationContext();
		mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        /**
         * Samsung Wifidirect
         */
		mWifiP2pManager = (WifiP2pManager) getSystemService(WIFI_P2P_SERVICE);
		// The channel delivers its callbacks on the main looper. No ChannelListener is passed
		// here, so this channel does not call onChannelDisconnected.
		mChannel = mWifiP2pManager.initialize(mContext, mContext.getMainLooper(), null);

		if(mWifiManager == null) {
			mWifiManager = (WifiManager) mContext.getSystemService(WIFI_SERVICE);
			if(mWifiManagerWrapper == null) {
				mWifiManagerWrapper = WifiManagerWrapper.create(getApplicationContext(), mWifiManager);
			}
		}

		if(mConnectivityManager == null) {
			mConnectivityManager = (ConnectivityManager) mContext.getSystemService(CONNECTIVITY_SERVICE);
		}

		// Records the starting Wi-Fi state only when the preference is empty, with ENABLING
		// counted as on. appclose reads this value to restore the on/off state and then empties
		// it, so the next start records it again.
		if (CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.ATFIRST_WIFIENABLED", "").equals("")) {
			if(mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED || mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING){
				Trace.d(TAG, "DEVA=>>> ATFIRST_WIFIENABLED = True");
				CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.ATFIRST_WIFIENABLED", "true");
			}else{
				Trace.d(TAG, "DEVA=>>> ATFIRST_WIFIENABLED = False");
				CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.ATFIRST_WIFIENABLED", "false");
			}
		}

		// Wi-Fi is switched on only when it is off and the hotspot is not reported as enabled;
		// with the hotspot on, Wi-Fi is left off here.
		if(!mWifiManager.isWifiEnabled()){
			int apState = mWifiManagerWrapper.getWifiApState();
			Trace.d(TAG, "WifiApState = " + apState);
			if(apState != WifiManagerWrapper.WIFI_AP_STATE_ENABLED){
				mWifiManager.setWifiEnabled(true);
			}
		}

		// This value is only logged; the address stored in CMInfo comes from
		// CMUtil.getWifiMacAddress.
		String mac_test = mWifiManager.getConnectionInfo().getMacAddress();
		Trace.d(TAG, "CMService : onCreate, mac_test = " + mac_test);
		String macAddress = CMUtil.getWifiMacAddress();
		/**
		 * Saving phone WI-FI mac address info
		 */
		CMInfo.getInstance().setPhoneWifiMacAddress(macAddress);

		// With a sub-application marked active, the service is created without the Wi-Fi lock, the
		// receivers or the scan loop.
		if (!isSubAppAlive()) {
			handleCommand();

            /**
             * Samsung Wifidirect
             */
			boolean isSamsungWifidirect;
			// Wi-Fi Direct is chosen only in Bluetooth test mode, from the "p2pEnabled"
			// preference, which defaults to false. In every other case the access-point path is
			// used.
			if(AppGalleryActivity.mBT_TEST_MODE) {
				Trace.d(CMConstants.TAG_NAME, "CMService - devb - mP2P_ENABLED : " + CMSharedPreferenceUtil.getBool(mContext, "p2pEnabled", false));
				isSamsungWifidirect = CMSharedPreferenceUtil.getBool(mContext, "p2pEnabled", false);
			} else {
				isSamsungWifidirect = false;
				Trace.d(CMConstants.TAG_NAME, "CMService : onCreate, isSamsungWifidirect = " + isSamsungWifidirect);
			}

			// Both branches go through setUseSamsungWifidirect, which also registers the matching
			// receiver set, so receivers exist before the first scan message is handled.
			if(isSamsungWifidirect) {
				setUseSamsungWifidirect(true);
			} else {
				setUseSamsungWifidirect(false);
			}
			/* broadcast receiver */
			Trace.d(TAG, "CMService : onCreate, registerBroadcastReceiver");
			/* Wifi State Change Broadcast Receiver */
			registerWifiStateChangeBroadcastReceiver();

			/* scan wifi start */
			mWifiScanHandler.sendEmptyMessage(400);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// START_NOT_STICKY means the system does not recreate the service after killing it. All
		// setup happens in onCreate, not here.
		return Service.START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; other components reach the service through getInstance().
		return null;
	}

	private void handleCommand() {
		Trace.d(TAG, "CMService : handlecommand");

		/**
		 * Prefer the Wi-Fi network
		 */
		ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(CONNECTIVITY_SERVICE);
		// Asks the system to prefer Wi-Fi as the default network while the service runs.
		connectivityManager.setNetworkPreference(ConnectivityManager.TYPE_WIFI);

		// A reference-counted full lock: each acquire needs its own release. appclose releases it
		// once, if it is still held. Each call replaces the field with a new lock.
		mWifiLock = mWifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "CM_LOCK");
		mWifiLock.setReferenceCounted(true);
		mWifiLock.acquire();
		Trace.d(TAG, "CMService : WIFI_MODE_FULL");

		CMEnableAllApsAfterConnecting.enalbleAllAps(mContext);

		Trace.d(TAG, "CMService : is restareted.......................");
	}

	/**
	 * Stop Service
	 * @param context
	 */
	private void stopService(Context context) {
		try {
			// Stops the service through the given context, falling back to the application
			// context. Any exception is printed and swallowed so that appclose carries on with its
			// remaining steps.
			if(context != null) {
				context.stopService(new Intent(context, CMService.class));
			} else {
				getApplicationContext().stopService(new Intent(getApplicationContext(), CMService.class));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Camera NFC connection try Cancel
	 */
	public void NFCConnectionTryCancel() {
		// Acts only when the app was launched by NFC. It then removes the stored NFC SSID and
		// resets the launch flag with an empty SSID.
		if(CMInfo.getInstance().getIsNFCLaunchFlag()) {
			/**
			 * remove Pref SSID
			 */
			CMSharedPreferenceUtil.remove(mContext, "com.samsung.android.samsunggear360manager.pref_nfc_ssid");
			CMInfo.getInstance().setIsNFCLaunch(false, "");
		}
	}

	/**
	 * Makes beforefinish run its body only once. startSubApplication resets it to false on each
	 * launch, so the next finish is handled again.
	 */
	public boolean beforeFinishFlag = false;


	/**
	 * type = 1 : cm finish
	 * type = 2: low battery
	 * @param type
	 */
	public void beforefinish(int type) {
		Trace.d(TAG, "CMService, beforefinish, beforeFinishFlag = " + beforeFinishFlag + ", ACTIVE_SERVICE = " + ACTIVE_SERVICE + ", IS_BT_SAP_CONNECTED = " + BTService.IS_BT_SAP_CONNECTED);

		// Outcomes: connected with a newer camera and ACTIVE_SERVICE not 5 — type 1 asks the main
		// screen for a scan timer of 600000 ms (10 minutes), type 2 asks it to send byebye for low
		// battery. Connected with an old camera or ACTIVE_SERVICE 5 — the camera network is
		// disabled and both flags are cleared. Not connected — type 1 still asks for the timer,
		// any other type only clears IS_WIFI_CONNECTED.
		if (!beforeFinishFlag) {
			beforeFinishFlag = true;

			String connected_ssid = mWifiManager.getConnectionInfo().getSSID();
			boolean old = CMUtil.checkOldVersionSmartCameraApp(connected_ssid);
			boolean isConnected = isWifiConneced();
			Trace.d(TAG, "CMService, beforefinish, isConnected = " + isConnected + ", type = " + type);
			if(isConnected) {
				if(!old && ACTIVE_SERVICE != 5) {
					if(type == 1) {
						CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.START_WIFI_SCAN_TIMER_FOR_MIMUTES", 600000);
					} else if(type == 2) {
						CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.SEND_BYEBYE_FOR_LOW_BATTERY");
					}
				} else {
					CMUtil.disableConnectedCamera(mWifiManager);
					IS_WIFI_CONNECTED = false;
					IS_MODE_CONNECTED = false;
				}
			} else if(type == 1) {
				CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.START_WIFI_SCAN_TIMER_FOR_MIMUTES", 600000);
			} else {
				IS_WIFI_CONNECTED = false;
			}

			// Setting this to 0 makes isSubAppAlive false, so the next connection check launches a
			// sub-application again.
			ACTIVE_SERVICE = 0;

			/**
			 * Camera NFC connection try
			 * Remove
			 */
			CMSharedPreferenceUtil.remove(mContext, "com.samsung.android.samsunggear360manager.pref_nfc_ssid");
			CMInfo.getInstance().setIsNFCLaunch(false, "");

			// Both values are only logged.
			String top = CMUtil.whatIsTopActivity(mContext);
			boolean istop = CMUtil.isCMTopActivity(mContext);
			Trace.d(TAG, "CMService, beforefinish, top = " + top + ", istop = " + istop);
		}
	}

	/**
	 * ask main to close the app after sending byebye
	 */
	public void finishSafe() {
		// Only sends a broadcast; the main screen performs the close after sending byebye.
		CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.APP_CLOSE_SENDING_BYEBYE");
	}


	/**
	 * is wifi direct Connected
	 * @return
	 */
	public boolean isWifiDirectConnected() {
		return IS_WIFI_DIRECT_CONNECTED;
	}

	private boolean isConnectedViaWifi() {
		// Looks only at the active network. Wi-Fi that is connected but not the active network, or
		// no active network at all, gives false. appclose uses this to decide whether Wi-Fi can be
		// switched off.
		boolean state = false;
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo wifi = mConnectivityManager.getActiveNetworkInfo();

		// true only when the active network is wifi
		if (wifi != null && wifi.getType() == ConnectivityManager.TYPE_WIFI) {
			Trace.d(TAG, "==> rrr : wifi AP is connected .... ");
			state = true;
		} else {
			Trace.d(TAG, "==> rrr : wifi AP is not connected .... ");
			state = false;
		}

		return state;
	}

	/**
	 * App Finish
	 */
	public void appclose() {
		/**
		 * remove msg
		 */
		if(mWifiScanHandler != null){
			// Removing 400 ends the 4 s scan loop and removing 403 cancels the pending 60 s
			// timeout, so neither runs after the teardown below.
			if (mWifiScanHandler.hasMessages(400)) {
				mWifiScanHandler.removeMessages(400);
			}
			if (mWifiScanHandler.hasMessages(403)) {
				mWifiScanHandler.removeMessages(403);
			}
		}

		String AtFirstWifiEnabled = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.ATFIRST_WIFIENABLED", "");
		String WifiWasDisabled = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.WIFI_WAS_DISABLED", "");
		// Restores the starting state. Started on and later disabled while running: off. Started
		// on and not disabled: on. Started off: off unless Wi-Fi is the active network. An empty
		// preference skips the whole block, including the reset below.
		if (!AtFirstWifiEnabled.equals("") && mWifiManager != null) {
			if(AtFirstWifiEnabled.equals("true")) {
				if(WifiWasDisabled.equals("true")){
    				Trace.d(TAG,"DEVA=>>> WIFI_WAS_DISABLED = True >> Disable WiFi");
    				mWifiManager.setWifiEnabled(false);
    			}else{
    				Trace.d(TAG,"DEVA=>>> ATFIRST_WIFIENABLED = True >> Do not disable WiFi");
    				mWifiManager.setWifiEnabled(true);
    			}
			}else if(AtFirstWifiEnabled.equals("false")){
    			boolean isTest_connectViaWifi = isConnectedViaWifi();
    			if(isTest_connectViaWifi){
    				Trace.d(TAG,"DEVA=>>> ATFIRST_WIFIENABLED = false >> WiFi AP connected >> Do not disable WiFi");
    			}else{
    				Trace.d(TAG,"DEVA=>>> ATFIRST_WIFIENABLED = false >> WiFi AP NOT connected >> Disable WiFi");
    				mWifiManager.setWifiEnabled(false);
    			}
			}

			// Both preferences are emptied so that the next onCreate records a fresh starting
			// state and an old disabled mark does not carry over.
			CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.ATFIRST_WIFIENABLED", "");
			CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.WIFI_WAS_DISABLED", "");
		}

		/**
		 * remove broadcast receiver
		 */
		Trace.d(TAG, "unRegisterBroadcastReceiver");
		// Both unregister methods check their registration flags first, so receivers that were
		// never registered, for example when onCreate skipped setup, are simply passed over.
		unRegisterBroadcastReceiver();

		/**
		 * remove Wifi State Change Broadcast Receiver
		 */
		unRegisterWifiStateChangeBroadcastReceiver();

		// Access-point mode cancels the connector, re-enables saved networks, lowers priorities
		// and disables the camera networks. If mContext is null, the application context is used
		// instead. Wi-Fi Direct mode releases the wake lock, stops discovery and removes the
		// group.
		if(!mUseSamsungWifidirect) {
			// Terminate Now
			CMCameraAPConnector.getInstance().cancel();

			if(mContext != null) {
				CMEnableAllApsAfterConnecting.enalbleAllAps(mContext);
			}
			CMUtil.downPriority(mWifiManager);

			if(mContext != null) {
				CMUtil.disalbleCameraAps(mContext, null);
			} else {
				CMUtil.disalbleCameraAps(getApplicationContext(), null);
			}
		} else {
            /**
             * Samsung Wifidirect disconnection and stop scan
             */
			stopPowerManager();
			stopPeerDiscovery();
			disconnectChannel();
		}

		CMSharedPreferenceUtil.remove(mContext, "com.samsung.android.samsunggear360manager.pref_nfc_ssid");
		CMInfo.getInstance().setIsNFCLaunch(false, "");

		// Release
		if (mWifiLock != null) {
			// Released only while held, because releasing a reference-counted WifiLock that is not
			// held throws a RuntimeException.
			if (mWifiLock.isHeld() == true) {
				mWifiLock.release();
			}
		}

		CMNotificationManager.getInstance().cancelAllNoti();

		// stopService and the broadcast both use mContext, so they must run before mContext is set
		// to null at the end.
		stopService(mContext);
		Trace.d(TAG, "CMService.stopService!");
		Trace.d(TAG, "CMService : is finished.....");

		CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.FINISH_AND_PROCESSKILL");

		// The static flags outlive the service object within the process, so they are reset here
		// for the next start.
		IS_WIFI_CONNECTED = false;
		IS_MODE_CONNECTED = false;
		ACTIVE_SERVICE = -1;
		IS_WIFI_DIRECT_CONNECTED = false;
		mFindDevice = false;

		// After this, getInstance() returns null and the static context is gone until a new
		// onCreate runs.
		mContext = null;
		s_obj = null;
	}

	/**
	 * go to home
	 */
	public void goToHome() {
		// Brings an existing gallery activity to the front and clears what is above it. NEW_TASK
		// is needed to start an activity from a Service context.
		Intent intent = new Intent(getApplicationContext(), AppGalleryActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/***
	 * Samsung Wifidirect
	 * Broadcast Receiver and filter
	 */
	private boolean mIsWifiP2pEnabled = false;
	/**
	 * Created in onCreate and created again, together with the channel, by isHotSpotOn and
	 * turnOnWifi when the hotspot is on.
	 */
	private WifiP2pManager mWifiP2pManager;
	private WifiP2pManager.Channel mChannel;
	/**
	 * The receiver and its flag are set and cleared together. registerBroadcastReceiver creates a
	 * receiver only when both show none is registered.
	 */
	private BroadcastReceiver mWifiDirectReceiver = null;
	/**
	 * A final filter shared across registrations; its P2P actions are added each time the Wi-Fi
	 * Direct receiver is created.
	 */
	private final IntentFilter mIntentFilter = new IntentFilter();
	/**
	 * Refilled in place on each onPeersAvailable call and handed to CMInfo; connectWifiDirect
	 * searches it.
	 */
	private List<WifiP2pDevice> mPeers = new ArrayList<WifiP2pDevice>();
	private int mThisDeviceState = WifiP2pDevice.UNAVAILABLE;
	private ActivityManager mActivityManager = null;

	/**
	 * broadcast receiver
	 */
	private boolean mIsCMWifiDirectBroadcastReceiverRegistered = false;
	/**
	 * Receivers used on the access-point path: one for scan results and one for network and
	 * supplicant changes.
	 */
	private CMNetworkStateChangeReceiver mCMNetworkStateChangeReceiver = null;
	private CMScanResultReceiver mCMScanResultReceiver = null;

	/**
	 * Each flag pairs with the receiver reference above it, and every register or unregister step
	 * checks both.
	 */
	private boolean mIsCMScanResultReceiverRegistered = false;
	private boolean mIsCMNetworkStateChangeReceiverRegistered = false;

	/**
	 * Samsung Wifidirect
	 * register broadcast receiver
	 */
	private void registerBroadcastReceiver() {
		// Keeps the two receiver sets exclusive. Switching to Wi-Fi Direct drops the access-point
		// receivers first, and the reverse also holds. Calling it again with the same flag
		// registers nothing new, because each receiver is created only when its reference is null
		// and its flag is false.
		Trace.d(TAG, "registerBroadcastReceiver, mUseSamsungWifidirect = " + mUseSamsungWifidirect);

		/**
		 * Samsung Wifidirect
		 */
		if(mUseSamsungWifidirect) {
			// The unregister call here runs only when both access-point receivers are registered.
			// unRegisterBroadcastReceiver drops every receiver it finds registered, not just these
			// two.
			if(mCMScanResultReceiver != null && mIsCMScanResultReceiverRegistered &&
					mCMNetworkStateChangeReceiver != null && mIsCMNetworkStateChangeReceiverRegistered) {
				unRegisterBroadcastReceiver();
			}

			if(mWifiDirectReceiver == null && !mIsCMWifiDirectBroadcastReceiverRegistered) {
				Trace.d(TAG, "registerBroadcastReceiver, mWifiDirectReceiver setting!!!");
				mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
				mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
				mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
				mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
				Trace.d(TAG, "CMService, registerBroadcastReceiver() : mChannel = " + mChannel);
				// The receiver gets the manager, the channel and this service, so its events can
				// be routed back to this object.
				mWifiDirectReceiver = new CMWifiDirectBroadcastReceiver(mWifiP2pManager, mChannel, this);

				mContext.registerReceiver(mWifiDirectReceiver, mIntentFilter);
				mIsCMWifiDirectBroadcastReceiverRegistered = true;
			}
		} else {
			if(mWifiDirectReceiver != null && mIsCMWifiDirectBroadcastReceiverRegistered)
			{
				unRegisterBroadcastReceiver();
			}

			if(mCMScanResultReceiver == null && !mIsCMScanResultReceiverRegistered)
			{
				Trace.d(TAG, "registerBroadcastReceiver, mCMScanResultReceiver setting!!!");
				mCMScanResultReceiver = new CMScanResultReceiver();
				IntentFilter filter_for_CMScanResultReceiver = new IntentFilter();
				filter_for_CMScanResultReceiver.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
				mContext.registerReceiver(mCMScanResultReceiver, filter_for_CMScanResultReceiver);
				mIsCMScanResultReceiverRegistered = true;
			}

			if(mCMNetworkStateChangeReceiver == null && !mIsCMNetworkStateChangeReceiverRegistered)
			{
				Trace.d(TAG, "registerBroadcastReceiver, mCMNetworkStateChangeReceiver setting!!!");
				mCMNetworkStateChangeReceiver = new CMNetworkStateChangeReceiver();
				IntentFilter filter_for_CMNetworkStateChangeReceiver = new IntentFilter();
				filter_for_CMNetworkStateChangeReceiver.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
				// Network-state, connectivity, supplicant and locale changes all go to the same
				// receiver.
				filter_for_CMNetworkStateChangeReceiver.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				filter_for_CMNetworkStateChangeReceiver.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
				filter_for_CMNetworkStateChangeReceiver.addAction(Intent.ACTION_LOCALE_CHANGED);
				filter_for_CMNetworkStateChangeReceiver.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
				mContext.registerReceiver(mCMNetworkStateChangeReceiver, filter_for_CMNetworkStateChangeReceiver);
				mIsCMNetworkStateChangeReceiverRegistered = true;
			}
		}
	}

	/**
	 * Wifi State On/Off Change Broadcast Receiver
	 */
	private BroadcastReceiver mWifiStateChangeBroadcastReceiver = new BroadcastReceiver() {
		// While the service runs, a move to DISABLING or DISABLED is recorded in preferences;
		// appclose reads that mark to turn Wi-Fi back off. The other states are only logged. The
		// state is read from mWifiManager rather than from the intent extras.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Trace.d(CMConstants.TAG_NAME, "mWifiStateChangeBroadcastReceiver, action = " + action);

			if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
				int wifiOnOffState = mWifiManager.getWifiState();
				Trace.d(CMConstants.TAG_NAME, "mWifiStateChangeBroadcastReceiver, wifiOnOffState = " + wifiOnOffState);

				switch (wifiOnOffState) {
				case WifiManager.WIFI_STATE_DISABLING:
					Trace.d(CMConstants.TAG_NAME, "mWifiStateChangeBroadcastReceiver, WifiManager.WIFI_STATE_DISABLING ");
					CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.WIFI_WAS_DISABLED", "true");
					break;
				case WifiManager.WIFI_STATE_DISABLED:
					Trace.d(CMConstants.TAG_NAME, "mWifiStateChangeBroadcastReceiver, WifiManager.WIFI_STATE_DISABLED ");
					CMSharedPreferenceUtil.put(mContext, "com.samsung.android.samsunggear360manager.WIFI_WAS_DISABLED", "true");
					break;
				case WifiManager.WIFI_STATE_ENABLING:
					Trace.d(CMConstants.TAG_NAME, "mWifiStateChangeBroadcastReceiver, WifiManager.WIFI_STATE_ENABLING ");
					break;
				case WifiManager.WIFI_STATE_ENABLED:
					Trace.d(CMConstants.TAG_NAME, "mWifiStateChangeBroadcastReceiver, WifiManager.WIFI_STATE_ENABLED ");
					break;
				case WifiManager.WIFI_STATE_UNKNOWN:
					Trace.d(CMConstants.TAG_NAME, "mWifiStateChangeBroadcastReceiver, WifiManager.WIFI_STATE_UNKNOWN ");
					break;
				default:
					break;
				}
			}
		}
	};
	/**
	 * Set only by registerWifiStateChangeBroadcastReceiver, which onCreate calls only when no
	 * sub-application is active.
	 */
	private boolean mIsWifiStateChangeBroadcastReceiverRegistered = false;
	private void registerWifiStateChangeBroadcastReceiver() {
		Trace.d(TAG, "registerWifiStateChangeBroadcastReceiver, mWifiStateChangeBroadcastReceiver = " + mWifiStateChangeBroadcastReceiver);

		// The receiver is a field initializer, so this check is always true while the object
		// exists; the registration flag is then set so that unregistering works.
		if(mWifiStateChangeBroadcastReceiver != null) {
			IntentFilter filter_for_WifiStateChangeBroadcastReceiver = new IntentFilter();
			filter_for_WifiStateChangeBroadcastReceiver.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			mContext.registerReceiver(mWifiStateChangeBroadcastReceiver, filter_for_WifiStateChangeBroadcastReceiver);
			mIsWifiStateChangeBroadcastReceiverRegistered = true;
		}
	}

	/**
	 * Wifi State On/Off Change Broadcast Receiver
	 */
	private void unRegisterWifiStateChangeBroadcastReceiver() {
		Trace.d(TAG, "unRegisterWifiStateChangeBroadcastReceiver, mWifiStateChangeBroadcastReceiver = " + mWifiStateChangeBroadcastReceiver +
                " " + " mIsWifiStateChangeBroadcastReceiverRegistered: " + mIsWifiStateChangeBroadcastReceiverRegistered);

		// Unregisters only after a registration, so appclose on a service whose onCreate skipped
		// setup does not call unregisterReceiver needlessly.
		if(mWifiStateChangeBroadcastReceiver != null && mIsWifiStateChangeBroadcastReceiverRegistered) {
			mContext.unregisterReceiver(mWifiStateChangeBroadcastReceiver);
			mIsWifiStateChangeBroadcastReceiverRegistered = false;
		}
	}

	/**
	 * Samsung Wifidirect
	 * unregister broadcast receiver
	 */
	private void unRegisterBroadcastReceiver() {
		// IllegalArgumentException is what unregisterReceiver throws for a receiver that is not
		// registered with this context.
		try {
			Trace.d(TAG, "unRegisterBroadcastReceiver, mIsCMScanResultReceiverRegistered = " + mIsCMScanResultReceiverRegistered);
			// Each reference is set to null after unregistering, so registerBroadcastReceiver's
			// null check lets it build a fresh receiver later.
			if(mCMScanResultReceiver != null && mIsCMScanResultReceiverRegistered) {
				mContext.unregisterReceiver(mCMScanResultReceiver);
				mIsCMScanResultReceiverRegistered = false;
				mCMScanResultReceiver = null;
			}

			Trace.d(TAG, "unRegisterBroadcastReceiver, mIsCMNetworkStateChangeReceiverRegistered = " + mIsCMNetworkStateChangeReceiverRegistered);
			if(mCMNetworkStateChangeReceiver != null && mIsCMNetworkStateChangeReceiverRegistered) {
				mContext.unregisterReceiver(mCMNetworkStateChangeReceiver);
				mIsCMNetworkStateChangeReceiverRegistered = false;
				mCMNetworkStateChangeReceiver = null;
			}

			Trace.d(TAG, "unRegisterBroadcastReceiver, mIsCMWifiDirectBroadcastReceiverRegistered = " + mIsCMWifiDirectBroadcastReceiverRegistered);
			if(mWifiDirectReceiver != null && mIsCMWifiDirectBroadcastReceiverRegistered) {
				mContext.unregisterReceiver(mWifiDirectReceiver);
				mIsCMWifiDirectBroadcastReceiverRegistered = false;
				mWifiDirectReceiver = null;
			}
		} catch(IllegalArgumentException e) {
			e.printStackTrace();
			Trace.d(TAG, "unRegisterBroadcastReceiver, IllegalArgumentException!!!");
		}
	}

	/**
	 * Replaced as a whole by setScannedList; returned as-is by getScannedList.
	 */
	private List<ScanResult> mCameraSrs = new ArrayList<ScanResult>();

	/**
	 * set scan results
	 * sr : scan result
	 */
	public void setScannedList(List<ScanResult> srs) {
		// A null list is ignored, and the previous list stays. Otherwise the reference is stored
		// and AP_LIST_UPDATE tells the main screen to read it again through getScannedList.
		if(srs == null)
			return;
		mCameraSrs = srs;
		CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.AP_LIST_UPDATE");
	}

	/**
	 * get wifi scan results
	 * sr : scan result
	 */
	public List<ScanResult> getScannedList() {
		return mCameraSrs;
	}

	/**
	 * legacy wifi scan stop/start
	 * @param flag
	 */
	public static void stopLegacyWifiScan(boolean flag) {
		// Runs only with Wi-Fi enabled. It looks through the manager's declared methods by name
		// with reflection, invokes the first "callSECApi" it finds with a Message carrying an
		// "enable" flag in a Bundle, and then returns. With no such method, nothing happens.
		// Reflection errors are logged, not thrown.
		if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			WifiManager tWifiManager = (WifiManager) mContext.getSystemService(WIFI_SERVICE);
			Method[] tWifiManger_Methods = tWifiManager.getClass().getDeclaredMethods();

			for (Method method : tWifiManger_Methods) {
				Trace.d(TAG, "stopLegacyWifiScan, method name: " + method.getName());

				if (method.getName().equals("callSECApi")) {
					Trace.d(TAG, "stopLegacyWifiScan, got callSECApi Mothod. ");

					Message msg = new Message();
					msg.what = 74;

					Bundle args = new Bundle();
					args.putBoolean("enable", flag);

					msg.obj = args;

					Trace.d(TAG, "stopLegacyWifiScan, invoking callSECApi method. flag: " + flag);
					try {
						method.invoke(tWifiManager, msg);
					} catch (IllegalAccessException e) {
						Trace.d(TAG, "stopLegacyWifiScan, IllegalAccessException....");
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						Trace.d(TAG, "stopLegacyWifiScan, IllegalArgumentException....");
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						Trace.d(TAG, "stopLegacyWifiScan, InvocationTargetException....");
						e.printStackTrace();
					}
					return;
				}
			}
		}
	}

    /**
     * check the current wifi / wifi direct connection
     */
	public void checkCurrentWifiConnection() {
		Trace.d(TAG, "checkCurrentWifiConnection() : mChannel = " + mChannel);
		// Returns early until onCreate has created the P2P manager and channel and set the static
		// manager and context.
		if(mWifiP2pManager == null || mChannel == null || mWifiManager == null || mContext == null)
		{
			Trace.d(TAG, "checkCurrentWifiConnection, cm service not yet.");
			return;
		}

		// Both requests are answered asynchronously on the main looper, in
		// onConnectionInfoAvailable and onGroupInfoAvailable. The group callback relies on
		// mGroupOwner, which the connection-info callback sets.
		if(mUseSamsungWifidirect) {
			mWifiP2pManager.requestConnectionInfo(mChannel, this);
			mWifiP2pManager.requestGroupInfo(mChannel, this);
		} else {
			final WifiInfo info = mWifiManager.getConnectionInfo();
			boolean isConnected = isWifiConneced();

			if(isConnected) {
				// Example: Wi-Fi is connected, but the SSID fails supportDSCPrefix or
				// isManagedSSID, so the flag becomes false and no sub-application check runs.
				IS_WIFI_CONNECTED = CMUtil.supportDSCPrefix(info.getSSID()) && CMUtil.isManagedSSID(mContext, info.getSSID());

				if(IS_WIFI_CONNECTED) {
					Trace.d(TAG, "cmdbg==> checkSubApplicationType()");
					checkSubApplicationType();
				}
			} else {
				IS_WIFI_CONNECTED = false;
			}
		}
	}

	private boolean isWifiConneced() {
		// With an active network, the check needs CONNECTED, type name "WIFI" and available.
		// Mobile data being active therefore gives false even if the supplicant is associated.
		// With no active network, the supplicant state mapped by getDetailedStateOf decides.
		boolean isConneced = false;
		final WifiInfo info = mWifiManager.getConnectionInfo();
		final NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(info.getSupplicantState());

		NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
		Trace.d(TAG, "isWifiConneced, state : " + state
				+ ", ssid : " + info.getSSID()
				+", networkInfo = " + networkInfo);

		//Check network state
		if(networkInfo != null) {
			NetworkInfo.DetailedState state_connectivitymanager = networkInfo.getDetailedState();
			String typeName = networkInfo.getTypeName();
			boolean available = networkInfo.isAvailable();

			if (state_connectivitymanager == NetworkInfo.DetailedState.CONNECTED &&
					"WIFI".equals(typeName) && available) {
				isConneced = true;
			}
		} else {
			if (state == NetworkInfo.DetailedState.CONNECTED) {
				isConneced = true;
			}
		}

		return isConneced;
	}

	/**
	 * check the sub application type of the connected camera
	 */
	public void checkSubApplicationType() {
		// Both scan loops are stopped first, so no discovery or access-point connector runs while
		// the sub-application is chosen.
		if(!isStopWifiDirectScan()) {
			getInstance().stopWifiDirectScan();
		}

		if(!isWifiScanStop()) {
			getInstance().wifiScanStop();
		}

		/**
		 * Samsung Wifidirect
		 */
		String connected_ssid = "";
		// Over Wi-Fi Direct, the name stored by the group callback is used. Over an access point,
		// the current SSID is read and stored in CMInfo for later use.
		if(mUseSamsungWifidirect && IS_WIFI_DIRECT_CONNECTED) {
			connected_ssid = CMInfo.getInstance().getConnectedSSID();
		} else {
			connected_ssid = mWifiManager.getConnectionInfo().getSSID();
			CMInfo.getInstance().setConnectedSSID(connected_ssid);
		}

		Trace.d(TAG, "checkSubApplicationType, connected_ssid = " + connected_ssid);

		if (!isSubAppAlive()) {
			// Fills CMInfo with the camera and phone IPs before any launch, but only for an
			// access-point link. Over Wi-Fi Direct, onConnectionInfoAvailable has already stored
			// them.
			setWifiConnectionIPInfo();

            /**
             * Samsung Wifidirect
             */
			if(mUseSamsungWifidirect && IS_WIFI_DIRECT_CONNECTED) {
				CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.RUN_MODEMANAGER");
			} else {
				int appType = CMUtil.getAppTypeFromCamera(mWifiManager);
				// App type 8 hands over to the mode manager through the main screen instead of
				// calling startSubApplication.
				if(appType == 8) {
					CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.RUN_MODEMANAGER");
				} else {
					Trace.d(TAG, "checkSubApplicationType, Build.MODEL = " + Build.MODEL);
					// For models that CMUtil.lateDHCPRefresh lists, the calling thread sleeps 8000
					// ms and then reads the app type and IPs again. One model, matched by a
					// substring of Build.MODEL, first reassociates when the DHCP lease is at most
					// 60 s.
					if(CMUtil.lateDHCPRefresh(Build.MODEL)) {
						Trace.d(TAG, "Performance Check Point : Start sleep for updating DHCP info");
						if(Build.MODEL.contains("LG-F240")) {
							DhcpInfo di = mWifiManager.getDhcpInfo();
							if(di != null && di.leaseDuration <= 60) {
								Trace.d(TAG, "DHCP Lease time is " + di.leaseDuration);
								mWifiManager.reassociate();
							}
						}
						SystemClock.sleep(8000L);
						Trace.d(TAG, "Performance Check Point : End sleep for updating DHCP info");

						appType = CMUtil.getAppTypeFromCamera(mWifiManager);
						setWifiConnectionIPInfo();
					}
					// check which sub application need to conenct
					/**
					 * for Galaxy series, an appType outside 1..5 falls back to RVF
					 */
					if(CMUtil.isGalaxySeriesPrefix(connected_ssid)) {
						// Example: a Galaxy-prefixed SSID with appType 0 or 9 launches type 2, and
						// appType 3 passes through. Other SSIDs pass every appType through
						// unchanged, including values that startSubApplication treats as an error.
						if(1 <= appType && appType <= 5) {
							startSubApplication(appType);
						} else {
							startSubApplication(2);
						}
					} else {
						startSubApplication(appType);
					}
				}
			}
		} else {
			//Local Update
			if(UpdateGearActivity.isBroadcastNeedtoCopy) {
				// The flag is cleared after the broadcast, so the firmware server info is sent
				// once per request.
				CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_SEND_FW_SERVER_INFO");
				Trace.d(TAG, "checkSubApplicationType, EXTRA_VALUE_SEND_FW_SERVER_INFO" + isSubAppAlive() + "  " + UpdateGearActivity.isBroadcastNeedtoCopy);
				UpdateGearActivity.isBroadcastNeedtoCopy = false;
			}
		}
	}

	/**
	 *  Send broadcast "com.samsung.android.samsunggear360manager.extravalue.UPNP_CONNECTED"
	 */
	public void sendBroadcastUPNPConnectd() {
		Trace.d(TAG,"sendBroadcastUPNPConnectd()");
		CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.UPNP_CONNECTED");
	}

	private String ipCclass(String ip){
		// Keeps everything before the last dot. Example: "a.b.c.d" gives "a.b.c". A string with no
		// dot makes substring throw StringIndexOutOfBoundsException.
		String c_class = ip.substring(0, ip.lastIndexOf("."));
		return c_class;
	}

	/**
	 * Samsung Wifidirect
	 * set the camera and phone IP addresses of the wifi direct group.
	 */
	private void setWifiDirectConnectionIPInfo(String GOip) {
		Trace.d(TAG, "setWifiDirectConnectionIPInfo, mUseSamsungWifidirect = " + mUseSamsungWifidirect);
		Trace.d(TAG, "setWifiDirectConnectionIPInfo, mGroupOwner = " + mGroupOwner);

		if(mUseSamsungWifidirect) {
			String camera_IP, phone_IP = "";
			// The group-owner address belongs to whichever side owns the group. If the phone owns
			// it, the camera gets a configured address; otherwise the camera is the owner and the
			// phone's own address has to be found among its interfaces.
			if(mGroupOwner) {
				// When the phone owns the group, the camera gets this fixed address (a system
				// property can point it elsewhere) and the group owner address is the phone's own.
				camera_IP = System.getProperty("com.samsung.android.samsunggear360manager.WIFI_DIRECT_CAMERA_IP", "192.168.49.10");
				phone_IP = GOip;
			} else {
				camera_IP = GOip;

				try {
					// Looks for a non-loopback IPv4 address whose first three parts match the
					// group owner's. If several match, the last one wins. If none match, or
					// listing the interfaces throws SocketException, phone_IP stays an empty
					// string.
					Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
					if (en != null) {
						while (en.hasMoreElements()) {
							NetworkInterface intf = en.nextElement();
							for (Enumeration<InetAddress> enumIpAddr = intf
									.getInetAddresses(); enumIpAddr.hasMoreElements();) {
								InetAddress inetAddress = enumIpAddr.nextElement();
								if (!inetAddress.isLoopbackAddress()
										&& inetAddress instanceof Inet4Address) {
									byte[] ipAddr = inetAddress.getAddress();
									StringBuffer sb_addr = new StringBuffer();
									for(int i = 0; i < ipAddr.length; i++){
										if(i > 0){
											sb_addr.append(".");
										}
										// The mask turns Java's signed byte into 0 to 255.
										// Example: byte -64 becomes 192.
										sb_addr.append(ipAddr[i] & 0xFF);
									}
									String addr = sb_addr.toString();

									// phone address in the same subnet as the group owner
									if(ipCclass(GOip).equals(ipCclass(addr) ) ) {
										phone_IP = addr;
									}
								}
							}
						}
					}
				} catch (SocketException ignored) {
				}
			}

			Trace.d(TAG, "setWifiDirectConnectionIPInfo, cameraIp = " + camera_IP);
			Trace.d(TAG, "setWifiDirectConnectionIPInfo, phoneIP = " + phone_IP);

			CMInfo.getInstance().setConnectedCameraIP(camera_IP);
			CMInfo.getInstance().setPhoneIP(phone_IP);
		}
	}

	/**
	 * get the IP address of the access point.
	 */
	private void setWifiConnectionIPInfo() {
		Trace.d(TAG, "setWifiConnectionIPInfo, mUseSamsungWifidirect = " + mUseSamsungWifidirect);

		// The camera is taken to be the DHCP server and the phone's address is the one it was
		// given. Formatter.formatIpAddress turns the packed int into dotted form. Without DHCP
		// info, both stored values are null.
		if(IS_WIFI_CONNECTED) {
			if(mWifiManager != null) {
				DhcpInfo dhcp_info = null;
				if(mWifiManager != null) {
					dhcp_info = mWifiManager.getDhcpInfo();
				}
				String cameraIp = null;
				if(dhcp_info != null)
					cameraIp = Formatter.formatIpAddress(dhcp_info.serverAddress);

				String phoneIP = null;
				if(dhcp_info != null)
					phoneIP = Formatter.formatIpAddress(dhcp_info.ipAddress);

				Trace.d(TAG, "setWifiConnectionIPInfo, cameraIp = " + cameraIp);
				Trace.d(TAG, "setWifiConnectionIPInfo, phoneIP = " + phoneIP);

				CMInfo.getInstance().setConnectedCameraIP(cameraIp);
				CMInfo.getInstance().setPhoneIP(phoneIP);
			}
		}
	}

	/**
	 * @param appType
	 */
	public synchronized void startSubApplication(int appType) {

		Log.d("cmdbg", "startSubApp: Enters with "+appType);

		String app = null;

		Intent intent = null;
		// The old-version check changes only the type 2 intent: newer cameras also get the
		// description URL extra.
		String connected_ssid = mWifiManager.getConnectionInfo().getSSID();
		boolean old = CMUtil.checkOldVersionSmartCameraApp(connected_ssid);
		Trace.d(TAG, "startSubApplication, connected ssid = " + connected_ssid + ", old = " + old);
		// Type 1 marks ML and later connects the gallery over UPnP. Type 2 builds the LiveShutter
		// intent. Types 4 to 6 set nothing. Type 7 marks idle and closes a top LiveShutter. Every
		// other value is an error that cancels the connection.
		if (appType == 1) {
			Trace.d(TAG, "==> rrr : In Here ... ML  ");
			ACTIVE_SERVICE = 1;
			app = "ML";
		} else if (appType == 2) {
			Trace.d(TAG, "==> rrr : In Here ... RVF  ");
			ACTIVE_SERVICE = 2;
			if (old) {
				intent = new Intent(mContext, LiveShutter.class);
				Trace.d(TAG, "==> rrr : In Here ... RVF (Old) ");
			} else {
				intent = new Intent(mContext, LiveShutter.class);
				Trace.d(TAG, "==> rrr : In Here ... RVF (New)  ");
				intent.putExtra("com.samsung.android.samsunggear360manager.extravalue.default_url_for_ml_rvf", CMInfo.getInstance().getDescriptionURL());
			}
			app = "RVF";
		}
		else if (appType == 4
				|| appType == 5
				|| appType == 6) {
			// no sub application is started for these types
		} else if (appType == 7) {
			Trace.d(TAG, "==> rrr : Nothing to do");
			app = "IDLE";
			ACTIVE_SERVICE = 0;

			// ACTIVE_SERVICE is 0 here, so isSubAppAlive turns false and a later connection check
			// can launch again.
			runningActivityClose();
		} else {
			Trace.d(TAG, "startSubApplication error");
			app = "error";
			ACTIVE_SERVICE = -1;

			// An unknown type sets ACTIVE_SERVICE to -1 and runs the full teardown in
			// connectCanceled.
			connectCanceled();
		}

		Trace.d(TAG, "Sub-app check results, " + app + " Would have run.");

		// An intent is created only for appType 2 above; appType 1 connects the gallery instead.
		// Nothing is launched while Wi-Fi is disabled.
		if ((intent != null || appType == 1) && mWifiManager.isWifiEnabled()) {

			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			Trace.d(TAG, "Performance Check Point : Start App : " + appType);

			if ((appType == 3
					|| appType == 4
					|| appType == 5
					|| appType == 6)
					&& getInstance() != null) {
				WifiManager.WifiLock mWifiLock = getInstance().getCMWifiLock();
				if (mWifiLock != null) {
					if (mWifiLock.isHeld() == true) {
						mWifiLock.release();
					}
				}
				mWifiLock = mWifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "CM_LOCK");
				mWifiLock.setReferenceCounted(true);
				mWifiLock.acquire();
				Trace.d(TAG, "startAppAfterConnectingAp : WIFI_MODE_FULL_HIGH_PERF");
			}
			// Re-arms beforefinish for the sub-application now being started.
			beforeFinishFlag = false;
			// Any access-point connection attempt still under way is cancelled once a launch has
			// been committed.
			CMCameraAPConnector.getInstance().cancel();
			if (appType == 4
					|| appType == 5
					|| appType == 6){
				mContext.startService(intent);
			}
			else if(appType == 1){
				// Type 1 launches no activity. It calls connectUPNP on the gallery activity's
				// instance, so that activity has to exist at this point.
				AppGalleryActivity.getInstance().connectUPNP();
			}
			else {
				mContext.startActivity(intent);
			}
            /**
             * dismiss dialogs after the AP connector finished
             */
			CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.DISMISS_ALL_DIALOG");
		}
		Log.d("cmdbg", "startSubApp: Exits with "+appType);
	}

	/**
	 * cancel the current connection
	 */
	public void connectCanceled() {
		// Tears down whatever link exists and returns every flag to its idle value.
		// p2pEnableCancelled and startSubApplication's error branch call this, and it may also run
		// on an instance whose mContext is already null.
		Trace.d(TAG, "connectCanceled, IS MODE CONNECTED = " + IS_MODE_CONNECTED);
		Trace.d(TAG, "connectCanceled, IS WIFI CONNECTED = " + IS_WIFI_CONNECTED);
		Trace.d(TAG, "connectCanceled, IS WIFI DIRECT CONNECTED = " + IS_WIFI_DIRECT_CONNECTED);

		/* ML DisconnectUPNP */
		if(AppGalleryActivity.getInstance() != null)
			AppGalleryActivity.getInstance().disconnectUPNP();

		if (mContext != null) {
			CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.DISMISS_WAIT_CONNECTION");
		}

		// With the connection-manager screen on top, the managed AP list and the target SSID are
		// forgotten. Otherwise both scan loops are stopped instead.
		if (mContext != null &&
			CMUtil.whatIsTopActivity(mContext).equals("com.samsung.android.samsunggear360manager.app.cm.CMMain")) {
			Trace.d(TAG, "connectCanceled01");
			CMUtil.deleteManagedAPList(mContext);
			CMInfo.getInstance().setTargetSSID(null);
		} else {
			Trace.d(TAG, "connectCanceled02");
			if(getInstance() != null) {
				getInstance().wifiScanStop();
				getInstance().stopWifiDirectScan();
			}
		}

		/**
		 * Samsung Wifidirect
		 */
		if(!mUseSamsungWifidirect) {
			Trace.d(TAG, "connectCanceled03");
			CMUtil.disableConnectedCamera(mWifiManager);
		}

		/**
		 * Samsung Wifidirect
		 */
		if(mUseSamsungWifidirect && getInstance() != null) {
			Trace.d(TAG, "connectCanceled04");
			getInstance().disconnectChannel();
		}

		// Besides clearing the flags, this removes the pending 60 s timeout.
		// WIFIDIRECT_SCAN_RUNNING is cleared first, so removeP2PScanTimerMSG only removes the
		// message.
		IS_WIFI_CONNECTED = false;
		IS_WIFI_DIRECT_CONNECTED = false;
		IS_MODE_CONNECTED = false;
		mFindDevice = false;

		ACTIVE_SERVICE = -1;
		WIFIDIRECT_SCAN_RUNNING = false;
		removeP2PScanTimerMSG(403);

		/**
		 * NFC Cancel
		 */
		if (getInstance() != null) {
			getInstance().NFCConnectionTryCancel();
		}
	}

	/**
	 * Used only for discovery started by scanWifiDirect; both outcomes are only logged.
	 */
	private WifiP2pManager.ActionListener mWifiP2pManagerActionListener = new WifiP2pManager.ActionListener() {
		@Override
		public void onSuccess() {
			Trace.d(TAG, "mWifiP2pManagerActionListener, onSuccess");
		}

		@Override
		public void onFailure(int reasonCode) {
			Trace.d(TAG, "mWifiP2pManagerActionListener, onFailure, reasonCode = " + reasonCode);
		}
	};

	/**
	 * start wifi direct peer discovery through the three-argument discoverPeers found by reflection
	 */
	private void scanWifiDirect() {
		// Uses reflection to invoke every declared discoverPeers overload that takes three
		// parameters, passing the channel, the value 1 and the logging listener. Overloads with
		// any other parameter count are skipped. With no three-parameter overload, no discovery
		// starts. Errors are printed, not thrown.
		Method[] wmMethods_wifip2pmanager = mWifiP2pManager.getClass().getDeclaredMethods();
		Trace.d(TAG, "scanWifiDirect()");
		for (Method method : wmMethods_wifip2pmanager) {
			if (method.getName().equals("discoverPeers")) {
				Class<?>[] cParam = method.getParameterTypes();
				if (cParam.length == 3) {
					try {
						Trace.d(TAG, "scanWifiDirect() - discoverPeers");
						Trace.d(TAG, "scanWifiDirect() : mChannel = " + mChannel);
						method.invoke(mWifiP2pManager, mChannel, 1, mWifiP2pManagerActionListener);
					} catch (IllegalArgumentException e) {
						Trace.d(TAG, "scanWifiDirect() - exception01");
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						Trace.d(TAG, "scanWifiDirect() - exception02");
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						Trace.d(TAG, "scanWifiDirect() - exception03");
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * power manager end
	 */
	private void stopPowerManager() {
		// The reference is set to null after release, so calling this again does nothing.
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	/**
	 * power manager start
	 */
	private void startPowerManager() {
		// A partial wake lock keeps the CPU running with the screen off until stopPowerManager
		// releases it.
		mWakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SBeam");
		mWakeLock.acquire();
	}


	/** Samsung wifidirect */
	public boolean isHotSpotOn(){
		// apState stays 0 when no wrapper can be made, so the method reports false. When the
		// hotspot is on, it rebuilds the P2P manager and channel, enables P2P through the wrapper
		// and sets IS_HOTSPOT_ENABLED, so that setIsWifiP2pEnabled starts a Wi-Fi Direct scan.
		int apState = 0;
		if(mWifiManagerWrapper == null &&  mWifiManager != null) {
			mWifiManagerWrapper = WifiManagerWrapper.create(getApplicationContext(), mWifiManager);
		}

		if (mWifiManagerWrapper != null) {
			apState = mWifiManagerWrapper.getWifiApState();
		}
		Trace.d(TAG, "WifiApState = " + apState);

		if(apState == WifiManagerWrapper.WIFI_AP_STATE_ENABLED){
			/**
			 * Samsung Wifidirect
			 */
			Trace.d(TAG, "DEVA >>>>> smartScan(), mIsWifiP2pEnabled = " + mIsWifiP2pEnabled);
			IS_HOTSPOT_ENABLED = true;
			mWifiP2pManager = (WifiP2pManager) getSystemService(WIFI_P2P_SERVICE);
			mChannel = mWifiP2pManager.initialize(mContext, mContext.getMainLooper(), null);
			WifiP2pManagerWrapper wpmw = WifiP2pManagerWrapper.create(getApplicationContext(), mWifiP2pManager);
			wpmw.enableP2p(mChannel);

			return true;
		} else {
			return false;
		}
	}

	public void turnOnWifi() {
		Trace.d(TAG, "CMService, turnOnWifi()");
		// Cases: Wi-Fi off and hotspot on turns Wi-Fi on after 500 ms; Wi-Fi off and hotspot off
		// turns it on at once. Wi-Fi on with the hotspot on takes the P2P-enable path of
		// isHotSpotOn. Wi-Fi on with the hotspot off does nothing.
		int apState = 0;
		if(mWifiManagerWrapper == null && mWifiManager != null) {
			mWifiManagerWrapper = WifiManagerWrapper.create(getApplicationContext(), mWifiManager);
		}

		if (mWifiManagerWrapper != null) {
			apState = mWifiManagerWrapper.getWifiApState();
		}

		if(!mWifiManager.isWifiEnabled()) {
			Trace.d(TAG, "CMService, turnOnWifi(), Wifi is disabled");
			Trace.d(TAG, "WifiApState = " + apState);
			if(apState == WifiManagerWrapper.WIFI_AP_STATE_ENABLED) {
				// give the hotspot time before turning wifi on
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mWifiManager.setWifiEnabled(true);
					}
				}, 500L);
			} else {
				mWifiManager.setWifiEnabled(true);
			}
		} else if(apState == WifiManagerWrapper.WIFI_AP_STATE_ENABLED) {
			Trace.d(TAG, "CMService, turnOnWifi(), Wifi sharing feature is enabled.");
			IS_HOTSPOT_ENABLED = true;
			mWifiP2pManager = (WifiP2pManager) getSystemService(WIFI_P2P_SERVICE);
			mChannel = mWifiP2pManager.initialize(mContext, mContext.getMainLooper(), null);
			WifiP2pManagerWrapper wpmw = WifiP2pManagerWrapper.create(getApplicationContext(), mWifiP2pManager);
			wpmw.enableP2p(mChannel);
		}
	}

	/**
	 * Created during field initialization, so it runs on the thread that builds the service, which
	 * is the main thread for a Service. It handles the 4 s scan loop (400), the Wi-Fi on-check
	 * (401), the wait before connecting (402) and the 60 s timeout (403).
	 */
	private Handler mWifiScanHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			/**
			 * periodic scan
			 */
			if(msg.what == 400){
				// Each 400 schedules the next one, so one message sent at t=0 produces scans at 0,
				// 4, 8 s and so on. The loop stops only when removeMessages(400) is called.
				smartScan();
				mWifiScanHandler.sendEmptyMessageDelayed(400, 4000L);
			}

			/**
			 * check wifi on/off
			 */
			else if (msg.what == 401) {
				// Polls every 500 ms until Wi-Fi is on. It then stores the MAC address and
				// switches Wi-Fi back off unless the starting state recorded in preferences is
				// "true".
				if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
					String mac_test1 = mWifiManager.getConnectionInfo().getMacAddress();
					Trace.d(TAG, "CMService : onCreate, mac_test02 = " + mac_test1);
					String macAddress = CMUtil.getWifiMacAddress();
					Trace.d(TAG, "getWifiMacAddress, macAddress: " + macAddress);
					CMInfo.getInstance().setPhoneWifiMacAddress(macAddress);

					String AtFirstWifiEnabled = CMSharedPreferenceUtil.getString(mContext, "com.samsung.android.samsunggear360manager.ATFIRST_WIFIENABLED", "");
					if (AtFirstWifiEnabled.equals("true")) {
						Trace.d(TAG, "mWifiScanHandler, wifi on state ongoing...");
					} else {
						Trace.d(TAG, "mWifiScanHandler, wifi on state -> off...");
						mWifiManager.setWifiEnabled(false);    // disable wifi interface
					}

				} else {
					mWifiScanHandler.sendEmptyMessageDelayed(401, 500L);
				}
			}

			/**
			 * Wifi Direct: wait until another device is disconnected
			 */
			else if(msg.what == 402){
				Trace.d(TAG, "mWifiScanHandler, MSG_WAIT_ANOTHER_DEVICE_DISCONNECTION, mIsConnectedNOTCamera = " + mIsConnectedNOTCamera);

				// Re-posts itself every 500 ms with the same device while a non-camera peer is
				// marked connected. It starts a Connector only when none is running, so repeated
				// 402s give at most one connect attempt at a time.
				if(!mIsConnectedNOTCamera){
					if (mConnector == null) {
						WifiP2pDevice device = (WifiP2pDevice)msg.obj;
						Trace.d(TAG, "mWifiScanHandler, MSG_WAIT_ANOTHER_DEVICE_DISCONNECTION, Connector execute~!, device.deviceName = " + device.deviceName);
						mConnector = new Connector();
						mConnector.executeOnExecutor(Connector.THREAD_POOL_EXECUTOR, device);
					} else {
						Trace.d(TAG, "mWifiScanHandler, MSG_WAIT_ANOTHER_DEVICE_DISCONNECTION, Connector already execute~!");
					}
				}else{
					Message msg_temp = new Message();
					msg_temp.what = 402;
					msg_temp.obj = msg.obj;
					mWifiScanHandler.sendMessageDelayed(msg_temp, 500L);
				}
			}
			else if(msg.what == 403){
				Trace.d(TAG, "mWifiScanHandler, MSG_WIFI_SCAN_TIMER, WIFIDIRECT_SCAN_RUNNING : " + WIFIDIRECT_SCAN_RUNNING);

				// Fires 60 s after smartScan armed it. It broadcasts the timeout only if the scan
				// flag is still set, and it does not clear that flag itself.
				if(WIFIDIRECT_SCAN_RUNNING) {
					CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.WIFIDIRECT_SCAN_TIMEOUT");
				} else {
					Trace.d(TAG, "mWifiScanHandler, MSG_WIFI_SCAN_TIMER, WIFIDIRECT_SCAN is NOT RUNNING!!!");
				}
			}
		}
	};

	public boolean getIsWifiP2pEnabled() {
		return mIsWifiP2pEnabled;
	}

	@Override
	public void onConnectionInfoAvailable(WifiP2pInfo info) {
		Trace.d(TAG, "CMService, onConnectionInfoAvailable, IS_WIFI_DIRECT_CONNECTED = " + IS_WIFI_DIRECT_CONNECTED);
		Trace.d(TAG, "CMService, onConnectionInfoAvailable, info.isGroupOwner = " + info.isGroupOwner);
		// Acts only after the link is marked connected. It records which side owns the group,
		// because onGroupInfoAvailable and setWifiDirectConnectionIPInfo rely on mGroupOwner. Any
		// exception, such as a missing owner address, is logged and swallowed.
		if(IS_WIFI_DIRECT_CONNECTED) {
			try {
				if(info.isGroupOwner) {
					mGroupOwner = true;
				} else {
					mGroupOwner = false;
				}

				String GOip = info.groupOwnerAddress.getHostAddress();
				Trace.d(TAG, "CMService, onConnectionInfoAvailable, info.groupOwnerAddress.getHostAddress() = " + GOip);
				setWifiDirectConnectionIPInfo(GOip);
			}
			catch (Exception e) {
				e.printStackTrace();
				Trace.d(TAG, "Exception occoured in onConnectionInfoAvailable method");
			}
		}
	}

	/**
	 * Written only by onConnectionInfoAvailable, so the group-info handling and the IP choice
	 * depend on that callback having run first.
	 */
	public boolean mGroupOwner = false;
	private ArrayList<WifiP2pDevice> mWifiDirectClientList = new ArrayList<WifiP2pDevice>();

	@Override
	public void onGroupInfoAvailable(WifiP2pGroup group) {
		// A null group and a not-connected state are both ignored. As group owner, the phone
		// checks each client. As client, it checks the group owner. A name matching the target
		// SSID leads to checkSubApplicationType; any other name marks a foreign device and clears
		// the connected flags.
		if(group != null) {
			Trace.d(TAG, "CMService, onGroupInfoAvailable, IS_WIFI_DIRECT_CONNECTED = " + IS_WIFI_DIRECT_CONNECTED);
			if(IS_WIFI_DIRECT_CONNECTED) {
				if(mGroupOwner) {
					Trace.d(TAG, "CMService, onGroupInfoAvailable, phone = GO");
					Collection<WifiP2pDevice> devicelist = group.getClientList();
					Iterator<WifiP2pDevice> iter = devicelist.iterator();

					while(iter.hasNext()) {
						WifiP2pDevice client = iter.next();
						Trace.d(TAG, "CMService, onGroupInfoAvailable, client.deviceName = " + client.deviceName);
						Trace.d(TAG, "CMService, onGroupInfoAvailable, client.deviceAddress = " + client.deviceAddress);
						Trace.d(TAG, "CMService, onGroupInfoAvailable, client.status = " + client.status);

						// The target SSID is compared case-insensitively with the device name. A
						// null target never matches, so every client counts as foreign. With
						// several matching clients, checkSubApplicationType runs once for each of
						// them.
						if(client.deviceName.equalsIgnoreCase(CMInfo.getInstance().getTargetSSID())) {
							if(client.status == WifiP2pDevice.CONNECTED || client.status == WifiP2pDevice.INVITED || client.status == WifiP2pDevice.AVAILABLE) {
								Trace.d(TAG, "CMService, onGroupInfoAvailable, client.status => CONNECTED!!! or INVITED!!! or AVAILABLE!!!");
								CMInfo.getInstance().setConnectedSSID(client.deviceName);
								Trace.d(TAG, "cmdbg==> checkSubApplicationType()");
								checkSubApplicationType();
							}
						} else {
							Trace.d(TAG, "CMService, onGroupInfoAvailable, is NOT requested MAC, mIsConnectedNOTCamera = " + mIsConnectedNOTCamera);
							mIsConnectedNOTCamera = true;
							IS_WIFI_DIRECT_CONNECTED = false;
							mFindDevice = false;
						}
					}
				} else {
					Trace.d(TAG, "CMService, onGroupInfoAvailable, phone = GC");
					Trace.d(TAG, "CMService, onGroupInfoAvailable, info.getOwner().deviceName = " + group.getOwner().deviceName);
					Trace.d(TAG, "CMService, onGroupInfoAvailable, info.getOwner().deviceAddress = " + group.getOwner().deviceAddress);
					Trace.d(TAG, "CMService, onGroupInfoAvailable, info.getOwner().status = " + group.getOwner().status);
					if(group.getOwner().deviceName.equalsIgnoreCase(CMInfo.getInstance().getTargetSSID())) {
						// In the client role, only CONNECTED or INVITED counts; unlike the owner
						// branch, AVAILABLE is not accepted.
						if(group.getOwner().status == WifiP2pDevice.CONNECTED || group.getOwner().status == WifiP2pDevice.INVITED) {
							Trace.d(TAG, "CMService, onGroupInfoAvailable, info.getOwner().status => CONNECTED!!! or INVITED!!!");
							CMInfo.getInstance().setConnectedSSID(group.getOwner().deviceName);
							Trace.d(TAG, "cmdbg==> checkSubApplicationType()");
							checkSubApplicationType();
						}
					} else {
						Trace.d(TAG, "CMService, onGroupInfoAvailable, is NOT requested MAC, mIsConnectedNOTCamera = " + mIsConnectedNOTCamera);
						mIsConnectedNOTCamera = true;
						IS_WIFI_DIRECT_CONNECTED = false;
						mFindDevice = false;
					}
				}
			}
		}
	}

	/**
	 * Wifi Direct Scan
	 */
	private boolean mWifiDirectScanStop = true;
	public void startWifiDirectScan() {
		Trace.d(TAG, "startWifiDirectScan mWifiDirectScanStop = false");
		// Clears the stop flag and calls smartScan at once, so discovery starts without waiting
		// for the next 400 tick.
		mWifiDirectScanStop = false;
		/* scan immediately */
		smartScan();
	}

	public void stopWifiDirectScan() {
		Trace.d(TAG, "startWifiDirectScan mWifiDirectScanStop = true");
		// Only sets the flag that smartScan checks; a discovery already started is not stopped
		// here, which is what stopPeerDiscovery is for.
		mWifiDirectScanStop = true;
	}

	public boolean isStopWifiDirectScan() {
		return mWifiDirectScanStop;
	}

	public void setIsWifiP2pEnabled(boolean isWifiP2pEnabled) {
		// If the hotspot path forced P2P on, the flag is consumed here to start Wi-Fi Direct
		// scanning. A 400 is then posted to resume the scan loop.
		this.mIsWifiP2pEnabled = isWifiP2pEnabled;

		if(IS_HOTSPOT_ENABLED) {
			Trace.d(TAG, "DEVA >>>>> setIsWifiP2pEnabled() >> startWifiDirectScan()");
			IS_HOTSPOT_ENABLED = false;
			startWifiDirectScan();
		}

		mWifiScanHandler.sendEmptyMessage(400);

	}

	public void setThisDeviceState(int thisDeviceState) {
		mThisDeviceState = thisDeviceState;
	}

	public void stopPeerDiscovery() {
		if(mWifiP2pManager != null) {
			// The result of stopping discovery is only logged.
			mWifiP2pManager.stopPeerDiscovery(mChannel, new WifiP2pManager.ActionListener() {
				@Override
				public void onSuccess() {
					Trace.d(TAG, "CMService, stopPeerDiscovery, onSuccess");
				}

				@Override
				public void onFailure(int reasonCode) {
					Trace.d(TAG, "CMService, stopPeerDiscovery, onFailure");
				}
			});
		}
	}

	@Override
	public void onChannelDisconnected() {
		// Only logs; the channel created in onCreate does not register this listener.
		Trace.d(TAG, "CMService, onChannelDisconnected()");
	}

	@Override
	public void onPeersAvailable(WifiP2pDeviceList peerList) {
		// Once a target is found, new peer lists are ignored. Otherwise the list is refilled,
		// shared with CMInfo, announced to the main screen, and a connection is tried.
		if (mFindDevice) {
			Trace.d(TAG, "CMService, onPeersAvailable, already find device!!!");
		} else {
			mPeers.clear();
			mPeers.addAll(peerList.getDeviceList());
			CMInfo.getInstance().setPeerList(mPeers);
			Trace.d(TAG, "CMService, onPeersAvailable, mPeers.size() = " + mPeers.size());
			CMUtil.sendBroadCastToMain(mContext, "com.samsung.android.samsunggear360manager.extravalue.AP_LIST_UPDATE");
			connectWifiDirect();
		}
	}

	public void connectWifiDirect() {
		List<String> macs = new ArrayList<String>();
		// Holds at most one name, the target SSID, which is compared with each peer's device name.
		if(CMInfo.getInstance().getTargetSSID() != null) {
			macs.add(CMInfo.getInstance().getTargetSSID());
		}
		Trace.d(TAG, "CMService, connectWifiDirect, macs.size() = " + macs.size());

		WifiP2pDevice device = null;

		for (int i = 0; i < mPeers.size(); i++) {
			Trace.d(TAG, "CMService, connectWifiDirect, mPeers.get("+i+").deviceName = " + mPeers.get(i).deviceName);
			Trace.d(TAG, "CMService, connectWifiDirect, mPeers.get("+i+").deviceAddress = " + mPeers.get(i).deviceAddress);
			Trace.d(TAG, "CMService, connectWifiDirect, mPeers.get("+i+").isServiceDiscoveryCapable() = " + mPeers.get(i).isServiceDiscoveryCapable());
			Trace.d(TAG, "CMService, connectWifiDirect, mPeers.get("+i+").status = " + mPeers.get(i).status);

			for (int j = 0; j < macs.size(); j++) {
				// The break leaves only the inner loop, so with several matching peers the last
				// one found is used. mFindDevice is set as soon as any peer matches.
				if(mPeers.get(i).deviceName.equalsIgnoreCase(macs.get(j))) {
					Trace.d(TAG, "CMService, connectWifiDirect, find it!!! => " + mPeers.get(i).deviceAddress);
					device = mPeers.get(i);
					mFindDevice = true;
					break;
				}
			}
		}

		// When the camera is found while a foreign device holds the link, the group is removed
		// first. The queued 402 keeps waiting until mIsConnectedNOTCamera is cleared.
		if(mIsConnectedNOTCamera && device != null) {
			Trace.d(TAG, "CMService, connectWifiDirect, camera find!!! BUT another device already connected! let's disconnect!");
			disconnectChannel();
		}

		if (isAvailableStateForConnection() && device != null) {
			// At most one 402 is queued, so repeated peer lists do not stack connect attempts.
			if(!mWifiScanHandler.hasMessages(402)) {
				Message msg_temp = new Message();
				msg_temp.what = 402;
				msg_temp.obj = device;
				mWifiScanHandler.sendMessage(msg_temp);
			}
		}
	}

	/**
	 * Wifi Direct Connector
	 */
	private Connector mConnector = null;
	/**
	 * doInBackground only issues the asynchronous connect, and its result arrives later through
	 * the listener. onPostExecute therefore clears mConnector as soon as the request has been
	 * made, not when the connection completes. A failure clears mFindDevice, so the next peer list
	 * can retry.
	 */
	private class Connector extends AsyncTask<WifiP2pDevice, Void, Void> {

		@Override
		protected Void doInBackground(WifiP2pDevice... params) {
			Trace.d(TAG, "CMService, Connector, doInBackground!");
			WifiP2pDevice device = params[0];


			WifiP2pConfig config = new WifiP2pConfig();
			// The peer is addressed by its MAC address, taken from the matched device.
			config.deviceAddress = device.deviceAddress;
			config.groupOwnerIntent = 7; //0(MY DEVICE WILL BE GO) ~ 15(ANOTHER DEVICE WILL BE GO)
			config.wps.setup = WpsInfo.PBC; //push button configuration
			Trace.d(TAG, "CMService, Connector, doInBackground! : mChannel = " + mChannel);

			if(mWifiP2pManager != null && mChannel != null) {
				mWifiP2pManager.connect(mChannel, config, new WifiP2pManager.ActionListener() {
					@Override
					public void onSuccess() {
						Trace.d(TAG, "CMService, Connector, doInBackground, connect onSuccess");
					}

					@Override
					public void onFailure(int reason) {
						Trace.d(TAG, "CMService, Connector, doInBackground, connect onFailure, reasonCode = " + reason);
						mFindDevice = false;
					}
				});
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Trace.d(TAG, "CMService, Connector, onPostExecute!");
			mConnector = null;
		}
	}

	/**
	 * Wifi Direct Connector
	 */
	private boolean isAvailableStateForConnection() {
		boolean available = false;

		// A new connection is allowed only while no Wi-Fi Direct link is marked connected and P2P
		// is enabled.
		if(!IS_WIFI_DIRECT_CONNECTED &&
				mIsWifiP2pEnabled) {
			available = true;
		}

		Trace.d(TAG, "CMService, isAvailableStateForConnection, available = " + available);

		return available;
	}

	public void disconnectChannel() {
		// A pending Connector is cancelled first, so no new connect request goes out while the
		// group is being removed. The client list is emptied afterwards.
		if (mConnector != null) {
			mConnector.cancel(true);
			mConnector = null;
		}

		if(mDisconnector == null)
		{
			mDisconnector = new Disconnector();
			mDisconnector.executeOnExecutor(Disconnector.THREAD_POOL_EXECUTOR);
			mDisconnector = null;
		}
		mWifiDirectClientList.clear();
	}

	/**
	 * Wifi Direct Disconnector
	 */
	private Disconnector mDisconnector = null;
	/**
	 * Removes the current group in the background. All three branches call removeGroup and clear
	 * the found and connected flags on success, but only the connected branch restarts Wi-Fi
	 * Direct scanning. Nothing is done unless the manager and channel exist and P2P is enabled.
	 */
	private class Disconnector extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			Trace.d(TAG, "CMService, Disconnector, doInBackground!"
					+ ", IS_WIFI_DIRECT_CONNECTED = " + IS_WIFI_DIRECT_CONNECTED
					+ ", mIsWifiP2pEnabled = " + mIsWifiP2pEnabled);
			Trace.d(TAG, "CMService, Disconnector, doInBackground! : mChannel = " + mChannel);
			// Without an enabled P2P stack, the task finishes without touching the group.
			if(mWifiP2pManager != null && mChannel != null && mIsWifiP2pEnabled)
			{
				if (IS_WIFI_DIRECT_CONNECTED) {
					mWifiP2pManager.removeGroup(mChannel, new WifiP2pManager.ActionListener() {
						@Override
						public void onSuccess() {
							Trace.d(TAG, "CMService, Disconnector, doInBackground, removeGroup onSuccess01");
							IS_WIFI_DIRECT_CONNECTED = false;
							mFindDevice = false;

							if(getInstance() != null) {
								// After a camera link is removed, discovery resumes at once
								// through startWifiDirectScan.
								getInstance().startWifiDirectScan();
							}
						}

						@Override
						public void onFailure(int reason) {
							Trace.d(TAG, "CMService, Disconnector, doInBackground, removeGroup onFailure01, reasonCode = " + reason);
						}
					});
				} else if(mIsConnectedNOTCamera){
					mWifiP2pManager.removeGroup(mChannel, new WifiP2pManager.ActionListener() {
						@Override
						public void onSuccess() {
							Trace.d(TAG, "CMService, Disconnector, doInBackground, removeGroup onSuccess02");
							IS_WIFI_DIRECT_CONNECTED = false;
							mFindDevice = false;
						}

						@Override
						public void onFailure(int reason) {
							Trace.d(TAG, "CMService, Disconnector, doInBackground, removeGroup onFailure02, reasonCode = " + reason);
						}
					});
				} else {
					mWifiP2pManager.removeGroup(mChannel, new WifiP2pManager.ActionListener() {
						@Override
						public void onSuccess() {
							Trace.d(TAG, "CMService, Disconnector, doInBackground, cancelConnect onSuccess");
							IS_WIFI_DIRECT_CONNECTED = false;
							mFindDevice = false;
						}

						@Override
						public void onFailure(int reason) {
							Trace.d(TAG, "CMService, Disconnector, doInBackground, cancelConnect onFailure, reasonCode = " + reason);
						}
					});
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Trace.d(TAG, "CMService, Disconnector, onPostExecute!");
			mDisconnector = null;
		}
	}
}
