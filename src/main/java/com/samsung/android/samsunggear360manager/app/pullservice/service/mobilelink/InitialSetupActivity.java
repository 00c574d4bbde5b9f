/*
 * Shows the first-run setup screen and, when its connect area is tapped, moves the user on to the
 * Bluetooth device search. On API level M and later a tap first requests four runtime permissions.
 * The result handler starts the search if all four are granted. Otherwise, while a stored
 * "firstTimeAccount" flag is true, it finishes the activity; once the flag is false it shows
 * dialog 1202, which lists the still-missing permission groups with icons and links to the app's
 * settings page. The Bluetooth step shows dialog 44 while the adapter is off, and otherwise opens
 * the search screen and finishes. A static reference to the live instance is set in onCreate and
 * cleared in onDestroy.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.btm.BTInitialSearchActivity;
import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.dialog.LocationPermissionCustomDialog;
import com.samsung.android.samsunggear360manager.util.DeviceUtil;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitialSetupActivity extends BaseGalleryActivity {
	
	/**
	 * Builds the "package:" URI that opens this app's details page in system settings from dialog
	 * 1202.
	 */
	private static final String packageNameACM = "com.samsung.android.samsunggear360manager";
	RelativeLayout searchingLayout;
	/**
	 * Request code for the fallback app-list settings screen, used only when the app details
	 * screen cannot be opened.
	 */
	private static final int APPLICATIONS_permsRequestCode = 21;
	private static final int DETAILS_permsRequestCode = 20;
	/**
	 * Backing field for getInstance; it is written in onCreate and cleared under the class lock in
	 * onDestroy.
	 */
	private static InitialSetupActivity setUpOBJ = null;
	public static final int START_INITIAL_SEARCH_ACTIVITY = 1;
	LinearLayout connectLayout;
	boolean key = true;
	/**
	 * Static, so it is shared by every instance; btSearch fills it with the default adapter on
	 * first use.
	 */
	public static BluetoothAdapter mBluetoothAdapter = null;
	/**
	 * Matched in onRequestPermissionsResult; it has the same value as
	 * START_INITIAL_SEARCH_ACTIVITY, but the two are used in different places.
	 */
	public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

	/**
	 * Returns the most recently created instance, which can be null before the first onCreate or
	 * after that instance is destroyed; callers must check.
	 */
	public static synchronized InitialSetupActivity getInstance() {
		if (null == setUpOBJ) {
			Trace.d(CMConstants.TAG_NAME, "setUpOBJ is null!");
		}
		return setUpOBJ;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the layout is inflated, so getInstance returns this activity from the start
		// of creation.
		setUpOBJ = this;

		// The same layout choice is repeated in onConfigurationChanged, so both places must be
		// changed together.
		if (DeviceUtil.isMobileKeyBoardCovered(getApplicationContext())) {
			setContentView(R.layout.activity_inital_setup_keyboard);
		} else {
			setContentView(R.layout.activity_inital_setup);
		}
		ActionBar act = getActionBar();
		act.hide();

		connectLayout = (LinearLayout) findViewById(R.id.layout_actionCam_connect);
		// Below M, permissions are granted at install time, so the tap skips the runtime request
		// and goes straight to the Bluetooth check.
		connectLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					checkRunTimePermission();
				} else {
					btSearch();
				}

			}
		});

	}

	@Override
	protected void onDestroy() {
		// Locking on the class matches the static synchronized getInstance. The identity check
		// keeps a newer instance's reference if that instance was created before this one is
		// destroyed.
		synchronized (InitialSetupActivity.class) {
			if (setUpOBJ == this) {
				setUpOBJ = null;
			}
		}
		super.onDestroy();
	}

	/**
	 * Public entry point, so code holding getInstance can start the search from outside.
	 */
	public void startSearching() {
		gotoSearchActivity();
	}

	private void gotoSearchActivity() {
		Trace.d(CMConstants.TAG_NAME, "gotoSearchActivity");
		Intent intent = new Intent(getApplicationContext(),
				BTInitialSearchActivity.class);
		intent.addFlags(872415232);
		startActivity(intent);
		// Finishing after starting the search removes this setup screen, so Back from the search
		// screen does not return here.
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back also closes the gallery activity when one exists, so leaving setup exits both
		// screens.
		if (AppGalleryActivity.getInstance() != null) {
			AppGalleryActivity.getInstance().finish();
		}
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// setContentView discards the old view tree, so connectLayout and its click listener must
		// be looked up and attached again; otherwise the field would point at a detached view.
		super.onConfigurationChanged(newConfig);

		if (DeviceUtil.isMobileKeyBoardCovered(getApplicationContext())) {
			setContentView(R.layout.activity_inital_setup_keyboard);
		} else {
			setContentView(R.layout.activity_inital_setup);
		}

		connectLayout = (LinearLayout) findViewById(R.id.layout_actionCam_connect);
		connectLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					checkRunTimePermission();
				} else {
					btSearch();
				}

			}
		});

	}

	private void btSearch() {
		Trace.d(CMConstants.TAG_NAME_BT,
				"TOMAS>>InitialSetupActivity, layout_actionCam_connect onClick()");
		if (mBluetoothAdapter == null)
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// Bluetooth is off or turning off: ask the user to turn it on first
		if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF
				|| mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
			// Looks up dialog 44 in the inherited dialog list, so repeated taps while it is
			// showing do not stack another copy.
			CustomDialog wait = mDialogList.get(44);
			if (wait == null || (wait != null && !wait.isShowing())) {
				Trace.d(CMConstants.TAG_NAME_BT,
						"TOMAS>>InitialSetupActivity, layout_actionCam_connect onClick() DIALOG_ID_TURN_ON_BT");
				showDialog(44);
			}
		} else {
			gotoSearchActivity();
		}
	}

	/**
	 * Holds the permissions found not granted at check time; onRequestPermissionsResult uses it
	 * for the rationale check. Entries are only ever added, so names from earlier taps remain.
	 */
	final ArrayList<String> deniedPermissions = new ArrayList<String>();

	private void checkRunTimePermission() {
		// All four permissions are requested every time, even ones already granted; only
		// deniedPermissions depends on the current grant state.
		List<String> listPermissionsNeeded = new ArrayList<String>();

		listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
		listPermissionsNeeded
				.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
		listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);

		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			deniedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}

		if (ContextCompat.checkSelfPermission(
				this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			deniedPermissions
					.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}

		if (ContextCompat.checkSelfPermission(this,
				android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			deniedPermissions.add(Manifest.permission.READ_PHONE_STATE);
		}

		if (ContextCompat.checkSelfPermission(this,
				android.Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
			deniedPermissions.add(Manifest.permission.RECEIVE_SMS);
		}

		// The answer arrives asynchronously in onRequestPermissionsResult with request code 1.
		if (!listPermissionsNeeded.isEmpty()) {
			ActivityCompat
					.requestPermissions(
							this,
							listPermissionsNeeded
									.toArray(new String[listPermissionsNeeded
											.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
		} else {
			btSearch();
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case REQUEST_ID_MULTIPLE_PERMISSIONS: {
			SharedPreferences mPreferences = getSharedPreferences(
					"configuration", MODE_PRIVATE);
			// Defaults to true when the flag has never been stored.
			boolean firstTimeAccount = mPreferences.getBoolean(
					"firstTimeAccount", true);

			// Each entry is pre-filled as granted, then overwritten by the returned results. For
			// example, if only RECEIVE_SMS comes back denied, the other three stay granted and the
			// combined check fails only on SMS.
			Map<String, Integer> perms = new HashMap<String, Integer>();
			perms.put(Manifest.permission.ACCESS_FINE_LOCATION,
					PackageManager.PERMISSION_GRANTED);
			perms.put(Manifest.permission.READ_EXTERNAL_STORAGE,
					PackageManager.PERMISSION_GRANTED);
			perms.put(Manifest.permission.READ_PHONE_STATE,
					PackageManager.PERMISSION_GRANTED);
			perms.put(Manifest.permission.RECEIVE_SMS,
					PackageManager.PERMISSION_GRANTED);
			// With an empty result array nothing is done and the activity stays on screen.
			if (grantResults.length > 0) {
				for (int i = 0; i < permissions.length; i++)
					perms.put(permissions[i], grantResults[i]);

				if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {

					SharedPreferences.Editor editor = mPreferences.edit();
					// A full grant resets the flag to true, so a later denial again takes the
					// finish path first.
					editor.putBoolean("firstTimeAccount", true);
					editor.commit();
					btSearch();
				} else {
					if (firstTimeAccount) {
						boolean showRationale = false;
						// Stops at the first denied permission for which the system would show a
						// rationale.
						for (String permission : deniedPermissions) {
							showRationale = ActivityCompat
									.shouldShowRequestPermissionRationale(this,
											permission);
							if (showRationale) {
								break;
							}
						}
						// If no rationale would be shown, the flag is stored as false, so the next
						// denial shows the settings dialog instead of only finishing. Both
						// branches finish the activity.
						if (!showRationale) {
							SharedPreferences.Editor editor = mPreferences
									.edit();
							editor.putBoolean("firstTimeAccount", false);
							editor.commit();
							finish();
						} else {
							finish();
						}
					} else {
						// Goes through showDialogSafe because this callback can arrive while the
						// activity is being torn down.
						showDialogSafe(1202);
					}
				}
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Skips showing when the activity is destroyed, and prints any other exception instead of
	 * throwing it.
	 */
	private void showDialogSafe(int id) {
		try {
			if (!this.isDestroyed()) {
				showDialog(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * dismissDialog throws if no dialog with this id was ever shown; the exception is printed and
	 * ignored.
	 */
	private void dismissDialogPerform(int id) {
		try {
			dismissDialog(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog;
		switch (id) {
		case 1202:
			LocationPermissionCustomDialog locationDialog = new LocationPermissionCustomDialog(
					this);
			dialog = locationDialog;
			locationDialog
					.setMessage(getString(
							R.string.MSS_UNABLE_TO_OPEN_PS_TAP_SETTINGS_AND_GO_TO_APP_INFO_MSG,
							getString(R.string.SS_SAMSUNG_GEAR_360_MANAGER_M_APPLICATION_NAME_HEADER)));
			List<String> permissionStringList = new ArrayList<String>();
			List<Drawable> permissionDrawableList = new ArrayList<Drawable>();

			// The rows appear in the order location, phone state, storage, SMS. Labels and icons
			// are appended together, so index i in both lists describes the same permission.
			if (ContextCompat.checkSelfPermission(this,
					android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissionStringList
						.add(getPermissionGroupString(
								getApplicationContext(),
								Manifest.permission.ACCESS_FINE_LOCATION));
				// Either helper may return null when the lookup fails, so list entries can be
				// null.
				permissionDrawableList.add(getPermissionGroupDrawable(
						getApplicationContext(),
						Manifest.permission.ACCESS_FINE_LOCATION));
			}

			if (ContextCompat.checkSelfPermission(this,
					android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				permissionStringList
						.add(getPermissionGroupString(
								getApplicationContext(),
								Manifest.permission.READ_PHONE_STATE));
				permissionDrawableList.add(getPermissionGroupDrawable(
						getApplicationContext(),
						Manifest.permission.READ_PHONE_STATE));
			}

			if (ContextCompat.checkSelfPermission(this,
					android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissionStringList.add(getPermissionGroupString(
						getApplicationContext(),
						Manifest.permission.READ_EXTERNAL_STORAGE));
				permissionDrawableList.add(getPermissionGroupDrawable(
						getApplicationContext(),
						Manifest.permission.READ_EXTERNAL_STORAGE));
			}

			if (ContextCompat.checkSelfPermission(this,
					android.Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
				permissionStringList.add(getPermissionGroupString(
						getApplicationContext(),
						Manifest.permission.RECEIVE_SMS));
				permissionDrawableList.add(getPermissionGroupDrawable(
						getApplicationContext(),
						Manifest.permission.RECEIVE_SMS));
			}

			CustomAdapter adapter = new CustomAdapter(InitialSetupActivity.this,
					permissionStringList, permissionDrawableList);
			locationDialog.setAdapter(adapter);

			locationDialog.setPositiveButton(
					getResources()
							.getString(R.string.SS_SETTINGS),
					new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								int which) {
							// Opens this app's details page and finishes. If no activity handles
							// that intent, it falls back to the app-list screen with code 21 and
							// keeps this activity open.
							try {
								Intent i = new Intent(
										Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								i.setData(Uri.parse("package:" + packageNameACM));
								startActivity(i);
								dismissDialogPerform(1202);
								finish();
							} catch (ActivityNotFoundException e) {
								Intent intent = new Intent(
										Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
								startActivityForResult(intent,
										APPLICATIONS_permsRequestCode);
								dismissDialogPerform(1202);
							}
						}
					});

			locationDialog.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3,
					new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								int which) {
							dismissDialogPerform(1202);
							finish();
						}
					});
			locationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int keyCode,
						KeyEvent event) {
					boolean ret = false;
					// The search key is consumed and ignored, and Back behaves like Cancel; every
					// other key falls through unhandled.
					if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
						ret = true;
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
						dismissDialogPerform(1202);
						finish();
						ret = true;
					}
					return ret;
				}
			});
			break;
		default:
			dialog = super.onCreateDialog(id, args);
			break;
		}
		return dialog;
	}

	/**
	 * Pairs the label list with the icon list by position. getCount uses only the label list, so
	 * the icon list must be at least as long.
	 */
	public class CustomAdapter extends BaseAdapter {

		public class ViewHolder {
			TextView tv;
			ImageView img;
		}

		List<String> result;
		Context context;
		List<Drawable> imageId;
		View rowView;
		private LayoutInflater inflater = null;

		public CustomAdapter(InitialSetupActivity mainActivity,
				List<String> listPermission,
				List<Drawable> permissionDrawableList) {
			result = listPermission;
			context = mainActivity;
			imageId = permissionDrawableList;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return result.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the label.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when there is no recycled view; the tag caches its two child
			// views so reuse skips the lookups.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.simple_list_item_permission, null);
				holder = new ViewHolder();
				holder.tv = (TextView) convertView
						.findViewById(R.id.text_permission_needed);
				holder.img = (ImageView) convertView
						.findViewById(R.id.image_permission_needed);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(result.get(position));
			// A null icon leaves the image view empty.
			holder.img.setImageDrawable(imageId.get(position));
			return convertView;
		}
	}

	/**
	 * Resolves the permission to its group, then loads that group's icon, passing flag 4096 as
	 * given. It returns null when the package manager is null or either name lookup fails.
	 */
	public static Drawable getPermissionGroupDrawable(Context context,
			String requestedPermission) {
		Drawable icon = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				PermissionInfo permissionInfo = packageManager
						.getPermissionInfo(requestedPermission,
								4096);
				PermissionGroupInfo permissionGroupInfo = packageManager
						.getPermissionGroupInfo(permissionInfo.group,
								4096);
				icon = context.getResources().getDrawable(
						permissionGroupInfo.icon, null);
			}
		} catch (NameNotFoundException e) {
		}
		return icon;
	}

	/**
	 * Follows the same permission-to-group lookup and returns the group's label text, or null
	 * under the same conditions as the icon lookup.
	 */
	public static String getPermissionGroupString(Context context,
			String requestedPermission) {
		String label = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager == null) {
				return label;
			}
			PermissionInfo permissionInfo = packageManager.getPermissionInfo(
					requestedPermission, 4096);
			PermissionGroupInfo permissionGroupInfo = packageManager
					.getPermissionGroupInfo(permissionInfo.group,
							4096);
			label = context.getResources().getString(
					permissionGroupInfo.labelRes);
		} catch (NameNotFoundException e) {
		}
		return label;
	}
}
