/*
 * Tests three settings screens against one camera that setUp registers, bonds and connects before
 * each test; tearDown stops BTTestHost after each test. Each screen is started with
 * BTTestHost.launch. The test then waits on what the camera received or holds in its config,
 * because requests sent over the link need time to arrive. The reset test first changes the LED
 * setting, so the reset has a visible effect to wait for.
 */
package com.samsung.android.samsunggear360manager.app.btm;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.service.BTTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.camera.CameraBluetooth;

/** The camera's settings screens, with the phone linked to a camera (the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class BTSettingsScreensTest {
    private static final String ADDRESS = "00:11:22:33:44:66";

    /**
     * A new camera object comes from setUp for each test; the tests read its received messages and
     * its config.
     */
    private CameraBluetooth mCamera;

    @Before
    public void setUp() {
        BTTestHost.start();
        mCamera = BTTestHost.camera(ADDRESS, "360CAM(4466)");
        BTTestHost.bond(ADDRESS);
        BTTestHost.connect(mCamera);
    }

    @After
    public void tearDown() {
        BTTestHost.stop();
    }

    /** The storage screen asks the camera for its storage and shows its answer. */
    @Test
    public void storageShowsTheCamerasAnswer() {
        BTSettingsStorageActivity storage = BTTestHost.launch(BTSettingsStorageActivity.class, null);
        // The screen fills its values from the camera's answer to widget-info-req, so after the
        // request arrives the main looper is idled to let that answer reach the views.
        BTTestHost.waitFor(() -> mCamera.lastReceived("widget-info-req") != null);
        BTTestHost.idle();

        // the camera has 32000 MB, none of them used
        assertEquals("31.25GB", text(storage, R.id.rvf_setting_storage_total_space_value));
        // 32000 MB divided by 1024 is 31.25, shown with two decimals and GB. With nothing used,
        // the available space equals the total and the used space is 0.00GB.
        assertEquals("31.25GB", text(storage, R.id.rvf_setting_storage_available_space_value));
        assertEquals("0.00GB", text(storage, R.id.rvf_setting_storage_used_space_value));
    }

    /** A change on the sound and LED screen goes to the camera. */
    @Test
    public void ledSwitchIsSentToTheCamera() {
        BTSettingsSoundLedActivity sound = BTTestHost.launch(BTSettingsSoundLedActivity.class, null);
        // The camera starts with the LED indicator On, so one click on the row must turn it Off.
        assertEquals("On", mCamera.getConfig("Led indicator"));

        sound.findViewById(R.id.rvf_setting_led_indicator_layout).performClick();
        BTTestHost.waitFor(() -> "Off".equals(mCamera.getConfig("Led indicator")));
    }

    /** Resetting the camera's settings is confirmed, sent to the camera, and its answer shown. */
    @Test
    public void resetIsSentAndTheCamerasAnswerShown() {
        // The LED is turned Off first because the camera already holds the default On; without
        // this step, waiting for On after the reset would pass even if no reset happened.
        BTTestHost.launch(BTSettingsSoundLedActivity.class, null)
                .findViewById(R.id.rvf_setting_led_indicator_layout).performClick();
        BTTestHost.waitFor(() -> "Off".equals(mCamera.getConfig("Led indicator")));
        BTSettingsFormatResetResetGearActivity reset =
                BTTestHost.launch(BTSettingsFormatResetResetGearActivity.class, null);

        reset.findViewById(R.id.rvf_setting_reset_all_settings_layout).performClick();
        // The click opens a confirmation dialog, and only its positive button sends the reset.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        BTTestHost.waitFor(() -> "On".equals(mCamera.getConfig("Led indicator")));
        // The toast is also polled for, because it appears only after the camera's answer is
        // handled.
        BTTestHost.waitFor(() -> reset.getString(R.string.TS_ALL_SETTINGS_RESET_TO_DEFAULTS_TPOP)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
