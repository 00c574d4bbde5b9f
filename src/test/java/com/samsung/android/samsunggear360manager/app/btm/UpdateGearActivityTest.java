package com.samsung.android.samsunggear360manager.app.btm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.samsung.android.samsunggear360manager.R;
import com.samsung.android.samsunggear360manager.app.btm.datatype.BTJsonSerializable;
import com.samsung.android.samsunggear360manager.app.btm.service.BTTestHost;
import com.samsung.android.samsunggear360manager.app.cm.common.CMInfo;
import com.samsung.android.samsunggear360manager.app.cm.common.CMUtil;
import com.samsung.android.samsunggear360manager.app.cm.service.CMService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.camera.CameraBluetooth;
import standin.firmware.FirmwareServer;

/** The camera software update, against the firmware server and the camera (stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class UpdateGearActivityTest {
    private static final String ADDRESS = "00:11:22:33:44:77";
    /** The phone's storage: one place for the whole run, as FWConstants keeps its path once read. */
    private static Path sStorage;

    private Application mApp;
    private CameraBluetooth mCamera;
    private FirmwareServer mServer;
    private byte[] mFirmware;
    private ServiceController<CMService> mWifi;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        if (sStorage == null) {
            sStorage = Files.createTempDirectory("phone-storage");
        }
        ShadowEnvironment.setExternalStorageDirectory(sStorage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        mApp.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // what earlier tests of this process left in the update's statics
        UpdateGearActivity.isDownloading = 0;
        UpdateGearActivity.isCopying = false;
        UpdateGearActivity.isCopyCompleted = false;
        UpdateGearActivity.RUNNING_FIRMWARE_DOWNLOAD = false;
        Popup.isCancelCheck = 0;

        mFirmware = new byte[300000];
        for (int i = 0; i < mFirmware.length; i++) {
            mFirmware[i] = (byte) (i * 31);
        }
        File file = new File(Files.createTempDirectory("firmware").toFile(), "cam360_fw.bin");
        Files.write(file.toPath(), mFirmware);
        mServer = new FirmwareServer();
        mServer.publish("SM-C200V2", "2.00", "Faster stitching", file);
        mServer.start();
        mServer.route();

        BTTestHost.start();
        mWifi = Robolectric.buildService(CMService.class).create();
        mCamera = BTTestHost.camera(ADDRESS, "360CAM(4477)");
        BTTestHost.bond(ADDRESS);
        BTTestHost.connect(mCamera);
    }

    @After
    public void tearDown() throws Exception {
        mWifi.destroy();
        BTTestHost.stop();
        mServer.stop();
    }

    /**
     * A newer firmware on the server is downloaded, its hash checked against the server's hash file, handed to
     * the camera through the phone's web server, and installed.
     */
    @Test
    public void newerFirmwareIsDownloadedCheckedCopiedAndInstalled() throws Exception {
        UpdateGearActivity update = BTTestHost.launch(UpdateGearActivity.class, null);
        update.findViewById(R.id.btnUpdate).performClick();

        long id = waitForDownload();
        assertEquals("cam360_fw.bin", Util.getFileName());
        playDownloadService(id, mFirmware);

        BTTestHost.waitFor(() -> {
            JSONObject command = mCamera.lastReceived("cmd-req");
            return command != null && "fw-download".equals(command.optString("description"));
        });
        // the phone joined the camera's Wi-Fi: the connection manager reports it
        CMInfo.getInstance().setPhoneIP("127.0.0.1");
        CMUtil.sendBroadCastToMain(mApp, "com.samsung.android.samsunggear360manager.extravalue.EXTRA_VALUE_SEND_FW_SERVER_INFO");
        BTTestHost.waitFor(() -> mCamera.lastReceived("fw-download") != null);
        assertEquals("http://127.0.0.1:15401/cam360_fw.bin", mCamera.lastReceived("fw-download").getString("url"));

        // the camera fetched the whole file: the update offers to install it
        BTTestHost.waitFor(() -> Popup.detailsDialog != null && Popup.detailsDialog.isShowing()
                && Popup.detailsDialog.findViewById(R.id.btnInstall) != null);
        Popup.detailsDialog.findViewById(R.id.btnInstall).performClick();
        BTTestHost.waitFor(() -> mCamera.lastReceived("fw-install") != null);
    }

    /** A download whose hash is not the server's is not handed to the camera: copying fails. */
    @Test
    public void downloadWithWrongHashIsNotHandedToTheCamera() throws Exception {
        updateWithBrokenDownloadFailsToCopy();
    }

    /**
     * A camera that names the firmware list's address itself (a test firmware) gets no download whose hash is
     * not the server's either: copying fails.
     */
    @Test
    public void downloadFromCameraAddressWithWrongHashIsNotHandedToTheCamera() throws Exception {
        BTJsonSerializable.BTInfoMsg info = new BTJsonSerializable.BTInfoMsg();
        info.fromJSON(new JSONObject("{\"msgId\":\"info\",\"model-name\":\"CAM-360\",\"model-version\":\"CAM360_1.00\","
                + "\"fw-url\":\"https://firmware.vendor.example/common/support/firmware/downloadUrlList.do"
                + "?prd_mdl_name=SM-C200V2&loc=global\"}"));
        try {
            updateWithBrokenDownloadFailsToCopy();
        } finally {
            info.fromJSON(new JSONObject("{\"msgId\":\"info\",\"model-name\":\"CAM-360\",\"model-version\":\"CAM360_1.00\"}"));
        }
    }

    /** Starts the update, delivers the firmware with one byte changed and waits for the copy to fail. */
    private void updateWithBrokenDownloadFailsToCopy() throws Exception {
        UpdateGearActivity update = BTTestHost.launch(UpdateGearActivity.class, null);
        update.findViewById(R.id.btnUpdate).performClick();

        long id = waitForDownload();
        byte[] broken = mFirmware.clone();
        broken[1000] ^= 1;
        playDownloadService(id, broken);

        String failed = update.getString(R.string.SS_FAILED_TO_COPY_THE_FIRMWARE_UPDATE_TO_THE_GEAR_360);
        BTTestHost.waitFor(() -> Popup.detailsDialog != null && Popup.detailsDialog.isShowing()
                && Popup.detailsDialog.findViewById(R.id.dialog_latest_message) != null
                && failed.equals(((TextView) Popup.detailsDialog.findViewById(R.id.dialog_latest_message))
                        .getText().toString()));
        JSONObject command = mCamera.lastReceived("cmd-req");
        assertFalse(command != null && "fw-download".equals(command.optString("description")));
    }

    /** A download that the download service gives up on ends, and its progress notification goes. */
    @Test
    public void failedDownloadLeavesNoProgressNotification() throws Exception {
        UpdateGearActivity update = BTTestHost.launch(UpdateGearActivity.class, null);
        update.findViewById(R.id.btnUpdate).performClick();

        long id = waitForDownload();
        NotificationManager notifications = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        BTTestHost.waitFor(() -> shadowOf(notifications).getNotification(0) != null);
        DownloadManager manager = (DownloadManager) mApp.getSystemService(Context.DOWNLOAD_SERVICE);
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);

        BTTestHost.waitFor(() -> shadowOf(notifications).getNotification(0) == null);
    }

    /** Waits until the update put the firmware into the download manager; returns its download id. */
    private long waitForDownload() {
        ShadowDownloadManager downloads =
                shadowOf((DownloadManager) mApp.getSystemService(Context.DOWNLOAD_SERVICE));
        BTTestHost.waitFor(() -> downloads.getRequestCount() > 0);
        return PreferenceManager.getDefaultSharedPreferences(mApp).getLong("DownloadID", 0);
    }

    /** The phone's download service: fetches the request's address into its destination, then reports. */
    private void playDownloadService(long id, byte[] replace) throws Exception {
        DownloadManager manager = (DownloadManager) mApp.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        InputStream in = new URL(shadow.getUri().toString()).openStream();
        byte[] body = in.readAllBytes();
        in.close();
        assertEquals(mFirmware.length, body.length);
        File destination = new File(shadow.getDestination().getPath());
        destination.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(destination);
        out.write(replace);
        out.close();
        request.setDescription(""); // the column's default in the download provider
        shadow.setTotalSize(body.length);
        shadow.setBytesSoFar(body.length);
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        mApp.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        BTTestHost.idle();
    }
}
