/*
 * Shows a terms screen with two consent checkboxes, one for the end user license and one for a
 * Wi-Fi network notice, and moves on to the gallery screen once both are ticked. onCreate loads
 * both legal texts from HTML assets and builds the two tappable consent sentences. It then wires
 * the listeners and starts with the Wi-Fi row greyed out. Ticking the license box unlocks the
 * Wi-Fi row, and checkDoneButton enables Done only while both boxes are ticked. Tapping an
 * underlined phrase opens managed dialog 1056 or 1057, which onCreateDialog builds. Back instead
 * returns to the Bluetooth search screen and clears the stored last device.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.BTInitialSearchActivity;
import com.samsung.android.samsunggear360manager.app.btm.service.BTService;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.util.LocaleCheck;
import com.samsung.android.samsunggear360manager.util.Trace;
import com.samsung.android.samsunggear360manager.view.InteractiveScrollView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Legal notice activity.
 */
public class LegalNoticeActivity extends Activity {

    /**
     * Container for the license consent row; the dialog OK and Back handlers empty it and re-add
     * mTermsConditionView.
     */
    LinearLayout llTermsCondition = null;
    /**
     * Container for the Wi-Fi consent row, rebuilt the same way by the OK handler of dialog 1057.
     */
    LinearLayout llWifiAgress = null;
    LayoutInflater inflater = null;
    CheckBox agreeCheck;
    CheckBox wifiAgreeCheck;
    /**
     * Inflated license row, kept so it can be put back into llTermsCondition after removeAllViews.
     */
    View mTermsConditionView = null;
    View mWifiAgreeView = null;
    TextView tvAgree = null;
    /**
     * Consent sentence for the license, with a clickable, underlined, blue range over the license
     * phrase. More clickable spans are added to it each time dialog 1056 closes.
     */
    SpannableString spannableString;
    TextView doneButtonText;
    ImageView doneButtonImage;
    TextView tvAgreeWifi = null;
    /**
     * Consent sentence for Wi-Fi, shown while the row is enabled; disablePart swaps it for
     * disableText.
     */
    SpannableString spannableStringWifi;
    String endUserLicenseText;
    String agreementToLicense;
    String agreementToWifi;
    /**
     * Instance fields used by the spans added when the dialogs close. The locals in
     * createContentLicense and createContentWiFi shadow them, so start and end stay 0 until one of
     * those later spans' onClick assigns them.
     */
    int start, end, startWifi, endWifi;
    /**
     * Grey, non-clickable copy of the Wi-Fi sentence, shown while the license box is unticked.
     */
    Spannable disableText;
    String WifiStringText;
    /**
     * Static, so the snapshot taken in onPause outlives this activity instance.
     */
    private static boolean agreeCheckBoolean = false;
    private static boolean wifiAgreeCheckBoolean = false;
    LinearLayout done;
    private Trace.Tag TAG = Trace.Tag.CM;
    /**
     * Plain text of the license HTML, used as the message of dialog 1056; onCreate fills it before
     * any dialog can be requested.
     */
    String samsung_legal_msg = "";
    /**
     * Plain text of the Wi-Fi notice HTML, used as the message of dialog 1057.
     */
    String samsung_wifi_msg = "";

