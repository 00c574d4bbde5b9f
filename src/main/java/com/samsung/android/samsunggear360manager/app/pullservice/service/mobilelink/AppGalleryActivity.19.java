package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.LiveShutter;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.util.Utils;

@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity
		implements View.OnClickListener, GalleryFragment.OnQueryCompletedListener, LocationListener,
		MediaScannerConnection.OnScanCompletedListener, GalleryColumns,
		GalleryFragment.GalleryStateChangeCallback, StubListener {
	private int startApp;

	public static boolean isStartML = false;

	private boolean isMLShutterStart;

	private UPNPController upnpController;

	@SuppressWarnings("unused")
	private boolean mIsRVFLastActivity;
	@SuppressWarnings("unused")
	private boolean mIsRVFSwitching;

	public boolean panelVisibility = false;

	private boolean tabActionCamGalleryPress;
	public static GalleryFragment.State previousState;

	private WebView webGoogleMap;

	Double longitude;
	Double latitude;
	private LocationManager locationManager;
	private View dialog_help_connect_step;
	private Dialog windowHelpdialog;
	private float scale;

	private TextView tabActionCamGallery;
	private TextView tabPhoneGallery;

	public Context mContext;

	private Trace.Tag TAG;

	private TextView mAlbum;
	public static LinearLayout llTabButton, ll_bottom_panel;
	public static RelativeLayout ll_top_panel;

	/**
	 * Runs on the calling thread and can block it for up to about 2 s while a running LiveShutter
	 * ends. If connected with no ML shutter pending, it opens LiveShutter with the device
	 * description URL. If an ML shutter is pending, it asks the controller to switch instead. If
	 * not connected, it shows the wait dialog, sets startApp and requests liveview over Bluetooth
	 * when that link is up.
	 */
	private void startRVF() {
		if (CMService.getInstance() != null) {
			CMService.getInstance().turnOnWifi();
		}

		Trace.d(TAG, "On START RVF ..... ");
		CustomDialog wait = mDialogList.get(45);

		Trace.d(TAG, "requestSubServiceStart, Already started!, return.");

		if (CMService.IS_MODE_CONNECTED && upnpController.isConnected()) {
			if (!isMLShutterStart) {
				int mWaitCount = 0;
				// wait up to 2 seconds for a running LiveShutter to finish
				while (LiveShutter.isRVFOn) {
					// The loop ends after at most 20 sleeps of 100 ms, about 2 s. An interrupted
					// sleep still counts, because mWaitCount is raised before the sleep.
					if (mWaitCount != 20) {
						mWaitCount++;
						try {
							Trace.d(TAG,
									"==> A : LiveShutter Still Alive.. Please Wait 100ms ... mWaitCount : "
											+ mWaitCount);
							Thread.sleep(100);
						} catch (Exception ex) {
							Trace.d(TAG,
									"==> A : Error Occur duting Switching RVF Wait .. Ex : "
											+ ex.getMessage());
							ex.printStackTrace();
						}
					} else {
						Trace.d(TAG,
								"==> A : LiveShutter Still Alive.. Already Waited 2 Sec ... mWaitCount : "
										+ mWaitCount);
						break;
					}
				}

				// mWaitCount holds the number of sleeps taken before LiveShutter.isRVFOn went
				// false. RVF starts only if that was 19 or fewer (about 1.9 s). If the flag clears
				// right after the twentieth sleep, the count is already 20 and RVF is not started.
				if (mWaitCount < 20) {
					Trace.d(TAG, "==> A : LiveShutter is Dead .. Now Go TO RVF");

					Intent intent = new Intent(this, LiveShutter.class);
					intent.putExtra(
							"com.samsung.android.samsunggear360manager.extravalue.default_url_for_ml_rvf",
							CMInfo.getInstance().getDescriptionURL());
					// The wait dialog is dismissed only after the LiveShutter intent is sent. The
					// phone-side gallery query is then switched to the ML query.
					startActivity(intent);
					if (wait != null && wait.isShowing()) {
						wait.dismiss();
					}
					mGear360Gallery.setQuery(getMLQuery());
				} else {
					Trace.d(TAG,
							"==> A : LiveShutter Still Alive.. Already Waited 2 Sec ... Doesn't Enter into RVF .. mWaitCount : "
									+ mWaitCount);
				}
			} else {
				Trace.d(TAG,
						"==> A : ML Shutter : ML shutter Running & RVF is Going to Start : isMLShutterStart : "
								+ isMLShutterStart);
				Trace.d(TAG,
						"==> A : ML Shutter : Upnp Controller is Connected : X_CONTROLLER_STATUS_ACTION_ID : Change_Stop_RVF");
				// No RVF is started here. The controller action is sent instead, while an ML
				// shutter request is still outstanding.
				doAction(51, "Change_Stop_RVF");
			}
		} else {
			showDialog(45);
			CMService.mOnlyWifiConnectionSupported = false;
			startApp = 2;

			if (BTService.IS_BT_SAP_CONNECTED) {
				BTService.getInstance().sendCommandJson("cmd-req", "execute",
						"liveview");
			}
		}
	}

	/**
	 * The selected tab's button is disabled at once and both buttons are re-enabled 500 ms later,
	 * so rapid repeat taps are dropped. The delayed re-enable is posted on every path.
	 */
	public void tabActionCamGalleryPress() {
		Log.d("press", "DownOnCamGalleryTab");

		if (selectedTab == Tab.TAB_ACTIONCAM) {
			tabActionCamGallery.setEnabled(false);
		} else {
			tabPhoneGallery.setEnabled(false);
		}

		// Without a Bluetooth SAP link, the phone tab is marked selected and the last device is
		// reconnected instead of switching to the gear tab.
		if (!BTService.IS_BT_SAP_CONNECTED) {

			tabPhoneGallery.setSelected(true);
			tabActionCamGallery.setSelected(false);
			isStartML = true;
			mGear360Gallery.setEmptyView(View.GONE);

			connectLastDevice();

		} else {
			if (upnpController != null && !upnpController.isConnected()
					&& BTService.IS_BT_SAP_CONNECTED) {
				Trace.d(TAG, "On Touch Listener ..... ML ");
				mGear360Gallery.setEmptyView(View.GONE);
				startML();

			}

			// A pending ML shutter request blocks the tab switch. It is either cancelled through
			// the controller or, when UPnP is down, simply cleared.
			if (isMLShutterStart) {
				Trace.d(TAG,
						"==> A : ML Shutter : There is already a call for ML Shutter ...");
				if (upnpController != null && upnpController.isConnected()) {
					Trace.d(TAG,
							"==> A : ML Shutter : Upnp Controller is Connected : X_CONTROLLER_STATUS_ACTION_ID : Change_Stop_ML");
					doAction(51, "Change_Stop_ML");
				} else {
					Trace.d(TAG,
							"==> A : ML Shutter : Upnp Controller is not connected ...");
					isMLShutterStart = false;
				}
			} else {
				Trace.d(TAG,
						"==> A : ML Shutter : There is no Call for ML Shutter... Free to Go ...");
				selectGearTab();
			}
		}
		tabActionCamGallery.postDelayed(mTabActionCamGalleryEnable, 500);
	}

	/**
	 * The first fix taken while the map view exists stops further updates, so the map is
	 * initialised once. Without a map view, updates keep arriving and only the coordinates are
	 * stored.
	 */
	@Override
	public void onLocationChanged(Location location) {
		longitude = location.getLongitude();
		latitude = location.getLatitude();
		Trace.d(TAG, "mgk==> onLocationChanged longitude: " + longitude
				+ " latitude: " + latitude);
		if (locationManager != null) {
			if (webGoogleMap != null) {
				locationManager.removeUpdates(this);
				// The coordinates are passed to the page's initmap as quoted strings.
				webGoogleMap.loadUrl("javascript:initmap('" + latitude + "','"
						+ longitude + "')");
			}
		}
	}

	/**
	 * Runs 500 ms after a tab press, so each view is checked for null before re-enabling.
	 */
	Runnable mTabActionCamGalleryEnable = new Runnable() {

		@Override
		public void run() {
			if (tabActionCamGallery != null) {
				tabActionCamGallery.setEnabled(true);
			}
			if (tabPhoneGallery != null) {
				tabPhoneGallery.setEnabled(true);
			}

		}
	};

	/**
	 * Only position fixes are used; provider status changes are ignored.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	public void updateMediaContent(String filePath) {
		mediaScannerConnectionScanFile(filePath);
	}

	/**
	 * Scans one file with its MIME type from Utils. Completion is reported to onScanCompleted on
	 * this activity. Any exception is only logged.
	 */
	public void mediaScannerConnectionScanFile(String filePath) {
		try {
			Trace.d(TAG, "mgk==> mediaScannerConnectionScanFile " + filePath);
			String file1[] = { filePath };
			String mimeType1[] = { Utils.getMimeType(filePath) };
			MediaScannerConnection.scanFile(AppGalleryActivity.this, file1,
					mimeType1, AppGalleryActivity.this);
		} catch (Exception e) {
			Trace.d(TAG, "===>>> jhamela hoise");
			e.printStackTrace();
		}
	}

	/**
	 * After a scan, mGallery is returned to NORMAL only while the action cam tab is selected. If
	 * mGallery is null, nothing happens.
	 */
	@Override
	public void onScanCompleted(String path, Uri uri) {
		if (selectedTab == Tab.TAB_ACTIONCAM) {
			if (mGallery == null) {
				return;
			}
			GalleryFragment.State state = mGallery.getState();
			if (state != GalleryFragment.State.NORMAL) {
				mGallery.setState(GalleryFragment.State.NORMAL);
			}
		}
	}

	/**
	 * Group cursor changes are allowed again once saving to the phone has finished.
	 */
	@Override
	public void onGear360FilesSavedToPhone() {
		mGallery.setGroupCursorChangeable(true);
	}

	@Override
	public void onPhoneFilesDeleted() {
		mGear360Gallery.setGroupCursorChangeable(true);
	}

	/**
	 * A null state is ignored. Running panel animations are cleared first so the visibility set
	 * below takes effect.
	 */
	@Override
	public void stateChanged(GalleryFragment.State mState) {
		Trace.d(TAG, "stateChanged, mState: " + mState);

		if (mState != null) {
			ll_bottom_panel.clearAnimation();
			ll_top_panel.clearAnimation();

			if (selectedTab == Tab.TAB_ACTIONCAM) {
				if (mGear360Gallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
					panelVisibility = true;
					findViewById(R.id.ll_connect).setVisibility(View.GONE);
					findViewById(R.id.lldivider).setVisibility(View.GONE);
					findViewById(R.id.lldivider_below_actionbar).setVisibility(
							View.GONE);
					llTabButton.setVisibility(View.GONE);
					// Coming from multi-select, the viewer shows only the back-expand button,
					// without the top and bottom panels.
					if (previousState == GalleryFragment.State.MULTI_SELECT) {
						ll_top_panel.setVisibility(View.GONE);
						findViewById(R.id.btn_back_expand).setVisibility(
								View.VISIBLE);
						ll_bottom_panel.setVisibility(View.GONE);
					} else {
						findViewById(R.id.btn_back_expand).setVisibility(
								View.GONE);
						ll_top_panel.setVisibility(View.VISIBLE);
						ll_bottom_panel.setVisibility(View.VISIBLE);
					}
				} else {
					backIconPressed = false;
					panelVisibility = false;
					Trace.d(TAG, "stateChanged, mIsRVFLastActivity: "
							+ mIsRVFLastActivity + "  mIsRVFSwitching: "
							+ mIsRVFSwitching);
					if (!mIsRVFLastActivity && !mIsRVFSwitching) {
						if (!mActionBar.isShowing()) {
							String actionBarDeviceName = getResources()
									.getString(
											R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
							mActionBar.setTitle(actionBarDeviceName);
							mActionBar.show();
						}
					}
					if (mIsRVFLastActivity) {
						findViewById(R.id.ll_connect).setVisibility(View.GONE);
						findViewById(R.id.lldivider).setVisibility(View.GONE);
						findViewById(R.id.lldivider_below_actionbar)
								.setVisibility(View.GONE);
						dialog_help_connect_step.setVisibility(View.GONE);
					} else {
						// With a Bluetooth SAP link the connect bar is hidden. Without one it is
						// shown with its divider and the help step.
						if (BTService.IS_BT_SAP_CONNECTED) {
							findViewById(R.id.ll_connect).setVisibility(
									View.GONE);
							if (windowHelpdialog != null
									&& windowHelpdialog.isShowing()) {
								// Sizes are in dp, converted with +0.5f so they round to the
								// nearest pixel. At density 1.5, 57 dp gives 85.5 + 0.5 = 86 px.
								// The bar is 49 dp high in landscape and 57 dp in portrait.
								float scale = mContext.getResources()
										.getDisplayMetrics().density;
								DisplayMetrics displaymetrics = new DisplayMetrics();
								getWindowManager().getDefaultDisplay()
										.getMetrics(displaymetrics);
								LinearLayout.LayoutParams params_action_bar_ll;
								if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
									params_action_bar_ll = new LinearLayout.LayoutParams(
											displaymetrics.widthPixels,
											(int) (49 * scale + 0.5f));
									windowHelpdialog
											.findViewById(R.id.action_bar)
											.setLayoutParams(params_action_bar_ll);
									RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									// Any nonzero value enables a RelativeLayout verb rule such as
									// ALIGN_PARENT_BOTTOM. At any density of 0.5 or more this
									// rounds to at least 1, so it acts as TRUE.
									params_tap_gear_360_textview.addRule(
											RelativeLayout.ALIGN_PARENT_BOTTOM,
											(int) (1 * scale + 0.5f));
									windowHelpdialog.findViewById(
											R.id.tap_gear_360_textview)
											.setLayoutParams(
													params_tap_gear_360_textview);

									RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									// The indicator is 5 dp wide with a 90 dp right margin. It is
									// 150 dp high in landscape here, 90 dp in the disconnected
									// landscape branch and 195 dp in portrait.
									params_tap_gear_360_layout.width = (int) (5 * scale + 0.5f);
									params_tap_gear_360_layout.height = (int) (150 * scale + 0.5f);
									params_tap_gear_360_layout.rightMargin = (int) (90 * scale + 0.5f);
									params_tap_gear_360_layout
											.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

									windowHelpdialog.findViewById(
											R.id.tap_gear_360_layout)
											.setLayoutParams(
													params_tap_gear_360_layout);

								} else if (getResources()
										.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
									params_action_bar_ll = new LinearLayout.LayoutParams(
											displaymetrics.widthPixels,
											(int) (57 * scale + 0.5f));
									windowHelpdialog
											.findViewById(R.id.action_bar)
											.setLayoutParams(params_action_bar_ll);
									RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									params_tap_gear_360_textview
											.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
									// In portrait the text sits below the indicator layout instead
									// of at the parent's bottom.
									params_tap_gear_360_textview
											.addRule(
													RelativeLayout.BELOW,
													R.id.tap_gear_360_layout);
									windowHelpdialog.findViewById(
											R.id.tap_gear_360_textview)
											.setLayoutParams(
													params_tap_gear_360_textview);

									RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									params_tap_gear_360_layout.width = (int) (5 * scale + 0.5f);
									params_tap_gear_360_layout.height = (int) (195 * scale + 0.5f);
									params_tap_gear_360_layout.rightMargin = (int) (90 * scale + 0.5f);
									params_tap_gear_360_layout
											.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

									windowHelpdialog.findViewById(
											R.id.tap_gear_360_layout)
											.setLayoutParams(
													params_tap_gear_360_layout);
								}
							}
							findViewById(R.id.lldivider).setVisibility(
									View.GONE);
							findViewById(R.id.lldivider_below_actionbar)
									.setVisibility(View.VISIBLE);
							dialog_help_connect_step.setVisibility(View.GONE);
						} else {
							findViewById(R.id.ll_connect).setVisibility(
									View.VISIBLE);
							if (windowHelpdialog != null
									&& windowHelpdialog.isShowing()) {
								float scale = mContext.getResources()
										.getDisplayMetrics().density;
								DisplayMetrics displaymetrics = new DisplayMetrics();
								getWindowManager().getDefaultDisplay()
										.getMetrics(displaymetrics);
								LinearLayout.LayoutParams params_action_bar_ll;
								if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
									params_action_bar_ll = new LinearLayout.LayoutParams(
											displaymetrics.widthPixels,
											(int) (49 * scale + 0.5f));
									windowHelpdialog
											.findViewById(R.id.action_bar)
											.setLayoutParams(params_action_bar_ll);
									RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									params_tap_gear_360_textview.addRule(
											RelativeLayout.ALIGN_PARENT_BOTTOM,
											(int) (1 * scale + 0.5f));
									windowHelpdialog.findViewById(
											R.id.tap_gear_360_textview)
											.setLayoutParams(
													params_tap_gear_360_textview);

									RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									params_tap_gear_360_layout.width = (int) (5 * scale + 0.5f);
									params_tap_gear_360_layout.height = (int) (90 * scale + 0.5f);
									params_tap_gear_360_layout.rightMargin = (int) (90 * scale + 0.5f);
									params_tap_gear_360_layout
											.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

									windowHelpdialog.findViewById(
											R.id.tap_gear_360_layout)
											.setLayoutParams(
													params_tap_gear_360_layout);

								} else if (getResources()
										.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
									params_action_bar_ll = new LinearLayout.LayoutParams(
											displaymetrics.widthPixels,
											(int) (57 * scale + 0.5f));
									windowHelpdialog
											.findViewById(R.id.action_bar)
											.setLayoutParams(params_action_bar_ll);
									RelativeLayout.LayoutParams params_tap_gear_360_textview = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									params_tap_gear_360_textview
											.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
									params_tap_gear_360_textview
											.addRule(
													RelativeLayout.BELOW,
													R.id.tap_gear_360_layout);
									windowHelpdialog.findViewById(
											R.id.tap_gear_360_textview)
											.setLayoutParams(
													params_tap_gear_360_textview);

									RelativeLayout.LayoutParams params_tap_gear_360_layout = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									params_tap_gear_360_layout.width = (int) (5 * scale + 0.5f);
									params_tap_gear_360_layout.height = (int) (195 * scale + 0.5f);
									params_tap_gear_360_layout.rightMargin = (int) (90 * scale + 0.5f);
									params_tap_gear_360_layout
											.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

									windowHelpdialog.findViewById(
											R.id.tap_gear_360_layout)
											.setLayoutParams(
													params_tap_gear_360_layout);
								}
							}
							findViewById(R.id.lldivider).setVisibility(
									View.VISIBLE);
							findViewById(R.id.lldivider_below_actionbar)
									.setVisibility(View.VISIBLE);
							dialog_help_connect_step.setVisibility(View.VISIBLE);
						}
					}
					llTabButton.setVisibility(View.VISIBLE);
					ll_top_panel.setVisibility(View.GONE);
					findViewById(R.id.btn_back_expand).setVisibility(View.GONE);
					ll_bottom_panel.setVisibility(View.GONE);
				}
			} else {
				// On the phone tab the album label is always hidden.
				mAlbum.setVisibility(View.GONE);
				if (mGallery.getState() == GalleryFragment.State.IMAGE_VIEWER) {
					panelVisibility = true;
					findViewById(R.id.ll_connect).setVisibility(View.GONE);
					findViewById(R.id.lldivider).setVisibility(View.GONE);
					findViewById(R.id.lldivider_below_actionbar).setVisibility(
							View.GONE);
					llTabButton.setVisibility(View.GONE);
					if (previousState == GalleryFragment.State.MULTI_SELECT) {
						ll_top_panel.setVisibility(View.GONE);
						findViewById(R.id.btn_back_expand).setVisibility(
								View.VISIBLE);
						ll_bottom_panel.setVisibility(View.GONE);
					} else {
						findViewById(R.id.btn_back_expand).setVisibility(
								View.GONE);
						ll_top_panel.setVisibility(View.VISIBLE);
						ll_bottom_panel.setVisibility(View.VISIBLE);
					}
				} else {
					backIconPressed = false;
					panelVisibility = false;
					String actionBarDeviceName = getResources()
							.getString(
									R.string.TS_GEAR_360_MANAGER_BUTTON_ABB);
					mActionBar.setTitle(actionBarDeviceName);
					if (BTService.IS_BT_SAP_CONNECTED) {
						findViewById(R.id.ll_connect).setVisibility(View.GONE);
						findViewById(R.id.lldivider).setVisibility(View.GONE);
						findViewById(R.id.lldivider_below_actionbar)
								.setVisibility(View.VISIBLE);
						dialog_help_connect_step.setVisibility(View.GONE);
					} else {
						findViewById(R.id.ll_connect).setVisibility(
								View.VISIBLE);
						findViewById(R.id.lldivider).setVisibility(
								View.VISIBLE);
						findViewById(R.id.lldivider_below_actionbar)
								.setVisibility(View.VISIBLE);
						dialog_help_connect_step.setVisibility(View.VISIBLE);
					}
					mActionBar.show();
					llTabButton.setVisibility(View.VISIBLE);
					ll_top_panel.setVisibility(View.GONE);
					findViewById(R.id.btn_back_expand).setVisibility(View.GONE);
					ll_bottom_panel.setVisibility(View.GONE);
				}
			}
		}

	}

	@Override
	public void showTrim(int i) {
		findViewById(R.id.layout_trim).setVisibility(i);
		if (findViewById(R.id.layout_trim).getVisibility() == View.GONE) {
			if (selectedTab == Tab.TAB_PHONE) {
				float scale = mContext.getResources().getDisplayMetrics().density;
				LinearLayout.LayoutParams lpShare = (LinearLayout.LayoutParams) findViewById(
						R.id.ll_share).getLayoutParams();
				// These margins use plain truncation, not +0.5f rounding: 25 dp at density 1.5
				// gives 37 px, 11 dp gives 16 px. The wider 25 dp gap is used only on the phone
				// tab with trim hidden.
				lpShare.setMargins(0, 0, (int) (25 * scale), 0);
				findViewById(R.id.ll_share).setLayoutParams(lpShare);
				LinearLayout.LayoutParams lpDeleteSave = (LinearLayout.LayoutParams) findViewById(
						R.id.ll_delete).getLayoutParams();
				lpDeleteSave.setMargins((int) (25 * scale), 0, 0, 0);
				findViewById(R.id.ll_delete).setLayoutParams(lpDeleteSave);
			} else {
				float scale = mContext.getResources().getDisplayMetrics().density;
				LinearLayout.LayoutParams lpShare = (LinearLayout.LayoutParams) findViewById(
						R.id.ll_share).getLayoutParams();
				lpShare.setMargins(0, 0, (int) (11 * scale), 0);
				findViewById(R.id.ll_share).setLayoutParams(lpShare);
				LinearLayout.LayoutParams lpDeleteSave = (LinearLayout.LayoutParams) findViewById(
						R.id.ll_delete).getLayoutParams();
				lpDeleteSave.setMargins((int) (11 * scale), 0, 0, 0);
				findViewById(R.id.ll_delete).setLayoutParams(lpDeleteSave);
			}
		} else {
			float scale = mContext.getResources().getDisplayMetrics().density;
			LinearLayout.LayoutParams lpShare = (LinearLayout.LayoutParams) findViewById(
					R.id.ll_share).getLayoutParams();
			lpShare.setMargins(0, 0, (int) (11 * scale), 0);
			findViewById(R.id.ll_share).setLayoutParams(lpShare);
			LinearLayout.LayoutParams lpDeleteSave = (LinearLayout.LayoutParams) findViewById(
					R.id.ll_delete).getLayoutParams();
			lpDeleteSave.setMargins((int) (11 * scale), 0, 0, 0);
			findViewById(R.id.ll_delete).setLayoutParams(lpDeleteSave);
		}

	}


}
