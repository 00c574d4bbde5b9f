/*
 * Robolectric tests of the gallery's camera tab against a CameraWifi serving a card folder with
 * two JPEGs. setUp joins the camera to the app's Bluetooth host, puts its access point in the
 * Wi-Fi scan, launches the gallery and opens the camera tab. It then waits for the app to enable a
 * network, completes the join, and waits until the tab lists both files. The tests list, save and
 * play those files, and tearDown stops the camera, then disconnects UPNP, then closes the Wi-Fi
 * and Bluetooth hosts.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;
import com.samsung.android.samsunggear360manager.app.Tab;
import com.samsung.android.samsunggear360manager.app.btm.service.BTTestHost;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMServiceTest;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.imageviewer360.ImagePlayer360Activity;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.app.pullservice.util.PUtils;
import com.samsung.android.samsunggear360manager.gallery.GalleryFragment;
import com.samsung.android.samsunggear360manager.provider.DatabaseMedia;
import com.samsung.android.samsunggear360manager.widget.ImageViewer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import standin.camera.CameraBluetooth;
import standin.camera.CameraWifi;

/** The gallery's camera tab over the stand-in camera, reached as a user does: its files listed, opened and saved to the phone. */
@RunWith(RobolectricTestRunner.class)
public class GalleryCameraTabTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CameraWifi camera;
    private AppGalleryActivity gallery;

    private static void jpeg(File file) throws Exception {
        // A 400x200 RGB image with all pixels zero, written as JPEG, is enough for a file that
        // real decoders accept.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    @Before
    public void setUp() throws Exception {
        File card = folder.newFolder("card");
        jpeg(new File(card, "SAM_0001.JPG"));
        // a photo of both lenses, as the camera names it
        jpeg(new File(card, "360_0002.JPG"));
        // The card must be filled before the camera starts, because it serves what is in the
        // folder.
        camera = new CameraWifi(card);
        // the host: the camera linked over Bluetooth, its access point in the phone's Wi-Fi scan
        BTTestHost.start();
        CameraBluetooth link = BTTestHost.camera("00:16:A4:36:00:02", "360CAM(0002)");
        // The Bluetooth link hands out the Wi-Fi camera's description URL, so the app can find it
        // once on its network.
        link.setDescriptionUrl(camera.start());
        BTTestHost.bond(link.getAddress());
        BTTestHost.connect(link);
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // A single scan result whose SSID, 360CAM-360002, matches the camera.
        shadowOf(wifi).setScanResults(Collections.singletonList(CMServiceTest.scanResult("360CAM-360002", -50, "[WPA2-PSK-CCMP][ESS]")));
        CMSharedPreferenceUtil.put(app, "help_showcase_dialog", false);

        // Help is turned off first, so no help dialog covers the tab.
        gallery = GalleryTestHost.launchGallery().get();
        gallery.findViewById(R.id.tabActionCamGallery).performClick();
        assertEquals(Tab.TAB_ACTIONCAM, BaseGalleryActivity.getTab());
        // the phone joins the camera's network when the app enables it
        GalleryTestHost.await(() -> shadowOf(wifi).getLastEnabledNetwork() != null);
        // Finishes the join with the network id the app just enabled.
        CMServiceTest.joinNetwork(app, wifi, "360CAM-360002", shadowOf(wifi).getLastEnabledNetwork().first);
        // Setup is done only when both card files are listed; the tests rely on exactly two items
        // in group 0.
        GalleryTestHost.await(() -> BaseGalleryActivity.mGear360Gallery.getChildTotalCount() == 2);
    }

    @After
    public void tearDown() {
        // the camera says goodbye before the link closes, so no stale camera stays listed
        camera.stop();
        UPNPController.getInstance().disconnect();
        CMServiceTest.close();
        BTTestHost.stop();
    }

    @Test
    public void cameraTabListsTheCamerasFilesWithThumbnails() {
        GalleryFragment tab = BaseGalleryActivity.mGear360Gallery;
        DatabaseMedia first = tab.getMediaByPositions(0, 0);
        DatabaseMedia second = tab.getMediaByPositions(0, 1);
        // Camera items point at the camera over HTTP, not at files on the phone.
        assertTrue(first.getOriginalPath().startsWith("http://"));
        assertTrue(first.getThumbnailPath().endsWith("_TH"));
        // The order of the two items is not fixed, so either position may hold SAM_0001.
        assertTrue(first.getTitle().equals("SAM_0001") || second.getTitle().equals("SAM_0001"));
        // No dialog may still be showing once the tab has loaded.
        assertFalse("the connecting dialog is closed", ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
    }

    @Test
    public void saveCopiesTheFileOnShowToThePhone() throws Exception {
        GalleryFragment tab = BaseGalleryActivity.mGear360Gallery;
        tab.setState(GalleryFragment.State.IMAGE_VIEWER, 0, 0);
        String title = tab.getCurrentMediaOnImageViewer().getTitle();

        gallery.findViewById(R.id.ll_save_click).performClick();
        // The saved name keeps the part after the underscore: "360_0002" is saved as SAM_0002.jpg,
        // and "SAM_0001" as SAM_0001.jpg.
        final File saved = new File(PUtils.getDefaultStorage(), "SAM_" + title.split("_")[1] + ".jpg");
        GalleryTestHost.await(saved::exists);
        // The file may exist before the item is marked as downloaded, so the test waits for both.
        GalleryTestHost.await(() -> tab.getCurrentMediaOnImageViewer().isDownloadedToPhone(null));
        // Same length as the card's .JPG file, so the whole file was copied.
        assertEquals(saved.length(), new File(folder.getRoot(), "card/" + title + ".JPG").length());
        assertNotNull(tab.getCurrentMediaOnImageViewer().getDownloadFilePath());
    }

    @Test
    public void playOpensADualLensFileInThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GalleryFragment tab = BaseGalleryActivity.mGear360Gallery;
        // The viewer opens on whichever child holds 360_0002.
        tab.setState(GalleryFragment.State.IMAGE_VIEWER, 0, tab.getMediaByPositions(0, 0).getTitle().equals("360_0002") ? 0 : 1);
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = tab.getPager();
        // Only the page showing 360_0002 gets its play button pressed.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageViewer viewer = (ImageViewer) pager.getChildAt(i);
            if (viewer.getMedia() != null && viewer.getMedia().getTitle().equals("360_0002")) {
                View play = viewer.findViewById(R.id.icon_play);
                assertEquals(View.VISIBLE, play.getVisibility());
                play.performClick();
            }
        }
        final Intent[] player = new Intent[1];
        GalleryTestHost.await(() -> {
            // Each poll drains every started intent and keeps any that targets
            // ImagePlayer360Activity.
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && ImagePlayer360Activity.class.getName().equals(i.getComponent().getClassName())) {
                    player[0] = i;
                }
            }
            return player[0] != null;
        });
        // The player must get a path to a local file, not the camera's HTTP address.
        assertTrue(new File(player[0].getStringExtra("KEY_MEDIA_PATH")).exists());
    }
}
