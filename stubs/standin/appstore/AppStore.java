// Stand-in for the app stores' update services (the store's stub update check and download, and the store's app page), a
// small server on 127.0.0.1 that answers from the apps the run publishes to it; route() points the stores' hosts at it.
package standin.appstore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Use: {@code AppStore store = new AppStore(); store.publish(appId, versionCode, versionName, apk); store.start();
 * store.route();} ... {@code stop()}. The stores are reached over https through this server as their proxy, with a
 * certificate made for their host names at start.
 */
public class AppStore {
    /** The hosts the app names for its stores. */
    public static final List<String> HOSTS = Arrays.asList("vas.samsungapps.com", "cn-ms.samsungapps.com",
            "play.google.com", "apps.samsung.com", "market.android.com");
    private static final String PASSWORD = "appstore";

    private final Map<String, String[]> apps = new HashMap<String, String[]>();
    private ServerSocket server;
    private SSLContext serverContext;
    private SSLContext clientContext;

    /** Makes an app known to the store: its newest version, and the APK file it hands out (or null). */
    public synchronized void publish(String appId, int versionCode, String versionName, File apk) {
        apps.put(appId, new String[] {String.valueOf(versionCode), versionName, apk == null ? null : apk.getPath()});
    }

    /** Starts the server and returns its port. */
    public synchronized int start() throws Exception {
        makeCertificate();
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket socket = server.accept();
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "appstore");
        thread.setDaemon(true);
        thread.start();
        return server.getLocalPort();
    }

    public synchronized void stop() throws IOException {
        if (server != null) {
            server.close();
        }
    }

    /**
     * The setting that sends the stores' hosts here: this server becomes their proxy, and https trusts its certificate.
     */
    public void route() {
        final ProxySelector system = ProxySelector.getDefault();
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getLocalPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (uri.getHost() != null && HOSTS.contains(uri.getHost())) {
                    return Collections.singletonList(proxy);
                }
                return system == null ? Collections.singletonList(Proxy.NO_PROXY) : system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
    }

    private void makeCertificate() throws Exception {
        File dir = Files.createTempDirectory("appstore").toFile();
        File keys = new File(dir, "store.p12");
        StringBuilder san = new StringBuilder();
        for (String host : HOSTS) {
            san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
        }
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "store", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=app store",
                "-ext", san.toString(), "-keystore", keys.getPath(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(keys);
        store.load(in, PASSWORD.toCharArray());
        in.close();
        keys.delete();
        dir.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD.toCharArray());
        serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        trust.setCertificateEntry("store", store.getCertificate("store"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
    }

    /** A CONNECT opens a tunnel in which the request comes over TLS; a plain request is answered as it is. */
    private void serve(Socket socket) {
        try {
            socket.setSoTimeout(30000);
            String[] request = readHead(socket.getInputStream());
            if (request == null) {
                return;
            }
            if ("CONNECT".equals(request[0])) {
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket tls = (SSLSocket) serverContext.getSocketFactory().createSocket(socket,
                        request[1].split(":")[0], 443, true);
                tls.setUseClientMode(false);
                tls.startHandshake();
                String[] inner = readHead(tls.getInputStream());
                if (inner != null) {
                    answer(inner[1], tls.getOutputStream());
                }
                tls.close();
            } else {
                answer(request[1], socket.getOutputStream());
            }
        } catch (Exception e) {
            // a client that gave up
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // closed already
            }
        }
    }

    /** Reads the request line and headers; returns {method, target}. */
    private static String[] readHead(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        String first = null;
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                String text = line.toString().trim();
                line.setLength(0);
                if (first == null) {
                    first = text;
                } else if (text.isEmpty()) {
                    String[] parts = first.split(" ");
                    return parts.length < 2 ? null : new String[] {parts[0], parts[1]};
                }
            } else {
                line.append((char) c);
            }
        }
        return null;
    }

    private void answer(String target, OutputStream out) throws IOException {
        URI uri = URI.create(target);
        Map<String, String> query = new HashMap<String, String>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        String path = uri.getPath();
        String[] app;
        synchronized (this) {
            app = apps.get(query.containsKey("appId") ? query.get("appId") : query.get("id"));
            if (path.startsWith("/apk/")) {
                app = apps.get(path.substring(5, path.length() - 4));
            }
        }
        if (path.equals("/stub/stubUpdateCheck.as")) {
            reply(out, 200, "text/xml", updateCheck(query, app).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/stub/stubDownload.as")) {
            reply(out, 200, "text/xml", download(query, app).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/store/apps/details") && app != null) {
            String page = "<html><body><div itemprop=\"softwareVersion\">" + app[1] + "</div></body></html>";
            reply(out, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/apk/") && app != null && app[2] != null) {
            reply(out, 200, "application/vnd.android.package-archive", Files.readAllBytes(new File(app[2]).toPath()));
        } else {
            reply(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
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
    private static String download(Map<String, String> query, String[] app) {
        if (app == null || app[2] == null) {
            return result(query.get("appId"), "0", app, null);
        }
        return result(query.get("appId"), "1", app, "<downloadURI>https://vas.samsungapps.com/apk/" + query.get("appId")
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

    private static String decode(String s) {
        return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void reply(OutputStream out, int status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }
}
