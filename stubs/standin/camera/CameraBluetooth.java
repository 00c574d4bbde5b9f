// Stand-in for the camera's Bluetooth side, a device: linked through the accessory framework stand-in, it answers from its own state (settings, battery, storage, recording) the JSON messages the phone sends.
package standin.camera;

import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.accessory.SASocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Imitates a camera's Bluetooth side: each instance registers under its address in a static map,
 * and linking it posts, one second later on the main looper, a connection request to every
 * registered Host if the camera is still linked and has no socket. Once a socket is attached,
 * receive() takes only JSON sent on channel 204 from that socket, records it for lastReceived(),
 * and answers through send(), which posts onReceive calls to the socket on the main looper and
 * drops messages while no socket is attached. Replies are built from the instance's own state:
 * named settings checked against fixed lists of allowed values, and used memory that grows by 5
 * per capture and 50 per recording. While recording, execute requests for mobilelink, liveview,
 * autoshare or fw-download fail with a busy code. Unlinking clears the socket and posts
 * onServiceConnectionLost to it, and powerOff also removes the camera from the registry.
 */
public class CameraBluetooth {
    /** A phone agent the camera's agent asks for a service connection once linked. */
    public interface Host {
        void requestConnection(CameraBluetooth camera);
    }

    private static final int COMMAND_CHANNEL = 204;
    private static final int RCODE_UNKNOWN = 101;
    private static final int RCODE_BUSY = 206;
    private static final long CONNECTION_REQUEST_DELAY_MS = 1000;

    private static final Map<String, CameraBluetooth> sCameras = new LinkedHashMap<String, CameraBluetooth>();
    private static final List<Host> sHosts = new ArrayList<Host>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAddress;
    private final String mName;
    private boolean mLinked = false;
    private SASocket mSocket;
    private final List<JSONObject> mReceived = new ArrayList<JSONObject>();

    private final Map<String, String[]> mConfigValues = new LinkedHashMap<String, String[]>();
    private final Map<String, String> mConfig = new LinkedHashMap<String, String>();
    private final int mTotalMemory = 32000;
    private int mUsedMemory = 0;
    private boolean mRecording = false;
    private String mDescriptionUrl = "";
    private JSONObject mPhoneInfo;
    private Runnable mTimer;

    public CameraBluetooth(String address, String name) {
        mAddress = address;
        mName = name;
        resetConfig();
        synchronized (sCameras) {
            sCameras.put(address, this);
        }
    }

    public static CameraBluetooth at(String address) {
        synchronized (sCameras) {
            return sCameras.get(address);
        }
    }

    public static List<CameraBluetooth> linked() {
        List<CameraBluetooth> linked = new ArrayList<CameraBluetooth>();
        synchronized (sCameras) {
            for (CameraBluetooth camera : sCameras.values()) {
                if (camera.mLinked) {
                    linked.add(camera);
                }
            }
        }
        return linked;
    }

    public static void addHost(Host host) {
        synchronized (sHosts) {
            sHosts.add(host);
        }
        for (CameraBluetooth camera : linked()) {
            camera.requestConnectionLater();
        }
    }

    public static void removeHost(Host host) {
        synchronized (sHosts) {
            sHosts.remove(host);
        }
    }

