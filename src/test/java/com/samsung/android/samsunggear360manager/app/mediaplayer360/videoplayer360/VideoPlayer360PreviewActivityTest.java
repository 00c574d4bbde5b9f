package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayer360PreviewActivityTest {

    /**
     * The gallery opens the preview of a camera video with the file's name and size in the shared
     * fields; a 2:1 dual-lens clip is shown on the sphere, a single-lens one flat.
     */
    @Test
    public void previewShowsACameraVideoInItsMode() {
        VideoPlayer360PreviewActivity.mSelectedFilePath = "http://127.0.0.1:8080/DCIM/100PHOTO/360_0001.MP4";
        VideoPlayer360PreviewActivity.mMLPreviewMediaName = "360_0001.MP4";
        VideoPlayer360PreviewActivity.mWidth = 3840;
        VideoPlayer360PreviewActivity.mHeight = 1920;
        CMSharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "video_player_typeface", 0);
        ActivityController<VideoPlayer360PreviewActivity> controller =
                Robolectric.buildActivity(VideoPlayer360PreviewActivity.class).setup();
        VideoPlayer360PreviewActivity activity = controller.get();

        assertFalse(activity.isFinishing());
        assertEquals(ViewMode.SPHERE, VideoPlayer360PreviewActivity.mViewMode);
        assertEquals(1.4f, VideoPlayer360PreviewActivity.mSizeCoef, 0.001f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_motion).getVisibility());
        assertTrue(activity.findViewById(R.id.glSurfaceViewID) != null);
        controller.pause().stop().destroy();
    }
}
