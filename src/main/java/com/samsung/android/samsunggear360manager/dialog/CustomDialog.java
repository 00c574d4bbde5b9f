/*
 * Extends the platform AlertDialog so that a button click no longer closes the dialog by itself.
 * setButton records each button's listener in a three-slot array. Once the platform has built the
 * buttons, onCreate replaces their click handling with a call to the recorded listener, or a plain
 * dismiss when there is none. Settings that need the buttons exist, the positive button's enabled
 * state and the neutral button's delay, are stored first and applied in onCreate and onStart, so
 * they may be set before show(). The dialog is its own dismiss listener and leaves onDismiss to
 * subclasses.
 */
package com.samsung.android.samsunggear360manager.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The app's dialog: a title, a message or a view, and up to three buttons. A button calls its
 * listener and leaves dismissing to it; a button without a listener just closes the dialog. The
 * neutral button can be held back for a while, so a wait cannot be cancelled at once.
 */
public class CustomDialog extends AlertDialog implements DialogInterface.OnDismissListener {

    /**
     * The order onCreate walks the buttons in; the platform constants are -1, -2 and -3, which -1
     * - which turns into slots 0, 1 and 2.
     */
    private static final int[] BUTTONS = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};

    /** The view set by setView, for subclasses to look up their parts. */
    protected View mView = null;
    /**
     * Any object a caller attaches to the dialog; the dialog itself never reads it.
     */
    private Object mTag = null;
    /**
     * Listeners by slot -1 - which, filled by setButton; a null slot means that button only
     * dismisses.
     */
    private final DialogInterface.OnClickListener[] mListeners = new DialogInterface.OnClickListener[3];
    /**
     * Kept so that a call made before the buttons exist still takes effect in onCreate.
     */
    private boolean mPositiveButtonEnable = true;
    /**
     * Milliseconds the neutral button stays hidden after each start; 0 shows it at once.
     */
    private int mNeutralButtonDelay = 0;

    public CustomDialog(Context context) {
        super(context);
        // Registering itself means onDismiss runs on every dismissal; a caller's own
        // setOnDismissListener would replace it.
        setOnDismissListener(this);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform builds the buttons in this call, so getButton returns null before it, and
        // the loop below must come after it.
        super.onCreate(savedInstanceState);
        for (final int which : BUTTONS) {
            Button button = getButton(which);
            if (button != null) {
                // Setting the button's own click listener replaces the platform's handler, which
                // would have dismissed after the click; the recorded listener now decides whether
                // to close.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For the negative button (-2) the slot is -1 - (-2) = 1.
                        DialogInterface.OnClickListener listener = mListeners[-1 - which];
                        if (listener != null) {
                            listener.onClick(CustomDialog.this, which);
                        } else {
                            dismiss();
                        }
                    }
                });
            }
        }
        // Applies an enabled state that was set while the buttons did not exist yet.
        setPositiveButtonEnable(mPositiveButtonEnable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        final Button neutral = getButton(BUTTON_NEUTRAL);
        // Runs on every start, so a dialog that is shown again hides the button again for the full
        // delay.
        if (neutral != null && mNeutralButtonDelay > 0) {
            neutral.setVisibility(View.INVISIBLE);
            // Posted on the button's own queue: a delay of 3000 shows the button three seconds
            // after onStart.
            neutral.postDelayed(new Runnable() {
                @Override
                public void run() {
                    neutral.setVisibility(View.VISIBLE);
                }
            }, mNeutralButtonDelay);
        }
    }

    @Override
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        // Every button setter of this class comes through here; whichButton must be one of the
        // three button constants, or the index falls outside 0..2.
        mListeners[-1 - whichButton] = listener;
        super.setButton(whichButton, text, listener);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(getContext().getString(textId), listener);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(getContext().getString(textId), listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, listener);
    }

    public void setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        setNeutralButton(getContext().getString(textId), listener);
    }

    public void setNeutralButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEUTRAL, text, listener);
    }

    /** The neutral button shows only delayMillis after the dialog does. */
    public void setNeutralButton(int textId, DialogInterface.OnClickListener listener, int delayMillis) {
        // Read in onStart, so this must be called before show() to take effect.
        mNeutralButtonDelay = delayMillis;
        setNeutralButton(textId, listener);
    }

    public TextView getNeutralButton() {
        return getButton(BUTTON_NEUTRAL);
    }

    public void setPositiveButtonEnable(boolean enable) {
        // Both stored and applied, so onCreate can apply it when the buttons are not built yet.
        mPositiveButtonEnable = enable;
        Button button = getButton(BUTTON_POSITIVE);
        if (button != null) {
            button.setEnabled(enable);
        }
    }

    public void setPositiveButtonText(String text) {
        // Before the dialog is created there is no button, and the text is dropped.
        Button button = getButton(BUTTON_POSITIVE);
        if (button != null) {
            button.setText(text);
        }
    }

    public String getPositiveButtonText() {
        Button button = getButton(BUTTON_POSITIVE);
        // Gives an empty string before the dialog is created.
        return button == null ? "" : button.getText().toString();
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
    }

    @Override
    public void setView(View view) {
        // Kept for subclasses; super.setView places the view in the dialog's body.
        mView = view;
        super.setView(view);
    }

    public void setView(int layoutResId) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied
        // by the inflater.
        setView(LayoutInflater.from(getContext()).inflate(layoutResId, null));
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    /** Called by the activity when the screen turns; a dialog that lays out by orientation redoes it. */
    public void onOrientationChanged() {
    }

    /** Lets a long message scroll inside the dialog. */
    public void scrollPropertyAdd() {
        // The message view exists only once the dialog is created; before that nothing changes.
        TextView message = (TextView) findViewById(android.R.id.message);
        if (message != null) {
            message.setVerticalScrollBarEnabled(true);
            message.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }

    /**
     * Empty here; subclasses override it to react to any dismissal, whether by button, back key or
     * code.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
