/*
 * Robolectric tests that drive AppGalleryActivity's phone tab over GalleryTestHost's media store
 * and its start-up update check. setUp seeds three 400x200 pictures over two days, plus one file
 * from another folder. Each test then launches the gallery, acts through tiles, menus and dialogs,
 * idles the main looper, and checks the fragment state, the files on disk or the started intents.
 * Tiles are found by the int[] {group, child} tag the list puts on them, so a test reaches only
 * rows the list has laid out. tearDown puts back the static flags that some tests change.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.SampleSizeBox;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.util.Path;
import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360.ImagePlayer360Activity;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimActivity.TrimActivityTest;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.trimResize.ResizeService;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.dialog.CustomDialog;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.widget.ImageViewer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** The gallery's phone tab over the phone's media store, and the app's update check. */
@RunWith(RobolectricTestRunner.class)
public class AppGalleryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GalleryMediaStore media;
    private File first;
    private File second;
    private File third;

    /**
     * Parses "date hour" in the default locale and time zone into epoch millis, so the day and
     * hour given become the row's timestamp and decide both its group and its place within that
     * group.
     */
    private static long day(String date, int hour) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault()).parse(date + " " + hour).getTime();
    }

    /**
     * The first picture is at hour 10, the second at hour 12 and the third on a later day. The
     * fourth row sits between the first two in time, but the phone tab lists only three items, so
     * that file is left out.
     */
    @Before
    public void setUp() throws Exception {
        // the help pages were seen on an earlier start
        CMSharedPreferenceUtil.put(app, "help_showcase_dialog", false);
        // Rows added here are what the phone tab later queries, so they must exist before
        // launchGallery.
        media = GalleryTestHost.mediaStore();
        first = GalleryTestHost.picture("360App_cap_0001.jpg", 400, 200);
        second = GalleryTestHost.picture("360App_cap_0002.jpg", 400, 200);
        third = GalleryTestHost.picture("360App_cap_0003.jpg", 400, 200);
        media.add(first.getPath(), 1, day("2017-03-01", 10));
        media.add(second.getPath(), 1, day("2017-03-01", 12));
        media.add(third.getPath(), 1, day("2017-03-05", 9));
        media.add(GalleryTestHost.elsewhere("20170301_100000.jpg").getPath(), 1, day("2017-03-01", 11));
    }

    /**
     * These flags are static, so they outlive the activity and would carry one test's setting into
     * the next.
     */
    @After
    public void tearDown() {
        // Only startChecksTheStoresUpdateServiceForANewerVersion turns this off; true is put back
        // here for every other test.
        SAPInstallerActivity.googlePlayStore = true;
        AppGalleryActivity.updateAvailable = false;
        AppGalleryActivity.updateAvailableInplayStore = false;
    }

    /**
     * The fragment's list of day groups; it holds tiles only once the gallery has been launched
     * and laid out.
     */
    private static ExpandableListView list(GalleryFragment gallery) {
        return (ExpandableListView) gallery.getView().findViewById(R.id.gallery_list);
    }

    /** The tile of an item, found by the positions the list gave it. */
    private static View tile(View view, int group, int child) {
        // Matches on both the item layout id and the tag, because other views in the tree may
        // carry an int[] tag or share the id with a different position.
        if (view.getId() == R.id.gallery_child_list_item_layout && view.getTag() instanceof int[]
                && ((int[]) view.getTag())[0] == group && ((int[]) view.getTag())[1] == child) {
            return view;
        }
        // Depth-first search that returns the first match; it is null when the list has not built
        // that tile.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), group, child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void phoneTabListsThe360FilesByDay() throws Exception {
        // Worked example: two days give 2 groups, and the three listed items give a child count of
        // 3.
        GalleryTestHost.launchGallery();
        GalleryFragment gallery = BaseGalleryActivity.mGallery;

        ExpandableListView list = list(gallery);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(3, gallery.getChildTotalCount());
        // newest day first, newest item first
        assertEquals(third.getPath(), gallery.getMediaByPositions(0, 0).getOriginalPath());
        // Within group 1 the hour-12 picture comes before the hour-10 one, so (1,0) is second and
        // (1,1) is first.
        assertEquals(second.getPath(), gallery.getMediaByPositions(1, 0).getOriginalPath());
        assertEquals(first.getPath(), gallery.getMediaByPositions(1, 1).getOriginalPath());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tileOpensTheViewerAndPlayStartsThe360Player() throws Exception {
        GalleryTestHost.launchGallery();
        GalleryFragment gallery = BaseGalleryActivity.mGallery;

        // (1,1) is the oldest listed picture, first.
        View tile = tile(gallery.getView(), 1, 1);
        assertNotNull(tile);
        // The click only posts work, so the looper must idle before the state changes to the
        // viewer.
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GalleryFragment.State.IMAGE_VIEWER, gallery.getState());
        assertEquals(first.getPath(), gallery.getCurrentMediaOnImageViewer().getOriginalPath());

        ViewPager pager = gallery.getPager();
        View play = null;
        ImageView photo = null;
        // The pager keeps several ImageViewer pages at once, so the loop picks the page whose
        // media is first.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageViewer viewer = (ImageViewer) pager.getChildAt(i);
            if (viewer.getMedia() != null && first.getPath().equals(viewer.getMedia().getOriginalPath())) {
                play = viewer.findViewById(R.id.icon_play);
                photo = (ImageView) viewer.findViewById(R.id.pinch_zoom);
            }
        }
        // the viewer shows the photo's own (blue) pixels, decoded from its file
        ImageView shown = photo;
        // NATIVE graphics mode gives real decoded pixels; the decode finishes later, so the test
        // polls instead of reading once.
        GalleryTestHost.await(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0) == Color.BLUE);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Other activities may have been started earlier, so queued intents are drained until one
        // targets ImagePlayer360Activity.
        Intent player = shadowOf(app).getNextStartedActivity();
        while (player != null && (player.getComponent() == null
                || !ImagePlayer360Activity.class.getName().equals(player.getComponent().getClassName()))) {
            player = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(player);
        assertEquals(first.getPath(), player.getStringExtra("KEY_MEDIA_PATH"));
    }

    @Test
    public void menuDeletesTheSelectedFilesFromThePhone() throws Exception {
        // The options menu is checked in normal state first, so the later hidden 3-dots item shows
        // a state change.
        AppGalleryActivity activity = GalleryTestHost.launchGallery().get();
        GalleryFragment gallery = BaseGalleryActivity.mGallery;
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertTrue(menu.findItem(R.id.menu_3dots).isVisible());

        // A long click starts multi-select with second, (1,0). A plain click then adds third,
        // (0,0), so 2 items are checked.
        tile(gallery.getView(), 1, 0).performLongClick();
        tile(gallery.getView(), 0, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GalleryFragment.State.MULTI_SELECT, gallery.getState());
        assertEquals(2, gallery.getCheckedCount());
        assertTrue(menu.findItem(R.id.menu_tv_share).isVisible());
        assertFalse(menu.findItem(R.id.menu_3dots).isVisible());
        // Delete asks first, and the files go only when the dialog's positive button is pressed.
        menu.performIdentifierAction(R.id.menu_tv_delete, 0);
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only second and third are gone, and first stays, so the count falls from 3 to 1 and the
        // fragment returns to normal state.
        assertFalse(second.exists());
        assertFalse(third.exists());
        assertTrue(first.exists());
        assertEquals(GalleryFragment.State.NORMAL, gallery.getState());
        assertEquals(1, gallery.getChildTotalCount());
    }

    @Test
    public void emptyPhoneTabSaysNoItems() throws Exception {
        // A null selection deletes every row under the external files URI, so the tab loads an
        // empty list.
        media.delete(MediaStore.Files.getContentUri("external"), null, null);
        GalleryTestHost.launchGallery();

        TextView empty = (TextView) BaseGalleryActivity.mGallery.getView().findViewById(R.id.gallery_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.gallery_empty), empty.getText().toString());
    }

    @Test
    public void shareSendsTheSelectedFiles() throws Exception {
        AppGalleryActivity activity = GalleryTestHost.launchGallery().get();
        GalleryFragment gallery = BaseGalleryActivity.mGallery;

        tile(gallery.getView(), 1, 0).performLongClick();
        // The long click enters multi-select, and setCheckAll then checks all three items, so the
        // share carries 3 streams.
        gallery.setCheckAll(true);
        shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.menu_tv_share, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // Several files go out as one ACTION_SEND_MULTIPLE wrapped in the chooser.
        assertEquals(3, files.size());
    }

    /** Share, compressed video: the video in the viewer, then two selected, go out as whole-length copies. */
    @Test
    public void compressedVideoShareSendsWholeLengthCopies() throws Exception {
        // the system binds the app's resize service when the app asks
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ResizeService.class),
                Robolectric.setupService(ResizeService.class).onBind(null));
        // Both videos fall on a later day than the pictures, so they form group 0, with 360_0002
        // (hour 10) at (0,0) and 360_0001 at (0,1).
        media.add(video("360_0001.mp4").getPath(), 3, day("2017-03-06", 9));
        media.add(video("360_0002.mp4").getPath(), 3, day("2017-03-06", 10));

        AppGalleryActivity activity = GalleryTestHost.launchGallery().get();
        tile(BaseGalleryActivity.mGallery.getView(), 0, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first round shares from the viewer, from the item opened at (0,0).
        activity.findViewById(R.id.ll_share_click).performClick();
        // Picking the converted option sends copies made through the bound ResizeService, not the
        // files themselves.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_converted).performClick();
        assertWholeLengthCopies(1);

        // Relaunching gives a fresh gallery for the second round: two selected tiles shared from
        // the menu.
        activity = GalleryTestHost.launchGallery().get();
        tile(BaseGalleryActivity.mGallery.getView(), 0, 0).performLongClick();
        tile(BaseGalleryActivity.mGallery.getView(), 0, 1).performClick();
        shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.menu_tv_share, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_converted).performClick();
        assertWholeLengthCopies(2);
    }

    /** An 8.64 s video in the app's media folder. */
    private static File video(String name) throws Exception {
        // Written under PUtils.getDefaultStorage(), the folder the phone tab reads from.
        File file = new File(PUtils.getDefaultStorage(), name);
        TrimActivityTest.writeMp4(file);
        // Robolectric's MediaMetadataRetriever shadow returns only metadata registered for a data
        // source, so the duration in ms is set here by hand.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "8640");
        return file;
    }

    /** The chooser comes up with that many copies made for sharing, each with the source's nine samples. */
    private void assertWholeLengthCopies(int count) throws Exception {
        // Making the copies runs off the main thread, so this polls instead of idling once.
        Intent chooser = null;
        // Up to 200 rounds of 20 ms real sleep plus 100 ms of looper time, which is about 4 s of
        // wall time and 20 s of posted delays.
        for (int i = 0; i < 200 && chooser == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            chooser = shadowOf(app).getNextStartedActivity();
            // A started intent that is not the chooser is thrown away, so the loop goes on until a
            // chooser shows up.
            if (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
                chooser = null;
            }
        }
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // One file is sent as a single EXTRA_STREAM Uri and several as a list, so the single case
        // is wrapped into a list here.
        ArrayList<Uri> files = count == 1 ? new ArrayList<Uri>(Collections.singletonList(
                (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) : send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(count, files.size());
        for (Uri file : files) {
            // Each shared Uri is resolved through the content resolver to its file path in _data.
            try (Cursor row = app.getContentResolver().query(file, new String[] {"_data"}, null, null, null)) {
                row.moveToFirst();
                // The copy must sit directly in the trim storage folder, not next to the source.
                assertEquals(PUtils.getDefaultTrimStorage(), new File(row.getString(0)).getParent());
                // The stsz box holds the sample count of the first track found, so 9 means the
                // copy kept every sample of the source.
                try (IsoFile mp4 = new IsoFile(new FileDataSourceImpl(row.getString(0)))) {
                    assertEquals(9, ((SampleSizeBox) Path.getPath(mp4, "moov/trak/mdia/minf/stbl/stsz")).getSampleCount());
                }
            }
        }
    }

    /**
     * With no SD card, move has nowhere to go, so the test expects a toast and nothing changed.
     */
    @Test
    public void moveWithoutAnSdCardKeepsTheFiles() throws Exception {
        AppGalleryActivity activity = GalleryTestHost.launchGallery().get();
        GalleryFragment gallery = BaseGalleryActivity.mGallery;
        // The size is taken before the move so that any change to the file would show.
        long size = second.length();

        // The long click selects second, (1,0), as the one item for the move.
        tile(gallery.getView(), 1, 0).performLongClick();
        activity.menuMoreDialog.findViewById(R.id.tv_move).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The toast text is the only sign of failure; the file length and the item count of 3 must
        // both stay the same.
        assertEquals(app.getString(R.string.SS_UNABLE_TO_MOVE), ShadowToast.getTextOfLatestToast());
        assertEquals(size, second.length());
        assertEquals(3, gallery.getChildTotalCount());
    }

    @Test
    public void detailsRenameTheFileOnShowAndShareSendsIt() throws Exception {
        // as on a phone, a file that is gone decodes to nothing
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The viewer opens on first at (1,1), and both the rename and the share act on that item.
        AppGalleryActivity activity = GalleryTestHost.launchGallery().get();
        GalleryFragment gallery = BaseGalleryActivity.mGallery;
        tile(gallery.getView(), 1, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_details).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        // The edit button must be pressed before the title field takes text, and the save then
        // renames the file on disk.
        details.findViewById(R.id.ll_btn_edit).performClick();
        ((EditText) details.findViewById(R.id.edit_title)).setText("trip");
        details.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The rename keeps the folder and the .jpg extension: the first picture becomes trip.jpg
        // next to where it was, and the item's title becomes "trip".
        assertFalse(first.exists());
        assertTrue(new File(first.getParentFile(), "trip.jpg").exists());
        assertEquals("trip", gallery.getMediaByPositions(1, 1).getTitle());

        // back in the viewer, the renamed file is the one shared
        details.findViewById(R.id.btn_back).performClick();
        // Share is pressed from the viewer after the rename, so the shared item must be the one
        // whose path was updated.
        activity.findViewById(R.id.ll_share_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(app).getNextStartedActivity();
        }
        // A single share puts one Uri in EXTRA_STREAM inside the chooser's EXTRA_INTENT.
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri has to resolve to the new path, which shows the media row was updated and not
        // just the file moved.
        Cursor row = app.getContentResolver().query(shared, new String[] {"_data"}, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals(new File(first.getParentFile(), "trip.jpg").getPath(), row.getString(0));
    }

    /** The details of a photo with a location open on a slow network, before its address comes. */
    @Test
    public void detailsOfAPhotoWithALocationOpenWhileTheNetworkIsSlow() throws Exception {
        // Coordinates are stored as text in the row of first, matched by its _data path.
        ContentValues location = new ContentValues();
        location.put("latitude", "37.5665");
        location.put("longitude", "126.978");
        media.update(MediaStore.Files.getContentUri("external"), location, "_data = ?", new String[] {first.getPath()});
        AppGalleryActivity activity = GalleryTestHost.launchGallery().get();
        tile(BaseGalleryActivity.mGallery.getView(), 1, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The network answers the background work only when the test lets it.
        CountDownLatch network = new CountDownLatch(1);
        // Set only after a command has really run, so it shows whether any background result could
        // have come back yet.
        AtomicBoolean answered = new AtomicBoolean();
        List<Thread> lookups = new ArrayList<>();
        // Each AsyncTask command runs on its own thread and stays held until the latch opens,
        // which keeps the lookup pending while the dialog opens.
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            Thread lookup = new Thread(() -> {
                try {
                    // The wait gives up after 5 s; the command still runs after a timeout, but an
                    // interrupt skips it.
                    network.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    return;
                }
                command.run();
                answered.set(true);
            });
            // The threads are kept so the test can join them before checking the end state.
            lookups.add(lookup);
            lookup.start();
        });

        activity.findViewById(R.id.btn_details).performClick();
        // One second of looper time lets the dialog show while the held lookup still has not run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        // The label already shows the coordinates before any answer, and the longitude is printed
        // with four decimals: 126.978 becomes 126.9780.
        assertFalse(answered.get());
        // this label gives the longitude first
        assertEquals("( 37.5665 , 126.9780 )", ((TextView) details.findViewById(R.id.tv_no_location)).getText().toString());

        // No address is found, so the coordinates stay.
        network.countDown();
        // Joining makes sure every command has run, and the idle then hands its posted result to
        // the main thread.
        for (Thread lookup : lookups) {
            lookup.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The text is the same as before the answer, so a lookup that finds nothing leaves the
        // coordinates in place.
        assertEquals("( 37.5665 , 126.9780 )", ((TextView) details.findViewById(R.id.tv_no_location)).getText().toString());
    }

    @Test
    public void helpPagesShowOnTheFirstStartOnly() throws Exception {
        // Overrides setUp's false so that this start counts as the first one.
        CMSharedPreferenceUtil.put(app, "help_showcase_dialog", true);
        GalleryTestHost.launchGallery();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertNotNull(help.findViewById(R.id.viewpager_help_intro));
        // Dismissing clears the way, so the second launch's dialogs can be checked on their own.
        help.dismiss();

        GalleryTestHost.launchGallery();
        // Some other dialog may be showing; the check fails only if the latest dialog is showing
        // and holds the help pager.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.viewpager_help_intro) != null);
    }

    @Test
    public void columnChoiceChangesTheTilesPerRow() throws Exception {
        // Before the change a row of group 1 holds 2 tiles, first and second.
        AppGalleryActivity activity = GalleryTestHost.launchGallery().get();
        GalleryFragment gallery = BaseGalleryActivity.mGallery;
        assertEquals(2, ((ViewGroup) tile(gallery.getView(), 1, 0).getParent()).getChildCount());

        // The dialog's choices are read from the first ListView in its window.
        activity.showDialog(40);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = findList(dialog.getWindow().getDecorView());
        // Choosing item 1 stores 11 as the column setting. The 21 passed to getInteger is only a
        // default for when nothing is stored.
        shadowOf(choices).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(11, CMSharedPreferenceUtil.getInteger(activity,
                "com.samsung.android.samsunggear360manager.GALLERY_COLUMN_NUMBER", 21));
        // With the new setting the same row lays out 4 tiles per row instead of 2, though the
        // group still holds only two items.
        assertEquals(4, ((ViewGroup) tile(gallery.getView(), 1, 0).getParent()).getChildCount());
    }

    /**
     * Depth-first search that returns the first ListView found, or null if the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void startChecksThePlayStoreForANewerVersion() throws Exception {
        // The store is set to list version code 2 ("9.0.0"), which the launch should see as newer.
        GalleryTestHost.store().publish("com.samsung.android.samsunggear360manager", 2, "9.0.0", null);
        try {
            GalleryTestHost.launchGallery();
            // The flag is read right after launch; the update-service test below waits for its
            // flag instead.
            assertTrue(AppGalleryActivity.updateAvailableInplayStore);
        } finally {
            // The finally block puts back version code 1 ("1.0.0"), so a failure here does not
            // leave a newer version for later tests.
            GalleryTestHost.store().publish("com.samsung.android.samsunggear360manager", 1, "1.0.0", null);
        }
    }

    @Test
    public void startChecksTheStoresUpdateServiceForANewerVersion() throws Exception {
        // With this flag off, the check goes to the update service rather than reading
        // updateAvailableInplayStore.
        SAPInstallerActivity.googlePlayStore = false;
        GalleryTestHost.store().publish("com.samsung.android.samsunggear360manager", 2, "9.0.0", null);
        try {
            GalleryTestHost.launchGallery();
            // This flag is set later, so the test polls until it turns true.
            GalleryTestHost.await(() -> AppGalleryActivity.updateAvailable);
        } finally {
            GalleryTestHost.store().publish("com.samsung.android.samsunggear360manager", 1, "1.0.0", null);
        }
    }
}
