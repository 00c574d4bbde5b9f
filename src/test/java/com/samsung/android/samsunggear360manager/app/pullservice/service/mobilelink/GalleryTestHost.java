package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import standin.appstore.AppStore;

/** What a phone holds for the gallery's tests: its media store, its files, and the app stores reached here. */
public class GalleryTestHost {
    static AppStore store;

    /** The stores answer here for the whole run; this app's newest version is the one installed. */
    static synchronized AppStore store() throws Exception {
        if (store == null) {
            store = new AppStore();
            store.publish("com.samsung.android.samsunggear360manager", 1, "1.0.0", null);
            store.start();
        }
        store.route();
        return store;
    }

    static GalleryMediaStore mediaStore() {
        return Robolectric.setupContentProvider(GalleryMediaStore.class, MediaStore.AUTHORITY);
    }

    /** A picture of the given size in the app's media folder, as the camera's pictures are. */
    static File picture(String name, int width, int height) throws Exception {
        File dir = new File(PUtils.getDefaultStorage());
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        return file;
    }

    static File elsewhere(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        new FileOutputStream(file).close();
        return file;
    }

    static ActivityController<AppGalleryActivity> launchGallery() throws Exception {
        store();
        // a new process: no viewer button is held down from an earlier test
        BaseGalleryActivity.playIconPressed = false;
        BaseGalleryActivity.backIconPressed = false;
        BaseGalleryActivity.shareIconPressed = false;
        BaseGalleryActivity.deleteIconPressed = false;
        BaseGalleryActivity.detailsIconPressed = false;
        BaseGalleryActivity.saveIconPressed = false;
        BaseGalleryActivity.trimIconPressed = false;
        BaseGalleryActivity.selectedTab = Tab.TAB_PHONE;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the phone's storage is there and has room (2 GB free)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        // the connection service runs, as the router started it
        if (CMService.getInstance() == null) {
            Robolectric.buildService(CMService.class).create();
        }
        ActivityController<AppGalleryActivity> gallery = Robolectric.buildActivity(AppGalleryActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
