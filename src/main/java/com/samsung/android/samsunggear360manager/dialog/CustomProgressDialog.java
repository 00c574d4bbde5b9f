package com.samsung.android.samsunggear360manager.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A CustomDialog that shows a progress bar (a spinner by default) beside its message.
 */
public class CustomProgressDialog extends CustomDialog {

    private ProgressBar mProgressBar;
    private final TextView mMessage;

    public CustomProgressDialog(Context context) {
        super(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(getContext());
        mProgressBar.setIndeterminate(true);
        layout.addView(mProgressBar);
        mMessage = new TextView(getContext());
        mMessage.setPadding(padding, 0, 0, 0);
        layout.addView(mMessage);
        setView(layout);
    }

    @Override
    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    /** The dialog shows a spinner beside its message, the one style (ProgressDialog.STYLE_SPINNER) that the app sets. */
    public void setProgressStyle(int style) {
    }
}
