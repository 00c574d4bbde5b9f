package com.samsung.android.samsunggear360manager.app.cm.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CMSharedPreferenceUtilTest {

    /** An unset key gives the caller's default; a stored value outlives a read, a removed one does not. */
    @Test
    public void valuesFallBackToTheirDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(CMSharedPreferenceUtil.getBool(context, "notice_show_key", true));
        assertEquals(21, CMSharedPreferenceUtil.getInteger(context, "GALLERY_COLUMN_NUMBER", 21));
        assertEquals("", CMSharedPreferenceUtil.getString(context, "LAST_CONNECTED_DEVICE_NAME", ""));

        CMSharedPreferenceUtil.put(context, "notice_show_key", false);
        CMSharedPreferenceUtil.put(context, "GALLERY_COLUMN_NUMBER", 11);
        CMSharedPreferenceUtil.put(context, "LAST_CONNECTED_DEVICE_NAME", "360CAM-1A2B");
        assertFalse(CMSharedPreferenceUtil.getBool(context, "notice_show_key", true));
        assertEquals(11, CMSharedPreferenceUtil.getInteger(context, "GALLERY_COLUMN_NUMBER", 21));
        assertEquals("360CAM-1A2B", CMSharedPreferenceUtil.getString(context, "LAST_CONNECTED_DEVICE_NAME", ""));

        CMSharedPreferenceUtil.remove(context, "LAST_CONNECTED_DEVICE_NAME");
        assertEquals("", CMSharedPreferenceUtil.getString(context, "LAST_CONNECTED_DEVICE_NAME", ""));
    }
}
