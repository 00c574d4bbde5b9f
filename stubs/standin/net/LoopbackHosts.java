// Stand-in for the internet hosts a stand-in server plays: a server on 127.0.0.1 that answers their http and https
// requests through a handler; route() points the hosts at it (as their proxy, https trusting a certificate made at start).
package standin.net;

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
 * Use: {@code LoopbackHosts hosts = new LoopbackHosts(names, handler); hosts.start(); hosts.route();} ... {@code
 * stop()}. Requests to other hosts keep the proxy and the sockets they had.
 */
public class LoopbackHosts {
    /** Answers one request. */
    public interface Handler {
        /** Returns the reply, or null for "not found". */
        Reply answer(String host, String path, Map<String, String> query) throws Exception;
    }

    public static class Reply {
        final String type;
        final byte[] body;

        public Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static final String PASSWORD = "loopback";

    private final List<String> names;
    private final Handler handler;
    private ServerSocket server;
    private SSLContext serverContext;
    private SSLContext clientContext;
    private ProxySelector previousProxy;
    private SSLSocketFactory previousFactory;
    private SSLSocketFactory routedFactory;

    public LoopbackHosts(List<String> names, Handler handler) {
        this.names = names;
        this.handler = handler;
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
        }, "loopback-hosts");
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

    /** The setting that sends the hosts here: this server becomes their proxy, and https to them trusts it. */
    public synchronized void route() {
        previousProxy = ProxySelector.getDefault();
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        final ProxySelector system = previousProxy;
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getLocalPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (uri.getHost() != null && names.contains(uri.getHost())) {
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

    /** Sockets to the hosts trust this server's certificate; sockets to others come from the factory before. */
    private class HostFactory extends SSLSocketFactory {
        private final SSLSocketFactory mine;
        private final SSLSocketFactory others;

        HostFactory(SSLSocketFactory mine, SSLSocketFactory others) {
            this.mine = mine;
            this.others = others;
        }

        private SSLSocketFactory forHost(String host) {
            return names.contains(host) ? mine : others;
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
        File dir = Files.createTempDirectory("loopback").toFile();
        File keys = new File(dir, "hosts.p12");
        StringBuilder san = new StringBuilder();
        for (String host : names) {
            san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
        }
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "hosts", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname",
                "CN=" + names.get(0), "-ext", san.toString(), "-keystore", keys.getPath(), "-storetype", "PKCS12",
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
        trust.setCertificateEntry("hosts", store.getCertificate("hosts"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
    }

    /** A CONNECT opens a tunnel in which the request comes over TLS; a plain request is answered as it is. */
    private void serve(Socket socket) {
        try {
            // Each connection carries one request: headers after the request line are read and
            // dropped, a request body is never read, and the reply always closes the connection,
            // whereas HTTP/1.1 keeps connections open by default.
            socket.setSoTimeout(30000);
            String[] request = readHead(socket.getInputStream());
            if (request == null) {
                return;
            }
            if ("CONNECT".equals(request[0])) {
                // The port named in CONNECT is dropped, so the tunnel speaks TLS with the
                // certificate made at start whatever port the client asked for. Only sockets from
                // the factory set by route() trust that certificate.
                String host = request[1].split(":")[0];
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket tls = (SSLSocket) serverContext.getSocketFactory().createSocket(socket, host, 443, true);
                tls.setUseClientMode(false);
                tls.startHandshake();
                String[] inner = readHead(tls.getInputStream());
                if (inner != null) {
                    answer(inner[0], inner[1], host, tls.getOutputStream());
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
                    // Header values are thrown away, so a Host header never selects the host.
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
        // For a target without a host, such as "/download.do?file=x" sent without CONNECT, the
        // host comes from the tunnel or else from the first name. HTTP would take it from the Host
        // header.
        String host = uri.getHost() != null ? uri.getHost() : tunnelHost != null ? tunnelHost : names.get(0);
        Reply reply = handler.answer(host, uri.getPath(), query);
        int status = reply == null ? 404 : 200;
        if (reply == null) {
            reply = new Reply("text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        // Only 200 and 404 are ever sent, and handler exceptions give no reply at all: serve()
        // swallows them and closes the socket.
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + reply.type
                + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        // Methods are not told apart except HEAD, so a POST or PUT gets the same reply as a GET.
        if (!"HEAD".equals(method)) {
            out.write(reply.body);
        }
        out.flush();
    }

    private static String decode(String s) {
        return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
