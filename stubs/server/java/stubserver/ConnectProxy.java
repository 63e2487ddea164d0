/*
 * Stand-in for the bank's servers (stubs/server): an HTTP CONNECT proxy on a loopback port that
 * tunnels connections for the hosts in Hosts to the stand-in's HTTPS port. It lets the app reach
 * a stand-in that listens on a free port instead of 443 (the app's URLs name no port): the app
 * side sets https.proxyHost/https.proxyPort, or BankServer.applyToJvm() installs a ProxySelector.
 * TLS runs end to end between the app and the stand-in; the proxy only copies bytes. A host given
 * to tunnel() goes to its own port instead (the chat messaging socket).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ConnectProxy extends SocketListener {
    private final int targetPort;
    private final Map<String, Integer> tunnels = new ConcurrentHashMap<>();

    ConnectProxy(int port, int targetPort) throws IOException {
        super(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), "stubserver-proxy");
        this.targetPort = targetPort;
        listen();
    }

    /** Connections to this host go to the given loopback port. */
    void tunnel(String host, int port) {
        tunnels.put(host.toLowerCase(Locale.ROOT), port);
    }

    @Override
    void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            String head = readHead(in);
            if (head == null) return;
            String[] first = head.split("\r\n", 2)[0].split(" ");
            if (first.length < 2 || !first[0].equalsIgnoreCase("CONNECT")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String authority = first[1];
            if (!Hosts.isServed(authority)) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            int port = tunnels.getOrDefault(authority.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT), targetPort);
            try (Socket upstream = new Socket(InetAddress.getLoopbackAddress(), port)) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                Thread back = new Thread(() -> pump(upstream, c), "stubserver-proxy-pump");
                back.setDaemon(true);
                back.start();
                pump(c, upstream);
                back.join(2000);
            }
        } catch (Exception ignored) {
            // the connection ends
        }
    }

    static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        while (buf.size() < 16384) {
            int b = in.read();
            if (b < 0) return null;
            buf.write(b);
            String text = buf.toString(StandardCharsets.US_ASCII);
            if (text.endsWith("\r\n\r\n")) return text;
        }
        return null;
    }

    private static void pump(Socket from, Socket to) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // one side closed
        } finally {
            try {
                to.shutdownOutput();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
