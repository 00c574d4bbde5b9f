/*
 * Tests of the start chain. SAPInstallerActivity checks the accessory service package and its
 * version, and starts AppLaunchActivity once. AppLaunchActivity routes to InitialSetupActivity or
 * the gallery from stored preferences. InitialSetupActivity's connect path runs once permissions
 * come back. Version 320 brings the update dialog while 321 and 400 pass, so these tests pin the
 * accepted minimum at 321. Each test starts the next screen itself from the intent the previous
 * one recorded, since Robolectric only records starts.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.BTInitialSearchActivity;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The launcher, the router behind it and the first-run screen. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resets static fields the activities keep, so a value left by an earlier test cannot steer
     * this one.
     */
    @Before
    public void setUp() {
        InitialSetupActivity.mBluetoothAdapter = null;
        SAPInstallerActivity.isGalleryAlive = false;
    }

    /**
     * Registers a fake package with the shadow package manager, carrying only the name, version
     * name and version code the launcher reads.
     */
    private void installAccessoryService(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.samsung.accessory";
        info.versionName = "3.0";
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Starts the launcher as the home screen does and returns what it started next. */
    private Intent launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SAPInstallerActivity.class);
        Robolectric.buildActivity(SAPInstallerActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent route(Intent intent) {
        Robolectric.buildActivity(AppLaunchActivity.class, intent).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesToInitialSetup() {
        installAccessoryService(321);

        Intent next = launch();
        assertEquals(AppLaunchActivity.class.getName(), next.getComponent().getClassName());
        // The second read must be empty, which shows only one start was recorded.
        assertNull("the router starts once", shadowOf(app).getNextStartedActivity());

        // No last connected device is stored, so the router sends a first run to setup.
        assertEquals(InitialSetupActivity.class.getName(), route(next).getComponent().getClassName());
    }

    @Test
    public void laterRunGoesToTheGallery() {
        installAccessoryService(400);
        // A stored last device name together with the notice flag set to false is what sends the
        // router to the gallery.
        CMSharedPreferenceUtil.put(app, "com.samsung.android.samsunggear360manager.LAST_CONNECTED_DEVICE_NAME", "Camera (A1B2)");
        CMSharedPreferenceUtil.put(app, "notice_show_key", false);

        Intent next = launch();
        assertEquals(AppLaunchActivity.class.getName(), next.getComponent().getClassName());
        assertNull("the router starts once", shadowOf(app).getNextStartedActivity());

        assertEquals(AppGalleryActivity.class.getName(), route(next).getComponent().getClassName());
    }

    @Test
    public void launcherWithoutTheAccessoryServiceAsksToInstallIt() {
        assertNull(launch());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void accessoryServiceInstalledAfterAVisitToTheStoreStartsTheRouterOnce() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SAPInstallerActivity.class);
        // Pausing, stopping, restarting and resuming the launcher plays out a trip to the store
        // and back before the package appears.
        Robolectric.buildActivity(SAPInstallerActivity.class, launcher).setup()
                .pause().stop().restart().start().resume();
        installAccessoryService(321);

        // The package-added broadcast is delivered once the main looper idles. The null that
        // follows shows the return and the broadcast together started the router only once.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.samsung.accessory")));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AppLaunchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull("the router starts once", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void launcherWithAnOldAccessoryServiceAsksToUpdateIt() {
        installAccessoryService(320);

        assertNull(launch());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void connectButtonSearchesForTheCameraOnceAllowed() {
        InitialSetupActivity setup = Robolectric.buildActivity(InitialSetupActivity.class).setup().get();
        // Bluetooth is switched on and the permissions granted before the click, so the connect
        // path finds nothing to ask for.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECEIVE_SMS);

        setup.findViewById(R.id.layout_actionCam_connect).performClick();
        // The permission result is delivered by hand, because Robolectric shows no system prompt;
        // 0 is PackageManager.PERMISSION_GRANTED.
        setup.onRequestPermissionsResult(InitialSetupActivity.REQUEST_ID_MULTIPLE_PERMISSIONS,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS},
                new int[] {0, 0, 0, 0});

        assertEquals(BTInitialSearchActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectButtonWithBluetoothOffAsksToTurnItOn() {
        InitialSetupActivity setup = Robolectric.buildActivity(InitialSetupActivity.class).setup().get();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        // With Bluetooth off, the granted result alone must start nothing and instead record the
        // dialog id checked below.
        setup.onRequestPermissionsResult(InitialSetupActivity.REQUEST_ID_MULTIPLE_PERMISSIONS,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS},
                new int[] {0, 0, 0, 0});

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(44, (int) shadowOf(setup).getLastShownDialogId());
    }
}
