package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.media.MediaFormat;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.cm.common.CMSharedPreferenceUtil;
import com.samsung.android.samsunggear360manager.app.mediaplayer360.ViewMode;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.camera.CameraWifi;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayer360PreviewActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CameraWifi camera;

    @After
    public void tearDown() {
        if (camera != null) {
            camera.stop();
        }
    }

    private static byte[] box(String type, byte[]... content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] c : content) {
            out.write(c, 0, c.length);
        }
        return ByteBuffer.allocate(8 + out.size()).putInt(8 + out.size()).put(type.getBytes(StandardCharsets.US_ASCII))
                .put(out.toByteArray()).array();
    }

    /**
     * The gallery opens the preview of a dual-lens video on the camera with the file's URL, name and
     * size in the shared fields. When its surface is made, the preview reads the lens calibration
     * from the file on the camera and plays the camera's stream to its end, showing its length.
     */
    @Test
    public void previewPlaysAVideoStreamedFromTheCamera() throws Exception {
        // A 2:1 video on the camera's card: its frames, and the lenses' calibration under moov/udta/opax.
        int[] calibration = new int[40];
        ByteBuffer opax = ByteBuffer.allocate(4 + 4 * calibration.length).putInt(1).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < calibration.length; i++) {
            calibration[i] = 1000 * i - 7;
            opax.putInt(calibration[i]);
        }
        byte[] frames = new byte[1000];
        File card = folder.newFolder("card");
        try (FileOutputStream out = new FileOutputStream(new File(card, "360_0001.MP4"))) {
            out.write(box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), new byte[4]));
            out.write(box("mdat", frames));
            out.write(box("moov", box("udta", box("opax", opax.array()))));
        }
        camera = new CameraWifi(card);
        String url = camera.start().replace("description.xml", "media/360_0001.MP4");
        // What the phone's media framework finds in that stream: ten 100-byte frames at 30 fps, 8 s long.
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 3840, 1920);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setLong(MediaFormat.KEY_DURATION, 8000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(url), format, frames);
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(100, 100, (in, out) -> out.put(in)));

        // The gallery, resumed before it opens the preview, has asked for an open player on this thread.
        VideoPlayer360Activity.getInstance();
        VideoPlayer360PreviewActivity.mSelectedFilePath = url;
        VideoPlayer360PreviewActivity.mMLPreviewMediaName = "360_0001.MP4";
        VideoPlayer360PreviewActivity.mWidth = 3840;
        VideoPlayer360PreviewActivity.mHeight = 1920;
        CMSharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "video_player_typeface", 0);
        ActivityController<VideoPlayer360PreviewActivity> controller =
                Robolectric.buildActivity(VideoPlayer360PreviewActivity.class).setup();
        VideoPlayer360PreviewActivity activity = controller.get();
        assertEquals(ViewMode.SPHERE, VideoPlayer360PreviewActivity.mViewMode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_motion).getVisibility());

        // The GL thread sets the renderer up on the window's surface: that does not happen under Robolectric.
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(activity, "mVideoPreviewRenderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertArrayEquals(calibration, ReflectionHelpers.getField(renderer, "mCalibrationArray"));
        assertEquals(View.GONE, activity.findViewById(R.id.mgk_progress).getVisibility());
        assertEquals("00:00:08", ((TextView) activity.findViewById(R.id.endTimeTextView)).getText().toString());
        // the end of the stream, reached while playing, closes the preview
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * A second start with the stored typeface already set finishes in onCreate; its teardown then
     * runs without the player's setup.
     */
    @Test
    public void aPreviewFinishedAtCreationIsDestroyedCleanly() {
        CMSharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "video_player_typeface", 1);
        ActivityController<VideoPlayer360PreviewActivity> controller =
                Robolectric.buildActivity(VideoPlayer360PreviewActivity.class).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    /**
     * Bluetooth is off when the preview opens, so no headset proxy comes; the user then turns it
     * on and a headset connects. The preview keeps playing.
     */
    @Test
    public void aHeadsetConnectingAfterBluetoothWasOffKeepsThePreview() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        VideoPlayer360Activity.getInstance();
        VideoPlayer360PreviewActivity.mSelectedFilePath = folder.newFile("360_0002.MP4").getPath();
        VideoPlayer360PreviewActivity.mMLPreviewMediaName = "360_0002.MP4";
        VideoPlayer360PreviewActivity.mWidth = 3840;
        VideoPlayer360PreviewActivity.mHeight = 1920;
        CMSharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "video_player_typeface", 0);
        ActivityController<VideoPlayer360PreviewActivity> controller =
                Robolectric.buildActivity(VideoPlayer360PreviewActivity.class).setup();

        shadowOf(adapter).setEnabled(true);
        BluetoothDevice headset = adapter.getRemoteDevice("00:11:22:33:44:55");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
