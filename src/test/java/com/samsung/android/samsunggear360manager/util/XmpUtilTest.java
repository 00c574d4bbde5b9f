/*
 * Tests XmpUtil's metadata round trips on JPEGs that the jpeg helper writes into a temporary
 * folder. One test writes and reads back the default orientation, which is read into the static
 * default_orientation field, so a read must come before each check of that field. The other test
 * covers the stitch state, which comes from a stored value, from the mark post_stitch_action
 * leaves or, failing both, from the picture's 2:1 shape.
 */
package com.samsung.android.samsunggear360manager.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class XmpUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Encodes a blank ARGB bitmap of the given size as a JPEG at quality 90 and returns the file's
     * path.
     */
    private String jpeg(String name, int width, int height) throws IOException {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** The view direction written into a photo is read back from it, as the viewer keeps it. */
    @Test
    public void defaultOrientationIsReadAfterWrite() throws IOException {
        String photo = jpeg("dual.jpg", 64, 64);
        // A freshly encoded JPEG carries no orientation, so the read returns false.
        assertFalse(XmpUtil.read_default_orientation(photo));
        assertTrue(XmpUtil.update_default_orientation(photo, 180));
        assertTrue(XmpUtil.read_default_orientation(photo));
        assertEquals(180, XmpUtil.default_orientation);
        XmpUtil.update_default_orientation(photo, 0);
        // Writing alone does not change the static field; the read loads the new value, 0.
        XmpUtil.read_default_orientation(photo);
        assertEquals(0, XmpUtil.default_orientation);
    }

    /** The stitch state: stored in the file, or else the stitch marker, or else a 2:1 picture. */
    @Test
    public void stitchStateComesFromTheFileOrItsShape() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        String square = jpeg("square.jpg", 64, 64);
        String wide = jpeg("wide.jpg", 128, 64);
        assertEquals(0, XmpUtil.check_stitch_state(context, square));
        // 128x64 is exactly 2:1, which gives state 2 with nothing stored; the 64x64 square gives
        // 0.
        assertEquals(2, XmpUtil.check_stitch_state(context, wide));
        XmpUtil.update_stitch_state(square, 1);
        assertEquals(1, XmpUtil.check_stitch_state(context, square));

        String stitched = jpeg("stitched.jpg", 64, 64);
        // After post_stitch_action the 64x64 target reports 2 even though it is not 2:1, so here
        // the state comes from the action's mark, not from the picture's shape.
        XmpUtil.post_stitch_action(context, square, stitched);
        assertEquals(2, XmpUtil.check_stitch_state(context, stitched));
    }
}
