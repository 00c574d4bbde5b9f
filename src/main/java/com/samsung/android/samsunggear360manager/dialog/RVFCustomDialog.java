package com.samsung.android.samsunggear360manager.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;

/**
 * The viewfinder's dialog. The viewfinder keeps one screen orientation, so its dialogs turn their
 * content with the phone instead (rotateDialogScr). Buttons close the dialog as usual.
 */
public class RVFCustomDialog extends AlertDialog {

    public RVFCustomDialog(Context context) {
        super(context, R.style.Theme_Default_RVFDialog);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, getContext().getString(textId), listener);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, getContext().getString(textId), listener);
    }

    /**
     * A link under the message; it calls the listener (with BUTTON_NEUTRAL) and leaves this dialog
     * open.
     */
    public void setMessageMore(String text, final DialogInterface.OnClickListener listener) {
        TextView more = new TextView(getContext());
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        more.setPadding(padding, padding / 2, padding, padding / 2);
        more.setText(text);
        more.setPaintFlags(more.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(RVFCustomDialog.this, BUTTON_NEUTRAL);
            }
        });
        setView(more);
    }

    /** Turns the dialog's content by rotation degrees, as the viewfinder turns its controls. */
    public void rotateDialogScr(float rotation) {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setRotation(rotation);
        }
    }

    /** Lets a long message scroll inside the dialog, for when the turned content does not fit. */
    public void scrollPropertyAdd() {
        TextView message = (TextView) findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(new ScrollingMovementMethod());
            message.setVerticalScrollBarEnabled(true);
        }
    }
}
