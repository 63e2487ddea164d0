/*
 * Stand-in for the bank's servers (stubs/server): the chat service's REST side, as the app's chat
 * code calls it (messaging/MessagingController, csds/CsdsDomainResolver, valdera/*, app/tasks/*,
 * app/messaging/command/*), and the gateway call that gives the app its chat JWT. Paths carry the
 * brand (account) id; a brand other than BankData.chat's is not known (404).
 *  - POST Communication/Chat/GetToken (gateway, logged in): the host app JWT (RS256, "token" key,
 *    typ "chat", the customer number as subject).
 *  - GET  api/account/{brand}/service/domains: the domain of each service of the brand.
 *  - POST api/account/{brand}/app/{connector}/authenticate (v2.0 default, v3.0 a connector id):
 *    {"id_token": host app JWT} -> {"token": chat JWT}, whose subject is the consumer id;
 *    POST api/account/{brand}/anonymous/authorize and api/account/{brand}/signup: a new anonymous
 *    consumer ({"token"}, {"jwt"}).
 *  - POST api/account/{brand}/app/{app install id}/engagement: the campaigns that engage the
 *    consumer at the entry points asked for, with a session, a page and the consumer's visitor id;
 *    GET .../configuration/le-campaigns/campaigns/{c}/engagements/{e}/revision/{r}: the
 *    engagement's window; GET .../configuration/engagement-window/window-confs/{id}: the window's
 *    welcome message.
 *  - GET  api/account/{brand}/configuration/le-connectors/all-connectors: the identity connectors;
 *    GET api/account/{brand}/configuration/setting/accountproperties: the site settings
 *    ([{id, propertyValue: {value}}]); GET sdk/android/configuration.json (the CDN domain): the
 *    SDK's configuration; GET api/account/{brand}/autoMessages (the tag service, at ServerConfig's
 *    host): whether auto messages are on ({"enabled", "maxRetries", "retryTimeout"}).
 *  - Push (chat JWT as bearer): POST device/register and device/unregister, GET
 *    device/unread-messages-count, PUT device/clear-badge-count and device/read-ack, GET and DELETE
 *    proactive/pending-messages.
 *  - POST api/account/{brand}/events (chat JWT): the SDK's event reports, kept.
 *  - POST v1/traces (the trace collector's domain): the SDK's OTLP/JSON trace exports, kept.
 *  - GET  api/account/{brand}/conversations?from&to&offset (the history domain, chat JWT): the
 *    consumer's conversations that began between the two times (ms), from the offset on, as
 *    {"conversationHistoryRecords": [{"convId", "startTs", "endTs", "state", "dialogs"}]}; a
 *    conversation begins when it is opened and a closed one ends with its last message.
 * Errors are the chat service's: an HTTP status with {"error": text} (401 with
 * "internalErrorCode" 1012 for an expired token).
 */
