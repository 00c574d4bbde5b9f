/*
 * Acts as the entry gate that requires the com.samsung.accessory package before the app continues.
 * onCreate only initialises state and shows a holding layout; each onResume either offers a store
 * install when the installed version code is below the minimum, or calls launchActivity to route
 * on to BTInitialSearchActivity or AppLaunchActivity. When the package is missing, launchActivity
 * registers the package receiver br and then either points the user to a store or installs a
 * bundled APK through a PackageInstaller session. br later finishes the flow when the package
 * appears, using isAppLinkerLaunch and mExtras, which launchActivity fills from the launching
 * intent.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubUtil;
import com.samsung.android.samsunggear360manager.app.btm.BTInitialSearchActivity;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.VrUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

import org.jsoup.Jsoup;

public class SAPInstallerActivity extends Activity {

	/**
	 * Chooses between the two missing-package paths: true shows a dialog that opens the store
	 * page, false shows a progress layout and installs the bundled APK; onRestart re-shows the
	 * dialog only when true.
	 */
	public static boolean googlePlayStore = true;
	public static final String TAG1 = "InstallInBackground";
	public static boolean isSAPVersionUpdateInPlayStore = false;
	/**
	 * Only read in launchActivity, where true starts AppLaunchActivity at once instead of after
	 * the 300 ms delay.
	 */
	public static boolean isGalleryAlive = false;
	/**
	 * Store prompt built in launchActivity; any earlier instance is dismissed before a new one
	 * replaces it, and onRestart shows it again.
	 */
	CustomDialog dialog = null;
	private Trace.Tag TAG = Trace.Tag.COMMON;
	private Context mContext = null;
	boolean updateAvailableInplayStore = false;
	Object updatedObj = null;
	/**
	 * True when the launching intent carried a non-empty mac_address extra; br reads it to choose
	 * the Bluetooth search screen over AppLaunchActivity, and it is cleared once that forward
	 * happens.
	 */
	private boolean isAppLinkerLaunch = false;
	/**
	 * Extras of the launching intent, kept so br can pass them to BTInitialSearchActivity after
	 * the package is installed.
	 */
	Bundle mExtras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Trace.d(TAG, "SAPInstallerActivity=>> onCreate()");

		if (googlePlayStore) {
			Trace.d(TAG, "APK for googlePlayStore");
		} else {
			Trace.d(TAG, "APK for samsung apps");
		}
		StubUtil.init(this.getApplicationContext());
		String macAddress = CMUtil.getWifiMacAddress();
		 CMInfo.getInstance().setPhoneWifiMacAddress(macAddress);
		// Must be set before onResume, because copyBottomLayoutImage, copy_internal and
		// install_apk all read mContext.
		mContext = this;
		
		setContentView(R.layout.dialog_welcome_prepare);

		Trace.d(TAG,
				"SAPInstallerActivity=>> onCreate(), DeviceInfo =>> "
						+ Build.DEVICE);
		Trace.d(TAG,
				"SAPInstallerActivity=>> onCreate(), DeviceInfo =>> "
						+ Build.MODEL);
		Trace.d(TAG,
				"SAPInstallerActivity=>> onCreate(), DeviceInfo =>> "
						+ Build.VERSION.RELEASE);
	}

	/**
	 * Runs from onResume whenever no version update is needed, so it can run many times for one
	 * instance; every path except the two store paths and the bundled install ends in finish().
	 */
	private void launchActivity() {

		pm = getPackageManager();

		Intent checkIntent = null;

		// A launch from the recent-apps list is finished at once, so the routing below is not
		// repeated.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			Trace.d(TAG, "==> A : ReLaunching Recent App State...");
			finish();
		} else {
			checkIntent = getIntent();

			Trace.d(TAG, "SAPInstallerActivity=>> onCreate(), checkIntent = "
					+ checkIntent.getAction());
			Bundle extras = checkIntent.getExtras();

			String mac_address = "";
			String gearName;

			if (extras != null) {
				mExtras = extras;
				gearName = extras.getString("device_name");
				mac_address = extras.getString("mac_address");

				Trace.d(TAG, "AppLinkerTest==>> device_name = '" + gearName
						+ "'");
				Trace.d(TAG, "AppLinkerTest==>> mac_address = '" + mac_address
						+ "'");

				// A non-empty mac_address extra marks a launch from an app linker; an absent or
				// empty value leaves the flag as it was.
				if (mac_address != null && !mac_address.isEmpty()) {
					isAppLinkerLaunch = true;
				}
			} else {
				Trace.d(TAG, "AppLinkerTest==>> isAppLinkerLaunch = FALSE");
				isAppLinkerLaunch = false;
			}

			VrUtil.checkVrAppInstalled(SAPInstallerActivity.this
					.getApplicationContext());

			// Runs before the package check, so the logo is copied whether or not the accessory
			// package is installed.
			copyBottomLayoutImage();

			if(appInstalledOrNot("com.samsung.accessory")){


				// For the Bluetooth device action, the extras are read again under the MAC and
				// DATA keys only for logging; all extras are forwarded unchanged.
				if ("com.samsung.android.action.BLUETOOTH_DEVICE"
						.equals(checkIntent.getAction())) {
					Trace.d(TAG,
							"S-Connect ==>>, SAPInstallerActivity=>> "
									+ checkIntent.getAction());

					if (extras != null) {
						gearName = extras.getString("MAC");
						mac_address = extras.getString("DATA");
						Trace.d(TAG, "S-Connect ==>> MAC = '" + gearName + "'");
						Trace.d(TAG, "S-Connect ==>> DATA = '" + mac_address
								+ "'");
					}

					Intent intent = new Intent(this,
							BTInitialSearchActivity.class);

					// NEW_TASK with CLEAR_TOP and SINGLE_TOP reuse an existing search activity and
					// drop any activities above it instead of stacking a new copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);

					if (checkIntent.getExtras() != null) {
						intent.putExtras(checkIntent.getExtras());
					}

					intent.setAction("com.samsung.android.action.BLUETOOTH_DEVICE");
					startActivity(intent);
					finish();
				} else {

					if (mac_address != null && !mac_address.isEmpty()) {
						Trace.d(
								TAG,
								"AppLinerTest==>>, SAPInstallerActivity=>> CONNECT_REQUEST_FROM_APP_LINKER");

						// The Bluetooth service is started first when getInstance returns null,
						// before the search activity opens.
						if (BTService.getInstance() == null) {
							Trace.d(
									CMConstants.TAG_NAME_BT,
									"SAPInstallerActivity, BTService is NULL, startBTService");
							Intent btservice = new Intent(
									getApplicationContext(), BTService.class);
							startService(btservice);
						}

						Intent intent = new Intent(this,
								BTInitialSearchActivity.class);

						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);

						if (checkIntent.getExtras() != null) {
							intent.putExtras(checkIntent.getExtras());
						}

						intent.setAction("CONNECT_REQUEST_FROM_APP_LINKER");
						// Cleared so a later package broadcast handled by br does not repeat the
						// app-linker forward.
						isAppLinkerLaunch = false;
						startActivity(intent);
						finish();
					} else {
						// An empty default means no device has been recorded, which is the
						// first-run case in the branch below.
						String lastConnectedDeviceName = CMSharedPreferenceUtil.getString(mContext,
																							  "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME",
																							  "");
						// A later run goes on after a short delay, a first run or a live gallery at
						// once.
						if (lastConnectedDeviceName.isEmpty() || isGalleryAlive) {
							Trace.d(TAG, "SAPInstallerActivity=>> goToAppLaunch");
							goToAppLaunch();
						} else {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									Trace.d(TAG, "SAPInstallerActivity=>> goToAppLaunch after delay");
									goToAppLaunch();
								}
							}, 300);
						}
					}
				}
			} else {

				// Package missing: the user must install it before the app can continue.
				String SAPAppName = getString(R.string.WS_SAMSUNG_ACCESSORY_SERVICE_M_APPLICATION_NAME_HEADER);

				if (!googlePlayStore) {
					setContentView(R.layout.activity_sap_installer);

					getActionBar().setDisplayShowTitleEnabled(true);
					getActionBar().setTitle(R.string.app_name);

					getActionBar().show();

					mProgress = (ProgressBar) findViewById(R.id.progressBar1);
					tvUpdate = (TextView) findViewById(R.id.textView1);

					String installingSAP = getString(R.string.SS_INSTALLING_PS_ING, SAPAppName);
					TextView progressText = (TextView) findViewById(R.id.textView2);

					progressText.setText(installingSAP);
				} else {
					getActionBar().hide();
				}

				// Package broadcasts carry a package: data URI, so the filter matches them only
				// because the package scheme is added.
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.intent.action.PACKAGE_ADDED");
				filter.addAction("android.intent.action.PACKAGE_INSTALL");
				filter.addDataScheme("package");
				// launchActivity may run on every onResume, so any earlier registration is removed
				// first; the IllegalArgumentException for a receiver not yet registered is
				// ignored.
				try {
					unregisterReceiver(br);
				} catch (IllegalArgumentException e) {
					// not registered yet
				}
				registerReceiver(br, filter);

				// In store mode, OK opens the store page and leaves this activity running, so br
				// or the next onResume can go on once the user returns; Cancel or a cancelled
				// dialog finishes the activity.
				if (googlePlayStore) {

					try {
						if (dialog != null) {
							dialog.dismiss();
						}
						dialog = new CustomDialog(this,
								android.R.style.Theme_DeviceDefault_Light_Dialog);
						LayoutInflater inflater = LayoutInflater.from(this);
						View view_back = inflater.inflate(
								R.layout.custom_common_popup, null);
						TextView dilog_Title = (TextView) view_back
								.findViewById(R.id.dilog_Title);

						TextView dilog_dis = (TextView) view_back
								.findViewById(R.id.dilog_dis);
						try {
							dilog_Title.setText(SAPAppName);
							dilog_dis
									.setText(getString(R.string.SS_ENABLE_PS_TO_CONNECT_TO_YOUR_SAMSUNG_ACCESSORY, SAPAppName));
							dialog.setView(view_back);
						} catch (Exception e) {
							Trace.d(TAG, "===>> ex" + e.getMessage());
						}
						dialog.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										finish();
									}
								});
						dialog.setPositiveButton(R.string.TS_OK_BUTTON_ABB5,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										final Uri uri = Uri
												.parse("samsungapps://ProductDetail/com.samsung.accessory");
										Intent marketLaunch1 = new Intent(
												Intent.ACTION_VIEW, uri);
										try {
											startActivity(marketLaunch1);
										} catch (final Exception e) {
											e.printStackTrace();
										}
									}
								});
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {

								finish();
							}
						});
						dialog.show();
					}

					catch (Exception e) {
						Trace.d(TAG, "===>> ex" + e.getMessage());
					}
				} else {
					Trace.d(TAG, "AppLinkerTest==>> Install SAP");
					// Asset file name inside this app's APK, copied out by copy_internal before
					// installing.
					String sapAPKName = "SAccessoryService_signed.apk";
					install_apk(sapAPKName);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// AppVersionUpdateAvailable returns false when the package is missing, because
		// NameNotFoundException is caught, so a missing package is handled by launchActivity's own
		// branch.
		if (AppVersionUpdateAvailable()) {
			SAPInstallDialog();
		} else {
			launchActivity();
		}
	}

	/**
	 * True only when an active network exists and is connected; a null active network gives false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null
				&& activeNetworkInfo.isConnected();
	}

	private void goToAppLaunch() {
		Intent intent = new Intent(this, AppLaunchActivity.class);

		startActivity(intent);
		finish();
	}

	/**
	 * Copies the logo only when the stored path is empty or does not contain the current file
	 * name; a path stored for another logo file therefore triggers a new copy. The path returned
	 * by copy_internal is saved as the new value.
	 */
	void copyBottomLayoutImage() {

		String is_exist = CMSharedPreferenceUtil.getString(mContext,
				"com.samsung.android.samsunggear360manager.BOTTOM_LAYOUT_RESOURCE_PATH", "");
		if (is_exist.isEmpty() || !is_exist.contains("gear_360_logo_ver_0_3.jpg")) {

			try {
				PackageManager manager = mContext.getPackageManager();
				if (manager != null) {
					// Assets are read through this app's own package resources, the same way
					// install_apk reads the bundled APK.
					Resources sapRes = manager.getResourcesForApplication("com.samsung.android.samsunggear360manager");
					AssetManager extResAssets = sapRes.getAssets();

					String path = copy_internal(extResAssets, "gear_360_logo_ver_0_3.jpg");
					CMSharedPreferenceUtil.put(mContext,
							"com.samsung.android.samsunggear360manager.BOTTOM_LAYOUT_RESOURCE_PATH", path);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	BroadcastReceiver br = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			Trace.d(TAG, "SAPInstallerActivity, onReceive");
			if (appInstalledOrNot("com.samsung.accessory")) {
				Trace.d(TAG, "SAPInstallerActivity, onReceive >> SAP INSTALLED");

				// Mirrors the app-linker branch of launchActivity, using the saved mExtras because
				// the broadcast intent lacks the launch extras.
				if (isAppLinkerLaunch) {
					isAppLinkerLaunch = false;
					Trace.d(TAG,
							"SAPInstallerActivity, onReceive, SAP CONNECT_REQUEST_FROM_APP_LINKER");

					if (BTService.getInstance() == null) {
						Trace.d(CMConstants.TAG_NAME_BT,
								"onCreate, BTService is NULL, startBTService");
						Intent btservice = new Intent(getApplicationContext(),
								BTService.class);
						startService(btservice);
					}

					Intent intent1 = new Intent(SAPInstallerActivity.this,
							BTInitialSearchActivity.class);
					intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					if (mExtras != null) {
						intent1.putExtras(mExtras);
					}
					intent1.setAction("CONNECT_REQUEST_FROM_APP_LINKER");
					startActivity(intent1);

				} else {
					Intent intent2 = new Intent(SAPInstallerActivity.this,
							AppLaunchActivity.class);
					startActivity(intent2);
				}

				// Finishes in both cases, so this activity does not stay under the screen it
				// started.
				finish();
			}

		}
	};

	/**
	 * Any package PackageManager knows counts as installed; NameNotFoundException is the only
	 * result that gives false.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager packageManager = getPackageManager();
		boolean app_installed;
		try {
			packageManager.getPackageInfo(uri,
					PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	public static final String ACTION_INSTALL_COMPLETE = "com.samsung.android.samsunggear360manager.INSTALL_COMPLETE";
	private static Trace.Tag TAGD = Trace.Tag.CM;
	
	@SuppressLint("NewApi")
	private static IntentSender createIntentSender(Context context, int sessionId) {
		Trace.d(TAGD, "createIntentSender sessionId: " + sessionId);
		final Intent intent = new Intent(ACTION_INSTALL_COMPLETE);
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId, intent, 0);
		return pendingIntent.getIntentSender();
	}

	@SuppressLint("NewApi")
	public static boolean installPackage(final Context context,
			final InputStream in, final String packageName) throws IOException {
		Trace.d(TAGD, "installPackage inputstream: " + in + " packageName: " + packageName);
		final PackageInstaller packageInstaller = context.getPackageManager()
				.getPackageInstaller();
		final PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
				PackageInstaller.SessionParams.MODE_FULL_INSTALL);
		params.setAppPackageName(packageName);
		final int sessionId = packageInstaller.createSession(params);
		final PackageInstaller.Session session = packageInstaller
				.openSession(sessionId);
		try {
			// Opens one entry named COSU at offset 0, with -1 as the length, since the stream size
			// is not known in advance.
			final OutputStream out = session.openWrite("COSU", 0, -1);
			try {
				final byte[] buffer = new byte[65536];
				int c;
				while ((c = in.read(buffer)) != -1) {
					out.write(buffer, 0, c);
				}
				// Flushes the written bytes to storage before commit, which then reads the session
				// contents.
				session.fsync(out);
			} finally {
				out.close();
			}

			session.commit(createIntentSender(context, sessionId));
		} catch (IOException | RuntimeException e) {
			session.abandon();
			throw e;
		} finally {
			in.close();
			session.close();
		}
		return true;
	}
	

	private ProgressBar mProgress;
	private PackageManager pm;
	private TextView tvUpdate;
	final String SAP_PACKAGE_NAME = "com.samsung.accessory";
	CustomDialog mSAPInstallerDialog = null;
	/**
	 * Copies the bundled APK from assets into the private directory, then streams that file into
	 * installPackage. A failure while opening or installing finishes the activity, and a failure
	 * while reading resources is only logged; in both cases br stays registered to catch an
	 * install made elsewhere.
	 */
	private boolean install_apk(String apk_name) {
		boolean result = false;
		try {
			PackageManager manager = mContext.getPackageManager();
			if (manager != null) {
				Resources sapRes = manager.getResourcesForApplication("com.samsung.android.samsunggear360manager");
				AssetManager extResAssets = sapRes.getAssets();
				String copy_path = copy_internal(extResAssets, apk_name);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://detail?id=" + SAP_PACKAGE_NAME));

				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);

				result = true;
				try {
					InputStream in = new FileInputStream(copy_path);
					installPackage(this, in, SAP_PACKAGE_NAME);
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Copies one asset into the private Gear360 directory under the same name and returns the file
	 * path, or null when any step throws. The buffer is sized to the available count, capped at
	 * 1,000,000 bytes, so a 3,500,000-byte asset needs several passes through the loop. An asset
	 * reporting 0 available bytes gets an empty buffer, read returns 0, and the result is an empty
	 * file.
	 */
	private String copy_internal(AssetManager asset_manager, String apk_name) {
		String internal_path = "";
		// Without a context, internal_path stays empty and the file path becomes the separator
		// followed by the asset name.
		if (mContext != null) {
			File dir = mContext.getDir("Gear360", Context.MODE_PRIVATE);
			internal_path = dir.getAbsolutePath();

			set_permission(internal_path, 0x1FD);
		}
		String copy_file_path = internal_path + File.separator + apk_name;

		OutputStream out_stream = null;
		AssetManager.AssetInputStream assert_in_stream = null;

		try {
			assert_in_stream = (AssetManager.AssetInputStream) asset_manager
					.open(apk_name);
			out_stream = new FileOutputStream(copy_file_path);
			int size_read = 0;
			int max_size = assert_in_stream.available();
			if (max_size > 1000 * 1000) {
				max_size = 1000 * 1000; // max 1M
			}
			byte[] buffer = new byte[max_size];

			while ((size_read = assert_in_stream.read(buffer)) > 0) {
				out_stream.write(buffer, 0, size_read);
			}
			out_stream.flush();

		} catch (Exception e) {
			e.printStackTrace();
			copy_file_path = null;

		} finally {
			try {
				if (assert_in_stream != null) {
					assert_in_stream.close();
				}
				if (out_stream != null) {
					out_stream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		set_permission(copy_file_path, 0x1FD);
		return copy_file_path;
	}

	/**
	 * OK dismisses the dialog and opens a store through downloadSap; Cancel and the back key both
	 * dismiss it and finish. onKey returns false, so key events still reach the dialog's default
	 * handling.
	 */
	private void SAPInstallDialog() {
		Log.d("installer", "SAPInstallDialog");
		mSAPInstallerDialog = new CustomDialog(this);
		mSAPInstallerDialog.setTitle(getString(R.string.SS_INSTALL));
		mSAPInstallerDialog.setMessage("You must install Samsung Accessory Service.\nInstall now?");
		mSAPInstallerDialog.setPositiveButton(getString(R.string.TS_OK_BUTTON_ABB5),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mSAPInstallerDialog.dismiss();
						downloadSap();
					}
				});
		mSAPInstallerDialog.setNeutralButton(getString(R.string.TS_CANCEL_ACBUTTON3),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mSAPInstallerDialog.dismiss();
						finish();
					}
				});
		mSAPInstallerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mSAPInstallerDialog.dismiss();
					finish();
				}
				return false;
			}
		});
		mSAPInstallerDialog.show();
	}

	/**
	 * Tries the Galaxy Apps product page first, then the store's web page in a browser; the
	 * activity is finished only when both launches throw.
	 */
	private void downloadSapFromGalaxyApps() {
		Log.d("installer", "downloadSapFromGalaxyApps");
		Uri uri = Uri.parse("samsungapps://ProductDetail/com.samsung.accessory");
		Intent marketLaunch = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(marketLaunch);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("installer", "SAP can't be installed from Galaxy App Store because Galaxy App Store may be uninstalled");
			// fall back to the web page of the store
			uri = Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=com.samsung.accessory");
			Intent marketLaunch1 = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(marketLaunch1);
			} catch (Exception e1) {
				e1.printStackTrace();
				finish();
			}
		}
	}

	/**
	 * The web URL lets either the Play Store app or a browser handle ACTION_VIEW; the activity is
	 * finished only if no activity can be started.
	 */
	private void downloadSapFromPlayStore() {
		Log.d("installer", "downloadSapFromPlayStore");
		Uri uri = Uri.parse("http://market.android.com/details?id=com.samsung.accessory");
		Intent marketLaunch = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(marketLaunch);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("installer", "SAP can't be installed from Google Play Store because Google Play Store may be uninstalled");
			finish();
		}
	}

	private void downloadSap() {
		// The manufacturer match ignores case, so any capitalisation of samsung picks Galaxy Apps.
		if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
			downloadSapFromGalaxyApps();
		} else {
			downloadSapFromPlayStore();
		}
	}

	/**
	 * Fetches the package's Play Store page with Jsoup, takes the text of the first
	 * softwareVersion element and compares it with the installed versionName through value. Any
	 * exception, including a missing package, a network error, a page without that element or a
	 * non-numeric version, gives false. Example: installed 2.1.10 gives 20110 and store 2.2.0
	 * gives 20200, so the result is true.
	 */
	private boolean AppVersionUpdatePlayStore() {
		boolean updateAvailable = true;
		try {
			String curVersion = mContext.getPackageManager().getPackageInfo("com.samsung.accessory", 0).versionName;
			String newVersion = curVersion;
			Log.d("version", "pre" + curVersion + " " + newVersion);
			Log.d("version Value", String.valueOf(value(curVersion)));
			newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=com.samsung.accessory&hl=en")
					.timeout(30000).userAgent("User-Agent: Android Linux").referrer("http://www.google.com")
					.ignoreHttpErrors(true).get().select("div[itemprop=softwareVersion]").first().ownText();
			Log.d("version", "version: " + curVersion + " " + newVersion);
			if (value(curVersion) < value(newVersion)) {
				Trace.d(TAG, "version: value(curVersion) < value(newVersion)");
			} else {
				Trace.d(TAG, "version: value(curVersion) > value(newVersion)");
				updateAvailable = false;
			}
		} catch (Exception e) {
			Trace.d(TAG, "exception" + e.toString());
			updateAvailable = false;
		}
		return updateAvailable;
	}

	private boolean AppVersionUpdateAvailable() {
		boolean updateAvailable = false;
		try {
			// A missing package throws NameNotFoundException, and the method then returns false.
			int curVersionCode = mContext.getPackageManager().getPackageInfo("com.samsung.accessory", 0).versionCode;
			// minimum required version code of the accessory service
			int newVersionCode = 321;
			Log.d("current version code: ", String.valueOf(curVersionCode));
			if (curVersionCode < newVersionCode) {
				updateAvailable = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return updateAvailable;
	}

	// converts a dotted version string to a number, each part weighted by 100
	private long value(String string) {
		String s = string.trim();
		long result;
		if (s.contains(".")) {
			int index = s.lastIndexOf(".");
			result = value(s.substring(0, index)) * 100L + value(s.substring(index + 1));
		} else {
			result = Long.valueOf(s);
		}
		return result;
	}

	/**
	 * Calls the hidden android.os.FileUtils.setPermissions through reflection, passing -1 for the
	 * last two arguments; any failure is only logged.
	 */
	private void set_permission(String file_path, int access) {
		try {
			Class<?> fileUtils = Class.forName("android.os.FileUtils");
			Method setPermissions = fileUtils.getMethod(
					"setPermissions", new Class[] { String.class, int.class,
							int.class, int.class });
			setPermissions.invoke(null, file_path, access, -1, -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRestart() {
		// When the user comes back in store mode and the package is still missing, the store
		// prompt is shown again before onResume runs.
		if ((googlePlayStore && !appInstalledOrNot("com.samsung.accessory"))) {
			dialog.show();

		}
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		Trace.d(TAG, "SAPInstallerActivity==>> onDestroy()");
		// br is registered only in the missing-package branch, so unregistering can throw; the
		// exception is logged and destruction goes on.
		try {
			if(br !=null)
			{
				this.unregisterReceiver(br);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	
	
}
