/*
 * Shows an intro guide dialog whose checkbox choice is saved to the owning activity's settings.
 * Tapping OK or pressing Back both dismiss it and show the same short toast, and the Search key is
 * swallowed. onDismiss then writes the last checkbox state.
 */
package com.samsung.android.samsunggear360manager.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseActivity;

public class IntroGuideDialog extends CustomDialog implements CompoundButton.OnCheckedChangeListener {
    private BaseActivity mActivity = null;
    /**
     * False until the user toggles the checkbox, so dismissing without touching it saves false.
     */
    private boolean mIsChecked = false;

    public IntroGuideDialog(final BaseActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The layout and listeners are set before the base creation step runs.
        initContent();
        super.onCreate(savedInstanceState);
    }

    private void initContent() {
        setView(R.layout.dialog_intro_guide);

        setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                Toast.makeText(getContext(), R.string.SS_A_LENS_OR_SENSOR_ERROR_HAS_OCCURRED, Toast.LENGTH_SHORT).show();
            }
        });
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                boolean istrue = false;
                // Returning true only for Search consumes that key; Back dismisses but returns
                // false, and every other key passes on unhandled.
                switch (keyCode) {
                case KeyEvent.KEYCODE_SEARCH:
                    istrue = true;
                    break;
                case KeyEvent.KEYCODE_BACK:
                    dialog.dismiss();
                    Toast.makeText(getContext(), R.string.SS_A_LENS_OR_SENSOR_ERROR_HAS_OCCURRED, Toast.LENGTH_SHORT).show();
                    break;
                }
                return istrue;
            }
        });

        CheckBox checkBox = (CheckBox) mView.findViewById(R.id.check_box);
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Plays the click sound by hand and records the new state; nothing is saved until
        // dismissal.
        buttonView.playSoundEffect(SoundEffectConstants.CLICK);
        mIsChecked = isChecked;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Overrides the base hook; the value saved is the last checkbox state seen by
        // onCheckedChanged.
        mActivity.getSettings().setIntroGuide(mIsChecked);
    }
}
