package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The title field of the details dialog. When Back closes its keyboard, the gallery is told
 * (message 200 to its edit text handler) so it can lay the viewer out again.
 */
public class CustomEditText extends EditText {

    private static final int MSG_KEYBOARD_CLOSED = 200;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            AppGalleryActivity gallery = AppGalleryActivity.getInstance();
            if (gallery != null && gallery.mEditTextHandler != null) {
                gallery.mEditTextHandler.sendEmptyMessage(MSG_KEYBOARD_CLOSED);
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
