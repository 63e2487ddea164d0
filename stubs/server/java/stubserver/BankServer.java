/*
 * Stand-in for the bank's servers (stubs/server): one HTTPS server (the JDK's
 * com.sun.net.httpserver.HttpsServer) that answers for every host the app names (Hosts) - the
 * REST gateway, the OAuth token service, the device-risk service and, as they are added, the
 * GraphQL endpoint and the chat service (ChatService; its messaging socket, ChatSocket, on a port
 * of its own that the proxy tunnels to) - from the data it holds in memory (BankData). Every
 * answer carries the content-signature header (SHA512withRSA of the body with the "content" key),
 * as app/api/LiveApiClient checks once channel authentication has given it that key.
 *
 * Standalone (the app side then maps the hosts with a hosts file, or uses the proxy):
 *   java -cp target/test-classes stubserver.BankServer [--port 443] [--proxy-port N] [--verbose]
 * In-process (tests):
 *   BankServer server = BankServer.startInProcess();   // free loopback ports, HTTPS and proxy
 *   server.applyToJvm();                               // trust store and proxy selector for this JVM
 *   ... server.data(), server.clientSystemProperties(), server.stop()
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class BankServer {

    /** How to start. A port of 0 takes a free one; a proxy port below 0 starts no proxy. */
    public static final class Options {
        public int httpsPort = 443;
        public int proxyPort = -1;
        public String bind = "127.0.0.1";
        public File resources;
        public boolean verbose;
    }

    private final BankData data;
    private final ServerKeys keys;
    private final Sessions sessions;
    private final HttpsServer https;
    private final ConnectProxy proxy;
    private final ChatSocket chatSocket;
    private final ExecutorService executor;
    private final Map<String, Exchange.Handler> routes = new LinkedHashMap<>();
    /** Routes whose path has {name} segments (one path segment each), as "METHOD regex". */
    private final Map<String, Exchange.Handler> patternRoutes = new LinkedHashMap<>();
    private final Deque<String> log = new ArrayDeque<>();
    private final boolean verbose;
    /** Handlers run one at a time under this lock, so the data needs no other locking. */
    private final Object lock = new Object();

    private BankServer(Options o) throws Exception {
        this.verbose = o.verbose;
        this.data = BankData.seed();
        this.keys = ServerKeys.load(o.resources != null ? o.resources : ServerKeys.resourceDir());
        this.sessions = new Sessions(data);

        SecurityApi.register(this);
        SecureAuthApi.register(this);
        EnrolmentApi.register(this);
        ScaApi.register(this);
        DeviceRisk.register(this);
        BehaviourService.register(this);
        SyneTraApi.register(this);
        SavingsGoalsApi.register(this);
        OverdraftApi.register(this);
        CreditLimitApi.register(this);
        PersonalLoanApi.register(this);
        InterestAndTaxApi.register(this);
        PaymentsApi.register(this);
        AuthorisationsApi.register(this);
        AccountsApi.register(this);
        CustomerApi.register(this);
        ChatService.register(this);
        ChatFiles.register(this);
        CmsApi.register(this);
        FeatureFlagService.register(this);
        GraphGateway.register(this);

        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-http");
            t.setDaemon(true);
            return t;
        });
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(o.bind), o.httpsPort), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(keys.sslContext()));
        https.createContext("/", this::serve);
        https.setExecutor(executor);
        https.start();
        chatSocket = new ChatSocket(this, keys.sslContext(), o.bind);
        proxy = o.proxyPort >= 0 ? new ConnectProxy(o.proxyPort, https.getAddress().getPort()) : null;
        // The messaging socket has its own port: the proxy tunnels the chat messaging domain there.
        if (proxy != null) proxy.tunnel(data.chat.domains.get("asyncMessagingEnt"), chatSocket.port());
    }

    public static BankServer start(Options options) throws Exception {
        return new BankServer(options);
    }

    /** Starts on free loopback ports, HTTPS and the CONNECT proxy, for tests in this JVM. */
    public static BankServer startInProcess() throws Exception {
        // The JDK's TLS classes are set up without the Conscrypt provider, which Robolectric puts
        // first (already, where an earlier test class ran in the same JVM), and which they can't use.
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        if (conscrypt != null) java.security.Security.removeProvider(conscrypt.getName());
        try {
            javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(null, null, null);
            tls.createSSLEngine();
        } finally {
            if (conscrypt != null) java.security.Security.insertProviderAt(conscrypt, 1);
        }
        Options o = new Options();
        o.httpsPort = 0;
        o.proxyPort = 0;
        return new BankServer(o);
    }

    public BankData data() { return data; }

    public ServerKeys keys() { return keys; }

    public Sessions sessions() { return sessions; }

    public int httpsPort() { return https.getAddress().getPort(); }

    /** The CONNECT proxy's port, or -1 when none was started. */
    public int proxyPort() { return proxy == null ? -1 : proxy.port(); }

    /** The lock the handlers run under; hold it to read or change data() from outside consistently. */
    public Object lock() { return lock; }

    /** Adds a route: method (or "*") and path, compared without regard to case. */
    public void route(String method, String path, Exchange.Handler handler) {
        String key = method.toUpperCase(Locale.ROOT) + " " + normalise(path);
        if (key.contains("{")) {
            patternRoutes.put(key.replaceAll("\\{[^/]*\\}", "[^/]+"), handler);
            return;
        }
        routes.put(key, handler);
    }

    /** The last requests, oldest first: "METHOD host path -> status [error code]". */
    public List<String> requestLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void stop() {
        if (proxy != null) proxy.stop();
        chatSocket.stop();
        https.stop(0);
        executor.shutdownNow();
    }

    /**
     * The JVM settings the app side needs to reach this server: the trust store that holds its
     * certificate, and either the hosts file (server on port 443) or the proxy (any port).
     */
    public Map<String, String> clientSystemProperties() {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("javax.net.ssl.trustStore", keys.trustStoreFile().getAbsolutePath());
        p.put("javax.net.ssl.trustStorePassword", ServerKeys.PASSWORD);
        p.put("javax.net.ssl.trustStoreType", "PKCS12");
        if (httpsPort() == 443) p.put("jdk.net.hosts.file", keys.hostsFile().getAbsolutePath());
        if (proxy != null) {
            p.put("https.proxyHost", "127.0.0.1");
            p.put("https.proxyPort", Integer.toString(proxyPort()));
        }
        return p;
    }

    /**
     * Points this JVM at the server: a trust store with the JDK's trusted certificates plus the
     * server's (javax.net.ssl.trustStore, the default SSLContext and HttpsURLConnection), and a
     * default ProxySelector that sends the hosts in Hosts through the proxy. Call it before the
     * app builds its HTTP clients.
     */
    public void applyToJvm() throws Exception {
        KeyStore ts = KeyStore.getInstance("PKCS12");
        ts.load(null, null);
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (cacerts.isFile()) {
            KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(cacerts)) {
                jdk.load(in, null);
            }
            for (String alias : java.util.Collections.list(jdk.aliases())) {
                if (jdk.isCertificateEntry(alias)) ts.setCertificateEntry(alias, jdk.getCertificate(alias));
            }
        }
        ts.setCertificateEntry("stub-gateway", keys.tlsCertificate());
        File file = File.createTempFile("stubserver-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            ts.store(out, ServerKeys.PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", ServerKeys.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ts);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(ctx);
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());

        if (proxy != null) {
            // The selector routes to the server started last (its port kept JVM-wide): clients that an
            // earlier test built (and that keep the selector they were built with) reach this server too.
            System.setProperty(PROXY_PORT_PROPERTY, Integer.toString(proxyPort()));
            if (!(ProxySelector.getDefault() instanceof StubProxySelector)) {
                ProxySelector.setDefault(new StubProxySelector(ProxySelector.getDefault()));
            }
        }
    }

    private static final String PROXY_PORT_PROPERTY = "stubserver.proxyPort";

    private static final class StubProxySelector extends ProxySelector {
        private final ProxySelector previous;

        StubProxySelector(ProxySelector previous) {
            this.previous = previous;
        }

        @Override
        public List<Proxy> select(URI uri) {
            String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
            if (Hosts.isServed(uri.getHost()) && (scheme.startsWith("http") || scheme.startsWith("ws"))) {
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(),
                        Integer.getInteger(PROXY_PORT_PROPERTY))));
            }
            return previous != null ? previous.select(uri) : List.of(Proxy.NO_PROXY);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            if (previous != null) previous.connectFailed(uri, sa, ioe);
        }
    }

    // ------------------------------------------------------------------ serving

    private static String normalise(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (!p.startsWith("/")) p = "/" + p;
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void serve(HttpExchange http) throws IOException {
        Reply reply;
        String host = http.getRequestHeaders().getFirst("Host");
        String path = http.getRequestURI().getRawPath();
        Exchange ex = null;
        try {
            byte[] body;
            try (InputStream in = http.getRequestBody()) {
                body = in.readAllBytes();
            }
            ex = new Exchange(this, http.getRequestMethod(), host == null ? "" : host.replaceFirst(":\\d+$", ""),
                    path, http.getRequestURI().getRawQuery(), http.getRequestHeaders(), body);
            Exchange.Handler handler = routes.get(ex.method + " " + normalise(path));
            if (handler == null) handler = routes.get("* " + normalise(path));
            if (handler == null) handler = matchPattern(ex.method, normalise(path));
            if (handler == null) {
                Map<String, Object> env = new LinkedHashMap<>();
                env.put("Success", Boolean.FALSE);
                env.put("ErrorCode", "M011");
                env.put("Message", "The stand-in has no " + ex.method + " " + path);
                reply = Reply.json(404, env);
            } else {
                synchronized (lock) {
                    ex.session = sessions.find(ex.header("__canary"), ex.cookie(SecurityApi.SESSION_COOKIE));
                    try {
                        reply = handler.handle(ex);
                    } catch (Exchange.ApiError e) {
                        // The auth host's client (the app's AuthModule Retrofit) reads the models' own names
                        reply = "authonline.example".equals(ex.host)
                                ? Reply.json(200, Json.obj("success", false, "errorCode", e.code, "data", e.data))
                                : Reply.fail(e.code, e.data);
                        if (verbose && e.getMessage() != null && !e.getMessage().equals(e.code)) {
                            System.out.println("  " + e.code + ": " + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail("M011", null);
            reply.status = 500;
        }
        if (reply == null) reply = Reply.ok(null);

        byte[] out = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        http.getResponseHeaders().set("Content-Type", reply.contentType);
        http.getResponseHeaders().set("content-signature", keys.sign("content", reply.body));
        for (String[] h : reply.headers) http.getResponseHeaders().add(h[0], h[1]);
        http.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = http.getResponseBody()) {
                os.write(out);
            }
        }
        http.close();
        note(http.getRequestMethod() + " " + (host == null ? "?" : host) + " " + path + " -> " + reply.status
                + errorCodeOf(reply));
    }

    private Exchange.Handler matchPattern(String method, String path) {
        for (Map.Entry<String, Exchange.Handler> e : patternRoutes.entrySet()) {
            int space = e.getKey().indexOf(' ');
            String m = e.getKey().substring(0, space);
            if ((m.equals(method) || m.equals("*")) && path.matches(e.getKey().substring(space + 1))) return e.getValue();
        }
        return null;
    }

    private static String errorCodeOf(Reply reply) {
        int i = reply.body.indexOf("\"ErrorCode\":\"");
        if (i < 0) return "";
        int start = i + 13;
        int end = reply.body.indexOf('"', start);
        return end > start ? " " + reply.body.substring(start, end) : "";
    }

    void note(String line) {
        synchronized (log) {
            log.addLast(line);
            while (log.size() > 500) log.removeFirst();
        }
        if (verbose) System.out.println(line);
    }

    // ------------------------------------------------------------------ main

    public static void main(String[] args) throws Exception {
        Options o = new Options();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port": o.httpsPort = Integer.parseInt(args[++i]); break;
                case "--proxy-port": o.proxyPort = Integer.parseInt(args[++i]); break;
                case "--bind": o.bind = args[++i]; break;
                case "--resources": o.resources = new File(args[++i]); break;
                case "--verbose": case "-v": o.verbose = true; break;
                default:
                    System.err.println("usage: stubserver.BankServer [--port N (443)] [--proxy-port N] [--bind ADDR] [--resources DIR] [--verbose]");
                    System.exit(2);
            }
        }
        BankServer server;
        try {
            server = start(o);
        } catch (java.net.BindException e) {
            System.err.println("Cannot listen on port " + o.httpsPort + " (" + e.getMessage() + "). Port 443 needs root;"
                    + " use --port 0 --proxy-port N and the proxy settings instead.");
            System.exit(1);
            return;
        }
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        BankData d = server.data();
        System.out.println("Stand-in bank server: HTTPS on " + o.bind + ":" + server.httpsPort()
                + (server.proxyPort() >= 0 ? ", CONNECT proxy on 127.0.0.1:" + server.proxyPort() : ""));
        StringBuilder jvm = new StringBuilder();
        for (Map.Entry<String, String> e : server.clientSystemProperties().entrySet()) {
            jvm.append(" -D").append(e.getKey()).append('=').append(e.getValue());
        }
        System.out.println("App side JVM settings:" + jvm);
        System.out.println("Chat messaging socket on 127.0.0.1:" + server.chatSocket.port()
                + (server.proxyPort() >= 0 ? ", reached through the proxy" : ", reached only through the proxy (--proxy-port)"));
        BankData.Device dev = d.devices.get(0);
        System.out.println("Customer " + d.customer.customerNumber + " (" + d.customer.fullName() + "), passnumber "
                + d.customer.passnumber + ", memorable data " + d.customer.memorableName + " / " + d.customer.memorablePlace
                + " / " + d.customer.memorableDate);
        System.out.println("Registered device: GUID " + dev.guid + ", ANDROID_ID " + dev.androidId + ", CLID " + dev.clid);
        System.out.flush();
        Thread.currentThread().join();
    }
}
