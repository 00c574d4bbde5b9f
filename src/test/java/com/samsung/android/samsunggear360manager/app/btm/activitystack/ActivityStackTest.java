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
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();

        stack.regOnCreateState(first);
        stack.regOnResumeState(first);
        stack.regOnPauseState(first);
        stack.regOnCreateState(second);
        stack.regOnResumeState(second);
        String[] ids = stack.getAliveIDs();
        assertEquals(2, ids.length);
        assertSame(first, stack.getActivity(ids[0]));
        assertSame(second, stack.getActivity(ids[1]));
        assertSame(second, stack.getTopActivity());

        // The app goes to the background: none of its screens is on top.
        stack.regOnPauseState(second);
        assertNull(stack.getTopActivity());

        // The first screen is brought back in front of the second.
        stack.regOnResumeState(first);
        assertSame(first, stack.getActivity(stack.getAliveIDs()[1]));
        assertSame(first, stack.getTopActivity());

        stack.regOnDestroyState(first);
        assertSame(second, stack.getActivity(stack.getAliveIDs()[0]));
        stack.regOnDestroyState(second);
        assertEquals(0, stack.getAliveIDs().length);
    }
}
