/*
 * Tests BrowseManager.doBrowse against a CameraWifi serving a temporary card folder, reached
 * through the UPNPController singleton. The test fills the card, connects, clears
 * AppGalleryActivity.itemCollection and browses, so that every collected item comes from that one
 * browse. tearDown stops the camera before disconnecting and clears the static collection.
 */
package com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import standin.camera.CameraWifi;

/** The camera's content directory read page by page into the gallery's items. */
@RunWith(RobolectricTestRunner.class)
public class BrowseManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CameraWifi camera;

    @After
    public void tearDown() {
        // the camera says goodbye before the link closes, so no stale camera stays listed
        if (camera != null) {
            // Null when the test failed before the camera was built.
            camera.stop();
        }
        UPNPController.getInstance().disconnect();
        // itemCollection is static, so items from this test would otherwise stay for the next one.
        AppGalleryActivity.itemCollection.clear();
    }

    @Test
    public void readsEveryPageOfTheCamerasFiles() throws Exception {
        File card = folder.newFolder("card");
        for (int i = 1; i <= 150; i++) {
            // 150 empty files, where every tenth (SAM_0010, SAM_0020, ...) is MP4, so 15 videos
            // and 135 photos.
            new FileOutputStream(new File(card, String.format("SAM_%04d.%s", i, i % 10 == 0 ? "MP4" : "JPG"))).close();
        }
        camera = new CameraWifi(card);
        UPNPController upnp = UPNPController.getInstance();
        upnp.setUrl("SEC_RVF_ML_test", "manual", CameraWifi.SSDP_PORT, camera.start());
        GalleryTestHost.await(upnp::isConnected);
        // Cleared after connecting so the count of 150 can only come from doBrowse.
        AppGalleryActivity.itemCollection.clear();

        new BrowseManager(upnp.getDeviceController().getAction(2)).doBrowse();

        // All 150 items must arrive, and the distinct titles confirm that no file is counted twice
        // or left out.
        assertEquals(150, AppGalleryActivity.itemCollection.size());
        Set<String> titles = new HashSet<String>();
        for (Item item : AppGalleryActivity.itemCollection) {
            titles.add(item.getTitle());
            assertTrue(item.getDate().matches("\\d{4}-\\d{2}-\\d{2}"));
            // Each thumbnail resource is the item's resource with "_TH" added.
            assertEquals(item.getRes() + "_TH", item.getThumbRes());
            assertTrue(item.getDirectory().length() >= 4);
        }
        assertEquals(150, titles.size());
        // Titles drop the extension: SAM_0150.MP4 is titled SAM_0150.
        assertTrue(titles.contains("SAM_0150"));
    }
}
