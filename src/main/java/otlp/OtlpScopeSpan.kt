package otlp

/**
 * All spans recorded under a single scope.
 */
internal data class OtlpScopeSpan(val scope: ScopeInfo, val spans: List<OtlpSpan>)
