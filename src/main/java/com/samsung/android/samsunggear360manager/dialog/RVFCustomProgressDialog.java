package com.samsung.android.samsunggear360manager.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The viewfinder's progress dialog: a spinner and a message. One instance is reused for several
 * messages: setMessage then updateContent changes the text of a dialog already shown.
 */
public class RVFCustomProgressDialog extends RVFCustomDialog {

    private final LinearLayout mLayout;
    private ProgressBar mProgressBar;
    private final TextView mMessage;
    private CharSequence mMessageText = null;

    public RVFCustomProgressDialog(Context context) {
        super(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mLayout = new LinearLayout(getContext());
        mLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLayout.setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(getContext());
        mProgressBar.setIndeterminate(true);
        mLayout.addView(mProgressBar);
        mMessage = new TextView(getContext());
        mMessage.setPadding(padding, 0, 0, 0);
        mLayout.addView(mMessage);
        setView(mLayout);
    }

    @Override
    public void setMessage(CharSequence message) {
        mMessageText = message;
        if (!isShowing()) {
            updateContent();
        }
    }

    /** Shows the message last set. */
    public void updateContent() {
        mMessage.setText(mMessageText);
    }

    /** The dialog shows a spinner beside its message, the one style (ProgressDialog.STYLE_SPINNER) that the app sets. */
    public void setProgressStyle(int style) {
    }
}
