/*
 * Clicks each row of BTSettingsActivity in turn and checks which activity each click starts, then
 * opens the open-source licence screen on its own and looks for a known line in its text.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BTSettingsActivityTest {

    /** The settings screen of the gallery's menu opens each settings screen from its row. */
    @Test
    public void eachRowOpensItsScreen() {
        BTSettingsActivity hub = Robolectric.buildActivity(BTSettingsActivity.class).setup().get();
        // rows and screens are parallel arrays: the row at index i must start the class at index
        // i, so both arrays must keep the same order and length.
        int[] rows = {R.id.bt_settings_storage, R.id.bt_settings_sound_led, R.id.bt_settings_format_reset,
                R.id.bt_settings_app_version, R.id.bt_settings_legal_information,
                R.id.bt_settings_open_source_licenses};
        Class<?>[] screens = {BTSettingsStorageActivity.class, BTSettingsSoundLedActivity.class,
                BTSettingsFormatResetActivity.class, BTSettingsAppVersionActivity.class,
                LegalInformationActivity.class, BTOpenSourceListActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass sees
            // only the intent from its own click.
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        // the last one, the open source licences, shows the licence file of the assets
        BTOpenSourceListActivity licences = Robolectric.buildActivity(BTOpenSourceListActivity.class).setup().get();
        String text = ((TextView) licences.findViewById(R.id.bt_open_source_list_text)).getText().toString();
        // The full text is the failure message, so a missing line shows what was loaded instead.
        assertTrue(text, text.contains("NanoHTTPD: BSD 3-clause licence"));
    }
}
