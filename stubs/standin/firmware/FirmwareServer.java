// Stand-in for the camera maker's firmware server, a small server on 127.0.0.1 that answers the firmware list,
// the hash file and the firmware from what the run publishes to it; route() points the server's hosts at it.
package standin.firmware;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.net.LoopbackHosts;

/**
 * Use: {@code FirmwareServer server = new FirmwareServer(); server.publish(model, version, description, file);
 * server.start(); server.route();} ... {@code stop()}. The app asks {@code downloadUrlList.do?prd_mdl_name=MODEL}
 * for the newest firmware and {@code prd_mdl_name=MODELhash} for the file holding its SHA-256; both answers name a
 * file that {@code download.do?file=NAME} hands out.
 */
public class FirmwareServer implements LoopbackHosts.Handler {
    /** The hosts the app names for the firmware server. */
    public static final List<String> HOSTS = Arrays.asList("firmware.example", "firmware.vendor.example");
    private static final String HASH_SUFFIX = "hash";

    /** model -> {version, description, firmware path} */
    private final Map<String, String[]> firmware = new HashMap<String, String[]>();
    private final LoopbackHosts hosts = new LoopbackHosts(HOSTS, this);

    /** Makes a firmware known to the server as the newest one of the model. */
    public synchronized void publish(String model, String version, String description, File file) {
        firmware.put(model, new String[] {version, description, file.getPath()});
    }

    /** Starts the server and returns its port. */
    public int start() throws Exception {
        return hosts.start();
    }

    public void stop() throws Exception {
        hosts.stop();
    }

    /** The setting that sends the server's hosts here. */
    public void route() {
        hosts.route();
    }

    @Override
    public LoopbackHosts.Reply answer(String host, String path, Map<String, String> query)
            throws Exception {
        if (path.endsWith("/downloadUrlList.do") && query.get("prd_mdl_name") != null) {
            byte[] list = list(host, query.get("prd_mdl_name"));
            return list == null ? null : new LoopbackHosts.Reply("text/xml", list);
        } else if (path.endsWith("/download.do") && query.get("file") != null) {
            byte[] file = file(query.get("file"));
            return file == null ? null : new LoopbackHosts.Reply("application/octet-stream", file);
        }
        return null;
    }

    /** The list for a model names its newest firmware; the list for the model's hash names the hash file. */
    private byte[] list(String host, String model) {
        boolean hash = model.endsWith(HASH_SUFFIX);
        String[] fw;
        synchronized (this) {
            fw = firmware.get(hash ? model.substring(0, model.length() - HASH_SUFFIX.length()) : model);
        }
        if (fw == null) {
            return null;
        }
        File file = new File(fw[2]);
        String name = hash ? file.getName() + ".sha256" : file.getName();
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><FirmwareInfo><FWVersion>")
                .append(escape(fw[0])).append("</FWVersion><DownloadURL>https://").append(host)
                .append("/common/support/firmware/download.do?file=").append(escape(name)).append("</DownloadURL>");
        if (!hash) {
            b.append("<DownloadFileSize>").append(file.length()).append("</DownloadFileSize><Description><![CDATA[")
                    .append(fw[1]).append("]]></Description><DescriptionKor><![CDATA[").append(fw[1])
                    .append("]]></DescriptionKor>");
        }
        return b.append("</FirmwareInfo>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A published firmware, or the SHA-256 (hex) of one as its ".sha256" file. */
    private synchronized byte[] file(String name) throws Exception {
        for (String[] fw : firmware.values()) {
            File file = new File(fw[2]);
            if (name.equals(file.getName())) {
                return Files.readAllBytes(file.toPath());
            }
            if (name.equals(file.getName() + ".sha256")) {
                StringBuilder hex = new StringBuilder();
                for (byte x : MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file.toPath()))) {
                    hex.append(String.format("%02x", x));
                }
                return hex.toString().getBytes(StandardCharsets.US_ASCII);
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
