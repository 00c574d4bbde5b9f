package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.apk.update.util.StubListener;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.btm.UpdateCheckBackground;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.DeviceController;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.LiveShutter;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.provider.GalleryColumns;
import com.samsung.android.samsunggear360manager.util.Trace;
import java.util.ArrayList;

/**
 * @brief App Gallery Activity
 */
@SuppressLint("JavascriptInterface")
public class AppGalleryActivity extends BaseGalleryActivity implements
    View.OnClickListener, GalleryFragment.OnQueryCompletedListener,
    LocationListener, MediaScannerConnection.OnScanCompletedListener, GalleryColumns,
    GalleryFragment.GalleryStateChangeCallback, StubListener {

  boolean key = true;

  private boolean isMLShutterStart;

  ArrayList<String> mGearFiles;

  public static boolean isStartRVF = false;

  public Context mContext;

  /**
   * Only 0 and 1 are used. While it is 1, normalRuntimefunctionality refuses new RVF launches.
   */
  private int mRVFRquest; //0:init 1:requested
  private Handler mHandler;
  private Handler mHandlerFWUPDATE;
  private boolean isFirmwareUpdateChecking = false;

  private UpdateCheckBackground mUpdateCheckBackground;
  private LocationManager locationManager;

  DatabaseMedia selectedMedia;


  private Trace.Tag TAG;

  private float scale;
  private UPNPController upnpController;
  private DeviceController deviceController;
  private boolean tabActionCamGalleryPress;

  private Runnable mRVF, mDelay;

  public DatabaseMedia mMedia;

  /**
   * These static panels are shared by all instances and are hidden directly when RVF opens.
   */
  public static RelativeLayout ll_top_panel;
  public static LinearLayout ll_bottom_panel;


  @Override
  public void showSave(int state) {
    saveIconPressed = false;
    findViewById(R.id.ll_save).setVisibility(state);
    findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);

    // Any exception in the action-cam branch, such as a null result from
    // getCurrentMediaOnImageViewer, lands in the catch below. The margins are then recomputed from
    // selectedMedia, and left as they are if that is null too.
    try {
      if (selectedTab == Tab.TAB_ACTIONCAM) {
        DatabaseMedia mMedia = mGear360Gallery.getCurrentMediaOnImageViewer();
        // Media type 3 always gets 11 dp gaps. Other types get 25 dp gaps only when Save is gone,
        // which leaves just Share and Delete with a wider spacing.
        if (mMedia.getMediaType() == 3) {
          // Set bottom toolbar margins
          if (findViewById(R.id.ll_save).getVisibility() == View.GONE) {
            // Margins are given in dp and converted to pixels by screen density. For example, 11
            // dp at density 3.0 is 33 px, and 25 dp at density 2.0 is 50 px. The int cast
            // truncates.
            float scale = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (11 * scale), 0);
            findViewById(R.id.ll_share).setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParamsSave = (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
            layoutParamsSave.setMargins(0, 0, 0, 0);
            findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

            LinearLayout.LayoutParams layoutParamsDeleteSave = (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
            layoutParamsDeleteSave.setMargins((int) (11 * scale), 0, 0, 0);
            findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);
          } else {
            float scale = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (11 * scale), 0);
            findViewById(R.id.ll_share).setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParamsSave = (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
            layoutParamsSave.setMargins((int) (11 * scale), 0, 0, 0);
            findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

            LinearLayout.LayoutParams layoutParamsDeleteSave = (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
            layoutParamsDeleteSave.setMargins((int) (11 * scale), 0, 0, 0);
            findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);
          }

        } else {
          // Set bottom toolbar margins
          if (findViewById(R.id.ll_save).getVisibility() == View.GONE) {
            float scale = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (25 * scale), 0);
            findViewById(R.id.ll_share).setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParamsSave = (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
            layoutParamsSave.setMargins(0, 0, 0, 0);
            findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

            LinearLayout.LayoutParams layoutParamsDeleteSave = (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
            layoutParamsDeleteSave.setMargins((int) (25 * scale), 0, 0, 0);
            findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);

          } else {
            float scale = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (11 * scale), 0);
            findViewById(R.id.ll_share).setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParamsSave = (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
            layoutParamsSave.setMargins(0, 0, 0, 0);
            findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

            LinearLayout.LayoutParams layoutParamsDeleteSave = (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
            layoutParamsDeleteSave.setMargins((int) (11 * scale), 0, 0, 0);
            findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);
          }
        }
      }
    } catch (Exception e) {
      // This fallback repeats the same margin rules as the try block, keyed on selectedMedia
      // instead of the media on the image viewer. Both copies must change together.
      Trace.d(TAG, "==> Exception : " + e.getMessage());
      if (selectedMedia != null) {
        if (selectedMedia.getMediaType() == 3) {
          // Set bottom toolbar margins
          if (findViewById(R.id.ll_save).getVisibility() == View.GONE) {
            float scale = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams
                layoutParams =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (11 * scale), 0);
            findViewById(R.id.ll_share).setLayoutParams(layoutParams);

            LinearLayout.LayoutParams
                layoutParamsSave =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
            layoutParamsSave.setMargins(0, 0, 0, 0);
            findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

            LinearLayout.LayoutParams
                layoutParamsDeleteSave =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
            layoutParamsDeleteSave.setMargins((int) (11 * scale), 0, 0, 0);
            findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);
          } else {
            float scale = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams
                layoutParams =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (11 * scale), 0);
            findViewById(R.id.ll_share).setLayoutParams(layoutParams);

            LinearLayout.LayoutParams
                layoutParamsSave =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
            layoutParamsSave.setMargins((int) (11 * scale), 0, 0, 0);
            findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

            LinearLayout.LayoutParams
                layoutParamsDeleteSave =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
            layoutParamsDeleteSave.setMargins((int) (11 * scale), 0, 0, 0);
            findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);
          }

        } else {
          // Set bottom toolbar margins
          if (findViewById(R.id.ll_save).getVisibility() == View.GONE) {
            float scale = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams
                layoutParams =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (25 * scale), 0);
            findViewById(R.id.ll_share).setLayoutParams(layoutParams);

            LinearLayout.LayoutParams
                layoutParamsSave =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
            layoutParamsSave.setMargins(0, 0, 0, 0);
            findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

            LinearLayout.LayoutParams
                layoutParamsDeleteSave =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
            layoutParamsDeleteSave.setMargins((int) (25 * scale), 0, 0, 0);
            findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);

          } else {
            float scale = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams
                layoutParams =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
            layoutParams.setMargins(0, 0, (int) (11 * scale), 0);
            findViewById(R.id.ll_share).setLayoutParams(layoutParams);

            LinearLayout.LayoutParams
                layoutParamsSave =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
            layoutParamsSave.setMargins(0, 0, 0, 0);
            findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

            LinearLayout.LayoutParams
                layoutParamsDeleteSave =
                (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
            layoutParamsDeleteSave.setMargins((int) (11 * scale), 0, 0, 0);
            findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);
          }
        }
      }

    }

  }

  @Override
  public void showShare(int state) {
    findViewById(R.id.ll_share).setVisibility(state);
  }


  @Override
  public void mediaCurrept(int state) {
    // The exception is created only so its stack trace is logged, showing who reported the corrupt
    // media. It is never thrown.
    final Exception gotSTack = new Exception();
    gotSTack.printStackTrace();
    // Save, Share and Trim follow the given state, but Delete is always forced visible so the
    // corrupt item can still be removed. All three margins are reset to zero.
    findViewById(R.id.ll_save).setVisibility(state);
    findViewById(R.id.ll_share).setVisibility(state);
    findViewById(R.id.layout_trim).setVisibility(state);
    findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);

    LinearLayout.LayoutParams
        layoutParams =
        (LinearLayout.LayoutParams) findViewById(R.id.ll_share).getLayoutParams();
    layoutParams.setMargins(0, 0, 0, 0);
    findViewById(R.id.ll_share).setLayoutParams(layoutParams);

    LinearLayout.LayoutParams
        layoutParamsSave =
        (LinearLayout.LayoutParams) findViewById(R.id.ll_save).getLayoutParams();
    layoutParamsSave.setMargins(0, 0, 0, 0);
    findViewById(R.id.ll_save).setLayoutParams(layoutParamsSave);

    LinearLayout.LayoutParams
        layoutParamsDeleteSave =
        (LinearLayout.LayoutParams) findViewById(R.id.ll_delete).getLayoutParams();
    layoutParamsDeleteSave.setMargins(0, 0, 0, 0);
    findViewById(R.id.ll_delete).setLayoutParams(layoutParamsDeleteSave);
  }


  @Override
  public void deletePopupReturn() {
    deleteIconPressed = false;
    saveIconPressed = false;
    trimIconPressed = false;
    shareIconPressed = false;
    playIconPressed = false;
    deleteIconPressed = false;
    backIconPressed = false;
  }


  @Override
  public void gear360FilesDeleted() {
    mGearFiles = new ArrayList<String>();
    mGearFiles.clear();
    mGearFiles = mGear360Gallery.getGearFileListforDelete();

    // Exactly 100 files is still accepted. Above that, only a toast is shown and no delete action
    // is sent.
    if (mGearFiles.size() > 100) {
      String
          toastLimitForDelete =
          String.format(
              getResources().getString(
                  R.string.SS_YOU_CAN_SELECT_UP_TO_PD_ITEMS),
              100);
      Toast.makeText(getApplicationContext(), toastLimitForDelete,
                     Toast.LENGTH_LONG).show();
    } else {
      doAction(53, deviceController.deleteFileFromMLListtoString(mGearFiles));
    }

  }


  /**
   * Starts the remote viewfinder, connecting to the last device first when needed.
   */
  public void normalRuntimefunctionality() {
    if (BTService.IS_BT_SAP_CONNECTED) {
      if (upnpController.isConnected()) {
        if (isMLShutterStart) {
          Trace.d(TAG, "==> A : ML Shutter : ML shutter Running & RVF is Going to Start : isMLShutterStart : " + isMLShutterStart);
          Trace.d(TAG, "==> A : ML Shutter : Upnp Controller is Connected : X_CONTROLLER_STATUS_ACTION_ID : Change_Stop_RVF");
          doAction(51,
                   "Change_Stop_RVF");
        } else {

          // A new Handler is created on every call, so runnables posted by earlier calls stay on
          // the old handler.
          mHandler = new Handler();

          if (LiveShutter.isRVFOn) {

            // mRVFRquest == 1 marks an RVF request already in flight. Later calls are only logged,
            // so LiveShutter is not started twice. Nothing shown here sets it back to 0.
            if (mRVFRquest != 1) {

              mRVFRquest = 1;
              Trace.d(TAG, "==> A : LiveShutter duplicate request : Wait Handler Start ...");
              mHandler.post(mRVF);
            } else {

              Trace.d(TAG, "==> A : LiveShutter duplicate request");
            }

          } else {

            if (mRVFRquest == 1) {
              Trace.d(TAG, "==> A : LiveShutter duplicate request");
            } else {
              mRVFRquest = 1;
              // The action bar and both panels are hidden before LiveShutter opens, but only on
              // the action-cam tab outside the image viewer. The blank background covers the gap.
              if (selectedTab == Tab.TAB_ACTIONCAM
                  && mGear360Gallery.getState() != GalleryFragment.State.IMAGE_VIEWER) {
                disableShowHideAnimation(getActionBar());
                getActionBar().hide();
                ll_top_panel.setVisibility(View.GONE);
                ll_bottom_panel.setVisibility(View.GONE);
                findViewById(R.id.blank_view_bg).setVisibility(View.VISIBLE);
              }

              Trace.d(TAG, "==> A : LiveShutter is Dead .. Now Go TO RVF");

              Intent intent = new Intent(this, LiveShutter.class);
              intent.putExtra(
                  "com.samsung.android.samsunggear360manager.extravalue.default_url_for_ml_rvf",
                  CMInfo.getInstance().getDescriptionURL());
              startActivity(intent);
              mGear360Gallery.setQuery(getMLQuery());
              // mDelay runs 1000 ms after LiveShutter is started and the gallery query is switched
              // to the ML query.
              mHandler.postDelayed(mDelay, 1000);
            }

          }

        }
      } else {
        mGear360Gallery.setEmptyView(View.GONE);

        startRVF();
      }
    } else {
      mGear360Gallery.setEmptyView(View.GONE);
      // This is a static flag, so it records the pending RVF start across instances of this
      // activity.
      isStartRVF = true;
      connectLastDevice();
    }

  }

  private void showDialogSafe(int pickDeniedPhotoAccess) {
    try {
      // Nothing is shown once the activity is destroyed. Errors from showDialog are logged and
      // swallowed, so callers never see them.
      if (isDestroyed() == false) {
        Trace.d(TAG, "==>>> showDialogSafe shown : id " + pickDeniedPhotoAccess);
        showDialog(pickDeniedPhotoAccess);
      }
    } catch (Exception ex) {
      Trace.d(TAG, "Dialog :" + pickDeniedPhotoAccess + " Showing error");
      Trace.e(TAG, "Error: " + ex.getMessage());
      ex.printStackTrace();
    }
  }

  @SuppressLint("Override")
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
    Trace.i(TAG, "requestCode :" + requestCode);
    switch (requestCode) {
      case 201: {
        SharedPreferences mPreferences = getSharedPreferences("configuration", MODE_PRIVATE);
        boolean firstTimeAccount = mPreferences.getBoolean("firstTimeAccount", true);
        mPreferences.getBoolean("denyCaseAccount", true);
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
          // Updates come from the network provider at most every 1000 ms, with no minimum
          // distance, and are delivered to this activity's LocationListener.
          locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);
          Log.d("==>", "==> Allow working");
        } else {
          // A denial finishes the activity only while firstTimeAccount is still true. If the
          // system will not show a rationale again, the flag is stored as false first, so later
          // denials here do nothing.
          if(firstTimeAccount) {
            final boolean isPermissionRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if(!isPermissionRequest) {
              SharedPreferences.Editor editor = mPreferences.edit();
              editor.putBoolean("firstTimeAccount", false);
              editor.commit();
              finish();
            } else {
              finish();
            }
          }
        }
        break;
      }
      case 202: {
        // Each denied entry sets key to false and shows dialog 1202, so several denials can show
        // it more than once. Once false, key stays false: nothing here sets it back, and later 202
        // results never reach the call below.
        for (int i = 0; i < permissions.length; i++) {
          if (ContextCompat.checkSelfPermission(this, permissions[i]) != PermissionChecker.PERMISSION_GRANTED) {
            key = false;
            showDialogSafe(1202);
          } else {
            // This assumes at least three permissions were requested, because indexes 0 to 2 are
            // read. When all three are granted, normalRuntimefunctionality runs once per entry and
            // again after the loop.
            if(ContextCompat.checkSelfPermission(this, permissions[0]) == PermissionChecker.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permissions[1]) == PermissionChecker.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permissions[2]) == PermissionChecker.PERMISSION_GRANTED)
            {
              normalRuntimefunctionality();
            }

          }
        }
        if (key) {
          normalRuntimefunctionality();
        }
        break;
      }
      case 203: {
        SharedPreferences mPreferencesStorage = getSharedPreferences("configuration", MODE_PRIVATE);
        boolean firstTimeAccountStorage = mPreferencesStorage.getBoolean("firstTimeAccountStorage", true);
        mPreferencesStorage.getBoolean("denyCaseAccount", true);
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

          // Nothing to do when granted

        } else {

          // The first denial finishes the activity, and firstTimeAccountStorage is cleared when no
          // rationale will be shown. Every later denial shows dialog 1202 instead.
          if(firstTimeAccountStorage) {
            final boolean isPermissionRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(!isPermissionRequest) {
              SharedPreferences.Editor editor = mPreferencesStorage.edit();
              editor.putBoolean("firstTimeAccountStorage", false);
              editor.commit();
              finish();
            }else {
              finish();
            }
          } else {
            showDialogSafe(1202);


          }

        }
        break;
      }
      case 204: {
        SharedPreferences mPreferences = getSharedPreferences("configuration", MODE_PRIVATE);
        boolean firstTimeAccount = mPreferences.getBoolean("firstTimeAccount", true);
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0) {
          if (ContextCompat.checkSelfPermission(this, permissions[0]) == PermissionChecker.PERMISSION_GRANTED) {
            // A grant resets firstTimeAccount to true. This key is shared with request 201, so it
            // re-enables the first-denial path there as well. A pending action-cam tab press is
            // then resumed.
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean("firstTimeAccount", true);
            editor.commit();
            if(tabActionCamGalleryPress)
              tabActionCamGalleryPress();
          } else {
            // After an earlier recorded denial, dialog 1203 is shown. Otherwise the view falls
            // back to the phone tab, and firstTimeAccount is cleared when no rationale will be
            // shown.
            if(!firstTimeAccount) {
             showDialog(1203);
            } else {
              final boolean isPermissionRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
              if(!isPermissionRequest) {
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putBoolean("firstTimeAccount", false);
                editor.commit();
                selectPhoneTab();
              }else {
                selectPhoneTab();
              }

            }
          }
        }
        break;
      }
      default:
        break;
    }
  }





