/*
 * Builds, for Bluetooth tests, the phone the app runs on, and takes it down again. start grants
 * permissions, installs the accessory framework package, switches Bluetooth on, resets statics of
 * BTService and its helpers, binds BTMSAService and BTMProviderService so bindService reaches
 * them, then creates BTService; tests call camera, bond and connect after it, in that order. Every
 * controller and camera made here is kept in static lists so stop can close screens, power off
 * cameras and destroy services in turn. waitFor advances the main looper and sleeps briefly so the
 * link's threads can move.
 */
package com.samsung.android.samsunggear360manager.app.btm.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.samsung.android.samsunggear360manager.app.btm.Interface.BTEventListnerManager;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectedDeviceInfo;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTSAPConnectingTarget;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.camera.CameraBluetooth;

/**
 * The phone around the app in a Bluetooth test: the accessory framework installed, Bluetooth on,
 * BTService running with the framework's services bound, and cameras (stand-ins) to find and bond.
 */
public class BTTestHost {
    /**
     * Shared by all the static methods; stop empties each list after acting on its entries.
     */
    private static final List<ServiceController<?>> sServices = new ArrayList<>();
    private static final List<CameraBluetooth> sCameras = new ArrayList<>();
    private static final List<ActivityController<?>> sActivities = new ArrayList<>();

    public static BTService start() {
        Application app = RuntimeEnvironment.getApplication();
        // Runtime permissions are granted up front so the app's permission checks pass with no
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        PackageInfo framework = new PackageInfo();
        framework.packageName = "com.samsung.accessory";
        // Installed in the shadow package manager so the app finds the framework package present.
        shadowOf(app.getPackageManager()).installPackage(framework);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Starts with no bonded device; bond adds to this set.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<BluetoothDevice>());

        // What earlier tests of this process left in the app's statics.
        BTService.mContext = null;
        // The connection flags go back to their starting state: not connected, auto-connection on,
        // no connect or disconnect in progress, and no target or connected device remembered.
        BTService.mBluetoothAdapter = null;
        BTService.IS_BT_SAP_CONNECTED = false;
        BTService.BT_AUTO_CONNECTION = true;
        BTService.setBTMSAServiceConnectingDisconnecting(false);
        BTMProviderService.isAlreadyConnected = false;
        BTEventListnerManager.getInstance().clearBTMListner();
        BTSAPConnectingTarget.getInstance().setBTSAPConnectingTargetAddress(null);
        BTSAPConnectedDeviceInfo.setBTSAPConnectedDeviceInfo(null);
        CMService.mContext = app;
        CMInfo.getInstance().setIsNFCLaunch(false, "");

        // BTMSAService is bound first, and the wait below holds until its mSamAccessoryManager is
        // set, so BTService is created only after that.
        final BTMSAService sa = bind(BTMSAService.class).get();
        bind(BTMProviderService.class);
        waitFor(() -> sa.mSamAccessoryManager != null);
        ServiceController<BTService> service = Robolectric.buildService(BTService.class).create();
        sServices.add(service);
        // Runs what onCreate posted on the main looper before the service is handed back.
        idle();
        return service.get();
    }

    private static <T extends android.app.Service> ServiceController<T> bind(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<T> controller = Robolectric.buildService(cls).create();
        sServices.add(controller);
        Intent intent = new Intent(app, cls);
        // The binder from onBind is registered for this component, so a bindService call with an
        // intent for cls receives it in its ServiceConnection.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
                controller.get().onBind(intent));
        return controller;
    }

    /** Opens a screen as the phone would; stop() closes it. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        sActivities.add(controller);
        return controller.get();
    }

    /** Closes the screens and services and switches the cameras off: nothing reaches the next test. */
    public static void stop() {
        for (ActivityController<?> controller : sActivities) {
            // Each kept screen goes through pause, stop and destroy; cameras are powered off
            // before the services are destroyed.
            controller.pause().stop().destroy();
        }
        sActivities.clear();
        for (CameraBluetooth camera : sCameras) {
            camera.powerOff();
        }
        sCameras.clear();
        for (ServiceController<?> controller : sServices) {
            controller.destroy();
        }
        sServices.clear();
        // Runs what the destruction posted on the main looper.
        idle();
    }

    /** A camera switched on near the phone. */
    public static CameraBluetooth camera(String address, String name) {
        // The shadow device gets the camera's name, which the app reads from getName.
        shadowOf(device(address)).setName(name);
        CameraBluetooth camera = new CameraBluetooth(address, name);
        sCameras.add(camera);
        return camera;
    }

    public static BluetoothDevice device(String address) {
        // Looks up the adapter's device for an address; every helper here goes through it.
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    /** The phone's discovery finds the camera. */
    public static void found(String address) {
        Intent intent = new Intent(BluetoothDevice.ACTION_FOUND);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device(address));
        // Sent as an ACTION_FOUND broadcast, as discovery would, then the looper runs the
        // receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    /** The phone and the camera are paired, as after the user accepted the pairing request. */
    public static void bond(String address) {
        BluetoothDevice device = device(address);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // The bonded set is copied and extended, so devices bonded earlier stay in it.
        Set<BluetoothDevice> bonded = new HashSet<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
        bonded.add(device);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
        Intent intent = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        // The bond-state broadcast lets the app's receivers see the new bond.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    /** Connects BTService to a bonded camera and waits until the camera's info came in. */
    public static void connect(CameraBluetooth camera) {
        BTService.getInstance().BTMConnectionStart(device(camera.getAddress()));
        // Waits for both the link flag and the camera's receipt of the answer to its clock
        // request.
        waitFor(() -> BTService.IS_BT_SAP_CONNECTED && camera.lastReceived("date-time-rsp") != null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (its clock in steps of 100 ms) until the condition holds: the link's
     * messages also travel through threads of their own.
     */
    public static void waitFor(BooleanSupplier condition) {
        // 150 rounds of 100 ms give 15 seconds of looper time, and the 10 ms real sleep in each
        // lets other threads move; a condition never met fails with "timed out" after one last
        // check.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
