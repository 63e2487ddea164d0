package app.network

import app.logging2.EvdeDexLog
import exporter.SpanExporter
import otlp.Span
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

// tracking collectors will be maintained in a singleton
// A non-positive autoExportThreshold disables automatic export.
class SpanCollector(private var exporters: List<SpanExporter> = emptyList(),
    private val autoExportThreshold: Int = -1) : SpanHandler {
    /**
     * This is the parent for new spans; while it is null, every beginSpan starts a fresh trace id.
     */
    private var currentSpan: LpSpan? = null
    private val endedSpans: MutableList<LpSpan> = Collections.synchronizedList(mutableListOf())
    private val spansById: MutableMap<String, LpSpan> = ConcurrentHashMap()

    /**
     * Begin a new span of [dataType], optionally nested under the active span.
     * Returns the in-flight span handle so callers can attach attributes
     * (e.g., status code, response size) or call [end]/[cancel].
     */
    fun beginSpan(dataType: OperationType, attributes: List<otlp.Attribute> = emptyList()): LpSpan {
        val spanId: String
        val parentSpanId: String?
        var traceId: String
        // A child shares the current span's trace id and records the current span's id as its
        // parent.
        if (currentSpan != null) {
            traceId = currentSpan!!.traceId
            parentSpanId = currentSpan!!.spanId
        } else {
            traceId = NetUtils.randomHex32()
            parentSpanId = null
        }
        spanId = NetUtils.randomHex16()
        val lpSpan = LpSpan(dataType.operationName, NetUtils.nowNanos(), spanId, traceId, null, SPAN_KIND_CLIENT, parentSpanId, attributes, this)
        // The span is registered by id so end, cancel and findEarliestSpan can reach it; end or
        // cancel removes it again.
        spansById[lpSpan.spanId] = lpSpan
        EvdeDexLog.instance.debug(TAG, "begin span has id = $spanId")
        return lpSpan
    }

    /**
     * Drop the in-flight entry for [id] from [spansById] without queueing
     * anything for export.
     */
    override fun cancel(id: String) {
        spansById.remove(id)
    }

    /** End and clear the active span. */
    fun clearCurrentSpan() {
        currentSpan?.end()
        currentSpan = null
    }

    /** Export all ended spans to every exporter and clear them. */
    fun exportSpans() {
        // With no exporters, ended spans stay queued until exporters are set or clearAll runs.
        if (exporters.isEmpty() || endedSpans.isEmpty()) return


        val spanDataList = synchronized(endedSpans) {
            endedSpans.toTypedArray().also { endedSpans.clear() }
        }.map { lpSpan -> lpSpan.toSpanData() }

        exporters.forEach { exporter ->
            exporter.export(spanDataList)
        }
    }

    /** Clear all in-flight + ended spans without exporting. */
    fun clearAll() {
        // currentSpan is left set, so new spans still nest under it.
        spansById.clear()
        endedSpans.clear()
    }

    /**
     * Only in-flight spans are scanned, since ended and cancelled ones leave spansById; on equal
     * start times the first found wins.
     */
    fun findEarliestSpan(traceType: OperationType): LpSpan? {
        var earliest: LpSpan? = null
        for (span in spansById.values) {
            if (span.name != traceType.operationName) continue
            if (earliest == null || span.startTimeUnixNano < earliest.startTimeUnixNano) {
                earliest = span
            }
        }
        return earliest
    }

    /** Sets the current (parent) span used for nesting newly-opened children. */
    fun setCurrentSpan(span: LpSpan?) {
        currentSpan = span
    }

    /** Replaces the exporter list. Subsequent [exportSpans] calls fan out to the new exporters. */
    fun setExporters(exporters: List<SpanExporter>) {
        this.exporters = exporters
    }

    override fun end(id: String) {
        val span = spansById[id]
        // Unknown ids and already-ended spans are ignored, so a second end neither re-stamps nor
        // re-queues the span.
        if (span == null || span.endTimeUnixNano != null) return
        span.endTimeUnixNano = NetUtils.nowNanos()
        endedSpans.add(span)
        EvdeDexLog.instance.debug(TAG, "ended span has id = ${span.spanId}")

        // auto-export once the threshold is exceeded
        if (autoExportThreshold > 0 && endedSpans.size > autoExportThreshold) {
            // With a threshold of 5, the sixth queued span triggers export.
            exportSpans()
        }
        spansById.remove(id)
    }

    /**
     * Only ended spans reach here, so endTimeUnixNano is always set.
     */
    private fun LpSpan.toSpanData(): Span {
        return Span(traceId = traceId,
            spanId = spanId,
            name = name,
            kind = kind,
            startTimeUnixNano = startTimeUnixNano,
            endTimeUnixNano = endTimeUnixNano,
            parentSpanId = parentSpanId,
            attributes = getAttributes())
    }

    companion object {
        /**
         * This is the OTLP SpanKind value for CLIENT.
         */
        private const val SPAN_KIND_CLIENT = 3
        private const val TAG = "LPTraceSpanCollector"
    }
}
