/*
 * Exercises ImagePlayer360Activity under Robolectric, from opening a photo to editing it. setUp
 * writes a 256 by 128 JPEG into the default storage folder, registers it in a GalleryMediaStore
 * provider under the media authority, and sets the BaseGalleryActivity statics the viewer reads.
 * open then drives the permission round trip and the media scanner callback before a test uses the
 * viewer. Tests reach the GlImageRenderer by reflection and check its angles, along with the
 * static view mode and zoom, after clicks, synthetic touch gestures, rotation sensor events and
 * dialog actions. Results that outlive a viewer are read back from the photo's XMP and its media
 * store row.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.GoogleMapActivity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.PermissionActivityImagePlayer;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.GalleryMediaStore;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.util.VrUtil;
import com.samsung.android.samsunggear360manager.util.XmpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ImagePlayer360ActivityTest {
    private Application app;
    private GalleryMediaStore mediaStore;
    private String photo;
    private Uri photoUri;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // With these permissions granted, the permission screen the viewer opens finishes at once,
        // as open checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The provider is created under the authority "media", the one MediaStore content URIs
        // use, so queries on photoUri reach it.
        mediaStore = Robolectric.buildContentProvider(GalleryMediaStore.class).create("media").get();
        File folder = new File(PUtils.getDefaultStorage());
        // Created first so the JPEG can be written; mkdirs leaves an existing folder as it is.
        folder.mkdirs();
        File file = new File(folder, "SAM_0001.jpg");
        // A 2:1 picture is a stitched dual-lens photo.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(256, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        photo = file.getPath();
        // add returns the new row's URI, and its id is appended to the images content URI so the
        // viewer and the queries below address the same row.
        photoUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentUris.parseId(mediaStore.add(photo, 1, 1500000000000L)));

        // The viewer is opened from the gallery's phone tab, which stays alive below it and has
        // taken the photo's details.
        ReflectionHelpers.setStaticField(AppGalleryActivity.class, "ml_obj",
                Robolectric.buildActivity(AppGalleryActivity.class).get());
        // Set in every setUp, because static fields keep whatever an earlier test left in them.
        BaseGalleryActivity.selectedTab = Tab.TAB_PHONE;
        BaseGalleryActivity.mIsInsideAppCall = false;
        BaseGalleryActivity.mIsDetailsEdited = false;
        BaseGalleryActivity.mediaPath = photo;
        // Runs with no VR package installed, so each test starts from that answer; the VR test
        // installs one and checks again.
        VrUtil.checkVrAppInstalled(app);
    }

    private Intent galleryIntent() {
        // The gallery opens the viewer with the file path in an extra, not with a content URI.
        return new Intent(app, ImagePlayer360Activity.class).putExtra("KEY_MEDIA_PATH", photo);
    }

    /** Starts the viewer as the system would: permissions first, then the media scanner's answer. */
    private ActivityController<ImagePlayer360Activity> open(Intent intent) {
        // setup runs create, start and resume, after which the viewer asks for permissions before
        // loading anything.
        ActivityController<ImagePlayer360Activity> controller =
                Robolectric.buildActivity(ImagePlayer360Activity.class, intent).setup();
        ImagePlayer360Activity activity = controller.get();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PermissionActivityImagePlayer.class.getName(), asked.intent.getComponent().getClassName());
        // The test pins the request code the viewer uses for the permission screen.
        assertEquals(8989, asked.requestCode);
        PermissionActivityImagePlayer permission =
                Robolectric.buildActivity(PermissionActivityImagePlayer.class, asked.intent).setup().get();
        assertTrue(permission.isFinishing());
        // The permission screen's own result code is fed back under the same intent, as the system
        // would return it.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(permission).getResultCode(), null);

        // The media scanner's answer is delivered by calling the callback directly with the
        // photo's path and row URI.
        activity.onScanCompleted(photo, photoUri);
        // One second of main-looper time lets the loading work posted after the scan run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    private static GlImageRenderer renderer(ImagePlayer360Activity activity) {
        // The renderer is not exposed, so its field is read by reflection.
        return ReflectionHelpers.getField(activity, "mImageRenderer");
    }

    private static GLSurfaceView surface(ImagePlayer360Activity activity) {
        // The GL surface is the first child of the surfaceLoad container.
        return (GLSurfaceView) ((ViewGroup) activity.findViewById(R.id.surfaceLoad)).getChildAt(0);
    }

    private static MotionEvent event(long downTime, long time, int action, float... xy) {
        // Coordinates come in x, y pairs, one pair per finger; integer division drops an odd
        // trailing value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Builds one event holding every pointer. Meta state, button state, device id, edge flags,
        // source and flags are all 0, and both precisions are 1.
        return MotionEvent.obtain(downTime, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void touch(View view, MotionEvent... events) {
        for (MotionEvent e : events) {
            // Events are dispatched in order, through the view's own touch handling, as a finger
            // would produce them.
            view.dispatchTouchEvent(e);
        }
    }

    @Test
    public void viewIntentOpensThePhotoAndEachViewModeReachesTheRenderer() {
        // A view intent carries the content URI instead of the path extra, and the path is
        // expected to be resolved from the media store row.
        Intent view = new Intent(Intent.ACTION_VIEW, photoUri).setClass(app, ImagePlayer360Activity.class);
        ImagePlayer360Activity activity = open(view).get();
        GlImageRenderer renderer = renderer(activity);
        assertNotNull(renderer);
        assertEquals(photo, BaseGalleryActivity.mSelectedFilePath);
        assertNotNull(surface(activity));
        // A 2:1 photo opens in the 360 view.
        assertEquals(ViewMode.SPHERE, BaseGalleryActivity.mViewMode);
        assertEquals(1.6f, BaseGalleryActivity.mSizeCoef, 0);

        // Button, expected mode and expected zoom share an index. The list ends on the 360 view,
        // so the viewer finishes where it started.
        int[] buttons = {R.id.ll_dual, R.id.ll_panorama, R.id.ll_round, R.id.ll_stretch, R.id.ll_360};
        ViewMode[] modes = {ViewMode.SEG, ViewMode.PANORAMA, ViewMode.ROUND, ViewMode.STRETCHED, ViewMode.SPHERE};
        float[] zooms = {1.2f, 1.0f, 1.0f, 1.0f, 1.6f};
        for (int i = 0; i < buttons.length; i++) {
            // The switch panel is opened before each mode button, and picking a mode is expected
            // to close it.
            activity.findViewById(R.id.ll_switch).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.switch_view_layout).getVisibility());
            activity.findViewById(buttons[i]).performClick();
            assertEquals(modes[i], BaseGalleryActivity.mViewMode);
            assertEquals(zooms[i], BaseGalleryActivity.mSizeCoef, 0);
            assertEquals(View.GONE, activity.findViewById(R.id.switch_view_layout).getVisibility());
            // The round view looks down on the photo.
            assertEquals(modes[i] == ViewMode.ROUND ? 90f : 0f, renderer.getAngleX(), 0);
        }
    }

    @Test
    public void dragPinchAndFlingMoveTheView() {
        ImagePlayer360Activity activity = open(galleryIntent()).get();
        GlImageRenderer renderer = renderer(activity);
        GLSurfaceView view = surface(activity);
        long t = SystemClock.uptimeMillis();

        // A drag of 50 px turns the view 0.2 degree per pixel at the 360 view's zoom of 1.6.
        touch(view, event(t, t, MotionEvent.ACTION_DOWN, 100, 500),
                event(t, t + 500, MotionEvent.ACTION_MOVE, 150, 500),
                event(t, t + 1000, MotionEvent.ACTION_UP, 150, 500));
        // The drag is scaled by the zoom: 50 px × 0.2 / 1.6 = 6.25 degrees.
        assertEquals(6.25f, renderer.getAngleY(), 0.001f);
        // The next drag goes on from there.
        t += 2000;
        // This gesture starts 2 s after the previous one's down time, well after its last event.
        touch(view, event(t, t, MotionEvent.ACTION_DOWN, 100, 500),
                event(t, t + 500, MotionEvent.ACTION_MOVE, 150, 500),
                event(t, t + 1000, MotionEvent.ACTION_UP, 150, 500));
        // Two equal drags add up: 6.25 + 6.25 = 12.5.
        assertEquals(12.5f, renderer.getAngleY(), 0.001f);

        // Spreading two fingers zooms in.
        t += 2000;
        // The pointer index shifted into the action marks the second finger, index 1, going down
        // and going up.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The fingers start 100 px apart and end 300 px apart.
        touch(view, event(t, t, MotionEvent.ACTION_DOWN, 500, 800),
                event(t, t + 10, pointerDown, 500, 800, 600, 800),
                event(t, t + 50, MotionEvent.ACTION_MOVE, 450, 800, 650, 800),
                event(t, t + 100, MotionEvent.ACTION_MOVE, 400, 800, 700, 800),
                event(t, t + 150, pointerUp, 400, 800, 700, 800),
                event(t, t + 200, MotionEvent.ACTION_UP, 400, 800));
        assertTrue(BaseGalleryActivity.mSizeCoef > 1.6f);
        // A second of looper time lets the work posted by the pinch finish before the next
        // gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A quick swipe goes on turning the view after the finger lifts.
        t += 2000;
        // 80 px in 30 ms is fast enough that the view is expected to keep turning on its own.
        touch(view, event(t, t, MotionEvent.ACTION_DOWN, 100, 500),
                event(t, t + 10, MotionEvent.ACTION_MOVE, 140, 500),
                event(t, t + 20, MotionEvent.ACTION_MOVE, 180, 500),
                event(t, t + 30, MotionEvent.ACTION_UP, 180, 500));
        float released = renderer.getAngleY();
        // The fling advances through main-looper tasks. At most 20 are run, stopping as soon as
        // the angle changes.
        for (int i = 0; i < 20 && renderer.getAngleY() == released; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNotEquals(released, renderer.getAngleY(), 0.001f);
        assertFalse(activity.isFinished());
        // forceFinished(true) is expected to make isFinished report true.
        activity.forceFinished(true);
        assertTrue(activity.isFinished());
    }

    @Test
    public void motionTurnsTheViewAndResetBringsItBack() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // The sensors are added before the viewer opens, so it can find a game rotation vector
        // sensor when motion is switched on.
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR);
        shadowSensors.addSensor(rotation);
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ImagePlayer360Activity activity = open(galleryIntent()).get();
        GlImageRenderer renderer = renderer(activity);

        activity.findViewById(R.id.ll_motion).performClick();
        assertTrue(activity.motion_flag);
        // The renderer itself is registered as the sensor listener.
        assertTrue(shadowSensors.hasListener(renderer, rotation));
        // The first reading is the reference; tilting the phone 10 degrees tilts the view with it.
        SensorEvent level = SensorEventBuilder.newBuilder(rotation, new float[] {0, 0, 0, 1}).build();
        // The level reading [0, 0, 0, 1] is the identity rotation in the x, y, z, w order of
        // rotation vector values.
        shadowSensors.sendSensorEventToListeners(level);
        // A rotation vector holds sin(θ/2) along the axis and cos(θ/2) last, so a half angle of 5
        // degrees about x is a 10 degree tilt.
        float half = (float) Math.toRadians(5);
        SensorEvent tilted = SensorEventBuilder.newBuilder(rotation,
                new float[] {(float) Math.sin(half), 0, 0, (float) Math.cos(half)}).build();
        shadowSensors.sendSensorEventToListeners(tilted);
        // Only the size of the tilt is checked, not its sign.
        assertEquals(10f, Math.abs(renderer.getAngleX()), 0.01f);

        // Motion off: the view stays where it is.
        activity.findViewById(R.id.ll_motion).performClick();
        assertFalse(activity.motion_flag);
        float angle = renderer.getAngleX();
        // The level reading would turn the view back if motion were still on.
        shadowSensors.sendSensorEventToListeners(level);
        assertEquals(angle, renderer.getAngleX(), 0);

        // A zoom far from the 360 view's 1.6 shows that reset restores the zoom along with both
        // angles.
        BaseGalleryActivity.mSizeCoef = 3f;
        activity.findViewById(R.id.ll_reset).performClick();
        assertEquals(0f, renderer.getAngleX(), 0);
        assertEquals(0f, renderer.getAngleY(), 0);
        assertEquals(1.6f, BaseGalleryActivity.mSizeCoef, 0);
    }

    @Test
    public void viewDirectionIsKeptInThePhotoForTheNextOpening() {
        // Puts an orientation value into the photo's XMP before the first opening.
        XmpUtil.update_default_orientation(photo, 180);
        ActivityController<ImagePlayer360Activity> controller = open(galleryIntent());
        ImagePlayer360Activity activity = controller.get();
        assertTrue(activity.mViewFront);
        assertEquals(0f, renderer(activity).getAngleY(), 0);

        View direction = activity.findViewById(R.id.tv_playback_direction);
        assertEquals(View.VISIBLE, direction.getVisibility());
        direction.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Save stays disabled until a different lens is picked.
        assertFalse(dialog.findViewById(R.id.btn_save).isEnabled());
        dialog.findViewById(R.id.rl_rear).performClick();
        assertTrue(dialog.findViewById(R.id.btn_save).isEnabled());
        dialog.findViewById(R.id.btn_save).performClick();
        assertFalse(activity.mViewFront);

        // The choice is expected to be written to the photo by the time the viewer is destroyed.
        controller.pause().stop().destroy();
        // read_default_orientation reports success and loads the stored value into the static
        // default_orientation.
        assertTrue(XmpUtil.read_default_orientation(photo));
        assertEquals(0, XmpUtil.default_orientation);

        // Opened again, the photo starts on the rear lens.
        ImagePlayer360Activity again = open(galleryIntent()).get();
        assertFalse(again.mViewFront);
        // The rear lens is half a turn from the front, so the yaw is 180 degrees in size.
        assertEquals(180f, Math.abs(renderer(again).getAngleY()), 0);
    }

    @Test
    public void detailsShowThePhotoAndEditItsLocationAndTitle() {
        ImagePlayer360Activity activity = open(galleryIntent()).get();
        activity.findViewById(R.id.btn_details).performClick();
        // A second of looper time lets the details dialog be built and shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.app.Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals("SAM_0001.jpg", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // The resolution comes from the 256 by 128 bitmap written in setUp.
        assertEquals("256 X 128", ((TextView) details.findViewById(R.id.tv_res)).getText().toString());
        // The path shows the folder with a trailing slash, without the file name.
        assertEquals(PUtils.getDefaultStorage() + "/", ((TextView) details.findViewById(R.id.tv_path)).getText().toString());

        // Add a location: the map picker starts where nothing is set, a tap on the map picks.
        details.findViewById(R.id.ll_btn_edit).performClick();
        // Edit mode shows the add-location button, which opens the map picker for a result.
        details.findViewById(R.id.btn_add).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleMapActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The test pins the request code of the map picker.
        assertEquals(777, picker.requestCode);
        GoogleMapActivity map = Robolectric.buildActivity(GoogleMapActivity.class, picker.intent).setup().get();
        // The tap goes to the map fragment's view.
        View mapView = map.getFragmentManager().findFragmentById(R.id.map).getView();
        long t = SystemClock.uptimeMillis();
        // The tap lands 40 px right of and 40 px above the view's centre, where the test expects a
        // point with positive latitude and longitude.
        float x = mapView.getWidth() / 2f + 40;
        float y = mapView.getHeight() / 2f - 40;
        touch(mapView, event(t, t, MotionEvent.ACTION_DOWN, x, y), event(t, t + 50, MotionEvent.ACTION_UP, x, y));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map.findViewById(R.id.btn_map_done).performClick();
        // Done returns RESULT_OK with the coordinates as string extras.
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent picked = shadowOf(map).getResultIntent();
        double latitude = Double.parseDouble(picked.getStringExtra("LATITUDE"));
        double longitude = Double.parseDouble(picked.getStringExtra("LONGITUDE"));
        assertTrue(latitude > 0 && longitude > 0);
        // The picker's result is handed back as the system would return it, which enables save.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        assertTrue(details.findViewById(R.id.btn_save).isEnabled());
        // Saving is expected to write both coordinates to the photo's media store row.
        details.findViewById(R.id.btn_save).performClick();
        try (Cursor row = app.getContentResolver().query(photoUri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(latitude, row.getDouble(row.getColumnIndex("latitude")), 1e-6);
            assertEquals(longitude, row.getDouble(row.getColumnIndex("longitude")), 1e-6);
        }

        // A new title renames the file and its media store row.
        details.findViewById(R.id.ll_btn_edit).performClick();
        ((EditText) details.findViewById(R.id.edit_title)).setText("Trip");
        // Saving the new title renames the JPEG in its folder and updates the same row.
        details.findViewById(R.id.btn_save).performClick();
        File renamed = new File(PUtils.getDefaultStorage(), "Trip.jpg");
        assertTrue(renamed.exists());
        assertFalse(new File(photo).exists());
        assertEquals("Trip.jpg", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // The row id is unchanged, so the old URI now returns the renamed path and the title
        // without its extension.
        try (Cursor row = app.getContentResolver().query(photoUri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(renamed.getPath(), row.getString(row.getColumnIndex(MediaStore.MediaColumns.DATA)));
            assertEquals("Trip", row.getString(row.getColumnIndex(MediaStore.MediaColumns.TITLE)));
        }
    }

    /** The details of a photo with a location open on a slow network, before its address comes. */
    @Test
    public void detailsOfAPhotoWithALocationOpenWhileTheNetworkIsSlow() throws InterruptedException {
        ContentValues location = new ContentValues();
        // The coordinates are stored as strings, and the dialog shows them while no address is
        // known.
        location.put("latitude", "37.5665");
        location.put("longitude", "126.978");
        app.getContentResolver().update(photoUri, location, null, null);
        ImagePlayer360Activity activity = open(galleryIntent()).get();

        // The network answers the background work only when the test lets it.
        CountDownLatch network = new CountDownLatch(1);
        // Turns true only after a lookup's work has run, so a false value means none has finished.
        AtomicBoolean answered = new AtomicBoolean();
        List<Thread> lookups = new ArrayList<>();
        // Every AsyncTask the viewer starts runs on its own thread, which first waits on the
        // latch, so the dialog can be checked before any lookup ends.
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            Thread lookup = new Thread(() -> {
                try {
                    // The wait is bounded at 5 s; on timeout the work still runs.
                    network.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    return;
                }
                command.run();
                answered.set(true);
            });
            lookups.add(lookup);
            lookup.start();
        });

        activity.findViewById(R.id.btn_details).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.app.Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        // The dialog is up before any background answer arrives.
        assertFalse(answered.get());
        // The longitude 126.978 is shown to four places as 126.9780.
        assertEquals("( 37.5665 , 126.9780 )", ((TextView) details.findViewById(R.id.tv_no_location)).getText().toString());

        // No address is found, so the coordinates stay.
        network.countDown();
        // Joining each lookup thread makes sure all background work has ended before the check.
        for (Thread lookup : lookups) {
            lookup.join();
        }
        // Results the lookups posted to the main thread are delivered here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("( 37.5665 , 126.9780 )", ((TextView) details.findViewById(R.id.tv_no_location)).getText().toString());
    }

    /** Back on the loading screen, before the media scanner has answered, leaves the viewer. */
    @Test
    public void backWhileLoadingLeavesTheViewer() {
        // Built without open, so neither the permission result nor the scan callback arrives and
        // the viewer is still loading.
        ImagePlayer360Activity activity = Robolectric.buildActivity(ImagePlayer360Activity.class, galleryIntent()).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vrButtonOpensThePhotoInTheVrViewer() {
        PackageInfo viewer = new PackageInfo();
        // The package name is read from VrUtil's own field, so the test installs exactly the
        // package VrUtil looks for.
        viewer.packageName = ReflectionHelpers.getStaticField(VrUtil.class, "VR_GALLERY2_PKG_NAME");
        shadowOf(app.getPackageManager()).installPackage(viewer);
        // The check runs again after the install, since setUp ran it before.
        VrUtil.checkVrAppInstalled(app);
        ImagePlayer360Activity activity = open(galleryIntent()).get();

        View vr = activity.findViewById(R.id.tv_gear_vr);
        // With the VR viewer installed, the button is shown.
        assertEquals(View.VISIBLE, vr.getVisibility());
        vr.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(viewer.packageName, started.getComponent().getPackageName());
        // The photo is passed to the VR viewer as a file URI of its path.
        assertEquals(Uri.parse("file://" + photo), started.getData());
    }
}
