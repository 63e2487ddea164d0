package otlp

/**
 * The OTLP instrumentation scope: the name and version of what recorded the spans.
 */
data class ScopeInfo(val name: String, val version: String)
