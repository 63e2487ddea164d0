/*
 * Callback that receives the traceparent value built for a newly generated trace context.
 */
package telemetry;

public interface TraceParentListener {
    void onTraceParent(String parentId);
}
