package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationListener;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.dialog.CustomProgressDialog;
import com.samsung.android.samsunggear360manager.dialog.LocationPermissionCustomDialog;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.VrUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Gallery screen that switches between the Gear 360 gallery and the phone gallery. It builds its
 * dialogs by id and adjusts the menu and action bar for the selected tab and that gallery's state.
 */
@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements
		View.OnClickListener, GalleryFragment.OnQueryCompletedListener, LocationListener,
		MediaScannerConnection.OnScanCompletedListener, GalleryColumns,
		GalleryFragment.GalleryStateChangeCallback, StubListener {

	private static int[] $SWITCH_TABLE$com$samsung$android$samsunggear360manager$gallery$GalleryFragment$State;

	private LinearLayout selectallarea;
	private CheckBox cbSelectAll;
	private Dialog dialog;
	public Dialog menuMoreDialog;
	private Trace.Tag TAG;
	private boolean multiSelectFromCopyToDeviceButton;
	/**
	 * Static, so every instance shares one collection and it outlives the activity.
	 */
	public static List<Item> itemCollection = new ArrayList<Item>();

	boolean key = true;

	/**
	 * Static and shared across instances. It starts true and gates the copy action and the
	 * selection-mode title.
	 */
	private static boolean isInitializing = true;

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Trace.d(TAG, "AppGalleryActivity, onCreateDialog id = " + id);
		switch (id) {
		case 2010: {
			CustomDialog dialog = new CustomDialog(this);
			dialog.setMessage(R.string.SS_NOT_ENOUGH_STORAGE_HEADER_ABB);
			dialog.setCancelable(false);
			dialog.setNeutralButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The dialog cannot be cancelled, so OK is the only way out, and it
							// always unsubscribes first.
							onUnsubscribe();
							dialog.dismiss();
						}
					});
			return dialog;
		}
		case 2011: {
			CustomDialog dialog = new CustomDialog(this);
			dialog.setMessage(R.string.SS_CONNECT);
			dialog.setTitle(R.string.SS_CONNECT);
			dialog.setCancelable(false);
			dialog.setNeutralButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The loading spinner 3001 is dismissed along with this dialog.
							dismissDialog(3001);
							dismissDialog(2011);
						}
					});
			return dialog;
		}

		case 1202: {

			LocationPermissionCustomDialog builder = new LocationPermissionCustomDialog(
					this);

			builder.setMessage(this.getString(
					R.string.MSS_UNABLE_TO_OPEN_PS_TAP_SETTINGS_AND_GO_TO_APP_INFO_MSG, (this
							.getString(R.string.SS_SAMSUNG_GEAR_360_MANAGER_M_APPLICATION_NAME_HEADER))));
			builder.setPositiveButton(getResources().getString(
					R.string.SS_SETTINGS),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// key records the user's choice: true when going to settings,
								// false on cancel. The back key closes the activity without
								// changing it.
								key = true;
								Intent setting = new Intent(
										android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								setting.setData(Uri
										.parse("package:com.samsung.android.samsunggear360manager"));
								// Request code 20 is used only for this app's details page and 21
								// only for the fallback app list, here and in dialog 1203.
								startActivityForResult(setting, 20);

							} catch (ActivityNotFoundException e) {
								// Fall back to the list of installed applications
								Intent setting = new Intent(
										android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
								startActivityForResult(setting, 21);

							}

							dismissDialogPerform(1202);

						}
					});

			builder.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dismissDialogPerform(1202);
							key = false;

							finish();

						}

					});
			// Search is consumed so it does nothing while the dialog is up. Back dismisses the
			// dialog and closes the activity, like cancel.
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
						return true;
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
						dismissDialogPerform(1202);
						finish();
						return true;
					}

					return false;
				}
			});
			return builder;

		}
		case 1203: {

			LocationPermissionCustomDialog builder = new LocationPermissionCustomDialog(
					this);

			builder.setMessage(this.getString(
					R.string.MSS_UNABLE_TO_OPEN_PS_TAP_SETTINGS_AND_GO_TO_APP_INFO_MSG, (this
							.getString(R.string.SS_SAMSUNG_GEAR_360_MANAGER_M_APPLICATION_NAME_HEADER))));

			builder.setPositiveButton(getResources().getString(
					R.string.SS_SETTINGS),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								Intent setting = new Intent(
										android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								setting.setData(Uri
										.parse("package:com.samsung.android.samsunggear360manager"));
								// Unlike dialog 1202, no result is awaited here: the activity
								// finishes right after opening settings. On the fallback path it
								// stays open.
								startActivity(setting);
								dismissDialog(1203);

								finish();

							} catch (ActivityNotFoundException e) {
								// Fall back to the list of installed applications
								Intent setting = new Intent(
										android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
								startActivityForResult(setting, 21);

								dismissDialog(1203);
							}

						}
					});

			builder.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dismissDialog(1203);

							finish();

						}

					});
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
						return true;
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
						dismissDialog(1203);
						finish();
						return true;
					}

					return false;
				}
			});
			return builder;

		}
		case 2014: {
			CustomDialog errorDialog = new CustomDialog(this);

			String firmwareErrorMessage = getString(R.string.SS_A_LENS_OR_SENSOR_ERROR_HAS_OCCURRED);

			errorDialog.setMessage(firmwareErrorMessage);

			errorDialog.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
						}
					});

			return errorDialog;
		}

		case 2012:
			CustomDialog notEnoughSpaceDialog = new CustomDialog(this);

			// Only the Korean locale gets a bold title, built as HTML.
			if (Locale.getDefault().toString().contains("ko_KR")) {
				String value = getResources().getString(
						R.string.SS_NOT_ENOUGH_STORAGE_HEADER_ABB);
				notEnoughSpaceDialog.setTitle(Html.fromHtml("<b>" + value
						+ "</b>"));
			} else {

				notEnoughSpaceDialog
						.setTitle(R.string.SS_NOT_ENOUGH_STORAGE_HEADER_ABB);
			}

			notEnoughSpaceDialog
					.setMessage(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_DEVICE_STORAGE_MSG);
			notEnoughSpaceDialog.setCancelable(true);
			notEnoughSpaceDialog.setNeutralButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			return notEnoughSpaceDialog;

		case 2009: {
			CustomProgressDialog idleProgressDialog = new CustomProgressDialog(
					this);
			String title = getResources().getString(R.string.SS_LOADING_ING);
			idleProgressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			idleProgressDialog.setMessage(title);
			// Not cancelable, unlike spinner 3001, so it stays until code dismisses it.
			idleProgressDialog.setCancelable(false);

			return idleProgressDialog;
		}

		case 3001: {
			CustomProgressDialog dialog = new CustomProgressDialog(this);
			dialog.setCancelable(true);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage(getString(R.string.SS_LOADING_ING));
			return dialog;
		}
		default:
			return super.onCreateDialog(id, args);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Trace.d(TAG, "mgk==> onPrepareOptions menu selectedTab : "
				+ selectedTab + " Gear Tab State : " + mGear360Gallery.getState() + " Phone Tab State : " + mGallery.getState());

		super.onPrepareOptionsMenu(menu);

		// Each tab reads its own fragment's state and copy count, and the two branches mirror each
		// other.
		if (selectedTab == Tab.TAB_ACTIONCAM) {
			int selectedCount = mGear360Gallery.getTotalCopyCount();

			// The case labels are the values stored in this table at the state's ordinal, not the
			// ordinals themselves.
			switch ($SWITCH_TABLE$com$samsung$android$samsunggear360manager$gallery$GalleryFragment$State()[mGear360Gallery.getState()
					.ordinal()]) {
			case 1:

				mActionBar.setDisplayShowTitleEnabled(true);
				mActionBar.setDisplayHomeAsUpEnabled(false);
				findViewById(R.id.rvf_floating_icon)
						.setVisibility(View.VISIBLE);
				if (menuMoreDialog != null)
					menuMoreDialog.dismiss();
				// In this state only the overflow item is kept visible. Every other item is
				// hidden.
				for (int i = 0; i < menu.size(); i++) {
					MenuItem mi = menu.getItem(i);
					if (mi.getItemId() == R.id.menu_3dots) {
						if (!mi.isVisible()) {
							mi.setVisible(true);
							mi.setEnabled(true);
						}

					} else {
						if (mi.isVisible()) {
							mi.setVisible(false);
						}
					}

				}
				if ((mActionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0) {
					mActionBar.setDisplayHomeAsUpEnabled(false);

					String actionBarDeviceName = this.getResources()
							.getString(R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
					mActionBar.setTitle(actionBarDeviceName);
					selectallarea.setVisibility(View.GONE);
				}
				break;
			case 2:
				findViewById(R.id.rvf_floating_icon).setVisibility(View.GONE);

				for (int i = 0; i < menu.size(); i++) {
					MenuItem mi = menu.getItem(i);
					if (mi.getItemId() == R.id.menu_copy
							|| mi.getItemId() == R.id.menu_tv_share
							|| mi.getItemId() == R.id.menu_tv_delete) {
						if (mi.getItemId() != R.id.menu_copy
								&& mi.getItemId() != R.id.menu_tv_share
								&& mi.getItemId() != R.id.menu_tv_delete) {
							if (multiSelectFromCopyToDeviceButton) {
								if (!mi.isVisible()) {
									mi.setVisible(true);
									mi.setVisible(selectedCount > 0);
								}
							} else {
								if (mi.isVisible()) {
									mi.setVisible(false);
								}
							}

						} else {
							// When multi-select was entered from the copy-to-device button, share,
							// copy and delete stay hidden.
							if (multiSelectFromCopyToDeviceButton) {
								if (mi.isVisible()) {
									mi.setVisible(false);
								}
							} else {
								if (!mi.isVisible()) {

									// Which of share or delete shows follows the fragment's menu
									// state, not the item being looped over, so the found item is
									// updated rather than mi. Either one shows only when at least
									// one file is selected.
									if (mGear360Gallery.getMenuState() == GalleryFragment.MenuState.SHARE) {

										MenuItem miShare = menu.findItem(R.id.menu_tv_share);
										miShare.setVisible(selectedCount > 0);
									} else if (mGear360Gallery.getMenuState() == GalleryFragment.MenuState.DELETE) {

										MenuItem miDelete = menu.findItem(R.id.menu_tv_delete);
										miDelete.setVisible(selectedCount > 0);
									} else {
										mi.setVisible(selectedCount > 0);

									}
								}
							}
						}
					} else {
						if (mi.isVisible()) {
							mi.setVisible(false);
						}
					}

				}

				// Clearing home-as-up below makes this test false on the next menu pass, so the
				// selection header is reset once per entry into this state, until something turns
				// home-as-up back on.
				if ((mActionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == ActionBar.DISPLAY_HOME_AS_UP) {
					selectallarea.setVisibility(View.GONE);
					mActionBar.setTitle(null);
					// The title is shown only once initializing has ended.
					mActionBar.setDisplayShowTitleEnabled(!isInitializing);
					mActionBar.setDisplayHomeAsUpEnabled(false);
					cbSelectAll.setChecked(mGear360Gallery.getCheckAll());
				}
				break;
			case 3:
				findViewById(R.id.rvf_floating_icon).setVisibility(View.GONE);
				for (int i = 0; i < menu.size(); i++) {
					MenuItem mi = menu.getItem(i);
					if (mi.getItemId() == R.id.menu_copy) {
						if (!mi.isVisible()) {
							mi.setVisible(true);
							// When copy is made visible, it is enabled only if at least one file
							// counts toward copying.
							mi.setEnabled(selectedCount > 0);
						}
					} else if (mi.getItemId() == R.id.menu_3dots) {
						if (!mi.isVisible()) {
							mi.setVisible(true);
						}
					} else {
						if (mi.isVisible()) {
							mi.setVisible(false);
						}
					}

				}

				if ((mActionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0) {
					mActionBar.setDisplayHomeAsUpEnabled(false);
					selectallarea.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}

		} else {
			// This branch covers every tab other than TAB_ACTIONCAM, which is why copy is still
			// checked against TAB_PHONE below.
			int selectedCount = mGallery.getTotalCopyCount();

			switch ($SWITCH_TABLE$com$samsung$android$samsunggear360manager$gallery$GalleryFragment$State()[mGallery.getState()
					.ordinal()]) {
			case 1:
				mActionBar.setDisplayShowTitleEnabled(true);
				mActionBar.setDisplayHomeAsUpEnabled(false);
				findViewById(R.id.rvf_floating_icon)
						.setVisibility(View.VISIBLE);
				if (menuMoreDialog != null)
					menuMoreDialog.dismiss();
				for (int i = 0; i < menu.size(); i++) {
					MenuItem mi = menu.getItem(i);
					if (mi.getItemId() == R.id.menu_copy) {
						// Copy is never offered on the phone tab in this state.
						if (selectedTab == Tab.TAB_PHONE) {
							mi.setVisible(false);
						} else {
							if (!mi.isVisible()) {
								mi.setVisible(true);

								// With items in the collection, copy is enabled only after
								// initializing ends. With an empty collection, it is enabled only
								// while initializing.
								if (itemCollection.size() > 0) {
									mi.setEnabled(!isInitializing);
								} else {
									mi.setEnabled(isInitializing);

								}

							}
						}
					}

					else if (mi.getItemId() == R.id.menu_gear_vr) {
						if (!mi.isVisible()) {

							// The VR action appears only when the gallery has at least one child
							// and the VR app is installed. This pass never hides it again once
							// shown.
							if (mGallery.getChildTotalCount() > 0
									&& VrUtil.isVrAppInstalled(getApplicationContext())) {
								mi.setVisible(true);
								mi.setEnabled(true);
							}

						}

					} else if (mi.getItemId() == R.id.menu_3dots) {
						if (!mi.isVisible()) {
							mi.setVisible(true);
							mi.setEnabled(true);
						}

					} else {
						if (mi.isVisible()) {
							mi.setVisible(false);
						}
					}

				}
				if ((mActionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0) {
					mActionBar.setDisplayHomeAsUpEnabled(false);

					String actionBarDeviceName = this.getResources()
							.getString(R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
					mActionBar.setTitle(actionBarDeviceName);
					selectallarea.setVisibility(View.GONE);
				}
				break;
			case 2:
				findViewById(R.id.rvf_floating_icon).setVisibility(View.GONE);

				for (int i = 0; i < menu.size(); i++) {
					MenuItem mi = menu.getItem(i);
					if (mi.getItemId() == R.id.menu_tv_delete
							|| mi.getItemId() == R.id.menu_tv_share) {
						if (mi.getItemId() != R.id.menu_tv_delete
								&& mi.getItemId() != R.id.menu_tv_share) {
							if (multiSelectFromCopyToDeviceButton) {
								if (!mi.isVisible()) {
									mi.setVisible(true);
									mi.setVisible(selectedCount > 0);
								}
							} else {
								if (mi.isVisible()) {
									mi.setVisible(false);
								}
							}

						} else {
							if (multiSelectFromCopyToDeviceButton) {
								if (mi.isVisible()) {
									mi.setVisible(false);
								}
							} else {
								if (!mi.isVisible()) {

									if (mGallery.getMenuState() == GalleryFragment.MenuState.SHARE) {

										MenuItem miShare = menu.findItem(R.id.menu_tv_share);
										miShare.setVisible(selectedCount > 0);
									} else if (mGallery.getMenuState() == GalleryFragment.MenuState.DELETE) {

										MenuItem miDelete = menu.findItem(R.id.menu_tv_delete);
										miDelete.setVisible(selectedCount > 0);
									} else {
										mi.setVisible(selectedCount > 0);

									}
								}
							}
						}
					} else {
						if (mi.isVisible()) {
							mi.setVisible(false);
						}
					}

				}

				if ((mActionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == ActionBar.DISPLAY_HOME_AS_UP) {
					selectallarea.setVisibility(View.GONE);
					mActionBar.setTitle(null);
					mActionBar.setDisplayShowTitleEnabled(!isInitializing);
					mActionBar.setDisplayHomeAsUpEnabled(false);
					cbSelectAll.setChecked(mGallery.getCheckAll());
				}
				break;
			case 3:
				findViewById(R.id.rvf_floating_icon).setVisibility(View.GONE);
				for (int i = 0; i < menu.size(); i++) {
					MenuItem mi = menu.getItem(i);
					if (mi.getItemId() == R.id.menu_copy) {
						if (!mi.isVisible()) {
							mi.setVisible(true);
							mi.setEnabled(selectedCount > 0);
						}
					} else if (mi.getItemId() == R.id.menu_3dots) {
						if (!mi.isVisible()) {
							mi.setVisible(true);
						}
					} else {
						if (mi.isVisible()) {
							mi.setVisible(false);
						}
					}

				}

				if ((mActionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0) {
					mActionBar.setDisplayHomeAsUpEnabled(false);
					selectallarea.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}

		}
		// Always true, so the menu is always shown.
		return true;
	}

}
