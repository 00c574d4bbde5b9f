/*
 * Runs the whole app once in Robolectric, as a phone launching it would, and reports where it ends
 * up. It first sets up the host: an accessory package, normal install permissions, Bluetooth and
 * Wi-Fi on, a CameraWifi camera serving a copy of a media folder, a CameraBluetooth device holding
 * that camera's description URL, and an AppStore that lists the app. It then starts the launcher
 * activity and loops, idling the main looper and starting whichever services and activities the
 * app queued until none are left. Finally it prints the texts of the last live activity and draws
 * its window into target/start.png.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.appstore.AppStore;
import standin.camera.CameraBluetooth;
import standin.camera.CameraWifi;

/**
 * Starts the app as a phone would, in Robolectric: mvn test -Dtest=Start -Dmedia=DIR.
 * Only the host's part is here; the app does the rest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Every activity launched, in launch order; launch and the final scan both treat later entries
     * that are neither finishing nor destroyed as being on top.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // The host: the accessory framework installed, Bluetooth and Wi-Fi on, the camera nearby.
        PackageInfo accessory = new PackageInfo();
        accessory.packageName = "com.samsung.accessory";
        accessory.versionName = "3.0.0";
        accessory.versionCode = 321;
        accessory.applicationInfo = new ApplicationInfo();
        accessory.applicationInfo.packageName = accessory.packageName;
        // Installing a package under this name makes it visible to the app's package-manager
        // lookups.
        shadowOf(app.getPackageManager()).installPackage(accessory);
        // Granted before any activity starts, so permission checks made at start already see them.
        grantInstallPermissions(app);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // The code's fixed Wi-Fi Direct address of the camera points at this machine.
        System.setProperty("com.samsung.android.samsunggear360manager.WIFI_DIRECT_CAMERA_IP", "127.0.0.1");
        // The camera changes its folder (shooting, deleting, formatting): it gets a copy.
        File media = new File("target/start-media");
        // The source folder comes from -Dmedia, or else from the test resources; the camera serves
        // the copy in target/start-media, so its writes never reach the source.
        copy(new File(System.getProperty("media", "src/test/resources")), media);
        CameraWifi camera = new CameraWifi(media);
        // start returns the description URL, which is printed and then handed to the Bluetooth
        // camera.
        String description = camera.start();
        System.out.println("camera: " + description);
        String address = "00:16:A4:36:00:01";
        // Names the remote device in the Bluetooth shadow, so a lookup by this address reports the
        // camera's name.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).setName("360CAM(0001)");
        new CameraBluetooth(address, "360CAM(0001)").setDescriptionUrl(description);
        // The stores' hosts point at the stand-in store, which knows this app at its installed version.
        AppStore store = new AppStore();
        // Publishes the app under its own package name with version code 1 and version name 1.0.0;
        // the last argument is null.
        store.publish(app.getPackageName(), 1, "1.0.0", null);
        store.start();
        store.route();

        // The system binds the app's own services when it asks: those it binds at start are ready.
        for (String name : new String[] { "app.btm.service.BTMSAService", "app.btm.service.BTMProviderService" }) {
            // Each service is created and its binder registered before launch, so bindService
            // calls the app makes at start resolve to these instances.
            bindable(app, app.getPackageName() + "." + name);
        }

        // The launcher's icon.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the launcher activity from the app's manifest; found is used without a check.
        ResolveInfo found = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(app, found.activityInfo.name);
        launch(launcher);

        // The system: start what the app asks to start, until it settles.
        ShadowApplication system = shadowOf(app);
        // At most 50 rounds; each idles the looper, takes one queued service start and one queued
        // activity start, and the loop stops as soon as both queues are empty.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = system.getNextStartedService();
            Intent activity = system.getNextStartedActivity();
            if (service == null && activity == null) {
                break;
            }
            if (service != null) {
                startService(app, service);
            }
            if (activity != null) {
                launch(activity);
            }
        }
        // A last idle runs whatever the final launches posted.
        shadowOf(Looper.getMainLooper()).idle();

        Activity resumed = null;
        // resumed is overwritten on every match, so it ends as the most recently launched activity
        // that is still alive.
        for (ActivityController<? extends Activity> c : activities) {
            if (!c.get().isFinishing() && !c.get().isDestroyed()) {
                resumed = c.get();
            }
        }
        System.out.println("resumed: " + (resumed == null ? "none" : resumed.getClass().getName()));
        if (resumed != null) {
            View root = resumed.getWindow().getDecorView();
            printTexts(root);
            // Each side is at least 1 because createBitmap rejects a zero size, which a window
            // that was never laid out would have.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png.getAbsolutePath());
        }
        camera.stop();
        store.stop();
    }

    /**
     * The phone grants at install the normal permissions that the manifest asks for, as the platform's
     * own manifest declares them; the dangerous ones stay for the app to ask.
     */
    private static void grantInstallPermissions(Application app) throws Exception {
        PackageManager pm = app.getPackageManager();
        PackageInfo own = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Reads the permission definitions from the Android framework jar that Robolectric runs
        // on.
        PackageInfo platform = pm.getPackageArchiveInfo(RuntimeEnvironment.getAndroidFrameworkJarPath().toString(),
                PackageManager.GET_PERMISSIONS);
        List<String> requested = Arrays.asList(own.requestedPermissions);
        for (PermissionInfo permission : platform.permissions) {
            // Only permissions with normal protection that the app requests are granted; dangerous
            // ones stay ungranted for the app to request at run time.
            if (permission.getProtection() == PermissionInfo.PROTECTION_NORMAL && requested.contains(permission.name)) {
                shadowOf(app).grantPermissions(permission.name);
            }
        }
    }

    /**
     * Recursive copy that creates the target folders and overwrites existing files; when listFiles
     * returns null the source is treated as empty, so nothing is copied.
     */
    private static void copy(File from, File to) throws java.io.IOException {
        to.mkdirs();
        File[] files = from.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                copy(file, new File(to, file.getName()));
            } else {
                java.nio.file.Files.copy(file.toPath(), new File(to, file.getName()).toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        System.out.println("launch: " + component.getClassName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        for (ActivityController<? extends Activity> c : activities) {
            // A live instance of the same class is reused through newIntent only when the intent
            // carries SINGLE_TOP, CLEAR_TOP or REORDER_TO_FRONT; otherwise a new instance is
            // stacked on top.
            if (c.get().getClass() == type && !c.get().isFinishing() && !c.get().isDestroyed()
                    && (intent.getFlags() & (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)) != 0) {
                c.newIntent(intent);
                return;
            }
        }
        // Before a new activity starts, every live one is paused and then stopped, as when it
        // leaves the foreground.
        for (ActivityController<? extends Activity> c : activities) {
            if (!c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop();
            }
        }
        // setup runs create, start, post-create, resume and visible on the new activity.
        activities.add(Robolectric.buildActivity(type, intent).setup());
    }

    @SuppressWarnings("unchecked")
    private static void bindable(Application app, String name) throws ClassNotFoundException {
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
        Intent intent = new Intent(app, type);
        // Only onCreate runs here; the binder returned by onBind is then registered with the
        // shadow application for this intent.
        Service service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                service.onBind(intent));
    }

    @SuppressWarnings("unchecked")
    private void startService(Application app, Intent intent) throws ClassNotFoundException {
        System.out.println("service: " + intent.getComponent().getClassName());
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        // Creates the service, then delivers onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /**
     * Depth-first print of the non-empty texts of visible views; a view that is not VISIBLE is
     * skipped along with all of its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
