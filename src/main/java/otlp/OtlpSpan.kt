package otlp

/**
 * Times are Unix epoch nanoseconds; a null parentSpanId marks a root span.
 */
data class OtlpSpan(
  val name: String,
  val startTimeUnixNano: Long,
  val kind: Int,
  val spanId: String,
  val traceId: String,
  val endTimeUnixNano: Long? = null,
  val parentSpanId: String? = null,
  val attributes: List<OtlpAttribute>,
)

/** The name the exporter and the span collector use for an OTLP span. */
typealias Span = OtlpSpan