    /**
     * Sets the layout, loads the legal texts and initializes the views.
     */
    @SuppressLint("ShowToast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The row views must be inflated and added before the create methods run, because they
        // look up views such as license_text through the activity's findViewById.
        super.onCreate(savedInstanceState);
        Trace.d(TAG, "==> A : onCreate called");
        setContentView(R.layout.activity_legal_notice);
        llTermsCondition = (LinearLayout) findViewById(R.id.llTermsCondition);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added, so the same view object can later be removed
        // and re-added by the dialog handlers.
        mTermsConditionView = inflater.inflate(R.layout.activity_legal_notice_massage, null);
        llTermsCondition.addView(mTermsConditionView);

        llWifiAgress = (LinearLayout) findViewById(R.id.llWifiAgree);
        mWifiAgreeView = inflater.inflate(R.layout.activity_legal_notice_wifi_massage, null);
        llWifiAgress.addView(mWifiAgreeView);
        // Looked up only after mWifiAgreeView has been added to the window's hierarchy; before
        // that, findViewById on the activity could not reach it.
        tvAgreeWifi = (TextView) findViewById(R.id.wifi_license_text);
        // Translucent black highlight, given as ARGB, drawn while a link in this text is pressed.
        tvAgreeWifi.setHighlightColor(Color.parseColor("#29000000"));

        doneButtonText = (TextView) findViewById(R.id.doneButtonText);
        doneButtonImage = (ImageView) findViewById(R.id.doneButtonImage);


        // Null when there is no telephony service or the SIM reports no operator; that case falls
        // through to the locale-based asset names.
        String MCC = getMCC(getApplicationContext());

        String reportDiagnosticInfo = getString(R.string.SS_WI_FI_NETWORKS);

        // Builds the same sentence that createContentWiFi builds, but here only to make the
        // greyed, disabled version.
        String diagnosticInfoString = String.format(
                getString(R.string.SS_I_AGREE_TO_THE_USE_OF_PS), reportDiagnosticInfo);

        // Locates the phrase inside the formatted sentence so only that range gets the underline.
        int startW = diagnosticInfoString.indexOf(reportDiagnosticInfo);
        int endW = startW + reportDiagnosticInfo.length();

        // Both colours are the same grey, so the whole sentence is grey with only the phrase
        // underlined, and no click span is attached.
        disableText = getSpanableText(diagnosticInfoString, startW, endW, "#9e9e9e", "#9e9e9e");

        Trace.d(TAG, "tracer: " + MCC + "  " + LocaleCheck.getEULAName(getApplicationContext()));

        // Japanese MCCs always get the Japanese texts
        if (MCC != null && (MCC.equalsIgnoreCase("440") || MCC.equalsIgnoreCase("441"))) {

            // Html.fromHtml(...).toString() drops the markup, so the dialogs receive plain text.
            // readText returns whatever bytes it managed to read, and none when the asset cannot
            // be opened.
            samsung_legal_msg = Html.fromHtml(readText("eulas/eula_ja_JP.html")).toString();
            samsung_wifi_msg = Html.fromHtml(readText("wifi/wifi_ja_JP.html")).toString();

        } else {
            // Used for every other country code and when no code is available; LocaleCheck picks
            // the asset path.
            samsung_legal_msg = Html.fromHtml(readText(LocaleCheck.getEULAName(getApplicationContext()))).toString();
            samsung_wifi_msg = Html.fromHtml(readText(LocaleCheck.getWiFiName(getApplicationContext()))).toString();


        }

        // Order matters. The create methods assign agreeCheck, wifiAgreeCheck and done, which
        // setEventListeners dereferences. disablePart then needs wifiAgreeCheck, tvAgreeWifi and
        // disableText to be set.
        setActionBar();
        createContentLicense();
        createContentWiFi();
        setEventListeners();
        disablePart();

    }

    /**
     * Returns the first three characters of the SIM operator string, which is the mobile country
     * code followed by the network code; for example, "123456" gives "123". Returns null when
     * there is no telephony service or the operator string is null or empty. Both phone-type
     * branches compute the same thing.
     */
    public static String getMCC(Context mContext) {
        TelephonyManager telMgr = (TelephonyManager) mContext.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String mcc = null;
        if (telMgr != null) {
            String networkOperator = telMgr.getSimOperator();
            switch (telMgr.getPhoneType()) {
                case TelephonyManager.PHONE_TYPE_NONE:

                    if ((networkOperator == null) || (networkOperator.length() == 0)) {
                        mcc = null;
                        break;
                    }
                    // Assumes the operator string has at least three characters; substring throws
                    // otherwise.
                    mcc = networkOperator.substring(0, 3);

                    break;

                default:

                    networkOperator = telMgr.getSimOperator();
                    if ((networkOperator == null) || (networkOperator.length() == 0)) {
                        mcc = null;
                        break;
                    }
                    mcc = networkOperator.substring(0, 3);
                    break;
            }
        }
        return mcc;
    }

