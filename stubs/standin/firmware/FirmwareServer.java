// Stand-in for the camera maker's firmware server, a small server on 127.0.0.1 that answers the firmware list,
// the hash file and the firmware from what the run publishes to it; route() points the server's hosts at it.
package standin.firmware;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Use: {@code FirmwareServer server = new FirmwareServer(); server.publish(model, version, file); server.start();
 * server.route();} ... {@code stop()}. The app asks {@code downloadUrlList.do?prd_mdl_name=MODEL} for the newest
 * firmware and {@code prd_mdl_name=MODELhash} for the file holding its SHA-256; both answers name a file that
 * {@code download.do?file=NAME} hands out. The hosts are reached over https through this server as their proxy,
 * with a certificate made for them at start.
 */
public class FirmwareServer {
    /** The hosts the app names for the firmware server. */
    public static final List<String> HOSTS = Arrays.asList("firmware.example", "firmware.vendor.example");
    private static final String PASSWORD = "firmware";
    private static final String HASH_SUFFIX = "hash";

    /** model -> {version, description, firmware path} */
    private final Map<String, String[]> firmware = new HashMap<String, String[]>();
    private ServerSocket server;
    private SSLContext serverContext;
    private SSLContext clientContext;
    private ProxySelector previousProxy;
    private SSLSocketFactory previousFactory;
    private SSLSocketFactory routedFactory;

    /** Makes a firmware known to the server as the newest one of the model. */
    public synchronized void publish(String model, String version, String description, File file) {
        firmware.put(model, new String[] {version, description, file.getPath()});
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
        }, "firmware-server");
        thread.setDaemon(true);
        thread.start();
        return server.getLocalPort();
    }

    /** Stops the server and takes back the routes it set. */
    public synchronized void stop() throws IOException {
        if (routedFactory != null && HttpsURLConnection.getDefaultSSLSocketFactory() == routedFactory) {
            HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
            ProxySelector.setDefault(previousProxy);
        }
        if (server != null) {
            server.close();
        }
    }

    /**
     * The setting that sends the server's hosts here: this server becomes their proxy, and https to them trusts its
     * certificate (other hosts keep the proxy and the sockets they had).
     */
    public synchronized void route() {
        previousProxy = ProxySelector.getDefault();
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        final ProxySelector system = previousProxy;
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
        routedFactory = new HostFactory(clientContext.getSocketFactory(), previousFactory);
        HttpsURLConnection.setDefaultSSLSocketFactory(routedFactory);
    }

    /** Sockets to this server's hosts trust its certificate; sockets to others come from the factory before. */
    private static class HostFactory extends SSLSocketFactory {
        private final SSLSocketFactory mine;
        private final SSLSocketFactory others;

        HostFactory(SSLSocketFactory mine, SSLSocketFactory others) {
            this.mine = mine;
            this.others = others;
        }

        private SSLSocketFactory forHost(String host) {
            return HOSTS.contains(host) ? mine : others;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return others.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return others.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return forHost(host).createSocket(s, host, port, autoClose);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return forHost(host).createSocket(host, port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return forHost(host).createSocket(host, port, localHost, localPort);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return others.createSocket(host, port);
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
                throws IOException {
            return others.createSocket(address, port, localAddress, localPort);
        }
    }

    private void makeCertificate() throws Exception {
        File dir = Files.createTempDirectory("firmware").toFile();
        File keys = new File(dir, "server.p12");
        StringBuilder san = new StringBuilder();
        for (String host : HOSTS) {
            san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
        }
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname",
                "CN=firmware server", "-ext", san.toString(), "-keystore", keys.getPath(), "-storetype", "PKCS12",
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
        trust.setCertificateEntry("server", store.getCertificate("server"));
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
                    answer(inner[0], inner[1], request[1].split(":")[0], tls.getOutputStream());
                }
                tls.close();
            } else {
                answer(request[0], request[1], null, socket.getOutputStream());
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

    private void answer(String method, String target, String tunnelHost, OutputStream out) throws Exception {
        URI uri = URI.create(target);
        Map<String, String> query = new HashMap<String, String>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        String host = uri.getHost() != null ? uri.getHost() : tunnelHost != null ? tunnelHost : HOSTS.get(0);
        String path = uri.getPath();
        byte[] body = null;
        String type = "text/xml";
        if (path.endsWith("/downloadUrlList.do") && query.get("prd_mdl_name") != null) {
            body = list(host, query.get("prd_mdl_name"));
        } else if (path.endsWith("/download.do") && query.get("file") != null) {
            body = file(query.get("file"));
            type = "application/octet-stream";
        }
        if (body == null) {
            reply(out, method, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            reply(out, method, 200, type, body);
        }
    }

    /** The list for a model names its newest firmware; the list for the model's hash names the hash file. */
    private byte[] list(String host, String model) throws Exception {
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
    private byte[] file(String name) throws Exception {
        synchronized (this) {
            for (String[] fw : firmware.values()) {
                File file = new File(fw[2]);
                if (name.equals(file.getName())) {
                    return Files.readAllBytes(file.toPath());
                }
                if (name.equals(file.getName() + ".sha256")) {
                    return sha256(file).getBytes(StandardCharsets.US_ASCII);
                }
            }
        }
        return null;
    }

    private static String sha256(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        StringBuilder b = new StringBuilder();
        for (byte x : digest.digest(Files.readAllBytes(file.toPath()))) {
            b.append(String.format("%02x", x));
        }
        return b.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String decode(String s) {
        return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void reply(OutputStream out, String method, int status, String type, byte[] body)
            throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        if (!"HEAD".equals(method)) {
            out.write(body);
        }
        out.flush();
    }

    /** For a run by hand: {@code java standin.firmware.FirmwareServer model version firmware-file}. */
    public static void main(String[] args) throws Exception {
        FirmwareServer server = new FirmwareServer();
        server.publish(args[0], args[1], "", new File(args[2]));
        System.out.println("firmware server on 127.0.0.1:" + server.start());
        new BufferedReader(new InputStreamReader(System.in)).readLine();
        server.stop();
    }
}
