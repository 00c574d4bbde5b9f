/*
 * Drives the 360 video player under Robolectric: playback and seeking controls, speed and view
 * mode, moving between videos, frame capture, view direction, media-button, headset and call
 * events, observer cleanup, and cancelling a save. play() starts the activity the way a phone
 * does, passing through the permission activity and back. Most assertions read the activity's
 * static fields, such as the media player, seek bar and view mode, which setUp partly clears
 * first. video() registers a 10 s 3840 x 1920 fixture with the shadow player and retriever, and
 * writeMp4 adds real MP4 bytes only where a file must be edited.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.PermissionActivityVideoPlayer;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimActivity.TrimActivity;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.GalleryMediaStore;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.CustomUUIDExtractor;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.soagent.AccessoryInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayer360ActivityTest {
    /**
     * 10 s in milliseconds; the seek bar's max and writeMp4's single sample both use it.
     */
    private static final int DURATION = 10000;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by play(). Tests that destroy the activity themselves set it to null so tearDown skips
     * it.
     */
    private ActivityController<VideoPlayer360Activity> controller;

    @Before
    public void setUp() {
        // These flags are static, so they would keep values set by an earlier test in the same
        // run. Clearing them starts each test with the panel hidden and no tap, track end or
        // remote call pending.
        VideoPlayer360Activity.mIsPanelVisibile = false;
        VideoPlayer360Activity.mIsTaped = false;
        VideoPlayer360Activity.mIsTrackFinish = false;
        VideoPlayer360Activity.remoteControllcall = false;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A VIEW intent with a file Uri opens the player on that file; it plays, sized from the file. */
    @Test
    public void viewIntentPlaysTheVideo() throws IOException {
        File video = video("clip.mp4");
        VideoPlayer360Activity activity = play(new Intent(Intent.ACTION_VIEW, Uri.fromFile(video)));

        // The file Uri of the VIEW intent ends up as the file's absolute path.
        assertEquals(video.getAbsolutePath(), VideoPlayer360Activity.mSelectedFilePath);
        assertTrue(VideoPlayer360Activity.mMediaPlayer.isPlaying());
        assertEquals("clip.mp4", ((TextView) activity.findViewById(R.id.tv_img_name)).getText().toString());
        // The seek bar's max is the duration in milliseconds.
        assertEquals(DURATION, VideoPlayer360Activity.mSeekBar.getMax());
        // 2:1 frames are dual-lens: they open on the sphere
        assertEquals(ViewMode.SPHERE, VideoPlayer360Activity.mViewMode);
        // The loading dialog is gone once playback has started.
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void refusedPermissionClosesThePlayer() throws IOException {
        // Built without play(), so no permission is granted and the denial below is what decides.
        Intent intent = new Intent(app, VideoPlayer360Activity.class)
                .putExtra("KEY_MEDIA_PATH", video("clip.mp4").getAbsolutePath());
        controller = Robolectric.buildActivity(VideoPlayer360Activity.class, intent).setup();
        VideoPlayer360Activity activity = controller.get();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        PermissionActivityVideoPlayer permission = Robolectric.buildActivity(PermissionActivityVideoPlayer.class, request)
                .setup().get();
        // Request code 1 with a denial. The permission activity sets its result code from this
        // answer, and that code is then handed back to the player.
        permission.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(request, shadowOf(permission).getResultCode(), null);

        assertTrue(activity.isFinishing());
        assertFalse(VideoPlayer360Activity.mPermissionOK);
    }

    @Test
    public void playPauseButtonPausesAndResumes() throws IOException {
        VideoPlayer360Activity activity = play(galleryIntent(video("clip.mp4")));
        View playPause = activity.findViewById(R.id.img_play_pause);

        // Each click toggles both the media player and the activity's own playing flag.
        playPause.performClick();
        assertFalse(VideoPlayer360Activity.mMediaPlayer.isPlaying());
        assertFalse(VideoPlayer360Activity.mIsVideoPlaying);

        playPause.performClick();
        assertTrue(VideoPlayer360Activity.mMediaPlayer.isPlaying());
        assertTrue(VideoPlayer360Activity.mIsVideoPlaying);
    }

    /** Holding fast forward jumps 2 s every 300 ms after the first 500 ms, and the bars follow. */
    @Test
    public void holdingFastForwardSeeksAhead() throws Exception {
        VideoPlayer360Activity activity = play(galleryIntent(video("clip.mp4")));
        // The panels are shown first so the fast-forward button can be used.
        showPanels(activity);
        View ff = activity.findViewById(R.id.ffButton);

        ff.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // 1150 ms of simulated time covers the 500 ms delay and jumps at 500, 800 and 1100 ms:
        // three jumps of 2 s, so at least 6000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1150));
        // a hold, not a tap (which goes to the next video)
        Thread.sleep(600);
        ff.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        int position = VideoPlayer360Activity.mMediaPlayer.getCurrentPosition();
        assertTrue("position " + position, position >= 3 * 2000);
        // The seek bar may differ from the player's position by up to 150 ms.
        assertEquals(position, VideoPlayer360Activity.mSeekBar.getProgress(), 150);
        // Releasing the button leaves playback running.
        assertTrue(VideoPlayer360Activity.mMediaPlayer.isPlaying());
    }

    /**
     * The chosen speed is shown, kept by the renderer and handed on with the file to trim, which
     * saves into the app's media folder (the phone tab's).
     */
    @Test
    public void playSpeedIsKeptAndTrimGetsTheFile() throws IOException {
        File video = video("clip.mp4");
        VideoPlayer360Activity activity = play(galleryIntent(video));

        activity.findViewById(R.id.tv_play_speed).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.play_speed_seekBar)).setProgress(10);
        dialog.findViewById(R.id.btn_done).performClick();
        assertEquals("1.5x", ((TextView) activity.findViewById(R.id.review_speed)).getText().toString());

        activity.findViewById(R.id.tv_trim).performClick();
        // After trim is pressed, the static rate still holds the chosen 1.5.
        assertEquals(1.5f, VideoPlayer360Activity.mCurrentPlayBackRate, 0.001f);
        Intent trim = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TrimActivity.class.getName(), trim.getComponent().getClassName());
        // The trim screen gets the file as a file Uri in the "uri" extra, the same key
        // TrimActivityTest passes.
        assertEquals(Uri.fromFile(video), trim.getParcelableExtra("uri"));
        // The output path is the default storage with a trailing slash.
        assertEquals(PUtils.getDefaultStorage() + "/", trim.getStringExtra("VIDEO_OUTPUT_PATH"));
        assertFalse(VideoPlayer360Activity.mMediaPlayer.isPlaying());
    }

    @Test
    public void viewModeSwitchChangesTheRendererMode() throws IOException {
        VideoPlayer360Activity activity = play(galleryIntent(video("clip.mp4")));
        showPanels(activity);

        // The switch button opens the view-mode layout, and panorama is picked from it.
        activity.findViewById(R.id.ll_switch).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.switch_view_layout).getVisibility());
        activity.findViewById(R.id.ll_panorama).performClick();

        assertEquals(ViewMode.PANORAMA, VideoPlayer360Activity.mViewMode);
        // Panorama sets the size coefficient to 1 and labels the switch with the panoramic string.
        assertEquals(1.0f, VideoPlayer360Activity.mSizeCoef, 0.001f);
        assertEquals(activity.getString(R.string.TS_PANORAMIC_VIEW_BUTTON_ABB),
                ((TextView) activity.findViewById(R.id.tv_list)).getText().toString());
    }

    /** Next and previous step through the phone's 360 videos, wrapping around, and play them. */
    @Test
    public void nextAndPreviousOpenTheNeighbouringVideos() throws IOException {
        File first = video("first.mp4");
        File second = video("second.mp4");
        // Registered under the MediaStore authority so the player's lookup of the phone's videos
        // reaches it.
        GalleryMediaStore store = Robolectric.setupContentProvider(GalleryMediaStore.class, "media");
        // newest first, as the gallery shows them
        store.add(first.getAbsolutePath(), 3, 2000L);
        // The dates put first (2000) ahead of second (1000); both rows are passed the same 3.
        store.add(second.getAbsolutePath(), 3, 1000L);
        VideoPlayer360Activity activity = play(galleryIntent(first));

        // Next from first goes to second, next again wraps to first, and previous from first wraps
        // back to second.
        activity.findViewById(R.id.ll_ffButton).performClick();
        // Idling 200 ms lets the switch to the new file finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(second.getAbsolutePath(), VideoPlayer360Activity.mSelectedFilePath);
        assertEquals("second.mp4", ((TextView) activity.findViewById(R.id.tv_img_name)).getText().toString());
        assertTrue(VideoPlayer360Activity.mMediaPlayer.isPlaying());

        activity.findViewById(R.id.ll_ffButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(first.getAbsolutePath(), VideoPlayer360Activity.mSelectedFilePath);

        activity.findViewById(R.id.ll_rewButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(second.getAbsolutePath(), VideoPlayer360Activity.mSelectedFilePath);
        assertTrue(VideoPlayer360Activity.mMediaPlayer.isPlaying());
    }

    @Test
    public void captureSavesTheFrameAsAPhoto() throws Exception {
        File video = video("clip.mp4");
        VideoPlayer360Activity activity = play(galleryIntent(video));
        // Pausing holds the seek bar still, so the time of the captured frame is known.
        activity.findViewById(R.id.img_play_pause).performClick();
        int at = VideoPlayer360Activity.mSeekBar.getProgress();
        // Retriever frame times are in microseconds, so the seek bar's milliseconds are multiplied
        // by 1000.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getAbsolutePath()), at * 1000L,
                Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888));

        activity.findViewById(R.id.tv_capture).performClick();
        // The capture button opens the capture panel, and btn_capture inside it takes the picture.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_middle_panel_capture).getVisibility());
        activity.findViewById(R.id.btn_capture).performClick();

        // The same DCIM subfolder that video() writes into.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/" + AccessoryInfo.TYPE_GEAR_360);
        // Saving finishes off the main thread, so the folder is polled for the file.
        File[] photos = waitForFiles(folder, "360App_cap_");
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpg"));
        assertTrue(photos[0].length() > 0);
    }

    /** Choosing the rear lens as the start of a dual-lens video is written into the file on exit. */
    @Test
    public void chosenViewDirectionIsKeptInTheFile() throws Exception {
        File video = video("clip.mp4");
        writeMp4(video);
        // A 64 x 32 frame at time 0, the start of the video, registered with the retriever shadow.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getAbsolutePath()), 0,
                Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888));
        VideoPlayer360Activity activity = play(galleryIntent(video));
        activity.findViewById(R.id.img_play_pause).performClick();

        activity.findViewById(R.id.tv_playback_direction).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picks the rear lens and saves the choice.
        dialog.findViewById(R.id.rl_rear).performClick();
        dialog.findViewById(R.id.btn_save).performClick();
        // leave with two presses of back
        activity.onBackPressed();
        activity.onBackPressed();
        // The choice must be in the file once the activity is destroyed; controller is cleared so
        // tearDown does not destroy it a second time.
        controller.pause().stop().destroy();
        controller = null;

        // The value read back for the rear choice is 0.
        assertEquals(0, new CustomUUIDExtractor().setDataSource(video.getAbsolutePath()));
    }

    @Test
    public void mediaButtonTogglesPlayback() throws IOException {
        play(galleryIntent(video("clip.mp4")));

        // HEADSETHOOK toggles: the first press pauses, the second resumes.
        pressMediaButton(KeyEvent.KEYCODE_HEADSETHOOK);
        assertFalse(VideoPlayer360Activity.mMediaPlayer.isPlaying());
        pressMediaButton(KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(VideoPlayer360Activity.mMediaPlayer.isPlaying());
    }

    @Test
    public void unpluggedHeadsetPausesPlayback() throws IOException {
        play(galleryIntent(video("clip.mp4")));

        // State 1 means plugged in and leaves playback alone; state 0 means unplugged and pauses
        // it.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VideoPlayer360Activity.mMediaPlayer.isPlaying());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VideoPlayer360Activity.mMediaPlayer.isPlaying());
    }

    /** A ringing call pauses the video; it plays on when the call is over. */
    @Test
    public void callPausesAndResumesPlayback() throws IOException {
        play(galleryIntent(video("clip.mp4")));
        // The shadow's setCallState tells the registered listeners; idling runs the player's
        // response.
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VideoPlayer360Activity.mMediaPlayer.isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VideoPlayer360Activity.mMediaPlayer.isPlaying());
    }

    private Intent galleryIntent(File video) {
        // Only the file's absolute path, in KEY_MEDIA_PATH.
        return new Intent(app, VideoPlayer360Activity.class).putExtra("KEY_MEDIA_PATH", video.getAbsolutePath());
    }

    /** Starts the player as a phone would: the permission screen answers, then the player resumes. */
    private VideoPlayer360Activity play(Intent intent) {
        // A VIEW intent arrives without a component, so the class is set here.
        intent.setClass(app, VideoPlayer360Activity.class);
        // Granted up front so the permission activity answers with success;
        // refusedPermissionClosesThePlayer skips this step to get a denial.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        controller = Robolectric.buildActivity(VideoPlayer360Activity.class, intent).setup();
        VideoPlayer360Activity activity = controller.get();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PermissionActivityVideoPlayer.class.getName(), request.getComponent().getClassName());
        PermissionActivityVideoPlayer permission = Robolectric.buildActivity(PermissionActivityVideoPlayer.class, request)
                .setup().get();
        // The player is paused and stopped while the permission screen is in front; the result
        // then arrives and the player restarts and resumes, the same order as on a phone.
        controller.pause().stop();
        shadowOf(activity).receiveResult(request, shadowOf(permission).getResultCode(), null);
        controller.restart().resume();
        // Runs the work that resume posted, which starts the player.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(VideoPlayer360Activity.mMediaPlayer);
        return activity;
    }

    /** A 10 s dual-lens (3840 x 1920) video that the player, the retriever and the extractor know. */
    private static File video(String name) throws IOException {
        // A DCIM subfolder named by an AccessoryInfo constant; it is created first because
        // createNewFile needs the parent to exist.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/" + AccessoryInfo.TYPE_GEAR_360);
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        // Keyed by path alone here, with DURATION and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        // Only the size is registered; the 2:1 ratio is what makes the player open on the sphere.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "3840");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1920");
        return file;
    }

    /** Writes a real MP4 with one video track, which the spherical metadata tools can edit. */
    private static void writeMp4(File file) throws IOException {
        final TrackMetaData meta = new TrackMetaData();
        // Timescale 1000 with one sample lasting DURATION gives a 10 s track holding 16 zero
        // bytes.
        meta.setTimescale(1000);
        meta.setWidth(3840);
        meta.setHeight(1920);
        Movie movie = new Movie();
        movie.addTrack(new AbstractTrack("video") {
            public SampleDescriptionBox getSampleDescriptionBox() {
                SampleDescriptionBox box = new SampleDescriptionBox();
                box.addBox(new VisualSampleEntry(VisualSampleEntry.TYPE3));
                return box;
            }

            public long[] getSampleDurations() {
                return new long[] {DURATION};
            }

            public TrackMetaData getTrackMetaData() {
                return meta;
            }

            public String getHandler() {
                return "vide";
            }

            public List<Sample> getSamples() {
                return Collections.<Sample>singletonList(new SampleImpl(ByteBuffer.wrap(new byte[16])));
            }

            public void close() {
            }
        });
        Container mp4 = new DefaultMp4Builder().build(movie);
        try (FileOutputStream out = new FileOutputStream(file)) {
            mp4.writeContainer(out.getChannel());
        }
    }

    private static void showPanels(VideoPlayer360Activity activity) {
        View screen = activity.findViewById(R.id.glSurfaceViewID);
        // A tap on the GL surface shows the panels; 400 ms of idle lets the posted toggle run
        // before the flag is checked.
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(VideoPlayer360Activity.mIsPanelVisibile);
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Placed at (100, 100), with the down time and event time both now.
        return MotionEvent.obtain(now, now, action, 100, 100, 0);
    }

    /** The headset's button sends a key down and a key up; the player acts on the pair. */
    private void pressMediaButton(int keyCode) {
        // Each event goes straight to a new RemoteControlReceiver, not through a broadcast.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            new RemoteControlReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
        }
    }

    private static File[] waitForFiles(File folder, String prefix) throws InterruptedException {
        // Up to 100 rounds of 50 ms of real sleep, 5 s in all, idling the main looper each round.
        // A file counts only once it has bytes, so one still being created is skipped; on timeout
        // the empty array fails the caller's length check.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            File[] found = folder.listFiles((dir, name) -> name.startsWith(prefix));
            if (found != null && found.length > 0 && found[0].length() > 0) {
                return found;
            }
            Thread.sleep(50);
        }
        return new File[0];
    }

    /** Closing the player stops it from following the auto-rotate setting. */
    @Test
    public void closedPlayerNoLongerWatchesAutoRotate() throws IOException {
        play(galleryIntent(video("clip.mp4")));
        // The Uri of the auto-rotate setting, whose observers are counted before and after
        // closing.
        Uri autoRotate = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
        assertFalse(shadowOf(app.getContentResolver()).getContentObservers(autoRotate).isEmpty());

        controller.pause().stop().destroy();
        controller = null;

        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(autoRotate).isEmpty());
    }

    /** Cancel pressed on the save dialog before the background work has named the new file. */
    @Test
    public void cancelBeforeTheSaveStartsStopsIt() throws IOException {
        VideoPlayer360Activity activity = play(galleryIntent(video("clip.mp4")));
        // the background work is queued but has not run yet
        List<Runnable> queued = new ArrayList<>();
        // executeOnExecutor runs onPreExecute at once, which shows the save dialog. The executor
        // only stores the background step, so that step never runs.
        new RecordAsynckTask(activity).executeOnExecutor(queued::add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Cancel sets the stop flag even though the work has not started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        assertTrue(VideoPlayer360Activity.mRecordStop);
        // The background step was queued once and is still waiting, never run.
        assertEquals(1, queued.size());
    }

    /** Back pressed on the save dialog before the background work has named the new file. */
    @Test
    public void backBeforeTheSaveStartsStopsIt() throws IOException {
        VideoPlayer360Activity activity = play(galleryIntent(video("clip.mp4")));
        List<Runnable> queued = new ArrayList<>();
        new RecordAsynckTask(activity).executeOnExecutor(queued::add);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Back on the dialog has the same effect as cancel.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(VideoPlayer360Activity.mRecordStop);
        assertEquals(1, queued.size());
    }
}
