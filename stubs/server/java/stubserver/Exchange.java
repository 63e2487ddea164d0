/*
 * Stand-in for the bank's servers (stubs/server): one request to the stand-in gateway, as its
 * handlers see it: method, host, path, headers, body (form, JSON or text), and the gateway
 * session it belongs to. Handlers answer with a Reply, or throw ApiError for a gateway error
 * answer ({"Success":false,"ErrorCode":...}).
 */
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class Exchange {

    /** A handler of one route. */
    public interface Handler {
        Reply handle(Exchange ex) throws Exception;
    }

    /** A gateway error answer: HTTP 200 with Success false and the error code (and data, if any). */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final String code;
        public final Object data;

        public ApiError(String code) { this(code, null, code); }

        public ApiError(String code, Object data, String message) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    public final BankServer server;
    public final String method;
    public final String host;
    public final String path;
    public final String rawQuery;
    public final byte[] body;
    private final Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private Map<String, String> form;
    private Map<String, Object> json;
    Sessions.Session session;

    Exchange(BankServer server, String method, String host, String path, String rawQuery,
             Map<String, List<String>> headers, byte[] body) {
        this.server = server;
        this.method = method.toUpperCase(Locale.ROOT);
        this.host = host;
        this.path = path;
        this.rawQuery = rawQuery;
        this.body = body;
        this.headers.putAll(headers);
    }

    public BankData data() { return server.data(); }

    public ServerKeys keys() { return server.keys(); }

    public String text() { return new String(body, StandardCharsets.UTF_8); }

    public String header(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String cookie(String name) {
        List<String> values = headers.get("Cookie");
        if (values == null) return null;
        for (String line : values) {
            for (String part : line.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
            }
        }
        return null;
    }

    /** The Authorization header's bearer token, or null. */
    public String bearer() {
        String auth = header("Authorization");
        if (auth == null) return null;
        return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
    }

    /** Form fields of an application/x-www-form-urlencoded body (names as sent). */
    public Map<String, String> form() {
        if (form == null) form = parseForm(text());
        return form;
    }

    /** A form field, or a query parameter, or a top-level JSON field (any case) of that name. */
    public String param(String name) {
        String v = form().get(name);
        if (v == null) {
            for (Map.Entry<String, String> e : form().entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        if (v == null && rawQuery != null) v = parseForm(rawQuery).get(name);
        if (v == null && looksLikeJson()) v = Json.str(json(), name);
        return v;
    }

    private boolean looksLikeJson() {
        String t = text().trim();
        return t.startsWith("{");
    }

    /** The JSON object body (an empty object for an empty body). */
    public Map<String, Object> json() {
        if (json == null) {
            String t = text().trim();
            if (t.isEmpty()) {
                json = new LinkedHashMap<>();
            } else {
                try {
                    json = Json.parseObject(t);
                } catch (Json.JsonException e) {
                    throw new ApiError("M011", null, "Body is not a JSON object: " + e.getMessage());
                }
            }
        }
        return json;
    }

    /** The session that the "__canary" header or the GWSESSION cookie names, or null. */
    public Sessions.Session session() { return session; }

    /** The session, which must exist; a call without one gets the gateway's session error. */
    public Sessions.Session requireSession() {
        if (session == null) throw new ApiError("M011", null, "No gateway session");
        return session;
    }

    /** The session, which must have got as far as GUID (customer identified) or FULL. */
    public Sessions.Session requireIdentified() {
        Sessions.Session s = requireSession();
        if (s.state != Sessions.State.GUID && s.state != Sessions.State.FULL) throw new ApiError("M011", null, "Customer not identified");
        return s;
    }

    /** The session, which must be logged in. */
    public Sessions.Session requireLogin() {
        Sessions.Session s = requireSession();
        if (s.state != Sessions.State.FULL) throw new ApiError("M011", null, "Not logged in");
        return s;
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty() || text.trim().startsWith("{")) return map;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                map.put(k, v);
            }
        }
        return map;
    }
}
