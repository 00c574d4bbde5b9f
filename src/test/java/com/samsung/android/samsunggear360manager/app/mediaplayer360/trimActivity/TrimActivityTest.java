/*
 * Drives the trim screen under Robolectric, from opening a video to its export, and checks the
 * file, media store row and result the export leaves behind. Each test builds a fixture with
 * video(), which registers duration, size and track info with the shadow player, retriever and
 * extractor for an empty file. writeMp4() adds real MP4 bytes only where the export must read
 * them. open() starts the activity and waits for its thumbnails, drag() and export() act as the
 * user, and waitForExport() lets the background resize finish. setUp wires up the media store
 * provider and resize service that export relies on, and tearDown waits out any export before
 * destroying the activity.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.trimActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.SampleSizeBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.UserBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.util.Path;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.VPTrimApp;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimResize.ResizeService;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimVideoPreview.PreviewTimelineView;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.GalleryMediaStore;
import com.samsung.android.samsunggear360manager.app.pullservice.service.rvf.CustomXYZExtractor;
import com.samsung.android.samsunggear360manager.util.SphericalMetaDataTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The trim screen at xxhdpi on a 960 px wide screen: the timeline is 864 px long, so with an
 * 8640 ms video one pixel of the bar is 10 ms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h640dp-xxhdpi", shadows = {TrimActivityTest.MediaScanner.class})
public class TrimActivityTest {
    // Matches the 8640 ms that writeMp4 writes, so the player's length and the file's samples
    // agree. With the 864 px bar, the x values in the comments put the bar's start 48 px in: (548
    // − 48) × 10 = 5000 ms and (248 − 48) × 10 = 2000 ms.
    private static final int DURATION = 8640;
    // Written into the source as its xyz entry and expected back unchanged from CustomXYZExtractor
    // after export, so the check shows that the trim carries this entry into the new file.
    private static final String XYZ = "+37.5665+126.9780+010/";

    private final Application app = RuntimeEnvironment.getApplication();
    // Holds the activity opened last. open() overwrites it, so a test that opens two activities
    // destroys the first itself and tearDown handles only the second.
    private ActivityController<TrimActivity> controller;
    // Fixtures are written here, and the same folder is handed to the activity as its output path,
    // so exported files and the name-in-use check both live in it.
    private File folder;

    /** The phone's media scanner: it adds the file to the media store and hands back its row. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        /**
         * Runs synchronously. For each path it inserts a row holding only DATA into the external
         * video table, served by the GalleryMediaStore from setUp, and passes the new row's Uri to
         * the callback. The mime types are ignored, and a null callback would throw.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, path);
                callback.onScanCompleted(path, context.getContentResolver()
                        .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values));
            }
        }
    }

    @Before
    public void setUp() {
        folder = new File(app.getExternalFilesDir(null), "camera");
        folder.mkdirs();
        // Registers the provider under the authority "media", the one MediaStore Uris use, so the
        // scanner shadow's inserts and the export test's result query reach it.
        Robolectric.setupContentProvider(GalleryMediaStore.class, "media");
        // Creates the resize service and makes bindService to it hand back its own binder, so the
        // activity's export talks to a live service in the same process.
        ResizeService service = Robolectric.setupService(ResizeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ResizeService.class),
                service.onBind(null));
    }

    @After
    public void tearDown() throws InterruptedException {
        // Export runs on another thread; waiting for it first keeps it from still writing when the
        // activity is destroyed or the next test starts.
        waitForExport();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The user trims 2 s to 5 s, names the output and exports; the caller gets the new file. */
    @Test
    public void exportWritesTheTrimmedVideoWithIts360Metadata() throws Exception {
        // A 3840 x 1920 video of 8640 ms passes the trim screen's checks; writeMp4 then fills the
        // empty file with real samples for the export to cut.
        File source = video("clip.mp4", DURATION, 3840, 1920);
        writeMp4(source);
        // Gives the source an m360 value of 0 and the xyz entry, so the checks at the end can tell
        // what the export wrote.
        SphericalMetaDataTool.writem360Metadata(source.getAbsolutePath(), 0, XYZ, 0);
        TrimActivity activity = open(source);

        // x = 900 lies near the bar's right end (48 + 864 = 912 px), where the right handle
        // starts; releasing it at 548 sets the end to 5000 ms.
        drag(activity, 900, 548);   // right handle to 5000 ms
        drag(activity, 50, 248);    // left handle to 2000 ms
        activity.findViewById(R.id.btn_export).performClick();
        // Idling runs what the click posted, so the export dialog exists before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog export = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) export.findViewById(R.id.save_edit);
        // The suggested name is the source's base name with _1 added.
        assertEquals("clip_1", name.getText().toString());
        name.setText("cut");
        export.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Waits for the background resize, then runs the callbacks it posted: the toast, the
        // dismissal of the progress dialog and the result.
        waitForExport();

        // the progress dialog showed while the video was written, and is gone
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.TS_EXPORT_BUTTON_M_VIDEO_ABB),
                ((TextView) progress.findViewById(R.id.exp_textProgressTitle)).getText().toString());
        assertFalse(progress.isShowing());
        assertEquals("cut saved in Videos.", ShadowToast.getTextOfLatestToast());
        File output = new File(folder, "cut.mp4");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri row = shadowOf(activity).getResultIntent().getData();
        // The result Uri is the row the MediaScanner shadow inserted, so its DATA column must hold
        // the exported file's path.
        try (Cursor cursor = app.getContentResolver().query(row, new String[] {MediaStore.Video.Media.DATA},
                null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(output.getAbsolutePath(), cursor.getString(0));
        }
        try (IsoFile mp4 = new IsoFile(new FileDataSourceImpl(output))) {
            // samples 2 s, 3 s and 4 s of the source
            assertEquals(3, ((SampleSizeBox) Path.getPath(mp4, "moov/trak/mdia/minf/stbl/stsz")).getSampleCount());
            TrackBox track = mp4.getMovieBox().getBoxes(TrackBox.class).get(0);
            // The first UserBox of the track holds the spherical XMP as text; the assert message
            // prints the whole XMP if the check fails.
            String xmp = new String(track.getBoxes(UserBox.class).get(0).getData());
            assertTrue(xmp, xmp.contains("<GSpherical:Spherical>true</GSpherical:Spherical>"));
        }
        // The source held 0, so reading 2 here shows the value was set by the export rather than
        // copied.
        assertEquals(2, SphericalMetaDataTool.getM360value(output.getAbsolutePath()));
        assertEquals(XYZ, new CustomXYZExtractor().setDataSource(output.getAbsolutePath()));
    }

    /** Metadata shorter than the video's old one leaves the same file as writing it at once. */
    @Test
    public void shorterMetadataLeavesTheVideoWhole() throws Exception {
        // Both files are built the same way; only the history of their metadata differs.
        File rewritten = new File(folder, "rewritten.mp4");
        File direct = new File(folder, "direct.mp4");
        writeMp4(rewritten);
        writeMp4(direct);
        // The longer user data, with the xyz entry, goes in first.
        SphericalMetaDataTool.writem360Metadata(rewritten.getAbsolutePath(), 0, XYZ, 0);
        // a video without a location: its user data loses the xyz entry and takes less room
        SphericalMetaDataTool.writem360Metadata(rewritten.getAbsolutePath(), 0, "", 0);
        SphericalMetaDataTool.writem360Metadata(direct.getAbsolutePath(), 0, "", 0);

        // Byte equality means the shorter rewrite leaves none of the longer entry's bytes behind
        // and shifts nothing else in the file.
        assertArrayEquals(Files.readAllBytes(direct.toPath()), Files.readAllBytes(rewritten.toPath()));
    }

    /** A video under 2 s, or larger than 3840 x 2160, cannot be trimmed. */
    @Test
    public void tooShortOrTooLargeVideosAreRefused() throws Exception {
        // 1500 ms is under the 2 s minimum, and by the end of setup() the activity is finishing
        // with the toast shown.
        assertTrue(open(video("short.mp4", 1500, 3840, 1920)).isFinishing());
        assertEquals(app.getString(R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP),
                ShadowToast.getTextOfLatestToast());
        // The refused activity is destroyed here, because open() below overwrites controller.
        controller.pause().stop().destroy();

        // A width of 4096 exceeds 3840, even though the height of 2160 is at its limit.
        assertTrue(open(video("large.mp4", DURATION, 4096, 2160)).isFinishing());
        // showedToast checks every toast shown so far, not just the latest one.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.SS_UNSUPPORTED_RESOLUTION)));
    }

    /** A video whose media store row is gone cannot be trimmed either. */
    @Test
    public void videoGoneFromTheMediaStoreIsRefused() {
        // Row 99 was never inserted into the provider, so the lookup for it finds nothing.
        Intent intent = new Intent(app, TrimActivity.class)
                .putExtra("uri", ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 99))
                .putExtra("VIDEO_OUTPUT_PATH", folder.getAbsolutePath() + "/");
        controller = Robolectric.buildActivity(TrimActivity.class, intent).setup();
        assertTrue(controller.get().isFinishing());
        assertEquals(app.getString(R.string.TS_CANNOT_EDIT_VIDEO_FILE_CORRUPTED_OR_NOT_SUPPORTED_TPOP),
                ShadowToast.getTextOfLatestToast());
    }

    /** The handles stay at least one second apart. */
    @Test
    public void handlesKeepOneSecondApart() throws Exception {
        TrimActivity activity = open(video("clip.mp4", DURATION, 3840, 1920));
        TextView length = (TextView) activity.findViewById(R.id.rightTime);

        // x = 50 is just past the bar's start at 48 px, where the left handle sits; 448 puts it at
        // (448 − 48) × 10 = 4000 ms.
        drag(activity, 50, 448);    // left handle to 4000 ms
        drag(activity, 900, 100);   // right handle far left of it
        // rightTime shows the length of the selection. Pushing the right handle to x = 100, left
        // of the left handle, clamps it so the length stays at one second; the text keeps a
        // trailing space.
        assertEquals("00:00:01 ", length.getText().toString());
        // 448 is where the left handle was left; dragging it past the right handle is clamped the
        // same way.
        drag(activity, 448, 900);   // left handle far right of the right one
        assertEquals("00:00:01 ", length.getText().toString());
    }

    /** A name in use is refused and an empty name cannot be exported. */
    @Test
    public void exportDialogChecksTheName() throws Exception {
        File source = video("clip.mp4", DURATION, 3840, 1920);
        writeMp4(source);
        // An empty file; its length stays 0 only if no export wrote over it.
        new File(folder, "taken.mp4").createNewFile();
        TrimActivity activity = open(source);

        activity.findViewById(R.id.btn_export).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog export = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) export.findViewById(R.id.save_edit);
        // An empty name disables the positive button.
        name.setText("");
        assertFalse(export.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());

        name.setText("taken");
        // The name is checked as the text changes, before any click.
        assertEquals(app.getString(R.string.TS_FILE_NAME_ALREADY_IN_USE_TPOP), ShadowToast.getTextOfLatestToast());
        export.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog stays open and no resize starts, so no export was attempted.
        assertTrue(export.isShowing());
        assertFalse(VPTrimApp.gResize.isResizeRunning());
        assertEquals(0, new File(folder, "taken.mp4").length());
    }

    /** Back leaves at once until the bar is touched; then it asks, and discard leaves without export. */
    @Test
    public void backAsksBeforeDiscardingATrim() throws Exception {
        TrimActivity activity = open(video("clip.mp4", DURATION, 3840, 1920));
        // Before any touch on the bar, back finishes at once.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        activity = open(video("clip.mp4", DURATION, 3840, 1920));
        // A single handle drag is enough to make back ask first.
        drag(activity, 50, 248);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        AlertDialog back = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.SS_THIS_VIDEO_HAS_NOT_BEEN_EXPORTED_EXPORT_OR_DISCARD_THE_VIDEO_Q),
                ((TextView) back.findViewById(R.id.exp_text_back)).getText().toString());

        // The negative button discards: the activity finishes without exporting.
        back.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A failed export says so, leaves no partial file and closes the trim screen. */
    @Test
    public void failedExportClosesTheTrimScreen() throws Exception {
        // the players know it, but the file holds no MP4
        TrimActivity activity = open(video("broken.mp4", DURATION, 3840, 1920));

        // This source is the empty file that video() creates, so parsing it as MP4 fails during
        // the export.
        export(activity, "cut");
        waitForExport();

        assertEquals(app.getString(R.string.SS_TRIMMING_CANCELLED), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "cut.mp4").exists());
        assertTrue(activity.isFinishing());
    }

    // Starts the trim screen for a file Uri, with the shared folder as output path, and draws one
    // frame so the timeline lays out and begins loading thumbnails.
    private TrimActivity open(File video) {
        Intent intent = new Intent(app, TrimActivity.class)
                .putExtra("uri", Uri.fromFile(video))
                .putExtra("VIDEO_OUTPUT_PATH", folder.getAbsolutePath() + "/");
        controller = Robolectric.buildActivity(TrimActivity.class, intent).setup();
        TrimActivity activity = controller.get();
        drawFrame(activity);
        // the thumbnails load one per frame; the bar takes touches once they are all in
        for (int i = 0; i < 200 && PreviewTimelineView.finishThumbnailLoading != 2; i++) {
            // Up to 200 steps of 100 ms of simulated time, 20 s in all. The static flag reaching 2
            // ends the loop early; if it never does, the later drags fall on a bar that does not
            // yet take touches.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    // Presses export, types the name and confirms, idling the looper after the click so the dialog
    // appears and the export starts.
    private void export(TrimActivity activity, String name) {
        activity.findViewById(R.id.btn_export).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog export = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) export.findViewById(R.id.save_edit)).setText(name);
        export.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Sleeps in real time, up to 200 × 20 ms = 4 s, because resizing runs on its own thread and
    // simulated time does not move it. It then idles 2 s of main-looper time so the callbacks that
    // thread posted get run.
    private void waitForExport() throws InterruptedException {
        for (int i = 0; i < 200 && VPTrimApp.gResize.isResizeRunning(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Presses the bar at x (a handle is hit below y = 100 px), moves to x2 and lets go. */
    private static void drag(TrimActivity activity, float x, float x2) {
        View bar = activity.findViewById(R.id.trimBarView);
        long now = SystemClock.uptimeMillis();
        // y = 150 is below the 100 px line, so the press lands on a handle; which one depends on
        // x.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 150, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x2, 150, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x2, 150, 0));
        // Idle first so posted updates run, then draw so the bar and the time labels show the new
        // positions.
        shadowOf(Looper.getMainLooper()).idle();
        drawFrame(activity);
    }

    /** The screen shows a frame, as the phone's display does after a change. */
    private static void drawFrame(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // Needs the decor view laid out: a zero width or height makes createBitmap throw.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A video file that the player, the retriever and the extractor know. */
    private File video(String name, int duration, int width, int height) throws IOException {
        // The file is left empty; only the shadows below make it look like a video.
        File file = new File(folder, name);
        file.createNewFile();
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        // The player shadow is keyed by context and Uri, the retriever and extractor by path; the
        // 0 is the player's preparation delay, so prepare completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(duration, 0));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + duration);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
        // A fixed bitrate of 40000000, whatever the size.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "40000000");
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // One AVC track at 30 frames a second, with empty sample data.
        ShadowMediaExtractor.addTrack(source, format, new byte[0]);
        return file;
    }

    /** One video sample a second, 8.64 s in all. */
    public static void writeMp4(File file) throws IOException {
        final TrackMetaData meta = new TrackMetaData();
        // Timescale 1000 makes the durations below milliseconds: 8 × 1000 + 640 = 8640, the same
        // as DURATION.
        meta.setTimescale(1000);
        meta.setWidth(3840);
        meta.setHeight(1920);
        Movie movie = new Movie();
        // A minimal video track: one visual sample entry, handler "vide", and nine four-byte
        // samples whose first byte is the sample index, so no two samples are equal.
        movie.addTrack(new AbstractTrack("video") {
            public SampleDescriptionBox getSampleDescriptionBox() {
                SampleDescriptionBox box = new SampleDescriptionBox();
                box.addBox(new VisualSampleEntry(VisualSampleEntry.TYPE3));
                return box;
            }

            public long[] getSampleDurations() {
                return new long[] {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 640};
            }

            public TrackMetaData getTrackMetaData() {
                return meta;
            }

            public String getHandler() {
                return "vide";
            }

            public List<Sample> getSamples() {
                List<Sample> samples = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    samples.add(new SampleImpl(ByteBuffer.wrap(new byte[] {(byte) i, 0, 0, 0})));
                }
                return samples;
            }

            public void close() {
            }
        });
        // Builds the full box tree, including the stsz table that the export test counts.
        Container mp4 = new DefaultMp4Builder().build(movie);
        try (FileOutputStream out = new FileOutputStream(file)) {
            mp4.writeContainer(out.getChannel());
        }
    }
}
