/*
 * Holds a trace id, a span id and where they came from, and renders them as a W3C traceparent
 * value.
 */
package telemetry;

import app.scheduling.HexTokenGenerator;

public class TraceContext {
    public String traceId;
    public String spanId;
    public String source;

    public String getSource() {
        return source;
    }

    public String getSpanId() {
        return spanId;
    }

    public String getTraceId() {
        return traceId;
    }

    public String toTraceParent() {
        if ((traceId != null ) && (spanId != null)) {
            // Version 00 and flags 01. For example, trace "abc" and span "def" give
            // "00-abc-def-01".
            return "00-" + traceId + "-" + spanId + "-01"; // sampled
        }
        return null;
    }

    public void setExternalIds(String traceId, String spanId) {
        this.traceId = traceId;
        this.spanId = spanId;
        source = "external";
    }

    public void generateIds() {
        traceId = HexTokenGenerator.randomHex(16);
        spanId = HexTokenGenerator.randomHex(8);
        source = "set";
    }

    public void invalidate() {
        // Clearing both ids makes toTraceParent return null, while the source "invalid" still sets
        // this apart from a context never filled, whose source is null.
        traceId = null;
        spanId = null;
        source = "invalid";
    }
}
