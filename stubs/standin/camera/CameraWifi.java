// Stand-in for the camera's Wi-Fi side, a device: a UPnP media server on 127.0.0.1 (SSDP, description, SOAP actions, GENA
// events) that serves the files of a folder with their thumbnails and a live stream over HTTP, and keeps the state its actions set.
package standin.camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Use: {@code String descriptionUrl = new CameraWifi(mediaDir).start();} ... {@code stop()} (the camera says byebye and
 * goes). {@link #sendEvent} pushes a change as the camera's own buttons would; {@link #getValue} reads a setting.
 */
public class CameraWifi {
    public static final int SSDP_PORT = 1900;
    private static final String SSDP_ADDRESS = "239.255.255.250";
    private static final String CDS = "urn:schemas-upnp-org:service:ContentDirectory:1";
    private static final String CMS = "urn:schemas-upnp-org:service:ConnectionManager:1";
    private static final long CARD_MB = 32 * 1024;
    private static final long SHOT_MB = 8;

    /** Action name, its in arguments, its out arguments (all of which every reply carries). */
    private static final String[][] ACTIONS = {
        {"SetOperationState", "StateEvent", "ChargingStatus"},
        {"Browse", "ObjectID,BrowseFlag,Filter,StartingIndex,RequestedCount,SortCriteria", "Result,NumberReturned,TotalMatches,UpdateID"},
        {"GetDeviceConfiguration", "", "TranferOption"},
        {"SetTotalCopyItems", "TotalNumber", ""},
        {"GetSearchCapabilities", "", ""}, {"GetSortCapabilities", "", ""}, {"ImportResource", "", ""},
        {"X_GetFeatureList", "", ""}, {"GetSystemUpdateID", "", ""}, {"GetIP", "", ""},
        {"GetInfomation", "GPSINFO", ""},
        {"SetResolution", "RESOLUTION", ""},
        {"Shot", "", "FileCount"},
        {"SetStreamQuality", "Quality", "Quality"},
        {"SetEV", "EVValue", "EVValue"}, {"SetISO", "ISOValue", "ISOValue"}, {"SetWB", "WBValue", "WBValue"},
        {"StartShot", "DriveValue", ""}, {"StopShot", "DriveValue", ""},
        {"SetDialMode", "DialModeValue", ""},
        {"SetMovieResolution", "MovieResolutionValue", "RemainRecTime,MovieResolutionRatio,RatioChangeStatus"},
        {"StartRecord", "", "RemainRecTime"},
        {"StopRecord", "", "RemainRecTime,AVAILSHOTS,StopRecTime,FileURL,FileCount"},
        {"StopStreaming", "Quality", ""},
        {"X_SetDualMovieResolution", "MovieResolutionValue", "RemainRecTime,MovieResolutionRatio,RatioChangeStatus"},
        {"X_SetDualResolution", "RESOLUTION", "AVAILSHOTS,ResolutionRatio,RatioChangeStatus"},
        {"X_SetBeep", "BeepValue", ""}, {"X_SetLED", "LEDValue", ""}, {"X_SetAutoPowerOff", "AutoPowerOffValue", ""},
        {"X_GetStorage", "", "TotalSpaceValue,AvaiableSpaceValue,UsedSpaceValue"},
        {"X_SetFormat", "FormatValue", "AVAILSHOTS,RemainRecTime,CardStatusValue,FileCount"},
        {"X_SetReset", "ResetValue", ""}, {"X_SetViewType", "ViewTypeValue", ""}, {"X_SetHDR", "HDRValue", ""},
        {"X_SetWindCut", "WindCutValue", ""}, {"X_SetSharpness", "SharpnessValue", ""},
        {"X_SetTimeLapse", "IntervalValue", ""}, {"X_SetLoopingVideo", "RecordTimeValue", ""},
        {"X_SetSwitchLens", "SwitchLensValue", "RatioChangeStatus"},
        {"X_IntervalShot", "OperationValue", "RemainRecTime,AVAILSHOTS,FileCount,FileURL"},
        {"X_LoopingVideo", "OperationValue", "RemainRecTime,AVAILSHOTS"},
        {"X_SetVoice", "VoiceValue", ""}, {"X_SetTimer", "TimerValue", ""}, {"X_SetVideoOut", "VideoOutValue", ""},
        {"X_SetQuickRecording", "QuickRecordingValue", ""}, {"X_PauseStreaming", "Quality", ""},
        {"X_DispatchIDLEMode", "DialModeValue", ""},
        {"X_ControllerStatus", "StatusValue,StreamingOperationValue,ChangeStatusValue",
                "ActionRequestStatus,FunctionOperationStatus,DialModeValue,ErrorCodeValue"},
        {"X_TimerlOperation", "OperationValue", ""},
        {"X_DeleteFile", "DeleteOptionValue,DeleteFileNum,DeleteListValue", ""},
        {"X_SetInitialView", "FileURI,HeadingDegree", "CurrentHeadingDegree"},
    };

    /** Setting actions: the action, the setting its one in argument sets. */
    private static final String[][] SETTERS = {
        {"SetEV", "EVValue"}, {"SetISO", "ISOValue"}, {"SetWB", "WBValue"}, {"SetDialMode", "DialModeValue"},
        {"SetResolution", "ResolutionValue"}, {"X_SetDualResolution", "DualResolutionValue"},
        {"SetMovieResolution", "MovieResolutionValue"}, {"X_SetDualMovieResolution", "DualMovieResolutionValue"},
        {"SetStreamQuality", "StreamQuality"}, {"X_SetBeep", "BeepValue"}, {"X_SetLED", "LEDValue"},
        {"X_SetAutoPowerOff", "AutoPowerOffValue"}, {"X_SetViewType", "ViewTypeValue"}, {"X_SetHDR", "HDRValue"},
        {"X_SetWindCut", "WindCutValue"}, {"X_SetSharpness", "SharpnessValue"}, {"X_SetTimeLapse", "IntervalValue"},
        {"X_SetLoopingVideo", "RecordingTimeValue"}, {"X_SetSwitchLens", "SwitchLensValue"}, {"X_SetVoice", "VoiceValue"},
        {"X_SetTimer", "TimerValue"}, {"X_SetVideoOut", "VideoOutValue"}, {"X_SetQuickRecording", "QuickRecordingValue"},
    };

    private final File mediaDir;
    private final String udn = "uuid:" + UUID.randomUUID();
    /** Each setting: its choices (a size as "WxH|ratio") and, last, its current value. */
    private final Map<String, String[]> settings = new LinkedHashMap<String, String[]>();
    /** Event subscribers: SID to callback URL. */
    private final Map<String, String> subscribers = new LinkedHashMap<String, String>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(CameraWifi::daemon);
    private final ExecutorService workers = Executors.newCachedThreadPool(CameraWifi::daemon);
    private HttpServer http;
    private ServerSocket streamServer;
    private MulticastSocket ssdp;
    private String base;
    private String streamBase;
    private String operationState = "";
    private boolean streaming = true;
    private long recordStart = -1;
    private ScheduledFuture<?> recording;
    private ScheduledFuture<?> burst;
    private int seq = 0;

    public CameraWifi(File mediaDir) {
        this.mediaDir = mediaDir;
        resetSettings();
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "CameraWifi");
        t.setDaemon(true);
        return t;
    }

    /** Starts the device and returns its description URL. */
    public synchronized String start() throws IOException {
        mediaDir.mkdirs();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(workers);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        streamServer = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        streamBase = "http://127.0.0.1:" + streamServer.getLocalPort();
        workers.execute(this::acceptStreams);
        try {
            ssdp = new MulticastSocket(null);
            ssdp.setReuseAddress(true);
            ssdp.bind(new InetSocketAddress(SSDP_PORT));
            ssdp.joinGroup(InetAddress.getByName(SSDP_ADDRESS));
            workers.execute(this::answerSearches);
            announce("ssdp:alive");
        } catch (IOException e) {
            // without multicast the camera is still reached by its description URL
            ssdp = null;
        }
        return getDescriptionUrl();
    }

    /** The camera goes away: it says byebye and closes. */
    public synchronized void stop() {
        stopTimers();
        if (ssdp != null) {
            announce("ssdp:byebye");
            ssdp.close();
        }
        if (http != null) {
            http.stop(0);
        }
        try {
            if (streamServer != null) {
                streamServer.close();
            }
        } catch (IOException ignored) {
        }
        timer.shutdownNow();
        workers.shutdownNow();
    }

    public String getDescriptionUrl() {
        return base + "/description.xml";
    }

    /** The current value of a setting, e.g. "EVValue". */
    public synchronized String getValue(String setting) {
        String[] s = settings.get(setting);
        return s[s.length - 1].split("\\|")[0];
    }

    /** Sends a state variable's new value to every subscriber, as the camera does when it changes. */
    public void sendEvent(String name, String value) {
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\">"
                + "<e:property><" + name + ">" + escape(value) + "</" + name + "></e:property></e:propertyset>";
        Map<String, String> targets;
        int n;
        synchronized (this) {
            targets = new LinkedHashMap<String, String>(subscribers);
            // One SEQ counter is shared by every subscriber and every event, and nothing is sent
            // when a subscription starts. UPnP eventing numbers each subscription's events
            // separately from 0, beginning with an initial event sent right after SUBSCRIBE.
            n = seq++;
        }
        for (Map.Entry<String, String> target : targets.entrySet()) {
            try {
                URI uri = URI.create(target.getValue());
                byte[] content = body.getBytes(StandardCharsets.UTF_8);
                try (Socket socket = new Socket(uri.getHost(), uri.getPort())) {
                    OutputStream out = socket.getOutputStream();
                    out.write(("NOTIFY " + uri.getRawPath() + " HTTP/1.1\r\nHOST: " + uri.getHost() + ":" + uri.getPort()
                            + "\r\nCONTENT-TYPE: text/xml; charset=\"utf-8\"\r\nNT: upnp:event\r\nNTS: upnp:propchange\r\nSID: "
                            + target.getKey() + "\r\nSEQ: " + n + "\r\nCONTENT-LENGTH: " + content.length
                            + "\r\nCONNECTION: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(content);
                    out.flush();
                    socket.getInputStream().read();
                }
            } catch (IOException | IllegalArgumentException e) {
                // a subscriber that is gone (or unreachable) misses the event
            }
        }
    }

    private synchronized void resetSettings() {
        settings.clear();
        put("DialModeValue", "Video", "Photo", "Time Lapse", "Looping Video", "Burst Shot", "Photo");
        put("ResolutionValue", "3840x2160|16:9", "2880x2880|1:1", "3840x2160|16:9");
        put("DualResolutionValue", "7776x3888|2:1", "5792x2896|2:1", "7776x3888|2:1");
        put("MovieResolutionValue", "2560x1440 NOR (30p)|16:9", "1920x1080 NOR (60p)|16:9", "1920x1080 NOR (30p)|16:9",
                "1280x720 NOR (30p)|16:9", "1920x1080 NOR (30p)|16:9");
        put("DualMovieResolutionValue", "3840x1920 NOR (30p)|2:1", "2560x1280 NOR (60p)|2:1", "2560x1280 NOR (30p)|2:1",
                "1920x960 NOR (30p)|2:1", "3840x1920 NOR (30p)|2:1");
        put("EVValue", "-2.0", "-1.0", "0.0", "+1.0", "+2.0", "0.0");
        put("ISOValue", "Auto", "100", "200", "400", "800", "1600", "Auto");
        put("WBValue", "Auto", "Daylight", "Cloudy", "Incandescent", "Fluorescent", "Auto");
        put("VideoOutValue", "NTSC", "PAL", "NTSC");
        put("VoiceValue", "On", "Off", "On");
        put("TimerValue", "Off", "2sec", "5sec", "10sec", "Off");
        put("BeepValue", "Off", "Low", "Mid", "High", "High");
        put("LEDValue", "On", "Off", "On");
        put("AutoPowerOffValue", "1min", "3min", "5min", "30min", "5min");
        put("ViewTypeValue", "VR", "Panoramic", "Dual", "Dual");
        put("HDRValue", "On", "Off", "Off");
        put("WindCutValue", "On", "Off", "Off");
        put("SharpnessValue", "Soft", "Normal", "Normal");
        put("SwitchLensValue", "Dual CAM", "Front SINGLE", "Rear SINGLE", "Dual CAM");
        put("IntervalValue", "0.5sec", "1sec", "2sec", "5sec", "10sec", "1sec");
        put("QuickRecordingValue", "On", "Off", "Off");
        put("ResetValue", "All", "Camera", "Connection", "All");
        put("RecordingTimeValue", "5min", "10min", "20min", "30min", "60min", "MAX", "5min");
        put("StreamingRatio", "1:1", "16:9", "2:1", "2:1");
        put("StreamQuality", "High", "Middle", "Low", "High");
    }

    private void put(String name, String... choicesThenValue) {
        settings.put(name, choicesThenValue);
    }

    private void set(String setting, String value) {
        String[] s = settings.get(setting);
        for (int i = 0; i < s.length - 1; i++) {
            if (s[i].split("\\|")[0].equals(value)) {
                value = s[i];
            }
        }
        s[s.length - 1] = value;
    }

    /** A setting as the camera lists it: Supports (sizes as S then Ratio) and Default. */
    private String settingXml(String name) {
        String[] s = settings.get(name);
        StringBuilder b = new StringBuilder("<" + name + "><Supports>");
        for (int i = 0; i < s.length - 1; i++) {
            String[] entry = s[i].split("\\|");
            b.append("<S>").append(escape(entry[0])).append("</S>");
            if (entry.length > 1) {
                b.append("<Ratio>").append(entry[1]).append("</Ratio>");
            }
        }
        b.append("</Supports><Default>").append(escape(getValue(name))).append("</Default>");
        if (name.equals("RecordingTimeValue")) {
            b.append("<Disable></Disable>");
        }
        return b.append("</").append(name).append(">").toString();
    }

    private String ratioOf(String setting) {
        String[] entry = settings.get(setting)[settings.get(setting).length - 1].split("\\|");
        return entry.length > 1 ? entry[1] : "";
    }

    // ---- the camera's card

    private synchronized List<File> files() {
        File[] all = mediaDir.listFiles();
        List<File> media = new ArrayList<File>();
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) {
                String n = f.getName().toUpperCase(Locale.ENGLISH);
                if (f.isFile() && (n.endsWith(".JPG") || n.endsWith(".MP4"))) {
                    media.add(f);
                }
            }
        }
        return media;
    }

    private long usedMB() {
        long bytes = 0;
        for (File f : files()) {
            bytes += f.length();
        }
        return bytes / (1024 * 1024);
    }

    private String availShots() {
        return String.valueOf((CARD_MB - usedMB()) / SHOT_MB);
    }

    /** Seconds of video that still fit, at 2 MB a second. */
    private String remainRecTime() {
        return String.valueOf((CARD_MB - usedMB()) / 2);
    }

    private String url(File f) {
        return base + "/media/" + f.getName().replace(" ", "%20");
    }

    private File newFile(String extension) {
        int last = 0;
        for (File f : files()) {
            String n = f.getName();
            if (n.matches("SAM_\\d{4}\\..*")) {
                last = Math.max(last, Integer.parseInt(n.substring(4, 8)));
            }
        }
        return new File(mediaDir, String.format(Locale.ENGLISH, "SAM_%04d.%s", last + 1, extension));
    }

    private File shoot() throws IOException {
        File f = newFile("JPG");
        String[] size = getValue(getValue("SwitchLensValue").equals("Dual CAM") ? "DualResolutionValue" : "ResolutionValue").split("x");
        BufferedImage image = new BufferedImage(Integer.parseInt(size[0]) / 8, Integer.parseInt(size[1]) / 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x2d6cdf));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ImageIO.write(image, "jpg", f);
        return f;
    }

    /** A new video: a copy of the last one on the card, else a file of just its type box. */
    private File saveVideo() throws IOException {
        File last = null;
        for (File f : files()) {
            if (f.getName().toUpperCase(Locale.ENGLISH).endsWith(".MP4")) {
                last = f;
            }
        }
        File f = newFile("MP4");
        if (last != null) {
            Files.copy(last.toPath(), f.toPath());
        } else {
            Files.write(f.toPath(), new byte[] {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'});
        }
        return f;
    }

    private byte[] thumbnail(File f, int width) throws IOException {
        BufferedImage source = f.getName().toUpperCase(Locale.ENGLISH).endsWith(".JPG") ? ImageIO.read(f) : null;
        int height = source != null ? width * source.getHeight() / source.getWidth() : width / 2;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        if (source != null) {
            g.drawImage(source, 0, 0, width, height, null);
        } else {
            g.setColor(new Color(0x444444));
            g.fillRect(0, 0, width, height);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    // ---- SSDP

    private void announce(String nts) {
        // This stub announces only upnp:rootdevice and the two service types. UPnP also has a root
        // device announce its bare UUID and its device type, each as its own NT.
        for (String nt : new String[] {"upnp:rootdevice", CDS, CMS}) {
            String msg = "NOTIFY * HTTP/1.1\r\nHOST: " + SSDP_ADDRESS + ":" + SSDP_PORT + "\r\nCACHE-CONTROL: max-age=1800\r\n"
                    + "LOCATION: " + getDescriptionUrl() + "\r\nNT: " + nt + "\r\nNTS: " + nts + "\r\nSERVER: Linux UPnP/1.0 camera/1.0\r\n"
                    + "USN: " + udn + "::" + nt + "\r\n\r\n";
            send(msg, new InetSocketAddress(ssdpGroup(), SSDP_PORT));
        }
    }

    private InetAddress ssdpGroup() {
        try {
            return InetAddress.getByName(SSDP_ADDRESS);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(String msg, InetSocketAddress to) {
        try {
            byte[] data = msg.getBytes(StandardCharsets.US_ASCII);
            ssdp.send(new DatagramPacket(data, data.length, to));
        } catch (IOException e) {
            // the phone searches again
        }
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                ssdp.receive(packet);
            } catch (IOException e) {
                return;
            }
            String msg = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
            // the camera's network is IPv4 only
            if (!msg.startsWith("M-SEARCH") || !(packet.getAddress() instanceof Inet4Address)) {
                continue;
            }
            String st = header(msg, "ST");
            List<String> targets = st.equals("ssdp:all") ? Arrays.asList("upnp:rootdevice", CDS, CMS)
                    : Arrays.asList("upnp:rootdevice", CDS, CMS, udn).contains(st) ? Arrays.asList(st) : new ArrayList<String>();
            // Answers go out as soon as the search arrives, and the request's MX header is not
            // read. UPnP has a device wait a random time of up to MX seconds before each answer.
            for (String target : targets) {
                send("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + getDescriptionUrl()
                        + "\r\nSERVER: Linux UPnP/1.0 camera/1.0\r\nST: " + target + "\r\nUSN: "
                        + (target.equals(udn) ? udn : udn + "::" + target) + "\r\n\r\n",
                        new InetSocketAddress(packet.getAddress(), packet.getPort()));
            }
        }
    }

    private static String header(String msg, String name) {
        for (String line : msg.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return "";
    }

    // ---- HTTP: description, control, events, files

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/description.xml")) {
                reply(ex, 200, description());
            } else if (path.equals("/ContentDirectory.xml")) {
                reply(ex, 200, scpd(ACTIONS));
            } else if (path.equals("/ConnectionManager.xml")) {
                reply(ex, 200, scpd(new String[0][]));
            } else if (path.equals("/control/ContentDirectory")) {
                control(ex);
            } else if (path.equals("/event/ContentDirectory") && method.equals("SUBSCRIBE")) {
                subscribe(ex);
            } else if (path.equals("/event/ContentDirectory") && method.equals("UNSUBSCRIBE")) {
                synchronized (this) {
                    subscribers.remove(ex.getRequestHeaders().getFirst("SID"));
                }
                reply(ex, 200, null);
            } else if (path.startsWith("/media/")) {
                media(ex, path.substring("/media/".length()));
            } else {
                reply(ex, 404, null);
            }
        } finally {
            ex.close();
        }
    }

    private void reply(HttpExchange ex, int status, String xml) throws IOException {
        byte[] body = xml == null ? new byte[0] : xml.getBytes(StandardCharsets.UTF_8);
        if (xml != null) {
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private String description() {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
                + "<deviceType>urn:schemas-upnp-org:device:MediaServer:1</deviceType><friendlyName>360 Camera</friendlyName>"
                + "<manufacturer>Stand-in</manufacturer><modelName>Stand-in camera</modelName><UDN>" + udn + "</UDN><serviceList>");
        for (String[] s : new String[][] {{CDS, "ContentDirectory"}, {CMS, "ConnectionManager"}}) {
            b.append("<service><serviceType>").append(s[0]).append("</serviceType><serviceId>urn:upnp-org:serviceId:")
                    .append(s[1]).append("</serviceId><SCPDURL>").append(base).append("/").append(s[1]).append(".xml</SCPDURL>")
                    .append("<controlURL>").append(base).append("/control/").append(s[1]).append("</controlURL>")
                    .append("<eventSubURL>").append(base).append("/event/").append(s[1]).append("</eventSubURL></service>");
        }
        return b.append("</serviceList></device></root>").toString();
    }

    private String scpd(String[][] actions) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><actionList>");
        for (String[] a : actions) {
            b.append("<action><name>").append(a[0]).append("</name><argumentList>");
            for (int dir = 1; dir <= 2; dir++) {
                for (String arg : a[dir].isEmpty() ? new String[0] : a[dir].split(",")) {
                    b.append("<argument><name>").append(arg).append("</name><direction>").append(dir == 1 ? "in" : "out")
                            .append("</direction><relatedStateVariable>A_ARG_TYPE_String</relatedStateVariable></argument>");
                }
            }
            b.append("</argumentList></action>");
        }
        return b.append("</actionList><serviceStateTable><stateVariable sendEvents=\"no\"><name>A_ARG_TYPE_String</name>"
                + "<dataType>string</dataType></stateVariable></serviceStateTable></scpd>").toString();
    }

    private void subscribe(HttpExchange ex) throws IOException {
        String sid = ex.getRequestHeaders().getFirst("SID");
        String callback = ex.getRequestHeaders().getFirst("CALLBACK");
        synchronized (this) {
            if (callback != null) {
                callback = callback.replaceAll("[<>]", "").split(" ")[0];
                // one subscription a phone: a new one replaces the old
                subscribers.values().remove(callback);
                sid = "uuid:" + UUID.randomUUID();
                subscribers.put(sid, callback);
            } else if (sid == null || !subscribers.containsKey(sid)) {
                reply(ex, 412, null);
                return;
            }
        }
        ex.getResponseHeaders().set("SID", sid);
        // The reply always gives a 1800-second timeout, but this stub never drops a subscription;
        // it stays until UNSUBSCRIBE or stop. Under UPnP a subscription lapses unless it is
        // renewed before its timeout.
        ex.getResponseHeaders().set("TIMEOUT", "Second-1800");
        reply(ex, 200, null);
    }

    private void media(HttpExchange ex, String name) throws IOException {
        String kind = name.endsWith("_TH") || name.endsWith("_SM") ? name.substring(name.length() - 3) : "";
        File f = new File(mediaDir, name.substring(0, name.length() - kind.length()));
        if (!f.isFile()) {
            reply(ex, 404, null);
            return;
        }
        boolean jpeg = kind.length() > 0 || f.getName().toUpperCase(Locale.ENGLISH).endsWith(".JPG");
        ex.getResponseHeaders().set("Content-Type", jpeg ? "image/jpeg" : "video/mp4");
        if (kind.length() > 0) {
            byte[] image = thumbnail(f, kind.equals("_TH") ? 320 : 1280);
            ex.sendResponseHeaders(200, image.length);
            ex.getResponseBody().write(image);
            return;
        }
        long length = f.length();
        long from = 0;
        long to = length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            // This stub reads only the forms "bytes=first-last" and "bytes=first-". HTTP also
            // allows a suffix range "bytes=-n" and lists of several ranges, which this code does
            // not take apart.
            String[] fromTo = range.substring(6).split("-", -1);
            from = Long.parseLong(fromTo[0].trim());
            to = fromTo[1].trim().isEmpty() ? length - 1 : Math.min(Long.parseLong(fromTo[1].trim()), length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        // When there is no Range header, or the range is empty, the length passed is -1. To
        // HttpServer this means no body, not chunked output. A zero-byte file is therefore
        // answered with headers only.
        ex.sendResponseHeaders(range != null ? 206 : 200, to - from + 1 > 0 ? to - from + 1 : -1);
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            in.seek(from);
            byte[] buffer = new byte[65536];
            long left = to - from + 1;
            while (left > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) {
                    break;
                }
                ex.getResponseBody().write(buffer, 0, n);
                left -= n;
            }
        }
    }

    // ---- SOAP actions

    private void control(HttpExchange ex) throws IOException {
        String soapAction = ex.getRequestHeaders().getFirst("SOAPACTION");
        String name = soapAction == null ? "" : soapAction.replace("\"", "").replaceAll(".*#", "");
        String[] def = null;
        for (String[] a : ACTIONS) {
            if (a[0].equals(name)) {
                def = a;
            }
        }
        Map<String, String> in = new LinkedHashMap<String, String>();
        try (InputStream body = ex.getRequestBody()) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body.readAllBytes())).getDocumentElement();
            NodeList nodes = root.getElementsByTagName("*");
            for (int i = 0; i < nodes.getLength(); i++) {
                Node n = nodes.item(i);
                if (n.getNodeName().endsWith(":" + name) || n.getNodeName().equals(name)) {
                    NodeList args = n.getChildNodes();
                    for (int j = 0; j < args.getLength(); j++) {
                        if (args.item(j) instanceof Element) {
                            in.put(args.item(j).getNodeName(), args.item(j).getTextContent());
                        }
                    }
                }
            }
        } catch (Exception e) {
            def = null;
        }
        if (def == null) {
            fault(ex, 401, "Invalid Action");
            return;
        }
        Map<String, String> out = new LinkedHashMap<String, String>();
        StringBuilder body = new StringBuilder();
        int error;
        try {
            error = act(name, in, out, body);
        } catch (IOException e) {
            error = 501;
        }
        if (error != 0) {
            fault(ex, error, "Action Failed");
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + name + "Response xmlns:u=\"" + CDS + "\">");
        for (String arg : def[2].isEmpty() ? new String[0] : def[2].split(",")) {
            String value = out.containsKey(arg) ? out.get(arg) : "";
            xml.append("<").append(arg).append(">").append(escape(value)).append("</").append(arg).append(">");
        }
        xml.append(body).append("</u:").append(name).append("Response></s:Body></s:Envelope>");
        reply(ex, 200, xml.toString());
    }

    private void fault(HttpExchange ex, int code, String text) throws IOException {
        reply(ex, 500, "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + code + "</errorCode><errorDescription>"
                + text + "</errorDescription></UPnPError></detail></s:Fault></s:Body></s:Envelope>");
    }

    /** Carries out one action; returns 0 or the UPnP error code. */
    private synchronized int act(String name, Map<String, String> in, Map<String, String> out, StringBuilder body) throws IOException {
        String value = in.isEmpty() ? "" : in.values().iterator().next();
        for (String[] setter : SETTERS) {
            if (setter[0].equals(name)) {
                String ratio = ratioOf(setter[1]);
                set(setter[1], value);
                out.put(in.keySet().iterator().next(), getValue(setter[1]));
                out.put("RatioChangeStatus", ratio.equals(ratioOf(setter[1])) ? "0" : "1");
                out.put("ResolutionRatio", ratioOf(setter[1]));
                out.put("MovieResolutionRatio", ratioOf(setter[1]));
            }
        }
        out.put("AVAILSHOTS", availShots());
        out.put("RemainRecTime", remainRecTime());
        out.put("FileCount", String.valueOf(files().size()));
        switch (name) {
            case "SetOperationState":
                operationState = value;
                streaming = value.equals("changeToRVF");
                out.put("ChargingStatus", "Off");
                if (value.equals("changeToML")) {
                    later(() -> sendEvent("OperationState", "TransitionToML"));
                }
                break;
            case "Browse":
                browse(in, out);
                break;
            case "GetDeviceConfiguration":
                out.put("TranferOption", "1");
                break;
            case "GetInfomation":
                streaming = true;
                body.append(information());
                break;
            case "SetDialMode":
                body.append(information());
                break;
            case "SetResolution":
            case "Shot":
                if (name.equals("Shot")) {
                    if (Long.parseLong(availShots()) <= 0) {
                        return 803;
                    }
                    body.append("<AFSHOTRESULT>").append(url(shoot())).append("</AFSHOTRESULT>");
                    out.put("AVAILSHOTS", availShots());
                    out.put("FileCount", String.valueOf(files().size()));
                }
                for (String element : new String[] {"AVAILSHOTS", "RemainRecTime", "ResolutionRatio", "RatioChangeStatus"}) {
                    if (out.containsKey(element)) {
                        body.append("<").append(element).append(">").append(out.get(element)).append("</").append(element).append(">");
                    }
                }
                break;
            case "StartShot":
                burst = timer.scheduleAtFixedRate(this::shootAndTell, 0, 500, TimeUnit.MILLISECONDS);
                break;
            case "X_TimerlOperation":
                if (burst != null) {
                    burst.cancel(false);
                    burst = null;
                }
                if (value.equals("Start")) {
                    String delay = getValue("TimerValue").replaceAll("[^0-9]", "");
                    burst = timer.schedule(this::shootAndTell, delay.isEmpty() ? 0 : Long.parseLong(delay), TimeUnit.SECONDS);
                }
                break;
            case "StartRecord":
            case "X_IntervalShot":
            case "X_LoopingVideo":
                if (!value.equals("Stop")) {
                    startRecording();
                    break;
                }
                // fall through: Stop
            case "StopRecord":
                long seconds = recordStart < 0 ? 0 : (System.currentTimeMillis() - recordStart) / 1000;
                stopTimers();
                File video = saveVideo();
                out.put("StopRecTime", String.valueOf(seconds));
                out.put("FileURL", url(video));
                out.put("AVAILSHOTS", availShots());
                out.put("RemainRecTime", remainRecTime());
                out.put("FileCount", String.valueOf(files().size()));
                body.append("<RecordTimeResult>").append(settingXml("RecordingTimeValue")).append("</RecordTimeResult>");
                break;
            case "StopShot":
                if (burst != null) {
                    burst.cancel(false);
                    burst = null;
                }
                break;
            case "StopStreaming":
            case "X_PauseStreaming":
                streaming = false;
                break;
            case "X_GetStorage":
                out.put("TotalSpaceValue", String.valueOf(CARD_MB));
                out.put("AvaiableSpaceValue", String.valueOf(CARD_MB - usedMB()));
                out.put("UsedSpaceValue", String.valueOf(usedMB()));
                break;
            case "X_SetFormat":
                for (File f : files()) {
                    f.delete();
                }
                out.put("AVAILSHOTS", availShots());
                out.put("RemainRecTime", remainRecTime());
                out.put("FileCount", "0");
                out.put("CardStatusValue", "External");
                body.append("<RecordTimeResult>").append(settingXml("RecordingTimeValue")).append("</RecordTimeResult>");
                break;
            case "X_SetReset":
                if (!value.equals("Connection")) {
                    resetSettings();
                }
                break;
            case "X_SetSwitchLens":
                body.append("<SwitchLensResult>");
                for (String s : new String[] {"ResolutionValue", "DualResolutionValue", "MovieResolutionValue",
                        "DualMovieResolutionValue", "StreamingRatio", "RecordingTimeValue"}) {
                    body.append(settingXml(s));
                }
                body.append(streamQuality()).append(streamingInfo()).append("<AVAILSHOTS>").append(availShots())
                        .append("</AVAILSHOTS><RemainRecTime>").append(remainRecTime()).append("</RemainRecTime></SwitchLensResult>");
                break;
            case "X_SetVideoOut":
                // PAL films at 25 and 50 frames a second where NTSC films at 30 and 60
                boolean pal = getValue("VideoOutValue").equals("PAL");
                for (String s : new String[] {"MovieResolutionValue", "DualMovieResolutionValue"}) {
                    String[] values = settings.get(s);
                    for (int i = 0; i < values.length; i++) {
                        values[i] = pal ? values[i].replace("(30p)", "(25p)").replace("(60p)", "(50p)")
                                : values[i].replace("(25p)", "(30p)").replace("(50p)", "(60p)");
                    }
                }
                body.append("<VideoOutResult>").append(settingXml("MovieResolutionValue")).append(settingXml("DualMovieResolutionValue"))
                        .append("</VideoOutResult><RatioChangeStatus>0</RatioChangeStatus>");
                break;
            case "X_ControllerStatus":
                out.put("ActionRequestStatus", "NA");
                out.put("FunctionOperationStatus", recording != null ? "Start" : "Stop");
                out.put("DialModeValue", getValue("DialModeValue"));
                out.put("ErrorCodeValue", "NA");
                break;
            case "X_DeleteFile":
                for (String uri : in.get("DeleteListValue").split("</?URI>")) {
                    String file = uri.substring(uri.lastIndexOf('/') + 1);
                    if (!file.isEmpty() && !file.contains("DIDL-Lite")) {
                        new File(mediaDir, file).delete();
                    }
                }
                later(() -> sendEvent("OperationState", "UpldateML"));
                break;
            case "X_SetInitialView":
                String uri = in.get("FileURI");
                out.put("CurrentHeadingDegree", heading(new File(mediaDir, uri.substring(uri.lastIndexOf('/') + 1))));
                break;
            default:
                break;
        }
        return 0;
    }

    /** The view direction, in degrees, that a file keeps in its metadata (a photo's XMP, a video's spherical box), or NA. */
    private static String heading(File f) {
        try {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("InitialViewHeadingDegrees(?:\\s*=\\s*\"|>)\\s*(-?\\d+)")
                    .matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1));
            return m.find() ? m.group(1) : "NA";
        } catch (IOException e) {
            return "NA";
        }
    }

    /** A shot the camera takes by itself (burst, self-timer), told to the phone by events. */
    private void shootAndTell() {
        try {
            String url;
            synchronized (this) {
                url = url(shoot());
            }
            sendEvent("RVF_LAST_PHOTO_URL_VALUE", url);
            sendEvent("RVF_REMAIN_SHOT_COUNT_VALUE", availShots());
        } catch (IOException ignored) {
            // the folder could not be written: no shot
        }
    }

    private void later(Runnable r) {
        timer.schedule(r, 200, TimeUnit.MILLISECONDS);
    }

    private void startRecording() {
        stopTimers();
        recordStart = System.currentTimeMillis();
        recording = timer.scheduleAtFixedRate(() -> {
            sendEvent("RVF_MOVIE_RECORD_TIME", String.valueOf((System.currentTimeMillis() - recordStart) / 1000));
            sendEvent("RVF_REMAIN_REC_TIME_VALUE", remainRecTime());
        }, 1, 1, TimeUnit.SECONDS);
    }

    private void stopTimers() {
        for (ScheduledFuture<?> f : new ScheduledFuture<?>[] {recording, burst}) {
            if (f != null) {
                f.cancel(false);
            }
        }
        recording = null;
        burst = null;
        recordStart = -1;
    }

    private void browse(Map<String, String> in, Map<String, String> out) {
        List<File> all = files();
        // the camera lists its newest file first
        Collections.reverse(all);
        int start = Integer.parseInt(in.get("StartingIndex"));
        int count = Integer.parseInt(in.get("RequestedCount"));
        StringBuilder didl = new StringBuilder("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">");
        int returned = 0;
        if (in.get("ObjectID").equals("0")) {
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            for (int i = start; i < all.size() && returned < count; i++, returned++) {
                File f = all.get(i);
                boolean photo = f.getName().toUpperCase(Locale.ENGLISH).endsWith(".JPG");
                didl.append("<item id=\"").append(escape(f.getName())).append("\" parentID=\"0\" restricted=\"1\"><dc:title>")
                        .append(escape(f.getName())).append("</dc:title><dc:date>").append(date.format(new Date(f.lastModified())))
                        .append("</dc:date><upnp:class>object.item.").append(photo ? "imageItem.photo" : "videoItem")
                        .append("</upnp:class><res protocolInfo=\"http-get:*:").append(photo ? "image/jpeg" : "video/mp4")
                        .append(":*\" size=\"").append(f.length()).append("\">").append(url(f)).append("</res></item>");
            }
        }
        out.put("Result", didl.append("</DIDL-Lite>").toString());
        out.put("NumberReturned", String.valueOf(returned));
        out.put("TotalMatches", String.valueOf(in.get("ObjectID").equals("0") ? all.size() : 0));
        out.put("UpdateID", "1");
    }

    /** The reply of GetInfomation and SetDialMode: all the camera's facts and choices, and its stream URLs. */
    private String information() {
        List<File> all = files();
        StringBuilder b = new StringBuilder("<GETINFORMATIONRESULT><Version>CAM_1.00_0001</Version><FWVersion>1.00</FWVersion>"
                + "<DeviceName>360 Camera</DeviceName><FileCount>" + all.size() + "</FileCount><OperationStatus>"
                + escape(operationState) + "</OperationStatus><CalData><V>0</V><V>0</V></CalData>"
                + "<OpaiData><LSC><V>1</V><V>1000</V><V>1000</V></LSC><UniqueNum>0001</UniqueNum></OpaiData>");
        for (String s : settings.keySet()) {
            b.append(s.equals("StreamQuality") ? streamQuality() : settingXml(s));
        }
        b.append("<AVAILSHOTS>").append(availShots()).append("</AVAILSHOTS><RemainRecTime>").append(remainRecTime())
                .append("</RemainRecTime><ChargingStatus>Off</ChargingStatus><StreamingMode>")
                .append(recording != null ? "Recording" : "Streaming").append("</StreamingMode>")
                .append("<CardStatusValue>External</CardStatusValue>").append(streamingInfo())
                .append("<GearVRStreamingInfo><Supports><Width>1920</Width><Height>960</Height><Ratio>2:1</Ratio></Supports></GearVRStreamingInfo>")
                .append("<BatteryLevel>66</BatteryLevel><LastFileURL>").append(all.isEmpty() ? "" : url(all.get(all.size() - 1)))
                .append("</LastFileURL></GETINFORMATIONRESULT><StreamUrl>");
        for (String[] q : new String[][] {{"QualityHighUrl", "high"}, {"QualityMiddelUrl", "middle"}, {"QualityLowUrl", "low"},
                {"QualityRecUrl", "rec"}, {"QualityGearVRUrl", "vr"}}) {
            b.append("<").append(q[0]).append(">").append(streamBase).append("/livestream_").append(q[1]).append(".avi</")
                    .append(q[0]).append(">");
        }
        return b.append("</StreamUrl><RatioChangeStatus>0</RatioChangeStatus>").toString();
    }

    private String streamQuality() {
        return "<StreamQuality><Quality><S>High</S><S>Middle</S><S>Low</S></Quality><Default>" + getValue("StreamQuality")
                + "</Default></StreamQuality>";
    }

    /** The live stream's sizes by quality, in the order 2:1, 1:1, 16:9. */
    private static final Map<String, String[]> STREAM_SIZES = new LinkedHashMap<String, String[]>();

    static {
        STREAM_SIZES.put("High", new String[] {"1920x960", "1024x1024", "1280x720"});
        STREAM_SIZES.put("Middle", new String[] {"1280x640", "640x640", "960x540"});
        STREAM_SIZES.put("Low", new String[] {"640x320", "480x480", "640x360"});
    }

    /** The size of the stream of that quality, in the shape that StreamingRatio sets. */
    private String streamSize(String quality) {
        return STREAM_SIZES.get(quality)[Arrays.asList("2:1", "1:1", "16:9").indexOf(getValue("StreamingRatio"))];
    }

    private String streamingInfo() {
        StringBuilder b = new StringBuilder("<StreamingInfo>");
        for (Map.Entry<String, String[]> e : STREAM_SIZES.entrySet()) {
            b.append("<").append(e.getKey()).append(">");
            for (String size : e.getValue()) {
                b.append("<S>").append(size).append("</S>");
            }
            b.append("</").append(e.getKey()).append(">");
        }
        return b.append("<Default>").append(streamSize(getValue("StreamQuality"))).append("</Default></StreamingInfo>").toString();
    }

    // ---- live stream: the TTTS container over plain HTTP

    private void acceptStreams() {
        while (!streamServer.isClosed()) {
            try {
                Socket client = streamServer.accept();
                workers.execute(() -> stream(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void stream(Socket client) {
        try (Socket socket = client) {
            InputStream in = socket.getInputStream();
            // the request ends with an empty line
            StringBuilder request = new StringBuilder();
            int last4 = 0;
            while (last4 != 0x0D0A0D0A) {
                int c = in.read();
                if (c < 0) {
                    return;
                }
                request.append((char) c);
                last4 = (last4 << 8) | c;
            }
            String quality = request.indexOf("_middle") > 0 ? "Middle" : request.indexOf("_low") > 0 ? "Low" : "High";
            String[] size = streamSize(quality).split("x");
            int width = Integer.parseInt(size[0]);
            int height = Integer.parseInt(size[1]);
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            out.write("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            byte[] meta = new byte[204];
            java.nio.ByteBuffer m = java.nio.ByteBuffer.wrap(meta);
            m.put("TTTS".getBytes(StandardCharsets.US_ASCII));
            m.putInt(28, width).putInt(32, height).putInt(36, 1).putInt(40, 4000000).putInt(44, 30).putInt(52, 90000)
                    .putInt(64, 30).putInt(68, 1).putInt(120, 2).putInt(128, 48000).putInt(140, 1).putInt(168, 48000);
            out.write(meta);
            long begin = System.currentTimeMillis();
            byte[] payload = new byte[2000];
            for (int frame = 0; ; frame++) {
                synchronized (this) {
                    if (!streaming) {
                        return;
                    }
                }
                boolean key = frame % 30 == 0;
                out.write("00VD".getBytes(StandardCharsets.US_ASCII));
                out.writeInt(5 + payload.length);
                out.writeLong((System.currentTimeMillis() - begin) * 90);
                out.write(new byte[] {0, 0, 0, 1, (byte) (key ? 0x40 : 0x02)});
                out.write(payload);
                out.flush();
                Thread.sleep(33);
            }
        } catch (IOException | InterruptedException e) {
            // the phone closed the stream
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
