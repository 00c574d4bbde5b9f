/*
 * Lets the user reset the connected camera's settings from three rows: all settings, device
 * settings or connection settings. Tapping a row opens a confirmation dialog (ids 1052, 1053,
 * 1054); confirming sends a "Reset" command through BTService and, for the first two choices, also
 * restores four app-side settings through SRVFConfigurationManager. A broadcast receiver,
 * registered in onResume and unregistered in onPause, restarts the screen on a locale change,
 * closes it when the connection drops, and shows a completion toast on reset-completed messages.
 * The dialog handlers and the receiver share mCurrentToastReset, so a new toast always cancels the
 * one before it.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.activitystack.ActivityStack;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.configuration.manager.SRVFConfigurationManager;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.Trace;

/**
 * Activity for resetting the Gear 360 settings.
 */
public class BTSettingsFormatResetResetGearActivity extends Activity implements View.OnClickListener {
	
	 /**
	  * Tag under which every Trace.d call in this activity logs.
	  */
	 private static final Trace.Tag TAG = Trace.Tag.BT ;
	    
	ActionBar actionBar;
	/**
	 * Guards registration so the receiver is registered at most once per resume and unregistered
	 * only if it was registered.
	 */
	private boolean mIsLocalBroadcastReceiverRegistered = false;
	/**
	 * The toast now on screen, kept so the next toast can cancel it instead of queueing behind it.
	 */
	private Toast mCurrentToastReset = null;
	/**
	 * Counts FORMAT_RESET_COMPLETED messages for the whole life of this instance; it is never
	 * reset.
	 */
	private int mCurrentToastCounter = 0;
	private SRVFConfigurationManager mConfigurationManager;
	RelativeLayout rvf_setting_reset_all_settings_layout,rvf_setting_reset_device_setting_layout,rvf_setting_reset_connection_setting_layout;


	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each lifecycle callback here (create, resume, pause, destroy) reports itself to the
		// shared ActivityStack.
		ActivityStack.getInstance().regOnCreateState(this);

		/* API to get the reference of Getting Configuration Manager Instance */
		mConfigurationManager = SRVFConfigurationManager.getInstance(getApplicationContext());

