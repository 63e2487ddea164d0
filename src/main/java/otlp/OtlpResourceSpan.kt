package otlp

/**
 * Pairs a resource with its list of scope spans. ResourceSpan aliases this type.
 */
data class OtlpResourceSpan(
  val scopeSpans: List<OtlpScopeSpan>,
  val resource: Resource
)

typealias ResourceSpan = OtlpResourceSpan
