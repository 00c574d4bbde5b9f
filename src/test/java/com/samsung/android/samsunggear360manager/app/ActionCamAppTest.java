package com.samsung.android.samsunggear360manager.app;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionCamAppTest {

    /** The manifest's application starts, its native libraries loading through their stand-in. */
    @Test
    public void appStartsWithItsNativeLibraries() {
        assertSame(RuntimeEnvironment.getApplication(), ActionCamApp.getInstance());
    }
}
