package app.network

import exporter.OtlpHttpExporter
import exporter.SpanExporter
import otlp.AnyValue
import otlp.Attribute
import otlp.Resource
import kotlin.random.Random

object TraceManager {
    /**
     * The manager itself, for callers that reach it as instance.
     */
    @JvmField
    val instance: TraceManager = this

    private var collector: SpanCollector? = null

    /**
     * Collector created by [startTraceSpan] for the current trace.
     */
    private var pendingCollector: SpanCollector? = null

    private var otlpResource: Resource? = null

    /**
     * The draw happens once per process; nextInt's upper bound is exclusive, so the value lies in
     * 1..100.
     */
    private val sampleThreshold = Random.nextInt(1, 101)

    /**
     * Collector last chosen by [beginSpanWithAttributes]: [pendingCollector] if present, else [collector].
     * Searched by [findEarliestSpan].
     */
    private var activeCollector: SpanCollector? = pendingCollector ?: collector

    /**
     * OTLP exporters handed to collectors created by [startTraceSpan].
     */
    var exporters: List<SpanExporter> = emptyList()

    /**
     * Otel sampler
     * if a random int [1, 100] is greater than the rate parsed from the Otel URL, disable the exporters
     */
    var enabled: Boolean = true

    /**
     * Creates the shared collector and builds
     * the [Resource] attached to every OTLP export.
     */
    @JvmStatic
    fun init(accountId: String) {
        otlpResource = buildResource(accountId)
        // This collector has no exporters yet; until configureExporters sets some, ended spans
        // only queue.
        collector = SpanCollector(autoExportThreshold = 5)
    }

    fun beginSpan(dataType: OperationType) = beginSpanWithAttributes(dataType, emptyList())

    /**
     * Begins a span with [dataType] and immediately attaches [attributes].
     * Returns null for [OperationType.NOT_TRACKING] or when no collector exists.
     */
    fun beginSpanWithAttributes(dataType: OperationType, attributes: List<Attribute>): LpSpan? {
        if (dataType == OperationType.NOT_TRACKING) return null
        // This is reassigned on every call, so findEarliestSpan searches whichever collector began
        // the latest span.
        activeCollector = pendingCollector ?: collector
        return activeCollector?.beginSpan(dataType, attributes)
    }

    /** Stops exporting (no exporters are applied) and drops the collectors */
    fun disable() {
        enabled = false
        // enable does not restore the collectors; begin calls return null until init or
        // startTraceSpan creates one.
        collector = null
        pendingCollector = null
    }

    /** Re-enables otlp export */
    fun enable() {
        enabled = true
    }

    /**
     * Handles CSDS Otel URL changes (switch).
     * - updates the exporters, ends the pending collector's current span, exports its spans and drops it
     *
     * @param otelFullUrl Full Otel URL
     */
    fun resetUrl(otelFullUrl: String) {
        // If this call disables tracing, both collectors are already null and the lines below do
        // nothing.
        configureExporters(otelFullUrl)
        // end the pending trace, flush it and drop the pending collector
        pendingCollector?.clearCurrentSpan()
        pendingCollector?.exportSpans()
        pendingCollector = null
    }

    /**
     * Handles CSDS Otel URL refresh (same).
     * - updates the exporters, then exports and clears both collectors
     * - if currently disabled, nothing will be exported regardless of the URL
     *
     * @param otelFullUrl Full Otel URL
     */
    fun refreshUrl(otelFullUrl: String) {
        configureExporters(otelFullUrl)
        if (enabled) {
            // The shared collector flushes first; clearAll then drops in-flight spans and anything
            // left unexported.
            collector?.exportSpans()
            // end the pending trace, flush everything and clear both collectors
            pendingCollector?.clearCurrentSpan()
            pendingCollector?.exportSpans()
            collector?.clearAll()
            pendingCollector?.clearAll()
        }
    }

    /**
     * Returns the oldest in-flight span in [activeCollector] whose operation matches [traceType],
     * or null if none.
     */
    fun findEarliestSpan(traceType: OperationType): LpSpan? {
        return activeCollector?.findEarliestSpan(traceType)
    }

    /**
     * Build the OTLP [Resource] attached to every export:
     * service.name + telemetry SDK + os + device + account fields.
     */
    fun buildResource(accountId: String) = Resource(attributes = listOf(Attribute(AttributeKey.SERVICE_NAME.attributeName, AnyValue.StringValue("android.com.evdedex.lpmessagingsdk")), Attribute(AttributeKey.TELEMETRY_SDK_LANGUAGE.attributeName, AnyValue.StringValue("Kotlin")), Attribute(AttributeKey.TELEMETRY_SDK_NAME.attributeName, AnyValue.StringValue("android.mobile.traces")), Attribute(AttributeKey.OS_TYPE.attributeName, AnyValue.StringValue("Android")), Attribute(AttributeKey.OS_VERSION.attributeName, AnyValue.StringValue(android.os.Build.VERSION.RELEASE)), Attribute(AttributeKey.TELEMETRY_SDK_VERSION.attributeName, AnyValue.StringValue("5.25.0")), Attribute(
            AttributeKey.DEVICE_MODEL_IDENTIFIER.attributeName, AnyValue.StringValue(
                android.os.Build.MANUFACTURER + "," + android.os.Build.MODEL
            )
        ), Attribute(AttributeKey.LP_ACCOUNT_ID.attributeName, AnyValue.StringValue(accountId))))

    /**
     * Starts a new trace in a fresh collector, which becomes [pendingCollector].
     * The root span is its current span, so later spans nest under it.
     *
     * @return the new root [LpSpan]
     */
    fun startTraceSpan(dataType: OperationType): LpSpan {
        // This uses the public exporters list, which configureExporters does not change; with the
        // default threshold, the collector exports only when asked.
        val spanCollector = SpanCollector(exporters)
        val span = spanCollector.beginSpan(dataType)
        // Later spans, which prefer pendingCollector, nest under this root and share its trace id.
        spanCollector.setCurrentSpan(span)
        // Any previous pending collector is replaced without being flushed.
        pendingCollector = spanCollector
        return span
    }

    /**
     * Resolves the OTLP endpoint from [otelFullUrl] and updates every collector's exporter list.
     * Also decides whether otlp exporting is disabled
     *
     * @param otelFullUrl Full Otel URL
     */
    private fun configureExporters(otelFullUrl: String) {
        val otlpHost = NetUtils.extractHost(otelFullUrl)
        val threshold = NetUtils.parseCidrPrefix(otelFullUrl)
        // Example: a draw of 40 stays enabled for a prefix of 40 or more and is disabled below 40.
        if (sampleThreshold > threshold) {
            disable()
        } else {
            enable()
        }
        if (enabled) {
            // An empty host, the reserved empty host or a missing resource leaves the current
            // exporters in place.
            if (otlpHost.isEmpty()) return
            val endPoint = "https://%s/v1/traces"

            if (otlpHost.equals("empty.evdedex.net", ignoreCase = true) || otlpResource == null) return
            val exporter: SpanExporter = OtlpHttpExporter(String.format(endPoint, otlpHost), otlpResource!!)
            collector?.setExporters(listOf(exporter))
            pendingCollector?.setExporters(listOf(exporter))
        }
    }

}
