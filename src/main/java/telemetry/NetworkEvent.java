/*
 * Describes one network call and writes it into a JSON event. For HTTP and HTTPS it writes the
 * method, status, reason phrase and headers, leaving out credential headers; any other protocol
 * records only its name. It uses protocol, statusCode and reasonPhrase inherited from
 * TelemetryEventBase. An exception, if set, adds its stack trace and error flags, and a trace
 * context adds ids and its source.
 */
package telemetry;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkEvent extends TelemetryEventBase {

    public Map<String, List<String>> requestHeaders = null;
    public String httpMethod;
    public Map<String, List<String>> responseHeaders = null;
    public Throwable exception;
    public TraceContext traceContext = null;

    public NetworkEvent() { super("auto"); }

    @Override
    public JSONObject toJson() {
        return super.toJson();
    }

    @Override
    public JSONObject writeFields(JSONObject event) throws JSONException {

        // The match ignores case, so "HTTPS" takes the HTTP branch and is recorded as plain
        // "http". A value such as "ws" is written as given, with no method, status or headers.
        if (!"http".equalsIgnoreCase(protocol)
                && !"https".equalsIgnoreCase(protocol)) {
            event.put("network.protocol.name", protocol);
        } else {
            writeHttpFields(event);
        }

        // An exception marks the event as an error and a failed request even when no status code
        // was set.
        if (exception != null) {
            event.put("characteristics.has_exception", true);
            StringWriter stack = new StringWriter();
            exception.printStackTrace(new PrintWriter(stack));
            event.put("exception.stack_trace", stack.toString());
            event.put("exception.type", exception.getClass().getName());
            event.put("exception.message", exception.getMessage());
            event.put("characteristics.has_error", true);
            event.put("characteristics.has_failed_request", true);
        }

        if (traceContext != null) {
            /* Populate trace context fields in the event */
            if (traceContext.toTraceParent() != null) {
                event.put("trace.id", traceContext.getTraceId());
                event.put("span.id", traceContext.getSpanId());
            }
            event.put("request.trace_context_hint", traceContext.getSource());
        }
        return event;
    }

    public final void writeHttpFields(JSONObject event) throws JSONException {
        event.put("network.protocol.name", "http");
        event.put("http.request.method", httpMethod);

        // A status of zero or below counts as absent and is left out.
        if (statusCode > 0) {
            event.put("http.response.status_code", statusCode);
        }
        // Only 4xx and 5xx codes set the flags: 404 sets both, while 302 sets neither.
        if ((statusCode >= 400) && (statusCode <= 599)){
            event.put("characteristics.has_error", true);
            event.put("characteristics.has_failed_request", true);
        }
        if (reasonPhrase != null) {
            event.put("http.response.reason_phrase", reasonPhrase);
        }

        if (responseHeaders != null) {
            // Keys are lowercased and values joined with ", ". For example, Accept: [a, b] becomes
            // http.response.header.accept = "a, b". Names that differ only in case share a key,
            // and the later put overwrites the earlier one.
            for (var e : responseHeaders.entrySet()) {
                String name = e.getKey();
                if (name == null || isCredentialHeader(name)) continue;
                List<String> values = e.getValue();
                event.put("http.response.header." + name.toLowerCase(), String.join(", ", values));
            }
        }

        if (requestHeaders != null) {
            for (var e : requestHeaders.entrySet()) {
                String name = e.getKey();
                if (name == null || isCredentialHeader(name)) continue;
                List<String> values = e.getValue();
                event.put("http.request.header." + name.toLowerCase(), String.join(", ", values));
            }
        }
    }

    /**
     * Compared case-insensitively, so "Cookie" and "COOKIE" are both dropped.
     */
    private static boolean isCredentialHeader(String name) {
        switch (name.toLowerCase()) {
            case "authorization":
            case "proxy-authorization":
            case "cookie":
            case "set-cookie":
            case "www-authenticate":
            case "proxy-authenticate":
                return true;
            default:
                return false;
        }
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public void setRequestHeaders(Map<String, List<String>> headers) {
        this.requestHeaders = headers;
    }

    public void setHttpMethod(String method) {
        this.httpMethod = method;
    }

    public void setResponseHeaders(Map<String, List<String>> headers) {
        this.responseHeaders = headers;
    }

    public void setTraceContext(TraceContext traceContext) {
        this.traceContext = traceContext;
    }
}