		// Show the Up button in the action bar.
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.TS_RESET_GEAR_360_TMBODY);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);

		// Hides the status bar while this screen is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.rvf_setting_reset);

		// All three rows use this activity as their click listener; onClick maps each row id to a
		// dialog id.
		rvf_setting_reset_all_settings_layout = (RelativeLayout) findViewById(R.id.rvf_setting_reset_all_settings_layout);
		rvf_setting_reset_all_settings_layout.setOnClickListener(this);
		
		rvf_setting_reset_device_setting_layout = (RelativeLayout) findViewById(R.id.rvf_setting_reset_device_setting_layout);
		rvf_setting_reset_device_setting_layout.setOnClickListener(this);
		
		rvf_setting_reset_connection_setting_layout = (RelativeLayout) findViewById(R.id.rvf_setting_reset_connection_setting_layout);
		rvf_setting_reset_connection_setting_layout.setOnClickListener(this);
		

	}

	/**
	 * This Method Will Register BroadCast Receiver for Current Activity.
	 */
	private void registerLocalBroadcastReceiver() {

		/* Checking if Broadcast Receiver is already registered or Not */
		if (!mIsLocalBroadcastReceiverRegistered) {

			// Locale changes are delivered on this first registration; the app's own FROM_CM
			// messages arrive through the second, permission-guarded one below.
			IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
			localIntentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);


			registerReceiver(mNetworkReciever, localIntentFilter);
			// FROM_CM comes from the app itself: only a sender holding the app's signature permission reaches it
			registerReceiver(mNetworkReciever, new IntentFilter("com.samsung.android.samsunggear360manager.intent.FROM_CM"), "com.samsung.android.samsunggear360manager.permission.MSG_NOTIFY_SEND", null);

			/* Setting Broadcast Receiver Registered Flag as True */
			mIsLocalBroadcastReceiverRegistered = true;

		}

	}

	/**
	 * This Method will reset the local APP settings to Default Values
	 */
	private void resetAppDefaultSettings() {

		// Called only after the "All" and "Camera" resets are confirmed; a connection reset leaves
		// these app settings untouched.
		Trace.d(TAG,"==> A : resetAppDefaultSettings is called .. App 3 settings will reset to default");
		// If the manager was not obtained in onCreate, nothing is reset and no error is raised.
		if (mConfigurationManager != null) {

			/* APP Resize Photo Settings Reset to Default */
			mConfigurationManager.setResizePhotoSaveValue(true);

			/* APP Logo Bottom Settings Reset to Default */
			mConfigurationManager.resetLogoBottomValue();

			/* APP Auto Orientation Settings Reset to Default */
			mConfigurationManager.setAutoOrientationCorrectionValue(false);

			/* APP Location Switch Settings Reset to Default */
			mConfigurationManager.setLocationSwitchValue(false);
		}
	}

	/**
	 * This is our BroadCast Receiver.
	 */
	private BroadcastReceiver mNetworkReciever = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			/* Checking for Intent, if Intent is not null - then, check for parameters */
			if (intent == null)
				return;

			// On a locale change the activity finishes and relaunches its own intent as a new
			// task, so the screen is rebuilt under the new locale.
			if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
				/* API Call to Restart Current Activity */
				Intent mIntent = getIntent();
				finish();
				mIntent.addCategory(Intent.CATEGORY_HOME);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
			}
			else if ("com.samsung.android.samsunggear360manager.intent.FROM_CM".equals(intent.getAction())) {
				// A message with no extras, or without this key, leaves extra null and is ignored.
				String extra = null;
				if (intent.getExtras() != null) {
					extra = intent.getExtras().getString("com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM");
				}

				if (extra != null) {
					// Losing the connection closes the screen, since no reset command can reach
					// the camera then.
					if (extra.equals("com.samsung.android.samsunggear360manager.extravalue.BT_SAP_DISCONNECTED")) {
						finish();
						return;
					}
					else if (extra.equals("FORMAT_RESET_COMPLETED")) {

						// Only odd counts show the completion toast: counts 1 and 3 show it,
						// counts 2 and 4 do not, so of each pair of completion messages only the
						// first is shown.
						mCurrentToastCounter++;
						if ((mCurrentToastCounter % 2) == 1) {
							// Cancels the "resetting" toast from the dialog so the completion
							// message replaces it at once.
							if (mCurrentToastReset != null) {
								mCurrentToastReset.cancel();
								mCurrentToastReset = null;
							}
							Trace.d(TAG,"==> rrr (Toast through BT) : Counter Value : " + mCurrentToastCounter + " (2nd time) ... Device settings completing");
							mCurrentToastReset = Toast.makeText(getApplicationContext(),
									R.string.TS_ALL_SETTINGS_RESET_TO_DEFAULTS_TPOP, Toast.LENGTH_SHORT);
							mCurrentToastReset.show();
						}
					}

				}
			}
		}
	};

	/**
	 * Unregisters this activity from the activity stack.
	 */
	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().regOnDestroyState(this);
		super.onDestroy();
	}

	/**
	 * This is For Application Resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ActivityStack.getInstance().regOnResumeState(this);
		/* To Register BroadCast Receiver for Current Activity. */
		registerLocalBroadcastReceiver();
		// Checked after registering the receiver; if there is no connection the screen finishes at
		// once, and onPause still unregisters the receiver.
		if (!BTService.getInstance().IS_BT_SAP_CONNECTED) {
			finish();
		}
	}

	/**
	 * This is to handle on pause Operation.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		ActivityStack.getInstance().regOnPauseState(this);
		/* Self unregister from RecevierList as Activity is Leaving Current State. */
		if (mIsLocalBroadcastReceiverRegistered) {
			// Unregistering here pairs with the registration in onResume, so no message is handled
			// while the screen is in the background.
			unregisterReceiver(mNetworkReciever);
			mIsLocalBroadcastReceiverRegistered = false;
		}
	}

	/**
	 * Handles the action bar Up button.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The action bar Up button simply closes this screen.
			case android.R.id.home:
				finish();
				return true;

			default:
				return super.onOptionsItemSelected(item);

		}
	}

	/**
	 * Builds the managed dialogs that showDialog requests. Each case makes a non-cancelable
	 * CustomDialog with a reset button and a cancel button; every exit path calls removeDialog, so
	 * the next showDialog builds a fresh instance. Unknown ids go to the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle bundle) {

		final Dialog dialogBox;
		CustomDialog dialog;
		switch (id) {

	
			case 1052: // SS_AlL_GEAR_360_SETTINGS_WILL_BE_RESET_TO_THEIR_DEFAULTS
			{

				dialog = new CustomDialog(this);
				dialogBox = dialog;

				dialog.setMessage(R.string.SS_ALL_GEAR_360_SETTINGS_WILL_BE_RESET_TO_THEIR_DEFAULTS);
				// Non-cancelable, so outside touches do nothing and the back key reaches the key
				// listener below instead of closing the dialog directly.
				dialog.setCancelable(false);

				dialog.setPositiveButton(R.string.TS_RESET_ACBUTTON_ABB2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Trace.d(TAG,"==> Reset All Press");
						// Resets everything on the camera, then restores the app's own defaults
						// locally.
						BTService.getInstance().sendConfigCommandJson("Reset", "All");
						resetAppDefaultSettings();
						dialog.dismiss();
						// Drops the cached dialog so it is rebuilt the next time the row is
						// tapped.
						removeDialog(1052);

						Trace.d(TAG,"==> rrr (Toast through BT) : Ist time ... Reset All settings completing");

						// Cancels any earlier toast first so the "resetting" message appears
						// without delay.
						if (mCurrentToastReset != null) {
							mCurrentToastReset.cancel();
							mCurrentToastReset = null;
						}
						mCurrentToastReset = Toast.makeText(getApplicationContext(), R.string.SS_RESETTING_ING, Toast.LENGTH_SHORT);
						mCurrentToastReset.show();

					}
				});

				dialog.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Trace.d(TAG,"==> Reset All cancel Press");
						dialog.dismiss();
						removeDialog(1052);

					}
				});

				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// The search key is swallowed, back dismisses through
						// dismissDialogPerform, and any other key falls through to default
						// handling.
						if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
							return true;
						}
						else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

							Trace.d(TAG,"==> Back Key Press !! :p ");
							dismissDialogPerform(1052);

							return true;
						}
						return false;
					}
				});
			}
			break;

		
			case 1053: // SS_THE_GEAR_360_DEVICE_SETTINGS_WILL_BE_RESET_TO_THEIR_DEFAULTS
			{

				dialog = new CustomDialog(this);
				dialogBox = dialog;

				dialog.setMessage(R.string.SS_THE_GEAR_360_DEVICE_SETTINGS_WILL_BE_RESET_TO_THEIR_DEFAULTS);
				dialog.setCancelable(false);

			
				dialog.setPositiveButton(R.string.TS_RESET_ACBUTTON_ABB2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Trace.d(TAG,"==> Reset Camera Press");
						// "Camera" is the argument sent for the device-settings row; the app
						// defaults are reset here too.
						BTService.getInstance().sendConfigCommandJson("Reset", "Camera");
						resetAppDefaultSettings();
						dialog.dismiss();
						removeDialog(1053);

						Trace.d(TAG,"==> rrr (Toast through BT) : Ist time ... Device settings completing");

						if (mCurrentToastReset != null) {
							mCurrentToastReset.cancel();
							mCurrentToastReset = null;
						}
						mCurrentToastReset = Toast.makeText(getApplicationContext(), R.string.SS_RESETTING_ING, Toast.LENGTH_SHORT);
						mCurrentToastReset.show();

					}
				});

				dialog.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Trace.d(TAG,"==> Reset Camera cancel Press");
						dialog.dismiss();
						removeDialog(1053);

					}
				});

				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
							return true;
						}
						else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

							Trace.d(TAG,"==> Back Key Press !! :p ");
							dismissDialogPerform(1053);

							return true;
						}
						return false;
					}
				});
			}
			break;

		
			case 1054: // SS_THE_GEAR_360_CONNECTION_SETTINGS_WILL_BE_RESET_TO_THEIR_DEFAULTS
			{

				dialog = new CustomDialog(this);
				dialogBox = dialog;

				dialog.setMessage(R.string.SS_THE_GEAR_360_CONNECTION_SETTINGS_WILL_BE_RESET_TO_THEIR_DEFAULTS);
				dialog.setCancelable(false);

				dialog.setPositiveButton(R.string.TS_RESET_ACBUTTON_ABB2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Trace.d(TAG,"==> Reset Connection Press");
						// The connection reset sends only the command and does not call
						// resetAppDefaultSettings.
						BTService.getInstance().sendConfigCommandJson("Reset", "Connection");
						dialog.dismiss();
						removeDialog(1054);

						Trace.d(TAG,"==> rrr (Toast through BT) : Ist time ... Cennection settings completing");

						if (mCurrentToastReset != null) {
							mCurrentToastReset.cancel();
							mCurrentToastReset = null;
						}
						mCurrentToastReset = Toast.makeText(getApplicationContext(), R.string.SS_RESETTING_ING, Toast.LENGTH_SHORT);
						mCurrentToastReset.show();

					}
				});

				dialog.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Trace.d(TAG,"==> Reset Connection cancel Press");
						dialog.dismiss();
						removeDialog(1054);

					}
				});

				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
							return true;
						}
						else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

							Trace.d(TAG,"==> Back Key Press !! :p ");
							dismissDialogPerform(1054);

							return true;
						}
						return false;
					}
				});
			}
			break;

			default:
				// Ids other than the three above go to the platform's default handling.
				dialogBox = super.onCreateDialog(id, bundle);
				break;
		}

		return dialogBox;
	}

	/**
	 * Dismisses and then removes a managed dialog. If dismissDialog throws, for example because
	 * the id was never shown through showDialog, the error is logged and removeDialog is skipped.
	 */
	private void dismissDialogPerform(int dialogID) {
		try {
			dismissDialog(dialogID);
			removeDialog(dialogID);
		}
		catch (Exception e) {

			Trace.d(TAG,"Dialog Dismiss not Performed Properly : " + dialogID);
			Trace.d(TAG,"Dialog Error : " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * This is to Implement user-interaction with Touch Operations or Events.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each new touch reports to CheckLastInput before the event is dispatched as usual; move
		// and up events are passed on unchanged.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			CheckLastInput.getInstance().ResetLastInputCheck();
		}
		return super.dispatchTouchEvent(ev);
	}

    @Override
    public void onClick(View v) {
        // Maps each row to its dialog: all settings to 1052, device settings to 1053, connection
        // settings to 1054. Clicks from any other view do nothing.
        switch (v.getId()) {

            case R.id.rvf_setting_reset_all_settings_layout:
            	showDialog(1052);
				break;
				
            case R.id.rvf_setting_reset_device_setting_layout:
				showDialog(1053);
				break;
				
            case R.id.rvf_setting_reset_connection_setting_layout:
				showDialog(1054);
				break;
			

        }
    }

}
