/*
 * Shows a screen with two text entries, each opening a scrolling, non-cancelable dialog that holds
 * the text of an HTML asset. onClick maps the tapped view to dialog id 1055 or 1056 and calls
 * showDialog. The Activity then calls onCreateDialog the first time a dialog is shown and
 * onPrepareDialog on every showing. The OK button and the Back key both remove the dialog, so the
 * next tap builds it again and rereads the asset. Any touch-down on the screen also resets the
 * shared last-input check.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.activitystack.ActivityStack;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.util.CheckLastInput;
import com.samsung.android.samsunggear360manager.util.LocaleCheck;
import com.samsung.android.samsunggear360manager.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Locale;

public class LegalInformationActivity extends Activity implements View.OnClickListener {
    private Trace.Tag TAG = Trace.Tag.COMMON;

    private TextView rvf_setting_legal_information_open_sourcelicenses_txt;

    private TextView rvf_setting_legal_information_samsung_legal_txt;

    ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the shared ActivityStack as soon as it is created.
        ActivityStack.getInstance().regOnCreateState(this);
        setContentView(R.layout.rvf_setting_legal_information);

        // Action bar
        actionBar = getActionBar();
        // Up navigation and a text title replace the logo, and the window is made fullscreen.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.TS_LEGAL_INFORMATION_MBODY_ABB);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // View items in activity layout
        rvf_setting_legal_information_open_sourcelicenses_txt = (TextView) findViewById(R.id.rvf_setting_legal_information_open_sourcelicenses_txt);
        // Both entries use this activity as their listener; onClick tells them apart by view id.
        rvf_setting_legal_information_open_sourcelicenses_txt.setOnClickListener(this);
        rvf_setting_legal_information_samsung_legal_txt = (TextView) findViewById(R.id.rvf_setting_legal_information_samsung_legal_txt);
        rvf_setting_legal_information_samsung_legal_txt.setOnClickListener(this);
    }

    /** Create Dialog **/
    @Override
    protected Dialog onCreateDialog(int id, Bundle bundle) {

        // For ids other than 1055 and 1056, the value comes from super, which returns null by
        // default.
        Dialog dig = null;

        CustomDialog customDialog = null;

        String Dialog_title = null;

        switch (id) {

            case 1055:

                // LocaleCheck chooses the asset name, and readText returns that asset's raw HTML.
                // Html.fromHtml(...).toString() drops the markup, so the message is plain text.
                String open_source_msg = Html.fromHtml(readText(LocaleCheck.getOpenSourceLicenceName(getApplicationContext()))).toString();
                Dialog_title = getResources().getString(R.string.TS_OPEN_SOURCE_LICENSES_TMBODY);

                customDialog = new CustomDialog(LegalInformationActivity.this);

                dig = customDialog;

                // A default locale whose string contains "ko_KR" gets a bold title through <b>
                // markup; every other locale gets the plain string.
                if (Locale.getDefault().toString().contains("ko_KR")) {
                    customDialog.setTitle(Html.fromHtml("<b>" + Dialog_title + "</b>"));
                }
                else {
                    customDialog.setTitle(Dialog_title);
                }

                customDialog.setMessage(open_source_msg);
                // Not cancelable, so Back does not close the dialog by default; the key listener
                // below closes it instead.
                customDialog.setCancelable(false);

                customDialog.setPositiveButton(R.string.TS_OK_BUTTON_ABB5, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // removeDialog drops the cached instance, so the next showDialog(1055)
                        // calls onCreateDialog again instead of reusing this one.
                        removeDialog(1055);
                    }

                });

                customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

                        // Search is consumed and does nothing; Back closes and removes the dialog;
                        // any other key returns false so default handling applies.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                            return true;
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            Trace.d(TAG, "==> Back Key Press !! :p : MSGBOX_WINDOW_OPEN_SOURCE_LICENSES");
                            dismissDialogPerform(1055);
                            return true;
                        } else {
                            return false;
                        }
                    }

                });
                break;

            case 1056:
                // Built the same way as 1055, but with the agreement asset and title.
                String samsung_legal_msg = Html.fromHtml(readText(LocaleCheck.getEULAName(getApplicationContext()))).toString();
                String samsung_legal_msg_title = getResources().getString(R.string.WS_END_USER_LICENSE_AGREEMENT);
                customDialog = new CustomDialog(LegalInformationActivity.this);
                dig = customDialog;

                if (Locale.getDefault().toString().contains("ko_KR")) {
                    customDialog.setTitle(Html.fromHtml("<b>" + samsung_legal_msg_title + "</b>"));
                }
                else {
                    customDialog.setTitle(samsung_legal_msg_title);
                }

                customDialog.setMessage(samsung_legal_msg);
                customDialog.setCancelable(false);

                customDialog.setPositiveButton(R.string.TS_OK_BUTTON_ABB5, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        removeDialog(1056);

                    }

                });

                customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                            return true;
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            Trace.d(TAG, "==> Back Key Press !! :p : MSGBOX_WINDOW_SAMSUNG_LEGAL ");
                            dismissDialogPerform(1056);
                            return true;
                        } else {
                            return false;
                        }
                    }

                });

                break;

            default:
                dig = super.onCreateDialog(id, bundle);
        }

        return dig;
    }

    /** Dialog Prepare Define **/
    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {

        // Runs on every showing, so the scroll setup is applied each time. The cast holds because
        // onCreateDialog makes a CustomDialog for both ids.
        if (dialog != null) {
            switch (id) {

                case 1055:
                    Trace.d(TAG, "=>> A : Dialog Scroll Property add .. Id : " + id);
                    ((CustomDialog) dialog).scrollPropertyAdd();
                    break;

                case 1056:
                    Trace.d(TAG, "=>> A : Dialog Scroll Property add .. Id : " + id);
                    ((CustomDialog) dialog).scrollPropertyAdd();
                    break;

            }
        }

        super.onPrepareDialog(id, dialog, args);
    }

    private void dismissDialogPerform(int dialogId) {
        try {
            // dismissDialog throws if no dialog with this id was shown through showDialog. The
            // catch logs that instead of letting it reach the activity, and removeDialog is then
            // skipped.
            dismissDialog(dialogId);
            removeDialog(dialogId);
        } catch (Exception e) {
            Trace.d(TAG, "Dialog Dismiss not Performed Properly : " + dialogId);
            Trace.d(TAG, "Dialog Error : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /** Read text from HTML file **/
    private String readText(String mHTMLFileNameInAsset) {

        Trace.d(TAG, "==> A : HTML to String Conversion is start to Began : File Name : " + mHTMLFileNameInAsset);

        // The asset is copied into memory one byte at a time, and toString decodes it with the
        // platform default charset.
        ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
        AssetManager am = getApplicationContext().getAssets();

        // If the asset cannot be opened, the outer catch leaves the buffer empty and an empty
        // string is returned; if a read fails, the bytes read so far are returned.
        try {
            InputStream mInputStream = am.open(mHTMLFileNameInAsset);

            try {
                int byteData = mInputStream.read();
                while (byteData != -1) {
                    mByteArrayOutputStream.write(byteData);
                    byteData = mInputStream.read();
                }

                mInputStream.close();

            } catch (Exception ex) {
                Trace.d(TAG, "==> A : Html File Read Exception Occured : Ex : " + ex.getMessage());
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            Trace.d(TAG, "==> A : Html File Read Exception Occured : Ex : " + ex.getMessage());
            ex.printStackTrace();
        }

        return mByteArrayOutputStream.toString();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN resets the check, so it runs once per gesture; the event still goes to
        // super so the views receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // reset lastInputCheck
            CheckLastInput.getInstance().ResetLastInputCheck();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {

        // Taps on any other view do nothing.
        switch (v.getId()) {
            case R.id.rvf_setting_legal_information_open_sourcelicenses_txt:
                showDialog(1055);
                break;

            case R.id.rvf_setting_legal_information_samsung_legal_txt:
                showDialog(1056);
                break;
        }

    }

}