    /**
     * Title only, with no up arrow, since leaving this screen is handled by Done or onBackPressed.
     */
    void setActionBar() {
        ActionBar mActionBar = getActionBar();
        mActionBar.setDisplayShowTitleEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setTitle(R.string.SS_TERMS_AND_CONDITIONS);
    }

    void createContentLicense() {

        // Same pressed-link highlight as the Wi-Fi sentence.
        tvAgree = (TextView) findViewById(R.id.license_text);
        tvAgree.setHighlightColor(Color.parseColor("#29000000"));

        endUserLicenseText = getString(R.string.WS_END_USER_LICENSE_AGREEMENT);
        agreementToLicense = String.format(
                getString(R.string.SS_AGREE_TO_TERMS_OF_THE_P1SS_LEGALPHRASE),
                endUserLicenseText);
        int start = agreementToLicense.indexOf(endUserLicenseText);
        int end = start + endUserLicenseText.length();

        spannableString = new SpannableString(agreementToLicense);

        // Tapping the phrase calls showDialog(1056). The first request for an id goes through
        // onCreateDialog, and each showing passes through onPrepareDialog.
        spannableString.setSpan(
                new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        showDialog(1056);
                    }
                }, start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(
                new UnderlineSpan(), start, end, 0);

        //string color

        spannableString.setSpan(new ForegroundColorSpan(getResources().
                getColor(R.color.color_app_252525)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Applied on top of the full-length colour span for the link range only, so the phrase
        // reads as a blue link while the rest keeps the base colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0070d2")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



        tvAgree.setText(spannableString);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan; without it the
        // span never fires.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());

        agreeCheck = (CheckBox) findViewById(R.id.checkBox_agreement);
        done = (LinearLayout) findViewById(R.id.doneButton);
        // Done starts disabled, with grey text and the image at alpha 102 of 255 (40%), matching
        // the off state of checkDoneButton.
        done.setEnabled(false);
        agreeCheck.setBackgroundResource(R.drawable.notice_checkbox_0);
        doneButtonText.setTextColor(getResources().getColor(R.color.color_app_252525_28));
        doneButtonImage.setAlpha(102);

    }

    void createContentWiFi() {

        WifiStringText = getString(R.string.SS_WI_FI_NETWORKS);

        // Same sentence as disableText in onCreate, but clickable and coloured; enablePart
        // installs it.
        agreementToWifi = String.format(
                getString(R.string.SS_I_AGREE_TO_THE_USE_OF_PS), WifiStringText);
        int start = agreementToWifi.indexOf(WifiStringText);
        int end = start + WifiStringText.length();

        spannableStringWifi = new SpannableString(agreementToWifi);

        spannableStringWifi.setSpan(
                new ClickableSpan() {


                    @Override
                    public void onClick(View widget) {
                        // Opens the Wi-Fi notice dialog.
                        showDialog(1057);
                    }
                }, start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableStringWifi.setSpan(
                new UnderlineSpan(), start, end, 0);

        //string color

        spannableStringWifi.setSpan(new ForegroundColorSpan(getResources().
                getColor(R.color.color_app_252525)), 0, spannableStringWifi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Blue link colour over the phrase, layered on the base colour span.
        spannableStringWifi.setSpan(new ForegroundColorSpan(Color.parseColor("#0070d2")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tvAgreeWifi.setText(spannableStringWifi);
        tvAgreeWifi.setMovementMethod(LinkMovementMethod.getInstance());

        // The Wi-Fi box starts unticked here; disablePart, run right after by onCreate, also makes
        // it unclickable.
        wifiAgreeCheck = (CheckBox) findViewById(R.id.wifi_checkBox_agreement);
        wifiAgreeCheck.setBackgroundResource(R.drawable.notice_checkbox_0);

    }

    /**
     * Underlines startPosition to endPosition, colours the whole text with colour1 and then the
     * range with colour2. No click span is added, so the result is display only. The positions
     * must lie within input, or setSpan throws.
     */
    Spannable getSpanableText(String input, int startPosition, int endPosition, String colour1, String colour2) {

        Trace.d(Trace.Tag.COMMON, "makeSpanAbleText() >> endUserAgreement.length() =" + endPosition);
        Spannable sp = new SpannableString(input);
        sp.setSpan(
                new UnderlineSpan(), startPosition, endPosition, 0);

        sp.setSpan(
                new ForegroundColorSpan(Color.parseColor(colour1)), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(new ForegroundColorSpan(Color.parseColor(colour2)), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }

    /**
     * Locks the Wi-Fi row. It unticks and disables the box and shows the grey text with no click
     * span, so the notice cannot be opened. The caller must still run checkDoneButton to disable
     * Done.
     */
    void disablePart() {

        wifiAgreeCheck.setEnabled(false);
        wifiAgreeCheck.setClickable(false);
        wifiAgreeCheck.setChecked(false);
        wifiAgreeCheck.setBackgroundResource(R.drawable.notice_checkbox_0);

        tvAgreeWifi.setEnabled(false);
        tvAgreeWifi.setClickable(false);
        tvAgreeWifi.setText(disableText);


    }


    /**
     * Unlocks the Wi-Fi row and restores the clickable sentence; the box stays unticked until the
     * user ticks it.
     */
    void enablePart() {

        wifiAgreeCheck.setEnabled(true);
        wifiAgreeCheck.setClickable(true);
        wifiAgreeCheck.setBackgroundResource(R.drawable.notice_checkbox_0);

        tvAgreeWifi.setEnabled(true);
        tvAgreeWifi.setClickable(true);
        tvAgreeWifi.setText(spannableStringWifi);
    }


    void setEventListeners() {
        // A CheckBox toggles its checked state before the click listener runs, so isChecked here
        // is the new state.
        agreeCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Ticking the license box unlocks the Wi-Fi row. Unticking it calls disablePart,
                // which also clears the Wi-Fi tick, so Done always goes back to disabled.
                if (agreeCheck.isChecked()) {
                    Trace.d(Trace.Tag.COMMON, "onClick() >> agree check box is checked");
                    enablePart();
                    // The animation resource replaces the background and is cast to
                    // AnimationDrawable to start it; the resource must be an animation list or the
                    // cast fails.
                    agreeCheck.setBackgroundResource(R.anim.notice_checkbox_on_animation);
                    AnimationDrawable ad = (AnimationDrawable) agreeCheck.getBackground();
                    ad.start();
                    checkDoneButton();
                } else {
                    agreeCheck.setBackgroundResource(R.anim.notice_checkbox_off_animation);
                    AnimationDrawable ad = (AnimationDrawable) agreeCheck.getBackground();
                    ad.start();
                    disablePart();

                    checkDoneButton();
                }

                Trace.d(Trace.Tag.COMMON, "onClick() >> isSelected = " + wifiAgreeCheck.isSelected()
                        + " isChecked = " + wifiAgreeCheck.isChecked());

            }
        });


        // wifiAgreeCheck is only clickable while enablePart is in effect, so this listener runs
        // only after the license box is ticked.
        wifiAgreeCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Trace.d(Trace.Tag.COMMON, "tracer: " + wifiAgreeCheck.isChecked());

                // Only swaps the check animation; whether Done is enabled is decided in
                // checkDoneButton.
                if (wifiAgreeCheck.isChecked()) {
                    Trace.d(Trace.Tag.COMMON, "onClick() >> wifi agree check box is checked");
                    wifiAgreeCheck.setBackgroundResource(R.anim.notice_checkbox_on_animation);
                    AnimationDrawable ad = (AnimationDrawable) wifiAgreeCheck.getBackground();
                    ad.start();

                    checkDoneButton();
                } else {
                    Trace.d(Trace.Tag.COMMON, "onClick() >> wifi agree check box is not checked");
                    wifiAgreeCheck.setBackgroundResource(R.anim.notice_checkbox_off_animation);
                    AnimationDrawable ad = (AnimationDrawable) wifiAgreeCheck.getBackground();
                    ad.start();
                    checkDoneButton();

                }
            }
        });


        // A disabled Done gets no clicks, and checkDoneButton enables it only when both boxes are
        // ticked. The extra check here guards the license box alone.
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (agreeCheck.isChecked()) {
                    beforeFinish();
                }


            }
        });
    }

    /**
     * Enables the Done button only when both agreements are checked.
     */

    private void checkDoneButton() {
        // Called after every checkbox change, so the Done state follows both boxes. The off branch
        // repeats the greyed look set up in createContentLicense.
        if (agreeCheck.isChecked() && wifiAgreeCheck.isChecked()) {
            doneButtonText.setTextColor(getResources().getColor(R.color.color_app_252525));
            doneButtonImage.setAlpha(255);
            done.setEnabled(true);
        } else {
            doneButtonText.setTextColor(getResources().getColor(R.color.color_app_252525_28));
            doneButtonImage.setAlpha(102);
            done.setEnabled(false);
        }
    }


    /**
     * Shows the end user license agreement in a scrollable dialog.
     */

    private void showLicenseAgreementPopUp() {

        try {

            // A plain Dialog shows the license read by readTxt. Any exception during setup is
            // printed and the dialog is then not shown.
            final Dialog detailsDialog = new Dialog(LegalNoticeActivity.this, R.style.Theme_Default_CustomDialog);
            detailsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            detailsDialog.setContentView(R.layout.dialog_license_agreement);

            TextView title = (TextView) detailsDialog.findViewById(R.id.title);
            title.setText(R.string.WS_END_USER_LICENSE_AGREEMENT);

            TextView text = (TextView) detailsDialog.findViewById(R.id.message);
            // readTxt always uses the locale-based license asset, with no country-code override.
            text.setText(Html.fromHtml(readTxt()));

            TextView cancel = (TextView) detailsDialog.findViewById(R.id.cancelBtn);
            // Only OK is offered; it is the only control here that closes the dialog.
            cancel.setVisibility(View.GONE);

            final InteractiveScrollView mDialogscroll = (InteractiveScrollView) detailsDialog.findViewById(R.id.mDialog_scroll);
            final View mDialog_divider_top = detailsDialog.findViewById(R.id.mDialog_divider_top);
            final View mDialog_divider_bottom = detailsDialog
                    .findViewById(R.id.mDialog_divider_bottom);
            final LinearLayout mDialog_divider_bottom_lay = (LinearLayout) detailsDialog
                    .findViewById(R.id.mDialog_divider_bottom_lay);
            final LinearLayout mDialog_divider_top_lay = (LinearLayout) detailsDialog
                    .findViewById(R.id.mDialog_divider_top_lay);
// for top and bottom line
            if (mDialogscroll != null) {

                // Starts at the top of the scroll: the bottom divider is shown and the top one
                // hidden.
                if (mDialog_divider_top_lay != null) {
                    mDialog_divider_top_lay.setVisibility(View.VISIBLE);
                }
                if (mDialog_divider_bottom_lay != null) {
                    mDialog_divider_bottom_lay.setVisibility(View.VISIBLE);
                }
                if (mDialog_divider_bottom != null) {
                    mDialog_divider_bottom.setVisibility(View.VISIBLE);
                }
                if (mDialog_divider_top != null) {
                    mDialog_divider_top.setVisibility(View.GONE);
                }
                // The dividers mark which way more text remains. At the bottom only the top
                // divider shows, at the top only the bottom one, and in between both.
                mDialogscroll
                        .setOnBottomReachedListener(new InteractiveScrollView.OnBottomReachedListener() {

                            public void onBottomReached() {
                                if (mDialog_divider_bottom != null && mDialog_divider_top != null) {

                                    mDialog_divider_bottom.setVisibility(View.GONE);
                                    mDialog_divider_top.setVisibility(View.VISIBLE);
                                }

                            }
                        });
                mDialogscroll
                        .setOnTopReachedListener(new InteractiveScrollView.OnTopReachedListener() {

                            public void onTopReached() {
                                if (mDialog_divider_bottom != null && mDialog_divider_top != null) {
                                    mDialog_divider_bottom.setVisibility(View.VISIBLE);
                                    mDialog_divider_top.setVisibility(View.GONE);
                                }

                            }
                        });

                mDialogscroll
                        .setOnNormalScrollListener(new InteractiveScrollView.OnNormalScrollListener() {

                            public void onNormalScroll() {
                                if (mDialog_divider_bottom != null && mDialog_divider_top != null) {
                                    mDialog_divider_bottom.setVisibility(View.VISIBLE);
                                    mDialog_divider_top.setVisibility(View.VISIBLE);
                                }

                            }
                        });

            }
            View ok = detailsDialog.findViewById(R.id.okBtn);
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // removeAllViews must come first; adding a view that still has a parent
                    // throws. It then re-adds the same row and rebinds the license sentence.
                    llTermsCondition.removeAllViews();
                    if (mTermsConditionView != null) {
                        llTermsCondition.addView(mTermsConditionView);

                        // Adds another clickable span over the instance fields start and end. When
                        // tapped, it reapplies the colours and reopens dialog 1056.
                        spannableString.setSpan(
                                new ClickableSpan() {

                                    @Override
                                    public void onClick(View widget) {
                                        start = agreementToLicense.indexOf(endUserLicenseText);
                                        end = start + endUserLicenseText.length();
                                        spannableString.setSpan(
                                                new UnderlineSpan(), start, end, 0);

                                        //string color

                                        spannableString.setSpan(new ForegroundColorSpan(getResources().
                                                getColor(R.color.color_app_252525)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0070d2")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        showDialog(1056);
                                    }
                                }, start, end,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        tvAgree.setText(spannableString);
                        tvAgree.setClickable(true);
                        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
                        Log.d("======>>>", "View added");
                    }

                    // Dismisses only; this Dialog is not one of the activity's managed dialogs.
                    detailsDialog.dismiss();

                }
            });

            detailsDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the license agreement (1056) and Wi-Fi notice (1057) dialogs.
     */

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Each managed id is created once and cached until removeDialog is called for it.
        Dialog dialog;

        switch (id) {
            case 1056:

                final CustomDialog mDialog = new CustomDialog(this);
                dialog = mDialog;
                // Matches any default locale string containing "ko_KR", such as "ko_KR"; a bare
                // "ko" does not match, and the title is then shown without bold.
                if (Locale.getDefault().toString().contains("ko_KR")) {
                    mDialog.setTitle(Html.fromHtml("<b>" + this.getResources().getString(R.string.WS_END_USER_LICENSE_AGREEMENT) + "</b>"));
                } else {
                    mDialog.setTitle(this.getResources().getString(R.string.WS_END_USER_LICENSE_AGREEMENT));
                }

                // Not cancelable, so Back is handled only by the key listener below and outside
                // taps do nothing.
                mDialog.setCancelable(false);
                mDialog.setMessage(samsung_legal_msg);

                mDialog.setPositiveButton(R.string.TS_OK_BUTTON_ABB5,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Rebuilds the license row the same way as the OK button of
                                // showLicenseAgreementPopUp.
                                llTermsCondition.removeAllViews();
                                if (mTermsConditionView != null) {
                                    llTermsCondition.addView(mTermsConditionView);

                                    spannableString.setSpan(
                                            new ClickableSpan() {

                                                @Override
                                                public void onClick(View widget) {
                                                    start = agreementToLicense.indexOf(endUserLicenseText);
                                                    end = start + endUserLicenseText.length();
                                                    spannableString.setSpan(
                                                            new UnderlineSpan(), start, end, 0);

                                                    //string color

                                                    spannableString.setSpan(new ForegroundColorSpan(getResources().
                                                            getColor(R.color.color_app_252525)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0070d2")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                    showDialog(1056);
                                                }
                                            }, start, end,
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                                    tvAgree.setText(spannableString);
                                    tvAgree.setClickable(true);
                                    tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
                                    Log.d("======>>>", "View added");
                                }

                                dialog.dismiss();
                                // removeDialog drops the cached instance, so the next
                                // showDialog(1056) runs onCreateDialog again and builds fresh
                                // listeners.
                                removeDialog(1056);

                            }

                        });

                mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i,
                                         KeyEvent keyEvent) {

                        // Search key presses are consumed and ignored while this dialog is open.
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                            return true;
                        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {

                            // Back does the same work as the OK button, then returns true so the
                            // key is consumed.
                            llTermsCondition.removeAllViews();
                            if (mTermsConditionView != null) {
                                llTermsCondition.addView(mTermsConditionView);

                                spannableString.setSpan(
                                        new ClickableSpan() {

                                            @Override
                                            public void onClick(View widget) {
                                                start = agreementToLicense.indexOf(endUserLicenseText);
                                                end = start + endUserLicenseText.length();
                                                spannableString.setSpan(
                                                        new UnderlineSpan(), start, end, 0);

                                                //string color

                                                spannableString.setSpan(new ForegroundColorSpan(getResources().
                                                        getColor(R.color.color_app_252525)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0070d2")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                showDialog(1056);
                                            }
                                        }, start, end,
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                                tvAgree.setText(spannableString);
                                tvAgree.setClickable(true);
                                tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
                                Log.d("======>>>", "View added");
                            }

                            mDialog.dismiss();
                            removeDialog(1056);

                            return true;
                        }
                        // Any other key is left to the dialog's default handling.
                        return false;

                    }
                });

                break;

            case 1057:

                final CustomDialog wifidetailsDialog = new CustomDialog(this);

                if (Locale.getDefault().toString().contains("ko_KR")) {
                    wifidetailsDialog.setTitle(Html.fromHtml("<b>" + this.getResources().getString(R.string.SS_NOTICE_ABB) + "</b>"));
                } else {
                    wifidetailsDialog.setTitle(this.getResources().getString(R.string.SS_NOTICE_ABB));
                }


                // Only the OK button closes the Wi-Fi notice; Back is not intercepted here.
                wifidetailsDialog.setCancelable(false);
                wifidetailsDialog.setMessage(samsung_wifi_msg);

                wifidetailsDialog.setPositiveButton(R.string.TS_OK_BUTTON_ABB5,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Rebuilds the Wi-Fi row by emptying the container and re-adding
                                // the kept view, then adds another clickable span to the Wi-Fi
                                // sentence over startWifi to endWifi.
                                llWifiAgress.removeAllViews();
                                if (mWifiAgreeView != null) {
                                    llWifiAgress.addView(mWifiAgreeView);

                                    spannableStringWifi.setSpan(
                                            new ClickableSpan() {

                                                @Override
                                                public void onClick(View widget) {
                                                    startWifi = agreementToWifi.indexOf(endUserLicenseText);
                                                    endWifi = startWifi + endUserLicenseText.length();
                                                    spannableStringWifi.setSpan(
                                                            new UnderlineSpan(), startWifi, endWifi, 0);

                                                    //string color

                                                    spannableStringWifi.setSpan(new ForegroundColorSpan(getResources().
                                                            getColor(R.color.color_app_252525)), 0, spannableStringWifi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                                    spannableStringWifi.setSpan(new ForegroundColorSpan(Color.parseColor("#0070d2")), startWifi, endWifi, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                    showDialog(1056);
                                                }
                                            }, startWifi, endWifi,
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                                    // Sets the clickable Wi-Fi sentence again, whether or not the
                                    // row was enabled before.
                                    tvAgreeWifi.setText(spannableStringWifi);
                                    tvAgreeWifi.setClickable(true);
                                    tvAgreeWifi.setMovementMethod(LinkMovementMethod.getInstance());
                                    Log.d("======>>>", "View added");
                                }

                                // Dismissed but not removed, so later showDialog(1057) calls reuse
                                // this cached instance.
                                wifidetailsDialog.dismiss();
                            }
                        });

                dialog = wifidetailsDialog;
                break;

            default:
                // Unknown ids are left to the base Activity.
                dialog = super.onCreateDialog(id, args);
        }
        return dialog;

    }


    /**
     * onPrepareDialog() override function.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {

        // onPrepareDialog runs before every showing of a managed dialog, including a cached one,
        // so scrollPropertyAdd is applied each time either dialog appears.
        if (dialog != null) {
            switch (id) {
                case 1056:
                    ((CustomDialog) dialog).scrollPropertyAdd();
                    break;


                case 1057:
                    ((CustomDialog) dialog).scrollPropertyAdd();
                    break;
                default:
                    break;
            }
        }
        // Super is called after the custom setup, for every id.
        super.onPrepareDialog(id, dialog, args);
    }

    /**
     * Reads a whole asset into memory one byte at a time and decodes it with the platform default
     * charset. If the asset cannot be opened the result is empty; if reading fails partway, the
     * bytes read so far are returned.
     */
    private String readText(String fileName) {
        ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();

        AssetManager assets = getApplicationContext().getAssets();
        int mFileEnd;
        String mHTMLFileNameInAsset = fileName;

        try {
            InputStream mInputStream = assets.open(mHTMLFileNameInAsset);
            try {
                mFileEnd = mInputStream.read();
                while (mFileEnd != -1) {
                    mByteArrayOutputStream.write(mFileEnd);
                    mFileEnd = mInputStream.read();
                }
                mInputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returned even after an exception, so the caller never gets null.
        return mByteArrayOutputStream.toString();

    }

    /**
     * Same byte-by-byte read as readText, but always of the locale-based license asset, with only
     * IOException caught.
     */
    private String readTxt() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        AssetManager assManager = getApplicationContext().getAssets();
        String mFileName = LocaleCheck.getEULAName(getApplicationContext());
        try {
            InputStream inputStream = assManager.open(mFileName);
            try {
                int i = inputStream.read();
                while (i != -1) {
                    byteArrayOutputStream.write(i);
                    i = inputStream.read();
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return byteArrayOutputStream.toString();

    }

    /**
     * Stores the agreement, opens the gallery and finishes when Done is clicked.
     */
    private void beforeFinish() {

        // Only reached with agreeCheck ticked, so the stored value is always false.
        CMSharedPreferenceUtil.put(this, "notice_show_key", !agreeCheck.isChecked());

        Intent intent = new Intent(this.getApplicationContext(),
                AppGalleryActivity.class);
        // CLEAR_TOP with SINGLE_TOP clears the activities above an existing gallery instance in
        // its task and reuses it rather than stacking a new one. NEW_TASK is needed because the
        // intent is built on the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);

        // Removes this screen so Back from the gallery does not return to the terms.
        finish();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Snapshots both tick states into the static fields before the screen goes to the
        // background.
        agreeCheckBoolean = agreeCheck.isChecked();
        wifiAgreeCheckBoolean = wifiAgreeCheck.isChecked();

        if (agreeCheckBoolean) {
            // Replaces the animation background of a ticked box with a fixed drawable.
            agreeCheck.setBackgroundResource(R.drawable.notice_checkbox_15);
        }
        if (wifiAgreeCheckBoolean) {
            wifiAgreeCheck.setBackgroundResource(R.drawable.notice_checkbox_15);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Trace.d(TAG, "==> A : onResume called");

        // Both boxes are unticked on every resume, including the first one after onCreate. The
        // user must tick them again after returning from another activity or the background.
        agreeCheck.setChecked(false);
        wifiAgreeCheck.setChecked(false);
    }

    @Override
    public void onBackPressed() {

        // The default handling finishes this activity. The code after it still runs, because
        // finishing takes effect only after this method returns.
        super.onBackPressed();
        if (BTService.getInstance() != null) {
            // Cancels the Bluetooth connection through the service singleton, if it exists.
            BTService.getInstance().connectCanceled(false);
        }
        // Clears the stored last connected device name and address by writing empty strings.
        CMSharedPreferenceUtil.put(this, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "");
        CMSharedPreferenceUtil.put(this, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_ADDRESS", "");

        Intent intent = new Intent(this.getApplicationContext(), BTInitialSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A freshly built Intent has no extras, so getExtras returns null and a new Bundle is
        // used. The null check that follows therefore always passes.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The search screen receives a true "BOOLEAN" extra when it is reached by leaving this
        // screen.
        bundle.putBoolean("BOOLEAN", true);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
