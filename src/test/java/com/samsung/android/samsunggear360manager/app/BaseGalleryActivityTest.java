/*
 * Drives two guide dialogs of BaseGalleryActivity under Robolectric. Each test builds the activity
 * through setup, asks onCreateDialog for a dialog by id, shows it and clicks its positive button.
 * The click's work is posted to the main looper, so each test idles that looper before checking
 * that the dialog closed. The NFC test also reads the activity's settings before and after the
 * click, and scans the application's broadcast intents for the dismiss value. The find helper
 * walks the dialog's view tree to reach its check box.
 */
package com.samsung.android.samsunggear360manager.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseGalleryActivityTest {

    /**
     * Closing the NFC guide lets the waiting search screens go on (NFC_GUIDE_DISMISS), and its box
     * turns the guide off for later.
     */
    @Test
    public void nfcGuideTellsTheScreensWhenClosed() {
        BaseGalleryActivity activity = Robolectric.buildActivity(BaseGalleryActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putBoolean("data", true);
        AlertDialog guide = (AlertDialog) activity.onCreateDialog(3, bundle);
        guide.show();
        // Checked before any click, so the later true comes from the positive button with the box
        // ticked and not from an earlier state.
        assertFalse(activity.getSettings().getNFCConnectionGuide());

        find(guide.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without idling, the work the click posted to the main looper would not have run, and the
        // assertions below would see the old state.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(guide.isShowing());
        assertTrue(activity.getSettings().getNFCConnectionGuide());
        boolean sent = false;
        // Every broadcast the application sent is scanned, and |= keeps sent true once any one
        // carries the dismiss value under the EXTRA_KEY_FROM_CM key, so the order of broadcasts
        // and any other broadcasts do not matter.
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            sent |= "com.samsung.android.samsunggear360manager.extravalue.NFC_GUIDE_DISMISS".equals(
                    intent.getStringExtra("com.samsung.android.samsunggear360manager.key.EXTRA_KEY_FROM_CM"));
        }
        assertTrue(sent);
    }

    /** Closing the network-failure guide with no Bluetooth service running closes it. */
    @Test
    public void networkFailureGuideClosesWithoutTheBluetoothService() {
        BaseGalleryActivity activity = Robolectric.buildActivity(BaseGalleryActivity.class).setup().get();
        // This dialog is asked for with a null bundle; the test only checks that it closes after
        // the click.
        AlertDialog guide = (AlertDialog) activity.onCreateDialog(17, null);
        guide.show();

        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(guide.isShowing());
    }

    /**
     * Depth-first search from view, itself included, for the first view of the given type;
     * children are tried in index order and null comes back when none matches, so a dialog without
     * a check box would make the setChecked call throw a NullPointerException.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