//==========Firmware update check==================

  /**
   * Starts a firmware update check, or reuses the last result when it is less than an hour old.
   */
  public void initialFWUpdateCheck() {
    // Without a network, this builds the checker and does nothing else. isFirmwareUpdateChecking
    // is set only when a request is actually sent.
    mUpdateCheckBackground = new UpdateCheckBackground(this, mHandlerFWUPDATE);
    Trace.d(TAG, "firmware: Time of update check" + mUpdateCheckBackground.getTimeandDateInMill() + " Latest version:" + mUpdateCheckBackground.getLetestSavedVersion());
    if (isNetworkAvailable()) {
      // 60 * 60 * 1000 = 3,600,000 ms, which is one hour. A stored time of 0 means no earlier
      // check, so a request is sent at once.
      if (System.currentTimeMillis() > mUpdateCheckBackground.getTimeandDateInMill() + (60 * 60 * 1000) || mUpdateCheckBackground.getTimeandDateInMill() == 0) {
        Trace.d(TAG, "firmware: BG update checking start");
        isFirmwareUpdateChecking = true;
        mUpdateCheckBackground.sendGetRequest();
      } else {
        // Inside the hour, the last saved result is shown instead of querying again.
        mUpdateCheckBackground.setNotificationforUpdatechecking();
        FWupdatecheckingBody(false);
      }
    }
  }







}
