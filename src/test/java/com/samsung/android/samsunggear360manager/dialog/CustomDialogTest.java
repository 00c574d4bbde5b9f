/*
 * Robolectric tests of CustomDialog's buttons inside a bare Activity. One test checks that a
 * button's click goes to the listener given with that button and that only a button with no
 * listener dismisses the dialog. The other checks that a neutral button added with a delay becomes
 * visible only once the main looper's clock has moved past that delay.
 */
package com.samsung.android.samsunggear360manager.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    /**
     * A button calls its listener with its own id and leaves the dialog open (a name to check, a
     * pause to toggle); a button without a listener closes it.
     */
    @Test
    public void buttonsCallBackAndOnlyListenerlessOnesClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicks = new ArrayList<Integer>();
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage(android.R.string.ok);
        dialog.setPositiveButton("Export", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The listener receives the dialog itself as its DialogInterface, not a wrapper.
                assertSame(dialog, d);
                clicks.add(which);
            }
        });
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.show();

        // The positive button has a listener, so its click must record BUTTON_POSITIVE exactly
        // once and leave the dialog showing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertTrue(dialog.isShowing());
        assertEquals("Export", dialog.getPositiveButtonText());

        // The negative button was given a null listener, so clicking it dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
    }

    /** A wait's cancel button shows only after the given delay. */
    @Test
    public void delayedNeutralButtonAppearsLater() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new CustomDialog(activity);
        // The third argument is the delay in milliseconds, which matches the 3000 ms the looper is
        // advanced by below.
        dialog.setNeutralButton(android.R.string.cancel, null, 3000);
        dialog.show();

        assertEquals(View.INVISIBLE, dialog.getNeutralButton().getVisibility());
        // idleFor moves the paused looper's clock ahead 3000 ms and runs the posted task that
        // reveals the button; until then it is INVISIBLE, not GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, dialog.getNeutralButton().getVisibility());
    }
}
