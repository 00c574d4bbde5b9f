package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Switch;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.pullservice.PullService;
import com.samsung.android.samsunggear360manager.app.pullservice.util.CommandRequestListener;
import com.samsung.android.samsunggear360manager.dialog.RVFCustomDialog;
import com.samsung.android.samsunggear360manager.dialog.RVFCustomProgressDialog;
import com.samsung.android.samsunggear360manager.util.LocaleCheck;
import com.samsung.android.samsunggear360manager.util.Trace;
import java.util.Locale;

/**
 * Screen class that builds its pop-ups through onCreateDialog ids and listens for clicks, surface,
 * seek bar, sensor and command-request callbacks.
 */
public final class LiveShutter extends PullService implements View.OnClickListener,
        SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, SensorEventListener,
        CommandRequestListener {

    /**
     * Static, so the value is shared by every instance of this class, not reset per screen.
     */
    private static boolean isLocationSwitchChangeCall = false;
    /**
     * Static closing flag. It gates creation of several dialogs and the OK action of 1006.
     */
    private static boolean bClosing = false;

    private Switch rvf_setting_location_tag_switch = null;

    private Trace.Tag TAG = Trace.Tag.RVF;

    private String mCameraResetValue = null;
    private boolean isRestartRVF = false;

    private boolean isLocationDialogMoreDismissByBackKey = false;

    private boolean bexitflag = false;

    private ProgressDialog customProgressBar = null;
    private ProgressDialog mNoMessageProgressDialog = null;
    private RVFCustomProgressDialog streampro = null;
    private RVFCustomProgressDialog customWaitProgressDialog = null;

    private boolean bStart = false;
    /**
     * Id of the dialog currently considered shown. OK handlers set it to -1 when they close
     * theirs.
     */
    private int nCurShowDlg;

    private boolean isLoactionCalled = false;

    private boolean isStopRecordCalled = false;

    /**
     * Builds the dialog for the given id. Several ids give no dialog while the
     * screen is closing or not yet started.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Returns null for gated ids (1005, 1006, 1008, 1010) while closing or before start.
        Trace.d(TAG, "start onCreateDialog() id : " + id);
        Dialog dialog = null;

        switch (id) {
            case 1002: {
                nCurShowDlg = 1002;
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;
                dlg.setIcon(R.drawable.rvf_popup_icon);

                dlg.setTitle(R.string.TS_CONFIRM_BUTTON);
                dlg.setMessage("Saving Error");
                dlg.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            }
                        });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode,
                            KeyEvent event) {
                        // Returning true for the first SEARCH press consumes it, so the key has no
                        // effect while this dialog is shown. Later repeats fall through.
                        if (keyCode == KeyEvent.KEYCODE_SEARCH
                                && event.getRepeatCount() == 0)
                            return true;
                        return false;
                    }
                });
            } break;

            case 1003: {
                nCurShowDlg = 1003;
                // Lets the screen turn off again while this exit dialog waits for the user.
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;
                dlg.setIcon(R.drawable.rvf_popup_icon);

                dlg.setTitle(R.string.SS_EXIT);
                dlg.setMessage(getString(
                        R.string.SS_CONNECTION_FAILED_HEADER_ABB));
                // Teardown order on OK: stop the codec, unsubscribe, leave for the gallery, then
                // close the app. 1005 does the same but calls holderremove instead of codec_stop.
                dlg.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {

                                nCurShowDlg = -1;

                                Trace.d(TAG, "Const.MsgId.MSGBOX_DSC_NOTSEARCH");
                                Trace.d(TAG, "==> A : RVF is now closing...");
                                codec_stop();
                                onUnsubscribe();
                                closeRVFAndGoToAppGallery();
                                appclose();
                            }
                        });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode,
                            KeyEvent event) {
                        // Consuming BACK leaves OK as the only way out of this dialog.
                        if (keyCode == KeyEvent.KEYCODE_SEARCH
                                && event.getRepeatCount() == 0)
                            return true;
                        else if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0)
                            return true;
                        return false;
                    }
                });
            } break;

            case 1005: {
                nCurShowDlg = 1005;
                // nCurShowDlg already holds 1005 at this point, even though no dialog is built
                // while closing. The method then returns null, and the Activity creates nothing
                // for this id.
                if (bClosing) {
                    break;
                } else {
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;
                dlg.setIcon(R.drawable.rvf_popup_icon);

                dlg.setTitle(R.string.SS_EXIT);
                dlg.setMessage("Not supported version.");
                dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        nCurShowDlg = -1;

                        Trace.d(TAG, "Const.MsgId.MSGBOX_NOTSERVICEVERSION");
                        Trace.d(TAG, "==> A : RVF is now closing...");
                        holderremove();
                        onUnsubscribe();
                        closeRVFAndGoToAppGallery();
                        appclose();
                    }
                });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog,
                            int keyCode, KeyEvent event) {
                       if (keyCode == KeyEvent.KEYCODE_SEARCH
                                && event.getRepeatCount() == 0)
                            return true;
                        else if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0)
                            return true;
                        return false;
                    }
                });
            }
            } break;


            case 1006:
            {
                nCurShowDlg = 1006;
                // While closing, or before bStart is set, dialog stays null, so no memory-full
                // dialog is created. nCurShowDlg still records 1006.
                if (bClosing) {
                    break;
                } else {
                // The dialog is built only after bStart is true. Before that, this id yields no
                // dialog.
                if (bStart) {
                    RVFCustomDialog dlg = new RVFCustomDialog(LiveShutter.this);
                    dialog = dlg;

                    dlg.setTitle(getString(R.string.SS_UNABLE_TO_RECORD_VID_TAKE_PIC_HEADER_ABB));
                    dlg.setMessage(getString(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE));
                    dlg.setCancelable(false);
                    dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Once closing has begun, OK does nothing, and the non-cancelable
                            // dialog stays up until the closing path removes it.
                            if (!bClosing) {
                                nCurShowDlg = -1;
                                Trace.d(TAG, "Memory Full dialog : Ok");
                                dialog.dismiss();
                                // Besides dismissing, removeDialog drops the instance the Activity
                                // caches for this id. The next showDialog(1006) then runs
                                // onCreateDialog again and rechecks bClosing and bStart.
                                removeDialog(1006);
                            }
                        }
                    });
                }
                }
            }
            break;

            case 1008: {
                nCurShowDlg = 1008;
                if (bClosing) {
                    break;
                } else {
                if (bStart) {
                    RVFCustomDialog dlg = new RVFCustomDialog(this);
                    dialog = dlg;
                    dlg.setIcon(R.drawable.rvf_popup_icon);

                    dlg.setTitle(R.string.TS_CONFIRM_BUTTON);
                    dlg.setMessage(getString(
                            R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE_HP1SS_P2SS_NEEDED_DELETE_SOME_ITEMS_AND_TRY_AGAIN));
                    dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            nCurShowDlg = -1;

                            // The teardown runs only when bexitflag is set. Otherwise OK just
                            // resets nCurShowDlg.
                            if (bexitflag) {
                                Trace.d(TAG, "Const.MsgId.MSGBOX_MEMORYFULLERROR");
                                Trace.d(TAG, "==> A : RVF is now closing...");
                                holderremove();
                                appclose();
                            }
                        }
                    });
                }
                }
                break;
            }

            case 1009: {
                nCurShowDlg = 1009;
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;

                dlg.setTitle(getString(R.string.SS_UNABLE_TO_RECORD_VID_TAKE_PIC_HEADER_ABB));
                dlg.setMessage(getString(R.string.SS_THE_SD_CARD_IS_CURRENTLY_NOT_COMPATIBLE_WITH_YOUR_GEAR_360_BACK_UP_ANY_FILES_ON_THE_SD_CARD_MSG));
                dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which){
                        nCurShowDlg = -1;
                        Trace.d(TAG,"onClick() Const.MsgId.MSGBOX_DCF_FULL_ERROR");
                        dialog.dismiss();
                        removeDialog(1009);
                    }
                });
            }
            break;

            case 1010: {
                if (bClosing) {
                    break;
                } else {
                if (bStart) {
                    // Closes the other two progress dialogs first, so the capture spinner is not
                    // stacked over another spinner.
                    try {
                        if (customProgressBar != null) {
                            if (customProgressBar != null && customProgressBar.isShowing()) {
                                Trace.d(TAG, "Custom Progress Dialog Dismissed ...");
                                customProgressBar.dismiss();
                            }
                        }
                        if (mNoMessageProgressDialog != null) {
                            if (mNoMessageProgressDialog != null && mNoMessageProgressDialog.isShowing()) {
                                Trace.d(TAG, "Custom Progress Dialog Dismissed ...");
                                mNoMessageProgressDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        Trace.d(TAG, "Custom Progress Dialog Cause Error : " + e.getMessage());
                    }

                    String Message = getString(R.string.SS_CAPTURING_ING);
                    boolean bCreate = false;
                    // streampro is shared with id 2015. It is created only when null, and
                    // updateContent runs only when an existing instance is reused, after its
                    // message has been replaced.
                    if (streampro == null) {
                        streampro = new RVFCustomProgressDialog(this);
                        bCreate = true;
                    }
                    streampro.setMessage(Message);
                    if (bCreate == false)
                        streampro.updateContent();
                    streampro.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    streampro.setCancelable(false);
                    // Clears dimming so the window behind stays at full brightness while
                    // capturing.
                    streampro.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                    // Consumes SEARCH and BACK, so the non-cancelable spinner cannot be closed
                    // from the keyboard. All other keys pass through.
                    streampro.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                            boolean nRet = true;
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                            } else {
                                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                    Trace.d(TAG, "==> Back Key Press !! :p ");
                                } else {
                                    nRet = false;
                                }
                            }

                            return nRet;
                        }
                    });

                    dialog = streampro;
                }
                }

            }
            break;

            case 1015: {
                RVFCustomDialog sevemessage = new RVFCustomDialog(LiveShutter.this);
                dialog = sevemessage;
                sevemessage.setIcon(R.drawable.rvf_popup_icon);

                sevemessage.setTitle(R.string.TS_CONFIRM_BUTTON);
                sevemessage.setMessage(getString(R.string.SS_ERROR_OCCURRED_TRY_AGAIN));
                sevemessage.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The error can appear while the capture spinner is still up. OK closes
                        // both so the spinner does not outlive the error.
                        if (streampro != null && streampro.isShowing())
                            streampro.dismiss();
                        dialog.dismiss();
                        removeDialog(1015);
                    }
                });

                sevemessage.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0)
                            return true;
                        return false;
                    }
                });
            } break;

            case 1016: {
                // Kept in a field and reused, so every creation for 1016 configures the same
                // instance again rather than making a new one.
                if (customWaitProgressDialog == null) {
                    Trace.d(TAG, "==>>> customWaitProgressDialog : Created");
                    customWaitProgressDialog = new RVFCustomProgressDialog(this);
                }
                customWaitProgressDialog.setCancelable(false);
                customWaitProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The message is picked only when onCreateDialog runs. The Activity caches the
                // dialog per id, so a later change to isStopRecordCalled shows up only after
                // removeDialog(1016) forces a rebuild.
                if (isStopRecordCalled) {
                    Trace.d(TAG, "==> A : Dialog String is changed : Stop Record Called : Processing");
                    customWaitProgressDialog.setMessage(getString(R.string.WS_PROCESSING_ING));
                } else {
                    customWaitProgressDialog.setMessage(getString(R.string.SS_CHANGING_TO_LIVE_VIEW_ING));
                }
                customWaitProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else if( keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
                            Trace.d(TAG, "==> Back Key Press !! :p ");
                        } else {
                            nRet = false;
                        }
                        return nRet;
                    }
                });
                dialog = customWaitProgressDialog;
            } break;

            case 1018: {
                RVFCustomDialog dlg = new RVFCustomDialog(LiveShutter.this);
                dialog = dlg;
                dlg.setIcon(R.drawable.rvf_popup_icon);

                dlg.setMessage("RECORD ERROR: CODEC ERROR!");
                dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which){

                    }
                });
            }
            break;


            case 1051: {
                RVFCustomDialog dlg = new RVFCustomDialog(this);

                dialog = dlg;

                dlg.setMessage(R.string.SS_FORMATTING_ERASE_ALL_DATA_N_CONTINUE_Q);
                dlg.setCancelable(false);
                dlg.setPositiveButton(R.string.SS_FORMAT_MVERB, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Trace.d(TAG, "==> Format Press");
                        // The action request is sent before the dialog is dismissed and removed
                        // from the Activity's cache.
                        doAction(32, "");
                        dialog.dismiss();
                        removeDialog(1051);
                    }
                });
                dlg.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Trace.d(TAG, "==> Format cancel Press");
                        dialog.dismiss();
                        removeDialog(1051);
                    }
                });
                // Non-cancelable, so the listener handles BACK itself: it dismisses the dialog and
                // consumes the key, which acts like cancel except that mCameraResetValue is not
                // reset.
                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean nRet = true;
                        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            Trace.d(TAG, "==> Back Key Press !! :p ");
                            dismissDialogPerform(1051);
                        } else {
                            nRet = false;
                        }
                        return nRet;
                    }
                });
            }
            break;

            case 1052: {
                RVFCustomDialog dlg = new RVFCustomDialog(this);

                dialog = dlg;

                dlg.setMessage(R.string.SS_ALL_GEAR_360_SETTINGS_WILL_BE_RESET_TO_THEIR_DEFAULTS);
                dlg.setCancelable(false);
                dlg.setPositiveButton(R.string.TS_RESET_ACBUTTON_ABB2, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Trace.d(TAG, "==> Reset All Press");
                        doAction(33, "All");
                        // Records which reset was confirmed: "All", "Camera" or "Connection".
                        // Cancel stores "".
                        mCameraResetValue = "All";
                        dialog.dismiss();
                        removeDialog(1052);
                    }
                });
                dlg.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Trace.d(TAG, "==> Reset All cancel Press");
                        mCameraResetValue = "";
                        dialog.dismiss();
                        removeDialog(1052);
                    }
                });
                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean nRet = true;
                        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            Trace.d(TAG, "==> Back Key Press !! :p ");
                            dismissDialogPerform(1052);
                        } else {
                            nRet = false;
                        }
                        return nRet;
                    }
                });
            }
            break;

            case 1053: {
                RVFCustomDialog dlg = new RVFCustomDialog(this);

                dialog = dlg;

                dlg.setMessage(R.string.SS_THE_GEAR_360_DEVICE_SETTINGS_WILL_BE_RESET_TO_THEIR_DEFAULTS);
                dlg.setCancelable(false);
                dlg.setPositiveButton(R.string.TS_RESET_ACBUTTON_ABB2, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Trace.d(TAG, "==> Reset Camera Press");
                        doAction(33, "Camera");
                        mCameraResetValue = "Camera";
                        // Of the three reset choices, only the camera reset sets isRestartRVF.
                        // Cancel clears it again.
                        isRestartRVF = true;
                        dialog.dismiss();
                        removeDialog(1053);
                    }
                });
                dlg.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Trace.d(TAG, "==> Reset Camera cancel Press");
                        mCameraResetValue = "";
                        isRestartRVF = false;
                        dialog.dismiss();
                        removeDialog(1053);
                    }
                });
                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean nRet = true;
                        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            Trace.d(TAG, "==> Back Key Press !! :p ");
                            dismissDialogPerform(1053);
                        } else {
                            nRet = false;
                        }
                        return nRet;
                    }
                });
            }
            break;

            case 1054: {
                RVFCustomDialog dlg = new RVFCustomDialog(this);

                dialog = dlg;

                dlg.setMessage(R.string.SS_THE_GEAR_360_CONNECTION_SETTINGS_WILL_BE_RESET_TO_THEIR_DEFAULTS);
                dlg.setCancelable(false);
                dlg.setPositiveButton(R.string.TS_RESET_ACBUTTON_ABB2, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Trace.d(TAG, "==> Reset Connection Press");
                        doAction(33, "Connection");
                        mCameraResetValue = "Connection";
                        dialog.dismiss();
                        removeDialog(1054);
                    }
                });
                dlg.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Trace.d(TAG, "==> Reset Connection cancel Press");
                        mCameraResetValue = "";
                        dialog.dismiss();
                        removeDialog(1054);
                    }
                });
                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean nRet = true;
                        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            Trace.d(TAG, "==> Back Key Press !! :p ");
                            dismissDialogPerform(1054);
                        } else {
                            nRet = false;
                        }
                        return nRet;
                    }
                });
            }
            break;

            case 1055: {
                // The licence file is read by a locale-dependent name.
                // Html.fromHtml(...).toString() drops the markup so the dialog shows plain text.
                String open_source_msg = Html.fromHtml(readText(LocaleCheck.getOpenSourceLicenceName(getApplicationContext())))
                        .toString();
                String open_source_title = getResources().getString(R.string.TS_OPEN_SOURCE_LICENSES_TMBODY);
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;

                dlg.setTitle(open_source_title);
                dlg.setMessage(open_source_msg);
                // Not cancelable; BACK is still handled by the key listener below, which dismisses
                // through dismissDialogPerform.
                dlg.setCancelable(false);
                dlg.setPositiveButton(R.string.TS_OK_BUTTON_ABB5, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        removeDialog(1055);
                    }
                });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else {
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                Trace.d(TAG, "==> Back Key Press !! :p : MSGBOX_WINDOW_OPEN_SOURCE_LICENSES");
                                dismissDialogPerform(1055);
                            } else {
                                nRet = false;
                            }
                        }
                        return nRet;
                    }
                });
            }break;

            case 1056: {
                String open_source_msg = Html.fromHtml(readText(LocaleCheck.getEULAName(getApplicationContext())))
                        .toString();
                String open_source_title = getResources().getString(R.string.WS_END_USER_LICENSE_AGREEMENT);
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;

                dlg.setTitle(open_source_title);
                dlg.setMessage(open_source_msg);
                dlg.setCancelable(false);
                dlg.setPositiveButton(R.string.TS_OK_BUTTON_ABB5, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        removeDialog(1056);
                    }
                });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else {
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                Trace.d(TAG, "==> Back Key Press !! :p : MSGBOX_WINDOW_SAMSUNG_LEGAL ");
                                dismissDialogPerform(1056);
                            } else {
                                nRet = false;
                            }
                        }
                        return nRet;
                    }
                });
            }break;

            case 1100:
            {
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;

                // Only in a ko_KR locale is the title wrapped in <b> and rendered through Html,
                // which shows it in bold. Other locales use the plain resource.
                if (Locale.getDefault().toString().contains("ko_KR")) {
                    dlg.setTitle(Html.fromHtml("<b>" + getResources().getString(R.string.TS_LOCATION_TAGS_MBODY) + "</b>"));
                } else {
                    dlg.setTitle(R.string.TS_LOCATION_TAGS_MBODY);
                }

                dlg.setMessage(getString(R.string.SS_TO_ENABLE_LOCATION_TAGS_MAKE_SURE_THE_LOCATING_METHOD_IN_SETTINGS_PRIVACY_AND_SAFETY_LOCATION_IS_SET_TO_GPS_WI_FI_AND_MOBILE_NETWORKS_OR_WI_FI_AND_MOBILE_NETWORKS));

                dlg.setPositiveButton(R.string.TS_SETTINGS_ACBUTTON_ABB2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens the system location settings with request code 1, and marks that
                        // the user was sent there.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
                        isLoactionCalled = true;
                        dismissDialogPerform(1100);
                    }
                });

                dlg.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dismissDialogPerform(1100);
                        // Raised before setChecked(false) so whatever reacts to the switch can
                        // tell the change came from code, not the user. CompoundButton only fires
                        // its change listener when the state actually changes. If the switch is
                        // already off, no callback will clear the flag, so it is lowered again
                        // here.
                        isLocationSwitchChangeCall = true;
                        // Expects rvf_setting_location_tag_switch to have been assigned before
                        // this button is pressed. The field starts as null.
                        if (rvf_setting_location_tag_switch.isChecked()) {
                            rvf_setting_location_tag_switch.setChecked(false);
                        } else {
                            isLocationSwitchChangeCall = false;
                        }
                        isLoactionCalled = false;
                    }
                });

                dlg.setMessageMore(getResources().getString(R.string.MSS_LEARN_MORE), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Shows 1101 while 1100 stays open beneath it. This is why the back-key
                        // flag above is needed.
                        showDialogSafe(1101);
                    }
                });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else {
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                Trace.d(TAG, "==> Back Key Press !! :p ");

                                // A back press that closes the 1101 "learn more" dialog sets this
                                // flag, and the same press can then reach this 1100 dialog
                                // underneath it. The first back event seen here only clears the
                                // flag, so one press does not close both dialogs and untick the
                                // switch. Any later back press takes the else branch.
                                if(isLocationDialogMoreDismissByBackKey == true){
                                    isLocationDialogMoreDismissByBackKey = false;
                                }else{
                                    dismissDialogPerform(1100);
                                    // Same rule as the cancel button: raise the flag only while a
                                    // programmatic uncheck is about to fire the switch listener,
                                    // and lower it when nothing will change.
                                    isLocationSwitchChangeCall = true;
                                    if(rvf_setting_location_tag_switch.isChecked()){
                                        rvf_setting_location_tag_switch.setChecked(false);
                                    }else{
                                        isLocationSwitchChangeCall = false;
                                    }
                                    isLoactionCalled = false;
                                }
                            } else {
                                nRet = false;
                            }
                        }

                        return nRet;
                    }
                });
            }
            break;

            case 1101:
            {
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;

                if (Locale.getDefault().toString().contains("ko_KR")) {
                    dlg.setTitle(Html.fromHtml("<b>" + getResources().getString(R.string.TS_LOCATION_TAGS_MBODY) + "</b>"));
                } else {
                    dlg.setTitle(R.string.TS_LOCATION_TAGS_MBODY);
                }

                dlg.setMessage(getString(R.string.SS_THIS_FUNCTION_WILL_ATTACH_EMBED_AND_STORE_GEOGRAPHICAL_LOCATION_DATA_WITHIN_EACH_PICTURE_MSG));

                dlg.setPositiveButton(R.string.TS_OK_BUTTON_ABB5, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dismissDialogPerform(1101);
                    }
                });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                        } else {
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                Trace.d(TAG, "==> Back Key Press !! :p ");
                                // Tells the 1100 dialog underneath that the back press closing
                                // this one has already been handled. It is set before dismissing
                                // so the flag is in place when the next key event arrives at 1100.
                                isLocationDialogMoreDismissByBackKey = true;
                                dismissDialogPerform(1101);
                            } else {
                                nRet = false;
                            }
                        }
                        return nRet;
                    }
                });
            }
            break;
       // Same text as 1006, but with no bClosing or bStart gate, so a dialog is always built for
       // this id.
       case 1111:
       {
            RVFCustomDialog dlg = new RVFCustomDialog(this);
            dialog = dlg;

            dlg.setTitle(R.string.SS_UNABLE_TO_RECORD_VID_TAKE_PIC_HEADER_ABB);

            dlg.setMessage(getString(R.string.SS_THERE_IS_NOT_ENOUGH_SPACE_IN_YOUR_GEAR_360_STORAGE));

            dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dismissDialogPerform(1111);
                }
            });

            dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {

                    boolean nRet = true;
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                    } else {
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            Trace.d(TAG, "==> Back Key Press !! :p ");
                            dismissDialogPerform(1111);
                        } else {
                            nRet = false;
                        }
                    }
                    return nRet;
                }
            });
        }
            break;

            case 1112: {
                // This instance is not kept in a field. Only the Activity's per-id cache holds it,
                // so it is reached through the dialog id.
                RVFCustomProgressDialog mCustomWaitProgressDialog = new RVFCustomProgressDialog(this);

                mCustomWaitProgressDialog.setCancelable(false);
                mCustomWaitProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mCustomWaitProgressDialog.setMessage(getString(R.string.SS_LOADING_ING));
                mCustomWaitProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else if( keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
                            Trace.d(TAG, "==> Back Key Press !! :p ");
                        }else {
                            nRet = false;
                        }
                        return nRet;
                    }
                });
                dialog = mCustomWaitProgressDialog;
            }
            break;

            case 2006:
            {
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;

                dlg.setTitle(R.string.SS_EXIT);
                dlg.setMessage(R.string.SS_NO_NETWORK_CONNECTION_M_STATUS_SBODY);
                dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        onCloseNetworkDisconnect();

                    }
                });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean bRet = false;
                        // Unlike the other dialogs, only BACK is consumed here. SEARCH and all
                        // other keys pass through.
                        switch (keyCode) {

                            case KeyEvent.KEYCODE_BACK:
                                Trace.d(TAG, "==> Back Key Press !! :p ");
                                bRet = true;
                                break;
                        }
                        return bRet;
                    }
                });
            }
            break;

            case 2008: {
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;

                dlg.setTitle(R.string.TS_CONFIRM_BUTTON);
                dlg.setMessage(getString(R.string.TS_NO_SD_CARD_IN_GEAR_360_TPOP));
                dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialogPerform(2008);
                    }
                });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else {
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                Trace.d(TAG, "==> Back Key Press !! :p ");
                                dismissDialogPerform(2008);
                            } else {
                                nRet = false;
                            }
                        }
                        return nRet;
                    }
                });
            }
            break;

            case 2013: {
                RVFCustomDialog dlg = new RVFCustomDialog(this);
                dialog = dlg;

                dlg.setTitle(R.string.TS_CONFIRM_BUTTON);
                dlg.setMessage(getString(R.string.SS_THE_SD_CARD_IS_CURRENTLY_NOT_COMPATIBLE_WITH_YOUR_GEAR_360_BACK_UP_ANY_FILES_ON_THE_SD_CARD_MSG));
                dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dismissDialogPerform(2013);
                    }
                });

                dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else {
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                Trace.d(TAG, "==> Back Key Press !! :p ");
                                dismissDialogPerform(2013);
                            } else {
                                nRet = false;
                            }
                        }
                        return nRet;
                    }
                });
            }
            break;

            // Spinner with no message. It cannot be cancelled, and BACK and SEARCH are swallowed
            // by the listener below.
            case 2015: {
                boolean bCreate = false;
                String Message = "";
                // Reuses the same streampro as 1010 and gives it an empty message. The spinner is
                // shown without text, and its listener replaces whatever listener 1010 set.
                if (streampro == null) {
                    streampro = new RVFCustomProgressDialog(this);
                    bCreate = false;
                }
                streampro.setMessage(Message);
                if (bCreate == false)
                    streampro.updateContent();

                streampro.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                streampro.setCancelable(false);

                streampro.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        boolean nRet = true;
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

                        } else {
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                Trace.d(TAG, "==> Back Key Press !! :p ");
                            } else {
                                nRet = false;
                            }
                        }

                        return nRet;
                    }
                });

                dialog = streampro;
            }
            break;

            default:
                // Ids not handled above are passed to the superclass unchanged.
                dialog = super.onCreateDialog(id, args);
                break;
        }

        return dialog;
    }

}
