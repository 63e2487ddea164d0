package otlp

/**
 * Pairs scope information with its list of spans. ScopeSpan aliases this type.
 */
data class OtlpScopeSpan(val scope: ScopeInfo, val spans: List<OtlpSpan>)

typealias ScopeSpan = OtlpScopeSpan
