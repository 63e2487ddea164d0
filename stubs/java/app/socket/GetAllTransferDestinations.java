// Stand-in for the chat SDK's websocket connector, under the name that SocketHandler's
// ConnectorFactory gives it (the SDK class is not in the project; the SDK is not served by any
// registry), on OkHttp's WebSocket. open() connects to the URL that the config is named by, with
// the config's extras as request headers (Authorization, Client-Properties); when the first host
// cannot be reached, the backup hosts (the config's items) are tried in turn in its place. Each
// change of state, each text message and each request sent (its "type" and "id") goes to the
// SocketCallbacks that the connector was made for. The close code and reason of the last close are
// kept for the caller (4401 and 4407 mean that the token was refused).
package app.socket;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.message.TaggedItems;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class GetAllTransferDestinations implements SocketConnection {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();

    private final SocketCallbacks callbacks;
    private volatile WebSocket webSocket;
    private volatile int closeCode;
    private volatile String closeReason;

    public GetAllTransferDestinations(SocketCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void open(TaggedItems config) {
        String url = config.getName();
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("No socket URL");
        }
        List<String> hosts = new ArrayList<>();
        if (config.getItems() != null) {
            hosts.addAll(config.getItems());
        }
        closeCode = 0;
        closeReason = null;
        callbacks.onStateChanged(SocketState.CONNECTING);
        connect(url, config.getExtras(), hosts);
    }

    private void connect(String url, Map<String, String> headers, List<String> backupHosts) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        webSocket = CLIENT.newWebSocket(builder.build(), new WebSocketListener() {
            private boolean opened;

            @Override
            public void onOpen(WebSocket socket, Response response) {
                opened = true;
                callbacks.onStateChanged(SocketState.OPEN);
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                callbacks.onMessage(text);
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                closeCode = code;
                closeReason = reason;
                callbacks.onStateChanged(SocketState.CLOSING);
                socket.close(code == 1005 ? 1000 : code, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                closeCode = code;
                closeReason = reason;
                callbacks.onStateChanged(SocketState.CLOSED);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                if (!opened && !backupHosts.isEmpty()) {
                    String next = backupHosts.remove(0);
                    HttpUrl parsed = HttpUrl.parse(url.replaceFirst("^ws", "http"));
                    if (parsed != null) {
                        String backupUrl = parsed.newBuilder().host(next).build().toString().replaceFirst("^http", "ws");
                        connect(backupUrl, headers, backupHosts);
                        return;
                    }
                }
                closeCode = response != null ? response.code() : 0;
                closeReason = t.getMessage();
                callbacks.onStateChanged(SocketState.ERROR);
            }
        });
    }

    @Override
    public void disconnect() {
        WebSocket socket = webSocket;
        if (socket != null) {
            callbacks.onStateChanged(SocketState.CLOSING);
            socket.close(1000, null);
        }
    }

    @Override
    public void send(String data) {
        WebSocket socket = webSocket;
        if (socket == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            callbacks.onRequest(json.optString("type"), json.optInt("id", -1));
        } catch (Exception ignored) {
            // Not a JSON request: sent as it is, with nothing to register.
        }
        socket.send(data);
    }

    public int getCloseCode() {
        return closeCode;
    }

    public String getCloseReason() {
        return closeReason;
    }
}
