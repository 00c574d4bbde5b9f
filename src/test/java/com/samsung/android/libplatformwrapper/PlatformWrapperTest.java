package com.samsung.android.libplatformwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.widget.SeekBar;

import com.samsung.android.libplatformsdl.SdlContext;
import com.samsung.android.libplatformwrapper.utils.Platformutils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformWrapperTest {

    /** Stock Android is no Sem device: the wrappers take the older platform's side. */
    @Test
    public void stockAndroidTakesTheOlderPlatform() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(Platformutils.isSemDevice(context));
        assertEquals(SdlContext.STATUS_BAR_SERVICE, ContextWrapper.STATUS_BAR_SERVICE);
        assertFalse(StatusBarManagerWrapper.create(context).isPanelExpanded(context));
        assertEquals(StorageManagerWrapper.NO_SDCARD, StorageManagerWrapper.create(context).getSdCardPath(context));
        // A vendor-only framework member is looked up and not found: nothing happens, nothing throws.
        AbsSeekBarWrapper.create(context, new SeekBar(context)).setFluidEnabled(true);
    }
}
