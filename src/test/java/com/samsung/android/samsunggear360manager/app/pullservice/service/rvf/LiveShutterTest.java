package com.samsung.android.samsunggear360manager.app.pullservice.service.rvf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.pullservice.controller.UPNPController;
import com.samsung.android.samsunggear360manager.view.MyGLSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.camera.CameraWifi;

@RunWith(RobolectricTestRunner.class)
public class LiveShutterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    CameraWifi camera;
    ActivityController<LiveShutter> controller;

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        ShadowMediaCodec.addDecoder("video/hevc", new ShadowMediaCodec.CodecConfig(1000000, 1000000, (in, out) -> out.put(in)));
        camera = new CameraWifi(folder.newFolder("card"));
        String description = camera.start();
        UPNPController upnp = UPNPController.getInstance();
        upnp.setUrl("SEC_RVF_ML_test", "manual", CameraWifi.SSDP_PORT, description);
        await(upnp::isConnected);
    }

    @After
    public void tearDown() {
        UPNPController.getInstance().disconnect();
        camera.stop();
    }

    /**
     * The window gives the live view its surface, and the GL thread sets the renderer up on it:
     * neither happens under Robolectric, where no GL rendering runs.
     */
    void drawSurface() {
        LiveShutter shutter = controller.get();
        MyGLSurfaceView view = shutter.findViewById(R.id.rvf_surface);
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mMyRenderer");
        shutter.surfaceCreated(view.getHolder());
        shutter.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, 1080, 1920);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
    }

    @Test
    public void liveViewDecodesTheCamerasStream() throws Exception {
        controller = Robolectric.buildActivity(LiveShutter.class, new Intent()).setup();
        drawSurface();
        await(() -> LiveShutter.isRVFOn && VideoDecoderThread.cnt > 0);
    }
}
