/*
 * Stand-in for the bank's servers (stubs/server): the chat service's messaging socket, a WebSocket
 * (RFC 6455 text frames over TLS with the stand-in's certificate) at
 * wss://<asyncMessagingEnt domain>/ws_api/account/<brand>/messaging/consumer, as
 * messaging/MessagingController and app/socket/GetAllTransferDestinations use it. It listens on its
 * own loopback port; the CONNECT proxy tunnels the messaging domain to it. The handshake carries
 * "Authorization: jwt <chat token>" (ChatService's IdP token); a token that is not valid closes
 * the socket with code 4401. Requests {"kind": "req", "id", "type", "body"} are answered
 * {"kind": "resp", "reqId", "code", "type", "body"} from the consumer's conversations in BankData:
 *  - cqm.SubscribeExConversations {convState}: a cqm.ExConversationChangeNotification with the
 *    conversations in those states (with its main and call dialogs when the agent invites to a video
 *    call), then {"subscriptionId"};
 *  - cm.ConsumerRequestConversation: a new open conversation ({"conversationId"}), refused while
 *    one is open;
 *  - ms.SubscribeMessagingEvents {conversationId, fromSeq}: a ms.MessagingEventNotification with
 *    its messages from that sequence on, and each later one;
 *  - ms.PublishEvent {conversationId, eventId, event}: the message (with its metadata) is added ({"sequence"});
 *    an agent's structured content goes out as a RichContentEvent;
 *  - cm.UpdateConversationField {conversationId, conversationField}: the conversation state
 *    (ConversationStateField) is set; other fields are kept on the conversation.
 *  - userprofile.GetUserProfile {userId}: the profile of the brand's agent of that id;
 *  - ms.GenerateURLForUploadFile and ms.GenerateURLForDownloadFile: a file's temporary URL (ChatFiles).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.SSLContext;

final class ChatSocket extends SocketListener {
    private static final Pattern PATH = Pattern.compile("/ws_api/account/([^/?]+)/messaging/consumer(\\?.*)?");
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final BankServer server;

    ChatSocket(BankServer server, SSLContext tls, String bind) throws IOException {
        super(tls.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getByName(bind)), "stubserver-chat");
        this.server = server;
        listen();
    }

    /** One consumer's open socket: what it subscribed to, and its frame writer. */
    private final class Connection {
        final OutputStream out;
        BankData.ChatConsumer consumer;
        String subscriptionId;
        final Set<String> conversations = new HashSet<>();

        Connection(OutputStream out) { this.out = out; }

        synchronized void frame(int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >>> 8);
                out.write(payload.length & 0xFF);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) out.write(i >= 4 ? 0 : (payload.length >>> (8 * i)) & 0xFF);
            }
            out.write(payload);
            out.flush();
        }

        void text(Object message) throws IOException {
            frame(1, Json.write(message).getBytes(StandardCharsets.UTF_8));
        }

        void close(int code, String reason) throws IOException {
            byte[] text = reason.getBytes(StandardCharsets.UTF_8);
            byte[] payload = new byte[2 + text.length];
            payload[0] = (byte) (code >>> 8);
            payload[1] = (byte) code;
            System.arraycopy(text, 0, payload, 2, text.length);
            frame(8, payload);
        }

        void answer(Object reqId, int code, String type, Object body) throws IOException {
            text(Json.obj("kind", "resp", "reqId", reqId, "code", code, "type", type, "body", body));
        }

        void notify(String type, Object body) throws IOException {
            text(Json.obj("kind", "notification", "type", type, "body", body));
        }
    }

    @Override
    void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            String head = ConnectProxy.readHead(in);
            if (head == null) return;
            String[] lines = head.split("\r\n");
            String[] request = lines[0].split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
            }
            Matcher path = request.length > 1 ? PATH.matcher(request[1]) : null;
            String key = headers.get("sec-websocket-key");
            if (path == null || !path.matches() || key == null || !"websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            note("WS " + request[1].replaceFirst("\\?.*", "") + " open");

            Connection conn = new Connection(out);
            String auth = headers.getOrDefault("authorization", "");
            synchronized (server.lock()) {
                BankData.Chat chat = server.data().chat;
                conn.consumer = chat.brandId.equalsIgnoreCase(path.group(1)) && auth.regionMatches(true, 0, "jwt ", 0, 4)
                        ? ChatService.consumerOfToken(server, auth.substring(4).trim()) : null;
            }
            if (conn.consumer == null) {
                conn.close(4401, "Token not valid");
                note("WS closed 4401");
                return;
            }
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) return;
                int opcode = b0 & 0x0F;
                long length = b1 & 0x7F;
                if (length == 126) length = (in.read() << 8) | in.read();
                else if (length == 127) {
                    length = 0;
                    for (int i = 0; i < 8; i++) length = (length << 8) | in.read();
                }
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                byte[] payload = in.readNBytes((int) length);
                if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                if (opcode == 8) {
                    conn.frame(8, payload.length >= 2 ? new byte[] {payload[0], payload[1]} : new byte[0]);
                    return;
                } else if (opcode == 9) {
                    conn.frame(10, payload);
                } else if (opcode == 1 || opcode == 0) {
                    message.write(payload);
                    if ((b0 & 0x80) != 0) {
                        String text = message.toString(StandardCharsets.UTF_8);
                        message.reset();
                        synchronized (server.lock()) {
                            handle(conn, text);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // the connection ends
        }
    }

    private void handle(Connection conn, String text) throws IOException {
        Map<String, Object> request;
        try {
            request = Json.parseObject(text);
        } catch (Json.JsonException e) {
            return;
        }
        String type = String.valueOf(Json.str(request, "type"));
        Object id = Json.get(request, "id");
        Map<String, Object> body = Json.objAt(request, "body");
        if (body == null) body = new LinkedHashMap<>();
        note("WS " + type);
        BankData.ChatConsumer consumer = conn.consumer;
        switch (type) {
            case "cqm.SubscribeExConversations": {
                List<Object> states = Json.listAt(body, "convState");
                List<Object> changes = new ArrayList<>();
                for (BankData.ChatConversation conv : consumer.conversations.values()) {
                    if (states == null || states.contains(conv.state)) changes.add(change(conv));
                }
                conn.subscriptionId = ServerKeys.hex(ServerKeys.random(8));
                conn.notify("cqm.ExConversationChangeNotification", Json.obj("subscriptionId", conn.subscriptionId, "changes", changes));
                conn.answer(id, 200, "cqm.SubscribeExConversationsResponse", Json.obj("subscriptionId", conn.subscriptionId));
                return;
            }
            case "cm.ConsumerRequestConversation": {
                for (BankData.ChatConversation conv : consumer.conversations.values()) {
                    if (conv.state.equals("OPEN")) {
                        conn.answer(id, 400, "StringResponse", Json.obj("message", "The consumer already has open conversation " + conv.id));
                        return;
                    }
                }
                BankData.ChatConversation conv = new BankData.ChatConversation();
                conv.id = "conv-" + ServerKeys.hex(ServerKeys.random(6));
                consumer.conversations.put(conv.id, conv);
                conn.answer(id, 200, "cm.RequestConversationResponse", Json.obj("conversationId", conv.id));
                if (conn.subscriptionId != null) conversationChanged(conn, conv);
                return;
            }
            case "ms.SubscribeMessagingEvents": {
                BankData.ChatConversation conv = consumer.conversations.get(Json.str(body, "conversationId"));
                if (conv == null) {
                    conn.answer(id, 404, "StringResponse", Json.obj("message", "No such conversation"));
                    return;
                }
                java.math.BigDecimal from = Json.decimal(Json.get(body, "fromSeq"));
                List<Object> changes = new ArrayList<>();
                for (Map<String, Object> event : conv.events) {
                    if (from == null || ((Number) event.get("sequence")).intValue() >= from.intValue()) changes.add(eventChange(conv, event));
                }
                conn.conversations.add(conv.id);
                conn.answer(id, 200, "GenericSubscribeResponse", Json.obj("subscriptionId", ServerKeys.hex(ServerKeys.random(8))));
                if (!changes.isEmpty()) conn.notify("ms.MessagingEventNotification", Json.obj("changes", changes));
                return;
            }
            case "ms.PublishEvent": {
                BankData.ChatConversation conv = consumer.conversations.get(Json.str(body, "conversationId"));
                Map<String, Object> event = Json.objAt(body, "event");
                if (conv == null || !conv.state.equals("OPEN") || event == null) {
                    conn.answer(id, 400, "StringResponse", Json.obj("message", "No open conversation or no event"));
                    return;
                }
                int sequence = conv.events.size();
                Map<String, Object> stored = Json.obj("sequence", sequence, "originatorId", consumer.id, "role", "CONSUMER",
                        "eventId", Json.str(body, "eventId"), "message", Json.get(event, "message"),
                        "contentType", Json.str(event, "contentType"), "metadata", Json.get(event, "metadata"),
                        "serverTimestamp", Instant.now().toEpochMilli());
                conv.events.add(stored);
                conn.answer(id, 200, "ms.PublishEventResponse", Json.obj("sequence", sequence));
                if (conn.conversations.contains(conv.id)) {
                    conn.notify("ms.MessagingEventNotification", Json.obj("changes", List.of(eventChange(conv, stored))));
                }
                return;
            }
            case "cm.UpdateConversationField": {
                BankData.ChatConversation conv = consumer.conversations.get(Json.str(body, "conversationId"));
                Map<String, Object> field = Json.objAt(body, "conversationField");
                if (conv == null || field == null) {
                    conn.answer(id, 400, "StringResponse", Json.obj("message", "No such conversation or field"));
                    return;
                }
                if ("ConversationStateField".equals(Json.str(field, "field"))) {
                    String state = Json.str(field, "conversationState");
                    if (!"OPEN".equals(state) && !"CLOSE".equals(state)) {
                        conn.answer(id, 400, "StringResponse", Json.obj("message", "Unknown conversation state " + state));
                        return;
                    }
                    conv.state = state;
                }
                conn.answer(id, 200, "cm.UpdateConversationFieldResponse", Json.obj());
                if (conn.subscriptionId != null) conversationChanged(conn, conv);
                return;
            }
            case "ms.GenerateURLForUploadFile":
            case "ms.GenerateURLForDownloadFile": {
                Map<String, Object> url = ChatFiles.temporaryUrl(server.data().chat.brandId, consumer.id, type, body);
                if (url == null) {
                    conn.answer(id, 400, "StringResponse", Json.obj("message", "No file type, size or stored path"));
                    return;
                }
                conn.answer(id, 200, "ms.GenerateURLResponse", url);
                return;
            }
            case "userprofile.GetUserProfile": {
                Map<String, Object> profile = server.data().chat.agents.get(Json.str(body, "userId"));
                if (profile == null) {
                    conn.answer(id, 404, "StringResponse", Json.obj("message", "No such user"));
                    return;
                }
                conn.answer(id, 200, "userprofile.GetUserProfileResponse", profile);
                return;
            }
            default:
                conn.answer(id, 400, "StringResponse", Json.obj("message", "Unknown request type " + type));
        }
    }

    private static Map<String, Object> change(BankData.ChatConversation conv) {
        Map<String, Object> details = Json.obj("state", conv.state, "startTs", conv.startTs);
        if (conv.callInvitation != null) {
            details.put("dialogs", List.of(Json.obj("dialogId", conv.id, "state", conv.state, "channelType", "MESSAGING", "creationTs", conv.startTs),
                    Json.obj("dialogId", conv.id + "-call", "state", "OPEN", "channelType", "COBROWSE", "creationTs", conv.startTs + 200_000,
                            "metaData", conv.callInvitation)));
        }
        return Json.obj("type", "UPSERT", "result", Json.obj("convId", conv.id, "conversationDetails", details));
    }

    private static void conversationChanged(Connection conn, BankData.ChatConversation conv) throws IOException {
        conn.notify("cqm.ExConversationChangeNotification", Json.obj("subscriptionId", conn.subscriptionId, "changes", List.of(change(conv))));
    }

    private static Map<String, Object> eventChange(BankData.ChatConversation conv, Map<String, Object> event) {
        Object contentType = event.get("contentType");
        return Json.obj("sequence", event.get("sequence"), "originatorId", event.get("originatorId"),
                "serverTimestamp", event.get("serverTimestamp"), "dialogId", conv.id, "eventId", event.get("eventId"),
                "event", event.containsKey("content") ? Json.obj("type", "RichContentEvent", "content", event.get("content"))
                        : Json.obj("type", "ContentEvent", "contentType", contentType == null ? "text/plain" : contentType,
                        "message", event.get("message")),
                "originatorMetadata", Json.obj("role", event.get("role")));
    }

    private void note(String line) {
        server.note(line);
    }
}
