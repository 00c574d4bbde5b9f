package com.samsung.android.samsunggear360manager.app.btm.activitystack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    /** The last id is the screen on top: the newest, or the one that came back to the front. */
    @Test
    public void lastAliveIdIsTheTopScreen() {
        ActivityStack stack = ActivityStack.getInstance();
        // Screens of other tests in this process may still be on record, below these two.
        int before = stack.getAliveIDs().length;
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();

        stack.regOnCreateState(first);
        stack.regOnResumeState(first);
        stack.regOnPauseState(first);
        stack.regOnCreateState(second);
        stack.regOnResumeState(second);
        String[] ids = stack.getAliveIDs();
        assertEquals(before + 2, ids.length);
        assertSame(first, stack.getActivity(ids[before]));
        assertSame(second, stack.getActivity(ids[before + 1]));
        assertSame(second, stack.getTopActivity());

        // The app goes to the background: none of its screens is on top.
        stack.regOnPauseState(second);
        assertNull(stack.getTopActivity());

        // The first screen is brought back in front of the second.
        stack.regOnResumeState(first);
        assertSame(first, stack.getActivity(stack.getAliveIDs()[before + 1]));
        assertSame(first, stack.getTopActivity());

        stack.regOnDestroyState(first);
        assertSame(second, stack.getActivity(stack.getAliveIDs()[before]));
        stack.regOnDestroyState(second);
        assertEquals(before, stack.getAliveIDs().length);
    }
}
