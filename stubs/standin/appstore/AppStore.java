// Stand-in for the app stores' update services (the store's stub update check and download, and the store's app page), a
// small server on 127.0.0.1 that answers from the apps the run publishes to it; route() points the stores' hosts at it.
package standin.appstore;

import standin.net.LoopbackHosts;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppStore implements LoopbackHosts.Handler {
    /** The hosts the app names for its stores. */
    public static final List<String> HOSTS = Arrays.asList("vas.samsungapps.com", "cn-ms.samsungapps.com",
            "play.google.com");

    private final Map<String, String[]> apps = new HashMap<String, String[]>();
    private final LoopbackHosts hosts = new LoopbackHosts(HOSTS, this);

    /** Makes an app known to the store: its newest version, and the APK file it hands out (or null). */
    public synchronized void publish(String appId, int versionCode, String versionName, File apk) {
        apps.put(appId, new String[] {String.valueOf(versionCode), versionName, apk == null ? null : apk.getPath()});
    }

    /** Starts the server and returns its port. */
    public int start() throws Exception {
        return hosts.start();
    }

    public void stop() throws Exception {
        hosts.stop();
    }

    /** The setting that sends the stores' hosts here. */
    public void route() {
        hosts.route();
    }

    @Override
    public LoopbackHosts.Reply answer(String host, String path, Map<String, String> query)
            throws Exception {
        String[] app;
        synchronized (this) {
            app = apps.get(query.containsKey("appId") ? query.get("appId") : query.get("id"));
            if (path.startsWith("/apk/")) {
                app = apps.get(path.substring(5, path.length() - 4));
            }
        }
        if (path.equals("/stub/stubUpdateCheck.as")) {
            return new LoopbackHosts.Reply("text/xml", updateCheck(query, app).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/stub/stubDownload.as")) {
            return new LoopbackHosts.Reply("text/xml", download(host, query, app).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/getCNVasURL.as")) {
            // the Chinese store names the server that answers its stub requests: this one
            String page = "<result><serverURL>" + HOSTS.get(0) + "</serverURL></result>";
            return new LoopbackHosts.Reply("text/xml", page.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/store/apps/details") && app != null) {
            String page = "<html><body><div itemprop=\"softwareVersion\">" + app[1] + "</div></body></html>";
            return new LoopbackHosts.Reply("text/html", page.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/apk/") && app != null && app[2] != null) {
            return new LoopbackHosts.Reply("application/vnd.android.package-archive",
                    Files.readAllBytes(new File(app[2]).toPath()));
        }
        return null;
    }

    /** resultCode 0: no such app, 1: the caller's version is the newest, 2: a newer one is out. */
    private static String updateCheck(Map<String, String> query, String[] app) {
        String code = "0";
        if (app != null) {
            int have;
            try {
                have = Integer.parseInt(query.get("versionCode"));
            } catch (Exception e) {
                have = 0;
            }
            code = have < Integer.parseInt(app[0]) ? "2" : "1";
        }
        return result(query.get("appId"), code, app, null);
    }

    /** resultCode 1 with the APK's address, size and signature when the store has a file for the app, else 0. */
    private static String download(String host, Map<String, String> query, String[] app) {
        if (app == null || app[2] == null) {
            return result(query.get("appId"), "0", app, null);
        }
        return result(query.get("appId"), "1", app, "<downloadURI>https://" + host + "/apk/" + query.get("appId")
                + ".apk</downloadURI><contentSize>" + new File(app[2]).length() + "</contentSize><signature>"
                + signature(new File(app[2])) + "</signature>");
    }

    private static String result(String appId, String code, String[] app, String extra) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><appId>").append(appId)
                .append("</appId><resultCode>").append(code).append("</resultCode><resultMsg>")
                .append("0".equals(code) ? "no matching application" : "ok").append("</resultMsg>");
        if (app != null) {
            b.append("<versionCode>").append(app[0]).append("</versionCode><versionName>").append(app[1])
                    .append("</versionName>");
        }
        if (extra != null) {
            b.append(extra);
        }
        return b.append("</result>").toString();
    }

    /** The APK's signing certificate's signature bytes, written one after the other as the app compares them. */
    private static String signature(File apk) {
        try {
            java.util.jar.JarFile jar = new java.util.jar.JarFile(apk, true);
            java.util.Enumeration<java.util.jar.JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                java.util.jar.JarEntry entry = entries.nextElement();
                InputStream in = jar.getInputStream(entry);
                in.readAllBytes();
                in.close();
                java.security.cert.Certificate[] certs = entry.getCertificates();
                if (certs != null && certs.length > 0) {
                    StringBuilder b = new StringBuilder();
                    for (byte x : ((java.security.cert.X509Certificate) certs[0]).getSignature()) {
                        b.append(x);
                    }
                    jar.close();
                    return b.toString();
                }
            }
            jar.close();
        } catch (Exception e) {
            // an unsigned file has no signature
        }
        return "";
    }
}
