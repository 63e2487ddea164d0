/*
 * Turns an incoming traceparent string into a TraceContext, creating new ids when there is none.
 */
package telemetry;

import traceparent.TraceParent;

public final class TraceContextParser {
    public static TraceContext parse(String traceParent, TraceParentListener listener) {
        TraceContext traceContext = new TraceContext();
        if (traceParent != null) {
            TraceParent tp = TraceParent.Companion.parse(traceParent);
            if (tp != null) {
                traceContext.setExternalIds(tp.getTraceId(), tp.getSpanId());
            } else {
                traceContext.invalidate();
            }
        }
        else {
            // The listener is used only on this branch, so it is called once, with the newly built
            // traceparent value.
            traceContext.generateIds();
            listener.onTraceParent(traceContext.toTraceParent());
        }
        return traceContext;
    }
}