package stubserver;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatService {
    private ChatService() {}

    private static final long TOKEN_SECONDS = 3600;

    static void register(BankServer s) {
        s.route("POST", "/Communication/Chat/GetToken", ChatService::hostAppToken);
        s.route("GET", "/api/account/{brand}/service/domains", ChatService::domains);
        s.route("POST", "/api/account/{brand}/app/{connector}/authenticate", ChatService::authenticate);
        s.route("POST", "/api/account/{brand}/anonymous/authorize", ex -> anonymous(ex, "token"));
        s.route("POST", "/api/account/{brand}/signup", ex -> anonymous(ex, "jwt"));
        s.route("POST", "/api/account/{brand}/app/{app}/engagement", ChatService::engagement);
        s.route("GET", "/api/account/{brand}/configuration/le-connectors/all-connectors", ChatService::connectors);
        s.route("GET", "/api/account/{brand}/configuration/le-campaigns/campaigns/{campaign}/engagements/{engagement}/revision/{revision}",
                ChatService::campaignEngagement);
        s.route("GET", "/api/account/{brand}/configuration/engagement-window/window-confs/{window}", ChatService::window);
        s.route("GET", "/api/account/{brand}/configuration/setting/accountproperties", ChatService::siteSettings);
        s.route("GET", "/api/account/{brand}/autoMessages", ChatService::autoMessages);
        s.route("GET", "/sdk/android/configuration.json", ex -> Reply.json(200, ex.data().chat.sdkConfiguration));
        s.route("POST", "/api/account/{brand}/device/register", ChatService::registerPush);
        s.route("*", "/api/account/{brand}/device/unregister", ChatService::unregisterPush);
        s.route("GET", "/api/account/{brand}/device/unread-messages-count", ChatService::unreadCount);
        s.route("PUT", "/api/account/{brand}/device/clear-badge-count", ChatService::clearBadge);
        s.route("PUT", "/api/account/{brand}/device/read-ack", ChatService::readAck);
        s.route("GET", "/api/account/{brand}/proactive/pending-messages", ChatService::pendingMessages);
        s.route("DELETE", "/api/account/{brand}/proactive/pending-messages", ChatService::deletePendingMessages);
        s.route("POST", "/api/account/{brand}/events", ChatService::events);
        s.route("GET", "/api/account/{brand}/conversations", ChatService::history);
        s.route("POST", "/v1/traces", ChatService::traces);
    }

    /** A chat service error: the status and {"error": message}. */
    private static final class ChatError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Integer internalCode;

        ChatError(int status, Integer internalCode, String message) {
            super(message);
            this.status = status;
            this.internalCode = internalCode;
        }
    }

    private interface ChatHandler {
        Object handle(Exchange ex, BankData.Chat chat);
    }

    /** Runs a chat route: the brand checked, the answer as JSON, errors as the chat service gives them. */
    private static Reply chat(Exchange ex, ChatHandler handler) {
        BankData.Chat chat = ex.data().chat;
        try {
            if (!chat.brandId.equalsIgnoreCase(brandOf(ex))) throw new ChatError(404, null, "Unknown account " + brandOf(ex));
            return Reply.json(200, handler.handle(ex, chat));
        } catch (ChatError e) {
            Map<String, Object> body = Json.obj("error", e.getMessage());
            if (e.internalCode != null) body.put("internalErrorCode", e.internalCode.toString());
            return Reply.json(e.status, body);
        }
    }

    /** The brand id in /api/account/{brand}/... */
    private static String brandOf(Exchange ex) {
        String[] parts = ex.path.split("/");
        return parts.length > 3 ? parts[3] : "";
    }

    private static String query(Exchange ex, String name) {
        return ex.rawQuery == null ? null : Exchange.parseForm(ex.rawQuery).get(name);
    }

    // ------------------------------------------------------------------ identity

    private static Reply hostAppToken(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        long now = Instant.now().getEpochSecond();
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("iss", "https://bankingapp.bank.example/");
        claims.put("sub", ex.data().customer.customerNumber);
        claims.put("aud", ex.data().chat.brandId);
        claims.put("typ", "chat");
        claims.put("sid", s.id);
        claims.put("iat", now);
        claims.put("exp", now + TOKEN_SECONDS);
        return Reply.ok(ex.keys().issueToken(claims));
    }

    private static Reply domains(Exchange ex) {
        return chat(ex, (e, chat) -> new LinkedHashMap<String, Object>(chat.domains));
    }

    /** The host app JWT exchanged for a chat token: it must be this server's, of type chat, unexpired, for this brand. */
    private static Reply authenticate(Exchange ex) {
        return chat(ex, (e, chat) -> {
            String idToken = Json.str(e.json(), "id_token");
            if (idToken == null || idToken.isEmpty()) throw new ChatError(400, null, "id_token missing");
            Map<String, Object> claims = checked(e, idToken, "chat");
            if (!chat.brandId.equals(Json.str(claims, "aud"))) throw new ChatError(401, null, "id_token is for another account");
            String customer = Json.str(claims, "sub");
            String id = BankData.consumerIdFor(chat.brandId, customer);
            BankData.ChatConsumer consumer = chat.consumers.get(id);
            if (consumer == null) {
                consumer = newConsumer(chat, id);
                consumer.customerNumber = customer;
            }
            return Json.obj("token", chatToken(e, chat, consumer));
        });
    }

    private static Reply anonymous(Exchange ex, String field) {
        return chat(ex, (e, chat) -> {
            BankData.ChatConsumer consumer = newConsumer(chat, ServerKeys.hex(ServerKeys.random(16)));
            return Json.obj(field, chatToken(e, chat, consumer));
        });
    }

    private static BankData.ChatConsumer newConsumer(BankData.Chat chat, String id) {
        BankData.ChatConsumer consumer = new BankData.ChatConsumer();
        consumer.id = id;
        consumer.visitorId = "V" + ServerKeys.hex(ServerKeys.sha("SHA-256", id.getBytes(java.nio.charset.StandardCharsets.UTF_8))).substring(0, 12);
        chat.consumers.put(id, consumer);
        return consumer;
    }

    private static String chatToken(Exchange ex, BankData.Chat chat, BankData.ChatConsumer consumer) {
        long now = Instant.now().getEpochSecond();
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("iss", "https://" + chat.domains.get("idp"));
        claims.put("sub", consumer.id);
        claims.put("aud", chat.brandId);
        claims.put("typ", "chat-consumer");
        claims.put("iat", now);
        claims.put("exp", now + TOKEN_SECONDS);
        claims.put("jti", ServerKeys.b64url(ServerKeys.random(12)));
        return ex.keys().issueToken(claims);
    }

    /** A token this server signed, of the type given and unexpired; 401 otherwise. */
    private static Map<String, Object> checked(Exchange ex, String token, String type) {
        Map<String, Object> claims = ex.keys().readToken(token);
        if (claims == null || !type.equals(Json.str(claims, "typ"))) throw new ChatError(401, null, "Token not valid");
        BigDecimal exp = Json.decimal(Json.get(claims, "exp"));
        if (exp == null || exp.longValue() <= Instant.now().getEpochSecond()) throw new ChatError(401, 1012, "Token expired");
        return claims;
    }

    /** The consumer that a valid chat token names, or null (the messaging socket's check). */
    static BankData.ChatConsumer consumerOfToken(BankServer server, String token) {
        Map<String, Object> claims = server.keys().readToken(token);
        if (claims == null || !"chat-consumer".equals(Json.str(claims, "typ"))) return null;
        BigDecimal exp = Json.decimal(Json.get(claims, "exp"));
        if (exp == null || exp.longValue() <= Instant.now().getEpochSecond()) return null;
        return server.data().chat.consumers.get(Json.str(claims, "sub"));
    }

    /** The consumer that the bearer chat token names; a consumer id given in the request must be the same. */
    private static BankData.ChatConsumer consumer(Exchange ex, BankData.Chat chat, String consumerId) {
        String auth = ex.header("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) throw new ChatError(401, null, "No token");
        Map<String, Object> claims = checked(ex, auth.substring(7).trim(), "chat-consumer");
        BankData.ChatConsumer consumer = chat.consumers.get(Json.str(claims, "sub"));
        if (consumer == null) throw new ChatError(401, null, "Unknown consumer");
        if (consumerId != null && !consumerId.equals(consumer.id)) throw new ChatError(403, null, "Not this consumer's");
        return consumer;
    }

    // ------------------------------------------------------------------ engagement and configuration

    /** The campaigns at the entry points asked for (all when none is named), for the consumer the identities name. */
    private static Reply engagement(Exchange ex) {
        return chat(ex, (e, chat) -> {
            // An identity names the consumer by its chat token ("tkn") or its id ("sub"); an id the
            // service does not know yet is a new, unauthenticated visitor.
            List<Object> identities = Json.listAt(e.json(), "identities");
            BankData.ChatConsumer consumer = null;
            String newSub = null;
            if (identities != null) {
                for (Object identity : identities) {
                    if (!(identity instanceof Map)) continue;
                    String token = Json.str(asMap(identity), "tkn");
                    String sub = Json.str(asMap(identity), "sub");
                    BankData.ChatConsumer known = token != null ? consumerOfToken(e.server, token) : chat.consumers.get(sub);
                    if (known != null) consumer = known;
                    else if (token == null && sub != null && !sub.isEmpty()) newSub = sub;
                }
            }
            if (consumer == null && newSub != null) consumer = newConsumer(chat, newSub);
            if (consumer == null) throw new ChatError(400, null, "No consumer among the identities");
            List<Object> entryPoints = Json.listAt(e.json(), "entryPoints");
            List<Object> details = new ArrayList<>();
            for (Map<String, Object> campaign : chat.campaigns) {
                if (entryPoints != null && !entryPoints.isEmpty() && !entryPoints.contains(campaign.get("entryPoint"))) continue;
                details.add(Json.obj("campaignId", campaign.get("campaignId"), "engagementId", campaign.get("engagementId"),
                        "engagementRevision", campaign.get("engagementRevision"),
                        "contextId", ServerKeys.hex(ServerKeys.random(6)), "connectorId", campaign.get("connectorId")));
            }
            // The app's engagement request reads the list as "engagements" too.
            return Json.obj("sessionId", ServerKeys.hex(ServerKeys.random(8)), "visitorId", consumer.visitorId,
                    "pageId", ServerKeys.hex(ServerKeys.random(6)), "engagementDetails", details, "engagements", details);
        });
    }

    private static Reply connectors(Exchange ex) {
        return chat(ex, (e, chat) -> new ArrayList<Object>(chat.connectors));
    }

    /** The campaign's engagement at that revision: its window id. */
    private static Reply campaignEngagement(Exchange ex) {
        return chat(ex, (e, chat) -> {
            String[] parts = e.path.split("/");
            for (Map<String, Object> campaign : chat.campaigns) {
                if (campaign.get("campaignId").equals(parts[7]) && campaign.get("engagementId").equals(parts[9])
                        && campaign.get("engagementRevision").equals(parts[11])) {
                    return Json.obj("id", campaign.get("engagementId"), "campaignId", campaign.get("campaignId"),
                            "windowId", campaign.get("windowId"));
                }
            }
            throw new ChatError(404, null, "No such engagement revision");
        });
    }

    private static Reply window(Exchange ex) {
        return chat(ex, (e, chat) -> {
            String[] parts = e.path.split("/");
            Map<String, Object> welcome = chat.windows.get(parts[parts.length - 1]);
            if (welcome == null) throw new ChatError(404, null, "No such window");
            return Json.obj("id", parts[parts.length - 1], "json", Json.obj("welcomeMessage", welcome));
        });
    }

    private static Reply siteSettings(Exchange ex) {
        return chat(ex, (e, chat) -> {
            List<Object> properties = new ArrayList<>();
            for (Map.Entry<String, String> p : chat.siteSettings.entrySet()) {
                properties.add(Json.obj("id", p.getKey(), "propertyValue", Json.obj("value", p.getValue())));
            }
            return properties;
        });
    }

    /** The tag service's answer: the account's auto messages are on when its site setting says so; final, no retry asked. */
    private static Reply autoMessages(Exchange ex) {
        return chat(ex, (e, chat) -> Json.obj("enabled", "true".equals(chat.siteSettings.get("messaging.auto.messages")),
                "maxRetries", 0, "retryTimeout", 0));
    }

    // ------------------------------------------------------------------ push

    private static Reply registerPush(Exchange ex) {
        return chat(ex, (e, chat) -> {
            Map<String, Object> body = e.json();
            BankData.ChatConsumer consumer = consumer(e, chat, Json.str(body, "consumerId"));
            String appId = Json.str(body, "appId");
            String token = Json.str(body, "deviceToken");
            if (appId == null || token == null) throw new ChatError(400, null, "appId and deviceToken are needed");
            consumer.pushDevices.put(appId + "|" + token, String.valueOf(Json.str(body, "platform")));
            return Json.obj();
        });
    }

    /** Scope ALL (or none given) removes every registration of the app; else the one device token. */
    private static Reply unregisterPush(Exchange ex) {
        return chat(ex, (e, chat) -> {
            Map<String, Object> body = e.json();
            BankData.ChatConsumer consumer = consumer(e, chat, Json.str(body, "consumerId"));
            String appId = Json.str(body, "appId");
            String token = Json.str(body, "deviceToken");
            String scope = Json.str(body, "scope");
            consumer.pushDevices.keySet().removeIf(key -> key.startsWith(appId + "|")
                    && (scope == null || scope.equalsIgnoreCase("ALL") || key.equals(appId + "|" + token)));
            return Json.obj();
        });
    }

    private static Reply unreadCount(Exchange ex) {
        return chat(ex, (e, chat) -> new LinkedHashMap<String, Object>(consumer(e, chat, query(e, "consumerId")).unread));
    }

    /** Clears every unread count; the answer lists the conversations that had one. */
    private static Reply clearBadge(Exchange ex) {
        return chat(ex, (e, chat) -> {
            BankData.ChatConsumer consumer = consumer(e, chat, Json.str(e.json(), "consumerId"));
            List<Object> cleared = new ArrayList<>(consumer.unread.keySet());
            consumer.unread.clear();
            return cleared;
        });
    }

    private static Reply readAck(Exchange ex) {
        return chat(ex, (e, chat) -> {
            Map<String, Object> body = e.json();
            BankData.ChatConsumer consumer = consumer(e, chat, Json.str(body, "consumerId"));
            String conversationId = Json.str(body, "conversationId");
            if (conversationId == null) throw new ChatError(400, null, "conversationId missing");
            consumer.unread.remove(conversationId);
            return Json.obj();
        });
    }

    /** The consumer's conversations from the history domain (see the class comment). */
    private static Reply history(Exchange ex) {
        return chat(ex, (e, chat) -> {
            BankData.ChatConsumer consumer = consumer(e, chat, null);
            long from = number(query(e, "from"), 0);
            long to = number(query(e, "to"), Long.MAX_VALUE);
            long offset = number(query(e, "offset"), 0);
            List<Object> records = new ArrayList<>();
            for (BankData.ChatConversation conv : consumer.conversations.values()) {
                long start = conv.startTs;
                long end = conv.state.equals("OPEN") || conv.events.isEmpty() ? 0
                        : ((Number) conv.events.get(conv.events.size() - 1).get("serverTimestamp")).longValue();
                if (start < from || start > to) continue;
                records.add(Json.obj("convId", conv.id, "startTs", start, "endTs", end, "state", conv.state,
                        "dialogs", List.of(Json.obj("dialogId", conv.id, "state", conv.state, "channelType", "MESSAGING",
                                "creationTs", start))));
            }
            return Json.obj("conversationHistoryRecords", records.subList((int) Math.min(offset, records.size()), records.size()));
        });
    }

    private static long number(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ChatError(400, null, "Not a number: " + value);
        }
    }

    /** The consumer's pending proactive messages, as the push service sends them ({"data": {"message", "payload"}}). */
    private static Reply pendingMessages(Exchange ex) {
        return chat(ex, (e, chat) -> {
            BankData.ChatConsumer consumer = consumer(e, chat, query(e, "consumerId"));
            List<Object> messages = new ArrayList<>();
            for (Map<String, Object> m : consumer.pendingMessages) {
                String payload = Json.write(Json.obj("brandId", chat.brandId, "conversationId", m.get("conversationId"),
                        "backendService", "prmsg", "isProactivePush", Boolean.TRUE, "transactionId", m.get("transactionId"),
                        "leCampaignId", m.get("campaignId"), "leEngagementId", m.get("engagementId"),
                        "dateCreated", m.get("dateCreated")));
                messages.add(Json.obj("data", Json.obj("message", m.get("message"), "payload", payload)));
            }
            return Json.obj("messages", messages);
        });
    }

    private static Reply deletePendingMessages(Exchange ex) {
        return chat(ex, (e, chat) -> {
            BankData.ChatConsumer consumer = consumer(e, chat, query(e, "consumerId"));
            String ids = query(e, "transactionIds");
            List<String> wanted = ids == null ? List.of() : Arrays.asList(ids.split(","));
            consumer.pendingMessages.removeIf(m -> wanted.contains(String.valueOf(m.get("transactionId"))));
            return Json.obj();
        });
    }

    // ------------------------------------------------------------------ events

    private static Reply events(Exchange ex) {
        return chat(ex, (e, chat) -> {
            BankData.ChatConsumer consumer = consumer(e, chat, null);
            Object events;
            try {
                events = Json.parse(e.text());
            } catch (Json.JsonException x) {
                events = null;
            }
            if (!(events instanceof List)) throw new ChatError(400, null, "Events are a JSON array");
            for (Object event : (List<?>) events) chat.events.add(Json.obj("consumerId", consumer.id, "event", event));
            return Json.obj();
        });
    }

    private static Reply traces(Exchange ex) {
        try {
            ex.data().chat.traces.add(Json.parse(ex.text()));
            return Reply.json(200, Json.obj());
        } catch (Json.JsonException x) {
            return Reply.json(400, Json.obj("error", "Not JSON"));
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }
}
