/*
 * Tests of LiveShutter against a local camera server. The server writes into a temporary "card"
 * folder and reports the camera's settings through getValue. setUp gives the phone a HEVC decoder
 * that copies input to output and some storage. It then starts the camera and waits until
 * UPNPController is connected. openFromGallery links the camera over Bluetooth, opens the gallery
 * and taps the viewfinder button, then builds LiveShutter from the intent that tap recorded. It
 * hands the view its surface and waits for decoded frames and an enabled shutter. Each test drives
 * buttons and checks files on the card, camera values or views. tearDown takes everything down in
 * reverse order.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.btm.service.BTTestHost;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.dialog.RVFCustomDialog;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.view.MyGLSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.camera.CameraBluetooth;
import standin.camera.CameraWifi;

/** The remote viewfinder opened from the gallery's button, against the stand-in camera on this machine. */
@RunWith(RobolectricTestRunner.class)
public class LiveShutterTest {
    /**
     * A fresh folder per test, so each test's first shot is SAM_0001 again.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CameraWifi camera;
    private File card;
    private ActivityController<LiveShutter> controller;
    private LiveShutter shutter;

    /**
     * Polls for at most 400 rounds of 50 ms, about 20 s. Each round sleeps real time for the
     * camera's and decoder's threads, then advances the main looper 50 ms so posted UI work runs.
     * The final assert fails the test if the condition never held.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        // The phone: a decoder for the camera's stream and free storage.
        ShadowMediaCodec.addDecoder("video/hevc", new ShadowMediaCodec.CodecConfig(1000000, 1000000, (in, out) -> out.put(in)));
        // Registers block counts for external storage (total 1000000, free and available 500000),
        // so storage checks find room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        card = folder.newFolder("card");
        camera = new CameraWifi(card);
        // start returns the device description location that UPNPController is pointed at.
        String description = camera.start();
        UPNPController upnp = UPNPController.getInstance();
        upnp.setUrl("SEC_RVF_ML_test", "manual", CameraWifi.SSDP_PORT, description);
        // Every test assumes a connected controller, so setUp waits here before any test body
        // runs.
        await(upnp::isConnected);
    }

    @After
    public void tearDown() {
        // The live view goes as the system takes it down, its surface with it.
        if (controller != null) {
            // controller is null when a test failed before opening the live view. The surface goes
            // first, while the activity still exists, then the lifecycle; the network link, the
            // camera and the Bluetooth host follow.
            shutter.surfaceDestroyed(((MyGLSurfaceView) view(R.id.rvf_surface)).getHolder());
            controller.pause().stop().destroy();
        }
        UPNPController.getInstance().disconnect();
        camera.stop();
        BTTestHost.stop();
    }

    /**
     * The gallery's viewfinder button opens the live view, and its first frames are decoded. The
     * camera is linked over Bluetooth as the host does it, and the permissions the button asks for
     * are granted.
     */
    private void openFromGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BTTestHost.start();
        CameraBluetooth link = BTTestHost.camera("00:16:A4:36:00:02", "360CAM(0002)");
        BTTestHost.bond(link.getAddress());
        BTTestHost.connect(link);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        AppGalleryActivity gallery = Robolectric.buildActivity(AppGalleryActivity.class).setup().get();
        // Drops the starts the gallery made while being set up, so the next read is the viewfinder
        // button's intent.
        shadowOf(app).clearNextStartedActivities();
        gallery.findViewById(R.id.rvf_floating_icon).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveShutter.class.getName(), intent.getComponent().getClassName());
        // Built from the recorded intent, so its extras reach LiveShutter.
        controller = Robolectric.buildActivity(LiveShutter.class, intent).setup();
        shutter = controller.get();
        giveSurface();
        // VideoDecoderThread.cnt is a static count of decoded frames; at least one must arrive and
        // the shutter must enable before a test goes on.
        await(() -> VideoDecoderThread.cnt > 0 && view(R.id.rvf_shutter_button).isEnabled());
    }

    /**
     * The window gives the live view its surface, and the GL thread sets the renderer up on it:
     * neither happens under Robolectric, where no GL rendering runs.
     */
    private void giveSurface() {
        MyGLSurfaceView view = shutter.findViewById(R.id.rvf_surface);
        // The renderer is private to the view, so reflection reads it to drive its callbacks by
        // hand.
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mMyRenderer");
        shutter.surfaceCreated(view.getHolder());
        // Holder callbacks come before the renderer's, as a window would order them, at a 1080 x
        // 1920 size; the GL arguments are null because no GL context exists.
        shutter.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, 1080, 1920);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
    }

    private View view(int id) {
        return shutter.findViewById(id);
    }

    /** Picks a row of the option list that a quick-settings button opened. */
    private void pick(int position) {
        ListView list = (ListView) view(R.id.rvf_list);
        // A row built fresh (null convertView) stands for the tapped view, with its position
        // passed as the id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void liveViewFromTheGalleryShowsTheCamerasStream() throws Exception {
        openFromGallery();

        assertEquals(View.VISIBLE, view(R.id.rvf_surface).getVisibility());
        // Snapshots the count so the next wait needs more than ten new frames, proving the stream
        // keeps flowing.
        long frames = VideoDecoderThread.cnt;
        await(() -> VideoDecoderThread.cnt > frames + 10);
    }

    @Test
    public void shutterTakesAPictureWhoseThumbnailOpensIt() throws Exception {
        openFromGallery();

        view(R.id.rvf_shutter_button).performClick();
        await(() -> new File(card, "SAM_0001.JPG").isFile());
        await(() -> view(R.id.rvf_thumbnail_frame).getVisibility() == View.VISIBLE);
        assertTrue(((ImageView) view(R.id.rvf_thumbnail)).getDrawable() instanceof BitmapDrawable);

        // The thumbnail opens the picture in the gallery's viewer.
        view(R.id.rvf_gallery).performClick();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppGalleryActivity.class.getName(), viewer.getComponent().getClassName());
        // The thumbnail's intent names the new shot in its lastShotURL extra.
        assertTrue(viewer.getStringExtra("lastShotURL").endsWith("/SAM_0001.JPG"));
    }

    @Test
    public void recordButtonsStartAndStopAVideo() throws Exception {
        openFromGallery();

        view(R.id.rvf_camcorder_button).performClick();
        await(() -> view(R.id.rvf_recwindow_linlay).getVisibility() == View.VISIBLE && view(R.id.rvf_rec_stop_button).isEnabled());
        // The recording clock moving off 00:00:00 proves the recording started, not just the
        // window.
        await(() -> !((TextView) view(R.id.rvf_recording_time)).getText().toString().equals("00:00:00"));

        view(R.id.rvf_rec_stop_button).performClick();
        await(() -> new File(card, "SAM_0001.MP4").isFile());
        await(() -> view(R.id.rvf_recwindow_linlay).getVisibility() == View.GONE);
    }

    @Test
    public void selfTimerIsSetAndCountsDownBeforeTheShot() throws Exception {
        openFromGallery();

        view(R.id.rvf_preview_settings_ic_timer_button).performClick();
        // Row 1 of the timer list must set the camera's TimerValue to "2sec".
        pick(1);
        await(() -> camera.getValue("TimerValue").equals("2sec"));

        view(R.id.rvf_shutter_button).performClick();
        await(() -> view(R.id.rvf_timer_lay).getVisibility() == View.VISIBLE);
    }

    @Test
    public void modeIsSwitchedOnTheCamera() throws Exception {
        openFromGallery();

        view(R.id.rvf_mode_lay).performClick();
        GridView grid = (GridView) view(R.id.rvf_mode_grid);
        // The grid position of "Video" is looked up from the controller's mode list rather than
        // fixed, so it follows the camera's order.
        int video = UPNPController.getInstance().getDeviceController().getDialModeMenuItems().indexOf("Video");
        grid.performItemClick(grid.getAdapter().getView(video, null, grid), video, video);
        await(() -> camera.getValue("DialModeValue").equals("Video"));
        await(() -> view(R.id.rvf_main_mode_layout).getVisibility() == View.GONE);
    }

    @Test
    public void settingsChangesAreSentToTheCamera() throws Exception {
        openFromGallery();

        view(R.id.rvf_preview_settings_ic_wb_button).performClick();
        pick(1);
        await(() -> camera.getValue("WBValue").equals("Daylight"));

        view(R.id.rvf_preview_settings_ic_setting_button).performClick();
        view(R.id.rvf_setting_windcut_layout).performClick();
        await(() -> camera.getValue("WindCutValue").equals("On"));
    }

    @Test
    public void cameraGoingAwayClosesTheLiveViewForTheGallery() throws Exception {
        openFromGallery();

        // Stopping the camera mid-session must finish the live view and start the gallery in its
        // place.
        camera.stop();
        await(shutter::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppGalleryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cameraBatteryAndStorageStatesAreShown() throws Exception {
        openFromGallery();

        // A battery level of "5" must show the charging icon and set the battery_0 drawable as the
        // indicator's background.
        camera.sendEvent("RVF_BATTERY_LEVEL_VALUE", "5");
        await(() -> view(R.id.rvf_setting_battery_icon_imageview_charging).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.stat_sys_battery_0,
                shadowOf(view(R.id.rvf_indicator_stat_sys_battery_button).getBackground()).getCreatedFromResId());

        camera.sendEvent("RVF_REMAIN_SHOT_COUNT_VALUE", "0");
        // A remaining-shot count of 0 must raise an RVFCustomDialog while the live view stays
        // open.
        await(() -> ShadowDialog.getLatestDialog() instanceof RVFCustomDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shutter.isFinishing());
    }

    // The bottom bar stays for the next tap; the quick-settings menu is what the shutter and a pick close.

    /** Taps a button the user sees on screen. */
    private void tap(int id) {
        // isShown requires the view and every ancestor to be visible, so a hidden button cannot be
        // clicked by the test.
        assertTrue(view(id).isShown());
        view(id).performClick();
    }

    @Test
    public void twoPhotosInARowAndTheThumbnailOpensTheNewest() throws Exception {
        // the phone's storage, where the gallery keeps the camera's files
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openFromGallery();

        tap(R.id.rvf_shutter_button);
        await(() -> view(R.id.rvf_thumbnail_frame).getVisibility() == View.VISIBLE);
        Drawable first = ((ImageView) view(R.id.rvf_thumbnail)).getDrawable();
        // the shutter takes a new tap a second after the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(R.id.rvf_shutter_button);
        // The drawable object changing is what proves the second shot reached the thumbnail.
        await(() -> ((ImageView) view(R.id.rvf_thumbnail)).getDrawable() != first);

        // The gallery (single task) gets the thumbnail's intent and opens the newest shot.
        tap(R.id.rvf_gallery);
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The gallery is already running, so the intent is handed to its existing instance as
        // onNewIntent.
        new Instrumentation().callActivityOnNewIntent(AppGalleryActivity.getInstance(), viewer);
        GalleryFragment tab = BaseGalleryActivity.mGear360Gallery;
        await(() -> tab.getState() == GalleryFragment.State.IMAGE_VIEWER);
        // The viewer must show the second shot, SAM_0002, not the first.
        assertEquals("SAM_0002", tab.getCurrentMediaOnImageViewer().getTitle());
    }

    @Test
    public void modeChangeAndVideoAfterAQuickSettingsPick() throws Exception {
        openFromGallery();

        tap(R.id.rvf_preview_settings_ic_wb_button);
        pick(1);
        await(() -> camera.getValue("WBValue").equals("Daylight"));

        tap(R.id.rvf_mode_lay);
        GridView grid = (GridView) view(R.id.rvf_mode_grid);
        int video = UPNPController.getInstance().getDeviceController().getDialModeMenuItems().indexOf("Video");
        grid.performItemClick(grid.getAdapter().getView(video, null, grid), video, video);
        await(() -> view(R.id.rvf_camcorder_button).isShown());

        tap(R.id.rvf_camcorder_button);
        await(() -> view(R.id.rvf_rec_stop_button).isShown() && view(R.id.rvf_rec_stop_button).isEnabled());
        // A second of main-looper time passes before the stop tap, so it is not taken as part of
        // the start tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(R.id.rvf_rec_stop_button);
        await(() -> new File(card, "SAM_0001.MP4").isFile());
    }

    @Test
    public void everyBeepRowHasItsLabel() throws Exception {
        openFromGallery();

        tap(R.id.rvf_preview_settings_ic_setting_button);
        tap(R.id.rvf_setting_sound_led_lay);
        await(() -> view(R.id.rvf_setting_sound_beep_layout).isShown());
        tap(R.id.rvf_setting_sound_beep_layout);
        ListView list = (ListView) view(R.id.rvf_settings_listview_list);
        // The beep list has exactly four rows, and each row's label text must be non-empty.
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.setting_list_item);
            assertFalse(row.getText().toString().isEmpty());
        }
    }

    @Test
    public void aRecycledModeCellShowsTheModeOfItsNewPosition() throws Exception {
        openFromGallery();

        tap(R.id.rvf_mode_lay);
        GridView grid = (GridView) view(R.id.rvf_mode_grid);
        // the grid hands the cell of one position back for another
        View cell = grid.getAdapter().getView(0, null, grid);
        // Position 1 is built into position 0's cell and compared with a fresh cell for position
        // 1.
        View recycled = grid.getAdapter().getView(1, cell, grid);
        TextView fresh = grid.getAdapter().getView(1, null, grid).findViewById(R.id.rvf_mode_grid_text);
        assertEquals(fresh.getText().toString(), ((TextView) recycled.findViewById(R.id.rvf_mode_grid_text)).getText().toString());
    }

    @Test
    public void helpOpensAtOnceOnASlowNetwork() throws Exception {
        openFromGallery();

        tap(R.id.rvf_preview_settings_ic_setting_button);
        // a slow network: the connectivity check takes seconds to answer
        List<Thread> slow = new ArrayList<>();
        // Each AsyncTask now runs on its own thread after 5 s of real sleep; the threads are kept
        // so the finally block can wait for them.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread thread = new Thread(() -> {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    // An interrupted wait returns without running the task.
                    return;
                }
                task.run();
            });
            slow.add(thread);
            thread.start();
        });
        try {
            // The 1 s idle advances only the looper's clock, so the 3 s real-time bound shows the
            // help view did not wait on the 5 s task.
            long start = System.nanoTime();
            tap(R.id.rvf_setting_help_txt);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(view(R.id.setting_help_layout).isShown());
            assertTrue(System.nanoTime() - start < Duration.ofSeconds(3).toNanos());
        } finally {
            // Restores the normal executor, waits for every delayed task to run, then idles so
            // their results land before tearDown.
            ShadowPausedAsyncTask.overrideExecutor(null);
            for (Thread thread : slow) {
                thread.join();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