    /** Switches the camera off: it drops its link and can no longer be found. */
    public void powerOff() {
        unlink();
        synchronized (sCameras) {
            sCameras.remove(mAddress);
        }
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    public String getProductId() {
        return "CAM360";
    }

    public synchronized boolean isLinked() {
        return mLinked;
    }

    public synchronized boolean link() {
        mLinked = true;
        requestConnectionLater();
        return true;
    }

    /** The link goes down (the phone disconnects, or the camera goes out of range). */
    public void unlink() {
        SASocket socket;
        synchronized (this) {
            mLinked = false;
            socket = mSocket;
            mSocket = null;
        }
        if (socket != null) {
            lose(socket);
        }
    }

    public synchronized boolean attach(SASocket socket) {
        if (mSocket != null) {
            return false;
        }
        mSocket = socket;
        return true;
    }

    public synchronized void detach(SASocket socket) {
        if (mSocket == socket) {
            mSocket = null;
        }
    }

    // ---- the camera's state, as the phone set it ----

    public String getConfig(String name) {
        synchronized (mConfig) {
            return mConfig.get(name);
        }
    }

    public boolean isRecording() {
        return mRecording;
    }

    /** What the phone told of itself on connecting (NFC launch, Wi-Fi Direct, version), or null. */
    public JSONObject getPhoneInfo() {
        return mPhoneInfo;
    }

    /** The last message of this kind the phone sent, or null. */
    public JSONObject lastReceived(String msgId) {
        synchronized (mReceived) {
            for (int i = mReceived.size() - 1; i >= 0; i--) {
                if (msgId.equals(mReceived.get(i).optString("msgId"))) {
                    return mReceived.get(i);
                }
            }
        }
        return null;
    }

    /** Where the camera's Wi-Fi side serves its UPnP description; sent to the phone with the sub-apps that use it. */
    public void setDescriptionUrl(String url) {
        mDescriptionUrl = url;
    }

    // ---- what the camera's buttons and events send ----

    /** The camera's connect key asks the phone to start one of its sub-apps (mobilelink, liveview...). */
    public void requestApp(String description) {
        send(command("cmd-req", "execute", description));
    }

    public void dismissApp() {
        send(command("cmd-req", "dismiss", "app"));
    }

    public void requestLocation() {
        send(message("widget-info-req"));
    }

    public void notifyPhone(String notification, int value) {
        JSONObject obj = message("notify");
        put(obj, "notification", notification);
        put(obj, "value", value);
        send(obj);
    }

    // ---- the link ----

    private void requestConnectionLater() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Host> hosts;
                synchronized (sHosts) {
                    hosts = new ArrayList<Host>(sHosts);
                }
                synchronized (CameraBluetooth.this) {
                    if (!mLinked || mSocket != null) {
                        return;
                    }
                }
                for (Host host : hosts) {
                    host.requestConnection(CameraBluetooth.this);
                }
            }
        }, CONNECTION_REQUEST_DELAY_MS);
    }

    private void lose(final SASocket socket) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                socket.onServiceConnectionLost(0);
            }
        });
    }

    private void send(JSONObject obj) {
        final SASocket socket;
        synchronized (this) {
            socket = mSocket;
        }
        if (socket == null) {
            return;
        }
        final byte[] data = obj.toString().getBytes(StandardCharsets.UTF_8);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                socket.onReceive(COMMAND_CHANNEL, data);
            }
        });
    }

    /** A message from the phone on one of the service's channels. */
    public void receive(SASocket socket, int channelId, byte[] data) {
        synchronized (this) {
            if (socket != mSocket || channelId != COMMAND_CHANNEL) {
                return;
            }
        }
        JSONObject obj;
        try {
            obj = new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return;
        }
        synchronized (mReceived) {
            mReceived.add(obj);
        }
        String msgId = obj.optString("msgId");
        switch (msgId) {
        case "info":
            if (!"success".equals(obj.optString("enum"))) {
                mPhoneInfo = obj;
                send(info());
                send(configInfo());
                send(message("date-time-req"));
            }
            break;
        case "widget-info-req":
            send(status("widget-info-rsp"));
            break;
        case "cmd-req":
            onCommand(obj.optString("enum"), obj.optString("description"), obj.optString("item"),
                    obj.optString("value"));
            break;
        case "shot-req":
            onShot(obj.optString("description"));
            break;
        case "fw-download":
            copyFirmware(obj.optString("url"));
            break;
        default:
            // date-time-rsp, widget-info-rsp (location), config-rsp, cmd-rsp, fw-info and
            // fw-install are kept in mReceived only.
            break;
        }
    }

    private void onCommand(String enumValue, String description, String item, String value) {
        if ("execute".equals(enumValue) && "config".equals(description)) {
            if (setConfig(item, value)) {
                send(command("cmd-rsp", "success", description));
                send(configInfo());
                send(status("widget-info-update"));
            } else {
                send(failure("cmd-rsp", description, RCODE_UNKNOWN));
            }
        } else if ("execute".equals(enumValue)) {
            boolean needsWifi = description.equals("mobilelink") || description.equals("liveview")
                    || description.equals("autoshare") || description.equals("fw-download");
            if (needsWifi && mRecording) {
                send(failure("cmd-rsp", description, RCODE_BUSY));
                return;
            }
            send(command("cmd-rsp", "success", description));
            if (needsWifi && !mDescriptionUrl.isEmpty()) {
                JSONObject url = message("device-desc-url");
                put(url, "url", mDescriptionUrl);
                send(url);
            }
        } else if ("dismiss".equals(enumValue)) {
            send(command("cmd-rsp", "success", description));
        } else {
            send(failure("cmd-rsp", description, RCODE_UNKNOWN));
        }
    }

    private boolean setConfig(String item, String value) {
        synchronized (mConfig) {
            String name = null;
            for (String key : mConfigValues.keySet()) {
                if (key.equalsIgnoreCase(item)) {
                    name = key;
                }
            }
            if (name == null || !contains(mConfigValues.get(name), value)) {
                return false;
            }
            if (name.equals("Format")) {
                mUsedMemory = 0;
            } else if (name.equals("Reset")) {
                if (!value.equals("Connection")) {
                    resetConfig();
                }
            } else {
                mConfig.put(name, value);
            }
            return true;
        }
    }

    private void onShot(String description) {
        switch (description) {
        case "capture":
            String timer = getConfig("Timer");
            if (timer.equalsIgnoreCase("Off")) {
                capture();
                break;
            }
            send(command("shot-rst", "success", "timer"));
            mTimer = new Runnable() {
                @Override
                public void run() {
                    mTimer = null;
                    send(command("shot-rst", "success", "timer end"));
                    capture();
                }
            };
            mHandler.postDelayed(mTimer, 1000L * Integer.parseInt(timer.replaceAll("[^0-9]", "")));
            break;
        case "timer stop":
            if (mTimer != null) {
                mHandler.removeCallbacks(mTimer);
                mTimer = null;
            }
            send(command("shot-rst", "success", "timer stop"));
            break;
        case "record":
            mRecording = true;
            send(command("shot-rst", "success", "record"));
            break;
        case "record stop":
            mRecording = false;
            mUsedMemory += 50;
            send(command("shot-rst", "success", "record end"));
            send(status("widget-info-update"));
            break;
        default:
            send(failure("shot-rst", description, RCODE_UNKNOWN));
            break;
        }
    }

    private void capture() {
        mUsedMemory += 5;
        send(command("shot-rst", "success", "capture"));
        send(status("widget-info-update"));
    }

    /** Copies the firmware from the phone's server, then tells the phone how it went. */
    private void copyFirmware(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean copied = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        total += read;
                    }
                    in.close();
                    copied = connection.getResponseCode() == HttpURLConnection.HTTP_OK && total > 0;
                } catch (Exception e) {
                    copied = false;
                }
                send(command("fw-download-complete-info", copied ? "success" : "failure", ""));
            }
        }).start();
    }

    // ---- the messages the camera sends ----

    private JSONObject info() {
        JSONObject obj = message("info");
        String suffix = mAddress.replace(":", "").substring(6);
        put(obj, "model-name", "CAM-360");
        put(obj, "model-version", "CAM360_1.00");
        put(obj, "fw-type", "release");
        put(obj, "serial-number", "SN" + suffix);
        put(obj, "unique-number", mAddress.replace(":", ""));
        put(obj, "channel", "6");
        put(obj, "wifi-direct-ssid", "360CAM-" + suffix);
        put(obj, "softap-ssid", "360CAM-" + suffix);
        put(obj, "softap-password", "pw" + suffix);
        put(obj, "security-type", "WPA2");
        put(obj, "fw-url", "NONE");
        return obj;
    }

    private JSONObject configInfo() {
        JSONArray configs = new JSONArray();
        synchronized (mConfig) {
            for (Map.Entry<String, String[]> entry : mConfigValues.entrySet()) {
                JSONObject config = new JSONObject();
                put(config, "name", entry.getKey());
                put(config, "values", new JSONArray(Arrays.asList(entry.getValue())));
                put(config, "default", mConfig.get(entry.getKey()));
                configs.put(config);
            }
        }
        JSONObject obj = message("config-info");
        put(obj, "configs", configs);
        return obj;
    }

    private JSONObject status(String msgId) {
        JSONObject obj = message(msgId);
        int free = mTotalMemory - mUsedMemory;
        put(obj, "battery", 3); // full, out of its charger
        put(obj, "battery-state", "Off");
        put(obj, "total-memory", mTotalMemory);
        put(obj, "free-memory", free);
        put(obj, "used-memory", mUsedMemory);
        put(obj, "recordable-time", free / 10);
        put(obj, "capturable-count", free / 5);
        put(obj, "record-state", Boolean.toString(mRecording));
        put(obj, "capture-state", "false");
        put(obj, "board-revision", "1.0");
        put(obj, "wifi-mac", mAddress.toLowerCase(Locale.ENGLISH));
        put(obj, "wifi-direct-mac", mAddress.toLowerCase(Locale.ENGLISH));
        return obj;
    }

    private JSONObject command(String msgId, String enumValue, String description) {
        JSONObject obj = message(msgId);
        put(obj, "enum", enumValue);
        put(obj, "description", description);
        return obj;
    }

    private JSONObject failure(String msgId, String description, int rcode) {
        JSONObject obj = command(msgId, "failure", description);
        put(obj, "rcode", rcode);
        return obj;
    }

    private static JSONObject message(String msgId) {
        JSONObject obj = new JSONObject();
        put(obj, "msgId", msgId);
        return obj;
    }

    private static void put(JSONObject obj, String key, Object value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void resetConfig() {
        synchronized (mConfig) {
            define("Mode", "Photo", "Photo", "Video", "Looping video", "Time lapse");
            define("Timer", "Off", "Off", "2sec", "5sec", "10sec");
            define("Beep", "Mid", "High", "Mid", "Low", "Off");
            define("Led indicator", "On", "On", "Off");
            define("Auto Power Off", "3min", "1min", "3min", "5min", "30min");
            define("Video out", "NTSC", "NTSC", "PAL");
            define("Looping video time", "5MIN", "5MIN", "10MIN", "20MIN", "30MIN", "MAX");
            define("Format", "No", "Yes", "No");
            define("Reset", "None", "All", "Camera", "Connection");
        }
    }

    private void define(String name, String current, String... values) {
        mConfigValues.put(name, values);
        mConfig.put(name, current);
    }

    private static boolean contains(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
